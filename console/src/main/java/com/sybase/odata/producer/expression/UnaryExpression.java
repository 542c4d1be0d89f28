package com.sybase.odata.producer.expression;

/**
 * An expression in which the expression is passed an operator to the left.
 */
public class UnaryExpression extends Expression {
	
	/** All supported unary operators in OData */
	public enum UnaryOperator {
		NOT("not"),
		/**
		 * Arithmetic negation uses the symbol "-" while logical negation uses the keyword "not".
		 */
		NEGATE("-");
		
		private String str;
		
		private UnaryOperator(String str) {
			this.str = str;
		}
		
		public String toString() {
			return str;
		}
	}
	
	private Expression expr;
	private UnaryOperator op;
	
	public UnaryExpression(UnaryOperator op,
                           Expression expr,
                           int offset) {
		super(ExpressionType.UNARY_EXPRESSION, offset);
		this.op = op;
		this.expr = expr;
	}
	
	public UnaryExpression(UnaryOperator op,
            Expression expr) {
		// Nodes made this way report NO_OFFSET, so errors in them cannot point to a URI position.
		this(op, expr, Expression.NO_OFFSET);
	}
	
	/**
	 * @return the expression
	 */
	public Expression getExpression() {
		return expr;
	}
	
	/**
	 * Assigns a new expression to this unary expression node.
	 * @param expr New Expression
	 */
	public void setExpression(Expression expr) {
		this.expr = expr;
	}
	
	/**
	 * @return the op
	 */
	public UnaryOperator getOperator() {
		return op;
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
	}

}
