package com.sybase.indexConsultant;

import com.sybase.util.Fortify;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * A class to encapsulate a workload to allow for the workload
 * to be captured, paused, and resumed through UI clients.
 */
public class Workload
{
   //
   // Error constants
   //
   static public int WORKLOAD_NO_ERROR = 0;
   /**
    * These codes are only stored and compared here; nothing in this class sets a code other than
    * WORKLOAD_NO_ERROR, so callers record failures through setError.
    */
   static public int WORKLOAD_START_ERROR = 1;
   static public int WORKLOAD_STOP_ERROR = 2;
   static public int WORKLOAD_PAUSE_RESUME_ERROR = 3;
   static public int WORKLOAD_STATUS_ERROR = 4;

   // Whether this workload was saved
   boolean    _wasSaved = false;
   // The name of this workload
   String     _name;
   // The connection to the database server
   Connection _conn;
   // The version of the server
   int        _version;
   // Error code (if any)
   int        _error;
   // Logging session ID
   int        _loggingSession;


   /**
    * Constructor.
    * Allocates a workload object representing the given named workload.
    *
    * @param conn            JDBC connection representing the
    *                        subject server
    * @param name            name of the workload being represented
    * @param version         version of the server
    * @param loggingSession  logging session ID
    */
   public Workload( Connection conn, String name, int version,
                    int loggingSession )
   {
      _name           = name;
      _conn           = conn;
      // A new workload starts with no error, so wasError() is false until a caller records one.
      _error          = WORKLOAD_NO_ERROR;
      _loggingSession = loggingSession;
      _version        = version;
      
   }

   /**
    * Escape single quotes so the value can be placed inside a
    * quoted SQL string literal.
    */
   private static String quoteLiteral( String value )
   {
      // A null name passes through unchanged and is later concatenated into the SQL as the text
      // null inside quotes.
      if ( value == null )
	 return null;
      // Doubling each quote keeps a name such as O'Neil inside the literal: it becomes O''Neil.
      return value.replace( "'", "''" );
   }
   
   /**
    * Get the name of this workload.
    *
    * @return the name of this workload.
    */
   public String getName() {
      return _name;
   }

   /**
    * Get the current user.
    *
    * @return current user.
    */

   public String getUserName() {
      
      String my_user_name = null;

      try {

	 // On failure the statement and result set are not closed here, and the caller only sees a
	 // null name.
	 Statement cur_stmt = _conn.createStatement();

	 // Get current user info
	 String current_user = "select current user";
	 ResultSet res = cur_stmt.executeQuery(current_user);
	 
	 if ( res.next() )
	    my_user_name = IxtDB.getColumnString(res, 1);

	 res.close();
	 cur_stmt.close();

      }
      catch ( SQLException sqle )
      {
	 // The user name stays null on failure
      }

      return my_user_name;

   }
   
   /**
    * To string.
    *
    * @return the name of this workload.
    */
   public String toString() {
      return getName();
   }

   
   /**
    * Set if this workload was intended to be saved
    */
   public void setSaved( boolean flag )
   {
      _wasSaved = flag;
   }

   /**
    * Get if this workload was intended to be saved
    */
   public boolean isSaved()
   {
      return _wasSaved;
   }

   /**
    * Set if this workload failed
    */
   public void setError( int errorCode )
   {
      _error = errorCode;
   }

   /**
    * Get the error code of the workload that failed
    */
   public int getError()
   {
      return _error;
   }

   /**
    * Test if the workload failed for some reason
    */
   public boolean wasError()
   {
      return _error != WORKLOAD_NO_ERROR;
   }

   /**
    * Delete the current workload that this object represents.
    */
   public void delete() throws SQLException
   {
      // The name is embedded as a literal, so it must pass through quoteLiteral to survive quotes
      // in it.
      String sql = "call SYS.sa_remove_index_consultant_workload( '" +
                     quoteLiteral( _name ) + "' )" ;
      Statement tempStatement = _conn.createStatement();
      Fortify.checkedExecute( tempStatement, sql );
      // The removal is committed at once, so it holds even if the caller later rolls back other
      // work.
      _conn.commit();
      tempStatement.close();
   }

   /**
    * Delete the workload specified by the passed in name
    */
   public void delete( String workloadName ) throws SQLException
   {
      String sql = "call SYS.sa_remove_index_consultant_workload( '" +
         quoteLiteral( workloadName ) + "' )" ;
      Statement tempStatement = _conn.createStatement();
      Fortify.checkedExecute( tempStatement, sql );
      _conn.commit();
      tempStatement.close();
   }

