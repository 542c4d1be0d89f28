package com.sybase.resultSetTable;

import java.sql.SQLException;

/**
 * {@code ResultSetTableClient} interface must be implemented by the client if it allows
 * editing in table.
 *
 */
public interface ResultSetTableClient
{
   /** Set the UI property to client */
   void setUI(UI ui);
   
   /** 
    * Return client user interface mechanism.
    */
   UI getUI();
   
   /** Check whether the given table is editable. */
   boolean isTableEditable(
      String catalog, 
      String schema, 
      String table);


   /** Execute SQL sent back from the table. */
   NextAction executeSQL(
      ResultSetTable table,
      Operation op, 
      String sql,
      Object[] sqlArg,
      int[] sqlType);
   
   /** Execute SQL sent back from the table. */
   boolean executeRefetchSQL(
      ResultSetTable table,
      Operation op,
      String sql,
      RefetchCallback callback);

   
   /** Execute a callback for the table. */
   void executeCallback(
      ResultSetTable table,
      Runnable runnable);

   
   /**
    * Client user interface callback mechanism uses this.
    * 
    * The goal is to provide user warnings or user queries from the table
    * level that user can handle in application specific manner.
    */
   public interface UI
   {
      /**
       * Result-set editing error handler.
       * Currently it handles JDBC exceptions.
       */
      NextAction handleSQLException(
         Operation op,
         SQLException ex);
      
      /**
       * Result-set editing warning.
       * User needs to handle multiple affected rows in normal editing 
       * operations. 
       * These are INSERT, UPDATE and DELETE.
       */
      NextAction warnMultipleRowsAffected(
         Operation op, 
         int affectedRows);
      
      /**
       * Result-set editing warning.
       * User needs to handle no affected rows in normal editing 
       * operations. 
       * These are INSERT, UPDATE and DELETE.
       */
      void warnNoRowsAffected(Operation op);

   } // UI
   
   /**
    * Synchronous next action that client has to handle.
    */
   public enum NextAction
   {
      /** Retry in edit mode. */
      RETRY,

      /** Surface the result. Mark the operation to success. */
      COMPLETE,
      
      /** Quit grid and leave the selected row as is. */
      CANCEL,
      
      /** Quit grid operation and discard all changes to selected row. */
      CANCEL_ALL,

   } // NextAction
   
   /**
    * Editing operation type.
    */
   public enum Operation 
   { 
      /** No Operation */
      NONE,

      /** Do not confuse with INSERT row. In 'insertRow' the editing includes several update columns */
      INSERT,

      /** Row update operation. */
      UPDATE,

      /** Delete a row operation */
      DELETE, 

      /** Delete multiple rows operation, first one */
      MULTIPLE_DELETE, 

      /** After an insert it needs to be refetched to get the DEFAULT column values */
      REFETCH_AFTER_INSERT, 
      
      /** After an update it needs to be refetched to get the DEFAULT column values */
      REFETCH_AFTER_UPDATE,
      
      /** Refetch long column. */
      REFETCH_LONG_VALUE, 
      
      /** Delete multiple rows operation, consecutive ones */
      SUBSEQUENT_MULTIPLE_DELETE 

   } // Operation

   /**
    * Refetch callback
    */
   interface RefetchCallback
   {
      /**
       * Receives the column values read by a refetch statement.
       */
      void processRefetchedRowData(Object[] refetchedValues);

   } // RefetchCallback

} // ResultSetTableClient
