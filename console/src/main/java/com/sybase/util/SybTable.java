/*
 * A JTable that adds clipboard copying and a right-click menu. Every constructor calls init, which
 * puts a "copy" action that copies all selected rows as tab-separated lines and a "sybCopyCell"
 * action that copies one cell. Cell text is what the cell renderer shows, not the raw model value.
 * getComponentPopupMenu builds the menu once and refreshes which items are enabled on each call.
 * getPopupLocation first moves the selection to the clicked cell and scrolls it into view, so the
 * menu acts on that cell.
 */
package com.sybase.util;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Extends JTable to provide the following additional functionality:
 * 
 * - "Copy" action for text selected in the table
 */
public class SybTable extends JTable {
	/**
	 * Built on the first getComponentPopupMenu call and reused after that.
	 */
	private JPopupMenu _popupMenu = null;
	private SybMenuItem _copyCellMenuItem = null;
	private SybMenuItem _copyRowMenuItem = null;
	private SybMenuItem _selectAllMenuItem = null;

	/**
	 * Created on the first copy and reused for every later copy.
	 */
	private ClipboardOwner _defaultClipboardOwner = null;
	
	public SybTable() {
		super();
		init();
	}

	public SybTable(int numRows, int numColumns) {
		super(numRows, numColumns);
		init();
	}

