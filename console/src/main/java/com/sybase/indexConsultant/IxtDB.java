package com.sybase.indexConsultant;

import com.sybase.util.Fortify;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

/**
 * The statements the Index Consultant runs on the database server. The statements that differ
 * between server versions are the abstract members, which IxtDBVersion9 and IxtDBVersion10
 * implement. The static members run the statements common to all versions on the statement the
 * driver sets (setStatement), for the analysis whose master ID was set last (setMasterID); where
 * a version holds its own form of a static member, they hand on to the version created last.
 */
public abstract class IxtDB
{
    /** The statement all tuning statements run on; set by the driver. */
    static Statement _stmt;

    /** The master ID of the current analysis, as the statements' text takes it. */
    static String _masterIDString = "0";
    /**
     * The same ID as a number. setMasterID keeps it and _masterIDString in step, so set the ID
     * only through that method. Before any call, 0 and "0" agree.
     */
    static long _masterID;

    /** The version created last. */
    private static IxtDB _version;

    private static final boolean DEBUG = false;

    IxtDB()
    {
        // Each new version replaces the one the static members hand on to, so creating a second
        // version object changes how they run for every caller.
        _version = this;
    }

    // ---------------------------------------------------------------------------------------
    // The statements of each version

    /** The physical indexes and foreign keys: index ID, table ID, name, 1 for a foreign key. */
    public abstract ResultSet runPhysicalIndexesQuery() throws SQLException;

    /** Null when the connected user may run Index Consultant, else the message saying why not. */
    public abstract String runIndexConsultantPermissionCheck( Connection cur );

    /** Whether the database holds the tables Index Consultant works with. */
    public abstract boolean runIndexConsultantTablesCheck( Connection cur ) throws SQLException;

    /** The queries of the current analysis. */
    public abstract ResultSet runQueriesQuery() throws SQLException;

    /** The workload items of the current analysis that are not discarded. */
    public abstract ResultSet runWorkloadQuery() throws SQLException;

    /** The tables and columns the queries of the current analysis change. */
    public abstract ResultSet runAffectedColumnsQuery() throws SQLException;

    /** Marks the given queries of the current analysis as discarded. */
    public abstract void runDiscardWorkloadItemsStatement( Iterator<IxtQuery> itr ) throws SQLException;

    /** The pages the named physical index takes. */
    public abstract int getPhysicalIndexStats( String indexName ) throws SQLException;

    /**
     * The pages that hold the physical indexes of the database, as the connection's server
     * version counts them.
     */
    public static int getNumberPhysicalIndexPages( Connection connection ) throws SQLException
    {
        // Anything but a version 9, including no version created yet, takes the version 10 form.
        if ( _version instanceof IxtDBVersion9 )
            return IxtDBVersion9.getNumberPhysicalIndexPages( connection );
        return IxtDBVersion10.getNumberPhysicalIndexPages( connection );
    }

    // ---------------------------------------------------------------------------------------
    // Database sizes

    /** The size in bytes of a database page. */
    public int getPageSize( Connection connection ) throws SQLException
    {
        try ( Statement stmt = connection.createStatement();
              ResultSet rs = stmt.executeQuery( "SELECT DB_PROPERTY( 'PageSize' )" ) )
        {
            // A SELECT without FROM gives exactly one row, so the result of next() is not checked.
            rs.next();
            return rs.getInt( 1 );
        }
    }

    /** The pages (table and extension pages) of the tables of the database's users. */
    public int getNumberTablePages( Connection connection ) throws SQLException
    {
        try ( Statement stmt = connection.createStatement();
              ResultSet rs = stmt.executeQuery(
                  "SELECT SUM( table_page_count + ext_page_count ) FROM SYS.SYSTAB WHERE creator <> 0 AND creator <> 3" ) )
        {
            // A database without tables gives a NULL sum, read as 0.
            rs.next();
            return rs.getInt( 1 );
        }
    }

    /**
     * The pages an index takes from its statistics: its leaf pages and the pages counted beside
     * them (extension leaf pages, or the levels above the leaves); at least one page.
     *
     * @param numKeys       the rows or key values of the index
     * @param numLeafPages  the leaf pages
     * @param numOtherPages the other pages
     */
    static int estimateNumberPages( int numKeys, int numLeafPages, int numOtherPages )
    {
        // Example: 40 leaf and 3 other pages give 43. An index with no pages counted still gives
        // 1, so a page count never comes out as 0.
        return Math.max( 1, numLeafPages + numOtherPages );
    }

    // ---------------------------------------------------------------------------------------
    // The tuning process

    static void setStatement( Statement stmt )
    {
        // All the static statements, and the connection query() prepares on, come from this. Set
        // it before any other static member runs.
        _stmt = stmt;
    }

    static Statement getStatement()
    {
        return _stmt;
    }

