/*
 * Paints a 9-pixel-square boxed minus sign. The square is filled with the component's background,
 * or white when there is none, then outlined in the inactive-text system color and crossed by a
 * horizontal bar in the window-text color.
 */
package com.sybase.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;

/** 
 * Icon used in a JTree as the expanded node indicator (a boxed minus sign).
 */
class ExpandedTreeIcon implements Icon {

    protected static final int HALF_SIZE = 4;
    /**
     * 2 * 4 + 1 = 9, an odd size that gives the minus bar an exact centre row and column.
     */
    protected static final int SIZE = 2 * HALF_SIZE + 1;

    public void paintIcon(Component c, Graphics g, int x, int y) {
        c.getBackground();
        Color color = c.getBackground();
        if (color != null)
            g.setColor(color);
        else
            g.setColor(Color.white);
        g.fillRect(x, y, SIZE - 1, SIZE - 1);
        g.setColor(SystemColor.textInactiveText);
        g.drawRect(x, y, SIZE - 1, SIZE - 1);
        g.setColor(SystemColor.windowText);
        // Spans columns x+2 to x+6 on row y+4, a 5-pixel bar centred at x+4 that leaves a 1-pixel
        // gap inside the border on each side.
        g.drawLine(x + 2, y + HALF_SIZE, x + 2 * HALF_SIZE - 2, y + HALF_SIZE);
    }

    public int getIconWidth() {
        return SIZE;
    }

    public int getIconHeight() {
        return SIZE;
    }
}
