package com.sybase.saisqlplugin;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizerHost;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import sybase.isql.ISQLConnection;

/**
 * This object provides a set of customization pages that configure
 * the HANA plugin preference settings.
 */
class HANACustomizable implements Customizable {
	private CustomizerHost _host = null;
	private ISQLConnection _connection;
	private ImageIcon _icon = null;
	private CustomizationPage[] _pages = null;

	/**
	 * Create an HANACustomizable for the specified connection.
	 *
	 * @param			connection the connection's identifier
	 */
	HANACustomizable(ISQLConnection connection) {
		_connection = connection;
	}

	/* (non-Javadoc)
	 * @see com.sybase.customization.Customizable#getCustomizationPages()
	 */
	public CustomizationPage[] getCustomizationPages() {
		// Pages are rebuilt on every call, replacing the array that accept and reject walk.
		HANAPlugin plugin = HANAPlugin.getPlugin();
		_pages = new CustomizationPage[] {
			new ResultsCustomizerPage(plugin, _connection, true),
			new CommandsCustomizerPage(plugin, _connection) };

		return _pages;
	}

	/* (non-Javadoc)
	 * @see com.sybase.customization.Customizable#getCustomizationGroupIcon()
	 */
	public Icon getCustomizationGroupIcon() {
		// The icon is built once on first use and reused after.
		if (_icon == null) {
			Image image = HANAPlugin.getPlugin().getPluginImage(16);
			_icon = new ImageIcon(image);
		}
		return _icon;
	}

	/* (non-Javadoc)
	 * @see com.sybase.customization.Customizable#getCustomizationGroupTitle()
	 */
	public String getCustomizationGroupTitle() {
		return HANAPlugin.getPlugin().getPluginName();
	}

	/* (non-Javadoc)
	 * @see com.sybase.customization.Customizable#acceptChanges()
	 */
	public void acceptChanges() {
		// _pages is null until getCustomizationPages has run, so this must not be called before
		// it.
		for(int i = 0; i < _pages.length; i++) {
			if( _pages[i] instanceof Customizable ) {
				((Customizable)_pages[i]).acceptChanges();
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sybase.customization.Customizable#rejectChanges()
	 */
	public void rejectChanges()	{
		for(int i = 0; i < _pages.length; i++) {
			if( _pages[i] instanceof Customizable ) {
				((Customizable)_pages[i]).rejectChanges();
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sybase.customization.Customizable#getCustomizerHost()
	 */
	public CustomizerHost getCustomizerHost() {
		return _host;
	}

	/* (non-Javadoc)
	 * @see com.sybase.customization.Customizable#setCustomizerHost(com.sybase.customization.CustomizerHost)
	 */
	public void setCustomizerHost(CustomizerHost host) {
		_host = host;
	}
}
