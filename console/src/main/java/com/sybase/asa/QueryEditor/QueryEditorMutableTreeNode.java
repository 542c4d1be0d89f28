package com.sybase.asa.QueryEditor;

import javax.swing.tree.DefaultMutableTreeNode;

// An extension of the DefaultMutableTreeNode that records whether the node
// is a primary key column - used to identify primary key columns in joins
class QueryEditorMutableTreeNode extends DefaultMutableTreeNode
{
	/**
	 * The primary-key flag is fixed at construction and used to mark key columns in the join tree.
	 */
	QueryEditorMutableTreeNode( Object userObject, boolean allowsChildren, boolean primaryKey )
	{
		super( userObject, allowsChildren);
		_primaryKey = primaryKey;
	}

	boolean isPrimaryKey()
	{
		return _primaryKey;
	}

	boolean _primaryKey = false;
}
