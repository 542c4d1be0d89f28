/*
 * Shows a HANA statement's plan as indented text in a read-only monospaced text area. showPlan
 * stores the statement, resets the previous result and passes the viewer itself as a Runnable to
 * the connection's worker thread. run fills either _plan or _planException through readPlan, and
 * showPlan reads them right after that call, so it relies on run having finished by then. _plan is
 * also what hasPlan checks, savePlan writes and loadPlan replaces. getComponent must be called
 * before showPlan or loadPlan, because both write into the text area it creates.
 */
package com.sybase.saisqlplugin;

import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLPlanViewer;

/**
 * The plan viewer of the HANA plug-in: shows the text plan the server writes into
 * EXPLAIN_PLAN_TABLE for the statement, one operator a line, indented by its level.
 */
class HANAPlanViewer implements ISQLPlanViewer, Runnable
{
    private ISQLConnection _connection;
    private JTextArea _text;
    private String _sql;
    /**
     * Written by run on the worker thread and read by showPlan afterwards; both are reset before
     * each run so an earlier result is not shown again.
     */
    private String _plan;
    private SQLException _planException;

    HANAPlanViewer(HANAPlugin plugin, ISQLConnection connection)
    {
        _connection = connection;
    }

    /**
     * The text area is created only on the first call, but each call wraps it in a new scroll
     * pane; the font keeps its size and becomes monospaced so the indentation lines up.
     */
    public JComponent getComponent()
    {
        if (_text == null) {
            _text = new JTextArea();
            _text.setEditable(false);
            _text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, _text.getFont().getSize()));
        }
        return new JScrollPane(_text);
    }

    public void showPlan(String sql)
    {
        _sql = sql;
        _plan = null;
        _planException = null;
        SABundleBase bundle = SABundleBase.getBundle();
        // When disconnected, the message names the closed connection and the worker thread is not
        // used.
        if (!_connection.isConnected()) {
            _text.setText(bundle.getFormattedString("NO_PLAN", bundle.getString("ERR_CONNECTION_IS_CLOSED")));
            return;
        }
        _connection.executeOnWorkerThread(this, true);
        // Without a plan, the NO_PLAN message gets the exception's text, or an empty string when
        // none was recorded.
        if (_plan != null) {
            _text.setText(_plan);
        } else {
            _text.setText(bundle.getFormattedString("NO_PLAN",
                    _planException == null ? "" : _planException.getLocalizedMessage()));
        }
        _text.setCaretPosition(0);
    }

    /**
     * Runs on the connection's worker thread.
     */
    public void run()
    {
        try {
            _plan = readPlan(_connection.getJDBCConnection(), _sql);
        } catch (SQLException e) {
            _planException = e;
        }
    }

    /**
     * Explains the statement under a name of its own, reads the operators back and removes them
     * from the plan table.
     */
    protected String readPlan(Connection con, String sql) throws SQLException
    {
        // The name is the viewer's identity hash in hex, e.g. a hash of 255 gives ISQL_PLAN_ff, so
        // this viewer's rows can be read and deleted by that name.
        String name = "ISQL_PLAN_" + Integer.toHexString(System.identityHashCode(this));
        try (Statement explain = con.createStatement()) {
            explain.execute("EXPLAIN PLAN SET STATEMENT_NAME = '" + name + "' FOR " + sql);
        }
        StringBuilder plan = new StringBuilder();
        try (PreparedStatement read = con.prepareStatement(
                "SELECT OPERATOR_NAME, OPERATOR_DETAILS, TABLE_NAME, LEVEL FROM EXPLAIN_PLAN_TABLE"
                + " WHERE STATEMENT_NAME = ? ORDER BY OPERATOR_ID")) {
            read.setString(1, name);
            try (ResultSet rs = read.executeQuery()) {
                while (rs.next()) {
                    // Level 1 gets no indent and each deeper level two more spaces, e.g. level 3
                    // is indented by four spaces.
                    for (int i = 1; i < rs.getInt(4); i++) {
                        plan.append("  ");
                    }
                    plan.append(rs.getString(1));
                    if (rs.getString(3) != null) {
                        plan.append(' ').append(rs.getString(3));
                    }
                    if (rs.getString(2) != null) {
                        plan.append(": ").append(rs.getString(2));
                    }
                    plan.append('\n');
                }
            }
        }
        // If reading throws, this delete is skipped and the rows stay in the plan table.
        try (PreparedStatement delete = con.prepareStatement(
                "DELETE FROM EXPLAIN_PLAN_TABLE WHERE STATEMENT_NAME = ?")) {
            delete.setString(1, name);
            delete.executeUpdate();
        }
        return plan.toString();
    }

    public String getSQL()
    {
        return _sql;
    }

    public boolean hasPlan()
    {
        return _plan != null;
    }

    public void notifySQLChanged(String sql)
    {
    }

    public boolean canSavePlanFiles()
    {
        return true;
    }

    /**
     * Writes UTF-8, the same encoding loadPlan reads.
     */
    public void savePlan(File file) throws IOException
    {
        Files.write(file.toPath(), _plan.getBytes(StandardCharsets.UTF_8));
    }

    public boolean canOpenPlanFiles()
    {
        return true;
    }

    public boolean loadPlan(File file) throws IOException
    {
        // A loaded plan replaces the current one, so hasPlan becomes true, while getSQL still
        // returns the last statement shown.
        _plan = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        _text.setText(_plan);
        return true;
    }

    public boolean supportsPrinting()
    {
        return false;
    }

    public void print()
    {
    }

    public boolean supportsHelp()
    {
        return false;
    }

    public void showHelp()
    {
    }

    public boolean hasOptionsDialog()
    {
        return false;
    }

    public boolean showOptionsDialog(Frame frame)
    {
        return false;
    }

    /**
     * After this, showPlan and loadPlan can no longer run, as both use these fields.
     */
    public void destroy()
    {
        _connection = null;
        _text = null;
    }
}
