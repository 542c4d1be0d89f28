package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCItem;
import com.sybase.central.SCItem4;
import com.sybase.central.SCItem7;
import com.sybase.central.SCMenu;
import com.sybase.central.SCViewerSupport7;
import com.sybase.central.viewer.TransferableSCItem;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.OutputParm;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyScriptable;
import com.sybase.sqlanywhere.util.SQLAnySemanticObject;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.Dbg;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * Provides basic support for the implementation of an object that can be displayed in the right pane.
 *
 * @see SQLAnyBaseContainer
 */
public abstract class SQLAnyBaseItem implements SCItem7
{

    /** selection target: none. */
    public final static byte NONE = 0;
    /** selection target: the tree view. */
    public final static byte TREE = 1;
    /** selection target: the list view. */
    public final static byte LIST = 2;

    /** the separator used to separate individual strings when creating a full display name */
    public final static String DISPLAY_NAME_SEPARATOR = "/";

    /** used to indicate when a data flavor is compatible with the Unicode String format */
    public final static String STR_UNICODE_STRING = "Unicode String";

    /** the context menu of this item */
    protected SQLAnyMenu _contextMenu;
    /** the popup menu of this item */
    protected SQLAnyMenu _popupMenu;
    /** the attributes of this item */
    protected int _attribs;
    /** the name of this item */
    private String _name;
    /** the parent container of this item */
    private SQLAnyBaseContainer _parent;

    /** the parent details container of this item */
    private SQLAnyBaseDetailsContainer _detailsParent;

    /** the scriptable object associated with this item */
    private SQLAnyScriptable _scriptable;
    /** the semantic object associated with this item */
    private SQLAnySemanticObject _semanticObject;

    /** the sorting type */
    private int _sortingType;

    /** used to indicate whether or not the resources associated with this item have been released */
    private boolean _areResourcesReleased;

    /** a string used for debugging purposes */
    protected String _debugString;


    /**
     * Constructs an item using the given parameters
     *
     * @param name  the name that identifies this item
     * @param parent  the parent of this item
     */
    public SQLAnyBaseItem(String name, SQLAnyBaseContainer parent)
    {
        _name   = name;
        _parent = parent;
        _init();
    }


    /**
     * Constructs an item using the given parameters
     *
     * @param name  the name that identifies this item
     * @param parent  the parent of this item
     * @param scriptable  the scriptable object that represents this object
     */
    public SQLAnyBaseItem(String name, SQLAnyBaseContainer parent,
                          SQLAnyScriptable scriptable)
    {
        _name       = name;
        _parent     = parent;
        _scriptable = scriptable;
        _init();
    }


    /**
     * Constructs an item using the given parameters
     *
     * @param name  the name that identifies this item
     * @param parent  the parent of this item
     * @param semanticObject  the SemanticObject that represents this object
     */
    public SQLAnyBaseItem(String name, SQLAnyBaseContainer parent,
                          SQLAnySemanticObject semanticObject)
    {
        _name           = name;
        _parent         = parent;
        _semanticObject = semanticObject;
        _init();
    }


    public SQLAnyBaseItem(String name, SQLAnyBaseDetailsContainer parent)
    {
        _name          = name;
        _detailsParent = parent;
        _init();
    }


    public SQLAnyBaseItem(String name, SQLAnyBaseDetailsContainer parent,
                          SQLAnyScriptable scriptable)
    {
        _name          = name;
        _detailsParent = parent;
        _scriptable    = scriptable;
        _init();
    }


    public SQLAnyBaseItem(String name, SQLAnyBaseDetailsContainer parent,
                          SQLAnySemanticObject semanticObject)
    {
        _name           = name;
        _detailsParent  = parent;
        _semanticObject = semanticObject;
        _init();
    }


    /**
     * Performs all initializations needed by the constructors.
     */
    private void _init()
    {
    }


    /**
     * Returns the name of this item
     *
     * @return  the name of this item
     */
    public String getDisplayName()
    {
        return _name;
    }


    /**
     * Sets the name of this item
     *
     * @param name  the new name of this item
     */
    public void setDisplayName(String name)
    {
        _name = name;
    }


    /**
     * Returns the parent of this item
     *
     * @return  the parent of this item
     */
    public SQLAnyBaseContainer getParent()
    {
        return _parent;
    }


    public SQLAnyBaseDetailsContainer getDetailsParent()
    {
        return _detailsParent;
    }


    /**
     * Returns the scriptable object that represents this item
     *
     * @return  the scriptable object that represents this item
     */
    public SQLAnyScriptable getScriptable()
    {
        return _scriptable;
    }


