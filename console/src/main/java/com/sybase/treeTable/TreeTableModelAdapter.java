package com.sybase.treeTable;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Shows a tree table model as a table: the rows are the tree's visible rows. The table is told
 * of a change when the tree expands or collapses, or when the tree model changes.
 */
public class TreeTableModelAdapter extends AbstractTableModel {

	private final JTree _tree;

	private final TreeTableModel _treeTableModel;

	public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
		_tree = tree;
		_treeTableModel = treeTableModel;

		// Expanding or collapsing changes which rows the tree shows, and so every row index of the
		// table.
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				fireTableDataChanged();
			}

			public void treeCollapsed(TreeExpansionEvent event) {
				fireTableDataChanged();
			}
		});

		// The tree updates its rows on the same events; the table is told afterwards.
		treeTableModel.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}

			public void treeNodesInserted(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}

			public void treeNodesRemoved(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}

			public void treeStructureChanged(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}
		});
	}

	public int getColumnCount() {
		return _treeTableModel.getColumnCount();
	}

	public String getColumnName(int column) {
		return _treeTableModel.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return _treeTableModel.getColumnClass(column);
	}

	/**
	 * The visible row count of the tree, which changes with each expansion or collapse.
	 */
	public int getRowCount() {
		return _tree.getRowCount();
	}

	/** The tree node shown in the row, or null. */
	protected Object nodeForRow(int row) {
		// A row outside the tree's range gives a null path, so the model is then asked about a
		// null node.
		TreePath path = _tree.getPathForRow(row);
		return path != null ? path.getLastPathComponent() : null;
	}

	public Object getValueAt(int row, int column) {
		return _treeTableModel.getValueAt(nodeForRow(row), column);
	}

	public boolean isCellEditable(int row, int column) {
		return _treeTableModel.isCellEditable(nodeForRow(row), column);
	}

	public void setValueAt(Object value, int row, int column) {
		_treeTableModel.setValueAt(value, nodeForRow(row), column);
	}

	/**
	 * Posted to the event queue so the table is told only after the tree has handled the same
	 * model event. Fired at once, the table could ask for rows the tree has not updated yet.
	 */
	protected void delayedFireTableDataChanged() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
	}
}
