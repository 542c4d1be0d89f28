package com.sybase.mobilink.plugin;

import com.sybase.mobilink.Database;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.util.MessageText;

import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.jdbc.LoaderPattern;
import welredex.ml.design.jdbc.SchemaLoader;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.Factory;
import welredex.ml.design.schema.FactoryLoader;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A subclass of BaseTask that loads the schema (tables, columns and keys) of a database and
 * stores it as its result, as OwnerLoadTask does for the owner names.
 */
public class SchemaLoadTask extends SQLAnyBaseTask<DSchema, SQLException> {

    private final Database _database;

    /** The name the loaded schema is given. */
    private final String _schemaName;

    /** The owners and tables to load; null loads all of them. */
    private final LoaderPattern[] _patterns;

    /** When true, the database is disconnected after execute ends. */
    private final boolean _closeConnection;

    /** Set by cancel() and polled by the loader through cancelLoading(). */
    private boolean _cancelled;

    public SchemaLoadTask(String name, Database database, String schemaName, boolean closeConnection) {
        // Without patterns, every owner and table is loaded.
        this(name, database, schemaName, null, closeConnection);
    }

    public SchemaLoadTask(String name, Database database, String schemaName, LoaderPattern[] patterns,
            boolean closeConnection) {
        super(name);
        _database = database;
        _schemaName = schemaName;
        _patterns = patterns;
        _closeConnection = closeConnection;
        _cancelled = false;
    }

    @Override
    public void cancel() {
        super.cancel();
        // The loader sees the flag at its next cancelLoading poll. It then throws
        // CancelledSchemaLoadingException, and execute stores no result.
        _cancelled = true;
    }

    /**
     * Reads the schema through a SchemaLoader, reporting each loaded table and the progress.
     */
    @Override
    protected void execute() {
        SchemaLoader.Callback callback = new SchemaLoader.Callback() {
            @Override
            public void loadedTable(DTable table) {
                String message = MessageText.format(Support.getString("SCHEMALOAD_TASK_SUBT_LOADED_TABLE"),
                        new Object[] { table.getFullName() });
                addMessage(message);
                setStatus(message);
            }

            @Override
            public void setProgress(double fractionComplete) {
                SchemaLoadTask.this.setProgress(fractionComplete);
            }

            @Override
            public boolean cancelLoading() {
                return _cancelled;
            }
        };

        try {
            final Connection conn = _database.getConnection();
            Factory welredexFactory = FactoryLoader.load(conn);
            SchemaLoader loader = new SchemaLoader(welredexFactory);
            // Triggers are read as part of the schema only for ASE databases.
            if (welredexFactory.getDatabaseKind() == DatabaseKind.ASE) {
                loader.setReadTriggers(true);
            }
            loader.setCallback(callback);
            // A result is stored only when the whole schema was read. A cancelled load ends with
            // neither a result nor an error.
            storeResult(loader.readSchemaFromJDBC(conn, _schemaName, _patterns));

        } catch (SchemaLoader.CancelledSchemaLoadingException e) {
            // cancelled: no result
        } catch (SQLException e) {
            storeError(e, Support.getString("SCHEMALOAD_TASK_ERRM_LOAD_FAILED"));
        } finally {
            // Runs on success, cancel and failure alike, so a connection this task was told to
            // close is always closed.
            if (_closeConnection) {
                _database.disconnect();
            }
        }
    }
}
