// Stand-in (part of the driver stand-in, see IDriver): the connection the driver hands out. It
// passes every call on to the PostgreSQL connection, keeps the two callbacks of IConnection, and
// passes the SQL text of new statements through Dialect first.
package welredex.ml.jdbcodbc.jdbc4;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.Statement;

final class IConnectionHandler implements InvocationHandler
{
    private final Connection _target;
    private ASAMessageHandler _messageHandler;
    private SAValidateFileTransferCallback _fileTransferCallback;

    private IConnectionHandler(Connection target) {
        _target = target;
    }

    static IConnection wrap(Connection target) {
        return (IConnection) Proxy.newProxyInstance(IConnection.class.getClassLoader(),
                new Class<?>[] { IConnection.class }, new IConnectionHandler(target));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if (name.equals("setASAMessageHandler")) {
            _messageHandler = (ASAMessageHandler) args[0];
            return null;
        }
        if (name.equals("setSAValidateFileTransferCallback")) {
            _fileTransferCallback = (SAValidateFileTransferCallback) args[0];
            return null;
        }
        if (name.equals("unwrap") && ((Class<?>) args[0]).isInstance(proxy))
            return proxy;
        if (name.equals("isWrapperFor") && ((Class<?>) args[0]).isInstance(proxy))
            return Boolean.TRUE;
        if (name.equals("nativeSQL"))
            return Dialect.statement((String) args[0]);
        if (name.equals("prepareStatement") || name.equals("prepareCall")) {
            Dialect.Translation t = Dialect.translate((String) args[0]);
            args[0] = t.sql;
            return Dialect.wrap((PreparedStatement) call(method, args), t, (Connection) proxy,
                    name.equals("prepareCall") ? CallableStatement.class : PreparedStatement.class);
        }
        if (name.equals("getMetaData"))
            return metaData((DatabaseMetaData) call(method, args), (Connection) proxy);
        if (name.equals("createStatement"))
            return Dialect.wrap((Statement) call(method, args), (Connection) proxy);
        return call(method, args);
    }

    /**
     * The metadata of the PostgreSQL connection, naming the server this driver stands in for.
     */
    private static DatabaseMetaData metaData(final DatabaseMetaData target, final Connection connection) {
        return (DatabaseMetaData) Proxy.newProxyInstance(DatabaseMetaData.class.getClassLoader(),
                new Class<?>[] { DatabaseMetaData.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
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
                            return connection;
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    private Object call(Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(_target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
