/*
 * Supplies Japanese display text for the parameter table, picked by getBundle when the default
 * locale's language is Japanese.
 */
package com.sybase.storedProcedureParameterTable;

public class StoredProcedureParameterTableMessages_ja extends MessagesBase 
{

	/**
	 * These strings are literal characters rather than escapes, so the compiler must read the
	 * source in a matching encoding. InOut stays in English.
	 */
	static final Object[][] _contents = {
		{ NAME_COLUMN, 					"名前" },
		{ VALUE_COLUMN, 				"値" },
		{ DATATYPE_COLUMN, 				"データ型" },
		{ PARAMETER_TYPE, 				"パラメータタイプ" },	
		{ PARAMETER_TYPE_IN, 			"入力" },		
		{ PARAMETER_TYPE_INOUT, 		"InOut" },
		{ PARAMETER_TYPE_OUT, 			"出力" },		
		{ PARAMETER_TYPE_RETURN_VALUE, 	"戻り値" }, 
		{ PARAMETER_TYPE_RESULT,	 	"結果" },	
		{ DATA_TYPE, 					"データ型" },				
		{ COMMENT, 						"コメント" },				
		{ CAN_BE_NULL, 					"NULL値を許可" },			
		{ YES, 							"はい" }, 				
		{ NO, 							"いいえ" },					
		{ DEFAULT,  					"(デフォルト)"},			  
	};
	
	public Object [][] getContents()
	{
		return _contents;
	}
}
