/*
 * Holds the English text for every source-control message, label and error, keyed by the constants
 * declared in SCCResourcesBase. SCCResourcesBase.getBundle loads this class by name through
 * ResourceBundle.getBundle and caches it. Its get method then looks strings up here, falling back
 * to the key itself when a row is missing. getMessage and SCCException.getLocalizedMessage fill
 * placeholders such as {0} and {1} through SybMessageFormat. In the dialog failure strings, {0} is
 * the file name and {1} is the exception's localized message. For example, DIFF_FAILED for a file
 * named a.sql with error "Connection failure." becomes two lines: Could not compare versions for
 * "a.sql", then Connection failure.
 */
package com.sybase.util;

/**
 * Source control master resource bundle. This contains the master,
 * English-only source control resources.
 */
public class SCCResources extends SCCResourcesBase
{

    /**
     * Return resources for this bundle.
     * @return The resources for this bundle.
     */
    @Override
    public Object[][] getContents()
    {
        // ListResourceBundle calls this to build its key lookup, so each row must be a two-element
        // {key, value} pair with a String key. Error-code rows use numeric-string keys because
        // SCCException looks up Integer.toString(errorCode). For example, code -4 becomes "-4",
        // which is ERR_NOTCHECKEDOUT, giving "File is not checked out." A new message needs both a
        // key constant in SCCResourcesBase and a row here. Without the row, get returns the raw
        // key, such as "DI03", to the user.
        return contents;
    }

