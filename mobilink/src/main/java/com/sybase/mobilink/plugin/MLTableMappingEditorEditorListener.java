package com.sybase.mobilink.plugin;

import java.util.EventListener;

/**
 * Listener interface that is notified of changes to internal cell editors in a
 * MLTableMappingEditor.
 * <p>
 * Listeners can be added using the MLTableMappingEditor
 * <code>addEditorListener()</code> method, and removed using the
 * MLTableMappingEditor <code>removeEditorListener()</code> method.
 *
 */
public interface MLTableMappingEditorEditorListener extends EventListener {
	/**
	 * Callback method invoked when editing of a cell in a MLTableMappingEditor
	 * is about to start.
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 * @return <code>true</code> if editing should be allowed to start;
	 *         <code>false</code> otherwise.
	 */
	public boolean editingStarting(MLTableMappingEditorEditorEvent e);

	/**
	 * Callback method invoked when editing of a cell in a MLTableMappingEditor
	 * has successfully started.
	 * <p>
	 * Use the <code>MLTableMappingEditor.isEditing()</code> method to determine
	 * if the editor is in edit state. Use the
	 * <code>MLTableMappingEditor.getEditingRow()</code> and
	 * <code>MLTableMappingEditor.getEditingColumn()</code> methods to determine
	 * in which cell currently editing is occurring.
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 */
	public void editingStarted(MLTableMappingEditorEditorEvent e);

	/**
	 * Callback method invoked when editing of a cell in a MLTableMappingEditor
	 * is about to stop.
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 * @return <code>true</code> if editing should be allowed to stop;
	 *         <code>false</code> otherwise.
	 */
	public boolean editingStopping(MLTableMappingEditorEditorEvent e);

	/**
	 * Callback method invoked when editing of a cell in a MLTableMappingEditor
	 * has successfully stopped (with editor value accepted back into table
	 * model).
	 * <p>
	 * Use the <code>MLTableMappingEditor.isEditing()</code> method to determine
	 * if the editor is in edit state. If not in edit state then editing has
	 * stopped.
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 */
	public void editingStopped(MLTableMappingEditorEditorEvent e);

	/**
	 * Callback method invoked when editing of a cell in a MLTableMappingEditor
	 * is about to be canceled.
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 * @return <code>true</code> if editing should be allowed to be canceled;
	 *         <code>false</code> otherwise.
	 */
	public boolean editingCanceling(MLTableMappingEditorEditorEvent e);

	/**
	 * Callback method invoked when editing of a cell in a MLTableMappingEditor
	 * has successfully been canceled (with editor value rejected from table
	 * model).
	 * <p>
	 * Use the <code>MLTableMappingEditor.isEditing()</code> method to determine
	 * if the editor is in edit state. If not in edit state then editing has
	 * been canceled.
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 *
	 */
	public void editingCanceled(MLTableMappingEditorEditorEvent e);

	/**
	 * Callback method invoked when editing of a cell in a MLTableMappingEditor
	 * is about to be committed.
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 * @return <code>true</code> if editing should be allowed to be committed;
	 *         <code>false</code> otherwise.
	 */
	public boolean editingCommitting(MLTableMappingEditorEditorEvent e);

	/**
	 * Callback method invoked when editing of a cell in a MLTableMappingEditor
	 * has successfully been committed (with screen data value accepted back
	 * into data model value).
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 */
	public void editingCommitted(MLTableMappingEditorEditorEvent e);

	/**
	 * Callback method invoked when changes to a cell in a
	 * MLTableMappingEditor's internal editor are about to be reverted (to
	 * screen data value to data model value).
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 * @return <code>true</code> if change reversion should be allowed to be
	 *         performed; <code>false</code> otherwise.
	 */
	public boolean editingReverting(MLTableMappingEditorEditorEvent e);

	/**
	 * Callback method invoked when the contents of a cell in a
	 * MLTableMappingEditor's internal editor have successfully been reverted (to
	 * screen data value).
	 *
	 * @param e
	 *            event describing cell row and column; source of event is
	 *            cell's internal editor.
	 */
	public void editingReverted(MLTableMappingEditorEditorEvent e);
}
