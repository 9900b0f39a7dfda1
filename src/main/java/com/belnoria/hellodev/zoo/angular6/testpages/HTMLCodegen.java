/*
 * Builds Angular template text for generated list, add and update pages from ng-zorro components.
 * The list page is the same for every class apart from its title, because its columns come from
 * the component at runtime. The add and update pages walk the model's fields and skip the primary
 * key. They hand each remaining field to buildHTMLField, which dispatches on the field's widget
 * map to the input, drop-down or date builders. All builders append straight into one shared
 * StringBuilder. The two form pages differ only in their titles and in the "t_" prefix that the
 * add page puts on control names.
 */
package com.belnoria.hellodev.zoo.angular6.testpages;

import com.belnoria.hellodev.zoo.angular6.enums.WidgetTypeEnum;
import com.belnoria.hellodev.zoo.scanner.PoClassInfo;
import com.belnoria.hellodev.zoo.scanner.PoFieldInfo;

import java.util.Map;

public class HTMLCodegen {
    public HTMLCodegen() {

    }

    /**
     * Only the class name is read from pc. Headers and cells repeat over the component's columns
     * and tableData.data, and each cell goes through the fieldRender pipe. The component must
     * therefore supply columns, tableData and the add, update, delete, sort and loadTableData
     * handlers.
     */
    public static String getListHtml(PoClassInfo pc) {
        StringBuilder html_ = new StringBuilder();
        html_.append("<div class=\"sd-head\">\n" +
                "    <div class=\"sd-title-s\">generator工具生成 / " + pc.getClassname() + "</div>\n" +
                "    <div class=\"sd-title-m\">" + pc.getClassname() + "展示页面</div>\n" +
                "</div>\n");
        html_.append("<div class=\"sd-body\">\n" +
                "    <div class=\"animated sd-content\">\n");
        html_.append("        <div class=\"sd-search-box\">\n" +
                "            <div class=\"sd-simple-search\" *ngIf=\"!showAllSearchTypes\">\n" +
                "                <div class=\"sd-search-btns\">\n" +
                "                    <a class=\"sd-button primary mr\" (click)=\"add()\">新增</a>\n" +
                "                </div>\n" +
                "            </div>\n" +
                "        </div>\n");
        html_.append("        <nz-table class=\"sd-main-table has-detail\" [nzLoading]=\"tableData.loading\" [nzFrontPagination]=\"false\"\n" +
                "                  [nzShowPagination]=\"false\" [nzData]=\"tableData.data\">\n" +
                "            <thead (nzSortChange)=\"sort($event)\" nzSingleSort>\n" +
                "            <tr>\n" +
                "                <th nzShowSort=\"{{column.isSort}}\" nzSortKey=\"{{column.field}}\" *ngFor=\"let column of columns\">\n" +
                "                    {{column.title}}\n" +
                "                </th>\n" +
                "                <th>操作</th>\n" +
                "            </tr>\n" +
                "            </thead>\n" +
                "            <tbody>\n" +
                "            <tr *ngFor=\"let data of tableData.data;let i = index\">\n" +
                "                <td *ngFor=\"let column of columns\">\n" +
                "                    {{column.field | fieldRender : column:data}}\n" +
                "                </td>\n");
        // Each action link receives the whole row object.
        html_.append("                <td>\n" +
                "                    <a (click)=\"update(data)\">修改</a>\n" +
                "                    <a class=\"zt-m10\" (click)=\"delete(data);\">删除</a>\n" +
                "                </td>\n");
        html_.append("            </tr>\n" +
                "            </tbody>\n" +
                "        </nz-table>\n");
        // The pager binds page index and size two-way to tableData.curpage and tableData.pagesize,
        // and reloads through loadTableData on either change. That is why the table above turns
        // off its own front pagination and pager.
        html_.append("        <div class=\"sd-table-foot\">\n" +
                "            <zt-pager [nzTotal]=\"tableData.total\" [(nzPageIndex)]=\"tableData.curpage\"\n" +
                "                      [(nzPageSize)]=\"tableData.pagesize\"\n" +
                "                      (nzPageIndexChange)=\"loadTableData()\" (nzPageSizeChange)=\"loadTableData()\">\n" +
                "            </zt-pager>\n" +
                "        </div>\n" +
                "    </div>\n" +
                "</div>");
        return html_.toString();
    }

