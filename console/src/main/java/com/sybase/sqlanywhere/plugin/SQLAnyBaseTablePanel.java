package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer6;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel8;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.SCViewerManager;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.EmbeddedMnemonic;
import com.sybase.util.SybRowHeader;
import com.sybase.util.UIUtils;

import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 *  A convenience class for easily plugging existing table panels into Central -
 *  subclasses must implement the abstract methods of this class.
 */
public abstract class SQLAnyBaseTablePanel implements SCDetailsPanel8, FocusListener, ListSelectionListener, RowSorterListener, MouseListener {

    protected static final String WIDTHS_PROFKEY_SUFFIX = ".widths";	// The profile key suffix for saving/loading table widths.
    protected static final String SORT_PROFKEY_SUFFIX = ".sort";		// The profile key suffix for saving/loading table sort.

    protected String _panelName;									// The name of this table panel.
    protected PanelItem _panelItem;									// A SCItem for this table panel.
    protected PanelDetailsContainer _panelDetailsContainer;			// A SCDetailsContainer for this table panel.
    protected SCItem _panelItemArray[];								// A SCItem array containing the SCItem for this table panel.
    protected SCViewerManager _viewerManager;						// The SCViewerManager for this table panel.
    protected SCContainer6 _treeContainer;							// The SCContainer6 that contains this table panel.
    protected boolean _isOpen;										// true if this table panel was opened (loaded), false otherwise.
    protected boolean _isActive;									// true if this table panel is active, false otherwise.
    protected boolean _isActivating;								// true if this table panel is in its activation process, false otherwise.
    protected boolean _isDeactivating;								// true if this table panel is in its deactivation process, false otherwise.
    protected boolean _isDestroyed;									// true if this table panel is destroyed, false otherwise.
    protected List<Integer> _mousePressedWidths = new ArrayList<Integer>();		// The table column widths stored by this table panel when the mouse button was pressed.
    protected List<Integer> _mouseReleasedWidths = new ArrayList<Integer>();	// The table column widths stored by this table panel when the mouse button was released.

    // Various fields to optimize Sort Menu Item generation.
    protected String[] _sortMenuItems;
    protected String[] _sortMenuItemNames;
    protected char[] _sortMenuItemMnemonics;
    protected int[] _sortMenuItemMnemonicIndexes;
    protected String[] _columnNames;


    /**
     *  Create a new SQLAnyBaseTablePanel using the provided parameters.
     *
     * @param panelName		The name of this table panel.
     */
    public SQLAnyBaseTablePanel(String panelName) {
        _panelName = panelName;
        _panelItem = new PanelItem();
        _panelItemArray = new SCItem[] { _panelItem };
        _panelDetailsContainer = new PanelDetailsContainer();
    }


    /**
     * Releases all structures and resources. If the panel is active then
     * onKillActive() is automatically called first.
     */
    public void destroy() {
        // Makes destroy() idempotent; a second call does nothing once the references below are
        // cleared.
        if (_isDestroyed) {
            return;
        }

        // onKillActive() and _panelItem.releaseResources() should alleviate most memory leaks,
        // but in case they do not we will release resources more agressively.
        if (_isActive) {
            onKillActive();
        }
        if (_panelItem != null) {
            _panelItem.releaseResources();
        }
        if (_panelDetailsContainer != null) {
            _panelDetailsContainer.releaseResources();
        }

        // Release object references...
        _panelName = null;
        _panelItem = null;
        _panelItemArray = null;
        _panelDetailsContainer = null;
        _viewerManager = null;
        _treeContainer = null;
        _mousePressedWidths = null;
        _mouseReleasedWidths = null;
        _sortMenuItems = null;
        _sortMenuItemNames = null;
        _sortMenuItemMnemonics = null;
        _sortMenuItemMnemonicIndexes = null;
        _columnNames = null;

        // Indicate that this table panel has been destroyed.
        _isDestroyed = true;
    }


    /**
     *  Return the column names from the table using this table panel.
     *
     * @return  The column names from the table using this table panel.
     */
    public String[] getColumnNamesFromSortMenuItems() {
        _checkSortMenuItems();
        return _columnNames;
    }


    /**
     *  Return the JComponent for this table panel - subclasses
     *  must implement this method.
     *
     * @return  The JComponent for this table panel.
     */
    public abstract JPanel getJPanel();


    /**
     *  Return the JTable that contains this table panel.
     *
     * @return  The JTable that contains this table panel - subclasses
     * 			must implement this method.
     */
    public abstract JTable getJTable();


    /**
     *  Return the JScrollPane that contains this table panel.
     *
     * @return  The JScrollPane that contains this table panel - subclasses
     * 			must implement this method.
     */
    public abstract JScrollPane getJScrollPane();


    /**
     *  Return the JTableHeader that contains this table panel.
     *
     * @return  The JTableHeader that contains this table panel - subclasses
     * 			must implement this method.
     */
    public abstract JTableHeader getJTableHeader();


    /**
     *  Return the SybRowHeader that contains this table panel.
     *
     * @return  The SybRowHeader that contains this table panel - subclasses
     * 			that do not use a SybRowHeader must return null.
     */
    public abstract SybRowHeader getSybRowHeader();


