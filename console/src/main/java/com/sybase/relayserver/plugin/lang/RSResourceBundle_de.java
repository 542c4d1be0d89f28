/*
 * Supplies the German UI text for the plugin as a Java ListResourceBundle that maps string keys to
 * display strings. Java's ResourceBundle.getBundle picks this class by its "_de" suffix when the
 * requested locale is German. On the first lookup, the library calls getContents once and copies
 * each pair into its own lookup table. Keys not found here go to the parent bundle, if the loader
 * set one. Every value is a String, so getString works for each key. Values with "{0}" or "{1}"
 * are patterns whose slots the caller fills.
 */
package com.sybase.relayserver.plugin.lang;

import java.util.ListResourceBundle;

/**
 * <p>Title: Relay Server</p>
 * <p>Description: German Resources</p>
 *
 */

public class RSResourceBundle_de extends ListResourceBundle
{

  /**
   * Each row must hold exactly two elements: index 0 is the String key and index 1 is the value.
   * ListResourceBundle reads only those two positions, and a null key or value makes the first
   * lookup throw NullPointerException. Rows are put into a hash table in order, so if a key
   * appears twice the later row wins. Keys must match what the calling code asks for character for
   * character, including any whitespace inside them. For example, getString("TBLH_FOLDER")
   * resolves this table and returns "Ordner". A key absent here and in every parent bundle makes
   * getString throw MissingResourceException.
   */
  static final Object[][] contents =
  {
    {"RSPLUGIN_DISPLAY_NAME", "Relay Server 16"},

    {"FLDR_RELAY_SERVER_FARM", "Relay Server-Farm"},

    //Help menu
    {"HLPM_MNAM_RELAYSERVER", "&Relay Server 16"},
    {"HLPM_MENU_HELP_TOPICS", "&Hilfethemen"},
    {"HLPM_MHNT_HELP_TOPICS", "Öffnet die Hilfe zu Relay Server 16."},
    {"HLPM_MENU_ONLINE_RESOURCES", "&SQL Anywhere-Online-Ressourcen"},
    {"HLPM_MHNT_ONLINE_RESOURCES", "Öffnet die Online-Ressourcen für Relay Server 16."},
    {"HLPM_MENU_CHECK_FOR_SOFTWARE_UPDATES", "&Updates suchen"},
    {"HLPM_MHNT_CHECK_FOR_SOFTWARE_UPDATES", "In der Website von welreDex nach Updates für SQL Anywhere suchen."},
    {"HLPM_MENU_CONFIGURE_UPDATE_CHECKER", "Suchfunktion für Updates &konfigurieren"},
    {"HLPM_MHNT_CONFIGURE_UPDATE_CHECKER", "Definiert, wann diese Software nach Software-Updates sucht."},

    //Tools menu
    {"EXTM_MNAM_RELAYSERVER", "&Relay Server 16"},
    { "RSPLUGIN_NEW_CONFIG_FILE_WINT", "Neue Konfigurationsdatei"},
    {"TASK_NEW_CONFIGURATION_FILE", "Neue Relay Server-Konfigurationsdatei"},
    {"TASK_HOME", "Startseite"},
    {"TASK_HELP_ON_RELAY_SERVER", "Hilfe zu Relay Server 16"},
    {"TASK_HELP_ON_CONFIGURATION_FILE", "Hilfe zu Konfigurationsdateien"},
    // Configuration file tasks
    {"TASK_OPEN_CONFIGURATION_FILE", "Konfigurationsdatei öffnen"},
    {"TASK_DEPLOY_CONFIGURATION_FILE", "Deployment der Konfigurationsdatei"},
    {"TASK_DEPLOY_SELECTED_CONFIGURATION_FILE", "Deployment der ausgewählten Konfigurationsdateien."},
    // Farm tasks
    {"TASK_NEW_BACKEND_SERVER_FARM", "Backend-Serverfarm hinzufügen"},
    {"TASK_NEW_RELAY_SERVER", "Relay Server hinzufügen"},
    // Relay Server Tasks
    {"TASK_NEW_BACKEND_SERVER", "Backend-Server hinzufügen"},

    {"TSKL_FARM", "Farm-Tasks"},
    {"TSKL_CONFIG_FILE", "Konfigurationsdatei-Tasks"},
    {"TSKL_OTHER_TASKS", "Andere Aufgaben"},
    {"TSKL_RELAY_SERVER", "Relay Server-Tasks"},
    {"TSKL_BACKEND_SERVER_FARM", "Backend-Serverfarm-Tasks"},
    // Tabs Pages
    {"TABP_CONFIGURATION_FILES", "Konfigurationsdateien"},
    {"TABP_CONTENTS", "Inhalt"},
    {"TABP_RELAY_SERVERS", "Relay Server"},
    {"TABP_BACKEND_SERVERS", "Backend-Server"},

    {"RSPLUGIN_FOLD_NEW_CONFIGURATION_FILE", "Relay Server-Konfigurationsdatei"},

    // Open configuration file button in the main toolbar
    {"TOOL_EDIT_CONFIGURATION_FILE", "&Relay Server-Konfigurationsdatei öffnen"},

    // Menubar / Toolbar
    {"TOOL_NEW_CONFIGURATION_FILE", "&Neue Relay Server-Konfigurationsdatei"},

    // Error dialog messages
    {"ERRM_CANT_READ_CONFIG_FILE", "Die Relay Server-Konfigurationsdatei konnte nicht gelesen werden."},
    {"ERRM_COULD_NOT_SAVE_CONFIG_FILE", "Konfigurationsdatei \"{0}\" kann nicht gespeichert werden."},
    {"ERRM_UNKNOWN_ERROR", "Unbekannter Fehler"},
    {"ERRM_OLD_SC_VERSION", "Das Relay Server-Plug-In konnte nicht geladen werden, weil die Version von Sybase Central älter ist als Version {0}."},
    {"ERRM_CANNOT_DELETE_CONFIG_FILE", "Konfigurationsdatei \"{0}\" kann nicht gelöscht werden."},
    {"ERRM_SELECT_CONFIG_FILE_FIRST", "Sie müssen mindestens eine Konfigurationsdatei zum Deployment auswählen."},


    // Table headers for the configuration file table
    {"TBLH_FILENAME", "Name"},
    {"TBLH_FILENAME_TTIP", "Name der Relay Server-Konfigurationsdatei"},
    {"TBLH_FOLDER", "Ordner"},
    {"TBLH_FOLDER_TTIP", "Der Ordner, der die Konfigurationsdatei enthält"},
    {"TBLH_DATE_MODIFIED", "Änderungsdatum"},
    {"TBLH_DATE_MODIFIED_TTIP", "Das Datum, an dem die Datei zuletzt geändert wurde"},

    // Table headers for the contents table
    {"TBLH_HOST", "Host"},
    {"TBLH_HOST_TTIP", "Netzwerkadresse des Relay Servers"},
    {"TBLH_ENABLED", "Aktiviert"},
    {"TBLH_ENABLED_TTIP", "Angabe, ob der Relay Server aktiviert ist"},
    {"TBLH_DESCRIPTION", "Beschreibung"},
    {"TBLH_DESCRIPTION_TTIP", "Relay Server-Beschreibung"},
    {"TBLH_FARM_ID", "Farm"},
    {"TBLH_FARM_ID_TTIP", "Farm-ID"},
    {"TBLH_ID", "ID"},
    {"TBLH_ID_TTIP", "ID"},

    // Tabbed Page Menu actions
    {"MENU_GENERATE_RSOE_CONFIG_FILE_CMD", "&RSOE-Konfigurationsdateien generieren..."},
    {"MHNT_GENERATE_RSOE_CONFIG_FILE_CMD", "RSOE-Konfigurationsdateien für jeden Backend-Server generieren."},
    {"MENU_REMOVE_CONFIGURATION_FILE", "&Löschen"},
    {"MHNT_REMOVE_CONFIGURATION_FILE", "Löscht die markierten Elemente."},
    {"MENU_NEW_BACKEND_SERVER_FARM", "&Backend-Serverfarm..."},
    {"MHNT_NEW_BACKEND_SERVER_FARM", "Neue Backend-Serverfarm definieren."},
    {"MENU_NEW_CONFIGURATION_FILE", "&Konfigurationsdatei..."},
    {"MHNT_NEW_CONFIGURATION_FILE", "Neue Relay Server-Konfigurationsdatei erstellen."},
    {"MENU_NEW_RELAY_SERVER", "&Relay Server..."},
    {"MHNT_NEW_RELAY_SERVER", "Einen Relay Server der Farm hinzufügen."},
    {"MENU_DEPLOY_CONFIGURATION_FILE", "D&eployment..."},
    {"MHNT_DEPLOY_CONFIGURATION_FILE", "Diese Konfiguration an eine Relay Server-Farm senden."},
    {"MENU_REVERT_CONFIGURATION_FILE", "Zu&rücksetzen"},
    {"MHNT_REVERT_CONFIGURATION_FILE", "Änderungen in dieser Kconfigurationsdatei verwerfen."},
    {"MENU_OPEN_CONFIGURATION_FILE", "&Konfigurationsdatei öffnen..."},
    {"MHNT_OPEN_CONFIGURATION_FILE", "Relay Server-Konfigurationsdatei öffnen."},
    {"MENU_IMPORT_CONFIGURATION_FILE", "&Konfigurationsdatei importieren..."},
    {"MHNT_IMPORT_CONFIGURATION_FILE", "Konfigurationsdatei aus einem laufenden Relay Server importieren."},
    {"MENU_PROPERTIES", "E&igenschaften"},
    {"MHNT_PROPERTIES", "Eigenschaften für dieses Projekt öffnen."},
    {"MENU_PASTE", "&Einfügen"},
    {"MHNT_PASTE", "Objekte aus der Zwischenablage einfügen."},
    {"MENU_DELETE_BACKEND_SERVER", "&Löschen"},
    {"MHNT_DELETE_BACKEND_SERVER", "Diesen Backend-Server löschen."},
    {"MENU_SAVE_CONFIGURATION_FILE", "&Speichern"},
    {"MHNT_SAVE_CONFIGURATION_FILE", "Diese Konfigurationsdatei speichern."},

    // Some common buttons
    {"BTTN_OK", "OK"},
    {"BTTN_CANCEL", "Abbrechen"},
    {"BTTN_CLOSE", "Schließen"},
    {"BTTN_COPY", "&Kopieren"},

    {"ENABLED", "Aktiviert"},
    {"DISABLED", "Deaktiviert"},

    // Error Window Title
    {"WINT_ERROR", "Fehler"},

    // Save Window Title (used to save and revert configuration files)
    {"WINT_SAVE", "Speichern"},
    {"WINT_REVERT", "Zurücksetzen"},

    // Label asking the user if they want to save a file that has been modified
    {"LABL_DO_YOU_WANT_TO_SAVE_THIS_FILE", "Die Relay Server-Konfigurationsdatei \"{0}\" enthält nicht gespeicherte Änderungen.\nSoll die Datei gespeichert werden? Falls Sie auf 'Nein' klicken, gehen Ihre Änderungen verloren."},

    // Relay Server plugin property sheets
    // Titles for the create wizards
    {"WINT_CREATE_RELAY_SERVER", "Relay Server erstellen"},
    {"WINT_CREATE_BACKEND_SERVER_FARM", "Backend-Serverfarm erstellen"},
    {"WINT_CREATE_BACKEND_SERVER", "Backend-Server erstellen"},

    // Titles for the property sheets
    {"WINT_RSCONFIG_FILE_PROPERTIES", "{0} - Eigenschaften der Konfigurationsdatei"},
    {"WINT_RELAY_SERVER_FARM_PROPERTIES", "Eigenschaften der Relay Server-Farm"},
    {"WINT_RELAY_SERVER_PROPERTIES", "{0} Relay Server-Eigenschaften"},
    {"WINT_BACKEND_SERVER_FARM_PROPERTIES", "{0} Eigenschaften der Backend-Serverfarm"},
    {"WINT_BACKEND_SERVER_PROPERTIES", "{0} Eigenschaften des Backend-Servers"},


    {"MENU_NEW_BACKEND_SERVER", "&Backend-Server..."},
    {"MHNT_NEW_BACKEND_SERVER", "Neuen Backend-Server definieren."},
    {"MENU_DELETE_BACKEND_SERVER_FARM", "&Löschen"},
    {"MHNT_DELETE_BACKEND_SERVER_FARM", "Diese Backend-Serverfarm und alle darin enthaltenen Server löschen."},
    {"WARN_DELETE_BACKEND_SERVER_FARM", "Sie löschen nun die Serverfarm und alle darin enthaltenen Server."},
    {"MENU_DELETE_RELAY_SERVER", "&Löschen"},
    {"MHNT_DELETE_RELAY_SERVER", "Diesen Relay Server löschen."},
    {"MENU_CUT", "A&usschneiden"},
    {"MHNT_CUT", "Dieses Objekt in die Zwischenablage ausschneiden."},
    {"MENU_COPY", "&Kopieren"},
    {"MHNT_COPY", "Dieses Objekt in die Zwischenablage kopieren."},


    {"LABL_DO_YOU_WANT_TO_REVERT_THIS_FILE", "Soll \"{0}\" zurückgesetzt werden?\nIn diesem Fall gehen alle Änderungen seit dem letzten Speichern verloren."},
    {"LABL_YOU_MUST_SAVE_BEFORE_DEPLOYING", "Die Konfigurationsdatei enthält nicht gespeicherte Änderungen. Die Datei muss vor dem Deployment gespeichert werden.\nSoll die Datei gespeichert werden? Wenn Sie auf 'Nein' klicken, wird kein Deployment der Datei vorgenommen."},
    {"ERRM_COULD_NOT_REVERT_CANT_READ_FILE", "Die Datei konnte nicht zurückgesetzt werden, weil die Originaldatei nicht gelesen werden konnte."},

    // File type description for configuration files
    {"RSCONFIG_FILE_TYPE_DESCRIPTION", "Relay Server-Konfigurationsdatei"},

    // Error messages used on more than one pane
    {"RELAY_SERVER_FARM_ERRM_DUPLICATE_HOST", "Für den '{0}' ist bereits ein Relay Server definiert.\nWählen Sie einen anderen Host."},
    {"RELAY_SERVER_FARM_PASTE_RELAY_SERVER_WINT", "Relay Server einfügen"},
    {"BACKEND_SERVER_FARM_ERRM_DUPLICATE_ID", "Backend-Server mit der ID '{0}' ist bereits vorhanden.\nWählen Sie eine andere ID."},
    {"BACKEND_SERVER_FARM_PASTE_RELAY_SERVER_WINT", "Backend-Server einfügen"},

    // Options for the sorting menu buttons
    {"CONFIGFILE_TABP_SORT_MENU_NAME", "&Name"},
    {"CONFIGFILE_TABP_TBLH_ABRV_NAME", ""},
    {"CONFIGFILE_TABP_SORT_MENU_FOLDER", "&Ordner"},
    {"CONFIGFILE_TABP_TBLH_ABRV_FOLDER", ""},
    {"CONFIGFILE_TABP_SORT_MENU_DATE_MODIFIED", "Ä&nderungsdatum"},
    {"CONFIGFILE_TABP_TBLH_ABRV_DATE_MODIFIED", ""},

    {"CONTENTS_TABP_SORT_MENU_FARM", "&Farm"},
    {"CONTENTS_TABP_TBLH_ABRV_FARM", ""},

    {"RELAYSERVER_TABP_SORT_MENU_HOST", "&Host"},
    {"RELAYSERVER_TABP_TBLH_ABRV_HOST", ""},
    {"RELAYSERVER_TABP_SORT_MENU_ENABLED", "&Aktiviert"},
    {"RELAYSERVER_TABP_TBLH_ABRV_ENABLED", ""},
    {"RELAYSERVER_TABP_SORT_MENU_DESCRIPTION", "Be&schreibung"},
    {"RELAYSERVER_TABP_TBLH_ABRV_DESCRIPTION", ""},

    {"BACKENDSERVER_TABP_SORT_MENU_ID", "&ID"},
    {"BACKENDSERVER_TABP_TBLH_ABRV_ID", ""},
    {"BACKENDSERVER_TABP_SORT_MENU_ENABLED", "&Aktiviert"},
    {"BACKENDSERVER_TABP_TBLH_ABRV_ENABLED", ""},
    {"BACKENDSERVER_TABP_SORT_MENU_DESCRIPTION", "Be&schreibung"},
    {"BACKENDSERVER_TABP_TBLH_ABRV_DESCRIPTION", ""},


    // Configuration file properties
    {"LABLC_CONFIG_FILE_PPTY_LOCATION", "Speicherort:"},
    {"LABLC_CONFIG_FILE_PPTY_SIZE", "Größe:"},
    {"LABLC_CONFIG_FILE_PPTY_SIZE_VALUE", "{0} Byte"},
    {"LABLC_CONFIG_FILE_PPTY_MODIFIED", "Geändert:"},

    // Delete confirmation dialog
    {"WINT_REMOVE_FILE", "Konfigurationsdatei löschen"},
    {"LABL_REMOVE_FILE", "Sollen die folgenden Konfigurationsdateien wirklich gelöscht werden?"},
    {"RADB_REMOVE_FROM_LIST", "&Nur aus der Liste löschen"},
    {"RADB_REMOVE_AND_DELETE", "A&us der Liste und vom Computer löschen"},

    // Title for the relay server add wizard
    {"RELAY_SERVER_PS_NEW_RELAY_SERVER", "Neuer Relay Server"},

    {"TABP_GENERAL", "Allgemein"},
    {"TABP_NETWORK", "Netzwerk"},

    // General tab
    {"RELAY_SERVER_PS_ENABLED_CHKB", "&Diesen Relay Server aktivieren"},
    {"RELAY_SERVER_PS_HOST_LABC", "&Host:"},
    {"RELAY_SERVER_PS_PING_BTTN", "&Ping"},

    // Network Tab
    {"RELAY_SERVER_PS_USE_HTTP_CHKB", "&HTTP verwenden"},
    {"RELAY_SERVER_PS_HTTP_PORT_LABC", "H&TTP-Port:"},
    {"RELAY_SERVER_PS_USE_HTTPS_CHKB", "HTTP&S verwenden"},
    {"RELAY_SERVER_PS_HTTPS_PORT_LABC", "HTTPS-P&ort:"},
    {"RELAY_SERVER_PS_DESCRIPTION_LABC", "&Beschreibung:"},

    // Error messages
    {"RELAY_SERVER_PS_ERRM_NO_HOST_NAME", "Der Hostname darf nicht leer sein."},
    {"RELAY_SERVER_PS_ERRM_BAD_HTTPS_PORT_NUMBER", "Der HTTPS-Port muss im Bereich von 1 bis 65535 liegen."},
    {"RELAY_SERVER_PS_ERRM_BAD_HTTP_PORT_NUMBER", "Der HTTP-Port muss im Bereich von 1 bis 65535 liegen."},
    {"RELAY_SERVER_PS_ERRM_BAD_PORT_NUMBERS", "Die HTTP- und HTTPS-Portnummern dürfen nicht identisch sein."},
    {"RELAY_SERVER_PS_ERRM_NON_ASCII_HOST_NAME", "Der Hostname darf nur 7-Bit-ASCII-Zeichen enthalten."},
    {"RELAY_SERVER_PS_ERRM_NON_ASCII_DESCRIPTION_NAME", "Die Beschreibung daf nur 7-Bit-ASCII-Zeichen enthalten."},
    {"RELAY_SERVER_PS_ERRM_DUPLICATE_HOST_NAME", "Die Relay Server-Farm enthält bereits einen Relay Server auf Host \"{0}\"."},

    {"RELAY_SERVER_PS_YES_BTTN", "&Ja"},
    {"RELAY_SERVER_PS_NO_BTTN", "&Nein"},

    // Backend server wizard
    {"BACKEND_SERVER_PS_NEW_BACKEND_SERVER", "Neuer Backend-Server"},
    // General tab
    {"BACKEND_SERVER_PS_ENABLED_CHKB", "&Diesen Backend-Server aktivieren"},
    {"BACKEND_SERVER_PS_ID_LABC", "&ID:"},
    {"BACKEND_SERVER_PS_FARM_LABC", "&Farm:"},
    {"BACKEND_SERVER_PS_ENFORCE_MAC_CHECKING", "&MAC-Adressprüfung erzwingen"},
    {"BACKEND_SERVER_PS_MAC_ADDRESS_LABC", "&RSOE MAC-Adresse:"},
    {"BACKEND_SERVER_PS_DESCRIPTION_LABC", "&Beschreibung:"},
    {"BACKEND_SERVER_PS_SECURITY_TOKEN_LABC", "&Sicherheits-Token:"},
    {"BACKEND_SERVER_PS_GENERATE_BTTN", "&Generieren"},

    // Error messages
    {"BACKEND_SERVER_PS_ERRM_NO_ID", "Die ID darf nicht leer sein."},
    {"BACKEND_SERVER_PS_ERRM_NON_ASCII_ID", "Die ID darf nur 7-Bit-ASCII-Zeichen enthalten."},
    {"BACKEND_SERVER_PS_ERRM_NON_ASCII_DESCRIPTION", "Die Beschreibung daf nur 7-Bit-ASCII-Zeichen enthalten."},
    {"BACKEND_SERVER_PS_ERRM_DUPLICATE_ID", "Es ist bereits ein Backend-Server mit dieser ID definiert."},

    // From advanced page
    {"BACKEND_SERVER_PS_INHERIT_VERBOSITY_CB", "&Ausführlichkeit der Backend-Serverfarm verwenden"},

    // Backend Server Farm wizard and property sheet
    // General Page
    {"BACKEND_SERVER_FARM_PS_NEW_BACKEND_SERVER", "Neue Backend-Serverfarm"},  // Title when creating a new farm
    {"TABP_ADVANCED", "Erweitert"},
    {"BACKEND_SERVER_FARM_PS_ENABLED_CHKB", "&Diese Backend-Serverfarm aktivieren"},
    {"BACKEND_SERVER_FARM_PS_ID_LABC", "&ID:"},
    // Client Security Options
    {"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_LABL", "Client-Sicherheit"},
    {"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_PROMPT", "Welche Protokolle sollen Clients verwenden, um sich mit den Backend-Servern zu verbinden?"},
    {"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_PROTOCOL_LBCM", "&Protokoll:"},
    {"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_EITHER_LABL", "HTTP oder HTTPS"},
    {"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_HTTP_LABL", "HTTP"},
    {"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_HTTPS_LABL", "HTTPS"},
    // Backend server security
    {"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_LABL", "Backend-Sicherheit"},
    {"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_PROMPT", "Welche Protokolle soll RSOE für die Verbindung mit der Relay Server-Farm verwenden?"},
    {"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_PROTOCOL_LBCM", "P&rotokoll:"},
    {"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_EITHER_LABL", "HTTP oder HTTPS"},
    {"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_HTTP_LABL", "HTTP"},
    {"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_HTTPS_LABL", "HTTPS"},


    {"BACKEND_SERVER_FARM_PS_DESCRIPTION_LABC", "&Beschreibung:"},
    // Error Messages
    {"BACKEND_SERVER_FARM_PS_ERRM_DUPLICATE_ID", "Ein Backend-Server mit dem Namen \"{0}\" ist bereits vorhanden."},
    // Advanced Page
    // Affinity Group
    {"BACKEND_SERVER_FARM_PS_AFFINITY_LABL", "Client-Server-Affinität"},
    {"BACKEND_SERVER_FARM_PS_SOCKET_LEVEL_AFFINITY_CHKB", "Affinität auf Socket-Ebene"},
    {"BACKEND_SERVER_FARM_PS_AFFINITY_SQLANYWHERE_LABL", "SQL Anywhere"},
    {"BACKEND_SERVER_FARM_PS_AFFINITY_MOBILINK_LABL", "MobiLink"},
    {"BACKEND_SERVER_FARM_PS_AFFINITY_CUSTOM_LABL", "Benutzerdefiniert"},
    {"BACKEND_SERVER_FARM_PS_SERVER_TYPE_LBCM\t", "&Servertyp:"},
    {"BACKEND_SERVER_FARM_PS_ACTIVE_COOKIE_CHKB", "Aktives &Cookie"},
    {"BACKEND_SERVER_FARM_PS_ACTIVE_HEADER_CHKB", "Aktiver &Header"},

    // Backend Server Verbosity
    {"BACKEND_SERVER_FARM_PS_VERBOSITY_LABL", "Ausführlichkeitsstufe"},
    {"BACKEND_SERVER_FARM_PS_INHERIT_VERBOSITY_CB", "&Ausführlichkeit der Relay Server-Farm verwenden"},
    {"BACKEND_SERVER_FARM_PS_VERBOSITY_SUMMARY_LABL", "Ausführlichkeitsstufe {0}"},
    {"BACKEND_SERVER_FARM_PS_VERBOSITY_0_LABL", "Fehler protokollieren"},
    {"BACKEND_SERVER_FARM_PS_VERBOSITY_1_LABL", "Fehler, Warnungen und HTTP-Anforderungen protokollieren"},
    {"BACKEND_SERVER_FARM_PS_VERBOSITY_2_LABL", "Fehler, Warnungen und detaillierte HTTP-Anforderungen protokollieren"},
    {"BACKEND_SERVER_FARM_PS_VERBOSITY_3_LABL", ""},
    {"BACKEND_SERVER_FARM_PS_VERBOSITY_4_LABL", ""},
    {"BACKEND_SERVER_FARM_PS_VERBOSITY_5_LABL", ""},

    // Maximum client buffer size
    {"BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_TITLE", "Maximale Client-Puffergröße"},
    {"BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_LABL", "Diese Option beeinflusst die Menge an Speicher, die vom Relay Server verwendet wird. \n\nEine Erhöhung dieses Werts kann die Performance verbessern, wenn der Relay Server viele Clients verarbeitet. Ein zu hoher Wert kann jedoch zu übermäßiger virtueller Speicherauslagerung führen. \n\nWenn dieser Wert gesenkt wird, kann dies zu einer besseren Performance führen, sofern der Relay Server viele Clients bedient und die Performance aufgrund der Speicherauslagerung schlecht ist. \n\nWelche Auswirkungen diese Option hat, hängt stark von Ihrer Umgebung ab.  Der Standardwert ist 1 MB."},
    {"BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_SIZE_LBCM", "&Maximale Client-Puffergröße:"},
    {"BACKEND_SERVER_FARM_PS_ERRM_BAD_CLIENT_BUFFER_SIZE", "Die maximale Client-Puffergröße muss größer sein als Null."},
    {"BACKEND_SERVER_FARM_PS_ERRM_CLIENT_BUFFER_SIZE_TOO_BIG", "Die maximale Client-Puffergröße muss kleiner sein als 2 GB."},

    // Renew Overlapped Cookie option
    {"BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_GRPB", "Überlapptes Cookie erneuern"},
    {"BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_LABL", "Wenn diese Option aktiviert ist, erkennt der Relay Server Clients, die Standard-Cookies über mehrere gleichzeitige Verbindungen verwenden, und erneuert die Cookies automatisch. \n\nWenn Sie im Relay Server-Log Zeitüberschreitungsfehler sehen, kann das Aktivieren dieser Option das Problem beheben."},
    {"BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_CHKB", "Überlapptes &Cookie erneuern"},


    // Advanced page errors
    {"RELAY_SERVER_FARM_PS_ERRM_NO_PAD_SIZE", "Die Paketgröße muss größer sein als Null."},

    // memorysize
    {"RELAY_SERVER_FARM_PS_MEMSIZE_LBCM", "&Größe des gemeinsamen Speichers:"},
    {"RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_BYTES", "Byte"},
    {"RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_KB", "kB"},
    {"RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_MB", "MB"},
    {"RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_GB", "GB"},
    {"RELAY_SERVER_FARM_PS_ERRM_NO_SHMEM", "Die Größe des gemeinsamen Speichers darf nicht leer sein."},

    // Verbosity
    {"RELAY_SERVER_FARM_PS_VERBOSITY_LABL", "Ausführlichkeitsstufe"},
    {"RELAY_SERVER_FARM_PS_VERBOSITY_SUMMARY_LABL", "Ausführlichkeitsstufe {0}"},
    {"RELAY_SERVER_FARM_PS_VERBOSITY_0_LABL", "Fehler protokollieren"},
    {"RELAY_SERVER_FARM_PS_VERBOSITY_1_LABL", "Fehler, Warnungen und HTTP-Anforderungen protokollieren"},
    {"RELAY_SERVER_FARM_PS_VERBOSITY_2_LABL", "Debug-Stufe 2"},
    {"RELAY_SERVER_FARM_PS_VERBOSITY_3_LABL", "Debug-Stufe 3"},
    {"RELAY_SERVER_FARM_PS_VERBOSITY_4_LABL", "Debug-Stufe 4"},
    {"RELAY_SERVER_FARM_PS_VERBOSITY_5_LABL", "Debug-Stufe 5"},

    // Upload Padding
    {"RELAY_SERVER_FARM_PS_UPLOAD_PADDING_TITLE", "Leerzeichenauffüllung beim Upload"},
    {"RELAY_SERVER_FARM_PS_USE_UPLOAD_PADDING_CB", "&Zur Verringerung der Latenz Datenstrom optimieren"},
    {"RELAY_SERVER_FARM_PS_ABOUT_UPLOAD_PADDING", "Wenn Sie diese Option auswählen, sendet der Relay Server Leerzeichenauffüllungspakete an den Outbound Enabler (OE), um sicherzustellen, dass Pakete so bald wie möglich geliefert werden.  Dadurch wird die Latenz reduziert, wenn Anwendungen in der Regel viele kleine Anforderungen senden. \n\nDie Größe der Leerzeichenauffüllungspakete hängt von Ihrer Netzwerkkonfiguration ab.  Hinweise zur Ermittlung der besten Paketgröße für Ihr Netzwerk finden Sie in der Online-Hilfe."},
    {"RELAY_SERVER_FARM_PS_UPLOAD_PADDING_SIZE_LABC", "&Paketgröße für Leerzeichenauffüllung:"},
    {"RELAY_SERVER_FARM_PS_UPLOAD_PADDING_SIZE_UNIT_LABL", "Byte"},

    // Ping Dialog
    {"WINT_PING", "Ping"},
    {"PING_ADDRESS_MSG", "Ping von {0} wird versucht"},
    {"PING_SUCCESS_MSG", "Ping von {0} erfolgreich"},
    {"PING_FAILURE_MSG", "Ping von {0} nicht möglich."},
    {"PING_HOST_DID_NOT_RESPOND", "Dieser Host ist bekannt, hat aber auf einen Ping nicht reagiert."},
    {"PING_UNKNOWN_HOST", "Dieser Host ist unbekannt."},
    {"DO_YOU_WANT_TO_USE_HOST_ANYWAY", "Wollen Sie ihn dennoch verwenden?"},

    // Generate RSOE configuration files
    {"WINT_GENERATE_RSOE_FILES", "RSOE-Konfigurationsdateien generieren"},
    {"GRCF_LABL_ABOUT", "In diesem Dialogfeld generieren Sie Konfigurationsdateien für die Relay Server Outbound Enabler (RSOE), die auf jedem Backend-Serversystem laufen.\n\nDie generierten Dateien enthalten die Optionen für die Verbindung mit der Relay Server-Farm, aber Sie müssen die Parameter für die Verbindung zum Backend-Server hinzufügen."},
    {"GRCF_LBCM_DIRECTORY", "&Ausgabeverzeichnis:"},
    {"GRCF_BTTN_BROWSE", "Dur&chsuchen..."},
    {"GRCF_BTTN_OK", "OK"},
    {"GRCF_BTTN_CANCEL", "Abbrechen"},

    {"GRCF_ERR_SPECIFY_DIRECTORY", "Sie müssen ein Verzeichnis angeben."},
    {"GRCF_WARN_DIR_DOES_NOT_EXIST", "Das Verzeichnis existiert nicht. Wollen Sie es erstellen?"},

    // Deploy config file wizard
    {"WINT_DEPLOY_CONFIG_FILE_WIZ", "Deployment der Konfigurationsdatei"},

    {"DEPLOY_CONFIG_FILE_WIZT_IDENTIFICATION", "Identifizierung"},
    {"DEPLOY_CONFIG_FILE_WIZD_IDENTIFICATION", "Mit einem Relay Server verbinden"},
    {"DEPLOY_CONFIG_FILE_LBCM_URL", "&URL-Suffix für Relay Server:"},
    {"DEPLOY_CONFIG_FILE_SENT_CRENDENTIALS", "Wenn der Relay Server eine Authentifizierung erfordert, geben Sie die Abmeldedaten unten ein."},
    {"DEPLOY_CONFIG_FILE_LBCM_USERNAME", "&Benutzername:"},
    {"DEPLOY_CONFIG_FILE_LBCM_PASSWORD", "Kenn&wort:"},
    {"DEPLOY_CONFIG_FILE_ERRM_INVALID_URL_TITLE", "Fehler"},
    {"DEPLOY_CONFIG_FILE_ERRM_INVALID_URL", "Die URL kann nicht leer sein."},

    {"DEPLOY_CONFIG_FILE_BTTE_ADD", "&Hinzufügen..."},
    {"DEPLOY_CONFIG_FILE_BTTE_EDIT", "&Bearbeiten"},
    {"DEPLOY_CONFIG_FILE_BTTN_REMOVE", "&Entfernen"},
    {"DEPLOY_CONFIG_FILE_WIZT_SERVERLIST", "Serverliste"},
    {"DEPLOY_CONFIG_FILE_WIZD_SERVERLIST", "Relay Server für den Empfang der neuen Konfiguration auswählen"},
    {"DEPLOY_CONFIG_FILE_TBLH_HOST", "Host"},
    {"DEPLOY_CONFIG_FILE_TBLH_DESCRIPTION", "Beschreibung"},
    {"DEPLOY_CONFIG_FILE_TBLH_HTTP_PORT", "HTTP-Port"},
    {"DEPLOY_CONFIG_FILE_TBLH_HTTPS_PORT", "HTTPS-Port"},
    {"DEPLOY_CONFIG_FILE_SERVERLIST_RELAY_SERVERS_LBCM", "Relay &Server:"},
    {"DEPLOY_CONFIG_FILE_SERVERLIST_QUEST_DELETE_SERVERS", "Soll der ausgewählte Server wirklich entfernt werden?"},
    {"DEPLOY_CONFIG_FILE_SERVERLIST_EDIT_SERVER_WINT", "Server bearbeiten"},
    {"DEPLOY_CONFIG_FILE_SERVERLIST_ADDING_SERVER_WINT", "Relay Server hinzufügen"},
    {"DEPLOY_CONFIG_FILE_SERVERLIST_CLOSE_BTTN", "Schließen"},

    {"DEPLOY_CONFIG_FILE_ARI_RETRY_RADB", "&Wiederholen"},
    {"DEPLOY_CONFIG_FILE_ARI_IGNORE_RADB", "&Diesen Server ignorieren"},
    {"DEPLOY_CONFIG_FILE_ARI_QUEST_WHAT_TO_DO", "Was möchten Sie jetzt tun?"},

    {"DEPLOY_CONFIG_FILE_ASD_WINT", "Server hinzufügen"},
    {"DEPLOY_CONFIG_FILE_ASD_ADDING_SERVER_LABL", "Relay Server '{0}' hinzufügen"},

    {"DEPLOY_CONFIG_FILE_RSLD_WINT", "Konfiguration wird geprüft"},
    {"DEPLOY_CONFIG_FILE_RSLD_LABL", "Relay Server werden kontaktiert"},

    {"DEPLOY_CONFIG_FILE_WINT_ERROR", "Fehler"},

    {"DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_CONNECT_TO_HOST", "Verbindung mit '{0}' nicht möglich."},
    {"DEPLOY_CONFIG_FILE_WARN_CANT_DEPLOY_TO_ALL_SERVERS", "Die Konfigurationsdatei für '{0}' enthält einen Relay Server auf '{1}'.  Dieser andere Computer kann nicht kontaktiert werden, daher ist die Aktualisierung seiner Konfiguration nicht möglich. Wenn Sie diesen Fehler ignorieren, versetzen Sie Ihre Relay Server möglicherweise in einen inkonsistenten Zustand."},
    {"DEPLOY_CONFIG_FILE_ERRM_CANT_READ_CONFIG_FILE", "Die Relay Server-Konfigurationsdatei konnte nicht gelesen werden."},
    {"DEPLOY_CONFIG_FILE_ERRM_UNKNOWN_HOST", "Der Host '{0}' ist unbekannt."},
    {"DEPLOY_CONFIG_FILE_ERRM_SOCKET_TIMEOUT", "Der Relay Server wurde gefunden, aber er antwortete nicht."},
    {"DEPLOY_CONFIG_FILE_ERRM_CONNECTION_REFUSED", "Der Relay Server wurde gefunden, wies aber die Verbindung zurück."},

    {"DEPLOY_CONFIG_FILE_ERRM_IO_EXCEPTION", "Relay Server konnte nicht kontaktiert werden."},
    {"DEPLOY_CONFIG_FILE_ERRM_SELECT_A_RELAY_SERVER", "Sie müssen mindestens einen Relay Server zum Empfang der neuen Konfiguration auswählen."},
    {"DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_ADD_SERVER", "Beim Hinzufügen des Relay Servers ist ein Problem aufgetreten."},
    {"DEPLOY_CONFIG_FILE_ERRM_WAS_NOT_DEPLOYED", "Die Konfiguration wurde '{0}' nicht bereitgestellt"},
    {"DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_DEPLOY_RETRY", "Die Konfiguration konnte auf '{0}' nicht bereitgestellt werden.\nSoll dies noch einmal versucht werden?"},
    {"DEPLOY_CONFIG_FILE_ERRM_DEPLOYMENT_ABORTED", "\n*** Deployment wurde abgebrochen ***"},

    // Add edit Relay Server dialog
    {"ADDEDITRELAYSERVER_HOST_LBCM", "&Host:"},
    {"ADDEDITRELAYSERVER_PROTOCOL_LABC", "Protokoll:"},
    {"ADDEDITRELAYSERVER_USE_HTTP_RADB", "&HTTP verwenden"},
    {"ADDEDITRELAYSERVER_HTTP_PORT_LBCM", "H&TTP-Port:"},
    {"ADDEDITRELAYSERVER_USE_HTTPS_RADB", "HTTP&S verwenden"},
    {"ADDEDITRELAYSERVER_HTTPS_PORT_LBCM", "HTTPS-P&ort:"},
    {"ADDEDITRELAYSERVER_OK_BTTN", "OK"},
    {"ADDEDITRELAYSERVER_CANCEL_BTTN", "Abbrechen"},
    {"ADDEDITRELAYSERVER_ERRM_HOST_CANT_BE_EMPTY", "Der Hostname darf nicht leer sein."},
    {"ADDEDITRELAYSERVER_ERRM_BAD_HTTP_PORT", "Die HTTP-Portnummer muss im Bereich von 1 bis 65535 liegen."},
    {"ADDEDITRELAYSERVER_ERRM_BAD_HTTPS_PORT", "Die HTTPS-Portnummer muss im Bereich von 1 bis 65535 liegen."},

    // Ping Relay Server
    {"PING_DIALOG_WINT", "Relay Server pingen"},
    {"PING_DIALOG_LABL_PINGING", "Pingen von {0}"},
    {"PING_DIALOG_ERRM_MALFORMED_URL", "Die URL ist fehlerhaft.\n{0}"},
    {"PING_DIALOG_ERRM_SERVER_NOT_FOUND", "Der Relay Server wurde nicht gefunden.\n{0}"},
    {"PING_DIALOG_LABL_SUCCESSFUL", "Ping des Relay Servers erfolgreich."},
    {"PING_DIALOG_BTTN_OK", "OK"},
    {"PING_DIALOG_BTTN_CANCEL", "Abbrechen"},

    // Toolbar and Menubar tooltips
    {"CREA_TTIP_NEW_CONFIGURATION_FILE", "Neue Konfigurationsdatei"},
    {"CREA_TTIP_OPEN_CONFIGURATION_FILE", "Konfigurationsdatei öffnen"},
    {"CREA_TTIP_IMPORT_CONFIGURATION_FILE", "Konfigurationsdatei importieren"},
    {"CREA_TTIP_SAVE", "Speichern"},
    {"CREA_TTIP_NEW_RELAY_SERVER", "Neuer Relay Server"},
    {"CREA_TTIP_NEW_BACKEND_SERVER_FARM", "Neue Backend-Serverfarm erstellen"},
    {"CREA_TTIP_NEW_BACKEND_SERVER", "Neuer Backend-Server"},

    // Deploy Configuration File dialog
    {"RSCONFIGFILE_DEPLOY_DLG_WINT", "Konfiguration bereitstellen"},
    {"RSCONFIGFILE_DEPLOY_DLG_EXAMPLE_LABL", "Beispiel:\t/ias_relay_server/admin/rs_admin.dll (Windows)\n\t/admin/iarelayserver/ (Linux)"},
    {"RSCONFIGFILE_DEPLOY_DLG_LBCM_STATUS", "&Status:"},
    {"RSCONFIGFILE_DEPLOY_DLG_CHECKING", "Relay Server-Konfigurationen werden geprüft"},
    {"RSCONFIGFILE_DEPLOY_DLG_QUEST_DIFFERENT_CONFIGS", "Die Relay Server, auf denen Sie die Konfiguration bereitstellen, haben unterschiedliche Konfigurationen.\nWollen Sie diese Konfiguration wirklich bereitstellen?"},
    {"RSCONFIGFILE_DEPLOY_DLG_CONFIRM_WINT", "Bestätigen"},
    {"RSCONFIGFILE_DEPLOY_DLG_ERRM_COULD_NOT_READ_CONFIG", "Die neue Konfigurationsdatei konnte nicht gelesen werden.\n{0}"},
    {"RSCONFIGFILE_DEPLOY_DLG_ERROR_WINT", "Fehler"},
    {"RSCONFIGFILE_DEPLOY_DLG_DEPLOYING_MSG", "Deployment auf '{0}'"},
    {"RSCONFIGFILE_DEPLOY_DLG_DONE", "Fertig"},

    // Import Configuration File dialog
    {"RSCONFIGFILE_IMPORT_DLG_WINT", "Konfigurationsdatei importieren"},
    {"RSCONFIGFILE_IMPORT_DLG_LBCM_RELAY_SERVER_URL", "Relay Server-&URL:"},
    {"RSCONFIGFILE_IMPORT_DLG_SENT_AUTHENTICATION", "Wenn der Relay Server eine Authentifizierung erfordert, geben Sie die Anmeldedaten unten ein."},
    {"RSCONFIGFILE_IMPORT_DLG_LBCM_USER_NAME", "&Benutzername:"},
    {"RSCONFIGFILE_IMPORT_DLG_LBCM_PASSWORD", "&Kennwort:"},
    {"RSCONFIGFILE_IMPORT_DLG_EXAMPLE_LABL", "Beispiel:\thttps://myhost:443/ias_relay_server/admin/rs_admin.dll (Windows)\n\thttps://myhost:443/admin/iarelayserver/ (Linux)"},

    // Generate RSOE Files Wizard error messages
    {"INFO_RSOE_FILE_GENERATION_NO_SERVERS", "Sie benötigen mindestens einen Backend-Server, um RSOE-Konfigurationsdateien zu generieren."},
    {"INFO_RSOE_FILE_GENERATION_SUCCEEDED", "Die RSOE-Konfigurationsdateien wurden erfolgreich erstellt."},
    {"ERRM_RSOE_FILE_GENERATION_FAILED", "Die RSOE-Konfigurationsdateien konnten nicht erstellt werden."},
    {"ERRM_FILE_NOT_WRITABLE", "Die Datei '{0}' kann nicht geschrieben werden."},
    {"ERRM_DIRECTORY_CREATION_FAILED", "Das Verzeichnis konnte nicht erstellt werden."},

    {"RSCONFIGFILE_ERRM_LOAD_FAILED", "Die Relay Server-Konfiguration konnte nicht geladen werden."},
    {"RSCONFIGFILE_ERRM_SAVE_FAILED", "Die Relay Server-Konfiguration konnte nicht gespeichert werden."},

    // Tip of the day about the RS Plugin
    {"TOTD_NEW_RELAY_SERVER_PLUGIN", "Mit Sybase Central können Sie problemlos Konfigurationsdateien für Ihre Relay Server-Farm erstellen und bereitstellen."},

    // Tip of the day about RS options
    {"TOTD_MAX_CLIENT_BUFFER", "Sie können den vom Relay Server genutzten Speicherplatz optimieren, indem Sie die Konfigurationsoption max_client_buffer setzen."},
    {"TOTD_RENEW_OVERLAPPED_COOKIE", "Zeitüberschreitungsfehler für Clients, die ein Cookie über mehrere Verbindungen hinweg gemeinsam nutzen, können Sie mithilfe der Option renew_overlapped_cookie beheben."},
    {"TOTD_UP_PAD_SIZE", "Möglicherweise können Sie die Netzwerkperformance verbessern, indem Sie die vom Outbound Enabler verwendete Leerzeichenauffüllung optimieren.  Weitere Hinweise finden Sie unter der Option up_pad_size."},


    // RSOE configuration files dialog prompt
    {"RSOE_CONFIG_FILE_BACKEND_SERVER_FARM_NAME", "Name der Backend-Serverfarm"},
    {"RSOE_CONFIG_FILE_BACKEND_SERVER_NAME", "Name des Backend-Servers"},
    {"RSOE_CONFIG_FILE_RELAY_SERVER_CONNECTION_STRING", "Verbindungszeichenfolge des Relay Servers"},
    {"RSOE_CONFIG_FILE_SECURITY_TOKEN", "Sicherheitstoken"},
    {"RSOE_CONFIG_FILE_BACKEND_SERVER_CONNECTION_STRING", "Verbindungszeichenfolge des Backend-Servers"},
    {"RSOE_CONFIG_FILE_VERBOSITY_LEVEL", "Ausführlichkeitsstufe"},
    {"RSOE_CONFIG_FILE_RETRY_TIMEOUT", "Zeitablauf für Wiederholungen (in Sekunden)"}
};

  /**
   * The ResourceBundle machinery calls this method, not the plugin code directly. The result is
   * cached after the first lookup, so later changes to the array are not guaranteed to show up in
   * lookups.
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself, the same array object on every call, not a copy.
    return contents;
  }
}
