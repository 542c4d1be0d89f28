package com.sybase.JGraph;

import javax.swing.event.EventListenerList;

/**
 * Connection between two nodes of a DefaultModel; DefaultModel reaches into its package fields to
 * rewire endpoints and keep both nodes' connection lists in step.
 */
class DefaultConnection
    implements Connection
{
    /**
     * Guards destroy() so a second call does nothing and does not touch the nulled listener list.
     */
    protected boolean isDestroyed;

    /**
     * The node where this connection begins.
     */
    protected Node _origin;

    /**
     * The node where this connection ends.
     */
    protected Node _destination;

    /**
     * Container for any user-defined data.
     */
    protected Object _userObject;

    /**
     *  is the connection editable?  System use.
     */
    boolean _editable;

    /**
     * Constructor used by DefaultModel Entity Factory methods.
     *
     * @param origin  node from which the connection begins.
     * @param destination  node where the connection ends.
     */
    DefaultConnection( Node origin, Node destination )
    {
        _origin = origin;
        _destination = destination;
    }

    /**
     * Constructor used by DefaultModel Entity Factory methods.
     *
     * @param origin  node from which the connection begins.
     * @param destination  node where the connection ends.
     */
    DefaultConnection( Node origin, Node destination, Object userObject )
    {
        _origin = origin;
        _destination = destination;
        _userObject = userObject;
    }


    /**
     * Removes all of the registered listeners, clears all the internal
     * collections, sets internal references to null, and other cleanup
     * functions.  The behavior of this class after calling this method is
     * undefined.
     */
    public void destroy()
    {
        // Only the first call cleans up; later calls return at once.
        if ( isDestroyed == false )
        {
            isDestroyed = true;

            Object[] listeners = _listenerList.getListenerList();

            // EventListenerList stores class/listener pairs, so stepping by two from the end
            // visits each listener once, and walking backwards keeps removal from shifting
            // unvisited entries.
            for ( int i = listeners.length - 2; i >= 0; i -= 2 )
            {
                removeConnectionListener( (ConnectionListener)listeners[ i + 1 ] );
            }

            _userObject = null;
            // After this, addConnectionListener and setUserObject throw NullPointerException;
            // removeConnectionListener alone checks for null.
            _listenerList = null;
        }
    }


    //==================
    // Self
    //==================


    /**
     * Get the content of this object.
     *
     * @return a string representation of this connection.
     */
    public String toString()
    {
        return "'" + _userObject + "' connection from " + _origin + " to " + _destination;
    }


    //=======================
    // Connection Interface
    //=======================


    public Node getOrigin()
    {
        return _origin;
    }


    public Node getDestination()
    {
        return _destination;
    }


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


    public void setUserObject( Object userObject )
    {
        _userObject = userObject;
        // Listeners are told only of user object changes; setEditable fires nothing.
        fireConnectionChanged();
    }


    public boolean isLoop()
    {
        // Identity, not equals, decides a loop, which is the same test DefaultModel uses to add a
        // loop only once to its node.
        return _origin == _destination;
    }


    /**
     * Get a string representation of this entity that is guarenteed to be
     * unique to the model being used. Derived from the userObject.
     */
    public String getUniqueID()
    {
        // Throws NullPointerException when the user object is null, as it is after addConnection
        // without one or after destroy().
        return _userObject.toString();
    }


    //==================
    // Event Handling.
    //==================


    public void addConnectionListener( ConnectionListener listener )
    {
        _listenerList.add( ConnectionListener.class, listener );
    }


    public void removeConnectionListener( ConnectionListener listener )
    {
        if ( _listenerList != null )
        {
            _listenerList.remove( ConnectionListener.class, listener );
        }
    }


    private void fireConnectionChanged()
    {
        Object[] listeners = _listenerList.getListenerList();
        ModelEvent event = null;

        // Notifies the most recently added listener first, building the single shared event lazily
        // so no event is made when nobody listens.
        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            if ( listeners[ i ] == ConnectionListener.class )
            {
                if ( event == null )
                {
                    event = new ModelEvent( this );
                }

                ( (ConnectionListener)listeners[ i + 1 ] ).connectionChanged( event );
            }
        }
    }


    protected EventListenerList _listenerList = new EventListenerList();
}
