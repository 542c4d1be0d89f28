/*
 * Supplies French display text for the MobiLink plug-in as a table of key–value pairs that the
 * standard resource-bundle lookup reads through one method. The table holds progress, error,
 * question and label text for system-setup checks, schema loading, the synchronization-model
 * wizard, the deployment wizard and its option dialogs, plus tips of the day. Nothing runs until
 * the bundle machinery asks for the contents. It then indexes the pairs by key, so every later
 * lookup for a French locale is a map read. Some values carry numbered placeholders such as {0},
 * and these are filled in by whatever formats the text.
 */
package com.sybase.mobilink.plugin.lang;

import java.util.ListResourceBundle;

/**
 * Because the class name ends in _fr, ResourceBundle.getBundle selects it when the requested
 * locale's language is French. A lookup whose key is absent here passes up the parent chain to a
 * less specific bundle of the same family, if one exists, before it fails with
 * MissingResourceException. Extending ListResourceBundle means this class only has to provide the
 * pair table. Lookup, the parent fallback and key enumeration all come from the base class.
 */
public class MLResourceBundle2_fr extends ListResourceBundle 
{
    /**
     * ListResourceBundle calls this the first time a key is requested and loads every pair into
     * its own lookup map. Each row must therefore be a two-element array with a non-null String
     * key first and a non-null value second. A null key or value makes that load throw
     * NullPointerException. If a key appears twice, the map simply receives both puts, so the row
     * nearer the end of the table replaces the earlier one.
     */
    public Object[][] getContents() 
    {
        // Hands back the static table itself rather than a fresh array, so every call and every
        // instance sees the same rows. Since the base class copies the pairs into its map on first
        // use, the bundle keeps answering from the rows as they were when first loaded.
        return contents;
    }
    
