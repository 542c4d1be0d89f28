package com.sybase.JGraph;

/**
 * The interface that represents the data structure of a graph.<p>
 */
public interface Model
{
/**
   * Returns the nth Connection in the model.
   */
  Connection getConnection(int n);

/**
   * Returns the Connection that is associated to the specified user object.
   */
  Connection getConnection(Object userObject);

/**
   * Returns the connection count.
   */
  int getConnectionCount();

/**
   * Returns the index of the specified connection.
   */  
  int getIndexOfConnection(Connection connection);

/**
   * Returns the nth Node in the model.
   */
  Node getNode(int n);

/**
   * This method returns a Node that has the specified user object
   * or null if the object isn't registered with any node in the model.
   */
  Node getNode(Object userObject);

/**
   * This method returns a Node that matches with the specified uniqueID
   */
  Node getNode(String uniqueID);

/**
   * Returns the node count.
   */
  int getNodeCount();

/**
   * Returns the index of the specified node.
   */  
  int getIndexOfNode(Node node);

/**
   * Creates and returns a new node.
   * Notifes model listeners.
   */
  Node addNode();

/**
   * Creates and returns a new node for the specified user object.
   * Notifies model listeners.
   */
  Node addNode(Object userObject);

/**
   * Removes a node through its index and all its connections.
   * Notifies model listeners.
   */
  void removeNode(int index);

/**
   * Removes a node and all its connections. Notifies model listeners.
*/
  void removeNode(Node node);

/**
   * Creates and returns a connection from origin to destination.
   * Notifies model listeners.
   */
  Connection addConnection(Node origin, Node destination);

/**
   * Creates and returns a connection from origin to destination for
   * the specified user object. Notifes model listeners.
   */
  Connection addConnection(Node origin, Node destination, Object userObject);

/**
   * Removes a connection through its index.
   * Notifies model listeners.
   */
  void removeConnection(int index);

/**
   * Removes a connection and notifies model listeners.
   */
  void removeConnection(Connection connection);

/**
   * Changes the origin of the specified connection to be the specified node.
   * Notifies model listeners.
   */
  void setOrigin(Connection connection, Node newOrigin);

/**
   * Changes the destination of the specified connection to be the specified
   * node. Notifies model listeners.
   */
  void setDestination(Connection connection, Node newDestination);

/**
   * Removes all nodes and connections, notifying model listeners.
   */
  void clear();

/**
   * Adds a model listener.
   */
  void addModelListener(ModelListener listener);

/**
   * Removes a model listener.
   */
  void removeModelListener(ModelListener listener);
}
