package com.sybase.odata.producer.expression;

import com.sybase.odata.producer.converter.TypeConverter;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.EdmType;

/**
 * Expression to store type information for certain types of expression
 */
public class TypeExpression extends Expression {
	
	private EdmType edmType;
	private DBType dbType;
	
	public TypeExpression(EdmType edmType) {
		super(ExpressionType.TYPE_EXPRESSION, Expression.NO_OFFSET);
		this.edmType = edmType;
		// The database type is fixed once here; there is no setter, so both types always stay
		// paired.
		this.dbType = TypeConverter.getInstance().convertEdmTypeToDBType(edmType);
	}
	
	/**
	 * @return the edmType
	 */
	public EdmType getEdmType() {
		return edmType;
	}
	
	/**
	 * @return the dbType
	 */
	public DBType getDBType() {
		return dbType;
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
	}

}