    public static String getAddHtml(PoClassInfo pc) {
        StringBuilder html_ = new StringBuilder();
        html_.append("<div class=\"sd-head\">\n" +
                "    <div class=\"sd-title-s\">generator工具生成 / " + pc.getClassname() + "</div>\n" +
                "    <div class=\"sd-title-m\">" + pc.getClassname() + "新增页面</div>\n" +
                "</div>\n");

        html_.append("<div class=\"sd-body\">\n" +
                "    <div class=\"animated sd-content\">\n");
        html_.append(
                "        <form nz-form [formGroup]=\"form\" (ngSubmit)=\"submitForm()\">\n");

        // Primary-key fields get no control on the page.
        for (PoFieldInfo field : pc.getFieldlist()) {
            if (field.getPrimary()) continue;

            // The "t_" prefix produces control names such as t_name. The component's form group
            // for this page must register its controls under those prefixed names.
            buildHTMLField(html_, field, "t_");
        }

        html_.append("            <nz-form-item nz-row style=\"margin-bottom:8px;\">\n" +
                "                <nz-form-control [nzOffset]=\"20\" [nzSpan]=\"12\">\n" +
                "                    <button nz-button nzType=\"primary\">提交</button>\n" +
                "                    <button nz-button (click)=\"back()\">取消</button>\n" +
                "                </nz-form-control>\n" +
                "            </nz-form-item>\n" +
                "        </form>\n" +
                "    </div>\n" +
                "</div>\n");
        return html_.toString();
    }

    /**
     * Each entry of the field's widget map appends one label-and-control pair inside a single
     * nz-form-item, so a field mapped to two widget types gets two pairs. A type other than INPUT,
     * DROP_DOWN or DATE leaves the item empty, and pair order follows the map's iteration order.
     */
    private static void buildHTMLField(StringBuilder html_, PoFieldInfo field, String fieldPrefix) {
        // 组装HTML模板
        Map<WidgetTypeEnum, String> widget = field.getWidget();
        html_.append("            <nz-form-item>\n");
        widget.forEach((type, value) -> {
            switch (type) {
                case INPUT:
                    buildInputWidget(html_, field, fieldPrefix);
                    break;
                case DROP_DOWN:
                    buildDropDownWidget(html_, field, fieldPrefix);
                    break;
                case DATE:
                    buildDateWidget(html_, field, fieldPrefix);
                    break;
            }
        });
        html_.append("            </nz-form-item>\n");
    }

    /**
     * One nz-option per value of the widget's comma-separated list, e.g. "男,女" gives two.
     */
    private static void buildDropDownWidget(StringBuilder html_, PoFieldInfo field, String fieldPrefix) {
        // The label text shows the bare field name, while nzFor, formControlName and id use the
        // prefixed name.
        String name = fieldPrefix.concat(field.getName());
        html_.append("                <nz-form-label [nzSm]=\"8\" [nzXs]=\"30\" nzFor=\""
                + name + "\" "
                + (field.getRequire() ? "nzRequired" : "")
                + ">" + field.getName() + "</nz-form-label>\n");
        html_.append("                <nz-form-control [nzSm]=\"6\" [nzXs]=\"30\">\n" +
                "                    <nz-select formControlName=\"" + name + "\" id=\"" + name + "\" nzPlaceHolder=\"请选择" + name + "\">\n");
        // String.split drops trailing empty strings, so "a,b," yields two options, but "a,,b"
        // still yields an option with an empty value. Each option uses the same text for its value
        // and its label.
        for (String option : field.getWidget().get(WidgetTypeEnum.DROP_DOWN).split(",")) {
            html_.append("                        <nz-option nzValue=\"" + option + "\" nzLabel=\"" + option + "\"></nz-option>\n");
        }
        html_.append("                    </nz-select>\n");
        // The message appears only once the control is dirty and has errors. The template only
        // displays it, so the required validator must be set on the control in the component.
        if (field.getRequire()) {
            html_.append("                    <nz-form-explain *ngIf=\"form.get('" + name + "').dirty && form.get"
                    + "('" + name + "').errors\">\n");
            buildFormExplain(html_, "required", name, "请选择" + field.getName());
            html_.append("                    </nz-form-explain>\n");
        }
        html_.append("                </nz-form-control>\n");
    }

