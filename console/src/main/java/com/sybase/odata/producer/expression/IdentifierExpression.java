package com.sybase.odata.producer.expression;

import com.sybase.odata.producer.database.StatementColumn;

/**
 * Class representing an identifier for a property in a query.
 * <p/>
 * This expression will be present in the AST as leaf nodes representing
 * operands to expressions performing arithmetic or boolean operations.
 */
public class IdentifierExpression extends Expression {
	
	private String id;
	private StatementColumn stmtCol;
	
	/**
	 * Parsed form: carries the name from the URI, and the column stays null until
	 * setStatementColumn resolves it.
	 */
	public IdentifierExpression(String id,
			                    int offset) {
		super(ExpressionType.IDENTIFIER_EXPRESSION, offset);
		this.id = id;
		this.stmtCol = null;
	}
	
	/**
	 * Resolved form: built directly from a column, so getIdentifier returns null and there is no
	 * offset.
	 */
	public IdentifierExpression(StatementColumn stmtCol) {
		super(ExpressionType.IDENTIFIER_EXPRESSION, Expression.NO_OFFSET);
		this.id = null;
		this.stmtCol = stmtCol;
	}
	
	public String getIdentifier() {
		return id;
	}
	
	public StatementColumn getStatementColumn() {
		return stmtCol;
	}
	
	public void setStatementColumn(StatementColumn stmtCol) {
		this.stmtCol = stmtCol;
	}
	
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
	}
}
