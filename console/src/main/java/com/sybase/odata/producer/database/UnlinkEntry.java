/*
 * Builds and runs one UPDATE that sets every non-key column of an entry's table row to NULL.
 * buildSqlStmt must run before execute: it records the entry and fills the statement text and its
 * parameter list in placeholder order. execute passes both to the JDBC source, between the DBUtil
 * beforeModify and afterModify hooks. When the entry has no non-key columns, the statement is
 * dropped and execute does nothing.
 */
package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A <code>IDBRequest</code> implementation for unlinking an
 * entry from its parent.
 */
public class UnlinkEntry implements IDBRequest {

   //---------------------- fields -----------------------
   private List<DBValue<?>>         params; //sql parameters
   /**
    * Set to null by buildSqlStmt when there is nothing to update; execute checks for that.
    */
   private StringBuilder            sqlStmt;
   /**
    * Stays null until buildSqlStmt runs; it is then handed to both modify hooks.
    */
   private DBEntry                  dbEntry;
   /**
    * Any column whose name is a key here is left out of the SET list.
    */
   private Map<String,Column>       keyCols; 
   private SAPSybaseODataServlet    servlet;

   /**
    * This constructor is used for UnlinkEntry operations
    * @param servlet  the servlet instance
    * @param keyCols  a map of key name/Column bindings
    */
    public UnlinkEntry(SAPSybaseODataServlet servlet, Map<String,Column> keyCols) {
        this.servlet = servlet;
        this.params     = new LinkedList<DBValue<?>>();
        this.sqlStmt    = new StringBuilder();
        this.dbEntry    = null;
        this.keyCols    = keyCols;
    }
    //---------------------- execute -----------------------
    /**
     * {@inheritDoc}
     *
     * Does the UPDATE statement for unlink operations.
     */
    public void execute(Connection conn,ProducerLogger log) throws UnresolvedException {
       // A null builder means buildSqlStmt found only key columns, so no statement is sent.
       if (sqlStmt != null) {
          DBUtil dbu = servlet.getDBUtilInstance();
          try {
             // The text is read from the builder only after beforeModify, so what is logged and
             // run is what the builder holds after that hook.
             dbu.beforeModify(conn,dbEntry,sqlStmt,SQLStmtType.UPDATE);
             String sqls = sqlStmt.toString();
             log.debug(40017,sqls);
             servlet.getJDBCSource().execStatement(conn,sqls,params.iterator());
             dbu.afterModify(conn,dbEntry,SQLStmtType.UPDATE);
          } catch (SQLException e) {
             // The interpreter turns the SQLException into an UnresolvedException, which is
             // thrown.
             throw(servlet.getSQLExceptionInterpreterInstance().interpret(e));         
          } //catch
       }
    } //execute

    //---------------------- buildSqlStmt ------------------
    /**
     * {@inheritDoc}
     *
     * Sets the non-key columns to NULL.
     */
    public void  buildSqlStmt(DBEntry dbe) {
       boolean firstCol  = true;
       DBUtil dbu = servlet.getDBUtilInstance();
       this.dbEntry = dbe;
       sqlStmt.append("UPDATE ");
       sqlStmt.append(dbu.getSQLName(dbe.getTableMetadata(),"t1",SQLStmtType.UPDATE));
       sqlStmt.append(" SET ");
       // Parameters are added in the entry's iteration order, which is also the order of the
       // placeholders.
       for (ColumnValue cv : dbe) {
          Column col = cv.getMetadata();
          if (!keyCols.containsKey(col.getName())) {
             if (!firstCol)
                sqlStmt.append(", ");
             else
                firstCol = false;
             sqlStmt.append(dbu.getSQLName(col,"t1",SQLStmtType.UPDATE) + " = ?");
             // Each SET placeholder binds a null value that carries the column's DB type.
             params.add(new DBValue(col.getDBType(),null));
          }
       } //for
       // If firstCol is still true, no SET item was written. For example, an entry holding only
       // its key columns ends with sqlStmt set to null.
       if (firstCol)
          sqlStmt = null; //don't do anything
       else {
          sqlStmt.append(" WHERE ");
          boolean firstKey = true;
          for (ColumnValue cv : dbe) {
             Column col = cv.getMetadata();
             if ((cv != null) && !keyCols.containsKey(col.getName())) { 
                if (!firstKey)
                   sqlStmt.append(" AND ");
                else
                  firstKey = false; 
                sqlStmt.append(dbu.getSQLName(col,"t1",SQLStmtType.UPDATE) + " = ?");
                params.add(cv.getDBValue());
             }
          } //for
          // The DBUtil terminator is appended last, after the whole WHERE clause.
          sqlStmt.append(dbu.addSQLTerminator());
       } //if
    } //buildSqlStmt

    //-------------------------- getDBEntry ---------------------
    /**
     * {@inheritDoc}
     */
    public DBEntry getDBEntry() {
        return dbEntry;
    }
} //class UnlinkEntry
