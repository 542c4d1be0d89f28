/*
 * A one-column JTable placed beside another table as a row-number header, drawing its rows from
 * SybRowHeaderTableModel and sharing the main table's selection model, so selecting a header row
 * selects the matching table row. The constructor copies look settings from the table and listens
 * to the table and its enclosing scroll pane, and propertyChange mirrors later changes. The
 * header's width is re-measured from the widest rendered number whenever the model or font
 * changes. Vertical scrolling of the row-header viewport is copied to the main viewport. destroy
 * removes every listener it added and clears its references.
 */
package com.sybase.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;

public class SybRowHeader
	extends JTable
	implements PropertyChangeListener, MouseListener, ChangeListener {
	/**
	 * Read once when the class loads, so a later look-and-feel change does not reach these colors.
	 */
	private final static Color HEADER_FOREGROUND_COLOR = UIManager.getColor("TableHeader.foreground");
	private final static Color HEADER_BACKGROUND_COLOR = UIManager.getColor("TableHeader.background");
	/**
	 * Lower bound in pixels for the header width, applied in setViewportWidth.
	 */
	private final static int MIN_SCROLLABLE_VIEWPORT_WIDTH = 28;
	/**
	 * Width handed to the scroll pane's row-header column; it stays at the minimum until
	 * setViewportWidth can measure a row.
	 */
	protected int _scrollableViewportWidth = MIN_SCROLLABLE_VIEWPORT_WIDTH;
	protected JTable _table;
	protected JScrollPane _scrollPane;
	protected JViewport _rowHeaderViewport;
	protected SybRowHeaderTableModel _model;

	/**
	 * The table must already be inside a JScrollPane; otherwise no scroll pane is found and
	 * neither scroll-pane listening nor viewport syncing is set up.
	 */
	public SybRowHeader(JTable table) {
		_table = table;

		// find the scrollpane
		_scrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, _table);
		// If the scroll pane has no row header yet, this stays null and the viewport listener is
		// installed later, when propertyChange sees the "rowHeader" property change.
		_rowHeaderViewport = _scrollPane != null ? _scrollPane.getRowHeader() : null;

		_model = new SybRowHeaderTableModel(table);
		setModel(_model);

		// set some appearance related things to match table
		setForeground(HEADER_FOREGROUND_COLOR);
		setBackground(HEADER_BACKGROUND_COLOR);
		// Using the same selection model instance makes a selection in either table show in the
		// other.
		setSelectionModel(_table.getSelectionModel());
		setEnabled(_table.isEnabled());
		setSelectionForeground(_table.getSelectionForeground());
		setSelectionBackground(_table.getSelectionBackground());
		setRowHeight(_table.getRowHeight());
		setRowMargin(_table.getRowMargin());
		setShowHorizontalLines(_table.getShowHorizontalLines());
		setFont(_table.getFont());
		// Runs after the model and font are set, because the width is measured by rendering a
		// value with this table's renderer and font.
		setViewportWidth();

		// listen for changes to table properties
		_table.addPropertyChangeListener(this);
		if (_scrollPane != null) {
			_scrollPane.addPropertyChangeListener(this);
		}

		if (_rowHeaderViewport != null) {
			_installRowHeaderViewportChangeListener(null, _rowHeaderViewport);
		}

		// register with this for mouse events
		addMouseListener(this);
	}

	/**
	 * After this call _table is null, so the header must not receive further mouse or property
	 * events.
	 */
	public void destroy() {
		_table.removePropertyChangeListener(this);
		if (_scrollPane != null) {
			_scrollPane.removePropertyChangeListener(this);
		}
		if (_rowHeaderViewport != null) {
			_installRowHeaderViewportChangeListener(_rowHeaderViewport, null);
		}
		removeMouseListener(this);
		if (_model != null) {
			_model.destroy();
		}
		_table = null;
		_scrollPane = null;
		_rowHeaderViewport = null;
		_model = null;
	}

	public JTable getTable() {
		return _table;
	}

	/**
	 * The largest label is the row count itself, since labels run from 1 up; with 250 rows, "250"
	 * is the text whose width is measured.
	 */
	public Object getWidestCellValue() {
		// default is largest number to display
		return getRowCount();
	}

	public void setViewportWidth() {
		// With no rows, the previous width is kept, because there is no cell to render.
		if (getRowCount() == 0 || getColumnCount() == 0) {
			return;
		}
		Component component = getDefaultRenderer(getColumnClass(0)).getTableCellRendererComponent(this, getWidestCellValue(), false, false, 0, 0);
		// The rendered width plus the horizontal intercell spacing is clamped to the minimum; for
		// example, 20 + 1 gives 28, and 35 + 1 gives 36.
		int width = Math.max(component.getPreferredSize().width + getIntercellSpacing().width, MIN_SCROLLABLE_VIEWPORT_WIDTH);
		if (_scrollableViewportWidth != width) {
			_scrollableViewportWidth = width;
			if (_scrollPane != null) {
				// The layout is redone only when the width actually changes.
				_scrollPane.revalidate();
			}
		}
	}

	/**
	 * The header never takes focus; mousePressed sends focus back to the main table.
	 */
	public boolean isFocusable() {
		return false;
	}

	public Dimension getPreferredScrollableViewportSize() {
		return new Dimension(_scrollableViewportWidth, this.getPreferredSize().height);
	}

	/**
	 * The width is measured before super handles the event, so growing from 9 to 10 rows widens
	 * the header.
	 */
	public void tableChanged(TableModelEvent e) {
		setViewportWidth();
		super.tableChanged(e);
	}

	public int[] getSelectedRows() {
		int[] rows = super.getSelectedRows();
		ListSelectionModel model = getSelectionModel();
		int count = getRowCount();
		// The shared selection model can hold indexes at or beyond this header's row count; those
		// are dropped in two passes, one to count and one to copy. For example, {2,5} with 4 rows
		// becomes {2}.
		if (model.getMaxSelectionIndex() >= count) {
			int selectedCount = 0;
			for (int i = 0; i < rows.length; i++) {
				if (rows[i] < count) {
					selectedCount++;
				}
			}
			int[] newrows = new int[selectedCount];
			selectedCount = 0;
			for (int i = 0; i < rows.length; i++) {
				if (rows[i] < count) {
					newrows[selectedCount] = rows[i];
					selectedCount++;
				}
			}
			rows = newrows;
		}
		return rows;
	}

	public void propertyChange(PropertyChangeEvent e) {
		// keep row header and table in "sync"
		Object source = e.getSource();
		// Changes to the table's own properties are mirrored here; a font or model change also
		// re-measures the width.
		if (source == _table) {
			String propName = e.getPropertyName();
			if (propName == null) {
				return;
			}
			if (propName.equals("selectionModel")) {
				setSelectionModel(_table.getSelectionModel());
			} else if (propName.equals("enabled")) {
				setEnabled(_table.isEnabled());
			} else if (propName.equals("selectionForeground")) {
				setSelectionForeground(_table.getSelectionForeground());
			} else if (propName.equals("selectionBackground")) {
				setSelectionBackground(_table.getSelectionBackground());
			} else if (propName.equals("rowHeight")) {
				setRowHeight(_table.getRowHeight());
			} else if (propName.equals("rowMargin")) {
				setRowMargin(_table.getRowMargin());
			} else if (propName.equals("showHorizontalLines")) {
				setShowHorizontalLines(_table.getShowHorizontalLines());
			} else if (propName.equals("font")) {
				setFont(_table.getFont());
				setViewportWidth();
			} else if (propName.equals("model")) {
				setViewportWidth();
			}
		} else if (source == _scrollPane) {
			String propName = e.getPropertyName();
			if (propName == null) {
				return;
			}
			if (propName.equals("rowHeader"))  {
				// Moves the viewport change listener from the old row-header viewport to the new
				// one.
				_installRowHeaderViewportChangeListener(e.getOldValue(), e.getNewValue());
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		// stop editing
		if (e.getSource() == this && _table.isEnabled()) {
			if (_table.isEditing()) {
				TableCellEditor editor = _table.getCellEditor();
				if (editor != null) {
					// If the edit cannot be committed, it is cancelled, so the table leaves
					// editing mode either way.
					if (!editor.stopCellEditing()) {
						editor.cancelCellEditing();
					}
				}
			}
			_table.requestFocusInWindow();
		}
	}

	public void mouseReleased(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	/*-------------------- ChangeListener methods --------------------*/
	public void stateChanged(ChangeEvent e) {
		// keep scroll pane viewport and row header viewport in "sync"
		if (e.getSource() == _rowHeaderViewport) {
			if (_scrollPane == null) {
				return;
			}
			JViewport viewport = _scrollPane.getViewport();
			if (viewport == null) {
				return;
			}

			Point viewpos = viewport.getViewPosition();
			Point rowHeaderViewpos = _rowHeaderViewport.getViewPosition();
			// Only y is copied, and the main viewport's x is kept, so horizontal scrolling is
			// untouched; nothing is written when the two already agree.
			if (viewpos.y != rowHeaderViewpos.y) {
				viewport.setViewPosition(new Point(viewpos.x, rowHeaderViewpos.y));
			}
		}
	}

	/*-------------------- private methods --------------------*/
	private void _installRowHeaderViewportChangeListener(Object oldObj, Object newObj) {
		if (oldObj != null && oldObj instanceof JViewport) {
			((JViewport)oldObj).removeChangeListener(this);
		}
		if (newObj != null && newObj instanceof JViewport) {
			((JViewport)newObj).addChangeListener(this);
		}
		// Records the new viewport, which may be null, so stateChanged compares events against the
		// current row header.
		_rowHeaderViewport = (JViewport)newObj;
	}
}
