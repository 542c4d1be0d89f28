/*
 * Forwards requests to show the online books or a keyed help index to a single SAHelpManager that
 * every instance shares, since both fields are static.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.util.SAHelpManager;

import java.awt.Window;

public class SQLAnyHelpManager {
    //======================================================================
    // Private static data
    //======================================================================

    private static String _sqlAnyDirectory;
    private static SAHelpManager _helpManager = null;

    //======================================================================
    // Constructors
    //======================================================================

    public SQLAnyHelpManager(String directory) {
        // Only the first non-null directory passed to any instance is kept; later constructors
        // leave the shared value unchanged.
        if(_sqlAnyDirectory == null) {
            _sqlAnyDirectory = directory;
        }
    }

    //======================================================================
    // Public methods
    //======================================================================

    public void showOnlineBooks(Window desktop) {
        // The manager is created on the first show request and then reused by both show methods
        // across all instances.
        if(_helpManager == null) {
            _helpManager = new SAHelpManager();
        }
        _helpManager.showOnlineBooks(desktop);
    }

    public void showHelpIndex(String key, Window desktop) {
        if(_helpManager == null) {
            _helpManager = new SAHelpManager();
        }
        _helpManager.showHelpIndex(key, desktop);
    }
}
