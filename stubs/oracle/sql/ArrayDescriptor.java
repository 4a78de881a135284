package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

/*
 * Stand-in for the Oracle database (tests and the start only): the collection type of an ARRAY.
 * The stand-in's database has no collection types, so nothing is looked up.
 */
public class ArrayDescriptor {

    public static ArrayDescriptor createDescriptor(String name, Connection conn) throws SQLException {
        return new ArrayDescriptor();
    }

}
