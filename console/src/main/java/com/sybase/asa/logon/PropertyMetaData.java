/*
 * Describes one named connection property: its value, its description, its type, and the limits
 * that setValue enforces. INTEGER properties can have a unit flag and a min/max range. ENUM
 * properties can have a list of allowed values and a flag that allows free edits. The two public
 * constructors delegate to the private one, which leaves integers unbounded and enums with no
 * list. The constraint setters ignore calls whose property type does not match. setValue trims its
 * input, maps boolean spellings to YES or NO, and throws IllegalArgumentException on a bad integer
 * or enum value, leaving the old value in place.
 */
package com.sybase.asa.logon;

import com.sybase.util.NumericTextField;

class PropertyMetaData
{
	public static final String BOOLEAN_YES = "YES";
	public static final String BOOLEAN_NO = "NO";
	public static final String BLANK_VALUE = "";
	public static final String INT_K = "k"; //NOI18N
	public static final String INT_M = "m"; //NOI18N
	public static final String INT_G = "g"; //NOI18N
	public static final long KB_CONVERT = 1024; //NOI18N
	public static final long MB_CONVERT = 1024 * 1024; //NOI18N
	/**
	 * 1024 * 1024 * 1024 = 1073741824 still fits in an int, whose maximum is 2147483647, so the
	 * int arithmetic does not overflow before the result is widened to long.
	 */
	public static final long GB_CONVERT = 1024 * 1024 * 1024; //NOI18N
	
	//type of property
	public static enum PropType {STRING, BOOLEAN, INTEGER, ENUM, FILE, PASSWORD};
	
	private String _name;           //property name "Raw"
	private String _longName;       //unique name  "ASA Options-Raw"
	private String _value;          //value
	private String _descr;          //documentation
	private PropType _type;  //type(bool/string/int etc)
	
	// if the property is a numeric type
	private boolean _hasUnits;
	
	//if the property is a numeric you can store the min-max
	private long _minVal;
	private long _maxVal;
	
	//if the property is an enum you can list it's values
	private String[] _enumValues;
	
	//if the property is an enum, then entries, instead of being from a list
	//can be edited (e.g. in a combo box)
	private boolean _enumAllowsEdits;

	
	//base constructor....
	public PropertyMetaData (String name, String longName, PropType t)
	{
		this(name, longName, "", "", t); //NOI18N
	}

	public PropertyMetaData (String name, String longName, String d, PropType t)
	{
		this(name, longName, d, "", t); //NOI18N
	}
	
	/**
	 * A null longName falls back to the short name here, whereas the private constructor stores
	 * longName as given.
	 */
	PropertyMetaData (String name, String longName, String d, PropType t, 
		boolean bUnits, long minVal, long maxVal, String[] enumValues,
		boolean enumAllowsEdits, String value)
	{
		_name = name;
		if( longName != null)
			_longName = longName;
		else
			_longName = _name;
		
		_descr = d;
		_type = t;
		_hasUnits = bUnits;
		_minVal = minVal;
		_maxVal = maxVal;
		_enumValues = enumValues;
		_enumAllowsEdits = enumAllowsEdits;
		_value = value;
	}
	
