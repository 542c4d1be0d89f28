package com.sybase.asa.QueryEditor;

import com.sybase.util.FontHelper;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Custom cell renderer for the query editor tree.
 */
class QueryEditorTreeCellRenderer
	extends DefaultTreeCellRenderer {

	QueryEditorTreeCellRenderer(QueryEditor f) {
		super();
		parentForm = f;
	}

	// - methods from DefaultTreeCellRenderer -------------------------------
  
	/**
	 * Get the custom appearance for the node being passed in to the tree
	 * cell renderer.
	 * 
	 * @param tree The tree being built
	 * 
	 * @param node The node being added to the tree
	 * 
	 * @param selected True if the node is currently selected in the tree.
	 * 
	 * @param expanded True if the branch is currently expanded.
	 * 
	 * @param isLeaf True if the node in the tree is a leaf node.
	 * 
	 * @param row The row of the node in the tree.
	 * 
	 * @param hasFocus If the tree has the focus this is true.
	 * 
	 * @return The component for this cell.
	 */
	public Component getTreeCellRendererComponent(
		JTree tree,
		Object node,
		boolean selected,
		boolean expanded,
		boolean isLeaf,
		int row,
		boolean hasFocus) {
		super.getTreeCellRendererComponent(
			tree,
			node,
			selected,
			expanded,
			isLeaf,
			row,
			hasFocus);

		// Primary-key nodes get their icon before the column check below, which can still replace
		// it if the user object is a ColumnModel.
		if (node instanceof QueryEditorMutableTreeNode
			&& ((QueryEditorMutableTreeNode)node).isPrimaryKey()) {
			this.setDisabledIcon(QueryEditor.PRIMARY_KEY_ICON);
			this.setIcon(QueryEditor.PRIMARY_KEY_ICON);
		} else if (!isLeaf && node != null && node.toString() != null) {
			// this is a table node - see if it's a subselect
			TableModel table =
				parentForm._model.getTableFromAlias(node.toString());
			if (table != null) {
				// A full name starting with "(" marks a derived table, so it is shown with the
				// query icon.
				if (table.getFullName().startsWith("(")) {
					this.setIcon(QueryEditor.QUERY_EDITOR_ICON);
				}
			}
		}
		
		// The cast assumes every node is a DefaultMutableTreeNode; any other node type throws
		// ClassCastException here.
		if (((DefaultMutableTreeNode)node).getUserObject() instanceof ColumnModel) {
			ColumnModel cm = (ColumnModel)((DefaultMutableTreeNode)node).getUserObject();
			if (cm.isComputed()) {
				this.setIcon(QueryEditor.COMPUTED_ICON);
			} else {
				this.setIcon(QueryEditor.COLUMN_ICON);
			}
			// An empty alias falls back to the column name.
			if (cm.getAlias().length() > 0) {
				this.setText(cm.getAlias());
			} else {
				this.setText(cm.getName());
			}
		} else {
			this.setText(node.toString());
		}

		String thisString = getText();
		if (thisString != null && thisString.length() > 0) {
			// The first font seen is kept so later rows fall back to it instead of a font
			// FontHelper substituted for an earlier row.
			if (_defaultFont == null) {
				_defaultFont = getFont();
			}
			// canDisplayUpTo returns -1 when every character has a glyph in the font.
			if (_defaultFont.canDisplayUpTo(thisString) == -1) {
				// entire string can be displayed using the current font - just set it
				setFont(_defaultFont);
			} else {
				FontHelper.setFontForString(this, _defaultFont, thisString);
			}
		}

		return this;
	}

	/**
	 * Drops the back reference so the editor can be collected once the tree is gone.
	 */
	void destroy() {
		parentForm = null;
		removeNotify();
	}

	// - member variables ---------------------------------------------------

	// - needed to get the model
	private QueryEditor parentForm = null;
	private Font _defaultFont = null; // holds a reference to the default font
}
