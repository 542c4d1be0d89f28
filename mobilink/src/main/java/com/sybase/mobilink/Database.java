package com.sybase.mobilink;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.GenericConnectionInfo;
import com.sybase.asa.logon.UltraLiteConnectionInfo;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeMap;

/**
 * A database object corresponding to a consolidated database.
 */
public class Database {
    private ConnectionScriptSet _connectionScripts;
    private OwnerSet _owners;
    private PassthroughScriptSet _passthroughScripts;
    private RemoteDatabaseSet _remoteDatabases;
    private SyncTableSet _syncTables;
    private MLConnection _mlConnection;
    private boolean _isConnected;
    private DatabaseMetaData _databaseMetaData;
    private String _driverName;
    private String _driverVersion;
    private String _productName;
    private String _productVersion;
    private byte _productType;
    private String _catalogName;
    private String _userName;
    private String _odbcDataSourceName;
    private String _odbcDataSourceFileName;
    private String _uniqueName;
    private String _displayName;
    private String _serverName;      // SQL Anywhere only
    private String _databaseName;    // SQL Anywhere only
    private boolean _isLegacy;       // SQL Anywhere with a major version
                                     // earlier than 10
    private TreeMap<String, String> _mlTableNames;
    private TreeMap<String, String> _mlProcedureNames;

    // Note: Make certain that these arrays are sorted by name.
    private static final String[] ALL_ML_TABLE_NAMES = new String[] {
        "ml_column",
        "ml_columns",
        "ml_connection_script",
        "ml_connection_scripts",
        "ml_database",
        "ml_device",
        "ml_device_address",
        "ml_ldap_server",
        "ml_listening",
        "ml_model_schema",
        "ml_model_schema_use",
        "ml_passthrough",
        "ml_passthrough_repair",
        "ml_passthrough_script",
        "ml_passthrough_status",
        "ml_primary_server",
        "ml_property",
        "ml_qa_clients",
        "ml_qa_delivery",
        "ml_qa_delivery_archive",
        "ml_qa_global_props",
        "ml_qa_messages",
        "ml_qa_messages_archive",
        "ml_qa_notifications",
        "ml_qa_repository",
        "ml_qa_repository_archive",
        "ml_qa_repository_props",
        "ml_qa_repository_props_archive",
        "ml_qa_repository_staging",
        "ml_qa_status_history",
        "ml_qa_status_history_archive",
        "ml_qa_status_staging",
        "ml_ra_agent",
        "ml_ra_agent_property",
        "ml_ra_agent_staging",
        "ml_ra_deployed_task",
        "ml_ra_event",
        "ml_ra_event_staging",
        "ml_ra_managed_remote",
        "ml_ra_notify",
        "ml_ra_remote_db_class",
        "ml_ra_schema_name",
        "ml_ra_task",
        "ml_ra_task_command",
        "ml_ra_task_command_property",
        "ml_ra_task_property",
        "ml_script",
        "ml_script_version",
        "ml_scripts_modified",
        "ml_sis_sync_state",
        "ml_subscription",
        "ml_table",
        "ml_table_script",
        "ml_table_scripts",
        "ml_trusted_certificates_file",
        "ml_user",
        "ml_user_auth_policy"
    };
    public  static final HashSet<String> ALL_ML_TABLE_NAMES_SET = new HashSet<>(Arrays.asList(ALL_ML_TABLE_NAMES));

    // We save the frequently used table names as static fields.
    public static final String ML_COLUMN = "ml_column";
    public static final String ML_CONNECTION_SCRIPT = "ml_connection_script";
    public static final String ML_DATABASE = "ml_database";
    public static final String ML_LDAP_SERVER = "ml_ldap_server";
    public static final String ML_PASSTHROUGH = "ml_passthrough";
    public static final String ML_PASSTHROUGH_SCRIPT = "ml_passthrough_script";
    public static final String ML_PASSTHROUGH_STATUS = "ml_passthrough_status";
    public static final String ML_PROPERTY = "ml_property";
    public static final String ML_SCRIPT = "ml_script";
    public static final String ML_SCRIPT_VERSION = "ml_script_version";
    public static final String ML_SUBSCRIPTION = "ml_subscription";
    public static final String ML_TABLE = "ml_table";
    public static final String ML_TABLE_SCRIPT = "ml_table_script";
    public static final String ML_TRUSTED_CERT_FILE = "ml_trusted_certificates_file";
    public static final String ML_USER = "ml_user";
    public static final String ML_USER_AUTH_POLICY = "ml_user_auth_policy";
    public static final String ML_RA_TASK = "ml_ra_task";

    private static final String[] TABLE_NAMES = new String[] {
        ML_COLUMN,
        ML_CONNECTION_SCRIPT,
        ML_DATABASE,
        ML_LDAP_SERVER,
        ML_PASSTHROUGH,
        ML_PASSTHROUGH_SCRIPT,
        ML_PASSTHROUGH_STATUS,
        ML_PROPERTY,
        ML_RA_TASK,
        ML_SCRIPT,
        ML_SCRIPT_VERSION,
        ML_SUBSCRIPTION,
        ML_TABLE,
        ML_TABLE_SCRIPT,
        ML_TRUSTED_CERT_FILE,
        ML_USER,
        ML_USER_AUTH_POLICY
    };
    /**
     * Entries correspond by index to TABLE_NAMES; a null means the table has no short alias. Both
     * arrays must stay the same length and in the same order, or the loop in
     * loadMobiLinkSystemTableHashMap pairs the wrong alias or runs past the end.
     */
    private static final String[] SHORT_TABLE_NAMES = new String[] {
        null,
        "ml_conn_script",
        null,
        null,
        "ml_pt",
        "ml_pt_script",
        "ml_pt_status",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    };
    private static final int TABLE_NAME_COUNT = TABLE_NAMES.length;

