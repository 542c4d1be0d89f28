/*
 * German messages for the help manager, picked by the resource-bundle lookup for German locales; a
 * key missing here would resolve from the default English table instead.
 */
package com.sybase.helpManager;

import java.util.ListResourceBundle;

public class HelpManagerResourceBundle_de extends ListResourceBundle
        implements HelpManagerResourceConstants {
    
    /**
     * Keys must match the default table exactly, since lookups go by key alone; the {0} and {1}
     * slots keep the same numbering as the English text so callers pass arguments in one order for
     * every language.
     */
    static final Object[][] contents = {
        
        {"ERR_HELPNOTFOUND_JAR_NOHELPSET", "HelpSet {0} in JAR-Datei {1} nicht gefunden."},
        {"ERR_HELPNOTFOUND_JAR_NOTJAR", "Angegebene Online-Hilfedatei ist keine JAR-Datei: {0}."},
        {"ERR_HELPNOTFOUND_JAR_NOTFOUND", "JAR-Datei für die Online-Hilfe nicht gefunden: {0}."},
        {"ERR_HELPNOTFOUND_JAR", "HelpSet {0} in JAR-Datei {1} nicht gefunden."},
        {"ERR_HELPNOTFOUND_CLASSPATH", "HelpSet {0} im aktuellen Classpath nicht gefunden."},
        {"ERR_HELPNOTFOUND_URL", "URL für HelpSet {0} konnte nicht erstellt werden."},
        {"ERR_HELPVIEWER_INVALIDHELPSET", "HelpSet enthält einen Fehler oder kann nicht syntaktisch analysiert werden {0}."},
        {"ERR_TURNPAGE_BADID", "Die Hilfe-ID {0} konnte nicht ermittelt werden"},
        {"ERR_ERROR_TITLE", "Fehler"},
        {"ERR_COULD_NOT_OPEN_HELP", "Hilfe konnte nicht geöffnet werden."},
        {"ERR_WEB_PAGE_NOT_ACCESSIBLE", "Die Webseite ist nicht zugänglich."},
        {"ERR_COULD_NOT_FIND_NATIVE_BROWSER", "Kein nativer Webbrowser zum Anzeigen der Hilfe gefunden."}
    };

    /* @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // Hands back the shared static table, which the base class reads to build its key map.
        return contents;
    }
}
