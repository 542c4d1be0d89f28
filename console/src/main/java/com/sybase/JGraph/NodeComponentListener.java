package com.sybase.JGraph;

import java.util.EventListener;
import java.util.EventObject;

/**
 * The listener interface for receiving changes to a NodeComponent.
 */
public interface NodeComponentListener extends EventListener
{
  /** Called when the node component has changed size. */
  void boundsChanged(EventObject e);

  /**  Called when the node component has gained focus. */
  void focusGained(EventObject e);

  /** Called when the node component has lost focus. */
  void focusLost(EventObject e);
}
