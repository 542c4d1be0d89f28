package com.sybase.resultSetTable;

import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** RSTable client for SQLAnywhere DBMS.
 *
 */

public class SAResultSetTableClient extends GenericResultSetTableClient {
    /** Database type is unknown.
     */
    private static final int DB_UNKNOWN = 0;
    /** Database type is SQLAnywhere.
     */
    private static final int DB_SQL_ANYWHERE = 1;
    /** Database type is UltraLite.
     */
    private static final int DB_ULTRALITE = 2;
    /** The database type.
     */
    private int _databaseType = DB_UNKNOWN;

    /** Constructor.
     * @param connection The connection to use.
     * @param parent The parent for parenting dialogs.
     */
    public SAResultSetTableClient(java.sql.Connection connection, JFrame parent) {
        // The superclass constructor must run first because the product-name check reads
        // _connection, which it sets.
        super(connection, parent);

        try {
            // Only a product name equal to "UltraLite", ignoring case, selects UltraLite; any
            // other name counts as SQL Anywhere.
            if (_connection.getMetaData().getDatabaseProductName().
                    equalsIgnoreCase("UltraLite")) {
                _databaseType = DB_ULTRALITE;
            } else {
                _databaseType = DB_SQL_ANYWHERE;
            }
        } catch (java.sql.SQLException exc) {
            // If the metadata can't be read, the connection is treated as SQL Anywhere, so
            // prepareToCommit will still issue PREPARE TO COMMIT.
            _databaseType = DB_SQL_ANYWHERE;
        }
    }

    public boolean isTableEditable(String catalog, String schema, String table) {
        java.sql.ResultSet rs = null;
        boolean editable = false;
        try {
            // The catalog argument is ignored and null is passed, so only schema and table narrow
            // the lookup; only the first matching row is checked.
            rs = _connection.getMetaData().getTables(null, schema, table, null);
            if (rs.next()) {
                // Ensure that the table is not a materialized view.
                if (!rs.getString(4).toLowerCase().equals(
                                              "materialized view")) {
                    // A table is editable only when it is found and its TABLE_TYPE is not
                    // "materialized view"; a missing table or any SQLException leaves it
                    // read-only.
                    editable = true;
                }
            }
        } catch (java.sql.SQLException exc) {
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (java.sql.SQLException exc) {
                }
                // Close failures are swallowed so that cleanup never hides the editable result.
                rs = null;
            }
        }