    /**
     *  Return the default column widths used by this table panel - subclasses
     *  must implement this method.
     *
     * @return  The default column widths used by this table panel.
     */
    public abstract int[] getDefaultColumnWidths();


    /**
     *  Return the list of menu items which appear in the
     *  Sort menu - subclasses must implement this method.
     *
     * @return	An array containing strings which name the items
     * 			to display in the Sort menu.
     */
    public abstract String[] getSortMenuItems();


    /**
     *  Return the SCProfile for this profile - subclasses must
     *  implement this method.
     *
     * @return	The SCProfile for this tablet panel.
     */
    public abstract SCProfile getSCProfile();


    /**
     *  Return the prefix used to read/write this table panel's data to the SCProfile - subclasses must
     *  implement this method.
     *
     * @return	The prefix used to read/write this table panel's data to the SCProfile.
     */
    public abstract String getProfileKeyPrefix();


    /**
     *  Return true if this panel should persist its column widths in the SCProfile,
     *  false otherwise.
     *
     * @return	true if this panel should persist its column widths in the SCProfile,
     *          false otherwise.
     */
    public abstract boolean persistColumnWidths();


    /**
     *  Return true if this panel should persist its sort column in the SCProfile,
     *  false otherwise.
     *
     * @return	true if this panel should persist its sort column in the SCProfile,
     *          false otherwise.
     */
    public abstract boolean persistSortColumn();


    /**
     *  Populates the table using this table panel during OnOpen() processing - subclasses
     *  should implement this method.
     *
     * @return  true if successful, false otherwise.
     */
    public abstract boolean populate();


    /**
     *  Return the column which is sorted or -1 if no column is sorted -
     *  subclasses should implement this method.
     *
     * @return	The column which is sorted or -1 if no column is sorted.
     */
    public abstract int getSortColumn();


    /**
     *  Return if the sort order is ascending - subclasses should implement
     *  this method.
     *
     * @return  true if the sort order is ascending, false otherwise.
     */
    public abstract boolean isAscending();


    /**
     *  Sort the contents of this table panel - subclasses should implement
     *  this method.
     *
     * @param column     The column to sort.
     * @param ascending  true if the table should be sorted in ascending order,
     *                   false for descending order.
     */
    public abstract void sort(int column, boolean ascending);


    /**
     * Return the menu to display in a Central viewer window - subclasses should
     * implement this method.
     *
     * @param isViewer          true if we invoked from viewer pane, and false
     *                          if we invoked from tree pane.
     * @param selectedItems		The enumeration of items for which to build
     *                          the context menu items.
     *
     * @return  The menu associated with the context menu for the specified selected items.
     */
    public abstract SCMenu getContextMenu(boolean isViewer, Enumeration selectedItems);


    /**
     * Return the enabled Central toolbar buttons based on the specified selected items -
     * subclasses should implement this method.
     *
     * @param selectedItems  The selected items in this object's viewer.
     *
     * @see UIConstants
     */
    public abstract int getEnabledViewerToolBarButtons(Enumeration selectedItems);


    /**
     * Invoke the specified command - subclasses should implement this method.
     *
     * @param frame          The frame in which to display any dialogs.
     * @param commandId      The id associated with this event.
     * @param itemSelectors  An enumeration of SCSelectors representing all items which were
     *                       selected when the context menu was invoked.
     * @param customCmdId    A custom command ID used instead of the actual command ID.
     *
     * @see UIConstants
     */
    public abstract void onCommand(JFrame frame, int commandId, Enumeration itemSelectors, int customCmdId);



    /**
     * Sets the viewer manager.
     *
     * @param  manager  The SCViewerManager.
     */
    public void setViewerManager(SCViewerManager manager) {
        _viewerManager = manager;
    }


    /**
     * Populates the table if it is not already open.
     *
     * @param container The container of this table panel.
     */
    public void onOpen(SCContainer container) {
        // Once opened, later calls do not populate again; a failed populate() leaves _isOpen false
        // so the next onOpen() retries.
        if (_isOpen) {
            return;
        }

        // Assume the container is a SCContainer6 so we can call its getContextMenu()
        // method from its PanelDetailsContainer's getContextMenu() method.
        _treeContainer = (SCContainer6) container;

        if (!populate()) {
            return;
        }

        // Indicate that the panel has been opened.
        _isOpen = true;
    }


    /**
     * Loads the saved preferences and adds the listeners to the table components.
     */
    public void onSetActive() {
        // Guards against activating twice and against reentry while activation is still in
        // progress.
        if (_isActive || _isActivating) {
            return;
        }
        _isActivating = true;

        // Put the JTable, JScrollPane and JTableHeader in local variables.
        JTable table = getJTable();
        RowSorter sorter = table.getRowSorter();
        JScrollPane scroller = getJScrollPane();
        JTableHeader header = getJTableHeader();
        SybRowHeader rowHeader = getSybRowHeader();

        // Preferences are applied before the listeners are attached, so loading a saved sort does
        // not trigger sorterChanged() and write the same value back.
        _loadColumnWidthsPreference();
        _loadSortPreference();

        // Add listeners to the JTable, JScrollPane and JTableHeader.
        table.addFocusListener(this);
        table.getSelectionModel().addListSelectionListener(this);
        if (sorter != null) {
            sorter.addRowSorterListener(this);
        }

        table.addMouseListener(this);
        scroller.addMouseListener(this);
        if (header != null) {
            header.addMouseListener(this);
        }
        if (rowHeader != null) {
            rowHeader.addMouseListener(this);
        }

        // Indicate that this table panel is active.
        _isActive = true;
        _isActivating = false;
    }


