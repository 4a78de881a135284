package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

/*
 * Stand-in for the Oracle database (tests and the start only): the object type of a STRUCT.
 * The stand-in's database has no object types, so nothing is looked up.
 */
public class StructDescriptor {

    public static StructDescriptor createDescriptor(String name, Connection conn) throws SQLException {
        return new StructDescriptor();
    }

}
