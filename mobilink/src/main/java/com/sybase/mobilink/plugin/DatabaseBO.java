package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.ASADatabaseSource;
import com.sybase.asa.logon.GenericConnectionInfo;
import com.sybase.asa.logon.GenericDatabaseSource;
import com.sybase.asa.logon.LogonDialogClient;
import com.sybase.asa.logon.LogonDialogFactory;
import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.LogonTool;
import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.AuthenticationPolicySet;
import com.sybase.mobilink.ConnectionScriptSet;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.LDAPServerSet;
import com.sybase.mobilink.MLConnection;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.PassthroughScriptSet;
import com.sybase.mobilink.Project;
import com.sybase.mobilink.Project.DatabaseInfo;
import com.sybase.mobilink.Project.MLCmdLineInfo;
import com.sybase.mobilink.PropertyBasedObjectSet;
import com.sybase.mobilink.RemoteDatabaseSet;
import com.sybase.mobilink.SyncTableSet;
import com.sybase.mobilink.UserSet;
import com.sybase.mobilink.VersionSet;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskCancelledException;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskStatusDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.Fortify;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.win32.Registry;

import welredex.ml.design.common.diff.DiffOp;
import welredex.ml.design.deploy.DeployUtils;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.schema.diff.SchemaDiffType;
import welredex.ml.system.installupgrade.AbstractConnectionWriter;
import welredex.ml.system.installupgrade.MLSchemaDetectionException;
import welredex.ml.system.installupgrade.MLSetupException;
import welredex.ml.system.installupgrade.MLSystemState;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** Business object for the database-level tree items and sub-items. */
class DatabaseBO extends SQLAnyBaseContainer {

    static final int COL_FOLDERS = 1;

    private OwnerSetBO _ownerSetBO;
    private ConnectionScriptSetBO _connectionScriptSetBO;
    private SyncTableSetBO _syncTableSetBO;
    private RemoteDatabaseSetBO _remoteDatabaseSetBO;
    private LDAPServerSetBO _ldapServerSetBO;
    private AuthenticationPolicySetBO _authPolicySetBO;
    private UserSetBO _userSetBO;
    private VersionSetBO _versionSetBO;
    private NotificationSetBO _notificationSetBO;
    private PassthroughScriptSetBO _passthroughScriptSetBO;
    private AgentSetBO _agentSetBO;
    private ConsolidatedDatabaseSetBO _consolidatedDatabaseSetBO;

    private DatabaseInfo _databaseInfo;
    private Database _database;
    /* The stored connection info may lack the password; this one keeps the */
    /* connection info as entered at logon, including the password.        */
    private AbstractConnectionInfo _fullConnectionInfo;

    /** Creates a display name for the given <code>Database</code> object. If
     *  the database is attached to a specific user, the name is built with
     *  that user. Otherwise, the format is just &quot;<code>name</code>&quot;.
     *  @param d the <code>Database</code> metadata object.
     *  @return the display name. */
    static String getDisplayName(Database d) {
        String dbuser = d.getUserName();
        return dbuser != null && dbuser.length() > 0 ? SQLAnyUtils.buildNameWithUser(d.getDisplayName(), d.getUserName()) : d.getDisplayName();
    }


    static String getDisplayName(String name, String user) {
        return SQLAnyUtils.buildNameWithUser(name, user);
    }


    /** Checks whether the Mobilink System is installed on the given database
     *  and attempts to upgrade it, if possible.
     *  @param owner parent window for any message boxes.
     *  @param db a database which is believed to be a valid Consolidated database.
     *  @param reportUpToDate if true, pops up a dialog reporting that the
     *  Mobilink System was found to be up to date, if that was the case.
     *  @param quiet if true, stops without reporting that the
     *  Mobilink System was found to NOT be up to date, if that was the case.
     *  @return true if that Mobilink System is up to date. */
    static boolean upgradeMLSystem(Window owner, Database db, boolean reportUpToDate, boolean quiet) {
        try {
            // The finally block runs on every exit, including early returns and runtime
            // exceptions, so the table map is reloaded whenever the connection ended up
            // registered.
            return upgradeMLSystem(owner, db.getConnection(), reportUpToDate, quiet);
        } finally { // We may need to refresh the data model, because the upgrade
            // may have registered a connection.
            MLConnection mlCon = db.getMLConnection();
            if (mlCon != null && mlCon.isRegisteredConnection()) db.loadMobiLinkSystemTableHashMap();
        }
    }


