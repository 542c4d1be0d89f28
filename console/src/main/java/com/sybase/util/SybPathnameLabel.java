package com.sybase.util;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * The <code>SybPathnameLabel</code> shrinks its pathname text to the
 * available width when the whole pathname doesn't fit.
 */
public class SybPathnameLabel extends SybLimitedWidthLabel
{
    public SybPathnameLabel()
    {
        // Integer.MAX_VALUE places no practical limit on the number of lines.
        super(Integer.MAX_VALUE);
    }

    public SybPathnameLabel(String text)
    {
        super(text, Integer.MAX_VALUE);
    }

    public SybPathnameLabel(String text, int maxLineCount)
    {
        super(text, maxLineCount);
    }

    /**
     * Returns the full pathname even if text is truncated if pathname too long.
     * 
     * @see #getText
     */
    public String getFullText()
    {
        return super.getText();
    }
    
    /**
     * Shrink text if not enough space to fit pathname by removing directories
     * at the middle of the pathname.
     * 
     * @see #getFullText
     */
    public String getText()
    {
        String text = super.getText();
        int width = this.getWidth();
        Insets insets = this.getInsets();
        if (insets != null)
        {
            // Removes the border insets and, when the icon sits beside the text, the icon width
            // plus the gap.
            width -= insets.left + insets.right;
        }
        Icon labelIcon = this.getIcon();
        if ((labelIcon != null) && (this.getHorizontalTextPosition() != SwingConstants.CENTER))
        {
            width -= labelIcon.getIconWidth() + this.getIconTextGap();
        }
        return UIUtils.shrinkPathnameToWidth(text, this.getFontMetrics(this.getFont()), width);
    }
}
