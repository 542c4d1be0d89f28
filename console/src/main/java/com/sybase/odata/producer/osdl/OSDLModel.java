package com.sybase.odata.producer.osdl;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents the OSDL definition of the OData service model stored
 * in the OSDL file.
 * This class should never be visible outside of this package.
 */
class OSDLModel {
    /**
     * The namespace stays null until setNamespace is called.
     */
    private String namespace = null;
    /**
     * Each list keeps insertion order, so iteration returns items in the order they were added.
     */
    private List<Entity> entities = new LinkedList<Entity>();
    private List<Association> associations = new LinkedList<Association>();
    private List<ServiceOp> serviceOperations = new LinkedList<ServiceOp>();
    
    public OSDLModel() {
    }
    
    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
    
    public String getNamespace() {
        return namespace;
    }
    
    public void addEntity(Entity entity) {
        entities.add(entity);
    }
    
    /**
     * The returned iterators walk the live lists, so removing through them changes the model.
     */
    public Iterator<Entity> getEntities() {
        return entities.iterator();
    }
    
    public void addAssociation(Association association) {
        associations.add(association);
    }
    
    public Iterator<Association> getAssociations() {
        return associations.iterator();
    }
    
    public void addServiceOp(ServiceOp op) {
        serviceOperations.add(op);
    }
    
    public Iterator<ServiceOp> getServiceOperations() {
        return serviceOperations.iterator();
    }
}
