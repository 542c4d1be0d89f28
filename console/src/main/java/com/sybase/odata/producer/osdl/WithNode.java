package com.sybase.odata.producer.osdl;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class used to return WITH/WITHOUT tokens and its list of columns up the call stack.
 */
class WithNode extends OSDLNode {

    private List<String> columns;
    private boolean with;
    
    /**
     * Create a node for a WITH and its associated column list.  WITH may
     * have a value of 'true' or 'false'.
     * 
     * @param with the WITH value: true -> "with", false -> "without"
     * @param column the first column of the list
     */
    public WithNode(boolean with, ColumnNode column) {
        // The ColumnNode chain is copied into a list here, so later changes to the chain do not
        // affect this node.
        this.with = with;
        this.columns = new LinkedList<String>();
        
        ColumnNode cn = column;
        // A null first column gives an empty list.
        while (cn != null)
        {
            columns.add(cn.getColumn());
            cn = cn.getSibling();
        }
    }

    /**
     * Retrieve the WITH value: 'true' or 'false'.
     * 
     * @return the WITH value
     */
    public boolean getWith() {
        return with;
    }
    
    /**
     * Retrieve the WITH/WITHOUT list of columns.
     * 
     * @return the list of columns
     */
    public Iterator<String> getColumns() {
        return columns.iterator();
    }
}