    /**
     * Sets the scriptable object that represents this item
     *
     * @param scriptable  the scriptable object that represents this item
     */
    public void setScriptable(SQLAnyScriptable scriptable)
    {
        _scriptable = scriptable;
    }


    /**
     * Returns the semantic object that represents this item
     *
     * @return  the semantic object that represents this item
     */
    public SQLAnySemanticObject getSemanticObject()
    {
        return _semanticObject;
    }


    /**
     * Sets the semantic object that represents this item
     *
     * @param semanticObject  the semantic object that represents this item
     */
    public void setSemanticObject(SQLAnySemanticObject semanticObject)
    {
        _semanticObject = semanticObject;
    }


    /**
     * Returns the sorting type of this item
     *
     * @return  the sorting type of this item
     */
    public int getSortingType()
    {
        return _sortingType;
    }


    /**
     * Sets the sorting type of this item
     *
     * @param sortingType  the sorting type of this item
     */
    public void setSortingType(int sortingType)
    {
        _sortingType = sortingType;
    }


    /**
     * Returns a comparable object that the viewer can use when sorting the items in the right pane.
     *
     * @param columnNumber the column that this item’s comparable is used for in the list view
     * @return  a comparable object that the viewer can use when sorting items in the right pane
     * @see #setSortingType
     * @see #getSortingType
     */
    public Comparable getComparable(int columnNumber)
    {
        return null;
    }


    public Icon getLargeImage()
    {
        return null;
    }


    /**
     * Returns a string representation of this item’s full display name.
     *
     * @return  a string representation of this item’s full display name
     */
    public String getFullDisplayName()
    {
        return SQLAnyUtils.buildStringList(getFullDisplayNameAsStringList(),
                                           SQLAnyBaseItem.DISPLAY_NAME_SEPARATOR,
                                           (char)0, (char)0, false, false);
    }


    /**
     * Returns an array representation of this item’s full display name. The last element of the array contains this
     * item’s display name, the first element contains the displayName of this item’s uppermost container, and the
     * the middle elements contain the other containers’ displayNames.
     *
     * @return  an array representation of this item’s full display name
     */
    public String[] getFullDisplayNameAsStringArray()
    {
        List lStrings = this.getFullDisplayNameAsStringList();
        return (String[])lStrings.toArray(new String[lStrings.size()]);
    }


    /**
     * Returns a list representation of this item’s full display name. The last element of the list contains this
     * item’s display name, the first element contains the display name of this item’s uppermost container, and the
     * the middle elements contain the other containers’ display names.
     *
     * @return  a list representation of this item’s full display name
     */
    public List<String> getFullDisplayNameAsStringList()
    {
        if (areResourcesReleased())
        {
            // An empty list is returned in this case.
            return Arrays.asList(SQLAnyUtils.EMPTY_STRING_ARRAY);
        }

        // With no parent of either kind the item is a root, so the full name is just its own
        // display name. The singleton list is immutable, so a child calling add on it will throw.
        // The code keeps working only because containers supply their own list.
        if (_parent == null && _detailsParent == null)
        {
            return Collections.singletonList(this.getDisplayName());
        }
        else
        {
            List<String> list;

            // A details parent takes precedence over a tree parent. The parent's list is extended
            // in place, so the parent must return a new mutable list on each call.
            if (_detailsParent != null)
            {
                list = _detailsParent.getFullDisplayNameAsStringList();
                list.add(_name);
            }
            else
            {
                list = _parent.getFullDisplayNameAsStringList();
                list.add(_name);
            }

            return list;
        }
    }


    public Icon getImage()
    {
        return getImage(false);
    }


    /**
     * Returns the nearest ancestor of this item that is assignable to the given class (or interface).
     *
     * @param ancestorClass the class that this item’s ancestor must be an instance of
     * @return  the item’s ancestor that is an instance of the given class, if any, otherwise null
     * @see #getParent
     */
    public Object getAncestor(Class ancestorClass)
    {
        if (areResourcesReleased())
        {
            return null;
        }

        SQLAnyBaseContainer container;

        // When the item sits in a details container, that container is tested first. The search
        // then climbs from its tree parent, since the details container is not itself part of the
        // tree chain.
        if (_detailsParent != null)
        {
            if (ancestorClass.isAssignableFrom(_detailsParent.getClass()))
            {
                return _detailsParent;
            }

            container = _detailsParent.getParent();
        }
        else
        {
            container = _parent;
        }

        // This walks up the tree parents until one is assignable to the requested type, or until
        // the root is passed.
        for (; container != null; container = container.getParent())
        {
            if (ancestorClass.isAssignableFrom(container.getClass()))
            {
                return container;
            }
        }

        return null;
    }


