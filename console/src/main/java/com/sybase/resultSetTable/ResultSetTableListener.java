package com.sybase.resultSetTable;

import java.util.EventListener;

import javax.swing.event.ListSelectionEvent;

/**
 * The listener interface for receiving table events in a <code>ResultSetTable</code>.
 * The class that is interested in processing an event implements this interface.
 * When the table event occurs, that object's appropriate
 * method is invoked.
 *
 * @see ResultSetTableEvent
 */
public interface ResultSetTableListener extends EventListener {
	/**
	 * Invoked when the indicated exception occurs.
	 * 
	 * @param e
	 *            information about the exception
	 * 
	 * @return if <code>true</code>, the standard exception handler is also
	 *         called. If <code>false</code>, the standard handler is not
	 *         called.
	 * 
	 */
	public boolean exception(ResultSetTableEvent e);

	/**
	 * Invoked when the selection has changed.
	 * 
	 * @param e
	 *            information about the selection
	 */
	public void selectionChanged(ListSelectionEvent e);

	/**
	 * Invoked to provide status messages.
	 * 
	 * @param e
	 *            the message and, if it is an error message, the error
	 *            code and SQLState
	 */
	public void notify(ResultSetTableEvent e);

	/**
	 * Invoked when the user clicks on a column in the table header to indicate
	 * that the dataset should be sorted by that column.
	 * 
	 * @param e
	 *            information about the sort attempt
	 * 
	 * @return if <code>true</code>, the standard sort operation is also
	 *         performed. If <code>false</code>, the standard sort operation is
	 *         not performed.
	 */
	public boolean sortColumn(ResultSetTableEvent e);

	/**
	 * Invoked when all the table cells need to be selected.
	 * 
	 * @param e
	 *            information about the “select all” action.
	 * 
	 * @return if <code>true</code>, the standard “select all” action is also
	 *         performed. If <code>false</code>, the standard “select all”
	 *         action is not performed.
	 */
	public boolean selectAll(ResultSetTableEvent e);

	/**
	 * Invoked to copy a single column.
	 * 
	 * @param e
	 *            the column to be copied
	 * @return if <code>true</code>, the standard column copy operation is also
	 *         performed. If <code>false</code>, the standard column copy
	 *         operation is not performed.
	 */
	public boolean copyColumn(ResultSetTableEvent e);
}
