/*
 * Renders a table cell as its superclass does, then shortens long text to fit. When the cell is a
 * JLabel whose text plus icon is wider than the cell less the label's insets, UIUtils shrinks the
 * text as a pathname into the space left. The superclass sets the tool tip from the cell value
 * first, so the tip still shows the full path.
 */
package com.sybase.dbdiagram;

import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * A DefaultTableCellRenderer that truncates long Pathnames to the width of the
 * column.
 */
class PathnameCellRenderer extends ToolTipCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

        if (cell instanceof JLabel) {
            // Shrink the pathname to fit the column width.
            JLabel label = (JLabel) cell;
            FontMetrics metrics = label.getFontMetrics(label.getFont());
            String fullPath = label.getText();
            int fullWidth = SwingUtilities.computeStringWidth(metrics, fullPath);
            int iconWidth;

            if (label.getIcon() == null) {
                iconWidth = 0;
            } else {
                // An icon takes its own width plus the gap before the text.
                iconWidth = label.getIcon().getIconWidth()
                        + label.getIconTextGap();
            }

            // Passing false leaves the intercell spacing out of the width.
            int columnWidth = table.getCellRect(row, column, false).width;
            Insets i = label.getInsets();

            if (i != null) {
                columnWidth -= (i.left + i.right);
            }

            // Example: a 300-pixel path in a 200-pixel cell with a 16-pixel icon and a 4-pixel gap
            // is shrunk to 180 pixels.
            if ((fullWidth + iconWidth) > columnWidth) {
                label.setText(UIUtils.shrinkPathnameToWidth(fullPath, metrics,
                        (columnWidth - iconWidth), false));
            }
        }

        return cell;
    }
}
