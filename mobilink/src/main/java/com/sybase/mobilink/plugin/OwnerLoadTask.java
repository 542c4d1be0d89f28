package com.sybase.mobilink.plugin;

import com.sybase.mobilink.Database;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.util.MessageText;

import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.jdbc.SchemaLoader;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.Factory;
import welredex.ml.design.schema.FactoryLoader;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A subclass of BaseTask that loads the owner names of a database and stores them as its result.
 */
public class OwnerLoadTask extends SQLAnyBaseTask<String[], SQLException> {

    private final Database _database;

    /**
     * When true, the database is disconnected after execute ends, whether it succeeds, fails or is
     * cancelled.
     */
    private final boolean _closeConnection;

    /**
     * Set by cancel() and polled by the loader through cancelLoading(); it is not volatile, so
     * visibility across threads depends on the base task.
     */
    private boolean _cancelled;

    /**
     * Creates an instance of the OwnerLoadTask class with the given name.
     */
    public OwnerLoadTask(String name, Database database, boolean closeConnection) {
        super(name);
        _database = database;
        _closeConnection = closeConnection;
        _cancelled = false;
    }

    /**
     * Method to cancel the work that is being done by this task. Sets the _cancelled flag to true so
     * that the worker thread will stop.
     */
    @Override
    public void cancel() {
        // The flag is set after the base cancel; the loader notices it only at its next
        // cancelLoading poll.
        super.cancel();
        _cancelled = true;
    }

    /**
     * Reads the owner names through a SchemaLoader, reporting progress to this task.
     */
    @Override
    protected void execute() {
        SchemaLoader.Callback callback = new SchemaLoader.Callback() {
            @Override
            public void loadedTable(DTable table) {
                // Tables without an owner name are reported by their catalog name.
                String message = MessageText.format(
                        Support.getString("SCHEMALOAD_TASK_SUBT_LOADED_OWNER"),
                        new Object[] { null != table.getOwnerName()? table.getOwnerName() : table.getCatalog() });
                addMessage(message);
                setStatus(message);
            }

            @Override
            public void setProgress(double fractionComplete) {
                // Guard against "impossible" values for a fraction complete.
                assert fractionComplete >= 0.0;
                // Checked only when assertions are enabled; otherwise an out-of-range value goes
                // straight to the task.
                assert fractionComplete <= 1.0;
                OwnerLoadTask.this.setProgress(fractionComplete);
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
            // Trigger reading is turned on only for ASE sources.
            if (welredexFactory.getDatabaseKind() == DatabaseKind.ASE) {
                loader.setReadTriggers(true);
            }
            loader.setCallback(callback);
            // This runs through the callback, so it can report progress and stop early on cancel.
            String[] owners = loader.readOwnersFromJDBC(conn);
            storeResult(owners);

        } catch (SchemaLoader.CancelledSchemaLoadingException e) {
            // This case intentionally ignored
        } catch (SQLException e) {
            storeError(e, Support.getString("SYNCMODEL_ERRM_OWNER_READ_FAILED"));
        } finally {
            /*
             * Close the connection if requested.
             */
            if (_closeConnection) {
               // Runs on every exit path, including cancellation and SQLException.
               _database.disconnect();
            }
        }

    }
}
