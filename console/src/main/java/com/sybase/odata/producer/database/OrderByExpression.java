/*
 * Holds one ORDER BY item: a column, the table alias that qualifies it, and the sort direction
 * flag. accept hands the object to the visitor's overload for this type, which reads the three
 * values back through the getters.
 */
package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.Column;

public class OrderByExpression implements DBExpression
{
    private String tAlias;
    private Column colMetadata;
    private boolean asc;
    
    public OrderByExpression( String tAlias, Column colMetadata, boolean asc )
    {
        this.tAlias = tAlias;
        this.colMetadata = colMetadata;
        this.asc = asc;
    }
    
    public String getTableAlias()
    {
        return tAlias;
    }
    
    public Column getColumnMetadata()
    {
        return colMetadata;
    }
    
    public boolean getAscending()
    {
        return asc;
    }
    
    @Override
    public void accept(IDBExpressionVisitor visitor)
    {
        visitor.visit(this);
    }

}
