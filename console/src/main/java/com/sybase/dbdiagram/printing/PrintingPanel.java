package com.sybase.dbdiagram.printing;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A container of printing components. Its size is computed from the
 * bounds of its children, and child coordinates are relative to it.
*/


public class PrintingPanel extends PrintingComponent
{
    protected int _height;
	protected boolean _heightIsValid;
	protected int _width;
	protected boolean _widthIsValid;
	protected Collection<PrintingComponent> _components;
	
	public PrintingPanel()
	{
		this(new ArrayList<PrintingComponent>());
	}

	PrintingPanel(Collection<PrintingComponent> components)
	{
	    _components = components;
	    _width = 0;
	    _height = 0;
		_widthIsValid = true;
		_heightIsValid = true;
	}

	/**
	 * This will allow us to easily free up image resources, etc. on this
	 * component and it's children.
	 */
	
	public void releaseResources()
	{
	    if(_components != null)
	    {
        	for(PrintingComponent comp : _components)
        	    comp.releaseResources();

        	// Children are released first, then the collection is dropped; any further add or
        	// print on this panel fails.
        	_components.clear();
        	_components = null;
	    }
	    super.releaseResources();
	}

	/**
	 * add child to the panel
	 * 
	 * @param child
	 */

	public void add(PrintingComponent child)
	{
	    _components.add(child);
		childAdded(child);
	}
	
	protected void childAdded(PrintingComponent child)
	{
	    // Tell the child who it's new parent is...
	    child.setParent(this);

	    if(_widthIsValid)
	        updateWidthBasedOnChild(child);

	    if(_heightIsValid)
	        updateHeightBasedOnChild(child);
	}
	
	/**
	 * Notification that a child's height has changed.  Update if necessary.
	 * 
	 * @param child
	 * @param oldHeight
	 * @param newHeight
	 */
	
	protected void childHeightChanged(PrintingComponent child, int oldHeight,
		int newHeight)
	{
	    // Value only has to change if our max height changes.
	    if(_heightIsValid)
	    {
	        // Growth can be merged into the cached maximum; shrinking may remove the current
	        // maximum, so the size is recomputed lazily instead.
	        if(oldHeight < newHeight)
	            updateHeightBasedOnChild(child);
	        else if(oldHeight > newHeight)
	            invalidateHeight();
	    }
	}
	
    /**
     * Called in response to a component having it's width set.
     * 
     * @param child
     * @param oldWidth
     * @param newWidth
     */
    
	protected void childWidthChanged(PrintingComponent child, int oldWidth,
		int newWidth)
	{
	    if(_widthIsValid)
	    {
	        if(oldWidth < newWidth)
	            updateWidthBasedOnChild(child);
	        else if(oldWidth > newWidth)
	            invalidateWidth();
	    }
	}

	/**
	 * Internal method to handle a child's position change
	 * in the x-axis.
	 * 
	 * @param child
	 * @param oldX
	 * @param newX
	 */
	
	protected void childXChanged(PrintingComponent child, int oldX, int newX)
	{
	    if(_widthIsValid)
	    {
	        // Moving right can only raise the right edge; moving left may lower the maximum, so
	        // the width is invalidated.
	        if(oldX < newX)
	        {
	            updateWidthBasedOnChild(child);
	        }
	        else if(oldX > newX)
	        {
	            invalidateWidth();
	        }
	    }
	}

	/**
	 * Internal method to handle a child's position change
	 * in the y-axis.
	 * 
	 * @param child
	 * @param oldY
	 * @param newY
	 */
	
	protected void childYChanged(PrintingComponent child, int oldY, int newY)
	{
	    if(_heightIsValid)
	    {
	        // Moving down can only raise the bottom edge; moving up may lower the maximum, so the
	        // height is invalidated.
	        if(oldY < newY)
	        {
	            updateHeightBasedOnChild(child);
	        }
	        else if(oldY > newY)
	        {
	            invalidateHeight();
	        }
	    }
	}

	/**
     * get the height of the component, recalculating it if it was
     * invalidated.
	 */

	public int getHeight()
	{
		if(! _heightIsValid)
		    validateHeight();

		return _height;
	}

	/**
	 * get the width of the component, recalculating it if it was
	 * invalidated.
	 */

	public int getWidth()
	{
		if(! _widthIsValid)
		    validateWidth();
		
		return _width;
	}

	/**
	 * print the component by printing each child.
	 */

	public void print(Graphics graphics)
	{
		Iterator<PrintingComponent> iter = _components.iterator();
		
		graphics.translate(_x, _y);
		
		while(iter.hasNext())
		{
			iter.next().print(graphics);
		}
		
		graphics.translate(-_x, -_y);
	}

	/**
	 * mark the height as invalid and in need of recalculating
	 * also mark our parent's height as invalid.  If we're
	 * changing height, our parent's height is definitely
	 * changing.
	 * 
	 */

	protected void invalidateHeight()
	{
		// The invalid flag spreads up every ancestor so each recomputes on its next getHeight.
		_heightIsValid = false;
		
		// Invalidate our parent if there is one...
		if(_parent != null)
		    _parent.invalidateHeight();
	}

	/**
	 * mark the width as invalid and in need of recalculating
	 * also mark our parent's width as invalid.  If we're
	 * changing width, our parent's width is definitely
	 * changing.
	 * 
	 */

	protected void invalidateWidth()
	{
		_widthIsValid = false;
		
		// Invalidate our parent if there is one...
		if(_parent != null)
		    _parent.invalidateWidth();
	}

	protected void updateHeightBasedOnChild(PrintingComponent child)
	{
        // Check adjusting our height based on this child...
        int newBottom = child.getY() + child.getHeight();
        // Sizes measure from the panel's origin to the farthest child edge; children at negative
        // positions never enlarge it.
        if(newBottom > _height)
        {
            _height = newBottom;
            
            // If we have a parent, and it's height isn't invalid, then
            // notify the parent, too.
            if((_parent != null) && _parent._heightIsValid)
            {
                _parent.updateHeightBasedOnChild(this);
            }
        }
	}

	protected void updateWidthBasedOnChild(PrintingComponent child)
	{
	    // Check adjusting our width based on this child...
        int newRight = child.getX() + child.getWidth();
        if(newRight > _width)
        {
            _width = newRight;
            
            // If we have a parent, and it's width isn't invalid, then
            // notify the parent, too.
            if((_parent != null) && _parent._widthIsValid)
            {
                _parent.updateWidthBasedOnChild(this);
            }
        }
	}

	protected void validateHeight()
	{
		Iterator<PrintingComponent> iter = _components.iterator();
		
		// Starting at zero means an empty panel has height 0.
		_height = 0; // Reset to zero, as we'll recalc.
		
		while(iter.hasNext())
		{
			PrintingComponent comp = iter.next();
			updateHeightBasedOnChild(comp);
		}

		// Mark as valid once it's calculated.
		_heightIsValid = true;
	}

	protected void validateWidth()
	{
		Iterator<PrintingComponent> iter = _components.iterator();
		
		// Starting at zero means an empty panel has width 0.
		_width = 0;
		
		while(iter.hasNext())
		{
			updateWidthBasedOnChild(iter.next());
		}

		// Mark as valid now that we've just calculated it.
		_widthIsValid = true;
	}
}
