/*
 * Holds the German text for the text completer, keyed by the same constants as the English table.
 * ResourceBundle.getBundle picks this class when the locale's language is German and uses the
 * English class as its parent, so other locales never reach it. Non-ASCII letters are written as
 * Unicode escapes, which the Java compiler turns into the actual characters, so the source file
 * itself stays ASCII.
 */
package com.welredex.textCompleter;

/**
 * This class holds German strings for the text completer.
 */
public class TextCompleterResources_de extends TextCompleterResourcesBase
{
    /**
     * @see java.util.ListResourceBundle#getContents
     */
    @Override
    public Object[][] getContents()
    {
	// Returns the static table shared by all instances. Every key in the English table also
	// appears here, so lookups through get resolve in this bundle and never fall through to the
	// parent. The placeholders {0} to {2} sit in the same entries as in English, so callers pass
	// the same arguments whatever the locale. Format-only patterns, such as the qualifier and
	// syntax entries, repeat the English text unchanged because they carry no translatable words.
	return _contents;
    }

    /**
     * German resources.
     */
    static final Object[][] _contents = 
    {
	{ CUSTOMIZER_TITLE, "Textvervollst\u00e4ndigung" },
        
        { OPEN_AUTOMATICALLY_TITLE,         "Automatisch \u00f6ffnen" },
        { OPEN_AUTOMATICALLY_TEXT,          "W\u00e4hlen Sie diese Option, wenn die Textvervollst\u00e4ndigung w\u00e4hrend der Eingabe automatisch ge\u00f6ffnet werden soll. Wenn Sie diese Option deaktivieren, k\u00f6nnen Sie weiterhin die Textvervollst\u00e4ndigung \u00f6ffnen, indem Sie {0} dr\u00fccken." },
        { OPEN_AUTOMATICALLY_CB,            "Automatisch &\u00f6ffnen" },
        
        { COMPLETE_AUTOMATICALLY_TITLE,     "Automatisch vervollst\u00e4ndigen" },
        { COMPLETE_AUTOMATICALLY_TEXT,      "W\u00e4hlen Sie diese Option, wenn die Textvervollst\u00e4ndigung automatisch den Text vervollst\u00e4ndigen soll, wenn es nur einen \u00fcbereinstimmenden Eintrag gibt.  Diese Option ist nur wirksam, wenn Sie die Textvervollst\u00e4ndigung explizit durch Dr\u00fccken von {0} \u00f6ffnen." },
        { COMPLETE_AUTOMATICALLY_CB,        "Automatisch &vervollst\u00e4ndigen" },
        
        { OTHER_OPTIONS_TITLE,         "Andere Optionen" },
          
        { SHOW_SYSTEM_OBJECTS,              "&Systemobjekte zeigen"},
        { SHOW_TOOLTIPS,                    "&Tool-Tipps anzeigen" },
        { SHOW_OWNER_NAMES,                 "Ei&gent\u00fcmernamen anzeigen" },
        { QUOTE_IDENTIFIERS,                "&Bezeichner in Anf\u00fchrungszeichen" },
        { AUTOMATICALLY_COMPLETE_TEXT,      "Te&xt automatisch vervollst\u00e4ndigen" },
        { ENTER_KEY_SELECTS_TEXT,           "Die &Eingabetaste vervollst\u00e4ndigt den Text" },
        { COMPLETE_BRACKETS_AND_STRINGS_CB, "F\u00fcgen Sie schlie\u00dfende &Klammern und Anf\u00fchrungszeichen hinzu" },

        { EMPTY_LIST_ITEM,              "(Keine \u00dcbereinstimmungen. Dr\u00fccken Sie {0}, um eine vollst\u00e4ndige Liste zu erhalten.)" },
        { OBJECT_WITH_DOTTED_QUALIFIER, "{0} ({1}.{2})" },
        { OBJECT_WITH_QUALIFIER,        "{0} ({1})" },
        { SYNTAX_N,                     "Syntax {0}" },
        { OBJECT_WITH_TABLE_ALIAS_AND_TABLE_NAME, "{0} ({1} - {2})" },
        { FILE_SIZE,                    "Gr\u00f6\u00dfe: {0} KB" },
        { FILE_LAST_MODIFIED,           "Zuletzt ge\u00e4ndert: {0}" },
        
        { TABLE_OWNED_BY,                   "Tabelleneigent\u00fcmer {0}" },
        { TABLE,                            "Tabelle" },
        { GLOBAL_TEMPORARY_TABLE,           "Globale tempor\u00e4re Tabelle" },
        { GLOBAL_TEMPORARY_TABLE_OWNED_BY,  "Eigent\u00fcmer der globalen tempor\u00e4ren Tabelle ist {0}" },
        { SYSTEM_TABLE,                     "Systemtabelle" },
        { SYSTEM_TABLE_OWNED_BY,            "Eigent\u00fcmer der Systemtabelle ist {0}" },
        { VIEW_OWNED_BY,                    "Ansichtseigent\u00fcmer {0}" },
        { VIEW,                             "Ansicht" },
        { MATERIALIZED_VIEW,                "Materialisierte Ansicht" },
        { MATERIALIZED_VIEW_OWNED_BY,       "Eigent\u00fcmer der materialisierten Ansicht ist {0}" },
        { COLUMN_IN_TABLE,                  "Spalte in {0}" },
        { COLUMN_IN_TABLE_WITH_OWNER,       "Spalte in {0}.{1}" },
        { PROCEDURE_OWNED_BY,               "Eigent\u00fcmer der Prozedur ist {0}" },
        { SYSTEM_VIEW,                      "Systemansicht" },
        { SYSTEM_VIEW_OWNED_BY,             "Eigent\u00fcmer der Systemansicht ist {0}" },
        { SQL_FUNCTION,                     "SQL-Funktion" },
        { METHOD,                           "Methode" },
        { SQL_STATEMENT,                    "SQL-Anweisung" },
        { ISQL_STATEMENT,                   "Interactive SQL-Anweisung" },
        { SQL_KEYWORD,                      "SQL-Schl\u00fcsselwort" },
        { USER_OR_ROLE,                     "Benutzer oder Rolle" }
    };
}
