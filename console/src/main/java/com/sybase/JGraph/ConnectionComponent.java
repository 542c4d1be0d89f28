package com.sybase.JGraph;

import java.awt.Component;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Minimum requirements for a connection components import.
 */
public interface ConnectionComponent extends NodeComponentListener {

    /**
     * Get the associated connection to this component.
     * @return      The attched connection for this component.
     */
    Connection getAssociatedConnection();

    /**
     * Get the line for this connection
     * @return      Line for this connection
     */
    Line2D getLine();

    /**
     * Get the ellipse for this connection
     * @return      Ellipse for this connection
     */
    Ellipse2D getEllipse();


    /**
     * Get the arrow head for this connection
     * @return      Arrow head for this connection
     */
    Polygon getArrowHead1();

    /**
     * Get the arrow head 2 for this connection
     * @return      Arrow head 2 for this connection
     */
    Polygon getArrowHead2();

    /**
     * Get the arrow tip for the first head.
     * @return      Arrow tip for this connection
     */
    Point2D getArrowTip1();

    /**
     * Get the component to use an a visible representation
     * of this connection.
     * @return      The JComponent to use a visible connection.
     */
    JComponent getJComponent();

    /**
     * Get the first anchor pixel  Absolutely positioned for the first component.
     * @return      The first anchor pixel  x/y position.
     */
    Point getAbsOriginPosition();

    /**
     * Get the second component anchor pixel.  Absolutely positioned for this component.
     * @return      The second component anchor pixel x/y position.
     */
    Point getAbsDestPosition();

    /**
     * Get the first anchor pixel.  Relative position from origin of origin component.
     * @return      The first anchor pixel.
     */
    Point getRelOriginPosition();

    /**
     * Get the second anchor pixel. Relative position from origin of destination component.
     * @return      The second anchor pixel.
     */
    Point getRelDestPosition();

    /**
     * Set the first component anchor pixel.  Absolutely positioned for this component.
     * @param relPoint Point to set the first component anchor pixel.
     */
    void setAbsOriginPosition(Point relPoint);

    /**
     * Set the second component anchor pixel.Absolutely positioned for this component.
     * @param relPoint Point to set the second component anchor pixel.
     */
    void setAbsDestPosition(Point relPoint);

    /**
     * Set the first anchor pixel. Relative postion from origin of origin component
     * @param pt        Point to be set
     */
    void setRelOriginPosition(Point pt);

    /**
     * Set the second anchor pixel.  Relative position from origin of destination component.
     * @param pt        Point to be set
     */
    void setRelDestPosition(Point pt);

    /**
     * Set whether the user has currently selected the connection.
     * If that is the case, provide a visual representation of selection too.
     * @param sel       True if set, false if not.
     */
    void setSelected(boolean sel);

    /**
     * This method will be called when a connection component is 'opened'.
     * This is when a 'double-click' event occurs on a component.  This
     * should not be used to begin editing of the label associated with this
     * connection.  If that is desired the listeners for the label should
     * be used.
     */
    void open();

    /**
     * Set the popup menu for this component.
     * @param popup     JPopupMenu.
     */
    void setPopup(JPopupMenu popup);

    /**
     * Show the popup menu.
     * @param invoker   Component to invoke popup from.
     * @param x         The x position relative to the invoker.
     * @param y         The y postion relative to the invoker.
     */
    void showPopup(Component invoker, int x, int y);

    /**
     * Add a mouse listener to this component.
     * @param ev        MoseListener.
     */
    void addMouseListener(MouseListener ev);

    /**
     * Remove a mouse listener for this component.
     * @param ev        MoseListener.
     */
    void removeMouseListener(MouseListener ev);

    /**
     * Add a listener that will be fired when ever anchors change 
     * for this component.  
     * @param ev   ConnectionComponentListener that will be 
     *             notified for events for this component.
     */
    void addAnchorListener(ConnectionComponentListener ev);
    
    /**
     * Remove a listener that is changed
     * @param ev    ConnectionComponentListener that will no
     *              longer be notified for events for this component.
     */
    void removeAnchorListener(ConnectionComponentListener ev);

    /**
     * Add a listener that will be fired when ever there is a focus change
     * for this component.  For example if this component gains focus.  
     * @param ev   ConnectionComponentListener that will be 
     *             notified for events for this component.
     */
    void addFocusListener(ConnectionComponentListener ev);

    /**
     * Remove a focus listener that is changed
     * @param ev    ConnectionComponentListener that will no
     *              longer be notified for events for this component.
     */
    void removeFocusListener(ConnectionComponentListener ev); 

    /**
     * Destroy this component.
     */
    void destroy();
}
