package com.sybase.saisqlplugin;

import java.awt.Font;
import java.util.StringTokenizer;

import sybase.isql.ISQLPreference;

/**
 * Stores a single preference
 **/
class Preference implements ISQLPreference
{
//	ISQL Property names

	// ISQL messages
	static final String ISQL_MESSAGES = "messages";
	static final int ISQL_MESSAGES_ASYNC = 1;
	static final int ISQL_MESSAGES_ERRORS = 2;
	/**
	 * The default is the bitwise OR of both flags, 1 | 2, so it is stored as the string "3";
	 * further flags must be distinct powers of two so they can be combined the same way.
	 */
	static final String ISQL_MESSAGES_DEFAULT = Integer.toString(ISQL_MESSAGES_ASYNC | ISQL_MESSAGES_ERRORS);

	// Plan type
	static final String PLAN_TYPE = "planType";
	static final String PLAN_TYPE_NONE = "none";
	static final String PLAN_TYPE_SHORT = "short";
	static final String PLAN_TYPE_LONG = "long";
	static final String PLAN_TYPE_GRAPHICAL_OPTIMIZER = "graphicalOptimizer";
	static final String PLAN_TYPE_GRAPHICAL_LOW_DETAIL = "graphicalLowDetail";
	static final String PLAN_TYPE_GRAPHICAL_HIGH_DETAIL = "graphicalHighDetail";
	/**
	 * Each default is one of the listed values for its property, and these strings are what is
	 * stored, so renaming a value makes earlier saved settings unrecognised.
	 */
	static final String PLAN_TYPE_DEFAULT = PLAN_TYPE_GRAPHICAL_OPTIMIZER;

	// Plan cursor sensitivity
	static final String PLAN_CURSOR_SENSITIVITY = "planCursorSensitivity";
	static final String PLAN_CURSOR_SENSITIVITY_SENSITIVE = "sensitive";
	static final String PLAN_CURSOR_SENSITIVITY_INSENSITIVE = "insensitive";
	static final String PLAN_CURSOR_SENSITIVITY_ASENSITIVE = "asensitive";
	static final String PLAN_CURSOR_SENSITIVITY_KEYSET_DRIVEN = "keysetDriven";
	static final String PLAN_CURSOR_SENSITIVITY_DEFAULT = PLAN_CURSOR_SENSITIVITY_ASENSITIVE;

	// Plan cursor writability
	static final String PLAN_CURSOR_WRITABILITY = "planCursorWritability";
	static final String PLAN_CURSOR_WRITABILITY_READWRITE = "readWrite";
	static final String PLAN_CURSOR_WRITABILITY_READONLY = "readOnly";
	static final String PLAN_CURSOR_WRITABILITY_DEFAULT = PLAN_CURSOR_WRITABILITY_READWRITE;

	// Show progress messages
	static final String SHOW_PROGRESS_MESSAGES = "showProgressMessages";
	/**
	 * On/off flags are stored as the strings "1" and "0", not as Java booleans.
	 */
	static final String SHOW_PROGRESS_MESSAGES_ON = "1";
	static final String SHOW_PROGRESS_MESSAGES_OFF = "0";
	static final String SHOW_PROGRESS_MESSAGES_DEFAULT = SHOW_PROGRESS_MESSAGES_ON;

	// Warn about open transaction on exit
	static final String SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING = "showOpenTransactionOnExitWarning";
	static final String SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING_ON = "1";
	static final String SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING_OFF = "0";
	static final String SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING_DEFAULT = SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING_ON;

	/**
	 * Static, so this list is shared by every Preference instance; the shown code stores it but no
	 * instance field is derived from it.
	 */
	private static String[] _lockedPreferences = null;
	/**
	 * Static and shared: once set, it replaces the value of every preference named
	 * "commandDelimiter" until it is set back to null.
	 */
	private static String _commandDelimiterOverride = null;
	private String _name;
	private String _value;
	private String _defaultValue;
	private String _tempValue;
	private boolean _locked;


