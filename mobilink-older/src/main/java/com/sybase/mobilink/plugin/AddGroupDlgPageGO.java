/*
 * Lays out a label above a scrollable one-column check table for picking groups. The fields are
 * package-visible, so AddGroupDialog fills checkList and reads it directly.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

class AddGroupDlgPageGO extends MLGridBagPanel {
   SQLAnyMultiLineLabel chooseLabel;
   SQLAnyCheckTable checkList;

   AddGroupDlgPageGO(ProviderSupport support) {
      this.chooseLabel = new SQLAnyMultiLineLabel(support.getString("ADDGROUP_LABL_CHOOSE"));
      this.checkList = new SQLAnyCheckTable(new String[]{support.getString("ADDGROUP_TBLH_GROUPS")});
      // Sets the scroll area's starting size of 300 by 300.
      this.checkList.getScrollPane().setPreferredSize(new Dimension(300, 300));
      this.add(this.chooseLabel, 0, 0, 0, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
      // Both weights are 1.0, so the table takes all the extra space when the dialog is resized.
      this.add(this.checkList.getScrollPane(), 0, 1, 0, 0, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
   }
}
