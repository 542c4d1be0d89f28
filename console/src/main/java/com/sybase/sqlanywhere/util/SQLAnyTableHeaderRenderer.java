/*
 * Renders sortable-table column headers, adding a tooltip from the owning SQLAnyTable and a
 * horizontal alignment that is either fixed at construction or chosen from the column class. The
 * base SortableTableHeaderRenderer builds the header component, and this class only adjusts it.
 */
package com.sybase.sqlanywhere.util;

import com.sybase.sortableTable.SortableTableHeaderRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class SQLAnyTableHeaderRenderer extends SortableTableHeaderRenderer {
	private SQLAnyTable _table;
	private int _alignment;

	//--------------------------------------------------------------------------

	public SQLAnyTableHeaderRenderer(SQLAnyTable table) {
		super(table);

		_table = table;
		// A value of -1 means no fixed alignment was given, so each column's alignment is chosen
		// from its class at render time.
		_alignment = -1;
	}

	public SQLAnyTableHeaderRenderer(SQLAnyTable table, int alignment) {
		super(table, alignment);

		_table = table;
		_alignment = alignment;
	}

	//--------------------------------------------------------------------------

	public void destroy() {
		_table = null;
	}

	//--------------------------------------------------------------------------

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The cast assumes the base renderer returns a DefaultTableCellRenderer; any other
		// component type would throw ClassCastException.
		DefaultTableCellRenderer c = (DefaultTableCellRenderer)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		//
		// Set the tooltip
		//

		String tt = _table.getColumnToolTip(column);

		// A missing or empty tooltip falls back to the column name, so every header shows some
		// tooltip.
		if ((tt == null) || (tt.length() == 0))
			tt = table.getColumnName(column);

		c.setToolTipText(tt);

		//
		// Set the alignment
		//

		int align;

		if (_alignment == -1) {
			Class columnClass = table.getColumnClass(column);

			// For example, an Integer column aligns right, a Boolean or Icon column is centered,
			// and a String column aligns left.
			if (Number.class.isAssignableFrom(columnClass))
				align = SwingConstants.RIGHT;
			else if (Boolean.class.isAssignableFrom(columnClass) || Icon.class.isAssignableFrom(columnClass))
				align = SwingConstants.CENTER;
			else
				align = SwingConstants.LEFT;
		} else 
			align = _alignment;

		c.setHorizontalAlignment(align);

		return c;
	}

	//--------------------------------------------------------------------------
}

// end of file
