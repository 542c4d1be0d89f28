package com.sybase.JGraph;

import java.awt.Component;

/**<p>
 * This interface defines the methods needed to get a custom component that will represent the connection on the graph as 
 * it sees fit and make the component used again and again as updates are done to visual properties.
 * Through implementing this interface and passing a reference to the graph a custom paintable component can drive the visuals
 * for connections on the graph.
 */
public interface ConnectionRenderer {   

    /**
     * This method returns a <code>ConnectionComponent</code> specific to the connection which is then used by the graph for painting and event
     * management.
     * The component passed contains all the state of the connection, whether it is currently selected, its anchors etc. It is up to the client
     * to present this visually.
     * There is no obligation to use the underlying component however maximum performance will be achieved if this is done. There is also no
     * requirement to create a new component each time but again maximum performance will be achieved if this is done but some state maintained
     * across calls and updated as required.
     * @param conn which describes the connection being rendered
     * @param graph which describes the graph that contains the connection being rendered
     * @param compToUse which describes the component to use use as a guide for some visual settings
     * @return ConnectionComponent which describes the component that should be used for the connection and will be used for other operations such 
     * as hit testing and hovering.
     */
    ConnectionComponent getConnectionRendererComponent(Connection conn, Component graph, Component compToUse);

}
