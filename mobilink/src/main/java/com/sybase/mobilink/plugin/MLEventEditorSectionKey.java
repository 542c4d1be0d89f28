package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyUtils;

import welredex.ml.design.common.ObjectHelper;
import welredex.ml.design.event.MLEventID;
import welredex.ml.design.schema.DTableReference;

import java.text.Collator;

/**
 * The block information necessary to generate a specific script.
 *
 */
class MLEventEditorSectionKey implements Comparable<MLEventEditorSectionKey> {

    /** Collator for comparing event table names. */
    private static final Collator COLLATOR = Collator.getInstance();



    /** The table associated with the section or null. */
    private DTableReference _tableRef;

    /** The event associated with the section. */
    private MLEventID _eventID;

    /** The display name (table name: event name or event name if _tableRef is null). */
    private String _displayName;



    /**
     * Creates an event section key.
     *
     * @param   tableRef    The table reference (null for connection events).
     * @param   eventID     The event ID.
     */
    MLEventEditorSectionKey(DTableReference tableRef, MLEventID eventID) {
        // Construction goes through initialize so that the same fields can be reset later.
        initialize(tableRef, eventID);
    }

    /**
     * Initializes the section key.
     *
     * @param   tableRef    The table reference (null for connection events).
     * @param   eventID     The event ID.
     */
    void initialize(DTableReference tableRef, MLEventID eventID) {
        _tableRef = tableRef;
        _eventID = eventID;
    }

    /**
     * Called to destroy this object and release any resources it uses.
     */
    void destroy() {
        _tableRef = null;
        _eventID = null;
    }

    /**
     * Returns the table associated with the section or null.
     *
     * @return  The table associated with the section or null.
     */
    DTableReference getTable() {
        return _tableRef;
    }

    /**
     * Returns the event associated with the section.
     *
     * @return  The event associated with the section.
     */
    MLEventID getEventID() {
        return _eventID;
    }

    /**
     * Returns the display name.
     *
     * @return  The display name.
     */
    String getDisplayName() {
        // The display name is cached and never cleared, so a later initialize call with different
        // values keeps showing the old name.
        if (_displayName != null)
            return _displayName;

        if (_tableRef == null) {
            _displayName = _eventID.getEventName();
        } else {
            _displayName = SQLAnyUtils.buildNameWithOwner(_tableRef.getTableName(), _tableRef.getOwnerName()) + ": " + _eventID.getEventName();
        }
        return _displayName;
    }

    /**
     * Called to get a displayable string describing the contents of this object.
     *
     * @return  Displayable string describing the contents of this object.
     */
    String debugString() {
        return (_tableRef != null ? SQLAnyUtils.buildNameWithOwner(_tableRef.getTableName(), _tableRef.getOwnerName()) + ' ' : "")
            + _eventID.getOrdinal() + ' ' + _eventID.getUniqueName();
    }

    /**
     * Returns true if this event section key is equal to the specified object.
     *
     * @param   o   The other object.
     * @return  true if this event section key is equal to the specified object, false if not.
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;

        // Exact class equality keeps a key from ever equalling a section, which is a subclass,
        // even when both have the same table and event.
        if (o == null || !o.getClass().equals(getClass()))
            return false;

        MLEventEditorSectionKey key = (MLEventEditorSectionKey)o;

        return SQLAnyUtils.equals(_tableRef, key.getTable())
            && SQLAnyUtils.equals(_eventID, key.getEventID());
    }

    /**
     * Returns the hash code of this section key.
     *
     * @return  The hash code of this section key.
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // For connection events the hash is just the event hash, which matches equals on a null
        // table.
        return (_tableRef != null ? ObjectHelper.hashCode(17, _tableRef) * 37 : 0) + _eventID.hashCode();
    }

    /**
     * Compares this section key to the specified section key.
     *
     * @param   otherKey    The other section key.
     * @return  a negative value if this section key is less than the other section key;
     *          0 if this section key is equal to the other section key; and
     *          a positive value if this section key is greater than the other section key.
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(MLEventEditorSectionKey otherKey) {
        // Order: connection events come first by event, then table events sorted by table name,
        // then owner (null owner first), then event.
        if (otherKey == this)
            return 0;

        // Connection event: only compare by event.
        if (_tableRef == null && otherKey.getTable() == null) {
            return _eventID.compareTo(otherKey.getEventID());
        }

        // Connection event is less than table event.
        if (_tableRef == null)
            return -1;

        // Table event is greater than connection event.
        if (otherKey.getTable() == null)
            return 1;

        // Compare table names.
        String tableName = _tableRef.getTableName();
        String otherTableName = otherKey.getTable().getTableName();
        int result = COLLATOR.compare(tableName, otherTableName);
        if (result != 0)
            return result;

        // Compare owner names.
        String ownerName = _tableRef.getOwnerName();
        String otherOwnerName = otherKey.getTable().getOwnerName();
        if (ownerName == null && otherOwnerName == null) {
            // When neither key has an owner, the event breaks the tie.
            return _eventID.compareTo(otherKey.getEventID());
        }
        if (ownerName == null)
            return -1;
        if (otherOwnerName == null)
            return 1;
        result = COLLATOR.compare(ownerName, otherOwnerName);
        if (result != 0)
            return result;

        // Compare event IDs.
        return _eventID.compareTo(otherKey.getEventID());
    }

}
