/*
 * Supplies French text for the login dialog: ResourceBundle.getBundle chooses this class for
 * French locales, and ListResourceBundle indexes the rows from getContents by key. Base keys
 * without a row here, for example START, DATABASE or ERR_UNKNOWN_HOST_REMEDY, fall through to any
 * parent bundle. If none has them, get hands back the key string itself, so the dialog shows the
 * raw key.
 */
package com.sybase.ase.logon;

/**
 * ResourceBundle locates this class by the _fr suffix on the base name and instantiates it by
 * reflection through the implicit no-argument constructor.
 */
public class ASEResources_fr extends ASEResourcesBase {
	/**
	 * Rows map inherited key constants to French text, and a row written with the ASEResourcesBase
	 * qualifier uses the same constant as an unqualified one. Rows containing {0}, such as
	 * ABOUT_SERVER_NAME, FIND_SERVERS and ERR_DISCOVERY_FAILED, need getFormatted to fill the
	 * placeholder, while ERR_DETAILS_CONNECTION_PARM takes two arguments. Accented letters are
	 * written as Unicode escapes, which the compiler turns into the characters.
	 */
	static final Object[][] _contents = new Object[][] {
		{OK, "OK"},
		{CANCEL, "Annuler"},
		{HELP, "Aide"},
		{CONNECT, "Connecter"},
		{IDENTIFICATION, "Identification"},
		{ABOUT_USERID, "Identifiez-vous aupr\u00e8s du serveur \u00e0 l'aide de votre nom d'utilisateur " +
					   "et de votre mot de passe."},
			{USER, "Nom de l'&utilisateur :"},
			{PASSWORD, "Mot de &passe :"},
		{ABOUT_SERVER_INFO, "Indiquez le serveur auquel vous voulez vous connecter."},
			{ABOUT_SERVER_NAME, "S\u00e9lectionnez un nom de serveur dans la liste d\u00e9roulante ou saisissez un nom d'h\u00f4te et " +
			"un num\u00e9ro de port en les s\u00e9parant par le signe \":\" (par exemple, \"{0}:5000\"). " +
			"Cliquez sur \"Rechercher...\" pour identifier les autres serveurs ASE sur votre " +
			"r\u00e9seau."},

			{ABOUT_CHAR_LANG, "Vous pouvez \u00e9ventuellement sp\u00e9cifier le jeu de caract\u00e8res et la " +
				"langue utilis\u00e9s par cette connexion."},

			{SERVER_NAME, "Nom du &serveur :"},
			{FIND, "&Rechercher..."},
			{FIND_SERVERS, "Serveurs recherch\u00e9s - {0}"},
			{FINDING_SERVERS, "Recherche de serveurs en cours..."},
			{TABLE_NAME_LABEL, "Nom"},
			{ASEResourcesBase.TABLE_HOST_PORT_LABEL, "H\u00f4te:Port"},
			{TABLE_PLATFORM_OS_LABEL, "Plate-forme/OS"},
			{TABLE_STATUS_LABEL, "Etat"},
			{TABLE_VERSION_LABEL, "Version"},
			{HOST_NAME, "Nom d'h\u00f4te : "},
			{PORT_NUMBER, "Num\u00e9ro de port : "},
			{ASEResourcesBase.AGENT_PORT_NUMBER, " Num\u00e9ro de port de l'agent : "},

			{CHARACTER_SET, "Jeu de &caract\u00e8res :"},
			{LANGUAGE, "&Langue :"},
		{SERVER_DISCOVERY, "Recherche de serveurs"},
			{SETTINGS, "Param\u00e8&tres..."},
			{INVALID_SERVER_NAME, "Nom de serveur incorrect."},
			{FILTERS_APPLIED, "(Application des filtres)"},
		{ADVANCED, "Avanc\u00e9"},
			{ADVANCED_TEXT, "&Entrez les param\u00e8tres de connexion, un par ligne, sous la forme " +
			"\"nom=valeur\""},

			{DEFAULT, "(par d\u00e9faut)"},
			{CHINESE, "Chinois"},
			{FRENCH, "Fran\u00e7ais"},
			{GERMAN, "Allemand"},
			{JAPANESE, "Japonais"},
			{KOREAN, "Cor\u00e9en"},
			{POLISH, "Polonais"},
			{PORTUGESE, "Portugais"},
			{SPANISH, "Espagnol"},
			{THAI, "Tha\u00ef"},
			{ENGLISH, "Anglais"},
		{TEST_CONNECTION, "&Tester la connexion"},
		{COPY_CONNECTION_STRING, "&Copier la cha\u00eene de connexion dans le Presse-papiers"},

			{ERR_ERROR, "Erreur"},
			{ERR_MISSING_JDBC_DRIVER, "Il manque le pilote JDBC"},
			{ERR_CLASSPATH, "Chemin d'acc\u00e8s aux classes :"},
			{ERR_COULD_NOT_LOAD_JDBC_DRIVER, "Impossible de charger le pilote JDBC."},
			{ERR_COULD_NOT_TEST_CONNECTION, "Erreur ! Impossible de tester la connexion.\n{0}"},
			{ERR_COULD_NOT_COPY_CONNECTION_STRING, "Erreur ! Impossible de copier la cha\u00eene de connexion dans le Presse-papiers."},
			{ERR_COULD_NOT_CONNECT, "Connexion au serveur impossible."},
			{ERR_SERVER_NOT_FOUND_REMEDY, "V\u00e9rifiez que le nom indiqu\u00e9 dans le champ \"Nom du serveur\" est " +
			"correct et que le serveur est actif."},
			{ERR_NO_USERID, "Vous devez indiquer un nom d'utilisateur."},
			{ERR_CONNECTION_REFUSED, "Connexion refus\u00e9e."},
			{ERR_DAMAGED_INSTALL, "Cette erreur peut survenir si votre logiciel n'est pas install\u00e9 " +
			"correctement ou s'il est alt\u00e9r\u00e9."},
			{ERR_DETAILS_ERROR_CODE, "\tCode d'erreur={0}"},
			{ERR_DETAILS_SQL_STATE, "\tEtat SQL={0}"},
			{ERR_DETAILS_USER, "\tUtilisateur={0}"},
			{ERR_DETAILS_PASSWORD, "\tMot de passe={0}"},
			{ERR_DETAILS_CONNECTION_PARM, "\t{0}={1}"},
			{ERR_DETAILS_CONNECTION_PARMS, "Param\u00e8tres de connexion :"},
			{ERR_HELP_NOT_INITIALIZED, "Impossible d'afficher l'aide."},

			{ERR_DISCOVERY_FAILED, "Impossible de rechercher les serveurs \u00e0 l'aide de '{0}'. Assurez-vous " +
			"que le param\u00e8tre est correct et que le service de recherche " +
			"sp\u00e9cifi\u00e9 est en cours d'ex\u00e9cution."}
	};

	/**
	 * ListResourceBundle invokes this to build its lookup table before the first key is resolved.
	 */
	@Override
	public Object[][] getContents() {
		// The same static array is returned on every call, not a copy.
		return _contents;
	}
}
