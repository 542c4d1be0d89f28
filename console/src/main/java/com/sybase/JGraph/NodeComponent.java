package com.sybase.JGraph;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Layout casts implementations to java.awt.Component for their position and size, so every
 * implementation must also be a Component.
 */
public interface NodeComponent extends NodeListener
{
  /**
   * Returns the associated node.
   */
  Node getAssociatedNode();

/**
   * Returns the preferred size of the NodeComponent.
   */
  Dimension getPreferredSize();

/**
   * Returns the minimum size of the NodeComponent.
   */
  Dimension getMinSize();

/**
   * Sets the Node selected.
   */
  
  void setSelected(boolean on);

/**
   * Opens the node for editing.
   */
  void open();

/**
   * Associate a single menu with this node.
   */
  void setPopup(JPopupMenu popup);

/**
   * Displays the popup for this node at the given position.
   */
  void showPopup(Component component, int x, int y);

/**
   * Disables the component's mouse listeners.
   */
  void disableMouseListeners();

/**
   * Re-enables the component's mouse listeners.
   */
  void reenableMouseListeners();

/**
   * Adds a bounds listener.
   */
  void addBoundListener(NodeComponentListener listener);

/**
   * Removes a bounds listener.
   */
  void removeBoundListener(NodeComponentListener listener);

/**
   * Adds a focus listener.
   */
  void addFocusListener(NodeComponentListener listener);

/**
   * Removes a focus listener.
   */
  void removeFocusListener(NodeComponentListener listener);

/**
   * Returns the JComponent for the contents of this NodeComponent.
   */
  JComponent getJComponent();

/**
   * Releases the resources held by this component.
   */
  void destroy();
}
