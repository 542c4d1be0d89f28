/*
 * Defines the shared lookup keys for the stored procedure parameter table's display text, and
 * loads the localized bundle of that text. Each translation subclass maps these keys to strings
 * through getContents. getInstance asks ResourceBundle for the unsuffixed class name, so the
 * platform picks the subclass whose suffix matches the default locale and otherwise falls back to
 * the English table.
 */
package com.sybase.storedProcedureParameterTable;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class MessagesBase  extends ListResourceBundle {
    /**
     * Keys are short numeric strings, and each must stay distinct because every translation table
     * uses these same constants to look up its text.
     */
    static final String NAME_COLUMN = "1";			
	static final String VALUE_COLUMN = "2";			
	static final String DATATYPE_COLUMN = "3"; 			
	static final String PARAMETER_TYPE = "4";			
	static final String PARAMETER_TYPE_IN = "5";		
	static final String PARAMETER_TYPE_INOUT = "6";
	static final String PARAMETER_TYPE_OUT = "7";		
	static final String PARAMETER_TYPE_RETURN_VALUE = "8"; 
	static final String PARAMETER_TYPE_RESULT = "9";	
	static final String DATA_TYPE = "10";				
	static final String COMMENT = "11";				
	static final String CAN_BE_NULL = "12";			
	static final String YES = "13";					
	static final String NO = "14";					
	static final String DEFAULT = "15";				
	
	
    /**
     * Get the name of the messages.
     */
    static final String getName() 
    {
        return "Messages"; 
    }
    
    
    /**
     * Get the messages contents.
     */
    public Object [][] getContents()
    {
    	return null;
    }
    
	
    // -------------------------------------------------------------------------
    // Helper functions
    // -------------------------------------------------------------------------
    
    
    /**
     * Create and return the resource bundle for use, or null if it cannot be found.
     */
    static ResourceBundle getInstance() 
    {
    	String className = "com.sybase.storedProcedureParameterTable.StoredProcedureParameterTableMessages";
    	
        ResourceBundle resBundle = null;
        try
        {
        	// getBundle tries the most locale-specific name first. With a German default locale,
        	// for example, it loads the _de class before falling back to the unsuffixed one.
        	resBundle = ResourceBundle.getBundle(className);
       	 
        }
        catch (MissingResourceException e)
        {
        	// A missing bundle is reported as null rather than thrown, so callers must check the
        	// result before calling getString on it.
        	resBundle = null;
        }
        
        return resBundle;
    }

    
}
