package com.sybase.odata.producer.osdl;

/**
 * This class represents an association token definition in the OSDL file.
 * An instance of this object will be included in the Model object to be
 * processed later.
 */
class Association {
    private String name;
    private EndNode principalEnd;
    private EndNode dependentEnd;
    private AssociationTableNode assocTable;

    public Association(StringNode nameNode, EndNode principalEnd,
        EndNode dependentEnd) {

        // The two-end form leaves the association table null, so callers must null-check
        // getAssociationTable before use.
        this(nameNode, principalEnd, dependentEnd, null);
    }

    public Association(StringNode nameNode, EndNode principalEnd,
        EndNode dependentEnd, AssociationTableNode assocTable) {

        // Only the string value is kept; the StringNode itself is not retained, and a null
        // nameNode throws here.
        name = nameNode.getValue();
        this.principalEnd = principalEnd;
        this.dependentEnd = dependentEnd;
        this.assocTable = assocTable;
    }

    public String getName() {
        return name;
    }

    public EndNode getPrincipalEnd() {
        return principalEnd;
    }

    public EndNode getDependentEnd() {
        return dependentEnd;
    }
    
    public AssociationTableNode getAssociationTable() {
        return assocTable;
    }
}
