package com.sybase.util;

/**
 * Master boolean for enabling the output of debugging messages.
 */
public interface DbgEnable {
	// Debugging output is disabled.
	static final boolean on = false;
}
