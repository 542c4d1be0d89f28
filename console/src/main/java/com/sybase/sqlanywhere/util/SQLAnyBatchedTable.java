package com.sybase.sqlanywhere.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A sub-class of SQLAnyTable that supports so-called batched change operations.
 * This class manages changes made to the table in the form of additions,
 * modifications and deletions for each row identified by the provided ID.
 * <p>
 * All batched changes are held in-memory in the same order as they're added.
 * <p>
 * For simplicity, row IDs are tracked using Objects instead of Integers.
 * Primitive types are autoboxed as necessary for the methods in this class.
 *
 */
public class SQLAnyBatchedTable extends SQLAnyTable
{
    /**
     * The type values are bit flags (1, 2 and 4) so getBatchedChanges can OR them into a mask,
     * e.g. MODIFICATION | DELETION = 6.
     */
    private static final byte ADDITION = 1;
    private static final byte MODIFICATION = 2;
    private static final byte DELETION = 4;
    
    /**
     * LinkedHashMap keeps the first-insertion order of ids; a later put for the same id does not
     * move it.
     */
    private Map<Object, ChangeInfo> _changes = new LinkedHashMap<Object, ChangeInfo>();
    private boolean _allowModifications = false;
    
    /**
     * Constructor that declares whether or not batched modifications are allowed.
     * 
     * @param bAllowModifications Declares whether or not batched modifications are allowed
     */
    public SQLAnyBatchedTable(boolean bAllowModifications)
    {
        super();
        _allowModifications = bAllowModifications;
    }
    
    /**
     * Constructor that allows a data vector, a column identifier vector and
     * declaration on whether or not batched modifications are allowed.
     * 
     * @param bAllowModifications Declares whether or not batched modifications are allowed
     * @param data a vector of data for the table whose elements are also vectors: each of which
     * contains a SQLAnyIconTextData object or a string.
     * @param column_identifiers a vector of the column identifiers
     */
    public SQLAnyBatchedTable(boolean bAllowModifications, Vector data, Vector column_identifiers)
    {
        super(data, column_identifiers);
        _allowModifications = bAllowModifications;
    }
    
    /**
     * Constructor that allows a data array and
     * column identifier array and declaration on whether or not
     * batched modifications are allowed.
     * 
     * @param bAllowModifications Declares whether or not batched modifications are allowed
     * @param data a 2D array of data for the table whose elements are also arrays, each of which
     * contains a SQLAnyIconTextData object or a string.
     * @param column_identifiers an array of the column identifiers
     */
    public SQLAnyBatchedTable(boolean bAllowModifications, Object[][] data, Object[] column_identifiers)
    {
        super(data, column_identifiers);
        _allowModifications = bAllowModifications;
    }

    /**
     * Constructor that allows a column identifier vector and declaration on whether or not
     * batched modifications are allowed.
     * 
     * @param bAllowModifications Declares whether or not batched modifications are allowed
     * @param column_identifiers a vector of the column identifiers
     */    
    public SQLAnyBatchedTable(boolean bAllowModifications, Vector column_identifiers)
    {
        super(column_identifiers);
        _allowModifications = bAllowModifications;
    }
    
    /**
     * Constructor that allows a column identifier array and declaration on whether or not
     * batched modifications are allowed.
     * 
     * @param bAllowModifications Declares whether or not batched modifications are allowed
     * @param column_identifiers an array of the column identifiers
     */    
    public SQLAnyBatchedTable(boolean bAllowModifications, Object[] column_identifiers)
    {
        super(column_identifiers);
        _allowModifications = bAllowModifications;
    }

    /**
     * Constructor that allows SQLAnyTableColumnInfo objects and a declaration on whether or not
     * batched modifications are allowed.
     * 
     * @param bAllowModifications Declares whether or not batched modifications are allowed
     * @param columns the set of SQLAnyTableColumnInfo objects that define the characteristics
     * of each column
     */
    public SQLAnyBatchedTable(boolean bAllowModifications, SQLAnyTableColumnInfo[] columns)
    {
        super(columns);
        _allowModifications = bAllowModifications;
    }

    /*
     * @see com.sybase.sqlanywhere.util.SQLAnyTable#destroy()
     */
    public void destroy()
    {
        // Once this is null, any batched call throws NullPointerException.
        _changes = null;    // do what we can
        super.destroy();
    }

    /**
     * Queues a row addition to the table.
     * 
     * @param id the ID of the addition to queue
     * @param value the object associated with the row that can be used
     * for later comparison (see getBatchedChanges); this value can be
     * and is likely the same as <code>id</code>
     * @param dataVector a vector of data items corresponding to the items in a row
     */
    public void addBatchedAddition(Object id, Object value, Vector dataVector)
    {
        // The row is added to the display only when the change log accepts it; an addition over a
        // pending modification leaves the table unchanged.
        if (_markForAddition(id, value))
        {
            addRow(dataVector);
        }
    }

