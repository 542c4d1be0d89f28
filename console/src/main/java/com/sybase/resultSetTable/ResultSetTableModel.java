/*
 * Adapts a ScrollableResultSet into a Swing table model that grows as rows arrive, and builds SQL
 * for editing the underlying table. readRowData caches rows one at a time, raising the preliminary
 * row count and recording a pending batch under the model's monitor.
 * callTableRowsInsertedOnAWTThread later reports that batch on the event thread. getValueAt also
 * acts as the scroll trigger that asks the worker thread for more rows near the end. Edits go into
 * an edit buffer or an insert buffer that shift row indices, and the compose methods turn buffers
 * or cached rows into UPDATE, INSERT, DELETE and SELECT text, plus bound parameters where needed.
 */
package com.sybase.resultSetTable;

import com.sybase.util.Dbg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.NoSuchElementException;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Implements ScrollableResultSetListener so it can drop its result set when that set is destroyed
 * and abort fetching on out-of-memory events; only the constructor that receives an existing
 * ScrollableResultSet registers itself as a listener.
 */
class ResultSetTableModel extends AbstractTableModel
   implements ScrollableResultSetListener
{
   private static final int  MAX_BINARY_LITERAL_SIZE = Integer.MAX_VALUE;
   private static final int  MAX_TEXT_LITERAL_SIZE = Integer.MAX_VALUE;

   /**
    * Initial estimate of the number of rows in the result set.
    */
   private static final int  INITIAL_ROW_COUNT_ESTIMATE = 100;
   
   /**
    * When the rows remaining after the row being read are fewer than
    * this percentage of the preliminary row count, more rows are fetched.
    */
   private static final int  GUARD_RANGE_PERCENTAGE = 20;

   /**
    * The rate at which the current estimate of the number of rows grows.
    * Whenever the current row (being scrolled-to) is within 20% of the
    * last row fetched then the model will fetch some more rows. How many
    * more is 10% of the row-count-estimate. 
    */
   private static final int  ROW_COUNT_ESTIMATE_GROWTH_PERCENTAGE = 10;
    
   /**
    * Marker for _actualRowCount while the end of the result set has not been seen; several checks
    * compare against the literal -1, so the value must stay -1.
    */
   private static final int  UNKNOWN = -1;

   /**
    * Source of cached rows and column metadata; it becomes null after destroy or a STATE_DESTROYED
    * event, which is why the AbstractTableModel methods test it first.
    */
   private ScrollableResultSet  _resultSet;
   
   /**
    * While we are still fetching rows from the database, this is our 
    * current best estimate of how many rows there are in the result set.
    * Once we know the actual count this has the same value as _actualRowCount.
    * 
    * The purpose of this estimate is knowing how many rows we want to fetch.
    * It also acts as the internal row-count of the model, that is, the
    * value that is reported as the row-count of the table.
    */
   private int  _preliminaryRowCount = 0;
   
   /**
    * Once all rows have been read from the database, this contains the
    * actual row-count of the table. While it is unknown, more rows are
    * fetched as the table is scrolled towards the end.
    */
   private int  _actualRowCount = UNKNOWN;

   private Connection        _connection = null;
   /**
    * True only when the first constructor built the wrapper itself, so destroy knows this model
    * owns it and must destroy it.
    */
   private boolean           _createdScrollableResultSet = false;
   /**
    * May be preset through setOwnerAndTableNames; otherwise ensureTableNameIsKnown fills both
    * names from column metadata the first time SQL is composed.
    */
   private String            _tableName = null;
   private String            _ownerName = null;

   /**
    * Contains all the column values for a row that is currently being
    * edited.
    */
   private Object[]  _editBuffer = null;
   
   /**
    * The row number that _editBuffer holds values for.
    */
   private int  _editBufferRow = -1; 
   
   /** Row number where the new row will insert when commited */
   private int  _insertRow = -1;
   
   /** Values for the new row (initialized with defaults and NULL values) */
   private Object[]  _insertBuffer = null;   
  
   /** Associated worker thread. */
   private WorkerThread  _workerThread = null; 
   
   /**
    * Owning table; supplies the truncation length, maximum rows, viewport geometry and full column
    * values, and receives notification events.
    */
   private NullAwareTable  _nullAwareTable = null; 
   
   /**
    * One-based row numbers (the row count right after each row was cached) of the first and last
    * rows cached but not yet reported with fireTableRowsInserted; both are -1 when nothing is
    * pending. The fetching side and the event thread share them, so every access is under the
    * model's monitor.
    */
   private int  _firstAsyncRow = -1;
   private int  _lastAsyncRow = -1;
   /**
    * Millisecond time at which the pending batch started; readRowData flushes the batch once more
    * than 250 ms have passed since then.
    */
   private long _firstAsyncRowTime = 0;
   
   //
   // Cache the editable state (as returned by result-set.isEditable).
   //
   private static final int  EDITABLE_UNKNOWN = -1;
   private static final int  EDITABLE_NO = 0;
   private static final int  EDITABLE_YES = 1;
   /**
    * Cached answer of the result set's isEditable, filled by the first isEditable call that
    * manages to pause the worker thread.
    */
   private int  _editable = EDITABLE_UNKNOWN;
   
   ///////////////////////////////////////////////////////////////////////
   ResultSetTableModel( NullAwareTable   table
                      , Connection       connection
                      , ResultSet        resultSet
                      , int              maxRows
                      , boolean          useCache
                      )
   ///////////////////////////////////////////////////////////////////////
   {
      _nullAwareTable = table;
      _connection = connection;
      // The wrapper built here belongs to this model. The last argument is 2 when caching is
      // requested and 0 otherwise.
      _resultSet = new ScrollableResultSet( connection
                                          , resultSet
                                          , maxRows
                                          , useCache? 2 : 0
                                          );
      
      int  blobLimit = table.getResultSetTable().getTruncationLength();
      
      // A truncation length of zero falls back to 32768, which then caps both character and byte
      // reads of large values.
      if( blobLimit == 0 )
         blobLimit = 32768;
         
      _resultSet.setMaxClobCharacters( blobLimit );
      _resultSet.setMaxBlobBytes( blobLimit );
      _createdScrollableResultSet = true;
   }
   
   ///////////////////////////////////////////////////////////////////////
   ResultSetTableModel( NullAwareTable      table
                      , Connection          connection
                      , ScrollableResultSet resultSet
                      )
   ///////////////////////////////////////////////////////////////////////
   {
      _nullAwareTable = table;
      _connection = connection;
      _resultSet = resultSet;
      // Registers for destruction and exception events; destroy removes the registration again.
      _resultSet.addScrollableResultSetListener( this );
      _createdScrollableResultSet = false;
      
      // A count of -1 is treated as unknown; a known count sets both counts at once, so getValueAt
      // never requests more rows for this model.
      int  rowCount = resultSet.getRowCount();
      
      if( rowCount == -1 )
      {
         _actualRowCount = UNKNOWN;
      }
      else
      {
         _actualRowCount = rowCount;
         _preliminaryRowCount = rowCount;
      }
   }
   
   ///////////////////////////////////////////////////////////////////////
   void  setOwnerAndTableNames( String  ownerName, String  tableName )
   ///////////////////////////////////////////////////////////////////////
   {
      // Names set here are kept by ensureTableNameIsKnown as long as the table name is non-empty;
      // a null owner leaves out the owner prefix in generated SQL.
      _ownerName = ownerName;
      _tableName = tableName;
   }

   ///////////////////////////////////////////////////////////////////////
   ScrollableResultSet  getScrollableResultSet()
   ///////////////////////////////////////////////////////////////////////
   {
      return _resultSet;
   }

   ///////////////////////////////////////////////////////////////////////
   Connection getConnection()
   ///////////////////////////////////////////////////////////////////////
   {
      return _connection;
   }

   ///////////////////////////////////////////////////////////////////////
   void  destroy()
   ///////////////////////////////////////////////////////////////////////
   {
      // The worker is stopped first, because readRowData reads through _resultSet, which is nulled
      // further down.
      if( _workerThread != null )
      {
         _workerThread.terminate();
         _workerThread = null;
      }
   
      // Only a result set this model created is destroyed; one passed in by the caller is only
      // detached.
      if( _createdScrollableResultSet )
      {
         _resultSet.destroy();
      }

      // After the listener is removed and the field cleared, every model method that tests
      // _resultSet either reports zero rows and columns or throws IllegalStateException.
      if( _resultSet != null )
      {
         _resultSet.removeScrollableResultSetListener( this );
         _resultSet = null;
      }
      
      _editBuffer = null;
      _connection = null;      
      _nullAwareTable = null;
   }

   ///////////////////////////////////////////////////////////////////////
   // AbstractTableModel method
   // Returns the preliminary row count, which equals the actual row count
   // once all rows have been read. Returns zero if there is no result set.
   //
   public int  getRowCount()
   ///////////////////////////////////////////////////////////////////////
   {
      if( _resultSet == null )
         return 0;
         
      return _preliminaryRowCount;
   }
   
   ///////////////////////////////////////////////////////////////////////
   boolean  isRowCountAnEstimate()
   ///////////////////////////////////////////////////////////////////////
   {
      // True until the end of the result set has been seen, that is, while getValueAt may still
      // ask for more rows.
      return _actualRowCount == -1; 
   }
   
   ///////////////////////////////////////////////////////////////////////
   private boolean  areAnyColumnsWritable()
   ///////////////////////////////////////////////////////////////////////
   {
      // A primary key column counts as writable even when it is reported read-only, the same rule
      // startInsert uses to seed columns. Zero columns give false.
      boolean    anyColumnsWritable = false;
      int        columnCount;
      int        i;
      
      columnCount = _resultSet.getColumnCount();

      for( i=0; i<columnCount; i++ )
      {
         if( _resultSet.isColumnReadOnly( i ) == false ||
             _resultSet.isPrimaryKey( i ) == true )         
         {
            anyColumnsWritable = true;
            break;
         }
      }
      
      return  anyColumnsWritable;
   }

   ///////////////////////////////////////////////////////////////////////
   // AbstractTableModel method
   // Returns zero if there is no result set.
   //
   public int  getColumnCount()
   ///////////////////////////////////////////////////////////////////////
   {
      if( _resultSet == null )
         return 0;
         
      return _resultSet.getColumnCount();
   }

   ///////////////////////////////////////////////////////////////////////
   // AbstractTableModel method
   // Uses the column label if there is one, otherwise the column name.
   //
   public String getColumnName( int column )
   ///////////////////////////////////////////////////////////////////////
   {
      if( _resultSet == null )
         throw new IllegalStateException();

      String    columnName;
      
      columnName = _resultSet.getColumnLabel( column );
      
      if( columnName == null )
         columnName = _resultSet.getColumnName( column );

      // A null name is returned unchanged; only the empty string is replaced.
      if( columnName != null && columnName.length() == 0 )
         columnName = " "; // Pure whitespace string appears empty
         
      return  columnName; 
   }

   ///////////////////////////////////////////////////////////////////////
   // AbstractTableModel method
   // If we're not editing or inserting a new row, then we get values
   // directly from the scrollable result set. Otherwise we need to
   // adjust the row that we ask for accordingly, or return the value from
   // the edit/insert buffer.
   //
   public Object  getValueAt( int row, int column ) 
   ///////////////////////////////////////////////////////////////////////
   {
      if( _resultSet == null )
         throw new IllegalStateException();

      Object  value;

      // The edit buffer serves the row being edited, so uncommitted edits show in the table. This
      // check runs before the insert-row shift, so _editBufferRow is in model coordinates.
      if( row == _editBufferRow )
      {
         return _editBuffer[ column ];
      }
      // While an insertion is pending the model has one extra row at _insertRow. That row is
      // served from the insert buffer and every later row maps one lower in the result set; with
      // _insertRow 3, model row 5 reads result-set row 4.
      if( _insertRow != -1 )
      {
         if( row == _insertRow )
         {
            return _insertBuffer[ column ];
         }
         if( row > _insertRow )
         {
            row -= 1;
         }
      }
      
      try
      {
         value = _resultSet.getValueAt( row, column );
         
         // Only while the end is unknown does each read also check whether the view is near the
         // last fetched row.
         if( _actualRowCount == -1 )
         {
            final int  remainingRows = _preliminaryRowCount - row;
            //
            // If we're still fetching rows and the remaining rows are
            // dangerously few (less than 20% of the preliminary count),
            // then...
            //
            if( remainingRows * 100 / _preliminaryRowCount < GUARD_RANGE_PERCENTAGE )
            {
               //
               // Estimate that the row count will grow by 10%.
               //
               int  rowsToFetch = _preliminaryRowCount 
                                * ROW_COUNT_ESTIMATE_GROWTH_PERCENTAGE
                                / 100;
                                
               //
               // Check against the result-set truncation length.
               //
               int  maxRows = _nullAwareTable.getResultSetTable()
                                             .getMaximumRows();

               if( _preliminaryRowCount + rowsToFetch > maxRows )
                  rowsToFetch = maxRows - _preliminaryRowCount;
               //
               // If we are allowed to fetch more rows, 
               // then fire a fetch event.
               //
               if( rowsToFetch > 0 )
               {
                  // Notification event 8 is fired before the request goes to the worker thread,
                  // the same pairing setWorkerThread uses for the first fetch.
                  _nullAwareTable.fireNotificationEvent( 8 );
                  _workerThread.fetchRows( rowsToFetch );
               }
            }
         }
      }
      catch( IllegalStateException e ) 
      { 
         value = ""; 
      }
      catch( NoSuchElementException e ) 
      { 
         // Reading past the last row means the result set is used up, so the current preliminary
         // count becomes the actual count and the cell shows null.
         if( _actualRowCount == -1 )
         {
            _actualRowCount = _preliminaryRowCount;
         }
         value = null; 
      }
      
      return  value;
   }

   ///////////////////////////////////////////////////////////////////////
   // AbstractTableModel method
   //
   public Class<?>  getColumnClass( int column )
   ///////////////////////////////////////////////////////////////////////
   {
      if( _resultSet == null )
         throw new IllegalStateException();
         
      return _resultSet.getColumnClass( column );
   }

   ///////////////////////////////////////////////////////////////////////
   // AbstractTableModel method
   // While a new row is being inserted, primary key columns are editable
   // even if the result set reports the cell as not editable.
   //
   public boolean  isCellEditable( int row, int column )
   ///////////////////////////////////////////////////////////////////////
   {
      if( _resultSet == null )
         throw new IllegalStateException();
   
      boolean  editable = _resultSet.isCellEditable( row, column );
      
      // While an insertion is pending, primary key columns become editable in every row, because
      // this check does not look at the row.
      if( !editable && _insertRow != -1 )
      {
         editable = _resultSet.isPrimaryKey( column );
      }

      return editable;
   }

   ///////////////////////////////////////////////////////////////////////
   // Called after rows have been deleted from the database, to cause the
   // table to reflect the new state.
   //
   void  removeRowsFromModel( ArrayList<Integer> rows )
   ///////////////////////////////////////////////////////////////////////
   {
      int            rowCount = rows.size();
      int[]          rowIndices = new int[ rowCount ];
      int            i;
      
      for( i=0; i<rowCount; i++ )
      {
         rowIndices[ i ] = rows.get( i ).intValue();
      }
      
      // The indices are sorted, then removed from the highest down so that lower indices stay
      // valid. For rows [7, 2, 4] the cache loses rows 7, 4 and 2 in that order, and each removal
      // gets its own deletion event.
      Arrays.sort( rowIndices );
      
      for( i=rowCount-1; i>=0; i-- )
      {
         _resultSet.removeRowFromCache( rowIndices[ i ] );
         // When the total is known, both counts shrink together; otherwise only the estimate
         // shrinks.
         if( _actualRowCount != -1 )
         {
            _preliminaryRowCount = --_actualRowCount;
         }
         else
         {
            _preliminaryRowCount -= 1;
         }
         // The table reads the row count when told of the deletion, so the count drops first.
         fireTableRowsDeleted( rowIndices[ i ], rowIndices[ i ] );
      }
   }

   ///////////////////////////////////////////////////////////////////////
   String  composeSingleColumnSelect( int row, int column ) throws SQLException
   ///////////////////////////////////////////////////////////////////////
   {
      //
      // Generates a SELECT that refetches a single column value of the
      // given row.
      //
      ensureTableNameIsKnown();

      int     columnCount = _resultSet.getColumnCount();
      int     i;
      
      // A DefaultValue in the cached row marks a column whose stored value is not known locally,
      // so the row cannot be identified and a localized SQLException is thrown before any text is
      // built.
      for( i=0; i<columnCount; i++ )
      {
         if( _resultSet.getValueAt( row, i ) instanceof DefaultValue )
         {
            final String  msg = ResultSetTableResourcesBase.getBundle().get( "RefreshTableBeforeDeleting" );
            throw new SQLException( msg );
         }
      }
      //
      // Locate the primary key columns or, if there are none,
      // then use all columns in the WHERE clause.
      //
      boolean  usingAllColumns = true;
      // whereColumns starts as the primary key flags; with no key at all, every column is
      // compared.
      boolean  whereColumns[] = new boolean[ columnCount ];
      
      for( i=0; i<columnCount; i++ )
      {
         whereColumns[ i ] = _resultSet.isPrimaryKey( i );
         
         if( whereColumns[ i ] )
            usingAllColumns = false; 
      }

      if( usingAllColumns )      
      {
         Arrays.fill( whereColumns, true );
      }
      //
      // Compose the select statement:
      //
      StringBuilder  sqlbuf = new StringBuilder( 256 );
      boolean        first = true;
      
      sqlbuf.append( "SELECT " );
      // The selected column, the owner and the table all go through the result set's identifier
      // quoting; the owner prefix is written only when an owner is known.
      sqlbuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( column ) ) );
      sqlbuf.append( " FROM " );
      if( _ownerName != null )
      {
         sqlbuf.append( _resultSet.quoteIdentifier( _ownerName ) );
         sqlbuf.append( "." );
      }
      sqlbuf.append( _resultSet.quoteIdentifier( _tableName ) );
      sqlbuf.append( " WHERE " );
      //
      // Then we add the WHERE clause conditions that uniquely identify
      // the row in question. If no primary key columns were found, then
      // all columns are used in the where clause. 
      //
      for( i=0; i<columnCount; i++ )
      {
         if( whereColumns[ i ] )
         {
            if( first == false )
               sqlbuf.append( " AND " );

            sqlbuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
            
            Object  value = _resultSet.getValueAt( row, i );
            
            // Null values use IS NULL, because a comparison with NULL is never true in SQL. Other
            // values become literals through appendDelimitedValue, giving for example "id"=5 AND
            // "name"='x' when the quoting uses double quotes.
            if( value == null )
            {
               sqlbuf.append( " IS NULL" );
            }
            else
            {
               sqlbuf.append( "=" );
               appendDelimitedValue( sqlbuf, value, _resultSet.getColumnType( i ) );
            }

            first = false;
         }
      }
      
      return sqlbuf.toString();
   }
   
   ///////////////////////////////////////////////////////////////////////
   String  composeDeleteStatement( int row ) throws SQLException
   ///////////////////////////////////////////////////////////////////////
   {
      ensureTableNameIsKnown();
      
      // A missing table name is reported here with a localized SQLException before any text is
      // built.
      if( _tableName == null )
      {
         final String  msg = ResultSetTableResourcesBase.getBundle().get( "ERR_COULD_NOT_GENERATE_NO_TABLE" );
         throw new SQLException( msg );
      }
      
      int     columnCount = _resultSet.getColumnCount();
      int     i;
      
      for( i=0; i<columnCount; i++ )
      {
         // Uses the same DefaultValue guard, key selection and IS NULL handling as
         // composeSingleColumnSelect. All values are inlined as literals, so the DELETE needs no
         // parameters.
         if( _resultSet.getValueAt( row, i ) instanceof DefaultValue )
         {
            final String  msg = ResultSetTableResourcesBase.getBundle().get( "RefreshTableBeforeDeleting" );
            throw new SQLException( msg );
         }
      }
      //
      // Locate the primary key columns or, if there are none,
      // then use all columns in the WHERE clause.
      //
      boolean  usingAllColumns = true;
      boolean  whereColumns[] = new boolean[ columnCount ];
      
      for( i=0; i<columnCount; i++ )
      {
         whereColumns[ i ] = _resultSet.isPrimaryKey( i );
         
         if( whereColumns[ i ] )
            usingAllColumns = false; 
      }

      if( usingAllColumns )      
      {
         Arrays.fill( whereColumns, true );
      }
      //
      // Compose the delete statement:
      //
      StringBuilder  sqlbuf = new StringBuilder( 256 );
      boolean        first = true;
      
      sqlbuf.append( "DELETE FROM " );
      if( _ownerName != null )
      {
         sqlbuf.append( _resultSet.quoteIdentifier( _ownerName ) );
         sqlbuf.append( "." );
      }
      sqlbuf.append( _resultSet.quoteIdentifier( _tableName ) );
      sqlbuf.append( " WHERE " );
      //
      // Then we add the WHERE clause conditions that uniquely identify
      // the row in question. If no primary key columns were found, then
      // all columns are used in the where clause. 
      //
      for( i=0; i<columnCount; i++ )
      {
         if( whereColumns[ i ] )
         {
            if( first == false )
               sqlbuf.append( " AND " );

            sqlbuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
            
            Object  value = _resultSet.getValueAt( row, i );
            
            if( value == null )
            {
               sqlbuf.append( " IS NULL" );
            }
            else
            {
               sqlbuf.append( "=" );
               appendDelimitedValue( sqlbuf, value, _resultSet.getColumnType( i ) );
            }

            first = false;
         }
      }
      
      return sqlbuf.toString();
   }
   
   ///////////////////////////////////////////////////////////////////////
   private void  appendParameterToSQL
      ( StringBuilder  sql
      , Object         param
      , int            sqlType
      , ArrayList<Object>  parameters 
      , ArrayList<Integer> parameterTypes
      )
   ///////////////////////////////////////////////////////////////////////
   {
      File              file = null;
      FileInputStream   inputStream = null;
      InputStreamReader reader = null;
      
      // A null becomes the literal null and adds no parameter. Otherwise parameters and
      // parameterTypes grow together, one entry for each ? placeholder, in the order the
      // placeholders appear.
      if( param == null )
      {
         sql.append( "null" );
      }
      else if( param instanceof LongValue )
      {
         // A partial long value keeps its full contents in a file and is bound as a stream rather
         // than inlined: text as a UTF-8 reader, binary as the raw stream. The opened stream is
         // not closed here, so it belongs to whoever runs the statement.
         if( ((LongValue)param).isPartialValue() )
         {
            try
            {
               file = ((LongValue)param).getFile();
               
               inputStream = new FileInputStream( file );
               
               if( param instanceof LongTextValue )
               {
                  reader = new InputStreamReader( inputStream, "utf8" );
                  parameters.add( reader );
               }
               else
               {
                  parameters.add( inputStream );
               }
               
               sql.append( "?" );
               parameterTypes.add( sqlType );
            }
            catch( IOException e )
            {
               //
               // The data file could not be read; fall back to the
               // truncated value.
               //
               appendDelimitedValue( sql, ((LongValue)param).getTruncatedValue(), sqlType );
            }
         }
         else
         {
            // A complete long value is held in full in its truncated form, so it is inlined as a
            // literal.
            appendDelimitedValue( sql, ((LongValue)param).getTruncatedValue(), sqlType );
         }
      }
      else if( param instanceof RSTFile )
      {
         // An RSTFile is always bound as a parameter, and the file object itself is passed as the
         // value.
         parameters.add( (RSTFile) param );
         sql.append( "?" );
         parameterTypes.add( sqlType );
      }
      else if( param instanceof Date
            || param instanceof Time
            || param instanceof Timestamp )
      {
         // Date values, which include Time and Timestamp as subclasses of java.util.Date, are
         // bound with the column's SQL type rather than written as text.
         sql.append( "?" );
         parameters.add( param );
         parameterTypes.add( sqlType );
      }
      else
      {
         // Anything else is inlined according to the column's SQL type.
         appendDelimitedValue( sql, param, sqlType );
      }
   }
   
   ///////////////////////////////////////////////////////////////////////
   private void  appendDelimitedValue( StringBuilder sql, Object value, int sqlType )
   ///////////////////////////////////////////////////////////////////////
   {
      // Chooses the literal form by JDBC type. Character and date/time types are quoted, BIT
      // becomes 1 or 0, numeric types go through appendNumericValue, binary types use
      // BinaryCellEditor's text form, and any other type goes to appendOtherValue.
      switch( sqlType )
      {
      case java.sql.Types.CHAR:
      case java.sql.Types.VARCHAR:
      case java.sql.Types.NCHAR:
      case java.sql.Types.NVARCHAR:
      case java.sql.Types.LONGVARCHAR:        
      case java.sql.Types.LONGNVARCHAR:
      // Date and time values are quoted using their toString form.
      case java.sql.Types.DATE:
      case java.sql.Types.TIME:
      case java.sql.Types.TIMESTAMP:
         {
            String  charLiterals = value.toString();
            
            appendDelimitedString( sql, charLiterals );
         }
         break;

      case java.sql.Types.BIT:
         if( value instanceof String )
         {
            // Only the strings "1" and "true" count as set; because the comparison is
            // case-sensitive, "TRUE" or "yes" give 0. Values that are neither String nor Boolean
            // are treated as numbers.
            if( ((String)value).equals( "1" ) || ((String)value).equals( "true" ) )
               sql.append( "1" );
            else
               sql.append( "0" );
         }
         else if( value instanceof Boolean )
            if( ((Boolean)value).booleanValue() == true )
               sql.append( "1" );
            else
               sql.append( "0" );
         else
            appendNumericValue( sql, value );
         break;
            
      case java.sql.Types.TINYINT:      
      case java.sql.Types.SMALLINT:
      case java.sql.Types.INTEGER:
         appendNumericValue( sql, value );
         break;

      case java.sql.Types.NUMERIC:        
      case java.sql.Types.DECIMAL:        
      case java.sql.Types.BIGINT:        
      case java.sql.Types.FLOAT:        
      case java.sql.Types.DOUBLE:        
      case java.sql.Types.REAL:
         appendNumericValue( sql, value );
         break;

      case java.sql.Types.BINARY:
      case java.sql.Types.LONGVARBINARY:
      case java.sql.Types.VARBINARY:
      // A long binary value contributes only its truncated bytes here.
      if( value instanceof LongValue )
      {
         value = ((LongValue)value).getTruncatedValue();
      }
      if( value instanceof String )
         appendDelimitedString( sql, value.toString() );
      else if( value instanceof byte[] )
      {
         byte[]  bytes = (byte[]) value;
         
         // An empty array becomes the empty string literal ''; a non-empty one is rendered by
         // BinaryCellEditor.blobToString over its full length.
         if( bytes.length > 0 )
            sql.append( BinaryCellEditor.blobToString
                        (
                          bytes
                        , bytes.length
                        )
                      );
         else
            sql.append( "''" );
      }
      else
         appendOtherValue( sql, value );
      break;

      default:
         appendOtherValue( sql, value );
      }
   }

   ///////////////////////////////////////////////////////////////////////
   private void  appendNumericValue( StringBuilder sql, Object value )
   ///////////////////////////////////////////////////////////////////////
   {
      String  stringValue = value.toString();
      
      // An empty string becomes 0 and Numbers are written as they are. Other objects are trimmed
      // and written unquoted only if BigDecimal can parse them, so " 12.5 " gives 12.5 while "abc"
      // falls back to the quoted 'abc'.
      if( stringValue.length() == 0 )
      {
         sql.append( "0" );
      }
      else if( value instanceof Number )
      {
         sql.append( stringValue );
      }
      else
      {
         try
         {
            new BigDecimal( stringValue.trim() );
            sql.append( stringValue.trim() );
         }
         catch( NumberFormatException e )
         {
            appendDelimitedString( sql, stringValue );
         }
      }
   }

   ///////////////////////////////////////////////////////////////////////
   private void  appendOtherValue( StringBuilder sql, Object value )
   ///////////////////////////////////////////////////////////////////////
   {
      // Numbers and Booleans are written bare, so a Boolean gives true or false; everything else
      // is quoted.
      if( value instanceof Number || value instanceof Boolean )
         sql.append( value.toString() );
      else
         appendDelimitedString( sql, value.toString() );
   }
  
   ///////////////////////////////////////////////////////////////////////
   private void  appendDelimitedString( StringBuilder buffer, String string )
   ///////////////////////////////////////////////////////////////////////
   {
      // Wraps the text in single quotes, doubling each single quote and each backslash; O'Brien
      // becomes 'O''Brien', and one backslash in the text becomes two.
      buffer.append( "'" );
      
      int length = string.length();
      
      for( int i=0; i<length; i++ )
      {
         char c = string.charAt( i );
         
         if( c == '\'' )
            buffer.append( "''" );
         else if( c == '\\' )
            buffer.append( "\\\\" );
         else
            buffer.append( c );
      }
      
      buffer.append( "'" );
   }
   
   ///////////////////////////////////////////////////////////////////////
   int  startInsert( int rowNumber )
   ///////////////////////////////////////////////////////////////////////
   {
      //
      // We insert either at the end (row number -2 or past the last row),
      // or at the indicated row position.
      //
      if( _actualRowCount != -1 )
      {
         // With the total known, -2 or any row past the end means appending; with 50 known rows,
         // rowNumber 80 becomes 50.
         if( rowNumber == -2
          || rowNumber > _actualRowCount )
         {
            rowNumber = _actualRowCount;
         }
      }
      else
      {
         // While rows are still being fetched, the end is the preliminary count, so the new row
         // goes after the rows fetched so far.
         if( rowNumber == -2
          || rowNumber > _preliminaryRowCount )
         {
            rowNumber = _preliminaryRowCount;
         }
      }
      
      // From here on getValueAt serves this row from _insertBuffer and shifts every later row down
      // by one.
      _insertRow = rowNumber;
      
      //
      // Create an edit buffer and set initial column values.
      //
      String   defaultValue; 
      _insertBuffer = new Object[ _resultSet.getColumnCount() ];
      
      // Writable or key columns get a default marker, null or a type-safe value. Other columns get
      // a placeholder that neither insert builder writes, since both skip read-only columns that
      // are not keys.
      for( int i=0; i<_resultSet.getColumnCount(); i++ )
      {
         //
         // If the column value is writable or it is the primary key
         //
         if( _resultSet.isColumnReadOnly( i )   == false
          || _resultSet.isPrimaryKey( i )       == true
           )
         {
            defaultValue = _resultSet.getColumnDefaultValue( i );

            if( defaultValue != null )
            {
               // A declared default of NULL seeds a real null. Any other declared default seeds a
               // DefaultValue marker, which the generic insert writes as DEFAULT and the UltraLite
               // insert leaves out.
               if( defaultValue.equalsIgnoreCase( "NULL" ) )
               {
                  _insertBuffer[ i ] = null;                  
               }
               else
               {
                  _insertBuffer[ i ] = new DefaultValue();
               }
            }
            else
            {
               //
               // Use a value that is safe for the column datatype, 
               // and also compatible with the initial column width calculation.
               //
                 _insertBuffer[ i ] = getSafeInitialValue( i );            
            }
            //
            // If the Nullability property says that we can't use NULL,
            // and there is no default value (which has been dealt with above)
            // then we guess that if we use empty-string and zero-byte-array(uniqueid)
            // then that may be okay and succeed.
            //
            if( _insertBuffer[ i ] == null 
             && _resultSet.getColumnNullability( i ) == DatabaseMetaData.columnNoNulls )             
            {
               // Only a column with a declared NULL default that is marked columnNoNulls reaches
               // here, since getSafeInitialValue returns null only for columns not marked
               // columnNoNulls. DATE and TIME get the current time, TIMESTAMP the current
               // timestamp, and a uniqueidentifier VARBINARY sixteen zero bytes. Another VARBINARY
               // stays null, and every other type gets an empty string.
               switch( getColumnType( i ) )
               {
               case Types.DATE:           
               case Types.TIME:
               _insertBuffer[ i ] = Calendar.getInstance().getTime();            
                  break;  

               case Types.TIMESTAMP:           
               _insertBuffer[ i ] = new Timestamp( Calendar.getInstance().getTimeInMillis() );            
                  break;  
                  
               case Types.VARCHAR: 
               case Types.LONGVARCHAR: 
               case Types.LONGNVARCHAR: 
               case Types.LONGVARBINARY:               
               default:            
                  _insertBuffer[ i ] = "";            
                  break;  
                  
               case Types.VARBINARY:               
                  //
                  // Could be a normal binary data or uniqueidentifier
                  //
                  String  typeName = getColumnTypeName( i );
                  
                  if( typeName != null && typeName.equalsIgnoreCase( "uniqueidentifier" ) )
                  {
                     _insertBuffer[ i ] = new byte[ 16 ];
                  }
                  break;
                  
               }
            }

         }
         else
         {
            // For read-only columns that are not keys, BIT gets FALSE and every other type an
            // empty string.
            if( getColumnType( i ) == Types.BIT )
            {
               _insertBuffer[ i ] = Boolean.FALSE;
            }
            else
            {
               _insertBuffer[ i ] = "";
            }
         }
      }
      
      //
      // Alter the row count, and fire the appropriate table model event.
      // The insert row lives between existing rows now, therefore the next
      // column-data query should be adjusted.
      //
      _preliminaryRowCount += 1;
      // The event uses the same index as _insertRow, the row getValueAt now serves from the insert
      // buffer.
      fireTableRowsInserted( rowNumber, rowNumber );
      
      return rowNumber;
   }
   
   ///////////////////////////////////////////////////////////////////////
   private Object  getSafeInitialValue( int column )
   ///////////////////////////////////////////////////////////////////////
   {
      // Columns not marked columnNoNulls, including those of unknown nullability, start as null.
      // Non-nullable columns get 0 for numeric types, FALSE for BIT, sixteen zero bytes for a
      // uniqueidentifier VARBINARY and an empty string otherwise.
      if( _resultSet.getColumnNullability( column ) != DatabaseMetaData.columnNoNulls )
         return  null;
         
      switch( _resultSet.getColumnType( column ) )
      {
      case Types.BIGINT:           
      case Types.INTEGER:           
      case Types.TINYINT:           
      case Types.SMALLINT:
      case Types.DECIMAL:           
      case Types.NUMERIC:
      case Types.FLOAT: 
      case Types.REAL: 
      case Types.DOUBLE: 
         // The 0 is an Integer even for DECIMAL or DOUBLE columns; appendNumericValue writes it as
         // 0.
         return  0;         
               
      case Types.BIT:           
         return  Boolean.FALSE;         

      case Types.VARBINARY:               
         //
         // Could be a normal binary data or uniqueidentifier
         //
         String  typeName = getColumnTypeName( column );
         
         if( typeName != null && typeName.equalsIgnoreCase( "uniqueidentifier" ) )
         {
            return  new byte[ 16 ];
         }
         break;
      }

      return  "";
   }
   
   ///////////////////////////////////////////////////////////////////////
   // Discards the edit buffer and repaints the row that was being edited.
   //
   void  cancelUpdate()
   ///////////////////////////////////////////////////////////////////////
   {
      if( _editBuffer != null )
      {
         // The row is saved before the buffer is cleared, so the repaint event targets it and
         // getValueAt reads the cached value again.
         int  row = _editBufferRow;
         _editBuffer = null;
         _editBufferRow = -1;
         fireTableRowsUpdated( row, row );
      }
   }
   
   ///////////////////////////////////////////////////////////////////////
   void  cancelInsertion()
   ///////////////////////////////////////////////////////////////////////
   {      
      // Reverses startInsert: it drops the buffer, removes the extra row from the count and
      // reports the deletion at the old insert position, after which later rows are no longer
      // shifted. Throws if no insertion is pending.
      if( _insertBuffer == null )
         throw new IllegalStateException( "No edit buffer" );
         
      int  row = _insertRow;
      _insertBuffer = null;
      _insertRow = -1;
      _preliminaryRowCount -= 1;
      fireTableRowsDeleted( row, row );
   }

   ///////////////////////////////////////////////////////////////////////
   private boolean  isValueModified
      ( Object databaseValue
      , Object bufferValue
      )
   ///////////////////////////////////////////////////////////////////////
   {
      if( databaseValue == null && bufferValue == null )
         return false;
      //
      // Both null cases were tested above, so just check if either is null.
      //
      if( (databaseValue == null) ^ (bufferValue == null) )
      {
         return true;
      }
      // Long values report their own modified state, and an RSTFile always counts as changed.
      if( bufferValue instanceof LongValue )
      {
         return ((LongValue)bufferValue).isModified();
      }
      else if( bufferValue instanceof RSTFile )
      {
         return true;
      }
      else if( bufferValue instanceof byte[] )
      {
         // Byte arrays are compared by identity first, then by length, then byte by byte; a byte
         // array against any other kind of database value counts as changed.
         if( databaseValue == bufferValue )
         {
            return  false;
         }
         else if( databaseValue instanceof byte[] )
         {
            //
            // As a short cut, we check if the lengths are different.
            // If not, then byte by byte.
            //
            if( ((byte[])bufferValue).length != ((byte[])databaseValue).length )
            {
               return true;
            }
            else
            {
               boolean  modified = false;
               
               for( int s=0; s<((byte[])bufferValue).length; s++ )
               {
                  if( ((byte[])bufferValue)[ s ] != ((byte[])databaseValue)[ s ] )
                  {
                     modified = true;
                     break;
                  }
               }
               return  modified;
            }
         }
         else
         {
            return true;
         }
      }
      else if( databaseValue.toString().equals( bufferValue.toString() ) )
      {
         return  false;
      }
      
      // Reached only when the toString forms differ, so Integer 5 and the string "5" count as
      // unchanged, while 5 and 5.0 count as changed.
      return  true;
   }

   
   ///////////////////////////////////////////////////////////////////////
   String  composeUpdateStatement
      ( ArrayList<Object>  parameters
      , ArrayList<Integer> parameterTypes
      , int                row  
      ) throws SQLException
   ///////////////////////////////////////////////////////////////////////
   {
      // Needs an active edit. Builds an UPDATE with ? placeholders whose values are appended to
      // parameters and parameterTypes in text order, SET values before WHERE values. Returns an
      // empty string when no column changed.
      if( _editBuffer == null ) 
      {
         throw new IllegalStateException( "No edit buffer" );
      }
      
      ensureTableNameIsKnown();
      
      StringBuilder  sqlbuf = new StringBuilder( 256 );
      int            i;
      int            columnCount = _resultSet.getColumnCount();
      int            num_columns_changed = 0;
      boolean[]      columnsChanged = new boolean[ columnCount ];
      Object         databaseValue;
      Object         bufferValue;
      
      //
      // First, we determine which columns have actually been changed (in
      // the edit buffer). If the value is the same as the value that the
      // table contains, then we obviously do not set that column. 
      //
      for( i=0; i<columnCount; i++ )
      {
         // Changes are measured against the cached row using isValueModified, without querying the
         // database.
         databaseValue = _resultSet.getValueAt( row, i );
         bufferValue = _editBuffer[ i ];
         columnsChanged[ i ] = isValueModified( databaseValue, bufferValue );
         if( columnsChanged[ i ] )
         {
            num_columns_changed++;
         }
      }

      //
      // Locate the primary key columns or, if there are none,
      // then use all columns in the WHERE clause.
      //
      boolean  usingAllColumns = true;
      boolean  whereColumns[] = new boolean[ columnCount ];
      
      for( i=0; i<columnCount; i++ )
      {
         whereColumns[ i ] = _resultSet.isPrimaryKey( i );
         
         if( whereColumns[ i ] )
            usingAllColumns = false; 
      }
      
      if( usingAllColumns )      
      {
         Arrays.fill( whereColumns, true );
      }
      //
      // If there are no changed columns (which has been determined
      // by comparing to the database values),
      // then we do not generate an update statement.
      //
      if( num_columns_changed != 0 )
      {
         //
         // Construct the update statement
         //
         
         sqlbuf.append( "UPDATE " );
         if( _ownerName != null )
         {
            sqlbuf.append( _resultSet.quoteIdentifier( _ownerName ) );
            sqlbuf.append( "." );
         }

         sqlbuf.append( _resultSet.quoteIdentifier( _tableName ) );
         sqlbuf.append( " SET " );
      
         // first becomes true once an item has been written, so it means a separator is needed
         // before the next item.
         boolean  first = false;
      
         for( i=0; i<columnCount; i++ )
         {
            if( columnsChanged[ i ] )
            {
               if( first )
                  sqlbuf.append( "," );
                 
               sqlbuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
               sqlbuf.append( "=" );
               
               bufferValue = _editBuffer[ i ];
               
               if( bufferValue == null )
               {
                  sqlbuf.append( "null" );
               }
               else
               {
                  appendParameterToSQL
                  ( sqlbuf
                  , bufferValue
                  , _resultSet.getColumnType( i ) 
                  , parameters
                  , parameterTypes
                  );
               }
               
               first = true;
            }
         }
         
         // Reset so that the WHERE clause starts without AND.
         first = false;      

         sqlbuf.append( " WHERE " );

         for( i=0; i<columnCount; i++ )
         {
            if( whereColumns[ i ] )
            {
               if( first )
                  sqlbuf.append( " AND " );

               sqlbuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
            
               // The WHERE clause takes its values from the cached row, so it names the row as it
               // was read even when key columns were edited.
               Object  value = _resultSet.getValueAt( row, i );
            
               if( value == null )
               {
                  sqlbuf.append( " IS NULL" );
               }
               else
               {
                  sqlbuf.append( "=" );

                  //
                  // The where-condition uses the original column value.
                  // Must avoid using the edit-buffer.
                  //
                  if( value instanceof LongValue )
                  {
                     // A partial long value used as a condition is completed into a file first, so
                     // appendParameterToSQL can bind its full contents from that file.
                     ensureLongValueIsRead( (LongValue)value, row, i );
                  }

                  appendParameterToSQL
                  ( sqlbuf
                  , value
                  , _resultSet.getColumnType( i ) 
                  , parameters
                  , parameterTypes
                  );
               }
               
               first = true;
            }
         }
      } // End if number of columns changed is nonzero
      
      return  sqlbuf.toString();
   }

   ///////////////////////////////////////////////////////////////////////
   private void  ensureLongValueIsRead( LongValue value, int row, int column )
      throws SQLException
    ///////////////////////////////////////////////////////////////////////
   {
      // Only partial values without a file are fetched, and the table supplies the file. If it
      // cannot, a localized SQLException names the one-based column, so column index 2 is reported
      // as 3.
      if( value.isPartialValue() && value.getFile() == null )
      {
         File  file = _nullAwareTable.getFullColumnValue( row, column );
            
         if( file == null )
         {
            ResultSetTableResourcesBase  resources = ResultSetTableResourcesBase.getBundle();
            String         colnumstr = Integer.toString( column+1 );
            String         msg = resources.getFormatted( "ERR_COULD_NOT_FETCH_COLUMN_VALUE", colnumstr );
           
            throw new SQLException( msg );
         }
           
         value.setFile( file );
      }
   }
      
   ///////////////////////////////////////////////////////////////////////
   void  composeUpdateStatement( StringBuilder queryBuf, int row ) 
      throws SQLGenerationException
   ///////////////////////////////////////////////////////////////////////
   {
      // Writes into the caller's buffer an UPDATE that sets every column, not just the changed
      // ones, to the cached row's value. All values are inlined as literals and no parameters are
      // produced.
      ensureTableNameIsKnown();
      
      if( _tableName == null )
         throw new SQLGenerationException
         ( ResultSetTableResourcesBase.getBundle().get( "ERR_COULD_NOT_GENERATE_NO_TABLE" ), null );
      //
      // Build an update clause
      //
      int      columnCount = _resultSet.getColumnCount();
      int      i;
      //
      // Locate the primary key columns or, if there are none,
      // then use all columns in the WHERE clause.
      //
      boolean  usingAllColumns = true;
      boolean  whereColumns[] = new boolean[ columnCount ];
      
      for( i=0; i<columnCount; i++ )
      {
         whereColumns[ i ] = _resultSet.isPrimaryKey( i );
         
         if( whereColumns[ i ] )
            usingAllColumns = false; 
      }

      if( usingAllColumns )      
      {
         Arrays.fill( whereColumns, true );
      }

      queryBuf.append( "UPDATE " );
      if( _ownerName != null )
      {
         queryBuf.append( _resultSet.quoteIdentifier( _ownerName ) );
         queryBuf.append( "." );
      }
      queryBuf.append( _resultSet.quoteIdentifier( _tableName ) );
      queryBuf.append( " SET " );
      
      boolean  first = false;
      
      for( i=0; i<columnCount; i++ )
      {
         if( first )
            queryBuf.append( "," );
          
         queryBuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
         queryBuf.append( "=" );
         
         Object      value = _resultSet.getValueAt( row, i );
         
         if( value == null )
         {
            queryBuf.append( "null" );
         }
         else if( value instanceof LongTextValue )
         {
            // Long values are expanded to their full contents, fetched through the table when
            // needed.
            formatLongTextValueAsString( queryBuf, row, i, (LongTextValue)value );
         }
         else if( value instanceof LongBinaryValue )
         {
            formatLongBinaryValueAsString( queryBuf, row, i, (LongBinaryValue)value );
         }
         else
         {
            appendDelimitedValue( queryBuf, value, _resultSet.getColumnType( i ) );
         }
         
         first = true;
      }
      
      first = false;      

      queryBuf.append( " WHERE " );

      for( i=0; i<columnCount; i++ )
      {
         if( whereColumns[ i ] )
         {
            if( first )
               queryBuf.append( " AND " );

            queryBuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
            
            Object  value = _resultSet.getValueAt( row, i );
            
            if( value == null )
            {
               queryBuf.append( " IS NULL" );
            }
            else
            {
               queryBuf.append( "=" );
               
               if( value instanceof LongTextValue )
               {
                  formatLongTextValueAsString( queryBuf, row, i, (LongTextValue)value );
               }
               else if( value instanceof LongBinaryValue )
               {
                  formatLongBinaryValueAsString( queryBuf, row, i, (LongBinaryValue)value );
               }
               else
               {
                  appendDelimitedValue( queryBuf, value, _resultSet.getColumnType( i ) );
               }
            }
            
            first = true;
         }
      }
   }

   ///////////////////////////////////////////////////////////////////////
   String  composeRefetchStatement( boolean isInsertOperation ) throws SQLException
   ///////////////////////////////////////////////////////////////////////
   {
      //
      // After a row has been updated or inserted, this query refetches
      // the committed data using the values of the insert or edit buffer.
      //
      Object[]          rowBuffer;
      
      // Reads the insert buffer or the edit buffer, so it has to run while that buffer still
      // exists, before updateCachedRow clears it.
      if( isInsertOperation )
         rowBuffer = _insertBuffer;
      else
         rowBuffer = _editBuffer;
      
      int      columnCount = _resultSet.getColumnCount();
      int      i;
      boolean  first = false;
      
      StringBuilder  queryBuf = new StringBuilder( 256 );
      
      queryBuf.append( "SELECT " );
      for( i=0; i<columnCount; i++ )
      {
         if( first )
            queryBuf.append( "," );
          
         queryBuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
         first = true;
      }
      
      queryBuf.append( " FROM " );
      // An empty owner is treated here like no owner, while the other builders check only for
      // null.
      if( _ownerName != null && _ownerName.length() != 0 )
      {
        queryBuf.append( _resultSet.quoteIdentifier( _ownerName ) );
        queryBuf.append( "." );
      }
      queryBuf.append( _resultSet.quoteIdentifier( _tableName ) );
      //
      // Check if any primary key column has a known (non-default) value.
      // Then search by all primary keys;
      // otherwise search by all columns.
      //
      Object      value;  
      boolean     usePrimaryKeyCriteria = false;
      
      // Key columns are used only if at least one key value is known, that is, not a DefaultValue;
      // otherwise every known column becomes part of the condition.
      for( i=0; i<columnCount; i++ )
      {
         value = rowBuffer[ i ];
         
         if( ((value instanceof DefaultValue) == false) && _resultSet.isPrimaryKey( i ) )
         {
            usePrimaryKeyCriteria = true;
            break;
         }
      }
      
      first = false;      
      for( i=0; i<columnCount; i++ )
      {
         value = rowBuffer[ i ];
         
         // DefaultValue columns are skipped because their stored value was chosen by the database.
         // If every column is skipped, no WHERE clause is written and the SELECT has no condition.
         if( value instanceof DefaultValue )
         {
            continue;
         }
         if( usePrimaryKeyCriteria && !_resultSet.isPrimaryKey( i ) ) 
         {
            continue;
         }
         
         // Files and partial long values have no literal form here, so refetching is refused with
         // a message specific to insert or update.
         if( value instanceof RSTFile || ((value instanceof LongValue) && ((LongValue)value).isPartialValue()) )
         {
            String   msg;
            
            if( isInsertOperation )
               msg = ResultSetTableResourcesBase.getBundle().get( "CANT_COMPOSE_REFETCH_AFTER_INSERT" );
            else
               msg = ResultSetTableResourcesBase.getBundle().get( "CANT_COMPOSE_REFETCH_AFTER_UPDATE" );               
               
            throw new SQLException( msg );
         }

         // The first condition opens with WHERE and later ones with AND.
         if( first )
            queryBuf.append( " AND " );
         else
            queryBuf.append( " WHERE " );

         queryBuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
         
         if( value != null )
         {
            queryBuf.append( '=' );
            appendDelimitedValue( queryBuf, value, _resultSet.getColumnType( i ) );            
         }
         else
         {
            queryBuf.append( " IS NULL" );
         }
         
         first = true;
      }
      
      return queryBuf.toString();
   }
   
   ///////////////////////////////////////////////////////////////////////
   void  updateCachedRow( ResultSetTableClient.Operation op, int row, Object[] values )
   ///////////////////////////////////////////////////////////////////////
   {
      switch( op )
      {
      // A committed update clears the edit buffer, stores the new values in the cache and repaints
      // the row.
      case UPDATE:
         _editBuffer = null;
         _editBufferRow = -1;         
         _resultSet.updateCachedRow( row, values );
         fireTableRowsUpdated( row, row );
         break;
         
      case INSERT:
         //
         // Remove the insert row from the model first; the row is then
         // added to the cache (if caching) at the position the result
         // set chooses for it.
         //                  
         int  saveInsertRow = _insertRow;
            
         // The placeholder row is removed first, which returns the count and later rows to their
         // unshifted positions. A null values array means the insert buffer's contents are used.
         _insertRow = -1;
         
         if( values == null )
         {
            values = _insertBuffer;
         }
         
         _insertBuffer = null;         

         _preliminaryRowCount -= 1;
         fireTableRowsDeleted( saveInsertRow, saveInsertRow );
         
         int  actualRow = UNKNOWN;
         
         // Only a caching result set shows the new row, at the index addRowToCache returns.
         // Without caching, the preliminary count stays one lower than before the commit, and only
         // a known actual count grows.
         if( _resultSet.isCaching() )
         {
            actualRow = _resultSet.addRowToCache( values );
            _preliminaryRowCount += 1;
            fireTableRowsInserted( actualRow, actualRow );
         }
         if( _actualRowCount != UNKNOWN )
         {
            _actualRowCount += 1;
         }
         break;
         
      default:
         break;
      }

   }

   ///////////////////////////////////////////////////////////////////////
   String  composeInsertStatement
      ( ArrayList<Object> param
      , ArrayList<Integer> paramType
      )
   ///////////////////////////////////////////////////////////////////////
   {      
      ensureTableNameIsKnown();
      
      String   productName;
      
      // If the metadata call fails, the empty product name selects the generic statement.
      try      { productName = _connection.getMetaData().getDatabaseProductName(); }
      catch( SQLException e ) { productName = ""; }
   
      //
      // Construct the insert statement.
      //
      StringBuilder   sqlBuf;
      // The product name is compared with UltraLite, ignoring case, to choose the statement shape.
      boolean         isUltraLite = productName.equalsIgnoreCase( "UltraLite" );
      
      if( isUltraLite )
      {
         sqlBuf = createUltraLiteInsertStatement
         ( param
         , paramType
         );
      }
      else
      {
         sqlBuf = createGenericInsertStatement
         ( param
         , paramType
         );   
      }
   
      return  sqlBuf.toString();
   }
      
   ///////////////////////////////////////////////////////////////////////
   private StringBuilder  createUltraLiteInsertStatement
      ( ArrayList<Object> param
      , ArrayList<Integer> paramType
      )
   ///////////////////////////////////////////////////////////////////////
   {
      int            columnCount = _resultSet.getColumnCount();
      StringBuilder  sqlBuf = new StringBuilder( 256 );

      sqlBuf.append( "INSERT INTO " );
      // This form writes no owner prefix.
      sqlBuf.append( _resultSet.quoteIdentifier( _tableName ) );

      // 
      // Check whether any writable or key column has a non-default value.
      // 
      boolean  hasValues = false;
      
      for( int i=0; i<columnCount; i++ )
      {
         // The same column filter is applied three times, for the check, the column list and the
         // values, so the two lists line up: writable or key columns whose value is not a
         // DefaultValue. If no column passes, the statement is just INSERT INTO and the table
         // name.
         if( (
               ( _resultSet.isColumnReadOnly( i ) == false )
            || ( _resultSet.isPrimaryKey( i ) == true )
             )
             &&
             ( ( _insertBuffer[ i ] instanceof DefaultValue ) == false )
          )
         {
            hasValues = true;
            break;
         }               
      }

      //
      // If none of the column values have been set then no column list
      // and no VALUES clause are appended.
      //
      if( hasValues )
      {
         boolean  needColumnSeparator = false;
         sqlBuf.append( " (" );
      
         for( int i=0; i<columnCount; i++ )
         {
            if( (
                  ( _resultSet.isColumnReadOnly( i ) == false )
               || ( _resultSet.isPrimaryKey( i ) == true )
                )
                &&
                ( ( _insertBuffer[ i ] instanceof DefaultValue ) == false )
             )
            {
               if( needColumnSeparator )
                  sqlBuf.append( "," );
                 
               sqlBuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
               
               needColumnSeparator = true;
            }            
         }
   
         needColumnSeparator = false;
         sqlBuf.append( ") VALUES(" );

         for( int i=0; i<columnCount; i++ )
         {                              
            if( (  ( _resultSet.isColumnReadOnly( i ) == false )
                || ( _resultSet.isPrimaryKey( i ) == true )
                 )
                &&
                ( ( _insertBuffer[ i ] instanceof DefaultValue ) == false )
             )
            {            
               if( needColumnSeparator )
                  sqlBuf.append( "," );
   
               Object value = _insertBuffer[ i ];
   
               // Nulls are written as NULL; other values go through appendParameterToSQL and may
               // add ? parameters.
               if( value == null )
               {
                  sqlBuf.append( "NULL" );
               }
               else
               {
                  appendParameterToSQL
                  ( sqlBuf
                  , value
                  , _resultSet.getColumnType( i ) 
                  , param
                  , paramType
                  );
               }
                     
               needColumnSeparator = true;
            }
         }
         
         sqlBuf.append( ")" );
      }
      
      return sqlBuf;   
   }
   
   ///////////////////////////////////////////////////////////////////////
   private StringBuilder  createGenericInsertStatement
      ( ArrayList<Object> param
      , ArrayList<Integer> paramType
      )
   ///////////////////////////////////////////////////////////////////////
   {
      StringBuilder  sqlBuf = new StringBuilder( 256 );
      
      boolean  needColumnSeparator = false;
      int      numberOfColumns = _resultSet.getColumnCount();
      int      i;
      
      //
      // For non-UltraLite databases, we construct a more normal
      // insert-statement.
      //
      sqlBuf.append( "INSERT INTO " );
      
      if( _ownerName != null )
      {
         sqlBuf.append( _resultSet.quoteIdentifier( _ownerName ) );
         sqlBuf.append( "." );
      }
      
      sqlBuf.append( _resultSet.quoteIdentifier( _tableName ) );
      sqlBuf.append( " (" );
   
      //
      // For each column that is writable...
      //
      for( i=0; i<numberOfColumns; i++ )
      {
         // Only columns not reported read-only are listed, so a read-only key column is left out
         // here, unlike in the UltraLite form.
         if( _resultSet.isColumnReadOnly( i ) == false )
         {
            if( needColumnSeparator )
               sqlBuf.append( "," );
              
            sqlBuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
            
            needColumnSeparator = true;
         }         
      }
      
      needColumnSeparator = false;
      sqlBuf.append( ") VALUES(" );
      
      Object value;
         
      for( i=0; i<numberOfColumns; i++ )
      {
         if( _resultSet.isColumnReadOnly( i ) == false )
         {
            if( needColumnSeparator )
               sqlBuf.append( "," );
               
            // A DefaultValue becomes the DEFAULT keyword, so the column stays in the list and both
            // lists keep the same length.
            if( _insertBuffer[ i ] instanceof DefaultValue )
            {
               sqlBuf.append( "DEFAULT" );
            }
            else
            {
               value = _insertBuffer[ i ];
                  
               if( value == null )
               {
                  sqlBuf.append( "NULL" );
               }
               else
               {
                  appendParameterToSQL
                  ( sqlBuf
                  , value
                  , _resultSet.getColumnType( i ) 
                  , param
                  , paramType
                  );               
               }
            }
                  
            needColumnSeparator = true;
         }         
      }
      
      sqlBuf.append( ")" );
      
      return sqlBuf;
   }
   
   ///////////////////////////////////////////////////////////////////////
   void  composeInsertStatementForRow( StringBuilder queryBuf, int row )
      throws SQLGenerationException
   ///////////////////////////////////////////////////////////////////////
   {
      ensureTableNameIsKnown();
      
      if( _tableName == null )
         throw new SQLGenerationException
         ( ResultSetTableResourcesBase.getBundle().get( "ERR_COULD_NOT_GENERATE_NO_TABLE" ), null );

      int            columnCount = _resultSet.getColumnCount();
      int            i;

      //
      // Construct the insert statement.
      //
      queryBuf.append( "INSERT INTO " );
      
      if( _ownerName != null )
      {
         queryBuf.append( _resultSet.quoteIdentifier( _ownerName ) );
         queryBuf.append( "." );
      }
      
      queryBuf.append( _resultSet.quoteIdentifier( _tableName ) );
      queryBuf.append( " (" );
   
      boolean  needColumnSeparator = false;
      
      //
      // Only columns that report a table name are included.
      //
      for( i=0; i<columnCount; i++ )
      {
         if( _resultSet.getColumnTableName( i ) != null )
         {
            if( needColumnSeparator )
               queryBuf.append( "," );
           
            queryBuf.append( _resultSet.quoteIdentifier( _resultSet.getColumnName( i ) ) );
         
            needColumnSeparator = true;
         }
      }
      
      needColumnSeparator = false;
      queryBuf.append( ") VALUES(" );

      for( i=0; i<columnCount; i++ )
      {                              
         if( _resultSet.getColumnTableName( i ) != null )
         {            
            if( needColumnSeparator )
               queryBuf.append( "," );
   
            // Values come from this model's own getValueAt, so the row index is in model
            // coordinates. An edited row yields its edit buffer and the insert row its insert
            // buffer, and near the end of a partly fetched result the call can also request more
            // rows.
            Object value = getValueAt( row, i );
   
            if( value == null )
            {
               queryBuf.append( "NULL" );
            }
            else if( value instanceof LongTextValue )
            {
               formatLongTextValueAsString( queryBuf, row, i, (LongTextValue)value );
            }
            else if( value instanceof LongBinaryValue )
            {
               formatLongBinaryValueAsString( queryBuf, row, i, (LongBinaryValue)value );
            }
            else
            {
               appendDelimitedValue( queryBuf, value, _resultSet.getColumnType( i ) );
            }
                  
            needColumnSeparator = true;
         }
      }
      
      queryBuf.append( ")" );
   }   
   
   ///////////////////////////////////////////////////////////////////////
   private void  formatLongTextValueAsString
      ( StringBuilder      buffer
      , int                row
      , int                column
      , LongTextValue      value
      ) throws SQLGenerationException
   ///////////////////////////////////////////////////////////////////////
   {      
      String  str = null;
      
      try
      {
         // A partial value is completed from a file, which is fetched through the table if none is
         // attached yet. If the table cannot supply one, the value is marked not partial and its
         // truncated text is used instead.
         if( value.isPartialValue() )
         {
            if( value.getFile() == null )
            {
               File  file = _nullAwareTable.getFullColumnValue( row, column );
               
               if( file != null )
               {
                  value.setFile( file );
                  str = value.getValueFromFile( Integer.MAX_VALUE );
               }
               else
               {
                  value.setNotPartial();                  
                  str = value.getTruncatedValue();
               }
            }
            else
            {
               str = value.getValueFromFile( Integer.MAX_VALUE );
            }
         }
         else
         {
            str = value.getTruncatedValue();
         }
         
         // NullAwareTable.formatString writes the text with single quotes and backslash escaping.
         NullAwareTable.formatString( buffer, str, true, "'", '\\' );
      }
      catch( SQLException e ) { throw new SQLGenerationException( e ); }
      catch( IOException e )  { throw new SQLGenerationException( e ); }
      catch( OutOfMemoryError e )
      {
         // Reading a whole value can run out of memory; the error is turned into a
         // SQLGenerationException with a localized message.
         ResultSetTableResourcesBase  resources = ResultSetTableResourcesBase.getBundle();
         String         msg = resources.get( "OutOfMemory" );
         
         throw new SQLGenerationException( msg, e );
      }
   }

   ///////////////////////////////////////////////////////////////////////
   private void  formatLongBinaryValueAsString
      ( StringBuilder      buffer
      , int                row
      , int                column
      , LongBinaryValue    value
      ) throws SQLGenerationException
   ///////////////////////////////////////////////////////////////////////
   {      
      byte[]  bytes = null;
      
      try
      {
         // Same completion steps as formatLongTextValueAsString, but the result is bytes rendered
         // by NullAwareTable.formatBinaryValue.
         if( value.isPartialValue() )
         {
            if( value.getFile() == null )
            {
               File  file = _nullAwareTable.getFullColumnValue( row, column );
               
               if( file != null )
               {
                  value.setFile( file );
                  bytes = value.getValueFromFile( Integer.MAX_VALUE );
               }
               else
               {
                  value.setNotPartial();                  
                  bytes = value.getTruncatedValue();
               }
            }
            else
            {
               bytes = value.getValueFromFile( Integer.MAX_VALUE );
            }
         }
         else
         {
            bytes = value.getTruncatedValue();
         }
         
         NullAwareTable.formatBinaryValue( buffer, bytes );
      }
      catch( SQLException e ) { throw new SQLGenerationException( e ); }
      catch( IOException e )  { throw new SQLGenerationException( e ); }
      catch( OutOfMemoryError e )
      {
         ResultSetTableResourcesBase  resources = ResultSetTableResourcesBase.getBundle();
         String         msg = resources.get( "OutOfMemory" );
         
         throw new SQLGenerationException( msg, e );
      }
   }

   ///////////////////////////////////////////////////////////////////////
   int  getUpdateRow()
   ///////////////////////////////////////////////////////////////////////
   {
      // -1 when no edit is active.
      return _editBufferRow;
   }
  
   ///////////////////////////////////////////////////////////////////////
   boolean  isEditRowDirty()
   ///////////////////////////////////////////////////////////////////////
   {
      // With no edit buffer the row is not dirty. Otherwise the check stops at the first differing
      // column and, with debugging on, logs both values and their classes.
      if( _editBuffer != null )
      {
         int         columnCount;
         Object      bufferValue;
         Object      databaseValue;
      
         columnCount = _resultSet.getColumnCount();
      
         for( int column=0; column<columnCount; column++ )
         {
            bufferValue = _editBuffer[ column ];
            databaseValue = _resultSet.getValueAt( _editBufferRow, column );
            if( isValueModified( databaseValue, bufferValue ) == true )
            {
               if( dbgEnabled() == true )
               {
                  Dbg.printlnEx( "Values for column " + column + " are different.\n"
                               + "Buffer=" +  ( bufferValue !=null ? bufferValue.toString() : "null") + "\n" 
                               + "Database=" + ( databaseValue != null ? databaseValue.toString() : "null") 
                               + ( bufferValue !=null ? "\nbuffer value is a " + bufferValue.getClass().getName() : "\nbuffer value is null" )
                               + ( databaseValue !=null ? "\ndatabase value is a " + databaseValue.getClass().getName() : "\ndatabase value is null" )
                               );
               }
               return true;
            }
         }
      }
      return false;
   }
   
   ///////////////////////////////////////////////////////////////////////
   int  getInsertRow()
   ///////////////////////////////////////////////////////////////////////
   {
      // -1 when no insertion is pending.
      return _insertRow;
   }

   ///////////////////////////////////////////////////////////////////////
   private boolean  ensureTableNameIsKnown()
   ///////////////////////////////////////////////////////////////////////
   {
      if( _tableName == null || _tableName.length() == 0 )
      {
         // The owner is cleared so that it can come only from the column that supplies the table
         // name.
         _ownerName = null;
      
         //
         // Loop through all columns. The first column that reports a
         // table name supplies the table and owner names.
         //
         int   columnCount = _resultSet.getColumnCount();
         
         for( int column=0; column<columnCount; column++ )
         {
            try
            {
               // Columns whose metadata throws or reports no table are skipped; if column 0
               // reports no table and column 1 reports one, column 1 supplies both names.
               _tableName = _resultSet.getColumnTableName( column );
            
               if( _tableName == null || _tableName.length() == 0 )
                  continue;

               _ownerName = _resultSet.getColumnSchemaName( column );            
               
               break; // It Worked.
            }
            catch( Exception e ) { /* try the next column */ }
         }
      }
      
      // True only when a non-empty table name is known.
      return _tableName != null && _tableName.length() != 0;
   }

   //////////////////////////////////////////////////////////
   // AbstractTableModel method:
   //
   public void setValueAt( Object value, int row, int column )
   //////////////////////////////////////////////////////////
   {
      if( _resultSet == null )
         throw new IllegalStateException();
   
      // Edits to the insert row go straight into the insert buffer. Any other edit creates the
      // edit buffer on first use by copying the row through getValueAt. _editBufferRow is set only
      // after the copy, so the copy reads the cached row and not the empty buffer.
      if( row == _insertRow )
      {
         _insertBuffer[ column ] = value;
      }
      else
      {      
         int        columnCount = _resultSet.getColumnCount();
         
         if( _editBuffer == null )
         {
            _editBuffer = new Object[ columnCount ];

            //
            // Clone the row when the first cell for the given [row]
            // is modified.
            //
            for( int col=0; col<columnCount; col++ )
            {
               _editBuffer[ col ] = getValueAt( row, col );
            }
            _editBufferRow = row;
         }
         _editBuffer[ column ] = value;
      }
      // Every edit fires a cell update, so the table repaints from the buffer.
      fireTableCellUpdated( row, column );
   }
         
   //////////////////////////////////////////////////////////
   boolean  isInserting()
   //////////////////////////////////////////////////////////
   {
      return _insertBuffer != null;
   }
   
   //////////////////////////////////////////////////////////
   boolean  isEditing()
   //////////////////////////////////////////////////////////
   {
      return _editBuffer != null;
   }

   ///////////////////////////////////////////////////////////////////////
   boolean  canGenerateSQL()
   ///////////////////////////////////////////////////////////////////////
   {
      // SQL can be generated exactly when the result set is editable.
      return isEditable();
   }
   
   ///////////////////////////////////////////////////////////////////////
   boolean  isEditable()
   ///////////////////////////////////////////////////////////////////////
   {
      // Only the first successful call asks the result set; later calls read _editable.
      final boolean  firstTime = (_editable == EDITABLE_UNKNOWN);

      // The worker is paused around the query. If pausing fails, it is unpaused and false is
      // returned while _editable stays unknown, so the next call tries again.
      if( firstTime )
         if( !_workerThread.pause() ) // Sync opr. on worker thread... 
         {
            _workerThread.unpause();
            return  false;
         }

      try
      {
         if( firstTime )
         {
            if( _resultSet.isEditable() )
               _editable = EDITABLE_YES;
            else
               _editable = EDITABLE_NO;
         }
      }
      finally
      {
         // Unpausing in finally keeps the worker from staying paused if the query throws.
         if( firstTime )
            _workerThread.unpause();
      }
      
      return  _editable == EDITABLE_YES;
   }

   ///////////////////////////////////////////////////////////////////////
   private int  isTableEditable( String catalog, String owner, String table )
   ///////////////////////////////////////////////////////////////////////
   {
      // Asks the client whether the table is editable and maps the answer to the EDITABLE_
      // constants.
      return _nullAwareTable.getResultSetTable().getClient().isTableEditable( catalog, owner, table )
                                                            ? EDITABLE_YES
                                                            : EDITABLE_NO;
   }
   
	///////////////////////////////////////////////////////////////////////
	void  setWorkerThread( WorkerThread thread )
	///////////////////////////////////////////////////////////////////////
	{
		// Installing the same thread again does nothing, so a repeated call does not terminate a
		// running thread.
		if( thread == _workerThread )
			return;
		
      // Any previous worker is terminated before the new one is stored.
      if( _workerThread != null )
      {
         _workerThread.terminate();
         _workerThread = null;
      }
         
      _workerThread = thread;

      // With a null thread and an unknown count nothing is fetched or fired; with a known count,
      // event 7 is fired whether or not a thread was given.
      if( thread != null && _actualRowCount == -1 )
      {
         //
         // Fetch enough rows to fill the viewport several times over,
         // but at least 100 rows.
         //
         int  possibleRowCount = 100;
         // Example: a 400-pixel preferred height with 16-pixel rows gives 5 * 25 = 125 rows, which
         // is above the floor of 100; a 200-pixel height gives 60, which is raised to 100. The
         // result is then capped by the maximum rows.
         int  maxRowCount = _nullAwareTable.getPreferredScrollableViewportSize().height;
         //
         // In case no scrollable viewport size was set, get the current table height,
         // if the table component has been displayed.
         //
         if( maxRowCount == 0 )
            maxRowCount = _nullAwareTable.getHeight();
         
         if( maxRowCount != 0 )
         {
            possibleRowCount = Math.max(100, 5 * (maxRowCount / _nullAwareTable.getRowHeight()));
         }
         //
         // We do not permit more rows to be fetched than the max-rows
         // property indicates.
         //
         int count = Math.min(possibleRowCount, _nullAwareTable.getResultSetTable().getMaximumRows() );
         
         // A maximum of zero or less means no first fetch is requested.
         if( count > 0 )
         {
            _nullAwareTable.fireNotificationEvent( 8 );
            thread.fetchRows( count );
         }
      }
      else if( _actualRowCount != -1 )
      {
         //
         // All rows are already known; notify the table right away.
         //
         _nullAwareTable.fireNotificationEvent( 7 );
      }
	}

   ///////////////////////////////////////////////////////////////////////
   void  notifyEndOfResultSet()
   ///////////////////////////////////////////////////////////////////////
   {
      // The rows cached so far are now the whole result. readRowData calls this while holding the
      // same monitor taken below.
      _actualRowCount = _preliminaryRowCount;

      synchronized( this )
      {
         // A pending batch is reported first, and its event-thread task also sets column widths
         // when the batch starts at the first row.
         if( _firstAsyncRow != -1 )
         {
            callTableRowsInsertedOnAWTThread();
         }
         else if( _actualRowCount == 0 )
         {
            //
            // Fix the column widths. When the row-count is zero no rows
            // are inserted, so the column widths would otherwise stay
            // as they were.
            //
            SwingUtilities.invokeLater
            ( new Runnable() 
              {
                 public void run()
                 {
                    // The table may have been destroyed before this task runs, hence the null
                    // check.
                    if( _nullAwareTable != null )
                    {
                       _nullAwareTable.setInitialColumnWidths( _connection );
                    }
                 }
              }
            );            
         }
      }
   }
   
   ///////////////////////////////////////////////////////////////////////
   //
   // Called by worker-thread when the fetcher is no longer pending
   // data to be read (and filled into the table-buffer). This is
   // different from notifying end-of-result-set.
   //
   ///////////////////////////////////////////////////////////////////////
   void  notifyFetcherIdle()
   ///////////////////////////////////////////////////////////////////////
   {
      boolean  rowsInserted = false;
         
      synchronized( this )
      {
         // Rows are pending whenever a batch start is recorded. A batch that holds a single row
         // has first equal to last and is flushed here too.
         rowsInserted = _firstAsyncRow != -1;
      }
      
      if( rowsInserted )
      {
         // A pending batch, even of a single row, is flushed through the usual event-thread path.
         callTableRowsInsertedOnAWTThread();
      }
      else
      {
         SwingUtilities.invokeLater
         ( new Runnable() 
           {
              public void run()
              {
                 if( _nullAwareTable != null )
                 {
                    // With nothing pending, notification event 9 is fired directly on the event
                    // thread; it is the same event the flush path fires once the worker has no
                    // fetches left.
                    _nullAwareTable.fireNotificationEvent( 9 );
                 }
              }
           }
         );
      }
   }

   ///////////////////////////////////////////////////////////////////////
   void  readRowData()
   ///////////////////////////////////////////////////////////////////////
   {
      // Caches one more row and adds it to the pending batch. Nothing happens once the preliminary
      // count equals the maximum rows.
      final int   maxRows = _nullAwareTable.getResultSetTable().getMaximumRows();
   
      //
      // Stop once the maximum number of rows has been reached.
      //
      if( _preliminaryRowCount == maxRows )
         return;

      boolean  success;
      
      try
      {
         // A false result leaves the counts and the batch untouched.
         success = _resultSet.cacheCurrentRow();
      }
      catch( OutOfMemoryException e )
      {
         // 
         // Cancel the select; we cannot fetch any more rows. 
         //
         _workerThread.abortFetch();

         // The end is declared under the lock. The model is then reset to zero rows on the event
         // thread, where fireTableDataChanged is called.
         synchronized( this )
         {
            notifyEndOfResultSet();
         }
         //
         // Reset the model to appear empty.
         //
         SwingUtilities.invokeLater
         ( new Runnable() 
           {
              public void run()
              {
                 synchronized( ResultSetTableModel.this )
                 {
                    // Both counts drop to zero together, so the model shows an empty result whose
                    // total is known.
                    _preliminaryRowCount = _actualRowCount = 0;
                 }
                 ResultSetTableModel.this.fireTableDataChanged();
              }
           }
         );

         success = false;
      }
      
      if( success )
      {
         long  currentTime;
         
         synchronized( this )
         {
            // The new count is also the one-based number of the row just cached: after the 41st
            // row it is 41, and that row's table index is 40.
            _preliminaryRowCount += 1;
            currentTime = Calendar.getInstance().getTime().getTime();
            //
            // Remember where the batch of rows not yet reported
            // to the table starts.
            //
            if( _firstAsyncRow == -1 )
            {
               // Only the first row of a batch sets its start and start time; every row updates
               // the last row.
               _firstAsyncRow = _preliminaryRowCount;
               _firstAsyncRowTime = currentTime;
            }            
            //
            // Cache in the latest row where there are pending rows to be 
            // inserted.
            //
            _lastAsyncRow = _preliminaryRowCount;
            
            // Reaching the maximum ends the result set, which flushes the batch. Otherwise the
            // batch is flushed once more than 250 ms have passed since it started, for example
            // when a row is cached 300 ms after the batch began.
            if( _preliminaryRowCount == maxRows )
            {
               notifyEndOfResultSet();
            }
            else if( (currentTime - _firstAsyncRowTime) > 250 )
            {
               // The clock restarts now, although the batch fields are cleared only when the
               // event-thread task runs.
               _firstAsyncRowTime = currentTime;

               callTableRowsInsertedOnAWTThread();
            }
         }
      }
   }

   ///////////////////////////////////////////////////////////////////////
   private void  callTableRowsInsertedOnAWTThread()
   ///////////////////////////////////////////////////////////////////////
   {
      // Reports the pending batch from the event thread. If several of these tasks are queued, the
      // first to run takes the batch and the rest find _firstAsyncRow at -1 and fire no insertion.
      SwingUtilities.invokeLater
      ( new Runnable() 
        {
           public void run()
           {
              // Does nothing once the model has been destroyed.
              if( _resultSet == null )
                 return;
              //
              // The column widths are set when the first row arrives.
              //
              boolean  fixColumnWidth  = false;
              boolean  doRowsInserted = false;
              int      first = 0;
              int      last = 0;
  
              // The batch is taken and cleared under the lock, then reported outside it. Pending
              // rows 1 to 40 become table rows 0 to 39, and because the batch starts at row 1 the
              // initial column widths are set first.
              synchronized( ResultSetTableModel.this )
              {
                 if( _firstAsyncRow != -1 )
                 {
                    doRowsInserted = true;
                    fixColumnWidth = _firstAsyncRow == 1;
                    first = _firstAsyncRow - 1;
                    last = _lastAsyncRow - 1;
                    _firstAsyncRow = -1;
                    _lastAsyncRow = -1;
                 }
              }
         
              if( fixColumnWidth == true )
              {
                 _nullAwareTable.setInitialColumnWidths( _connection );
              }
              if( doRowsInserted == true )
              {
                 fireTableRowsInserted( first, last );
              }
         
              // When the worker has no fetches left, notification event 9 is fired.
              if( _workerThread.getFetchCount() == 0 )
              {
                 _nullAwareTable.fireNotificationEvent( 9 );
              }
           }
        }
      );
   }

   ///////////////////////////////////////////////////////////////////////
   void  interrupt()
   ///////////////////////////////////////////////////////////////////////
   {
      // Freezes the row count at what has been fetched so far, then asks the worker to stop.
      notifyEndOfResultSet();
      
      if( _workerThread != null )
         _workerThread.abortFetch();
   }
	
   ///////////////////////////////////////////////////////////////////////
   boolean  isFetchInProgress()
   ///////////////////////////////////////////////////////////////////////
   {
      // A fetch is in progress while the worker reports a nonzero fetch count; with no worker
      // there is none.
      if( _workerThread != null )
      {
         return  _workerThread.getFetchCount() != 0;
      }
      return false;
   }
  
   ///////////////////////////////////////////////////////////////////////
   int  getColumnScale( int column )
   ///////////////////////////////////////////////////////////////////////
   {
      // This and the following column accessors pass straight through to the result set, so they
      // need one that has not been destroyed.
      return _resultSet.getColumnScale( column );
   }
   
   ///////////////////////////////////////////////////////////////////////
   int  getColumnPrecision( int column )
   ///////////////////////////////////////////////////////////////////////
   {
      return _resultSet.getColumnPrecision( column );
   }
   
   ///////////////////////////////////////////////////////////////////////
   int  getColumnType( int column )
   ///////////////////////////////////////////////////////////////////////
   {
      return _resultSet.getColumnType( column );
   }
   
   ///////////////////////////////////////////////////////////////////////
   String  getColumnTypeName( int column )
   ///////////////////////////////////////////////////////////////////////
   {
      return _resultSet.getColumnTypeName( column );
   }
   
   //////////////////////////////////////////////////////////////////////////
   //
   // Interface ScrollableResultSetListener
   //
   //////////////////////////////////////////////////////////////////////////
   
   public void  exception( ScrollableResultSetEvent evt )
   {
      // Out-of-memory events stop the worker's fetch; other exceptions are ignored here.
      if( evt.getException() instanceof OutOfMemoryException )
      {
         if( _workerThread != null )
         {
            _workerThread.abortFetch();
         }
      }
   }
   
   public void   stateChanged( ScrollableResultSetEvent evt )
   {
      // When the result set is destroyed, the model detaches, drops its reference and fires a
      // structure change, after which it reports zero rows and columns.
      switch( evt.getStateCode() )
      {
      case ScrollableResultSet.STATE_DESTROYED:
         _resultSet.removeScrollableResultSetListener( this );
         _resultSet = null;
         fireTableStructureChanged();
         break;

      default:
         break;
      }
      
   }

   ///////////////////////////////////////////////////////////////////////
   void   synchronizeTableModelWithResultSet()
   ///////////////////////////////////////////////////////////////////////
   {
      // Rebuilds the counts from the result set. An unknown total sets the estimate to the number
      // of cached rows, a known total sets both counts, and a full data-changed event follows.
      int  rowCount = _resultSet.getRowCount();
      
      if( rowCount == -1 )
      {
         _actualRowCount = UNKNOWN;
         _preliminaryRowCount = _resultSet.getCachedRowCount();
      }
      else
      {
         _actualRowCount = rowCount;
         _preliminaryRowCount = rowCount;
      }
      
      fireTableDataChanged();
   }
   
   /////////////////////////////////////////////////////////////////////////////
   private boolean   dbgEnabled()
   /////////////////////////////////////////////////////////////////////////////
   {
      // Debug output is on when the +Model category of ResultSetTable is enabled, or when this
      // class's own name is enabled in Dbg.
      return  ResultSetTable.dbgEnabled( "+Model" )
           || Dbg.isMessageTypeEnabled( getClass().getName() );
   }   
}