    /**
     * Removes any listeners added in onSetActive().
     */
    public void onKillActive() {
        // Guards against removing listeners twice and against reentry during deactivation.
        if (!_isActive || _isDeactivating) {
            return;
        }
        _isDeactivating = true;

        // Put the JTable and JTableHeader in local variables.
        JTable table = getJTable();
        RowSorter sorter = table.getRowSorter();
        JScrollPane scroller = getJScrollPane();
        JTableHeader header = getJTableHeader();
        SybRowHeader rowHeader = getSybRowHeader();

        // Remove listeners from the JTable and JTableHeader.
        table.removeFocusListener(this);
        table.getSelectionModel().removeListSelectionListener(this);
        if (sorter != null) {
            sorter.removeRowSorterListener(this);
        }
        table.removeMouseListener(this);
        scroller.removeMouseListener(this);
        if (header != null) {
            header.removeMouseListener(this);
        }
        if (rowHeader != null) {
            rowHeader.removeMouseListener(this);
        }

        // Indicate that this table panel is not active.
        _isActive = false;
        _isDeactivating = false;
    }


    /**
     *  Return the name of this table panel, which is the same as the
     *  panel name.
     *
     * @return  This table panel's name.
     */
    public String getPanelName() {
        return _panelName;
    }


    /**
     *  Set the name of this table panel, which is the same as the
     *  panel name.
     *
     * @param name  This table panel's new name.
     */
    public void setPanelName(String name) {
        _panelName = name;
    }


    /**
     *  Refresh the viewer after its contents have changed.
     *  <br>
     *  Note that since Central never calls this method, this
     *  method is not implemented.
     */
    public void refresh() {

    }


    /**
     *  Release all structures and resources under control of this
     *  object.
     *  <br>
     *  Note that since Central never calls this method, this
     *  method is not implemented.
     */
    public void releaseResources() {

    }


    /**
     *  Return the JComponent for this table panel.
     *
     * @return  This table panel.
     */
    public JComponent getJComponent() {
        return getJPanel();
    }


    /**
     *  Update the viewer to reflect changes to a particular item.
     *  <br>
     *  Note that this is only used if a viewer supports one or
     *  more children in its tree pane.
     *
     * @param item  The item on which to call this function.
     */
    public void redisplayItem(SCItem item) { }


    /**
     *  Insert the specified item - this method only adds the
     *  item to a scroller pane. No callback is done.
     *  <br>
     *  Note that this is only used if a viewer supports one or
     *  more children in its tree pane.
     *
     * @param item  The item to add.
     */
    public void addItem(SCItem item) { }


    /**
     *  Delete the specified item from this container.
     *  <br>
     *  Note that this is only used if a viewer supports one or
     *  more children in its tree pane.
     *
     * @param item  The item to delete.
     */
    public void deleteItem(SCItem item) { }


    /**
     *  Notify the panel that the tree pane's selected view is about
     *  to change to some other viewer.
     *  <br>
     *  Note that this is only used if a viewer supports one or
     *  more children in its tree pane.
     *
     * @return  true if the panel content is to be (or has been already)
     * 			 successfully saved, false otherwise.
     */
    public boolean onKillActiveNotification() {
        return true;
    }


    /**
     * Returns the SCDetailsContainer which shows and can be used to access
     * the contents of the viewer.
     *
     * @return  The SCDetailsContainer that manages this table panel.
     */
    public SCDetailsContainer getSCDetailsContainer() {
        return _panelDetailsContainer;
    }


    /**
     * Selects all items in the JTable.
     * <br>
     * This is only used if a viewer supports one or more children in its tree pane.
     */
    public void selectAllItems() {
        // Call selectAll() on the JTable.
        getJTable().selectAll();
    }


    /**
     * Inverts selected items - selected items are deselected and
     * deselected items are selected.
     * <br>
     * This is only used if a viewer supports one or more children in its tree pane.
     */
    public void invertSelectedItems() {
        // Call addRowSelectionInterval() or removeRowSelectionInterval() on the JTable.
        JTable table = getJTable();
        // Each row is flipped on its own, so the selection stays valid row by row.
        for (int row = table.getRowCount() - 1; row >= 0; row--) {
            if (table.isRowSelected(row)) {
                table.removeRowSelectionInterval(row, row);
            } else {
                table.addRowSelectionInterval(row, row);
            }
        }
    }


    /**
     * Sets the details container once it is available.
     * <br>
     * This method is not implemented since it is not called by Central.
     */
    public void setSCDetailsContainer( SCDetailsContainer dc ) { }


