/*
 * Shows, as a tab, the remote databases that one agent manages, in a table with one row per
 * remote. refreshTableModel fetches the agent's remotes into _remoteDBs, and the inner
 * DBTableModel reads that shared vector whenever the table asks for cells, so table row i is
 * always _remoteDBs element i. Context-menu and toolbar commands arrive through onCommand and go
 * to setConnectionString, goToRemoteDB or unmanageDatabases. A double-click also goes to the
 * remote. Changes are made through Admin calls on _adminConn and then committed or rolled back on
 * its JDBC connection.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTablePanel;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybRowHeader;
import com.sybase.util.UIUtils;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.RemoteInfo;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Shows details for an agent's managed remote databases.
 *
 * @see AgentBO
 */
class ManagedRemoteDetailsPanel extends SQLAnyBaseTablePanel {

    /**
     * Admin connection used for every read and update; its JDBC connection is committed after
     * changes.
     */
    private AdminConn _adminConn;

    // BO showing this panel
    private AgentBO _agentBO;

    // Agent ID
    private String _agentID;

    // Remote databases data
    private Vector<RemoteInfo> _remoteDBs;

    // GUI
    private SQLAnyGridBagPanel _panel;
    /**
     * Model, table and scroll pane are created in the constructor and returned by the panel
     * getters until destroy clears them.
     */
    private DBTableModel _model;
    private DBTable _table;
    private JScrollPane _scrollPane;
    /**
     * Built on first request by getContextMenu and reused afterwards.
     */
    private SQLAnyMenu _contextMenu;

    /**
     * refreshTableModel must run before the DBTable is built, because the table is created from
     * _model, which is null until then.
     */
    ManagedRemoteDetailsPanel(AdminConn adminConn, String agentID, AgentBO item) {
        super(Support.getString("TABP_MANAGEDREMOTE"));

        _adminConn = adminConn;
        _agentID = agentID;
        _agentBO = item;
        _panel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

        refreshTableModel();
        _table = new DBTable(_model);

        _scrollPane = new JScrollPane(_table);
        _panel.add(_scrollPane, 0, 0, 1, 1, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE);
    }

    /**
     * Loads the agent's remotes into _remoteDBs, the vector the model reads through its enclosing
     * instance. If the read fails, the error is shown and an empty vector is used, so the table
     * shows zero rows rather than failing. A new model object is then assigned to _model.
     */
    private void refreshTableModel() {
        try {
            _remoteDBs = Admin.getRemotesForAgent(_adminConn, _agentID);
        }
        catch (AdminException e) {
            _remoteDBs = new Vector<RemoteInfo>();
            Support.showAdminException(null, Support.getString(
                                                           "MANAGEDREMOTE_ERRM_DB_LIST_COULD_NOT_BE_READ"), e);
        }
        _model = new DBTableModel();
    }

    // SCPanelInterface2 implementation
    // ---------------------------------

    public void destroy() {
        // Drops every reference so the panel and its data can be collected. The getters return
        // null afterwards, and DBTableModel reports zero rows once _remoteDBs is null.
        super.destroy();

        _panel = null;
        _model = null;
        _table = null;
        _scrollPane = null;
        _contextMenu = null;
        _adminConn = null;
        _agentID = null;
        _agentBO = null;
        _remoteDBs = null;
    }

    // SQLAnyBaseTablePanel overrides
    // ------------------------------

    public javax.swing.JPanel getJPanel() {
        return _panel;
    }

    public javax.swing.JTable getJTable() {
        return _table;
    }

    public JScrollPane getJScrollPane() {
        return _scrollPane;
    }

    public JTableHeader getJTableHeader() {
        return _table.getTableHeader();
    }

    public SybRowHeader getSybRowHeader() {
        // no row header
        return null;
    }

    public int[] getDefaultColumnWidths() {
        return null; // automatically resize columns
    }

