/*
 * Builds a parameterised query for status-0 vouchers of one owner, filtered by value and by any
 * subset of three provider ids, and calls a stored function that sends voucher SMS for a
 * transaction id. The select method clears the inherited parameters list and adds binds in
 * placeholder order, so it must run just before executeStatement reads that list.
 */
package galvetro;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class GetSN extends DBManager {

    /**
     * The three flag arguments must be Boolean objects, or the casts below throw
     * ClassCastException.
     */
    public String createSelectStatement(Object id_owner, Object Vodafone, Object Mobinil, Object Etisalat, Object value) {
        // Clearing drops binds left by an earlier statement on this object; the owner id is always
        // bind 1.
        parameters.clear();
        parameters.add(id_owner);
        String statement = "select v.SN , v.ID_OWNER ,(select pvt.id_v_providers_value "
                + "from PBXMOB.v_providers_values pvt where v.id_v_providers_values = pvt.id_v_providers_values)  as \"value\", "
                + "(select "
                + "'Vodafone' "
                + "from PBXMOB.v_providers pvt where pvt.id_v_providers = 15 and v.id_v_providers = pvt.id_v_providers "
                + "union all "
                + "select "
                + "'Mobinil' "
                + "from PBXMOB.v_providers pvt where pvt.id_v_providers = 16 and v.id_v_providers = pvt.id_v_providers "
                + "union all "
                + "select "
                + "'Etesalat' "
                + "from PBXMOB.v_providers pvt where pvt.id_v_providers = 17 and v.id_v_providers = pvt.id_v_providers "
                + ") "
                + "as \"provider\", "
                + "v.DAT_CREATION "
                + " from PBXMOB.vouchers v where v.status = 0 and v.id_owner in ( ? ) "
                + " and v.id_v_providers_values  in "
                + " (select pv.ID_V_Providers_values "
                + "from PBXMOB.v_providers_values pv where ";

        // Null or '*' means any value: no clause is added and no second bind. Otherwise the value
        // becomes bind 2, e.g. '50' adds 'pv.id_v_providers_value in ( ? ) and'.
        if (value != null && !value.equals("*")) {
            statement += " pv.id_v_providers_value in ( ? ) and ";
            parameters.add(value);
        }

        statement += " pv.id_v_providers in ( ";
        // Each chosen id is followed by a comma only when a later flag is also set. Flags true,
        // false, true therefore build ' 15 ' + ' , ' + ' 17 ' inside the list.
        if ((Boolean) Vodafone) {
            statement += " 15 ";
            if ((Boolean) Mobinil || (Boolean) Etisalat) {
                statement += " , ";
            }
        }

        if ((Boolean) Mobinil) {
            statement += " 16 ";
            if ((Boolean) Etisalat) {
                statement += " , ";
            }
        }

        if ((Boolean) Etisalat) {
            statement += " 17 ";
        }

        // Closes both the in-list and the subselect opened earlier in the string.
        statement += " ) ) ";
        System.out.println(statement);
        return statement;
    }

    @Override
    public String executeCall_SEND_voucher_SMS(String transID) {
        Connection conn = getConnection();
        String query = "{? = call SEND_voucher_SMS(?)}";
        CallableStatement statement = null;
        String result = "";
        try {
            statement = conn.prepareCall(query);
            statement.registerOutParameter(1, Types.VARCHAR);
            statement.setString(2, transID);
            statement.execute();
            result = statement.getString(1);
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
