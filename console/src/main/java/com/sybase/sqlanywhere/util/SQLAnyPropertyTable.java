package com.sybase.sqlanywhere.util;

import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;

/**
 * A table of property fields for use in a property sheet. It handles editing/rendering of underlying property data of
 * a variety of property types -- boolean, text, integer, password, combo box, editable combo box -- using the
 * appropriate GUI component.
 * 
 * @see SQLAnyPropertyData
 */
public class SQLAnyPropertyTable extends SQLAnyTable {

	private EventListenerList _listeners;

	private SQLAnyPropertyDataTableCellRenderer _cellRenderer;
	private SQLAnyPropertyDataTableCellEditor _cellEditor;

	public SQLAnyPropertyTable() {
		super();
		_init();
	}

	public SQLAnyPropertyTable(int numRows) {
		super(numRows);
		_init();
	}

	public SQLAnyPropertyTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
		_init();
	}

	public SQLAnyPropertyTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		_init();
	}

	public SQLAnyPropertyTable(Vector data) {
		super(data);
		_init();
	}

	public SQLAnyPropertyTable(Object[] data) {
		super(data);
		_init();
	}

	public SQLAnyPropertyTable(SQLAnyTableColumnInfo[] columnInfo) {
		super(columnInfo);
		_init();
	}

	private void _init() {
		_listeners = new EventListenerList();

		setShowGrid(true);
		int rh = getRowHeight();
		// Two extra pixels leave room for the one-pixel line border the editor draws on its
		// components.
		setRowHeight(rh+2);	// a little extra room for the editor borders
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		_cellRenderer = new SQLAnyPropertyDataTableCellRenderer();
		// Registered for Object.class, so every cell without a more specific renderer or editor
		// uses these.
		setDefaultRenderer(Object.class, _cellRenderer);

		_cellEditor = new SQLAnyPropertyDataTableCellEditor(this);
		setDefaultEditor(Object.class, _cellEditor);
	}

	@Override
	public void destroy() {
		if (_cellEditor != null) {
			_cellEditor.destroy();
		}

		_listeners = null;
		_cellRenderer = null;
		_cellEditor = null;
		super.destroy();
	}

	/**
	 * Indicates whether a given cell represents editable {@link SQLAnyPropertyData}.
	 * 
	 * @param row The row in which the cell lies
	 * @param column The column in which the cell lies
	 * @return <code>true</code> if the given cell contains editable {@link SQLAnyPropertyData}
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		Object obj = getValueAt(row, column);
		// Type 0 marks read-only property data, so only a cell whose value has a non-zero type can
		// open an editor.
		return obj instanceof SQLAnyPropertyData && ((SQLAnyPropertyData)obj).type != 0;
	}

	/**
	 * Stops any cell editing in progress on this property table.
	 * 
	 * @return <code>true</code> if the editor removed successfully
	 */
	public boolean stopCellEditing() {
		// Delegates to the shared editor, which returns true at once when no edit is active.
		return _cellEditor.stopCellEditing();
	}

	/**
	 * Cancels any cell editing in progress on this property table.
	 */
	public void cancelCellEditing() {
		_cellEditor.cancelCellEditing();
	}

	/**
	 * Adds an {@link SQLAnyPropertyTableChangeListener} change listener to this property table.
	 * 
	 * @param listener A change listener
	 */
	public void addPropertyTableChangeListener(SQLAnyPropertyTableChangeListener listener) {
		_listeners.add(SQLAnyPropertyTableChangeListener.class, listener);
	}

	/**
	 * Removes an {@link SQLAnyPropertyTableChangeListener} change listener from this property table.
	 * 
	 * @param listener A change listener
	 */
	public void removePropertyTableChangeListener(SQLAnyPropertyTableChangeListener listener) {
		_listeners.remove(SQLAnyPropertyTableChangeListener.class, listener);
	}

	/**
	 * Notifies all registered {@link SQLAnyPropertyTableChangeListener} listeners on this property table when a property
	 * value has changed.
	 * 
	 * @param row The row in which the changed value resides
	 * @param column The column in which the changed value resides
	 * @param value The new value
	 */
	protected void firePropertyTableValueChanged(int row, int column, Object value) {
		Object[] listeners = _listeners.getListenerList();
		SQLAnyPropertyTableChangeEvent event = null;

		// The listener list holds class and listener pairs, so the loop steps by two, starting
		// with the last pair. Listeners are therefore called in reverse order of registration, and
		// one event is built lazily and shared by all of them.
		for (int i=listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==SQLAnyPropertyTableChangeListener.class) {
				if (event == null) {
					event = new SQLAnyPropertyTableChangeEvent(this, row, column, value);
				}
				((SQLAnyPropertyTableChangeListener)listeners[i+1]).valueChanged(event);
			}
		}
	}

	/**
	 * Adds an {@link SQLAnyPropertyTableEditorListener} editor listener to this property table.
	 * 
	 * @param listener An editor listener
	 */
	public void addPropertyTableEditorListener(SQLAnyPropertyTableEditorListener listener) {
		_listeners.add(SQLAnyPropertyTableEditorListener.class, listener);
	}

	/**
	 * Removes an {@link SQLAnyPropertyTableEditorListener} editor listener from this property table.
	 * 
	 * @param listener An editor listener
	 */
	public void removePropertyTableEditorListener(SQLAnyPropertyTableEditorListener listener) {
		_listeners.remove(SQLAnyPropertyTableEditorListener.class, listener);
	}

	/**
	 * Notifies all registered {@link SQLAnyPropertyTableEditorListener} listeners on this property table when editing
	 * has stopped.
	 * 
	 * @param row The row in which editing has stopped
	 * @param column The column in which editing has stopped
	 */
	protected void firePropertyTableEditingStopped(int row, int column) {
		// Stop and cancel share the listener type but call different methods on it.
		Object[] listeners = _listeners.getListenerList();
		SQLAnyPropertyTableEditorEvent event = null;

		for (int i=listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==SQLAnyPropertyTableEditorListener.class) {
				if (event == null) {
					event = new SQLAnyPropertyTableEditorEvent(this, row, column);
				}
				((SQLAnyPropertyTableEditorListener)listeners[i+1]).editingStopped(event);
			}
		}
	}

	/**
	 * Notifies all registered {@link SQLAnyPropertyTableEditorListener} listeners on this property table when editing
	 * has been canceled.
	 * 
	 * @param row The row in which editing was canceled
	 * @param column The column in which editing was canceled
	 */
	protected void firePropertyTableEditingCanceled(int row, int column) {
		Object[] listeners = _listeners.getListenerList();
		SQLAnyPropertyTableEditorEvent event = null;

		for (int i=listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==SQLAnyPropertyTableEditorListener.class) {
				if (event == null) {
					event = new SQLAnyPropertyTableEditorEvent(this, row, column);
				}
				((SQLAnyPropertyTableEditorListener)listeners[i+1]).editingCanceled(event);
			}
		}
	}
}
