package com.sybase.ase.logon;

import com.sybase.util.ReflectionProxyException;

import java.util.List;

/**
 * Uses reflection to encapsulate references to com.sybase.util.ds.uaf.SyUAF,
 * a utility class for discovering servers.
 * <p>Assume caller will catch ReflectionProxyException.
 * <p>A typical sequence would be:
 * <ol>
 * <li>call initAgent (starts agent discovery)
 * <li>call init (establishes search parameters)
 * <li>call discover
 * </ol>
 */
class SyUAFProxy extends MyReflectionProxy {

	SyUAFProxy() throws ReflectionProxyException{
		// The target class is named by string, so it need not be on the compile-time classpath;
		// loading failures surface as ReflectionProxyException.
		super("com.sybase.util.ds.uaf.SyUAF");
	}
	
	/**
	 * Execute a query to find servers that match the last 'init' call.
	 * @param refresh	passed through to SyUAF.discover.
	 * @return	the list of discovered servers.
	 * @throws ReflectionProxyException	if the method cannot be called.
	 */
	List<?> discover(boolean refresh) throws ReflectionProxyException {
		// The parameter type is the boxed Boolean class, so this finds only a discover method
		// declared with Boolean, not boolean.
		return (List<?>)invokeMethod("discover", new Class<?>[]{Boolean.class}, new Object[]{refresh});
	}
	
	/**
	 * Configure subsequent search parameters.
	 * @param subnet	the subnet entry point.
	 * @param subnetMask	the subnet mask to use when searching.
	 * @param name	the resource name pattern to accept.
	 * @throws ReflectionProxyException	if the method cannot be called.
	 */
	void init(String subnet, String subnetMask, String name) throws ReflectionProxyException{
	    // The values set here apply to the discover calls that follow.
	    invokeMethod("init", new Class<?>[]{String.class, String.class, String.class}, new Object[]{subnet, subnetMask, name});		
	}
	
	/**
	 * Calls SyUAF.initAgentDiscovery.
	 * @throws ReflectionProxyException	if the method cannot be called.
	 */
	void initAgent() throws ReflectionProxyException {
		// Per the call order described on the class, this is called before init and discover.
		invokeMethod("initAgentDiscovery", null, null);
	}
}
