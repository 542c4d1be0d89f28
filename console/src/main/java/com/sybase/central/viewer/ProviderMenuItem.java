package com.sybase.central.viewer;

/**
 * What a viewer command id bound to a plug-in's menu item stands for: the plug-in and the
 * item's own command id.
 */
class ProviderMenuItem {
	/**
	 * A new instance holds null and 0 until these are set; nothing checks them.
	 */
	ProviderEntry providerEntry;
	int providerMenuCmdId;
}
