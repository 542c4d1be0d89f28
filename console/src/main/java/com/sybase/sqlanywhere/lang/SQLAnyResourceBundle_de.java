/*
 * Supplies the German text for a SQL Anywhere console plugin as fixed key/value pairs that the
 * standard java.util.ResourceBundle machinery looks up by key. The only data is the static
 * two-column array of string keys and German string values. The only behaviour is handing that
 * array to ListResourceBundle through getContents. On the first key lookup, ListResourceBundle
 * reads the array into its own map, so the array is read, not searched, on each lookup. The
 * entries cover service lists, the service wizard and properties dialog, file filters, the LDAP
 * server wizard, error texts and task progress dialogs.
 */
package com.sybase.sqlanywhere.lang;

import java.util.ListResourceBundle;

/**
 * Named with the "_de" suffix so that ResourceBundle.getBundle picks this class when the requested
 * locale's language is German. A key not listed here is looked up in a parent bundle, if the
 * loader found one. Every entry must have a non-null key and a non-null value, because
 * ListResourceBundle throws a NullPointerException for a null in either position when it builds
 * its map. Entries whose value is an empty string still count as present, so a lookup returns ""
 * for them rather than falling through to a parent bundle or throwing MissingResourceException.
 */
public class SQLAnyResourceBundle_de
extends ListResourceBundle
{

	/**
	 * ListResourceBundle calls this when it first needs its key map, not on every getString or
	 * getObject. It walks the returned rows in order, taking column 0 as the key and column 1 as
	 * the value. If a key appeared in more than one row, the later row's value would replace the
	 * earlier one in that map.
	 */
	public Object[][] getContents()
	{
        // Returns the shared static array itself, so every caller gets the same object rather than
        // a copy. Any change a caller made to it would show up for later readers and for any
        // bundle that has not yet built its map. Values may hold '{0}' placeholders, "\n" line
        // breaks and '&' characters, and they are returned exactly as stored; substitution or
        // other handling is up to whatever code reads them.
        return contents;
    }

	/**
	 * A ListResourceBundle consists of an Object[][] containing
	 * pairs - an index key and the associated object instance.
	 * The pairs in the array represent a resource table.
	 */
    static final Object[][] contents =
    {

        /**
         * The headings for the list shown for the SQL Anywhere plugin's Services folder for various
         * table headers.
         */
        { "SERVICE_TABP_SORT_MENU_NAME",                                                        "&Name" },
        { "SERVICE_TABP_TBLH_ABRV_NAME",                                                        "" },
        { "SERVICE_TABP_SORT_MENU_SERVICE_NAME",                                                "&Dienstname" },
        { "SERVICE_TABP_TBLH_ABRV_SERVICE_NAME",                                                "" },
        { "SERVICE_TABP_SORT_MENU_TYPE",                                                        "&Typ" },
        { "SERVICE_TABP_TBLH_ABRV_TYPE",                                                        "" },
        { "SERVICE_TABP_SORT_MENU_STATUS",                                                      "&Status" },
        { "SERVICE_TABP_TBLH_ABRV_STATUS",                                                      "" },
        { "SERVICE_TABP_SORT_MENU_STARTUP",                                                     "Sta&rt" },
        { "SERVICE_TABP_TBLH_ABRV_STARTUP",                                                     "" },

        /**
         * A set of common button titles.
         */
        { "BTTN_OK",                                                                            "OK" },
        { "BTTN_CANCEL",                                                                        "Abbrechen" },
        { "BTTN_CLOSE",                                                                         "Schließen" },
        { "BTTN_TOOLS",                                                                         "Extras" },

        /**
         * Common labels/values.
         */
        { "LABC_SERVICE_GROUP",                                                                 "Dienstgruppe:" },
        { "LABC_TASK",                                                                          "Task:" },
        { "LABC_TYPE",                                                                          "Typ:" },
        { "LABC_SERVICE_TYPE",                                                                  "Diensttyp:" },
        { "LABC_STATUS",                                                                        "Status:" },
        { "LABC_STARTUP_TYPE",                                                                  "Startart:" },

        { "LABL_YES",                                                                           "Ja" },
        { "LABL_NO",                                                                            "Nein" },
        { "LABL_UNKNOWN_PARENTHESIZED",                                                         "(unbekannt)" },
        { "LABL_CONTINUE_PENDING",                                                              "Fortsetzen laufender Vorgänge" },
        { "LABL_DELETE",                                                                        "Löschen" },
        { "LABL_DELETE_PENDING",                                                                "Löschvorgang ausstehend" },
        { "LABL_PAUSED",                                                                        "Pausiert" },
        { "LABL_PAUSE_PENDING",                                                                 "Pause laufender Vorgänge" },
        { "LABL_SERVICE",                                                                       "Dienst" },
        { "LABL_STOPPED",                                                                       "Gestoppt" },
        { "LABL_STOP_PENDING",                                                                  "Stoppen laufender Vorgänge" },
        { "LABL_RUNNING",                                                                       "Läuft" },
        { "LABL_STARTED",                                                                       "Gestartet" },
        { "LABL_START_PENDING",                                                                 "Start laufender Vorgänge" },
        { "LABL_NONE_PARENTHESIZED",                                                            "(keine)" },

        /**
         * More label text.
         */
        { "LBLE_LOADING",                                                                       "Ladevorgang läuft..." },

        /**
         * Menu hints for the plugin.
         */
        { "MHNT_DELETE",                                                                        "Löscht die markierten Elemente." },
        { "MHNT_PROPERTIES",                                                                    "Zeigt die Eigenschaften der markierten Elemente." },

        /**
         * Tab names.
         */
        { "TABP_SERVICES",                                                                      "Dienste" },
        { "TABP_POLLING",                                                                       "Abruf" },
        { "TABP_DEPENDENCIES",                                                                  "Abhängigkeiten" },
        { "TABP_ACCOUNT",                                                                       "Konto" },
        { "TABP_CONFIGURATION",                                                                 "Konfiguration" },
        { "TABP_GENERAL",                                                                       "Allgemein" },

        /**
         * A set of common strings used in JTables.
         */
        { "TBLC_YES",                                                                           "Ja" },
        { "TBLC_NO",                                                                            "Nein" },
        { "TBLC_UNKNOWN_PARENTHESIZED",                                                         "(unbekannt)" },
        { "TBLC_AUTOMATIC",                                                                     "Automatisch" },
        { "TBLC_MANUAL",                                                                        "Manuell" },
        { "TBLC_DISABLED",                                                                      "Deaktiviert" },
        { "TBLC_CONTINUE_PENDING",                                                              "Fortsetzen laufender Vorgänge" },
        { "TBLC_DELETE",                                                                        "Löschen" },
        { "TBLC_DELETE_PENDING",                                                                "Löschvorgang ausstehend" },
        { "TBLC_PAUSED",                                                                        "Pausiert" },
        { "TBLC_PAUSE_PENDING",                                                                 "Pause laufender Vorgänge" },
        { "TBLC_SERVICE",                                                                       "Dienst" },
        { "TBLC_SERVICE_GROUP",                                                                 "Dienstgruppe" },
        { "TBLC_STOPPED",                                                                       "Gestoppt" },
        { "TBLC_STOP_PENDING",                                                                  "Stoppen laufender Vorgänge" },
        { "TBLC_RUNNING",                                                                       "Läuft" },
        { "TBLC_STARTED",                                                                       "Gestartet" },
        { "TBLC_START_PENDING",                                                                 "Start laufender Vorgänge" },

        /**
         * A set of common JTable headings.
         */
        { "TBLH_NAME",                                                                          "Name" },
        { "TBLH_NAME_TTIP",                                                                     "" },
        { "TBLH_TYPE",                                                                          "Typ" },
        { "TBLH_TYPE_TTIP",                                                                     "" },

        /**
         * A set of common error messages.
         */
        { "ERRM_UNKNOWN_ERROR",                                                                         "Ein unbekannter Fehler ist aufgetreten." },
        { "ERRM_PASTE_FAILED",                                                                          "Ein Objekt konnte nicht aus der Zwischenablage eingefügt werden." },
        { "ERRM_INTERNAL_ERROR",                                                                        "Unerwarteter interner Fehler aufgetreten." },
        { "ERRM_ISQL_NOT_IN_PATH",                                                                      "Interactive SQL konnte nicht gestartet werden. Ändern Sie "
        +                                                                                               "die Plug-In-Eigenschaften und fügen Sie die Datei isql.jar in den Pfad ein." },
        { "ERRM_ISQL_EXE_NOT_FOUND",                                                                    "Die Programmdatei von Interactive SQL wurde nicht gefunden." },
        { "ERRM_SHOWING_HELP",                                                                          "Die angeforderte Hilfe konnte nicht angezeigt werden. "
        +                                                                                               "Entweder sind die Hilfedateien für diese Sprache nicht installiert, "
        +                                                                                               "oder sie sind nicht richtig konfiguriert." },
        { "ERRM_PWD_CONFIRM_FAILED",                                                                    "Das Kennwort wurde nicht korrekt bestätigt. Achten Sie darauf, "
        +                                                                                               "dass das Bestätigungskennwort mit dem eingegebenen Kennwort identisch ist." },
        { "ERRM_FILE_DOES_NOT_EXIST",                                                                   "Die Datei '{0}' existiert nicht. "
        +                                                                                               "Sie müssen eine vorhandene Datei angeben." },

        { "WARN_ODBC_TRACING",                                                                          "Die ODBC-Protokollierung ist derzeit aktiviert.\n"
        +                                                                                               "Dies führt zu einer schlechten Performance von Sybase Central. "
        +                                                                                               "Sie können die Protokollierung mit dem ODBC-Datenquellen-Administrator deaktivieren." },

        /**
         * A set of common FileFilter descriptions.
         */
        { "FILEFILTER_BATCH_FILES",                                                                     "Batch-Dateien" },
        { "FILEFILTER_COMMAND_FILES",                                                                   "Befehlsdateien" },
        { "FILEFILTER_SHELL_SCRIPT_FILES",                                                              "Shell-Skriptdateien" },
        { "FILEFILTER_EXE_FILES",                                                                       "Programmdateien" },
        { "FILEFILTER_TXT_FILES",                                                                       "Textdateien" },
        { "FILEFILTER_XML_FILES",                                                                       "XML-Dateien" },
        { "FILEFILTER_SQL_FILES",                                                                       "SQL-Dateien" },
        { "FILEFILTER_JAVA_FILES",                                                                      "Java-Dateien" },
        { "FILEFILTER_CLASS_FILES",                                                                     "Klassendateien" },
        { "FILEFILTER_JAR_FILES",                                                                       "JAR-Dateien" },
        { "FILEFILTER_ZIP_FILES",                                                                       "Zip-Dateien" },
        { "FILEFILTER_ARCHIVE_FILES",                                                                   "Archivdateien" },
        { "FILEFILTER_CERTIFICATE_FILES",                                                               "Zertifikatdateien" },
        { "FILEFILTER_BATCH_AND_COMMAND_FILES",                                                         "Batch- und Befehlsdateien" },
        { "FILEFILTER_PERL_FILES",                                                                      "Perl-Dateien" },
        { "FILEFILTER_PHP_FILES",                                                                       "PHP-Dateien" },
        { "FILEFILTER_ID_FILES",                                                                        "ID-Dateien" },
        { "FILEFILTER_PROJECT_FILES",                                                                   "Projektdateien" },

        // SQL Anywhere filters
        { "FILEFILTER_SA_ALL_DATABASE_FILES",                                                           "Alle Datenbankdateien" },
        { "FILEFILTER_SA_DATABASE_FILES",                                                               "Datenbankdateien" },
        { "FILEFILTER_SA_LOG_FILES",                                                                    "Logdateien" },
        { "FILEFILTER_SA_MIRROR_LOG_FILES",                                                             "Logspiegeldateien" },
        { "FILEFILTER_SA_COLLATION_FILES",                                                              "Kollatierungsdateien" },
        { "FILEFILTER_SA_ANALYSIS_FILES",                                                               "Analysedateien" },
        { "FILEFILTER_SA_ANALYSIS_DATABASE_FILES",                                                      "Analyse-Datenbankdateien" },
        { "FILEFILTER_SA_REQUEST_LOG_FILES",                                                            "Anforderungs-Logdateien" },
        { "FILEFILTER_SA_PROFILE_LOG_FILES",                                                            "Profil-Logdateien" },
        { "FILEFILTER_SA_ML_DOWNLOAD_FILES",                                                            "MobiLink Download-Dateien" },
        { "FILEFILTER_SA_ESRI_SHAPE_PRJ_FILES",                                                         "ESRI-Shape-Projektdatei" },
        { "FILEFILTER_SA_REMOTE_ID_FILES",                                                              "Entfernte-ID-Dateien" },

        // Ultralite filters
        { "FILEFILTER_ULJ_DATABASE_FILES",                                                              "UltraLiteJ-Datenbankdateien" },
        { "FILEFILTER_UL_ALL_DATABASE_FILES",                                                           "Alle UltraLite-Datenbankdateien" },
        { "FILEFILTER_UL_DATABASE_FILES",                                                               "UltraLite-Datenbankdateien" },
        { "FILEFILTER_UL_PALM_DATABASE_FILES",                                                          "UltraLite Palm-Datenbankdateien" },
        { "FILEFILTER_UL_CPP_API_FILES",                                                                "UlApiGen-Anweisungsdateien" },
        { "FILEFILTER_UL_PALM_EXECUTABLE_FILES",                                                        "Palm OS-Programmdateien" },
        { "FILEFILTER_UL_SCHEMA_FILES",                                                                 "UltraLite-Schemadateien" },

        // MobiLink filters
        { "FILEFILTER_ML_LOG_FILES",                                                                    "MobiLink-Server-Logdateien" },
        { "FILEFILTER_ML_DBMLSYNC_FILES",                                                               "Dbmlsync-Nachrichtenlogdateien" },
        { "FILEFILTER_ML_SYNCMODEL_FILES",                                                              "Synchronisationsmodelldateien" },
        { "FILEFILTER_ML_REMOTE_TASK_FILES",                                                            "Entfernte Task-Dateien" },

        // QAnywhere filters
        { "FILEFILTER_QA_AGENT_CONFIGURATION_FILES",                                                    "QAnywhere Agent-Konfigurationsdateien" },
        { "FILEFILTER_QA_ULAGENT_CONFIGURATION_FILES",                                                  "QAnywhere UltraLite Agent-Konfigurationsdateien" },
        { "FILEFILTER_QA_AGENT_RULE_FILES",                                                             "QAnywhere Agent-Regeldateien" },
        { "FILEFILTER_QA_ALL_AGENT_FILES",                                                              "QAnywhere Agent-Dateien" },

        // RSHost filters
        { "FILEFILTER_RS_CONFIGURATION_FILE",                                                           "Relay Server-Konfigurationsdatei" },

        /**
         * A set of common filename, directory, device notes.
         */
        { "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER",                                              "Hinweis: Dieser Dateiname bezieht sich auf den Servercomputer." },
        { "FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_SERVER",                                               "Hinweis: Dieser Verzeichnisname bezieht sich auf den Servercomputer." },
        { "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER",                                            "Hinweis: Dieser Gerätename bezieht sich auf den Servercomputer." },
        { "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_WINDOWS_CE",                                          "Hinweis: Dieser Dateiname ist relativ zu Ihrem Windows Mobile-Gerät." },
        { "FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_WINDOWS_CE",                                           "Hinweis: Dieser Verzeichnisname ist relativ zu Ihrem Windows Mobile-Gerät." },
        { "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_WINDOWS_CE",                                        "Hinweis: Dieser Gerätename ist relativ zu Ihrem Windows Mobile-Gerät." },

        /**
         * A set of common FileChooser labels and tool tips.
         */
        { "FILECHOOSER_DLG_WINT_BROWSE",                                                        "Durchsuchen" },
        { "FILECHOOSER_DLG_TTIP_OK",                                                            "Markierte Datei auswählen" },
        { "FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER",                                             "Ordner auswählen." },

        /**
         * A set of labels and texts for the Overwrite/Append/Cancel dialog.
         */
        { "OVERWRITEAPPENDCANCEL_DLG_BTTN_OVERWRITE",                                           "Ü&berschreiben" },
        { "OVERWRITEAPPENDCANCEL_DLG_BTTN_APPEND",                                              "&Anhängen" },
        { "OVERWRITEAPPENDCANCEL_DLG_ERRM_FILE_EXISTS",                                         "Die Datei '{0}' ist bereits vorhanden.\n"
        +                                                                                       "Wollen Sie sie überschreiben oder die Daten anhängen?" },

        /**
         * The titles and text for the delete confirmation dialog
         */
        { "DELETE_OBJECTS_DLG_WINT_DELETE",                                                     "Löschen bestätigen" },
        { "DELETE_OBJECTS_DLG_WINT_CUT",                                                        "Ausschneiden bestätigen" },
        { "DELETE_OBJECTS_DLG_QUES_CONFIRM_DELETE",                                             "Wollen Sie die folgenden Objekte wirklich löschen?" },
        { "DELETE_OBJECTS_DLG_QUES_CONFIRM_CUT",                                                "Sind Sie sicher, dass Sie die folgenden Objekte in die Zwischenablage kopieren "
        +                                                                                       "und danach löschen wollen?" },
        { "DELETE_OBJECTS_DLG_BTTN_YES",                                                        "&Ja" },
        { "DELETE_OBJECTS_DLG_BTTN_NO",                                                         "&Nein" },

        /**
         * Dialog for past question or info that can be re-shown.
         */
        { "DONT_SHOW_DLG_CHKB_DO_NOT_ASK_AGAIN",                                                "&Diese Frage nicht mehr stellen" },
        { "DONT_SHOW_DLG_CHKB_DO_NOT_SHOW_AGAIN",                                               "&Diese Meldung nicht mehr anzeigen" },
        { "DONT_SHOW_DLG_BTTN_YES",                                                             "&Ja" },
        { "DONT_SHOW_DLG_BTTN_NO",                                                              "&Nein" },

        /**
         * The status messages used by the Printing dialog.
         */
        { "PRINTING_DLG_SENT_STARTING_PRINT_JOB",                                               "Druckauftrag wird gestartet" },
        { "PRINTING_DLG_SENT_PRINTING_PAGE",                                                    "Seite {0} wird gedruckt" },

        /**
         *
         * Data Tab related messages
         */
        { "DATA_WINT_LOADING_DATA",                                                             "Daten werden geladen" },

        { "DATA_TABP_TTIP_ADD_ROW",                                                             "Zeile hinzufügen" },
        { "DATA_TABP_TTIP_EDIT_ROW",                                                            "Zeile bearbeiten" },
        { "DATA_TABP_TTIP_DELETE_ROW",                                                          "Zeile löschen" },
        { "DATA_TABP_TTIP_UPDATE",                                                              "Aktualisieren" },
        { "DATA_TABP_TTIP_CANCEL",                                                              "Abbrechen" },
        { "DATA_TABP_STATUS_FETCHING_ROWS",                                                     "Zeilen werden abgerufen..." },
        { "DATA_TABP_STATUS_FIRST_N_ROWS",                                                      "Erste {0} Zeilen" },
        { "DATA_TABP_STATUS_N_ROWS",                                                            "{0} Zeilen" },
        { "DATA_TABP_QUES_CONFIRM_DELETE",                                                      "Wollen Sie die markierte(n) Zeile(n) wirklich löschen?" },
        { "DATA_TABP_QUES_CONFIRM_UPDATE",                                                      "Wollen Sie die markierte Zeile wirklich aktualisieren?" },
        { "DATA_TABP_QUES_CONFIRM_CANCEL",                                                      "Wollen Sie die Änderungen an der markierten Zeile wirklich annullieren?" },
        { "DATA_TABP_ERRM_CANNOT_GET_ROW",                                                      "Fehler! Fehler beim Lesen der Zeile." },

        /**
         * Items in the Create sub-menu.
         */
        { "SERVICE_TABP_CREA_MENE_SERVICE",                                                     "&Dienst..." },

        /**
         * MenuHint and ToolTip text for the Create Service UtilityAction
         */
        { "CREA_MHNT_NEW_SERVICE",                                                              "Erstellt einen neuen SQL Anywhere-Dienst." },
        { "CREA_TTIP_NEW_SERVICE",                                                              "Neuer Dienst" },

        /**
         * Items in the popup menu for a service.
         */
        { "SERVICE_CTXT_MENU_START",                                                            "&Start" },
        { "SERVICE_CTXT_MHNT_START",                                                            "Startet die ausgewählten Dienste." },
        { "SERVICE_CTXT_MENU_STOP",                                                             "S&topp" },
        { "SERVICE_CTXT_MHNT_STOP",                                                             "Stoppt die ausgewählten Dienste." },
        { "SERVICE_CTXT_MENU_PAUSE",                                                            "&Pause" },
        { "SERVICE_CTXT_MHNT_PAUSE",                                                            "Versetzt die ausgewählten Dienste in den Pausenstatus." },
        { "SERVICE_CTXT_MENU_CONTINUE",                                                         "&Fortsetzen" },
        { "SERVICE_CTXT_MHNT_CONTINUE",                                                         "Setzt die ausgewählten Dienste fort." },
        { "SERVICE_CTXT_MENU_DELETE",                                                           "&Löschen" },
        { "SERVICE_CTXT_MENU_PROPERTIES",                                                       "E&igenschaften" },

        /**
         * Titles and descriptions for the various service types supported by SQL Anywhere.
         */
        { "SERVICE_TYPE_NAME_SERVER",                                                           "Netzwerk-Datenbankserver" },
        { "SERVICE_TYPE_DESC_SERVER",                                                           "Ein Netzwerk-Datenbankserver, der Client/Server-Kommunikation über ein Netzwerk unterstützt." },
        { "SERVICE_TYPE_NAME_ENGINE",                                                           "Personal Datenbankserver" },
        { "SERVICE_TYPE_DESC_ENGINE",                                                           "Ein Personal Datenbankserver für einen einzelnen Benutzer auf einem Arbeitsplatzcomputer." },
        { "SERVICE_TYPE_NAME_REMOTE",                                                           "SQL Remote-Nachrichtenagent" },
        { "SERVICE_TYPE_DESC_REMOTE",                                                           "Die Anwendung, die Replikationsnachrichten zwischen einer konsolidierten Datenbank und "
        +                                                                                       "entfernten Datenbanken transportiert.\n\nDer Agent einer konsolidierten Datenbank läuft normalerweise "
        +                                                                                       "immer, während der Agent der entfernten Datenbank bei Bedarf Replikationsnachrichten absetzt und abruft." },
        { "SERVICE_TYPE_NAME_REPLICATION",                                                      "Agent für den Replication Server" },
        { "SERVICE_TYPE_DESC_REPLICATION",                                                      "Wird auch Log Transfer Manager (LTM) genannt. Benutzt das Open Server Gateway, "
        +                                                                                       "um SQL Anywhere-Datenbanken die Teilnahme an Replikationssystemen mit dem Replication Server zu ermöglichen. "
        +                                                                                       "Der Agent wird von SQL Anywhere-Datenbanken als Primärdatenbanken benötigt, nicht aber von Replikatdatenbanken.\n\n"
        +                                                                                       "Hinweis: Der Log Transfer Manager wird nur in SQL Anywhere Versions bis 11 unterstützt." },
        { "SERVICE_TYPE_NAME_SAMPLE",                                                           "Beispielanwendung" },
        { "SERVICE_TYPE_DESC_SAMPLE",                                                           "Eine Beispielanwendung, die zeigt, wie Client-Anwendungen als Dienste programmiert werden können.\n\n"
        +                                                                                       "Die Anwendung selbst kann aus C-Beispielcode erstellt werden, der mit SQL Anywhere mitgeliefert wird." },
        { "SERVICE_TYPE_NAME_DBMLSYNC",                                                         "SQL Anywhere MobiLink-Client" },
        { "SERVICE_TYPE_DESC_DBMLSYNC",                                                         "Der SQL Anywhere MobiLink-Client, der Daten zwischen einem MobiLink-Server und einer SQL Anywhere-Datenbank hin und her transportiert." },
        { "SERVICE_TYPE_NAME_ML_SERVER",                                                        "MobiLink-Server" },
        { "SERVICE_TYPE_DESC_ML_SERVER",                                                        "Mit dem MobiLink-Server können Sie entfernte Datenbanken oder Anwendungen mit einer ODBC-kompatiblen konsolidierten Datenbank synchronisieren." },
        { "SERVICE_TYPE_NAME_DBLSN",                                                            "MobiLink Listener-Dienstprogramm" },
        { "SERVICE_TYPE_DESC_DBLSN",                                                            "Das Listener-Dienstprogramm, das den Listener auf Windows-Systemen, einschließlich Windows Mobile, konfiguriert und startet." },
        { "SERVICE_TYPE_NAME_DBNS",                                                             "Broadcast Repeater-Dienstprogramm" },
        { "SERVICE_TYPE_DESC_DBNS",                                                             "Ein Dienstprogramm, mit dem SQL Anywhere-Clients die SQL Anywhere-Datenbankserver finden kann, "
        +                                                                                       "die in anderen Subnetzen und hinter Firewalls laufen, die von UDP-Broadcasts normalerweise nicht erreicht werden." },
        { "SERVICE_TYPE_NAME_DBVSS",                                                            "SQL Anywhere Volume-Schattenkopiedienst" },
        { "SERVICE_TYPE_DESC_DBVSS",                                                            "SQL Anywhere ist kompatibel mit dem Microsoft Volume-Schattenkopiedienst (VSS). "
        +                                                                                       "Sie können VSS verwenden, um Snapshots von kompletten Datenträgervolumes oder von Volumesätzen zu erstellen bzw. "
        +                                                                                       "Kopien von Dateien herzustellen, die für die ausschließliche Verwendung von Anwendungen wie dem SQL Anywhere-Datenbankserver vorgesehen sind. "
        +                                                                                       "VSS wird von der 32-Bit-Version von Microsoft Windows XP und der 32-Bit- sowie der 64-Bit-Version von Microsoft Windows 2003 und "
        +                                                                                       "späteren Betriebssystemversionen unterstützt." },
 		{ "SERVICE_TYPE_NAME_RSHOST",                                                           "MobiLink Relay Server" },
 		{ "SERVICE_TYPE_DESC_RSHOST",                                                           "Eine Gruppe von Weberweiterungen, die sichere Kommunikation mit Lastverteilung zwischen mobilen Geräten sowie MobiLink-, "
 		+																						"Afaria- und OneBridge-Servern ermöglichen, die über einen Webserver Daten austauschen." },
 		{ "SERVICE_TYPE_NAME_RSOE",                                                             "MobiLink Relay Server Outbound Enabler" },
 		{ "SERVICE_TYPE_DESC_RSOE",                                                             "Ein Dienstprogramm, das die Kommunikation zwischen einem Backend-Server und der Relay Server-Farm verwaltet." },
 		{ "SERVICE_TYPE_NAME_MLAGENT",                                                          "MobiLink-Agent" },
 		{ "SERVICE_TYPE_DESC_MLAGENT",                                                          "Der MobiLink-Agent verwaltet die Ausführung von entfernten Aufgaben auf einem Gerät. Er speichert die auszuführenden "
 		+																						"Aufgaben und die Ergebnisse von Aufgaben, die er in der Agent-Datenbank ausgeführt hat. Der Agent synchronisiert die "
 		+																						"Agent-Datenbank über die normale MobiLink-Synchronisation." },
 		{ "SERVICE_TYPE_NAME_CLOUDAGENT",                                                       "Cloud-Agent" },
 		{ "SERVICE_TYPE_DESC_CLOUDAGENT",                                                       "Der Cloud-Agent bietet Administrationsdienste für SQL Anywhere-Cloud-Hosts." },
		{ "SERVICE_TYPE_NAME_ODATA",                                                            "OData-Serverdienstprogramm" },
		{ "SERVICE_TYPE_DESC_ODATA",                                                            "Das OData-Serverdienstprogramm enthält sowohl die Servlet-Implementierung als auch die Komponenten, die zum Starten des eigenen HTTP-Servers erforderlich sind." },

        /**
         * Other service related text.
         */
        { "SERVICE_INFO_REFRESHING_STATES",                                                     "Dienststatus wird aktualisiert" },
        { "SERVICE_ERRM_CREATE_FAILED",                                                         "Der Dienst konnte nicht erstellt werden." },
        { "SERVICE_ERRM_MODIFY_FAILED",                                                         "Der Dienst konnte nicht geändert werden." },
        { "SERVICE_ERRM_DELETE_FAILED",                                                         "Der Dienst konnte nicht gelöscht werden." },
        { "SERVICE_ERRM_NAME_EXISTS",                                                           "Ein Dienst mit dem angegebenen Namen und Typ ist auf diesem Computer bereits vorhanden. "
        +                                                                                       "Ändern Sie entweder den Diensttyp oder gehen Sie eine Seite zurück und "
        +                                                                                       "ändern Sie den Dienstnamen." },
        { "SERVICE_ERRM_NAME_INVALID",                                                          "Der Dienstname ist ungültig. Dienstnamen dürfen keine Leerschritte, "
        +                                                                                       "Schrägstriche oder Rückstriche enthalten." },
        { "SERVICE_ERRM_ACCESS_DENIED",                                                         "Zugriff auf den Dienst '{0}' ist nicht möglich." },
        { "SERVICE_ERRM_CIRCULAR_DEPENDENCY",                                                   "Der Dienst '{0}' ist in einer Schleifenschaltung von Diensten "
        +                                                                                       "abhängig, die laufen müssen, bevor dieser Dienst gestartet wird." },
        { "SERVICE_ERRM_EXCEPTION_IN_SERVICE",                                                  "Der Dienst '{0}' hat eine Ausnahmebedingung verursacht, während "
        +                                                                                       "die Steuerungsanforderung verarbeitet wurde." },
        { "SERVICE_ERRM_INVALID_HANDLE",                                                        "Der Dienst '{0}' hat einen ungültigen Handle." },
        { "SERVICE_ERRM_INVALID_NAME",                                                          "Der Dienst '{0}' hat einen ungültigen Namen." },
        { "SERVICE_ERRM_INVALID_PARAMETER",                                                     "Der Dienst '{0}' hat einen ungültigen Parameter." },
        { "SERVICE_ERRM_INVALID_SERVICE_ACCOUNT",                                               "Der Dienst '{0}' hat einen ungültigen Kontonamen, das Konto "
        +                                                                                       "existiert nicht, oder das Kennwort für das angegebene Konto ist ungültig." },
        { "SERVICE_ERRM_INVALID_SERVICE_CONTROL",                                               "Der Dienst '{0}' kann auf die angegebene Steuerungsanforderung nicht "
        +                                                                                       "antworten, weil sie für diesen Dienst nicht gültig ist." },
        { "SERVICE_ERRM_NO_SUCH_USER",                                                          "Der Dienst '{0}' kann nicht gestartet werden, weil der angegebene "
        +                                                                                       "Benutzer nicht existiert." },
        { "SERVICE_ERRM_PATH_NOT_FOUND",                                                        "Der Dienst '{0}' kann nicht gestartet werden, weil das System den "
        +                                                                                       "angegebenen Pfad zum Programm nicht finden kann." },
        { "SERVICE_ERRM_SERVICE_ALREADY_RUNNING",                                               "Der Dienst '{0}' läuft bereits." },
        { "SERVICE_ERRM_SERVICE_DATABASE_LOCKED",                                               "Auf den Dienst '{0}' kann nicht zugegriffen werden, weil die Dienstdatenbank gesperrt ist." },
        { "SERVICE_ERRM_SERVICE_DEPENDENCY_FAIL",                                               "Der Dienst '{0}' kann nicht gestartet werden, weil ein dafür erforderlicher übergeordneter "
        +                                                                                       "Dienst oder eine Dienstgruppe nicht gestartet werden konnten." },
        { "SERVICE_ERRM_SERVICE_DISABLED",                                                      "Der Dienst '{0}' kann nicht gestartet werden, weil er deaktiviert "
        +                                                                                       "ist oder weil ihm keine aktivierten Devices zugeordnet wurden." },
        { "SERVICE_ERRM_SERVICE_DOES_NOT_EXIST",                                                "Der Dienst '{0}' existiert nicht." },
        { "SERVICE_ERRM_SERVICE_EXISTS",                                                        "Der Dienst '{0}' existiert bereits." },
        { "SERVICE_ERRM_SERVICE_LOGON_FAILED",                                                  "Der Dienst '{0}' kann wegen eines Fehlers bei der Systemanmeldung "
        +                                                                                       "nicht gestartet werden. Prüfen Sie, ob für das Konto die Option \"Als Dienst anmelden\" "
        +                                                                                       "aktiviert und das Kennwort richtig eingegeben wurde." },
        { "SERVICE_ERRM_SERVICE_MARKED_FOR_DELETE",                                             "Der Dienst '{0}' wurde zum Löschen markiert." },
        { "SERVICE_ERRM_SERVICE_NOT_ACTIVE",                                                    "Der Dienst '{0}' wurde nicht gestartet." },
        { "SERVICE_ERRM_SERVICE_REQUEST_TIMEOUT",                                               "Der Dienst '{0}' hat nicht rechtzeitig auf eine Steuerungsanforderung reagiert." },
        { "SERVICE_ERRM_UNKNOWN_ERROR",                                                         "Der Dienst '{0}' hat einen unbekannten Fehler generiert." },
        { "SERVICE_ERRM_GRANT_FAILED",                                                          "Fehler beim Erteilen der Berechtigung \"Als Dienst anmelden\". Prüfen Sie über die Benutzerverwaltung von NT, "
        +                                                                                       "ob diese Berechtigung erteilt wurde." },
        { "SERVICE_ERRM_SERVICE_GROUP_EMPTY",                                                   "Sie müssen eine Dienstgruppe angeben." },

        /**
         * The SQL Anywhere Create Service Wizard messages.
         *
         */
        { "SERVICE_WIZ_WINT",                                                                   "Assistent zum Erstellen eines neuen Dienstes" },
        { "SERVICE_WIZ_WIZT_NAME",                                                              "Willkommen" },
        { "SERVICE_WIZ_WIZD_NAME",                                                              "Mit diesem Assistenten können Sie einen neuen SQL Anywhere-Dienst erstellen." },
        { "SERVICE_WIZ_SENT_INTRO",                                                             "Die Installation von SQL Anywhere-Diensten hat mehrere Vorteile. "
        +                                                                                       "Windows registriert Dienste in einer eigenen Systemdatenbank und startet sie gegebenenfalls "
        +                                                                                       "automatisch. Dienste können auch dann laufen, wenn kein Benutzer angemeldet ist.\n\n"
        +                                                                                       "Unter Windows kann die Sicherheit verbessert werden, indem bestimmte SQL Anywhere-Dienste "
        +                                                                                       "(z.B. Netzwerkserver) unter spezifischen Konten ausgeführt werden." },
        { "SERVICE_WIZ_QUEM_NAME",                                                              "W&ie lautet der Name des neuen Dienstes?" },
        { "SERVICE_WIZ_WIZT_SERVICE_TYPE",                                                      "Einen Typ auswählen" },
        { "SERVICE_WIZ_WIZD_SERVICE_TYPE",                                                      "Wählen Sie aus der Liste den Diensttyp aus, den Sie erstellen wollen." },
        { "SERVICE_WIZ_QUEM_SERVICE_TYPE",                                                      "W&elchen Diensttyp wollen Sie erstellen?" },
        { "SERVICE_WIZ_LBCM_DESCRIPTION",                                                       "&Beschreibung:" },
        { "SERVICE_WIZ_WIZT_EXECUTABLE",                                                        "Programmdatei angeben" },
        { "SERVICE_WIZ_WIZD_EXECUTABLE",                                                        "Geben Sie den vollständigen Pfad und Dateinamen der Programmdatei "
        +                                                                                       "für diesen Dienst an." },
        { "SERVICE_WIZ_SENT_EXECUTABLE",                                                        "Die Standardauswahl ist in der Regel geeignet, Sie können aber "
        +                                                                                       "auch eine andere Programmdatei angeben." },
        { "SERVICE_WIZ_QUEM_FILE_NAME",                                                         "W&elche Programmdatei soll für diesen Dienst verwendet werden?" },
        { "SERVICE_WIZ_BTTE_BROWSE",                                                            "&Durchsuchen..." },
        { "SERVICE_WIZ_BTTN_GET_SYSTEM_DEFAULT",                                                "&Systemstandardwert abrufen" },
        { "SERVICE_WIZ_BTTN_GET_CUSTOM_DEFAULT",                                                "&Benutzerdefinierten Standardwert abrufen" },
        { "SERVICE_WIZ_CHKB_SAVE_AS_CUSTOM_DEFAULT",                                            "Diese &Programmdatei als benutzerdefinierten Standardwert speichern" },
        { "SERVICE_WIZ_WIZT_PARAMETERS",                                                        "Parameter angeben" },
        { "SERVICE_WIZ_WIZD_PARAMETERS",                                                        "Geben Sie Parameter für die Programmdatei an, wie etwa Optionen oder Dateinamen." },
        { "SERVICE_WIZ_QUEM_PARAMETERS",                                                        "W&elche Parameter wollen Sie für diesen Dienst verwenden?" },
        { "SERVICE_WIZ_WIZT_ACCOUNT",                                                           "Konto auswählen" },
        { "SERVICE_WIZ_WIZD_ACCOUNT",                                                           "Unter welchem Konto soll dieser Dienst ausgeführt werden?" },
        { "SERVICE_WIZ_SENT_ACCOUNT",                                                           "Sie können diesen Dienst unter dem lokalen Systemkonto oder einem beliebigen anderen Benutzerkonto ausführen." },
        { "SERVICE_WIZ_RADB_LOCAL",                                                             "&Lokales Systemkonto (LocalSystem)" },
        { "SERVICE_WIZ_CHKB_ALLOW_TO_INTERACT",                                                 "&Interaktion mit dem Desktop zulassen" },
        { "SERVICE_WIZ_RADC_OTHER",                                                             "&Anderes Konto:" },
        { "SERVICE_WIZ_LBCM_PWD",                                                               "&Kennwort:" },
        { "SERVICE_WIZ_LBCM_CONFIRM_PWD",                                                       "&Kennwort bestätigen:" },
        { "SERVICE_WIZ_WIZT_STARTUP_TYPE",                                                      "Starttyp auswählen" },
        { "SERVICE_WIZ_WIZD_STARTUP_TYPE",                                                      "Legen Sie mit einer von drei Optionen fest, wie der Dienst gestartet wird." },
        { "SERVICE_WIZ_QUES_STARTUP_TYPE",                                                      "Welchen Starttyp möchten Sie für diesen Dienst festlegen?" },
        { "SERVICE_WIZ_RADB_AUTOMATIC",                                                         "&Automatisch" },
        { "SERVICE_WIZ_SENT_AUTOMATIC",                                                         "Der Dienst startet automatisch mit dem System." },
        { "SERVICE_WIZ_RADB_MANUAL",                                                            "&Manuell" },
        { "SERVICE_WIZ_SENT_MANUAL",                                                            "Der Dienst startet nur, wenn ein Benutzer ihn manuell startet "
        +                                                                                       "oder wenn ein von ihm abhängiger Dienst startet." },
        { "SERVICE_WIZ_RADB_DISABLED",                                                          "&Deaktiviert" },
        { "SERVICE_WIZ_SENT_DISABLED",                                                          "Verhindert, dass der Dienst vom System, einem Benutzer oder einem abhängigen Dienst gestartet werden kann." },
        { "SERVICE_WIZ_WIZT_START_NOW",                                                         "Dienst starten" },
        { "SERVICE_WIZ_WIZD_START_NOW",                                                         "Soll der Dienst jetzt gestartet werden?" },
        { "SERVICE_WIZ_SENT_START_NOW",                                                         "Sie können wählen, ob dieser Dienst gestartet wird, sobald dieser Assistent abgeschlossen ist." },
        { "SERVICE_WIZ_CHKB_START_NOW",                                                         "&Dienst nach Erstellung starten" },
        { "SERVICE_WIZ_SENT_FINISH",                                                            "Klicken Sie auf 'Fertig stellen', um den neuen Dienst zu erstellen." },

        /**
         * The SQL Anywhere Create LDAP Server Wizard messages.
         *
         */
        { "LDAPSERVER_WIZ_WINT",                                                                "Assistent zum Erstellen eines LDAP-Servers" },
        { "LDAPSERVER_WIZ_WIZT_NAME",                                                           "Willkommen" },
        { "LDAPSERVER_WIZ_QUEM_NAME",                                                           "&Wie lautet der Name des neuen LDAP-Servers?" },
        { "LDAPSERVER_WIZ_WIZT_AUTHENTICATION_URL",                                             "Authentifizierungs-URL angeben" },
        { "LDAPSERVER_WIZ_WIZD_AUTHENTICATION_URL",                                             "Die Authentifizierungs-URL identifiziert den Host (nach Namen oder IP-Adresse) "
        +                                                                                       "und die Portnummer des LDAP-Servers. Diese URL wird beim Authentifizieren eines "
        +                                                                                       "Benutzers verwendet. Der definierte Name des Benutzers, der aus einer vorherigen "
        +                                                                                       "Suche nach definierten Namen abgerufen wird, und das dazugehörige Kennwort werden "
        +                                                                                       "beim Herstellen der Verbindung verwendet." },
        { "LDAPSERVER_WIZ_SENT_AUTHENTICATION_URL",                                             "Sie können entweder die Authentifizierungs-URL direkt eingeben oder den "
        +                                                                                       "Verschlüsselungstyp, den Hostnamen und die Portnummer des LDAP-Servers angeben "
        +                                                                                       "und die resultierende URL von Sybase Central erstellen lassen." },
        { "LDAPSERVER_WIZ_QUES_ENCRYPTION_TYPE",                                                "Welcher Netzwerkverschlüsselungstyp wird verwendet, wenn Sie mit dem LDAP-Server kommunizieren?" },
        { "LDAPSERVER_WIZ_RADB_NO_ENCRYPTION",                                                  "&Keine Verschlüsselung (ldap:)" },
        { "LDAPSERVER_WIZ_RADB_LDAP_WITH_TLS",                                                  "&TLS (ldap: mit TLS)" },
        { "LDAPSERVER_WIZ_RADB_SECURE_LDAP",                                                    "&Gesichertes LDAP (ldaps:)" },
        { "LDAPSERVER_WIZ_QUES_HOST_AND_PORT",                                                  "Wie lauten Hostname und Portnummer des LDAP-Servers?" },
        { "LDAPSERVER_WIZ_LBCM_HOST",                                                           "&Host:" },
        { "LDAPSERVER_WIZ_LBCM_PORT",                                                           "&Port:" },
        { "LDAPSERVER_WIZ_LBCM_AUTHENTICATION_URL",                                             "&Authentifizierungs-URL:" },
        { "LDAPSERVER_WIZ_TPNL_TRUSTED_CERTIFICATES_FILE",                                      "Datei der vertrauenswürdigen Zertifikate" },
        { "LDAPSERVER_WIZ_LBCM_TRUSTED_CERTIFICATES_FILE",                                      "Datei der &vertrauenswürdigen Zertifikate:" },
        { "LDAPSERVER_WIZ_BTTE_BROWSE",                                                         "D&urchsuchen..." },
        { "LDAPSERVER_WIZ_WIZT_SEARCH_URL",                                                     "Such-URL angeben" },
        { "LDAPSERVER_WIZ_WIZD_SEARCH_URL",                                                     "Die Such-URL identifiziert den Hostnamen und den Port des LDAP-Servers sowie die "
        +                                                                                       "durchzuführende Suche nach dem definierten Namen für eine bestimmte Datenbank-Benutzer-ID." },
        { "LDAPSERVER_WIZ_SENC_SEARCH_URL",                                                     "Sie können entweder die Such-URL direkt eingeben oder deren Komponenten angeben "
        +                                                                                       "und die resultierende URL von Sybase Central erstellen lassen. "
        +                                                                                       "Eine Such-URL enthält ein URL-Präfix (in der Regel identisch "
        +                                                                                       "mit der Authentifizierungs-URL) und die folgenden vier Komponenten:" },
        { "LDAPSERVER_WIZ_LBCM_NODE",                                                           "&1. Knoten:" },
        { "LDAPSERVER_WIZ_LBCM_ATTRIBUTES",                                                     "&2. Attribute:" },
        { "LDAPSERVER_WIZ_LABC_SCOPE",                                                          "3. Bereich:" },
        { "LDAPSERVER_WIZ_RADB_BASE",                                                           "B&asis" },
        { "LDAPSERVER_WIZ_RADB_ONE",                                                            "&Eins" },
        { "LDAPSERVER_WIZ_RADB_SUB",                                                            "S&ub" },
        { "LDAPSERVER_WIZ_LBCM_FILTER",                                                         "&4. Filter:" },
        { "LDAPSERVER_WIZ_LBCM_SEARCH_URL",                                                     "&Such-URL:" },
        { "LDAPSERVER_WIZ_SENT_ACCESS_DN_AND_PWD",                                              "Geben Sie den definierten Namen (DN) und optional das Kennwort des Benutzers ein. "
        +                                                                                       "Diese Angaben verwendet die Datenbank, um den LDAP-Server zu suchen. "
        +                                                                                       "Dieser Benutzer ist kein Datenbankbenutzer, sondern ein vom LDAP-Server definierter Benutzer. "
        +                                                                                       "Dieser Benutzer muss Berechtigungen im LDAP-Server haben, um über Benutzer-IDs an den durch "
        +                                                                                       "die Such-URL festgelegten Orten nach definierten Namen suchen zu können." },
        { "LDAPSERVER_WIZ_LBCM_ACCESS_DN",                                                      "&Definierter Name:" },
        { "LDAPSERVER_WIZ_CHKC_ACCESS_PWD",                                                     "&Kennwort:" },
        { "LDAPSERVER_WIZ_WIZT_TIMEOUT",                                                        "Geben Sie die Werte für die Zeitüberschreitung der Verbindung und die "
        +                                                                                       "Anzahl der Neuversuche ein" },
        { "LDAPSERVER_WIZ_WIZD_TIMEOUT",                                                        "Die Werte gelten für interne Verbindungen vom Datenbankserver "
        +                                                                                       "zum LDAP-Server, nicht für Verbindungen von Clientanwendungen "
        +                                                                                       "zum Datenbankserver. Die Standardwerte sind unten vorausgewählt." },
        { "LDAPSERVER_WIZ_SENT_CONNECTION_TIMEOUT",                                             "Die Zeitüberschreitung der Verbindung legt fest, wie lange beim Herstellen "
        +                                                                                       "einer Verbindung zum LDAP-Server auf eine Antwort gewartet wird." },
        { "LDAPSERVER_WIZ_QUEM_CONNECTION_TIMEOUT",                                             "&Wie lange soll der Datenbankserver warten, bevor eine Zeitüberschreitung eintritt?" },
        { "LDAPSERVER_WIZ_TIMEOUT_UNITS_MILLISECONDS",                                          "Millisekunden" },
        { "LDAPSERVER_WIZ_TIMEOUT_UNITS_SECONDS",                                               "Sekunden" },
        { "LDAPSERVER_WIZ_SENT_CONNECTION_RETRIES",                                             "Die Anzahl der Neuversuche legt fest, wie oft der Datenbankserver "
        +                                                                                       "versuchen soll, eine Verbindung mit dem LDAP-Server herzustellen." },
        { "LDAPSERVER_WIZ_QUEM_CONNECTION_RETRIES",                                             "Wie &oft soll der Datenbankserver die Datenbankverbindung versuchen?" },

        /**
         * The SQL Anywhere Service Properties dialog messages.
         *
         */
        { "SERVICE_PROP_WINT",                                                                  "Eigenschaften des Dienstes {0}" },
        { "SERVICE_PROP_RADB_AUTOMATIC",                                                        "&Automatisch" },
        { "SERVICE_PROP_RADB_MANUAL",                                                           "&Manuell" },
        { "SERVICE_PROP_RADB_DISABLED",                                                         "&Deaktiviert" },
        { "SERVICE_PROP_SENC_EXECUTABLE",                                                       "Dieser Dienst führt folgendes Programm aus:" },
        { "SERVICE_PROP_LBCM_FILE_NAME",                                                        "&Dateiname:" },
        { "SERVICE_PROP_BTTE_BROWSE",                                                           "Durch&suchen..." },
        { "SERVICE_PROP_LBCM_PARAMETERS",                                                       "&Parameter:" },
        { "SERVICE_PROP_SENC_ACCOUNT",                                                          "Dieser Dienst läuft unter folgendem Konto:" },
        { "SERVICE_PROP_RADB_LOCAL",                                                            "&Lokales Systemkonto (LocalSystem)" },
        { "SERVICE_PROP_CHKB_ALLOW_TO_INTERACT",                                                "&Interaktion mit dem Desktop zulassen" },
        { "SERVICE_PROP_RADC_OTHER",                                                            "&Anderes Konto:" },
        { "SERVICE_PROP_LBCM_PWD",                                                              "&Kennwort:" },
        { "SERVICE_PROP_LBCM_CONFIRM_PWD",                                                      "&Kennwort bestätigen:" },
        { "SERVICE_PROP_QUES_GRANT_PRIVILEGE",                                                  "Das gewählte Konto hat keine Berechtigung \"Als Dienst anmelden\", "
        +                                                                                       "die für die Diensteinrichtung erforderlich ist. "
        +                                                                                       "Wollen Sie diese Berechtigung beim Installieren dieses Dienstes erteilen?" },
        { "SERVICE_PROP_TPNL_SERVICE_GROUP",                                                    "Dienstgruppe" },
        { "SERVICE_PROP_SENT_SERVICE_GROUP",                                                    "Sie können diesen Dienst zum Mitglied einer Dienstgruppe machen, damit Windows "
        +                                                                                       "Ihre Dienste in der richtigen Reihenfolge startet." },
        { "SERVICE_PROP_CHKB_ENABLE_SERVICE_GROUP",                                             "&Dieser Dienst gehört zu einer Dienstgruppe" },
        { "SERVICE_PROP_BTTE_CHANGE",                                                           "Ä&ndern..." },
        { "SERVICE_PROP_SENT_DEPENDENCIES",                                                     "Windows stellt sicher, dass alle folgenden Dienste und mindestens ein Mitglied "
        +                                                                                       "der folgenden Dienstgruppen vor diesem Dienst gestartet werden." },
        { "SERVICE_PROP_BTTE_ADD_SERVICES",                                                     "Dienste &hinzufügen..." },
        { "SERVICE_PROP_BTTE_ADD_SERVICE_GROUPS",                                               "Dienst&gruppen hinzufügen..." },
        { "SERVICE_PROP_BTTN_REMOVE",                                                           "&Entfernen" },
        { "SERVICE_PROP_SENT_POLLING",                                                          "Der Ordner \"Dienste\" kann den aktuellen Status der einzelnen Dienste im System abfragen." },
        { "SERVICE_PROP_CHKB_ENABLE_POLLING",                                                   "&Systemabruf aktivieren" },
        { "SERVICE_PROP_LBLM_POLL_EVERY",                                                       "&Abruf alle" },
        { "SERVICE_PROP_LABL_SECONDS",                                                          "Sekunden" },
        { "SERVICE_PROP_NOTE_POLLING_VALUE_GLOBAL",                                             "Hinweis: Der Abrufwert gilt für alle Dienste. Wenn er zu gering angesetzt "
        +                                                                                       "wird, beeinträchtigt er die Performance dieser Anwendung." },

        /**
         * The SQL Anywhere Assign to Service Group dialog messages.
         *
         */
        { "SERVICE_SET_GROUP_DLG_WINT",                                                         "Dienstgruppe festlegen" },
        { "SERVICE_SET_GROUP_DLG_SENC_GROUPS",                                                  "Geben Sie einen neuen Dienstgruppennamen ein oder wählen Sie eine "
        +                                                                                       "vorhandene Dienstgruppe aus der Liste." },
        { "SERVICE_SET_GROUP_DLG_RADB_NEW",                                                     "&Neue Dienstgruppe" },
        { "SERVICE_SET_GROUP_DLG_LBCM_SERVICE_GROUP_NAME",                                      "&Dienstgruppenname:" },
        { "SERVICE_SET_GROUP_DLG_RADC_EXISTING",                                                "&Vorhandene Dienstgruppe:" },

        /**
         * The SQL Anywhere Add Dependencies dialog messages.
         *
         */
        { "SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICES",                                         "Dienstabhängigkeiten hinzufügen" },
        { "SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICE_GROUPS",                                   "Dienstgruppenabhängigkeiten hinzufügen" },
        { "SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICES",                                         "&Wählen Sie einen oder mehrere Dienste aus der Liste:" },
        { "SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICE_GROUPS",                                   "&Wählen Sie eine oder mehrere Dienstgruppen aus der Liste:" },

        /**
         * Percentage text.
         */
        { "SUBT_PERCENTAGE",                                                                    "{0} %" },

        /**
         * Dialog for showing task progress, success or failure.
         */
        { "TASKDIALOG_SENE_WORKING",                                                            "Vorgang läuft. . ." },
        { "TASKDIALOG_SENT_COMPLETED",                                                          "Abgeschlossen." },
        { "TASKDIALOG_SENT_FAILED",                                                             "Fehlgeschlagen." },
        { "TASKDIALOG_MESSAGES_CHKB_CLOSE_WHEN_COMPLETED",                                      "&Dieses Fenster schließen, wenn der Vorgang abgeschlossen ist" },
        { "TASKDIALOG_MESSAGES_DLG_LBCM_MESSAGES",                                              "&Meldungen:" },

    };

}
