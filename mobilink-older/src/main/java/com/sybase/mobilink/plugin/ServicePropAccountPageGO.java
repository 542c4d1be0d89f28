/*
 * Lays out the account page of a service properties dialog: a choice between a local-system
 * account and another user account. The local option has a checkbox under it, and the other option
 * has a user combo, a password field and a confirmation field. The constructor builds every
 * control from localized resource strings and places it on a six-row grid. It sets no values and
 * attaches no listeners.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;

class ServicePropAccountPageGO extends MLGridBagPanel {

    SQLAnyLabel                   accountLabel;
    SQLAnyRadioButton             localRadioButton;
    SQLAnyRadioButton             otherRadioButton;
    SQLAnyComboBox                userComboBox;
    SQLAnyLabel                   passwordLabel;
    SQLAnyPasswordField           passwordField;
    SQLAnyLabel                   confirmLabel;
    SQLAnyPasswordField           confirmField;
    SQLAnyCheckBox                allowCheckBox;
    /**
     * RBI indents the radio buttons by 15 pixels. OLI indents by 30 the controls that sit under an
     * option: the checkbox and the two password labels.
     */
    private static Insets RBI = new Insets(5, 15, 5, 5);
    private static Insets OLI = new Insets(5, 30, 5, 5);

    ServicePropAccountPageGO(ProviderSupport ps) {
        super();

        accountLabel = new SQLAnyLabel(ps.getString("SERVICE_LABL_SERVICE_ACCOUNT"));
        localRadioButton = new SQLAnyRadioButton(ps.getString("SERVICE_RADB_LOCAL"));
        // Each mnemonic is the first character of its resource string, so those strings must not
        // be empty.
        localRadioButton.setMnemonic(ps.getString("SERVICE_MNEM_LOCAL").charAt(0));
        allowCheckBox = new SQLAnyCheckBox(ps.getString("SERVICE_LABL_ALLOW"));
        allowCheckBox.setMnemonic(ps.getString("SERVICE_MNEM_ALLOW").charAt(0));
        otherRadioButton = new SQLAnyRadioButton(ps.getString("SERVICE_RADB_OTHER"));
        otherRadioButton.setMnemonic(ps.getString("SERVICE_MNEM_OTHER").charAt(0));
        // Putting both radio buttons in one group means selecting one deselects the other.
        final ButtonGroup bg = new ButtonGroup();
        bg.add(localRadioButton);
        bg.add(otherRadioButton);
        userComboBox = new SQLAnyComboBox();

        passwordField = new SQLAnyPasswordField();
        passwordLabel = new SQLAnyLabel(ps.getString("SERVICE_LABL_PASSWORD"));
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setDisplayedMnemonic(ps.getString("SERVICE_MNEM_PASSWORD").charAt(0));
        confirmField = new SQLAnyPasswordField();
        confirmLabel = new SQLAnyLabel(ps.getString("SERVICE_LABL_CONFIRM"));
        confirmLabel.setLabelFor(confirmField);
        confirmLabel.setDisplayedMnemonic(ps.getString("SERVICE_MNEM_CONFIRM").charAt(0));
        // The rows are: 0 heading, 1 local option, 2 checkbox, 3 other option with the user combo
        // beside it, 4 password, 5 confirmation.
        add(accountLabel, 0, 0, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        add(localRadioButton, 0, 1, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, RBI, 0, 0);
        add(allowCheckBox, 0, 2, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, OLI, 0, 0);
        add(otherRadioButton, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, RBI, 0, 0);
        add(userComboBox, 1, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        add(passwordLabel, 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, OLI, 0, 0);
        add(passwordField, 1, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        // The last row spans the remaining height, and the confirm field takes all the spare
        // weight with NORTHWEST anchors. Extra space therefore collects below it, and the controls
        // stay at the top.
        add(confirmLabel, 0, 5, 1, GridBagConstraints.REMAINDER, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, OLI, 0, 0);
        add(confirmField, 1, 5, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

    }
}
