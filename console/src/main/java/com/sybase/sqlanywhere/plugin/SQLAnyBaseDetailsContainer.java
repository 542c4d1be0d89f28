/*
 * Base for the plugin's details containers, which serve as the details-pane view, the search
 * target and the listener for semantic object sets. Item lists, headings, selection, timestamps,
 * opened state and container listeners are forwarded to a SQLAnyContainerHelper that each
 * constructor builds around this object. Commands, context menus and enabled command ids go to the
 * parent container instead. After releaseResources sets the released flag, nearly every method
 * returns a fixed empty value (null, "", false, -1, 0 or an empty collection), so later calls
 * never reach the nulled helper or parent. The search methods and several hooks are do-nothing
 * defaults for subclasses to override.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainerListener;
import com.sybase.central.SCDetailsContainer5;
import com.sybase.central.SCHeader;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearch2;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnySemanticObject;
import com.sybase.sqlanywhere.util.SQLAnySemanticObjectSet;
import com.sybase.sqlanywhere.util.SQLAnySemanticObjectSetEvent;
import com.sybase.sqlanywhere.util.SQLAnySemanticObjectSetListener;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.awt.datatransfer.Transferable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * The base class for SQLAny details containers
 */

public abstract class SQLAnyBaseDetailsContainer 
    implements SCDetailsContainer5, SCSearch2,
    SQLAnySemanticObjectSetListener
{
    /**
     * Subclasses fill this in; getCreationMenu returns it without a released check, so it is null
     * after releaseResources.
     */
    protected SQLAnyMenu _creationMenu;
    /**
     * Returned as is by getCreationToolBarButtons, with no released check, and nulled on release.
     */
    protected SQLAnyToolBarButton[] _creationToolBar;
    protected SQLAnyToolBarButton[] _contextToolBar;
    
    protected String _debugString;
    /**
     * Once set to true by releaseResources, nothing in this class clears it again, so a released
     * container stays inert for good.
     */
    private boolean _areResourcesReleased;

    private String _name;
    private SQLAnyBaseContainer _parent;
    /**
     * Owns the container's item, heading, sort and listener state, and stays null after
     * releaseResources.
     */
    private SQLAnyContainerHelper _helper;

    public SQLAnyBaseDetailsContainer(String name, 
				      SQLAnyBaseContainer parent) 
    {
	_name = name;
	_parent = parent;
	// The helper starts with no semantic object set here; setSemanticObjectSet can supply one
	// later.
	_helper = new SQLAnyContainerHelper(this, null);

	_init();
    }

    public SQLAnyBaseDetailsContainer(String name, 
				      SQLAnyBaseContainer parent, 
				      SQLAnySemanticObjectSet sos)
    {
	_name = name;
	_parent = parent;
	_helper = new SQLAnyContainerHelper(this, sos);

	_init();
    }

    /**
     * Both constructors call this after the fields are set, but it does nothing here.
     */
    private void _init()
    {
    }

    public void setDisplayName(String name)
    {
	_name = name;
    }
    
    public SQLAnyBaseContainer getParent()
    { return _parent; }

    public abstract SCProfile getSCProfile();
    public boolean open()
    {
	return true;
    }
    /**
     * Does nothing by default and throws nothing, so subclasses override it to load their items.
     */
    public void populate() throws SQLAnyException
    {
    }

    /**
     * Returns null by default, so a subclass must override it to map a semantic object to an item.
     */
    public SQLAnyBaseItem getItemInstance(SQLAnySemanticObject so)
    {
	return null;
    }

    // overloadable methods that do nothing by default

    public void detailsSelectionChanged(Enumeration selectedItems) 
    { }

    /**
     * When arePastable accepts every element, bit 0x10 is ORed into the mask; for example 0x03
     * becomes 0x13. Otherwise the mask comes back unchanged.
     */
    public int addPasteToMask(int menuMask, 
			      Enumeration contents,  
			      String[] containerPastableFlavors) 
    {
	if (arePastable(contents, containerPastableFlavors))
	    menuMask |= 0x10;
	
	return menuMask;
    }
    
    /**
     * This consumes the enumeration, so the caller cannot reuse it afterwards. Every element is
     * cast to Transferable, so other types throw ClassCastException.
     */
    public boolean arePastable(Enumeration contents,		
			       String[] containerPastableFlavors)
    {
	// A null or empty clipboard counts as not pastable, rather than trivially pastable.
	if (contents == null || !contents.hasMoreElements())
	    return false;
	
	while (contents.hasMoreElements()) {
	    Transferable t = (Transferable)contents.nextElement();
		
	    // One element with no matching flavor rejects the whole paste, so all elements must be
	    // pastable for true.
	    if (SQLAnyBaseItem.findPastableDataFlavor(this,
						      t, 
						      containerPastableFlavors,
						      null) == null)
		return false;
	}
	return true;
    }

    public boolean isPastable(Object dropTarget) 
    { return true; }

    public SQLAnySemanticObjectSet getSemanticObjectSet()
    {
	if (_areResourcesReleased)
	    return null;

	return _helper.getSemanticObjectSet();
    }

    public void setSemanticObjectSet(SQLAnySemanticObjectSet aSOS)
    {
	// Calls the accessor rather than the field, which has the same effect.
	if (areResourcesReleased())
	    return;

	_helper.setSemanticObjectSet(aSOS);
    }
    
    public String getFullDisplayName()
    { 
	if (_areResourcesReleased)
	    return "";

	return _helper.getFullDisplayName(); 
    }

    public String[] getFullDisplayNameAsStringArray()
    { 
	if (_areResourcesReleased)
	    return SQLAnyUtils.EMPTY_STRING_ARRAY;

	return _helper.getFullDisplayNameAsStringArray(); 
    }

    public List<String> getFullDisplayNameAsStringList()
    { 
	// Arrays.asList over an empty array gives a fixed-size list, so callers cannot add to the list
	// returned after release.
	if (_areResourcesReleased)
	    return Arrays.asList(SQLAnyUtils.EMPTY_STRING_ARRAY);

	return _helper.getFullDisplayNameAsStringList(); 
    }

    public String getProfileKeyPrefix()
    {
	if (_areResourcesReleased)
	    return "";

	return _helper.getProfileKeyPrefix(); 
    }

    public void setProfileKeyPrefix(String prefix) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.setProfileKeyPrefix(prefix); 
    }
    
    public void setHeadingInfo(SQLAnyHeader[] theHeaders) 
    { 
	if (_areResourcesReleased)
	    return;

	// Same as the four-argument form, with no sort modes, sorted column -1 and doSort true.
	_helper.setHeadingInfo(theHeaders, null, -1, true); 
    }
    
    public void setHeadingInfo(SQLAnyHeader[] theHeaders, int[] sortModes) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.setHeadingInfo(theHeaders, sortModes, -1, true); 
    }

    public void setHeadingInfo(SQLAnyHeader[] theHeaders, 
			       int[] sortModes, int sortedColumn) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.setHeadingInfo(theHeaders, sortModes, sortedColumn, true); 
    }

    public void setHeadingInfo(SQLAnyHeader[] theHeaders, 
			       int[] sortModes, int sortedColumn, 
			       boolean doSort) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.setHeadingInfo(theHeaders, 
			       sortModes, sortedColumn, doSort);
    }

    public boolean isOpened()
    { 
	if (_areResourcesReleased)
	    return false;

	return _helper.isOpened(); 
    }

    public void setOpened(boolean opened)
    { 
	if (_areResourcesReleased)
	    return;

	_helper.setOpened(opened); 
    }

    public long getTimestamp()
    { 
	// -1 after release, which lets callers tell a released container apart from any real timestamp
	// the helper reports.
	if (_areResourcesReleased)
	    return -1;

	return _helper.getTimestamp(); 
    }
    
    public void setTimestamp()
    { 
	if (_areResourcesReleased)
	    return;

	_helper.setTimestamp(); 
    }

    public void resetTimestamp()
    {
	if (_areResourcesReleased)
	    return;

	_helper.resetTimestamp(); 
    }
    

    public Object findItem(String name) 
    {
	if (_areResourcesReleased)
	    return null;

	return _helper.findItem(name); 
    }

    public SQLAnyBaseItem findItem(SQLAnySemanticObject so) 
    { 
	if (_areResourcesReleased)
	    return null;

    	return _helper.findItem(so); 
    }

    public SQLAnyBaseItem findItemByKey(Object theKey) 
    { 
	if (areResourcesReleased())
	    return null;

	return _helper.findItemByKey(theKey); 
    }

    public boolean selectListItem(String name) 
	throws SQLAnyException
    {
	if (_areResourcesReleased)
	    return false;

	return _helper.selectListItem(name); 
    }

    public boolean selectListItem(SQLAnyBaseItem item) 
    { 
	if (_areResourcesReleased)
	    return false;

	return _helper.selectListItem(item); 
    }

    public Object getItem(String theName) 
	throws SQLAnyException
    { 
	if (_areResourcesReleased)
	    return null;

	return _helper.getItem(theName); 
    }

    public Iterator getItems(int category) 
	throws SQLAnyException
    { 
	if (_areResourcesReleased)
	    return Collections.EMPTY_LIST.iterator();

	// This overload always applies the user filter.
	return _helper.getItems(category, true); 
    }

    public Iterator getItems(int category, boolean doUserFilter) 
	throws SQLAnyException
    { 
	if (_areResourcesReleased)
	    return Collections.EMPTY_LIST.iterator();

	return _helper.getItems(category, doUserFilter); 
    }

    public Vector getItemsVector(int category) 
	throws SQLAnyException
    { 
	if (_areResourcesReleased)
	    return SQLAnyUtils.EMPTY_VECTOR;

	return _helper.getItemsVector(category, true); 
    }

    public Vector getItemsVector(int category, boolean doUserFilter) 
	throws SQLAnyException
    { 
	if (_areResourcesReleased)
	    return SQLAnyUtils.EMPTY_VECTOR;

	return _helper.getItemsVector(category, doUserFilter); 
    }

    public Vector<SQLAnyIconTextUserData> getIconTextUserDataItems(int category)
	throws SQLAnyException
    { 
	// Returns a new vector instead of the shared EMPTY_VECTOR used by the raw overload, so callers
	// may safely change it.
	if (_areResourcesReleased)
	    return new Vector<SQLAnyIconTextUserData>();

	return _helper.getIconTextUserDataItems(category, true); 
    }

    public Vector getIconTextUserDataItems(int category, boolean doUserFilter)
	throws SQLAnyException
    { 
	if (_areResourcesReleased)
	    return SQLAnyUtils.EMPTY_VECTOR;

	return _helper.getIconTextUserDataItems(category, doUserFilter); 
    }

    public int getItemCount() 
	throws SQLAnyException
    { 
	if (_areResourcesReleased)
	    return 0;

	return _helper.getItemCount(); 
    }

    public String generateCopyName(int category, 
				   String dbObjectName, String dbObjectFullName)
	throws SQLAnyException
    {
	if (_areResourcesReleased)
	    return "";

	return _helper.generateCopyName(category, 
					dbObjectName, dbObjectFullName); 
    }
    
    public void addItem(SCItem data) 
    { 
	if (_areResourcesReleased)
	    return;

	// Defaults: the name is not assumed unique and the item is not selected.
	_helper.addItem(data, false, false); 
    }
    
    public void addItem(SCItem data, boolean isKnownUniqueName) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.addItem(data, isKnownUniqueName, false); 
    }

    
    public void addItem(SCItem data, boolean isKnownUniqueName,
			boolean shouldSelect) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.addItem(data, isKnownUniqueName, shouldSelect); 
    }

    
    public void removeItem(SCItem data) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.removeItem(data); 
    }
    
    public void clearItems() 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.clearItems(); 
    }

    public void sortItems(int theSortedColumn) 
    { 
	if (_areResourcesReleased)
	    return;

	// Sorts ascending by default.
	_helper.sortItems(theSortedColumn, true); 
    }
    
    public void sortItems(int theSortedColumn, boolean inAscending) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.sortItems(theSortedColumn, inAscending); 
    }
    public void refresh() 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.refresh(); 
    }

    public void redisplayItem(SCItem data) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.redisplayItem(data); 
    }
    
    public void selectItem(SCItem item) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.selectItem(item); 
    }

    public void selectItems(SCItem[] items) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.selectItems(items); 
    }

    /**
     * Only the direct parent's class is tested here; otherwise the parent continues the search
     * upward. For example, asking for SQLAnyBaseContainer.class returns the parent at once, since
     * that is its declared type.
     */
    public Object getAncestor(Class ancestorClass) 
    {
	if (_areResourcesReleased)
	    return null;

	// Gives null at the top of the chain.
	if (_parent == null)
	    return null;
	if (ancestorClass.isAssignableFrom(_parent.getClass()))
	    return _parent;
	
	return _parent.getAncestor(ancestorClass);
    }

    public String toString()
    {
        return super.toString();
    }

    public String getDisplayName() 
    { return _name; }

    public void open(int scFrameId) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.open(scFrameId); 
    }
    
    public void close() 
    {
	if (_areResourcesReleased)
	    return;

	_helper.close();
    }
    
    /**
     * Commands are handled by the parent container, not by the helper.
     */
    public void onCommand(JFrame ownerFrame, int commandId, 
			  Enumeration context, int scFrameId) 
    { 
	if (_areResourcesReleased)
	    return;

	_parent.onCommand(ownerFrame, commandId, context, scFrameId); 
    }
    
    public void onHelp() 
    {
    }
    
    /**
     * Reports success without consulting the helper or the released flag.
     */
    public boolean onNotify(JFrame ownerFrame, int scFrameId, int notifyId) 
    { return true; }
    public SCMenu getContextMenu() 
    { 
	if (_areResourcesReleased)
	    return null;

	return _parent.getContextMenu(); 
    }
    
    /**
     * Not guarded by the released flag; returns whatever a subclass stored, or null.
     */
    public SCMenu getCreationMenu() 
    { return _creationMenu; }
    
    public SCHeader[] getHeadingInfo() 
    { 
	if (_areResourcesReleased)
	    return null;

	return _helper.getHeadingInfo(); 
    }
    
    /**
     * The untyped interface version; after release it enumerates the shared empty vector.
     */
    public Enumeration getItems() 
    { 
	if (_areResourcesReleased)
	    return SQLAnyUtils.EMPTY_VECTOR.elements();

	return _helper.getItems(); 
    }
    
    public void addContainerListener(SCContainerListener l) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.addContainerListener(l); 
    }
    
    public void removeContainerListener(SCContainerListener l) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.removeContainerListener(l); 
    }

    public void columnWidthsChanged(int[] widths) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.columnWidthsChanged(widths); 
    }

    public SCToolBarButton[] getCreationToolBarButtons()
    {
	return _creationToolBar;
    }

    /**
     * No menu-bar menus of its own by default.
     */
    public SCMenu[] getContextMenuBarMenus()
    {
     	return null;
    }
    public SCToolBarButton[] getContextToolBarButtons() 
    { 
	return _contextToolBar == null 
	    ? null 
	    : _contextToolBar; 
    }
    
    public int[] getEnabledContextCmdIds() 
    { 
	if (_areResourcesReleased)
	    return null;

	return _parent.getEnabledContextCmdIds(); 
    }
    
    public int[] getVisibleColumns() 
    { 
	if (_areResourcesReleased)
	    return null;

	return _helper.getVisibleColumns(); 
    }

    public void setVisibleColumns(int[] visibleColumns) 
    { 
	if (_areResourcesReleased)
	    return;

	_helper.setVisibleColumns(visibleColumns); 
    }

    public int getSortedColumn()
    {
	if (_areResourcesReleased)
	    return 0;

    	return _helper.getSortedColumn(); 
    }

    /**
     * Calling this a second time returns at once, so release happens only once.
     */
    public void releaseResources()
    {
	if (_areResourcesReleased)
	    return;

	// isOpened and close both depend on the flag and on the helper, so this must run before the
	// helper is released and before the flag is set. Otherwise close would be skipped.
	if (isOpened())
	    close();

	// The helper releases its own state before the reference is dropped.
	if (_helper != null)
	    _helper.releaseResources();

	// Clearing these references lets the container's menus, toolbar, parent and helper be
	// collected even if the container itself is still referenced.
	_creationMenu	= null;
	_creationToolBar= null;
	_contextToolBar	= null;
	_name		= null;
	_parent		= null;
	_helper		= null;

	// DO NOT SET _debugString to NULL!!!!

	_areResourcesReleased = true;
    }

    /**
     * Returns true after release without asking the helper.
     */
    public boolean onNotify(JFrame ownerFrame, int notifyId,
			    Enumeration context, int scFrameId) 
    { 
	if (_areResourcesReleased)
	    return true;

	return _helper.onNotify(ownerFrame, notifyId, context, scFrameId); 
    }

    /**
     * Context menus for a background click or an item selection are built by the parent.
     */
    public SCMenu getContextMenu(boolean isBackgroundContext,
				 Enumeration items) 
    { 
	if (_areResourcesReleased)
	    return null;

	return _parent.getContextMenu(isBackgroundContext, items); 
    }

    // additional convenience methods

    public boolean areResourcesReleased()
    {
	// Public accessor for the released flag, so subclasses and callers can skip work on a dead
	// container.
	return _areResourcesReleased;
    }

    // Pass the command notification to the parent container if it exists.
    //
    // return false if the notification processing should continue,
    // return true if processing should stop.
    
    public boolean onCommandNotification(JFrame ownerFrame,
					 int commandId, Enumeration context,
					 int scFrameID)
    {
	// There is no released check, but releaseResources nulls the parent, so a released container
	// falls into this branch and stops processing.
	if (getParent() == null)
	    return true;

	return getParent().onCommandNotification(ownerFrame, commandId,
						 context, scFrameID);
    }    

    /**
     * No search options by default, so the search framework gets null.
     */
    public SCSearchOption[] getSCSearchOptions()
    {
	return null;
    }

    public void searchOptionChange(int[] searchOptions)
    {
    }

    /**
     * The default finds nothing and returns false; subclasses that support searching override
     * this.
     */
    public boolean search(String searchString, int[] searchOptions, 
			  String[] containerStack)
    {
	return false;
    }

    public void stopSearch()
    {
    }

    /**
     * The overload with a container to skip also finds nothing by default.
     */
    public boolean search(String searchString, 
			  int[] searchOptions, 
			  String[] containerStack,
			  SCContainer skipContainer)
    {
	return false;
    }

     /**
      * Change events from the semantic object set are passed to the helper, which keeps the
      * displayed items in step. Events that arrive after release are dropped.
      */
     public void	objectSetChanged(SQLAnySemanticObjectSetEvent event)
     {
	 if (areResourcesReleased())
	     return;

	 _helper.objectSetChanged(event);
     }
}