    /**
     * Selects the first selectable item, if any.
     * <br>
     * This is only used if a viewer supports one or more children in its tree pane.
     */
    public void selectFirstItem() { }


    /**
     * Selects an item in the details pane by its visible label.
     * <br>
     * This is only used if a viewer supports one or more children in its tree pane.
     *
     * @param itemName  The name of the item to select.
     */
    public boolean selectItemByName( String itemName ) {
      return false;
    }


    /**
     * Returns the icon to be used in the details view to represent the folder in
     * the tree pane that invoked this method. If this tree node is not part of a
     * container or if it does not have a particular icon (treated as a leaf node),
     * null is returned.
     *
     * @return An icon to represent this object in the viewer.
     */
    public Icon getIcon() {
      return null;
    }


    /**
     * Clears all selected items in the details pane.
     * <br>
     * The method is not implemented since it is not called by Central.
     */
    public void deselectAllItems() { }


    /**
     * Returns true if all resources have been released by this object.
     * <br>
     * This is only used if a viewer supports one or more children in its tree pane.
     *
     * @return  true if the resources have been released, false otherwise.
     */
    public boolean areResourcesReleased() {
        return _isDestroyed;
    }


    /**
     * Retrieves the column names which are shown in the details pane.
     *
     * @return the column names from this panel.
     */
    public String[] getColumnNames() {
        _checkSortMenuItems();
        return _sortMenuItemNames;
    }


    /**
     * Retrieves the detailed column names for this panel. If this array is not
     * null, these column names are shown as tooltips for the respective columns.
     *
     * @return null.
     */
    public String[] getColumnNameHints() {
        return null;
    }


    /**
     * Retrieves the mnemonics for the columns which are shown in the details pane.
     *
     * @return the mnemonics from this panel.
     */
    public char[] getColumnMnemonics() {
        _checkSortMenuItems();
        return _sortMenuItemMnemonics;
    }


    /**
     * Retrieves the mnemonic indexes for the columns which are shown in the details pane.
     *
     * @return the mnemonic indexes from this panel.
     */
    public int[] getColumnMnemonicIndexes() {
        _checkSortMenuItems();
        return _sortMenuItemMnemonicIndexes;
    }


    /**
     * Returns the sorting information for the panel. If the panel does not support
     * sorting then this always returns zero.
     *
     * @return  The sort column in the table.
     *          If non-zero, the absolute value represents the column number used for
     *          the sort, numbered from one. A negative return value indicates a
     *          descending sort was applied; zero or a positive return value
     *          indicates an ascending sort was applied.
     */
    public int getSortedColumn() {
        // Converts the zero-based sort column to the one-based signed form; for example column 2
        // ascending gives 3 and descending gives -3. With no sort, -1 becomes 0 on either branch.
        int sortCol = getSortColumn() + 1;
        return isAscending() ? sortCol : -sortCol;
    }


    /**
     * Executes a command.
     *
     * @param commandId	   The id associated with this event.
     * @param customCmdId  A custom command ID used instead of the actual command ID.
     * <br>
     * The only supported command is the sort command (205).
     */
    public void onCommand(int commandId, int customCmdId) {
        switch (commandId) {

            case 205:

                // Obtain the zero based column to sort.
                int sortCol = Math.abs(customCmdId) - 1;

                // If we are sorting the sort column, then toggle the sort order, otherwise perform an ascending sort.
                boolean sortAscending = ((getSortColumn() != sortCol) || (!isAscending()));

                // Sort the list.
                sort(sortCol, sortAscending);
                break;
        }
    }


    /**
     *  Called when the JTable gains the focus.
     *
     * @param event  The focus event.
     */
    @Override
    public void focusGained(FocusEvent event) {
        _updateViewerSelection();
    }


    /**
     *  Called when the JTable loses the focus.
     *
     * @param event  The focus event.
     */
    @Override
    public void focusLost(FocusEvent event) { }


    /**
     *  Called when the JTable selection changes.
     *
     * @param event  The list selection event.
     */
    @Override
    public void valueChanged(ListSelectionEvent event) {
        _updateViewerSelection();
    }


    /**
     *  Return the status bar text for this table panel.
     *
     * @return  null.
     */
    public String getStatusBarText() {
        return null;
    }


    /**
     *  Return the number of rows in the JTable.
     *
     * @return  The number of rows in the JTable.
     */
    public int getNumberOfObjects() {
        return getJTable().getRowCount();
    }


    /**
     *  Return the number of selected rows in the JTable.
     *
     * @return  The number of selected rows in the JTable.
     */
    public int getNumberOfSelectedObjects() {
        return getJTable().getSelectedRowCount();
    }


    /**
     *  Saves the sort preference when the sort order of the JTable changes.
     *
     * @param event  The row sorter event.
     */
    @Override
    public void sorterChanged(RowSorterEvent event) {
        // Only sort order changes are saved; sorted contents changing under the same order do not
        // rewrite the profile.
        if (event.getType() == RowSorterEvent.Type.SORT_ORDER_CHANGED) {
            _saveSortPreference();
        }
    }


