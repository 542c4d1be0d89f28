package com.sybase.odata.producer.database;

/**
 * Indicates the type of SQL statement being executed.
 */
public enum SQLStmtType {
   /** Executing an INSERT statement */
   INSERT,
   /** Executing an UPDATE statement */
   UPDATE,
   /** Executing a DELETE statement */
   DELETE,
   /** Executing a SELECT statement */
   SELECT
}
