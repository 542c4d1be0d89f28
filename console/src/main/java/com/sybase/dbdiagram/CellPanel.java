package com.sybase.dbdiagram;

import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
* A clickable panel placed over a single cell of a JTable.
*
* The panel is added directly to the table, shows the cell's value as its tool-tip, and keeps itself aligned with its cell
* when the table is resized, sorted, or its columns change width.
*/

class CellPanel extends ClickablePanel implements ComponentListener, RowSorterListener, TableColumnModelListener {
	
        // Table in which this panel is added.
	JTable _table;
        
        // Row (model index) and column of the panel.
	int    _row,
	       _column;

	/**
	* Creates the panel over the given cell of the table.
	*/
	CellPanel(JTable theTable, int theRow, int theColumn) {
		
		super();

		this._table 	= theTable;
		this._row 	= theRow;
		this._column 	= theColumn;
		
		// Place the panel over its cell of the table.
                this._table.add(this);
                // This must come after the three fields are set, because reposition reads _table,
                // _row and _column.
                this.reposition();

		// Use the cell's value as the tool-tip-text.
		Object  cellValue 	= this._table.getModel().getValueAt(this._row, this._column);
		String  tooltipText;

		if (cellValue == null) {
			tooltipText = null;
			
		} else {
			tooltipText = cellValue.toString();
		}
		this.setToolTipText(tooltipText);
		
		// Listen for changes that move or resize the cell.
		this.addFocusListener(this);
		this._table.getColumnModel().addColumnModelListener(this);
		this._table.addComponentListener(this);
		
		// Only the sorter the table has at this moment is listened to; a sorter set later sends no
		// events here.
		RowSorter rowSorter = this._table.getRowSorter();
		
		if (rowSorter != null) {
			rowSorter.addRowSorterListener(this);
		}
		
		return;
	}


	/**
	* Removes the listeners, removes this panel from its table, and nulls object references.
	*/
	protected void releaseResources() {
		if (this._table != null) {
			this._table.getColumnModel().removeColumnModelListener(this);
			this._table.removeComponentListener(this);
			
			RowSorter rowSorter = this._table.getRowSorter();
			
			if (rowSorter != null) {
				rowSorter.removeRowSorterListener(this);
			}
			
			this._table.remove(this);
			// Nulling the table makes a second call skip this block, and focusGained then does
			// nothing.
			this._table = null;
		}
		super.releaseResources();
		return;
	}


        /** 
         * Moves and sizes the panel to cover its cell. The cell's position
         * changes when the table is sorted or resized, or a column changes
         * width, so this is called from each of those events.
         */
        private void reposition() {
                // _row is a model index. Converting it to the view index keeps the panel on the
                // same record after a sort. With no sorter the index comes back unchanged.
                int row = _table.convertRowIndexToView(_row);
                int column = _table.convertColumnIndexToView(_column);
                Rectangle rect = _table.getCellRect(row , column, false); 
                setLocation(rect.x, rect.y);
                setSize(rect.width, rect.height);
        }
	
	/**
	* This method is called when the table is resized.
	*/
	public void componentResized(ComponentEvent e) {
            reposition();
            return;
	}

	public void componentMoved(ComponentEvent e) {
		return;
	}

	public void componentShown(ComponentEvent e) {
		return;
	}

	public void componentHidden(ComponentEvent e) {
		return;
	}

	/**
	* This method is called when the column is widened or narrowed.
	*/
	public void columnMarginChanged(ChangeEvent e) {
		// Column width changes arrive as margin changes, and the cell's x and width shift with
		// them.
		this.reposition();
		return;
	}

	public void columnAdded(TableColumnModelEvent e) {
		return;
	}

	public void columnRemoved(TableColumnModelEvent e) {
		return;
	}

	public void columnMoved(TableColumnModelEvent e) {
		this.reposition();
		return;
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
		return;
	}

	/**
	* This method is called when this panel gains the focus; it scrolls the table so that the panel is visible.
	*/
	public void focusGained(FocusEvent e) {
		super.focusGained(e);

		if (this._table != null) {
			// The panel is a direct child of the table, so its bounds are already in the table's
			// coordinates.
			this._table.scrollRectToVisible(getBounds());
		}
		return;
	}

	/**
	* This method is called when the table's sort changes.
	* @param evt The sort event.
	*/
        public void sorterChanged(RowSorterEvent evt) {
            reposition();
            return;
        }
}
