/*
 * Builds the customizer dialog pages for an IQ connection: a results page and a commands page
 * bound to the IQ plugin instance, then the query editor's IQ pages, in that order; the final
 * array is also kept in the inherited _pages field.
 */
package com.sybase.saisqlplugin;

import com.sybase.asa.QueryEditor.QueryEditor;
import com.sybase.asa.QueryEditor.QueryEditorCustomizable;
import com.sybase.customization.CustomizationPage;

import java.util.ArrayList;

import sybase.isql.ISQLConnection;

class IQCustomizable extends SACustomizable {
	 IQCustomizable(ISQLConnection connection) {
	    super(connection);
	}
	
	/**
	 * Returns the instance recorded by the most recently constructed IQISQLPlugin, so it is null
	 * until one has been created.
	 */
	protected SAISQLPlugin getPlugin() {
		return IQISQLPlugin.getPlugin();
	}
	
	// return an arrays of customization pages that make up the customizer dialog
	public CustomizationPage[] getCustomizationPages() {
	    IQISQLPlugin plugin = (IQISQLPlugin)getPlugin();
        ArrayList<CustomizationPage> pages = new ArrayList<CustomizationPage>();

        pages.add(new ResultsCustomizerPage(plugin, _connection, true));
        pages.add(new CommandsCustomizerPage(plugin, _connection));

        // Add QueryEDitor specific customization pages.
        _queryEditorCustomizable  = QueryEditorCustomizable.createCustomizable(QueryEditor.DatabaseType.IQ);
        // Registers this object as a listener on the query editor customizable created just above.
        _queryEditorCustomizable.addCustomizerListener(this);
        CustomizationPage[] qeCusts = _queryEditorCustomizable.getCustomizationPages();

          for (int i = 0; i < qeCusts.length; ++i) {
                pages.add(qeCusts[i]);
          }
	
		CustomizationPage[] cpages = new CustomizationPage[pages.size()];
		pages.toArray(cpages);
		this._pages = cpages;
	
		return cpages;	
    }
}