    /**
     * Changes the selection to be this item
     */
    public void select(final byte type)
    {
        if (areResourcesReleased())
        {
            return;
        }

        // An item in a details container can only be selected in the list. A TREE request for such
        // an item does nothing.
        if (_detailsParent != null)
        {
            switch (type)
            {
            case LIST:

                _detailsParent.selectListItem(this);
                return;
            }
        }
        else if (_parent != null)
        {

            switch (type)
            {
            case TREE:

                // Only containers are tree nodes, so a TREE selection of a plain item is ignored.
                if (this instanceof SQLAnyBaseContainer)
                {
                    _parent.selectTreeItem((SQLAnyBaseContainer)this);
                }

                return;

            case LIST:

                _parent.selectListItem(this);
                return;
            }
        }
    }


    public void refreshParent()
    {
        if (areResourcesReleased())
        {
            return;
        }

        if (_detailsParent != null)
        {
            _detailsParent.refresh();
        }
        else if (_parent != null)
        {
            _parent.refresh();
        }
    }


    public void redisplay()
    {
        if (areResourcesReleased())
        {
            return;
        }

        if (_detailsParent != null)
        {
            _detailsParent.redisplayItem(this);
        }
        else if (_parent != null)
        {
            _parent.redisplayItem(this);
        }
    }


    public void remove()
    {
        if (areResourcesReleased())
        {
            return;
        }

        if (_detailsParent != null)
        {
            _detailsParent.removeItem(this);
        }
        else if (_parent != null)
        {
            _parent.removeItem(this);
        }
    }


    /**
     * Given a specific operation and an Enumeration of selected items, creates and returns
     * the list of the items that the operation should actually be performed on. In most
     * cases the represented operation is done on each item separately—even if a multi-selection
     * was made. However, there are some operations in which it makes sense to perform them
     * on the selection as a group.
     *
     * @param operation the operation id (CUT, COPY or DELETE)
     * @param selected  an Enumeration of selected items
     * @return  a list of items that the operation represented by <code>operation</code> should
     *             actually be performed on.
     */
    public ArrayList getBatchList(int operation,
                                  Enumeration selected)
    {
        ArrayList lCoSelected;

        // For cut (101) and copy (102), every selected element must be a TransferableSCItem. Any
        // other element throws ClassCastException.
        if ((operation == CUT)
                || (operation == COPY))
        {
            lCoSelected = new ArrayList();

            while (selected.hasMoreElements())
            {
                lCoSelected.add((TransferableSCItem)selected.nextElement());
            }
        }
        else
        {
            // For other operations, a batch takes every selected element and casts it to
            // SQLAnyBaseItem. Otherwise only this item is used, and the rest of the enumeration is
            // left unread.
            if (isOkToBatch(operation))
            {
                lCoSelected = new ArrayList();

                while (selected.hasMoreElements())
                {
                    lCoSelected.add((SQLAnyBaseItem)selected.nextElement());
                }
            }
            else
            {
                lCoSelected = new ArrayList();
                lCoSelected.add(this);
            }
        }

        return lCoSelected;
    }


    /**
     * Cuts the given items from the viewer without asking for confirmation.
     *
     * @param parent  the parent frame from which this method is called
     * @param selected  an enumeration of currently selected items
     */
    public void cutItems(JFrame parent, Enumeration selected)
    {
        cutItems(parent, selected, null);
    }


    /**
     * Cuts the given items from the viewer. If a name is given, a dialog asks for confirmation first.
     *
     * @param parent  the parent frame from which this method is called
     * @param selected  an enumeration of currently selected items
     * @param nameValue  the name shown in the confirmation dialog, or null/empty for no confirmation
     */
    public void cutItems(JFrame parent,
                     Enumeration selected,
                     String nameValue)
    {
        boolean lTooLate;
        ArrayList lDeleteList;

        lDeleteList = getBatchList(101, selected);

        // A null or empty name skips the confirmation dialog, and the cut goes ahead at once.
        if ((nameValue == null) || (nameValue.length() <= 0))
        {
            lTooLate = true;
        }
        else
        {
            // The dialog's return value decides whether the items are actually removed.
            lTooLate = DeleteObjectsDialog.showDialog(parent, lDeleteList, true,
                                                              nameValue);
        }

        if (lTooLate)
        {
            // The cut list holds transferables. Only those wrapping a SQLAnyBaseItem are passed
            // on, and they are deleted without a second confirmation.
            ArrayList lCoSelected = getItemsFromTransferables(lDeleteList);

            if (lCoSelected != null)
            {
                deleteItems(parent, lCoSelected, false);
            }
        }
    }


