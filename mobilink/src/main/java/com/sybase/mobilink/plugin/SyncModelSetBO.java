/*
 * A container node that lists a project's synchronization models in a five-column table and
 * supplies its task lists, menus, toolbar buttons and command routing. The items are built lazily.
 * open calls populate once, and populate reads each SyncModelInfo from the Project, creates a
 * SyncModelBO with the file path resolved against the project directory, and only then marks the
 * set opened. The context menu, creation menu, toolbar buttons and details panel are each built on
 * first request and cached in inherited fields. Create and import commands are passed to the
 * parent, and help and home commands go to the provider.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.io.File;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class SyncModelSetBO extends SQLAnyBaseContainer {

  /**
   * Column ids 1 to 5, used both in the headings and as the keys for the table's columns.
   */
  static final int COL_NAME = 1;
  static final int COL_FILE = 2;
  static final int COL_PUB_NAME = 3;
  static final int COL_SCRIPT_VER = 4;
  static final int COL_DESCRIPTION = 5;

  private ProjectBO _projectBO;
  /**
   * Source of the entries populate reads. It is nulled by releaseResources, so populate must not
   * run on an unopened set after release.
   */
  private Project _project = null;


  SyncModelSetBO(ProjectBO projectBO, Project project) {
    super(Support.getString("SYNCMODEL_FOLD_FLDR_SYNCHRONIZATION_MODELS"), true, projectBO);
    _projectBO = projectBO;

    _project = project;

    // Column widths are 150, 200, 100, 100 and 150 for name, file, publication name, script
    // version and description.
    SQLAnyHeader[] columnHeadings = {
        SQLAnyHeader.getInstance(
            Support.getString("SYNCMODEL_TABP_SORT_MENU_NAME"),
            Support.getString("SYNCMODEL_TABP_TBLH_ABRV_NAME"),
            COL_NAME, 150),
        SQLAnyHeader.getInstance(
            Support.getString("SYNCMODEL_TABP_SORT_MENU_FILE"),
            Support.getString("SYNCMODEL_TABP_TBLH_ABRV_FILE"),
            COL_FILE, 200),
        SQLAnyHeader.getInstance(
            Support.getString("SYNCMODEL_TABP_SORT_MENU_PUBLICATION_NAME"),
            Support.getString("SYNCMODEL_TABP_TBLH_ABRV_PUBLICATION_NAME"),
            COL_PUB_NAME, 100),
        SQLAnyHeader.getInstance(
            Support.getString("SYNCMODEL_TABP_SORT_MENU_SCRIPT_VERSION"),
            Support.getString("SYNCMODEL_TABP_TBLH_ABRV_SCRIPT_VERSION"),
            COL_SCRIPT_VER, 100),
        SQLAnyHeader.getInstance(
            Support.getString("SYNCMODEL_TABP_SORT_MENU_DESCRIPTION"),
            Support.getString("SYNCMODEL_TABP_TBLH_ABRV_DESCRIPTION"),
            COL_DESCRIPTION, 150)
    };
    // Name, file and description form the reduced column set.
    int[] minimalColumns = { COL_NAME, COL_FILE, COL_DESCRIPTION };

    setHeadingInfo(columnHeadings, minimalColumns, COL_NAME);
  }


  public void releaseResources() {
    _project = null;
    super.releaseResources();
  }


  public SCProfile getSCProfile() {
    return Support.getProfile();
  }


  public Icon getImage(boolean largeIcon) {
    return MLPluginImageConstants.ICON_SYNCMODEL;
  }


  /**
   * Builds fresh lists on each call: one to create a model, the provider's list for other
   * projects, and one to work with the owning project or open help.
   */
  public SCTaskList[] getSCTaskLists() {
    DefaultSCTaskList firstList = new DefaultSCTaskList(
        Support.getString("TSKL_SYNC_MODEL"),
        new SCTaskItem[] { new DefaultSCTaskItem(
            MLPluginCommandIdConstants.cmdNewSyncModel,
            Support.getString("TASK_CREATE_SYNC_MODEL"),
            MLPluginImageConstants.ICON_NEW_SYNCMODEL_TASK, null) },
        null,
        true);
    DefaultSCTaskList secondList = Support.getProviderBO().
        createOtherProjectsTaskList(this);
    DefaultSCTaskList thirdList = ProviderBO.getOtherTaskList(
        new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithProject,
        MessageText.format(Support.getString("TASK_WORK_WITH_PROJECT"), new Object[] {_projectBO.getDisplayName()}),
        _projectBO.getImage(true),
        null),
        new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnSyncModels,
        Support.getString("TASK_HELP_ON_SYNC_MODELS"),
        MLPluginImageConstants.ICON_HELP,
        null));
    return new DefaultSCTaskList[] { firstList, secondList, thirdList };
  }


  public boolean open() {
    // An already opened set returns true without repopulating.
    if (isOpened()) {
      return true;
    }
    try {
      // setOpened runs only after every item is added, so a failure leaves the set unopened and a
      // later open tries again.
      populate();
      return true;
    } catch (SQLAnyException ex) {
      Support.showDetailsError(ex, Support.getString("ERRM_UNKNOWN_ERROR"));
      return false;
    }
  }


  public void populate() throws SQLAnyException {
    if (!isOpened()) {
      Project.SyncModelInfo[] syncModels = _project.getSyncModels();
      File directory = _projectBO.getDirectory();
      for (Project.SyncModelInfo item : syncModels) {
        // For example, a project directory /p with a file entry "m.xml" gives the path /p/m.xml.
        File f = new File(directory, item.getFile());
        addItem(new SyncModelBO(this, _projectBO, f.getPath(), item.getName(),
                                item.getPublicationName(), item.getScriptVersion(), item.getDescription()));
      }
      setOpened(true);
    }
  }


  public SCMenu getContextMenu(boolean largeIcons, Enumeration selectedItemsEnum) {
    // Built once and reused; the icon-size and selection arguments are ignored.
    if (_contextMenu == null) {
      _contextMenu = new SQLAnyMenu();
      _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdImportSyncModel,
          MLPluginImageConstants.ICON_SYNCMODEL,
          Support.getString("SYNCMODEL_FOLD_CTXT_MENE_IMPORT_SYNCHRONIZATION_MODEL"),
          Support.getString("SYNCMODEL_FOLD_CTXT_MHNT_IMPORT_SYNCHRONIZATION_MODEL")));
    }
    return _contextMenu;
  }


  public SCMenu getCreationMenu() {
    if (_creationMenu == null) {
      _creationMenu = new SQLAnyMenu();
      _creationMenu.addItem(
          new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewSyncModel,
            MLPluginImageConstants.ICON_NEW_SYNCMODEL,
            Support.getString("SYNCMODEL_TABP_CREA_MENE_SYNCHRONIZATION_MODEL"),
            Support.getString("CREA_MHNT_NEW_SYNCHRONIZATION_MODEL")));
    }
    return _creationMenu;
  }


  public SCToolBarButton[] getCreationToolBarButtons() {
    if(_creationToolBar != null){
        return _creationToolBar;
    }

    // Two buttons, new and import, created on first request and cached.
    _creationToolBar = new SQLAnyToolBarButton[] {
        new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewSyncModel,
            MLPluginImageConstants.ICON_NEW_SYNCMODEL, Support.getString("CREA_TTIP_NEW_SYNCHRONIZATION_MODEL")),
        new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdImportSyncModel,
            MLPluginImageConstants.ICON_IMPORT_SYNC_MODEL_TB,
            Support.getString("CREA_TTIP_IMPORT_SYNCHRONIZATION_MODEL"))
    };
    return _creationToolBar;
  }


  public Object[] getDetailsPanels(JFrame frame) {
    // Cached after the first call, and the frame argument is not used.
    if(_detailsPanels != null){
        return _detailsPanels;
    }

    String templateString = Support.getString("TABP_SYNCHRONIZATION_MODELS");
    _detailsPanels = new Object[] {Support.createDetailsListPanel(templateString) };
    return _detailsPanels;
  }


  public void onCommand(JFrame frame, int command, Enumeration items, int detailsPanelIndex) {
    // New and import go to the parent, help-on-plugin and home go to the provider, and any other
    // command goes to the provider's default handler with this node as the target.
    switch (command) {
      case MLPluginCommandIdConstants.cmdHelpOnSyncModels:
        Support.showHelpIndex("HELP_ML_SYNCMODEL_TASK", frame);
        break;
      case MLPluginCommandIdConstants.cmdWorkWithProject:
        _projectBO.select();
        break;
      case MLPluginCommandIdConstants.cmdNewSyncModel:
      case MLPluginCommandIdConstants.cmdImportSyncModel:
        getParent().onCommand(frame, command, items, detailsPanelIndex);
        break;
      case MLPluginCommandIdConstants.cmdHelpOnPlugin:
      case MLPluginCommandIdConstants.cmdHome:
        Support.getProviderBO().onCommand(frame, command, items, detailsPanelIndex);
        break;
      default:
        Support.getProviderBO().defaultOnCommand(this, frame, command, items, detailsPanelIndex);
    }
  }

}
