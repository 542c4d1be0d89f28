package com.sybase.odata.producer.metadata;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents an OData referential constraint, which is the mapping of the
 * keys of the principal entity type to the foreign keys of the dependent
 * entity type.
 */
public class ReferentialConstraint{
	/**
	 * Principal and dependent lists are matched up by position.
	 */
	protected ArrayList<String> depPropRefs;
	protected ArrayList<String> princPropRefs;
	protected String princRoleName;
	protected String depRoleName;
	
	protected ReferentialConstraint(String princRoleName, String depRoleName,
			ArrayList<String> princPropRefs,
			ArrayList<String> depPropRefs){
		this.princRoleName = princRoleName;
		this.depRoleName = depRoleName;
		this.princPropRefs = princPropRefs;
		this.depPropRefs = depPropRefs;
	}
	
	public String getPrincipalRoleName(){
		return princRoleName;
	}
	
	public String getDependentRoleName(){
		return depRoleName;
	}	
	
	public Iterator<String> getPrincipalProperties(){
		return princPropRefs.iterator();
	}
	
	public Iterator<String> getDependentProperties(){
		return depPropRefs.iterator();
	}
}
