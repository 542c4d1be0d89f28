/*
 * Grab handle for a connection's destination end. It reads and moves the component's absolute
 * destination point.
 */
package com.sybase.JGraph;

import java.awt.Point;

class DestinationGrabHandle
    extends AbstractGrabHandle
{
    public DestinationGrabHandle( ConnectionComponent cc, InnerPanel ip )
    {
        super( cc, ip );
    }


    protected Point getPosition()
    {
        return _connectionComp.getAbsDestPosition();
    }


    protected void setPosition( Point p )
    {
        _connectionComp.setAbsDestPosition( p );
    }
}
