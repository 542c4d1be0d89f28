/*
 * Marks a URI path segment as a PROPERTY segment holding one metadata property, and lets a visitor
 * handle it through accept.
 */
package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.Property;

public class PropertyPathSegment extends ResourcePathSegment {
	private Property property;
	
	public PropertyPathSegment(Property property) {
		super(PathSegmentType.PROPERTY);
		this.property = property;
	}
	
	/**
	 * Returns the property for this segment.
	 * 
	 * @return The property.
	 */
	public Property getProperty() {
		return property;
	}
	
	@Override
	public void accept(IVisitor visitor) throws ODataException {
		// Passing this with its static type lets the compiler choose the visit overload that
		// matches this segment class.
		visitor.visit(this);
	}
}
