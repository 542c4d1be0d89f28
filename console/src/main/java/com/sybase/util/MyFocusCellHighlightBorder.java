package com.sybase.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class used on all the table renderers which need a line border
 * to indicate the current selected (focus) cells.  It draws a 1-pixel
 * dotted rectangle around the cell whose dots alternate between two colors.
 */
class MyFocusCellHighlightBorder extends LineBorder
{
	MyFocusCellHighlightBorder()
	{
		super(SystemColor.windowText);
	}


	/**
	 * Draws a one-pixel dotted outline that stays visible on any background by using inverted
	 * colors.
	 */
	public void paintBorder(Component c, Graphics g, int x, int y,
		int width, int height)
	{
		boolean rowInTableIsSelected = false;
		Color oldColor = g.getColor();

		// If the table cell renderer is being used, then the cell counts as
		// selected when its background is the table's selection background.
		Color selColor, nonselColor;
		if(c instanceof DefaultTableCellRenderer) {
			JTable table = (JTable)
				SwingUtilities.getAncestorOfClass(JTable.class, c);
			if(table != null) {
				selColor = table.getSelectionBackground();
				// This compares by reference: a renderer background equal in value to the
				// selection background but a different object counts as not selected.
				if(selColor != null && selColor == c.getBackground())
					rowInTableIsSelected = true;
			}
		}


		// The first color is the inverted foreground color, or the window
		// text color if the row is selected
		if(!rowInTableIsSelected) {
			int rgb = c.getForeground().getRGB();
			// ~rgb also inverts the alpha, so an opaque foreground gives a fully transparent
			// color.
			nonselColor = new Color(~rgb);
		}
		else {
			nonselColor = SystemColor.windowText;
		}

		// The second color is the inverted background color
		int rgb = c.getBackground().getRGB();
		selColor = new Color(~rgb);
			

		//
		// Now do the actual painting
		//

		// Paint every other pixel of the top and bottom edges in each color
		g.setColor(nonselColor);
		// The even offsets get one color and the odd offsets fill the gaps with the other; with
		// width 5, offsets 0, 2 and 4 and then 1 and 3 are drawn.
		for(int i = x; i < x+width; i += 2) {
			g.fillRect(i, y, 1, 1);
			g.fillRect(i, y+height-1, 1, 1);
		}

		g.setColor(selColor);
		for(int i = x+1; i < x+width; i += 2) {
			g.fillRect(i, y, 1, 1);
			g.fillRect(i, y+height-1, 1, 1);
		}
	

		// Same for the left and right edges
		g.setColor(nonselColor);
		for(int i = y; i < y+height; i += 2) {
			g.fillRect(x, i, 1, 1);
			g.fillRect(x+width-1, i, 1, 1);
		}

		g.setColor(selColor);
		for(int i = y+1; i < y+height; i += 2) {
			g.fillRect(x, i, 1, 1);
			g.fillRect(x+width-1, i, 1, 1);
		}

		// The caller's color is restored because the Graphics object is shared with later
		// painting.
		g.setColor(oldColor);
	}
}
