package com.sybase.central.viewer;

import com.sybase.util.SybTableHeaderUI;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This JTable routes all data access through a sorting wrapper model and sorts by a column when
 * its header is clicked.
 */
public class LogViewerSortableTable extends JTable implements MouseListener
{
	//====================================================
	// CONSTRUCTORS
	//====================================================
	public LogViewerSortableTable()
	{
		super();

		// Every constructor must end here so the header gets the sort renderer and the click
		// listener whichever way the table is built.
		initializeHeader();
	}

	public LogViewerSortableTable(TableModel dataModel)
	{
		super(dataModel);

		initializeHeader();
	}

	public LogViewerSortableTable(TableModel dataModel, TableColumnModel columnModel)
	{
		super(dataModel, columnModel);

		initializeHeader();
	}

	public LogViewerSortableTable(TableModel dataModel, TableColumnModel columnModel, ListSelectionModel selectionModel)
	{
		super(dataModel, columnModel, selectionModel);

		initializeHeader();
	}

	public LogViewerSortableTable(int numRows, int numColumns)
	{
		super(numRows, numColumns);

		initializeHeader();
	}

	public LogViewerSortableTable(Vector rowData, Vector columnNames)
	{
		super(rowData, columnNames);

		initializeHeader();
	}

	public LogViewerSortableTable(Object[][] rowData, Object[] columnNames)
	{
		super(rowData, columnNames);

		initializeHeader();
	}

	//====================================================
	// PRIVATE METHODS
	//====================================================
	private void initializeHeader()
	{
		_tableHeader = this.getTableHeader();

		if (_tableHeader == null)
		{
			return;
		}

		// The renderer keeps the header's current default renderer and draws on top of it, so it
		// has to be set after the header exists.
		_tableHeader.setDefaultRenderer(new LogViewerSortableTableHeaderRenderer(this));

		boolean addListener = true;

		// This is called again when the header changes, so the check stops the same listener from
		// being added twice, which would run each sort twice per click.
		MouseListener[] mouseListeners = _tableHeader.getMouseListeners();

		for (int i = 0; i < mouseListeners.length && addListener; i++)
		{
			if (mouseListeners[i] == this)
			{
				addListener = false;
			}
		}

		if (addListener)
		{
			_tableHeader.addMouseListener(this);
		}
	}

	//====================================================
	// OVERRIDDEN METHODS
	//====================================================
	/**
	* Sets the table header for this JTable to <code>tableHeader</code>.
	*
	*/
	public void setTableHeader(JTableHeader tableHeader)
	{
		// Only a different header is processed; setting the same one again would otherwise remove
		// and re-add the listener for nothing.
		if (this.tableHeader != tableHeader)
		{
			super.setTableHeader(tableHeader);

			// The listener is removed from the old header field before initializeHeader overwrites
			// it with the new header.
			if (_tableHeader != null)
			{
				_tableHeader.removeMouseListener(this);
			}

			initializeHeader();
		}
	}

	/**
	* Sets the model for this table to be <code>sortedTableModel</code>.
	*
	*/
	public void setModel(TableModel sortedTableModel)
	{
		// A null model is rejected at once, since every data call below goes through the wrapped
		// model.
		if (sortedTableModel == null)
		{
			throw new IllegalArgumentException("Cannot set a null TableModel");
		}

		/******************************
		*   Create the sorted wrapper model on first use
		******************************/
		if (_sortedTableModel == null)
		{
			_sortedTableModel = new LogViewerSortedTableModel();
		}

		// The wrapped model, not the JTable's own field, records which model is current; this
		// value is null on the first call.
		TableModel oldModel = _sortedTableModel.getModel();

		if (oldModel != sortedTableModel)
		{
			if (oldModel != null)
			{
				// The table is detached from the old model so its events stop reaching this table.
				oldModel.removeTableModelListener(this);
			}

			/******************************
			*   Set the data model of the JTable to be the sorted
			*   table model
			******************************/
			dataModel = _sortedTableModel;

			// Events from the caller's model go straight to the table, while rows are read through
			// the wrapper.
			sortedTableModel.addTableModelListener(this);

			_sortedTableModel.setModel(sortedTableModel);

			if (getColumnModel() != null)
			{
				// The header event makes JTable rebuild its columns; during super construction the
				// column model can still be null, so this step is skipped then.
				tableChanged(new TableModelEvent(_sortedTableModel, TableModelEvent.HEADER_ROW));
			}

			// Listeners see the caller's own model as old and new values, never the wrapper.
			firePropertyChange("model", oldModel, sortedTableModel);
		}

		/******************************
		*      Draw the JTable again
		******************************/
		if (sortedTableModel instanceof AbstractTableModel)
		{
			((AbstractTableModel)sortedTableModel).fireTableStructureChanged();
		}
	}

