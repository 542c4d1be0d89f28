package com.welredex.mllv;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

class SyncIndexer extends Indexer
{
    static class SyncMetaData // user name and remote ID read from the first line of a sync
    {
        String userName;
        String remoteID;
    }

    class Sync
    {
        Sync( String id, String line )
        {
            _id = id;
            _status = 'I'; // initialize status as informational message
            _line = line;
            _accepted = false;
            _msgOffsets = new ArrayList<Integer>();
        }

        boolean isAccepted()
        {
            return _accepted;
        }

        void setAccepted()
        {
            _accepted = true;
        }

        void add( int lineOffset, LogLineParser parser )
        {
            _msgOffsets.add( Integer.valueOf( lineOffset ) );
            char type = parser.getType();

            // maintain the logical status of the entire
            // sync by updating based on most recently parsed
            // logline moving from I -> W -> E
            switch( type )
            {
                case 'E':
                {
                    _status = type;
                    break;
                }

                case 'W':
                {
                    if( _status == 'I' )
                    {
                        _status = type;
                    }
                    break;
                }
            }
        }

        char getStatus()
        {
            return _status;
        }

        /**
         * Parses the first line once and caches the time in millis; -1 marks it as not yet
         * computed.
         */
        Date getStartTime() throws ParseException
        {
            if( _startTime == -1 )
            {
                _parser.parse( _line );
                _startTime = _parser.getDate().getTime();
            }

            return new Date( _startTime );
        }

        Date getEndTime() throws ParseException
        {
            // Duration is in seconds. If it is -1 because the last line could not be read, the end
            // time comes out one second before the start.
            long endTime = getStartTime().getTime() + ( getDuration() * 1000 );
            return new Date( endTime );
        }

        long getStartTimeMillis() throws ParseException
        {
            if( _startTime == -1 )
            {
                _parser.parse( _line );
                _startTime = _parser.getDate().getTime();
            }

            return _startTime;
        }

        long getEndTimeMillis() throws ParseException
        {
            // duration is in seconds
            return getStartTimeMillis() + getDuration() * 1000L;
        }

        int getDuration() throws ParseException
        {
            if( _duration == -1 )
            {
                if( _startTime == -1 )
                {
                    _parser.parse( _line );
                    _startTime = _parser.getDate().getTime();
                }

                try
                {
                    // The duration runs from the first line's time to the last recorded line's
                    // time, e.g. 10:00:00 to 10:00:45 gives 45 seconds. On an IOException it stays
                    // -1 and is retried on the next call.
                    int lineOffset = _msgOffsets.get( _msgOffsets.size() - 1 ).intValue();
                    String line = readLineAtOffset( lineOffset );
                    _parser.parse( line );

                    long endTime = _parser.getDate().getTime();
                    // The cast applies before the division, so the millisecond difference is
                    // truncated to int first; a difference beyond about 24.8 days overflows.
                    _duration = (int)(endTime - _startTime) / 1000;
                }
                catch( IOException ex )
                {
                    // leave duration as -1
                }
            }

            return _duration;
        }

        String getRemoteID()
        {
            SyncMetaData metaData = getSyncMetaData();
            return ( metaData != null ) ? metaData.remoteID : null;
        }

        String getUserName()
        {
            SyncMetaData metaData = getSyncMetaData();
            return ( metaData != null ) ? metaData.userName : null;
        }

        ArrayList<Integer> getMessageOffsets()
        {
            return _msgOffsets;
        }

        /**
         * The metadata sits behind a weak reference, so the collector may free it and it is
         * rebuilt from the first line. A parse failure returns null and nothing is cached.
         */
        private SyncMetaData getSyncMetaData()
        {
            SyncMetaData meta = null;

            if( _metaData != null )
            {
                meta = _metaData.get();
            }

            if( meta == null )
            {
                try
                {
                    _headerParser.parse( _line );
                }
                catch( ParseException ex )
                {
                    return null;
                }

                meta = new SyncMetaData();
                meta.userName = _headerParser.getUserName();
                meta.remoteID = _headerParser.getRemoteID();
                _metaData = new WeakReference<SyncMetaData>( meta );
            }

            return meta;
        }

