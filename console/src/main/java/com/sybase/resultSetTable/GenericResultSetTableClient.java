/*
 * Runs row edits from a result-set table (insert, update, delete) as prepared statements over a
 * JDBC connection, and re-queries rows or single long column values afterwards. When the driver
 * supports savepoints, each edit runs inside a savepoint named from a static counter, so a change
 * the user rejects can be rolled back. Row counts, warnings and SQL errors go through a UI object,
 * which defaults to this instance and shows Swing dialogs with text from a resource bundle shared
 * by all instances. Subclasses can hook into the edit path through turnOffBlocking,
 * restoreBlocking and prepareToCommit, which do nothing here.
 */
package com.sybase.resultSetTable;

import com.sybase.util.Dbg;
import com.sybase.util.Fortify;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class GenericResultSetTableClient implements ResultSetTableClient, ResultSetTableClient.UI {
    /**
     * Set by the constructor and cleared by destroy; every execute and metadata method reads it.
     */
    protected Connection _connection;
    protected JFrame _parent;
    /**
     * Loaded once by the first constructor; the static handleSQLException and
     * getOperationDescription read it too, so they rely on at least one instance having been
     * constructed.
     */
    protected static ResultSetTableResourcesBase _bundle = null;
    /**
     * Shared by all instances and incremented at the end of every executeSQL call, so successive
     * calls get savepoint names such as "RST1", then "RST2".
     */
    protected static int _savepointSerial = 1;
    /**
     * Starts from driver metadata and is turned off for good if setSavepoint fails; it also
     * decides whether warnMultipleRowsAffected lets the user cancel.
     */
    protected boolean _supportsSavepoints;
    /**
     * Receives every warning and error from the execute methods; setUI can replace the default of
     * this instance.
     */
    private ResultSetTableClient.UI _ui;

    /**
     * Returns state for restoreBlocking; null here means nothing to restore, and executeSQL then
     * skips restoreBlocking, while executeRefetchSQL always calls it.
     */
    protected Object turnOffBlocking() {
        return null;
    }

    protected void restoreBlocking(Object blockingState) {
    }

    /**
     * Runs after each statement, even a failed one, and before the savepoint is released;
     * executeSQL ignores a SQLException from it with error code -220, and any other such error
     * rolls back to the savepoint.
     */
    protected void prepareToCommit() throws SQLException {
    }

    public GenericResultSetTableClient(Connection connection, JFrame frame) {
        this._connection = connection;
        this._parent = frame;
        if (_bundle == null) {
            _bundle = ResultSetTableResourcesBase.getBundle();
        }
        boolean supportsSavepoints = false;
        try {
            // A metadata failure is treated the same as a driver that reports no savepoint
            // support.
            supportsSavepoints = connection.getMetaData().supportsSavepoints();
        } catch (SQLException e) {
            supportsSavepoints = false;
        }
        this._supportsSavepoints = supportsSavepoints;
        this._ui = this;
    }

    public void setUI(ResultSetTableClient.UI ui) {
        this._ui = ui;
    }

    public ResultSetTableClient.UI getUI() {
        return this._ui;
    }

    /**
     * Runs one update statement and returns COMPLETE on success, CANCEL if the user rejects a
     * multi-row change, or whatever the UI's handleSQLException returns for a failure. Statement
     * errors are held back so that commit preparation and cleanup run first.
     */
    public ResultSetTableClient.NextAction executeSQL(ResultSetTable table, ResultSetTableClient.Operation operation, String sql, Object[] values, int[] types) {
        ResultSetTableClient.NextAction nextAction = null;
        PreparedStatement preparedStatement = null;
        // Holds a statement or commit-preparation failure until the finally block, where it is
        // reported after the statement is closed and blocking is restored; its answer replaces the
        // normal result.
        Object deferredException = null;
        Savepoint savepoint = null;
        // Marks the retry path, so the finally block can switch savepoint support back on for
        // later calls.
        boolean savepointReleased = false;
        Object blockingState = this.turnOffBlocking();
        try {
            int rowCount = 0;
            ResultSetTableClient.NextAction action = ResultSetTableClient.NextAction.COMPLETE;
            if (this._supportsSavepoints) {
                try {
                    // With _savepointSerial at 3 the name is "RST3"; if setting it fails,
                    // savepoints stay disabled for this call and later ones.
                    savepoint = this._connection.setSavepoint("RST" + Integer.toString(_savepointSerial));
                } catch (SQLException e) {
                    this._supportsSavepoints = false;
                }
            }
            try {
                preparedStatement = Fortify.checkedPrepareStatement(this._connection, sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                // With null types no parameters are bound and values is ignored.
                if (types != null) {
                    this.setParameters(preparedStatement, values, types);
                }
                try {
                    rowCount = preparedStatement.executeUpdate();
                } catch (SQLException e) {
                    // On error -134 with an active savepoint, release the savepoint and run the statement again
                    if (savepoint != null && e.getErrorCode() == -134) {
                        this._connection.releaseSavepoint(savepoint);
                        savepoint = null;
                        savepointReleased = true;
                        // Switching support off means that a multi-row warning during this retry
                        // offers no cancel, since there is no savepoint left to roll back to.
                        this._supportsSavepoints = false;
                        if (types != null) {
                            // Parameters are bound again before the second executeUpdate.
                            this.setParameters(preparedStatement, values, types);
                        }
                        rowCount = preparedStatement.executeUpdate();
                    } else {
                        throw e;
                    }
                }
                // Zero rows only produces a warning; the call still ends with COMPLETE.
                if (rowCount == 0) {
                    this._ui.warnNoRowsAffected(operation);
                } else if (rowCount > 1 && (action = this._ui.warnMultipleRowsAffected(operation, rowCount)) == ResultSetTableClient.NextAction.CANCEL) {
                    if (savepoint != null) {
                        this._connection.rollback(savepoint);
                    }
                    ResultSetTableClient.NextAction cancelAction = action;
                    return cancelAction;
                }
            } catch (SQLException e) {
                // Deferring keeps the savepoint handling below on its normal path even when the
                // statement failed.
                deferredException = e;
            }
            try {
                this.prepareToCommit();
                if (savepoint != null) {
                    // Releasing the savepoint keeps the change in the surrounding transaction.
                    this._connection.releaseSavepoint(savepoint);
                }
            } catch (SQLException e) {
                // Error -220 from the commit preparation is ignored
                if (e.getErrorCode() != -220) {
                    deferredException = e;
                    if (savepoint != null) {
                        // A failure of this rollback reaches the outer catch below.
                        this._connection.rollback(savepoint);
                    }
                }
            }
            // COMPLETE, or the UI's answer to a multi-row warning that was not CANCEL.
            nextAction = action;
        } catch (SQLException e) {
            nextAction = this._ui.handleSQLException(operation, e);
        } finally {
            if (preparedStatement != null) {
                try {
                    preparedStatement.close();
                    preparedStatement = null;
                } catch (SQLException e) {
                    // empty catch block
                }
            }
            if (blockingState != null) {
                this.restoreBlocking(blockingState);
            }
            // Advances on every call, even when no savepoint was set, so no two calls reuse a
            // name.
            ++_savepointSerial;
            if (savepointReleased) {
                this._supportsSavepoints = true;
            }
            if (deferredException != null) {
                // Runs last, so the UI sees the error only after all cleanup.
                nextAction = this._ui.handleSQLException(operation, (SQLException)deferredException);
            }
        }
        return nextAction;
    }

    /**
     * Binds values[i] to parameter i + 1 according to types[i]; the loop follows values.length, so
     * types must be at least as long. A null value is bound with setNull and its declared type.
     */
    private void setParameters(PreparedStatement preparedStatement, Object[] values, int[] types) throws SQLException {
        for (int i = 0; i < values.length; ++i) {
            if (values[i] == null) {
                preparedStatement.setNull(i + 1, types[i]);
                continue;
            }
            switch (types[i]) {
                case Types.TIMESTAMP: {
                    preparedStatement.setTimestamp(i + 1, (Timestamp)values[i]);
                    break;
                }
                case Types.DATE: {
                    // Accepts a java.sql.Date as is, or converts any other java.util.Date through
                    // its millisecond time; other classes are rejected.
                    Date date = values[i] instanceof Date ? (Date)values[i] : (values[i] instanceof java.util.Date ? new Date(((java.util.Date)values[i]).getTime()) : null);
                    if (date == null) {
                        throw new IllegalArgumentException("Unexpected time type " + values[i].getClass().getName());
                    }
                    preparedStatement.setDate(i + 1, date);
                    break;
                }
                case Types.TIME: {
                    preparedStatement.setTime(i + 1, (Time)values[i]);
                    break;
                }
                case Types.LONGVARBINARY:
                case Types.VARBINARY:
                case Types.BINARY:
                case Types.BLOB: {
                    InputStream inputStream;
                    try {
                        // A File is opened here, and a missing file becomes a SQLException; an
                        // InputStream is used directly; either is wrapped in InputStreamBlob.
                        inputStream = values[i] instanceof File ? new FileInputStream((File)values[i]) : (values[i] instanceof InputStream ? (InputStream)values[i] : null);
                        if (inputStream == null) {
                            throw new IllegalArgumentException("Internal Error: Parameter has unexpected type " + values[i].getClass().getName());
                        }
                        preparedStatement.setBlob(i + 1, new InputStreamBlob(inputStream));
                    } catch (FileNotFoundException fileNotFoundException) {
                        throw new SQLException(fileNotFoundException.getLocalizedMessage());
                    }
                    break;
                }
                case Types.CLOB: 
                case Types.LONGNVARCHAR: 
                case Types.NCHAR: 
                case Types.NVARCHAR: 
                case Types.LONGVARCHAR: 
                case Types.CHAR: 
                case Types.VARCHAR: {
                    // Every character type is read completely from a Reader into one String, which
                    // is bound with setString after Fortify.cleanse.
                    StringBuilder stringBuilder = new StringBuilder();
                    int ch;
                    Reader reader = null;
                    if (values[i] instanceof RSTFile) {
                        reader = ((RSTFile)values[i]).getReaderForFile();
                    } else if (values[i] instanceof Reader) {
                        reader = (Reader)values[i];
                    } else {
                        throw new IllegalArgumentException("Unexpected parameter type" + values[i].getClass().getName());
                    }
                    // An RSTFile that gives no reader binds an empty string.
                    if (reader != null) {
                        try {
                            while ((ch = reader.read()) != -1) {
                                stringBuilder.append((char)ch);
                            }
                        } catch (IOException iOException) {
                            throw new SQLException(iOException.getLocalizedMessage());
                        } catch (OutOfMemoryError outOfMemoryError) {
                            // The partly filled buffer is dropped before the error is turned into
                            // a SQLException that the caller can handle.
                            stringBuilder.setLength(0);
                            stringBuilder = null;
                            throw new SQLException(outOfMemoryError.getLocalizedMessage());
                        }
                    }
                    preparedStatement.setString(i + 1, Fortify.cleanse(stringBuilder.toString()));
                    stringBuilder = null;
                    break;
                }
                default: {
                    // Any other type, such as Types.INTEGER, throws IllegalArgumentException,
                    // which executeSQL does not catch, so it reaches its caller.
                    throw new IllegalArgumentException("Unexpected data type " + types[i]);
                }
            }
        }
    }

    /**
     * Runs a query and passes the first row to the callback; returns true only when row data was
     * delivered. It returns false when the table has no scrollable result set, the query returns
     * no rows, a refetch finds more than one row, or SQL fails.
     */
    public boolean executeRefetchSQL(ResultSetTable table, ResultSetTableClient.Operation operation, String sql, ResultSetTableClient.RefetchCallback refetchCallback) {
        Statement statement = null;
        ResultSet resultSet = null;
        Object[] rowData = null;
        ScrollableResultSet scrollableResultSet = table.getScrollableResultSet();
        if (scrollableResultSet == null) {
            return false;
        }
        Object blockingState = this.turnOffBlocking();
        try {
            statement = this._connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ResultSet queryResult = Fortify.checkedExecuteQuery(statement, sql);
            if (queryResult.next()) {
                // A refetch after insert or update must match exactly one row; a second row is
                // reported through the UI with a null exception, which the static handler shows
                // with an empty message.
                if (operation == ResultSetTableClient.Operation.REFETCH_AFTER_INSERT || operation == ResultSetTableClient.Operation.REFETCH_AFTER_UPDATE) {
                    rowData = scrollableResultSet.readRowDataForRefetch(queryResult);
                    if (queryResult.next()) {
                        rowData = null;
                        this._ui.handleSQLException(operation, null);
                        boolean refetched = false;
                        return refetched;
                    }
                } else if (operation == ResultSetTableClient.Operation.REFETCH_LONG_VALUE) {
                    try {
                        // The single long value is passed as a one-element array.
                        rowData = new Object[]{this.readColumnValueForRefetch(queryResult)};
                    } catch (SQLException e) {
                        this._ui.handleSQLException(operation, e);
                        boolean refetched = false;
                        return refetched;
                    }
                } else {
                    // Other operations, such as INSERT, are rejected.
                    throw new IllegalArgumentException(operation.toString());
                }
                refetchCallback.processRefetchedRowData(rowData);
            }
        } catch (SQLException e) {
            this._ui.handleSQLException(operation, e);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                    statement = null;
                    resultSet = null;
                } catch (SQLException e) {
                    // empty catch block
                }
            }
            // Called whatever turnOffBlocking returned, unlike in executeSQL.
            this.restoreBlocking(blockingState);
        }
        return rowData != null;
    }

    /**
     * Reads column 1 as a stream: binary types give a binary stream, and character types give a
     * CLOB reader, or getCharacterStream if anything goes wrong with the CLOB. Any other column
     * type gives null, which executeRefetchSQL still delivers as a one-element array and counts as
     * success.
     */
    private Object readColumnValueForRefetch(ResultSet resultSet) throws SQLException {
        int columnType;
        Object value = null;
        ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
        switch (columnType = resultSetMetaData.getColumnType(1)) {
            case Types.LONGVARBINARY:
            case Types.VARBINARY:
            case Types.BINARY:
            case Types.BLOB: {
                value = resultSet.getBinaryStream(1);
                break;
            }
            case Types.CLOB: 
            case Types.LONGVARCHAR: 
            case Types.CHAR: 
            case Types.VARCHAR: {
                try {
                    value = resultSet.getClob(1).getCharacterStream();
                } catch (Exception exception) {
                    value = resultSet.getCharacterStream(1);
                }
                break;
            }
        }
        return value;
    }

    /**
     * Runs the task at once on the calling thread.
     */
    public void executeCallback(ResultSetTable table, Runnable runnable) {
        runnable.run();
    }

    /**
     * Looks up the first table that matches owner and name, ignoring catalog; column 4 of
     * getTables is the table type. The table counts as editable unless that type is "materialized
     * view" in any letter case. No match or a SQL error gives false.
     */
    public boolean isTableEditable(String catalog, String owner, String tableName) {
        ResultSet resultSet = null;
        boolean editable = false;
        try {
            resultSet = this._connection.getMetaData().getTables(null, owner, tableName, null);
            if (resultSet.next() && !resultSet.getString(4).toLowerCase().equals("materialized view")) {
                editable = true;
            }
        } catch (SQLException e) {
            return editable;
        } finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (SQLException e) {
                    // empty catch block
                }
                resultSet = null;
            }
        }
        return editable;
    }

    /**
     * Drops the references to the connection and frame.
     */
    public void destroy() {
        this._connection = null;
        this._parent = null;
    }

    /**
     * Reports the error through the static handler with this client's parent frame.
     */
    public ResultSetTableClient.NextAction handleSQLException(ResultSetTableClient.Operation operation, SQLException e) {
        return GenericResultSetTableClient.handleSQLException(this._parent, operation, e);
    }

    /**
     * Gives the dialog title for an operation; refetch-after-insert and refetch-after-update get
     * an empty string.
     */
    protected static String getOperationDescription(ResultSetTableClient.Operation operation) {
        String description = "";
        switch (operation) {
            case INSERT: {
                description = _bundle.get("INSERT_ROW_TITLE");
                break;
            }
            case UPDATE: {
                description = _bundle.get("UPDATE_ROW_TITLE");
                break;
            }
            case DELETE: 
            case MULTIPLE_DELETE: 
            case SUBSEQUENT_MULTIPLE_DELETE: {
                description = _bundle.get("DELETE_ROW_TITLE");
                break;
            }
            case REFETCH_LONG_VALUE: {
                description = _bundle.get("REFETCH_LONG_VALUE_TITLE");
            }
        }
        return description;
    }

    public void warnNoRowsAffected(ResultSetTableClient.Operation operation) {
        SybOptionPane.showMessageDialog(this._parent, _bundle.get("WARNING_NO_ROWS_AFFECTED"), GenericResultSetTableClient.getOperationDescription(operation), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * With savepoints the user gets a Yes/No choice: Yes gives COMPLETE, and No or closing the
     * dialog gives CANCEL, which makes executeSQL roll back. Without savepoints the user only sees
     * a warning and the result is COMPLETE, since there is nothing to roll back to.
     */
    public ResultSetTableClient.NextAction warnMultipleRowsAffected(ResultSetTableClient.Operation operation, int rowCount) {
        ResultSetTableClient.NextAction nextAction = null;
        if (this._supportsSavepoints) {
            int choice = SybOptionPane.showConfirmDialog(this._parent, SybMessageFormat.format(_bundle.get("WARNING_MULTIPLE_ROWS_AFFECTED_WITH_PROMPT"), new Object[]{Integer.toString(rowCount)}), GenericResultSetTableClient.getOperationDescription(operation), JOptionPane.YES_NO_OPTION);
            nextAction = choice == JOptionPane.YES_OPTION ? ResultSetTableClient.NextAction.COMPLETE : ResultSetTableClient.NextAction.CANCEL;
        } else {
            SybOptionPane.showMessageDialog(this._parent, SybMessageFormat.format(_bundle.get("WARNING_MULTIPLE_ROWS_AFFECTED"), new Object[]{Integer.toString(rowCount)}), GenericResultSetTableClient.getOperationDescription(operation), JOptionPane.WARNING_MESSAGE);
            nextAction = ResultSetTableClient.NextAction.COMPLETE;
        }
        return nextAction;
    }

    /**
     * Shows an error dialog chosen by operation and returns CANCEL unless the user picks RETRY. A
     * null exception shows an empty message. Refetch cases use the frame's title, so they need a
     * non-null frame.
     */
    public static ResultSetTableClient.NextAction handleSQLException(JFrame frame, ResultSetTableClient.Operation operation, SQLException e) {
        ResultSetTableClient.NextAction nextAction = ResultSetTableClient.NextAction.CANCEL;
        String message = "";
        if (e != null) {
            message = e.getLocalizedMessage();
        }
        switch (operation) {
            case INSERT: {
                // Option 0 is Change and gives RETRY; Cancel is the default button.
                String[] options = new String[]{_bundle.get("ChangeButton"), _bundle.get("CancelButton")};
                int choice = SybOptionPane.showOptionDialog(frame, SybMessageFormat.format(_bundle.get("COULD_NOT_INSERT_ROW"), new Object[]{message}), GenericResultSetTableClient.getOperationDescription(operation), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[1]);
                nextAction = choice == 0 ? ResultSetTableClient.NextAction.RETRY : ResultSetTableClient.NextAction.CANCEL;
                break;
            }
            case UPDATE: {
                String[] options = new String[]{_bundle.get("ChangeButton"), _bundle.get("CancelButton")};
                int choice = SybOptionPane.showOptionDialog(frame, SybMessageFormat.format(_bundle.get("COULD_NOT_UPDATE_ROW"), new Object[]{message}), GenericResultSetTableClient.getOperationDescription(operation), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[1]);
                nextAction = choice == 0 ? ResultSetTableClient.NextAction.RETRY : ResultSetTableClient.NextAction.CANCEL;
                break;
            }
            case MULTIPLE_DELETE: 
            case SUBSEQUENT_MULTIPLE_DELETE: {
                SybOptionPane.showMessageDialog(frame, SybMessageFormat.format(_bundle.get("COULD_NOT_DELETE_ROWS"), new Object[]{message}), GenericResultSetTableClient.getOperationDescription(operation), JOptionPane.ERROR_MESSAGE);
                break;
            }
            case DELETE: {
                SybOptionPane.showMessageDialog(frame, SybMessageFormat.format(_bundle.get("COULD_NOT_DELETE_ROW"), new Object[]{message}), GenericResultSetTableClient.getOperationDescription(operation), JOptionPane.ERROR_MESSAGE);
                break;
            }
            case REFETCH_LONG_VALUE: {
                // For error code -143 the driver's text is replaced by a message from the bundle.
                if (e != null && e.getErrorCode() == -143) {
                    message = _bundle.get("ERR_CANT_GET_LONG_VALUE");
                }
                SybOptionPane.showMessageDialog(frame, SybMessageFormat.format(_bundle.get("REFETCH_LONG_VALUE_FAILED"), new Object[]{message}), frame.getTitle(), JOptionPane.ERROR_MESSAGE);
                break;
            }
            case REFETCH_AFTER_INSERT: {
                SybOptionPane.showMessageDialog(frame, SybMessageFormat.format(_bundle.get("REFETCH_AFTER_INSERT_REQUIRED"), new Object[]{e != null ? message : ""}), frame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                break;
            }
            case REFETCH_AFTER_UPDATE: {
                SybOptionPane.showMessageDialog(frame, SybMessageFormat.format(_bundle.get("REFETCH_AFTER_UPDATE_REQUIRED"), new Object[]{e != null ? message : ""}), frame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            }
        }
        return nextAction;
    }

    /**
     * True if the ResultSetTable "+Model" debug category is on, or Dbg messages are enabled for
     * the runtime class name.
     */
    private boolean dbgEnabled() {
        return ResultSetTable.dbgEnabled("+Model") || Dbg.isMessageTypeEnabled(this.getClass().getName());
    }
}
