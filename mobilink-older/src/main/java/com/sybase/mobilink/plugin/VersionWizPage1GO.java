/*
 * Lays out the single page of the add-version wizard: an icon at the left and, beside it, a
 * welcome text, a labelled name field and a labelled, scrollable description area stacked in
 * order. VersionWizPage1 reads versionFld and descTxtArea directly, so those fields must stay
 * package-visible and keep their names.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

class VersionWizPage1GO extends MLGridBagPanel {
    // wizard icon and welcome text
    SQLAnyLabel iconLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel welcome;

    // labels
    SQLAnyLabel versionLabel;
    SQLAnyLabel descLabel;

    // to hold user-input
    SQLAnyTextField versionFld;
    SQLAnyTextArea descTxtArea;

    /**
     * Constructor for the page descriptor
     */
    VersionWizPage1GO( ProviderSupport ps ) {
        // to show the version wizard icon
        iconLabel.setIcon(new ImageIcon(MLImages.getVersionWiz()));
        // The icon gets no fill, so it keeps the image's own size while the text components beside
        // it stretch horizontally.
        add(iconLabel, 0, 0, 1, 0, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

        welcome = new SQLAnyMultiLineLabel();
        welcome.setText(ps.getString("VERSIONW1_LABL_WELCOME"));

        versionLabel = new SQLAnyLabel();
        versionLabel.setText(ps.getString("VERSIONW1_LABL_NAME"));

        versionFld = new SQLAnyTextField();
        versionLabel.setLabelFor( versionFld );
        // Linking the label to the field lets the mnemonic move focus to the name field; the
        // mnemonic is the first character of the resource string, so an empty string there throws
        // StringIndexOutOfBoundsException while the page is being built.
        versionLabel.setDisplayedMnemonic(
            ps.getString("VERSIONW1_MNEM_NAME").charAt(0) );

        // put it all together
        add(welcome, 1, 0, 0, 1, 1, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SPACE_INSETS, 0, 0);
        add(versionLabel, 1, 1, 0, 1, 1, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        add(versionFld, 1, 2, 0, 1, 1, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, S_I_INSETS, 0, 0);

        descLabel = new SQLAnyLabel();
        descLabel.setText(ps.getString("VERSIONW1_LABL_DESC"));
        descTxtArea = new SQLAnyTextArea();
        descLabel.setLabelFor( descTxtArea );
        descLabel.setDisplayedMnemonic(
            ps.getString("VERSIONW1_MNEM_DESC").charAt(0) );
        add(descLabel, 1, 3, 0, 1, 100, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        // The preferred size is set on the scroll pane because the scroll pane, not the area, is
        // what gets added; it gives the description a starting size of 250 by 100 pixels.
        descTxtArea.getScrollPane().setPreferredSize( new Dimension( 250, 100 ) );

        // Only this component fills in both directions, so on resize the description takes the
        // extra height as well as width.
        add(descTxtArea.getScrollPane(), 1, 4, 0, 0, 1, 1,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, INDENT_INSETS, 0, 0);
    }
}
