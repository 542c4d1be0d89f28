package com.sybase.central.editor;

import java.util.EventObject;

/**
 * An event indicating that a particular breakpoint has changed.
 * 
 * @see Editor#addBreakPointListener(BreakPointListener)
 */
public class BreakPointEvent extends EventObject {

    /**
     * Creates a <code>BreakPointEvent</code> with the specified source, line
     * and breakpoint.
     * 
     * @param source
     *            The <code>Object</code> upon which the event occurred.
     * @param line
     *            The line on which the breakpoint has been changed.
     * @param breakPoint
     *            The corresponding <code>BreakPoint</code> instance.
     */
    public BreakPointEvent(Object source, int line, BreakPoint breakPoint) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);

        _line = line;
        _breakPoint = breakPoint;
    }

    /**
     * Returns the line number corresponding to the <code>BreakPoint</code>
     * associated with this event.
     */
    public int getLine() {
        return _line;
    }

    /**
     * Returns the <code>BreakPoint</code> associated with this event.
     */
    public BreakPoint getBreakPoint() {
        return _breakPoint;
    }

    // the corresponding breakpoint and line of the editor doc

    private transient int _line;

    /**
     * Both fields are transient, so a serialized event loses its line (back to 0) and breakpoint
     * (null).
     */
    private transient BreakPoint _breakPoint;
}