	static void setCommandDelimiterOverride(String delimiter)
	{
		_commandDelimiterOverride = delimiter;
	}

	static void setLockedPreferences(String[] lockedPreferences)
	{
		_lockedPreferences = lockedPreferences;
	}


	/**
	 * Constructor that sets the name, default value, current value and whether the property is locked.
	 **/
	Preference(String name, String defaultValue, String value, boolean locked)
	{
		_name = name;
		_defaultValue = defaultValue;
		_value = value;
		_tempValue = null;
		_locked = locked;
	}


	/**
	 * Copy constructor: copies every field, including any pending temporary value and the lock
	 * flag.
	 */
	Preference(Preference p)
	{
		_name = p._name;
		_defaultValue = p._defaultValue;
		_value = p._value;
		_tempValue = p._tempValue;
		_locked = p._locked;
	}


	/**
	 * Get the current value
	 **/
	@Override
	public String getValue()
	{
		String result;

		// A command delimiter override wins, then a temporary value, then the permanent value
		if (_name.equals("commandDelimiter") && _commandDelimiterOverride != null)
		{
			result = _commandDelimiterOverride;
		}
		else if (_tempValue != null)
		{
			result = _tempValue;
		}
		else
		{
			result = _value;
		}
		return result;
	}


	/**
	 * Interrogates the actual status of the preference.
	 *
	 * The getValue() method returns the overridden value, not the actual value.
	 **/
	public String getPermanentValue()
	{
		return _value;
	}


	/**
	 * Get the property name
	 **/
	@Override
	public String getName()
	{
		return _name;
	}


	/**
	 * Determines whether the property is locked. A locked property's value cannot be changed.
	 **/
	@Override
	public boolean isLocked()
	{
		return _locked;
	}


	/**
	 * Sets the permanent property value, unless the property is locked.
	 **/
	void setValue(String value)
	{
		// Locked preferences ignore the write silently; callers get no signal that nothing
		// changed.
		if (!_locked)
		{
			_value = value;

			// Once we persist a property, remove any previous temporary value
			_tempValue = null;
		}
	}


	/**
	 * Sets a temporary property value that overrides the permanent value
	 * until setValue is called, unless the property is locked.
	 **/
	void setTempValue(String value)
	{
		// A null argument clears the temporary value, so getValue falls back to the permanent
		// value.
		if (!_locked)
		{
			_tempValue = value;
		}
	}


	/**
	 * Creates a String that describes a font in the form "size;name;style".
	 **/
	static String createFontDescription(Font font)
	{
		StringBuilder sb = new StringBuilder(64);

		// The size is written with Float.toString, so a 12-point bold font gives "12.0;Dialog;1",
		// where the style is the Font style bits.
		sb.append(Float.toString(font.getSize2D()));
		sb.append(';');
		sb.append(font.getName());
		sb.append(';');
		sb.append(Integer.toString(font.getStyle()));

		return sb.toString();
	}


	/**
	 * Parses a font description string.
	 **/
	static Font parseFontDescription(String propertyValue)
	{
		StringTokenizer st = new StringTokenizer(propertyValue, ";");
		// Anything other than exactly three non-empty tokens yields null; empty fields are skipped
		// by StringTokenizer, so "12;;1" counts only two tokens.
		if (st.countTokens() != 3)
		{
			return null;
		}

		try
		{
			// Parse font
			float size = Float.valueOf(st.nextToken());
			String name = st.nextToken();
			int style = Integer.valueOf(st.nextToken());

			// Create a font with the given name and style
			Font font = new Font(name, style, (int) size);

			// Note we apply "size" to the font with deriveFont so that fractional part is preserved
			if ((int)size != size)
				font = font.deriveFont(size);

			return font;
		}
		catch (NumberFormatException ex)
		{
			return null;
		}
	}

}