    static final Object[][] contents = {
        {"COLMAP_TASK_ERRM_OUT_OF_MEM", "La m\u00e9moire de la machine virtuelle Java est presque \u00e9puis\u00e9e alors qu'elle \u00e9labore des propositions de mappages de colonnes. En cons\u00e9quence, seuls les mappages entre les colonnes de m\u00eame nom seront g\u00e9n\u00e9r\u00e9s."},
                
        {"MLSYSTEMCHECK_TASK_SENE_CHECKING", "V\u00e9rification de la configuration syst\u00e8me MobiLink. . ."},
        {"MLSYSTEMCHECK_TASK_ERRM_CORRUPT", "Une version inconnue ou modifi\u00e9e de la configuration syst\u00e8me MobiLink a \u00e9t\u00e9 d\u00e9tect\u00e9e sous le propri\u00e9taire '{0}'."},
        {"MLSYSTEMCHECK_TASK_ERRM_CANNOT_DETECT", "Impossible de v\u00e9rifier la configuration syst\u00e8me MobiLink."},
        {"MLSYSTEMCHECK_TASK_ERRM_CLOSEST_DIFF", "Les diff\u00e9rences par rapport \u00e0 la version connue la plus proche ({0}) sont :"},
        {"MLSYSTEMCHECK_TASK_ERRM_MISSING_DIFF", "Les diff\u00e9rences par rapport \u00e0 l'absence de configuration syst\u00e8me MobiLink sont :"},
        
        {"MLSYSTEMCHECK_TASK_ERRM_INSTALL_NOT_FOUND", "Impossible de v\u00e9rifier la configuration syst\u00e8me MobiLink car le r\u00e9pertoire d'installation de SQL Anywhere est introuvable. La variable d'environnement '{0}' n'a pas \u00e9t\u00e9 correctement d\u00e9finie."},
        {"MLSYSTEMCHECK_TASK_ERRM_MISSING_SCRIPT", "Impossible d'installer ou de mettre \u00e0 jour la configuration syst\u00e8me MobiLink car l'ouverture du fichier de script est impossible."},
        {"MLSYSTEMCHECK_TASK_SENT_INSTALLED", "La version '{0}' de la configuration syst\u00e8me MobiLink est install\u00e9e sous le propri\u00e9taire '{1}'."},
        {"MLSYSTEMCHECK_TASK_WINT_CHECKING", "V\u00e9rification de la configuration syst\u00e8me MobiLink"},
        
        {"MLSYSTEMINSTALL_QUES_ML_SUPPORT_INSTALL", "Il n'existe pas de version '{0}' de la configuration syst\u00e8me MobiLink install\u00e9e sous le propri\u00e9taire '{1}' pour la base de donn\u00e9es connect\u00e9e. Souhaitez-vous l'installer maintenant ?"},
        {"MLSYSTEMINSTALL_QUES_ML_SUPPORT_UPGRADE", "La version de configuration syst\u00e8me MobiLink '{0}' est install\u00e9e sous le propri\u00e9taire '{2}' pour la base de donn\u00e9es connect\u00e9e. Souhaitez-vous la mettre au niveau de version '{1}' ?"},
        {"MLSYSTEMINSTALL_TASK_SENE_INSTALLING", "Installation de la configuration syst\u00e8me MobiLink en cours. . ."},
        {"MLSYSTEMINSTALL_TASK_SENE_INSTALL_FOR_OWNER", "Installation de la configuration syst\u00e8me pendant une connexion en tant qu'utilisateur '{0}'. . ."},
        {"MLSYSTEMINSTALL_TASK_SENE_UPGRADE_FOR_OWNER", "Mise \u00e0 niveau de la configuration syst\u00e8me depuis la version '{1}' pendant une connexion en tant qu'utilisateur '{0}'. . ."},
        {"MLSYSTEMINSTALL_TASK_SENT_OWNER_MISMATCH", "La configuration syst\u00e8me MobiLink d\u00e9tect\u00e9e est une version '{0}' dont le propri\u00e9taire est '{1}'. Sa mise \u00e0 niveau est impossible car vous \u00eates connect\u00e9 sous un autre nom d'utilisateur ('{2}'). Vous devez soit ex\u00e9cuter manuellement le script de mise \u00e0 niveau, soit vous connecter en tant qu'utilisateur '{1}'."},
        {"MLSYSTEMINSTALL_TASK_WINT_INSTALLING", "Installation de la configuration syst\u00e8me MobiLink"},
        
        {"SCHEMALOAD_TASK_SUBT_LOADED_OWNER", "Propri\u00e9taire {0} charg\u00e9 "},
        {"SCHEMALOAD_TASK_SUBT_LOADED_TABLE", "Table {0} charg\u00e9e "},
        
        {"SCRIPTGEN_TASK_SENE_GENERATING", "Cr\u00e9ation d'\u00e9v\u00e9nements. . ."},
        {"SCRIPTGEN_TASK_SENE_DONE_GENERATING", "Cr\u00e9ation d'\u00e9v\u00e9nements termin\u00e9e."},
        {"SCRIPTGEN_TASK_WINT_GENERATING", "Cr\u00e9ation d'\u00e9v\u00e9nements"},
        
        {"PROPGEN_TASK_SENE_GENERATING", "Cr\u00e9ation de propri\u00e9t\u00e9s. . ."},
        {"PROPGEN_TASK_SENE_DONE_GENERATING", "Cr\u00e9ation de propri\u00e9t\u00e9s termin\u00e9e."},
        
        {"TBLMAP_TASK_ERRM_OUT_OF_MEM", "La m\u00e9moire de la machine virtuelle Java est presque \u00e9puis\u00e9e alors qu'elle \u00e9labore des propositions de mappages de tables. En cons\u00e9quence, seuls les mappages entre les tables de m\u00eame nom seront g\u00e9n\u00e9r\u00e9s."},
        {"DEPLOY_TASK_SENE_GENERATING", "D\u00e9ploiement. . . "},
        {"DEPLOY_TASK_SENE_PRE_DEPLOY", "D\u00e9termination des \u00e9l\u00e9ments \u00e0 d\u00e9ployer. . ."},
        {"DEPLOY_TASK_SUBT_DEPLOYING_TO", "D\u00e9ploiement sur '{0}'."},
        {"DEPLOY_TASK_SUBT_DONE_DEPLOYING_TO", "D\u00e9ploiement sur '{0}' termin\u00e9."},
        {"DEPLOY_TASK_SUBT_ADDED_USER", "L'utilisateur MobiLink '{0}' a \u00e9t\u00e9 ajout\u00e9."},
        {"DEPLOY_TASK_SUBT_UPDATED_USER", "L'utilisateur MobiLink '{0}' a \u00e9t\u00e9 mis \u00e0 jour."},
        {"DEPLOY_TASK_ERRM_SCRIPT_ERRORS", "Au moins un \u00e9v\u00e9nement du mod\u00e8le de synchronisation contient une erreur."},
        {"DEPLOY_TASK_SENC_SCRIPT_ERRORS", "Ev\u00e9nements contenant des erreurs :"},
        {"DEPLOY_TASK_ERRM_DB_ERASE_FAILED", "Impossible de supprimer la base de donn\u00e9es"},
        {"DEPLOY_TASK_ERRM_DB_INIT_FAILED", "Impossible de cr\u00e9er la base de donn\u00e9es"},
        {"DEPLOY_TASK_ERRM_ULINIT_NOT_SUPPORTED", "Impossible de cr\u00e9er une base de donn\u00e9es UltraLite car l'utilitaire ulinit ne peut \u00eatre ex\u00e9cut\u00e9 que sous Windows, Mac et Linux."},
        {"DEPLOYTODB_TASK_SENE_DEPLOYING", "D\u00e9ploiement sur la ou les bases de donn\u00e9es..."},
        {"DEPLOYTODB_TASK_SENE_NEW_REMOTE", "Cr\u00e9ation de la base de donn\u00e9es distante..."},
        {"DEPLOYTODB_TASK_SENE_DEPLOY_TO_REMOTE", "D\u00e9ploiement sur la base de donn\u00e9es distante..."},
        {"DEPLOYTODB_TASK_SENE_DEPLOY_TO_CONS", "D\u00e9ploiement sur la base de donn\u00e9es consolid\u00e9e..."},
        {"DEPLOYTODB_TASK_SENE_DEPLOY_SUCCEEDED", "D\u00e9ploiement r\u00e9ussi"},
        {"CHECKCONFLICTING_TASK_SENE_CHECKING", "V\u00e9rification des mod\u00e8les de synchronisation conflictuels..."},
        {"CHECKCONFLICTING_ERRM_CHECK_FAILED", "Echec pendant la v\u00e9rification des mod\u00e8les de synchronisation conflictuels."},
        
        {"SYNCMODEL_WIZ_WINT_CREATE_MODEL", "Assistant de cr\u00e9ation de mod\u00e8le de synchronisation"},
        {"SYNCMODEL_WIZ_WINT_UPDATE_SCHEMA", "Assistant de mise \u00e0 jour de sch\u00e9ma"},

        // Shown when the project has no consolidated databases
        {"SYNCMODEL_WIZ_ERRM_CREATE_NO_CONSOLIDATED_DATABASES", "Vous devez ajouter une base de donn\u00e9es consolid\u00e9e dans ce projet pour pouvoir cr\u00e9er un mod\u00e8le de synchronisation."},
        {"SYNCMODEL_WIZ_ERRM_UPDATE_NO_CONSOLIDATED_DATABASES", "Vous devez ajouter une base de donn\u00e9es consolid\u00e9e dans ce projet pour pouvoir mettre \u00e0 jour le sch\u00e9ma de base de donn\u00e9es consolid\u00e9e de ce mod\u00e8le."},
        
        // GLOBALS
        // --------------------------------------------------------------------
        {"SYNCMODEL_WIZ_WIZT_NAME","Bienvenue"},
        {"SYNCMODEL_WIZ_WIZD_NAME","Cet assistant permet de cr\u00e9er un mod\u00e8le de synchronisation MobiLink."},
        {"SYNCMODEL_WIZ_SENT_WELCOME", "Un mod\u00e8le de synchronisation MobiLink d\u00e9finit les tables et colonnes \u00e0 synchroniser, ainsi que diff\u00e9rentes options de synchronisation."},
        {"SYNCMODEL_WIZ_SENT_INTRO", "Dans cet assistant, vous allez d\u00e9finir un mappage de synchronisation entre le sch\u00e9ma de la base de donn\u00e9es consolid\u00e9e et celui de la base distante."},
        {"SYNCMODEL_WIZ_SENT_INTRO2", "Une fois l'assistant termin\u00e9, vous pourrez personnaliser le mod\u00e8le et le d\u00e9ployer sur des bases de donn\u00e9es distantes et consolid\u00e9es. Tant que vous ne d\u00e9ployez pas le mod\u00e8le, les bases de donn\u00e9es demeurent inchang\u00e9es."},

        // Prompt for the name
        {"SYNCMODEL_WIZ_QUEM_NAME", "Nom du nouveau mod\u00e8le de s&ynchronisation :"},

        // Prompt for the model folder location
        {"SYNCMODEL_WIZ_QUEM_MODEL_FOLDER", "Dossier \u00e0 utiliser pour le nouveau fic&hier de mod\u00e8le de synchronisation :"},

        {"SYNCMODEL_WIZ_BTTN_BROWSE_MODEL_FOLDER", "Pa&rcourir"},
        {"SYNCMODEL_WIZ_LABC_MODEL_FILE_PATH", "Le mod\u00e8le de synchronisation sera enregistr\u00e9 dans le fichier suivant :"},

        {"SYNCMODEL_WIZ_SENT_TO_CONTINUE_CLICK_NEXT", "Pour continuer, cliquez sur Suivant."},

        // PAGES
        // --------------------------------------------------------------------
        {"SYNCMODEL_WIZ_WIZT_UPDATE_SCHEMA","Bienvenue"},
        {"SYNCMODEL_WIZ_WIZD_UPDATE_SCHEMA","Cet assistant permet de mettre \u00e0 jour les sch\u00e9mas des bases de donn\u00e9es consolid\u00e9e et distante dans votre mod\u00e8le de synchronisation."},

        {"SYNCMODEL_WIZ_QUES_UPDATE_SCHEMA", "Sch\u00e9ma \u00e0 mettre \u00e0 jour :"},
        {"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_CONSOLIDATED", "Sch\u00e9ma de la base de donn\u00e9es &consolid\u00e9e"},
        {"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_REMOTE", "Sch\u00e9ma de la base de donn\u00e9es &distante"},
        {"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_BOTH", "Sch\u00e9mas des bases de d&onn\u00e9es consolid\u00e9e et distante"},

        // Primary Key Requirements
        {"SYNCMODEL_WIZ_WIZT_PKEY", "Imp\u00e9ratifs de cl\u00e9 primaire"},
        {"SYNCMODEL_WIZ_WIZD_PKEY", "Les applications et bases de donn\u00e9es doivent r\u00e9pondre \u00e0 certains imp\u00e9ratifs en termes de cl\u00e9 primaire pour la synchronisation MobiLink."},

        {"SYNCMODEL_WIZ_QUES_PKEY", "Vos bases de donn\u00e9es et applications r\u00e9pondent-elles aux imp\u00e9ratifs suivants ?"},

        {"SYNCMODEL_WIZ_CHKB_PKEY_EXISTS", "Toutes mes t&ables comportent des cl\u00e9s primaires"},
        {"SYNCMODEL_WIZ_SENT_PKEY_EXISTS", "MobiLink s'appuie sur les cl\u00e9s primaires pour faire correspondre les lignes des tables synchronis\u00e9es."},

        {"SYNCMODEL_WIZ_CHKB_PKEY_NO_UPDATE", "&Mes applications ne mettent pas les cl\u00e9s primaires \u00e0 jour"},
        {"SYNCMODEL_WIZ_SENT_PKEY_NO_UPDATE", "Vous ne devez jamais mettre \u00e0 jour les valeurs de cl\u00e9 primaire des tables synchronis\u00e9es avec MobiLink."},

        {"SYNCMODEL_WIZ_CHKB_PKEY_UNIQUE", "J'a&i v\u00e9rifi\u00e9 que les cl\u00e9s primaires des nouvelles lignes sont uniques"},
        {"SYNCMODEL_WIZ_SENT_PKEY_UNIQUE", "Les lignes ins\u00e9r\u00e9es doivent comporter des valeurs de cl\u00e9 primaire uniques dans toutes les bases de donn\u00e9es synchronis\u00e9es."},
        {"SYNCMODEL_WIZ_SENT_PKEY_UNIQUE2", "La m\u00e9thode conseill\u00e9e pour garantir l'unicit\u00e9 consiste \u00e0 utiliser des valeurs d'auto-incr\u00e9mentation globale pour les cl\u00e9s primaires. Il est \u00e9galement courant d'inclure dans la cl\u00e9 primaire une colonne comportant un identificateur de base de donn\u00e9es unique, comme l'ID distant MobiLink. Les identificateurs universels uniques (UUID), les s\u00e9quences et les plages de valeurs de cl\u00e9 primaire sont d'autres techniques."},

        {"SYNCMODEL_WIZ_CHKB_PKEY_DO_NOT_SHOW_AGAIN", "Ne plus afficher la page Imp\u00e9ratifs &de cl\u00e9 primaire"},

        {"SYNCMODEL_WIZ_WIZT_CONSOLIDATED", "Sch\u00e9ma de la base de donn\u00e9es consolid\u00e9e"},
        
        {"SYNCMODEL_WIZ_WIZD_CONSOLIDATED", "Vous pouvez choisir une source de donn\u00e9es pour obtenir le sch\u00e9ma de la base de donn\u00e9es consolid\u00e9e."},
        {"SYNCMODEL_WIZ_WIZD_CONSOLIDATED_UPDATE_SCHEMA", "Vous pouvez choisir une source de donn\u00e9es pour mettre \u00e0 jour le sch\u00e9ma de la base de donn\u00e9es consolid\u00e9e."},
        {"SYNCMODEL_WIZ_SENT_CONS", "MobiLink vous permet de synchroniser les donn\u00e9es entre une source de donn\u00e9es centrale, la source de donn\u00e9es consolid\u00e9e et plusieurs bases de donn\u00e9es distantes. La source de donn\u00e9es consolid\u00e9e peut \u00eatre soit une base de donn\u00e9es, soit un serveur applicatif compatible, mais vous devez sp\u00e9cifier une base de donn\u00e9es dans cet assistant. Les bases de donn\u00e9es consolid\u00e9es prises en charge sont : SQL Anywhere Server, Sybase Adaptive Server Enterprise, Sybase IQ, Oracle, Microsoft SQL Server, MySQL et IBM DB2 UDB (Windows, Linux et Unix)."},
        {"SYNCMODEL_WIZ_SENT_CONS_UPDATE", "Pour mettre \u00e0 jour le sch\u00e9ma de base de donn\u00e9es consolid\u00e9e de votre mod\u00e8le de synchronisation, vous devez vous connecter \u00e0 une base de donn\u00e9es avec le sch\u00e9ma mis \u00e0 jour. Les bases de donn\u00e9es consolid\u00e9es prises en charge sont : SQL Anywhere Server, Sybase Adaptive Server Enterprise, Sybase IQ, Oracle, Microsoft SQL Server, MySQL et IBM DB2 UDB (Windows, Linux et Unix)."},


        {"SYNCMODEL_WIZ_QUES_WHICH_CONS", "&Base de donn\u00e9es \u00e0 utiliser pour obtenir le sch\u00e9ma de la base consolid\u00e9e :"},
        {"SYNCMODEL_WIZ_SENT_CONNECT_ON_NEXT", "Lorsque vous cliquez sur Suivant, une connexion s'\u00e9tablit avec la base de donn\u00e9es consolid\u00e9e (si n\u00e9cessaire) et le sch\u00e9ma de base de donn\u00e9es est charg\u00e9."},
        {"SYNCMODEL_WIZ_QUES_WHICH_CONS_UPDATE", "&Base de donn\u00e9es \u00e0 utiliser pour mettre \u00e0 jour le sch\u00e9ma de base de donn\u00e9es consolid\u00e9e du mod\u00e9le de synchronisation :"},

        {"SYNCMODEL_WIZ_SENT_CHOOSE_OWNER", "Le chargement du sch\u00e9ma de la base de donn\u00e9es consolid\u00e9e pour l'ensemble des propri\u00e9taires risque d'\u00eatre long. Vous pouvez l'acc\u00e9l\u00e9rer en chargeant uniquement le sch\u00e9ma du sous-ensemble de propri\u00e9taires dont les tables interviennent dans la synchronisation."},
        {"SYNCMODEL_WIZ_DLG_WINT_CHOOSE_OWNER", "Propri\u00e9taires du sch\u00e9ma consolid\u00e9"},

        {"SYNCMODEL_WIZ_RADB_USE_ALL_OWNERS", "Char&ger le sch\u00e9ma de la base de donn\u00e9es pour l'ensemble des propri\u00e9taires"},
        {"SYNCMODEL_WIZ_RADB_USE_SUBSET_OWNERS", "Charger &uniquement le sch\u00e9ma de la base de donn\u00e9es pour les propri\u00e9taires s\u00e9lectionn\u00e9s"},
        {"SYNCMODEL_WIZ_LBCM_SELECT_OWNERS", "S\u00e9lectionner les &propri\u00e9taires dont vous souhaitez charger le sch\u00e9ma :"},

        {"SYNCMODEL_WIZ_WIZT_REMOTE", "Sch\u00e9ma de la base de donn\u00e9es distante"},
        {"SYNCMODEL_WIZ_WIZD_REMOTE", "Vous pouvez choisir une source de donn\u00e9es pour obtenir le sch\u00e9ma de la base de donn\u00e9es distante."},
        {"SYNCMODEL_WIZ_WIZD_REMOTE_UPDATE_SCHEMA", "Vous pouvez choisir une source de donn\u00e9es pour mettre \u00e0 jour le sch\u00e9ma de la base de donn\u00e9es distante."},
        
        {"SYNCMODEL_WIZ_QUES_EXISTING", "Indiquez s'il existe d\u00e9j\u00e0 une base de donn\u00e9es distante :"},

        {"SYNCMODEL_WIZ_RADB_EXISTING_NO", "&Non, cr\u00e9er un sch\u00e9ma de base de donn\u00e9es distante"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_NO", "Vous devez choisir des tables dans le sch\u00e9ma de la base de donn\u00e9es consolid\u00e9e pour cr\u00e9er le sch\u00e9ma de base de donn\u00e9es distante."},
        
        {"SYNCMODEL_WIZ_RADB_EXISTING_YES", "&Oui, utiliser une base de donn\u00e9es distante existante"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_YES", "Pour obtenir le sch\u00e9ma de base de donn\u00e9es distante, connectez-vous \u00e0 une base de donn\u00e9es SQL Anywhere Server ou SQL Anywhere UltraLite existante."},
        {"SYNCMODEL_WIZ_QUES_EXISTING_UPDATE_SCHEMA", "Indiquez comment mettre \u00e0 jour le sch\u00e9ma de base de donn\u00e9es distante dans le mod\u00e8le de synchronisation :"},
        {"SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_CONS", "&Depuis le sch\u00e9ma de la base consolid\u00e9e"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_CONS", "Vous devez choisir dans le sch\u00e9ma de la base de donn\u00e9es consolid\u00e9e des tables qui serviront \u00e0 mettre \u00e0 jour le nouveau sch\u00e9ma de base de donn\u00e9es distante."},
        {"SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_REMOTE", "Depuis une base distante &existante"},
		{"SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_REMOTE", "Pour mettre \u00e0 jour le sch\u00e9ma de base de donn\u00e9es distante, connectez-vous \u00e0 une base de donn\u00e9es SQL Anywhere Server ou SQL Anywhere UltraLite existante."},
        {"SYNCMODEL_WIZ_BTTE_CHOOSE_REMOTE", "&Choisir une base de donn\u00e9es distante..."},

        {"SYNCMODEL_WIZ_WIZT_NEW_REMOTE", "Nouveau sch\u00e9ma de base de donn\u00e9es distante"},
        {"SYNCMODEL_WIZ_WIZD_NEW_REMOTE", "Choisissez les tables consolid\u00e9es \u00e0 utiliser pour d\u00e9finir les bases de donn\u00e9es distantes."},
        
        {"SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO", "Une base de donn\u00e9es distante sera cr\u00e9\u00e9e avec des tables correspondant \u00e0 celles de la base consolid\u00e9e que vous allez s\u00e9lectionner ci-dessous. La synchronisation sera configur\u00e9e entre les tables distantes et consolid\u00e9es mises en correspondance."},
        {"SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO_UPDATE", "Une fois mis \u00e0 jour, le sch\u00e9ma distant comportera les tables correspondant \u00e0 celles que vous s\u00e9lectionnez dans le sch\u00e9ma consolid\u00e9 ci-dessous. Pour configurer de nouveaux mappages entre ces tables, utilisez l'\u00e9diteur de mappages de tables (sous l'onglet Mappages)."},

        {"SYNCMODEL_WIZ_QUEM_WHICH_CONS_TABLES", "Tables et &colonnes de la base de donn\u00e9es consolid\u00e9e \u00e0 utiliser dans la base distante :"},

        {"SYNCMODEL_WIZ_LABL_NEW_REMOTE_HIDE_SHADOW_TABLES", "&Masquer les tables portant le nom de tables fictives du mod\u00e8le de synchronisation (ces derni\u00e8res ne devant pas \u00eatre synchronis\u00e9es)"},
        
        {"SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE", "Base de donn\u00e9es distante existante"},
        {"SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE", "Vous pouvez choisir les tables consolid\u00e9es \u00e0 synchroniser."},
        {"SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE_ADD_MAPPINGS", "Tables \u00e0 mapper"},
        {"SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE_ADD_MAPPINGS", "Vous pouvez choisir d'autres tables consolid\u00e9es \u00e0 synchroniser."},
        {"SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES", "Ta&bles de la base de donn\u00e9es consolid\u00e9e \u00e0 synchroniser :"},
        {"SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES_ADD_MAPPINGS", "Ta&bles de la base de donn\u00e9es consolid\u00e9e non synchronis\u00e9es \u00e0 synchroniser :"},
        {"SYNCMODEL_WIZ_LABL_EXISTING_REMOTE_HIDE_SHADOW_TABLES", "&Masquer les tables portant le m\u00eame nom que des tables fictives du mod\u00e8le de synchronisation (ces derni\u00e8res ne pouvant pas \u00eatre synchronis\u00e9es)"},

        {"SYNCMODEL_WIZ_WIZT_TABLE_MAPPINGS", "Mappage de synchronisation de tables"},
        {"SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS", "Vous pouvez sp\u00e9cifier le mappage entre les tables consolid\u00e9es et distantes."},
        {"SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS_ADD_MAPPINGS", "Vous pouvez sp\u00e9cifier les mappages entre les tables consolid\u00e9es et distantes que vous voulez ajouter dans le mod\u00e8le de synchronisation."},

        {"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_INTRO", "Pour chaque table consolid\u00e9e \u00e0 synchroniser, vous pouvez choisir le sens de la synchronisation et la table de base de donn\u00e9es distante correspondante."},
        {"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_2ND", "Ensuite, cet assistant tentera de mapper les colonnes de chaque table consolid\u00e9e. Remarque : vous pourrez apporter des modifications une fois que vous en aurez termin\u00e9 dans cet assistant."},
        {"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_3RD", "A la fin de cet assistant, vous devrez v\u00e9rifier (et terminer si n\u00e9cessaire) les mappages de colonnes et vous pourrez apporter des modifications. Pour v\u00e9rifier si un mappage de colonnes est termin\u00e9, consultez la colonne Etat de l'onglet Mappages de l'\u00e9diteur de mappages de tables."},

        {"SYNCMODEL_WIZ_ERRM_TABLE_MAPPINGS_UNFINISHED", "Toutes les tables consolid\u00e9es ne sont pas mapp\u00e9es. Chaque table consolid\u00e9e synchronis\u00e9e doit \u00eatre mapp\u00e9e sur une table distante."},
        
        {"SYNCMODEL_WIZ_WIZT_COMPLETION", "Fin de l'assistant de cr\u00e9ation de mod\u00e8le de synchronisation"},
        {"SYNCMODEL_WIZ_WIZD_COMPLETION", "Vous en avez termin\u00e9 avec cet assistant."},
        {"SYNCMODEL_WIZ_SNCM_COMPLETION_NAME", "Vous avez d\u00e9fini un mod\u00e8le de synchronisation MobiLink nomm\u00e9 '{0}' qui sera enregistr\u00e9 dans le fichier suivant :"},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_OK", "Vous pouvez d\u00e9ployer ce mod\u00e8le de synchronisation en l'\u00e9tat ou y apporter des modifications dans les onglets Mappages, Ev\u00e9nements et Authentification et Notification, et dans la fen\u00eatre Propri\u00e9t\u00e9s du mod\u00e8le de synchronisation."},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_PROBLEM", "Le mod\u00e8le est incomplet, soit parce que les mappages de colonnes le sont eux-m\u00eames, soit parce que certaines colonnes cl\u00e9 primaire ne sont pas synchronis\u00e9es. Avant de pouvoir d\u00e9ployer ce mod\u00e8le, utilisez l'\u00e9diteur de mappages de tables (sous l'onglet Mappages) pour r\u00e9soudre les probl\u00e8mes signal\u00e9s dans la colonne Etat."},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_FINISH", "Cliquez sur Terminer pour cr\u00e9er des scripts d'\u00e9v\u00e9nement de synchronisation et enregistrer le mod\u00e8le."},
            
        {"SYNCMODEL_WIZ_WIZT_COMPLETION_SCHEMA_UPDATE","Fin de l'assistant de mise \u00e0 jour de sch\u00e9ma"},
        {"SYNCMODEL_WIZ_WIZD_COMPLETION_SCHEMA_UPDATE","Vous en avez termin\u00e9 avec cet assistant."},
        {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE", "Modifications de sch\u00e9ma d\u00e9tect\u00e9es :"},
        {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_CONS", "Modifications du sch\u00e9ma consolid\u00e9 :"},
        {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_REMOTE", "Modifications du sch\u00e9ma distant :"},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_UNCHANGED", "Aucune modification de sch\u00e9ma n'a \u00e9t\u00e9 d\u00e9tect\u00e9e."},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_PROBLEM", "Aucune modification de sch\u00e9ma n'a \u00e9t\u00e9 d\u00e9tect\u00e9e. Cliquez sur Annuler pour fermer cet assistant sans modifier le mod\u00e8le de synchronisation."},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_FINISH_SCHEMA_UPDATE", "Cliquez sur Terminer pour appliquer les modifications de sch\u00e9ma ci-dessus au mod\u00e8le de synchronisation."},
            
        // Wait window titles
        // --------------------------------------------------------------------
        {"SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_OWNERS", "Chargement des propri\u00e9taires consolid\u00e9s"},
        {"SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA", "Chargement du sch\u00e9ma de la base de donn\u00e9es consolid\u00e9e"},
        {"SYNCMODEL_WIZ_WINT_LOADING_REMOTE_SCHEMA", "Chargement du sch\u00e9ma de la base de donn\u00e9es distante"},
        
        // D E P L O Y M E N T W I Z A R D
        // ---------------------------------------------------
        {"DEPLOY_WIZ_WINT", "Assistant de d\u00e9ploiement de mod\u00e8le de synchronisation"},
        
        // PAGES
        // ---------------------------------------------------
        {"DEPLOY_WIZ_ERRM_NOT_SQLANY_DB", "La cha\u00eene de connexion distante '{0}' ne sp\u00e9cifie pas une base de donn\u00e9es SQL Anywhere."},
        {"DEPLOY_WIZ_ERRM_NOT_UL_DB", "La cha\u00eene de connexion distante '{0}' ne sp\u00e9cifie pas une base de donn\u00e9es UltraLite."},
        {"DEPLOY_WIZ_ERRM_CANNOT_CONNECT_TO_REMOTE", "Connexion impossible \u00e0 la base de donn\u00e9es distante"},
        {"DEPLOY_WIZ_WINT_GENERATING_DEPLOYMENT_FILES", "G\u00e9n\u00e9ration des fichiers de d\u00e9ploiement"},
        {"DEPLOY_WIZ_WIZT_WELCOME", "Bienvenue"},
        {"DEPLOY_WIZ_WIZD_WELCOME","Cet assistant g\u00e9n\u00e8re des fichiers de script SQL que vous pouvez utiliser pour pr\u00e9parer des bases de donn\u00e9es consolid\u00e9es et distantes pour la synchronisation. A la fin de l'assistant, vous pourrez afficher le SQL g\u00e9n\u00e9r\u00e9 et l'ex\u00e9cuter sur votre base de donn\u00e9es."},
    
        {"DEPLOY_WIZ_SNTM_OUTPUT_DIR","S\u00e9&lectionnez le dossier des fichiers g\u00e9n\u00e9r\u00e9s par l'assistant :"},
        {"DEPLOY_WIZ_BTTE_DIR_BROWSE","Pa&rcourir..."},
        {"DEPLOY_WIZ_CHKB_DEPLOY_USING_SAME_OPTS","Re&d\u00e9ployer avec les m\u00eames options que lors du dernier d\u00e9ploiement de ce mod\u00e8le de synchronisation."},
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_FOLDER","Vous pouvez indiquer le dossier des fichiers g\u00e9n\u00e9r\u00e9s."},
        {"DEPLOY_WIZ_ERRM_NOT_A_FOLDER","{0} n'est pas un dossier."},
        {"DEPLOY_WIZ_ERRM_COULD_NOT_CREATE_DIRECTORY","Impossible de cr\u00e9er le r\u00e9pertoire {0}"},
        {"DEPLOY_WIZ_QUES_DELETE_ALL_FILES","Tous les fichiers du dossier {0} seront supprim\u00e9s. Voulez-vous continuer ?"},
        {"DEPLOY_WIZ_ERRM_DELETE_FILE_FAILED","Impossible de supprimer le fichier '{0}'"},
        {"DEPLOY_WIZ_ERRM_COULD_NOT_USE_SAME_OPTIONS","Impossible d'utiliser les pr\u00e9c\u00e9dentes options de d\u00e9ploiement"},
    
        {"DEPLOY_WIZ_TBLC_FILES_GENERATED",
                "Les fichiers suivants ont \u00e9t\u00e9 g\u00e9n\u00e9r\u00e9s :\n"},
        {"DEPLOY_WIZ_TBLC_SQL_TO_SETUP_REMOTE_DB",
                "    {0}      (SQL de configuration d'une base de donn\u00e9es distante)\n"},
        {"DEPLOY_WIZ_TBLC_SQL_TO_SETUP_CONS_DABASE__N",
                "    {0}      (SQL de configuration d'une base de donn\u00e9es consolid\u00e9e)\n"},
        {"DEPLOY_WIZ_TBLC_REMOTE_SQL_EXEC_CMD_FILE",
                "    {0}      (Ligne de commande d'ex\u00e9cution du SQL sur une base de donn\u00e9es distante.)\n"},
        {"DEPLOY_WIZ_TBLC_CONS_SQL_EXEC_CMD_FILE",
                "    {0}      (Ligne de commande d'ex\u00e9cution du SQL sur une base de donn\u00e9es consolid\u00e9e.)\n"},
        {"DEPLOY_WIZ_TBLC_ML_CMD_FILE",
                "    {0}      (Ligne de commande de d\u00e9marrage du serveur MobiLink.)\n"},
        {"DEPLOY_WIZ_TBLC_SYNC_CMD_FILE",
                "    {0}      (Ligne de commande de d\u00e9marrage du client de synchronisation.)"},
        
        {"DEPLOY_WIZ_WIZT_CONDB_AND_ML_CMDLINE",
                "Base de donn\u00e9es consolid\u00e9e et ligne de commande du serveur MobiLink"},
        {"DEPLOY_WIZ_WIZD_CONDB_AND_ML_CMDLINE",
                "Choisir la base de donn\u00e9es consolid\u00e9e et la ligne de commande du serveur MobiLink."},
        {"DEPLOY_WIZ_LBCM_CONSOLIDATED_DATABASE","Base de donn\u00e9es &consolid\u00e9e :"},
        {"DEPLOY_WIZ_LBCM_ML_CMD_LINE","Ligne de commande du serveur &MobiLink :"},
        {"DEPLOY_WIZ_LBCM_MOBILINK_SERVER_OPTIONS","Options du serveur MobiLink :"},
        {"DEPLOY_WIZ_ERRM_NO_CMD_LINE_FOR_DB",
                "Vous devez sp\u00e9cifier une ligne de commande du serveur MobiLink. Aucune ligne de commande n'a \u00e9t\u00e9 d\u00e9finie pour la base de donn\u00e9es consolid\u00e9e s\u00e9lectionn\u00e9e.  Choisissez une autre base consolid\u00e9e ou quittez l'assistant et cr\u00e9ez une ligne de commande du serveur MobiLink pour la base s\u00e9lectionn\u00e9e."},
        {"DEPLOY_WIZ_TBLC_CONS_DB","Base de donn\u00e9es consolid\u00e9e : {0}"},
        {"DEPLOY_WIZ_TBLC_ML_CMD_LINE","\nLigne de commande du serveur MobiLink : {0}"},
        {"DEPLOY_WIZ_TBLC_ML_SERVER_OPTS","\nOptions du serveur MobiLink : {0}"},

        {"DEPLOY_WIZ_CMBO_TCPIP","TCP/IP"},
        {"DEPLOY_WIZ_CMBO_HTTP","HTTP"},
        {"DEPLOY_WIZ_CMBO_HTTPS","HTTPS"},
        {"DEPLOY_WIZ_CMBO_TLS","TLS"},
        
        
        {"DEPLOY_WIZ_WIZT_CLIENT_NETWORK_OPTIONS","Options du r\u00e9seau client"},
        {"DEPLOY_WIZ_WIZD_CLIENT_NETWORK_OPTIONS","D\u00e9terminez comment les clients de synchronisation distants se connecteront au serveur MobiLink."},
        {"DEPLOY_WIZ_LBCM_PROTOCOL","Proto&cole :"},
        {"DEPLOY_WIZ_LBCM_HOST","&H\u00f4te :"},
        {"DEPLOY_WIZ_LBCM_PORT","P&ort :"},
        {"DEPLOY_WIZ_LBCM_OTHER_OPTS","&Autres options :"},
        {"DEPLOY_WIZ_BTTE_NET_OPT_BROWSE","Pa&rcourir..."},
        {"DEPLOY_WIZ_LABC_CURRENT_NETWORK_OPTS","Options de r\u00e9seau actuelles :"},
        {"DEPLOY_WIZ_TBLC_CLIENT_NETWORK_OPTS","Options du r\u00e9seau client : {0}"},
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_HOST","Vous devez sp\u00e9cifier un h\u00f4te."},
            
        {"DEPLOY_WIZ_WIZT_MLUSER_AND_PWD","Utilisateur et mot de passe MobiLink"},
        {"DEPLOY_WIZ_WIZD_MLUSER_AND_PWD","L'utilisateur et le mot de passe MobiLink servent \u00e0 authentifier un client lorsqu'il se connecte au serveur MobiLink pour se synchroniser. Il est possible d'utiliser d'autres sch\u00e9mas d'authentification, mais cet assistant ne les prend pas en charge. L'utilisateur MobiLink peut \u00e9galement servir \u00e0 d\u00e9finir le sous-ensemble de donn\u00e9es \u00e0 transmettre \u00e0 chaque client distant."},
        {"DEPLOY_WIZ_QUES_WHAT_MLUSER_AND_PWD_DO_YOU_WANT_TO_USE","Utilisateur et mot de passe MobiLink \u00e0 utiliser :"},
        {"DEPLOY_WIZ_RADC_USE_THESE","&Ceux-ci :"},
        {"DEPLOY_WIZ_LBCM_MLUSER","&Utilisateur MobiLink :"},
        {"DEPLOY_WIZ_BTTE_USER_BROWSE","Pa&rcourir..."},
        {"DEPLOY_WIZ_LBCM_ML_PSWD","&Mot de passe MobiLink :"},
        {"DEPLOY_WIZ_RADB_USE_MACROS","Utiliser des &valeurs de macro adapt\u00e9es aux t\u00e2ches distantes"},
        {"DEPLOY_WIZ_SENT_MACRO_DESCRIPTION","Cette option g\u00e9n\u00e8re des scripts SQL \u00e0 distribuer au moyen de t\u00e2ches distantes. A l'ex\u00e9cution du script sur la base de donn\u00e9es cliente, les macros seront remplac\u00e9es par les valeurs ad\u00e9quates."},
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_MLUSER","Vous devez d\u00e9signer un utilisateur MobiLink."},
        {"DEPLOY_WIZ_TBLC_ML_USER","Utilisateur MobiLink : {0}"},
        {"DEPLOY_WIZ_TBLC_ML_PWD_NOT_SET","\nLe mot de passe MobiLink n'est pas d\u00e9fini."},
        {"DEPLOY_WIZ_TBLC_ML_PWD","\nMot de passe MobiLink : {0}"},
        {"DEPLOY_WIZ_TBLC_MACROS_WILL_BE_USED",
                "Des macros seront utilis\u00e9es pour l'utilisateur et le mot de passe MobiLink afin de g\u00e9n\u00e9rer des scripts SQL adapt\u00e9s pour \u00eatre distribu\u00e9s par une t\u00e2che distante."},
        {"DEPLOY_WIZ_CHKB_REGISTER_USER",
                "E&nregistrer cet utilisateur dans la base de donn\u00e9es consolid\u00e9e. Les utilisateurs enregistr\u00e9s sont autoris\u00e9s \u00e0 se synchroniser."},

        {"DEPLOY_WIZ_WIZT_SYNC_PROFILE","Profil de synchronisation"},
        {"DEPLOY_WIZ_WIZD_SYNC_PROFILE","Un profil de synchronisation sera cr\u00e9\u00e9 dans la base de donn\u00e9es distante. Il contiendra les options \u00e0 utiliser pour synchroniser cette derni\u00e8re."},
        {"DEPLOY_WIZ_LBCM_SYNC_PROFILE_NAME","&Nom du profil de synchronisation :"},
        {"DEPLOY_WIZ_LBCM_ADDITIONAL_CLIENT_SYNC_OPTS","&Autres options de synchronisation du client :"},
        {"DEPLOY_WIZ_BTTE_SYNCOPT_BROWSE","Pa&rcourir..."},
        {"DEPLOY_WIZ_LABC_CURRENT_OPTIONS","Options actuelles :"},
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_SYNC_PROFILE_NAME","Vous devez indiquer un nom de profil de synchronisation."},
        {"DEPLOY_WIZ_TBLC_SYNC_PROFILE_NAME","Nom du profil de synchronisation : {0}"},
        {"DEPLOY_WIZ_TBLC_REMOTE_SYNC_OPTS","\nOptions de synchronisation distante : {0}"},

        {"DEPLOY_WIZ_CMBO_DO_NOT_EXECUTE","Ne pas ex\u00e9cuter"},
        {"DEPLOY_WIZ_CMBO_EXEC_NEW_REMOTE_DB","Ex\u00e9cuter sur une nouvelle base de donn\u00e9es distante"},
        {"DEPLOY_WIZ_CMBO_EXEC_EXISTING_REMOTE_DB","Ex\u00e9cuter sur une base de donn\u00e9es distante existante"},
        {"DEPLOY_WIZ_CMBO_CREATE_A_REMOTE_TASK","Cr\u00e9er une t\u00e2che distante"},
        {"DEPLOY_WIZ_CMBO_EXEC_AGAINST_CONDB","Ex\u00e9cuter sur un base de donn\u00e9es consolid\u00e9e"},

        {"DEPLOY_WIZ_WIZT_PREP_DATABASES","Choisir le mode de pr\u00e9paration des bases de donn\u00e9es pour la synchronisation"},
        {"DEPLOY_WIZ_WIZD_PREP_DATABASES","Choisissez comment les scripts SQL g\u00e9n\u00e9r\u00e9s par cet assistant seront appliqu\u00e9s aux bases de donn\u00e9es. Vous pourrez v\u00e9rifier les options choisies avant que les modifications soient apport\u00e9es \u00e0 la base de donn\u00e9es."},
        {"DEPLOY_WIZ_QUEM_CONS_SQL_ACTION","&Que faire du script SQL cr\u00e9\u00e9 pour pr\u00e9parer la base de donn\u00e9es consolid\u00e9e en vue de la synchronisation ?"},
        {"DEPLOY_WIZ_QUEM_REMOTE_SQL_ACTION","Que &faire du script SQL cr\u00e9\u00e9 pour pr\u00e9parer la base de donn\u00e9es distante en vue de la synchronisation ?"},
        {"DEPLOY_WIZ_SNTM_REMOTE_CONN_STR","Saisissez la &cha\u00eene de connexion \u00e0 la base de donn\u00e9es distante existante :"},
        {"DEPLOY_WIZ_BTTE_CONSTR_BROWSE","Pa&rcourir..."},
        {"DEPLOY_WIZ_LBCM_TASK_NAME","Nom de la t\u00e2che :"},
        {"DEPLOY_WIZ_LBCM_OLD_REMOTE_SCHEMA_NAME","Nom du sch\u00e9ma distant des bases de donn\u00e9es pouvant ex\u00e9cuter la t\u00e2che :"},
        {"DEPLOY_WIZ_LBCM_NEW_REMOTE_SCHEMA_NAME","Nom du sch\u00e9ma distant des bases de donn\u00e9es apr\u00e8s ex\u00e9cution de la t\u00e2che :"},
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_REMOTE_CONN_STR","Vous devez sp\u00e9cifier la cha\u00eene de connexion \u00e0 la base de donn\u00e9es distante."},
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_TASK_NAME","Vous devez indiquer un nom de t\u00e2che."},
        {"DEPLOY_WIZ_ERRM_MUST_DEFINE_REMOTE_SCHEMA_NAME","Vous devez d\u00e9finir un nom de sch\u00e9ma distant pour pouvoir cr\u00e9er une t\u00e2che distante."},
        {"DEPLOY_WIZ_TBLC_CONS_SQL_NOT_EXECUTED","Le SQL de pr\u00e9paration de la base de donn\u00e9es consolid\u00e9e en vue de la synchronisation ne sera pas ex\u00e9cut\u00e9."},
        {"DEPLOY_WIZ_TBLC_CONS_SQL_WILL_BE_EXECUTED","Le SQL sera ex\u00e9cut\u00e9 sur la base de donn\u00e9es consolid\u00e9e pour la pr\u00e9parer \u00e0 la synchronisation."},
        {"DEPLOY_WIZ_TBLC_REM_SQL_NOT_EXECUTED","Le SQL de pr\u00e9paration de la base de donn\u00e9es distante en vue de la synchronisation ne sera pas ex\u00e9cut\u00e9."},
        {"DEPLOY_WIZ_TBLC_NEW_REMOTE_WILL_BE_CREATED","Une base de donn\u00e9es distante sera cr\u00e9\u00e9e et le SQL sera ex\u00e9cut\u00e9 pour la pr\u00e9parer en vue de la synchronisation."},
        {"DEPLOY_WIZ_TBLC_NEW_DB_NAME","\n    La nouvelle base de donn\u00e9es sera \u00e9crite sur : {0}"},
        {"DEPLOY_WIZ_TBLC_REMOTE_SQL_EXECUTED","Le SQL sera ex\u00e9cut\u00e9 sur la base de donn\u00e9es distante existante pour la pr\u00e9parer \u00e0 la synchronisation."},
        {"DEPLOY_WIZ_TBLC_REM_CONN_STR","\n    Cha\u00eene de connexion \u00e0 la base de donn\u00e9es distante : {0}"},
        {"DEPLOY_WIZ_TBLC_REM_TASK_CREATED","Une t\u00e2che distante sera cr\u00e9\u00e9e pour ex\u00e9cuter le SQL en vue de pr\u00e9parer les bases de donn\u00e9es distantes \u00e0 la synchronisation."},
        {"DEPLOY_WIZ_TBLC_REMOTE_TASK_NAME","\n    Nom de la t\u00e2che distante : {0}"},
        {"DEPLOY_WIZ_TBLC_SOURCE_REMOTE_SCHEMA_NAME","\n     Nom du sch\u00e9ma distant source : {0}"},
        {"DEPLOY_WIZ_TBLC_TARGET_REMOTE_SCHEMA_NAME","\n     Nom du sch\u00e9ma distant cible : {0}"},

        {"DEPLOY_WIZ_WINT_SELECT_DATABASE_CONNECTION_OPTIONS","S\u00e9lectionner les options de connexion \u00e0 la base de donn\u00e9es"},
        {"DEPLOY_WIZ_BTTN_OK","OK"},
        {"DEPLOY_WIZ_CHKB_REMOTE_CONTAINS_SYNC_TABLES","Consid\u00e9rer que la base de donn\u00e9es distante contient d\u00e9j\u00e0 les tables \u00e0 synchroniser"},

        {"DEPLOY_WIZ_WIZT_REVIEW_YOUR_CHOICES","V\u00e9rifier les options choisies"},
        {"DEPLOY_WIZ_WIZD_REVIEW_YOUR_CHOICES","Les scripts SQL ont \u00e9t\u00e9 g\u00e9n\u00e9r\u00e9s, mais vos bases de donn\u00e9es n'ont pas encore \u00e9t\u00e9 modifi\u00e9es. V\u00e9rifiez les options que vous avez choisies. Vous pouvez afficher les scripts SQL g\u00e9n\u00e9r\u00e9s. Lorsque vous cliquerez sur Terminer, ils seront appliqu\u00e9s \u00e0 vos bases de donn\u00e9es si vous en avez fait le choix."},
        {"DEPLOY_WIZ_LABC_REMOTE_SQL_SCRIPT","Script SQL distant :"},
        {"DEPLOY_WIZ_BTTN_REMOTE_VIEW","&Afficher"},
        {"DEPLOY_WIZ_LABC_CONS_SQL_SCRIPT","Script SQL consolid\u00e9 :"},
        {"DEPLOY_WIZ_BTTN_CONS_VIEW","A&fficher"},
        {"DEPLOY_WIZ_ERRM_SUMMARY_FILE_NOT_WRITTEN","Impossible d'\u00e9crire le fichier de synth\u00e8se sur {0} : {1}"},

        {"DEPLOY_WIZ_TBLC_SUMMARY_CREATED","La synth\u00e8se a \u00e9t\u00e9 cr\u00e9\u00e9e le {0}\n"},
        {"DEPLOY_WIZ_TBLC_SUMMARY_SAVED_TO","La synth\u00e8se a \u00e9t\u00e9 enregistr\u00e9e sur {0}"},
        {"DEPLOY_WIZ_TBLC_SUMMARY_NOT_SAVED","Cette synth\u00e8se n'a pas pu \u00eatre enregistr\u00e9e."},
        
        
        // O P T I O N S B A S E
        
        {"DEPLOY_USERS_WINT_MOBILINK_USERS","Utilisateurs MobiLink"},
        
        {"DEPLOY_OPTBASE_ERRM_INCOMPATIBLE_OPTIONS","Les options '{0}' et '{1}' ne peuvent pas \u00eatre d\u00e9finies ensemble."},
        {"DEPLOY_OPTBASE_ERRM_INVALID_OPTION_VALUE","La valeur de l'option '{0}' est incorrecte."},
        {"DEPLOY_OPTBASE_TBLH_OPTION","Option"},
        {"DEPLOY_OPTBASE_TBLT_OPTION","Option"},
        {"DEPLOY_OPTBASE_TBLH_DESCRIPTION","Description"},
        {"DEPLOY_OPTBASE_TBLT_DESCRIPTION","Description"},
        {"DEPLOY_OPTBASE_TBLH_VALUE","Valeur"},
        {"DEPLOY_OPTBASE_TBLT_VALUE","Valeur"},
        
        
        // O P T I O N N L S
        
        {"DEPLOY_DBSYNCOPT_CMBO_TRUE","vrai"},
        {"DEPLOY_DBSYNCOPT_CMBO_FALSE","faux"},        
        
        
        {"DEPLOY_DBSYNCOPT_TBLC_AUTHENTICATION_PARAM_DESC","Param\u00e8tres d'authentificaton envoy\u00e9s au serveur MobiLink"},
        {"DEPLOY_DBSYNCOPT_TBLC_APPLY_DOWNLOAD_FILE_DESC","Nom du fichier de transfert \u00e0 appliquer"},
        {"DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_SYNC_DESC","Synchroniser en arri\u00e8re-plan"},
        {"DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_RETRY_DESC","Nombre de tentatives en arri\u00e8re-plan"},
        {"DEPLOY_DBSYNCOPT_TBLC_RESTART_DNLD_DESC","R\u00e9ex\u00e9cuter un transfert ayant pr\u00e9c\u00e9demment \u00e9chou\u00e9"},
        {"DEPLOY_DBSYNCOPT_TBLC_CREATE_DOWNLOAD_FILE_DESC","Nom du fichier de transfert \u00e0 cr\u00e9er"},
        {"DEPLOY_DBSYNCOPT_TBLC_DOWNLOAD_FILE_EXTRA_DESC","Informations compl\u00e9mentaires \u00e0 inclure dans le fichier de transfert"},
        {"DEPLOY_DBSYNCOPT_TBLC_PERFORM_DOWNLOAD_ONLY_DESC","Ex\u00e9cuter une synchronisation avec transfert uniquement"},
        {"DEPLOY_DBSYNCOPT_TBLC_DNLD_READ_SIZE_DESC","Taille des lectures de transfert, en octets"},
        {"DEPLOY_DBSYNCOPT_TBLC_EXTENDED_OPTIONS_DESC","Options \u00e9tendues"},
        {"DEPLOY_DBSYNCOPT_TBLC_IGNORE_HOOK_ERR_DESC","Ignorer les erreurs se produisant dans les proc\u00e9dures de hook"},
        {"DEPLOY_DBSYNCOPT_TBLC_IGNORE_SCHEDULING_DESC","Ignorer les instructions de planification"},
        {"DEPLOY_DBSYNCOPT_TBLC_DROP_CONNECTIONS_DESC","Supprimer les connexions dont les verrous bloquent la synchronisation"},
        {"DEPLOY_DBSYNCOPT_TBLC_TRUNC_LOG_DESC","Taille minimale requise pour que le journal soit renomm\u00e9"},
        {"DEPLOY_DBSYNCOPT_TBLC_RA_OPT_DESC","Utiliser le point de progression sur la base distante s'il est sup\u00e9rieur \u00e0 celui sur la base consolid\u00e9e"},
        {"DEPLOY_DBSYNCOPT_TBLC_RB_OPT_DESC","Utiliser le point de progression sur la base distante s'il est inf\u00e9rieur \u00e0 celui sur la base consolid\u00e9e"},
        {"DEPLOY_DBSYNCOPT_TBLC_TRANSACTIONAL_UPLOADS_DESC","Ex\u00e9cuter des t\u00e9l\u00e9chargements transactionnels"},
        {"DEPLOY_DBSYNCOPT_TBLC_UPDATE_GENERATION_NUMBER_DESC","Mettre \u00e0 jour le num\u00e9ro de g\u00e9n\u00e9ration sur la base distante lorsque le fichier de transfert est appliqu\u00e9"},
        {"DEPLOY_DBSYNCOPT_TBLC_UPLOAD_ONLY_DESC","Ex\u00e9cuter une synchronisation avec t\u00e9l\u00e9chargement uniquement"},
        {"DEPLOY_DBSYNCOPT_TBLC_ROWS_TO_BE_UPLOADED_DESC","Estimation du nombre de lignes \u00e0 t\u00e9l\u00e9charger"},
        {"DEPLOY_DBSYNCOPT_TBLC_VERBOSITY_DESC","Options de niveau de d\u00e9tail"},
        {"DEPLOY_EXTOPT_TBLC_BUFFER_DNLD","Mettre le transfert en buffer avant de l'appliquer."},
        {"DEPLOY_EXTOPT_TBLC_CONFLICT_RETRY","Nombre de tentatives lorsque des conflits sont d\u00e9tect\u00e9s."},
        {"DEPLOY_EXTOPT_TBLC_OFFLINE_DIR","R\u00e9pertoire contenant les journaux de transactions hors ligne."},
        {"DEPLOY_EXTOPT_TBLC_ERR_LOG_SEND_LIMIT","Octets du journal de r\u00e9sultat \u00e0 envoyer au serveur MobiLink en cas d'erreur"},
        {"DEPLOY_EXTOPT_TBLC_FIRE_TRIGGERS","D\u00e9clencher des triggers au transfert."},
        {"DEPLOY_EXTOPT_TBLC_HOVER_RESCAN","Nombre maximal d'octets de m\u00e9moire rejet\u00e9e autoris\u00e9 pendant la suspension."},
        {"DEPLOY_EXTOPT_TBLC_INCREMENT","Volume de balayage incr\u00e9mentiel minimal pour les t\u00e9l\u00e9chargements incr\u00e9mentiels."},
        {"DEPLOY_EXTOPT_TBLC_LOCKTABLE","D\u00e9termine le type des verrous obtenus sur les tables en cours de synchronisation."},
        {"DEPLOY_EXTOPT_TBLC_MIRROR_LOG_DIR","R\u00e9pertoire contenant les journaux de transactions en miroir hors ligne."},
        {"DEPLOY_EXTOPT_TBLC_NO_SYNC_ON_STARTUP","Ne pas ex\u00e9cuter les synchronisations planifi\u00e9es au d\u00e9marrage."},
        {"DEPLOY_EXTOPT_TBLC_DISABLE_POLLING","D\u00e9sactiver le balayage du journal de transactions entre les synchronisations."},
        {"DEPLOY_EXTOPT_TBLC_POLLING_PERIOD","D\u00e9lai entre les balayages du journal entre deux synchronisations."},
        {"DEPLOY_EXTOPT_TBLC_SEND_DNLD_ACK","Envoyer un accus\u00e9 de r\u00e9ception de transfert au serveur MobiLink."},
        {"DEPLOY_EXTOPT_TBLC_SCHEDULE","Planification des synchronisations."},
        {"DEPLOY_EXTOPT_TBLC_SEND_TRIGGERS","Envoyer les actions de trigger au t\u00e9l\u00e9chargement."},
        {"DEPLOY_EXTOPT_TBLC_CHECK_TABLEORDER","V\u00e9rifier la valeur de TableOrder en fonction des contraintes de cl\u00e9 \u00e9trang\u00e8re sur la base distante."},
        {"DEPLOY_EXTOPT_TBLC_TABLEORDER","Ordre des tables dans le t\u00e9l\u00e9chargement."},
        
        
        {"DEPLOY_DBSYNCOPT_TABP_SYNC_PROFILE","Profil de synchronisation"},
        {"DEPLOY_DBSYNCOPT_TABP_EXTENDED_OPTS","Options \u00e9tendues"},
        
        
        {"DEPLOY_DBSYNCOPT_WINT_SQL_ANYWHERE_CLIENT_SYNCHRONIZATION_OPTIONS","Options de synchronisation des clients SQL Anywhere"},
        
        {"DEPLOY_DBSYNCOPT_ERRM_OPTS_CANNOT_BOTH_BE_SET_TO","Le param\u00e8tre '{2}' ne peut pas \u00eatre attribu\u00e9 en m\u00eame temps aux options '{0}' et '{1}'."},
        {"DEPLOY_DBSYNCOPT_ERRM_OPT_CANNOT_BE_SET_WHEN","L'option '{0}' ne peut pas \u00eatre d\u00e9finie lorsque le param\u00e8tre  '{2}' est attribu\u00e9 \u00e0 l'option '{1}'."},
        {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE","La valeur de l'option '{0}' est incorrecte. Elle doit \u00eatre \u00e9gale \u00e0 -1 ou \u00eatre un entier non n\u00e9gatif."},
        {"DEPLOY_DBSYNCOPT_ERRM_OPT_MUST_BE_SET","L'option '{0}' doit \u00eatre param\u00e9tr\u00e9e lorsque l'option '{1}' l'est."},
        {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_MEM_VALUE","La valeur de l'option '{0}' est incorrecte. Indiquez un entier positif \u00e9ventuellement suivi de K ou M."},
        {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_PERIOD_VALUE","La valeur de l'option '{0}' est incorrecte. Indiquez un entier positif \u00e9ventuellement suivi de S, M, H ou D."},
        {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_VERBOSITY","La valeur de l'option '{0}' est incorrecte. Sp\u00e9cifiez un ou plusieurs param\u00e8tres s\u00e9par\u00e9s par des virgules, parmi ceux-ci : basic, high, connect_str, row_cnt, options, ml_password, row_data."},
        
        
        // N E T W O R K 
        
        {"DEPLOY_NETOPT_CMBO_ZLIB","zlib"},
        {"DEPLOY_NETOPT_CMBO_NONE","n\u00e9ant"},
        {"DEPLOY_NETOPT_CMBO_RSA","rsa"},
        {"DEPLOY_NETOPT_CMBO_ON","activ\u00e9"},
        {"DEPLOY_NETOPT_CMBO_OFF","d\u00e9sactiv\u00e9"},
        {"DEPLOY_NETOPT_CMBO_Y","o"},
        {"DEPLOY_NETOPT_CMBO_N","n"},
        {"DEPLOY_NETOPT_CMBO_VER_10","1.0"},
        {"DEPLOY_NETOPT_CMBO_VER_11","1.1"},

        {"DEPLOY_NETOPT_TBLC_BUFFER_SIZE_DESC","Nombre maximal d'octets \u00e0 mettre en buffer \u00e0 l'\u00e9criture"},
        {"DEPLOY_NETOPT_TBLC_CERT_COMPANY_DESC","Valeur du champ 'Soci\u00e9t\u00e9' dans les certificats de serveur admis"},
        {"DEPLOY_NETOPT_TBLC_CERT_NAME_DESC","Valeur du champ 'Nom commun' dans les certificats de serveur admis"},
        {"DEPLOY_NETOPT_TBLC_CERT_UNIT_DESC","Valeur du champ 'Unit\u00e9 d'organisation' dans les certificats de serveur admis"},
        {"DEPLOY_NETOPT_TBLC_CLIENT_PORT_DESC","Limiter le port sur le client \u00e0 la plage sp\u00e9cifi\u00e9e"},
        {"DEPLOY_NETOPT_TBLC_COMPRESSION_DESC","Choisir le type de compactage des donn\u00e9es"},
        {"DEPLOY_NETOPT_TBLC_CUSTOM_HEADER_DESC","En-t\u00eate HTTP personnalis\u00e9"},
        {"DEPLOY_NETOPT_TBLC_E2EE_TYPE_DESC","Type de cryptage de bout en bout"},
        {"DEPLOY_NETOPT_TBLC_E2EE_PUBIC_KEY_DESC","Fichier de cl\u00e9 publique pour le cryptage de bout en bout"},
        {"DEPLOY_NETOPT_TBLC_FIPS_DESC","Utiliser le cryptage certifi\u00e9 FIPS 140-2"},
        {"DEPLOY_NETOPT_TBLC_HTTP_BUFFER_RESPONSES_DESC","Lire les r\u00e9ponses HTTP dans un buffer"},
        {"DEPLOY_NETOPT_TBLC_HTTP_PASSWORD_DESC","Mot de passe sur le serveur HTTP"},
        {"DEPLOY_NETOPT_TBLC_HTTP_PROXY_PASSWORD_DESC","Mot de passe sur le proxy HTTP"},
        {"DEPLOY_NETOPT_TBLC_HTTP_PROYX_USERID_DESC","ID utilisateur sur le proxy HTTP"},
        {"DEPLOY_NETOPT_TBLC_HTTP_USER_DESC","Mot de passe sur le serveur HTTP"},
        {"DEPLOY_NETOPT_TBLC_IDENTITY_DESC","Fichier d'identit\u00e9 c\u00f4t\u00e9 client"},
        {"DEPLOY_NETOPT_TBLC_IDENTITY_NAME_DESC","Nom commun du certificat public"},
        {"DEPLOY_NETOPT_TBLC_IDENTITY_PASSWORD_DESC","Mot de passe du fichier d'identit\u00e9"},
        {"DEPLOY_NETOPT_TBLC_NETWORK_ADAPTER_NAME_DESC","Adaptateur r\u00e9seau \u00e0 utiliser pour les communications."},
        {"DEPLOY_NETOPT_TBLC_LEAVE_OPEN_DESC","Maintenir la connectivit\u00e9 du r\u00e9seau ouverte apr\u00e8s la synchronisation."},
        {"DEPLOY_NETOPT_TBLC_NETWORK_NAME_DESC","Nom du r\u00e9seau \u00e0 utiliser en cas d'\u00e9chec d'une tentative de connexion."},
        {"DEPLOY_NETOPT_TBLC_PERSISTENT_DESC","Utiliser une seule connexion pour toutes les demandes"},
        {"DEPLOY_NETOPT_TBLC_PROXY_HOST_DESC","Nom d'h\u00f4te ou adresse IP de serveur proxy"},
        {"DEPLOY_NETOPT_TBLC_PROXY_PORT_DESC","Port de serveur proxy"},
        {"DEPLOY_NETOPT_TBLC_SET_COOKIE_DESC","Liste de cookies s\u00e9par\u00e9s par des virgules"},
        {"DEPLOY_NETOPT_TBLC_TIMEOUT_DESC","D\u00e9lai d'expiration du r\u00e9seau, en secondes"},
        {"DEPLOY_NETOPT_TBLC_TLS_TYPE_DESC","M\u00e9thode de cryptage \u00e0 utiliser"},
        {"DEPLOY_NETOPT_TBLC_TRUSTED_CERT_DESC","Fichier r\u00e9pertoriant les certificats d'origine s\u00e9curis\u00e9s"},
        {"DEPLOY_NETOPT_TBLC_URL_SUFFIX_DESC","Suffixe \u00e0 ajouter aux URL"},
        {"DEPLOY_NETOPT_TBLC_VERSION_DESC","Version HTTP \u00e0 utiliser"},
        {"DEPLOY_NETOPT_TBLC_ZLIB_DNLD_WND_SIZE_DESC","D\u00e9finit la fen\u00eatre de compactage pour le transfert"},
        {"DEPLOY_NETOPT_TBLC_ZLIB_UPLD_WND_SIZE_DESC","D\u00e9finit la fen\u00eatre de compactage pour le t\u00e9l\u00e9chargement"},
        
        
        {"DEPLOY_NETOPT_WINT_CLIENT_NETWORK_OPTIONS","Options du r\u00e9seau client"},
        
        {"DEPLOY_NETOPT_ERRM_INVALID_VALUE_CLIENT_PORT","La valeur de l'option '{0}' est incorrecte. Indiquez-en une au format nnnnn[-mmmmmm]."},
        
        {"DEPLOY_NETOPT_ERRM_INVALID_VALUE_BUFFER_SIZE","La valeur de l'option '{0}' est incorrecte. Indiquez un entier positif \u00e9ventuellement suivi de K, M ou G."},
        {"DEPLOY_NETOPT_ERRM_SPECIFY_X_WHEN_Y_SET","Vous devez sp\u00e9cifier une valeur '{0}' lorsque la valeur '{2}' est attribu\u00e9e \u00e0 '{1}'."},
        {"DEPLOY_NETOPT_ERRM_DEPENDENT_OPTIONS","Les options '{0}' et '{1}' doivent toutes deux \u00eatre d\u00e9finies ou non d\u00e9finies."},
        {"DEPLOY_NETOPT_ERRM_COMPRESSION_MUST_BE_SET","Vous devez attribuer le param\u00e8tre '{1}' \u00e0 l'option '{0}' lorsque vous sp\u00e9cifiez l'option '{2}'."},
        {"DEPLOY_NETOPT_ERRM_MUST_SET_IDENTITY","Vous devez sp\u00e9cifier l'option '{0}' lorsque vous sp\u00e9cifiez l'option '{1}'."},
        {"DEPLOY_NETOPT_ERRM_MUST_SET_FIPS","Vous devez attribuer le param\u00e8tre '{1}' \u00e0 '{0}' lorsque vous sp\u00e9cifiez '{2}'."},
        {"DEPLOY_NETOPT_ERRM_NOT_COMPATIBLE_WITH_FIPS","Lorsque vous attribuez le param\u00e8tre '{1}' \u00e0 '{0}', vous ne pouvez pas attribuer '{3}' \u00e0 l'option '{2}'."},
        
        
        // U L T R A L I T E
        // ---------------------------------------------------------
        
        {"DEPLOY_ULOPT_CMBO_TRUE","vrai"},
        {"DEPLOY_ULOPT_CMBO_FALSE","faux"},
        
        {"DEPLOY_ULOPT_TBLC_ALLOWDOWNLOADDUPROWS_DESC","Autoriser le transfert de plusieurs lignes poss\u00e9dant la m\u00eame cl\u00e9 primaire."},
        {"DEPLOY_ULOPT_TBLC_AUTHPARMS_DESC","Param\u00e8tres d'authentificaton envoy\u00e9s au serveur MobiLink"},
        {"DEPLOY_ULOPT_TBLC_CHECKPOINTSTORE_DESC","Ajouter des points de reprise pendant la synchronisation"},
        {"DEPLOY_ULOPT_TBLC_CONTINUEDOWNLOAD_DESC","R\u00e9ex\u00e9cuter un transfert ayant pr\u00e9c\u00e9demment \u00e9chou\u00e9"},
        {"DEPLOY_ULOPT_TBLC_DISABLECONCURRENCY_DESC","Emp\u00eacher d'autres threads d'acc\u00e9der \u00e0 la base de donn\u00e9es pendant la synchronisation"},
        {"DEPLOY_ULOPT_TBLC_DOWNLOADONLY_DESC","Ex\u00e9cuter une synchronisation avec transfert uniquement"},
        {"DEPLOY_ULOPT_TBLC_KEEPPARTIALDOWNLOAD_DESC","Ne pas annuler le transfert en cas d'erreur de communication"},
        {"DEPLOY_ULOPT_TBLC_SENDCOLUMNNAMES_DESC","Envoyer les noms de colonne au serveur MobiLink pendant le t\u00e9l\u00e9chargement"},
        {"DEPLOY_ULOPT_TBLC_SENDDOWNLOADACK_DESC","Envoyer un accus\u00e9 de r\u00e9ception de transfert au serveur MobiLink"},
        {"DEPLOY_ULOPT_TBLC_TABLEORDER_DESC","D\u00e9termine l'ordre des tables dans le t\u00e9l\u00e9chargement"},
        {"DEPLOY_ULOPT_TBLC_UPLOADONLY_DESC","Ex\u00e9cuter une synchronisation avec t\u00e9l\u00e9chargement uniquement"},
        
        {"DEPLOY_ULOPT_WINT_ULTRALITE_CLIENT_SYNCHRONIZATION_OPTIONS","Options de synchronisation des clients UltraLite"},
        
        {"DEPLOY_ULOPT_ERRM_INCOMPATIBLE_OPTIONS","Le param\u00e8tre '{2}' ne peut pas \u00eatre attribu\u00e9 en m\u00eame temps aux options '{0}' et '{1}'."},
        
        
        // W A R N I N G S
        // ---------------------------------------------------------
        
        {"DEPLOY_WARN_GENERIC_DBMS","Impossible de v\u00e9rifier ou d'installer la configuration syst\u00e8me MobiLink pour le type de base de donn\u00e9es '{0}'. Vous devez donc pr\u00e9parer vous-m\u00eame la base de donn\u00e9es pour continuer. Voulez-vous partir du principe que la base a \u00e9t\u00e9 configur\u00e9e pour MobiLink ?"},        
        {"DEPLOY_WARN_UNMATCHED_MLSETUP","La configuration syst\u00e8me MobiLink n'a pas \u00e9t\u00e9 install\u00e9e ou ne correspond pas \u00e0 la version attendue. Le d\u00e9ploiement peut donc \u00e9chouer. Voulez-vous partir du principe que la base a \u00e9t\u00e9 configur\u00e9e correctement pour MobiLink et continuer ?"},
        
        
        // E R R O R S
        // ---------------------------------------------------------
        
        {"DEPLOY_ERRM_INVALID_MAPPING","Le mod\u00e8le comporte au moins un mappage de tables incorrect. Corrigez ou supprimez les mappages incorrects avant de le d\u00e9ployer."},
        {"DEPLOY_ERRM_NO_TABLE_MAPPING","Le mod\u00e8le est d\u00e9pourvu de mappages de tables. D\u00e9finissez-en avant de le d\u00e9ployer."},
        {"DEPLOY_WARN_GENERATED_SCRIPT_ERROR","Au moins un \u00e9v\u00e9nement g\u00e9n\u00e9r\u00e9 du mod\u00e8le de synchronisation contient une erreur. Consultez la page Ev\u00e9nements pour conna\u00eetre les erreurs et corrigez ces derni\u00e8res dans cette m\u00eame page ou dans la page Mappages, avant le d\u00e9ploiement."},
        {"DEPLOY_ERRM_SCRIPT_ERROR","Au moins un \u00e9v\u00e9nement du mod\u00e8le de synchronisation contient une erreur. Consultez la page Ev\u00e9nements pour conna\u00eetre les erreurs et corrigez ces derni\u00e8res dans cette m\u00eame page ou dans la page Mappages, avant le d\u00e9ploiement."},
        {"DEPLOY_SENC_SCRIPT_ERROR_DETAILS","Ev\u00e9nements contenant des erreurs :"},
        {"DEPLOY_ERRM_EMPTY_SCHEMA","Impossible de charger le sch\u00e9ma, ou le sch\u00e9ma ne comporte aucune table. Choisissez une autre base de donn\u00e9es."},
        {"DEPLOY_ERRM_SYNC_PROFILE_NAME","Votre nom de profil de synchronisation ne doit pas d\u00e9passer 128 octets."},
        {"DEPLOY_ERRM_USER_NAME","Votre nom d'utilisateur MobiLink ne doit pas d\u00e9passer 128 octets."},
        {"DEPLOY_ERRM_INCOMPATIBLE_CONSOLIDATED_SCHEMA","Le sch\u00e9ma de la base de donn\u00e9es connect\u00e9e ne correspond pas au sch\u00e9ma consolid\u00e9 du mod\u00e8le de synchronisation. S\u00e9lectionnez une autre base de donn\u00e9es ou modifiez le sch\u00e9ma de la base consolid\u00e9e dans votre mod\u00e8le de synchronisation."},
        {"DEPLOY_ERRM_INCOMPATIBLE_REMOTE_SCHEMA","Le sch\u00e9ma de la base de donn\u00e9es connect\u00e9e ne correspond pas au sch\u00e9ma distant du mod\u00e8le de synchronisation. S\u00e9lectionnez une autre base de donn\u00e9es ou modifiez le sch\u00e9ma de la base distante dans votre mod\u00e8le de synchronisation."},
        {"DEPLOY_ERRM_UL_COLUMN_SUBSET","Impossible d'effectuer le d\u00e9ploiement sur une base de donn\u00e9es distante UltraLite car les colonnes de certaines tables synchronis\u00e9es n'ont pas toutes \u00e9t\u00e9 synchronis\u00e9es. Affichez le d\u00e9tail des tables concern\u00e9es."},
        {"DEPLOY_ERRM_NON_UL_TYPE","Le sch\u00e9ma distant contient des colonnes dont le type n'est pas support\u00e9 par UltraLite."},
        
        
        // W A R N I N G S
        // ---------------------------------------------------------
        
        {"DEPLOY_WARN_UL_NATIONAL_CHAR","La nouvelle base de donn\u00e9es distante UltraLite utilisera des valeurs CHAR ou VARCHAR pour les colonnes NCHAR et NVARCHAR, avec une longueur limit\u00e9e \u00e0 {0} octets. Le sch\u00e9ma distant contient des colonnes NCHAR ou NVARCHAR dont la longueur en caract\u00e8res autorise des valeurs sup\u00e9rieures \u00e0 {0} octets. Il se pourrait donc que les valeurs transf\u00e9r\u00e9es provoquent des erreurs de troncature."},
        {"DEPLOY_WARN_UL_SPATIAL_SUBSET","Certaines colonnes spatiales du sch\u00e9ma distant ne sont pas limit\u00e9es \u00e0 des valeurs de point alors que les colonnes spatiales des bases de donn\u00e9es UltraLite le sont. Seules des valeurs de point doivent \u00eatre transf\u00e9r\u00e9es vers ces colonnes."},
        {"DEPLOY_WARN_UL_VARBIT_CONVERTED","Le sch\u00e9ma distant contient des colonnes VARBIT ou LONG VARBIT qui ne sont pas support\u00e9es par UltraLite. Ces derni\u00e8res seront converties en colonnes VARCHAR ou LONG VARCHAR."},
        {"DEPLOY_WARN_UNSUPPORTED_UL_DEFAULT","Les valeurs par d\u00e9faut de certaines colonnes du sch\u00e9ma distant n'\u00e9tant pas support\u00e9es par UltraLite, la base de donn\u00e9es UltraLite ne comportera pas de valeurs par d\u00e9faut pour ces colonnes. Affichez le d\u00e9tail des valeurs par d\u00e9faut non copi\u00e9es."},
        {"DEPLOY_WARN_CONFLICTING_SYNC_MODELS_1","Le d\u00e9ploiement de ce mod\u00e8le de synchronisation rendra inop\u00e9rantes les versions de script r\u00e9pertori\u00e9es ci-dessous qui sont d\u00e9j\u00e0 d\u00e9ploy\u00e9es"},
        {"DEPLOY_WARN_CONFLICTING_SYNC_MODELS_2","sur la base de donn\u00e9es consolid\u00e9e. Les mod\u00e8les de synchronisation affich\u00e9s ont \u00e9t\u00e9 d\u00e9duits et sont peut-\u00eatre incorrects."},
        {"DEPLOY_TBLH_SCRIPT_VER","Version de script"},
        {"DEPLOY_TBLH_SYNC_MODEL","Mod\u00e8le de synchronisation"},
        {"DEPLOY_QUES_DO_YOU_WANT_TO_DEPLOY","Souhaitez-vous n\u00e9anmoins poursuivre le d\u00e9ploiement ?"},
        {"DEPLOY_WINT_CONFLICTING_SYNC_MODEL","Mod\u00e8les de synchronisation conflictuels"},
        {"DEPLOY_TBLC_UNKNOWN_SYNC_MODEL","(inconnu)"},
        
        
        {"DEPLOY_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA","Chargement du sch\u00e9ma de la base de donn\u00e9es consolid\u00e9e"},
        {"DEPLOY_WIZ_WINT_LOADING_REMOTE_SCHEMA","Chargement du sch\u00e9ma de la base de donn\u00e9es distante"},
    
    // Tips of the day
    { "TOTD_MLPROJECT" , "Les projets MobiLink sont une nouveaut\u00e9 de la version 12. Il s'agit d'ensembles d\u00e9finis par l'utilisateur de bases de donn\u00e9es consolid\u00e9es, mod\u00e8les de synchronisation et t\u00e2ches distantes associ\u00e9s les uns aux autres." },
    
    { "TOTD_SQLPASSTHRU_DEPRECATED" , "En version 12, SQL passthrough a \u00e9t\u00e9 remplac\u00e9 par les t\u00e2ches distantes. S'il est d\u00e9sormais \u00e0 \u00e9viter, il reste pris en charge par les serveurs MobiLink 12 et suivants pour les clients s'ex\u00e9cutant en version 11." },
    
    { "TOTD_LDAP" , "Les \u00e9l\u00e9ments des serveurs LDAP et des strat\u00e9gies d'authentification des utilisateurs figurant sous n'importe quelle base de donn\u00e9es consolid\u00e9e vous permettent de configurer l'authentification LDAP pour votre serveur MobiLink." },
    
    { "TOTD_LDAP_USER" , "Pour authentifier un utilisateur MobiLink \u00e0 l'aide de LDAP, d\u00e9finissez une strat\u00e9gie d'authentification dans sa feuille de propri\u00e9t\u00e9s." },
    
    { "TOTD_ML_COMMAND_LINES" , "Vous pouvez stocker des s\u00e9ries d'options de serveur MobiLink qui seront utilis\u00e9es lors du d\u00e9ploiement des mod\u00e8les de synchronisation. Observez l'\u00e9l\u00e9ment Lignes de commande du serveur MobiLink dans le volet des dossiers." },
    
    { "TOTD_PROJECTS_HAVE_A_REMOTE_TYPE" , "Il existe un param\u00e8tre qui d\u00e9termine si les projets MobiLink utilisent des bases de donn\u00e9es distantes SQL Anywhere ou UltraLite. Vous choisissez le type de base distante \u00e0 la cr\u00e9ation du projet, mais \u00eates libre d'en changer ult\u00e9rieurement dans la feuille de propri\u00e9t\u00e9s de ce dernier." },
    
    { "TOTD_TEST_WINDOW" , "Vous pouvez tester vos mod\u00e8les de synchronisation directement dans Sybase Central en cliquant sur le bouton Tester dans leur feuille de propri\u00e9t\u00e9s." },
    
    { "TOTD_VIEW_SQL" , "Vous pouvez v\u00e9rifier le SQL utilis\u00e9 pour d\u00e9ployer un mod\u00e8le de synchronisation avant de l'ex\u00e9cuter sur vos bases de donn\u00e9es. Des boutons sont pr\u00e9vus \u00e0 cet effet dans l'assistant de d\u00e9ploiement de mod\u00e8le de synchronisation." }
        
    };
    
    
	
};
