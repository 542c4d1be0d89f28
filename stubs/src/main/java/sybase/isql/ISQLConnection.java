// Stand-in: a connection as the query tool hands it to its plug-ins (the host program is not part
// of this project). StandInHost.Connection implements it.
package sybase.isql;

import java.sql.Connection;

public interface ISQLConnection
{
    /** The database types isql.openISQL takes (the console reads them by name). */
    int DB_ASA = 0;

    int DB_ULTRALITE = 1;

    int DB_OTHER = 2;

    Connection getJDBCConnection();

    /**
     * The connection info (an AbstractConnectionInfo of the console's libraries, which are built
     * after the stand-ins) the connection was opened with; the caller's type is taken.
     */
    <T> T getConnectionInfo();

    boolean isConnected();

    /** True while a statement runs on the connection. */
    boolean isBusy();

    /** Runs the task on the connection's worker thread; with wait set, returns when it is done. */
    void executeOnWorkerThread(Runnable task, boolean wait);
}
