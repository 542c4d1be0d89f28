package com.sybase.JGraph;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class that handles positioning and resizing of nodes, and maintenance of
 * connection order on the nodes. It is basically a proxy between JGraph and
 * FreeList, and provides support for navigating between nodes on the graph.
 */
class Layout
{
  /**
   * Leaves the free list at its default grid size; the one-argument constructor raises it through
   * setSize.
   */
  public Layout() {}

  public Layout(Dimension gridSize)
  {
    setSize(gridSize);
  }

  /**
   * After this the Layout cannot be used again: the bounds and connection maps are nulled, so
   * later calls fail with a NullPointerException.
   */
  public void destroy()
  {
    // help the poor little gc
    _nodeBounds.clear();
    // Cleared before being nulled, so anything else still holding these maps also sees them empty.
    _connectionsForNode.clear();
    _connectionComponents.clear();
    _nodeComponents.clear();
    _freeList = null;
    _nodeBounds = null;
    _connectionsForNode = null;
    _connectionComponents = null;
    _previousConnection = null;
    _nextConnection = null;
  }

  //
  // Configuration and screen details
  //
  /**
   * Sets the grid size used by the Layout.
   */
  public void setSize(Dimension gridSize)
  {
    // never shrink below the free list's current grid size
    int width = Math.max((int) gridSize.getWidth(), _freeList._gridWidth);
    // Example: asking for 40x30 while the free list is 50x20 gives 50x30, because each side keeps
    // the larger value.
    int height = Math.max((int) gridSize.getHeight(), _freeList._gridHeight);
    _freeList.setSize(new Dimension(width, height));
  }

  //
  // Operations on ConnectionComponents
  //
  /**
   * Adds the ConnectionComponent to the Layout, registering it with its
   * origin node and, unless it is a loop, with its destination node.
   */
  public void addConnection(ConnectionComponent conComp)
  {
    // A loop is registered only once, so removal must tolerate a node list that never held the
    // component.
    Connection con = conComp.getAssociatedConnection();
    insertConnectionForNode(con.getOrigin(), conComp);
    if (!con.isLoop())
	{
      insertConnectionForNode(con.getDestination(), conComp);
	}
    _connectionComponents.add(conComp);
  }

  /**
   * Removes the ConnectionComponent (with its Connection, which must 
   * not be null) from the Layout.
   */
  public void removeConnection(ConnectionComponent conComp)
  {
    Connection con = conComp.getAssociatedConnection();
    deleteConnectionForNode(con.getOrigin(), conComp);
    // For a loop the destination is the origin, whose list was already cleaned up; the second call
    // then finds no entry and changes nothing.
    deleteConnectionForNode(con.getDestination(), conComp);
    _connectionComponents.remove(conComp);
  }

  //
  // Operations on NodeComponents
  //
  /**
   * Adds a NodeComponent and its Node, letting the free list place it.
   * Returns the bounds of the rectangle assigned to the node.
   */
  public Rectangle addNode(NodeComponent comp)
  {
    Node node = comp.getAssociatedNode();
    // The free list picks the location; the returned rectangle is also stored as the node's
    // recorded bounds.
    Rectangle bounds = _freeList.add(comp);
    _nodeBounds.put(node, bounds);
    _nodeComponents.put(node, comp);
    return bounds;
  }

  /**
   * Changes the size and location of a node's bounds. Bounds with a negative
   * x or y position are ignored.
   */
  public void setNodeBounds(NodeComponent comp, Rectangle bounds)
  {
    Node node = comp.getAssociatedNode();
    // A negative position leaves both the free list and the component unchanged, with no error
    // reported.
    if (bounds.getX() >= 0 && bounds.getY() >= 0)
	{
      // release the previously occupied area, if any
      Rectangle r = _nodeBounds.get(node);
      if (r != null)
	  {
        // The old area must be released before the new one is claimed, or the node would block its
        // own new spot wherever the two overlap.
        _freeList.remove(comp, r);
	  }
      _nodeBounds.put(node,  bounds);
      _freeList.add(comp, bounds);
      ((Component) comp).setBounds(bounds);
	}
  }