    static void setMasterID( long masterID )
    {
        _masterID = masterID;
        _masterIDString = Long.toString( masterID );
    }

    /** Starts a new analysis of the given name and returns its master ID. */
    static long getNewMasterID( String name ) throws SQLException
    {
        // The generated master_id is asked for by column name. The inserted row supplies only the
        // name.
        try ( PreparedStatement ps = _stmt.getConnection().prepareStatement(
                  "INSERT INTO dbo.ix_consultant_master( name ) VALUES( ? )", new String[] { "master_id" } ) )
        {
            ps.setString( 1, name );
            ps.executeUpdate();
            try ( ResultSet rs = ps.getGeneratedKeys() )
            {
                // Exactly one row was inserted, so exactly one generated key is read.
                rs.next();
                return rs.getLong( 1 );
            }
        }
    }

    /** Ends the tuning of the connection: drops its virtual indexes and enables the disabled ones. */
    static void runStopIndexTuningStatement() throws SQLException
    {
        Fortify.checkedExecute( _stmt, "CALL dbo.sa_stop_index_tuning()" );
    }

    /**
     * Has the server recommend indexes for the queries of the analysis in the given phase, with
     * the virtual indexes of the connection, and store the configurations it finds.
     */
    static void runRecommendIndexesStatement( long masterID, int phaseID, boolean clustered, boolean keepExisting )
        throws SQLException
    {
        try ( PreparedStatement ps = _stmt.getConnection().prepareStatement(
                  "CALL dbo.sa_recommend_indexes( ?, ?, ?, ? )" ) )
        {
            ps.setLong( 1, masterID );
            ps.setInt( 2, phaseID );
            // The procedure takes each flag as 1 or 0.
            ps.setInt( 3, clustered ? 1 : 0 );
            ps.setInt( 4, keepExisting ? 1 : 0 );
            ps.execute();
        }
    }

    /** Disables a physical index for the tuning of the connection. */
    static void runDisableIndexStatement( String indexName, String tableName, String creator ) throws SQLException
    {
        try ( PreparedStatement ps = _stmt.getConnection().prepareStatement(
                  "CALL dbo.sa_disable_index( ?, ?, ? )" ) )
        {
            ps.setString( 1, indexName );
            ps.setString( 2, tableName );
            ps.setString( 3, creator );
            ps.execute();
        }
    }

    /** Stores the benefit and update cost found for an index of a phase; is_clustered 2 marks it clustered. */
    static void runUpdateIndexTable( int phaseID, long tableID, long indexID, boolean clustered,
                                     double totalBenefit, double updateCost ) throws SQLException
    {
        // The row is found by _masterID, not by a passed ID, so setMasterID must have been called
        // for this analysis. A key that matches no row updates nothing and raises no error.
        try ( PreparedStatement ps = _stmt.getConnection().prepareStatement(
                  "UPDATE dbo.ix_consultant_index SET is_clustered = ?, tool_total_benefit = ?, tool_update_cost = ?"
                  + " WHERE master_id = ? AND phase_id = ? AND table_id = ? AND index_id = ?" ) )
        {
            // 2 marks a clustered index and 0 one that is not. 1 is never written here.
            ps.setInt( 1, clustered ? 2 : 0 );
            ps.setDouble( 2, totalBenefit );
            ps.setDouble( 3, updateCost );
            ps.setLong( 4, _masterID );
            ps.setInt( 5, phaseID );
            ps.setLong( 6, tableID );
            ps.setLong( 7, indexID );
            ps.executeUpdate();
        }
    }

