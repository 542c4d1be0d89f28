package com.sybase.dbdiagram.printing;

import java.awt.Graphics;

/**
 * Base class of the components placed in a PrintingPanel.
 * Coordinates are relative to the PrintingPanel containing the component,
 * and the parent is notified whenever the position changes.
*/
public abstract class PrintingComponent
{
	/**
	 * Set by PrintingPanel.childAdded; stays null for a component that was never added, and then
	 * position changes notify no one.
	 */
	protected PrintingPanel _parent;
	protected int _x;
	protected int _y;

	public PrintingComponent()
	{
		_parent = null;
		_x = 0;
		_y = 0;
	}

	/**
	 * get the height of the component.
	 * (should ideally be defined in each specialized component)
	 * 
	 */

	abstract public int getHeight();

	/**
	 * get the parent of this component.
	 * 
	 * @return the parent panel, or null
	 */

	protected PrintingPanel getParent()
	{
		return _parent;
	}

	/**
	 * get x-coord of this component
	 * 
	 * @return x
	 */

	public int getX()
	{
		return _x;
	}

	/**
	 * get y-coord of this component
	 * 
	 * @return y
	 */

	public int getY()
	{
		return _y;
	}

	/**
	 * get the width of the component.
	 * (should ideally be defined in each specialized component)
	 * 
	 */

	abstract public int getWidth();

	public void setLocation(int x, int y)
	{
	    // Two separate notifications reach the parent, one per axis.
	    setX(x);
	    setY(y);
	}
	
    /**
	 * set the parent panel of this component.
	 * 
	 * @param parent
	 */
	
	protected void setParent(PrintingPanel parent)
	{
	    _parent = parent;
	}
	
	/**
	 * change the x-coord for this component.
	 * 
	 * @param x
	 */

	public void setX(int x)
	{
		int oldX = _x ;
		// The old value is captured before the assignment so the parent can tell whether the child
		// moved forward (grow in place) or back (recompute).
		_x = x;
		if(_parent != null)
		    _parent.childXChanged(this, oldX, _x);
	}

	/**
	 * change the y-coord for this component.
	 * 
	 * @param y
	 */

	public void setY(int y)
	{
		int oldY = _y ;
		_y = y;
		if(_parent != null)
		    _parent.childYChanged(this, oldY, _y);
	}

	/**
	 * print the component.
	 */

	abstract public void print(Graphics graphics);
	
	/**
	 * Empty method to release any resources being used by this
	 * component.
	 */

	public void releaseResources()
	{
	}
}