        /**
         * After destroy, _msgOffsets is null, so any call needing offsets, such as getDuration on
         * an uncached value, throws.
         */
        void destroy()
        {
            _msgOffsets.clear();
            _msgOffsets = null;

            if( _metaData != null )
            {
                _metaData.clear();
                _metaData = null;
            }
        }

        String getID()
        {
            return _id;
        }

        // variables that are set once created during scanLog
        private String _id;
        private char _status;
        private boolean _accepted;
        private ArrayList<Integer> _msgOffsets;

        // variables that are lazily initialized
        private long _startTime = -1;
        private int _duration = -1;

        // first line of sync info (input to relevant parser method)
        private String _line = null;

        // weak ref so data is purged at will and rebuilt when needed
        private WeakReference<SyncMetaData> _metaData;
    }

    /**
     * When generateStatistics is true, run builds per-client statistics after sorting.
     */
    SyncIndexer( File [] files, boolean generateStatistics )
            throws IOException
    {
        super( files );
        _generateStatistics = generateStatistics;
    }

    public void run()
    {
        // initialize local variables
        _syncList = null;
        _syncIDTable = new Hashtable<String, Sync>();
        _subsection = 1;
        _lastSyncID = null;

        try
        {
            // The majority of work occurs in super.scanLog()
            scanLog();

            // scan is complete, but only keep "interesting" syncs
            java.util.Enumeration<String> keys = _syncIDTable.keys();

            // Removing the current key while this Enumeration walks it is the pattern used here.
            // Only syncs the client accepted on at least one line survive.
            while( keys.hasMoreElements() )
            {
                String key = keys.nextElement();
                Sync sync = _syncIDTable.get( key );

                if( !sync.isAccepted() )
                {
                    // Explicitly destroy each individual sync object to
                    // release resources as early as possible
                    sync.destroy();
                    _syncIDTable.remove( key );
                }
            }

            // coalesce down to an array of values from the Hashtable
            _syncList = new Sync[ _syncIDTable.size() ];

            // copy accepted syncs into the sync list
            int s = 0;
            java.util.Enumeration<String> entries = _syncIDTable.keys();
            while( entries.hasMoreElements() )
            {
                _syncList[ s ] = _syncIDTable.get( entries.nextElement() );
                ++s;
            }

            // sort into chronological order
            java.util.Arrays.sort( _syncList, new java.util.Comparator<Sync>()
            {
                public int compare( Sync o1, Sync o2 )
                {
                    try
                    {
                        return o1.getStartTime().compareTo( o2.getStartTime() );
                    }
                    catch( ParseException ex )
                    {
                        return 0; // indicates the objects are equal
                    }
                }
            } );

            // if generating statistics, create the client statistics
            if( _generateStatistics )
            {
                generateStatistics();
            }
        }
        catch( InterruptedException x )
        {
            // scan was interrupted
            return;
        }
        catch( IOException x )
        {
            _isValid = false;
        }
        catch( Throwable t )
        {
            _isValid = false;
        }
        finally
        {
            // The table is dropped whatever the outcome; once run ends, only _syncList holds the
            // syncs.
            _syncIDTable.clear();
            _syncIDTable = null;

            // The index is marked built and the client is notified even after an error, with
            // _isValid false. An interrupted scan returns from inside the try, so this block still
            // runs.
            _indexIsBuilt = true;
            if( _client != null )
            {
                _client.notifyIndexCreated( 2 );
            }
            _workerThread = null;
        }
    }

