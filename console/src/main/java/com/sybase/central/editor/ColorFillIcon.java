/*
 * A fixed-size Icon that paints a solid rectangle inside a border made of borderSize nested
 * one-pixel outlines. The fill area is worked out once in the constructor. Only the colors can
 * change afterwards, and a new color shows at the next paint.
 */
package com.sybase.central.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

// ColorFillIcon: draws a rectangle which optionally has a border


class ColorFillIcon implements Icon {

    ColorFillIcon(Color fillColor, int width, int height, int borderSize) {
        _fillColor = fillColor;
        _borderSize = borderSize;
        _width = width;
        _height = height;
        _borderColor = Color.black;
        // The fill is inset by the border on both sides; for example, width 14 with border 1 gives
        // a 12-pixel fill.
        _fillWidth = width - (2 * borderSize);
        _fillHeight = height - (2 * borderSize);
    }

    void setBorderColor(Color border) {
        _borderColor = border;
    }

    void setFillColor(Color fill) {
        _fillColor = fill;
    }

    Color getFillColor() {
        return _fillColor;
    }

    // ***************Icon Interfaces

    public int getIconWidth() {
        return _width;
    }

    public int getIconHeight() {
        return _height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color origColor = g.getColor();

        if (_borderSize > 0) {
            g.setColor(_borderColor);

            for (int curBorder = 0; curBorder < _borderSize; ++curBorder) {
                // Each pass draws one ring a pixel further in. drawRect covers width plus one
                // pixels, hence the minus one, so ring 0 of a 14-pixel icon spans x to x+13.
                g.drawRect(x + curBorder, y + curBorder, _width - (2 * curBorder) - 1, _height - (2 * curBorder) - 1);
            }
        }

        g.setColor(_fillColor);
        // The fill starts just inside the innermost ring.
        g.fillRect(x + _borderSize, y + _borderSize, _fillWidth, _fillHeight);

        // Restores the color because the Graphics object belongs to the component being painted.
        g.setColor(origColor);
    }

    private int _width;

    private int _height;

    private Color _fillColor;

    private Color _borderColor;

    private int _borderSize;

    private int _fillHeight;

    private int _fillWidth;
}
