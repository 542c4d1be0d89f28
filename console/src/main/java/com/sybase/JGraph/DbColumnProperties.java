package com.sybase.JGraph;

/**
 * Properties for a single column.
 */
public class DbColumnProperties {
	
	private String _name; 
	private String _type;
	private boolean _inPrimaryKey;
	
	
	/**
	 * Create a <code>DbColumnProperties</code> instance using the default values.
	 */
	public DbColumnProperties() {
		// The default column has an empty name and type and is not in the primary key.
		this("");
	}
	
	/**
	 * Create a <code>DbColumnProperties</code> instance using a given name and default values for all
	 * other members.
	 * @param name name for this column.
	 */
	public DbColumnProperties(String name) {
		this(name, "");
	}
	
	/**
	 * Create a <code>DbColumnProperties</code> instance using a given name and type and default values for all
	 * other members.
	 * @param name name for this column.
	 * @param type type for this column.
	 */
	public DbColumnProperties(String name, String type) {
		this(name, type, false);
	}
	
	/**
	 * Create a <code>DbColumnProperties</code> instance using a given name and type and default values for all
	 * other members.
	 * @param name name for this column.
	 * @param type type for this column.
	 * @param inPrimaryKey determines if this is column is part of the primary key.
	 */
	public DbColumnProperties(String name, String type, boolean inPrimaryKey) { 
		_name = name;
		_type = type;
		_inPrimaryKey = inPrimaryKey;
	}
	
	/**
	 * Return the name of this column.
	 * @return String the name of this column.
	 */
	public String getName() {
		return _name;
	}
	
	/**
	 * Set the name of this column.
	 * @param name the name to set for this column.
	 */
	public void setName(String name) {
		_name = name;
	}
	
	
	/**
	 * Return the type of this column.
	 * @return String the type of this column.
	 */
	public String getType() {
		return _type;
	}
	
	/**
	 * Set the type for this column.
	 * @param type the type to set for this column.
	 */
	public void setType(String type) {
		_type = type;
	}
	
	/**
	 * Sets the boolean to determine whether this column is part of the primary key.
	 * @param inPrimaryKey determines if this column is part of the primary key.
	 */
	public void setIsInPrimaryKey(boolean inPrimaryKey) {
		_inPrimaryKey = inPrimaryKey;
	}
	
	/**
	 * Returns whether this column is part of the primary key.
	 * @return true if this column is part of the primary key, false otherwise.
	 */
	public boolean isInPrimaryKey() {
		return _inPrimaryKey;
	}
	
	/**
	 * Returns the name of this column as String object.
	 * @return String the name of this column.
	 */
	public String toString() {
		// The cell renderer in DbNodeComponent sets the displayed text from getName(); toString()
		// also returns that name.
		return _name;
	}
}