    /** Checks whether the Mobilink System is installed on the given database
     *  and attempts to upgrade it, if possible.
     *  @param owner parent window for any message boxes.
     *  @param c a <code>Connection</code> to a database which is believed to be a
     *         valid Consolidated database.
     *  @param reportUpToDate if true, pops up a dialog reporting that the
     *                        Mobilink System was found to be up to date, if
     *                        that was the case.
     *  @param quiet if true, stops without reporting that the Mobilink System
     *                        was found to NOT be up to date, if that was the case.
     *  @return true if that Mobilink System is up to date. */
    static boolean upgradeMLSystem(Window owner, Connection c, boolean reportUpToDate, boolean quiet) {
        try {
            // Builds the version text shown in the messages; with these numbers it is "16.0".
            String ml_ver = String.format("%d.%d", 16, 0);
            String owname = MLSystemCheckTask.getMLSystemOwner(c);
            // The environment variable takes precedence; the registry is read only when it is
            // unset or empty, and only when registry access is available.
            String saloc = Fortify.checkedGetenv("SQLANY16"); // use version number for install location if set
            if (saloc == null || saloc.length() == 0) {
                if (Registry.isInstalled()) // try registry to get SQL Anywhere install location
                    saloc = Registry.getValue(0, "Software\\Sybase\\SQL Anywhere\\16.0", "Location");
            }
            // Without an install location there are no setup files to check against, so the check
            // stops here with an error and returns false.
            if (saloc == null || saloc.length() == 0) {
                SQLAnySupport.showError(owner, MessageText.format(Support.getString("MLSYSTEMCHECK_TASK_ERRM_INSTALL_NOT_FOUND"), new Object[]{"SQLANY16"}));
                return false;
            }
            MLSystemCheckTask chk = new MLSystemCheckTask(new File(saloc, "mobilink"), c);
            SQLAnyTaskStatusDialog check = new SQLAnyTaskStatusDialog(owner, Support.getString("MLSYSTEMCHECK_TASK_WINT_CHECKING"), new SQLAnyBaseTask[]{chk});
            check.start();
            // The status dialog is shown only if the check runs for longer than the given delay.
            check.display(1000);
            // getResult rethrows a failure or cancellation of the check task, which the outer
            // catches turn into false; reaching the cast means a state was produced.
            MLSystemState system_check = chk.getResult(); // no exception, we have the result
            boolean install_requested = false;
            switch (system_check.detectedSchemaType()) {
                case NONE:
                    install_requested = JOptionPane.YES_OPTION == Support.showQuestionYesNo(owner, MessageText.format(Support.getString("MLSYSTEMINSTALL_QUES_ML_SUPPORT_INSTALL"), new Object[]{ml_ver, owname}));
                    break;
                case OLD:
                    String oldVer = system_check.detectedVersion().toString();
                    try { // check the current owner, and offer to upgrade if under the correct owner.
                        String logname = c.getMetaData().getUserName();
                        // The login name is normalised by the database kind before comparing it
                        // with the system owner, so case rules of the server do not cause a false
                        // mismatch.
                        DatabaseKind dbKind = DatabaseKind.kindOf(c.getMetaData().getDatabaseProductName());
                        String curOwner = dbKind.fixUserName(logname);
                        if (!owname.equals(curOwner)) {
                            Support.showInfo(owner, MessageText.format(Support.getString("MLSYSTEMINSTALL_TASK_SENT_OWNER_MISMATCH"), new Object[]{oldVer, owname, curOwner}));
                            // An upgrade is only offered when connected as the owner of the system
                            // tables; otherwise the result is true unless quiet is set.
                            return !quiet;  // upgrade impossible
                        } else {
                            install_requested = JOptionPane.YES_OPTION == Support.showQuestionYesNo(owner, MessageText.format(Support.getString("MLSYSTEMINSTALL_QUES_ML_SUPPORT_UPGRADE"), new Object[]{oldVer, ml_ver, owname}));
                            break;
                        }
                    } catch (SQLException e) {
                        return false;
                    }
                case CORRUPT:
                    StringBuilder msg = new StringBuilder();
                    // When no version could be matched at all, a generic message is used;
                    // otherwise the closest version found is named before the list of differences.
                    msg.append(system_check.detectedVersion() == null ? Support.getString("MLSYSTEMCHECK_TASK_ERRM_MISSING_DIFF") : MessageText.format(Support.getString("MLSYSTEMCHECK_TASK_ERRM_CLOSEST_DIFF"), new Object[]{system_check.detectedVersion()})).append("\n");
                    for (DiffOp diff : system_check.diff()) {
                        msg.append(diff.toString(SchemaDiffType.getResources()));
                    }
                    SQLAnySupport.getViewerSupport().showDetailsErrorDialog(owner, MessageText.format(Support.getString("MLSYSTEMCHECK_TASK_ERRM_CORRUPT"), new Object[]{owname}), msg.toString());
                    // A corrupt setup is reported but not repaired; the result is true unless
                    // quiet is set, as with a declined install.
                    return !quiet;
                case UP_TO_DATE:
                    if (reportUpToDate)
                        Support.showInfo(owner, MessageText.format(Support.getString("MLSYSTEMCHECK_TASK_SENT_INSTALLED"), new Object[]{ml_ver, owname}));
                    return true;
                default:
                    throw new RuntimeException("Invalid MLSystemState: " + system_check.detectedSchemaType());
            }
            // install_requested is true only when the user answered yes (answer 0) to the install
            // or upgrade question.
            if (install_requested) { // install required, so do it
                MLSystemInstallTask install = new MLSystemInstallTask(c, system_check);
                // This status dialog is built with false as an extra flag, unlike the check
                // dialog, and is shown with no delay.
                SQLAnyTaskStatusDialog statusDialog = new SQLAnyTaskStatusDialog(owner, Support.getString("MLSYSTEMINSTALL_TASK_WINT_INSTALLING"), false, new SQLAnyBaseTask[]{install});
                statusDialog.start();
                statusDialog.display();
                try {
                    // The install task returns nothing useful; getResult is called to rethrow any
                    // failure from the task, each known kind mapping to false.
                    install.getResult();  // no expected return value; might have thrown an exception
                } catch (SQLAnyTaskCancelledException e) {
                    return false;  // user aborted install.
                } catch (SQLException e) {
                    return false;  // SQL failure.
                } catch (MLSetupException e) {
                    return false;  // setup failure.
                } catch (AbstractConnectionWriter.Unhandled e) {
                    return false;
                } catch (IOException e) {
                    return false;  // I/O failure.
                } catch (Exception e) {
                    // Any other checked failure from the task is rethrown unchecked so it is not
                    // mistaken for a declined install.
                    throw new RuntimeException(e);
                }
                if (reportUpToDate)
                    Support.showInfo(owner, MessageText.format(Support.getString("MLSYSTEMCHECK_TASK_SENT_INSTALLED"), new Object[]{ml_ver, owname}));
                return true; // installation or upgrade completed
            } // else fall through
        } catch (MLSchemaDetectionException e) {
            return false;  // cannot check Mobilink System.
        } catch (SQLAnyTaskCancelledException e) {
            return false;  // abandoned.
        } catch (SQLException e) {
            return false;  // SQL failure.
        }
        // Reached when the user declined the install or upgrade; quiet makes that count as not up
        // to date.
        return !quiet;
    }

