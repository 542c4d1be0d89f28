/*
 * Defines the message keys for the plug-in's resource bundle and two helpers for reading it. Each
 * constant is the string under which SABundle stores a piece of text. getBundle loads the bundle
 * registered under SABundle's class name through ResourceBundle. getFormattedString looks a key up
 * in that bundle and hands the text, together with its arguments, to SybMessageFormat. A typical
 * use is getBundle() followed by getFormattedString(key, args...) or by the inherited
 * getString(key).
 */
package com.sybase.saisqlplugin;

import com.sybase.util.SybMessageFormat;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base class for the plug-in's resource bundle; defines the message keys.
 */
abstract class SABundleBase extends ListResourceBundle
{
	/**
	 * Key strings match their constant names except RST_FONT. Each value must differ from all the
	 * others, because two constants holding the same string would select the same row in SABundle.
	 */
	static final String SA_PLUGIN_NAME = "SA_PLUGIN_NAME";
	static final String UL_PLUGIN_NAME = "UL_PLUGIN_NAME";
	static final String IQ_PLUGIN_NAME = "IQ_PLUGIN_NAME";
	static final String ISQL_CAPTION = "ISQL_CAPTION";
	static final String PLAN_VIEWER_OPTIONS_TITLE = "PLAN_VIEWER_OPTIONS_TITLE";
	static final String PLAN_VIEWER_STATISTICS_LEVEL = "PLAN_VIEWER_STATISTICS_LEVEL";
	static final String PLAN_VIEWER_CURSOR_TYPE = "PLAN_VIEWER_CURSOR_TYPE";
	static final String PLAN_VIEWER_UPDATE_STATUS = "PLAN_VIEWER_UPDATE_STATUS";
	static final String PLAN_VIEWER_OPTIMIZER_ESTIMATES_ONLY = "PLAN_VIEWER_OPTIMIZER_ESTIMATES_ONLY";
	static final String PLAN_VIEWER_DETAILED_AND_NODE_STATISTICS = "PLAN_VIEWER_DETAILED_AND_NODE_STATISTICS";
	static final String PLAN_VIEWER_DETAILED_STATISTICS = "PLAN_VIEWER_DETAILED_STATISTICS";
	static final String PLAN_VIEWER_ASENSITIVE = "PLAN_VIEWER_ASENSITIVE";
	static final String PLAN_VIEWER_INSENSITIVE = "PLAN_VIEWER_INSENSITIVE";
	static final String PLAN_VIEWER_KEYSET_DRIVEN = "PLAN_VIEWER_KEYSET_DRIVEN";
	static final String PLAN_VIEWER_SENSITIVE = "PLAN_VIEWER_SENSITIVE";
	static final String PLAN_VIEWER_READ_WRITE = "PLAN_VIEWER_READ_WRITE";
	static final String PLAN_VIEWER_READ_ONLY = "PLAN_VIEWER_READ_ONLY";
	static final String PLAN_VIEWER_OK = "PLAN_VIEWER_OK";
	static final String PLAN_VIEWER_CANCEL = "PLAN_VIEWER_CANCEL";
	static final String COMMANDS_OPTIONS_PAGE_TITLE = "COMMANDS_OPTIONS_PAGE_TITLE";
	static final String AUTO_COMMIT = "AUTO_COMMIT";
	static final String COMMIT_ON_EXIT = "COMMIT_ON_EXIT";
	static final String SHOW_PROGRESS_MESSAGES = "SHOW_PROGRESS_MESSAGES";
	static final String SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING = "SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING";
	static final String RESULTS_OPTIONS_PAGE_TITLE = "RESULTS_OPTIONS_PAGE_TITLE";
	static final String DISPLAY_GROUP_BOX_TITLE = "DISPLAY_GROUP_BOX_TITLE";
	static final String STYLE_GROUP_BOX_TITLE = "STYLE_GROUP_BOX_TITLE";
	static final String PROCESSING_GROUP_BOX_TITLE = "PROCESSING_GROUP_BOX_TITLE";
	static final String FONT_GROUP_BOX_TITLE = "FONT_GROUP_BOX_TITLE";
	static final String DISPLAY_NULL_VALUES_AS = "DISPLAY_NULL_VALUES_AS";
	static final String TRUNCATION_LENGTH = "TRUNCATION_LENGTH";
	static final String MAX_DISPLAY_ROWS = "MAX_DISPLAY_ROWS";
	static final String AUTO_REFETCH = "AUTO_REFETCH";
	static final String DISABLE_EDITING = "DISABLE_EDITING";
	static final String AUTO_RELEASE_LOCKS = "AUTO_RELEASE_LOCKS";
	static final String SHOW_ROW_NUMBER = "SHOW_ROW_NUMBER";
	static final String DISPLAY_ALL_ROWS = "DISPLAY_ALL_ROWS";
	/**
	 * The key is "FONT" rather than "RST_FONT". SABundle's row for this constant is stored and
	 * found under that string, which stays distinct from the key used by FONT_GROUP_BOX_TITLE.
	 */
	static final String RST_FONT = "FONT";
	static final String RST_SYSTEM_FONT = "RST_SYSTEM_FONT";
	static final String RST_EDITOR_FONT = "RST_EDITOR_FONT";
	static final String RST_CUSTOM_FONT = "RST_CUSTOM_FONT";
	static final String HOW_DO_YOU_WANT_RESULTS_DISPLAYED = "HOW_DO_YOU_WANT_RESULTS_DISPLAYED";
	static final String GRIDS = "GRIDS";
	static final String GRIDS_EXPLANATION = "GRIDS_EXPLANATION";
	static final String TEXT = "TEXT";
	static final String TEXT_EXPLANATION = "TEXT_EXPLANATION";
	static final String WHEN_EXECUTING_BATCHES = "WHEN_EXECUTING_BATCHES";
	static final String SHOW_RESULTS_FROM_LAST_STATEMENT = "SHOW_RESULTS_FROM_LAST_STATEMENT";
	static final String SHOW_RESULTS_FROM_EACH_STATEMENT = "SHOW_RESULTS_FROM_EACH_STATEMENT";
	static final String FOR_STATEMENTS_THAT_RETURN_MULTIPLE_RESULT_SETS = "FOR_STATEMENTS_THAT_RETURN_MULTIPLE_RESULT_SETS";
	static final String SHOW_FIRST_RESULT_SET = "SHOW_FIRST_RESULT_SET";
	static final String SHOW_ALL_RESULT_SETS = "SHOW_ALL_RESULT_SETS";
	static final String PRINTING_COMPLETED = "PRINTING_COMPLETED";
	static final String PRINTING_CANCELLED = "PRINTING_CANCELLED";
	static final String PRINTING_CAPTION = "PRINTING_CAPTION";
	/**
	 * Its text carries one {0} slot after a line break, so callers pass a single argument through
	 * getFormattedString.
	 */
	static final String NO_PLAN = "NO_PLAN";
	static final String WORKING = "WORKING";
	static final String PLAN_RETRIEVAL_ERROR= "PLAN_RETRIEVAL_ERROR";
	static final String CONNECTION_BUSY = "CONNECTION_BUSY";
	static final String GET_PLAN = "GET_PLAN";
	static final String ISQL_VALIDATE_FILE_READ = "ISQL_VALIDATE_FILE_READ";
	static final String ISQL_VALIDATE_FILE_WRITE = "ISQL_VALIDATE_FILE_WRITE";
	static final String ISQL_VALIDATE_FILE_ALLOW = "ISQL_VALIDATE_FILE_ALLOW";
	static final String ISQL_VALIDATE_FILE_DISALLOW = "ISQL_VALIDATE_FILE_DISALLOW";
	static final String ISQL_VALIDATE_FILE_ALLOW_ALL = "ISQL_VALIDATE_FILE_ALLOW_ALL";
	static final String ISQL_VALIDATE_FILE_DISALLOW_ALL = "ISQL_VALIDATE_FILE_DISALLOW_ALL";
	static final String ERR_COULD_NOT_LOAD_DATABASE_DRIVER = "ERR_COULD_NOT_LOAD_DATABASE_DRIVER";
	static final String ERR_COULD_NOT_CONNECT = "ERR_COULD_NOT_CONNECT";
	static final String ERR_COULD_NOT_DISCONNECT = "ERR_COULD_NOT_DISCONNECT";
	static final String ERR_NO_SQLSTATE = "ERR_NO_SQLSTATE";
	/**
	 * Its text has {0} and {1} slots, so callers of getFormattedString pass two arguments, the
	 * first filling {0} and the second filling {1}.
	 */
	static final String ERR_SQLCODE_AND_ODBC_3_STATE = "ERR_SQLCODE_AND_ODBC_3_STATE";
	static final String ERR_COULD_NOT_COMMIT_BEFORE_DISCONNECTING = "ERR_COULD_NOT_COMMIT_BEFORE_DISCONNECTING";
	static final String ERR_COULD_NOT_SAVE_PLAN = "ERR_COULD_NOT_SAVE_PLAN";
	static final String ERR_ONLINE_HELP_IS_NOT_INSTALLED = "ERR_ONLINE_HELP_IS_NOT_INSTALLED";
	static final String ERR_CONNECTION_IS_CLOSED = "ERR_CONNECTION_IS_CLOSED";
	static final String WARN_READONLY_DATABASE = "WARN_READONLY_DATABASE";
	static final String WARN_SAVE_UNCOMITTED_CHANGES = "WARN_SAVE_UNCOMITTED_CHANGES";
	static final String WARN_UNCOMITTED_CHANGES_WERE_LOST = "WARN_UNCOMITTED_CHANGES_WERE_LOST";
	static final String DONT_SHOW_THIS_MESSAGE_AGAIN = "DONT_SHOW_THIS_MESSAGE_AGAIN";
	static final String YES = "YES";
	static final String NO = "NO";

