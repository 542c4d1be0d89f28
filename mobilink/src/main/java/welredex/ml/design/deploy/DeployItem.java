/*
 * Names each artifact a deployment can produce, and deploy makes one at its location. Consolidated
 * SQL is either written to a file or parsed and applied over a connection. Remote SQL is either
 * written to a file or applied to a freshly initialized database file. Every other item becomes a
 * command file for its shell. Each success is reported through the optional callback, and I/O, SQL
 * and parse failures are rewrapped as DeployException.
 */
package welredex.ml.design.deploy;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.generate.DeployException;
import welredex.ml.design.generate.FileGenerator;
import welredex.ml.design.generate.report.MessageReport;
import welredex.ml.system.installupgrade.MetaSqlParser;

/**
 * The things a deployment can make: SQL scripts for the consolidated and remote databases, command
 * files that run them and the synchronization server and client, the consolidated database's setup
 * applied over a connection, and remote database files.
 */
public enum DeployItem {
    CONSOLIDATED_FILE,
    CONSOLIDATED_DEPLOY_SCRIPT,
    CONSOLIDATED_CONNECTION,
    MOBILINK_SERVER_SCRIPT,
    SA_REMOTE_FILE,
    SA_REMOTE_DEPLOY_SCRIPT,
    SA_REMOTE_DATABASE_FILE,
    DBMLSYNC_SCRIPT,
    UL_REMOTE_FILE,
    UL_REMOTE_DEPLOY_SCRIPT,
    UL_REMOTE_DATABASE_FILE,
    ULSYNC_SCRIPT;

    /**
     * Makes this item at a location.
     * @param revert make the consolidated database's script remove the model's deployment instead.
     */
    public void deploy(DeployLocation location, DeploySettings settings, DatabaseSyncModel model,
                       StatusCallback callback, boolean revert) throws DeployException
    {
        // Each branch casts the location to the class it requires. A location of another class
        // raises ClassCastException, which the catches below do not turn into a DeployException.
        try {
            switch (this) {
                case CONSOLIDATED_FILE:
                    // With revert, the file gets the removal SQL for the model's script version
                    // instead of the generated setup. The remote items ignore revert.
                    _write(location, revert ? DeployUtils.removeSyncModelSQL(model.getScriptVersion())
                        : FileGenerator.generateConsolidatedSQL(model, settings), callback);
                    break;
                case CONSOLIDATED_CONNECTION:
                    // The connection is used but not closed here, so it stays open for whoever
                    // supplied the location.
                    Connection connection = (Connection) location.getLocation();
                    String sql = revert ? DeployUtils.removeSyncModelSQL(model.getScriptVersion())
                        : FileGenerator.generateConsolidatedSQL(model, settings);
                    // parse() runs as an argument before applySQL is called, so a ParseException
                    // means no statement is applied.
                    DeployUtils.applySQL(connection, new MetaSqlParser(new StringReader(sql)).parse(), null);
                    _report(callback, "Applied the consolidated database's setup over " + location);
                    break;
                case SA_REMOTE_FILE:
                case UL_REMOTE_FILE:
                    _write(location, FileGenerator.generateRemoteSQL(model, settings), callback);
                    break;
                case SA_REMOTE_DATABASE_FILE:
                case UL_REMOTE_DATABASE_FILE:
                    // Both remote database items need a DatabaseFileLocation, whose subclass
                    // decides how the file is made and connected to.
                    DatabaseFileLocation file = (DatabaseFileLocation) location;
                    // The file is recreated empty first, so the remote SQL is applied to a new
                    // database that replaces any earlier file of that name.
                    file.initDatabaseFile(callback);
                    Connection remote = file.makeConnection();
                    // The finally closes the connection even when applying the SQL fails. An
                    // exception from close would then replace the original one.
                    try {
                        DeployUtils.applySQL(remote,
                            new MetaSqlParser(new StringReader(FileGenerator.generateRemoteSQL(model, settings))).parse(), null);
                    } finally {
                        remote.close();
                    }
                    // Reached only after the SQL is applied and the connection has closed without
                    // error.
                    _report(callback, "Created the remote database " + location);
                    break;
                // Every remaining item, the deploy scripts and the server and client scripts,
                // needs a ShellFileLocation. Its shell type is passed to the generator together
                // with the item itself.
                default:
                    ShellFileLocation shell = (ShellFileLocation) location;
                    _write(location, FileGenerator.generateCommandFile(this, shell.getShellType(), model, settings), callback);
                    break;
            }
        } catch (IOException e) {
            // The three catches give each failure a message naming the item and the location, so
            // these failures reach callers as DeployException.
            throw new DeployException("Can't deploy " + this + " to " + location, e);
        } catch (SQLException e) {
            throw new DeployException("Can't deploy " + this + " to " + location, e);
        } catch (MetaSqlParser.ParseException e) {
            throw new DeployException("Can't deploy " + this + " to " + location, e);
        }
    }

    /**
     * Requires a FileLocation, and reports only after write returns without throwing.
     */
    private static void _write(DeployLocation location, String text, StatusCallback callback) throws IOException {
        ((FileLocation) location).write(text);
        _report(callback, "Wrote " + location);
    }

    private static void _report(StatusCallback callback, String message) {
        // A null callback means no reports. The source passed along is always null here.
        if (callback != null) {
            callback.reportStatus(new MessageReport(message), null);
        }
    }
}