  /**
   * Removes the node from _nodeBounds, _nodeComponents, its list in
   * _connectionsForNode, and releases its area in the free list.
   */
  public void removeNode(Node node)
  {
    // Both lookups come before the removals below, which would otherwise erase the bounds and
    // component needed to free the area.
    Rectangle bounds = _nodeBounds.get(node);
    NodeComponent comp = _nodeComponents.get(node);
    
    // the node should have been disconnected first,
    // so its connection list should already be empty
    _nodeBounds.remove(node);
    _nodeComponents.remove(node);
    _connectionsForNode.remove(node);
    // A node never placed through this Layout has no recorded area, so there is nothing to
    // release.
    if (bounds != null && comp != null)
	{
      _freeList.remove(comp, bounds);
	}
  }

  /**
   * Returns the nearest NodeComponent to the left of the given
   * NodeComponent, or null if there is none.<p>
   *
   * The search runs in three passes: first around the middle of the left
   * side, then upwards from its top, then downwards from its bottom.
   */
  public NodeComponent getLeftNode(NodeComponent comp)
  {
    if (comp == null)
	{
      return null;
	}
    NodeComponent node = null;
    int left = ((Component) comp).getX();
    int height = ((Component) comp).getHeight();
    // The middle-side scan reaches half the height both up and down, so a 40 pixel tall node
    // probes from y-20 to y+20 around its middle.
    int spareHeight = height / 2;
    int middle = ((Component) comp).getY() + spareHeight;
    // 1st pass.
    for (int d = 0; d <= left; d+=_freeList.getDefaultCellWidth())
	{
      for (int s = 0; s <= spareHeight; s+=_freeList.getDefaultCellHeight())
	  {
        node = _freeList.getNodeAt(new Point(left - d, middle - s));
        // Probes along the node's own edge can hit the node itself, so it is excluded.
        if (node != null && node != comp)
		{
          return node;
		}
        node = _freeList.getNodeAt(new Point(left - d, middle + s));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    int top = ((Component) comp).getY();
    // 2nd pass
    for (int d = 0; d <= left; d+=_freeList.getDefaultCellWidth())
	{
      // The upward sweep widens with distance (t <= d), forming a 45-degree fan, and never goes
      // above y = 0.
      for (int t = 0; t <= d && t <= top; t+=_freeList.getDefaultCellHeight())
	  {
        node = _freeList.getNodeAt(new Point(left - d, top -t));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    int bottom = ((Component) comp).getY() + ((Component) comp).getHeight() - 1;
    //  3rd pass.
    for (int d = 0; d <= left; d+=_freeList.getDefaultCellWidth())
	{
      // The downward sweep has no lower limit except d, so probes may reach below the area covered
      // by the free list.
      for (int b = 0; b <= d; b+=_freeList.getDefaultCellHeight())
	  {
        node = _freeList.getNodeAt(new Point(left - d, bottom + b));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    return null;
  }

  /**
   * Returns the nearest NodeComponent to the right of the given
   * NodeComponent within the layout bounds, or null if there is none.<p>
   *
   * The search runs in three passes: first around the middle of the right
   * side, then upwards from its top, then downwards from its bottom.
   */
  public NodeComponent getRightNode(NodeComponent comp, Rectangle layoutBounds)
  {
    if (comp == null)
	{
      return null;
	}
    NodeComponent node = null;

    int right = ((Component) comp).getX() + ((Component) comp).getWidth() - 1;
    // Example: with a layout 500 wide and a right edge at 299, the scan reaches 201 pixels
    // outward.
    int rightThick = (int) layoutBounds.getWidth() - right;
    int height = ((Component) comp).getHeight();
    int spareHeight = height / 2;
    int middle = ((Component) comp).getY() + spareHeight;
    // 1st pass.
    for (int d = 0; d <= rightThick; d+=_freeList.getDefaultCellWidth())
	{
      for (int s = 0; s <= spareHeight; s+=_freeList.getDefaultCellHeight())
	  {
        node = _freeList.getNodeAt(new Point(right + d, middle - s));
        if (node != null && node != comp)
		{
          return node;
		}
        node = _freeList.getNodeAt(new Point(right + d, middle + s));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    int top = ((Component) comp).getY();
    // 2nd pass.
    for (int d = 0; d <= rightThick; d+=_freeList.getDefaultCellWidth())
	{
      for (int t = 0; t <= d && t <= top; t+=_freeList.getDefaultCellHeight())
	  {
        node = _freeList.getNodeAt(new Point(right + d, top - t));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    int bottom = ((Component) comp).getY() + ((Component) comp).getHeight() - 1;
    // 3rd pass.
    for (int d = 0; d <= rightThick; d+=_freeList.getDefaultCellWidth())
	{
      for (int b = 0; b <= d; b+=_freeList.getDefaultCellHeight())
	  {
        node = _freeList.getNodeAt(new Point(right + d, bottom + b));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    return null;
  }

  /**
   * Returns the nearest NodeComponent above the given
   * NodeComponent, or null if there is none.<p>
   *
   * The search runs in three passes: first around the middle of the top
   * side, then leftwards from its left edge, then rightwards from its right
   * edge.
   */
  public NodeComponent getUpNode(NodeComponent comp)
  {
    if (comp == null)
	{
      return null;
	}
    NodeComponent node = null;

    int top = ((Component) comp).getY();
    int width = ((Component) comp).getWidth();
    int spareWidth = width / 2;
    int middle = ((Component) comp).getX() + spareWidth;
    // 1st pass.
    for (int d = 0; d <= top; d+=_freeList.getDefaultCellHeight())
	{
      for (int s = 0; s <= spareWidth; s+=_freeList.getDefaultCellWidth())
	  {
        node = _freeList.getNodeAt(new Point(middle - s, top - d));
        if (node != null && node != comp)
		{
          return node;
		}
        node = _freeList.getNodeAt(new Point(middle + s, top - d));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    int left = ((Component) comp).getX();
    // 2nd pass.
    for (int d = 0; d <= top; d+=_freeList.getDefaultCellHeight())
	{
      for (int l = 0; l <= d && l <= left; l+=_freeList.getDefaultCellWidth())
	  {
        node = _freeList.getNodeAt(new Point(left - l, top - d));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    int right = ((Component) comp).getX() + ((Component) comp).getWidth() - 1;
    // 3rd pass.
    for (int d = 0; d <= top; d+=_freeList.getDefaultCellHeight())
	{
      // The bound r <= right does not restrict a rightward sweep the way l <= left restricts a
      // leftward one; in practice the fan width d limits it.
      for (int r = 0; r <= d && r <= right; r+=_freeList.getDefaultCellWidth())
	  {
        node = _freeList.getNodeAt(new Point(right + r, top - d));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    return null;
  }

  /**
   * Returns the nearest NodeComponent below the given
   * NodeComponent within the layout bounds, or null if there is none.<p>
   *
   * The search runs in three passes: first around the middle of the bottom
   * side, then leftwards from its left edge, then rightwards from its right
   * edge.
   */
  public NodeComponent getDownNode(NodeComponent comp, Rectangle layoutBounds)
  {
    if (comp == null)
	{
      return null;
	}
    NodeComponent node = null;

    // Unlike the other sides this has no -1, so the first probe is the row just below the node
    // rather than its last row.
    int bottom = ((Component) comp).getY() + ((Component) comp).getHeight();
    int bottomThick = (int) layoutBounds.getHeight() - bottom;
    int width = ((Component) comp).getWidth();
    int spareWidth = width / 2 ;
    int middle = ((Component) comp).getX() + spareWidth;
    // 1st pass.
    for (int d = 0; d <= bottomThick; d+=_freeList.getDefaultCellHeight())
	{
      for (int s = 0; s <= spareWidth; s+=_freeList.getDefaultCellWidth())
	  {
        node = _freeList.getNodeAt(new Point(middle - s, bottom + d));
        if (node != null && node != comp)
		{
          return node;
		}
        node = _freeList.getNodeAt(new Point(middle + s, bottom + d));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    int left = ((Component) comp).getX();
    // 2nd pass
    for (int d = 0; d <= bottomThick; d+=_freeList.getDefaultCellHeight())
	{
      for (int l = 0; l <= d && l <= left; l+=_freeList.getDefaultCellWidth())
	  {
        node = _freeList.getNodeAt(new Point(left - l, bottom + d));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    int right = ((Component) comp).getX() + ((Component) comp).getWidth() - 1;
    // 3rd pass.
    for (int d = 0; d <= bottomThick; d+=_freeList.getDefaultCellHeight())
	{
      for (int r = 0; r <= d && r <= right; r+=_freeList.getDefaultCellWidth())
	  {
        node = _freeList.getNodeAt(new Point(right + r, bottom + d));
        if (node != null && node != comp)
		{
          return node;
		}
	  }
	}
    return null;   
  }

  // returns the first connection attached to the given side
  public ConnectionComponent getLeftConnection(NodeComponent comp)
  {
    ArrayList list = getSibblingConnections(comp, Side.WEST);
    // "First" means first in the node's connection list, which is the order of insertion, not the
    // position along the side.
    return (list.size() > 0) ? (ConnectionComponent) list.get(0) : null;
  }

  public ConnectionComponent getRightConnection(NodeComponent comp)
  {
    ArrayList list = getSibblingConnections(comp, Side.EAST);
    return (list.size() > 0) ? (ConnectionComponent) list.get(0) : null;
  }

  public ConnectionComponent getUpConnection(NodeComponent comp)
  {
    ArrayList list = getSibblingConnections(comp, Side.NORTH);
    return (list.size() > 0) ? (ConnectionComponent) list.get(0) : null;
  }

  public ConnectionComponent getDownConnection(NodeComponent comp)
  {
    ArrayList list = getSibblingConnections(comp, Side.SOUTH);
    return (list.size() > 0) ? (ConnectionComponent) list.get(0) : null;
  }

  public ConnectionComponent getPreviousConnection()
  {
    return _previousConnection;
  }

  public ConnectionComponent getNextConnection()
  {
    return _nextConnection;
  }

  /**
   * Only nodes already added through addNode appear in _nodeComponents; if an end is missing, the
   * later lookups receive null.
   */
  public void setSibblingConnections(ConnectionComponent conn)
  {
    // figure out which sides the connection is coming from or going to
    Connection con = conn.getAssociatedConnection();
    NodeComponent from = _nodeComponents.get(con.getOrigin());
    NodeComponent to = _nodeComponents.get(con.getDestination());

    Side fromSide = getConnectionSide(from, conn);
    Side toSide = getConnectionSide(to, conn);
    // Both results are reset, so after the call null means no sibling exists in that direction.
    _nextConnection = null;
    _previousConnection = null;

    // update sibblings
    ArrayList fromCons = getSibblingConnections(from, fromSide);
    ArrayList toCons = getSibblingConnections(to, toSide);
    // A gap of 0 means "none found yet"; a sibling at exactly the same offset gives d == 0 and is
    // never chosen.
    int previousGap = 0, nextGap = 0;

    // check for the closest previous and next sibbling on the from node
    for (int i = 0; i < fromCons.size(); i++)
	{
      ConnectionComponent checkCon = (ConnectionComponent) fromCons.get(i);
      int d = getDifference(conn, checkCon, fromSide);
      // A negative d means checkCon lies further along the side; d > nextGap keeps the one closest
      // to zero. Example: d values -30 and -10 give -10.
      if (d < 0 && (d > nextGap || nextGap == 0))
	  {
        // doesn't matter how far away, as long as it's the closest
        _nextConnection = checkCon;
        nextGap = d;
	  }
      else if (d > 0 && (d < previousGap || previousGap == 0))
	  {
        // doesn't matter how far away, as long as it's the closest
        _previousConnection = checkCon;
        previousGap = d;
	  }
	}
	
    // check for the closest previous and next sibbling on the to node
    for (int i = 0; i < toCons.size(); i++)
	{
      ConnectionComponent checkCon = (ConnectionComponent) toCons.get(i);
      int d = getDifference(conn, checkCon, toSide);
      if (d < 0 && (d > nextGap || nextGap == 0))
	  {
	    // doesn't matter how far away, as long as it's the closest
	    _nextConnection = checkCon;
	    nextGap = d;
	  }
      else if (d > 0 && (d < previousGap || previousGap == 0))
	  {
        // doesn't matter how far away, as long as it's the closest
        _previousConnection = checkCon;
        previousGap = d;
	  }
	}
  }

  public NodeComponent getOrigin(ConnectionComponent conn)
  {
    Node node = conn.getAssociatedConnection().getOrigin();
    return _nodeComponents.get(node);
  }

  public NodeComponent getDestination(ConnectionComponent conn)
  {
    Node node = conn.getAssociatedConnection().getDestination();
    return _nodeComponents.get(node);
  }

  ArrayList<ConnectionComponent> getConnectionComponents()
  {
    return _connectionComponents;
  }

  // figures out which	side of the node the passed in connection
  // is attached to; defaults to south
  private Side getConnectionSide(NodeComponent node, ConnectionComponent con)
  {
    // Checks run in the order west, east, north; a line through a corner strip can match more than
    // one, and the first match wins.
    if (getSibblingConnections(node, Side.WEST).contains(con))
	{
      return Side.WEST;
	}
    if (getSibblingConnections(node, Side.EAST).contains(con))
	{
      return Side.EAST;
	}
    if (getSibblingConnections(node, Side.NORTH).contains(con))
	{
      return Side.NORTH;
	}
    // South is also the answer when the connection touches no side strip at all.
    return Side.SOUTH;
  }

  // given 2 connection components and a side, returns the offset between
  // their end points at the node they share (the arrow tip for loops):
  // the y offset on the west and east sides, the x offset otherwise
  private int getDifference(ConnectionComponent con1, ConnectionComponent con2, Side side)
  {
    Connection conn1 = con1.getAssociatedConnection();
    Connection conn2 = con2.getAssociatedConnection();

    Point2D pos1 = null;
    Point2D pos2 = null;

    if (conn1.isLoop())
	{
      // A loop is compared at its arrow tip; the shared-end choice below does not replace that
      // point.
      pos1 = con1.getArrowTip1();
	}
    if (conn2.isLoop())
	{
      pos2 = con2.getArrowTip1();
	}

    // Nodes are compared by reference to find which ends of the two connections meet at the shared
    // node.
    if (conn1.getOrigin() == conn2.getOrigin())
	{
      if (pos1 == null)
	  {
	    pos1 = con1.getLine().getP1();
	  }
      if (pos2 == null)
	  {
	    pos2 = con2.getLine().getP1();
	  }
	}
	else if (conn1.getOrigin() == conn2.getDestination())
	{
      if (pos1 == null)
	  {
       pos1 = con1.getLine().getP1();
	  }
      if (pos2 == null)
	  {
       pos2 = con2.getLine().getP2();
	  }
	}
    else if (conn1.getDestination() == conn2.getOrigin())
	{
      if (pos1 == null)
	  {
        pos1 = con1.getLine().getP2();
	  }
      if (pos2 == null)
	  {
        pos2 = con2.getLine().getP1();
	  }
	}
    else
	{
      if (pos1 == null)
	  {
        pos1 = con1.getLine().getP2();
	  }
      if (pos2 == null)
	  {
        pos2 = con2.getLine().getP2();
	  }
	}

    // Example: on the west side, end points at y=120 and y=100 give 20, so con2 is the previous
    // sibling.
    if (side == Side.WEST || side == Side.EAST)
	{
      return (int) (pos1.getY() - pos2.getY());
	}
    return (int) (pos1.getX() - pos2.getX());
  }

  // returns the node's connections that touch a thin strip along the given side
  private ArrayList<ConnectionComponent> getSibblingConnections(NodeComponent comp, Side side)
  {
    ArrayList list = new ArrayList();

    int sx = 0, sy = 0, sWidth = 0, sHeight = 0;

    if (side == Side.WEST)
	{
      // Each strip is 3 pixels thick and straddles the edge: 2 outside and 1 on the edge itself.
      sx = ((Component) comp).getX() - 2;
      sy = ((Component) comp).getY();
      sWidth = 3;
      sHeight = ((Component) comp).getHeight();
	}
    else if (side == Side.EAST)
	{
      sx = ((Component) comp).getX() + ((Component) comp).getWidth() - 1;
      sy = ((Component) comp).getY();
      sWidth = 3;
      sHeight = ((Component) comp).getHeight();
	}
    else if (side == Side.NORTH)
	{
      sx = ((Component) comp).getX();
      sy = ((Component) comp).getY() - 2;
      sWidth = ((Component) comp).getWidth();
      sHeight = 3;
	}
    else
	{
      // south
      sx = ((Component) comp).getX();
      sy = ((Component) comp).getY() + ((Component) comp).getHeight() - 1;
      sWidth = ((Component) comp).getWidth();
      sHeight = 3;
	}

    Node node = comp.getAssociatedNode();
    ArrayList conns = (ArrayList) _connectionsForNode.get(node);
    if (conns == null)
	{
      // node without connections
      return list;
	}
    for (int i = 0; i < conns.size(); i++)
	{
      ConnectionComponent con = (ConnectionComponent) conns.get(i);
      if (!con.getAssociatedConnection().isLoop())
	  {
        Line2D line = con.getLine();
        if (line != null && line.intersects(sx, sy, sWidth, sHeight))
		{
          list.add(con);
		}
	  }
      else
	  {
        Point2D pos = con.getArrowTip1();
        // Loops are tested by their arrow tip with inclusive bounds, so a tip on the strip's far
        // edge still counts.
        if (pos != null && pos.getX() >= sx && pos.getX() <= sx + sWidth &&
            pos.getY() >= sy && pos.getY() <= sy + sHeight)
		{
          list.add(con);
		}
	  }
	}
    return list;
  }

  // Mechanics
  // get the point at the center of the Node
  private Point getCenter(Rectangle bounds)
  {
    // Rounds toward the upper left: bounds at 0,0 of size 10x10 give 4,4.
    return new Point((int) (bounds.getX() + bounds.getWidth() / 2 - 1),
                     (int) (bounds.getY() + bounds.getHeight() / 2 - 1));
  }

  // append the connection component to the node's connection list,
  // creating the list if needed
  private void insertConnectionForNode(Node node, ConnectionComponent conComp)
  {
    ArrayList list = (ArrayList) _connectionsForNode.get(node);
    if (list == null)
	{
      // Starts with capacity 2, since most nodes hold few connections.
      list = new ArrayList(2);
      _connectionsForNode.put(node, list);
	}
    list.add(conComp);
  }
	
	// remove the connection component from the node's connection list,
	// dropping the list once it is empty
  private void deleteConnectionForNode(Node node, ConnectionComponent conComp)
  {
    ArrayList list = (ArrayList) _connectionsForNode.get(node);
    if (list != null)
	{
      list.remove(conComp);
      // The empty list is removed so that getSibblingConnections takes its path for a node with no
      // connections.
      if (list.size() <= 0)
	  {
        _connectionsForNode.remove(node);
	  }
	}
  }

  protected FreeList                     _freeList            = new FreeList();
  HashMap<Node, Rectangle>                              _nodeBounds = new HashMap<Node, Rectangle>();
  HashMap<Node, ArrayList<ConnectionComponent>>         _connectionsForNode  = new HashMap<Node, ArrayList<ConnectionComponent>>();
  private ArrayList<ConnectionComponent>                 _connectionComponents = new ArrayList<ConnectionComponent> ();
  // results from the most recent setSibblingConnections
  private ConnectionComponent            _previousConnection;
  private ConnectionComponent            _nextConnection;
  protected HashMap<Node, NodeComponent>                  _nodeComponents      = new HashMap<Node, NodeComponent>();
}
