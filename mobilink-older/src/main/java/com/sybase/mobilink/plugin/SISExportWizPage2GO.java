/*
 * Builds the Swing panel for the export wizard's object-selection step: an icon, a labelled
 * two-column check table, and Select All and Clear All buttons, all placed through the grid-bag
 * add helper. The fields are package-visible so that SISExportWizPage2 can take the table and
 * buttons straight from the panel and attach its own listeners; the panel itself has no behaviour.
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
 * Page 2 of the SIS export wizard, allowing the user to select from the SIS Objects
 * 
 * @see PropertyBasedObject
 * @see SISSet
 */

class SISExportWizPage2GO extends MLGridBagPanel {
// class members
    SQLAnyLabel iconLabel = new SQLAnyLabel();
    /**
     * These four fields are read by the page controller right after construction, so each must be
     * set by the end of the constructor.
     */
    SQLAnyLabel objLabel;
    /**
     * Column 0 holds the object itself and column 1 its localised type name; SISExportWizPage2
     * reads column 0 back as the selected object, so the column order here must match that.
     */
    SQLAnyCheckTable objList;
    SybButton selectAllButton;
    SybButton clearAllButton;

    // constructors
    SISExportWizPage2GO( ProviderSupport ps ) {
	iconLabel.setIcon(new ImageIcon(MLImages.getSISExportWiz()));
	add(iconLabel, 0, 0, 1, 0, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

    // object list
	SQLAnyTableColumnInfo[] columnInfo = new SQLAnyTableColumnInfo[]{
		new SQLAnyTableColumnInfo(ps.getString("SISEXPORTW2_COL_NAME"),
			ps.getString("SISEXPORTW2_COL_NAME_HINT")),
		new SQLAnyTableColumnInfo(ps.getString("SISEXPORTW2_COL_TYPE"),
			ps.getString("SISEXPORTW2_COL_TYPE_HINT"))};
	objList = new SQLAnyCheckTable(columnInfo);
	// The preferred size goes on the scroll pane rather than the table, because the scroll pane is
	// what gets added to the layout below.
	objList.getScrollPane().setPreferredSize(new Dimension(300, 100));
	// Sets up the objects label.
	objLabel = new SQLAnyLabel(ps.getString("SISEXPORTW2_OBJECTS"));
	objLabel.setLabelFor(objList);
	add(objLabel, 1, 0, 0, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		MLGridBagPanel.SPACE_INSETS, 0, 0);
	add(objList.getScrollPane(), 1, 1, 1, 0, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
		MLGridBagPanel.SPACE_INSETS, 0, 0);

	// Sets up the select/clear all buttons.
	selectAllButton = new SybButton(ps.getString("SISEXPORTW2_SELECT_ALL"));
	clearAllButton = new SybButton(ps.getString("SISEXPORTW2_CLEAR_ALL"));
	add(selectAllButton, 2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
	add(clearAllButton, 2, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    }
}
