package com.sybase.JGraph;

/**
 * This interface defines the methods for Connections.
 */
public interface Connection {

    /**
     * Destroys the connection.
     */
    void destroy();

    /**
     * Answer the origin of this connection.
     * @return the origin node
     */
    Node getOrigin();

    /**
     * Answer the destination of this connection.
     */
    Node getDestination();

    /**
     * Returns whether this connection is editable.
     * @return true if this connection is editable, false otherwise.
     */
    boolean isEditable();

    /**
     * Set whether this connection should be editable.
     * @param editable true to make the connection editable, false otherwise.
     */
    void setEditable(boolean editable);

    /**
     * The user object holds special properties regarding this connection.
     * This user object cannot be null.
     * @return the user object.
     */
    Object getUserObject();

    /**
     * The user object holds special properties regarding this connection.
     * This user object cannot be null.
     * @param userObject the new user object.
     */
    void setUserObject(Object userObject);

    /**
     * Returns whether this connection is a loop, that is the endpoints
     * are the same.
     * @return true if the endpoints are the same, false otherwise.
     */
    boolean isLoop();

    /**
     * Returns the unique ID of this connection. The connection dock which
     * contains connections, uses a HashSet to hold the connections. Therefore,
     * the equals method is called to test whether two connections are
     * equal. However, a preferred way of identifying a connection may
     * be desired. Especially in database viewing applications, the definition
     * of equality may be dependent on columns in the database. In that case,
     * it is desirable for the graph model and connection components to
     * return unique IDs in order to uniquely identify a connection.
     * @return String the unique ID of this connection.
     */
    String getUniqueID();

    /**
     * Add a listener to this connection.
     * @param listener  the listener to be added.
     */
    void addConnectionListener(ConnectionListener listener);

    /**
     * Remove a listener from this connection.
     * @param listener  the listener to be removed.
     */
    void removeConnectionListener(ConnectionListener listener);
}
