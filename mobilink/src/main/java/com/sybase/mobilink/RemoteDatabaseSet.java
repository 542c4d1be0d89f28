/*
 * Lists remote databases by reading rid, remote_id, last-download time and sync key from the
 * ml_database table, ordered by remote_id, and turns each row into a RemoteDatabase. open builds
 * the SELECT with getQueryStatement and runs it on the inherited query. hasNext moves the cursor
 * and next loads the current row, so hasNext must come before each next. When the table is absent,
 * open does nothing and hasNext returns false.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

/**
 * A set of {@link RemoteDatabase} instances.
 *
 */
public class RemoteDatabaseSet extends DatabaseObjectSet {

    /**
     * Column positions 1 to 4 follow the select list order in SQL_SELECT, and RemoteDatabase.load
     * reads the row by these indexes.
     */
    static final int RSC_RID = 1;
    static final int RSC_REMOTE_ID = 2;
    static final int RSC_SCRIPT_LAST_DOWNLOAD_TIME = 3;
    static final int RSC_SYNC_KEY = 4;
    /**
     * getQueryStatement fills {0} and {1} with column expressions and {2} with the table name.
     */
    private static final String SQL_SELECT = "SELECT rid, remote_id, {0}, {1} FROM {2} ORDER BY remote_id" ;
    
    private static final String SQL_SCRIPT_LDT = "script_ldt";
    private static final String SQL_SYNC_KEY = "sync_key";
    private static final String STR_NULL = "NULL";

    
    public static boolean isApplicable(Database database) {
        return database.hasMLTable("ml_database");
    }
    
    public static String getQueryStatement(Database database) {
        // Without an ml_database table there is nothing to select, so callers get null instead of
        // a statement.
        if (!isApplicable(database)) {
            return null;
        }
    	
        String lastDownloadTimeColumn = null;
        String syncKeyColumn = null;

        String tsf = database.getSelectStatementTimestampPlaceholder();
        if (database.hasDatabaseScriptLastDownloadTime()) {
        	lastDownloadTimeColumn = SQL_SCRIPT_LDT;
        } else {
        	lastDownloadTimeColumn = tsf;
        }
        if (database.hasDatabaseSyncKey()) {
        	syncKeyColumn = SQL_SYNC_KEY;
        } else {
        	syncKeyColumn = STR_NULL;
        }
        
        return MessageText.format(SQL_SELECT, new Object[] { 
        		lastDownloadTimeColumn,
        		syncKeyColumn,
        		database.getMLTableName("ml_database")});
 

    }
    
   

    // Construction

    public RemoteDatabaseSet(Database database) {
        super(database);
    }


    // DatabaseObjectSet methods

    @Override
    public void open() throws MLException {
        if (!isApplicable(_database)) {
            return;
        }
        _query.open(getQueryStatement(_database));
        _isOpened = true;
    }

    @Override
    public void close() throws MLException {
        if (_isOpened) {
            _query.close();
        }
        _isOpened = false;
    }

    @Override
    public boolean hasNext() throws MLException {
        // This advances the cursor itself, so calling it twice in a row skips a record.
        return (_isOpened && _query.next());
    }

    @Override
    public RemoteDatabase next() throws MLException {
        // The current row is read without moving the cursor, so this depends on a preceding
        // hasNext that returned true.
        if (!_isOpened) {
            return null;
        }
        RemoteDatabase remoteDatabase = new RemoteDatabase(_database);
        remoteDatabase.load(_query);
        return remoteDatabase;
    }

}
