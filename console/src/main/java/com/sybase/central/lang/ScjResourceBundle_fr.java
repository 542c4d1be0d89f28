/*
 * Supplies the French-language text for the console's menus, toolbars, dialogs, wizards, tips,
 * error messages and log viewer as a table of key/value pairs. Each row of the static contents
 * array pairs a string key with its translated text, and getContents hands that array to the
 * ListResourceBundle machinery. ResourceBundle.getBundle picks this class for a French locale by
 * its _fr name suffix. A key not found here is looked up in the parent bundle for the same base
 * name. Nothing else holds state, so adding or changing a translation only means editing a row of
 * the array.
 */
package com.sybase.central.lang;

import java.util.ListResourceBundle;

//#############################################################################
//#############################################################################
//##
//##  Table des matières
//##     Menus
//##     Boutons
//##     Dossiers
//##     Barre d'outils Console
//##     Dialogues Page de propriétés et Assistant
//##     Ecran d'accueil
//##     Panneau Astuce du jour
//##     Fenêtre Bienvenue dans Sybase Central
//##     Fenêtre À propos
//##     Dialogue Profils de connexion
//##     Dialogue Modules de connexion de Sybase Central
//##     Dialogue Options
//##     Dialogue Déconnecter
//##     Dialogue Modifier la description du profil de connexion
//##     Dialogue Importer un fichier de profil de connexion
//##     Dialogue Nouveau plug-in/de création de profil
//##     Assistant Enregistrer un module de connexion
//##     Dialogue Choisir les colonnes
//##     Erreurs et messages
//##     Visionneuse de journal
//##
//#############################################################################
//#############################################################################

