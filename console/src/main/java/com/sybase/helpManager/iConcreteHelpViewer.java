package com.sybase.helpManager;

import java.awt.Window;

/**
 * A viewer that shows the pages of a loaded help set (HelpSetDescriptor.constructHelpViewerImp()
 * makes one), in a window owned by the given parent.
 */
interface iConcreteHelpViewer extends iUniqueID {
    /** Shows the help set's home page (the online books). */
    void turnPage();

    /** Shows the page of the ID; with forcewindow the help window is brought up if hidden. */
    void turnPage(String id, boolean forcewindow);

    /**
     * Shows the online books; the caller hands in the launcher to use.
     */
    void launchOnlineBooks(LinkLauncher ll);

    /** The help window is no longer owned by a window. */
    void resetParent();

    /** The help window is owned by the given window. */
    void resetParent(Window parent);

    void addHelpErrorListener(HelpErrorListener listener);

    void removeHelpErrorListener(HelpErrorListener listener);

    /**
     * Frees what the viewer holds once it is no longer needed.
     */
    void releaseResources();
}