    public void copyItems(JFrame parent,
                     Enumeration selected)
    {
    }


    /**
     * Deletes the selected items, asking for confirmation.
     *
     * @param parent  the parent frame from which this method is called
     * @param selected an Enumeration of the items that has been selected
     */
    public void deleteItems(JFrame parent,
                     Enumeration selected)
    {
        // Operation 106 is delete. The default isOkToBatch batches it, so every selected item is
        // included.
        deleteItems(parent,
                    getBatchList(106, selected), true);
    }


    /**
     * Pastes the selected items below this item. This operation is only available if the <code>PASTE</code>
     * flag is returned from the <code>getAttributes</code> method.
     *
     * @param frame  the parent frame
     * @param transItems  the transferables to paste
     * @param aStrFlavors  the names of the acceptable flavors
     * @throws SQLAnyException
     */
    public void pasteItems(JFrame frame, Enumeration transItems,
                                         String[]    aStrFlavors)
                       throws SQLAnyException
    {
        // A null or empty enumeration returns before any selection change.
        if ((transItems == null) || !transItems.hasMoreElements())
        {
            return;
        }

        ArrayList<SQLAnyBaseItem> items = new ArrayList<SQLAnyBaseItem>();

        ObjectRef                 lCoRef = new ObjectRef();

        try
        {
            while (transItems.hasMoreElements())
            {
                Transferable lTranItem = (Transferable)transItems.nextElement();
                DataFlavor   lDataFlavor;

                lDataFlavor = SQLAnyBaseItem.findPastableDataFlavor(this,
                                                                    lTranItem,
                                                                    aStrFlavors,
                                                                    null);

                if (lDataFlavor != null)
                {
                    // The reference is cleared before each paste so a stale result from the
                    // previous item is never collected.
                    lCoRef.object = null;

                    // If pasteItem returns false, the loop stops. Items already pasted are still
                    // selected below.
                    if (!pasteItem(frame, lTranItem.getTransferData(lDataFlavor),
                                   lCoRef))
                    {
                        break;
                    }

                    // Only results that are base items are gathered for selection. Any other
                    // object is ignored.
                    if(lCoRef.object instanceof SQLAnyBaseItem)
                    {
                        SQLAnyBaseItem lCoItem = (SQLAnyBaseItem)lCoRef.object;

                        if (lCoItem != null)
                        {
                            items.add(lCoItem);
                        }
                    }
                }
            }
        }
        catch (UnsupportedFlavorException use)
        {
            // A failure in any transferable aborts the whole paste. The exception is wrapped, and
            // nothing pasted so far gets selected.
            throw new SQLAnyException(SQLAnySupport.getString(
                                                  "ERRM_PASTE_FAILED"), use);
        }
        catch (IOException ioe)
        {
            throw new SQLAnyException(SQLAnySupport.getString(
                                                  "ERRM_PASTE_FAILED"), ioe);
        }

        // select the pasted items
        if(items.size() > 0)
        {
            SQLAnyBaseItem[]    itemArray = items.toArray(new SQLAnyBaseItem[items.size()]) ;
            SQLAnyBaseItem      firstItem = items.get(0);
            SQLAnyBaseContainer container;

            // Selection goes through the first pasted item's tree parent, or else its details
            // parent. All pasted items are assumed to share that container.
            if((container = firstItem.getParent()) != null)
            {
                container.selectItems(itemArray);
            }
            else
            {
                SQLAnyBaseDetailsContainer container2;

                if((container2 = firstItem.getDetailsParent()) != null)
                {
                    container2.selectItems(itemArray);
                }
            }
        }
    }


