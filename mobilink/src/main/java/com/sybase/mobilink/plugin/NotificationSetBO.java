/*
 * Represents the notification folder under a database node. It keeps the database and its node,
 * builds three child folders (notifiers, gateways and carriers) only when first asked for, and
 * shows them as three list tabs in its details view. The global notification settings are read
 * from the database once and cached until close. What may be pasted or dropped depends on which
 * details tab is selected, because _getPastableClassNames maps the tab's title to that folder's
 * pastable class list. close releases the child folders and the cached settings so the getters
 * rebuild them later; releaseResources also clears the database references.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.GlobalNotificationSettings;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class NotificationSetBO extends SQLAnyBaseContainer {
   
   /**
    * Child folders start as null, are created by their getters on first request, and are released
    * and reset to null in close, so a getter called after close builds a fresh folder.
    */
   private NotifierSetBO              _notifierSetBO;
   private GatewaySetBO               _gatewaySetBO;
   private CarrierSetBO               _carrierSetBO;
   private DatabaseBO                 _databaseBO;
   /**
    * Taken from the DatabaseBO once at construction; getGlobalNotificationSettings reads from this
    * instance.
    */
   private Database                   _database;
   /**
    * Null means the settings have not been loaded yet, or that close has cleared them.
    */
   private GlobalNotificationSettings _globalNotificationSettings;
   
   /**
    * Kept from the first build of the context menu so its enabled state can be refreshed each time
    * the cached menu is returned.
    */
   private SQLAnyMenuItem             _pasteMenuItem;
   
   
   NotificationSetBO(DatabaseBO databaseBO) {
      super(Support.getString("NOTIFICATION_FOLD_FLDR_NOTIFICATION"), false, databaseBO);   //TRANS
      
      _databaseBO = databaseBO;
      _database   = databaseBO.getDatabase();
   }
   
   
   DatabaseBO getDatabaseBO() {
      return _databaseBO;
   }
   
   
   Database getDatabase() {
      return _database;
   }
   
   
   /**
    * The first call loads the settings by asking the database with true, and later calls return
    * the same instance until close clears it. If the load throws MLException the field stays null,
    * so the next call tries again.
    */
   GlobalNotificationSettings getGlobalNotificationSettings() throws MLException {
      if (_globalNotificationSettings != null) {
         return _globalNotificationSettings;
      }
      
      _globalNotificationSettings = _database.getGlobalNotificationSettings(true);
      return _globalNotificationSettings;
   }
   
   
   /**
    * Each new folder takes this folder as its parent. getDetailsPanels and close both rely on the
    * single instance cached here.
    */
   NotifierSetBO getNotifierSetBO() {
      if (_notifierSetBO != null) {
         return _notifierSetBO;
      }
      
      _notifierSetBO = new NotifierSetBO(this);
      return _notifierSetBO;
   }
   
   
   GatewaySetBO getGatewaySetBO() {
      if (_gatewaySetBO != null) {
         return _gatewaySetBO;
      }
      
      _gatewaySetBO = new GatewaySetBO(this);
      return _gatewaySetBO;
   }
   
   
   CarrierSetBO getCarrierSetBO() {
      if (_carrierSetBO != null) {
         return _carrierSetBO;
      }
      
      _carrierSetBO = new CarrierSetBO(this);
      return _carrierSetBO;
   }
   
   
   /**
    * Chooses the duplicate dialog by the runtime type of the pasted object, passing the owning
    * DatabaseBO and the caller's ref, and returns the dialog's result. A GatewayBO, for example,
    * goes to GatewayDuplicateDialog and never reaches the carrier check; any other type is refused
    * with false.
    */
   public boolean pasteItem(JFrame frame, Object object, ObjectRef ref) {
      if (object instanceof NotifierBO) {
         return NotifierDuplicateDialog.showDialog(frame, (NotifierBO) object, _databaseBO, ref);
      }
      
      if (object instanceof GatewayBO) {
         return GatewayDuplicateDialog.showDialog(frame, (GatewayBO) object, _databaseBO, ref);
      }
      
      if (object instanceof CarrierBO) {
         return CarrierDuplicateDialog.showDialog(frame, (CarrierBO) object, _databaseBO, ref);
      }
      
      return false;
   }
   
   
   //----------------------------------------------------------------------
   // SQLAnyBaseContainer (Abstract Method) Overrides
   //----------------------------------------------------------------------
   
   public boolean open() {
      // Opening needs no work, since nothing is loaded until a child folder is asked for.
      return true;
   }
   
   
   public void populate() throws SQLAnyException {
      // Nothing to load; the child folders are created on demand
   }
   
   
   public SCProfile getSCProfile() {
      return Support.getProfile();
   }
   
   
   /**
    * A child folder is released only if it was built, then cleared so its getter recreates it.
    * Clearing the settings forces a fresh read from the database on the next request. The base
    * close runs after the children are gone.
    */
   public void close() {
      if (_notifierSetBO != null) {
         _notifierSetBO.releaseResources();
         _notifierSetBO = null;
      }
      if (_gatewaySetBO != null) {
         _gatewaySetBO.releaseResources();
         _gatewaySetBO = null;
      }
      if (_carrierSetBO != null) {
         _carrierSetBO.releaseResources();
         _carrierSetBO = null;
      }
      _globalNotificationSettings = null;
      
      super.close();
   }
   
   
   //----------------------------------------------------------------------
   // SCContainer4 Overrides
   //----------------------------------------------------------------------
   
   public Object[] getDetailsPanels(JFrame frame) {
      // Built once and reused; building them also creates all three child folders through their
      // getters.
      if (_detailsPanels != null) {
         return _detailsPanels;
      }
      
      // Tabs run in the order notifiers, gateways, carriers. These titles must match the strings
      // compared in _getPastableClassNames, or paste and drop stop working on that tab.
      _detailsPanels = new Object[]{Support.createDetailsListPanel(Support.getString("TABP_NOTIFIERS"), getNotifierSetBO()), Support.createDetailsListPanel(Support.getString("TABP_GATEWAYS"), getGatewaySetBO()), Support.createDetailsListPanel(Support.getString("TABP_CARRIERS"), getCarrierSetBO())};   //TRANS: TRANS: TRANS
      return _detailsPanels;
   }
   
   
   //----------------------------------------------------------------------
   // SCItem4 Overrides
   //----------------------------------------------------------------------
   
   public SCTaskList[] getSCTaskLists() {
      DefaultSCTaskList otherTaskList;
      
      // A single task list: a task that returns to the owning database, labelled with its display
      // name, then help tasks for notifiers, gateways and carriers. onCommand handles each of
      // these command ids.
      otherTaskList = ProviderBO.getOtherTaskList(new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithDatabase, MessageText.format(Support.getString("TASK_WORK_WITH_DB"), new Object[]{_databaseBO.getDatabase().getDisplayName()}), _databaseBO.getImage(true), null), new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnNotifiers, Support.getString("TASK_HELP_ON_NOTIFIERS"), MLPluginImageConstants.ICON_HELP, null), new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnGateways, Support.getString("TASK_HELP_ON_GATEWAYS"), MLPluginImageConstants.ICON_HELP, null), new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnCarriers, Support.getString("TASK_HELP_ON_CARRIERS"), MLPluginImageConstants.ICON_HELP, null));   //TRANS: TRANS: TRANS
      
      return new DefaultSCTaskList[]{otherTaskList};
   }
   
   
   public Icon getImage(boolean expanded) {
      return MLPluginImageConstants.ICON_NOTIFIER;
   }
   
   
   /**
    * Column DISP_NAME and column 1 both show the folder name; any other column is blank.
    */
   public String getDisplayName(int columnIndex) {
      switch (columnIndex) {
      case DISP_NAME:
      case 1:
         return getDisplayName();
      default:
         return "";
      }
   }
   
   
   //----------------------------------------------------------------------
   // SQLAnyBaseItem Overrides
   //----------------------------------------------------------------------
   
   public SCMenu getContextMenu(boolean isBatch, Enumeration detailsToolSelectedItems) {
      // The menu is built only once per folder; later calls reuse it and only refresh the Paste
      // item.
      if (_contextMenu == null) {
         _contextMenu = new SQLAnyMenu();
         
         _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdImportNotificationSettings, Support.getString("NOTIFICATION_FOLD_CTXT_MENE_IMPORT_SETTINGS"), Support.getString("NOTIFICATION_FOLD_CTXT_MHNT_IMPORT_SETTINGS")));   //TRANS: TRANS: TRANS
         
         _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdExportNotificationSettings, Support.getString("NOTIFICATION_FOLD_CTXT_MENE_EXPORT_SETTINGS"), Support.getString("NOTIFICATION_FOLD_CTXT_MHNT_EXPORT_SETTINGS")));   //TRANS: TRANS: TRANS
         
         //--------------------------------------------------
         _contextMenu.addItem(new SQLAnyMenuItem());   // Separator
         //--------------------------------------------------
         
         _pasteMenuItem = new SQLAnyMenuItem(PASTE, Support.ICON_PASTE, Support.getString("NOTIFICATION_FOLD_CTXT_MENU_PASTE"), Support.getString("MHNT_PASTE"));   //TRANS: TRANS
         _contextMenu.addItem(_pasteMenuItem);
         
         //--------------------------------------------------
         _contextMenu.addItem(new SQLAnyMenuItem());   // Separator
         //--------------------------------------------------
         
         _contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, Support.getString("NOTIFICATION_FOLD_CTXT_MENU_PROPERTIES"), Support.getString("MHNT_PROPERTIES")));   //TRANS: TRANS: TRANS
      }
      
      // Set the enabled state of the Paste menu item...
      
      _pasteMenuItem.setEnabled(arePastable(detailsToolSelectedItems, _getPastableClassNames()));
      
      return _contextMenu;
   }
   
   
   public int getEnabledViewerToolBarButtons(Enumeration detailsToolSelectedItems) {
      // Properties is always enabled; addPasteToMask adds paste only when the selected items fit
      // the current tab's pastable classes.
      int enabledMask = TOOLBAR_PROPERTIES_BUTTON;
      
      return addPasteToMask(enabledMask, detailsToolSelectedItems, _getPastableClassNames());
   }
   
   
   /**
    * Each case opens a dialog, a help page or a navigation step. Home and plugin help go to the
    * provider, and any id not listed goes to the provider's default handler with this folder as
    * the target.
    */
   public void onCommand(JFrame frame, int commandID, Enumeration detailsToolSelectedItems, int detailTabIndex) {
      switch (commandID) {
      
      case MLPluginCommandIdConstants.cmdWorkWithDatabase:
         _databaseBO.select();
         break;
      
      case MLPluginCommandIdConstants.cmdHelpOnNotifiers:
         Support.showHelpIndex("HELP_ML_NOTIFIER_TASK", frame);
         break;
      
      case MLPluginCommandIdConstants.cmdHelpOnGateways:
         Support.showHelpIndex("HELP_ML_GATEWAY_TASK", frame);
         break;
      
      case MLPluginCommandIdConstants.cmdHelpOnCarriers:
         Support.showHelpIndex("HELP_ML_CARRIER_TASK", frame);
         break;
      
      case MLPluginCommandIdConstants.cmdImportNotificationSettings:
         NotificationImportWizard.showDialog(frame, this);
         break;
      
      case MLPluginCommandIdConstants.cmdExportNotificationSettings:
         NotificationExportWizard.showDialog(frame, this);
         break;
      
      case PROPERTIES:
         GlobalNotificationProperties.showDialog(frame, this);
         break;
      
      case PASTE:
      case PASTE_MOVE:
      case PASTE_LINK:
         // All three paste variants take the same path, and a failure is reported to the user in a
         // dialog rather than thrown to the caller.
         try {
            pasteItems(frame, detailsToolSelectedItems, _getPastableClassNames());
         } catch (SQLAnyException e) {
            Support.showSQLAnyException(frame, e);
         }
         break;
      
      case MLPluginCommandIdConstants.cmdHelpOnPlugin:
      case MLPluginCommandIdConstants.cmdHome:
         // Let our provider take care of these commands...
         Support.getProviderBO().onCommand(frame, commandID, detailsToolSelectedItems, detailTabIndex);
         break;
      
      default:
         Support.getProviderBO().defaultOnCommand(this, frame, commandID, detailsToolSelectedItems, detailTabIndex);
         break;
      }
   }
   
   
   //----------------------------------------------------------------------
   // SCContainer Overrides
   //----------------------------------------------------------------------
   
   public int queryDropItems(int dropOperation, DataFlavor[] dataFlavors, Enumeration dragSourceItems) {
      // Accept the drop only when the dragged items can be pasted here
      return (arePastable(dragSourceItems, _getPastableClassNames()) ? 1 : 0);
   }
   
   
   //---------------------------------------------------------------------
   // SCItem Implementation
   //---------------------------------------------------------------------
   
   public String getItemScript() {
      // This folder produces no script.
      return null;
   }
   
   
   //----------------------------------------------------------------------
   // SQLAnyObject Overrides
   //----------------------------------------------------------------------
   
   public void releaseResources() {
      // Only clears references; the child folders themselves are released in close.
      _notifierSetBO  = null;
      _gatewaySetBO   = null;
      _carrierSetBO   = null;
      _databaseBO     = null;
      _database       = null;
      _pasteMenuItem  = null;
      
      super.releaseResources();
   }
   
   
   //----------------------------------------------------------------------
   // Private Helper Methods
   //----------------------------------------------------------------------
   
   private String[] _getPastableClassNames() {
      // The three tabs share this one folder, so the title of the current details tab decides what
      // may be pasted.
      String selectedTabName = Support.getViewerSupport().getSelectedDetailsTabName();
      
      // When no tab is selected, null is handed to the paste helpers as the class list.
      if (selectedTabName == null) {
         return null;
      }
      
      if (selectedTabName.equals(Support.getString("TABP_NOTIFIERS"))) {
         return NotifierSetBO.PASTABLE_CLASS_NAMES;
      }
      if (selectedTabName.equals(Support.getString("TABP_GATEWAYS"))) {
         return GatewaySetBO.PASTABLE_CLASS_NAMES;
      }
      if (selectedTabName.equals(Support.getString("TABP_CARRIERS"))) {
         return CarrierSetBO.PASTABLE_CLASS_NAMES;
      }
      
      // A tab title that matches none of the three also yields null.
      return null;
   }
   
}
