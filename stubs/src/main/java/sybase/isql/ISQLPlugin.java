// Stand-in: the plug-in interface of the query tool that hosts the query-tool plug-ins (the host
// program is not part of this project). It holds the members the plug-ins override and the stand-in
// host (StandInHost) calls. Types of the console's own libraries, which are built after the
// stand-ins, are given as Object here; the plug-ins return their own subtypes, and the host hands
// a connection info to the plug-in's connect(ISQLConnection, AbstractConnectionInfo) by reflection.
package sybase.isql;

import java.awt.Image;
import java.sql.Statement;

public interface ISQLPlugin
{
    /**
     * How strongly a plug-in should claim the connection named on the command line: STRONG only
     * when it is clearly its own kind of database, WEAK or NONE also when in doubt.
     */
    enum CommandLineOptionAffinity
    {
        STRONG, WEAK, NONE
    }

    /** The properties of a connection the host asks for with getConnectionProperties. */
    enum ConnectionPropertyID
    {
        HOST_NAME, HOST_OPERATING_SYSTEM, HOST_TCPIP_ADDRESS, SERVER_NAME, SERVER_TCPIP_PORT,
        DATABASE_NAME, DATABASE_CHARSET, CONNECTION_STRING, CONNECTION_CHARSET
    }

    /** Returns false when the plug-in does not support this host. */
    boolean setISQLHost(ISQLHost host);

    String getPluginID();

    String getPluginName();

    Image getPluginImage(int size);

    /** Takes the options the plug-in handles and returns the others. */
    String[] processCommandLineOptions(String[] args);

    /** The connection info (an AbstractConnectionInfo) named by the options, or null. */
    Object getConnectionInfoFromCommandLineOptions(String[] args, CommandLineOptionAffinity affinity);

    /** The logon source (a LogonSource) of the plug-in's connect dialog. */
    Object getLogonSource();

    /** The plug-in's options page (a Customizable) for the connection. */
    Object getCustomizableObject(ISQLConnection connection);

    boolean supportsODBCDriver(String driverName);

    boolean supportsODBCDSN(String dsn);

    void disconnect(ISQLConnection connection) throws ISQLPluginException;

    /** Major, minor and patch version of the connected database. */
    int[] getDatabaseVersion(ISQLConnection connection);

    ISQLPlanViewer getPlanViewer(ISQLConnection connection);

    boolean supportsStoredProcedures();

    void statementExecuting(ISQLConnection connection, Statement statement, String sql);

    void statementExecuted(ISQLConnection connection, Statement statement, String sql);
}
