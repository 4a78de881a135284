/*
 * Holds one Oracle pooled connection, created once in a static initializer, and hands out logical
 * connections from it. If setup fails, the error is printed and pc stays null, so each later
 * getConnection throws SQLException. closePooledConnections closes that one shared connection for
 * every caller.
 */
package galvetro;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.PooledConnection;

import oracle.jdbc.pool.OracleConnectionPoolDataSource;

class JDBCUtils {

  private static final String CACHE_NAME = "MYCACHE";
  private static OracleConnectionPoolDataSource ods = null;
  private static PooledConnection pc;

  static {
    try {
        try {
            // A missing driver class is only printed; setup carries on, and any resulting failure
            // surfaces as an SQLException below.
            Class.forName("oracle.jdbc.driver.OracleDriver");
        } catch (ClassNotFoundException ex) {
            System.out.println(ex);
        }
      ods = new OracleConnectionPoolDataSource();
      ods.setDriverType("thin");
       
      ods.setServerName("db001.example");
      ods.setServiceName("appdb");

      ods.setPortNumber(1521);

       
     
      ods.setUser("backoffice");
         
      ods.setPassword("CHANGE_ME");

      // Opens the single physical connection that every caller shares.
      pc = ods.getPooledConnection();
    } catch (SQLException e) {
           System.out.println(e);
    }
  }

  /*
   * The utility class should have a private constructor!
   */
  private JDBCUtils() {
  }

  public static Connection getConnection() throws SQLException {
    return getConnection("env. unspecified");
  }

  /**
   * Each call returns a handle from the same PooledConnection. Under the JDBC PooledConnection
   * contract, a new handle closes any handle still open, so callers should not hold two at once.
   */
  public static Connection getConnection(String env) throws SQLException {
      
      
    if (pc == null) {
      throw new SQLException("OracleDataSource is null.");
    }
    
    
    return pc.getConnection();
  }

  /**
   * Does nothing when setup left pc null.
   */
  public static void closePooledConnections() throws SQLException {
    if (pc != null){
        
        pc.close();
        
    
    }
    
  }

}
