package com.sybase.indexConsultant;

import com.sybase.util.Fortify;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

public class IxtDBVersion10
extends IxtDB
{
    /**
     * Bit positions in the value returned by DB_PROPERTY('Capabilities'), counted by _isBitSet
     * from the low bit of the last byte. With an 11-byte value, bit 82 is bit 2 of byte 0, and
     * bits 71 and 65 are bits 7 and 1 of byte 2.
     */
    private static	final	int	DBCAP_NAGANO_UPGRADE		= 82;
    private static	final	int	DBCAP_INNSBRUCK_UPGRADE	= 71;
    private static	final	int	DBCAP_PANORAMA_UPGRADE	= 65;
    
    /**
     * Counts the DBA or PROFILE grants held by the connected user. A count of zero means neither
     * authority is held.
     */
    private static final	String	CHECK_AUTH = "SELECT COUNT(*) FROM SYS.SYSUSERAUTHORITY A JOIN SYS.SYSUSER u ON A.user_id = u.user_id WHERE A.auth in ( 'DBA', 'PROFILE' ) AND U.user_name = CURRENT_USER ";
    
    /** Runs a query to retrieve the tables in the workload.
      * The result set of the query is then prepared for use in
      * creating IxtTable objects by extracting the various
      * columns in the result set into arrays.
      * For this version, the result set should have the following columns:
      * <br> <b>column 1</b> : table ID
      * <br> <b>column 2</b> : table name
      * <br> <b>column 3</b> : user name who owns the table
      * <br> <b>column 4</b> : clustered index ID
      * <br> <b>column 5</b> : table page count
      */
    public ResultSet runTableQuery()
    	throws SQLException
    {		
		// Pages are the sum of table pages and extension pages. Columns must stay in the order the
		// javadoc lists.
		return _stmt.executeQuery
		( "select distinct table_id, table_name, user_name, clustered_index_id, table_page_count + ext_page_count " +
		   " from SYS.SYSTAB st join SYS.SYSUSERPERMS sup on st.creator=sup.user_id " +
		 "order by table_id" );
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
		// The constant fourth column tells indexes (0) apart from foreign keys (1). Foreign keys
		// appear by role name, under their foreign_key_id. Objects whose creator is 0 or 3 are
		// left out of both halves.
		return _stmt.executeQuery
        ( "select index_id, table_id, index_name, 0 from SYS.SYSINDEX si where si.creator <> 0 and si.creator <> 3 " +
          "UNION select fk.foreign_key_id, fk.foreign_table_id, fk.role, 1 from SYS.SYSFOREIGNKEY fk, SYS.SYSTABLE st where fk.foreign_table_id = st.table_id and st.creator <> 0 and st.creator <> 3" );
    } // end runPhysicalIndexesQuery
    
    
    /**
     * Checks to determine whether the user connected to the database 
     * has permission to run Index Consultant.  For databases with the Nagano
     * upgrade, the user needs the diagnostics role or all of the ANY TABLE
     * privileges; otherwise the user needs DBA or PROFILE authority.
     * 
     * @param  cur the current connection to the database.
     * @return null if Index Consultant can be run, and an error message describing why otherwise.
     */
    public String runIndexConsultantPermissionCheck( Connection cur )
    {
        // Stays null, which means permission is granted, unless one of the checks below finds a
        // missing authority or role.
        String  result = null;
        boolean naganoUpgrade;
        boolean innsbruckUpgrade;
        boolean panoramaUpgrade;    
        
        //	Get the database capabilities so we can check how to compute whether a user
        //	has diagnostics privileges (new feature in Nagano).
        try {
            
            try ( Statement stmt = cur.createStatement() ) 
			{
            	try ( ResultSet capCursor = stmt.executeQuery( "SELECT DB_PROPERTY( 'Capabilities' )" ) )
				{
                    if (capCursor.next())
                    {
                        // The capabilities arrive as a hex string. It is turned into bytes so that
                        // single capability bits can be tested.
                        byte[] featureBytes = _getByteArrayFromHexString(capCursor.getString(1));
                        // get the upgrade capabilities
                        naganoUpgrade = _isBitSet(featureBytes, DBCAP_NAGANO_UPGRADE);
                        // Only decides which message text is shown when DBA or PROFILE authority
                        // is missing. It does not change whether the check passes.
                        innsbruckUpgrade = _isBitSet(featureBytes, DBCAP_INNSBRUCK_UPGRADE);                    
                        panoramaUpgrade = _isBitSet(featureBytes, DBCAP_PANORAMA_UPGRADE);
                    }
                    else
                    {
                        return null;
                    }
                }
            }

        } catch (SQLException sqle) {
			return null;
		}
        
        // without the Nagano upgrade, DBA or PROFILE authority is required.
        if ( !naganoUpgrade )
		{
             try ( Statement stmt = cur.createStatement();
            	   ResultSet permsCursor = stmt.executeQuery( CHECK_AUTH ) )
             {
                 // When the count query returns no row, no message is set and the result stays
                 // null.
                 if ( permsCursor.next() && ( permsCursor.getLong( 1 ) == 0 ) )
                 {
                	 // Databases with neither the Innsbruck nor the Panorama upgrade get the older
                	 // message key. All other databases get the version 11 key.
                	 String errMsgKey = (!innsbruckUpgrade && !panoramaUpgrade) ? "DBA_PERMISSION_REQUIRED" : "DBA_PERMISSION_REQUIRED_11";
                	 result = IxtDriver.getI18NMessage(errMsgKey);
                 }
             } catch (SQLException sqle) {
 				return null;
			}
             
     	} else {
    	// permissions check to run Index Consultant.

            try ( Statement stmt = cur.createStatement() ) 
			{
            	 	// The diagnostics role, or all of the ANY TABLE privileges, are required.

                String sql = "SELECT dbo.sp_has_role( 'diagnostics', 'NO ADMIN' )"
                		 + ", dbo.sp_has_role( 'SELECT ANY TABLE', 'NO ADMIN' )"
                		 + ", dbo.sp_has_role( 'INSERT ANY TABLE', 'NO ADMIN' )"
                		 + ", dbo.sp_has_role( 'DELETE ANY TABLE', 'NO ADMIN' )"
                		 + ", dbo.sp_has_role( 'UPDATE ANY TABLE', 'NO ADMIN' )";
            	
            	try ( ResultSet tuneCursor = stmt.executeQuery( sql ) )
            	{
                    if (tuneCursor.next())
                    {
                        // sp_has_role returns 1 when the role is held. Any other value counts as
                        // not held.
                        int hasDiagnosticsPriv = tuneCursor.getInt(1);
                        int hasSelectAnyPriv = tuneCursor.getInt(2);
                        int hasInsertAnyPriv = tuneCursor.getInt(3);
                        int hasDeleteAnyPriv = tuneCursor.getInt(4);
                        int hasUpdateAnyPriv = tuneCursor.getInt(5);
                        
                        // they do not have either diagnostics priv or all of the "any" privs.
                        if ( ( hasDiagnosticsPriv != 1 ) &&
                       		( ( hasSelectAnyPriv != 1 ) || ( hasInsertAnyPriv != 1 ) || ( hasDeleteAnyPriv != 1 ) || ( hasUpdateAnyPriv != 1 ) ) )
                        {
                        	result = IxtDriver.getI18NMessage("DBA_PERMISSION_REQUIRED_16");
                        }
                    }
            	}
                
            } catch (SQLException sqle){
				return null;
			}
        } // end if
            
        return result;
    }

    // gets a byte array from a hex string
    private static byte[] _getByteArrayFromHexString(String fromString)
    {
        // Two hex digits make one byte. With an odd length, the first digit fills a byte of its
        // own, so "abc" becomes {0x0a, 0xbc}.
        int wordSize = fromString.length();
        byte[] word;
        int startByte;

        if ((wordSize % 2) == 0) {
            word = new byte[wordSize / 2];
            startByte = 0;
        } else {
            word = new byte[(wordSize / 2) + 1];
            startByte = 1;
            // A lone leading digit is stored as the low nibble of byte 0. This keeps every later
            // byte aligned on a digit pair.
            word[0] = (byte) Character.digit(fromString.charAt(0), 16);
        } // end else

        // y moves through the string two characters per byte: once in the loop header and once
        // more at the end of the body. With an odd length it starts at 1 to skip the digit already
        // used.
        for (int x = startByte, y = startByte; x < word.length; x++, y++)
        {
            word[x] = (byte) ((Character.digit(fromString.charAt(y), 16) << 4)
                    + Character.digit(fromString.charAt(y+1), 16));
            y++;
        } // end for

        return word;
    } // end _getByteArrayFromHexString
    
    // checks to see if a bit is set in a byte array
    private static boolean _isBitSet (byte [] byteArray, int bitNumber) {
        // Equals length - 1 - bitNumber / 8, so bit 0 lives in the last byte. A bit beyond the
        // array gives a negative index, and the method then reports the bit as not set.
        int byteNumber = -(  (  (bitNumber / 8) - byteArray.length) + 1 );
        if (byteNumber < 0)
            return false;

        // bitNumber % 8 chooses the bit inside that byte, where 0 is the least significant bit.
        return _isBitSet(byteArray[byteNumber], bitNumber % 8);
    }

    // checks to see if a bit is set in a byte
    private static boolean _isBitSet (byte b, int bit) {
        // b is promoted to int before the mask is applied. Bit 7 still tests correctly even when
        // the byte is negative.
        return (b & (1 << bit)) != 0;
    }
    
    /**
     * Checks to determine whether the database the user is connected to
     * is suitable for Index Consultant.
     * 
     * @param  cur the current connection to the database.
     * @return always true for this version.
     */
    public boolean runIndexConsultantTablesCheck( Connection cur ) throws SQLException
    {
        // the Index Consultant tables are not checked for this version.
        return true;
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
       	// The master ID is pasted into the SQL text. The workload text comes from the diagnostic
       	// tables, matched on logging session, statement and query IDs.
       	String		sql =
        	"select qt.text_id, qt.query_type, qt.no_tuner_score, " +
			" qt.num_rows_affected, s.statement_text, qt.discarded from dbo.ix_consultant_query_text qt, dbo.sa_diagnostic_query q, dbo.sa_diagnostic_statement s " +
        	" where qt.master_id = " + _masterIDString +
        	" and qt.logging_session = q.logging_session_id " +
        	" and s.logging_session_id = q.logging_session_id " +
        	" and s.statement_id = q.statement_id " +
        	" and q.query_id = qt.text_id " +
        	" order by qt.text_id";
       	
       	// The columns must stay in the documented order, because callers read them by position.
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
      * <br> <b>column 2</b> : logging session ID
      * <br> <b>column 3</b> : workload occurence count
      * <br> <b>column 4</b> : query text
      */
    public ResultSet runWorkloadQuery()
    	throws SQLException
    {
       	// Discarded rows are set to 1 by runDiscardWorkloadItemsStatement, and the "discarded is
       	// null" test leaves them out.
       	String		sql =
       		" select qt.text_id, qt.logging_session, qt.count, s.statement_text " +
       		" from dbo.ix_consultant_query_text qt, dbo.sa_diagnostic_query q, dbo.sa_diagnostic_statement s " +
            " where discarded is null and qt.text_id is not null " +
      		" and qt.text_id = q.query_id and q.statement_id = s.statement_id " +
      		" and qt.logging_session = q.logging_session_id and s.logging_session_id = q.logging_session_id " +
      		" and qt.master_id = " + _masterIDString;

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
       	// A NULL column_id is reported as 0, so callers always get a number.
       	String		sql =
				   "select ac.table_id, " +
				   " if ac.column_id is NULL then 0 else column_id endif, " +
 				   " s.statement_text " +
				   " from dbo.ix_consultant_affected_columns ac, " +
				   " dbo.sa_diagnostic_query q, dbo.sa_diagnostic_statement s " + 
				   " where ac.master_id = " + _masterIDString + 
				   " and ac.text_id = q.query_id " +
				   " and ac.logging_session = q.logging_session_id " +
				   " and q.statement_id = s.statement_id " +
				   " and s.logging_session_id = q.logging_session_id ";

       	return Fortify.checkedExecuteQuery( _stmt, sql );
    } // end runAffectedColumnQuery 
    
    /** Runs a statement that discards the workload items provided.
      * 
      * @param itr	The iterator of items to discard.
      * @throws SQLException	if an error occurs
      */
    public void runDiscardWorkloadItemsStatement(Iterator<IxtQuery> itr) throws SQLException
    {
    	// Builds a parenthesised, comma-separated ID list. IDs 3 and 5 give "(3,5)".
    	StringBuffer buf = new StringBuffer("");
    	
    	int count = 0;
    	
    	buf.append("(");
    	while(itr.hasNext())
    	{
    		// A comma goes before every ID except the first, so there is no trailing comma.
    		if(count > 0)
    			buf.append(",");
    		
    		buf.append(itr.next().getID());
    		count++;
    	}
    	buf.append(")");
    	
    	// Limited to the current master, so matching text IDs under other masters stay untouched.
    	String sql = "update dbo.ix_consultant_query_text set discarded = 1 " +
		" where text_id in " + new String(buf) +
		" and master_id = "+ _masterIDString;
    	
    	Fortify.checkedExecute(_stmt, sql);
    	
    } // end runDiscardWorkloadItemsStatement
    
    /**
     * Runs a query to get the statistics of the given physical index.
     * For this version, the result set should have the following columns:
     * <br> <b>column 1</b> : number of key values
     * <br> <b>column 2</b> : number of leaf pages
     * <br> <b>column 3</b> : index depth
     * 
     * @param indexName	The name of the physical index.
     * @return	An estimate of the number of pages (or large pages) that hold index entries.
     * @throws SQLException	if an error occurs
     */
    public int getPhysicalIndexStats(String indexName) throws SQLException
    {
    	// This stays 1 when the index name finds no statistics row.
    	int numPages = 1; // if stats not found, page cost is 1 by default
    	
        PreparedStatement ps = _stmt.getConnection().prepareStatement(
            "select pi.key_value_count, pi.leaf_page_count, pi.depth " +
            " from sys.SYSPHYSIDX pi, sys.sysidx i " +
            " where pi.table_id = i.table_id and pi.phys_index_id = i.phys_index_id " + 
            " and i.index_name = ?" );
        ps.setString(1, indexName);
        ResultSet rs = ps.executeQuery();
        
        if (rs.next()) // otherwise, there are no stats for this index
        {
            // Uses the key value count, leaf page count and depth of the first matching row only.
            numPages = 
            	IxtDB.estimateNumberPages(rs.getInt(1), rs.getInt(2), rs.getInt(3));
        }
        // Not inside a try-with-resources, so an exception from the query leaves the statement
        // open.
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
     * @throws SQLException	if an error occurs.
     */
    public static int getNumberPhysicalIndexPages(Connection connection) throws SQLException
    {
        Statement stmt = connection.createStatement();
        int numPages = 0;

        // Sums the leaf pages of every physical index and ignores depth and key counts.
        ResultSet rs = stmt.executeQuery("select sum(leaf_page_count) from SYSPHYSIDX");

        // An aggregate with no GROUP BY always returns one row. A NULL sum, for example when there
        // are no rows, is read as 0.
        rs.next();
        numPages = rs.getInt(1);

        rs.close();
        stmt.close();

        return numPages;
    }

}
