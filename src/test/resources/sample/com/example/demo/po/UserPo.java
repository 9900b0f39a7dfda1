/*
 * Serializable value object for a user that extends PageBean and holds id, name, sex and birthday,
 * of which only id has a getter.
 */
package com.example.demo.po;

import java.io.Serializable;
import com.example.demo.po.base.PageBean;

/**
 *  数据库表：用户表
 */
public class UserPo extends PageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键;NOTNULL;PRIMARYKEY */
    private Integer id;
    /** 名称;NOTNULL;MAXLENGTH(32);MINLENGTH(2) */
    private String name;
    /** 性别;控件[下拉框"男,女"];;NOTNULL;MAXLENGTH(8) */
    private String sex;
    /** 生日;控件[时间]; */
    private java.sql.Timestamp birthday;

    public Integer getId() {
        return id;
    }
}
