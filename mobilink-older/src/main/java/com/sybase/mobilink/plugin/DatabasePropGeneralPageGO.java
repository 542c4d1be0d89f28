/*
 * Lays out the General tab of the database properties dialog: a large icon beside the database
 * name, a separator, and then type and version rows, each pairing a caption label with a value
 * label. DatabasePropPage1 casts this panel and sets the name, type and version value labels,
 * which is why those fields are package-private. Components are placed with GridBagConstraints
 * anchors and fills.
 */
package com.sybase.mobilink.plugin;

import static java.awt.GridBagConstraints.*;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import javax.swing.JSeparator;

import javax.swing.ImageIcon;

/**
 * General page of local database properties.
 */
class DatabasePropGeneralPageGO
    extends MLGridBagPanel
{
    /**
     * The icon image is fetched each time a panel is constructed.
     */
    SQLAnyLabel iconLabel              = new SQLAnyLabel ( new ImageIcon ( MLImages.getDbmlL() ) );
    SQLAnyLabel databaseNameLabel      = new SQLAnyLabel ();

    SQLAnyLabel typeLabel;
    SQLAnyLabel typeTextLabel;

    SQLAnyLabel versionLabel;
    SQLAnyLabel versionTextLabel;

    DatabasePropGeneralPageGO ( ProviderSupport ps )
    {
        add ( iconLabel,         0, 0, 1, 1, 0, 0, NORTHWEST, NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
        add ( databaseNameLabel, 1, 0, 0, 1, 0, 0, WEST, NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
        // The separator starts at column 0, fills horizontally and has a horizontal weight, so it
        // stretches to the panel's width.
        add ( new JSeparator (), 0, 1, 0, 1, 1, 0, WEST, HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0 );

        typeLabel           = new SQLAnyLabel ( ps.getString ( "DB_LABL_TYPE" ) );
        // This starting text from the resource bundle is replaced by the server name in
        // DatabasePropPage1.
        typeTextLabel       = new SQLAnyLabel ( ps.getString ( "DB_LABL" ) );

        add ( typeLabel,         0, 2, 1, 1, 0, 0, WEST, NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
        add ( typeTextLabel,     1, 2, 0, 1, 0, 0, WEST, NONE, SQLAnyPanelConstants.INSETS, 0, 0 );

        versionLabel     = new SQLAnyLabel ( ps.getString ( "DB_LABL_VERSION" ) );
        versionTextLabel = new SQLAnyLabel ();

        // The version row is the only one with vertical weight, so it takes the extra height, and
        // NORTHWEST keeps the content pinned to the top.
        add ( versionLabel,     0, 3, 1, 0, 0, 1, NORTHWEST, NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
        add ( versionTextLabel, 1, 3, 0, 0, 1, 1, NORTHWEST, NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
    }
}
