package com.sybase.odata.producer.osdl;

/**
 * This class stores the owner and the name of a database object that is
 * in the OSDL file.
 */
class DBObjectNode extends OSDLNode {
    private String owner;
    private String name;
    
    /**
     * Both nodes must be non-null; only their string values are copied.
     */
    public DBObjectNode(StringNode ownerNode, StringNode nameNode) {
        owner = ownerNode.getValue();
        name = nameNode.getValue();
    }
    
    public String getOwner() {
        return owner;
    }
    
    public String getName() {
        return name;
    }
}
