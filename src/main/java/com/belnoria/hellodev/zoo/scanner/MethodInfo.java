/*
 * Holds one controller method as the scanner reports it. The constructor sets the name, return
 * type and comment. The parameter list and the RequestMapping value stay null until their setters
 * are called. ScannerTest shows a simple return type ("RSResult"), an empty comment rather than
 * null when a method has none, and a value such as "/list".
 */
package com.belnoria.hellodev.zoo.scanner;

import java.util.List;

/**
 * One scanned controller method: its name, return type, comment, parameters and the value of its
 * RequestMapping.
 */
public class MethodInfo {

    private String name;
    private String returntype;
    private String comment;
    private List<ParameterInfo> params;
    private String value;

    /**
     * Leaves params and value null; callers that read them before the scanner sets them get null.
     */
    public MethodInfo(String name, String returntype, String comment) {
        this.name = name;
        this.returntype = returntype;
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReturntype() {
        return returntype;
    }

    public void setReturntype(String returntype) {
        this.returntype = returntype;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<ParameterInfo> getParams() {
        return params;
    }

    public void setParams(List<ParameterInfo> params) {
        this.params = params;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The parameter list is left out of this text.
        String fs = "name:" + this.name + ", returntype:" + this.returntype + ", comment:" + this.comment + ", value:" + this.value;

        return fs;
    }
}
