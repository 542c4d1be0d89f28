package com.sybase.odata.producer.metadata;

/**
 * The delete operation or update to the principal might cause a 
 * foreign key relationship violation.  These values define the database's
 * behavior when such an error occurs. 
 */
public enum OnDeleteAction{
	/**
	 * A dangling key exists. The database will do nothing to resolve the 
	 * referential integrity violation.
	 */
	NONE,
	
	/**
	 * The database can automatically update or delete the dependant table rows
	 * when a principal table key is modified.
	 */
	CASCADE,
	
	/**
	 * If no dependent key can be resolved, the database will supply a null. 
	 */
	SET_NULL, 
	
	/**
	 * If no dependent key can be resolved, the database will supply
	 * a default value.
	 */
	SET_DEFAULT
}
