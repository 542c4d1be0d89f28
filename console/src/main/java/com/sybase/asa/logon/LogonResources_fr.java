/*
 * Supplies the French text for the logon and connection dialogs as one fixed table of key and
 * value pairs. The table covers labels, tooltips, connection-parameter descriptions, error
 * messages with their remedies, and network ping messages for several database types. The class
 * extends LogonResourcesBase and overrides getContents to hand back the static _contents array.
 * That array is built once, when the class is initialized, and every lookup reads from it. No
 * instance state exists, so no call order matters.
 */
package com.sybase.asa.logon;

/**
 * The _fr ending follows the Java resource-bundle naming pattern, in which an underscore and a
 * language code after a base name mark the locale of that bundle's text. An ampersand inside a
 * value, as in "Pa&rcourir..." or "A&vancé >>", is placed within the French wording itself. It
 * often sits before a different letter than in the English key text, so moving or dropping it
 * changes what the French string carries.
 */
public class LogonResources_fr extends LogonResourcesBase {
    /**
     * Each inner array has exactly two elements: index 0 is the lookup key and index 1 is the
     * French text. Keys match only as exact strings, so English-phrase keys keep every character,
     * such as the colon in "User:", the ellipsis in "Find..." and the leading tab in "\tUser={0}".
     * Placeholders such as {0} and {1} are filled in when the text is displayed, so each
     * translation keeps the placeholders its key's text has. For example, "\t{0}={1}" maps to
     * "\t{0}={1}", and "CONNECT_TO_DATABASE_TYPE" maps to "Se connecter à {0}". The key "Name"
     * appears more than once, always mapped to "Nom", so any of those rows yields the same text.
     */
    static final Object[][] _contents = {

        //Data Sources Dialog
        {"ADAPTIVE_SERVER_ANYWHERE", "SQL Anywhere"},
        {"SYBASE_IQ", "SAP Sybase IQ"},
        {"SHOW_ADVANCED_BTTN", "A&vancé >>"},
        {"HIDE_ADVANCED_BTTN", "A&vancé <<"},
        {"Tools", "Ou&tils"},
        {"OK", "OK"},
        {"Cancel", "Annuler"},
        {"Yes", "&Oui"},
        {"No", "&Non"},
        {"Help", "Aide"},
        {"Connect", "Connexion"},
        {"Back", "&Précédent"},
        {"Next", "&Suivant"},
        {"&Browse...", "Pa&rcourir..."},
        {"Browse Files", "Parcourir les fichiers"},
        {"CHANGE_DATABASE_TYPE", "Changer de type de base de données"},
        {"CONNECT_TO_DATABASE_TYPE", "Se connecter à {0}"},
        {"SHOW_ADVANCED_OPTIONS_TOOLTIP", "Afficher les options avancées"},
        {"HIDE_ADVANCED_OPTIONS_TOOLTIP", "Masquer les options avancées"},
        
        {"CONNECT_BTTN", "Connecter"},

        {"DATASOURCE_FILE_DESCRIPTION", "Fichiers de source de données"},
        {"ALL_FILE_DESCRIPTION", "Tous les fichiers"},

        // JConnectServerTab
        {"CONNECT_TO_SQL_ANYWHERE", "Se connecter à une base de données SQL Anywhere"},

        {"Identification", "Identification"},
        {"The following values are used to identify yourself to the database",
            "Les valeurs suivantes servent à vous identifier auprès de la base de données"},

        {"SupplyUIDAndPWD", "Indique&r l'ID utilisateur et le mot de passe"},
        {"User:", "ID &utilisateur :"},
        {"Password:", "&Mot de passe :"},
        {"UseIntegratedLogin", "Utiliser le login inté&gré"},

        {"ACTION_LABEL", "&Action :"},

        {"ACTION_CONNECT_VIA_ODBC_DSN", "Se connecter à une source de données ODBC"},
        {"ACTION_CONNECT_LOCAL", "Se connecter à une base de données en cours d'exécution sur cet ordinateur"},
        {"ACTION_CONNECT_REMOTE", "Se connecter à une base de données en cours d'exécution sur un autre ordinateur"},
        {"ACTION_CONNECT_CLOUD", "Se connecter à une base de données en cours d'exécution dans un nuage"},
        {"ACTION_START_LOCAL", "Démarrer une base de données sur cet ordinateur et s'y connecter"},
        {"ACTION_START_REMOTE", "Démarrer une base de données sur un autre ordinateur et s'y connecter"},
        {"ACTION_CONNECT_VIA_STRING", "Se connecter à l'aide d'une chaîne de connexion"},

        // SA Native Tab
        {"You can use default connection values stored in a profile.", "Vous pouvez utiliser les valeurs de connexion par défaut stockées dans un profil"},

        {"ODBC Data Source Name", "&Nom de la source de données ODBC"},

        {"FDSN_PROFILE", "Fichier de source de &données ODBC"},
        {"ODBCAdminToolTip", "Ouvrir l'Administrateur de sources de données"},

        {"AUTHENTICATION_LABEL", "Authenti&fication :"},
        {"DATABASE_AUTHENTICATION", "Base de données"},
        {"WINDOWS_AUTHENTICATION", "Login intégré Windows"},

        {"PING_BTTN", "&Ping"},

        {"HOST_LABEL", "&Hôte :"},
        {"PORT_LABEL", "P&ort :"},

        {"CLOUD_HOST_PORT_HINT", "Spécifier l'hôte et le port d'un serveur quelconque dans le nuage. Le nuage vous redirige si nécessaire."},

        {"PARAMETERS_LABEL", "Paramè&tres :"},

        // Warning messages that get displayed when you change to the Start tab.
        {"SA_ERR_NO_HOST", "Il est recommandé de spécifier l'hôte en cas de connexion à une base de données située sur un autre ordinateur."},
        {"SA_ERR_HOST_PRECLUDES_ADVANCED_OPTIONS", "Vous ne pouvez pas utiliser en même temps le paramètre de connexion à l'hôte et les paramètres de réseau avancés."},
        {"SA_QUESTION_HIDDEN_PARMS", "Vous avez saisi des paramètres de connexion avancés qui sont masqués à présent. Souhaitiez-vous les utiliser à la connexion ?"},

        { "SA_ERR_NEED_HOST_FOR_CLOUD", "Vous devez indiquer le nom de l'un des hôtes dans le nuage.\nVous pouvez spécifier n'importe lequel, même si la base de données à laquelle vous vous connectez s'exécute sur un autre hôte."},
        { "SA_ERR_NEED_DATABASE_NAME_FOR_CLOUD", "Vous devez indiquer un nom de base de données lorsque vous vous connectez à une base de donnée en cours d'exécution dans un nuage."},
        { "SA_ERR_SERVER_MUST_USE_DIRECT_NODETYPE", "Lorsque vous vous connectez à une base de données dans un nuage, vous devez définir le type de noeud DIRECT si vous spécifiez aussi le nom du serveur."},
        { "SA_ERR_PARAMETER_NOT_ALLOWED_WITH_CLOUD", "Le paramètre de connexion \"{0}\" n'est pas autorisé pour se connecter à une base de données dans un nuage."},

        // SA Start Tab
        {"Database", "Base de données"},
        {"The following information identifies the database server", "Les informations suivantes identifient le serveur de base de données"},
        {"Server name:", "Nom du s&erveur :"},
        {"Find...", "Re&chercher..."},
        {"Start line:", "&Ligne de démarrage :"},
        {"Search network for database servers", "Rec&hercher les serveurs de base de données sur le réseau"},
        {"The following information identifies the database", "Les informations suivantes identifient la base de données"},
        {"Database name:", "Nom de la &base de données :"},
        {"Database file:", "&Fichier de base de données :"},
        {"Database key:", "Clé de cr&yptage :"},
        {"Start database automatically", "&Démarrer la base de données automatiquement"},
        {"Stop database after last disconnect", "Fermer la base de do&nnées à la dernière déconnexion"},

        {"ODBC Data Source File", "Fichier de source de données ODBC"},
        {"Database File", "Fichier de base de données"},
        {"Database Files (*.db)", "Fichiers de base de données"},

        // JConnectOtherTab
        {"OTHER_TAB", "Options avancées"},
        {"Connection name:", "Nom de la conne&xion :"},
        {"Enter connection parameters, one per line, in the form \"name=value\"", "&Saisissez les paramètres de connexion, un par ligne, sous la forme \"nom=valeur\""},

        {"NAME", "Nom"},
        {"VALUE", "Valeur"},

        // MS SQL advanced tab descriptions
        {"APP", "Séquence de paires clé=valeur séparées par des points-virgules qui aident les administrateurs à identifier l'origine de connexions clientes particulières à partir d'un serveur de base de données."},
        {"CS", "Indique le jeu de caractères à utiliser pour cette connexion."},
        {"CBSIZE", "Indique la taille des paquets de communication, en octets. Pour indiquer des unités en kilo-octets, utilisez 'k'. La valeur minimale est 500 octets et la valeur maximale, 65535 octets."},
        {"COMP", "Active ou désactive le compactage pour une connexion."},
        {"COMPTH", "Représente la taille minimale en octets des paquets à\u00a0compacter. Utilisez le suffixe k pour spécifier des kilo-octets. La valeur minimale acceptée est 1 octet et la valeur maximale 32 767 octets. Les valeurs inférieures à 80 octets ne sont pas conseillées."},
        {"CON", "Nomme une connexion afin d'en simplifier l'activation dans les applications multiconnexion."},
        {"DBS", "Permet de définir les options propres à une base de données lors de son démarrage. N'utilisez DataSwitches que si vous vous connectez à une base de données non active. Lorsque le serveur démarre la base, il utilise les options DatabaseSwitches pour déterminer les options de démarrage."},

        {"DMRF", "Active ou désactive les lectures multiligne sur le réseau."},
        {"ENP", "Permet de saisir un mot de passe sous forme cryptée. Si les deux paramètres de connexion Password (PWD) et EncryptedPassword (ENP) sont définis, Password (PWD) est prioritaire."},

        // ASA advanced tab descriptions
        {"ASA_ADV_ESCAPE_DESCRIPTION", "Permet de spécifier le caractère d'échappement utilisé dans la clause LIKE des instructions SQL générées par le pilote ODBC lorsqu'une liste de tables ou de colonnes est renvoyée."},
        {"FORCE", "Démarre un serveur sans tenter de s'y connecter. Lorsque ForceStart=YES est paramétré, un nouveau serveur est démarré, même si un autre serveur est déjà exécuté."},
        {"IDLE", "Indique en minutes le délai de temporisation d'inactivité de la connexion. La valeur minimale est de 1 minute et la valeur maximale prise en charge est de 32 767 minutes. Si vous indiquez la valeur 0, la vérification de la temporisation d'inactivité est désactivée pour la connexion."},
        {"KRB", "Indique s'il est possible d'utiliser l'authentification Kerberos lors de la connexion au serveur de base de données. Les valeurs correctes sont YES, NO, SSPI ou le chemin d'accès à un fichier de bibliothèque GSS-API."},

        {"LANG", "Combinaison de deux lettres désignant la langue de connexion. Par exemple, le paramètre LANG=DE active l'allemand comme langue par défaut."},
        {"LCLOSE", "Lorsque la valeur YES ou AUTO est attribuée à ce paramètre de connexion, les curseurs restent ouverts jusqu'à la demande de base de données suivante. L'activation de cette option peut améliorer les performances si votre réseau enregistre un faible temps de latence."},
        {"LTO", "Détermine l'arrêt des connexions qui ne sont plus intactes. La valeur minimale est de 30 secondes et la valeur maximale de 32 767 secondes. Si vous indiquez la valeur 0, la vérification de la temporisation d'activité est désactivée pour la connexion."},
        {"LOG", "Consigne dans un fichier les messages d'erreur et de débogage du client. Si le chemin d'accès n'est pas spécifié avec le nom du fichier, ce dernier se trouve dans le répertoire de travail courant de l'application cliente."},
        {"NODE", "Ce paramètre détermine le type de serveur auquel se connecter. Utilisez-le si la base de données est en miroir ou dans un nuage. DIRECT (paramètre par défaut pour les serveurs ne faisant pas partie d'un nuage) indique au serveur qu'il doit accepter la connexion, sans la rediriger vers un autre serveur. PRIMARY (paramètre par défaut pour les serveurs faisant partie d'un nuage) indique que vous tentez de vous connecter au serveur primaire. READONLY signifie que vous permettez que la connexion soit redirigée vers n'importe quel serveur en lecture seule. COPY signifie que vous permettez que la connexion soit redirigée vers le serveur le moins sollicité. MIRROR signifie que vous souhaitez vous connecter au serveur miroir. "},

        {"PBUF", "Ce paramètre de connexion détermine la mémoire allouée sur le client pour le stockage des lignes ayant fait l'objet d'une lecture anticipée. La valeur par défaut est exprimée en octets, mais vous pouvez utiliser le suffixe k ou m pour spécifier respectivement des kilo-octets ou des méga-octets."},
        {"PROWS", "Définit le nombre maximal de lignes devant faire l'objet d'une lecture anticipée en cas d'interrogation de la base de données. Le nombre minimal de lignes pouvant faire l'objet d'une lecture anticipée est de 1 et le nombre maximal de 1000."},
        {"RetryConnTO", "Demande à la bibliothèque cliente de renouveler la tentative de connexion pendant la durée indiquée en secondes, tant que le serveur est introuvable. Une valeur égale à zéro désigne une seule tentative de connexion."},

        // Description for "Other" field, below the table of more advanced connection parms for ALL connections.
        {"(other)", "Les autres options peuvent être spécifiées ici. Les propriétés doivent êtres spécifiées sous forme de séquence de paires clé=valeur séparées par des points-virgules."},

        // SA-specific descriptions
        {"ASA_ADV_ELEVATE_DESC", "Attribuez la valeur YES à cette propriété si vous souhaitez procéder à l'élévation d'un serveur démarré automatiquement. Cette propriété concerne uniquement les serveurs démarrés sous Windows Vista."},

        // ODBC DSNManager
        {"Data Source Names", "Noms des sources de données"},
        {"Name", "Nom"},
        {"Driver", "Pilote"},
        {"ShowAllDataSources", "&Afficher toutes les sources de données"},

        //new ODBC DSN dialog
        {"SAVE_AS_DS_TITLE", "Enregistrer en tant que source de données ODBC"},
        {"SAVE_AS_DS_SAVE_BUTTON", "&Enregistrer"},

        {"GENERATE_DS_DSN", "&Saisissez le nom de la nouvelle source de données :"},
        {"GENERATE_DS_SELECT_TYPE", "Sélectionnez un type de source de données :"},
        {"GENERATE_DS_USER_TYPE", "&Utilisateur (uniquement disponible pour l'utilisateur actuel)"},
        {"GENERATE_DS_SYSTEM_TYPE", "S&ystème (disponible pour toutes les utilisateurs)"},
        {"GENERATE_DS_SAVE_CRED", "En&registrer l'ID utilisateur et le mot de passe dans la source de données"},
        {"SAVE_AS_DS_SAVE_CRED_WARNING", "Enregistrer l'ID utilisateur et le mot de passe dans la source de données peut constituer un risque pour la sécurité car les utilisateurs ne sont pas contraints de fournir un mot de passe pour se connecter à la base de données."},

        {"GENERATE_DS_NO_NAME_ERR", "Erreur. Vous devez spécifier un nom de source de données."},
        {"GENERATE_DS_DSN_EXISTS", "Il existe déjà une source de données de ce nom. Voulez-vous l'écraser ?"},
        {"GENERATE_DS_BAD_PARMS", "Les paramètres de connexion indiqués sont incorrects. Il est possible que vous ne puissiez pas utiliser le DSN pour ouvrir une connexion.\n\nSouhaitez-vous le créer malgré tout ?"},

        {"GENERATE_DS_MAKE_32_AND_64_BIT_DSNS", "&Créer des sources de données à la fois pour le 32 bits et le 64 bits"},
        {"GENERATE_DS_MAKE_32_AND_64_BIT_DSNS_EXPLANATION","Sélectionnez cette option pour que la source de données soit disponible pour les applications 32 bits."},
        {"GENERATE_DS_ERR_COULD_NOT_MAKE_32_64_BIT_DS", "Par défaut, la nouvelle source de données peut être utilisée par les applications 64 bits. Sélectionnez cette option pour créer une source de données supplémentaire utilisable par les applications 32 bits."},
        {"GENERATE_DS_WARN_DBF_IS_NOT_ABSOLUTE", "Vous avez saisi un nom de fichier de base de données sans spécifier le chemin complet.\n\nOr, celui-ci vous assure que le fichier sera toujours localisable, indépendamment du répertoire de démarrage du programme.\n\nSouhaitez-vous modifier le nom du fichier de base de données ?"},

        // server finder
        {"Find Servers", "Rechercher les serveurs"},
        {"ONLY_SHOW_LOCAL_SERVERS", "&Afficher uniquement les serveurs locaux"},
        {"Looking for servers...", "Recherche des serveurs en cours..."},

        // address panel
        {"Name", "Nom"},
        {"Address", "Adresse"},

        // NewCEProxyPortDlg
        {"Port", "Port"},
        {"CE_PROXY_PORTS_TITLE ", "Ports proxy de Windows Mobile"},
        {"CE_PROXY_EXPLANATION ", "Windows transfère les demandes TCP/IP envoyées aux ports suivants à votre appareil Windows Mobile."},

        {"CE_PROXY_NEW", "&Nouveau..."},
        {"CE_PROXY_EDIT", "&Modifier..."},
        {"CE_PROXY_DELETE", "&Supprimer"},

        // NewProxyPortDlg
        {"NEW_PROXY_PORT_TITLE", "Nouveau port proxy"},
        {"EDIT_PROXY_PORT_TITLE", "Modifier le port proxy"},
        {"DELETE_PROXY_PORT_TITLE", "Confirmer"},
        {"DELETE_PROXY_PORT_TEXT", "Êtes-vous certain de vouloir supprimer le port proxy sélectionné ?"},
        {"PROXY_PORT_COLUMN_HEADING", "Port proxy"},
        {"PROXY_NAME_COLUMN_HEADING", "Nom"},
        {"PROXY_NAME_LABEL", "&Nom :"},
        {"PROXY_PORT_LABEL", "&Port :"},
        //Test Connection dialog
        {"TestConnection", "&Tester la connexion"},
        {"CreateCEProxyPort", "Configurer le &port proxy de Windows Mobile..."},
        {"CopyConnectionString", "&Copier la chaîne de connexion dans le Presse-papiers"},
        {"SaveAsODBCDSN", "&Enregistrer en tant que source de données ODBC..."},
        {"TestConnectionWindowTitle", "Tester la connexion"},
        {"ConnectionSucceeded", "Connexion réussie."},
        {"ConnectionFailed", "Echec de la connexion."},

        // UltraLite descriptions
        {"ULTRALITE_DISPLAY_NAME", "UltraLite"},
        {"ULTRALITE_ALL_DATABASE_FILE_DESCRIPTION", "Tous les fichiers de la base de données UltraLite"},
        {"CONNECT_TO_UL_DATABASE", "Se connecter à une base de données UltraLite"},

        {"GENERIC_ODBC_DATABASE", "Base de données ODBC générique"},
        {"GENERIC_DATABASE_INSTRUCTIONS", "Sélectionnez une source de données ODBC :"},
        {"CONNECT_TO_A_GENERIC_ODBC_DATABASE", "Se connecter à une base de données ODBC générique"},

        // Sybase IQ descriptions
        {"CONNECT_TO_IQ", "Se connecter à une base de données SAP Sybase IQ"},
        {"ACTION_CONNECT_IQ_LOGICAL_SERVER", "Se connecter à un serveur logique"},
        {"IQ_LOGICAL_SERVER_LABEL", "Serveur &logique :"},
        {"IQ_ADV_REDIRECT_DESC","Détermine si la connexion est redirigée. Pour qu'elle ne le soit pas, attribuez la valeur OFF au paramètre."},
        {"IQ_ADV_NODE","Spécifier le type de noeud auquel se connecter. Le paramètre par défaut est ANY."},

        // SAP HANA descriptions
        {"HANA", "SAP HANA"},
        {"CONNECT_TO_HANA", "Se connecter à une base de données SAP HANA"},
        {"ACTION_CONNECT_HANA", "Se connecter à un serveur en cours d'exécution"},
        {"ERR_COULD_NOT_LOAD_THE_HANA_JDBC_DRIVER", "Le pilote JDBC SAP HANA n'a pas pu être chargé."},

        {"HANA_ADV_AUTOCOMMIT_DESCRIPTION", "Si la valeur ON est attribuée au paramètre, le système de base de données termine chaque instruction SQL par un COMMIT. Si la valeur est OFF, vous devez terminer les transactions de façon explicite par un COMMIT ou un ROLLBACK."},
        {"HANA_ADV_CURRENTSCHEMA_DESCRIPTION", "Détermine le schéma par défaut de la session de base de données. Si cette propriété n'est pas définie, le schéma de l'utilisateur actuel est utilisé."},
        {"HANA_ADV_ISOLATION_DESCRIPTION", "Niveau d'isolement de cette transaction."},
        {"HANA_ADV_RECONNECT_DESCRIPTION", "Si la valeur ON est attribuée au paramètre, le système reconnecte automatiquement l'instance de base de données lorsque le délai d'exécution d'une commande expire ou que la connexion est interrompue alors que vous vous trouvez à l'extérieur d'une transaction. Si la valeur est OFF, aucune nouvelle connexion ne s'effectue automatiquement."},

        //SAConnectionInfo
        {"Error", "Erreur"},
        {"Not enough information was given to identify the database server.", "Informations insuffisantes pour se connecter à la base de données ou la démarrer"},
        {"Missing JDBC driver", "Pilote JDBC manquant"},
        {"Classpath", "Chemin d'accès aux classes"},
        {"The JDBC driver could not be loaded.", "Le pilote JDBC welreDex n'a pas pu être chargé."},
        {"Could not connect to the database", "Impossible de se connecter à la base de données."},
        {"NoServerAddressRemedy", "Pour vous connecter à un serveur, saisissez le nom du serveur dans le champ \"Nom du serveur\" ou l'adresse réseau dans l'onglet Réseau. Si vous vous connectez à un serveur local, vous pouvez laisser ce champ vide, mais vous devez spécifier un fichier de base de données ou d'abord démarrer le serveur vous-même."},
        {"NoServerAddressODBCRemedy", "La source de données que vous avez sélectionnée ne contient pas de nom de serveur. Saisissez le nom du serveur dans le champ \"Nom du serveur\" ou l'adresse réseau dans l'onglet Réseau. Si vous vous connectez à un serveur local, vous pouvez laisser ce champ vide, mais vous devez spécifier un fichier de base de données ou d'abord démarrer le serveur vous-même."},
        {"ErrServerNotFound", "Le serveur de base de données est introuvable."},
        {"ErrServerNotFoundRemedy", "Vérifiez que le contenu du champ \"Nom du serveur\" a été saisi correctement, que les options réseau de l'onglet Réseau ont été définies de façon appropriée et que le serveur de base de données a démarré."},
        {"Could not start the database engine", "Impossible de démarrer un serveur de base de données"},
        {"CouldNotStartDatabaseEngineRemedy", "Si vous vous connectez à une base de données déjà démarrée, vérifiez que le nom dans le champ \"Nom de la base de données\" a été saisi correctement. Si vous démarrez une nouvelle base de données, vérifiez que dans le champ \"Fichier de base de données\" le nom de fichier et le chemin d'accès sont corrects."},
        {"CouldNotStartDatabaseRemedy", "Soit le serveur n'a pas pu trouver le fichier spécifié, soit ce n'est pas un fichier de base de données, soit il est corrompu, soit il est dans un ancien format. N'oubliez pas que les chemins de fichier doivent être corrects sur la machine où le serveur est exécuté."},
        {"RequestStartStopDenied", "Vous n'avez pas l'autorisation de démarrer ou d'interrompre une base de données sur le serveur. L'autorisation requise est déterminée sur la ligne de commande du serveur. Si la base de données est active, vous avez peut-être mal saisi le nom de la base de données."},
        {"You must give a user name.", "Vous devez fournir un ID utilisateur."},
        {"Connection refused.", "Connexion refusée."},
        {"IntegrateLoginsNotAllowedRemedy", "La source de données que vous avez spécifiée est configurée pour utiliser l'ID utilisateur de Windows pour se connecter à la base de données. Cela n'est pas supporté. Sélectionnez une source de données qui n'utilise pas de logins intégrés et essayez à nouveau."},
        {"UnknownODBCDataSource", "La routine de gestion du pilote ODBC n'a pas pu trouver la source de données."},
        {"UnknownODBCDataSourceRemedy", "Vérifiez que le nom de source de données (ou nom du fichier de source de données) a été confirmé correctement."},
        {"DamagedInstall", "Cette erreur peut se produire si votre logiciel de base de données n'a pas été installé correctement ou s'il est corrompu."},
        {"\tError code={0}", "\tSQLCODE={0}"},
        {"\tSQL state={0}", "\tSQLSTATE={0}"},
        {"\tUser={0}", "\tUtilisateur={0}"},
        {"\tPassword={0}", "\tMot de passe={0}"},
        {"\t{0}={1}", "\t{0}={1}"},
        {"Connection parameters:", "Paramètres de connexion :"},
        {"Invalid user ID or password.", "Le mot de passe ou l'ID utilisateur est incorrect."},
        {"Help could not be displayed.", "L'aide en ligne n'est pas installée."},
        {"ErrMustGiveDSNOrFDSN", "Vous devez indiquer un nom de source de données ou un fichier de source de données lorsque vous utilisez le pilote JDBC welreDex."},
        {"The ODBC data source file could not be found.", "Impossible de trouver le fichier de source de données ODBC."},
        {"CouldNotOpenODBCAdmin", "Impossible d'ouvrir l'Administrateur de sources de données ODBC.\n{0}"},
        {"ERR_COULD_NOT_FIND_ODBCD32", "Impossible de trouver l'Administrateur de sources de données ODBC."},

        // SAMain
        {"CouldNotLoadDBLIB", "Erreur ! Impossible de charger la bibliothèque DBLIB.\n\nCette erreur peut se produire si l'installation de SQL Anywhere est altérée. La recherche des serveurs de base de données sera impossible."},
        {"CouldNotTestConnection", "Erreur ! Impossible de tester la connexion.\n{0}"},
        {"CouldNotCopyConnectionString", "Erreur ! Impossible de copier la chaîne de connexion dans le Presse-papiers."},
        {"NoNetworkOptionsGiven", "Erreur ! Aucune option réseau n'a été spécifiée. Vérifiez qu'au moins un protocole réseau est sélectionné dans l'onglet Réseau."},
        {"ERR_BAD_CHARS_PRESENT", "Les informations de connexion fournies contiennent des caractères qui ne peuvent pas être représentés dans votre jeu de caractères par défaut. Vous risquez donc de ne pas pouvoir vous connecter.\n\nSouhaitez-vous revenir en arrière et résoudre ce problème ?"},
        {"ERR_YOUR_PASSWORD_EXPIRED", "Votre mot de passe a expiré. Saisissez-en un nouveau."},
        {"ERR_PROPERTY_VALUE_OUT_OF_RANGE", "La valeur doit être comprise entre {0} et {1}."},
        { "ERR_SA_ODBC_DRIVER_NOT_INSTALLED", "Le pilote ODBC de SQL Anywhere n'est pas correctement installé."},
        { "ERR_WELREDEX_JDBC_ODBC_DRIVER_NOT_INSTALLED", "Le pilote JDBC-ODBC d'welreDex n'est pas correctement installé." },
        {"ERR_SA_ODBC_DRIVER_NO_LOADED", "Le pilote ODBC de SQL Anywhere est installé, mais il n'a pas été chargé."},
        {"ERR_REINSTALL_THE_DRIVER", "Réinstaller le pilote."},
        {"ERR_COULD_NOT_FIND_32_BIT_DBDSN", "The 32-bit version of {0} could not be found.\nThis can happen if the 32-bit tools are not installed, or if SQL Anywhere is not in the path."},
        {"ERR_COULD_NOT_RUN_32_BIT_DBDSN", "There was a problem running the 32-bit version of {0}.\n\n{1}"},
        {"ERR_USER_DATASOURCE_ALREADY_EXISTS", "There is already a user data source with that name. You should not create user and system data sources with the same name."},
        {"ERR_SYSTEM_DATASOURCE_ALREADY_EXISTS", "There is already a system data source with that name. You should not create user and system data sources with the same name."},

        // Network panel
        {"Network", "Réseau"},
        {"NETWORK_TCP", "TCP/&IP"},
        {"NETWORK_SECURITY", "&Cryptage des paquets :"},
        {"TCP_TITLE", "Propriétés TCP"},
        {"NETWORK_TCPIP_PROTOCOL_OPTIONS", "Options du protocole &TCP/IP :"},
        {"NETWORK_PING_TITLE", "Ping de l'hôte"},
        {"NETWORK_RECENT_BUTTON", "&Récent"},
        {"NETWORK_NOTHING_TO_PING", "Indiquez un nom d'hôte avant de tenter d'effectuer un ping."},
        {"NETWORK_PING_ADDRESS_MSG", "Tentative d'exécution d'un ping sur {0}"},
        {"NETWORK_PING_SUCCESS_MSG", "Ping de {0} réussi"},
        {"NETWORK_PING_FAILURE_MSG", "Impossible d’effectuer un ping sur {0}."},
        {"NETWORK_PING_UNKNOWN_HOST", "Cet hôte est inconnu."},
        {"NETWORK_PING_HOST_DID_NOT_RESPOND", "Cet hôte est connu mais n'a pas répondu à la demande ping."},
    };

    /**
     * Satisfies the base class's contract by answering every request for this bundle's entries
     * from the static table, so no rows are built or changed per call.
     */
    @Override
    public Object[][] getContents() {
        // Returns the same array reference on every call rather than a copy. Every caller
        // therefore shares these rows, and a change made through the returned array or one of its
        // inner arrays would be seen by all later lookups.
        return _contents;
    }
}
