package com.sybase.odata.producer.expression;

/**
 * An enumeration with index values used as the type for subclasses 
 * of the Expression class.
 */
public enum ExpressionType {
	
	/**
	 * Each subclass passes exactly one of these constants to the base constructor;
	 * TOKEN_EXPRESSION has no visit method.
	 */
	BINARY_EXPRESSION,
	IDENTIFIER_EXPRESSION,
	LITERAL_EXPRESSION,
	METHOD_CALL_EXPRESSION,
	PAREN_EXPRESSION,
	TYPE_EXPRESSION,
	UNARY_EXPRESSION,
	MEMBER_EXPRESSION,
	TOKEN_EXPRESSION;

}