    /** Stores the relative benefit found for an index of a phase. */
    static void runRelativeBenefitUpdateIndexTable( int phaseID, long tableID, long indexID, double relativeBenefit )
        throws SQLException
    {
        try ( PreparedStatement ps = _stmt.getConnection().prepareStatement(
                  "UPDATE dbo.ix_consultant_index SET tool_relative_benefit = ?"
                  + " WHERE master_id = ? AND phase_id = ? AND table_id = ? AND index_id = ?" ) )
        {
            ps.setDouble( 1, relativeBenefit );
            ps.setLong( 2, _masterID );
            ps.setInt( 3, phaseID );
            ps.setLong( 4, tableID );
            ps.setLong( 5, indexID );
            ps.executeUpdate();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Results of the tuning process

    /**
     * The indexes the given query uses in the given phase: index ID, table ID, pages, the query's
     * cost with them, is clustered, clustered score, is virtual.
     */
    static ResultSet runConfigurationsQuery( int phaseID, long textID ) throws SQLException
    {
        if ( _version instanceof IxtDBVersion9 )
            return IxtDBVersion9.runConfigurationsQuery( phaseID, textID );
        // Only the indexes this query uses in this phase are joined. A query with no stored
        // indexes gives an empty result.
        return query( "SELECT qi.index_id, qi.table_id, i.num_pages, qp.current_score, i.is_clustered,"
                      + " i.cluster_score, i.is_virtual"
                      + " FROM dbo.ix_consultant_query_phase qp"
                      + " JOIN dbo.ix_consultant_query_index qi ON qi.master_id = qp.master_id"
                      + " AND qi.phase_id = qp.phase_id AND qi.text_id = qp.text_id"
                      + " JOIN dbo.ix_consultant_index i ON i.master_id = qi.master_id AND i.phase_id = qi.phase_id"
                      + " AND i.table_id = qi.table_id AND i.index_id = qi.index_id"
                      + " WHERE qp.master_id = ? AND qp.phase_id = ? AND qp.text_id = ?",
                      _masterID, phaseID, textID );
    }

    /**
     * The columns of an index of a phase in their order: column ID, 1 for ascending, 0 for an
     * order that does not matter, -1 for descending.
     */
    static ResultSet runIndexColumnsQuery( int phaseID, long tableID, long indexID ) throws SQLException
    {
        if ( _version instanceof IxtDBVersion9 )
            return IxtDBVersion9.runIndexColumnsQuery( phaseID, tableID, indexID );
        // 'A' gives 1 and 'I' gives 0. Any other order, NULL included, gives -1.
        return query( "SELECT column_id, CASE column_order WHEN 'A' THEN 1 WHEN 'I' THEN 0 ELSE -1 END"
                      + " FROM dbo.ix_consultant_ixcol"
                      + " WHERE master_id = ? AND phase_id = ? AND table_id = ? AND index_id = ? ORDER BY sequence",
                      _masterID, phaseID, tableID, indexID );
    }

    /** The columns of a foreign key: column ID and 1 (ascending). */
    static ResultSet runKeyIndexColumnsQuery( long tableID, long keyID ) throws SQLException
    {
        // Every column of a foreign key is reported ascending. There is no ORDER BY, so the rows
        // come in no set order.
        return query( "SELECT foreign_column_id, 1 FROM SYS.SYSFKCOL WHERE foreign_table_id = ? AND foreign_key_id = ?",
                      tableID, keyID );
    }

    /** The columns of a physical index in their order: column ID and 1 (ascending) or -1 (descending). */
    static ResultSet runPhysicalIndexColumnsQuery( long tableID, long indexID ) throws SQLException
    {
        // Only 'D' reads as descending; any other value, NULL included, reads as ascending.
        // "order" is quoted because it is a SQL keyword.
        return query( "SELECT column_id, CASE \"order\" WHEN 'D' THEN -1 ELSE 1 END FROM SYS.SYSIXCOL"
                      + " WHERE table_id = ? AND index_id = ? ORDER BY sequence",
                      tableID, indexID );
    }

    /** The virtual indexes of the connection, as SYS.SYSINDEX lists indexes (table ID, index ID, ..., name). */
    static ResultSet runVirtualIndexesQuery() throws SQLException
    {
        if ( _version instanceof IxtDBVersion9 )
            return IxtDBVersion9.runVirtualIndexesQuery();
        // Unlike query(), this hands on the shared _stmt itself. Under JDBC a statement keeps one
        // open result, so the next statement run on _stmt closes the result returned here.
        return Fortify.checkedExecuteQuery( _stmt, "CALL dbo.sa_virtual_sysindex()" );
    }

    /** The columns of a virtual index, as SYS.SYSIXCOL lists them (..., column ID, order). */
    static ResultSet runVirtualIndexColumnsQuery( long tableID, long indexID ) throws SQLException
    {
        // This goes through query(), so the result has its own statement, and closing the result
        // closes that statement.
        return query( "CALL dbo.sa_virtual_sysixcol( ?, ? )", tableID, indexID );
    }

    // ---------------------------------------------------------------------------------------
    // Helpers

    /** The value of the given column of the current row of the result set, as a string. */
    static String getColumnString( ResultSet rs, int column ) throws SQLException
    {
        return rs.getString( column );
    }

    static void debug( String message )
    {
        // With DEBUG false this prints nothing. Set it to true to trace to standard error.
        if ( DEBUG )
            System.err.println( message );
    }

    /** Runs a query with the given values on the driver's connection; closing its result closes it. */
    private static ResultSet query( String sql, Number... values ) throws SQLException
    {
        // A new statement is prepared on each call, so several results from query() can be open at
        // once, all on the connection of _stmt.
        PreparedStatement ps = Fortify.checkedPrepareStatement( _stmt.getConnection(), sql );
        for ( int i = 0; i < values.length; i++ )
            ps.setLong( i + 1, values[i].longValue() );
        // Callers must close the returned result set, which then closes this statement too.
        ps.closeOnCompletion();
        return ps.executeQuery();
    }
}
