/*
 * A TableExpression, alias plus table, that also carries a join condition expression. accept
 * dispatches to the visitor's overload for this type, which reads the condition through
 * getOuterJoinCondition.
 */
package com.sybase.odata.producer.database;

import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.metadata.Table;

public class OuterJoinExpression extends TableExpression implements DBExpression
{
    private Expression joinCondition;
    
    public OuterJoinExpression( String alias, Table table, Expression joinCondition )
    {
        super( alias, table );
        this.joinCondition = joinCondition;
    }
    
    public Expression getOuterJoinCondition()
    {
        return joinCondition;
    }
    
    @Override
    public void accept(IDBExpressionVisitor visitor)
    {
        visitor.visit(this);
    }

}
