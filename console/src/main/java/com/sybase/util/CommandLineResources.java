/*
 * English message templates, which ResourceBundle uses as the fallback for the base name that
 * CommandLineResourcesBase.getBundle requests; getContents hands ListResourceBundle the
 * key/template pairs, and get fills each {n} from its arguments.
 */
package com.sybase.util;

public class CommandLineResources
    extends CommandLineResourcesBase
{
    static final Object[][] contents =
	new Object[][] {
		{ ERR_UNRECOGNIZED_OPTION,				"Error! Unrecognized option: {0}" },
		{ ERR_INCOMPLETE_OPTION,				"Error! Incomplete option: {0}" },
		{ ERR_COULD_NOT_DECRYPT_COMMAND_FILE,	"Error! Could not decrypt command file {0}" },
		{ ERR_COULD_NOT_FIND_COMMAND_FILE,		"Error! Could not find command file {0}" },
		{ ERR_COULD_NOT_READ_COMMAND_FILE,		"Error! Could not read command file {0}" },
		{ ERR_OPTION_REQUIRES_INTEGER_ARGUMENT,	"Error! Option -{0} requires an integer argument" },
		{ ERR_SYNTAX_ERROR,						"Syntax error" },
		{ ERR_ELIF_WITHOUT_IF,					"#elif found without #if" },
		{ ERR_ELSE_FOUND_WITHOUT_IF,			"#else found without #if" },
		{ ERR_ENDIF_FOUND_WITHOUT_IF,			"#endif found without #if" },
		{ ERR_SYNTAX_ERROR_NEAR,				"Syntax error near \"{0}\"" },
		{ ERR_MESSAGE_WITH_FILE_AND_LINE_NUMBER,	"{0}, line {1}: {2}" }
		};

    @Override
    public Object[][] getContents()
    {
        return contents;
    }
}
