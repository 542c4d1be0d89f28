package com.sybase.JGraph;

import java.awt.Component;
import java.awt.Dimension;

public class DefaultNodeRenderer
    implements NodeRenderer
{
    /**
     * Preferred 100 by 50 and minimum 25 by 25 for every node component this renderer creates.
     */
    private int _PREFERRED_WIDTH = 100;
    private int _PREFERRED_HEIGHT = 50;
    private int _MIN_WIDTH = 25;
    private int _MIN_HEIGHT = 25;


    /**
     * <p/>
     * This is the interface method used for renderer functionality.
     * Creates a new DefaultNodeComponent with the default preferred and
     * minimum sizes.
     *
     * @param graph        the graph we're rendering for
     * @param node         the node to render
     */
    public Component getNodeRendererComponent( JGraph graph, Node node )
    {
        // A fresh component per call; minimum sizes under 10 would be raised to 10 by the
        // component.
        return new DefaultNodeComponent( node,
                                         new Dimension( _PREFERRED_WIDTH, _PREFERRED_HEIGHT ),
                                         new Dimension( _MIN_WIDTH, _MIN_HEIGHT ) );
    }
}
