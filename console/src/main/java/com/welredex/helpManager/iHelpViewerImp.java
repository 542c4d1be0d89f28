package com.welredex.helpManager;

/**
 * A help viewer that opens a topic by its help ID, or the online books, in an outside viewer
 * (HTML Help, Eclipse help, a web site). A topic that can't be shown throws
 * HelpNotDisplayedException.
 */
interface iHelpViewerImp {
    /**
     * The helpID picks the topic to open in the outside viewer.
     */
    void showHelpIndex(String helpID) throws HelpNotDisplayedException;

    void showOnlineBook() throws HelpNotDisplayedException;

    void releaseResources();
}
