package com.sybase.sqlanywhere.util;

import java.util.Calendar;
import java.util.EventObject;

/**
 * Represents a calendar change event to pass to a <code>SQLAnyCalendarChangeListener</code> object.
 */
public class SQLAnyCalendarChangeEvent extends EventObject {
    /** The new value. */
	private Calendar _newValue;
    
	/**
     * Constructor for the calendar change event object.
	 * 
     * @param source The changed object.
     * @param newValue The new value.
	 */
	public SQLAnyCalendarChangeEvent(Object source, Calendar newValue) {
		super(source);
		
		// This keeps the calendar object itself, so it shows later changes and listeners can
		// change it.
		_newValue = newValue;
	}
	
	/**
     * Retrieve the changed value.
	 * 
     * @return The changed value.
	 */
	public Calendar getNewValue() {
		return _newValue;
	}
}
