package com.sybase.dbdiagram;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.dbdiagram.printing.PrintingComponent;
import com.sybase.dbdiagram.printing.PrintingPanel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.print.Printable;
import java.sql.SQLException;
import java.util.HashMap;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Panel that shows database statistics in collapsible sections and can also be printed. Each
 * section is built twice: as live Swing components and as PrintingPanel copies that read the live
 * labels' current text.
 */
public class DBDiagramPanel extends JPanel implements Printable {
    private static final Insets DESCRIPTION_LABEL_INSETS = new Insets(0, 0, 0, 10);

    private static final PrintingLabelMetadata NORMAL_PRINTING_METADATA = new PrintingLabelMetadata(
            0, false, 4);

    // resource bundle
    static DBDiagramResourcesBase bundle = null;

    /**
     * Shared by all instances because it is static; it must be set before createUsersPanel runs,
     * since the value labels start with this text.
     */
    private static String _unknownValueStr = null;
    private static ToolTipCellRenderer _toolTipCellRenderer = null;

    private DBDiagramClient _client;

    private int _databaseVersion;

    private ActionListener _collapsiblePanelActionListener;
    private FocusListener _collapsiblePanelFocusListener;

    private boolean _showSQLExceptionDialog = false;
    private boolean _resourcesReleased = false;

    private StatisticsTableModel _transTimesTableModel = null;
    private StatisticsTableModel _blockedConnsTableModel = null;

    /**
     * Maps each MobiLink table name to every owner found for it. A table can have more than one
     * owner, so the value is an array.
     */
    private HashMap<String, String[]> _mlServerTableOwners = null;

    private JPanel _collapsiblePanelsPanel;

    // Components in the Users panel.
    private DBDiagramCollapsiblePanel _usersPanel;
    private javax.swing.JLabel _userCountLabel;
    private javax.swing.JLabel _maxConnsLabel;
    private javax.swing.JLabel _transTimesLabel;
    private javax.swing.JScrollPane _transTimesScrollPane;
    private javax.swing.JTable _transTimesTable;
    private ClickablePanel _blockedConnsClickPanel;
    private javax.swing.JLabel _blockedConnCountDesc;
    private javax.swing.JLabel _blockedConnCountLabel;
    private javax.swing.JScrollPane _blockedConnsScrollPane;
    private javax.swing.JTable _blockedConnsTable;

