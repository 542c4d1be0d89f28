/*
 * Keeps the child items, column headers, visible-column order and sort state for a tree container
 * or a details container, and delegates population, opening and listener fan-out to the owner or
 * to registered container listeners. Each constructor sets just one of the two container fields,
 * and most methods branch on which one is set. Opening, through onNotify reason 100 or open(),
 * applies stored profile preferences for columns, widths and sort, then marks the helper opened.
 * On the first successful open through onNotify, the owner is subscribed to the semantic object
 * set, whose events reach objectSetChanged; close() unsubscribes the owner and releases the items.
 * Lookup and listing methods make the owner populate itself first, then scan or sort the shared
 * item vector with ItemComparator, while layout and sort changes are written back to the profile.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCContainerEvent;
import com.sybase.central.SCContainerEvent2;
import com.sybase.central.SCContainerListener;
import com.sybase.central.SCHeader;
import com.sybase.central.SCItem;
import com.sybase.central.SCProfile;
import com.sybase.sortableTable.SortableTableArrowIcon;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnySemanticObject;
import com.sybase.sqlanywhere.util.SQLAnySemanticObjectSet;
import com.sybase.sqlanywhere.util.SQLAnySemanticObjectSetEvent;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.awt.Component;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

class SQLAnyContainerHelper
{
    /**
     * Collator for the default locale, shared by every helper; ItemComparator uses it for text
     * that is not compared numerically.
     */
    private static final Collator COLLATOR = Collator.getInstance();
    
    /**
     * An optional underscore-plus-digits group anchored at the very end of input; generateCopyName
     * puts the copy suffix in front of it, so suffix "_copy" gives a pattern that matches "_copy"
     * or "_copy_7" at the end of a name.
     */
    private final static String STR_REGEX_NUMBER_SUFFIX = "(_[0-9]+)?\\z"; //NOI18N
    /**
     * These are appended to the profile key prefix in setProfileKeyPrefix, so prefix "a.b.Folder"
     * yields keys "a.b.Folder.columns", "a.b.Folder.widths" and "a.b.Folder.sort".
     */
    private final static String STR_DOT_COLUMNS = ".columns";   //NOI18N
    private final static String STR_DOT_WIDTHS = ".widths";     //NOI18N
    private final static String STR_DOT_SORT = ".sort";         //NOI18N
           
    /**
     * getHeadingInfo returns this when no header array has been set, so callers always receive a
     * non-null one-element array.
     */
    private final static SCHeader[] DUMMY_HEADER =
    {new SCHeader("", 1, 10)}; //NOI18N - Size is arbitrary
    
    //a plain JTable's default header renderer, used in _normalizeDefaultWidths()
    //to measure the preferred width of header text plus the sort arrow
    private final static JTable TABLE = new JTable();
    private final static JTableHeader TABLE_HEADER = TABLE.getTableHeader();
    private final static TableCellRenderer HEADER_RENDERER = TABLE_HEADER.getDefaultRenderer();
    
    /**
     * The source of ADD, REMOVE, REPLACE and CHANGE events handled in objectSetChanged; the owning
     * container is the listener registered on it, not this helper.
     */
    private SQLAnySemanticObjectSet _semanticObjectSet;

    // used for profile
    private String _profileKeyPrefix;
    /**
     * Recomputed together every time setProfileKeyPrefix runs, so the three keys always share the
     * current prefix.
     */
    private String _columnsProfileKey;
    private String _widthsProfileKey;
    private String _sortProfileKey;
    
    /**
     * Until this is true, the findItem and findItemByKey lookups return null. close() unregisters
     * the set listener only when it is true, and onNotify reads it before opening so that the
     * listener is added on the first open only.
     */
    private boolean _isOpened = false;
    /**
     * Set by refresh() on an opened container and by onNotify reasons 206 and 212. The next
     * onNotify reason 100 consumes it by calling refreshFolder before opening, and clears it
     * there.
     */
    private boolean _isRefreshingFolder = false;
    
    /**
     * Zero means unset; setTimestamp stores the current wall-clock time in milliseconds.
     */
    private long _timestamp = 0;
        
    /**
     * Child items in display order, reordered in place by sort. getItemsVector hands out this same
     * vector, so callers see later additions, removals and re-sorts.
     */
    private Vector<SQLAnyBaseItem> _items = new Vector<SQLAnyBaseItem>();
    private Vector<SCContainerListener> _containerListeners = new Vector<SCContainerListener>();

    /**
     * Indexed by header index; header ids are separate values, mapped to indexes by
     * _getHeaderIndexForHeaderId.
     */
    private SQLAnyHeader _header[];
    /**
     * Both arrays hold header indexes in display order, so display position i shows header
     * _visibleColumns[i]; the default copy is the fallback when the stored column list is invalid.
     */
    private int[] _defaultVisibleColumns;
    private int[] _visibleColumns;
    /**
     * Sort encoding shared with sort(): 1-based header index, negative for descending, 0 for none,
     * so header index 2 descending is stored as -3.
     */
    private int _defaultSortedColumn;
    private int _sortedColumn;
   
    private SQLAnyBaseContainer _container;
    private SQLAnyBaseDetailsContainer _detailsContainer;
    
    SQLAnyContainerHelper(SQLAnyBaseContainer container, SQLAnySemanticObjectSet semanticObjectSet)
    {
        _container = container;
        _semanticObjectSet = semanticObjectSet;
        _init();
    }

    SQLAnyContainerHelper(SQLAnyBaseDetailsContainer container, SQLAnySemanticObjectSet semanticObjectSet)
    {
        _detailsContainer = container;
        _semanticObjectSet = semanticObjectSet;
        _init();
    }

    /**
     * The profile key prefix defaults to the owner's fully qualified class name, so all containers
     * of one class read and write the same column, width and sort preferences.
     */
    private void _init()
    {
        if (_container != null)
        {
            setProfileKeyPrefix(_container.getClass().getName());
        }
        else
        {
            setProfileKeyPrefix(_detailsContainer.getClass().getName());
        }
    }
    
    SQLAnySemanticObjectSet getSemanticObjectSet()
    {
        return _semanticObjectSet;
    }

    void setSemanticObjectSet(SQLAnySemanticObjectSet semanticObjectSet)
    {
        _semanticObjectSet = semanticObjectSet;
    }
    
    /**
     * The root-first name list from getFullDisplayNameAsStringList is joined by
     * SQLAnyUtils.buildStringList with "/" as the separator.
     */
    String getFullDisplayName()
    {
        List<String> displayNames = getFullDisplayNameAsStringList();
        return SQLAnyUtils.buildStringList(displayNames, "/", (char)0, (char)0, false, false); //NOI18N
    }

    String[] getFullDisplayNameAsStringArray()
    {
        List<String> displayNames = getFullDisplayNameAsStringList();
        return displayNames.toArray(new String[displayNames.size()]);
    }

    /**
     * Walks getParent up to the root, pushing each container onto a stack, then pops them so names
     * run root first; the owner's own name comes last. For an owner C whose parent is B, and B's
     * parent A, the result is [A, B, C].
     */
    List<String> getFullDisplayNameAsStringList()
    {
        ArrayList<String> displayNames = new ArrayList<String>();
        
        Stack<SQLAnyBaseContainer> parents = new Stack<SQLAnyBaseContainer>();
        
        SQLAnyBaseContainer parent = _container != null ?
            _container.getParent() : _detailsContainer.getParent(); 
        
        while (parent != null)
        {
            parents.push(parent);
            parent = parent.getParent();
        }
        
        while (!parents.empty())
        {
            SQLAnyBaseContainer parentContainer = parents.pop();
            displayNames.add(parentContainer.getDisplayName());
        }
        
        if (_container != null)
            displayNames.add(_container.getDisplayName());
        else
            displayNames.add(_detailsContainer.getDisplayName());
        
        return displayNames;
    }
    
    SCProfile getSCProfile()
    {
        return _container != null ? _container.getSCProfile() : _detailsContainer.getSCProfile(); 
    }
    
    String getProfileKeyPrefix()
    {
        return _profileKeyPrefix;
    }

    /**
     * Only the keys change here; stored preferences are not re-read, so the new keys affect later
     * reads and writes only.
     */
    void setProfileKeyPrefix(String prefix)
    {
        _profileKeyPrefix = prefix;

        _columnsProfileKey =
            _profileKeyPrefix + STR_DOT_COLUMNS;
        _widthsProfileKey =
            _profileKeyPrefix + STR_DOT_WIDTHS;
        _sortProfileKey =
            _profileKeyPrefix + STR_DOT_SORT;
    }    
    
    /**
     * initialColumnOrder holds header ids, which are converted to header indexes; an id that no
     * header has becomes -1. For header ids {10, 20, 30} and order {30, 10}, columns become {2,
     * 0}. A null order shows every header in header order. A sort id of 20 becomes 2 when
     * ascending and -2 when descending.
     */
    void setHeadingInfo(SQLAnyHeader[] header, int initialColumnOrder[], int initialSortColumn,
            boolean sortAscending)
    {
        _header = header;
        int[] columns;
        if (initialColumnOrder != null)
        {
            int columnCount = initialColumnOrder.length;
            
            //convert unique ids to column indexes
            columns = new int[columnCount];
            for(int i = 0; i < columnCount; i++)
            {
                columns[i] = _getHeaderIndexForHeaderId(initialColumnOrder[i]);
            }
        }
        else
        {
            int columnCount = header.length;
            columns = new int[columnCount];
            //in this case, the orig index is the same as the location
            for (int i = 0; i < columnCount; i++) columns[i] = i;
        }

        // Both fields point at the same array until setVisibleColumns or the profile preference
        // assigns a new one.
        _defaultVisibleColumns = _visibleColumns = columns;
        // A sort id of -1 leaves _defaultSortedColumn at its previous value, which starts at 0,
        // meaning no default sort.
        if(initialSortColumn != -1)
        {
            _defaultSortedColumn = _getSortedColumnForHeaderIdAndSortOrder(initialSortColumn, sortAscending);
        }
    }
    
    boolean isOpened()
    {
        return _isOpened;
    }
    
    void setOpened(boolean isOpened)
    {
        _isOpened = isOpened;        
    }

    boolean isRefreshingFolder()
    {
        return _isRefreshingFolder;
    }
    
    void setRefreshingFolder(boolean isRefreshing)
    {
        _isRefreshingFolder = isRefreshing;
    }
    
    long getTimestamp()
    {
        return _timestamp;
    }

    void setTimestamp()
    {
        _timestamp = System.currentTimeMillis();
    }
    
    void resetTimestamp()
    {
        _timestamp = 0;
    }
    
    /**
     * Case-insensitive match on each item's column-0 display name; the first match wins, and items
     * whose name is null are skipped.
     */
    Object findItem(String displayName)
    {
        if (!_isOpened)
        {
            return null;
        }
        
        for (SQLAnyBaseItem item : _items)
        {
            String nextDisplayName = item.getDisplayName(0);
            if (nextDisplayName != null && nextDisplayName.equalsIgnoreCase(displayName))
            {
                return item;
            }
        }
        
        return null;
    }
    
    /**
     * Matches only when the runtime class is exactly the same and the keys are equal, so objects
     * of different classes that share a key are told apart.
     */
    SQLAnyBaseItem findItem(SQLAnySemanticObject match) {
        if (!_isOpened)
        {
            return null;
        }

        Class cls = match.getClass();
        Object key = match.getKey();
        
        for (SQLAnyBaseItem item : _items)
        {
            SQLAnySemanticObject nextSemanticObject = item.getSemanticObject();
            if (nextSemanticObject != null && nextSemanticObject.getClass().equals(cls))
            {
                if (nextSemanticObject.getKey().equals(key))
                {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Unlike findItem, the class is not checked, so the first item with an equal key wins whatever
     * its type.
     */
    SQLAnyBaseItem findItemByKey(Object key)
    {
        if (!_isOpened)
        {
            return null;
        }

        for (SQLAnyBaseItem item : _items)
        {
            SQLAnySemanticObject nextSemanticObject = item.getSemanticObject();
            if (nextSemanticObject != null)
            {
                if (nextSemanticObject.getKey().equals(key))
                {
                    return item;
                }                
            }
        }
        return null;
    }

    //always returns true
    
    boolean expandTreeItem(SQLAnyBaseContainer container)
    {
        //expands from the top down
        Stack<SQLAnyBaseContainer> parents = new Stack<SQLAnyBaseContainer>();
        parents.push(container);
        
        SQLAnyBaseContainer parent = container.getParent();
        
        while (parent != null)
        {
            parents.push(parent);
            parent = parent.getParent();
        }

        for(; !parents.empty();)
        {
            parents.pop().expand();
        }

        return true;
    }
    
    boolean selectTreeItem(String displayName, boolean expandSelected) throws SQLAnyException
    {
        //not applicable in a details container
        if(_detailsContainer != null)
            return false;

        // getItem populates the owner first. The result is false when no child has that name or
        // when the child is not a container.
        Object childObj = getItem(displayName);
        
        if(childObj != null && childObj instanceof SQLAnyBaseContainer)
        {
            return selectTreeItem((SQLAnyBaseContainer)childObj, expandSelected);
        }
       return false;
    }
    
    //expandSelected: determines whether the selected node itself is expanded too,
    //or only its ancestors
    
    boolean selectTreeItem(SQLAnyBaseContainer container, boolean expandSelected)
    {
        //"execute" expansion from the top down
        Stack<SQLAnyBaseContainer> parents = new Stack<SQLAnyBaseContainer>();
        parents.push(container);
        
        SQLAnyBaseContainer parent = container.getParent();
        
        while (parent != null)
        {
            parents.push(parent);
            parent = parent.getParent();
        }

        
        while (!parents.empty())
        {
            SQLAnyBaseContainer nextParent = parents.pop();
            
            if (parents.empty() && !expandSelected)
            {
                //nextParent = SQLAnyBaseContainer of interest
                break;
            }
            nextParent.expand();
        }

        _notifyChangeListeners(7, container);
        
        return true;
    }
    
    boolean selectListItem(String displayName) throws SQLAnyException
    {
        Object item = getItem(displayName);
        
        if(item != null && item instanceof SQLAnyBaseItem)
        {
            return selectListItem((SQLAnyBaseItem) item);
        }
        return false;
    }
    
    /**
     * The item's own parent is the last element popped and is selected rather than expanded; every
     * higher ancestor is expanded root first. Listeners then get code 8 with a one-element array,
     * the same form selectItem uses.
     */
    boolean selectListItem(SQLAnyBaseItem item)
    {
        Stack<SQLAnyBaseContainer> parents = new Stack<SQLAnyBaseContainer>();
        
        SQLAnyBaseContainer parent = item.getParent();
        
        while (parent != null)
        {
            parents.push(parent);
            parent = parent.getParent();
        }

        while (!parents.empty())
        {
            SQLAnyBaseContainer nextParent = parents.pop();

            if (parents.empty())
            {
                nextParent.select();
            }
            else
            {
                nextParent.expand();
            }
        }

        // An SCItem[] argument makes the call go to the array overload, which builds an
        // SCContainerEvent2.
        SCItem[] items = new SQLAnyBaseItem[] { item };
        _notifyChangeListeners(8, items);

        return true;
    }
    
    // Ensures that container is populated and returns the named item in the container.
    // Returns null if named item could not be found.
    
    Object getItem(String displayName) throws SQLAnyException
    {
        if(_container != null)
            _container.populate();  
        else
            _detailsContainer.populate();
        
        for (Enumeration e = _items.elements(); e.hasMoreElements();)
        {
            SQLAnyBaseItem sqlEntry = (SQLAnyBaseItem)e.nextElement();
            
            // Case-insensitive comparison on the column-0 display name; the first match in current
            // item order is returned.
            if (sqlEntry.getDisplayName(0).equalsIgnoreCase(displayName))
            {
                return sqlEntry;
            }
        }

        return null;
    }
    
    // Returns an iterator of the SCItems in the container.
    // Ensures that container is populated (and optionally sorted) before returning results.
    
    Iterator getItems(int headerId, boolean asc) throws SQLAnyException
    {
        return getItemsVector(headerId, asc).iterator();
    }
    
    /**
     * A headerId of -1 skips sorting and keeps the current item order.
     */
    Vector getItemsVector(int headerId, boolean asc) throws SQLAnyException
    {
        if(_container != null)
            _container.populate();
        else
            _detailsContainer.populate();
        
        if(headerId != -1)
            sortItems(headerId, asc);
        
        return _items;
    }
    
    /**
     * Each item's image and display name are wrapped with the item as user data, in the order just
     * produced. The returned vector is new, so later changes to _items do not alter its contents.
     */
    Vector<SQLAnyIconTextUserData> getIconTextUserDataItems(int headerId, boolean asc) throws SQLAnyException
    {
        if(_container != null)
            _container.populate();
        else
            _detailsContainer.populate();

        if(headerId != -1)
            sortItems(headerId, asc);

        Vector<SQLAnyIconTextUserData> v = new Vector<SQLAnyIconTextUserData>(_items.size());

        for (SQLAnyBaseItem item : _items)
        {
            v.add(new SQLAnyIconTextUserData(item.getImage(), item.getDisplayName(), item));
        }
        return v;
    }
    
    int getItemCount() throws SQLAnyException
    {
        if(_container != null)
            _container.populate();
        else
            _detailsContainer.populate();
        
        return _items.size();
    }

    /**
     * Get a new name by copy of an existing item.
     * @param columnIndex
     * @param tableName
     * @param suffix Stuff to add to tableName to make it a copy.
     * @return Name 
     * @throws SQLAnyException 
     */
    String generateCopyName(int columnIndex, String tableName, String suffix) throws SQLAnyException
    {
        boolean baseNameExists = false;
        boolean fullWithSuffixNameExists = false;
        int highestNumberSuffix = 0;
        
        // Passing -1 populates the owner without re-sorting.
        Iterator iterator = getItems(-1, true);
        
        if(suffix == null)
            suffix = ""; //NOI18N
        
        //strip off a trailing suffix and any "_num" on the end (e.g. CITY_1) for the base name
        Pattern pattern = Pattern.compile(suffix + STR_REGEX_NUMBER_SUFFIX,
                                                             Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(tableName);
        
        String baseName;
        if(matcher.find())
        {
            int suffixPos = matcher.start();
            baseName = tableName.substring(0, suffixPos);
        }
        else
        {
            baseName = tableName;
        }

        //this will be used in the compare to see if full copy name already exists
        String baseNameWithSuffix = baseName + suffix;
        int baseNameWithSuffixLength = baseNameWithSuffix.length();
        
        while (iterator.hasNext())
        {
            String theName = ((SQLAnyBaseItem) iterator.next()).getDisplayName(columnIndex);
           
            // The base and full-suffix checks are exact and case-sensitive, while the
            // numbered-name check below ignores case.
            if (theName.equals(baseName))
            {
                baseNameExists = true;
                continue;
            }
            if(suffix.length() > 0)
            {
                if(theName.equals(baseNameWithSuffix))
                {
                    fullWithSuffixNameExists = true;
                    continue;
                }
            }
            
            // The extra 2 characters require at least an underscore and one more character after
            // the prefix. For "CITY_copy_3" with prefix "CITY_copy", the text after the
            // underscore, "3", is parsed. Non-numeric tails such as "CITY_copy_x" are ignored, and
            // negative numbers never raise the maximum above its starting 0.
            if(theName.length() >= baseNameWithSuffixLength + 2 &&
                    theName.regionMatches(true, 0, baseNameWithSuffix, 0, baseNameWithSuffixLength))
            {
                char c = theName.charAt(baseNameWithSuffixLength);
                if(c == '_')
                {
                    try
                    {
                        int num = Integer.parseInt(theName.substring(baseNameWithSuffixLength + 1));
                        highestNumberSuffix = Math.max(highestNumberSuffix, num);
                    }
                    catch(NumberFormatException e)
                    {
                        //not a numeric suffix, ignore it
                    }
                }
            }
        }
        
        // When no item carries the base name, the base is returned as is, even when a suffix was
        // given.
        if(baseNameExists == false) return baseName;
        
        //there is already an unsuffixed name
        if(suffix.length() > 0)
        {
            if(fullWithSuffixNameExists == false) return baseNameWithSuffix;
            return baseNameWithSuffix + "_" + String.valueOf(highestNumberSuffix + 1); //NOI18N
        }
        else //no suffix, so always append the next number
        {
            return baseNameWithSuffix + "_" + String.valueOf(highestNumberSuffix + 1); //NOI18N
        }
    }
    
    /**
     * A null item is ignored. The item is appended at the end and is not sorted into place; code 1
     * goes out with the item, then optionally code 8 with a one-element array. Anything other than
     * an SQLAnyBaseItem fails the cast.
     */
    void addItem(SCItem item, boolean notifyAdd, boolean notifySelect)
    {
        if(item == null) return;
        
        _items.add((SQLAnyBaseItem) item);
        if(notifyAdd)
            _notifyChangeListeners(1, item); 
        if(notifySelect)
            _notifyChangeListeners(8, new SCItem[] { item });
    }

    /**
     * When the removed item is a container that is refreshing, its parent is selected. Listeners
     * get code 2 before releaseResources runs, so they still see the item intact.
     */
    void removeItem(SCItem item)
    {
        if (item == null)
        {
            return;
        }

        _items.remove(item);
        if (item instanceof SQLAnyBaseContainer)
        {
            if (((SQLAnyBaseContainer) item).isRefreshingFolder())
                ((SQLAnyBaseItem) item).getParent().select(); // select folder containing refreshing container
        }
        _notifyChangeListeners(2, item);
        item.releaseResources();
    }

    /**
     * Each item's resources are released before the vector is emptied; no listener is notified.
     */
    void clearItems()
    {
        for (SQLAnyBaseItem item : _items)
        {
            item.releaseResources();
        }
        _items.clear();
    }

    // sorts by header id and sort direction
    
    void sortItems(int headerId, boolean asc)
    {
        // An unknown header id maps to index -1, which becomes 0 after the +1 and therefore means
        // no sort.
        int inSortColumn = _getSortedColumnForHeaderIdAndSortOrder(headerId, asc);
        sort(inSortColumn);
    }
    
    // col is the 1-based header index (not visual index), negative for descending,
    // 0 for no sorting
    
    void sort(int col)
    {
        if (col != 0)
        {
            // note: sort column is off by 1 - so downstream subtract 1 to get column
            int size = _items.size();
            // With zero or one item no comparator is built, but the requested column is still
            // recorded. Collections.sort is stable, so items that compare equal keep their
            // relative order.
            if (size > 1)
            {
                Collections.sort(_items, new ItemComparator(_header, Math.abs(col) - 1, col > 0));
            }
        }
        _sortedColumn = col;
    }     

    /**
     * The existing item is looked up by the source object's class and key, and that lookup yields
     * null until the helper is opened. ADD appends the owner's new item with an add notification
     * but no selection. REPLACE keeps the same item and swaps in the new object before
     * redisplaying. The asserts are checked only when assertions are enabled.
     */
    public void objectSetChanged(SQLAnySemanticObjectSetEvent evt)
    {
        SQLAnySemanticObjectSetEvent.EventType eventType = evt.getEventType();
        SQLAnySemanticObject srcObj = evt.getObject();
        SQLAnyBaseItem item = findItem(srcObj);

        switch (eventType)
        {
        case ADD:
            assert item == null : "ADD: Item for object \"" + srcObj.getKey() + "\" already exists"; 
            SQLAnyBaseItem addItem;
            if(_container != null)
                addItem = _container.getItemInstance(srcObj);
            else
                addItem = _detailsContainer.getItemInstance(srcObj);
            assert addItem != null : "ADD: Null item returned by getItemInstance()"; 
            addItem(addItem, true, false);
            break;
        case REMOVE:
            assert item != null : "REMOVE: Item for object \"" + srcObj.getKey() + "\" does not exist"; 
            removeItem(item);
            break;
        case REPLACE:
            assert item != null : "REPLACE: Item for object \"" + srcObj.getKey() + "\" does not exist"; 
            item.setSemanticObject(evt.getNewObject());
            redisplayItem(item);            
            break;
        case CHANGE:
            assert item != null : "CHANGE: Item for object \"" + srcObj.getKey() + "\" does not exist"; 
            redisplayItem(item);
            break;
        }        
    }

    void refresh()
    {
        // an opened container is marked as refreshing before listeners are notified
        if (_container != null)
        {
            if (_container.isOpened())
            {
                _isRefreshingFolder = true;
            }
            _notifyChangeListeners(3, _container);
        }
        else
        {
            // A details-container helper sends the same code with a null item.
            _notifyChangeListeners(3, (SCItem)null);
        }
    }

    //repopulate: notify listeners that the children of the container need to be repopulated
    //redisplay: notify listeners that an item needs to be re-displayed
    
    void repopulate()
    {
        if (_container != null)
        {
            _notifyChangeListeners(3, _container);
        }
        else
        {
            _notifyChangeListeners(3, (SCItem)null);
        }
    }
    
    void redisplayItem(SCItem item)
    {
        _notifyChangeListeners(6, item);
    }
    
    /**
     * These pass _container, which is null when the helper belongs to a details container.
     */
    void expand()
    {
        _notifyChangeListeners(4, _container);
    }

    void collapse()
    {
        _notifyChangeListeners(5, _container);
    }

    void select()
    {
        _notifyChangeListeners(7, _container);
    }

    void selectItem(SCItem item)
    {
        SCItem[] items = new SCItem[] { item };
        _notifyChangeListeners(8, items);
    }

    void selectItems(SCItem[] items)
    {
        _notifyChangeListeners(8, items);
    }

    /**
     * Only applies stored preferences and marks the helper opened. Unlike onNotify reason 100, it
     * does not open the owner or register the set listener.
     */
    void open(int phase)
    {
        _applyPreferences();
        _isOpened = true;
    }

    /**
     * Unregistering is done only when the helper was opened, matching the registration made on the
     * first open in onNotify. Items are released and the flag is cleared, so later lookups return
     * null.
     */
    void close()
    {
        if (_isOpened && _semanticObjectSet != null)
        {
            if(_container != null)
                _semanticObjectSet.removeObjectSetListener(_container);
            else
                _semanticObjectSet.removeObjectSetListener(_detailsContainer);
        }
        clearItems();
        _isOpened = false;
    }
    
    /**
     * Dispatches on the reason code. The result is false only for a failed open and for reason
     * 205; every other reason, including codes not listed, returns true.
     */
    boolean onNotify(JFrame jFrame, int reason, Enumeration ordinals, int order)
    {
        switch(reason)
        {
            case 100:
                // Captured before opening so the set listener is registered only on the first
                // open, not on every re-open.
                boolean isFrameAlreadyOpened = _isOpened;
                
                boolean isSuccess = true;
                
                if (_container != null)
                {
                    if (_isRefreshingFolder)
                    {
                        // A pending refresh runs first, and the flag is cleared whether or not it
                        // succeeds; a failed refresh returns false without opening the owner.
                        isSuccess = _container.refreshFolder();
                        _isRefreshingFolder = false;
                        if (!isSuccess)
                            return false;
                    }
                    isSuccess = _container.open();
                }
                else
                {
                    isSuccess = _detailsContainer.open();
                }
                
                if (isSuccess)
                {
                    _applyPreferences();

                    if (!isFrameAlreadyOpened && _semanticObjectSet != null)
                    {
                        if (_container != null)
                            _semanticObjectSet.addObjectSetListener(_container);
                        else
                            _semanticObjectSet.addObjectSetListener(_detailsContainer);
                    }

                    _isOpened = true;
                    return true;
                }
                else
                {
                    return false;
                }
            // order is in the sort() encoding. It is applied and saved as a string so
            // _applySortedColumnPreference restores it on the next open.
            case 205:
                sort(order);
                getSCProfile().writeString(_sortProfileKey, String.valueOf(order));
                return false;
            case 207:
                // All three preferences are re-applied from the profile.
                _applyPreferences();
                break;
            case 209:
                if(_container != null)
                    _container.detailsSelectionChanged(ordinals);
                else
                    _detailsContainer.detailsSelectionChanged(ordinals);                    
                break;
            case 206:
            case 212:
                // Only marks a pending refresh; the work is done on the next reason 100.
                _isRefreshingFolder = true;
                break;
        }
        return true;
    }
    
    
    SCHeader[] getHeadingInfo()
    {
        return _header == null ? DUMMY_HEADER : _header;
    }
    
    Enumeration getItems()
    {
        return _items.elements();
    }
    
    void addContainerListener(SCContainerListener cl)
    {
        _containerListeners.add(cl);
    }    

    void removeContainerListener(SCContainerListener cl)
    {
        _containerListeners.remove(cl);
    }        

    /**
     * widths is indexed by display position and mapped to header indexes through the
     * visible-column order; with visible {2, 0} and widths {120, 80}, header 2 gets 120 and header
     * 0 gets 80. Every header width, hidden ones included, is then saved in header-index order,
     * matching how _applyHeaderWidthsPreference reads it back.
     */
    void columnWidthsChanged(int[] widths)
    {
        int colCount = _header.length;
        int[] tempWidths = new int[colCount];

        //array widths and _header may not be the same length anymore
        for (int i = 0, count = widths.length; i < count; i++)
        {          
            _header[_getHeaderIndexForDisplayIndex(i)].setWidth(widths[i]);
        }
        
        for (int i = 0; i < colCount; i++)
        {
            tempWidths[i] = _header[i].getWidth();
        }
        
        getSCProfile().writeString(_widthsProfileKey, SQLAnyUtils.buildProfileIntegerList(tempWidths));        
    }

    int[] getVisibleColumns()
    {
        return _visibleColumns;
    }
    
    /**
     * order is a list of header indexes in display order. The array is stored by reference and
     * saved to the profile at once.
     */
    void setVisibleColumns(int[] order)
    {
        // set to the new subset column order
        _visibleColumns = order;
        getSCProfile().writeString(_columnsProfileKey, SQLAnyUtils.buildProfileIntegerList(order));        
    }
    
    int getSortedColumn()
    {
        return _sortedColumn;
    }
    
    /**
     * Every reference is dropped, so the helper must not be used after this call.
     */
    void releaseResources()
    {
        _items = null;
        _containerListeners = null;
        _container = null;
        _detailsContainer = null;
        _semanticObjectSet = null;
        _profileKeyPrefix = null;
        _columnsProfileKey = null;
        _widthsProfileKey = null;
        _sortProfileKey = null;
        _header = null;
        _defaultVisibleColumns = null;
        _visibleColumns = null;
    }
        
    /**
     * One event object is built and handed to each listener in registration order.
     */
    private void _notifyChangeListeners(int notify, SCItem item)
    {
        SCContainerEvent evt = new SCContainerEvent(this, notify, item);
        for (Enumeration e = _containerListeners.elements(); e.hasMoreElements();)
        {
            SCContainerListener listener = (SCContainerListener) e.nextElement();
            listener.containerChanged(evt);
        }
    }

    private void _notifyChangeListeners(int notify, SCItem[] items)
    {
        SCContainerEvent2 evt = new SCContainerEvent2(this, notify, items);
        for (Enumeration e = _containerListeners.elements(); e.hasMoreElements();)
        {
            SCContainerListener listener = (SCContainerListener) e.nextElement();
            listener.containerChanged(evt);
        }
    }
    
    //find the index that corresponds to the id passed in
    private int _getHeaderIndexForHeaderId(int headerId)
    {
        for(int i = 0, count = _header.length; i < count; i++)
        {
            if(_header[i].getId() == headerId)
            {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * The header at index 0 gives 1 when ascending and -1 when descending; an unknown id gives 0
     * either way.
     */
    private int _getSortedColumnForHeaderIdAndSortOrder(int headerId, boolean asc)
    {
        int index = _getHeaderIndexForHeaderId(headerId) + 1;
        return asc ? index : -index;
    }
    
    /**
     * Without a visible-column order, display positions and header indexes coincide.
     */
    private int _getHeaderIndexForDisplayIndex(int displayIndex)
    {
        return _visibleColumns != null ? _visibleColumns[displayIndex] : displayIndex;
    }
    
    /**
     * Visible columns come first and the sort is applied last, after widths.
     */
    private void _applyPreferences()
    {
        _applyVisibleColumnsPreference();
        _applyHeaderWidthsPreference();
        _applySortedColumnPreference();
    }

    /**
     * With no stored value, the current order is left as it is. A stored list longer than the
     * header count is cut to that count. Any entry above the last header index discards the stored
     * list in favour of the defaults: with 3 headers, a stored "0,5" falls back because 5 > 2.
     */
    private void _applyVisibleColumnsPreference()
    {
        if (_header != null)
        {
            String prop = getSCProfile().readString(_columnsProfileKey);
            if (prop != null)
            {
                int[] tempCols = SQLAnyUtils.parseProfileIntegerList(prop);
                int tempColsLen = tempCols.length;
                int colCount = _header.length;
                
                //profile lists more columns than the header has, so drop the extra ones
                if(tempColsLen > colCount)
                {
                    int[] newTempCols = new int[colCount];
                    System.arraycopy(tempCols, 0, newTempCols, 0, colCount);
                    tempCols = newTempCols;
                    tempColsLen = colCount;
                }
                
                int n = Math.min(tempColsLen, colCount);
                
                for (int i = 0; i < n; i++)
                {
                    //entry in visible column array is greater than max - don't bother to validate any more:
                    //just use defaults
                    if(tempCols[i] > (colCount - 1))
                    {
                        _visibleColumns = _defaultVisibleColumns;
                        return;
                    }
                }
   
                _visibleColumns = tempCols;
            }
        }
    }

    /**
     * The stored widths are in header-index order, and a list shorter than the header count leaves
     * the trailing headers unchanged. Stored widths are clamped, so 8 becomes 15 and 5000 becomes
     * 4000. When nothing is stored, the initial widths are only widened to fit the header text.
     */
    private void _applyHeaderWidthsPreference()
    {
        if (_header == null)
            return;

        String prop = getSCProfile().readString(_widthsProfileKey);
        if(prop == null) //no preference setting, use the initial values
        {
            //initial widths could be too small, check them
            _normalizeDefaultWidths();            
            return;
        }
        
        int[] tempCols = SQLAnyUtils.parseProfileIntegerList(prop);
        int tempColsLen = tempCols.length;
        int colCount = _header.length;
        
        //profile lists more columns than the header has, so drop the extra ones
        if(tempColsLen > colCount)
        {
            int[] newTempCols = new int[colCount];
            System.arraycopy(tempCols, 0, newTempCols, 0, colCount);
            tempCols = newTempCols;
            tempColsLen = colCount;
        }
        
        int n = Math.min(tempColsLen, colCount);
                
        for (int i = 0; i < n; i++)
        {
            int width = tempCols[i];
            
            //width = -1 means no width was stored, so leave it alone
            if(width == -1) continue;
            
            if(width < 15) width = 15;
            //clamp to a generous upper limit
            else if(width > 4000) width = 4000;
            _header[i].setWidth(width);
        }
    }
    
    //widens initial header widths that are too narrow for the header text plus the sort arrow
    private void _normalizeDefaultWidths()
    {
        for(int i = 0, colCount = _header.length; i < colCount; i++)
        {
            SQLAnyHeader header = _header[i];
            
            int minWidth = header.getWidth();
            if(minWidth == -1) continue; //width not specified
            
            // The header text is rendered with the shared static table's default header renderer
            // to get a preferred size; row -1 stands for a header cell.
            Component c = HEADER_RENDERER.getTableCellRendererComponent(TABLE,
                    header.getText(), false, false, -1, 0);
            
            int widthToUse;
            
            if(c instanceof DefaultTableCellRenderer)
            {
                DefaultTableCellRenderer tcr = (DefaultTableCellRenderer) c;
                //pick "up" arrow - arbitrary
                tcr.setIcon(SortableTableArrowIcon.ICON_ASCENDING);
                // With the arrow set as the icon, the preferred width covers the text and the
                // icon, and the icon-text gap is added on top.
                widthToUse = tcr.getPreferredSize().width + tcr.getIconTextGap();
            }
            else
            {
                //the arrow can't be set on this renderer, so add the arrow icon width instead
                widthToUse = c.getPreferredSize().width + SortableTableArrowIcon.ICON_ASCENDING.getIconWidth();
                widthToUse += 2; //account for any spaces between icon and renderer text
            }
            
            // Widths only grow here and are never reduced below the initial value.
            if(widthToUse > minWidth)
                header.setWidth(widthToUse);
        }
    }

    /**
     * A stored value wins when it parses and its absolute value does not exceed the header count;
     * otherwise the default is used. With 4 headers, "-2" sorts header index 1 descending, while
     * "-5" or "abc" falls back. With no stored value and a default of 0, sort() is not called and
     * the current sort column stays as it was.
     */
    private void _applySortedColumnPreference()
    {
        if (_header != null)
        {
            String prop = getSCProfile().readString(_sortProfileKey);
            if (prop != null  || _defaultSortedColumn != 0)
            {
                int sortcol = _defaultSortedColumn;
                if(prop != null)
                {
                    int temp = _defaultSortedColumn;
                    try
                    {
                        temp = Integer.parseInt(prop);
                        if(Math.abs(temp) > _header.length)
                            temp = _defaultSortedColumn;
                    }
                    catch (NumberFormatException nfe)
                    {
                        temp = _defaultSortedColumn;
                    }
                    sortcol = temp;
                }
                sort(sortcol);
            }
        }
    }
    
    /**
     * Converts the header index to header ids, because getComparable and getDisplayName are called
     * with ids. The first header always serves as the tie-breaker.
     */
    private static class ItemComparator implements Comparator<SQLAnyBaseItem>
    {
        private int _sortColumn, _firstColumn;
        private boolean _isSortColumnNumeric, _isFirstColumnNumeric, _asc;

        ItemComparator(SQLAnyHeader[] header, int sortColumnIndex, boolean asc)
        {
            _sortColumn = header[sortColumnIndex].getId();
            _isSortColumnNumeric = header[sortColumnIndex].isNumeric();
            _firstColumn = header[0].getId();
            _isFirstColumnNumeric = header[0].isNumeric();
            _asc = asc;
        }
        
        /**
         * Sorting on the first column compares getSortingType values first, then first-column
         * values. Any other column falls back to the first column on ties. Descending order
         * negates the final result, so the tie-break is reversed too.
         */
        public int compare(SQLAnyBaseItem obj1, SQLAnyBaseItem obj2)
        {
            int cmpResult;
            
            if (_sortColumn == _firstColumn)
            {
                cmpResult = obj1.getSortingType() - obj2.getSortingType();
            }
            else
            {
                cmpResult = _compare(obj1, obj2, _sortColumn, _isSortColumnNumeric);
            }
            
            if(cmpResult == 0)
            {
                cmpResult = _compare(obj1, obj2, _firstColumn, _isFirstColumnNumeric);
            }
            
            if (!_asc)
            {
                cmpResult = cmpResult * -1; 
            }
            
            return cmpResult;
        }
        
        /**
         * Comparable values are used when both items supply one. Otherwise display strings are
         * compared, with null read as empty text. Numeric headers with two non-empty strings are
         * tried as long, then as double; strings neither can parse count as equal. Numerically "9"
         * sorts before "10", whereas the collator would put "10" first.
         */
        private int _compare(SQLAnyBaseItem obj1, SQLAnyBaseItem obj2, int col, boolean isCompNumeric)
        {
            Comparable cmp1 = obj1.getComparable(col);
            Comparable cmp2 = obj2.getComparable(col);
            int r = 0;
            if (cmp1 != null && cmp2 != null)
            {
                r = cmp1.compareTo(cmp2);
            }
            else
            {
                String str1 = obj1.getDisplayName(col);
                String str2 = obj2.getDisplayName(col);
                if (str1 == null)
                    str1 = ""; //NOI18N
                if (str2 == null)
                    str2 = ""; //NOI18N
                if (isCompNumeric && !str1.isEmpty() && !str2.isEmpty())
                {
                    try
                    {
                        long lres = Long.parseLong(str1) - Long.parseLong(str2);
                        // The difference is reduced to -1, 0 or 1 instead of being returned
                        // directly.
                        r = lres == 0 ? 0 : lres > 0 ? 1 : -1;
                    }
                    catch(NumberFormatException e)
                    {
                        //cannot be a long, try double
                        try
                        {
                            str1 = SQLAnyUtils.convertToParsableAsDouble(str1);
                            str2 = SQLAnyUtils.convertToParsableAsDouble(str2);
                            double dres = Double.parseDouble(str1) - Double.parseDouble(str2);
                            r = dres == 0 ? 0 : dres > 0 ? 1 : -1;
                        }
                        catch(NumberFormatException nfe)
                        {
                            //not numeric, treat as equal
                            r = 0;
                        }
                    }
                }
                else
                {
                    r = COLLATOR.compare(str1, str2);
                }
            }
            return r;
        }
    }    
}
