/*
 * Folder container that lists a project's remote schema names under one Name column. `populate`
 * loads one child object per remote database name from the project, and an opened flag stops it
 * from loading twice. `open` wraps `populate` and reports failures. The creation menu, context
 * menu, toolbar and details panels are built on first request and cached in inherited fields,
 * while the task lists are rebuilt on every call. `onCommand` routes each command to its handler:
 * create through the wizard, or import from a consolidated database. It also handles help, a jump
 * to the owning project, and falls back to the provider's default handling.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.util.SybOptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

class RemoteSchemaNameSetBO extends SQLAnyBaseContainer
{
    /**
     * Column id for the name; it is used for the heading and is matched in `getDisplayName(int)`.
     */
    static final int COL_NAME = 1;

    private ProjectBO _projectBO;

    RemoteSchemaNameSetBO(ProjectBO bo)
    {
        super(Support.getString("REMOTESCHEMA_FOLD_FLDR_REMOTE_SCHEMA_NAMES"), false, bo);

        _projectBO = bo;

        SQLAnyHeader[] headerCols = new SQLAnyHeader[1];

        // The single heading uses the Name column id with a width of 350.
        headerCols[0] = SQLAnyHeader.getInstance(Support.getString("REMOTESCHEMA_TABP_SORT_MENU_NAME"),
                                                 Support.getString("REMOTESCHEMA_TABP_TBLH_ABRV_NAME"),
                                                 COL_NAME, 350);
        setHeadingInfo(headerCols, new int[] {
            COL_NAME
        }, COL_NAME);
    }

    ProjectBO getProjectBO()
    {
        return _projectBO;
    }

    public boolean open()
    {
        // An already loaded folder is not reloaded.
        if (isOpened()) {
            return true;
        }

        // `setOpened(true)` is reached only after every item has been added, so a failure here
        // leaves the folder unopened. It then returns false after showing the error.
        try {
            populate();
        } catch (SQLAnyException e) {
            Support.showSQLAnyException(e);
            return false;
        }

        return true;
    }

    public void populate() throws SQLAnyException
    {
        // This guard keeps a repeated call from reloading the list.
        if (isOpened()) {
            return;
        }

        // Clearing first keeps a fresh load from adding duplicates of any items already present.
        clearItems();

        // One child object is added per entry, in the order the project returns them. An empty
        // array still leaves the folder marked opened, with no items.
        Project.RemoteDatabaseInfo[] infos = _projectBO.getProject().getRemoteDatabaseNames();
        for (Project.RemoteDatabaseInfo info : infos) {
            addItem(new RemoteSchemaNameBO(this, info));
        }

        setOpened(true);
    }

    public SCProfile getSCProfile()
    {
        return Support.getProfile();
    }

    public SCMenu getCreationMenu()
    {
        // The menu is built once and the same instance is returned on every later call.
        if (_creationMenu != null) {
            return _creationMenu;
        }

        _creationMenu = new SQLAnyMenu();

        _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewRemoteSchemaName, MLPluginImageConstants.ICON_NEW_REMOTESCHEMA,
                                                 Support.getString("REMOTESCHEMA_TABP_CREA_MENE_REMOTE_SCHEMA_NAME"),
                                                 Support.getString("CREA_MHNT_NEW_REMOTE_SCHEMA_NAME")));

        return _creationMenu;
    }

    public SCMenu getContextMenu(boolean globalContext, java.util.Enumeration items)
    {
        // The context menu ignores `globalContext` and `items`, so every selection gets the same
        // single import entry.
        if (_contextMenu != null) {
            return _contextMenu;
        }

        _contextMenu = new SQLAnyMenu();

        _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdImportRemoteSchemaNames, null,
                                                Support.getString("MLPLUGIN_FOLD_CTXT_MENE_IMPORT_REMOTE_SCHEMA_NAMES"),
                                                Support.getString("MLPLUGIN_FOLD_CTXT_MHNT_IMPORT_REMOTE_SCHEMA_NAMES")));

        return _contextMenu;
    }

    public SCToolBarButton[] getCreationToolBarButtons()
    {
        // The toolbar array is cached like the menus and holds only the new-name button.
        if (_creationToolBar != null) {
            return _creationToolBar;
        }

        _creationToolBar = new SQLAnyToolBarButton[] {
            new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewRemoteSchemaName, MLPluginImageConstants.ICON_NEW_REMOTESCHEMA,
                                    Support.getString("CREA_TTIP_NEW_REMOTE_SCHEMA_NAME"))
        };

        return _creationToolBar;
    }

    public Object[] getDetailsPanels(JFrame owner)
    {
        // The details panel array is created once and reused.
        if (_detailsPanels != null) {
            return _detailsPanels;
        }

        _detailsPanels = new Object[] {
            Support.createDetailsListPanel(Support.getString("TABP_REMOTE_SCHEMA_NAMES"))
        };

        return _detailsPanels;
    }

    public SCTaskList[] getSCTaskLists()
    {
        // Unlike the menus, the task lists are rebuilt on every call. The work-with-project task
        // therefore always shows the project's current display name and image.
        final DefaultSCTaskList taskList = new DefaultSCTaskList(Support.getString("TSKL_REMOTE_SCHEMA_NAME"),
                                                                 new SCTaskItem[] {
            new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewRemoteSchemaName,
                                  Support.getString("TASK_CREATE_REMOTE_SCHEMA_NAME"),
                                  MLPluginImageConstants.ICON_NEW_REMOTESCHEMA_TASK, null)
        }, null, true);

        final DefaultSCTaskList otherProjectsTaskList = Support.getProviderBO().createOtherProjectsTaskList(this);

        String name = _projectBO.getDisplayName();
        DefaultSCTaskItem workWithProjectTask = new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithProject, MessageText.format(Support.getString("TASK_WORK_WITH_PROJECT"),
                                                                                        new Object[] {
                                                                                            name
                                                                                        }),
                                                               _projectBO.getImage(true), null);

        final DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList(workWithProjectTask,
                                                                            new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnRemoteSchemaNames,
                                                                                                  Support.getString("TASK_HELP_ON_REMOTE_SCHEMA_NAMES"),
                                                                                                  MLPluginImageConstants.ICON_HELP, null));

        // The lists are returned in this order: this folder's tasks, the other-projects list, and
        // then the general list.
        return new DefaultSCTaskList[] {
            taskList, otherProjectsTaskList, otherTaskList
        };
    }

    public Icon getImage(boolean enabled)
    {
        // The same icon is returned whether or not `enabled` is set.
        return MLPluginImageConstants.ICON_REMOTESCHEMA;
    }

    public String getDisplayName(int col)
    {
        // Both `DISP_NAME` and `COL_NAME` (1) give the folder's own name. Any other column, for
        // example 2, gives an empty string.
        switch (col){
            case DISP_NAME:
            case COL_NAME:
                return getDisplayName();
            default:
                return "";
        }
    }

    public void onCommand(JFrame owner, int command, Enumeration items, int modifiers)
    {
        switch (command){
            case MLPluginCommandIdConstants.cmdNewRemoteSchemaName:
                // The wizard returns null when cancelled, and then nothing else happens.
                RemoteSchemaNameBO bo = RemoteSchemaNameWizard.showDialog(owner, this);
                if (bo != null) {
                    // The opened state is read before `selectInTree`. If the folder was already
                    // loaded, the new object is added straight to the list. Otherwise the folder's
                    // items are searched by the new object's display name, and the match is
                    // selected if found.
                    boolean hasBeenPopulated = isOpened();
                    selectInTree();
                    if (hasBeenPopulated) {
                        addItem(bo, true, true);
                    } else {
                        RemoteSchemaNameBO new_bo = (RemoteSchemaNameBO) findItem(bo.getDisplayName());
                        if (new_bo != null) {
                            selectListItem(new_bo);
                        }
                    }
                }
                break;
            case MLPluginCommandIdConstants.cmdImportRemoteSchemaNames:
                importRemoteSchemaNames(owner);
                break;
            case MLPluginCommandIdConstants.cmdHelpOnPlugin:
            case MLPluginCommandIdConstants.cmdHome:
                // Plugin help and Home are passed on to the provider object unchanged.
                Support.getProviderBO().onCommand(owner, command, items, modifiers);
                break;
            case MLPluginCommandIdConstants.cmdHelpOnRemoteSchemaNames:
                Support.showHelpIndex("HELP_ML_REMOTE_SCHEMA_NAME_TASK", owner);
                break;
            case MLPluginCommandIdConstants.cmdWorkWithProject:
                // Selecting the owning project moves the view to it.
                _projectBO.select();
                break;
            default:
                // Any command not handled above goes to the provider's default handler, with this
                // folder as the target.
                Support.getProviderBO().defaultOnCommand(this, owner, command, items, modifiers);
        }
    }

    public String getItemScript()
    {
        return null;
    }

    public void releaseResources()
    {
        // The project reference is dropped before the base class releases its own resources.
        _projectBO = null;
        super.releaseResources();
    }

    private void importRemoteSchemaNames(JFrame owner)
    {
        Project project = _projectBO.getProject();
        Project.DatabaseInfo[] infos = project.getDatabases();
        // With no consolidated databases, an error is shown and the import stops.
        if (infos.length == 0) {
            Support.showError(Support.getString("PROJECT_ERRM_NO_CONSOLIDATED_DATABASE"));
            return;
        }

        Project.DatabaseInfo info = null;
        // A single consolidated database is used without asking the user.
        if (infos.length == 1) {
            info = infos[0];
        } else {
            // With two or more databases, a panel is built with a caption above a single-selection
            // list of them.
            JPanel panel = new JPanel(new GridBagLayout());

            SQLAnyLabel label = new SQLAnyLabel(Support.getString("CHOOSECONSOLIDATEDDB_DLG_QUEM_WHICH_CONSOLIDATED_DATABASE"));
            panel.add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

            JList list = new JList(infos);
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Each database entry is drawn by the shared `DatabaseRenderer`.
            list.setCellRenderer(new GroupMembersPanel.DatabaseRenderer());
            label.setLabelFor(list);

            JScrollPane scrollPane = new JScrollPane(list);
            panel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

            // The same panel is shown again until the user presses OK with a database selected, or
            // cancels or closes the dialog. OK with nothing selected shows an error and loops, and
            // the list keeps its state between passes.
            while (true) {
                int rc = SybOptionPane.showConfirmDialog(owner, panel,
                                                         Support.getString("CHOOSECONSOLIDATEDDB_DLG_WINT"),
                                                         JOptionPane.OK_CANCEL_OPTION);
                if (rc != JOptionPane.OK_OPTION) {
                    return;
                }

                info = (Project.DatabaseInfo) list.getSelectedValue();
                if (info == null) {
                    SybOptionPane.showMessageDialog(owner,
                                                    Support.getString("CHOOSECONSOLIDATEDDB_DLG_ERRM_SELECT_A_DATABASE"),
                                                    Support.getString("CHOOSECONSOLIDATEDDB_DLG_WINT"),
                                                    JOptionPane.ERROR_MESSAGE);
                } else {
                    break;
                }
            }
        }

		/* --- now we have a valid info */

        if (!info.getDatabase().isConnected()) {
            // Only a database that is not connected is reconnected. If reconnecting fails, the
            // error is shown and the import is abandoned.
            try {
                project.reconnectDatabase(info);
            } catch (MLException e) {
                Support.showMLException(e,
                                        Support.getString("ERRM_DATABASE_ERROR"));
                return;
            }
        }

        // The import runs on the chosen database's admin connection. The folder is refreshed only
        // when the import returns true.
        if (Support.importRemoteSchemaNamesFromConsolidated(owner, project, info.getAdminConn(), true)) {
            refresh();
        }
    }

}
