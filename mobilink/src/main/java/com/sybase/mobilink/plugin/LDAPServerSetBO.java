/*
 * Shows the LDAP servers of one MobiLink database as a container node whose children are one
 * LDAPServerBO per server. The server set is read only when the node is first opened: open() calls
 * populate(), which walks the LDAPServerSet cursor and adds a child for each server. Menus,
 * toolbar buttons and detail panels are built on first request and cached in inherited fields.
 * Task and command handling route to the parent DatabaseBO, the provider or the LDAP server
 * wizard. The constructor registers the node with the project as a listener, and
 * releaseResources() removes it.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.LDAPServer;
import com.sybase.mobilink.LDAPServerSet;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

class LDAPServerSetBO extends SQLAnyBaseContainer implements Project.ProjectListener {
    /**
     * Column ids are shared by the header definitions and the column-order array in the
     * constructor, so a new column needs an entry in both.
     */
    static final int COL_NAME       = 1;
    static final int COL_SEARCH_URL = 2;
    static final int COL_ACCESS_DN  = 3;
    static final int COL_AUTH_URL   = 4;
    static final int COL_USE_TLS    = 5;
    static final int COL_TIMEOUT    = 6;
    static final int COL_RETRIES    = 7;

    private DatabaseBO     _databaseBO;
    /**
     * Acts as a cursor: populate() opens it, iterates it and closes it on every load.
     */
    private LDAPServerSet  _servers;
    private Project        _project;

    /**
     * Registers this node with the project, so releaseResources() must run for the project to stop
     * holding a reference to it.
     */
    LDAPServerSetBO(DatabaseBO parentBO) {
        super(Support.getString("LDAP_FOLD_FLDR_LDAP_SERVERS"), true, parentBO);

        _databaseBO = parentBO;
        _servers = parentBO.getDatabase().getLDAPServers();

        // Each header pairs a sort-menu label and a short column title with a column id and a
        // width in pixels; the array that follows gives the display order, starting with the name
        // column.
        setHeadingInfo(new SQLAnyHeader[] {
                    SQLAnyHeader.getInstance(Support.getString("LDAP_TABP_SORT_MENU_NAME"), Support.getString("LDAP_TABP_TBLH_ABRV_NAME"), COL_NAME, 200),
                    SQLAnyHeader.getInstance(Support.getString("LDAP_TABP_SORT_MENU_SEARCH_URL"), Support.getString("LDAP_TABP_TBLH_ABRV_SEARCH_URL"), COL_SEARCH_URL, 200),
                    SQLAnyHeader.getInstance(Support.getString("LDAP_TABP_SORT_MENU_ACCESS_DN"), Support.getString("LDAP_TABP_TBLH_ABRV_ACCESS_DN"), COL_ACCESS_DN, 75),
                    SQLAnyHeader.getInstance(Support.getString("LDAP_TABP_SORT_MENU_AUTH_URL"), Support.getString("LDAP_TABP_TBLH_ABRV_AUTH_URL"), COL_AUTH_URL, 200),
                    SQLAnyHeader.getInstance(Support.getString("LDAP_TABP_SORT_MENU_USE_TLS"), Support.getString("LDAP_TABP_TBLH_ABRV_USE_TLS"), COL_USE_TLS, 10),
                    SQLAnyHeader.getInstance(Support.getString("LDAP_TABP_SORT_MENU_CONN_TIMEOUT"), Support.getString("LDAP_TABP_TBLH_ABRV_CONN_TIMEOUT"), COL_TIMEOUT, 30),
                    SQLAnyHeader.getInstance(Support.getString("LDAP_TABP_SORT_MENU_CONN_RETRIES"), Support.getString("LDAP_TABP_TBLH_ABRV_CONN_RETRIES"), COL_RETRIES, 30)
                },
                new int[] {COL_NAME,COL_SEARCH_URL,COL_ACCESS_DN,COL_AUTH_URL,COL_USE_TLS,COL_TIMEOUT,COL_RETRIES}, COL_NAME);

        _project = Support.getProjectBO(parentBO).getProject();
        _project.addProjectListener(this);
    }

    DatabaseBO getDatabaseBO() {
        return _databaseBO;
    }

    /**
     * Opens the node first, populating it if needed; if loading fails, the error is shown and an
     * empty vector is returned rather than an exception. Each name is the child's display name of
     * type 0.
     */
    Vector<String> getLDAPServerNames() {
        Vector vc = new Vector();
        if (open()) {
            Enumeration en = getItems();

            while (en.hasMoreElements()) {
                LDAPServerBO server = (LDAPServerBO)en.nextElement();
                vc.add(server.getDisplayName(0));
            }
        }
        return vc;
    }

    /**
     * The error is reported to the user here, so callers only see true or false.
     */
    public boolean open() {
        if (isOpened()) {
            return true;
        }

        try {
            populate();
        } catch (SQLAnyException e) {
            Support.showSQLAnyException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns at once once loaded, so repeated calls do not reread the set.
     */
    public void populate() throws SQLAnyException {
        if (isOpened()) {
            return;
        }

        // Clears old children first, so a load that runs again after a failed attempt starts from
        // an empty list.
        clearItems();
        try {
            _servers.open();

            while (_servers.hasNext()) {
                LDAPServer server = _servers.next();
                addItem(new LDAPServerBO(this, server));
            }
        } catch (MLException e) {
            // Wraps the library failure in a localized message; any children added before the
            // failure stay in the list.
            throw new SQLAnyException(Support.getString("LDAP_ERRM_LOAD_SET_FAILED"), e);
        } finally {
            // Closes the cursor even when reading failed, and ignores close errors so they cannot
            // hide the load error.
            try {
                _servers.close();
            } catch(MLException ex) { }
        }
        // Reached only after a successful read, so after a failure the node stays unopened and the
        // next open() tries again.
        setOpened(true);
    }

    public SCProfile getSCProfile() {
        return com.sybase.mobilink.plugin.Support.getProfile();
    }

    /**
     * Built on the first call and cached, so later calls return the same menu with its single
     * new-server entry.
     */
    public SCMenu getCreationMenu() {
        if (_creationMenu != null) {
            return _creationMenu;
        }

        _creationMenu = new SQLAnyMenu();
        _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewLDAPServer,
                MLPluginImageConstants.ICON_NEW_LDAP_SERVER,
                com.sybase.mobilink.plugin.Support.getString("LDAP_TABP_CREA_MENE_LDAP_SERVER"),
                com.sybase.mobilink.plugin.Support.getString("CREA_MHNT_NEW_LDAP_SERVER")));

        return _creationMenu;
    }

    /**
     * Cached after the first call, like the creation menu.
     */
    public SCToolBarButton[] getCreationToolBarButtons() {
        if (_creationToolBar != null) {
            return _creationToolBar;
        }

        _creationToolBar = new SQLAnyToolBarButton[] {
            new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewLDAPServer,
                       MLPluginImageConstants.ICON_NEW_LDAP_SERVER,
                       com.sybase.mobilink.plugin.Support.getString("CREA_TTIP_NEW_LDAP_SERVER"))
        };

        return _creationToolBar;
    }

    /**
     * The frame argument is not used; the single list panel is created once and reused.
     */
    public Object[] getDetailsPanels(JFrame frm) {
        if (_detailsPanels != null) {
            return _detailsPanels;
        }

        _detailsPanels = new Object[] {
            com.sybase.mobilink.plugin.Support.createDetailsListPanel(com.sybase.mobilink.plugin.Support.getString("TABP_LDAP_SERVERS"))
        };

        return _detailsPanels;
    }

    /**
     * Rebuilt on every call, so the go-to-database task always shows the database's current
     * display name and icon.
     */
    public SCTaskList[] getSCTaskLists() {
        DefaultSCTaskItem helpTask =
                new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnLDAPServers,
                                      com.sybase.mobilink.plugin.Support.getString("TASK_HELP_ON_LDAP_SERVERS"),
                                      MLPluginImageConstants.ICON_HELP,
                                      null);

        DefaultSCTaskItem gotoItem =
            new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithDatabase,
                                  MessageText.format(com.sybase.mobilink.plugin.Support.getString("TASK_WORK_WITH_DB"),
                                                     new Object[] { _databaseBO.getDatabase().getDisplayName()}),
                                  _databaseBO.getImage(true),
                                  null);

        DefaultSCTaskList list =
            ProviderBO.getOtherTaskList(gotoItem, helpTask);

        return new DefaultSCTaskList[]{ list };
    }

    public Icon getImage(boolean open) {
        return MLPluginImageConstants.ICON_LDAP_SERVER;
    }

    /**
     * Types DISP_NAME and 1 both give the folder name; any other type gives an empty string.
     */
    public String getDisplayName(int type) {
        switch(type) {
            case DISP_NAME:
            case 1:
                return getDisplayName();
            default:
                return "";
        }
    }

    /**
     * Returns the wizard's result; onCommand ignores it.
     */
    boolean createLDAPServer(JFrame frm) {
        return MlLDAPServerWizard.showDialog(frm, _databaseBO.getDatabase(), this);
    }

    /**
     * Plugin-wide commands go to the provider, the go-to-database task selects the parent node,
     * and anything not matched here goes to the provider's default handling with this node as the
     * target.
     */
    public void onCommand(JFrame frm, int id, Enumeration en, int type) {
        switch(id) {
            case MLPluginCommandIdConstants.cmdWorkWithDatabase:
                _databaseBO.select();
                break;
            case MLPluginCommandIdConstants.cmdHelpOnPlugin:
            case MLPluginCommandIdConstants.cmdHome:
                Support.getProviderBO().onCommand(frm, id, en, type);
                break;
            case MLPluginCommandIdConstants.cmdNewLDAPServer:
                createLDAPServer(frm);
                break;
            case MLPluginCommandIdConstants.cmdHelpOnLDAPServers:
                Support.showHelpIndex("HELP_ML_LDAP_SERVER_TASK", frm);
                break;
            default:
                Support.getProviderBO().defaultOnCommand(this, frm, id, en, type);
        }
    }

    public String getItemScript() {
        return null;
    }

    /**
     * Removes the listener before dropping the project reference; the null check means a second
     * call skips the removal.
     */
    public void releaseResources() {
        if (_project != null) {
            _project.removeProjectListener(this);
            _project = null;
        }
        _databaseBO = null;
        _servers = null;
        super.releaseResources();
    }

    /**
     * All project callbacks are empty, so project events never reload or change this node's
     * children.
     */
    public void consolidatedDatabaseAdded(Project.ProjectEvent e) {
    }

    public void consolidatedDatabaseModified(Project.ProjectEvent e) {
    }

    public void consolidatedDatabaseConnected(Project.ProjectEvent e) {
    }

    public void consolidatedDatabaseDisconnected(Project.ProjectEvent e) {
    }

    public void consolidatedDatabaseRemoved(Project.ProjectEvent e) {
    }

    public void agentsAddedOrRemoved(Project.ProjectEvent e) {
    }

    public void remoteDatabasesAddedOrRemoved(Project.ProjectEvent e) {
    }

    public void usersAddedOrRemoved(Project.ProjectEvent e) {
    }
}
