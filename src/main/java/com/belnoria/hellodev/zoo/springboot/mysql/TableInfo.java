/*
 * Describes one parsed table: its name, comment, primary key column name and ordered column list.
 * Besides plain accessors, it derives a class-style name from the table name and looks up the
 * primary key's SQL and Java types by scanning the column list for a matching name.
 */
package com.belnoria.hellodev.zoo.springboot.mysql;

import java.util.List;

public class TableInfo {

    private String tablename;
    private String tablecomment;
    private String primarykey;
    private List<ColumnInfo> fieldlist;

    /**
     * Strips leading and trailing underscores, splits on '_', drops the first segment and
     * capitalizes the rest, so t_user_info gives UserInfo and a name with no underscore gives an
     * empty string. An empty name, or two underscores in a row inside it, makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public String getSimplename() {
        String tmp = tablename;
        while ("_".equals(tmp.substring(tmp.length() - 1))) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        while ("_".equals(tmp.substring(0, 1))) {
            tmp = tmp.substring(1);
        }

        // 跳过第一段前缀，其余各段首字母大写拼接
        String formatname = "";
        String[] parts = tmp.split("_");
        for (int i = 0; i < parts.length; i++) {
            if (i == 0) {
                continue;
            }
            formatname = formatname.concat(parts[i].substring(0, 1).toUpperCase()).concat(parts[i].substring(1));
        }
        return formatname;
    }

    /**
     * @return the tablename
     */
    public String getTablename() {
        return tablename;
    }

    /**
     * @param tablename the tablename to set
     */
    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    /**
     * @return the tablecomment
     */
    public String getTablecomment() {
        return tablecomment;
    }

    /**
     * @param tablecomment the tablecomment to set
     */
    public void setTablecomment(String tablecomment) {
        this.tablecomment = tablecomment;
    }

    /**
     * @return the primarykey
     */
    public String getPrimarykey() {
        return primarykey;
    }

    /**
     * Scans every column and keeps the last one whose name equals primarykey. It returns an empty
     * string when none matches, including when primarykey is null, and throws if fieldlist is
     * null.
     */
    public String getPrimarykeyFieldType() {
        String type = "";
        for (ColumnInfo f : fieldlist) {
            if (f.getFieldname().equals(primarykey)) {
                type = f.getFieldtype();
            }
        }
        return type;
    }

    /**
     * Runs the same scan as getPrimarykeyFieldType but returns the column's Java type name
     * instead.
     */
    public String getPrimarykeyJavaType() {
        String type = "";
        for (ColumnInfo f : fieldlist) {
            if (f.getFieldname().equals(primarykey)) {
                type = f.getJavatype();
            }
        }
        return type;
    }

    /**
     * @param primarykey the primarykey to set
     */
    public void setPrimarykey(String primarykey) {
        this.primarykey = primarykey;
    }

    /**
     * @return the fieldlist
     */
    public List<ColumnInfo> getFieldlist() {
        return fieldlist;
    }

    /**
     * @param fieldlist the fieldlist to set
     */
    public void setFieldlist(List<ColumnInfo> fieldlist) {
        this.fieldlist = fieldlist;
    }

    @Override
    public String toString() {
        String s = "tablename:" + tablename + ", tablecomment:" + tablecomment + ", primarykey:" + primarykey + "\r\n";
        for (ColumnInfo f : fieldlist) {
            s = s.concat(f.toString()).concat("\r\n");
        }
        return s;
    }

}