	/**
	* Get the appropriate model for internal calls and external calls (TableModel).
	*
	* internal (this class or JTable): LogViewerSortedTableModel, the sorted table model.
	* external: the actual table model.
	*/
	public TableModel getModel()
	{
		// The wrapper is returned only to this class and to JTable, found by looking at which
		// frame called this method; everyone else gets the caller's model.
		boolean determine_external = false;

		try
		{
			Object reference = null;
			// Calling a method on a null reference throws on purpose so the stack trace can be
			// read.
			reference.hashCode();
		}
		catch (Exception e)
		{
			String[] stack = trace(e);

			if (stack != null && stack.length > 2)
			{
				// Line zero of the trace is the exception text and line one is this method, so
				// line two holds the caller.
				if (stack[2].indexOf("com.sybase.central.viewer.LogViewerSortableTable") > -1)
				{
					determine_external = true;
				}
				else if (stack[2].indexOf("javax.swing.JTable") > -1)
				{
					determine_external = true;
				}
			}
		}

		if (determine_external)
			return _sortedTableModel;
		else
			return _sortedTableModel.getModel();
	}

	/**
	* Returns the class type for the column at <code>columnIndx</code>.
	*/
	public Class getColumnClass(int columnIndx)
	{
		// The column class comes from the inner model, with the view column converted to the model
		// index first.
		return _sortedTableModel.getModel().getColumnClass(convertColumnIndexToModel(columnIndx));
	}

	/**
	* Create default columns for the table from the data model.
	*/
	public void createDefaultColumnsFromModel()
	{
		// Columns are built from the wrapper's column count, so they match what the view shows.
		TableModel model = _sortedTableModel;

		if (model != null)
		{
			// Remove any current columns
			TableColumnModel columnModel = getColumnModel();

			// The first column is removed each time until none are left; removing by a rising
			// index would skip columns.
			while (columnModel.getColumnCount() > 0)
			{
				columnModel.removeColumn(columnModel.getColumn(0));
			}

			// Create new columns from the data model
			for (int i = 0; i < model.getColumnCount(); i++)
			{
				this.addColumn(new TableColumn(i));
			}
		}
	}

	/**
	* Gets the row count
	*/
	public int getRowCount()
	{
		return _sortedTableModel.getRowCount();
	}

	/**
	* Gets the column name at the column index.
	*/
	public String getColumnName(int columnIndx)
	{
		return _sortedTableModel.getColumnName(convertColumnIndexToModel(columnIndx));
	}

	/**
	* Get the table data at row, column
	*/
	public Object getValueAt(int row, int column)
	{
		return _sortedTableModel.getValueAt(row, convertColumnIndexToModel(column));
	}

	/**
	* Set the table data at row, column
	*
	* @param newValue Could be null
	*/
	public void setValueAt(Object newValue, int row, int column)
	{
		_sortedTableModel.setValueAt(newValue, row, convertColumnIndexToModel(column));
	}

	/**
	* Check if table cell can be editable.
	*/
	public boolean isCellEditable(int row, int column)
	{
		return _sortedTableModel.isCellEditable(row, convertColumnIndexToModel(column));
	}

	/**
	* Add a column to the ColumnModel
	*/
	public void addColumn(TableColumn aColumn)
	{
		// The header text comes from the model only when none was given, so any header value
		// already set is kept.
		int columnIndx = aColumn.getModelIndex();
		String colName = _sortedTableModel.getColumnName(columnIndx);

		if (aColumn.getHeaderValue() == null)
		{
			aColumn.setHeaderValue(colName);
		}

		getColumnModel().addColumn(aColumn);
	}

	//====================================================
	// MISC METHODS
	//====================================================
	String[] trace(Throwable t)
	{
		// Each line of the printed stack trace becomes one array entry; if the trace cannot be
		// read, the array may be empty or short.
		Vector vtr = new Vector();

		try
		{
			StringWriter sw = new StringWriter();
			t.printStackTrace(new PrintWriter(sw));

			BufferedReader br = new BufferedReader(new StringReader(sw.toString()));
			String str;

			while ((str = br.readLine()) != null)
			{
				vtr.addElement(str);
			}
		}
		catch (IOException e)
		{
		}

		String[] as = new String[vtr.size()];

		vtr.copyInto(as);

		return as;
	}

	//====================================================
	// EVENT METHODS
	//====================================================
	/**
	* The mouse listener event when mouse leaves the header.
	*
	*/
	public void mouseExited(MouseEvent e)
	{
	}

