/*
 * Lays out the settings page in the same grid as the objects page: an icon, a labelled check table
 * holding one name column inside a scroll pane, and Select All and Clear All buttons beside it.
 * SISImportWizPage3 takes objList and both buttons from these package-visible fields, listens to
 * them and fills one property name per row.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class SISImportWizPage3GO extends MLGridBagPanel
{

    /**
     * Same layout as the objects page, but the list has a single name column.
     */
    SISImportWizPage3GO(ProviderSupport ps)
    {
        iconLabel = new SQLAnyLabel();
        ((JLabel)iconLabel).setIcon(new ImageIcon(MLImages.getSISImportWiz()));
        add(iconLabel, 0, 0, 1, 0, 0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        // With one column, each row is a single name string, which getSelectedSettings reads at
        // index 0.
        SQLAnyTableColumnInfo colInfo[] = {
            new SQLAnyTableColumnInfo(ps.getString("SISIMPORTW3_COL_NAME"), ps.getString("SISIMPORTW3_COL_NAME_HINT"))
        };
        objList = new SQLAnyCheckTable(colInfo);
        ((SQLAnyTable)objList).getScrollPane().setPreferredSize(new Dimension(300, 100));
        objLabel = new SQLAnyLabel(ps.getString("SISIMPORTW3_GLOBALS"));
        ((JLabel)objLabel).setLabelFor(objList);
        add(objLabel, 1, 0, 0, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SPACE_INSETS, 0, 0);
        // The scroll pane is added rather than the table so long setting lists scroll.
        add(((SQLAnyTable)objList).getScrollPane(), 1, 1, 1, 0, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, SPACE_INSETS, 0, 0);
        // Listeners are attached by SISImportWizPage3, not here.
        selectAllButton = new SybButton(ps.getString("SISIMPORTW3_SELECT_ALL"));
        clearAllButton = new SybButton(ps.getString("SISIMPORTW3_CLEAR_ALL"));
        add(selectAllButton, 2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        add(clearAllButton, 2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    }

    SQLAnyLabel iconLabel;
    SQLAnyLabel objLabel;
    SQLAnyCheckTable objList;
    SybButton selectAllButton;
    SybButton clearAllButton;
}
