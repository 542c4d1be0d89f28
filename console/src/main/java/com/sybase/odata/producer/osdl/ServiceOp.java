package com.sybase.odata.producer.osdl;

/**
 * Class representing service operation elements in the OSDL file.
 */
class ServiceOp implements INamed {

    private String owner;
    private String name;
    private boolean useGet;
    private String serviceName;
    private String multiplicity;
    private String returnType;
    
    //
    // constructor
    //
    public ServiceOp(DBObjectNode dbObject, String method, StringNode serviceName, StringNode multiplicity) {
        this.owner = dbObject.getOwner();
        this.name = dbObject.getName();
        
        // useGet changes only for GET or POST in any letter case; any other method leaves it
        // false.
        if (method != null && "GET".equalsIgnoreCase(method))
            useGet = true;
        else if (method != null && "POST".equalsIgnoreCase(method))
            useGet = false;
        
        // Optional clauses come in as null, and null is kept rather than replaced with an empty
        // string.
        this.serviceName = (serviceName == null? null : serviceName.getValue());
        this.multiplicity = (multiplicity == null? null : multiplicity.getValue());
        // The return type is set later through setReturnType, not while parsing.
        this.returnType = null;
    }
    
    public String getMultiplicity() {
        return multiplicity;
    }
    
    public String getReturnType() {
        return returnType;
    }

    public boolean getUseGetMethod() {
        return useGet;
    }
    
    /**
     * Set the return type of the service operation.
     * 
     * @param returnType the return type
     */
    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    /**
     * INamed.getAssignedName().
     * 
     * @return the assignedName
     */
    @Override
    public String getAssignedName() {
        return serviceName;
    }
    /**
     * INamed.getDBObjectName().
     * 
     * @return the name
     */
    @Override
    public String getDBObjectName() {
        return name;
    }
    /**
     * INamed.getOwner().
     * 
     * @return the owner
     */
    @Override
    public String getOwner() {
        return owner;
    }
    /**
     * INamed.setAssignedName(String).
     * 
     * @param name the name
     */
    @Override
    public void setAssignedName(String name) {
        // This replaces the service name taken from the OSDL file.
        this.serviceName = name;
    }
}
