package com.sybase.dbdiagram;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.dbdiagram.printing.PrintingComponent;
import com.sybase.dbdiagram.printing.PrintingJCWrapper;
import com.sybase.dbdiagram.printing.PrintingPanel;
import com.sybase.util.UIUtils;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.print.Printable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

public class DBDiagramPanel extends JPanel implements Printable {
    private static final Insets TOP_GAP_INSETS = new Insets(10, 0, 0, 0);

    private static final PrintingLabelMetadata NORMAL_PRINTING_METADATA = new PrintingLabelMetadata(0, false, 4);

    static DBDiagramResourcesBase bundle = null;
    private static String _unknownValueStr = null;
    private static ToolTipCellRenderer _toolTipCellRenderer = null;
    private static PathnameCellRenderer _filenameCellRenderer = null;
    private static SimpleDateFormat _dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private int _databaseVersion;
    private ActionListener _topologyActionListener;
    private ActionListener _collapsiblePanelActionListener;
    private FocusListener _collapsiblePanelFocusListener;

    private boolean _remServersCleared = false;
    private boolean _sqlRemoteCleared = false;
    private boolean _statisticsCleared = false;
    private boolean _usersCleared = false;
    private ArrayList<ClientNotifier> _clientNotifiers = null;

    private StatisticsTableModel _dbspacesTableModel = null;
    private ArrayList<CellPanel> _dbspacesCellPanels = null;
    private StatisticsTableModel _transTimesTableModel = null;
    private StatisticsTableModel _blockedConnsTableModel = null;
    private StatisticsTableModel _remServersTableModel = null;
    private StatisticsTableModel _mobilinkTableModel = null;
    private StatisticsTableModel _qanywhereTableModel = null;
    private StatisticsTableModel _notifierTableModel = null;
    private StatisticsTableModel _sqlRemoteTableModel = null;

    private JPanel _featuresPanel;
    private JPanel _detailsPanel;
    private JLabel _featuresLabel;
    private TopologyPanel _topologyDiagramPanel;
    private TopologyNode _dbNode;
    private GridBagConstraints _dbNodeGBC;
    private TopologyNode _arbiterNode;
    private GridBagConstraints _arbiterNodeGBC;
    private TopologyNode _remServersNode;
    private Component _leftTopologyStrut;
    private Component _midLeftTopologyStrut;
    private Component _midRightTopologyStrut;
    private Component _rightTopologyStrut;
    private JLabel _detailsLabel;
    private JLabel _refreshingLabel;
    private JScrollPane _detailsScrollPane;

    private JPanel _collapsiblePanelsPanel;
    private DBDiagramCollapsiblePanel _statisticsPanel;
    private JLabel _diskReadsLabel;
    private JLabel _diskWritesLabel;
    private JLabel _currentIOLabel;
    private ClickablePanel _unschReqClickPanel;
    private JLabel _unschReqDesc;
    private JLabel _unschReqLabel;
    private DBDiagramCollapsiblePanel _dbspacesPanel;
    private JTable _dbspacesTable;
    private DBDiagramCollapsiblePanel _usersPanel;
    private JLabel _userCountLabel;
    private JLabel _transTimesLabel;
    private JScrollPane _transTimesScrollPane;
    private JTable _transTimesTable;
    private ClickablePanel _blockedConnsClickPanel;
    private JLabel _blockedConnCountDesc;
    private JLabel _blockedConnCountLabel;
    private JScrollPane _blockedConnsScrollPane;
    private JTable _blockedConnsTable;
    private DBDiagramCollapsiblePanel _remServersPanel = null;
    private JTable _remServersTable = null;
    private DBDiagramCollapsiblePanel _mlServerPanel = null;
    private JLabel _mobilinkLabel = null;
    private JTable _mobilinkTable = null;
    private JLabel _lastUploadLabel = null;
    private JLabel _lastDownloadLabel = null;
    private JLabel _qanywhereLabel = null;
    private JTable _qanywhereTable = null;
    private JLabel _lastActivityLabel = null;
    private JTable _notifierTable = null;
    private JLabel _notifierCountLabel = null;
    private DBDiagramCollapsiblePanel _sqlRemotePanel = null;
    private JTable _sqlRemoteTable = null;

