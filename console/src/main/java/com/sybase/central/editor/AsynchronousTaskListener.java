package com.sybase.central.editor;

import java.util.EventListener;

/**
 * When an asynchronous task of an editor fails, an
 * <code>AsynchronousTaskListener</code> will be notified through its
 * {@link #loadFailed loadFailed} method.
 * 
 * @see Editor#addAsynchronousTaskListener(AsynchronousTaskListener)
 */
public interface AsynchronousTaskListener extends EventListener {

    /**
     * A task associated with the passed in editor has failed.
     * 
     * @param th
     *            A <code>Throwable</code> representing the failure.
     * @param source
     *            The editor whose task failed.
     */
    public void loadFailed(Throwable th, Editor source);
}
