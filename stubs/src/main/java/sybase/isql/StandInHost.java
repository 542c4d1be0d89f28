// Stand-in: a plain query-tool host for the query-tool plug-ins (the host program is not part of
// this project). It loads a plug-in by class name, hands it this host, connects with the plug-in
// from its command-line options, runs SQL statements on the connection and prints their results,
// and disconnects. It never prompts: a question is answered with its default option.
// On the connection it can also open, as the query tool does, the plug-in's plan viewer for the
// statement (-plan), the query editor, running the query built in it (-queryeditor), the index
// consultant for the statement (-indexconsultant) and the database overview panel (-overview).
//
//   java sybase.isql.StandInHost <plug-in class> [plug-in options such as -c "..."] "<statement>"
//   java sybase.isql.StandInHost <plug-in class> -plan|-indexconsultant [plug-in options] "<statement>"
//   java sybase.isql.StandInHost <plug-in class> -queryeditor|-overview [plug-in options]
package sybase.isql;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Expression;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class StandInHost implements ISQLHost, ISQLHost.IO
{
    private final PrintStream _out;
    private final Map<String, String> _preferences = new HashMap<String, String>();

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

    /** Shows the plug-in's plan viewer for the statement in a window, until the user closes it. */
    private void showPlan(ISQLPlugin plugin, Connection connection, String sql) throws Exception
    {
        ISQLPlanViewer viewer = plugin.getPlanViewer(connection);
        if (viewer == null) {
            throw new ISQLPluginException(plugin.getPluginName() + " has no plan viewer", null);
        }
        JComponent component = (JComponent) call(viewer, "getComponent");
        call(viewer, "showPlan", sql);
        showInWindow(plugin.getPluginName() + " plan", component);
        call(viewer, "destroy");
    }

    /** Opens the query editor on the connection and runs the query built in it when OK is clicked. */
    private void openQueryEditor(ISQLPlugin plugin, Connection connection) throws Exception
    {
        Object type = Class.forName("com.sybase.asa.QueryEditor.QueryEditor$DatabaseType")
                .getField("SQL_ANYWHERE").get(null);
        Object dialog = call(Class.forName("com.sybase.asa.QueryEditor.QueryEditorDialog"), "new", null,
                connection.getJDBCConnection(), type);
        try {
            if ((Integer) call(dialog, "open") == 0) {
                String sql = (String) call(call(dialog, "getModel"), "getSQLQuery");
                _out.println(sql);
                execute(plugin, connection, sql);
            }
        } finally {
            call(dialog, "destroy");
            call(dialog, "dispose");
        }
    }

    /** Opens the index consultant for the statement, typed in (no logging session or query). */
    private void openIndexConsultant(ISQLPlugin plugin, Connection connection, String sql) throws Exception
    {
        call(Class.forName("com.sybase.indexConsultant.IndexWizard"), "create", null,
                connection.getJDBCConnection(), sql, new String[] { null }, 0, 0L,
                plugin.getDatabaseVersion(connection)[0]);
    }

    /**
     * Shows the database overview panel in a window, until the user closes it. Its client runs the
     * panel's SQL on the connection (null for no rows) and commits when the panel asks.
     */
    private void showOverview(ISQLPlugin plugin, final Connection connection) throws Exception
    {
        final Class<?> client = Class.forName("com.sybase.dbdiagram.DBDiagramClient");
        Object dbClient = Proxy.newProxyInstance(client.getClassLoader(), new Class<?>[] { client },
                new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception
                    {
                        if (method.getName().equals("executeSQL")) {
                            return query(connection.getJDBCConnection(), (String) args[1]);
                        } else if (method.getName().equals("commitConnection")) {
                            connection.getJDBCConnection().commit();
                        } else if (method.getName().equals("itemSelected")) {
                            return client.getField("ITEM_NOT_HANDLED").get(null); // the panel shows it
                        } else if (method.getName().equals("handleSQLException")) {
                            return false; // the panel shows its own message
                        }
                        return null;
                    }
                });
        Object panel = call(Class.forName("com.sybase.dbdiagram.DBDiagramPanel"), "new", dbClient,
                plugin.getDatabaseVersion(connection)[0], connection.getJDBCConnection().getCatalog());
        call(panel, "start");
        showInWindow(plugin.getPluginName() + " overview", (JComponent) panel);
        call(panel, "stop");
        call(panel, "releaseResources");
    }

    // The rows of a query, or null when it gives none.
    private static Object[][] query(java.sql.Connection connection, String sql) throws SQLException
    {
        Statement statement = connection.createStatement();
        try {
            ResultSet rs = statement.executeQuery(sql);
            List<Object[]> rows = new ArrayList<Object[]>();
            while (rs.next()) {
                Object[] row = new Object[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                rows.add(row);
            }
            return rows.isEmpty() ? null : rows.toArray(new Object[0][]);
        } finally {
            statement.close();
        }
    }

    // Calls the method (or "new") of the part on the event thread; the parts are classes of the
    // console's libraries, built after the stand-ins, so they are called by name.
    private static Object call(Object target, String method, Object... args) throws Exception
    {
        final Expression call = new Expression(target, method, args);
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                try {
                    call.getValue();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return call.getValue();
    }

    // Shows the part in a window of its own and returns when the user has closed it.
    private static void showInWindow(final String title, final JComponent part) throws Exception
    {
        final CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                JFrame frame = new JFrame(title);
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.addWindowListener(new WindowAdapter()
                {
                    public void windowClosed(WindowEvent e)
                    {
                        closed.countDown();
                    }
                });
                frame.add(part);
                frame.setSize(1000, 700);
                frame.setVisible(true);
            }
        });
        closed.await();
    }

    public void disconnect(ISQLPlugin plugin, Connection connection) throws ISQLPluginException
    {
        try {
            plugin.disconnect(connection);
        } finally {
            connection._worker.shutdown();
        }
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
        // the statements are printed as they run; no history is kept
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
        List<String> parts = Arrays.asList("-plan", "-queryeditor", "-indexconsultant", "-overview");
        String part = args.length > 1 && parts.contains(args[1]) ? args[1] : "";
        int first = part.isEmpty() ? 1 : 2;
        // the query editor and the overview take no statement
        int last = part.equals("-queryeditor") || part.equals("-overview") ? args.length : args.length - 1;
        if (args.length < 2 || last < first) {
            System.err.println("usage: StandInHost <plug-in class> [-plan|-queryeditor|-indexconsultant|"
                    + "-overview] [plug-in options] <statement (none with -queryeditor or -overview)>");
            System.exit(2);
        }
        ISQLPlugin plugin = (ISQLPlugin) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        StandInHost host = new StandInHost(System.out);
        Connection connection = host.connect(plugin, Arrays.copyOfRange(args, first, last));
        int[] version = plugin.getDatabaseVersion(connection);
        System.out.println("Connected with " + plugin.getPluginName()
                + (version == null ? "" : ", database version " + version[0] + "." + version[1]));
        try {
            switch (part) {
            case "-plan":
                host.showPlan(plugin, connection, args[last]);
                break;
            case "-queryeditor":
                host.openQueryEditor(plugin, connection);
                break;
            case "-indexconsultant":
                host.openIndexConsultant(plugin, connection, args[last]);
                break;
            case "-overview":
                host.showOverview(plugin, connection);
                break;
            default:
                host.execute(plugin, connection, args[last]);
            }
        } finally {
            host.disconnect(plugin, connection);
        }
    }
}