    // Assigns each parsed line to its sync, keyed by identifier and subsection.
    // Returns false if the client asks to stop processing.
    protected boolean processLine2( String line, int lineOffset )
    {
        // Try to parse the line and if it is invalid, then it is not interesting for our purposes
        String syncID;
        Sync sync;

        try
        {
            _parser.parse( line );
        }
        catch( ParseException x )
        {
            // Unparseable lines are skipped without ending the scan.
            return true;
        }

        syncID = _parser.getIdentifier();
        // An empty or missing identifier bumps the subsection counter, so later lines with a
        // reused identifier start a fresh sync.
        if( syncID == null || syncID.isEmpty() )
        {
            // a line without a sync identifier starts a new subsection
            _lastSyncID = syncID;

            ++_subsection;
            return true;
        }
        else if( syncID.equals( "Main" ) )
        {
            // Main lines are not part of any sync
            return true;
        }

        _lastSyncID = syncID;
        // Appending the subsection number keeps syncs that reuse an identifier in different
        // subsections apart, e.g. "12" in subsection 3 becomes "12-3".
        syncID += "-" + Integer.toString( _subsection );

        // Get sync from table by syncID
        sync = _syncIDTable.get( syncID );
        if( sync == null )
        {
            // first time sync ID has been seen
            sync = new Sync( syncID, line );
            // The sync keeps the first line it saw; start time, user name and remote ID are all
            // parsed from it later.
            _syncIDTable.put( syncID, sync );
        }

        if( _client != null )
        {
            int response = ((SyncIndexerClient)_client).accept( _parser, sync );

            // Response 3 stops the scan before the current line is added. Response 1 marks the
            // whole sync accepted; any other value leaves acceptance unchanged, but the line is
            // still recorded.
            if( response == 3 )
            {
                return false;
            }
            else if( response == 1 )
            {
                sync.setAccepted();
            }
        }

        // add the line to the sync
        sync.add( lineOffset, _parser );

        return true;
    }

    int getSyncCount()
    {
        return (_syncList != null) ? _syncList.length : 0;
    }

    int getSyncStatus( int i )
    {
        return _syncList[ i ].getStatus();
    }

    Date getSyncStartTime( int i ) throws ParseException
    {
        return _syncList[ i ].getStartTime();
    }

    Date getSyncEndTime( int i ) throws ParseException
    {
        return _syncList[ i ].getEndTime();
    }

    String getSyncRemoteID( int i )
    {
        return _syncList[ i ].getRemoteID();
    }

    String getSyncUserName( int i )
    {
        return _syncList[ i ].getUserName();
    }

    String[] getSyncMessages( int i ) throws IOException
    {
        ArrayList<Integer> offsets = _syncList[ i ].getMessageOffsets();

        int count = offsets.size();
        String[] messages = new String[ count ];

        for( int o = 0; o < count; ++o )
        {
            messages[ o ] = readLineAtOffset( offsets.get( o ).intValue() );
        }

        return messages;
    }

    int getSyncMessageCount( int i )
    {
        return _syncList[ i ].getMessageOffsets().size();
    }

    /**
     * The index i refers to the chronologically sorted list.
     */
    String getSyncMessage( int i, int j ) throws IOException
    {
        return readLineAtOffset( _syncList[ i ].getMessageOffsets().get( j ) );
    }

    int getSyncDuration( int i ) throws ParseException
    {
        return _syncList[ i ].getDuration();
    }

    /**
     * Strips the "-subsection" suffix added during the scan, e.g. "12-3" gives "12". This relies
     * on identifiers having no dash of their own.
     */
    String getSyncID( int i ) throws ParseException
    {
        String fullID = _syncList[ i ].getID();
        int dash = fullID.indexOf( '-' );
        return dash != -1 ? fullID.substring( 0, dash ) : fullID;
    }

