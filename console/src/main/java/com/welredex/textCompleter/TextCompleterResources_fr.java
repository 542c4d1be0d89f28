/*
 * Supplies the French strings for the text completer as a table of key and value pairs that
 * getContents hands back to its caller. Each row pairs a fixed key with French text. The keys
 * match those in the Japanese and Chinese tables, in the same order, so a lookup by key works
 * whichever of these locale classes is chosen. Values holding {0}, {1} or {2} are patterns whose
 * numbered slots a caller fills, for example with an owner, a table name or a key name. The table
 * is built once when the class loads and nothing in this class changes it.
 */
package com.welredex.textCompleter;

/**
Class containing the resources for French locales.
**/

public class TextCompleterResources_fr extends TextCompleterResourcesBase
{
    /**
     * Each row is a two-element array with the key first and the French text second. Slots are
     * numbered, not positional, so each language can put an argument where its grammar needs it:
     * with an owner of dba, TABLE_OWNED_BY gives "Table appartenant à dba" here, while the
     * Japanese table puts the same {0} at the front. In checkbox labels the & sits inside the
     * French word itself, as before the j in "ob&jets", instead of in a suffix as in the other two
     * tables.
     */
    static final Object[][] _contents = {
        { "CUSTOMIZER_TITLE",                       "Saisie automatique du texte" },

        { "OPEN_AUTOMATICALLY_TITLE",               "Ouvrir automatiquement" },
        { "OPEN_AUTOMATICALLY_TEXT",                "Sélectionnez cette option pour que le compléteur de texte s'ouvre automatiquement dès que vous commencez à saisir du texte. Si vous la désactivez, vous pouvez toujours ouvrir le compléteur en appuyant sur {0}." },
        { "OPEN_AUTOMATICALLY_CB",                  "&Ouvrir automatiquement" },

        { "COMPLETE_AUTOMATICALLY_TITLE",           "Compléter automatiquement" },
        { "COMPLETE_AUTOMATICALLY_TEXT",            "Sélectionnez cette option pour que le compléteur de texte complète automatiquement le texte s'il existe un seul élément correspondant. Cette option n'est effective que si vous ouvrez explicitement le compléteur en appuyant sur {0}." },
        { "COMPLETE_AUTOMATICALLY_CB",              "&Compléter automatiquement" },

        { "OTHER_OPTIONS_TITLE",                    "Autres options" },

        { "SHOW_SYSTEM_OBJECTS",                    "Afficher les ob&jets système" },
        { "SHOW_TOOLTIPS",                          "&Afficher les info-bulles" },
        { "SHOW_OWNER_NAMES",                       "Afficher les &noms des propriétaires" },
        { "QUOTE_IDENTIFIERS",                      "Placer les identificateurs entre &guillemets" },
        { "AUTOMATICALLY_COMPLETE_TEXT",            "Co&mpléter automatiquement le texte" },
        { "ENTER_KEY_SELECTS_TEXT",                 "La touche &Entrée complète le texte" },
        { "COMPLETE_BRACKETS_AND_STRINGS_CB",       "A&jouter des crochets fermants et des guillemets" },

        { "EMPTY_LIST_ITEM",                        "(Aucune correspondance. Appuyez sur {0} pour afficher la liste complète.)" },
        { "OBJECT_WITH_DOTTED_QUALIFIER",           "{0} ({1}.{2})" },
        { "OBJECT_WITH_QUALIFIER",                  "{0} ({1})" },
        { "SYNTAX_N",                               "Syntaxe {0}" },
        { "OBJECT_WITH_TABLE_ALIAS_AND_TABLE_NAME", "{0} ({1} - {2})" },
        { "FILE_SIZE",                              "Taille : {0} Ko" },
        { "FILE_LAST_MODIFIED",                     "Dernière modification : {0}" },
        { "TABLE_OWNED_BY",                         "Table appartenant à {0}" },
        { "TABLE",                                  "Table" },
        { "GLOBAL_TEMPORARY_TABLE",                 "Table temporaire globale" },
        { "GLOBAL_TEMPORARY_TABLE_OWNED_BY",        "Table temporaire globale appartenant à {0}" },
        { "SYSTEM_TABLE",                           "Table système" },
        { "SYSTEM_TABLE_OWNED_BY",                  "Table système appartenant à {0}" },
        { "VIEW_OWNED_BY",                          "Vue appartenant à {0}" },
        { "VIEW",                                   "Vue" },
        { "MATERIALIZED_VIEW",                      "Vue matérialisée" },
        { "MATERIALIZED_VIEW_OWNED_BY",             "Vue matérialisée appartenant à {0}" },
        { "COLUMN_IN_TABLE",                        "Colonne dans {0}" },
        { "COLUMN_IN_TABLE_WITH_OWNER",             "Colonne dans {0}.{1}" },
        { "PROCEDURE_OWNED_BY",                     "Procédure appartenant à {0}" },
        { "SYSTEM_VIEW",                            "Vue système" },
        { "SYSTEM_VIEW_OWNED_BY",                   "Vue système appartenant à {0}" },
        { "SQL_FUNCTION",                           "Fonction SQL" },
        { "METHOD",                                 "Méthode" },
        { "SQL_STATEMENT",                          "Instruction SQL" },
        { "ISQL_STATEMENT",                         "Instruction Interactive SQL" },
        { "SQL_KEYWORD",                            "Mot-clé SQL" },
        { "USER_OR_ROLE",                           "Utilisateur ou rôle" },
    };

    /**
    Returns the contents of the resources.
    **/
    @Override
    public Object[][] getContents()
    {
        // Returns the static table itself, not a copy. Every call therefore sees the same rows,
        // and a change made to an element through the returned array would show up in every later
        // call.
        return _contents;
    }
}
