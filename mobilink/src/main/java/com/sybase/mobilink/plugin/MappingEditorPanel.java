/*
 * Embeds the synchronization model's mapping editor in a viewer details panel and keeps the
 * viewer's selected item in step with whichever grid or pane of the editor is current. The viewer
 * then asks the matching inner item for its menus, toolbar state and command handling. The
 * constructor builds the editor, one inner item per selectable pane and a details container.
 * onSetActive reloads the editor, applies the stored divider, tab, width, sort, selection and
 * focus state, and only then registers this panel as a listener; onKillActive removes the
 * listeners and saves that state. Listener callbacks lead into updateSelection, popup requests
 * also build a Swing popup from the viewer manager's items, and commands an item does not handle
 * itself go to the synchronization model object.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCContainer;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel8;
import com.sybase.central.SCItem;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.SCViewerManager;
import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.UIUtils;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.ConflictDetection;
import welredex.ml.design.mapping.ConflictResolution;
import welredex.ml.design.mapping.DownloadDeleteSubset;
import welredex.ml.design.mapping.DownloadSubset;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.mapping.TableMapping;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;

/**
 * One object serves both as the viewer's details panel and as the listener for the mapping editor,
 * both grid models, and both grids' header and popup events. The overloads of columnWidthsChanged,
 * sortingChanged and popupMenuRequested are told apart only by their event parameter types, and
 * each overload uses the profile key or editor code of its own grid.
 */