   /**
    * Update the workload name.
    */
   public void updateName( String workloadName ) throws SQLException
   {
      // The old name identifies the row and the new name replaces it; both are quoted separately.
      String sql = "call SYS.sa_update_index_consultant_workload( '" +
         quoteLiteral( _name ) + "'," + "'" + quoteLiteral( workloadName ) + "' )" ;
      Statement tempStatement = _conn.createStatement();
      Fortify.checkedExecute( tempStatement, sql );
      _conn.commit();
      tempStatement.close();
      // The field changes only after the server call and commit succeed, so a thrown SQLException
      // leaves the old name in place.
      _name = workloadName;
   }

   /**
    * Does the workload already exist ??
    */
   public boolean workloadExists( String workloadName ) throws SQLException
   {
      // Any matching capture row counts as existence; a workload with no captured queries is
      // reported as missing.
      String sql = "select * from dbo.ix_consultant_capture where workload_name = ?" ;
      boolean exists = false;
      PreparedStatement prepStatement = _conn.prepareStatement( sql );
      prepStatement.setString( 1, workloadName );
      ResultSet rs = prepStatement.executeQuery();
      if( rs.next() )
         exists = true;
      rs.close();
      prepStatement.close();
   
      return exists;
   }


   /**
    * Start capturing the workload on the associated server connection.
    */
   public void startCapturing() throws SQLException
   {
      Statement tempStatement = _conn.createStatement();
      String sqlCommand = "call dbo.sa_start_workload_capture( '" +
                           quoteLiteral( _name ) + "' )" ;
      // call the stored procedure passing the workload name
      Fortify.checkedExecute( tempStatement, sqlCommand );
      tempStatement.close();
   }


   /**
    * Stop capturing the workload on the associated connection
    */
   public void stopCapturing() throws SQLException
   {
      Statement tempStatement = _conn.createStatement();
      String sqlMessage = "call dbo.sa_stop_workload_capture()";
      // Stop, pause and resume take no name and act on whatever capture is running on this
      // connection.
      tempStatement.execute( sqlMessage );
      tempStatement.close();
   }


   /**
    * Pause capturing the workload on the associated connection
    */
   public void pauseCapturing() throws SQLException
   {
      Statement tempStatement = _conn.createStatement();
      String sqlMessage = "call dbo.sa_pause_workload_capture()";
      tempStatement.execute( sqlMessage );
      tempStatement.close();
   }


   /**
    * Resume capturing the workload on the associated connection
    */
   public void resumeCapturing() throws SQLException
   {
      Statement tempStatement = _conn.createStatement();
      String sqlMessage = "call dbo.sa_resume_workload_capture()";
      tempStatement.execute( sqlMessage );
      tempStatement.close();
   }


   /**
    * The the current status of the capturing operation on the associated connection
    */
   public Vector<Object> statusCapturing() throws SQLException
   {
      // The procedure is expected to return status, query count and last timestamp as consecutive
      // rows, each value in column 2.
      Statement tempStatement = _conn.createStatement();
      String sqlMessage = "call dbo.sa_get_workload_capture_status()";
      ResultSet res = tempStatement.executeQuery( sqlMessage );
   
      Vector<Object> v = new Vector<Object>();
      String   status = null;
      Integer  numQueries = null;
      String   lastQueryTimeStamp = null;

      // Get status!!
      if( res.next() )
         status= IxtDB.getColumnString( res, 2 );   
      else
         return v;
      v.add( status );

      // Get number of queries!!
      if( res.next() )
         numQueries = new Integer( res.getInt( 2 ) );
      else
         return v;
      v.add( numQueries );


      // Get timestamp of last query!!
      if( res.next() )
         lastQueryTimeStamp = IxtDB.getColumnString( res, 2 );   
      else
         return v;
      v.add( lastQueryTimeStamp );

      // Only the full three-row path releases the statement here.
      res.close();
      tempStatement.close();
   
      return v;
   }
   
   /**
    * Fetch the script which defines this named workload.
    */
   public String getScript()
   {
      // Always returns an empty string; no script is fetched.
      return "";
   }
   
   /**
    * Get the id of the workload being represented by this object.
    *
    * @return workload id
    */
   public long getId()
   {
      // Always returns 0 regardless of the workload.
      return 0;
   }


   /**
    * Get the number of queries currently in the workload
    */
   public int getNumberOfQueries() throws SQLException
   {
      // For servers other than version 9 the count is not queried and 1000 is reported, matching
      // the top 1000 limit used in applyWorkload.
      int queries = 1000;
      if ( _version == 9 )
      {
	 String sql = " select count(*) from dbo.ix_consultant_capture where workload_name = ? ";
	 PreparedStatement stmt = _conn.prepareStatement( sql );
	 stmt.setString( 1, _name );

	 ResultSet res = stmt.executeQuery();
	 // count(*) always yields exactly one row, so the result of next() is not checked.
	 res.next();
	 queries = res.getInt( 1 );
	 res.close();
	 stmt.close();
      }
      return queries;
   }


