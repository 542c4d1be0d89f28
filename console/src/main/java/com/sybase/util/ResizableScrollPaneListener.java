package com.sybase.util;

/**
 *  This interface defines the class which wants to be notified when the
 *  ResizableScrollPane's size is being changed.
 */
public interface ResizableScrollPaneListener {
    /**
     * Called many times during one drag, each time with the total change since the drag began.
     */
    public void scrollPaneResize(ResizableScrollPaneEvent e);
}
