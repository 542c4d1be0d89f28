/*
 * Lays out the general properties page for a version. It has an icon beside an editable name
 * field, a fixed type text, a version ID label pair and a scrollable description area, with
 * separators between the groups. The fields are package-private so other classes in the package
 * can fill and read the components, and this class only builds and places them.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import javax.swing.JSeparator;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

class VersionPropGeneralPageGO extends MLGridBagPanel
{

    SQLAnyLabel iconLabel;
    SQLAnyTextField versionNameTextField;
    SQLAnyLabel typeLabel;
    SQLAnyLabel typeTextLabel;
    SQLAnyLabel versionIdLabel;
    SQLAnyLabel versionIdTextLabel;
    SQLAnyLabel descTextLabel;
    SQLAnyTextArea descTextArea;

    VersionPropGeneralPageGO(ProviderSupport support)
    {
        super();
        
        // icon and version name text field
        iconLabel = new SQLAnyLabel(new ImageIcon(MLImages.getVersionL()));
        versionNameTextField = new SQLAnyTextField();
        // The arguments after the component follow the GridBagConstraints constructor order. A
        // width of 0 equals GridBagConstraints.REMAINDER, so the name field fills the rest of row
        // 0.
        this.add(iconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        this.add(versionNameTextField, 1, 0, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
        
        // separator
        this.add(new JSeparator(), 0, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
        
        // type text label
        String labelString = support.getString("VERSION_LABL_TYPE");
        // typeTextLabel gets the fixed VERSION_LABL text, while versionIdTextLabel below is
        // created with no text.
        typeLabel = new SQLAnyLabel(labelString);
        labelString = support.getString("VERSION_LABL");
        typeTextLabel = new SQLAnyLabel(labelString);
        this.add(typeLabel, 0, 2, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                SQLAnyPanelConstants.INSETS, 0, 0);
        this.add(typeTextLabel, 1, 2, 0, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                SQLAnyPanelConstants.INSETS, 0, 0);

        // version ID text label
        labelString = support.getString("VERSION_LABL_ID");
        versionIdLabel = new SQLAnyLabel(labelString);
        versionIdTextLabel = new SQLAnyLabel();
        // Both ID cells have a vertical weight of 1.0, as does the description row, so spare
        // height is shared between these two rows.
        this.add(versionIdLabel, 0, 3, 1, 1, 0.0, 1.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                SQLAnyPanelConstants.INSETS, 0, 0);
        this.add(versionIdTextLabel, 1, 3, 0, 0, 1.0, 1.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                SQLAnyPanelConstants.INSETS, 0, 0);

        // description label       
        this.add(new JSeparator(), 0, 4, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

        descTextArea = new SQLAnyTextArea();
        // The preferred size is set on the scroll pane because the pane, not the text area, is
        // what goes into the grid. The description box therefore starts at 200 by 100.
        descTextArea.getScrollPane().setPreferredSize(new Dimension(200, 100));
        labelString = support.getString("VERSION_LABL_DESC");
        descTextLabel = new SQLAnyLabel(labelString);
        // The description label is the only label on this page with a mnemonic, and setLabelFor
        // ties that key to the text area.
        descTextLabel.setDisplayedMnemonic(support.getMnemonic("VERSION_MNEM_DESC"));
        descTextLabel.setLabelFor(descTextArea);
        this.add(descTextLabel, 0, 5, 1, 1, 0.0, 0.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                SQLAnyPanelConstants.INSETS, 0, 0);        
        // With fill BOTH and both weights at 1.0, the description box grows in both directions
        // when the page is resized.
        this.add(descTextArea.getScrollPane(), 
                 1, 5, 1, 1, 1.0, 1.0, 
                 GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                 SQLAnyPanelConstants.INSETS, 0, 0);
    }
}