    /**
     * Queues a row addition to the table.
     * 
     * @param id the ID of the addition to queue
     * @param value the object associated with the row that can be used
     * for later comparison (see getBatchedChanges); this value can be
     * and is likely the same as <code>id</code>
     * @param data an array of data items corresponding to the items in a row
     */
    public void addBatchedAddition(Object id, Object value, Object[] data)
    {
        if (_markForAddition(id, value))
        {
            addRow(data);
        }
    }
    
    /**
     * Queues a row modification in the table. The row being <code>rowToModify</code>
     * is modified to the data in <code>dataVector</code>.
     * 
     * @param id the ID of the addition to queue
     * @param value the object associated with the row that can be used
     * for later comparison (see getBatchedChanges); this value can be
     * and is likely the same as <code>id</code>
     * @param rowToModify the row to queue a modification for 
     * @param dataVector a vector of data items corresponding to the items in a row
     */
    public void addBatchedModification(Object id, Object value, int rowToModify, Vector dataVector)
    {
        if (_markForModification(id, value))
        {
            setRow(rowToModify, dataVector);
        }
    }

    /**
     * Queues a row modification in the table. The row being <code>rowToModify</code>
     * is modified to the data in <code>dataVector</code>.
     * 
     * @param id the ID of the addition to queue
     * @param value the object associated with the row that can be used
     * for later comparison (see getBatchedChanges); this value can be
     * and is likely the same as <code>id</code>
     * @param rowToModify the row to queue a modification for 
     * @param data an array of data items corresponding to the items in a row
     */
    public void addBatchedModification(Object id, Object value, int rowToModify, Object[] data)
    {
        if (_markForModification(id, value))
        {
            setRow(rowToModify, data);
        }
    }

    /**
     * Queues a row deletion in the table. The row being <code>rowToDelete</code> is
     * marked for deletion. The data for the row being deleted is not modified.
     * 
     * @param id the ID of the addition to queue
     * @param value the object associated with the row that can be used
     * for later comparison (see getBatchedChanges); this value can be
     * and is likely the same as <code>id</code>
     * @param rowToDelete the row to queue a deletion for
     */    
    public void addBatchedDeletion(Object id, Object value, int rowToDelete)
    {
        if (_markForDeletion(id, value))
        {
            // A deletion removes the row from view even though it is only queued for commit.
            removeRow(rowToDelete);
        }
    }
    
    /**
     * Determines if the row mapping to <code>id</code> is marked for addition.
     * 
     * @param id the ID to classify
     * @return true if classified as an addition, false otherwise
     */
    public boolean isBatchedAddition(Object id)
    {
        ChangeInfo info = _changes.get(id);
        return (info != null && info.type == ADDITION);
    }
    
    /**
     * Determines if the row mapping to <code>id</code> is marked for modification.
     * 
     * @param id the ID to classify
     * @return true if classified as a modification, false otherwise
     */        
    public boolean isBatchedModification(Object id)
    {
        ChangeInfo info = _changes.get(id);
        return (info != null && info.type == MODIFICATION);
    }

    /**
     * Determines if the row mapping to <code>id</code> is marked for deletion.
     * 
     * @param id the ID to classify
     * @return true if classified as a deletion, false otherwise
     */            
    public boolean isBatchedDeletion(Object id)
    {
        ChangeInfo info = _changes.get(id);
        return (info != null && info.type == DELETION);
    }
    
    /**
     * Returns the list of additions in the table.
     * 
     * @return an ArrayList containing all of the additions in the order they were added
     * @see SQLAnyBatchedTable#getBatchedChanges(int)
     */
    public ArrayList<Object> getBatchedAdditions()
    {
        return getBatchedChanges(ADDITION);
    }
    
    /**
     * Returns the list of modifications in the table.
     * 
     * @return an ArrayList containing all of the modifications in the order they were added
     * @see SQLAnyBatchedTable#getBatchedChanges(int)
     */    
    public ArrayList<Object> getBatchedModifications()
    {
        return getBatchedChanges(MODIFICATION);
    }
    
    /**
     * Returns the list of deletions in the table.
     * 
     * @return an ArrayList containing all of the deletions in the order they were deleted
     * @see SQLAnyBatchedTable#getBatchedChanges(int)
     */
    public ArrayList<Object> getBatchedDeletions()
    {
        return getBatchedChanges(DELETION);
    }
    
    /**
     * Returns the list of batched changes based on the specified flag(s).
     * <p>
     * To return only additions, specify ADDITION; to return modifications
     * and deletions, specify MODIFICATION | DELETION, etc. If
     * ADDITION | MODIFICATION | DELETION is specified, then all changes
     * are returned.
     * 
     * @param typeFlags An integer specifying the changes to return
     * @return an ArrayList containing all of the changes in the order they were added.
     */
    public ArrayList<Object> getBatchedChanges(int typeFlags)
    {
        ArrayList<Object> results = new ArrayList<Object>();
        for (ChangeInfo info : _changes.values())
        {
            // A change is included when its type bit is in the mask; a mask of 0 returns an empty
            // list.
            if ((info.type & typeFlags) != 0)
                results.add(info.value);
        }
        return results;
    }
    
