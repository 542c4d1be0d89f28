/*
 * Lists workloads stored on the server by running one query and turning each result row into a
 * Workload. Callers call open first, then alternate hasMoreElements and nextElement, and finish
 * with close; hasMoreElements advances the shared cursor, so calling it twice skips a row. The
 * server version picks the query: version 9 reads distinct capture workload names, while other
 * versions treat each distinct logging session ID as a workload named after it.
 */
package com.sybase.indexConsultant;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

public class WorkloadSet implements Enumeration
{
   private boolean _isOpened = false;
   private Connection _conn;
   private Statement  _stmt;
   private ResultSet  _res;
   
   private int _version;
   
   private static WorkloadSet _workloads = null;
   private final static String SQL_SELECT_9 = 
   "SELECT DISTINCT workload_name, 0 from dbo.ix_consultant_capture";
   private final static String SQL_SELECT_10 = 
      "SELECT DISTINCT cast( logging_session_id as long varchar ), logging_session_id from sa_diagnostic_request";
   
   /**
    * Constructor.
    */
   WorkloadSet( Connection conn, int version ) {
      _version         = version;
      _conn            = conn;
   }
   
   /**
    * Create a new WorkloadSet and remember it as the current one.
    */
   static public WorkloadSet getWorkloads( Connection conn , int version )
   {
      // initialize the result!!
      _workloads = new WorkloadSet( conn, version );
      return _workloads;
   }
   
   public int getCount()
   {
      int toReturn = 1;
      
      return toReturn;
   }
   
   public void open() throws SQLException
   {
      _stmt = _conn.createStatement();
      String sql;
      if ( _version == 9 )
      {
	 sql = SQL_SELECT_9;
      }
      else
      {
	 sql = SQL_SELECT_10;
      }
      _res = _stmt.executeQuery( sql );
      
      _isOpened = true;
   }
   
   public void close()
   {
      try
      {
         // Only an opened set holds a result set and statement, so calling close before open just
         // clears the flag.
         if( _isOpened )
         {
            _res.close();
            _stmt.close();
         }
         _isOpened = false;;
      }
      
      catch( SQLException ex )
      {
      }
      _isOpened = false;
   }
   
   public Connection getConnection() {
      return _conn;
   }

   /**
    * Interface method to check if there are any more elements to fetch
    */
   public boolean hasMoreElements()
   {
      boolean toReturn = false;
      try
      {
         if( _isOpened == false )
            return false;
         // Any SQL error here is swallowed and reported as no more rows.
         toReturn = _res.next();
      }
      catch( SQLException ex )
      {
      }
      
      return toReturn;
   }
   
   /**
    * Interface method to fetch the workload at the current row
    */
   public Object nextElement()
   {
      Object toReturn = null;
      try
      {
         if( _isOpened == false )
            return null;
         // Column 1 supplies the name and column 2 the logging session ID, which is 0 for version
         // 9 rows; an SQL error returns null.
         toReturn = new Workload( _conn, 
	                          IxtDB.getColumnString( _res,1 ),
	                          _version,
	                          _res.getInt(2) );
      }
      catch( SQLException ex )
      {
      }
      
      return toReturn;
   }
}
