/*
 * Supplies the French text for the database documentation tool under the same keys as the German
 * table. Each row of the two-column table pairs a key with its translation, and getContents passes
 * the table to SQLDocResourcesBase. The values cover tag labels, headings for tables, procedures,
 * triggers, events and views, progress messages, command-line help and prompts, and errors. A {0}
 * in a value is where a caller-supplied name, directory, version or time is placed, so
 * translations must keep that marker.
 */
package com.sybase.sqldoc;

/**
 * Adds only the static table and its accessor to the base class. The key set matches the German
 * variant, so the two language tables stay interchangeable.
 */
public class SQLDocResources_fr extends SQLDocResourcesBase {
    static final Object[][] _contents = new Object[][] {
        {"PARAMETER_TAG", "Param\u00E8tres :"},
        {"RESULTSET_TAG", "Jeu de r\u00E9sultats :"},
        {"SEE_TAG", "Voir :"},
        {"VERSION_TAG", "Version :"},
        {"EXCEPTION_TAG", "Exceptions :"},
        {"RETURN_TAG", "Renvois :"},
        {"HTTPVAR_TAG", "Variables HTTP :"},
        {"AUTHOR_TAG", "Auteur :"},

        {"CHANGE_UPDATE", "Met \u00E0 jour :"},
        {"CHANGE_INSERT", "Ins\u00E8re dans :"},
        {"CHANGE_MERGE", "Fusionne dans :"},
        {"CHANGE_DELETE", "Supprime de :"},
        {"CHANGE_RAISE", "D\u00E9clenche des erreurs :"},

        {"TABLES_HEADING", "Tables"},
        {"PROC_HEADING", "Proc\u00E9dures et fonctions"},
        {"TRIGGER_HEADING", "Triggers"},
        {"EVENT_HEADING", "Ev\u00E9nements"},
        {"VIEW_HEADING", "Vues"},
        {"USAGE_HEADING", "Cette proc\u00E9dure est appel\u00E9e par :"},
        {"REF_HEADING", "Cette proc\u00E9dure appelle :"},
        {"TRIGGER_REFS", "Ce trigger appelle :"},
        {"EVENT_USAGES", "Cet \u00E9v\u00E9nement est d\u00E9clench\u00E9 par :"},
        {"EVENT_REFS", "Cet \u00E9v\u00E9nement appelle :"},

        {"SOURCE_HEADING", "Source :"},

        {"INDEX_TITLE_TEXT", "Documentation de la base de donn\u00E9es pour "},

        {"COLUMN_NAME_HEADING", "Nom de la colonne"},
        {"COLUMN_TYPE_HEADING", "Type"},
        {"COLUMN_COMMENT_HEADING", "Commentaire"},
        {"COLUMN_DEFAULT_HEADING", "Par d\u00E9faut"},
        {"INSERTED_FROM", "Ins\u00E9r\u00E9 depuis :"},
        {"UPDATED_FROM", "Mis \u00E0 jour depuis :"},
        {"DELETED_FROM", "Supprim\u00E9 depuis :"},
        {"MERGED_FROM", "Fusionn\u00E9 depuis :"},

        {"MSG_GETTING_INFO_FROM_DB", "Extraction d'informations de la base de donn\u00E9es"},
        {"MSG_CREATING_TABLES", "Collecte des informations sur les tables"},
        {"MSG_ADDING_TABLE", "Ajout de la table {0}"},
        {"MSG_TABLES_CREATED", "Informations sur les tables collect\u00E9es"},
        {"MSG_CREATING_PROCS", "Collecte des informations sur les proc\u00E9dures"},
        {"MSG_ADDING_PROC", "Ajout de la proc\u00E9dure {0}"},
        {"MSG_PROCS_CREATED", "Informations sur les proc\u00E9dures collect\u00E9es"},
        {"MSG_CREATING_TRIGGERS", "Collecte des informations sur les triggers"},
        {"MSG_ADDING_TRIGGER", "Ajout du trigger {0}"},
        {"MSG_TRIGGERS_CREATED", "Informations sur les triggers collect\u00E9es"},
        {"MSG_CREATING_EVENTS", "Collecte des informations sur les \u00e9v\u00e9nements"},
        {"MSG_ADDING_EVENT", "Ajout de l'\u00E9v\u00E9nement {0}"},
        {"MSG_EVENTS_CREATED", "Informations sur les \u00e9v\u00e9nements collect\u00E9es"},        
        {"MSG_CREATING_VIEWS", "Collecte des informations sur les vues"},
        {"MSG_ADDING_VIEW", "Ajout de la vue {0}"},
        {"MSG_VIEWS_CREATED", "Informations sur les vues collect\u00E9es"},
        {"MSG_WRITING_HTML_START", "Ecriture de la documentation HTML"},
        {"MSG_WRITING_HTML_DONE", "Documentation HTML g\u00E9n\u00E9r\u00E9e. Ouvrez {0} pour l'afficher."},
        {"MSG_WRITING_PAGE", "Ecriture du fichier pour {0}"},
        {"MSG_GENERATE_PROC_HTML", "Formatage des pages HTML"},
        {"CLI_TITLE", "SQL Anywhere - Utilitaire de documentation de base de donn\u00E9es version {0}"},
        {"CLI_TIME_TO_GENERATE", "Dur\u00E9e totale : {0}(s)"},
        {"CLI_USAGE", "Syntaxe : dbdoc [options]\n"
                    + "\t@<data> lit la valeur <data> de la variable d'env./du fichier <data>\n"
                    + "\nOptions (utiliser les majuscules ou les minuscules, comme indiqu\u00E9) :\n"
                    + "\t-c \"mot-cl\u00E9=valeur;...\"\n"
                    + "\t\t\tfournit les param\u00E8tres de connexion \u00E0 la base de donn\u00E9es\n"
                    + "\t-d r\u00E9pertoire\t" + "r\u00E9pertoire de stockage de la documentation g\u00E9n\u00E9r\u00E9e\n"
                    + "\t-o propri\u00E9taire\t" + "propri\u00E9taire pour lequel la documentation est exclusivement g\u00E9n\u00E9r\u00E9e\n"
                    + "\t-n\t\t" + "ne pas inclure les commentaires sur les objets dans la documentation\n"
                    + "\t-s\t\t" + "fusionner tous les d\u00E9tails sur les objets dans un fichier\n"
                    + "\t-y\t\t" + "inclure les proc\u00E9dures g\u00E9n\u00E9r\u00E9es par le syst\u00E8me\n"
                    + "\t-p\t\t" + "trier l'index de la documentation par nom d'objet\n"},
        {"CLI_CREATE_DIR", "Le r\u00E9pertoire '{0}' n'existe pas. Voulez-vous le cr\u00E9er ? [o/n]"},
        {"CLI_ANSWER_YES", "oui"},
        {"CLI_ANSWER_Y", "o"},
        {"ERR_COULD_NOT_WRITE_FILE", "Erreur ! Impossible d'\u00E9crire dans le fichier."},
        {"ERR_COULD_NOT_CONNECT", "Erreur ! Impossible de se connecter \u00E0 la base de donn\u00E9es."},
        {"ERR_COULD_NOT_CONNECT_WITH_REASON", "Erreur ! Impossible de se connecter \u00E0 la base de donn\u00E9es. Cause :\n\n\t{0}"},
        {"ERR_DIR_DOES_NOT_EXIST", "Erreur ! Le r\u00E9pertoire '{0}' n'existe pas."},
    };

    /**
     * Provides the French table that the base class asks each language variant for.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array directly rather than a copy, so every call yields the
        // same object and the same rows.
        return _contents;
    }
}