	private PropertyMetaData (String name, String longName, String d, String value, PropType t)
	{
		_name = name;
		_longName = longName;
		_descr = d;
		_value = value;
		_type = t;
		_hasUnits = false;
		// A range from Long.MIN_VALUE to Long.MAX_VALUE accepts every value that parses as a long.
		_minVal = Long.MIN_VALUE;
		_maxVal = Long.MAX_VALUE;
		_enumValues = null;
		_enumAllowsEdits = false;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public String getLongName()
	{
		return _longName;
	}
	
	public String getValue()
	{
		return _value;
	}
	
	public String getDescription()
	{
		return _descr;
	}

	void setDescription( String desc )
	{
		_descr = desc;
	}
	
	public PropType getType()
	{
		return _type;
	}
	
	/**
	 * Any input that is blank after trimming is stored as "" for every type and skips validation.
	 * For BOOLEAN, " on " becomes YES, while an unrecognised word such as "maybe" becomes blank
	 * instead of throwing.
	 */
	public void setValue( String value ) throws IllegalArgumentException
	{
		assert( value != null );
		value = value.trim();
		if( BLANK_VALUE.equals( value ) ) {
			_value = value;
			return;
		}
		switch( _type ) {
		case BOOLEAN:
			if( "Y".equalsIgnoreCase(value) //NOI18N
				|| "YES".equalsIgnoreCase(value) //NOI18N
				|| "ON".equalsIgnoreCase(value) //NOI18N
				|| "TRUE".equalsIgnoreCase(value) //NOI18N
				|| "T".equalsIgnoreCase(value) //NOI18N
				|| "1".equalsIgnoreCase(value) ) //NOI18N
					value = BOOLEAN_YES;
			else if( "N".equalsIgnoreCase(value) //NOI18N
				|| "NO".equalsIgnoreCase(value) //NOI18N
				|| "OFF".equalsIgnoreCase(value) //NOI18N
				|| "FALSE".equalsIgnoreCase(value) //NOI18N
				|| "F".equalsIgnoreCase(value) //NOI18N
				|| "0".equalsIgnoreCase(value) ) //NOI18N
					value = BOOLEAN_NO;
			else
				value = BLANK_VALUE;
			break;
		case INTEGER:
			if( _hasUnits )
			{
				try
				{
					// The decoded number is used only for the range check; the text as entered,
					// including its unit suffix, is what gets stored.
					long decodedValue = NumericTextField.decodeWithUnit( value );
					if( decodedValue < _minVal || decodedValue > _maxVal )
						throw new IllegalArgumentException( LogonResourcesBase.getBundle().getFormatted( "ERR_PROPERTY_VALUE_OUT_OF_RANGE", Long.toString(_minVal), Long.toString(_maxVal) ) );
				}
				catch( NumberFormatException nfe )
				{
					throw new IllegalArgumentException( LogonResourcesBase.getBundle().getFormatted( "ERR_PROPERTY_VALUE_OUT_OF_RANGE", Long.toString(_minVal), Long.toString(_maxVal) ) );
				}
			}
			else
			{
				// With a range of 1..100, "abc" fails to parse and "250" parses but fails the
				// range check, and both produce the same out-of-range message.
				long parsedValue = -1;
				try
				{
					parsedValue = Long.parseLong(value);
				}
				catch (NumberFormatException nfe)
				{
					throw new IllegalArgumentException(LogonResourcesBase.getBundle().getFormatted("ERR_PROPERTY_VALUE_OUT_OF_RANGE",
																								   Long.toString(_minVal),
																								   Long.toString(_maxVal) ) );
				}
				if (parsedValue < _minVal || parsedValue > _maxVal)
				{
					throw new IllegalArgumentException(LogonResourcesBase.getBundle().getFormatted("ERR_PROPERTY_VALUE_OUT_OF_RANGE",
																								   Long.toString(_minVal),
																								   Long.toString(_maxVal) ) );
				}
			}
			break;
		case ENUM:
			// Editable enums accept any text. Otherwise the match ignores case, but the stored
			// value keeps the caller's casing rather than the listed form.
			if( !_enumAllowsEdits )
			{
				// An ENUM property that has no value list and does not allow edits rejects every
				// non-blank value.
				if( _enumValues == null )
					throw new IllegalArgumentException(
						"Enum datatype specified with no associated values."); //NOI18N
				boolean bMatchFound = false;
				for( int i = 0; !bMatchFound && i < _enumValues.length; i++ )
				{
					if( _enumValues[i].equalsIgnoreCase(value) )
						bMatchFound = true;
				}
				if( !bMatchFound )
					throw new IllegalArgumentException(
						"Value supplied to property does not match any allowable value."); //NOI18N
			}
			break;
		default:
			break;
		}						
		_value = value;
	}

	public void setHasUnits( boolean value )
	{
		if( _type == PropType.INTEGER )
		{
			_hasUnits = value;
		}
	}
	
	public boolean getHasUnits()
	{
		return _hasUnits;
	}
	
	public void setValidRange( long min, long max )
	{
		if( _type == PropType.INTEGER )
		{
			_minVal = min;
			_maxVal = max;
		}
	}
	
	/**
	 * A null array is ignored and keeps the current list. Otherwise the array is stored by
	 * reference, not copied.
	 */
	public void setEnumValues( String[] values )
	{
		if( values == null )
			return;
		if( _type == PropType.ENUM )
		{
			_enumValues = values;
		}
	}

	public String[] getEnumValues( )
	{
		return _enumValues;
	}
	
	public void setEnumAllowsEdits( boolean allowEdits )
	{
		if( _type == PropType.ENUM )
		{
			_enumAllowsEdits = allowEdits;
		}
	}
	
	public boolean isEnumAllowsEdits()
	{
		return _enumAllowsEdits;
	}
}
