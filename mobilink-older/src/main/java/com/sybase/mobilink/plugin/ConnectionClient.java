package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.asa.logon.ConnectionInfo;
import com.sybase.asa.logon.DatabaseSource;
import com.sybase.asa.logon.LogonDialogClient;
import com.sybase.asa.logon.LogonSource;

import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;

class ConnectionClient implements LogonDialogClient {
    ConnectionClient(JFrame frame, boolean doActualConnection) {
        _parent = frame;
        _connect = doActualConnection;
    }
    
    public String getInitialDriver() {
        return "welredex.ml.jdbcodbc.IDriver";
    }
    
    /**
     * Only database sources are accepted. With connecting turned off, the dialog closes without
     * opening a connection.
     */
    public boolean handleOK(JDialog dialog, LogonSource theSource) {
        if (theSource instanceof DatabaseSource) {
            DatabaseSource dbSource = (DatabaseSource)theSource;
            
            // only connect when asked to
            if (_connect) {
                ConnectionInfo info = new ConnectionInfo();
                // Each connection gets a numbered name such as "Sybase Central 1", then "Sybase
                // Central 2".
                info.connectionName = new MessageText(CONNECTION_NAME,
                        String.valueOf(connCount++)).toString();
                
                // Make a backup of the old connInfo in case the
                // connection attempt fails
                ConnectionInfo backup = new ConnectionInfo(dbSource
                        .getConnectionInfo());
                
                // A null result means the connection failed; the saved settings are copied back so
                // the dialog shows what the user typed.
                _connection = dbSource.connect(_warnings, info);
                
                if (_connection == null) {
                    _ok = false;
                    
                    // Reset the info to the backup provided so that
                    // the user can correct or retry whatever
                    // generated the error.
                    backup.copy(dbSource.getConnectionInfo());
                    
                    return false;
                }
            }
            
            _ok = true;
            return true;
        }
        
        return false;
    }
    
    boolean _ok;
    javax.swing.JFrame _parent = null;
    java.sql.Connection _connection = null;
    ArrayList _warnings = null;
    
    private boolean _connect = true;
    
    // used for unique connection names
    static int connCount = 1;
    static final String CONNECTION_NAME = "Sybase Central {0}";
}
