package com.sybase.mobilink;

import com.sybase.logon.AbstractConnectionInfo;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

import welredex.ml.design.jdbc.DatabaseKind;

/**
 * A JDBC connection to a consolidated database, with what the model needs to know about it: the
 * product it runs, how to quote names and strings for it, the statement running now (so that it
 * can be cancelled) and the last SQL sent (for error reports).
 *
 * A registered connection is one to a database that holds the synchronization system tables; the
 * model then looks up their real names (see Database.loadMobiLinkSystemTableHashMap).
 */
public class MLConnection {
    private final Connection _connection;
    private final boolean _isRegistered;
    private final AbstractConnectionInfo _connectionInfo;
    private DatabaseMetaData _metaData;
    private String _driverName;
    private String _driverVersion;
    private String _productName;
    private String _productVersion;
    private byte _productType;
    private String _catalogName;
    private String _userName;
    /**
     * Double quote, unless the driver reports another identifier quote string.
     */
    private String _identifierQuote = "\"";
    /**
     * These are volatile so that a thread calling cancelCurrentStatement sees what the thread
     * running the statement set.
     */
    private volatile Statement _currentStatement;
    private volatile boolean _wasCancelled;
    private volatile String _lastSQL;
    private final Vector _messageListeners = new Vector();

    /**
     * Builds the Database object for a new connection.
     */
    public static Database createDatabaseFromConnection(Connection connection, boolean isRegisteredConnection,
                                                        AbstractConnectionInfo connectionInfo)
        throws MLException
    {
        try {
            // A connection that can't return its metadata fails here with MLException. The
            // constructor swallows that same error and would leave the fields null.
            connection.getMetaData();
        } catch (SQLException e) {
            throw new MLException(e);
        }
        return new Database(new MLConnection(connection, isRegisteredConnection, connectionInfo));
    }

    /**
     * Closes the connection of a database; a failure to close is ignored.
     */
    public static void disconnectFromDatabase(Database database) {
        MLConnection mlConnection = database.getMLConnection();
        if (mlConnection == null) {
            return;
        }
        try {
            if (!mlConnection._connection.isClosed()) {
                try {
                    // Pending work is rolled back before closing rather than left to the driver's
                    // close behaviour.
                    mlConnection._connection.rollback();
                } catch (SQLException e) {
                    // ignore
                }
                mlConnection._connection.close();
            }
        } catch (SQLException e) {
            // ignore
        }
    }

    public MLConnection(Connection connection, boolean isRegisteredConnection, AbstractConnectionInfo connectionInfo) {
        _connection = connection;
        _isRegistered = isRegisteredConnection;
        _connectionInfo = connectionInfo;
        try {
            _metaData = connection.getMetaData();
            _driverName = _metaData.getDriverName();
            _driverVersion = _metaData.getDriverVersion();
            _productName = _metaData.getDatabaseProductName();
            _productVersion = _metaData.getDatabaseProductVersion();
            _userName = _metaData.getUserName();
            String quote = _metaData.getIdentifierQuoteString();
            // JDBC reports a space when quoting is not supported; a blank is ignored, keeping the
            // double quote.
            if (quote != null && quote.trim().length() > 0) {
                _identifierQuote = quote.trim();
            }
        } catch (SQLException e) {
            // leave what could not be read null
        }
        try {
            _catalogName = connection.getCatalog();
        } catch (SQLException e) {
            _catalogName = null;
        }
        // This comes last because it needs _productName, which may still be null if the metadata
        // reads failed.
        _productType = productTypeOf(DatabaseKind.kindOf(_productName));
    }

    /**
     * The product type codes the model switches on.
     */
    private static byte productTypeOf(DatabaseKind kind) {
        // SA and ASA share code 1; a null or unlisted kind gives 0.
        if (kind == null) {
            return 0;
        }
        switch (kind) {
            case SA:
            case ASA:
                return 1;
            case ASE:
                return 2;
            case ORA:
                return 3;
            case MSS:
                return 4;
            case DB2:
                return 5;
            case MYS:
                return 7;
            case IQ:
                return 8;
            default:
                return 0;
        }
    }

    public Connection getConnection() {
        return _connection;
    }

    public AbstractConnectionInfo getConnectionInfo() {
        return _connectionInfo;
    }

    public boolean isRegisteredConnection() {
        return _isRegistered;
    }

    public DatabaseMetaData getDatabaseMetaData() {
        return _metaData;
    }

    public String getDriverName() {
        return _driverName;
    }

    public String getDriverVersion() {
        return _driverVersion;
    }

    public String getProductName() {
        return _productName;
    }

    public String getProductVersion() {
        return _productVersion;
    }

    public byte getProductType() {
        return _productType;
    }

    public String getCatalogName() {
        return _catalogName;
    }

    public String getUserName() {
        return _userName;
    }

    /**
     * The listeners to the messages that the server sends on this connection.
     */
    public Enumeration getMessageListeners() {
        return _messageListeners.elements();
    }

    public String getLastSQL() {
        return _lastSQL;
    }

    /**
     * Records a statement that was sent to the database by other means; it becomes the last SQL.
     */
    public void addTracedSQL(String sql, Object[] parameters, String result, boolean failed, boolean cancelled) {
        // This also sets the cancel flag, so wasLastStatementCancelled then reports on this traced
        // statement.
        _lastSQL = sql;
        _wasCancelled = cancelled;
    }

    public boolean getAutoCommit() throws MLException {
        try {
            return _connection.getAutoCommit();
        } catch (SQLException e) {
            throw new MLException(e, this);
        }
    }

