package com.sybase.JGraph;

import java.util.EventListener;

/**
 * The listener interface for receiving changes to the model.
 */
public interface ModelListener extends EventListener
{
  /** Called when a node has been added to the model. */
  void nodeAdded(ModelEvent e);

  /** Called when a node has been removed from the model. */
  void nodeRemoved(ModelEvent e);

  /** Called when a connection has been added to the model. */
  void connectionAdded(ModelEvent e);

  /** Called when a connection has been removed from the model. */
  void connectionRemoved(ModelEvent e);
}
