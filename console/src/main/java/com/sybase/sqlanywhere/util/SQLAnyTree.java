package com.sybase.sqlanywhere.util;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * JTree that accepts only a DefaultTreeModel, keeps its own scroll pane, and renders with
 * SQLAnyTreeCellRenderer.
 */
public class SQLAnyTree extends JTree {
	private DefaultTreeModel _treeModel;

	//--------------------------------------------------------------------------

	private JScrollPane _scrollPane;

	//--------------------------------------------------------------------------

	public SQLAnyTree() {
		// setModel below stores _treeModel, which every model method of this class needs.
		setModel(new DefaultTreeModel(new SQLAnyTreeNode()));

		_init();
	}

	//--------------------------------------------------------------------------

	private void _init() {
		// Callers add getScrollPane() to a layout, not the tree itself.
		_scrollPane = new JScrollPane(this);

		setCellRenderer(new SQLAnyTreeCellRenderer());
	}

	//--------------------------------------------------------------------------

	public void destroy() {
		// After this, any method that uses _treeModel throws NullPointerException. The model stays
		// installed in the JTree.
		_treeModel = null;
		_scrollPane = null;
	}

	//--------------------------------------------------------------------------

	public JScrollPane getScrollPane() {
		return _scrollPane;
	}

	//--------------------------------------------------------------------------

	public SQLAnyTreeNode getRoot() {
		return (SQLAnyTreeNode)_treeModel.getRoot();
	}

	//--------------------------------------------------------------------------

	public void setRoot(Object userObject) {
		// The user object is wrapped in a new node. Replacing the root through the model notifies
		// the tree.
		SQLAnyTreeNode root = new SQLAnyTreeNode(userObject);

		_treeModel.setRoot(root);
	}

	//--------------------------------------------------------------------------

	public int getChildCount(SQLAnyTreeNode parent) {
		return _treeModel.getChildCount(parent);
	}

	//--------------------------------------------------------------------------

	public SQLAnyTreeNode getChild(SQLAnyTreeNode parent, int index) {
		return (SQLAnyTreeNode)_treeModel.getChild(parent, index);
	}

	//--------------------------------------------------------------------------

	/**
	 * Search the tree entirely for a row that matches the given text and return the
	 * row index (zero-based) of the first match or -1 if there is no match.
	 *
	 * <p>By default, this method does a case-sensitive whole-string match against
	 * toString() of the UserObject.
	 *
	 */

	public int findNode(String text) {
		return findNode(text, 0, getRowCount(), false, false);
	}

	//--------------------------------------------------------------------------

	/**
	 * Search the tree (from the given row) for a row that matches the given text and
	 * return the row index (zero-based) of the first match or -1 if there is no match.
	 *
	 * <p>By default, this method does a case-sensitive whole-string match against
	 * toString() of the UserObject.
	 *
	 */

	public int findNode(String text, int startRow) {
		return findNode(text, startRow, getRowCount(), false, false);
	}

	//--------------------------------------------------------------------------

	/**
	 * Search the tree (from the given row) for a row that matches the given text and
	 * return the row index (zero-based) of the first match or -1 if there is no match.
	 *
	 * @param ignoreCase If true, the casing of <i>text</i> will be ignored during
	 * the comparison.
	 * @param prefixOnly If true, a prefix matching on toString() of the UserObject
	 * will be performed; otherwise, the whole string must match.
	 *
	 */

	public int findNode(String text, int startRow, int numRows, boolean ignoreCase, boolean prefixOnly) {
		// text must not be null. Only visible rows are searched, so nodes under collapsed parents
		// are skipped.
		int l = text.length();
		int y = startRow;

		// numRows is an exclusive end row; a startRow at or past it returns -1 at once.
		while (y < numRows) {
			TreePath path = getPathForRow(y);
	
			if (path != null) {
				Object node = path.getLastPathComponent();
	
				if (node != null) {
					String s = node.toString();
	
					if (s != null) {
						// regionMatches fails when the length runs past either string, so
						// whole-string mode matches only equal lengths. For example, text "ab"
						// against "abc" compares 3 characters and fails, while prefix mode
						// compares 2 and matches.
						if (s.regionMatches(ignoreCase, 0, text, 0,
							prefixOnly ? l : Math.max(l, s.length())))
							return y;
					}
				}
			}

			y++;
		}

		return -1;
	}

	//--------------------------------------------------------------------------

	public SQLAnyTreeNode addNode(Object userObject, SQLAnyTreeNode parent, boolean isLeaf) {
		// Appends the node as the last child of parent.
		return insertNode(userObject, parent, parent.getChildCount(), isLeaf);
	}

	//--------------------------------------------------------------------------

	public SQLAnyTreeNode insertNode(Object userObject, SQLAnyTreeNode parent, int index, boolean isLeaf) {
		SQLAnyTreeNode node = new SQLAnyTreeNode(userObject);

		// The leaf flag is set before insertion, so the tree sees the final state when notified.
		node.setLeaf(isLeaf);
		// Inserting through the model fires the events the tree needs to update its display.
		_treeModel.insertNodeInto(node, parent, index);

		return node;
	}

	//--------------------------------------------------------------------------

	public void removeNode(int row) {
		// An out-of-range row gives a null path and a NullPointerException. Removing the root
		// throws IllegalArgumentException, since it has no parent.
		TreePath path = getPathForRow(row);
		SQLAnyTreeNode node = (SQLAnyTreeNode)path.getLastPathComponent();

		_treeModel.removeNodeFromParent(node);
	}

	//--------------------------------------------------------------------------

	public void removeNodeFromParent(SQLAnyTreeNode child) {
		_treeModel.removeNodeFromParent(child);
	}

	//--------------------------------------------------------------------------

	/**
	 * Clear all nodes from this tree.
	 *
	 */

	public void clear() {
		SQLAnyTreeNode root = new SQLAnyTreeNode();

		setRoot(root);
	}

	//--------------------------------------------------------------------------

	public void setModel(TreeModel model) {
		// Rejecting other models keeps every cast of _treeModel valid. JTree's own constructor
		// also calls this with a DefaultTreeModel, so construction passes.
		if ((model instanceof DefaultTreeModel) == false)
			throw new IllegalArgumentException("Tree model not an instance of DefaultTreeModel");

		super.setModel(model);

		// This override already runs during JTree construction. _treeModel has no initializer, so
		// the value stored then is kept.
		_treeModel = (DefaultTreeModel)model;
	}

	//--------------------------------------------------------------------------
}

// end of file