class MappingEditorPanel extends SQLAnyGridBagPanel implements
                                                    SCDetailsPanel8,
                                                    MLMappingEditorChangeListener,
                                                    TableModelListener,
                                                    MLTableMappingEditorHeaderListener,
                                                    MLTableMappingEditorPopupListener,
                                                    MLColumnMappingEditorHeaderListener,
                                                    MLColumnMappingEditorPopupListener
{
    
    // Constants -----------------------------------------------------------------------------------------------------
    
    private static final String PROFKEY_PREFIX                  = MappingEditorPanel.class.getName();
    /**
     * Every key is the fully qualified class name plus a suffix, so the divider key ends in
     * ".divider". Moving or renaming this class changes all six keys, and values stored under the
     * old name are no longer found. All panels of this class share these keys, so the last panel
     * deactivated or resized decides what the next one loads.
     */
    private static final String PROFKEY_DIVIDER                 = PROFKEY_PREFIX + ".divider";
    private static final String PROFKEY_DETAILS_TAB             = PROFKEY_PREFIX + ".tab";
    /**
     * Holds the table mapping grid's preferred column widths in column model order, written with
     * SQLAnyUtils.buildProfileIntegerList and read with parseProfileIntegerList. The column
     * mapping grid has its own key, so the two grids do not overwrite each other's widths.
     */
    private static final String PROFKEY_TABLE_WIDTHS            = PROFKEY_PREFIX + ".TableMappings.widths";
    /**
     * Holds one signed integer that encodes both the sort column and its direction, as written by
     * _saveSortIndexPreference. A missing or unparsable value leaves the grid's current sort
     * unchanged.
     */
    private static final String PROFKEY_TABLE_SORT              = PROFKEY_PREFIX + ".TableMappings.sort";
    private static final String PROFKEY_COLUMN_WIDTHS           = PROFKEY_PREFIX + ".ColumnMappings.widths";
    private static final String PROFKEY_COLUMN_SORT             = PROFKEY_PREFIX + ".ColumnMappings.sort";
    /**
     * Used when the profile has no divider entry or the stored text is not a decimal integer. The
     * value goes straight to the editor's split pane with no range check.
     */
    private static final int DEFVAL_DIVIDER                     = 150;
    /**
     * Used when there is no stored tab or the stored text does not parse. A stored index of 7 or
     * more is replaced by the literal 0, which is the same value.
     */
    private static final int DEFVAL_DETAILS_TAB                 = 0;
    
    // Variables -----------------------------------------------------------------------------------------------------
    
    private SyncModelBO _syncModelBO;
    /**
     * The same model, cast once in the constructor; a model of any other type makes construction
     * fail with ClassCastException. The column mapping item reads the remote schema from it to
     * decide whether a table is fully mapped.
     */
    private DatabaseSyncModel _databaseSyncModel;
    
    /**
     * The panel's only child component. Nearly every method reads it and destroy sets it to null,
     * which is why updateSelection, onKillActive and the toolbar queries check it first.
     */
    private MLMappingEditor _mappingEditor;
    
    /**
     * Each selectable item is paired with a one-element array built once in the constructor,
     * because the viewer manager takes its selection as an array. updateSelection hands over these
     * same array objects each time instead of allocating new ones.
     */
    private TableMappingEditorHiddenColumns _tableMappingEditorHiddenColumns;
    private SCItem[] _tableMappingEditorHiddenColumnsArray;
    private TableMappingEditorItem _tableMappingEditorItem;
    private SCItem[] _tableMappingEditorItemArray;
    
    private ColumnMappingEditorItem _columnMappingEditorItem;
    private SCItem[] _columnMappingEditorItemArray;
    
    private ConflictResolutionSettingsEditorItem _conflictResolutionSettingsEditorItem;
    private SCItem[] _conflictResolutionSettingsEditorItemArray;
    
    private StatusMessagesViewerItem _statusMessagesViewerItem;
    private SCItem[] _statusMessagesViewerItemArray;
    
    /**
     * Answers the viewer's container-level queries: the creation menu and toolbar, the save
     * toolbar button and help. It also supplies the enabled command ids that every inner item
     * returns as its own.
     */
    private MappingEditorDetailsContainer _detailsContainer;
    
    private String _panelName;
    
    /**
     * Set through setViewerManager. updateSelection uses it without a null check, so it has to be
     * set before onSetActive registers this panel as a listener; _showPopupMenu tests it for null
     * and shows nothing when it is missing.
     */
    private SCViewerManager _viewerManager;
    
    /**
     * Popup and context fields come in pairs because the two menu kinds are requested separately.
     * The table mapping item overwrites the fields of the kind it builds on each full build. The
     * six _show fields belong to the hidden-columns menu, and their checked state later decides
     * whether a column is removed or added back.
     */
    private SQLAnyMenuItem
        _goToEventsPopupMenuItem,
        _goToEventsContextMenuItem,
        _mappingDirectionNotSynchronizedPopupMenuItem,
        _mappingDirectionNotSynchronizedContextMenuItem,
        _mappingDirectionBidirectionalPopupMenuItem,
        _mappingDirectionBidirectionalContextMenuItem,
        _mappingDirectionDownloadOnlyPopupMenuItem,
        _mappingDirectionDownloadOnlyContextMenuItem,
        _mappingDirectionUploadOnlyPopupMenuItem,
        _mappingDirectionUploadOnlyContextMenuItem,
        _downloadTypeTimestampPopupMenuItem,
        _downloadTypeTimestampContextMenuItem,
        _downloadTypeSnapshotPopupMenuItem,
        _downloadTypeSnapshotContextMenuItem,
        _downloadTypeCustomPopupMenuItem,
        _downloadTypeCustomContextMenuItem,
        _downloadDeletesPopupMenuItem,
        _downloadDeletesContextMenuItem,
        _downloadSubsetNonePopupMenuItem,
        _downloadSubsetNoneContextMenuItem,
        _downloadSubsetUserPopupMenuItem,
        _downloadSubsetUserContextMenuItem,
        _downloadSubsetRemotePopupMenuItem,
        _downloadSubsetRemoteContextMenuItem,
        _downloadSubsetCustomPopupMenuItem,
        _downloadSubsetCustomContextMenuItem,
        _downloadDeleteSubsetNonePopupMenuItem,
        _downloadDeleteSubsetNoneContextMenuItem,
        _downloadDeleteSubsetSamePopupMenuItem,
        _downloadDeleteSubsetSameContextMenuItem,
        _downloadDeleteSubsetCustomPopupMenuItem,
        _downloadDeleteSubsetCustomContextMenuItem,
        _conflictDetectionNonePopupMenuItem,
        _conflictDetectionNoneContextMenuItem,
        _conflictDetectionRowBasedPopupMenuItem,
        _conflictDetectionRowBasedContextMenuItem,
        _conflictDetectionColumBasedPopupMenuItem,
        _conflictDetectionColumBasedContextMenuItem,
        _conflictResolutionConsolidatedPopupMenuItem,
        _conflictResolutionConsolidatedContextMenuItem,
        _conflictResolutionRemotePopupMenuItem,
        _conflictResolutionRemoteContextMenuItem,
        _conflictResolutionTimestampPopupMenuItem,
        _conflictResolutionTimestampContextMenuItem,
        _conflictResolutionCustomPopupMenuItem,
        _conflictResolutionCustomContextMenuItem,
        _deleteRemoteTablePopupMenuItem,
        _deleteRemoteTableContextMenuItem,
        _showDownloadTypePopupMenuItem,
        _showDownloadDeletesPopupMenuItem,
        _showDownloadSubsetPopupMenuItem,
        _showDownloadDeleteSubsetPopupMenuItem,
        _showConflictDetectionPopupMenuItem,
        _showConflictResolutionPopupMenuItem;
    
    /**
     * Row positions that were selected when the panel was last deactivated, one array per grid.
     * They stay null until the first onKillActive, and each later onKillActive replaces them.
     */
    private int[] _prevTableMappingEditorSelectedRowIndexes;
    private int[] _prevColumnMappingEditorSelectedRowIndexes;
    /**
     * The component that held keyboard focus at deactivation. It may lie outside this panel, or be
     * null when the application had no focus owner. onSetActive asks it to take focus again.
     */
    private Component _prevFocusedComponent;
    
    /**
     * Set only at the very end of destroy. A second destroy call therefore returns at once, and
     * areResourcesReleased reports true only after every reference has been cleared.
     */
    private boolean _isDestroyed;
    
    // Constructor ---------------------------------------------------------------------------------------------------
    
    MappingEditorPanel(SyncModelBO syncModelBO)
    {
        // No insets, so the editor added below reaches the panel's edges.
        super(SQLAnyPanelConstants.INSETS_NONE);
        
        _syncModelBO = syncModelBO;
        // A model that is not a DatabaseSyncModel fails here with ClassCastException, before any
        // child is created.
        _databaseSyncModel = (DatabaseSyncModel) syncModelBO.getSyncModel();
        
        // The editor is created and added here, but its contents are loaded only in onSetActive
        // through loadFromMemory.
        _mappingEditor = new MLMappingEditor(_syncModelBO);
        // Grid cell 0,0 with weights of 1.0 in both directions and BOTH fill lets the editor take
        // all of the panel's space as the panel is resized.
        add(_mappingEditor, 0, 0, 0, 0, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            
        // The items are created only after _syncModelBO is assigned, because each item's
        // constructor reads that outer field and passes it to its base class. Moving these lines
        // above the assignment would give every item a null model.
        _tableMappingEditorHiddenColumns = new TableMappingEditorHiddenColumns();
        _tableMappingEditorHiddenColumnsArray = new SCItem[] { _tableMappingEditorHiddenColumns };
        
        _tableMappingEditorItem = new TableMappingEditorItem();
        _tableMappingEditorItemArray = new SCItem[] { _tableMappingEditorItem };
        
        _columnMappingEditorItem = new ColumnMappingEditorItem();
        _columnMappingEditorItemArray = new SCItem[] { _columnMappingEditorItem };
        
        _conflictResolutionSettingsEditorItem = new ConflictResolutionSettingsEditorItem();
        _conflictResolutionSettingsEditorItemArray = new SCItem[] { _conflictResolutionSettingsEditorItem };
        
        _statusMessagesViewerItem = new StatusMessagesViewerItem();
        _statusMessagesViewerItemArray = new SCItem[] { _statusMessagesViewerItem };
        
        _detailsContainer = new MappingEditorDetailsContainer();
        
        // The name is looked up through Support.getString. getPanelName returns it, and
        // setPanelName can replace it later.
        _panelName = Support.getString("TABP_MAPPINGS");
    }
    
    // Methods -------------------------------------------------------------------------------------------------------
    
    void destroy()
    {
        // destroy may be called more than once. After the first call every reference is null and
        // areResourcesReleased reports true.
        if (_isDestroyed)
        {
            return;
        }
        
        // Teardown order: the editor first, then each inner item, then the container. All of them
        // run while the panel's own references are still set.
        if (_mappingEditor != null)
        {
            _mappingEditor.destroy();
        }
        
        if (_tableMappingEditorHiddenColumns != null)
        {
            _tableMappingEditorHiddenColumns.releaseResources();
        }
        
        if (_tableMappingEditorItem != null)
        {
            _tableMappingEditorItem.releaseResources();
        }
        
        if (_columnMappingEditorItem != null)
        {
            _columnMappingEditorItem.releaseResources();
        }
        
        if (_conflictResolutionSettingsEditorItem != null)
        {
            _conflictResolutionSettingsEditorItem.releaseResources();
        }
        
        if (_statusMessagesViewerItem != null)
        {
            _statusMessagesViewerItem.releaseResources();
        }
        
        if (_detailsContainer != null)
        {
            _detailsContainer.releaseResources();
        }
        
        // The references are cleared only after each owned item has released its own resources,
        // because those items reach the model through this panel.
        _syncModelBO = null;
        _databaseSyncModel = null;
        
        _mappingEditor = null;
        
        _tableMappingEditorHiddenColumns = null;
        _tableMappingEditorHiddenColumnsArray = null;
        _tableMappingEditorItem = null;
        _tableMappingEditorItemArray = null;
        
        _columnMappingEditorItem = null;
        _columnMappingEditorItemArray = null;
        
        _conflictResolutionSettingsEditorItem = null;
        _conflictResolutionSettingsEditorItemArray = null;
        
        _statusMessagesViewerItem = null;
        _statusMessagesViewerItemArray = null;
        
        _detailsContainer = null;
        
        _panelName = null;
        
        // The viewer manager is dropped as well. A listener callback arriving after destroy still
        // does no harm in updateSelection, because that method returns on the null editor before
        // it reaches the manager.
        _viewerManager = null;
        
        // Clearing these fields drops the panel's references to the last menus built by the table
        // mapping and hidden-columns items, so those menus and their items are no longer reachable
        // from the panel.
        _goToEventsPopupMenuItem = null;
        _goToEventsContextMenuItem = null;
        _mappingDirectionNotSynchronizedPopupMenuItem = null;
        _mappingDirectionNotSynchronizedContextMenuItem = null;
        _mappingDirectionBidirectionalPopupMenuItem = null;
        _mappingDirectionBidirectionalContextMenuItem = null;
        _mappingDirectionDownloadOnlyPopupMenuItem = null;
        _mappingDirectionDownloadOnlyContextMenuItem = null;
        _mappingDirectionUploadOnlyPopupMenuItem = null;
        _mappingDirectionUploadOnlyContextMenuItem = null;
        _downloadTypeTimestampPopupMenuItem = null;
        _downloadTypeTimestampContextMenuItem = null;
        _downloadTypeSnapshotPopupMenuItem = null;
        _downloadTypeSnapshotContextMenuItem = null;
        _downloadTypeCustomPopupMenuItem = null;
        _downloadTypeCustomContextMenuItem = null;
        _downloadDeletesPopupMenuItem = null;
        _downloadDeletesContextMenuItem = null;
        _downloadSubsetNonePopupMenuItem = null;
        _downloadSubsetNoneContextMenuItem = null;
        _downloadSubsetUserPopupMenuItem = null;
        _downloadSubsetUserContextMenuItem = null;
        _downloadSubsetRemotePopupMenuItem = null;
        _downloadSubsetRemoteContextMenuItem = null;
        _downloadSubsetCustomPopupMenuItem = null;
        _downloadSubsetCustomContextMenuItem = null;
        _downloadDeleteSubsetNonePopupMenuItem = null;
        _downloadDeleteSubsetNoneContextMenuItem = null;
        _downloadDeleteSubsetSamePopupMenuItem = null;
        _downloadDeleteSubsetSameContextMenuItem = null;
        _downloadDeleteSubsetCustomPopupMenuItem = null;
        _downloadDeleteSubsetCustomContextMenuItem = null;
        _conflictDetectionNonePopupMenuItem = null;
        _conflictDetectionNoneContextMenuItem = null;
        _conflictDetectionRowBasedPopupMenuItem = null;
        _conflictDetectionRowBasedContextMenuItem = null;
        _conflictDetectionColumBasedPopupMenuItem = null;
        _conflictDetectionColumBasedContextMenuItem = null;
        _conflictResolutionConsolidatedPopupMenuItem = null;
        _conflictResolutionConsolidatedContextMenuItem = null;
        _conflictResolutionRemotePopupMenuItem = null;
        _conflictResolutionRemoteContextMenuItem = null;
        _conflictResolutionTimestampPopupMenuItem = null;
        _conflictResolutionTimestampContextMenuItem = null;
        _conflictResolutionCustomPopupMenuItem = null;
        _conflictResolutionCustomContextMenuItem = null;
        _deleteRemoteTablePopupMenuItem = null;
        _deleteRemoteTableContextMenuItem = null;
        _showDownloadTypePopupMenuItem = null;
        _showDownloadDeletesPopupMenuItem = null;
        _showDownloadSubsetPopupMenuItem = null;
        _showDownloadDeleteSubsetPopupMenuItem = null;
        _showConflictDetectionPopupMenuItem = null;
        _showConflictResolutionPopupMenuItem = null;
        
        _isDestroyed = true;
    }
    
    // --------------------------------------------------------------------
    //
    // Methods
    //
    // --------------------------------------------------------------------
    
    SyncModelBO getSyncModelBO()
    {
        // Getters for callers outside this file. Each returns null once destroy has run, so those
        // callers must not use them after the panel is destroyed.
        return _syncModelBO;
    }
    
    DatabaseSyncModel getDatabaseSyncModel()
    {
        return _databaseSyncModel;
    }
    
    MLMappingEditor getMappingEditor()
    {
        return _mappingEditor;
    }
    
    TableMappingEditorItem getTableMappingEditorItem()
    {
        return _tableMappingEditorItem;
    }
    
    TableMappingEditorHiddenColumns getTableMappingEditorHiddenColumns()
    {
        return _tableMappingEditorHiddenColumns;
    }
    
    ColumnMappingEditorItem getColumnMappingEditorItem()
    {
        return _columnMappingEditorItem;
    }
    
    ConflictResolutionSettingsEditorItem getConflictResolutionSettingsEditorItem()
    {
        return _conflictResolutionSettingsEditorItem;
    }
    
    StatusMessagesViewerItem getStatusMessagesViewerItem()
    {
        return _statusMessagesViewerItem;
    }
    
    /**
     * Derives the single selected item, or none, from the editor's current editor code. For the
     * two grids it also checks whether any row is selected or has its menu button active. The
     * result is pushed to the viewer manager.
     */
    void updateSelection()
    {
        // Called from listener callbacks that can still arrive after destroy has cleared the
        // editor.
        if (_mappingEditor == null)
        {
            return;
        }
        
        SCItem[] selectedDetailsItems;
        // The current editor code decides which details item the viewer treats as selected. 0 is
        // the table mapping grid, 1 is the column mapping grid, 6 is the conflict resolution
        // settings, 7 is the status messages, and 8 is the table mapping header. Any other code
        // selects nothing.
        switch (_mappingEditor.getCurrentEditor())
        {
        case 0:
            // A row counts as targeted either through a normal selection or through its menu
            // button. The item stays selected while a button-opened menu is showing on an
            // unselected row.
            if (_mappingEditor.getTableMappingEditor().getSelectedRow() != -1 ||
                _mappingEditor.getTableMappingEditor().getMenuButtonRow() != -1)
            {
                // The same array instance is used however many table rows are selected. The item
                // reads the grid's selection itself when it is asked for a menu or a command.
                selectedDetailsItems = _tableMappingEditorItemArray;
            }
            else
            {
                selectedDetailsItems = null;
            }
            break;
            
        case 1:
            // Same rule as the table grid: a selected row, or a row whose menu button is active,
            // keeps the column mapping item selected.
            if (_mappingEditor.getColumnMappingEditor().getSelectedRow() != -1 ||
                _mappingEditor.getColumnMappingEditor().getMenuButtonRow() != -1)
            {
                selectedDetailsItems = _columnMappingEditorItemArray;
            }
            else
            {
                selectedDetailsItems = null;
            }
            break;
            
        // The conflict resolution settings and status message panes have no rows, so their items
        // are selected whenever their pane is the current editor.
        case 6:
            selectedDetailsItems = _conflictResolutionSettingsEditorItemArray;
            break;
            
        case 7:
            selectedDetailsItems = _statusMessagesViewerItemArray;
            break;
            
        case 8:
            selectedDetailsItems = _tableMappingEditorHiddenColumnsArray;
            break;
            
        default:
            selectedDetailsItems = null;
        }
        
        // Passing null clears the selection in the viewer, which then offers no item-specific
        // menus.
        _viewerManager.setSelectedDetailsItems(selectedDetailsItems);
    }
    
    // --------------------------------------------------------------------
    //
    // SCDetailsPanel8 Implementation
    //
    // --------------------------------------------------------------------
    
    public boolean areResourcesReleased()
    {
        // True only after destroy has finished. releaseResources is empty and does not change
        // this.
        return _isDestroyed;
    }
    
    /**
     * The viewer calls this when it leaves the panel; as for the other editor panels, the
     * resources are released by destroy(), which the synchronization model calls.
     */
    public void releaseResources()
    {
    }
    
    /**
     * Stores the manager that updateSelection and _showPopupMenu use. destroy sets it back to
     * null.
     */
    public void setViewerManager(SCViewerManager viewerManager)
    {
        _viewerManager = viewerManager;
    }
    
    /**
     * Nothing is loaded here; the editor is filled in onSetActive.
     */
    public void onOpen(SCContainer scContainer)
    {
    }
    
    /**
     * Unlike onKillActive, this method does not test _mappingEditor, so it must not run after
     * destroy. Each activation loads the layout values from the shared profile again, so values
     * written by another panel of this class are picked up.
     */
    public void onSetActive()
    {
        // The editor is reloaded and the stored layout, sort and selection are applied before the
        // listeners are registered below. Those steps therefore do not reach updateSelection or
        // rewrite the width and sort preferences through this panel.
        _mappingEditor.loadFromMemory();
        
        // Divider and tab positions are read from the profile on every activation and applied to
        // the editor's split pane and tabbed pane.
        _loadDividerLocationPreference();
        _loadDetailsTabSelectionPreference();
        
        // Widths are applied before the sort, and the sort before the saved selections are
        // restored. The saved indexes are row positions, so they point at the same mappings only
        // when the rows are in the order they had when the selection was saved.
        _loadHeaderWidthsPreference(PROFKEY_TABLE_WIDTHS, _mappingEditor.getTableMappingEditor());
        _loadSortIndexPreference(PROFKEY_TABLE_SORT, _mappingEditor.getTableMappingEditor());
        
        _loadHeaderWidthsPreference(PROFKEY_COLUMN_WIDTHS, _mappingEditor.getColumnMappingEditor());
        _loadSortIndexPreference(PROFKEY_COLUMN_SORT, _mappingEditor.getColumnMappingEditor());
        
        // Restored rows are added to whatever selection the grids already have; nothing clears the
        // selection first.
        _restoreTableMappingEditorSelectedRowIndexes();
        _restoreColumnMappingEditorSelectedRowIndexes();
        _restoreFocusedComponent();
        
        // Every listener added here must be removed in onKillActive. Otherwise an inactive panel
        // keeps receiving events and saving preferences.
        _mappingEditor.addChangeListener(this);
        
        // The listener is attached to the grid's current model object. tableChanged compares the
        // event source with both models again, because one method serves both grids.
        _mappingEditor.getTableMappingEditor().getModel().addTableModelListener(this);
        _mappingEditor.getTableMappingEditor().addTableMappingEditorHeaderListener(this);
        _mappingEditor.getTableMappingEditor().addTableMappingEditorPopupListener(this);
        
        _mappingEditor.getColumnMappingEditor().getModel().addTableModelListener(this);
        _mappingEditor.getColumnMappingEditor().addColumnMappingEditorHeaderListener(this);
        _mappingEditor.getColumnMappingEditor().addColumnMappingEditorPopupListener(this);
    }
    
    /**
     * Guarded because the viewer may deactivate the panel after destroy has cleared the editor. In
     * that case there is nothing left to save.
     */
    public void onKillActive()
    {
        if (_mappingEditor == null)
        {
            return;
        }
        
        // The listeners are detached before the state is captured, so that saving the state does
        // not call back into this panel.
        _mappingEditor.removeChangeListener(this);
        
        _mappingEditor.getTableMappingEditor().getModel().removeTableModelListener(this);
        _mappingEditor.getTableMappingEditor().removeTableMappingEditorHeaderListener(this);
        _mappingEditor.getTableMappingEditor().removeTableMappingEditorPopupListener(this);
        
        _mappingEditor.getColumnMappingEditor().getModel().removeTableModelListener(this);
        _mappingEditor.getColumnMappingEditor().removeColumnMappingEditorHeaderListener(this);
        _mappingEditor.getColumnMappingEditor().removeColumnMappingEditorPopupListener(this);
        
        // Each save replaces the previous indexes. An empty selection saves an empty array, so the
        // next activation restores nothing rather than an older selection.
        _saveTableMappingEditorSelectedRowIndexes();
        _saveColumnMappingEditorSelectedRowIndexes();
        _saveFocusedComponent();
        
        // Divider and tab are written to the profile only here, on deactivation. Widths and sort
        // are written by header events as soon as they change.
        _saveDividerLocationPreference();
        _saveDetailsTabSelectionPreference();
        
        // The editor contents are stored last, after the selection, focus and layout have been
        // captured from the live components.
        _mappingEditor.saveToMemory();
    }
    
    /**
     * Does nothing; the editor's contents are reloaded in onSetActive.
     */
    public void refresh()
    {
    }
    
    public String getPanelName()
    {
        return _panelName;
    }
    
    public void setPanelName(String panelName)
    {
        _panelName = panelName;
    }
    
    /**
     * The viewer's add and delete notifications are ignored here. Table mappings are added and
     * deleted through the table mapping item's own commands.
     */
    public void addItem(SCItem scItem)
    {
    }
    
    public void deleteItem(SCItem scItem)
    {
    }
    
    /**
     * Case by case: with a model present that is not reverting and an editor that still exists,
     * the result is the editor's verify result. Every other combination returns true.
     */
    public boolean onKillActiveNotification()
    {
        // While the model is being reverted, the editor contents are about to be discarded, so
        // leaving the tab is not blocked by verification. A panel without a model or editor also
        // always allows leaving.
        if ((_syncModelBO != null) && !_syncModelBO.isReverting())
        {
            if (_mappingEditor == null)
            {
                return true;
            }
            else
            {
                return _mappingEditor.verify();
            }
        }
        else
        {
            return true;
        }
    }
    
    /**
     * The panel itself is the component shown for this details view.
     */
    public JComponent getJComponent()
    {
        return this;
    }
    
    /**
     * Returns the container built in the constructor; setSCDetailsContainer does not replace it.
     */
    public SCDetailsContainer getSCDetailsContainer()
    {
        return _detailsContainer;
    }
    
    public void setSCDetailsContainer(SCDetailsContainer scDetailsContainer)
    {
    }
    
    /**
     * The count comes from the current grid, and any other editor code yields null. Example: three
     * selected table mappings give the plural "selected" key with 3, while no selection in a
     * one-row grid gives the singular key without "selected", with 1. The editor is not checked
     * for null, so this must not run after destroy.
     */
    public String getStatusBarText()
    {
        String bundleKey;
        
        switch (_mappingEditor.getCurrentEditor())
        {
        case 0:
            MLTableMappingEditor tableMappingEditor = _mappingEditor.getTableMappingEditor();
            int tableMappingCount;
            // Status text counts the selected rows when there is a selection, otherwise all rows.
            // The singular message key is used only for exactly one.
            if ((tableMappingCount = tableMappingEditor.getSelectedRowCount()) > 0)
            {
                bundleKey = (tableMappingCount == 1)
                            ? "MAPPINGEDIT_STATUS_N_TABLE_MAPPING_SELECTED"
                            : "MAPPINGEDIT_STATUS_N_TABLE_MAPPINGS_SELECTED";
            }
            else
            {
                tableMappingCount = tableMappingEditor.getRowCount();
                bundleKey = (tableMappingCount == 1) ? "MAPPINGEDIT_STATUS_N_TABLE_MAPPING"
                           : "MAPPINGEDIT_STATUS_N_TABLE_MAPPINGS";
            }
            // The count is autoboxed into the argument array, and MessageText.format puts it into
            // the pattern looked up from the key.
            return MessageText.format(Support.getString(bundleKey), new Object[] { tableMappingCount });
            
        case 1:
            MLColumnMappingEditor columnMappingEditor = _mappingEditor.getColumnMappingEditor();
            int columnMappingCount;
            if ((columnMappingCount = columnMappingEditor.getSelectedRowCount()) > 0)
            {
                bundleKey = (columnMappingCount == 1)
                            ? "MAPPINGEDIT_STATUS_N_COLUMN_MAPPING_SELECTED"
                            : "MAPPINGEDIT_STATUS_N_COLUMN_MAPPINGS_SELECTED";
            }
            else
            {
                columnMappingCount = columnMappingEditor.getRowCount();
                bundleKey = (columnMappingCount == 1) ? "MAPPINGEDIT_STATUS_N_COLUMN_MAPPING"
                           : "MAPPINGEDIT_STATUS_N_COLUMN_MAPPINGS";
            }
            return MessageText.format(Support.getString(bundleKey), new Object[] { columnMappingCount });
            
        default:
            return null;
        }
    }
    
    public int getNumberOfObjects()
    {
        // -1 here and in getNumberOfSelectedObjects means this panel reports no object counts of
        // its own.
        return -1;
    }
    
    public int getNumberOfSelectedObjects()
    {
        return -1;
    }
    
    /**
     * The panel supplies no icon of its own.
     */
    public Icon getIcon()
    {
        return null;
    }
    
    /**
     * Panel-level commands are ignored here. The inner items and the container each have their own
     * onCommand.
     */
    public void onCommand(int cmd, int modifiers)
    {
    }
    
    /**
     * No viewer columns are declared. The grids inside the editor draw their own headers and keep
     * their own sort, which is saved under the sort profile keys.
     */
    public String[] getColumnNames()
    {
        return null;
    }
    
    public String[] getColumnNameHints()
    {
        return null;
    }
    
    public char[] getColumnMnemonics()
    {
        return null;
    }
    
    public int[] getColumnMnemonicIndexes()
    {
        return null;
    }
    
    /**
     * A fixed 0. The grids' real sort column is read through their own getSortColumn when the sort
     * preference is saved.
     */
    public int getSortedColumn()
    {
        return 0;
    }
    
    /**
     * Selecting the first item or an item by name is not supported; selectItemByName reports false
     * for every name.
     */
    public void selectFirstItem()
    {
    }
    
    public boolean selectItemByName(String strName)
    {
        return false;
    }
    
    /**
     * Select all, invert and deselect all are passed to the editor, which applies them as its own
     * state dictates.
     */
    public void selectAllItems()
    {
        _mappingEditor.selectAllItems();
    }
    
    public void invertSelectedItems()
    {
        _mappingEditor.invertSelectedItems();
    }
    
    public void deselectAllItems()
    {
        _mappingEditor.deselectAllItems();
    }
    
    public void redisplayItem(SCItem scItem)
    {
    }
    
    // --------------------------------------------------------------------
    //
    // MLMappingEditorChangeListener Implementation
    //
    // --------------------------------------------------------------------
    
    public void currentEditorChanged(ChangeEvent changeEvent)
    {
        // Switching to another editor changes which item should be selected, so the selection is
        // recomputed.
        updateSelection();
    }
    
    /**
     * A menu state change can make a row's menu button active or inactive, and updateSelection
     * counts an active button as a selection.
     */
    public void menuStateChanged(ChangeEvent changeEvent)
    {
        updateSelection();
    }
    
    // --------------------------------------------------------------------
    //
    // TableModelListener Implementation
    //
    // --------------------------------------------------------------------
    
    public void tableChanged(TableModelEvent tableModelEvent)
    {
        // Only events from the two grid models recompute the selection; an event from any other
        // model is ignored.
        Object source = tableModelEvent.getSource();
        if (source == _mappingEditor.getTableMappingEditor().getModel() ||
            source == _mappingEditor.getColumnMappingEditor().getModel())
        {
            updateSelection();
        }
    }
    
    // --------------------------------------------------------------------
    //
    // MLTableMappingEditorHeaderListener Implementation
    //
    // --------------------------------------------------------------------
    
    public void columnWidthsChanged(MLTableMappingEditorHeaderEvent evt)
    {
        // The whole width list of the table grid is rewritten on every change event. This happens
        // only while the panel is active, because the header listener is added in onSetActive and
        // removed in onKillActive.
        _saveHeaderWidthsPreference(PROFKEY_TABLE_WIDTHS, _mappingEditor.getTableMappingEditor());
    }
    
    /**
     * The new sort is written at once. onKillActive does not write the sort, so this event is the
     * only place where it is saved.
     */
    public void sortingChanged(MLTableMappingEditorHeaderEvent evt)
    {
        _saveSortIndexPreference(PROFKEY_TABLE_SORT, _mappingEditor.getTableMappingEditor());
    }
    
    // --------------------------------------------------------------------
    //
    // MLTableMappingEditorPopupListener Implementation
    //
    // --------------------------------------------------------------------
    
    public void popupMenuRequested(MLTableMappingEditorPopupEvent evt)
    {
        // A right-click on the table header selects the hidden-columns item (editor 8), whose menu
        // toggles optional columns. A click anywhere else selects the table mapping item (editor
        // 0).
        if (evt.getMouseEvent().getSource() == _mappingEditor.getTableMappingEditor().getTableHeader())
        {
            _mappingEditor.setCurrentEditor((byte) 8);
        }
        else
        {
            _mappingEditor.setCurrentEditor((byte) 0);
        }
        // The selection must be updated before the menu is built, because buildContextMenuItems
        // asks the selected item for its menu.
        updateSelection();
        
        // The mouse event's source becomes the popup's invoker, and its point gives the location
        // in that component's coordinates.
        _showPopupMenu(evt.getMouseEvent());
    }
    
    // --------------------------------------------------------------------
    //
    // MLColumnMappingEditorHeaderListener Implementation
    //
    // --------------------------------------------------------------------
    
    public void columnWidthsChanged(MLColumnMappingEditorHeaderEvent evt)
    {
        // Same as the table grid, but written under the column widths key.
        _saveHeaderWidthsPreference(PROFKEY_COLUMN_WIDTHS, _mappingEditor.getColumnMappingEditor());
    }
    
    public void sortingChanged(MLColumnMappingEditorHeaderEvent evt)
    {
        _saveSortIndexPreference(PROFKEY_COLUMN_SORT, _mappingEditor.getColumnMappingEditor());
    }
    
    // --------------------------------------------------------------------
    //
    // MLColumnMappingEditorPopupListener Implementation
    //
    // --------------------------------------------------------------------
    
    public void popupMenuRequested(MLColumnMappingEditorPopupEvent evt)
    {
        // Column mapping popups always make the column editor current, so its item supplies the
        // menu.
        _mappingEditor.setCurrentEditor((byte) 1);
        updateSelection();
        
        _showPopupMenu(evt.getMouseEvent());
    }
    
    // --------------------------------------------------------------------
    //
    // Other Implementation
    //
    // --------------------------------------------------------------------
    
    public void popupMenuRequested(JComponent source)
    {
        // Unlike the mouse-driven overloads, this one leaves the current editor unchanged. It only
        // refreshes the selection before showing the menu at the component's origin.
        updateSelection();
        
        _showPopupMenu(source);
    }
    
    // Private Methods -----------------------------------------------------------------------------------------------
    
    private void _showPopupMenu(MouseEvent evt)
    {
        // The event source is cast to JComponent; an event from a non-Swing component would throw
        // ClassCastException here.
        _showPopupMenu((JComponent) evt.getSource(), evt.getPoint());
    }
    
    void _showPopupMenu(JComponent component)
    {
        // With no mouse event, the menu opens at the component's top-left corner.
        _showPopupMenu(component, new Point());
    }
    
    /**
     * Nothing is shown when there is no viewer manager or it returns no item array. An empty but
     * non-null array still produces and shows an empty popup.
     */
    void _showPopupMenu(JComponent component, Point point)
    {
        if (_viewerManager != null)
        {
            // The items depend on the selection that callers set just before. Showing a menu
            // without first running updateSelection could list the menu of an item that is no
            // longer current.
            JMenuItem[] menuItems = _viewerManager.buildContextMenuItems();
            if (menuItems != null)
            {
                // The popup is created with no label.
                JPopupMenu popupMenu = new JPopupMenu(null);
                for (int i = 0; i < menuItems.length; i++)
                {
                    // A null entry from the viewer manager stands for a separator.
                    if (menuItems[i] == null)
                    {
                        popupMenu.addSeparator();
                    }
                    else
                    {
                        popupMenu.add(menuItems[i]);
                    }
                }
                
                _viewerManager.setPopupMenu(popupMenu);
                // startWait and endWait bracket the menu display so the viewer manager knows a
                // popup is showing. The menu is registered first so the manager can track it.
                _viewerManager.startWait();
                
                // UIUtils positions the popup at the point, relative to the invoking component.
                UIUtils.showJPopupMenu(popupMenu, component, point);
                
                _viewerManager.endWait();
            }
        }
    }
    
    /**
     * The saved values are view row positions as returned by getSelectedRows, not model indexes or
     * mapping identities.
     */
    private void _saveTableMappingEditorSelectedRowIndexes()
    {
        _prevTableMappingEditorSelectedRowIndexes = _mappingEditor.getTableMappingEditor().getSelectedRows();
    }
    
    /**
     * Example: saved [1, 4, 9] with 6 rows now selects rows 1 and 4 and stops at 9, without
     * checking any later entries.
     */
    private void _restoreTableMappingEditorSelectedRowIndexes()
    {
        // Nothing has been saved before the first onKillActive, so the first activation restores
        // no selection.
        if (_prevTableMappingEditorSelectedRowIndexes == null)
        {
            return;
        }
        
        MLTableMappingEditor tableMappingEditor = _mappingEditor.getTableMappingEditor();
        int rowCount = tableMappingEditor.getRowCount();
        
        // The saved indexes come from getSelectedRows, which lists them in ascending order. The
        // first index past the end of the current row count therefore ends the loop, and rows
        // removed since the save simply lose their selection.
        for (int i = 0; i < _prevTableMappingEditorSelectedRowIndexes.length; ++i)
        {
            int rowIndex = _prevTableMappingEditorSelectedRowIndexes[i];
            
            if (rowIndex >= rowCount)
            {
                break;
            }
            
            // Each index is added as a one-row interval, so a saved selection that had gaps comes
            // back with the same gaps.
            tableMappingEditor.addRowSelectionInterval(rowIndex, rowIndex);
        }
    }
    
    /**
     * Same as the table grid version, for the column mapping grid.
     */
    private void _saveColumnMappingEditorSelectedRowIndexes()
    {
        _prevColumnMappingEditorSelectedRowIndexes = _mappingEditor.getColumnMappingEditor().getSelectedRows();
    }
    
    private void _restoreColumnMappingEditorSelectedRowIndexes()
    {
        if (_prevColumnMappingEditorSelectedRowIndexes == null)
        {
            return;
        }
        
        MLColumnMappingEditor columnMappingEditor = _mappingEditor.getColumnMappingEditor();
        int rowCount = columnMappingEditor.getRowCount();
        
        for (int i = 0; i < _prevColumnMappingEditorSelectedRowIndexes.length; ++i)
        {
            int rowIndex = _prevColumnMappingEditorSelectedRowIndexes[i];
            
            if (rowIndex >= rowCount)
            {
                break;
            }
            
            columnMappingEditor.addRowSelectionInterval(rowIndex, rowIndex);
        }
    }
    
    /**
     * getFocusOwner returns null when no component of this application has keyboard focus. In that
     * case the restore in onSetActive does nothing.
     */
    private void _saveFocusedComponent()
    {
        _prevFocusedComponent =
            KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }
    
    private void _restoreFocusedComponent()
    {
        if (_prevFocusedComponent == null)
        {
            return;
        }
        
        // Request the focus later on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Runs on the event dispatch thread after the rest of onSetActive has finished. If
                // the component can no longer take focus, requestFocusInWindow returns false and
                // nothing else happens.
                _prevFocusedComponent.requestFocusInWindow();
            }
        });
    }
    
    /**
     * Example: a stored "220" gives 220, while a missing entry or text such as "22o" gives
     * DEFVAL_DIVIDER, 150.
     */
    private void _loadDividerLocationPreference()
    {
        int dividerLocation;
        
        String profileValue;
        if ((profileValue = Support.getProfile().readString(PROFKEY_DIVIDER)) != null)
        {
            try
            {
                dividerLocation = Integer.parseInt(profileValue);
            }
            catch (NumberFormatException exc)
            {
                dividerLocation = DEFVAL_DIVIDER;
            }
        }
        else
        {
            dividerLocation = DEFVAL_DIVIDER;
        }
        
        _mappingEditor.getSplitPane().setDividerLocation(dividerLocation);
    }
    
    /**
     * Written as a decimal string so that Integer.parseInt can read it back on the next
     * activation.
     */
    private void _saveDividerLocationPreference()
    {
        Support.getProfile().writeString(PROFKEY_DIVIDER,
                                         String.valueOf(_mappingEditor.getSplitPane().getDividerLocation()));
    }
    
    /**
     * Example: a stored "3" selects tab 3, a stored "9" selects tab 0, and unparsable text selects
     * DEFVAL_DETAILS_TAB.
     */
    private void _loadDetailsTabSelectionPreference()
    {
        int detailsTab;
        
        String profileValue;
        if ((profileValue = Support.getProfile().readString(PROFKEY_DETAILS_TAB)) != null)
        {
            try
            {
                detailsTab = Integer.parseInt(profileValue);
                // Stored tab indexes of 7 or more fall back to the first tab. Negative values are
                // not filtered here.
                if (detailsTab >= 7)
                {
                    detailsTab = 0;
                }
            }
            catch (NumberFormatException exc)
            {
                detailsTab = DEFVAL_DETAILS_TAB;
            }
        }
        else
        {
            detailsTab = DEFVAL_DETAILS_TAB;
        }
        
        _mappingEditor.getDetailsTabbedPane().setSelectedIndex(detailsTab);
    }
    
    private void _saveDetailsTabSelectionPreference()
    {
        Support.getProfile().writeString(PROFKEY_DETAILS_TAB,
                                         String.valueOf(_mappingEditor.getDetailsTabbedPane().getSelectedIndex()));
    }
    
    /**
     * A null grid is skipped before the profile is read. When the key is missing, every column
     * keeps its current width.
     */
    private void _loadHeaderWidthsPreference(String profileKey, JTable propertyEditor)
    {
        if (propertyEditor == null)
        {
            return;
        }
        
        String profileValue;
        if ((profileValue = Support.getProfile().readString(profileKey)) != null)
        {
            int[] columnWidths = SQLAnyUtils.parseProfileIntegerList(profileValue);
            
            // The stored length is captured before the array may be shortened, and it bounds the
            // loop together with the column count.
            int lengthFromProfile = columnWidths.length;
            int columnCount = propertyEditor.getColumnCount();
            TableColumnModel columnModel = propertyEditor.getColumnModel();
            
            // The profile may hold more widths than the table now has columns. Extra entries are
            // dropped, and missing ones leave those columns at their current width.
            if (lengthFromProfile > columnCount)
            {
                // Example: four stored widths for a three-column grid keep the first three. Two
                // stored widths for the same grid set columns 0 and 1 and leave column 2 as it is.
                int[] adjustedColumnWidths = new int[columnCount];
                System.arraycopy(columnWidths, 0, adjustedColumnWidths, 0, columnCount);
                
                columnWidths = adjustedColumnWidths;
            }
            
            // Only positions present both in the profile and in the table are applied.
            int length = Math.min(lengthFromProfile, columnCount);
            for (int i = 0; i < length; i++)
            {
                // Example: a stored 5 becomes 15, a stored 9000 becomes 4000, and 120 is used
                // unchanged.
                int columnWidth = columnWidths[i];
                
                // Each restored width is clamped to 15..4000 pixels. A corrupt or extreme profile
                // entry can then neither collapse a column nor push the others off screen.
                if (columnWidth < 15)
                {
                    columnWidth = 15;
                }
                else if (columnWidth > 4000)
                {
                    columnWidth = 4000;
                }
                
                // Widths are applied by position in the column model, the same order in which
                // _saveHeaderWidthsPreference writes them. A column that was moved therefore
                // receives the width saved for whichever column stood at that position.
                columnModel.getColumn(i).setPreferredWidth(columnWidth);
            }
        }
    }
    
    /**
     * Writes each column's preferred width in column model order. With zero columns an empty list
     * is written.
     */
    private void _saveHeaderWidthsPreference(String profileKey, JTable propertyEditor)
    {
        TableColumnModel columnModel = propertyEditor.getColumnModel();
        int columnCount = columnModel.getColumnCount();
        
        int[] columnWidths = new int[columnCount];
        for (int i = 0; i < columnCount; i++)
        {
            columnWidths[i] = columnModel.getColumn(i).getPreferredWidth();
        }
        
        Support.getProfile().writeString(profileKey, SQLAnyUtils.buildProfileIntegerList(columnWidths));
    }
    
    /**
     * Example: a stored "-1" sorts column 0 descending, "0" passes column -1 ascending, and "12"
     * on a five-column grid is ignored.
     */
    private void _loadSortIndexPreference(String profileKey, JTable propertyEditor)
    {
        String profileValue;
        if ((profileValue = Support.getProfile().readString(profileKey)) == null)
        {
            return;
        }
        
        int sort;
        try
        {
            sort = Integer.parseInt(profileValue);
            // A stored value whose column no longer exists is ignored and the current sort is
            // kept. Because of the +1 offset, a value equal to the column count still names the
            // last column.
            if (Math.abs(sort) > propertyEditor.getColumnCount())
            {
                return;
            }
        }
        catch (NumberFormatException exc)
        {
            return;
        }
        
        boolean ascending;
        int sortColumnIndex;
        
        // Zero means no sort column. It is passed on as index -1 with ascending order.
        if (sort == 0)
        {
            ascending = true;
            sortColumnIndex = -1;
        }
        else
        {
            ascending = sort > 0;
            // Reverses the encoding written by _saveSortIndexPreference. A stored -3 gives column
            // 2, descending, and a stored 3 gives column 2, ascending.
            sortColumnIndex = Math.abs(sort) - 1;
        }
        
        // The sort call goes through each grid type's own sort method; any other JTable type is
        // left unsorted.
        if (propertyEditor instanceof MLTableMappingEditor)
        {
            ((MLTableMappingEditor) propertyEditor).sort(sortColumnIndex, ascending);
        }
        else if (propertyEditor instanceof MLColumnMappingEditor)
        {
            ((MLColumnMappingEditor) propertyEditor).sort(sortColumnIndex, ascending);
        }
    }
    
    /**
     * Only the two mapping grid types report a sort column and direction; for any other table type
     * nothing is written.
     */
    private void _saveSortIndexPreference(String profileKey, JTable propertyEditor)
    {
        int sortColumn;
        boolean isAscending;
        
        if (propertyEditor instanceof MLTableMappingEditor)
        {
            MLTableMappingEditor tableMappingEditor = (MLTableMappingEditor) propertyEditor;
            sortColumn = tableMappingEditor.getSortColumn();
            isAscending = tableMappingEditor.isAscending();
        }
        else if (propertyEditor instanceof MLColumnMappingEditor)
        {
            MLColumnMappingEditor columnMappingEditor = (MLColumnMappingEditor) propertyEditor;
            sortColumn = columnMappingEditor.getSortColumn();
            isAscending = columnMappingEditor.isAscending();
        }
        else
        {
            return;
        }
        
        int sort;
        if (sortColumn == -1)
        {
            sort = 0;
        }
        else
        {
            // Encodes the sort as one signed number: 0 means unsorted, otherwise the column index
            // plus one, negated for descending. For example, column 2 ascending is stored as 3 and
            // column 2 descending as -3. The +1 keeps column 0 apart from "unsorted".
            sort = isAscending ? sortColumn + 1 : -sortColumn - 1;
        }
        
        // Example: column 0 descending is written as "-1".
        Support.getProfile().writeString(profileKey, String.valueOf(sort));
    }
    
    // Inner Classes -------------------------------------------------------------------------------------------------
    
    class TableMappingEditorItem extends SQLAnyBaseItem
    {
        
        // Constructor -----------------------------------------------------------------------------------------------
        
        TableMappingEditorItem()
        {
            // Being an inner class, the item reads the panel's fields directly. Its name is empty,
            // and its base class receives the panel's synchronization model object, which must
            // already be set when the panel constructs the item.
            super("", _syncModelBO);
        }
        
        // Methods ---------------------------------------------------------------------------------------------------
        
        public SCMenu getContextMenu(boolean enablePopupMenuItem, Enumeration menuEnum)
        {
            // All item locals start as null. When the popup comes from a row's menu button they
            // are never assigned, and only the menu itself is stored afterwards.
            SQLAnyMenuItem goToEventsMenuItem = null;
            
            SQLAnyMenuItem
                mappingDirectionNotSynchronizedMenuItem = null,
                mappingDirectionBidirectionalMenuItem = null,
                mappingDirectionDownloadOnlyMenuItem = null,
                mappingDirectionUploadOnlyMenuItem = null;
            
            SQLAnyMenuItem
                downloadTypeTimestampMenuItem = null,
                downloadTypeSnapshotMenuItem = null,
                downloadTypeCustomMenuItem = null;
            SQLAnyMenuItem downloadDeletesMenuItem = null;
            
            SQLAnyMenuItem
                downloadSubsetNoneMenuItem = null,
                downloadSubsetUserMenuItem = null,
                downloadSubsetRemoteMenuItem = null,
                downloadSubsetCustomMenuItem = null;
            SQLAnyMenuItem
                downloadDeleteSubsetNoneMenuItem = null,
                downloadDeleteSubsetSameMenuItem = null,
                downloadDeleteSubsetCustomMenuItem = null;
            
            SQLAnyMenuItem
                conflictDetectionNoneMenuItem = null,
                conflictDetectionRowBasedMenuItem = null,
                conflictDetectionColumBasedMenuItem = null;
            
            SQLAnyMenuItem
                conflictResolutionConsolidatedMenuItem = null,
                conflictResolutionRemoteMenuItem = null,
                conflictResolutionTimestampMenuItem = null,
                conflictResolutionCustomMenuItem = null;
            
            SQLAnyMenuItem deleteRemoteTableMenuItem = null;
            
            // The menu is rebuilt on every request, so the enabled and checked states reflect the
            // current selection.
            MLTableMappingEditor tableMappingEditor = _mappingEditor.getTableMappingEditor();
            
            // A multi-row selection can act on most commands, but choosing a remote table needs
            // exactly one row (see hasSingleSelection below).
            boolean hasSelection = tableMappingEditor.getSelectedRowCount() > 0;
            boolean hasSingleSelection = tableMappingEditor.getSelectedRowCount() == 1;
            // Not synchronized is reported as its own flag, because a null mapping direction
            // stands for it. The radio items below compare the direction only with BOTH, DOWNLOAD
            // and UPLOAD.
            boolean mappingDirectionNotSynchronized = tableMappingEditor.isSelectedMappingDirectionNotSynchronized();
            
            MappingDirection selectedMappingDirection = tableMappingEditor.getSelectedMappingDirection();
            
            // Applicability is reported by the grid for the current selection. Each flag is
            // combined with hasSelection when the matching items are enabled further down.
            boolean downloadTypeApplicable = tableMappingEditor.isSelectedDownloadTypeApplicable();
            boolean downloadDeletesApplicable = tableMappingEditor.isSelectedDownloadDeletesApplicable();
            boolean downloadSubsetApplicable = tableMappingEditor.isSelectedDownloadSubsetApplicable();
            boolean downloadDeleteSubsetApplicable = tableMappingEditor.isSelectedDownloadDeleteSubsetApplicable();
            boolean conflictDetectionApplicable = tableMappingEditor.isSelectedConflictDetectionApplicable();
            boolean conflictResolutionApplicable = tableMappingEditor.isSelectedConflictResolutionApplicable();
            
            DownloadType selectedDownloadType = tableMappingEditor.getSelectedDownloadType();
            boolean selectedDownloadDeletes = tableMappingEditor.getSelectedDownloadDeletes();
            DownloadSubset selectedDownloadSubset = tableMappingEditor.getSelectedDownloadSubset();
            DownloadDeleteSubset selectedDownloadDeleteSubset = tableMappingEditor.getSelectedDownloadDeleteSubset();
            ConflictDetection selectedConflictDetection = tableMappingEditor.getSelectedConflictDetection();
            ConflictResolution selectedConflictResolution = tableMappingEditor.getSelectedConflictResolution();
            
            // A fresh menu is built on every call; the previous menu of the same kind is replaced
            // when the fields are assigned below.
            SQLAnyMenu menu = new SQLAnyMenu();
            
            // The main context menu (not the popup) starts with the model-level save, revert,
            // schema and deploy commands. An SQLAnyMenuItem with no arguments acts as a separator.
            if (!enablePopupMenuItem)
            {
                // Save carries the platform's menu shortcut modifier with S, taken from Toolkit's
                // menu shortcut key mask.
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSave,
                                                Support.ICON_SAVE,
                                                Support.getString("MAPPINGEDIT_CTXT_MENU_SAVE"),
                                                Support.getString("SYNCMODEL_CTXT_MHNT_SAVE"),
                                                KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                                       Toolkit.getDefaultToolkit().
                                                                               getMenuShortcutKeyMask())));
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSaveAs,
                                                Support.getString("MAPPINGEDIT_CTXT_MENE_SAVE_AS"),
                                                Support.getString("SYNCMODEL_CTXT_MHNT_SAVE_AS")));
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRevert,
                                                Support.getString("MAPPINGEDIT_CTXT_MENU_REVERT"),
                                                Support.getString("SYNCMODEL_CTXT_MHNT_REVERT")));
                menu.addItem(new SQLAnyMenuItem());
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdUpdateSchema,
                                                Support.getString("MAPPINGEDIT_CTXT_MENE_UPDATE_SCHEMA"),
                                                Support.getString("SYNCMODEL_CTXT_MHNT_UPDATE_SCHEMA")));
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDeploySyncModel,
                                                Support.getString("MAPPINGEDIT_CTXT_MENE_DEPLOY"),
                                                Support.getString("SYNCMODEL_CTXT_MHNT_DEPLOY")));
                menu.addItem(new SQLAnyMenuItem());
            }
            
            // A popup opened from a row's menu button shows only the list of remote tables to pick
            // from. Otherwise the full mapping menu below is built.
            if (enablePopupMenuItem && tableMappingEditor.buttonCausedPopup())
            {
                SQLAnyMenuItem[] remoteTableMenuItems;
                
                // An empty or missing list still shows one disabled entry, so the menu is never
                // empty.
                if ((remoteTableMenuItems = tableMappingEditor.getRemoteTableMenuItems()) == null ||
                    remoteTableMenuItems.length == 0)
                {
                    // The placeholder has id -1 and is disabled, so it can be seen but cannot be
                    // chosen.
                    SQLAnyMenuItem menuItem = new SQLAnyMenuItem(-1,
                                                                 Support.getString("MAPPINGEDIT_CTXT_MENU_NO_REMOTE_TABLES"),
                                                                 Support.getString("MAPPINGEDIT_CTXT_MHNT_NO_REMOTE_TABLES"));
                    menuItem.setEnabled(false);
                    
                    menu.addItem(menuItem);
                }
                else
                {
                    // In this short menu the grid's items are added with whatever enabled state
                    // they already have; only the full menu below sets that state.
                    for (SQLAnyMenuItem remoteTableMenuItem : remoteTableMenuItems)
                    {
                        menu.addItem(remoteTableMenuItem);
                    }
                }
            }
            else
            {
                // Go to events uses the menu shortcut modifier with G, in the same way that save
                // uses it with S.
                goToEventsMenuItem =
                        new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdGoToEvents,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_GO_TO_EVENTS"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_GO_TO_EVENTS"),
                                           KeyStroke.getKeyStroke(KeyEvent.VK_G,
                                                                  Toolkit.getDefaultToolkit().
                                                                          getMenuShortcutKeyMask()));
                menu.addItem(goToEventsMenuItem);
                
                menu.addItem(new SQLAnyMenuItem());
                
                SQLAnyMenu mappingDirectionMenu =
                        new SQLAnyMenu(Support.getString("MAPPINGEDIT_CTXT_MNAM_MAPPING_DIRECTION"));
                
                // In these constructors, 3 is the same leading code used for every item of a
                // mutually exclusive choice group in this menu. 4 is used for the download-deletes
                // toggle and the column show/hide toggles.
                mappingDirectionNotSynchronizedMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdMappingDirectionNotSynchronized,
                                           MLPluginImageConstants.ICON_SYNCDIS,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_MAPPING_DIRECTION_NOT_SYNCHRONIZED"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_MAPPING_DIRECTION_NOT_SYNCHRONIZED"));
                mappingDirectionMenu.addItem(mappingDirectionNotSynchronizedMenuItem);
                
                mappingDirectionBidirectionalMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdMappingDirectionBidirectional,
                                           MLPluginImageConstants.ICON_BIDIRECTIONAL,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_MAPPING_DIRECTION_BIDIRECTIONAL"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_MAPPING_DIRECTION_BIDIRECTIONAL"));
                mappingDirectionMenu.addItem(mappingDirectionBidirectionalMenuItem);
                
                mappingDirectionDownloadOnlyMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdMappingDirectionDownloadOnly,
                                           MLPluginImageConstants.ICON_DOWNLOAD_ONLY,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_MAPPING_DIRECTION_DOWNLOAD_ONLY"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_MAPPING_DIRECTION_DOWNLOAD_ONLY"));
                mappingDirectionMenu.addItem(mappingDirectionDownloadOnlyMenuItem);
                
                mappingDirectionUploadOnlyMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdMappingDirectionUploadOnly,
                                           MLPluginImageConstants.ICON_UPLOAD_ONLY,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_MAPPING_DIRECTION_UPLOAD_ONLY"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_MAPPING_DIRECTION_UPLOAD_ONLY"));
                mappingDirectionMenu.addItem(mappingDirectionUploadOnlyMenuItem);
                menu.addItem(mappingDirectionMenu);
                
                SQLAnyMenu remoteTablesMenu = new SQLAnyMenu(Support.getString("MAPPINGEDIT_CTXT_MNAM_REMOTE_TABLES"));
                
                SQLAnyMenuItem[] remoteTableMenuItems;
                // The grid is asked for the remote table items in this branch too. The short menu
                // above is not built when this branch runs.
                if ((remoteTableMenuItems = tableMappingEditor.getRemoteTableMenuItems()) == null ||
                    remoteTableMenuItems.length == 0)
                {
                    SQLAnyMenuItem menuItem =
                            new SQLAnyMenuItem(-1,
                                               Support.getString("MAPPINGEDIT_CTXT_MENU_NO_REMOTE_TABLES"),
                                               Support.getString("MAPPINGEDIT_CTXT_MHNT_NO_REMOTE_TABLES"));
                    menuItem.setEnabled(false);
                    
                    remoteTablesMenu.addItem(menuItem);
                }
                else
                {
                    for (SQLAnyMenuItem remoteTableMenuItem : remoteTableMenuItems)
                    {
                        remoteTablesMenu.addItem(remoteTableMenuItem);
                        // A remote table can be chosen only for a single selected mapping that is
                        // synchronized.
                        remoteTableMenuItem.setEnabled(hasSingleSelection && !mappingDirectionNotSynchronized);
                    }
                }
                menu.addItem(remoteTablesMenu);
                
                // The download type choices have no icon, so null is passed in the icon position.
                SQLAnyMenu downloadTypeMenu =
                        new SQLAnyMenu(Support.getString("MAPPINGEDIT_CTXT_MNAM_DOWNLOAD_TYPE"));
                
                downloadTypeTimestampMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdDownloadTypeTimestamp,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_TYPE_TIMESTAMP"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_TYPE_TIMESTAMP"));
                downloadTypeMenu.addItem(downloadTypeTimestampMenuItem);
                
                downloadTypeSnapshotMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdDownloadTypeSnapshot,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_TYPE_SNAPSHOT"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_TYPE_SNAPSHOT"));
                downloadTypeMenu.addItem(downloadTypeSnapshotMenuItem);
                
                downloadTypeCustomMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdDownloadTypeCustom,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_TYPE_CUSTOM"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_TYPE_CUSTOM"));
                downloadTypeMenu.addItem(downloadTypeCustomMenuItem);
                menu.addItem(downloadTypeMenu);
                
                // Download deletes is a single check item rather than a choice group, and this
                // constructor takes no icon argument.
                downloadDeletesMenuItem = new SQLAnyMenuItem(4,
                                                             MLPluginCommandIdConstants.cmdDownloadDeletes,
                                                             Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_DELETES"),
                                                             Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_DELETES"));
                menu.addItem(downloadDeletesMenuItem);
                
                SQLAnyMenu downloadSubsetMenu =
                    new SQLAnyMenu(Support.getString("MAPPINGEDIT_CTXT_MNAM_DOWNLOAD_SUBSET"));
                
                downloadSubsetNoneMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdDownloadSubsetNone,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_SUBSET_NONE"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_SUBSET_NONE"));
                downloadSubsetMenu.addItem(downloadSubsetNoneMenuItem);
                
                downloadSubsetUserMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdDownloadSubsetUser,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_SUBSET_USER"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_SUBSET_USER"));
                downloadSubsetMenu.addItem(downloadSubsetUserMenuItem);
                
                downloadSubsetRemoteMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdDownloadSubsetRemote,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_SUBSET_REMOTE"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_SUBSET_REMOTE"));
                downloadSubsetMenu.addItem(downloadSubsetRemoteMenuItem);
                
                downloadSubsetCustomMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdDownloadSubsetCustom,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_SUBSET_CUSTOM"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_SUBSET_CUSTOM"));
                downloadSubsetMenu.addItem(downloadSubsetCustomMenuItem);
                menu.addItem(downloadSubsetMenu);
                
                SQLAnyMenu downloadDeleteSubsetMenu =
                    new SQLAnyMenu(Support.getString("MAPPINGEDIT_CTXT_MNAM_DOWNLOAD_DELETE_SUBSET"));
                
                downloadDeleteSubsetNoneMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdDownloadDeleteSubsetNone,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_DELETE_SUBSET_NONE"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_DELETE_SUBSET_NONE"));
                downloadDeleteSubsetMenu.addItem(downloadDeleteSubsetNoneMenuItem);
                
                downloadDeleteSubsetSameMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdDownloadDeleteSubsetSame,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_DELETE_SUBSET_SAME"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_DELETE_SUBSET_SAME"));
                downloadDeleteSubsetMenu.addItem(downloadDeleteSubsetSameMenuItem);
                
                downloadDeleteSubsetCustomMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdDownloadDeleteSubsetCustom,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DOWNLOAD_DELETE_SUBSET_CUSTOM"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DOWNLOAD_DELETE_SUBSET_CUSTOM"));
                downloadDeleteSubsetMenu.addItem(downloadDeleteSubsetCustomMenuItem);
                menu.addItem(downloadDeleteSubsetMenu);
                
                SQLAnyMenu conflictDetectionMenu =
                    new SQLAnyMenu(Support.getString("MAPPINGEDIT_CTXT_MNAM_CONFLICT_DETECTION"));
                
                conflictDetectionNoneMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdConflictDetectionNone,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_CONFLICT_DETECTION_NONE"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_CONFLICT_DETECTION_NONE"));
                conflictDetectionMenu.addItem(conflictDetectionNoneMenuItem);
                
                conflictDetectionRowBasedMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdConflictDetectionRowBased,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_CONFLICT_DETECTION_ROW_BASED"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_CONFLICT_DETECTION_ROW_BASED"));
                conflictDetectionMenu.addItem(conflictDetectionRowBasedMenuItem);
                
                conflictDetectionColumBasedMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdConflictDetectionColumnBased,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_CONFLICT_DETECTION_COLUMN_BASED"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_CONFLICT_DETECTION_COLUMN_BASED"));
                conflictDetectionMenu.addItem(conflictDetectionColumBasedMenuItem);
                menu.addItem(conflictDetectionMenu);
                
                SQLAnyMenu conflictResolutionMenu =
                    new SQLAnyMenu(Support.getString("MAPPINGEDIT_CTXT_MNAM_CONFLICT_RESOLUTION"));
                
                // Consolidated is listed first even though its command id, 4341, is higher than
                // Remote's, 4340. Menu order and ids are independent.
                conflictResolutionConsolidatedMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdConflictResolutionConsolidated,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_CONFLICT_RESOLUTION_CONSOLIDATED"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_CONFLICT_RESOLUTION_CONSOLIDATED"));
                conflictResolutionMenu.addItem(conflictResolutionConsolidatedMenuItem);
                
                conflictResolutionRemoteMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdConflictResolutionRemote,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_CONFLICT_RESOLUTION_REMOTE"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_CONFLICT_RESOLUTION_REMOTE"));
                conflictResolutionMenu.addItem(conflictResolutionRemoteMenuItem);
                
                conflictResolutionTimestampMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdConflictResolutionTimestamp,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_CONFLICT_RESOLUTION_TIMESTAMP"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_CONFLICT_RESOLUTION_TIMESTAMP"));
                conflictResolutionMenu.addItem(conflictResolutionTimestampMenuItem);
                
                conflictResolutionCustomMenuItem =
                        new SQLAnyMenuItem(3,
                                           MLPluginCommandIdConstants.cmdConflictResolutionCustom,
                                           null,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_CONFLICT_RESOLUTION_CUSTOM"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_CONFLICT_RESOLUTION_CUSTOM"));
                conflictResolutionMenu.addItem(conflictResolutionCustomMenuItem);
                menu.addItem(conflictResolutionMenu);
                
                menu.addItem(new SQLAnyMenuItem());
                
                // Delete uses the inherited DELETE id. onCommand handles that id by deleting in
                // the table grid and then refreshing the selection.
                deleteRemoteTableMenuItem =
                        new SQLAnyMenuItem(DELETE,
                                           Support.ICON_DELETE,
                                           Support.getString("MAPPINGEDIT_CTXT_MENU_DELETE_REMOTE_TABLE"),
                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_DELETE_REMOTE_TABLE"));
                menu.addItem(deleteRemoteTableMenuItem);
            }
            
            // Item references are kept per menu kind, context or popup, so that each menu's own
            // items receive the state set below. When the popup came from a row button, only the
            // menu itself is stored, because none of these items were built.
            if (!enablePopupMenuItem)
            {
                _contextMenu = menu;
                _goToEventsContextMenuItem = goToEventsMenuItem;
                _mappingDirectionNotSynchronizedContextMenuItem = mappingDirectionNotSynchronizedMenuItem;
                _mappingDirectionBidirectionalContextMenuItem = mappingDirectionBidirectionalMenuItem;
                _mappingDirectionDownloadOnlyContextMenuItem = mappingDirectionDownloadOnlyMenuItem;
                _mappingDirectionUploadOnlyContextMenuItem = mappingDirectionUploadOnlyMenuItem;
                _downloadTypeTimestampContextMenuItem = downloadTypeTimestampMenuItem;
                _downloadTypeSnapshotContextMenuItem = downloadTypeSnapshotMenuItem;
                _downloadTypeCustomContextMenuItem = downloadTypeCustomMenuItem;
                _downloadDeletesContextMenuItem = downloadDeletesMenuItem;
                _downloadSubsetNoneContextMenuItem = downloadSubsetNoneMenuItem;
                _downloadSubsetUserContextMenuItem = downloadSubsetUserMenuItem;
                _downloadSubsetRemoteContextMenuItem = downloadSubsetRemoteMenuItem;
                _downloadSubsetCustomContextMenuItem = downloadSubsetCustomMenuItem;
                _downloadDeleteSubsetNoneContextMenuItem = downloadDeleteSubsetNoneMenuItem;
                _downloadDeleteSubsetSameContextMenuItem = downloadDeleteSubsetSameMenuItem;
                _downloadDeleteSubsetCustomContextMenuItem = downloadDeleteSubsetCustomMenuItem;
                _conflictDetectionNoneContextMenuItem = conflictDetectionNoneMenuItem;
                _conflictDetectionRowBasedContextMenuItem = conflictDetectionRowBasedMenuItem;
                _conflictDetectionColumBasedContextMenuItem = conflictDetectionColumBasedMenuItem;
                _conflictResolutionConsolidatedContextMenuItem = conflictResolutionConsolidatedMenuItem;
                _conflictResolutionRemoteContextMenuItem = conflictResolutionRemoteMenuItem;
                _conflictResolutionTimestampContextMenuItem = conflictResolutionTimestampMenuItem;
                _conflictResolutionCustomContextMenuItem = conflictResolutionCustomMenuItem;
                _deleteRemoteTableContextMenuItem = deleteRemoteTableMenuItem;
            }
            else if (!tableMappingEditor.buttonCausedPopup())
            {
                _popupMenu = menu;
                _goToEventsPopupMenuItem = goToEventsMenuItem;
                _mappingDirectionNotSynchronizedPopupMenuItem = mappingDirectionNotSynchronizedMenuItem;
                _mappingDirectionBidirectionalPopupMenuItem = mappingDirectionBidirectionalMenuItem;
                _mappingDirectionDownloadOnlyPopupMenuItem = mappingDirectionDownloadOnlyMenuItem;
                _mappingDirectionUploadOnlyPopupMenuItem = mappingDirectionUploadOnlyMenuItem;
                _downloadTypeTimestampPopupMenuItem = downloadTypeTimestampMenuItem;
                _downloadTypeSnapshotPopupMenuItem = downloadTypeSnapshotMenuItem;
                _downloadTypeCustomPopupMenuItem = downloadTypeCustomMenuItem;
                _downloadDeletesPopupMenuItem = downloadDeletesMenuItem;
                _downloadSubsetNonePopupMenuItem = downloadSubsetNoneMenuItem;
                _downloadSubsetUserPopupMenuItem = downloadSubsetUserMenuItem;
                _downloadSubsetRemotePopupMenuItem = downloadSubsetRemoteMenuItem;
                _downloadSubsetCustomPopupMenuItem = downloadSubsetCustomMenuItem;
                _downloadDeleteSubsetNonePopupMenuItem = downloadDeleteSubsetNoneMenuItem;
                _downloadDeleteSubsetSamePopupMenuItem = downloadDeleteSubsetSameMenuItem;
                _downloadDeleteSubsetCustomPopupMenuItem = downloadDeleteSubsetCustomMenuItem;
                _conflictDetectionNonePopupMenuItem = conflictDetectionNoneMenuItem;
                _conflictDetectionRowBasedPopupMenuItem = conflictDetectionRowBasedMenuItem;
                _conflictDetectionColumBasedPopupMenuItem = conflictDetectionColumBasedMenuItem;
                _conflictResolutionConsolidatedPopupMenuItem = conflictResolutionConsolidatedMenuItem;
                _conflictResolutionRemotePopupMenuItem = conflictResolutionRemoteMenuItem;
                _conflictResolutionTimestampPopupMenuItem = conflictResolutionTimestampMenuItem;
                _conflictResolutionCustomPopupMenuItem = conflictResolutionCustomMenuItem;
                _deleteRemoteTablePopupMenuItem = deleteRemoteTableMenuItem;
            }
            else
            {
                // The item fields of the popup kind keep whatever the last full popup assigned to
                // them, and the state block below skips them.
                _popupMenu = menu;
            }
            
            // The full set of items exists in this branch and the next, because a context request,
            // or a popup not caused by a button, always takes the branch that builds them.
            if (!enablePopupMenuItem)
            {
                // Events can be reached only for mappings that are actually synchronized.
                _goToEventsContextMenuItem.setEnabled(hasSelection && !mappingDirectionNotSynchronized);
                
                // The "not synchronized" item stays enabled even without a selection. Only its
                // checked state follows the selection.
                _mappingDirectionNotSynchronizedContextMenuItem.setSelected(mappingDirectionNotSynchronized);
                _mappingDirectionBidirectionalContextMenuItem.setEnabled(hasSelection);
                _mappingDirectionBidirectionalContextMenuItem.setSelected(selectedMappingDirection ==
                                                                          MappingDirection.BOTH);
                _mappingDirectionDownloadOnlyContextMenuItem.setEnabled(hasSelection);
                _mappingDirectionDownloadOnlyContextMenuItem.setSelected(selectedMappingDirection ==
                                                                         MappingDirection.DOWNLOAD);
                _mappingDirectionUploadOnlyContextMenuItem.setEnabled(hasSelection);
                _mappingDirectionUploadOnlyContextMenuItem.setSelected(selectedMappingDirection ==
                                                                       MappingDirection.UPLOAD);
                
                // Example: with two rows selected and download type not applicable, all three
                // download type items are disabled, while their checked marks still follow
                // getSelectedDownloadType.
                _downloadTypeTimestampContextMenuItem.setEnabled(hasSelection && downloadTypeApplicable);
                _downloadTypeTimestampContextMenuItem.setSelected(selectedDownloadType ==
                                                                  DownloadType.TIMESTAMP);
                _downloadTypeSnapshotContextMenuItem.setEnabled(hasSelection && downloadTypeApplicable);
                _downloadTypeSnapshotContextMenuItem.setSelected(selectedDownloadType ==
                                                                 DownloadType.SNAPSHOT);
                _downloadTypeCustomContextMenuItem.setEnabled(hasSelection && downloadTypeApplicable);
                _downloadTypeCustomContextMenuItem.setSelected(selectedDownloadType ==
                                                               DownloadType.CUSTOM);
                
                _downloadDeletesContextMenuItem.setEnabled(hasSelection && downloadDeletesApplicable);
                _downloadDeletesContextMenuItem.setSelected(selectedDownloadDeletes);
                
                _downloadSubsetNoneContextMenuItem.setEnabled(hasSelection && downloadSubsetApplicable);
                _downloadSubsetNoneContextMenuItem.setSelected(selectedDownloadSubset ==
                                                               DownloadSubset.NONE);
                _downloadSubsetUserContextMenuItem.setEnabled(hasSelection && downloadSubsetApplicable);
                _downloadSubsetUserContextMenuItem.setSelected(selectedDownloadSubset ==
                                                               DownloadSubset.USER);
                _downloadSubsetRemoteContextMenuItem.setEnabled(hasSelection && downloadSubsetApplicable);
                _downloadSubsetRemoteContextMenuItem.setSelected(selectedDownloadSubset ==
                                                                 DownloadSubset.REMOTE);
                _downloadSubsetCustomContextMenuItem.setEnabled(hasSelection && downloadSubsetApplicable);
                _downloadSubsetCustomContextMenuItem.setSelected(selectedDownloadSubset ==
                                                                 DownloadSubset.CUSTOM);
                
                _downloadDeleteSubsetNoneContextMenuItem.setEnabled(hasSelection && downloadDeleteSubsetApplicable);
                _downloadDeleteSubsetNoneContextMenuItem.setSelected(selectedDownloadDeleteSubset ==
                                                                     DownloadDeleteSubset.NONE);
                _downloadDeleteSubsetSameContextMenuItem.setEnabled(hasSelection && downloadDeleteSubsetApplicable);
                _downloadDeleteSubsetSameContextMenuItem.setSelected(selectedDownloadDeleteSubset ==
                                                                     DownloadDeleteSubset.SAME);
                _downloadDeleteSubsetCustomContextMenuItem.setEnabled(hasSelection && downloadDeleteSubsetApplicable);
                _downloadDeleteSubsetCustomContextMenuItem.setSelected(selectedDownloadDeleteSubset ==
                                                                       DownloadDeleteSubset.CUSTOM);
                
                _conflictDetectionNoneContextMenuItem.setEnabled(hasSelection && conflictDetectionApplicable);
                _conflictDetectionNoneContextMenuItem.setSelected(selectedConflictDetection ==
                                                                  ConflictDetection.NONE);
                _conflictDetectionRowBasedContextMenuItem.setEnabled(hasSelection && conflictDetectionApplicable);
                _conflictDetectionRowBasedContextMenuItem.setSelected(selectedConflictDetection ==
                                                                      ConflictDetection.ROW_BASED);
                _conflictDetectionColumBasedContextMenuItem.setEnabled(hasSelection && conflictDetectionApplicable);
                _conflictDetectionColumBasedContextMenuItem.setSelected(selectedConflictDetection ==
                                                                        ConflictDetection.COLUMN_BASED);
                
                _conflictResolutionConsolidatedContextMenuItem.setEnabled(hasSelection &&
                                                                          conflictResolutionApplicable);
                _conflictResolutionConsolidatedContextMenuItem.setSelected(selectedConflictResolution ==
                                                                           ConflictResolution.CONSOLIDATED);
                _conflictResolutionRemoteContextMenuItem.setEnabled(hasSelection && conflictResolutionApplicable);
                _conflictResolutionRemoteContextMenuItem.setSelected(selectedConflictResolution ==
                                                                     ConflictResolution.REMOTE);
                _conflictResolutionTimestampContextMenuItem.setEnabled(hasSelection && conflictResolutionApplicable);
                _conflictResolutionTimestampContextMenuItem.setSelected(selectedConflictResolution ==
                                                                        ConflictResolution.TIMESTAMP);
                _conflictResolutionCustomContextMenuItem.setEnabled(hasSelection && conflictResolutionApplicable);
                _conflictResolutionCustomContextMenuItem.setSelected(selectedConflictResolution ==
                                                                     ConflictResolution.CUSTOM);
                
                // Deleting needs only some selection; applicability and synchronization do not
                // matter.
                _deleteRemoteTableContextMenuItem.setEnabled(hasSelection);
            }
            else if (!tableMappingEditor.buttonCausedPopup())
            {
                // Same rules as the context branch, applied to the popup items.
                _goToEventsPopupMenuItem.setEnabled(hasSelection && !mappingDirectionNotSynchronized);
                
                _mappingDirectionNotSynchronizedPopupMenuItem.setSelected(mappingDirectionNotSynchronized);
                _mappingDirectionBidirectionalPopupMenuItem.setEnabled(hasSelection);
                _mappingDirectionBidirectionalPopupMenuItem.setSelected(selectedMappingDirection ==
                                                                        MappingDirection.BOTH);
                _mappingDirectionDownloadOnlyPopupMenuItem.setEnabled(hasSelection);
                _mappingDirectionDownloadOnlyPopupMenuItem.setSelected(selectedMappingDirection ==
                                                                       MappingDirection.DOWNLOAD);
                _mappingDirectionUploadOnlyPopupMenuItem.setEnabled(hasSelection);
                _mappingDirectionUploadOnlyPopupMenuItem.setSelected(selectedMappingDirection ==
                                                                     MappingDirection.UPLOAD);
                
                _downloadTypeTimestampPopupMenuItem.setEnabled(hasSelection && downloadTypeApplicable);
                _downloadTypeTimestampPopupMenuItem.setSelected(selectedDownloadType ==
                                                                DownloadType.TIMESTAMP);
                _downloadTypeSnapshotPopupMenuItem.setEnabled(hasSelection && downloadTypeApplicable);
                _downloadTypeSnapshotPopupMenuItem.setSelected(selectedDownloadType ==
                                                               DownloadType.SNAPSHOT);
                _downloadTypeCustomPopupMenuItem.setEnabled(hasSelection && downloadTypeApplicable);
                _downloadTypeCustomPopupMenuItem.setSelected(selectedDownloadType ==
                                                             DownloadType.CUSTOM);
                
                _downloadDeletesPopupMenuItem.setEnabled(hasSelection && downloadDeletesApplicable);
                _downloadDeletesPopupMenuItem.setSelected(selectedDownloadDeletes);
                
                _downloadSubsetNonePopupMenuItem.setEnabled(hasSelection && downloadSubsetApplicable);
                _downloadSubsetNonePopupMenuItem.setSelected(selectedDownloadSubset ==
                                                             DownloadSubset.NONE);
                _downloadSubsetUserPopupMenuItem.setEnabled(hasSelection && downloadSubsetApplicable);
                _downloadSubsetUserPopupMenuItem.setSelected(selectedDownloadSubset ==
                                                             DownloadSubset.USER);
                _downloadSubsetRemotePopupMenuItem.setEnabled(hasSelection && downloadSubsetApplicable);
                _downloadSubsetRemotePopupMenuItem.setSelected(selectedDownloadSubset ==
                                                               DownloadSubset.REMOTE);
                _downloadSubsetCustomPopupMenuItem.setEnabled(hasSelection && downloadSubsetApplicable);
                _downloadSubsetCustomPopupMenuItem.setSelected(selectedDownloadSubset ==
                                                               DownloadSubset.CUSTOM);
                
                _downloadDeleteSubsetNonePopupMenuItem.setEnabled(hasSelection && downloadDeleteSubsetApplicable);
                _downloadDeleteSubsetNonePopupMenuItem.setSelected(selectedDownloadDeleteSubset ==
                                                                   DownloadDeleteSubset.NONE);
                _downloadDeleteSubsetSamePopupMenuItem.setEnabled(hasSelection && downloadDeleteSubsetApplicable);
                _downloadDeleteSubsetSamePopupMenuItem.setSelected(selectedDownloadDeleteSubset ==
                                                                   DownloadDeleteSubset.SAME);
                _downloadDeleteSubsetCustomPopupMenuItem.setEnabled(hasSelection && downloadDeleteSubsetApplicable);
                _downloadDeleteSubsetCustomPopupMenuItem.setSelected(selectedDownloadDeleteSubset ==
                                                                     DownloadDeleteSubset.CUSTOM);
                
                _conflictDetectionNonePopupMenuItem.setEnabled(hasSelection && conflictDetectionApplicable);
                _conflictDetectionNonePopupMenuItem.setSelected(selectedConflictDetection ==
                                                                ConflictDetection.NONE);
                _conflictDetectionRowBasedPopupMenuItem.setEnabled(hasSelection && conflictDetectionApplicable);
                _conflictDetectionRowBasedPopupMenuItem.setSelected(selectedConflictDetection ==
                                                                    ConflictDetection.ROW_BASED);
                _conflictDetectionColumBasedPopupMenuItem.setEnabled(hasSelection && conflictDetectionApplicable);
                _conflictDetectionColumBasedPopupMenuItem.setSelected(selectedConflictDetection ==
                                                                      ConflictDetection.COLUMN_BASED);
                
                _conflictResolutionConsolidatedPopupMenuItem.setEnabled(hasSelection && conflictResolutionApplicable);
                _conflictResolutionConsolidatedPopupMenuItem.setSelected(selectedConflictResolution ==
                                                                         ConflictResolution.CONSOLIDATED);
                _conflictResolutionRemotePopupMenuItem.setEnabled(hasSelection && conflictResolutionApplicable);
                _conflictResolutionRemotePopupMenuItem.setSelected(selectedConflictResolution ==
                                                                   ConflictResolution.REMOTE);
                _conflictResolutionTimestampPopupMenuItem.setEnabled(hasSelection && conflictResolutionApplicable);
                _conflictResolutionTimestampPopupMenuItem.setSelected(selectedConflictResolution ==
                                                                      ConflictResolution.TIMESTAMP);
                _conflictResolutionCustomPopupMenuItem.setEnabled(hasSelection && conflictResolutionApplicable);
                _conflictResolutionCustomPopupMenuItem.setSelected(selectedConflictResolution ==
                                                                   ConflictResolution.CUSTOM);
                
                _deleteRemoteTablePopupMenuItem.setEnabled(hasSelection);
            }
            
            // The returned menu is the one just stored for the requested kind.
            return enablePopupMenuItem ? _popupMenu : _contextMenu;
        }
        
        /**
         * The 0x80 flag and the delete flag are combined with bitwise or. When neither undo nor
         * delete is possible, 0 is returned, and after destroy 0 is returned without touching the
         * editor.
         */
        public int getEnabledViewerToolBarButtons(Enumeration menuEnum)
        {
            if (_mappingEditor == null)
            {
                return 0;
            }
            
            int enabledViewerToolBarButtons = 0;
            
            MLTableMappingEditor tableMappingEditor = _mappingEditor.getTableMappingEditor();
            if (tableMappingEditor.canUndo())
            {
                // These bit values are the viewer toolbar flags for the buttons this item enables.
                // Undo and delete are set independently.
                enabledViewerToolBarButtons |= 0x80;
            }
            if (tableMappingEditor.canDelete())
            {
                enabledViewerToolBarButtons |= TOOLBAR_DELETE_BUTTON;
            }
            
            return enabledViewerToolBarButtons;
        }
        
        public int[] getEnabledContextCmdIds()
        {
            return _detailsContainer.getEnabledContextCmdIds();
        }
        
        /**
         * Dispatches on the command id. Grid edits are applied through the table mapping grid to
         * its selected rows; an unmatched id is first tested against the remote-item range and
         * otherwise goes to the synchronization model.
         */
        public void onCommand(JFrame frame, int opId, Enumeration menuEnum, int selectedValue)
        {
            switch (opId)
            {
            // The selection is recomputed right after delete and undo, because rows that were
            // selected may be gone or may have come back.
            case DELETE:
                _mappingEditor.getTableMappingEditor().delete();
                updateSelection();
                break;
                
            case 109:
                _mappingEditor.getTableMappingEditor().undo();
                updateSelection();
                break;
                
            case MLPluginCommandIdConstants.cmdNewTableMappings:
                // No updateSelection follows here. While the panel is active, changes to the
                // grid's model reach tableChanged instead.
                _mappingEditor.getTableMappingEditor().addTableMappings();
                break;
                
            case MLPluginCommandIdConstants.cmdMappingDirectionNotSynchronized:
                // A null direction means the mapping is not synchronized.
                _mappingEditor.getTableMappingEditor().setSelectedMappingDirection((MappingDirection) null);
                break;
                
            case MLPluginCommandIdConstants.cmdMappingDirectionBidirectional:
                _mappingEditor.getTableMappingEditor().setSelectedMappingDirection(MappingDirection.BOTH);
                break;
                
            case MLPluginCommandIdConstants.cmdMappingDirectionDownloadOnly:
                _mappingEditor.getTableMappingEditor().setSelectedMappingDirection(MappingDirection.DOWNLOAD);
                break;
                
            case MLPluginCommandIdConstants.cmdMappingDirectionUploadOnly:
                _mappingEditor.getTableMappingEditor().setSelectedMappingDirection(MappingDirection.UPLOAD);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadTypeTimestamp:
                _mappingEditor.getTableMappingEditor().setSelectedDownloadType(DownloadType.TIMESTAMP);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadTypeSnapshot:
                _mappingEditor.getTableMappingEditor().setSelectedDownloadType(DownloadType.SNAPSHOT);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadTypeCustom:
                _mappingEditor.getTableMappingEditor().setSelectedDownloadType(DownloadType.CUSTOM);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadDeletes:
                // Download deletes is a toggle. The new value is the opposite of the current
                // selection's value.
                boolean selectedDownloadDeletes = _mappingEditor.getTableMappingEditor().getSelectedDownloadDeletes();
                _mappingEditor.getTableMappingEditor().setSelectedDownloadDeletes(!selectedDownloadDeletes);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadSubsetNone:
                _mappingEditor.getTableMappingEditor().setSelectedDownloadSubset(DownloadSubset.NONE);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadSubsetUser:
                _mappingEditor.getTableMappingEditor().setSelectedDownloadSubset(DownloadSubset.USER);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadSubsetRemote:
                _mappingEditor.getTableMappingEditor().setSelectedDownloadSubset(DownloadSubset.REMOTE);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadSubsetCustom:
                _mappingEditor.getTableMappingEditor().setSelectedDownloadSubset(DownloadSubset.CUSTOM);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadDeleteSubsetNone:
                _mappingEditor.getTableMappingEditor().setSelectedDownloadDeleteSubset(DownloadDeleteSubset.NONE);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadDeleteSubsetSame:
                _mappingEditor.getTableMappingEditor().setSelectedDownloadDeleteSubset(DownloadDeleteSubset.SAME);
                break;
                
            case MLPluginCommandIdConstants.cmdDownloadDeleteSubsetCustom:
                _mappingEditor.getTableMappingEditor().setSelectedDownloadDeleteSubset(DownloadDeleteSubset.CUSTOM);
                break;
                
            case MLPluginCommandIdConstants.cmdConflictDetectionNone:
                _mappingEditor.getTableMappingEditor().setSelectedConflictDetection(ConflictDetection.NONE);
                break;
                
            case MLPluginCommandIdConstants.cmdConflictDetectionRowBased:
                _mappingEditor.getTableMappingEditor().setSelectedConflictDetection(ConflictDetection.ROW_BASED);
                break;
                
            case MLPluginCommandIdConstants.cmdConflictDetectionColumnBased:
                _mappingEditor.getTableMappingEditor().setSelectedConflictDetection(ConflictDetection.COLUMN_BASED);
                break;
                
            case MLPluginCommandIdConstants.cmdConflictResolutionRemote:
                _mappingEditor.getTableMappingEditor().setSelectedConflictResolution(ConflictResolution.REMOTE);
                break;
                
            case MLPluginCommandIdConstants.cmdConflictResolutionConsolidated:
                _mappingEditor.getTableMappingEditor().setSelectedConflictResolution(ConflictResolution.CONSOLIDATED);
                break;
                
            case MLPluginCommandIdConstants.cmdConflictResolutionTimestamp:
                _mappingEditor.getTableMappingEditor().setSelectedConflictResolution(ConflictResolution.TIMESTAMP);
                break;
                
            case MLPluginCommandIdConstants.cmdConflictResolutionCustom:
                _mappingEditor.getTableMappingEditor().setSelectedConflictResolution(ConflictResolution.CUSTOM);
                break;
                
            case MLPluginCommandIdConstants.cmdMoreRemoteItems:
                // The command's frame is passed to the grid for the dialog it opens.
                _mappingEditor.getTableMappingEditor().displayMoreDialog(frame);
                break;
                
            default:
                // Ids 6000 to 6019 pick one of the remote tables offered in the menu
                int row = opId - MLPluginCommandIdConstants.cmdSelectRemoteItem;
                
                // Example: an opId of cmdSelectRemoteItem plus 3 gives row 3, the fourth offered
                // remote table. An id of cmdSelectRemoteItem plus 20 or more, or any id below the
                // base, goes to the synchronization model.
                if (opId >= MLPluginCommandIdConstants.cmdSelectRemoteItem &&
                    row < 20)
                {
                    _mappingEditor.getTableMappingEditor().setSelectedRowToValue(row);
                }
                else
                {
                    // Commands not handled here, including the save and deploy entries at the top
                    // of the context menu, are delegated to the sync model.
                    _syncModelBO.onCommand(frame, opId, menuEnum, selectedValue);
                }
            }
        }
        
        /**
         * The item returns itself as its duplicate.
         */
        public SCItem4 getDuplicateItem()
        {
            return this;
        }
        
    }
    
    class TableMappingEditorHiddenColumns extends SQLAnyBaseItem
    {
        
        // Constructor -----------------------------------------------------------------------------------------------
        
        TableMappingEditorHiddenColumns()
        {
            // Selected when a popup is requested on the table grid's header.
            super("", _syncModelBO);
        }
        
        // SCItem Implementation -------------------------------------------------------------------------------------
        
        public SCMenu getContextMenu(boolean enablePopupMenuItem, Enumeration menuEnum)
        {
            // A new menu is built on each call for popup and context requests alike. In both cases
            // it is stored as _popupMenu and returned.
            SQLAnyMenu menu = new SQLAnyMenu();
            
            // The label and the hint use the same resource key.
            SQLAnyMenuItem downloadTypeMenuItem =
                    new SQLAnyMenuItem(4,
                                       MLPluginCommandIdConstants.cmdShowDownloadTypeColumn,
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_DOWNLOAD_TYPE"),
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_DOWNLOAD_TYPE"));
            menu.addItem(downloadTypeMenuItem);
            
            SQLAnyMenuItem downloadDeletesMenuItem =
                    new SQLAnyMenuItem(4,
                                       MLPluginCommandIdConstants.cmdShowDownloadDeletesColumn,
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_DOWNLOAD_DELETES"),
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_DOWNLOAD_DELETES"));
            menu.addItem(downloadDeletesMenuItem);
            
            SQLAnyMenuItem downloadSubsetMenuItem =
                    new SQLAnyMenuItem(4,
                                       MLPluginCommandIdConstants.cmdShowDownloadSubsetColumn,
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_DOWNLOAD_SUBSET"),
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_DOWNLOAD_SUBSET"));
            menu.addItem(downloadSubsetMenuItem);
            
            SQLAnyMenuItem downloadDeleteSubsetMenuItem =
                    new SQLAnyMenuItem(4,
                                       MLPluginCommandIdConstants.cmdShowDownloadDeleteSubsetColumn,
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_DOWNLOAD_DELETE_SUBSET"),
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_DOWNLOAD_DELETE_SUBSET"));
            menu.addItem(downloadDeleteSubsetMenuItem);
            
            SQLAnyMenuItem conflictDetectionMenuItem =
                    new SQLAnyMenuItem(4,
                                       MLPluginCommandIdConstants.cmdShowConflictDetectionColumn,
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_CONFLICT_DETECTION"),
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_CONFLICT_DETECTION"));
            menu.addItem(conflictDetectionMenuItem);
            
            SQLAnyMenuItem conflictResolutionMenuItem =
                    new SQLAnyMenuItem(4,
                                       MLPluginCommandIdConstants.cmdShowConflictResolutionColumn,
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_CONFLICT_RESOLUTION"),
                                       Support.getString("HIDDENCOLUMNS_CTXT_MENU_CONFLICT_RESOLUTION"));
            menu.addItem(conflictResolutionMenuItem);
            
            _popupMenu = menu;
            
            _showDownloadTypePopupMenuItem = downloadTypeMenuItem;
            // Model columns 4 to 9 are the optional columns of the table mapping grid. A position
            // of -1 means the column is currently hidden, so the item is checked only when the
            // column is shown.
            _showDownloadTypePopupMenuItem.setSelected(
                _mappingEditor.getTableMappingEditor().getColumnPositionInModel(4) !=
                -1);
            
            _showDownloadDeletesPopupMenuItem = downloadDeletesMenuItem;
            _showDownloadDeletesPopupMenuItem.setSelected(
                _mappingEditor.getTableMappingEditor().getColumnPositionInModel(5) !=
                -1);
            
            _showDownloadSubsetPopupMenuItem = downloadSubsetMenuItem;
            _showDownloadSubsetPopupMenuItem.setSelected(
                _mappingEditor.getTableMappingEditor().getColumnPositionInModel(6) !=
                -1);
            
            _showDownloadDeleteSubsetPopupMenuItem = downloadDeleteSubsetMenuItem;
            _showDownloadDeleteSubsetPopupMenuItem.setSelected(
                _mappingEditor.getTableMappingEditor().getColumnPositionInModel(7) !=
                -1);
            
            _showConflictDetectionPopupMenuItem = conflictDetectionMenuItem;
            _showConflictDetectionPopupMenuItem.setSelected(
                _mappingEditor.getTableMappingEditor().getColumnPositionInModel(8) !=
                -1);
            
            _showConflictResolutionPopupMenuItem = conflictResolutionMenuItem;
            _showConflictResolutionPopupMenuItem.setSelected(
                _mappingEditor.getTableMappingEditor().getColumnPositionInModel(9) !=
                -1);
            
            return _popupMenu;
        }
        
        /**
         * The direction of each toggle comes from the matching _show field, so getContextMenu must
         * have run before any of these commands. Each command hides or shows one model column from
         * 4 to 9.
         */
        public void onCommand(JFrame frame, int opId, Enumeration menuEnum, int selectedValue)
        {
            switch (opId)
            {
            case MLPluginCommandIdConstants.cmdShowDownloadTypeColumn:
                // The check state set when the menu was built decides the direction. A shown
                // column is removed and a hidden one is added back.
                if (_showDownloadTypePopupMenuItem.isSelected())
                {
                    _mappingEditor.getTableMappingEditor().removeColumns(4);
                }
                else
                {
                    _mappingEditor.getTableMappingEditor().addColumns(4);
                }
                break;
                
            case MLPluginCommandIdConstants.cmdShowDownloadDeletesColumn:
                if (_showDownloadDeletesPopupMenuItem.isSelected())
                {
                    _mappingEditor.getTableMappingEditor().removeColumns(5);
                }
                else
                {
                    _mappingEditor.getTableMappingEditor().addColumns(5);
                }
                break;
                
            case MLPluginCommandIdConstants.cmdShowDownloadSubsetColumn:
                if (_showDownloadSubsetPopupMenuItem.isSelected())
                {
                    _mappingEditor.getTableMappingEditor().removeColumns(6);
                }
                else
                {
                    _mappingEditor.getTableMappingEditor().addColumns(6);
                }
                break;
                
            case MLPluginCommandIdConstants.cmdShowDownloadDeleteSubsetColumn:
                if (_showDownloadDeleteSubsetPopupMenuItem.isSelected())
                {
                    _mappingEditor.getTableMappingEditor().removeColumns(7);
                }
                else
                {
                    _mappingEditor.getTableMappingEditor().addColumns(7);
                }
                break;
                
            case MLPluginCommandIdConstants.cmdShowConflictDetectionColumn:
                if (_showConflictDetectionPopupMenuItem.isSelected())
                {
                    _mappingEditor.getTableMappingEditor().removeColumns(8);
                }
                else
                {
                    _mappingEditor.getTableMappingEditor().addColumns(8);
                }
                break;
                
            case MLPluginCommandIdConstants.cmdShowConflictResolutionColumn:
                if (_showConflictResolutionPopupMenuItem.isSelected())
                {
                    _mappingEditor.getTableMappingEditor().removeColumns(9);
                }
                else
                {
                    _mappingEditor.getTableMappingEditor().addColumns(9);
                }
                break;
                
            default:
                // Commands other than the six column toggles go to the synchronization model.
                _syncModelBO.onCommand(frame, opId, menuEnum, selectedValue);
            }
        }
        
        public int[] getEnabledContextCmdIds()
        {
            // Every item reports the container's enabled commands, so save stays available
            // whichever item is selected.
            return _detailsContainer.getEnabledContextCmdIds();
        }
        
        /**
         * This item enables no viewer toolbar buttons.
         */
        public int getEnabledViewerToolBarButtons(Enumeration menuEnum)
        {
            return 0;
        }
        
        public SCItem4 getDuplicateItem()
        {
            return this;
        }
        
    }
    
    class ColumnMappingEditorItem extends SQLAnyBaseItem
    {
        
        // Constructor -----------------------------------------------------------------------------------------------
        
        ColumnMappingEditorItem()
        {
            super("", _syncModelBO);
        }
        
        // SCItem Implementation -------------------------------------------------------------------------------------
        
        public SCMenu getContextMenu(boolean enablePopupMenuItem, Enumeration menuEnum)
        {
            // The mapping direction comes from the table grid's selection, not from the column
            // grid. The upload-dependent shortcuts therefore follow the selected table mapping.
            MLTableMappingEditor tableMappingEditor = _mappingEditor.getTableMappingEditor();
            MLColumnMappingEditor columnMappingEditor = _mappingEditor.getColumnMappingEditor();
            
            MappingDirection selectedMappingDirection = tableMappingEditor.getSelectedMappingDirection();
            // Remote column items act on one column mapping at a time, unless the popup came from
            // a row button (see item below).
            boolean hasSingleSelection = columnMappingEditor.getSelectedRowCount() == 1;
            // The user, remote id and custom value shortcuts are enabled only when the selected
            // table mapping uploads. No direction (null) counts as not uploading.
            boolean selectedMappingDirectionIsUpload = selectedMappingDirection != null && selectedMappingDirection.isUpload();
            
            SQLAnyMenu menu = new SQLAnyMenu();
            
            if (!enablePopupMenuItem)
            {
                // The context menu starts with the same save, revert, schema and deploy commands
                // as the table mapping item.
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSave,
                                                Support.ICON_SAVE,
                                                Support.getString("MAPPINGEDIT_CTXT_MENU_SAVE"),
                                                Support.getString("SYNCMODEL_CTXT_MHNT_SAVE"),
                                                KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                                       Toolkit.getDefaultToolkit().
                                                                               getMenuShortcutKeyMask())));
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSaveAs,
                                                Support.getString("MAPPINGEDIT_CTXT_MENE_SAVE_AS"),
                                                Support.getString("SYNCMODEL_CTXT_MHNT_SAVE_AS")));
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRevert,
                                                Support.getString("MAPPINGEDIT_CTXT_MENU_REVERT"),
                                                Support.getString("SYNCMODEL_CTXT_MHNT_REVERT")));
                menu.addItem(new SQLAnyMenuItem());
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdUpdateSchema,
                                                Support.getString("MAPPINGEDIT_CTXT_MENE_UPDATE_SCHEMA"),
                                                Support.getString("SYNCMODEL_CTXT_MHNT_UPDATE_SCHEMA")));
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDeploySyncModel,
                                                Support.getString("MAPPINGEDIT_CTXT_MENE_DEPLOY"),
                                                Support.getString("SYNCMODEL_CTXT_MHNT_DEPLOY")));
                menu.addItem(new SQLAnyMenuItem());
            }
            
            boolean buttonCausedPopup;
            boolean item;
            // The button-opened popup uses separate ids (4322, 4345, 4347, 4349) so that onCommand
            // can tell it acts on the button's row rather than on the selection. The item flag
            // marks that case and enables remote columns regardless of the selection size.
            if ((buttonCausedPopup = columnMappingEditor.buttonCausedPopup()) && enablePopupMenuItem)
            {
                item = true;
                
                // For a column only the not-synchronized choice is offered; there are no
                // bidirectional or one-way direction items here.
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRowMappingDirectionNotSynchronized,
                                                MLPluginImageConstants.ICON_SYNCDIS,
                                                Support.getString("MAPPINGEDIT_CTXT_MENU_MAPPING_DIRECTION_NONE"),
                                                Support.getString("MAPPINGEDIT_CTXT_MHNT_MAPPING_DIRECTION_NONE")));
                menu.addItem(new SQLAnyMenuItem());
                
                SQLAnyMenuItem menuItem;
                // The item is assigned inside the addItem call so that it can be enabled right
                // after it is added.
                menu.addItem(menuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRowUseRemoteUser,
                                                           MLPluginImageConstants.ICON_USER,
                                                           Support.getString("MAPPINGEDIT_CTXT_MENU_USE_REMOTE_USER"),
                                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_USE_REMOTE_USER")));
                menuItem.setEnabled(selectedMappingDirectionIsUpload);
                
                menu.addItem(menuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRowUseRemoteId,
                                                           MLPluginImageConstants.ICON_REMOTEDB,
                                                           Support.getString("MAPPINGEDIT_CTXT_MENU_USE_REMOTE_ID"),
                                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_USE_REMOTE_ID")));
                menuItem.setEnabled(selectedMappingDirectionIsUpload);
                
                menu.addItem(menuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRowCustomMappingValue,
                                                           MLPluginImageConstants.ICON_SCRIPT_VALUE,
                                                           Support.getString("MAPPINGEDIT_CTXT_MENU_CUSTOM_MAPPING_VALUE"),
                                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_CUSTOM_MAPPING_VALUE")));
                menuItem.setEnabled(selectedMappingDirectionIsUpload);
                
                menu.addItem(new SQLAnyMenuItem());
            }
            else
            {
                // Otherwise the selection-based ids are used, and onCommand applies them to the
                // selected rows with isButton false.
                item = false;
                
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdMappingDirectionNotSynchronized,
                                                MLPluginImageConstants.ICON_SYNCDIS,
                                                Support.getString("MAPPINGEDIT_CTXT_MENU_MAPPING_DIRECTION_NONE"),
                                                Support.getString("MAPPINGEDIT_CTXT_MHNT_MAPPING_DIRECTION_NONE")));
                menu.addItem(new SQLAnyMenuItem());
                
                SQLAnyMenuItem menuItem;
                menu.addItem(menuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdUseRemoteUser,
                                                           MLPluginImageConstants.ICON_USER,
                                                           Support.getString("MAPPINGEDIT_CTXT_MENU_USE_REMOTE_USER"),
                                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_USE_REMOTE_USER")));
                
                menuItem.setEnabled(selectedMappingDirectionIsUpload);
                
                menu.addItem(menuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdUseRemoteId,
                                                           MLPluginImageConstants.ICON_REMOTEDB,
                                                           Support.getString("MAPPINGEDIT_CTXT_MENU_USE_REMOTE_ID"),
                                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_USE_REMOTE_ID")));
                menuItem.setEnabled(selectedMappingDirectionIsUpload);
                
                menu.addItem(menuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdCustomMappingValue,
                                                           MLPluginImageConstants.ICON_SCRIPT_VALUE,
                                                           Support.getString("MAPPINGEDIT_CTXT_MENU_CUSTOM_MAPPING_VALUE"),
                                                           Support.getString("MAPPINGEDIT_CTXT_MHNT_CUSTOM_MAPPING_VALUE")));
                menuItem.setEnabled(selectedMappingDirectionIsUpload);
                
                menu.addItem(new SQLAnyMenuItem());
            }
            
            SQLAnyMenu cascadeMenuItem;
            // The popup lists the remote columns directly in the menu. The context menu nests them
            // in a submenu.
            if (enablePopupMenuItem)
            {
                cascadeMenuItem = menu;
            }
            else
            {
                cascadeMenuItem = new SQLAnyMenu(Support.getString("MAPPINGEDIT_CTXT_MENU_REMOTE_COLUMNS"));
                menu.addItem(cascadeMenuItem);
            }
            
            // The remote columns are added for every popup, and for the context menu only when no
            // row button caused the request.
            if (!buttonCausedPopup || enablePopupMenuItem)
            {
                // The buttonCausedPopup flag is passed to the grid, which chooses the remote
                // column items for that case.
                SQLAnyMenuItem[] remoteColumnMenuItems =
                        _mappingEditor.getColumnMappingEditor().getRemoteColumnMenuItems(buttonCausedPopup);
                // An empty or missing list is shown as one disabled entry.
                if (remoteColumnMenuItems != null && remoteColumnMenuItems.length > 0)
                {
                    for (SQLAnyMenuItem menuItem : remoteColumnMenuItems)
                    {
                        // Example: in a normal popup with two rows selected every remote column
                        // item is disabled, with one row selected they are enabled, and in a
                        // button popup they are enabled whatever the selection.
                        menuItem.setEnabled(hasSingleSelection || item);
                        cascadeMenuItem.addItem(menuItem);
                    }
                }
                else
                {
                    SQLAnyMenuItem menuItem =
                            new SQLAnyMenuItem(-1,
                                               Support.getString("MAPPINGEDIT_CTXT_MENU_NO_REMOTE_COLUMNS"),
                                               Support.getString("MAPPINGEDIT_CTXT_MHNT_NO_REMOTE_COLUMNS"));
                    menuItem.setEnabled(false);
                    
                    cascadeMenuItem.addItem(menuItem);
                }
            }
            
            // The menu is rebuilt on each call, and the one just stored is the one returned.
            if (enablePopupMenuItem)
            {
                _popupMenu = menu;
            }
            else
            {
                _contextMenu = menu;
            }
            
            return enablePopupMenuItem ? _popupMenu : _contextMenu;
        }
        
        /**
         * Only undo can be enabled from the column grid; this item never sets the delete flag.
         */
        public int getEnabledViewerToolBarButtons(Enumeration menuEnum)
        {
            if (_mappingEditor == null)
            {
                return 0;
            }
            
            int enabledViewerToolBarButtons = 0;
            
            if (_mappingEditor.getColumnMappingEditor().canUndo())
            {
                enabledViewerToolBarButtons |= 0x80;
            }
            
            return enabledViewerToolBarButtons;
        }
        
        public int[] getEnabledContextCmdIds()
        {
            return _detailsContainer.getEnabledContextCmdIds();
        }
        
        /**
         * The table mapping of the selected table row is read before the command runs, so its
         * fully mapped state can be compared afterwards. The same TableMapping object is checked
         * both times.
         */
        public void onCommand(JFrame frame, int opId, Enumeration menuEnum, int selectedValue)
        {
            MLTableMappingEditor tableMappingEditor = _mappingEditor.getTableMappingEditor();
            TableMapping tableMapping =
                tableMappingEditor.getTableMapping(tableMappingEditor.getSelectedRow());
            // Whether the table was fully mapped is recorded before the command, so a warning can
            // be shown only when this command is what un-mapped a column.
            boolean tableFullyMapped = isTableFullyMapped(tableMapping);
            
            boolean isButton = false;
            
            switch (opId)
            {
            case DELETE:
                assert false;
                
            case MLPluginCommandIdConstants.cmdRowUseRemoteUser:
                isButton = true;
            // The button variant sets isButton and then falls through to the shared handler of the
            // selection variant. The same pattern is used for 4322/4321, 4347/4346 and 4349/4348.
            case MLPluginCommandIdConstants.cmdUseRemoteUser:
                // The literal text is written to the selected rows, or to the button's row when
                // isButton is true.
                _mappingEditor.getColumnMappingEditor().setSelectedRowsToValue("{ml s.username}",
                                                                               isButton);
                break;
                
            // Undo on the column grid is followed by a selection refresh, as it is for the table
            // grid.
            case 109:
                _mappingEditor.getColumnMappingEditor().undo();
                updateSelection();
                break;
                
            case MLPluginCommandIdConstants.cmdRowMappingDirectionNotSynchronized:
                isButton = true;
            case MLPluginCommandIdConstants.cmdMappingDirectionNotSynchronized:
                // Boolean.FALSE turns synchronization off for the targeted columns.
                _mappingEditor.getColumnMappingEditor().setSelectedSynchronize(Boolean.FALSE, isButton);
                break;
                
            case MLPluginCommandIdConstants.cmdMappingDirectionBidirectional:
            case MLPluginCommandIdConstants.cmdMappingDirectionDownloadOnly:
            case MLPluginCommandIdConstants.cmdMappingDirectionUploadOnly:
                assert false;
                break;
                
            case MLPluginCommandIdConstants.cmdRowUseRemoteId:
                isButton = true;
            case MLPluginCommandIdConstants.cmdUseRemoteId:
                _mappingEditor.getColumnMappingEditor().setSelectedRowsToValue("{ml s.remote_id}",
                                                                               isButton);
                break;
                
            case MLPluginCommandIdConstants.cmdRowCustomMappingValue:
                isButton = true;
            case MLPluginCommandIdConstants.cmdCustomMappingValue:
                // Opens an edit of the targeted rows, with the command's frame passed on to the
                // grid.
                _mappingEditor.getColumnMappingEditor().editSelectedRows(frame, isButton);
                break;
                
            case MLPluginCommandIdConstants.cmdMoreRemoteItems:
                _mappingEditor.getColumnMappingEditor().displayMoreDialog(frame);
                break;
                
            default:
                // Ids 6000 to 6019 pick one of the remote columns offered in the menu
                int row = opId - MLPluginCommandIdConstants.cmdSelectRemoteItem;
                // Example: cmdSelectRemoteItem plus 0 applies the first offered remote column. Ids
                // 20 or more above the base go to the synchronization model.
                if (opId >= MLPluginCommandIdConstants.cmdSelectRemoteItem &&
                    row < 20)
                {
                    _mappingEditor.getColumnMappingEditor().setSelectedRowToValue(row);
                }
                else
                {
                    _syncModelBO.onCommand(frame, opId, menuEnum, selectedValue);
                }
            }
            
            // The warning appears only on the transition from fully mapped to not fully mapped.
            // The profile key lets the user suppress the warning permanently.
            if (tableFullyMapped && !isTableFullyMapped(tableMapping))
            {
                // The warning is owned by the viewer frame rather than by the command's frame.
                DoNotShowAgainDialog.showWarningDialog(Support.getViewerFrame(),
                                                       Support.getString("MAPPINGEDIT_WARN_EXCLUDE_COLUMN_FROM_SYNC"),
                                                       Support.getProfile(),
                                                       "WarnExcludeColumnFromSync");
            }
        }
        
        public SCItem4 getDuplicateItem()
        {
            return this;
        }
        
        // Private Methods -------------------------------------------------------------------------------------------
        
        private boolean isTableFullyMapped(TableMapping tableMapping)
        {
            // Full mapping is judged against the remote schema held by the database sync model.
            return tableMapping.isFullyMapped(_databaseSyncModel.getULRemoteSchema());
        }
        
    }
    
    class ConflictResolutionSettingsEditorItem extends SQLAnyBaseItem
    {
        
        // Constructor -----------------------------------------------------------------------------------------------
        
        ConflictResolutionSettingsEditorItem()
        {
            // Selected when the conflict resolution settings pane is the current editor.
            super("", _syncModelBO);
        }
        
        // SCItem Implementation -------------------------------------------------------------------------------------
        
        public SCMenu getContextMenu(boolean enablePopupMenuItem, Enumeration menuEnum)
        {
            // These two menus never change with the selection, so each kind is built once on first
            // request and then reused.
            if (enablePopupMenuItem && _popupMenu == null || !enablePopupMenuItem && _contextMenu == null)
            {
                // For a popup request nothing is added, so the cached popup menu has no entries.
                // The context menu holds only the model-level commands.
                SQLAnyMenu menu = new SQLAnyMenu();
                
                if (!enablePopupMenuItem)
                {
                    menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSave,
                                                    Support.ICON_SAVE,
                                                    Support.getString("MAPPINGEDIT_CTXT_MENU_SAVE"),
                                                    Support.getString("SYNCMODEL_CTXT_MHNT_SAVE"),
                                                    KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                                           Toolkit.getDefaultToolkit().
                                                                                   getMenuShortcutKeyMask())));
                    menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSaveAs,
                                                    Support.getString("MAPPINGEDIT_CTXT_MENE_SAVE_AS"),
                                                    Support.getString("SYNCMODEL_CTXT_MHNT_SAVE_AS")));
                    menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRevert,
                                                    Support.getString("MAPPINGEDIT_CTXT_MENU_REVERT"),
                                                    Support.getString("SYNCMODEL_CTXT_MHNT_REVERT")));
                    menu.addItem(new SQLAnyMenuItem());
                    menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdUpdateSchema,
                                                    Support.getString("MAPPINGEDIT_CTXT_MENE_UPDATE_SCHEMA"),
                                                    Support.getString("SYNCMODEL_CTXT_MHNT_UPDATE_SCHEMA")));
                    menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDeploySyncModel,
                                                    Support.getString("MAPPINGEDIT_CTXT_MENE_DEPLOY"),
                                                    Support.getString("SYNCMODEL_CTXT_MHNT_DEPLOY")));
                    menu.addItem(new SQLAnyMenuItem());
                }
                
                if (enablePopupMenuItem)
                {
                    _popupMenu = menu;
                }
                else
                {
                    _contextMenu = menu;
                }
            }
            
            return enablePopupMenuItem ? _popupMenu : _contextMenu;
        }
        
        public int getEnabledViewerToolBarButtons(Enumeration menuEnum)
        {
            return 0;
        }
        
        public int[] getEnabledContextCmdIds()
        {
            return _detailsContainer.getEnabledContextCmdIds();
        }
        
        /**
         * Every command of this item is handled by the synchronization model.
         */
        public void onCommand(JFrame frame, int opId, Enumeration menuEnum, int selectedValue)
        {
            _syncModelBO.onCommand(frame, opId, menuEnum, selectedValue);
        }
        
        public SCItem4 getDuplicateItem()
        {
            return this;
        }
        
    }
    
    class StatusMessagesViewerItem extends SQLAnyBaseItem
    {
        
        // Constructor -----------------------------------------------------------------------------------------------
        
        StatusMessagesViewerItem()
        {
            // Selected when the status messages pane is the current editor.
            super("", _syncModelBO);
        }
        
        // SCItem Implementation -------------------------------------------------------------------------------------
        
        public SCMenu getContextMenu(boolean enablePopupMenuItem, Enumeration menuEnum)
        {
            // Built once per kind and reused, like the conflict resolution settings menu.
            if (enablePopupMenuItem && _popupMenu == null || !enablePopupMenuItem && _contextMenu == null)
            {
                // Same structure as the settings item: an empty popup menu and a context menu of
                // model-level commands, each built once and then reused.
                SQLAnyMenu menu = new SQLAnyMenu();
                
                if (!enablePopupMenuItem)
                {
                    menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSave,
                                                    Support.ICON_SAVE,
                                                    Support.getString("MAPPINGEDIT_CTXT_MENU_SAVE"),
                                                    Support.getString("SYNCMODEL_CTXT_MHNT_SAVE"),
                                                    KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                                           Toolkit.getDefaultToolkit().
                                                                                   getMenuShortcutKeyMask())));
                    menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSaveAs,
                                                    Support.getString("MAPPINGEDIT_CTXT_MENE_SAVE_AS"),
                                                    Support.getString("SYNCMODEL_CTXT_MHNT_SAVE_AS")));
                    menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRevert,
                                                    Support.getString("MAPPINGEDIT_CTXT_MENU_REVERT"),
                                                    Support.getString("SYNCMODEL_CTXT_MHNT_REVERT")));
                    menu.addItem(new SQLAnyMenuItem());
                    menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdUpdateSchema,
                                                    Support.getString("MAPPINGEDIT_CTXT_MENE_UPDATE_SCHEMA"),
                                                    Support.getString("SYNCMODEL_CTXT_MHNT_UPDATE_SCHEMA")));
                    menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDeploySyncModel,
                                                    Support.getString("MAPPINGEDIT_CTXT_MENE_DEPLOY"),
                                                    Support.getString("SYNCMODEL_CTXT_MHNT_DEPLOY")));
                    menu.addItem(new SQLAnyMenuItem());
                }
                
                if (enablePopupMenuItem)
                {
                    _popupMenu = menu;
                }
                else
                {
                    _contextMenu = menu;
                }
            }
            
            return enablePopupMenuItem ? _popupMenu : _contextMenu;
        }
        
        public int getEnabledViewerToolBarButtons(Enumeration menuEnum)
        {
            return 0;
        }
        
        public int[] getEnabledContextCmdIds()
        {
            return _detailsContainer.getEnabledContextCmdIds();
        }
        
        public void onCommand(JFrame frame, int opId, Enumeration menuEnum, int selectedValue)
        {
            _syncModelBO.onCommand(frame, opId, menuEnum, selectedValue);
        }
        
        public SCItem4 getDuplicateItem()
        {
            return this;
        }
        
    }
    
    class MappingEditorDetailsContainer extends SQLAnyBaseDetailsContainer
    {
        
        // Constructor -----------------------------------------------------------------------------------------------
        
        MappingEditorDetailsContainer()
        {
            // The container takes the panel name that was current when the container was created.
            // Later calls to setPanelName do not update it.
            super(_panelName, null);
        }
        
        // SCDetailsContainer Implementation -------------------------------------------------------------------------
        
        public boolean open()
        {
            // Opening needs no work; the panel fills the editor.
            return true;
        }
        
        /**
         * No child items are populated here; the panel supplies its inner items through
         * updateSelection instead.
         */
        public void populate() throws SQLAnyException
        {
        }
        
        /**
         * The container and the panel's preference code use the same profile object from Support.
         */
        public SCProfile getSCProfile()
        {
            return Support.getProfile();
        }
        
        public SCMenu getContextMenu(boolean enablePopupMenuItem, Enumeration menuEnum)
        {
            // The container's own context menu comes from the synchronization model object.
            return _syncModelBO.getContextMenu(enablePopupMenuItem, menuEnum);
        }
        
        public SCMenu getCreationMenu()
        {
            // The creation menu, the creation toolbar and the context toolbar are each built on
            // first use and cached.
            if (_creationMenu != null)
            {
                return _creationMenu;
            }
            
            _creationMenu = new SQLAnyMenu();
            // The creation menu offers new table mappings, a separator, then a new synchronization
            // model. The creation toolbar lists the same two commands in the opposite order.
            _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewTableMappings,
                                                     MLPluginImageConstants.ICON_NEW_TABLE_MAPPING,
                                                     Support.getString("MAPPING_TABP_CREA_MENE_TABLE_MAPPINGS"),
                                                     Support.getString("CREA_MHNT_NEW_TABLE_MAPPINGS")));
            
            _creationMenu.addItem(new SQLAnyMenuItem());
            _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewSyncModel,
                                                     MLPluginImageConstants.ICON_NEW_SYNCMODEL,
                                                     Support.getString("MAPPING_TABP_CREA_MENE_SYNCHRONIZATION_MODEL"),
                                                     Support.getString("CREA_MHNT_NEW_SYNCHRONIZATION_MODEL")));
            
            return _creationMenu;
        }
        
        public SCToolBarButton[] getCreationToolBarButtons()
        {
            if (_creationToolBar != null)
            {
                return _creationToolBar;
            }
            
            // The null entry separates the two toolbar buttons.
            _creationToolBar = new SQLAnyToolBarButton[] {
                    new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewSyncModel,
                                            MLPluginImageConstants.ICON_NEW_SYNCMODEL,
                                            Support.getString("CREA_TTIP_NEW_SYNCHRONIZATION_MODEL")),
                    null,
                    new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewTableMappings,
                                            MLPluginImageConstants.ICON_NEW_TABLE_MAPPING,
                                            Support.getString("CREA_TTIP_NEW_TABLE_MAPPINGS"))
            };
            
            return _creationToolBar;
        }
        
        public SCToolBarButton[] getContextToolBarButtons()
        {
            if (_contextToolBar != null)
            {
                return _contextToolBar;
            }
            
            // A single save button using the shared save icon and tooltip.
            _contextToolBar = new SQLAnyToolBarButton[] {
                new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdSave,
                                        Support.ICON_SAVE,
                                        Support.getString("TTIP_SAVE"))
            };
            
            return _contextToolBar;
        }
        
        public int[] getEnabledContextCmdIds()
        {
            // Only the save command is reported as enabled from this container.
            return new int[] {
                    MLPluginCommandIdConstants.cmdSave
            };
        }
        
        public void onCommand(JFrame viewerFrame, int opId, Enumeration menuEnum, int selectedValue)
        {
            _syncModelBO.onCommand(viewerFrame, opId, menuEnum, selectedValue);
        }
        
        public void onHelp()
        {
            // Help opens at the editor's current help constant, in the viewer frame. The editor
            // must not have been destroyed yet, since it is not checked for null.
            Support.showHelpIndex(_mappingEditor.getHelpConstant(), Support.getViewerFrame());
        }
        
    }
    
}
