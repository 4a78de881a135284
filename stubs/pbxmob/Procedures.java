/*
 * Each public method runs one or more parameterised SQL statements on the connection it is handed,
 * and every statement goes through prepare, which binds the given values to the placeholders in
 * order, so argument order must match them. query hands back the open result set for the caller to
 * read, while update closes its statement and returns the changed row count, which holdVouchers
 * and updateMobinilBillPayment report. Balance moves are paired updates with no lock or
 * transaction of their own. New transaction IDs are the table's highest plus one, so an empty
 * table starts at 1.
 */
package pbxmob;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/*
 * Stand-in for the Oracle database (tests and the start only): the stored functions of schema
 * PBXMOB and package PK_TCPIP, as H2 aliases (pbxmob.sql) that do their work on the stand-in's
 * tables. H2 hands each one the calling connection first.
 */
public class Procedures {

    public static ResultSet suspendInfo(Connection conn, String customerID) throws SQLException {
        return query(conn, "select str_display_name, IsSuspended, suspended_on from PBXMOB.customers where id_customer = ?", customerID);
    }

    public static void suspendCustomer(Connection conn, int customerID) throws SQLException {
        update(conn, "update PBXMOB.customers set IsSuspended = 1, suspended_on = SYSDATE where id_customer = ?", customerID);
    }

    public static void activateSuspendedCustomer(Connection conn, int customerID) throws SQLException {
        update(conn, "update PBXMOB.customers set IsSuspended = 0, suspended_on = null where id_customer = ?", customerID);
    }

    /** reps: a collection of (customer ID, amount) rows. */
    public static void repsBulkCharge(Connection conn, Array reps) throws SQLException {
        for (Object rep : (Object[]) reps.getArray()) {
            Object[] item = (Object[]) ((Array) rep).getArray();
            update(conn, "update PBXMOB.customers set current_balance = current_balance + ? where id_customer = ?", item[1], item[0]);
        }
    }

    public static int isAuthenticated2(Connection conn, String user, String password, String loginInfo) throws SQLException {
        ResultSet rs = query(conn, "select count(1) from PBXMOB.users where user_name = ? and password = ?", user, password);
        rs.next();
        return rs.getInt(1) > 0 ? 1 : 0;
    }

    /** Moves amount from payer to payed and records it as a transaction of txnType; returns its ID. */
    public static String addBalanceToAgentService(Connection conn, int payer, int payed, int txnType, BigDecimal amount, String note) throws SQLException {
        update(conn, "update PBXMOB.customers set current_balance = current_balance - ? where id_customer = ?", amount, payer);
        update(conn, "update PBXMOB.customers set current_balance = current_balance + ? where id_customer = ?", amount, payed);
        ResultSet rs = query(conn, "select nvl(max(transaction_id), 0) + 1 from PBXMOB.transactions");
        rs.next();
        int id = rs.getInt(1);
        update(conn, "insert into PBXMOB.transactions (transaction_id, customer_payer, customer_payed, amount, txn_type_id) values (?, ?, ?, ?, ?)",
                id, payer, payed, amount, txnType);
        return String.valueOf(id);
    }

    /** Moves the amount of a transfer (type 1) back to its payer, once. */
    public static String refundWrongTransaction(Connection conn, String transactionID) throws SQLException {
        ResultSet rs = query(conn, "select customer_payer, customer_payed, amount from PBXMOB.transactions "
                + "where transaction_id = ? and txn_type_id = 1 and is_refunded = 0", transactionID);
        if (!rs.next()) {
            return "Transaction " + transactionID + " not refunded: no such transfer, or refunded before";
        }
        update(conn, "update PBXMOB.customers set current_balance = current_balance + ? where id_customer = ?", rs.getBigDecimal(3), rs.getInt(1));
        update(conn, "update PBXMOB.customers set current_balance = current_balance - ? where id_customer = ?", rs.getBigDecimal(3), rs.getInt(2));
        update(conn, "update PBXMOB.transactions set is_refunded = 1 where transaction_id = ?", transactionID);
        return "Transaction " + transactionID + " refunded";
    }

    /** Pays a pending transaction of the customer back to the customer's balance and removes it. */
    public static String refund(Connection conn, BigDecimal pendingID, BigDecimal customerID) throws SQLException {
        ResultSet rs = query(conn, "select Amount from PBXMOB.Pending_Transaction where Pending_Id = ? and Customer_Id = ?", pendingID, customerID);
        if (!rs.next()) {
            return "0";
        }
        update(conn, "update PBXMOB.customers set current_balance = current_balance + ? where id_customer = ?", rs.getBigDecimal(1), customerID);
        update(conn, "delete from PBXMOB.Pending_Transaction where Pending_Id = ?", pendingID);
        return "1";
    }

    public static String updateMobinilBillPayment(Connection conn, String status, String requestID, String reference, String note) throws SQLException {
        if (update(conn, "update PBXMOB.mobinil_bill_payment set status = ?, note = ? where REQUEST_ID = ?", status, note, requestID) == 0) {
            return "Request " + requestID + " not found";
        }
        return "Request " + requestID + " set to " + status;
    }

    /** There is no SMS gateway here: says whether the transaction exists. */
    public static String sendVoucherSms(Connection conn, String transactionID) throws SQLException {
        ResultSet rs = query(conn, "select count(1) from PBXMOB.transactions where transaction_id = ?", transactionID);
        rs.next();
        return "Transaction " + transactionID + (rs.getInt(1) > 0 ? " found" : " not found");
    }

    /** Moves up to count free vouchers of that provider and value to held; returns how many. */
    public static int holdVouchers(Connection conn, String providerID, String providerValue, int count) throws SQLException {
        return update(conn, "update PBXMOB.vouchers set status = 2 where id_vouchers in (select v.id_vouchers from PBXMOB.vouchers v, PBXMOB.v_providers_values pv "
                + "where v.status = 0 and v.id_v_providers_values = pv.id_v_providers_values and pv.id_v_providers = ? "
                + "and pv.id_v_providers_value = ? order by v.id_vouchers fetch first ? rows only)", providerID, providerValue, count);
    }

    public static int bayomiTestFunction(int value, Integer out) {
        return value;
    }

    public static void enableRoute(Connection conn, int routeID) throws SQLException {
        update(conn, "update PBXMOB.tcp_route set is_enabled = 1 where route_id = ?", routeID);
    }

    public static void disableRoute(Connection conn, int routeID) throws SQLException {
        update(conn, "update PBXMOB.tcp_route set is_enabled = 0 where route_id = ?", routeID);
    }

    private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            stmt.setObject(i + 1, params[i]);
        }
        return stmt;
    }

    private static ResultSet query(Connection conn, String sql, Object... params) throws SQLException {
        return prepare(conn, sql, params).executeQuery();
    }

    private static int update(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement stmt = prepare(conn, sql, params)) {
            return stmt.executeUpdate();
        }
    }

}
