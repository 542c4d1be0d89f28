/*
 * Supplies the English display text for the parameter table, used whenever no locale-specific
 * table matches.
 */
package com.sybase.storedProcedureParameterTable;

public class StoredProcedureParameterTableMessages extends MessagesBase 
{

	/**
	 * Each row pairs a key constant from the base class with its text. The DEFAULT entry labels
	 * the choice that the value editor offers for parameters that have a default.
	 */
	static final Object[][] _contents = {
		{ NAME_COLUMN, 					"Name" },
		{ VALUE_COLUMN, 				"Value" },
		{ DATATYPE_COLUMN, 				"Data Type" },
		{ PARAMETER_TYPE, 				"Parameter type" },	
		{ PARAMETER_TYPE_IN, 			"In" },		
		{ PARAMETER_TYPE_INOUT, 		"InOut" },
		{ PARAMETER_TYPE_OUT, 			"Out" },		
		{ PARAMETER_TYPE_RETURN_VALUE, 	"Return value" }, 
		{ PARAMETER_TYPE_RESULT,	 	"Result" },	
		{ DATA_TYPE, 					"Data type" },				
		{ COMMENT, 						"Comment" },				
		{ CAN_BE_NULL, 					"Can be null" },			
		{ YES, 							"Yes" }, 				
		{ NO, 							"No" },					
		{ DEFAULT,  					"(Default)"},			  
	};
	
	public Object [][] getContents()
	{
		// Returns the shared static array itself, not a copy.
		return _contents;
	}
}
