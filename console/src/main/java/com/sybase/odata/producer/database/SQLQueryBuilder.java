package com.sybase.odata.producer.database;

import com.sybase.odata.producer.expression.BinaryExpression;
import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.expression.IdentifierExpression;
import com.sybase.odata.producer.expression.LiteralExpression;
import com.sybase.odata.producer.expression.MemberExpression;
import com.sybase.odata.producer.expression.MethodCallExpression;
import com.sybase.odata.producer.expression.ParenExpression;
import com.sybase.odata.producer.expression.TypeExpression;
import com.sybase.odata.producer.expression.UnaryExpression;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is used for building the SQL statements for READ requests.
 * It visits the expression objects of a statement and builds the
 * corresponding parts of the SQL statement (like select lists, table and
 * join expressions, where and order by clauses). The pattern used 
 * by this class is 'Visitors'. In this sense an instance
 * of this class is a 'Visitor'.
 */
public abstract class SQLQueryBuilder implements IDBExpressionVisitor {
   /**
    * Built only by appending, so one instance yields one query.
    */
   protected StringBuilder sql;   //the sql query that will be built
   protected List<DBValue<?>> params; //sql parameters
   protected DBUtil dbUtil; 
   private static final String COUNT_BIG = "COUNT";  /* getCountBigName */
  /**
   * This constructor is used for Read operations
   * @param dbu A DBUtil instance
   */
    protected SQLQueryBuilder(DBUtil dbu) {
	this.sql  = new StringBuilder();
        this.params  = new LinkedList<DBValue<?>>();
        this.dbUtil = dbu;
    }

   /**
    * Return the SQL name of the BIG count() function
    * used for returning large counts
    * @return the name of the BIG count() function
    */
    public String getCountBigName() {
       // Returns "COUNT" even though the name suggests a large-count variant.
       return(COUNT_BIG);
    }

    //------------------------ getSQLQuery -----------------------
    /**
     * Return the built SQL query. This
     * should only be called to get the end result.
     * @return The built SQL query
     */
    public String getSQLQuery() {
       return(sql.toString());
    }
    //------------------------ getParameters -----------------------
    /**
     * Returns the sql parameter for this sql statement, if pre-parsed.
     * @return sql parameters for the sql statement
     */
    public Iterator<DBValue<?>> getParameters() {
        return(params.iterator());
    }

   //--------------------- visit (StatementExpression) -------------------
   public void visit(StatementExpression exp) {
      // Each part is separated by one space even when it adds nothing, so an absent WHERE or ORDER
      // BY leaves extra blanks.
      buildSelect(exp);
      sql.append(" ");
      buildFrom(exp);
      sql.append(" ");
      buildWhere(exp);
      sql.append(" ");
      buildOrderBy(exp);
      sql.append(dbUtil.addSQLTerminator());
   } //visit - StatementExpression

   //--------------------- visit (TableExpression) -------------------
   public void visit(TableExpression exp) {
      sql.append(dbUtil.getSQLName(exp.getTableMetadata(),exp.getTableAlias(),SQLStmtType.SELECT));
      Iterator<OuterJoinExpression> j = exp.getOuterJoins();
      while (j.hasNext()) {
         sql.append(" ");
         OuterJoinExpression oje = j.next();
         // Each join appends its own nested joins, so the joins are written depth first after the
         // table name.
         oje.accept(this);
      } //while
   } //visit - TableExpression

   //--------------------- visit (OuterJoinExpression) -------------------
   public void visit(OuterJoinExpression exp) {
      sql.append("LEFT OUTER JOIN ");
      sql.append(dbUtil.getSQLName(exp.getTableMetadata(),exp.getTableAlias(),SQLStmtType.SELECT));
      sql.append(" ON ");
      // The join condition is visited through this same builder, so any parameters it adds go to
      // the shared list in text order.
      exp.getOuterJoinCondition().accept(this);
      Iterator<OuterJoinExpression> j = exp.getOuterJoins();
      while (j.hasNext()) {
         sql.append(" ");
         OuterJoinExpression oje = j.next();
         oje.accept(this);
      } //while
   } //visit - OuterJoinExpression

   //--------------------- visit (OrderByExpression) -------------------
   public void visit(OrderByExpression exp) {
      sql.append(dbUtil.getSQLName(exp.getColumnMetadata(),exp.getTableAlias(),SQLStmtType.SELECT));
      if (!exp.getAscending())
         sql.append(" DESC");
   } //visit - OrderByExpression

