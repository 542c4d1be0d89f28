/*
 * Builds a grid panel with the wizard icon running down column 0, and in column 1 a labelled
 * multi-line text area and a read-only labelled path field. All texts and mnemonics come from the
 * provider's string resources. The components are package-visible fields, so a page controller in
 * this package can reach them.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

class ServiceWizPage3GO extends MLGridBagPanel {

    ServiceWizPage3GO(ProviderSupport ps) {
        // add an icon using the swing labels
        iconLabel.setIcon(
            new ImageIcon(MLImages.getServiceWizard()));

        // The icon sits in column 0 with a height of REMAINDER so that it runs beside every later
        // row. Zero weights keep that column from growing.
        add(iconLabel, 0, 0, 1, GridBagConstraints.REMAINDER, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

        switchLabel.setText(ps.getString("SERVICEW3_LABL_SWITCH")); //$NON-NLS-1$
        switchLabel.setLabelFor(switchTxtArea);
        // The mnemonic is the first character of the resource string, so an empty string would
        // throw StringIndexOutOfBoundsException here.
        switchLabel.setDisplayedMnemonic(ps.getString("SERVICEW3_MNEM_SWITCH").charAt(0)); //$NON-NLS-1$
        add(switchLabel, 1, 0, 0, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        
        switchTxtArea.getScrollPane().setPreferredSize(new Dimension(300, 80));
        // The scroll pane, not the area itself, is placed in the grid. Its weight y of 1.0 with
        // fill BOTH makes this the row that takes any extra height.
        add(switchTxtArea.getScrollPane(), 1, 1, 0, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, MLGridBagPanel.S_I_INSETS, 0, 0);

        pathLabel.setText(ps.getString("SERVICEW3_LABL_PATH")); //$NON-NLS-1$
        pathLabel.setLabelFor(pathTxtFld);
        pathLabel.setDisplayedMnemonic(ps.getString("SERVICEW3_MNEM_PATH").charAt(0)); //$NON-NLS-1$

        // The path field is display-only, so the user cannot type into it.
        pathTxtFld.setEditable(false);
        add(pathLabel, 1, 2, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        add(pathTxtFld, 1, 3, 0, 0, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, MLGridBagPanel.INDENT_INSETS, 0, 0);
    }

    SQLAnyLabel iconLabel = new SQLAnyLabel();
    SQLAnyLabel switchLabel = new SQLAnyLabel();
    SQLAnyTextArea switchTxtArea = new SQLAnyTextArea();
    SQLAnyLabel pathLabel = new SQLAnyLabel();
    SQLAnyTextField pathTxtFld = new SQLAnyTextField();
}
