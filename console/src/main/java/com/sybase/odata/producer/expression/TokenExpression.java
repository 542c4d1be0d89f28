package com.sybase.odata.producer.expression;

/**
 * A no-op expression that consumes a token without specifying
 * an operation.
 */
public class TokenExpression extends Expression {
	
	/**
	 * Holds only a position; ExpressionVisitor has no visit method for this type.
	 */
	public TokenExpression(int offset) {
		super(ExpressionType.TOKEN_EXPRESSION, offset);
	}

	/**
	 * Visiting does nothing, so a visitor that walks the tree skips this node without error.
	 */
	@Override
	public void accept(ExpressionVisitor visitor) {
		// OK to do nothing for this visitor.  This expression is only
		// a hint and not an actual expression.
	}

}