   //--------------------- visit (ParenExpression) -------------------
    /**
     * For paren expression append the visited expression in parenthesis.
     *
     * The SQL built by the visited inner expression is wrapped in '( ' and ' )'.
     */
    public void visit(ParenExpression exp) {
       sql.append("( ");
       exp.getInnerExpression().accept(this);
       sql.append(" )");
    } //visit - ParenExpression

    /**
     * {@inheritDoc}
     *
     * Appends the column name to be used in the SQL statement to the
     * end of the current SQL statement.
     */
    public void visit(IdentifierExpression exp) {
       StatementColumn stmtCol = exp.getStatementColumn();
       sql.append(dbUtil.getSQLName(stmtCol.getColumnMetadata(),stmtCol.getTableAlias(),SQLStmtType.SELECT)); 
    }

    /**
     * {@inheritDoc}
     *
     * Appends the operator and then accept the operand expression.
     */
    public void visit(UnaryExpression exp) {
       UnaryExpression.UnaryOperator op = exp.getOperator();
       switch (op) {
          case NOT:    sql.append("NOT "); break;
          // No space follows the minus sign, so "-" sits right against its operand.
          case NEGATE: sql.append("-"); break;
       } //switch
       exp.getExpression().accept(this);
    } //visit - UnaryExpression

    /** {@inheritDoc} */
    public abstract void visit(TypeExpression exp);

    /** {@inheritDoc} */
    public abstract void visit(MethodCallExpression exp);

    /** {@inheritDoc} */
    public abstract void visit(BinaryExpression exp);

    /** {@inheritDoc} */
    public abstract void visit(LiteralExpression exp);

    /** {@inheritDoc}
     *
     * Does nothing.
     */
    public void visit(MemberExpression exp) {
    }

   /**
    * Adds a row limit clause to the SQL statement
    * @param top the row limit, or -1 if none was specified
    */
    protected abstract void addRowLimit(int top);

   /**
    * Adds an offset clause to the SQL statement
    * @param offset the number of rows to skip
    */
    protected abstract void addOffset(int offset);


    //---------------- buildSelect -------------------

    protected void buildSelect(StatementExpression stExp) {
       // Both values use -1 to mean not given.
       int top   = stExp.getTop();
       int offset= stExp.getOffset();
       Iterator<IdentifierExpression> etag = stExp.getETagList();
       Iterator<IdentifierExpression> f = stExp.getSelectList();
       boolean noSqlList = true;
       // With no select list, nothing is written, not even SELECT or the row limit.
       if (f != null) {
          sql.append("SELECT ");
          // Both branches call addRowLimit with the same value; subclasses must handle -1 as no
          // limit.
          if (top != -1)
             addRowLimit(top);
          else
             addRowLimit(-1);
          sql.append(" ");
          // The offset clause follows the row limit and comes before the select columns.
          if (offset != -1)
             addOffset(offset);
          // ETag columns come first in the select list, so the columns after them are offset by
          // the ETag count.
          if ((etag != null) && etag.hasNext()) {
             dbUtil.buildETagSQL(sql,etag);
             noSqlList = false;
          }
          while (f.hasNext()) {
             if (!noSqlList)
                sql.append(", ");
             else
                noSqlList = false;
             IdentifierExpression ie = f.next();
             ie.accept(this);
          } //while
       } //if
    } //buildSelect

    //=============================== buildFrom ===================
    protected void buildFrom(StatementExpression stExp) {
       Iterator<TableExpression> t = stExp.getFromList();
       boolean noSqlList = true;
       if(t!=null) {
          sql.append("FROM ");
          while (t.hasNext()) {
             if (!noSqlList)
                sql.append(", ");
             else
                noSqlList = false;
             TableExpression te = t.next();
             te.accept(this);
          } //while
       } //if
    } //buildFrom

    //=============================== buildWhere ===================
    protected void buildWhere(StatementExpression stExp) {
       Expression exp = stExp.getWhereExpression();
       if (exp != null) {
          sql.append("WHERE ");
          exp.accept(this);
       } //if
    } //buildWhere

    //============================== buildOrderBy ===================
    protected void buildOrderBy(StatementExpression stExp) {
       boolean noSqlList = true;
       Iterator<OrderByExpression> o = stExp.getOrderByList();
       // "ORDER BY " is only written once a first item exists, so an empty iterator adds nothing.
       if (o != null) {
          while (o.hasNext()) {
             if (!noSqlList)
                sql.append(", ");
             else {
                sql.append("ORDER BY ");
                noSqlList = false;
             }
             OrderByExpression oe = o.next();
             oe.accept(this);
          } //while
       } //if
    } //buildOrderBy
} //class SQLQueryBuilder
