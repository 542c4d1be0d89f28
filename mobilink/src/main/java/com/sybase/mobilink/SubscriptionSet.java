/*
 * Lists the subscriptions of one MobiLink user or one remote database by streaming rows from a
 * live query. The static getQueryStatement builds the SELECT from a template and adapts it to the
 * schema: it substitutes placeholder expressions for columns the schema lacks, so the column
 * positions stay fixed. open runs that statement, hasNext advances the cursor and next builds a
 * new Subscription from the current row. Each next must therefore follow exactly one hasNext.
 * getPublicationNames is a separate one-shot query over all subscriptions.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

import java.util.ArrayList;

public class SubscriptionSet extends DatabaseObjectSet
{
    // for constructor
    static final byte USER = 0;

    /**
     * Values of _type, set by the two constructors to choose the filter that open uses.
     */
    static final byte REMOTE_DATABASE = 1;

    // result set column indices
    static final int RSC_RID = 1;
    /**
     * Positions match the nine columns of SQL_SELECT and are what Subscription.load reads.
     */
    static final int RSC_REMOTE_ID = RSC_RID + 1;
    static final int RSC_SUBSCRIPTION_ID = RSC_REMOTE_ID + 1;
    static final int RSC_USER_ID = RSC_SUBSCRIPTION_ID + 1;
    static final int RSC_USER_NAME = RSC_USER_ID + 1;
    static final int RSC_PROGRESS = RSC_USER_NAME + 1;
    static final int RSC_PUB_NAME = RSC_PROGRESS + 1;
    static final int RSC_LAST_UPLOAD_TIME = RSC_PUB_NAME + 1;
    static final int RSC_LAST_DOWNLOAD_TIME = RSC_LAST_UPLOAD_TIME + 1;

    // SQL statements
    private static final String SQL_SELECT =
            "SELECT {0}, {1}, {2}, U.user_id, U.name, S.progress, S.publication_name, {3}, {4}" +
            " FROM {5} S JOIN {6} U ON U.user_id = S.user_id{7}";

    /**
     * Supplies the D alias that SQL_SELECT_FOR_REMOTE filters on and that D.remote_id reads from.
     */
    private static final String SQL_DATABASE_JOIN = " JOIN {0} D ON D.rid = S.rid";

    private static final String SQL_ORDER_BY = " ORDER BY S.publication_name";

    /**
     * Template slots: {0}-{4} are column expressions or placeholders, {5} and {6} are the
     * subscription and user table names, {7} is the optional database join and {8} is the
     * already-prepared filter value placed inside quotes.
     */
    private static final String SQL_SELECT_FOR_USER =
            SQL_SELECT + " WHERE U.name = '{8}'" + SQL_ORDER_BY;

    /**
     * Filters on D.remote_id, so it only works when {7} holds the database join.
     */
    private static final String SQL_SELECT_FOR_REMOTE =
            SQL_SELECT + " WHERE D.remote_id = '{8}'" + SQL_ORDER_BY;

    // SQL statements: column expressions
    private static final String SQL_RID = "S.rid";
    /**
     * The real column expressions, used only when the schema reports the matching columns.
     */
    private static final String SQL_REMOTE_ID = "D.remote_id";
    private static final String SQL_SUBSCRIPTION_ID = "S.subscription_id";
    private static final String SQL_LAST_UPLOAD_TIME = "S.last_upload_time";
    private static final String SQL_LAST_DOWNLOAD_TIME = "S.last_download_time";


    /** SQL statement for selecting distinct subscription publication names. */
    private static final String SQL_SELECT_PUB_NAMES =
            "SELECT DISTINCT publication_name FROM {0} ORDER BY publication_name";


    // STATIC

    /** Returns true if both the ml_subscription and ml_user tables exist. */
    public static boolean isApplicable( final Database database )
    {
        // Both tables are joined by every subscription query, so open does nothing unless both
        // exist.
        return (database.hasMLTable( "ml_subscription" ) == true) &&
                (database.hasMLTable( "ml_user" ) == true);
    }

    /** Returns the SQL statement for selecting rows from ml_subscription, which
        is for either the given MobiLink user or the given remote database.
        The user name takes precedence if both are given.
        @param  userName MobiLink user name, or null.
        @param  remoteId remote database ID, or null.
        @return null if neither was given or the tables do not exist.
    */
    public static String getQueryStatement( final Database database, final String userName, final String remoteId )
    {
        if( isApplicable( database ) == false )
        {
            return null;
        }

        if (userName == null && remoteId == null)
        {
            return null;
        }

        // Placeholder expressions keep the column count and positions the same when the schema
        // lacks a column, so the positional reads in Subscription.load do not shift.
        final String SELECT = database.getSelectStatementStringPlaceholder();
        final String SELECT_INT = database.getSelectStatementIntegerPlaceholder();
        final String SELECT_TIMESTAMP = database.getSelectStatementTimestampPlaceholder();

        String ridColumn;
        String remoteIdColumn;
        String databaseJoin;

        // Without remote-id support, the rid and remote id become placeholders and no ml_database
        // join is added.
        if( database.hasSubscriptionRemoteId() == true )
        {
            ridColumn = SQL_RID;
            remoteIdColumn = SQL_REMOTE_ID;
            databaseJoin = MessageText.format( SQL_DATABASE_JOIN, new Object[]{
                    database.getMLTableName( "ml_database" )} );
        }
        else
        {
            ridColumn = SELECT_INT;
            remoteIdColumn = SELECT;
            databaseJoin = "";
        }

        String subscriptionIdColumn;
        String lastUploadTimeColumn;
        String lastDownloadTimeColumn;

        // The subscription id and the last upload and download times are present or absent
        // together.
        if( database.hasSubscriptionSubscriptionIdAndLastUploadAndDownloadTimes() == true )
        {
            subscriptionIdColumn = SQL_SUBSCRIPTION_ID;
            lastUploadTimeColumn = SQL_LAST_UPLOAD_TIME;
            lastDownloadTimeColumn = SQL_LAST_DOWNLOAD_TIME;
        }
        else
        {
            subscriptionIdColumn = SELECT_INT;
            lastUploadTimeColumn = SELECT_TIMESTAMP;
            lastDownloadTimeColumn = SELECT_TIMESTAMP;
        }

        String statement;

        // The user name wins when both are given; remoteId is used only when userName is null.
        if( userName != null )
        {
            statement = MessageText.format( SQL_SELECT_FOR_USER, new Object[]{
                    ridColumn, remoteIdColumn, subscriptionIdColumn, lastUploadTimeColumn, lastDownloadTimeColumn,
                    database.getMLTableName( "ml_subscription" ), database.getMLTableName( "ml_user" ),
                    databaseJoin, database.prepareString( userName )} );
        }
        else
        {
            statement = MessageText.format( SQL_SELECT_FOR_REMOTE, new Object[]{
                    ridColumn, remoteIdColumn, subscriptionIdColumn, lastUploadTimeColumn, lastDownloadTimeColumn,
                    database.getMLTableName( "ml_subscription" ), database.getMLTableName( "ml_user" ),
                    databaseJoin, database.prepareString( remoteId )} );
        }

        return statement;
    }

    /**
     * Returns the distinct publication names across all subscriptions in ascending order, or an
     * empty array when there are none; the query is closed even if reading fails.
     */
    public static String[] getPublicationNames( final Database database ) throws MLException
    {
        final ArrayList<String> names = new ArrayList<String>();
        final SQLQuery query = database.createQuery();
        final String statement = MessageText.format( SQL_SELECT_PUB_NAMES, new Object[]{database.getMLTableName( "ml_subscription" )} );

        try
        {
            query.open( statement );

            while( query.next() == true )
            {
                names.add( query.getString( 1 ) );
            }
        }
        finally
        {
            query.close();
        }

        return names.toArray( new String[names.size()] );
    }


    // INSTANCE

    private User _user;
    private RemoteDatabase _remoteDatabase;
    /**
     * Decides which of _user or _remoteDatabase open uses; only that field is set by the
     * constructor.
     */
    private byte _type;

    public SubscriptionSet( final Database database, final User user )
    {
        super( database );
        _user = user;
        _type = USER;
    }

    public SubscriptionSet( final Database database, final RemoteDatabase remoteDatabase )
    {
        super( database );
        _remoteDatabase = remoteDatabase;
        _type = REMOTE_DATABASE;
    }

    /** SubscriptionSet method for obtaining the user associated with these subscriptions. */
    public User getUser()
    {
        return _user;
    }

    /** SubscriptionSet method for obtaining the remote database associated with these subscriptions. */
    public RemoteDatabase getRemoteDatabase()
    {
        return _remoteDatabase;
    }


    ////////////////////
    // MLDatabaseObjectSet
    ////////////////////

    public void open() throws MLException
    {
        if( isApplicable( _database ) == false )
        {
            return;
        }

        switch( _type )
        {
            case USER:
                // For USER sets, _user must be non-null because its name is read here.
                _query.open( getQueryStatement( _database, _user.getName(), null ) );
                break;

            case REMOTE_DATABASE:
                // Without remote-id columns there is no way to filter by remote database, so the
                // set is left unopened.
                if( _database.hasSubscriptionRemoteId() == false )
                {
                    // Older schemas cannot link subscriptions to a remote database; the set stays unopened.
                    return;
                }
                _query.open( getQueryStatement( _database, null, _remoteDatabase.getRemoteId() ) );
                break;

            default:
                return;
        }

        _isOpened = true;
    }

    public void close() throws MLException
    {
        // The query is closed only if open actually opened it.
        if( _isOpened == true )
        {
            _query.close();
        }

        _isOpened = false;
    }

    public boolean hasNext() throws MLException
    {
        // Calling hasNext advances the query cursor, so calling it twice without next skips a row.
        return (_isOpened == true) && _query.next();
    }

    public Subscription next() throws MLException
    {
        if( _isOpened == false )
        {
            return null;
        }

        // A new Subscription is built from the current row on each call; next does not advance the
        // cursor itself.
        final Subscription sub = new Subscription( _database );
        sub.load( _query );

        return sub;
    }
}