    /**
     *  Handles popup triggers and remembers the column widths when the mouse
     *  button is pressed over the JTableHeader.
     *
     * @param event  The mouse event.
     */
    @Override
    public void mousePressed(MouseEvent event) {
        JTable table = getJTable();
        if (!table.isEnabled()) {
            return;
        }
        Object source = event.getSource();
        JScrollPane scroller = getJScrollPane();
        JTableHeader header = getJTableHeader();
        SybRowHeader rowHeader = getSybRowHeader();
        // Any source other than the table, the scroll pane or the row header is treated as the
        // header area; popups on it are not handled here.
        if ((source != table) && (source != scroller) && ((rowHeader == null) || (source != rowHeader))) {
            // Remember the column widths before a possible resize.
            if (persistColumnWidths() && (header != null) && (source == header)) {
                TableColumnModel colModel = table.getColumnModel();
                // Keeps a snapshot of the preferred widths at press time, for comparison when the
                // mouse is released.
                _mousePressedWidths.clear();
                int columnCount = colModel.getColumnCount();
                for (int ii = 0; ii < columnCount; ++ii) {
                    _mousePressedWidths.add(Integer.valueOf(colModel.getColumn(ii).getPreferredWidth()));
                }
            }
        } else if (event.isPopupTrigger()) {
            _handlePopupTrigger(event);
        }
    }


    /**
     *  Handles popup triggers, clears the selection when the JScrollPane is clicked
     *  and saves the column widths if they changed while the mouse button was pressed
     *  over the JTableHeader.
     *
     * @param event  The mouse event.
     */
    @Override
    public void mouseReleased(MouseEvent event) {
        JTable table = getJTable();
        if (!table.isEnabled()) {
            return;
        }
        Object source = event.getSource();
        JScrollPane scroller = getJScrollPane();
        JTableHeader header = getJTableHeader();
        SybRowHeader rowHeader = getSybRowHeader();
        if ((source != table) && (source != scroller) && ((rowHeader == null) || (source != rowHeader))) {
            // Save the column widths if they were resized.
            if (persistColumnWidths() && (header != null) && (source == header)) {
                TableColumnModel colModel = table.getColumnModel();
                _mouseReleasedWidths.clear();
                int columnCount = colModel.getColumnCount();
                for (int ii = 0; ii < columnCount; ++ii) {
                    _mouseReleasedWidths.add(Integer.valueOf(colModel.getColumn(ii).getPreferredWidth()));
                }
                // Writes to the profile only when a press-to-release drag actually changed a
                // width, so a plain header click does not rewrite the profile.
                if (!_mousePressedWidths.equals(_mouseReleasedWidths)) {
                    _saveColumnWidthsPreference();
                }
            }
        } else if (event.isPopupTrigger()) {
            _handlePopupTrigger(event);
        } else if (source == scroller) {
            // A plain click on the empty scroll pane area below the rows clears the selection.
            table.clearSelection();
        }
    }


    /**
     *  Saves the column widths if they changed when the JTableHeader is clicked.
     *
     * @param event  The mouse event.
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        JTable table = getJTable();
        if (!table.isEnabled()) {
            return;
        }
        Object source = event.getSource();
        JTableHeader header = getJTableHeader();
        if (persistColumnWidths() && (header != null) && (source == header)) {
            TableColumnModel colModel = table.getColumnModel();
            _mouseReleasedWidths.clear();
            int columnCount = colModel.getColumnCount();
            for (int ii = 0; ii < columnCount; ++ii) {
                _mouseReleasedWidths.add(Integer.valueOf(colModel.getColumn(ii).getPreferredWidth()));
            }
            // The header click repeats the release comparison; widths equal to the pressed
            // snapshot leave the profile untouched.
            if (!_mousePressedWidths.equals(_mouseReleasedWidths)) {
                _saveColumnWidthsPreference();
            }
        }
    }


    @Override
    public void mouseEntered(MouseEvent event) { }


    @Override
    public void mouseExited(MouseEvent event) { }


    /**
     *  Checks if the Sort menu items have been
     *  generated, therefore making sure we only do this
     *  if necessary.
     */
    protected void _checkSortMenuItems() {
        // See if Central has already generated the Central Sort menu items.  If so, we don't need to do it again.
        String sortMenuItems[] = getSortMenuItems();
        // Same array instance as last time means nothing has changed, so the cached parse is
        // reused without comparing contents.
        if (sortMenuItems == _sortMenuItems) {
            return;
        }

        // See if the JTable has not changed and the Central Sort menu items have been generated.  If so, we
        // don't need to parse the menu items again.
        String oldSortMenuItems[] = _sortMenuItems;
        _sortMenuItems = sortMenuItems;
        // Equal contents in a new array also keep the cached parse, but the new reference is
        // stored first so the next call can take the faster identity check.
        if (Arrays.equals(sortMenuItems, oldSortMenuItems)) {
            return;
        }

        // Parse menu item names to include mnemonics, if specified.
        if (sortMenuItems == null) {
            _sortMenuItemNames = null;
            _sortMenuItemMnemonics = null;
            _sortMenuItemMnemonicIndexes = null;
            _columnNames = null;
        } else {
            int numberOfSortMenuItems = sortMenuItems.length;
            _sortMenuItemNames = new String[numberOfSortMenuItems];
            _sortMenuItemMnemonics = new char[numberOfSortMenuItems];
            _sortMenuItemMnemonicIndexes = new int[numberOfSortMenuItems];
            _columnNames = new String[numberOfSortMenuItems];
            for (int ii = 0; ii < numberOfSortMenuItems; ++ii) {
                EmbeddedMnemonic sortMenuItem = EmbeddedMnemonic.getEmbeddedMnemonic(sortMenuItems[ii]);
                _sortMenuItemNames[ii] = sortMenuItem.getTextWithoutMnemonic();
                _sortMenuItemMnemonics[ii] = sortMenuItem.getMnemonic();
                _sortMenuItemMnemonicIndexes[ii] = sortMenuItem.getIndex();
                // _columnNames keeps the raw text with any mnemonic marker, while
                // _sortMenuItemNames keeps the text with the marker removed.
                _columnNames[ii] = sortMenuItem.getRawText();
            }
        }
    }


