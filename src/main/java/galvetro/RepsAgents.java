/*
 * Supplies a count query that tells whether a rep id exists in REPS, and a call to a stored
 * function with fixed input. The select method clears the inherited parameters list and adds the
 * id as its only bind, so it must run just before executeStatement reads that list.
 */
package galvetro;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class RepsAgents extends DBManager {

    public String createSelectStatement(Object id_Customer) {
        /*
            The query counts the reps with this id: 0 if none exist
        */
        
        
        parameters.clear();
        parameters.add(id_Customer);
        return "Select count(1) as \"exist\" from PBXMOB.REPS where REP_ID = ?";
    }

    /**
     * Binds the constant 1920 as input and registers outputs 1 and 3, then prints only output 1 as
     * text. Errors are printed, not thrown, and finally releases the statement and the connection.
     */
    public void executeCall() {
        Connection conn = getConnection();
        String query = "{? = call PBXMOB.BAYOMI_TEST_FUNCTION(? , ?)}";
        CallableStatement statement = null;
        try {

            statement = conn.prepareCall(query);
            statement.registerOutParameter(1, Types.NUMERIC);
            statement.setInt(2, 1920);
            statement.registerOutParameter(3, Types.NUMERIC);
            statement.execute();
            String result =  statement.getString(1);
            System.out.println("Result of insert function: " + result);
            statement.close();

        } catch (Exception ex) {
            System.out.println("Result of insert function: " + ex);
        } finally {

            closeStatement(statement);
            closeConnection(conn);

        }

    }

}
