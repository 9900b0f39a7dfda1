package com.belnoria.hellodev.zoo.springboot.mysql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs queries on a connection that the caller hands in. Errors are printed, as TableParser does.
 */
public class DBManager {

    /**
     * Returns null when the query fails. The statement closes with its result set.
     */
    public static ResultSet query(Connection conn, String sql) {
        try {
            Statement stmt = conn.createStatement();
            stmt.closeOnCompletion();
            return stmt.executeQuery(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Closes whatever is not null, the result set first.
     */
    public static void close(Connection conn, Statement stmt, ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