    public void pasteItems(JFrame                                  frame,
                           Enumeration                             transItems,
                           String[]                                aStrFlavors,
                           List<SQLAnySemanticObject> createdItems)
    {
        if ((transItems == null) || !transItems.hasMoreElements())
        {
            return;
        }

        Transferable                 lTranItem;

        OutputParm<Object>    lOutFlavorData = new OutputParm<Object>();
        OutputParm<SQLAnySemanticObject> lOutCreatedItem    = new OutputParm<SQLAnySemanticObject>();

        SCViewerSupport7             lCoViewerSupport = SQLAnySupport.getViewerSupport();

        // A null list is replaced with a local one, so the selection below still works. In that
        // case the caller receives nothing back.
        if (createdItems == null)
        {
            createdItems = new ArrayList<SQLAnySemanticObject>();
        }

        try
        {
            while (transItems.hasMoreElements())
            {
                lTranItem = (Transferable)transItems.nextElement();

                DataFlavor lDataFlavor;

                lDataFlavor = SQLAnyBaseItem.findPastableDataFlavor(this,
                                                                    lTranItem,
                                                                    aStrFlavors,
                                                                    lOutFlavorData);

                if (lDataFlavor != null)
                {
                    Object lFlavorData;

                    // Data already fetched while choosing the flavor is reused instead of asking
                    // the transferable a second time.
                    if (lOutFlavorData.value != null)
                    {
                        lFlavorData = lOutFlavorData.value;

                        // A Vector here holds several TransferableSCItem wrappers, not one item.
                        // It is skipped rather than handed to pasteItem.
                        if (lFlavorData instanceof Vector)
                        {
                            Dbg.println("Unexpected Vector returned from getTransferData() originating in findPastableDataFlavor(); skipping paste");
                            continue;
                        }
                    }
                    else
                    {
                        lFlavorData = lTranItem.getTransferData(lDataFlavor);

                        if (lFlavorData instanceof Vector)
                        {
                            Dbg.println("Unexpected Vector returned from getTransferData() originating in pasteItems(); skipping paste");
                            continue;
                        }
                    }

                    // The output is cleared before each paste so that a paste creating nothing
                    // does not add the previous result again.
                    lOutCreatedItem.value = null;

                    if (!pasteItem(frame, lFlavorData, lOutCreatedItem))
                    {
                        break;
                    }

                    if (lOutCreatedItem.value != null)
                    {
                        createdItems.add(lOutCreatedItem.value);
                    }
                }
            }
        }
        catch (UnsupportedFlavorException ufe)
        {
            // Unlike the ObjectRef overload, a failure here is shown to the user rather than
            // thrown. Items created before the failure are still selected.
            SQLAnySupport.showSQLAnyException(frame,
                                              new SQLAnyException(SQLAnySupport.getString("ERRM_PASTE_FAILED"),
                                                                  ufe));
        }
        catch (IOException ioe)
        {
            SQLAnySupport.showSQLAnyException(frame,
                                              new SQLAnyException(SQLAnySupport.getString("ERRM_PASTE_FAILED"),
                                                                  ioe));
        }

        int lPastedCount = createdItems.size();

        if (lPastedCount > 0)
        {
            String             lDetailsPanelType;
            SCDetailsContainer lDetailsContainer;

            // Pasted items are selected only when the selected details panel is a list. Other
            // panel types leave the selection unchanged.
            lDetailsPanelType = lCoViewerSupport.getSCViewerDetailsPanelTypeForSelectedDetailsPanel();

            if (lDetailsPanelType.equals("DETAILS_LIST"))
            {
                // Select the pasted items in the list.
                    List<SCItem> lCoItemsToSelect;

                    lDetailsContainer = lCoViewerSupport.getDetailsContainerForSelectedDetailsPanel();

                    // The viewer's current details container is preferred. If it is not one of
                    // ours, this item is used as a tree container instead.
                    if (lDetailsContainer instanceof SQLAnyBaseDetailsContainer)
                    {
                    	SQLAnyBaseDetailsContainer lItemDetailsContainer = (SQLAnyBaseDetailsContainer) lDetailsContainer;
                    	SQLAnyBaseItem             lItem;

                        lCoItemsToSelect = new ArrayList<SCItem>(lPastedCount);

                        for (final Iterator<SQLAnySemanticObject> lIter = createdItems.iterator(); lIter.hasNext();)
                        {
                            final SQLAnySemanticObject lCreatedSO = lIter.next();

                            // Created objects that have no matching item in the container are left
                            // out of the selection.
                            if ((lItem = lItemDetailsContainer.findItem(lCreatedSO)) != null)
                            {
                                lCoItemsToSelect.add(lItem);
                            }
                        }

                        if (lCoItemsToSelect.size() > 0)
                        {
                            lItemDetailsContainer.selectItems((SCItem[])lCoItemsToSelect.toArray(
                                                                      new SQLAnyBaseItem[lCoItemsToSelect.size()]));
                        }
                    }
                    else if (this instanceof SQLAnyBaseContainer)
                    {
                    	SQLAnyBaseItem      lItem;
                    	SQLAnyBaseContainer lItemContainer = (SQLAnyBaseContainer)this;

                        lCoItemsToSelect = new ArrayList<SCItem>(lPastedCount);

                        for (final Iterator<SQLAnySemanticObject> lIter = createdItems.iterator(); lIter.hasNext();)
                        {
                            final SQLAnySemanticObject lCreatedSO = lIter.next();

                            if ((lItem = lItemContainer.findItem(lCreatedSO)) != null)
                            {
                                lCoItemsToSelect.add(lItem);
                            }
                        }

                        if (lCoItemsToSelect.size() > 0)
                        {
                            lItemContainer.selectItems((SCItem[])lCoItemsToSelect.toArray(
                                                               new SQLAnyBaseItem[lCoItemsToSelect.size()]));
                        }
                    }
            }
        }
    }


