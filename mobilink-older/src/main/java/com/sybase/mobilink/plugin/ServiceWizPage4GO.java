/*
 * Lays out the account page on a grid. The wizard icon runs down column 0, then come two text
 * blocks and two grouped radio buttons, with the user combo box beside the second button. The
 * password and confirmation rows sit below, each label in column 1 and its field in column 2.
 * Texts and mnemonics come from the provider's string resources. ServiceWizPage4 takes these
 * package-visible components and does all the enabling and reading, so this class only builds and
 * places them.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

class ServiceWizPage4GO extends MLGridBagPanel {
    ServiceWizPage4GO(ProviderSupport ps) {
        // add an icon using the swing labels
        iconLabel.setIcon(
            new ImageIcon(MLImages.getServiceWizard()));

        add(iconLabel, 0, 0, 1, GridBagConstraints.REMAINDER, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

        welcome.setText(ps.getString("SERVICEW4_LABL_WELCOME")); //$NON-NLS-1$
        add(welcome, 1, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

        welcome2.setText(ps.getString("SERVICEW4_LABL_WELCOME2")); //$NON-NLS-1$
        add(welcome2, 1, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

        localRBtn.setText(ps.getString("SERVICEW4_BTTN_LOCAL")); //$NON-NLS-1$
        // The mnemonic is the first character of the resource string, so an empty string would
        // throw StringIndexOutOfBoundsException.
        localRBtn.setMnemonic(ps.getString("SERVICEW4_MNEM_LOCAL").charAt(0)); //$NON-NLS-1$
        // Both buttons join one ButtonGroup, so choosing one clears the other. Neither is selected
        // here; ServiceWizPage4.onInitDialog selects the local one.
        group.add(localRBtn);
        add(localRBtn, 1, 2, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, MLGridBagPanel.INDENT_INSETS, 0, 0);

        otherRBtn.setText(ps.getString("SERVICEW4_BTTN_OTHER")); //$NON-NLS-1$
        otherRBtn.setMnemonic(ps.getString("SERVICEW4_MNEM_OTHER").charAt(0)); //$NON-NLS-1$
        group.add(otherRBtn);
        // This button takes width 1 and weight 0. The combo box then starts column 2 on the same
        // row and takes the extra horizontal space.
        add(otherRBtn, 1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, MLGridBagPanel.INDENT_INSETS, 0, 0);

        // this is the other user choice list
        add(otherComboBox, 2, 3, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

        
        pwdLabel.setText(ps.getString("SERVICEW4_LABL_PWD")); //$NON-NLS-1$
        pwdLabel.setLabelFor(pwdPFld);
        pwdLabel.setDisplayedMnemonic(ps.getString("SERVICEW4_MNEM_PWD").charAt(0)); //$NON-NLS-1$
        // The label takes column 1 and its field takes column 2 on the same row, lining up under
        // the radio button and combo box.
        add(pwdLabel, 1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, MLGridBagPanel.RB_I2_INSETS, 0, 0);

        add(pwdPFld, 2, 4, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

        confirmLabel.setText(ps.getString("SERVICEW4_LABL_CONF")); //$NON-NLS-1$
        confirmLabel.setLabelFor(confirmPFld);
        confirmLabel.setDisplayedMnemonic(ps.getString("SERVICEW4_MNEM_CONF").charAt(0)); //$NON-NLS-1$
        add(confirmLabel, 1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, MLGridBagPanel.RB_I2_INSETS, 0, 0);

        // As the last row, the confirmation field has weight y 1.0 and takes any leftover height.
        // With NORTHWEST anchoring, this keeps the rows above packed at the top.
        add(confirmPFld, 2, 5, 0, 0, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    }

    /**
     * The group is private because only this constructor uses it to link the two buttons.
     */
    private ButtonGroup group = new ButtonGroup();
    SQLAnyLabel iconLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel welcome = new SQLAnyMultiLineLabel();
    SQLAnyMultiLineLabel welcome2 = new SQLAnyMultiLineLabel();
    SQLAnyRadioButton localRBtn = new SQLAnyRadioButton();
    SQLAnyRadioButton otherRBtn = new SQLAnyRadioButton();
    SQLAnyComboBox otherComboBox = new SQLAnyComboBox();
    SQLAnyLabel pwdLabel = new SQLAnyLabel();
    SQLAnyPasswordField pwdPFld = new SQLAnyPasswordField();
    SQLAnyLabel confirmLabel = new SQLAnyLabel();
    SQLAnyPasswordField confirmPFld = new SQLAnyPasswordField();
}
