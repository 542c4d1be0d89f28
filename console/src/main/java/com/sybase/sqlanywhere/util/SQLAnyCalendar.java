package com.sybase.sqlanywhere.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Represents a calendar.
 */
public class SQLAnyCalendar extends SQLAnyGridBagPanel implements DocumentListener, ItemListener, ChangeListener, ListSelectionListener, TableColumnModelListener {
	/** The minimum year to display.*/
	private static final int YEAR_MIN = 1;
	
    /** The maximum year to display. */
	private static final int YEAR_MAX = 9999;

	/** The number of rows. */
	private static final int ROW_COUNT = 6;
	
	/** The number of columns. */
	private static final int COLUMN_COUNT = 7;

	/** The date format for formatting date objects for display. */
	private static final DateFormat DISPLAY_DATE_FORMAT;
	
	/** The date formats for parsing strings into date objects. */
	private static final DateFormat[] PARSING_DATE_FORMATS;
	
	/** The number of date formats for parsing strings into date objects. */
	private static final int PARSING_DATE_FORMAT_CNT;
	
	/** The calendar. */
	private GregorianCalendar _calendar;
	
	/** The listeners event registry. */
	private EventListenerList _listeners;
	
    /** The flag that is set when the display is being just refreshed. */
	private boolean _isAdjusting;
	
	/** The text field for the date. */
	private DateTextField _dateTextField;
	
	/** The combo box for the month. */
	private MonthComboBox _monthComboBox;
	
	/** The spinner for the year. */
	private YearSpinner _yearSpinner;
	
	/** The table for calendar dates. */
	private MonthTable _monthTable;
	
	/** The enabled state for the calendar. */
	private boolean _isEnabled;

