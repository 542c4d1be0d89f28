/*
 * Defines the string keys under which this plugin's settings are stored and looked up. Most of
 * them switch a warning or confirmation prompt on or off, and one names the font for table data.
 * Code refers to these constants rather than to the literal strings, so each key is spelled in one
 * place only.
 */
package com.sybase.mobilink.plugin;

/**
 * Fields of an interface are implicitly public, static and final, so the explicit modifiers below
 * add nothing. Classes that implement this interface can use the names without qualification.
 */
interface PluginPreferences {

    public static final String SHOW_SYNCMODEL_WIZ_PKEY = "ShowSyncModelWizPkeyPage";

    public static final String AUTO_CLOSE_MESSAGES_WINDOW = "AutoCloseMessagesWindow";

    public static final String WARN_OVERWRITE_DEPLOYED_SCRIPT = "WarnOverwriteDeployedScript";

    public static final String WARN_EXCLUDE_COLUMN_FROM_SYNC = "WarnExcludeColumnFromSync";

    public static final String WARN_IGNORE_OVERRIDDEN_SCRIPT = "WarnIgnoreOverriddenScript";

    public static final String WARN_PK_SET_TO_UPLOAD_VALUE = "WarnPKSetToUploadValue";

    public static final String WARN_BLOB_IN_SHADOW_TABLE = "WarnBlobInShadowTable";

    public static final String WARN_IQ_TABLE_SET_TO_UPLOAD = "WarnIQTableSetToUpload";

    public static final String CONFIRM_DELETE_ROW = "ConfirmDeleteRow";

    public static final String CONFIRM_UPDATE_ROW = "ConfirmUpdateRow";

    public static final String CONFIRM_IMPLICIT_UPDATE_ROW = "ConfirmImplicitUpdateRow";

    public static final String CONFIRM_CANCEL_ROW = "ConfirmCancelRow";

    public static final String WARN_NO_AGENTS_DEFINED = "WarnNoAgentsDefined";

    public static final String WARN_TEST_CHANGES_CONDB = "WarnTestChangesConDB";

    public static final String WARN_DOWNLOAD_SUBSET_REMOTE = "WarnDownloadSubsetRemote";

    public static final String TABLE_DATA_FONT = "TableDataFont";
}
