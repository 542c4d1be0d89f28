/*
 * Gathers the option pages that Interactive SQL shows for SQL Anywhere and passes accept and
 * reject requests on to them. getCustomizationPages builds the results and execution pages, then
 * creates a query editor customizable, registers this object as its listener and appends its
 * pages, caching the combined array in _pages. acceptChanges and rejectChanges depend on that
 * cache and on _queryEditorCustomizable, so they must only run after getCustomizationPages has
 * been called.
 */
package com.sybase.saisqlplugin;

import com.sybase.asa.QueryEditor.QueryEditor;
import com.sybase.asa.QueryEditor.QueryEditorCustomizable;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizerHost;

import java.awt.Image;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import sybase.isql.ISQLConnection;

class SACustomizable
implements com.sybase.customization.Customizable,
           QueryEditorCustomizable.Listener
{
    SACustomizable(ISQLConnection isqlc)
    {
        _connection = isqlc;
    }


    protected SAISQLPlugin getPlugin()
    {
        return SAISQLPlugin.getPlugin();
    }


    //////////////////////////////////////////////////////
    ////// Customizable implementation
    //////////////////////////////////////////////////////


    public CustomizationPage[] getCustomizationPages()
    {
        SAISQLPlugin saPlugin = getPlugin();
        ArrayList pages = new ArrayList();

        // Results
        pages.add(new ResultsCustomizerPage(saPlugin, _connection, true));
        
        // Execution
        pages.add(new CommandsCustomizerPage(saPlugin, _connection));

        // Each call makes a fresh query editor customizable, replacing the reference to any
        // earlier one.
        _queryEditorCustomizable =
        QueryEditorCustomizable.createCustomizable(QueryEditor.DatabaseType.SQL_ANYWHERE); 
        
        _queryEditorCustomizable.addCustomizerListener(this);

        CustomizationPage[] qePages = _queryEditorCustomizable.getCustomizationPages();
        for (int i=0;i<qePages.length;i++) pages.add(qePages[i]);

        CustomizationPage[] allPages = new CustomizationPage[pages.size()];
        pages.toArray(allPages);
        // Cached so that acceptChanges and rejectChanges walk exactly the pages the host was
        // given.
        return _pages = allPages;
    }


    protected CustomizationPage[] _pages = null;

    public boolean showCustomizerHelp(String topic)
    {
        LocalHelpManager.showHelp(null, topic);
        // Always reports that help was handled.
        return true;
    }

    public Icon getCustomizationGroupIcon()
    {
        // The icon is built once from the 16-pixel plugin image and reused on later calls.
        if (_icon == null) {
            Image image = getPlugin().getPluginImage(16);
            _icon = new ImageIcon(image);
        }

        return _icon;
    }

    // All data is accepted an stored in the Customizable pages. No need to duplicate it here.
    public void acceptChanges()
    {
        for (int i=0;i<_pages.length;i++) {
            // Only pages that also implement Customizable receive the call; others are skipped.
            if (_pages[i] instanceof Customizable)
                ((Customizable) _pages[i]).acceptChanges();
        }
        // The query editor customizable is told separately, after its pages have been walked.
        _queryEditorCustomizable.acceptChanges();
    }


    public void rejectChanges()
    {
        for (int i=0;i<_pages.length;i++) {
            if (_pages[i] instanceof Customizable)
                ((Customizable) _pages[i]).rejectChanges();
        }
        
        _queryEditorCustomizable.rejectChanges();
    }

    
    public CustomizerHost getCustomizerHost()
    {
        return _host;
    }


    public void setCustomizerHost(CustomizerHost chost)
    {
        _host = chost;
    }


    public String getCustomizationGroupTitle() {return getPlugin().getPluginName();}

    private CustomizerHost _host = null;
    private ImageIcon _icon = null; // Image/Icon for the customization group.
    
    protected QueryEditorCustomizable _queryEditorCustomizable = null;
    protected ISQLConnection _connection;
}
