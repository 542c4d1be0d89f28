/*
 * Models one stored index-consultant analysis, identified in the database by its master id, over a
 * JDBC connection that the caller supplies. loadDB fills in-memory maps and vectors with tables,
 * columns, key, physical and virtual indexes, and loadQueries adds the analyzed queries and the
 * columns they affect. The result getters read those structures plus database rows for the latest
 * phase, or read a phase object passed in through sendPhase, and cache what they build in vectors
 * that stay empty until first filled. A version of 9 selects one set of SQL and IxtDBVersion9;
 * every other version uses the second set and IxtDBVersion10. The methods that write to the
 * database commit on the shared connection themselves.
 */
package com.sybase.indexConsultant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Everything loaded here belongs to this one instance. Index and column lookups probe lists with
 * freshly built IxtIndex or IxtColumn objects, so they depend on the equals methods of those
 * classes.
 */
public class IxtAnalysis {

    IxtDB getIxtDB() { return _ixtDB; }

    /**
     * The constructor neither connects nor loads anything. loadDB and loadQueries must run before
     * the result getters can find tables, indexes or queries.
     */
    public IxtAnalysis( Connection conn, String name, long id, String timestamp,
                        int version ) {
        _name = name;
        _timestamp = timestamp;
        _id = id;
        _wasSaved = false; // TODO: actually check if it was saved
        _conn = conn;
        _version = version;

        // Only 9 is tested here, so 10, 11 or any other value gets the version 10 helper.
        if (_version == 9)
            _ixtDB = new IxtDBVersion9();
        else
            _ixtDB = new IxtDBVersion10();

        // Each result getter treats an empty vector as "not yet computed". A result that really is
        // empty is therefore rebuilt on every call.
        _indexesUsed = new Vector<>();
        _uselessIndexes = new Vector<>();
        _queriesUsed = new Vector<>();
        _queriesDiscarded = new Vector<>();
        _affectedResults = new Vector<>();
        _columns = new Vector<>();

        _max_table_size = 0;
        _configsLoaded = false;
    }

    /**
     * Once a phase is set, getIndexResults, getPhysicalResults and getQueryResults build from it
     * instead of querying. getAffectedQueries and getIndexesUsed then skip _loadConfigs. This only
     * affects caches that are still empty when the phase arrives.
     */
    void sendPhase( IxtPhase phaseToSend ) { _lastPhase = phaseToSend; }

    String getName() {
        return _name;
    }

    @Override
    public String toString () {
        return getName();
    }

    public void setSaved( boolean saved ) {
        _wasSaved = saved;
    }

    public boolean isSaved( ) {
        return _wasSaved;
    }

    /**
     * Removes the analysis through a stored procedure keyed by _id. Both calls share one statement
     * and are committed together before the statement is closed.
     */
    public void delete() throws SQLException {
        String sql;
        Statement stmt;

        stmt = _conn.createStatement();
        sql = "call dbo.sa_remove_index_consultant_analysis( " + _id + " )";
        com.sybase.util.Fortify.checkedExecute( stmt, sql );

        // Tracing data is removed only when this object created its own logging session through
        // the String overload of populateAnalysisFromSingleQuery. A session handed in through the
        // int overload is left in place.
        if( _version != 9 && _managesOwnAnalysis ) {
            sql = "call dbo.sa_remove_tracing_data( " + _logging_session_id + " )";
            com.sybase.util.Fortify.checkedExecute( stmt, sql );
        }

        _conn.commit();
        stmt.close();
    }

    /**
     * The update matches on the current name, not on _id, so every master row carrying that name
     * is renamed. The in-memory name changes only after the commit has returned.
     */
    void updateName (String newName) throws SQLException {
        String sql = "update dbo.ix_consultant_master set name = ? where name = ?";
        PreparedStatement pstmt = _conn.prepareStatement( sql );
        pstmt.setString( 1, newName );
        pstmt.setString( 2, getName() );
        pstmt.executeUpdate();
        _conn.commit();
        pstmt.close();
        _name = newName;
    }

    /**
     * Returns null when no table with that id was loaded by loadTablesColumns. Several callers use
     * the result without checking it.
     */
    public IxtTable findTable (long id) {
            return _tables.get(new Long(id));
    }

    /**
     * Registers one query typed in by the user as this analysis's workload. Version 9 inserts a
     * single workload row with the caller's user id. Other versions build a complete diagnostic
     * tracing session by hand and link it to the master id. Afterwards _managesOwnAnalysis is
     * true, so delete also removes that session.
     */
    void populateAnalysisFromSingleQuery( String query ) throws SQLException {
        // The query becomes a quoted SQL literal that is pasted straight into the batch below. For
        // example, it's turns into 'it''s'.
        query = makeCanonical( query );

        Statement stmt = _conn.createStatement();
        StringBuffer sql = new StringBuffer();

        // The literal values in this insert are passed through unchanged. The caller's uid is
        // looked up from the connection's UserID property inside the same batch.
        if( _version == 9 ) {
            sql.append( "begin " ).
                append( "declare my_user_id integer; " ).
                append( "select uid into my_user_id from sysusers where name = connection_property( 'UserID' ); " ).
                append( "insert into ix_consultant_workload " ).
                append( "values( default, " ).
                append( _id ).
                append( ", my_user_id, 1, connection_property( 'CurrentCacheSize' ), 1, 9, 2, NULL, " ).
                append( query ).
                append( ", NULL, NULL ); " ).
                append( "commit; " ).
                append( "end; " );

            com.sybase.util.Fortify.checkedExecute( stmt, sql.toString() );
            _conn.commit();
        }
        else {
            // The new session id is one more than the largest one already present. For example, a
            // highest id of 41 gives 42, and an empty sa_diagnostic_request table gives 1.
            // Connection, statement, query, cursor and request rows are inserted under that id.
            // The final insert links each query of the session to this master id with its count.
            sql.append( "begin \n" ).
                append( "declare logging_session integer; \n" ).
                append( "declare user_object_id_var bigint; \n" ).
                append( "declare supplied_master_id integer; \n" ).
                append( "declare querystr long varchar; \n" ).
                append( "set supplied_master_id = " ).append( _id ).append( "; \n" ).
                append( "set querystr = " ).append( query ).append( "; \n" ).
                append( "select object_id into user_object_id_var from sysuser where user_name = connection_property('UserID'); \n" ).
                append( "select max(logging_session_id) into logging_session from dbo.sa_diagnostic_request; \n" ).
                append( "set logging_session = if logging_session is null then 1 else logging_session+1 endif; \n" ).
                append( "insert into dbo.sa_diagnostic_connection values( logging_session, connection_property('Number'), NULL, connection_property('UserID'), NULL, NULL, NULL ); \n" ).
                append( "insert into dbo.sa_diagnostic_statement values( logging_session, 1, NULL, NULL, 123, querystr ); \n" ).
                append( "insert into dbo.sa_diagnostic_query values( logging_session, 1, 1, user_object_id_var, current time, property('CurrentCacheSize') * 1024, 1, 9, 2, 1, 15, 5, 40, 0, 0, NULL, NULL, NULL ); \n" ).
                append( "insert into dbo.sa_diagnostic_cursor values( logging_session, 1, 1, connection_property('isolation_level'), 0, 0, 0, 0, 0, 0, NULL ); \n" ).
                append( "insert into dbo.sa_diagnostic_request( logging_session_id, request_id, start_time, finish_time, duration_ms, connection_number, request_type, statement_id, query_id, cursor_id, sql_code ) \n" ).
                append( "values( logging_session, 1, current time, current time, 0, connection_property( 'Number' ), 3, NULL, NULL, 1, NULL ); \n" ).
                append( "insert into ix_consultant_query_text( master_id, logging_session, text_id, count ) \n" ).
                append( "select supplied_master_id, logging_session_id, query_id, count(*) \n" ).
                append( "from dbo.sa_diagnostic_query q where q.logging_session_id = logging_session \n" ).
                append( "group by query_id, logging_session_id; \n" ).
                append( "end; " );

            com.sybase.util.Fortify.checkedExecute( stmt, sql.toString() );
            _conn.commit();

            // Reads back the session id the batch just chose. Only the first row is used, and
            // rs.next is not checked, so an empty result makes getString throw.
            sql = new StringBuffer().
                    append( "select logging_session from ix_consultant_query_text where master_id = " ).
                    append( _id );

            ResultSet rs = com.sybase.util.Fortify.checkedExecuteQuery( stmt, sql.toString() );
            // There should be only one...
            rs.next();
            // The id is kept as a string because delete concatenates it straight into the
            // sa_remove_tracing_data call.
            _logging_session_id = rs.getString(1);
        }
        stmt.close();
        // The flag is set only after every statement above has succeeded. If the method throws,
        // the earlier value is kept.
        _managesOwnAnalysis = true;
    }

    // Record the fact that the query text_id was analyzed
    // within logging session logging_session_id
    void populateAnalysisFromSingleQuery( int logging_session_id, long text_id )
    throws SQLException {
        // Here the logging session already exists and the caller supplies it. One query_text row
        // with count 1 is inserted, and _managesOwnAnalysis is cleared so delete leaves the
        // session's tracing data alone.
        _logging_session_id = Long.toString( logging_session_id );
        String sql =
            "insert into ix_consultant_query_text( master_id, logging_session, text_id, count ) " +
            "values( " + _id + ", " + _logging_session_id + ", " + Long.toString(text_id) + ", 1 ) ";

        Statement stmt = _conn.createStatement();
        com.sybase.util.Fortify.checkedExecute( stmt, sql );
        _conn.commit();
        stmt.close();
        _managesOwnAnalysis = false;
    }

