package com.sybase.saisqlplugin;

import com.sybase.util.SAHelpManager;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Opens local help on demand; the help manager is created once on first use and then reused.
 */
class LocalHelpManager {
    /* This is a simple wrapper around the real HelpManager.
     * It knows where the local help folder is, and knows how
     * to use the HelpManager, but does not know anything about
     * the plugin interface.
     */
    
    private static Hashtable<String,String>  _statementHelpIDTable = null;
    private static SABundleBase _bundle = SABundleBase.getBundle();
    private final static String HELP_FILE = "sqlanywhere_";

    
    static void showHelp( Window parent, String file ) {
       // Lazy creation is not synchronized, so these calls are expected to come from one thread.
       if( _helpManager == null ) {
          createHelpManager();
       }

       _helpManager.showHelpIndex(file, parent);
    }

    static boolean isHelpOpen() {
    	return _helpManager != null;
    }

    private static void createHelpManager() {
        File helpFile = null;
        // When the isql.helpFolder property is unset, empty, not a directory or cannot be
        // resolved, the manager gets a null folder.
        String path = System.getProperty("isql.helpFolder");
        
        // get help folder path from system property
        if( path != null && ! path.isEmpty() ) {
            File absolutePath = new File( path );
            if( absolutePath.exists() && absolutePath.isDirectory() ) {
                try {
                    helpFile = absolutePath.getCanonicalFile();
                } catch( IOException e ) {
                    helpFile = null;
                }
	        }
	    }
	    _helpManager = new SAHelpManager(helpFile);
    }

    static String getHelpPrefix() {
    	return HELP_FILE;
    }
    
   static String getHelpSuffix() {
    	// Always returns "16"; together with the prefix this names the help file.
    	return Integer.toString(16);
    }
   
   static String[] hasHelpForSQL(String sql) {
	   if( _helpManager == null ) {
	          createHelpManager();
	   }
	   return _helpManager.getHelpIDForSQL(sql);
   }

    private static boolean dbgEnabled() {
        return false;
    }

    private static SAHelpManager _helpManager = null;
}
