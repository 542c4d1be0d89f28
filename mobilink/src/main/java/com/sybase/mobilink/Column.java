package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.sql.DatabaseMetaData;

/**
 * This class represents a relational table column.
 */
public class Column extends DatabaseObject
{
	/**
	 * Indicates that a column can contain null values.
	 */
	public static final byte NULLS_YES = 0;

	/**
	 * Indicates that a column cannot contain null values.
	 */
	public static final byte NULLS_NO = 1;

	/**
	 * Indicates that it is unknown whether a column can contain null values.
	 */
	public static final byte NULLS_UNKNOWN = 2;

	/**
	 * Gets the table this column belongs to.
	 * @return the table.
	 */
	public Table getTable()
	{
		return _table;
	}

	/**
	 * Gets the column id.
	 * @return the id.
	 */
	public int getId()
	{
		return _id;
	}

	/**
	 * Gets the column's name.
	 * @return the name.
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * Gets the column's type name.
	 * @return the type name.
	 */
	public String getTypeName()
	{
		return _typeName;
	}

	/**
	 * Gets the column's data type used for display.
	 * @return the data type.
	 */
	public String getDisplayDataType()
	{
		return BuiltinTypes.getDisplayTypeName( _typeName, _width, _scale );
	}

	/**
	 * Gets the column's width.
	 * @return the width.
	 */
	public int getWidth()
	{
		return _width;
	}

	/**
	 * Gets the column's scale.
	 * @return the scale, or 0 if scale has no meaning for this column.
	 */
	public int getScale()
	{
		return _scale;
	}

	/**
	 * Gets a value indicating whether the column can contain null values.
	 * @return one of the NULLS_ constants specifying the column's nullability.
	 */
	public byte getNulls()
	{
		return _nulls;
	}

	/**
	 * Gets the column's default value.
	 * @return the default value.
	 */
	public String getDefaultValue()
	{
		return _defaultValue;
	}

	/**
	 * Gets the column's comment.
	 * @return the comment.
	 */
	public String getComment()
	{
		return _comment;
	}

	/**
	 * Returns true if the column is part of the primary key.
	 * @return true if the column is part of the primary key.
	 */
	public boolean isInPrimaryKey()
	{
		return _isInPrimaryKey;
	}

	/**
	 * Called by ColumnSet when it determines that this column is part of the primary key.
	 * @param isInPrimaryKey   true if the column is part of the primary key.
	 */
	public void setInPrimaryKey( boolean isInPrimaryKey )
	{
		_isInPrimaryKey = isInPrimaryKey;
	}

	/**
	 * Loads the column.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public void load() throws MLException
	{
		// No op
	}

	/**
	 * Loads the current result of the specified query.
	 * @param query  the query object.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public void load( SQLQuery query ) throws MLException
	{
		_name = query.getString( ColumnSet.RSC_NAME );
		_typeName = query.getString( ColumnSet.RSC_TYPE_NAME );
		_width = query.getInt( ColumnSet.RSC_WIDTH );
		_scale = query.getInt( ColumnSet.RSC_SCALE );

		// The numeric and text nullability results are both read before deciding, since the switch
		// below combines them.
		int n = query.getInt( ColumnSet.RSC_NULLABLE );

		_comment = query.getString( ColumnSet.RSC_COMMENT );

		String dv = query.getString( ColumnSet.RSC_DEFAULT );

		_id = query.getInt( ColumnSet.RSC_ID );

		String str = query.getString( ColumnSet.RSC_IS_NULLABLE );

		switch( n )
		{
		case DatabaseMetaData.columnNoNulls:
			// columnNoNulls counts as NO only when IS_NULLABLE also reads "NO"; any other text
			// gives NULLS_UNKNOWN. str is dereferenced here, so a null IS_NULLABLE throws.
			if( str.equals( STR_NO ) )
			{
				_nulls = NULLS_NO;
			}
			else
			{
				_nulls = NULLS_UNKNOWN;
			}
			break;
		case DatabaseMetaData.columnNullable:
			_nulls = NULLS_YES;
			break;
		case DatabaseMetaData.columnNullableUnknown:
			_nulls = NULLS_UNKNOWN;
			break;
		// An unrecognised code leaves _nulls unchanged, which is NULLS_YES for a new Column.
		default:
			break;
		}

		// A missing default and the literal NULL default are both reported as null.
		if( dv == null || dv.equals( STR_NULL ) )
		{
			_defaultValue = null;
		}
		else
		{
			// Strips the surrounding single quotes and backslash escapes from a quoted default.
			_defaultValue = SQLAnyUtils.unquote( dv, '\'','\\', true, true );
		}
		_isLoaded = true;
	}

	/**
	 * Creates this object in the database.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public void create() throws MLException
	{
		// No op
	}

	/**
	 * Called by DatabaseObject.beginModify().
	 */
	@Override
	public void beginModify()
	{
		// No op
	}

	/**
	 * Modifying a column is not supported.
	 * @return always false.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public boolean doModify() throws MLException
	{
		return false;
	}

	/**
	 * Called by DatabaseObject.cancelModify().
	 */
	@Override
	public void cancelModify()
	{
		// No op
	}

	/**
	 * Deletes this column.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public void delete() throws MLException
	{
		// No op
	}

	/**
	 * Duplication is not supported for columns.
	 * @return null.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public Column duplicate() throws MLException
	{
		return null;
	}

	/**
	 * Returns the column name.
	 * @return the column name.
	 * @throws com.sybase.mobilink.MLException
	 */
	@Override
	public String getScript() throws MLException
	{
		return _name;
	}

	/**
	 * Creates a new column associated with the specified database.
	 * @param database  the database's connection.
	 * @param table     the table this column belongs to.
	 */
	public Column( Database database, Table table )
	{
		super( database );
		_table = table;
	}

	private static final String STR_NULL = "NULL";
	private static final String STR_NO = "NO";

	private Table _table;
	private int _id;
	private String _name;
	private String _typeName;
	private int _width;
	private int _scale;
	private byte _nulls;
	private String _defaultValue;
	private String _comment;
	private boolean _isInPrimaryKey;
}
