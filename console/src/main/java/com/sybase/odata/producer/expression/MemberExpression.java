package com.sybase.odata.producer.expression;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Expression representing traversal of an EDM Class selector operator, 
 * the &quot;/&quot; character in an OData URL.  This expression class
 * represents a list of identifier expressions stringed together in
 * a specific order.  The order of the identifiers defines the semantics
 * of the expression.
 * <p/>
 * Note that the expression only names the level of indirection but not
 * the type of join association used for the operation.
 */
public class MemberExpression extends Expression {
	
	private List<String> properties = new LinkedList<String>();
	
	public MemberExpression(IdentifierExpression first,
                            IdentifierExpression second) {
		// The offset of the whole path is the offset of its first segment.
		super(ExpressionType.MEMBER_EXPRESSION, first.getOffset());
		// Only the names are kept; offsets and any resolved columns of the identifiers are
		// dropped.
		properties.add(first.getIdentifier());
		properties.add(second.getIdentifier());
	}
	
	/**
	 * Adds a new property to the end of the call selector
	 */
	public void addProperty(IdentifierExpression identifier) {
		// Appends at the end; segment order is the path order, so "A/B/C" needs A and B from the
		// constructor, then C.
		properties.add(identifier.getIdentifier());
	}
	
	/**
	 * Returns the number of properties accessed in this expression
	 * @return number of properties accessed in this expression
	 */
	public int getNumProperties() {
		return properties.size();
	}
	
	/**
	 * Returns the properties in order from left to right as an 
	 * iterator.
	 * @return Iterator to all properties accessed in the expression
	 */
	public Iterator<String> getProperties() {
		// The list is live, so removing through this iterator changes the path.
		return properties.iterator();
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
	}
}
