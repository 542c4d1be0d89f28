package com.sybase.treeTable;

/**
 * Sent when a cell's text changes, and also when editing stops. It carries the new value on top of
 * the row and column.
 */
public class TreeTableCellTextChangeEvent extends TreeTableEditorEvent {
	
	//
	// Data members.
	//
	
	private Object	_newValue;
	
	
	//
	// Constructor.
	//
	
	/**
	 * Creates a new instance of TreeTableCellTextChangeEvent.
	 *
	 */
	public TreeTableCellTextChangeEvent(Object source, int row, int column, Object newValue) {
	
		// Call the parent class.
		super(source, row, column);
		
		_newValue = newValue;
	}		
	
	//
	// Public members.
	//
	
	public Object getValue()		{ return _newValue; }
}
