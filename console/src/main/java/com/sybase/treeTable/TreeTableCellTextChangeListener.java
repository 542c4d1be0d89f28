/*
 * Callback that JTreeTable invokes, in registration order, for each cell text change it fires.
 */
package com.sybase.treeTable;

public interface TreeTableCellTextChangeListener {
	
	public void valueChanged( TreeTableCellTextChangeEvent e );
}
