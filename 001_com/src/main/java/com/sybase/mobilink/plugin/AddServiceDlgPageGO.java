package com.sybase.mobilink.plugin;

import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASAMultiCheckList;
import com.sybase.asa.ASAMultiLineLabel;

import java.awt.Dimension;

/**
 * The page layout for AddServiceDialog. The check list is a package field so the dialog can fill
 * and read it.
 */
class AddServiceDlgPageGO extends MLGridBagPanel {
   ASAMultiLineLabel chooseLabel;
   ASAMultiCheckList checkList;

   AddServiceDlgPageGO(ProviderSupport support) {
      this.chooseLabel = new ASAMultiLineLabel(support.getString("ADDSERVICE_LABL_CHOOSE"));
      this.checkList = new ASAMultiCheckList(new String[]{support.getString("ADDSERVICE_TBLH_SERVICES")});
      this.checkList.getScrollPane().setPreferredSize(new Dimension(300, 300));
      this.add(this.chooseLabel, 0, 0, 0, 1, 0.0D, 0.0D, 18, 2, ASAGOConstants.INSETS, 0, 0);
      // The list takes all extra space when the dialog is resized, while the label keeps its
      // preferred height.
      this.add(this.checkList.getScrollPane(), 0, 1, 0, 0, 1.0D, 1.0D, 18, 1, ASAGOConstants.INSETS, 0, 0);
   }
}
