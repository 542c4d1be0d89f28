/*
 * Wraps one inner expression so that grouping from the query stays in the tree; accept hands
 * visitors this node, not its child.
 */
package com.sybase.odata.producer.expression;

/**
 * Represents an expression in parenthesis for grouping logic.
 */
public class ParenExpression extends Expression {
	
	private Expression inner;
	
	/**
	 * Leaves the inner expression null and the offset at NO_OFFSET until setInnerExpression
	 * supplies one.
	 */
	public ParenExpression() {
		this(null, Expression.NO_OFFSET);
	}
	
	public ParenExpression(Expression inner) {
		this(inner, Expression.NO_OFFSET);
	}
	
	public ParenExpression(Expression inner, int offset) {
		super(ExpressionType.PAREN_EXPRESSION, offset);
		this.inner = inner;
	}
	
	public Expression getInnerExpression() {
		return inner;
	}
	
	public void setInnerExpression(Expression inner) {
		this.inner = inner;
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
	}

}