	/**
	* The mouse listener event when mouse is clicked.
	*
	*/
	public void mouseClicked(MouseEvent e)
	{
		if (e.getSource() == _tableHeader)
		{
			// The clicked view column is turned into a model index because the sort column is kept
			// in model terms.
			int tableColumn = convertColumnIndexToModel(_tableHeader.columnAtPoint(e.getPoint()));

			// A click on a column border is a resize, not a sort.
			if (!SybTableHeaderUI.mouseIsInSizingZone(_tableHeader) && isColumnSortable(tableColumn))
			{
				// The selection is saved as model rows before sorting, because sorting changes the
				// view rows.
				int[] selectedRows = this.getSelectedRows();

				for (int i = 0; i < selectedRows.length; i++)
				{
					selectedRows[i] = _sortedTableModel.convertRowIndexToModel(selectedRows[i]);
				}

				editingRow = this.getEditingRow();

				if (editingRow > -1)
				{
					editingRow = _sortedTableModel.convertRowIndexToModel(editingRow);
				}

				// Clicking a new column sorts it ascending; clicking the current sort column again
				// reverses the order.
				if (tableColumn != _sortedTableModel.getSortColumn())
				{
					_sortAscending = true;
					_sortedTableModel.setSortColumn(tableColumn);
				}
				else
				{
					_sortAscending = !_sortAscending;
				}

				_tableHeader.revalidate();
				_tableHeader.repaint();

				_sortedTableModel.sort(tableColumn, _sortAscending);
				tableChanged(new TableModelEvent(_sortedTableModel));

				// The selection is cleared and rebuilt row by row from the saved model rows, so
				// the same records stay selected after sorting.
				this.clearSelection();

				for (int i : selectedRows)
				{
					int selectedRow = _sortedTableModel.convertRowIndexToView(i);

					this.addRowSelectionInterval(selectedRow, selectedRow);
				}

				/******************************
				*		If editing row was cellediting, 
				*		then revalidate the editing row.
				******************************/
				if (editingRow > -1)
				{
					this.setEditingRow(_sortedTableModel.convertRowIndexToView(editingRow));
				}
			}
		}
	}

	/**
	* The mouse listener event when mouse enters the header.
	*
	*/
	public void mouseEntered(MouseEvent e)
	{
	}

	/**
	* The mouse listener event when mouse is pressed.
	*
	*/
	public void mousePressed(MouseEvent e)
	{
	}

	/**
	* The mouse listener event when mouse is released.
	*
	*/
	public void mouseReleased(MouseEvent e)
	{
	}

	//====================================================
	// PUBLIC METHODS
	//====================================================
	/**
	* Gets the sorted column index 
	*/
	public int getSortColumn()
	{
		return _sortedTableModel.getSortColumn();
	}

	/**
	* Sets the sorted column index 
	*
	* @param column The column model index
	*/
	public void setSortColumn(int column)
	{
		if (isColumnSortable(column))
		{
			/******************************
			*   Get selected rows from view and
			*   convert them to model
			******************************/
			int[] selectedRows = this.getSelectedRows();

			for (int i = 0; i < selectedRows.length; i++)
			{
				selectedRows[i] = _sortedTableModel.convertRowIndexToModel(selectedRows[i]);
			}

			editingRow = this.getEditingRow();

			if (editingRow > -1)
			{
				editingRow = _sortedTableModel.convertRowIndexToModel(editingRow);
			}

			/******************************
			*   Get the sorting order
			******************************/
			_sortAscending = this.isSortAscending();

			_tableHeader.revalidate();
			_tableHeader.repaint();

			_sortedTableModel.sort(column, _sortAscending);
			tableChanged(new TableModelEvent(_sortedTableModel));

			/******************************
			*   Clear the table selection
			******************************/
			this.clearSelection();

			/******************************
			*   Convert the saved model rows back to view
			*   and set selection
			******************************/
			for (int i : selectedRows)
			{
				int selectedRow = _sortedTableModel.convertRowIndexToView(i);

				this.addRowSelectionInterval(selectedRow, selectedRow);
			}

			/******************************
			*		If editing row was cellediting, 
			*		then revalidate the editing row.
			******************************/
			if (editingRow > -1)
			{
				this.setEditingRow(_sortedTableModel.convertRowIndexToView(editingRow));
			}
		}
	}

	/**
	* Gets the sort order
	*/
	public boolean isSortAscending()
	{
		return _sortedTableModel.isSortAscending();
	}

	/**
	* Sets the sorted order
	*
	* @param ascending Ascending order if true, else descending order is false.
	*/
	public void setSortAscending(boolean ascending)
	{
		_sortedTableModel.setSortAscending(ascending);
	}

	/**
	* Checks if a column can be sorted
	*/
	public boolean isColumnSortable(int column)
	{
		// Every column is sortable here; a subclass can return false to make header clicks skip a
		// column.
		return true;
	}

	/**
	* 	Convert a table model row index into the view row index
	*/
	public int convertRowIndexToView(int modelRow)
	{
		return _sortedTableModel.convertRowIndexToView(modelRow);
	}

	/**
	* 	Convert a view row into the table model row index
	*/
	public int convertRowIndexToModel(int viewRow)
	{
		return _sortedTableModel.convertRowIndexToModel(viewRow);
	}

	//====================================================
	// CLEANUP
	//====================================================
	public void destroy()
	{
		// Removing the listener lets the header stop holding this table; call this when the table
		// is thrown away.
		if (_tableHeader != null)
		{
			_tableHeader.removeMouseListener(this);
		}
	}

	//====================================================
	// DATA MEMBERS
	//====================================================
	boolean _sortAscending = true;

	JTableHeader _tableHeader;
	LogViewerSortedTableModel _sortedTableModel;
}
