package com.sybase.mobilink;

import java.sql.Timestamp;

/**
 * A remote database row read from the ml_database table; it is only populated through
 * load(SQLQuery) by RemoteDatabaseSet, so the standalone CRUD operations below do nothing.
 */
public class RemoteDatabase extends DatabaseObject {

    private int _rId;
    private String _remoteId;
    private  Timestamp _scriptLastDownloadTime;
    private String _syncKey;

    private SubscriptionSet _subscriptions;
    private PassthroughDownloadSet _passthroughDownloads;

    // Construction

    public RemoteDatabase(Database database) {
        super(database);
    }


    // getters

    public int getRId() {
        return _rId;
    }

    public String getRemoteId() {
        return _remoteId;
    }
    
    public  Timestamp getScriptLastDownloadTime() {
        return _scriptLastDownloadTime;
    }
    
    public String getSyncKey() {
        return _syncKey;
    }


    /**
     * Created lazily on first call and then cached, so every caller shares the same set bound to
     * this remote database.
     */
    public SubscriptionSet getSubscriptions() {
        if (_subscriptions != null) {
            return _subscriptions;
        }

        _subscriptions = new SubscriptionSet(_database, this);

        return _subscriptions;
    }

    /**
     * Created lazily on first call and then cached, like getSubscriptions.
     */
    public PassthroughDownloadSet getPassthroughDownloads() {
        if (_passthroughDownloads != null) {
            return _passthroughDownloads;
        }

        _passthroughDownloads = new PassthroughDownloadSet(_database, this);

        return _passthroughDownloads;
    }

    // CRUD

    @Override
    public void load() throws MLException {
        // Not supported.  Not an independent DB object.
    }

    @Override
    public void load(SQLQuery query) throws MLException {
        // Column indexes must match the select list order built by
        // RemoteDatabaseSet.getQueryStatement: rid, remote_id, last download time, sync key.
        _rId = query.getInt(RemoteDatabaseSet.RSC_RID);
        _remoteId = query.getString(RemoteDatabaseSet.RSC_REMOTE_ID);
        // May be the database's timestamp placeholder value when the table has no script_ldt
        // column.
        _scriptLastDownloadTime = query.getTimestamp(RemoteDatabaseSet.RSC_SCRIPT_LAST_DOWNLOAD_TIME);
        // Null when the table has no sync_key column, because the query selects a literal NULL
        // instead.
        _syncKey = query.getString(RemoteDatabaseSet.RSC_SYNC_KEY);

        _isLoaded = true;
    }

    @Override
    public void create() throws MLException {
        // Not supported.  Not an independent DB object.
    }

    @Override
    public void beginModify() {
        // Not supported.  Not an independent DB object.
    }

    @Override
    public boolean doModify() throws MLException {
        // Not supported.  Not an independent DB object.
        return false;
    }

    @Override
    public void cancelModify() {
        // Not supported.  Not an independent DB object.
    }

    @Override
    public void delete() throws MLException {
        // Not supported.  Not an independent DB object.
    }

    @Override
    public RemoteDatabase duplicate() throws MLException {
        // Not supported.  Not an independent DB object.
        return null;
    }


    // Custom methods

    @Override
    public String getScript() throws MLException {
        // The remote id serves as the script text for this object.
        return _remoteId;
    }

}
