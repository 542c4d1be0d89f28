package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.util.Fortify;
import com.sybase.util.SQLUtils;

import java.util.ArrayList;

/**
 * Passthrough downloads listed either for one passthrough script or for one remote database,
 * chosen by the constructor.
 */
public class PassthroughDownloadSet extends DatabaseObjectSet {
    static final byte PASSTHROUGH_SCRIPT = 0;
    static final byte REMOTE_DATABASE = 1;

    /**
     * 1-based column positions in SQL_SELECT. They must stay in step with its select list.
     */
    static final int RSC_REMOTE_ID = 1;
    static final int RSC_RUN_ORDER = 2;
    static final int RSC_SCRIPT_ID = 3;
    static final int RSC_SCRIPT_NAME = 4;
    static final int RSC_LAST_MODIFIED_TIME = 5;
    static final int RSC_SCRIPT_STATUS = 6;
    static final int RSC_ERROR_CODE = 7;
    static final int RSC_ERROR_TEXT = 8;
    static final int RSC_REMOTE_RUN_TIME = 9;

    /**
     * The left outer join keeps downloads with no status row, giving NULL status columns.
     */
    private static final String SQL_SELECT
            = "SELECT P.remote_id, P.run_order, P.script_id, Q.script_name, P.last_modified, S.script_status, S.error_code, S.error_text, S.remote_run_time FROM {0} P JOIN {1} Q ON Q.script_id = P.script_id LEFT OUTER JOIN {2} S ON S.remote_id = P.remote_id AND S.run_order = P.run_order AND S.script_id = P.script_id";
    private static final String SQL_SELECT_DOWNLOADS_FOR_PASTHROUGH_SCRIPT
            = SQL_SELECT + " WHERE Q.script_name = '{3}' ORDER BY P.remote_id, P.run_order";

    private static final String SQL_SELECT_DOWNLOADS_FOR_REMOTE_DATABASE
            = SQL_SELECT + " WHERE P.remote_id = '{3}' ORDER BY Q.script_name, P.run_order";

    /**
     * {3} is quoted text and {4} is a bare number, so only the remote ID needs escaping.
     */
    private static final String SQL_SELECT_DOWNLOAD
            = SQL_SELECT + " WHERE P.remote_id = '{3}' AND P.run_order = {4}";

    private static final String SQL_SELECT_MAX_RUN_ORDER
            = "SELECT MAX( run_order ) FROM {0} WHERE remote_id = '{1}'";

    private static final String SQL_SELECT_MAX_RUN_ORDERS
            = "SELECT remote_id, MAX( run_order ) FROM {0} GROUP BY remote_id ORDER BY remote_id";

    /**
     * All three tables are required because the joins in SQL_SELECT use all of them.
     */
    public static boolean isApplicable(Database database) {
        return database.hasMLTable("ml_passthrough")
               && database.hasMLTable("ml_passthrough_script")
               && database.hasMLTable("ml_passthrough_status");
    }

    /**
     * get the query statement to retrieve passthrough downloads according the following params.
     * @param database
     * @param scriptName
     * @param remoteId
     * @param runOrder
     * @return including the query statement
     */
    public static String getQueryStatement(Database database,
                                           String scriptName,
                                           String remoteId,
                                           Integer runOrder) {
        if (! isApplicable(database))
            return null;

        // Returns null for any combination that no query covers: no script name and no remote ID,
        // or a run order without a remote ID.
        if ((scriptName == null && remoteId == null) || (remoteId == null && runOrder != null))
            return null;

        String sql = null;

        if (scriptName != null && remoteId == null && runOrder == null) {
            sql = MessageText.format(SQL_SELECT_DOWNLOADS_FOR_PASTHROUGH_SCRIPT,
                                     new Object[] { database.getMLTableName("ml_passthrough"),
                                                    database.getMLTableName("ml_passthrough_script"),
                                                    database.getMLTableName("ml_passthrough_status"),
                                                    database.prepareString(scriptName)});
        } else if (scriptName == null && remoteId != null && runOrder == null) {
            sql = MessageText.format(SQL_SELECT_DOWNLOADS_FOR_REMOTE_DATABASE,
                                     new Object[] { database.getMLTableName("ml_passthrough"),
                                                    database.getMLTableName("ml_passthrough_script"),
                                                    database.getMLTableName("ml_passthrough_status"),
                                                    database.prepareString(remoteId)});
        } else {
            sql = MessageText.format(SQL_SELECT_DOWNLOAD,
                                     new Object[] { database.getMLTableName("ml_passthrough"),
                                                    database.getMLTableName("ml_passthrough_script"),
                                                    database.getMLTableName("ml_passthrough_status"),
                                                    database.prepareString(remoteId),
                                                    String.valueOf(runOrder)});
        }

        return sql;
    }


