/*
 * Static JDBC helpers for the database code: getConnection borrows a connection from JDBCUtils,
 * and the two close methods release a statement or a connection, doing nothing for null. Each
 * SQLException here is printed to standard output instead of being thrown, so callers never see
 * one.
 */
package galvetro;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class BaseManger {

    /**
     * Takes a connection from the pool of JDBCUtils; returns null when there is none.
     */
    public static Connection getConnection() {
        try {
            return JDBCUtils.getConnection();
        } catch (SQLException e) {
            System.out.println(e);
            return null;
        }
    }

    public static void closeStatement(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                System.out.println(e);
            }
        }
    }

    public static void closeConnection(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                System.out.println(e);
            }
        }
    }

}
