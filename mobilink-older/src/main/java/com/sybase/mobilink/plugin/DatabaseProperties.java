package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;

/**
 * Dialog controller that displays the properties for database.
 */
public class DatabaseProperties
    extends DefaultSCDialogController
    implements MLResourceConstants
{


    /**
     * Creates a new instance of DatabaseProperties.
     *
     * @param sc
     *            the dialog support this dialog controller depends on.
     * @param provider
     *            the MobiLink provider.
     * @param db
     *            the Database whose properties are displayed.
     */
    protected DatabaseProperties( SCDialogSupport sc, MLPlugin provider,
            Database db )
    {
        // Pages are passed as null here and filled in below, after the super call.
        super ( sc, (SCPageController[]) null,
                   2 );

        try {
            // Any failure while building the page is swallowed, which can leave the array with a
            // null entry.
            _pageControllers = new SCPageController [1];

            DatabasePropGeneralPageGO page1 = new DatabasePropGeneralPageGO ( provider.getProviderSupport() );
            _pageControllers [0] = new DatabasePropPage1( sc, page1,
                    provider, db );
        } catch ( Exception e ) {
        }
    }

}