    /**
     * Doubles every single quote and then wraps the text in quotes. For example, O'Brien becomes
     * 'O''Brien', which SQL reads back as the original text.
     */
    private String makeCanonical( String query ) {
        // Turn a user-supplied query string into a
        // canonical SQL string
        StringBuffer rtnVal = new StringBuffer();

        // Replace ' with '' so the query can be embedded in a SQL string literal
        query = query.replace( "'", "''" );

        rtnVal.append( "'" ).append( query ).append ( "'" );
        return rtnVal.toString();
    }

    public String getTimestamp() {
        return _timestamp;
    }

    void setID(long id) {
        _id = id;
    }

    long getID() {
        return _id;
    }

    /**
     * Returns the live map, not a copy. Callers that change it change this analysis's tables.
     */
    HashMap<Long, IxtTable> getTables() {
        return _tables;
    }

    /**
     * Runs clearVirtIndexes on every loaded table. _virtualindexes itself is not touched here.
     */
    void clearTableVirtIndexes() {
        for( IxtTable table: _tables.values() ) {
            table.clearVirtIndexes();
        }
    }

    /**
     * Holds the largest table_page_count + ext_page_count seen by loadTablesColumns, or 0 before
     * any load.
     */
    int getMaxTableSize(){
        return _max_table_size;
    }

    /**
     * Iterates the live map values. If loadQueries clears or refills _queries during the
     * iteration, a ConcurrentModificationException follows.
     */
    Iterator<IxtQuery> getQueryIterator() {
        return _queries.values().iterator();
    }

    Iterator<IxtIndex> getPhysicalIndexIterator() {
        return getPhysicalIndexes().iterator();
    }

    /**
     * The live list. It includes the PKEY key indexes built in loadTablesColumns as well as the
     * indexes from loadIndexes.
     */
    Vector<IxtIndex> getPhysicalIndexes() {
        return _physicalindexes;
    }

    // Given a ResultSet, create a Vector of Vectors containing the data
    static Vector<Vector<Object>> getVectorFromResultSet(ResultSet rs)
    throws SQLException {
        // Reads the result set to the end without closing it, so the caller must close it. JDBC
        // columns start at 1 but row vectors start at 0: select column N is row.get(N-1), so the
        // twelfth column is row.get(11).
        Vector<Vector<Object>> rtn       = new Vector<>();
        ResultSetMetaData      rsmd      = rs.getMetaData();
        int                    numCols   = rsmd.getColumnCount();

        while( rs.next() ) {
            Vector<Object> row = new Vector<>();
            for( int colCount = 1; colCount <= numCols; colCount ++ ) {
                row.add( rs.getObject( colCount ) );
            }
            rtn.add( row );
        }
        return rtn;
    }

    // Given a ResultSet, create a Vector of Strings containing the column
    // names
    static Vector<String> getColumnNamesFromResultSet(ResultSet rs)
    throws SQLException {
        // Names come from the metadata alone, so this works even on a result set with no rows.
        ResultSetMetaData rsmd      = rs.getMetaData();
        Vector<String>    headerVec = new Vector<>();

        for( int colCount = 1; colCount <= rsmd.getColumnCount(); colCount ++ ) {
            headerVec.add( rsmd.getColumnName( colCount ) );
        }
        return headerVec;
    }

    // Refresh the data from the database
    public void loadDB () throws SQLException {
        // Load the tables from the database first
        IxtDB.setMasterID(_id);

        // Clearing first makes loadDB a full reload. The flags are reset just before they are
        // tested, so both loaders run on every call. Tables and columns must come first because
        // loadIndexes calls methods on the tables returned by findTable. _queries and
        // _max_table_size are not reset here.
        _tables.clear();
        _columns.clear();
        _physicalindexes.clear();
        _virtualindexes.clear();
        _tablesLoaded = false;
        _indexesLoaded = false;

        if (_tablesLoaded == false) {
            loadTablesColumns();
            _tablesLoaded = true;

        }
        if (_indexesLoaded == false) {
            loadIndexes();
            _indexesLoaded = true;
        }
    }

    /**
     * Returns a new vector with the physical indexes first and then the virtual ones. Changing it
     * does not change either source list.
     */
    Vector<IxtIndex> getAllUsedIndexes() {
        Vector<IxtIndex> allIndexes = new Vector<>();
        allIndexes.addAll(_physicalindexes);
        allIndexes.addAll(_virtualindexes);
        return allIndexes;
    }

    // Get the resulting indexes from the database
    public Vector<IxtIndex> getIndexResults () throws SQLException {
        // Without a phase, reads the latest phase's recommended indexes for this master id. Each
        // row is matched to a loaded index, or a new virtual one is created when there is no
        // match. The row's columns and benefit figures are copied in. With a phase, its indexes
        // are taken instead. Only virtual indexes are returned, but matched physical ones are
        // still updated in place. The result is cached in _indexesUsed.
        PreparedStatement pstmt = null;
        String sql;
        Vector<Vector<Object>>
        rsQueries;
        ResultSet rs;
        StringTokenizer st;
        int     rowCount,
                numRows;

        Vector<IxtIndex> rtn = new Vector<>();

        // If we haven't already loaded the data
        if( _indexesUsed.isEmpty() ) {
            // Table / Index
            if( _lastPhase == null ) {
                 sql = " select sup.user_name, " +
                            " st.table_name as \"Table\","+
                            " list( STRING(sc.column_id) + '|' + sc.column_name + '|' + if iix.column_order = 'D' then " +
                            "  'DESC' else '' endif order by iix.sequence ) as \"Columns\", " +
                            " if is_clustered = 2 then 'CLUSTERED' else '' endif as \"Clustered\", " +
                            " if is_virtual = 1 then 'VIRTUAL' else 'PHYSICAL' endif as \"Type\", " +
                            " num_pages as \"Pages\"," +
                            " round(tool_relative_benefit, 0) as \"Relative Benefit\", " +
                            " \"Total Cost Benefit\" - \"Update Cost\" as \"Total Benefit\", " +
                            " round(tool_update_cost, 2) as \"Update Cost\", " +
                            " round(tool_total_benefit, 2) as \"Total Cost Benefit\", " +
                            " ii.table_id, ii.index_id " +
                            " from dbo.ix_consultant_index ii natural join " +
                            " (select index_id,table_id,column_id,column_order,sequence " +
                                " from dbo.ix_consultant_ixcol ic where ic.master_id = ? " +
                                " and ic.phase_id = ( select max(phase_id) " +
                                                    " from dbo.ix_consultant_query_phase " +
                                                    " where master_id = ? ) " +
                            " UNION " +
                            " select index_id,table_id,column_id,\"order\",sequence from SYS.SYSIXCOL) " +
                                            " as iix join SYS.SYSTABLE st on ii.table_id = st.table_id " +
                            " join SYS.SYSUSERPERMS sup on sup.user_id = st.creator " +
                            " join SYS.SYSCOLUMN sc on ii.table_id = sc.table_id and iix.column_id = sc.column_id " +
                            " where ii.master_id = ? " +
                            " and \"Total Cost Benefit\" is not NULL" +
                            " and ii.phase_id = ( select max(phase_id) " +
                                                    " from dbo.ix_consultant_query_phase " +
                                                    " where master_id = ? )" +
                            " group by sup.user_name, \"table\", ii.table_id, ii.index_id, \"clustered\", \"Type\", num_pages, \"Relative Benefit\", \"Total Cost Benefit\", \"Update Cost\", \"Total Benefit\" " +
                            " order by ii.table_id, ii.index_id; ";

                // All four placeholders receive the master id, bound as a string: two for the
                // ixcol phase filter and two for the index phase filter.
                pstmt = _conn.prepareStatement( sql.toString() );
                pstmt.setString( 1, Long.toString( _id ) );
                pstmt.setString( 2, Long.toString( _id ) );
                pstmt.setString( 3, Long.toString( _id ) );
                pstmt.setString( 4, Long.toString( _id ) );
                rs = pstmt.executeQuery();
                rsQueries = getVectorFromResultSet( rs );

                rs.close();
                if( pstmt != null ) {
                    pstmt.close();
                }

                // Row layout: 0 owner, 1 table, 2 column list, 3 clustered flag, 4 type, 5 pages,
                // 6 relative benefit, 7 total benefit, 8 update cost, 9 total cost benefit, 10
                // table id, 11 index id.
                numRows = rsQueries.size();

                // For each row
                for( rowCount = 0; rowCount < numRows; rowCount ++ ) {
                    Vector<Object> row = rsQueries.get( rowCount );
                    long indID = ((Number) row.get(11)).longValue();
                    long tabID = ((Number) row.get(10)).longValue();

                    // findTable must find the table here. A recommendation on a table that loadDB
                    // did not load produces an index whose table is null.
                    IxtIndex ixi = findIndex( indID, tabID );
                    // Not a known index yet: create it as a virtual index
                    if ( ixi == null ) {
                        // The new virtual index takes its page count from column 5 and a name
                        // built from the row position. For example, the third row gives
                        // VirtIndex2.
                        ixi = new IxtIndex( indID, findTable(tabID),
                                ((Number)row.get(5)).longValue(), true,
                                "VirtIndex" + rowCount, false );
                        _virtualindexes.add( ixi );
                    }
                    // Clear before populating the index
                    ixi.clearElements();
                    // The column list holds entries like "3|price|DESC,1|id|". StringTokenizer
                    // drops the empty piece after the trailing bar, so id gets no third token. The
                    // result is price descending, then id ascending.
                    String columns = (String)row.get(2);
                    st = new StringTokenizer(columns,",");
                    while(st.hasMoreTokens()) {
                        String s1 = st.nextToken();
                        StringTokenizer st1 = new StringTokenizer(s1, "|");
                        // Each column entry has an ID and a column name, optionally followed by DESC
                        String id = st1.nextToken();
                        String name = st1.nextToken();
                        // The lookup probes _columns with the column id, name and table. If
                        // nothing matches, indexOf returns -1 and elementAt throws
                        // ArrayIndexOutOfBoundsException.
                        IxtColumn compareIxcol = new IxtColumn( Long.valueOf(id).longValue(), name, ixi.getTable() );
                        IxtColumn ixcol = _columns.elementAt(_columns.indexOf(compareIxcol));

                        // A third token exists only for DESC, which gives direction -1. Otherwise
                        // the direction is 1.
                        if(st1.hasMoreTokens()) {
                            ixi.addElement( new IxtElement( ixcol, -1 ) );
                        } else {
                            ixi.addElement( new IxtElement( ixcol, 1 ) );
                        }

                        // The back link from column to index is what getAffectedQueries follows
                        // from a column to the queries of its indexes.
                        ixcol.addIndex( ixi );
                    }

                    String creator = (String)row.get( 0 );
                    ixi.setCreator( creator );

                    String type = (String)row.get( 3 );
                    // Column 3 holds 'CLUSTERED' when is_clustered is 2, and an empty string
                    // otherwise.
                    ixi.setIsClustered( type.equals( "CLUSTERED" ) );

                    // Relative benefit comes from column 6, total benefit from column 9 (Total
                    // Cost Benefit) and the penalty from column 8 (Update Cost). The casts require
                    // the driver to return these rounded values as Double.
                    ixi.setRelativeBenefit( ((Double)row.get(6)).doubleValue() );
                    ixi.setTotalBenefit( ((Double)row.get(9)).doubleValue() );
                    ixi.setDUIPenalty( ((Double)row.get(8)).doubleValue() );

                    if( ixi.isVirtual() ) {
                        rtn.add( ixi );
                    }
                } // for
            } else {
                for( IxtIndex index: _lastPhase.retrieveIndexes() ) {

                    // set the initial benefit data ***************************************************
                    index.setRelativeBenefit( index.getRelativeBenefit() );
                    // In the phase path the total benefit is taken from the index's own benefit
                    // sum rather than from a database column.
                    index.setTotalBenefit( index.getBenefitSum() );
                    index.setDUIPenalty( index.getDUIPenalty() );

                    // Links every column of the phase's index back to it, as the database path
                    // does. Because the result is cached, this runs once per cache fill.
                    Iterator<IxtElement> elems = index.getElementIterator();
                    while( elems.hasNext() ) {
                        elems.next().getColumn().addIndex( index );
                    }

                    if( index.isVirtual() )
                        rtn.add( index );
                }
            }

            _indexesUsed = rtn;
        }

        return _indexesUsed;
    }

