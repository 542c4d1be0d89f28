/*
 * A path segment that names a function import; it holds the FunctionImport given at construction
 * and, like other segments, passes itself to the visitor through accept.
 */
package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.FunctionImport;

public class FunctionImportPathSegment extends ResourcePathSegment {

    private FunctionImport functionImport;

    public FunctionImportPathSegment(PathSegmentType type, FunctionImport functionImport) {
        super(type);
        this.functionImport = functionImport;
    }

    @Override
    public void accept(IVisitor visitor) throws ODataException {
        visitor.visit(this);
    }

    public FunctionImport getFunctionImport() {
        return functionImport;
    }
}