    /**
     * Removes any record of the batched change of the row mapping to <code>id</code>.
     * 
     * @param id the ID of the row whose data will be cleared.
     */
    public void clearBatchedChange(Object id)
    {
        _changes.remove(id);
    }
    
    /**
     * Clears all of the batched changes from the table.
     */
    public void clearBatchedChanges()
    {
        _changes.clear();
    }

    private boolean _markForAddition(Object id, Object value)
    {
        boolean bMarkedForAdd = false;
        ChangeInfo info = _changes.get(id);
        if (info == null)
        {
            // With no prior entry, the id is recorded as a fresh addition.
            _changes.put(id, new ChangeInfo(ADDITION, value));
            bMarkedForAdd = true;
        }
        else
        {
            // A second addition of the same id is rejected.
            if (info.type == ADDITION)
            {
                // Not allowed to add the same row twice.
                throw new IllegalStateException();
            }
            else if (info.type == MODIFICATION)
            {
                // Adding a row that's already been modified (pre-commit) has
                // no effect.
                bMarkedForAdd = false;
            }
            else if (info.type == DELETION)
            {
                // With modifications allowed, delete then add becomes a single modification
                // carrying the new value.
                if (_allowModifications)
                {
                    // Adding a row that was marked for deletion *could* decay
                    // into modification (depending on the type of table
                    // instance).
                    info.type = MODIFICATION;
                    info.value = value;
                    // The put is redundant because info is already in the map; the entry keeps its
                    // original position.
                    _changes.put(id, info);
                    bMarkedForAdd = true;
                }
                else
                {
                    // Adding a row that was marked for deletion results in
                    // the row being completely removed (i.e. the table instance
                    // doesn't support batched modifications so they must be
                    // converted to separate additions and deletions) so the
                    // following deletion request will simply be dropped.
                    _changes.remove(id);
                    // Without modifications, delete then add cancels out and leaves no record at
                    // all.
                    bMarkedForAdd = true;
                }
            }
            else
            {
                // Bad internal state?
                throw new IllegalStateException();
            }
        }
        return bMarkedForAdd;
    }

    private boolean _markForModification(Object id, Object value)
    {
        boolean bMarkedForModification = false;
        ChangeInfo info = _changes.get(id);

        // This is checked before the map lookup, so a table that disallows modifications always
        // throws.
        if (!_allowModifications)
        {
            // This object doesn't allow modifications
            throw new IllegalStateException();
        }
        
        if (info == null)
        {
            _changes.put(id, new ChangeInfo(MODIFICATION, value));
            bMarkedForModification = true;
        }
        else
        {
            // A row that is still pending addition stays an addition, now with the latest value.
            if (info.type == ADDITION)
            {
                // Modifying a row that was pending addition
                // always results in an addition with the
                // new value.
                info.value = value;
                _changes.put(id, info);
                bMarkedForModification = true;
            }
            else if (info.type == MODIFICATION)
            {
                // Prior changes are done; just update the value.
                info.value = value;
                _changes.put(id, info);
                bMarkedForModification = true;
            }
            else if (info.type == DELETION)
            {
                // This row is pending deletion, this operation
                // is in error as we must have had a modification
                // we never noticed.
                throw new IllegalStateException();
            }
            else // Who knows?
            {
                throw new IllegalArgumentException();
            }
            return bMarkedForModification;
        }
        return bMarkedForModification;
    }    
    
    private boolean _markForDeletion(Object id, Object value)
    {
        boolean bMarkedForDeletion = false;
        ChangeInfo info = _changes.get(id);
        if (info == null)
        {
            _changes.put(id, new ChangeInfo(DELETION, value));
            bMarkedForDeletion = true;
        }
        else
        {
            // Add then delete cancels out: the entry is removed, yet the caller still removes the
            // row from view.
            if (info.type == ADDITION)
            {
                // Deleting a row that was added always
                // results in a non-action (i.e. both
                // change statuses are lost).
                _changes.remove(id);
                bMarkedForDeletion = true;
            }
            else if (info.type == MODIFICATION)
            {
                // Deleting a row that was modified always
                // results in a deletion.
                info.type = DELETION;
                // The value from the earlier modification is kept; the value passed for the
                // deletion is ignored.
                _changes.put(id, info);
                bMarkedForDeletion = true;
            }
            else if (info.type == DELETION)
            {
                // Double-deleting a row is not allowed.
                throw new IllegalStateException();
            }
            else // Who knows?
            {
                throw new IllegalArgumentException();
            }
        }
        
        return bMarkedForDeletion;
    }

    private void _dumpBatchedChanges()
    {
    }
    
    /**
     * Internal representation of a pending change.
     */
    private static class ChangeInfo
    {
        byte type;
        Object value;
        
        ChangeInfo(byte type, Object value)
        {
            this.type = type;
            this.value = value;
        }
    }
}