    /**
     * Removes the first cell of every non-null row in place, shifting the other cells left by one.
     */
    private void _removeID( Vector<Vector<Object>> data ) {
        Vector<Object> tempVector;
        int            rowCount,
                       numRows;

        numRows = data.size();

        for( rowCount = 0; rowCount < numRows; rowCount ++ ) {
            tempVector = data.get( rowCount );
            if( tempVector != null ) {
                tempVector.remove( 0 );
            }
        }
    }

    /**
     * Removes the last cell of every non-null row in place. An empty row makes remove(-1) throw.
     */
    private void _trimEnd( Vector<Vector<Object>> data ) {
        Vector<Object> tempVector;
        int            rowCount,
                       numRows;

        numRows = data.size();

        for( rowCount = 0; rowCount < numRows; rowCount ++ ) {
            tempVector = data.get( rowCount );
            if( tempVector != null ) {
                tempVector.remove( tempVector.size() - 1 );
            }
        }
    }

    /**
     * The physical list is searched first, so a physical match wins over a virtual one with the
     * same ids. Returns null when neither list holds an equal index.
     */
    private IxtIndex findIndex( long indexID, long tableID ) {
        // Caller must guarantee that a table with tableID will exist
        IxtIndex temp = new IxtIndex( indexID, findTable(tableID), 0l, false, "", false );
        IxtIndex rtn  = null;

        if( _physicalindexes.contains( temp ) ) {
            rtn = _physicalindexes.elementAt( _physicalindexes.indexOf( temp ) );
        } else if( _virtualindexes.contains(temp) ) {
            rtn = _virtualindexes.elementAt( _virtualindexes.indexOf( temp ) );
        }
        return rtn;
    }

    // Get the resulting physical index info from the database
    public Vector<IxtIndex> getPhysicalResults() throws SQLException {
        // Reports existing indexes that the analysis did not keep. Without a phase, the SQL takes
        // indexes on tables the analysis touched (excluding tables created by users 0 and 3) minus
        // those recorded for the latest phase. With a phase, it takes loaded physical indexes the
        // phase did not find, skipping PKEY and key indexes. The result is cached in
        // _uselessIndexes.
        Vector<Vector<Object>> rsQueries;
        PreparedStatement      pstmt           = null;
        String                 sql;
        ResultSet              rs;
        Vector<IxtIndex>       rtn             = new Vector<>();

        // If we haven't already gotten the data
        if( _uselessIndexes.isEmpty() ) {

            if( _lastPhase == null ) {
                    // Create the query
                    sql = " select distinct table_name as \"Table\", "+
                                            " index_name as \"Secondary Index\", "+
                                            " sup.user_name, " +
                                            " SYS.SYSINDEX.index_id, " +
                                            " SYS.SYSINDEX.table_id " +
                                            " from SYS.SYSINDEX " +
                                            " join SYS.SYSTABLE on SYS.SYSINDEX.table_id = SYS.SYSTABLE.table_id " +
                                            " join SYS.SYSUSERPERMS sup on sup.user_id = SYS.SYSTABLE.creator " +
                                            " where SYS.SYSINDEX.table_id in (select table_id from dbo.ix_consultant_query_index " +
                                            " where master_id = ?)" +
                                            " and SYS.SYSTABLE.creator <> 3 and SYS.SYSTABLE.creator <> 0 " +
                                            " except " +
                                            " select distinct SYS.SYSTABLE.table_name as \"Table\", "+
                                            " SYS.SYSINDEX.index_name as \"Secondary Index\", "+
                                            " sup.user_name, " +
                                            " dbo.ix_consultant_index.index_id, " +
                                            " dbo.ix_consultant_index.table_id " +
                                            " from dbo.ix_consultant_index natural join SYS.SYSINDEX " +
                                            " join SYS.SYSTABLE on SYS.SYSINDEX.table_id = SYS.SYSTABLE.table_id " +
                                            " join SYS.SYSUSERPERMS sup on sup.user_id = SYS.SYSTABLE.creator " +
                                            " where master_id = ? and phase_id = (select max(phase_id) from dbo.ix_consultant_query_phase where master_id = ?) ";
                    // All three placeholders are the master id: one for the touched tables and two
                    // for the latest-phase subtraction.
                    pstmt = _conn.prepareStatement( sql );

                    pstmt.setString( 1, Long.toString( _id ) );
                    pstmt.setString( 2, Long.toString( _id ) );
                    pstmt.setString( 3, Long.toString( _id ) );
                    rs = pstmt.executeQuery();
                    rsQueries = getVectorFromResultSet( rs );

                    rs.close();
                    if( pstmt != null ) {
                            pstmt.close();
                    }

                    // For each row
                    for( Vector<Object> row:  rsQueries ) {
                        // Column 3 is the index id and column 4 the table id. Every listed index
                        // must already be loaded, because a null from findIndex makes setCreator
                        // throw NullPointerException.
                        IxtIndex copy = findIndex(((Number)row.get(3)).longValue(), ((Number)row.get(4)).longValue());
                        copy.setCreator( (String)row.get(2) );
                        rtn.add(copy);
                    } // for each row
            } else {
                    Vector<IxtIndex> found = _lastPhase.retrieveIndexes();
                    boolean         contains = false;

                    for( IxtIndex index: _physicalindexes ) {
                        if( !found.contains(index) &&
                            !index.getName().equals("PKEY") && !index.isKey()) {
                            // An index is kept only when the phase found some index on a table
                            // with the same name. For example, an unused index on orders is
                            // reported only if the phase also has an index on orders.
                            for( IxtIndex discoveredPhysIndex: found ) {
                                contains = index.getTable().getName().equals(discoveredPhysIndex.getTable().getName());
                                if(contains){
                                    break;
                                }
                            }
                            if(contains){
                            rtn.add( index );
                            }
                        }
                    }
            } // include extra physical indexes
            // An empty result is stored too, which leaves the cache looking unfilled.
            _uselessIndexes = rtn;
        }
        // Return the vector (it is empty here if recalculation was needed)
        return _uselessIndexes;
    }

