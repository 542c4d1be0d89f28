/*
 * Supplies the console's default user-visible strings, keyed by identifiers that the rest of the
 * console looks up through the standard ResourceBundle machinery. The static contents table holds
 * key/value pairs. getContents hands that table to ListResourceBundle, which reads it on the first
 * lookup and builds its own key map from it. Because this class has no locale suffix,
 * ResourceBundle.getBundle treats it as the root bundle. Locales without their own subclass get
 * these values, and a locale subclass such as the German one falls back to this bundle for any key
 * it does not define.
 */
package com.sybase.console;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the static table. It relies on the implicit public no-argument
 * constructor, because ResourceBundle.getBundle creates bundle classes reflectively by name.
 */
public class DBConsoleResourceBundle extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. ListResourceBundle reads it only
        // once, lazily, when it builds its lookup map, so later changes to the array would not be
        // seen by that bundle instance.
        return contents;
    }

    /**
     * Each inner array is one {key, value} pair. Keys are matched exactly and case-sensitively, so
     * "dbconsoleframe.Properties" would not be found as "dbconsoleframe.properties". A null key or
     * value makes ListResourceBundle throw NullPointerException when it builds its map, and a key
     * listed twice would let the later pair replace the earlier one. The {0} in the property-error
     * and missing-directory texts marks where a file or directory name is meant to be inserted.
     * The help and permission texts carry embedded newlines and leading spaces, so they display as
     * indented multi-line blocks.
     */
    static final Object[][] contents = {
        { "dbconsole.console", "Console" }, {
            "commandLineHelp",
            "Usage: DBConsole [options]\n"
                    + "    @<data> expands <data> from environment variable <data> or file <data>\n\n"
                    + "    Connection options:\n"
                    + "        -c \"connectionString\"\n"
                    + "        -dataSource odbcDataSourceName\n"
                    + "        -host databaseServerMachineName\n"
                    + "        -port portNumber\n\n" }, {
            "Error Message Title",
            "Error" }, {
            // about box resource
            "aboutdialog.title",
            "About SQL Anywhere Console" }, {
            "aboutdialog.version",
            "SQL Anywhere Console Version " }, {
            // dialog button resources
            "OK Button",
            "OK" }, {
            "OK description",
            "Processes your input and does any default action, such"
                    + " as closing the dialog" },

        // strings for Dbconsoleframe
        { "dbconsoleframe.title", "SQL Anywhere Console" }, {
            "dbconsoleframe.connections",
            "Connections" }, {
            "dbconsoleframe.messages",
            "Messages" }, {
            "dbconsoleframe.Properties",
            "Properties" }, {
            "dbconsoleframe.errorAddendum",
            "Auto updating of information has stopped, use refresh (F5)"
                    + " to restart auto updating." }, {
            "dbconsoleframe.connectionLost",
            "The database connection has been lost." }, {
            "dbconsoleframe.fileMenu",
            "&File" }, {
            "dbconsoleframe.customizeMenuItem",
            "&Options..." }, {
            "dbconsoleframe.customizeToolTip",
            "Set options" }, {
            "dbconsoleframe.exitMenuItem",
            "E&xit" }, {
            "dbconsoleframe.exitToolTip",
            "Quit the program" }, {
            "dbconsoleframe.commandMenu",
            "&Command" }, {
            "dbconsoleframe.refreshMenuItem",
            "&Refresh" }, {
            "dbconsoleframe.refreshToolTip",
            "Refresh the display" }, {
            "dbconsoleframe.connectMenuItem",
            "&Connect..." }, {
            "dbconsoleframe.connectTip",
            "Connect to a database" }, {
            "dbconsoleframe.disconnectMenuItem",
            "&Disconnect" }, {
            "dbconsoleframe.disconnectTip",
            "Disconnect from the database" }, {
            "dbconsoleframe.helpMenu",
            "&Help" }, {
            "dbconsoleframe.helpMenuItem",
            "Help &Topics" }, {
            "dbconsoleframe.helpToolTip",
            "View help topics" }, {
            "dbconsoleframe.checkForUpdates",
            "&Check For Updates" }, {
            "dbconsoleframe.checkForUpdatesToolTip",
            "Check for software updates" }, {
            "dbconsoleframe.aboutMenuItem",
            "&About SQL Anywhere Console" }, {
            "dbconsoleframe.aboutToolTip",
            "About SQL Anywhere Console" },

        // strings for Customizer
        { "configure.serverOptionsTitle", "Server Options" }, {
            "configure.disableNewConnection",
            "&Disable new connections" }, {
            "configure.requestLevelLogging",
            "&Enable request logging" }, {
            "configure.rllBlocks",
            "Bloc&ks" }, {
            "configure.rllPlan",
            "&Plans" }, {
            "configure.rllHostVars",
            "&Host variables" }, {
            "configure.rllTriggers",
            "&Triggers" }, {
            "configure.rllProcedures",
            "P&rocedures" }, {
            "configure.rllOther",
            "&Other" }, {
            "configure.rllSQL",
            "&SQL" }, {
            "configure.rllReplaceLogFile",
            "Replace log &file when logging starts" }, {
            "configure.rememberLastStatement",
            "Remember &last statement" }, {
            "configure.shutdownTime",
            "&Idle client shutdown time (seconds):" }, {
            "configure.quittingTime",
            "&Quitting time" }, {
            "configure.defaultQuittingTime",
            "none" }, {
            "configure.calendarButton",
            "&Calendar" }, {
            "customizer.property.error",
            "Unable to write to the file:\n{0}\n\nProperty changes"
                    + " will not be saved." }, {
            "customizer.property.error.title",
            "Error Saving Properties" },

        // Log file options
        { "logfileoptions.title", "SQL Anywhere Console Options" }, {
            "logfileoptions.logMessages",
            "Lo&g messages to file" }, {
            "logfileoptions.browse",
            "&Browse..." }, {
            "logfileoptions.selectNewLogFile",
            "Select new log file" }, {
            "logfileoptions.specifyLogFileName",
            "You must give a log file name." }, {
            "logfileoptions.directoryDoesNotExist",
            "The directory \"{0}\" does not exist." },

        { "YOU_DONT_HAVE_PERMISSION_TO_CONFIGURE_THIS_SERVER",
            "You do not have permission to configure this server.\n\n" +
                "If you are connected to a version 16 or later server, you need "
                + "the SERVER OPERATOR system privilege. For earlier server "
                + "versions, you need DBA authority." } };
}
