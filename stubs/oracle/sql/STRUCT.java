package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

/*
 * Stand-in for the Oracle database (tests and the start only): an object value, kept as its
 * attributes in order.
 */
public class STRUCT {

    final Object[] attributes;

    public STRUCT(StructDescriptor type, Connection conn, Object[] attributes) throws SQLException {
        this.attributes = attributes;
    }

}