	static {
		// Dates are shown in the medium style of the default locale.
		DISPLAY_DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM);
		// A typed date is tried against every locale style, shortest first, so any of the four
		// accepted forms updates the calendar.
		PARSING_DATE_FORMATS = new DateFormat[] { 
				DateFormat.getDateInstance(DateFormat.SHORT),
				DateFormat.getDateInstance(DateFormat.MEDIUM),
				DateFormat.getDateInstance(DateFormat.LONG),
				DateFormat.getDateInstance(DateFormat.FULL)
		};
		PARSING_DATE_FORMAT_CNT = PARSING_DATE_FORMATS.length;
	}

	/**
     * Class constructor.
	 */
	public SQLAnyCalendar() {
		super();

		// Starts at the current date and time in the default time zone and locale.
		_calendar = new GregorianCalendar();
		_listeners = new EventListenerList();
		_isAdjusting = false;

		// Child components read _calendar while they build, so it must be set before this call.
		_init();
	}

	/**
	 * Initialize this object.
	 */
	private void _init() {
		JPanel tablePanel;
		Dimension tablePreferredSize;

		_dateTextField = new DateTextField();
		add(_dateTextField, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,1,0), 0, 0);
		
		_monthComboBox = new MonthComboBox();
		add(_monthComboBox, 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1,0,1,1), 0, 0);

		_yearSpinner = new YearSpinner();
		add(_yearSpinner, 1, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(1,1,1,0), 0, 0);
		
		_monthTable = new MonthTable();
		// The table height is fixed to exactly six rows, so the month grid never scrolls or
		// shrinks.
		tablePreferredSize = _monthTable.getPreferredSize();
		tablePreferredSize.height = _monthTable.getRowHeight() * ROW_COUNT;
		_monthTable.setPreferredSize(tablePreferredSize);
		_monthTable.setMinimumSize(tablePreferredSize);
		_monthTable.setMaximumSize(tablePreferredSize);
		
		tablePanel = new JPanel(new BorderLayout());
		// The table panel borrows the text field border so the grid looks like an input field.
		tablePanel.setBorder(_dateTextField.getBorder());

		tablePanel.add(_monthTable.getTableHeader(), BorderLayout.NORTH);
		tablePanel.add(_monthTable, BorderLayout.CENTER);
		add(tablePanel, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,0,0,0), 0, 0);
		
		// The text field is widened to match the table panel, which takes its width from the
		// measured column widths.
		_dateTextField.setPreferredSize(new Dimension(tablePanel.getPreferredSize().width, _dateTextField.getPreferredSize().height));

		// Listeners are attached only after every child exists, so the refresh calls made during
		// construction report no changes.
		_dateTextField.getDocument().addDocumentListener(this);
		_monthComboBox.addItemListener(this);
		_yearSpinner.addChangeListener(this);
		_monthTable.getSelectionModel().addListSelectionListener(this);
		_monthTable.getColumnModel().addColumnModelListener(this);
	}

	/**
	 * Destroy this object.
	 */
	public void destroy() {
		// After this call every child field and the calendar are null, so no other method of this
		// object may be called.
		_dateTextField.getDocument().removeDocumentListener(this);
		_monthComboBox.removeItemListener(this);
		_yearSpinner.removeChangeListener(this);
		_monthTable.getSelectionModel().removeListSelectionListener(this);
		_monthTable.getColumnModel().removeColumnModelListener(this);

		_dateTextField = null;
		_monthComboBox = null;
		_yearSpinner = null;
		_monthTable = null;
		_calendar = null;
		_listeners = null;
	}
	
	/**
	 * Get the calendar.
	 * 
     * @return The calendar.
	 */
	public GregorianCalendar getCalendar() {
		return _calendar;
	}
	
	/**
	 * Set the calendar.
	 * 
     * @param calendar The calendar.
	 */
	public void setCalendar(GregorianCalendar calendar) {
		// The calendar is not copied, so later changes the caller makes to it show up here without
		// a refresh.
		_calendar = calendar;
		_yearSpinner.refresh();
		_monthComboBox.refresh();
		_monthTable.refresh();
		_dateTextField.refresh();
		// Child refreshes set _isAdjusting and then clear it, so this event still reaches the
		// listeners.
		fireCalendarValueChanged(_calendar);
	}

	/**
	 * Get the text field contained in the date component.
	 * 
     * @return The text field contained in the date component.
	 */
	public SQLAnyTextField getTextField() {
		return _dateTextField;
	}

	/**
	 * Return flag to say whether calendar is enabled.
	 * 
     * @return <code>true</code> if this component is enabled; 
     * 	    <code>false</code> otherwise.
	 */
	public boolean getEnabled() {
		return _isEnabled;
	}

	/**
     * Enable or disable this calendar.
	 * 
     * @param enabled A flag to say whether this component is enabled.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		_isEnabled = enabled;
		_dateTextField.setEnabled(enabled);
		_monthComboBox.setEnabled(enabled);
		_yearSpinner.setEnabled(enabled);
		_monthTable.setEnabled(enabled);
	}
	
	/**
	 * Add the specified calendar change listener.
	 * 
	 * @param listener The calendar change listener.
	 */
	public void addCalendarChangeListener(SQLAnyCalendarChangeListener listener) {
		_listeners.add(SQLAnyCalendarChangeListener.class, listener);
	}

	/**
	 * Remove the specified calendar change listener.
	 * 
	 * @param listener The calendar change listener.
	 */
	public void removeCalendarChangeListener(SQLAnyCalendarChangeListener listener) {
		_listeners.remove(SQLAnyCalendarChangeListener.class, listener);
	}

	/**
	 * Fire the specified calendar value change event. 
	 * @param newValue The new value.
	 */
	protected void fireCalendarValueChanged(GregorianCalendar newValue) {
		Object[] l;
		SQLAnyCalendarChangeEvent e;
		
		// Changes made by refresh calls are not passed on to listeners.
		if (_isAdjusting) {
			return;
		}
		
		l = _listeners.getListenerList();
		e = null;
		// The listener list stores pairs of type and listener, so it is walked two entries at a
		// time from the end, and later listeners are called first.
		for (int i = l.length - 2; i >= 0; i -= 2) {
			if (l[i] == SQLAnyCalendarChangeListener.class) {
				if (e == null) {
					// One event object is shared by all listeners and is only created if at least
					// one listener exists.
					e = new SQLAnyCalendarChangeEvent(this, newValue);
				}
				
				((SQLAnyCalendarChangeListener) l[i+1]).valueChanged(e);
			}
		}
	}
	
	/**
     * Set the year.
	 * 
     * @param year The year.
	 */
	private void _setYear(int year) {
		// Moving from 29 February into a non-leap year would roll over into March, so the date is
		// clamped to the 28th.
		if (_calendar.get(Calendar.MONTH) == Calendar.FEBRUARY 
				&&
			_calendar.get(Calendar.DAY_OF_MONTH) == 29
				&&
		    !_calendar.isLeapYear(year)) {		
			_calendar.set(year, Calendar.FEBRUARY, 28);
		} else {
			_calendar.set(Calendar.YEAR, year);
		}
		_monthTable.refresh();
		_dateTextField.refresh();
		fireCalendarValueChanged(_calendar);
	}

	/**
     * Set the month.
	 * 
     * @param month The month.
	 */
	private void _setMonth(int month) {
		// roll changes only the month and keeps the year, and it clamps the day, so 31 January set
		// to February gives the 28th or 29th.
		_calendar.roll(Calendar.MONTH, month - _calendar.get(Calendar.MONTH));
		_monthTable.refresh();
		_dateTextField.refresh();
		fireCalendarValueChanged(_calendar);
	}

	/**
     * Set the day of the month.
	 * 
     * @param row The row of the selected day.
     * @param col The column of the selected day.
	 */
	private void _setDayOfMonth(int row, int col) {
		int day;
		
		day = _monthTable.getDayOfMonthAt(row, col);
		// A click on a blank cell before the 1st or after the last day gives -1 and is ignored.
		if (day != -1) {
			_calendar.set(Calendar.DAY_OF_MONTH, day);
			// The text field is refreshed but the table is not, because the table selection is
			// what made this change.
			_dateTextField.refresh();
			fireCalendarValueChanged(_calendar);
		}
	}
	
	/**
     * Set the date.
	 * 
     * @param text The string describing the date.
	 */
	private void _setDate(String text) {
		Date date;
		GregorianCalendar newCal;

		// The loop does not stop at the first format that parses, so when several formats match,
		// the last one decides the date and listeners can be notified more than once.
		for (int i = 0; i < PARSING_DATE_FORMAT_CNT; i++) {
			try {
				date = PARSING_DATE_FORMATS[i].parse(text);
				newCal = new GregorianCalendar();
				newCal.setTime(date);
				// A new calendar replaces the old one, so a caller holding the previous calendar
				// object no longer sees changes.
				_calendar = newCal;
				_yearSpinner.refresh();
				_monthComboBox.refresh();
				_monthTable.refresh();
				// The text field is not refreshed here, because rewriting it while the user types
				// would change the typed text.
				fireCalendarValueChanged(_calendar);
			} catch (ParseException pe) {
			}
		}
	}

	/***************** DocumentListener Overrides **************************/
	
	/**
	 * Respond when text is updated.
	 * 
	 * @param e The document update event.
	 */
	public void changedUpdate(DocumentEvent e) {
		_handleDocumentEvent(e);
	}

	/**
	 * Respond when text is inserted.
	 * 
	 * @param e The document update event.
	 */
	public void insertUpdate(DocumentEvent e) {
		_handleDocumentEvent(e);
	}

	/**
	 * Respond when text is removed.
	 * 
	 * @param e The document update event.
	 */
	public void removeUpdate(DocumentEvent e) {
		_handleDocumentEvent(e);
	}

	/**
	 * Respond when document text is updated, either when it is inserted, removed or changed.
	 * 
	 * @param e The document update event.
	 */
	private void _handleDocumentEvent(DocumentEvent e) {
		if (e.getDocument() == _dateTextField.getDocument() &&
			!_isAdjusting) {
			// Each keystroke reparses the text, and text that no format can parse leaves the
			// calendar as it was.
			_setDate(_dateTextField.getText().trim());
		}
	}

	/***************** ItemListener Overrides **************************/
	
	/**
	 * Respond when the state of a combo box changes.
	 * 
	 * @param e The item update event.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == _monthComboBox &&
		    !_isAdjusting) {
			// A combo box fires DESELECTED for the old item as well, so only the SELECTED event is
			// acted on.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				_setMonth(_monthComboBox.getSelectedIndex());
			}
		}
	}

	/***************** ChangeListener Overrides **************************/
	
	/**
	 * Respond when the state of a spinner changes.
	 * 
	 * @param e The change event.
	 */
	public void stateChanged(ChangeEvent e) {
		if (e.getSource() == _yearSpinner &&
		    !_isAdjusting) {
			_setYear(_yearSpinner.getIntValue());
		}
	}

	/***************** ListSelectionListener Overrides **************************/
	
	/**
	 * Respond when the selection of the rows in the table change.
	 * 
	 * @param e The list selection event.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == _monthTable.getSelectionModel() &&
			!_isAdjusting &&
			!e.getValueIsAdjusting()) {
			_setDayOfMonth(_monthTable.getSelectedRow(), _monthTable.getSelectedColumn());
		}
	}

	/***************** TableColumnModelListener Overrides **************************/

	/**
	 * Respond when a column is added.
	 * 
	 * @param e The table column event.
	 */
	public void columnAdded(TableColumnModelEvent e) {
	}

	/**
	 * Respond when a margin of a column changes.
	 * 
	 * @param e The change event.
	 */
	public void columnMarginChanged(ChangeEvent e) {
	}

	/**
	 * Respond when a column moves.
	 * 
	 * @param e The table column event.
	 */
	public void columnMoved(TableColumnModelEvent e) {
	}

	/**
	 * Respond when a column is removed.
	 * 
	 * @param e The table column event.
	 */
	public void columnRemoved(TableColumnModelEvent e) {
	}

	/**
	 * Respond when the selection of the columns in the table change.
	 * 
	 * @param e The list selection event.
	 */
	public void columnSelectionChanged(ListSelectionEvent e) {
		// With cell selection, moving to another column on the same row changes only the column
		// selection, so that change must also set the day.
		if (e.getSource() == _monthTable.getColumnModel().getSelectionModel() &&
		    !_isAdjusting &&
		    !e.getValueIsAdjusting()) {
			_setDayOfMonth(_monthTable.getSelectedRow(), _monthTable.getSelectedColumn());
		}
	}

	/**
	 * Represents a text field for display an editing a calendar date.
	 */
	private class DateTextField extends SQLAnyTextField {
		/**
		 * Class constructor.
		 */
		DateTextField() {
			_init();
		}

		/**
		 * Initialize this object.
		 */
		private void _init() {
			refresh();
		}

		/**
		 * Refresh the display.
		 */
		void refresh() {
			// Setting the text fires document events, and this flag stops them from being parsed
			// back into the calendar.
			_isAdjusting = true;
			setText(DISPLAY_DATE_FORMAT.format(_calendar.getTime()));
			_isAdjusting = false;
		}
	}

	/**
	 * Represents a combo box for the calendar month.
	 */
	private class MonthComboBox extends SQLAnyComboBox<String>  {
		/**
		 * Class constructor.
		 */
		MonthComboBox() {
			_init();
		}
		
		/**
		 * Initialize this object.
		 */
		private void _init() {
			DefaultComboBoxModel<String> m;
			String[] months;
			String[] monthStrs;

			// getMonths can return a 13th entry that is empty in Gregorian locales, so only the
			// first 12 are kept.
			monthStrs = new DateFormatSymbols().getMonths();
			months = new String[12];
			System.arraycopy(monthStrs, 0, months, 0, 12);
			
			m = new DefaultComboBoxModel<String>(months);
			setModel(m);
			setMaximumRowCount(12);
			
			refresh();
		}
		
		/**
		 * Refresh the display.
		 */
		void refresh() {
			_isAdjusting = true;
			// Calendar.MONTH starts at 0, so it matches the combo box index directly.
			setSelectedIndex(_calendar.get(Calendar.MONTH));
			_isAdjusting = false;
		}
	}

	/**
	 * Represents a spinner for the calendar year.
	 */
	private class YearSpinner extends SQLAnyIntegerSpinner {
		/**
		 * Class constructor.
		 */
		YearSpinner() {
			// Years are limited to the range 1 through 9999.
			super(YEAR_MIN, YEAR_MIN, YEAR_MAX);
			_init();
		}

		/**
		 * Initialize this object.
		 */
		private void _init() {
			refresh();
		}

		/**
		 * Refresh the display.
		 */
		void refresh() {
			_isAdjusting = true;
			setValue(_calendar.get(Calendar.YEAR));
			_isAdjusting = false;
		}
	}

	/**
	 * Represents a table for the calendar dates.
	 */
	private class MonthTable extends SQLAnyTable {
		/** A reference to a work date. */
		private GregorianCalendar _workDate;
		
		/** The first day of the week. */
		private int _firstDayOfWeek;
		
		/** The offset to the first day of the month. */
		private int _firstDayOfMonthOffset;
		
		/** The last day of the month. */
		private int _lastDayOfMonth;

		/**
		 * Class constructor.
		 */
		MonthTable() {
			// The number 14 is passed to the SQLAnyTable constructor.
			super(14);
			_workDate = new GregorianCalendar();
			// The first weekday is taken from the locale of the calendar and is fixed when the
			// table is built.
			_firstDayOfWeek = _calendar.getFirstDayOfWeek();
			_init();
		}

		/**
		 * Initialize this object.
		 */
		private void _init() {
			DateFormatSymbols symbolsDef;
			String[] shortDaysDef;
			String[] daysDef;
			String[] days;
			String[] daysTips;

			symbolsDef = new DateFormatSymbols();
			shortDaysDef = symbolsDef.getShortWeekdays();
			daysDef = symbolsDef.getWeekdays();
			days = new String[COLUMN_COUNT];
			daysTips = new String[COLUMN_COUNT];
			// The weekday arrays start at index 1, which is Sunday. The headers are rotated to
			// begin at the first weekday. For Monday (2), indexes 2 to 7 are copied first and then
			// Sunday.
			System.arraycopy(shortDaysDef, _firstDayOfWeek, days, 0, COLUMN_COUNT - _firstDayOfWeek + 1);
			System.arraycopy(shortDaysDef, 1, days, COLUMN_COUNT - _firstDayOfWeek + 1, _firstDayOfWeek - 1);
			System.arraycopy(daysDef, _firstDayOfWeek, daysTips, 0, COLUMN_COUNT - _firstDayOfWeek + 1);
			System.arraycopy(daysDef, 1, daysTips, COLUMN_COUNT - _firstDayOfWeek + 1, _firstDayOfWeek - 1);
			((SQLAnyTableModel) getModel()).setColumnIdentifiers(days);
			setColumnToolTips(daysTips);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			setCellSelectionEnabled(true);
			getTableHeader().setResizingAllowed(false);
			getTableHeader().setDefaultRenderer(new SQLAnyTableHeaderRenderer(this, 0));
			((DefaultTableCellRenderer) getDefaultRenderer(Object.class).getTableCellRendererComponent(this, null, false, false, 0, 0)).setHorizontalAlignment(SwingConstants.CENTER);
			
			_setColumnWidths();
			refresh();
		}

		/**
		 * Set the table column widths.
		 */
		private void _setColumnWidths() {
			TableCellRenderer headRend;
			TableCellRenderer cellRend;
			Component comp;
			int w;
			int wNew;
			
			w = 0;
			headRend = getTableHeader().getDefaultRenderer();
			cellRend = getDefaultRenderer(Object.class);
			for (int col = 0; col < COLUMN_COUNT; col++) {
				// Each column is as wide as the widest header or the widest day number from 1 to
				// 31, so all seven columns are equal in width.
				comp = headRend.getTableCellRendererComponent(this, getColumnName(col), false, false, -1, col);
				w = Math.max(w, comp.getPreferredSize().width);
			}
			for (int day = 1; day <= 31; day++) {
				comp = cellRend.getTableCellRendererComponent(this, String.valueOf(day), false, false, 0, 0);
				w = Math.max(w, comp.getPreferredSize().width);
			}
			wNew = w + getIntercellSpacing().width;

			for (int col = 0; col < COLUMN_COUNT; col++) {
				setColumnWidth(col, wNew);
			}
		}

		/**
		 * Refresh the display.
		 */
		void refresh() {
			int day;
			int row;
			int col;
			
			_isAdjusting = true;
			// The work date is moved to the 1st of the shown month to find which weekday the month
			// starts on.
			_workDate.set(_calendar.get(Calendar.YEAR), _calendar.get(Calendar.MONTH), 1);
			// This counts the blank cells before the 1st. For example, a month starting on
			// Wednesday (4) with Monday (2) as the first weekday gives (4+7-2)%7=2.
			_firstDayOfMonthOffset = 
				(_workDate.get(Calendar.DAY_OF_WEEK) + COLUMN_COUNT - _firstDayOfWeek) % COLUMN_COUNT;
			_lastDayOfMonth = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			// The whole model is reported as changed so that every cell is redrawn for the new
			// month.
			tableChanged(new TableModelEvent(getModel()));
			day = _calendar.get(Calendar.DAY_OF_MONTH);
			row = getRowForDayOfMonth(day);
			col = getColumnForDayOfMonth(day);
			setRowSelectionInterval(row, row);
			setColumnSelectionInterval(col, col);
			_isAdjusting = false;
		}
		
		/**
		 * Return the day of the month represented by the cell at the specified position.
		 * @param row The row position.
		 * @param col The column position.
		 * 
		 * @return The day, or -1 if no day falls in the position.
		 */
		int getDayOfMonthAt(int row, int col) {
			int day;
			
			if (row < 0 || col < 0) {
				return -1;
			}
			
			// This turns a cell into a day number. For example, with an offset of 2, row 0 column
			// 2 is day 1 and row 1 column 0 is day 6.
			day = row * COLUMN_COUNT + col - _firstDayOfMonthOffset + 1;
			// Cells before the 1st or after the last day of the month are blank.
			if (day <= 0 || day > _lastDayOfMonth) {
				return -1;
			}

			return day;
		}

		/**
		 * Return the row with the specified day.
		 * @param day The day number.
		 * 
		 * @return The row.
		 */
		int getRowForDayOfMonth(int day) {
			// This is the inverse of getDayOfMonthAt. With an offset of 2, day 6 maps to
			// (6+2-1)/7=1.
			return (day + _firstDayOfMonthOffset - 1) / COLUMN_COUNT;
		}

		/**
		 * Return the column with the specified day.
		 * @param day The day number.
		 * 
		 * @return The column.
		 */
		int getColumnForDayOfMonth(int day) {
			return (day + _firstDayOfMonthOffset - 1) - getRowForDayOfMonth(day) * COLUMN_COUNT;
		}
		
		/***************** SQLAnyTableModel Overrides **************************/
		
		/**
		 * Return whether the column is sortable.
		 * 
		 */
		@Override
		public boolean isColumnSortable(int column) {
			return false;
		}

		/***************** TableModel Overrides **************************/
		
		/**
		 * Return whether the cell is editable.
		 * 
		 * @param row The row.
		 * @param column The column.
		 * 
		 * @return Whether the cell is editable.
		 */
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
		
		/**
		 * Get the number of rows.
		 * 
		 * @return The number of rows.
		 */
		@Override
		public int getRowCount() {
			return ROW_COUNT;
		}
		
		/**
		 * Get the number of columns.
		 * 
		 * @return The number of columns.
		 */
		@Override
		public int getColumnCount() {
			return COLUMN_COUNT;
		}
		
		/**
		 * Get the object value at the specified row and column.
		 * 
		 * @param row The row.
		 * @param col The column.
		 * 
		 * @return The object value.
		 */
		@Override
		public Object getValueAt(int row, int col) {
			int day;

			day = getDayOfMonthAt(row, col);
			return day != -1 ? String.valueOf(day) : null;
		}

		/***************** JTable Overrides **************************/
		
		/**
		 * Get the table's popup menu.
		 * 
		 * @return <code>null</code> - because no popup menu is used by this table.
		 */
		@Override
		public JPopupMenu getComponentPopupMenu() {
			return null;
		}

		/**
		 * Process the specified mouse event.
		 * 
		 * @param e The mouse event.
		 */
		@Override
		protected void processMouseEvent(MouseEvent e) {
			int row;
			int col;
			Point point;

			if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				point = e.getPoint();
				row = rowAtPoint(point);
				col = columnAtPoint(point);
				// Presses on blank cells are swallowed so the selection cannot land outside the
				// month.
				if (row >= 0 && col >= 0 && getValueAt(row, col) == null) {
					e.consume();
					return;
				}
			}
			
			super.processMouseEvent(e);
		}

		/**
		 * Process the specified mouse event.
		 * 
		 * @param e The mouse event.
		 */
		@Override
		protected void processMouseMotionEvent(MouseEvent e) {
			int row;
			int col;
			Point point;

			if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
				point = e.getPoint();
				row = rowAtPoint(point);
				col = columnAtPoint(point);
				if (row >= 0 && col >= 0 && getValueAt(row, col) == null) {
					e.consume();
					return;
				}
			}
			
			super.processMouseMotionEvent(e);
		}

		/**
		 * Process the specified key event.
		 * 
		 * @param e The key event.
		 */
		@Override
		protected void processKeyEvent(KeyEvent e) {
			int newRow;
			int newCol;

			// Navigation keys are handled here so that the selection only moves onto cells that
			// hold a day.
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				newRow = getSelectedRow();
				newCol = getSelectedColumn();
				switch (e.getKeyCode()) {
					case KeyEvent.VK_TAB:
						_handleTabOrShiftTabKeyPressed(e, newRow, newCol);
						break;

					case KeyEvent.VK_PAGE_UP:
						_handlePageUpOrPageDownKeyPressed(e, newCol, true);
						break;

					case KeyEvent.VK_PAGE_DOWN:
						_handlePageUpOrPageDownKeyPressed(e, newCol, false);
						break;

					case KeyEvent.VK_END:
						_handleHomeOrEndKeyPressed(e, newRow, false);
						break;

					case KeyEvent.VK_HOME:
						_handleHomeOrEndKeyPressed(e, newRow, true);
						break;

					case KeyEvent.VK_LEFT:
						newCol--;
						_handleArrowKeyPressed(e, newRow, newCol);
						break;

					case KeyEvent.VK_UP:
						newRow--;
						_handleArrowKeyPressed(e, newRow, newCol);
						break;

					case KeyEvent.VK_RIGHT:
						newCol++;
						_handleArrowKeyPressed(e, newRow, newCol);
						break;

					case KeyEvent.VK_DOWN:
						newRow++;
						_handleArrowKeyPressed(e, newRow, newCol);
						break;
						
					default:
						super.processKeyEvent(e);
				}
			} else {
				super.processKeyEvent(e);
			}
		}
		
		/**
		 * Process an arrow key for the original event.
		 * 
		 * @param e The key event to process.
		 * @param newRow The new row position.
		 * @param newCol The new column position.
		 */
		private void _handleArrowKeyPressed(KeyEvent e, int newRow, int newCol) {
			if (newRow < 0 || 
			    newRow >= ROW_COUNT ||
			    newCol < 0 ||
			    newCol >= COLUMN_COUNT || 
			    getValueAt(newRow, newCol) != null) {
				super.processKeyEvent(e);
			} else {
				e.consume();
			}
		}

		/**
		 * Process the home or end key for the original event.
		 * 
		 * @param e The key event to process.
		 * @param row The row.
		 * @param isHome Whether the key is the home (<code>true</code>), or end key (<code>false</code>).
		 */
		private void _handleHomeOrEndKeyPressed(KeyEvent e, int row, boolean isHome) {
			int c1;
			int c2;
			int increment;
			
			if (isHome) {
				c1 = 0;
				c2 = COLUMN_COUNT;
				increment = +1;
			} else {
				c1 = COLUMN_COUNT - 1;
				c2 = -1;
				increment = -1;
			}
			
			// Home searches the row for its first day, End for its last. If the row has no days,
			// the key is swallowed.
			for (int col = c1; col != c2; col += increment) {
				if (getValueAt(row, col) != null) {
					setRowSelectionInterval(row, row);
					setColumnSelectionInterval(col, col);
					e.consume();
					return;
				}
			}

			e.consume();
		}

		/**
		 * Process the page up or page down key for the original event.
		 * 
		 * @param e The key event to process.
		 * @param col The column.
		 * @param isPageUp Whether the key is the page up (<code>true</code>), or page down (<code>false</code>) key.
		 */
		private void _handlePageUpOrPageDownKeyPressed(KeyEvent e, int col, boolean isPageUp) {
			int r1;
			int r2;
			int increment;
			
			if (isPageUp) {
				r1 = 0;
				r2 = ROW_COUNT;
				increment = +1;
			} else {
				r1 = ROW_COUNT - 1;
				r2 = -1;
				increment = -1;
			}
			
			// Page Up goes to the first day in the column and Page Down to the last.
			for (int row = r1; row != r2; row += increment) {
				if (getValueAt(row, col) != null) {
					setRowSelectionInterval(row, row);
					setColumnSelectionInterval(col, col);
					e.consume();
					return;
				}
			}
			
			e.consume();
		}

		/**
		 * Process the tab, or shift tab key for the original event.
		 * 
		 * @param e The key event to process.
		 * @param row The row.
		 * @param col The column.
		 */
		private void _handleTabOrShiftTabKeyPressed(KeyEvent e, int row, int col) {
			int day;
			int newRow;
			int newCol;

			// Only a plain Tab or Shift+Tab is handled here. Any other modifier mix goes to the
			// superclass, which can move focus.
			switch (e.getModifiers()) {
				case 0:
					day = getDayOfMonthAt(row, col);
					// Tab wraps from the last day of the month back to the 1st. Shift+Tab wraps
					// from the 1st to the last day.
					if (day == -1 || day == _lastDayOfMonth) {
						day = 1;
					} else {
						day++;
					}
					break;
					
				case KeyEvent.SHIFT_MASK:
					day = getDayOfMonthAt(row, col);
					if (day == -1 || day == 1) {
						day = _lastDayOfMonth;
					} else {
						day--;
					}
					break;
					
				default:
					super.processKeyEvent(e);
					return;
			}
			
			newRow = getRowForDayOfMonth(day);
			newCol = getColumnForDayOfMonth(day);
			setRowSelectionInterval(newRow, newRow);
			setColumnSelectionInterval(newCol, newCol);
			e.consume();
		}
	}
}