    public String[] getSortMenuItems() {
        return null; // no sorting menu
    }

    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    public String getProfileKeyPrefix() {
        return getClass().getName();
    }

    public boolean persistColumnWidths() {
        return true;
    }

    public boolean persistSortColumn() {
        return false;
    }

    public boolean populate() {
        return true;
    }

    public int getSortColumn() {
        return -1; // unsorted
    }

    public boolean isAscending() {
        return true;
    }

    public void sort(int columnIndex, boolean ascending) {
        // not sortable
    }

    /**
     * The menu does not depend on the selection. It is built once, and its command ids are the
     * ones handled in onCommand: set connection string, go to remote database, and delete.
     */
    public SCMenu getContextMenu(boolean hasSelection, Enumeration selectedItems) {
        if (_contextMenu == null) {
            _contextMenu = new SQLAnyMenu();
            _contextMenu
                    .addItem(new SQLAnyMenuItem(
                            MLPluginCommandIdConstants.cmdSetConnectionString, // SCO.CMD_SET_CONNECTION_STRING,
                            null,
                            Support.getString("MANAGEDREMOTE_CTXT_MENU_SET_CONNECTION_STRING"),
                            Support.getString("MANAGEDREMOTE_CTXT_MHNT_SET_CONNECTION_STRING")));
            _contextMenu.addItem(new SQLAnyMenuItem(
                    MLPluginCommandIdConstants.cmdGoToRemoteDatabase, // SCO.CMD_GO_TO_REMOTE_DATABASE,
                    null,
                    Support.getString("MANAGEDREMOTE_CTXT_MENU_GO_TO_REMOTE_DB"),
                    Support.getString("MANAGEDREMOTE_CTXT_MHNT_GO_TO_REMOTE_DB")));
            _contextMenu.addItem(new SQLAnyMenuItem(
                    SCItem.DELETE, // SCO.CMD_DELETE,
                    Support.ICON_DELETE,
                    Support.getString("MANAGEDREMOTE_CTXT_MENU_DELETE"),
                    Support.getString("MHNT_DELETE")));
        }
        return _contextMenu;
    }

    /**
     * Edits the connection string of the selected remote. A selected row of -1 means nothing is
     * selected, so nothing happens. The dialog's message is an array, so it shows the label above
     * the text field, which is pre-filled with the current string. The dialog repeats until the
     * user cancels or enters a non-blank string. For example, entering "   " trims to "", shows an
     * error and restores the original text.
     */
    private void setConnectionString(JFrame viewerFrame) {
        int row = _table.getSelectedRow();
        if (row == -1) {
            return;
        }
        RemoteInfo remote = _remoteDBs.get(row);
        String currentString = remote.getConnectionString();

        JTextField tf = new javax.swing.JTextField(32);
        tf.setText(currentString);

        Object[] content = new Object[2];
        content[0] = Support.getString("MANAGED_DB_SET_CONNECTION_STRING_LABL_ENTER_NEW_STRING");
        content[1] = tf;

        String newString = null;
        while (true) {
            int result = JOptionPane.showOptionDialog(
                    viewerFrame,
                    content, // message
                    Support.getString("MANAGED_DB_SET_CONNECTION_STRING_WINT"),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null, // icon
                    null, // options
                    null); // initial value

            // Cancel or closing the dialog leaves the remote unchanged.
            if (result != JOptionPane.OK_OPTION) {
                return;
            }

            newString = tf.getText().trim();

            if (newString.isEmpty()) {
                Support.showError(viewerFrame, Support
                        .getString("MANAGED_DB_SET_CONNECTION_STRING_ERRM_EMPTY_STRING"));
                tf.setText(currentString);
            }
            else {
                break;
            }
        }

        // The update is committed only if the Admin call succeeds. If it fails, the error is
        // reported with the agent ID and the connection is rolled back, so no partial change is
        // left pending.
        Connection conn = _adminConn.getConnection();

        try {
            Admin.setConnStringForManagedRemote(_adminConn, _agentID, remote.getClassName(), newString);

            try {
                conn.commit();
                // refresh view
                refreshTableModel();
                return;
            }
            catch (SQLException e) {
                Support.showSQLException(viewerFrame, e, Support
                        .getString("ERRM_DATABASE_ERROR"));
                return;
            }
        }
        catch (AdminException e) {
            Support.showAdminException(MessageText.format(Support
                                    .getString("AGENT_ERRM_AGENT_CONFIG_COULD_NOT_BE_UPDATED"),
                            new Object[] { _agentID }), e);
            try {
                conn.rollback();
            }
            catch (SQLException e1) {
                Support.showSQLException(viewerFrame, e1, Support
                        .getString("ERRM_DATABASE_ERROR"));
                return;
            }
        }
    }

