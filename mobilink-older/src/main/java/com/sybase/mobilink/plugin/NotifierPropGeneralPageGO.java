/*
 * Lays out the general properties page for a notifier as rows: an icon beside the name field, a
 * separator, a fixed type caption, the enabled and GUI check boxes, a second separator, then a
 * labelled description area. Captions and the mnemonic come from the ProviderSupport lookup passed
 * in. NotifierPropPage1 reads the name field, description area and both check boxes directly to
 * load and save the notifier's values. Renaming, retyping or re-creating those four fields
 * therefore breaks that controller.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import javax.swing.JSeparator;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

class NotifierPropGeneralPageGO extends MLGridBagPanel
{
    /**
     * Built at field initialization, before the constructor body runs, so the notifier icon
     * already exists when row 0 is added.
     */
    SQLAnyLabel        iconLabel           =  new SQLAnyLabel( new ImageIcon(MLImages.getNotifierL()));
    SQLAnyTextField    notifierNameTextField   =    new SQLAnyTextField();
    SQLAnyLabel        typeLabel;
    SQLAnyLabel        typeTextLabel;
    SQLAnyLabel	    descTextLabel;
    SQLAnyTextArea	    descTextArea;
    SQLAnyCheckBox     enabledCheckBox;
    SQLAnyCheckBox     guiCheckBox;

    NotifierPropGeneralPageGO(ProviderSupport ps)
    {
    	
    	add( iconLabel, 0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS ,0,0);
    	// A width argument of 0 equals GridBagConstraints.REMAINDER, so the name field fills the
    	// rest of row 0 after the icon; the other components passed 0 there likewise end their
    	// row.
    	add( notifierNameTextField, 1,0,0,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS ,0,0);
    	
        add( new JSeparator(), 0, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0 );
        
        // "Type:    Notifier".
    	typeLabel = new SQLAnyLabel(ps.getString("NOTIFIER_LABL_TYPE"));
        typeTextLabel = new SQLAnyLabel(ps.getString("NOTIFIER_LABL"));
        add(typeLabel, 0,2,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        add(typeTextLabel, 1,2,0,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

        // checkbox
        enabledCheckBox = new SQLAnyCheckBox( ps.getString( "NOTIFIER_LABL_ENABLED" ) );  
        add( enabledCheckBox, 0, 3, 0, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );

        // gui check box
        guiCheckBox = new SQLAnyCheckBox( ps.getString( "NOTIFIER_LABL_GUI" ) );  
        add( guiCheckBox, 0, 4, 0, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );        
        
        add( new JSeparator(), 0, 5, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0 );
        
        // "Description:"
        descTextArea = new SQLAnyTextArea();
        ( (JComponent) descTextArea.getScrollPane() ).setPreferredSize( new Dimension(200, 100) );
        
        descTextLabel = new SQLAnyLabel( ps.getString("NOTIFIER_LABL_DESC") );
        descTextLabel.setDisplayedMnemonic( ps.getMnemonic("NOTIFIER_MNEM_DESC") );
        // Linking the label to the text area lets the label's mnemonic move keyboard focus into
        // the description.
        descTextLabel.setLabelFor( descTextArea );

        add( descTextLabel, 0, 6, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
        // The scroll pane, not the bare text area, goes into the layout, and it is the one
        // component given 1 in both weight positions with fill BOTH, so it takes up extra space
        // when the dialog grows.
        add( descTextArea.getScrollPane(), 1, 6, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0 );
        
        
    }

}