    // Note: Make certain that these arrays are sorted by name.
    public static final String ML_ADD_COLUMN = "ml_add_column";
    public static final String ML_ADD_CONNECTION_SCRIPT = "ml_add_connection_script";
    public static final String ML_ADD_DNET_CONNECTION_SCRIPT = "ml_add_dnet_connection_script";
    public static final String ML_ADD_DNET_TABLE_SCRIPT = "ml_add_dnet_table_script";
    public static final String ML_ADD_JAVA_CONNECTION_SCRIPT = "ml_add_java_connection_script";
    public static final String ML_ADD_JAVA_TABLE_SCRIPT = "ml_add_java_table_script";
    public static final String ML_ADD_LDAP_SERVER = "ml_add_ldap_server";
    public static final String ML_ADD_TABLE_SCRIPT = "ml_add_table_script";
    public static final String ML_ADD_USER_AUTH_POLICY = "ml_add_user_auth_policy";
    private static final String[] PROCEDURE_NAMES = new String[] {
        ML_ADD_COLUMN,
        ML_ADD_CONNECTION_SCRIPT,
        ML_ADD_DNET_CONNECTION_SCRIPT,
        ML_ADD_DNET_TABLE_SCRIPT,
        ML_ADD_JAVA_CONNECTION_SCRIPT,
        ML_ADD_JAVA_TABLE_SCRIPT,
        ML_ADD_LDAP_SERVER,
        ML_ADD_TABLE_SCRIPT,
        ML_ADD_USER_AUTH_POLICY
    };
    /**
     * Entries correspond by index to PROCEDURE_NAMES; a null means no short alias. Both arrays
     * must keep the same length and order.
     */
    private static final String[] SHORT_PROCEDURE_NAMES = new String[] {
        null,
        "ml_add_cs",
        "ml_add_dcs",
        "ml_add_dts",
        "ml_add_jcs",
        "ml_add_jts",
        null,
        "ml_add_ts",
        null
    };
    private static final int PROCEDURE_NAME_COUNT = PROCEDURE_NAMES.length;

    // Some strings used in testing database properties.
    private static final String SQL_SELECT_SA_PROPERTIES = "SELECT PROPERTY( 'Name' ), DB_PROPERTY( 'Name' )";   // SQL Anywhere
    private static final String SQL_ASE_SET_TEXTSIZE = "SET TEXTSIZE 2147483647";                               // ASE
    private static final String SQL_SELECT_TABLE_EXISTS = "SELECT COUNT(*) FROM {0} WHERE 1 = 2";               // Used to check for the existence of a table
    private static final String SQL_SELECT_COLUMN_EXISTS = "SELECT {0} FROM {1} WHERE 1 = 2";                   // Used to check for the existence of a table column

    // Some column names used in testing database properties.
    private static final String SQL_SCRIPT_LDT = "script_ldt";
    private static final String SQL_SYNC_KEY = "sync_key";
    private static final String SQL_CHECKSUM = "checksum";
    private static final String SQL_SUBSCRIPTION_ID = "subscription_id";
    private static final String SQL_RID = "rid";
    private static final String SQL_COMMIT_STATE = "commit_state";
    private static final String SQL_LAST_UPLOAD_TIME = "last_upload_time";
    private static final String SQL_POLICY_ID = "policy_id";

    // Some SQL used is expressions on the Select statements.
    private static final String SQL_NULL = "NULL";

    // The IBM DB2 placeholders for string, int, and timestamp.
    private static final String SQL_DB2_STRING_PLACEHOLDER    = "''";
    private static final String SQL_DB2_INTEGER_PLACEHOLDER   = "0";
    private static final String SQL_DB2_TIMESTAMP_PLACEHOLDER = "'0000-00-00 00:00:00.000000000'";

    // The dummy table name for SQL statements in a dialect that always requires a FROM clause.
    private static final String SQL_ORACLE_DUMMY_TABLE_NAME   = "DUAL";
    private static final String SQL_DB2_DUMMY_TABLE_NAME      = "SYSIBM.SYSDUMMY1";

    // Properties in ml_database.
    private boolean _hasDatabaseScriptLastDownloadTime;
    private boolean _hasDatabaseSyncKey;

    // Properties in ml_script.
    private boolean _hasScriptChecksum;

    // Properties in ml_subscription.
    private boolean _hasSubscriptionSubscriptionIdAndLastUploadAndDownloadTimes;
    private boolean _hasSubscriptionRemoteId;

    // Properties in ml_user.
    private boolean _hasUserCommitStateAndProgress;
    private boolean _hasUserLastUploadAndDownloadTimes;
    private boolean _hasUserPolicyID;

    // Notification objects.
    private CarrierSet _carriers;
    private DeviceTrackerGatewaySet _deviceTrackerGateways;
    private GlobalNotificationSettings _globalNotificationSettings;
    private NotifierSet _notifiers;
    private SMTPGatewaySet _smtpGateways;
    private SyncGatewaySet _syncGateways;
    private UDPGatewaySet _udpGateways;
    
    // Authentication objects.
    private AuthenticationPolicySet _authPolicies;
    private LDAPServerSet _ldapServers;
    private UserSet _users;

    // Version object.
    private VersionSet _versions;

    /**
     * Return true if the passed in table name is a MobiLink System table.
     */
    public static boolean isMobiLinkSystemTable(String name) {
        // The argument is lowercased so that upper-case or mixed-case names still match; a null
        // name throws NullPointerException.
        return ALL_ML_TABLE_NAMES_SET.contains(name.toLowerCase());
    }

    /**
     * Construct a new Database object.
     * @param mlConnection MLConnection object for this database.
     */
    public Database(MLConnection mlConnection) {
        _mlConnection = mlConnection;
        _init();
    }

    /**
     * Construct a new Database object.
     * @param displayName Display name of Database.
     */
    public Database(String displayName) {
        _mlConnection = null;
        _displayName = displayName;
        _init();
    }

    /**
     * Return true if this Database object is connected to the database.
     */
    public boolean isConnected() {
        return _isConnected;
    }