	/**
	 * Gets a resource bundle.
	 **/
	static SABundleBase getBundle()
	{
		// The base name is SABundle's fully qualified class name, not this abstract class's name,
		// so ResourceBundle searches for SABundle and for locale-specific variants of that name.
		final String name = SABundle.class.getName();

		try {
			// The cast depends on the loaded bundle being an SABundleBase subclass such as
			// SABundle. ResourceBundle caches the bundles it loads, so repeated calls normally
			// return the same instance.
			return (SABundleBase) ResourceBundle.getBundle(name);
		} catch (MissingResourceException e) {
			// The exception is rethrown unchanged, so a missing bundle still reaches the caller as
			// a MissingResourceException.
			throw e;
		}
	}

	/**
	 * Return the formatted message (using SybMessageFormat)
	 *
	 * @param messageKey
	 * the key of the message to format.
	 * @param args
	 * objects that you wish to "insert" into the message.
	 * @return the formatted message.
	 */
	String getFormattedString(final String messageKey, final Object... args)
	{
		// getString throws MissingResourceException when the key has no entry in this bundle or
		// its parents, and it does so before any formatting happens. Example:
		// getFormattedString(ERR_COULD_NOT_CONNECT, detail) looks up the text ending in {0} and
		// passes it with the single argument detail to SybMessageFormat.format.
		return SybMessageFormat.format(this.getString(messageKey), args);
	}


}
