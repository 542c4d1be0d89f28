/*
 * Shows a modal dialog that lists service names with check boxes and returns the choice through
 * the caller's own Vector. displayAddServiceDialog builds a single page around an
 * AddServiceDlgPageGO panel and renders it. The constructor fills the list from the service
 * entries, checking each name already present in selectedServices, and onOk rewrites
 * selectedServices in place with the checked names.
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

class AddServiceDialog extends DefaultSCPageController implements MLResourceConstants {
   private SQLAnyCheckTable _serviceList;
   private Vector _allServices;
   private ProviderSupport _pSupport;
   private Vector _selectedServices;
   private static ImageIcon SERVICE_ICON = new ImageIcon(MLImages.getServiceGroup());

   /**
    * Returns whatever render() returns; the selection itself reaches the caller through
    * selectedServices, which onOk rewrites.
    */
   static boolean displayAddServiceDialog(JDialog dialog, ProviderSupport support, Vector selectedServices, Vector allServices) {
      SCDialogSupport dialogSupport = support.getDialogSupport(dialog);
      dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport, new SCPageController[]{new AddServiceDialog(dialogSupport, support, selectedServices, allServices)}, 0));
      dialogSupport.setTitle(support.getString("MSG_SERVICE_ADD_SERVICES"));
      dialogSupport.setModal(true);
      dialogSupport.setResizable(true);
      dialogSupport.setHelpButton(false);
      return dialogSupport.render();
   }

   public boolean onOk() {
      // Clearing first drops unchecked names, so the Vector ends up holding only the names of
      // checked rows.
      this._selectedServices.removeAllElements();
      int[] checkedRows = this._serviceList.getCheckedRows();

      for(int i = 0; i < checkedRows.length; ++i) {
         Object[] row = this._serviceList.getRowAsArray(checkedRows[i]);
         // Stores the toString() value of the row's first cell, the cell the constructor built
         // from the service name.
         this._selectedServices.addElement(row[0].toString());
      }

      return super.onOk();
   }

   public void releaseResources() {
      this._serviceList = null;
      this._allServices = null;
      this._pSupport = null;
      this._selectedServices = null;
      super.releaseResources();
   }

   AddServiceDialog(SCDialogSupport dialogSupport, ProviderSupport support, Vector selectedServices, Vector allServices) {
      super(dialogSupport, new AddServiceDlgPageGO(support));
      this._pSupport = support;
      this._selectedServices = selectedServices;
      this._allServices = allServices;
      // The check table comes from the page panel that was created in the super call.
      this._serviceList = ((AddServiceDlgPageGO)this.getJPanel()).checkList;

      for(int i = 0; i < this._allServices.size(); ++i) {
         // Each element of allServices must be a String array whose index 0 is the service name;
         // only that name is shown and compared, so a row starts checked when selectedServices
         // contains an equal String.
         String[] service = (String[])this._allServices.elementAt(i);
         boolean selected = this._selectedServices.contains(service[0]);
         this._serviceList.addRow(new Object[]{new SQLAnyCheckIconTextUserData(selected, true, SERVICE_ICON, service[0], null)});
      }

   }
}
