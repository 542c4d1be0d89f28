/*
 * Lets a tree value supply its own icon, shown by the tree table's renderer.
 */
package com.sybase.treeTable;

import javax.swing.Icon;

public interface JTreeTableNode {
	
	public abstract Icon getIcon();
	
}
