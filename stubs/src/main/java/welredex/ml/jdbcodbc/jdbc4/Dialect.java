// Stand-in (part of the driver stand-in, see IDriver): turns the SQL the code sends to the
// product's server into SQL that the stand-in PostgreSQL database runs.
package welredex.ml.jdbcodbc.jdbc4;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Statement;
import java.util.Locale;

final class Dialect
{
    private Dialect() {
    }

    static String translate(String sql) {
        String s = sql.trim();
        String lower = s.toLowerCase(Locale.ROOT);
        // A procedure that returns rows is a set-returning function in the stand-in database.
        if (lower.startsWith("call "))
            return "select * from " + s.substring(5);
        return sql;
    }

    /** A statement whose SQL text goes through translate before it runs. */
    static Statement wrap(final Statement target) {
        return (Statement) Proxy.newProxyInstance(Statement.class.getClassLoader(), new Class<?>[] { Statement.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (args != null && args.length > 0 && args[0] instanceof String
                                && (method.getName().startsWith("execute") || method.getName().equals("addBatch")))
                            args[0] = translate((String) args[0]);
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }
}
