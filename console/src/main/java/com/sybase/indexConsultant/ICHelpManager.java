/*
 * Lazily creates one shared SAHelpManager on the first help request and reuses it for later calls,
 * passing the topic and owner window on to its showHelpIndex.
 */
package com.sybase.indexConsultant;

import com.sybase.util.SAHelpManager;

import java.awt.Window;

class ICHelpManager {

    private static SAHelpManager _helpManager = null;

    final static String ONLINE_HELP_IS_NOT_INSTALLED = "ONLINE_HELP_IS_NOT_INSTALLED";

    static void showHelpIndex(Window owner, String proTopic) {
        if(_helpManager == null)
            _helpManager = new SAHelpManager();
        _helpManager.showHelpIndex(proTopic, owner);
    }

    private static boolean dbgEnabled() {
        return false;
    }
}
