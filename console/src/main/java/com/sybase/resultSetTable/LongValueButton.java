package com.sybase.resultSetTable;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.border.Border;

/**
 * A small "..." button shown at the right edge of table cells holding long values.
 */
class LongValueButton extends JButton {
	/**
	 * Row and column are -1 while the button is not attached to a cell.
	 */
	private int _row = -1;
	private int _column = -1;
	private BaseCellEditor _cellEditor = null;
	private Border _rendererBorder;
	private int _insetInCell;
	private JTable _table;
	private boolean _isHidden = true;

	LongValueButton(JTable table) {
		if (table == null) {
			throw new IllegalArgumentException("Parent table cannot be null.");
		}

		setText("...");
		setMargin(new Insets(2, 2, 2, 2));
		setFocusable(false);
		// The button is not focusable, so clicking it leaves keyboard focus in the table or
		// editor.
		setToolTipText(ResultSetTableResourcesBase.getBundle().getString("LONG_VALUE_BUTTON_TOOLTIP"));

		_table = table;

		addToTable();

		// A square button sized to the cell content height; the same width is reserved by the
		// renderer border.
		int height = table.getRowHeight() - table.getRowMargin();
		Dimension size = new Dimension(height, height);

		_insetInCell = height;
		setPreferredSize(size);
		setMaximumSize(size);
		setSize(size);
	}

	/**
	 * Free memory so the object can be garbage collected.
	 */
	void destroy() {
		Container parent = getParent();
		if (parent != null) {
			parent.remove(this);
		}

		_rendererBorder = null;
	}

	BaseCellEditor getCellEditor() {
		return _cellEditor;
	}

	int getColumn() {
		return _column;
	}

	int getRow() {
		return _row;
	}

	/**
	 * Make the button invisible and not activatable. It is removed from its parent container,
	 * e.g. the cell editor.
	 */
	void hideFromCellEditor() {
		Container parent = getParent();
		if (parent != null) {
			parent.remove(this);
		}

		setEnabled(false);
		_isHidden = true;
		_row = -1;
		_column = -1;
		_cellEditor = null;
	}

	/**
	 * Make the button invisible and not activatable while it stays in the table.
	 */
	void hideFromTable() {
		// Acts only while the table is the parent; a button held by a cell editor is left
		// unchanged.
		if (getParent() == _table) {
			setEnabled(false);
			_isHidden = true;

			// Move the button out of sight instead of hiding it.
			setLocation(-getWidth(), -getHeight());
		}
	}

	boolean isHidden() {
		return _isHidden;
	}

	void moveToCellEditor(BaseCellEditor cellEditor, Container parent, Object constraints, int row, int column) {
		parent.add(this, constraints);

		setEnabled(true);
		_isHidden = false;
		_row = row;
		_column = column;
		_cellEditor = cellEditor;
	}

	void moveToTableCell(int row, int column) {
		// Put the button back into the table if it was moved elsewhere.
		if (getParent() != _table) {
			addToTable();
		}

		setEnabled(true);
		_isHidden = false;
		_row = row;
		_column = column;

		Rectangle rect = _table.getCellRect(row, column, false);
		// Right-aligned inside the cell by the fixed inset width.
		setLocation(rect.x + rect.width - _insetInCell, rect.y);

		Dimension size = getPreferredSize();
		size.height = rect.height;

		// Compares references, and getPreferredSize returns a fresh object, so the size is set
		// again on every move.
		if (size != getSize()) {
			setSize(size);
			setPreferredSize(size);
			setMaximumSize(size);
		}
	}

	/**
	 * Get a default-constructed border that has inset the button's dimensions. This border can be
	 * set into the right side of a JComponent, e.g. a renderer component, to inset the component's
	 * content to allow room for this dialog button.
	 * 
	 * @return
	 */
	Border getCellRendererBorder() {
		if (_rendererBorder == null) {
			// Created once and shared; the inset width is fixed at construction time.
			_rendererBorder = BorderFactory.createEmptyBorder(0, 0, 0, _insetInCell);
		}

		return _rendererBorder;
	}

	/**
	 * Move the button to the JTable.
	 */
	private void addToTable() {
		_table.add(this);
		// A button inside the table has no cell editor.
		_cellEditor = null;
	}

	/**
	 * Test if development debug features are enabled.
	 * 
	 * @return true if debug messages are to be displayed.
	 */
	private static boolean dbgEnabled() {
		return false;
	}
}
