/*
 * A read-only view of one subscription row, filled by SubscriptionSet from its current query row.
 * load(SQLQuery) is the only method that sets state; the create, modify and delete methods do
 * nothing, doModify reports no change and duplicate returns null.
 */
package com.sybase.mobilink;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Subscription extends DatabaseObject
{
    private int _rId;
    private String _remoteId;
    private String _subscriptionId;
    private int _userId;
    private String _userName;
    private BigDecimal _progress;
    private String _publicationName;
    private Timestamp _lastUploadTime;
    private Timestamp _lastDownloadTime;

    public Subscription( final Database database )
    {
        super( database );
    }

    public int getRId()
    {
        return _rId;
    }

    public String getRemoteId()
    {
        return _remoteId;
    }

    public String getSubscriptionId()
    {
        return _subscriptionId;
    }

    public int getUserId()
    {
        return _userId;
    }

    public String getUserName()
    {
        return _userName;
    }

    /** Returns a BigDecimal. */
    public BigDecimal getProgress()
    {
        return _progress;
    }

    public String getPublicationName()
    {
        return _publicationName;
    }

    public Timestamp getLastUploadTime()
    {
        return _lastUploadTime;
    }

    public Timestamp getLastDownloadTime()
    {
        return _lastDownloadTime;
    }

    /**
     * Does nothing; a Subscription only gets data through load(SQLQuery).
     */
    public void load() throws MLException
    {
    }

    public void load( final SQLQuery query ) throws MLException
    {
        // Positional reads follow the SubscriptionSet.RSC_* order. On schemas without remote ids
        // or times, those positions hold placeholder values that the query selects.
        _rId = query.getInt( SubscriptionSet.RSC_RID );
        _remoteId = query.getString( SubscriptionSet.RSC_REMOTE_ID );          
        _subscriptionId = query.getString( SubscriptionSet.RSC_SUBSCRIPTION_ID );          
        _userId = query.getInt ( SubscriptionSet.RSC_USER_ID );
        _userName = query.getString( SubscriptionSet.RSC_USER_NAME );
        _progress = query.getBigDecimal( SubscriptionSet.RSC_PROGRESS );
        _publicationName = query.getString( SubscriptionSet.RSC_PUB_NAME );
        _lastUploadTime = query.getTimestamp( SubscriptionSet.RSC_LAST_UPLOAD_TIME );
        _lastDownloadTime = query.getTimestamp( SubscriptionSet.RSC_LAST_DOWNLOAD_TIME );

        _isLoaded = true;
    }

    public void create() throws MLException
    {
    }

    public void beginModify()
    {
    }

    public boolean doModify() throws MLException
    {
        return false;
    }

    public void cancelModify()
    {
    }

    public void delete() throws MLException
    {
    }

    /**
     * Returns null, so callers of duplicate must expect no copy.
     */
    public Subscription duplicate() throws MLException
    {
        // not supported
        return null;
    }

    public String getScript() throws MLException
    {
        // Returns the publication name in place of any script text.
        return _publicationName;
    }
}