    // Get the resulting queries from the database
    public Vector<IxtQuery> getQueryResults() throws SQLException {
        // Without a phase, reads the latest phase's before and after scores per query text and
        // stores a configuration on each matching loaded query. It then returns every loaded query
        // except the discarded ones, whether or not it had a score row. With a phase, it returns
        // the phase's queries minus the discarded ones. The result is cached in _queriesUsed.
        Vector<Vector<Object>> rsQueries;
        PreparedStatement      pstmt = null;
        String                 sql;
        ResultSet              rs;
        Vector<IxtQuery>       rtn  = new Vector<>();

        IxtQuery query;
        
        if( _queriesUsed.isEmpty() ) {
            if (_lastPhase == null) {
                // Create the query
                // Added iqt.logging_session in the query to be a different column in group by
                if( _version == 9 )
                    sql = " select text as \"Text\", iw.\"count\" * dt.\"count\" as \"Count\", \"Before\", \"After\", " +
                          " \"Before\" - \"After\" as \"Difference\", dt.text_id, dt.phase_id from ( " +
                          " select iqt.text_id, count(iqt.text_id) as \"count\", iqt.no_tuner_score as \"Before\", iqp.current_score as \"After\", iqp.phase_id from dbo.ix_consultant_query_phase iqp, dbo.ix_consultant_query_text iqt, dbo.ix_consultant_query_index iqi " +
                          " where iqp.master_id = ? " +
                          " and iqp.master_id = iqt.master_id " +
                          " and iqp.text_id = iqt.text_id " +
                          " and iqp.text_id = iqi.text_id " +
                          " and iqp.phase_id = iqi.phase_id " +
                          " and iqp.phase_id = (select max(phase_id) from dbo.ix_consultant_query_phase where master_id = ? ) " +
                          " group by iqt.text_id, \"Before\", \"After\", iqp.phase_id ) dt, dbo.ix_consultant_workload iw " +
                          " where dt.text_id = iw.text_id " +
                          " and iw.master_id = ? ";
                else
                    sql = " select s.statement_text as \"Text\", dt.\"count\" as \"Count\", \"Before\", \"After\", " +
                          " \"Before\" - \"After\" as \"Difference\", dt.text_id, dt.phase_id from ( " +
                          " select iqt.text_id, count(iqt.text_id) as \"count\", iqt.no_tuner_score as \"Before\", iqp.current_score as \"After\", iqp.phase_id, iqt.logging_session from dbo.ix_consultant_query_phase iqp, dbo.ix_consultant_query_text iqt, dbo.ix_consultant_query_index iqi " +
                          " where iqp.master_id = ? " +
                          " and iqp.master_id = iqt.master_id " +
                          " and iqp.text_id = iqt.text_id " +
                          " and iqp.text_id = iqi.text_id " +
                          " and iqp.phase_id = iqi.phase_id " +
                          " and iqp.phase_id = (select max(phase_id) from dbo.ix_consultant_query_phase where master_id = ? ) " +
                          " group by iqt.text_id, \"Before\", \"After\", iqp.phase_id, iqt.logging_session " +
                          " ) dt, dbo.sa_diagnostic_query q, dbo.sa_diagnostic_statement s " +
                          " where dt.text_id = q.query_id " +
                          " and dt.logging_session = q.logging_session_id " +
                          " and q.logging_session_id = s.logging_session_id " +
                          " and q.statement_id = s.statement_id ";

                // The version 9 SQL has a third placeholder for the workload master id. The other
                // version's SQL needs only two.
                pstmt = _conn.prepareStatement( sql.toString() );
                pstmt.setString( 1, Long.toString( _id ) );
                pstmt.setString( 2, Long.toString( _id ) );

                if( _version == 9 )
                    pstmt.setString( 3, Long.toString( _id) );

                rs = pstmt.executeQuery();
                rsQueries = getVectorFromResultSet( rs );

                rs.close();
                if( pstmt != null ) {
                    pstmt.close();
                }

                double diff;

                IxtConfiguration
                        config;

                // For each row
                for( Vector<Object> row: rsQueries ) {
                    // Rows are matched to queries by the hash of their text. A text that
                    // loadQueries never loaded is skipped.
                    query = findQuery( (String)row.get( 0 ) );

                    if( query == null ) continue;

                    // The value stored is the After score (column 3), filed under the phase id
                    // from column 6.
                    diff = ((Double)row.get( 3 )).doubleValue();

                    config = new IxtConfiguration( query, diff, new Vector<IxtIndex>() );
                    query.setConfig( ((Number)row.get( 6 )).intValue(), config );

                } // for each query

                // This query includes the list of queries that are discarded.
                Vector<IxtQuery> discarded = getDiscardedQueryResults();
                // The result is built from _queries, so it is empty until loadQueries has run, and
                // its order follows HashMap iteration. removeAll relies on IxtQuery.equals.
                Vector<IxtQuery> queryResult = new Vector<>( _queries.values() );

                queryResult.removeAll(discarded);

                rtn = queryResult; // _queries member from loadQueries()
            } else {
                Iterator<IxtQuery> queries = _lastPhase.getInstance().getQueryIterator();
                Vector<IxtQuery> discarded = getDiscardedQueryResults();

                while( queries.hasNext() ) {
                    query = queries.next();
                    if(!discarded.contains(query)) {
                        // Removing before adding keeps one copy, moved to the end. For example,
                        // the sequence A, B, A ends as B, A.
                        rtn.remove(query);
                        rtn.add(query);
                    }
                }
            } // if lastphase
            _queriesUsed = rtn;
        }

        return _queriesUsed;
    }

    public Vector<IxtQuery> getDiscardedQueryResults() throws SQLException {
        Vector<Vector<Object>> rsQueries;
        PreparedStatement      pstmt = null;
        String                 sql;
        ResultSet              rs;
        Vector<IxtQuery>       rtn  = new Vector<>();

        IxtQuery query;

        // Version 9 reads discarded texts from the workload table. Other versions join query_text
        // with the diagnostic query and statement tables to recover the statement text. A row
        // counts as discarded when its discarded column is not null.
        if( _queriesDiscarded.isEmpty() ) {
                // Create the query
                if( _version == 9 )
                    sql = " select text as \"Text\", text_id " +
                        " from dbo.ix_consultant_workload iw " +
                        " where iw.master_id = ? and iw.\"discarded\" is not NULL ";
                else
                    sql = " select s.statement_text as \"Text\", qt.text_id " +
                        " from dbo.ix_consultant_query_text qt, dbo.sa_diagnostic_query q, dbo.sa_diagnostic_statement s " +
                        " where qt.master_id = ? and qt.\"discarded\" is not NULL " +
                        " and qt.logging_session = q.logging_session_id " +
                        " and q.logging_session_id = s.logging_session_id " +
                        " and qt.text_id = q.query_id " +
                        " and q.statement_id = s.statement_id ";

                pstmt = _conn.prepareStatement( sql.toString() );
                pstmt.setString( 1, Long.toString( _id ) );
                rs = pstmt.executeQuery();
                rsQueries = getVectorFromResultSet( rs );

                rs.close();
                if( pstmt != null ) {
                    pstmt.close();
                }

                // For each row
                for( Vector<Object> row: rsQueries ) {
                    String text = (String)row.get( 0 );
                    query = findQuery( text );

                    if( query == null ) continue;

                    // The loaded query's text is overwritten with the text from this row before
                    // the query is added.
                    query.setText(text);
                    rtn.add(query);
                } // for each query
            _queriesDiscarded = rtn;
        }

        return _queriesDiscarded;
    }
    // Gather the affected queries that have INSERT, UPDATE, or DELETE as the type
    public Vector<IxtQuery> getAffectedResults() {
        // Every query whose type is not SELECT is included. That covers UPDATE, INSERT and DELETE,
        // and also the "N" that loadQueries assigns to unknown type codes. A null type would
        // throw.
        if( _affectedResults.isEmpty() ) {

            // Go through the list of queries stored with the analysis,
            // choosing the ones that are an "AFFECTED" type
            String type;

            for( IxtQuery query: new Vector<IxtQuery>( _queries.values() ) ) {
                if( query != null ) {
                    type = query.getType();
                    if( !type.equals( "SELECT" ) ) {
                        _affectedResults.add( query );
                    }
                }
            }
        }
        return _affectedResults;
    }

    // Return the names of the useless physical indexes
    Vector<String> getUselessPhysicalIndexes() throws SQLException {
        // Names are returned in the same order as getPhysicalResults, which this call also caches.
        Vector<String> rtn = new Vector<>();
        Vector<IxtIndex> _phys = getPhysicalResults();

        for( IxtIndex physicalIndex: _phys ) {
            rtn.add( physicalIndex.getName() );
        }
        return rtn;
    }

    // Return the count (not number of queries...) in the workload
    public int getNumberOfAnalyzedQueries() throws SQLException {
        // Adds up each query's count rather than counting queries. For example, two queries with
        // counts 3 and 5 give 8.
        int rtnVal = 0;
        Iterator<IxtQuery> iter = getQueryResults().iterator();

        while( iter.hasNext() ) {
            rtnVal += iter.next().getCount();
        }

        return rtnVal;
    }

    String getScript() {
        return "";
    }

    // Get the user scripts for the virtual indexes
    public String getUserScript( boolean includeDrops ) throws SQLException {
        // Builds a script in two parts. When includeDrops is set, it first adds a DROP INDEX for
        // each index from getPhysicalResults. It then adds a CREATE INDEX for each virtual index
        // from getIndexResults. For example, analysis nightly with a second virtual index on
        // dba.orders over (a, b DESC) yields CREATE INDEX "ixc_nightly_2" ON "dba"."orders" (
        // "a","b" DESC );
        Vector<IxtIndex> _phys;
        Vector<IxtIndex> _virt;
        Iterator<IxtIndex>     iter;
        IxtIndex               index;
        StringBuffer           buffer;
        IxtElement             element;
        Iterator<IxtElement>   iter2;
        int                    itemCount;

        _phys = null;
        _virt = null;
        buffer = new StringBuffer(1000);

        // The physical, embedded script assumes that the physical indexes
        // are being used, so get all of them at once.
        _phys = getPhysicalResults();

        // Now go through and write out the drop script
        iter = _phys.iterator();
        // A null iterator skips the drop loop entirely.
        if (!includeDrops)
            iter=null;
        while( iter!=null && iter.hasNext() ) {
            index = iter.next();
            buffer.append( "\nDROP INDEX \"" + index.getCreator() + "\".\"" + index.getTable().getName() + "\".\"" + index.getName() + "\";\n" );
        }

        // Now write all of the virtual indexes to the buffer (all of the indexes at once)
        itemCount = 1;
        _virt = getIndexResults();
        for( IxtIndex index1: _virt ) {
            if( index1.isVirtual() ) {
                buffer.append( "\nCREATE " );
                if( index1.isClustered() ) {
                    buffer.append( "CLUSTERED " );
                }
                buffer.append( "INDEX \"ixc_" + _name + "_" + Integer.toString( itemCount ) + "\" ON \"" + index1.getCreator() + "\".\"" +
                        index1.getTable().getName() + "\" ( " );
                iter2 = index1.getElementIterator();
                while( iter2.hasNext() ) {
                    element = iter2.next();
                    buffer.append( "\"" );
                    buffer.append( element.getColumn().getName() );
                    buffer.append( "\"" );
                    if( element.getDirection() == -1 ) {
                        buffer.append( " DESC" );
                    }
                    // The comma is written only when another column follows, so the list never
                    // ends with a comma.
                    if( iter2.hasNext() ) {
                        buffer.append( "," );
                    }
                } // while
                buffer.append( " );\n" );
                // A clustered index is followed by a REORGANIZE TABLE on the same table.
                if( index1.isClustered() ) {
                    buffer.append( "REORGANIZE TABLE \"" + index1.getCreator() + "\".\"" + index1.getTable().getName() + "\";\n" );
                }
                itemCount ++;
            }
        }
        return new String( buffer );
    }

