/*
 * Lays out the one page of the add-notifier wizard. An icon fills the left column, and column 1
 * stacks, from row 0 down, the welcome text, the name label, the name field, the description label
 * and the description area. The name field and description area are package-visible so
 * NotifierWizPage1 can read them directly. Each add call passes its arguments in
 * GridBagConstraints order: grid x, grid y, width, height, x weight, y weight, anchor, fill,
 * insets and padding.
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

class NotifierWizPage1GO extends MLGridBagPanel
{

	/**
	 * Built at declaration, unlike the other fields, which the constructor creates.
	 */
	SQLAnyLabel iconLabel = new SQLAnyLabel();
	SQLAnyMultiLineLabel welcome;
	SQLAnyLabel nameLabel;
	SQLAnyTextField nameFld;
	SQLAnyLabel descLabel;
	SQLAnyTextArea descTxtArea;
    
	NotifierWizPage1GO( ProviderSupport ps )
	{
		// Icon on left of wizard
		iconLabel.setIcon( new ImageIcon( MLImages.getNotifierWiz() ) );
		// Height REMAINDER makes the icon span every row in column 0, and zero weights keep that
		// column from growing.
		this.add( iconLabel, 0, 0, 1, GridBagConstraints.REMAINDER, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0,0);

		// *** label: Welcome

		welcome = new SQLAnyMultiLineLabel();
		welcome.setText( ps.getString( "NOTIFIERW1_LABL_WELCOME" ) );

		// *** labels and text fields

		// Name
		nameLabel = new SQLAnyLabel();
		nameLabel.setText( ps.getString( "NOTIFIERW1_LABL_NAME" ) );
		nameFld = new SQLAnyTextField();
		nameLabel.setLabelFor( nameFld );
		// Takes the first character of the resource string, so an empty string here throws
		// StringIndexOutOfBoundsException.
		nameLabel.setDisplayedMnemonic( ps.getString( "NOTIFIERW1_MNEM_NAME" ).charAt( 0 ) ); 
		// The welcome text goes to row 0 even though the name label was created first; gridy sets
		// the order, not the order of the add calls.
		this.add( welcome, 1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
		    GridBagConstraints.HORIZONTAL, MLGridBagPanel.SPACE_INSETS, 0, 0 );
		this.add( nameLabel, 1, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
		    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0 );
		this.add( nameFld, 1, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
		    GridBagConstraints.HORIZONTAL, MLGridBagPanel.S_I_INSETS, 0, 0 );

		// Description
		descLabel = new SQLAnyLabel();
		descLabel.setText( ps.getString( "NOTIFIERW1_LABL_DESC" ) );
      descTxtArea = new SQLAnyTextArea();
		descLabel.setLabelFor( descTxtArea );
		// Needs the same non-empty resource string as the name mnemonic.
		descLabel.setDisplayedMnemonic( ps.getString( "NOTIFIERW1_MNEM_DESC" ).charAt( 0 ) );
		this.add( descLabel, 1, 3, GridBagConstraints.REMAINDER, 1, 100.0, 0.0, GridBagConstraints.NORTHWEST,
		    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0 );
		// The scroll pane is what goes on the panel, so its preferred size of 250 by 100 sets the
		// area's starting size.
		descTxtArea.getScrollPane().setPreferredSize(new Dimension(250, 100));
		// As the last row, with weights of 1.0 and fill BOTH, the description box takes up any
		// extra space when the dialog grows.
		this.add( descTxtArea.getScrollPane(), 1, 4, GridBagConstraints.REMAINDER, 
		    GridBagConstraints.REMAINDER, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		    GridBagConstraints.BOTH, MLGridBagPanel.INDENT_INSETS, 0, 0 );

	}
}