public class ScjResourceBundle_fr extends ListResourceBundle 
    implements ScjResourceConstants {

    /**
     * Each row is a two-element array: a String key first, then its value, which is a String in
     * every row here. ListResourceBundle reads the rows into a hash-based lookup table, so keys
     * must match the caller's key exactly, including case, and a null key or null value makes that
     * load fail with a NullPointerException. Rows with the same key should not occur, because one
     * would silently replace the other in the table. The field is final, so the array reference
     * cannot change, but its rows can still be altered by code in this package.
     */
    static final Object[][] contents = {
        //#######################################################################
        //##  Chaînes du programme
        //#######################################################################

        { "STR_APP_NAME",                "Sybase Central" },
        { "STR_COPYRIGHT",               "Copyright \u00A9 2015 SAP SE ou société affiliée SAP. Tous droits réservés." },
        { "STR_HELP_ABOUT_COPYRIGHT",    "Copyright © 2015 SAP SE ou société affiliée SAP. Tous droits réservés. L'utilisation de ce logiciel est régie par le contrat de licence Sybase. Reportez-vous au site http://www.vendor.example/softwarelicenses" },

        { "STR_CONTEXT_COMBO", "Conte&xte :" },

        { "STR_STATUS_LABL_OBJ",     "{0} objet" },
        { "STR_STATUS_LABL_OBJ_SEL", "{0} objet sélectionné" },
        { "STR_STATUS_LABL_OBJS",     "{0} objets" },
        { "STR_STATUS_LABL_OBJS_SEL", "{0} objets sélectionnés" },

        //#######################################################################
        //##  Menus
        //#######################################################################

        //===  Menu Fichier  ====================================================

        { "STR_FILE_MENU",     "&Fichier" },

        { "STR_FILE_NEW_ITEM",  "&Nouveau" },
        { "STR_FILE_EXIT_ITEM", "&Quitter" },
        { "STR_FILE_EXIT_HINT", "Quitte Sybase Central." },

        { "STR_FILE_NONE_ITEM", "(Aucun)" },

        //===  Menu Modifier  ===================================================

        { "STR_EDIT_MENU",            "&Edition" },

        { "STR_EDIT_UNDO",            "A&nnuler" },
        { "STR_EDIT_REDO",            "&Rétablir" },
        { "STR_EDIT_CUT",             "Cou&per" },
        { "STR_EDIT_COPY",            "&Copier" },
        { "STR_EDIT_PASTE",           "C&oller" },
        { "STR_EDIT_DELETE",          "Suppr&imer" },
        
        { "STR_EDIT_SELECT_ALL",      "Sélec&tionner tout" },
        { "STR_EDIT_INVERT_SEL",      "In&verser la sélection" },

        { "STR_EDIT_UNDO_HINT",       "Annule la précédente modification." },
        { "STR_EDIT_REDO_HINT",       "Rétablit la modification précédemment annulée." },
        { "STR_EDIT_CUT_HINT",        "Supprime les éléments sélectionnés et les copie dans le Presse-papiers." },
        { "STR_EDIT_COPY_HINT",       "Copie la sélection courante dans le Presse-papiers." },
        { "STR_EDIT_PASTE_HINT",      "Insère les éléments coupés ou copiés à l'emplacement sélectionné." },
        { "STR_EDIT_DELETE_HINT",     "Supprime la sélection en cours." },

        { "STR_EDIT_SELECT_ALL_HINT", "Sélectionne tous les éléments." },
        { "STR_EDIT_INVERT_SEL_HINT", "Sélectionne les éléments non sélectionnés et inversement." },
    
        //===  Menu Afficher  ===================================================

        { "STR_VIEW_MENU",             "Afficha&ge" },

        { "STR_VIEW_REFRESH",          "&Actualiser le dossier" },
        { "STR_VIEW_REFRESH_ALL",      "Ac&tualiser tout" },
        { "STR_VIEW_CHOOSE_COLUMNS",   "&Choisir les colonnes..." },

        { "STR_VIEW_SORT_MENU",        "Trie&r" },
        { "STR_VIEW_GOTO_MENU",        "Attei&ndre" },
        { "STR_VIEW_SEARCH_PANE",      "&Volet de recherche" },
        { "STR_VIEW_TASK_PANE",        "Tâc&hes" },
        { "STR_VIEW_FOLDER_PANE",      "&Dossiers" },

        { "STR_VIEW_TOOLBARS_MENU",    "Barres d'&outils" },
        { "STR_VIEW_STANDARD_TOOLBARS",   "Barres d'outils &standard" },
        { "STR_VIEW_CONTEXT_COMBOBOX", "&Barre contextuelle" },
        { "STR_VIEW_CONTEXT_TITLE",    "&Titre contextuel" },
        
        { "STR_VIEW_STATUSBAR",        "&Barre d'état", },

        { "STR_VIEW_REFRESH_HINT",     "Actualise l'affichage du dossier en cours." },
        { "STR_VIEW_REFRESH_ALL_HINT", "Actualise l'affichage de tous les dossiers." },
        { "STR_VIEW_CHOOSE_COLUMNS_HINT", "Choisit les colonnes qui s'affichent dans la liste." },

        { "STR_VIEW_SEARCH_PANE_HINT", "Affiche ou masque le volet de recherche." },
        { "STR_VIEW_TASK_PANE_HINT",   "Affiche ou masque les tâches." },
        { "STR_VIEW_FOLDER_PANE_HINT", "Affiche ou masque les dossiers." },
        
        { "STR_VIEW_STANDARD_TOOLBARS_HINT",   "Affiche ou masque les barres d'outils standard." },
        { "STR_VIEW_CONTEXT_COMBOBOX_HINT", "Affiche ou masque la barre contextuelle." },
        { "STR_VIEW_CONTEXT_TITLE_HINT",    "Affiche ou masque le titre contextuel." },
        
        { "STR_VIEW_STATUSBAR_HINT",   "Affiche ou masque la barre d'état." },
        
        { "STR_VIEW_SORT_HINT",        "Trie les éléments de la liste par {0}." },

        { "STR_VIEW_GOTO_BACK",        "&Précédent" },
        { "STR_VIEW_GOTO_FORWARD",     "&Suivant" },
        { "STR_VIEW_GOTO_UP",          "Ni&veau supérieur" },

        { "STR_VIEW_GOTO_BACK_HINT",    "Revient à la sélection précédente dans l'arborescence." },
        { "STR_VIEW_GOTO_FORWARD_HINT", "Avance jusqu'à la sélection suivante dans l'arborescence." },
        { "STR_VIEW_GOTO_UP_HINT",      "Remonte d'un niveau dans l'arborescence." },

        //===  Menu Outils  =====================================================

        { "STR_TOOLS_MENU",             "&Outils" },

        { "STR_TOOLS_DEBUG_OUTPUT",     "&Fenêtre d'affichage du journal" },
        { "STR_TOOLS_PLUGIN",           "Modules de conne&xion" },
        { "STR_TOOLS_OPTIONS",          "&Options..." },

        { "STR_TOOLS_DEBUG_OUTPUT_HINT","Affiche la fenêtre du journal." },
        { "STR_TOOLS_PLUGIN_HINT",      "Gère les modules de connexion pour Sybase Central." },
        { "STR_TOOLS_OPTIONS_HINT",     "Définit les options de Sybase Central." },

        //===  Menu Connexions  =================================================

        { "STR_CONNECTIONS_MENU",          "&Connexions" },

        { "STR_CONNECTIONS_CONNECT_TO",    "Se connecter avec {0}..." },
        { "STR_CONNECTIONS_CONNPROF",      "&Profils de connexion" },
        { "STR_CONNECTIONS_DISCONNECT",    "&Déconnecter" },
        { "STR_CONNECTIONS_DISCONNECT_MANY",    "&Déconnecter..." },

        { "STR_CONNECTIONS_CONNPROF_HINT", "Crée et modifie les profils de connexion." },
        { "STR_CONNECTIONS_DISCONNECT_HINT", "Se déconnecte de la base de données ou du serveur." },

        //===  Menu Aide  =======================================================

        { "STR_HELP_MENU",                    "&Aide" },
        { "STR_SCJ_HELP_ITEM",                "Sybase &Central" },
        
        { "STR_SCJ_HELP_TIP_OF_THE_DAY_ITEM", "&Astuce du jour" },
        { "STR_SCJ_HELP_ABOUT_ITEM",          "A &propos de Sybase Central" },

        { "STR_SCJ_HELP_HINT",                "Ouvre l'aide" },
        { "STR_SCJ_HELP_TIP_OF_THE_DAY_HINT", "Ouvre la fenêtre Astuce du jour." },
        { "STR_SCJ_HELP_ABOUT_HINT",          "Affiche les informations relatives au programme, numéro de version et copyright." },

        //=====  Menu local ====================================================
    
        { "STR_POPUP_NEW_ITEM", "Nouveau" },
        { "STR_POPUP_NEW_ITEM_MNEMONIC", "N" },

        //#######################################################################
        //##  Dossiers
        //#######################################################################

        { "STR_SEARCH_HEADER",     "Rechercher" },
        { "STR_TASKS_HEADER",      "Tâches" },
        { "STR_FOLDERS_HEADER",    "Dossiers" },

        { "STR_SEARCH_LABEL",    "Rec&hercher :" },
        { "STR_SEARCH_CTR_LABEL","Re&chercher dans :" },
        { "STR_CASE_CHECKBOX",   "Respecter la distinction m&aj./min." },
        { "STR_WORD_CHECKBOX",   "&Mots entiers uniquement" },
        { "STR_SEARCH_BUTTON",   "&Rechercher" },
        { "STR_STOP_BUTTON",     "Arrê&ter" },
        
        { "STR_RESULTS",         "Résultats" },
        { "STR_RESULTS_NAME",    "Nom" },
        { "STR_RESULTS_TYPE",    "Type" },
        { "STR_RESULTS_CONTEXT", "Contexte" },
        { "STR_RESULTS_FOUND",   "{0} objet(s) trouvés" },
        
        { "STR_RESULTS_TIP_NAME",    "Nom :" },
        { "STR_RESULTS_TIP_TYPE",    "Type :" },
        { "STR_RESULTS_TIP_CONTEXT", "Contexte :" },

        { "STR_NO_TASK_LABEL", "Il n'y a aucune tâche définie pour ce dossier." },
        
        //=====  Tableaux dans la fenêtre Actions des dossiers  ================
        
        { "STR_CLOSE_HINT",    "Fermer" },
        
        //=====  Tableaux dans le panneau de contenu  ==========================
        
        { "STR_NAME",          "Nom" },
        { "STR_NAME_MNEMONIC", "N" },
        { "STR_NAME_HINT",     "Trie les éléments en fonction de leur nom." },

        //=====  Tableaux dans le menu Trier  ==================================
        
        { "STR_MENU_NAME",     "Nom" },
    
        //#######################################################################
        //##  Boutons
        //#######################################################################

        { "STR_DLG_YES_BUTTON",       "Oui" },
        { "STR_DLG_NO_BUTTON",        "Non" },
        { "STR_DLG_OK_BUTTON",        "OK" },
        { "STR_DLG_CANCEL_BUTTON",    "Annuler" },
        { "STR_DLG_CLOSE_BUTTON",     "Fermer" },
        { "STR_DLG_HELP_BUTTON",      "Aide" },
        { "STR_PROP_APPLY_BUTTON",    "Appli&quer" },
        { "STR_WIZ_BACK_BUTTON",      "< &Précédent" },
        { "STR_WIZ_NEXT_BUTTON",      "&Suivant >" },
        { "STR_WIZ_FINISH_BUTTON",    "&Terminer" },

        //#######################################################################
        //###  Écran d'accueil
        //#######################################################################

        { "STR_SPLASH_INIT",         "Initialisation de Sybase Central..." },
        { "STR_SPLASH_PLUGIN",       "Chargement du module de connexion {0}..." },
        { "STR_SPLASH_CONN",         "Connexion du profil de connexion {0}..." },
        
        //##################################################################
        //###  Barre d'outils Console
        //##################################################################

        { "STR_BACK",             "Précédent" },
        { "STR_FORWARD",          "Suivant" },
        { "STR_UP",               "Vers le haut" },
        { "STR_SEARCH",           "Rechercher" },
        { "STR_TASKS",            "Tâches" },
        { "STR_FOLDERS_TIP",      "Dossiers" },
        { "STR_CONNECT",          "Connecter" },
        { "STR_DISCONNECT",       "Déconnecter" },
        { "STR_BTN_CONNPROF",     "Profils de connexion" },
        { "STR_BTN_REFRESH",      "Actualiser le dossier" },
        { "STR_CUT",              "Couper" },
        { "STR_COPY",             "Copier" },
        { "STR_PASTE",            "Coller" },
        { "STR_DELETE",           "Supprimer" },
        { "STR_UNDO",             "Annuler" },
        { "STR_REDO",             "Rétablir" },
        { "STR_PROPERTIES",       "Propriétés" },

        //#######################################################################
        //##  Fenêtre À propos
        //#######################################################################

        { "STR_ABOUT_TITLE", "A propos de Sybase Central" },

        //#######################################################################
        //##  Dialogue Profils de connexion
        //#######################################################################
        
        { "STR_CONNPROF_TITLE",             "Profils de connexion" },

        { "STR_CONNPROF_CONNPROF",          "Profil de connexion" },
        { "STR_CONNPROF_DESCRIPTION",       "Description" },
        { "STR_CONNPROF_STARTUP",           "Utiliser au démarrage" },
        { "STR_CONNPROF_PLUGIN",            "Module de connexion" },
        { "STR_CONNPROF_ACCESS",            "Accès" },
        { "STR_CONNPROF_DELETE_PROFILE",    "Etes-vous sûr de vouloir supprimer le(s) profil(s) de connexion ?" },

        { "STR_CONNPROF_LABEL",             "&Profils de connexion : " },

        { "STR_CONNPROF_CLOSE_BTN",         "Fermer" },
        { "STR_CONNPROF_CONNECT_BTN",       "C&onnecter" },
        { "STR_CONNPROF_NEW_BTN",           "&Nouveau..." },
        { "STR_CONNPROF_RENAME_BTN",        "&Renommer" },
        { "STR_CONNPROF_EDIT_BTN",          "&Modifier" },
        { "STR_CONNPROF_CHANGE_DESC_BTN",   "C&hanger la description" },
        { "STR_CONNPROF_DELETE_BTN",        "&Supprimer" },
        { "STR_CONNPROF_EXPORT_BTN",        "E&xporter..." },
        { "STR_CONNPROF_IMPORT_BTN",        "&Importer..." },
        { "STR_CONNPROF_STARTUP_BTN",       "Défini&r au démarrage" },
        { "STR_CONNPROF_THIS_USER",         "Cet utilisateur" },
        { "STR_CONNPROF_ALL_USERS",         "Tous les utilisateurs" },
        { "STR_CPR_FILTER",                 "Fichiers de profil de connexion" },
        { "STR_CONNPROF_NEW_NAME",          "Quel nom souhaitez-vous attribuer à ce profil de connexion ?" },
        { "STR_CONNPROF_NEW_NAME_TITLE",    "Renommer le profil de connexion" },

        //#######################################################################
        //##  Dialogue Modules de connexion de Sybase Central
        //#######################################################################
        
        { "STR_PLUGIN_TITLE",          "Modules de connexion pour Sybase Central" },

        { "STR_PLUGIN_NAME",           "Nom" },
        { "STR_PLUGIN_VERSION",        "Version" },
        { "STR_PLUGIN_STATUS",         "Etat" },
        { "STR_PLUGIN_STARTUP",        "Démarrage" },
        { "STR_PLUGIN_CLASSPATH",      "Chemin d'accès aux classes" },
        { "STR_PLUGIN_AUTOMATIC",      "Automatique" },
        { "STR_PLUGIN_MANUAL",         "Manuel" },
        { "STR_PLUGIN_CLASSLOADER",    "Utilisation d'un chargeur de classes" },
        { "STR_PLUGIN_LOADED",         "Chargé" },
        { "STR_PLUGIN_UNLOADED",       "Déchargé" },

        { "STR_PLUGIN_RELOAD",         "Cette modification prendra effet au prochain chargement du module de connexion." }, 
        { "STR_PLUGIN_UNREGISTER",     "Etes-vous sûr de vouloir annuler l'enregistrement du module de connexion ?" },

        { "STR_PLUGIN_LABEL",          "Les &modules de connexion suivants sont enregistrés avec Sybase Central :" },
        
        { "STR_PLUGIN_CLOSE_BTN",      "Fermer" },
        { "STR_PLUGIN_REG_BTN",        "&Enregistrer..." },
        { "STR_PLUGIN_UNREG_BTN",      "A&nnuler l'enregistrement" },
        { "STR_PLUGIN_LOAD_BTN",       "&Charger" },
        { "STR_PLUGIN_UNLOAD_BTN",     "&Décharger" },
        { "STR_PLUGIN_PROP_BTN",       "&Propriétés" },

        { "STR_PLUGIN_WARN_UNLOAD",    "Le déchargement de ce module de connexion entraînera le déchargement et le rechargement d'autres modules de connexion. Cela vous contient-il ?" },
        { "STR_PLUGIN_WARN_UNREG",     "L'annulation de l'enregistrement de ce module de connexion entraînera le déchargement et le rechargement d'autres modules de connexion. Cela vous contient-il ?" },
    
        //#######################################################################
        //##  Dialogue Options
        //#######################################################################

        { "STR_OPTIONS_TITLE",         "Options" },
        { "STR_OPTIONS_TITLE_MAC",     "Préférences" },
        { "STR_OPTIONS_RESET_BTN",     "Utiliser les &valeurs par défaut" },

        { "STR_OPTIONS_TOP",              "&Haut" },
        { "STR_OPTIONS_BOTTOM",           "&Bas" },
        { "STR_OPTIONS_LEFT",             "&Gauche" },
        { "STR_OPTIONS_RIGHT",            "&Droite" },

        { "STR_OPTIONS_TAB_PLACEMENT",             "Position des onglets" },
        { "STR_OPTIONS_FAST_LOADER",               "Utilitaire de chargement rapide" },
        { "STR_OPTIONS_FL_JCHECKB",                "Activer l'&utilitaire de chargement rapide" },
        { "STR_OPTIONS_CONFIG_JCB",                "&Configurer..." },
        { "STR_OPTIONS_TIPS_JCB",                  "&Afficher les conseils au démarrage" },
        { "STR_OPTIONS_WELCOME_JCB",               "A&fficher la fenêtre de bienvenue au démarrage" },
        
        //===  Utilitaire de chargement rapide  =================================
        
        { "FAST_LOADER_CONFIGURATION_TITLE",     "Configuration du chargement rapide de Sybase Central" },

        { "FAST_LOADER_PORT_NUMBER_TITLE",       "Numéro de port" },
        { "FAST_LOADER_ABOUT_PORT_NUMBER",       "L'utilitaire de chargement rapide pour Sybase Central utilise un port TCP/IP. Vous pouvez modifier le numéro de port s'il est en conflit avec un port utilisé par un autre programme." },
        { "FAST_LOADER_PORT_NUMBER",             "&Numéro de port :" },

        { "FAST_LOADER_INACTIVITY_TIMER_TITLE",  "Temporisateur d'inactivité" },
        { "FAST_LOADER_ABOUT_INACTIVITY_TIMER",  "L'utilitaire de chargement rapide peut se fermer s'il n'a pas été utilisé depuis un certain temps. La fermeture de cet utilitaire libérera de la mémoire au profit d'autres programmes." },
        { "FAST_LOADER_INACTIVITY_TIMER",        "&Fermer l'utilitaire de chargement rapide :" },
        { "FAST_LOADER_NEVER",                   "Jamais" },
        { "FAST_LOADER_15MIN",                   "Après 15 minutes" },
        { "FAST_LOADER_30MIN",                   "Après 30 minutes" },
        { "FAST_LOADER_1HOUR",                   "Après 1 heure" },
        { "FAST_LOADER_2HOURS",                  "Après 2 heures" },
        { "FAST_LOADER_3HOURS",                  "Après 3 heures" },
        { "FAST_LOADER_4HOURS",                  "Après 4 heures" },
        { "FAST_LOADER_5HOURS",                  "Après 5 heures" },

        { "FAST_LOADER_USE_DEFAULTS",            "Utiliser les &valeurs par défaut" },
        
        //#######################################################################
        //##  Dialogues Page de propriétés et Assistant
        //#######################################################################

        { "STR_SYSTEM_TRAY_64_BIT_SUFFIX", " 64 bits" },

        { "STR_PROP_GENERAL_PAGE",       "Général" },
        { "STR_PROP_ADVANCED_PAGE",      "Avancé" },

        { "STR_PLUGIN_PROP_TITLE",       "Propriétés du module de connexion {0}" },
        { "STR_PLUGIN_PROP_BAD_PATH",    "Vous devez indiquer un chemin d'accès aux classes correct." },
        { "STR_PLUGIN_PROP_TYPE_LBL",    "Type :" },
        { "STR_PLUGIN_PROP_TYPE_NAME_LBL", "Module de connexion" },
        { "STR_PLUGIN_PROP_CLASS_PATH_LBL","Chemin d'accès aux classes du &module de connexion :" },
        { "STR_PLUGIN_PROP_BROWSE_BTN",  "&Parcourir..." },
        { "STR_PLUGIN_PROP_STARTUP_CB",  "&Charger au démarrage" },
        { "STR_PLUGIN_PROP_CLOADER_LBL", "Ce module de connexion est chargé par un chargeur de classes distinct." },
        { "STR_PLUGIN_PROP_CLOADER_ID_LBL","ID du chargeur de classe :" },
        { "STR_PLUGIN_PROP_NO_CLOADER_LBL","Ce module de connexion est chargé par le chargeur de classe système." },
        { "STR_PLUGIN_PROP_LABEL",       "Indiquez tout autre chemin d'accès à un répertoire à ajouter au chemin d'accès aux classes lors du chargement du module de connexion. Spécifiez un répertoire par ligne :" },
        { "STR_PLUGIN_PROP_NONE",        "(aucun)" },
    
        //#######################################################################
        //##  Dialogue Déconnecter
        //#######################################################################

        { "STR_DISCONN_DLG_TITLE",        "Déconnecter" },
        { "STR_DISCONN_DLG_CONN_NAME",    "Nom de la connexion" },
        { "STR_DISCONN_DLG_CONN_DESC",    "Description de la connexion" },
        { "STR_DISCONN_DLG_PLUGIN_NAME",  "Nom du module de connexion" },
        { "STR_DISCONN_DLG_LABEL",        "&Choisir la ou les connexions à déconnecter :" },

        //#######################################################################
        //##  Dialogue Modifier la description du profil de connexion
        //#######################################################################

        { "STR_CHANGE_DESC_TITLE",        "Changer la description du profil de connexion" },
        { "STR_CHANGE_NAME_LABEL",        "Nom du profil de connexion : " },
        { "STR_CHANGE_DESC_LABEL",        "&Description : " },

        //#######################################################################
        //##  Dialogue Importer un fichier de profil de connexion
        //#######################################################################

        { "STR_IMPORT_TITLE",             "Importer le fichier du profil de connexion" },
        { "STR_IMPORT_FILENAME_LABEL",    "&Nom de fichier :" },
        { "STR_IMPORT_BROWSE_BTN",        "&Parcourir..." },
        { "STR_IMPORT_ALL_USERS",         "Par&tager ce profil de connexion avec d'autres utilisateurs." },
        { "STR_IMPORT_FIRST_TIME",        "&Connecter ce profil de connexion au démarrage pour d'autres utilisateurs." },

        //#######################################################################
        //##  Dialogue Nouveau plug-in/de création de profil
        //#######################################################################

        { "STR_CREATE_PROFILE",           "Nouveau profil de connexion" },
        { "STR_CREATE_PROF_NAME",         "&Nom :" },
        { "STR_CREATE_PROF_DESC",         "&Description :" },
        { "STR_CREATE_PROF_PLUGIN",       "&Module de connexion :" },
        { "STR_CREATE_PROF_ALL_USERS",    "&Partager ce profil de connexion avec d'autres utilisateurs." },
        { "STR_CREATE_PROF_FIRST_TIME",   "&Connecter ce profil de connexion au démarrage pour d'autres utilisateurs." },
        { "STR_CREATE_PROF_NEW_BTN",      "Nou&veau profil de connexion" },
        { "STR_CREATE_PROF_CPY_BTN",      "Copier le pro&fil de connexion" },
        { "STR_CREATE_PROF_EXIST_LBL",    "Profils de connexion e&xistants :" },

        //#######################################################################
        //##  Assistant Enregistrer un module de connexion
        //#######################################################################

        //===  Assistant d'enregistrement des modules de connexion  =============

        { "STR_REGISTER_PLUGIN_WIZ", "Assistant Enregistrer un module de connexion" },

        { "STR_REG_WP1_TITLE",         "Nom du fichier d'enregistrement" },
        { "STR_REG_WP1_DESCRIPTION",   "Spécifiez le fichier à utiliser pour enregistrer le module de connexion. Vous pouvez choisir un fichier d'enregistrement de module de connexion ou un fichier JAR." },
        { "STR_REG_WP1_LABEL",         "Pour enregistrer le module de connexion, souhaitez-vous spécifier un fichier d'enregistrement de module de connexion ou un fichier JAR ?" },
        { "STR_REG_WP1_RB_REGFILE",    "Enregistrer un &module de connexion en spécifiant un fichier d'enregistrement de module de connexion." },
        { "STR_REG_WP1_JCB_BROWSE",    "Pa&rcourir..." },
        { "STR_REG_WP1_RB_JARFILE",    "Enregistrer un module de connexion en spécifiant un fichier &JAR." },

        { "STR_REG_WP2_TITLE",         "Option de chargement du module de connexion" },
        { "STR_REG_WP2_DESCRIPTION",   "Vous pouvez spécifier que vous souhaitez opter pour le chargement automatique du module de connexion au démarrage de Sybase Central." },
        { "STR_REG_WP2_STARTUP_LABEL", "Vous pouvez opter pour le chargement automatique du module de connexion au démarrage de Sybase Central :" },
        { "STR_REG_WP2_STARTUP_CB",    "&Charger automatiquement au démarrage" },

        { "STR_REG_WP3_TITLE",         "Fichiers JAR ou classes supplémentaires" },
        { "STR_REG_WP3_DESCRIPTION",   "Indiquez tout autre chemin d'accès à un répertoire, fichier JAR ou classe à ajouter au chemin d'accès aux classes lors du chargement du module de connexion." },
        { "STR_REG_WP3_LABEL",         "Spécifiez un répertoire par &ligne :" },

        { "STR_PLUGIN_REGISTER_FILTER", "Fichiers d'enregistrement de module de connexion" },
        { "STR_CLASS_FILTER",           "Fichiers de classe" },
        { "STR_JAR_FILTER",             "Fichiers JAR" },
        
        //#######################################################################
        //##  Dialogue Choisir les colonnes
        //#######################################################################

        { "STR_CUSTOMIZE_DLG_TITLE",          "Choix des colonnes" },
        { "STR_CUST_COL_MLL",                 "Indiquez les colonnes qui doivent s'afficher :" },
        { "STR_CUST_COL_ML",                  "Nom de la colonne" },
        { "STR_CUST_COL_LBL",                 "&Colonnes disponibles :"},
        { "STR_CUST_ADD_BTN",                 "&Ajouter >>" },
        { "STR_CUST_REMOVE_BTN",              "<< &Retirer" },
        { "STR_CUST_CHOSEN_COL_LBL",          "Colonnes &sélectionnées :" },
        { "STR_CUST_MOVE_UP_BTN",             "Déplacer vers le haut" },
        { "STR_CUST_MOVE_DOWN_BTN",           "Déplacer vers le bas" },

        //#######################################################################
        //##  Panneau Astuce du jour
        //#######################################################################

        { "STR_TIP_OF_DAY_PLUGIN",            "{0} :" },
        { "STR_TIP_OF_DAY_MORE",              "&En savoir plus..." },
        { "STR_TIP_OF_DAY_NEXT",              "Co&nseil suivant" },
        { "STR_TIP_OF_DAY_DID",               "Le saviez-vous..." },
        { "STR_TIP_OF_DAY_SHOW",              "A&fficher les conseils au démarrage" },

        //=====  Conseils  ====================================================

        { "STR_TIP_OF_DAY_CONN_PROF",         "Vous pouvez vous connecter automatiquement à une base de données au démarrage à l'aide d'un profil de connexion dans Sybase Central. Pour créer un profil de connexion, utilisez l'option Profils de connexion du menu Connexions." },
        { "STR_TIP_OF_DAY_CHOOSE_COLS",       "Vous pouvez sélectionner les colonnes à afficher dans le volet droit de Sybase Central en choisissant Affichage > Choisir les colonnes." },
        { "STR_TIP_OF_DAY_PLUGINS",           "Pour masquer les modules de connexion inutilisés, sélectionnez l'option Modules de connexion du menu Outils et modifiez les propriétés des modules de connexion à ne pas charger au démarrage." },
        { "STR_TIP_OF_DAY_CONN_PROF_SAVE",    "Vous pouvez exporter et importer les profils de connexion dans Sybase Central. Le profil de connexion est exporté dans un fichier qui peut ensuite être importé dans une autre installation de Sybase Central. Pour exporter ou importer des profils de connexion, utilisez l'option Profils de connexion du menu Connexions." },
    
        //#######################################################################
        //##  Fenêtre Bienvenue dans Sybase Central
        //#######################################################################

        { "STR_WELCOME_TASK_SC",    "Bienvenue dans Sybase Central" },
        { "STR_WELCOME_TASK_WHAT",  "Que souhaitez-vous faire ?" },
        { "STR_WELCOME_TASK_DO_NOT","Ne &plus afficher cette fenêtre" },

        //#######################################################################
        //##  Détails
        //#######################################################################

        { "STR_ROOT_DETAILS_LIST_NAME", "Modules de connexion" },
        { "STR_DETAILS_LIST_NAME",      "Détails" },

        //#######################################################################
        //##  Boutons Oui/Non
        //#######################################################################

        { "STR_SCJ_YES",      "Oui" },
        { "STR_SCJ_NO",      "Non" },

        //#######################################################################
        //##  Erreurs et messages
        //#######################################################################

        //=====  Erreurs de l'affichage du module de connexion  ================

        { "STR_VIEWER_NEWER",           "Vous utilisez actuellement la version {0} de Sybase Central. Le module de connexion que vous essayez d'enregistrer requiert une version antérieure. Certaines fonctions du module de connexion risquent de ne pas fonctionner correctement. Voulez-vous quand même l'enregistrer ?" },
        { "STR_VIEWER_NEWER_THAN_REQ",  "Vous utilisez actuellement la version {0} de Sybase Central. Le module de connexion que vous essayez denregistrer requiert la version {1}. Certaines fonctions du module de connexion risquent de ne pas fonctionner correctement. Voulez-vous quand même l'enregistrer ?" },

    
        //=====  Fenêtres de message de diagnostic  ============================

        { "ERR_TITLE",                   "Sybase Central - Erreur" },
    
        { "ERR_LOADING_PROVIDER_CLASS_REG",  "Le module de connexion n'a pas pu être chargé car il utilise des composants qui ne sont pas accessibles. Veuillez modifier le chemin d'accès aux classes dans les propriétés du module." },
        { "ERR_LOADING_PROVIDER_CLASS",  "Le module de connexion {0} n'a pas pu être chargé car il utilise des composants qui ne sont pas accessibles. Veuillez modifier le chemin d'accès aux classes dans les propriétés du module de connexion." },

        { "ERR_VIEWER_TOO_OLD",          "Le module de connexion n'a pas pu être enregistré parce qu'une version plus récente de Sybase Central est requise." },
        
        { "ERR_PLUGIN_MANIFEST",         "Impossible de lire le fichier de description." },
        { "ERR_PLUGIN_MANIFEST_ENTRY",   "Il n'existe aucune entrée de fichier de description pour la classe de démarrage du module de connexion." },
        { "ERR_PLUGIN_BAD_FILE",         "Le fichier sélectionné n'est pas un fichier JAR correct." },
        
        { "ERR_PLUGIN_ALREADY_REG",      "Un module de connexion a déjà été enregistré sous le nom '{0}'." },
        { "ERR_PLUGIN_JAR_NOT_FOUND",    "Le fichier JAR suivant, requis pour charger le module de connexion, est introuvable : '{0}'" },
        { "ERR_CONNPROF_NO_LOADED_PLUGINS", "Les modules de connexion actuellement chargés ne supportent pas les profils de connexion." },

        { "ERR_CONNPROF_PLUGIN_NOT_LOADED", "Le module de connexion pour le profil de connexion '{0}' n'est pas chargé." },

        { "ERR_NEWCONN_DUPLICATE_PROFILE", "Un profil de ce nom existe déjà." },

        { "ERR_PROVIDER_INIT_REG",    "Echec d'initialisation du module de connexion." },
        { "ERR_PROVIDER_INIT",        "Echec d'initialisation du module de connexion {0} ; le chargement n'a pas été effectué." },
        { "ERR_PROVIDER_STARTUP",     "Echec de démarrage du module de connexion {0} ; le chargement n'a pas été effectué." },
        { "ERR_REG_FILE_BAD",         "Impossible de lire le fichier d'enregistrement du module de connexion." },

        { "ERR_LOGVIEWER_ALREADYEXISTS",       " existe déjà.\nVoulez-vous le remplacer ?" },
        { "ERR_LOGVIEWER_ALREADYEXISTS_TITLE", "Le fichier existe déjà" },

        { "ERR_SHOWING_HELP",            "Impossible d'afficher l'aide." },
        { "ERR_CLIPBOARD_INACCESSIBLE",  "Le Presse-papiers n'est pas disponible ; il est sans doute utilisé par une autre application. Essayez à nouveau." },

        { "ERR_SC_REPOSITORY_READ",      "Impossible de lire le fichier du module de connexion enregistré : '{0}'" },
        { "ERR_USER_REPOSITORY_READ",    "Impossible de lire le fichier des préférences de l'utilisateur : '{0}'" },
        { "ERR_SC_REPOSITORY_SAVE",      "Impossible d'enregistrer le fichier du module de connexion enregistré : '{0}'" },
        { "ERR_USER_REPOSITORY_SAVE",    "Impossible d'enregistrer le fichier des préférences de l'utilisateur : '{0}'" },

        { "ERR_CONN_PROF_EXPORT",        "Impossible d'exporter le profil de connexion." },
        { "ERR_CONN_PROF_IMPORT",        "Impossible d'importer le profil de connexion." },
        { "ERR_CONN_PROF_IMPORT_EXISTS", "Un profil de connexion nommé '{0}' existe déjà." },
        { "ERR_CONN_PROF_IMPORT_FORMAT", "Le fichier sélectionné n'est pas un fichier de profil de connexion valide." },

        { "ERR_RESULT_NOT_SHOWN", "Impossible d'afficher le résultat, il n'existe plus." },

        { "ERR_CONNPROF_NEW_NAME",       "Vous devez indiquer un nom unique pour renommer le profil de connexion." },

        { "ERR_FAST_LAUNCHER_DID_NOT_START", "Un problème est survenu au démarrage de l'utilitaire de chargement rapide.\n\nCela signifie généralement que ce dernier et un autre processus tentent d'utiliser le même port TCP/IP.\n\nSybase Central tentera de redémarrer l'utilitaire à la prochaine ouverture." },

        //#######################################################################
        //### Visionneuse de journal 
        //#######################################################################

        // logView

        { "STR_LOGVIEWER_APPLY",          "Appli&quer" },
        { "STR_LOGVIEWER_LOG",            "&Journal" },
        { "STR_LOGVIEWER_SAVE",           "&Enregistrer sous..." },
        { "STR_LOGVIEWER_CLEARALL",       "&Effacer tous les événements" },
        { "STR_LOGVIEWER_CLOSE",          "Fermer" },
        { "STR_LOGVIEWER_VIEW_HEADER",    "Affichage" },
        { "STR_LOGVIEWER_VIEW",           "Affichage" },
        { "STR_LOGVIEWER_VIEW_MENU",      "&Affichage" },
        { "STR_LOGVIEWER_ALLEVENTS",      "&Tous les événements" },
        { "STR_LOGVIEWER_FILTEREVENTS",   "Filtrer les é&vénements..." },
        { "STR_LOGVIEWER_NEWESTFIRST",    "&Le plus récent d'abord" },
        { "STR_LOGVIEWER_OLDESTFIRST",    "Le plus ancien d'ab&ord" },

        // logFind

        { "STR_LOGVIEWER_FIND_HEADER",    "Rechercher" },
        { "STR_LOGVIEWER_FIND",           "&Rechercher" },
        { "STR_LOGVIEWER_FIND_MENU_ITEM", "&Rechercher..." },
        { "STR_LOGVIEWER_FINDNEXT",       "Rechercher s&uivant" },

        // logFilter

        { "STR_LOGVIEWER_FROM",                   "E&ntre :" },
        { "STR_LOGVIEWER_DATE_HEADER",            "Date"  },
        { "STR_LOGVIEWER_DATE",                   "Dat&e"  },
        { "STR_LOGVIEWER_DATE_COLON",             "Date :"  },
        { "STR_LOGVIEWER_DETAIL",                 "&Détails" },
        { "STR_LOGVIEWER_DESCRIPTION",            "Des&cription :" },
        { "STR_LOGVIEWER_TIME_HEADER",            "Heure" },
        { "STR_LOGVIEWER_TIME",                   "&Heure" },
        { "STR_LOGVIEWER_TIME_COLON",             "Heure :" },
        { "STR_LOGVIEWER_SOURCE_HEADER",          "Source" },
        { "STR_LOGVIEWER_SOURCE",                 "Sour&ce :" },
        { "STR_LOGVIEWER_INCLUDE_SOURCE",         "&Source" },
        { "STR_LOGVIEWER_SOURCE_COLON",           "Source :" },
        { "STR_LOGVIEWER_SHORTMESSAGE_HEADER",    "Message court" },
        { "STR_LOGVIEWER_SHORTMESSAGE",           "Messa&ge court :" },
        { "STR_LOGVIEWER_SHORTMESSAGE_INCLUDE",   "M&essage court" },
        { "STR_LOGVIEWER_ALL",                    "(Tous)" },
        { "STR_LOGVIEWER_ERROR",                  "Erreur" },
        { "STR_LOGVIEWER_WARNING",                "Avertissement" },
        { "STR_LOGVIEWER_INFORMATION",            "Informations" },
        { "STR_LOGVIEWER_SAVEOPTIONS",            "Enregistrer les options" },
        { "STR_LOGVIEWER_OK",                     "OK" },
        { "STR_LOGVIEWER_CANCEL",                 "Annuler" },
        { "STR_LOGVIEWER_CLEAR",                  "&Supprimer" },
        { "STR_LOGVIEWER_RESTORE_DEFAULTS",       "&Rétablir les valeurs par défaut" },
        { "STR_LOGVIEWER_TO",                     "E&t :"  },

        // logDetail 

        { "STR_LOGVIEWER_TYPE_HEADER",            "Type"   },
        { "STR_LOGVIEWER_TYPE_COLON",             "Type :" },
        { "STR_LOGVIEWER_TYPE",                   "T&ype" },
        { "STR_LOGVIEWER_MESSAGE",                "&Message" },

        // logDrillInMessage 

        { "STR_LOGVIEWER_INFORMATION_MC",         "&Informations" },
        { "STR_LOGVIEWER_WARNING_MC",             "A&vertissement" },
        { "STR_LOGVIEWER_ERROR_MC",               "&Erreur" },
        { "STR_LOGVIEWER_ALL_MC",                 "&Tous" },
        { "STR_LOGVIEWER_FIRST",                  "&Premier" },
        { "STR_LOGVIEWER_LAST",                   "De&rnier" },
        { "STR_LOGVIEWER_FILTER",                 "Filtre" },
        { "STR_LOGVIEWER_UP",                     "Vers le &haut" },
        { "STR_LOGVIEWER_DOWN",                   "Vers le &bas" },
        { "STR_LOGVIEWER_EVENTDETAIL",            "Détails de l'événement" },
        { "STR_LOGVIEWER_PREVIOUS",               "&Précédent" },
        { "STR_LOGVIEWER_NEXT",                   "&Suivant" },

        // LogFindMessage

        { "STR_LOGVIEWER_INCLUDE",                "Inclure" },
        { "STR_LOGVIEWER_DIRECTION",              "Sens de la recherche" },

        // Generic 

        { "STR_LOGVIEWER_TITLE",                  "Sybase Central - Fenêtre d'affichage du journal" },
        { "STR_LOGVIEWER_FIRST_EVENT",            "Premier événement" },
        { "STR_LOGVIEWER_LAST_EVENT",             "Dernier événement" },
        { "STR_LOGVIEWER_EVENT_ON",               "Evénement le" },
    };

//-------------------------------------------------------------------------
    @Override
    public Object[][] getContents() 
    {
        // Returns the shared array itself, not a copy. ListResourceBundle calls this when it first
        // builds its lookup table and keeps that table afterwards, so later edits to the array are
        // not seen through lookups already made.
        return contents;
    }
//-------------------------------------------------------------------------
}
