package com.sybase.odata.producer.expression;

/**
 * Interface representing the visitor object for the Visitor design pattern.
 * Expression trees will use this interface in their {@link Expression#accept} 
 * method to invoke the appropriate visit call on the visitor.
 */
public interface ExpressionVisitor {

	/**
	 * @param exp Expression of this type
	 */
	public void visit(BinaryExpression exp);

	/**
	 * @param exp Expression of this type
	 */
	public void visit(ParenExpression exp);

	/**
	 * @param exp Expression of this type
	 */
	public void visit(LiteralExpression exp);

	/**
	 * @param exp Expression of this type
	 */
	public void visit(IdentifierExpression exp);

	/**
	 * @param exp Expression of this type
	 */
	public void visit(UnaryExpression exp);

	/**
	 * @param exp Expression of this type
	 */
	public void visit(MethodCallExpression exp);

	/**
	 * @param exp Expression of this type
	 */
	public void visit(TypeExpression exp);

	/**
	 * @param exp Expression of this type
	 */
	public void visit(MemberExpression exp);

}
