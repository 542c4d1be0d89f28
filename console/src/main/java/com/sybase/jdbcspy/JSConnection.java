package com.sybase.jdbcspy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;

/**
 * The Connection proxy of the JDBC Spy: every call is passed on to the driver's connection and
 * logged.
 */
class JSConnection extends JSBase implements InvocationHandler {

	private JSConnection(Connection connection) {
		super(connection);
	}

	/**
	 * @return a traced connection, or null for a null connection
	 */
	static Connection newInstance(Connection connection) {
		if (connection == null)
			return null;
		// The proxy implements Connection only, so casting it to a driver's own connection class
		// fails.
		return (Connection) Proxy.newProxyInstance(JSConnection.class.getClassLoader(),
				new Class<?>[] { Connection.class }, new JSConnection(connection));
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// args is null for methods without parameters, and InvocationInfo treats that as no
		// arguments.
		InvocationInfo ii = new InvocationInfo("Connection." + method.getName(), args);
		Object result = null;
		try {
			result = method.invoke(_passthru, args);
			return result;
		} catch (InvocationTargetException e) {
			ii.setThrowable(e.getCause());
			// The driver's own exception is rethrown, so callers see the SQLException rather than
			// the reflection wrapper.
			throw e.getCause();
		} finally {
			// Printing runs in finally, so every call logs a line, with result null when the call
			// threw.
			ii.print(result);
		}
	}
}
