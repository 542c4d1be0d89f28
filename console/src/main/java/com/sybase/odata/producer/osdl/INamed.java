package com.sybase.odata.producer.osdl;

/**
 * This interface is implemented by objects that have a DB object name and
 * owner, and possibly an assigned OData name.
 */
interface INamed {

    /**
     * @return the assigned name of the entity, if any.
     */
    public abstract String getAssignedName();

    /**
     * @return the name of the DB object this element is based on.
     */
    public abstract String getDBObjectName();

    /**
     * @return the owner of the underlying DB object.
     */
    public abstract String getOwner();

    /**
     * Set the assigned name of the entity.
     * @param assignedName the assigned name
     */
    public abstract void setAssignedName(String assignedName);

}
