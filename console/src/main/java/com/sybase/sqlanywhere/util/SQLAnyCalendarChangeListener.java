package com.sybase.sqlanywhere.util;

import java.util.EventListener;

/**
 * Represents a listener that responds when a calendar value changes.
 */
public interface SQLAnyCalendarChangeListener extends EventListener {
	/**
     * Respond when the calendar changes.
	 * 
	 * @param e The calendar change event.
	 */
	public void valueChanged(SQLAnyCalendarChangeEvent e);
}
