/*
 * Supplies German display text for the parameter table, picked by getBundle when the default
 * locale's language is German.
 */
package com.sybase.storedProcedureParameterTable;

public class StoredProcedureParameterTableMessages_de extends MessagesBase 
{

	/**
	 * Keys must match the base constants. The In, InOut and Out labels stay in English, and the
	 * umlaut is written as a Unicode escape so the source stays ASCII.
	 */
	static final Object[][] _contents = {
		{ NAME_COLUMN, 					"Name" }, 		
		{ VALUE_COLUMN, 				"Wert" }, 		
		{ DATATYPE_COLUMN, 				"Datentyp"}, 		
		{ PARAMETER_TYPE, 				"Parametertyp"},	
		{ PARAMETER_TYPE_IN, 			"In" },		
		{ PARAMETER_TYPE_INOUT, 		"InOut" },
		{ PARAMETER_TYPE_OUT, 			"Out" },		
		{ PARAMETER_TYPE_RETURN_VALUE, 	"R\u00fcckgabewert" }, 
		{ PARAMETER_TYPE_RESULT,	 	"Ergebnis" },	
		{ DATA_TYPE, 					"Datentyp" },				
		{ COMMENT, 						"Kommentar" },				
		{ CAN_BE_NULL, 					"Kann Null sein" },			
		{ YES, 							"Ja" }, 				
		{ NO, 							"Nein" },					
		{ DEFAULT,  					"(Standard)"},			  
	};
	
	public Object [][] getContents()
	{
		return _contents;
	}
}
