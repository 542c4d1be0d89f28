package com.sybase.odata.producer.database;

import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.expression.IdentifierExpression;

import java.util.Iterator;

/**
 * Class contains everything that can be include in a top level
 * SQL SELECT statement.
 */
public class StatementExpression implements DBExpression {

   /**
    * Iterators are kept as given, so each list can be walked only once; a second visit sees them
    * empty.
    */
   private int top; 
   /**
    * Holds the $skip value, -1 if none was given.
    */
   private int offset; 
   /**
    * A null list and an empty one both mean no ETag columns.
    */
   private Iterator<IdentifierExpression> etagList;
   /**
    * If null, buildSelect writes no SELECT clause at all.
    */
   private Iterator<IdentifierExpression> selectList;
   /**
    * If null, buildFrom writes no FROM clause.
    */
   private Iterator<TableExpression> fromList;
   /**
    * If null, no WHERE clause is written.
    */
   private Expression whereExp;
   private Iterator<OrderByExpression> orderByList;

   //---------------------------- constructor -----------------------------
    /**
     * The constructor populates the variables.
     */
    public StatementExpression(
             int top,
             int offset,
             Iterator<IdentifierExpression> eTagList,
             Iterator<IdentifierExpression> selectList,
             Iterator<TableExpression> fromList, 
             Expression whereExp,
             Iterator<OrderByExpression> orderByList) {
       
        this.top    = top;
        this.offset = offset;
        this.etagList = eTagList;
        this.selectList = selectList;
        this.fromList   = fromList;
        this.whereExp   = whereExp; 
        this.orderByList = orderByList;
    } //constructor


    /**
     * Get the TOP value or -1 if none was specified.
     */
    public int getTop() {
       return(top);
    }

    /**
     * Get the $skip value or -1 if none was specified.
     */
    public int getOffset() {
       return(offset);
    }

    public Iterator<IdentifierExpression> getETagList() {
       return(etagList);
    }

    public Iterator<IdentifierExpression> getSelectList() {
       return(selectList);
    }

    public Iterator<TableExpression> getFromList() {
       return(fromList);
    }

    public Expression getWhereExpression() {
       return(whereExp);
    }

    public Iterator<OrderByExpression> getOrderByList() {
       return(orderByList);
    }

    //---------------------------- accept ----------------------------------
    /**
     * When the Visitor wants all parts of an expression, the accept function is 
     * called. This function classifies which type of expression this is,
     * and can thus call the right visit method.
     *
     * @param visitor the visitor
     */
    public void accept(IDBExpressionVisitor visitor) {
        visitor.visit(this);
    }
} //class StatementExpression
