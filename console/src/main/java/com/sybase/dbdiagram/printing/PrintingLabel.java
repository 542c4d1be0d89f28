package com.sybase.dbdiagram.printing;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Printing component that draws a line of text, optionally with an icon
 * next to it.
*/

public class PrintingLabel extends PrintingComponent
{
	private int _actualWidth;
	private int _actualHeight;
	private Color _color;
	private int _contentHeight;
	private int _contentWidth;
	private Font _font;
	private FontMetrics _fm;
	private String _text;
	private int _minHeight;
	private int _minWidth;
	private ImageIcon _icon;
	private int _iconGap;
	private boolean _isSimple;
	
	/**
	 * This is a super simple PrintingLabel -- just draws
	 * the text.
	 * 
	 * @param text text displayed on the label
	 * @param font the font object
	 * @param fm the font metrics (for performace)
	 * @param color color of the text
	 */

	public PrintingLabel(String text, Font font, FontMetrics fm, Color color)
	{
	    // The chained constructor ends by clearing _isSimple, so the flag must be set again here,
	    // after it returns.
	    this(text, font, fm, color, null, 0);
	    _isSimple = true;
	}

	/**
	 * @param text text displayed on the label
	 * @param font the font object
	 * @param fm the font metrics (for performace)
	 * @param color color of the text
	 * @param icon icon to show next to the text
	 * @param iconGap gap between icon and text, in pixels
	 */

	public PrintingLabel(String text, Font font, FontMetrics fm, Color color,
	        ImageIcon icon, int iconGap)
	{
	    this(text, font, fm, color, icon, iconGap, 0, 0);
	}

	/**
	 * This is a more complete printing label.  An icon can be
	 * displayed next to the text, as well as text.
	 * 
	 * @param text text displayed on the label
	 * @param font the font object
	 * @param fm the font metrics (for performace)
	 * @param color color of the text
	 * @param icon icon to show next to the text
	 * @param iconGap gap between icon and text, in pixels
	 * @param forcedWidth minimum width
	 * @param forcedHeight minimum height
	 */

	public PrintingLabel(String text, Font font, FontMetrics fm, Color color,
	        ImageIcon icon, int iconGap, int forcedWidth, int forcedHeight)
	{
		super();
		
		_actualWidth = 0;
		_actualHeight = 0;
		_font = font;
		_fm = fm;
		_color = color;
		_icon = icon;
		_iconGap = iconGap;
		_minWidth = forcedWidth;
		_minHeight = forcedHeight;

		// setText computes the width here; _parent is still null, so no width notification is sent
		// from the constructor.
		setText(text);
		
		// Repeats setText's width calculation because the height is also needed and setText does
		// not compute it.
		_contentWidth = SwingUtilities.computeStringWidth(_fm, _text);
		_contentHeight = _fm.getHeight();
		if (_icon != null)
		{
		    // Example: text 40 wide, icon 16x20, gap 4 gives a content width of 60 and a height of
		    // max(font height, 20).
		    _contentWidth += _icon.getIconWidth() + _iconGap;
		    _contentHeight = Math.max(_contentHeight, _icon.getIconHeight());
		}
		
		// The forced sizes are only minimums; content larger than them still widens or heights the
		// label.
		_actualWidth = Math.max(_contentWidth, _minWidth);
		_actualHeight = Math.max(_contentHeight, _minHeight);
		
		_isSimple = false;
	}

    /**
     * Release the references held by this label.
     * 
     */
    
	public void releaseResources()
	{
	    _color = null;
	    _font = null;
	    _icon = null;
	    _text = null;
		
		super.releaseResources();
	}

	/**
	 * get the FontMetrics associated with this label.
	 * 
	 * @return the font metrics of this text.
	 */
	
	public FontMetrics getFontMetrics()
	{
	    return _fm;
	}
	
	/**
     * get the height of the component.
     * (should ideally be defined in each specialized component)
	 * 
	 */

	public int getHeight()
	{
		return _actualHeight;
	}

	/**
	 * getText
	 * 
	 * @return this label's text.
	 */
    
	public String getText()
	{
		return _text;
	}
	
	/**
	 * get the width of the component.
	 * (should ideally be defined in each specialized component)
	 * 
	 */

	public int getWidth()
	{
		return _actualWidth;
	}
	
	/**
	 * print the component.
	 */

	public void print(Graphics graphics)
	{
		graphics.setColor(_color);
		graphics.setFont(_font);

		if (_isSimple)
		{
			// The simple form uses the full font height as the baseline offset, not the centring
			// done below.
			graphics.drawString(_text, _x, _y + _contentHeight);
		}
		else
		{
			int x = _x;
			// The font point size stands in for the ascent; the remaining height is split evenly
			// so the text sits vertically centred.
			int y = _y + _font.getSize();
			int h = Math.max(_minHeight, _contentHeight);

			// Example: h 30, font size 12 gives y = _y + 12 + 9.
			int diffH = h - _font.getSize();
			if(diffH >= 0)
			    y += diffH / 2;
			
			if (_icon != null)
			{
				// An icon taller than the label area is drawn from the top instead of being
				// centred with a negative offset.
				diffH = h - _icon.getIconHeight();
				if(diffH >= 0)
				{
				    graphics.drawImage(_icon.getImage(), _x, _y + diffH / 2, null);
				}
				else
				{
					graphics.drawImage(_icon.getImage(), _x, _y, null);
				}
				x += _icon.getIconWidth() + _iconGap;
			}
			graphics.drawString(_text, x, y);
		}
	}

	/**
	 * change the text (and recalc the width)
	 * also trigger the "width changed" handling
	 * 
	 * @param text new text to display
	 */

	public void setText(String text)
	{
		_text = text;
		// Only the width is recomputed; the height keeps its constructor value even if the new
		// text or font would need more.
		_contentWidth = SwingUtilities.computeStringWidth(_fm, _text);
		if (_icon != null)
		    _contentWidth += _icon.getIconWidth() + _iconGap;
		
		int oldActualWidth = _actualWidth; 
		_actualWidth = Math.max(_contentWidth, _minWidth);

		// Only the width is reported; the height is never reported through childHeightChanged from
		// here.
		if(_parent != null)
			_parent.childWidthChanged(this, oldActualWidth, _actualWidth);
	}
}
