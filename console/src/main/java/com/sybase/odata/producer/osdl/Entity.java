/*
 * Builds an entity definition from parsed pieces: the database owner and name, an optional entity
 * set name, key columns, navigate clauses and concurrency columns. Column and navigate chains are
 * flattened into lists in chain order. Keys and concurrency columns stay null when absent, so
 * their getters return null instead of an empty iterator, while the navigation list is never null.
 * Through INamed the entity set name doubles as the assigned name, so setAssignedName replaces
 * what getEntitySetName returns.
 */
package com.sybase.odata.producer.osdl;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents an entity token definition in the OSDL file.
 * An instance of this object will be included in the Model object to be
 * processed later.
 */
class Entity implements INamed {
    private String owner;
    private String name;
    private String entitySetName;
    private List<String> keys;
    private WithNode withNode;
    private List<NavigateNode> navList;
    private boolean keyIsGenerated;
    private List<String> concurrencyToken;

    public Entity(DBObjectNode dbObject, StringNode entitySetNode,
        WithNode withNode, ColumnNode keyColumns, NavigateNode navNodes,
        ColumnNode concurrencyColumns) {

        owner = dbObject.getOwner();
        name = dbObject.getName();
        // A missing entity set node leaves the name null until setAssignedName fills it.
        entitySetName = (entitySetNode == null) ? null
            : entitySetNode.getValue();
        this.withNode = withNode;
        // No key chain means keys stays null rather than empty, which callers of getKeys must
        // check for.
        if (keyColumns == null) {
            keys = null;
            keyIsGenerated = false;
        }
        else {
            keys = new LinkedList<String>();
            // Only the head node's generated flag is read; flags on later key columns do not
            // change keyIsGenerated.
            keyIsGenerated = keyColumns.getIsGenerated();
            for (ColumnNode col = keyColumns; col != null;
                col = col.getSibling()) {
                
                keys.add(col.getColumn());
            }
        }
        navList = new LinkedList<NavigateNode>();
        // The loop also stops at null; with no nodes navList stays empty, so getNavigationList
        // always returns an iterator.
        if (navNodes != null) {
            for (NavigateNode nav = navNodes; nav != null;
                nav = nav.getSibling()) {
                
                navList.add(nav);
            }
        }
        if (concurrencyColumns == null) {
            concurrencyToken = null;
        }
        else {
            concurrencyToken = new LinkedList<String>();
            for (ColumnNode col = concurrencyColumns; col != null;
                col = col.getSibling()) {
                
                concurrencyToken.add(col.getColumn());
            }
        }
    }
    public WithNode getWithNode() {
        return withNode;
    }
    
    /**
     * Returns null, not an empty iterator, when no concurrency columns were given.
     */
    public Iterator<String> getConcurrencyToken() {
        return (concurrencyToken == null) ? null : concurrencyToken.iterator();
    }
    
    public String getEntitySetName() {
        return entitySetName;
    }
    
    public boolean getKeyIsGenerated() {
        return keyIsGenerated;
    }

    public Iterator<String> getKeys() {
        return (keys == null) ? null : keys.iterator();
    }
    
    public Iterator<NavigateNode> getNavigationList() {
        return navList.iterator();
    }

    /* (non-Javadoc)
     * @see com.sybase.odata.producer.osdl.INamed#getAssignedName()
     */
    @Override
    public String getAssignedName() {
        return entitySetName;
    }
    /* (non-Javadoc)
     * @see com.sybase.odata.producer.osdl.INamed#getDBObjectName()
     */
    @Override
    public String getDBObjectName() {
        return name;
    }
    
    /* (non-Javadoc)
     * @see com.sybase.odata.producer.osdl.INamed#getOwner()
     */
    @Override
    public String getOwner() {
        return owner;
    }
    /* (non-Javadoc)
     * @see com.sybase.odata.producer.osdl.INamed#setAssignedName(java.lang.String)
     */
    @Override
    public void setAssignedName(String entitySetName) {
        this.entitySetName = entitySetName;
    }
}
