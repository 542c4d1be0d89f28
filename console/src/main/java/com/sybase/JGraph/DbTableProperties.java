package com.sybase.JGraph;

/**
 *  An object which contains basic properties for a database table. This object and
 * @link{DbNodeComponent} can serve as a base for graphing complete object relational diagrams.
 */
public class DbTableProperties {
	
    /**
     * An id of -1 is what the two-argument constructor stores.
     */
    private long _tableId;
	private String _name = null; 
	private String _toolTipString = null;
	private DbColumnProperties[] _columns;
	
	
	/**
	 * Creates a new instance of <code>DbTableProperties</code> given a name and a list of
	 * <code>DbColumnProperties</code> objects.
	 * @param name the name of the database table.
	 * @param columns the columns contained in this database table.
	 */
	public DbTableProperties(String name, DbColumnProperties[] columns) {
        // The two-argument form stores an id of -1 and no tooltip.
        this(-1, name, columns, null);
	}

    /**
     * Creates a new instance of <code>DbTableProperties</code>.
     * @param id the id of the database table.
     * @param name the name of the database table.
     * @param columns the columns contained in this database table.
     * @param toolTipString the toolTip that belongs to this table.
     */
    public DbTableProperties(long id, String name, DbColumnProperties[] columns, String toolTipString) {
        _tableId = id;
        _name = name;
        _columns = columns;
        _toolTipString = toolTipString;
    }

	/**
	 * Return the table id.
	 * @return table id.
	 */
	public long getTableId() {
		return _tableId;
	}

	/**
	 * Return the name of this database table.
	 * @return String the name of this database table.
	 */
	public String getName() {
		return _name;
	}
	
	/**
	 * Sets the name of this database table.
	 * @param name the new name for this database table.
	 */
	public void setName(String name) {
		_name = name;
	}
	
	/**
	 * Return the <code>DbColumnProperties</code> for this database table.
	 * @return DbColumnProperties array containing the properties for this table.
	 */
	public DbColumnProperties[] getDbColumnProperties() {
		// The array itself is returned, so changes made by a caller show up here without any
		// notification.
		return _columns;
	}

	/**
	 * Replaces the <code>DbColumnProperties</code> array for this database table with a new one.
     * Does not fire an event of any sort indicating that node component must be re-generated.
	 * @param newProperties a new array of properties for this table.
	 */	
	public void setDbColumnProperties(DbColumnProperties[] newProperties) {
         // An existing DbNodeComponent keeps its old table model until a new component is created.
         _columns = newProperties;
    }

    /**
     * Returns the tooltip to use for this table (e.g. column info).
     * @return String the tooltip to use for this table.
     */
    public String getToolTipString() {
        return _toolTipString;
    }
    
    /**
     * Sets the tooltip to use for this table.
     * @param toolTipString the new tooltip for this table.
     */
    public void setToolTipString(String toolTipString) {
        _toolTipString = toolTipString;
    }
    
	/**
	 * A conveniece method which returns the name of this database table
	 * as a <code>String</code> object.
	 */
	public String toString() {
		return _name;
	}
}
