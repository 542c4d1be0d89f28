/*
 * Builds a modal two-tab properties dialog for one MobiLink command-line entry, and runs it. The
 * General tab edits the name, consolidated database, protocol list and verbosity. The Advanced tab
 * edits the remaining options through a searchable property table and a free-text field. Both tabs
 * write their widget state into one shared scratch MLCmdLineInfo, and after edits that object's
 * getCmdLine() text is shown in a read-only preview, which the General tab places under the tabs
 * when the dialog initializes. Only the outer deploy copies the name and the scratch options into
 * the real command-line object.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Project;
import com.sybase.mobilink.Project.DatabaseInfo;
import com.sybase.mobilink.Project.MLCmdLineInfo;
import com.sybase.mobilink.Project.MLCmdLineInfo.MLOptions;
import com.sybase.mobilink.Project.MLProtocolSpec;
import com.sybase.searchfield.SearchField;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPropertyData;
import com.sybase.sqlanywhere.util.SQLAnyPropertyTable;
import com.sybase.sqlanywhere.util.SQLAnyPropertyTableChangeEvent;
import com.sybase.sqlanywhere.util.SQLAnyPropertyTableChangeListener;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.util.SybTabbedPane;
import com.sybase.util.UIUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EnumMap;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Controller for the whole dialog. Its fields are shared by both inner pages, which read the
 * original options from _cmdLine while they are built and write into _unsavedCmdLine from then on.
 */
class MobilinkCmdLineProperties extends SQLAnyBasePropertiesDialogController
{

    private MobilinkCmdLineBO                        _cmdLineBO      = null;
    /**
     * The command line being edited. Pages read its stored options only in their constructors, and
     * its contents change only in deploy.
     */
    private MLCmdLineInfo                            _cmdLine        = null;
    private Window                                   _parent;
    /**
     * Read-only preview of the generated command line. It stays null until the General page's
     * onInitDialog creates it, so both pages' refreshCmdLine do nothing before then.
     */
    private SQLAnyTextArea                           _cmdLineArea;
    /**
     * True when the dialog edits a command line that was just created; both pages' setModified
     * then keep the apply button disabled.
     */
    private boolean                                  _isNewCmdLine   = false;
    /**
     * Trimmed name copied from the General page's text field by that page's deploy; the outer
     * deploy applies it to _cmdLine.
     */
    private String                                   _name;
    /**
     * Scratch options that both pages' deploy methods fill and that the preview is generated from.
     * It is created empty in the constructor.
     */
    private MLCmdLineInfo                            _unsavedCmdLine;
    /**
     * Description text for each option, shown in the Advanced table's second column. EnumMap.get
     * returns null for an option never put here.
     */
    private static EnumMap<MLOptions, String> _mlOptDescMap   = new EnumMap<MLOptions, String>(MLOptions.class);

