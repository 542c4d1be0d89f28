package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer7;
import com.sybase.central.SCContainerListener;
import com.sybase.central.SCHeader;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearch2;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyScriptable;
import com.sybase.sqlanywhere.util.SQLAnySemanticObject;
import com.sybase.sqlanywhere.util.SQLAnySemanticObjectSet;
import com.sybase.sqlanywhere.util.SQLAnySemanticObjectSetEvent;
import com.sybase.sqlanywhere.util.SQLAnySemanticObjectSetListener;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/** 
 * An object of this class represents a <code>SQLAnyBaseItem</code>
 * that can contain other <code>SQLAnyBaseItem</code>s.  Most of the
 * container operations are delegated to a
 * <code>SQLAnyContainerHelper</code>.
 */
public abstract class SQLAnyBaseContainer extends SQLAnyBaseItem
        implements SCContainer7, SCSearch2, SQLAnySemanticObjectSetListener {

    // Class members ----------------------------------------------

    static final ImageIcon ICON_FOLDER_CLOSED =
            SQLAnyImageLoader.getImageIcon("folderclosed", SQLAnyImageLoader.TYPE_PUSH_BUTTON);

    /**
     * The TYPE_PUSH_BUTTON and TYPE_PROPERTY_SHEET arguments select two variants of the same folder
     * image, as used by the _L names. Only the TYPE_PUSH_BUTTON icons are returned by getImage.
     */
    static final ImageIcon ICON_FOLDER_OPENED =
            SQLAnyImageLoader.getImageIcon("folderopened", SQLAnyImageLoader.TYPE_PUSH_BUTTON);

    static final ImageIcon ICON_FOLDER_CLOSED_L =
            SQLAnyImageLoader.getImageIcon("folderclosed", SQLAnyImageLoader.TYPE_PROPERTY_SHEET);

    static final ImageIcon ICON_FOLDER_OPENED_L =
            SQLAnyImageLoader.getImageIcon("folderopened", SQLAnyImageLoader.TYPE_PROPERTY_SHEET);

    // Members ----------------------------------------------

    /**
     * The menu returned by <code>getCreationMenu()</code>.
     */
    protected SQLAnyMenu _creationMenu;

    /**
     * The buttons returned by <code>getCreationToolBarButtons()</code>.
     */
    protected SQLAnyToolBarButton[] _creationToolBar;

    /**
     * The buttons returned by <code>getContextToolBarButtons()</code>.
     */
    protected SQLAnyToolBarButton[] _contextToolBar;

    /**
     * The panels returned by <code>getDetailsPanels(JFrame)</code>.
     */
    protected Object[] _detailsPanels;

    /**
     * Expansion states of the task lists, indexed by task list.
     * Missing entries default to expanded.
     */
    protected boolean[] _taskListExpansionStates;

    {
        // Starts empty, so every index reads as expanded until a state is stored. The instance
        // initializer runs before any constructor body.
        _taskListExpansionStates = new boolean[0];
    }

    private SQLAnyContainerHelper _helper;

    /**
     * Empty hook that every constructor calls after creating the helper.
     */
    private void _init() {
        
    }

    // Constructors ----------------------------------------------

    /**
     * Constructs a SQLAnyBaseContainer.
     *
     * @param caption  A localized String that identifies a particular folder.
     * @param hasItems  True if SCItem objects exist, else false.
     * @param parent The parent of this object.
     */
    public SQLAnyBaseContainer(String caption, boolean hasItems,
            SQLAnyBaseContainer parent) {

        // Each constructor marks item-bearing containers with attribute bit 1 and then creates the
        // helper. The helper must exist before _init() and before any delegating method is used.
        super(caption, parent);
        if (hasItems) {
            // marks this container as having items
            _attribs |= 1;
        }
        _helper = new SQLAnyContainerHelper(this, null);
        this._init();
    }

    /**
     * Constructs a SQLAnyBaseContainer.
     *
     * @param caption The user visible name of this container.
     * @param hasItems True if SCItem objects exist, else false.
     * @param parent The parent of this object.
     * @param scriptable The SQLAnyScriptable object for this object.
     */
    public SQLAnyBaseContainer(String caption, boolean hasItems,
            SQLAnyBaseContainer parent, SQLAnyScriptable scriptable) {

        super(caption, parent, scriptable);
        if (hasItems) {
            // marks this container as having items
            _attribs |= 1;
        }
        _helper = new SQLAnyContainerHelper(this, null);
        this._init();
    }

    /**
     * Constructs a SQLAnyBaseContainer.
     *
     * @param caption The user visible name of this container.
     * @param hasItems True if SCItem objects exist, else false.
     * @param parent The parent of this object.
     * @param data The data for this object.
     * @param objSet The SQLAnySemanticObjectSet that this item is associated with.
     */
    public SQLAnyBaseContainer(String caption, boolean hasItems,
            SQLAnyBaseContainer parent, SQLAnySemanticObject data,
            SQLAnySemanticObjectSet objSet) {

        super(caption, parent, data);
        if (hasItems) {
            // marks this container as having items
            _attribs |= 1;
        }
        // Only this constructor passes an object set to the helper. The others start with none
        // until setSemanticObjectSet is called.
        _helper = new SQLAnyContainerHelper(this, objSet);
        this._init();
    }

    // Abstract methods ----------------------------------------------

    /**
     * Returns the SCProfile for this container.
     *
     * @return The SCProfile for this container.
     */
    public abstract SCProfile getSCProfile();

    // Extra methods ----------------------------------------------

    /**
     * Opens this container.  The default implementation does nothing.
     *
     * @return True if this folder was opened, otherwise false.
     */
    public boolean open() {
        return true;
    }

    /**
     * Fills this container with its items.  The default implementation
     * does nothing.
     *
     * @exception SQLAnyException if any exception occurs during this process.
     */
    public void populate() throws SQLAnyException {
    }

    /**
     * Refreshes the contents of this folder.  The default implementation
     * does nothing.
     *
     * @return True if it was a success, false if errors occurred
     * or the refresh was cancelled.
     */
    public boolean refreshFolder() {
        return true;
    }

    /**
     * This method should return the correct instance of SQLAnyBaseItem
     * for the given SQLAnySemanticObject.
     *
     * @param data The SQLAnySemanticObject to create an item for.
     * @return A SQLAnyBaseItem or a null.
     */
    public SQLAnyBaseItem getItemInstance(SQLAnySemanticObject data) {
        return null;
    }

    public void detailsSelectionChanged(Enumeration selectedItems) {
    }

    /**
     * Returns the expansion state of the task list at the given index.
     * Task lists without a stored state are treated as expanded.
     *
     * @param index The index of the task list.
     *
     * @return True if the task list is expanded, else false.
     */
    public boolean getTaskListExpansionState(int index) {
        // Once resources are released, _taskListExpansionStates is null. This guard prevents a
        // NullPointerException on the length check below.
        if (areResourcesReleased()) {
            return false;
        }

        // Grows the array so the index is valid, storing true (expanded) for it. Reading an unseen
        // index therefore also records it. A negative index still throws
        // ArrayIndexOutOfBoundsException.
        if (_taskListExpansionStates.length < index + 1) {
            this.updateTaskListExpansionStates(index, true);
        }
        return _taskListExpansionStates[index];
    }

    public void updateTaskListExpansionStates(int sector, int index) {
        if (areResourcesReleased()) {
            return;
        }

        // Only the codes 210 (expanded) and 211 (collapsed) change state. Any other sector value
        // is ignored.
        switch (sector) {
        case 210: // task list expanded
            this.updateTaskListExpansionStates(index, true);
            break;
        case 211: // task list collapsed
            this.updateTaskListExpansionStates(index, false);
            break;
        }
    }

    /**
     * Grows the array to index + 1 and fills every new slot with true before setting the requested
     * one. For example, with a length of 2, index 4 gives slots 2 and 3 the value true and slot 4
     * the value state.
     */
    private void updateTaskListExpansionStates(int index, boolean state) {
        Object o = null;
        if (_taskListExpansionStates.length < index + 1) {
            boolean[] newTaskListExpansionStates = new boolean[index + 1];
            System.arraycopy(_taskListExpansionStates, 0,
                    newTaskListExpansionStates, 0,
                    _taskListExpansionStates.length);
            for (int i = _taskListExpansionStates.length; i < index + 1; i++) {
                newTaskListExpansionStates[i] = true;
            }
            _taskListExpansionStates = newTaskListExpansionStates;
        }
        _taskListExpansionStates[index] = state;
    }

    // -- Miscellaneous

    public SQLAnySemanticObjectSet getSemanticObjectSet() {
        if (areResourcesReleased()) {
            return null;
        }
        return _helper.getSemanticObjectSet();
    }

    public void setSemanticObjectSet(SQLAnySemanticObjectSet objSet) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.setSemanticObjectSet(objSet);
    }

    public String getFullDisplayName() {
        if (areResourcesReleased()) {
            return "";
        }
        return _helper.getFullDisplayName();
    }

    public String[] getFullDisplayNameAsStringArray() {
        if (areResourcesReleased()) {
            return SQLAnyUtils.EMPTY_STRING_ARRAY;
        }
        return _helper.getFullDisplayNameAsStringArray();
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add to the list returned after
     * release.
     */
    public List<String> getFullDisplayNameAsStringList() {
        if (areResourcesReleased()) {
            return Arrays.asList(SQLAnyUtils.EMPTY_STRING_ARRAY);
        }
        return _helper.getFullDisplayNameAsStringList();
    }

    /**
     * Every delegating method below returns a neutral value (null, empty, false, 0, -1) or does
     * nothing once resources are released, because _helper is null by then.
     */
    public String getProfileKeyPrefix() {
        if (areResourcesReleased()) {
            return "";
        }
        return _helper.getProfileKeyPrefix();
    }

    public void setProfileKeyPrefix(String prefix) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.setProfileKeyPrefix(prefix);
    }

    /**
     * @see setHeadingInfo(SQLAnyHeader[], int[], int, boolean)
     */
    public void setHeadingInfo(SQLAnyHeader[] heading) {
        if (areResourcesReleased()) {
            return;
        }
        // -1 and true are the defaults the shorter overloads pass for numDefaultColumns and store.
        _helper.setHeadingInfo(heading, null, -1, true);
    }

    /**
     * @see setHeadingInfo(SQLAnyHeader[], int[], int, boolean)
     */
    public void setHeadingInfo(SQLAnyHeader[] heading, int[] defaultColumns) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.setHeadingInfo(heading, defaultColumns, -1, true);
    }

    /**
     * @see setHeadingInfo(SQLAnyHeader[], int[], int, boolean)
     */
    public void setHeadingInfo(SQLAnyHeader[] heading, int[] defaultColumns,
            int numDefaultColumns) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.setHeadingInfo(heading, defaultColumns, numDefaultColumns,
                true);
    }

    /**
     * Sets the heading info for this item.
     */
    public void setHeadingInfo(SQLAnyHeader[] heading, int[] defaultColumns,
            int numDefaultColumns, boolean store) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.setHeadingInfo(heading, defaultColumns, numDefaultColumns,
                store);
    }

    public boolean isOpened() {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.isOpened();
    }

    public void setOpened(boolean opened) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.setOpened(opened);
    }

    public boolean isRefreshingFolder() {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.isRefreshingFolder();
    }

    public void setRefreshingFolder(boolean refreshing) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.setRefreshingFolder(refreshing);
    }

    public long getTimestamp() {
        if (areResourcesReleased()) {
            return -1;
        }
        return _helper.getTimestamp();
    }

    public void setTimestamp() {
        if (areResourcesReleased()) {
            return;
        }
        _helper.setTimestamp();
    }

    public void resetTimestamp() {
        if (areResourcesReleased()) {
            return;
        }
        _helper.resetTimestamp();
    }

    public Object findItem(String displayName) {
        if (areResourcesReleased()) {
            return null;
        }
        return _helper.findItem(displayName);
    }

    public SQLAnyBaseItem findItem(SQLAnySemanticObject data) {
        if (areResourcesReleased()) {
            return null;
        }
        return _helper.findItem(data);
    }

    public SQLAnyBaseItem findItemByKey(Object key) {
        if (areResourcesReleased()) {
            return null;
        }
        return _helper.findItemByKey(key);
    }

    /**
     * Expands the given folder in the tree.
     *
     * @param folder The folder whose expansion in the tree
     * should be performed.
     * @return True if the folder was expanded, else false.
     */
    public boolean expandTreeItem(SQLAnyBaseContainer folder) {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.expandTreeItem(folder);
    }

    /**
     * Selects the tree item with the given name, ignoring case.
     *
     * @param name The name of the item to be found.
     * @return True if the item was selected, else false.
     */
    public boolean selectTreeItem(String name) throws SQLAnyException {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.selectTreeItem(name, true);
    }

    /**
     * Selects the tree item with the given name.
     *
     * @param name The name of the item to be found.
     * @param ignoreCase If true, the case of the strings to compare is ignored.
     * @return True if the item was selected, else false.
     */
    public boolean selectTreeItem(String name, boolean ignoreCase)
            throws SQLAnyException {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.selectTreeItem(name, ignoreCase);
    }

    /**
     * Selects the given folder in the tree.
     *
     * @param folder The folder whose selection in the tree
     * should be performed.
     * @return True if the folder was selected, else false.
     */
    public boolean selectTreeItem(SQLAnyBaseContainer folder) {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.selectTreeItem(folder, true);
    }

    /**
     * Selects the given folder in the tree.
     *
     * @param folder The folder whose selection in the tree
     * should be performed.
     * @param al_case Passed on to the helper's selectTreeItem.
     * @return True if the folder was selected, else false.
     */
    public boolean selectTreeItem(SQLAnyBaseContainer folder, boolean al_case) {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.selectTreeItem(folder, al_case);
    }

    /**
     * Selects this folder in the tree.
     *
     * @return True if the folder was selected, else false.
     */
    public boolean selectInTree() {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.selectTreeItem(this, true);
    }

    /**
     * Selects this folder in the tree.
     *
     * @param ignore_case Passed on to the helper's selectTreeItem.
     * @return True if the folder was selected, else false.
     */
    public boolean selectInTree(boolean ignore_case) {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.selectTreeItem(this, ignore_case);
    }

    /**
     * Selects the item with the given name in this folder's list view.
     *
     * @param name The name of the item to be found.
     * @return True if the item was found, else false.
     * @exception SQLAnyException if any problem occurs during this process.
     */
    public boolean selectListItem(String name) throws SQLAnyException {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.selectListItem(name);
    }

    /**
     * Selects the given item in this folder's list view.
     *
     * @param item The item to be found.
     * @return True if the item was found, else false.
     */
    public boolean selectListItem(SQLAnyBaseItem item) {
        if (areResourcesReleased()) {
            return false;
        }
        return _helper.selectListItem(item);
    }

    /**
     * Gets the item with the given name.
     *
     * @param name Gets the item with name supplied.
     * @return The object that matches the name.
     *
     * @exception SQLAnyException Thrown If there is a problem getting the object.
     */
    public Object getItem(String name) throws SQLAnyException {
        if (areResourcesReleased()) {
            return null;
        }
        return _helper.getItem(name);
    }

    /**
     * @see getItems(int, boolean)
     */
    public Iterator getItems(int filter) throws SQLAnyException {
        if (areResourcesReleased()) {
            return Collections.EMPTY_LIST.iterator();
        }
        return _helper.getItems(filter, true);
    }

    /**
     * Returns the items of this container that match the filter.
     *
     * @param fltr The filter to apply to the request.
     * @param copy Create a copy of the items or return the actual items.
     *
     * @return An Iterator of the corresponding items.
     */
    public Iterator getItems(int fltr, boolean copy) throws SQLAnyException {
        if (areResourcesReleased()) {
            return Collections.EMPTY_LIST.iterator();
        }
        return _helper.getItems(fltr, copy);
    }

    /**
     * Similar to getItems(), but returns the items as a Vector
     * instead of an Iterator.
     */
    public Vector getItemsVector(int fltr) throws SQLAnyException {
        // The shared SQLAnyUtils.EMPTY_VECTOR is returned after release. Callers should not modify
        // it, since it is the same instance everywhere.
        if (areResourcesReleased()) {
            return SQLAnyUtils.EMPTY_VECTOR;
        }
        return _helper.getItemsVector(fltr, true);
    }

    /**
     * Similar to getItems(), but returns the items as a Vector
     * instead of an Iterator.
     */
    public Vector getItemsVector(int fltr, boolean copy)
            throws SQLAnyException {
        if (areResourcesReleased()) {
            return SQLAnyUtils.EMPTY_VECTOR;
        }
        return _helper.getItemsVector(fltr, copy);
    }

    /**
     * Similar to getItems(), but returns the items as a Vector of
     * SQLAnyIconTextUserData objects.
     */
    public Vector<SQLAnyIconTextUserData> getIconTextUserDataItems(int fltr)
            throws SQLAnyException {
        if (areResourcesReleased()) {
            // Unlike the other overloads, this one returns a new Vector after release rather than
            // the shared empty one.
            return new Vector<SQLAnyIconTextUserData>();
        }
        return _helper.getIconTextUserDataItems(fltr, true);
    }

    /**
     * Similar to getIconTextUserDataItems(int), with control over whether
     * the items are copied.
     */
    public Vector getIconTextUserDataItems(int fltr, boolean copy)
            throws SQLAnyException {
        if (areResourcesReleased()) {
            return SQLAnyUtils.EMPTY_VECTOR;
        }
        return _helper.getIconTextUserDataItems(fltr, copy);
    }

    /**
     * @return The number of items in this container.
     * @exception SQLAnyException if any exception occurs during this process.
     */
    public int getItemCount() throws SQLAnyException {
        if (areResourcesReleased()) {
            return 0;
        }
        return _helper.getItemCount();
    }

    /** 
     * Generates a unique name for a copy of copy_me.
     *
     * @return The generated copy name.
     */
    public String generateCopyName(int filter, String copyAsPrefix,
            String copy_me) throws SQLAnyException {

        if (areResourcesReleased()) {
            return "";
        }
        return _helper.generateCopyName(filter, copyAsPrefix, copy_me);
    }

    public void addItem(SCItem item) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.addItem(item, false, false);
    }

    public void addItem(SCItem item, boolean select) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.addItem(item, select, false);
    }

    public void addItem(SCItem item, boolean select, boolean display) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.addItem(item, select, display);
    }

    public void removeItem(SCItem item) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.removeItem(item);
    }

    public void clearItems() {
        if (areResourcesReleased()) {
            return;
        }
        _helper.clearItems();
    }

    public void sortItems(int column) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.sortItems(column, true);
    }

    public void sortItems(int column, boolean direction) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.sortItems(column, direction);
    }

    public void refresh() {
        if (areResourcesReleased()) {
            return;
        }
        _helper.refresh();
    }

    public void repopulate() {
        if (areResourcesReleased()) {
            return;
        }
        _helper.repopulate();
    }

    public void redisplayItem(SCItem item) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.redisplayItem(item);
    }

    public void expand() {
        if (areResourcesReleased()) {
            return;
        }
        _helper.expand();
    }

    public void collapse() {
        if (areResourcesReleased()) {
            return;
        }
        _helper.collapse();
    }

    public void select() {
        if (areResourcesReleased()) {
            return;
        }
        _helper.select();
    }

    public void selectItem(SCItem item) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.selectItem(item);
    }

    public void selectItems(SCItem[] items) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.selectItems(items);
    }

    public void open(int profile) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.open(profile);
    }

    /**
     * Closing also drops the details panels, so getDetailsPanels(JFrame) returns null until a
     * subclass sets them again.
     */
    public void close() {
        if (areResourcesReleased()) {
            return;
        }
        _helper.close();
        _detailsPanels = null;
    }

    // -- Inherited from com.sybase.central.SCContainer

    public boolean onNotify(JFrame parent, int event_type, int sourceType) {
        return true;
    }

    public SCMenu getCreationMenu() {
        return _creationMenu;
    }

    public SCHeader[] getHeadingInfo() {
        if (areResourcesReleased()) {
            return null;
        }
        return _helper.getHeadingInfo();
    }

    public Enumeration getItems() {
        if (areResourcesReleased()) {
            return SQLAnyUtils.EMPTY_VECTOR.elements();
        }
        return _helper.getItems();
    }

    public void addContainerListener(SCContainerListener cl) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.addContainerListener(cl);
    }

    public void removeContainerListener(SCContainerListener cl) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.removeContainerListener(cl);
    }

    public Object[] getDetailsPanels() {
        return null;
    }

    public Object[] getDetailsPanels(JFrame parent) {
        return _detailsPanels;
    }

    public void columnWidthsChanged(int[] widths) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.columnWidthsChanged(widths);
    }

    public SCToolBarButton[] getCreationToolBarButtons() {
        return _creationToolBar;
    }

    public SCMenu[] getContextMenuBarMenus() {
        return null;
    }

    public SCToolBarButton[] getContextToolBarButtons() {
        return _contextToolBar;
    }

    public int[] getVisibleColumns() {
        if (areResourcesReleased()) {
            return null;
        }
        return _helper.getVisibleColumns();
    }

    public void setVisibleColumns(int[] columns) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.setVisibleColumns(columns);
    }

    public int getSortedColumn() {
        if (areResourcesReleased()) {
            return 0;
        }
        return _helper.getSortedColumn();
    }

    public boolean onNotify(JFrame parent, int event_type,
            Enumeration selectedItems, int sourceType) {
        // After release, notifications are reported as handled without reaching the helper.
        if (areResourcesReleased()) {
            return true;
        }
        return _helper.onNotify(parent, event_type, selectedItems, sourceType);
    }

    public SCTaskList[] getSCTaskLists() {
        return null;
    }

    public String getContextString() {
        return null;
    }

    public Icon getContextIcon() {
        if (areResourcesReleased()) {
            return null;
        }
        return this.getImage(false);
    }

    /**
     * Always uses the small icons. Subclasses override this to show their own images.
     */
    public Icon getImage(boolean opened) {
        return opened ? ICON_FOLDER_OPENED : ICON_FOLDER_CLOSED;
    }

    public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
        return 0;
    }

    /**
     * Releases all resources held by this object.
     */
    public void releaseResources() {
        // The early return makes a second call harmless. The open check must run before the guard
        // fields are cleared, because isOpened and close both go through the helper.
        if (areResourcesReleased()) {
            return;
        }

        if (this.isOpened()) {
            this.close();
        }

        if (_helper != null) {
            _helper.releaseResources();
        }

        _creationMenu = null;
        _creationToolBar = null;
        _contextToolBar = null;
        _detailsPanels = null;
        // Nulling this array is why the expansion-state methods check for release first.
        _taskListExpansionStates = null;
        _helper = null;

        // The superclass release comes last. areResourcesReleased() is presumably inherited, and
        // the early returns in this class rely on it reporting true after this call.
        super.releaseResources();
    }

    // -- Implemented from com.sybase.central.SCSearch

    public SCSearchOption[] getSCSearchOptions() {
        return null;
    }

    public void searchOptionChange(int[] opts) {
        // Works even after release, because it only reads the profile and the search options.
        // Subclasses that override getSCSearchOptions decide what is saved.
        SQLAnySupport.saveSearchOptions(getSCProfile(), getSCSearchOptions(),
                opts);
    }

    public boolean search(String plugin, int[] opts, String[] items) {
        return false;
    }

    public void stopSearch() {
    }

    //
    // implemented from SCSearch2

    public boolean search(String text, int[] opts, String[] itemNames,
            SCContainer parent) {
        return false;
    }

    // -- Implemented from com.sybase.sqlanywhere.util.SQLAnySemanticObjectSetListener

    public void objectSetChanged(SQLAnySemanticObjectSetEvent evt) {
        if (areResourcesReleased()) {
            return;
        }
        _helper.objectSetChanged(evt);
    }

}
