/*
 * Runs GalveTro.main as a console session: it feeds typed commands through a replaced System.in,
 * captures System.out and restores both in finally. The script inserts a customer with exec,
 * suspends him, reads his suspension info, lists rows by named columns, gives a bad number and
 * ends with an unknown command.
 */
package galvetro;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GalveTroTest {

    @Test
    public void typedCommandsRunTheJobs() {
        String typed = "exec insert into PBXMOB.customers (id_customer, str_display_name) values (31, 'Hoda')\n"
                + "suspend 31\n"
                + "suspend_info 31\n"
                + "rows id_customer,IsSuspended select * from PBXMOB.customers\n"
                + "transaction 3x\n"
                + "refill 31\n";
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(typed.getBytes()));
        System.setOut(new PrintStream(printed));
        try {
            GalveTro.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String lines = printed.toString();
        // suspend_info prints name, flag and date separated by tabs, and the date carries a time
        // after it.
        assertTrue(lines, lines.matches("(?s).*\nHoda\t1\t\\d{4}-\\d\\d-\\d\\d [\\d:]+\n.*"));
        // rows takes a comma list of columns, then the select, and prints each row's values
        // tab-separated.
        assertTrue(lines, lines.contains("\n31\t1\n"));
        assertTrue(lines, lines.contains("\nnot a number: For input string: \"3x\"\n"));
        // The unknown command is the last line printed, so main stops once the input runs out.
        assertTrue(lines, lines.endsWith("\nunknown command: refill\n"));
    }

}
