package com.welredex.helpManager;

/**
 * A viewer of a loaded help set, as the HelpViewer holds one.
 */
interface iConcreteHelpViewer extends iUniqueID {
    void releaseResources();
}
