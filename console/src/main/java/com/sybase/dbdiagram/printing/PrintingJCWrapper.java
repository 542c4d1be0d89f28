package com.sybase.dbdiagram.printing;

import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.JComponent;

/**
 * Printing component that prints a JComponent, optionally restricted
 * to a clip shape.
 */

public class PrintingJCWrapper extends PrintingComponent
{
    private Shape _clipShape;
    private JComponent _jc;

    public PrintingJCWrapper(JComponent jc)
    {
        this(jc, null);
    }

    public PrintingJCWrapper(JComponent jc, Shape clip)
    {
        _jc = jc;
        _clipShape = clip;
    }


	/**
     * get the height of the component.
     * (should ideally be defined in each specialized component)
     * 
     */

	public int getHeight()
	{
	    // With a clip, only the clip's bounding box counts toward the panel size, even if the
	    // JComponent is larger.
	    if(_clipShape == null)
	        return _jc.getHeight();
	    
	    // There is a clip, so let's use that instead.
	    return _clipShape.getBounds().height;
	}

	/**
	 * get the width of the component.
	 * (should ideally be defined in each specialized component)
	 * 
	 */

	public int getWidth()
	{
	    if(_clipShape == null)
	        return _jc.getWidth();
	    
	    // There is a clip, so let's use that instead.
	    return _clipShape.getBounds().width;
	}

	public void print(Graphics graphics)
	{
	    // Translating by this wrapper's position lets the wrapped JComponent paint at its own
	    // origin; the matching translate at the end keeps the Graphics usable by the next sibling.
	    graphics.translate(_x, _y);
	    
	    if(_clipShape == null)
	    {
	        _jc.print(graphics);
	    }
	    else
	    {
	        Shape oldClip = graphics.getClip();
	        
	        // The clip is applied after the translate, so the clip shape is in the component's own
	        // coordinates, not the panel's.
	        graphics.setClip(_clipShape);
	        _jc.print(graphics);
	        graphics.setClip(oldClip); // Restore old clip.
	    }
	    
	    graphics.translate(-_x, -_y);
	}
    /**
     * Release the wrapped component.
	 */

	public void releaseResources()
	{
	    // After this, getWidth, getHeight and print fail when there is no clip.
	    _jc = null; // Drop reference, no resources held.
		super.releaseResources();
	}
}
