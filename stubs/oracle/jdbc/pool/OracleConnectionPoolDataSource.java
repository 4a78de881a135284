package oracle.jdbc.pool;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.PooledConnection;

import oracle.jdbc.OracleTypes;

/*
 * Stand-in for the Oracle database (tests and the start only). The server settings are taken
 * and ignored: no network connection is opened. The pooled connection is one in-memory H2
 * database in Oracle mode, laid out by pbxmob.sql; each getConnection() hands out a handle
 * whose close() leaves it open. Calls are passed on in H2's form: "{call ? := f(..)}" becomes
 * "{? = call f(..)}", a result registered as CURSOR is read back by getObject as the call's
 * result set, and an OUT parameter after the first goes to H2 as NULL.
 */
public class OracleConnectionPoolDataSource {

    private static final String URL = "jdbc:h2:mem:pbxmob;MODE=Oracle;NON_KEYWORDS=VALUE,COUNT;"
            + "INIT=RUNSCRIPT FROM 'classpath:pbxmob.sql'";

    public OracleConnectionPoolDataSource() throws SQLException {
    }

    public void setDriverType(String driverType) {
    }

    public void setServerName(String serverName) {
    }

    public void setServiceName(String serviceName) {
    }

    public void setPortNumber(int portNumber) {
    }

    public void setUser(String user) {
    }

    public void setPassword(String password) {
    }

    public PooledConnection getPooledConnection() throws SQLException {
        Connection physical = DriverManager.getConnection(URL);
        return proxy(PooledConnection.class, (p, method, args) -> {
            switch (method.getName()) {
                case "getConnection":
                    return handle(physical);
                case "close":
                    physical.close();
                    return null;
                default:
                    return null; // event listeners: the stand-in sends no events
            }
        });
    }

    private static Connection handle(Connection physical) {
        return proxy(Connection.class, (p, method, args) -> {
            if (method.getName().equals("close")) {
                return null;
            }
            if (method.getName().equals("prepareCall") && args.length == 1) {
                String sql = ((String) args[0]).replaceFirst("\\{\\s*call\\s+\\?\\s*:=", "{? = call");
                return call(physical.prepareCall(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY));
            }
            return invoke(physical, method, args);
        });
    }

    private static CallableStatement call(CallableStatement statement) {
        boolean[] cursor = {false};
        return proxy(CallableStatement.class, (p, method, args) -> {
            if (method.getName().equals("registerOutParameter") && (Integer) args[0] > 1) {
                statement.setNull((Integer) args[0], Types.NULL);
                return null;
            }
            if (method.getName().equals("registerOutParameter") && (Integer) args[1] == OracleTypes.CURSOR) {
                cursor[0] = true;
                args[1] = Types.OTHER;
            }
            if (method.getName().equals("getObject") && cursor[0] && Integer.valueOf(1).equals(args[0])) {
                ResultSet result = statement.getResultSet();
                result.beforeFirst();
                return result;
            }
            return invoke(statement, method, args);
        });
    }

    private static Object invoke(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

}
