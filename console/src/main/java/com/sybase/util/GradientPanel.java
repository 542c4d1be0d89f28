/*
 * A panel that fills its whole area with a vertical linear gradient, from the first colour at the
 * top edge to the second at the bottom.
 */
package com.sybase.util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JPanel;

class GradientPanel extends JPanel
{
    private Color _c1;
    private Color _c2;
    
    GradientPanel(Color c1, Color c2)
    {
        super();
        _c1 = c1;
        _c2 = c2;
    }

    public void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;
        final int X_SIZE = getWidth();
        final int Y_SIZE = getHeight();
        
        // Both points have x = 0, so the colour changes only with y; on a panel 200 pixels tall,
        // the row at y = 100 is halfway between the two colours.
        GradientPaint gp = new GradientPaint(0, 0, _c1, 0, Y_SIZE, _c2);
        g2d.setPaint(gp);
        g2d.fill(new Rectangle(0, 0, X_SIZE, Y_SIZE));
    }
}
