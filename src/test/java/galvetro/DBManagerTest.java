/*
 * Runs the database jobs of CustomerProfile, RepsAgents, ReverseTransaction and GetSN against the
 * in-memory H2 database that the stubs set up, checking both each job's result and the rows it
 * leaves. Before every test the listed PBXMOB tables are emptied and refilled with four customers
 * and three reps, so balances start from known values. The helper exec runs raw SQL, value reads a
 * single aliased column, and balance turns one customer's current_balance into a double. The tests
 * depend on no order among themselves.
 */
package galvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import EVTAZO.MobinilThemeDto;
import EVTAZO.RefundTransactions_dto;
import EVTAZO.RepBalance_dto;
import EVTAZO.Reps_Daily_Charge;
import EVTAZO.Suspend_Customer;
import EVTAZO.TransactionDTO;
import EVTAZO.Voucher_dto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/** The database jobs of DBManager and its subclasses, on the stand-in database of stubs/. */
public class DBManagerTest {

    /**
     * One instance serves every job that is called on an object rather than statically; it keeps
     * no state between calls that the tests rely on.
     */
    private final CustomerProfile profile = new CustomerProfile();

    /**
     * The pooled handles' close() leaves the H2 connection open, so rows written by one test would
     * still be there in the next; deleting first gives each test the same start.
     */
    @Before
    public void emptyTables() {
        for (String table : new String[] {"customers", "reps", "users", "transactions", "Pending_Transaction",
                "mobinil_bill_payment", "tcp_route", "service_route", "v_providers", "v_providers_values", "vouchers"}) {
            exec("delete from PBXMOB." + table);
        }
        // Customer 1, with 1000, pays in the transfer tests. Reps 7, 8 and 9 are also customers;
        // only rep 7 has selected 1, and only rep 9 has disable_it 1.
        exec("insert into PBXMOB.customers (id_customer, str_display_name, current_balance) values (1, 'Main store', 1000)",
                "insert into PBXMOB.customers (id_customer, str_display_name, current_balance) values (7, 'Ali', 50)",
                "insert into PBXMOB.customers (id_customer, str_display_name, current_balance) values (8, 'Bassem', 20)",
                "insert into PBXMOB.customers (id_customer, str_display_name, current_balance) values (9, 'Amr', 5)",
                "insert into PBXMOB.reps (rep_id, day_amount, selected, disable_it) values (9, 40, 0, 1)",
                "insert into PBXMOB.reps (rep_id, day_amount, selected, disable_it) values (8, 30, 0, 0)",
                "insert into PBXMOB.reps (rep_id, day_amount, selected, disable_it) values (7, 100, 1, 0)");
    }

    /**
     * Runs the statements one by one, in the order given, through the form of executeStatement
     * that returns no rows.
     */
    private void exec(String... statements) {
        for (String statement : statements) {
            profile.executeStatement(statement);
        }
    }

    /**
     * The select must name its one column v, because that is the only column asked for; the helper
     * returns column 0 of the first row.
     */
    private String value(String select) {
        return profile.executeStatement(select, new String[] {"v"}).get(0).getAttribute(0);
    }

    /**
     * Comparing with a delta of 0 works in these tests because every balance is a whole number or
     * a half, such as 62.5, which a double holds exactly.
     */
    private double balance(int customer) {
        return Double.parseDouble(value("select current_balance v from PBXMOB.customers where id_customer = " + customer));
    }

    // generic statements and the .xls export

    @Test
    public void selectReturnsEveryRowByColumnName() {
        // Columns are matched by name, not by their place in the select. The select gives the name
        // first, yet attribute 0 is id_customer. Only customers 8 and 9 pass id > 7, and ordering
        // by id puts 8 in row 0 and Amr in row 1.
        ArrayList<DBManager.rowDataType> rows = profile.executeStatement(
                "select str_display_name, id_customer from PBXMOB.customers where id_customer > 7 order by 2",
                new String[] {"id_customer", "str_display_name"});
        assertEquals(2, rows.size());
        assertEquals("8", rows.get(0).getAttribute(0));
        assertEquals("Amr", rows.get(1).getAttribute(1));
    }