    private void clearMLServer() {
        if (_mlServerPanel != null) {
            // The panel's tables may not exist even when the panel does, so each table is cleared
            // only if it was created; the labels are assumed to exist whenever the panel does.
            if (_mobilinkTable != null) {
                _mobilinkTableModel.clear();
                resizeTable(_mobilinkTable, 0);
            }
            _mobilinkLabel.setText(bundle.getString("UNKNOWN_MOBILINK"));
            _lastUploadLabel.setText(_unknownValueStr);
            _lastDownloadLabel.setText(_unknownValueStr);
            if (_qanywhereTable != null) {
                _qanywhereTableModel.clear();
                resizeTable(_qanywhereTable, 0);
            }
            _qanywhereLabel.setText(bundle.getString("UNKNOWN_QANYWHERE"));
            // The QAnywhere label is shown only for database versions below 16.
            _qanywhereLabel.setVisible(_databaseVersion < 16);
            _lastActivityLabel.setText(_unknownValueStr);
            if (_notifierTable != null) {
                _notifierTableModel.clear();
                resizeTable(_notifierTable, 0);
            }
            _notifierCountLabel.setText(_unknownValueStr);
        }
    }

    private void clearRemServers() {
        if (_remServersPanel != null) {
            _remServersTableModel.clear();
            resizeTable(_remServersTable, 0);
            _remServersPanel.clearWarnings();
            // Besides emptying the table, this resets the warning on the topology node, so the
            // diagram does not keep flagging remote servers after a clear.
            _remServersNode.setWarning(false);
        }
        // The cleared flag is set even when the panel was never created, so callers see the
        // section as cleared either way.
        _remServersCleared = true;
    }

    private void clearSQLRemote() {
        if (_sqlRemotePanel != null) {
            _sqlRemoteTableModel.clear();
            resizeTable(_sqlRemoteTable, 0);
            _sqlRemotePanel.clearWarnings();
        }
        // Set regardless of whether the SQL Remote panel exists.
        _sqlRemoteCleared = true;
    }

    /**
     * Assumes the statistics panel and its labels already exist; unlike the optional sections,
     * nothing here is checked for null.
     */
    private void clearStatistics() {
        _diskReadsLabel.setText(_unknownValueStr);
        _diskWritesLabel.setText(_unknownValueStr);
        _currentIOLabel.setText(_unknownValueStr);
        _unschReqClickPanel.setShowBorder(false);
        // The labels' border and cursor are reset before the text is replaced with the unknown
        // value.
        clearWarningHack(_unschReqDesc, _unschReqLabel);
        _unschReqLabel.setText(_unknownValueStr);
        DBDiagramUtils.clearWarning(_unschReqLabel);
        _statisticsPanel.clearWarnings();
        _statisticsCleared = true;
    }

    /**
     * Assumes the users panel and its tables exist. The two scroll panes are hidden, so only the
     * summary labels stay visible until new data arrives.
     */
    private void clearUsers() {
        _transTimesTableModel.clear();
        resizeTable(_transTimesTable, 0);
        _blockedConnsTableModel.clear();
        resizeTable(_blockedConnsTable, 0);
        _userCountLabel.setText(_unknownValueStr);
        _transTimesLabel.setText(bundle.getString("UNKNOWN_TRANSACTION_TIMES"));
        _transTimesScrollPane.setVisible(false);
        _blockedConnsClickPanel.setShowBorder(false);
        clearWarningHack(_blockedConnCountDesc, _blockedConnCountLabel);
        _blockedConnCountLabel.setText(_unknownValueStr);
        _blockedConnsScrollPane.setVisible(false);
        _usersPanel.clearWarnings();
        _usersCleared = true;
    }

    /*
     * Clears the border, cursor and warning state of both labels of a
     * ClickablePanel that showed a warning.
     */
    private void clearWarningHack(JLabel desc, JLabel count) {
        desc.setBorder(null);
        desc.setCursor(null);
        DBDiagramUtils.clearWarning(desc);
        count.setBorder(null);
        count.setCursor(null);
        DBDiagramUtils.clearWarning(count);
    }

