/*
 * German message templates, which ResourceBundle picks for a German locale when
 * CommandLineResourcesBase.getBundle loads the base name; getContents returns the pairs that
 * ListResourceBundle indexes by key. A key absent here is looked up in the parent bundle, the
 * unsuffixed CommandLineResources class.
 */
package com.sybase.util;

/**
 * German resources
 * <p>
 * See {code}com.sybase.util.CommandLineResourcesBase{code} for more information
 * about the values and usage of the resource ID's (M1, M2, etc...).
 */
public class CommandLineResources_de
    extends CommandLineResourcesBase
{
    /**
     * Keys must be the same M-codes as the English table, and the {0}, {1}, {2} placeholders keep
     * the same meaning, so M12 yields "cmds, Zeile 3: Syntaxfehler".
     */
    static final Object[][] contents =
	new Object[][] {
		{ ERR_UNRECOGNIZED_OPTION,				"Fehler: Nicht erkannte Option: {0}" },
		{ ERR_INCOMPLETE_OPTION,				"Fehler! Unvollst\u00e4ndige Option: {0}" },
		{ ERR_COULD_NOT_DECRYPT_COMMAND_FILE,	"Fehler! Befehlsdatei {0} konnte nicht entschl\u00fcsselt werden" },
		{ ERR_COULD_NOT_FIND_COMMAND_FILE,		"Fehler! Befehlsdatei {0} konnte nicht gefunden werden" },
		{ ERR_COULD_NOT_READ_COMMAND_FILE,		"Fehler! Befehlsdatei {0} konnte nicht gelesen werden" },
		{ ERR_OPTION_REQUIRES_INTEGER_ARGUMENT,	"Fehler! Option -{0} erfordert ein Ganzzahl-Argument" },
		{ ERR_SYNTAX_ERROR,						"Syntaxfehler" },
		{ ERR_ELIF_WITHOUT_IF,					"#elif ohne #if gefunden" },
		{ ERR_ELSE_FOUND_WITHOUT_IF,			"#else ohne #if gefunden" },
		{ ERR_ENDIF_FOUND_WITHOUT_IF,			"#endif ohne #if gefunden" },
		{ ERR_SYNTAX_ERROR_NEAR,				"Syntaxfehler bei \"{0}\"" },
		{ ERR_MESSAGE_WITH_FILE_AND_LINE_NUMBER,	"{0}, Zeile {1}: {2}" }
		};

    @Override
    public Object[][] getContents()
    {
        return contents;
    }
}
