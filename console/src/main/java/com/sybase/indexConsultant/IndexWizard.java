/*
 * Runs a modal four-step wizard that checks one SELECT, UPDATE, DELETE or INSERT…SELECT statement,
 * asks for index options and a size budget, tunes the statement through an IxtAnalysis and
 * IxtDriver, shows the results in sortable tables, and finally offers the generated script to run
 * or save. The static create method runs the pre-checks, builds the dialog and blocks in
 * setVisible until it closes, then runs destroyUI in a finally block. Navigation moves
 * _currentPanel through a fixed panel array in step with a CardLayout: onNext runs on the panel
 * being left, then refresh and onActive run on the panel entered. All panels share the dialog's
 * connection, analysis, driver and navigation buttons. A ConnectionClosedException that reaches
 * actionPerformed closes the wizard.
 */
package com.sybase.indexConsultant;

import com.welredex.textCompleter.SCEditorWithTextCompleter;
import com.welredex.textCompleter.TextCompleterAdapter;
import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.central.editor.WsqlParser;
import com.sybase.util.DialogUtils;
import com.sybase.util.Fortify;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;
import com.sybase.util.SybTextArea;
import com.sybase.util.UIUtils;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Index consultant dialog for Interactive SQL
 */
public class IndexWizard
        extends JDialog
        implements ActionListener {

    /**
     * Width in columns used for the integer fields; they are built with FIELD_WIDTH / 2 - 1, which
     * is 10 / 2 - 1 = 4 columns.
     */
    private static final int FIELD_WIDTH = 10;
    private static final int VERT_SPACING = 8;
    private static final int MAJOR_VERT_SPACING = 16;
    private static final int HORIZ_SPACING = 5;
    private static final int HORIZ_INDENT = 16;
    private static final int DIALOG_WIDTH = 700;
    /**
     * A decimal megabyte of 1,000,000 bytes. It converts physical index bytes into the megabyte
     * figure shown on the index size panel, matching the 1000000 factor that applyWorkload uses
     * for the megabyte limit.
     */
    private static final long BYTES_IN_MEG = 1000000L;
    // index wizard panel handling
    private int _currentPanel = -1;
    private static final int null_PANEL = -1;
    /**
     * Panel indices are positions in _panelList and also the order in which cards are added to
     * _displayPanel. handleNext and handleBack change _currentPanel by exactly one while calling
     * CardLayout.next or previous, so both sequences must stay in the same order.
     */
    private static final int OPTIONS_PANEL = 0;
    private static final int INDEX_SIZE_PANEL = 1;
    private static final int ANALYSIS_PANEL = 2;
    private static final int SCRIPT_PANEL = 3;
    private static final int NUM_PANELS = 4;
    /**
     * Codes returned by determineStatementType. INVALID_STATEMENT makes create refuse to open the
     * wizard, and UPDATE_STATEMENT alone sets _isUpdate. SELECT and DELETE are otherwise handled
     * the same way.
     */
    private static final int DELETE_STATEMENT = 10;
    private static final int SELECT_STATEMENT = 11;
    private static final int UPDATE_STATEMENT = 12;
    private static final int INVALID_STATEMENT = 13;
    /**
     * Indexed by _currentPanel. init fills it, and destroyUI walks it to call destroy on every
     * panel.
     */
    private IndexWizardPanel[] _panelList = null;
    private OptionsPanel _optionsPanel = null;
    private IndexSizePanel _indexSizePanel = null;
    private AnalysisPanel _analysisPanel = null;
    private ScriptPanel _scriptPanel = null;
    private JPanel _displayPanel = null;
    private CardLayout _displayLayout = null;
    /**
     * Action command attached to the Escape keystroke registered on the Cancel button.
     * actionPerformed maps it to handleCancel.
     */
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
    private static final String F1_KEY = "F1_KEY";
    /**
     * Shared Insets presets passed to addComponent throughout the panels. The INDENT variants
     * shift content 22 pixels to the right.
     */
    static Insets INSETS = new Insets(5, 5, 5, 5);
    static Insets INSETS_LEFT = new Insets(0, 10, 0, 0);
    static Insets INSETS_NONE = new Insets(0, 0, 0, 0);
    static Insets INSETS_INDENT = new Insets(5, 22, 5, 5);
    static Insets INSETS_HORIZONTAL = new Insets(5, 5, 0, 0);
    static Insets INSETS_HORIZONTAL_INDENT = new Insets(5, 22, 0, 0);
    /*
     * Buttons
     */
    private SybButton _cancel = null;
    /**
     * Created in makeButtonPanel and set to null in destroyUI. The inner panels enable, disable
     * and relabel these buttons directly as the user moves between steps.
     */
    private SybButton _help = null;
    private SybButton _back = null;
    private SybButton _next = null;
    //keywords
    static final String TITLE = "TITLE";
    /**
     * Resource keys, not display text. Every visible string is fetched by passing one of these
     * keys to IxtDriver.getI18NMessage.
     */
    static final String OK = "OK";
    static final String CANCEL = "CANCEL";
    static final String HELP = "HELP";
    static final String NEXT = "NEXT";
    static final String BACK = "BACK";
    static final String CLOSE = "CLOSE";
    static final String YES = "YES";
    static final String NO = "NO";
    static final String ERROR_ONLY_SEL_UPD_DEL_ALLOWED = "ERROR_ONLY_SEL_UPD_DEL_ALLOWED";
    static final String ERROR_WHILE_TUNING = "ERROR_WHILE_TUNING";
    static final String ERROR_NO_RESULTS = "ERROR_NO_RESULTS";
    static final String ERROR_QUERIES_DISCARDED = "ERROR_QUERIES_DISCARDED";
    static final String WARNING_INDEX_WIZARD = "WARNING_INDEX_WIZARD";
    static final String ERROR_INDEX_WIZARD = "ERROR_INDEX_WIZARD";
    static final String ERROR_PLAN_OBTAINABLE = "ERROR_PLAN_OBTAINABLE";
    static final String ERROR_INDEX_TABLES_NOT_FOUND = "ERROR_INDEX_TABLES_NOT_FOUND";
    static final String ERROR_COULD_NOT_SAVE = "ERROR_COULD_NOT_SAVE";
    static final String CLUSTERED_DESCRIPTION = "CLUSTERED_DESCRIPTION";
    static final String RECOMMEND_CLUSTERED_INDEX = "RECOMMEND_CLUSTERED_INDEX";
    static final String KEEP_2ND_INDEX_DESCRIPTION = "KEEP_2ND_INDEX_DESCRIPTION";
    static final String KEEP_2ND_INDEX = "KEEP_2ND_INDEX";
    static final String LIMIT_INDEX_SIZE_DESCRIPTION = "LIMIT_INDEX_SIZE_DESCRIPTION";
    static final String LIMIT_INDEX_SIZE_TO = "LIMIT_INDEX_SIZE_TO";
    static final String MEGABYTES = "MEGABYTES";
    static final String MEGABYTES_CURRENT = "MEGABYTES_CURRENT";
    static final String PERCENT_OF_TABLE = "PERCENT_OF_TABLE";
    static final String PERCENT_OF_TABLE_CURRENT = "PERCENT_OF_TABLE_CURRENT";
    static final String CURRENT_SIZE_OF_INDEX = "CURRENT_SIZE_OF_INDEX";
    static final String TUNING_RESULTS = "TUNING_RESULTS";
    static final String SUMMARY = "SUMMARY";
    static final String VIRTUAL_INDEXES = "VIRTUAL_INDEXES";
    static final String UPDATES = "UPDATES";
    static final String UNUSED = "UNUSED";
    static final String PLAN_VIEW = "PLAN_VIEW";
    static final String SHOW_PLAN_WITH_INDEX = "SHOW_PLAN_WITH_INDEX";
    static final String SHOW_PLAN_WITHOUT_INDEX = "SHOW_PLAN_WITHOUT_INDEX";
    static final String WITHOUT_VIRTUAL_INDEX = "WITHOUT_VIRTUAL_INDEX";
    static final String WITH_VIRTUAL_INDEX = "WITH_VIRTUAL_INDEX";
    static final String ID = "ID";
    static final String ATTRIBUTE = "ATTRIBUTE";
    static final String VALUE = "VALUE";
    static final String TOTAL_RECOMMENDED_INDEXES = "TOTAL_RECOMMENDED_INDEXES";
    static final String SPACE_REQUIREMENTS = "SPACE_REQUIREMENTS";
    static final String MAINTENANCE_COSTS = "MAINTENANCE_COSTS";
    static final String TOTAL_BENEFITS = "TOTAL_BENEFITS";
    static final String RI_CREATOR = "RI_CREATOR";
    static final String RI_TABLE = "RI_TABLE";
    static final String RI_COLUMNS = "RI_COLUMNS";
    static final String RI_CLUSTERED = "RI_CLUSTERED";
    static final String RI_TYPES = "RI_TYPES";
    static final String RI_PAGES = "RI_PAGES";
    static final String RI_RELATIVE_BENEFIT = "RI_RELATIVE_BENEFIT";
    static final String RI_TOTAL_BENEFIT = "RI_TOTAL_BENEFIT";
    static final String RI_UPDATE_COST = "RI_UPDATE_COST";
    static final String RI_TOTAL_COST_BENEFIT = "RI_TOTAL_COST_BENEFIT";
    static final String UI_TABLE = "UI_TABLE";
    static final String UI_SECONDARY_INDEX = "UI_SECONDARY_INDEX";
    static final String L_MESSAGE_TYPE = "L_MESSAGE_TYPE";
    static final String L_MESSAGE = "L_MESSAGE";
    static final String U_QUERY_TYPE = "U_QUERY_TYPE";
    static final String U_ROWS_AFFECT = "U_ROWS_AFFECT";
    static final String U_TABLES = "U_TABLES";
    static final String U_COLUMNS = "U_COLUMNS";
    static final String PRESENT_SRCRIPT = "PRESENT_SRCRIPT";
    static final String USE_SCRIPT = "USE_SCRIPT";
    static final String WARNING_BEFORE_ADDING_SCIRPT = "WARNING_BEFORE_ADDING_SCIRPT";
    static final String SAVE_SCRIPT = "SAVE_SCRIPT";
    static final String SAVE_QUERY = "SAVE_QUERY";
    static final String OVERWRITE_FILE = "OVERWRITE_FILE";
    static final String SCRIPT_PREVIOUSLY_EXECUTED = "SCRIPT_PREVIOUSLY_EXECUTED";
    static final String PLAN_VIEWER = "PLAN_VIEWER";
    static final String WORKING = "WORKING";
    static final String LOADING_PLAN = "LOADING_PLAN";
    static final String REMOVE_VIRT_INDEX = "REMOVE_VIRT_INDEX";
    static final String SHOW_VIRT_INDEX = "SHOW_VIRT_INDEX";
    static final String SQL_FILE_DESCRIPTION = "SQL_FILE_DESCRIPTION";
    //help file
    String HELP_INDEX_WIZARD = "HELP_ISQL_INDEX_WIZARD";
    // Misc internal state info
    private Connection _connection = null;
    /**
     * A caller-owned array whose element 0 holds the folder the save dialog opens in.
     * handleSaveScript writes the chosen file's parent folder back into element 0, so the caller
     * sees the last folder used.
     */
    private String[] _initialSaveFolder;
    // shared drivers
    private IxtDriver _driver = null;
    /**
     * Created in applyWorkload and read by the analysis, script and plan-viewer code. destroyUI
     * deletes it when the dialog closes.
     */
    private IxtAnalysis _analysis = null;
    private String _inputSql = null;
    // parent frame
    private JFrame _parent = null;
    /**
     * True only for UPDATE statements. It decides whether createTables builds the affected-rows
     * table and whether refresh adds the Updates tab.
     */
    private boolean _isUpdate = false;
    private boolean _shuttingDown = false;
    /**
     * Points back at this dialog so inner-class code can pass it as the parent of the plan viewer.
     */
    private IndexWizard _this = null;
    // SQL statements used within
    private static final String GO = "GO";
    /**
     * Version-specific helper for catalog queries such as page counts and page size. The
     * constructor picks it from _version.
     */
    private IxtDB _ixtDB;
    private int _version;
    /**
     * When _loggingSession and _queryID are both zero, the analysis is built from the _inputSql
     * text. Otherwise it is built from the logged session and query pair, and create skips the
     * compile check.
     */
    private int _loggingSession;
    private long _queryID;

    /**
     * Entry point. Each pre-check shows an error and returns before any dialog exists: the
     * consultant tables must exist, the permission check must return null, and the statement must
     * start with a supported keyword. Text input must also prepare on this connection. Only then
     * is the wizard built and shown.
     */
    public static void create(JFrame parent,
            Connection connection,
            String inputSql,
            String[] initialSaveFolder,
            int loggingSession,
            long queryID,
            int version) {
        // Stays null if the constructor throws, so the finally block runs destroyUI only for a
        // dialog that was actually constructed.
        IndexWizard indexWizard = null;
        IxtDB ixtDBTemp;
        PreparedStatement stmt;

        // Version 9 selects IxtDBVersion9, and every other value selects IxtDBVersion10. This
        // temporary instance serves only the pre-checks; the constructor creates its own.
        if (version == 9) {
            ixtDBTemp = new IxtDBVersion9(); // create the appropriate version
        } else {
            ixtDBTemp = new IxtDBVersion10(); // create the appropriate version
        }

        // *******************************
        // Wizard pre-processing/checks
        // Pre-check #1: Make sure index advisor tables exist
        try {
            // A false result means the consultant tables are missing and shows a localized
            // message. An SQLException from the check shows its own message instead.
            if (!ixtDBTemp.runIndexConsultantTablesCheck(connection)) {
                handleError(IxtDriver.getI18NMessage(ERROR_INDEX_TABLES_NOT_FOUND), parent);
                return;
            }
        } catch (SQLException e) {
            handleError(e, parent);
            return;
        }
        // Pre-check #2:  Needs system tables permission
        String permission = ixtDBTemp.runIndexConsultantPermissionCheck(connection);
        // runIndexConsultantPermissionCheck returns null when permissions are sufficient;
        // otherwise the returned text is shown as the error.
        if (permission != null) {
            handleError(permission, parent);
            return;
        }

        // Pre-check #3: Make sure statement is valid
        int type = determineStatementType(inputSql);
        // For example, an input that starts with WITH, once comments are stripped, is rejected
        // here.
        if (type == INVALID_STATEMENT) {
            handleError(IxtDriver.getI18NMessage(ERROR_ONLY_SEL_UPD_DEL_ALLOWED), parent);
            return;
        }

        if ((loggingSession == 0) && (queryID == 0)) {
            // Pre-check #4: make sure statement compiles on this connection - i.e.
            // do we have permission to execute it, is it valid SQL for this connection, etc.

            stmt = null;
            try {
                // Preparing and immediately closing the statement exposes syntax or permission
                // errors without executing the statement.
                stmt = Fortify.checkedPrepareStatement(connection, inputSql);
                stmt.close();
            } catch (SQLException ex) {
                handleError(ex, parent);
                return;
            }
        }

        // *******************************
        // create and show Wizard
        boolean isUpdate = (type == UPDATE_STATEMENT);

        // setVisible blocks on this modal dialog, so the finally block runs only after the wizard
        // is hidden, whether by Cancel, Escape, a closed connection or an exception.
        try {
            indexWizard = new IndexWizard(parent,
                connection,
                inputSql,
                isUpdate,
                initialSaveFolder,
                loggingSession,
                queryID,
                version);
            indexWizard.init();
            indexWizard.setLocationRelativeTo(parent);
            UIUtils.ensureWindowIsVisible(indexWizard);
            indexWizard.setVisible(true); // won't return until dialog is closed
        } finally {
            // Clean up the dialog and delete the analysis
            if (indexWizard != null) {
                // Removes listeners, destroys the panels and deletes any analysis created during
                // tuning.
                indexWizard.destroyUI();
            }
        }
    }

    /**
     * Only records the caller's state and picks the version helper. Widgets are built later by
     * init, which create calls next.
     */
    private IndexWizard(JFrame parent, Connection connection,
            String sql, boolean isUpdate,
            String[] initialSaveFolder,
            int loggingSession,
            long queryID,
            int version) {
        // DOCUMENT_MODAL blocks the parent frame's windows and makes setVisible(true) block until
        // the dialog is hidden.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        _connection = connection;
        // parent frame
        _parent = parent;
        _isUpdate = isUpdate;
        _this = this;
        _initialSaveFolder = initialSaveFolder;
        _version = version;
        if (_version == 9) {
            _ixtDB = new IxtDBVersion9(); // create the appropriate version

        } else {
            _ixtDB = new IxtDBVersion10(); // create the appropriate version

        }
        _inputSql = sql;
        _loggingSession = loggingSession;
        _queryID = queryID;

    }

    /*
     *	initialize the UI
     */
    private void init() {
        // The panels are constructed before addWidgets creates the navigation buttons, so no panel
        // constructor may touch _back, _next or _cancel.
        _optionsPanel = new OptionsPanel();
        _indexSizePanel = new IndexSizePanel();
        _analysisPanel = new AnalysisPanel();
        _scriptPanel = new ScriptPanel();
        // Panel Holder
        _panelList = new IndexWizardPanel[4];
        // Array slots must match the OPTIONS_PANEL through SCRIPT_PANEL constants and the card
        // order below.
        _panelList[0] = _optionsPanel;
        _panelList[1] = _indexSizePanel;
        _panelList[2] = _analysisPanel;
        _panelList[3] = _scriptPanel;

        // Layout for multiple Panels
        _displayLayout = new CardLayout();
        // Cards are shown in insertion order, so the options, index size, analysis and script
        // panels become cards one to four. CardLayout.next and previous follow this order.
        _displayPanel = new JPanel(_displayLayout);
        _displayLayout.addLayoutComponent(_optionsPanel, "options");
        _displayLayout.addLayoutComponent(_indexSizePanel, "indexSize");
        _displayLayout.addLayoutComponent(_analysisPanel, "analysis");
        _displayLayout.addLayoutComponent(_scriptPanel, "script");
        _displayPanel.add(_optionsPanel, "options");
        _displayPanel.add(_indexSizePanel, "indexSize");
        _displayPanel.add(_analysisPanel, "analysis");
        _displayPanel.add(_scriptPanel, "script");
        addWidgets();
        // Must follow addWidgets, because _back does not exist until makeButtonPanel has run.
        _currentPanel = OPTIONS_PANEL;
        // Back button is disabled on start
        _back.setEnabled(false);

        // Set dialog size
        pack();
        // Keeps the height that pack computed but forces the width to DIALOG_WIDTH, 700 pixels.
        setSize(new Dimension(DIALOG_WIDTH, getHeight()));
    }

    /**
     * Lays out the dialog: the consultant icon in column 0 of row 0, the card panel in column 1 of
     * row 0, and a separator above the button strip spanning row 1.
     */
    private void addWidgets() {
        JPanel dialogPanel = new JPanel(new GridBagLayout());
        JPanel panel = new JPanel(new GridBagLayout());

        int row = 0;
        // content area
        addComponent(panel, new JSeparator(), 0, row++, 1, 1, 1, .9, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, INSETS, 0, 0);
        JPanel subPanel = makeButtonPanel();
        addComponent(panel, subPanel, 0, row++, 1, 1, 1, .1, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, INSETS, 0, 0);
        addComponent(dialogPanel, new SybLabel(ASAComponentsImageLoader.getImageIcon(
                "indexconsultant", ASAComponentsImageLoader.TYPE_MISC)),
                0, 0, 1, 1,
                0.0,
                0.0,
                GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL,
                INSETS,
                0,
                0);

        addComponent(dialogPanel, _displayPanel, 1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, INSETS, 0, 0);
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the separator-and-button panel
        // spans the whole row under the icon and the cards.
        addComponent(dialogPanel, panel, 0, 1, 0, 1, 1, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, INSETS_NONE, 0, 0);

        // The F1 stroke fires on key release and Escape on key press. Both reach actionPerformed
        // with the F1_KEY or ESCAPE_KEY_COMMAND action command, and destroyUI unregisters the same
        // two strokes.
        getContentPane().add(dialogPanel);

        //help panel
        getRootPane().registerKeyboardAction(this, F1_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        //escape key
        _cancel.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle(IxtDriver.getI18NMessage(TITLE));
    }

    /*
     * addButtonPanel
     *	add the buttons in a panel
     */
    private JPanel makeButtonPanel() {
        // _next is made the root pane's default button below, so Enter advances the wizard. Cancel
        // is excluded from becoming the default.
        _next = new SybButton(IxtDriver.getI18NMessage(NEXT));
        _next.addActionListener(this);
        _back = new SybButton(IxtDriver.getI18NMessage(BACK));
        _back.addActionListener(this);
        _cancel = new SybButton(IxtDriver.getI18NMessage(CANCEL));
        _cancel.addActionListener(this);
        _cancel.setDefaultCapable(false);
        getRootPane().setDefaultButton(_next);
        _help = new SybButton(IxtDriver.getI18NMessage(HELP));
        _help.addActionListener(this);
        // Array order gives the left-to-right button order: Back, Next, Cancel, Help.
        SybButton[] buttons = new SybButton[]{_back, _next, _cancel, _help};

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add(Box.createHorizontalGlue());
        // Adds a 5-pixel strut after every button except the last. The loop leaves i at length -
        // 1, and the last button is added afterwards without a trailing strut; four buttons get
        // three struts.
        int i = 0;
        for (i = 0; i < buttons.length - 1; ++i) {
            buttonPanel.add(buttons[i]);
            buttonPanel.add(Box.createRigidArea(new Dimension(HORIZ_SPACING, 0)));
        }
        buttonPanel.add(buttons[i]);

        DialogUtils.makeComponentsSameWidth(buttons);

        return buttonPanel;
    }

    /**
     * destroyUI
     * Clean up the dialog.
     */
    private void destroyUI() {
        // removing listeners
        _cancel.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
                false));
        // Runs once from create's finally block. It unregisters the keystrokes, drops the default
        // button, removes this dialog as listener from the four buttons and sets them to null,
        // then calls destroy on each panel. It also clears the connection and save folder, deletes
        // any analysis, and finally removes all components.
        getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,
                true));
        getRootPane().setDefaultButton(null);
        _cancel.removeActionListener(this);
        _help.removeActionListener(this);
        _next.removeActionListener(this);
        _back.removeActionListener(this);

        _cancel = null;
        _help = null;
        _next = null;
        _back = null;

        // destroy each panel
        for (int i = 0; i < _panelList.length; i++) {
            // Each panel removes its own listeners. ScriptPanel also destroys its editor.
            _panelList[i].destroy();
        }

        _connection = null;
        _initialSaveFolder = null;

        // delete the analysis
        try {
            // An SQLException from deleting the analysis is shown to the user. The
            // ConnectionClosedException that handleError throws for closed-connection codes is
            // ignored here because the dialog is already closing.
            if (_analysis != null) {
                _analysis.delete();
                _analysis = null;
            }
        } catch (SQLException ex) {
            try {
                handleError(ex);
            } catch (ConnectionClosedException ccEx) {
                // connection no longer valid
            }
        }

        // clean up all components
        DialogUtils.removeComponents(this);

    }

    /**
     * Does actions on button clicks
     *
     * @param	e 	the event generated from a button that was clicked
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Checks in order: Cancel, then Help button or F1 action command, then Next, then Back,
        // and finally the Escape command. The F1 event comes from the root pane, not a button, so
        // it is recognized only by its action command.
        Object source = e.getSource();
        try {
            if (source == _cancel) {
                handleCancel();
            } else if ((source == _help) || e.getActionCommand().equals(F1_KEY)) {
                handleHelp();
            } else if (source == _next) {
                handleNext();
            } else if (source == _back) {
                handleBack();
            } else {
                String cmd = e.getActionCommand();
                if ((cmd != null) && cmd.equals(ESCAPE_KEY_COMMAND)) {
                    handleCancel();
                }
            }
        } catch (ConnectionClosedException ccEx) {
            // don't complain if the connection is closed. just close the wizard
            handleCancel();
        }
    }

    /**
     * Calls onBack on the panel being left, steps back one card and calls onActive on the new
     * panel, without refresh, so that panel keeps its earlier content. Back is disabled on the
     * options panel, so the index never drops below 0.
     */
    private void handleBack() {
        IndexWizardPanel panel;
        panel = _panelList[_currentPanel];
        panel.onBack();
        _currentPanel--;
        _displayLayout.previous(_displayPanel);
        panel = _panelList[_currentPanel];
        panel.onActive();
    }

    /**
     * onNext runs first. If it throws, as applyWorkload does on any failure, the index and card
     * stay unchanged and actionPerformed closes the wizard. The card is switched before refresh,
     * so the entered panel is already visible while it refreshes; generateSummaryTable depends on
     * this.
     */
    private void handleNext() throws ConnectionClosedException {
        IndexWizardPanel panel;
        panel = _panelList[_currentPanel];
        panel.onNext();

        _currentPanel++;
        _displayLayout.next(_displayPanel);
        panel = _panelList[_currentPanel];
        panel.refresh();
        panel.onActive();
    }

    /**
     * Only hides the dialog. Hiding it returns control to create, whose finally block performs the
     * cleanup.
     */
    private void handleCancel() {
        setVisible(false);
    }

    private void handleHelp() {
        ICHelpManager.showHelpIndex(this, HELP_INDEX_WIZARD);
    }

    /*
     * determineStatementType
     *	determine the type this statement will be treated as (DELETE_STATAMENT, SELECT_STATEMENT, etc.)
     */
    private static int determineStatementType(String statement) {
        String statementNoComments;
        statementNoComments = removeAllComments(statement);
        statementNoComments = statementNoComments.toLowerCase();

        if (statementNoComments.indexOf("select") == 0) {
            return SELECT_STATEMENT;
        } else if (statementNoComments.indexOf("update") == 0) {
            return UPDATE_STATEMENT;
        } else if (statementNoComments.indexOf("delete") == 0) {
            return DELETE_STATEMENT;
        } else if ((statementNoComments.indexOf("insert") == 0) &&
                (statementNoComments.indexOf("select") > 0)) {
            return SELECT_STATEMENT;
        }
        return INVALID_STATEMENT;

    }

    /*
     *	removeAllComments
     *	removes /* ^* / commented area and //comments
     */
    private static String removeAllComments(String sql) {
        String removed = "";
        sql = sql.trim();

        // remove whole line comments
        sql = removeWholeLineComments(sql);

        // search for /* ^*/ comments
        int index = sql.indexOf("/*");
        if (index == -1) {
            return sql;
        }

        // comment started, look for end
        int end = sql.indexOf("*/", index + 2);
        if (end == -1) {
            // not found, we cannot remove any of them.
            return sql;
        }

        // was found, let's store all non-comment parts
        if (index > 0) {
            removed = sql.substring(0, index - 1);
        }
        removed = removed + sql.substring(end + 2);

        // go for recursion, because /* ^* / should be removed in one recursion
        removed = removeAllComments(removed);

        return removed;

    }

    /*
     * same as removedAllComments, but just remove whole line comments
     */
    private static String removeWholeLineComments(String sql) {
        // "//" markers are stripped before "--" markers, each from the marker to the end of its
        // line.
        sql = removeLinesWith(sql, "//");
        sql = removeLinesWith(sql, "--");
        return sql;
    }

    /*
     * remove the text from each occurrence of the given marker to the end of its line
     */
    private static String removeLinesWith(String sql, String chars) {
        // Each pass trims, finds the first marker and cuts from the marker through its newline. A
        // marker with no newline after it truncates the text there, or yields "" when the marker
        // is at the start. For example, "-- note\nselect 1" becomes "select 1", and "select 1 --
        // x" becomes "select 1". The loop ends once no marker remains.
        whileloop:
        while (true) {
            sql = sql.trim();
            int index = sql.indexOf(chars);
            int newline;
            if (index == -1) {
                return sql;
            }

            newline = sql.indexOf('\n', index);
            if ((index != 0) && (newline == -1)) {
                sql = sql.substring(0, index);
                continue whileloop;
            }

            if ((index == 0) && (newline == -1)) {
                return "";
            }

            sql = sql.substring(0, index) + sql.substring(newline + 1);
        }
    }

    /**
     * Builds a read-only, unfocusable, word-wrapped text area styled with the label font and
     * control background. The panels use it for multi-line descriptions.
     */
    private SybTextArea makeTextArea(String textString) {
        SybTextArea returnComponent = new SybTextArea(textString);
        returnComponent.setEnabled(true);
        returnComponent.setEditable(false);
        returnComponent.setFont(UIManager.getFont("Label.font"));
        returnComponent.setBackground(SystemColor.control);
        returnComponent.setWrapStyleWord(true);
        returnComponent.setLineWrap(true);
        returnComponent.setFocusable(false);
        return returnComponent;
    }

    /*
     *	add a widget to a panel
     */
    static void addComponent(JPanel panel,
            Component component,
            int gridX, int gridY,
            int gridWidth, int gridHeight,
            double weightingX,
            double weightingY,
            int anchor,
            int fillMode,
            Insets insets,
            int padX, int padY) {
        // Builds a fresh GridBagConstraints for every call. A gridWidth of 0 is
        // GridBagConstraints.REMAINDER, which many callers use to span to the end of the row.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = gridX;
        gc.gridy = gridY;
        gc.gridwidth = gridWidth;
        gc.gridheight = gridHeight;
        gc.weightx = weightingX;
        gc.weighty = weightingY;
        gc.anchor = anchor;
        gc.fill = fillMode;
        gc.insets = insets;
        gc.ipadx = padX;
        gc.ipady = padY;
        panel.add(component, gc);
    }

    /**
     * Lifecycle contract for the wizard steps. handleNext calls onNext on the panel being left,
     * then refresh and onActive on the panel entered. handleBack calls onBack and then onActive,
     * with no refresh. destroyUI calls destroy on every panel once. Only refresh and onNext may
     * throw ConnectionClosedException, which stops navigation.
     */
    private abstract static class IndexWizardPanel
            extends JPanel {

        /*
         * refresh
         * prepares the panel to be redrawn
         *
         * All panels must provide the implementation, or pass through
         * by using empty braces.
         */
        abstract void refresh()
                throws ConnectionClosedException;

        /*
         *	onActive
         * takes action when panel is now the active panel
         *
         * All panels must provide the implementation, or pass through
         * by using empty braces.
         */
        abstract void onActive();

        /*
         *	destroy
         * takes necessary actions to remove panel
         *
         * All panels must provide the implementation, or pass through
         * by using empty braces.
         */
        abstract void destroy();

        /**
         * onNext
         * takes necessary actions when going to next panel
         * Usually this is most state updating info, perform
         * any validation before going to next screen.
         *
         * All panels must provide the implementation, or pass through
         * by using empty braces.
         */
        abstract void onNext()
                throws ConnectionClosedException;

        /*
         *	onBack
         * takes action going to previous panel
         *
         * All panels must provide the implementation, or pass through
         * by using empty braces.
         */
        abstract void onBack();
    }

    /*
     * Panel displaying the options information
     */
    private class OptionsPanel
            extends IndexWizardPanel {

        /**
         * Read directly by IndexSizePanel.applyWorkload as the clustered and keep-existing flags
         * passed to IxtDriver.
         */
        SybCheckBox clusteredCheckBox;
        SybCheckBox keepExistingCheckBox;

        OptionsPanel() {
            super();
            setLayout(new GridBagLayout());
            addWidgets();

            initFields();
        }

        /*
         *	add Widget to the JDialog
         */
        private void addWidgets() {
            // Stacks a description, a check box and a spacer for each option. The last spacer's
            // weighty of 0.9 absorbs most of the spare height, keeping the options near the top.
            int row = 0;
            // Clustered
            clusteredCheckBox = new SybCheckBox(IxtDriver.getI18NMessage(RECOMMEND_CLUSTERED_INDEX));
            addComponent(this, makeTextArea(IxtDriver.getI18NMessage(CLUSTERED_DESCRIPTION)),
                    0, row++, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, INSETS_NONE, 0, 0);
            addComponent(this, clusteredCheckBox, 0, row++, 0, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    INSETS_NONE, 0, 0);
            addComponent(this, Box.createVerticalStrut(4), 0, row++, 0, 1, 1, 0.1,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    INSETS_NONE, 0, 0);
            // Keeping existing index
            keepExistingCheckBox = new SybCheckBox(IxtDriver.getI18NMessage(KEEP_2ND_INDEX));
            addComponent(this, makeTextArea(IxtDriver.getI18NMessage(KEEP_2ND_INDEX_DESCRIPTION)),
                    0, row++, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, INSETS_NONE, 0, 0);
            addComponent(this, keepExistingCheckBox, 0, row++, 0, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    INSETS_NONE, 0, 0);
            addComponent(this, Box.createVerticalStrut(4), 0, row++, 0, 1, 1, 0.9,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    INSETS_NONE, 0, 0);
        }

        /*
         *	initFields
         * set check boxes to true
         */
        private void initFields() {
            // Called only from the constructor, so user choices survive moving forward and back
            // again.
            clusteredCheckBox.setSelected(true);
            keepExistingCheckBox.setSelected(true);
        }

        /*
         * implement refresh method
         */
        @Override
        void refresh() {
        }

        /*
         *	on_Active
         *	using this as chance to focus on the default component
         */
        @Override
        void onActive() {
            // Gives keyboard focus to the first option each time the panel becomes active.
            clusteredCheckBox.requestFocusInWindow();
        }

        /*
         *	destroy
         * nothing to clean up
         */
        @Override
        void destroy() {
        }

        /*
         *	onNext
         * acting when we go to the next panel
         * we do not need to refresh values on this panel because
         * options panel us set true and false, we simply get those values.
         */
        @Override
        void onNext()
                throws ConnectionClosedException {
            // Leaving the first panel makes Back usable. The index size panel's onNext and onBack
            // both turn it off again.
            _back.setEnabled(true);
        }

        @Override
        void onBack() {
        }
    }

    /*
     * index size panel
     */
    private class IndexSizePanel
            extends IndexWizardPanel
            implements ItemListener {

        // components specified by the API
        SybCheckBox limitSizeCheckBox;
        /**
         * The two text fields hold the megabyte and percent limits. Only the field whose radio
         * button is selected is enabled while limiting is on.
         */
        SybRadioButton maximumSizeRadioButton;
        SybRadioButton maximumPercentRadioButton;
        WizardIntegerTextField maximumSizeIntegerTextField;
        WizardIntegerTextField maximumPercentIntegerTextField;
        SybLabel megabyteLabel;
        SybLabel percentageLabel;
        /**
         * These two labels display the existing physical index size in megabytes and as a
         * percentage, filled in by initFields.
         */
        SybLabel physicalIndexSizeIntegerTextField;
        SybLabel physicalIndexPercentIntegerTextField;

        /**
         * Listeners are attached after the widgets exist. Selection changes made later in
         * initFields therefore already trigger enableComponents.
         */
        IndexSizePanel() {
            super();
            setLayout(new GridBagLayout());
            addWidgets();
            addListeners();
        }

        /*
         *	refresh
         * refreshing panel's values
         */
        @Override
        void refresh()
                throws ConnectionClosedException {
            // Reached only when arriving from the options panel with Next, so the limit fields are
            // reset to their defaults on each arrival.
            initFields();
        }

        /*
         * onActive
         * implemented for standard panel call
         */
        @Override
        void onActive() {
            limitSizeCheckBox.requestFocusInWindow();
        }

        /*
         *	destroy
         * remove listeners
         */
        @Override
        void destroy() {
            // Removes this panel from the check box and both radio buttons, mirroring
            // addListeners.
            limitSizeCheckBox.removeItemListener(this);
            maximumSizeRadioButton.removeItemListener(this);
            maximumPercentRadioButton.removeItemListener(this);
        }

        /*
         * on Next
         *	user hit Next button pushed
         *	disable the Back button, then do the workload
         */
        @Override
        void onNext()
                throws ConnectionClosedException {
            // Back stays disabled because tuning is performed here. applyWorkload throws
            // ConnectionClosedException on any failure, which stops handleNext before the card
            // changes.
            _back.setEnabled(false);
            applyWorkload();
        }

        /*
         *	onBack
         * user clicked back button
         */
        @Override
        void onBack() {
            // Returning to the first panel disables Back, because nothing precedes the options
            // panel.
            _back.setEnabled(false);
        }

        /*
         *	addWidgets
         * initalized the widgets etc.
         */
        private void addWidgets() {
            // A full-width description row followed by the limit controls, which are indented 22
            // pixels.
            int row = 0;

            addComponent(this, makeTextArea(IxtDriver.getI18NMessage(LIMIT_INDEX_SIZE_DESCRIPTION)),
                    0, row++, 0, 1, 1, 0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    INSETS,
                    0, 0);
            addComponent(this, createIndexSizePanel(), 0, row++,
                    0, 1, 0, 1,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    INSETS_HORIZONTAL_INDENT,
                    0, 0);
        }

        /*
         * addIndexSizePanel
         *	add a panel containing all the wdgets for index size
         */
        private JPanel createIndexSizePanel() {
            // The 350-pixel horizontal struts in column 4 keep the radio rows wide. The fixed 500
            // by 350 preferred size holds the panel's area steady in the card.
            int row = 0;
            int INDENT9 = 350;
            JPanel panel = new JPanel();
            panel.setPreferredSize(new Dimension(500, 350));
            panel.setLayout(new GridBagLayout());
            /*
             * we want to display the following widgets:
             * [_] limit index size to
             *     (o) [____] percent of table
             *     (o) [____] megabytes
             * followed by the current physical index size
             */
            limitSizeCheckBox = new SybCheckBox(IxtDriver.getI18NMessage(LIMIT_INDEX_SIZE_TO));
            addComponent(panel, limitSizeCheckBox, 1, row, 0, 1, 1, 1,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    INSETS_NONE,
                    0, 0);

            // setup radio buttons
            maximumSizeRadioButton = new SybRadioButton();
            // Both fields are 10 / 2 - 1 = 4 columns wide and accept digits only.
            maximumSizeIntegerTextField = new WizardIntegerTextField(FIELD_WIDTH / 2 - 1);
            maximumPercentRadioButton = new SybRadioButton();
            maximumPercentIntegerTextField = new WizardIntegerTextField(FIELD_WIDTH / 2 - 1);
            // The ButtonGroup makes the megabyte and percent choices mutually exclusive.
            ButtonGroup radioButtonGroup = new ButtonGroup();
            radioButtonGroup.add(maximumSizeRadioButton);
            radioButtonGroup.add(maximumPercentRadioButton);

            // with labels
            megabyteLabel = new SybLabel(IxtDriver.getI18NMessage(MEGABYTES));
            // Each radio button borrows the mnemonic embedded in its neighbouring label's text, so
            // the label's access key selects the radio.
            maximumSizeRadioButton.setMnemonic(megabyteLabel.getEmbeddedMnemonic().getMnemonic());
            percentageLabel = new SybLabel(IxtDriver.getI18NMessage(PERCENT_OF_TABLE));
            maximumPercentRadioButton.setMnemonic(percentageLabel.getEmbeddedMnemonic().getMnemonic());

            row++; // go next row
            addComponent(panel, maximumPercentRadioButton, 1, row, 1, 1, 0, 0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE,
                    INSETS_HORIZONTAL_INDENT,
                    0, 0);
            addComponent(panel, maximumPercentIntegerTextField, 2, row, 1, 1, 0, 0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL,
                    INSETS,
                    0, 0);
            addComponent(panel, percentageLabel, 3, row, 0, 1, 0.96, 0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(8, 5, 5, 5),
                    0, 0);
            addComponent(panel, Box.createHorizontalStrut(INDENT9), 4, row,
                    0, 1, 0, 0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL,
                    INSETS_HORIZONTAL,
                    0, 0);
            row++; // goto next row
            // max size
            addComponent(panel, maximumSizeRadioButton, 1, row, 1, 1, 0, 0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE,
                    INSETS_HORIZONTAL_INDENT,
                    0, 0);
            addComponent(panel, maximumSizeIntegerTextField, 2, row, 1, 1, 0, 0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL,
                    INSETS,
                    0, 0);
            addComponent(panel, megabyteLabel, 3, row, 0, 1, 0.96, 0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(8, 5, 5, 5),
                    0, 0);
            addComponent(panel, Box.createHorizontalStrut(INDENT9), 4, row,
                    0, 1, 0, 0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL,
                    INSETS_HORIZONTAL,
                    0, 0);
            row++; // next row
            // add sub panel to show physical index size
            addComponent(panel, createPhysicalIndexPanel(), 0, row, 0, 1, 0, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    INSETS_NONE,
                    0, 0);

            return panel;
        }

        /*
         * createPhysicalIndexPanel
         *	show the current index size requirement
         */
        JPanel createPhysicalIndexPanel() {
            // Three rows: a heading, the megabyte value with its unit label, and the percent value
            // with its unit label. The values are indented 30 pixels through the local insets.
            Insets insets = new Insets(5, 30, 5, 5);
            int row = 0;
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());

            SybLabel label1 = new SybLabel(IxtDriver.getI18NMessage(CURRENT_SIZE_OF_INDEX));
            SybLabel label2 = new SybLabel(IxtDriver.getI18NMessage(MEGABYTES_CURRENT));
            SybLabel label3 = new SybLabel(IxtDriver.getI18NMessage(PERCENT_OF_TABLE_CURRENT));
            physicalIndexSizeIntegerTextField = new SybLabel();
            physicalIndexPercentIntegerTextField = new SybLabel();

            addComponent(panel, label1, 0, row, 0, 1,
                    1, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    INSETS,
                    0, 0);
            row += 1;
            addComponent(panel, physicalIndexSizeIntegerTextField, 2, row,
                    1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    insets,
                    0, 0);
            addComponent(panel, label2, 3, row,
                    0, 1, 0.96, 0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    INSETS,
                    0, 0);
            row += 1;
            addComponent(panel, physicalIndexPercentIntegerTextField, 2, row,
                    1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    insets,
                    0, 0);
            addComponent(panel, label3, 3, row,
                    0, 1, 0.96, 0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    INSETS,
                    0, 0);

            return panel;
        }

        /*
         * initFields
         *	initialize the field to default values
         * called by refresh
         *
         * *	limit index size to is enabled
         * 		maximum percentage is selected by default
         * Physical size representation:
         *		 calculate number of pages in actual index not virtual
         */
        private void initFields()
                throws ConnectionClosedException {
            int maximumSize = 0;

            // The defaults are limiting on, percent mode and 100, a budget equal to all table
            // pages. These selections fire itemStateChanged, which enables only the percent field.
            limitSizeCheckBox.setSelected(true);
            maximumPercentRadioButton.setSelected(true);
            maximumPercentIntegerTextField.setText("100");

            // Show the size of the existing physical indexes in megabytes
            // and as a percentage of the table pages
            int totalPhysicalPages = 0;
            try {
                // index pages
                totalPhysicalPages = _ixtDB.getNumberPhysicalIndexPages(_connection);
                if (totalPhysicalPages < 0) {
                    totalPhysicalPages = 0;
                } // Set it to zero if no physical indexes exist
                // Megabytes = pages × page size / 1,000,000, computed in long arithmetic and then
                // truncated to an int. For example, 2,000 pages of 4,096 bytes gives 8,192,000
                // bytes, shown as 8.
                physicalIndexSizeIntegerTextField.setText(Integer.toString((int) ((long) totalPhysicalPages * _ixtDB.getPageSize(_connection) / BYTES_IN_MEG)));

                // set physical percentage
                physicalIndexPercentIntegerTextField.setText("0");
                // The percentage stays "0" unless the table has pages, which avoids dividing by
                // zero. It uses integer division; for example, 250 index pages over 1,000 table
                // pages gives 100 * 250 / 1000 = 25.
                if (_ixtDB.getNumberTablePages(_connection) > 0) {
                    physicalIndexPercentIntegerTextField.setText(Integer.toString(100 * totalPhysicalPages / _ixtDB.getNumberTablePages(_connection)));
                }

            } catch (SQLException ex) {
                // handleError shows the message and throws ConnectionClosedException for the
                // closed-connection codes, which propagates out of refresh.
                handleError(ex);
            }
        }

        /*
         * addListeners
         * call appropriate ones
         */
        private void addListeners() {
            limitSizeCheckBox.addItemListener(this);
            maximumSizeRadioButton.addItemListener(this);
            maximumPercentRadioButton.addItemListener(this);
        }

        /*
         * enableComponents
         * Next, let's tie things togeter and enable / disable options based on appropriate checks
         */
        private void enableComponents() {
            // The radio buttons follow the limit check box. Each text field is enabled only when
            // limiting is on and its own radio is selected, so at most one field is enabled and
            // receives focus.
            boolean enabled = limitSizeCheckBox.isSelected();
            maximumSizeRadioButton.setEnabled(enabled);
            maximumSizeIntegerTextField.setEnabled(enabled && maximumSizeRadioButton.isSelected());
            if (maximumSizeIntegerTextField.isEnabled()) {
                maximumSizeIntegerTextField.requestFocusInWindow();
            }

            maximumPercentRadioButton.setEnabled(enabled);
            maximumPercentIntegerTextField.setEnabled(enabled && maximumPercentRadioButton.isSelected());
            if (maximumPercentIntegerTextField.isEnabled()) {
                maximumPercentIntegerTextField.requestFocusInWindow();
            }

            megabyteLabel.setEnabled(enabled);
            percentageLabel.setEnabled(enabled);

        }

        /*
         * applyWorkload
         *	creates the analysis and the driver with the user options and tunes the query
         */
        void applyWorkload()
                throws ConnectionClosedException {
            // Integer.MAX_VALUE means no page budget and is used when the limit check box is
            // cleared.
            int numberPages = Integer.MAX_VALUE;
            int limit = 0;

            // work out number of pages user set max to
            try {
                if (limitSizeCheckBox.isSelected()) {
                    if (maximumSizeRadioButton.isSelected()) {
                        // Megabyte mode turns the value into bytes and then into whole pages. For
                        // example, 10 MB with 4,096-byte pages gives 10,000,000 / 4,096 = 2,441
                        // pages. An empty field reads as 0.
                        limit = maximumSizeIntegerTextField.getValue() * 1000000;
                        numberPages = limit / _ixtDB.getPageSize(_connection);
                    } else {
                        limit = maximumPercentIntegerTextField.getValue();
                        // In percent mode, the page budget is the entered percentage of the
                        // table page count.
                        numberPages = (int) ((long) limit * _ixtDB.getNumberTablePages(_connection) / 100);
                    }
                } else {
                    numberPages = Integer.MAX_VALUE;

                }
                // remove any existingf analysis
                if (_analysis != null) {
                    // Any analysis left from an earlier pass is deleted before a new one replaces
                    // it.
                    _analysis.delete();
                    _analysis = null;
                }

                // create the analysis
                _analysis = new IxtAnalysis(_connection, _connection.getMetaData().getUserName() + "_index_consultant", 0, null, _version);
                // create the new driver with all the user options
                _driver = new IxtDriver(_optionsPanel.clusteredCheckBox.isSelected(),
                        _optionsPanel.keepExistingCheckBox.isSelected(),
                        numberPages, _analysis, _connection);
                // break down the workload
                if ((_loggingSession == 0) && (_queryID == 0)) {
                    // Text input is analysed from _inputSql; otherwise the logged session and
                    // query pair is used, matching the choice made in create.
                    _analysis.populateAnalysisFromSingleQuery(_inputSql);
                } else {
                    _analysis.populateAnalysisFromSingleQuery(_loggingSession, _queryID);
                }
                // tune the query
                if (_driver.tune() != 0) {
                    // A nonzero result from tune only shows a message. The wizard still moves on
                    // to the results panel.
                    handleError(IxtDriver.getI18NMessage(ERROR_WHILE_TUNING));
                }
            } // catch any exceptions, and show the message
            catch (Exception e) {
                // Every exception, including runtime ones, is shown and then turned into
                // ConnectionClosedException, so handleNext does not advance and actionPerformed
                // closes the wizard.
                handleError(e);
                throw new ConnectionClosedException();
            }


        }

        /*
         * itemStateChanged
         *	called by our listeners to force any enabling / disabling of components
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Any change to the check box or either radio button re-evaluates which limit controls
            // are enabled.
            enableComponents();
        }
    }

    /*
     * AnalysisPanel
     *	displays tuning results before generating script
     */
    private class AnalysisPanel
            extends IndexWizardPanel
            implements ActionListener {

        // Widgets drawn on the panel
        JTabbedPane tabbedPane;
        /**
         * All four tables are rebuilt by createTables on every refresh. The affected table is
         * built only for UPDATE statements.
         */
        NonEditableSortableTable indexes;
        NonEditableSortableTable affected;
        NonEditableSortableTable physical;
        NonEditableSortableTable summary;
        // buttons
        SybButton viewPlanButton;
        /**
         * The "with index" button is enabled only when a recommended index of type VIRTUAL exists.
         * The "without index" button stays enabled.
         */
        SybButton viewPlanIndexButton;
        SybLabel viewPlanLabel;
        SybLabel viewPlanIndexLabel;

        AnalysisPanel() {
            super();
            setLayout(new GridBagLayout());
            addWidgets();
            init();
        }

        /*
         * getRecommenedHeader
         *	returns the header for TableDescriptor for indexes et.
         */
        private Vector<String> getRecommenedHeader() {
            // Eleven displayed column names, starting with ID. This vector, not the descriptor's
            // header, becomes the recommended-index table's header.
            Vector<String> data = new Vector<String>();

            data.add(IxtDriver.getI18NMessage(ID));
            data.add(IxtDriver.getI18NMessage(RI_CREATOR));
            data.add(IxtDriver.getI18NMessage(RI_TABLE));
            data.add(IxtDriver.getI18NMessage(RI_COLUMNS));
            data.add(IxtDriver.getI18NMessage(RI_CLUSTERED));
            data.add(IxtDriver.getI18NMessage(RI_TYPES));
            data.add(IxtDriver.getI18NMessage(RI_PAGES));
            data.add(IxtDriver.getI18NMessage(RI_RELATIVE_BENEFIT));
            data.add(IxtDriver.getI18NMessage(RI_TOTAL_BENEFIT));
            data.add(IxtDriver.getI18NMessage(RI_UPDATE_COST));
            data.add(IxtDriver.getI18NMessage(RI_TOTAL_COST_BENEFIT));
            return data;
        }

        /*
         * getUpdateHeader
         *	updates
         */
        private Vector<String> getUpdateHeader() {
            // Five displayed columns for the Updates tab, starting with ID.
            Vector<String> data = new Vector<String>();

            data.add(IxtDriver.getI18NMessage(ID));
            data.add(IxtDriver.getI18NMessage(U_QUERY_TYPE));
            data.add(IxtDriver.getI18NMessage(U_ROWS_AFFECT));
            data.add(IxtDriver.getI18NMessage(U_TABLES));
            data.add(IxtDriver.getI18NMessage(U_COLUMNS));

            return data;
        }

        /*
         * getUnusedHeader
         *	returns the header for the unused indexes
         */
        private Vector<String> getUnusedHeader() {
            // Three displayed columns for the Unused tab, starting with ID.
            Vector<String> data = new Vector<String>();

            data.add(IxtDriver.getI18NMessage(ID));
            data.add(IxtDriver.getI18NMessage(UI_TABLE));
            data.add(IxtDriver.getI18NMessage(UI_SECONDARY_INDEX));

            return data;
        }

        /*
         * createTables
         *	populate the tables of analysis
         */
        private void createTables()
                throws ConnectionClosedException, SQLException {
            // Requires _analysis from applyWorkload. It builds the summary first, then one table
            // each for recommended indexes, affected rows (updates only) and unused physical
            // indexes. Every row gets a 1-based ID from addID.
            IxtAnalysis.TableDescriptor descriptor;

            generateSummaryTable();

            Vector<String> indexHeader = new Vector<String>();
            indexHeader.add(IxtDriver.getI18NMessage(RI_CREATOR));
            indexHeader.add(IxtDriver.getI18NMessage(RI_TABLE));
            indexHeader.add(IxtDriver.getI18NMessage(RI_COLUMNS));
            indexHeader.add(IxtDriver.getI18NMessage(RI_CLUSTERED));
            indexHeader.add(IxtDriver.getI18NMessage(RI_TYPES));
            indexHeader.add(IxtDriver.getI18NMessage(RI_PAGES));
            indexHeader.add(IxtDriver.getI18NMessage(RI_RELATIVE_BENEFIT));
            indexHeader.add(IxtDriver.getI18NMessage(RI_TOTAL_BENEFIT));
            indexHeader.add(IxtDriver.getI18NMessage(RI_UPDATE_COST));
            indexHeader.add(IxtDriver.getI18NMessage(RI_TOTAL_COST_BENEFIT));

            Iterator<IxtIndex> idxItor = _analysis.getIndexResults().iterator();
            Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
            while (idxItor.hasNext()) {
                rows.add(idxItor.next().convertToFullIDXVector());
            }

            descriptor = new IxtAnalysis.TableDescriptor(indexHeader, rows);
            addID(descriptor.getData(), descriptor.getHeader());
            Vector<String> data = getRecommenedHeader();
            // The table is constructed and then given a NonEditableDefaultTableModel, with its
            // columns recreated, so editing is off and column classes come from the first row's
            // values.
            indexes = new NonEditableSortableTable(descriptor.getData(), data);
            indexes.setModel(new NonEditableDefaultTableModel(descriptor.getData(), data));
            indexes.createDefaultColumnsFromModel();
            boolean enableViewPlanButtons = descriptor.getData().size() != 0;
            Vector vectorTemp1 = descriptor.getData();
            boolean found = false;
            // After addID prepends the ID, element 5 is the sixth column, which is the types
            // column in getRecommenedHeader. The search stops at the first "VIRTUAL" row, and with
            // no rows or no VIRTUAL row the with-index plan controls are disabled.
            for (int i = 0; (i < vectorTemp1.size()) && (!found); i++) {
                Vector<Object> vectorTemp2 = (Vector<Object>) vectorTemp1.elementAt(i);
                if (vectorTemp2.elementAt(5).equals("VIRTUAL")) {
                    found = true;
                }
            }
            enableViewPlanButtons = enableViewPlanButtons && found;
            viewPlanIndexButton.setEnabled(enableViewPlanButtons);
            viewPlanIndexLabel.setEnabled(enableViewPlanButtons);

            if (_isUpdate) {
                Vector<IxtQuery> updateResults = _analysis.getAffectedResults();
                Vector<Vector<Object>> updateRows = new Vector<Vector<Object>>();

                for (IxtQuery query : updateResults) {
                    updateRows.add(query.convertToAffectedResultsVector());
                }

                // After addID shifts each row right by one, remove(3) drops the fourth cell of
                // every row and of the descriptor header. The displayed header is the separate
                // five-entry vector from getUpdateHeader.
                descriptor = new IxtAnalysis.TableDescriptor(data, updateRows);
                data = getUpdateHeader();
                addID(descriptor.getData(), descriptor.getHeader());
                for (int i = 0; i < descriptor.getData().size(); i++) {
                    descriptor.getData().elementAt(i).remove(3);
                }
                descriptor.getHeader().remove(3);
                affected = new NonEditableSortableTable(descriptor.getData(), data);
                affected.setModel(new NonEditableDefaultTableModel(descriptor.getData(), data));
                affected.createDefaultColumnsFromModel();
            }


            // Existing physical indexes that the analysis reports through getPhysicalResults,
            // shown under the three-column unused header.
            Vector<IxtIndex> uselessIndexes = _analysis.getPhysicalResults();
            Vector<Vector<Object>> uselessIndexesRows = new Vector<Vector<Object>>();
            for (IxtIndex index : uselessIndexes) {
                uselessIndexesRows.add(index.convertToUselessIDXVector());
            }

            descriptor = new IxtAnalysis.TableDescriptor(data, uselessIndexesRows);
            data = getUnusedHeader();
            addID(descriptor.getData(), descriptor.getHeader());
            physical = new NonEditableSortableTable(descriptor.getData(), data);
            physical.setModel(new NonEditableDefaultTableModel(descriptor.getData(), data));
            physical.createDefaultColumnsFromModel();

        } // end of create Tables

        /**
         * Builds a four-row attribute and value table: recommended index count, summed index
         * sizes, summed maintenance penalties and summed positive query benefits.
         */
        private void generateSummaryTable()
                throws SQLException, ConnectionClosedException {
            int counter = 0;
            int totalIndexSpace = 0;
            double maintenanceCost = 0; // Cost for modifying indexes
            double totalBenefit = 0;

            // do not populate if not visible
            if (!isVisible() || (_analysis == null)) {
                return;
            }

            // construct the summary header
            Vector<String> summaryHeader = new Vector<String>();
            summaryHeader.add(IxtDriver.getI18NMessage(ATTRIBUTE));
            summaryHeader.add(IxtDriver.getI18NMessage(VALUE));

            Vector<IxtIndex> recommendedIndexes = _analysis.getIndexResults();
            // A null result list shows a message and leaves the summary table unbuilt.
            if (recommendedIndexes == null) {
                handleError(IxtDriver.getI18NMessage(ERROR_NO_RESULTS));
                return;
            }

            counter = recommendedIndexes.size();

            // Space is the sum of getSize and maintenance cost is the sum of getDUIPenalty over
            // all recommended indexes.
            for (IxtIndex index : recommendedIndexes) {
                totalIndexSpace += index.getSize();
                maintenanceCost += index.getDUIPenalty();

            }

            // Calculate total benefit - by adding individual benefit costs
            Vector<IxtQuery> possibleResults = _analysis.getQueryResults();
            for (IxtQuery query : possibleResults) {
                double queryBenefit = query.getTotalBenefit();
                // Queries whose benefit is zero or negative are ignored; benefits of 5, -2 and 3
                // total 8.
                if (queryBenefit > 0) // Only use positive benefits in calculations
                {
                    totalBenefit += queryBenefit;
                }
            }
            // Check that no statements were discarded due to any problems
            if (_analysis.getDiscardedQueryResults().size() > 0) {
                handleError(IxtDriver.getI18NMessage(ERROR_QUERIES_DISCARDED));
                throw new ConnectionClosedException();
            }

            // Put the actual vectors together
            Vector<Vector<Object>> tableContent = new Vector<Vector<Object>>();
            int offset = 0;
            Vector<Object> vectorTemp = null;

            // Print Total Recommended Indexes
            vectorTemp = new Vector<Object>();
            vectorTemp.add(IxtDriver.getI18NMessage(TOTAL_RECOMMENDED_INDEXES));
            vectorTemp.add(new IxtFeedback.IxtVariableDecimal(counter));
            tableContent.add(vectorTemp);

            // Print Total Space Requirements
            offset++;
            vectorTemp = new Vector<Object>();
            vectorTemp.add(IxtDriver.getI18NMessage(SPACE_REQUIREMENTS));
            vectorTemp.add(new IxtFeedback.IxtVariableDecimal(totalIndexSpace));
            tableContent.add(vectorTemp);

            // Print Maintenance Costs
            offset++;
            vectorTemp = new Vector<Object>();
            vectorTemp.add(IxtDriver.getI18NMessage(MAINTENANCE_COSTS));
            vectorTemp.add(new IxtFeedback.IxtDecimal(maintenanceCost));
            tableContent.add(vectorTemp);

            // Print Total Benefits
            offset++;
            vectorTemp = new Vector<Object>();
            vectorTemp.add(IxtDriver.getI18NMessage(TOTAL_BENEFITS));
            vectorTemp.add(new IxtFeedback.IxtDecimal(totalBenefit));
            tableContent.add(vectorTemp);

            // Same non-editable, sortable setup as the other tables, but without grid lines, since
            // it is a key and value list.
            summary = new NonEditableSortableTable(tableContent, summaryHeader);
            summary.setModel(new NonEditableDefaultTableModel(tableContent, summaryHeader));
            summary.createDefaultColumnsFromModel();
            summary.setShowHorizontalLines(false);
            summary.setShowVerticalLines(false);

        }

        /**
         * Sizes every column to its content and turns auto-resize off, so wide result sets scroll
         * horizontally inside the JScrollPane instead of being squeezed.
         */
        private void addTableToTabbedPane(JTable table, String tabName) {

            // Size all columns appropriately by traversing all cells
            adjustTableColumnWidths(table);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            JScrollPane scrollPane = new JScrollPane(table);
            tabbedPane.add(scrollPane, tabName);
        }

        /**
         * Sets the minimum, maximum and preferred width of the specified column
         * in the JTable to the given width
         */
        private void setColumnWidth(JTable table, int column, int minimum) {
            // Pins the minimum, maximum and preferred width to one value. adjustTableColumnWidths
            // then lifts the maximum so the user can still widen the column.
            TableColumn c = table.getColumnModel().getColumn(column);
            c.setMinWidth(minimum);
            c.setMaxWidth(minimum);
            c.setPreferredWidth(minimum);
        }

        /**
         * Sets the width for the specified column to the property dimensions
         * of the cell renderer for this column including all the values.
         * Be aware that this could be a computationally expensive operation.
         * @param table The JTable to set the column widths for
         * @param columnIndex The integer index of the column width to set */
        private void setColumnWidthToFit(JTable table, int columnIndex) {
            // Width = the largest preferred width among the header and every cell, plus the
            // intercell spacing. For example, a 60-pixel header, cells of 40 and 85 pixels and a
            // spacing of 1 give 86. Without a header renderer it uses the table header's default
            // renderer, and without a column cell renderer it uses the header renderer.
            TableColumn column = table.getColumnModel().getColumn(columnIndex);
            TableCellRenderer headerRenderer = column.getHeaderRenderer();
            TableCellRenderer cellRenderer = column.getCellRenderer();
            JTableHeader jtHeader;
            Component comp;
            int headerWidth = 0;
            int cellWidth = 0;

            // handle null header rederer
            if (headerRenderer == null) {
                if ((jtHeader = table.getTableHeader()) != null) {
                    headerRenderer = jtHeader.getDefaultRenderer();
                }
            }

            // if there is no specific cellRenderer then use
            // the headerRenderer for sizing
            if (cellRenderer == null) {
                cellRenderer = headerRenderer;
            }

            if (headerRenderer != null) {
                comp =
                        headerRenderer.
                                getTableCellRendererComponent(table,
                                (String) column.getHeaderValue(),
                                false, false, -1, columnIndex);
                headerWidth = comp.getPreferredSize().width;
            }

            cellWidth = headerWidth;
            for (int i = 0; i < table.getRowCount(); i++) {
                comp = cellRenderer.
                        getTableCellRendererComponent(table,
                        table.getValueAt(i, columnIndex),
                        false, false, -1, columnIndex);
                cellWidth = Math.max(cellWidth, comp.getPreferredSize().width);
            }

            setColumnWidth(table, columnIndex,
                    cellWidth + table.getIntercellSpacing().width);
        }

        /**
         * The fitted width becomes the minimum and preferred width, and the maximum is reset to
         * Integer.MAX_VALUE.
         */
        private void adjustTableColumnWidths(JTable table) {
            int numColumns = table.getColumnCount();
            TableColumnModel colModel = table.getColumnModel();

            for (int i = 0; i < numColumns; i++) {
                setColumnWidthToFit(table, i);
                colModel.getColumn(i).setMaxWidth(Integer.MAX_VALUE);
            }

        }

        /*
         * refresh
         *	populate the tables and tabbed pane, and force any labels to refresh
         *
         */
        @Override
        void refresh()
                throws ConnectionClosedException {

            // Tables are built before the tabs are cleared and re-added in a fixed order: Summary,
            // Virtual indexes, Updates (UPDATE statements only), then Unused. The analysis is
            // renamed afterwards, and Cancel's label is reset because the script panel switches it
            // to Close.
            try {
                createTables();
                tabbedPane.removeAll();
                addTableToTabbedPane(summary, IxtDriver.getI18NMessage(SUMMARY));
                addTableToTabbedPane(indexes, IxtDriver.getI18NMessage(VIRTUAL_INDEXES));
                if (_isUpdate) {
                    addTableToTabbedPane(affected, IxtDriver.getI18NMessage(UPDATES));
                }
                addTableToTabbedPane(physical, IxtDriver.getI18NMessage(UNUSED));
                renameAnalysisToEnsureNonConflictingIndexes();
                _cancel.setText(IxtDriver.getI18NMessage(CANCEL));
            } catch (SQLException e) {
                handleError(e);
            }
        }

        /*
         * onActive
         * focus the tabbed pane
         */
        @Override
        void onActive() {
            // Gives the results tabs keyboard focus each time the panel becomes active.
            tabbedPane.requestFocusInWindow();
        }

        /*
         * onNext
         */
        @Override
        void onNext()
                throws ConnectionClosedException {
            // The script panel is last, so Next is disabled and Back enabled. ScriptPanel.onBack
            // reverses both.
            _next.setEnabled(false);
            _back.setEnabled(true);
        }

        /*
         * destroy
         * prepare for shutdown
         */
        @Override
        void destroy() {
            // Removes this panel as listener from both plan buttons, mirroring init.
            viewPlanButton.removeActionListener(this);
            viewPlanIndexButton.removeActionListener(this);
        }

        /*
         * onBack
         *	nothing to do
         */
        @Override
        void onBack() {
        }

        /**
         * Renames the analysis to ensure that its index names do not conflict
         * with existing indexes on the table: numbered suffixes are tried
         * until one is found that is not used yet
         */
        private void renameAnalysisToEnsureNonConflictingIndexes()
                throws ConnectionClosedException {
            // Returns early when there are no queries or no indexes used. Otherwise it tries
            // suffixes 0, 1, 2 and so on, counting indexes on the first used index's table whose
            // name contains "index_consultant" plus the suffix. The first suffix with zero matches
            // becomes the analysis name: with an existing "…index_consultant0", suffix 1 is
            // chosen.
            String tableName = null;
            Vector<IxtIndex> indexesUsed;
            ResultSet rs = null;
            PreparedStatement burner = null;
            int count = 0;

            try {
                indexesUsed = new Vector<IxtIndex>();
                Vector<IxtQuery> querys = _analysis.getQueryResults();
                if (querys.size() == 0) {
                    return;
                }
                tableName = querys.elementAt(0).getText();
                indexesUsed = _analysis.getIndexesUsed(tableName);
                if ((indexesUsed == null) || (indexesUsed.size() == 0)) {
                    return;
                }
                while (true) {
                    // Check for this index name on this specific table
                    tableName = Fortify.cleanse("SELECT count( table_name ) FROM SYSTABLE KEY JOIN"
                            + " SYSINDEX WHERE table_name = ? AND index_name like ?");
                    burner = Fortify.checkedPrepareStatement(_connection, tableName);
                    burner.setString(1, indexesUsed.elementAt(0).getTable().getName());
                    burner.setString(2, "%index_consultant" + count + "%");
                    rs = burner.executeQuery();
                    // A count query returns exactly one row, so a single next() positions on it.
                    rs.next();
                    if (rs.getInt(1) == 0) {
                        _analysis.updateName(_connection.getMetaData().getUserName() + "_index_consultant" + count);
                        break;
                    }
                    count++;
                }
            } catch (SQLException se) {
                handleError(se);
            }
        }

        /*
         * addWidgets
         *	add visible widgets to GUI
         */
        private void addWidgets() {
            // Layout: a heading, the tabbed pane taking most of the height, then a plan-view label
            // over two rows, each holding a plan button and its explanatory label.
            int row = 0;

            SybLabel label0 = new SybLabel(IxtDriver.getI18NMessage(TUNING_RESULTS));
            tabbedPane = new JTabbedPane();
            SybLabel viewPlanSeparator = new SybLabel(IxtDriver.getI18NMessage(PLAN_VIEW));
            viewPlanButton = new SybButton(IxtDriver.getI18NMessage(SHOW_PLAN_WITHOUT_INDEX));
            viewPlanIndexButton = new SybButton(IxtDriver.getI18NMessage(SHOW_PLAN_WITH_INDEX));
            DialogUtils.makeComponentsSameWidth(new SybButton[]{viewPlanButton});
            viewPlanLabel = new SybLabel(IxtDriver.getI18NMessage(WITHOUT_VIRTUAL_INDEX));
            viewPlanIndexLabel = new SybLabel(IxtDriver.getI18NMessage(WITH_VIRTUAL_INDEX));

            addComponent(this, label0, 0, row++, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, INSETS, 0, 0);

            addComponent(this, tabbedPane, 0, row++, 0, 1, 1, 0.9, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, INSETS, 0, 0);
            addComponent(this, viewPlanSeparator, 0, row++, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, INSETS, 0, 0);

            addComponent(this, viewPlanButton, 1, row, 1, 1, 0, 0,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, INSETS_NONE, 0, 0);
            addComponent(this, viewPlanLabel, 2, row, HORIZ_SPACING, 1, 0, 0, GridBagConstraints.EAST,
                    GridBagConstraints.HORIZONTAL, INSETS_LEFT, 0, 0);

            row++;
            addComponent(this, viewPlanIndexButton, 1, row, 1, 1, 0, 0, GridBagConstraints.EAST,
                    GridBagConstraints.HORIZONTAL, INSETS_NONE, 0, 0);
            addComponent(this, viewPlanIndexLabel, 2, row, HORIZ_SPACING, 1, 0, 0.1,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, INSETS_LEFT, 0, 0);

        }

        /*
         * init
         *	listeners and any further init
         */
        private void init() {
            viewPlanButton.addActionListener(this);
            viewPlanIndexButton.addActionListener(this);
        }

        /**
         *        sets ids for the vector including the header
         */
        private void addID(Vector<Vector<Object>> data, Vector<String> header) {
            // Prepends a 1-based number to each non-null row and the ID label to the header; rows
            // [a] and [b] become [1, a] and [2, b]. A null row is skipped but still uses up its
            // number.
            Vector<Object> vectorTemp;
            int size = data.size();
            for (int i = 0; i < size; i++) {
                vectorTemp = data.get(i);
                if (vectorTemp != null) {
                    vectorTemp.add(0, new Integer(i + 1));
                }
            }
            header.add(0, IxtDriver.getI18NMessage(ID));
        }

        /*
         * showPlanViewer
         * displays plan viewer based on state
         */
        private void showPlanViewer(boolean virtual) {
            // Opens the plan viewer for either the plan without virtual indexes or the plan with
            // them. It passes whether the with-index button is enabled, which is true only when a
            // VIRTUAL index was recommended.
            IndexWizardPlanViewer.create(_this, _inputSql,
                    _loggingSession, _queryID, _analysis, virtual,
                    viewPlanIndexButton.isEnabled(), _connection);
        }

        /** listener
         *        manage button presses
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == viewPlanButton) {
                showPlanViewer(false);
            } else if (source == viewPlanIndexButton) {
                showPlanViewer(true);
            }
        }
    } // end of class

    /**
     * Script Panel
     *	Pane for running and / or saving generated DDL
     */
    private class ScriptPanel
            extends IndexWizardPanel
            implements ActionListener {

        /**
         * Both buttons act on whatever text the editor currently holds, which may differ from the
         * generated script if the user edited it.
         */
        SybButton runScriptButton;
        SybButton saveButton;
        /**
         * The last file saved successfully. It is preselected in the next save dialog if it passes
         * the .sql filter.
         */
        File sqlSavedFileName = null;
        /**
         * Set after a successful run. Later runs then ask for confirmation before executing again.
         */
        boolean scriptPreviouslyRun = false;
        SCEditorWithTextCompleter editor = new SCEditorWithTextCompleter();

        ScriptPanel() {
            super();

            // The completer reads _connection each time it asks, rather than capturing it when the
            // editor is built.
            editor.setEditorType(WsqlParser.getInstance());
            editor.setTextCompleterClient(new TextCompleterAdapter() {

                @Override
                public Connection getConnection() {
                    return _connection;
                }
            });

            setLayout(new GridBagLayout());
            SybTextArea label0 = makeTextArea(IxtDriver.getI18NMessage(PRESENT_SRCRIPT));
            JScrollPane scrollPane = new JScrollPane();
            scrollPane.getViewport().add(editor);
            runScriptButton = new SybButton(IxtDriver.getI18NMessage(USE_SCRIPT));
            saveButton = new SybButton(IxtDriver.getI18NMessage(SAVE_SCRIPT));
            DialogUtils.makeComponentsSameWidth(new SybButton[]{runScriptButton, saveButton});

            addComponent(this, label0, 0, 0, 0, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, INSETS, 0, 0);
            addComponent(this, scrollPane, 0, 1, 0, 1, 1, 0.95, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, INSETS, 0, 0);
            // A stretchable strut in column 0 pushes the two buttons to the right edge.
            addComponent(this, Box.createHorizontalStrut(100), 0, 2, 1, 1, 1, 0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, INSETS, 0, 0);
            addComponent(this, runScriptButton, 1, 2, 1, 1, 0, 0.05,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, INSETS, 0, 0);
            addComponent(this, saveButton, 2, 2, 1, 1, 0, 0.05,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, INSETS, 0, 0);

            // add listeners
            runScriptButton.addActionListener(this);
            saveButton.addActionListener(this);
        }

        /*
         * refresh
         *	initiate generation of the script
         */
        @Override
        void refresh()
                throws ConnectionClosedException {
            // Loads the generated script into the editor. Run is enabled only if the
            // comment-stripped text contains "CREATE" or "DROP"; the match is case-sensitive.
            // Cancel is relabelled Close, which onBack undoes.
            String script = null;
            try {
                script = _analysis.getUserScript(true);
                editor.setText(script);
                // Enable Run Script button only if DDL exists
                script = removeAllComments(editor.getText());
                runScriptButton.setEnabled((script.indexOf("CREATE") != -1) || (script.indexOf("DROP") != -1));
            } catch (SQLException ex) {
                handleError(ex);
            }
            _cancel.setText(IxtDriver.getI18NMessage(CLOSE));
        }

        /*
         * onActive
         */
        @Override
        void onActive() {
            // Puts keyboard focus on Save when the script panel becomes active.
            saveButton.requestFocusInWindow();
        }

        /*
         * OnNext
         *	last panel, nothing to do
         */
        @Override
        void onNext() {
        }

        /*
         * destroy
         * destroy the editor and remove listeners
         */
        @Override
        void destroy() {
            // Destroys the embedded editor and removes this panel from the Run button.
            editor.destroy();
            runScriptButton.removeActionListener(this);
        }

        @Override
        void onBack() {
            // Returning to the results panel restores Next, disables Back and turns Close back
            // into Cancel.
            _next.setEnabled(true);
            _back.setEnabled(false);
            _cancel.setText(IxtDriver.getI18NMessage(CANCEL));
        }

        /*
         * actionPerformed
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Run first asks for confirmation when the editor text is unedited and contains
            // "CREATE". If the script already ran, it asks again. Option 0 means Yes, and the full
            // editor text is then executed as a single prepared statement.
            boolean runScript = true;
            String script = editor.getText();

            Object source = e.getSource();
            if (source == runScriptButton) {
                // An edited script skips the first warning; only the previously-run check still
                // applies.
                if (!editor.isChanged() && (script.indexOf("CREATE") != -1)) {
                    Object[] options = {IxtDriver.getI18NMessage(YES), IxtDriver.getI18NMessage(NO)};
                    runScript = SybOptionPane.showOptionDialog(_parent,
                            IxtDriver.getI18NMessage(WARNING_BEFORE_ADDING_SCIRPT),
                            IxtDriver.getI18NMessage(WARNING_INDEX_WIZARD),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            options,
                            IxtDriver.getI18NMessage(YES)) == 0;
                }
                // Make sure script was not previously run
                if (runScript && scriptPreviouslyRun) {
                    Object[] options = {IxtDriver.getI18NMessage(YES), IxtDriver.getI18NMessage(NO)};
                    runScript = SybOptionPane.showOptionDialog(_parent,
                            IxtDriver.getI18NMessage(SCRIPT_PREVIOUSLY_EXECUTED),
                            IxtDriver.getI18NMessage(WARNING_INDEX_WIZARD),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            options,
                            IxtDriver.getI18NMessage(YES)) == 0;
                }
                try {
                    if (runScript) {
                        PreparedStatement setup = Fortify.checkedPrepareStatement(_connection, script);
                        setup.execute();
                        // script is now run
                        scriptPreviouslyRun = true;
                    }
                } catch (SQLException se) {
                    // For a closed connection, handleError has already hidden the dialog before
                    // throwing, so the exception is ignored here.
                    try {
                        handleError(se);
                    } catch (ConnectionClosedException ccEx) {
                        // connection is closed; nothing else to do
                    }
                }
            } else if (source == saveButton) {
                handleSaveScript();
            }
        }

        /**
         * Opens the file chooser in the caller's saved folder, cleansed, with the previous file
         * preselected. After the user approves, it writes the file and stores the chosen file's
         * parent folder back into element 0 of the caller's array.
         */
        private void handleSaveScript() {
            SybFileChooser fc = new SybFileChooser(18);
            SybFileFilter sqlFilter = new SybFileFilter("sql", IxtDriver.getI18NMessage(SQL_FILE_DESCRIPTION), null);
            fc.setFilters(new SybFileFilter[]
                            {sqlFilter}, 0);

            File startFolder = null;
            if ((_initialSaveFolder != null) && (_initialSaveFolder.length > 0) && (_initialSaveFolder[0] != null)) {
                String initialSaveFolder = Fortify.cleanse(_initialSaveFolder[0]);
                startFolder = new File(initialSaveFolder);
            }
            File selectedScript = null;
            if ((sqlSavedFileName != null) && sqlFilter.accept(sqlSavedFileName)) {
                selectedScript = sqlSavedFileName;
            }

            if (fc.showDialog(IndexWizard.this, // parent
                    startFolder, // preferred starting directory
                    selectedScript)) // selected script, if any

            {
                saveScriptToFile(fc.getSelectedFile());
                if ((_initialSaveFolder != null) &&
                        (_initialSaveFolder.length > 0)) {
                    _initialSaveFolder[0] = fc.getSelectedFile().getParent();
                }
            }

        }

        /**
         * Copies the editor text line by line, ending every line, including the last, with the
         * platform line separator; "a\nb" is written as "a", separator, "b", separator. The writer
         * uses the platform default charset. An IOException shows the localized message followed
         * by the exception text and leaves sqlSavedFileName unchanged.
         */
        private void saveScriptToFile(File calculatedFileName) {
            String next;
            try {
                // read the script from the editor
                String input = editor.getText();
                StringReader readProcesses = new StringReader(input);
                BufferedReader userScriptReader = new BufferedReader(readProcesses);

                // export to user file
                FileOutputStream out = new FileOutputStream(calculatedFileName);
                OutputStreamWriter outWriter = new OutputStreamWriter(out);

                String lineSeparator = System.getProperty("line.separator");
                while (true) {
                    next = userScriptReader.readLine();
                    if (next == null) { // we read all lines
                        break;
                    }
                    outWriter.write(next);
                    outWriter.write(lineSeparator);
                }
                // clean up
                userScriptReader.close();
                readProcesses.close();
                outWriter.flush();
                outWriter.close();

                // remember saved file name
                sqlSavedFileName = calculatedFileName;

            } catch (IOException ioe) {
                handleError(IxtDriver.getI18NMessage(ERROR_COULD_NOT_SAVE) + ioe.getMessage());
            }
        }
    }

    /**
     * Shows a message dialog over the wizard's parent frame.
     */
    void handleError(String message) {
        handleError(message, _parent);
    }

    /**
     * Static so create can report errors before any dialog exists.
     */
    static void handleError(String message, java.awt.Component parent) {
        SybOptionPane.showMessageDialog(parent, message,
                IxtDriver.getI18NMessage(ERROR_INDEX_WIZARD),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Always shows the message. An SQLException with error code -85 or -308 also hides the wizard
     * and throws ConnectionClosedException so the caller stops. All other exceptions return
     * normally after the dialog.
     */
    void handleError(Exception e)
            throws ConnectionClosedException {
        handleError(e, _parent);
        if (e instanceof SQLException) {
            SQLException se = (SQLException) e;
            if ((se.getErrorCode() == -85) || (se.getErrorCode() == -308)) // connection closed or no longer valid

            {
                handleCancel();
                throw new ConnectionClosedException();
            }
        }
    }

    /**
     * Shows the exception's message text in an error dialog titled with the localized wizard error
     * title.
     */
    static void handleError(Exception e, java.awt.Component parent) {
        SybOptionPane.showMessageDialog(parent, e.getMessage(),
                IxtDriver.getI18NMessage(ERROR_INDEX_WIZARD),
                JOptionPane.ERROR_MESSAGE);

    }

    /*
     * inner class definitions
     */
    private static class WizardIntegerTextField
            extends JTextField {

        /**
         * Used only to beep when a typed or pasted character is rejected.
         */
        private Toolkit _toolkit = Toolkit.getDefaultToolkit();

        /**
         * Construct a new IntegerTextField with the specified number of string columns.
         *
         * @param numCols The number of string columns.
         */
        public WizardIntegerTextField(int numCols) {
            // The IntegerDocument filters every insertion, so the field only ever holds digits,
            // right-aligned.
            super(numCols);
            setDocument(new IntegerDocument());
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        /**
         * Return the integer value from the text field as an int.  If the value
         * is missing or invalid, zero is returned.
         */
        public int getValue() {
            // Returns 0 for an empty field and for digit strings too large for an int; for
            // example, "99999999999" yields 0.
            String str;
            int value;

            try {
                str = getText();
                value = Integer.parseInt(str);
            } catch (NumberFormatException ex) {
                value = 0;
            }
            return value;
        }

        /**
         * Specify the integer value for the text field.
         *
         * @param value The integer value to be displayed in the text field.
         */
        public void setValue(int value) {
            // Writes the decimal text of the value through setText, so it passes the same digit
            // filter as typed input.
            String str = String.valueOf(value);
            setText(str);
        }

        /**
         * The Document used by IntegerTextField is used to filter the input to be
         * numeric input.
         */
        private class IntegerDocument
                extends PlainDocument {

            /**
             * Filter the input so that only numeric characters are entered into the Document
             */
            @Override
            public void insertString(int offset, String str, AttributeSet attr)
                    throws BadLocationException {

                // Keeps only digit characters, beeps once for each rejected one, and inserts the
                // rest at the offset. Pasting "1a2" inserts "12" with one beep.
                char[] text = str.toCharArray();
                char[] filteredText = new char[text.length];

                int numValidChars = 0;
                int numChars = filteredText.length;

                for (int i = 0; i < numChars; ++i) {
                    if (Character.isDigit(text[i])) {
                        filteredText[numValidChars++] = text[i];
                    } else {
                        _toolkit.beep();
                    }
                }

                super.insertString(offset, new String(filteredText, 0, numValidChars), attr);
            }
        }
    }

    /**
     * class NonEditableSortableTable
     * creates a non Editable table and allows Sorting
     */
    static class NonEditableSortableTable
            extends JTable {

        /**
         * Attaches a TableRowSorter so clicking a column header sorts the rows.
         */
        public NonEditableSortableTable(Vector data, Vector header) {
            super(data, header);
            setRowSorter(new TableRowSorter<TableModel>(getModel()));
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Every cell is read-only, at the table level as well as in
            // NonEditableDefaultTableModel.
            return false;
        }
    }

    /**
     * create Default Table Model that shows table but no editing
     *
     */
    static class NonEditableDefaultTableModel
            extends DefaultTableModel {

        public NonEditableDefaultTableModel(Vector data, Vector header) {
            super(data, header);
        }

        @Override
        public boolean isCellEditable(int r, int c) {
            return false;
        }

        /**
         * Each column's class is taken from the value in row 0, so sorting and rendering follow
         * that value's runtime type, such as the IxtFeedback decimal types in the summary table.
         */
        @Override
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
    }

    /*
     *	local class is thrown an exception when a connection is closed
     */
    static class ConnectionClosedException
            extends Exception {
    }
}