    static {
		// The first three options are edited on the General page and skipped by the Advanced
		// table, so they carry no description. All other strings are resolved from resources once,
		// when the class loads.
		_mlOptDescMap.put(MLOptions.CONDB_NAME, "");
        _mlOptDescMap.put(MLOptions.REMOTE_NETWORK_PROTOCOL, "");
        _mlOptDescMap.put(MLOptions.VERBOSITY, "");
        _mlOptDescMap.put(MLOptions.NO_RECONNECT, Support.getString("MLCMDPROP_ADVPG_TBLC_DONT_RECONNECT_ON_SYNCHRONIZATION_ERROR"));
        _mlOptDescMap.put(MLOptions.BLANK_PAD, Support.getString("MLCMDPROP_ADVPG_TBLC_TRIM_BLANK_PADDING_FROM_STRINGS"));
        _mlOptDescMap.put(MLOptions.BLOB_COMPARE, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_NUM_OF_BLOB_BYTES_TO_COMPARE"));
        _mlOptDescMap.put(MLOptions.ARBITER_HOST, Support.getString("MLCMDPROP_ADVPG_TBLC_MOBILINK_ARBITER_SERVER_HOST_NAME"));
        _mlOptDescMap.put(MLOptions.MAX_CACHE, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_MEM_CACHE"));
        _mlOptDescMap.put(MLOptions.MIN_CACHE, Support.getString("MLCMDPROP_ADVPG_TBLC_MIN_MEM_CACHE"));
        _mlOptDescMap.put(MLOptions.INIT_CACHE, Support.getString("MLCMDPROP_ADVPG_TBLC_INIT_MEM_CACHE"));
        _mlOptDescMap.put(MLOptions.MAX_DB_CONNECTIONS, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_DB_CONNS_FOR_WORKERS"));
        _mlOptDescMap.put(MLOptions.MAX_DB_CONN_RETRIES, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_DB_CONN_RETRIES"));
        _mlOptDescMap.put(MLOptions.SYS_DB_CONN_PARMS, Support.getString("MLCMDPROP_ADVPG_TBLC_SYS_DB_CONN_PARMRS"));
        _mlOptDescMap.put(MLOptions.INACTIVE_DB_TIMEOUT, Support.getString("MLCMDPROP_ADVPG_TBLC_INACTIVE_DB_CONN_TIMEOUT"));
        _mlOptDescMap.put(MLOptions.LOG_TO_SCREEN, Support.getString("MLCMDPROP_ADVPG_TBLC_DISPLAY_LOG_MESSAGES_ON_SCREEN"));
        _mlOptDescMap.put(MLOptions.DATA_ROWS_NOT_USED, Support.getString("MLCMDPROP_ADVPG_TBLC_SYNC_TABLES_DO_NOT_USE_DATAROWS"));
        _mlOptDescMap.put(MLOptions.RESTARTABLE_DOWNLOAD_CACHE_SIZE, Support.getString("MLCMDPROP_ADVPG_TBLC_RESTARTABLE_DOWNLOAD_CACHE_SIZE"));
        _mlOptDescMap.put(MLOptions.DISABLE_SNAPSHOT_ON_DOWNLOAD, Support.getString("MLCMDPROP_ADVPG_TBLC_DISABLE_SNAPSHOT_ISOLATION_FOR_DOWNLOAD"));
        _mlOptDescMap.put(MLOptions.DETECT_TRANSACTIONS_FOR_CUR_DB, Support.getString("MLCMDPROP_ADVPG_TBLC_DETECT_TRANS_ONLY_WITHIN_CUR_DB"));
        _mlOptDescMap.put(MLOptions.REMOTE_LOGS_FILE, Support.getString("MLCMDPROP_ADVPG_TBLC_APPEND_REMOTE_SYNC_LOGS"));
        _mlOptDescMap.put(MLOptions.ENABLE_SNAPSHOT_ON_UPLOAD, Support.getString("MLCMDPROP_ADVPG_TBLC_ENABLE_SNAPSHOT_ISOLATION_FOR_UPLOAD"));
        _mlOptDescMap.put(MLOptions.TRUC_REMOTE_LOG_FILE, Support.getString("MLCMDPROP_ADVPG_TBLC_TRUNC_LOG_FILE"));
        _mlOptDescMap.put(MLOptions.USE_FIPS, Support.getString("MLCMDPROP_ADVPG_TBLC_FIPS_COMPLIANCE"));
        _mlOptDescMap.put(MLOptions.DOWNLOAD_FILE_ROOT, Support.getString("MLCMDPROP_ADVPG_TBLC_DOWNLOADED_FILE_DIR"));
        _mlOptDescMap.put(MLOptions.UPLOAD_FILE_ROOT, Support.getString("MLCMDPROP_ADVPG_TBLC_UPLOADED_FILE_DIR"));
        _mlOptDescMap.put(MLOptions.LOCAL_SERVER_CONNECT_INFO, Support.getString("MLCMDPROP_ADVPG_TBLC_LOCAL_SERVER_CONN_INFO"));
        _mlOptDescMap.put(MLOptions.QANYWHERE_SETUP_FILE, Support.getString("MLCMDPROP_ADVPG_TBLC_SETUP_FILE_FOR_STARTING_QANYWHERE"));
        _mlOptDescMap.put(MLOptions.MAX_NETWORK_CONNECTIONS, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_NUMBER_OF_NETWORK_CONNECTIONS"));
        _mlOptDescMap.put(MLOptions.NOTIFIER_SETUP_FILE, Support.getString("MLCMDPROP_ADVPG_TBLC_START_NOTIFIER_WITH_THE_SETUP_FILE"));
        _mlOptDescMap.put(MLOptions.LOG_FILE, Support.getString("MLCMDPROP_ADVPG_TBLC_FILE_FOR_LOGGING_OUTPUT_MESSAGES"));
        _mlOptDescMap.put(MLOptions.CREATE_OLD_LOGFILE, Support.getString("MLCMDPROP_ADVPG_TBLC_SIZE_WHERE_LOG_FILE_WILL_BE_RENAMED_TO_OLD"));
        _mlOptDescMap.put(MLOptions.PREVENT_STARTUP_POPUP, Support.getString("MLCMDPROP_ADVPG_TBLC_PREVENT_POPUP_DLG_ON_STARTUP"));
        _mlOptDescMap.put(MLOptions.RENAME_LOGFILE, Support.getString("MLCMDPROP_ADVPG_TBLC_RENAME_LOG_FILE_TO_YYMMDDXX_MLS"));
        _mlOptDescMap.put(MLOptions.TRUNCATE_LOGFILE, Support.getString("MLCMDPROP_ADVPG_TBLC_TRUNC_LOG_FILE"));
        _mlOptDescMap.put(MLOptions.PERFORMANCE_VALUE_PERIOD, Support.getString("MLCMDPROP_ADVPG_TBLC_PERIOD_FOR_PRINTING_PERFORMANCE_VALUES"));
        _mlOptDescMap.put(MLOptions.RUN_MINIMIZED, Support.getString("MLCMDPROP_ADVPG_TBLC_RUN_IN_MINIMIZED_WINDOW"));
        _mlOptDescMap.put(MLOptions.MAX_DEADLOCK_RETRIES, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_NUMBER_OF_DEADLOCK_RETRIES"));
        _mlOptDescMap.put(MLOptions.MAX_DELAY_BETWEEN_RETRIES, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_DELAY_TIME_BETWEEN_RETRIES"));
        _mlOptDescMap.put(MLOptions.RECORD_PROTOCOL, Support.getString("MLCMDPROP_ADVPG_TBLC_DIR_FOR_RECORDED_PROTOCOL_FILES"));
        _mlOptDescMap.put(MLOptions.REPLAY_DIR, Support.getString("MLCMDPROP_ADVPG_TBLC_RECORDED_PROTOCOL_FILES_TO_REPLAY"));
        _mlOptDescMap.put(MLOptions.NUM_ROWS_UPLOADED_AT_ONCE, Support.getString("MLCMDPROP_ADVPG_TBLC_NUMBER_OF_ROWS_UPLOADED_AT_ONCE"));
        _mlOptDescMap.put(MLOptions.DNET_OPTIONS, Support.getString("MLCMDPROP_ADVPG_TBLC_DOT_NET_CLR_OPTIONS"));
        _mlOptDescMap.put(MLOptions.JAVA_OPTIONS, Support.getString("MLCMDPROP_ADVPG_TBLC_JAVA_VM_OPTIONS"));
        _mlOptDescMap.put(MLOptions.MAX_ACTIVE_SYNCS, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_CONCURRENT_ACTIVE_SYNCS"));
        _mlOptDescMap.put(MLOptions.SQL_WARNING_TIMEOUT, Support.getString("MLCMDPROP_ADVPG_TBLC_COUNT_DOWN_TIMER_VALUE"));
        _mlOptDescMap.put(MLOptions.FAIL_TIMED_OUT_SQL, Support.getString("MLCMDPROP_ADVPG_TBLC_FAIL_SQL_SCRIPT_ON_TIMEOUT"));
        _mlOptDescMap.put(MLOptions.NUM_TRANSACTIONS_TO_BATCH, Support.getString("MLCMDPROP_ADVPG_TBLC_NUMBER_OF_TRANSACTIONS_TO_BATCH"));
        _mlOptDescMap.put(MLOptions.INIT_DB_WORKERS, Support.getString("MLCMDPROP_ADVPG_TBLC_INIT_DB_WORKER_THREADS"));
        _mlOptDescMap.put(MLOptions.MAX_DB_WORKERS, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_DB_WORKER_THREADS"));
        _mlOptDescMap.put(MLOptions.MAX_UPLOAD_WORKERS, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_UPLOADING_WORKER_THREADS"));
        _mlOptDescMap.put(MLOptions.CHECK_FOR_SCRIPT_CHANGES, Support.getString("MLCMDPROP_ADVPG_TBLC_CHECK_FOR_SCRIPT_CHANGES"));
        _mlOptDescMap.put(MLOptions.ENABLE_AUTO_TIMESTAMP_TOLERANCE, Support.getString("MLCMDPROP_ADVPG_TBLC_AUTO_TIMESTAMP_TOLERANCE"));
        _mlOptDescMap.put(MLOptions.SERVER_NAME, Support.getString("MLCMDPROP_ADVPG_TBLC_SERVER_NAME"));
        _mlOptDescMap.put(MLOptions.MAX_CPU, Support.getString("MLCMDPROP_ADVPG_TBLC_MAX_NUMBER_OF_CPUS_TO_USE"));
        _mlOptDescMap.put(MLOptions.AUTO_USER_ADDTION, Support.getString("MLCMDPROP_ADVPG_TBLC_ALLOW_AUTO_ADDITION_OF_USERS"));
        _mlOptDescMap.put(MLOptions.ALWAYS_INVOKE_TABLE_UPLOAD_SCRIPTS, Support.getString("MLCMDPROP_ADVPG_TBLC_ALWAYS_INVOKE_TABLE_UPLOAD_SCRIPTS"));
        _mlOptDescMap.put(MLOptions.WARNING_LEVELS, Support.getString("MLCMDPROP_ADVPG_TBLC_WARNING_LEVELS_TO_DISPLAY"));
        _mlOptDescMap.put(MLOptions.SUPPRESS_WARNINGS, Support.getString("MLCMDPROP_ADVPG_TBLC_WARNINGS_TO_SUPPRESS"));
        _mlOptDescMap.put(MLOptions.DISPLAY_WARNINTS, Support.getString("MLCMDPROP_ADVPG_TBLC_WARNING_TO_DISPLAY"));
        _mlOptDescMap.put(MLOptions.OTHER_OPTIONS, Support.getString("MLCMDPROP_ADVPG_TBLC_OTHER_OPTIONS"));
        _mlOptDescMap.put(MLOptions.NETWORK_WORKERS, Support.getString("MLCMDPROP_ADVPG_TBLC_NETWORK_WORKERS"));
	}

    /**
     * Creates the dialog support and binds a new controller to it. The title uses the command
     * line's current name, and the dialog is shown modal and resizable with the standard buttons.
     * The result is whatever render reports, and isNewCmdLine is passed on to the pages'
     * apply-button handling.
     */
    static boolean showDialog(Window parent, MobilinkCmdLineBO mlCmdLineBO, boolean isNewCmdLine)
    {
        SCDialogSupport dialog = Support.createDialogSupport(parent);
        dialog.setDialogController(new MobilinkCmdLineProperties(dialog, mlCmdLineBO, isNewCmdLine));
        dialog.setTitle(MessageText.format(Support.getString("ML_CMDLINE_PROP_WINT"), new Object[] { mlCmdLineBO.getCmdLineInfo().getName() }));
        dialog.setResizable(true);
        dialog.setStandardButtons(true);
        dialog.setModal(true);
        return dialog.render();
    }

    public void releaseResources()
    {
        _cmdLineBO = null;
        _cmdLine = null;
        _unsavedCmdLine = null;
        _name = null;
        _parent = null;
        _cmdLineArea = null;
        super.releaseResources();
    }

    /**
     * _cmdLine must be set before the pages are built, because both page constructors read its
     * stored options to fill their widgets. The scratch copy starts empty; the Advanced page's
     * constructor and the General page's first preview refresh fill it.
     */
    private MobilinkCmdLineProperties(SCDialogSupport dialog, MobilinkCmdLineBO cmdLineBO, boolean isNewCmdLine)
    {
        super(dialog, null);

        _isNewCmdLine = isNewCmdLine;
        _cmdLineBO = cmdLineBO;
        _cmdLine = _cmdLineBO.getCmdLineInfo();
        _unsavedCmdLine = new MLCmdLineInfo("internal");

        // The Advanced page is built here, before any dialog initialization. Its constructor ends
        // by deploying, so the table options are already in the scratch object when the preview
        // first appears.
        _pageControllers = new SCPageController[] { new GeneralPage(dialog), new AdvancedPage(dialog) };
    }

    /**
     * Commits the edit: applies the name last taken from the General page and the scratch options
     * to the real command line, asks the business object to redisplay, and retitles the dialog
     * with the new name. clearModified resets the dirty state once the values are stored. Always
     * returns true.
     */
    public boolean deploy()
    {
        _cmdLine.setName(_name);
        _cmdLine.setOptions(_unsavedCmdLine);
        _cmdLineBO.redisplay();
        _dialogSupport.setTitle(MessageText.format(Support.getString("ML_CMDLINE_PROP_WINT"), new Object[] { _cmdLine.getName() }));

        clearModified();

        return true;
    }

    /**
     * First tab. It owns the shared preview area, inserting it beneath the tab pane in
     * onInitDialog, and listens to all of its own widgets. Its deploy writes the widget state into
     * the scratch object, and refreshCmdLine re-runs deploy and re-renders the preview after each
     * change.
     */
    private class GeneralPage extends SQLAnyBasePropertiesPageController implements ActionListener, TableModelListener, ComponentListener, ListSelectionListener,
            DocumentListener, MouseListener
    {
        /** the name of the command line */
        private SQLAnyTextField                         _name         = null;

        /** the protocol list */
        private JTable                                  _protocols    = null;

        /** the protocol list scroll pane */
        private JScrollPane                             _protocolPane = null;

        /** the table model to hold the protocols*/
        private ProtocolTableModel                      _protocolModel = null;

        /** the verbosity */
        private SQLAnyComboBox<VerbosityInfo>           _verbosity    = null;

        /** the edit protocol button */
        private JButton                                 _editProtocol = null;

        /** the add protocol button */
        private JButton                                 _addProtocol  = null;

        /** the delete protocol button */
        private JButton                                 _deleteProtocol = null;

        /** the consolidated database */
        private SQLAnyComboBox<DatabaseInfo>            _consDBCombo  = null;

        /**
         * ctor.
         * @param dialog the dialog support
         */
        private GeneralPage(SCDialogSupport dialog)
        {
            super(dialog, Support.getString("TABP_GENERAL"));

            Insets invisibleInsets = new Insets(5, 5, 5, 5);
            Insets labelFieldInsets = new Insets(0, 5, 5, 5);
            Insets labelInsets = new Insets(5, 5, 0, 5);

            // Each entry pairs a label with the option text it adds to the command line. Only the
            // last entry is custom, so only its text can be replaced later, either from the saved
            // command line or from the custom verbosity dialog.
            VerbosityInfo[] verbosity = new VerbosityInfo[] {
                    new VerbosityInfo(Support.getString("MLCMDPROP_GENPG_CMBO_VERBOSITY_NONE"), "", false),
                    new VerbosityInfo(Support.getString("MLCMDPROP_GENPG_CMBO_VERBOSITY_LOW"), "-v", false),
                    new VerbosityInfo(Support.getString("MLCMDPROP_GENPG_CMBO_VERBOSITY_HIGH"), "-v+", false),
                    new VerbosityInfo(Support.getString("MLCMDPROT_GENPG_CMBO_VERBOSITY_HIGH_WO_ROWVAL"), "-vcefhikmnopqstu", false),
                    new VerbosityInfo(Support.getString("MLCMDPROP_GENPG_CMBO_VERBOSITY_CUSTOM"), "-vcfim", true) };

            // 0-th column is blank, just protocol values
            String[] cols = { "nothing" };

            // image and name
            _panel.add(new SQLAnyLabel(MLPluginImageConstants.ICON_ML_CMDLINE_L), 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, invisibleInsets);
            // The name field starts with the stored name; whitespace is trimmed only when the page
            // deploys.
            _name = new SQLAnyTextField(this, 40);
            _name.setText(_cmdLine.getName());
            _panel.add(_name, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, invisibleInsets);

            // separator
            _panel.add(new JSeparator(), 0, 1, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                    invisibleInsets);

            // type
            SQLAnyLabel type = new SQLAnyLabel(Support.getString("MLCMDPROP_GENPG_LABC_TYPE"));
            _panel.add(type, 0, 2, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, invisibleInsets);
            SQLAnyLabel typeLabel = new SQLAnyLabel(Support.getString("MLCMDPROP_GENPG_LABL_ML_CMDLINE"));
            _panel.add(typeLabel, 1, 2, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, invisibleInsets);

            // separator
            _panel.add(new JSeparator(), 0, 3, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                    invisibleInsets);

            // consolidated db and list of protocols
            Project p = Support.getProjectBO(_cmdLineBO).getProject();
            // Offers every database of the project that owns this command line. A stored
            // consolidated database is preselected only when one is set.
            _consDBCombo = new SQLAnyComboBox<DatabaseInfo>(p.getDatabases());
            DatabaseInfo dbi = (DatabaseInfo)_cmdLine.getOption(MLOptions.CONDB_NAME);
            if (dbi != null)
                _consDBCombo.setSelectedItem(dbi);
            _panel.add(_consDBCombo, 0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, labelFieldInsets);
            _consDBCombo.addActionListener(this);

            // consolidated db and the protocol lables
            SQLAnyLabel consLbl = new SQLAnyLabel(Support.getString("MLCMDPROP_GENPG_LBCM_CONSOLIDATED_DB"));
            consLbl.setLabelFor(_consDBCombo);
            _panel.add(consLbl, 0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, labelInsets);

            // Each stored protocol spec becomes its own one-cell row. With none stored, the model
            // starts empty with the same single column.
            MLProtocolSpec[] mlProts = (MLProtocolSpec[])_cmdLine.getOption(MLCmdLineInfo.MLOptions.REMOTE_NETWORK_PROTOCOL);
            if (mlProts != null) {
                MLProtocolSpec[][] rowOProts = new MLProtocolSpec[mlProts.length][1];
                for (int i = 0; i < mlProts.length; i++) {
                    rowOProts[i][0] = mlProts[i];
                }
                _protocolModel = new ProtocolTableModel(rowOProts, cols);
            } else {
                _protocolModel = new ProtocolTableModel(cols, 0);
            }
            _protocolModel.addTableModelListener(this);
            _protocols = new JTable(_protocolModel);
            // Auto-resize is off and the header and grid are hidden, so sizeProtocolList alone
            // decides the column width.
            _protocols.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            _protocols.setTableHeader(null);
            _protocols.setShowGrid(false);
            _protocols.getSelectionModel().addListSelectionListener(this);

            Dimension d = _protocols.getPreferredScrollableViewportSize();
            // Example: with a row height of 16 pixels the preferred viewport is 80 pixels tall.
            // Only the height changes; the width keeps the table's default.
            d.height = 5 * _protocols.getRowHeight(); // shows 5 rows by default.
            _protocols.setPreferredScrollableViewportSize(d);
            _protocols.addMouseListener(this);

            _protocolPane = new JScrollPane(_protocols);
            _protocolPane.addComponentListener(this);

            // A zero minimum width lets the grid bag layout shrink the scroll pane horizontally
            // when the dialog is narrowed, instead of holding it at the table's width.
            Dimension min = new Dimension();
            min.width = 0;
            _protocolPane.setMinimumSize(min);
            _panel.add(_protocolPane, 0, 8, 2, 4, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, labelFieldInsets);

            SQLAnyLabel protoLbl = new SQLAnyLabel(Support.getString("MLCMDPROP_GENPG_LBCM_NETWORK_PROTOCOLS"));
            protoLbl.setLabelFor(_protocols);
            _panel.add(protoLbl, 0, 7, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, labelInsets);

            _addProtocol = new JButton(Support.getString("MLCMDPROP_GENPG_BTTN_ADD"));
            _addProtocol.setMnemonic(KeyEvent.VK_A);
            _addProtocol.addActionListener(this);
            _panel.add(_addProtocol, 2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, labelFieldInsets);

            _editProtocol = new JButton(Support.getString("MLCMDPROP_GENPG_BTTN_EDIT"));
            _editProtocol.setMnemonic(KeyEvent.VK_T);
            // Edit and Delete start disabled. valueChanged enables them only while a row is
            // selected, and both handlers use the selected row.
            _editProtocol.setEnabled(false);
            _editProtocol.addActionListener(this);
            _panel.add(_editProtocol, 2, 9, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, labelFieldInsets);

            _deleteProtocol = new JButton(Support.getString("MLCMDPROP_GENPG_BTTN_DELETE"));
            _deleteProtocol.setMnemonic(KeyEvent.VK_D);
            _deleteProtocol.setEnabled(false);
            _deleteProtocol.addActionListener(this);
            _panel.add(_deleteProtocol, 2, 10, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, labelFieldInsets);

            // create the verbosity combo box.
            SQLAnyLabel lblVerbosity = new SQLAnyLabel(Support.getString("MLCMDPROP_GENPG_LBCM_VERBOSITY"));
            _panel.add(lblVerbosity, 0, 15, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, invisibleInsets);
            _verbosity = new SQLAnyComboBox<VerbosityInfo>(verbosity);
            lblVerbosity.setLabelFor(_verbosity);
            // This wide entry is never added to the combo. As the prototype display value it fixes
            // the combo's width, so a long custom option string still fits.
            VerbosityInfo customDefMax = new VerbosityInfo(Support.getString("MLCMDPROP_GENPG_CMBO_VERBOSITY_CUSTOM"),
                    "-vXXXXXXXXXXXXXXXXXXXXXX", true);

            _verbosity.setPrototypeDisplayValue(customDefMax);
            _panel.add(_verbosity, 1, 15, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, invisibleInsets);
            // selVerb stays 0 when no verbosity is stored. Otherwise the loop remembers the custom
            // entry's index as it passes and stops on an exact option match. Example: a stored
            // value equal to the second entry's option stops at i = 1. A stored value matching
            // none of the five runs the loop to i = 5, leaving selVerb at 4, the custom entry,
            // which then takes the stored string as its option.
            int selVerb = 0;
            String verb = (String)_cmdLine.getOption(MLOptions.VERBOSITY);
            if (verb != null) {
                int i;
                for (i = 0, selVerb = 0; i < verbosity.length; i++) {
                    if (verbosity[i].isCustom()) {
                        selVerb = i;
                    }

                    if (verb.equals(verbosity[i].getOpt())) {
                        selVerb = i;
                        break;
                    }
                }

                if (i == verbosity.length) {
                    // custom!
                    verbosity[selVerb].setOpt(verb);
                }
            }
            // The initial selection is made before the listener is attached, because JComboBox
            // fires an action event on selection; this keeps it from marking the page modified or
            // opening the custom dialog.
            _verbosity.setSelectedIndex(selVerb);
            _verbosity.addActionListener(this);

            _panel.validate();
            // The event reaches tableChanged, so the protocol column is sized once before the page
            // is shown.
            _protocolModel.fireTableDataChanged();
        }

        /**
         * Moves the tab pane into a new panel that also holds a label and the read-only, four-row,
         * word-wrapped preview, then puts that panel back into the tab pane's old parent. The
         * preview therefore sits under both tabs and is shared by them. The base initialization
         * runs before the first refreshCmdLine, which is the first call that finds _cmdLineArea
         * set.
         */
        public void onInitDialog()
        {
            SybTabbedPane tab = (SybTabbedPane)_panel.getParent();
            JPanel parentPanel = (JPanel)tab.getParent();
            SQLAnyGridBagPanel panel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            parentPanel.remove(tab);
            panel.add(tab, 0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE);

            panel.add(new SQLAnyLabel(Support.getString("MLCMDPROP_GENPG_LABC_COMMAND_LINE")), 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));

            _cmdLineArea = new SQLAnyTextArea();
            _cmdLineArea.setLineWrap(true);
            _cmdLineArea.setWrapStyleWord(true);
            _cmdLineArea.setEditable(false);
            _cmdLineArea.setRows(4);
            // Both minimum sizes are pinned to the four-row preferred size so the layout does not
            // collapse the preview when the dialog shrinks.
            _cmdLineArea.setMinimumSize(_cmdLineArea.getPreferredSize());
            JScrollPane cmdLineScroll = new JScrollPane(_cmdLineArea);
            cmdLineScroll.setMinimumSize(_cmdLineArea.getPreferredSize());

            panel.add(cmdLineScroll, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

            parentPanel.add(panel, "");
            parentPanel.validate();
            super.onInitDialog();
            // First preview: runs this page's deploy and shows the text, which by now also holds
            // the options the Advanced page deployed in its constructor.
            refreshCmdLine();
        }

        /**
         * The base class handles the dirty state first. For a new command line the apply button is
         * then disabled again on every call, so it stays off however often the page is marked
         * modified; the null check covers a dialog without that button.
         */
        public void setModified(boolean modified)
        {
            super.setModified(modified);
            if (_isNewCmdLine) {
                // disable apply button.
                JButton apply = _dialogSupport.getStandardButtonById(4);
                if (apply != null) {
                    apply.setEnabled(false);
                }
            }
        }

        /**
         * Detaches this page from every widget it registered with before dropping the references,
         * then lets the base class release the rest.
         */
        public void releaseResources()
        {
            if (_verbosity != null) {
                _verbosity.removeActionListener(this);
            }

            if (_consDBCombo != null) {
                _consDBCombo.removeActionListener(this);
            }

            if (_deleteProtocol != null) {
                _deleteProtocol.removeActionListener(this);
            }

            if (_protocolModel != null) {
                _protocolModel.removeTableModelListener(this);
            }

            if (_protocols != null) {
                _protocols.getSelectionModel().removeListSelectionListener(this);
                _protocols.removeMouseListener(this);
            }

            if (_protocolPane != null) {
                _protocolPane.removeComponentListener(this);
            }

            if (_addProtocol != null) {
                _addProtocol.removeActionListener(this);
            }

            if (_editProtocol != null) {
                _editProtocol.removeActionListener(this);
            }

            _name = null;
            _protocols = null;
            _protocolPane = null;
            _verbosity = null;
            _editProtocol = null;
            _addProtocol = null;
            _deleteProtocol = null;
            _consDBCombo = null;

            super.releaseResources();
        }

        /**
         * Rejects a name that is empty or only whitespace: it shows the error, returns focus to
         * the field and returns false.
         */
        public boolean verify()
        {
            if (_name.getText().trim().isEmpty()) {
                Support.showError(getJDialog(), Support.getString("MLCMDLINE_ERRM_NAME_EMPTY"));
                _name.requestFocusInWindow();
                return false;
            }
            return true;
        };

        /**
         * Copies this page's widget state into the scratch object. It runs on every preview
         * refresh as well as on commit, so anything added here also runs on each edit. The
         * qualified assignment is needed because this page's own _name, the text field, hides the
         * outer String field.
         */
        public boolean deploy()
        {
            MobilinkCmdLineProperties.this._name = _name.getText().trim();
            DatabaseInfo dbinfo = ((DatabaseInfo)_consDBCombo.getSelectedItem());
            _unsavedCmdLine.addOption(MLOptions.CONDB_NAME, dbinfo);

            // add the protocols
            int numProtocols = _protocolModel.getRowCount();
            // An empty list removes the option rather than storing an empty array, so a list
            // deleted down to zero rows drops out of the scratch object and the preview.
            if (numProtocols > 0) {
                MLProtocolSpec[] protOpts = new MLProtocolSpec[numProtocols];
                for (int i = 0; i < numProtocols; i++) {
                    protOpts[i] = (MLProtocolSpec)_protocolModel.getValueAt(i, 0);
                }
                _unsavedCmdLine.addOption(MLOptions.REMOTE_NETWORK_PROTOCOL, protOpts);
            } else {
                _unsavedCmdLine.removeOption(MLOptions.REMOTE_NETWORK_PROTOCOL);
            }

            // add the verbosity option
            VerbosityInfo verbosity = ((VerbosityInfo)_verbosity.getSelectedItem());
            // The stored text is the entry's option text: empty for the first entry, and the
            // current custom string for the last.
            _unsavedCmdLine.addOption(MLOptions.VERBOSITY, verbosity.getOpt());
            return true;
        }

        /**
         * Refreshes before leaving the tab. The Advanced page's onSetActive only displays the
         * scratch object, so it must already hold the latest General values.
         */
        public boolean onKillActive()
        {
            refreshCmdLine();
            return super.onKillActive();
        }

        /**
         * Updates the command line field with the the new command line
         */
        private void refreshCmdLine()
        {
            // Does nothing until onInitDialog has created the preview. Otherwise it re-runs deploy
            // and renders the whole scratch object, so values last deployed by the Advanced page
            // appear too.
            if (_cmdLineArea != null) {
                deploy();
                _cmdLineArea.setText(_unsavedCmdLine.getCmdLine());
            }
        }

        public void showHelp()
        {
            Support.showHelpIndex("HELP_ML_CMDLINE_PROP_GENERAL", _dialogSupport);
        }

        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e)
        {
            // Handle verbosity
            if (e.getSource() == _verbosity) {
                // Any selection marks the page modified. Choosing the custom entry closes the
                // popup and opens the verbosity dialog seeded with the entry's current string.
                // Only a confirmed dialog replaces that string, and setOpt accepts it because the
                // entry is custom. The preview is refreshed either way.
                setModified(true);
                VerbosityInfo verbosity = ((VerbosityInfo)_verbosity.getSelectedItem());
                if (verbosity.isCustom()) {
                    _verbosity.hidePopup();
                    JFrame parent = Support.getViewerFrame();
                    MobilinkCmdLineVerbosity dlg = new MobilinkCmdLineVerbosity(verbosity.getOpt());
                    if (dlg.showDlg(parent)) {
                        verbosity.setOpt(dlg.getVerbosityString());
                    }
                }
                refreshCmdLine();
            } else if (e.getSource() == _consDBCombo) {
                // A database change only refreshes the preview.
                refreshCmdLine();
            }

            else if (e.getSource() == _editProtocol) {
                // Opens the protocol dialog seeded with the spec in the selected row. A confirmed
                // dialog replaces that row's spec; a cancelled one leaves the row, the preview and
                // the modified state alone.
                int selRow = _protocols.getSelectedRow();
                MLProtocolSpec mlSpec = (MLProtocolSpec)_protocolModel.getValueAt(selRow, 0);
                MobilinkCmdLineProtocolDialog dlg = MobilinkCmdLineProtocolDialog.allocDialog(Support.getViewerFrame(), mlSpec);
                if (dlg.showDialog()) {
                    mlSpec = dlg.getProtocolSpec();
                    _protocolModel.setValueAt(mlSpec, selRow, 0);
                    refreshCmdLine();
                    setModified(true);
                }
            }

            else if (e.getSource() == _addProtocol) {
                // The dialog is opened with no spec, unlike Edit. A confirmed result is appended
                // as the last row, and the model's change event re-fits the column.
                MobilinkCmdLineProtocolDialog dlg = MobilinkCmdLineProtocolDialog.allocDialog(Support.getViewerFrame(), null);
                if (dlg.showDialog()) {
                    MLProtocolSpec mlSpec = dlg.getProtocolSpec();
                    _protocolModel.addRow(new Object[] { mlSpec });
                    refreshCmdLine();
                    setModified(true);
                }
            }

            else if (e.getSource() == _deleteProtocol) {
                // Deletes the selected row without confirmation, then refreshes the preview and
                // marks the page modified.
                int selRow = _protocols.getSelectedRow();
                _protocolModel.removeRow(selRow);
                refreshCmdLine();
                setModified(true);
            }
        }

        /**
         * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
         */
        public void tableChanged(TableModelEvent tme)
        {
            // Every change to the protocol model, including adds, edits and deletes, re-fits the
            // column.
            sizeProtocolList();
        }

        /**
         * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
         */
        public void componentHidden(ComponentEvent arg0)
        {
        }

        /**
         * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
         */
        public void componentMoved(ComponentEvent arg0)
        {
        }

        /**
         * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
         */
        public void componentResized(ComponentEvent e)
        {
            // Only resizes of the protocol scroll pane matter here, because they change the
            // viewport width the column must fill.
            if (e.getSource() == _protocolPane) {
                sizeProtocolList();
            }
        }

        /**
         * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
         */
        public void componentShown(ComponentEvent arg0)
        {
        }

        /**
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
        public void valueChanged(ListSelectionEvent e)
        {
            // Events from other selection models are ignored.
            ListSelectionModel lsModel = _protocols.getSelectionModel();
            if (e.getSource() == lsModel) {
                boolean selection = !lsModel.isSelectionEmpty();
                // enable edit and delete only if something is selected
                _deleteProtocol.setEnabled(selection);
                _editProtocol.setEnabled(selection);
            }
        }

        /**
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        public void insertUpdate(DocumentEvent e)
        {
            refreshCmdLine();
        }

        /**
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        public void removeUpdate(DocumentEvent e)
        {
            refreshCmdLine();
        }

        /**
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        public void changedUpdate(DocumentEvent e)
        {
            refreshCmdLine();
        }

        /**
         * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
         */
        public void mouseClicked(MouseEvent e)
        {
            // A left double-click on a cell of the enabled protocol table is handled like pressing
            // Edit, through a synthetic event whose source is the Edit button. The Edit handler
            // reads the table's selected row, not the clicked one, so this relies on JTable having
            // selected that row on the first press.
            if (!e.getComponent().isEnabled()) {
                return;
            }

            if (!((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2))) {
                // It's not a double-click...do nothing.
                return;
            }

            Point point = e.getPoint();
            int row = _protocols.rowAtPoint(point);
            int col = _protocols.columnAtPoint(point);
            if ((row == -1) || (col == -1)) {
                // Event occurred outside of rows/columns area.
                return;
            }

            actionPerformed(new ActionEvent(_editProtocol, 0, null));
        }

        /**
         * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
         */
        public void mousePressed(MouseEvent e)
        {
        }

        /**
         * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(MouseEvent e)
        {
        }

        /**
         * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
         */
        public void mouseEntered(MouseEvent e)
        {
        }

        /**
         * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
         */
        public void mouseExited(MouseEvent e)
        {
        }

        /**
         * Adjusts the columns and makes sure the single column fills the space
         * available
         */
        private void sizeProtocolList()
        {
			// Fits the column to its content first, then widens it to the viewport if the viewport
			// is wider. A column wider than the viewport keeps its width and scrolls, since
			// auto-resize is off. Example: content 120 pixels wide in a 300-pixel viewport gets a
			// preferred width of 300; content 400 wide keeps 400.
			UIUtils.sizeTableColumnsToFit(_protocols, Integer.MAX_VALUE, Integer.MAX_VALUE, JTable.AUTO_RESIZE_OFF);

			// Make sure that the one column in the protocols list is at least
			// as wide as the viewport.
			TableColumn col = _protocols.getColumnModel().getColumn(0);
			int protoColWidth = col.getWidth();
			Rectangle bounds = _protocolPane.getViewportBorderBounds();
			int vpWidth = bounds.width;
			if ( protoColWidth < vpWidth ) {
				col.setPreferredWidth( vpWidth );
			}
		}
	}

	/**
	 * One verbosity combo entry: a label, the option text it adds to the command line, and whether
	 * that text may be replaced. toString gives what the combo shows.
	 */
	static class VerbosityInfo {
		private String _desc;
		private String _opt;
		private boolean _custom;

		VerbosityInfo(String desc, String opt, boolean custom) {
			_desc = desc;
			_opt = opt;
			_custom = custom;
		}

		boolean isCustom() {
			return _custom;
		}

		/**
		 * Ignored for entries that are not custom, so the fixed presets keep their option text.
		 */
		void setOpt(String o) {
			if (_custom) {
				_opt = o;
			}
		}

		String getOpt() {
			return _opt;
		}

		/**
		 * Example: label L with empty option text shows as just L; with option -v it shows as L
		 * (-v).
		 */
		public String toString() {
			String ret = null;
			if (_opt.isEmpty()) {
				ret = _desc;
			} else {
				ret = _desc + " (" + _opt + ")";
			}
			return ret;
		}

	}

	/**
	 * Second tab: a searchable property table with one row for each option not handled elsewhere,
	 * plus a free-text field for further options. Rows live in a FilterTableModel. Search text
	 * hides rows that do not match, while verify and deploy walk the unfiltered rows, so hidden
	 * options are still checked and written. Edits in the table or the text field redeploy this
	 * page into the scratch object and refresh the shared preview.
	 */
	private class AdvancedPage extends SQLAnyBasePropertiesPageController implements TableModelListener, ActionListener, DocumentListener, SQLAnyPropertyTableChangeListener {
		/** the option table */
        private SQLAnyPropertyTable                 _optTable         = null;
        /**
         * Search box; each of its action events re-filters the option table by its text.
         */
        private SearchField                         _searchField      = null;

        /** the other options field */
        private SQLAnyTextField                     _otherOptsField   = null;

        /**
         * Filtering model behind _optTable. The table must exist before this model is made,
         * because the model's constructor calls refreshFilter, which reads the table's editing
         * state.
         */
        private FilterTableModel                    _tableModel       = null;

        /**
         * Choices for boolean-like options: index 0 is false, 1 is true, and 2 is a blank that
         * deploy treats as leaving the option off the command line.
         */
        private String[]                            _boolOpts         = { Support.getString("MLCMDPROP_ADVPG_CMBO_FALSE"),
                Support.getString("MLCMDPROP_ADVPG_CMBO_TRUE"), " " };

        /**
         * Set while the filter is rebuilt, so tableChanged can tell the resulting data-changed
         * event from a real edit.
         */
        private boolean                             _filterChangeInProgress = false;

        /**
         * ctor.
         * @param dialog the dialog support
         */
        private AdvancedPage(SCDialogSupport dialog)
        {
            super(dialog, Support.getString("TABP_ADVANCED"));

            Insets invisibleInsets = new Insets(5, 5, 5, 5);
            Insets labelInsets = new Insets(5, 5, 0, 5);
            Insets labelFieldInsets = new Insets(0, 5, 5, 5);

            String[] header = new String[] { Support.getString("MLCMDPROP_ADVPG_TBLH_OPTION"), Support.getString("MLCMDPROP_ADVPG_TBLH_DESCRIPTION"),
                    Support.getString("MLCMDPROP_ADVPG_TBLH_VALUE") };

            // The column labels are repeated here with tooltips for the table itself; the plain
            // header array names the model's columns.
            SQLAnyTableColumnInfo[] colInfo = new SQLAnyTableColumnInfo[] {
                    new SQLAnyTableColumnInfo(Support.getString("MLCMDPROP_ADVPG_TBLH_OPTION"), Support.getString("MLCMDPROP_ADVPG_TTIP_OPTION")),
                    new SQLAnyTableColumnInfo(Support.getString("MLCMDPROP_ADVPG_TBLH_DESCRIPTION"), Support.getString("MLCMDPROP_ADVPG_TTIP_DESCRIPTION")),
                    new SQLAnyTableColumnInfo(Support.getString("MLCMDPROP_ADVPG_TBLH_VALUE"), Support.getString("MLCMDPROP_ADVPG_TTIP_VALUE")) };

            // The search field.
            _searchField = new SearchField();
            _searchField.addActionListener(this);
            _panel.add(_searchField, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.HORIZONTAL, invisibleInsets);

            // create the option table.

            _optTable = new SQLAnyPropertyTable(colInfo);
            _tableModel = new FilterTableModel(header, 0);
            _optTable.setModel(_tableModel);
            
            MLCmdLineInfo.MLOptions[] mlOpts = Project.MLCmdLineInfo.MLOptions.values();
            
            String value = null;
            
            // Rows follow the enum's declaration order. The four skipped options have their own
            // widgets, either on the General page or in the other-options field below.
            for (MLCmdLineInfo.MLOptions opt : mlOpts) {
                // these options have their own ui
                if (opt == MLCmdLineInfo.MLOptions.CONDB_NAME || opt == MLCmdLineInfo.MLOptions.REMOTE_NETWORK_PROTOCOL
                        || opt == MLCmdLineInfo.MLOptions.VERBOSITY || opt == MLCmdLineInfo.MLOptions.OTHER_OPTIONS) {
                    continue;
                }

                SQLAnyPropertyData pdata = null;
                switch (opt.getType()) {

                    case BOOLEAN:
                    case ZU_OPTION: {
                        // Example: a boolean option stored as true shows the true label, and one
                        // never stored shows the blank choice, so an untouched option stays off
                        // the command line.
                        int boolIdx = 0;
                        Boolean value2 = (Boolean)_cmdLine.getOption(opt);
                        if (value2 == null) {
                            boolIdx = 2;
                        } else {
                            boolIdx = (value2 == true) ? 1 : 0;
                        }
                        pdata = new SQLAnyPropertyData(4, _boolOpts[boolIdx], _boolOpts);
                    }
                        break;

                    // Integer and string-like options start with their stored text, or an empty
                    // string when none is stored; deploy later treats an empty value as unset.
                    case INTEGER: {
                        value = (String)_cmdLine.getOption(opt);
                        if (value == null) {
                            pdata = new SQLAnyPropertyData(3, "");
                        } else {
                            pdata = new SQLAnyPropertyData(3, value);
                        }
                        break;
                    }

                    case REMOTE_PROTOCOL:
                    case STRING:
                    case LITERAL:
                    case INTEGER_LIST:
                    case MEMORY_VAL_KMGP:
                    case MEMORY_VAL_KMG:
                    case MEMORY_VAL_KM:
                    case OPTIONAL_STR:
                    case LSC_OPTION:
                    case SL_OPTION: {
                        value = (String)_cmdLine.getOption(opt);
                        if (value == null) {
                            pdata = new SQLAnyPropertyData(2, "");
                        } else {
                            pdata = new SQLAnyPropertyData(2, value);
                        }
                        break;
                    }
                }
                
                String desc = _mlOptDescMap.get(opt);

                // Column 0 shows the option's flag text and carries the enum itself as user data,
                // which verify, deploy and editOptionValue read back to know which option a row
                // holds. Column 1 is the description and column 2 the editable value.
                _optTable.addRow(new Object[] { new SQLAnyTextUserData(opt.getOpt(), opt),
                        new SQLAnyTextUserData(desc, null), pdata });
            }

            // The row map was built while the model was empty. Rebuilding it here, with no filter
            // set, maps every row just added so that all of them are visible. The model listener
            // is not attached yet, so this does not count as an edit.
            _tableModel.refreshFilter();

            // add a dummy row whose value is set to a text covering the
            // max screen width.
            _optTable.insertRow(0, new String[] { "", "", "XXXXXXXXXXXXXXXXXXXXX" });
            UIUtils.sizeTableColumnsToFit(_optTable, Integer.MAX_VALUE, Integer.MAX_VALUE, JTable.AUTO_RESIZE_OFF);

            // remove the dummy row.
            _optTable.removeRow(0);
            _optTable.getModel().addTableModelListener(this);
            _optTable.addPropertyTableChangeListener(this);

			// After fitting, the viewport's preferred width becomes the table's full preferred
			// width, while its height keeps the table's default viewport height.
			Dimension optTableDimension = _optTable.getPreferredSize();
			optTableDimension.height = _optTable.getPreferredScrollableViewportSize().height;
			_optTable.setPreferredScrollableViewportSize(optTableDimension);
			
			// create a scroll pane of the option table.
			JScrollPane optTableScrollPane = new JScrollPane(_optTable);
			_panel.add(optTableScrollPane, 0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH,	invisibleInsets);

            // create the other options label and text fields
			SQLAnyLabel otherOptsLbl = new SQLAnyLabel(Support.getString("MLCMDPROP_ADVPG_LBCM_OTHER_OPTIONS"));
			_panel.add(otherOptsLbl, 0, 2, 0, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					labelInsets);
			_otherOptsField = new SQLAnyTextField(this);
			otherOptsLbl.setLabelFor(_otherOptsField);
			// Other options are kept as one free string. The text is set before the document
			// listener is attached, so loading it raises no refresh.
			String otherOpts = (String) _cmdLine
					.getOption(MLCmdLineInfo.MLOptions.OTHER_OPTIONS);
			if (otherOpts != null) {
				_otherOptsField.setText(otherOpts);
			}
			_panel.add(_otherOptsField, 0, 3, 0, 1, 1.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					labelFieldInsets);

			// Fills the scratch object with this page's initial values now. The preview does not
			// exist yet, so refreshCmdLine would do nothing; the General page's first refresh
			// renders these values later.
			deploy();

			_otherOptsField.getDocument().addDocumentListener(this);
		}

        /**
         * Detaches from the table, its model, the search field and the text document before
         * dropping them.
         */
        public void releaseResources()
        {
            if (_optTable != null) {
                _optTable.removePropertyTableChangeListener(this);
                _optTable.getModel().removeTableModelListener(this);
                _optTable = null;
            }

            if (_searchField != null) {
                _searchField.removeActionListener(this);
                _searchField = null;
            }

            if (_otherOptsField != null) {
                _otherOptsField.getDocument().removeDocumentListener(this);
                _otherOptsField = null;
            }
            _tableModel = null;
            super.releaseResources();
        }

        /**
         * Same apply-button rule as the General page: for a new command line it is disabled again
         * after every base-class update.
         */
        public void setModified(boolean modified)
        {
            super.setModified(modified);
            if (_isNewCmdLine) {
                // disable apply button.
                JButton apply = _dialogSupport.getStandardButtonById(4);
                if (apply != null) {
                    apply.setEnabled(false);
                }
            }
        }

        /**
         * Writes the edited value straight into the SQLAnyPropertyData held in the edited cell,
         * found through the table's editing row and column, which are view positions. The model's
         * setValueAt is not involved, so this method marks the page modified and refreshes the
         * preview itself.
         */
        public void valueChanged(SQLAnyPropertyTableChangeEvent evt)
        {
            int row = _optTable.getEditingRow();
            int col = _optTable.getEditingColumn();

            // set the value from the value returned from the event object.
            Object value = evt.getValue();
            SQLAnyPropertyData property = (SQLAnyPropertyData)_optTable.getValueAt(row, col);
            property.value = value;

            setModified(true);

            refreshCmdLine();
        }

        /**
         * Brings an option's row into view and selects it; verify uses this to point at an
         * offending value. It matches rows by the enum stored as column-0 user data. If the filter
         * hides the row, it clears the filter and searches again; if the row is still not found,
         * nothing is selected.
         */
        private void editOptionValue(MLOptions opt)
		{
			boolean foundIt = false ;
			int row ;
			int modelRowCount = _optTable.getRowCount();	
			for ( row=0  ; row < modelRowCount; row++) {
				MLOptions cellOpt = (MLOptions)_optTable.getUserDataAt(row, 0);
				if ( cellOpt == opt ) {
					foundIt = true;
					break;
				}
			}
			
			// If we can't find the option, maybe that's because we're filtered.
			// Clear the filter and try it again.
			if ( ! foundIt ) {
				_tableModel.setFilterVal((String)null);
				modelRowCount = _optTable.getRowCount();
				for ( row=0  ; row < modelRowCount; row++) {
					MLOptions cellOpt = (MLOptions)_optTable.getUserDataAt(row, 0);
					if ( cellOpt == opt ) {
						foundIt = true;
						break;
					}
				}
			}
			
			if ( foundIt ) {
				Rectangle rect = _optTable.getCellRect(row, 0, true);
				_optTable.scrollRectToVisible(rect);
				_optTable.getSelectionModel().setSelectionInterval(row, row);
			}	
		}

        /**
         * Checks every non-empty value over the unfiltered rows, so options hidden by the search
         * are checked too. On the first failure it selects that option's row, shows an error
         * naming the option and returns false; otherwise it returns true.
         */
        public boolean verify()
        {
            boolean logFileSet = false;
            boolean truncateLogSet = false;
            boolean remoteLogsSet = false;
            boolean trucRemoteLogSet = false;
            int workers = -1 ;
            int mworkers = -1 ;
			
			// stop editing the cells before we update the cmd line.
			if (_optTable.isEditing()) {
				// Without committing the open edit first, its value would not yet be in the
				// property data read below.
				_optTable.getCellEditor().stopCellEditing();
			}

			// Verify the memory values
			int rowCnt = _tableModel.getUnfilteredRowCount();
			for (int ii = 0; ii < rowCnt; ii++) {
				@SuppressWarnings("unchecked")
				SQLAnyTextUserData tud = (SQLAnyTextUserData) _tableModel.getUnfilteredValueAt(ii, 0);
				MLOptions opt = (MLOptions)tud.getUserData();
				SQLAnyPropertyData pd = (SQLAnyPropertyData)_tableModel.getUnfilteredValueAt(ii, 2);
				String value = (String)pd.value;

				if (!value.isEmpty()) {
					switch (opt.getType()) {

					// Examples: 512, 64k and 2G pass; 0, 08, 1.5G and 10 M fail. The P suffix is
					// accepted only here; the two cases below allow KMG and KM respectively.
					case MEMORY_VAL_KMGP:
						if (!Pattern.matches("[1-9][0-9]*[kKmMgGpP]?", value)) {
							editOptionValue(opt);
							Support.showError(
								getJDialog(),
								MessageText.format(
										Support.getString("MLCMDPROP_ADVPG_ERRM_INVALID_MEM_VALUE_KMGP"),
										new Object[] { opt.getOpt() }));
							return false;
						}
						break;

					case MEMORY_VAL_KMG:
						if (!Pattern.matches("[1-9][0-9]*[kKmMgG]?", value)) {
							editOptionValue(opt);
							Support.showError(
								getJDialog(),
								MessageText.format(
										Support.getString("MLCMDPROP_ADVPG_ERRM_INVALID_MEM_VALUE_KMG"),
										new Object[] { opt.getOpt() }));
							return false;
						}
						break;	

					case MEMORY_VAL_KM:
						if (!Pattern.matches("[1-9][0-9]*[kKmM]?", value)) {
							editOptionValue(opt);
							Support.showError(
								getJDialog(),
								MessageText.format(
										Support.getString("MLCMDPROP_ADVPG_ERRM_INVALID_MEM_VALUE_KM"),
										new Object[] { opt.getOpt() }));
							return false;
						}
						break;
					}

					// Check if either the -o or -ot option have been set
					// if both are set, then display an error to the user.
					switch( opt ) {

						// The four flags record which log options have non-empty values, in row
						// order. A conflict is reported on whichever option of a pair comes later
						// in the table, so that is the row selected.
						case LOG_FILE:
							logFileSet  = true;
							if ( logFileSet && truncateLogSet ) {
								editOptionValue(opt);
								Support.showError(getJDialog(), MessageText.format(
									Support.getString("MLCMDPROP_ADVPG_ERRM_O_AND_OT_OPTIONS_CANNOT_BOTH_BE_SET"),
									new Object[] { opt.getOpt() }));
								return false;
							}
							break;

						case TRUNCATE_LOGFILE:
							truncateLogSet  = true;
							if ( logFileSet && truncateLogSet ) {
								editOptionValue(opt);
								Support.showError(getJDialog(), MessageText.format(
									Support.getString("MLCMDPROP_ADVPG_ERRM_O_AND_OT_OPTIONS_CANNOT_BOTH_BE_SET"),
									new Object[] { opt.getOpt() }));
								return false;
							}
							break;

						case REMOTE_LOGS_FILE:
							remoteLogsSet  = true;
							if ( remoteLogsSet && trucRemoteLogSet ) {
								editOptionValue(opt);
								Support.showError(getJDialog(), MessageText.format(
									Support.getString("MLCMDPROP_ADVPG_ERRM_E_AND_ET_OPTIONS_CANNOT_BOTH_BE_SET"),
									new Object[] { opt.getOpt() }));
								return false;
							}
							break;

						case TRUC_REMOTE_LOG_FILE:
							trucRemoteLogSet  = true; 
							if ( remoteLogsSet && trucRemoteLogSet ) {
								editOptionValue(opt);
								Support.showError(getJDialog(), MessageText.format(
									Support.getString("MLCMDPROP_ADVPG_ERRM_E_AND_ET_OPTIONS_CANNOT_BOTH_BE_SET"),
									new Object[] { opt.getOpt() }));
								return false;
							}
							break;

						// workers and mworkers start at -1, meaning not yet seen, so the
						// comparison runs only once both values have been read. Example: initial
						// 10 and maximum 5 fails on whichever of the two rows comes second; 5 and
						// 10 passes.
						case INIT_DB_WORKERS:
							workers = Integer.valueOf(value);
							if ( workers >= 0 && mworkers >= 0 && workers > mworkers ) {
								editOptionValue(opt);
								Support.showError(getJDialog(), MessageText.format(
									Support.getString("MLCMDPROP_ADVPG_ERRM_W_VAL_GT_WM_VAL"),
									new Object[] { opt.getOpt() }));
								return false;
							}
							break;

						case MAX_DB_WORKERS:
							mworkers = Integer.valueOf(value);
							if ( workers >= 0 && mworkers >= 0 && workers > mworkers ) {
								editOptionValue(opt);
								Support.showError(getJDialog(), MessageText.format(
									Support.getString("MLCMDPROP_ADVPG_ERRM_W_VAL_GT_WM_VAL"),
									new Object[] { opt.getOpt() }));
								return false;
							}
							break;

						default:
							break;
					}
				}
			}
			return true;
		};

		/**
		 * Writes every row, filtered or not, into the scratch object. An empty value removes the
		 * option, and so does the blank boolean choice. The other two boolean choices store a
		 * Boolean, and every other type stores its text unchanged. Example: a boolean row set to
		 * the true label stores true. Always returns true.
		 */
		public boolean deploy()
		{
			int rowCnt = _tableModel.getUnfilteredRowCount();
			for (int ii = 0; ii < rowCnt; ii++) {
				MLOptions opt = (MLOptions) ((SQLAnyTextUserData) _tableModel.getUnfilteredValueAt(ii, 0)).getUserData();
				String value = (String) ((SQLAnyPropertyData) _tableModel.getUnfilteredValueAt(ii, 2)).value;
				if (!value.isEmpty()) {
					switch (opt.getType()) {
					case BOOLEAN:
					case ZU_OPTION:
						if (value.equals(_boolOpts[2])) {
							_unsavedCmdLine.removeOption(opt);
						} else {
							_unsavedCmdLine.addOption(opt, value.equals(_boolOpts[1]) );
						}
						break;

					default:
						_unsavedCmdLine.addOption(opt, value);
						break;
					}
				} else {
					_unsavedCmdLine.removeOption(opt);
				}
			}

			// Other options count as unset when they are only whitespace; otherwise the untrimmed
			// text is stored.
			String otherOpts = _otherOptsField.getText();
			
			if (!otherOpts.trim().isEmpty()) {
				_unsavedCmdLine.addOption(MLOptions.OTHER_OPTIONS, otherOpts);
			} else {
				_unsavedCmdLine.removeOption(MLOptions.OTHER_OPTIONS);
			}

			return true;
		}

		/**
		 * Shows the scratch object as it stands, without redeploying; the General page's
		 * onKillActive has refreshed it on the way here. It relies on the preview already
		 * existing, which the General page's onInitDialog provides.
		 */
		public boolean onSetActive() {
			_cmdLineArea.setText(_unsavedCmdLine.getCmdLine());
			return super.onSetActive();
		}

		/**
		 * Updates the command line field with the the new command line
		 */
		private void refreshCmdLine() {
			// Redeploys only this page before rendering, so the General values shown are whatever
			// that page last deployed.
			if (_cmdLineArea != null) {
				deploy();
				_cmdLineArea.setText(_unsavedCmdLine.getCmdLine());
			}
		}

		/**
		 * Table model that shows only the rows matching the filter, except to
		 * calls coming from the Swing table model base classes.
		 */
		private class FilterTableModel extends DefaultTableModel {
			/**
			 * Maps each visible row index to its row in the underlying data. Only the first
			 * _rowMapLen entries are valid, and the array is reallocated only when it is shorter
			 * than the current row count.
			 */
			private  int[] _rowMap;
			private int _rowMapLen;
			/**
			 * Case-insensitive "contains" regex built from the search text, or null to show every
			 * row.
			 */
			private String _filterPattern = null;

			FilterTableModel(Object[] columnNames, int rowCount) {
				super(columnNames, rowCount);
				// The map starts empty, since rows are added only after construction.
				refreshFilter();
			}

			/**
			 * Null or empty text clears the filter. Example: cache becomes (?i).*\Qcache\E.*, and
			 * Pattern.quote makes characters such as + or . in the search text match literally.
			 * The page flag brackets the rebuild so that its data-changed event is not taken as an
			 * edit.
			 */
			public void setFilterVal(String value) {
				_filterChangeInProgress = true;

				if (value == null || value.isEmpty()) {
					_filterPattern = null;
				} else {
					_filterPattern = "(?i).*"+ Pattern.quote(value) + ".*" ;
				}
				refreshFilter();
				_filterChangeInProgress = false;
			}

			/**
			 * Stops any cell edit first, since the rebuilt map can point a visible row at a
			 * different option. A row is kept when the whole string form of column 0 or column 1
			 * matches, which with the .* wrappers means it contains the search text. Example: with
			 * five rows where only rows 1 and 3 match, the map becomes [1, 3] with length 2, so
			 * visible row 1 reads underlying row 3. The final event makes the table re-read
			 * everything.
			 */
			public void refreshFilter() { 
				Pattern filterRegex = null;
				_rowMapLen = 0;
				
				if (_optTable.isEditing()) {
					_optTable.getCellEditor().stopCellEditing();
				}

				int sz = super.getRowCount();
				if (_rowMap == null || _rowMap.length < sz) {
					_rowMap = new int[sz + 1];
				}

				if ( _filterPattern != null ) {
					filterRegex = Pattern.compile(_filterPattern);
				}
				
				for (int ii = 0; ii < sz; ii++) {
					Object o1Obj = super.getValueAt(ii, 0);
					String o1 = ( o1Obj == null ) ? "" : o1Obj.toString();

					Object o2Obj = super.getValueAt(ii, 1);
					String o2 = ( o2Obj == null ) ? "" : o2Obj.toString();
					
					if ( filterRegex == null || filterRegex.matcher(o1).matches() ||  filterRegex.matcher(o2).matches() ) {
						_rowMap[_rowMapLen] = ii;
						_rowMapLen++;
					}
				}
				fireTableDataChanged();
			}

			/**
			 * verify and deploy use this and getUnfilteredValueAt to walk every row regardless of
			 * the filter.
			 */
			public int getUnfilteredRowCount() {
				return super.getRowCount();
			}

			public Object getUnfilteredValueAt(int row, int column) {
				return super.getValueAt(row, column);
			}

			/**
			 * The caller is taken from stack index 2, with index 0 being getStackTrace and 1 this
			 * method. When the calling class name contains DefaultTableModel or
			 * AbstractTableModel, it gets the full row count, because those base methods work in
			 * underlying row indices. Any other caller, such as the table, gets the filtered
			 * count. Every override below uses the same test.
			 */
			public int getRowCount() {
				StackTraceElement stack[] = Thread.currentThread()
						.getStackTrace();
				String className = stack[2].getClassName();
				if ( className.indexOf("javax.swing.table.DefaultTableModel") > -1
						|| className
								.indexOf("javax.swing.table.AbstractTableModel") > -1) {
					return super.getRowCount();
				} else {
					return _rowMapLen;
				}
			}

			/**
			 * Callers outside the base classes pass a visible row, which is translated through the
			 * map; base-class callers pass an underlying row and it is used directly.
			 */
			public Object getValueAt(int row, int column) {
				StackTraceElement stack[] = Thread.currentThread()
						.getStackTrace();
				String className = stack[2].getClassName();
				if ( className.indexOf("javax.swing.table.DefaultTableModel") > -1
						|| className
								.indexOf("javax.swing.table.AbstractTableModel") > -1) {
					return super.getValueAt(row, column);
				} else {

					return super.getValueAt(_rowMap[row], column);
				}
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				StackTraceElement stack[] = Thread.currentThread()
						.getStackTrace();
				String className = stack[2].getClassName();
				if ( className.indexOf("javax.swing.table.DefaultTableModel") > -1
						|| className
								.indexOf("javax.swing.table.AbstractTableModel") > -1) {
					return super.isCellEditable(row, column);
				} else {

					return super.isCellEditable(_rowMap[row], column);
				}
			}

			/**
			 * From outside the base classes the row index is a visible position, so the new row
			 * goes before the underlying row shown there. The map itself changes only in
			 * refreshFilter.
			 */
			@Override
			public void insertRow(int row, Object[] rowData) {
				StackTraceElement stack[] = Thread.currentThread()
						.getStackTrace();
				String className = stack[2].getClassName();
				if ( className.indexOf("javax.swing.table.DefaultTableModel") > -1
						|| className
								.indexOf("javax.swing.table.AbstractTableModel") > -1) {
					super.insertRow(row, rowData);
				} else {

					super.insertRow(_rowMap[row], rowData);
				}
			}

			@Override
			public void insertRow(int row, Vector rowData) {
				StackTraceElement stack[] = Thread.currentThread()
						.getStackTrace();
				String className = stack[2].getClassName();
				if ( className.indexOf("javax.swing.table.DefaultTableModel") > -1
						|| className
								.indexOf("javax.swing.table.AbstractTableModel") > -1) {
					super.insertRow(row, rowData);
				} else {
					super.insertRow(_rowMap[row], rowData);
				}
			}

			/**
			 * Each of the three indices is translated on its own.
			 */
			@Override
			public void moveRow(int startIndex, int endIndex, int toIndex) {
				StackTraceElement stack[] = Thread.currentThread()
						.getStackTrace();
				String className = stack[2].getClassName();
				if ( className.indexOf("javax.swing.table.DefaultTableModel") > -1
						|| className
								.indexOf("javax.swing.table.AbstractTableModel") > -1) {
					super.moveRow(startIndex, endIndex, toIndex);
				} else {
					super.moveRow(_rowMap[startIndex], _rowMap[endIndex],
							_rowMap[toIndex]);
				}
			}

			/**
			 * Called when a row is to be removed
			 */
			@Override
			public void removeRow(int row) {
				// A visible row index from outside the base classes is mapped before the
				// underlying row is removed.
				StackTraceElement stack[] = Thread.currentThread()
						.getStackTrace();
				String className = stack[2].getClassName();
				if ( className.indexOf("javax.swing.table.DefaultTableModel") > -1
						|| className
								.indexOf("javax.swing.table.AbstractTableModel") > -1) {
					super.removeRow(row);
				} else {
					super.removeRow(_rowMap[row]);
				}
				}

			@Override
			public void setValueAt(Object value, int row, int column) {
				// A visible row is mapped to its underlying row before storing; only the row index
				// is translated, never the column.
				StackTraceElement stack[] = Thread.currentThread()
						.getStackTrace();
				String className = stack[2].getClassName();
				if ( className.indexOf("javax.swing.table.DefaultTableModel") > -1
						|| className
								.indexOf("javax.swing.table.AbstractTableModel") > -1) {
					super.setValueAt(value, row, column);
				} else {

					super.setValueAt(value, _rowMap[row], column);
				}
			}

		}

        public void showHelp()
        {
            Support.showHelpIndex("HELP_ML_CMDLINE_PROP_ADVANCED", _dialogSupport);
        }

        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent event)
        {
            // An empty search box clears the filter; any other text filters by it.
            if (event.getSource() == _searchField) {
                if ( _searchField.isEmpty() ) {
                    _tableModel.setFilterVal((String)null);
                } else {
                    _tableModel.setFilterVal(_searchField.getText());
                }
            }
        }

        /**
         * Model events from real edits redeploy this page, refresh the preview and mark the page
         * modified. The event fired by a filter rebuild is skipped through the flag set in
         * setFilterVal.
         */
        public void tableChanged(TableModelEvent e)
        {
            if (!_filterChangeInProgress) {
                refreshCmdLine();
                setModified(true);
            }
        }

        /**
         * Typing in the other-options field updates the preview; these document handlers do not
         * mark the page modified.
         */
        public void insertUpdate(DocumentEvent e)
        {
            refreshCmdLine();
        }

        public void removeUpdate(DocumentEvent e)
        {
            refreshCmdLine();
        }

        public void changedUpdate(DocumentEvent e)
        {
            refreshCmdLine();
        }
	}
    
    /**
     * Model for the protocol list: one column holding an MLProtocolSpec in each row. Rows change
     * only through the Add, Edit and Delete handlers.
     */
    static private class ProtocolTableModel extends DefaultTableModel
    {
        ProtocolTableModel(Object[] columnNames, int rowCount)
        {
            super(columnNames, rowCount);
        }

        ProtocolTableModel(Object[][] data, Object[] columnNames)
        {
            super(data, columnNames);
        }

        /**
         * Reports the runtime class of the first row's value, and JTable looks up its default
         * renderer by this class.
         */
        @SuppressWarnings("unchecked")
        public Class getColumnClass(int columnIndex)
        {
            return getValueAt(0, columnIndex).getClass();
        }

        /**
         * No cell is editable in place; specs are edited only through the protocol dialog.
         */
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
    }

}
