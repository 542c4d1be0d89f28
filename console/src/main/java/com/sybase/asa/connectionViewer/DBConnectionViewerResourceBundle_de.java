/*
 * Gives German text for the same message keys as the base bundle; with the _de suffix, Java's
 * ResourceBundle lookup selects this class for German locales when the base name
 * DBConnectionViewerResourceBundle is requested, and missing keys fall back to that base bundle.
 */
package com.sybase.asa.connectionViewer;

import java.util.ListResourceBundle;

public class DBConnectionViewerResourceBundle_de extends ListResourceBundle {

    /**
     * Returns the shared static array, as the base bundle does.
     */
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = { 
            {"dbconnectionviewer.connectionViewer", "Verbindungsanzeige"},
            {"dbconnectionviewer.databaseName", "Datenbankname"},
            {"customizer.property.error", "In die folgende Datei kann nicht geschrieben werden:\n{0}\n\nDie \u00C4nderungen an den Eigenschaften werden nicht gespeichert."},
            {"customizer.property.error.title", "Fehler beim Speichern der Eigenschaften"},
            {"dbconnectionviewer.disconnectSelectedConnectionMenuItem", "Verbindung &trennen"},
            {"dbconnectionviewer.customizeMenuItem", "&Optionen..."},
            {"dbconnectionviewer.customizeMenuItem_Mac", "Voreinstellungen..."},
            {"customizer.display", "Anzeige"}, 
            {"customizer.propertyName", "Eigenschaftsname"}, 
            {"customizer.propertyDescription", "Eigenschaftsbeschreibung"},
            {"customizer.select", "&Anzuzeigende Verbindungseigenschaften ausw\u00E4hlen:"}, 
            {"customizer.refreshRate", "A&ktualisierungsrate:"},
            {"customizer.refreshRateTip", "Wie oft sollen die Verbindungsdaten aktualisiert werden? Ziffer 0 f\u00FCr Nie eingeben."},
            {"customizer.seconds", "Sekunden"}, 
            {"dbconnectionviewer.propPerSecond", " (pro Sek.)"},
            {"dbconnectionviewer.propTotal", " (Summe)"},
            {"ERR_YOU_DONT_HAVE_PERMISSION", "Sie haben f\u00FCr diese Aktion keine Berechtigung.\n\nSie ben\u00F6tigen daf\u00FCr die folgende Systemberechtigung:\n{0}."},
            {"ERR_YOU_NEED_DBA_TO_DROP_CONNECTION", "Sie ben\u00F6tigen die DBA-Berechtigung, um Verbindungen zu l\u00F6schen."},
            {"ERR_DONT_HAVE_PERMISSIONS_TO_VIEW_CONNECTIONS", "Sie haben keine Berechtigung zum Anzeigen von Verbindungen. Klicken Sie hier, um Details anzuzeigen."},
            {"ERR_PERMISSIONS_TO_VIEW_CONNECTIONS", "Sie ben\u00F6tigen eine der folgenden Berechtigungen, um Verbindungen anzuzeigen:\n\nDROP CONNECTION\nMONITOR\nSERVEROPERATOR"},
    };
}
