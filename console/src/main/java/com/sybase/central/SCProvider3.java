/*
 * Extends the plug-in contract with an icon for the plug-in itself.
 */
package com.sybase.central;

import javax.swing.Icon;

public interface SCProvider3 extends SCProvider2 {
	Icon getProviderIcon();
}
