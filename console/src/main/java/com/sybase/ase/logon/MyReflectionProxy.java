/*
 * A ReflectionProxy subclass that uses the shared static class loader when none is given and adds
 * two invokers that catch ReflectionProxyException and return a fallback value.
 */
package com.sybase.ase.logon;

import com.sybase.util.ReflectionProxy;
import com.sybase.util.ReflectionProxyException;

public class MyReflectionProxy extends ReflectionProxy {

	/**
	 * Used by the constructors that take no loader argument, so it must be set before they run.
	 */
	static ClassLoader _classLoader = null;
	
	public MyReflectionProxy(String className, Class parameterTypes[],
			Object parameterValues[]) throws ReflectionProxyException {
		super(className, parameterTypes, parameterValues, _classLoader);
	}

	public MyReflectionProxy(String className, Class parameterTypes[],
			Object parameterValues[], ClassLoader classLoader)
			throws ReflectionProxyException {
		super(className, parameterTypes, parameterValues, classLoader);
	}

	public MyReflectionProxy(String referenceName)
			throws ReflectionProxyException {
		super(referenceName, null, null, _classLoader);
	}

	public MyReflectionProxy(Object referenceObject) {
		super(referenceObject);
	}

	// call the method
	public final String callMethod(String methodName) {
		try {
			return invokeStringMethod(methodName, null, null);
		} catch (ReflectionProxyException rpe) {
		}
		// Any ReflectionProxyException gives an empty string.
		return "";
	}

	public final boolean callBooleanMethod(String methodName, boolean defaultValue) {
		try {
			Object obj = invokeMethod(methodName, null, null);

			if (obj == null)
				return defaultValue;

			// A non-Boolean result throws ClassCastException, which is not caught here.
			return ((Boolean)obj).booleanValue();
		} catch (ReflectionProxyException rpe) {}
		return defaultValue;
	}
}
