package com.sybase.mobilink.plugin;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Class used in InputMap to capture Tab, Shift-Tab, Up and Down keys to move around
 * the Mapping Editor. By listening to these keys in place of the default behavior, we
 * allow tabbing over non-editable mapping fields.
 * 
 */
class MLColumnMappingEditorNavigationKeyListener extends AbstractAction
{
	/**
	 * Specifies navigation by going to the next editable cell.
	 */
	final static int NAV_NEXT_CELL = 0;

	/**
	 * Specifies navigation by going to the previous editable cell.
	 */
	final static int NAV_PREV_CELL = 1;

	/**
	 * Specifies navigation by going to the next row.
	 */
	final static int NAV_NEXT_ROW = 2;

	/**
	 * Specifies navigation by going to the previous row.
	 */
	final static int NAV_PREV_ROW = 3;

	/**
	 * The J2SE PlugIn Mapping Table Component.
	 */
	private MLColumnMappingEditor _mappingEditor;

	/**
	 * The type of navigation requested.
	 */
	private int _direction;

	/**
	 * Default action from the input map, run instead of this one when no cell is being edited or
	 * the row move lands on a cell that can't be edited.
	 */
	private Action _action;

	/**
	 * Constructor sets initial navigation type.
	 * 
	 * @param mappingEditor Mapping Table Component to be navigated
	 * @param direction One of the NAV_ navigation constants
	 * @param action Default action used when no cell is being edited
	 */
	MLColumnMappingEditorNavigationKeyListener(MLColumnMappingEditor mappingEditor, int direction, Action action)
	{
		super();
		_mappingEditor = mappingEditor;
		_direction = direction;
		_action = action;
	}

	/**
	 * Drops the editor and action references. actionPerformed must not be called afterwards, since
	 * it dereferences both without a null check.
	 */
	void destroy()
	{
		_mappingEditor = null;
		_action = null;
	}

	/**
	 * Called when this Action is performed.
	 * 
	 * @param actionEvent
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		if (!_mappingEditor.isEditing()) { // Change focus using action from input map
			_action.actionPerformed(actionEvent);
			return;
		}

		int canEditRow = _mappingEditor.getEditingRow();
		int canEditCol = _mappingEditor.getEditingColumn();

		// Save focus column location to detect origin
		int startCol = canEditCol;

		// Save column count for performance
		int colCount = _mappingEditor.getColumnCount();

		// Get next or previous column with row location
		do {
			// The loop ends at the first editable cell, or after one full lap back to startCol
			// when no other cell in the row is editable. canEditCol is applied to the editor once
			// the loop ends.
			switch (_direction) {
			case NAV_NEXT_CELL:
				// Wraps past the last column to column 0 of the same row, so Tab never moves to
				// another row.
				if (++canEditCol >= colCount) {
					canEditCol = 0;
				}

				break;

			case NAV_PREV_CELL:
				// Wraps before column 0 to the last column of the same row.
				if (--canEditCol < 0) {
					canEditCol = colCount - 1;
				}

				break;

			case NAV_NEXT_ROW:

				// Stay with same column, but go down a row
				if (canEditRow < _mappingEditor.getRowCount() - 1) {
					canEditRow++;

					// The next row might not be editable even though the previous
					// was editable so set the focus if necessary
					if (!_mappingEditor.isCellEditable(canEditRow, canEditCol)) {
						// The default action takes over only when the target cell is not editable.
						// canEditRow is local, so the row change alone moves nothing.
						_action.actionPerformed(actionEvent);
					} else {
						_mappingEditor.changeSelection(canEditRow, canEditCol, false, false);
						_mappingEditor.editCellAt(canEditRow, canEditCol);
					}
				}

				// Row moves return at once, so the loop condition applies only to the cell
				// directions.
				return;
			case NAV_PREV_ROW:

				// Stay with same column, but go up a row
				if (canEditRow > 0) {
					canEditRow--;

					// The next row might not be editable even though the previous
					// was editable so set the focus if necessary
					if (!_mappingEditor.isCellEditable(canEditRow, canEditCol)) {
						_action.actionPerformed(actionEvent);
					} else {
						_mappingEditor.changeSelection(canEditRow, canEditCol, false, false);
						_mappingEditor.editCellAt(canEditRow, canEditCol);
					}
				}

				return;
			}
		} while ((canEditCol != startCol
				|| !(_direction == NAV_PREV_CELL || _direction == NAV_NEXT_CELL))
				&& !_mappingEditor.isCellEditable(canEditRow, canEditCol));

		_mappingEditor.changeSelection(canEditRow, canEditCol, false, false);
		_mappingEditor.editCellAt(canEditRow, canEditCol);
	}

}
