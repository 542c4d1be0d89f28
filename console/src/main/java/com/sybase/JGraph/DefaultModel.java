/*
 * Keeps the graph's nodes and connections in two ordered lists and tells registered model
 * listeners about every addition and removal. Each connection is also recorded in the connection
 * list of both of its end nodes, and a loop is recorded only once. Because the code reaches into
 * those lists by casting, it works only with the DefaultNode and DefaultConnection objects it
 * creates itself. Removing a node first removes each of its connections. Removing anything unlinks
 * it first, then destroys it, then fires the event.
 */
package com.sybase.JGraph;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import javax.swing.event.EventListenerList;

public class DefaultModel
    implements Model
{
    //=================
    // System Methods
    //=================


    /**
     * Get a string representation of this model.
     *
     * @return a string representation of this model.
     */
    public String toString()
    {
        // Lists entries by position, one per line. For example, a single node holding "a" gives
        // "Nodes:\n0- 'a' node\nConnections:\n".
        StringBuffer sb = new StringBuffer( "Nodes:\n" );

        for ( int i = 0; i < _nodes.size(); i++ )
        {
            sb.append( i + "- " + _nodes.get( i ) + "\n" );
        }

        sb.append( "Connections:\n" );

        for ( int i = 0; i < _connections.size(); i++ )
        {
            sb.append( i + "- " + _connections.get( i ) + "\n" );
        }

        return sb + "";
    }


    /**
     * Removes all of the registered listeners, clears all the internal
     * collections, sets internal references to null, and other cleanup
     * functions.  The behavior of this class after calling this method is
     * undefined.
     */
    public void destroy()
    {
        //
        // Clear nodes and connections.
        //

        clear();

        // clear() runs first so that removal events still reach the listeners, which are
        // unregistered only afterwards. EventListenerList stores class and listener pairs, so the
        // loop steps by two and casts the odd slot.
        Object[] listeners = _listenerList.getListenerList();

        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            removeModelListener( (ModelListener)listeners[ i + 1 ] );
        }

        // Once these are null, any further call that touches the lists throws.
        _connections = null;
        _nodes = null;
        _listenerList = null;
    }


    //===========================
    // Model Interface
    //===========================


    public Connection getConnection( int index )
    {
        // An index out of range gives null rather than an exception. removeConnection(int) relies
        // on this, because passing null on turns the call into a no-op.
        if ( index < 0 || index >= _connections.size() )
        {
            return null;
        }

        return _connections.get( index );
    }


    /**
     * Searches in list order, calls equals on the argument, and returns the first match. A
     * connection with no user object never matches, since equals(null) is false.
     */
    public Connection getConnection( Object userObject )
    {
        if ( userObject == null )
        {
            throw new NullPointerException();
        }

        for ( int i = 0; i < _connections.size(); i++ )
        {
            Connection connection = _connections.get( i );

            if ( userObject.equals( connection.getUserObject() ) )
            {
                return connection;
            }
        }

        return null;
    }


    public int getConnectionCount()
    {
        return _connections.size();
    }


    /**
     * DefaultConnection does not override equals, so this lookup is by identity. It returns -1
     * when the connection is absent.
     */
    public int getIndexOfConnection( Connection connection )
    {
        return _connections.indexOf( connection );
    }


    public Node getNode( int index )
    {
        if ( index < 0 || index >= _nodes.size() )
        {
            return null;
        }

        return _nodes.get( index );
    }


    /**
     * Same first-match rule as the connection lookup. A null argument is refused up front instead
     * of being compared.
     */
    public Node getNode( Object userObject )
    {
        if ( userObject == null )
        {
            throw new NullPointerException();
        }

        for ( int i = 0; i < _nodes.size(); i++ )
        {
            Node node = _nodes.get( i );
            if ( userObject.equals( node.getUserObject() ) )
            {
                return node;
            }
        }

        return null;
    }


    public Node getNode( String uniqueID )
    {
        if ( uniqueID == null )
        {
            throw new NullPointerException();
        }

        for ( int i = 0; i < _nodes.size(); i++ )
        {
            Node node = _nodes.get( i );
            // Compares against the user object's toString; a node with a null user object is
            // skipped.
            if ( node.getUserObject() != null && uniqueID.equals( node.getUserObject().toString() ) )
            {
                return node;
            }
        }

        return null;
    }


    public int getNodeCount()
    {
        return _nodes.size();
    }


    public int getIndexOfNode( Node node )
    {
        return _nodes.indexOf( node );
    }


    /**
     * The new node goes to the end of the list, so its index equals the old count. The event fires
     * only after the node is in the list, so listeners can already look it up. A null user object
     * is allowed.
     */
    public Node addNode( Object userObject )
    {
        Node node = new DefaultNode( userObject );
        _nodes.add( node );
        fireNodedAdded( node );

        return node;
    }


    public Node addNode()
    {
        return addNode( null );
    }


    public void removeNode( int index )
    {
        // An index out of range yields null, which the overload below ignores.
        Node node = getNode( index );
        removeNode( node );
    }


    public void removeNode( Node node )
    {
        if ( node == null )
        {
            return;
        }

        // removeConnection removes the entry from this node's own list, which shifts the later
        // entries. Counting down avoids skipping any. With three connections, indexes 2, 1, 0 are
        // removed in turn.
        for ( int i = node.getConnectionCount() - 1; i >= 0; i-- )
        {
            Connection c = node.getConnectionAt( i );
            removeConnection( c );
        }

        // The node is destroyed before the event fires. Listeners therefore receive a node whose
        // user object is already null and whose connection list is gone.
        _nodes.remove( node );
        node.destroy();
        fireNodeRemoved( node );
    }


    /**
     * The casts throw ClassCastException for any other Node implementation. A null or foreign node
     * fails contains() and raises NoSuchElementException, so nothing is changed.
     */
    public Connection addConnection( Node origin, Node destination, Object userObject )
    {
        DefaultNode o = (DefaultNode)origin;
        DefaultNode d = (DefaultNode)destination;

        if ( _nodes.contains( o ) == false )
        {
            throw new NoSuchElementException( "Origin: " + origin );
        }

        if ( _nodes.contains( d ) == false )
        {
            throw new NoSuchElementException( "Destination: " + destination );
        }


        DefaultConnection connection = new DefaultConnection( o, d, userObject );
        _connections.add( connection );

        o._connections.add( connection );

        // For a loop, origin and destination are the same node, and the connection enters that
        // node's list once. A loop therefore counts as one connection there.
        if ( o != d )
        {
            d._connections.add( connection );
        }

        fireConnectionAdded( connection );

        return connection;
    }


    public Connection addConnection( Node origin, Node destination )
    {
        return addConnection( origin, destination, null );
    }


    public void removeConnection( int index )
    {
        Connection c = getConnection( index );
        removeConnection( c );
    }


    /**
     * Removes the connection from the model.
     *
     * @param connection
     */
    public void removeConnection( Connection connection )
    {
        // Casting null is legal, so the null check after the cast still works.
        DefaultConnection c = (DefaultConnection)connection;

        if ( c == null )
        {
            return;
        }

        DefaultNode o = (DefaultNode)c._origin;
        DefaultNode d = (DefaultNode)c._destination;

        // DefaultNode.destroy sets its list to null, so these checks let a connection be removed
        // even if an end node was already destroyed. For a loop, the second removal simply finds
        // nothing.
        if ( o != null )
        {
            if ( o._connections != null )
            {
                o._connections.remove( c );
            }
        }

        if ( d != null )
        {
            if ( d._connections != null )
            {
                d._connections.remove( c );
            }
        }

        // The connection is unlinked from the nodes and the model first, then destroyed, and only
        // then announced. Listeners therefore see it with a null user object.
        _connections.remove( connection );

        connection.destroy();
        fireConnectionRemoved( connection );
    }


    /**
     * Both the connection and the new node must already belong to this model. No event is fired
     * for this change.
     */
    public void setOrigin( Connection connection, Node origin )
    {
        DefaultConnection c = (DefaultConnection)connection;

        if ( _connections.contains( c ) == false )
        {
            throw new NoSuchElementException( "Connection: " + connection );
        }

        DefaultNode oldOrigin = (DefaultNode)c._origin;
        DefaultNode newOrigin = (DefaultNode)origin;

        if ( _nodes.contains( newOrigin ) == false )
        {
            throw new NoSuchElementException( "Origin: " + origin );
        }

        if ( newOrigin == oldOrigin )
        {
            return;
        }

        // For a loop the old node stays the destination, so it keeps its only list entry.
        if ( oldOrigin != c._destination )
        {
            oldOrigin._connections.remove( c );
        }
        newOrigin._connections.add( c );

        c._origin = newOrigin;
    }


    public void setDestination( Connection connection, Node destination )
    {
        DefaultConnection c = (DefaultConnection)connection;

        if ( _connections.contains( c ) == false )
        {
            throw new NoSuchElementException( "Connection: " + connection );
        }

        DefaultNode oldDestination = (DefaultNode)c._destination;
        DefaultNode newDestination = (DefaultNode)destination;

        if ( _nodes.contains( newDestination ) == false )
        {
            throw new NoSuchElementException( "Destination: " + destination );
        }

        if ( newDestination == oldDestination )
        {
            return;
        }

        // Mirrors setOrigin. If the old destination is also the origin, it keeps its one entry.
        if ( oldDestination != c._origin )
        {
            oldDestination._connections.remove( c );
        }
        newDestination._connections.add( c );

        c._destination = newDestination;
    }


    public void clear()
    {
        // Each event fires before its entity is destroyed, so listeners still see the user object.
        // The lists are emptied only after both loops, so the indexes stay valid while iterating.
        // Connections go first, then nodes.
        for ( int i = 0; i < _connections.size(); i++ )
        {
            Connection c = _connections.get( i );
            fireConnectionRemoved( c );
            c.destroy();
        }

        for ( int i = 0; i < _nodes.size(); i++ )
        {
            Node n = _nodes.get( i );
            fireNodeRemoved( n );
            n.destroy();
        }

        _connections.clear();
        _nodes.clear();
    }


    //==================
    // Event Handling
    //==================


    public void addModelListener( ModelListener listener )
    {
        _listenerList.add( ModelListener.class, listener );
    }


    /**
     * The null check lets a listener be removed after destroy without an error.
     */
    public void removeModelListener( ModelListener listener )
    {
        if ( _listenerList != null )
        {
            _listenerList.remove( ModelListener.class, listener );
        }
    }


    /**
     * Walks the class and listener pairs from last to first, so the most recently added listener
     * hears first. One event is built lazily and shared by all listeners, and none is built if no
     * listener is registered.
     */
    private void fireNodedAdded( Node n )
    {
        Object[] listeners = _listenerList.getListenerList();
        ModelEvent event = null;

        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            if ( listeners[ i ] == ModelListener.class )
            {
                if ( event == null )
                {
                    event = new ModelEvent( n );
                }

                ( (ModelListener)listeners[ i + 1 ] ).nodeAdded( event );
            }
        }
    }


    private void fireNodeRemoved( Node n )
    {
        Object[] listeners = _listenerList.getListenerList();
        ModelEvent event = null;

        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            if ( listeners[ i ] == ModelListener.class )
            {
                if ( event == null )
                {
                    event = new ModelEvent( n );
                }

                ( (ModelListener)listeners[ i + 1 ] ).nodeRemoved( event );
            }
        }
    }


    private void fireConnectionAdded( Connection c )
    {
        Object[] listeners = _listenerList.getListenerList();
        ModelEvent event = null;

        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            if ( listeners[ i ] == ModelListener.class )
            {
                if ( event == null )
                {
                    event = new ModelEvent( c );
                }

                ( (ModelListener)listeners[ i + 1 ] ).connectionAdded( event );
            }
        }
    }


    private void fireConnectionRemoved( Connection c )
    {
        Object[] listeners = _listenerList.getListenerList();
        ModelEvent event = null;

        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            if ( listeners[ i ] == ModelListener.class )
            {
                if ( event == null )
                {
                    event = new ModelEvent( c );
                }

                ( (ModelListener)listeners[ i + 1 ] ).connectionRemoved( event );
            }
        }
    }


    /**
     * Positions in these lists are the indexes used by getNode(int), getConnection(int) and the
     * getIndexOf methods.
     */
    protected ArrayList<Connection> _connections = new ArrayList<>();
    protected ArrayList<Node> _nodes = new ArrayList<>();
    protected EventListenerList _listenerList = new EventListenerList();
}
