/*
 * A table header whose tool tip is the name of the column under the mouse, found by testing each
 * header rectangle in turn. It returns null when the point lies over no column or there is no
 * column model.
 */
package com.sybase.dbdiagram;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class ToolTipTableHeader extends JTableHeader {
    public ToolTipTableHeader(TableColumnModel tc) {
        super(tc);
    }

    public String getToolTipText(MouseEvent e) {
        String hoverText = null;

        TableColumnModel model = getColumnModel();

        if (model != null) {
            Point p = e.getPoint();
            int columnCount = model.getColumnCount();

            for (int i = 0; i < columnCount; i++) {
                Rectangle columnHeaderBounds = getHeaderRect(i);

                if (columnHeaderBounds.contains(p)) {
                    // The index is a view index, so the name matches the column shown at that
                    // position.
                    hoverText = getTable().getColumnName(i);

                    break;
                }
            }
        }

        return hoverText;
    }
}
