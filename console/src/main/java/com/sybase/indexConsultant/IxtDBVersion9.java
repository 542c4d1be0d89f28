package com.sybase.indexConsultant;

import com.sybase.util.Fortify;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

/**
 * Version 9 reads workload data from dbo.ix_consultant_workload and the table and index statistics
 * from SYS.SYSATTRIBUTE.
 */
public class IxtDBVersion9
extends IxtDB
{
    /** Runs a query to retrieve the tables in the workload.
      * The result set of the query is then prepared for use in
      * creating IxtTable objects by extracting the various
      * columns in the result set into arrays.
      * For this version, the result set should have the following columns:
      * <br> <b>column 1</b> : table ID
      * <br> <b>column 2</b> : table name
      * <br> <b>column 3</b> : user name who owns the table
      * <br> <b>column 4</b> : attribute value or null
      * <br> <b>column 5</b> : table page count
      */
    public ResultSet runTableQuery()
    	throws SQLException
    {		
		// Attribute 2 is joined for each table. The outer join keeps tables that lack it, and
		// those get null in column 4.
		return _stmt.executeQuery(
		"select distinct table_id, table_name, user_name, attribute_value, table_page_count + ext_page_count " +
		" from SYS.SYSTABLE st " +
		"join SYS.SYSUSERPERMS sup on st.creator=sup.user_id " +
		"left outer join SYS.SYSATTRIBUTE sa " +
		"on sa.object_id = st.table_id " +
		"and attribute_id = 2 " + "order by table_id" );
    } // end runTableQuery
    
    /** Runs a query to retrieve the (non-virtual) indexes that exist in the database.
      * The result set of the query is then prepared for use in
      * creating IxtPhysicalIndex objects by extracting the various
      * columns in the result set into arrays.
      * For this version, the result set should have the following columns:
      * <br> <b>column 1</b> : index ID
      * <br> <b>column 2</b> : index's table ID
      * <br> <b>column 3</b> : index name
      * <br> <b>column 4</b> : 1 if the index is a foreign key, 0 otherwise
      */
    public ResultSet runPhysicalIndexesQuery()
        throws SQLException
    {
        return _stmt.executeQuery
        ( "select index_id, table_id, index_name, 0 from SYS.SYSINDEX si where si.creator <> 0 and si.creator <> 3 " +
          "UNION select fk.foreign_key_id, fk.foreign_table_id, fk.role, 1 from SYS.SYSFOREIGNKEY fk, SYS.SYSTABLE st where fk.foreign_table_id = st.table_id and st.creator <> 0 and st.creator <> 3" );
    }
    
    /** Runs a query to retrieve the virtual indexes that exist in the database.
      * The result set of the query is then prepared for use in
      * creating IxtVirtualIndex objects by extracting the various
      * columns in the result set into arrays.
      * For this version, the result set should have the following columns:
      * <br> <b>column 1</b> : index ID
      * <br> <b>column 2</b> : index's table ID
      * <br> <b>column 3</b> : index name
      */
    public static ResultSet runVirtualIndexesQuery()
    	throws SQLException
    {
		// Reads through the shared static _stmt.
		return (_stmt.executeQuery( "call dbo.sa_virtual_sysindex()" ));
    }
    
    /**
     * Checks to determine whether the user connected to the database 
     * has permission to run Index Consultant.  Index Consultant can be
     * run only if the user has been granted DBA authority.
     * 
     * @param  cur the current connection to the database.
     * @return null if Index Consultant can be run, and an error message describing why otherwise.
     */
    public String runIndexConsultantPermissionCheck( Connection cur )
    {
        String  result = null;
        
        // The permission test is whether this catalog query runs at all. Any SQLException is taken
        // as missing DBA authority.
        try ( Statement stmt = cur.createStatement();
        	  ResultSet permsCursor = stmt.executeQuery("SELECT MIN( user_id ) FROM SYS.SYSUSERPERM") )
        {
        	// executing the query is enough to check the permission.
        } catch (SQLException sqle) {
        	// permission denied unless they are a DBA
        	result = IxtDriver.getI18NMessage("DBA_PERMISSION_REQUIRED");
        }
        
        return result;
    }
    
    /**
     * Checks to determine whether the database the user is connected to
     * is suitable for Index Consultant.
     * 
     * @param  cur the current connection to the database.
     * @return true if all ten Index Consultant tables owned by dbo exist, false otherwise.
     */
    public boolean runIndexConsultantTablesCheck( Connection cur ) throws SQLException
    {
       	// Counts how many of the ten listed Index Consultant tables exist and are owned by dbo.
       	ResultSet	rs = cur.createStatement().executeQuery
    		( "select table_name from SYS.SYSTABLE where " +
    		" (table_name = 'ix_consultant_affected_columns' or " +
       		"\ttable_name = 'ix_consultant_index' or " +
       		"\ttable_name = 'ix_consultant_ixcol' or " +
       		"\ttable_name = 'ix_consultant_log' or " +
    		"\ttable_name = 'ix_consultant_master' or "+
    		" table_name = 'ix_consultant_query_index' or "+
    		" table_name = 'ix_consultant_query_phase' or "+
    		" table_name = 'ix_consultant_query_text' or "+
    		" table_name = 'ix_consultant_capture' or "+
    		" table_name = 'ix_consultant_workload') and "+
    		" creator = (select user_id from SYS.SYSUSERPERMS where user_name = 'dbo') ");
       	
       	int	count = 0;
    	while ( rs.next() ){ count++; }
    	
    	// All ten must be found, so one missing table fails the check.
    	return (count == 10);
    }
    
    /** Runs a query to retrieve the workload queries for this IxtMaster ID.
      * The Master ID to be used is obtained from currently set IxtMaster in the
      * IxtDriver's IxtContext. The result set of the query is then prepared for use in
      * creating IxtQuery objects by extracting the various
      * columns in the result set into arrays.
      * For this version, the result set should have the following columns:
      * <br> <b>column 1</b> : query ID
      * <br> <b>column 2</b> : query type
      * <br> <b>column 3</b> : computed "no tuner" score
      * <br> <b>column 4</b> : number of rows affected 
      * <br> <b>column 5</b> : query text
      * <br> <b>column 6</b> : discarded flag, zero-length string if not discarded
      * <br> The discarded flag indicates whether or not the user had discarded the
      * query at the time they last analyzed. Initially, workload items that are to be
      * discarded are removed from relation (i.e. removed from the workload), 
      * but this does not occur anymore because the user may lose the master ID
      * if the connection to the computing engine is severed. Because a lot of work 
      * has already been invested in the computation of the master, it is better to let
      * the user resume the analysis again.
      */
    public ResultSet runQueriesQuery()
    	throws SQLException
    {        
       	// The master ID is applied to both tables so that text IDs are matched only within the
       	// same master.
       	String		sql =
        	"select qt.text_id, query_type, no_tuner_score, " +
			" num_rows_affected, text, discarded from dbo.ix_consultant_query_text qt, dbo.ix_consultant_workload w " +
        	"where qt.master_id = " + _masterIDString +
        	" and w.master_id = " + _masterIDString +
        	" and qt.text_id = w.text_id " +
        	" order by qt.text_id";
       	
       	return Fortify.checkedExecuteQuery( _stmt, sql );
    } // end runQueriesQuery
    
    /** Runs a query to retrieve the workload queries for this IxtMaster ID,
      * excluding items that have been discarded.
      * The Master ID to be used is obtained from currently set IxtMaster in the
      * IxtDriver's IxtContext. The result set of the query is then prepared for use in
      * creating IxtQuery objects by extracting the various
      * columns in the result set into arrays. This is an abridged form of the runQueriesQuery
      * query because the method will always be called to search through queries in the workload.
      * If the user chose to discard a workload item, it will no longer be included in the
      * workload query results for performance reasons -- the user may want to reanalyze, 
      * so the query is removed from workload to save space. 
      * For this version, the result set should have the following columns:
      * <br> <b>column 1</b> : query ID
      * <br> <b>column 2</b> : workload ID
      * <br> <b>column 3</b> : workload occurence count
      * <br> <b>column 4</b> : query text
      */
    public ResultSet runWorkloadQuery()
    	throws SQLException
    {
       	// Rows marked discarded = 1 are left out.
       	String		sql =
      		"select text_id, workload_id, count, text from dbo.ix_consultant_workload " +
            "where discarded is null and text_id is not null " +
      		" and master_id = " + _masterIDString;
       	
       	return Fortify.checkedExecuteQuery( _stmt, sql );
    } // end runWorkloadQuery
    
    /** Runs a query to retrieve the affected columns of the queries for this IxtMaster ID.
      * The Master ID to be used is obtained from currently set IxtMaster in the
      * IxtDriver's IxtContext. The result set of the query is then prepared for use in
      * creating IxtAffectedColumn objects with their associated IxtQuery object by 
      * extracting the various columns in the result set into arrays.
      * For this version, the result set should have the following columns:
      * <br> <b>column 1</b> : table ID
      * <br> <b>column 2</b> : column ID
      * <br> <b>column 3</b> : query text
      */
    public ResultSet runAffectedColumnsQuery()
    	throws SQLException
    {
       	// A NULL column_id becomes 0, as in the other versions.
       	String		sql =
				   "select ac.table_id, " +
				   " if ac.column_id is NULL then 0 else column_id endif, " +
 				   " w.text " +
				   " from dbo.ix_consultant_affected_columns ac, " +
				   "dbo.ix_consultant_workload w " +
				   " where ac.master_id = " + _masterIDString + 
				   " and w.master_id = " + _masterIDString +
				   " and ac.text_id = w.text_id ";

       	return Fortify.checkedExecuteQuery( _stmt, sql );
    } // end runAffectedColumnQuery 
    
    /** Runs a query to retrieve the IxtConfigurations for the given IxtPhase.
      * The result set of the query is then prepared for use in
      * creating IxtConfiguration objects by extracting the various
      * columns in the result set into arrays.
      * For this version, the result set should have the following columns:
      * <br> <b>column 1</b> : index ID
      * <br> <b>column 2</b> : index's table ID
      * <br> <b>column 3</b> : number of pages
      * <br> <b>column 4</b> : current score
	  * <br> <b>column 5</b> : is clustered, 0 if no, 1 if yes, -1 if unknown 
	  * <br> <b>column 6</b> : clustered score
	  * <br> <b>column 7</b> : virtual index, 0 if no, 1 if yes, -1 if unknown 
      * 
      * @param phaseID	The ID of the IxtPhase.
      * @param textID	The ID of the IxtQuery
      */
    public static ResultSet runConfigurationsQuery(int phaseID, long textID)
    	throws SQLException
    {
		// The left outer join to SYS.SYSINDEX keeps indexes that are not in the catalog.
		// is_clustered and is_virtual use 1, 0 and -1 as the javadoc describes.
		String		sql =
					"select distinct qi.index_id, qi.table_id, num_pages, qp.current_score, is_clustered, cluster_score, is_virtual from dbo.ix_consultant_query_phase qp " +
					" natural join dbo.ix_consultant_query_index qi " +
					" natural join dbo.ix_consultant_index i " +
					" left outer join SYS.SYSINDEX s " +
					" on s.table_id = qi.table_id " +
					" and s.index_id = qi.index_id " +

				" where qi.phase_id = " + Integer.toString(phaseID) +
				" and qi.text_id = " + Long.toString(textID) +
				" and qi.master_id = "+ _masterIDString;

		return Fortify.checkedExecuteQuery ( _stmt, sql );
    } // end runConfigurationsQuery

    /** Runs a query to retrieve the columns and their order of the virtual index for
      * an IxtConfiguration that has been analyzed in an IxtPhase.
      * The result set of the query is then prepared for use in
      * creating IxtConfiguration objects by extracting the various
      * columns in the result set into arrays.
      * For this version, the result set should have the following columns:
      * <br> <b>column 1</b> : column ID
      * <br> <b>column 2</b> : 1 if the column order is 'A', 0 if it is 'I', -1 otherwise
      * 
      * @param phaseID	The ID of the IxtPhase.
      * @param tableID	The ID of the IxtTable
      * @param indexID	The ID of the IxtIndex within the table
      */
    public static ResultSet runIndexColumnsQuery(int phaseID, long tableID, long indexID)
    	throws SQLException
    {
		// Column order 'A' maps to 1, 'I' to 0, and anything else to -1. Rows come back in index
		// sequence order.
		String		sql =
					"select column_id, if column_order = 'A' then 1 " +
					" else if column_order = 'I' then 0 else -1 endif endif from dbo.ix_consultant_ixcol i " +
					" where phase_id = " + Integer.toString(phaseID) + 
					" and i.table_id = " + Long.toString(tableID) + 
					" and index_id = " + Long.toString(indexID) +
					" and master_id = " + _masterIDString + " order by sequence";

		return Fortify.checkedExecuteQuery ( _stmt, sql );
    } // end runIndexColumnsQuery

    /** Runs a statement that discards the workload items provided.
      * 
      * @param itr	The iterator of items to discard.
      * @throws SQLException 
      */
    public void runDiscardWorkloadItemsStatement(Iterator<IxtQuery> itr) throws SQLException
    {
    	// Builds "(id1,id2,...)" for the IN clause in the same way as in version 10.
    	StringBuffer buf = new StringBuffer("");
    	
    	int count = 0;
    	
    	buf.append("(");
    	while(itr.hasNext())
    	{
    		if(count > 0)
    			buf.append(",");
    		
    		buf.append(itr.next().getID());
    		count++;
    	}
    	buf.append(")");
    	
    	// Marks the rows as discarded rather than deleting them, so they can still be read by
    	// runQueriesQuery.
    	String sql = "update dbo.ix_consultant_workload set discarded = 1 " +
		" where text_id in " + new String(buf) +
		" and master_id = "+ _masterIDString;
    	
    	Fortify.checkedExecute(_stmt, sql);
    	
    } // end runDiscardWorkloadItemsStatement
    
    /**
     * Runs a query to get the statistics of the given physical index.
     * For this version, the result set should have the following columns:
     * <br> <b>column 1</b> : number of rows
     * <br> <b>column 2</b> : number of leaf pages
     * <br> <b>column 3</b> : number of extension leaf pages
     * 
     * @param indexName	The name of the physical index.
     * @return	An estimate of the number of pages (or large pages) that hold index entries.
     * @throws SQLException	If a problem occurs with the SQL statement. 
     */
    public int getPhysicalIndexStats(String indexName) throws SQLException
    {
    	int numPages = 1; // if stats not found, page cost is 1 by default
    	int numRows = 0;
    	int numLeafPages;
    	
        // The ORDER BY gives each index a pair of rows, attribute 4 and then attribute 5. The
        // table row count is repeated on both rows.
        PreparedStatement ps = _stmt.getConnection().prepareStatement(
            "select st.count,sa.attribute_value" +
            " from (SYS.SYSATTRIBUTE sa join SYS.SYSINDEX si" +
            " on sa.object_id = si.table_id and sa.sub_object_id1 = si.index_id)" +
            " join SYS.SYSTABLE st on st.table_id = si.table_id" +
            " where sa.object_type = 'I' and (sa.attribute_id = 4 or sa.attribute_id = 5) and si.index_name = ? " +
            "order by st.table_id,si.index_id,sa.attribute_id" );
        ps.setString(1, indexName);
        ResultSet rs = ps.executeQuery();
        
        // Both rows are needed. With only one row, numPages stays 1.
        if (rs.next()) // otherwise, there are no stats for this index
        {
            numRows = rs.getInt(1);
            // The first row holds attribute 4, which is taken as the leaf page count. The second
            // row, attribute 5, supplies the extension leaf pages.
            numLeafPages = rs.getInt(2);
            if (rs.next())
                numPages = IxtDB.estimateNumberPages(numRows, numLeafPages, rs.getInt(2));
        }
        rs.close();
        ps.close();

        return numPages;
    } // end getPhysicalIndexStats

    /**
     * Gets the number of pages that hold the physical indexes for this
     * database.
     * 
     * @param connection	The connection to the database.
     * @return	The number of pages (or large  pages) that hold physical indexes.
     * @throws SQLException	a problem occurred.
     */
    public static int getNumberPhysicalIndexPages(Connection connection) throws SQLException
    {
        Statement stmt = connection.createStatement();
        int numPages = 0;
        int numRows = 0;
        int numLeafPages;
        int numIndexes = 0;
        int numSysIndexes = 0;

        // The same pairing of attributes 4 and 5 is used, this time over every index. The rows are
        // sorted by table and index so that each pair is adjacent.
        ResultSet rs = stmt.executeQuery(
            "select st.count,sa.attribute_value" +
            " from (SYS.SYSATTRIBUTE sa join SYS.SYSINDEX si" +
            " on sa.object_id = si.table_id and sa.sub_object_id1 = si.index_id)" +
            " join SYS.SYSTABLE st on st.table_id = si.table_id" +
            " where sa.object_type = 'I' and (sa.attribute_id = 4 or sa.attribute_id = 5)" +
            " order by st.table_id,si.index_id,sa.attribute_id" );

        // Reads two rows per index. A final row without a partner ends the loop and is not
        // counted.
        while (rs.next()) {
            numRows = rs.getInt(1);
            numLeafPages = rs.getInt(2);
            if (rs.next()) {
                numPages += IxtDB.estimateNumberPages(numRows, numLeafPages, rs.getInt(2));
                numIndexes++;
            } // end if
            else break;
        } // end while
        rs.close();

        // The row count of SYSINDEX gives the total number of indexes in the catalog.
        ResultSet rs2 = stmt.executeQuery("select count from SYS.SYSTABLE where table_name = 'SYSINDEX'");
        if (rs2.next()) {
            numSysIndexes = rs2.getInt(1);
            // Each index with no pair of statistics adds one page. For example, 12 catalog indexes
            // with 10 counted adds 2 pages.
            if (numSysIndexes > numIndexes)
                numPages += (numSysIndexes - numIndexes);
        }
        rs2.close();
        
        stmt.close();

        return numPages;
    }

}
