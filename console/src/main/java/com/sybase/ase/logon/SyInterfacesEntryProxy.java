package com.sybase.ase.logon;

import com.sybase.util.ReflectionProxyException;

import java.util.ArrayList;
import java.util.List;

public class SyInterfacesEntryProxy extends MyReflectionProxy {
	
	/**
	 * Constructor for creating brand new instances of SyInterfacesEntry.
	 * @param hostname	the name of the host.
	 * @throws ReflectionProxyException	if the method cannot be called.
	 */
	SyInterfacesEntryProxy (String hostname) throws ReflectionProxyException{
		super("com.sybase.util.ds.interfaces.SyInterfacesEntry", new Class<?>[]{String.class}, new Object[]{hostname});
	}

	/**
	 * Constructor for wrapping existing SyInterfacesEntry instances.
	 * Use this to create a Proxy because it won't throw an exception.
	 * @param obj	the SyInterfacesEntry instance to wrap.
	 */
	SyInterfacesEntryProxy(Object obj) {
		super(obj);		
	}
	
	void addService(ServiceProxy s) {
		try {
			// The parameter type is taken from the runtime class of the wrapped object, so the
			// lookup matches only a method declared with exactly that class.
			invokeMethod("addService", new Class<?>[]{s.getObject().getClass()}, new Object[]{s.getObject()});
		} catch (ReflectionProxyException e) {
		}
	}
	
	List<?> getServices(){
		List<?> l = new ArrayList<Object>();
		try {
			// The fallback empty list is kept when the call fails, so callers never get an
			// exception, only an empty list.
			l = (List<?>)invokeMethod("getServices", new Class<?>[]{String.class}, new Object[]{"query"});
		} catch (ReflectionProxyException e) {
		}
		return l;
	}
	
	String getPort() {
		try {
			return invokeStringMethod("getPort", null, null);
		} catch (ReflectionProxyException e) {
			// A failed call yields an empty string instead of an exception.
			return "";
		}
	}
}
