/*
 * Command-line front end that reads one command a line from standard input, splits it on
 * whitespace and dispatches on the first word to DBManager subclasses, printing results
 * tab-separated. Each line gets a fresh CustomerProfile. If a line fails on a bad number, too few
 * words, I/O or an illegal argument, a message is printed and the loop goes on to the next line.
 * The shared pooled connection in JDBCUtils is closed only once input ends.
 */
package galvetro;

import EVTAZO.MobinilThemeDto;
import EVTAZO.RefundTransactions_dto;
import EVTAZO.RepBalance_dto;
import EVTAZO.Reps_Daily_Charge;
import EVTAZO.Suspend_Customer;
import EVTAZO.TransactionDTO;
import EVTAZO.Voucher_dto;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;

public class GalveTro {

    /**
     * Reads commands from standard input, one a line, and runs each job through DBManager and
     * its subclasses; the README lists the commands.
     */
    public static void main(String[] args) {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line;
            // Stops when readLine returns null; a blank or all-space line is skipped without
            // running anything.
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                // Errors are caught per line so one bad command does not end the session. For
                // example, 'transaction abc' prints 'not a number: For input string: "abc"'.
                try {
                    run(line.trim());
                } catch (NumberFormatException e) {
                    System.out.println("not a number: " + e.getMessage());
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Reached when a command has too few words, e.g. 'suspend' alone indexes w[1].
                    System.out.println("missing words: " + line);
                } catch (IOException | IllegalArgumentException e) {
                    System.out.println(e);
                }
            }
            // Reached only at normal end of input; an IOException from reading jumps to the outer
            // catch instead.
            JDBCUtils.closePooledConnections();
        } catch (IOException | SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Words are split for fixed-position arguments. Commands whose last argument is free SQL split
     * again with a limit, so spaces inside the SQL survive.
     */
    private static void run(String line) throws IOException {
        String[] w = line.split("\\s+");
        CustomerProfile profile = new CustomerProfile();
        switch (w[0]) {
            case "rows": {
                // Limit 3 keeps the SQL whole: 'rows ID,NAME select id, name from t' gives p[1] =
                // 'ID,NAME' and p[2] = 'select id, name from t'.
                String[] p = line.split("\\s+", 3);
                printRows(profile.executeStatement(p[2], p[1].split(",")));
                break;
            }
            case "request":
                // Everything after the command word is passed as the statement, with the fixed
                // text REQUEST_ID as the second argument; the returned value is printed.
                System.out.println(profile.executeStatement2(line.split("\\s+", 2)[1], "REQUEST_ID"));
                break;
            case "exec":
                profile.executeStatement(line.split("\\s+", 2)[1]);
                break;
            case "excel": {
                // Limit 4 yields file name, column list and SQL, as in 'excel out.xls A,B select
                // a, b from t'. The same column array goes to the query and to CreateExcelFile.
                String[] p = line.split("\\s+", 4);
                String[] columns = p[2].split(",");
                profile.CreateExcelFile(p[1], "rows", profile.executeStatement(p[3], columns), columns);
                break;
            }
            case "suspend_info":
                for (Suspend_Customer c : CustomerProfile.getSuspend_info(w[1])) {
                    print(c.getName(), c.getSuspend(), c.getDate());
                }
                break;
            case "suspend":
                System.out.println(CustomerProfile.suspend_customer(w[1]));
                break;
            case "activate":
                System.out.println(CustomerProfile.activate_suspended_customer(w[1]));
                break;
            case "reps":
                for (Reps_Daily_Charge r : CustomerProfile.getReps()) {
                    print(r.getID(), r.getName(), r.getAmount(), r.getSelected(), r.getAbility());
                }
                break;
            case "charge_reps": {
                // Parses a comma list such as '3,7,9'; a non-numeric entry throws
                // NumberFormatException before any rep is charged.
                ArrayList<Integer> ids = new ArrayList<Integer>();
                for (String id : w[1].split(",")) {
                    ids.add(Integer.parseInt(id));
                }
                ArrayList<Reps_Daily_Charge> chosen = new ArrayList<Reps_Daily_Charge>();
                // Keeps only the reps from getReps whose id is in the list. Ids with no matching
                // rep are dropped, and the chosen reps come out in getReps order rather than list
                // order.
                for (Reps_Daily_Charge r : CustomerProfile.getReps()) {
                    if (ids.contains(r.getID())) {
                        chosen.add(r);
                    }
                }
                System.out.println(CustomerProfile.ChargingReps(chosen));
                break;
            }
            case "charge_excel": {
                // first sheet: a header row, then rep ID in column A and amount in column B
                HashMap<Integer, Double> reps = new HashMap<Integer, Double>();
                DataFormatter cells = new DataFormatter();
                // The file must be in the older .xls format that HSSFWorkbook reads. The
                // try-with-resources block closes the stream even when a cell fails to parse.
                try (FileInputStream file = new FileInputStream(w[1])) {
                    for (Row r : new HSSFWorkbook(file).getSheetAt(0)) {
                        // Row 0 is skipped as the header. A later row with the same rep id
                        // overwrites the earlier amount: rows (5, 100) then (5, 40) leave 5 mapped
                        // to 40.0.
                        if (r.getRowNum() > 0) {
                            // A blank cell formats as an empty string and fails to parse, so main
                            // reports the command as not a number.
                            reps.put(Integer.parseInt(cells.formatCellValue(r.getCell(0))),
                                    Double.parseDouble(cells.formatCellValue(r.getCell(1))));
                        }
                    }
                }
                System.out.println(CustomerProfile.ChargingRepsFromExcel(reps));
                break;
            }
            case "login":
                System.out.println(CustomerProfile.authentication(w[1], w[2], w[3]));
                break;
            case "parent":
                System.out.println(CustomerProfile.ChangeParent(w[1]));
                break;
            case "balances":
                for (RepBalance_dto r : CustomerProfile.RepsBalance()) {
                    print(r.getId_customer(), r.getName(), r.getCurrent_balance());
                }
                break;
            case "refund_wrong":
                System.out.println(CustomerProfile.RefundWrong(w[1]));
                break;
            case "transaction":
                // The id must parse as an int; each transaction prints id, date, payer, payee,
                // amount.
                for (TransactionDTO t : CustomerProfile.GetTransaction(Integer.parseInt(w[1]))) {
                    print(t.getTransaction_Id(), t.getTransaction_date(), t.getCustomer_payer(), t.getCustomer_payed(), t.getAmount());
                }
                break;
            case "vouchers":
                for (Voucher_dto v : CustomerProfile.GetVoucher()) {
                    print(v.getId_owner(), v.getProvider(), v.getProvider_id(), v.getValue(), v.getCount());
                }
                break;
            case "pending":
                for (RefundTransactions_dto t : CustomerProfile.GetRefundTransactions()) {
                    print(t.getPending_Id(), t.getCustomer_Id(), t.getAmount(), t.getService_Id(), t.getDate());
                }
                break;
            case "refund":
                // Both words parse as BigDecimal, so '10.50' keeps its two decimal places.
                System.out.println(profile.exec_REFUND(new BigDecimal(w[1]), new BigDecimal(w[2])));
                break;
            case "bill":
                System.out.println(profile.ChangeBill_Function(w[1], w[2]));
                break;
            case "sms":
                // Goes through a GetSN instance, which overrides the SMS call.
                System.out.println(new GetSN().executeCall_SEND_voucher_SMS(w[1]));
                break;
            case "routes":
                for (MobinilThemeDto m : CustomerProfile.GetmobinileTheme()) {
                    print(m.getMsisdn(), m.getBalance(), m.getIs_Enabaled(), m.getLast_Balance(), m.getRoute_id());
                }
                break;
            case "enable_route":
                System.out.println(profile.Enable_Route(Integer.parseInt(w[1])));
                break;
            case "disable_route":
                System.out.println(profile.disable_Route(Integer.parseInt(w[1])));
                break;
            case "hold":
                System.out.println(profile.HoldVoucher(w[1], w[2], Integer.parseInt(w[3])));
                break;
            case "rep_exists": {
                RepsAgents agents = new RepsAgents();
                // Prints the single 'exist' count for the given rep id, which is 0 when no rep
                // matches.
                printRows(agents.executeStatement(agents.createSelectStatement(w[1]), new String[] {"exist"}));
                break;
            }
            case "rep_test":
                new RepsAgents().executeCall();
                break;
            case "transfer":
                // The payer, payee and amount words must parse as ints. The printed value is the
                // stored function's text result, or an empty line if the call threw.
                System.out.println(new ReverseTransaction().executeCall(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
                break;
            case "sn": {
                GetSN sn = new GetSN();
                String[] columns = {"SN", "ID_OWNER", "value", "provider", "DAT_CREATION"};
                // Needs six words: owner id, three provider flags, then a value or '*' for any
                // value, e.g. 'sn 42 true false true *'. Boolean.valueOf treats anything but
                // 'true', in any case, as false.
                ArrayList<DBManager.rowDataType> rows = sn.executeStatement(sn.createSelectStatement(w[1],
                        Boolean.valueOf(w[2]), Boolean.valueOf(w[3]), Boolean.valueOf(w[4]), w[5]), columns);
                printRows(rows);
                // An optional seventh word names the Excel file that receives the same rows, with
                // 'SN' passed as the second argument.
                if (w.length > 6) {
                    sn.CreateExcelFile(w[6], "SN", rows, columns);
                }
                break;
            }
            default:
                System.out.println("unknown command: " + w[0]);
        }
    }

    /**
     * Reads each row's attributes by index up to its columnNames count, so the printed order
     * follows the column array given to the query.
     */
    private static void printRows(ArrayList<DBManager.rowDataType> rows) {
        for (DBManager.rowDataType row : rows) {
            Object[] fields = new Object[row.columnNames.length];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = row.getAttribute(i);
            }
            print(fields);
        }
    }

    /**
     * String.valueOf turns a null field into the text 'null' rather than throwing; the fields are
     * tab-joined on one line.
     */
    private static void print(Object... fields) {
        System.out.println(Arrays.stream(fields).map(String::valueOf).collect(Collectors.joining("\t")));
    }

}