	public SybTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		init();
	}

	public SybTable(TableModel dm) {
		super(dm);
		init();
	}

	public SybTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		init();
	}
	
	public SybTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		init();
	}

	public SybTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
		init();
	}

	private void init() {
		ActionMap actMap = this.getActionMap();
		// Replaces any existing "copy" entry in the action map, so key strokes bound to "copy" run
		// copyRow instead.
		actMap.put("copy", new AbstractAction("copy") {
			public void actionPerformed(ActionEvent e) {
				copyRow();
			}
		});
		actMap.put("sybCopyCell", new AbstractAction("sybCopyCell") {
			public void actionPerformed(ActionEvent e) {
				copyCell();
			}
		});
	}

	/*-------------------- Copy action methods --------------------*/
	private void copyRow() {
		int[] selectedRows = this.getSelectedRows();
		// An empty selection leaves the clipboard unchanged.
		if (selectedRows.length <= 0) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		
		// Each selected row becomes one line, with every column in view order joined by tabs and
		// no newline after the last row; two rows of two columns give "a\tb\nc\td".
		for (int i = 0; i<selectedRows.length; i++) {		
			for (int j = 0; j < this.getColumnCount(); j++) {
				if (j > 0)
					sb.append('\t');
				sb.append(getTableCellStringValue(selectedRows[i], j));
			}
			if (i < selectedRows.length-1) {
				sb.append('\n');
			}
		}
		saveStringToClipboard(sb.toString());
	}

	private void copyCell() {
		// These return the lowest selected row and column, so with a multi-cell selection the
		// top-left cell is copied.
		int selectedRow = this.getSelectedRow();
		int selectedColumn =  this.getSelectedColumn();
		
		if (selectedRow == -1 || selectedColumn == -1) {
			return;
		}
		saveStringToClipboard(getTableCellStringValue(selectedRow, selectedColumn));
	}
	
	private void saveStringToClipboard(String strToCopy) {

		// clipboard owner that ignores losing ownership of the clipboard
		if (_defaultClipboardOwner == null) {
			// A no-op owner: losing the clipboard to another copy needs no action here.
			_defaultClipboardOwner = new ClipboardOwner() {
				public void lostOwnership(Clipboard clipboard, Transferable contents) {}
			};
		}
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection ssSelection = new StringSelection(strToCopy);
		clipboard.setContents(ssSelection, _defaultClipboardOwner);
	}
	
	private String getTableCellStringValue(int row, int col) {
		Object value = this.getValueAt(row, col);
		// A null value is passed to the renderer as an empty string, and a null value with no
		// renderer also yields "".
		if (value == null) {
			value =  "";
		}
		TableCellRenderer renderer = this.getCellRenderer(row, col);
		if (renderer != null) {
			// The renderer is called as unselected and unfocused so that only the text is read.
			Component comp = renderer.getTableCellRendererComponent(this, value, false, false, row, col);
			if (comp instanceof JLabel) {
				value = ((JLabel)comp).getText();
			} else if (comp instanceof JPanel) {
				// For a panel renderer, only the texts of its direct JLabel children are kept,
				// joined by newlines; labels "x" and "y" give "x\ny". Any other kind of component
				// gives "".
				Component[] jpcomps = ((JPanel)comp).getComponents();
				StringBuilder strBuf = new StringBuilder();
				for (Component jcomp : jpcomps) {
					if (jcomp instanceof JLabel) {
						if (strBuf.length() > 0) {
							strBuf.append('\n');
						}
						strBuf.append(((JLabel)jcomp).getText());
					}
				}
				value = strBuf.toString();
			} else {
				value =  "";
			}
		}
		return value.toString();
	}

	/*-------------------- Methods for managing the right-click popup menu --------------------*/
	/**
	 * Overrides JComponent.getComponentPopupMenu to provide our own menu of options
	 */
	public JPopupMenu getComponentPopupMenu() {
		if (_popupMenu == null) {
			_popupMenu = new JPopupMenu();
			// The items are created once with the menu, and only their enabled states change
			// later.
			_copyCellMenuItem = new SybAWTEventListener.ComponentPopupMenuItem(2);
			_copyRowMenuItem = new SybAWTEventListener.ComponentPopupMenuItem(3);
			_selectAllMenuItem = new SybAWTEventListener.ComponentPopupMenuItem(1);
			_popupMenu.add(_copyCellMenuItem);
			_popupMenu.add(_copyRowMenuItem);
			_popupMenu.addSeparator();
			_popupMenu.add(_selectAllMenuItem);
		}
		// Recomputed on every call because the selection may change between popups; Select All
		// needs rows and a selection mode other than single selection.
		boolean isEnabled = getRowCount() > 0;
		int selectedRow = getSelectedRow();

		_copyRowMenuItem.setEnabled(selectedRow != -1 ? true : false);
		_copyCellMenuItem.setEnabled(selectedRow != -1 ? true : false);
		_selectAllMenuItem.setEnabled(isEnabled && getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION);

		return _popupMenu;
	}

	/**
	 * Overrides JComponent.getPopupLocation to provide a popup location near the current selection
	 */
	public Point getPopupLocation(MouseEvent e) {
		Point location = null;
		if (e != null) {
			// A mouse event from another component is converted into this table's coordinates
			// before rows and columns are looked up.
			location = e.getPoint();
			Object source = e.getSource();
			if (source != this) {
				location = SwingUtilities.convertPoint((Component)source, location, this);
			}

			boolean needsScroll = false;
			int row = rowAtPoint(location);
			int column = columnAtPoint(location);
			if (!isCellSelected(row, column)) {
				// A right-click on an unselected cell makes that cell the whole selection; a click
				// outside any cell leaves the selection as it is.
				if ((row != -1) && (column != -1)) {
					setRowSelectionInterval(row, row);
					setColumnSelectionInterval(column, column);
					needsScroll = true;
				}
			} else {
				// still need to adjust selection if col only/row only selection enabled
				if (getRowSelectionAllowed() && !getColumnSelectionAllowed()) {
					if (column != -1) {
						setColumnSelectionInterval(column, column);
					}
				} else if (!getRowSelectionAllowed() && getColumnSelectionAllowed()) {
					if (row != -1) {
						setRowSelectionInterval(row, row);
						needsScroll = true;
					}
				}
			}
			
			// note: this is done after the setRow/ColumnSelectionInterval calls above
			if (needsScroll) {
				// scroll the selected row into view, keeping the current horizontal position
				Rectangle startRowRect = getCellRect(row, 0, true);
				Rectangle origRect = getVisibleRect();
				// Keeps the visible rectangle's x and width, so only vertical scrolling happens.
				startRowRect.setBounds(origRect.x, startRowRect.y, origRect.width, startRowRect.height);
				scrollRectToVisible(startRowRect);
			}
		} else { // keyboard invocation
			// From the keyboard the menu is anchored 5 pixels into the selected cell and halfway
			// down; a cell at (100,40) with height 16 gives (105,48). Column 0 is used when no
			// column is selected, and null is returned when no row is selected.
			int row = getSelectedRow();
			int col = getSelectedColumn();
			if (row != -1) {
				if (col == -1) {
					col = 0;
				}
				Rectangle cellRect = getCellRect(row, col, true);
				location = new Point(cellRect.x+5, cellRect.y+cellRect.height/2);
			}
		}
		return location;
	}
}
