package com.sybase.dbdiagram;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.dbdiagram.printing.PrintingComponent;
import com.sybase.dbdiagram.printing.PrintingLabel;
import com.sybase.dbdiagram.printing.PrintingPanel;
import com.sybase.util.SybLimitedWidthLabel;
import com.sybase.util.SybPathnameLabel;
import com.sybase.util.UIUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.print.Printable;
import java.util.ArrayList;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class DBDiagramPanel extends JPanel implements Printable
{
    private static final Insets
            ML_SERVER_TABLE_INSETS = new Insets(5, 20, 10, 0);
    private static final PrintingLabelMetadata
            NORMAL_PRINTING_METADATA = new PrintingLabelMetadata(Font.PLAIN, false, 4);
    static DBDiagramResourcesBase bundle = null;

    private static ToolTipCellRenderer _toolTipCellRenderer = null;
    private static Color _printingTextColor = null;
    private static Font _printingTextFont = null;

    private boolean _legacyMirroringUsage;
    private String _mirrorRole;
    private ActionListener _topologyActionListener;
    private ActionListener _collapsiblePanelActionListener;
    private FocusListener _collapsiblePanelFocusListener;
    private FontMetrics _printingTextMetrics = null;
    private StatisticsTableModel _remServersTableModel = null;
    private ArrayList<CellPanel> _remServersCellPanels = null;
    private StatisticsTableModel _mobilinkTableModel = null;
    private StatisticsTableModel _qanywhereTableModel = null;
    private StatisticsTableModel _notifierTableModel = null;
    private int _mobilinkTableGridy = 0;
    private int _qanywhereTableGridy = 0;
    private int _notifierTableGridy = 0;
    private TopologyPanel _topologyDiagramPanel;
    private TopologyNode _mobilinkNode;
    private GridBagConstraints _mobilinkNodeGBC;
    private TopologyNode _qanywhereNode;
    private GridBagConstraints _qanywhereNodeGBC;
    private TopologyNode _remServersNode;
    private GridBagConstraints _remServersNodeGBC;
    private TopologyNode _sqlRemoteNode;
    private GridBagConstraints _sqlRemoteNodeGBC;

    private JPanel _collapsiblePanelsPanel;

    private DBDiagramCollapsiblePanel _mirroringPanel = null;
    private SybLimitedWidthLabel _primaryNameLabel = null;
    private SybPathnameLabel _primaryStateFileLabel = null;
    private SybLimitedWidthLabel _arbiterNameLabel = null;
    private ClickablePanel _arbiterStatusClickPanel = null;
    private JLabel _arbiterStatusLabel = null;
    private SybLimitedWidthLabel _mirrorNameLabel = null;
    private ClickablePanel _mirrorStatusClickPanel = null;
    private JLabel _mirrorStatusLabel = null;
    private JLabel _mirroringStateLabel = null;
    private JLabel _mirroringModeLabel = null;
    private JLabel _mirroringSeqLabel = null;
    private DBDiagramCollapsiblePanel _remServersPanel = null;
    private JTable _remServersTable = null;
    private JPanel _mlServerBody = null;
    private JScrollPane _mobilinkScrollPane = null;
    private JTable _mobilinkTable = null;
    private JScrollPane _qanywhereScrollPane = null;
    private JTable _qanywhereTable = null;
    private JScrollPane _notifierScrollPane = null;
    private JTable _notifierTable = null;
    private JTable _copyServersTable = null;

    /**
     * Creates a PrintingPanel containing printing components for the Mirroring
     * panel's contents.
     *
     * @param graphics         A graphics context.
     * @param availablePageMax The maximum width of a page's printable area.
     *
     * @return The created PrintingPanel.
     */
    private PrintingPanel createMirroringPrintPanel(Graphics graphics, int availablePageMax)
    {
        PrintingPanel mirroringPrintPanel = new PrintingPanel();
        PrintingComponent mirroringTitle = _mirroringPanel.createTitlePrintingComponent(graphics);
        mirroringPrintPanel.add(mirroringTitle);
        int y = mirroringTitle.getHeight();
        y += 3;

        PrintingLabel readOnlyNoticeLabel;
        // Full server details print only for legacy mirroring or when this database's role is
        // neither "copy" nor "mirror"; a copy or mirror prints just the read-only notice in the
        // else branch. _mirrorRole must be non-null unless _legacyMirroringUsage is true, because
        // the legacy test short-circuits before the role is read.
        if (_legacyMirroringUsage || (!_mirrorRole.equalsIgnoreCase("copy") && !_mirrorRole.equalsIgnoreCase("mirror")))
        {
            final int TEXT_INDENT_X = 32 + 20;

            String[] mirrorLabels;
            if (_legacyMirroringUsage)
            {
                mirrorLabels = new String[2];
                mirrorLabels[0] = bundle.getString("NAME");
                mirrorLabels[1] = bundle.getString("STATE_FILE");
            } // if
            else
                mirrorLabels = new String[]{bundle.getString("NAME")};
            // Work on a copy so the shared NORMAL_PRINTING_METADATA constant is never changed by
            // the maxWidth and warningType edits below.
            PrintingLabelMetadata metadata = NORMAL_PRINTING_METADATA.createCopy();
            // Label columns may take at most half the page; with a 600-wide page each label is
            // capped at 300.
            metadata.maxWidth = availablePageMax / 2;
            PrintingComponent mirrorLabelsColumn = createPrintingLabelsColumn(mirrorLabels, null, metadata);
            mirrorLabelsColumn.setX(TEXT_INDENT_X);

            final int LABEL_SUB_INDENT_X = 32;

            String[] serverLabels = new String[2];
            serverLabels[0] = bundle.getString("NAME");
            serverLabels[1] = bundle.getString("STATUS");
            boolean[] warningAdds = new boolean[2];
            warningAdds[0] = false;
            warningAdds[1] = _arbiterStatusClickPanel.isEnabled();
            // The caption columns are built with warning type 4, while the value columns further
            // down switch the same metadata to type 2. Each column is created before its type
            // changes, so the order of these assignments decides which column gets which type.
            metadata.warningType = 4;
            PrintingComponent arbiterLabelsColumn = createPrintingLabelsColumn(serverLabels, warningAdds, metadata);
            arbiterLabelsColumn.setX(TEXT_INDENT_X);
            // The same warningAdds array is reused for the mirror column. This works only because
            // the arbiter column has already been built from the earlier value.
            warningAdds[1] = _mirrorStatusClickPanel.isEnabled();
            PrintingComponent mirrorServerLabelsColumn = createPrintingLabelsColumn(serverLabels, warningAdds, metadata);
            mirrorServerLabelsColumn.setX(TEXT_INDENT_X);

            String[] systemLabels = new String[3];
            systemLabels[0] = bundle.getString("STATE");
            systemLabels[1] = bundle.getString("MODE");
            systemLabels[2] = bundle.getString("SEQUENCE");
            PrintingComponent mirroringSystemLabelsColumn = createPrintingLabelsColumn(systemLabels, null, metadata);
            mirroringSystemLabelsColumn.setX(TEXT_INDENT_X);
            final int COLUMN_DISTANCE_X = 10;
            int nextX = TEXT_INDENT_X;
            // All value columns start at one shared x, just past the widest of the four caption
            // columns plus a gap. For example, with an indent of 52, a widest caption of 90 and a
            // gap of 10, values start at x = 152.
            nextX += Math.max(Math.max(mirrorLabelsColumn.getWidth(), arbiterLabelsColumn.getWidth()), Math.max(mirrorServerLabelsColumn.getWidth(), mirroringSystemLabelsColumn.getWidth()));
            nextX += COLUMN_DISTANCE_X;

            PrintingComponent serverTitle = createPrintingLabel(bundle.getString("PRIMARY_SERVER"));
            serverTitle.setLocation(LABEL_SUB_INDENT_X, y);
            mirroringPrintPanel.add(serverTitle);
            y += serverTitle.getHeight();
            mirrorLabelsColumn.setY(y);
            mirroringPrintPanel.add(mirrorLabelsColumn);
            // The caption arrays are reused to carry the values. This is safe only because every
            // caption column was created above, before its array is overwritten.
            mirrorLabels[0] = _primaryNameLabel.getText();
            // Values fill the rest of the page width; with a 600-wide page and nextX at 152, each
            // value may be up to 448 wide.
            metadata.maxWidth = availablePageMax - nextX;
            PrintingLabelMetadata[] metadataArray;
            if (_legacyMirroringUsage)
            {
                mirrorLabels[1] = _primaryStateFileLabel.getFullText();
                PrintingLabelMetadata stateFileMetadata = metadata.createCopy();
                // Only the state-file value gets truncation type 1; the name keeps the shared
                // metadata. One metadata entry is supplied for each label.
                stateFileMetadata.truncationType = 1;
                metadataArray = new PrintingLabelMetadata[2];
                metadataArray[0] = metadata;
                metadataArray[1] = stateFileMetadata;
            } // if
            else
                metadataArray = new PrintingLabelMetadata[]{metadata};
            PrintingComponent mirrorLabelsColumn2 = createPrintingLabelsColumn(mirrorLabels, null, metadataArray);
            mirrorLabelsColumn2.setLocation(nextX, y);
            mirroringPrintPanel.add(mirrorLabelsColumn2);
            y += mirrorLabelsColumn2.getHeight();

            final int SERVER_DISTANCE_Y = 10;
            y += SERVER_DISTANCE_Y;
            serverTitle = createPrintingLabel(bundle.getString("ARBITER_SERVER"));
            serverTitle.setLocation(LABEL_SUB_INDENT_X, y);
            mirroringPrintPanel.add(serverTitle);
            y += serverTitle.getHeight();
            arbiterLabelsColumn.setY(y);
            mirroringPrintPanel.add(arbiterLabelsColumn);
            // Same pattern as the primary server: the captions have been laid out, so serverLabels
            // now holds the arbiter's name and status.
            serverLabels[0] = _arbiterNameLabel.getText();
            serverLabels[1] = _arbiterStatusLabel.getText();
            // The status value is flagged with a warning only when its status panel is enabled.
            // This mirrors the flag already set when the caption column was built.
            warningAdds[1] = _arbiterStatusClickPanel.isEnabled();
            // From here on the shared metadata uses warning type 2, which applies to the arbiter
            // and mirror value columns and to the system value column.
            metadata.warningType = 2;
            PrintingComponent arbiterLabelsColumn2 = createPrintingLabelsColumn(serverLabels, warningAdds, metadata);
            arbiterLabelsColumn2.setLocation(nextX, y);
            mirroringPrintPanel.add(arbiterLabelsColumn2);
            y += arbiterLabelsColumn2.getHeight();

            y += SERVER_DISTANCE_Y;
            serverTitle = createPrintingLabel(bundle.getString("MIRROR_SERVER"));
            serverTitle.setLocation(LABEL_SUB_INDENT_X, y);
            mirroringPrintPanel.add(serverTitle);
            y += serverTitle.getHeight();
            mirrorServerLabelsColumn.setY(y);
            mirroringPrintPanel.add(mirrorServerLabelsColumn);
            // Reuses serverLabels once more, now for the mirror server, after its caption column
            // has been laid out.
            serverLabels[0] = _mirrorNameLabel.getText();
            serverLabels[1] = _mirrorStatusLabel.getText();
            warningAdds[1] = _mirrorStatusClickPanel.isEnabled();
            PrintingComponent mirrorLabels2Column = createPrintingLabelsColumn(serverLabels,  warningAdds, metadata);
            mirrorLabels2Column.setLocation(nextX, y);
            mirroringPrintPanel.add(mirrorLabels2Column);
            y += mirrorLabels2Column.getHeight();
            y += SERVER_DISTANCE_Y;

            serverTitle = createPrintingLabel(bundle.getString("MIRRORING_SYSTEM"));
            serverTitle.setLocation(LABEL_SUB_INDENT_X, y);
            mirroringPrintPanel.add(serverTitle);
            y += serverTitle.getHeight();
            mirroringSystemLabelsColumn.setY(y);
            mirroringPrintPanel.add(mirroringSystemLabelsColumn);
            systemLabels[0] = _mirroringStateLabel.getText();
            systemLabels[1] = _mirroringModeLabel.getText();
            systemLabels[2] = _mirroringSeqLabel.getText();
            PrintingComponent mirroringSystemLabels2Column = createPrintingLabelsColumn(systemLabels, null, metadata);
            mirroringSystemLabels2Column.setLocation(nextX, y);
            mirroringPrintPanel.add(mirroringSystemLabels2Column);
            y += mirroringSystemLabels2Column.getHeight();

            // Repeats the role test, so the copy-servers table is printed only for a non-legacy
            // primary, and only when it has at least one row; an empty table adds no title or
            // spacing.
            if (!_legacyMirroringUsage && !_mirrorRole.equalsIgnoreCase("mirror") && !_mirrorRole.equalsIgnoreCase("copy") && (_copyServersTable.getRowCount() > 0))
            {
                y += SERVER_DISTANCE_Y;
                serverTitle = createPrintingLabel(bundle.getString("MIRROR_COPY_SERVERS"));
                serverTitle.setLocation(LABEL_SUB_INDENT_X, y);
                mirroringPrintPanel.add(serverTitle);
                y += serverTitle.getHeight();
                y += 5;
                int maxCellWidth = availablePageMax - LABEL_SUB_INDENT_X;
                PrintingLabelMetadata[] cellMetadata = new PrintingLabelMetadata[3];
                cellMetadata[0] = NORMAL_PRINTING_METADATA.createCopy();
                // Only the first copy-server column is capped at a third of the table width; the
                // other two columns are left uncapped.
                cellMetadata[0].maxWidth = maxCellWidth / 3;
                cellMetadata[1] = NORMAL_PRINTING_METADATA.createCopy();
                cellMetadata[2] = NORMAL_PRINTING_METADATA.createCopy();
                PrintingComponent copyServersTable = createPrintingTable(_copyServersTable, cellMetadata, maxCellWidth);
                copyServersTable.setX(LABEL_SUB_INDENT_X);
                copyServersTable.setY(y);
                mirroringPrintPanel.add(copyServersTable);
            } // if
        } // if
        else
        {
            readOnlyNoticeLabel = new PrintingLabel(bundle.getString("MIRROR_READ_ONLY_NOTICE"), _printingTextFont, _printingTextMetrics, _printingTextColor);
            mirroringPrintPanel.add(readOnlyNoticeLabel);
            // The notice is placed one label height below the title gap rather than directly at y.
            readOnlyNoticeLabel.setY(y + readOnlyNoticeLabel.getHeight());
        } // else

        return mirroringPrintPanel;
    } // createMirroringPrintPanel()

    // Create the MobiLink node at the topology tab.
    private void createMobilinkNode()
    {
        // The node starts disabled and is presumably turned on once the feature is found to be in
        // use. Its GBC is kept in a field, so the node can later be placed again with the same
        // constraints.
        _mobilinkNode = new TopologyNode(bundle.getString("MOBILINK_NODE_ONE"), Integer.MAX_VALUE, bundle.getString("MOBILINK_NODE_TWO"), Integer.MAX_VALUE, ASAComponentsImageLoader.getImageIcon("mlplugin", 1002), 4, true, false, bundle.getString("MOBILINK_FEATURE"));
        _mobilinkNode.setEnabled(false);
        _mobilinkNode.addActionListener(_topologyActionListener);
        // Grid cell (4, 0): the right-hand column of the topology grid, top row. QAnywhere and
        // remote servers take rows 1 and 2 of the same column.
        _mobilinkNodeGBC = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_mobilinkNode, _mobilinkNodeGBC);
    } // createMobilinkNode()

    // Create the Mobilink servers table on the dashboard.
    private void createMobilinkTable()
    {
        final String[] mlColumnNames = new String[3];
        mlColumnNames[0] = bundle.getString("TABLE_OWNER_COLUMN");
        mlColumnNames[1] = bundle.getString("LAST_UPLOAD_COLUMN");
        mlColumnNames[2] = bundle.getString("LAST_DOWNLOAD_COLUMN");
        _mobilinkTableModel = new StatisticsTableModel(3, mlColumnNames, 2);
        _mobilinkTable = new JTable(_mobilinkTableModel);
        _mobilinkTable.setDefaultRenderer(Object.class, _toolTipCellRenderer);
        _mobilinkTable.setTableHeader(new ToolTipTableHeader(_mobilinkTable.getColumnModel()));
        _mobilinkTable.setAutoCreateRowSorter(true);
        _mobilinkTable.setColumnSelectionAllowed(false);
        _mobilinkTable.setFocusable(false);
        // The table is sized here, before row selection is turned off and before it is wrapped in
        // a scroll pane. Every table in this class follows the same order.
        resizeTable(_mobilinkTable, 0);
        _mobilinkTable.setRowSelectionAllowed(false);
        _mobilinkTable.getTableHeader().setReorderingAllowed(false);
        _mobilinkScrollPane = new JScrollPane(_mobilinkTable);
        // The row comes from _mobilinkTableGridy, so that field must be set before this runs or
        // the table will land in row 0 and overlap other content. The table spans two columns and
        // stretches across them horizontally.
        GridBagConstraints mlServerTableGBC = new GridBagConstraints(0, _mobilinkTableGridy, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, ML_SERVER_TABLE_INSETS, 0, 0);
        _mlServerBody.add(_mobilinkScrollPane, mlServerTableGBC);
    } // createMobilinkTable()

    // Create the number of notifiers per ML server table on the dashboard.
    private void createNotifierTable()
    {
        final String[] notifierTableColumnNames = new String[2];
        notifierTableColumnNames[0] = bundle.getString("TABLE_OWNER_COLUMN");
        notifierTableColumnNames[1] = bundle.getString("NUMBER_OF_NOTIFIERS_COLUMN");
        _notifierTableModel = new StatisticsTableModel(2, notifierTableColumnNames, 2);
        _notifierTable = new JTable(_notifierTableModel);
        TableColumnModel colModel = _notifierTable.getColumnModel();
        // Only the owner column gets the tooltip renderer; the count column keeps the default
        // renderer.
        colModel.getColumn(0).setCellRenderer(_toolTipCellRenderer);
        _notifierTable.setTableHeader(new ToolTipTableHeader(colModel));
        _notifierTable.setAutoCreateRowSorter(true);
        _notifierTable.setColumnSelectionAllowed(false);
        _notifierTable.setFocusable(false);
        resizeTable(_notifierTable, 0);
        _notifierTable.setRowSelectionAllowed(false);
        _notifierTable.getTableHeader().setReorderingAllowed(false);
        _notifierScrollPane = new JScrollPane(_notifierTable);
        // Placed at _notifierTableGridy in the ML server body; that field must be set before this
        // is called.
        GridBagConstraints notifierTableGBC = new GridBagConstraints(0, _notifierTableGridy, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, ML_SERVER_TABLE_INSETS, 0, 0);
        _mlServerBody.add(_notifierScrollPane, notifierTableGBC);
    } // createNotifierTable()

    // Create the QAnywhere node at the dashboard.
    private void createQAnywhereNode()
    {
        _qanywhereNode = new TopologyNode(bundle.getString("QANYWHERE_NODE_ONE"), Integer.MAX_VALUE, bundle.getString("QANYWHERE_NODE_TWO"), Integer.MAX_VALUE, ASAComponentsImageLoader.getImageIcon("qaplugin", 1002), 4, true, false, bundle.getString("QANYWHERE_FEATURE"));
        _qanywhereNode.setEnabled(false);
        _qanywhereNode.addActionListener(_topologyActionListener);
        // Row 1, under MobiLink in column 4. This node alone uses LEFT_INSETS.
        _qanywhereNodeGBC = new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, DBDiagramUtils.LEFT_INSETS, 0, 0);
        _topologyDiagramPanel.add(_qanywhereNode, _qanywhereNodeGBC);
    } // createQAnywhereNode()

    // Create the QAnywhere servers table on the dashboard.
    private void createQAnywhereTable()
    {
        final String[] qAnywhereColumnNames = new String[2];
        qAnywhereColumnNames[0] = bundle.getString("TABLE_OWNER_COLUMN");
        qAnywhereColumnNames[1] = bundle.getString("LAST_ACTIVITY_COLUMN");
        _qanywhereTableModel = new StatisticsTableModel(2, qAnywhereColumnNames, 2);
        _qanywhereTable = new JTable(_qanywhereTableModel);
        _qanywhereTable.setDefaultRenderer(Object.class, _toolTipCellRenderer);
        _qanywhereTable.setTableHeader(new ToolTipTableHeader(_qanywhereTable.getColumnModel()));
        _qanywhereTable.setAutoCreateRowSorter(true);
        _qanywhereTable.setColumnSelectionAllowed(false);
        _qanywhereTable.setFocusable(false);
        resizeTable(_qanywhereTable, 0);
        _qanywhereTable.setRowSelectionAllowed(false);
        _qanywhereTable.getTableHeader().setReorderingAllowed(false);
        _qanywhereScrollPane = new JScrollPane(_qanywhereTable);
        // Placed at _qanywhereTableGridy; that field must be set before this is called.
        GridBagConstraints qAnywhereTableGBC = new GridBagConstraints(0, _qanywhereTableGridy, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, ML_SERVER_TABLE_INSETS, 0, 0);
        _mlServerBody.add(_qanywhereScrollPane, qAnywhereTableGBC);
    } // createQAnywhereTable()

    // Create the remote servers node at the dashboard.
    private void createRemServersNode()
    {
        _remServersNode = new TopologyNode(bundle.getString("REMOTE_SERVERS_NODE_ONE"), Integer.MAX_VALUE, bundle.getString("REMOTE_SERVERS_NODE_TWO"), Integer.MAX_VALUE, ASAComponentsImageLoader.getImageIcon("remserver", 1002), 4, true, true, bundle.getString("REMOTE_SERVERS_FEATURE"));
        _remServersNode.setEnabled(false);
        _remServersNode.addActionListener(_topologyActionListener);
        // Row 2 of column 4, below QAnywhere.
        _remServersNodeGBC = new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_remServersNode, _remServersNodeGBC);
    } // createRemServersNode()

    // Create the Remote Servers panel on the dashboard.
    private void createRemServersPanel()
    {
        JPanel remServersPanelInExplorerBarGroup = UIUtils.createExplorerBarGroup();
        remServersPanelInExplorerBarGroup.setLayout(new GridLayout(1, 1));
        final String[] remServerCols = new String[3];
        remServerCols[0] = bundle.getString("NAME_COLUMN");
        remServerCols[1] = bundle.getString("INFO_COLUMN");
        remServerCols[2] = bundle.getString("STATUS_COLUMN");
        // Five rows are expected by default, matching the initial capacity of the cell-panel list.
        _remServersTableModel = new StatisticsTableModel(3, remServerCols, 5);
        _remServersCellPanels = new ArrayList<CellPanel>(5);
        _remServersTable = new JTable(_remServersTableModel);
        TableColumnModel colModel = _remServersTable.getColumnModel();
        // The status column uses a renderer that reads warning state from the model. The default
        // tooltip renderer set below does not replace it, because a column's own renderer takes
        // precedence over the class default.
        colModel.getColumn(2).setCellRenderer(new WarningAwareCellRenderer(_remServersTableModel));
        _remServersTable.setTableHeader(new ToolTipTableHeader(colModel));
        _remServersTable.setAutoCreateRowSorter(true);
        _remServersTable.setColumnSelectionAllowed(false);
        _remServersTable.setDefaultRenderer(Object.class, _toolTipCellRenderer);
        _remServersTable.setFocusable(false);
        resizeTable(_remServersTable, 0);
        _remServersTable.setRowSelectionAllowed(false);
        _remServersTable.getTableHeader().setReorderingAllowed(false);
        JScrollPane remServersTableScrollPane = new JScrollPane(_remServersTable);
        remServersPanelInExplorerBarGroup.add(remServersTableScrollPane);
        _remServersPanel = new DBDiagramCollapsiblePanel(bundle.getString("REMOTE_SERVERS_TITLE"), ASAComponentsImageLoader.getImageIcon("remserver", 1002), remServersPanelInExplorerBarGroup);
        // The panel starts collapsed and sits at slot 5 of the collapsible-panels grid.
        _remServersPanel.setCollapsed(true);
        _remServersPanel.addActionListener(_collapsiblePanelActionListener);
        _remServersPanel.addFocusListener(_collapsiblePanelFocusListener);
        _remServersPanel.setOpaque(false);
        _collapsiblePanelsPanel.add(_remServersPanel, createCollapsiblePanelGBC(5));
    } // createRemServersPanel()

    /**
     * Creates a PrintingPanel containing printing components for the Remote
     * Servers panel's contents.
     *
     * @param graphics         A graphics context.
     * @param availablePageMax The maximum width of a page's printable area.
     *
     * @return The created PrintingPanel.
     */
    private PrintingPanel createRemServersPrintPanel(Graphics graphics, int availablePageMax)
    {
        PrintingPanel remServersPrintPanel = new PrintingPanel();
        PrintingComponent remServersTitle = _remServersPanel.createTitlePrintingComponent(graphics);
        remServersPrintPanel.add(remServersTitle);
        final int TEXT_INDENT_X = 32;
        int y = remServersTitle.getHeight();
        y += 3;

        // The table width is the page width less the indent; for example, a 600-wide page gives
        // 568, so the name column is capped at 189.
        int maxCellWidth = availablePageMax - TEXT_INDENT_X;
        PrintingLabelMetadata[] cellMetadata = new PrintingLabelMetadata[3];
        cellMetadata[0] = NORMAL_PRINTING_METADATA.createCopy();
        cellMetadata[0].maxWidth = maxCellWidth / 3;
        cellMetadata[1] = NORMAL_PRINTING_METADATA.createCopy();
        // The info column is truncated to fit, while the name column is capped at a third of the
        // width.
        cellMetadata[1].truncateToFit = true;
        // The status column takes the name column's settings, including the one-third cap, and
        // adds a warning type of 2.
        cellMetadata[2] = cellMetadata[0].createCopy();
        cellMetadata[2].warningType = 2;
        PrintingComponent remServersTable = createPrintingTable(_remServersTable, cellMetadata, maxCellWidth);
        remServersTable.setX(TEXT_INDENT_X);
        remServersTable.setY(y);
        remServersPrintPanel.add(remServersTable);

        return remServersPrintPanel;
    } // createRemServersPrintPanel()

    // Create the SQL Remote node at the dashboard.
    private void createSQLRemoteNode()
    {
        _sqlRemoteNode = new TopologyNode(bundle.getString("SQL_REMOTE_NODE_ONE"), Integer.MAX_VALUE, bundle.getString("SQL_REMOTE_NODE_TWO"), Integer.MAX_VALUE, ASAComponentsImageLoader.getImageIcon("sruser", 1002), 4, true, false, bundle.getString("SQL_REMOTE_FEATURE"));
        _sqlRemoteNode.setEnabled(false);
        _sqlRemoteNode.addActionListener(_topologyActionListener);
        // Column 2 of row 2, to the left of the remote-servers node.
        _sqlRemoteNodeGBC = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_sqlRemoteNode, _sqlRemoteNodeGBC);
    } // createSQLRemoteNode()
} // DBDiagramPanel