    /**
     * executeStatement2 returns the named column of the last row read. With 11 and 12 in ascending
     * order it gives "12"; with no matching row it gives null.
     */
    @Test
    public void requestIdIsThatOfTheLastRowOrNull() {
        exec("insert into PBXMOB.mobinil_bill_payment (REQUEST_ID, status) values (11, 'NEW')",
                "insert into PBXMOB.mobinil_bill_payment (REQUEST_ID, status) values (12, 'NEW')");
        assertEquals("12", profile.executeStatement2("select REQUEST_ID from PBXMOB.mobinil_bill_payment order by 1", "REQUEST_ID"));
        assertNull(profile.executeStatement2("select REQUEST_ID from PBXMOB.mobinil_bill_payment where status = 'PAID'", "REQUEST_ID"));
    }

    @Test
    public void statementChangesRows() {
        // Uses the no-result form of executeStatement for an update, then reads the change back
        // through a select.
        exec("update PBXMOB.customers set str_display_name = 'Aly' where id_customer = 7");
        assertEquals("Aly", value("select str_display_name v from PBXMOB.customers where id_customer = 7"));
    }

    @Test
    public void excelFileHoldsHeaderAndRows() throws Exception {
        String[] columns = {"id_customer", "str_display_name"};
        File file = File.createTempFile("customers", ".xls");
        // CreateExcelFile writes the column names as row 0 and one sheet row per result row, all
        // as string cells, into the sheet named by the second argument.
        profile.CreateExcelFile(file.getPath(), "customers",
                profile.executeStatement("select * from PBXMOB.customers order by id_customer", columns), columns);
        try (FileInputStream in = new FileInputStream(file)) {
            HSSFSheet sheet = new HSSFWorkbook(in).getSheet("customers");
            // getLastRowNum counts from zero: the header at row 0 plus four customers gives 4.
            assertEquals(4, sheet.getLastRowNum());
            assertEquals("str_display_name", sheet.getRow(0).getCell(1).getStringCellValue());
            // Customers are ordered by id, so customer 1 is row 1, customer 7 is row 2 and Amr (9)
            // is row 4; even the ID reads back as a string.
            assertEquals("7", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("Amr", sheet.getRow(4).getCell(1).getStringCellValue());
        }
    }

    // customers

    @Test
    public void suspendInfoOfActiveCustomer() {
        // Customer 7 has never been suspended, so the single row reads flag "0" and a null date.
        ArrayList<Suspend_Customer> info = CustomerProfile.getSuspend_info("7");
        assertEquals(1, info.size());
        assertEquals("Ali", info.get(0).getName());
        assertEquals("0", info.get(0).getSuspend());
        assertNull(info.get(0).getDate());
    }

    @Test
    public void suspendSetsSuspensionAndDate() {
        // suspend_customer returns 1 on success and sets the flag and a date for that customer
        // only, so customer 8 still reads "0".
        assertEquals(1, CustomerProfile.suspend_customer("7"));
        Suspend_Customer info = CustomerProfile.getSuspend_info("7").get(0);
        assertEquals("1", info.getSuspend());
        assertNotNull(info.getDate());
        assertEquals("0", CustomerProfile.getSuspend_info("8").get(0).getSuspend());
    }

    @Test
    public void activateClearsSuspension() {
        // Suspends first, so the activation has something to undo; activation resets the flag to
        // "0" and the date to null.
        CustomerProfile.suspend_customer("7");
        assertEquals(1, CustomerProfile.activate_suspended_customer("7"));
        Suspend_Customer info = CustomerProfile.getSuspend_info("7").get(0);
        assertEquals("0", info.getSuspend());
        assertNull(info.getDate());
    }

    @Test
    public void refusedCallsReturnTwo() {
        // 2 is the refused result. "abc" is not a customer number, and "x" is not a provider. The
        // vouchers are loaded first so that HoldVoucher's 2 comes from the argument, not from an
        // empty table.
        assertEquals(2, CustomerProfile.suspend_customer("abc"));
        assertEquals(2, CustomerProfile.activate_suspended_customer("abc"));
        vouchers();
        assertEquals(2, profile.HoldVoucher("x", "10", 1));
    }

    @Test
    public void loginMatchesUserAndPassword() {
        // The users table takes user name and password in that order. The password comparison is
        // case-sensitive, so "Secret" fails with 0; the third argument does not change the result
        // here.
        exec("insert into PBXMOB.users values ('admin', 'secret')");
        assertEquals(1, CustomerProfile.authentication("admin", "secret", "desk"));
        assertEquals(0, CustomerProfile.authentication("admin", "Secret", "desk"));
    }

    @Test
    public void parentExistsOrNot() {
        // 1 when the given customer exists (7), 0 when no such customer is in the table (70).
        assertEquals(1, CustomerProfile.ChangeParent("7"));
        assertEquals(0, CustomerProfile.ChangeParent("70"));
    }

    // reps

    @Test
    public void repsComeEnabledFirstThenById() {
        // Name comes from the customer row, Amount from day_amount (100 for rep 7), Selected from
        // selected and, for rep 9, Ability from disable_it.
        ArrayList<Reps_Daily_Charge> reps = CustomerProfile.getReps();
        assertEquals(Arrays.asList(7, 8, 9), Arrays.asList(reps.get(0).getID(), reps.get(1).getID(), reps.get(2).getID()));
        assertEquals("Ali", reps.get(0).getName());
        assertEquals(100, reps.get(0).getAmount(), 0);
        assertEquals(1, reps.get(0).getSelected());
        assertEquals(1, reps.get(2).getAbility());
    }

    @Test
    public void chargingRepsAddsEachDailyAmount() {
        ArrayList<Reps_Daily_Charge> reps = CustomerProfile.getReps();
        // Drops rep 9, the last one, so only 7 and 8 are charged: 50 + 100 = 150 and 20 + 30 = 50,
        // while rep 9 stays at 5.
        reps.remove(2);
        assertEquals(1, CustomerProfile.ChargingReps(reps));
        assertEquals(150, balance(7), 0);
        assertEquals(50, balance(8), 0);
        assertEquals(5, balance(9), 0);
    }

    @Test
    public void chargingRepsFromExcelAddsEachAmount() {
        // Only IDs in the map are charged: 7 gets 50 + 12.5 = 62.5 and 9 gets 5 + 3 = 8, even
        // though rep 9 has disable_it 1, while 8, absent from the map, stays at 20.
        HashMap<Integer, Double> reps = new HashMap<Integer, Double>();
        reps.put(7, 12.5);
        reps.put(9, 3.0);
        assertEquals(1, CustomerProfile.ChargingRepsFromExcel(reps));
        assertEquals(62.5, balance(7), 0);
        assertEquals(20, balance(8), 0);
        assertEquals(8, balance(9), 0);
    }

    @Test
    public void balancesOfRepsOnlyByName() {
        // Customer 1 is no rep, so three rows come back. Sorted by name they are Ali (7), Amr (9)
        // and Bassem (8), which puts ID 9 at index 1 and balance 20 at index 2.
        ArrayList<RepBalance_dto> reps = CustomerProfile.RepsBalance();
        assertEquals(3, reps.size());
        assertEquals("Ali", reps.get(0).getName());
        assertEquals(9, reps.get(1).getId_customer());
        assertEquals(20, reps.get(2).getCurrent_balance(), 0);
    }

    @Test
    public void repExistsOrNot() {
        RepsAgents agents = new RepsAgents();
        // The select built for an ID yields a column named exist: "1" for rep 8, "0" for customer
        // 1, who is no rep.
        assertEquals("1", agents.executeStatement(agents.createSelectStatement(8), new String[] {"exist"}).get(0).getAttribute(0));
        assertEquals("0", agents.executeStatement(agents.createSelectStatement(1), new String[] {"exist"}).get(0).getAttribute(0));
    }

    @Test
    public void repsTestFunctionPrintsItsArgument() {
        // Redirects System.out to capture what executeCall prints; the finally block restores it,
        // so a failing call does not leave later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            new RepsAgents().executeCall();
        } finally {
            System.setOut(out);
        }
        // The called function returns its input unchanged, so the printed number is the value
        // RepsAgents passes in.
        assertTrue(printed.toString().contains("Result of insert function: 1920"));
    }

