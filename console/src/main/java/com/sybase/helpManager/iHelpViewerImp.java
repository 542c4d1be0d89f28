package com.sybase.helpManager;

/**
 * A help viewer that opens a topic by its help ID, or the online books, in an outside viewer
 * (HTML Help, Eclipse help, a web site).
 */
interface iHelpViewerImp {
    /**
     * Opens the topic of the given help ID in the outside viewer.
     */
    void showHelpIndex(String helpID);

    void showOnlineBook();

    void releaseResources();
}