    // Load the query configurations of every index result at once
    private void _loadConfigs() throws SQLException {
        // For each recommended index, reads the latest phase's query links for that index and
        // table and attaches one configuration per loaded query with its current score. Version 9
        // finds the text through the workload table, and other versions through the diagnostic
        // statement table. The master id is concatenated into the SQL, while the index and table
        // ids are bound on each call.
        String                 sql;
        Iterator<Vector<Object>> loadedQueries;

        if( _version == 9 )
            sql = "select " +
                      "distinct qi.index_id, " +
                      "qi.table_id, " +
                      "current_score, " +
                      "qi.text_id, " +
                      "w.text " +
                      "from dbo.ix_consultant_query_phase qp, dbo.ix_consultant_query_index qi, dbo.ix_consultant_workload w " +
                      " where qi.phase_id = (select max(phase_id) from dbo.ix_consultant_query_phase where master_id = "+Long.toString(_id)+" ) " +
                      " and qi.master_id = "+Long.toString(_id)+" and qi.text_id = qp.text_id  and qi.text_id = w.text_id" +
                  " and qi.index_id = ? "
                  + "and qi.table_id = ? ";
        else
            sql =
                    "select " +
                            "distinct qi.index_id, " +
                            "qi.table_id, " +
                            "current_score, " +
                            "qi.text_id, " +
                            "s.statement_text " +
                            "from dbo.ix_consultant_query_phase qp, dbo.ix_consultant_query_index qi, dbo.sa_diagnostic_query q, dbo.sa_diagnostic_statement s " +
                            " where qi.phase_id = (select max(phase_id) from dbo.ix_consultant_query_phase where master_id = "+Long.toString(_id)+" ) " +
                            " and qi.master_id = "+Long.toString(_id)+" " +
                            " and qi.text_id = qp.text_id " +
                            " and qi.logging_session = q.logging_session_id " +
                            " and qi.text_id = q.query_id " +
                            " and q.logging_session_id = s.logging_session_id " +
                            " and q.statement_id = s.statement_id " +
                            " and qi.text_id = q.query_id " +
                            " and qi.index_id = ? "
                            + "and qi.table_id = ? ";

        // Also fills the getIndexResults cache if it is still empty.
        Vector<IxtIndex> allIndexes = getIndexResults();

        for(IxtIndex index: allIndexes){
            // Clearing first keeps a second run from doubling the configurations. The times-used
            // counter is incremented below without a reset shown here.
            index.clearConfigurations();
            // One prepared statement is created per index. For example, 12 recommendations mean 12
            // prepare-and-execute rounds.
            PreparedStatement pstmt = _conn.prepareStatement( sql );
            pstmt.setString( 1, Long.toString( index.getID() ) );
            pstmt.setString( 2, Long.toString( index.getTable().getID() ));

            // The rows are copied out before the statement is closed. Closing a statement also
            // closes its result set under JDBC.
            loadedQueries = getVectorFromResultSet( pstmt.executeQuery() ).iterator();
            pstmt.close();
            double
                    afterScore,
                    diff;
            Vector<IxtIndex>
                    indexVect;
            IxtQuery
                    query;

            while( loadedQueries.hasNext() ) {
                Vector<Object> row = loadedQueries.next();
                // Column 2 is current_score and column 4 the statement text used to find the
                // loaded query.
                afterScore = (Double)row.get( 2 );
                query = findQuery( (String)row.get( 4 ) );
                if( query == null ) continue;

                indexVect = new Vector<>();
                indexVect.add(index);
                diff = afterScore;

                index.addConfiguration( new IxtConfiguration( query, diff, indexVect ) );
                index.incrementTimesUsed();
            }

        }
        // Set only here, so getAffectedQueries and getIndexesUsed load configurations once per
        // instance while no phase is set.
        _configsLoaded = true;
    }

    // Queries using any index on the given comma separated columns
    public Vector<IxtQuery> getAffectedQueries( String tableName, String columnName )
    throws SQLException {
        // Collects the queries configured on any index that covers one of the given columns. For
        // example, "a,b" gathers the queries of indexes on a or on b, each listed once. The probes
        // use id 0, so matching depends on how IxtColumn and IxtTable equality treat names. An
        // unmatched column makes elementAt throw.
        IxtQuery                   query;

        if( _lastPhase == null && !_configsLoaded )
            _loadConfigs();

        Vector<IxtQuery> rtn = new Vector<>();

        // tableName only feeds this probe table. Its other values are placeholders for the
        // equality test.
        IxtTable tableComp = new IxtTable( 0, tableName, "", 0, 0 );

        // allow multiple comma separated columns to be passed in
        StringTokenizer st = new StringTokenizer(columnName,",");
        while(st.hasMoreTokens()) {
            IxtColumn compCol = new IxtColumn( 0, st.nextToken(), tableComp );
            IxtColumn column = _columns.elementAt( _columns.indexOf( compCol ) );

            for( IxtIndex ix: column.getIndexes() ) {
                for( IxtConfiguration config: ix.getConfigurations() ) {
                    query = config.getQuery();
                    // Removing before adding keeps each query once, at the position of its last
                    // sighting.
                    rtn.remove( query );
                    rtn.add( query );
                }
            }
        }
        return rtn;
    }

    private int getPositionInIndexList( Integer tableID, Integer indexID )
            throws SQLException {
        // Returns the 1-based position of the pair in the latest phase's indexes sorted by table
        // id, then index id, or -1 when it is absent. For example, rows (5,1), (5,3), (7,2) give
        // position 2 for table 5, index 3.
        int   rowNum = 0;

        String sql = "select table_id, index_id from ix_consultant_index " +
                " where master_id = " + Long.toString(_id) +
                " and phase_id = ( select max(phase_id) from ix_consultant_query_phase where master_id = " + Long.toString(_id) + " ) " +
                " order by table_id, index_id ";
        Statement stmt = _conn.createStatement();
        ResultSet rs = stmt.executeQuery( sql );

        while( rs.next() ) {
            rowNum ++;
            if( rs.getInt(1) == tableID.intValue() &&
                    rs.getInt(2) == indexID.intValue() ) {
                return rowNum;
            }
        }
        stmt.close();
        return -1;
    }

    public Vector<IxtIndex> getIndexesUsed( String query ) throws SQLException {
        IxtQuery                   queryObject;

        if( _lastPhase == null && !_configsLoaded )
            _loadConfigs();

        // Text must match exactly, including case and spacing. The order follows getIndexResults,
        // and each index appears once.
        Vector<IxtIndex> rtn = new Vector<>();

        for( IxtIndex ixm: getIndexResults() ) {
            for( IxtConfiguration curconfig: ixm.getConfigurations() ) {
                queryObject = curconfig.getQuery();
                if( queryObject.getText().equals( query ) ) {
                    rtn.remove( ixm );
                    rtn.add( ixm );
                }
            }
        }
        return rtn;
    }

    public Vector<String> createVirtualIndexes(
            Vector<IxtIndex>               indexes, Vector<String> indexType, int curPhaseId )
            throws SQLException {
        // indexes and indexType are parallel. Entry i's type sits between VIRTUAL and INDEX, so
        // "CLUSTERED" gives CREATE VIRTUAL CLUSTERED INDEX and "" gives CREATE VIRTUAL  INDEX.
        // indexType must be at least as long as indexes.
        int size = indexes.size();
        String type = null;
        Vector<String> dropStatements = new Vector<>();

        for( int i=0; i < size; i++ ) {
            type = indexType.get(i).toString();
            IxtIndex idx = indexes.get(i);

            // The name combines the identifierSubstring of the analysis name with the index's own
            // name. This differs from the numbered names that getUserScript writes.
            String indexName = "ixc_" +
                    IxtIndex.identifierSubstring(this.toString()) +
                    "_" + idx.getName();
            String owner = idx.getCreator();
            String tableName = idx.getTable().getName();

            StringBuffer elementList = new StringBuffer();
            Statement createStmt;

            createStmt = _conn.createStatement();

            Iterator<IxtElement> iter = idx.getElementIterator();
            while( iter.hasNext() ) {
                IxtElement element = iter.next();

                elementList.append( "\"" );
                elementList.append( element.getColumn().getName() );
                elementList.append( "\"" );

                if( element.getDirection() == -1 ) {
                    elementList.append( " DESC" );
                }
                if( iter.hasNext() ) {
                    elementList.append( "," );
                }
            }

            com.sybase.util.Fortify.checkedExecute(
                    createStmt, "CREATE VIRTUAL " + type + " INDEX " +
                    "\""+indexName+"\" " +
                    "ON \""+owner+"\".\""+tableName+"\" ( "+
                    elementList.toString() + " )");
            createStmt.close();

            // The drop statements are returned in creation order and are meant for
            // dropVirtualIndexes. Each one names the owner, table and generated index name used in
            // the create.
            dropStatements.add("DROP INDEX \"" + owner + "\".\"" +
                    tableName + "\".\"" + indexName + "\"");


        }
        return dropStatements;
    }

    public void dropVirtualIndexes( Vector<String> dropStatement )
    throws SQLException {
        // A null list does nothing, and no statement is opened.
        if (dropStatement == null)
            return;

        Statement stmt = _conn.createStatement();
        int size = dropStatement.size();

        for (int i=0;i<size;i++) {
            String query = dropStatement.get(i).toString();
            try {
                // Each drop's SQLException is discarded, so an index that is already gone does not
                // stop the remaining drops.
                com.sybase.util.Fortify.checkedExecute( stmt, query );
            } catch (SQLException e){
            }
        }

        stmt.close();
    }

