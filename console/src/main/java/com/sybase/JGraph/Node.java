package com.sybase.JGraph;

/**
 * The interface that represents a node,
 * which is a combination of connections
 * as well as a user object.
 */
public interface Node
{
  /**
   * Destroys all resources in use by this node.
   */
  void destroy();

/**
   * Returns the nth Connection of the Node.
   */
  Connection getConnectionAt(int n);

/**
   * Returns the number of Connections in the Node.
   */
  int getConnectionCount();

/**
   * Returns the index of the specified Connection.
   */
  int getIndex(Connection conn);

/**
   * Returns true if the node is editable.
   */
  boolean isEditable();

/**
   * Sets the node as editable or not.
   */
  void setEditable(boolean flag);

/**
   * Returns the user object of this node.
   */
  Object getUserObject();

/**
   * Sets the node to be associated with the specified user object.
   */
  void setUserObject(Object userObject);

/**
   * Returns a unique ID for this node.
   */
  String getUniqueID();

/**
   * Registers to listen to changes in this node's data.
   */
  void addNodeListener(NodeListener listener);

/**
   * Unregisters to listen to changes in this node's data.
   */
  void removeNodeListener(NodeListener listener);
}
