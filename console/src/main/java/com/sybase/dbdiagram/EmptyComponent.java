package com.sybase.dbdiagram;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Component that has no UI. Basically a spacer component.
 */

public class EmptyComponent extends Component
{

    /**
      * Constructor that takes no size
      */

    public EmptyComponent()
    {
        // Defaults to the shared zero Dimension, so the spacer takes no space unless a size is
        // given.
        this(DBDiagramUtils.ZERO_SIZE);
    }


	/**
	* Constructor that takes size
	*
	* @param size size of the empty component
	*/

    public EmptyComponent(Dimension size)
    {
        super();
        // Only the preferred size is set. Minimum and maximum size are left to the layout
        // manager's defaults.
        this.setPreferredSize(size);
    }


    /**
     * Overridden paint method
     */

    @Override
    public void paint(Graphics g)
    {
        // do nothing
    }
}