    public Vector<String> getPlan( String smiOutput, int screenName, long text_id )
    throws SQLException {
        Statement      stmt         = null;
        ResultSet      rs           = null;
        StringBuffer   sql          = new StringBuffer();
        Vector<String> planVec      = null;
        StringTokenizer st;
        String rtnVal = null;

        // With smiOutput, the plan comes from graphical_plan with a second argument of 1.
        // Otherwise it comes from traced_plan with the screen number and text id.
        if( smiOutput != null ) {
            sql.append( "select graphical_plan( '" );

            int len, index;
            char currChar;
            for( index =0, len = smiOutput.length();index < len; index++ ) {
                currChar = smiOutput.charAt( index );
                sql.append( currChar );
                // Each single quote is doubled so the plan text stays inside the literal. For
                // example, it's becomes it''s.
                if( currChar == '\'' ) {
                    sql.append( currChar );
                }
            }
            sql.append( "'" );
            sql.append( ",1" );
            sql.append( ")" );
        } else {
            sql.append( "select traced_plan( " );
            sql.append( screenName );
            sql.append( ", " );
            sql.append( text_id );
            sql.append( ")" );
        }

        stmt = _conn.createStatement();

        rs = com.sybase.util.Fortify.checkedExecuteQuery( stmt, sql.toString() );

        // Assumes one row. rs.next is not checked before getObject.
        rs.next();
        Object o = rs.getObject(1);
        if(o!=null) {
            rtnVal = o.toString();
            // Splitting on CR and LF drops the empty pieces between them, and the trim check also
            // drops lines of spaces. For example, "a\r\n \r\nb" yields a and b. The result stays
            // null when the value is null or holds only blank lines.
            st = new StringTokenizer(rtnVal,"\n\r");

            String tempStr;
            while (st.hasMoreTokens()) {
                tempStr = st.nextToken();
                // Skip empty lines
                if( tempStr == null || tempStr.trim().length() == 0 ) {
                    continue;
                }
                if(planVec==null)
                    planVec = new Vector<>();
                planVec.addElement(tempStr);
            }
        }

        if( rs != null ) {
            try {   rs.close();
            } catch( SQLException sqle ) {}
            rs = null;
        }
        stmt.close();
        stmt = null;
        return planVec;
    }

    // For the rating dialog
    Vector<Double> getTableSizeRatingLine( double ybottom, double ytop )
    throws SQLException {
        // Get the vector of data
        double             slope      = 0.0;
        // Fits a line through (0, ybottom) and (largest table pages, ytop). The largest table is
        // taken over base tables holding a benefit-bearing index in the latest phase. For example,
        // ybottom 0, ytop 10 and 500 pages give slope 0.02 and intercept 0, so 250 pages rates 5.
        final long         min        = 0l;
        double intercept = ytop;

        Vector<Double>     rtn        = new Vector<>();

        String sql = "select MAX(dt.\"TablePages\") from (select st.\"table_page_count\" + st.\"ext_page_count\" \"TablePages\" from SYS.SYSTABLE st where st.table_type = 'BASE' and st.table_id IN (select DISTINCT ii.table_id from dbo.ix_consultant_index ii where master_id = ? and ii.tool_total_benefit is not NULL and ii.phase_id = ( select max(phase_id) from dbo.ix_consultant_query_phase where master_id = ? )) ) dt";

        PreparedStatement pstmt = _conn.prepareStatement( sql );
        pstmt.setString( 1, Long.toString( _id ) );
        pstmt.setString( 2, Long.toString( _id ) );
        ResultSet rs = pstmt.executeQuery();
        if( rs.next() ) {
            long max = 0l;
            max = rs.getLong(1);
            // When the maximum is 0, including a SQL null read by getLong as 0, the slope stays 0.
            // The intercept then works out to ytop, a flat line.
            if( max - min != 0 )
                slope = (ytop - ybottom) / (double)(max-min);

            intercept = ytop - slope * max;
        }
        rs.close();
        pstmt.close();

        rtn.add( new Double( slope ) );
        rtn.add( new Double( intercept ) );

        return rtn;
    }

    /**
     * Fits a line through (0, ybottom) and (most affected queries, ytop). Each data row supplies a
     * table in cell 0 and comma-separated columns in cell 1. For example, ybottom 1, ytop 5 and a
     * peak of 4 queries give slope 1 and intercept 1.
     */
    Vector<Double> getQueriesAffectedRatingLine(
            double ybottom, double ytop, Vector<Vector<Object>> data )
    throws SQLException {
        // Get the vector of data
        Vector<Object>      currRow;
        double              slope          = 0.0,
                temp;
        int                 size,
                count;
        Vector<IxtQuery>    querylist;
        double              max            = -1.0;
        final double        min            = 0.0;
        String              table, column;
        Vector<Double>      rtn            = new Vector<>();

        size = data.size();
        for( count=0; count<size; count++ ) {
            currRow = data.get(count);
            table = currRow.get(0).toString();
            column = currRow.get(1).toString();
            // The first call may run _loadConfigs. Each row is a separate lookup through
            // getAffectedQueries.
            querylist = getAffectedQueries(table, column);
            if(querylist!=null) {
                temp = querylist.size();
                if(temp > max)
                    max = temp;
            }
        } // for
        // With no data rows, max stays -1. The slope becomes ybottom - ytop and the intercept
        // ybottom.
        if( max - min != 0 )
            slope = (ytop - ybottom) / (max-min);

        double intercept = ytop - slope * max;
        rtn.add( new Double( slope ) );
        rtn.add( new Double( intercept ) );

        return rtn;
    }

    /**
     * Fits a falling line through (0, ytop) and (largest cell 7 value, ybottom), so higher update
     * cost rates lower. For example, ytop 10, ybottom 0 and a peak of 20 give slope -0.5 and
     * intercept 10.
     */
    Vector<Double> getUpdateCostRatingLine( double ybottom, double ytop, Vector<Vector<Object>> data ) {
        Vector<Object>      currRow;
        double              slope          = 0.0,
                temp;
        int                 size,
                count;
        double              max            = -1.0;
        final double        min            = 0.0;
        Vector<Double>      rtn            = new Vector<>();

        size = data.size();
        for( count=0; count<size; count++ ) {
            currRow = data.get(count);
            temp = ((Number) currRow.get(7)).doubleValue();
            if(temp > max)
                max = temp;
        } // for
        // A peak of 0 leaves the slope at 0. With no rows, max is -1, which gives slope ytop -
        // ybottom. In both cases the intercept is ytop.
        if( min - max  != 0 )
            slope = (ytop - ybottom) / (min-max);

        double intercept = ytop - slope * min;
        rtn.add( new Double( slope ) );
        rtn.add( new Double( intercept ) );

        return rtn;
    }

    /**
     * Fits a line through (lowest, ybottom) and (highest, ytop) over the non-null cell 6 values.
     * The lowest value never rises above 0. For example, -2 and 8 with ybottom 0 and ytop 10 give
     * slope 1 and intercept 2, so -2 rates 0.
     */
    Vector<Double> getBenefitRatingLine( double ybottom, double ytop, Vector<Vector<Object>> data ) {
        Vector<Object>      currRow;
        double              temp;
        double              slope          = 0.0;
        int                 size,
                count;
        double              max            = -1.0;
        double              min            = 0.0;

        Vector<Double>      rtn            = new Vector<>();

        boolean first_round=true;

        size = data.size();
        for( count=0; count<size; count++ ) {
            currRow = data.get(count);
            Number num = (Number) currRow.get(6);
            if (num!= null) {
                temp = num.doubleValue();
                // The first non-null value always becomes the maximum, replacing the -1 starting
                // value even when every value is below -1.
                if((temp>max) || first_round) {
                    max = temp;
                    first_round=false;
                }

                if(temp<min) {
                    min = temp;
                }
            }
        } // for
        if( max - min != 0)
            slope = (ytop - ybottom) / (max-min);

        double intercept = ytop - slope * max;
        rtn.add( new Double( slope ) );
        rtn.add( new Double( intercept ) );

        return rtn;
    }

    // Remove a partial phase from the analysis
    public void removePartialPhase( int phaseID ) throws SQLException {
        String sql;
        Statement stmt;

        // Deletes the phase's rows from the log, index column, query-index, index and query-phase
        // tables for this master id. All of them are committed together after the last delete.
        stmt = _conn.createStatement();

        // Remove the details from the log that concern this phase
        sql = "delete from dbo.ix_consultant_log where master_id = " + getID() + " and phase_id = " + phaseID;
        com.sybase.util.Fortify.checkedExecute( stmt, sql );

        // Remove the columns associated with the index
        sql = "delete from dbo.ix_consultant_ixcol where master_id = " + getID() + " and phase_id = " + phaseID;
        com.sybase.util.Fortify.checkedExecute( stmt, sql );

        // Remove the query-index linking data
        sql = "delete from dbo.ix_consultant_query_index where master_id = " + getID() + " and phase_id = " + phaseID;
        com.sybase.util.Fortify.checkedExecute( stmt, sql );

        // Remove the index itself
        sql = "delete from dbo.ix_consultant_index where master_id = " + getID() + " and phase_id = " + phaseID;
        com.sybase.util.Fortify.checkedExecute( stmt, sql );

        // remove phase data, too
        sql = "delete from dbo.ix_consultant_query_phase where master_id = " + getID() + " and phase_id = " + phaseID;
        com.sybase.util.Fortify.checkedExecute( stmt, sql );

        _conn.commit();
        stmt.close();
    }

