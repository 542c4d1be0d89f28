/*
 * Shows a modal dialog that lists group names with check boxes and returns the choice through the
 * caller's own Vector. displayAddGroupDialog builds a single page around an AddGroupDlgPageGO
 * panel and renders it. The constructor fills the list, checking each name already present in
 * selectedGroups, and onOk rewrites selectedGroups in place with the checked names.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

class AddGroupDialog extends DefaultSCPageController implements MLResourceConstants {
   private SQLAnyCheckTable _groupList;
   private Vector _allGroups;
   private ProviderSupport _pSupport;
   private Vector _selectedGroups;
   private static ImageIcon GROUP_ICON = new ImageIcon(MLImages.getServiceGroup());

   /**
    * Returns whatever render() returns; the selection itself reaches the caller through
    * selectedGroups, which onOk rewrites.
    */
   static boolean displayAddGroupDialog(JDialog dialog, ProviderSupport support, Vector selectedGroups, Vector allGroups) {
      SCDialogSupport dialogSupport = support.getDialogSupport(dialog);
      dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport, new SCPageController[]{new AddGroupDialog(dialogSupport, support, selectedGroups, allGroups)}, 0));
      dialogSupport.setTitle(support.getString("MSG_SERVICE_ADD_GROUP"));
      dialogSupport.setModal(true);
      dialogSupport.setResizable(true);
      dialogSupport.setHelpButton(false);
      return dialogSupport.render();
   }

   public boolean onOk() {
      // Clearing first drops unchecked names, so the Vector ends up holding only the names of
      // checked rows.
      this._selectedGroups.removeAllElements();
      int[] checkedRows = this._groupList.getCheckedRows();

      for(int i = 0; i < checkedRows.length; ++i) {
         Object[] row = this._groupList.getRowAsArray(checkedRows[i]);
         // Stores the toString() value of the row's first cell, the cell the constructor built
         // from the group name.
         this._selectedGroups.addElement(row[0].toString());
      }

      return super.onOk();
   }

   public void releaseResources() {
      this._groupList = null;
      this._allGroups = null;
      this._pSupport = null;
      this._selectedGroups = null;
      super.releaseResources();
   }

   AddGroupDialog(SCDialogSupport dialogSupport, ProviderSupport support, Vector selectedGroups, Vector allGroups) {
      // The page panel is created here and passed to the superclass; its check table is then
      // fetched back through getJPanel.
      super(dialogSupport, new AddGroupDlgPageGO(support));
      this._pSupport = support;
      this._selectedGroups = selectedGroups;
      this._allGroups = allGroups;
      this._groupList = ((AddGroupDlgPageGO)this.getJPanel()).checkList;

      // Every element of allGroups must be a String; a row starts checked when selectedGroups
      // contains an equal String.
      for(int i = 0; i < this._allGroups.size(); ++i) {
         String group = (String)this._allGroups.elementAt(i);
         boolean selected = this._selectedGroups.contains(group);
         this._groupList.addRow(new Object[]{new SQLAnyCheckIconTextUserData(selected, true, GROUP_ICON, group, null)});
      }

   }
}
