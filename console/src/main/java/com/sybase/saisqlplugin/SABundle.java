/*
 * Supplies the plug-in's default display strings. A two-column table pairs each message key
 * defined in SABundleBase with its text, and getContents hands that table to ListResourceBundle,
 * which then serves lookups by key. Callers reach this class through SABundleBase.getBundle, which
 * asks ResourceBundle for it by class name, and then read entries with getString or with
 * getFormattedString, which passes the looked-up text and its arguments to SybMessageFormat.
 */
package com.sybase.saisqlplugin;

/**
 * Extending SABundleBase lets the rows below name their keys as SABundle.KEY through the inherited
 * constants, and makes the cast in getBundle succeed for the bundle that ResourceBundle loads
 * under this class's name.
 */
public class SABundle extends SABundleBase
{
	/**
	 * Each row is {key, text}. The key is the string value of a SABundleBase constant, not the
	 * constant's name, so the RST_FONT row is stored under "FONT". Texts containing {0} or {1} are
	 * patterns meant for getFormattedString, whose arguments are numbered in order:
	 * ERR_SQLCODE_AND_ODBC_3_STATE takes two, while NO_PLAN and ERR_COULD_NOT_CONNECT take one.
	 * ListResourceBundle throws a NullPointerException for a null key or value when it builds its
	 * lookup table, so every row needs both. A new message needs a constant in SABundleBase and a
	 * row here.
	 */
	static final Object[][] _contents = {
		{SABundle.SA_PLUGIN_NAME, "SQL Anywhere"},
		{SABundle.UL_PLUGIN_NAME, "UltraLite"},
		{SABundle.IQ_PLUGIN_NAME, "SAP IQ"},
		{SABundle.ISQL_CAPTION, "Interactive SQL"},
		{SABundle.PLAN_VIEWER_OPTIONS_TITLE, "Plan Viewer Options"},
		{SABundle.PLAN_VIEWER_STATISTICS_LEVEL, "Statistics &level:"},
		{SABundle.PLAN_VIEWER_CURSOR_TYPE, "Cursor &type:"},
		{SABundle.PLAN_VIEWER_UPDATE_STATUS, "&Update status:"},
		{SABundle.PLAN_VIEWER_OPTIMIZER_ESTIMATES_ONLY, "Optimizer estimates only"},
		{SABundle.PLAN_VIEWER_DETAILED_AND_NODE_STATISTICS, "Detailed and node statistics"},
		{SABundle.PLAN_VIEWER_DETAILED_STATISTICS, "Detailed statistics"},
		{SABundle.PLAN_VIEWER_ASENSITIVE, "Asensitive"},
		{SABundle.PLAN_VIEWER_INSENSITIVE, "Insensitive"},
		{SABundle.PLAN_VIEWER_KEYSET_DRIVEN, "Keyset-driven"},
		{SABundle.PLAN_VIEWER_SENSITIVE, "Sensitive"},
		{SABundle.PLAN_VIEWER_READ_WRITE, "Read-write"},
		{SABundle.PLAN_VIEWER_READ_ONLY, "Read-only"},
		{SABundle.PLAN_VIEWER_OK, "OK"},
		{SABundle.PLAN_VIEWER_CANCEL, "Cancel"},
		{SABundle.COMMANDS_OPTIONS_PAGE_TITLE, "Execution"},
		{SABundle.AUTO_COMMIT, "&Commit after every statement"},
		{SABundle.COMMIT_ON_EXIT, "Commit on e&xit or disconnect"},
		{SABundle.SHOW_PROGRESS_MESSAGES, "&Show progress messages"},
		{SABundle.SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING, "&Warn about open transactions on exit"},
		{SABundle.RESULTS_OPTIONS_PAGE_TITLE, "Results"},
		{SABundle.DISPLAY_GROUP_BOX_TITLE, "Display"},
		{SABundle.STYLE_GROUP_BOX_TITLE, "Style"},
		{SABundle.PROCESSING_GROUP_BOX_TITLE, "Results Processing"},
		{SABundle.FONT_GROUP_BOX_TITLE, "Font"},
		{SABundle.DISPLAY_NULL_VALUES_AS, "&Display null values as:"},
		{SABundle.TRUNCATION_LENGTH, "&Truncation length:"},
		{SABundle.MAX_DISPLAY_ROWS, "&Maximum number of rows to display:"},
		{SABundle.AUTO_REFETCH, "Automatically &refetch results"},
		{SABundle.DISABLE_EDITING, "Disable editin&g"},
		{SABundle.AUTO_RELEASE_LOCKS, "A&utomatically release database locks"},
		{SABundle.SHOW_ROW_NUMBER, "S&how row number"},
		{SABundle.DISPLAY_ALL_ROWS, "All rows"},
		{SABundle.RST_FONT, "&Font:"},
		{SABundle.RST_SYSTEM_FONT, "(System)"},
		{SABundle.RST_EDITOR_FONT, "(Editor)"},
		{SABundle.RST_CUSTOM_FONT, "Custom..."},
		{SABundle.HOW_DO_YOU_WANT_RESULTS_DISPLAYED, "How do you want results displayed?"},
		{SABundle.GRIDS, "&Scrollable table"},
		{SABundle.GRIDS_EXPLANATION, "A scrollable table displays a single result set. Table data can be edited."},
		{SABundle.TEXT, "Te&xt"},
		{SABundle.TEXT_EXPLANATION, "Results are displayed as text using a monospaced font. Results are not editable."},
		{SABundle.WHEN_EXECUTING_BATCHES, "When executing batches:"},
		{SABundle.SHOW_RESULTS_FROM_LAST_STATEMENT, "Show results from the &last statement"},
		{SABundle.SHOW_RESULTS_FROM_EACH_STATEMENT, "Show results from &each statement"},
		{SABundle.FOR_STATEMENTS_THAT_RETURN_MULTIPLE_RESULT_SETS, "For statements that return multiple result sets:"},
		{SABundle.SHOW_FIRST_RESULT_SET, "Sh&ow only the first result set"},
		{SABundle.SHOW_ALL_RESULT_SETS, "Show &all result sets"},
		{SABundle.ISQL_VALIDATE_FILE_READ, "A procedure or trigger is requesting to read the file '{0}'."},
		{SABundle.ISQL_VALIDATE_FILE_WRITE, "A procedure or trigger is requesting to write the file '{0}'."},
		{SABundle.ISQL_VALIDATE_FILE_ALLOW, "&Allow this transfer"},
		{SABundle.ISQL_VALIDATE_FILE_DISALLOW, "&Deny this transfer"},
		{SABundle.ISQL_VALIDATE_FILE_ALLOW_ALL, "A&llow this and all subsequent transfers for this connection"},
		{SABundle.ISQL_VALIDATE_FILE_DISALLOW_ALL, "D&eny this and all subsequent transfers for this connection"},
		{SABundle.PRINTING_CAPTION, "Print"},
		{SABundle.PRINTING_COMPLETED, "Printing completed."},
		{SABundle.PRINTING_CANCELLED, "Printing canceled."},
		{SABundle.NO_PLAN, "There is no plan for the SQL statement.\n{0}"},
		{SABundle.WORKING, "Working..."},
		{SABundle.PLAN_RETRIEVAL_ERROR, "There was an error retrieving the plan, check your query and try again."},
		{SABundle.CONNECTION_BUSY, "The plan cannot be retrieved because the database connection is being used by another window."},
		{SABundle.GET_PLAN, "&Get Plan"},
		{SABundle.ERR_COULD_NOT_LOAD_DATABASE_DRIVER, "You cannot connect to the database because the welreDex JDBC-ODBC driver could not be loaded." },
		{SABundle.ERR_COULD_NOT_CONNECT, "Unable to open database connection.\n{0}"},
		{SABundle.ERR_COULD_NOT_DISCONNECT, "Unable to close database connection.\n{0}"},
		{SABundle.ERR_NO_SQLSTATE, "(None)"},
		{SABundle.ERR_SQLCODE_AND_ODBC_3_STATE, "SQLCODE={0}, ODBC 3 State=\"{1}\""},
		{SABundle.ERR_COULD_NOT_COMMIT_BEFORE_DISCONNECTING, "Could not commit changes before disconnecting."},
		{SABundle.ERR_COULD_NOT_SAVE_PLAN, "Could not save plan.\n{0}"},
		{SABundle.ERR_ONLINE_HELP_IS_NOT_INSTALLED, "Online help is not installed."},
		{SABundle.ERR_CONNECTION_IS_CLOSED, "The database connection has been closed."},
		{SABundle.WARN_READONLY_DATABASE, "You have connected to a read-only database.\nSome Interactive SQL functionality will be disabled."},
		{SABundle.WARN_SAVE_UNCOMITTED_CHANGES, "Your connection still has uncommitted database changes.\nDo you want to commit them before exiting?"},
		{SABundle.WARN_UNCOMITTED_CHANGES_WERE_LOST, "Warning! Database changes were not committed on exit."},
		{SABundle.DONT_SHOW_THIS_MESSAGE_AGAIN, "&Don't show this message again"},
		{SABundle.YES, "&Yes"},
		{SABundle.NO, "&No"}
	};

	/**
	 * ListResourceBundle calls this to build its key-to-text map. The same static array is
	 * returned on every call, not a copy, so all instances share one table.
	 */
	@Override
	public Object[][] getContents () {
		return _contents;
	}
}