        return editable;
    }

    public com.sybase.resultSetTable.ResultSetTableClient.NextAction
                 handleSQLException(
                       com.sybase.resultSetTable.ResultSetTableClient.Operation
                              operation, java.sql.SQLException exc) {
        return handleSQLException(_parent, operation, exc);
    }

    public static com.sybase.resultSetTable.ResultSetTableClient.NextAction
                 handleSQLException(JFrame parentFrame,
                       com.sybase.resultSetTable.ResultSetTableClient.Operation
                              operation, java.sql.SQLException exc) {
        // Handle an SQL Exception.
        // Throw up an appropriate dialog to show the exception information to
        // the user
        // and offer whatever options are necessary.
        // This function doesn't know how to handle every possible situation but
        // it
        // is good enough for most purposes.

        String strippedMessage = "";
        // With a null exc, the message is built from an empty text, error code 0 and an empty
        // SQLState.
        int errorCode = 0;
        String sqlState = "";

        if (exc != null) {
            // exc.getLocalizedMessage() must not be null here, since stripODBCHeader calls
            // length() on it without a check.
            strippedMessage = stripODBCHeader(exc.getLocalizedMessage());
            errorCode = exc.getErrorCode();
            sqlState = exc.getSQLState();
            // A null SQLState becomes "" so the formatted message shows an empty field.
            if (sqlState == null) {
                sqlState = "";
            }
        }

        // The same formatted message text is reused by every operation below; only
        // REFETCH_LONG_VALUE may replace it.
        String message = SybMessageFormat.format(
                   _bundle.get("ERR_SQLEXCEPTION"),
                   new Object[] { strippedMessage, Integer.toString(errorCode),
                       sqlState });

        switch (operation) {
            case INSERT: {
                // INSERT failure.
                String[] strButtons = new String[] { 
                        _bundle.get("ChangeButton"),
                        _bundle.get("CancelButton") };
                int response = SybOptionPane.showOptionDialog(parentFrame,
                        SybMessageFormat.format(_bundle.get(
                                        "COULD_NOT_INSERT_ROW"), 
                                        new Object[] { message }),
                                        getOperationDescription(operation),
                                        JOptionPane.DEFAULT_OPTION,
                                        JOptionPane.ERROR_MESSAGE, null,
                                        strButtons, strButtons[1]);
                // Button 0 is "Change", which means RETRY; "Cancel", or closing the dialog (-1),
                // means CANCEL.
                if (response == 0) {
                    return ResultSetTableClient.NextAction.RETRY;
                } else {
                    return ResultSetTableClient.NextAction.CANCEL;
                }
            }

            case UPDATE: {
                // UPDATE failure.
                String[] strButtons = new String[] { 
                        _bundle.get("ChangeButton"),
                        _bundle.get("CancelButton") };
                int response = SybOptionPane.showOptionDialog(parentFrame,
                        SybMessageFormat.format(_bundle.get(
                                        "COULD_NOT_UPDATE_ROW"), 
                                        new Object[] { message }),
                                        getOperationDescription(operation),
                                        JOptionPane.DEFAULT_OPTION,
                                        JOptionPane.ERROR_MESSAGE, null,
                                        strButtons, strButtons[1]);
                // Button 0 is "Change", which means RETRY; any other response, including closing
                // the dialog, means CANCEL.
                if (response == 0) {
                    return ResultSetTableClient.NextAction.RETRY;
                } else {
                    return ResultSetTableClient.NextAction.CANCEL;
                }
            }

            case DELETE: {
                // DELETE failure.
                SybOptionPane.showMessageDialog(parentFrame,
                        SybMessageFormat.format(
                                           _bundle.get("COULD_NOT_DELETE_ROW"),
                                           new Object[] { message }),
                        getOperationDescription(operation),
                        JOptionPane.ERROR_MESSAGE);
                // A failed delete offers no retry; the user only sees the error.
                return ResultSetTableClient.NextAction.CANCEL;
            }

            case MULTIPLE_DELETE:
            case SUBSEQUENT_MULTIPLE_DELETE: {
                // MULTIPLE_DELETE failure.
                SybOptionPane.showMessageDialog(parentFrame,
                   SybMessageFormat.format(_bundle.get("COULD_NOT_DELETE_ROWS"),
                                           new Object[] { message }),
                   getOperationDescription(operation),
                   JOptionPane.ERROR_MESSAGE);
                return ResultSetTableClient.NextAction.CANCEL;
            }

            // The refetch cases use the frame's title, so parentFrame must not be null here,
            // unlike the other cases.
            case REFETCH_AFTER_INSERT: {
                // Refetch after insert required.
                SybOptionPane.showMessageDialog(parentFrame,
                                                SybMessageFormat.format(
                        _bundle.get("REFETCH_AFTER_INSERT_REQUIRED"), 
                        new Object[] { (exc != null) ? message : "" }),
                        parentFrame.getTitle(),
                        JOptionPane.INFORMATION_MESSAGE);
                return ResultSetTableClient.NextAction.CANCEL;
            }

            case REFETCH_LONG_VALUE: {
                // Problem refetching a long value.
                // Throw up an error dialog and that is all.
                if (exc != null &&
                    exc.getErrorCode() == -143) {
                    // Error code -143 gets a dedicated message.
                    message = _bundle.get("ERR_CANT_GET_LONG_VALUE");
                }
                // For error code -143 the dialog shows the dedicated text instead of the SQL error
                // details.
                SybOptionPane.showMessageDialog(parentFrame,
                        SybMessageFormat.format(
                                        _bundle.get("REFETCH_LONG_VALUE_FAILED"), 
                                        new Object[] { message }),
                        parentFrame.getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return ResultSetTableClient.NextAction.CANCEL;
            }

            case REFETCH_AFTER_UPDATE: {
                // Refetch after update required.
                SybOptionPane.showMessageDialog(parentFrame,
                                                SybMessageFormat.format(
                        _bundle.get("REFETCH_AFTER_UPDATE_REQUIRED"), 
                        new Object[] { (exc != null) ? message : "" }),
                        parentFrame.getTitle(),
                        JOptionPane.INFORMATION_MESSAGE);
                return ResultSetTableClient.NextAction.CANCEL;
            }

            // Unlisted operations show no dialog and fall through to CANCEL.
            default: {
                break;
            }
        }
        return ResultSetTableClient.NextAction.CANCEL;
    }

    /**
     * Example: "[A] [B]  Column not found" gives "Column not found"; "abc" is returned unchanged.
     */
    static String stripODBCHeader(String message) {
        // If the message starts with one or more groups of characters enclosed
        // in []'s
        // strip those groups and any whitespace that follows them.

        // Some JDBCs return things like [SQL Anywhere]
        // which cruft up the error message.
        // We want to strip these bits away.
        // Use a state machine to parse it.
        String result = message;
        final int SEARCHING_FOR_CHAR = 0;
        final int INSIDE_SQUARE_BRACKET = 1;
        int state = SEARCHING_FOR_CHAR;
        // A null message throws a NullPointerException here.
        int len = message.length();
        for (int i = 0; i < len; i++) {
            char ch = message.charAt(i);
            // Whitespace is skipped in both states, so it is dropped between groups and also after
            // the last one.
            if (Character.isWhitespace(ch)) {
                // Whitespace.
                // IGNORE.
                continue;
            }

            switch (state) {
                case SEARCHING_FOR_CHAR: {
                    // We are searching for anything. Look for a [
                    if (ch != '[') {
                        // Found some other character.
                        // We're done, so we can simply return the rest of the
                        // string.
                        return message.substring(i);
                    }
                    // Brackets do not nest; the first ']' closes the group, so "[a[b]c" keeps "c".
                    state = INSIDE_SQUARE_BRACKET;
                    break;
                }

                case INSIDE_SQUARE_BRACKET: {
                    // We are looking for a close square bracket.
                    // If we find one, keep going.
                    // Otherwise continue the search.
                    if (ch == ']') {
                        state = SEARCHING_FOR_CHAR;
                    }

                    break;
                }
            }
        }

        // If we got this far, the whole string was in []'s or whitespace.
        // Just return the message as is.
        return result;
    }

    protected void prepareToCommit() throws java.sql.SQLException {
        // Issue a "PREPARE TO COMMIT" for SQL Anywhere DBMS's.

        java.sql.Statement st = null;
        // UltraLite connections skip this step; SQLExceptions from SQL Anywhere propagate to the
        // caller after the statement is closed.
        if (_databaseType == DB_SQL_ANYWHERE) {
            try {
                st = _connection.createStatement(
                                                java.sql.ResultSet.TYPE_FORWARD_ONLY, 
                                                java.sql.ResultSet.CONCUR_READ_ONLY);
                st.execute("PREPARE TO COMMIT");
            } finally {
                if (st != null) {
                    try {
                        st.close();
                    } catch (java.sql.SQLException exc) {
                    }
                    st = null;
                }
            }
        }
    }

    /**
     * Returns TRUE if blocking was on and has been switched off, FALSE if it was already off, or
     * null if the query failed; pass the result to restoreBlocking.
     */
    protected Object turnOffBlocking() {
        // If blocking is on, then turn it off.
        // Return any state required to restore blocking, if necessary.

        java.sql.Statement st = null;
        java.sql.ResultSet rs = null;
        Boolean origBlocking = null;
        try {
            st = _connection.createStatement();
            rs = st.executeQuery("select Connection_property('Blocking')");
            rs.next();
            String old = rs.getString(1).trim();
            // The property may be reported as "On" or as "1", so both spellings count as on.
            boolean blockingIsOn = (old.equalsIgnoreCase("ON") || old
                    .equalsIgnoreCase("1"));
            if (blockingIsOn) {
                // The option is temporary, so the change lasts only for this connection.
                st.execute("set temporary option Blocking='off'");
                origBlocking = Boolean.TRUE;
            } else {
                origBlocking = Boolean.FALSE;
            }
        } catch (java.sql.SQLException exc) {
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (java.sql.SQLException exc) {
                }
                rs = null;
            }
            if (st != null) {
                try {
                    st.close();
                } catch (java.sql.SQLException exc) {
                }
                st = null;
            }
        }

        return origBlocking;
    }

    protected void restoreBlocking(Object state) {
        // Restore the state of blocking.

        java.sql.Statement st = null;
        // Blocking is switched back on only when turnOffBlocking turned it off; FALSE or null
        // leaves it unchanged.
        if (state != null && state == Boolean.TRUE) {
            try {
                st = _connection.createStatement();
                st.execute("set temporary option Blocking='on'");
            } catch (java.sql.SQLException exc) {
            } finally {
                if (st != null) {
                    try {
                        st.close();
                    } catch (java.sql.SQLException exc) {
                    }
                    st = null;
                }
            }
        }
    }

    private boolean dbgEnabled() {
        return ResultSetTable.dbgEnabled("+Model") ||
               com.sybase.util.Dbg.isMessageTypeEnabled(getClass().getName());
    }
}
