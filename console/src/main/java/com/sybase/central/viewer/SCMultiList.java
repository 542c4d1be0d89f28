package com.sybase.central.viewer;

import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

//
// Multicolumn list widget.
//
class SCMultiList extends JTable implements ActionListener
{
	// string manipulation strings
	protected final static String STR_EMPTY = "";
	protected final static String STR_LIST_DELIMITER = ",";

	protected final static String [] DEFAULT_COLUMN_NAMES =
	{
		STR_EMPTY + " ",
	};

	protected JScrollPane scrollPane;
	protected SCSortingTableModel tableModel;
	protected TableColumnModel tableColumnModel;
	protected int columnCount;

	private boolean _autoKeySelectionEnabled = true;
	private javax.swing.Timer _timer = null;
	/**
	 * A reusable stringbuffer for typed keys.
	 */
	private StringBuffer _typedSoFar = null;
	/**
	 * If only the same character key was been typed. 
	 */
	private boolean _sameKeyChar = true;
	private int _ticksWithoutActivity = 0;

	private boolean _ascendingSortOrder = true;
	private int _sortedColumnNumber = -1;

	/**
	 * Creates a list with a single blank column heading and no rows.
	 */
	SCMultiList()
	{
		setModel(new SCMultiListTableModel(DEFAULT_COLUMN_NAMES, 0));
		_init();
	}

	/**
	 * Constructs an JTable to display the values in the two dimensional Vector
	 * rowData, with column names columnNames. The data is then placed in an
	 * SCMultiListTableModel which is used as our TableModel.
	 *
	 * @param rowData  the data for the new table
	 * @param columnNames  names of each column
	 */
	SCMultiList(Vector rowData, Vector columnNames)
	{
		// The super constructor builds a default model, but setModel immediately replaces it with
		// the sorting wrapper, so the wrapper is always the model the table actually uses.
		super(rowData, columnNames);
		setModel(new SCMultiListTableModel(rowData, columnNames));
		_init();
	}

	/**
	 * Constructs an JTable to display the values in the two dimensional array
	 * rowData, with column names columnNames. Cell values can be of any Object
	 * including JComponents. Cells are not editable. The data is then placed
	 * in an SCMultiListTableModel which is used as our TableModel.
	 *
	 * @param rowData  the data for the new table
	 * @param columnNames  names of each column
	 */
	SCMultiList(Object [][] rowData, Object [] columnNames)
	{
		super(rowData, columnNames);
		setModel(new SCMultiListTableModel(rowData, columnNames));
		_init();
	}

	/**
	 * Creates a table with a delimited string with columns headings.
	 * @param columnNames  comma seperated list of each column name.
	 */
	SCMultiList(String columnNames)
	{
		super();
		String [] headers = parseStringList(columnNames,
			STR_LIST_DELIMITER);
		setModel(new SCMultiListTableModel(headers, 0));
		_init();
	}

	/**
	 * Creates a <code>SCMultiList</code> with a vector of string column
	 * headers.
	 *
	 * @param  columnNames  a <code>Vector</code> containing column names
	 */
	SCMultiList(Vector columnNames)
	{
		super();
		setModel(new SCMultiListTableModel(columnNames, 0));
		_init();
	}

	/*
	 * Creates a <code>JTable</code> with an array of column
	 * headers.
	 *
	 * @param  columnNames  an <code>Object[]</code> array containing
	 *                      column names
	 */
	SCMultiList(Object [] columnNames)
	{
		super();
		setModel(new SCMultiListTableModel(columnNames, 0));
		_init();
	}

