/*
 * Segment carrying only its type; accept dispatches to the SimplePathSegment visitor overload.
 */
package com.sybase.odata.producer.odata;

public class SimplePathSegment extends ResourcePathSegment {

    public SimplePathSegment(PathSegmentType type) {
        super(type);
    }

    @Override
    public void accept(IVisitor visitor) throws ODataException {
        visitor.visit(this);
    }
    
}