    DatabaseBO(ConsolidatedDatabaseSetBO parent, DatabaseInfo databaseInfo) {
        super(databaseInfo.getName(), true, parent);
        _consolidatedDatabaseSetBO = parent;
        _databaseInfo = databaseInfo;
        _database = _databaseInfo.getDatabase(); // may be null
        if (_database != null && _database.isConnected())
            updateDisplayName();
        setHeadingInfo(new SQLAnyHeader[]{SQLAnyHeader.getInstance(Support.getString("CONTENTS_TABP_SORT_MENU_FOLDERS"), Support.getString("CONTENTS_TABP_TBLH_ABRV_FOLDERS"), COL_FOLDERS, 500)});
    }

    private static int _initialLogonSource = 0;

    Database getDatabase() {
        // A null field may mean another DatabaseBO for the same DatabaseInfo disconnected or
        // reconnected it, so the current Database and connection info are fetched again from the
        // shared DatabaseInfo.
        if (_database == null) { // check if disconnected by a different DatabaseBO
            _database = _databaseInfo.getDatabase();
            _fullConnectionInfo = _databaseInfo.getConnectionInfo();
        }
        // Reconnection is tried first without asking the user; only an MLException from that
        // attempt brings up the logon dialog.
        if (_database == null || !_database.isConnected()) { // try reconnection
            ProjectBO projectBO = Support.getProjectBO(this);
            Support.getViewerSupport().startWait();
            try {
                Project project = projectBO.getProject();
                project.reconnectDatabase(_databaseInfo);
                _database = _databaseInfo.getDatabase();
                updateDisplayName();
            } catch (MLException mle) {
                // Reconnection failed, ask for the connection information.
                LogonSource[] sources = new LogonSource[]{new GenericDatabaseSource(0), new ASADatabaseSource()};
                AbstractConnectionInfo cinfo = _databaseInfo.getConnectionInfo();
                // Records whether the stored connection info had a password, which decides below
                // whether one typed in the dialog may be kept there.
                boolean hadpwd = cinfo.getPassword() != null;
                sources[0].setInitialConnectionInfo(cinfo);
                sources[1].setInitialConnectionInfo(cinfo);
                // The logon dialog opens on the source that matches the stored info: generic
                // connection info picks source 0, anything else picks source 1.
                if (cinfo instanceof GenericConnectionInfo)
                    _initialLogonSource = 0;
                else
                    _initialLogonSource = 1;
                // present the logon dialog.
                MyLogonDialogClient myclient = new MyLogonDialogClient(projectBO.getProject(), _databaseInfo);
                LogonDialogFactory.create(Support.getViewerFrame(), // parent
                        SybMessageFormat.format(Support.getString("CONSOLIDATEDDB_RECONNECT_WINT"), new Object[]{_databaseInfo.getName()}),
                        MLPluginImageConstants.ICON_PROJECT_WIZ.getImage(), sources, _initialLogonSource, (LogonTool[][]) null, myclient,
                        0, null);
                // All the action within myclient so no need to catch the return here.
                // Set the updated object, if any, into the node.
                if (_databaseInfo.getDatabase().isConnected()) {
                    _database = _databaseInfo.getDatabase();
                    updateDisplayName();
                    _fullConnectionInfo = myclient.getConnectionInfo();
                    // The password is stripped from the stored info only when the stored info had
                    // none before the logon, so a password typed in the dialog stays in memory in
                    // _fullConnectionInfo but is not kept in _databaseInfo.
                    if (!hadpwd) { // Remove the password from _databaseInfo
                        // A clone is stripped so the object held as _fullConnectionInfo keeps its
                        // password.
                        AbstractConnectionInfo stripped = (AbstractConnectionInfo) myclient.getConnectionInfo().clone();
                        if (stripped.getPassword() != null) {
                            stripped.setPassword(null);
                            _databaseInfo.setConnectionInfo(stripped);
                        }
                    }
                }
            } finally {
                Support.getViewerSupport().endWait();
            }
        }
        // Keeps _fullConnectionInfo in step with _database: there is never full connection info
        // while no Database is held.
        if (_database == null)
            _fullConnectionInfo = null;
        return _database;
    }

    /**
     * Returns the connection info as entered at logon, reconnecting first when no Database is
     * held; null when no connection could be made.
     */
    AbstractConnectionInfo getFullConnectionInfo() {
        if (_database == null)
            getDatabase();
        return _fullConnectionInfo;
    }

    // worker class for removing ML system.
    private class RemoveMLSystemWorker implements Runnable {
        private SQLException _sqlException;
        private MLSchemaDetectionException _mlException;

        RemoveMLSystemWorker() {
            super();
        }

        public void run() {
            // getDatabase may reconnect or show a logon dialog before the removal starts.
            Connection conn = getDatabase().getConnection();
            try {
                DeployUtils.removeAllSyncModels(conn);
                // Sync models are removed before the system setup, using the connected user as the
                // setup owner.
                DeployUtils.removeMLSystemSetup(conn, _database.getUserName());
            } // collect any SQLException
            catch (SQLException ex) {
                // Exceptions are stored rather than thrown because run cannot throw checked
                // exceptions; removeMLSystem reads them after the busy dialog ends.
                _sqlException = ex;
            }  // collect any MLSchemaDetectionException
            catch (MLSchemaDetectionException mlex) {
                _mlException = mlex;
            }
        }

        private SQLException getSQLException() {
            return _sqlException;
        }