    // Get the number of phases in the current analysis
    public int getNumPhasesCompleted() throws SQLException {
        // Reports the highest phase id that has an INFO 'Completed phase' log row as the count.
        // max() always returns a row, and a null maximum is read by getInt as 0.
        int numPhases = 0;
        String sql = "select max(phase_id) from dbo.ix_consultant_log where master_id = ? and \"msg_type\" = 'INFO' and " +
                "log_message = 'Completed phase'";
        PreparedStatement pstmt = _conn.prepareStatement( sql );
        pstmt.setString( 1, Long.toString( _id ) );

        ResultSet rs = pstmt.executeQuery();
        if( rs.next() ) {
            numPhases = rs.getInt(1);
        } else {
            rs.close();
            pstmt.close();
            return 0;
        }
        rs.close();
        pstmt.close();
        return numPhases;
    }



    long getId() { return 0; }

    /**
     * Pairs column names with row data, for example the outputs of getColumnNamesFromResultSet and
     * getVectorFromResultSet. It keeps the references it is given rather than copies.
     */
    public static class TableDescriptor {
    // Just a holder for a table of rows from a database,
    // with the table descriptors derived from the tables themselves.

        Vector<Vector<Object>> _data;
        Vector<String>         _header;

        public TableDescriptor ( Vector<String> header, Vector<Vector<Object>> data ) {
            _data = data;
            _header = header;
        }

        public Vector<String> getHeader() {
            return _header;
        }

        public Vector<Vector<Object>> getData() {
            return _data;
        }
    }

    // *****************************************************************************
    //
    // D a t a b a s e   l o a d i n g   s t u f f

    void loadTablesColumns() throws SQLException {
        // Reads one row per column of every table whose creator is not user 0 or 3, and builds
        // tables, columns and a PKEY key index from the primary-key columns. Version 9 takes the
        // cluster id from attribute 2 through a left join, and other versions read
        // clustered_index_id. Row cells: 0 table id, 1 name, 2 owner, 3 cluster id, 4 pages, 5
        // column id, 6 column name, 7 key flag.
        IxtTable   table;
        IxtColumn  column;
        long       tableID;
        long       columnID;
        String     tempString;
        IxtIndex   tableKey = null;
        boolean    isKey;
        column = null;

        String sql = null;

        if (_version==9)
            // This query gets a join of the SYSTABLE table with SYSCOLUMN to
            //produce a list of all of the columns in all of the user tables in the database
            sql = "SELECT t.table_id, " +
                    "t.table_name,  " +
                    "u.user_name,   " +
                    "a.attribute_value,   " +
                    "t.table_page_count + t.ext_page_count, " +
                    "c.column_id,   " +
                    "c.column_name, " +
                    "if c.pkey = 'Y' then 1 else 0 endif    " +
                    "FROM SYS.SYSTABLE t " +
                    "left outer join SYS.SYSATTRIBUTE a on a.object_id = t.table_id and a.attribute_id = 2    " +
                    "join SYS.SYSCOLUMN c on c.table_id = t.table_id    " +
                    "join SYS.SYSUSERPERMS u on u.user_id = t.creator and u.user_id <> 0 and u.user_id <> 3";
        else
            sql = "SELECT t.table_id, " +
                    "t.table_name,  " +
                    "u.user_name,   " +
                    "cast(t.clustered_index_id as long varchar),   " +
                    "t.table_page_count + t.ext_page_count, " +
                    "c.column_id,   " +
                    "c.column_name, " +
                    "if c.pkey = 'Y' then 1 else 0 endif    " +
                    "FROM SYS.SYSTAB t " +
                    "join SYS.SYSCOLUMN c on c.table_id = t.table_id    " +
                    "join SYS.SYSUSERPERMS u on u.user_id = t.creator and u.user_id <> 0 and u.user_id <> 3";

        PreparedStatement pstmt = _conn.prepareStatement( sql );
        ResultSet rs = pstmt.executeQuery();
        Vector<Vector<Object>> v = getVectorFromResultSet(rs);
        rs.close();
        pstmt.close();

        for( Vector<Object> currRow: v ) {
            tableID = ((Number)currRow.get(0)).longValue();
            table = findTable( tableID );
            tempString = (String)currRow.get(3);
            // A missing cluster id becomes 0, which loadIndexes reads as "no clustered index". A
            // non-numeric string makes Integer.valueOf throw.
            String tempID = (tempString==null) ? "0":tempString;
            int clusterID = Integer.valueOf(tempID).intValue();

            // The key index being built is attached to its table only when a row for a different,
            // not-yet-seen table arrives, or after the last row. This relies on rows arriving
            // grouped by table.
            if( table == null ) {
                // The page count feeds _max_table_size. For example, tables of 120 and 800 pages
                // leave it at 800.
                long temp = ((Number)currRow.get(4)).intValue();
                table = new IxtTable( tableID, (String)currRow.get(1), (String)currRow.get(2), clusterID, ((Number)currRow.get(4)).intValue() );
                _tables.put( new Long( tableID ), table );

                if( tableKey != null && tableKey.getNumElements() > 0) {
                    tableKey.getTable().addPhysicalIndex( tableKey );
                    _physicalindexes.add( tableKey );
                }

                // Every table starts a key index with id 0 named PKEY and marked as a key. It is
                // attached only if at least one primary-key column is added.
                tableKey = new IxtIndex( 0, table, 0l, false, "PKEY", true );

                if( temp > _max_table_size ) {
                    _max_table_size = (int)(temp);
                }
            }
            columnID = ((Number) currRow.get(5)).longValue();
            tempString = ((String) currRow.get(6));

            isKey = ((Number)currRow.get(7)).intValue() == 1;
            column = new IxtColumn( columnID, tempString, table );
            // Each column goes both into the flat _columns list used for probing and into its own
            // table.
            _columns.add( column );
            table.addColumn( column );

            if( isKey ) {
                tableKey.addElement( new IxtElement( column, 1 ) );
            }
        }
        // Attaches the key index of the last table, which no later table row could trigger.
        if( tableKey != null && tableKey.getNumElements() > 0) {
            tableKey.getTable().addPhysicalIndex( tableKey );
            _physicalindexes.add( tableKey );
        }
    }

    /**
     * Requires loadTablesColumns first, because every table returned by findTable is used
     * directly. Physical indexes are loaded with their columns and clustered flags, then the same
     * is done for virtual indexes. The IxtDB calls must follow the setMasterID done in loadDB.
     */
    void loadIndexes() throws SQLException {
        // Load the physical indexes first
        ResultSet rs = _ixtDB.runPhysicalIndexesQuery();

        while( rs.next() ) {
            IxtTable table = findTable( rs.getLong( 2 ) );
            // Result cells: 1 index id, 2 table id, 3 name, 4 key flag, where 1 marks a key index.
            IxtIndex index  = new IxtIndex( rs.getLong(1), table, 0, false, rs.getString(3), rs.getInt(4) == 1 );
            table.addPhysicalIndex( index );
            _physicalindexes.add( index );
        }
        rs.close();

        // And get all of their columns
        ResultSet rs2;
        IxtIndex index;

        for( IxtIndex i: _physicalindexes ) {
            index = i;
            // Key indexes and ordinary indexes read their columns through different queries.
            // Either way, cell 1 is the column id and cell 2 the direction.
            if( index.isKey() ) {
                rs2 = IxtDB.runKeyIndexColumnsQuery(index.getTable().getID(), index.getID() );
            } else {
                rs2 = IxtDB.runPhysicalIndexColumnsQuery(index.getTable().getID(), index.getID() );
            }

            while( rs2.next() ) {
                IxtColumn column = index.getTable().findColumn( rs2.getLong(1) );
                index.addElement( new IxtElement( column, rs2.getInt(2) ) );
            }
            rs2.close();
        }

        // Now get the clustered ones from above
        IxtTable table;
        IxtIndex index2;
        for( IxtTable searchTable: _tables.values() ) {
            table = searchTable;
            // A nonzero cluster id from loadTablesColumns is matched against the table's physical
            // indexes. No match leaves every index unclustered.
            if( table.getClusterID() != 0 ) {
                index2 = table.findPhysicalIndex( table.getClusterID() );
                if( index2 != null ) {
                    index2.setIsClustered( true );
                }
            }
        }


        //Start doing the same for virtual indexes
        rs = IxtDB.runVirtualIndexesQuery();

        while (rs.next()) {
            table = findTable(rs.getLong(1));
            // Virtual rows carry the table id in cell 1, the index id in cell 2 and the name in
            // cell 7.
            index  = new IxtIndex( rs.getLong(2), table, 0l, true, rs.getString(7), false );
            table.addVirtualIndex( index );
            _virtualindexes.add( index );
        }

        rs.close();

        // And get all of their columns
        int direction;
        for (IxtIndex curIndex : _virtualindexes) {
            index = curIndex;
            rs2 = IxtDB.runVirtualIndexColumnsQuery(index.getTable().getID() , index.getID());
            while( rs2.next() ) {
                // Cell 5 holds the order byte. 'A' means ascending (1), and anything else
                // descending (-1). Cell 4 is the column id.
                if( rs2.getByte(5) == (byte)'A' ) {
                    direction = 1;
                } else {
                    direction = -1;
                }
                IxtColumn column = index.getTable().findColumn( rs2.getLong(4) );
                index.addElement( new IxtElement(column, direction ) );
            }
            rs2.close();
        }

        for( IxtTable searchTab: _tables.values() ) {
            table = searchTab;
            if( table.getClusterID() != 0 ) {
                // The same cluster id is checked against virtual indexes, so a virtual index can
                // also be marked clustered.
                index2 = table.findVirtualIndex( table.getClusterID() );
                if( index2 != null ) {
                    index2.setIsClustered( true );
                }
            }
        }

        return;
    }

    // Queries are keyed by the hashcode of their text
    IxtQuery findQuery( String text ) {
        // The key is the text's hashCode widened to a Long. Two different texts with equal hashes
        // share one slot, and a null text throws NullPointerException.
        return _queries.get( new Long( text.hashCode() ) );
    }

