/*
 * Supplies the French wording for the MobiLink plugin's screens, wizards, menus, hints, error
 * messages and confirmation questions as one table of key and value rows. The table is handed to
 * ListResourceBundle through getContents. On the first lookup it is turned into a map, and later
 * getString or getObject calls read only that map. Values fall into several kinds: plain labels,
 * single-letter mnemonics, labels with an '&' before a letter, and MessageFormat patterns with
 * numbered placeholders. Callers fill those placeholders with their own arguments. Nothing here
 * formats text or checks keys; a key absent from the table is resolved by the parent bundle.
 */
package com.sybase.mobilink.plugin;

import java.util.ListResourceBundle;

/**
 * French resource bundle for the plugin's UI text. Because of the "_fr" suffix,
 * ResourceBundle.getBundle resolves it for French locales, and any key missing here falls back to
 * the parent bundle in the lookup chain. Every key in this table should therefore match a key the
 * base bundle or callers ask for; a misspelled key is never an error here, it just silently shows
 * the fallback text. The class also implements MLResourceConstants, so key constants from that
 * interface are in scope for code working with this bundle.
 */
public class MLResourceBundle_fr extends ListResourceBundle implements MLResourceConstants {
   /**
    * Each row must be exactly a String key followed by its value. ListResourceBundle throws
    * NullPointerException on a null key or value and ClassCastException on a non-String key when
    * it first loads the table. The table is read once, lazily, into a map, so a repeated key
    * silently keeps only one of its values. Row order has no effect on lookup; the grouping
    * comments are only for readers. Values with {0}, {1} or {2} are filled positionally by the
    * caller, for example "[{0}] {2} {1}" with ("A", "B", "C") gives "[A] C B". Translations must
    * keep the same placeholder numbers as the base text, even if the words around them move. In a
    * value passed through MessageFormat, a literal apostrophe is written as two single quotes, as
    * in "''{0}''", which renders as 'name'. Entries named *_MNEM_* hold a single letter, and some
    * labels embed '&' before one letter; translators changing a label need to keep the mnemonic
    * letter present in the matching text.
    */
   public static final Object[][] contents = {
         {
               "MLPLUG_COPYRIGHT",
               "Copyright © 1989-2004, Example Corp., Copyrights partiels 2002-2004, Acme Software Ltd.\n"
                     + "Tous droits réservés. Tous droits non publiés réservés. This software contains\n"
                     + "confidential and trade secret information of Acme Software Ltd. Use, duplication\n"
                     + "or disclosure of the software and documentation by the U.S. Government is subject to\n"
                     + "restrictions set forth in a license agreement between the Government and Acme\n"
                     + "Software Ltd. or other written agreement specifying the Government's rights to use\n"
                     + "the software and any applicable FAR provisions, for example, FAR 52.227-19.\n"
                     + "\n"
                     + "Ce produit inclut du code soumis à la licence de RSA Security, Inc. Certaines parties sous licence \n"
                     + "IBM sont disponibles sur le site http://oss.software.ibm.com/icu4j/.\n"
                     + "\n"
                     + "Example Corp., 1 Example Road, Exampleville, USA"
         },

         { "TABP_GENERAL", "Général" },
         { "TABP_CONFIG", "Configuration" },
         { "TABP_ACCOUNT", "Compte" },
         { "TABP_DEPEND", "Références" },

         //notifier page & action
         { "TABP_CONNECTION", "Connexion" },
         { "TABP_POLLING", "Interrogation" },
         { "TABP_LOGIC", "Logique" },

         //gateway page & action
         { "TABP_SERVER", "Serveur" },
         { "TABP_PORTS", "Ports" },
         { "TABP_HEADERS", "En-têtes" },
         { "TABP_DELIVERY", "Distribution" },
         { "TABP_GATEWAYS", "Passerelles" },

         //carrier page & action
         { "TABP_IDENTIFICATION", "Identification" },
         { "TABP_SMTP", "SMTP" },

         //database page
         { "DB_LABL_TYPE", "Type :" },
         { "DB_LABL", "Base de données" },
         { "DB_LABL_VERSION", "Version :" },

         //users page
         { "USER_LABL", "Utilisateur" },
         { "USER_LABL_TYPE", "Type :" },
         { "USER_LABL_ID", "ID utilisateur :" },
         { "USER_LABL_PASSWORD", "Mot de passe :" },

         //user page
         { "USER_BTTN_MODIFY", "Modifier..." },
         { "USER_MNEM_MODIFY_BTN", "M" },
         { "USER_LABL_NONE", "(aucun)" },

         //user authentication box
         { "USERAUTH_LABL_USERNAME", "Nom de l'utilisateur :" },
         { "USERAUTH_MNEM_USERNAME", "U" },
         { "USERAUTH_BTTN_NO_PASSWORD", "Aucun mot de passe" },
         { "USERAUTH_MNEM_NO_PASSWORD", "S" },
         { "USERAUTH_LABL_CONFIRM", "Confirmation :" },
         { "USERAUTH_MNEM_CONFIRM", "C" },
         { "USERAUTH_BTTN_PASSWORD", "Mot de passe :" },
         { "USERAUTH_MNEM_PASSWORD", "P" },
         { "USERAUTH_WINT", "Authentification de l'utilisateur - {0}" },

         //versions page
         { "VERSION_LABL", "Version" },
         { "VERSION_LABL_DESC", "Description :" },
         { "VERSION_MNEM_DESC", "D" },
         { "VERSION_LABL_TYPE", "Type :" },
         { "VERSION_LABL_ID", "ID de version  :" },

         //notifier page
         { "NOTIFIER_TITLE", "Propriétés de l'utilitaire de notification {0}" },
         { "NOTIFIER_LABL", "Utilitaire de notification" },
         { "NOTIFIER_LABL_DESC", "Description :" },
         { "NOTIFIER_MNEM_DESC", "D" },
         { "NOTIFIER_LABL_TYPE", "Type :" },
         { "NOTIFIER_LABL_ENABLED", "Activer cet utilitaire de &notification" },
         { "NOTIFIER_LABL_GUI", "Afficher la &fenêtre de contrôle durant l'exécution" },

         { "NOTIFIER_CONN_ISOLATION", "Niveau d'isolement" },
         { "NOTIFIER_CONN_ISO0", "RU (Read &uncommitted) - niveau 0" },
         { "NOTIFIER_CONN_ISO1", "RC (Read &committed) - niveau 1" },
         { "NOTIFIER_CONN_ISO2", "RR (&Repeatable read) - niveau 2" },
         { "NOTIFIER_CONN_ISO3", "&Sérialisable - niveau 3" },
         { "NOTIFIER_CONN_CONNECT_STRING", "Chaîne de conne&xion :" },

         { "NOTIFIER_POLLING_PREDEFINED", "Interro&ger toutes les :" },
         { "NOTIFIER_POLLING_CUSTOM", "Utiliser cet inter&valle d'interrogation :" },
         { "NOTIFIER_POLLING_EVERY30SEC", "30 secondes" },
         { "NOTIFIER_POLLING_EVERY1MIN", "1 minute" },
         { "NOTIFIER_POLLING_EVERY5MIN", "5 minutes" },
         { "NOTIFIER_POLLING_EVERY10MIN", "10 minutes" },
         { "NOTIFIER_POLLING_EVERY15MIN", "15 minutes" },
         { "NOTIFIER_POLLING_EVERY20MIN", "20 minutes" },
         { "NOTIFIER_POLLING_EVERY30MIN", "30 minutes" },
         { "NOTIFIER_POLLING_EVERY1HR", "1 heure" },
         { "NOTIFIER_POLLING_EVERY2HR", "2 heures" },
         { "NOTIFIER_POLLING_EVERY4HR", "4 heures" },
         { "NOTIFIER_POLLING_EVERY8HR", "8 heures" },
         { "NOTIFIER_POLLING_EVERY12HR", "12 heures" },
         { "NOTIFIER_POLLING_EVERY", "Toutes les" },
         { "NOTIFIER_POLLING_HOURS", "&heures," },
         { "NOTIFIER_POLLING_MINUTES", "&minutes et" },
         { "NOTIFIER_POLLING_SECONDS", "s&econdes" },

         { "NOTIFIER_LOGIC_EVENT", "Lorsque cet événement de l'utilitaire de n&otification survient :" },
         { "NOTIFIER_LOGIC_STATEMENT", "Exécuter cette instruction S&QL :" },

         //carrier page
         { "CARRIER_TITLE", "Propriétés de l'opérateur {0}" },
         { "CARRIER_LABL", "Opérateur" },
         { "CARRIER_LABL_DESC", "Description :" },
         { "CARRIER_MNEM_DESC", "D" },
         { "CARRIER_LABL_TYPE", "Type :" },
         { "CARRIER_LABL_ENABLED", "Activer cet &opérateur" },

         { "CARRIER_IDENTIFICATION_NETWORK", "ID de &fournisseur réseau :" },

         { "CARRIER_SMTP_USER_PREFIX", "&Préfixe utilisateur :" },
         { "CARRIER_SMTP_DOMAIN", "Do&maine :" },

         //gateway deliverys box
         { "GATEWAY_DELIVERY_CONFIRM", "&Confirmer la distribution du message" },
         { "GATEWAY_DELIVERY_TIMEOUT_TITLE", "Délai de distribution" },
         { "GATEWAY_DELIVERY_PREDEFINED", "T&emporisation après :" },
         { "GATEWAY_DELIVERY_CUSTOM", "&Utiliser cette temporisation :" },
         { "GATEWAY_DELIVERY_AFTER30SEC", "30 secondes" },
         { "GATEWAY_DELIVERY_AFTER1MIN", "1 minute" },
         { "GATEWAY_DELIVERY_AFTER5MIN", "5 minutes" },
         { "GATEWAY_DELIVERY_AFTER10MIN", "10 minutes" },
         { "GATEWAY_DELIVERY_AFTER15MIN", "15 minutes" },
         { "GATEWAY_DELIVERY_AFTER20MIN", "20 minutes" },
         { "GATEWAY_DELIVERY_AFTER25MIN", "25 minutes" },
         { "GATEWAY_DELIVERY_AFTER30MIN", "30 minutes" },
         { "GATEWAY_DELIVERY_AFTER", "Après" },
         { "GATEWAY_DELIVERY_MINUTES", "&minutes et" },
         { "GATEWAY_DELIVERY_SECONDS", "&secondes" },

         //gateway client version box
         { "GATEWAY_DELIVERY_CLIENT_TITLE", "Version de client" },
         { "GATEWAY_DELIVERY_CLIENT_DETAILS",
            "Pour tout message envoyé directement à travers cette passerelle, cette dernière doit connaître la version de client pour la prendre en charge." },
         { "GATEWAY_DELIVERY_CLIENT_900", "Cette &passerelle ne supporte que les clients 9.0.0" },
         { "GATEWAY_DELIVERY_CLIENT_POST_900", "Cette passerelle ne supporte que les cl&ients 9.0.1 et supérieurs" },

         //global settings page
         { "GLOBALSETTINGS_TITLE", "Propriétés de la notification générale" },
         { "GLOBALSETTINGS_VERBOSITY", "Ni&veau de détail :" },
         { "GLOBALSETTINGS_VERBOSITY_0", "Aucun suivi de trace (niveau 0)" },
         { "GLOBALSETTINGS_VERBOSITY_1", "Suivi de trace pour le démarrage et l'arrêt (niveau 1)" },
         { "GLOBALSETTINGS_VERBOSITY_2", "Afficher les notifications (niveau 2)" },
         { "GLOBALSETTINGS_VERBOSITY_3", "Suivi de trace complet (niveau 3)" },

         //smtp gateway page
         { "SMTPGATEWAY_TITLE", "Propriétés de la passerelle SMTP {0}" },
         { "SMTPGATEWAY_LABL", "Passerelle SMTP" },
         { "SMTPGATEWAY_LABL_DESC", "Description :" },
         { "SMTPGATEWAY_MNEM_DESC", "D" },
         { "SMTPGATEWAY_LABL_TYPE", "Type :" },
         { "SMTPGATEWAY_LABL_ENABLED", "&Activer cette passerelle" },
         { "SMTPGATEWAY_SERVER_HOST", "&Hôte :" },
         { "SMTPGATEWAY_SERVER_AUTH_TITLE", "Authentification" },
         { "SMTPGATEWAY_SERVER_LOGIN", "Le ser&veur requiert une authentification" },
         { "SMTPGATEWAY_SERVER_USER", "&Utilisateur :" },
         { "SMTPGATEWAY_SERVER_PASSWORD", "Mot de &passe :" },
         { "SMTPGATEWAY_HEADERS_FROM", "D&epuis :" },

         //udp gateway page
         { "UDPGATEWAY_TITLE", "Propriétés de la passerelle UDP {0}" },
         { "UDPGATEWAY_LABL", "Passerelle UDP" },
         { "UDPGATEWAY_LABL_DESC", "Description :" },
         { "UDPGATEWAY_MNEM_DESC", "D" },
         { "UDPGATEWAY_LABL_TYPE", "Type :" },
         { "UDPGATEWAY_LABL_ENABLED", "&Activer cette passerelle" },
         { "UDPGATEWAY_PORTS_ORIGIN_TITLE", "Port d'origine" },
         { "UDPGATEWAY_PORTS_ORIGIN_DEFAULT", "&Utiliser un port affecté au système" },
         { "UDPGATEWAY_PORTS_ORIGIN_CUSTOM", "Utiliser &ce port :" },
         { "UDPGATEWAY_PORTS_DESTINATION_TITLE", "Port de destination" },
         { "UDPGATEWAY_PORTS_DESTINATION_DEFAULT", "Utiliser le port par dé&faut (5001)" },
         { "UDPGATEWAY_PORTS_DESTINATION_CUSTOM", "Utiliser ce &port :" },
         { "UDPGATEWAY_PORTS_NETWORK_TITLE", "Adresse réseau" },
         { "UDPGATEWAY_PORTS_NETWORK_DEFAULT", "Utiliser l'adresse &réseau par défaut" },
         { "UDPGATEWAY_PORTS_NETWORK_CUSTOM", "Utiliser cette adr&esse :" },

         //device tracker gateway page
         { "DEVICETRACKERGATEWAY_TITLE", "Propriétés de la passerelle Device Tracker {0}" },
         { "DEVICETRACKERGATEWAY_LABL", "Passerelle Device Tracker" },
         { "DEVICETRACKERGATEWAY_LABL_DESC", "Description :" },
         { "DEVICETRACKERGATEWAY_MNEM_DESC", "D" },
         { "DEVICETRACKERGATEWAY_LABL_TYPE", "Type :" },
         { "DEVICETRACKERGATEWAY_LABL_ENABLED", "&Activer cette passerelle" },
         { "DEVICETRACKERGATEWAY_GATEWAYS_WHICH", "Utiliser ces passerelles pour Device Tracker :" },
         { "DEVICETRACKERGATEWAY_GATEWAYS_ONLYUDP", "Passerelle &UDP seulement" },
         { "DEVICETRACKERGATEWAY_GATEWAYS_ONLYSMTP", "Passerelle &SMTP seulement" },
         { "DEVICETRACKERGATEWAY_GATEWAYS_BOTH", "&Passerelles UDP et SMTP" },
         { "DEVICETRACKERGATEWAY_GATEWAYS_UDP", "Passere&lle UDP :" },
         { "DEVICETRACKERGATEWAY_GATEWAYS_SMTP", "Passerelle SM&TP :" },

         //select version
         { "SHAREVERSION_LABL", "Version :" },
         { "SHAREVERSION_MNEM", "V" },
         { "SHAREVERSION_LABL_EVENT", "Evénement :" },

         //delete dialog
         { "DELETE_CONFIRM_LABL", "Etes-vous sûr de vouloir supprimer les objets sélectionné(s) ?" },
         { "DELETE_BTTN_YES", "Oui" },
         { "DELETE_BTTN_NO", "Non" },
         { "DELETE_MNEM_YES", "O" },
         { "DELETE_MNEM_NO", "N" },

         //service list page
         { "SERVICE_LABL_ML_SERVICE", "Synchronisation MobiLink" },
         { "SERVICE_LABL_TYPE", "Type de service :" },
         { "SERVICE_LABL_STYPE", "Type :" },

         //service page
         { "SERVICE_LABL", "Service" },
         { "SERVICE_LABL_STATUS", "Etat :" },
         { "SERVICE_LABL_STARTUP", "Type de démarrage :" },
         { "SERVICE_RADB_AUTOMATIC", "Automatique" },
         { "SERVICE_MNEM_AUTOMATIC", "A" },
         { "SERVICE_RADB_MANUAL", "Manuel" },
         { "SERVICE_MNEM_MANUAL", "M" },
         { "SERVICE_RADB_DISABLED", "Désactivé" },
         { "SERVICE_MNEM_DISABLED", "D" },
         { "SERVICE_LABL_FILENAME", "Nom du fichier :" },
         { "SERVICE_MNEM_FILENAME", "F" },
         { "SERVICE_LABL_PARAMETERS", "Paramètres :" },
         { "SERVICE_MNEM_PARAMETERS", "r" },
         { "SERVICE_LABL_PASSWORD", "Mot de passe :" },
         { "SERVICE_MNEM_PASSWORD", "P" },

         //service account box
         { "SERVICE_LABL_SERVICE_ACCOUNT", "Le service va s'exécuter sous le compte suivant :" },
         { "SERVICE_RADB_LOCAL", "Compte système local" },
         { "SERVICE_MNEM_LOCAL", "L" },
         { "SERVICE_RADB_OTHER", "Autre compte :" },
         { "SERVICE_MNEM_OTHER", "O" },
         { "SERVICE_LABL_CONFIRM", "Confirmation :" },
         { "SERVICE_MNEM_CONFIRM", "C" },
         { "SERVICE_LABL_ALLOW", "Autoriser le service à interagir avec le bureau" },
         { "SERVICE_MNEM_ALLOW", "A" },

         //service dependencies box
         { "SERVICE_LABL_GROUP_ORDER", "Ce service appartient au groupe d'ordonnancement de charge suivant :" },
         { "SERVICE_MNEM_GROUP_ORDER", "C" },
         { "SERVICE_LABL_SERVICE_BEFORE",
            "Windows NT garantit qu'au moins un membre de chaque service ou groupe de services sera démarré avant le démarrage de ce service." },

         //service list page & service page
         { "SERVICE_BTTN_CHANGE", "Modifier..." },
         { "SERVICE_MNEM_CHANGE", "M" },
         { "SERVICE_BTTN_ADD_SERVICE", "Ajouter un service..." },
         { "SERVICE_MNEM_ADD_SERVICE", "J" },
         { "SERVICE_BTTN_ADD_GROUP", "Ajouter des groupes de service..." },
         { "SERVICE_MNEM_ADD_GROUP", "G" },
         { "SERVICE_BTTN_REMOVE", "Supprimer" },
         { "SERVICE_MNEM_REMOVE", "S" },

         //add group box
         { "ADDGROUP_LABL_CHOOSE",
            "Choisissez dans la liste des groupes dont le service courant devra dépendre :" },
         { "ADDGROUP_TBLH_GROUPS", "Groupes" },

         //add service box
         { "ADDSERVICE_LABL_CHOOSE",
            "Choisissez dans la liste des services dont le service courant devra dépendre :" },
         { "ADDSERVICE_TBLH_SERVICES", "Services" },

         //lookup box
         { "LOOKUP_LABL_CHANGE_INTRO",
            "Les groupes de services suivants existent sur votre système. Vous pouvez en choisir un ou saisir un nouveau nom de groupe." },
         { "LOOKUP_LABL_SERVER_LIST", "Serveur :" },
         { "LOOKUP_MNEM_SERVER_LIST", "S" },
         { "LOOKUP_LABL_OTHER_GRP_LIST", "Autres groupes :" },
         { "LOOKUP_MNEM_OTHER_GRP_LIST", "U" },
         { "LOOKUP_LABL_SELECTED_GRP", "Groupe sélectionné :" },
         { "LOOKUP_MNEM_SELECTED_GRP", "G" },

         //testscript dialog
         { "TESTSCRIPT_LABL_USER", "Utilisateur :" },
         { "TESTSCRIPT_MNEM_USER", "U" },
         { "TESTSCRIPT_LABL_VERSION", "Version :" },
         { "TESTSCRIPT_MNEM_VERSION", "V" },
         { "TESTSCRIPT_BTTN_HELP", "Aide" },
         { "TESTSCRIPT_MNEM_HELP", "A" },
         { "TESTSCRIPT_BTTN_TEST", "Tester" },
         { "TESTSCRIPT_MNEM_TEST", "T" },
         { "TESTSCRIPT_BTTN_CLOSE", "Fermer" },
         { "TESTSCRIPT_MNEM_CLOSE", "F" },
         { "TESTSCRIPT_BTTN_OPTIONS", "Options..." },
         { "TESTSCRIPT_MNEM_OPTIONS", "O" },

         //test script options dialog
         { "TSOPTION_LABL_SYNC_TABLES", "Tables de synchronisation :" },
         { "TSOPTION_MNEM_SYNC_TABLES", "T" },
         { "TSOPTION_BTTN_ADD", "Ajouter >>" },
         { "TSOPTION_MNEM_ADD", "A" },
         { "TSOPTION_BTTN_DELETE", "<< Supprimer" },
         { "TSOPTION_MNEM_DELETE", "S" },
         { "TSOPTION_LABL_SYNC_ORDER", "Ordre des tables synchronisées :" },
         { "TSOPTION_MNEM_SYNC_ORDER", "O" },
         { "TSOPTION_BTTN_DEFAULT", "Par défaut" },
         { "TSOPTION_MNEM_DEFAULT", "D" },
         { "TSOPTION_BTTN_OK", "OK" },
         { "TSOPTION_BTTN_CANCEL", "Annuler" },
         { "TSOPTION_BTTN_HELP", "Aide" },

         //add version wizard page 1
         { "VERSIONW1_LABL_WELCOME", "L'assistant d'ajout de version permet d'ajouter une version." },
         { "VERSIONW1_LABL_NAME", "Indiquez le nom de la nouvelle version :" },
         { "VERSIONW1_MNEM_NAME", "I" },
         { "VERSIONW1_LABL_DESC", "Indiquez une description pour la nouvelle version :" },
         { "VERSIONW1_MNEM_DESC", "D" },

         //add notifier wizard page 1
         { "NOTIFIERW1_LABL_WELCOME",
            "L'assistant d'ajout d'utilitaire de notification vous permet d'ajouter un utilitaire de notification." },
         { "NOTIFIERW1_LABL_NAME", "Indiquez le nom du nouvel utilitaire de notification :" },
         { "NOTIFIERW1_MNEM_NAME", "I" },
         { "NOTIFIERW1_LABL_DESC", "Indiquez une description pour ce nouvel utilitaire de notification :" },
         { "NOTIFIERW1_MNEM_DESC", "D" },

         //add carrier wizard page 1
         { "CARRIERW1_LABL_WELCOME", "L'assistant d'ajout d'opérateur permet d'ajouter un opérateur." },
         { "CARRIERW1_LABL_NAME", "Indiquez le nom du nouvel opérateur :" },
         { "CARRIERW1_MNEM_NAME", "I" },
         { "CARRIERW1_LABL_DESC", "Indiquez une description pour ce nouvel opérateur :" },
         { "CARRIERW1_MNEM_DESC", "D" },

         //add gateway wizard page 1
         { "GATEWAYW1_LABL_WELCOME",
            "L'assistant d'ajout de passerelle vous permet d'ajouter une nouvelle passerelle." },
         { "GATEWAYW1_LABL_NAME", "Indiquez le nom de la nouvelle passerelle :" },
         { "GATEWAYW1_MNEM_NAME", "n" },
         { "GATEWAYW1_LABL_TYPE", "Indiquez le type de la nouvelle passerelle :" },
         { "GATEWAYW1_MNEM_TYPE", "t" },
         { "GATEWAYW1_LABL_DESC", "Décrivez la nouvelle passerelle :" },
         { "GATEWAYW1_MNEM_DESC", "d" },

         //add user wizard page 1
         { "USERW1_LABL_WELCOME", "L'assistant d'ajout d'utilisateur permet d'ajouter un utilisateur." },
         { "USERW1_LABL_NAME", "Indiquez le nom du nouvel utilisateur :" },
         { "USERW1_MNEM_NAME", "I" },
         { "USERW1_BTTN_NOPWD", "Aucun mot de passe" },
         { "USERW1_MNEM_NOPWD", "N" },
         { "USERW1_BTTN_PWD", "Mot de passe" },
         { "USERW1_MNEM_PWD", "P" },
         { "USERW1_LABL_CONFIRM", "Confirmation :" },
         { "USERW1_MNEM_CONFIRM", "C" },

         //add synchronized table wizard page 1, 2 & 3
         { "SYNCTABLEW1_LABL_WELCOME",
            "L'assistant d'ajout de table synchronisée vous permet d'ajouter un nom de table distante à la liste des tables synchronisées." },
         { "SYNCTABLEW1_BTTN_REM_TABLE", "Indiquez le nom de la table distante :" },
         { "SYNCTABLEW1_MNEM_REM_TABLE", "I" },
         { "SYNCTABLEW1_LABL_CON_SAME", "La table consolidée porte le même nom que la table distante." },
         { "SYNCTABLEW1_MNEM_CON_SAME", "C" },
         { "SYNCTABLEW1_LABL_OWNER",
            "Sélectionnez le propriétaire de la table consolidée qui porte le même nom :" },
         { "SYNCTABLEW1_MNEM_OWNER", "e" },
         { "SYNCTABLEW1_LABL_CON_LIST", "Sélectionnez la table consolidée :" },
         { "SYNCTABLEW1_MNEM_CON_LIST", "l" },

         //add table & connection wizard page 1 & 2
         { "SCRIPTW1_LABL_TS_WELCOME",
            "L'assistant d'ajout de script de synchronisation de table permet d'ajouter un script de table." },
         { "SCRIPTW1_LABL_CS_WELCOME",
            "L'assistant d'ajout de script de connexion permet d'ajouter un script de connexion." },
         { "SCRIPTW1_LABL_VERSION", "Indiquez la version du script :" },
         { "SCRIPTW1_MNEM_VERSION", "V" },
         { "SCRIPTW1_LABL_EVENT", "Indiquez l'événement auquel est destiné ce nouveau script :" },
         { "SCRIPTW1_MNEM_EVENT", "e" },
         { "SCRIPTW1_LABL_LANG", "Indiquez le langage du script :" },
         { "SCRIPTW1_MNEM_LANG", "L" },
         { "SCRIPTW1_BTTN_SCRIPT", "Modifier immédiatement le script du nouvel événement" },
         { "SCRIPTW1_MNEM_SCRIPT", "M" },

         //add service wizard page 1
         { "SERVICEW1_LABL_WELCOME", "L'assistant d'ajout de service permet d'ajouter un nouveau service MobiLink." },
         { "SERVICEW1_LABL_NAME", "Indiquez le nom du nouveau service :" },
         { "SERVICEW1_MNEM_NAME", "I" },
         { "SERVICEW1_LABL_STARTUP", "Indiquez l'option de démarrage :" },
         { "SERVICEW1_BTTN_AUTO", "Automatique (démarre à chaque démarrage du système)." },
         { "SERVICEW1_MNEM_AUTO", "A" },
         { "SERVICEW1_BTTN_MANUAL", "Manuel (peut être démarré par l'utilisateur)" },
         { "SERVICEW1_MNEM_MANUAL", "M" },
         { "SERVICEW1_BTTN_DISABLE", "Désactivé (démarrage impossible)" },
         { "SERVICEW1_MNEM_DISABLE", "D" },

         //add service wizard page 2
         {
            "SERVICEW2_LABL_PATH_FULL",
            "Vous devez spécifier le nom et le chemin complet de l'exécutable pour le nouveau service. En général, la sélection par défaut convient. Cependant, vous pouvez spécifier un exécutable de votre choix." },
         { "SERVICEW2_LABL_PATH", "Indiquez l'exécutable pour le nouveau service :" },
         { "SERVICEW2_MNEM_PATH", "e" },
         { "SERVICEW2_LABL_DEFAULT", "Par défaut" },
         { "SERVICEW2_MNEM_DEFAULT", "D" },

         //add service wizard page 3
         { "SERVICEW3_LABL_SWITCH", "Indiquez les paramètres pour ce service :" },
         { "SERVICEW3_MNEM_SWITCH", "C" },
         { "SERVICEW3_LABL_PATH", "Chemin :" },
         { "SERVICEW3_MNEM_PATH", "H" },

         //add service wizard page 4
         {
            "SERVICEW4_LABL_WELCOME",
            "La plupart des services fonctionnent sous le compte système spécial LocalSystem, mais vous pouvez spécifier un compte utilisateur de votre choix. Pour utiliser des comptes, vous devez posséder les droits d'administrateur." },
         { "SERVICEW4_LABL_WELCOME2", "Veuillez spécifier le compte sous lequel doit s'exécuter le nouveau service." },
         { "SERVICEW4_BTTN_LOCAL", "Compte système local" },
         { "SERVICEW4_MNEM_LOCAL", "L" },
         { "SERVICEW4_BTTN_OTHER", "Autre :" },
         { "SERVICEW4_MNEM_OTHER", "U" },
         { "SERVICEW4_LABL_PWD", "Mot de passe :" },
         { "SERVICEW4_MNEM_PWD", "P" },
         { "SERVICEW4_LABL_CONF", "Confirmation :" },
         { "SERVICEW4_MNEM_CONF", "C" },

         //add service wizard page 5
         {
            "SERVICEW5_LABL_WELCOME",
            "Vous pouvez autoriser le nouveau service à interagir avec le bureau ou le laisser s'exécuter en arrière-plan." },
         { "SERVICEW5_LABL_WELCOME2", "Voulez-vous que le service démarre dès qu'il sera créé ?" },
         { "SERVICEW5_BTTN_ALLOW", "Autoriser le service à interagir avec le bureau" },
         { "SERVICEW5_MNEM_ALLOW", "A" },
         { "SERVICEW5_BTTN_START", "Démarrer le service après sa création" },
         { "SERVICEW5_MNEM_START", "S" },

         //add service wizard page 6
         { "SERVICEW6_LABL_WELCOME", "Le nouveau service aura les propriétés suivantes :" },
         { "SERVICEW6_LABL_NAME", "Nom :" },
         { "SERVICEW6_LABL_PATH", "Chemin :" },
         { "SERVICEW6_LABL_PARAM", "Paramètres :" },
         { "SERVICEW6_LABL_STARTUP", "Démarrage :" },
         { "SERVICEW6_LABL_ACCOUNT", "Compte :" },
         { "SERVICEW6_LABL_INTERACTION", "Interaction :" },
         { "SERVICEW6_LABL_START", "Démarrer maintenant :" },
         { "SERVICEW6_LABL_DONE", "Cliquez sur Terminer pour créer le nouveau service." },

         //notification import wizard pages
         { "SISIMPORTW1_WELCOME",
            "L'assistant d'importation de paramètres de notification permet d'importer des paramètres de notification dans la base de données consolidée à partir d'un fichier sur le disque." },
         { "SISIMPORTW1_BROWSE", "Pa&rcourir..." },
         { "SISIMPORTW1_PROMPT", "&Importer le fichier suivant :" },

         { "SISIMPORTW2_COL_NAME", "Nom" },
         { "SISIMPORTW2_COL_NAME_HINT", "Nom d'un objet de notification." },
         { "SISIMPORTW2_COL_TYPE", "Type" },
         { "SISIMPORTW2_COL_TYPE_HINT", "Type d'un objet de notification." },
         { "SISIMPORTW2_OBJECTS",
            "Sélectionne les opérateurs, passerelles et utilitaires de notification que vous souhaitez &importer :" },
         { "SISIMPORTW2_SELECT_ALL", "&Sélectionner tout" },
         { "SISIMPORTW2_CLEAR_ALL", "&Effacer tout" },

         { "SISIMPORTW3_COL_NAME", "Nom" },
         { "SISIMPORTW3_COL_NAME_HINT", "Nom d'un paramètre de notification générale." },
         { "SISIMPORTW3_GLOBALS",
            "Sélectionne les paramètres de notification générale que vous souhaitez &importer :" },
         { "SISIMPORTW3_SELECT_ALL", "&Sélectionner tout" },
         { "SISIMPORTW3_CLEAR_ALL", "&Effacer tout" },

         //notification export wizard pages
         { "SISEXPORTW1_WELCOME",
            "L'assistant d'exportation de paramètres de notification permet d'exporter des paramètres de notification depuis la base de données consolidée dans un fichier sur le disque." },
         { "SISEXPORTW1_BROWSE", "Pa&rcourir..." },
         { "SISEXPORTW1_PROMPT", "&Crée le fichier suivant :" },

         { "SISEXPORTW2_COL_NAME", "Nom" },
         { "SISEXPORTW2_COL_NAME_HINT", "Nom d'un objet de notification." },
         { "SISEXPORTW2_COL_TYPE", "Type" },
         { "SISEXPORTW2_COL_TYPE_HINT", "Type d'un objet de notification." },
         { "SISEXPORTW2_OBJECTS",
            "Sélectionne les opérateurs, passerelles et utilitaires de notification que vous souhaitez &exporter :" },
         { "SISEXPORTW2_SELECT_ALL", "&Sélectionner tout" },
         { "SISEXPORTW2_CLEAR_ALL", "&Effacer tout" },

         { "SISEXPORTW3_COL_NAME", "Nom" },
         { "SISEXPORTW3_COL_NAME_HINT", "Nom d'un paramètre de notification générale." },
         { "SISEXPORTW3_GLOBALS",
            "Sélectionne les paramètres de notification générale que vous souhaitez &exporter :" },
         { "SISEXPORTW3_SELECT_ALL", "&Sélectionner tout" },
         { "SISEXPORTW3_CLEAR_ALL", "&Effacer tout" },

         //display text
         { "D_ML_SYNC", "Synchronisation MobiLink 9" },
         { "D_CONN_SCRIPTS", "Scripts de connexion" },
         { "D_CONN_SCRIPT", "Script de connexion" },
         { "D_OWNERS", "Tables (Propriétaire)" },
         { "D_SERVICES", "Services" },
         { "D_SYNC_TABLES", "Tables synchronisées" },
         { "D_USERS", "Utilisateurs" },
         { "D_VERSIONS", "Versions" },
         { "D_SIS", "Notification" },
         { "D_NOTIFIERS", "Utilitaires de notification" },
         { "D_GATEWAYS", "Passerelles" },
         { "D_SMTP", "SMTP" },
         { "D_UDP", "UDP" },
         { "D_DEVICETRACKER", "Device Tracker" },
         { "D_CARRIERS", "Opérateurs" },
         { "D_DEFAULT_USER", "<Utilisateur par défaut>" },

         //headers
         { "H_ALLOW_NULL", "Valeurs NULL autorisées" },
         { "H_COMMENT", "Commentaire" },
         { "H_DESC", "Description" },
         { "H_ENABLED", "Activé" },
         { "H_EVENT", "Evénement" },
         { "H_FOLDER", "Dossiers" },
         { "H_NAME", "Nom" },
         { "H_OWNER", "Propriétaire" },
         { "H_PROGRESS", "Progression" },
         { "H_PUBLICATION", "Publication synchronisée" },
         { "H_SCRIPT", "Script" },
         { "H_SCRIPT_LANG", "Langage de script" },
         { "H_STARTUP", "Démarrage" },
         { "H_STATUS", "Etat" },
         { "H_TYPE", "Type" },
         { "H_USER_ID", "ID utilisateur" },
         { "H_VERSION", "Version" },

         //menu
         { "M_CONNECT", "Connecter..." },
         { "M_MNEM_CONNECT", "C" },
         { "M_DELETE", "Supprimer" },
         { "M_MNEM_DELETE", "S" },
         { "M_DISCONNECT", "Déconnecter" },
         { "M_MNEM_DISCONNECT", "D" },
         { "M_HELP", "Synchronisation MobiLink 9" },
         { "M_OPEN", "Ouvrir" },
         { "M_MNEM_OPEN", "O" },
         { "M_PROPERTIES", "Propriétés" },
         { "M_MNEM_PROPERTIES", "P" },
         { "M_SET_LANG_SQL", "Choisir SQL comme langage de script" },
         { "M_MNEM_SET_LANG_SQL", "Q" },
         { "M_SET_LANG_JAVA", "Choisir Java comme langage de script" },
         { "M_MNEM_SET_LANG_JAVA", "J" },
         { "M_SET_LANG_DNET", "Définir .NET comme langage de script" },
         { "M_MNEM_SET_LANG_DNET", "N" },
         { "M_SERVICE_CONTINUE", "Continuer" },
         { "M_MNEM_SERVICE_CONTINUE", "F" },
         { "M_SERVICE_PAUSE", "Suspendre" },
         { "M_MNEM_SERVICE_PAUSE", "U" },
         { "M_SERVICE_START", "Démarrer" },
         { "M_MNEM_SERVICE_START", "D" },
         { "M_SERVICE_STOP", "Arrêter" },
         { "M_MNEM_SERVICE_STOP", "t" },
         { "M_SYNC_TABLE_ADD", "Ajouter aux tables synchronisées" },
         { "M_MNEM_SYNC_TABLE_ADD", "Y" },
         { "M_TEST_SCRIPT", "Tester les scripts" },
         { "M_MNEM_TEST_SCRIPT", "T" },
         { "M_VERSION_SHARE", "Partager la version" },
         { "M_MNEM_VERSION_SHARE", "v" },
         { "M_VERSION_UNSHARE", "Ne pas partager la version" },
         { "M_MNEM_VERSION_UNSHARE", "P" },
         { "M_ENABLE", "Activer" },
         { "M_MNEM_ENABLE", "E" },
         { "M_DISABLE", "Désactiver" },
         { "M_MNEM_DISABLE", "i" },
         { "M_SIS_IMPORT", "Importer les paramètres..." },
         { "M_MNEM_SIS_IMPORT", "I" },
         { "M_SIS_EXPORT", "Exporter les paramètres..." },
         { "M_MNEM_SIS_EXPORT", "E" },

         //external menu
         { "EXTM_MNAM_ML", "Synchronisation MobiLink 9" },
         { "EXTM_MENU_SIS_IMPORT", "Importer les paramètres de notification..." },
         { "EXTM_MHNT_SIS_IMPORT", "Importe les paramètres de notification." },
         { "EXTM_MENU_SIS_EXPORT", "Exporter les paramètres de notification..." },
         { "EXTM_MHNT_SIS_EXPORT", "Exporte les paramètres de notification." },

         //error
         { "ERR_BAD_NAME", "Le nom est trop long ou contient des caractères incorrects. Choisissez un autre nom." },
         { "ERR_BAD_SETUP_SCRIPT",
            "Le script de configuration ne s'est pas correctement déroulé. Il manque certaines tables de synchronisation MobiLink.\n" },
         { "ERR_CONN_ALREADY_CONNECTED", "Vous êtes déjà connecté à la base de données." },
         { "ERR_CONN_FAIL", "Echec de connexion. Vérifiez les paramètres de connexion." },
         { "ERR_CONN_FAIL_DISCONNECT",
            "Lors de la tentative de déconnexion de la base de données, l'erreur suivante a été signalée : {0}" },
         { "ERR_CREATE", "L'objet n'a pas pu être créé.\n" },
         { "ERR_CREATE_DUPLICATE", "\"{0}\" existe déjà. Veuillez choisir un autre nom." },
         { "ERR_SISIMPORT_FILE_NOT_EXIST", "Le fichier sélectionné n'existe pas ou ne peut pas être lu." },
         { "ERR_SISIMPORT_NO_FILE", "Veuillez sélectionner un fichier à importer." },
         { "ERR_SISIMPORT_FAILED",
            "Aucun paramètre de notification n'a pu être importé en raison d'une erreur de lecture du fichier." },
         { "ERR_SISIMPORT_NO_OBJECTS", "Aucun paramètre de notification n'a été défini dans le fichier." },
         { "ERR_SISEXPORT_NO_FILE", "Veuillez indiquer un nom de fichier pour l'exportation." },
         { "ERR_SISEXPORT_OVERWRITE_FILE", "Le fichier existe déjà, voulez-vous le remplacer ?" },
         { "ERR_SISEXPORT_DIRECTORY", "Le chemin d'accès spécifié est un répertoire et non un fichier." },
         { "ERR_SISEXPORT_FAILED",
            "Aucun paramètre de notification n'a pu être exporté en raison d'une erreur d'écriture du fichier." },
         { "ERR_OLD_SC_VERSION",
            "Le module de connexion ML ne peut pas être chargé parce que la version du Viewer est plus ancienne que la version {0}." },
         { "ERR_SCRIPT_EMPTY",
            "L'événement avec un script vide ne sera pas enregistré, [{1}] {0} sera supprimé." },
         { "ERR_SCRIPT_INVALID_CLASSNAME", "Nom de classe incorrect {0}" },
         { "ERR_SERVICE_PATH_NOT_FOUND",
            "Le service n'a pas pu démarrer car le chemin d'accès au fichier binaire est introuvable. Modifiez la configuration du service." },
         { "ERR_SERVICE_NOT_ACTIVE", "Le service est déjà arrêté ou l'arrêt est en attente." },
         { "ERR_SERVICE_NOT_EXIST", "Le service n'existe pas." },
         { "ERR_SERVICE_INVALID_NAME", "Nom de service incorrect." },
         { "ERR_SERVICE_INVALID_HANDLE",
            "Gestionnaire incorrect pour ce service.  L'opération n'a pas été exécutée." },
         { "ERR_SERVICE_INVALID_PARAMETER",
            "Un paramètre incorrect a été spécifié pendant la création de ce service. Le service n'a pas été créé." },
         { "ERR_SERVICE_INVALID_ACCOUNT", "Le compte spécifié n'existe pas en tant que compte utilisateur NT." },
         { "ERR_SERVICE_CIRCULAR_DEPENDENCY",
            "Une référence circulaire a été spécifiée. Le service n'a pas pu démarrer." },
         { "ERR_SERVICE_ACCESS_DENIED", "L'accès à ce service est refusé." },
         { "ERR_SERVICE_DATABASE_LOCKED",
            "La base de données du service est actuellement utilisée. Le service n'est pas accessible." },
         { "ERR_SERVICE_ALREADY_RUNNING", "Ce service est déjà actif ou en cours de démarrage." },
         { "ERR_SERVICE_INVALID_CONTROL", "Le contrôle demandé est incorrect." },
         { "ERR_SERVICE_DISABLED",
            "Ce service a été désactivé.  L'opération n'a pas pu être exécutée." },
         { "ERR_SERVICE_MARKED_FOR_DELETE", "Ce service est déjà marqué pour suppression." },
         { "ERR_SERVICE_LOGON_FAILED",
            "Ce service n'a pas démarré en raison d'un échec de la procédure de connexion.  Vérifiez que le compte possède les privilèges avancés \"Se connecter en tant que service\" ou que le mot de passe est correct." },
         { "ERR_SERVICE_REQUEST_TIMEOUT",
            "Le délai du service est dépassé. Le service est probablement mal configuré." },
         { "ERR_SERVICE_DEPENDENCY_FAIL",
            "Echec du démarrage du service ou du groupe auquel il fait référence." },
         { "ERR_SERVICE_NO_SUCH_USER", "L'utilisateur spécifié n'existe pas." },
         { "ERR_SERVICE_EXCEPTION",
            "Une exception s'est produite dans le service lors du traitement de la demande de contrôle." },
         { "ERR_SERVICE_UNKNOWN_ERROR",
            "Une erreur s'est produite lors de l'exécution de l'opération. Vérifiez que le service est correctement configuré." },
         { "ERR_SERVICE_NO_SCJSERV",
            "La bibliothèque {0} n'a pas pu être chargée. Il se peut que le fournisseur soit en cours de rechargement (vous devez alors redémarrer le Viewer) ou que la bibliothèque soit introuvable dans l'installation Adaptive Server Anywhere. La gestion du service ne sera pas disponible" },
         { "ERR_SERVICE_PROBLEM_GRANTING",
            "Une erreur s'est produite pendant la tentative d'octroi du privilège avancé \"Se connecter en tant que service\". Vérifiez que ce privilège a été octroyé à l'aide du Gestionnaires des utilisateurs NT." },
         { "ERR_SERVICE_EXISTS", "Il existe déjà un service de ce nom. Veuillez choisir un autre nom." },
         { "ERR_SERVICE_INVALID_CHAR",
            "Les noms de service ne peuvent pas contenir d'espace, de barre oblique ou de barre oblique inversée. Veuillez saisir un nouveau nom." },
         { "ERR_SERVICE_EXE_NOT_EXIST",
            "L'exécutable spécifié n'existe pas. Vous devez choisir un fichier existant." },
         { "ERR_SERVICE_PWD_NOT_CONFIRMED", "Le mot de passe n'a pas été confirmé correctement." },
         { "ERR_SERVICE_CANNOT_RECONFIGURE",
            "Une erreur s'est produite lors d'une tentative de reconfiguration du service. Vérifiez votre sélection et recommencez." },
         { "ERR_SHOWING_HELP", "Impossible d'afficher l'aide." },
         { "ERR_SYNC_TABLE_DUPLICATE", "\"{0}\" est déjà une table synchronisée. Veuillez choisir une autre table." },
         { "ERR_UPGRADE_DB",
            "Mettez à niveau la base de données consolidée en vue de son utilisation avec le serveur de synchronisation MobiLink." },
         { "ERR_USER_PWD_NOT_CONFIRM", "Le mot de passe n'a pas été confirmé correctement." },
         { "ERR_VERSION_NONE", "Ajoutez d'abord une nouvelle version." },
         { "ERR_VERSION_ALREADY_EXIST", "La version spécifiée du script existe déjà." },
         { "ERR_VERSION_NOT_SHARED",
            "Cette version du script n'est pas actuellement partagée avec les autres scripts." },
         { "ERR_VERSION_REFERENCED_BY_CS",
            "<{0}> est référencé par d'autre(s) script(s) de connexion. Il ne sera pas supprimé." },
         { "ERR_VERSION_REFERENCED_BY_TS",
            "<{0}> est référencé par d'autre(s) script(s) de table. Il ne sera pas supprimé." },

         //hint
         { "HINT_CONNECT", "Etablit la connexion à une base de données." },
         { "HINT_DELETE", "Supprime le ou les éléments sélectionnés." },
         { "HINT_DISCONNECT", "Ferme la connexion à la base de données." },
         { "HINT_HELP", "Ouvre l'aide relative à la synchronisation MobiLink 9." },
         { "HINT_OPEN", "Ouvre le dossier." },
         { "HINT_PROPERTIES", "Affiche les propriétés de l'élément sélectionné." },
         { "HINT_SET_LANG_SQL", "Définit SQL comme langage de script." },
         { "HINT_SET_LANG_JAVA", "Définit Java comme langage de script." },
         { "HINT_SET_LANG_DNET", "Définit .NET comme langage de script." },
         { "HINT_SERVICE_START", "Démarre le service sélectionné." },
         { "HINT_SERVICE_STOP", "Arrête le service sélectionné." },
         { "HINT_SERVICE_PAUSE", "Interrompt provisoirement l'exécution du service." },
         { "HINT_SERVICE_CONTINUE", "Continue l'exécution du service." },
         { "HINT_SYNC_TABLE_ADD", "Ajoute au dossier Tables synchronisées." },
         { "HINT_TEST_SCRIPT", "Teste les scripts de connexions et de table." },
         { "HINT_VERSION_SHARE", "Partage le script avec une autre version." },
         { "HINT_VERSION_UNSHARE", "Annule le partage du script avec cette version." },
         { "HINT_ENABLE", "Active l'élément sélectionné." },
         { "HINT_DISABLE", "Désactive l'élément sélectionné." },
         { "HINT_SIS_IMPORT", "Importe les paramètres de notification à partir d'un fichier." },
         { "HINT_SIS_EXPORT", "Exporte les paramètres de notification vers un fichier." },

         //message
         { "MSG_ACCOUNT", "Compte" },
         { "MSG_CONFIGURATION", "Configuration" },
         { "MSG_DEPENDENCIES", "Références" },
         { "MSG_GENERAL", "Général" },
         { "MSG_LANG_DNET", ".NET" },
         { "MSG_LANG_JAVA", "Java" },
         { "MSG_LANG_SQL", "SQL" },
         { "MSG_NO", "Non" },
         { "MSG_NONE", "(aucun)" },
         { "MSG_PROPERTIES_OF", "Propriétés de {0}" },
         { "MSG_SCRIPT_INFO", "[{0}] {2} {1}" },
         { "MSG_YES", "Oui" },

         //message notification & carrier gateway
         { "MSG_GATEWAY_TYPE_SMTP", "SMTP" },
         { "MSG_GATEWAY_TYPE_UDP", "UDP" },
         { "MSG_GATEWAY_TYPE_DEVICETRACKER", "Device Tracker" },
         { "MSG_GATEWAY_TYPE_UNKNOWN", "Inconnue" },
         { "MSG_PBO_TYPE_NOTIFIER", "Utilitaire de notification" },
         { "MSG_PBO_TYPE_CARRIER", "Opérateur" },
         { "MSG_PBO_TYPE_GATEWAY_SMTP", "Passerelle SMTP" },
         { "MSG_PBO_TYPE_GATEWAY_UDP", "Passerelle UDP" },
         { "MSG_PBO_TYPE_GATEWAY_DEVICETRACKER", "Passerelle Device Tracker" },
         { "MSG_PBO_TYPE_UNKNOWN", "Inconnu" },

         //msg testscript
         { "MSG_TEST_TITLE", "Tester les scripts" },
         { "MSG_TEST_ERR_REPORTED", "Test des scripts terminé. {0} erreur(s) trouvée(s)." },
         { "MSG_TEST_ERR", "Erreur : {0}" },
         { "MSG_TEST_FOR", "{0}: Test de {1} {2} ........." },
         { "MSG_TEST_SYNC_TABLE_ORDER", "Ordre des tables synchronisées : " },

         //test script options dialog
         { "MSG_TEST_OPTIONS_TITLE", "Options de tests de scripts - Ordre des tables synchronisées" },
         { "MSG_DELETE_TITLE", "Confirmer la suppression" },

         //msg wizard
         { "MSG_SYNC_TABLE_ADD", "Ajouter une table synchronisée" },
         { "MSG_SYNC_TABLE_WIZ_PAGE1", "Ajouter le nom d'une table synchronisée distante" },
         { "MSG_SYNC_TABLE_NONE", "Aucune table synchronisée." },
         { "MSG_CONN_SCRIPT_ADD", "Ajouter un script de connexion" },
         { "MSG_CONN_SCRIPT_WIZ_PAGE1", "Ajouter un script de connexion" },
         { "MSG_TABLE_SCRIPT_ADD", "Ajouter un script de table" },
         { "MSG_TABLE_SCRIPT_WIZ_PAGE1", "Ajouter un script de table" },
         { "MSG_USER_ADD", "Ajouter un utilisateur" },
         { "MSG_USER_WIZ_PAGE1", "Ajouter un utilisateur" },
         { "MSG_VERSION_ADD", "Ajouter une version" },
         { "MSG_VERSION_WIZ_PAGE1", "Ajouter une nouvelle version de script" },
         { "MSG_VERSION_SHARE_BRACKETS", " ( Partage : {0} )" },
         { "MSG_VERSION_SHARE_TITLE", "Partager la version - {0}" },

         //msg carrier & notification & service modules wizard
         { "MSG_NOTIFIER_ADD", "Ajouter un utilitaire de notification" },
         { "MSG_NOTIFIER_WIZ_PAGE1", "Ajouter un nouvel utilitaire de notification" },
         { "MSG_GATEWAY_ADD", "Ajouter une passerelle" },
         { "MSG_GATEWAY_WIZ_PAGE1", "Ajouter une nouvelle passerelle" },
         { "MSG_SMTP_GATEWAY_ADD", "Ajouter une passerelle SMTP" },
         { "MSG_SMTP_GATEWAY_WIZ_PAGE1", "Ajouter une nouvelle passerelle SMTP" },
         { "MSG_UDP_GATEWAY_ADD", "Ajouter une passerelle UDP" },
         { "MSG_UDP_GATEWAY_WIZ_PAGE1", "Ajouter une nouvelle passerelle UDP" },
         { "MSG_DEVICETRACKER_GATEWAY_ADD", "Ajouter une passerelle Device Tracker" },
         { "MSG_DEVICETRACKER_GATEWAY_WIZ_PAGE1", "Ajouter une nouvelle passerelle Device Tracker" },
         { "MSG_CARRIER_ADD", "Ajouter un mappage d'opérateurs" },
         { "MSG_CARRIER_WIZ_PAGE1", "Ajouter un nouvel opérateur" },
         { "MSG_SERVICE_ADD", "Ajouter un service" },
         { "MSG_SERVICE_WIZ_PAGE1",
            "Ajouter un service - Choix d'un nom et d'une option de démarrage" },
         { "MSG_SERVICE_WIZ_PAGE2", "Choisir un nom de chemin d'accès" },
         { "MSG_SERVICE_WIZ_PAGE3", "Spécifier les paramètres" },
         { "MSG_SERVICE_WIZ_PAGE4", "Choisir un compte" },
         { "MSG_SERVICE_WIZ_PAGE5", "Choisir les options" },
         { "MSG_SERVICE_WIZ_PAGE6", "Prêt à créer un service" },

         //msg service module
         { "MSG_SERVICE_EXECUTABLE", "Ce service exécutera l'exécutable suivant :" },
         { "MSG_SERVICE_DELETE_PENDING", "Suppression en attente" },
         { "MSG_SERVICE_STOPPED", "Arrêté" },
         { "MSG_SERVICE_START_PENDING", "Démarrage en attente" },
         { "MSG_SERVICE_STOP_PENDING", "Arrêt en attente" },
         { "MSG_SERVICE_RUNNING", "Démarré" },
         { "MSG_SERVICE_CONTINUE_PENDING", "Poursuite en attente" },
         { "MSG_SERVICE_PAUSE_PENDING", "Suspension en attente" },
         { "MSG_SERVICE_PAUSED", "Suspendu" },
         { "MSG_SERVICE_PROPERTIES", "Propriétés du service {0}" },
         { "MSG_SERVICE_AUTOMATIC", "Automatique" },
         { "MSG_SERVICE_MANUAL", "Manuel" },
         { "MSG_SERVICE_DISABLED", "Désactivé" },
         {
            "MSG_SERVICE_SHOULD_GRANT",
            "Ce compte ne possède pas le privilège avancé \"Se connecter en tant que service\", indispensable pour l'installation du service.\n"
                  + "Voulez-vous que ce privilège soit octroyé une fois le service installé ?" },
         {
            "MSG_SERVICE_CHECK_GRANT",
            "Vérifiez que le privilège \"Se connecter en tant que service\" a été octroyé à l'aide du Gestionnaire des utilisateurs.\n"
                  + "Sinon, le service ne démarrera pas." },
         { "MSG_SERVICE_ALREADY_MARKED", "Ce service est déjà marqué pour suppression." },
         { "MSG_SERVICE_CURRENT_GROUP", "''{0}'' appartient au groupe d''ordonnancement de charge suivant :" },
         {
            "MSG_SERVICE_DEPENDENCIES",
            "Windows NT garantit qu''au moins un membre de chaque service ou groupe de services sera démarré avant ''{0}''." },
         { "MSG_SERVICE_ADD_GROUP", "Ajouter des groupes à la liste des références" },
         { "MSG_SERVICE_ADD_SERVICES", "Ajouter des services à la liste des références" },
         { "MSG_SERVICE_CHANGE_GROUP", "Consulter un groupe" },
         { "MSG_SERVICE_TYPE", "Service" },
         { "MSG_SERVICE_GROUP_TYPE", "Groupe" },

         //msg notification import export wizard
         { "MSG_SISIMPORT_WIZ_PAGE1", "Importer les paramètres de notification" },
         { "MSG_SISEXPORT_WIZ_PAGE1", "Exporter les paramètres de notification" },

         //editor
         { "MNEMONIC_ED_CLOSE", "F" },
         { "ED_CLOSE", "Fermer" },
         { "ED_READ_ONLY", "  (Lecture seule)" },
         { "ED_STILL_OPEN",
            "Il reste au moins un éditeur ouvert avec des informations non enregistrées. Fermez l'éditeur avant de fermer l'application." },
         { "ED_TIP_CLOSE", "Ferme l'éditeur" },

         //query
         { "Q_DELETE", "Etes-vous sûr de vouloir supprimer \"{0}\"?" },
         { "Q_DELETE_SYNC_TABLE", "Etes-vous sûr de vouloir supprimer \"{0}\" et ses script(s)?" },
         { "Q_UNSHARE_VERSION", "Etes-vous sûr de vouloir annuler le partage de \"{0}\"?" },
         { "Q_SCRIPT_DELETE", "Etes-vous sûr de vouloir supprimer [{1}] {0}?" },
         { "Q_NO_ORDER",
            "Aucun ordre n'est spécifié. Etes-vous sûr de ne pas vouloir tester les scripts de table ?" },
         { "Q_SCRIPT_SET_LANG", "Etes-vous sûr de vouloir modifier le langage du script ?" },

         //filename chooser/editor
         { "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER", "Remarque : Ce nom de fichier est relatif au serveur." },
         {
            "FILENAMEEDIT_NOTE_DIRECTORY_NAME_RELATIVE_TO_SERVER",
            "Remarque : Ce nom de répertoire est relatif au serveur." },
         {
            "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER", "Remarque : Ce nom de périphérique est relatif au serveur." },
         { "FILECHOOSER_DLG_WINT_BROWSE", "Parcourir..." },
         { "FILECHOOSER_DLG_TTIP_OK", "Choisit le fichier sélectionné" },
         { "FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER", "Sélectionner un dossier." },
         { "FILECHOOSER_BTTN_OK", "OK" } };

   /**
    * Returns the shared static table rather than a copy, so every caller sees the same array.
    * ListResourceBundle calls this the first time a key is looked up and caches the result, so
    * changes made to the array after that first lookup are not seen by the bundle.
    */
   public Object[][] getContents() {
      // The same static array is returned on every call, so all instances of this bundle build
      // their lookup maps from one table. For example, getString("MSG_YES") on this bundle finds
      // the row {"MSG_YES", "Oui"} and yields "Oui". If the array held no rows, every lookup would
      // go to the parent bundle, and a key found nowhere in the chain makes getString throw
      // MissingResourceException. A null return would make the first lookup throw
      // NullPointerException inside ListResourceBundle.
      return contents;
   }
}