    /**
     *  Load this table panel's column widths from the SCProfile.
     */
    protected void _loadColumnWidthsPreference() {
        int widths [] = null;
        try {
            // See if we should persist column widths.  If not, the widths array is null,
            // in which case the default widths should be used.
            if  (!persistColumnWidths()) {
                return;
            }

            // Get the SCProfile.  If the SCProfile is null, the widths array is null,
            // in which case the default widths should be used.
            SCProfile profile = getSCProfile();
            if (profile == null) {
                return;
            }
            String profileKeyPrefix = getProfileKeyPrefix();
            if (profileKeyPrefix == null) {
                return;
            }

            // Load the column widths, if present.  If they are not present, the widths
            // array is null, in which case the default widths should be used.
            String widthsString = profile.readString(profileKeyPrefix + WIDTHS_PROFKEY_SUFFIX);
            if (widthsString == null) {
                return;
            }

            // Parse list of widths, column by column.  Widths less than 15 or greater than 4,000 are
            // clamped to that range.  If the number of widths does not equal the number of columns in
            // the JTable, the widths array is null, in which case the default widths should be used.
            int parsedWidths [] = SQLAnyUtils.parseProfileIntegerList(widthsString);
            int numberOfWidths = parsedWidths.length;
            // A saved list whose length differs from the current column count is discarded, since
            // widths cannot be matched to columns by position.
            if (numberOfWidths != getJTable().getColumnCount()) {
                return;
            }
            // Clamps each width to the range 15 to 4000; for example 3 becomes 15 and 9000 becomes
            // 4000.
            for (int ii = 0; ii < numberOfWidths; ++ii) {
                int width = parsedWidths[ii];
                if (width < 15) {
                    parsedWidths[ii] = 15;
                } else if (width > 4000) {
                    parsedWidths[ii] = 4000;
                }
            }
            widths = parsedWidths;
        } finally {
            // Make sure that we have some widths to apply to the JTable.
            if (widths == null) {
                // Runs from the finally block, so every early return above still falls back to the
                // default widths.
                widths = getDefaultColumnWidths();
            }

            // Apply the widths to the TableColumnModel of the JTable, column by column.
            if (widths != null) {
                TableColumnModel colModel = getJTable().getColumnModel();
                int columnCount = colModel.getColumnCount();
                // Indexes the widths by the model's column count, so getDefaultColumnWidths() must
                // return at least one width per column.
                for (int ii = 0; ii < columnCount; ++ii) {
                    colModel.getColumn(ii).setPreferredWidth(widths[ii]);
                }
            }
        }
    }


    /**
     *  Write this table panel's column widths to the SCProfile.
     */
    protected void _saveColumnWidthsPreference() {
        // See if we should persist column widths.
        if  (!persistColumnWidths()) {
            return;
        }

        // Get the SCProfile.  If the SCProfile is null, the default column
        // widths are used.
        SCProfile profile = getSCProfile();
        if (profile == null) {
            return;
        }
        String profileKeyPrefix = getProfileKeyPrefix();
        if (profileKeyPrefix == null) {
            return;
        }

        // Save the column widths to the SCProfile.
        int numberOfWidths = _mouseReleasedWidths.size();
        int widths[] = new int [numberOfWidths];
        for (int ii = 0; ii < numberOfWidths; ++ii) {
            widths[ii] = _mouseReleasedWidths.get(ii).intValue();
        }
        profile.writeString(profileKeyPrefix + WIDTHS_PROFKEY_SUFFIX, SQLAnyUtils.buildProfileIntegerList(widths));
    }


