package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Database;
import com.sybase.util.SybLabel;

import javax.swing.JPanel;

/**
 * Page controller for the general page of local database properties.
 */
class DatabasePropPage1
    extends DefaultSCPageController
    implements MLResourceConstants
{
    /** The provider support object for this plug-in. */
    private ProviderSupport _ps;

    /**
     * Creates a new instance of DatabasePropPage1.
     *
     * @param sc
     *            the dialog support this page controller depends on.
     * @param titlePanel
     *            the page panel.
     * @param provider
     *            the MobiLink provider.
     * @param db
     *            the Database whose properties are displayed.
     * @exception Exception
     *            thrown if the page panel cannot be populated.
     */
    protected DatabasePropPage1 ( SCDialogSupport sc, JPanel titlePanel,
            MLPlugin provider, Database db )
        throws Exception
    {
        // The page title comes from the TABP_GENERAL resource.
        super( sc, titlePanel, ProviderSupport.get(provider).getString (
                "TABP_GENERAL" ) );

        _ps = ProviderSupport.get(provider);

        // The cast requires the caller to pass a DatabasePropGeneralPageGO; any other panel throws
        // ClassCastException.
        DatabasePropGeneralPageGO page1 = (DatabasePropGeneralPageGO) titlePanel;

        ((SybLabel)page1.databaseNameLabel).setText( db.getDisplayName() );

        ((SybLabel)page1.typeTextLabel).setText( db.getServerName() );

        ((SybLabel)page1.versionTextLabel).setText( db.getProductVersion() );
   }

    /**
     * Called when the user clicks help for local database properties.
     *
     * This method launches help for local database properties.
     */
    public void onHelp ()
    {
        _ps.showHelpIndex ( "MLH_PROP_DB_GEN", _dialogSupport );
    }
}
