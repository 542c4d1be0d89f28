package com.sybase.mobilink;

/**
 * A utility class containing information about built-in data types.
 */
public class BuiltinTypes
{
	/**
	 * Returns the type's name as it should be displayed.
	 * @param typeName  the name of a built-in data type.
	 * @param width  the column width.
	 * @param scale  the column scale.
	 * @return the display name of the data type.
	 */
	public static String getDisplayTypeName( String typeName, int width, int scale )
	{
		String name;

		// Width and scale are shown only when positive, for example NUMERIC, 10, 2 gives
		// NUMERIC(10,2) and NUMERIC, 10, 0 gives NUMERIC(10).
		if( width > 0 )
		{
			if( scale > 0 )
			{
				name = typeName + '(' + String.valueOf( width ) + ',' + String.valueOf( scale ) + ')';
			}
			else
			{
				name = typeName + '(' + String.valueOf( width ) + ')';
			}
		}
		else
		{
			name = typeName;
		}
		return name;
	}
}
