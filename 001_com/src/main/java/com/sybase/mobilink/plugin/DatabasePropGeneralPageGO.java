package com.sybase.mobilink.plugin;

import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASALabel;
import com.sybase.asa.ASASeparator;

import javax.swing.ImageIcon;

/**
 * General page of local database properties.
 */
class DatabasePropGeneralPageGO
    extends MLGridBagPanel
{
    /**
     * Fields are package-visible so DatabasePropPage1 can fill them in.
     */
    ASALabel iconLabel              = new ASALabel ( new ImageIcon ( MLImages.getDbmlL() ) );
    ASALabel databaseNameLabel      = new ASALabel ();

    ASALabel typeLabel;
    ASALabel typeTextLabel;

    ASALabel versionLabel;
    ASALabel versionTextLabel;

    DatabasePropGeneralPageGO ( ProviderSupport ps )
    {
        add ( iconLabel,         0, 0, 1, 1, 0, 0, NORTHWEST, NONE, ASAGOConstants.INSETS, 0, 0 );
        // Width 0 makes the name the last cell of its row.
        add ( databaseNameLabel, 1, 0, 0, 1, 0, 0, WEST, NONE, ASAGOConstants.INSETS, 0, 0 );
        add ( new ASASeparator (), 0, 1, 0, 1, 1, 0, WEST, HORIZONTAL, ASAGOConstants.INSETS, 0, 0 );

        // The type caption and value come from resources; DatabasePropPage1 replaces the value
        // text with the server name.
        typeLabel           = new ASALabel ( ps.getString ( "DB_LABL_TYPE" ) );
        typeTextLabel       = new ASALabel ( ps.getString ( "DB_LABL" ) );

        add ( typeLabel,         0, 2, 1, 1, 0, 0, WEST, NONE, ASAGOConstants.INSETS, 0, 0 );
        add ( typeTextLabel,     1, 2, 0, 1, 0, 0, WEST, NONE, ASAGOConstants.INSETS, 0, 0 );

        versionLabel     = new ASALabel ( ps.getString ( "DB_LABL_VERSION" ) );
        versionTextLabel = new ASALabel ();

        // Height 0 and weight y 1 make the version row the last row and give it the leftover
        // vertical space, keeping the rows above at the top.
        add ( versionLabel,     0, 3, 1, 0, 0, 1, NORTHWEST, NONE, ASAGOConstants.INSETS, 0, 0 );
        add ( versionTextLabel, 1, 3, 0, 0, 1, 1, NORTHWEST, NONE, ASAGOConstants.INSETS, 0, 0 );
    }
}
