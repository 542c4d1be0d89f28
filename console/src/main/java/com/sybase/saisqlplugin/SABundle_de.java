/*
 * Supplies the German display texts for the SQL Anywhere, UltraLite and IQ console plugin as a
 * fixed table of key/value rows. The table is built once, when the class is initialized, and
 * getContents hands it out unchanged, so every text is read through that one method. The keys
 * match the French table row for row and only the values differ, so shared code can ask for a key
 * such as "YES" and get the wording of whichever language class is in use.
 */
package com.sybase.saisqlplugin;

/**
 * Adds nothing to SABundleBase except the table and the method that returns it, and every value in
 * that table is German, matching the _de suffix in the class name.
 */
public class SABundle_de extends SABundleBase {
    /**
     * Each row is a two-element array of String objects, with the key first and the text second.
     * An ampersand inside a text comes before one letter, as in "&Ja", and its position is chosen
     * separately for each language: "AUTO_COMMIT" places it before f here, while the French table
     * places it before V. Placeholders such as {0} and {1} use java.text.MessageFormat pattern
     * syntax and have to survive translation. For example, "ERR_SQLCODE_AND_ODBC_3_STATE" puts the
     * code in {0} after "SQLCODE=" and the quoted state in {1}. Several values, such as
     * "DONT_SHOW_THIS_MESSAGE_AGAIN", are identical in both files.
     */
    static final Object[][] _contents = {
        { "SA_PLUGIN_NAME", "SQL Anywhere" },
        { "UL_PLUGIN_NAME", "UltraLite" },
        { "IQ_PLUGIN_NAME", "SAP Sybase IQ" },
        { "ISQL_CAPTION", "Interactive SQL" },
        { "PLAN_VIEWER_OPTIONS_TITLE", "Optionen der Plananzeige" },
        { "PLAN_VIEWER_STATISTICS_LEVEL", "Statistik&ebene:" },
        { "PLAN_VIEWER_CURSOR_TYPE", "Cursor&typ:" },
        { "PLAN_VIEWER_UPDATE_STATUS", "Update-&Status:" },
        { "PLAN_VIEWER_OPTIMIZER_ESTIMATES_ONLY", "Nur Optimierer-Schätzungen" },
        { "PLAN_VIEWER_DETAILED_AND_NODE_STATISTICS", "Detaillierte und Knotenstatistiken" },
        { "PLAN_VIEWER_DETAILED_STATISTICS", "Detaillierte Statistiken" },
        { "PLAN_VIEWER_ASENSITIVE", "Asensitiv" },
        { "PLAN_VIEWER_INSENSITIVE", "Insensitiv" },
        { "PLAN_VIEWER_KEYSET_DRIVEN", "Durch Keyset gesteuert" },
        { "PLAN_VIEWER_SENSITIVE", "Sensitiv" },
        { "PLAN_VIEWER_READ_WRITE", "Lesen-Schreiben" },
        { "PLAN_VIEWER_READ_ONLY", "Schreibgeschützt" },
        { "PLAN_VIEWER_OK", "OK" },
        { "PLAN_VIEWER_CANCEL", "Abbrechen" },
        { "COMMANDS_OPTIONS_PAGE_TITLE", "Ausführen" },
        { "AUTO_COMMIT", "Nach jeder Anweisung &festschreiben" },
        { "COMMIT_ON_EXIT", "Beim &Beenden oder Trennen festschreiben" },
        { "SHOW_PROGRESS_MESSAGES", "&Fortschrittsmeldungen anzeigen" },
        { "SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING", "&Warn about open transactions on exit" },
        { "RESULTS_OPTIONS_PAGE_TITLE", "Ergebnisse" },
        { "DISPLAY_GROUP_BOX_TITLE", "Anzeige" },
        { "STYLE_GROUP_BOX_TITLE", "Format" },
        { "PROCESSING_GROUP_BOX_TITLE", "Verarbeiten von Ergebnissen" },
        { "FONT_GROUP_BOX_TITLE", "Schriftart" },
        { "DISPLAY_NULL_VALUES_AS", "&Nullwerte anzeigen als:" },
        { "TRUNCATION_LENGTH", "&Kürzungslänge:" },
        { "MAX_DISPLAY_ROWS", "&Maximale Anzahl von anzuzeigenden Zeilen:" },
        { "AUTO_REFETCH", "Er&gebnisse automatisch erneut abfragen" },
        { "DISABLE_EDITING", "&Bearbeitung deaktivieren" },
        { "AUTO_RELEASE_LOCKS", "Datenbanksperren a&utomatisch freigeben" },
        { "SHOW_ROW_NUMBER", "Zeilenn&ummer anzeigen" },
        { "DISPLAY_ALL_ROWS", "Alle Zeilen" },
        { "FONT", "&Schriftart:" },
        { "RST_SYSTEM_FONT", "(System)" },
        { "RST_EDITOR_FONT", "(Editor)" },
        { "RST_CUSTOM_FONT", "Benutzerdefiniert..." },
        { "HOW_DO_YOU_WANT_RESULTS_DISPLAYED", "Wie sollen die Ergebnisse angezeigt werden?" },
        { "GRIDS", "Abrollbare &Tabelle" },
        { "GRIDS_EXPLANATION", "Eine abrollbare Tabelle zeigt eine einzelne Ergebnismenge an. Tabellendaten können geändert werden." },
        { "TEXT", "Te&xt" },
        { "TEXT_EXPLANATION", "Ergebnisse werden als Text in einer Schrift mit festen Buchstabenabständen angezeigt. Ergebnisse können nicht geändert werden." },
        { "WHEN_EXECUTING_BATCHES", "Beim Ausführen von Batches:" },
        { "SHOW_RESULTS_FROM_LAST_STATEMENT", "Ergebnisse der &letzten Anweisung anzeigen" },
        { "SHOW_RESULTS_FROM_EACH_STATEMENT", "Ergebnisse &aller Anweisungen anzeigen" },
        { "FOR_STATEMENTS_THAT_RETURN_MULTIPLE_RESULT_SETS", "Für Anweisungen, die mehrere Ergebnismengen zurückgeben:" },
        { "SHOW_FIRST_RESULT_SET", "Nur die &erste Ergebnismenge anzeigen" },
        { "SHOW_ALL_RESULT_SETS", "Alle E&rgebnismengen anzeigen"},
        { "ISQL_VALIDATE_FILE_READ", "Eine Prozedur oder ein Trigger fordert an, die Datei '{0}' zu lesen." },
        { "ISQL_VALIDATE_FILE_WRITE", "Eine Prozedur oder ein Trigger fordert an, in die Datei '{0}' zu schreiben." },
        { "ISQL_VALIDATE_FILE_ALLOW", "Diese Übertragung &zulassen" },
        { "ISQL_VALIDATE_FILE_DISALLOW", "Diese Übertragung &ablehnen" },
        { "ISQL_VALIDATE_FILE_ALLOW_ALL", "Diese und nachfolgende Übertragungen für diese Verbindung zu&lassen" },
        { "ISQL_VALIDATE_FILE_DISALLOW_ALL", "Diese und nachfolgende Übertragungen für diese Verbindung able&hnen" },
        { "PRINTING_CAPTION", "Drucken" },
        { "PRINTING_COMPLETED", "Druckvorgang abgeschlossen." },
        { "PRINTING_CANCELLED", "Druckvorgang abgebrochen." },
        { "NO_PLAN", "Es ist kein Plan für die SQL-Anweisung vorhanden.\n{0}" },
        { "WORKING", "Vorgang läuft..." },
        { "PLAN_RETRIEVAL_ERROR", "Beim Abruf des Plans ist ein Fehler aufgetreten. Prüfen Sie die Abfrage und wiederholen Sie den Vorgang." },
        { "CONNECTION_BUSY", "Der Plan kann nicht abgerufen werden, da die Datenbankverbindung von einem anderen Fenster verwendet wird." },
        { "GET_PLAN", "P&lan abrufen" },
        { "ERR_COULD_NOT_LOAD_DATABASE_DRIVER", "Sie können keine Verbindung mit der Datenbank herstellen, da der welreDex JDBC-ODBC-Treiber nicht geladen werden konnte." },
        { "ERR_COULD_NOT_CONNECT", "Datenbankverbindung konnte nicht geöffnet werden.\n{0}" },
        { "ERR_COULD_NOT_DISCONNECT", "Datenbankverbindung konnte nicht geschlossen werden.\n{0}" },
        { "ERR_NO_SQLSTATE", "(Keine)" },
        { "ERR_SQLCODE_AND_ODBC_3_STATE", "SQLCODE={0}, ODBC 3-Status=\"{1}\"" },
        { "ERR_COULD_NOT_COMMIT_BEFORE_DISCONNECTING", "Änderungen konnten vor dem Trennen der Verbindung nicht festgeschrieben werden." },
        { "ERR_COULD_NOT_SAVE_PLAN", "Plan konnte nicht gespeichert werden.\n{0}" },
        { "ERR_ONLINE_HELP_IS_NOT_INSTALLED", "Online-Hilfe ist nicht installiert." },
        { "ERR_CONNECTION_IS_CLOSED", "Datenbankverbindung wurde geschlossen." },
        { "WARN_READONLY_DATABASE", "Sie sind mit einer schreibgeschützten Datenbank verbunden.\nEinige Funktion von Interactive SQL werden deaktiviert." },
        { "WARN_SAVE_UNCOMITTED_CHANGES", "Ihre Verbindung enthält noch nicht festgeschriebene Datenbankänderungen.\nMöchten Sie sie vor dem Beenden festschreiben?" },
        { "WARN_UNCOMITTED_CHANGES_WERE_LOST", "Warnung: Datenbankänderungen wurden beim Beenden nicht festgeschrieben." },
        { "DONT_SHOW_THIS_MESSAGE_AGAIN", "&Don't show this message again" },
        { "YES", "&Ja" },
        { "NO", "&Nein" }
    };

    /**
     * Returns the static array itself rather than a copy, so every call sees the same row objects
     * and no row is built on demand.
     */
    public Object[][] getContents() {
        // The declared type is Object[][], so a value does not have to be a string, although each
        // row in this table holds two String values.
        return _contents;
    }
}
