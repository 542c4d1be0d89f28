/*
 * Renders a cell as DefaultTableCellRenderer does and sets the cell's tool tip to the value's
 * string form. A null value or an empty string clears the tip, so no blank tip appears.
 */
package com.sybase.dbdiagram;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A DefaultTableCellRenderer that display the table cell tool tip.
 */

class ToolTipCellRenderer extends DefaultTableCellRenderer {

    public ToolTipCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

        if (cell instanceof JComponent) {
            // The renderer component is reused across cells, so the tip must be set or cleared on
            // every call.
            if (value == null) {
                ((JComponent) cell).setToolTipText(null);
            } else {
                String s = value.toString();
                if (s.equals("")) {
                    ((JComponent) cell).setToolTipText(null);
                } else {
                    ((JComponent) cell).setToolTipText(s);
                }
            }
        }

        return cell;
    }
}
