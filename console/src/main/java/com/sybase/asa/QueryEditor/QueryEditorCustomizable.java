package com.sybase.asa.QueryEditor;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizerHost;

import java.util.EventListener;

import javax.swing.Icon;
import javax.swing.event.EventListenerList;

/**
 * The options of the query editor (a group of the options dialog of the editor and of the
 * programs that use it). The options are the query editor's preferences file of the dialect.
 */
public class QueryEditorCustomizable implements Customizable
{
    /** Listens to the query editor's options. */
    public interface Listener extends EventListener
    {
    }

    /** The options of the query editor of the database type. */
    public static QueryEditorCustomizable createCustomizable(QueryEditor.DatabaseType databaseType)
    {
        // Any type other than ASE, including null, gets the SA properties.
        return new QueryEditorCustomizable(databaseType == QueryEditor.DatabaseType.ASE
                ? new ASEQueryEditorProperties() : new SAQueryEditorProperties());
    }

    QueryEditorCustomizable(QueryEditorProperties properties)
    {
        _properties = properties;
    }

    public void addCustomizerListener(Listener listener)
    {
        _listeners.add(Listener.class, listener);
    }

    public CustomizationPage[] getCustomizationPages()
    {
        // Each call builds a new page and replaces the old one, so acceptChanges only reads the
        // page made last.
        _page = new QueryEditorCustomizationPage(_properties, this);
        return new CustomizationPage[] { _page };
    }

    public Icon getCustomizationGroupIcon()
    {
        return QueryEditor.QUERY_EDITOR_ICON;
    }

    public String getCustomizationGroupTitle()
    {
        return QueryEditor.getI18NMessage("queryeditor.customizationGroupTitle");
    }

    /** Stores the options of the page in the preferences file. */
    public void acceptChanges()
    {
        // The page is null until getCustomizationPages has been called. Then only the properties
        // as they stand are stored.
        if (_page != null)
            _page.acceptChanges();
        // Stores after the page has copied its choices, so the file gets them.
        _properties.store();
    }

    public void rejectChanges()
    {
        // Reloads the file, dropping any values set since the last store.
        _properties.load();
    }

    public CustomizerHost getCustomizerHost()
    {
        return _host;
    }

    public void setCustomizerHost(CustomizerHost host)
    {
        _host = host;
    }

    private final QueryEditorProperties _properties;
    private final EventListenerList _listeners = new EventListenerList();
    private QueryEditorCustomizationPage _page = null;
    private CustomizerHost _host = null;
}
