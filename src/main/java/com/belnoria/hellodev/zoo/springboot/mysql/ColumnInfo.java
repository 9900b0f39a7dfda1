/*
 * Holds one table column parsed from MySQL DDL: its name, a normalized SQL type name, its comment,
 * the simple name of the Java type it maps to, whether it is NOT NULL, and a length. TableParser
 * fills it through the constructor and the two setters, and TableInfo reads it to find the primary
 * key's types.
 */
package com.belnoria.hellodev.zoo.springboot.mysql;

public class ColumnInfo {

    private String fieldname;
    private String fieldtype;
    private String fieldcomment;
    private String javatype;
    private boolean notnull;
    /**
     * Stays null after construction until setLength runs; TableParser then sets the VARCHAR size,
     * such as 64 for varchar(64), or 0 for every other type.
     */
    private Integer length;

    /**
     * Leaves notnull false and length null; both are set separately afterwards.
     */
    public ColumnInfo(String name, String fieldtype, String comment, String javatype) {
        super();
        this.fieldname = name;
        this.fieldtype = fieldtype;
        this.fieldcomment = comment;
        this.javatype = javatype;
    }

    /**
     * @return the fieldname
     */
    public String getFieldname() {
        return fieldname;
    }

    /**
     * @param fieldname the fieldname to set
     */
    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    /**
     * @return the fieldtype
     */
    public String getFieldtype() {
        return fieldtype;
    }

    /**
     * @param fieldtype the fieldtype to set
     */
    public void setFieldtype(String fieldtype) {
        this.fieldtype = fieldtype;
    }

    /**
     * @return the fieldcomment
     */
    public String getFieldcomment() {
        return fieldcomment;
    }

    /**
     * @param fieldcomment the fieldcomment to set
     */
    public void setFieldcomment(String fieldcomment) {
        this.fieldcomment = fieldcomment;
    }

    /**
     * @return the javatype
     */
    public String getJavatype() {
        return javatype;
    }

    /**
     * @param javatype the javatype to set
     */
    public void setJavatype(String javatype) {
        this.javatype = javatype;
    }

    public boolean isNotnull() {
        return notnull;
    }

    public void setNotnull(boolean notnull) {
        this.notnull = notnull;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    @Override
    public String toString() {
        // Prints length and notnull last, for example name:id, fieldtype:BIGINT, comment:null,
        // javatype:BigInteger, len:0, notnull:true.
        return "name:" + fieldname + ", fieldtype:" + fieldtype + ", comment:" + fieldcomment + ", javatype:" + javatype + ", len:" + length
                + ", notnull:" + notnull;
    }

}
