/*
 * Shows a database's versions as a folder of VersionBO items, in three columns for name, id and
 * description. The folder is filled lazily: open or populate walks the VersionSet once, wraps each
 * Version in a VersionBO and marks the folder opened, so later calls return at once. The creation
 * menu, toolbar buttons and details panel are built on first request and kept in inherited fields.
 * onCommand sends each command to the version wizard, the owning DatabaseBO, help or the provider.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Version;
import com.sybase.mobilink.VersionSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class VersionSetBO extends SQLAnyBaseContainer {
   /**
    * Column ids used by the headers and the column order below; getDisplayName returns text only
    * for COL_NAME.
    */
   static final int COL_NAME = 1;
   static final int COL_ID = 2;
   static final int COL_DESCRIPTION = 3;
   private DatabaseBO _databaseBO;
   private VersionSet _versions;

   VersionSetBO(DatabaseBO databaseBO) {
      super(Support.getString("VERSION_FOLD_FLDR_VERSIONS"), false, databaseBO);
      _databaseBO = databaseBO;
      _versions = databaseBO.getDatabase().getVersions();
      // Each header carries its COL_ constant so later column requests can be matched by number;
      // only the id header passes the extra true flag.
      setHeadingInfo(
         new SQLAnyHeader[] {
            SQLAnyHeader.getInstance(
               Support.getString("VERSION_TABP_SORT_MENU_NAME"),
               Support.getString("VERSION_TABP_TBLH_ABRV_NAME"),
               COL_NAME, 150),
            SQLAnyHeader.getInstance(
               Support.getString("VERSION_TABP_SORT_MENU_ID"),
               Support.getString("VERSION_TABP_TBLH_ABRV_ID"),
               COL_ID, 50, true),
            SQLAnyHeader.getInstance(
               Support.getString("VERSION_TABP_SORT_MENU_DESCRIPTION"),
               Support.getString("VERSION_TABP_TBLH_ABRV_DESCRIPTION"),
               COL_DESCRIPTION, 300) },
         new int[] { COL_NAME, COL_ID, COL_DESCRIPTION }, 1);
   }


   DatabaseBO getDatabaseBO() {
      return _databaseBO;
   }


   VersionSet getVersions() {
      return _versions;
   }


   // open - Populate this folder of Versions.             
   public boolean open() {
      // Already opened means the items are loaded; otherwise a load failure is shown in a dialog
      // and reported as false rather than thrown.
      if (isOpened()) {
         return true;
      } else {
         try {
            populate();
            return true;
         } catch (SQLAnyException e) {
            Support.showSQLAnyException(e);
            return false;
         }
      }
   }


   // Populate this folder of Versions.
   public void populate() throws SQLAnyException {
      // Makes repeated calls no-ops until the opened flag is reset.
      if (isOpened()) {
         return;
      }

      // Clears items left from an earlier load so they are not listed twice.
      clearItems();
     
      try {
         _versions.open();

         // Each Version becomes one child VersionBO, in the order the set returns them.
         while (_versions.hasNext()) {
            Version version = _versions.next();
            addItem(new VersionBO(this, version));
         }
         
         _versions.close();
      } catch (MLException e) {
         // Wraps the MLException in a SQLAnyException with a localized message, so open handles a
         // single exception type.
         throw new SQLAnyException(Support.getString(
            "VERSION_ERRM_LOAD_SET_FAILED"), e);
      }

      // Set only after a full load, so a failed load leaves the folder unopened and the next open
      // tries again.
      setOpened(true);
   }


   public SCProfile getSCProfile() {
      return Support.getProfile();
   }


   public SCMenu getCreationMenu() {
      // Built once and cached; later calls return the same menu.
      if (_creationMenu != null) {
         return _creationMenu;
      }

      _creationMenu = new SQLAnyMenu();
      _creationMenu.addItem(new SQLAnyMenuItem(
         MLPluginCommandIdConstants.cmdNewVersion,
         MLPluginImageConstants.ICON_NEW_VERSION,
         Support.getString("VERSION_TABP_CREA_MENE_VERSION"),
         Support.getString("CREA_MHNT_NEW_VERSION")));
      return _creationMenu;
   } 


   public SCToolBarButton[] getCreationToolBarButtons() {
      if (_creationToolBar != null) {
         return _creationToolBar;
      }

      // Cached like the menu; it offers the same new-version command as a single button.
      _creationToolBar = new SQLAnyToolBarButton[] {
         new SQLAnyToolBarButton(
            MLPluginCommandIdConstants.cmdNewVersion,
            MLPluginImageConstants.ICON_NEW_VERSION,
            Support.getString("CREA_TTIP_NEW_VERSION")) };
      return _creationToolBar;
   }


   public Object[] getDetailsPanels(JFrame frame) {
      if (_detailsPanels != null) {
         return _detailsPanels;
      }

      // Cached after first creation; the frame argument is not used.
      _detailsPanels = new Object[] {
         Support.createDetailsListPanel(Support.getString("TABP_VERSIONS")) };
      return _detailsPanels;
   } 


   public SCTaskList[] getSCTaskLists() {
      // The task list adds a work-with-database item labelled with the database's display name and
      // a help item to the provider's other tasks.
      DefaultSCTaskList list = ProviderBO.getOtherTaskList(
         new DefaultSCTaskItem(
            MLPluginCommandIdConstants.cmdWorkWithDatabase,
            MessageText.format(Support.getString("TASK_WORK_WITH_DB"),
               new Object[] { _databaseBO.getDatabase().getDisplayName() }),
            _databaseBO.getImage(true), null),
         new DefaultSCTaskItem(
            MLPluginCommandIdConstants.cmdHelpOnVersions,
            Support.getString("TASK_HELP_ON_VERSIONS"),
            MLPluginImageConstants.ICON_HELP, null));
   
      return new DefaultSCTaskList[] { list };
   }

   
   public Icon getImage(boolean small) {
      return MLPluginImageConstants.ICON_VERSION;
   }


   public String getDisplayName(int col) {
      // DISP_NAME or column 1 (COL_NAME) gives the folder name; any other column gives an empty
      // string.
      if (col == DISP_NAME ||
          col == 1) {
         return getDisplayName();
      } else {
         return "";
      }
   }


   public void onCommand(JFrame container, int command, 
         Enumeration selection, int source) {
      switch (command) {
      case MLPluginCommandIdConstants.cmdNewVersion:
         VersionWizard.showDialog(container, this);
         break;

      case MLPluginCommandIdConstants.cmdWorkWithDatabase:
         _databaseBO.select();       
         break;

      case MLPluginCommandIdConstants.cmdHelpOnVersions:
         Support.showHelpIndex("HELP_ML_VERSION_TASK", container);
         break;

      case MLPluginCommandIdConstants.cmdHelpOnPlugin:
      // Plugin help and home go to the provider's own handler; any other command falls to its
      // default handler with this folder as target.
      case MLPluginCommandIdConstants.cmdHome:
         Support.getProviderBO().onCommand(container, command,
            selection, source);
         break;

      default:
         Support.getProviderBO().defaultOnCommand(this, container, command,
            selection, source);
         break;
      }
   }


   public String getItemScript() {
      return null;
   }

   
   /**
    * Drops the references to the database and version set before the base class releases its own
    * resources.
    */
   public void releaseResources() { 
      _databaseBO = null;
      _versions = null;
      super.releaseResources();
   }
}
