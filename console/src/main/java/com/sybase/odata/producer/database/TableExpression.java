package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.Table;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Contains a table alias 
 *
 */
public class TableExpression implements DBExpression {

   /**
    * The alias qualifies this table's columns in the SQL text.
    */
   protected String tAlias;  //Alias assigned in the FROM clause
   protected Table  tMetadata; 
   /**
    * Joins are written in the order they were added.
    */
   protected List<OuterJoinExpression> outerJoins;
   
    //------------- TableExpression -------------------
    /**
     * The constructor populates the variables.
     */
    public TableExpression(String alias,Table table) {
        this.tAlias= alias;
        this.tMetadata = table;
        this.outerJoins= new LinkedList<OuterJoinExpression>();
    }

    public String getTableAlias() {
       return(tAlias);
    }

    public Table getTableMetadata() {
       return(tMetadata);
    }

    public Iterator<OuterJoinExpression> getOuterJoins() {
       // Returns a new iterator on each call, so the joins can be walked again, unlike the lists
       // in StatementExpression.
       return(outerJoins.iterator());
    }

    public void addOuterJoin(OuterJoinExpression oje) {
       outerJoins.add(oje);
    }

    //---------------------------- accept ----------------------------------
    /**
     * When the Visitor wants all parts of an expression, the accept function is 
     * called. This function classifies which type of expression this is,
     * and can thus call the right visit method.
     *
     *
     * @param visitor the visitor
     */
    public void accept(IDBExpressionVisitor visitor) {
        visitor.visit(this);
    }
} //class TableExpression
