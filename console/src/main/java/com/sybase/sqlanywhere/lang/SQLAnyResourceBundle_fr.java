/*
 * Supplies French display text for the SQL Anywhere console, keyed by constant names such as
 * button, label, menu, error and wizard identifiers. The class is a ListResourceBundle, so it is
 * found through the standard ResourceBundle lookup when the French locale is requested and the
 * base bundle name matches this class name without the "_fr" suffix. The one table of key and
 * value pairs is handed to the superclass through getContents, which turns it into a lookup map.
 * Callers then ask for a key and get the French string back. Keys not present here fall through to
 * the parent bundle in the locale chain.
 */
package com.sybase.sqlanywhere.lang;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the shared static table, and every instance answers lookups
 * from that same array. ResourceBundle caches the loaded instance per base name and locale, so
 * repeated getBundle calls for French normally reuse one object rather than re-reading the table.
 */
public class SQLAnyResourceBundle_fr extends ListResourceBundle {
    /**
     * Each inner array must be exactly a key String at index 0 and its value at index 1, because
     * ListResourceBundle reads them in that shape when building its map. A null key or value makes
     * that load fail with a NullPointerException, and a key given twice keeps only the later
     * value. An entry whose value is the empty string still counts as present, so it stops
     * fallback to the parent bundle for that key. Text such as "{0}" is a placeholder that the
     * calling code fills with its own argument. The "&" characters and "\n" breaks are stored as
     * written for the consuming UI to interpret.
     */
    static final Object[][] contents = {

	// Service tab page
		{"SERVICE_TABP_SORT_MENU_NAME", "&Nom"},
		{"SERVICE_TABP_TBLH_ABRV_NAME", ""},
	

		{"SERVICE_TABP_SORT_MENU_SERVICE_NAME", "Nom du ser&vice"},
		{"SERVICE_TABP_TBLH_ABRV_SERVICE_NAME", ""},
	

		{"SERVICE_TABP_SORT_MENU_TYPE", "&Type"},
		{"SERVICE_TABP_TBLH_ABRV_TYPE", ""},
	

		{"SERVICE_TABP_SORT_MENU_STATUS", "Et&at"},
		{"SERVICE_TABP_TBLH_ABRV_STATUS", ""},
	

		{"SERVICE_TABP_SORT_MENU_STARTUP", "Déma&rrage"},
		{"SERVICE_TABP_TBLH_ABRV_STARTUP", ""},
	

	// Dialog box buttons
		{"BTTN_OK", "OK"},
		{"BTTN_CANCEL", "Annuler"},
		{"BTTN_CLOSE", "Fermer"},
		{"BTTN_TOOLS", "Outils"},
	

	// Labels in dialog boxes and property pages
		{"LABC_SERVICE_GROUP", "Groupe de services :"},
		{"LABC_TASK", "Tâche :"},
		{"LABC_TYPE", "Type :"},
		{"LABC_SERVICE_TYPE", "Type de service :"},
		{"LABC_STATUS", "Etat :"},
		{"LABC_STARTUP_TYPE", "Type de démarrage :"},
	

		{"LABL_YES", "Oui"},
		{"LABL_NO", "Non"},
		{"LABL_UNKNOWN_PARENTHESIZED", "(inconnu)"},
		{"LABL_CONTINUE_PENDING", "Reprise en attente"},
		{"LABL_DELETE", "Supprimer"},
		{"LABL_DELETE_PENDING", "Suppression en attente"},
		{"LABL_PAUSED", "Suspendu"},
		{"LABL_PAUSE_PENDING", "Suspension en attente"},
		{"LABL_SERVICE", "Service"},
		{"LABL_STOPPED", "Arrêté"},
		{"LABL_STOP_PENDING", "Arrêt en attente"},
		{"LABL_RUNNING", "En cours d'exécution"},
		{"LABL_STARTED", "Démarré"},
		{"LABL_START_PENDING", "Démarrage en attente"},
		{"LABL_NONE_PARENTHESIZED", "(aucun)"},
	

	// Editor status messages
		{"LBLE_LOADING", "Chargement en cours..."},
	

	// Menu item hint messages
		{"MHNT_DELETE", "Supprime les éléments sélectionnés."},
		{"MHNT_PROPERTIES", "Affiche les propriétés des éléments sélectionnés."},
	

	// Tabbed page titles
		{"TABP_SERVICES", "Services"},
		{"TABP_POLLING", "Interrogation"},
		{"TABP_DEPENDENCIES", "Dépendances"},
		{"TABP_ACCOUNT", "Compte"},
		{"TABP_CONFIGURATION", "Configuration"},
		{"TABP_GENERAL", "Général"},
	

	// Table cell values and column headings
		{"TBLC_YES", "Oui"},
		{"TBLC_NO", "Non"},
		{"TBLC_UNKNOWN_PARENTHESIZED", "(inconnu)"},
		{"TBLC_AUTOMATIC", "Automatique"},
		{"TBLC_MANUAL", "Manuel"},
		{"TBLC_DISABLED", "Désactivé"},
		{"TBLC_CONTINUE_PENDING", "Reprise en attente"},
		{"TBLC_DELETE", "Supprimer"},
		{"TBLC_DELETE_PENDING", "Suppression en attente"},
		{"TBLC_PAUSED", "Suspendu"},
		{"TBLC_PAUSE_PENDING", "Suspension en attente"},
		{"TBLC_SERVICE", "Service"},
		{"TBLC_SERVICE_GROUP", "Groupe de services"},
		{"TBLC_STOPPED", "Arrêté"},
		{"TBLC_STOP_PENDING", "Arrêt en attente"},
		{"TBLC_RUNNING", "En cours d'exécution"},
		{"TBLC_STARTED", "Démarré"},
		{"TBLC_START_PENDING", "Démarrage en attente"},
		{"TBLH_NAME", "Nom"},
		{"TBLH_NAME_TTIP", ""},
		{"TBLH_TYPE", "Type"},
		{"TBLH_TYPE_TTIP", ""},
	

	// Error messages displayed to the user in a message
	// box.
		{"ERRM_UNKNOWN_ERROR", "Une erreur inconnue s'est produite."},
		{"ERRM_PASTE_FAILED", "Un objet n'a pas pu être collé depuis le Presse-papiers."},
		{"ERRM_INTERNAL_ERROR", "Une erreur interne inattendue s'est produite."},
		{"ERRM_ISQL_NOT_IN_PATH", "Interactive SQL n'a pas pu être lancé. Modifiez les propriétés du module de connexion et ajoutez le fichier isql.jar dans son chemin."},
		{"ERRM_ISQL_EXE_NOT_FOUND", "L'exécutable d'Interactive SQL est introuvable."},
		{"ERRM_SHOWING_HELP", "L'aide demandée n'a pas pu être affichée car les fichiers d'aide de cette langue n'ont pas été installés ou ne sont pas correctement configurés."},
		{"ERRM_PWD_CONFIRM_FAILED", "Le mot de passe de confirmation est incorrect. Il doit correspondre exactement au mot de passe saisi."},
		{"ERRM_FILE_DOES_NOT_EXIST", "Le fichier '{0}' n'existe pas. Vous devez désigner un fichier existant."},
		{"WARN_ODBC_TRACING", "Le suivi ODBC est actuellement activé, ce qui peut entraîner une diminution des performances de Sybase Central. Pour désactiver le suivi, utilisez l'Administrateur de sources de données ODBC."},
	

	// File filters for file choosers
		{"FILEFILTER_BATCH_FILES", "Fichiers de commandes"},
		{"FILEFILTER_COMMAND_FILES", "Fichiers de commandes"},
		{"FILEFILTER_SHELL_SCRIPT_FILES", "Fichiers de script du shell"},
		{"FILEFILTER_EXE_FILES", "Fichiers exécutables"},
		{"FILEFILTER_TXT_FILES", "Fichiers texte"},
		{"FILEFILTER_XML_FILES", "Fichiers XML"},
		{"FILEFILTER_SQL_FILES", "Fichiers SQL"},
		{"FILEFILTER_JAVA_FILES", "Fichiers Java"},
		{"FILEFILTER_CLASS_FILES", "Fichiers de classe"},
		{"FILEFILTER_JAR_FILES", "Fichiers JAR"},
		{"FILEFILTER_ZIP_FILES", "Fichiers Zip"},
		{"FILEFILTER_ARCHIVE_FILES", "Fichiers d'archive"},
		{"FILEFILTER_CERTIFICATE_FILES", "Fichiers de certificat"},
		{"FILEFILTER_BATCH_AND_COMMAND_FILES", "Fichiers de commandes"},
		{"FILEFILTER_PERL_FILES", "Fichiers Perl"},
		{"FILEFILTER_PHP_FILES", "Fichiers PHP"},
		{"FILEFILTER_ID_FILES", "Fichiers ID"},
		{"FILEFILTER_PROJECT_FILES", "Fichiers de projet"},
		{"FILEFILTER_SA_ALL_DATABASE_FILES", "Tous les fichiers de base de données"},
		{"FILEFILTER_SA_DATABASE_FILES", "Fichiers de base de données"},
		{"FILEFILTER_SA_LOG_FILES", "Journaux"},
		{"FILEFILTER_SA_MIRROR_LOG_FILES", "Journaux en miroir"},
		{"FILEFILTER_SA_COLLATION_FILES", "Fichiers de classement"},
		{"FILEFILTER_SA_ANALYSIS_FILES", "Fichiers d'analyse"},
		{"FILEFILTER_SA_ANALYSIS_DATABASE_FILES", "Fichiers de base de données d'analyse"},
		{"FILEFILTER_SA_REQUEST_LOG_FILES", "Journaux des demandes"},
		{"FILEFILTER_SA_PROFILE_LOG_FILES", "Journaux des profils"},
		{"FILEFILTER_SA_ML_DOWNLOAD_FILES", "Fichiers de transfert MobiLink"},
		{"FILEFILTER_SA_ESRI_SHAPE_PRJ_FILES", "Fichiers de projet de formes ESRI"},
		{"FILEFILTER_SA_REMOTE_ID_FILES", "Fichiers d'ID distant"},
		{"FILEFILTER_ULJ_DATABASE_FILES", "Fichiers de base de données UltraLiteJ"},
		{"FILEFILTER_UL_ALL_DATABASE_FILES", "Tous les fichiers de base de données UltraLite"},
		{"FILEFILTER_UL_DATABASE_FILES", "Fichiers de base de données UltraLite"},
		{"FILEFILTER_UL_PALM_DATABASE_FILES", "Fichiers de base de données UltraLite Palm"},
		{"FILEFILTER_UL_CPP_API_FILES", "Fichiers d'instructions UlApiGen"},
		{"FILEFILTER_UL_PALM_EXECUTABLE_FILES", "Fichiers exécutables Palm OS"},
		{"FILEFILTER_UL_SCHEMA_FILES", "Fichiers de schémas UltraLite"},
		{"FILEFILTER_ML_LOG_FILES", "Journaux du serveur MobiLink"},
		{"FILEFILTER_ML_DBMLSYNC_FILES", "Journaux des messages Dbmlsync"},
		{"FILEFILTER_ML_SYNCMODEL_FILES", "Fichiers de modèles de synchronisation"},
		{"FILEFILTER_ML_REMOTE_TASK_FILES", "Fichiers de tâches distantes"},
		{"FILEFILTER_QA_AGENT_CONFIGURATION_FILES", "Fichiers de configuration de l'agent QAnywhere"},
		{"FILEFILTER_QA_ULAGENT_CONFIGURATION_FILES", "Fichiers de configuration de l'agent QAnywhere UltraLite"},
		{"FILEFILTER_QA_AGENT_RULE_FILES", "Fichiers de règles de l'agent QAnywhere"},
		{"FILEFILTER_QA_ALL_AGENT_FILES", "Fichiers de l'agent QAnywhere"},
		{"FILEFILTER_RS_CONFIGURATION_FILE", "Fichier de configuration du serveur relais"},
	

	// File name edit controls
		{"FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER", "Remarque : ce nom de fichier est relatif à l'ordinateur serveur."},
		{"FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_SERVER", "Remarque : ce nom de répertoire est relatif à l'ordinateur serveur."},
		{"FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER", "Remarque : ce nom d'appareil est relatif à l'ordinateur serveur."},
		{"FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_WINDOWS_CE", "Remarque : ce nom de fichier est relatif à votre appareil Windows Mobile."},
		{"FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_WINDOWS_CE", "Remarque : ce nom de répertoire est relatif à votre appareil Windows Mobile."},
		{"FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_WINDOWS_CE", "Remarque : ce nom d'appareil est relatif à votre appareil Windows Mobile."},
	

	// File chooser dialog box labels
		{"FILECHOOSER_DLG_WINT_BROWSE", "Parcourir"},
		{"FILECHOOSER_DLG_TTIP_OK", "Choisissez le fichier sélectionné"},
		{"FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER", "Sélectionnez un dossier."},
	

	// Overwrite and append to file dialog box
		{"OVERWRITEAPPENDCANCEL_DLG_BTTN_OVERWRITE", "Re&mplacer"},
		{"OVERWRITEAPPENDCANCEL_DLG_BTTN_APPEND", "&Ajouter"},
		{"OVERWRITEAPPENDCANCEL_DLG_ERRM_FILE_EXISTS", "Le fichier '{0}' existe déjà.\nVoulez-vous l'écraser ou y ajouter des messages ?"},
	

	// Delete/cut objects dialog box
		{"DELETE_OBJECTS_DLG_WINT_DELETE", "Confirmer la suppression"},
		{"DELETE_OBJECTS_DLG_WINT_CUT", "Confirmer l'opération couper"},
		{"DELETE_OBJECTS_DLG_QUES_CONFIRM_DELETE", "Etes-vous sûr de vouloir supprimer les objets suivants ?"},
		{"DELETE_OBJECTS_DLG_QUES_CONFIRM_CUT", "Etes-vous sûr de vouloir copier les objets suivants dans le Presse-papiers et de les supprimer ensuite ?"},
		{"DELETE_OBJECTS_DLG_BTTN_YES", "&Oui"},
		{"DELETE_OBJECTS_DLG_BTTN_NO", "&Non"},
	

	// Do not show dialog box
		{"DONT_SHOW_DLG_CHKB_DO_NOT_ASK_AGAIN", "Ne plus &poser cette question"},
		{"DONT_SHOW_DLG_CHKB_DO_NOT_SHOW_AGAIN", "Ne plus &afficher ce message"},
		{"DONT_SHOW_DLG_BTTN_YES", "&Oui"},
		{"DONT_SHOW_DLG_BTTN_NO", "&Non"},
	

	// Printing dialog box
		{"PRINTING_DLG_SENT_STARTING_PRINT_JOB", "Début de la tâche d'impression"},
		{"PRINTING_DLG_SENT_PRINTING_PAGE", "Impression de la page {0}"},
	

	// Data table messages
		{"DATA_WINT_LOADING_DATA", "Chargement des données"},
		{"DATA_TABP_TTIP_ADD_ROW", "Ajouter une ligne"},
		{"DATA_TABP_TTIP_EDIT_ROW", "Modifier la ligne"},
		{"DATA_TABP_TTIP_DELETE_ROW", "Supprimer la ligne"},
		{"DATA_TABP_TTIP_UPDATE", "Mettre à jour"},
		{"DATA_TABP_TTIP_CANCEL", "Annuler"},
		{"DATA_TABP_STATUS_FETCHING_ROWS", "Lecture des lignes..."},
		{"DATA_TABP_STATUS_FIRST_N_ROWS", "{0} premières lignes"},
		{"DATA_TABP_STATUS_N_ROWS", "{0} lignes"},
		{"DATA_TABP_QUES_CONFIRM_DELETE", "Etes-vous sûr de vouloir supprimer la ou les lignes sélectionnées ?"},
		{"DATA_TABP_QUES_CONFIRM_UPDATE", "Etes-vous sûr de vouloir mettre à jour la ligne sélectionnée ?"},
		{"DATA_TABP_QUES_CONFIRM_CANCEL", "Etes-vous sûr de vouloir annuler les modifications apportées à la ligne sélectionnée ?"},
		{"DATA_TABP_ERRM_CANNOT_GET_ROW", "Erreur survenue lors de la lecture de la ligne."},
	

	// Create menus
		{"SERVICE_TABP_CREA_MENE_SERVICE", "&Service..."},
	

	// Create hint messages
		{"CREA_MHNT_NEW_SERVICE", "Crée un service SQL Anywhere."},
	

	// Create tooltips
		{"CREA_TTIP_NEW_SERVICE", "Nouveau service"},
	

	// Context menus
		{"SERVICE_CTXT_MENU_START", "&Démarrer"},
		{"SERVICE_CTXT_MHNT_START", "Démarre les services sélectionnés."},
		{"SERVICE_CTXT_MENU_STOP", "&Arrêter"},
		{"SERVICE_CTXT_MHNT_STOP", "Arrête les services sélectionnés."},
		{"SERVICE_CTXT_MENU_PAUSE", "Sus&pendre"},
		{"SERVICE_CTXT_MHNT_PAUSE", "Suspend les services sélectionnés."},
		{"SERVICE_CTXT_MENU_CONTINUE", "&Continuer"},
		{"SERVICE_CTXT_MHNT_CONTINUE", "Reprend les services sélectionnés."},
		{"SERVICE_CTXT_MENU_DELETE", "S&upprimer"},
		{"SERVICE_CTXT_MENU_PROPERTIES", "P&ropriétés"},
	

	// Service type names and descriptions
		{"SERVICE_TYPE_NAME_SERVER", "Serveur de base de données réseau"},
		{"SERVICE_TYPE_DESC_SERVER", "Serveur de base de données réseau qui supporte les communications client/serveur sur un réseau."},
		{"SERVICE_TYPE_NAME_ENGINE", "Serveur de base de données personnel"},
		{"SERVICE_TYPE_DESC_ENGINE", "Serveur de base de données personnel exploité en mode mono-utilisateur, en local."},
		{"SERVICE_TYPE_NAME_REMOTE", "Agent de messages SQL Remote"},
		{"SERVICE_TYPE_DESC_REMOTE", "Application qui assure l'envoi et la réception des messages de réplication entre une base de données consolidée et des bases distantes.\n\nEn général, l'agent d'une base de données consolidée s'exécute de manière continue, recevant et envoyant régulièrement des messages de réplication, tandis qu'un agent de base de données distante s'exécute à la demande, envoyant et recevant en bloc tous les messages en attente."},
		{"SERVICE_TYPE_NAME_REPLICATION", "Agent pour Replication Server"},
		{"SERVICE_TYPE_DESC_REPLICATION", "Egalement appelé LTM (Log Transfer Manager, gestionnaire de transfert de journal), il fait appel à Open Server Gateway pour que des bases de données SQL Anywhere puissent être utilisées dans des installations Replication Server. L'agent est obligatoire pour les bases de données SQL Anywhere servant de site primaire. En revanche, il ne l'est pas pour celles qui font office de site de réplication."},
		{"SERVICE_TYPE_NAME_SAMPLE", "Exemple d'application"},
		{"SERVICE_TYPE_DESC_SAMPLE", "Exemple d'application illustrant la programmation d'applications clientes en tant que services.\n\nVous pouvez générer l'application à partir de l'exemple de code en langage C fourni avec SQL Anywhere."},
		{"SERVICE_TYPE_NAME_DBMLSYNC", "Client MobiLink SQL Anywhere"},
		{"SERVICE_TYPE_DESC_DBMLSYNC", "Client MobiLink SQL Anywhere qui télécharge et transfère des données entre un serveur MobiLink et une base de données SQL Anywhere."},
		{"SERVICE_TYPE_NAME_ML_SERVER", "Serveur MobiLink"},
		{"SERVICE_TYPE_DESC_ML_SERVER", "Le serveur MobiLink vous permet de synchroniser des applications ou bases de données distantes avec une base de données consolidée compatible ODBC."},
		{"SERVICE_TYPE_NAME_DBLSN", "Récepteur MobiLink"},
		{"SERVICE_TYPE_DESC_DBLSN", "Utilitaire qui configure et démarre le récepteur sur les appareils Windows, notamment Windows Mobile."},
		{"SERVICE_TYPE_NAME_DBNS", "Répéteur de diffusion générale"},
		{"SERVICE_TYPE_DESC_DBNS", "Utilitaire permettant aux clients SQL Anywhere de rechercher des serveurs de base de données SQL Anywhere exécutés sur d'autres sous-réseaux et à travers des pare-feux habituellement hors d'atteinte des diffusions UDP."},
		{"SERVICE_TYPE_NAME_DBVSS", "Volume Shadow Copy Service SQL Anywhere"},
		{"SERVICE_TYPE_DESC_DBVSS", "SQL Anywhere est compatible avec le service VSS (Volume Shadow Copy Service) de Microsoft. Ce service permet de créer des clichés de volumes de disque entiers et d'effectuer des copies des fichiers ouverts pour un usage exclusif par des applications telles que le serveur de base de données SQL Anywhere. VSS est compatible avec les systèmes d'exploitation Microsoft Windows XP 32 bits et avec les éditions 32 bits et 64 bits de Microsoft Windows 2003 et des systèmes d'exploitation ultérieurs."},
		{"SERVICE_TYPE_NAME_RSHOST", "Serveur relais MobiLink"},
		{"SERVICE_TYPE_DESC_RSHOST", "Série d'extensions Web garantissant la sécurité et la répartition de la charge des communications entre les appareils mobiles et les serveurs MobiLink, Afaria et OneBridge, via un serveur Web."},
		{"SERVICE_TYPE_NAME_RSOE", "Outbound Enabler du serveur relais MobiLink (RSOE)"},
		{"SERVICE_TYPE_DESC_RSOE", "Utilitaire gérant l'ensemble des communications entre le serveur d'arrière-plan et le parc de serveurs relais."},
		{"SERVICE_TYPE_NAME_MLAGENT", "Agent MobiLink"},
		{"SERVICE_TYPE_DESC_MLAGENT", "L'agent MobiLink gère l'exécution des tâches distantes sur les appareils. Il stocke les tâches à exécuter et les résultats de celles qui l'ont déjà été dans une base de données qui lui est propre et qu'il synchronise par le biais d'une synchronisation MobiLink classique."},
		{"SERVICE_TYPE_NAME_CLOUDAGENT", "Agent de nuage"},
		{"SERVICE_TYPE_DESC_CLOUDAGENT", "L'agent de nuage fournit des services d'administration aux hôtes du nuage SQL Anywhere."},
		{"SERVICE_TYPE_NAME_ODATA", "Utilitaire de serveur OData"},
		{"SERVICE_TYPE_DESC_ODATA", "L'utilitaire de serveur OData contient à la fois la mise en oeuvre de servlets et les composants nécessaires pour démarrer son propre serveur HTTP."},
	

	// Service messages
		{"SERVICE_INFO_REFRESHING_STATES", "Actualisation des états du service"},
	

	// Service error messages
		{"SERVICE_ERRM_CREATE_FAILED", "Le service n'a pas pu être créé."},
		{"SERVICE_ERRM_MODIFY_FAILED", "Le service n'a pas pu être modifié."},
		{"SERVICE_ERRM_DELETE_FAILED", "Le service n'a pas pu être supprimé."},
		{"SERVICE_ERRM_NAME_EXISTS", "Il existe déjà un service de ce nom et de ce type sur cet ordinateur. Optez pour un autre type de service ou revenez à la page précédente pour modifier son nom."},
		{"SERVICE_ERRM_NAME_INVALID", "Ce nom de service est incorrect. Les noms de service ne peuvent pas contenir d'espaces, de barres obliques ou de barres obliques inversées."},
		{"SERVICE_ERRM_ACCESS_DENIED", "Impossible d'accéder au service '{0}'."},
		{"SERVICE_ERRM_CIRCULAR_DEPENDENCY", "Le service '{0}' comporte une dépendance circulaire de services qui doivent être démarrés avant lui."},
		{"SERVICE_ERRM_EXCEPTION_IN_SERVICE", "Le service '{0}' a déclenché une exception lors du traitement de la demande de contrôle."},
		{"SERVICE_ERRM_INVALID_HANDLE", "Le gestionnaire du service '{0}' est incorrect."},
		{"SERVICE_ERRM_INVALID_NAME", "Le nom du service '{0}' est incorrect."},
		{"SERVICE_ERRM_INVALID_PARAMETER", "Le service '{0}' comporte un paramètre incorrect."},
		{"SERVICE_ERRM_INVALID_SERVICE_ACCOUNT", "Le service '{0}' comporte un nom de compte incorrect, le compte n'existe pas ou le mot de passe du compte indiqué est incorrect."},
		{"SERVICE_ERRM_INVALID_SERVICE_CONTROL", "Le service '{0}' ne peut pas répondre à la demande de contrôle indiquée car elle est incompatible avec ce service."},
		{"SERVICE_ERRM_NO_SUCH_USER", "Impossible de démarrer le service '{0}' car l'utilisateur spécifié n'existe pas."},
		{"SERVICE_ERRM_PATH_NOT_FOUND", "Impossible de démarrer le service '{0}' car le système ne trouve pas le chemin d'accès de l'exécutable indiqué."},
		{"SERVICE_ERRM_SERVICE_ALREADY_RUNNING", "Le service '{0}' est déjà en cours d'exécution."},
		{"SERVICE_ERRM_SERVICE_DATABASE_LOCKED", "Impossible d'accéder au service '{0}' car sa base de données est verrouillée."},
		{"SERVICE_ERRM_SERVICE_DEPENDENCY_FAIL", "Le service '{0}' ne peut pas être démarré car il est impossible de démarrer un service ou un groupe de services dépendant."},
		{"SERVICE_ERRM_SERVICE_DISABLED", "Impossible de démarrer le service '{0}' car il est désactivé ou aucun appareil activé n'y est associé."},
		{"SERVICE_ERRM_SERVICE_DOES_NOT_EXIST", "Le service '{0}' n'existe pas."},
		{"SERVICE_ERRM_SERVICE_EXISTS", "Le service '{0}' existe déjà."},
		{"SERVICE_ERRM_SERVICE_LOGON_FAILED", "Impossible de démarrer le service '{0}' en raison d'un échec de la procédure de connexion. Vérifiez si le compte possède les privilèges avancés \"Ouvrir une session en tant que service\" ou si le mot de passe est correct."},
		{"SERVICE_ERRM_SERVICE_MARKED_FOR_DELETE", "Le service '{0}' a été marqué pour suppression."},
		{"SERVICE_ERRM_SERVICE_NOT_ACTIVE", "Le service '{0}' n'a pas été démarré."},
		{"SERVICE_ERRM_SERVICE_REQUEST_TIMEOUT", "Le service '{0}' n'a pas répondu à la demande de contrôle en temps voulu."},
		{"SERVICE_ERRM_UNKNOWN_ERROR", "Le service '{0}' a généré une erreur inconnue."},
		{"SERVICE_ERRM_GRANT_FAILED", "Une erreur s'est produite pendant la tentative d'octroi du privilège avancé \"Ouvrir une session en tant que service\". Vérifiez si ce privilège a été octroyé par le Gestionnaire des utilisateurs NT."},
		{"SERVICE_ERRM_SERVICE_GROUP_EMPTY", "Vous devez indiquer un groupe de services."},
	

	// Service creation wizard
		{"SERVICE_WIZ_WINT", "Assistant de création de service"},
		{"SERVICE_WIZ_WIZT_NAME", "Bienvenue"},
		{"SERVICE_WIZ_WIZD_NAME", "Cet assistant permet de créer un service SQL Anywhere."},
		{"SERVICE_WIZ_SENT_INTRO", "L'installation des services SQL Anywhere présente plusieurs avantages. Windows les enregistre dans une base de données spéciale et peut les démarrer automatiquement, le cas échéant. Ils peuvent même s'exécuter lorsqu'aucun utilisateur n'est connecté.\n\nVous pouvez également renforcer la sécurité de Windows en exécutant certains de ces services (les serveurs réseau, par exemple) sous des comptes particuliers."},
		{"SERVICE_WIZ_QUEM_NAME", "&Indiquez le nom du nouveau service :"},
	

		{"SERVICE_WIZ_WIZT_SERVICE_TYPE", "Sélectionner un type"},
		{"SERVICE_WIZ_WIZD_SERVICE_TYPE", "Sélectionnez le type de service à créer dans la liste."},
		{"SERVICE_WIZ_QUEM_SERVICE_TYPE", "I&ndiquez le type de service à créer :"},
		{"SERVICE_WIZ_LBCM_DESCRIPTION", "&Description :"},
	

		{"SERVICE_WIZ_WIZT_EXECUTABLE", "Indiquer un exécutable"},
		{"SERVICE_WIZ_WIZD_EXECUTABLE", "Indiquez le chemin complet et le nom du fichier exécutable de ce service."},
		{"SERVICE_WIZ_SENT_EXECUTABLE", "Généralement, la sélection par défaut est pertinente. Cependant, vous pouvez indiquer un autre exécutable."},
		{"SERVICE_WIZ_QUEM_FILE_NAME", "&Indiquez l'exécutable à utiliser pour ce service :"},
		{"SERVICE_WIZ_BTTE_BROWSE", "Pa&rcourir..."},
		{"SERVICE_WIZ_BTTN_GET_SYSTEM_DEFAULT", "&Valeur système par défaut"},
		{"SERVICE_WIZ_BTTN_GET_CUSTOM_DEFAULT", "Va&leur personnalisée par défaut"},
		{"SERVICE_WIZ_CHKB_SAVE_AS_CUSTOM_DEFAULT", "&Enregistrer l'exécutable comme valeur personnalisée par défaut"},
	

		{"SERVICE_WIZ_WIZT_PARAMETERS", "Spécifier les paramètres"},
		{"SERVICE_WIZ_WIZD_PARAMETERS", "Indiquez les paramètres de l'exécutable, tels que les options et les noms de fichier."},
		{"SERVICE_WIZ_QUEM_PARAMETERS", "&Indiquez les paramètres à utiliser pour ce service :"},
	

		{"SERVICE_WIZ_WIZT_ACCOUNT", "Sélectionner un compte"},
		{"SERVICE_WIZ_WIZD_ACCOUNT", "Sous quel compte voulez-vous exécuter ce service ?"},
		{"SERVICE_WIZ_SENT_ACCOUNT", "Vous pouvez exécuter ce service sous le compte système local spécial ou tout autre compte utilisateur."},
		{"SERVICE_WIZ_RADB_LOCAL", "Compte système &local"},
		{"SERVICE_WIZ_CHKB_ALLOW_TO_INTERACT", "Autoriser le service à &interagir avec le bureau"},
		{"SERVICE_WIZ_RADC_OTHER", "Autre c&ompte :"},
		{"SERVICE_WIZ_LBCM_PWD", "Mot de &passe :"},
		{"SERVICE_WIZ_LBCM_CONFIRM_PWD", "C&onfirmation :"},
	

		{"SERVICE_WIZ_WIZT_STARTUP_TYPE", "Sélectionner un type de démarrage"},
		{"SERVICE_WIZ_WIZD_STARTUP_TYPE", "Sélectionnez l'une des trois options de démarrage du service."},
		{"SERVICE_WIZ_QUES_STARTUP_TYPE", "Indiquez le type de démarrage de ce service :"},
		{"SERVICE_WIZ_RADB_AUTOMATIC", "&Automatique"},
		{"SERVICE_WIZ_SENT_AUTOMATIC", "Le service démarre automatiquement lors du démarrage du système."},
		{"SERVICE_WIZ_RADB_MANUAL", "&Manuel"},
		{"SERVICE_WIZ_SENT_MANUAL", "Le service ne démarre que lorsqu'un utilisateur le demande ou lors du démarrage d'un service dépendant."},
		{"SERVICE_WIZ_RADB_DISABLED", "&Désactivé"},
		{"SERVICE_WIZ_SENT_DISABLED", "Empêche le démarrage du service par le système, un utilisateur ou un service dépendant."},
	

		{"SERVICE_WIZ_WIZT_START_NOW", "Démarrer le service"},
		{"SERVICE_WIZ_WIZD_START_NOW", "Souhaitez-vous démarrer le service maintenant ?"},
		{"SERVICE_WIZ_SENT_START_NOW", "Vous pouvez choisir de démarrer le service dès la fermeture de cet assistant."},
		{"SERVICE_WIZ_CHKB_START_NOW", "&Démarrer le service maintenant"},
	

		{"SERVICE_WIZ_SENT_FINISH", "Cliquez sur Terminer pour créer le service."},
	

	// Create LDAP server wizard
		{"LDAPSERVER_WIZ_WINT", "Assistant de création de serveur LDAP"},
		{"LDAPSERVER_WIZ_WIZT_NAME", "Bienvenue"},
		{"LDAPSERVER_WIZ_QUEM_NAME", "Indiquez le &nom du nouveau serveur LDAP :"},
	

		{"LDAPSERVER_WIZ_WIZT_AUTHENTICATION_URL", "Spécifier l'URL d'authentification"},
		{"LDAPSERVER_WIZ_WIZD_AUTHENTICATION_URL", "L'URL d'authentification identifie l'hôte (par son nom ou son adresse IP) et le numéro de port du serveur LDAP. Elle permet d'authentifier l'utilisateur. La connexion s'effectue en utilisant le nom distinctif de l'utilisateur issu d'une précédente recherche de nom distinctif et le mot de passe qui lui est associé."},
		{"LDAPSERVER_WIZ_SENT_AUTHENTICATION_URL", "Vous pouvez spécifier directement l'URL d'authentification ou bien le type de cryptage, le nom d'hôte et le numéro de port du serveur LDAP et laisser Sybase Central construire l'URL à votre place."},
		{"LDAPSERVER_WIZ_QUES_ENCRYPTION_TYPE", "Indiquez le type de cryptage de réseau à utiliser lors des communications avec le serveur LDAP :"},
		{"LDAPSERVER_WIZ_RADB_NO_ENCRYPTION", "&Aucun (ldap:)"},
		{"LDAPSERVER_WIZ_RADB_LDAP_WITH_TLS", "&TLS (ldap: avec TLS)"},
		{"LDAPSERVER_WIZ_RADB_SECURE_LDAP", "LDAP &sécurisé (ldaps:)"},
		{"LDAPSERVER_WIZ_QUES_HOST_AND_PORT", "Indiquez le nom d'hôte et le numéro de port du serveur LDAP :"},
		{"LDAPSERVER_WIZ_LBCM_HOST", "&Hôte :"},
		{"LDAPSERVER_WIZ_LBCM_PORT", "&Port :"},
		{"LDAPSERVER_WIZ_LBCM_AUTHENTICATION_URL", "&URL d'authentification :"},
		{"LDAPSERVER_WIZ_TPNL_TRUSTED_CERTIFICATES_FILE", "Fichier de certificat sécurisé"},
		{"LDAPSERVER_WIZ_LBCM_TRUSTED_CERTIFICATES_FILE", "Fichier de &certificat sécurisé :"},
		{"LDAPSERVER_WIZ_BTTE_BROWSE", "Pa&rcourir..."},
	

		{"LDAPSERVER_WIZ_WIZT_SEARCH_URL", "Spécifier l'URL de recherche"},
		{"LDAPSERVER_WIZ_WIZD_SEARCH_URL", "L'URL de recherche identifie l'hôte et le port du serveur LDAP, ainsi que la recherche à effectuer pour trouver un ID utilisateur de base de données spécifique dans le nom distinctif."},
		{"LDAPSERVER_WIZ_SENC_SEARCH_URL", "Vous pouvez soit spécifier directement l'URL de recherche, soit en spécifier les composants et laisser Sybase Central la construire à votre place. Une URL de recherche est constituée d'un préfixe d'URL (généralement identique à l'URL d'authentification) et des quatre composants suivants :"},
		{"LDAPSERVER_WIZ_LBCM_NODE", "&1. Noeud :"},
		{"LDAPSERVER_WIZ_LBCM_ATTRIBUTES", "&2. Attributs :"},
		{"LDAPSERVER_WIZ_LABC_SCOPE", "3. Portée :"},
		{"LDAPSERVER_WIZ_RADB_BASE", "B&ase"},
		{"LDAPSERVER_WIZ_RADB_ONE", "&One"},
		{"LDAPSERVER_WIZ_RADB_SUB", "S&ub"},
		{"LDAPSERVER_WIZ_LBCM_FILTER", "&4. Filtre :"},
		{"LDAPSERVER_WIZ_LBCM_SEARCH_URL", "UR&L de recherche :"},
	

		{"LDAPSERVER_WIZ_SENT_ACCESS_DN_AND_PWD", "Spécifiez le nom distinctif et le mot de passe (facultatif) de l'utilisateur dont se servira la base de données pour effectuer des recherches sur le serveur LDAP. Il ne s'agit pas d'un utilisateur de base de données, mais d'un utilisateur défini par le serveur LDAP. Celui-ci doit disposer d'autorisations sur le serveur LDAP pour rechercher des noms distinctifs en fonction d'ID utilisateur, aux emplacements spécifiés par l'URL de recherche."},
		{"LDAPSERVER_WIZ_LBCM_ACCESS_DN", "Nom &distinctif :"},
		{"LDAPSERVER_WIZ_CHKC_ACCESS_PWD", "Mot de &passe :"},
	

		{"LDAPSERVER_WIZ_WIZT_TIMEOUT", "Indiquer le délai de connexion et le nombre de tentatives"},
		{"LDAPSERVER_WIZ_WIZD_TIMEOUT", "Ces valeurs s'appliquent aux connexions internes du serveur de base de données vers le serveur LDAP et non aux connexions clientes au serveur de base de données. Les valeurs par défaut sont présélectionnées ci-dessous."},
		{"LDAPSERVER_WIZ_SENT_CONNECTION_TIMEOUT", "Le délai de connexion indique la durée d'attente d'une réponse lors de l'établissement d'une connexion avec le serveur LDAP."},
		{"LDAPSERVER_WIZ_QUEM_CONNECTION_TIMEOUT", "&Indiquez la durée d'attente maximale du serveur de base de données :"},
		{"LDAPSERVER_WIZ_TIMEOUT_UNITS_MILLISECONDS", "millisecondes"},
		{"LDAPSERVER_WIZ_TIMEOUT_UNITS_SECONDS", "secondes"},
		{"LDAPSERVER_WIZ_SENT_CONNECTION_RETRIES", "Le nombre de tentatives de connexion détermine le nombre de fois que le serveur de base de données tente d'établir une connexion au serveur LDAP avant de renoncer."},
		{"LDAPSERVER_WIZ_QUEM_CONNECTION_RETRIES", "I&ndiquez le nombre maximal de tentatives de connexion par le serveur de base de données :"},
	

	// Property sheets
		{"SERVICE_PROP_WINT", "Propriétés du service {0}"},
	

		{"SERVICE_PROP_RADB_AUTOMATIC", "&Automatique"},
		{"SERVICE_PROP_RADB_MANUAL", "&Manuel"},
		{"SERVICE_PROP_RADB_DISABLED", "&Désactivé"},
	

		{"SERVICE_PROP_SENC_EXECUTABLE", "Ce service exécutera l'exécutable suivant :"},
		{"SERVICE_PROP_LBCM_FILE_NAME", "Nom de &fichier :"},
		{"SERVICE_PROP_BTTE_BROWSE", "Pa&rcourir..."},
		{"SERVICE_PROP_LBCM_PARAMETERS", "Para&mètres :"},
	

		{"SERVICE_PROP_SENC_ACCOUNT", "Le service sera exécuté sous le compte suivant :"},
		{"SERVICE_PROP_RADB_LOCAL", "Compte système &local"},
		{"SERVICE_PROP_CHKB_ALLOW_TO_INTERACT", "Autoriser le service à &interagir avec le bureau"},
		{"SERVICE_PROP_RADC_OTHER", "Autre c&ompte :"},
		{"SERVICE_PROP_LBCM_PWD", "Mot de &passe :"},
		{"SERVICE_PROP_LBCM_CONFIRM_PWD", "C&onfirmation :"},
		{"SERVICE_PROP_QUES_GRANT_PRIVILEGE", "Le compte sélectionné ne possède pas le privilège avancé \"Ouvrir une session en tant que service\", indispensable pour l'installation du service. Voulez-vous que ce privilège soit octroyé une fois le service installé ?"},
	

		{"SERVICE_PROP_TPNL_SERVICE_GROUP", "Groupe de services"},
		{"SERVICE_PROP_SENT_SERVICE_GROUP", "Vous pouvez désigner ce service comme membre d'un groupe de services pour vous assurer que Windows démarre vos services dans l'ordre approprié."},
		{"SERVICE_PROP_CHKB_ENABLE_SERVICE_GROUP", "Ce service fai&t partie d'un groupe de services"},
		{"SERVICE_PROP_BTTE_CHANGE", "&Modifier..."},
	

		{"SERVICE_PROP_SENT_DEPENDENCIES", "Windows s'assurera que tous les services suivants et au moins un membre de chacun des groupes de services suivants seront démarrés avant ce service."},
		{"SERVICE_PROP_BTTE_ADD_SERVICES", "&Ajouter des services..."},
		{"SERVICE_PROP_BTTE_ADD_SERVICE_GROUPS", "Ajouter des &groupes de services..."},
		{"SERVICE_PROP_BTTN_REMOVE", "&Supprimer"},
	

		{"SERVICE_PROP_SENT_POLLING", "Le dossier Services peut interroger le système pour déterminer l'état courant de chaque service."},
		{"SERVICE_PROP_CHKB_ENABLE_POLLING", "Activ&er l'interrogation"},
		{"SERVICE_PROP_LBLM_POLL_EVERY", "&Interroger toutes les"},
		{"SERVICE_PROP_LABL_SECONDS", "secondes"},
		{"SERVICE_PROP_NOTE_POLLING_VALUE_GLOBAL", "Remarque : l'intervalle d'interrogation s'applique à tous les services. S'il est trop court, il peut nuire aux performances de l'application."},
	

	// Set group dialog box
		{"SERVICE_SET_GROUP_DLG_WINT", "Définir un groupe de services"},
		{"SERVICE_SET_GROUP_DLG_SENC_GROUPS", "Désignez un nouveau groupe de services ou choisissez un groupe existant dans la liste :"},
		{"SERVICE_SET_GROUP_DLG_RADB_NEW", "&Nouveau groupe de services"},
		{"SERVICE_SET_GROUP_DLG_LBCM_SERVICE_GROUP_NAME", "Nom du groupe de &services :"},
		{"SERVICE_SET_GROUP_DLG_RADC_EXISTING", "Groupe de services &existant :"},
	

	// Service and service group dependency add dialog box
		{"SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICES", "Ajouter des dépendances de services"},
		{"SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICE_GROUPS", "Ajouter des dépendances de groupes de services"},
		{"SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICES", "&Choisissez un ou plusieurs services dans la liste :"},
		{"SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICE_GROUPS", "&Choisissez un ou plusieurs groupes de services dans la liste :"},
	

	// Sub-task messages
		{"SUBT_PERCENTAGE", "{0} %"},
	

	// Task dialog box messages
		{"TASKDIALOG_SENE_WORKING", "En cours. . ."},
		{"TASKDIALOG_SENT_COMPLETED", "Terminé."},
		{"TASKDIALOG_SENT_FAILED", "Echec."},
	

	// Task dialog box messages page
		{"TASKDIALOG_MESSAGES_CHKB_CLOSE_WHEN_COMPLETED", "&Fermer cette fenêtre une fois l'opération terminée"},
		{"TASKDIALOG_MESSAGES_DLG_LBCM_MESSAGES", "&Messages :"}
	};

    /**
     * Called by ListResourceBundle, not by application code, the first time a key or the key set
     * is requested. The superclass then answers every later getString or getObject call from the
     * map it built, so the table is in effect read once per bundle instance.
     */
    @Override
    public Object[][] getContents() {
	// Returns the class-wide array itself, so every instance and every load sees the same pairs in
	// declaration order. For example, a lookup of "BTTN_CANCEL" on this bundle yields "Annuler". A
	// key such as "SERVICE_ERRM_SERVICE_EXISTS" yields text with a "{0}" slot that the caller
	// replaces with the service name before showing it.
	return contents;
    }
}
