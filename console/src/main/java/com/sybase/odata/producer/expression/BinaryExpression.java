package com.sybase.odata.producer.expression;

/**
 * Represents an infix operator with a left and a right operand expression.
 */
public class BinaryExpression extends Expression {
	
	/**
	 * Represents all binary infix operators defined by OData.  The
	 * operators represent the various boolean operators as well as
	 * the arithmetic operators.
	 */
    public enum BinaryOperator {
    	ADD("add"),
    	AND("and"),
    	DIVIDE("div"),
    	EQUAL("eq"),
    	GREATER_EQUAL("ge"),
    	GREATER_THAN("gt"),
    	IS("is"),
    	/**
    	 * The text holds spaces, so anything that writes operators back out must not assume a
    	 * single word.
    	 */
    	IS_DISTINCT("is distinct"),
    	IS_NOT("is not"),
    	IS_NOT_DISTINCT("is not distinct"),
    	LESS_EQUAL("le"),
    	LESS_THAN("lt"),
    	MOD("mod"),
    	MULTIPLY("mul"),
    	NOT_EQUAL("ne"),
    	OR("or"),
    	SUBTRACT("sub");
    	
    	private String str;
    	
    	BinaryOperator(String str) {
    		this.str = str;
    	}
    	
    	/**
    	 * Returns the OData or SQL spelling rather than the constant name, so callers can emit it
    	 * directly.
    	 */
    	public String toString() {
    		return str;
    	}
    }
    
    private Expression lhs;
    private Expression rhs;
    private BinaryOperator op;
    
    public BinaryExpression(Expression lhs, 
    		                BinaryOperator op, 
                            Expression rhs) {
    	// Nodes built without a position report NO_OFFSET, which error reporting must treat as
    	// having no source location.
    	this(lhs, op, rhs, Expression.NO_OFFSET);
    }
    
    
	/**
	 * @param lhs
	 * @param op
	 * @param rhs
	 * @param offset
	 */
	public BinaryExpression(Expression lhs,
			                BinaryOperator op,
			                Expression rhs,
			                int offset) {
		super(ExpressionType.BINARY_EXPRESSION, offset);
		this.lhs = lhs;
		this.op = op;
		this.rhs = rhs;
	}
	
	public Expression getLHS() {
		return lhs;
	}
	
	public BinaryOperator getOperator() {
		return op;
	}
	
	/**
	 * Operator and operands are mutable so later passes can rewrite the tree in place instead of
	 * rebuilding nodes.
	 */
	public void setOperator(BinaryOperator op) {
		this.op = op;
	}
	
	public Expression getRHS() {
		return rhs;
	}
	
	public void setLHS(Expression lhs) {
		this.lhs = lhs;
	}
	
	public void setRHS(Expression rhs) {
		this.rhs = rhs;
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
	}

}
