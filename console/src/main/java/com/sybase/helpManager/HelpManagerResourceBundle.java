/*
 * Default English message table for the help manager, found by key through the standard
 * resource-bundle lookup; locale subclasses with the same base name override its entries, and keys
 * they lack fall back here.
 */
package com.sybase.helpManager;

import java.util.ListResourceBundle;

public class HelpManagerResourceBundle extends ListResourceBundle
        implements HelpManagerResourceConstants {
    
    /**
     * Each row is a key and its text; ERR_ERROR_TITLE and ERR_COULD_NOT_OPEN_HELP, for example,
     * give the title and body of the dialog shown when the help executable cannot start.
     */
    static final Object[][] contents = {
        
        {"ERR_HELPNOTFOUND_JAR_NOHELPSET", "HelpSet {0} not found in jar {1}."},
        {"ERR_HELPNOTFOUND_JAR_NOTJAR", "Specified online help file is not a jar: {0}."},
        {"ERR_HELPNOTFOUND_JAR_NOTFOUND", "Online help jar not found: {0}."},
        {"ERR_HELPNOTFOUND_JAR", "HelpSet {0} not found in jar {1}."},
        {"ERR_HELPNOTFOUND_CLASSPATH", "HelpSet {0} not found in current classpath."},
        {"ERR_HELPNOTFOUND_URL", "URL to HelpSet {0} could not be created."},
        {"ERR_HELPVIEWER_INVALIDHELPSET", "HelpSet contains an error or cannot be parsed: {0}."},
        {"ERR_TURNPAGE_BADID", "The help id {0} could not be located"},
        {"ERR_ERROR_TITLE", "Error"},
        {"ERR_COULD_NOT_OPEN_HELP", "Could not open help."},
        {"ERR_WEB_PAGE_NOT_ACCESSIBLE", "The web page is not accessible."},
        {"ERR_COULD_NOT_FIND_NATIVE_BROWSER", "Cannot find a native web browser to display help."}
    };

    /* @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // Returns the shared table, which the base class reads into its key map.
        return contents;
    }
}
