// Stand-in: the query tool's main class as the console's plug-ins start it in their own process
// (the query tool is a separate program of the product and is not part of this project). openISQL
// opens a plain window that says it is the stand-in, connects it through the project's own logon
// classes and shows the rows of the statement it is given; closeAllIsqlWindows closes those windows.
package sybase.isql;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class isql
{
    private static final List<JFrame> _windows = new ArrayList<JFrame>();

    /**
     * Opens a window of the stand-in on the connection info (an AbstractConnectionInfo of the
     * console's libraries, which are built after the stand-ins), or with no connection when it is
     * null, and runs the statement of the command line, if any, showing its rows. The plain
     * stand-in connects without asking whatever newConnection says; the application counter and
     * the database type (one of ISQLConnection's DB_ constants) are not needed for that.
     */
    public static void openISQL(Object appCounter, Object connectionInfo, String commandLine,
            boolean newConnection, int databaseType)
    {
        JFrame window = new JFrame("Query tool (stand-in)");
        String shown = "not connected";
        DefaultTableModel rows = new DefaultTableModel();
        Connection connection = null;
        try {
            if (connectionInfo != null) {
                connection = connect(connectionInfo);
                shown = "connected";
            }
            if (connection != null && commandLine != null && !commandLine.trim().isEmpty()) {
                shown = commandLine;
                run(connection, commandLine, rows);
            }
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            shown = "error: " + cause.getMessage();
        }
        JLabel status = new JLabel("Stand-in for the query tool, " + shown);
        final Connection opened = connection;
        window.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosed(WindowEvent e)
            {
                _windows.remove(e.getWindow());
                try {
                    if (opened != null) {
                        opened.close();
                    }
                } catch (SQLException ignored) {
                    // the connection is gone already
                }
            }
        });
        window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        window.add(status, BorderLayout.NORTH);
        window.add(new JScrollPane(new JTable(rows)), BorderLayout.CENTER);
        window.setSize(600, 400);
        window.setVisible(true);
        _windows.add(window);
    }

    /** Closes the windows openISQL opened; answers true, as nothing here asks to keep one. */
    public static boolean closeAllIsqlWindows()
    {
        for (JFrame window : new ArrayList<JFrame>(_windows)) {
            window.dispose();
        }
        _windows.clear();
        return true;
    }

    // JDBCDrivers.connect(AbstractConnectionInfo): the logon classes are built after the stand-ins.
    private static Connection connect(Object connectionInfo) throws Exception
    {
        Class<?> info = Class.forName("com.sybase.logon.AbstractConnectionInfo");
        Method connect = Class.forName("com.sybase.asa.logon.JDBCDrivers").getMethod("connect", info);
        return (Connection) connect.invoke(null, connectionInfo);
    }

    private static void run(Connection connection, String sql, DefaultTableModel rows) throws SQLException
    {
        Statement statement = connection.createStatement();
        try {
            if (statement.execute(sql)) {
                ResultSet rs = statement.getResultSet();
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    rows.addColumn(md.getColumnLabel(i));
                }
                while (rs.next()) {
                    Object[] row = new Object[md.getColumnCount()];
                    for (int i = 1; i <= row.length; i++) {
                        row[i - 1] = rs.getString(i);
                    }
                    rows.addRow(row);
                }
                rs.close();
            }
        } finally {
            statement.close();
        }
    }
}