    /**
     * Initialize this database object.
     */
    private void _init() {
        // A Database built from a display name only has no connection; all connection-derived
        // fields stay null, and any method that uses _mlConnection fails with
        // NullPointerException.
        if (_mlConnection == null) {
            _isConnected = false;
            return;
        }
        _isConnected = true;

        // Save the values returned from the JDBC connection.
        AbstractConnectionInfo ci = _mlConnection.getConnectionInfo();
        _databaseMetaData = _mlConnection.getDatabaseMetaData();
        _driverName = _mlConnection.getDriverName();
        _driverVersion = _mlConnection.getDriverVersion();
        _productName = _mlConnection.getProductName();
        _productVersion = _mlConnection.getProductVersion();
        _productType = _mlConnection.getProductType();
        _catalogName = _mlConnection.getCatalogName();
        _userName = _mlConnection.getUserName();
        if (ci instanceof ASAConnectionInfo) {
            ASAConnectionInfo asaConnectionInfo
                = (ASAConnectionInfo)ci;
            _odbcDataSourceName = asaConnectionInfo.dsn;
            _odbcDataSourceFileName = asaConnectionInfo.fdsn;
        }
        else if (ci instanceof UltraLiteConnectionInfo) {
            UltraLiteConnectionInfo ulConnectionInfo
                = (UltraLiteConnectionInfo)ci;
            _odbcDataSourceName = ulConnectionInfo.getDSN();
            _odbcDataSourceFileName = ulConnectionInfo.getDSF();
        }
        else if (ci instanceof GenericConnectionInfo) {
            GenericConnectionInfo gci = (GenericConnectionInfo)ci;
            _odbcDataSourceName = gci.getParameter("DSN");
            _odbcDataSourceFileName = gci.getParameter("FILEDSN");
        }
        else {
            _odbcDataSourceName = null;
            _odbcDataSourceFileName = null;
        }

        // Save other values.
        if (_productType == 1) {
            SQLQuery sqlQuery = createQuery();
            try {
                sqlQuery.open(SQL_SELECT_SA_PROPERTIES);
                sqlQuery.next();
                _serverName = sqlQuery.getString(1);
                _databaseName = sqlQuery.getString(2);
            }
            catch (MLException e) {
                // ignore
            }
            finally {
                sqlQuery.close();
            }
            // For example, server "srv1" and database "demo" give the unique name "srv1:demo".
            _uniqueName = _serverName + ':' + _databaseName;
            if (_productVersion != null && _productVersion.length() > 0) {
                // The major version is the text before the first dot; for example "9.0.2" gives 9,
                // which is legacy, and "12.0.1" gives 12. An empty version, a null version, or one
                // with no dot counts as legacy. A non-numeric major part throws
                // NumberFormatException out of the constructor.
                int i = _productVersion.indexOf('.');
                if (i != -1) {
                    _isLegacy = Integer.parseInt(_productVersion.substring(0, i)) < 10;
                }
                else {
                    _isLegacy = true;
                }
            }
            else {
                _isLegacy = true;
            }
        }
        else if (_productType == -1) {
            _uniqueName = _catalogName;
        }
        else if (_odbcDataSourceName != null && _odbcDataSourceName.length() > 0) {
            _uniqueName = _odbcDataSourceName;
        }
        else if (_odbcDataSourceFileName != null && _odbcDataSourceFileName.length() > 0) {
            _uniqueName = _odbcDataSourceFileName;
        }

        // The display name set here replaces any name given to the constructor. For types other
        // than 1 and -1, when neither a DSN nor a file DSN is set, _displayName stays null.
        if (_productType == 1) {
            if (_odbcDataSourceName != null && _odbcDataSourceName.length() > 0) {
                _displayName = _odbcDataSourceName;
            }
            else {
                _displayName = _databaseName;
            }
        }
        else if (_productType == -1) {
            _displayName = _catalogName;
        }
        else {
            if (_odbcDataSourceName != null && _odbcDataSourceName.length() > 0) {
                _displayName = _odbcDataSourceName;
            }
            else if (_odbcDataSourceFileName != null && _odbcDataSourceFileName.length() > 0) {
                // When connecting through a file DSN, a non-empty catalog name is preferred over
                // the file name as the label.
                if (_catalogName != null && _catalogName.length() > 0) {
                    _displayName = _catalogName;
                }
                else {
                    _displayName = _odbcDataSourceFileName;
                }
            }
        }

        // Do connection-specific initialization
        _setConnectionOptions();

        // Do database-specific initialization only for registered databases.
        if (_mlConnection.isRegisteredConnection()) {
            _setDatabaseProperties();
        }
    }

    /**
     * Set connection options.
     */
    private void _setConnectionOptions() {

        // Every known product type must be listed here; an unlisted value stops initialization
        // with an AssertionError. Only type 2 needs a per-connection setting.
        switch (_productType) {

            case -1:
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                break;

            case 2:

                // Set the maximum text size.
                try {
                    execute(SQL_ASE_SET_TEXTSIZE);
                }
                catch (MLException e) {
                    // ignore
                }

                break;

            default:
                throw new AssertionError("Unexpected product type: " + _productType);
        }

        // Set Auto-commit = false.
        boolean isAutoCommit;
        // If the auto-commit state cannot be read, it is assumed to be on, so that turning it off
        // is still attempted. With auto-commit off, changes persist only through the commits made
        // by execute and executeTransaction.
        try {
            isAutoCommit = _mlConnection.getAutoCommit( );
        }
        catch (MLException e) {
            isAutoCommit = true;
        }
        if (isAutoCommit) {
            try {
                _mlConnection.setAutoCommit(false);
            }
            catch (MLException e) {
                // ignore
            }
        }
    }

    /**
     * Set database properties.
     */
    private void _setDatabaseProperties() {
        loadMobiLinkSystemTableHashMap();
    }

