/*
 * Supplies German text for the keys of DBMessageViewerResourceBundle; ResourceBundle picks it by
 * the _de suffix for German locales and falls back to the base bundle for any key missing here.
 * The & markers sit on different letters than in English, such as K in Kopieren and k in the
 * refresh-rate label. The {0} placeholder in the save-error message must stay, since store() fills
 * it with the file name.
 */
package com.sybase.asa.messageViewer;

import java.util.ListResourceBundle;

public class DBMessageViewerResourceBundle_de extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {"dbmessageviewer.messageViewer", "Meldungsanzeige"},
        {"dbmessageviewer.copy", "&Kopieren"},
        {"dbmessageviewer.selectAll", "&Alle markieren"},
        {"dbmessageviewer.customizeMenuItem", "&Optionen..."},
        {"dbmessageviewer.customizeMenuItem_Mac", "Voreinstellungen..."},
        {"customizer.display", "Anzeige"},
        {"customizer.messagesOnly", "&Nur Meldung"},
        {"customizer.messagesOnlyTip", "Meldungen ohne Meldungszeitangabe anzeigen"},
        {"customizer.timeAndMessages", "&Zeit und Meldung"},
        {"customizer.timeAndMessagesTip", "Meldungen und Meldungszeitangaben anzeigen"},
        {"customizer.refreshRate", "A&ktualisierungsrate:"},
        {"customizer.refreshRateTip", "Wie oft sollen die Verbindungsdaten aktualisiert werden? Ziffer 0 f\u00fcr Nie eingeben."},
        {"customizer.seconds", "Sekunden"},
        {"customizer.property.error", "In die folgende Datei kann nicht geschrieben werden:\n{0}\n\nDie \u00c4nderungen an den Eigenschaften werden nicht gespeichert."},
        {"customizer.property.error.title", "Fehler beim Speichern der Eigenschaften"},
        };

}
