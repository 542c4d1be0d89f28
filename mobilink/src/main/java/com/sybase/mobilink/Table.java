/*
 * Represents one table or view reported by the database's JDBC metadata, with its owner, name,
 * comment and a byte code for its type. TableSet creates these and fills each one from the current
 * metadata row via load(SQLQuery), which maps the type string to one of the constants. The columns
 * of the table are reached through a lazily built ColumnSet bound to this table. Only reading is
 * supported; the create, modify and delete hooks make no changes.
 */
package com.sybase.mobilink;

public class Table extends DatabaseObject
{
	// Table types
	public static final byte UNKNOWN = 0;
	public static final byte TABLE = 1;
	public static final byte VIEW = 2;
	public static final byte SYSTEM_TABLE = 3;
	public static final byte SYSTEM_VIEW = 4;
	public static final byte GLOBAL_TEMPORARY = 5;
	public static final byte LOCAL_TEMPORARY = 6;
	public static final byte ALIAS = 7;
	public static final byte SYNONYM = 8;
	public static final byte MATERIALIZED_VIEW = 9;

	// Table type strings
	private static final String STR_TABLE = "TABLE";
	private static final String STR_VIEW = "VIEW";
	private static final String STR_SYSTEM_TABLE = "SYSTEM TABLE";
	private static final String STR_SYSTEM_VIEW = "SYSTEM VIEW";
	private static final String STR_GLOBAL_TEMPORARY = "GLOBAL TEMPORARY";
	private static final String STR_LOCAL_TEMPORARY = "LOCAL TEMPORARY";
	private static final String STR_ALIAS = "ALIAS";
	private static final String STR_SYNONYM = "SYNONYM";
	private static final String STR_MATERIALIZED_VIEW = "MATERIALIZED VIEW";

    /**
     * Owner this table was listed under, passed in by TableSet.
     */
    private Owner _owner;

	private String _name;
	private byte _type;
	private String _comment;

    private ColumnSet _columns;

    // Constructors
    public Table ( Database database, Owner owner )
    {
        super( database );
        _owner = owner;
    }

	// Property access
    public Owner getOwner()
    {
        return( _owner );
    }
    public String getName()
    {
    	return( _name );
    }
    public byte getType()
    {
    	return( _type );
    }
	public String getComment()
	{
        return( _comment );
	}

	/**
	 * Built on first use and then cached, so repeated calls return the same ColumnSet.
	 */
	public ColumnSet getColumns()
	{
        if( _columns != null )
        	return( _columns );

        _columns = new ColumnSet( _database, this );
        return( _columns );
    }

    // Object creation/destruction
	public void load() throws MLException
	{
	}
    /**
     * Reads name, type and comment by the positions TableSet defines; for example a type string of
     * "SYSTEM TABLE" gives _type 3, while an unlisted string such as "EXTERNAL" gives UNKNOWN.
     */
    public void load ( SQLQuery query ) throws MLException
    {
    	String type;

    	_name = query.getString( TableSet.RSC_NAME );
    	type = query.getString( TableSet.RSC_TYPE );
    	_comment = query.getString( TableSet.RSC_COMMENT );

    	// The comparison is exact and case-sensitive, so the strings must match the driver's
    	// spelling.
    	if( type.equals( STR_TABLE ) )
    		_type = TABLE;
    	else if( type.equals( STR_VIEW ) )
    		_type = VIEW;
    	else if( type.equals( STR_SYSTEM_TABLE ) )
    		_type = SYSTEM_TABLE;
    	else if( type.equals( STR_SYSTEM_VIEW ) )
    		_type = SYSTEM_VIEW;
    	else if( type.equals( STR_GLOBAL_TEMPORARY ) )
            _type = GLOBAL_TEMPORARY;
    	else if( type.equals( STR_LOCAL_TEMPORARY ) )
    		_type = LOCAL_TEMPORARY;
    	else if( type.equals( STR_ALIAS ) )
    		_type = ALIAS;
    	else if( type.equals( STR_SYNONYM ) )
            _type = SYNONYM;
    	else if( type.equals( STR_MATERIALIZED_VIEW ) )
            _type = MATERIALIZED_VIEW;
    	else
    		_type = UNKNOWN;

    	_isLoaded = true;
    }
    public void create() throws MLException
    {
    }

	// Object modification
    public void beginModify()
    {
    }
	public boolean doModify() throws MLException
	{
        return( false );
	}
    public void cancelModify()
    {
    }

	// Object deletion
    public void delete() throws MLException
    {
    }

	// Object duplication
	public Table duplicate() throws MLException
	{
		return( null );
	}

	// Generate a SQL script
    public String getScript() throws MLException
    {
    	// The script for a table is only its name; no SQL statement is produced.
    	return( _name );
    }
}
