/*
 * German text table for the MobiLink log viewer: each row pairs a short numeric string key with
 * the window title, tab name, menu entry, column heading, filter label or message shown for it,
 * and getContents hands the whole table to MessagesBase. Values holding {0} or {1} are templates
 * whose numbered holes are filled later, and an embedded \n splits a message into lines.
 */
package com.welredex.mllv;

/**
 * Adds nothing to MessagesBase except the German table returned by getContents.
 */
public class MLLogFileViewerMessages_de extends MessagesBase {
    /**
     * Package-private and shared by every instance. Each key here carries the same {n} holes and
     * ampersand letters as the same key in the other locale tables, so changing a row's holes
     * means changing it in all of them; key 66, for example, takes {0} as the file name and {1} as
     * the byte limit. Keys 36, 46 and 54 all read Fehler but stay separate rows, so each can be
     * retranslated on its own. The comma after the last row is legal Java and adds no empty row.
     */
    static final Object[][] _contents = new Object[][] {
        { "8",  "{0} - Logdatei-Anzeige für MobiLink-Server" },

        {"19",  "Synchronisationen" },
        {"10",  "Nachrichten" },
        {"30",  "Übersichten" },

        {"67",  "&Datei" },
        {"68",  "Ö&ffnen..." },
        {"69",  "&Schließen" },

        {"70",  "&Hilfe" },
        {"71",  "Hilfe zur Logdatei-Anzeige für den &MobiLink-Server" },

        {"49",  "Synchronisationen" },
        {"50",  "Details" },
        {"24",  "Benutzername:" },
        {"25",  "Entfernte ID:" },
        {"26",  "Startzeit:" },
        {"27",  "Endzeit:" },
        {"28",  "Dauer:" },
        {"29",  "Status:" },
        {"52",  "Uhrzeit" },
        {"51",  "Nachricht" },
        {"73",  "Synchronisations-ID:" },

        {"20",  "Gestartet" },
        {"21",  "Dauer" },
        {"22",  "Entfernte ID" },
        {"23",  "Benutzername" },
        {"72",  "ID" },

        {"1",   "Filter" },
        {"2",   "&Fehler anzeigen" },
        {"3",   "&Warnungen anzeigen" },
        {"4",   "&Informationen anzeigen" },

        {"6",   "&Start bei:" },
        {"7",   "E&nde bei:" },

        {"5",   "Ü&bernehmen" },

        {"16",  "&Entfernte ID:" },
        {"17",  "Benut&zername:" },
        {"18",  "Ent&hält:" },

        {"11",  "Typ" },
        {"12",  "Zeitstempel" },
        {"13",  "ID" },
        {"14",  "Nachricht" },

        {"57",  "Nachrichten" },

        {"31",  "&Dateien:" },
        {"32",  "Name" },
        {"33",  "Datum" },
        {"34",  "Übers&ichten:" },
        {"38",  "Statistik" },
        {"39",  "Wert" },
        {"40",  "Anzahl von Synchronisationen" },
        {"41",  "Anzahl von Benutzern" },
        {"42",  "Maximale Anzahl von gleichzeitigen Synchronisationen" },
        {"35",  "Be&nutzerstatistiken:" },
        {"43",  "Benutzername" },
        {"44",  "Synchr." },
        {"45",  "Durch. Synchr.dauer" },
        {"46",  "Fehler" },
        {"47",  "%Fehler" },
        {"48",  "(Alle)" },

        {"15",  "MobiLink-Server-Logdateien" },

        {"36",  "Fehler" },
        {"37",  "Ein I/O-Fehler hat die Sammlung von Übersichtsinformationen verhindert." },
        {"53",  "Die Logdateien sind beschädigt.\nEinige oder alle angezeigten Informationen sind möglicherweise falsch." },

        {"54",  "Fehler" },
        {"55",  "(Unbekannt)" },
        {"58",  "Keine Synchronisationen gefunden." },
        {"59",  "Keine Meldungen gefunden." },
        {"60",  "Die Datei \"{0}\", die von \"{1}\" referenziert wurde, konnte nicht gefunden werden.\nEinige oder alle angezeigten Informationen sind möglicherweise falsch.\nWollen Sie das Log dennoch anzeigen?" },
        {"61",  "Logdatei fehlt" },
        {"62",  "Beim Lesen der Logdatei ist ein Fehler aufgetreten:\n{0}" },
        {"63",  "Synchronisationen werden gesucht..." },
        {"64",  "Meldungen werden gesucht..." },
        {"65",  "Logdatei wird zusammengefasst..." },
        {"66",  "Die Datei \"{0}\" kann nicht geladen werden, da sie größer als {1} Byte ist.\nSie können die Logdatei dennoch anzeigen, indem Sie sie in mehrere Dateien aufteilen, die jeweils kleiner als diese Größenbegrenzung sind." },


    }; // _contents

    /**
     * Overrides the MessagesBase hook with the German rows above.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the static array itself, not a copy, so every caller sees the same rows.
        return  _contents;
    } // getContents

}
