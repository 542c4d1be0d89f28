package com.sybase.dbdiagram;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.dbdiagram.printing.PrintingComponent;
import com.sybase.dbdiagram.printing.PrintingLabel;
import com.sybase.dbdiagram.printing.PrintingPanel;
import com.sybase.util.SybButton;
import com.sybase.util.SybLimitedWidthLabel;
import com.sybase.util.UIUtils;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.print.Printable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Displays diagrams for databases.
 */
public class DBDiagramPanel extends JPanel implements Printable {

    //////////////////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////////////////

    /** Insets to space out the description JLabels that might be at the left of the value labels*/
    private static final Insets DESCRIPTION_LABEL_INSETS = new Insets(0, 0, 0, 10);

    /**Insets to add empty space on the top of a component*/
    private static final Insets TOP_GAP_INSETS = new Insets(10, 0, 0, 0);

    // The metadata used by most of the labels printed
    private static final PrintingLabelMetadata NORMAL_PRINTING_METADATA = new PrintingLabelMetadata(
            0, false, 4);

    // The resources used for the texts shown by this panel
    static DBDiagramResourcesBase bundle = null;

    // Used to show labels with an unknown value.
    private static String _unknownValueStr = null;

    // Cell renderer showing tool tips over the table cells
    private static ToolTipCellRenderer _toolTipCellRenderer = null;

    // Icon shown beside the database name
    private ImageIcon _dbIcon = null;

    // Listener acting on a collapsible panel's action (collapse/expand)
    private ActionListener _collapsiblePanelActionListener;
    private FocusListener _collapsiblePanelFocusListener;

    // Name of the database shown in this panel
    private String _dbName = "";

    // Panel and table showing SQL Remote statistics
    private StatisticsTableModel _sqlRemoteTableModel = null;

    private JSplitPane _splitPane;

    // Main panels in the left side of the split pane
    private JPanel _staticInfoPanel;
    private JPanel _featuresPanel;
    private JPanel _detailsPanel;


    private JScrollPane _leftScrollPane;

    // Components in the static info panel
    private SybLimitedWidthLabel _dbNameLabel;
    private JLabel _versionLabel;
    private SybLimitedWidthLabel _platformLabel;
    private SybLimitedWidthLabel _hostNameLabel;
    private JLabel _portLabel;
    private JLabel _webPortLabel;
    private JLabel _alternateNameDesc;
    private SybLimitedWidthLabel _alternateNameLabel;
    private JLabel _pageSizeLabel;
    private JLabel _inMemoryLabel;
    private SybButton _checkForUpdatesButton;

    // Components in the Features panel
    private JPanel _collapsiblePanelsPanel;

    // Components in the server statistics panel
    private DBDiagramCollapsiblePanel _statisticsPanel;
    private JLabel _diskReadsLabel;
    private JLabel _diskWritesLabel;
    private JLabel _currentIOLabel;
    private ClickablePanel _unschReqClickPanel;
    private JLabel _unschReqDesc;
    private JLabel _unschReqLabel;

    // Components in the SQL Remote panel
    private DBDiagramCollapsiblePanel _sqlRemotePanel = null;


    private JTable _sqlRemoteTable = null;

    //////////////////////////////////////////////////////////////////////
    // Private methods
    //////////////////////////////////////////////////////////////////////

