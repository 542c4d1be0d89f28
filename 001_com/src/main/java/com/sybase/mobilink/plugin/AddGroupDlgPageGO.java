package com.sybase.mobilink.plugin;

import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASAMultiCheckList;
import com.sybase.asa.ASAMultiLineLabel;

import java.awt.Dimension;

/**
 * The page layout for AddGroupDialog. The check list is a package field so the dialog can read its
 * rows directly.
 */
class AddGroupDlgPageGO extends MLGridBagPanel {
   ASAMultiLineLabel chooseLabel;
   ASAMultiCheckList checkList;

   AddGroupDlgPageGO(ProviderSupport support) {
      this.chooseLabel = new ASAMultiLineLabel(support.getString("ADDGROUP_LABL_CHOOSE"));
      this.checkList = new ASAMultiCheckList(new String[]{support.getString("ADDGROUP_TBLH_GROUPS")});
      this.checkList.getScrollPane().setPreferredSize(new Dimension(300, 300));
      this.add(this.chooseLabel, 0, 0, 0, 1, 0.0D, 0.0D, 18, 2, ASAGOConstants.INSETS, 0, 0);
      // Only the list gets weight, so it alone grows when the dialog is resized.
      this.add(this.checkList.getScrollPane(), 0, 1, 0, 0, 1.0D, 1.0D, 18, 1, ASAGOConstants.INSETS, 0, 0);
   }
}
