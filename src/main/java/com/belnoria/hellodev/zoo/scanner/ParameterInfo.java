package com.belnoria.hellodev.zoo.scanner;

/**
 * One parameter of a scanned controller method: its name, its simple type and its format
 * (1: http request parameter, 2: body(json) parameter).
 */
public class ParameterInfo {

    private String name;
    private String type;
    private Integer format;

    public ParameterInfo(String name, String type, Integer format) {
        this.name = name;
        this.type = type;
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getFormat() {
        return format;
    }

    public void setFormat(Integer format) {
        this.format = format;
    }

    @Override
    public String toString() {
        String fs = "name:" + this.name + ", type:" + this.type + ", format:" + this.format;

        return fs;
    }
}