    /**
     * Creates the panel that displays SQL Remote stats.
     */
    private void createSQLRemotePanel() {

        JPanel statisticsPanel = UIUtils.createExplorerBarGroup();
        statisticsPanel.setLayout(new GridLayout(1, 1));

        String[] columnNames = { bundle.getString("USER_ID_COLUMN"),
                bundle.getString("TIME_SENT_COLUMN"),
                bundle.getString("TIME_RECEIVED_COLUMN") };
        // Three columns, matching the three column names above.
        _sqlRemoteTableModel = new StatisticsTableModel(3, columnNames, 5);

        _sqlRemoteTable = new JTable(_sqlRemoteTableModel);
        TableColumnModel colModel = _sqlRemoteTable.getColumnModel();
        ToolTipTableHeader header = new ToolTipTableHeader(colModel);
        _sqlRemoteTable.setTableHeader(header);
        _sqlRemoteTable.setAutoCreateRowSorter(true);
        _sqlRemoteTable.setColumnSelectionAllowed(false);
        // The tool tip renderer is a static field shared by every table that uses it, so it must
        // be set before this panel is built.
        _sqlRemoteTable.setDefaultRenderer(Object.class, _toolTipCellRenderer);
        _sqlRemoteTable.setFocusable(false);
        // Resizing runs after the renderer and header are set, since both affect how columns are
        // laid out.
        resizeTable(_sqlRemoteTable, 0);
        _sqlRemoteTable.setRowSelectionAllowed(false);
        _sqlRemoteTable.getTableHeader().setReorderingAllowed(false);

        JScrollPane scrollPane = new JScrollPane(_sqlRemoteTable);
        statisticsPanel.add(scrollPane);

        // Create Panel
        _sqlRemotePanel = new DBDiagramCollapsiblePanel(bundle.getString("SQL_REMOTE_TITLE"),
                ASAComponentsImageLoader.getImageIcon("sruser", 1002),
                statisticsPanel);
        // Collapsible panels start collapsed; the shared action and focus listeners must already
        // exist when this runs.
        _sqlRemotePanel.setCollapsed(true);
        _sqlRemotePanel.addActionListener(_collapsiblePanelActionListener);
        _sqlRemotePanel.addFocusListener(_collapsiblePanelFocusListener);
        _sqlRemotePanel.setOpaque(false);
        // Grid position 7 in the collapsible panels column; the statistics panel uses position 0.
        _collapsiblePanelsPanel.add(_sqlRemotePanel, createCollapsiblePanelGBC(7));
    } // createSQLRemotePanel

    /**
     * Creates a Print-Panel containing the SQL Remote Statistics
     *
     * @param g The graphics used to create the printing components
     * @param availableWidth The width available to print the information
     */
    private PrintingPanel createSQLRemotePrintPanel(Graphics g, int availableWidth) {
        PrintingPanel panel = new PrintingPanel();

        PrintingComponent printingTitle = _sqlRemotePanel.createTitlePrintingComponent(g);
        panel.add(printingTitle);

        int tableX = 32;
        int tableY = printingTitle.getHeight();

        tableY += 3;

        // The table takes the page width minus its 32-pixel indent.
        int tableWidth = availableWidth - tableX;

        PrintingLabelMetadata[] metadata = new PrintingLabelMetadata[3];

        // Col 1 label metadata (only fits a third of table's width)
        metadata[0] = NORMAL_PRINTING_METADATA.createCopy();
        // With a table width of 600, the first column is capped at 200 pixels.
        metadata[0].maxWidth = tableWidth / 3;

        // Other two cols can adapt until the maximum width is reached
        metadata[1] = NORMAL_PRINTING_METADATA.createCopy();
        metadata[1].truncateToFit = true;
        // Columns 2 and 3 share one metadata object, so changing it changes both.
        metadata[2] = metadata[1];

        PrintingComponent table = createPrintingTable(_sqlRemoteTable, metadata,
                tableWidth);
        table.setX(tableX);
        table.setY(tableY);

        panel.add(table);

        return panel;
    } // createSQLRemotePrintPanel

