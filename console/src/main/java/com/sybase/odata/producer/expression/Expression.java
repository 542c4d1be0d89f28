package com.sybase.odata.producer.expression;

/** 
 * Defines the abstract base class for Expression nodes in an expression
 * tree.
 * <p/>
 * Operations on the tree rely on the ExpressionVisitor pattern rather
 * than directly operating on nodes in the expression tree.
 * <p/>
 * Each expression can also be an optional offset from the URI for 
 * debugging and error handling.
 */
public abstract class Expression {

	/**
	 * Represents a lack of offset from the URI for this expression
	 */
	public static final int NO_OFFSET = -1;
	
	protected ExpressionType expType;
	/**
	 * Either a position in the URI or NO_OFFSET (-1); a negative value means no location is known.
	 */
	protected int offset;
	
	/**
	 * Constructor for the expression
	 * @param expType
	 * @param offset
	 */
	protected Expression(ExpressionType expType,
			             int offset) {
		// The type tag is fixed here and has no setter, so a node never changes its kind after
		// construction.
		super();
		this.expType = expType;
		this.offset = offset;
	}
	
	/**
	 * @return the expression type
	 */
	public ExpressionType getExpressionType() {
		return expType;
	}
	
	public int getOffset() {
		return offset;
	}
	
	/**
	 * Will call the correct method for a particular implementation
	 * of an Expression Node.
	 * @param visitor
	 */
	public abstract void accept(ExpressionVisitor visitor);
	
}
