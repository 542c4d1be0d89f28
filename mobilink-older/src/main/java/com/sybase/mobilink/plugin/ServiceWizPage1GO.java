/*
 * Builds the Swing panel for the first Service wizard page: a wizard icon, a welcome text, a
 * labelled name field and three labelled startup radio buttons, all with text and mnemonics taken
 * from ProviderSupport resource keys. ServiceWizPage1 casts this panel and reads the
 * package-visible nameTxtFld, autoRBtn, manualRBtn and disableRBtn fields directly. That
 * controller attaches the listeners and picks the default startup button. This panel only creates
 * and places the controls.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

class ServiceWizPage1GO extends MLGridBagPanel
{
    /**
     * No button in the group is selected here, so until ServiceWizPage1.onInitDialog selects
     * Manual, none of the three is on.
     */
    private ButtonGroup group = new ButtonGroup();

    /**
     * These fields are package-visible because ServiceWizPage1 reads them straight off the cast
     * panel, so renaming one breaks that controller.
     */
    SQLAnyLabel iconLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel welcome = new SQLAnyMultiLineLabel();
    SQLAnyLabel nameLabel = new SQLAnyLabel();
    SQLAnyTextField nameTxtFld = new SQLAnyTextField();
    SQLAnyLabel startupLabel = new SQLAnyLabel();
    SQLAnyRadioButton autoRBtn = new SQLAnyRadioButton();
    SQLAnyRadioButton manualRBtn = new SQLAnyRadioButton();
    SQLAnyRadioButton disableRBtn = new SQLAnyRadioButton();

    ServiceWizPage1GO(ProviderSupport pSupport)
    {
        iconLabel.setIcon(new ImageIcon(MLImages.getServiceWizard()));
        // The wizard icon fills column 0 of the first row. The other controls sit in column 1.
        add(iconLabel, 0, 0, 1, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

        welcome.setText(pSupport.getString("SERVICEW1_LABL_WELCOME"));
        nameLabel.setText(pSupport.getString("SERVICEW1_LABL_NAME"));
        // setLabelFor makes the label's mnemonic move keyboard focus into the name field.
        nameLabel.setLabelFor(nameTxtFld);
        // Each mnemonic is the first character of its resource string, so an empty resource would
        // throw StringIndexOutOfBoundsException.
        nameLabel.setDisplayedMnemonic(pSupport.getString("SERVICEW1_MNEM_NAME").charAt(0));
        // The welcome text, name label and name field stack in rows 0 to 2 of column 1 with
        // weightx 1.0, so they stretch across the width beside the icon.
        add(welcome, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SPACE_INSETS, 0, 0);
        add(nameLabel, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        add(nameTxtFld, 1, 2, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, S_I_INSETS, 0, 0);

        // The startup label gets text but no mnemonic or labelFor, since it heads a group of
        // buttons rather than one field.
        startupLabel.setText(pSupport.getString("SERVICEW1_LABL_STARTUP"));

        autoRBtn.setText(pSupport.getString("SERVICEW1_BTTN_AUTO"));
        // A shared ButtonGroup makes the three startup buttons mutually exclusive.
        group.add(autoRBtn);
        autoRBtn.setMnemonic(pSupport.getString("SERVICEW1_MNEM_AUTO").charAt(0));
        manualRBtn.setText(pSupport.getString("SERVICEW1_BTTN_MANUAL"));
        group.add(manualRBtn);
        manualRBtn.setMnemonic(pSupport.getString("SERVICEW1_MNEM_MANUAL").charAt(0));
        disableRBtn.setText(pSupport.getString("SERVICEW1_BTTN_DISABLE"));
        group.add(disableRBtn);
        disableRBtn.setMnemonic(pSupport.getString("SERVICEW1_MNEM_DISABLE").charAt(0));

        // The startup section continues in rows 3 to 6, directly below the name field.
        add(startupLabel, 1, 3, 0, 1, 100.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        // INDENT_INSETS sets the radio buttons in from the startup label above them.
        add(autoRBtn, 1, 4, 0, 1, 100.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, INDENT_INSETS, 0, 0);
        add(manualRBtn, 1, 5, 0, 1, 100.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, INDENT_INSETS, 0, 0);
        // The last row takes all spare vertical space (weighty 100), which pushes the controls to
        // the top.
        add(disableRBtn, 1, 6, 0, 0, 100.0, 100.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, INDENT_INSETS, 0, 0);
    }
}
