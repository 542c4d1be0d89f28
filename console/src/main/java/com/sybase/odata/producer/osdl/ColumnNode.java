/*
 * Holds one column name and a link to the next node, and a chain of these forms a list built from
 * the tail forward, because the sibling is fixed at construction. The generated flag is stored on
 * each node, and the constructors without it set it to false.
 */
package com.sybase.odata.producer.osdl;

/**
 * Stores a list of names of columns in database objects.
 * It is implemented as a singly linked list.
 */
class ColumnNode extends OSDLNode {
    private String column;
    private ColumnNode sibling;
    private boolean isGenerated;

    public ColumnNode(StringNode nameNode) {
        this(nameNode, null, false);
    }
    
    public ColumnNode(StringNode nameNode, boolean isGenerated) {
        this(nameNode, null, isGenerated);
    }

    public ColumnNode(StringNode nameNode, ColumnNode sibling) {
        this(nameNode, sibling, false);
     }
    
    public ColumnNode(StringNode nameNode, ColumnNode sibling,
        boolean isGenerated) {

        column = nameNode.getValue();
        this.sibling = sibling;
        this.isGenerated = isGenerated;
    }

    public String getColumn() {
        return column;
    }

    public ColumnNode getSibling() {
        return sibling;
    }
    
    public boolean getIsGenerated() {
        return isGenerated;
    }
}
