package com.sybase.util;

/**
 * Lets the application be informed when instances of the DCX Help Viewer
 * start and stop.
 */

public interface AppCounter {

    /**
     * Indicates to the application that an instance of the DCX Help Viewer
     * has been started.
     */
    public void AppStarted();

    /**
     * Indicates to the application that an instance of the DCX Help Viewer
     * has been stopped.
     */
    public void AppStopped();
}
