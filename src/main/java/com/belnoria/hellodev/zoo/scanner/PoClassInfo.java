/*
 * Holds what a scan recorded about one po class: its class name, its class comment and the list of
 * its field descriptions, all set through setters with no checks. toString shows only the name and
 * the comment, not the fields.
 */
package com.belnoria.hellodev.zoo.scanner;

import java.util.List;

public class PoClassInfo {

    private String classname;
    private String classcomment;
    /**
     * Stores whatever list setFieldlist is given; null until set.
     */
    private List<PoFieldInfo> fieldlist;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClasscomment() {
        return classcomment;
    }

    public void setClasscomment(String classcomment) {
        this.classcomment = classcomment;
    }

    public List<PoFieldInfo> getFieldlist() {
        return fieldlist;
    }

    public void setFieldlist(List<PoFieldInfo> fieldlist) {
        this.fieldlist = fieldlist;
    }

    @Override
    public String toString() {
        String fs = "classname:" + this.classname + ", classcomment:" + this.classcomment;

        return fs;
    }
}
