package com.sybase.mobilink.plugin;

import java.util.EventListener;

import javax.swing.JComponent;

/**
 * Listener interface that is notified of popup menu requests in a
 * MLTableMappingEditor.
 * <p>
 * Listeners can be added using the MLTableMappingEditor
 * <code>addPopupListener()</code> method, and removed using the
 * MLTableMappingEditor <code>removePopupListener()</code> method.
 *
 */
public interface MLTableMappingEditorPopupListener extends EventListener {
	/**
	 * Callback method invoked when showing a popup menu on a cell in a
	 * MLTableMappingEditor.
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 */
	public void popupMenuRequested(MLTableMappingEditorPopupEvent e);

	/**
	 * Callback method invoked when showing a popup menu on corner of a
	 * MLTableMappingEditor.
	 *
	 * @param cornerMenu
	 *            corner menu component for subscribing entity to align itself.
	 */
	public void popupMenuRequested(JComponent cornerMenu);
}
