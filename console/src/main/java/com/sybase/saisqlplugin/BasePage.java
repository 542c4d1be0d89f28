/*
 * Provides a base Swing panel for settings pages that serves as its own single customization page,
 * holding the connection, resource bundle and plugin it was built with. Subclasses must supply
 * acceptChanges. Calling destroy removes the child components and drops the connection and plugin
 * references, so no call should rely on them afterwards. Static helpers turn raw string settings
 * into typed values, falling back to a default.
 */
package com.sybase.saisqlplugin;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.DialogUtils;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;

import sybase.isql.ISQLConnection;

abstract class BasePage extends JPanel implements Customizable, CustomizationPage {

	protected ISQLConnection _connection;

	protected SABundleBase _bundle;

	protected BasePlugin _plugin;

	BasePage(BasePlugin p, ISQLConnection isqlCon) {
		_connection = isqlCon;
		_bundle = SABundleBase.getBundle();
		_plugin = p;
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		setLayout(new GridBagLayout());
	}

	public CustomizationPage[] getCustomizationPages() {
		return new CustomizationPage[] {this};
	}

	public Icon getCustomizationGroupIcon() {
		return null;
	}

	public String getCustomizationGroupTitle() {
		return getTitle();
	}

	public void rejectChanges() {
	}

	public abstract void acceptChanges();

	public CustomizerHost getCustomizerHost() {
		return null;
	}

	public void setCustomizerHost(CustomizerHost host) {
	}

	public Component getComponent() {
		return this;
	}

	public void initialize() {
	}

	public void destroy() {
		DialogUtils.removeComponents(this);
		_connection = null;
		_plugin = null;
	}

	public boolean validateChanges() {
		return true;
	}

	protected static String decodeString(final String s,
			final String defaultVal) {
		String retVal = s;
		if (retVal == null || retVal.length() == 0) {
			retVal = defaultVal;
		}
		return retVal;
	}

	protected static int decodeInt(String str, int defaultVal) {
		int v = defaultVal;

		if (str != null) {
			try {
				// Integer.decode reads prefixes, so "0x1F" gives 31 and "010" gives octal 8. An
				// empty or malformed string falls back to defaultVal.
				v = Integer.decode(str);
			} catch (NumberFormatException nfe) {
				v = defaultVal;
			}
		}
		return v;
	}

	protected static boolean decodeBoolean(String s, boolean defaultVal) {
		boolean retVal = defaultVal;
		if (s != null && s.length() != 0) {
			// Only "1" or "on" in any case count as true, so "true" or "yes" yield false rather
			// than the default.
			retVal = s.equals("1") || s.equalsIgnoreCase("on");
		}
		return retVal;
	}
}
