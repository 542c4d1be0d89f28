/*
 * Supplies the German text for the database documentation tool as a two-column table. Each row
 * pairs a lookup key with its translation, and getContents hands that table to the shared
 * SQLDocResourcesBase. The keys cover documentation tag labels, page and column headings, progress
 * messages, command-line help and prompts, and error messages. A {0} inside a value marks where a
 * value from the caller, such as a table name, directory or version, is placed.
 */
package com.sybase.sqldoc;

/**
 * Adds only the static table and its accessor to SQLDocResourcesBase. It carries the same set of
 * keys as the French table.
 */
public class SQLDocResources_de extends SQLDocResourcesBase {
    static final Object[][] _contents = new Object[][] {
        {"PARAMETER_TAG", "Parameter:"},
        {"RESULTSET_TAG", "Ergebnismenge:"},
        {"SEE_TAG", "Siehe:"},
        {"VERSION_TAG", "Version:"},
        {"EXCEPTION_TAG", "Ausnahmen:"},
        {"RETURN_TAG", "R\u00fcckgabe:"},
        {"HTTPVAR_TAG", "HTTP-Variablen:"},
        {"AUTHOR_TAG", "Autor:"},
        {"CHANGE_UPDATE", "Aktualisierungen:"},
        {"CHANGE_INSERT", "Einf\u00fcgungen in:"},
        {"CHANGE_MERGE", "Zusammenf\u00fchrung in:"},
        {"CHANGE_DELETE", "L\u00f6schungen in:"},
        {"CHANGE_RAISE", "Generiert Fehler:"},
        {"TABLES_HEADING", "Tabellen"},
        {"PROC_HEADING", "Prozeduren und Funktionen" },
        {"TRIGGER_HEADING", "Trigger"},
        {"EVENT_HEADING", "Ereignisse"},
        {"VIEW_HEADING", "Ansichten"},
        {"USAGE_HEADING", "Prozedur wird aufgerufen von:"},
        {"REF_HEADING", "Prozedur ruft auf:"},
        {"TRIGGER_REFS", "Trigger ruft auf:"},
        {"EVENT_USAGES", "Ereignis wird ausgel\u00f6st von:"},
        {"EVENT_REFS", "Ereignisaufruf von:"},
        {"SOURCE_HEADING", "Quelle:"},
        {"INDEX_TITLE_TEXT", "Datenbankdokumentation f\u00fcr "},
        {"COLUMN_NAME_HEADING", "Spaltenname"},
        {"COLUMN_TYPE_HEADING", "Typ"},
        {"COLUMN_COMMENT_HEADING", "Kommentar"},
        {"COLUMN_DEFAULT_HEADING", "Standardwert"},
        {"INSERTED_FROM", "Eingef\u00fcgt von:"},
        {"UPDATED_FROM", "Aktualisiert von:", },
        {"DELETED_FROM", "Gel\u00f6scht aus:"},
        {"MERGED_FROM", "Zusammengef\u00fchrt von:", },

        {"MSG_GETTING_INFO_FROM_DB", "Informationen werden aus Datenbank abgerufen"},
        {"MSG_CREATING_TABLES", "Tabelleninformationen werden gesammelt", },
        {"MSG_ADDING_TABLE", "Tabelle {0} wird hinzugef\u00fcgt", },
        {"MSG_TABLES_CREATED", "Tabelleninformationen gesammelt"},
        {"MSG_CREATING_PROCS", "Prozedurinformationen werden gesammelt", },
        {"MSG_ADDING_PROC", "Prozedur {0} wird hinzugef\u00fcgt"},
        {"MSG_PROCS_CREATED", "Prozedurinformationen gesammelt"},
        {"MSG_CREATING_TRIGGERS", "Triggerinformationen werden gesammelt", },
        {"MSG_ADDING_TRIGGER", "Trigger {0} wird hinzugef\u00fcgt"},
        {"MSG_TRIGGERS_CREATED", "Triggerinformationen gesammelt"},
        {"MSG_CREATING_EVENTS", "Ereignisinformationen werden gesammelt", },
        {"MSG_ADDING_EVENT", "Ereignis {0} wird hinzugef\u00fcgt"},
        {"MSG_EVENTS_CREATED", "Ereignisinformationen gesammelt"},
        {"MSG_CREATING_VIEWS", "Ansichtsinformationen werden gesammelt", },
        {"MSG_ADDING_VIEW", "Ansicht {0} wird hinzugef\u00fcgt"},
        {"MSG_VIEWS_CREATED", "Ansichtsinformationen gesammelt"},
        {"MSG_WRITING_HTML_START", "HTML-Dokumentation wird geschrieben"},
        {"MSG_WRITING_HTML_DONE", "HTML-Dokumentation generiert. {0} zur Ansicht \u00f6ffnen.", },
        {"MSG_WRITING_PAGE", "Datei f\u00fcr {0} wird geschrieben"},
        {"MSG_GENERATE_PROC_HTML", "HTML-Seiten werden formatiert"},
        {"CLI_TITLE", "SQL Anywhere-Dienstprogramm f\u00fcr Datenbankdokumentation, Version {0}"},
        {"CLI_TIME_TO_GENERATE", "Gesamtzeit: {0}(s)"},
        {
            "CLI_USAGE",
            "Syntax: dbdoc [Optionen]\n"
            + "\t@<data> erweitert <data> aus Umgebungsvariable <data> oder Datei <data>\n"
            + "\nOptionen (Gro\u00df-/Kleinschreibung beachten):\n"
            + "\t-c \"Schl\u00fcssel=Wert;...\"\n"
            + "\t\t\tDatenbankverbindungsparameter angeben\n"
            + "\t-d Verzeichnis\t" + "Verzeichnis f\u00fcr generierte Dokumentation\n"
            + "\t-o Besitzer\t" + "Dokumentation nur f\u00fcr angegebenen Besitzer generieren\n"
            + "\t-n\t\t" + "keine Objektkommentare in Dokumentation einbeziehen\n"
            + "\t-s\t\t" + "alle Objektdetails in eine Datei zusammenf\u00fchren\n"
            + "\t-y\t\t" + "vom System erstellte Prozeduren einbeziehen\n"
            + "\t-p\t\t" + "Dokumentationsindex nach Objektname sortieren\n"
        },
        {"CLI_CREATE_DIR", "Das Verzeichnis '{0}' existiert nicht. Wollen Sie es erstellen? [J/N]" },
        {"CLI_ANSWER_YES", "Ja" },
        {"CLI_ANSWER_Y", "J" },

        {"ERR_COULD_NOT_WRITE_FILE", "Fehler! Schreiben in Datei nicht m\u00f6glich." },
        {"ERR_COULD_NOT_CONNECT", "Fehler! Verbindung mit Datenbank konnte nicht hergestellt werden." },
        {"ERR_COULD_NOT_CONNECT_WITH_REASON", "Fehler! Verbindung mit Datenbank konnte nicht hergestellt werden. Grund:\n\n\t{0}" },
        {"ERR_DIR_DOES_NOT_EXIST", "Fehler! Verzeichnis '{0}' existiert nicht." },
    };

    /**
     * Provides the table that the base class expects from each language variant.
     */
    @Override
    public Object[][] getContents() {
        // Returns the one static array itself on every call, not a copy, so each caller sees and
        // shares the same rows.
        return _contents;
    }
}
