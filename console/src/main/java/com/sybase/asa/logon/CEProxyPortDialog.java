package com.sybase.asa.logon;

import java.awt.Window;

/**
 * The Windows Mobile proxy ports tool of the logon sources. Proxy ports are set up through the
 * Windows Mobile device software, which this build does not support, so the tool is never
 * offered.
 */
class CEProxyPortDialog {

	private CEProxyPortDialog() {
	}

	static boolean areProxyPortsSupported() {
		return false;
	}

	static void create(Window parent) {
	}
}
