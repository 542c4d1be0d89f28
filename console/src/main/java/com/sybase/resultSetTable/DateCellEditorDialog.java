package com.sybase.resultSetTable;

import com.sybase.datechooser.DateChangeEvent;
import com.sybase.datechooser.DateChangeListener;
import com.sybase.datechooser.SybDateChooserPanel;
import com.sybase.util.DialogUtils;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Undecorated popup for editing a date cell: the text field and the calendar mirror each other,
 * and the typed text is what is committed, on Enter or when the dialog loses activation.
 */
class DateCellEditorDialog extends JDialog implements ActionListener, DateChangeListener, DocumentListener, WindowListener {
	// window action commands

	private static final String ESCAPE_COMMAND = "Esc";
	private static final String ENTER_COMMAND = "Enter";

	// initialize

	/** Format used to parse/interpret dates during editing. */
	private static SimpleDateFormat _isoDateFormatter = new SimpleDateFormat("yyyy-MM-dd");

	// data

	/** Text field for blind entry of the date. */
	private JTextField _dateField = null;

	/** Date chooser with a visual calendar to help choose dates. */
	private SybDateChooserPanel _dateChooser = null;

	/** Cell editor that is using the DateCellEditorDialog. */
	private BaseCellEditor _editor = null;

	// factory

	/**
	 * Creates an instance of the {@link DateCellEditorDialog} that is a dialog
	 * with a date text filed at the top and a graphical calendar list below. The user
	 * can either type a date into the text field or click on a date in the calendar.
	 * 
	 * @param parentWindow
	 *        Parent window of this one.
	 * @param cellEditor
	 *        Cell editor that uses this dialog.
	 * @param locationOnParent
	 *        Location to position the DateCellEditorDialog window. If null, the
	 *        default location is used.
	 * 
	 * @return New instance of the DateCellEditorDialog dialog.
	 */
	static DateCellEditorDialog create(Window parentWindow, BaseCellEditor cellEditor,
			Point locationOnParent) {
		DateCellEditorDialog dateCellEditor = new DateCellEditorDialog(parentWindow,
				cellEditor, locationOnParent);
		// Adjust the position before showing so the popup is not placed off screen.
		UIUtils.ensureWindowIsVisible(dateCellEditor);
		dateCellEditor.setVisible(true);
		return dateCellEditor;
	}

	// construction

	/**
	 * Constructs the DateCellEditorDialog.
	 * 
	 * @param parent
	 *        Parent window that the dialog is related to.
	 * @param cellEditor
	 *        Cell editor that uses this dialog.
	 * @param locationOnParent
	 *        Location to position the DateCellEditorDialog.
	 */
	private DateCellEditorDialog(Window parent, BaseCellEditor cellEditor,
			Point locationOnParent) {
		super(parent);
		createUI(cellEditor, locationOnParent);
	}

