/*
 * Describes one field of a scanned po class and derives its validation and widget settings from
 * markers in the field's comment. The constructor keeps the raw comment, builds a copy with the
 * markers removed, and sets require, maxsize, minsize, primary and the widget map from the markers
 * it finds. These are NOTNULL, PRIMARYKEY, MAXLENGTH(n), MINLENGTH(n) and a widget spec starting
 * at 控件. The setters can overwrite any derived value afterwards.
 */
package com.belnoria.hellodev.zoo.scanner;

import com.belnoria.hellodev.zoo.angular6.enums.WidgetTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class PoFieldInfo {

    private String name;
    private String type;
    private String orginalComment;// without any config info
    private String comment;
    /**
     * These defaults stay when the comment lacks the matching marker: not required, both sizes 0,
     * not primary.
     */
    private Boolean require = false;
    private Integer maxsize = 0;
    private Integer minsize = 0;
    private Boolean primary = false;

    /**
     * comment must not be null, because calling replace on it would throw NullPointerException.
     */
    public PoFieldInfo(String name, String type, String comment) {
        this.name = name;
        this.type = type;
        // Only MAXLENGTH and MINLENGTH with digits inside are removed: "User
        // name;NOTNULL;MAXLENGTH(20);" becomes "User name;;;" here and "User name" after the loop
        // below.
        this.orginalComment = comment.replace("NOTNULL", "").replaceAll("PRIMARYKEY", "").replaceAll("MAXLENGTH\\(\\d+\\)", "")
                .replaceAll("MINLENGTH\\([0-9]+\\)", "");
        // Only trailing semicolons are stripped; ones left at the front or middle stay, so
        // "NOTNULL;name" keeps ";name".
        while (orginalComment.isEmpty() == false && orginalComment.charAt(orginalComment.length() - 1) == ';') {
            orginalComment = orginalComment.substring(0, orginalComment.length() - 1);
        }
        this.comment = comment;

        if (comment.contains("NOTNULL"))
            this.require = true;

        if (comment.contains("MAXLENGTH(")) {
            // For "MAXLENGTH(20)" the begin index skips the ten characters of "MAXLENGTH(", the
            // end is the next ')', and the substring "20" gives maxsize 20.
            int beginindex = comment.indexOf("MAXLENGTH(") + "MAXLENGTH(".length();
            int endindex = comment.indexOf(")", beginindex);
            String maxlen = comment.substring(beginindex, endindex);
            // Only the first MAXLENGTH( is read; text inside the parentheses that is not an int
            // makes parseInt throw NumberFormatException.
            this.maxsize = Integer.parseInt(maxlen);
        }

        if (comment.contains("MINLENGTH(")) {
            int minbegin = comment.indexOf("MINLENGTH(") + "MINLENGTH(".length();
            String minlen = comment.substring(minbegin, comment.indexOf(")", minbegin));
            // Same rule as MAXLENGTH: the first MINLENGTH( is parsed, and non-numeric text throws
            // NumberFormatException.
            this.minsize = Integer.parseInt(minlen);
        }

        if (comment.contains("PRIMARYKEY"))
            this.primary = true;

        // Instance field initializers run before the constructor body, so the parsed map replaces
        // the default INPUT map below entirely.
        if (comment.contains("控件"))
            this.widget = parseWidget(comment);
    }

    /**
     * The default is a single INPUT entry with an empty value, which stays when the comment has no
     * 控件 marker; the anonymous HashMap subclass declares serialVersionUID because HashMap is
     * Serializable.
     */
    private Map<WidgetTypeEnum, String> widget = new HashMap<WidgetTypeEnum, String>() {
        private static final long serialVersionUID = 1L;

        {
            put(WidgetTypeEnum.INPUT, "");
        }
    };

    public Map<WidgetTypeEnum, String> getWidget() {
        return widget;
    }

    public void setWidget(Map<WidgetTypeEnum, String> widget) {
        this.widget = widget;
    }

    /**
     * Reads the text from 控件 up to the next ';' and takes the part between its first '[' and first
     * ']' as the widget type; a missing ';' or ']' makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private Map<WidgetTypeEnum, String> parseWidget(String comment) {
        Map<WidgetTypeEnum, String> widget = new HashMap<WidgetTypeEnum, String>(1);
        String widgetspec = comment.substring(comment.indexOf("控件"));
        widgetspec = widgetspec.substring(0, widgetspec.indexOf(";"));

        String type = widgetspec.substring(widgetspec.indexOf("[") + 1, widgetspec.indexOf("]"));
        // The three checks are independent, so a type naming several kinds yields several entries,
        // and a type naming none yields an empty map with no INPUT entry.
        if (type.contains("时间")) {
            widget.put(WidgetTypeEnum.DATE, "");
        }
        if (type.contains("文件")) {
            widget.put(WidgetTypeEnum.FILE, "");
        }
        if (type.contains("下拉框")) {
            // The value is the text between the quotes: a type ending in "a,b" (quotes included)
            // stores a,b.
            widget.put(WidgetTypeEnum.DROP_DOWN, type.substring(type.indexOf("\"") + 1, type.lastIndexOf("\"")));
        }

        return widget;
    }

    public String getOrginalComment() {
        return orginalComment;
    }

    public void setOrginalComment(String orginalComment) {
        this.orginalComment = orginalComment;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Boolean getRequire() {
        return require;
    }

    public void setRequire(Boolean require) {
        this.require = require;
    }

    public Integer getMaxsize() {
        return maxsize;
    }

    public void setMaxsize(Integer maxsize) {
        this.maxsize = maxsize;
    }

    public Integer getMinsize() {
        return minsize;
    }

    public void setMinsize(Integer minsize) {
        this.minsize = minsize;
    }

    public Boolean getPrimary() {
        return primary;
    }

    public void setPrimary(Boolean primary) {
        this.primary = primary;
    }

    @Override
    public String toString() {
        String fs = "name:" + this.name + ", type:" + this.type + ", comment:" + this.comment + ", orginalcomment:" + this.orginalComment
                + ", require:" + this.require + ", maxsize:" + this.maxsize + ", minsize:" + this.minsize;

        return fs;
    }
}
