/*
 * Abstract details panel that shows a query's rows in an editable result-set table and lets
 * toolbar, menu and item commands insert, edit, delete, commit or cancel rows. onOpen builds and
 * lays out the table, onSetActive runs the query and attaches focus and selection listeners,
 * onKillActive detaches them, and destroy tears everything down once and marks the panel released.
 * Subclasses supply the table client, the query, lock clearing, confirmation and error handling
 * through the abstract methods. A single details container and a single item stand for the whole
 * table toward the viewer manager; focus, selection and editing changes push that item as the
 * current selection, and both forward commands they don't handle to the tree container. Which row
 * commands are enabled depends on whether a result set is loaded, the panel is editable, a row is
 * selected and an edit is in progress.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer7;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel8;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.SCViewerManager;
import com.sybase.resultSetTable.ResultSetTable;
import com.sybase.resultSetTable.ResultSetTableClient;
import com.sybase.resultSetTable.ResultSetTableEvent;
import com.sybase.resultSetTable.ResultSetTableImages;
import com.sybase.resultSetTable.ResultSetTableListener;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.util.DialogUtils;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as the details panel for the viewer and listens to its own table for focus, selection and
 * result-set events; the flags below guard each lifecycle method against running twice or being
 * re-entered.
 */
public abstract class SQLAnyResultSetPanel extends JPanel
    implements SCDetailsPanel8, FocusListener, ListSelectionListener, ResultSetTableListener {
    
    /**
     * Shared toolbar icons, built once from the table library's record images and used by the
     * context toolbar buttons.
     */
    protected static final Icon ICON_ADD = new ImageIcon( ResultSetTableImages.getAddRec() );
    protected static final Icon ICON_EDIT = new ImageIcon( ResultSetTableImages.getEditRec() );
    protected static final Icon ICON_DELETE = new ImageIcon( ResultSetTableImages.getDeleteRec() );
    protected static final Icon ICON_UPDATE = new ImageIcon( ResultSetTableImages.getUpdateRec() );
    protected static final Icon ICON_CANCEL = new ImageIcon( ResultSetTableImages.getCancelRec() );
    
    /**
     * Operation codes handed to confirmOperation; the commands shown here pass only DQD_CANCEL,
     * before discarding an edit.
     */
    protected static final int DQD_INSERT = 0;
    protected static final int DQD_DELETE = 1;
    protected static final int DQD_UPDATE = 2;
    protected static final int DQD_CANCEL = 3;
    
    /**
     * Monitor that threads can wait on for rows; notify calls notifyAll on it while holding it, as
     * Object.notifyAll requires.
     */
    protected final Object _dataAvailableLock = new Object();
    protected String _panelName;
    protected SCViewerManager _viewerManager;
    protected SCContainer7 _treeContainer;
    /**
     * Created in onOpen and set to null by destroy, so methods that may run outside that window
     * check it for null first.
     */
    protected SQLAnyResultSetTable _table;
    protected RSPDetailsContainer _scDetailsContainer;
    protected RSPItem _scItem;
    /**
     * One-element array holding _scItem, handed to the viewer manager as the selection whenever a
     * row is selected or an edit is in progress.
     */
    protected SCItem[] _scItemArray;
    protected boolean _isOpen;
    protected boolean _isActive;
    /**
     * _isActivating and _isDeactivating block a nested call while onSetActive or onKillActive is
     * still in progress.
     */
    protected boolean _isActivating;
    protected boolean _isDeactivating;
    protected boolean _isDestroyed;
    
    
    public SQLAnyResultSetPanel( String panelName ) {
        _panelName = panelName;
        _init();
    }
    
    /**
     * Runs from the constructor, before onOpen, so _treeContainer is still unset here. The
     * container is created before the item because RSPItem's constructor passes
     * _scDetailsContainer to its superclass.
     */
    protected void _init() {
        _scDetailsContainer = new RSPDetailsContainer();
        _scItem = new RSPItem();
        _scItemArray = new SCItem[] { _scItem };
    }
    
    
    // ===== abstract methods =====
    
    public abstract ResultSetTableClient getResultSetTableClient();
    public abstract void initTable();
    public abstract void addListeners( boolean active );
    public abstract void removeListeners( boolean active );
    /**
     * Receives a null sort key with keepSelection true on activation, and the clicked sort key
     * with keepSelection false when a column is sorted.
     */
    public abstract void openQuery( RowSorter.SortKey sortKey, boolean keepSelection );
    public abstract void closeQuery();
    public abstract void clearDatabaseLocks();
    public abstract boolean isEditable();
    public abstract boolean confirmOperation( int operationType );
    /**
     * Whatever this returns is passed back unchanged to the table from exception.
     */
    public abstract boolean handleException( ResultSetTableEvent event );
    
    
    // ===== new public methods =====
    
    public boolean isActive() {
        return _isActive;
    }
    
    /**
     * Returns the list of context menu items for the table.
     * 
     * @return the non-null list of context menu items
     */
    public List< SQLAnyMenuItem > getViewerMenuItems() {
        // Before onOpen or after destroy there is no table, so an empty list keeps the non-null
        // contract.
        if( _table == null ) return Collections.emptyList();
        return _table.getViewerMenuItems();
    }
    
    /**
     * Sets the given viewer manager for use.
     * 
     * @param viewerManager the viewer manager
     */
    public void setViewerManager( SCViewerManager viewerManager ) {
        _viewerManager = viewerManager;
    }
    
    
    // ===== SCDetailsPanel8 =====
    
    public void onOpen( SCContainer container ) {
        // A second call is ignored, so the table is created and the listeners are added only once.
        if( _isOpen ) return;
        _treeContainer = ( SCContainer7 ) container;
        // The table's constructor calls getResultSetTableClient, so a subclass must be able to
        // supply its client by the time the panel is opened.
        _table = new SQLAnyResultSetTable();
        _table.setMaximumRows( -1 );
        _table.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        _table.showRowHeader( true );
        _table.setVisible( false );
        initTable();
        setOpaque( true );
        setBackground( SystemColor.window );
        setForeground( SystemColor.controlText );
        setLayout( new BorderLayout() );
        add( _table, BorderLayout.CENTER );
        // From here the panel receives exception, notify and sort events; addListeners(false) adds
        // the subclass listeners that stay for the panel's whole open life, as against those added
        // with true on activation.
        _table.addResultSetTableListener( this );
        addListeners( false );
        _isOpen = true;
    }
    
    public void onSetActive() {
        // Nothing is done once the panel is destroyed.
        if( _isDestroyed ) return;
        if( _isActive || _isActivating ) return;
        _isActivating = true;
        // The query runs before any listener is attached, keeping the current selection and using
        // no sort key.
        openQuery( null, true );
        // openQuery can lead to destroy, which sets _table to null; stopping here avoids using it.
        if( _isDestroyed ) return;
        _table.addFocusListener( this );
        _table.addListSelectionListener( this );
        addListeners( true );
        // _isActive becomes true only after every listener is in place.
        _isActive = true;
        _isActivating = false;
    }
    
    public void onKillActive() {
        if( _isDestroyed ) return;
        if( !_isActive || _isDeactivating ) return;
        _isDeactivating = true;
        // Detaches in the reverse order of onSetActive, leaving the listeners added in onOpen in
        // place.
        removeListeners( true );
        _table.removeListSelectionListener( this );
        _table.removeFocusListener( this );
        _isActive = false;
        _isDeactivating = false;
    }
    
    public void destroy() {
        if( _isDestroyed ) return;
        // Deactivating first removes the active listeners before the query is closed.
        if( _isActive ) onKillActive();
        closeQuery();
        removeListeners( false );
        // The null checks cover a panel that is destroyed without ever being opened.
        if( _table != null) _table.removeResultSetTableListener( this );
        if( _table != null) _table.destroy();
        if( _scDetailsContainer != null ) _scDetailsContainer.releaseResources();
        if( _scItem != null ) _scItem.releaseResources();
        DialogUtils.removeComponents( this );
        // Clearing references lets the table, containers and viewer manager be collected;
        // _isDestroyed is set last and is what areResourcesReleased reports.
        _panelName = null;
        _viewerManager = null;
        _treeContainer = null;
        _table = null;
        _scDetailsContainer = null;
        _scItem = null;
        _scItemArray = null;
        _isDestroyed = true;
    }
    
    public boolean onKillActiveNotification() {
        // An inactive panel never vetoes leaving it.
        if( !_isActive ) return true;
        // If a pending edit can't be completed, focus goes back to the table and false keeps the
        // panel active so the row can be corrected; otherwise the subclass clears its locks before
        // the switch.
        if( !_table.completeEditing() ) {
            _table.requestFocusInWindow();
            return false;
        }
        clearDatabaseLocks();
        return true;
    }
    
    public String getPanelName() {
        return _panelName;
    }
    
    public void setPanelName( String name ) {
        _panelName = name;
    }
    
    public JComponent getJComponent() { return this; }
    public boolean selectItemByName( String id ) { return false; }
    public void selectFirstItem() { }
    public void setSCDetailsContainer( SCDetailsContainer container ) { }
    public SCDetailsContainer getSCDetailsContainer() { return _scDetailsContainer; }
    public void addItem( SCItem item ) {}
    public void deleteItem( SCItem item ) {}
    public void refresh() {}
    public void releaseResources() {}
    public void redisplayItem( SCItem item ) {}
    public void deselectAllItems() {}
    /**
     * These two forward to the table and assume onOpen has run.
     */
    public void selectAllItems() { _table.selectAllItems(); }    
    public void invertSelectedItems() { _table.invertSelectedItems(); }
    
    public boolean areResourcesReleased() {
        return _isDestroyed;
    }
    
    public String[] getColumnNames() { return null; }
    public String[] getColumnNameHints() { return null; }
    public char[] getColumnMnemonics() { return null; }
    public int[] getColumnMnemonicIndexes() { return null; }
    public int getSortedColumn() { return 0; }
    
    
    public void onCommand( int commandId, int uiType ) {}
    
    public String getStatusBarText() {
        String statusText;
        int rowCount = _table.getRowCount();
        
        // Example: after onOpen the maximum is -1, so with 25 rows fetched, no fetch running and
        // an exact count, 25 != -1 picks the N rows message with 25. An estimated count, or a
        // count equal to the maximum, gives the first N rows message instead.
        if( _table.isBusy() ) { // fetching rows.
            statusText = SQLAnySupport.getString( "DATA_TABP_STATUS_FETCHING_ROWS" );
        } else if( ! _table.isRowCountAnEstimate() && _table.getMaximumRows() != rowCount ) {
            statusText = SQLAnySupport.getString( "DATA_TABP_STATUS_N_ROWS" );
            statusText = MessageText.format( statusText, String.valueOf( rowCount ) ); 
        } else { // first N rows
            statusText = SQLAnySupport.getString( "DATA_TABP_STATUS_FIRST_N_ROWS" );
            statusText = MessageText.format( statusText, String.valueOf( rowCount ) ); 
        }
        return statusText;
    }
    
    public Icon getIcon() { return null; }    
    public int getNumberOfObjects() { return -1; }
    public int getNumberOfSelectedObjects() { return -1; }
    
    /**
     * Focus and selection changes both refresh what the viewer manager sees as selected; these
     * listeners are attached only while the panel is active.
     */
    public void focusGained( FocusEvent e ) {
        _updateViewerSelection();
    }
    
    public void focusLost( FocusEvent e ) {}
    
    public void valueChanged( ListSelectionEvent e ) {
        _updateViewerSelection();
    }
    
    
    // ===== ResultSetTableListener =====
    
    public boolean exception( ResultSetTableEvent event ) {
        return handleException( event );
    }
    
    public void notify( ResultSetTableEvent event ) {
        // Only the listed notification ids are acted on; every other id falls through to the empty
        // default.
        switch( event.getNotificationId() ) {
            // editing state changes
            case 6 :
            case 7 :
            case 8 :
            case 9 :
                // These change whether an edit is in progress, which _updateViewerSelection uses
                // to decide whether the item stays selected.
                _updateViewerSelection();
                break;
                
            // wake up threads waiting for data
            case 14 :
                // notifyAll rather than notify wakes every thread blocked on the lock, not just
                // one.
                synchronized( _dataAvailableLock ) {
                    _dataAvailableLock.notifyAll();
                }
                break;
                
            default : 
                break;
        }
    }
    
    public boolean sortColumn( ResultSetTableEvent event ) {
        // The query is closed and reopened with the clicked sort key instead of the table sorting
        // its own rows, and keepSelection is false, unlike on activation. Returning true reports
        // the sort as handled.
        closeQuery();
        openQuery( event.getSortKey(), false );
        return true;
    }
    
    public boolean selectAll( ResultSetTableEvent event ) {
        return false; // let ResultSetTable select the rows
    }
        
    public boolean copyColumn( ResultSetTableEvent event ) {
        return false; // let ResultSetTable copy the column
    }
    
    public void selectionChanged( ListSelectionEvent e ) {}
    
    
    /**
     * Table subclass that ties SQL generation to its own editable flag and replaces its context
     * menu with the viewer's items when no row is selected.
     */
    protected class SQLAnyResultSetTable extends ResultSetTable {
        
        /**
         * False until setEditable is called, so by default canGenerateSQL reports false.
         */
        protected boolean _isEditable;
        
        protected SQLAnyResultSetTable() {
            super( getResultSetTableClient() );
            setSortable( true );
        }
        
        protected List< SQLAnyMenuItem > getViewerMenuItems() {
            // Wraps the table's own context menu items so the viewer can show them.
            return SQLAnyMenuItem.createViewerMenuItems( super.createContextMenu() );
        }
        
        protected boolean canGenerateSQL() {
            return _isEditable;
        }
        
        public boolean isEditable() {
            return _isEditable;
        }
        
        public void setEditable( boolean isEditable ) {
            _isEditable = isEditable;
        }
        
        /**
         * Creates a contextual menu. If no rows are selected the context menu items from the viewer are used. 
         */
        protected JPopupMenu createContextMenu() {
            // Reads the outer panel's _table, which is this instance once onOpen has run.
            if( _table.getSelectedRow() != -1 ) return super.createContextMenu();
            JPopupMenu menu = new JPopupMenu();
            for( JMenuItem menuItem : _viewerManager.buildContextMenuItems() ) {
                // Null entries from the viewer manager become separators, keeping the menu's
                // grouping.
                if( menuItem != null ) {
                    menu.add( menuItem );
                } else {
                    menu.addSeparator();
                }
            }
            return menu;
        }
    }
    
    /**
     * Clears the viewer selection only when no row is selected and no edit is in progress;
     * otherwise it passes the single item for the whole table, however many rows are selected.
     * Example: with no row selected but an edit under way, the item array is still set.
     */
    protected void _updateViewerSelection() {
        if( _table == null ) return;
        if( _table.isEditing() == false && _table.getSelectedRow() == -1 ) {
            _viewerManager.setSelectedDetailsItems( null );
        } else {
            _viewerManager.setSelectedDetailsItems( _scItemArray );
        }
    }
    
    // command ids: SQLAnyCommandID.DATA_* (add, edit, delete, update and cancel row)
    protected int[] _getEnabledContextCmdIds() {
        // Null means no context commands are enabled: there is no table, no loaded result set, or
        // the panel isn't editable.
        if( _table == null || _table.getResultSet() == null || isEditable() == false ) return null;
        // While an insert or update is in progress only update and cancel are offered; with a
        // selected row, add, edit and delete; otherwise add alone.
        if( _table.getCurrentEditingOperation() != ResultSetTableClient.Operation.NONE ) {
            return new int[] { SQLAnyCommandID.DATA_UPDATE_ROW, SQLAnyCommandID.DATA_CANCEL_ROW };
        } 
        if( _table.getSelectedRow() != -1 ) {
            return new int[] { SQLAnyCommandID.DATA_ADD_ROW, SQLAnyCommandID.DATA_EDIT_ROW, SQLAnyCommandID.DATA_DELETE_ROW };
        } 
        return new int[] { SQLAnyCommandID.DATA_ADD_ROW };
    }
    
    /**
     * Insert needs an editable panel and no edit or insert already under way; edit and delete also
     * need a selected row.
     */
    protected boolean _canInsert() {
        return isEditable() && _table.isEditing() == false && _table.isInserting() == false;
    }
    
    protected boolean _canEditOrDelete() {
        return isEditable() && _table.isEditing() == false && _table.isInserting() == false && _table.getSelectedRow() != -1;
    }
    
    /**
     * Only the current editing operation matters here; the panel's editable flag is not consulted.
     */
    protected boolean _canUpdateOrCancel() {
        ResultSetTableClient.Operation operation = _table.getCurrentEditingOperation();
        return operation == ResultSetTableClient.Operation.INSERT || operation == ResultSetTableClient.Operation.UPDATE;
    }
    
    
    /**
     * Details container for the panel: creation menus, context menus and commands it doesn't
     * handle go to the tree container, while row commands act on the table.
     */
    protected class RSPDetailsContainer extends SQLAnyBaseDetailsContainer {
        
        protected SQLAnyToolBarButton _addRowButton;
        protected SQLAnyToolBarButton _editRowButton;
        protected SQLAnyToolBarButton _deleteRowButton;
        protected SQLAnyToolBarButton _updateButton;
        protected SQLAnyToolBarButton _cancelButton;
        
        protected RSPDetailsContainer() {
            // Receives _treeContainer as it stands when _init runs from the panel constructor.
            super( _panelName, ( SQLAnyBaseContainer ) _treeContainer );
        }
        
        /**
         * Reads the field on each call, so it returns the container set by onOpen.
         */
        public SQLAnyBaseContainer getParent() {
            return ( SQLAnyBaseContainer ) _treeContainer;
        }
        
        public SCProfile getSCProfile() { return null; }
        
        public SCToolBarButton[] getCreationToolBarButtons() {
            return _treeContainer.getCreationToolBarButtons();
        }
        
        public SCMenu getCreationMenu() {
            return _treeContainer.getCreationMenu();
        }
        
        public SCToolBarButton[] getContextToolBarButtons() {
            // A read-only panel gets no context toolbar at all.
            if( isEditable() == false ) return null;
            // The buttons are created on the first call and reused; their enabled states are
            // recomputed from the table's current state on every call.
            if( _contextToolBar == null ) {
                _contextToolBar = new SQLAnyToolBarButton[] {
                    _addRowButton       = new SQLAnyToolBarButton( SQLAnyCommandID.DATA_ADD_ROW, ICON_ADD, SQLAnySupport.getString( "DATA_TABP_TTIP_ADD_ROW" ) ),
                    _editRowButton      = new SQLAnyToolBarButton( SQLAnyCommandID.DATA_EDIT_ROW, ICON_EDIT, SQLAnySupport.getString( "DATA_TABP_TTIP_EDIT_ROW" ) ),
                    _deleteRowButton    = new SQLAnyToolBarButton( SQLAnyCommandID.DATA_DELETE_ROW, ICON_DELETE, SQLAnySupport.getString( "DATA_TABP_TTIP_DELETE_ROW" ) ),
                    null, // separator
                    _updateButton       = new SQLAnyToolBarButton( SQLAnyCommandID.DATA_UPDATE_ROW, ICON_UPDATE, SQLAnySupport.getString( "DATA_TABP_TTIP_UPDATE" ) ),
                    _cancelButton       = new SQLAnyToolBarButton( SQLAnyCommandID.DATA_CANCEL_ROW, ICON_CANCEL, SQLAnySupport.getString( "DATA_TABP_TTIP_CANCEL" ) ),
                };
            }
            _addRowButton.setEnabled( _canInsert() );
            _editRowButton.setEnabled( _canEditOrDelete() );
            _deleteRowButton.setEnabled( _canEditOrDelete() );
            _updateButton.setEnabled( _canUpdateOrCancel() );
            _cancelButton.setEnabled( _canUpdateOrCancel() );
            return _contextToolBar;
        }
        
        /**
         * Uses the same rule as the item, shared through _getEnabledContextCmdIds.
         */
        public int[] getEnabledContextCmdIds() {
            return _getEnabledContextCmdIds();
        }
        
        public SCMenu getContextMenu( boolean containerOnly, Enumeration things ) {
            return _treeContainer.getContextMenu( containerOnly, things );
        }
        
        public boolean onCommandNotification( JFrame targetWindow, int commandId, Enumeration things, int uiType ) {
            return _treeContainer.onCommandNotification( targetWindow, commandId, things, uiType );
        }
        
        public void onCommand( JFrame targetWindow, int commandId, Enumeration things, int uiType ) {
            // Each row command refreshes the viewer selection afterwards, since the table's
            // selection or editing state may have changed.
            switch( commandId ) {
                
                case SQLAnyCommandID.DATA_ADD_ROW : // add row
                    _table.beginInsert( -1 );
                    _updateViewerSelection();
                    break;
               
                case SQLAnyCommandID.DATA_EDIT_ROW : // edit row
                    _table.beginUpdate();
                    _updateViewerSelection();
                    break;
                
                case SQLAnyCommandID.DATA_DELETE_ROW : // delete row
                    _table.deleteRows();
                    _updateViewerSelection();
                    break;
                
                case SQLAnyCommandID.DATA_UPDATE_ROW : { // update
                    _table.completeEditing();
                    _updateViewerSelection();
                    }
                    break;
                 
                case SQLAnyCommandID.DATA_CANCEL_ROW : // cancel
                    // If the subclass declines the cancel, the method returns with the edit and
                    // the viewer selection left as they were.
                    if( confirmOperation( DQD_CANCEL ) == false ) return;
                    _table.cancelEditing();
                    _updateViewerSelection();
                    break;
                
                default :
                    // Commands the panel doesn't handle go to the tree container.
                    _treeContainer.onCommand( targetWindow, commandId, things, uiType );
                    break;
            }
        }
        
        /**
         * Releases each button that was created and clears the references before the superclass
         * releases its own resources; the buttons are still null if the toolbar was never built.
         */
        public void releaseResources() {
            if( _addRowButton != null ) _addRowButton.releaseResources();
            if( _editRowButton != null ) _editRowButton.releaseResources();
            if( _deleteRowButton != null ) _deleteRowButton.releaseResources();
            if( _updateButton != null ) _updateButton.releaseResources();
            if( _cancelButton != null ) _cancelButton.releaseResources();
            _addRowButton = _editRowButton = _deleteRowButton = _updateButton = _cancelButton = null;
            super.releaseResources();
        }
        
    }
    
    
    /**
     * The single item that stands for the whole table in the viewer selection; besides the row
     * commands, it handles copy and the generic delete command.
     */
    protected class RSPItem extends SQLAnyBaseItem {
        
        protected RSPItem() {
            // Needs _scDetailsContainer already set, which the order in _init ensures.
            super( "", _scDetailsContainer );
        }
        
        public boolean onCommandNotification( JFrame targetWindow, int commandId, Enumeration things, int uiType ) {
            return _treeContainer.onCommandNotification( targetWindow, commandId, things, uiType );
        }
        
        public void onCommand( JFrame targetWindow, int commandId, Enumeration things, int uiType ) {
            switch( commandId ) {
                // Copy is handled whether or not the panel is editable.
                case COPY : // copy
                    _table.copy();
                    break;
                                                
                case SQLAnyCommandID.DATA_ADD_ROW : // add row
                    _table.beginInsert( -1 );
                    _updateViewerSelection();
                    break;
               
                case SQLAnyCommandID.DATA_EDIT_ROW : // edit row
                    _table.beginUpdate();
                    _updateViewerSelection();
                    break;
                
                case SQLAnyCommandID.DATA_DELETE_ROW : // delete row
                // The generic delete command does the same as the row delete command.
                case DELETE :  // delete
                    _table.deleteRows();
                    _updateViewerSelection();
                    break;
                
                case SQLAnyCommandID.DATA_UPDATE_ROW : { // update
                    _table.completeEditing();
                    _updateViewerSelection();
                    }
                    break;
                 
                case SQLAnyCommandID.DATA_CANCEL_ROW : // cancel
                    if( confirmOperation( DQD_CANCEL ) == false ) return;
                    _table.cancelEditing();
                    _updateViewerSelection();
                    break;
                
                default :
                    _treeContainer.onCommand( targetWindow, commandId, things, uiType );
                    break;
            }
        }
        
        public int getEnabledViewerToolBarButtons( Enumeration things ) {
            // Returns no buttons while nothing is loaded, no row is selected, or an insert or
            // update is in progress.
            if( _table == null || _table.getResultSet() == null || _table.getSelectedRow() == -1
                || _table.getCurrentEditingOperation() != ResultSetTableClient.Operation.NONE ) return 0;
            // Example: an editable panel with a selected row and no edit under way gets the copy
            // and delete bits combined; a read-only panel gets copy alone.
            return isEditable() ? TOOLBAR_COPY_BUTTON | TOOLBAR_DELETE_BUTTON : TOOLBAR_COPY_BUTTON;
        }
        
        public int[] getEnabledContextCmdIds() {
            return _getEnabledContextCmdIds();
        }
        
        public SCMenu getContextMenu( boolean containerOnly, Enumeration things ) {
            return _treeContainer.getContextMenu( containerOnly, things );
        }
        
    }
        
}
