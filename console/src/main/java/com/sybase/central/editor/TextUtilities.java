/*
 * Measures the on-screen width of a text segment and maps a horizontal pixel position back to a
 * character offset within it. Both methods lay characters on a grid whose cell is the width of
 * 'm'. Tabs jump to the next tab stop, or advance one cell when no expander is given. Any other
 * character is rounded to a whole number of cells, so the offset lookup agrees with the width
 * calculation.
 */
package com.sybase.central.editor;

import java.awt.FontMetrics;

import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

abstract class TextUtilities {
   static final int getTabbedTextWidth(Segment segment, FontMetrics metrics,
      int x, TabExpander expander, int startOffset) {
      int nextX = x;
      char[] segmentArray = segment.array;
      int segmentOffset = segment.offset;
      int end = segment.offset + segment.count;
      // The width of 'm' is the grid cell that every non-tab character width is snapped to.
      int spaceAddon = metrics.charWidth('m');

      for (int i = segmentOffset; i < end; ++i) {
         char c = segmentArray[i];
         if (c == '\t') {
            if (expander != null) {
               // The tab's document position is startOffset plus the character's index within the
               // segment.
               nextX = (int) expander.nextTabStop(nextX, startOffset + i
                  - segmentOffset);
            }
            else {
               // With no expander, a tab simply occupies one grid cell.
               nextX += spaceAddon;
            }
         }
         else if (c == '\n') {
            // a newline adds no width
         }
         else {
            int w = metrics.charWidth(c);
            if (w == spaceAddon) {
               nextX += w;
            }
            else {
               // Rounds to the nearest multiple of the cell width; with a cell of 8, width 5 gives
               // (5+4)/8=1 cell (8), width 3 gives 0, and width 12 gives 16.
               nextX += ((w + (spaceAddon / 2)) / spaceAddon) * spaceAddon;
            }
         }
      }
      // The result is a width relative to x, not an absolute coordinate.
      return nextX - x;
   }

   static final int getTabbedTextOffset(Segment segment, FontMetrics metrics,
      int x, int targetX, TabExpander expander, int startOffset) {
      // The public form always rounds to the nearer character boundary.
      return getTabbedTextOffset(segment, metrics, x, targetX, expander,
         startOffset, true);
   }

   private static final int getTabbedTextOffset(Segment segment,
      FontMetrics metrics, int x, int targetX, TabExpander expander,
      int startOffset, boolean round) {
      // A target at or left of the starting x maps to the first offset.
      if (x >= targetX) {
         return 0;
      }
      int currentX = x;
      int oldX = currentX;
      char[] segmentArray = segment.array;
      int segmentOffset = segment.offset;
      int segmentCount = segment.count;

      int end = segment.offset + segment.count;
      int spaceAddon = metrics.charWidth('m');
      for (int i = segment.offset; i < end; ++i) {
         if (segmentArray[i] == '\t') {
            if (expander != null) {
               currentX = (int) expander.nextTabStop(currentX, startOffset + i
                  - segmentOffset);
            }
            else {
               currentX += spaceAddon;
            }
         }
         else {
            int charWidth = metrics.charWidth(segmentArray[i]);
            if (spaceAddon == charWidth) {
               currentX += charWidth;
            }
            else {
               currentX += ((charWidth + (spaceAddon / 2)) / spaceAddon)
                  * spaceAddon;
            }
         }

         // Since oldX equals currentX, a character that snaps to zero width never matches.
         if (targetX >= oldX && targetX < currentX) {
            // Past or at the midpoint of the character's span, the caret goes after it; with
            // oldX=0, currentX=8 and targetX=4, 4>=4 gives offset i+1.
            if (round && targetX - oldX >= currentX - targetX) {
               return (i + 1 - segmentOffset);
            }
            else {
               return (i - segmentOffset);
            }
         }

         oldX = currentX;
      }

      // A target beyond the end of the text maps to the segment length.
      return segmentCount;
   }
}