    /**
     * Load the MobiLink System table hash map.
     */
    public void loadMobiLinkSystemTableHashMap() {

        // Locate and save MobiLink System table names.
        _mlTableNames = new TreeMap<>();
        for (int i = 0; i < TABLE_NAME_COUNT; ++i) {
            String tableName = TABLE_NAMES[i];
            // Each logical name is looked up first as written and, when that fails and a short
            // alias exists at the same index, under the alias. A null value in the map records
            // that neither form was found, so hasMLTable reports false for it.
            String mlTableName = _findMLTable(tableName);
            // The alias is tried only after the full name fails, so the full name wins when both
            // exist.
            if (mlTableName == null && SHORT_TABLE_NAMES[i] != null) {
                mlTableName = _findMLTable(SHORT_TABLE_NAMES[i]);
            }
            _mlTableNames.put(tableName, mlTableName);
        }

        // Get the user-defined properties for this consolidated database by
        // attempting to run SQL statements.

          SQLQuery sqlQuery  = createQuery( );
          // These names are the real names found above, and null when a table was not found. The
          // column probes below run only for tables that exist, and otherwise leave their flags
          // false.
          String   ml_database_tableName     = getMLTableName(ML_DATABASE);
          String   ml_script_tableName       = getMLTableName(ML_SCRIPT);
          String   ml_subscription_tableName = getMLTableName(ML_SUBSCRIPTION);
          String   ml_user_tableName         = getMLTableName(ML_USER);

          // Check to see if ml_database.script_ldt exists.
          if ( ml_database_tableName != null )
          {
            try
            {
              // The probe selects the column with WHERE 1 = 2, so a missing column shows up as an
              // MLException when the query opens, without any data being read. Each later probe
              // follows the same pattern and reuses sqlQuery, which is closed after each attempt.
              sqlQuery.open(MessageText.format(
                SQL_SELECT_COLUMN_EXISTS,
                new Object[] { SQL_SCRIPT_LDT, ml_database_tableName } ));
              _hasDatabaseScriptLastDownloadTime = true;
            }
            catch( MLException e )
            {
              // no column
              _hasDatabaseScriptLastDownloadTime = false;
            }
            finally
            {
              sqlQuery.close( );
            }
          }

          // Check to see if ml_database.sync_key exists.
          if ( ml_database_tableName != null )
          {
            try
            {
              sqlQuery.open(MessageText.format(
                SQL_SELECT_COLUMN_EXISTS,
                new Object[] { SQL_SYNC_KEY, ml_database_tableName } ));
              _hasDatabaseSyncKey = true;
            }
            catch( MLException e )
            {
              // no column
              _hasDatabaseSyncKey = false;
            }
            finally
            {
              sqlQuery.close( );
            }
          }

          // Check to see if ml_script.checksum exists.
          if ( ml_script_tableName != null )
          {
            try
            {
              sqlQuery.open(MessageText.format(
                SQL_SELECT_COLUMN_EXISTS,
                new Object[] { SQL_CHECKSUM, ml_script_tableName } ));
              _hasScriptChecksum = true;
            }
            catch( MLException e )
            {
              // no column
              _hasScriptChecksum = false;
            }
            finally
            {
              sqlQuery.close( );
            }
          }

        // Check to see if ml_subscription.subscription_id exists.
        if ( ml_subscription_tableName != null )
        {
            try
            {
              sqlQuery.open(MessageText.format(
                SQL_SELECT_COLUMN_EXISTS,
                new Object[] { SQL_SUBSCRIPTION_ID, ml_subscription_tableName } ));
              // A single column, subscription_id, is used to stand for the wider group of columns
              // that this flag name covers.
              _hasSubscriptionSubscriptionIdAndLastUploadAndDownloadTimes = true;
            }
            catch( MLException e )
            {
              // no column
              _hasSubscriptionSubscriptionIdAndLastUploadAndDownloadTimes = false;
            }
            finally
            {
              sqlQuery.close( );
            }
        }

          // Check to see if ml_subscription.rid exists.
          if ( ml_subscription_tableName != null )
          {
              try
              {
                sqlQuery.open(MessageText.format(
                  SQL_SELECT_COLUMN_EXISTS,
                  new Object[] { SQL_RID, ml_subscription_tableName } ));
                _hasSubscriptionRemoteId = true;
              }
              catch( MLException e )
              {
                // no column
                _hasSubscriptionRemoteId = false;
              }
              finally
              {
                sqlQuery.close( );
              }
          }

        // Check to see if ml_user.commit_state exists.
        if ( ml_user_tableName != null )
        {
            try
            {
                // Check if the commit_state column exists in the ml_user table.
              sqlQuery.open(MessageText.format(
                SQL_SELECT_COLUMN_EXISTS,
                new Object[] { SQL_COMMIT_STATE, ml_user_tableName } ));
              // Only commit_state is probed; the flag is also taken to cover the progress column.
              _hasUserCommitStateAndProgress = true;
            }
            catch( MLException e )
            {
              // no column
              _hasUserCommitStateAndProgress = false;
            }
            finally
            {
              sqlQuery.close( );
            }
        }

          // Check to see if ml_user.last_upload_time exists.
          if ( ml_user_tableName != null )
          {
              try
              {
                sqlQuery.open(MessageText.format(
                  SQL_SELECT_COLUMN_EXISTS,
                  new Object[] { SQL_LAST_UPLOAD_TIME, ml_user_tableName } ));
                // Only last_upload_time is probed; the flag is also taken to cover the download
                // time column.
                _hasUserLastUploadAndDownloadTimes = true;
              }
              catch( MLException e )
              {
                // no column
                _hasUserLastUploadAndDownloadTimes = false;
              }
              finally
              {
                sqlQuery.close( );
              }
          }

          // Check to see if ml_user.policy_id exists.
          if ( ml_user_tableName != null )
          {
              try
              {
                sqlQuery.open(MessageText.format(
                  SQL_SELECT_COLUMN_EXISTS,
                  new Object[] { SQL_POLICY_ID, ml_user_tableName } ));
                _hasUserPolicyID = true;
              }
              catch( MLException e )
              {
                // no column
                _hasUserPolicyID = false;
              }
              finally
              {
                sqlQuery.close( );
              }
          }

    }

    /**
     * Load the MobiLink System procedure hash map.
     */
    public void loadMobiLinkSystemProcedureHashMap() {
        // The map is built only once per Database; later calls return at once, even if procedures
        // were created since. Nothing here calls this method, so getMLProcedureName on a
        // registered connection depends on it having been called first.
        if (_mlProcedureNames != null) {
            return;
        }
        _mlProcedureNames = new TreeMap<>();
        for (int i = 0; i < PROCEDURE_NAME_COUNT; ++i) {
            String procedureName = PROCEDURE_NAMES[i];
            String mlProcedureName = _findMLProcedure(procedureName);
            if (mlProcedureName == null && SHORT_PROCEDURE_NAMES[i] != null) {
                mlProcedureName = _findMLProcedure(SHORT_PROCEDURE_NAMES[i]);
            }
            _mlProcedureNames.put(procedureName, mlProcedureName);
        }
    }

    /**
     * Try to locate a MobiLink System table.
     * @param tableName Table name.
     * @return a table name if found; null otherwise.
     */
    private String _findMLTable(String tableName) {
        // A table counts as found when a query against it compiles and opens; the WHERE 1 = 2
        // clause means no rows are ever read.
        String foundTableName = null;
        SQLQuery sqlQuery = null;
        SQLQuery sqlQuery1 = null;
        try {

            // Try the name as we have it first.
            foundTableName = tableName;
            sqlQuery = this.createQuery();
            sqlQuery.open(MessageText.format(
                SQL_SELECT_TABLE_EXISTS,
                new Object[] { foundTableName }));

        } catch (MLException e) {

            // The exception might have been because the table is not
            // found, but also could be a permission or case problem.
            try {

                // Try the table name in upper case.
                foundTableName = tableName.toUpperCase();
                sqlQuery1 = this.createQuery();
                sqlQuery1.open(MessageText.format(
                    SQL_SELECT_TABLE_EXISTS,
                    new Object[] { foundTableName }));

            } catch (MLException e2) {
                foundTableName = null;
            }
        } finally {
            // Either query may have been created, so each one is closed separately.
            if (sqlQuery != null) {
                sqlQuery.close();
            }
            if (sqlQuery1 != null) {
                sqlQuery1.close();
            }
        }
        return foundTableName;
    }

