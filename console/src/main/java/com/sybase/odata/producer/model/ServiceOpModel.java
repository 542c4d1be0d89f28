package com.sybase.odata.producer.model;

import java.io.Serializable;

/**
 * A POJO type that represents a model for a Service Operation (a Stored Procedure in
 * the Database). This is used to hold details specified in Services Operation entry in
 * the domain model.
 */
public class ServiceOpModel implements Serializable {

  /** Serial Version UID */
  private static final long serialVersionUID = 1L;

  /** if true then the method can be invoked with GET */
  private boolean useGet;
  /** The owner of the procedure */
  private String owner;
  /** The name of the procedure */
  private String procName;
  /** The name of the Service Operation as it will be known in the OData service */
  private String serviceName;
  /** Multiplicity of the return type for this operation */
  private String multiplicity;
  /** The name of the return type for this operation */
  private String returnType;

  /**
   * Private constructor, so instances come only from ServiceOpModelBuilder, which supplies every
   * field at once.
   */
  private ServiceOpModel(boolean useGet, String owner, String procName, String serviceName,
      String multiplicity, String returnType) {
    this.useGet = useGet;
    this.owner = owner;
    this.procName = procName;
    this.serviceName = serviceName;
    this.multiplicity = multiplicity;
    this.returnType = returnType;
  }

  /**
   * Get the multiplicity of the return type for this ServiceOp
   * @return a String representing the multiplicity
   */
  public String getMultiplicity() {
    return multiplicity;
  }

  /**
   * Get the name of the underlying procedure
   * @return a String representing the name of the underlying procedure.
   */
  public String getProcName() {
    return procName;
  }

  /**
   * Get the database principal that owns the procedure for this ServiceOp.
   * @return  a String representing the name of the database principal.
   */
  public String getOwner() {
    return owner;
  }

  /**
   * Get the name of the return type for this ServiceOp.
   * @return a String representing the name of the return type.
   */
  public String getReturnType() {
    return returnType;
  }

  /**
   * Get the Service Name
   * @return a String containing the name of the ServiceOp
   */
  public String getServiceName() {
    return serviceName;
  }

  /**
   * Does the Service operation support "HTTP GET" or just "HTTP POST".
   * @return  true if "HTTP GET" is accepted, false otherwise.
   */
  public boolean getUseGet() {
    return useGet;
  }

  /**
   * A builder type for ServiceOpModel
   */
  public static class ServiceOpModelBuilder {
    /** if true then the method can be invoked with GET */
    private boolean useGet;
    /** The owner of the procedure */
    private String owner;
    /** The name of the procedure */
    private String procName;
    /** The name of the ServiceOp as it will be known in the OData service */
    private String serviceName;
    /** Multiplicity of the return type for this operation */
    private String multiplicity;
    /** The name of the return type for this operation */
    private String returnType;


    /**
     * This caches the built model, so build() hands back one shared immutable instance.
     */
    private ServiceOpModel sModel;

    /**
     * Construct an instance of ServiceOpModelBuilder.
     * @param useGet - true if the method is invoked with "HTTP GET", false if invoked via "HTTP POST"
     * @param owner - the name of the Database Principal than owns the stored procedure.
     * @param procName - the name of the stored procedure.
     * @param serviceName  - the name of the Service Operation as it will be known in the OData service.
     * @param multiplicity - the multiplicity of the return type.
     * @param returnType - the name of the return type.
     */
    public ServiceOpModelBuilder(boolean useGet, String owner, String procName, String serviceName,
        String multiplicity, String returnType) {

      this.useGet = useGet;
      this.owner = owner;
      this.procName = procName;
      this.serviceName = serviceName;
      this.multiplicity = multiplicity;
      this.sModel = null;
      this.returnType = returnType;
    }

    /**
     * Create a ServiceOpModel instance.
     *
     * @return the ServiceOpModel that has been built.
     */
    public ServiceOpModel build() {

      // Only the first call takes a snapshot of the builder's fields. Changes made afterwards,
      // such as setServiceName, do not reach the instance that was already built.
      if (sModel == null) {
        sModel = new ServiceOpModel(useGet, owner, procName, serviceName, multiplicity, returnType);
      }
      return sModel;
    }

    /**
     * Get the multiplicity of the return type for the ServiceOp
     * @return the value of the <code>multiplicity</code> field
     */
    public String getMultiplicity() {
      return multiplicity;
    }

    /**
     * Get the name of the principal that owns the stored procedure for this
     * ServiceOp.
     * @return the value of the <code>owner</code> field.
     */
    public String getOwner() {
      return owner;
    }

    /**
     * Get the name of the stored procedure.
     * @return the value of the <code>procName</code> field
     */
    public String getProcName() {
      return procName;
    }

    /**
     * Get the name of the ServiceOp as known in the OData service.
     * @return the value of the <code>serviceName</code> field
     */
    public String getServiceName() {
      return serviceName;
    }

    /**
     * Set the name of the ServiceOp as known in the OData service.
     * @param serviceName - the newServiceName to set
     */
    public void setServiceName(String serviceName) {
      this.serviceName = serviceName;
    }
  }
}