    // transactions

    @Test
    public void transferMovesBalanceAndRecordsIt() {
        // executeCall(payer, payed, amount) returns the new transaction ID as text: the payer goes
        // from 1000 to 970 and customer 7 from 50 to 80.
        String id = new ReverseTransaction().executeCall(1, 7, 30);
        assertEquals(970, balance(1), 0);
        assertEquals(80, balance(7), 0);
        // GetTransaction finds only transfers (see the next test), so finding this row shows that
        // the transfer was recorded as type 1.
        TransactionDTO transaction = CustomerProfile.GetTransaction(Integer.parseInt(id)).get(0);
        assertEquals("1", transaction.getCustomer_payer());
        assertEquals("7", transaction.getCustomer_payed());
        assertEquals(30, Double.parseDouble(transaction.getAmount()), 0);
    }

    @Test
    public void transactionLookupFindsTransfersOnly() {
        // The two rows differ only in txn_type_id; only ID 4, of type 1, is found.
        exec("insert into PBXMOB.transactions (transaction_id, customer_payer, customer_payed, amount, txn_type_id) values (4, 1, 8, 15, 1)",
                "insert into PBXMOB.transactions (transaction_id, customer_payer, customer_payed, amount, txn_type_id) values (5, 1, 8, 15, 2)");
        ArrayList<TransactionDTO> found = CustomerProfile.GetTransaction(4);
        assertEquals(1, found.size());
        assertEquals("4", found.get(0).getTransaction_Id());
        // The insert gives no date, yet a date comes back, so the table fills transaction_date
        // itself.
        assertNotNull(found.get(0).getTransaction_date());
        assertTrue(CustomerProfile.GetTransaction(5).isEmpty());
    }