    private void collapsiblePanelClicked(DBDiagramCollapsiblePanel panel) {
        scrollToCollapsiblePanel(panel);
    }

    private void createArbiterNode(String mirrorServer) {
        // The arbiter node is created disabled. It is placed in cell (0,0) of the topology grid,
        // anchored to the top.
        _arbiterNode = new TopologyNode(bundle.getString("ARBITER_NODE"),
                Integer.MAX_VALUE, mirrorServer, 100, ASAComponentsImageLoader.getImageIcon(
                        "mirroring_server", 1002), 4, true, true,
                bundle.getString("DB_MIRRORING_FEATURE"));
        _arbiterNode.setEnabled(false);
        _arbiterNode.addActionListener(_topologyActionListener);
        _arbiterNodeGBC = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.NONE,
                DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_arbiterNode, _arbiterNodeGBC);
    }

    /**
     * All collapsible panels share column 0 and fill horizontally; the row number sets their
     * vertical order.
     */
    private GridBagConstraints createCollapsiblePanelGBC(int row) {
        /* Add a gap at the top of each panel. */
        return new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, TOP_GAP_INSETS, 0, 0);
    }

    private void createCollapsiblePanels() {
        /* Allocate the event handlers. */
        _collapsiblePanelActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                collapsiblePanelClicked((DBDiagramCollapsiblePanel) evt.getSource());
            }
        };
        _collapsiblePanelFocusListener = new FocusListener() {
            @Override
            public void focusGained(FocusEvent evt) {
                // Focus can land on a child of a collapsible panel, so the enclosing
                // DBDiagramCollapsiblePanel is looked up before scrolling. The cast yields null if
                // the source has no such ancestor.
                scrollToCollapsiblePanel((DBDiagramCollapsiblePanel) SwingUtilities.
                        getAncestorOfClass(DBDiagramCollapsiblePanel.class,
                                (Component) evt.getSource()));
            }
            @Override
            public void focusLost(FocusEvent evt) {}
        };
        
        // These run after both listeners are assigned, because each panel registers them as it is
        // created.
        createStatisticsPanel();
        createDbspacesPanel();
        createUsersPanel();

        /* Create a strut that expands vertically to push the panels to the top. */
        GridBagConstraints gbc = new GridBagConstraints(0, 9, 1, 1, 0.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                DBDiagramUtils.ZERO_INSETS, 0, 0);
        _collapsiblePanelsPanel.add(new EmptyComponent(), gbc);
    }

    private void createDatabaseNode(String database) {
        _dbNode = new TopologyNode(database, 74,
                ASAComponentsImageLoader.getImageIcon("database", 1002),
                8, false, false, null);
        // The database node sits in the middle column (2) and stretches vertically; the struts are
        // placed in columns 0, 1, 3 and 4.
        _dbNodeGBC = new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.VERTICAL,
                DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_dbNode, _dbNodeGBC);
    }

    private void createDbspacesPanel() {
        final JPanel panel = UIUtils.createExplorerBarGroup();
        /* Stretch the table to fit the width of the panel. */
        panel.setLayout(new GridLayout(1, 1));

        final String[] columnNames = new String[] { bundle.getString("NAME_COLUMN"),
                bundle.getString("FILE_COLUMN"), bundle.getString("SPACE_COLUMN") };
        // Three columns to match the names above.
        _dbspacesTableModel = new StatisticsTableModel(3, columnNames, 5);
        // The list starts with room for 5 entries, the same number the table model is given.
        _dbspacesCellPanels = new ArrayList<CellPanel>(5);

        _dbspacesTable = new JTable(_dbspacesTableModel);
        final TableColumnModel columnModel = _dbspacesTable.getColumnModel();
        /* The File column shows path names. */
        columnModel.getColumn(1).setCellRenderer(_filenameCellRenderer);
        /* The Space column shows warnings. */
        columnModel.getColumn(2).setCellRenderer(new WarningAwareCellRenderer(_dbspacesTableModel));
        _dbspacesTable.setTableHeader(new ToolTipTableHeader(columnModel));
        _dbspacesTable.setAutoCreateRowSorter(true);
        _dbspacesTable.setColumnSelectionAllowed(false);
        _dbspacesTable.setDefaultRenderer(Object.class, _toolTipCellRenderer);
        _dbspacesTable.setFocusable(false);
        // The table starts out sized for zero rows until data is loaded.
        resizeTable(_dbspacesTable, 0);
        _dbspacesTable.setRowSelectionAllowed(false);
        _dbspacesTable.getTableHeader().setReorderingAllowed(false);
        panel.add(new JScrollPane(_dbspacesTable));

        _dbspacesPanel = new DBDiagramCollapsiblePanel(bundle.getString("DBSPACES_TITLE"), ASAComponentsImageLoader.getImageIcon("dbspace", 1002),
                panel);
        // The dbspaces panel starts collapsed.
        _dbspacesPanel.setCollapsed(true);
        _dbspacesPanel.addActionListener(_collapsiblePanelActionListener);
        _dbspacesPanel.addFocusListener(_collapsiblePanelFocusListener);
        _dbspacesPanel.setOpaque(false);
        _collapsiblePanelsPanel.add(_dbspacesPanel, createCollapsiblePanelGBC(1));
    }

    private PrintingPanel createDbspacesPrintPanel(Graphics g, int width) {
        final PrintingPanel panel = new PrintingPanel();
        final PrintingComponent pcTitle = _dbspacesPanel.createTitlePrintingComponent(g);
        panel.add(pcTitle);

        int indentX = 32;
        int gapY = 3;

        // The table starts 3 pixels below the title.
        int y = pcTitle.getHeight() + gapY;
        // The indent is subtracted before the column caps are computed, so the table and its
        // indent together never exceed the given width.
        width -= indentX;
        PrintingLabelMetadata metadatas[] = new PrintingLabelMetadata[3];
        metadatas[0] = NORMAL_PRINTING_METADATA.createCopy();
        // Name and Space columns are each capped at a third of the width left after the 32-pixel
        // indent. Example: width 632 gives 600, so each cap is 200.
        metadatas[0].maxWidth = width / 3;
        metadatas[1] = NORMAL_PRINTING_METADATA.createCopy();
        // The File column has no width cap and is truncated to fit instead, since path names can
        // be arbitrarily long.
        metadatas[1].truncateToFit = true;
        metadatas[1].truncationType = 1;
        // The Space column copies the Name column's capped metadata, then adds warning type 2, so
        // it is capped at the same width and also carries the warning marking.
        metadatas[2] = metadatas[0].createCopy();
        metadatas[2].warningType = 2;
        PrintingComponent printTable = createPrintingTable(_dbspacesTable, metadatas, width);
        printTable.setX(indentX);
        printTable.setY(y);
        panel.add(printTable);
        return panel;
    }

    private void createDetailsComponents() {
        _clientNotifiers = new ArrayList<ClientNotifier>(10);
        int yPos = 0;

        _detailsLabel = new JLabel(bundle.getString("HEALTH_AND_STATISTICS"),
                SwingConstants.CENTER);
        DBDiagramUtils.boldLabelFont(_detailsLabel);
        DBDiagramUtils.increaseLabelFontSize(_detailsLabel, 4.0f);
        setShowWarningAtTop(false);
        GridBagConstraints gbc = new GridBagConstraints(0, yPos, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 5), 0, 0);
        _detailsPanel.add(_detailsLabel, gbc);
        yPos++;

        // This first stamp uses the time the components are built; the label is rebuilt from the
        // shared static formatter.
        _refreshingLabel = new JLabel(bundle.getFormatted("LAST_UPDATED",
                _dateParser.format(new Date())));
        gbc = new GridBagConstraints(0, yPos, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
        _detailsPanel.add(_refreshingLabel, gbc);
        yPos++;

        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        // Pinning the minimum size stops GridBagLayout from collapsing the separator to zero
        // height when space is tight.
        separator.setMinimumSize(separator.getPreferredSize());
        gbc = new GridBagConstraints(0, yPos, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _detailsPanel.add(separator, gbc);

        _collapsiblePanelsPanel = UIUtils.createExplorerBar();
        _collapsiblePanelsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        _collapsiblePanelsPanel.setLayout(new GridBagLayout());
        _detailsScrollPane = new JScrollPane(_collapsiblePanelsPanel);
        _detailsScrollPane.setOpaque(false);
        _detailsScrollPane.getViewport().setOpaque(false);

        // Must run after the explorer bar exists, since every collapsible panel is added to it.
        createCollapsiblePanels();

        // yPos is bumped only here because the separator's row had not been advanced past yet.
        yPos++;
        gbc = new GridBagConstraints(0, yPos, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, DBDiagramUtils.ZERO_INSETS, 0, 0);
        // The scroll pane alone gets vertical weight and fills both ways, so it takes the
        // remaining height below the headings.
        _detailsPanel.add(_detailsScrollPane, gbc);
    }

    private void createFeaturesComponents() {
        int yPos = 0;
        _featuresLabel = new JLabel(bundle.getString("FEATURES"));
        DBDiagramUtils.boldLabelFont(_featuresLabel);
        DBDiagramUtils.increaseLabelFontSize(_featuresLabel, 4.0f);
        GridBagConstraints gbc = new GridBagConstraints(0, yPos, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 0, 5, 0), 0, 0);
        _featuresPanel.add(_featuresLabel, gbc);
        yPos++;

        _topologyDiagramPanel = new TopologyPanel();
        _topologyDiagramPanel.setOpaque(false);
        _topologyDiagramPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints(0, yPos, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0); // Add some space for the
                                               // features label
        _featuresPanel.add(_topologyDiagramPanel, gbc);

        // The listener must be assigned before the nodes are created below, because they register
        // it at construction.
        _topologyActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                topologyNodeClicked(evt);
            }
        };

        /* Add empty struts around the topology nodes. */
        _leftTopologyStrut = new EmptyComponent();
        gbc = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_leftTopologyStrut, gbc);
        _midLeftTopologyStrut = new EmptyComponent();
        gbc = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_midLeftTopologyStrut, gbc);

        _midRightTopologyStrut = new EmptyComponent();
        gbc = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_midRightTopologyStrut, gbc);
        _rightTopologyStrut = new EmptyComponent();
        gbc = new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_rightTopologyStrut, gbc);

        // The nodes are created after the struts, so the grid's outer columns already hold their
        // placeholders; the mirror and arbiter start with a single blank as the server name.
        createRemServersNode();
        createSQLRemoteNode();
        createMirrorNode(" ");
        createArbiterNode(" ");
    }

    private PrintingPanel createFeaturesPrintPanel() {
        final PrintingPanel panel = new PrintingPanel();
        final PrintingComponent pcLabel = new PrintingJCWrapper(_featuresLabel);
        final int y = pcLabel.getHeight() + 5;
        final PrintingComponent pcTopologyPanel = new PrintingJCWrapper(_topologyDiagramPanel);
        pcTopologyPanel.setY(y);

        /* Center the topology panel under the feature label. */
        int width = Math.max(pcLabel.getWidth(), panel.getWidth());
        // Centering only happens when the reference width exceeds the topology panel's width;
        // otherwise X stays at its default so the offset is never negative. Example: width 300,
        // panel 200 gives X = 50.
        if (width > pcTopologyPanel.getWidth()) {
            pcTopologyPanel.setX((width - pcTopologyPanel.getWidth()) / 2);
        }

        panel.add(pcTopologyPanel);

        /* Center the label horizontally. */
        width = panel.getWidth();
        if (width > pcLabel.getWidth()) {
            pcLabel.setX((width - pcLabel.getWidth()) / 2);
        }

        // The label is added last and keeps Y at its default, above the topology panel, which was
        // offset by the label height plus 5.
        panel.add(pcLabel);
        return panel;
    }
}
