package com.sybase.resultSetTable;

import java.util.EventObject;

import javax.swing.RowSorter;

/**
 * ResultSetTableEvent defines an event to be fired by the ResultSetTable.
 * 
 * In addition, there is minimal support for other types of notifications,
 * using the _notificationId field to report information about the event
 * to the target of the event.
 */
public class ResultSetTableEvent extends EventObject
{
   public static final int COPY = 0;
   public static final int EDIT = 1;
   public static final int DELETE = 3;
   public static final int UPDATE = 4;
   public static final int CANCEL = 5;
   public static final int CANCELLED = 6;
   public static final int RESULT_SET_CACHED = 7;
   public static final int FETCH_BLOCK_STARTED = 8;
   public static final int FETCH_BLOCK_ENDED = 9;
   public static final int FETCHING_INTERRUPTED = 10;
   public static final int SORT_COLUMN = 11;
   public static final int SELECT_ALL = 12;
   public static final int COPY_COLUMN = 13;
   public static final int DATA_AVAILABLE = 14;

   protected int _column;
   protected int _notificationId;
   protected int _row;
   protected Exception _exception;
   protected String _sql;

   private RowSorter.SortKey _sortKey = null;

   /**
    * The type of event that is being fired. For now, only general events are
    * supported, where the execution is handled by the event listener task.
    * Here the event only provides the context of the event.
    * 
    * @param source
    *           The object source of the event.
    */
   public ResultSetTableEvent(ResultSetTable source)
   {
      // This constructor leaves the notification ID at 0, which equals COPY.
      super(source);
      _row = -1;
      _exception = null;
      _column = 0;
   }

   /**
    * The type of event that is being fired. Most of the time, the event
    * triggering the event will be an exception occurred in the execution of the
    * triggering mechanism.
    * 
    * @param source
    *           The object source of the event.
    * @param exception
    *           The exception that generated the event.
    */
   public ResultSetTableEvent(ResultSetTable source, Exception exception)
   {
      // The exception constructors use -1 for no row and no notification.
      super(source);
      _exception = exception;
      _row = -1;
      _notificationId = -1;
      _column = 0;
   }

   /**
    * The type of event that is being fired. Fetch events are being generated 
    * by the fetch operation, with the starting row of the fetch block.
    * 
    * @param source
    *           The object source of the event.
    * @param fetchOffset
    *           The starting row of the fetch block.
    */
   public ResultSetTableEvent(ResultSetTable source, int fetchOffset)
   {
      super(source);
      _exception = null;
      // The fetch offset is reported through getRow().
      _row = fetchOffset;
      _notificationId = -1;
      _column = 0;
   }

   /**
    * The type of event that is being fired.
    * 
    * @param source
    *           The object source of the event.
    * @param eventId
    *           The type of the event.
    * @param row
    *           The row selected in the case of Operations editing an existing row (-1 if not).
    */
   public ResultSetTableEvent(ResultSetTable source, int eventId, int row)
   {
      super(source);
      // eventId is one of the constants above; note there is no constant with value 2.
      _notificationId = eventId;
      _row = row;
      _column = 0;
   }   
   
   /**
    * A sort event for the given sort key.
    * 
    * @param source
    *           The object source of the event.
    * @param sortKey
    *           The sort key of the sorted column.
    */
   public ResultSetTableEvent(ResultSetTable source, RowSorter.SortKey sortKey)
   {
      super(source);
      _sortKey = sortKey;
      // Sort events leave the row at 0, not -1.
      _notificationId = SORT_COLUMN;
   }   
   
   /**
    * Returns the offending SQL statement that generated the exception.
    * 
    * @return the offending SQL statement as a String.
    */
   public String getSQL()
   {
      return _sql;
   }

   /**
    * Returns the exception that triggered the event.
    * 
    * @return the exception that triggered the event.
    */
   public Exception getException()
   {
      return _exception;
   }

   /**
    * Returns the row number in the result set, that triggered the event.
    * 
    * @return the row number in the result set, that triggered the event.
    */
   public int getRow()
   {
      return _row;
   }

   /**
    * Returns the column number in the result set, that triggered the event.
    * 
    * @return the column number in the result set, that triggered the event.
    */
   public int getColumn()
   {
      return _column;
   }

   /**
    * Only the ResultSet object should be in charge of setting the correct
    * column value.
    * 
    * @param column
    *           the column number that triggered the event.
    */
   void setColumn(int column)
   {
      _column = column;
   }

   // The semantics of the notification ID depends on the source component.
   // 
   public int getNotificationId()
   {
      return _notificationId;
   }
   
   public RowSorter.SortKey getSortKey()
   {
      return _sortKey;
   }

   // Overriding the toString is easy and convenient for pretty display
   // in the GUI, easy detection when debugging
   //
   public String toString()
   {
      // An exception's message, when present, is shown in place of the default text.
      if(_exception != null)
      {
         return _exception.getLocalizedMessage();
      }
      else
      {
         return super.toString();
      }
   }

}
