/*
 * Adapts a database object to the SQL Anywhere scriptable interface: getScript returns the
 * object's script and rewraps any MLException as an SQLAnyException with a localized message.
 */
package com.sybase.mobilink.plugin;

import com.sybase.mobilink.DatabaseObject;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyScriptable;

class MLScriptable implements SQLAnyScriptable
{
	MLScriptable( DatabaseObject object )
	{
		_databaseObject = object;
	}
	
	public String getScript() throws SQLAnyException
	{
		String sql;
		
		try
		{
			sql = _databaseObject.getScript();
		}
		catch ( MLException e )
		{
			throw new SQLAnyException( Support.getString("ERRM_GET_SCRIPT_FAILED"), e ); //$NON-NLS-1$
		}
		
		return sql;
	}

	DatabaseObject _databaseObject;
}
