package com.sybase.odata.producer.model;

import java.io.Serializable;

/**
 * A POJO type that is used to represent a Navigation Property for an Entity Type.
 */
public class NavigationModel implements Serializable {

  /** Serial Version UID */
  private static final long serialVersionUID = 1L;

  /** the name of the navigation property */
  private String name;
  /** the model for the navigation property */
  private AssociationModel assoc;
  /** is the owning entity type that the navigation property belongs to the principal */
  private boolean isPrincipal;
  
  /**
   * Private constructor, so instances come only from NavigationModelBuilder.
   */
  private NavigationModel(String name, AssociationModel assoc, boolean isPrincipal) {
    this.name = name;
    this.assoc = assoc;
    this.isPrincipal = isPrincipal;
  }
  
  /**
   * Get the name of the navigation property
   * @return the value of the <code>name</code> field.
   */
  public String getName() {
    return name;
  }
  
  /**
   * Get the associated AssociationModel.
   * @return the value of the <code>assoc</code> field.
   */
  public AssociationModel getAssociation() {
    return assoc;
  }
  
  /**
   * Is the entity type for which this Navigation property is defined
   * the principal of the association.
   * @return true or false
   */
  public boolean isPrincipal() {
    return isPrincipal;
  }
  
  /**
   * a builder type for NavigationModel.
   */
  public static class NavigationModelBuilder {
    
    private String name;
    /**
     * The navigation holds the association builder, not a built model, so it can be created before
     * the association is built.
     */
    private AssociationModel.AssociationModelBuilder aBuilder;
    private boolean isPrincipal;
    private NavigationModel nModel;
    
    public NavigationModelBuilder(String name, AssociationModel.AssociationModelBuilder aBuilder, 
        boolean isPrincipal) {
      this.name = name;
      this.aBuilder = aBuilder;
      this.isPrincipal = isPrincipal;
      this.nModel = null;
    }
    
    /**
     * The first call builds and caches the model. Later calls return the same instance, and so
     * share one AssociationModel from aBuilder.build().
     */
    public NavigationModel build() {
      if (nModel == null) {
        nModel = new NavigationModel(name, aBuilder.build(), isPrincipal);
      }
      return nModel;
    }
    
    public String getName() {
      return name;  
    }
  }
}
