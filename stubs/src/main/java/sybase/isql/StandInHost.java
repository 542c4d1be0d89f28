// Stand-in: a plain query-tool host for the query-tool plug-ins (the host program is not part of
// this project). It loads a plug-in by class name, hands it this host, connects with the plug-in
// from its command-line options, runs SQL statements on the connection and prints their results,
// and disconnects. It never prompts: a question is answered with its default option.
//
//   java sybase.isql.StandInHost <plug-in class> [plug-in options such as -c "..."] "<statement>"
package sybase.isql;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import javax.swing.JComponent;

public class StandInHost implements ISQLHost, ISQLHost.IO
{
    private final PrintStream _out;
    private final Map<String, String> _preferences = new HashMap<String, String>();
    private final List<String> _history = new ArrayList<String>();

    public StandInHost(PrintStream out)
    {
        _out = out;
    }

    /** A connection of this host; the plug-in opens the JDBC connection. */
    public static class Connection implements ISQLConnection
    {
        private final Object _connectionInfo;
        private java.sql.Connection _jdbcConnection;
        private final ExecutorService _worker = Executors.newSingleThreadExecutor();
        private volatile boolean _busy;

        Connection(Object connectionInfo)
        {
            _connectionInfo = connectionInfo;
        }

        public java.sql.Connection getJDBCConnection()
        {
            return _jdbcConnection;
        }

        @SuppressWarnings("unchecked")
        public <T> T getConnectionInfo()
        {
            return (T) _connectionInfo;
        }

        public boolean isConnected()
        {
            try {
                return _jdbcConnection != null && !_jdbcConnection.isClosed();
            } catch (SQLException e) {
                return false;
            }
        }

        public boolean isBusy()
        {
            return _busy;
        }

        public void executeOnWorkerThread(Runnable task, boolean wait)
        {
            Future<?> done = _worker.submit(task);
            if (wait) {
                try {
                    done.get();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }

    /**
     * Creates the plug-in, hands it this host and connects with the connection info the plug-in
     * reads from its command-line options.
     */
    public Connection connect(ISQLPlugin plugin, String[] options) throws ISQLPluginException
    {
        if (!plugin.setISQLHost(this)) {
            throw new ISQLPluginException(plugin.getPluginName() + " does not support this host", null);
        }
        String[] rest = plugin.processCommandLineOptions(options);
        Object info = plugin.getConnectionInfoFromCommandLineOptions(rest,
                ISQLPlugin.CommandLineOptionAffinity.NONE);
        if (info == null) {
            throw new ISQLPluginException("No connection given to " + plugin.getPluginName(), null);
        }
        Connection connection = new Connection(info);
        connection._jdbcConnection = (java.sql.Connection) invokeConnect(plugin, connection, info);
        return connection;
    }

    // connect takes the console's AbstractConnectionInfo, a type the stand-ins are built without.
    private static Object invokeConnect(ISQLPlugin plugin, Connection connection, Object info)
            throws ISQLPluginException
    {
        for (Method m : plugin.getClass().getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (m.getName().equals("connect") && types.length == 2
                    && types[0] == ISQLConnection.class && types[1].isInstance(info)) {
                try {
                    return m.invoke(plugin, connection, info);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof ISQLPluginException) {
                        throw (ISQLPluginException) e.getCause();
                    }
                    throw new ISQLPluginException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new ISQLPluginException(e);
                }
            }
        }
        throw new ISQLPluginException(plugin.getPluginName() + " has no connect method", null);
    }

    /**
     * Runs one statement as the query tool does, telling the plug-in before and after, and prints
     * each result set (tab-separated, with a header line) or the update count. Returns the number
     * of rows printed or updated.
     */
    public int execute(ISQLPlugin plugin, Connection connection, String sql) throws SQLException
    {
        addSQLToHistory(connection, sql);
        int rows = 0;
        Statement statement = connection.getJDBCConnection().createStatement();
        try {
            connection._busy = true;
            plugin.statementExecuting(connection, statement, sql);
            boolean isResultSet = statement.execute(sql);
            while (true) {
                if (isResultSet) {
                    ResultSet rs = statement.getResultSet();
                    ResultSetMetaData md = rs.getMetaData();
                    StringBuilder line = new StringBuilder();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        line.append(i > 1 ? "\t" : "").append(md.getColumnLabel(i));
                    }
                    _out.println(line);
                    while (rs.next()) {
                        line.setLength(0);
                        for (int i = 1; i <= md.getColumnCount(); i++) {
                            line.append(i > 1 ? "\t" : "").append(rs.getString(i));
                        }
                        _out.println(line);
                        rows++;
                    }
                    rs.close();
                } else if (statement.getUpdateCount() != -1) {
                    _out.println(statement.getUpdateCount() + " row(s) affected");
                    rows += statement.getUpdateCount();
                } else {
                    break;
                }
                isResultSet = statement.getMoreResults();
            }
            plugin.statementExecuted(connection, statement, sql);
        } finally {
            connection._busy = false;
            statement.close();
        }
        return rows;
    }

