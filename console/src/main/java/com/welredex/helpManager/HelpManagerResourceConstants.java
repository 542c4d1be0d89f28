/*
 * Declares the keys under which help manager messages are looked up in the
 * HelpManagerResourceBundle; each value equals its constant name, so a key missing from the bundle
 * makes getLocalizedString return this same text.
 */
package com.welredex.helpManager;

  /**
   * The HelpManagerResourceConstants class<br>
   * <p>
   * The resource constants for HelpManagerResourceBundle.properties file.
   * <p>
   *
   */

interface HelpManagerResourceConstants {
 public static final String ERR_HELPNOTFOUND_JAR_NOHELPSET = "ERR_HELPNOTFOUND_JAR_NOHELPSET";
 public static final String ERR_HELPNOTFOUND_JAR_NOTJAR = "ERR_HELPNOTFOUND_JAR_NOTJAR";
 public static final String ERR_HELPNOTFOUND_JAR_NOTFOUND = "ERR_HELPNOTFOUND_JAR_NOTFOUND";
 public static final String ERR_HELPNOTFOUND_JAR = "ERR_HELPNOTFOUND_JAR";
 public static final String ERR_HELPNOTFOUND_CLASSPATH = "ERR_HELPNOTFOUND_CLASSPATH";
 public static final String ERR_HELPNOTFOUND_URL = "ERR_HELPNOTFOUND_URL";
 public static final String ERR_HELPVIEWER_INVALIDHELPSET = "ERR_HELPVIEWER_INVALIDHELPSET";
 public static final String ERR_TURNPAGE_BADID = "ERR_TURNPAGE_BADID";
 public static final String ERR_ERROR_TITLE = "ERR_ERROR_TITLE";
 public static final String ERR_COULD_NOT_OPEN_HELP = "ERR_COULD_NOT_OPEN_HELP";
 /**
  * This key and the next are read straight from the bundle by DCXHelpViewer, not through
  * getLocalizedString, so no {0} token is filled in and a missing entry does not fall back to the
  * key.
  */
 public static final String ERR_WEB_PAGE_NOT_ACCESSIBLE = "ERR_WEB_PAGE_NOT_ACCESSIBLE";
 public static final String ERR_COULD_NOT_FIND_NATIVE_BROWSER = "ERR_COULD_NOT_FIND_NATIVE_BROWSER";
}