    /**
     * Try to locate a MobiLink System view, stored procedure, or function.
     * @param procedureName Procedure name.
     * @return a procedure name if found; null otherwise.
     */
    private String _findMLProcedure(String procedureName) {
        String foundProcedureName = null;
        SQLQuery sqlQuery = null;
        SQLQuery sqlQuery1 = null;
        try {

            // Try to find the procedure with the case we have.
            foundProcedureName = procedureName;
            sqlQuery = this.createQuery();
            // The lookup goes through JDBC metadata rather than executing anything, so only the
            // existence of the procedure is tested. An empty result, not an exception, triggers
            // the upper-case retry.
            sqlQuery.open(_databaseMetaData.getProcedures(null, null, foundProcedureName));
            if (!sqlQuery.next()) {

                // Try again with the procedure name in upper case.
                foundProcedureName = procedureName.toUpperCase();
                sqlQuery1 = this.createQuery();
                sqlQuery1.open(_databaseMetaData.getProcedures(null, null, foundProcedureName));
                if (!sqlQuery1.next()) {
                    foundProcedureName = null;
                }
            }

        }
        catch (SQLException se) {
            foundProcedureName = null;
        }
        catch (MLException me) {
            foundProcedureName = null;
        } 
        finally {
            if (sqlQuery != null) {
                sqlQuery.close();
            }
            if (sqlQuery1 != null) {
                sqlQuery1.close();
            }
        }
        return foundProcedureName;
    }

    /**
     * Dump all passthrough scripts and their downloads for debugging.
     */
    protected void _dumpPassthroughScripts() throws MLException {
        System.out.println("Begin Passthrough Scripts");
        PassthroughScriptSet passthroughScripts = this.getPassthroughScripts();
        passthroughScripts.open();
        int i = 1;
        while (passthroughScripts.hasNext()) {
            PassthroughScript passthroughScript = passthroughScripts.next();
            String[] affectedPublications = passthroughScript.getAffectedPublications();
            String script = passthroughScript.getScript(false);
            String description = passthroughScript.getDescription();

            // Empty arrays and empty strings print as the bare word null, just as null values do,
            // so the output does not distinguish between them.
            System.out.printf(
                "%d: %d, \"%s\", %s, %s, %s, %s\n",
                i,
                passthroughScript.getScriptId(),
                passthroughScript.getScriptName(),
                passthroughScript.getFlags(),
                ((affectedPublications == null || affectedPublications.length <= 0)
                    ? "null"
                    : '"' + SQLAnyUtils.buildSQLKeywordList(affectedPublications) + '"'),
                (script == null || script.length() <= 0)
                    ? "null"
                    : '"' + script + '"',
                (description == null || description.length() <= 0)
                    ? "null"
                    : '"' + description + '"');
            this._dumpPassthroughDownloads(passthroughScript.getPassthroughDownloads());
            i++;
        }
        passthroughScripts.close();
        System.out.println("End Passthrough Scripts\n");
    }

    /**
     * Dump all remote databases for debugging.
     */
    protected void _dumpRemoteDatabases() throws MLException {
        // The timestamps use the default locale's date and time format.
        DateFormat dateTimeInstance = DateFormat.getDateTimeInstance();
        System.out.println("Begin Remote Databases");
        RemoteDatabaseSet remoteDatabases = this.getRemoteDatabases();
        remoteDatabases.open();
        int j = 1;
        while (remoteDatabases.hasNext()) {
            RemoteDatabase remoteDatabase = remoteDatabases.next();
            Timestamp scriptLastDownloadTime = remoteDatabase.getScriptLastDownloadTime();
            // This value comes from a separate query for each remote database, so the dump costs
            // one extra query per row.
            int suggestedNextRunOrder = PassthroughDownloadSet.getSuggestedNextRunOrder(
                this, remoteDatabase.getRemoteId());
            System.out.printf(
                "%d: %d, \"%s\", %s, %d\n",
                j,
                remoteDatabase.getRId(),
                remoteDatabase.getRemoteId(),
                scriptLastDownloadTime == null
                    ? "null"
                    : dateTimeInstance.format(scriptLastDownloadTime),
                suggestedNextRunOrder);
            _dumpPassthroughDownloads(remoteDatabase.getPassthroughDownloads());
            ++j;
        }
        remoteDatabases.close();
        System.out.println("End Remote Databases\n");
    }

    /**
     * Dump downloads for debugging.
     *
     * @param passthroughDownloads List of PassthroughDownload objects.
     */
    protected void _dumpPassthroughDownloads(
        PassthroughDownloadSet passthroughDownloads)
        throws MLException
    {
        DateFormat dateTimeInstance = DateFormat.getDateTimeInstance();
        passthroughDownloads.open();
        int k = 1;
        while (passthroughDownloads.hasNext()) {
            PassthroughDownload passthroughDownload = passthroughDownloads.next();
            // The last-modified time is formatted without a null check, so a null value would
            // throw.
            Timestamp lastModifiedTime = passthroughDownload.getLastModifiedTime();
            Boolean successful = passthroughDownload.wasSuccessful();
            Integer errorCode =  passthroughDownload.getErrorCode();
            String errorText = passthroughDownload.getErrorText();
            Timestamp remoteRunTime = passthroughDownload.getRemoteRunTime();

            System.out.printf(
                "\t%d: \"%s\", %d, %d, \"%s\", %s, %s, %s, %s, %s\n",
                k,
                passthroughDownload.getRemoteId(),
                passthroughDownload.getRunOrder(),
                passthroughDownload.getScriptId(),
                passthroughDownload.getScriptName(),
                dateTimeInstance.format(lastModifiedTime),
                successful == null
                    ? "null"
                    : successful.toString(),
                errorCode == null
                    ? "null"
                    : String.valueOf(errorCode),
                (errorText == null || errorText.length() <= 0)
                    ? "null"
                    : '"' + errorText + '"',
                remoteRunTime == null
                    ? "null"
                    : dateTimeInstance.format(remoteRunTime));
            ++k;
        }
        passthroughDownloads.close();
    }

    /**
     * Dump publication name for debugging.
     */
    protected void _dumpPublicationNames() throws MLException {
        System.out.println("Begin Publication names");
        for (String publicationName: SubscriptionSet.getPublicationNames(this)) {
            System.out.printf("\"%s\"\n", publicationName);
        }
        System.out.println("End Publication names\n");
    }

