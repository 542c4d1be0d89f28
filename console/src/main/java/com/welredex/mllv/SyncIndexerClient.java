package com.welredex.mllv;

/**
 * The client receives every parsed sync line along with its sync.
 */
interface SyncIndexerClient extends IndexerClient
{
    // Called for each parsed sync line with the sync it belongs to.
    // Returns 1 to accept the sync, 3 to stop processing.
    int accept( LogLineParser parser, SyncIndexer.Sync sync );
}
