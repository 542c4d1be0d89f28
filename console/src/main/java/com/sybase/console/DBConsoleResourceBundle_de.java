/*
 * Supplies German text for the same console string keys. ResourceBundle.getBundle selects this
 * class when the requested locale is German, because the class name is the base name plus the _de
 * suffix. getContents exposes the static contents table to ListResourceBundle, which builds its
 * key map from it on the first lookup. The base DBConsoleResourceBundle becomes this bundle's
 * parent, so a key missing here resolves to the default English text instead of failing, while a
 * key present in both resolves to the German value. Keys must therefore match the base bundle's
 * spelling exactly: a misspelled key here leaves the English text in use and adds an entry no
 * lookup reaches.
 */
package com.sybase.console;

import java.util.ListResourceBundle;

/**
 * The name must stay exactly the base bundle name followed by _de for locale lookup to find it.
 * The implicit public no-argument constructor lets getBundle instantiate it by name.
 */
public class DBConsoleResourceBundle_de extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // As in the base bundle, this returns the shared array itself rather than a copy.
        // ListResourceBundle reads it once, when it first builds the lookup map, so later edits to
        // the array would not reach an existing instance.
        return contents;
    }

    /**
     * Every pair reuses a key from the base table, and only the values are translated. In
     * commandLineHelp the option names -c, -dataSource, -host and -port are kept identical to the
     * base text, while the argument descriptions are German. The {0} placeholders in the
     * file-write and missing-directory messages are kept in place, so the same substitution of a
     * path works in both languages. The privilege names SERVER OPERATOR and DBA stay in English
     * inside the permission message. The \' sequences in the refresh hint are plain apostrophes in
     * a Java string literal. A null key or value here would fail the map build just as in the base
     * table.
     */
    static final Object[][] contents = {
        {
            "dbconsole.console",
            "Konsole" },
            { "commandLineHelp",
                "Syntax: DBConsole [Optionen]\n"
                        + "    @<data> erweitert <data> aus Umgebungsvariable <data> oder Datei <data>\n\n"
                        + "    Verbindungsoptionen:\n"
                        + "        -c \"Verbindungszeichenfolge\"\n"
                        + "        -dataSource <ODBC_Datenquellenname>\n"
                        + "        -host <Datenbankserver>\n"
                        + "        -port <Portnummer>\n\n" }, {
            "Error Message Title",
            "Fehler" }, {
            // about box resource
            "aboutdialog.title",
            "Info über SQL Anywhere-Konsole" }, {
            "aboutdialog.version",
            "SQL Server Anywhere-Konsole Version " }, {
            // dialog button resources
            "OK Button",
            "OK" }, {
            "OK description",
            "Verarbeitet die Eingaben und führt Standardaktionen durch, "
                    + "z.B. Schließen des Dialogfelds" },

        // strings for Dbconsoleframe
        { "dbconsoleframe.title", "SQL Anywhere-Konsole" }, {
            "dbconsoleframe.connections",
            "Verbindungen" }, {
            "dbconsoleframe.messages",
            "Meldungen" }, {
            "dbconsoleframe.Properties",
            "Eigenschaften" }, {
            "dbconsoleframe.errorAddendum",
            "Automatische Aktualisierung der Daten wurde angehalten, benutzen Sie "
                    + "\'Aktualisieren\' (F5), um das automatische Aktualisieren "
                    + "neu zu starten." }, {
            "dbconsoleframe.connectionLost",
            "Die Datenbankverbindung wurde unterbrochen." }, {
            "dbconsoleframe.fileMenu",
            "&Datei" }, {
            "dbconsoleframe.customizeMenuItem",
            "&Optionen..." }, {
            "dbconsoleframe.customizeToolTip",
            "Optionen festlegen" }, {
            "dbconsoleframe.exitMenuItem",
            "&Beenden" }, {
            "dbconsoleframe.exitToolTip",
            "Programm beenden" }, {
            "dbconsoleframe.commandMenu",
            "&Befehl" }, {
            "dbconsoleframe.refreshMenuItem",
            "&Aktualisieren" }, {
            "dbconsoleframe.refreshToolTip",
            "Anzeige aktualisieren" }, {
            "dbconsoleframe.connectMenuItem",
            "&Verbinden..." }, {
            "dbconsoleframe.connectTip",
            "Mit einer Datenbank verbinden" }, {
            "dbconsoleframe.disconnectMenuItem",
            "&Trennen" }, {
            "dbconsoleframe.disconnectTip",
            "Verbindung mit einer Datenbank trennen" }, {
            "dbconsoleframe.helpMenu",
            "&Hilfe" }, {
            "dbconsoleframe.helpMenuItem",
            "Hilfe&themen" }, {
            "dbconsoleframe.helpToolTip",
            "Hilfethemen anzeigen" }, {
            "dbconsoleframe.checkForUpdates",
            "&Updates suchen" }, {
            "dbconsoleframe.checkForUpdatesToolTip",
            "Nach Software-Updates suchen" }, {
            "dbconsoleframe.aboutMenuItem",
            "&Info über SQL Anywhere-Konsole" }, {
            "dbconsoleframe.aboutToolTip",
            "Info über SQL Anywhere-Konsole" },

        // strings for Customizer
        { "configure.serverOptionsTitle", "Serveroptionen" }, {
            "configure.disableNewConnection",
            "&Neue Verbindungen deaktivieren" }, {
            "configure.requestLevelLogging",
            "&Protokollierung von Anforderungen aktivieren" }, {
            "configure.rllBlocks",
            "Blöc&ke" }, {
            "configure.rllPlan",
            "&Pläne" }, {
            "configure.rllHostVars",
            "&Hostvariablen" }, {
            "configure.rllTriggers",
            "&Trigger" }, {
            "configure.rllProcedures",
            "P&rozeduren" }, {
            "configure.rllOther",
            "&Andere" }, {
            "configure.rllSQL",
            "&SQL" }, {
            "configure.rllReplaceLogFile",
            "&Logdatei ersetzen, wenn die Protokollierung beginnt" }, {
            "configure.rememberLastStatement",
            "&Letzte Anweisung merken" }, {
            "configure.shutdownTime",
            "&Zeit bis zur Trennung eines nicht aktiven Clients (Sekunden):" }, {
            "configure.quittingTime",
            "B&eendigungszeit" }, {
            "configure.defaultQuittingTime",
            "Keine" }, {
            "configure.calendarButton",
            "&Kalender" }, {
            "customizer.property.error",
            "In die folgende Datei kann nicht geschrieben werden:\n{0}\n\n"
                    + "Die Änderungen an den Eigenschaften werden nicht "
                    + "gespeichert." }, {
            "customizer.property.error.title",
            "Fehler beim Speichern der Eigenschaften" },

        // Log file options
        { "logfileoptions.title", "Optionen der SQL Anywhere-Konsole" }, {
            "logfileoptions.logMessages",
            "&Meldungen in einer Datei protokollieren" }, {
            "logfileoptions.browse",
            "D&urchsuchen..." }, {
            "logfileoptions.selectNewLogFile",
            "Neue Logdatei wählen" }, {
            "logfileoptions.specifyLogFileName",
            "Sie müssen einen Logdateinamen angeben." }, {
            "logfileoptions.directoryDoesNotExist",
            "Das Verzeichnis \"{0}\" ist nicht vorhanden." },

        { "YOU_DONT_HAVE_PERMISSION_TO_CONFIGURE_THIS_SERVER",
            "Sie haben keine Berechtigung zum Konfigurieren dieses Servers.\n\n" +
                "Wenn Sie mit einem Server der Version 16 oder höher verbunden sind, "
                + "benötigen Sie die SERVER OPERATOR-Systemberechtigung. Für frühere "
                + "Serverversionen benötigen Sie die DBA-Berechtigung." } };
}
