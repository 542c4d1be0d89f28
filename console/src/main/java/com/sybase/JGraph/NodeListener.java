package com.sybase.JGraph;

import java.util.EventListener;

/**
 * The listener interface for receiving changes to the nodes of the model.
 */
public interface NodeListener extends EventListener
{
   /** Called when a node has changed. */
   void nodeChanged(ModelEvent e);
}
