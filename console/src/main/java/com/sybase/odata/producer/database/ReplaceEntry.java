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
 * A <code>IDBRequest</code> implementation for a
 * replace of an entry.
 */
public class ReplaceEntry implements IDBRequest {

   //---------------------- fields -----------------------
   private List<DBValue<?>>       params; //sql parameters
   private StringBuilder          sqlStmt;
   private DBEntry                dbEntry;
   private Map<String,com.sybase.odata.producer.metadata.Column> keyCols; //key metadata
   private List<com.sybase.odata.producer.metadata.Column>       replaceCols;
   private com.sybase.odata.producer.servlets.SAPSybaseODataServlet servlet;

   /**
    * This constructor is used for ReplaceEntry operations
    * @param servlet the servlet instance
    * @param keyCols a map of key name/Column bindings
    * @param replaceCols a list of column metadata for the entity
    */
    public ReplaceEntry(SAPSybaseODataServlet servlet, Map<String,com.sybase.odata.producer.metadata.Column> keyCols, List<com.sybase.odata.producer.metadata.Column> replaceCols) {
        this.servlet     = servlet; 
        this.params      = new LinkedList<DBValue<?>>();
        this.sqlStmt     = new StringBuilder();
        this.dbEntry     = null;
        this.keyCols     = keyCols;
        this.replaceCols = replaceCols;
    }
    //---------------------- execute ----------------------
    /**
     * {@inheritDoc}
     *
     * Does the UPDATE statement for replace operations.
     */
    public void execute(Connection conn,ProducerLogger log) throws UnresolvedException {
        // The statement text must already be built by buildSqlStmt; beforeModify receives the
        // builder itself, so any change it makes lands in the string logged and run here.
        DBUtil dbu = servlet.getDBUtilInstance();
        try {
           // Order matters: beforeModify runs before the statement text is taken, and afterModify
           // only runs once the UPDATE has succeeded.
           dbu.beforeModify(conn,dbEntry,sqlStmt,SQLStmtType.UPDATE);
           String sqls = sqlStmt.toString();
           log.debug(40017,sqls);
           this.servlet.getJDBCSource().execStatement(conn,sqls,params.iterator());
           dbu.afterModify(conn,dbEntry,SQLStmtType.UPDATE);
        } catch (SQLException e) {
           // A SQLException is not passed on as is; it is turned into an UnresolvedException by
           // the servlet's interpreter.
           throw(servlet.getSQLExceptionInterpreterInstance().interpret(e));         
        } //catch
    } //execute

    //---------------------- buildSqlStmt ----------------------
    /**
     * {@inheritDoc}
     *
     * Builds the UPDATE statements for replace operations.
     */
    public void buildSqlStmt(DBEntry dbe) throws UnresolvedException {
        // Appends to a builder and parameter list that are never reset, so each instance is meant
        // to build one statement.
        boolean firstCol = true;
        ColumnValue ev   = null;
        DBUtil dbu = servlet.getDBUtilInstance();
	this.dbEntry = dbe;
        sqlStmt.append("UPDATE ");
        sqlStmt.append(dbu.getSQLName(dbe.getTableMetadata(),"t1",SQLStmtType.UPDATE));
        sqlStmt.append(" SET ");
        for (com.sybase.odata.producer.metadata.Column col : replaceCols) {
           // A null value means the property was sent as null or left out, and the column is reset
           // rather than bound.
           ev = dbe.getColumnValue(col.getName());
           // Key columns are never put in the SET list; they only feed the WHERE clause.
           if (!keyCols.containsKey(col.getName())) {
              if (ev == null) { //property should be set to null
                  // A column that is neither nullable nor defaulted cannot be reset, so the
                  // request fails with 40023.
                  if (!col.getIsNullable() && !col.getHasDefault())
                     throw new UnresolvedException(40023);
                  String sql = dbu.getSQLName(col,"t1",SQLStmtType.UPDATE);
                  if (!firstCol) //separator is prepended to the column name
                     sql = ", " + sql;
                  // The separator is only accounted for when getResetToDefaultSQL reports that it
                  // appended something.
                  if (dbu.getResetToDefaultSQL(sqlStmt,sql,col))
                     firstCol = false;
              } else {
                  if (!firstCol) 
                      sqlStmt.append(", ");
                  else
                      firstCol = false;
                  // Parameters are added in the same order as the placeholders, SET values first
                  // and then keys.
                  sqlStmt.append(dbu.getSQLName(col,"t1",SQLStmtType.UPDATE) + " = ?");
                  params.add(ev.getDBValue());
              }
           }
        } //for
        // If no non-key column produced SQL, the text reads "SET  WHERE" and is passed on
        // unchanged.
        sqlStmt.append(" WHERE "); //add keys
        boolean firstKey = true;
        for (com.sybase.odata.producer.metadata.Column k : keyCols.values()) {
            ev = dbe.getColumnValue(k.getName());
            // Key columns with no value are skipped, so the WHERE clause may hold fewer keys than
            // keyCols.
            if (ev != null) {
               if (!firstKey)
                  sqlStmt.append(" AND ");
               else
                  firstKey = false; 
               sqlStmt.append(dbu.getSQLName(k,"t1",SQLStmtType.UPDATE) + " = ?");
               params.add(ev.getDBValue());
            }
        } //for
        sqlStmt.append(dbu.addSQLTerminator());
    } //buildSqlStmt

    //-------------------------- getDBEntry ---------------------
    /**
     * {@inheritDoc}
     */
    public DBEntry getDBEntry() {
        return dbEntry;
    }
} //class ReplaceEntry
