package com.sybase.central;

/**
 * A plug-in that names its command ids for the usage counters.
 */
public interface SCTrackableProvider {
	/**
	 * The name counted for one of the plug-in's own command ids.
	 */
	String getCommandName(int commandId);
}
