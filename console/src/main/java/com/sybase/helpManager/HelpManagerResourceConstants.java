/*
 * Names the keys of the help manager's localized error messages. Each constant's value is its own
 * name, so a literal key such as "ERR_HELPNOTFOUND_CLASSPATH" passed to
 * FactoryHelp.getLocalizedString finds the same entry.
 */
package com.sybase.helpManager;

/**
 * <p>Title: HelpManagerResourceConstants</p>
 * <p>Description: String keys for the localized error messages of the help manager</p>
 */

interface HelpManagerResourceConstants
    {

    public static final String ERR_HELPNOTFOUND_JAR_NOHELPSET = "ERR_HELPNOTFOUND_JAR_NOHELPSET";
    public static final String ERR_HELPNOTFOUND_JAR_NOTJAR = "ERR_HELPNOTFOUND_JAR_NOTJAR";
    public static final String ERR_HELPNOTFOUND_JAR_NOTFOUND = "ERR_HELPNOTFOUND_JAR_NOTFOUND";
    public static final String ERR_HELPNOTFOUND_JAR = "ERR_HELPNOTFOUND_JAR";
    /**
     * HelpViewer's file-based constructor passes this key with the map path, or with an
     * unsupported help_type value, as the message argument.
     */
    public static final String ERR_HELPNOTFOUND_CLASSPATH = "ERR_HELPNOTFOUND_CLASSPATH";
    public static final String ERR_HELPNOTFOUND_URL = "ERR_HELPNOTFOUND_URL";
    /**
     * HelpSetDescriptor.init formats this with the helpset URL's external form when the JavaHelp
     * HelpSet cannot be built.
     */
    public static final String ERR_HELPVIEWER_INVALIDHELPSET = "ERR_HELPVIEWER_INVALIDHELPSET";
    public static final String ERR_TURNPAGE_BADID = "ERR_TURNPAGE_BADID";

    /**
     * HelpViewer.execString uses these two keys for the dialog it shows when starting a help
     * process throws IOException.
     */
    public static final String ERR_ERROR_TITLE = "ERR_ERROR_TITLE";
    public static final String ERR_COULD_NOT_OPEN_HELP = "ERR_COULD_NOT_OPEN_HELP";
    public static final String ERR_WEB_PAGE_NOT_ACCESSIBLE = "ERR_WEB_PAGE_NOT_ACCESSIBLE";
    public static final String ERR_COULD_NOT_FIND_NATIVE_BROWSER = "ERR_COULD_NOT_FIND_NATIVE_BROWSER";

    }   // end of interface HelpManagerResourceConstants