    /**
     * Deletes the given items. The default implementation does nothing.
     *
     * @param parent  the component from which this method is called
     * @param selected  the items to delete
     * @param confirm  if true, the user is asked to confirm the delete
     */
    public void deleteItems(JFrame parent, ArrayList selected,
                                           boolean   confirm)
    {
    }


    /**
     * Checks to see whether the given Object is pastable or not.
     *
     * @param object the object to be pasted
     * @return  true if the specified item is pastable, otherwise false
     * @see #pasteItem
     */
    public boolean isPastable(Object object)
    {
        return true;
    }


    public boolean pasteItem(JFrame parent, Object data,
                             ObjectRef destination)
    {
        return false;
    }


    /**
     * Pastes the specified data into this item.
     *
     * @param parent  the component used to parent any dialogs opened during the paste
     * @param data  the (Java) data to be pasted
     * @param destination  returns the destination object (as a result of the paste), otherwise null
     * @return  true if pasting of further items should continue, false to stop
     * @see #isPastable(Object)
     */
    public boolean pasteItem(JFrame parent, Object data,
                             OutputParm<SQLAnySemanticObject> destination)
    {
        return false;
    }


    /**
     * This method obtains the components that comprise the items that were selected
     * and determine whether or not the appropriate paste flavors were selected.
     *
     * @param mask the bit mask of attributes of the the item
     * @param selected the selected items
     * @param transferFlavors the flavors to query against
     * @return the bit mask of attributes including <code>PASTE</code> if appropriate
     */
    public int addPasteToMask(int mask, Enumeration selected,
                              String[] transferFlavors)
    {
        if (arePastable(selected, transferFlavors))
        {
            // PASTE attribute
            mask |= 0x10;
        }

        return mask;
    }


