/*
 * Adds visit overloads for table, outer-join, order-by and statement expressions to the generic
 * expression visitor.
 */
package com.sybase.odata.producer.database;

import com.sybase.odata.producer.expression.ExpressionVisitor;

public interface IDBExpressionVisitor extends ExpressionVisitor {
  public void visit(TableExpression expression);

  public void visit(OuterJoinExpression expression);

  public void visit(OrderByExpression expression);

  public void visit(StatementExpression expression);
}
