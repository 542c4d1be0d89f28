/*
 * Carries a requested size from a ResizableScrollPane to its listeners: width and height hold the
 * proposed size, which the pane may raise to its smallest allowed value after construction, and
 * widthChange and heightChange hold the drag offsets, zero on any axis where resizing is turned
 * off.
 */
package com.sybase.util;

import java.util.EventObject;

/**
 *  This class defines an event to be sent to resizing listeners
 */
public class ResizableScrollPaneEvent extends EventObject {
    ////////////////////////////////////////////////////////////////////
    //// instance variables
    ////////////////////////////////////////////////////////////////////
    public int width;
    public int height;
    public int widthChange;
    public int heightChange;

    ////////////////////////////////////////////////////////////////////
    //// constructor
    ////////////////////////////////////////////////////////////////////
    ResizableScrollPaneEvent(ResizableScrollPane obj,
                             int width,
                             int height,
                             int widthChange,
                             int heightChange) {
        // The pane is the event source, and the constructor is package-private, so only classes in
        // this package can create these events.
        super(obj);

        this.width = width;
        this.height = height;
        this.widthChange = widthChange;
        this.heightChange = heightChange;
    }
}