	/**
	 * Create the user interface.
	 * 
	 * @param locationOnParent
	 *        See {@link #create}.
	 */
	private void createUI(BaseCellEditor cellEditor, Point locationOnParent) {
		_editor = cellEditor;

		// Must be called before pack(), because a dialog cannot change decoration once it is
		// displayable.
		setUndecorated(true);
		JRootPane root = getRootPane();
		Container rootPane = root.getContentPane();

		// Registered early so windowDeactivated can commit the value when the user clicks
		// elsewhere.
		addWindowListener(this);

		// create the main panel
		JPanel editorPanel = new JPanel(new BorderLayout());
		editorPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(SystemColor.windowBorder),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// this field holds the date as typed by the user
		_dateField = new JTextField();
		editorPanel.add(_dateField, BorderLayout.NORTH);

		// now showing the date chooser
		_dateChooser = new SybDateChooserPanel();
		editorPanel.add(_dateChooser, BorderLayout.CENTER);

		// start with the current date. use the current cell value if available
		Date currentDate;
		// Accepts a String, Date, DefaultValue or null; any other type throws. An unparseable
		// String or a DefaultValue falls back to today.
		Object currentCellValue = cellEditor.getCellEditorValue();
		if (currentCellValue instanceof String) {
			currentDate = parseDate(currentCellValue.toString());
			if (currentDate == null) {
				currentDate = Calendar.getInstance().getTime();
			}
		} else if (currentCellValue instanceof Date) {
			currentDate = (Date)currentCellValue;
		} else if (currentCellValue instanceof DefaultValue) {
			currentDate = Calendar.getInstance().getTime();
		} else if (currentCellValue == null) {
			currentDate = Calendar.getInstance().getTime();
		} else {
			throw new IllegalArgumentException("Unhandled initialValue date type: "
					+ currentCellValue.getClass().getName());
		}
		// The field and chooser are filled before the listeners are attached, so seeding them does
		// not trigger the mirroring callbacks.
		_dateField.setText(formatDate(currentDate));
		_dateChooser.setSelectedDate(currentDate);
		_dateChooser.addDateChangeListener(this);
		_dateField.getDocument().addDocumentListener(this);

		// actions
		root.registerKeyboardAction(this, ESCAPE_COMMAND, KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Enter and Escape work whether focus is in the
		// text field or in the calendar.
		root.registerKeyboardAction(this, ENTER_COMMAND, KeyStroke.getKeyStroke(
				KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		rootPane.add(editorPanel);
		pack();

		// Focus goes to the text field so the user can start typing a date straight away.
		_dateField.requestFocusInWindow();

		// positioning
		if (locationOnParent != null) {
			setLocation(locationOnParent);
		}
	}

	/**
	 * Clean up after ourselves.
	 */
	private void destroy() {
		if (_dateChooser != null) {
			_dateChooser.destroy();
			// Listeners are removed so the chooser and document no longer call back into a dialog
			// whose fields are being nulled.
			_dateChooser.removeDateChangeListener(this);
			_dateChooser = null;
		}
		if (_dateField != null) {
			_dateField.getDocument().removeDocumentListener(this);
			_dateField = null;
		}
		// Runs after both fields are nulled; any later listener callback would throw a
		// NullPointerException.
		DialogUtils.removeComponents(this);
	}

	/**
	 * Action listener for action fired when the user presses: - the Escape key that
	 * brings the dialog down - the Enter key that commits the date
	 * 
	 * @param e
	 *        The ActionEvent that occurred.
	 */
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if (actionCommand != null) {
			if (actionCommand.equals(ESCAPE_COMMAND)) {
				// Escape closes without committing anything.
				close();
			} else if (actionCommand.equals(ENTER_COMMAND)) {
				handleOK();
			}
		}
	}

	/**
	 * Hides the window and disposes of its native system resources.
	 */
	void close() {
		// Hidden first so isVisible() is false at once, which stops a second handleOK from
		// committing again. Teardown is deferred so events already queued can still finish.
		setVisible(false);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				destroy();
			}
		});
	}

	/**
	 * Handles the action of pressing the OK button or exiting the dialog.
	 */
	private void handleOK() {
		// Because we are invoking later (see close()) to destroy the dialog after it is
		// no longer visible, there are cases where the dialog is procesing a Enter key
		// press and then when leaving the dialog and handling focus lost it
		// also tries to commit, resulting in two post back actions.
		if (!isVisible()) {
			return;
		}
		// finally, set the date
		String newDate = _dateField.getText();
		// Commits the raw field text, not the chooser date, so unparseable text is also passed to
		// the editor to handle.
		_editor.modifyCellEditorValue(newDate);
		close();
	}

	//
	// API / DateChangeListener methods
	//
	/**
	 * Invoked when the selected date changes in the chooser pane.
	 */
	public void dateChanged(DateChangeEvent evt) {
		// Chooser to field. The reverse path in updateDateChooser detaches this listener, so the
		// two updates do not loop.
		_dateField.setText(formatDate(evt.getDate()));
	}

	/**
	 * Converts the given date string to a date instance.
	 * 
	 * @param dateString
	 *        Date in the medium format of the current locale, or in the ISO
	 *        format.
	 * @return Date instance, null if can't interpret.
	 */
	static Date parseDate(String dateString) { // package-private
		// A new format is made on each call, so the current default locale is always used.
		// Example: "Jan 5, 2024" parses here, while "2024-01-05" falls through to the ISO format.
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		Date currentDate = null;
		try {
			// interpret using the current locale
			currentDate = df.parse(dateString);
		} catch (ParseException pe) {
			try {
				// try it with the ISO format
				currentDate = _isoDateFormatter.parse(dateString);
			} catch (ParseException pe2) {
				// Null means neither format matched; callers fall back or skip the update.
				currentDate = null;
			}
		}
		return currentDate;
	}

	/**
	 * Returns the given date as a string in the current locale.
	 * 
	 * @param d
	 *        Date to return as a string.
	 * @return String form of date in current locale format.
	 */
	static String formatDate(Date d) { // package-private
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(d);
	}

	//
	// API / DocumentListener methods
	//
	/**
	 * Handles a change in the attributes of the text field. We need to update the date
	 * chooser with the new date from the text field.
	 */
	public void changedUpdate(DocumentEvent evt) {
		updateDateChooser();
	}

	/**
	 * Handles an insertion into the text field. We need to update the date
	 * chooser with the new date from the text field.
	 */
	public void insertUpdate(DocumentEvent evt) {
		updateDateChooser();
	}

	/**
	 * Handles a removal from the text field. We need to update the date
	 * chooser with the new date from the text field.
	 */
	public void removeUpdate(DocumentEvent evt) {
		updateDateChooser();
	}

	/**
	 * Take the date string in the text field and invoke setSelectedDate() on the chooser
	 * while temporarily taking off the DateListener feature of the chooser.
	 */
	private void updateDateChooser() {
		// Parsing runs on every keystroke; partial or blank text is ignored and the chooser keeps
		// its last valid date.
		String dateString = _dateField.getText().trim();
		if (dateString != null && dateString.length() > 0) {
			final Date currentDate = parseDate(dateString);
			if (currentDate != null) {
				// Detached while the chooser is set, so dateChanged cannot rewrite the field the
				// user is typing in, which would also be a document change made inside a
				// DocumentListener.
				_dateChooser.removeDateChangeListener(this);
				_dateChooser.setSelectedDate(currentDate);
				_dateChooser.addDateChangeListener(this);
			}
		}
	}

	//
	// API / WindowListener methods
	//
	/**
	 * Does nothing.
	 * 
	 * @param evt
	 *        The WindowEvent that occurred.
	 */
	public void windowActivated(WindowEvent evt) {
	}

	/**
	 * Does nothing.
	 * 
	 * @param evt
	 *        The WindowEvent that occurred.
	 */
	public void windowClosed(WindowEvent evt) {
	}

	/**
	 * Commits the entered date when the dialog loses activation.
	 * 
	 * @param evt
	 *        The WindowEvent that occurred.
	 */
	public void windowDeactivated(WindowEvent evt) {
		// Losing activation commits, the same as pressing Enter. A deactivation after close() is
		// ignored by the isVisible() check.
		handleOK();
	}

	/**
	 * Does nothing.
	 * 
	 * @param evt
	 *        The WindowEvent that occurred.
	 */
	public void windowDeiconified(WindowEvent evt) {
	}

	/**
	 * Does nothing.
	 * 
	 * @param evt
	 *        The WindowEvent that occurred.
	 */
	public void windowIconified(WindowEvent evt) {
	}

	/**
	 * Does nothing.
	 * 
	 * @param evt
	 *        The WindowEvent that occurred.
	 */
	public void windowOpened(WindowEvent evt) {
	}

	/**
	 * Does nothing.
	 * 
	 * @param e
	 *        The WindowEvent that occurred.
	 */
	public void windowClosing(WindowEvent e) {
	}
}