    /**
     * Localized resources supplied by this bundle.
     */
    static final Object[][] contents =
    {
        // general source control messages
        { SOURCE_CONTROL_WINDOW_TITLE,      "Source Control" },
        { CUSTOM_SOURCE_CONTROL_NAME,       "Custom source control system"},
        { ERR_COULD_NOT_RUN_COMMAND,        "Could not run command: {0}\n{1}"},
        { ERR_COULD_NOT_READ_PROFILE_FILE,  "The saved source control commands could not be read.\n{0}"},
        { ERR_COULD_NOT_SAVE_PROFILE_FILE,  "The source control commands could not be saved.\n{0}"},
        { ERR_COULD_NOT_RESET_PROFILE,      "The list of source control commands could not be reset.\n{0}"},

        // source control commands
        { SCC_COMMAND_GET,              "Get" },
        { SCC_COMMAND_CHECKOUT,         "Check Out" },
        { SCC_COMMAND_CHECKIN,          "Check In" },
        { SCC_COMMAND_UNCHECKOUT,       "Undo Check Out" },
        { SCC_COMMAND_ADD,              "Add" },
        { SCC_COMMAND_REMOVE,           "Remove" },
        { SCC_COMMAND_DIFF,             "Compare Versions" },
        { SCC_COMMAND_HISTORY,          "History" },
        { SCC_COMMAND_RENAME,           "Rename" },
        { SCC_COMMAND_PROPERTIES,       "Properties" },
        { SCC_COMMAND_OPTIONS,          "Options" },

        // source control error messages
        { ERR_OK,                       "No error" },
        { ERR_INITIALIZEFAILED,         "Initialization failed." },
        { ERR_UNKNOWNPROJECT,           "Project does not exist." },
        { ERR_COULDNOTCREATEPROJECT,    "Could not create project." },
        { ERR_NOTCHECKEDOUT,            "File is not checked out." },
        { ERR_ALREADYCHECKEDOUT,        "File is already checked out." },
        { ERR_FILEISLOCKED,             "The file is locked." },
        { ERR_FILEOUTEXCLUSIVE,         "The file has been checked out by someone else with exclusive access." },
        { ERR_ACCESSFAILURE,            "Access failure." },
        { ERR_CHECKINCONFLICT,          "Check in conflict" },
        { ERR_FILEALREADYEXISTS,        "The file already exists." },
        { ERR_FILENOTCONTROLLED,        "The file has not been added to the SCC provider." },
        { ERR_FILEISCHECKEDOUT,         "The file is checked out." },
        { ERR_NOSPECIFIEDVERSION,       "The requested version of the file does not exist." },
        { ERR_OPNOTSUPPORTED,           "The option is not supported." },
        { ERR_NONSPECIFICERROR,         "Nonspecific error." },
        { ERR_OPNOTPERFORMED,           "Operation was not performed." },
        { ERR_TYPENOTSUPPORTED,         "Type is not supported." },
        { ERR_VERIFYMERGE,              "Verify merge." },
        { ERR_FIXMERGE,                 "Fix merge." },
        { ERR_SHELLFAILURE,             "Shell failure." },
        { ERR_INVALIDUSER,              "Invalid user." },
        { ERR_PROJECTALREADYOPEN,       "The project is already open." },
        { ERR_PROJSYNTAXERR,            "Project syntax error." },
        { ERR_INVALIDFILEPATH,          "Invalid file path." },
        { ERR_PROJNOTOPEN,              "The project was not opened." },
        { ERR_NOTAUTHORIZED,            "You are not authorized to perform this operation." },
        { ERR_FILESYNTAXERR,            "File syntax error." },
        { ERR_FILENOTEXIST,             "The file does not exist." },
        { ERR_CONNECTIONFAILURE,        "Connection failure." },
        { ERR_UNKNOWNERROR,             "Unknown error." },
        { ERR_BACKGROUNDGETINPROGRESS,  "Background get in process." },
        { ERR_UNKNOWN_PROVIDER,         "Unknown provider." },
        { ERR_PROVIDER_MISINSTALLED,
              "The SCC interface DLL file has not been installed correctly." },
        { ERR_MISSING_DLL,
              "The SCC interface DLL file \"{0}\" is missing." },
        { ERR_COULD_NOT_LOAD_DLL,
              "Could not load DLL \"{0}\"." },

        // Custom source control options dialog.
        { BSCC_TITLE,                       "Custom Source Control Options" },
        { BSCC_ACTIONS_LABEL,               "&Source control actions:"},
        { BSCC_COMMANDLINE_LABEL,           "&Command line:"},
        { BSCC_IMPORT_BUTTON,               "&Import..."},
        { BSCC_EXPORT_BUTTON,               "&Export..."},
        { BSCC_RESET_BUTTON,                "&Reset..."},
        { BSCC_OK_BUTTON,                   "OK"},
        { BSCC_CANCEL_BUTTON,               "Cancel"},
        { BSCC_EXPORT_TITLE,                "Export Source Control Commands"},
        { BSCC_FILE_TYPE,                   "Source control configuration"},
        { BSCC_IMPORT_TITLE,                "Import Source Control Commands"},
        { BSCC_ERR_COULD_NOT_SAVE_FILE,     "Could not save file.\n{0}"},
        { BSCC_ERR_COULD_NOT_IMPORT_FILE,   "Could not import commands.\n{0}"},
        { BSCC_RESET_DIALOG_TITLE,          "Reset Source Control Commands"},
        { BSCC_RESET_DIALOG_TEXT,
              "To automatically set the command lines used for source " +
              "control, select your source control system in the list below. " +
              "If your system does not appear in the list, you will have " +
              "to enter the commands manually in the previous window." },

        // Source control comment dialog (used for check-in and check out).
        { COMMENT_LABEL,            "&Comment:"},
        { OK_BUTTON,                "OK"},
        { CANCEL_BUTTON,            "Cancel"},
        { OPTIONS_BUTTON,           "&Options..."},

        // Check In dialog.
        { CHECK_IN_WINDOW_TITLE,    "Check In"},
        { CHECK_IN_LABEL,           "File:"},
        { CHECK_IN_FAILED,          "Could not check in \"{0}\"\n{1}"},

        // Check out dialog.
        { CHECK_OUT_WINDOW_TITLE,   "Check Out"},
        { CHECK_OUT_LABEL,          "File:"},
        { CHECK_OUT_FAILED,         "Could not check out \"{0}\"\n{1}"},

        // "Diff" (compare versions) dialog.
        { DIFF_WINDOW_TITLE,        "Compare Versions"},
        { DIFF_LABEL,               "File:"},
        { DIFF_FAILED,              "Could not compare versions for \"{0}\"\n{1}"},

        // Get file dialog.
        { GET_WINDOW_TITLE,         "Get File"},
        { GET_FILE_LABEL,           "File:"},
        { GET_FAILED,               "Could not get \"{0}\"\n{1}"},

        // History dialog.
        { HISTORY_WINDOW_TITLE,     "History"},
        { HISTORY_FILE_LABEL,       "File:"},
        { HISTORY_FAILED,           "Could not show history for \"{0}\"\n{1}"},

        // Undo Checkout dialog.
        { UNDO_CHECKOUT_WINDOW_TITLE,   "Undo Checkout"},
        { UNDO_CHECKOUT_FILE_LABEL,     "File:"},
        { UNDO_CHECKOUT_FAILED,         "Could not undo checkout for \"{0}\"\n{1}"},

        // other strings
        { STDIO_CLOSE_BTTN,         "&Close"},
        { STDIO_FILE_MENU,          "&File"},
    };
}