    public void loadQueries() throws SQLException {
        // Runs once per instance, since nothing shown resets _queriesLoaded. Queries are loaded
        // first, then workload items, then affected columns. The flag is set before loadAffected,
        // so a failure there still leaves the queries counted as loaded.
        if( !_queriesLoaded ) {
            IxtDB.setMasterID( _id );

            HashMap<String, String> queryTypes = new HashMap<>();
            queryTypes.put( "S", "SELECT" );
            queryTypes.put( "U", "UPDATE" );
            queryTypes.put( "I", "INSERT" );
            queryTypes.put( "D", "DELETE" );

            _queries.clear();

            ResultSet rs = _ixtDB.runQueriesQuery();
            int numQueries = 0;
            int numDuplicates = 0;

            while( rs.next() ) {
                String type = queryTypes.get( rs.getString(2) );
                if( type == null ) {
                    type = "N";
                }
                String text = rs.getString(5);
                // Result cells: 1 id, 2 type code, 3 and 4 two scores, 5 text, 6 discarded flag.
                IxtQuery query = new IxtQuery( rs.getLong(1), type, rs.getDouble(3), rs.getDouble(4), text );
                query.setDiscarded( rs.getBoolean(6) );

                // put returns the displaced query, so a repeated text replaces the earlier query
                // and is counted as a duplicate.
                if( _queries.put( new Long( text.hashCode() ), query ) != null ) {
                    numDuplicates ++;
                }
                numQueries ++;
            }
            rs.close();

            // Attach the workload items to their queries
            ResultSet rs2 = _ixtDB.runWorkloadQuery();
            while( rs2.next() ) {
                // Workload rows carry a key in cell 2, a value in cell 3 and the query text in
                // cell 4. Rows whose text matches no loaded query are dropped.
                long itemKey = rs2.getLong(2);
                long itemValue = rs2.getLong(3);
                IxtQuery query = findQuery( rs2.getString(4) );
                if( query == null ) continue;

                query.addWorkloadItem( itemKey, itemValue );
            }
            rs2.close();

            _queriesLoaded = true;
            loadAffected();
        }
    }

    void loadAffected() throws SQLException {
        IxtQuery query = null;
        // Result cells: 1 table id, 2 column id (0 meaning the whole table), 3 query text. Rows
        // whose query or table was not loaded are skipped.
        ResultSet rs = _ixtDB.runAffectedColumnsQuery();

        while( rs.next() ) {
            String text = rs.getString(3);
            // Rows of the same query follow each other, so reuse the last lookup
            if( query == null || !text.equals( query.getText() ) ) {
                query = findQuery( text );
            }
            if( query == null ) continue;

            IxtTable table = findTable( rs.getLong(1) );
            if( table == null ) continue;

            // Column id 0 means the whole table is affected
            long columnID = rs.getLong(2);
            if( columnID == 0l ) {
                query.addAffectedTable( table );
                continue;
            }

            IxtColumn column = table.findColumn( columnID );
            if( column != null ) {
                query.addAffectedColumn( column );
                column.addAffectedQuery( query );
                // The column is appended again even though loadTablesColumns already listed it.
                // _columns can therefore hold repeats, and indexOf returns the first one.
                _columns.add( column );
            }
        }
        rs.close();
    }



    // ******************************************************************************
    //
    //  I n t e r n a l   M e m b e r s
    //
    String _timestamp,
            _name;
    /**
     * The master id that ties every ix_consultant row to this analysis. It is also handed to
     * IxtDB.setMasterID before loading.
     */
    long      _id;


    boolean     _wasSaved;
    /**
     * The shared connection. commit calls made here also commit any other work pending on it.
     */
    Connection  _conn;

    // Each analysis holds its own tables, columns, queries and indexes, so loading one
    // analysis leaves what another analysis loaded in place.
    HashMap<Long, IxtTable>  _tables         = new HashMap<>();  //table IDs, table
    /**
     * Flat list of every loaded column, searched with indexOf by getIndexResults and
     * getAffectedQueries.
     */
    Vector<IxtColumn> _columns                = new Vector<>();   // columns
    // (_queries uses the hashcode of each String for its key)
    HashMap<Long, IxtQuery>  _queries        = new HashMap<>();
    /**
     * Includes the PKEY indexes from loadTablesColumns, the indexes from loadIndexes, and nothing
     * added later.
     */
    Vector<IxtIndex> _physicalindexes        = new Vector<>();
    /**
     * Filled by loadIndexes and extended by getIndexResults when a recommendation names an index
     * not yet known.
     */
    Vector<IxtIndex> _virtualindexes         = new Vector<>();
    // These are the various results sets lazy-populated
    Vector<IxtIndex>         _indexesUsed;
    Vector<IxtIndex>         _uselessIndexes;
    Vector<IxtQuery>         _queriesUsed;
    Vector<IxtQuery>         _queriesDiscarded;
    Vector<IxtQuery>         _affectedResults;

    // Information gathered for the rating dialog
    int                        _max_table_size;

    /**
     * Set by _loadConfigs. Nothing shown clears it, so configurations load at most once per
     * instance.
     */
    boolean _configsLoaded;

    IxtDB _ixtDB;
    int _version; // 9 or 10
    /**
     * True only after the String overload of populateAnalysisFromSingleQuery succeeds. delete uses
     * it to decide whether to remove tracing data.
     */
    private boolean _managesOwnAnalysis;
    /**
     * loadDB resets the first two just before using them. _queriesLoaded gates loadQueries.
     */
    private boolean _tablesLoaded = false, _indexesLoaded = false, _queriesLoaded = false;
    /**
     * Null until sendPhase. While null, results come from SQL.
     */
    private IxtPhase _lastPhase;
    /**
     * Stored as text because delete concatenates it straight into SQL.
     */
    String _logging_session_id;

    /**
     * The same statement text as in getIndexResults, with the same cell layout: 0 owner through 11
     * index id. All four placeholders take the master id.
     */
    private static final String GET_INDEXES_SQL =
            "select sup.user_name, " +
            " st.table_name as \"Table\","+
            " list( STRING(sc.column_id) + '|' + sc.column_name + '|' + if iix.column_order = 'D' then " +
                    "  'DESC' else '' endif order by iix.sequence ) as \"Columns\", " +
            " if is_clustered = 2 then 'CLUSTERED' else '' endif as \"Clustered\", " +
            " if is_virtual = 1 then 'VIRTUAL' else 'PHYSICAL' endif as \"Type\", " +
            " num_pages as \"Pages\"," +
            " round(tool_relative_benefit, 0) as \"Relative Benefit\", " +
            " \"Total Cost Benefit\" - \"Update Cost\" as \"Total Benefit\", " +
            " round(tool_update_cost, 2) as \"Update Cost\", " +
            " round(tool_total_benefit, 2) as \"Total Cost Benefit\", " +
            " ii.table_id, ii.index_id " +
            " from dbo.ix_consultant_index ii natural join " +
            " (select index_id,table_id,column_id,column_order,sequence " +
                " from dbo.ix_consultant_ixcol ic where ic.master_id = ? " +
                " and ic.phase_id = ( select max(phase_id) " +
                                    " from dbo.ix_consultant_query_phase " +
                                    " where master_id = ? ) " +
            " UNION " +
            " select index_id,table_id,column_id,\"order\",sequence from SYS.SYSIXCOL) " +
                            " as iix join SYS.SYSTABLE st on ii.table_id = st.table_id " +
            " join SYS.SYSUSERPERMS sup on sup.user_id = st.creator " +
            " join SYS.SYSCOLUMN sc on ii.table_id = sc.table_id and iix.column_id = sc.column_id " +
            " where ii.master_id = ? " +
            " and \"Total Cost Benefit\" is not NULL" +
            " and ii.phase_id = ( select max(phase_id) " +
                                    " from dbo.ix_consultant_query_phase " +
                                    " where master_id = ? )" +
            " group by sup.user_name, \"table\", ii.table_id, ii.index_id, \"clustered\", \"Type\", num_pages, \"Relative Benefit\", \"Total Cost Benefit\", \"Update Cost\", \"Total Benefit\" " +
            " order by ii.table_id, ii.index_id; ";

    /**
     * Indexes on tables the analysis touched, minus those recorded for the latest phase. Cells 3
     * and 4 are the index and table ids, and all three placeholders take the master id.
     */
    private static final String GET_USELESS_PHYSICAL_SQL =
            " select distinct table_name as \"Table\", "+
                                " index_name as \"Secondary Index\", "+
                                " sup.user_name, " +
                                " SYS.SYSINDEX.index_id, " +
                                " SYS.SYSINDEX.table_id " +
                                " from SYS.SYSINDEX " +
                                " join SYS.SYSTABLE on SYS.SYSINDEX.table_id = SYS.SYSTABLE.table_id " +
                                " join SYS.SYSUSERPERMS sup on sup.user_id = SYS.SYSTABLE.creator " +
                                " where SYS.SYSINDEX.table_id in (select table_id from dbo.ix_consultant_query_index " +
                                " where master_id = ?)" +
                                " and SYS.SYSTABLE.creator <> 3 and SYS.SYSTABLE.creator <> 0 " +
                                " except " +
                                " select distinct SYS.SYSTABLE.table_name as \"Table\", "+
                                " SYS.SYSINDEX.index_name as \"Secondary Index\", "+
                                " sup.user_name, " +
                                " dbo.ix_consultant_index.index_id, " +
                                " dbo.ix_consultant_index.table_id " +
                                " from dbo.ix_consultant_index natural join SYS.SYSINDEX " +
                                " join SYS.SYSTABLE on SYS.SYSINDEX.table_id = SYS.SYSTABLE.table_id " +
                                " join SYS.SYSUSERPERMS sup on sup.user_id = SYS.SYSTABLE.creator " +
                                " where master_id = ? and phase_id = (select max(phase_id) from dbo.ix_consultant_query_phase where master_id = ?) ";
}
