/*
 * Supplies fixed SCSS text for the generated add, update and list pages. No method takes input, so
 * every entity gets identical styles.
 */
package com.belnoria.hellodev.zoo.angular6.testpages;

public class CSSCodegen {
    /**
     * Every button on the add page gets an 8px left margin, which spaces the submit and cancel
     * pair.
     */
    public static String getAddScss() {
        StringBuilder sb = new StringBuilder();
        sb.append("button {\n" +
                "    margin-left: 8px;\n" +
                "}\n");
        return sb.toString();
    }

    /**
     * The update page reuses the add page's rule, so editing getAddScss changes both pages.
     */
    public static String getUpdateScss() {
        return getAddScss();
    }

    /**
     * Returns SCSS rather than plain CSS, because the title, input and textarea rules are nested
     * inside .detail-group and only an SCSS compiler accepts that nesting. Unlike getAddScss, the
     * text ends without a trailing newline.
     */
    public static String getListScss() {
        StringBuilder sb = new StringBuilder();
        sb.append(".w50 {\n" +
                "    width: 50%;\n" +
                "}\n" +
                "\n" +
                ".w100 {\n" +
                "    width: 100%\n" +
                "}\n" +
                "\n" +
                ".detail-group {\n" +
                "    display: inline-block;\n" +
                "    margin-bottom: 24px;\n" +
                "\n" +
                "    .detail-title {\n" +
                "        width: 75px;\n" +
                "        height: 32px;\n" +
                "        font-size: 14px;\n" +
                "        font-family: PingFangSC-Regular;\n" +
                "        font-weight: 400;\n" +
                "        color: rgba(0, 0, 0, 0.85);\n" +
                "        line-height: 32px;\n" +
                "        display: inline-block;\n" +
                "    }\n" +
                "    .detail-input{\n" +
                "        width: 275px;\n" +
                "    }\n" +
                "    .detail-textarea{\n" +
                "        height: 82px;\n" +
                "        margin-top: 12px;\n" +
                "    }\n" +
                "}\n" +
                ".detail-group:last-child{\n" +
                "    margin: 0;\n" +
                "}\n" +
                ".pop-field-group{\n" +
                "    width: 100%;\n" +
                "    display: block;\n" +
                "}\n" +
                ".pop-field-group .pop-field-title{\n" +
                "    width: 90px;\n" +
                "    float: left;\n" +
                "    height: 32px;\n" +
                "    line-height: 32px;\n" +
                "}\n" +
                ".pop-field-group .pop-field-input{\n" +
                "    width: 468px!important;\n" +
                "}\n" +
                ".pop-field-group .pop-field-textarea{\n" +
                "    width: 468px!important;\n" +
                "    height: 88px;\n" +
                "}");

        return sb.toString();

    }


}
