/*
 * Wraps a reflected server-entry object and exposes its data through typed getters. Each getter
 * forwards to a named method through callMethod or callBooleanMethod. Port text is parsed into an
 * Integer, and entries sort case-insensitively by their concatenated name, host, port and version.
 */
package com.sybase.ase.logon;

import com.sybase.util.ReflectionProxyException;

public class SyUAFASEEntryProxy extends MyReflectionProxy implements Comparable<SyUAFASEEntryProxy> {

	SyUAFASEEntryProxy(Object hinfo) {
		super(hinfo);
	}
	
	public String getName() {
		return callMethod("getName");
	}
	
	public String getHostName() {
		return callMethod("getHostName");
	}
	
	/**
	 * If the port text is not a decimal integer, for example "" or "abc", the result is -1 instead
	 * of an exception.
	 */
	public Integer getPortNumber() {
		String portNumberStr = callMethod("getPortNumber");
		try {
			return Integer.valueOf(portNumberStr);
		} catch (NumberFormatException e){
			return -1;
		}
	}
	
	public String getVersion(){
		return callMethod("getVersionNumber");
	}
	
	public String getStatus(){
		return callMethod("getStatus");
	}
	
	public boolean isRunning(){
		return callBooleanMethod("isRunning", false);
	}
	
	public String getOperatingSystem(){
		return callMethod("getHostOperatingSystem");
	}
	
	public String getPlatform(){
		return callMethod("getHostPlatform");
	}
	
	public String getVersionString(){
		return callMethod("getVersionString");
	}
	
	public String getRMIPort(){
		return callMethod("getRMIPort");
	}
	
	public void start(String user, char[] pw) throws ReflectionProxyException{
		invokeStringMethod("start", new Class<?>[]{String.class, char[].class}, new Object[]{user, pw});
	}
	
	@Override
	public String toString(){
		return getName()+getHostName()+getPortNumber()+getVersion();
	}
	
	@Override
	public int compareTo(SyUAFASEEntryProxy that) {
		// Upper-casing both sides makes an entry whose text starts "alpha" compare equal in
		// position to one starting "ALPHA".
		return this.toString().toUpperCase().compareTo(that.toString().toUpperCase());
	}	
	
}
