package com.sybase.JGraph;

import java.awt.Point;

/**
 * The grab handle at the start of a ConnectionComponent.
 */
class OriginGrabHandle extends AbstractGrabHandle
{
  /**
   * Creates a new 'origin' grabhandle.
   */
  public OriginGrabHandle(ConnectionComponent connectionComp,
      InnerPanel graphComp)
  {
    // Origin and destination handles differ only in the end of the connection they read and move.
    super(connectionComp, graphComp);
  }

  /**
   * The origin position is that of the arrow tail.
   */
  protected Point getPosition()
  {
    // Uses absolute coordinates, not ones relative to the connection component.
    return _connectionComp.getAbsOriginPosition();
  }

  protected void setPosition(Point pos)
  {
    _connectionComp.setAbsOriginPosition(pos);
  }
}
