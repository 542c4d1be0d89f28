/*
 * Supplies German text for a database status and health display: file-size units, refresh error
 * messages, server and database property labels, table column headings, warnings and low-space
 * dialogs, each stored under a fixed string key. The text lives in one static two-dimensional
 * array that is built once, when the class is initialized. The single overriding method hands that
 * array back to whatever lookup code the extended base type provides. Values use two placeholder
 * styles, printf-style conversions such as %d and %.2f and indexed slots such as {0} and {1}, so
 * the caller must apply the matching formatter to each key.
 */
package com.sybase.dbdiagram;

/**
 * Adds no state beyond the table and no logic beyond returning it. Lookup of keys, and which
 * locale leads to this class being used, belong to the extended base type. Keys are plain strings,
 * so a key that the reading code expects but that is absent or misspelled here cannot be caught at
 * compile time and only shows up when the text is requested.
 */
public class DBDiagramResources_de extends DBDiagramResourcesBase {

  /**
   * Each inner array holds two elements, the key at index 0 and the display text at index 1. Trace
   * of the printf-style rows: String.format with FILE_SIZE_MEGABYTES and the double 1.5 gives
   * "1.50 MB", or "1,50 MB" when the default formatting locale is German, because the plain
   * String.format overload uses that locale's decimal separator. FILE_SIZE_KILOBYTES with 1536.4
   * yields "1536 kB", since %.0f keeps no decimals. FILE_SIZE_BYTES uses %d, so it needs an
   * integral argument; passing a double makes String.format throw
   * IllegalFormatConversionException. Indexed rows need their arguments in slot order.
   * LOW_SPACE_DIALOG_ONE reads "{0} von {1} sind frei", so the free amount goes first and the
   * total second.
   */
  static final Object[][] _contents = {
    { "FILE_SIZE_BYTES", "%d Byte" },
    { "FILE_SIZE_KILOBYTES", "%.0f kB" },
    { "FILE_SIZE_MEGABYTES", "%.2f MB" },
    { "FILE_SIZE_GIGABYTES", "%.2f GB" },
    { "FILE_SIZE_TERABYTES", "%.2f TB" },
    { "ERROR_DIALOG_TITLE", "Fehler" },
    { "SQL_EXCEPTION_DURING_AUTO_REFRESH", "Während des Aktualisierens der Daten ist ein Fehler aufgetreten:\n{0}\n\nDie Aktualisierung wurde gestoppt und die automatische Aktualisierung deaktiviert." },
    { "SQL_EXCEPTION_DURING_MANUAL_REFRESH", "Während des Aktualisierens der Daten ist ein Fehler aufgetreten:\n{0}\n\nDie Aktualisierung wurde gestoppt." },
    { "SQLCODE_AND_ODBC_3_STATE", "SQLCODE={0}, ODBC 3-Status=\"{1}\"" },
    { "ALTERNATE_NAME", "Alternativer Name:" },
    { "PAGE_SIZE", "Seitengröße:" },
    { "VERSION", "Version:" },
    { "PLATFORM", "Plattform:" },
    { "HOST_NAME", "Hostname:" },
    { "PORT_NUMBER", "Port:" },
    { "WEB_PORT_NUMBER", "Webserver-Port:" },
    { "NO_TCPIP_PORTS", "None" },
    { "CHECK_FOR_UPDATES", "&Updates suchen" },
    { "NOT_WEB_SERVER", "(kein Webserver)" },
    { "IN_MEMORY_CHECKPOINTS", "Server wird unter Verwendung von Checkpoints im Speicher ausgeführt." },
    { "IN_MEMORY_NEVER_WRITE", "Server wird im Speicher im 'never write'-Modus ausgeführt." },
    { "FEATURES", "Funktionen" },
    { "ARBITER_NODE", "Arbiter" },
    { "MIRROR_NODE", "Spiegel" },
    { "MOBILINK_NODE_ONE", "MobiLink" },
    { "MOBILINK_NODE_TWO", "" },
    { "REMOTE_SERVERS_NODE_ONE", "Fremd-" },
    { "REMOTE_SERVERS_NODE_TWO", "Server" },
    { "QANYWHERE_NODE_ONE", "QAnywhere" },
    { "QANYWHERE_NODE_TWO", "" },
    { "SQL_REMOTE_NODE_ONE", "SQL Remote-" },
    { "SQL_REMOTE_NODE_TWO", "Benutzer" },
    { "QUES_NODE_HELP_TIP1", "Die Funktion '{0}' wird in der Datenbank nicht verwendet." },
    { "QUES_NODE_HELP_TIP2", "Klicken Sie auf dieses Element, um mehr darüber zu erfahren." },
    { "DB_MIRRORING_FEATURE", "Datenbankspiegelung" },
    { "SQL_REMOTE_FEATURE", "SQL Remote" },
    { "REMOTE_SERVERS_FEATURE", "Fremdserver" },
    { "QANYWHERE_FEATURE", "QAnywhere" },
    { "MOBILINK_FEATURE", "MobiLink" },
    { "HEALTH_AND_STATISTICS", "Gesundheit und Statistik" },
    { "REFRESH_IN_PROGRESS", "Aktualisierung - bitte warten..." },
    { "LAST_UPDATED", "Letzte Aktualisierung: {0}" },
    { "STATISTICS_TITLE", "Statistiken" },
    { "DBSPACES_TITLE", "DBSpaces" },
    { "TRANSACTION_LOGS_TITLE", "Transaktionlogs" },
    { "CONNECTED_USERS_TITLE", "Verbundene Benutzer" },
    { "DATABASE_MIRROR_TITLE", "Datenbankspiegelung und Skalierung" },
    { "REMOTE_SERVERS_TITLE", "Fremdserver" },
    { "ML_SERVER_TITLE", "MobiLink, QAnywhere und Notifier" },
    { "ML_SERVER_TITLE_V16_AND_LATER", "MobiLink und Notifier" },
    { "SQL_REMOTE_TITLE", "SQL Remote-Benutzer" },
    { "PLUS_MORE_WARNINGS", "Sowie {0} weitere Warnungen" },
    { "UNKNOWN_VALUE", "Unbekannt" },
    { "ERROR_GETTING_VALUE", "Unbekannt" },
    { "DISK_READS", "Die Anzahl von auf der Festplatte gelesenen Datenbankseiten:" },
    { "DISK_WRITES", "Die Anzahl von auf die Festplatte geschriebenen Datenbankseiten:" },    
    { "CURRENT_IO", "Die aktuelle Anzahl von nicht abgeschlossenen I/O-Vorgängen des Servers:" },
    { "UNSCHEDULED_REQUESTS", "Die Anzahl von Abfragen, die auf ihre Ausführung warten:" },    
    { "UNSCHEDULED_REQUESTS_WARNING", "{0} Anfrage(n) warten auf die Ausführung" },
    { "NAME_COLUMN", "Name" },
    { "FILE_COLUMN", "Datei" },
    { "SPACE_COLUMN", "Verbleibender Speicherplatz auf Gerät" },
    { "LOW_DBSPACE_SPACE_WARNING", "DBSpace '{0}' hat nur wenig Speicherplatz zur Verfügung" },
    { "FILE_NOT_FOUND", "Datei existiert nicht" },
    { "FILE_NOT_FOUND_WARNING", "DBSpace-Datei für '{0}' existiert nicht" },
    { "TRANSACTION_LOG", "Transaktionslog:" },
    { "MIRROR_LOG", "Spiegellog:" },
    { "FILE_NAME", "Dateiname:" },
    { "FREE_SPACE", "Verbleibender Speicherplatz auf Gerät:" }, 
    { "NO_MIRROR_LOG", "Diese Datenbank hat kein Spiegellog." },
    { "LOW_LOG_SPACE_WARNING", "Das Transaktionslog hat nur wenig Speicherplatz zur Verfügung" },
    { "LOW_MIRROR_LOG_SPACE_WARNING", "Das Spiegellog hat nur wenig Speicherplatz zur Verfügung" },
    { "USER_COUNT", "Verbundene Benutzer:" },
    { "MAX_CONNECTIONS", "Max. Anz. von Verbindungen:" },    
    { "TRANSACTION_TIMES", "Beste {0} Transaktionszeiten:" },    
    { "NO_TRANSACTION_TIMES", "Aktuell werden keine Transaktionen ausgeführt." },    
    { "UNKNOWN_TRANSACTION_TIMES", "Die Anzahl der ausgeführten Transaktionen ist nicht bekannt." },    
    { "BLOCKED_CONN_COUNT", "Blockierte Verbindungen:" },    
    { "USER_ID_COLUMN", "Benutzer-ID" },
    { "CONN_ID_COLUMN", "Verbindungs-ID" },
    { "AVG_TRANS_TIME_COLUMN", "Trans.zeit (Sekunden)" },
    { "BLOCKED_ON_COLUMN", "Blockiert bei Benutzer-ID" },
    { "BLOCKED_ON_APP_INFO", "Blockiert bei Anwendung - Information" },
    { "BLOCKED_CONNS_WARNING", "{0} blockierte Verbindung(en)" },
    { "MIRRORING_INTRO", "Datenbank '{0}' wird von '{1}' gespiegelt." },
    { "MIRRORING_SYSTEM", "Spiegelsystem:" },
    { "STATE", "Status:" },
    { "MODE", "Modus:" },
    { "SEQUENCE", "Sequenz:" },
    { "STATE_FILE_IO_EXCEPTION", "(Lesen aus der Statusdatei des Primärservers nicht möglich)" },
    { "PRIMARY_SERVER", "Primärserver:" },
    { "ARBITER_SERVER", "Arbiterserver:" },
    { "MIRROR_SERVER", "Spiegelserver:" },    
    { "NAME", "Name:" },
    { "STATE_FILE", "Statusdatei:" },
    { "STATUS", "Status:" },    
    { "ARBITER_STATUS_GOOD", "Der Arbiter arbeitet einwandfrei" },
    { "ARBITER_STATUS_BAD", "Der Arbiter ist getrennt" },
    { "MIRROR_STATUS_GOOD", "Der Spiegel arbeitet einwandfrei" },
    { "MIRROR_STATUS_BAD", "Der Spiegel ist getrennt" },
    { "ARBITER_DISCONNECTED_WARNING", "Der Arbiter ist getrennt" },
    { "MIRROR_DISCONNECTED_WARNING", "Der Spiegel ist getrennt" },
    { "MIRROR_READ_ONLY_NOTICE", "Sie müssen mit dem Primärserver verbunden sein, um Details zur Datenbankspiegelung anzuzeigen." },        
    { "MIRROR_COPY_SERVERS", "Server kopieren:" },    
    { "SERVER_NAME_COLUMN", "Servername" },
    { "STATE_COLUMN", "Status" },
    { "NUM_CONNS_COLUMN", "Anz. von Verbindungen" },
    { "INFO_COLUMN", "Verbindungsinfo" },
    { "STATUS_COLUMN", "Status" },
    { "GOOD_STATUS", "OK" },
    { "CONNECTION_CLOSED", "Verbindung geschlossen" },    
    { "CANNOT_CONNECT", "Verbindung nicht möglich" },    
    { "CONNECTION_CLOSED_WARNING", "Verbindung mit '{0}' wurde geschlossen" },    
    { "CANNOT_CONNECT_WARNING", "Verbindung mit '{0}' nicht möglich" },    
    { "MOBILINK", "MobiLink:" },    
    { "NO_MOBILINK", "MobiLink wird nicht verwendet." },
    { "UNKNOWN_MOBILINK", "MobiLink-Status ist nicht bekannt." },
    { "TABLE_OWNER_COLUMN", "Tabelleneigentümer" }, 
    { "LAST_UPLOAD_COLUMN", "Letzter Upload" }, 
    { "LAST_DOWNLOAD_COLUMN", "Letzter Download" },
    { "LAST_UPLOAD", "Letzter Upload:" },
    { "LAST_DOWNLOAD", "Letzter Download:" },
    { "QANYWHERE", "QAnywhere:" },
    { "NO_QANYWHERE", "QAnywhere wird nicht verwendet." },
    { "UNKNOWN_QANYWHERE", "QAnywhere-Status ist nicht bekannt." },
    { "LAST_ACTIVITY_COLUMN", "Letzte Aktivität" },
    { "LAST_ACTIVITY", "Letzte Aktivität:" }, 
    { "NEVER", "Keine" }, 
    { "NOTIFIERS", "Notifier:" },  
    { "NUMBER_OF_NOTIFIERS_COLUMN", "Notifier-Anzahl" },
    { "NUMBER_OF_NOTIFIERS", "Notifier-Anzahl:" },
    { "REFRESH_ML_SERVER_BUTTON", "&Aktualisieren" },
    { "REFRESH_ML_SERVER_NOTE", "Vorsicht: Die Aktualisierung von MobiLink-, QAnywhere- und Notifier-Statistiken können die Performance der Datenbank erheblich beeinflussen. Aus diesem Grund müssen diese Statistiken manuell aktualisiert werden." },
    { "REFRESH_ML_SERVER_NOTE_V16_AND_LATER", "Vorsicht: Das Aktualisieren von MobiLink- und Notifier-Statistiken kann die Performance der Datenbank erheblich beeinflussen.  Deshalb müssen diese Statistiken manuell aktualisiert werden." },    
    { "TIME_SENT_COLUMN", "Zuletzt gesendet" },
    { "TIME_RECEIVED_COLUMN", "Zuletzt empfangen" },
    { "LOW_DBSPACE_SPACE_DIALOG", "Das Gerät mit DBSpace '{0}' hat nur wenig Speicherplatz zur Verfügung. " },
    { "LOW_LOG_SPACE_DIALOG", "Das Gerät mit dem Transaktionslog hat nur wenig Speicherplatz zur Verfügung. " },
    { "LOW_MIRROR_SPACE_DIALOG", "Das Gerät mit dem Spiegellog hat nur wenig Speicherplatz zur Verfügung. " },
    { "LOW_SPACE_DIALOG_ONE", "{0} von {1} sind frei " },
    { "LOW_SPACE_DIALOG_TWO", "({0}). Sie können auf diesem Gerät Speicherplatz freigeben, indem Sie alte oder nicht mehr benötigte Dateien löschen." },
    { "DBSPACE_NOT_FOUND_DIALOG", "Der DBSpace '{0}' existiert nicht mehr. Aktualisieren Sie den Ordner (F5), um die Tabelle der DBSpaces zu aktualisieren." },
    { "ARBITER_DISCONNECTED_DIALOG", "Der Arbiterserver ist getrennt. Sie müssen ihn neu starten." },
    { "MIRROR_DISCONNECTED_DIALOG", "Der Spiegelserver ist getrennt. Sie müssen ihn neu starten." },
    { "REMOTE_SERVER_NOT_FOUND_DIALOG", "Der Fremdserver '{0}' existiert nicht mehr. Aktualisieren Sie den Ordner (F5), um die Tabelle der Fremdserver zu aktualisieren." }
  };

  /**
   * Returns the key-value rows in the form the base type declares. It is the only overridden
   * member, so it is the single point where this class differs from its base. Adding a language
   * means supplying another table of the same shape under the same keys.
   */
  @Override
  public Object[][] getContents() {
    // Returns the same static array object on every call instead of building a new one. The rows
    // are therefore created once per class initialization, and any caller that wrote into the
    // array would change the text that every later caller sees.
    return _contents;
  }
}
