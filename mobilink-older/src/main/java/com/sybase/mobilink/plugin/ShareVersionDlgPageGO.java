/*
 * Builds the two-row panel of the share-version dialog: a version caption with a combo box, and an
 * event caption with its value. ShareVersionDialog sets eventLabelFld's text and reads the combo
 * box through these package-level fields.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;

import java.awt.GridBagConstraints;

/**
 * The graphical wrapper for the page controller
 */
class ShareVersionDlgPageGO extends MLGridBagPanel
{
    /**
     * Version label.
     */
    SQLAnyLabel    versionLabel;

    /**
     * Version combobox.
     */
    SQLAnyComboBox versionComboBox;

    SQLAnyLabel    eventLabel;
    SQLAnyLabel    eventLabelFld;

    ShareVersionDlgPageGO(ProviderSupport ps)
    {
        // All GridBagLayout setup done here and used by
        // the ShareVersionDialog's wrapper. Define labels and text fields
        // using the appropriate factory methods.
        //

        versionLabel = new SQLAnyLabel(ps.getString("SHAREVERSION_LABL"));
        versionComboBox = new SQLAnyComboBox();
        // Ties the caption to the combo box, so the mnemonic (the first character of
        // SHAREVERSION_MNEM) moves focus to the list.
        versionLabel.setLabelFor(versionComboBox);
        versionLabel.setDisplayedMnemonic(
            ps.getString("SHAREVERSION_MNEM").charAt(0));

        eventLabel = new SQLAnyLabel(ps.getString("SHAREVERSION_LABL_EVENT"));
        eventLabelFld = new SQLAnyLabel();

        this.add(versionLabel, 0, 0, 1, 1, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            SQLAnyPanelConstants.INSETS, 0, 0);
        this.add(versionComboBox, 1, 0, 0, 1, 1, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            SQLAnyPanelConstants.INSETS, 0, 0);

        // Row 1 carries a vertical weight of 1 and height REMAINDER, so spare height goes below
        // the top rows and both rows stay at the top.
        this.add(eventLabel, 0, 1, 1, 0, 0, 1,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            SQLAnyPanelConstants.INSETS, 0, 0);

        this.add(eventLabelFld, 1, 1, 0, 0, 0, 1,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            SQLAnyPanelConstants.INSETS, 0, 0);
    }
}