    /**
     * Create the Connected Users panel.
     */
    private void createUsersPanel() {
        JPanel blockedConnsPanel = UIUtils.createExplorerBarGroup();
        blockedConnsPanel.setLayout(new GridBagLayout());

        String[] colNames = new String[] { bundle.getString("USER_ID_COLUMN"),
                bundle.getString("CONN_ID_COLUMN"), bundle.getString("AVG_TRANS_TIME_COLUMN") };
        _transTimesTableModel = new StatisticsTableModel(3, colNames, 5);
        _transTimesTable = new JTable(_transTimesTableModel);

        TableColumnModel transTimesColModel = _transTimesTable.getColumnModel();
        // Only the first column gets the tooltip renderer.
        transTimesColModel.getColumn(0).setCellRenderer(_toolTipCellRenderer);
        _transTimesTable.setTableHeader(new ToolTipTableHeader(transTimesColModel));
        // Rows can be sorted by clicking a header, but selection, focus and column reordering are
        // all turned off. The tables are for display only.
        _transTimesTable.setAutoCreateRowSorter(true);
        _transTimesTable.setColumnSelectionAllowed(false);
        _transTimesTable.setFocusable(false);
        resizeTable(_transTimesTable, 0);
        _transTimesTable.setRowSelectionAllowed(false);
        _transTimesTable.getTableHeader().setReorderingAllowed(false);

        colNames = new String[] { bundle.getString("USER_ID_COLUMN"),
                bundle.getString("CONN_ID_COLUMN"), bundle.getString("BLOCKED_ON_COLUMN"),
                bundle.getString("BLOCKED_ON_APP_INFO") };
        _blockedConnsTableModel = new StatisticsTableModel(4, colNames, 5);
        _blockedConnsTable = new JTable(_blockedConnsTableModel);

        TableColumnModel blockedConnsColModel = _blockedConnsTable.getColumnModel();
        blockedConnsColModel.getColumn(0).setCellRenderer(_toolTipCellRenderer);
        _blockedConnsTable.setTableHeader(new ToolTipTableHeader(blockedConnsColModel));
        _blockedConnsTable.setAutoCreateRowSorter(true);
        _blockedConnsTable.setColumnSelectionAllowed(false);
        _blockedConnsTable.setFocusable(false);
        resizeTable(_blockedConnsTable, 0);
        _blockedConnsTable.setRowSelectionAllowed(false);
        _blockedConnsTable.getTableHeader().setReorderingAllowed(false);

        int gridy = 0;

        blockedConnsPanel.add(new javax.swing.JLabel(bundle.getString("USER_COUNT")),
                new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                        DESCRIPTION_LABEL_INSETS, 0, 0));
        _userCountLabel = new javax.swing.JLabel(_unknownValueStr);
        GridBagConstraints gbConstraints = new GridBagConstraints(1, gridy, 2, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        blockedConnsPanel.add(_userCountLabel, gbConstraints);
        gridy++;

        blockedConnsPanel.add(new javax.swing.JLabel(bundle.getString("MAX_CONNECTIONS")),
                new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        DESCRIPTION_LABEL_INSETS, 0, 0));
        _maxConnsLabel = new javax.swing.JLabel(_unknownValueStr);
        gbConstraints = new GridBagConstraints(1, gridy, 2, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        blockedConnsPanel.add(_maxConnsLabel, gbConstraints);
        gridy++;

        _transTimesLabel = new javax.swing.JLabel(bundle.getString("UNKNOWN_TRANSACTION_TIMES"));
        gbConstraints = new GridBagConstraints(0, gridy, 3, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0);
        blockedConnsPanel.add(_transTimesLabel, gbConstraints);
        gridy++;

        _transTimesScrollPane = new javax.swing.JScrollPane(_transTimesTable);
        gbConstraints = new GridBagConstraints(0, gridy, 3, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0);
        blockedConnsPanel.add(_transTimesScrollPane, gbConstraints);
        gridy++;

        // Empty spacer row. Its 10-pixel top inset separates the transaction-time table from the
        // blocked-connections rows.
        blockedConnsPanel.add(new EmptyComponent(),
                new GridBagConstraints(0, gridy, 3, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        gridy++;

        _blockedConnCountDesc = new javax.swing.JLabel(bundle.getString("BLOCKED_CONN_COUNT"));
        gbConstraints = new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS, 0, 0);
        blockedConnsPanel.add(_blockedConnCountDesc, gbConstraints);

        // The count is shown as a warning label. It starts with the unknown-value text until
        // statistics arrive.
        _blockedConnCountLabel = DBDiagramUtils.createJLabelForWarning(_unknownValueStr);
        gbConstraints = new GridBagConstraints(1, gridy, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        blockedConnsPanel.add(_blockedConnCountLabel, gbConstraints);

        // The click panel spans columns 0-1 of the same row as the description and count labels,
        // so it sits over both of them. It is disabled when created. Its enabled state later
        // decides how those two labels are styled when printed.
        _blockedConnsClickPanel = new ClickablePanel();
        _blockedConnsClickPanel.setEnabled(false);
        gbConstraints = new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH, DBDiagramUtils.ZERO_INSETS, 0, 0);

        blockedConnsPanel.add(_blockedConnsClickPanel, gbConstraints);
        // This filler in column 2 has the row's only horizontal weight (1.0). Extra width goes to
        // it, so the labels and click area stay at their preferred size.
        gbConstraints = new GridBagConstraints(2, gridy, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        blockedConnsPanel.add(new EmptyComponent(), gbConstraints);
        gridy++;

        _blockedConnsScrollPane = new javax.swing.JScrollPane(_blockedConnsTable);
        gbConstraints = new GridBagConstraints(0, gridy, 3, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0);
        blockedConnsPanel.add(_blockedConnsScrollPane, gbConstraints);

        _usersPanel = new DBDiagramCollapsiblePanel(bundle.getString("CONNECTED_USERS_TITLE"),
                ASAComponentsImageLoader.getImageIcon("connuser", 1002),
                blockedConnsPanel);
        // The section starts collapsed.
        _usersPanel.setCollapsed(true);
        _usersPanel.addActionListener(_collapsiblePanelActionListener);
        _usersPanel.addFocusListener(_collapsiblePanelFocusListener);
        _usersPanel.setOpaque(false);

        // The argument 3 is passed to createCollapsiblePanelGBC to place this section among the
        // other collapsible panels.
        _collapsiblePanelsPanel.add(_usersPanel, createCollapsiblePanelGBC(3));
    }

    /**
     * Create a PrintingPanel that represents the Connected Users section on the property browser.
     *
     * @param g Graphics used for sizing the collapsible panel's title
     * @param availableWidth width in which the printed Connected Users section must fit in
     * @return printing representation of the Connected Users section
     */
    private PrintingPanel createUsersPrintPanel(Graphics g, int availableWidth) {
        PrintingPanel printPanel = new PrintingPanel();
        PrintingComponent currComponent = _usersPanel.createTitlePrintingComponent(g);
        printPanel.add(currComponent);
        int leftIndent = 32;
        int nextY = currComponent.getHeight();
        nextY += 3;

        String[] labelsText = new String[] { bundle.getString("USER_COUNT"),
                bundle.getString("MAX_CONNECTIONS") };
        // Work on a copy, because the shared static template must not be changed by the maxWidth
        // assignments below.
        PrintingLabelMetadata metadata = NORMAL_PRINTING_METADATA.createCopy();
        // Descriptions may take at most half the page width.
        metadata.maxWidth = availableWidth / 2;
        currComponent = createPrintingLabelsColumn(labelsText, null, metadata);
        PrintingComponent labelColumn = currComponent;
        currComponent.setLocation(leftIndent, nextY);
        printPanel.add(currComponent);

        // The description label is styled differently when the click panel is enabled.
        int blockedConnsDescLabelType = _blockedConnsClickPanel.isEnabled() ? 2 : 0;
        currComponent = createPrintingLabel(bundle.getString("BLOCKED_CONN_COUNT"),
                blockedConnsDescLabelType);
        // This label is built now but placed further down. It is built early so its width counts
        // toward the value column's x position.
        PrintingComponent blockedConnsDescLabel = currComponent;

        // The description width is the wider of the label column and the blocked-connections
        // label. That way both value columns line up at the same x.
        int descWidth = Math.max(labelColumn.getWidth(), currComponent.getWidth());

        // Example: with an indent of 32 and a description width of 120, values start at 32 + 120 +
        // 10 = 162.
        int valuesX = leftIndent + descWidth + 10;
        labelsText = new String[] { _userCountLabel.getText(), _maxConnsLabel.getText() };
        // Values use whatever width is left. Example: on a 500-wide page with values at x = 162,
        // they may be up to 338 wide.
        metadata.maxWidth = availableWidth - valuesX;
        currComponent = createPrintingLabelsColumn(labelsText, null, metadata);
        currComponent.setLocation(valuesX, nextY);
        printPanel.add(currComponent);

        // The gap before the transaction-time text is 10.
        nextY += currComponent.getHeight() + 10;
        currComponent = createPrintingLabel(_transTimesLabel.getText());
        currComponent.setLocation(leftIndent, nextY);
        printPanel.add(currComponent);
        // The table is printed only when its scroll pane is visible on screen, so the printout
        // matches the panel.
        if (_transTimesScrollPane.isVisible()) {
            nextY += currComponent.getHeight() + 5;
            int maxTableWidth = availableWidth - leftIndent;
            PrintingLabelMetadata[] metadataForColumns = new PrintingLabelMetadata[3];
            metadataForColumns[0] = new PrintingLabelMetadata();
            metadataForColumns[0].truncateToFit = true;
            metadataForColumns[1] = new PrintingLabelMetadata();
            // Example: with maxTableWidth 468, each of columns 1 and 2 may be at most 156 wide.
            // Column 0 has no cap and is truncated to fit instead.
            metadataForColumns[1].maxWidth = maxTableWidth / 3;
            // Columns 1 and 2 share one metadata object, so changing either one changes both.
            metadataForColumns[2] = metadataForColumns[1];
            currComponent = createPrintingTable(_transTimesTable,
                    metadataForColumns, maxTableWidth);
            currComponent.setLocation(leftIndent + 20, nextY);
            printPanel.add(currComponent);
        }

        // currComponent is the table if it was printed, otherwise the transaction-time label.
        // nextY moves past whichever was placed last.
        nextY += currComponent.getHeight() + 10;
        blockedConnsDescLabel.setLocation(leftIndent, nextY);
        printPanel.add(blockedConnsDescLabel);
        // The count label's style follows the click panel's enabled state, matching the
        // description label.
        int blockedConnsCountLabelType = _blockedConnsClickPanel.isEnabled() ? 3 : 0;
        currComponent = createPrintingLabel(_blockedConnCountLabel.getText(),
                blockedConnsCountLabelType);
        currComponent.setLocation(valuesX, nextY);
        printPanel.add(currComponent);
        // The blocked-connections table is printed only when it is visible on screen.
        if (_blockedConnsScrollPane.isVisible()) {
            nextY += currComponent.getHeight() + 5;
            int maxTableWidth = availableWidth - leftIndent;
            PrintingLabelMetadata[] metadataForColumns = new PrintingLabelMetadata[3];
            metadataForColumns[0] = new PrintingLabelMetadata();
            metadataForColumns[0].truncateToFit = true;
            metadataForColumns[1] = new PrintingLabelMetadata();
            metadataForColumns[1].maxWidth = maxTableWidth / 3;
            metadataForColumns[2] = metadataForColumns[1];
            currComponent = createPrintingTable(_blockedConnsTable,
                    metadataForColumns, maxTableWidth);
            currComponent.setLocation(leftIndent + 20, nextY);
            printPanel.add(currComponent);
        }

        return printPanel;
    }

    /*
     * Returns a string containing the specified file size in the largest
     * binary unit for which the size can still be represented by a number
     * of at least one.
     */
    private static String formatFreeSpace(long freeSpaceInBytes) {
        DBDiagramResourcesBase drb = DBDiagramResourcesBase.getBundle();
        if (freeSpaceInBytes >= 1099511627776l) {
            return String.format(drb.getString("FILE_SIZE_TERABYTES"),
                    Double.valueOf(((double) freeSpaceInBytes) / 1099511627776.0));
        } else if (freeSpaceInBytes >= 1073741824l) {
            return String.format(drb.getString("FILE_SIZE_GIGABYTES"),
                    Double.valueOf(((double) freeSpaceInBytes) / 1073741824.0));
        } else if (freeSpaceInBytes >= 1048576l) {
            return String.format(drb.getString("FILE_SIZE_MEGABYTES"),
                    Double.valueOf(((double) freeSpaceInBytes) / 1048576.0));
        } else if (freeSpaceInBytes >= 1024l) {
            return String.format(drb.getString("FILE_SIZE_KILOBYTES"),
                    Double.valueOf(((double) freeSpaceInBytes) / 1024.0));
        } else {
            return String.format(drb.getString("FILE_SIZE_BYTES"), Long.valueOf(freeSpaceInBytes));
        }
    }

    /*
     * Fills _mlServerTableOwners with a mapping from the names of various
     * MobiLink tables to the name(s) of the user(s) that own them.
     */
    private void getMLServerTableOwners() throws SQLException {
        if (_mlServerTableOwners == null) {
            _mlServerTableOwners = new HashMap<String, String[]>(10);
        }
        // The map is cleared on every call. Otherwise a table that was not found this time would
        // keep owners from an earlier call.
        _mlServerTableOwners.clear();

        final int TABLE_COUNT = 5;
        String[] MLTableNames = new String[TABLE_COUNT];
        MLTableNames[0] = "ml_user";
        MLTableNames[1] = "ml_subscription";
        MLTableNames[2] = "ml_qa_global_props";
        MLTableNames[3] = "ml_qa_messages";
        MLTableNames[4] = "ml_property";
        String sqlStr;
        for (int i = 0; i < TABLE_COUNT; i++) {
            sqlStr = "SELECT U.user_name FROM SYS.SYSTAB T JOIN SYS.SYSUSER U ON " +
                    "U.user_id = T.creator WHERE T.table_name = '" + MLTableNames[i] + "'";
            // One query runs per table. When the result is null, that table gets no entry in the
            // map.
            Object[][] owners = _client.executeSQL(this, sqlStr);
            if (owners != null) {
                String[] ownersStr = new String[owners.length];
                for (int j = 0; j < owners.length; j++) {
                    // Each row is one owner, so a name shared by several users yields several
                    // entries.
                    ownersStr[j] = owners[j][0].toString();
                }
                _mlServerTableOwners.put(MLTableNames[i], ownersStr);
            }
        }
    }

    /**
     * Check if the database is configured for mirroring.
     *
     * @return boolean that is true if this database is configured for mirroring
     */
    private boolean isMirroringConfigured() throws SQLException {
        // For version 11 and below, only the arbiter state is checked.
        if (_databaseVersion <= 11) {
            return isMirroringConfigured11();
        }

        boolean isMirrorConfigured = false;

        Object[][] result = _client.executeSQL(this, "SELECT COUNT(*) FROM SYS.SYSMIRRORSERVER");
        if (result != null && result.length != 0 && result[0].length != 0
                && result[0][0] != null) {
            Object count = result[0][0];
            // A count only counts if it comes back as an Integer. Any other type leaves the result
            // false.
            if (count instanceof Integer) {
                if (((Integer)count).intValue() > 0) {
                    isMirrorConfigured = true;
                } else {
                    // No mirror servers are listed; unless the server edition is a
                    // Cloud edition, fall back to checking the arbiter state.
                    result = _client.executeSQL(this, "SELECT PROPERTY( 'ServerEdition' )");
                    if (result != null && result.length == 1 && result[0].length == 1
                            && !result[0][0].toString().contains("Cloud")) {
                        isMirrorConfigured = isMirroringConfigured11();
                    }
                }
            }
        }

        return isMirrorConfigured;
    }

    private boolean isMirroringConfigured11() throws SQLException {
        Object[][] ret = _client.executeSQL(this, "SELECT DB_PROPERTY( 'ArbiterState' )");
        // Any non-null arbiter state, whatever its value, means mirroring is configured.
        if (ret != null && ret.length == 1 && ret[0] != null && ret[0][0] != null) {
            return true;
        }
        return false;
    }

    /**
     * Execute the SQL required for getting the value of a Sybase property
     *
     * @param propertyQuery the Sybase property query (e.g. PROPERTY or DB_PROPERTY)
     * @param propertyName the name of the property for which to get the value
     * @return the Object that is the value of the property or null if the value
     *         could not be determined
     */
    private Object getProperty(String propertyQuery, String propertyName) throws SQLException {
        // Builds a query of the form SELECT DB_PROPERTY ( 'name' ). The first column of the first
        // row is taken as the value.
        Object[][] execResult = _client.executeSQL(this, "SELECT " + propertyQuery + " ( '" + propertyName + "' )");
        if (execResult == null) {
            return null;
        }
        // Returns null for an empty result, an empty first row, or a null value, so callers need
        // only one null check.
        if (execResult.length < 1 || execResult[0].length < 1 || execResult[0][0] == null) {
            return null;
        }

        return execResult[0][0];
    }

    /**
     * Execute the SQL required for getting the value of a Sybase property
     *
     * @param propertyQuery the Sybase property query (e.g. PROPERTY or DB_PROPERTY)
     * @param propertyName the name of the property for which to get the value
     * @return the String value of the property or the ERROR_GETTING_VALUE string
     *         if the property was not able to be found.
     */
    private String getPropertyStr(String propertyQuery, String propertyName) throws SQLException {
        Object result = getProperty(propertyQuery, propertyName);
        if (result == null) {
            // A value that cannot be read becomes the localized error text, so this method never
            // returns null for a missing property.
            return bundle.getString("ERROR_GETTING_VALUE");
        }
        return result.toString();
    }

    /**
     * Execute the SQL required for getting the values of Sybase properties.
     *
     * @param properties 2-D array where each array's properties are:<br>
     *            [0]: the Sybase property query (e.g. PROPERTY or DB_PROPERTY)<br>
     *            [1]: the name of the property for which to get the value<br>
     *            [2]: "N" if a null or empty value is to be set to ERROR_GETTING_VALUE
     *                 in the result. Otherwise such a value is null.
     * @return array of Strings containing the retrieved values of the properties,
     *         or null if the query returned no result.
     */
    private String[] getProperties(String[][] properties) throws SQLException {
        // All properties are read in one SELECT, one column per property in the given order. The
        // array should not be empty, or the statement is just "SELECT ".
        StringBuilder sql = new StringBuilder();
        String[] values = null;
        sql.append("SELECT ");
        for (int i = 0; i < properties.length; i++) {
            sql.append(properties[i][0]).append(" ( '").append(properties[i][1]).append("' )");
            if (i + 1 < properties.length) {
                sql.append(", ");
            }
        }
        Object[][] execResult = _client.executeSQL(this, sql.toString());
        if (execResult != null) {
            // The result has one entry per returned column. Column i is matched with
            // properties[i], so the order of the query and the input must agree.
            values = new String[execResult[0].length];
            for (int i = 0; i < execResult[0].length; i++) {
                // An empty string is treated the same as null.
                if ((execResult[0][i] == null) || (execResult[0][i].toString().length() == 0)) {
                    if (properties[i][2].equals("N")) {
                        values[i] = bundle.getString("ERROR_GETTING_VALUE");
                    } else {
                        values[i] = null;
                    }
                } else {
                    values[i] = execResult[0][i].toString();
                }
            }
        }
        return values;
    }

    /**
     * The exception is first forwarded to the client. If the client does not
     * handle it, this panel presents its own message dialog when dialogs are
     * enabled or the refresh was manual, and the resources have not been released.
     *
     * @param   exception   SQLException that occurred.
     * @param   manualRefresh   boolean which determines whether or not the exception happened
     *                          due to a manual refresh
     */
    private void handleSQLException(SQLException exception, boolean manualRefresh) {
        // The client gets the first chance. If it handles the exception, nothing is shown here.
        if (_client.handleSQLException(exception)) {
            return;
        }
        // A dialog appears only when dialogs are enabled or the user asked for the refresh.
        // Background refresh errors stay silent otherwise.
        if (_showSQLExceptionDialog | manualRefresh) {
            // No dialog is shown once resources have been released.
            if (_resourcesReleased == false) {
                // The message adds the SQL error code and SQLSTATE to the driver's localized text.
                String message = exception.getLocalizedMessage() + "\n"
                        + bundle.getFormatted("SQLCODE_AND_ODBC_3_STATE",
                                Integer.toString(exception.getErrorCode()),
                                exception.getSQLState());
                SybOptionPane.showMessageDialog(this, bundle
                        .getFormatted("SQL_EXCEPTION_DURING_MANUAL_REFRESH", message),
                        bundle.getString("ERROR_DIALOG_TITLE"), 0);
            }
        }
    }
}
