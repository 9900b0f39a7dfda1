package com.belnoria.hellodev.zoo.scanner;

import java.util.List;

/**
 * One scanned controller class: its name, its class comment, the value of its RequestMapping and
 * its methods.
 */
public class ControllerClassInfo {

    private String classname;
    private String classcomment;
    private String value;
    private List<MethodInfo> methodlist;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<MethodInfo> getMethodlist() {
        return methodlist;
    }

    public void setMethodlist(List<MethodInfo> methodlist) {
        this.methodlist = methodlist;
    }

    @Override
    public String toString() {
        // The method list is left out of this text.
        String fs = "classname:" + this.classname + ", classcomment:" + this.classcomment + ", value:" + this.value;

        return fs;
    }
}
