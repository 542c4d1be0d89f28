package com.sybase.helpManager;

import java.awt.Window;

/**
 * The help viewer that FactoryHelp hands out: it shows help pages by ID or for an error number,
 * and the online books.
 */
interface iHelpViewer extends iUniqueID {
    void turnPage();

    void turnPage(String id, Window parent);

    /**
     * Shows the page for the given error number.
     */
    void turnPage(int error, Window parent);

    void turnPageSilent(String id, Window parent);

    void launchOnlineBooks(LinkLauncher ll);

    void addHelpErrorListener(HelpErrorListener listener);

    void removeHelpErrorListener(HelpErrorListener listener);

    void releaseResources();
}
