package com.sybase.dbdiagram;

/**
 * Database Diagram titles, error messages, tooltips etc (French).
 */
public class DBDiagramResources_fr extends DBDiagramResourcesBase {

    /**
     * Each row pairs a lookup key with its French text, so keys must stay exactly as spelled for
     * lookups by key to find them. The shared key set presumably lives in the other language
     * variants, so add, rename or remove a key in all of them together.
     */
    static final Object[][] _contents = {

        // ---------------------------------------------------------------------
        // Database node properties

        { "FILE_SIZE_BYTES", "%d octet(s)" }, //$NON-NLS-1$
        { "FILE_SIZE_KILOBYTES", "%.0f Ko" }, //$NON-NLS-1$
        { "FILE_SIZE_MEGABYTES", "%.2f Mo" }, //$NON-NLS-1$
        { "FILE_SIZE_GIGABYTES", "%.2f Go" }, //$NON-NLS-1$
        { "FILE_SIZE_TERABYTES", "%.2f To" }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // Dialog titles, buttons, errors etc

        { "ERROR_DIALOG_TITLE", "Erreur" }, //$NON-NLS-1$

        { "SQL_EXCEPTION_DURING_AUTO_REFRESH",
            "Une erreur s'est produite lors de l'actualisation des données :\n{0}\n\nL'actualisation a été arrêtée et le mode d'actualisation désactivé." }, //$NON-NLS-1$

        { "SQL_EXCEPTION_DURING_MANUAL_REFRESH",
            "Une erreur s'est produite lors de l'actualisation des données :\n{0}\n\nL'actualisation est arrêtée." }, //$NON-NLS-1$

        { "SQLCODE_AND_ODBC_3_STATE", "SQLCODE={0}, Etat ODBC 3=\"{1}\"" }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // Object properties

        { "ALTERNATE_NAME", "Nom de remplacement :" }, //$NON-NLS-1$
        { "PAGE_SIZE", "Taille de page :" }, //$NON-NLS-1$
        { "VERSION", "Version :" }, //$NON-NLS-1$
        { "PLATFORM", "Plate-forme :" }, //$NON-NLS-1$
        { "HOST_NAME", "Nom d'hôte :" }, //$NON-NLS-1$
        { "PORT_NUMBER", "Port :" }, //$NON-NLS-1$
        { "WEB_PORT_NUMBER", "Port du serveur Web :" }, //$NON-NLS-1$
        { "NO_TCPIP_PORTS", "None" }, //$NON-NLS-1$
        { "CHECK_FOR_UPDATES", "&Mises à jour disponibles" }, //$NON-NLS-1$
        { "NOT_WEB_SERVER", "(pas un serveur Web)" }, //$NON-NLS-1$
        { "IN_MEMORY_CHECKPOINTS", "Serveur exécuté en mémoire en mode avec points de reprise." }, //$NON-NLS-1$
        { "IN_MEMORY_NEVER_WRITE", "Serveur exécuté en mémoire en mode sans aucune écriture." }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // Strings used in node names in the Statistics and Features view

        { "FEATURES", "Fonctionnalités" }, //$NON-NLS-1$
        // Arbiter statistics
        { "ARBITER_NODE", "Arbitre" }, //$NON-NLS-1$
        // Mirror database statistics
        { "MIRROR_NODE", "Miroir" }, //$NON-NLS-1$
        // MobiLink server statistics
        { "MOBILINK_NODE_ONE", "MobiLink" }, //$NON-NLS-1$
        { "MOBILINK_NODE_TWO", "" }, //$NON-NLS-1$
        // Remote servers
        { "REMOTE_SERVERS_NODE_ONE", "Serveurs" }, //$NON-NLS-1$
        { "REMOTE_SERVERS_NODE_TWO", "distants" }, //$NON-NLS-1$
        // QAnywhere server statistics
        { "QANYWHERE_NODE_ONE", "QAnywhere" }, //$NON-NLS-1$
        { "QANYWHERE_NODE_TWO", "" }, //$NON-NLS-1$
        // SQL Remote users
        { "SQL_REMOTE_NODE_ONE", "Utilisateurs" }, //$NON-NLS-1$
        { "SQL_REMOTE_NODE_TWO", "SQL Remote" }, //$NON-NLS-1$
        // Tooltip for statistics tree nodes which have not yet been used
        { "QUES_NODE_HELP_TIP1", "La fonctionnalité '{0}' n'est pas utilisée dans la base de données." }, //$NON-NLS-1$
        { "QUES_NODE_HELP_TIP2", "Cliquez sur cet élément pour en savoir plus." }, //$NON-NLS-1$

        // Feature names
        { "DB_MIRRORING_FEATURE", "Mise en miroir de la base de données" }, //$NON-NLS-1$
        { "SQL_REMOTE_FEATURE", "SQL Remote" }, //$NON-NLS-1$
        { "REMOTE_SERVERS_FEATURE", "Serveurs distants" }, //$NON-NLS-1$
        { "QANYWHERE_FEATURE", "QAnywhere" }, //$NON-NLS-1$
        { "MOBILINK_FEATURE", "MobiLink" }, //$NON-NLS-1$

        // Statistics and Features root node
        { "HEALTH_AND_STATISTICS", "Etat et statistiques" }, //$NON-NLS-1$
        { "REFRESH_IN_PROGRESS", "Actualisation en cours - veuillez patienter..." }, //$NON-NLS-1$
        { "LAST_UPDATED", "Dernière mise à jour : {0}" }, //$NON-NLS-1$

        // Group of statistics and features nodes
        { "STATISTICS_TITLE", "Statistiques" }, //$NON-NLS-1$
        // Dbspaces node and children
        { "DBSPACES_TITLE", "Dbspaces" }, //$NON-NLS-1$
        // Transaction log node
        { "TRANSACTION_LOGS_TITLE", "Journaux de transactions" }, //$NON-NLS-1$
        // Connected users node
        { "CONNECTED_USERS_TITLE", "Utilisateurs connectés" }, //$NON-NLS-1$
        // Database mirroring node
        { "DATABASE_MIRROR_TITLE", "Mise en miroir et scale-out de la base de données" }, //$NON-NLS-1$
        // Remote servers node
        { "REMOTE_SERVERS_TITLE", "Serveurs distants" }, //$NON-NLS-1$
        // MobiLink, QAnywhere and notifiers node
        { "ML_SERVER_TITLE", "MobiLink, QAnywhere et routines de notification" }, //$NON-NLS-1$
        // MobiLink and notifiers node (version 16 and later)
        { "ML_SERVER_TITLE_V16_AND_LATER", "MobiLink et routines de notification" }, //$NON-NLS-1$
        // SQL Remote users node
        { "SQL_REMOTE_TITLE", "Utilisateurs SQL Remote" }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // Warning / error messages

        { "PLUS_MORE_WARNINGS", "{0} avertissements supplémentaires" }, //$NON-NLS-1$

        { "UNKNOWN_VALUE", "Inconnu" }, //$NON-NLS-1$
        { "ERROR_GETTING_VALUE", "Inconnu" }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // General statistics

        { "DISK_READS", "Nombre de pages de base de données lues à partir du disque :" }, //$NON-NLS-1$
        { "DISK_WRITES", "Nombre de pages de base de données écrites sur le disque :" }, //$NON-NLS-1$
        { "CURRENT_IO", "Nombre courant d'E/S fichier incomplètes émises par le serveur :" }, //$NON-NLS-1$
        { "UNSCHEDULED_REQUESTS", "Nombre de demandes en attente d'exécution :" }, //$NON-NLS-1$

        { "UNSCHEDULED_REQUESTS_WARNING", "{0} demande(s) en attente d'exécution" }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // Dbspaces table

        { "NAME_COLUMN", "Nom" }, //$NON-NLS-1$

        { "FILE_COLUMN", "Fichier" }, //$NON-NLS-1$

        { "SPACE_COLUMN", "Espace disponible sur le device" }, //$NON-NLS-1$

        { "LOW_DBSPACE_SPACE_WARNING", "Le dbspace '{0}' commence à manquer d'espace disque" }, //$NON-NLS-1$

        { "FILE_NOT_FOUND", "Le fichier n'existe pas" }, //$NON-NLS-1$

        { "FILE_NOT_FOUND_WARNING", "Le fichier dbspace de '{0}' n'existe pas" }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // Transaction log info

        { "TRANSACTION_LOG", "Journal de transactions :" }, //$NON-NLS-1$
        { "MIRROR_LOG", "Journal en miroir :" }, //$NON-NLS-1$

        { "FILE_NAME", "Nom de fichier :" }, //$NON-NLS-1$

        { "FREE_SPACE", "Espace disponible sur le device :" }, //$NON-NLS-1$

        { "NO_MIRROR_LOG", "Il n'existe aucun journal de transactions en miroir pour cette base de données." }, //$NON-NLS-1$

        { "LOW_LOG_SPACE_WARNING", "Le journal de transactions commence à manquer d'espace disque" }, //$NON-NLS-1$

        { "LOW_MIRROR_LOG_SPACE_WARNING", "Le journal en miroir commence à manquer d'espace disque" }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // Connected users table

        { "USER_COUNT", "Utilisateurs connectés :" }, //$NON-NLS-1$
        { "MAX_CONNECTIONS", "Nombre max. de connexions :" }, //$NON-NLS-1$

        { "TRANSACTION_TIMES", "{0} plus longues durées de transaction :" }, //$NON-NLS-1$

        { "NO_TRANSACTION_TIMES", "Aucune transaction n'est actuellement en cours d'exécution." }, //$NON-NLS-1$

        { "UNKNOWN_TRANSACTION_TIMES", "Le nombre de transactions en cours d'exécution est inconnu." }, //$NON-NLS-1$

        { "BLOCKED_CONN_COUNT", "Connexions bloquées :" }, //$NON-NLS-1$

        { "USER_ID_COLUMN", "ID utilisateur" }, //$NON-NLS-1$
        { "CONN_ID_COLUMN", "ID de connexion" }, //$NON-NLS-1$
        { "AVG_TRANS_TIME_COLUMN", "Durée de la trans. (secondes)" }, //$NON-NLS-1$
        { "BLOCKED_ON_COLUMN", "Bloquée sur l'ID utilisateur" }, //$NON-NLS-1$
        { "BLOCKED_ON_APP_INFO", "Bloquée sur les informations de l'application" }, //$NON-NLS-1$

        { "BLOCKED_CONNS_WARNING", "{0} connexion(s) bloquée(s)" }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // Mirroring details

        { "MIRRORING_INTRO", "Mise en miroir de la base de données '{0}' par '{1}'." }, //$NON-NLS-1$

        { "MIRRORING_SYSTEM", "Système en miroir :" }, //$NON-NLS-1$
        { "STATE", "Etat :" }, //$NON-NLS-1$
        { "MODE", "Mode :" }, //$NON-NLS-1$
        { "SEQUENCE", "Séquence :" }, //$NON-NLS-1$

        { "STATE_FILE_IO_EXCEPTION", "(impossible de lire le fichier d'état du serveur primaire)" }, //$NON-NLS-1$

        { "PRIMARY_SERVER", "Serveur primaire :" }, //$NON-NLS-1$
        { "ARBITER_SERVER", "Serveur arbitre :" }, //$NON-NLS-1$
        { "MIRROR_SERVER", "Serveur miroir :" }, //$NON-NLS-1$

        { "NAME", "Nom :" }, //$NON-NLS-1$

        { "STATE_FILE", "Fichier d'état :" }, //$NON-NLS-1$

        { "STATUS", "Etat :" }, //$NON-NLS-1$
        { "ARBITER_STATUS_GOOD", "L'arbitre fonctionne correctement" }, //$NON-NLS-1$
        { "ARBITER_STATUS_BAD", "L'arbitre est déconnecté" }, //$NON-NLS-1$
        { "MIRROR_STATUS_GOOD", "Le serveur miroir fonctionne correctement" }, //$NON-NLS-1$
        { "MIRROR_STATUS_BAD", "Le serveur miroir est déconnecté" }, //$NON-NLS-1$

        { "ARBITER_DISCONNECTED_WARNING", "L'arbitre est déconnecté" }, //$NON-NLS-1$
        { "MIRROR_DISCONNECTED_WARNING", "Le serveur miroir est déconnecté" }, //$NON-NLS-1$

        { "MIRROR_READ_ONLY_NOTICE", "Vous devez vous connecter au serveur primaire pour afficher les détails de la mise en miroir de la base de données." }, //$NON-NLS-1$

        { "MIRROR_COPY_SERVERS", "Serveur(s) de copie :" }, //$NON-NLS-1$

        // Remote servers details
        { "SERVER_NAME_COLUMN", "Nom du serveur" }, //$NON-NLS-1$

        { "STATE_COLUMN", "Etat" }, //$NON-NLS-1$

        { "NUM_CONNS_COLUMN", "Nbre de connexions" }, //$NON-NLS-1$

        { "INFO_COLUMN", "Infos de connexion" }, //$NON-NLS-1$

        // server status values in remote servers details
        { "STATUS_COLUMN", "Etat" }, //$NON-NLS-1$
        { "GOOD_STATUS", "OK" }, //$NON-NLS-1$
        { "CONNECTION_CLOSED", "connexion fermée" }, //$NON-NLS-1$
        { "CANNOT_CONNECT", "connexion impossible" }, //$NON-NLS-1$

        { "CONNECTION_CLOSED_WARNING", "La connexion à '{0}' a été fermée." }, //$NON-NLS-1$
        { "CANNOT_CONNECT_WARNING", "Impossible de se connecter à '{0}'" }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // MobiLink and notifier statistics

        { "MOBILINK", "MobiLink :" }, //$NON-NLS-1$

        { "NO_MOBILINK", "MobiLink n'est pas en cours d'utilisation." }, //$NON-NLS-1$

        { "UNKNOWN_MOBILINK", "L'état de MobiLink est inconnu." }, //$NON-NLS-1$

        { "TABLE_OWNER_COLUMN", "Propriétaire de la table" }, //$NON-NLS-1$

        { "LAST_UPLOAD_COLUMN", "Dernier téléchargement" }, //$NON-NLS-1$

        { "LAST_DOWNLOAD_COLUMN", "Dernier transfert" }, //$NON-NLS-1$

        { "LAST_UPLOAD", "Dernier téléchargement :" }, //$NON-NLS-1$

        { "LAST_DOWNLOAD", "Dernier transfert :" }, //$NON-NLS-1$

        { "QANYWHERE", "QAnywhere :" }, //$NON-NLS-1$

        { "NO_QANYWHERE", "QAnywhere n'est pas en cours d'utilisation." }, //$NON-NLS-1$

        { "UNKNOWN_QANYWHERE", "L'état de QAnywhere est inconnu." }, //$NON-NLS-1$

        { "LAST_ACTIVITY_COLUMN", "Dernière activité" }, //$NON-NLS-1$

        { "LAST_ACTIVITY", "Dernière activité :" }, //$NON-NLS-1$

        { "NEVER", "Aucun(e)" }, //$NON-NLS-1$

        { "NOTIFIERS", "Routines de notification :" }, //$NON-NLS-1$

        { "NUMBER_OF_NOTIFIERS_COLUMN", "Nombre de routines de notification" }, //$NON-NLS-1$

        { "NUMBER_OF_NOTIFIERS", "Nombre de'routines de notification :" }, //$NON-NLS-1$

        { "REFRESH_ML_SERVER_BUTTON", "&Actualiser" }, //$NON-NLS-1$
        { "REFRESH_ML_SERVER_NOTE",
            "Attention : l'actualisation des statistiques de MobiLink, de QAnywhere et des routines de notification peut considérablement réduire les performances de la base de données. Il est donc préférable d'actualiser ces statistiques manuellement." }, //$NON-NLS-1$

        // Refresh note for the MobiLink and notifiers node (version 16 and later)
        { "REFRESH_ML_SERVER_NOTE_V16_AND_LATER",
            "Attention : l'actualisation des statistiques de MobiLink et des routines de notification peut réduire considérablement les performances de la base de données. Il faut donc actualiser ces statistiques manuellement." }, //$NON-NLS-1$

        { "TIME_SENT_COLUMN", "Dernier envoi" }, //$NON-NLS-1$

        { "TIME_RECEIVED_COLUMN", "Dernière réception" }, //$NON-NLS-1$

        // ---------------------------------------------------------------------
        // Dialogs for referring user to tree nodes when there are errors

        { "LOW_DBSPACE_SPACE_DIALOG", "Le device contenant le dbspace '{0}' commence à manquer d'espace disque. " }, //$NON-NLS-1$

        { "LOW_LOG_SPACE_DIALOG", "Le device contenant le journal de transactions commence à manquer d'espace disque. " }, //$NON-NLS-1$

        { "LOW_MIRROR_SPACE_DIALOG", "Le device contenant le journal en miroir commence à manquer d'espace disque. " }, //$NON-NLS-1$

        { "LOW_SPACE_DIALOG_ONE", "{0} sur {1} disponible(s) " }, //$NON-NLS-1$

        { "LOW_SPACE_DIALOG_TWO",
            "({0}). Vous pouvez libérer de l'espace sur ce device en supprimant les fichiers inutiles ou anciens." }, //$NON-NLS-1$

        { "DBSPACE_NOT_FOUND_DIALOG",
            "Le dbspace '{0}' n'existe plus. Actualisez (F5) le dossier pour mettre à jour la table des dbspaces." }, //$NON-NLS-1$

        { "ARBITER_DISCONNECTED_DIALOG",
            "Le serveur arbitre est déconnecté. Essayez de le redémarrer." }, //$NON-NLS-1$

        { "MIRROR_DISCONNECTED_DIALOG",
            "Le serveur miroir est déconnecté. Essayez de le redémarrer." }, //$NON-NLS-1$

        { "REMOTE_SERVER_NOT_FOUND_DIALOG",
            "Le serveur distant '{0}' n'existe plus. Actualisez (F5) le dossier pour mettre à jour la table des serveurs distants." }, //$NON-NLS-1$
    };

    /**
     * Supplies the key/value table for this locale in the Object[][] shape used by list-style
     * resource bundles. Each inner array is a two-element {key, value} pair.
     */
    @Override
    public Object[][] getContents() {
        // The same static array is returned on every call, not a copy, so anything that writes
        // into it changes the texts for all later lookups.
        return _contents;
    }
}