        private MLSchemaDetectionException getMLException() {
            return _mlException;
        }

    } // RemoveMLSystemWorker()

    private void removeMLSystem(JFrame viewerFrame) {
        // get user's confirmation
        int answer = Support.showQuestionYesNo(Support.getString("CONSOLIDATEDDB_QUES_REMOVE_SYS_SETUP"), 1);
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }

        // check for dependent CommandLine objects
        ProjectBO prjBO = Support.getProjectBO(this);
        MobilinkCmdLineSetBO mlCmdLineSetBO = prjBO.getMobilinkCmdLineSetBO();
        mlCmdLineSetBO.open();
        // Command lines that depend on this database are edited, deleted or the whole removal is
        // cancelled before anything is removed from the server.
        boolean proceed = CleanUpDependentMLCmdLines(viewerFrame, mlCmdLineSetBO, this);
        if (!proceed) {
            return;
        }

        // run the removal in a worker while the busy dialog is shown
        RemoveMLSystemWorker remove_worker = new RemoveMLSystemWorker();

        // Constructing the dialog runs the worker; the exception fields are read right after, so
        // this call must finish the work before returning.
        new BusyDlg(Support.getString("CONSOLIDATEDDB_WINT_REMOVE_ML_SYS"), MessageText.format(Support.getString("CONSOLIDATEDDB_LABL_REMOVE_ML_SYS"), new Object[]{getDatabaseInfo().getName()}), viewerFrame, remove_worker);

        SQLException sqlex = remove_worker.getSQLException();
        MLSchemaDetectionException mlex = remove_worker.getMLException();