    @Test
    public void wrongTransactionIsRefundedOnce() {
        // A refund reverses the transfer (payer back to 1000, 7 back to 50) and marks it refunded,
        // so a second call finds nothing to refund.
        String id = new ReverseTransaction().executeCall(1, 7, 30);
        assertEquals("Transaction " + id + " refunded", CustomerProfile.RefundWrong(id));
        assertEquals(1000, balance(1), 0);
        assertEquals(50, balance(7), 0);
        // The second refund reports "not refunded" and leaves customer 7 at 50, not 20.
        assertTrue(CustomerProfile.RefundWrong(id).contains("not refunded"));
        assertEquals(50, balance(7), 0);
    }

    @Test
    public void pendingTransactionsAreListed() {
        // The pending row's ID comes back as a string, while customer, amount and service come
        // back as numbers.
        exec("insert into PBXMOB.Pending_Transaction (Pending_Id, Customer_Id, Amount, Service_Id) values (21, 8, 25, 3)");
        RefundTransactions_dto pending = CustomerProfile.GetRefundTransactions().get(0);
        assertEquals("21", pending.getPending_Id());
        assertEquals(8, pending.getCustomer_Id());
        assertEquals(25, pending.getAmount(), 0);
        assertEquals(3, pending.getService_Id());
        // No date is inserted, so a non-null date shows that the table supplies one.
        assertNotNull(pending.getDate());
    }

    @Test
    public void refundPaysPendingBackToItsCustomerOnly() {
        exec("insert into PBXMOB.Pending_Transaction (Pending_Id, Customer_Id, Amount, Service_Id) values (21, 8, 25, 3)");
        // The pending row must belong to the given customer: customer 7 gets 0 and nothing
        // changes.
        assertEquals(0, profile.exec_REFUND(new BigDecimal(21), new BigDecimal(7)));
        // Customer 8 gets 20 + 25 = 45, and the pending row is deleted, so the list is then empty.
        assertEquals(1, profile.exec_REFUND(new BigDecimal(21), new BigDecimal(8)));
        assertEquals(45, balance(8), 0);
        assertTrue(CustomerProfile.GetRefundTransactions().isEmpty());
    }