    public boolean arePastable(Enumeration selected, String[] transferFlavors)
    {
        // An empty selection is reported as not pastable.
        if ((selected == null) || !selected.hasMoreElements())
        {
            return false;
        }

        while (selected.hasMoreElements())
        {
            Transferable transItem = (Transferable)selected.nextElement();

            // Every selected transferable needs a usable flavor. A single failure rejects the
            // whole paste.
            if (findPastableDataFlavor(this, transItem, transferFlavors,
                                       null) == null)
            {
                return false;
            }
        }

        return true;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * Handles a command. The default implementation does nothing.
     */
    public void onCommand(JFrame parent,
                          int    command,
                          Enumeration selected,
                          int    sender)
    {
    }

    public String getKey()
    {
        // For example, class a.B with name "t1" gives "a.B.t1". After releaseResources the name
        // part becomes "null".
        return getClass().getName() + '.' + _name;
    }

    public SCMenu getContextMenu()
    {
        return _contextMenu;
    }

    public String getDisplayName(int columnNumber)
    {
        return _name;
    }

    public Icon getImage(boolean selected)
    {
        return null;
    }

    public int getAttributes()
    {
        return _attribs;
    }

    public int queryDropItems(int nAction, DataFlavor[] aCoFlavors)
    {
        return 0;
    }

    public int getEnabledViewerToolBarButtons(Enumeration selectedItems)
    {
        // This is a fixed set of toolbar-button bits for every selection.
        return     TOOLBAR_DELETE_BUTTON | TOOLBAR_PROPERTIES_BUTTON;
    }


    /**
     * After this runs, every navigation and selection method returns early or returns null, and
     * the item's name is gone. The release flag is never reset.
     */
    public void releaseResources()
    {
        // Release all the references held by this item.
        _contextMenu    = null;
        _popupMenu      = null;
        _name           = null;
        _parent         = null;
        _detailsParent  = null;
        _scriptable     = null;
        _semanticObject = null;

        _areResourcesReleased = true;
    }


    public Hashtable getPropertyHashtable()
    {
        return null;
    }

    /**
     * Returns the script to create this item
     *
     * @return  the script to create this item
     */
    public String getItemScript()
    {
        if (areResourcesReleased())
        {
            return null;
        }

        String lStrScript;

        // Use the SemanticObject if it exists, otherwise the scriptable object.
        if (_semanticObject != null)
        {
            try
            {
                // Any failure while building the script falls back to the item's name, so this
                // method returns null only after release or when the name is null.
                lStrScript = _semanticObject.getScript();
            }
            catch (Exception e)
            {
                lStrScript = _name;
            }
        }
        else if (_scriptable != null)
        {
            try
            {
                lStrScript = _scriptable.getScript();
            }
            catch (SQLAnyException e)
            {
                lStrScript = _name;
            }
        }
        else
        {
            // fall back to the name of this item
            lStrScript = _name;
        }

        return lStrScript;
    }


    /**
     * Determines if an operation should be batched with other items when a block of items are operated upon as a
     * single entity. Sometimes, you may not wish the operation to occur on this item, because you are trapping the
     * collection of items elsewhere and need the source item for other reasons.
     *
     * @param operation the operation that is about to be batched with other items
     * @return  return true if the operation should be batched (default) with other items. Otherwise, return false to
     *         prevent this operation from being allowed on a block of items; rather it would only occur on the source
     *         item.
     */
    public boolean isOkToBatch(int    operation)
    {
        // Cut (101), copy (102) and delete (106) are batched by default.
        return (operation == CUT)
                || (operation == COPY)
                || (operation == DELETE);
    }

    public String getId()
    {
        return getClass().getName();
    }

    public int[] getEnabledContextCmdIds()
    {
        return null;
    }

    public SCItem4 getDuplicateItem()
    {
        return null;
    }

    public String getSCItemType()
    {
        return "";
    }

    public SCMenu getContextMenu(boolean rightPane, Enumeration selectedItems)
    {
        // The right pane uses the popup menu, and the tree uses the context menu.
        return rightPane ? _popupMenu
                                 : _contextMenu;
    }

    public int queryDropItems(int     flags, DataFlavor[] supportedFlavors,
                              Enumeration transItems)
    {
        return 0;
    }

    public boolean areResourcesReleased()
    {
        return _areResourcesReleased;
    }

    public File getTransferableFile()
    {
        return null;
    }

    public boolean onCommandNotification(JFrame    owner, int command,
                                         Enumeration selected, int sender)
    {
        return true;
    }


    /**
     * Finds the first DataFlavor in <code>aTranItem</code> whose HumanPresentableName
     * matches one of the names in the <code>astrFlavors</code> array AND whose
     * <code>Transferable.getTransferData</code> data from <code>aTranItem</code> is all
     * pastable into <code>target</code>. A flavor whose HumanPresentableName is a class
     * implementing an interface named in <code>astrFlavors</code> also matches.
     */
    protected static DataFlavor findPastableDataFlavor(Object target,
                                                       Transferable aTranItem,
                                                       String[] astrFlavors,
                                                       OutputParm<Object> outFlavorData)
    {
        int lnIndex = 0;

        // The output is cleared first, so a null return never leaves data from an earlier call.
        if (outFlavorData != null)
        {
            outFlavorData.value = null;
        }

        // Check to see if there are any flavors to check against.  If not, then we cannot determine
        // any paste routes, so we return null.
        if ((astrFlavors == null) || (astrFlavors.length <= 0))
        {
            return null;
        }

        // Get the particular flavors from the transferable.  If there are none, then we cannot
        // determine correctly how to paste to this object, so we return null to indicate that it
        // is not possible.
        DataFlavor[] aCoAllFlavors = aTranItem.getTransferDataFlavors();

        if ((aCoAllFlavors == null) || (aCoAllFlavors.length <= 0))
        {
            return null;
        }

        DataFlavor lObjectFlavor;

        // Loop through the different kinds of flavors that we can accept.
        for (lnIndex = 0; lnIndex < aCoAllFlavors.length; lnIndex++)
        {
            lObjectFlavor = aCoAllFlavors[lnIndex];

            String strPresentName = lObjectFlavor.getHumanPresentableName();

            for (int ii = 0; ii < astrFlavors.length; ii++)
            {
                if (!astrFlavors[ii].equals(strPresentName))
                {
                    //NOTE: let's check the implemented interfaces too just in
                    //      case someone is checking them against flavors. We'll
                    //      allow this but ignore the hierarchy side of things
                    //      in favor of the interface.
                    if (!strPresentName.equals(STR_UNICODE_STRING))
                    {
                        Class    lObjectClass;
                        Class[]  aCoClasses;
                        String   strName;

                        try
                        {
                            // Names that are not loadable classes are skipped.
                            lObjectClass = Class.forName(strPresentName);
                        }
                        catch(ClassNotFoundException consume)
                        {
                            continue;
                        }

                        aCoClasses = lObjectClass.getInterfaces();

                        for (int jj = 0; jj < aCoClasses.length; jj++)
                        {
                            strName = aCoClasses[jj].getName();

                            if (!astrFlavors[ii].equals(strName))
                            {
                                continue;
                            }
                            else
                            {
                                // A match through an implemented interface is returned at once.
                                // The data is not fetched or checked with isPastable, and
                                // outFlavorData stays null.
                                return aCoAllFlavors[lnIndex];
                            }
                        }

                        // Only the direct interfaces of the named class are compared. Superclass
                        // interfaces are not.
                        continue;
                    }
                    else
                    {
                        continue;
                    }
                }

                DataFlavor lDataFlavor = aCoAllFlavors[lnIndex];

                // We've found one..so let's figure out if it can be used... first
                // check the drop flavors of *all* the selections...
                Object lFlavorData;

                try
                {
                    // The data must be fetched to check pastability. Flavors that fail to produce
                    // data are skipped, not reported.
                    lFlavorData = aTranItem.getTransferData(lObjectFlavor);
                }
                catch (UnsupportedFlavorException use)
                {
                    continue;
                }
                catch (IOException ioe)
                {
                    continue;
                }

                final List<SCItem> lCoScItems;

                if (lFlavorData instanceof SCItem)
                {
                    lCoScItems = Collections.singletonList((SCItem)lFlavorData);
                }
                else if (lFlavorData instanceof Vector)
                {
                    // A Vector is expected to hold only TransferableSCItem wrappers. Each one is
                    // unwrapped so that isPastable sees the items themselves.
                    Vector                  lRawItems = (Vector)lFlavorData;
                    ArrayList<SCItem>       lCoItems  = new ArrayList<SCItem>();
                    TransferableSCItem      lCoTran;
                    final Iterator<Object> lIter      = lRawItems.iterator();

                    while (lIter.hasNext())
                    {
                        Object lRawItem = lIter.next();

                        assert (lRawItem instanceof TransferableSCItem);
                        lCoTran = (TransferableSCItem)lRawItem;

                        lCoItems.add(lCoTran.getSCItem());
                    }

                    lCoScItems = lCoItems;
                }
                else
                {
                    // Any other data type, including null, ends the search with an AssertionError,
                    // even when later flavors might have matched.
                    throw new AssertionError(
                                  "Unexpected transfer data type: "
                                  + lFlavorData.getClass().getSimpleName());
                }

                // Each item in a multi-item transfer must be pastable into the target, or this
                // flavor is rejected. Targets of other types accept any data.
                if (target instanceof SQLAnyBaseItem)
                {
                    boolean lPastable = true;

                    final Iterator<SCItem> iter = lCoScItems.iterator();

                    while (iter.hasNext())
                    {
                        if (!((SQLAnyBaseItem)target).isPastable(
                                    iter.next()))
                        {
                            lPastable = false;
                            break;
                        }
                    }

                    if (!lPastable)
                    {
                        continue;
                    }
                }
                else if (target instanceof SQLAnyBaseDetailsContainer)
                {
                    boolean lPastable = true;

                    final Iterator<SCItem> iter = lCoScItems.iterator();

                    while (iter.hasNext())
                    {
                        if (!((SQLAnyBaseDetailsContainer)target).isPastable(
                                    iter.next()))
                        {
                            lPastable = false;
                            break;
                        }
                    }

                    if (!lPastable)
                    {
                        continue;
                    }
                }

                // we've found our flavor...
                if (outFlavorData != null)
                {
                    // The fetched data is handed back so the caller does not need to call
                    // getTransferData again.
                    outFlavorData.value = lFlavorData;
                }

                return lDataFlavor;
            }
        }

        return null;
    }


    /**
     * Given a list of Transferables, returns an ArrayList of the items they contain.
     */
    public static ArrayList getItemsFromTransferables(ArrayList transItems)
    {
        final ArrayList coItems = new ArrayList(transItems.size());

        for (final Iterator iter = transItems.iterator(); iter.hasNext();)
        {
            final Transferable item = (Transferable)iter.next();
            final SQLAnyBaseItem      nodelItem;

            // Transferables that do not wrap a SQLAnyBaseItem are silently dropped, so the result
            // may be shorter than the input or empty.
            if ((nodelItem = SQLAnyBaseItem.getItemFromTransferable(item)) == null)
            {
                continue;
            }

            coItems.add(nodelItem);
        }

        return coItems;
    }


    /**
     * Given a Transferable, returns the item that it contains.
     */
    public static SQLAnyBaseItem getItemFromTransferable(Transferable transferable)
    {
        if (!(transferable instanceof TransferableSCItem))
        {
            return null;
        }

        SCItem item = ((TransferableSCItem)transferable).getSCItem();

        if (!(item instanceof SQLAnyBaseItem))
        {
            return null;
        }

        return (SQLAnyBaseItem)item;
    }

}