    /**
     * Dump suggested next run order objects for debugging.
     */
    protected void _dumpSuggestedNextRunOrders() throws MLException {
        System.out.println("Begin Suggested Next Run Order objects");
        for (PassthroughDownloadSet.SuggestedNextRunOrder suggestedRunOrder
                : PassthroughDownloadSet.getSuggestedNextRunOrders(this)) {
            System.out.printf(
                "\"%s\", %d\n",
                suggestedRunOrder.remoteDatabaseName,
                suggestedRunOrder.runOrder);
        }
        System.out.println("End Suggested Next Run Order objects\n");
    }

    /**
     * Disconnect from this database.
     */
    public void disconnect() {
        // The flag is cleared before the shared disconnect runs, so isConnected reports false even
        // if that disconnect fails.
        _isConnected = false;
        MLConnection.disconnectFromDatabase(this);
    }

    /**
     * Return the associated MLConnection object.
     */
    public MLConnection getMLConnection() {
        return _mlConnection;
    }

    /**
     * Return the associated JDBC connection object.
     */
    public Connection getConnection() {
        if (_mlConnection == null) {
            return null;
        }
        return _mlConnection.getConnection();
    }

    /**
     * Return the associated AbstractConnectionInfo object.
     */
    public AbstractConnectionInfo getConnectionInfo() {
        if (_mlConnection == null) {
            return null;
        }
        return _mlConnection.getConnectionInfo();
    }

    /**
     * Return the database meta data object.
     */
    public DatabaseMetaData getDatabaseMetaData() {
        return _databaseMetaData;
    }

    /**
     * Return the driver name.
     */
    public String getDriverName() {
        return _driverName;
    }

    /**
     * Return the driver version.
     */
    public String getDriverVersion() {
        return _driverVersion;
    }

    /**
     * Return the product name.
     */
    public String getProductName() {
        return _productName;
    }

    /**
     * Return the product version.
     */
    public String getProductVersion() {
        return _productVersion;
    }

    /**
     * Return the product type.
     */
    public byte getProductType() {
        return _productType;
    }

    /**
     * Return the catalog name in effect.
     */
    public String getCatalogName() {
        return _catalogName;
    }

    /**
     * Return the user name in effect.
     */
    public String getUserName( ) {
        return _userName;
    }

    /**
     * Return the ODBC data source name if one was used to connect.
     */
    public String getODBCDataSourceName() {
        return _odbcDataSourceName;
    }

    /**
     * Return the ODBC data source file name if one was used to connect.
     */
    public String getODBCDataSourceFileName() {
        return _odbcDataSourceFileName;
    }

    /**
     * Return an unique identifier for this database.
     */
    public String getUniqueName() {
        return _uniqueName;
    }

    /**
     * Return a display name for this database.
     */
    public String getDisplayName() {
        return _displayName;
    }

    /**
     * Return the server name (SQL Anywhere only).
     */
    public String getServerName() {
        if (_productType != 1) {
            return null;
        }
        return _serverName;
    }

    /**
     * Return the database name (SQL Anywhere only).
     */
    public String getDatabaseName() {
        if (_productType != 1) {
            return null;
        }
        return _databaseName;
    }

    /**
     * Return true if this is a legacy database (SQL Anywhere only).
     */
    public boolean isLegacy() {
        if (_productType != 1) {
            return false;
        }
        return _isLegacy;
    }

    /**
     * Return true if this database has the MobiLink System table passed
     * in by the name argument.
     */
    public boolean hasMLTable(String name) {
        // On an unregistered connection no table map exists, so only ml_user is reported as
        // present.
        if (!_mlConnection.isRegisteredConnection()) {
            return name.equals(ML_USER);
        }
        return (_mlTableNames.get(name) != null ? true : false);
    }

    /**
     * Return the MobiLink System table name corresponding to the real table
     * named by 'name'.
     *
     * @param name The logical table name of the MobiLink System table
     *             that we seek.
     * @return The real name of that MobiLink System table in this database.
     */
    public String getMLTableName(String name) {
        // On an unregistered connection the logical name is returned unchanged. On a registered
        // one the result is null for a table that was not found, so callers must check for null.
        if (!_mlConnection.isRegisteredConnection()) {
            return name;
        }
        return _mlTableNames.get(name);
    }

    /**
     * Return the MobiLink System procedure name corresponding to the real name
     * as named by 'name'.
     *
     * @param name The logical procedure name of the MobiLink System procedure
     *             that we seek.
     * @return The real name of that MobiLink System procedure in this database.
     */
    public String getMLProcedureName(String name) {
        // Registered connections read from the procedure map, which is null until
        // loadMobiLinkSystemProcedureHashMap has run.
        if (!_mlConnection.isRegisteredConnection()) {
            return name;
        }
        return _mlProcedureNames.get(name);
    }

    /**
     * Return true if ml_database.script_ldt exists.
     */
    public boolean hasDatabaseScriptLastDownloadTime( ) {
        return( _hasDatabaseScriptLastDownloadTime );
    }

    /**
     * Return true if ml_database.sync_key exists.
     */
    public boolean hasDatabaseSyncKey( ) {
        return( _hasDatabaseSyncKey );
    }

    public boolean hasScriptChecksum( ) {
        return( _hasScriptChecksum );
    }
    public boolean hasSubscriptionSubscriptionIdAndLastUploadAndDownloadTimes( ) {
      return( _hasSubscriptionSubscriptionIdAndLastUploadAndDownloadTimes );
    }

    public boolean hasSubscriptionRemoteId( ) {
        return( _hasSubscriptionRemoteId );
    }

    /**
     * Return true if ml_user.commit_state and ml_user.progress exists.
     */
    public boolean hasUserCommitStateAndProgress( ) {
        return( _hasUserCommitStateAndProgress );
    }

    /**
     * Return true if ml_user.last_upload_time and ml_user.last_download_time
     * exists.
     */
    public boolean hasUserLastUploadAndDownloadTimes( ) {
        return( _hasUserLastUploadAndDownloadTimes );
    }

    /**
     * Return true if ml_user.policy_id exists.
     */
    public boolean hasUserPolicyID( ) {
        return( _hasUserPolicyID );
    }

