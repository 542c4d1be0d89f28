package com.sybase.JGraph;

import java.awt.Component;

/**
 * Interface used to customize the rendering of nodes on the graph.
 */
public interface NodeRenderer
{
   /** Returns the component used to render the specified node. */
   Component getNodeRendererComponent(JGraph graph, Node node);
}
