/*
 * Holds the German text for the logon dialogs as a fixed table of key and value pairs and hands
 * that table out through getContents. The table covers dialog titles, buttons, tooltips, labels,
 * help texts for connection parameters, and error and ping messages for the connection actions. It
 * has no state beyond the static array, and no methods need to be called in any particular order.
 */
package com.sybase.asa.logon;

/**
 * German resources for the logon dialogs.
 * These include the contents of dialog boxes, buttons, menu items, etc.
 */
public class LogonResources_de extends LogonResourcesBase {
    /**
     * Each inner array has exactly two elements: the lookup key first, then the German text. There
     * are two kinds of key. Some are symbolic constants such as CONNECT_BTTN. Others are whole
     * English phrases such as "Database name:" or "\tError code={0}". A lookup must pass the exact
     * string, including its colon, tab or trailing space. The key "Name" appears twice with the
     * same value "Name", so whichever entry a lookup keeps, the text is the same. Values split
     * over several lines with + are constant expressions, so Java joins them into one string at
     * compile time.
     */
    static final Object[][] _contents = {
        {"ADAPTIVE_SERVER_ANYWHERE", "SQL Anywhere"},
        {"SYBASE_IQ", "SAP Sybase IQ"},
        {"SHOW_ADVANCED_BTTN", "Er&weitert >>"},
        {"HIDE_ADVANCED_BTTN", "Er&weitert <<"},
        {"Tools", "E&xtras"},
        {"OK", "OK"},
        {"Cancel", "Abbrechen"},
        {"Yes", "&Ja"},
        {"No", "&Nein"},
        {"Help", "Hilfe"},
        {"Connect", "Verbinden"},
        {"Back", "&Zurück"},
        {"Next", "&Weiter"},
        {"&Browse...", "D&urchsuchen..."},
        {"Browse Files", "Dateien suchen"},
        {"CHANGE_DATABASE_TYPE", "Datenbanktyp ändern"},
        {"CONNECT_TO_DATABASE_TYPE", "Verbindung mit {0} herstellen"},
        {"SHOW_ADVANCED_OPTIONS_TOOLTIP", "Erweiterte Optionen anzeigen"},
        {"HIDE_ADVANCED_OPTIONS_TOOLTIP", "Erweiterte Optionen ausblenden"},
        {"CONNECT_BTTN", "Verbinden"},
        {"DATASOURCE_FILE_DESCRIPTION", "Datenquellendateien"},
        {"ALL_FILE_DESCRIPTION", "Alle Dateien"},
        {"CONNECT_TO_SQL_ANYWHERE", "Mit einer SQL Anywhere-Datenbank verbinden"},
        
        // Identification panel
        {"Identification", "Identifizierung"},
        {"The following values are used to identify yourself to the database", 
            "Folgende Werte werden für Ihre Identifikation in der Datenbank benutzt:"},
        {"SupplyUIDAndPWD", "&Benutzer-ID und Kennwort eingeben"},
        {"User:", "Benut&zer-ID:"},
        {"Password:", "&Kennwort:"},
        {"UseIntegratedLogin", "&Integriertes Login verwenden"},
        
        // SA Action panel
        {"ACTION_LABEL", "A&ktion:"},
        {"ACTION_CONNECT_VIA_ODBC_DSN", "Mit einer ODBC-Datenquelle verbinden"},
        {"ACTION_CONNECT_LOCAL", "Mit einer laufenden Datenbank auf diesem Computer verbinden"},
        {"ACTION_CONNECT_REMOTE",
            "Mit einer laufenden Datenbank auf einem anderen Computer verbinden"},
        {"ACTION_CONNECT_CLOUD", "Mit einer laufenden Datenbank in einer Cloud verbinden"},
        {"ACTION_START_LOCAL", 
            "Eine Datenbank auf diesem Computer starten und eine Verbindung herstellen"},
        {"ACTION_START_REMOTE",
            "Eine Datenbank auf einem anderen Computer starten und eine Verbindung herstellen"},
        {"ACTION_CONNECT_VIA_STRING", "Mithilfe einer Verbindungszeichenfolge verbinden"},
        
        // Connect via ODBC panel
        {"You can use default connection values stored in a profile.", "Sie können die in einem Profil gespeicherten Verbindungswerte benutzen"},
        {"ODBC Data Source Name", "&ODBC-Datenquellenname"},
        {"FDSN_PROFILE", "&ODBC-Datenquellendatei"},
        {"ODBCAdminToolTip", "ODBC-Datenquellen-Administrator öffnen"},
        {"AUTHENTICATION_LABEL", "&Authentifizierung:"},
        {"DATABASE_AUTHENTICATION", "Datenbank"},
        {"WINDOWS_AUTHENTICATION", "Integriertes Windows-Login"},
        {"PING_BTTN", "Pin&g"},

        // Connect to a running database on a remote computer or in a cloud
        {"HOST_LABEL", "&Host:"},
        {"PORT_LABEL", "P&ort:"},
        {"CLOUD_HOST_PORT_HINT", 
            "Geben Sie Host und Port für einen beliebigen Server in der Cloud an. Sie werden ggf. von der Cloud weitergeleitet."},
        {"PARAMETERS_LABEL", "Pa&rameter:"},
        {"SA_ERR_NO_HOST", 
            "Sie müssen bei der Herstellung einer Verbindung mit einer Datenbank "
            + "auf einem anderen Computer den Host angeben."},
        {"SA_ERR_HOST_PRECLUDES_ADVANCED_OPTIONS", 
            "Es ist nicht möglich, gleichzeitig den Host-Verbindungsparameter und erweiterte Netzwerkparameter zu verwenden."},
        {"SA_QUESTION_HIDDEN_PARMS", 
            "Sie haben erweitere Verbindungsparameter verwendet, die nun ausgeblendet sind. "
            + " Wollten Sie sie bei der Verbindung verwenden?"},
        {"SA_ERR_NEED_HOST_FOR_CLOUD", 
            "Sie müssen den Namen für einen der Hosts in der Cloud angeben.\n"
            + "Sie können jeden beliebigen Host in der Cloud benennen, auch wenn die Datenbank, mit der Sie sich verbinden, auf einem anderen Host läuft."},
        {"SA_ERR_NEED_DATABASE_NAME_FOR_CLOUD",
            "Beim Verbinden mit einer in einer Cloud laufenden Datenkbank müssen Sie einen Datenbanknamen angeben."},
        {"SA_ERR_SERVER_MUST_USE_DIRECT_NODETYPE",
            "Beim Verbinden mit einer Cloud-Datenbank müssen Sie den Knotentyp auf DIRECT setzen, wenn Sie auch den Servernamen angeben."},
        {"SA_ERR_PARAMETER_NOT_ALLOWED_WITH_CLOUD",
            "Der Verbindungsparameter \"{0}\" ist beim Herstellen einer Verbindung zu einer Datenbank in einer Cloud nicht zulässig."},

        // Connect to a running database on this computer
        // Connect to a database server on this computer and start a database
        {"Database", "Datenbank"},
        {"The following information identifies the database server", 
            "Die folgenden Informationen identifizieren den Datenbankserver"},
        {"Server name:", "&Servername:"},
        {"Find...", "Su&chen..."},
        {"Start line:", "S&tartzeile:"},
        {"Search network for database servers", "N&etzwerk nach Datenbankservern durchsuchen"},
        {"The following information identifies the database", 
            "Die folgenden Informationen identifizieren die Datenbank"},
        {"Database name:", "&Datenbankname:"},
        {"Database file:", "Daten&bankdatei:"},
        {"Database key:", "Chi&ffrierschlüssel:"},
        {"Start database automatically", "Datenban&k automatisch starten"},
        {"Stop database after last disconnect", "Datenbank nach der letzten &getrennten Verbindung herunterfahren"},
        
        // Dialog box file types
        {"ODBC Data Source File", "ODBC-Datenquellendatei"},
        {"Database File", "Datenbankdatei"},
        {"Database Files (*.db)", "Datenbankdateien"},
        
        // Advanced options tab
        {"OTHER_TAB", "Erweiterte Optionen"},
        {"Connection name:", "&Verbindungsname:"},
        {"Enter connection parameters, one per line, in the form \"name=value\"", 
            "&Geben Sie jeweils in einer neuen Zeile einen Verbindungsparameter im Format \"Name=Wert\" ein"},
        {"NAME", "Name"},
        {"VALUE", "Wert"},
        {"APP",
            "Eine Sequenz von durch Semikolons getrennten Schlüssel=Wert-Paaren, "
            + "die Administratoren dabei hilft, den Ursprung von bestimmten Clientverbindungen von einem Datenbankserver zu identifizieren."},
        {"CS",
            "Legt den für diese Verbindung zu verwendenden Zeichensatz fest."},
        {"CBSIZE", 
            "Gibt die Größe der Kommunikationspakete in Byte an. "
            + "Geben Sie k an, um die Einheiten als Kilobyte anzugeben. "
            + "Der Mindestwert beträgt 500 Byte, der Höchstwert 65535 Byte."},
        {"COMP", "Aktiviert bzw. deaktiviert die Komprimierung für eine Verbindung."},
        {"COMPTH", 
            "Gibt die Mindestgröße (in Byte) von Paketen an, die komprimiert werden sollen. "
            + "Kilobyte werden mit \"k\" angegeben. Der Mindestwert ist 1 Byte, der Höchstwert 32767 Byte. "
            + "Werte unter 80 Byte werden nicht empfohlen."},
        {"CON",
            "Benennt eine Verbindung, um einen Verbindungswechsel in Anwendungen mit mehreren Verbindungen zu vereinfachen."},
        {"DBS",
            "Stellt datenbankspezifische Optionen für den Start einer Datenbank bereit. "
            + "Sie sollten DatabaseSwitches nur angeben, wenn Sie eine Verbindung mit einer Datenbank herstellen, die aktuell nicht ausgeführt wird. "
            + "Wenn der Server die Datenbank startet, zieht der Server DatabaseSwitches heran, um die Startoptionen für die Datenbank zu ermitteln."},
        {"DMRF", "Aktiviert bzw. deaktiviert Mehrzeilenabrufe für das gesamte Netzwerk."},
        {"ENP",
            "Ermöglicht Ihnen das Bereitstellen eines Kennworts in verschlüsselter Form. "
            + "Wenn sowohl der Kennwort-Verbindungsparameter Password (PWD) als auch der Verbindungsparameter EncryptedPassword (ENP) angegeben wurde, hat Password (PWD) Priorität."},
        {"ASA_ADV_ESCAPE_DESCRIPTION", 
            "Ermöglicht Ihnen die Angabe des Escape-Zeichens, das in der LIKE-Klausel von SQL-Anweisungen verwendet wird, die vom ODBC-Treiber generiert werden, wenn eine Liste von Tabellen oder Spalten zurückgegeben wird."},
        {"FORCE", 
            "Startet einen Server ohne den Versuch, eine Verbindung zu einem herzustellen. "
            + "Wenn Sie ForceStart=YES festlegen, wird ein neuer Server gestartet, auch wenn bereits einer läuft."},
        {"IDLE",
            "Legt den Zeitraum (in Minuten) fest, nach dem eine Verbindung bei Leerlauf getrennt wird. "
            + "Der Mindestwert beträgt 1 Minute, der Höchstwert 32767 Minuten. "
            + "Wenn Sie 0 angeben, wird die Leerlaufprüfung für die Verbindung deaktiviert."},
        {"KRB",
            "Legt fest, ob beim Herstellen einer Verbindung mit dem Datenbankserver die Kerberos-Authentifizierung verwendet wird. "
            + "Gültige Werte sind YES, NO, SSPI oder der Pfad zu einer GSS API-Bibliotheksdatei."},
        {"LANG",
            "Legt die Sprache der Verbindung mithilfe einer Sprachangabe mit zwei Zeichen fest. "
            + "Die Angabe LANG=DE legt z.B. als Standardsprache Deutsch fest."},
        {"LCLOSE",
            "Wenn dieser Verbindungsparameter auf YES oder AUTO gesetzt wird, werden Cursor erst bei der "
                + "nächsten Datenbankabfrage geschlossen. Damit wird die Performance verbessert, wenn Ihr "
                + "Netzwerk langsam reagiert."},
        {"LTO", "Steuert das Beenden von Verbindungen, wenn sie nicht mehr intakt sind. "
            + "Der Mindestwert ist 30 Sekunden, der Höchstwert ist 32767 Sekunden. "
            + "Wenn Sie 0 angeben, wird die Prüfung der Verfügbarkeitsüberschreitung "
            + "für die Verbindung deaktiviert."},
        {"LOG",
            "Sendet Client-Fehlermeldungen und Debugging-Meldungen an eine Datei. "
            + "Wenn der Dateiname keinen Pfad umfasst, ist er relativ zum aktuellen "
            + "Arbeitsverzeichnis der Clientanwendung."},
        {"NODE",
            "Dieser Parameter steuert den Typ des Servers, zu dem Sie die Verbindung "
            + "herstellen möchten. Verwenden Sie ihn, wenn es sich um eine gespiegelte "
            + "Datenbank oder eine Cloud-Datenbank handelt. DIRECT (Standardwert für "
            + "Nicht-Cloud-Server) weist den Server an, die Verbindung ohne Umleitung "
            + "auf einen anderen Server zu akzeptieren. PRIMARY (Standardwert für "
            + "Cloud-Server) gibt Ihre Absicht an, eine Verbindung zu einem "
            + "Primärserver herzustellen. READONLY bedeutet, dass Sie das Umleiten "
            + "der Verbindung auf einen beliebigen schreibgeschützten Server zulassen. "
            + "COPY bedeutet, dass Sie das Umleiten der Verbindung auf den Server mit "
            + "der niedrigsten Last zulassen. MIRROR bedeutet, dass Sie die Verbindung "
            + "zum Spiegelserver herstellen möchten. "},
        {"PBUF",
            "Dieser Verbindungsparameter steuert, wie viel Speicherplatz auf dem "
            + "Client zum Speichern von abgerufenen Zeilen zugeordnet wird. Der "
            + "Standardwert wird in Byte angegeben, Sie können jedoch auch \"k\" oder "
            + "\"m\" verwenden, um Kilobyte bzw. Megabyte anzugeben."},
        {"PROWS",
            "Legt die maximale Anzahl von Zeilen fest, die bei der Datenbankabfrage "
            + "abgerufen werden. Die Mindestzahl der abzurufenden Zeilen ist 1, die "
            + "Höchstzahl 1000 Zeilen."},
        {"RetryConnTO",
            "Weist die Clientbibliothek an, in dem in Sekunden angegebenen Zeitraum "
            + "weiter zu versuchen, eine Verbindung herzustellen, so lange der Server "
            + "nicht gefunden ist. Der Wert Null legt fest, dass nur ein "
            + "Verbindungsversuch unternommen werden soll."},
        {"(other)",
            "Alle anderen sonstigen Optionen können hier angegeben werden. "
            + "Eigenschaften müssen als Sequenz von durch Semikola getrennten "
            + "Schlüssel=Wert-Paaren angegeben werden."},
        {"ASA_ADV_ELEVATE_DESC",
            "Legen Sie diese Eigenschaft auf YES fest, wenn ein automatisch gestarteter Server mit erhöhten Rechten ausgeführt werden soll. Dies gilt nur für Server, die auf Windows Vista gestartet werden."},
        
        // Use ODBC data source
        {"Data Source Names", "Datenquellennamen"},
        {"Name", "Name"},
        {"Driver", "Treiber"},
        {"ShowAllDataSources", "&Alle Datenquellen anzeigen"},
        
        // Save as ODBC data source
        {"SAVE_AS_DS_TITLE", "Als ODBC-Datenquelle speichern"},
        {"SAVE_AS_DS_SAVE_BUTTON", "&Speichern"},
        {"GENERATE_DS_DSN", "&Geben Sie den Namen für diese neue Datenquelle ein:"},
        {"GENERATE_DS_SELECT_TYPE", "Wählen Sie den Datenquellentyp aus:"},
        {"GENERATE_DS_USER_TYPE", "&Benutzer (nur für aktuellen Benutzer verfügbar)"},
        {"GENERATE_DS_SYSTEM_TYPE", "S&ystem (für alle Benutzer verfügbar)"},
        {"GENERATE_DS_SAVE_CRED", "Benutzer-ID und Kennwort in der Datenquelle s&peichern"},
        {"SAVE_AS_DS_SAVE_CRED_WARNING", "Das Speichern der Benutzer-ID und des "
            + "Kennworts in der Datenquelle kann ein erhebliches Sicherheitsrisiko "
            + "darstellen, da Benutzer zum Öffnen einer Datenbankverbindung kein "
            + "Kennwort eingeben müssen."},
        {"GENERATE_DS_NO_NAME_ERR", "Fehler. Sie müssen einen Datenquellennamen angeben."},
        {"GENERATE_DS_DSN_EXISTS",
            "Eine Datenquelle mit dem angegebenen Namen existiert bereits. Vorhandene Datenquelle überschreiben?"},
        {"GENERATE_DS_BAD_PARMS", "Es wurden ungültige Verbindungsparameter angegeben. "
            + "Sie sind möglicherweise nicht in der Lage, den DSN zum Öffnen einer Verbindung zu verwenden."
            + "\n\nWollen Sie trotzdem den DSN erstellen?"},
        {"GENERATE_DS_MAKE_32_AND_64_BIT_DSNS", "&32-Bit- und 64-Bit-Datenquellen erstellen"},
        {"GENERATE_DS_MAKE_32_AND_64_BIT_DSNS_EXPLANATION",
            "Wählen Sie diese Option, wenn die Datenquelle für 32-Bit-Anwendungen verfügbar sein soll."},
        {"GENERATE_DS_ERR_COULD_NOT_MAKE_32_64_BIT_DS",
            "Standardmäßig kann die neue Datenquelle von 64-Bit-Anwendungen "
            + "verwendet werden. Wählen Sie diese Option, wenn Sie eine zusätzliche "
            + "Datenquelle erstellen möchten, die von 32-Bit-Anwendungen verwendet werden kann."},
        {"GENERATE_DS_WARN_DBF_IS_NOT_ABSOLUTE",
            "Sie haben einen Datenbankdateinamen eingegeben, der nicht den vollständigen "
            + "Pfad zur Datei enthält.\n\n"
            + "Sie müssen den vollständigen Pfad angeben, um sicherzustellen, dass die "
            + "Datei unabhängig davon gefunden werden kann, in welchem Verzeichnis das "
            + "Programm gestartet wird.\n\n"
            + "Möchten Sie den Datenbankdateinamen ändern?"},

        // Find Servers dialog
        {"Find Servers", "Server suchen"},
        {"ONLY_SHOW_LOCAL_SERVERS", "&Nur lokale Server anzeigen"},
        {"Looking for servers...", "Suche nach Servern läuft..."},
        {"Name", "Name"},
        {"Address", "Adresse"},
        {"Port", "Port"},

        {"CE_PROXY_PORTS_TITLE ", "Windows Mobile Proxy-Ports"},
        {"CE_PROXY_EXPLANATION ", 
            "Windows leitet TCP/IP-Anforderungen, die an die folgenden Ports gesendet wurden, an Ihr Windows Mobile-Gerät weiter."},
        {"CE_PROXY_NEW", "&Neu..."},
        {"CE_PROXY_EDIT", "&Bearbeiten..."},
        {"CE_PROXY_DELETE", "Lös&chen"},
        {"NEW_PROXY_PORT_TITLE", "Neuer Proxy-Port"},
        {"EDIT_PROXY_PORT_TITLE", "Proxy-Port bearbeiten"},
        {"DELETE_PROXY_PORT_TITLE", "Bestätigen"},
        {"DELETE_PROXY_PORT_TEXT", "Wollen Sie den ausgewählten Proxy-Port wirklich löschen?"},
        {"PROXY_PORT_COLUMN_HEADING", "Proxy-Port"},
        {"PROXY_NAME_COLUMN_HEADING", "Name"},
        {"PROXY_NAME_LABEL", "&Name:"},
        {"PROXY_PORT_LABEL", "&Port:"},
                
        {"TestConnection", "&Verbindung testen"},
        {"CreateCEProxyPort", "Windows Mobile &Proxy-Port einrichten..."},
        {"CopyConnectionString", "V&erbindungszeichenfolge in Zwischenablage kopieren"},
        {"SaveAsODBCDSN", "Als ODBC-Datenquelle &speichern..."},

        {"TestConnectionWindowTitle", "Verbindung testen"},
        {"ConnectionSucceeded", "Verbindung erfolgreich"},
        {"ConnectionFailed", "Verbindung fehlgeschlagen."},

        // UltraLite resources
        {"ULTRALITE_DISPLAY_NAME", "UltraLite"},
        {"ULTRALITE_ALL_DATABASE_FILE_DESCRIPTION", "Alle UltraLite-Datenbankdateien"},
        {"CONNECT_TO_UL_DATABASE", "Mit einer UltraLite-Datenbank verbinden"},

        // Generic database resources
        {"GENERIC_ODBC_DATABASE", "Allgemeine ODBC-Datenbank"},
        {"GENERIC_DATABASE_INSTRUCTIONS", "ODBC-Datenquelle auswählen:"},
        {"CONNECT_TO_A_GENERIC_ODBC_DATABASE", "Mit einer allgemeinen ODBC-Datenbank verbinden"},
        
        // IQ specific resources
        {"CONNECT_TO_IQ", "Mit einer SAP Sybase IQ-Datenbank verbinden"},
        {"ACTION_CONNECT_IQ_LOGICAL_SERVER", "Mit einem logischen Server verbinden"},
        {"IQ_LOGICAL_SERVER_LABEL", "&Logischer Server:"},
        {"IQ_ADV_REDIRECT_DESC", "Steuerung der Login-Umleitung. Setzen Sie diesen Wert auf OFF, um die Login-Umleitung zu verhindern."},
        {"IQ_ADV_NODE", "Geben Sie den Typ des Knotens an, zu dem die Verbindung eingerichtet werden soll.  Standardwert ist ANY."},
        
        // HANA-specific resources
        {"HANA", "SAP HANA"},
        {"CONNECT_TO_HANA", "Verbindung zu einer SAP HANA-Datenbank herstellen"},
        {"ACTION_CONNECT_HANA", "Mit einem laufenden Server verbinden"},
        {"ERR_COULD_NOT_LOAD_THE_HANA_JDBC_DRIVER", "Der SAP HANA JDBC-Treiber konnte nicht geladen werden."},
        {"HANA_ADV_AUTOCOMMIT_DESCRIPTION", "Bei ON beendet das Datenbanksystem jede SQL-Anweisung mit COMMIT. Bei OFF müssen Sie Transaktionen explizit mit COMMIT oder ROLLBACK beenden."},
        {"HANA_ADV_CURRENTSCHEMA_DESCRIPTION", "Legt das Standardschema für die Datenbanksitzung fest. Wenn Sie diese Eigenschaft nicht angeben, wird das Schema des aktuellen Benutzers verwendet."},
        {"HANA_ADV_ISOLATION_DESCRIPTION", "Isolationsstufe für die Transaktion."},
        {"HANA_ADV_RECONNECT_DESCRIPTION", "Bei ON stellt das System automatisch eine erneute Verbindung zur Datenbankinstanz her, nachdem ein Befehls-Zeitablauf eingetreten ist oder eine Verbindung unterbrochen wurde und Sie außerhalb einer Transaktion sind.  Bei OFF erfolgt keine automatische erneute Verbindung."},

        // Error messages
        {"Error", "Fehler"},
        {"Not enough information was given to identify the database server.", 
            "Es wurden nicht genügend Informationen eingegeben, um die Verbindung mit der Datenbank "
            + "herzustellen oder sie zu starten."},
        {"Missing JDBC driver", "Fehlender JDBC-Treiber"},
        {"Classpath", "Classpath"},
        {"The JDBC driver could not be loaded.", "Der welreDex JDBC-Treiber konnte nicht geladen werden."},
        {"Could not connect to the database", "Verbindung mit der Datenbank war nicht möglich."},

        {"NoServerAddressRemedy", 
            "Um sich mit einem Server zu verbinden, den Namen des Servers im Feld "
            + "\"Servername\" oder die Netzwerkadresse im Netzwerkregister eingeben. "
            + "Bei einer Verbindung mit einem lokalen Server können Sie dieses Feld "
            + "leer lassen, müssen aber eine Datenbankdatei angeben bzw. den Server "
            + "zuerst selbst starten."},
        {"NoServerAddressODBCRemedy", 
            "Die gewählte Datenquelle enthält keinen Servernamen. Geben Sie den "
            + "Namen des Servers im Feld \"Servername\" oder die Netzwerkadresse im "
            + "Netzwerkregister ein.  Bei einer Verbindung mit einem lokalen Server "
            + "können Sie dieses Feld leer lassen, müssen aber eine Datenbankdatei "
            + "angeben bzw. den Server zuerst selbst starten."},
        {"ErrServerNotFound", "Der Datenbankserver wurde nicht gefunden."},
        {"ErrServerNotFoundRemedy", 
            "Vergewissern Sie sich, dass der \"Servername\" richtig geschrieben ist, "
            + "die Netzwerkoptionen im Netzwerkregister richtig sind und der "
            + "Datenbankserver gestartet wurde."},
        {"Could not start the database engine", "Es konnte kein Datenbankserver gestartet werden"},
        {"CouldNotStartDatabaseEngineRemedy", 
            "Wenn Sie mit einer bereits gestarteten Datenbank verbunden sind, "
            + "achten Sie auf die richtige Schreibweise des \"Datenbanknamens\" "
            + "im gleichnamigen Feld. Wenn Sie eine neue Datenbank starten, prüfen "
            + "Sie das Feld \"Datenbankdatei\", um sicherzustellen, dass der "
            + "Dateiname und der Pfad richtig sind."},
        {"CouldNotStartDatabaseRemedy", 
            "Entweder konnte der Server die angegebene Datei nicht finden oder sie "
            + "ist keine Datenbankdatei, beschädigt, bzw. in einem älteren Format. "
            + "Dateipfade müssen auf dem Computer gültig sein, auf dem der Server läuft."},
        {"RequestStartStopDenied",
            "Sie haben keine Berechtigung, eine Datenbank auf dem Server zu starten "
            + "oder zu stoppen. Die Berechtigung wird in der Befehlszeile erteilt. "
            + "Wenn die Datenbank bereits läuft, haben Sie vielleicht den Namen nicht "
            + "richtig geschrieben."},
        {"You must give a user name.", "Sie müssen eine Benutzer-ID eingeben."},
        {"Connection refused.", "Verbindung abgelehnt."},
        {"IntegrateLoginsNotAllowedRemedy", 
            "Die angegebene Datenquelle ist so konfiguriert, dass sie Ihre "
            + "Windows-Benutzer-ID für die Verbindung mit der Datenbank benutzt. "
            + "Dies wird nicht unterstützt. Wählen Sie eine Datenquelle, die keine "
            + "integrierten Logins verwendet und versuchen Sie es nochmals."},
        {"UnknownODBCDataSource", "Der ODBC-Treibermanager konnte die Datenquelle nicht finden."},
        {"UnknownODBCDataSourceRemedy", 
            "Achten Sie darauf, dass der Datenquellenname (oder der Name der "
            + "Datenquellendatei) richtig geschrieben sind."},
        {"DamagedInstall", 
            "Dieser Fehler kann auftreten, wenn Ihre Datenbanksoftware nicht "
            + "richtig installiert wurde oder beschädigt ist."},
        {"\tError code={0}", "\tSQLCODE={0}"},
        {"\tSQL state={0}", "\tSQLSTATE={0}"},
        {"\tUser={0}", "\tBenutzer={0}"},
        {"\tPassword={0}", "\tKennwort={0}"},
        {"\t{0}={1}", "\t{0}={1}"},
        {"Connection parameters:", "Verbindungsparameter:"},
        {"Invalid user ID or password.", "Benutzer-ID oder Kennwort ungültig."},
        {"Help could not be displayed.", "Online-Hilfe ist nicht installiert."},
        {"ErrMustGiveDSNOrFDSN", 
            "Sie müssen einen Datenquellennamen oder ein" + "e"
            + "Dateidatenquelle angeben, wenn Sie den JDBC-Treiber verwenden."},
        {"The ODBC data source file could not be found.", "Die ODBC-Datenquellendatei konnte nicht gefunden werden."},
        {"CouldNotOpenODBCAdmin", "ODBC-Datenquellen-Administrator konnte nicht geöffnet werden.\n"
            + "{0}"},
        {"ERR_COULD_NOT_FIND_ODBCD32", "Das ODBC Data Source Administrator-Programm konnte nicht gefunden werden."},
        {"CouldNotLoadDBLIB", 
            "Fehler! Die DBLIB-Bibliothek konnte nicht geladen werden.\n\n"
            + "Dies kann vorkommen, wenn die Installation von SQL Anywhere beschädigt wurde. "
            + "Sie können nicht nach Datenbankservern suchen."},
        {"CouldNotTestConnection", "Fehler! Die Verbindung konnte nicht getestet werden.\n{0}"},
        {"CouldNotCopyConnectionString", 
            "Fehler! Die Verbindungszeichenfolge konnte nicht in die Zwischenablage kopiert werden."},
        {"NoNetworkOptionsGiven", 
            "Fehler! Es wurden keine Netzwerkoptionen angegeben. Es muss mindestens "
            + "ein Netzwerkprotokoll auf der Registerkarte \"Netzwerk\" ausgewählt werden."},
        {"ERR_BAD_CHARS_PRESENT", 
            "Die bereitgestellten Verbindungsinformationen enthalten Zeichen, die "
            + "in Ihrem "
            + "Standardzeichensatz nicht dargestellt werden können. Dies könnte das "
            + "Herstellen einer Verbindung verhindern.\n\nMöchten Sie zurückgehen, "
            + "um das Problem zu beheben?"},
        {"ERR_YOUR_PASSWORD_EXPIRED", 
            "Ihr Kennwort ist abgelaufen. Geben Sie ein neues Kennwort ein."},
        {"ERR_PROPERTY_VALUE_OUT_OF_RANGE", 
                "Der Wert muss zwischen {0} und {1} liegen."},
        {"ERR_SA_ODBC_DRIVER_NOT_INSTALLED", 
                "Der SQL Anywhere ODBC-Treiber ist nicht richtig installiert."},
        {"ERR_WELREDEX_JDBC_ODBC_DRIVER_NOT_INSTALLED", 
            "Der welreDex JDBC-ODBC-Treiber ist nicht richtig installiert."},
        {"ERR_SA_ODBC_DRIVER_NO_LOADED",
            "Der SQL Anywhere ODBC-Treiber ist installiert, konnte aber nicht geladen werden."},
        {"ERR_REINSTALL_THE_DRIVER",
            "Installieren Sie den Treiber neu."},
        {"ERR_COULD_NOT_FIND_32_BIT_DBDSN",
            "The 32-bit version of {0} could not be found.\nThis can happen if the 32-bit tools "
            + "are not installed, or if SQL Anywhere is not in the path."},
        {"ERR_COULD_NOT_RUN_32_BIT_DBDSN",
            "There was a problem running the 32-bit version of {0}.\n\n{1}"},
        {"ERR_USER_DATASOURCE_ALREADY_EXISTS",
            "There is already a user data source with that name. "
            + "You should not create user and system data sources with the same name."},
        {"ERR_SYSTEM_DATASOURCE_ALREADY_EXISTS",
            "There is already a system data source with that name. "
            + "You should not create user and system data sources with the same name."},
        
        // Network options
        {"Network", "Netzwerk"},
        {"NETWORK_TCP", "TCP/&IP"},
        {"NETWORK_SECURITY", "&Paketverschlüsselung:"},
        {"TCP_TITLE", "TCP-Eigenschaften"},
        {"NETWORK_TCPIP_PROTOCOL_OPTIONS", "&TCP/IP-Protokolloptionen:"},
        {"NETWORK_PING_TITLE", "Host pingen"},
        {"NETWORK_RECENT_BUTTON", "&Zuletzt"},
        {"NETWORK_NOTHING_TO_PING", "Geben Sie vor einem Ping-Versuch einen Hostnamen an."},
        {"NETWORK_PING_ADDRESS_MSG", "Ping von {0} wird versucht"},
        {"NETWORK_PING_SUCCESS_MSG", "Ping von {0} erfolgreich"},
        {"NETWORK_PING_FAILURE_MSG", "Ping von {0} nicht möglich."},
        {"NETWORK_PING_UNKNOWN_HOST", "Dieser Host ist unbekannt."},
        {"NETWORK_PING_HOST_DID_NOT_RESPOND", 
            "Dieser Host ist bekannt, hat aber auf einen Ping nicht reagiert."}
    };
    
	/**
	 * Overrides the base class's getContents so that the base class receives this German table.
	 * The array is the only data this class adds. Patterns such as "Verbindung mit {0} herstellen"
	 * and "Der Wert muss zwischen {0} und {1} liegen." are returned with their braces intact.
	 * Filling them in is left to whoever reads the value.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the static array itself rather than a copy. Every call and every caller
		// therefore sees the same rows. A change made to one element through any reference shows
		// up in every later lookup.
		return _contents;
	}
}