        if (sqlex != null) {
            Support.showSQLException(sqlex, Support.getString("CONSOLIDATEDDB_ERRM_REMOVE_ML_SYS_FAILED"));
        } else if (mlex != null) {
            Support.showError(Support.getString("CONSOLIDATEDDB_ERRM_CANNOT_DETECT_SYS_SETUP"));
        } else {
            // remove the deployInfo associated
            prjBO.getProject().removeDeployInfo(_databaseInfo.getName());
            // remove the database itself from the project
            ArrayList<DatabaseBO> list = new ArrayList<DatabaseBO>(1);
            list.add(this);
            removeFromList(viewerFrame, list, false);
            // remove the syncModels under this db
            prjBO.getSyncModelSetBO().refresh();

            Support.showInfo(MessageText.format(Support.getString("CONSOLIDATEDDB_INFO_REMOVE_ML_SYS_SUCCEED"), new Object[]{getDatabaseInfo().getName()}));
        }
    } // removeMLSystem()

    /** Implements the interface to handle the dialog return and call the reconnect. */
    private static class MyLogonDialogClient implements LogonDialogClient {

        private Project _project;
        private AbstractConnectionInfo _aci = null;
        private DatabaseInfo _dbInfo;

        MyLogonDialogClient(Project project, DatabaseInfo dbInfo) {
            _project = project;
            _dbInfo = dbInfo;
        }

        AbstractConnectionInfo getConnectionInfo() {
            return _aci;
        }

        /**
         * On success the new connection info stays set on the DatabaseInfo; on failure _aci is
         * cleared so the caller sees no connection info, and returning false keeps the dialog
         * open.
         */
        public boolean handleOK(JDialog guiModal, LogonSource logonSource) {
            _aci = logonSource.getConnectionInfo();
            _dbInfo.setConnectionInfo(_aci);
            // Remembers the chosen source so the next logon dialog opens on the same one.
            if (logonSource instanceof GenericDatabaseSource)
                _initialLogonSource = 0;
            else
                _initialLogonSource = 1;
            try {
                _project.reconnectDatabase(_dbInfo);
            } catch (MLException connectionFailed) {
                _aci = null;
                Support.showMLException(guiModal, connectionFailed, Support.getString("CONSOLIDATEDDB_ERRM_CONNECTION_FAILED"));
                return false;
            }
            return true;
        }
    } // MyLogonDialogClient


    OwnerSetBO getOwnerSetBO() {
        // Each folder is created once and cached until close or releaseResources clears it; the
        // sorting type fixes its position among the sibling folders.
        if (_ownerSetBO != null) return _ownerSetBO;
        _ownerSetBO = new OwnerSetBO(this);
        _ownerSetBO.setSortingType(0x0a);
        return _ownerSetBO;
    }

    ConnectionScriptSetBO getConnectionScriptSetBO() {
        if (_connectionScriptSetBO != null) return _connectionScriptSetBO;
        _connectionScriptSetBO = new ConnectionScriptSetBO(this);
        _connectionScriptSetBO.setSortingType(0x14);
        return _connectionScriptSetBO;
    }

    SyncTableSetBO getSyncTableSetBO() {
        if (_syncTableSetBO != null) return _syncTableSetBO;
        _syncTableSetBO = new SyncTableSetBO(this);
        _syncTableSetBO.setSortingType(0x1e);
        return _syncTableSetBO;
    }

    RemoteDatabaseSetBO getRemoteDatabaseSetBO() {
        if (_remoteDatabaseSetBO != null) return _remoteDatabaseSetBO;
        _remoteDatabaseSetBO = new RemoteDatabaseSetBO(this);
        _remoteDatabaseSetBO.setSortingType(0x28);
        return _remoteDatabaseSetBO;
    }

    UserSetBO getUserSetBO() {
        if (_userSetBO != null) return _userSetBO;
        _userSetBO = new UserSetBO(this);
        _userSetBO.setSortingType(0x32);
        return _userSetBO;
    }

    LDAPServerSetBO getLDAPServerSetBO() {
        if (_ldapServerSetBO != null) return _ldapServerSetBO;
        _ldapServerSetBO = new LDAPServerSetBO(this);
        _ldapServerSetBO.setSortingType(0x37);
        return _ldapServerSetBO;
    }

    AuthenticationPolicySetBO getAuthenticationPolicySetBO() {
        if (_authPolicySetBO != null) return _authPolicySetBO;
        _authPolicySetBO = new AuthenticationPolicySetBO(this);
        _authPolicySetBO.setSortingType(0x38);
        return _authPolicySetBO;
    }

    VersionSetBO getVersionSetBO() {
        if (_versionSetBO != null) return _versionSetBO;
        _versionSetBO = new VersionSetBO(this);
        _versionSetBO.setSortingType(0x3c);
        return _versionSetBO;
    }

    NotificationSetBO getNotificationSetBO() {
        if (_notificationSetBO != null) return _notificationSetBO;
        _notificationSetBO = new NotificationSetBO(this);
        _notificationSetBO.setSortingType(0x46);
        return _notificationSetBO;
    }

    PassthroughScriptSetBO getPassthroughScriptSetBO() {
        if (_passthroughScriptSetBO != null) return _passthroughScriptSetBO;
        _passthroughScriptSetBO = new PassthroughScriptSetBO(this);
        _passthroughScriptSetBO.setSortingType(0x50);
        return _passthroughScriptSetBO;
    }

    AgentSetBO getAgentSetBO() {
        if (_agentSetBO != null) return _agentSetBO;
        _agentSetBO = new AgentSetBO(this);
        _agentSetBO.setSortingType(0x5a);
        return _agentSetBO;
    }

    // inherited from SCItem.
    public Icon getLargeImage() {
        return MLPluginImageConstants.ICON_CONSOLIDATEDDB_L;
    }

    // inherited from SCBusinessObject
    public boolean open() {
        // An already opened node is not populated again; populate errors are shown to the user and
        // reported as false.
        if (isOpened()) return true;
        try {
            populate();
            return true;
        } catch (SQLAnyException e) {
            Support.showDetailsError(e, Support.getString("ERRM_UNKNOWN_ERROR"));
            return false;
        }
    }

    public void populate() throws SQLAnyException {
        if (isOpened()) return;
        // Populating may trigger a reconnect or a logon dialog; if still not connected, the node
        // stays unopened so a later open can try again.
        getDatabase();
        if (_database == null || !_database.isConnected()) return;  // can only populate if connected to the database.
        // Folders are rebuilt from scratch, and each one is added only when the connected database
        // supports that object set.
        clearItems();
        addItem(getOwnerSetBO());
        if (ConnectionScriptSet.isApplicable(_database)) addItem(getConnectionScriptSetBO());
        if (SyncTableSet.isApplicable(_database)) addItem(getSyncTableSetBO());
        if (RemoteDatabaseSet.isApplicable(_database)) addItem(getRemoteDatabaseSetBO());
        if (UserSet.isApplicable(_database)) addItem(getUserSetBO());
        if (LDAPServerSet.isApplicable(_database)) addItem(getLDAPServerSetBO());
        if (AuthenticationPolicySet.isApplicable(_database)) addItem(getAuthenticationPolicySetBO());
        if (VersionSet.isApplicable(_database)) addItem(getVersionSetBO());
        if (PropertyBasedObjectSet.isApplicable(_database)) addItem(getNotificationSetBO());
        if (PassthroughScriptSet.isApplicable(_database)) addItem(getPassthroughScriptSetBO());
        // agents are shown only when the ml_ra_task table exists
        if (_database.hasMLTable("ml_ra_task")) addItem(getAgentSetBO());
        setOpened(true);
    }

    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    /**
     * Dropping the cached folders makes the next populate build new ones.
     */
    public void close() {
        _ownerSetBO = null;
        _connectionScriptSetBO = null;
        _syncTableSetBO = null;
        _remoteDatabaseSetBO = null;
        _userSetBO = null;
        _ldapServerSetBO = null;
        _authPolicySetBO = null;
        _versionSetBO = null;
        _notificationSetBO = null;
        _passthroughScriptSetBO = null;
        _agentSetBO = null;
        super.close();
    }

    /** Returns the creation menu for this object type. If the menu already was
     *  created, returns that one.
     *  @return the creation menu.
     *  @see com.sybase.central.SCBusinessObject#getCreationMenu() */
    public SCMenu getCreationMenu() {
        // Menus, toolbar buttons and details panels are built once and reused on later calls.
        if (_creationMenu == null) {
            _creationMenu = new SQLAnyMenu();
            _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewConsolidatedDatabase, MLPluginImageConstants.ICON_NEW_CONSOLIDATEDDB, Support.getString("CONSOLIDATEDDBCONTENTS_TABP_CREA_MENE_CONSOLIDATED_DATABASE"), Support.getString("CREA_MHNT_NEW_CONSOLIDATED_DATABASE")));
            _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewAgent, MLPluginImageConstants.ICON_NEW_AGENT, Support.getString("CONSOLIDATEDDB_CREA_MENE_AGENT"), Support.getString("CONSOLIDATEDDB_CREA_MHNT_AGENT")));
        }
        return _creationMenu;
    }

    /** Returns the creation toolbar buttons for this object type. If the
     *  toolbar buttons already were created, returns them.
     *  @return Creation toolbar buttons.
     *  @see com.sybase.central.SCBusinessObject#getCreationToolBarButtons() */
    public SCToolBarButton[] getCreationToolBarButtons() {
        if (_creationToolBar != null) return (SCToolBarButton[]) _creationToolBar;
        _creationToolBar = new SQLAnyToolBarButton[]{new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewConsolidatedDatabase, MLPluginImageConstants.ICON_NEW_CONSOLIDATEDDB, Support.getString("CREA_TTIP_NEW_CONSOLIDATED_DATABASE")),};
        return (SCToolBarButton[]) _creationToolBar;
    }

    /** Returns an array of details panels, that is the contents list panel.
     *  If the array of panels already was created, returns that one.
     *  @param mainWindow main window handle.
     *  @return the details panels.
     *  @see com.sybase.central.SCBusinessObject#getDetailsPanels(JFrame) */
    public Object[] getDetailsPanels(JFrame mainWindow) {
        if (_detailsPanels != null) return _detailsPanels;
        _detailsPanels = new Object[]{Support.createDetailsListPanel(Support.getString("TABP_CONTENTS"))};
        return _detailsPanels;
    }

    public SCTaskList[] getSCTaskLists() {
        DefaultSCTaskList taskList1 = new DefaultSCTaskList(Support.getString("TSKL_ADMINISTRATION"),
                new SCTaskItem[]{
                        new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewAgent, Support.getString("TASK_ADD_AGENTS"),
                                MLPluginImageConstants.ICON_NEW_AGENT_TASK, null), new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdOpenInteractiveSQL, Support.getString("TASK_OPEN_ISQL"),
                                MLPluginImageConstants.ICON_OPEN_ISQL_TASK, null),
                        new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdCheckMLSystemSetup, Support.getString("TASK_CHECK_MOBILINK_SYSTEM_SETUP"),
                                MLPluginImageConstants.ICON_UTILITY_TASK, null),
                        new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdGoToDeployedTasks, Support.getString("TASK_VIEW_DEPLOYED_TASKS"), MLPluginImageConstants.ICON_REMOTETASK, null),
                }, null, true);

        DefaultSCTaskList taskList2 = Support.getProviderBO().createOtherProjectsTaskList(this);

        DefaultSCTaskList taskList3 = ProviderBO.getOtherTaskList();

        return new DefaultSCTaskList[]{taskList1, taskList2, taskList3,};
    }

    public Icon getImage(boolean open) {
        return MLPluginImageConstants.ICON_CONSOLIDATEDDB;
        // assume no differences for open and closed.
    }

    public String getDisplayName(int column) {
        // Columns 0 and COL_FOLDERS both show the node's display name; any column not listed shows
        // an empty string.
        switch (column) {
            case DISP_NAME:
            case COL_FOLDERS:
                return getDisplayName();
            case 5:
                return _databaseInfo.getDescription();
            case 2:
                return _databaseInfo.getDatabaseUser();
            case 3:
                return _databaseInfo.getDatabaseProductForDisplay();
            case 4:
                return _databaseInfo.getDatabaseVersion();
        }
        return "";
    }

    DatabaseInfo getDatabaseInfo() {
        return _databaseInfo;
    }

    public SCMenu getContextMenu(boolean multipleSelection, Enumeration itemsCount) {
        // The context menu is rebuilt on every call because its entries depend on whether the
        // database is connected at that moment.
        _contextMenu = new SQLAnyMenu();
        if (_database != null && _database.isConnected()) {
            // Runs interactive SQL
            _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdOpenInteractiveSQL, Support.ICON_ISQL, Support.getString("CONSOLIDATEDDB_CTXT_MENU_OPEN_INTERACTIVE_SQL"), Support.getString("CONSOLIDATEDDB_CTXT_MHNT_OPEN_INTERACTIVE_SQL")));
            SQLAnyMenuItem dep = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdCheckMLSystemSetup, Support.getString("CONSOLIDATEDDB_CTXT_MENU_CHECK_MOBILINK_SYSTEM_SETUP"),
                    Support.getString("CONSOLIDATEDDB_CTXT_MHNT_CHECK_MOBILINK_SYSTEM_SETUP"));

            boolean enabled;  // based on product type of the connection.
            // The system setup check is disabled for product types 0 and 5, and for type 1 only
            // when the database is legacy; an unknown type fails loudly so new types are not
            // silently enabled or disabled.
            switch (_database.getProductType()) {
                case 0:
                case 5:
                    enabled = false;
                    break;
                case 1:
                    enabled = !_database.isLegacy();
                    break;
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                    enabled = true;
                    break;
                default:
                    throw new AssertionError("Unexpected product type: " + _database.getProductType());
            }
            dep.setEnabled(enabled);
            _contextMenu.addItem(dep);
            
            SQLAnyMenuItem rem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRemoveMLSystemSetup, Support.getString("CONSOLIDATEDDB_CTXT_MENU_REMOVE_MOBILINK_SYSTEM_SETUP"),
                    Support.getString("CONSOLIDATEDDB_CTXT_MHNT_REMOVE_MOBILINK_SYSTEM_SETUP"));
            _contextMenu.addItem(rem);
            
            _contextMenu.addItem(new SQLAnyMenuItem());
            _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDisconnect, Support.ICON_DISCONNECT, Support.getString("CONSOLIDATEDDB_CTXT_MENU_DISCONNECT"), Support.getString("MHNT_DISCONNECT")));
        } else {
            _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdConnect, Support.ICON_CONNECT, Support.getString("CONSOLIDATEDDB_CTXT_MENU_CONNECT"), Support.getString("MHNT_CONNECT")));
        }
        _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRemoveFromList, null, Support.getString("CONSOLIDATEDDB_CTXT_MENU_REMOVE_FROM_LIST"), Support.getString("CONSOLIDATEDDB_CTXT_MHNT_REMOVE_FROM_LIST")));
        _contextMenu.addItem(new SQLAnyMenuItem());
        _contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, Support.getString("CONSOLIDATEDDB_CTXT_MENU_PROPERTIES"), Support.getString("MHNT_PROPERTIES")));
        return _contextMenu;
    }

    public int getEnabledViewerToolBarButtons(Enumeration items) {
        return TOOLBAR_PROPERTIES_BUTTON;
    }

    private void gotoDeployedTasks() {
        ProjectBO prjBO = (ProjectBO) getAncestor(ProjectBO.class);
        prjBO.selectDeployedTaskSetBOInTree(_databaseInfo);
    }

    /**
     * Handles user commands. Forwards commands to the responsible handler,
     * such as the properties dialog, the parent set or the provider.
     *
     * @param frame    the parent frame.
     * @param command  command code.
     * @param items    list of selected business objects.
     * @param viewType the invocation view type (Viewer/Contents).
     */
    public void onCommand(JFrame frame, int command, Enumeration items, int viewType) {
        switch (command) {
            case PROPERTIES:
                DatabaseProperties.showDialog(frame, this);
                break;
            case MLPluginCommandIdConstants.cmdNewConsolidatedDatabase:
                _consolidatedDatabaseSetBO.onCommand(frame, command, items, viewType);
                break;
            case MLPluginCommandIdConstants.cmdNewAgent:
                // Commands that need a live connection do nothing when disconnected; a null
                // _database counts as disconnected.
                if (_database != null && _database.isConnected()) {
                    // Opening the node creates _agentSetBO, but only when the database has the
                    // agent table.
                    if (_agentSetBO == null) open();
                    if (_agentSetBO != null) _agentSetBO.onCommand(frame, command, items, viewType);
                }
                break;
            case MLPluginCommandIdConstants.cmdOpenInteractiveSQL:
                if (_database != null && _database.isConnected()) {
                    AbstractConnectionInfo cinfo = _database.getConnectionInfo();
                    Support.openISQL(frame, cinfo, null, false, Support.getConnectionInfoType(cinfo));
                }
                break;
            case MLPluginCommandIdConstants.cmdConnect: // try to reconnect
                connect(items);
                break;
            case MLPluginCommandIdConstants.cmdDisconnect: // disconnect
                disconnect(items);
                break;
            case MLPluginCommandIdConstants.cmdGoToDeployedTasks:
                gotoDeployedTasks();
                break;
            case MLPluginCommandIdConstants.cmdCheckMLSystemSetup:
                // The check is run with the report flag set and quiet off; the node is refreshed
                // afterwards because the setup may have changed.
                upgradeMLSystem(frame, _database, true, false);
                refresh();
                break;
            case MLPluginCommandIdConstants.cmdRemoveMLSystemSetup:
                removeMLSystem(frame);
                refresh();
                break;
            case MLPluginCommandIdConstants.cmdRemoveFromList:
                // Removal from the list asks for confirmation first, unlike the call made after
                // removing the system setup.
                removeFromList(frame, getBatchList(command, items), true); // confirm the user wants to remove the selected database.
                break;
            case MLPluginCommandIdConstants.cmdHelpOnPlugin:
            case MLPluginCommandIdConstants.cmdHome:
                Support.getProviderBO().onCommand(frame, command, items, viewType);
                break;
            default:
                Support.getProviderBO().defaultOnCommand(this, frame, command, items, viewType);
        }
    }

    public boolean isOkToBatch(int command) {
        // Disconnect and remove-from-list may be applied to several selected databases in one
        // call.
        return command == MLPluginCommandIdConstants.cmdDisconnect || command == MLPluginCommandIdConstants.cmdRemoveFromList || super.isOkToBatch(command);
    }

    public String getItemScript() {
        Database db = getDatabase();
        return db != null ? db.getDisplayName() : null;
    }

    public String getSCItemType() {
        return Support.getString("TBLC_DATABASE");
    }

    /** Attempts to release as much memory as possible. */
    public void releaseResources() {
        _ownerSetBO = null;
        _connectionScriptSetBO = null;
        _syncTableSetBO = null;
        _remoteDatabaseSetBO = null;
        _userSetBO = null;
        _authPolicySetBO = null;
        _versionSetBO = null;
        _notificationSetBO = null;
        _passthroughScriptSetBO = null;
        _agentSetBO = null;
        // Besides the folders, the Database and parent references are dropped; getDatabase fetches
        // the Database again from the DatabaseInfo when needed.
        _database = null;
        _consolidatedDatabaseSetBO = null;
        super.releaseResources();
    }

    public SCSearchOption[] getSCSearchOptions() {
        return SQLAnySupport.loadSearchOptions(getSCProfile(), ProviderBO.SEARCH_OPTIONS_SCRIPTS);
    }

    // try to connect to the database
    private void connect(Enumeration items) {
        boolean wasConnected;
        while (items.hasMoreElements()) {
            DatabaseBO localDB = (DatabaseBO) items.nextElement();
            // The connection state is read before getDatabase, because getDatabase itself
            // reconnects; only a database that changed from disconnected to connected is renamed
            // and refreshed.
            wasConnected = localDB._database != null && localDB._database.isConnected();
            Database db = localDB.getDatabase();  // database included reconnect attempt in getDatabase()
            if (!wasConnected && db != null && db.isConnected()) { // connection was reopened successfully
                localDB.updateDisplayName();
                // db may have a different display name...
                localDB.refresh();
            }
        }
    }

    void updateDisplayName() {
        String name;
        if (_database != null) {
            String userName = _database.getUserName();
            if (userName != null && !userName.isEmpty()) {
                name = SQLAnyUtils.buildNameWithUser(_databaseInfo.getName(), userName);
            } else {
                name = _databaseInfo.getName();
            }
        } else {
            name = _databaseInfo.getName();  // name to use if Database is disconnected
        }
        // The node is redisplayed only when the name really changed.
        if (!getDisplayName().equals(name)) {
            setDisplayName(name);
            redisplay();
        }
    }


    // disconnect given the Database objects
    private void disconnect(Enumeration items) {
        // The node is collapsed and the selection moved to the parent first, so no child of a
        // database being disconnected stays selected.
        collapse();
        ConsolidatedDatabaseSetBO parentBO = (ConsolidatedDatabaseSetBO) getParent();
        parentBO.selectInTree(); // move the selection off the children before disconnecting

        ProjectBO prjBO = Support.getProjectBO(this);
        Project project = prjBO.getProject();

        while (items.hasMoreElements()) {
            DatabaseBO localDB = (DatabaseBO) items.nextElement();
            DatabaseInfo dbInfo = localDB._databaseInfo;
            // A database is disconnected only if all its open editors could be closed; otherwise
            // it is left connected.
            if (Support.closeEditors(localDB.getDatabase())) {
                project.disconnectConsolidatedDatabase(dbInfo);
                localDB._database = null;
                localDB.updateDisplayName();
            }
        }
        parentBO.refresh();
    }

    /**
     * Helper method to clean up the Mobilink Command Lines when removing the Consolidated
     * database info. It checks for dependent objects for the given database info and offers
     * the user one of the following actions:
     * 1) fix the issue for the given command line right now
     * 2) delete the command line
     * 3) cancels all without delete the command line (and aborts the "remove" operation).
     *
     * @param frame        the parent frame.
     * @param mlCmdLineSet the command line set of the given project / sync model.
     * @param database     the database info  to check to be removed.
     * @return true if OK successfully (indicating the user still wants to remove the database); otherwise false.
     */
    private boolean CleanUpDependentMLCmdLines(JFrame frame, MobilinkCmdLineSetBO mlCmdLineSet, DatabaseBO database) {
        boolean done = true;
        MobilinkCmdLineBO mlCmdLineBO = null;
        String[] msg = new String[]{Support.getString("CONSOLIDATEDDB_BTTN_EDIT"), Support.getString("CONSOLIDATEDDB_BTTN_DELETE"), Support.getString("CONSOLIDATEDDB_BTTN_CANCEL")};

        MLCmdLineInfo mlCmdLineInfo;
        DatabaseInfo dbInfo;

        ArrayList<MobilinkCmdLineBO> itemsToDelete = new ArrayList<MobilinkCmdLineBO>();

        // check for dependent database; offer an option to QuickFix on the spot
        Enumeration allCmdLines = mlCmdLineSet.getItems();
        boolean isNextOK = true;
        dbInfo = database.getDatabaseInfo();
        // The loop keeps going while the enumeration has more entries or while the current command
        // line must be checked again, so a command line edited through the properties dialog is
        // tested once more before moving on.
        while (allCmdLines.hasMoreElements() || !isNextOK) {
            if (isNextOK) {
                mlCmdLineBO = (MobilinkCmdLineBO) allCmdLines.nextElement();
            } else {
                isNextOK = true;
            }
            mlCmdLineInfo = mlCmdLineBO.getCmdLineInfo();
            if (dbInfo == mlCmdLineInfo.getOption(MLCmdLineInfo.MLOptions.CONDB_NAME)) {
                // Dependence is tested by identity: a command line counts as using this database
                // only when its consolidated database option holds this very DatabaseInfo object,
                // not an equal copy.
                switch (SybOptionPane.showOptionDialog(frame, MessageText.format(Support.getString("CONSOLIDATEDDB_QUES_CMDLINE_USING_CONSDB"), new Object[]{database._databaseInfo.getName(), mlCmdLineInfo.getName()}), Support.getString("CONSOLIDATEDDB_WINT_REMOVE_CONS_DB"), JOptionPane.YES_NO_CANCEL_OPTION, // 0 - EDIT, 1 - DELETE, 2 - CANCEL
                        JOptionPane.QUESTION_MESSAGE, null, msg, msg[0])) {
                    case 0:
                        mlCmdLineBO.showProperties(frame);
                        // check the same command line again; the user may cancel without changing it
                        isNextOK = false;
                        break;

                    case 1:
                        itemsToDelete.add(mlCmdLineBO);
                        break;

                    case 2:
                        // Cancel stops the scan at once, but command lines already marked for
                        // deletion in earlier passes are still deleted below before false is
                        // returned.
                        done = false;
                        break;
                    default:
                        break;
                }
            }
            if (!done) {
                break;
            }
        }
        // delete the command lines
        for (int i = 0; i < itemsToDelete.size(); i++) {
            itemsToDelete.get(i).deleteSelf(frame, false);
        }
        return done;
    }

    /**
     * Removes the given batch of Consolidated databases from the list.
     *
     * @param frame           the parent frame.
     * @param arrayToDelete   an ArrayList of DatabaseBO objects to delete.
     * @param doParamCheck    if true, asks the user to confirm the removal first.
     */
    private void removeFromList(JFrame frame, ArrayList arrayToDelete, boolean doParamCheck) {
        boolean save = false;

        // confirm whether the user wants to delete
        if (doParamCheck && !DeleteObjectsDialog.showDialog(frame, arrayToDelete)) {
            return;
        }

        ProjectBO prjBO = Support.getProjectBO(this);
        Project project = prjBO.getProject();
        MobilinkCmdLineSetBO mlCmdLineSetBO = prjBO.getMobilinkCmdLineSetBO();
        mlCmdLineSetBO.open();

        // remove database from list
        Iterator iter = arrayToDelete.iterator();
        while (iter.hasNext()) {
            DatabaseBO localDB = (DatabaseBO) iter.next();
            // Each database is removed only if its dependent command lines were resolved; a cancel
            // for one database does not stop the others.
            boolean removed = CleanUpDependentMLCmdLines(frame, mlCmdLineSetBO, localDB);
            if (removed) {
                DatabaseInfo dbInfo = localDB.getDatabaseInfo();
                localDB.remove();
                project.removeDatabase(dbInfo);
                save = true;
            }
        }
        // only need one save at the end
        if (save) {
            prjBO.save();
        }
    }
}
