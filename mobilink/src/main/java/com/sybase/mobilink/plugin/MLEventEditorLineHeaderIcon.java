/*
 * Paints one row's share of a vertical bracket in the line header, with a colored fill and black
 * edges. BEGIN draws the top cap in the lower half of a row, MIDDLE draws both sides over the full
 * row, and END draws the bottom cap in the upper half. Rows stacked in that order therefore join
 * into one closed bracket. The icon is sized from the header's current row height, so it follows
 * font changes, and setFillColor lets the owner recolor it after it is built.
 */
package com.sybase.mobilink.plugin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;

/**
 * Draws rectangles for the line header background.
 */
class MLEventEditorLineHeaderIcon implements Icon
{
    //##########################################################################
    // Types
    //##########################################################################
    
    static final byte BEGIN = 0;
    /**
     * Together with BEGIN, these are the only types paintIcon draws; an icon of any other type
     * leaves its row blank.
     */
    static final byte MIDDLE = 1;
    static final byte END = 2;
    
    //##########################################################################
    // Fields
    //##########################################################################
    
    private MLEventEditorLineHeader _lineHeader;
    private byte _type;
    private Color _fillColor;
    
    //##########################################################################
    // Constructors
    //##########################################################################
    
    MLEventEditorLineHeaderIcon(MLEventEditorLineHeader lineHeader, byte type, Color color)
    {
        _lineHeader = lineHeader;
        _type = type;
        _fillColor = color;
    }
    
    //##########################################################################
    // Methods
    //##########################################################################
    
    void destroy()
    {
        _lineHeader = null;
        _fillColor = null;
    }
    
    Color getFillColor()
    {
        return _fillColor;
    }
    
    void setFillColor(Color fillColor)
    {
        _fillColor = fillColor;
    }
    
    /**
     * @see Icon
     */
    public int getIconWidth()
    {
        // This is half the row height, rounded down by the shift; for example, a row height of 17
        // gives a width of 8.
        return _lineHeader.getRowHeight() >> 1;
    }
    
    /**
     * @see Icon
     */
    public int getIconHeight()
    {
        return _lineHeader.getRowHeight();
    }
    
    /**
     * {@inheritDoc}
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        final int iconWidth = getIconWidth();
        final int iconHeight = getIconHeight();
        // For a width of 8 and a height of 16, offset is 2, right is 6 and bottom is 8. The
        // bracket's sides then sit at x+2 and x+6, and caps are drawn at y+8.
        final int offset = iconWidth / 4;
        final int right = iconWidth * 3 / 4;
        final int bottom = iconHeight / 2;
        
        switch (_type) {
            case BEGIN:
                g.setColor(_fillColor);
                // A fill of bottom + 1 pixels reaches the row's lower edge when the height is odd.
                // For example, with a height of 17 the fill starts at y+8 and runs 9 pixels, to
                // y+17.
                g.fillRect(x + offset, y + bottom, right - offset, bottom + 1);
                g.setColor(SystemColor.BLACK);
                // The top line is closed, but both sides run to the full row height and leave the
                // bottom open, so the cap joins the MIDDLE or END row below it.
                g.drawLine(x + offset, y + bottom, x + right, y + bottom);
                g.drawLine(x + offset, y + bottom, x + offset, y + iconHeight);
                g.drawLine(x + right, y + bottom, x + right, y + iconHeight);
                break;
            case MIDDLE:
                g.setColor(_fillColor);
                g.fillRect(x + offset, y, right - offset, iconHeight);
                g.setColor(SystemColor.BLACK);
                g.drawLine(x + offset, y, x + offset, y + iconHeight);
                g.drawLine(x + right, y, x + right, y + iconHeight);
                break;
            case END:
                g.setColor(_fillColor);
                // Only the upper half is filled, down to the closing line drawn at the middle of
                // the row.
                g.fillRect(x + offset, y, right - offset, bottom);
                g.setColor(SystemColor.BLACK);
                g.drawLine(x + offset, y + bottom, x + right, y + bottom);
                g.drawLine(x + offset, y, x + offset, y + bottom);
                g.drawLine(x + right, y, x + right, y + bottom);
                break;
            default:
                // ignore
                break;
        }
    }
}
