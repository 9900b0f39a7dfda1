/*
 * Serializable value object for a post, holding a BigInteger id and a String title.
 */
package com.example.demo.po;

import java.io.Serializable;
import java.math.BigInteger;

/**
 *  数据库表：帖子
 */
public class PostPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键;NOTNULL;PRIMARYKEY */
    private BigInteger id;
    /** 标题;MAXLENGTH(64) */
    private String title;
}
