/*
 * Describes one end of an association: the entity set name, its multiplicity and the join columns,
 * which are copied out of a column node chain in chain order. Readers get the columns through an
 * iterator and their count.
 */
package com.sybase.odata.producer.osdl;

import com.sybase.odata.producer.metadata.Multiplicity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class stores information about the definition of either end of an
 * association.
 */
class EndNode extends OSDLNode {
    private String entitySet;
    private List<String> joinColumns;
    private Multiplicity multiplicity;
    
    public EndNode(StringNode entitySetNode, ColumnNode joinColumnNode,
        Multiplicity multiplicity) {
        
        entitySet = entitySetNode.getValue();
        joinColumns = new LinkedList<String>();
        this.multiplicity = multiplicity;
        // A null chain leaves joinColumns empty rather than null, so getJoinColumns never returns
        // null.
        for (ColumnNode col = joinColumnNode; col != null;
            col = col.getSibling()) {
            
            joinColumns.add(col.getColumn());
        }
    }
    
    public String getEntitySetName() {
        return entitySet;
    }
    
    public Iterator<String> getJoinColumns() {
        return joinColumns.iterator();
    }
    
    public Multiplicity getMultiplicity() {
        return multiplicity;
    }
    
    public int getNumJoinColumns() {
        return joinColumns.size();
    }
}
