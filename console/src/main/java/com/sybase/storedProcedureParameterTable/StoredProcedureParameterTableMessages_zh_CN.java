/*
 * Supplies Simplified Chinese display text. Because of the zh_CN suffix, a Chinese default locale
 * with another country finds no matching table and falls back to English.
 */
package com.sybase.storedProcedureParameterTable;

public class StoredProcedureParameterTableMessages_zh_CN extends MessagesBase 
{

	/**
	 * The strings are literal characters, so the source encoding must match at compile time. The
	 * default label uses full-width parentheses.
	 */
	static final Object[][] _contents = {
		{ NAME_COLUMN, 					"名称" },
		{ VALUE_COLUMN, 				"值" },
		{ DATATYPE_COLUMN, 				"数据类型" },
		{ PARAMETER_TYPE, 				"参数类型" },	
		{ PARAMETER_TYPE_IN, 			"输入" },		
		{ PARAMETER_TYPE_INOUT, 		"输入输出" },
		{ PARAMETER_TYPE_OUT, 			"输出" },		
		{ PARAMETER_TYPE_RETURN_VALUE, 	"返回值" }, 
		{ PARAMETER_TYPE_RESULT,	 	"结果" },	
		{ DATA_TYPE, 					"数据类型" },				
		{ COMMENT, 						"注释" },				
		{ CAN_BE_NULL, 					"可以为空" },			
		{ YES, 							"是" }, 				
		{ NO, 							"否" },					
		{ DEFAULT,  					"（缺省值）"},			  
	};
	
	public Object [][] getContents()
	{
		return _contents;
	}
}
