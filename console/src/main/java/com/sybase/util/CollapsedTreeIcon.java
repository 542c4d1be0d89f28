/*
 * Paints the ExpandedTreeIcon glyph, then adds a vertical line at x+4 from y+2 to y+6.
 */
package com.sybase.util;

import java.awt.Component;
import java.awt.Graphics;

class CollapsedTreeIcon extends ExpandedTreeIcon
{
   @Override
   public void paintIcon(Component c, Graphics g, int x, int y)
   {
      super.paintIcon(c, g, x, y);

      g.drawLine(x+4, y+2, x+4, y+6);
   }
}
