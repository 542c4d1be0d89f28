package com.sybase.dbdiagram;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.dbdiagram.printing.PrintingComponent;
import com.sybase.dbdiagram.printing.PrintingPanel;
import com.sybase.util.SybButton;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybPathnameLabel;
import com.sybase.util.UIUtils;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.print.Printable;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DBDiagramPanel extends JPanel implements Printable {

    private static final Insets DESCRIPTION_LABEL_INSETS = new Insets(0, 0, 0, 10);
    private static final Insets TOP_GAP_INSETS = new Insets(10, 0, 0, 0);
    private static final Insets INDENTED_DESCRIPTION_LABEL_INSETS = new Insets(0, 20, 0, 10);

    static DBDiagramResourcesBase bundle = null;

    private static String _unknownValueStr = null;

    private int _databaseVersion;

    private ActionListener _collapsiblePanelActionListener;
    private FocusListener  _collapsiblePanelFocusListener;

    // Indicates whether the mirror transaction log is enabled
    private boolean    _mirrorLogEnabled = false;

    // Row in _mlServerBody reserved for the MobiLink table
    private int        _mobilinkTableGridy = 0;

    // Row in _mlServerBody reserved for the QAnywhere table
    private int        _qanywhereTableGridy = 0;

    // Row in _mlServerBody reserved for the notifier table
    private int        _notifierTableGridy = 0;

    private JPanel     _collapsiblePanelsPanel;

    // Panel that contains transaction log and mirror transaction log description
    // labels and their associated information
    private DBDiagramCollapsiblePanel _logsPanel = null;

    private SybPathnameLabel _logFileLabel             = null;
    private ClickablePanel   _logSpaceClickPanel       = null;
    private JLabel           _logSpaceLabel            = null;
    private JLabel           _mirrorLogDesc            = null;
    private JLabel           _mirrorLogFileDesc        = null;
    private SybPathnameLabel _mirrorLogFileLabel       = null;
    private JLabel           _mirrorLogSpaceDesc       = null;
    private ClickablePanel   _mirrorLogSpaceClickPanel = null;
    private JLabel           _mirrorLogSpaceLabel      = null;

    private DBDiagramCollapsiblePanel _mlServerPanel = null;

    // Panel that contains ML Server connection labels
    private JPanel            _mlServerBody = null;
    private SybMultiLineLabel _refreshMLServerLabel = null;
    private SybButton         _refreshMLServerButton = null;
    private JLabel            _mobilinkLabel = null;
    private JLabel            _lastUploadDesc = null;
    private JLabel            _lastUploadLabel = null;
    private JLabel            _lastDownloadDesc = null;
    private JLabel            _lastDownloadLabel = null;
    private JLabel            _qanywhereLabel = null;
    private JLabel            _lastActivityDesc = null;
    private JLabel            _lastActivityLabel = null;
    private JLabel            _notifierCountDesc = null;
    private JLabel            _notifierCountLabel = null;

    /**
     * Builds the body of the collapsible "transaction logs" group as a two-column GridBag. Column
     * 0 holds descriptions and column 1 holds values, with the mirror log rows below the primary
     * log. The mirror widgets are kept in fields so they can be shown, hidden or updated later. It
     * requires bundle, _unknownValueStr, the listeners and _collapsiblePanelsPanel to be set
     * before it is called.
     */
    private void createLogsPanel() {
        JPanel panel = UIUtils.createExplorerBarGroup();
        panel.setLayout(new GridBagLayout());
        int row = 0;

        panel.add( new JLabel( bundle.getString( "TRANSACTION_LOG" ) ),
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          DESCRIPTION_LABEL_INSETS, 0, 0) );

        row++;
        panel.add( new JLabel( bundle.getString( "FILE_NAME" ) ),
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _logFileLabel = new SybPathnameLabel(_unknownValueStr, 0);
        panel.add( _logFileLabel,
                   new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.HORIZONTAL,
                                          DBDiagramUtils.ZERO_INSETS, 0, 0) );

        row++;
        panel.add( new JLabel( bundle.getString( "FREE_SPACE" ) ),
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        // The free-space value sits inside a ClickablePanel that starts disabled, so the value is
        // not clickable until it is explicitly enabled.
        _logSpaceClickPanel = new ClickablePanel(new GridLayout(1,1));
        _logSpaceClickPanel.setEnabled(false);
        _logSpaceLabel = DBDiagramUtils.createJLabelForWarning(_unknownValueStr);
        _logSpaceClickPanel.add(_logSpaceLabel);
        panel.add( _logSpaceClickPanel,
                   new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          DBDiagramUtils.ZERO_INSETS, 0, 0) );

        row++;
        _mirrorLogDesc = new JLabel( bundle.getString( "MIRROR_LOG" ) );
        panel.add( _mirrorLogDesc,
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          TOP_GAP_INSETS, 0, 0) );

        row++;
        _mirrorLogFileDesc = new JLabel( bundle.getString( "FILE_NAME" ) );
        panel.add( _mirrorLogFileDesc,
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _mirrorLogFileLabel = new SybPathnameLabel(_unknownValueStr, 0);
        panel.add( _mirrorLogFileLabel,
                   new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.HORIZONTAL,
                                          DBDiagramUtils.ZERO_INSETS, 0, 0) );

        row++;
        _mirrorLogSpaceDesc = new JLabel( bundle.getString( "FREE_SPACE" ) );
        panel.add( _mirrorLogSpaceDesc,
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _mirrorLogSpaceClickPanel = new ClickablePanel(new GridLayout(1,1));
        _mirrorLogSpaceClickPanel.setEnabled(false);
        _mirrorLogSpaceLabel = DBDiagramUtils.createJLabelForWarning(_unknownValueStr);
        _mirrorLogSpaceClickPanel.add(_mirrorLogSpaceLabel);
        panel.add( _mirrorLogSpaceClickPanel,
                   new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // Construct and register the collapsible panel that wraps this component
        _logsPanel = new DBDiagramCollapsiblePanel( bundle.getString( "TRANSACTION_LOGS_TITLE" ),
                                                    ASAComponentsImageLoader.getImageIcon( "proc", 1002 ),
                                                    panel );
        // The panel starts collapsed and sits at grid row 2 of the container. Other collapsible
        // panels use other rows, such as 6 for the ML server, so the index decides the stacking
        // order.
        _logsPanel.setCollapsed( true );
        _logsPanel.addActionListener(_collapsiblePanelActionListener);
        _logsPanel.addFocusListener(_collapsiblePanelFocusListener);
        _logsPanel.setOpaque(false);
        _collapsiblePanelsPanel.add( _logsPanel, createCollapsiblePanelGBC( 2 ) );
    }
    
    /**
     * Builds a print-only copy of the transaction-log section, laid out by hand with absolute
     * coordinates. Values come from the on-screen labels, so they must be populated before
     * printing. getFullText is used for paths so the printout is not cut short the way the
     * on-screen pathname label is.
     */
    private PrintingPanel createLogsPrintPanel(Graphics g, int availableWidth) {
        PrintingPanel              printingPanel;
        PrintingComponent          component;
        PrintingLabel              printingLabel;
        PrintingPanel              column;
        PrintingLabelMetadata      labelMetadata;
        PrintingLabelMetadata      valueMetadata;
        String[]                   stringArray;
        PrintingLabelMetadata[]    metadataArray;
        int                        x;
        int                        y;
        final int                  HGAP    = 10;
        final int                  VGAP    = 3;
        final int                  INDENT  = 20;

        // Create the container panel
        printingPanel = new PrintingPanel();
        
        // Add the title to the container
        component = _logsPanel.createTitlePrintingComponent(g);
        printingPanel.add(component);
        // Content starts 32 units from the left edge, the same fixed offset the title uses. It is
        // reset to 32 before the mirror section so both headers line up.
        x = 32;
        y = component.getHeight();
        y += VGAP;

        // Add the sub-header
        printingLabel = createPrintingLabel(bundle.getString("TRANSACTION_LOG"));
        printingLabel.setLocation(x, y);
        printingPanel.add(printingLabel);
        x += INDENT;
        y += printingLabel.getHeight();

        // Create the (left-aligned) labels column
        stringArray = new String[] { bundle.getString("FILE_NAME"),
                                     bundle.getString("FREE_SPACE") };
        labelMetadata = new PrintingLabelMetadata();
        // Both the file-name and free-space rows start out sharing this one metadata object, so
        // the later changes to labelMetadata reach every slot that still points at it.
        labelMetadata.maxWidth = availableWidth / 2;
        labelMetadata.truncationType = 0;
        labelMetadata.warningType    = 4;
        metadataArray = new PrintingLabelMetadata[] { labelMetadata, labelMetadata };
        column = createPrintingLabelsColumn(stringArray, null, metadataArray);
        column.setLocation(x, y);
        printingPanel.add(column);
        x += (column.getWidth() + HGAP);

        // Create the (left-aligned) values column
        stringArray = new String[] { _logFileLabel.getFullText(),
                                     _logSpaceLabel.getText() };
        valueMetadata = new PrintingLabelMetadata();
        // The value column may use whatever width is left to the right of the labels column. For
        // example, with availableWidth 500 and x reaching 160, values may be up to 340 wide.
        valueMetadata.maxWidth = availableWidth - x;
        valueMetadata.truncationType = 1;
        // Only slot 0, the file name, switches to value metadata with truncationType 1. Slot 1
        // still holds labelMetadata, so the free-space value keeps the label's maxWidth and
        // truncation and takes the warningType set next.
        metadataArray[0] = valueMetadata;
        // The value column is built after this assignment, so its free-space entry gets
        // warningType 2. The label column was already built while the value was 4.
        labelMetadata.warningType = 2;
        column = createPrintingLabelsColumn(stringArray, null, metadataArray);
        column.setLocation(x, y);
        printingPanel.add(column);
        x = 32;
        y += column.getHeight();

        // Add the mirror transaction log header, and its details if enabled
        y += HGAP;
        printingLabel = createPrintingLabel(_mirrorLogDesc.getText());
        printingLabel.setLocation(x, y);
        printingPanel.add(printingLabel);
        // The mirror header is always printed, but its file and free-space rows are printed only
        // when _mirrorLogEnabled is set. When they are skipped, y is not advanced past the header.
        if (_mirrorLogEnabled) {
            x += INDENT;
            y += printingLabel.getHeight();

            // Create the (left-aligned) labels column
            stringArray = new String[] { bundle.getString("FILE_NAME"),
                                         bundle.getString("FREE_SPACE") };
            // Put warningType back to 4 and slot 0 back to labelMetadata before building the
            // mirror labels column. Otherwise it would reuse the value settings left over from the
            // primary log.
            labelMetadata.warningType = 4;
            metadataArray[0] = labelMetadata;
            column = createPrintingLabelsColumn(stringArray, null, metadataArray);
            column.setLocation(x, y);
            printingPanel.add(column);
            x += (column.getWidth() + HGAP);

            // Create the (left-aligned) values column
            stringArray = new String[] { _mirrorLogFileLabel.getFullText(),
                                         _mirrorLogSpaceLabel.getText() };
            // This mirrors the primary log: the file name gets valueMetadata, and the free-space
            // value uses the shared labelMetadata with warningType 2. Changing the order of these
            // assignments against the createPrintingLabelsColumn calls changes which warning style
            // each row prints with.
            labelMetadata.warningType = 2;
            metadataArray[0] = valueMetadata;
            column = createPrintingLabelsColumn(stringArray, null, metadataArray);
            column.setLocation(x, y);
            printingPanel.add(column);
        }

        return printingPanel;
    }

    /**
     * Builds the ML server group. Text and the QAnywhere heading depend on _databaseVersion:
     * versions below 16 get the older note and title, and the QAnywhere label is shown only there.
     * Empty grid rows are reserved at recorded indices so tables can be inserted later between a
     * section heading and its detail rows.
     */
    private void createMLServerPanel() {
        _mlServerBody = UIUtils.createExplorerBarGroup();
        _mlServerBody.setLayout(new GridBagLayout());
        int row = 0;

        // Create refresh instructions
        if (_databaseVersion < 16) {
            _refreshMLServerLabel = new SybMultiLineLabel(bundle.getString("REFRESH_ML_SERVER_NOTE"));
        } else {
            _refreshMLServerLabel = new SybMultiLineLabel(bundle.getString("REFRESH_ML_SERVER_NOTE_V16_AND_LATER"));
        }
        _mlServerBody.add( _refreshMLServerLabel,
                           new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.HORIZONTAL,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // Add the refresh button
        row++;
        _refreshMLServerButton = new SybButton(bundle.getString("REFRESH_ML_SERVER_BUTTON"));
        _refreshMLServerButton.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                refreshMLServerClicked();
            }
        } );
        // The refresh button starts disabled and must be enabled elsewhere before
        // refreshMLServerClicked can fire.
        _refreshMLServerButton.setEnabled(false);
        _mlServerBody.add( _refreshMLServerButton,
                           new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5,0,10,0), 0, 0) );

        // Mobilink section

        row++;
        _mobilinkLabel = new JLabel( bundle.getString( "UNKNOWN_MOBILINK" ) );
        _mlServerBody.add( _mobilinkLabel,
                           new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // Reserve a row for the MobiLink table
        row++;
        _mobilinkTableGridy = row;

        row++;
        _lastUploadDesc = new JLabel( bundle.getString( "LAST_UPLOAD" ) );
        // The upload and download rows are created hidden, to be revealed once MobiLink details
        // are known. The same applies to the QAnywhere last-activity row below.
        _lastUploadDesc.setVisible(false);
        _mlServerBody.add( _lastUploadDesc,
                           new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _lastUploadLabel = new JLabel(_unknownValueStr);
        _lastUploadLabel.setVisible(false);
        _mlServerBody.add( _lastUploadLabel,
                           new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        row++;
        _lastDownloadDesc = new JLabel( bundle.getString( "LAST_DOWNLOAD" ) );
        _lastDownloadDesc.setVisible(false);
        _mlServerBody.add( _lastDownloadDesc,
                           new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _lastDownloadLabel = new JLabel(_unknownValueStr);
        _lastDownloadLabel.setVisible(false);
        _mlServerBody.add( _lastDownloadLabel,
                           new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // QAnywhere section

        row++;
        _qanywhereLabel = new JLabel( bundle.getString( "UNKNOWN_QANYWHERE" ) );
        _mlServerBody.add( _qanywhereLabel,
                           new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  TOP_GAP_INSETS, 0, 0) );
        // The QAnywhere heading is visible only for database versions below 16. Its reserved table
        // row and last-activity row are still allocated, so the grid indices stay the same across
        // versions.
        _qanywhereLabel.setVisible(_databaseVersion < 16);

        // Reserve a row for the QAnywhere table
        row++;
        _qanywhereTableGridy = row;

        row++;
        _lastActivityDesc = new JLabel( bundle.getString( "LAST_ACTIVITY" ) );
        _lastActivityDesc.setVisible(false);
        _mlServerBody.add( _lastActivityDesc,
                           new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _lastActivityLabel = new JLabel(_unknownValueStr);
        _lastActivityLabel.setVisible(false);
        _mlServerBody.add( _lastActivityLabel,
                           new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // Notifier section

        row++;
        _mlServerBody.add( new JLabel(bundle.getString("NOTIFIERS")),
                           new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  TOP_GAP_INSETS, 0, 0) );

        // Reserve a row for the notifier table
        row++;
        _notifierTableGridy = row;

        row++;
        _notifierCountDesc = new JLabel( bundle.getString( "NUMBER_OF_NOTIFIERS" ) );
        _mlServerBody.add( _notifierCountDesc,
                           new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        // Unlike the other value labels, the notifier count is visible from the start and shows
        // the unknown-value text until it is updated.
        _notifierCountLabel = new JLabel(_unknownValueStr);
        _mlServerBody.add( _notifierCountLabel,
                           new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // Create the collapsible ML server panel

        if (_databaseVersion < 16) {
            _mlServerPanel = new DBDiagramCollapsiblePanel(bundle.getString("ML_SERVER_TITLE"),
                ASAComponentsImageLoader.getImageIcon("mlplugin", 1002),
                                                          _mlServerBody);
        } else {
            _mlServerPanel = new DBDiagramCollapsiblePanel(bundle.getString("ML_SERVER_TITLE_V16_AND_LATER"),
                ASAComponentsImageLoader.getImageIcon("mlplugin", 1002),
                                                          _mlServerBody);
        }
        _mlServerPanel.setCollapsed( true );
        _mlServerPanel.addActionListener(_collapsiblePanelActionListener);
        _mlServerPanel.addFocusListener(_collapsiblePanelFocusListener);
        _mlServerPanel.setOpaque(false);
        _collapsiblePanelsPanel.add( _mlServerPanel, createCollapsiblePanelGBC( 6 ) );
    }
}
