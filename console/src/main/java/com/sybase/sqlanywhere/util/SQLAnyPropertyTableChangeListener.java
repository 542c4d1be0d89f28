package com.sybase.sqlanywhere.util;

import java.util.EventListener;

/**
 * Responds to value change events from a {@link SQLAnyPropertyTable}.
 */
public interface SQLAnyPropertyTableChangeListener extends EventListener {

	/**
	 * Responds to any action performed on the table that may alter the value of its underlying properties
	 * 
	 * @param event Event triggering this listener
	 */
	public void valueChanged(SQLAnyPropertyTableChangeEvent event);
}