    public void setAutoCommit(boolean autoCommit) throws MLException {
        try {
            _connection.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            throw new MLException(e, this);
        }
    }

    public void commit() throws MLException {
        try {
            // JDBC raises an error for commit or rollback in auto-commit mode, where each
            // statement is already committed.
            if (!_connection.getAutoCommit()) {
                _connection.commit();
            }
        } catch (SQLException e) {
            throw new MLException(e, this);
        }
    }

    public void rollback() throws MLException {
        try {
            if (!_connection.getAutoCommit()) {
                _connection.rollback();
            }
        } catch (SQLException e) {
            throw new MLException(e, this);
        }
    }

    public SQLQuery createQuery() {
        return new SQLQuery(this);
    }

    public Statement createStatement() throws MLException {
        try {
            return _connection.createStatement();
        } catch (SQLException e) {
            throw new MLException(e, this);
        }
    }

    public PreparedStatement prepareStatement(String sql) throws MLException {
        // The SQL is recorded before preparing, so an error report shows the SQL that failed to
        // prepare.
        _lastSQL = sql;
        try {
            return _connection.prepareStatement(sql);
        } catch (SQLException e) {
            throw new MLException(e, this);
        }
    }

    /**
     * Remembers the statement being run, so that cancelCurrentStatement can reach it.
     */
    public void setCurrentStatement(Statement statement) {
        _currentStatement = statement;
    }

    public void cancelCurrentStatement() {
        // The field is read once into a local, since the running thread may set it to null at any
        // moment.
        Statement statement = _currentStatement;
        if (statement == null) {
            return;
        }
        try {
            statement.cancel();
            // The flag is set only when cancel did not throw.
            _wasCancelled = true;
        } catch (SQLException e) {
            // the statement may have completed meanwhile
        }
    }

    public boolean wasLastStatementCancelled() {
        return _wasCancelled;
    }

    /**
     * Runs a statement that may return a result set; returns it, or null when it returns none.
     */
    public ResultSet execute(String sql, Statement statement) throws MLException {
        // A statement passed in stays the caller's and is left open; otherwise a new one is made
        // here and closed by _end.
        Statement stmt = _begin(sql, statement);
        try {
            // A returned result set needs its statement open, since closing a statement closes its
            // result set. The statement is not ended here and stays current, so it can still be
            // cancelled.
            if (stmt.execute(sql)) {
                return stmt.getResultSet();
            }
            _end(stmt, statement);
            return null;
        } catch (SQLException e) {
            _end(stmt, statement);
            throw new MLException(e, this);
        }
    }

    /**
     * Runs a query and returns its result set; the statement stays open until the result set's
     * statement is closed.
     */
    public ResultSet executeQuery(String sql, Statement statement) throws MLException {
        Statement stmt = _begin(sql, statement);
        try {
            // On success the statement is not ended, for the same reason as in execute; only a
            // failure closes it.
            return stmt.executeQuery(sql);
        } catch (SQLException e) {
            _end(stmt, statement);
            throw new MLException(e, this);
        }
    }

    /**
     * Runs an insert, update, delete or other statement and returns its update count.
     */
    public int executeUpdate(String sql, Statement statement) throws MLException {
        Statement stmt = _begin(sql, statement);
        try {
            return stmt.executeUpdate(sql);
        } catch (SQLException e) {
            throw new MLException(e, this);
        } finally {
            _end(stmt, statement);
        }
    }

    /**
     * The cancel flag is cleared for each new statement, so it reports on the latest one only.
     */
    private Statement _begin(String sql, Statement provided) throws MLException {
        _lastSQL = sql;
        _wasCancelled = false;
        Statement stmt = provided != null ? provided : createStatement();
        _currentStatement = stmt;
        return stmt;
    }

    private void _end(Statement stmt, Statement provided) {
        _currentStatement = null;
        // Only statements made by _begin are closed; one passed in belongs to the caller.
        if (stmt != provided) {
            try {
                stmt.close();
            } catch (SQLException e) {
                // ignore
            }
        }
    }

    /**
     * Checks the syntax of a statement by preparing it without running it.
     * @return null if the statement is valid, otherwise the database's message.
     */
    public String checkSyntax(String sql) {
        _lastSQL = sql;
        try (PreparedStatement ps = _connection.prepareStatement(sql)) {
            // Nothing is executed; only preparing and describing the statement can raise the error
            // returned below.
            ps.getMetaData();
            return null;
        } catch (SQLException e) {
            return e.getMessage();
        }
    }

    /**
     * Escapes an identifier for use between identifier quotes.
     */
    public String prepareIdentifier(String s) {
        if (s == null) {
            return null;
        }
        // Example: with the double quote, a"b becomes a""b, and quoteIdentifier gives "a""b".
        return s.replace(_identifierQuote, _identifierQuote + _identifierQuote);
    }

    /**
     * Escapes a string for use between single quotes.
     */
    public String prepareString(String s) {
        if (s == null) {
            return null;
        }
        // Example: it's becomes it''s.
        return s.replace("'", "''");
    }

    /**
     * Quotes an identifier.
     */
    public String quoteIdentifier(String s) {
        return _identifierQuote + prepareIdentifier(s) + _identifierQuote;
    }

    /**
     * Quotes a string constant; null becomes NULL.
     */
    public String quoteString(String s) {
        // null becomes the bare keyword NULL, not the string 'NULL'.
        if (s == null) {
            return "NULL";
        }
        return '\'' + prepareString(s) + '\'';
    }
}
