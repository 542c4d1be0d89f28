package com.sybase.resultSetTable;

import com.sybase.datechooser.DateChangeEvent;
import com.sybase.datechooser.DateChangeListener;
import com.sybase.datechooser.SybDateChooserPanel;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A dialog which prompts the user to enter a timestamp by date and time.
 * 
 */
class TimestampCellEditorDialog extends JDialog 
	implements ActionListener, DateChangeListener, DocumentListener, WindowListener
{
	private static final String ESCAPE_COMMAND = "Esc";
	private static final String ENTER_COMMAND = "Enter";

	/// The time editor
	private JSpinner                 _spinner     = null;

	/// The date field. If the user enters a date, the date chooser below will scroll to that date
	private JTextField                _dateField    = null;

	/// The date chooser
	private SybDateChooserPanel       _dateChooser  = null;
	
	/// The underlying editor
	private BaseCellEditor            _editor       = null;
	
	/**
	 * Create the dialog
	 * @return the dialog created
	 */
	static TimestampCellEditorDialog create(Window window, BaseCellEditor editor, Point location)
	{
		TimestampCellEditorDialog dlg = new TimestampCellEditorDialog(window, editor, location);
		
		// Make sure it's totally visible on the screen
		UIUtils.ensureWindowIsVisible(dlg);

		// Show it.
		dlg.setVisible(true);
		
		return dlg;
	}

	/**
	 * Create a timestamp cell editor dialog
	 * @param window
	 * @param editor
	 * @param location
	 */
	private TimestampCellEditorDialog(Window window, BaseCellEditor editor, Point location)
	{
		super(window);

		createUI(editor, location);
	}
	
	/**
	 * Create the user interface
	 * @param editor
	 * @param location
	 */
	private void createUI(BaseCellEditor editor, Point location)
	{
		_editor = editor;
		
		// Undecorated popup; Esc, Enter, or losing focus closes it.
		setUndecorated(true);
		
		JRootPane root = getRootPane();
		Container contentPanel = root.getContentPane();
		addWindowListener(this);
		
		ResultSetTableResourcesBase bundle = ResultSetTableResourcesBase.getBundle();
		JPanel mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(SystemColor.windowBorder),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		// Add the time components
		SybLabel timeLabel = new SybLabel(bundle.get("TimestampEditorTime"));
		_spinner = TimeCellEditor.createSpinner();
		timeLabel.setLabelFor(_spinner);
		mainPanel.add(timeLabel,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0,0,5,5), 0, 0));
		mainPanel.add(_spinner, 
			new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0,0,5,0), 0, 0));
		
		// Add the date field
		SybLabel dateLabel = new SybLabel(bundle.get("TimestampEditorDate"));
		_dateField = new JTextField();
		dateLabel.setLabelFor(_dateField);
		mainPanel.add(dateLabel,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0,0,5,0), 0, 0));
		mainPanel.add(_dateField, 
			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0,0,5,0), 0, 0));
		
		// Add the date chooser
		_dateChooser = new SybDateChooserPanel();
		mainPanel.add(_dateChooser,
			new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0,0,0,0), 0,0));
		
		// Set the initial value from the cell
		Object cellValue = editor.getEditorValue();
		Date initialDatetime;
		// Unparsable strings, DefaultValue and null all start from the current time; any other
		// type throws.
		if (cellValue instanceof String) {
			String s = (String)cellValue;
			initialDatetime = parseTimestamp(s);
			if (initialDatetime == null)
				initialDatetime = Calendar.getInstance().getTime();
		} else if (cellValue instanceof DefaultValue) {
			initialDatetime = Calendar.getInstance().getTime();
		} else if (cellValue instanceof java.util.Date) {
			initialDatetime = (java.util.Date)cellValue;
		} else if (cellValue == null) {
			initialDatetime = Calendar.getInstance().getTime();
		} else {
			throw new IllegalArgumentException("Unhandled initialValue timestamp type: " +
				cellValue.getClass().getName());
		}
		// Values are set before the listeners are added, so initializing does not trigger
		// updateDateChooser or dateChanged.
		_spinner.setValue(initialDatetime);
		_dateField.setText(DateCellEditorDialog.formatDate(initialDatetime));
		_dateChooser.setSelectedDate(initialDatetime);
		
		// Add the document and change listeners
		_dateField.getDocument().addDocumentListener(this);
		_dateChooser.addDateChangeListener(this);
		
		// Add a keyboard action which closes the window (if Esc is pressed)
		KeyStroke escapeKeyStroke = 
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		root.registerKeyboardAction(this, ESCAPE_COMMAND, escapeKeyStroke, 
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// Add a keyboard action which accepts the value and closes the window (if Enter is pressed)
		KeyStroke enterKeyStroke = 
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		root.registerKeyboardAction(this, ENTER_COMMAND, enterKeyStroke, 
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		contentPanel.add(mainPanel);
		pack();
		_spinner.requestFocusInWindow();
		if (location != null)
			setLocation(location);
	}
	
	private void destroy()
	{
		if (_spinner != null) {
			_spinner = null;
		}
		if (_dateField != null) {
			// Listeners are removed before the fields are nulled, so no late event reaches a null
			// field.
			_dateField.getDocument().removeDocumentListener(this);
			_dateField = null;
		}
		if (_dateChooser != null) {
			_dateChooser.removeDateChangeListener(this);
			_dateChooser.destroy();
			_dateChooser = null;
		}
		_editor = null;
		
		// Remove all components from this frame
		DialogUtils.removeComponents(this);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		String actionCommand = e.getActionCommand();
		if (actionCommand != null) {
			if (actionCommand.equals(ESCAPE_COMMAND)) {
				close();
			} 
			else if (actionCommand.equals(ENTER_COMMAND)) {
				handleOK();
			}
		}
	}
	
	/**
	 * Close the dialog
	 */
	void close()
	{
		setVisible(false);
		// Destruction is deferred so that the event handler currently running finishes with the
		// components still in place.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				destroy();
			}
		});
	}

	/**
	 * Accept the entered date and time
	 */
	private void handleOK()
	{
		// If it's not visible, then it's been closed already
		if (!isVisible())
			return;
		
		// Get the time value from the time spinner
		java.util.Date time = (java.util.Date)_spinner.getValue();
		
		// Get the date value from the date chooser
		java.util.Date date = _dateChooser.getSelectedDate();
		
		// Combine the two into a final timestamp
		Calendar calendar = Calendar.getInstance();
		// Keeps the date part from the chooser and the time of day from the spinner; milliseconds
		// are kept from the spinner value.
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTime(time);
		calendar.set(year, month, day, 
			calendar.get(Calendar.HOUR_OF_DAY), 
			calendar.get(Calendar.MINUTE), 
			calendar.get(Calendar.SECOND));
		Timestamp completeTimestamp = new Timestamp(calendar.getTimeInMillis());
		
		// Set that value into the cell
		_editor.setEditorValue(completeTimestamp);

		// Close the dialog
		close();
	}

	/**
	 * Date change event.
	 * Called when the user selects a new date in the calendar dialog.
	 * @param event the date change event
	 */
	public void dateChanged(DateChangeEvent event)
	{
		_dateField.setText(DateCellEditorDialog.formatDate(event.getDate()));
	}

	/**
	 * The text document has changed
	 */
	public void changedUpdate(DocumentEvent e)
	{
		updateDateChooser();
	}

	/**
	 * Lines were inserted into the document
	 */
	public void insertUpdate(DocumentEvent e)
	{
		updateDateChooser();
	}

	/**
	 * Lines were removed from the document
	 */
	public void removeUpdate(DocumentEvent e)
	{
		updateDateChooser();
	}
	
	/**
	 * The document has changed - make sure the date chooser matches the edit field.
	 */
	private void updateDateChooser()
	{
		// Get the currently entered text
		String text = _dateField.getText().trim();
		if (text != null && text.length() > 0) {
			// Try to parse it
			java.util.Date date = DateCellEditorDialog.parseDate(text);
			if (date != null) {
				// Detached while the chooser is updated, so dateChanged does not rewrite the field
				// while it is being typed in.
				_dateChooser.removeDateChangeListener(this);
				_dateChooser.setSelectedDate(date);
				_dateChooser.addDateChangeListener(this);
			}
		}
	}

	public void windowActivated(WindowEvent event)
	{
	}

	public void windowClosed(WindowEvent event)
	{
	}

	public void windowDeiconified(WindowEvent event)
	{
	}
	public void windowIconified(WindowEvent event)
	{
	}
	public void windowOpened(WindowEvent event)
	{
	}
	public void windowClosing(WindowEvent event)
	{
	}
	public void windowDeactivated(WindowEvent event)
	{
		// Clicking away accepts the value instead of discarding it.
		handleOK();
	}
	
	
	/**
	 * Format a given timestamp
	 * @param datetime
	 * @return the formatted timestamp
	 */
	static String formatTimestamp(java.util.Date datetime)
	{
		return DateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM).format(datetime);
	}

	/**
	 * The list of known date/time formatters
	 */
	private static DateFormat[] _dateTimeFormatters = 
	{
		DateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM),
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"),
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
		new SimpleDateFormat("yyyy-MM-dd HH:mm")
	};

	/**
	 * Parse a date/time which could be in various formats
	 * @param str the date/time string
	 * @return a timestamp which represents it or null if nothing could work
	 */
	static Timestamp parseTimestamp(String str)
	{
		Timestamp timestamp = null;

		// The JDBC form is read first, as it keeps every fractional digit: the "SSS" pattern below
		// would read "10:11:12.5" as 5 milliseconds and "10:11:12.345678" as 345678.
		try {
			return Timestamp.valueOf(str);
		}
		catch (IllegalArgumentException e) {
		}

		// Loop through each formatter trying to parse the string
		int iFormatter = 0;
		for (; iFormatter < _dateTimeFormatters.length; iFormatter++) {
			DateFormat fmt = _dateTimeFormatters[iFormatter];
			try {
				// Try to parse it
				java.util.Date date = fmt.parse(str);

				// Got one
				timestamp = new java.sql.Timestamp(date.getTime());
				break;
			}
			catch (ParseException e) {
			}
		}

		return timestamp;
	}
	

}
