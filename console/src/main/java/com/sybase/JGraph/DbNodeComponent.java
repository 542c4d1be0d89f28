package com.sybase.JGraph;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * An instance of <code>NodeComponent</code> which designed to
 * work with nodes which hold <code>DbTableProperties</code> user objects.
 * This is a component that renderers database tables on the graph like
 * most database entity diagrams.
 */
public class DbNodeComponent extends AbstractJTableNodeComponent {
	
	/**
	 * Create a new database node component with a given associated node.
	 * @param associatedNode the node which is attached to this node component.
	 */
	public DbNodeComponent(Node associatedNode) {
		super(associatedNode);
		
		// The node's user object must be a DbTableProperties; a null node fails here.
		setToolTipText(((DbTableProperties)associatedNode.getUserObject()).getToolTipString());
		label.setText(((DbTableProperties)associatedNode.getUserObject()).getName());
		DbColumnProperties[] cells = ((DbTableProperties)associatedNode.getUserObject()).getDbColumnProperties();
		
		// Needs to contruct a table model based on db properties.
		if(cells != null) {
			// Two columns: the first holds the DbColumnProperties object so the renderer can read
			// its key flag, and the second holds the type string.
			DefaultTableModel dtm = new DefaultTableModel(cells.length, 2) {
					// Doesn't make the cell editable.
					public boolean isCellEditable(int row, int col) {
						return false;
					}
				};
			
			for(int i = 0; i < cells.length; i++) {
				dtm.setValueAt(cells[i], i, 0);
				dtm.setValueAt(cells[i].getType(), i, 1);
			}
		
			table.setModel(dtm);
			// The renderer is set after setModel(), because replacing the model can rebuild the
			// column model and drop an earlier renderer.
			table.getColumnModel().getColumn(0).setCellRenderer(new PKeyCellRenderer());
		}
		
		// This runs even without columns, so the widths are always recalculated.
		setFullJTableColumnWidths();
	}


	/**
	 * An instance of <code>DefaultTableCellRenderer</code> which has special
	 * handling for the columns names of a database table.  This renderer will
	 * paint an icon interpreted to denote whether the column is in the primary
	 * key.
	 */
	static final class PKeyCellRenderer extends DefaultTableCellRenderer {
		
		/**
		 * Override the <code>getCellRendererComponent()<code> method to return
		 * a preset label. The appearance of the label will be changed depending
		 * on the value
		 * @param table returns labels for rendering cells.
		 * @param value the value to assign to the cell at[row, colum].
		 * @param row the row of the cell to render.
		 * @param colum the selected cell to render.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Values that are not DbColumnProperties keep the superclass text, and the icon is
			// left as before.
			if(value != null && value instanceof DbColumnProperties) {
				DbColumnProperties dcp = (DbColumnProperties)value;
				if(((DbColumnProperties)value).isInPrimaryKey()) {
					setIcon(JGraphImageLoader.getImageIcon("pkey", JGraphImageLoader.TYPE_PUSH_BUTTON));
				} else {
					// The icon is cleared explicitly because this single renderer component is
					// reused for every row.
					setIcon(null);
				}
				
				setText(dcp.getName());
			}
			
			return this;
		}
	}
}