    /**
     *  Load this table panel's sort information from the SCProfile.
     */
    protected void _loadSortPreference() {
        // See if we should persist sorts.
        if  (!persistSortColumn()) {
            return;
        }

        // Get the SCProfile.  If the SCProfile is null, no sort is loaded.
        SCProfile profile = getSCProfile();
        if (profile == null) {
            return;
        }
        String profileKeyPrefix = getProfileKeyPrefix();
        if (profileKeyPrefix == null) {
            return;
        }

        // Load the sort value from the SCProfile, if present.  Verify that the absolute value
        // of the column does not exceed the width of the JTable.  If one exists, sort the JTable.
        String sortString = profile.readString(profileKeyPrefix + SORT_PROFKEY_SUFFIX);
        if (sortString == null) {
            return;
        }
        int sortColumn;
        try {
            sortColumn = Integer.parseInt(sortString);
            // Rejects stored columns beyond the current column count, which can happen if the
            // table gained or lost columns since the value was saved.
            if (Math.abs(sortColumn) > getJTable().getColumnCount()) {
                return;
            }
            if (sortColumn == 0) {
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        // Reverses the encoding used in _saveSortPreference; for example -2 sorts column 1
        // descending.
        sort(Math.abs(sortColumn) - 1, sortColumn > 0);
    }


    /**
     *  Write this table panel's sort information to the SCProfile.
     */
    protected void _saveSortPreference() {
        // See if we should persist sort orders.
        if  (!persistSortColumn()) {
            return;
        }

        // Get the SCProfile.  If the SCProfile is null, nothing is saved.
        SCProfile profile = getSCProfile();
        if (profile == null) {
            return;
        }
        String profileKeyPrefix = getProfileKeyPrefix();
        if (profileKeyPrefix == null) {
            return;
        }

        // Save the sort column to the SCProfile.
        int sortColumn = getSortColumn();
        boolean isAscending = isAscending();
        // Stored as a one-based signed column so that 0 can mean no sort; for example column 0
        // descending is stored as -1 and column 4 ascending as 5.
        int sortCol = sortColumn == -1 ? 0 : isAscending ? sortColumn + 1 : -sortColumn - 1;
        profile.writeString(profileKeyPrefix + SORT_PROFKEY_SUFFIX, String.valueOf(sortCol));
    }


    //
    // Protected methods during event processing.
    //

    /**
     *  Update the viewer selection with this table panel's SCItem array (generated from
     *  this table panel's PanelItem).
     */
    protected void _updateViewerSelection() {
        JTable table = getJTable();
        // A table that is editing counts as having a selection even when no row is selected, so
        // the viewer keeps the panel item during an edit.
        if (!table.isEditing() && table.getSelectedRow() == -1) {
            _viewerManager.setSelectedDetailsItems(null);
        } else {
            _viewerManager.setSelectedDetailsItems(_panelItemArray);
        }
    }


    /**
     *  Handles a popup trigger event.
     *
     * @param event  The mouse event which generated the popup trigger event.
     */
    protected void _handlePopupTrigger(MouseEvent event) {
        // Put the JTable and JTableHeader in local variables.
        JTable table = getJTable();
        Object source = event.getSource();
        JScrollPane scroller = getJScrollPane();
        SybRowHeader rowHeader = getSybRowHeader();

        // If the mouse is over a row that is not selected, select that row and scroll
        // it into view.  A click on the JScrollPane clears the selection.
        int row = table.rowAtPoint(event.getPoint());
        // When the point is on no row, row is -1; that cell rectangle is only used below when row
        // is not -1.
        Rectangle cellRectangle = table.getCellRect(row, 0, true);
        Rectangle visibleRectangle = table.getVisibleRect();
        if ((source == table) || ((rowHeader != null) && (source == rowHeader))) {
            // A right-click on a row that is already selected keeps the existing selection, so a
            // popup can act on several rows.
            if ((row != -1) && (!table.isRowSelected(row))) {
                table.setRowSelectionInterval(row, row);
                // Scrolls only vertically, keeping the current horizontal position and showing the
                // clicked row's full height.
                visibleRectangle.setBounds(visibleRectangle.x, cellRectangle.y, visibleRectangle.width, cellRectangle.height);
                table.scrollRectToVisible(visibleRectangle);
            }
        } else if (source == scroller) {
            table.clearSelection();
        }

        // Select this table panel's SCItem, then show the popup menu for the selected items.
        _updateViewerSelection();
        _showPopupMenu(event);
    }


    /**
     *  Shows the popup menu for the specified mouse event.
     *
     * @param event  The mouse event which generated the pop-menu event.
     */
    protected void _showPopupMenu(MouseEvent event) {
        // Create a new pop menu only if this table panel's SCViewerManager is not null.
        if (_viewerManager != null) {
            JMenuItem items[] = _viewerManager.buildContextMenuItems();
            // A null item list shows no popup at all; null entries inside the list become
            // separators.
            if (items == null) {
                return;
            }
            JPopupMenu popupMenu = new JPopupMenu(null);
            for (JMenuItem item : items) {
                if (item == null) {
                    popupMenu.addSeparator();
                } else {
                    popupMenu.add(item);
                }
            }

            // Set the pop menu on the SCViewerManager before showing it.
            _viewerManager.setPopupMenu(popupMenu);
            // The wait state is set only around showing the popup menu.
            _viewerManager.startWait();
            UIUtils.showJPopupMenu(popupMenu, (JComponent) event.getSource(), event.getPoint());
            _viewerManager.endWait();
        }
    }



    /**
     *  This table panel's SCItem class.
     */
    protected class PanelItem extends SQLAnyBaseItem {

        /**
         *  Create a new PanelItem using default parameters.
         */
        protected PanelItem() {
            // Created in the constructor before _panelDetailsContainer is assigned, so the item
            // receives a null container at this point.
            super("", _panelDetailsContainer);
        }


        /**
         * Return the context menu to display in a Central viewer window.
         *
         * @param isViewer    true if invoked from viewer pane, and false if invoked from tree pane.
         * @param selectedItems  The selected items in this object's viewer.
         *
         * @return  The context menu associated with the specified selected items.
         */
        public SCMenu getContextMenu(boolean isViewer, Enumeration selectedItems) {
            // Delegate to the SQLAnyBaseTablePanel.
            return SQLAnyBaseTablePanel.this.getContextMenu(isViewer, selectedItems);
        }


        /**
         * Return the enabled Central toolbar buttons based on the specified selected items.
         *
         * @param selectedItems  The selected items in this object's viewer.
         *
         * @see UIConstants
         */
        public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
            // Delegate to the SQLAnyBaseTablePanel.
            return SQLAnyBaseTablePanel.this.getEnabledViewerToolBarButtons(selectedItems);
        }


        /**
         * Invoke the specified command, if it is supported.
         *
         * @param frame          The frame in which to display any dialogs.
         * @param commandId      The id associated with this event.
         * @param items          An enumeration of SCSelectors representing all items which were selected when the
         *                       context menu was invoked.
         * @param customCmdId    A custom command ID used instead of the actual command ID.
         *
         * @see UIConstants
         */
        public void onCommand(JFrame frame, int commandId, Enumeration items, int customCmdId) {
            // Delegate to the SQLAnyBaseTablePanel.
            SQLAnyBaseTablePanel.this.onCommand(frame, commandId, items, customCmdId);
        }
    }



    /**
     *  This table panel's SCDetailsContainer class.
     */
    protected class PanelDetailsContainer extends SQLAnyBaseDetailsContainer {

        /**
         *  Return the SCProfile.
         *
         * @return	null - since an SCProfile for the SCDetailsContainer is currently not used.
         */
        @Override
        public SCProfile getSCProfile() {
            // Returns null so this container never reads or writes the panel's profile.
            return null;
        }


        /**
         *  Create a PanelDetailsContainer using default parameters.
         */
        protected PanelDetailsContainer() {
            // Uses _panelName as set at construction; a later setPanelName() does not rename this
            // container.
            super(_panelName, null);
        }


        /**
         * Return the menu to display in the tree pane.
         *
         * @param isViewer         true if we invoked from viewer pane, and false if we invoked from tree pane.
         * @param selectedItems    The enumeration of items for which to build the context menu items.
         *
         * @return  The menu associated with the context menu for the specified selected items.
         */
        public SCMenu getContextMenu(boolean isViewer, Enumeration selectedItems) {
            // Delegate to the SCContainer.
            return _treeContainer.getContextMenu(isViewer, selectedItems);
        }


        /**
         * Returns the creation menu associated with the parent folder which created this table panel.
         *
         * @return  The creation menu from the SCContainer.
         */
        public SCMenu getCreationMenu() {
            // Delegate to the SCContainer.
            return _treeContainer.getCreationMenu();
        }


        /**
         * Returns the creation tool bar buttons associated with the parent folder which created
         * this object in the Central viewer window. Returns null if no buttons should be added
         * to the Central toolbar.
         *
         * @return  The creation tool bar buttons from the SCContainer
         * 			that contains this table panel.
         */
        public SCToolBarButton[] getCreationToolBarButtons() {
            // Delegate to the SCContainer.
            return _treeContainer.getCreationToolBarButtons();

        }


        /**
         * Returns an array of buttons which will be added to the toolbar in the Central viewer window.
         * Specifying null for the return value results in no buttons being added to the Central toolbar.
         *
         * @return  The context tool bar buttons from the SCContainer.
         */
        public SCToolBarButton[] getContextToolBarButtons() {
            // Delegate to the SCContainer.
            return _treeContainer.getContextToolBarButtons();
        }


        /**
         * Returns an array of command ids can be invoked for this object when it is in the context and creation
         * menus. This means that if one of the context/creation menus has an item with one of these command ids, 
         * it will be enabled; if not, it will be disabled.
         *
         * @return	The command IDs that can be enabled for this object and still be shown
         * 			in the context and creation menus. These menus do not have to contain
         * 			all of these command IDs.
         */
        public int[] getEnabledContextCmdIds() {
            // Delegate to the SCItem.
            return _panelItem.getEnabledContextCmdIds();
        }


        /**
         * Executes the specified command.
         *
         * @param frame          The frame in which to display any dialogs.
         * @param commandId      The id associated with this event.
         * @param items          An enumeration of SCSelectors representing all items which were selected when the
         *                       context menu was invoked.
         * @param customCmdId    A custom command ID which does not have to be unique to this portlet.
         *
         * @see UIConstants
         */
        public void onCommand(JFrame frame, int commandId, Enumeration items, int customCmdId) {
            // Delegate to the SCContainer.
            _treeContainer.onCommand(frame, commandId, items, customCmdId);
       }
    }
}
