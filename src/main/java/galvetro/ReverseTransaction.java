/*
 * Moves balance between two agent ids through a stored function with six placeholders and returns
 * its text result. createUpdateStatement returns a fixed call string with four placeholders.
 */
package galvetro;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class ReverseTransaction extends DBManager {

    /**
     * Returns the same fixed text for any arguments.
     */
    public String createUpdateStatement(Object Transaction_ID, String[] columns) {
        return " { call PBXMOB.ADD_BALNCE_TO_AGENT_SERVICE( ? , ? , ? , ? ) } ";
    }

    /**
     * The bind order is payer id, payee id, the constant 1, amount, then an empty string, and
     * output 1 is read as VARCHAR. Any exception is printed and the empty string is returned.
     */
    public String executeCall(int payerID, int payedID, int amount) {
        Connection conn = getConnection();
        String query = "{? = call PBXMOB.ADD_BALNCE_TO_AGENT_SERVICE(? , ? , ? , ? , ?)}";
        CallableStatement statement = null;
        String result = "";

        try {

            statement = conn.prepareCall(query);
            statement.registerOutParameter(1, Types.VARCHAR);
            statement.setInt(2, payerID);
            statement.setInt(3, payedID);
            statement.setInt(4, 1);
            statement.setInt(5, amount);
            statement.setString(6,"");
            
            statement.execute();
            result = statement.getString(1);
            System.out.println("Result of insert function: " + result);
            statement.close();

        } catch (Exception ex) {
            System.out.println("Result of insert function: " + ex);
        } finally {

            closeStatement(statement);
            closeConnection(conn);

        }
        return result;
    }

}