    /**
     * Return the global notification settings object for this database.
     */
    public GlobalNotificationSettings getGlobalNotificationSettings(
        boolean refresh)
        throws MLException
    {
        // The cached settings are reused unless refresh is true, in which case they are rebuilt
        // from the database.
        if (_globalNotificationSettings != null && !refresh) {
            return _globalNotificationSettings;
        }

        _globalNotificationSettings =
            GlobalNotificationSettings.createGlobalNotificationSettings(this);

        return _globalNotificationSettings;
    }

    /**
     * Return the owner set object for this database.
     */
    public OwnerSet getOwners() {
        // Each set below is created on first use and then cached for the life of this Database, so
        // all callers share one instance.
        if (_owners != null) {
            return _owners;
        }

        _owners = new OwnerSet(this);
        return _owners;
    }

    /**
     * Return the connection script set object for this database.
     */
    public ConnectionScriptSet getConnectionScripts() {
        if (_connectionScripts != null) {
            return _connectionScripts;
        }

        _connectionScripts = new ConnectionScriptSet(this);
        return _connectionScripts;
    }

    /**
     * Return the synchronized table set object for this database.
     */
    public SyncTableSet getSyncTables() {
        if (_syncTables != null) {
            return _syncTables;
        }

        _syncTables = new SyncTableSet(this);
        return _syncTables;
    }

    /**
     * Return the remote database set object for this database.
     */
    public RemoteDatabaseSet getRemoteDatabases() {
        if (_remoteDatabases != null) {
            return _remoteDatabases;
        }

        _remoteDatabases = new RemoteDatabaseSet(this);
        return _remoteDatabases;
    }

    /**
     * Return the passthroughScript set object for this database.
     */
    public PassthroughScriptSet getPassthroughScripts() {
        if (_passthroughScripts != null) {
            return _passthroughScripts;
        }

        _passthroughScripts = new PassthroughScriptSet(this);
        return _passthroughScripts;
    }

    /**
     * Return the user set object for this database.
     */
    public UserSet getUsers() {
        if (_users != null) {
            return _users;
        }

        _users = new UserSet(this);
        return _users;
    }

    /**
     * Return the LDAP server set object for this database.
     */
    public LDAPServerSet getLDAPServers() {
        if (_ldapServers != null) {
            return _ldapServers;
        }

        _ldapServers = new LDAPServerSet(this);
        return _ldapServers;
    }

    /**
     * Return the authentication policy set object for this database.
     */
    public AuthenticationPolicySet getAuthPolicies() {
        if (_authPolicies != null) {
            return _authPolicies;
        }

        _authPolicies = new AuthenticationPolicySet(this);
        return _authPolicies;
    }

    public VersionSet getVersions() {
        if (_versions != null) {
            return _versions;
        }

        _versions = new VersionSet(this);
        return _versions;
    }

    /**
     * Return the notifier set object for this database.
     */
    public NotifierSet getNotifiers() {
        if (_notifiers != null) {
            return _notifiers;
        }

        _notifiers = new NotifierSet(this);
        return _notifiers;
    }

    /**
     * Return the SMTP gateway set object for this database.
     */
    public SMTPGatewaySet getSMTPGateways() {
        if (_smtpGateways != null) {
            return _smtpGateways;
        }

        _smtpGateways = new SMTPGatewaySet(this);
        return _smtpGateways;
    }

    /**
     * Return the UDP gateway set object for this database.
     */
    public UDPGatewaySet getUDPGateways() {
        if (_udpGateways != null) {
            return _udpGateways;
        }

        _udpGateways = new UDPGatewaySet(this);
        return _udpGateways;
    }

    /**
     * Return the synchronous gateway set object for this database.
     */
    public SyncGatewaySet getSyncGateways() {
        if (_syncGateways != null) {
            return _syncGateways;
        }

        _syncGateways = new SyncGatewaySet(this);
        return _syncGateways;
    }

    /**
     * Return the device tracker gateway set object for this database.
     */
    public DeviceTrackerGatewaySet getDeviceTrackerGateways() {
        if (_deviceTrackerGateways != null) {
            return _deviceTrackerGateways;
        }

        _deviceTrackerGateways = new DeviceTrackerGatewaySet(this);
        return _deviceTrackerGateways;
    }

    /**
     * Return the carrier set object for this database.
     */
    public CarrierSet getCarriers() {
        if (_carriers != null) {
            return _carriers;
        }

        _carriers = new CarrierSet(this);
        return _carriers;
    }

    /**
     * Prepare an identifier for use in SQL statements.
     */
    public String prepareIdentifier(String s) {
        return _mlConnection.prepareIdentifier(s);
    }

    /**
     * Prepare string constants for use in SQL statements.
     */
    public String prepareString(String s) {
        return _mlConnection.prepareString(s);
    }

    /**
     * Quote an identifier for use in SQL statements.
     */
    public String quoteIdentifier(String s) {
        return _mlConnection.quoteIdentifier(s);
    }

    /**
     * Quote string constants for use in SQL statements.
     */
    public String quoteString(String s) {
        return _mlConnection.quoteString(s);
    }

    public SQLQuery createQuery( ) {
        return _mlConnection.createQuery( );
    }

    /**
     * Create a generic SQL statement object.
     */
    public Statement createStatement() throws MLException {
        return _mlConnection.createStatement();
    }

    public PreparedStatement prepareStatement( String sql ) throws MLException {
        return _mlConnection.prepareStatement( sql );
    }

    /**
     * Check SQL syntax of passed in statement.
     */
    public String checkSyntax(String sql) {
        return _mlConnection.checkSyntax(sql);
    }

    /**
     * Execute a SQL statement.
     */
    public int execute(String sql) throws MLException {
        return execute(sql, null);
    }

    /**
     * Execute a SQL statement.
     */
    public int execute(String sql, Statement providedStatement) throws MLException {
        int rc;
        boolean completedSuccessfully = false;
        try {
            // The statement is committed immediately when it succeeds. Any exception, including
            // one thrown by the commit itself, causes a rollback before the exception propagates.
            rc = _mlConnection.executeUpdate(sql, providedStatement);
            // The flag is set before commit, so a failed commit is not rolled back here; the
            // commit exception simply propagates.
            completedSuccessfully = true;
            _mlConnection.commit();
        } finally {
            if (!completedSuccessfully) {
                _mlConnection.rollback();
            }
        }
        return rc;
    }

