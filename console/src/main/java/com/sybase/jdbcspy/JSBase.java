package com.sybase.jdbcspy;

/**
 * Base of the JDBC Spy proxies: each holds the JDBC object it passes calls on to, and logs every
 * call with InvocationInfo. The spy is active when the system property "com.sybase.jdbcspy" is
 * "true"; the log goes to standard error.
 */
public class JSBase {

	static final String ACTIVE_PROPERTY = "com.sybase.jdbcspy";

	protected final Object _passthru;

	protected JSBase(Object passthru) {
		_passthru = passthru;
	}

	/**
	 * @return true when JDBC calls are to be traced
	 */
	public static boolean isActive() {
		// The property is read on each call, so a change takes effect at once. It is true only
		// when the value is "true", case ignored.
		return Boolean.getBoolean(ACTIVE_PROPERTY);
	}
}
