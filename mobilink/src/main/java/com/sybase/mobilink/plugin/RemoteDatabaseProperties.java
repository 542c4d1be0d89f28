/*
 * Builds and runs the modal properties dialog for one remote database, which has a single General
 * page. The constructor fetches the remote's RemoteInfo over the admin connection of the ancestor
 * DatabaseBO before creating the page, because the page fills its fields from that info while it
 * is being built. The page's deploy copies the trimmed description and connection string into the
 * outer fields. The outer deploy compares those with the loaded info, writes the ones that
 * changed, and then commits or rolls back the admin connection. If loading failed, the editable
 * fields start empty and deploy writes nothing.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.RemoteDatabase;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.RemoteInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.sql.SQLException;

import javax.swing.Box;
import javax.swing.JSeparator;

class RemoteDatabaseProperties extends SQLAnyBasePropertiesDialogController
{
    private RemoteDatabaseBO _remoteDatabaseBO;
    private RemoteDatabase _remoteDatabase;
    private Database _database;

    /**
     * Admin connection of the ancestor database node; every write in deploy goes through it, and
     * it is committed or rolled back afterwards.
     */
    private AdminConn _adminConn = null;
    /**
     * Loaded once in the constructor; null when loading failed, which turns deploy into a no-op.
     */
    private RemoteInfo _remoteInfo = null;

    /**
     * Values stored by the page's deploy, trimmed and with empty text turned into null, so they
     * compare equal to a stored value that is absent.
     */
    private String _description = null;
    private String _connectionString = null;

    static boolean showDialog(Window owner, RemoteDatabaseBO remoteDatabaseBO)
    {
        // Sets up a resizable modal dialog with standard buttons, titles it with the node's
        // display name, and returns whatever render reports.
        SCDialogSupport ds = Support.createDialogSupport(owner);
        ds.setDialogController(new RemoteDatabaseProperties(ds, remoteDatabaseBO));
        ds.setTitle(MessageText.format(Support.getString("REMOTEDB_PROP_WINT"), new Object[] {remoteDatabaseBO.getDisplayName()}));
        ds.setResizable(true);
        ds.setStandardButtons(true);
        ds.setModal(true);
        return ds.render();
    }

    private RemoteDatabaseProperties(SCDialogSupport ds, RemoteDatabaseBO remoteDatabaseBO)
    {
        // One page slot, filled at the end of the constructor.
        super(ds, new SCPageController[1]);
        
        _remoteDatabaseBO = remoteDatabaseBO;
        
        _remoteDatabase = _remoteDatabaseBO.getRemoteDatabase();
        _database = _remoteDatabase.getDatabase();

        // The admin connection comes from the nearest DatabaseBO ancestor's database info, not
        // from the remote itself; the cast assumes such an ancestor exists.
        DatabaseBO dbBO = (DatabaseBO)_remoteDatabaseBO.getAncestor(DatabaseBO.class);
        _adminConn = dbBO.getDatabaseInfo().getAdminConn();

        String remoteId = _remoteDatabase.getRemoteId();
        
        try {
            // This must run before the page is created, because the page's _init reads
            // _remoteInfo.
            _remoteInfo = Admin.getRemote(_adminConn, remoteId);
        } catch (AdminException ex) {
            _remoteInfo = null;
            Support.showAdminException(Support.getViewerFrame(), // don't have JDialog yet
                                       Support.getString("REMOTEDB_ERRM_LOAD_PROPERTIES_FAILED"), ex);
        }

        // The page is created last, so _remoteInfo is already set, or null, when the page fills
        // its fields.
        _pageControllers[0] = new RemoteDatabasePropGeneralPage(ds);
        
    }

    public void releaseResources()
    {
        _remoteDatabaseBO = null;
        _remoteDatabase = null;
        _database = null;

        _adminConn = null;
        _remoteInfo = null;

        super.releaseResources();
    }

    /**
     * Writes only the fields that differ from the loaded values, then commits both writes
     * together; any failed write rolls back everything. Writes nothing when _remoteInfo is null.
     */
    public boolean deploy()
    {
        // This return comes before the try, so with no loaded info neither commit nor rollback
        // runs.
        if (_remoteInfo == null) {
            return true;
        }
        String remoteId = _remoteInfo.getID();
        boolean deployOK = true;

        try {
            String currentDescription = _remoteInfo.getDescription();
            // Null-aware inequality: null against "x" or "x" against null counts as a change,
            // while two nulls or two equal strings do not. For example, a stored "Sales" with an
            // edited "Sales" skips the write, but a cleared field (null) against "Sales" writes
            // null.
            boolean needToSetDescription = (_description == null && currentDescription != null) ||
                                           (_description != null && currentDescription == null) ||
                                           (_description != null && currentDescription != null && !_description.equals(currentDescription));
            if (needToSetDescription) {
                try {
                    Admin.setRemoteIDDescription(_adminConn, remoteId, _description);
                } catch (AdminException ex) {
                    Support.showAdminException(getJDialog(), Support.getString("REMOTEDB_ERRM_SAVE_DESCRIPTION_FAILED"), ex);
                    deployOK = false;
                    // The early return still passes through the finally block, where deployOK
                    // being false selects rollback instead of commit.
                    return false;
                }
            }

            String currentConnectionString = _remoteInfo.getConnectionString();
            boolean needToSetConnectionString =  (_connectionString == null && currentConnectionString != null) ||
                                                 (_connectionString != null && currentConnectionString == null) ||
                                                 (_connectionString != null && currentConnectionString != null && !_connectionString.equals(currentConnectionString));
            if (needToSetConnectionString) {
                try {
                    // The connection string is set through the managing agent and class name from
                    // the loaded info rather than through the remote id.
                    Admin.setConnStringForManagedRemote(_adminConn, _remoteInfo.getManagingAgent(), _remoteInfo.getClassName(), _connectionString);
                } catch (AdminException ex) {
                    Support.showAdminException(getJDialog(), Support.getString("REMOTEDB_ERRM_CONNSTR_UPDATE_FAILED"), ex);
                    deployOK = false;
                    return false;
                }
            }
        } finally {
            try {
                if (deployOK) {
                    // Commit or rollback runs exactly once, after the try is left by any path; a
                    // SQLException at this point is only reported.
                    _adminConn.getConnection().commit();
                } else { // rollback
                    _adminConn.getConnection().rollback();
                }
            } catch (SQLException ex) {
                Support.showSQLException(ex, Support.getString("ERRM_DATABASE_ERROR"));
            }
        }
        // The modified state is cleared only after a pass in which every attempted write
        // succeeded.
        clearModified();
        return true;
    }

    /**
     * General tab: read-only identity rows, an editable description, a managing agent that is
     * always read-only, and a connection string that becomes editable only when a managing agent
     * exists.
     */
    private class RemoteDatabasePropGeneralPage extends SQLAnyBasePropertiesPageController
    {
        private SQLAnyLabel _remoteDatabaseIconLabel;
        private SQLAnyLabel _remoteIdLabel;
        private SQLAnyLabel _typeTextLabel;
        private SQLAnyLabel _typeLabel;
        /**
         * These are set only when the database has the matching feature and stay null otherwise;
         * _init repeats the same checks before using them.
         */
        private SQLAnyLabel _scriptLastDownloadTimeTextLabel;
        private SQLAnyLabel _scriptLastDownloadTimeLabel;
        private SQLAnyLabel _syncKeyTextLabel;
        private SQLAnyLabel _syncKeyLabel;
        private SQLAnyTextField _description;
        private SQLAnyTextField _managingAgent;
        private SQLAnyTextField _connectionString;

        private RemoteDatabasePropGeneralPage(SCDialogSupport ds)
        {
            super(ds, Support.getString("TABP_GENERAL"));

            // Row counter: a label and its value share a row, and the gridY++ on the value moves
            // to the next row. A grid width of 0 is GridBagConstraints.REMAINDER, so value labels
            // and separators span to the end of the row.
            int gridY = 0;

            _remoteDatabaseIconLabel = new SQLAnyLabel();

            _remoteIdLabel = new SQLAnyLabel();
            
            _panel.add(_remoteDatabaseIconLabel, 0, gridY, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_remoteIdLabel, 1, gridY++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(new JSeparator(), 0, gridY++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
            _typeLabel = new SQLAnyLabel(Support.getString("LABL_REMOTE_DATABASE"));
            _panel.add(_typeTextLabel, 0, gridY, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_typeLabel, 1, gridY++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(new JSeparator(), 0, gridY++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel desc = new SQLAnyLabel(Support.getString("REMOTEDB_PROP_LBCM_DESCRIPTION"));
            _description = new SQLAnyTextField(this, 32);
            desc.setLabelFor(_description);
            _panel.add(desc, 0, gridY, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            // Text fields get weightx 1.0, so they take up the extra width when the dialog is
            // resized.
            _panel.add(_description, 1, gridY++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel managing = new SQLAnyLabel(Support.getString("REMOTEDB_PROP_LBCM_MANAGING_AGENT"));
            _managingAgent = new SQLAnyTextField(this, 32);
            _managingAgent.setEditable(false);
            managing.setLabelFor(_managingAgent);
            _panel.add(managing, 0, gridY, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_managingAgent, 1, gridY++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel connString = new SQLAnyLabel(Support.getString("REMOTEDB_PROP_LBCM_CONNECTION_STRING"));
            _connectionString = new SQLAnyTextField(this, 32);
            // This starts read-only; _init makes it editable only once a managing agent has been
            // found.
            _connectionString.setEditable(false);
            connString.setLabelFor(_connectionString);
            _panel.add(connString, 0, gridY, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_connectionString, 1, gridY++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // Optional rows follow the database's features, and each one adds its own separator,
            // so a missing feature leaves no stray separator.
            if (_database.hasDatabaseScriptLastDownloadTime()) {
                _panel.add(new JSeparator(), 0, gridY++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

                _scriptLastDownloadTimeTextLabel = new SQLAnyLabel(Support.getString("LABC_SCRIPT_LAST_DOWNLOAD_TIME"));
                _scriptLastDownloadTimeLabel = new SQLAnyLabel();
                _panel.add(_scriptLastDownloadTimeTextLabel, 0, gridY, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
                _panel.add(_scriptLastDownloadTimeLabel, 1, gridY++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            }

            if (_database.hasDatabaseSyncKey()) {
                _panel.add(new JSeparator(), 0, gridY++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

                _syncKeyTextLabel = new SQLAnyLabel(Support.getString("LABC_SYNCHRONIZATION_KEY"));
                _syncKeyLabel = new SQLAnyLabel();
                _panel.add(_syncKeyTextLabel, 0, gridY, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
                _panel.add(_syncKeyLabel, 1, gridY++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            }

            // Glue with weights of 1.0 in both directions absorbs leftover space and keeps the
            // rows at the top.
            _panel.add(Box.createGlue(), 0, gridY++, 0, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            int panelWidth = 300;
            int panelHeight = 200;
            // An invisible 300 by 200 rigid area placed at cell 0,0 and spanning the remaining
            // rows and columns keeps the page from shrinking below that size.
            _panel.add(Box.createRigidArea(new Dimension(panelWidth, panelHeight)), 0, 0, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Fields are filled only after the layout is complete, so every control already
            // exists.
            _init();

        }

        private void _init()
        {
            // Identity rows come from the node and the remote; with a null _remoteInfo, the
            // description, managing agent and connection string fields stay empty and the
            // connection string stays read-only.
            _remoteDatabaseIconLabel.setIcon(_remoteDatabaseBO.getLargeImage());
            _remoteIdLabel.setText(_remoteDatabase.getRemoteId());
            if (_database.hasDatabaseScriptLastDownloadTime()) {
                _scriptLastDownloadTimeLabel.setText(_remoteDatabaseBO.getDisplayScriptLastDownloadTimestamp(true));
            }
            if (_database.hasDatabaseSyncKey()) {
                _syncKeyLabel.setText(_remoteDatabase.getSyncKey());
            }

            if (_remoteInfo != null) {
                String desc = _remoteInfo.getDescription();
                if (desc != null) {
                    _description.setText(desc);
                }
                String manage = _remoteInfo.getManagingAgent();
                if (manage == null) {
                    // A missing agent shows the parenthesized none text in its place, and the
                    // connection string stays read-only.
                    manage = Support.getString("MISC_NONE_PARENTHESIZED");
                } else {
                    // Now that we have a managing agent, enable the editor to allow user to
                    // potentially change the connection string
                    _connectionString.setEditable(true);
                }
                _managingAgent.setText(manage);
                String conn = _remoteInfo.getConnectionString();
                if (conn != null) {
                    _connectionString.setText(conn);
                }
            }
        }

        public boolean deploy()
        {
            // Empty text becomes null after trimming, to match how a missing stored value is held.
            // For example, a description of three spaces becomes null, and if the stored
            // description is also null, the outer deploy writes nothing.
            String description = _description.getText().trim();
            if (description.isEmpty()) {
                description = null;
            }
            RemoteDatabaseProperties.this._description = description;
            String connectionString = _connectionString.getText().trim();
            if (connectionString.isEmpty()) {
                connectionString = null;
            }
            RemoteDatabaseProperties.this._connectionString = connectionString;
            // This page has no validation, so it always returns true.
            return true;
        }

        public void showHelp()
        {
            Support.showHelpIndex("HELP_ML_REMOTEDB_PROP_GENERAL", _dialogSupport);
        }

        public void releaseResources()
        {
            // Only this page's own widgets are dropped here; the outer controller clears its own
            // fields in its own releaseResources.
            _remoteDatabaseIconLabel = null;
            _remoteIdLabel = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _scriptLastDownloadTimeTextLabel = null;
            _scriptLastDownloadTimeLabel = null;
            _syncKeyTextLabel = null;
            _syncKeyLabel = null;
            _description = null;
            _managingAgent = null;
            _connectionString = null;

            super.releaseResources();
        }
    }
}
