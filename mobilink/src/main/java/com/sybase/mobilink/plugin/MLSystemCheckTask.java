package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.util.Fortify;

import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.jdbc.SchemaLoader;
import welredex.ml.design.schema.DTable;
import welredex.ml.system.installupgrade.MLSchemaDetectionException;
import welredex.ml.system.installupgrade.MLSchemaDetectionSQLException;
import welredex.ml.system.installupgrade.MLSystemState;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Task for checking the state of the MobiLink system tables in a given database.
 */
public class MLSystemCheckTask extends SQLAnyBaseTask<MLSystemState,MLSchemaDetectionException> {
    
    //
    // CONSTANTS
    // 
    private static final String SQL_SELECT_TABLE_EXISTS
            = "SELECT * FROM {0} WHERE 1 = 2";
    /**
     * A list of MobiLink System table names in decreasing importance. Finding any one of
     * these determines what the owner is.
     */
    private static final String[] ML_TABLES
            = new String[] { "ml_user", "ML_USER" };
    

    // 
    // FIELDS
    // 
    private final Connection _conn;
    private final File _scriptDir;
    private boolean _cancelled;

    
    //
    // STATIC METHODS
    // 
    public static String getMLSystemOwner(Connection conn) throws SQLException {
        // The connecting user is the fallback owner whenever no schema name can be found.
        final String defOwner  = conn.getMetaData().getUserName();
        String owner = defOwner;
        final DatabaseKind kind
                = DatabaseKind.kindOf(conn.getMetaData().getDatabaseProductName());
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement(-100, -100);

            // if MS SQL Server then run query SELECT SCHEMA_NAME()
            // if MySQL then run query SELECT SCHEMA()
            // if Oracle then run query SELECT SYS_CONTEXT('USERENV','CURRENT_SCHEMA') from DUAL
            int foundOwner = 0;
            String cmdText = null;
            // These three kinds can report their current schema directly, so no table probing is
            // needed.
            if (kind == DatabaseKind.MSS) {
                cmdText = "SELECT SCHEMA_NAME()";
                foundOwner = 1;
            }
            else if (kind == DatabaseKind.MYS) {
                cmdText = "SELECT SCHEMA()";
                foundOwner = 1;
            }
            else if (kind == DatabaseKind.ORA) {
                cmdText = "SELECT SYS_CONTEXT('USERENV','CURRENT_SCHEMA') from DUAL";
                foundOwner = 1;
            }

            if (foundOwner != 0) {
                try {
                    rs = stmt.executeQuery(cmdText);
                    rs.next();
                    // If the query fails, owner keeps the user name.
                    owner = rs.getString(1);
                } catch (SQLException tryTheOldWay) {
                    // keep the owner found so far
                }

                // An empty schema name is replaced by the user name. A null one is passed through
                // to fixUserName.
                if (owner != null && "".equals(owner)) {
                    owner = defOwner;
                }
            } else {
                // Try some ml_* tables in decreasing importance, and when
                // one is found, check the table's schema name to determine
                // what the owner of the ml_ system objects is.
                for (String mlTable : ML_TABLES) {
                    ResultSetMetaData metaData;
                    try {
                        metaData = Fortify.checkedExecuteQuery(stmt,
                                MessageText.format(SQL_SELECT_TABLE_EXISTS, new Object[] { mlTable })).getMetaData();
                    } catch (SQLException tableDoesNotExist) {
                        // A failed query is taken to mean the table is missing, and the next name
                        // is tried.
                        continue;
                    }
                    if (metaData != null) {
                        owner = metaData.getSchemaName(1);
                    }
                    // to see if the SQLE driver simply does not
                    // return schema name, found 'ml_user' table
                    // but somehow no metadata found (e.g. ODBC).
                    if (owner != null) {
                        // Some drivers return an empty schema name for a table that was found.
                        // That case also falls back to the user name.
                        if ("".equals(owner)) {
                            owner = defOwner;
                        }
                        break;
                    }
                }
            }
            
        } finally {
            // Nested finally blocks, so the statement is closed even if closing the result set
            // throws.
            try {
                if (rs != null) {
                    rs.close();
                }
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        }
        // The owner name is adjusted per database kind before it is returned.
        return kind.fixUserName(owner);
    }
    
    //
    // CONSTRUCTOR
    // 
    public MLSystemCheckTask(final File scriptDir, final Connection conn) {
        super(Support.getString("MLSYSTEMCHECK_TASK_SENE_CHECKING"));
        _conn = conn;
        _scriptDir = scriptDir;
        _cancelled = false;
    }
    
    //
    // METHODS
    // 
    /**
     * Interrupt this task.
     */
    @Override
    public void cancel () {
        super.cancel();
        // The flag is read by cancelLoading, so schema loading stops at its next check.
        _cancelled = true;
    }
    
    @Override
    protected void execute() {
        SchemaLoader.Callback callback = new SchemaLoader.Callback() {
            @Override
            public void loadedTable(DTable table) {
                String text = MessageText.format(Support.getString("SCHEMALOAD_TASK_SUBT_LOADED_TABLE"), new Object[] { table.getFullName() });
                addMessage(text);
                setStatus(text);
            }
            
            @Override
            public void setProgress(double progress) {
                assert progress >= 0 : "progress must be between 0 and 1, was " + progress;
                assert progress <= 1 : "progress must be between 0 and 1, was " + progress;
                MLSystemCheckTask.this.setProgress(progress);
            }
            
            @Override
            public boolean cancelLoading() {
                // Returning true makes the loader throw CancelledSchemaLoadingException, which
                // execute absorbs.
                return _cancelled;
            }
        };
        MLSystemState state = null;
        try {
            final String owner = getMLSystemOwner(_conn);
            state = MLSystemState.newInstance(_scriptDir, _conn, owner, callback);
            storeResult(state);
        } catch (SchemaLoader.CancelledSchemaLoadingException e) {
            // do nothing
        } catch (MLSchemaDetectionSQLException ex) {
            storeError(ex, Support.getString("MLSUPPORT_ERRM_ML_SYSTEM_CHECK_SQL_ERROR"));
        } catch (SQLException ex) {
            // A raw SQLException, for example from finding the owner, is wrapped so that all SQL
            // failures are reported the same way.
            storeError(new MLSchemaDetectionSQLException(ex), Support.getString("MLSUPPORT_ERRM_ML_SYSTEM_CHECK_SQL_ERROR"));
        } catch (MLSchemaDetectionException ex) {
            storeError(ex, Support.getString("MLSYSTEMCHECK_TASK_ERRM_CANNOT_DETECT"));
        }
    }
}
