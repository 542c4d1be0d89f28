/*
 * Builds the options panel with the icon down column 0. Column 1 holds a text block, the interact
 * check box, a second text block and the start check box. Each text and mnemonic comes from the
 * provider's resources. ServiceWizPage5 reads the two check boxes through these package-visible
 * fields and enables or disables them.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;

import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

class ServiceWizPage5GO extends MLGridBagPanel {

    ServiceWizPage5GO(ProviderSupport ps) {
        // add an icon using the swing labels
        iconLabel.setIcon(
            new ImageIcon(MLImages.getServiceWizard()));

        add(iconLabel, 0, 0, 1, GridBagConstraints.REMAINDER, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

        welcome.setText(ps.getString("SERVICEW5_LABL_WELCOME")); //$NON-NLS-1$
        interactCheckBox.setText(ps.getString("SERVICEW5_BTTN_ALLOW")); //$NON-NLS-1$
        // The mnemonic is the first character of the resource string, so an empty string would
        // throw StringIndexOutOfBoundsException.
        interactCheckBox.setMnemonic(ps.getString("SERVICEW5_MNEM_ALLOW").charAt(0)); //$NON-NLS-1$
        welcome2.setText(ps.getString("SERVICEW5_LABL_WELCOME2")); //$NON-NLS-1$
        startCheckBox.setText(ps.getString("SERVICEW5_BTTN_START")); //$NON-NLS-1$
        startCheckBox.setMnemonic(ps.getString("SERVICEW5_MNEM_START").charAt(0)); //$NON-NLS-1$

        add(welcome, 1, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SPACE_INSETS, 0, 0);

        // Check boxes use fill NONE so they keep their preferred width, while the text blocks
        // stretch across the row.
        add(interactCheckBox, 1, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, MLGridBagPanel.INDENT_INSETS, 0, 0);

        add(welcome2, 1, 2, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SPACE_INSETS, 0, 0);

        // As the last row, with weight y 1.0, the start box takes the leftover height. This keeps
        // the other rows packed at the top.
        add(startCheckBox, 1, 3, 0, 0, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, MLGridBagPanel.INDENT_INSETS, 0, 0);

    }

    SQLAnyLabel iconLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel welcome = new SQLAnyMultiLineLabel();
    SQLAnyCheckBox interactCheckBox = new SQLAnyCheckBox();
    SQLAnyMultiLineLabel welcome2 = new SQLAnyMultiLineLabel();
    SQLAnyCheckBox startCheckBox = new SQLAnyCheckBox();
}
