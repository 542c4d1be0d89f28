/*
 * Copies the owner and name of a database object and two chains of column nodes into flat string
 * lists, so the join columns of a many-to-many association table can be read as ordinary lists.
 * Principal and dependent columns are kept apart, each in the order of its sibling chain, and
 * callers read them through iterators and counts.
 */
package com.sybase.odata.producer.osdl;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class stores information about an association table for a many to
 * many relationship within the OSDL file.
 */
class AssociationTableNode extends OSDLNode {
    private String owner;
    private String name;
    private List<String> principalJoinColumns;
    private List<String> dependentJoinColumns;
    
    public AssociationTableNode(DBObjectNode dbObject,
        ColumnNode principalColumns, ColumnNode dependentColumns) {
    
        owner = dbObject.getOwner();
        name = dbObject.getName();
        principalJoinColumns = new LinkedList<String>();
        dependentJoinColumns = new LinkedList<String>();
        // Walks the sibling chain from its head; a null head leaves the list empty, so its count
        // is zero.
        for (ColumnNode col = principalColumns; col != null;
            col = col.getSibling()) {
            
            principalJoinColumns.add(col.getColumn());
        }
        for (ColumnNode col = dependentColumns; col != null;
            col = col.getSibling()) {
            
            dependentJoinColumns.add(col.getColumn());
        }
    }
    
    public String getOwner() {
        return owner;
    }
    
    public String getName() {
        return name;
    }
    
    public Iterator<String> getPrincipalJoinColumns() {
        return principalJoinColumns.iterator();
    }
    
    public Iterator<String> getDependentJoinColumns() {
        return dependentJoinColumns.iterator();
    }
    
    /**
     * The count equals the number of nodes in the chain given to the constructor.
     */
    public int getNumPrincipalJoinColumns() {
        return principalJoinColumns.size();
    }
    
    public int getNumDependentJoinColumns() {
        return dependentJoinColumns.size();
    }
}
