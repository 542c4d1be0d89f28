package com.sybase.mobilink.plugin;

import java.util.EventListener;

/**
 * Listener interface that is notified of changes to a table header in a
 * MLTableMappingEditor.
 * <p>
 * Listeners can be added using the MLTableMappingEditor
 * <code>addHeaderListener()</code> method, and removed using the
 * MLTableMappingEditor <code>removeHeaderListener()</code> method.
 *
 */
public interface MLTableMappingEditorHeaderListener extends EventListener {
	/**
	 * Callback method invoked when a column header width change in a
	 * MLTableMappingEditor has been made.
	 *
	 * @param e
	 *            event describing column widths; source of event is the
	 *            affected table header.
	 */
	public void columnWidthsChanged(MLTableMappingEditorHeaderEvent e);

	/**
	 * Callback method invoked when a column header sort change in a
	 * MLTableMappingEditor has been made.
	 *
	 * @param e
	 *            event describing sort column and sort order; source of event
	 *            is the affected table header.
	 */
	public void sortingChanged(MLTableMappingEditorHeaderEvent e);
}
