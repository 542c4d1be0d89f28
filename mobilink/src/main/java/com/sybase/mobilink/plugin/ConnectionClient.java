/*
 * Receives the logon dialog's OK action and records the entered connection information. When asked
 * to connect, it also opens a JDBC connection and builds a Database from it. The caller reads the
 * outcome after the dialog through isOK and the getters, which are reset on every handleOK call.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.ASADatabaseSource;
import com.sybase.asa.logon.LogonDialogClient;
import com.sybase.asa.logon.LogonSource;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLConnection;
import com.sybase.mobilink.MLException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;

import javax.swing.JDialog;

class ConnectionClient implements LogonDialogClient {

    /**
     * doConnect chooses between only collecting connection info and actually connecting.
     * isRegisteredConnection is passed through to Database creation.
     */
    ConnectionClient(boolean doConnect, boolean isRegisteredConnection) {
        _doConnect = doConnect;
        _isRegisteredConnection = isRegisteredConnection;
    }

    boolean isOK() {
        return _isOK;
    }
    
    AbstractConnectionInfo getConnectionInfo() {
        return _connectionInfo;
    }

    Connection getConnection() {
        return _connection;
    }

    Database getDatabase() {
        return _database;
    }

    public boolean handleOK(JDialog logonDlg, LogonSource logonSrc) {

        // Without doConnect, OK succeeds at once. With it, success starts false and becomes true
        // only after the Database is built.
        _isOK = !_doConnect;
        _connectionInfo = logonSrc.getConnectionInfo();
        // Clears results from an earlier attempt in the same dialog.
        _connection = null;
        _database = null;

        if (_doConnect) {

            ArrayList warnings = new ArrayList();
            ASAConnectionInfo asaConnInfo = null;
            
            if (logonSrc instanceof ASADatabaseSource) {
                // ASA sources get a fresh ASAConnectionInfo with a generated connection name,
                // which is filled during connect and merged in below.
                asaConnInfo = new ASAConnectionInfo();
                asaConnInfo.connectionName = Support.createConnectionName();
                _connection = logonSrc.connect(warnings, asaConnInfo, null);
            }
            else {
                _connection = logonSrc.connect(warnings, null, null);
            }
            
            if (_connection != null) {

                // Each warning collected during connect is shown in its own message; the cast
                // expects the list to hold SQLWarning objects.
                int numWarnings = warnings.size();
                for (int i = 0; i < numWarnings; i++) {
                    Support.showWarning(logonDlg,
                            ((SQLWarning) warnings.get(i)).toString());
                }

                try {
                    AbstractConnectionInfo connInfo;
                    if (logonSrc instanceof ASADatabaseSource) {
                        // Builds a new ASAConnectionInfo from the dialog's info and merges in the
                        // connect-time info, including the generated name, for Database creation.
                        ASAConnectionInfo info = 
                            new ASAConnectionInfo((ASAConnectionInfo) _connectionInfo);
                        info.merge(asaConnInfo);
                        connInfo = info;
                    }
                    else connInfo = _connectionInfo;
                    _database = 
                        MLConnection.createDatabaseFromConnection(_connection, _isRegisteredConnection, connInfo);
                    _isOK = true;
                }

                catch (MLException e) {
                    // If Database creation fails, the error is shown and the connection is closed.
                    // Any failure to close is ignored, and _isOK stays false.
                    Support.showMLException(logonDlg, e,
                            Support.getString("ERRM_CANT_OBTAIN_DATABASE_INFO")); // $NON-NLS$

                    try {
                        _connection.close();
                    }
                    catch (SQLException e2) {
                    }
                }
            }
        }

        return _isOK;
    }

    private boolean _doConnect;
    private boolean _isRegisteredConnection;
    private boolean _isOK;
    private AbstractConnectionInfo _connectionInfo;
    private Connection _connection;
    private Database _database;
}
