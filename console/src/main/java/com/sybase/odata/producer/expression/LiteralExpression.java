package com.sybase.odata.producer.expression;

import com.sybase.odata.producer.converter.TypeConverter;
import com.sybase.odata.producer.database.DBValue;
import com.sybase.odata.producer.metadata.EdmType;
import com.sybase.odata.producer.util.UnresolvedException;

/**
 * An expression node that represents a OData value to generate.
 * <p/>
 * These expressions are the leaf nodes in the expression tree that
 * represent designated values in expressions performing comparison
 * or arithmetic operations.
 * 
 * The EDM type of the literal is kept together with the value
 * converted for the database.
 */
public class LiteralExpression extends Expression {
	
	private EdmType edmType;
	private DBValue<?> dbValue;
	
	/**
	 * Creates a literal expression with the specified EDM type and value
	 * @param edmType
	 * @param value
	 * @throws UnresolvedException Failed to convert edmType to DB Type
	 */
	public <T> LiteralExpression(EdmType edmType, 
			                     T value,
			                     int offset) throws UnresolvedException {
		super(ExpressionType.LITERAL_EXPRESSION, offset);
		this.edmType = edmType;
		// Conversion happens at construction, so an unconvertible value fails here with
		// UnresolvedException rather than later during visiting.
		this.dbValue = TypeConverter.getInstance()
				                    .convertODataValueToDBValue(edmType, value);
	}
	
	/**
	 * Built straight from a database value, so getEdmType returns null until setEdmType is called.
	 */
	public LiteralExpression(DBValue<?> dbValue) {
		super(ExpressionType.LITERAL_EXPRESSION, Expression.NO_OFFSET);
		this.edmType = null;
		this.dbValue = dbValue;
	}
	
	public EdmType getEdmType() {
		return edmType;
	}
	
	public DBValue<?> getDBValue() {
		return dbValue;
	}
	
	/**
	 * Sets an updated EDM Type for this literal.  This requires an 
	 * appropriate type converter call to be placed for the dbValue
	 * of the literal to match the EDM type.
	 * @param edmType Type to use to update the expression value
	 * @throws UnresolvedException No mapping possible from EDM Type
	 */
	public void setEdmType(EdmType edmType) throws UnresolvedException {
		// The EDM type is assigned before conversion; if conversion throws, the node keeps the new
		// type with the old dbValue.
		this.edmType = edmType;
		// Reconverts from the current database value, so dbValue must be non-null before calling
		// this.
		this.dbValue = TypeConverter.getInstance()
				                    .convertODataValueToDBValue(edmType, dbValue.getValue());
	}
	
	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
	}

}
