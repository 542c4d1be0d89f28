/*
 * Holds the French display texts for the same console plugin, in the same key order as the German
 * table, so a key resolves to French wording here and to German wording there. The table is
 * created once as a static constant and is exposed only through getContents. Nothing else in the
 * file reads or modifies it. Some texts contain {0} or {1} slots for a value supplied at display
 * time, such as the file named in ISQL_VALIDATE_FILE_READ.
 */
package com.sybase.saisqlplugin;

/**
 * Like the German class, it contributes only data and an accessor to SABundleBase. This file does
 * not decide which language class gets picked.
 */
public class SABundle_fr extends SABundleBase {
    /**
     * Rows follow the same key-then-text layout as the German table. Labels that end in a colon
     * keep the French space before it, as in "&Type de curseur :", so any caller that appends text
     * to these labels gets that space as part of the value. A "\n" in NO_PLAN and in the
     * ERR_COULD_NOT_* messages separates a fixed sentence from the {0} detail that follows it.
     * Access-key ampersands sit on letters that suit the French words: "Obtenir le &plan" marks p,
     * while the German table marks l in "P&lan abrufen". In ERR_SQLCODE_AND_ODBC_3_STATE the
     * escaped quotes put {1} inside double quotes.
     */
    static final Object[][] _contents = {
        { "SA_PLUGIN_NAME", "SQL Anywhere" },
        { "UL_PLUGIN_NAME", "UltraLite" },
        { "IQ_PLUGIN_NAME", "SAP Sybase IQ" },
        { "ISQL_CAPTION", "Interactive SQL" },
        { "PLAN_VIEWER_OPTIONS_TITLE", "Options de la fenêtre d'affichage du plan" },
        { "PLAN_VIEWER_STATISTICS_LEVEL", "&Niveau des statistiques :" },
        { "PLAN_VIEWER_CURSOR_TYPE", "&Type de curseur :" },
        { "PLAN_VIEWER_UPDATE_STATUS", "&Etat de la mise à jour :" },
        { "PLAN_VIEWER_OPTIMIZER_ESTIMATES_ONLY", "Estimations de l'optimiseur uniquement" },
        { "PLAN_VIEWER_DETAILED_AND_NODE_STATISTICS", "Statistiques détaillées et statistiques sur le noeud" },
        { "PLAN_VIEWER_DETAILED_STATISTICS", "Statistiques détaillées" },
        { "PLAN_VIEWER_ASENSITIVE", "A sensibilité indéfinie" },
        { "PLAN_VIEWER_INSENSITIVE", "Insensible" },
        { "PLAN_VIEWER_KEYSET_DRIVEN", "Keyset" },
        { "PLAN_VIEWER_SENSITIVE", "Sensible" },
        { "PLAN_VIEWER_READ_WRITE", "Lecture-écriture" },
        { "PLAN_VIEWER_READ_ONLY", "Lecture seule" },
        { "PLAN_VIEWER_OK", "OK" },
        { "PLAN_VIEWER_CANCEL", "Annuler" },
        { "COMMANDS_OPTIONS_PAGE_TITLE", "Exécution" },
        { "AUTO_COMMIT", "&Valider après chaque instruction" },
        { "COMMIT_ON_EXIT", "Valider à la &fermeture ou à la déconnexion" },
        { "SHOW_PROGRESS_MESSAGES", "&Afficher les messages de progression" },
        { "SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING", "&Warn about open transactions on exit" },
        { "RESULTS_OPTIONS_PAGE_TITLE", "Résultats" },
        { "DISPLAY_GROUP_BOX_TITLE", "Afficher" },
        { "STYLE_GROUP_BOX_TITLE", "Style" },
        { "PROCESSING_GROUP_BOX_TITLE", "Traitement des résultats" },
        { "FONT_GROUP_BOX_TITLE", "Police" },
        { "DISPLAY_NULL_VALUES_AS", "Afficher les &valeurs NULL comme :" },
        { "TRUNCATION_LENGTH", "&Longueur de troncature :" },
        { "MAX_DISPLAY_ROWS", "Nombre &maximal de lignes à afficher :" },
        { "AUTO_REFETCH", "Rée&xtraire automatiquement les résultats" },
        { "DISABLE_EDITING", "&Désactiver la modification" },
        { "AUTO_RELEASE_LOCKS", "Libérer a&utomatiquement les verrous de base de données" },
        { "SHOW_ROW_NUMBER", "A&fficher les numéros de ligne" },
        { "DISPLAY_ALL_ROWS", "Toutes les lignes" },
        { "FONT", "&Police :" },
        { "RST_SYSTEM_FONT", "(système)" },
        { "RST_EDITOR_FONT", "(éditeur)" },
        { "RST_CUSTOM_FONT", "Personnalisée..." },
        { "HOW_DO_YOU_WANT_RESULTS_DISPLAYED", "Sous quelle forme souhaitez-vous afficher les résultats ?" },
        { "GRIDS", "&Table avec défilement" },
        { "GRIDS_EXPLANATION", "Une table avec défilement n'affiche qu'un seul jeu de résultats. Les données de la table sont modifiables." },
        { "TEXT", "Te&xte" },
        { "TEXT_EXPLANATION", "Les résultats sont affichés au format texte dans une police à espacement fixe. Les résultats ne sont pas modifiables." },
        { "WHEN_EXECUTING_BATCHES", "Lors de l'exécution de lots :" },
        { "SHOW_RESULTS_FROM_LAST_STATEMENT", "Afficher les résultats de la d&ernière instruction" },
        { "SHOW_RESULTS_FROM_EACH_STATEMENT", "Afficher les résultats de &chaque instruction" },
        { "FOR_STATEMENTS_THAT_RETURN_MULTIPLE_RESULT_SETS", "Si les instructions renvoient plusieurs jeux de résultats :" },
        { "SHOW_FIRST_RESULT_SET", "Afficher uniquement le p&remier jeu de résultats" },
        { "SHOW_ALL_RESULT_SETS", "Afficher t&ous les jeux de résultats"},
        { "ISQL_VALIDATE_FILE_READ", "Une procédure ou un trigger demande à lire le fichier '{0}'." },
        { "ISQL_VALIDATE_FILE_WRITE", "Une procédure ou un trigger demande à écrire le fichier '{0}'." },
        { "ISQL_VALIDATE_FILE_ALLOW", "&Autoriser ce transfert" },
        { "ISQL_VALIDATE_FILE_DISALLOW", "&Refuser ce transfert" },
        { "ISQL_VALIDATE_FILE_ALLOW_ALL", "Autoriser ce transfert et tous &les suivants pour cette connexion" },
        { "ISQL_VALIDATE_FILE_DISALLOW_ALL", "R&efuser ce transfert et tous les suivants pour cette connexion" },
        { "PRINTING_CAPTION", "Imprimer" },
        { "PRINTING_COMPLETED", "Impression terminée." },
        { "PRINTING_CANCELLED", "Impression annulée." },
        { "NO_PLAN", "Il n'existe aucun plan pour l'instruction SQL.\n{0}" },
        { "WORKING", "Traitement en cours..." },
        { "PLAN_RETRIEVAL_ERROR", "Une erreur s'est produite lors de l'extraction du plan, veuillez vérifier votre requête et essayer à nouveau." },
        { "CONNECTION_BUSY", "Impossible de récupérer le plan car la connexion à la base de données est déjà utilisée par une autre fenêtre." },
        { "GET_PLAN", "Obtenir le &plan" },
        { "ERR_COULD_NOT_LOAD_DATABASE_DRIVER", "Vous ne pouvez pas vous connecter à la base de données car le pilote JDBC-ODBC welreDex n'a pas pu être chargé." },
        { "ERR_COULD_NOT_CONNECT", "Impossible d'établir la connexion à la base de données.\n{0}" },
        { "ERR_COULD_NOT_DISCONNECT", "Impossible de fermer la connexion à la base de données.\n{0}" },
        { "ERR_NO_SQLSTATE", "(aucun)" },
        { "ERR_SQLCODE_AND_ODBC_3_STATE", "SQLCODE={0}, Etat ODBC 3=\"{1}\"" },
        { "ERR_COULD_NOT_COMMIT_BEFORE_DISCONNECTING", "Impossible de valider les modifications avant la déconnexion." },
        { "ERR_COULD_NOT_SAVE_PLAN", "Impossible d'enregistrer le plan.\n{0}" },
        { "ERR_ONLINE_HELP_IS_NOT_INSTALLED", "L'aide en ligne n'est pas installée." },
        { "ERR_CONNECTION_IS_CLOSED", "La connexion à la base de données a été fermée." },
        { "WARN_READONLY_DATABASE", "Vous êtes connecté à une base de données en lecture seule.\nCertaines fonctionnalités d'Interactive SQL seront désactivées." },
        { "WARN_SAVE_UNCOMITTED_CHANGES", "Des modifications de base de données n'ont pas encore été validées.\nSouhaitez-vous le faire avant de fermer la connexion ?" },
        { "WARN_UNCOMITTED_CHANGES_WERE_LOST", "Avertissement ! Les modifications de base de données n'ont pas été validées à la fermeture de la connexion." },
        { "DONT_SHOW_THIS_MESSAGE_AGAIN", "&Don't show this message again" },
        { "YES", "&Oui" },
        { "NO", "&Non" }
    };

    /**
     * Returns the same static table on every call without copying it, so the result reflects the
     * exact rows declared above, in their declared order.
     */
    public Object[][] getContents() {
        // The result is never null here, because _contents is assigned its initializer when the
        // class loads and is final, so it cannot be reassigned afterwards.
        return _contents;
    }
}
