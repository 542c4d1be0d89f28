package com.sybase.ase.logon;

import com.sybase.util.ReflectionProxyException;

/**
 * Uses reflection to encapsulate references to com.sybase.util.ds.interfaces.Service, one network
 * address (host, port and an optional filter such as "ssl") of a server entry.
 */
public class ServiceProxy extends MyReflectionProxy {

	/**
	 * Creates a new service for the host and port. The port may be followed by ",filter".
	 * @throws ReflectionProxyException	if the service cannot be created.
	 */
	ServiceProxy(String host, String port) throws ReflectionProxyException {
		super("com.sybase.util.ds.interfaces.Service", new Class<?>[]{String.class, String.class}, new Object[]{host, port});
	}

	/**
	 * Wraps an existing Service instance.
	 */
	ServiceProxy(Object service) {
		super(service);
	}

	String getHost() {
		return callMethod("getHost");
	}

	String getPort() {
		return callMethod("getPort");
	}

	String getFilter() {
		return callMethod("getFilter");
	}

	boolean hasPort() {
		// An empty port counts as no port.
		return !getPort().isEmpty();
	}

	boolean isSSL() {
		// The comparison ignores case, and a null filter is never SSL.
		return ASEConnectionInfo.SSL_FILTER.equalsIgnoreCase(getFilter());
	}
}
