package com.sybase.JGraph;

import java.awt.Component;

/**
 * Hands out a new DefaultConnectionComponent for every call; nothing is cached or reused.
 */
public class DefaultConnectionRenderer
    implements ConnectionRenderer
{
    /**
     * Return a ConnectionComponent appropropriate to the given parameters.
     *
     * @param connection   the connection to be rendered
     * @param origin       the origin component (component for the origin node)
     * @param destination  the destination component
     */
    public ConnectionComponent getConnectionRendererComponent(
            Connection connection,
            Component origin,
            Component destination )
    {
        return new DefaultConnectionComponent( connection, origin, destination );
    }

}
