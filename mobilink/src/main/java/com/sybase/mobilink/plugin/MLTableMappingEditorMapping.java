package com.sybase.mobilink.plugin;

import welredex.ml.design.mapping.TableMapping;

import javax.xml.stream.XMLStreamException;

/**
 * Container object that holds information for rows in MLTableMappingEditor
 * table. Each instance of MLTableMappingEditorMapping is a row in
 * MLTableMappingEditor's table. An instance holds the TableMapping object at
 * that row and other ancillary data at that row, such as row delete flag,
 * isNew flag, etc.
 *
 */
public class MLTableMappingEditorMapping {
	/**
	 * This is the working mapping that the table shows and edits. After beginModify() it is a
	 * copy, and the cache holds the object it replaced.
	 */
	private TableMapping _tableMapping;

	// whether rows are new
	private boolean _isNew;

	// whether row is marked for deletion
	private boolean _isMarkedForDeletion;

	// working cache for changed rows
	private TableMapping _tableMappingCache;

	/**
	 * setSynchronized writes to the mapping's enabled flag, so this overrides whatever that flag
	 * was before.
	 */
	public MLTableMappingEditorMapping(TableMapping tableMapping,
			boolean isSynchronized) {
		this(tableMapping);
		setSynchronized(isSynchronized);
	}

	public MLTableMappingEditorMapping(TableMapping tableMapping) {
		setTableMapping(tableMapping);
	}

	public TableMapping getTableMapping() {
		return _tableMapping;
	}

	public void setTableMapping(TableMapping tableMapping) {
		_tableMapping = tableMapping;
	}

	/**
	 * Determines if row is synchronized.
	 *
	 * @return <code>true</code> if row is synchronized (<code>true</code> if
	 *         mapping is enabled).
	 */
	public boolean isSynchronized() {
		// The synchronized state is the mapping's enabled flag, not a separate field here.
		return _tableMapping.isEnabled();
	}

	/**
	 * Sets whether row is synchronized.
	 * <p>
	 * This is the "live" representation of the synchronized state. To determine
	 * what this state was before any edits were done (since the last modify
	 * operation), use the <code>isCacheSynchronized()</code> method.
	 *
	 * @param isSynchronized
	 *            <code>true</code> if row is to be synchronized;
	 *            <code>false</code> if it is not.
	 */
	public void setSynchronized(boolean isSynchronized) {
		_tableMapping.setEnabled(isSynchronized);
	}

	/**
	 * Determines if cached row (last committed/unmodified row) is synchronized.
	 *
	 * @return <code>true</code> if cached row is synchronized.
	 */
	public boolean isCacheSynchronized() {
		// The cache stays null until beginModify() runs, so calling this before then throws
		// NullPointerException.
		return _tableMappingCache.isEnabled();
	}

	/**
	 * Determines if this object is fully defined in terms of being valid table
	 * mapping. This takes into account isSynchronized and remote table
	 * properties.
	 * <p>
	 * If isSynchronized() is false or a remote table is not defined then this
	 * is not considered to be a fully defined mapping and returns false;
	 * otherwise returns true.
	 *
	 * @return <code>true</code> if mapping is synchronized and has a remote
	 *         table; <code>false</code> otherwise.
	 */
	public boolean isFullyDefined() {
		// Both conditions are needed. For example, an enabled mapping with no remote table returns
		// false, and so does a disabled mapping that has one.
		return (!isSynchronized() || _tableMapping.getRemoteTable() == null) ? false
				: true;
	}

	/**
	 * Determines if row is new.
	 *
	 * @return <code>true</code> if row is new.
	 */
	public boolean isNew() {
		return _isNew;
	}

	public void setNew(boolean isNew) {
		_isNew = isNew;
	}

	/**
	 * Compares the working row with the last cached row (used for tracking
	 * changes between modify/commit cycles). A row is modified if its
	 * synchronized state differs from the cached one or if it is not equal to
	 * the cached row.
	 *
	 * @return <code>true</code> if changes have been made or
	 *         <code>false</code> otherwise.
	 */
	public boolean isModified() {
		// Checking the cache for null first also keeps isCacheSynchronized() from failing. A row
		// with no cache never counts as modified.
		if (_tableMappingCache != null && isSynchronized() != isCacheSynchronized()) {
			return true;
		}

		// Any other difference is detected through TableMapping.equals.
		if (_tableMappingCache != null
				&& !_tableMapping.equals(_tableMappingCache)) {
			return true;
		}

		return false;
	}

	/**
	 * Determines if row has been marked for deletion. Is set/cleared with the
	 * setMarkedForDeletion(boolean) method.
	 *
	 * @return <code>true</code> if row is marked for deletion.
	 */
	public boolean isMarkedForDeletion() {
		return _isMarkedForDeletion;
	}

	/**
	 * Marks/unmarks a row for deletion.
	 *
	 * @param markedForDeletion
	 *            <code>true</code> if row is to be marked for deletion;
	 *            <code>false</code> if row is to be unmarked for deletion.
	 */
	public void setMarkedForDeletion(boolean markedForDeletion) {
		_isMarkedForDeletion = markedForDeletion;
	}

	/**
	 * Returns the table mapping cached by the last modify.
	 *
	 * @return cached <code>TableMapping</code> object that was last stored
	 *         when beginModify() was called.
	 */
	public TableMapping getTableMappingCache() {
		return _tableMappingCache;
	}

	/**
	 * Instantiates a replica of current object.
	 *
	 * @return the replica of current object, or <code>null</code> if the
	 *         table mapping could not be copied.
	 */
	public MLTableMappingEditorMapping copy() {
		try {
			MLTableMappingEditorMapping replica = new MLTableMappingEditorMapping(
					(TableMapping)_tableMapping.copy());
			// The flags and the cache are copied along with the mapping, so the replica reports
			// the same new, deleted and modified state.
			replica._isNew = _isNew;
			replica._isMarkedForDeletion = _isMarkedForDeletion;
			replica._tableMappingCache = _tableMappingCache == null ? null
					: (TableMapping)_tableMappingCache.copy();
			return replica;
		} catch (XMLStreamException ex) {
			// A failed copy returns null, so callers must check the result.
			return null;
		}
	}

	/**
	 * Moves the working object into the cache and continues working on a copy
	 * of it, so that changes can later be rolled back using cancelModify().
	 * <p>
	 * It is the responsibility of the calling entity to ensure that a modify
	 * cycle is wrapped by beginModify() and either cancelModify() or discarding
	 * of cache objects.
	 */
	public void beginModify() {
		try {
			// The order matters. The current object becomes the cache first, and then a copy of it
			// becomes the working object, so edits never reach the cached state.
			_tableMappingCache = _tableMapping;
			_tableMapping = (TableMapping)_tableMappingCache.copy();
		} catch (XMLStreamException ex) {
			// ignore
		}
	}

	/**
	 * Restores previously modified working object from cache. Does nothing if
	 * no object has been cached.
	 * <p>
	 * It is the responsibility of the calling entity to ensure that a modify
	 * cycle is wrapped by beginModify() and either cancelModify() or discarding
	 * of cache objects.
	 */
	public void cancelModify() {
		if (_tableMappingCache == null) {
			// a beginModify() must have been called before
			// cancelModify()
			return;
		}

		// The cache is not cleared here, so the working field and the cache refer to the same
		// object. isModified() then reports false until the next beginModify().
		_tableMapping = _tableMappingCache;
	}
}
