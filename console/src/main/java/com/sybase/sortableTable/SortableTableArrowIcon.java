/*
 * Draws a triangular sort arrow, pointing up for ascending and down for descending, sized from the
 * current font's ascent. Two shared instances serve every header, and a flag read once at class
 * load picks either a filled triangle or a two-tone outline.
 */
package com.sybase.sortableTable;

import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;

public class SortableTableArrowIcon
            implements Icon {
    public static final SortableTableArrowIcon ICON_ASCENDING = new SortableTableArrowIcon(true);
    public static final SortableTableArrowIcon ICON_DESCENDING = new SortableTableArrowIcon(false);
    /**
     * Read once when the class loads, so a later change to the setting does not alter painting.
     */
    private static final boolean SOLID_ARROW = UIUtils.shouldDrawSolidSortArrow();

    private boolean _ascending;
    /**
     * Starts at 10 and is overwritten by each paint, so the size reported before the first paint
     * can differ, and the shared instances carry the last painted size.
     */
    private int _widthAndHeight = 10;
    private static final int POINTS = 3;

    SortableTableArrowIcon(boolean ascending) {
        this._ascending = ascending;
    }

    @Override
    public int getIconWidth() {
        return _widthAndHeight;
    }

    @Override
    public int getIconHeight() {
        return _widthAndHeight;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int[] sx = new int[POINTS];
        int[] sy = new int[POINTS];

        final FontMetrics fontMetrics = g.getFontMetrics();
        // Example: an ascent of 12 gives Scale 10, a 10-pixel arrow.
        final int Scale = fontMetrics.getAscent() - 2;
        _widthAndHeight = Scale;
        if (_ascending) {
            // Apex at top centre, base along the bottom; with x=0, y=0, Scale=10 the points are
            // (5,0), (0,10), (10,10).
            sx[0] = x + Scale / 2;
            sy[0] = y;
            sx[1] = x;
            sy[1] = y + Scale;
            sx[2] = x + Scale;
            sy[2] = y + Scale;
            if (SOLID_ARROW) {
                g.setColor(SystemColor.controlShadow);
                g.fillPolygon(sx, sy, POINTS);
            } else {
                g.setColor(SystemColor.controlDkShadow);
                // The left edge is dark and the other two light; the descending branch swaps these
                // colours.
                g.drawLine(sx[0], sy[0], sx[1], sy[1]);
                g.setColor(SystemColor.controlLtHighlight);
                g.drawLine(sx[1], sy[1], sx[2], sy[2]);
                g.drawLine(sx[2], sy[2], sx[0], sy[0]);
            }
        } else {
            // Apex at the bottom, base one pixel below y; with Scale=10 the points are (5,10),
            // (10,1), (1,1).
            sx[0] = x + 1 + (Scale - 1) / 2;
            sy[0] = y + Scale;
            sx[1] = x + Scale;
            sy[1] = y + 1;
            sx[2] = x + 1;
            sy[2] = y + 1;
            if (SOLID_ARROW) {
                g.setColor(SystemColor.controlShadow);
                g.fillPolygon(sx, sy, POINTS);
            } else {
                g.setColor(SystemColor.controlLtHighlight);
                g.drawLine(sx[0], sy[0], sx[1], sy[1]);
                g.setColor(SystemColor.controlDkShadow);
                g.drawLine(sx[1], sy[1], sx[2], sy[2]);
                g.drawLine(sx[2], sy[2], sx[0], sy[0]);
            }
        }
    }
}
