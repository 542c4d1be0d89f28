// Stand-in: the services the query tool offers its plug-ins (the host program is not part of this
// project). StandInHost implements it.
package sybase.isql;

import javax.swing.JComponent;

public interface ISQLHost
{
    /** The kinds of message a connection may send while a statement runs. */
    enum AsyncMsgType
    {
        MESSAGE, PROMPT
    }

    /** Where the host writes messages and asks the user. */
    interface IO
    {
        /** Writes one line; kind is 0 for information, 2 for an error, 4 for a warning. */
        void writeln(String text, int kind);

        /** Asks the user to choose one of options and returns its index. */
        int promptForOption(int kind, String title, String message, String[] options,
                int defaultOption, int cancelOption);

        /** Like promptForOption, with a component (such as a check box) shown under the message. */
        int promptForOptionWithAccessory(int kind, String title, String message, String[] options,
                int defaultOption, int cancelOption, JComponent accessory, Object helpTopic);
    }

    /** Major, minor and patch version of the host. */
    int[] getVersion();

    IO getDefaultIO();

    IO getIO(ISQLConnection connection);

    boolean isInteractive();

    boolean hasWindow();

    /** A preference the host keeps for the plug-in, or null. */
    String getStringPreference(ISQLConnection connection, String pluginID, String name);

    /** The preferences saved for the plug-in, or null when there are none. */
    ISQLPreference[] getSavedPluginPreferences(String pluginID);

    /** The names of the plug-in's preferences the administrator locked, or null. */
    String[] getLockedPluginPreferences(String pluginID);

    void updateResultSetTableAppearance(ISQLPlugin plugin);

    void addSQLToHistory(ISQLConnection connection, String sql);

    void processAsynchronousMessage(ISQLConnection connection, String message, AsyncMsgType type);
}
