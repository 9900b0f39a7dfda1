/*
 * Reads table structure from a MySQL connection by parsing DDL text rather than querying metadata
 * tables. parseAllTables lists tables with SHOW TABLES and calls parseOneTable for each one on the
 * same connection. parseOneTable runs SHOW CREATE TABLE, matches each line against a column
 * pattern and a primary key pattern, and reads the table comment from the last line. Column types
 * go through two parallel lookups that turn a MySQL type into a normalized SQL type name and a
 * Java type name.
 */
package com.belnoria.hellodev.zoo.springboot.mysql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TableParser {

    public static List<TableInfo> parseAllTables(Connection conn) {
        String sql = "show tables";
        ResultSet rs = DBManager.query(conn, sql);
        String tablename;
        TableInfo table;
        List<TableInfo> tablelist = new ArrayList<TableInfo>();
        try {
            while (rs.next()) {
                tablename = rs.getString(1);
                table = parseOneTable(conn, tablename);
                tablelist.add(table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Only this call receives the connection, after the loop has finished with it;
            // parseOneTable passes null in that slot.
            DBManager.close(conn, null, rs);
        }

        return tablelist;
    }

    public static TableInfo parseOneTable(Connection conn, String tablename) {
        // Doubles any backtick in the name before wrapping it in backticks, so a`b becomes `a``b`;
        // a null name becomes the text null.
        String sql = "show create table `" + String.valueOf(tablename).replace("`", "``") + "`";
        TableInfo table = new TableInfo();
        List<ColumnInfo> fieldlist = new ArrayList<ColumnInfo>();
        String tablecomment = "";

        ResultSet rs = null;
        try {
            rs = DBManager.query(conn, sql);
            while (rs.next()) {
                String sqlstr = rs.getString(2);// 第2列是建表语句
                // Splitting on either \r or \n turns a CRLF into an extra empty line, which
                // matches neither pattern.
                String[] lines = sqlstr.split("\r|\n");
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    if (line.contains("UNIQUE KEY")) {
                        continue;
                    }

                    // Group 1 is the column name, 2 the first type token such as varchar(64), 3
                    // the NOT NULL text and 8 the COMMENT text. A line matches only when a comma
                    // follows these parts.
                    String fieldregex = "\\s*`([^`]*)`\\s*(\\w+[^ ]*)\\s*(NOT\\s+NULL\\s*)?(DEFAULT\\s*([^ ]*|NULL|'0'|''|CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP)\\s*)?\\s*(AUTO_INCREMENT)*\\s*(COMMENT\\s*'([^']*)')?\\s*,\\s*";
                    Pattern p = Pattern.compile(fieldregex);
                    Matcher m = p.matcher(line);
                    while (m.find()) {
                        String name = m.group(1);
                        String fieldtype = getFieldType(m.group(2));
                        String javatype = getFieldJavaType(m.group(2));
                        String comment = m.group(8);
                        ColumnInfo field = new ColumnInfo(name, fieldtype, comment, javatype);

                        if (m.group(2).toUpperCase().contains("VARCHAR")) {
                            // 设置长度
                            String len = m.group(2).substring(1 + m.group(2).indexOf("("), m.group(2).indexOf(")"));
                            field.setLength(Integer.parseInt(len));
                        } else {
                            field.setLength(0);
                        }

                        field.setNotnull(false);
                        // Whitespace is removed before the check, so NOT NULL written with any
                        // spacing counts.
                        if (m.group(3) != null && m.group(3).replaceAll("\\s+", "").toUpperCase().contains("NOTNULL")) {
                            field.setNotnull(true);
                        }

                        fieldlist.add(field);
                    }

                    // Matches only a single-column key made of letters, digits and underscores. A
                    // composite key such as (`a`,`b`) does not match and leaves primarykey null.
                    String primaryregex = "\\s*PRIMARY\\s+KEY\\s+\\(`([a-zA-Z_]+[a-zA-Z_0-9]*)`\\)\\s*";
                    Pattern pkpattern = Pattern.compile(primaryregex);
                    Matcher pkmatcher = pkpattern.matcher(line);
                    if (pkmatcher.find()) {
                        String primarykey = pkmatcher.group(1);
                        table.setPrimarykey(primarykey);
                    }
                }

                // 解析table comment
                int index = lines[lines.length - 1].indexOf("COMMENT=");
                if (index != -1) {
                    tablecomment = lines[lines.length - 1].substring(index + 8).replace("'", "");
                }

            }

            table.setFieldlist(fieldlist);
            table.setTablename(tablename);
            table.setTablecomment(tablecomment);
            return table;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBManager.close(null, null, rs);
        }
        // Reached only after an SQLException, and returns a table with no name, comment or field
        // list set.
        return table;
    }

    /**
     * Checks substrings in order and takes the first hit: bigint(20) gives BigInteger and datetime
     * gives Timestamp. Plain int(11) contains none of the listed words, so it falls through to
     * Integer.
     */
    private static String getFieldJavaType(String mysqlType) {
        String javaType = "";
        String upper = mysqlType.toUpperCase();

        if (upper.contains("TINYINT")) {
            javaType = "Integer";
        } else if (upper.contains("BOOLEAN")) {
            javaType = "Integer";
        } else if (upper.contains("SMALLINT")) {
            javaType = "Integer";
        } else if (upper.contains("MEDIUMINT")) {
            javaType = "Integer";
        } else if (upper.contains("INTEGER")) {
            javaType = "Long";
        } else if (upper.contains("BIGINT")) {
            javaType = "BigInteger";
        } else if (upper.contains("DOUBLE")) {
            javaType = "Double";
        } else if (upper.contains("FLOAT")) {
            javaType = "Float";
        } else if (upper.contains("CHAR") || upper.contains("VARCHAR") || upper.contains("TEXT")) {
            javaType = "String";
        } else if (upper.contains("DECIMAL")) {
            javaType = "BigDecimal";
        } else if (upper.contains("DATETIME")) {
            javaType = "Timestamp";
        } else if (upper.contains("TIMESTAMP")) {
            javaType = "Timestamp";
        } else if (upper.contains("BIT")) {
            javaType = "Boolean";
        } else {
            javaType = "Integer";
        }
        return javaType;
    }

    /**
     * Uses the same checks in the same order as getFieldJavaType, so the two names stay paired for
     * a column; for example, tinyint(1) gives INTEGER here and Integer there.
     */
    private static String getFieldType(String type) {
        String ftype = "";
        String upper = type.toUpperCase();

        if (upper.contains("TINYINT")) {
            ftype = "INTEGER";
        } else if (upper.contains("BOOLEAN")) {
            ftype = "INTEGER";
        } else if (upper.contains("SMALLINT")) {
            ftype = "INTEGER";
        } else if (upper.contains("MEDIUMINT")) {
            ftype = "INTEGER";
        } else if (upper.contains("INTEGER")) {
            ftype = "INTEGER";
        } else if (upper.contains("BIGINT")) {
            ftype = "BIGINT";
        } else if (upper.contains("DOUBLE")) {
            ftype = "DOUBLE";
        } else if (upper.contains("FLOAT")) {
            ftype = "FLOAT";
        } else if (upper.contains("CHAR") || upper.contains("VARCHAR") || upper.contains("TEXT")) {
            ftype = "VARCHAR";
        } else if (upper.contains("DECIMAL")) {
            ftype = "DECIMAL";
        } else if (upper.contains("DATETIME")) {
            ftype = "TIMESTAMP";
        } else if (upper.contains("TIMESTAMP")) {
            ftype = "TIMESTAMP";
        } else if (upper.contains("BIT")) {
            ftype = "BIT";
        } else {
            ftype = "INTEGER";
        }
        return ftype;
    }

}
