/*
 * Builds the Swing panel for the export wizard's global-settings step: an icon, a labelled
 * one-column check table, and Select All and Clear All buttons, laid out through the grid-bag add
 * helper. SISExportWizPage3 takes the table and buttons from the package-visible fields and does
 * all event handling itself.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

/**
 * Page 3 of the SIS export wizard, allowing the user to select from the global settings
 * 
 * @see PropertyBasedObject
 * @see SISSet
 */

class SISExportWizPage3GO extends MLGridBagPanel {
// class members
    SQLAnyLabel iconLabel = new SQLAnyLabel();
    SQLAnyLabel objLabel;
    SQLAnyCheckTable objList;
    SybButton selectAllButton;
    SybButton clearAllButton;

    // constructors
    SISExportWizPage3GO( ProviderSupport ps ) {
	iconLabel.setIcon(new ImageIcon(MLImages.getSISExportWiz()));
	add(iconLabel, 0, 0, 1, 0, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

    // settings list
	SQLAnyTableColumnInfo[] columnInfo = new SQLAnyTableColumnInfo[]{
		new SQLAnyTableColumnInfo(ps.getString("SISEXPORTW3_COL_NAME"), ps.getString("SISEXPORTW3_COL_NAME_HINT"))};
	objList = new SQLAnyCheckTable(columnInfo);
	// The scroll pane, not the table, is what is added to the layout, so its preferred size sets
	// the list's starting size.
	objList.getScrollPane().setPreferredSize(new Dimension(300, 100));
	// Sets up the globals label.
	objLabel = new SQLAnyLabel(ps.getString("SISEXPORTW3_GLOBALS"));
	objLabel.setLabelFor(objList);
	add(objLabel, 1, 0, 0, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, MLGridBagPanel.SPACE_INSETS, 0, 0);
	add(objList.getScrollPane(), 1, 1, 1, 0, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, MLGridBagPanel.SPACE_INSETS, 0, 0);

	// Sets up the select/clear all buttons.
	selectAllButton = new SybButton(ps.getString("SISEXPORTW3_SELECT_ALL"));
	clearAllButton = new SybButton(ps.getString("SISEXPORTW3_CLEAR_ALL"));
	add(selectAllButton, 2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
	add(clearAllButton, 2, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    }
}