    /**
     * Execute SQL statements in a single transaction.
     */
    public boolean executeTransaction(String[] sql) throws MLException {
        boolean completedSuccessfully = false;
        boolean executedAnything = false;
        try {
            // Null and empty entries are skipped. The commit happens only if at least one
            // statement ran, so an all-empty array returns false and leaves the transaction
            // untouched. A failure in any statement rolls back the statements before it.
            for (String sqlStatement: sql) {
                if (sqlStatement != null && sqlStatement.length() > 0) {
                    _mlConnection.executeUpdate(sqlStatement, null);
                    executedAnything = true;
                }
            }
            if (executedAnything) {
                _mlConnection.commit();
            }
            completedSuccessfully = true;
        } finally {
            if (!completedSuccessfully) {
                _mlConnection.rollback();
            }
        }
        return executedAnything;
    }

    /**
     * Commit this transaction.
     */
    public void commit() throws MLException {
        _mlConnection.commit();
    }

    /**
     * Rollback this transaction.
     */
    public void rollback() throws MLException {
        _mlConnection.rollback();
    }

    /**
     * Cancel any statement that is currently being processed.
     */
    public void cancelCurrentStatement() {
        _mlConnection.cancelCurrentStatement();
    }

    /**
     * Return true if the last statement delivered was cancelled.
     */
    public boolean wasLastStatementCancelled() {
        return _mlConnection.wasLastStatementCancelled();
    }

    /**
     * Return the last SQL statement delivered.
     */
    public String getLastSQL() {
        return _mlConnection.getLastSQL();
    }

    private void _dumpDebugInfo() {
    }

    private void _dumpMobiLinkSystemTableHashMap() {
    }

    private void _dumpMobiLinkSystemProcedureHashMap() {
    }

    /**
     * Build a database-specific hexadecimal string to represent the passed
     * in binary data.
     */
    public String buildHexString(byte[] data) {
        int len = data.length;
        // Two hex digits per byte plus room for the longest prefix and suffix pair, "HEXTORAW('"
        // and "')", which is 12 characters.
        StringBuilder sb = new StringBuilder(len * 2 + 12);

         String prefix, suffix;

         // Make the hexadecimal prefix for the connect database.
         switch (_mlConnection.getProductType()) {

             case -1:
             case 0:
             case 1:
             case 2:
             case 4:
             case 7:
             case 8:
                 prefix = "0x";
                 suffix = "";
                 break;

             case 3:
                 prefix = "HEXTORAW('";
                 suffix = "')";
                 break;

             case 5:
             case 6:
                 prefix = "X'";
                 suffix = "'";
                 break;

             default:
                 prefix = "0x";
                 suffix = "";
                 break;
         }
         sb.append(prefix);

         // Build binary data string.
         for (int i = 0; i < len; i++) {
             // Java bytes are signed, so a byte is widened to 0..255 before splitting into
             // nibbles; for example the byte -1 becomes 255, giving v1 = 15 and v2 = 15, which
             // append "ff".
             int value = data[i];
             if (value < 0) {
                 value += 256;
             }
             int v1 = value >>> 4;
             int v2 = value & 0x0F;
             // Digits 0..9 map to '0'..'9' and 10..15 map to lowercase 'a'..'f'; the output is
             // always lowercase.
             if (v1 < 10) {
                 sb.append((char)('0' + v1));
             } else {
                 sb.append((char)('a' + v1 - 10));
             }
             if (v2 < 10) {
                 sb.append((char)('0' + v2));
             } else {
                 sb.append((char)('a' + v2 - 10));
             }
         }

         // Append the suffix.
         sb.append( suffix );

         return sb.toString();
    }

    /**
     * Build a SQL select statement for all of the columns of the passed in
     * table.
     */
    public String buildSelectStatement(Table table) {
        StringBuilder sb = new StringBuilder(128);
        sb.append("SELECT * FROM ");
        // Types 2 and 7 do not get quoted names; type 7 also omits the owner. An unlisted type
        // fails with AssertionError.
        switch (_mlConnection.getProductType()) {

        case -1:
        case 0:
        case 1:
        case 3:
        case 4:
        case 5:
        case 6:
        case 8:
            sb.append(quoteIdentifier(table.getOwner().getName()));
            sb.append('.');
            sb.append(quoteIdentifier(table.getName()));
            break;

        case 2:

            sb.append(table.getOwner().getName());
            sb.append('.');
            sb.append(table.getName());
            break;

        case 7:
            sb.append(table.getName());
            break;

        default:
            throw new AssertionError("Unexpected product type: " + _mlConnection.getProductType());
        }
        return sb.toString();
    }

    /**
     * Returns the necessary string placeholder for the SQL Select statement.
     *
     * Returns SQL_NULL for all databases except DB2.
     */
    public String getSelectStatementStringPlaceholder() {
    
        String retval;

        // Types 5 and 6 get a typed literal instead of NULL, and a NULL would not carry a type in
        // the select list on those products.
        switch ( _productType )
        {
          case 5:
          case 6:
            retval = SQL_DB2_STRING_PLACEHOLDER;
            break;

          default:
            retval = SQL_NULL;
            break;
        }

        return( retval );
    }

    /**
     * Returns the necessary integer placeholder for the SQL Select statement.
     *
     * Returns SQL_NULL for all databases except DB2.
     */
    public String getSelectStatementIntegerPlaceholder() {
    
        String retval;

        switch ( _productType )
        {
          case 5:
          case 6:
            retval = SQL_DB2_INTEGER_PLACEHOLDER;
            break;

          default:
            retval = SQL_NULL;
            break;
        }

        return( retval );
    }

    /**
     * Returns the necessary timestamp placeholder for the SQL Select statement.
     *
     * Returns SQL_NULL for all databases except DB2.
     */
    public String getSelectStatementTimestampPlaceholder() {
    
        String retval;

        switch ( _productType )
        {
          case 5:
          case 6:
            retval = SQL_DB2_TIMESTAMP_PLACEHOLDER;
            break;

          default:
            retval = SQL_NULL;
            break;
        }

        return( retval );
    }

    /**
     * Returns the dialect specific "dummy table name" for SQL statements in
     * dialects that always require a "FROM" clause.
     *
     * Default is to return null. This causes the calling routine to avoid
     * issuing a FROM clause.
     */
    public String getDummyTableName() {
        String retval;

        // A null return means the caller leaves out the FROM clause; only types 3, 5 and 6 need a
        // dummy table.
        switch ( _productType )
        {
            case 3:
                retval = SQL_ORACLE_DUMMY_TABLE_NAME;
                break;

            case 5:
            case 6:
                retval = SQL_DB2_DUMMY_TABLE_NAME;
                break;

            default:
                retval = null;
                break;
        }

       return( retval );
    }
}
