package com.sybase.jdbcspy;

import java.io.PrintStream;
import java.util.Arrays;

/**
 * One traced JDBC call: the calling proxy method (found from the stack), its arguments, and the
 * exception it threw, if any. print writes "Class.method(args) = result" to the log, or
 * "... threw exception" when the call failed.
 */
class InvocationInfo {

	/**
	 * One log is shared by all instances and can be reached from the package, so reassigning it
	 * redirects the whole spy log.
	 */
	static PrintStream _log = System.err;

	private final String _method;
	private final Object[] _args;
	private Throwable _throwable = null;

	/**
	 * The call is named after the method that created it, e.g. a caller a.b.C.m is logged as
	 * "C.m".
	 */
	InvocationInfo(Object... args) {
		this(callerName(), args);
	}

	InvocationInfo(String method, Object[] args) {
		_method = method;
		// Proxies pass null args for methods without parameters, and an empty array prints as
		// "()".
		_args = args == null ? new Object[0] : args;
	}

	private static String callerName() {
		// The first frames belong to callerName and this class's constructors, so the first other
		// frame is the proxy method. A nested class keeps its '$' in the name.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		for (StackTraceElement e : stack) {
			if (!e.getClassName().equals(InvocationInfo.class.getName()))
				return e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1) + '.' + e.getMethodName();
		}
		return "?";
	}

	void setThrowable(Throwable t) {
		_throwable = t;
	}

	void print(Object result) {
		StringBuilder sb = new StringBuilder(_method).append('(');
		for (int i = 0; i < _args.length; i++) {
			if (i > 0)
				sb.append(", ");
			Object a = _args[i];
			// Only Object[] arguments are expanded, and only one level deep. Primitive arrays
			// print through String.valueOf as type and hash.
			sb.append(a instanceof Object[] ? Arrays.toString((Object[]) a) : String.valueOf(a));
		}
		sb.append(')');
		if (_throwable != null)
			sb.append(" threw ").append(_throwable);
		else
			sb.append(" = ").append(result);
		// All instances share one lock, so lines from concurrent calls come out whole and in
		// sequence.
		synchronized (InvocationInfo.class) {
			_log.println(sb);
		}
	}
}
