package com.sybase.sqlanywhere.util;

import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.util.SybCheckBox;

/**
 * A class that represents a check box for SQL Anywhere. 
 */
public class SQLAnyCheckBox extends SybCheckBox {
	/** The property sheet component helper. */
	private PropertySheetComponentHelper _psch = null;

	/**
	 * Constructor for the class. 
	 */
	public SQLAnyCheckBox() {
	}

    /**
     * Constructor for the class.
     * @param text The label for the check box. 
     */
    public SQLAnyCheckBox(String text) {
        super(text);
    }

    /**
     * Constructor for the class.
     * @param controller The controller for the property sheet on which the component resides.
     */
    public SQLAnyCheckBox(SQLAnyBasePropertiesPageController controller) {
        // The default constructor of SybCheckBox runs first, and then the helper is attached.
        _init(controller);
    }

    /**
     * Constructor for the class.
     * @param controller The controller for the property sheet on which the component resides.
     * @param text The label for the check box. 
     */
    public SQLAnyCheckBox(SQLAnyBasePropertiesPageController controller, String text) {
        super(text);
        _init(controller);
    }

	/**
	 * Initialize this object.
     * @param controller The controller for the property sheet on which the component resides.
	 */
	private void _init(SQLAnyBasePropertiesPageController controller) {
		// A null controller means the box has no property sheet helper, and releaseResources then
		// does nothing.
		if (controller != null) {
   		    _psch = new PropertySheetComponentHelper(controller);
	        addItemListener(_psch);		
		}
	}

	/**
     * Release held resources.
	 */
	public void releaseResources() {
        // The listener is removed before the helper is released, so no item event can reach a
        // released helper. Calling this a second time does nothing.
        if (_psch != null) {
			removeItemListener(_psch);		
	        _psch.releaseResources();
	        _psch = null;	        
        }			
	}
}
