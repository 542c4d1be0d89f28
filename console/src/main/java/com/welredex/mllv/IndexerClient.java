/*
 * Decides for each parsed record whether Indexer indexes it, skips it or stops, and receives the
 * final scan status.
 */
package com.welredex.mllv;

interface IndexerClient {
    public static final int IXRC_ACCEPT = 1;
    public static final int IXRC_REJECT = 2;
    public static final int IXRC_STOP   = 3;
    
    public int accept(LogLineParser aLine, LogLineParser aHeaderLine);
    
    public void notifyIndexCreated(int aStatus);
}