    @Test
    public void billPaymentGetsStatusAndNote() {
        // ChangeBill_Function passes a fixed note along with the status. An unknown request
        // updates no row and gets the "not found" text.
        exec("insert into PBXMOB.mobinil_bill_payment (REQUEST_ID, status) values (12, 'NEW')");
        assertEquals("Request 12 set to PAID", profile.ChangeBill_Function("PAID", "12"));
        assertEquals("PAID", value("select status v from PBXMOB.mobinil_bill_payment"));
        assertEquals("Updating through Techanical Operation Tool", value("select note v from PBXMOB.mobinil_bill_payment"));
        assertEquals("Request 13 not found", profile.ChangeBill_Function("PAID", "13"));
    }

    @Test
    public void voucherSmsOfExistingTransaction() {
        exec("insert into PBXMOB.transactions (transaction_id, customer_payer, customer_payed, amount) values (4, 1, 8, 15)");
        // No SMS is sent; the result only says whether a transaction with that ID exists.
        assertEquals("Transaction 4 found", new GetSN().executeCall_SEND_voucher_SMS("4"));
        assertEquals("Transaction 6 not found", new GetSN().executeCall_SEND_voucher_SMS("6"));
    }

    // routes

    @Test
    public void routesOfServiceEightThatAreActive() {
        // Route 3 is active and serves 8; route 4 serves 8 but is inactive; route 5 is active but
        // serves 9. Only route 3 may come back.
        exec("insert into PBXMOB.tcp_route (route_id, msisdn, balance, is_enabled, last_balance_time, is_active) values (3, '0122', 500, 1, DATE '2024-01-31', '1')",
                "insert into PBXMOB.tcp_route (route_id, msisdn, is_active) values (4, '0123', '0')",
                "insert into PBXMOB.tcp_route (route_id, msisdn, is_active) values (5, '0124', '1')",
                "insert into PBXMOB.service_route values (8, 3)", "insert into PBXMOB.service_route values (8, 4)",
                "insert into PBXMOB.service_route values (9, 5)");
        ArrayList<MobinilThemeDto> routes = CustomerProfile.GetmobinileTheme();
        assertEquals(1, routes.size());
        assertEquals("0122", routes.get(0).getMsisdn());
        assertEquals(500, routes.get(0).getBalance());
        assertEquals(1, routes.get(0).getIs_Enabaled());
        // The route's last balance time comes back as yyyy-MM-dd text.
        assertEquals("2024-01-31", routes.get(0).getLast_Balance());
        assertEquals(3, routes.get(0).getRoute_id());
    }

    @Test
    public void enableRoute() {
        // Only the route with the given ID changes; route 4 stays 0.
        exec("insert into PBXMOB.tcp_route (route_id, is_enabled) values (3, 0)", "insert into PBXMOB.tcp_route (route_id, is_enabled) values (4, 0)");
        assertEquals(1, profile.Enable_Route(3));
        assertEquals("1", value("select is_enabled v from PBXMOB.tcp_route where route_id = 3"));
        assertEquals("0", value("select is_enabled v from PBXMOB.tcp_route where route_id = 4"));
    }

    @Test
    public void disableRoute() {
        // Starts enabled, so the change to 0 shows.
        exec("insert into PBXMOB.tcp_route (route_id, is_enabled) values (3, 1)");
        assertEquals(1, profile.disable_Route(3));
        assertEquals("0", value("select is_enabled v from PBXMOB.tcp_route where route_id = 3"));
    }

    // vouchers: 15 Vodafone, 16 Mobinil, 17 Etisalat; owner 1 has free vouchers of each

    private void vouchers() {
        // Value rows are (id, provider, value): IDs 1 and 2 are Vodafone 10 and 25, 3 is Mobinil
        // 10 and 4 is Etisalat 10.
        exec("insert into PBXMOB.v_providers values (15, 'Vodafone')", "insert into PBXMOB.v_providers values (16, 'Mobinil')",
                "insert into PBXMOB.v_providers values (17, 'Etisalat')",
                "insert into PBXMOB.v_providers_values values (1, 15, 10)", "insert into PBXMOB.v_providers_values values (2, 15, 25)",
                "insert into PBXMOB.v_providers_values values (3, 16, 10)", "insert into PBXMOB.v_providers_values values (4, 17, 10)");
        // Each voucher row is id, SN, owner, provider, value row and status. Owner 1 has five free
        // vouchers (status 0); V10c belongs to owner 2 and V10d already has status 2.
        String[] rows = {"1, 'V10a', 1, 15, 1, 0", "2, 'V10b', 1, 15, 1, 0", "3, 'V25', 1, 15, 2, 0", "4, 'M10', 1, 16, 3, 0",
            "5, 'E10', 1, 17, 4, 0", "6, 'V10c', 2, 15, 1, 0", "7, 'V10d', 1, 15, 1, 2"};
        for (String row : rows) {
            exec("insert into PBXMOB.vouchers (id_vouchers, SN, id_owner, id_v_providers, id_v_providers_values, status) values (" + row + ")");
        }
    }

