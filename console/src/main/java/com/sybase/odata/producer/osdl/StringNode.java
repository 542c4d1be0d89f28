package com.sybase.odata.producer.osdl;

/**
 * Class used to return string tokens up the call stack to the syntax analyzer.
 */
class StringNode extends OSDLNode {

    /**
     * The value is whatever the lexer supplied, and it can be null.
     */
    private String value;
    
    /**
     * Create a node to return a String value.
     * 
     * @param value a String value
     */
    public StringNode(String value) {
        this.value = value;
    }

    /**
     * Retrieve the String value from the StringNode.
     * 
     * @return the String value
     */
    public String getValue() {
        return value;
    }
}