	/**
	 * Initialized common values. 
	 */
	private void _init()
	{
		scrollPane = new JScrollPane(this);

		setShowGrid(false);

		// turn off column reordering
		if(getTableHeader() != null)
		{
			getTableHeader().setReorderingAllowed(false);
		}

		// make TAB move the focus out of the table
		UIUtils.setTabMovesFocus(this, UIUtils.FocusKey.TAB);

		// disable some of the default JTable keystroke bindings
		InputMap inputMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"none");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,KeyEvent.SHIFT_MASK),"none");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"none");

		// used for auto selection of values from keystrokes
		_typedSoFar = new StringBuffer();
		// The timer fires every 500 ms. Its ticks drive the type-ahead reset in actionPerformed.
		_timer = new javax.swing.Timer(500, this);
		// we turn this off if we are disabled
		_timer.start();
	}

	/**
	 * Enables/disables to the table.
	 */
	public void setEnabled(boolean enable)
	{
		// disable the tables
		super.setEnabled(enable);
		
		// restart or stop the auto selection timer
		if (enable && !_timer.isRunning() && _autoKeySelectionEnabled)
		{
			// The typed prefix is reset on re-enable so a stale search is not continued.
			_typedSoFar.setLength(0);
			_sameKeyChar = true;
			_timer.restart();
		}
		else if (!enable && _timer.isRunning())
		{
			_timer.stop();
		}

		// refresh the table header
		JTableHeader header = getTableHeader();
		if (header != null)
		{
			// Firing columnMarginChanged makes the header lay out and repaint, so the header
			// foreground picks up the enabled or disabled colour.
			header.columnMarginChanged(new ChangeEvent(this));
		}
    }

	public void setAutoKeySelectionEnabled(boolean enableIt)
	{
		// Enabling auto selection here starts the timer even if the table itself is disabled.
		if (enableIt && !_timer.isRunning()) {
			_timer.restart();
		}
		if (!enableIt && _timer.isRunning()) {
			_timer.stop();
		}
		_autoKeySelectionEnabled = enableIt;
	}

	/**
	 * This reports whether the timer is running, not the stored flag, so it returns false while
	 * the list is disabled even if auto selection is switched on.
	 */
	public boolean isAutoKeySelectionEnabled()
	{
		return _timer.isRunning();
	}

	/**
	 * Toggles the sorting of the table model.
	 */
	public void setSorting(boolean sorting)
	{
		tableModel.setSorting(sorting);

		// need to repaint the column headers to show the sort arrow
		if (getTableHeader() != null)
		{
			getTableHeader().repaint();
		}
	}

	/**
	 * Checks if sorting is on.
	 */
	public boolean isSorting()
	{
		if (tableModel == null)
		{
			return false;
		}
		return tableModel.isSorting();
	}

	/**
	 * Sets the underlyting table model.
	 */
	public void setModel(SCMultiListTableModel newModel)
	{
		setModel(new SCSortingTableModel(this, newModel));
	}

	/**
	 * Sets the underlying sorting table model.
	 */
	protected void setModel(SCSortingTableModel newModel)
	{
		// Clearing the old model empties its rows before it is replaced. This is skipped during
		// construction, when no model exists yet.
		if (tableModel != null)
		{
			clear();
		}

		super.setModel(newModel);
		tableModel = newModel;
		tableColumnModel = getColumnModel();
		// The cached column count is taken from the new column model. Every row and width helper
		// loops up to this value, so it must be refreshed whenever the model changes.
		columnCount = tableColumnModel.getColumnCount();

		// Replacing the model also resets the Object renderer and the header renderer, so any
		// icon/text column renderers set earlier must be applied again afterwards.
		setDefaultRenderer(Object.class, new DefaultTableCellRenderer());

		// register default header rendered
		JTableHeader header = getTableHeader();
		if(header != null)
		{
			header.setDefaultRenderer(new SCMultiListTableHeaderRenderer(this));
		}
	}

	/**
	 * Checks if the column has the icon/text renderer.
	 */
	public boolean getColumnHasIconTextData(int indexColumn)
	{
		return tableColumnModel.getColumn(indexColumn).getCellRenderer()
			instanceof SCIconTextTableCellRenderer;
	}

	/**
	 * Sets the columns as having icon/text renderers.
	 */
	public void setColumnHasIconTextData(int indexColumn, boolean enableIt)
	{
		final TableColumn column = tableColumnModel.getColumn(indexColumn);
		column.setCellRenderer(enableIt
			? (TableCellRenderer) new SCIconTextTableCellRenderer()
			: new DefaultTableCellRenderer());
	}

	/**
	 * Gets the underlying scrollpane this table is embedded in.
	 */
	public JScrollPane getScrollPane()
	{
		return scrollPane;
	}

	/**
	 * Sets column headings based on an list of delimited strings. Since JTable
	 * uses the default table model internally, this method sets the default
	 * column names for the table model.
	 */
	public void setColumnHeadings(String headingString)
	{
		String [] headings = parseStringList(headingString, STR_LIST_DELIMITER);
		setModel(new SCMultiListTableModel(headings, 0));
	}

	/**
	 * Sets column headings based on a vector of headings.
	 */
	public void setColumnHeadings(Vector headings)
	{
		setModel(new SCMultiListTableModel(headings, 0));
	}

	/**
	 * Sets column headings based on an array of headings. Since JTable uses the
	 * default table model internally, this method sets the default column names
	 * for the table model.
	 */
	public void setColumnHeadings(Object [] headings)
	{
		setModel(new SCMultiListTableModel(headings, 0));
	}

	/**
	 * Sets the column widths based on an delimited list of integer widths.
	 */
	public void setColumnWidths(String widthString)
	{
		String [] values = parseStringList(widthString, STR_LIST_DELIMITER);
		// Extra widths or extra columns are ignored. A token that is not an integer throws
		// NumberFormatException.
		for (int i = 0; i < columnCount && i < values.length; i++)
		{
			tableColumnModel.getColumn(i).setPreferredWidth(
				Integer.valueOf(values[i]));
		}
	}

	/**
	 * Returns a comma deliminted list of column widths.
	 */
	public String getColumnWidths()
	{
		StringBuilder widths = new StringBuilder();
		for (int i = 0; i < columnCount; i++)
		{
			if (widths.length() > 0)
			{
				widths.append(',');
			}
			// This returns the current rendered widths, not the preferred ones, so the output can
			// be fed back into setColumnWidths(String).
			widths.append(tableColumnModel.getColumn(i).getWidth());
		}
		return widths.toString();
	}

	/**
	 * Sets the column widths based on an array of integer widths.
	 */
	public void setColumnWidths(int [] widths)
	{
		// The array must hold at least columnCount entries, otherwise an
		// ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < columnCount; i++)
		{
			tableColumnModel.getColumn(i).setPreferredWidth(widths[i]);
		}
	}

	/**
	 * Sets the columns width so it fits the specified data.
	 */
	public void setColumnWidthToFit(int listColumn,
		String [] dataToFitWidthTo)
	{
		TableColumn col = tableColumnModel.getColumn(listColumn);
		int width = 0;

		// start with the width of the header
		TableCellRenderer renderer = col.getHeaderRenderer();
		if (renderer == null)
		{
			renderer = getTableHeader().getDefaultRenderer();
		}
		Component comp = renderer.getTableCellRendererComponent(this,
			(String) col.getHeaderValue(), false, false, -1,
			listColumn);
		width = comp.getPreferredSize().width;

		// then check the data
		for (String data : dataToFitWidthTo)
		{
			comp = renderer.getTableCellRendererComponent(this, data,
				false, false, -1, listColumn);
			width = Math.max(width, comp.getPreferredSize().width);
		}

		// Setting min, max and preferred to the same value locks the column so the user cannot
		// resize it.
		col.setPreferredWidth(width);
		col.setMinWidth(width);
		col.setMaxWidth(width);
	}

	/**
	 * Sets the column width so it will be wide enough to hold a column with
	 * the specified number of digits.
	 * @param listColumn  the number of the column to set the width for.
	 * @param digitsValueInColumn  number of digits for the data to fit onto
	 * 	the column.
	 */
	public void setColumnWidthToFit(int listColumn, int digitsValueInColumn)
	{
		TableColumn col = tableColumnModel.getColumn(listColumn);
		int width = 0;

		// start with the width of the header
		TableCellRenderer renderer = col.getHeaderRenderer();
		if (renderer == null)
		{
			renderer = getTableHeader().getDefaultRenderer();
		}
		
		// calculate the test string to fit
		String significantData;
		try
		{
			// approximate the worse case string/digit for the data
			int tenPower = digitsValueInColumn - 1;
			double powerResults = Math.pow(10.0, tenPower);
			int worseCaseIntValue = (int) powerResults;
			significantData = new Integer(worseCaseIntValue).toString();
		}
		catch (ArithmeticException ae)
		{
			return;
		}

		// determine the best width
		Component comp = renderer.getTableCellRendererComponent(this,
			(String) col.getHeaderValue(), false, false, -1,
			listColumn);
		int width1 = comp.getPreferredSize().width;
		comp = renderer.getTableCellRendererComponent(this,
			significantData, false, false, -1, listColumn);
		int width2 = comp.getPreferredSize().width;
		width = Math.max(width1, width2);

		col.setPreferredWidth(width);
		col.setMinWidth(width);
		col.setMaxWidth(width);
	}

	/**
	 * Tries to set the column widths so they fit into the view port as best
	 * as possible.  This method may have to be called again if the view port
	 * gets resized.
	 */
	public void setInitialColumnWidths()
	{
		// The row count considered is what fits in the viewport, but at least 10 when there are 10
		// or more rows. The screen width is used as the maximum column width.
		int maxRowDisplayable = getPreferredScrollableViewportSize().height /
			getRowHeight();
		int totalRowCount = getRowCount();
		int numberOfRowsToConsider = Math.min(totalRowCount,
			maxRowDisplayable);
		if ((numberOfRowsToConsider < 10) && (totalRowCount >= 10))
		{
			numberOfRowsToConsider = 10;
		}

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int screenColumnsMaxWidth = d.width;
		UIUtils.sizeTableColumnsToFit(this, numberOfRowsToConsider,
			screenColumnsMaxWidth, 1);
	}

	/**
	 * Selects a row.
	 */
	public void selectRow(int row)
	{
		setRowSelectionInterval(row, row);
	}

	/**
	 * Selects a range of rows.
	 */
	public void selectRows(int startRow, int endRow)
	{
		setRowSelectionInterval(startRow, endRow);
	}

	/**
	 * Selects a group of rows.
	 */
	public void selectRows(int [] rows)
	{
		// Each row is added as its own interval, so the rows need not be contiguous.
		clearSelection();
		for (int row : rows)
		{
			addRowSelectionInterval(row, row);
		}
	}

	/**
	 * Gets the minimum row selected.
	 * 
	 * @return -1 if nothing was selected.
	 */
	public int getMinSelectionIndex()
	{
		return getSelectionModel().getMinSelectionIndex();
	}

	/**
	 * Gets the maximum row selected.
	 * 
	 * @return -1 if nothing was selected.
	 */
	public int getMaxSelectionIndex()
	{
		return getSelectionModel().getMaxSelectionIndex();
	}

	/**
	 * Gets the icon at the given row column.
	 */
	public Icon getIconAt(int row, int column)
	{
		final Object cellValue = tableModel.getValueAt(row, column);
		if (cellValue == null)
		{
			return null;
		}
		else if (cellValue instanceof Icon)
		{
			return (Icon) cellValue;
		}
		else if (cellValue instanceof SCIconTextData)
		{
			return ((SCIconTextData) cellValue).icon;
		}
		else if (cellValue instanceof SCIconTextUserData)
		{
			return ((SCIconTextUserData) cellValue).icon;
		}
		else
		{
			// does not have a valid icon, what is will be represented as
			// a String
			return null;
		}
	}
	/**
	 * Sets the icon at the given row column.
	 */
	public void setIconAt(Icon iconNew, int row, int column)
	{
		final Object cellValue = tableModel.getValueAt(row, column);
		if (cellValue == null)
		{
			tableModel.setValueAt(iconNew, row, column);
		}
		else if (cellValue instanceof SCIconTextData)
		{
			((SCIconTextData) cellValue).icon = iconNew;
			// The holder object is changed in place, so the model must be told explicitly to
			// repaint the cell.
			tableModel.fireTableCellUpdated(row, column);
		}
		else if (cellValue instanceof SCIconTextUserData)
		{
			((SCIconTextUserData) cellValue).icon = iconNew;
			tableModel.fireTableCellUpdated(row, column);
		}
		else
		{
			// warning: if the cell was not a previously a icon/text data
			// it will not be anymore
			tableModel.setValueAt(iconNew, row, column);
		}
	}

	/**
	 * Justs returns the string representation of the Object value at this point.
	 */
	public String getStringAt(int row, int column)
	{
		Object obj = tableModel.getValueAt(row, column);
		if (obj == null)
		{
			// the cell value is empty
			return new String();
		}
		else if (obj instanceof String)
		{
			// good common case
			return (String) obj;
		}
		else
		{
			return obj.toString();
		}
	}

	public void setStringAt(String stringNew, int row, int column)
	{
		Object obj = tableModel.getValueAt(row, column);
		if (obj == null)
		{
			tableModel.setValueAt(stringNew, row, column);
		}
		else if (obj instanceof SCIconTextData)
		{
			((SCIconTextData) obj).text = stringNew;
			tableModel.fireTableCellUpdated(row, column);
		}
		else if (obj instanceof SCIconTextUserData)
		{
			((SCIconTextUserData) obj).text = stringNew;
			tableModel.fireTableCellUpdated(row, column);
		}
		else
		{
			// warning: if the cell was not a previously a icon/text data
			// it will not be anymore
			tableModel.setValueAt(stringNew, row, column);
		}
	}

	/**
	 * Gets the user data at the given row column.
	 */
	public Object getUserDataAt(int row, int column)
	{
		Object obj = tableModel.getValueAt(row, column);
		if (obj instanceof SCUserData)
		{
			return ((SCUserData) obj).getUserData();
		}
		else
		{
			// favor null to exceptions
			return null;
		}
	}

	public void setUserDataAt(Object userDataNew, int row, int column)
	{
		Object obj = tableModel.getValueAt(row, column);
		if (obj instanceof SCUserData)
		{
			((SCUserData) obj).setUserData(userDataNew);
			tableModel.fireTableCellUpdated(row, column);
		}
	}

	/**
	 * Helper method to get the data at a given row. The offset is an index
	 * suitable for this JTable component, not the underlying table model.
	 */
	public Vector getRow(int offset)
	{
		Vector rowData = new Vector(columnCount);
		for (int col = 0; col < columnCount; col++)
		{
			rowData.add(getValueAt(offset, col));
		}
		return rowData;
	}

	/**
	 * Gets the data at a given row with each cell converted to a string.
	 */
	public Vector getRowAsStringData(int offset)
	{
		Vector rowData = new Vector(columnCount);
		for (int col = 0; col < columnCount; col++)
		{
			rowData.add(getStringAt(offset, col));
		}
		return rowData;
	}

	/**
	 * Gets the data at a given row as an array.
	 */
	public Object [] getRowAsArray(int offset)
	{
		Object [] rowData = new Object [columnCount];
		for (int col = 0; col < columnCount; col++)
		{
			rowData[col] = getValueAt(offset, col);
		}
		return rowData;
	}

	/**
	 * Gets the data at a given row as an array with each cell converted to
	 * a string.
	 */
	public Object getRowAsStringDataArray(int offset)
	{
		Object [] rowData = new Object [columnCount];
		for (int col = 0; col < columnCount; col++)
		{
			rowData[col] = getStringAt(offset, col);
		}
		return rowData;
	}

	/**
	 * Gets the data in a vector format.
	 */
	public Vector getDataVector()
	{
		return tableModel.getDataVector();
	}

	public void setRow(int offset, Vector rowData)
	{
		for (int col = 0; col < columnCount; col++)
		{
			// This writes to the model using the given offset as a model row. The row data must
			// have at least columnCount entries.
			tableModel.setValueAt(rowData.get(col), offset, col);
		}
	}

	public void setRow(int offset, Object [] rowData)
	{
		for (int col = 0; col < columnCount; col++)
		{
			tableModel.setValueAt(rowData[col], offset, col);
		}
	}

	/**
	 * Finds the offset of the row a given string. This assumes that the string
	 * is in the first column. 
	 */
	public int findRow(String text)
	{
		return findRow(text, 0);
	}

	/**
	 * Finds the offset of the row a given string. This assumes that the string
	 * is in the first column. 
	 */
	public int findRow(String text, int fromIndex)
	{
		// finds the row with its first column matching the text
		// the search will begin at the row given by fromIndex
		// return -1 if not found.
		int rows = getRowCount();
		for (int row = fromIndex; row < rows; row++)
		{
			// This compares the toString of column 0 exactly and case-sensitively. A null cell
			// throws NullPointerException.
			if (getValueAt(row, 0).toString().equals(text))
			{
				return row;
			}
		}
		return -1;
	}

	/**
	 * Sorts the rows in ascending order by the first column.
	 */
	public void sort()
	{
		tableModel.sortByColumn(0, true);
	}

	/**
	 * Similiar to sort() but provides a way of specifying the column
	 * number.
	 */
	public void sort(int sortColumn)
	{
		tableModel.sortByColumn(sortColumn, true);
	}

	/**
	 * Similiar to sort() but provides a way of specifying the sort order.
	 */
	public void sort(boolean doAscendingOrder)
	{
		tableModel.sortByColumn(0, doAscendingOrder);
	}

	/**
	 * Similiar to sort() but provides a way of specifying the column
	 * number and the sort direction.
	 */
	public void sort(int sortColumn, boolean doAscendingOrder)
	{
		tableModel.sortByColumn(sortColumn, doAscendingOrder);
	}

	/**
	 * Moves a range of rows to a new location. The selection is cleared.
	 */
	public void moveRow(int startIndex, int endIndex, int moveAfterIndex)
	{
		tableModel.moveRow(startIndex, endIndex, moveAfterIndex);
		clearSelection();
	}

	/**
	 * Helper method to add the table model's addRow().
	 */
	public void addRow(Vector value)
	{
		tableModel.addRow(value);
		clearSelection();
	}

	/**
	 * Helper method to add the table model's addRow().
	 */
	public void addRow(Object [] value)
	{
		tableModel.addRow(value);
		clearSelection();
	}

	/**
	 * Adds a list item with an icon as its first column item.
	 * @param icon  the icon associated with the first column value.
	 * @param columnData  the values of the row's columns.
	 */
	public void addRowWithIcon(Icon icon, Vector columnData)
	{
		// The caller's vector is copied, so it is not changed. Its first element becomes the text
		// and the user data of an icon/text cell, and an empty vector throws
		// NoSuchElementException.
		Vector vectorData = new Vector();
		Enumeration newVectorValues = columnData.elements();
		while (newVectorValues.hasMoreElements())
		{
			vectorData.add(newVectorValues.nextElement());
		}
		// assumes the first column is a string
		SCIconTextUserData iconTextData =
			new SCIconTextUserData(
			icon,
			columnData.firstElement().toString(),
			columnData.firstElement());
		vectorData.set(0, iconTextData);
		tableModel.addRow(vectorData);
		clearSelection();
	}

	/**
	 * Inserts a row at the given offset.
	 */
	public void insertRow(int offset, Vector value)
	{
		tableModel.insertRow(offset, value);
		clearSelection();
	}

	/**
	 * Inserts a row at the given offset.
	 */
	public void insertRow(int offset, Object [] value)
	{
		tableModel.insertRow(offset, value);
		clearSelection();
	}

	public void insertRowWithIcon(int offset, Icon icon, Vector columnData)
	{
		Vector vectorData = new Vector();
		Enumeration newVectorValues = columnData.elements();
		while (newVectorValues.hasMoreElements())
		{
			vectorData.add(newVectorValues.nextElement());
		}
		// assumes the first column is a string
		SCIconTextUserData iconTextData =
			new SCIconTextUserData(
			icon,
			columnData.firstElement().toString(),
			columnData.firstElement());
		vectorData.set(0, iconTextData);
		tableModel.insertRow(offset, vectorData);
		clearSelection();
	}

	/**
	 * Deletes a row.
	 */
	public void removeRow(int offset)
	{
		tableModel.removeRow(offset);
	}

	/**
	 * Removes all the items in the list and deletes them from the underlying
	 * table model.
	 */
	public void clear()
	{
		if (tableModel != null)
		{
			tableModel.clear();
		}
	}


	/**
	 * Attaches a listener
	 * @see ListSelectionModel.addListSelectionListener()
	 */
	public void addListSelectionListener(ListSelectionListener x)
	{
		getSelectionModel().addListSelectionListener(x);
	}

	/**
	 * Removes a listener
	 * @see ListSelectionModel.removeListSelectionListener()
	 */
	public void removeListSelectionListener(ListSelectionListener x)
	{
		getSelectionModel().removeListSelectionListener(x);
	}

	/**
	 * Translates tool tips to handle SCIconTextData object associated with
	 * the cell at the given point.
	 */ 
	public String getToolTipText(MouseEvent event)
	{
		final int row = rowAtPoint(event.getPoint());
		if (row > -1)
		{
			Object cellValue = tableModel.getValueAt(row, 0);
			if (cellValue instanceof SCIconTextData)
			{
				return ((SCIconTextData) cellValue).toolTipText;
			}
			if (cellValue instanceof SCIconTextUserData)
			{
				return ((SCIconTextUserData) cellValue).toolTipText;
			}
		}
		return null;
	}

	/**
	 * Takes the original user input from a keystroke and searchs the table
	 * model for a matching row's first column.
	 */
	protected boolean processKeyBinding(final KeyStroke ks,
		final KeyEvent e, final int condition, final boolean pressed)
	{
		// ignore modifier keys
		final int rowCount = getRowCount();
		// Type-ahead only runs while the timer is running, so disabling the list or turning off
		// auto key selection also stops it. Only plain or shifted typed characters with a defined
		// char are handled, and only when the list has rows. The key is still passed on to the
		// normal JTable bindings afterwards.
		if (_timer.isRunning()
			&& (e.getModifiers() == 0 ||
			(e.getModifiers() & KeyEvent.SHIFT_MASK) != 0)
			&& condition == WHEN_FOCUSED
			&& e.getKeyCode() == KeyEvent.VK_UNDEFINED
			&& e.getKeyChar() != KeyEvent.CHAR_UNDEFINED
			&& rowCount > 0)
		{
			// The timer is stopped while the keystroke is processed and restarted at the end.
			// Together with the reset of the tick count, this gives the user about a second of
			// idle time (two 500 ms ticks) before the typed prefix is forgotten.
			_timer.stop();

			final char key = e.getKeyChar();
			_ticksWithoutActivity = 0;

			// special case if the same character char was typed
			// in sequence then we advance the selection to the
			// next match after the current selection
			if (_typedSoFar.length() > 0
				&& _typedSoFar.charAt(_typedSoFar.length() - 1) !=
					key)
			{
				_sameKeyChar = false;
			}

			// do the actual search
			_typedSoFar.append(key);
			boolean foundMatch = false;
			int [] selection = getSelectedRows();
			// The search starts from the last selected row, or from row 0 when nothing is
			// selected. In prefix mode the current row itself can match again, so typing "ab"
			// after "a" keeps the selection if that row still fits.
			int current = (selection.length > 0)
				? selection[selection.length - 1]
				: 0;

			// now search for the "same char" key (but skip the current
			// if there was one
			if (_sameKeyChar)
			{
				// When the same key is repeated, the current row is skipped so the selection moves
				// to the next row starting with that letter. For example, pressing "s" three times
				// walks through three rows beginning with "s".
				++current;
				foundMatch = selectMatchingRow(current, rowCount,
					String.valueOf(key));
			}
			else
			{
				foundMatch = selectMatchingRow(current, rowCount,
					_typedSoFar.toString());
			}

			// wrap around to the top of the list
			if (!foundMatch)
			{
				// The wrap-around search covers rows 0 up to but not including current. In
				// same-key mode current has already been advanced, so this pass also covers the
				// row that was selected before.
				if (_sameKeyChar)
				{
					foundMatch = selectMatchingRow(0,
						current, String.valueOf(key));
				}
				else
				{
					foundMatch = selectMatchingRow(0,
						current,
						_typedSoFar.toString());
				}
			}
			_timer.restart();
		}
		return super.processKeyBinding(ks, e, condition, pressed);
	}

	/**
	 * Finds the first matching row given the search criteria.
	 * @return true if sucessful match.
	 */
	private boolean selectMatchingRow(int start, int end, String stringToMatch)
	{
		final int length = stringToMatch.length();
		for (int row = start; row < end; ++row)
		{
			// The search reads the model directly using view row numbers and only looks at column
			// 0. The comparison ignores case and only checks the start of the text, and null cells
			// never match.
			Object cellValue = tableModel.getValueAt(row, 0);
			if (cellValue != null)
			{
				String rowText = cellValue.toString();
				if (rowText.length() >= length &&
					rowText.regionMatches(true, 0, stringToMatch,
					0, length))
				{
					// update the selection and override the current
					// if any
					setRowSelectionInterval(row, row);

					// make sure that the newly selected row is visible
					Rectangle cellRect = getCellRect(row, 0, true);
					scrollRectToVisible(cellRect);
					return true;
				}
			}
		}
		return false;
	}

	boolean isAscendingSortOrder()
	{
		return _ascendingSortOrder;
	}

	void setAscendingSortOrder(boolean ascendingOrderNew)
	{
		_ascendingSortOrder = ascendingOrderNew;
		// need to repaint the column headers to show the sort arrow
		if (getTableHeader() != null)
		{
			getTableHeader().repaint();
		}
	}

	int getSortedColumnNumber()
	{
		// While sorting is off, the stored column is forced to -1 so no header shows an arrow.
		if (!isSorting())
		{
			// no column will be the sorter
			_sortedColumnNumber = -1;
		}
		return _sortedColumnNumber;
	}

	void setSortedColumnNumber(int columnNumberNew)
	{
		_sortedColumnNumber = columnNumberNew;
		// need to repaint the column headers to show the sort arrow
		if (getTableHeader() != null)
		{
			getTableHeader().repaint();
		}
	}

	/**
	 * Turns off the auto selection timer and releases the table model and
	 * the other references held by this list.
	 */
	public void releaseResources()
	{
		if (_timer.isRunning())
		{
			_timer.stop();
		}
		_timer.removeActionListener(this);

		// After this call the list cannot be used again: the timer and model are null.
		tableModel.releaseResources();

		_timer = null;
		_typedSoFar = null;
		scrollPane = null;
		tableModel = null;
		tableColumnModel = null;
	}

	/**
	 * Handles the automatic selection of list items when a user presses
	 * keyboard keys. Does not compare case.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == _timer)
		{
			// counts the number of timer events have occurred with
			// without any new keystroke activity.
			++_ticksWithoutActivity;
			// The prefix is reset only on the second idle tick. Later ticks keep counting but do
			// nothing until the next keystroke sets the count back to 0.
			if (_ticksWithoutActivity == 2)
			{
				// reset the key board activity
				_typedSoFar.setLength(0);
				_sameKeyChar = true;
			}
		}
	}

	//
	// string manipulation
	//

	public static String [] parseStringList(String someStrings,
		String delimiter)
	{
		// Consecutive delimiters are merged and tokens are trimmed, so "a,,b " gives {"a","b"}. An
		// empty string gives an empty array.
		StringTokenizer tokens = new StringTokenizer(someStrings, delimiter);
		int stringCount = tokens.countTokens();
		String [] stringArray = new String [stringCount];
		try
		{
			for (int i = 0; i < stringCount; i++)
			{
				stringArray [i] = tokens.nextToken().trim();
			}
		}
		catch (Exception e1)
		{
			stringArray = null;
		}
		return stringArray;
	}
}
