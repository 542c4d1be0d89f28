/*
 * Builds the single page of the add carrier wizard. An icon sits in column 0, and column 1 stacks
 * a welcome text, a name label and field, and a description label and text area in rows 0 to 4.
 * Label texts and mnemonics come from the resource strings in ps.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class CarrierWizPage1GO extends MLGridBagPanel
{

    CarrierWizPage1GO( ProviderSupport ps )
    {

        // Variables needed for construction.
        int xDelta = 0;
        int yDelta = 0;
        // Every text component is placed one column right of the icon, so column 0 holds only the
        // icon.
        int xTextDefOffset = 1; // Should be used by label and text Fields.

        iconLabel = new SQLAnyLabel();
        ((JLabel)iconLabel).setIcon(new ImageIcon(MLImages.getCarrierWiz()));
        // Anchored north-west so the icon stays at the top left when the page grows.
        add(iconLabel, xDelta,yDelta, 1, 0, 0.0,0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            SQLAnyPanelConstants.INSETS,0,0);

        welcome = new SQLAnyMultiLineLabel();
        welcome.setText(ps.getString("CARRIERW1_LABL_WELCOME"));
        nameLabel = new SQLAnyLabel();
        nameLabel.setText(ps.getString("CARRIERW1_LABL_NAME"));
        nameFld = new SQLAnyTextField();
        nameLabel.setLabelFor(nameFld);
        // The mnemonic is the first character of the resource string, so an empty string here
        // throws when the page is built.
        nameLabel.setDisplayedMnemonic(ps.getString(
            "CARRIERW1_MNEM_NAME").charAt(0));
        // Rows follow yDelta: welcome at +0, name label at +1, name field at +2, description label
        // at +3, text area at +4.
        add(welcome, xDelta+xTextDefOffset,yDelta, 0, 1, 1.0,
            0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            MLGridBagPanel.SPACE_INSETS,0,0);

        add(nameLabel, xDelta+xTextDefOffset,yDelta+1, 0, 1,
            1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            SQLAnyPanelConstants.INSETS,0,0);
        add(nameFld, xDelta+xTextDefOffset,yDelta+2, 0, 1,
            1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            MLGridBagPanel.S_I_INSETS,0,0);

        descLabel = new SQLAnyLabel();
        descLabel.setText(ps.getString("CARRIERW1_LABL_DESC"));
        descTxtArea = new SQLAnyTextArea();
        descLabel.setLabelFor(descTxtArea);
        descLabel.setDisplayedMnemonic(ps.getString(
            "CARRIERW1_MNEM_DESC").charAt(0));
        add(descLabel, xDelta+xTextDefOffset,yDelta+3, 0, 1,
            100.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            SQLAnyPanelConstants.INSETS,0,0);
        descTxtArea.getScrollPane().setPreferredSize(new java.awt.Dimension(
            250,100));
        // The text area is added through its scroll pane. This is the only component with weighty
        // 1.0 and BOTH fill, so extra height on resize goes to it.
        add(descTxtArea.getScrollPane(), xDelta+xTextDefOffset,yDelta+4,
            0, 0, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            MLGridBagPanel.INDENT_INSETS,0,0);

    } // CarrierWizPage1GO

    SQLAnyLabel iconLabel;// Carrier wizard icon.

    SQLAnyMultiLineLabel welcome;

    SQLAnyLabel nameLabel;
    /**
     * Package-visible so that CarrierWizPage1 can read the entered name and description.
     */
    SQLAnyTextField nameFld;

    SQLAnyLabel descLabel;
    SQLAnyTextArea descTxtArea;

} // class CarrierWizPage1GO
