package com.sybase.JGraph;

import java.util.EventObject;

/**
 * Type of event occurring on a graph model.
 */
public class ModelEvent extends EventObject
{
  /** Constructs a new ModelEvent on the given Connection. */
  public ModelEvent(Connection source)
  {
    // The source is kept as the event source, so listeners must check its type to tell a
    // Connection from a Node.
    super(source);
  }
  
  /**
   * Constructs a new ModelEvent on the given Node.
   */
  public ModelEvent(Node source)
  {
    super(source);
  }
}
