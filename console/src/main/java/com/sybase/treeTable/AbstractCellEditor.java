package com.sybase.treeTable;

/**
 * The base of the tree table's cell editors: the JDK's AbstractCellEditor, whose editors have no
 * value of their own (the tree column is edited through the tree itself).
 */
public abstract class AbstractCellEditor extends javax.swing.AbstractCellEditor {

	/**
	 * Always null: the tree edits its own column, so there is no value to hand to the table.
	 */
	public Object getCellEditorValue() {
		return null;
	}
}
