package com.sybase.central.editor;

import java.util.EventListener;

/**
 * An interface that is implemented by clients desiring notification of a
 * change to a particular breakpoint.
 * 
 * @see Editor#addBreakPointListener(BreakPointListener)
 */
public interface BreakPointListener extends EventListener {

    /**
     * Indicates that a breakpoint has changed.
     * 
     * @param evt
     *            The appropriate event object.
     */
    public void breakPointChanged(BreakPointEvent evt);
}