    // Statistics Generation
    private void generateStatistics()
    {
        int count = getSyncCount(); // count of syncs
        ClientStats total = new ClientStats();
        Hashtable<String,ClientStats> clientStats = new Hashtable<String,ClientStats>();

        // A sorted set containing all sync start and end times (in millis since epoch)
        java.util.TreeSet<Long> timeList = new java.util.TreeSet<Long>();

        for( int i = 0; i < count; ++i )
        {
            String username = _syncList[ i ].getUserName();
            ClientStats s;
            // Syncs whose first line gives no user name are left out of every statistic, including
            // the totals and the simultaneous-sync count.
            if( username != null )
            {
                s = clientStats.get( username );
                if( s == null )
                {
                    s = new ClientStats();
                    s.name = username;
                    clientStats.put( username, s );
                }

                ++s.syncCount;
                ++total.syncCount;
                if( _syncList[ i ].getStatus() == 'E' )
                {
                    ++s.errCount;
                    ++total.errCount;
                }
                try
                {
                    // The duration is read twice but is cached after the first call. A -1 from a
                    // failed read is added as it stands.
                    s.syncTime += _syncList[ i ].getDuration();
                    total.syncTime += _syncList[i].getDuration();
                }
                catch( ParseException ex ) {}

                // Add start and end time of the sync to the sorted set of timepoints
                try
                {
                    timeList.add( _syncList[ i ].getStartTimeMillis() );
                    timeList.add( _syncList[ i ].getEndTimeMillis() );
                }
                catch( ParseException ex )
                {
                }
            }
        }

        // array including one element for each client along with the total stats
        _stats = new ClientStats[ clientStats.size() + 1 ];
        // Slot 0 always holds the totals, and clients follow from slot 1 in Hashtable order.
        // getUserCount therefore counts the totals entry too.
        _stats[ 0 ] = total;
        int i = 1;
        for( ClientStats cs : clientStats.values() )
        {
            _stats[ i++ ] = cs;
        }

        // Compute max. number of syncs in progress simultaneously (_syncList is already sorted by start time)
        Long[] indexedTimeList = new Long[timeList.size()];
        timeList.toArray( indexedTimeList );
        int[] syncCount = new int[indexedTimeList.length];
        int j;
        for( i = 0; i < count; i++ )
        {
            if( _syncList[ i ].getUserName() != null )
            {
                try
                {
                    // The start time was added to timeList in the first loop for every sync with a
                    // user name, so the search finds an exact index. If that add failed with a
                    // ParseException, the same exception is thrown here first.
                    j = java.util.Arrays.binarySearch( indexedTimeList,
                                                       _syncList[ i ].getStartTimeMillis() );
                    // Every time point from this sync's start up to, but not including, its end
                    // gets one more sync in progress. The do-while always counts the start point
                    // itself, even for a zero-length sync.
                    do
                    {
                        syncCount[ j ]++;
                        // Move to the next time point
                        j++;
                    }
                    // repeat until a time point is reached that is not earlier than the end time of the i-th sync
                    while( j != syncCount.length && indexedTimeList[ j ] < _syncList[ i ].getEndTimeMillis() );
                }
                catch( ParseException e )
                {
                }
            }
        }
        _maxSimultaneousSyncs = 0;
        // The last time point is skipped. It is the latest end time, and a sync is not counted as
        // running at its own end.
        for( j = 0; j < syncCount.length - 1; j++ )
        {
            _maxSimultaneousSyncs = Math.max( _maxSimultaneousSyncs, syncCount[ j ] );
        }

        clientStats.clear();
        timeList.clear();
    }

    static class ClientStats
    {
        String name;
        int syncCount;
        int errCount;
        int syncTime;
    }

    private ClientStats[] _stats = null; // gets set when statistics are generated
    private int _maxSimultaneousSyncs = -1;

    int getUserCount()
    {
        return _stats == null ? 0 : _stats.length;
    }

    int getMaxSimultaneousSyncs()
    {
        return _maxSimultaneousSyncs;
    }

    ClientStats getClientStats( int i )
    {
        return _stats[ i ];
    }

    void destroy()
    {
        // Explicitly destroy each individual sync object to
        // release resources as early as possible
        if( _syncIDTable != null )
        {
            _syncIDTable.clear();
            _syncIDTable = null;
        }

        if( _syncList != null )
        {
            for( int i = 0; i < _syncList.length; ++i )
            {
                _syncList[ i ].destroy();
            }
            java.util.Arrays.fill( _syncList, null );
            _syncList = null;
        }

        _parser = null;
        _headerParser = null;
        super.destroy();
    }

    private LogLineParser _parser = new LogLineParser();      // used to parse lines
    private LogLineParser _headerParser = new LogLineParser();   // used to parse header lines

    private Hashtable<String,Sync> _syncIDTable;    // syncs by ID, used during the scan
    private Sync[] _syncList;           // stored sorted (by Start Date)

    private boolean _generateStatistics;

    // Variables used for scanning
    private int _subsection;                  // subsection counter
    private String _lastSyncID;               // last SyncID

    private boolean dbgEnabled()
    {
        return com.sybase.util.Dbg.isMessageTypeEnabled( this.getClass().getName() );
    }
}