    /**
     * return the suggested next run order for a specific given remoteId. The method is useful when the user creates a new PassthroughDownload.
     * The suggested run order is 10 larger than the maximal run order of the existing passthroughs for the given remoteId.
     * If the passthroughs does not exist, 10 will return.
     * @param database
     * @param remoteId
     * @return the next run order
     */
    public static int getSuggestedNextRunOrder(Database database, String remoteId) throws MLException {
        // With no rows, MAX gives NULL, getInt reads it as 0, and the result is 10. If the maximum
        // is 35, the result is 45.
        SQLQuery query = database.createQuery();
        String sql = MessageText.format(SQL_SELECT_MAX_RUN_ORDER,
                                        new Object[] { database.getMLTableName("ml_passthrough"),
                                                       SQLUtils.escapeForSQLString(remoteId)});
        // The SQL is cleansed after formatting, and the remote ID was escaped before it was placed
        // in the quotes.
        sql = Fortify.cleanse(sql);
        try {
            query.open(sql);
            query.next();
            int runOrder = query.getInt(1);
            return runOrder + 10;
        } finally {
            query.close();
        }
    }

    public static class SuggestedNextRunOrder {
        public String remoteDatabaseName;
        public int runOrder;

        SuggestedNextRunOrder(String remoteDatabaseName,
                              int runOrder) {
            this.remoteDatabaseName = remoteDatabaseName;
            this.runOrder = runOrder;
        }
    }


    /**
     * return the suggested next run order for every remote database recorded in the given database.
     * The suggested run order is 10 larger than the maximal run order of the existing passthroughs for the given remoteId.
     * @param database
     * @return an array of SuggestedNextRunOrder objects, including the next run order and the remote database name.
     */
    public static SuggestedNextRunOrder[] getSuggestedNextRunOrders(Database database) throws MLException {
        // One entry per remote ID that already has passthroughs, sorted by remote ID. Remote IDs
        // with no rows do not appear.
        ArrayList list = new ArrayList();
        SQLQuery query = database.createQuery();
        String sql = MessageText.format(SQL_SELECT_MAX_RUN_ORDERS,
                                        new Object[] { database.getMLTableName("ml_passthrough")});
        try {
            query.open(sql);
            while(query.next()) {
                String remoteId = query.getString(1);
                int runOrder = query.getInt(2) + 10;
                list.add(new SuggestedNextRunOrder(remoteId, runOrder));
            }
        } finally {
            query.close();
        }

        return (SuggestedNextRunOrder[]) list.toArray(new SuggestedNextRunOrder[list.size()]);
    }

    private PassthroughScript _passthroughScript;
    private RemoteDatabase _remoteDatabase;
    private byte _type;

    public PassthroughDownloadSet(Database database, PassthroughScript script) {
        super(database);
        _passthroughScript = script;
        _type = PASSTHROUGH_SCRIPT;
    }

    public PassthroughDownloadSet(Database database, RemoteDatabase remoteDatabase) {
        super(database);
        _remoteDatabase = remoteDatabase;
        _type = REMOTE_DATABASE;
    }

    /**
     * getter for _passthroughScript
     * @return The object owns this set
     */
    public PassthroughScript getPassthroughScript() {
        return _passthroughScript;
    }

    /**
     * getter for _remoteDatabase
     * @return The object owns this set
     */
    public RemoteDatabase getRemoteDatabase() {
        return _remoteDatabase;
    }

    /**
     * open the result for the set: the set you really get/see
     */
    public void open() throws MLException {
        // When the tables are missing, the set stays unopened, so hasNext gives false and next
        // gives null.
        if (! isApplicable(_database)) {
            return;
        }

        // _type is fixed by the constructor, so only the owner set there is ever used.
        switch (_type) {
        case PASSTHROUGH_SCRIPT:
            _query.open(getQueryStatement(_database, _passthroughScript.getScriptName(), null, null));
            break;
        case REMOTE_DATABASE:
            _query.open(getQueryStatement(_database, null, _remoteDatabase.getRemoteId(), null));
            break;
        default:
            return;
        }
        _isOpened = true;
    }

    /**
     * close the set
     */
    public void close() throws MLException {
        if (_isOpened) { _query.close(); }
        _isOpened = false;
    }

    /**
     * return if there is a next PassthroughDownload object
     */
    public boolean hasNext() throws MLException {
        // Advances the cursor, so call next exactly once after each true result.
        return (_isOpened && _query.next());
    }


    public PassthroughDownload next() throws MLException {
        if (! _isOpened) { return null; }

        PassthroughDownload download = new PassthroughDownload(_database);
        download.load(_query);
        return download;
    }

}
