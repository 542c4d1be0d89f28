package com.sybase.odata.producer.database;

/**
 * Represents an expression tree.
 */
public interface DBExpression {

    /**
     * Accepts the specified visitor.
     */
    void accept(IDBExpressionVisitor visitor);
}
