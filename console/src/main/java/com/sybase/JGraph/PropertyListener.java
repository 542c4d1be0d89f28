package com.sybase.JGraph;

import java.util.EventListener;

/**
 * The listener interface for receiving changes to a graph property.
 */
public interface PropertyListener extends EventListener
{
  /** Called when a graph property has changed. */
  void propertyChanged(String propertyName);
}
