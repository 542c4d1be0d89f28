package com.sybase.dbdiagram.printing;

import java.awt.Color;
import java.awt.Graphics;

public class PrintingLine extends PrintingComponent
{
	private final static Color DEFAULT_COLOR = Color.BLACK;
	private Color _color;
	private int _x2;
	private int _y2;
	private boolean _rising;

	/**
	 * The points are normalized so that (_x, _y) is the top-left corner of the line's bounds.
	 * 
	 * @param x1 x-coord of first point
	 * @param y1 y-coord of first point
	 * @param x2 x-coord of second point
	 * @param y2 y-coord of second point
	 */

	public PrintingLine(int x1, int y1, int x2, int y2)
	{
	    super();

		_color = DEFAULT_COLOR;
		// Each axis is sorted independently; _rising records a line from bottom-left to top-right
		// so that the correct diagonal is printed.
		_rising = (x1 < x2 && y1 > y2) || (x1 > x2 && y1 < y2);
		if(x1 <= x2)
		{
		    _x = x1;
		    _x2 = x2;
		}
		else
		{
		    _x = x2;
		    _x2 = x1;
		}

		if(y1 <= y2)
		{
		    _y = y1;
		    _y2 = y2;
		}
		else
		{
		    _y = y2;
		    _y2 = y1;
		}
	}
	/**
     * get the height of the component.
     * (should ideally be defined in each specialized component)
     * 
     */

	public int getHeight()
	{
		// Sizes are inclusive of both end pixels: a line from y 5 to y 5 is 1 tall.
		return _y2 - _y + 1;
	}

	/**
	 * get the width of the component.
	 * (should ideally be defined in each specialized component)
	 * 
	 */

	public int getWidth()
	{
		return _x2 - _x + 1;
	}

	/**
	 * print the component.
	 */

	public void print(Graphics graphics)
	{
		graphics.setColor(_color);
		if(_rising)
			graphics.drawLine(_x, _y2, _x2, _y);
		else
			graphics.drawLine(_x, _y, _x2, _y2);
	}
}
