package com.sybase.JGraph;

import java.awt.Component;

/**
 *  An instance of <code>NodeRenderer</code> which creates a special component
 *  for graph nodes which have an <code>DbTableProperties</code> object as the user
 *  object.
 */
public class DbNodeRenderer implements NodeRenderer {
	
	/**
	 * Return a <code>DbNodeComponent</code> for the given node.
	 * @param graph the underlying graph.  Unused for this implementation.
	 * @param associatedNode the node to render.
	 */
	public Component getNodeRendererComponent(JGraph graph, Node associatedNode) {
		// A new component is built on each call; the node must carry a DbTableProperties user
		// object.
		return new DbNodeComponent(associatedNode);
	}
}
