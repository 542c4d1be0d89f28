package com.sybase.sqldoc;

/* Pure data class holding the meta-data of a procedure, trigger or event.
 */
class ProcedureInfo  
{
	
	String _name;
	String _owner;
	String _def;
	String _comment;
	
	/**
	 * Any argument may be null; the values are stored exactly as given.
	 */
	ProcedureInfo(String name, String owner, String def, String comment)
	{
		_name = name;
		_owner = owner;
		_def = def;
		_comment = comment;
	}
	
	/**
	 * All fields start null; the readers fill them in one by one from each result row.
	 */
	ProcedureInfo()
	{
		_name = _owner = _def = _comment = null;
	}

}
