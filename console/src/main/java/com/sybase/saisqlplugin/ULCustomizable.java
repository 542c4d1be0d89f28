package com.sybase.saisqlplugin;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizerHost;

import java.awt.Image;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import sybase.isql.ISQLConnection;

/**
 * The customizable object of the UltraLite plugin.
 */
class ULCustomizable implements Customizable {
    private CustomizerHost      _host  = null;
    private ImageIcon           _icon  = null;
    private CustomizationPage[] _pages = null;
	private ISQLConnection		_connection;

	ULCustomizable(ISQLConnection ti) {
		_connection = ti;
	}

    /**
     * Get all customization pages as an array of customizationpage objects.
     * @return CustomizationPage[] array of customizationpage objects
     */
    public CustomizationPage[] getCustomizationPages() {
        // The pages are rebuilt on every call and stored in _pages so acceptChanges and
        // rejectChanges act on the latest set.
        ArrayList pages = new ArrayList();

        ULISQLPlugin plugin = ULISQLPlugin.getPlugin();

        // Add the ISQL Results page
        pages.add( new ResultsCustomizerPage( plugin, _connection, false ) );

        // Add the ISQL Commands page
        pages.add( new CommandsCustomizerPage( plugin, _connection ) );

        CustomizationPage[] values = new CustomizationPage[pages.size()];
        pages.toArray(values);
        _pages = values;

        return values;
    }

    /**
     * Get the icon for the PropertiesPanel (ex. results).
     * @return Icon the 16x16 icon for the Properties Panel
     */
    public Icon getCustomizationGroupIcon() {
        // The icon is built once and then reused.
        if( _icon == null ) {
            Image im = ULISQLPlugin.getPlugin().getPluginImage( 16 );
            _icon = new ImageIcon( im );
        }

        return _icon;
    }

    /**
     * Get the title for the PropertiesPanel (ex. results).
     * @return String the title for the Properties Panel
     */
    public String getCustomizationGroupTitle() {
        return ULISQLPlugin.getPlugin().getPluginName();
    }

    /**
     * Notify customizer to save changes to the connection. Optional (changes should be saved as they are made unless
     * otherwise specified). This allows the customizer to save any changes in the case that it cannot make changes as
     * they are requested.
     */
    @Override
    public void acceptChanges( ) {
        // _pages is set only by getCustomizationPages; calling this before it throws a
        // NullPointerException. Pages that are not Customizable are skipped.
        for( int i = 0; i < _pages.length; i++ ) {
            if( _pages[i] instanceof Customizable ) {
                ((Customizable)_pages[i]).acceptChanges();
            }
        }
    }

    /**
     * Notify customizer to revert changes to the connection that have not been accepted. Optional (changes should be
     * accepted as they are made). This allows the customizer to reverse any non-accepted changes in the case that it
     * cannot make changes as they are requested.
     */
    @Override
    public void rejectChanges( ) {
        // Same rule as acceptChanges: getCustomizationPages must have been called first.
        for( int i = 0; i < _pages.length; i++ ) {
            if( _pages[i] instanceof Customizable ) {
                ((Customizable)_pages[i]).rejectChanges();
            }
        }
    }

    /**
     * Get the customizer host.
     */
    public CustomizerHost getCustomizerHost( ) {
        return _host;
    }

    /**
     * Set the customizer host.
     */
    public void setCustomizerHost( CustomizerHost host ) {
        _host = host;
    }

}