    @Test
    public void voucherStockCountsFreeVouchersOfOwnerOne() {
        vouchers();
        ArrayList<Voucher_dto> stock = CustomerProfile.GetVoucher();
        // Owner 1's free vouchers fall into four provider and value groups: Vodafone 10, Vodafone
        // 25, Mobinil 10 and Etisalat 10.
        assertEquals(4, stock.size());
        // Index 2 holds the Vodafone 10 group. Its value reads "10", the amount rather than the
        // value row's ID, and its count is 2 (V10a and V10b).
        Voucher_dto vodafone10 = stock.get(2);
        assertEquals("Vodafone", vodafone10.getProvider());
        assertEquals("15", vodafone10.getProvider_id());
        assertEquals("10", vodafone10.getValue());
        assertEquals(2, vodafone10.getCount());
        assertEquals(1, vodafone10.getId_owner());
    }

    @Test
    public void holdMovesFreeVouchersToHeld() {
        vouchers();
        // Asks for 5 free Vodafone 10 vouchers. Only V10a, V10b and V10c are free, owner 2's
        // included, so three move to status 2, and HoldVoucher still reports 1.
        assertEquals(1, profile.HoldVoucher("15", "10", 5));
        // The three newly held vouchers plus V10d, which was held before, make 4; V25 stays the
        // only free Vodafone voucher.
        assertEquals("4", value("select count(1) v from PBXMOB.vouchers where status = 2"));
        assertEquals("V25", value("select SN v from PBXMOB.vouchers where status = 0 and id_v_providers = 15"));
    }

    private List<String> serials(Object vodafone, Object mobinil, Object etisalat, Object value) {
        // The booleans choose Vodafone, Mobinil and Etisalat; the last argument is a value such as
        // 10, or "*" or null for any value. Owner 1 is fixed.
        GetSN sn = new GetSN();
        List<String> serials = new ArrayList<String>();
        for (DBManager.rowDataType row : sn.executeStatement(sn.createSelectStatement(1, vodafone, mobinil, etisalat, value),
                new String[] {"SN", "ID_OWNER", "value", "provider", "DAT_CREATION"})) {
            serials.add(row.getAttribute(0) + " " + row.getAttribute(2) + " " + row.getAttribute(3));
        }
        // Sorting makes the check independent of the query's row order; each entry is SN, value
        // and the provider text produced by the select.
        serials.sort(null);
        return serials;
    }

    @Test
    public void serialNumbersOfOwnerByProviderAndValue() {
        vouchers();
        // Only owner 1's vouchers with status 0 appear, so V10c (owner 2) and V10d (held) are left
        // out.
        assertEquals(Arrays.asList("V10a 10 Vodafone", "V10b 10 Vodafone", "V25 25 Vodafone"), serials(true, false, false, "*"));
        // The provider text comes from the select, which spells it Etesalat, not from v_providers.
        assertEquals(Arrays.asList("E10 10 Etesalat", "M10 10 Mobinil"), serials(false, true, true, "*"));
        assertEquals(Arrays.asList("E10 10 Etesalat", "V10a 10 Vodafone", "V10b 10 Vodafone", "V25 25 Vodafone"), serials(true, false, true, null));
        // Value 10 leaves out V25, and Etisalat is not chosen, so E10 is left out too.
        assertEquals(Arrays.asList("M10 10 Mobinil", "V10a 10 Vodafone", "V10b 10 Vodafone"), serials(true, true, false, 10));
    }
}
