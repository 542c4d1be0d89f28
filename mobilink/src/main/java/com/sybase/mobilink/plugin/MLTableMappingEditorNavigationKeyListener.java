package com.sybase.mobilink.plugin;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

// Action used to implement cell navigation keys in MLTableMappingEditor.
class MLTableMappingEditorNavigationKeyListener extends AbstractAction {
	static final int NAV_NEXT_CELL = 0;
	static final int NAV_PREV_CELL = 1;
	static final int NAV_NEXT_ROW = 2;
	static final int NAV_PREV_ROW = 3;

	private MLTableMappingEditor _mappingEditor;
	private int _direction;
	/**
	 * This is the key's original table action. It runs when no cell is being edited, and when a
	 * row move lands on a cell that cannot be edited.
	 */
	private Action _action;

	MLTableMappingEditorNavigationKeyListener(MLTableMappingEditor mappingEditor, int direction, Action action) {
		super();
		_mappingEditor = mappingEditor;
		_direction = direction;
		_action = action;
	}

	void destroy() {
		_mappingEditor = null;
		_action = null;
	}

	public void actionPerformed(ActionEvent e) {
		// When no cell is being edited, the key keeps its default table behavior.
		if (!_mappingEditor.isEditing()) {
			_action.actionPerformed(e);
			return;
		}

		int row = _mappingEditor.getEditingRow();
		int column = _mappingEditor.getEditingColumn();
		int initialColumn = column;
		int columnCount = _mappingEditor.getColumnCount();

		// turn off editing first
		// otherwise it looks like cell is not editable
		// because isEditing() property is true for this cell
		if (_mappingEditor.isEditing()) {
			_mappingEditor.stopCellEditing();
		}
		do {
			switch (_direction) {
			case NAV_NEXT_CELL:
				column++;
				if (column >= columnCount) {
					column = 0;
				}
				break;
			case NAV_PREV_CELL:
				column--;
				if (column < 0) {
					column = columnCount - 1;
				}
				break;
			case NAV_NEXT_ROW:
				// Row moves keep the same column and do not search for an editable cell. On the
				// last row, editing simply restarts in the current cell.
				if (row < _mappingEditor.getRowCount() - 1) {
					row++;
					if (_mappingEditor.isCellEditable(row, column)) {
						_mappingEditor.startCellEditing(row, column);
					} else {
						_action.actionPerformed(e);
					}
				} else {
					_mappingEditor.startCellEditing(row, column);
				}
				return;
			case NAV_PREV_ROW:
				// On the first row, editing simply restarts in the current cell.
				if (row > 0) {
					row--;
					if (_mappingEditor.isCellEditable(row, column)) {
						_mappingEditor.startCellEditing(row, column);
					} else {
						_action.actionPerformed(e);
					}
				} else {
					_mappingEditor.startCellEditing(row, column);
				}
				return;
			}

			// prevent infinite loop
			// e.g. if no editable cells in ->-| ... |<-
			// stop once the column has wrapped back to where it started
			if (column == initialColumn
					&& (_direction == NAV_PREV_CELL || _direction == NAV_NEXT_CELL)) {
				break;
			}
		} while (!_mappingEditor.isCellEditable(row, column));

		// Reached either on an editable cell or back at the starting column. For example, with 5
		// columns and a start at column 3, NEXT_CELL tries 4, 0, 1 and 2, then stops at 3 if none
		// of them is editable.
		_mappingEditor.startCellEditing(row, column);
	}
}
