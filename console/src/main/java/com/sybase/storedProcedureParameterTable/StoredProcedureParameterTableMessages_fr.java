/*
 * Supplies French display text for the parameter table, picked by getBundle when the default
 * locale's language is French.
 */
package com.sybase.storedProcedureParameterTable;

public class StoredProcedureParameterTableMessages_fr extends MessagesBase 
{

	/**
	 * Accented letters are written as Unicode escapes so the source file holds only ASCII. The
	 * parameter directions In, InOut and Out stay in English.
	 */
	static final Object[][] _contents = {
		{ NAME_COLUMN, 					"Nom" }, 		
		{ VALUE_COLUMN, 				"Valeur" }, 		
		{ DATATYPE_COLUMN, 				"Type de donn\u00e9es" }, 		
		{ PARAMETER_TYPE, 				"Type de param\u00e8tre"},	
		{ PARAMETER_TYPE_IN, 			"In" },		
		{ PARAMETER_TYPE_INOUT, 		"InOut" },
		{ PARAMETER_TYPE_OUT, 			"Out" },		
		{ PARAMETER_TYPE_RETURN_VALUE, 	"Valeur renvoy\u00e9e" }, 
		{ PARAMETER_TYPE_RESULT,	 	"R\u00e9sultat" },	
		{ DATA_TYPE, 					"Type de donn\u00e9es" },				
		{ COMMENT, 						"Commentaire" },				
		{ CAN_BE_NULL, 					"Peut \u00eatre NULL" },			
		{ YES, 							"Oui" }, 				
		{ NO, 							"Non" },					
		{ DEFAULT,  					"(Par d\u00e9faut)"},			  
	};
	
	public Object [][] getContents()
	{
		return _contents;
	}
}