    /**
     * Creates the components of the static information panel.
     */
    private void createStaticInfoComponents() {

        // Create name label
        _dbNameLabel = new SybLimitedWidthLabel(360);
        // The name label allows at most 360 pixels and shows a larger bold font with the database
        // icon.
        DBDiagramUtils.boldLabelFont(_dbNameLabel);
        DBDiagramUtils.increaseLabelFontSize(_dbNameLabel, 4.0f);
        _dbNameLabel.setIcon(_dbIcon);
        _dbNameLabel.setIconTextGap(5);
        _dbNameLabel.setText(_unknownValueStr);

        GridBagConstraints nameConstraints = new GridBagConstraints(0, 0, 1,
                1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
        _staticInfoPanel.add(_dbNameLabel, nameConstraints);

        // Create content panel
        JPanel contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setBorder(null);
        contentPanel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0);
        _staticInfoPanel.add(contentPanel, gbc);

        int offset = 0;

        // Create components in content panel
        contentPanel.add(new JLabel(bundle.getString("VERSION")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _versionLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_versionLabel, gbc);

        offset++;
        contentPanel.add(new JLabel(bundle.getString("PLATFORM")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _platformLabel = new SybLimitedWidthLabel();
        _platformLabel.setText(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_platformLabel, gbc);

        offset++;
        contentPanel.add(new JLabel(bundle.getString("HOST_NAME")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _hostNameLabel = new SybLimitedWidthLabel(180);
        _hostNameLabel.setText(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_hostNameLabel, gbc);

        offset++;
        contentPanel.add(new JLabel(bundle.getString("PORT_NUMBER")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _portLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_portLabel, gbc);

        offset++;
        contentPanel.add(new JLabel(bundle.getString("WEB_PORT_NUMBER")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _webPortLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_webPortLabel, gbc);

        offset++;
        // Alternate name description and value labels, hidden by default
        _alternateNameDesc = new JLabel(bundle.getString("ALTERNATE_NAME"));
        _alternateNameDesc.setVisible(false);
        contentPanel.add(_alternateNameDesc,
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));

        _alternateNameLabel = new SybLimitedWidthLabel(180);
        _alternateNameLabel.setText(_unknownValueStr);
        _alternateNameLabel.setVisible(false);

        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_alternateNameLabel, gbc);

        // Both alternate name labels stay hidden until shown elsewhere; the print panel checks the
        // description label's visibility to decide whether to print the row.
        _alternateNameDesc.setVisible(false);
        _alternateNameLabel.setVisible(false);

        offset++;
        contentPanel.add(new JLabel(bundle.getString("PAGE_SIZE")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _pageSizeLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_pageSizeLabel, gbc);

        offset++;
        // In-memory mode label
        _inMemoryLabel = new JLabel();
        // A grid width of 0 makes this label the last in its row, so it spans the remaining
        // columns.
        gbc = new GridBagConstraints(0, offset, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_inMemoryLabel, gbc);

        _inMemoryLabel.setVisible(false);

        offset++;
        // Check for Updates button
        _checkForUpdatesButton = new SybButton(bundle.getString("CHECK_FOR_UPDATES"));
        _checkForUpdatesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                checkForUpdatesButtonClicked();
            }
        });
        // The button spans both columns and is centred with a 10-pixel gap above it.
        gbc = new GridBagConstraints(0, offset, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                TOP_GAP_INSETS, 0, 0);
        contentPanel.add(_checkForUpdatesButton, gbc);

    } // createStaticInfoComponents

    /**
     * Creates a print panel with the static information displayed on this chart, including
     * the database name.
     *
     * @param g The graphics from which the font metrics of the name label are retrieved
     * @param availableWidth The width available to draw the static information in the print page
     * @return A print panel containing the static information
     */
    private PrintingPanel createStaticInfoPrintPanel(Graphics g, int availableWidth) {
        PrintingPanel printPanel = new PrintingPanel();

        // Create DBName printing component
        Font font = _dbNameLabel.getFont();
        FontMetrics fontMetrics = g.getFontMetrics(font);
        Color color = _dbNameLabel.getForeground();
        // The printed name uses the on-screen label's font, colour, icon and gap so the page
        // matches the panel.
        PrintingComponent dbName = new PrintingLabel(_dbName, font, fontMetrics, color, _dbIcon,
                _dbNameLabel.getIconTextGap());
        printPanel.add(dbName);

        // The static info table starts directly below the printed database name.
        int maxLineY = dbName.getHeight();

        // Static Info table
        PrintingLabelMetadata metadata = NORMAL_PRINTING_METADATA.createCopy();
        // Descriptions are limited to half the available width so the values column always has
        // room.
        metadata.maxWidth = availableWidth / 2;

        // The label rows must line up with the values column built below, so both arrays follow
        // the same order and the same alternate-name visibility test; with the alternate name
        // shown there are 7 rows, otherwise 6.
        String[] strings = null;
        if (_alternateNameDesc.isVisible()) {
            strings = new String[7];
        } else {
            strings = new String[6];
        }

        strings[0] = bundle.getString("VERSION");
        strings[1] = bundle.getString("PLATFORM");
        strings[2] = bundle.getString("HOST_NAME");
        strings[3] = bundle.getString("PORT_NUMBER");
        strings[4] = bundle.getString("WEB_PORT_NUMBER");

        // Page size moves from index 5 to 6 when the alternate name row is present, matching the
        // on-screen row order.
        if (_alternateNameDesc.isVisible()) {
            strings[5] = bundle.getString("ALTERNATE_NAME");
            strings[6] = bundle.getString("PAGE_SIZE");
        } else {
            strings[5] = bundle.getString("PAGE_SIZE");
        }

        PrintingComponent description = createPrintingLabelsColumn(strings, null, metadata);
        description.setY(maxLineY);
        printPanel.add(description);

        // Values start 10 pixels right of the widest description, and may use whatever width is
        // left on the page.
        int xValues = description.getWidth() + 10;
        metadata.maxWidth = availableWidth - xValues;

        // The same array is reused for the values column, so each index must keep naming the same
        // field as in the descriptions column; a changed order would print values beside the wrong
        // labels.
        strings[0] = _versionLabel.getText();
        strings[1] = _platformLabel.getText();
        strings[2] = _hostNameLabel.getText();
        strings[3] = _portLabel.getText();
        strings[4] = _webPortLabel.getText();

        if (_alternateNameDesc.isVisible()) {
            strings[5] = _alternateNameLabel.getText();
            strings[6] = _pageSizeLabel.getText();
        } else {
            strings[5] = _pageSizeLabel.getText();
        }

        PrintingComponent values = createPrintingLabelsColumn(strings, null, metadata);
        values.setLocation(xValues, maxLineY);
        printPanel.add(values);

        return printPanel;
    } // createStaticInfoPrintPanel

    /**
     * Creates the panel that displays information about the server statistics.
     */
    private void createStatisticsPanel() {
        JPanel statisticsPanel = UIUtils.createExplorerBarGroup();

        statisticsPanel.setLayout(new GridBagLayout());
        int offset = 0;

        // Disk reads
        statisticsPanel.add(new JLabel(bundle.getString("DISK_READS")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _diskReadsLabel = new JLabel(_unknownValueStr);
        GridBagConstraints gbc = new GridBagConstraints(1, offset, 2, 1, 1.0,
                0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(_diskReadsLabel, gbc);

        offset++;
        // Disk writes
        statisticsPanel.add(new JLabel(bundle.getString("DISK_WRITES")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _diskWritesLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 2, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(_diskWritesLabel, gbc);

        offset++;
        // Current I/O
        statisticsPanel.add(new JLabel(bundle.getString("CURRENT_IO")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _currentIOLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 2, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(_currentIOLabel, gbc);

        offset++;
        // Unscheduled Requests description label
        _unschReqDesc = new JLabel(bundle.getString("UNSCHEDULED_REQUESTS"));
        gbc = new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS, 0, 0);
        statisticsPanel.add(_unschReqDesc, gbc);

        // Unscheduled Requests label
        _unschReqLabel = DBDiagramUtils.createJLabelForWarning(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(_unschReqLabel, gbc);

        // The clickable panel covers both the description and value cells of the same row so a
        // click anywhere on the row reaches it; it starts disabled.
        _unschReqClickPanel = new ClickablePanel();
        _unschReqClickPanel.setEnabled(false);
        gbc = new GridBagConstraints(0, offset, 2, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(_unschReqClickPanel, gbc);

        // A filler in column 2 takes the spare horizontal weight, keeping the value labels at
        // their natural width on the left.
        gbc = new GridBagConstraints(2, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(new EmptyComponent(), gbc);

        // Create Panel
        _statisticsPanel = new DBDiagramCollapsiblePanel(bundle.getString("STATISTICS_TITLE"),
                ASAComponentsImageLoader.getImageIcon("statistics", 1002),
                statisticsPanel);
        _statisticsPanel.setCollapsed(true);
        _statisticsPanel.addActionListener(_collapsiblePanelActionListener);
        _statisticsPanel.addFocusListener(_collapsiblePanelFocusListener);
        _statisticsPanel.setOpaque(false);

        // Create constraints and add to panel
        gbc = createCollapsiblePanelGBC(0);
        // Unlike the other collapsible panels, the first one gets no insets so it sits flush at
        // the top.
        gbc.insets = DBDiagramUtils.ZERO_INSETS;
        _collapsiblePanelsPanel.add(_statisticsPanel, gbc);
    } // createStatisticsPanel

    /**
     * Creates a print-panel with the statistics information presented in the DBDiagram.
     *
     * @param g The graphics used in the containing window
     * @param availableWidth The width available to print the information in
     */
    private PrintingPanel createStatisticsPrintPanel(Graphics g, int availableWidth) {
        PrintingPanel panel = new PrintingPanel();

        PrintingComponent printingTitle = _statisticsPanel.createTitlePrintingComponent(g);
        panel.add(printingTitle);

        // Both print panels indent their content 32 pixels and start 3 pixels below the printed
        // title.
        int labelsX = 32;
        int lineY = printingTitle.getHeight();

        lineY += 3;

        String[] strings = { bundle.getString("DISK_READS"),
                bundle.getString("DISK_WRITES"),
                bundle.getString("CURRENT_IO"),
                bundle.getString("UNSCHEDULED_REQUESTS") };

        // Only the unscheduled requests row can show the warning icon, and only while its
        // clickable panel is enabled.
        boolean[] displayJustifyIcon = { false, false, false, _unschReqClickPanel.isEnabled() };

        PrintingLabelMetadata metadata = new PrintingLabelMetadata();
        metadata.maxWidth = availableWidth / 2;
        metadata.truncationType = 0;
        metadata.warningType = 2;

        // Description labels
        PrintingComponent description = createPrintingLabelsColumn(strings, displayJustifyIcon, metadata);
        description.setLocation(labelsX, lineY);
        panel.add(description);

        // Values are placed 10 pixels past the description column's width, measured from its own
        // left edge.
        labelsX += description.getWidth() + 10;

        String[] valueStrings = { _diskReadsLabel.getText(),
                _diskWritesLabel.getText(),
                _currentIOLabel.getText(),
                _unschReqLabel.getText() };

        // Description labels values
        metadata.warningType = 3;
        PrintingComponent values = createPrintingLabelsColumn(valueStrings, displayJustifyIcon, metadata);
        values.setLocation(labelsX, lineY);
        panel.add(values);

        return panel;
    } // createStatisticsPrintPanel

    /**
     * Creates the UI components in this panel.
     */
    private void createUI() {
        setLayout(new GridLayout(1, 1));

        // Create panel that will contain all info panels
        JPanel leftPanel = new JPanel(new GridBagLayout());
        leftPanel.setOpaque(false);

        // Add panel to a scroll panel
        _leftScrollPane = new JScrollPane(leftPanel,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        _leftScrollPane.setOpaque(false);
        // The viewport is made transparent as well, since a transparent scroll pane alone still
        // paints its viewport background.
        _leftScrollPane.getViewport().setOpaque(false);

        // Create Static info panel
        _staticInfoPanel = new JPanel();
        _staticInfoPanel.setOpaque(false);
        _staticInfoPanel.setLayout(new GridBagLayout());
        createStaticInfoComponents();

        GridBagConstraints staticInfoGbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        leftPanel.add(_staticInfoPanel, staticInfoGbc);

        // Create separator component
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        // Holding the separator at its preferred size keeps GridBagLayout from collapsing it when
        // space is short.
        separator.setMinimumSize(separator.getPreferredSize());
        // The separator is the only row with vertical weight, so spare height collects here and
        // pushes the features panel to the bottom.
        GridBagConstraints separatorGbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.PAGE_END, GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        leftPanel.add(separator, separatorGbc);

        // Create Features panel
        _featuresPanel = new JPanel();
        _featuresPanel.setOpaque(false);
        _featuresPanel.setLayout(new GridBagLayout());
        createFeaturesComponents();

        GridBagConstraints featuresGbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        leftPanel.add(_featuresPanel, featuresGbc);

        // Create details panel
        _detailsPanel = new JPanel();
        _detailsPanel.setOpaque(false);
        _detailsPanel.setLayout(new GridBagLayout());
        createDetailsComponents();

        // Create split pane and main panel
        _splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _leftScrollPane, _detailsPanel);
        _splitPane.setDividerSize(8);
        _splitPane.setOpaque(false);
        _splitPane.setOneTouchExpandable(true);
        // A resize weight of 0 gives all extra width to the details side and keeps the left side
        // at its current size.
        _splitPane.setResizeWeight(0.0);
        add(_splitPane);

        // The divider is positioned only after the split pane is added, once its children exist.
        updateDividerLocation();

    } // createUI

}
