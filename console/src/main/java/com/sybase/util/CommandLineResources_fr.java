/*
 * French message templates, chosen by ResourceBundle for a French locale when
 * CommandLineResourcesBase.getBundle loads the base name; getContents returns the key/template
 * pairs that ListResourceBundle indexes, and a key missing here falls through to the parent,
 * unsuffixed CommandLineResources.
 */
package com.sybase.util;

/**
 * French resources
 * <p>
 * See {code}com.sybase.util.CommandLineResourcesBase{code} for more information
 * about the values and usage of the resource ID's (M1, M2, etc...).
 */
public class CommandLineResources_fr
    extends CommandLineResourcesBase
{
    static final Object[][] contents =
	new Object[][] {
		{ ERR_UNRECOGNIZED_OPTION,				"Erreur ! Option non reconnue : {0}" },
		{ ERR_INCOMPLETE_OPTION,				"Erreur ! Option incompl\u00e8te : {0}" },
		{ ERR_COULD_NOT_DECRYPT_COMMAND_FILE,	"Erreur ! Impossible de d\u00e9crypter le fichier de commandes {0}" },
		{ ERR_COULD_NOT_FIND_COMMAND_FILE,		"Erreur ! Impossible de trouver le fichier de commandes {0}" },
		{ ERR_COULD_NOT_READ_COMMAND_FILE,		"Erreur ! Impossible de lire le fichier de commandes {0}" },
		{ ERR_OPTION_REQUIRES_INTEGER_ARGUMENT,	"Erreur ! L'option -{0} n\u00e9cessite un argument de type integer." },
		{ ERR_SYNTAX_ERROR,						"Erreur de syntaxe" },
		{ ERR_ELIF_WITHOUT_IF,					"#elif d\u00e9tect\u00e9 sans #if" },
		{ ERR_ELSE_FOUND_WITHOUT_IF,			"#else d\u00e9tect\u00e9 sans #if" },
		{ ERR_ENDIF_FOUND_WITHOUT_IF,			"#endif d\u00e9tect\u00e9 sans #if" },
		{ ERR_SYNTAX_ERROR_NEAR,				"Erreur de syntaxe pr\u00e8s de \"{0}\"" },
		{ ERR_MESSAGE_WITH_FILE_AND_LINE_NUMBER,	"{0}, ligne {1} : {2}" }
		};

    @Override
    public Object[][] getContents()
    {
        return contents;
    }
}