    /**
     * Unlike the other widgets, this one emits no nzFor and no id and uses a wider 16/24 column
     * span. nzShowTime adds a time selector to the picker.
     */
    private static void buildDateWidget(StringBuilder html_, PoFieldInfo field, String fieldPrefix) {
        String name = fieldPrefix.concat(field.getName());
        html_.append("                <nz-form-label [nzSm]=\"8\" [nzXs]=\"30\" "
                + (field.getRequire() ? "nzRequired" : "")
                + ">" + field.getName() + "</nz-form-label>\n");
        html_.append("                <nz-form-control [nzSm]=\"16\" [nzXs]=\"24\">\n" +
                "                    <nz-date-picker nzShowTime formControlName=\"" + name + "\"></nz-date-picker>\n");
        if (field.getRequire()) {
            html_.append("                    <nz-form-explain *ngIf=\"form.get('" + name + "').dirty && form.get"
                    + "('" + name + "').errors\">\n");
            buildFormExplain(html_, "required", name, "请选择" + field.getName());
            html_.append("                    </nz-form-explain>\n");
        }
        html_.append("                </nz-form-control>\n");
    }

    private static void buildInputWidget(StringBuilder html_, PoFieldInfo field, String fieldPrefix) {
        String name = fieldPrefix.concat(field.getName());
        html_.append("                <nz-form-label [nzSm]=\"8\" [nzXs]=\"30\" nzFor=\""
                + name + "\" "
                + (field.getRequire() ? "nzRequired" : "")
                + ">" + field.getName() + "\n"
                + "                </nz-form-label>\n");
        html_.append("                <nz-form-control [nzSm]=\"6\" [nzXs]=\"30\">\n");

        html_.append("                    <input nz-input formControlName=\""+name + "\" id=\"" + name + "\" "
                + "formControlName=\"" + name + "\"\n"
                + "                           placeholder=\"请输入" + name + "\">\n");

        // One nz-form-explain wraps every applicable message, and a zero maxsize or minsize adds
        // none. For example, require true, maxsize 20 and minsize 0 give two containers, one for
        // required and one for maxlength.
        if (field.getRequire() || field.getMaxsize() != 0 || field.getMinsize() != 0) {
            html_.append("                    <nz-form-explain *ngIf=\"form.get('" + name + "').dirty && form.get"
                    + "('" + name + "').errors\">\n");
            if(field.getRequire())
                buildFormExplain(html_, "required", name, "请输入" + field.getName());
            if(field.getMaxsize()!=0)
                buildFormExplain(html_, "maxlength", name, field.getName() + "长度不能超过" + field.getMaxsize());
            if(field.getMinsize()!=0)
                buildFormExplain(html_, "minlength", name, field.getName() + "长度不能低于" + field.getMinsize());
            html_.append("                    </nz-form-explain>\n");
        }

        html_.append("                </nz-form-control>\n");
    }

    /**
     * Emits one ng-container that shows the message only while the named control reports
     * errorType. The three types passed in match Angular's built-in required, maxlength and
     * minlength error keys.
     */
    private static void buildFormExplain(StringBuilder html_, String errorType, String name, String message) {
        html_.append("                        <ng-container *ngIf=\"form.get('" + name + "').hasError('" + errorType + "')"
                + "\">\n"
                + "                            " + message + "\n"
                + "                        </ng-container>\n");
    }

    /**
     * Same layout as getAddHtml, but controls here are named by the plain field names because the
     * prefix is empty.
     */
    public static String getUpdateHtml(PoClassInfo pc) {
        StringBuilder html_ = new StringBuilder();
        html_.append("<div class=\"sd-head\">\n" +
                "    <div class=\"sd-title-s\">generator工具生成 / " + pc.getClassname() + "</div>\n" +
                "    <div class=\"sd-title-m\">" + pc.getClassname() + "修改页面</div>\n" +
                "</div>\n");
        html_.append("<div class=\"sd-body\">\n" +
                "    <div class=\"animated sd-content\">\n" +
                "        <form nz-form [formGroup]=\"form\" (ngSubmit)=\"submitForm()\">\n");

        for (PoFieldInfo field : pc.getFieldlist()) {
            if (field.getPrimary()) continue;
            buildHTMLField(html_, field, "");
        }

        html_.append("            <nz-form-item nz-row style=\"margin-bottom:8px;\">\n" +
                "                <nz-form-control [nzOffset]=\"20\" [nzSpan]=\"12\">\n" +
                "                    <button nz-button nzType=\"primary\">提交</button>\n" +
                "                    <button nz-button (click)=\"back()\">取消</button>\n" +
                "                </nz-form-control>\n" +
                "            </nz-form-item>\n" +
                "        </form>\n" +
                "    </div>\n" +
                "</div>\n");
        return html_.toString();
    }
}
