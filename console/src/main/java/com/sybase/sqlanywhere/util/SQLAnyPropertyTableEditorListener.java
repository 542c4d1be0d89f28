package com.sybase.sqlanywhere.util;

import java.util.EventListener;

/**
 * Listens for events relating to editing of a {@link SQLAnyPropertyTable}
 */
public interface SQLAnyPropertyTableEditorListener extends EventListener {

	/**
	 * Responds to the editing of a table ceasing
	 * 
	 * @param event Fired as a result of the change in state for the property table
	 */
	public void editingStopped(SQLAnyPropertyTableEditorEvent event);

	/**
	 * Responds to the editing of a table being canceled
	 * 
	 * @param event Fired as a result of the change in state for the property table
	 */
	public void editingCanceled(SQLAnyPropertyTableEditorEvent event);
}
