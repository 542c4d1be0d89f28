/*
 * Builds a two-part editor for one database sync model: a grid of table mappings on top and a
 * tabbed set of detail editors below. Selecting a grid row arms a single-shot Swing timer. When it
 * fires, the selected mapping is handed to every detail editor and each one reloads. Edits in a
 * detail editor come back through stateChanged or tableChanged, which repaint the grid row and
 * reload the editors that depend on it; a shared flag stops these cross-updates from echoing.
 * Focus and mouse events record which sub-editor is current, and select-all, help lookup and
 * listener notifications are routed to it. Load, save, backup and restore all do nothing until
 * loadFromMemory has set the loaded flag.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.Dbg;
import com.sybase.util.LabelBar;
import com.sybase.util.SybChangeNotificationListener;
import com.sybase.util.SybListSelectionModel;
import com.sybase.util.SybTabbedPane;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTableReference;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Contains combined Mobilink Mapping Editor.
 */
class MLMappingEditor extends JPanel
                      implements
                                 TableModelListener,
                                 ChangeListener,
                                 SybChangeNotificationListener,
                                 FocusListener,
                                 MouseListener,
                                 ListSelectionListener,
                                 CaretListener,
                                 MLTableMappingEditorEditorListener
{
    // Data members
    //==================================================

    /**
     * A list of listeners.
     */
    private EventListenerList _listeners;

    /**
     * Sync model bo.
     */
    private SyncModelBO _syncModelBO;

    /**
     * Database sync model.
     */
    private DatabaseSyncModel _databaseSyncModel;

    /**
     * Table Mapping Editor Panel.
     */
    private JPanel _tableMappingEditorPanel;

    /**
     * Table Mapping Editor Title Bar.
     */
    private LabelBar _tableMappingEditorTitle;

    /**
     * Table Mapping Editor.
     */
    private MLTableMappingEditor _tableMappingEditor;

    /**
     * Details Tabbed Panel.
     */
    private JPanel _detailsTabbedPanel;

    /**
     * Details Tabbed Title Bar.
     */
    private LabelBar _detailsTabbedTitle;

    /**
     * Details Tabbed Pane.
     */
    private SybTabbedPane _detailsTabbedPane;

    /**
     * Column Mapping Editor.
     */
    private MLColumnMappingEditor _columnMappingEditor;

    /**
     * Download Type Settings Editor.
     */
    private MLDownloadTypeSettingsEditor _downloadTypeSettingsEditor;

    /**
     * Download Deletes Settings Editor.
     */
    private MLDownloadDeletesSettingsEditor _downloadDeletesSettingsEditor;

    /**
     * Download Subset Settings Editor.
     */
    private MLDownloadSubsetSettingsEditor _downloadSubsetSettingsEditor;

    /**
     * Download Delete Subset Settings Editor.
     */
    private MLDownloadDeleteSubsetSettingsEditor _downloadDeleteSubsetSettingsEditor;

    /**
     * Shadow Table Column Selection Editor.
     */
    private MLShadowTableColumnSelectionEditor _shadowTableColumnSelectionEditor;

    /**
     * Conflict Resolution Settings Editor.
     */
    private MLConflictResolutionSettingsEditor _conflictResolutionSettingsEditor;

    /**
     * Status Messages Viewer.
     */
    private MLStatusMessagesViewer _statusMessagesViewer;

    /**
     * Split Pane to put two scroll panes in.
     */
    private JSplitPane _splitPane;

    /**
     * Current editor.
     */
    private byte _currentEditor;

    /**
     * Set to true while table mapping editor model changes are in progress.
     */
    private boolean _isProcessingTableMappingEditorModelChange;

    /**
     * Is this editor loaded.
     */
    private boolean _isLoaded;

    /**
     * Set while a mouse button is pressed, so focus changes do not redefine
     * the current editor.
     */
    private boolean _isMousePressed;

    /**
     * Asynch details panel population timer.
     */
    private Timer _timer;

    /**
     * Currently displayed details.
     */
    private MLTableMappingEditorMapping _currentTableMapping;

    /**
     * New details to display on timer expiry.
     */
    private MLTableMappingEditorMapping _pendingTableMapping;

    /**
     * Column remapper.
     */
    private ColumnRemapper _columnRemapper;

    /**
     * Old schema saved during backup state to memory.
     */
    private DSchema _oldRemoteSchema;

    /**
     * Old mappings saved during backup state to memory.
     */
    private Vector<MLTableMappingEditorMapping> _oldMappings;

    /**
     * Selection backup.
     */
    private int[] _oldSelectedRows;

    // Final data members
    //==================================================

    /**
     * Constant for current editor.
     */
    final static byte TABLE_MAPPING_EDITOR = 0;

    /**
     * Constant for current editor.
     */
    final static byte COLUMN_MAPPING_EDITOR = 1;

    /**
     * Constant for current editor.
     */
    final static byte DOWNLOAD_TYPE_SETTINGS_EDITOR = 2;

    /**
     * Constant for current editor.
     */
    final static byte DOWNLOAD_DELETES_SETTINGS_EDITOR = 3;

    /**
     * Constant for current editor.
     */
    final static byte DOWNLOAD_SUBSET_SETTINGS_EDITOR = 4;

    /**
     * Constant for current editor.
     */
    final static byte DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR = 5;

    /**
     * Constant for current editor.
     */
    final static byte CONFLICT_RESOLUTION_SETTINGS_EDITOR = 6;

    /**
     * Constant for current editor.
     */
    final static byte STATUS_MESSAGES_VIEWER = 7;

    /**
     * Dummy constant.
     */
    final static byte TABLE_MAPPING_HIDDEN = 8;

    /**
     * Constant for tab index.
     */
    final static int TAB_COLUMN_MAPPINGS = 0;

    /**
     * Constant for tab index.
     */
    final static int TAB_DOWNLOAD_TYPE_SETTINGS = 1;

    /**
     * Constant for tab index.
     */
    final static int TAB_DOWNLOAD_DELETES_SETTINGS = 2;

    /**
     * Constant for tab index.
     */
    final static int TAB_DOWNLOAD_SUBSET_SETTINGS = 3;

    /**
     * Constant for tab index.
     */
    final static int TAB_DOWNLOAD_DELETE_SUBSET_SETTINGS = 4;

    /**
     * Constant for tab index.
     */
    final static int TAB_CONFLICT_RESOLUTION_SETTINGS = 5;

    /**
     * Constant for tab index.
     */
    final static int TAB_STATUS_MESSAGES = 6;

    /**
     * Constant for number details tabs.
     */
    final static int DETAILS_TAB_COUNT = TAB_STATUS_MESSAGES + 1;

    /**
     * Constant for default repopulate delay.
     */
    private final static int DETAILS_REPOPULATE_DELAY = 50;

    // Constructors
    //==================================================

    /**
     * Construct the Mobilink Mapping Editor for specified synchronization model.
     *
     * @param syncModelBO The SyncModelBO instance associated with the model.
     */
    MLMappingEditor(final SyncModelBO syncModelBO)
    {
        super();
        // The list is created before _init runs, so callers can add change listeners as soon as
        // the constructor returns. It holds only MLMappingEditorChangeListener entries, which the
        // two fire methods walk.
        _listeners = new EventListenerList();
        // The BO is kept for the grid alone; _init passes it to the table mapping editor but to no
        // detail editor.
        _syncModelBO = syncModelBO;
        // The cast requires the BO's model to be a DatabaseSyncModel. Any other type throws
        // ClassCastException here, before any component is built. _init then hands this same model
        // instance to the grid and to each detail editor.
        _databaseSyncModel = (DatabaseSyncModel)syncModelBO.getSyncModel();
        // _init reads both fields set above, so it must run after them.
        _init();
    }

    /**
     * Initialize the editor.
     *
     */
    private void _init()
    {
        // Table mapping editor panel
        //==================================================

        // Table mapping editor
        _tableMappingEditor = new MLTableMappingEditor(true);
        // Only the grid receives the BO. The detail editors below get only the database sync
        // model.
        _tableMappingEditor.setSyncModelBO(_syncModelBO);
        _tableMappingEditor.setDatabaseSyncModel(_databaseSyncModel);

         // Construct the panel
        _tableMappingEditorPanel = new JPanel();
        _tableMappingEditorPanel.setLayout(new BorderLayout());
        // The editor's scroll pane is placed in the panel, not the bare table. That is why the
        // scroll pane is also registered for mouse events further down, so a press on the pane
        // area counts as a press on the grid.
        _tableMappingEditorPanel.add(_tableMappingEditor.getScrollPane(),
            BorderLayout.CENTER);

        // Table mapping editor title
        _tableMappingEditorTitle = new LabelBar(Support.
            getString("TPNL_TABLE_MAPPINGS"));
        // Both title bars start inactive. The focus, mouse and tab-switch handlers later move the
        // active look between the grid bar and the details bar.
        _tableMappingEditorTitle.setActive(false);
        _tableMappingEditorPanel.add(_tableMappingEditorTitle,
            BorderLayout.NORTH);

        // Details tabbed panel
        //==================================================

        // Details tabbed pane
        _detailsTabbedPane = new SybTabbedPane(JTabbedPane.TOP);
        _detailsTabbedPane.setOpaque(true);

        // Column mappings editor panel
        _detailsTabbedPanel = new JPanel();
        _detailsTabbedPanel.setLayout(new BorderLayout());
        _detailsTabbedPanel.add(_detailsTabbedPane, BorderLayout.CENTER);

        // Details tabbed title
        _detailsTabbedTitle = new LabelBar(Support.getString("TPNL_DETAILS"));
        _detailsTabbedTitle.setActive(false);
        _detailsTabbedPanel.add(_detailsTabbedTitle, BorderLayout.NORTH);

        // Details tabbed editors
        //==================================================

        // Column mappings editor
        _columnMappingEditor = new MLColumnMappingEditor();
        // An empty border with zero insets replaces the scroll pane's default border, so the
        // column grid sits flush inside its tab.
        _columnMappingEditor.getScrollPane().setBorder(new
            EmptyBorder(0, 0, 0, 0));
        _columnMappingEditor.setDatabaseSyncModel(_databaseSyncModel);
        // Tabs are added in the same order as the TAB_* constants, from column mappings at 0 to
        // status at 6. verify, notifyChange, focusGained and tableChanged all index the pane by
        // those constants, so reordering these addTab calls would send validation and focus
        // tracking to the wrong editor.
        _detailsTabbedPane.addTab(Support.getString("TABP_COLUMN_MAPPINGS"),
            _columnMappingEditor.getScrollPane());

        // Download type settings editor
        _downloadTypeSettingsEditor = new MLDownloadTypeSettingsEditor();
        _downloadTypeSettingsEditor.setDatabaseSyncModel(_databaseSyncModel);
        _detailsTabbedPane.addTab(Support.
            getString("TABP_DOWNLOAD_TYPE_SETTINGS"),
            _downloadTypeSettingsEditor);

        // Download deletes settings editor
        _downloadDeletesSettingsEditor = new MLDownloadDeletesSettingsEditor();
        _downloadDeletesSettingsEditor.setDatabaseSyncModel(_databaseSyncModel);
        _detailsTabbedPane.addTab(Support.
            getString("TABP_DOWNLOAD_DELETES_SETTINGS"),
            _downloadDeletesSettingsEditor);

        // Download subset settings editor
        _downloadSubsetSettingsEditor = new MLDownloadSubsetSettingsEditor();
        _downloadSubsetSettingsEditor.setDatabaseSyncModel(_databaseSyncModel);
        _detailsTabbedPane.addTab(Support.
            getString("TABP_DOWNLOAD_SUBSET_SETTINGS"),
            _downloadSubsetSettingsEditor);

        // Download delete subset settings editor
        _downloadDeleteSubsetSettingsEditor = new
            MLDownloadDeleteSubsetSettingsEditor();
        _downloadDeleteSubsetSettingsEditor.setDatabaseSyncModel(_databaseSyncModel);
        _detailsTabbedPane.addTab(Support.
            getString("TABP_DOWNLOAD_DELETE_SUBSET_SETTINGS"),
            _downloadDeleteSubsetSettingsEditor);
        // The shadow-table column selector gets no tab of its own. It is taken from the
        // delete-subset editor's table panel and shown inside that tab, yet this class wires,
        // loads, saves and verifies it as a separate editor.
        _shadowTableColumnSelectionEditor = _downloadDeleteSubsetSettingsEditor.getTablePanel();
        _shadowTableColumnSelectionEditor.setDatabaseSyncModel(_databaseSyncModel);

        // Conflict resolution settings editor
        _conflictResolutionSettingsEditor = new
            MLConflictResolutionSettingsEditor();
        _conflictResolutionSettingsEditor.setDatabaseSyncModel(_databaseSyncModel);
        _detailsTabbedPane.addTab(Support.
            getString("TABP_CONFLICT_RESOLUTION_SETTINGS"),
            _conflictResolutionSettingsEditor);

        // Status messages viewer
        _statusMessagesViewer = new MLStatusMessagesViewer();
        _statusMessagesViewer.setDatabaseSyncModel(_databaseSyncModel);
        _detailsTabbedPane.addTab(Support.
            getString("TABP_STATUS"),
            _statusMessagesViewer);

        // Current editor
        //==================================================

        // Construct the split pane
        _splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                    _tableMappingEditorPanel,
                                    _detailsTabbedPanel);

        // Set the layout
        setLayout(new BorderLayout());
        // The split pane fills the whole panel, with the grid above the divider and the details
        // below.
        add(_splitPane, BorderLayout.CENTER);

        // Set the current editor
        _currentEditor = TABLE_MAPPING_EDITOR;
        // With the grid as the starting current editor, the whole details side begins disabled.
        // _populateDetailsTabbedPane later enables the details panel and tabbed pane only when a
        // shown mapping has a consolidated table.
        _detailsTabbedPanel.setEnabled(false);
        _columnMappingEditor.setEnabled(false);
        _downloadTypeSettingsEditor.setEnabled(false);
        _downloadDeletesSettingsEditor.setEnabled(false);
        _downloadSubsetSettingsEditor.setEnabled(false);
        _downloadDeleteSubsetSettingsEditor.setEnabled(false);
        _shadowTableColumnSelectionEditor.setEnabled(false);
        _conflictResolutionSettingsEditor.setEnabled(false);
        _statusMessagesViewer.setEnabled(false);

         // Init the timer
        _timer = new Timer(DETAILS_REPOPULATE_DELAY, new ActionListener()
            {
                // A Swing timer fires on the event dispatch thread, so the detail editors reload
                // on the same thread as the selection events that armed it.
                public void actionPerformed(ActionEvent event)
                {
                    // Passing false lets the reload be skipped when the timer fires for the
                    // mapping that is already shown.
                    _populateDetailsTabbedPane(false);
                }
            });
        // The timer runs once per start. _asynchPopulateDetailsTabbedPane stops and restarts it on
        // every grid selection change, so a burst of changes within the 50 ms delay produces one
        // reload, for the last selection only.
        _timer.setRepeats(false);

        // Init the column remapper
        _columnRemapper = new ColumnRemapper();

        // Register to listen for editor changes
        //==================================================

        _tableMappingEditor.getModel().addTableModelListener(this);
        ((SybListSelectionModel)_tableMappingEditor.getSelectionModel()).
            addChangeNotificationListener(this);
        // Focus and mouse listeners go on the grid, its scroll pane and its popup menu button. The
        // handlers map a PopupMenuButton source to its parent table, so using the button counts as
        // using the grid.
        _tableMappingEditor.addFocusListener(this);
        _tableMappingEditor.addMouseListener(this);
        _tableMappingEditor.getScrollPane().addMouseListener(this);
        _tableMappingEditor.getSelectionModel().addListSelectionListener(this);
        // This registration delivers the editing callbacks. editingCommitting uses it to flush the
        // detail editors before the grid commits a row edit.
        _tableMappingEditor.addTableMappingEditorEditorListener(this);
        _tableMappingEditor.getMenuButton().addMouseListener(this);
        _tableMappingEditor.getMenuButton().addFocusListener(this);

        // The tabbed pane's change notifications arrive in notifyChange on tab switches, where the
        // result of verify for the newly selected tab is returned.
        _detailsTabbedPane.addChangeNotificationListener(this);
        _detailsTabbedPane.addFocusListener(this);

        // Edits in the column-mapping grid reach tableChanged's second branch, which repaints the
        // selected table-mapping row and rebuilds the status messages.
        _columnMappingEditor.getModel().addTableModelListener(this);
        _columnMappingEditor.addFocusListener(this);
        _columnMappingEditor.addMouseListener(this);
        _columnMappingEditor.getScrollPane().addMouseListener(this);
        _columnMappingEditor.getSelectionModel().addListSelectionListener(this);
        _columnMappingEditor.getMenuButton().addMouseListener(this);
        _columnMappingEditor.getMenuButton().addFocusListener(this);

        // Each settings editor reports edits through stateChanged. Its focusable fields are
        // registered so focusGained can tell which editor holds focus, and its free-text fields
        // also get caret listeners so caretUpdate can refresh menu state.
        _downloadTypeSettingsEditor.addChangeListener(this);
        _downloadTypeSettingsEditor.getDownloadTypeComboBox().addFocusListener(this);
        _downloadTypeSettingsEditor.getTimestampColumnTextField().addFocusListener(this);
        _downloadTypeSettingsEditor.getTimestampColumnTextField().addCaretListener(this);
        _downloadTypeSettingsEditor.getTimestampColumnRadioButton().addFocusListener(this);
        _downloadTypeSettingsEditor.getTimestampUseColumnDefaultCheckBox().addFocusListener(this);
        _downloadTypeSettingsEditor.getTimestampShadowRadioButton().addFocusListener(this);

        _downloadDeletesSettingsEditor.addChangeListener(this);
        _downloadDeletesSettingsEditor.getDownloadDeletesCheckBox().addFocusListener(this);
        _downloadDeletesSettingsEditor.getShadowTablesRadioButton().addFocusListener(this);
        _downloadDeletesSettingsEditor.getTimestampColumnTextField().addFocusListener(this);
        _downloadDeletesSettingsEditor.getTimestampColumnTextField().addCaretListener(this);
        _downloadDeletesSettingsEditor.getLogicalDeletesRadioButton().addFocusListener(this);
        _downloadDeletesSettingsEditor.getLogicalColumnTextField().addFocusListener(this);
        _downloadDeletesSettingsEditor.getLogicalColumnTextField().addCaretListener(this);
        _downloadDeletesSettingsEditor.getLogicalDeletedValueTextField().addFocusListener(this);
        _downloadDeletesSettingsEditor.getLogicalDeletedValueTextField().addCaretListener(this);
        _downloadDeletesSettingsEditor.getLogicalNonDeletedValueTextField().addFocusListener(this);
        _downloadDeletesSettingsEditor.getLogicalNonDeletedValueTextField().addCaretListener(this);

        _downloadSubsetSettingsEditor.addChangeListener(this);
        _downloadSubsetSettingsEditor.getDownloadSubsetComboBox().addFocusListener(this);
        _downloadSubsetSettingsEditor.getSameTableRadioButton().addFocusListener(this);
        _downloadSubsetSettingsEditor.getSameTableColumnComboBox().addFocusListener(this);
        _downloadSubsetSettingsEditor.getJoinedTableRadioButton().addFocusListener(this);
        _downloadSubsetSettingsEditor.getJoinedTableComboBox().addFocusListener(this);
        _downloadSubsetSettingsEditor.getJoinedTableColumnComboBox().addFocusListener(this);
        _downloadSubsetSettingsEditor.getJoinedTableConditionLeftComboBox().addFocusListener(this);
        _downloadSubsetSettingsEditor.getJoinedTableConditionRightComboBox().addFocusListener(this);
        _downloadSubsetSettingsEditor.getCustomTablesTextField().addFocusListener(this);
        _downloadSubsetSettingsEditor.getCustomTablesTextField().addCaretListener(this);
        _downloadSubsetSettingsEditor.getCustomExpressionEditor().addFocusListener(this);
        _downloadSubsetSettingsEditor.getCustomExpressionEditor().addCaretListener(this);

        _downloadDeleteSubsetSettingsEditor.addChangeListener(this);
        _downloadDeleteSubsetSettingsEditor.getDeleteSubsetComboBox().addFocusListener(this);
        _downloadDeleteSubsetSettingsEditor.getCustomTablesTextField().addFocusListener(this);
        _downloadDeleteSubsetSettingsEditor.getCustomTablesTextField().addCaretListener(this);
        _downloadDeleteSubsetSettingsEditor.getCustomExpressionEditor().addFocusListener(this);
        _downloadDeleteSubsetSettingsEditor.getCustomExpressionEditor().addCaretListener(this);

        // The shadow-table selector is registered as a change source too, but stateChanged reacts
        // only to the five settings editors it names, so its events pass through that method
        // without effect.
        _shadowTableColumnSelectionEditor.addChangeListener(this);
        _shadowTableColumnSelectionEditor.getCheckTable().addFocusListener(this);

        _conflictResolutionSettingsEditor.addChangeListener(this);
        _conflictResolutionSettingsEditor.getConflictDetectionComboBox().addFocusListener(this);
        _conflictResolutionSettingsEditor.getConflictResolutionComboBox().addFocusListener(this);
        _conflictResolutionSettingsEditor.getTimestampColumnComboBox().addFocusListener(this);

        // For the status viewer, only focus on its messages table is tracked; the mouse handlers
        // have no branch for it.
        _statusMessagesViewer.getMessagesTable().addFocusListener(this);

        // Register to resize model along with tree
        //==================================================

        _columnRemapper.register(_tableMappingEditor, _columnMappingEditor);
    }

    /**
     * Destroys the Mobilink Mapping Editor.
     */
    public void destroy()
    {
        // Remove resize listener
        _columnRemapper.unregister(_tableMappingEditor);

        // Unregister from listening for editor changes
        _tableMappingEditor.getModel().removeTableModelListener(this);
        ((SybListSelectionModel)_tableMappingEditor.getSelectionModel()).
            removeChangeNotificationListener(this);
        // Each removal here mirrors an addition in _init one for one. This ensures the sub-editors
        // stop calling back into this object before they are destroyed further down.
        _tableMappingEditor.removeFocusListener(this);
        _tableMappingEditor.removeMouseListener(this);
        _tableMappingEditor.getScrollPane().removeMouseListener(this);
        _tableMappingEditor.getSelectionModel().removeListSelectionListener(
            this);
        _tableMappingEditor.removeTableMappingEditorEditorListener (this);
        _tableMappingEditor.getMenuButton().removeMouseListener(this);
        _tableMappingEditor.getMenuButton().removeFocusListener(this);

        _detailsTabbedPane.removeChangeNotificationListener(this);
        _detailsTabbedPane.removeFocusListener(this);

        _columnMappingEditor.getModel().removeTableModelListener(this);
        _columnMappingEditor.removeFocusListener(this);
        _columnMappingEditor.removeMouseListener(this);
        _columnMappingEditor.getScrollPane().removeMouseListener(this);
        _columnMappingEditor.getSelectionModel().removeListSelectionListener(
            this);
        _columnMappingEditor.getMenuButton().removeMouseListener(this);
        _columnMappingEditor.getMenuButton().removeFocusListener(this);

        _downloadTypeSettingsEditor.removeChangeListener(this);
        _downloadTypeSettingsEditor.getDownloadTypeComboBox().removeFocusListener(this);
        _downloadTypeSettingsEditor.getTimestampColumnTextField().removeFocusListener(this);
        _downloadTypeSettingsEditor.getTimestampColumnTextField().removeCaretListener(this);
        _downloadTypeSettingsEditor.getTimestampColumnRadioButton().removeFocusListener(this);
        _downloadTypeSettingsEditor.getTimestampUseColumnDefaultCheckBox().removeFocusListener(this);
        _downloadTypeSettingsEditor.getTimestampShadowRadioButton().removeFocusListener(this);

        _downloadDeletesSettingsEditor.removeChangeListener(this);
        _downloadDeletesSettingsEditor.getDownloadDeletesCheckBox().removeFocusListener(this);
        _downloadDeletesSettingsEditor.getShadowTablesRadioButton().removeFocusListener(this);
        _downloadDeletesSettingsEditor.getTimestampColumnTextField().removeFocusListener(this);
        _downloadDeletesSettingsEditor.getTimestampColumnTextField().removeCaretListener(this);
        _downloadDeletesSettingsEditor.getLogicalDeletesRadioButton().removeFocusListener(this);
        _downloadDeletesSettingsEditor.getLogicalColumnTextField().removeFocusListener(this);
        _downloadDeletesSettingsEditor.getLogicalColumnTextField().removeCaretListener(this);
        _downloadDeletesSettingsEditor.getLogicalDeletedValueTextField().removeFocusListener(this);
        _downloadDeletesSettingsEditor.getLogicalDeletedValueTextField().removeCaretListener(this);
        _downloadDeletesSettingsEditor.getLogicalNonDeletedValueTextField().removeFocusListener(this);
        _downloadDeletesSettingsEditor.getLogicalNonDeletedValueTextField().removeCaretListener(this);

        _downloadSubsetSettingsEditor.removeChangeListener(this);
        _downloadSubsetSettingsEditor.getDownloadSubsetComboBox().removeFocusListener(this);
        _downloadSubsetSettingsEditor.getSameTableRadioButton().removeFocusListener(this);
        _downloadSubsetSettingsEditor.getSameTableColumnComboBox().removeFocusListener(this);
        _downloadSubsetSettingsEditor.getJoinedTableRadioButton().removeFocusListener(this);
        _downloadSubsetSettingsEditor.getJoinedTableComboBox().removeFocusListener(this);
        _downloadSubsetSettingsEditor.getJoinedTableColumnComboBox().removeFocusListener(this);
        _downloadSubsetSettingsEditor.getJoinedTableConditionLeftComboBox().removeFocusListener(this);
        _downloadSubsetSettingsEditor.getJoinedTableConditionRightComboBox().removeFocusListener(this);
        _downloadSubsetSettingsEditor.getCustomTablesTextField().removeFocusListener(this);
        _downloadSubsetSettingsEditor.getCustomTablesTextField().removeCaretListener(this);
        _downloadSubsetSettingsEditor.getCustomExpressionEditor().removeFocusListener(this);
        _downloadSubsetSettingsEditor.getCustomExpressionEditor().removeCaretListener(this);

        _downloadDeleteSubsetSettingsEditor.removeChangeListener(this);
        _downloadDeleteSubsetSettingsEditor.getDeleteSubsetComboBox().removeFocusListener(this);
        _downloadDeleteSubsetSettingsEditor.getCustomTablesTextField().removeFocusListener(this);
        _downloadDeleteSubsetSettingsEditor.getCustomTablesTextField().removeCaretListener(this);
        _downloadDeleteSubsetSettingsEditor.getCustomExpressionEditor().removeFocusListener(this);
        _downloadDeleteSubsetSettingsEditor.getCustomExpressionEditor().removeCaretListener(this);

        _shadowTableColumnSelectionEditor.removeChangeListener(this);
        _shadowTableColumnSelectionEditor.getCheckTable().removeFocusListener(this);

        _conflictResolutionSettingsEditor.removeChangeListener(this);
        _conflictResolutionSettingsEditor.getConflictDetectionComboBox().removeFocusListener(this);
        _conflictResolutionSettingsEditor.getConflictResolutionComboBox().removeFocusListener(this);
        _conflictResolutionSettingsEditor.getTimestampColumnComboBox().removeFocusListener(this);

        _statusMessagesViewer.getMessagesTable().removeFocusListener(this);

        // Destroy the editors
        if (_tableMappingEditor != null)
        {
            // Sub-editors are destroyed only after every listener has been unhooked. The
            // shadow-table selector, which was taken from the delete-subset editor, gets no
            // destroy call of its own here.
            _tableMappingEditor.destroy();
        }

        if (_columnMappingEditor != null)
        {
            _columnMappingEditor.destroy();
        }

        if (_downloadTypeSettingsEditor != null)
        {
            _downloadTypeSettingsEditor.destroy();
        }

        if (_downloadDeletesSettingsEditor != null)
        {
            _downloadDeletesSettingsEditor.destroy();
        }

        if (_downloadSubsetSettingsEditor != null)
        {
            _downloadSubsetSettingsEditor.destroy();
        }

        if (_downloadDeleteSubsetSettingsEditor != null)
        {
            _downloadDeleteSubsetSettingsEditor.destroy();
        }

        if (_conflictResolutionSettingsEditor != null)
        {
            _conflictResolutionSettingsEditor.destroy();
        }

        if (_statusMessagesViewer != null)
        {
            _statusMessagesViewer.destroy();
        }

        // Stop the timer
        if (_timer != null && _timer.isRunning())
        {
            // Stopping a running timer keeps a pending fire from calling
            // _populateDetailsTabbedPane on the editor fields that are nulled just below.
            _timer.stop();
        }

        // Help the gc
        _listeners = null;
        // Nulling the references lets the panels and the model be collected even if this panel
        // stays reachable. Most methods of the class dereference these fields afterwards, so they
        // cannot be called after destroy. focusGained alone tests _tableMappingEditor for null, so
        // a late focus event is ignored.
        _syncModelBO = null;
        _databaseSyncModel = null;
        _tableMappingEditorTitle = null;
        _tableMappingEditorPanel = null;
        _tableMappingEditor = null;
        _detailsTabbedPanel = null;
        _detailsTabbedTitle = null;
        _detailsTabbedPane = null;
        _columnMappingEditor = null;
        _downloadTypeSettingsEditor = null;
        _downloadDeletesSettingsEditor = null;
        _downloadSubsetSettingsEditor = null;
        _downloadDeleteSubsetSettingsEditor = null;
        _shadowTableColumnSelectionEditor = null;
        _conflictResolutionSettingsEditor = null;
        _statusMessagesViewer = null;
        _splitPane = null;
        _timer = null;
        _currentTableMapping = null;
        _pendingTableMapping = null;
    }

    /**
     * Get the sync model bo.
     *
     * @return SyncModelBO
     */
    SyncModelBO getSyncModelBO()
    {
        return _syncModelBO;
    }

    /**
     * Get the Database Sync Model.
     *
     * @return DatabaseSyncModel
     */
    DatabaseSyncModel getDatabaseSyncModel()
    {
        return _databaseSyncModel;
    }

    /**
     * Get the table mapping editor.
     *
     * @return MLTableMappingEditor
     */
    MLTableMappingEditor getTableMappingEditor()
    {
        return _tableMappingEditor;
    }

    /**
     * Get the details tabbed pane.
     *
     * @return JTabbedPane
     */
    JTabbedPane getDetailsTabbedPane()
    {
        // The pane is returned typed as JTabbedPane. The field is a SybTabbedPane, whose change
        // notifications this class listens to.
        return _detailsTabbedPane;
    }

    /**
     * Get the mapping editor.
     *
     * @return MLColumnMappingEditor
     */
    MLColumnMappingEditor getColumnMappingEditor()
    {
        return _columnMappingEditor;
    }

    /**
     * Get the download type settings editor.
     *
     * @return MLDownloadTypeSettingsEditor
     */
    MLDownloadTypeSettingsEditor getDownloadTypeSettingsEditor()
    {
        return _downloadTypeSettingsEditor;
    }

    /**
     * Get the download deletes settings editor.
     *
     * @return MLDownloadDeletesSettingsEditor
     */
    MLDownloadDeletesSettingsEditor getDownloadDeletesSettingsEditor()
    {
        return _downloadDeletesSettingsEditor;
    }

    /**
     * Get the download subset settings editor.
     *
     * @return MLDownloadSubsetSettingsEditor
     */
    MLDownloadSubsetSettingsEditor getDownloadSubsetSettingsEditor()
    {
        return _downloadSubsetSettingsEditor;
    }

    /**
     * Get the download delete subset settings editor.
     *
     * @return MLDownloadDeleteSubsetSettingsEditor
     */
    MLDownloadDeleteSubsetSettingsEditor getDownloadDeleteSubsetSettingsEditor()
    {
        return _downloadDeleteSubsetSettingsEditor;
    }

    /**
     * Get the shadow table column selection editor.
     *
     * @return MLShadowTableColumnSelectionEditor
     */
    MLShadowTableColumnSelectionEditor getShadowTableColumnSelectionEditor()
    {
        // This is the selector taken from the delete-subset editor's table panel in _init, not a
        // separately built component.
        return _shadowTableColumnSelectionEditor;
    }

    /**
     * Get the conflict resolution settings editor.
     *
     * @return MLConflictResolutionSettingsEditor
     */
    MLConflictResolutionSettingsEditor getConflictResolutionSettingsEditor()
    {
        return _conflictResolutionSettingsEditor;
    }

    /**
     * Gets the status messages viewer.
     *
     * @return MLStatusMessagesViewer
     */
    MLStatusMessagesViewer getStatusMessagesViewer()
    {
        return _statusMessagesViewer;
    }

    /**
     * Gets the split pane.
     *
     * @return JSplitPane
     */
    JSplitPane getSplitPane()
    {
        return _splitPane;
    }

    /**
     * Returns type of current editor.
     *
     * @return  byte Type of the current editor
     */
    byte getCurrentEditor()
    {
        // The value is one of the byte constants from TABLE_MAPPING_EDITOR (0) to
        // STATUS_MESSAGES_VIEWER (7), as set by the focus and mouse handlers or by
        // setCurrentEditor.
        return _currentEditor;
    }

    /**
     * Set type of current editor.
     *
     * @param   editor byte
     */
    void setCurrentEditor(final byte editor)
    {
        // No range check is made and no change event is fired here, unlike the focus and mouse
        // handlers. A value such as TABLE_MAPPING_HIDDEN (8) is accepted, and it later makes
        // getHelpConstant throw and the selection commands do nothing.
        _currentEditor = editor;
    }

    /**
     * Gets the loaded indicator.
     *
     * @return boolean true if is loaded, false otherwise.
     */
    boolean isLoaded()
    {
        return _isLoaded;
    }

    /**
     * Set the loaded indicator.
     *
     * @param loaded true if is loaded, false otherwise.
     */
    void setLoaded(final boolean loaded)
    {
        // Setting false lets the next loadFromMemory reload the grid. Setting true turns
        // loadFromMemory into a no-op and lets save, backup and restore proceed.
        _isLoaded = loaded;
    }

    /**
     * Gets the modified indicator.
     *
     * @return boolean true if is modified, false otherwise.
     */
    boolean isModified()
    {
        // Before a load nothing can have been edited, so false is returned without touching the
        // editors, whose models may still be empty.
        if (!_isLoaded)
        {
            return false;
        }

        // Only the grid and the column-mapping editor are consulted. No modified state is read
        // from the settings editors here.
        return _tableMappingEditor.isModified() ||
               _columnMappingEditor.isModified();
    }

    /**
     * Sets the modified indicator to specified value.
     *
     * @param clear value of the modified indicator.
     */
    void clearModified(final boolean clear)
    {
        if (!_isLoaded)
        {
            return;
        }

        // The argument is passed only to the grid. The column-mapping editor's clear takes no
        // argument and runs whatever the value is.
        _tableMappingEditor.clearModified(clear);
        _columnMappingEditor.clearModified();
    }

    /**
     * Load the Mapping Editor from the Model.
     */
    void loadFromMemory()
    {
        // Result is already loaded
        if (_isLoaded)
        {
            return;
        }

        // Load the table mappings editor
        _isProcessingTableMappingEditorModelChange = true;
        // The flag is raised around the load so the model events the grid fires while filling are
        // dropped by tableChanged. This avoids switching tabs or reloading details mid-load. If
        // the load throws, the flag stays set and tableChanged keeps ignoring events.
        _tableMappingEditor.loadFromMemory();
        _isProcessingTableMappingEditorModelChange = false;

        // Mark array as loaded
        _isLoaded = true;
    }

    /**
     * Save the Mapping Editor to the Model.
     */
    void saveToMemory()
    {
        // There is nothing to save
        if (!_isLoaded)
        {
            return;
        }

        // The grid saves first, then each detail editor, including the shadow-table selector. Each
        // detail editor acts on whichever mapping _populateDetailsTabbedPane last set on it; that
        // is null when no single row has been shown.
        _tableMappingEditor.saveToMemory();
        _columnMappingEditor.saveToMemory();
        _downloadTypeSettingsEditor.saveToMemory();
        _downloadDeletesSettingsEditor.saveToMemory();
        _downloadSubsetSettingsEditor.saveToMemory();
        _downloadDeleteSubsetSettingsEditor.saveToMemory();
        _shadowTableColumnSelectionEditor.saveToMemory();
        _conflictResolutionSettingsEditor.saveToMemory();
        _statusMessagesViewer.saveToMemory();
    }

    /**
     * Backup state to memory.
     */
    void backupStateToMemory()
    {
        // There is nothing to save
        if (!_isLoaded)
        {
            // An unloaded editor has no grid rows or selection worth backing up, and the fields
            // from any earlier backup are left untouched.
            return;
        }

        // Save

        // Schema
        _oldRemoteSchema = _databaseSyncModel.getASARemoteSchema();

        // Mappings
        MLTableMappingEditorTableModel tableModel =
            (MLTableMappingEditorTableModel)_tableMappingEditor.getModel();
        _oldMappings = new Vector<MLTableMappingEditorMapping>();
        // Rows are walked in model order, so each entry in the backup keeps the row index that the
        // saved selection refers to.
        for (MLTableMappingEditorMapping mapping : tableModel.getDataVector())
        {
            // Each row goes into a fresh vector through mapping.copy(), so the backup does not
            // share the model's own vector. The schema above is kept as the reference the model
            // returned.
            _oldMappings.add(mapping.copy());
        }

        // Selection
        _oldSelectedRows =  _tableMappingEditor.getSelectedRows();
    }

    /**
     * Save remote schema deletions to memory.
     */
    void saveRemoteSchemaDeletionsToMemory()
    {
        // There is nothing to save
        if (!_isLoaded)
        {
            // With nothing loaded there are no mappings to prune. Otherwise the selection is
            // cleared first, so any cell edit ends and, if a row was selected, valueChanged
            // re-arms the timer with no pending mapping before the grid drops deleted mappings.
            return;
        }

        // Force exit in current cell
        _tableMappingEditor.clearSelection();

        // Kill deleted mappings
        _tableMappingEditor.saveRemoteSchemaDeletionsToMemory();
    }

    /**
     * Restore backed up state from memory.
     */
    void restoreStateFromMemory()
    {
        // There is nothing to restore
        if (!_isLoaded)
        {
            // Restoring requires a prior backupStateToMemory since loading. Without it, the
            // schema, the mappings and the row array are null, and the selection loop fails on the
            // null array.
            return;
        }

        // Restore

        // Schema
        _databaseSyncModel.setASARemoteSchema(_oldRemoteSchema);

        // Mappings
        MLTableMappingEditorTableModel tableModel =
            (MLTableMappingEditorTableModel)_tableMappingEditor.getModel();
        // The backed-up vector itself becomes the model's data, along with the schema reference
        // restored just above.
        tableModel.setDataVector(_oldMappings);

        // Selection
        for (int selectedRow : _oldSelectedRows)
        {
            // Each saved index is added as a one-row interval to whatever selection already
            // exists. For example, a saved {1, 4} selects rows 1 and 4, assuming the restored rows
            // keep their backed-up order.
            _tableMappingEditor.addRowSelectionInterval(selectedRow, selectedRow);
        }
    }

    /**
     * Verification routine.
     *
     * @return true if all is valid in current editor; false otherwise.
     */
    boolean verify()
    {
        boolean valid;

        // Only the tab now showing is checked; the editors on the other tabs are not consulted.
        // Column mappings, and any index outside 0–6 such as -1 with no tab selected, count as
        // valid.
        switch (_detailsTabbedPane.getSelectedIndex())
        {
            case TAB_COLUMN_MAPPINGS:
                // TODO: Maybe have the name validation active
                valid = true;
                break;

            case TAB_DOWNLOAD_TYPE_SETTINGS:
                valid = _downloadTypeSettingsEditor.verify();
                break;

            case TAB_DOWNLOAD_DELETES_SETTINGS:
                valid = _downloadDeletesSettingsEditor.verify();
                break;

            case TAB_DOWNLOAD_SUBSET_SETTINGS:
                valid = _downloadSubsetSettingsEditor.verify();
                break;

            case TAB_DOWNLOAD_DELETE_SUBSET_SETTINGS:
                // The delete-subset tab also hosts the shadow-table selector, so both must pass.
                // Because && short-circuits, the selector is not checked when the delete-subset
                // editor already fails.
                valid = _downloadDeleteSubsetSettingsEditor.verify() &&
                    _shadowTableColumnSelectionEditor.verify();
                break;

            case TAB_CONFLICT_RESOLUTION_SETTINGS:
                valid = _conflictResolutionSettingsEditor.verify();
                break;

            case TAB_STATUS_MESSAGES:
                valid = _statusMessagesViewer.verify();
                break;

            default:
                valid = true;
                break;
        }

        return valid;
    }

    /**
     * Public interface for Select All.
     */
    public void selectAllItems()
    {
        // The dispatch is on _currentEditor, the editor last chosen by focus or mouse, not on the
        // visible tab. The three download settings editors take no action, so the command does
        // nothing while one of them is current.
        switch (_currentEditor)
        {
            case TABLE_MAPPING_EDITOR:
                _tableMappingEditor.selectAllItems();
                break;

            case COLUMN_MAPPING_EDITOR:
                _columnMappingEditor.selectAllItems();
                break;

            case DOWNLOAD_TYPE_SETTINGS_EDITOR:
                // TODO: allow text selection
                break;

            case DOWNLOAD_DELETES_SETTINGS_EDITOR:
                // TODO: allow text selection
                break;

            case DOWNLOAD_SUBSET_SETTINGS_EDITOR:
                // TODO: allow text selection
                break;

            case DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR:
                // In the delete-subset tab, the selector's rows are selected only when
                // getFocusedComponent on the delete-subset editor returns null.
                if (_downloadDeleteSubsetSettingsEditor.getFocusedComponent() == null)
                {
                    _shadowTableColumnSelectionEditor.selectAllItems();
                }
                break;

            case CONFLICT_RESOLUTION_SETTINGS_EDITOR:
                _conflictResolutionSettingsEditor.selectAllItems();
                break;

            case STATUS_MESSAGES_VIEWER:
                _statusMessagesViewer.selectAllItems();
                break;

            default:
                break;
        }
    }

    /**
     * Public interface for Deselect All.
     */
    public void deselectAllItems()
    {
        // This follows selectAllItems case for case, including the focused-component test for the
        // delete-subset tab, so the two switches must be changed together.
        switch (_currentEditor)
        {
            case TABLE_MAPPING_EDITOR:
                _tableMappingEditor.deselectAllItems();
                break;

            case COLUMN_MAPPING_EDITOR:
                _columnMappingEditor.deselectAllItems();
                break;

            case DOWNLOAD_TYPE_SETTINGS_EDITOR:
                // TODO: allow text deselection
                break;

            case DOWNLOAD_DELETES_SETTINGS_EDITOR:
                // TODO: allow text deselection
                break;

            case DOWNLOAD_SUBSET_SETTINGS_EDITOR:
                // TODO: allow text deselection
                break;

            case DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR:
                if (_downloadDeleteSubsetSettingsEditor.getFocusedComponent() == null)
                {
                    _shadowTableColumnSelectionEditor.deselectAllItems();
                }
                break;

            case CONFLICT_RESOLUTION_SETTINGS_EDITOR:
                _conflictResolutionSettingsEditor.deselectAllItems();
                break;

            case STATUS_MESSAGES_VIEWER:
                _statusMessagesViewer.deselectAllItems();
                break;

            default:
                break;
        }
    }

    /**
     * Public interface for Invert Select.
     */
    public void invertSelectedItems()
    {
        // The same routing again, with the same three download editors left inert and the same
        // focused-component test guarding the shadow-table selector.
        switch (_currentEditor)
        {
            case TABLE_MAPPING_EDITOR:
                _tableMappingEditor.invertSelectedItems();
                break;

            case COLUMN_MAPPING_EDITOR:
                _columnMappingEditor.invertSelectedItems();
                break;

            case DOWNLOAD_TYPE_SETTINGS_EDITOR:
                // TODO: allow text selection invert
                break;

            case DOWNLOAD_DELETES_SETTINGS_EDITOR:
                // TODO: allow text selection invert
                break;

            case DOWNLOAD_SUBSET_SETTINGS_EDITOR:
                // TODO: allow text selection invert
                break;

            case DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR:
                if (_downloadDeleteSubsetSettingsEditor.getFocusedComponent() == null)
                {
                    _shadowTableColumnSelectionEditor.invertSelectedItems();
                }
                break;

            case CONFLICT_RESOLUTION_SETTINGS_EDITOR:
                _conflictResolutionSettingsEditor.invertSelectedItems();
                break;

            case STATUS_MESSAGES_VIEWER:
                _statusMessagesViewer.invertSelectedItems();
                break;

            default:
                break;
        }
    }

    /**
     * Gets current editor's help constant.  This method is used for
     * getting context sensitive help.
     *
     * @return String
     */
    public String getHelpConstant()
    {
        String helpConstant;

        // Each editor constant from 0 to 7 maps to its own help key. Any other value, for example
        // TABLE_MAPPING_HIDDEN (8) set through setCurrentEditor, reaches the default branch and
        // throws AssertionError instead of returning null.
        switch (_currentEditor)
        {
            case TABLE_MAPPING_EDITOR:
                helpConstant = "HELP_ML_TABLE_MAPPING_EDITOR";
                break;

            case COLUMN_MAPPING_EDITOR:
                helpConstant = "HELP_ML_COLUMN_MAPPING_EDITOR";
                break;

            case DOWNLOAD_TYPE_SETTINGS_EDITOR:
                helpConstant = "HELP_ML_DOWNLOAD_TYPE_SETTINGS_EDITOR";
                break;

            case DOWNLOAD_DELETES_SETTINGS_EDITOR:
                helpConstant = "HELP_ML_DOWNLOAD_DELETES_SETTINGS_EDITOR";
                break;

            case DOWNLOAD_SUBSET_SETTINGS_EDITOR:
                helpConstant = "HELP_ML_DOWNLOAD_SUBSET_SETTINGS_EDITOR";
                break;

            case DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR:
                helpConstant = "HELP_ML_DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR";
                break;

            case CONFLICT_RESOLUTION_SETTINGS_EDITOR:
                helpConstant = "HELP_ML_CONFLICT_RESOLUTION_SETTINGS_EDITOR";
                break;

            case STATUS_MESSAGES_VIEWER:
                helpConstant = "HELP_ML_STATUS_MESSAGES_VIEWER";
                break;

            default:
                throw new AssertionError("Unexpected current editor: " +
                    _currentEditor);
        }

        return helpConstant;
    }

    /**
     * Add a change listener.
     */
    void addChangeListener(final MLMappingEditorChangeListener changeListener)
    {
        // Listeners are stored under the MLMappingEditorChangeListener class key, which is the key
        // the two fire methods compare against.
        _listeners.add(MLMappingEditorChangeListener.class, changeListener);
    }

    /**
     * Remove a change listener.
     */
    void removeChangeListener(final MLMappingEditorChangeListener changeListener)
    {
        // Removal uses the same class key as registration, so a listener is removed only if it was
        // added through addChangeListener.
        _listeners.remove(MLMappingEditorChangeListener.class, changeListener);
    }

    /**
     * Notifies registered <code>MLMappingEditorChangeListener</code>s that the
     * current editor has changed.
     *
     * @see MLMappingEditorChangeListener#currentEditorChanged
     * @see javax.swing.event.EventListenerList
     */
    protected void fireMappingEditorCurrentEditorChanged()
    {
        // Process the listeners last to first, notifying those that are
        // interested in this event.
        Object[] listeners = _listeners.getListenerList();
        // EventListenerList keeps class and listener in alternating slots. The loop therefore
        // starts at length - 2 and steps back by two: with three listeners the array has 6 slots
        // and i visits 4, 2, 0, so the last listener added is called first. The event is created
        // lazily, once, and only if a matching listener exists.
        ChangeEvent changeEvent = null;
        for (int i = listeners.length - 2; i >= 0; i = i - 2)
        {
            // The class entry at i is compared by identity; the listener itself sits at i + 1.
            if (listeners[i] == MLMappingEditorChangeListener.class)
            {
                if (changeEvent == null)
                {
                    changeEvent = new ChangeEvent(this);
                }

                ((MLMappingEditorChangeListener)listeners[i + 1]).
                    currentEditorChanged(changeEvent);
            }
        }
    }

    /**
     * Notifies registered <code>MLMappingEditorChangeListener</code>s that
     * menu state may have changed.
     *
     * @see MLMappingEditorChangeListener#menuStateChanged
     * @see javax.swing.event.EventListenerList
     */
    protected void fireMappingEditorMenuStateChanged()
    {
        // Process the listeners last to first, notifying those that are
        // interested in this event.
        Object[] listeners = _listeners.getListenerList();
        // This uses the same reverse pairwise walk as the current-editor notification, and one
        // shared ChangeEvent goes to every matching listener's menuStateChanged.
        ChangeEvent changeEvent = null;
        for (int i = listeners.length - 2; i >= 0; i = i - 2)
        {
            if (listeners[i] == MLMappingEditorChangeListener.class)
            {
                if (changeEvent == null)
                {
                    changeEvent = new ChangeEvent(this);
                }

                ((MLMappingEditorChangeListener)listeners[i + 1]).
                    menuStateChanged(changeEvent);
            }
        }
    }

    /**
     * Responds to events from the table mapping editor table model.
     *
     * @param event The event.
     */
    public void tableChanged(final TableModelEvent event)
    {
        // Two model sources are handled here: the grid's model and the column-mapping editor's
        // model. Both branches share the reentrancy flag, so the events each branch causes do not
        // loop back into this method.
        if (event.getSource() == _tableMappingEditor.getModel())
        {
            // Local variables
            MLTableMappingEditorTableModel model = (MLTableMappingEditorTableModel)
                event.getSource();

            // Is the editor busy processing an event?
            if (_isProcessingTableMappingEditorModelChange)
            {
                // Events raised while the flag is set are dropped here. These come from
                // loadFromMemory, _populateDetailsTabbedPane, stateChanged, or this method's own
                // other branch.
                return;
            }
            // The flag stays set across the tab switch and the forced details reload that follows.
            // The reload uses force=true, so the details refresh even when the same mapping object
            // is still selected, because its content has changed.
            _isProcessingTableMappingEditorModelChange = true;

            // Deal with user initiated sub editors
            int selectedRow = _tableMappingEditor.getSelectedRow();
            // With no selected row (-1), no tab is switched, but the details are still reloaded.
            if (selectedRow != -1)
            {
                // Show the details tab matching the column the user edited
                int selectedColumn = model.getUserEditedColumn();
                // getUserEditedColumn gives the grid column the user changed. Columns 2 and 3 lead
                // to column mappings, 4 to download type, 5 to deletes, 6 to subset, 7 to delete
                // subset, and 8 or 9 to conflict resolution. For example, an edit in column 5 with
                // a non-null value selects tab 2. Any other column leaves the tab as it is.
                switch (selectedColumn)
                {
                    case 2:
                        // A null cell value in the edited column leaves the current tab unchanged;
                        // the same test guards every case below.
                        if (model.getValueAt(selectedRow, selectedColumn) ==
                            null)
                        {
                            break;
                        }
                        _detailsTabbedPane.setSelectedIndex(TAB_COLUMN_MAPPINGS);
                        break;

                    case 3:
                        if (model.getValueAt(selectedRow, selectedColumn) ==
                            null)
                        {
                            break;
                        }
                        _detailsTabbedPane.setSelectedIndex(TAB_COLUMN_MAPPINGS);
                        break;

                    case 4:
                        if (model.getValueAt(selectedRow, selectedColumn) ==
                            null)
                        {
                            break;
                        }
                        _detailsTabbedPane.setSelectedIndex(TAB_DOWNLOAD_TYPE_SETTINGS);
                        break;

                    case 5:
                        if (model.getValueAt(selectedRow, selectedColumn) ==
                            null)
                        {
                            break;
                        }
                        _detailsTabbedPane.setSelectedIndex(TAB_DOWNLOAD_DELETES_SETTINGS);
                        break;

                    case 6:
                        if (model.getValueAt(selectedRow, selectedColumn) ==
                            null)
                        {
                            break;
                        }
                        _detailsTabbedPane.setSelectedIndex(TAB_DOWNLOAD_SUBSET_SETTINGS);
                        break;

                    case 7:
                        if (model.getValueAt(selectedRow, selectedColumn) ==
                            null)
                        {
                            break;
                        }
                        _detailsTabbedPane.setSelectedIndex(TAB_DOWNLOAD_DELETE_SUBSET_SETTINGS);
                        break;

                    case 8:
                    case 9:
                        if (model.getValueAt(selectedRow, selectedColumn) ==
                            null)
                        {
                            break;
                        }
                        _detailsTabbedPane.setSelectedIndex(TAB_CONFLICT_RESOLUTION_SETTINGS);
                        break;

                    default:
                        break;
                }
            }

            // Update details
            _populateDetailsTabbedPane(true);

            // Release event queue
            _isProcessingTableMappingEditorModelChange = false;
        }
        else if (event.getSource() == _columnMappingEditor.getModel())
            {
                // Is the editor busy processing an event?
                if (_isProcessingTableMappingEditorModelChange)
                {
                    return;
                }
                // The flag also covers the grid row repaint below. The event it raises re-enters
                // this method's first branch while the flag is set and is dropped there, so no tab
                // switch or details reload follows.
                _isProcessingTableMappingEditorModelChange = true;

                // Deal with user initiated sub editors
                int selectedRow = _tableMappingEditor.getSelectedRow();
                // Without a selected row there is no table-mapping row to repaint, and the status
                // messages are not rebuilt.
                if (selectedRow != -1)
                {
                    ((AbstractTableModel)_tableMappingEditor.getModel()).
                        fireTableRowsUpdated(selectedRow, selectedRow);

                    // Rebuild the validation
                    _statusMessagesViewer.loadFromMemory();
                }

                // Release event queue
                _isProcessingTableMappingEditorModelChange = false;
            }
    }

    /**
     * Responds to change events from the settings editors.
     *
     * @param event The event.
     */
    public void stateChanged(final ChangeEvent event)
    {
        // Only these five settings editors are handled. Events from any other source, including
        // the registered shadow-table selector, fall through without effect.
        if (event.getSource() == _downloadTypeSettingsEditor ||
            event.getSource() == _downloadDeletesSettingsEditor ||
            event.getSource() == _downloadSubsetSettingsEditor ||
            event.getSource() == _downloadDeleteSubsetSettingsEditor ||
            event.getSource() == _conflictResolutionSettingsEditor)
        {
            // Is the editor busy processing an event?
            if (_isProcessingTableMappingEditorModelChange)
            {
                return;
            }
            // The flag is raised so the grid model event from the row repaint below, and any
            // change events raised by the reloads, are dropped by tableChanged and by this method.
            _isProcessingTableMappingEditorModelChange = true;

            // Deal with user initiated sub editors
            int selectedRow = _tableMappingEditor.getSelectedRow();
            // For a selected row, the grid row is repainted first, then the dependent editors are
            // reloaded from the model. The delete-subset editor is reloaded unless it raised the
            // event itself, and the shadow-table selector is reloaded for every source.
            if (selectedRow != -1)
            {
                ((AbstractTableModel)_tableMappingEditor.getModel()).
                    fireTableRowsUpdated(selectedRow, selectedRow);

                // Reload the delete subset unless it is the source
                if (event.getSource() != _downloadDeleteSubsetSettingsEditor)
                {
                    // Skipping this reload when the delete-subset editor is the source leaves that
                    // editor's fields as the user just set them.
                    _downloadDeleteSubsetSettingsEditor.loadFromMemory();
                }

                // Rebuild the valid table panel
                _shadowTableColumnSelectionEditor.loadFromMemory();

                // Rebuild the details
                if (event.getSource() == _downloadTypeSettingsEditor)
                {
                    // Only a download-type change also reloads the deletes and subset editors.
                    // Changes from the other four editors leave those two as they are.
                    _downloadDeletesSettingsEditor.loadFromMemory();
                    _downloadSubsetSettingsEditor.loadFromMemory();
                }
            }

            // Release event queue
            _isProcessingTableMappingEditorModelChange = false;
        }
    }

    /**
     * Answers change notifications with a boolean. While the grid selection is changing it returns
     * verify for the visible details tab. On a tab switch it activates the details title bar and
     * returns true for column mappings or verify for any other tab. Every other case returns true.
     */
    public boolean notifyChange(final ChangeEvent event)
    {
        Object source = event.getSource();
        if (source == _tableMappingEditor.getSelectionModel())
        {
            // isSelectionChanging marks a selection still in progress. Once it has settled,
            // control falls through to return true without verifying.
            if (((SybListSelectionModel)source).isSelectionChanging())
            {
                return verify();
            }
        }
        else if (event.getSource() == _detailsTabbedPane)
            {
                // TODO: for efficiency, move to separate change listener
                if (_tableMappingEditorTitle.isActive())
                {
                    // The active look moves to the details bar only if the grid bar held it. If
                    // the details bar was already active, nothing changes.
                    _tableMappingEditorTitle.setActive(false);
                    _detailsTabbedTitle.setActive(true);
                }

                // Auto validate
                switch (_detailsTabbedPane.getSelectedIndex())
                {
                    case TAB_COLUMN_MAPPINGS:
                        // TODO: Maybe have the name validation active
                        return true;

                    // All six remaining tabs are verified on entry, which for each tab checks the
                    // editor shown in it; for the delete-subset tab that includes the shadow-table
                    // selector.
                    case TAB_DOWNLOAD_TYPE_SETTINGS:
                    case TAB_DOWNLOAD_DELETES_SETTINGS:
                    case TAB_DOWNLOAD_SUBSET_SETTINGS:
                    case TAB_DOWNLOAD_DELETE_SUBSET_SETTINGS:
                    case TAB_CONFLICT_RESOLUTION_SETTINGS:
                    case TAB_STATUS_MESSAGES:
                        return verify();

                    default:
                        break;
                }
            }

        return true;
    }

    /**
     * Responds to focus gain events.
     *
     * @param event The event.
     */
    public void focusGained(final FocusEvent event)
    {
        // If is mouse pressed, then a mouse event should take precedence
        if (_isMousePressed ||
            _tableMappingEditor == null)
        {
            // While a mouse button is held, mousePressed has already chosen the editor, so the
            // focus event that usually follows a click is ignored. A null grid means destroy has
            // run.
            return;
        }

        Object source = event.getSource();
        if (source instanceof PopupMenuButton)
        {
            // A popup menu button stands in for its parent table, so focus on the grid's or the
            // column grid's menu button counts as focus on that grid.
            source = ((PopupMenuButton)event.getSource()).getParentTable();
        }

        if (source == _tableMappingEditor)
        {
            _currentEditor = TABLE_MAPPING_EDITOR;
            fireMappingEditorCurrentEditorChanged();
            // Focus on the grid moves the active look to the top title bar.
            _tableMappingEditorTitle.setActive(true);
            _detailsTabbedTitle.setActive(false);
        }
        else if (source == _detailsTabbedPane)
            {
                // Focus on the tabbed pane itself picks the editor from the selected tab. Each
                // editor constant is the tab index plus one, so tab 0 gives COLUMN_MAPPING_EDITOR
                // (1) and tab 6 gives STATUS_MESSAGES_VIEWER (7). An index outside 0–6 leaves the
                // current editor as it is but still activates the details bar.
                switch(_detailsTabbedPane.getSelectedIndex())
                {
                    case TAB_COLUMN_MAPPINGS:
                        _currentEditor = COLUMN_MAPPING_EDITOR;
                        fireMappingEditorCurrentEditorChanged();
                        break;

                    case TAB_DOWNLOAD_TYPE_SETTINGS:
                        _currentEditor = DOWNLOAD_TYPE_SETTINGS_EDITOR;
                        fireMappingEditorCurrentEditorChanged();
                        break;

                    case TAB_DOWNLOAD_DELETES_SETTINGS:
                        _currentEditor = DOWNLOAD_DELETES_SETTINGS_EDITOR;
                        fireMappingEditorCurrentEditorChanged();
                        break;

                    case TAB_DOWNLOAD_SUBSET_SETTINGS:
                        _currentEditor = DOWNLOAD_SUBSET_SETTINGS_EDITOR;
                        fireMappingEditorCurrentEditorChanged();
                        break;

                    case TAB_DOWNLOAD_DELETE_SUBSET_SETTINGS:
                        _currentEditor = DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR;
                        fireMappingEditorCurrentEditorChanged();
                        break;

                    case TAB_CONFLICT_RESOLUTION_SETTINGS:
                        _currentEditor = CONFLICT_RESOLUTION_SETTINGS_EDITOR;
                        fireMappingEditorCurrentEditorChanged();
                        break;

                    case TAB_STATUS_MESSAGES:
                        _currentEditor = STATUS_MESSAGES_VIEWER;
                        fireMappingEditorCurrentEditorChanged();
                        break;

                    default:
                        break;
                }

                _tableMappingEditorTitle.setActive(false);
                _detailsTabbedTitle.setActive(true);
            }
        else if (source == _columnMappingEditor)
            {
                _currentEditor = COLUMN_MAPPING_EDITOR;
                fireMappingEditorCurrentEditorChanged();
                // Focus in the column-mapping grid activates the top title bar, not the details
                // bar, the same as mousePressed does for that grid.
                _tableMappingEditorTitle.setActive(true);
                _detailsTabbedTitle.setActive(false);
            }
        else if (source == _downloadTypeSettingsEditor.getDownloadTypeComboBox() ||
                source == _downloadTypeSettingsEditor.getTimestampColumnTextField() ||
                source == _downloadTypeSettingsEditor.getTimestampColumnRadioButton() ||
                source == _downloadTypeSettingsEditor.getTimestampShadowRadioButton() ||
                source == _downloadTypeSettingsEditor.getTimestampUseColumnDefaultCheckBox())
            {
                // Focus in a settings field sets the current editor and notifies listeners, but
                // leaves both title bars as they are.
                _currentEditor = DOWNLOAD_TYPE_SETTINGS_EDITOR;
                fireMappingEditorCurrentEditorChanged();
            }
        else if (source == _downloadDeletesSettingsEditor.getDownloadDeletesCheckBox() ||
                source == _downloadDeletesSettingsEditor.getShadowTablesRadioButton() ||
                source == _downloadDeletesSettingsEditor.getTimestampColumnTextField() ||
                source == _downloadDeletesSettingsEditor.getLogicalDeletesRadioButton() ||
                source == _downloadDeletesSettingsEditor.getLogicalColumnTextField() ||
                source == _downloadDeletesSettingsEditor.getLogicalDeletedValueTextField() ||
                source == _downloadDeletesSettingsEditor.getLogicalNonDeletedValueTextField())
            {
                _currentEditor = DOWNLOAD_DELETES_SETTINGS_EDITOR;
                fireMappingEditorCurrentEditorChanged();
            }
        else if (source == _downloadSubsetSettingsEditor.getDownloadSubsetComboBox() ||
                source == _downloadSubsetSettingsEditor.getSameTableRadioButton() ||
                source == _downloadSubsetSettingsEditor.getSameTableColumnComboBox() ||
                source == _downloadSubsetSettingsEditor.getJoinedTableRadioButton() ||
                source == _downloadSubsetSettingsEditor.getJoinedTableComboBox() ||
                source == _downloadSubsetSettingsEditor.getJoinedTableColumnComboBox() ||
                source == _downloadSubsetSettingsEditor.getJoinedTableConditionLeftComboBox() ||
                source == _downloadSubsetSettingsEditor.getJoinedTableConditionRightComboBox() ||
                source == _downloadSubsetSettingsEditor.getCustomTablesTextField() ||
                source == _downloadSubsetSettingsEditor.getCustomExpressionEditor())
            {
                _currentEditor = DOWNLOAD_SUBSET_SETTINGS_EDITOR;
                fireMappingEditorCurrentEditorChanged();
            }
        else if (source == _downloadDeleteSubsetSettingsEditor.getDeleteSubsetComboBox() ||
                source == _downloadDeleteSubsetSettingsEditor.getCustomTablesTextField() ||
                source == _downloadDeleteSubsetSettingsEditor.getCustomExpressionEditor() ||
                source == _shadowTableColumnSelectionEditor.getCheckTable())
            {
                // The shadow-table selector's check table counts as the delete-subset editor, the
                // tab it is shown in.
                _currentEditor = DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR;
                fireMappingEditorCurrentEditorChanged();
            }
        else if (source == _conflictResolutionSettingsEditor.getConflictDetectionComboBox() ||
                source == _conflictResolutionSettingsEditor.getConflictResolutionComboBox() ||
                source == _conflictResolutionSettingsEditor.getTimestampColumnComboBox())
            {
                _currentEditor = CONFLICT_RESOLUTION_SETTINGS_EDITOR;
                fireMappingEditorCurrentEditorChanged();
            }
        else if (source == _statusMessagesViewer.getMessagesTable())
            {
                // Focus on the status viewer's messages table makes it current, so the selection
                // commands and help lookup route to it.
                _currentEditor = STATUS_MESSAGES_VIEWER;
                fireMappingEditorCurrentEditorChanged();
            }
    }

    /**
     * Responds to focus lost events.
     *
     * @param event The event.
     */
    public void focusLost(final FocusEvent event) {}

    /**
     * Responds to mouse pressed events.
     *
     * @param event The event.
     */
    public void mousePressed(final MouseEvent event)
    {
        // Set that focus should not redefine current editor
        _isMousePressed = true;

        // Acquire object
        Object source = event.getSource();
        // _isMousePressed is raised before anything else, so focus events arriving during the
        // press are ignored and this handler decides the current editor. A popup menu button is
        // mapped to its parent table, as in focusGained.
        if (source instanceof PopupMenuButton)
        {
            source = ((PopupMenuButton)source).getParentTable();
        }

        // A press on the grid or its scroll pane makes the grid current, and a press on the column
        // grid or its scroll pane makes that grid current. Both branches activate the top title
        // bar. A press on any other registered component only raises the flag.
        if (source == _tableMappingEditor ||
            source == _tableMappingEditor.getScrollPane())
        {
            // Set the current editor
            _currentEditor = TABLE_MAPPING_EDITOR;
            fireMappingEditorCurrentEditorChanged();
            _tableMappingEditorTitle.setActive(true);
            _detailsTabbedTitle.setActive(false);
        }
        else if (source == _columnMappingEditor ||
            source == _columnMappingEditor.getScrollPane())
            {
                _currentEditor = COLUMN_MAPPING_EDITOR;
                fireMappingEditorCurrentEditorChanged();
                _tableMappingEditorTitle.setActive(true);
                _detailsTabbedTitle.setActive(false);
            }
    }

    /**
     * Responds to mouse released events.
     *
     * @param event The event.
     */
    public void mouseReleased(final MouseEvent event)
    {
        // Re-permit focus to judge current editor
        _isMousePressed = false;

        // Acquire object
        Object source = event.getSource();
        if (source instanceof PopupMenuButton)
        {
            source = ((PopupMenuButton)source).getParentTable();
        }

        // The flag was cleared above whatever the source, so focus tracking resumes. For the two
        // grids the same editor is set again and listeners are notified a second time, but the
        // title bars are not touched.
        if (source == _tableMappingEditor ||
            source == _tableMappingEditor.getScrollPane())
        {
            // Set the current editor
            _currentEditor = TABLE_MAPPING_EDITOR;
            fireMappingEditorCurrentEditorChanged();
        }
        else if (source == _columnMappingEditor ||
            source == _columnMappingEditor.getScrollPane())
            {
                _currentEditor = COLUMN_MAPPING_EDITOR;
                fireMappingEditorCurrentEditorChanged();
            }
    }

    /**
     * Responds to mouse clicked events.
     *
     * @param event The event.
     */
    public void mouseClicked(final MouseEvent event) {}

    /**
     * Responds to mouse entered events.
     *
     * @param event The event.
     */
    public void mouseEntered(final MouseEvent event) {}

    /**
     * Responds to mouse exited events.
     *
     * @param event The event.
     */
    public void mouseExited(final MouseEvent event) {}

    /**
     * Responds to list selection events.
     *
     * @param event The event.
     */
    public void valueChanged(final ListSelectionEvent event)
    {
        Object source = event.getSource();
        if (source == _tableMappingEditor.getSelectionModel())
        {
            // Every change in the grid's selection first tells listeners that menu state may have
            // changed.
            fireMappingEditorMenuStateChanged();

            // Jump to the status tab if the selected mapping has problems
            if (_tableMappingEditor.getSelectedRow() > -1 && !_tableMappingEditor.isSelectedMappingDirectionNotSynchronized())
            {

                // This runs only when some row is selected and the selected mapping's direction is
                // synchronized. The model must be a MLTableMappingEditorTableModel for its row to
                // be read.
                TableModel model = _tableMappingEditor.getModel();
                if (model instanceof MLTableMappingEditorTableModel)
                {
                    MLTableMappingEditorMapping mapping = ((MLTableMappingEditorTableModel)model).getRow(_tableMappingEditor.getSelectedRow());
                    MLTableMappingEditorTableModel.getStatusIcon(mapping, _tableMappingEditor);
                    if (MLTableMappingEditorTableModel.getStatus(mapping) != 0)
                    {
                        // A status of 0 leaves the tab alone. Any other value switches straight to
                        // the status tab (6), before the details are reloaded for the new row.
                        _detailsTabbedPane.setSelectedIndex(TAB_STATUS_MESSAGES);
                    }
                }
            }

            // The details reload is deferred through the timer, while the tab switch above happens
            // at once. A fast run of selection changes therefore reloads the editors only once.
            _asynchPopulateDetailsTabbedPane();
        }
        else if (source == _columnMappingEditor.getSelectionModel())
            {
                // Selection changes in the column-mapping grid only refresh menu state; they do
                // not change the current editor or reload details.
                fireMappingEditorMenuStateChanged();
            }
    }

    /**
     * Responds to caret update events.
     *
     * @param event The event.
     */
    public void caretUpdate(final CaretEvent event)
    {
        Object source = event.getSource();
        // These nine sources are the same text fields and expression editors that _init registers
        // for caret events. Every caret move in them, including a typed character, refreshes menu
        // state.
        if (source == _downloadTypeSettingsEditor.getTimestampColumnTextField() ||
            source == _downloadDeletesSettingsEditor.getTimestampColumnTextField() ||
            source == _downloadDeletesSettingsEditor.getLogicalColumnTextField() ||
            source == _downloadDeletesSettingsEditor.getLogicalDeletedValueTextField() ||
            source == _downloadDeletesSettingsEditor.getLogicalNonDeletedValueTextField() ||
            source == _downloadSubsetSettingsEditor.getCustomTablesTextField() ||
            source == _downloadSubsetSettingsEditor.getCustomExpressionEditor() ||
            source == _downloadDeleteSubsetSettingsEditor.getCustomTablesTextField() ||
            source == _downloadDeleteSubsetSettingsEditor.getCustomExpressionEditor())
        {
            fireMappingEditorMenuStateChanged();
        }

    }

    /**
     * Responds to editing committing event.
     *
     * @param event The event.
     */
    public boolean editingCommitting(final MLTableMappingEditorEditorEvent event)
    {
        // Check if there is already a mapping loaded
        if (_currentTableMapping != null)
        {
            // Commit the details to memory
            _downloadTypeSettingsEditor.saveToMemory();
            // Together with the download-type save just above, every detail editor except column
            // mappings writes its fields back before the grid commits an edit. Nothing is saved
            // while no mapping has been shown yet. The method always returns true, so a commit is
            // never refused here.
            _downloadDeletesSettingsEditor.saveToMemory();
            _downloadSubsetSettingsEditor.saveToMemory();
            _downloadDeleteSubsetSettingsEditor.saveToMemory();
            _shadowTableColumnSelectionEditor.saveToMemory();
            _conflictResolutionSettingsEditor.saveToMemory();
            _statusMessagesViewer.saveToMemory();
        }

        // Indicate ok to commit
        return true;
    }

    /**
     * Responds to editing committed event.
     *
     * @param event The event.
     */
    public void editingCommitted(final MLTableMappingEditorEditorEvent event)
    {
    }

    /**
     * Responds to editing reverting event.
     *
     * @param event The event.
     */
    public boolean editingReverting(final MLTableMappingEditorEditorEvent event)
    {
        // Indicate ok to revert
        return true;
    }

    /**
     * Responds to editing reverted event.
     *
     * @param event The event.
     */
    public void editingReverted(final MLTableMappingEditorEditorEvent event)
    {
    }

    /**
     * Responds to editing starting event.
     *
     * @param event The event.
     */
    public boolean editingStarting(final MLTableMappingEditorEditorEvent event)
    {
        // Indicate ok to start
        return true;
    }

    /**
     * Responds to editing started event.
     *
     * @param event The event.
     */
    public void editingStarted(final MLTableMappingEditorEditorEvent event)
    {
    }

    /**
     * Responds to editing stopping event.
     *
     * @param event The event.
     */
    public boolean editingStopping(final MLTableMappingEditorEditorEvent event)
    {
        // Indicate ok to stop
        return true;
    }

    /**
     * Responds to editing stopped event.
     *
     * @param event The event.
     */
    public void editingStopped(final MLTableMappingEditorEditorEvent event)
    {
    }

    /**
     * Responds to editing canceling event.
     *
     * @param event The event.
     */
    public boolean editingCanceling(final MLTableMappingEditorEditorEvent event)
    {
        // Indicate ok to cancel
        return true;
    }

    /**
     * Responds to editing canceled event.
     *
     * @param event The event.
     */
    public void editingCanceled(final MLTableMappingEditorEditorEvent event)
    {
    }

    /**
     * Reset the asynchronous timer to repopulate details tabbed pane.
     */
    private void _asynchPopulateDetailsTabbedPane()
    {
        // Stop the timer
        if (_timer != null && _timer.isRunning())
        {
            // A stop followed by a start restarts the full 50 ms delay, so only the last selection
            // in a quick series is loaded.
            _timer.stop();
        }

        // Update pending table mapping
        if (_tableMappingEditor.getSelectedRowCount() == 1)
        {
            // Exactly one selected row gives a pending mapping. No selection or several selected
            // rows give null, which blanks the details when the timer fires.
            int selectedRow = _tableMappingEditor.getSelectedRow();

            // A selected index at or beyond the grid's row count yields null instead of a row
            // lookup.
            if (selectedRow < _tableMappingEditor.getRowCount())
            {
                _pendingTableMapping = ((MLTableMappingEditorTableModel)
                    _tableMappingEditor.getModel()).getRow(selectedRow);
            }
            else
            {
                _pendingTableMapping = null;
            }
        }
        else
        {
            _pendingTableMapping = null;
        }

        // Start timer
        if (_timer != null)
        {
            // The timer is started even when the pending mapping is null, so clearing the
            // selection also reaches _populateDetailsTabbedPane.
            _timer.start();
        }
    }

    /**
     * Repopulate the tabbed pane.
     */
    private void _populateDetailsTabbedPane(final boolean force)
    {
        // Is there a mapping to show?
        boolean isMapping = _pendingTableMapping != null;
        // Without force, nothing happens when the pending mapping is the one already shown. The
        // test compares references, so a changed but same-object mapping is reloaded only when
        // tableChanged passes force=true.
        if (force ||
            _pendingTableMapping != _currentTableMapping)
        {
            // The flag is raised so change and model events fired during the loads are dropped by
            // stateChanged and tableChanged. It is cleared right after the loads, even when
            // tableChanged had set it, which then clears it again itself.
            _isProcessingTableMappingEditorModelChange = true;

            // Update details
            _columnMappingEditor.setMapping(_pendingTableMapping);
            // Each editor receives the mapping before its own load. A null mapping is passed
            // through unchanged when no single row is selected.
            _columnMappingEditor.loadFromMemory();
            _downloadTypeSettingsEditor.setMapping(_pendingTableMapping);
            _downloadTypeSettingsEditor.loadFromMemory();
            _downloadDeletesSettingsEditor.setMapping(_pendingTableMapping);
            _downloadDeletesSettingsEditor.loadFromMemory();
            _downloadSubsetSettingsEditor.setMapping(_pendingTableMapping);
            _downloadSubsetSettingsEditor.loadFromMemory();
            _downloadDeleteSubsetSettingsEditor.setMapping(_pendingTableMapping);
            // The shadow-table selector gets the mapping before the delete-subset editor loads,
            // and loads after it.
            _shadowTableColumnSelectionEditor.setMapping(_pendingTableMapping);
            _downloadDeleteSubsetSettingsEditor.loadFromMemory();
            _shadowTableColumnSelectionEditor.loadFromMemory();
            _conflictResolutionSettingsEditor.setMapping(_pendingTableMapping);
            _conflictResolutionSettingsEditor.loadFromMemory();
            _statusMessagesViewer.setMapping(_pendingTableMapping);
            _statusMessagesViewer.loadFromMemory();
            _isProcessingTableMappingEditorModelChange = false;

            // Fix title
            if (isMapping)
            {
                // A mapping with a consolidated table gives a titled, enabled details area. A
                // mapping without one, or no mapping at all, gives the plain title and disables
                // the panel and tabbed pane.
                DTableReference consolidatedTable =
                    _pendingTableMapping.getTableMapping().
                    getConsolidatedTable();
                if (consolidatedTable != null)
                {
                    // The title is the details-for-table template filled with one argument, the
                    // table name qualified by its owner name.
                    _detailsTabbedTitle.setText(MessageText.format(Support.
                        getString("TPNL_DETAILS_FOR_REMOTE_TABLE"),
                        new Object[]
                        {
                            SQLAnyUtils.buildNameWithOwner(
                                consolidatedTable.getTableName(),
                                consolidatedTable.getOwnerName())
                        }));
                    _detailsTabbedPanel.setEnabled(true);
                    _detailsTabbedPane.setEnabled(true);
                }
                else
                {
                    _detailsTabbedTitle.setText(Support.getString("TPNL_DETAILS"));
                    _detailsTabbedPanel.setEnabled(false);
                    _detailsTabbedPane.setEnabled(false);
                }
            }
            else
            {
                // In every branch the pending mapping then becomes the current one, so the next
                // unforced timer fire for the same mapping does nothing.
                _detailsTabbedTitle.setText(Support.getString("TPNL_DETAILS"));
                _detailsTabbedPanel.setEnabled(false);
                _detailsTabbedPane.setEnabled(false);
            }

            // Set the current mapping
            _currentTableMapping = _pendingTableMapping;
        }
    }

    /**
     * Is current editor debugging enabled?
     *
     * @return true if debugging is enabled, false otherwise.
     */
    private boolean _isCurrentEditorDebuggingEnabled()
    {
        // Each of these three helpers asks Dbg whether its own message type is turned on and
        // returns that answer unchanged.
        return Dbg.isMessageTypeEnabled(
            "com.sybase.mobilink.plugin.MLMappingEditor.+currentEditor");
    }

    /**
     * Is selection timer debugging enabled?
     *
     * @return true if debugging is enabled, false otherwise.
     */
    private boolean _isSelectionTimerDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled(
            "com.sybase.mobilink.plugin.MLMappingEditor.+selectionTimer");
    }

    /**
     * Is load/save debugging enabled?
     *
     * @return true if debugging is enabled, false otherwise.
     */
    private boolean _isLoadSaveDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled(
            "com.sybase.mobilink.plugin.MLMappingEditor.+loadSave");
    }
}
