/*
 * Abstract base for the typed segments of a resource path. Each segment holds its PathSegmentType,
 * and subclasses implement accept by calling the IVisitor overload for their own class, so callers
 * dispatch on segment kind without instanceof checks.
 */
package com.sybase.odata.producer.odata;

/**
 * Base class of the logical segments of an OData resource path.
 */
public abstract class ResourcePathSegment {
      
    protected PathSegmentType type;
    
    protected ResourcePathSegment(PathSegmentType type) {
        this.type = type;
    }
    
    public PathSegmentType getType() {
        return type;
    }
    
    public abstract void accept(IVisitor visitor) throws ODataException;
    
    public interface IVisitor {
        public void visit(SimplePathSegment seg) throws ODataException;
        public void visit(EntityPathSegment seg) throws ODataException;
        public void visit(PropertyPathSegment seg) throws ODataException;
        public void visit(FunctionImportPathSegment seg) throws ODataException;
    }
}
