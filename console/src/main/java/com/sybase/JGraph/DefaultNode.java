/*
 * Holds one graph node: its user object, an editable flag, node listeners, and the list of
 * connections that touch it. DefaultModel fills and empties that connection list directly as it
 * links and unlinks connections. A loop appears in it once. Changing the user object notifies the
 * node's own listeners. destroy() drops everything and leaves the node unusable.
 */
package com.sybase.JGraph;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

class DefaultNode
    implements Node
{
    /**
     * Leaves the user object null, so getUniqueID would throw until one is set.
     */
    DefaultNode()
    {
    }


    DefaultNode( Object userObject )
    {
        _userObject = userObject;
    }


    /**
     * Does not unlink the node's connections from their other ends or from any model.
     * DefaultModel.removeNode removes those connections before it calls this.
     */
    public void destroy()
    {
        _connections.clear();

        Object[] listeners = _listenerList.getListenerList();

        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            removeNodeListener( (NodeListener)listeners[ i + 1 ] );
        }

        _userObject = null;
        _listenerList = null;
        _connections = null;
    }


    //=================
    // System Methods
    //=================



    public String toString()
    {
        return "'" + _userObject + "' node";
    }


    //================
    // Model-related
    //================


    public Connection getConnectionAt( int index )
    {
        // Unlike the model's index lookups, a bad index here throws IndexOutOfBoundsException
        // instead of returning null.
        return _connections.get( index );
    }


    public int getConnectionCount()
    {
        return _connections.size();
    }


    /**
     * Returns -1 when the connection does not touch this node.
     */
    public int getIndex( Connection connection )
    {
        return _connections.indexOf( connection );
    }


    //===================
    // Entity Interface
    //===================


    public boolean isEditable()
    {
        return _editable;
    }


    public void setEditable( boolean editable )
    {
        _editable = editable;
    }


    public Object getUserObject()
    {
        return _userObject;
    }


    /**
     * Notifies only this node's listeners; no model-level event is fired.
     */
    public void setUserObject( Object uo )
    {
        _userObject = uo;
        fireNodeChanged();
    }


    /**
     * Get a string representation of this entity that is guarenteed to be
     * unique to the model being used. Derived from the userObject.
     */
    public String getUniqueID()
    {
        // A null user object makes this throw NullPointerException. DefaultModel.getNode(String)
        // checks for null before matching the same toString value.
        return _userObject.toString();
    }


    //==================
    // Event handling.
    //==================


    public void addNodeListener( NodeListener listener )
    {
        _listenerList.add( NodeListener.class, listener );
    }


    public void removeNodeListener( NodeListener listener )
    {
        if ( _listenerList != null )
        {
            _listenerList.remove( NodeListener.class, listener );
        }
    }


    /**
     * Same reverse-order walk and shared, lazily built event as the other fire methods, but sent
     * to node listeners with this node as the event source.
     */
    private void fireNodeChanged()
    {
        Object[] listeners = _listenerList.getListenerList();
        ModelEvent event = null;

        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            if ( listeners[ i ] == NodeListener.class )
            {
                if ( event == null )
                {
                    event = new ModelEvent( this );
                }

                ( (NodeListener)listeners[ i + 1 ] ).nodeChanged( event );
            }
        }
    }


    /**
     * Written by DefaultModel when connections are added, removed or re-ended. Set to null by
     * destroy().
     */
    protected ArrayList<Connection> _connections = new ArrayList<>();

    protected Object _userObject;

    /**
     *  is the node editable?
     */
    boolean _editable;

    protected EventListenerList _listenerList = new EventListenerList();
}
