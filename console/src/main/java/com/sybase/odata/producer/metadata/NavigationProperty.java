/*
 * Holds a navigation property as its name, a built Association and whether the from-role is the
 * dependent side, along with a mutable builder that holds the same data around an unbuilt
 * AssociationBuilder. The builder's build() validates the name, builds the association and caches
 * the result, so setName must come before the first build.
 */
package com.sybase.odata.producer.metadata;

/**
 * Represents an OData navigation property, backed by an Association.
 */
public class NavigationProperty{
	protected String name;
	protected Association assoc;
	protected boolean fromRoleIsDependent;
	
	/**
	 * Use the builder.
	 */
	protected NavigationProperty(String name, Association assoc,
			boolean fromRoleIsDependent){
		this.name = name;
		this.assoc = assoc;
		this.fromRoleIsDependent = fromRoleIsDependent; 
	}
	
	public String getName(){
		return name;
	}
	
	public Association getAssociation(){
		return assoc;
	}
	
	public boolean getFromRoleIsDependent(){
		return fromRoleIsDependent;
	}
	
	/**
	 * Intermediate NavigationProperty construction informational holder.  
	 */
	public static class NavigationPropertyBuilder{
		protected String name;
		protected boolean fromRoleIsDependent;
		protected Association.AssociationBuilder assoc;
		/**
		 * Cached result of build(), null until a build succeeds.
		 */
		protected NavigationProperty navProp;
		
		public NavigationPropertyBuilder(String name,
				Association.AssociationBuilder abuilder,
				boolean fromRoleIsDependent){
			this.name = name;
			this.assoc = abuilder;
			this.fromRoleIsDependent = fromRoleIsDependent;
			navProp = null;
		}
		
		/**
		 * Builds the NavigationProperty object.
		 * 
		 * @return the new NavigationProperty object
		 */
		public NavigationProperty build() throws MetadataException{
			// Later calls return the same instance, so renaming after the first build does not
			// change it; if validation or the association build throws, nothing is cached and the
			// next call tries again.
			if(navProp == null){
				Identifier.validateIdentifier(name);
				navProp = new NavigationProperty(name, assoc.build(), fromRoleIsDependent);
			}
			return navProp;
		}
		
		public String getName(){
			return name;
		}
		
		public void setName(String name){
			this.name = name;
		}
		
		public Association.AssociationBuilder getAssociation(){
			return assoc;
		}
		
		public boolean getFromRoleIsDependent(){
			return fromRoleIsDependent;
		}
	}
}
