package com.sybase.mobilink.plugin;

import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASALabel;
import com.sybase.asa.ASASeparator;
import com.sybase.asa.ASATextArea;
import com.sybase.asa.ASATextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

/**
 * Layout for the General properties page of a version. The fields are package-private so the
 * properties controller can fill them in.
 */
class VersionPropGeneralPageGO extends MLGridBagPanel
{

    ASALabel iconLabel;
    ASATextField versionNameTextField;
    ASALabel typeLabel;
    ASALabel typeTextLabel;
    ASALabel versionIdLabel;
    ASALabel versionIdTextLabel;
    ASALabel descTextLabel;
    ASATextArea descTextArea;

    VersionPropGeneralPageGO(ProviderSupport support)
    {
        super();
        
        // icon and version name text field
        iconLabel = new ASALabel(new ImageIcon(MLImages.getVersionL()));
        versionNameTextField = new ASATextField();
        this.add(iconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, ASAGOConstants.INSETS, 0, 0);
        this.add(versionNameTextField, 1, 0, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);
        
        // separator
        this.add(new ASASeparator(), 0, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);
        
        // type text label
        String labelString = support.getString("VERSION_LABL_TYPE");
        typeLabel = new ASALabel(labelString);
        labelString = support.getString("VERSION_LABL");
        typeTextLabel = new ASALabel(labelString);
        this.add(typeLabel, 0, 2, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                ASAGOConstants.INSETS, 0, 0);
        this.add(typeTextLabel, 1, 2, 0, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                ASAGOConstants.INSETS, 0, 0);

        // version ID text label
        labelString = support.getString("VERSION_LABL_ID");
        versionIdLabel = new ASALabel(labelString);
        versionIdTextLabel = new ASALabel();
        this.add(versionIdLabel, 0, 3, 1, 1, 0.0, 1.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                ASAGOConstants.INSETS, 0, 0);
        // Width and height are both 0 (REMAINDER), so this label ends row 3 and takes extra space
        // through its weights.
        this.add(versionIdTextLabel, 1, 3, 0, 0, 1.0, 1.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                ASAGOConstants.INSETS, 0, 0);

        // description label       
        this.add(new ASASeparator(), 0, 4, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);

        descTextArea = new ASATextArea();
        // Sets the size on the scroll pane, because the scroll pane, not the text area, is what
        // gets added to the layout.
        descTextArea.getScrollPane().setPreferredSize(new Dimension(200, 100));
        labelString = support.getString("VERSION_LABL_DESC");
        descTextLabel = new ASALabel(labelString);
        descTextLabel.setDisplayedMnemonic(support.getMnemonic("VERSION_MNEM_DESC"));
        descTextLabel.setLabelFor(descTextArea);
        this.add(descTextLabel, 0, 5, 1, 1, 0.0, 0.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                ASAGOConstants.INSETS, 0, 0);        
        // A weight of 1.0 in both directions with fill BOTH lets the description grow when the
        // dialog is resized.
        this.add(descTextArea.getScrollPane(), 
                 1, 5, 1, 1, 1.0, 1.0, 
                 GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                 ASAGOConstants.INSETS, 0, 0);
    }
}
