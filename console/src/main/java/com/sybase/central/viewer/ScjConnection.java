package com.sybase.central.viewer;

import com.sybase.central.SCProvider;

/**
 * An open connection a plug-in registered, as listed in the Disconnect dialog; data is the key
 * handed back to the plug-in's disconnect.
 */
class ScjConnection {
	/**
	 * The plug-in whose disconnect receives data.
	 */
	SCProvider provider;
	String displayName;
	String description;
	Object data;
}
