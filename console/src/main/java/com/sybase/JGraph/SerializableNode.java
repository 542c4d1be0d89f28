package com.sybase.JGraph;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serializable snapshot of a node: its user object and the user objects
 * of its loop connections.
 */
class SerializableNode implements Serializable
{
  /**
   * Creates a serializable chunk for a node. Of its connections, only
   * loops are kept.
   */
  public SerializableNode(Node node)
  {
    // Only user objects are kept; the user object must itself be serializable for serializing to
    // succeed.
    _userObject = node.getUserObject();
    for (int i = 0; i < node.getConnectionCount(); i++)
	{
      Connection conn = node.getConnectionAt(i);
      // Only loops are stored here; both of their ends are this node, so they can be rebuilt from
      // it alone.
      if (conn.isLoop())
	  {
        // special care must be taken upon restoration of loops
        _loops.add(conn.getUserObject());
	  }
	}     
  }

  public String toString()
  {
    return "Node for user object: " + _userObject;
  }

  /**
   * Returns this node's user object.
   */
  public Object getUserObject()
  {
    return _userObject;
  }

  public Iterator getLoops()
  {
    return _loops.iterator();
  }

  private ArrayList<Object> _loops = new ArrayList<Object>();
  private Object      _userObject = null;
 }
