package oracle.sql;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Map;

/*
 * Stand-in for the Oracle database (tests and the start only): a collection of STRUCTs, bound
 * to the H2 database as an array of their attribute arrays.
 */
public class ARRAY implements Array {

    private final Object[] elements;

    public ARRAY(ArrayDescriptor type, Connection conn, Object elements) throws SQLException {
        this.elements = (Object[]) elements;
    }

    /**
     * Here getArray returns each element's attribute array and ignores the descriptor and
     * connection, while Oracle's ARRAY returns the STRUCT elements themselves; the other Array
     * methods throw instead of working.
     */
    public Object getArray() {
        Object[] rows = new Object[elements.length];
        for (int i = 0; i < elements.length; i++) {
            rows[i] = ((STRUCT) elements[i]).attributes;
        }
        return rows;
    }

    public String getBaseTypeName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getBaseType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getArray(Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getArray(long index, int count) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getArray(long index, int count, Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getResultSet() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getResultSet(long index, int count) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void free() { }

}
