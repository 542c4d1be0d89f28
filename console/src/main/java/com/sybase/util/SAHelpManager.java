/*
 * Finds a local documentation directory and lazily opens a help viewer for it, falling back to an
 * online viewer, then shows online books, index topics or help IDs for SQL text. The constructors
 * fix the directory once: a given absolute, existing directory, or else one found two levels above
 * the native executable, or else one under an environment variable. Each public display or lookup
 * method first calls _initHelpViewer, which leaves at most one of the two viewers set until
 * releaseResources clears them. Failures to find or display help are shown in error dialogs titled
 * after the given window.
 */
package com.sybase.util;

import com.welredex.helpManager.FactoryHelp;
import com.welredex.helpManager.HelpNotDisplayedException;
import com.welredex.helpManager.HelpNotFoundException;
import com.welredex.helpManager.HelpViewer;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

public class SAHelpManager {
    private static final String HELP_PREFIX = "sqlanywhere_";
    private static final String DOCUMENTATION_DIR = "documentation";
    
    private File _helpDir;
    private HelpViewer _helpViewer = null;
    private HelpViewer _dcxHelpViewer = null;

    public SAHelpManager(File helpDir) {
        // A relative, missing or non-directory path is dropped, which sends ctor down the same
        // search path as the no-argument constructor.
        if (helpDir != null && (!helpDir.isAbsolute() || !helpDir.exists() || !helpDir.isDirectory())) {
            helpDir = null;
        }

        ctor(helpDir);
    }

    public SAHelpManager() {
        ctor(null);
    }

    private void ctor(File helpDir) {
        File startDir = null;

        if (helpDir == null) {
            // Try to go up from native library...
            String sqlAnyLib = System.getProperty("sybase.native.executable");
            File file;

            // The executable path must name an existing file, and its parent's parent is searched,
            // e.g. /a/b/bin/prog gives /a/b/documentation.
            if (sqlAnyLib != null && !sqlAnyLib.isEmpty()
                    && (file = new File(sqlAnyLib)).isFile() && file.exists()
                    && (file = file.getParentFile()) != null
                    && (file = file.getParentFile()) != null) {
                startDir = new File(file, DOCUMENTATION_DIR);

                if (!startDir.exists() || !startDir.isDirectory()) {
                    startDir = null;
                }
            }

            if (startDir == null) {
                // Do we have an environment variable set?
                String sqlAnyDir = System.getenv("SQLANY16");

                if (sqlAnyDir != null && !sqlAnyDir.isEmpty()) {
                    startDir = new File(sqlAnyDir, DOCUMENTATION_DIR);

                    if (!startDir.exists() || !startDir.isDirectory()) {
                        startDir = null;
                    }
                }
            }
        } else {
            startDir = helpDir;
        }

        // If no candidate directory survived, or canonicalizing it throws, _helpDir stays null and
        // only the online viewer is tried.
        if (startDir != null) {
            try {
                _helpDir = startDir.getCanonicalFile();
            }
            catch (IOException e) {
            }
        }
    }

    /**
     * Initialize the help viewer before using it.
     * First try to find a local help viewer in the help directory,
     * then try the DCX viewer.
     */
    private void _initHelpViewer(Window window, boolean log) {
        // The viewers are created once; if both attempts fail, both stay null and the next call
        // tries again.
        if (_helpViewer == null &&
            _dcxHelpViewer == null) {
            try {
                if (_helpDir != null) {
                    _helpViewer = FactoryHelp.getHelpViewer(_helpDir.getAbsolutePath(),
                                                           HELP_PREFIX, Integer.toString(16));
                    // Returning here skips the online viewer; if the local lookup throws, control
                    // falls through to try it instead.
                    return;
                }
            }
            catch (HelpNotFoundException e) {
            }
            
            // Try the DCX viewer
            try {
                _dcxHelpViewer = FactoryHelp.getDCXHelpViewer(Integer.toString(16) +
                                                              Integer.toString(0) );
            }
            catch (HelpNotFoundException e) {
                // With log false, as from getHelpIDForSQL, a missing online viewer is silent and
                // callers simply see no viewer.
                if (log) {
                    JOptionPane.showMessageDialog(window,
                                                  e.getLocalizedMessage(),
                                                  _getWindowTitle(window),
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }
            
        }
    }
    
    /** Determines the title to be used to display help messages. */
    private String _getWindowTitle(Window window) {
        // Windows that are neither a Frame nor a Dialog, and a null window, give an empty title.
        String title = "";

        if (window != null) {
            if (window instanceof Frame) {
                title = ((Frame)window).getTitle();
            } else if (window instanceof Dialog) {
                title = ((Dialog)window).getTitle();
            }
        }

        return title;
    }
    
    public void showOnlineBooks(Window window) {
        _initHelpViewer(window, true);

        try {
            // The local viewer wins when both could exist; if neither was created, nothing is
            // shown beyond any error dialog _initHelpViewer already raised.
            if (_helpViewer != null) {
                _helpViewer.showOnlineBook();

            } else if (_dcxHelpViewer != null) {
                _dcxHelpViewer.showOnlineBook();
            }
        } catch (HelpNotDisplayedException e) {
          JOptionPane.showMessageDialog(window,
                                        e.getLocalizedMessage(),
                                        _getWindowTitle(window),
                                        JOptionPane.ERROR_MESSAGE);
        }
    }

    public void showHelpIndex(String index) {
        showHelpIndex(index, null);
    }

    public void showHelpIndex(String index, Window window) {
        // Stays "unknown" when no viewer exists, and the usage counter is still incremented with
        // that value.
        String viewerType = "unknown";
        
        _initHelpViewer(window, true);

        try {
            if (_helpViewer != null) {
                _helpViewer.showHelpIndex(index);
                viewerType = "local";
                
            } else if (_dcxHelpViewer != null) {
                _dcxHelpViewer.showHelpIndex(index);
                viewerType = "dcx";
            }

            // Not reached when display throws, so failed attempts are not counted.
            FeatureTracker.increment("help", viewerType, index);
            
        } catch (HelpNotDisplayedException e) {
          JOptionPane.showMessageDialog(window,
                                        e.getLocalizedMessage(),
                                        _getWindowTitle(window),
                                        JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns null when no viewer could be created, and never shows a dialog while initializing.
     */
    public String[] getHelpIDForSQL(String sql) {
        String[] helpID = null;

        _initHelpViewer(null, false);
        
        if (_helpViewer != null) {
            helpID = _helpViewer.getHelpIDForSQL(sql);

        } else if (_dcxHelpViewer != null) {
            helpID = _dcxHelpViewer.getHelpIDForSQL(sql);
        }

        return helpID;
    }

    /**
     * Clearing both fields lets the next display or lookup call create a viewer afresh.
     */
    public void releaseResources() {
      if (_helpViewer != null) {
        _helpViewer.releaseResources();
        _helpViewer = null;
      }

      if (_dcxHelpViewer != null) {
        _dcxHelpViewer.releaseResources();
        _dcxHelpViewer = null;
      }
    }
}