   /**
    * Get the timestamp of the last query added to the workload
    */
   public String getTimestampOfLastQuery() throws SQLException
   {
      String sql = null;
      if ( _version == 9 )
      {
	 // Rows are newest first and only the first row is read, giving the latest capture time.
	 sql = " select capture_time from dbo.ix_consultant_capture where workload_name = " + 
	    "'" + quoteLiteral( _name ) + "' order by capture_time desc";
      }
      else
      {
	 sql = " select max(r.start_time) from sa_diagnostic_request r ";
	     
	 // A logging session of 0 means no filter, so requests from all sessions are considered.
	 if ( _loggingSession != 0 )
	 {
	    // The session id is numeric, so it is appended without quoting.
	    sql += " where r.logging_session_id = " + Long.toString( _loggingSession );
	 }
      }

      String timeStamp = null;
      Statement cur_stmt = _conn.createStatement();
      ResultSet res = Fortify.checkedExecuteQuery( cur_stmt, sql );
      if( res.next() )
	 timeStamp= IxtDB.getColumnString( res, 1 );
   
      res.close();
      cur_stmt.close();

      return timeStamp;
   }


   /**
    * Get the userName parameter from the last query recorded as
    * part of a running software capture.
    * @return the last user to have issued a query that is currently being captured.
    *  Null if no query was recorded.
    */
   public String getUserOfLastRecordedQuery () throws SQLException
   {
      String sql = null;
      String tempString;
      if ( _version == 9 )
      {
	 // Only column 1, the user name of the most recent capture, is read.
	 sql = " select dbo.SYSUSERS.name from dbo.sysusers,dbo.ix_consultant_capture"+
	    " where dbo.ix_consultant_capture.workload_name = "+
	    "'" + quoteLiteral( _name ) + "'"+ 
	    " and dbo.sysusers.uid = dbo.ix_consultant_capture.user_id"+
	    " order by capture_time desc";
      }
      else
      {
	 // first together with the descending order returns the user of the latest request.
	 tempString = 
	    " select first c.user_name, r.start_time from sa_diagnostic_connection c, sa_diagnostic_request r" +
	    " where r.logging_session_id = c.logging_session_id" +
	    " and r.connection_number = c.connection_number ";

	 if ( _loggingSession != 0 )
	 {
	    tempString += "and r.logging_session_id = " + Long.toString( _loggingSession );
	 }

	 sql = tempString + " order by r.start_time desc ";

      }
      String currentUser = null;
      Statement cur_stmt = _conn.createStatement();
      ResultSet res = Fortify.checkedExecuteQuery( cur_stmt, sql );
      if( res.next() )
	 currentUser= IxtDB.getColumnString( res, 1 );

      res.close();
      cur_stmt.close();
      return currentUser;
      
   }

   public Connection getConnection() {
      return _conn;
   }

   /**
    * Apply the workload to the IxtAnalysis object.
    */
   public void applyWorkload( IxtAnalysis   workload )
      throws SQLException
   {
      String sql;
      
      // Version 9 copies captured rows straight into the analysis; other versions aggregate
      // diagnostic tables instead.
      if ( _version == 9 )
      {
	 sql = 
	    " insert into dbo.ix_consultant_workload( master_id, " +
	    "user_id, " +
	    "count, " +
	    " cache_size, " +
	    "optimization_goal, " +
	    "optimization_level, " +
	    "user_estimates,  plan_hash, text ) "+
	    " select " + 
	    Long.toString( workload.getID() ) +
	    " , user_id, count, cache_size, optimization_goal, optimization_level, " +
	    " user_estimates, NULL, query_text "+
	    " from dbo.ix_consultant_capture " +
	    " where workload_name = '" + quoteLiteral( _name ) + "'";
      }
      else
      {
	 String textID = Long.toString( _loggingSession );
	 String masterID = Long.toString( workload.getID() );

	 // The batch is wrapped in begin and end so it runs as one statement through a single execute
	 // call.
	 sql = 
	    "begin "+ 
	    " insert into ix_consultant_query_text( master_id, logging_session, text_id, count ) "+
	    " select top 1000 " + masterID + ", MAX( q.logging_session_id ), q.query_id, count(*) "+
	    " from sa_diagnostic_query q, sa_diagnostic_request r, sa_diagnostic_statement s "+ 
	    " where s.logging_session_id = q.logging_session_id and s.statement_id = q.statement_id "+
	    " and q.logging_session_id = r.logging_session_id and q.query_id = r.query_id ";

	 if ( _loggingSession != 0 )
	 {
	    sql += " and q.logging_session_id = " + textID;
	 }

	 sql += " group by s.signature, q.query_id order by sum(duration_ms);" +	
	    "  end ";
      }

      // No commit is issued here, unlike delete and updateName, so the insert stays part of the
      // caller's transaction.
      Statement stmt = _conn.createStatement( );
      Fortify.checkedExecute( stmt, sql );
      stmt.close( );
   }


}
