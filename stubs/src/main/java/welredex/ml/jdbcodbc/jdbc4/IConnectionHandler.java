// Stand-in (part of the driver stand-in, see IDriver): the connection the driver hands out. It
// passes every call on to the PostgreSQL connection, takes the two callbacks of IConnection (the
// stand-in server sends no messages and no file transfers to call back), and
// passes the SQL text of new statements through Dialect first. As on the product's server, a
// change of the isolation level inside a transaction takes effect from the next transaction.
package welredex.ml.jdbcodbc.jdbc4;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

final class IConnectionHandler implements InvocationHandler
{
    private final Connection _target;
    private Integer _pendingIsolation = null;

    private IConnectionHandler(Connection target) {
        _target = target;
    }

    static IConnection wrap(Connection target) {
        return (IConnection) Proxy.newProxyInstance(IConnection.class.getClassLoader(),
                new Class<?>[] { IConnection.class }, new IConnectionHandler(target));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if (name.equals("setASAMessageHandler") || name.equals("setSAValidateFileTransferCallback"))
            return null;
        if (name.equals("unwrap") && ((Class<?>) args[0]).isInstance(proxy))
            return proxy;
        if (name.equals("isWrapperFor") && ((Class<?>) args[0]).isInstance(proxy))
            return Boolean.TRUE;
        if (name.equals("nativeSQL"))
            return Dialect.statement((String) args[0]);
        if (name.equals("prepareStatement") || name.equals("prepareCall")) {
            Dialect.Translation t = Dialect.translate((String) args[0], _target);
            args[0] = t.sql;
            return Dialect.wrap((PreparedStatement) call(method, args), t, (Connection) proxy, _target,
                    name.equals("prepareCall") ? CallableStatement.class : PreparedStatement.class);
        }
        if (name.equals("getMetaData"))
            return metaData((DatabaseMetaData) call(method, args), (Connection) proxy, _target);
        if (name.equals("createStatement")) {
            // The vendor driver took result set types and concurrencies below JDBC's (the code passes
            // -100 as "the driver's default"): those get the defaults.
            if (args != null && args.length >= 2 && ((Integer) args[0] < ResultSet.TYPE_FORWARD_ONLY
                    || (Integer) args[1] < ResultSet.CONCUR_READ_ONLY))
                return Dialect.wrap(_target.createStatement(), (Connection) proxy, _target);
            return Dialect.wrap((Statement) call(method, args), (Connection) proxy, _target);
        }
        if (name.equals("setTransactionIsolation")) {
            try {
                _target.setTransactionIsolation((Integer) args[0]);
                _pendingIsolation = null;
            } catch (SQLException e) {
                if (_target.getAutoCommit())
                    throw e;
                _pendingIsolation = (Integer) args[0];
            }
            return null;
        }
        Object result = call(method, args);
        if ((name.equals("commit") || name.equals("rollback")) && _pendingIsolation != null) {
            _target.setTransactionIsolation(_pendingIsolation);
            _pendingIsolation = null;
        }
        return result;
    }

    /**
     * The metadata of the PostgreSQL connection, naming the server this driver stands in for. Its
     * procedures are all the functions and procedures (CALL runs either).
     */
    private static DatabaseMetaData metaData(final DatabaseMetaData target, final Connection proxy, final Connection connection) {
        return (DatabaseMetaData) Proxy.newProxyInstance(DatabaseMetaData.class.getClassLoader(),
                new Class<?>[] { DatabaseMetaData.class }, new InvocationHandler() {
                    public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                        String name = method.getName();
                        if (name.equals("getDatabaseProductName"))
                            return IDriver.PRODUCT_NAME;
                        if (name.equals("getDatabaseProductVersion"))
                            return IDriver.PRODUCT_VERSION;
                        if (name.equals("getDatabaseMajorVersion"))
                            return Integer.valueOf(IDriver.PRODUCT_VERSION.split("\\.")[0]);
                        if (name.equals("getDatabaseMinorVersion"))
                            return Integer.valueOf(IDriver.PRODUCT_VERSION.split("\\.")[1]);
                        if (name.equals("getConnection"))
                            return proxy;
                        if (name.equals("getProcedures"))
                            return procedures(connection, (String) args[1], (String) args[2]);
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    private static java.sql.ResultSet procedures(Connection connection, String schemaPattern, String namePattern)
            throws SQLException {
        PreparedStatement ps = connection.prepareStatement(
                "select null::text as procedure_cat, n.nspname as procedure_schem, p.proname as procedure_name,"
                + " null::text as reserved1, null::text as reserved2, null::text as reserved3,"
                + " d.description as remarks,"
                + " (case when p.prokind = 'p' or p.prorettype = 'void'::regtype then " + DatabaseMetaData.procedureNoResult
                + " else " + DatabaseMetaData.procedureReturnsResult + " end)::smallint as procedure_type,"
                + " p.proname || '_' || p.oid as specific_name"
                + " from pg_proc p join pg_namespace n on n.oid = p.pronamespace"
                + " left join pg_description d on d.objoid = p.oid and d.classoid = 'pg_proc'::regclass"
                + " where p.prokind in ('f', 'p') and n.nspname like coalesce(?, '%') and p.proname like coalesce(?, '%')"
                + " order by 2, 3");
        ps.setString(1, schemaPattern);
        ps.setString(2, namePattern);
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    private Object call(Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(_target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
