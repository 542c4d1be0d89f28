/*
 * Supplies German text for the login dialog: ResourceBundle.getBundle selects this class for
 * German locales, and ListResourceBundle builds its key lookup from the table that getContents
 * returns. Base keys with no row here, such as REFRESH, CLOSE or ERR_NO_SERVERS_FOUND, resolve
 * through any parent bundle. If no bundle has them, get returns the key string itself.
 */
package com.sybase.ase.logon;

/**
 * ResourceBundle finds this class by adding the _de suffix to the base name and creates it by
 * reflection through the implicit no-argument constructor.
 */
public class ASEResources_de extends ASEResourcesBase {
	/**
	 * Each row pairs an inherited key constant with its German text; the ASEResourcesBase
	 * qualifier on a few rows names the same inherited constant. Rows containing {0}, such as
	 * ABOUT_SERVER_NAME, ERR_COULD_NOT_TEST_CONNECTION and ERR_DISCOVERY_FAILED, are meant for
	 * getFormatted, which fills the placeholder. The umlauts are written as Unicode escapes, which
	 * the compiler turns into the letters.
	 */
	static final Object[][] _contents = new Object[][] {
		{OK, "OK"},
		{CANCEL, "Abbrechen"},
		{HELP, "Hilfe"},
		{CONNECT, "Verbinden"},
		{IDENTIFICATION, "Identifizierung"},
		{ABOUT_USERID, "F\u00fcr Ihre Identifizierung auf dem Server ben\u00f6tigen Sie den " +
					   "Benutzernamen und das Kennwort."},
			{USER, "&Benutzername:"},
			{PASSWORD, "&Kennwort:"},
		{ABOUT_SERVER_INFO, "Geben Sie den Server an, mit dem verbunden werden soll."},
			{ABOUT_SERVER_NAME, "W\u00e4hlen Sie einen Servernamen aus der Dropdown-Liste oder geben Sie einen Hostnamen " +
			"und eine Portnummer, getrennt durch \":\" ein, z.B.: \"{0}:5000\". " +
			"Klicken Sie auf \"Suchen...\" um andere ASE-Server in Ihrem Netzwerk " +
			"zu finden."},

			{ABOUT_CHAR_LANG, "Zus\u00e4tzlich k\u00f6nnen Sie auch den Zeichensatz und die Sprache angeben, die " +
			"f\u00fcr diese Verbindung benutzt werden."},
			{SERVER_NAME, "&Servername:"},
			{FIND, "S&uchen..."},
			{FIND_SERVERS, "Gefundene Server - {0}"},
			{FINDING_SERVERS, "Server werden gesucht..."},
			{TABLE_NAME_LABEL, "Name"},
			{ASEResourcesBase.TABLE_HOST_PORT_LABEL, "Host:Port"},
			{TABLE_PLATFORM_OS_LABEL, "Plattform/Betriebssystem"},
			{TABLE_STATUS_LABEL, "Status"},
			{TABLE_VERSION_LABEL, "Version"},

			{HOST_NAME, "Hostname: "},
			{PORT_NUMBER, "Portnummer: "},
			{ASEResourcesBase.AGENT_PORT_NUMBER, " Agent-Portnummer: "},

			{CHARACTER_SET, "&Zeichensatz:"},
			{LANGUAGE, "S&prache:"},
		{SERVER_DISCOVERY, "Suche nach Servern"},
			{SETTINGS, "&Einstellungen..."},
			{INVALID_SERVER_NAME, "Ung\u00fcltiger Servername."},
			{FILTERS_APPLIED, "(Angewendete Filte)"},
		{ADVANCED, "Erweitert"},
			{ADVANCED_TEXT, "&Geben Sie jeweils in einer Zeile die Verbindungsparameter im Format " +
			"\"Name=Wert\" ein"},

			{DEFAULT, "(Standard)"},
			{CHINESE, "Chinesisch"},
			{FRENCH, "Franz\u00f6sisch"},
			{GERMAN, "Deutsch"},
			{JAPANESE, "Japanisch"},
			{KOREAN, "Koreanisch"},
			{POLISH, "Polnisch"},
			{PORTUGESE, "Portugiesisch"},
			{SPANISH, "Spanisch"},
			{THAI, "Thai"},
			{ENGLISH, "Englisch"},
		{TEST_CONNECTION, "&Verbindung testen"},
		{COPY_CONNECTION_STRING, "V&erbindungszeichenfolge in Zwischenablage kopieren"},

			{ERR_ERROR, "Fehler"},
			{ERR_MISSING_JDBC_DRIVER, "JDBC-Treiber fehlt"},
			{ERR_CLASSPATH, "Classpath:"},
			{ERR_COULD_NOT_LOAD_JDBC_DRIVER, "Der JDBC-Treiber konnte nicht geladen werden."},
			{ERR_COULD_NOT_TEST_CONNECTION, "Fehler! Die Verbindung konnte nicht getestet werden.\n{0}"},
			{ERR_COULD_NOT_COPY_CONNECTION_STRING, "Fehler! Die Verbindungszeichenfolge konnte nicht in die Zwischenablage kopiert werden."},
			{ERR_COULD_NOT_CONNECT,  "Die Verbindung mit dem Server konnte nicht hergestellt werden."},
			{ERR_SERVER_NOT_FOUND_REMEDY, "Achten Sie darauf, dass der Name im Feld \"Servername\" richtig " +
			"geschrieben ist und der Server hochgefahren wurde."},
			{ERR_NO_USERID, "Sie m\u00fcssen einen Benutzernamen eingeben."},
			{ERR_CONNECTION_REFUSED, "Verbindung verweigert."},
			{ERR_DAMAGED_INSTALL, "Dieser Fehler kann auftreten, wenn die Software nicht richtig installiert " +
			"wurde oder besch\u00e4digt ist."},
			{ERR_DETAILS_ERROR_CODE, "\tFehlercode={0}"},
			{ERR_DETAILS_SQL_STATE, "\tSQL State={0}"},
			{ERR_DETAILS_USER, "\tBenutzer={0}"},
			{ERR_DETAILS_PASSWORD, "\tKennwort={0}"},
			{ERR_DETAILS_CONNECTION_PARM, "\t{0}={1}"},
			{ERR_DETAILS_CONNECTION_PARMS, "Verbindungsparameter:"},
			{ERR_HELP_NOT_INITIALIZED, "Die Hilfe konnte nicht angezeigt werden."},

			{ERR_DISCOVERY_FAILED, "Es konnten keine Server mit '{0}' gefunden werden. " +
			"\u00dcberpr\u00fcfen Sie Ihre Einstellungen und ob der angegebene " +
			"Dienst f\u00fcr die Suche nach Servern " +
			"ausgef\u00fchrt wird."}
	};

	/**
	 * ListResourceBundle calls this when it first needs its lookup table.
	 */
	@Override
	public Object[][] getContents() {
		// The shared static array itself is returned, not a copy.
		return _contents;
	}
}