    /**
     * The delete button is enabled whatever the selection; unmanageDatabases itself reads the
     * selected rows.
     */
    public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
        return SCItem.TOOLBAR_DELETE_BUTTON;
    }

    public void onCommand(JFrame viewerFrame,
                          int command,
                          Enumeration selectedItems,
                          int modifiers) {
        switch (command) {
        case SCItem.DELETE: // SCO.CMD_DELETE
            unmanageDatabases(viewerFrame);
            return;

        // Double-clicking a row reaches goToRemoteDB too, through mouseClicked.
        case MLPluginCommandIdConstants.cmdGoToRemoteDatabase: // SCO.CMD_GO_TO_REMOTE_DATABASE
            goToRemoteDB();
            return;

        case MLPluginCommandIdConstants.cmdSetConnectionString: // SCO.CMD_SET_CONNECTION_STRING
            setConnectionString(viewerFrame);
            return;

        default:
            return;
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Object source = e.getSource();
        // Only a double-click on the table itself navigates; super.mouseClicked still runs for
        // every click, so the base panel's handling is kept.
        if (e.getClickCount() == 2) {
            if (source == _table) {
                goToRemoteDB();
            }
        }

        super.mouseClicked(e);
    }

    /**
     * Asks for confirmation first, and only a result of 0 goes on. The selected RemoteInfo objects
     * are gathered before any are unmanaged, so the row indices still match _remoteDBs. A failure
     * on one remote is reported with its class name and the loop carries on with the rest. One
     * commit then covers all the successful changes. If the commit fails, the method returns
     * without refreshing the agent.
     */
    private void unmanageDatabases(JFrame viewerFrame) {
        int d = Support.showQuestionYesNo(Support.getViewerFrame(), Support
                .getString("MANAGEDREMOTE_QUES_DELETE_REMOTE_DBS"));

        if (d != 0) {
            return;
        }

        // get objects
        ArrayList<RemoteInfo> selItems = new ArrayList<RemoteInfo>();
        int[] selRows = _table.getSelectedRows();
        for (int i = 0; i < selRows.length; i++) {
            selItems.add(_remoteDBs.get(selRows[i]));
        }

        // delete
        for (RemoteInfo item : selItems) {
            String classname = item.getClassName();
            try {
                Admin.unmanageRemoteDB(_adminConn,
                                       _agentID,
                                       classname);
            }
            catch (AdminException e) {
                Support.showAdminException(
                        SybMessageFormat.format(Support
                                        .getString("MANAGEDREMOTE_ERRM_COULD_NOT_UNMANAGE_DB"),
                                new Object[] { classname }), e);
            }
        }

        Connection conn = _adminConn.getConnection();
        try {
            conn.commit();
        }
        catch (SQLException e) {
            Support.showSQLException(e, Support
                    .getString("MANAGEDREMOTE_ERRM_COULD_NOT_UNMANAGE_DBS_COMMIT_FAILED"));

            return;
        }

        // refresh tree
        _agentBO.refresh();
    }

    /**
     * Navigates the tree from the agent's database ancestor to its remote database set, then to
     * the child named by the remote's class name, then to the child named by its ID. Each level is
     * selected as it is reached, so when a lookup returns null the selection stops at the deepest
     * level found.
     */
    private void goToRemoteDB() {
        // get classname and id of remote db
        int row = getJTable().getSelectedRow();
        if (row != -1) {
            RemoteInfo remote = _remoteDBs.get(row);
            String classname = remote.getClassName();
            String id = remote.getID();

            DatabaseBO dbBO = (DatabaseBO) _agentBO.getAncestor(DatabaseBO.class);
            RemoteDatabaseSetBO setBO = dbBO.getRemoteDatabaseSetBO();
            setBO.selectInTree();
            SQLAnyBaseContainer classBO = (SQLAnyBaseContainer) setBO
                    .findItem(classname);
            if (classBO != null) {
                classBO.selectInTree();
                SQLAnyBaseContainer remoteBO = (SQLAnyBaseContainer) classBO
                        .findItem(id);
                if (remoteBO != null) {
                    remoteBO.selectInTree();
                }
            }
        }
    }

    // Methods for viewing tables
    // --------------------------

    static class DBTable extends JTable {

        DBTable(DBTableModel model) {
            super(model);
            // Column reordering is off, so view column 0 is always the ID column, which the
            // renderer relies on when it adds the icon. Auto-resize is off and columns are sized
            // to their content, so wide connection strings scroll horizontally instead of being
            // squeezed.
            getTableHeader().setReorderingAllowed(false);
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            setDefaultRenderer(String.class, new DBTableCellRenderer());
            UIUtils.sizeTableColumnsToFit(this, Integer.MAX_VALUE,
                    Integer.MAX_VALUE, 0);
        }
    }

    // ---------------------------------------------------------------------
    // Model
    // ---------------------------------------------------------------------

    /**
     * A class that wraps RemoteInfo objects as a TableModel.
     */
    class DBTableModel extends AbstractTableModel {

        //@formatter:off
        
        // static items
        private final String[] _columnNames = { Support.getString("TBLH_REMOTE_ID"),
                                                Support.getString("TBLH_REMOTE_SCHEMA_NAME"),
                                                Support.getString("TBLH_CONNECTION_STRING"),
                                                Support.getString("TBLH_DESCRIPTION")};

        //@formatter:on

        public int getRowCount() {
            // A null vector, which can occur after destroy, reports zero rows instead of throwing.
            return _remoteDBs == null ? 0 : _remoteDBs.size();
        }

        public int getColumnCount() {
            return _columnNames.length;
        }

        public String getColumnName(int column) {
            return _columnNames[column];
        }

        public Class getColumnClass(int column) {
            return String.class;
        }

        /**
         * Column 0 is the remote ID, 1 the class name (shown under the schema-name header), 2 the
         * connection string, and any other column the description. A null value becomes an empty
         * string so the cell renders blank.
         */
        public Object getValueAt(int row, int col) {
            RemoteInfo remote = _remoteDBs.get(row);
            String value = null;
            if (col == 0) {
                value = remote.getID();
            }
            else if (col == 1) {
                value = remote.getClassName();
            }
            else if (col == 2) {
                value = remote.getConnectionString();
            }
            else {
                value = remote.getDescription();
            }
            if (value == null) {
                value = "";
            }
            return value;
        }
    }

    /**
     * A simple cell renderer for DBTable.
     */
    static class DBTableCellRenderer extends DefaultTableCellRenderer {

        DBTableCellRenderer() {
        }

        /**
         * DefaultTableCellRenderer reuses one label for every cell. The icon is therefore set for
         * column 0 and cleared for every other column; without the clear, the remote-database icon
         * would stay on later cells.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int col) {
            if (col == 0) {
                setIcon(MLPluginImageConstants.ICON_REMOTEDB);
            }
            else {
                setIcon(null);
            }
            return super.getTableCellRendererComponent(table,
                    value,
                    isSelected,
                    hasFocus,
                    row,
                    col);
        }
    }

}