    public void disconnect(ISQLPlugin plugin, Connection connection) throws ISQLPluginException
    {
        try {
            plugin.disconnect(connection);
        } finally {
            connection._worker.shutdown();
        }
    }

    public List<String> getHistory()
    {
        return _history;
    }

    // ----- ISQLHost --------------------------------------------------------------------

    public int[] getVersion()
    {
        return new int[] { 16, 0, 0 };
    }

    public IO getDefaultIO()
    {
        return this;
    }

    public IO getIO(ISQLConnection connection)
    {
        return this;
    }

    public boolean isInteractive()
    {
        return false;
    }

    public boolean hasWindow()
    {
        return false;
    }

    public String getStringPreference(ISQLConnection connection, String pluginID, String name)
    {
        return _preferences.get(pluginID + "." + name);
    }

    public ISQLPreference[] getSavedPluginPreferences(String pluginID)
    {
        return null;
    }

    public String[] getLockedPluginPreferences(String pluginID)
    {
        return null;
    }

    public void updateResultSetTableAppearance(ISQLPlugin plugin)
    {
        // results are printed as text, which has no appearance to update
    }

    public void addSQLToHistory(ISQLConnection connection, String sql)
    {
        _history.add(sql);
    }

    public void processAsynchronousMessage(ISQLConnection connection, String message, AsyncMsgType type)
    {
        _out.println(message);
    }

    // ----- ISQLHost.IO -----------------------------------------------------------------

    public void writeln(String text, int kind)
    {
        (kind == 2 ? System.err : _out).println(text);
    }

    public int promptForOption(int kind, String title, String message, String[] options,
            int defaultOption, int cancelOption)
    {
        _out.println(message + " " + Arrays.toString(options) + " -> " + options[defaultOption]);
        return defaultOption;
    }

    public int promptForOptionWithAccessory(int kind, String title, String message, String[] options,
            int defaultOption, int cancelOption, JComponent accessory, Object helpTopic)
    {
        return promptForOption(kind, title, message, options, defaultOption, cancelOption);
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 2) {
            System.err.println("usage: StandInHost <plug-in class> [plug-in options] <statement>");
            System.exit(2);
        }
        ISQLPlugin plugin = (ISQLPlugin) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        StandInHost host = new StandInHost(System.out);
        Connection connection = host.connect(plugin, Arrays.copyOfRange(args, 1, args.length - 1));
        int[] version = plugin.getDatabaseVersion(connection);
        System.out.println("Connected with " + plugin.getPluginName()
                + (version == null ? "" : ", database version " + version[0] + "." + version[1]));
        try {
            host.execute(plugin, connection, args[args.length - 1]);
        } finally {
            host.disconnect(plugin, connection);
        }
    }
}
