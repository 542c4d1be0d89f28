/*
 * Builds a settings page that shows server options read from the open database connection, along
 * with the local message log file choice. The constructor lays out every control once. initialize
 * queries the server's current properties through the frame's connection, fills the controls from
 * the single result row, then decides which controls are usable. Item events from three master
 * check boxes run enableComponents, so the controls under each box follow its state. The quitting
 * time is one Date shared by a date label, a calendar button and a time spinner: the day comes
 * from the calendar and the time of day from the spinner. validateChanges checks the log file
 * path, and getRequestLevelLogging and getQuittingTime turn the controls back into values other
 * code can read.
 */
package com.sybase.console;

import com.sybase.customization.CustomizationPage;
import com.sybase.datechooser.DateChangeEvent;
import com.sybase.datechooser.DateChangeListener;
import com.sybase.datechooser.SybDateChooser;
import com.sybase.util.Fortify;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Settings page panel that listens to its own check boxes, the browse button and the time spinner,
 * and answers the CustomizationPage calls for setup, validation, title, help and teardown.
 */
class DBConsoleCustomizationPage extends JPanel 
		implements ActionListener, ItemListener, ChangeListener,
				CustomizationPage { 

	/**
	 * Stacks two titled boxes in one column: server options in row 0 and log file options in row
	 * 1. Row 1 takes the extra vertical space through weighty 1, which keeps both boxes at the
	 * top.
	 */
	DBConsoleCustomizationPage(DBConsoleFrame parent) {
		super(new GridBagLayout());

		// Next free row in serverOptions; each full-width control takes the current value and
		// advances it, so blocks can be reordered by moving their code.
		int		row = 0;

		_parent = parent;


		JPanel	serverOptions = new JPanel(new GridBagLayout());
		serverOptions.setBorder(BorderFactory.createCompoundBorder(
										BorderFactory.createTitledBorder(
											DBConsole.getI18NMessage(
											"configure.serverOptionsTitle")),
										BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		String	caption = DBConsole.getI18NMessage("configure.disableNewConnection");
		_disableNewConnection = new SybCheckBox(caption);
		_disableNewConnection.getAccessibleContext().setAccessibleDescription(caption);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each such control ends its row and
		// the next one starts below it.
		serverOptions.add(_disableNewConnection, 
				new GridBagConstraints(0, row++, 0, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 5, 0), 0, 0));


		caption = DBConsole.getI18NMessage("configure.rememberLastStatement");
		_rememberLastStatement = new SybCheckBox(caption);
		_rememberLastStatement.getAccessibleContext().setAccessibleDescription(caption);
		serverOptions.add(_rememberLastStatement, 
				new GridBagConstraints(0, row++, 0, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 5, 0), 0, 0));


		// Six columns wide; initialize fills it with the liveness timeout text.
		_shutdownTime = new JTextField(6);
		caption = DBConsole.getI18NMessage("configure.shutdownTime");
		_shutdownTimeLabel = new SybLabel(caption);
		_shutdownTimeLabel.setLabelFor(_shutdownTime);
		_shutdownTime.getAccessibleContext().setAccessibleDescription(caption);
		JPanel	shutdownTime = new JPanel(new GridBagLayout());
		shutdownTime.add(_shutdownTimeLabel, 
				new GridBagConstraints(0, 0, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 5), 0, 0));
		shutdownTime.add(_shutdownTime, 
				new GridBagConstraints(1, 0, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 5), 0, 0));
		serverOptions.add(shutdownTime, 
				new GridBagConstraints(0, row++, 0, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 5, 0), 0, 0));

		caption = DBConsole.getI18NMessage("configure.requestLevelLogging");
		_requestLevelLogging = new SybCheckBox(caption);
		_requestLevelLogging.getAccessibleContext().setAccessibleDescription(caption);
		// Of the logging boxes, only this one gets the item listener; toggling it runs
		// enableComponents, which turns the eight detail boxes on or off.
		_requestLevelLogging.addItemListener(this);
		serverOptions.add(_requestLevelLogging, 
				new GridBagConstraints(0, row++, 0, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0), 0, 0));

		caption = DBConsole.getI18NMessage("configure.rllPlan");
		_rllPlan = new SybCheckBox(caption);
		_rllPlan.getAccessibleContext().setAccessibleDescription(caption);

		caption = DBConsole.getI18NMessage("configure.rllHostVars");
		_rllHostVars = new SybCheckBox(caption);
		_rllHostVars.getAccessibleContext().setAccessibleDescription(caption);

		caption = DBConsole.getI18NMessage("configure.rllProcedures");
		_rllProcedures = new SybCheckBox(caption);
		_rllProcedures.getAccessibleContext().setAccessibleDescription(caption);

		caption = DBConsole.getI18NMessage("configure.rllTriggers");
		_rllTriggers = new SybCheckBox(caption);
		_rllTriggers.getAccessibleContext().setAccessibleDescription(caption);

		caption = DBConsole.getI18NMessage("configure.rllBlocks");
		_rllBlocks = new SybCheckBox(caption);
		_rllBlocks.getAccessibleContext().setAccessibleDescription(caption);

		caption = DBConsole.getI18NMessage("configure.rllSQL");
		_rllSQL = new SybCheckBox(caption);
		_rllSQL.getAccessibleContext().setAccessibleDescription(caption);

		caption = DBConsole.getI18NMessage("configure.rllOther");
		_rllOther = new SybCheckBox(caption);
		_rllOther.getAccessibleContext().setAccessibleDescription(caption);

		caption = DBConsole.getI18NMessage("configure.rllReplaceLogFile");
		_rllReplaceLogFile = new SybCheckBox(caption);
		_rllReplaceLogFile.getAccessibleContext().setAccessibleDescription(caption);

		// The detail boxes sit in a four-by-two grid, followed by a separator spanning every
		// column and the replace box on its own row; the 20-pixel left inset where this panel is
		// added indents it under its master box.
		JPanel	requestLoggingPanel = new JPanel(new GridBagLayout());
		requestLoggingPanel.add(_rllBlocks, 
				new GridBagConstraints(0, 0, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 5), 0, 0));
		requestLoggingPanel.add(_rllHostVars, 
				new GridBagConstraints(1, 0, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 5), 0, 0));
		requestLoggingPanel.add(_rllPlan, 
				new GridBagConstraints(2, 0, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 5), 0, 0));
		requestLoggingPanel.add(_rllProcedures, 
				new GridBagConstraints(3, 0, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 5), 0, 0));
		requestLoggingPanel.add(_rllSQL, 
				new GridBagConstraints(0, 1, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 5), 0, 0));
		requestLoggingPanel.add(_rllTriggers, 
				new GridBagConstraints(1, 1, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 5), 0, 0));
		requestLoggingPanel.add(_rllOther, 
				new GridBagConstraints(2, 1, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 5), 0, 0));
		requestLoggingPanel.add(new JSeparator(), 
				new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.HORIZONTAL,
							new Insets(5, 0, 0, 0), 0, 0));
		requestLoggingPanel.add(_rllReplaceLogFile,
				new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(5, 0, 0, 0), 0, 0));

		serverOptions.add(requestLoggingPanel,
				new GridBagConstraints(0, row++, 0, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 20, 5, 0), 0, 0));

		// This box also reaches enableComponents through the item listener, which switches the
		// date label, calendar button and spinner together.
		_quittingTimeCheckBox =
			new SybCheckBox(DBConsole.getI18NMessage("configure.quittingTime"));
		_quittingTimeCheckBox.addItemListener(this);

		_quittingTimeDate = new DateLabel();
		_calendarButton = new CalendarButton(_quittingTimeDate);

		// The spinner starts at the current moment. Its editor uses the pattern of the default
		// locale's medium time format, so only the time of day is shown and edited, while the day
		// comes from the label.
		_quittingTimeTime = new JSpinner(new SpinnerDateModel());
		_quittingTimeTime.addChangeListener(this);
		SimpleDateFormat	format =
			(SimpleDateFormat)SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM);
		_quittingTimeTime.setEditor(new JSpinner.DateEditor(_quittingTimeTime, format.toPattern()));

		serverOptions.add(_quittingTimeCheckBox, 
				new GridBagConstraints(0, row++, 1, 1, 0, 0,
							GridBagConstraints.LINE_START,
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0), 0, 0));

		JPanel	quittingTimePanel = new JPanel(new GridBagLayout());
		quittingTimePanel.add(_quittingTimeDate, 
				new GridBagConstraints(0, 0, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 5, 5), 0, 0));
		quittingTimePanel.add(_calendarButton, 
				new GridBagConstraints(1, 0, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 5, 10), 0, 0));
		quittingTimePanel.add(_quittingTimeTime, 
				new GridBagConstraints(2, 0, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 5, 0), 0, 0));

		serverOptions.add(quittingTimePanel,
				new GridBagConstraints(0, row++, 1, 1, 0, 0,
							GridBagConstraints.LINE_START,
							GridBagConstraints.NONE,
							new Insets(0, 20, 5, 0), 0, 0));
		// Glue in a far column with weightx 1 absorbs spare width, so the other controls stay at
		// the left edge.
		serverOptions.add(Box.createHorizontalGlue(), 
				new GridBagConstraints(99, row++, 1, 1, 1, 0,
							GridBagConstraints.LINE_START,
							GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 0, 0), 0, 0));

		add(serverOptions, 
				new GridBagConstraints(0, 0, 1, 1, 1, 0,
							GridBagConstraints.LINE_START,
							GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 10, 0), 0, 0));


		_logFilePanel = new JPanel(new GridBagLayout());
		_logFilePanel.setBorder(BorderFactory.createCompoundBorder(
										BorderFactory.createTitledBorder(
											DBConsole.getI18NMessage(
											"logfileoptions.title")),
										BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		caption = DBConsole.getI18NMessage("logfileoptions.logMessages");
		_logMessages = new SybCheckBox(caption);
		_logMessages.getAccessibleContext().setAccessibleDescription(caption);
		_logMessages.addItemListener(this);
		_logFilePanel.add(_logMessages, 
				new GridBagConstraints(0, 0, 1, 1, 0, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0), 0, 0));

		// The field and the browse button start disabled; enableComponents enables them once the
		// log messages box is checked.
		_fileName = new JTextField();
		_fileName.setEnabled(false);
		_logFilePanel.add(_fileName, 
				new GridBagConstraints(0, 1, 1, 1, 1, 0,
							GridBagConstraints.LINE_START, 
							GridBagConstraints.HORIZONTAL,
							new Insets(0, 20, 5, 5), 0, 0));

		_browseButton = new SybButton(
			DBConsole.getI18NMessage("logfileoptions.browse"));
		_browseButton.addActionListener(this);
		_browseButton.setEnabled(false);
		_logFilePanel.add(_browseButton,
				new GridBagConstraints(1, 1, 1, 1, 0, 0,
							GridBagConstraints.LINE_START,
							GridBagConstraints.NONE,
							new Insets(0, 0, 5, 0), 0, 0));

		add(_logFilePanel, 
				new GridBagConstraints(0, 1, 1, 1, 1, 1,
							GridBagConstraints.FIRST_LINE_START, 
							GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Must run after the frame holds its connection. A closed or absent connection, or an error
	 * while checking it, counts as not connected: the query is skipped and the server controls end
	 * up disabled.
	 */
	public void initialize() {
		boolean	isConnected;
		try {
			isConnected = ((_parent._parent._connection != null)
								&& _parent._parent._connection.isClosed() == false);
		} catch (SQLException e) {
			isConnected = false;
		}

		if (isConnected) {
			// Returns one row of six columns, read by position below: the date and time formats
			// joined by a space, then the connections-disabled, request logging,
			// remember-last-statement, liveness timeout and quitting time properties.
			String	sql = "select connection_property('Date_format')"
								+ " || ' '"
								+ " || connection_property('Time_format'),"
								+ "property('ConnsDisabled'),"
								+ "property('RequestLogging'),"
								+ "property('RememberLastStatement'),"
								+ "property('LivenessTimeout'),"
								+ "property('QuittingTime')";

			Statement	stmt = null;
			try {
				stmt = _parent._parent._connection.createStatement();
				ResultSet	rs = stmt.executeQuery(sql);
				if (rs.next()) {
					_dateTimeFormatPattern = rs.getString(1);
					String	temp = rs.getString(2);
					// YES in any letter case checks the box; null or any other value clears it.
					_disableNewConnection.setSelected((temp != null)
														&& temp.equalsIgnoreCase("YES"));
					temp = rs.getString(3);
					// A null request logging value leaves the logging boxes as they were.
					if (temp != null)
						initializeRequestLevelLoggingComponents(temp);
					temp = rs.getString(4);
					_rememberLastStatement.setSelected((temp != null)
														&& temp.equalsIgnoreCase("YES"));
					temp = rs.getString(5);
					// The liveness timeout text goes into the shutdown time field.
					_shutdownTime.setText(temp);

					// The word none, in any letter case, means no quitting time. Otherwise the
					// same column is read again as a timestamp and given to the label, spinner and
					// calendar button, so all three start on one moment.
					temp = rs.getString(6);
					if (temp.equalsIgnoreCase("none"))
						_quittingTimeCheckBox.setSelected(false);
					else {
						_quittingTimeCheckBox.setSelected(true);
						Timestamp	ts = rs.getTimestamp(6);
						_quittingTimeDate.setDate(ts);
						_quittingTimeTime.setValue(ts);
						_calendarButton.setDate(ts);
					}
				}
			} catch (SQLException e) {
				// An SQL failure is shown in an error dialog, and the controls keep whatever
				// values were set before the failure.
				SybOptionPane.showMessageDialog(_parent,
							e.getLocalizedMessage(),
							DBConsole.getI18NMessage("Error Message Title"),
							JOptionPane.ERROR_MESSAGE);
			} finally {
				if (stmt != null) {
					try {
						// Closing the statement also closes the result set it produced; a failed
						// close is ignored so it cannot hide the work already done.
						stmt.close();
					} catch(SQLException e) {
						// A failure to close is ignored.
					}
					stmt = null;
				}
			}

		}

		_fileName.setText(_parent._logFileName);
		// The logging box is only turned on here, when a non-blank name is set and the message
		// viewer has a writer; this method never turns it off.
		if (_parent._logFileName.trim().isEmpty() == false)
			if (_parent._messageViewer.getWriter() != null)
				_logMessages.setSelected(true);

		// Order matters: enableComponents first ties the dependent controls to their boxes, then
		// setEnabled switches off the top controls when either this check or the frame reports no
		// connection.
		enableComponents();

		setEnabled(isConnected && _parent.isConnected());
	}

	public boolean validateChanges() {
		// Checks run only when logging is chosen; each failure shows a dialog, moves focus to the
		// file name field and returns false.
		if (_logMessages.isSelected()) {
			String	specifiedText = _fileName.getText().trim();
			if (specifiedText.isEmpty()) {
				SybOptionPane.showMessageDialog(_parent,
							DBConsole.getI18NMessage("logfileoptions.specifyLogFileName"),
							DBConsole.getI18NMessage("Error Message Title"),
							JOptionPane.ERROR_MESSAGE);
				_fileName.requestFocusInWindow();
				return false;
			}

			// The trimmed text passes through Fortify.cleanse before it is used as a path.
			specifiedText = Fortify.cleanse(specifiedText);
			// A bare name such as out.txt has no parent and passes; for logs/out.txt, the logs
			// directory must already exist as a directory.
			File	dir = (new File(specifiedText)).getParentFile();
			if (dir != null) {
				if ((dir.isDirectory() == false) || (dir.exists() == false)) {
					SybOptionPane.showMessageDialog(_parent,
								SybMessageFormat.format(
									DBConsole.getI18NMessage("logfileoptions.directoryDoesNotExist"),
									new Object[] {dir.getAbsolutePath()}),
								DBConsole.getI18NMessage("Error Message Title"),
								JOptionPane.ERROR_MESSAGE);
					_fileName.requestFocusInWindow();
					return false;
				}
			}
		}

		return true;
	}

	public String getTitle() {
		return DBConsole.getI18NMessage("dbconsole.console");
	}

	/**
	 * Removes the listeners the page added to the browse button and the logging box, and lets the
	 * calendar button drop its chooser listener.
	 */
	public void destroy() {
		_browseButton.removeActionListener(this);
		_logMessages.removeItemListener(this);
		_calendarButton.destroy();
	}

	/**
	 * Opens the help index at the HELP_DBCONSOLE_CUSTOMIZATION topic, tied to the window that
	 * holds this page.
	 */
	public void showHelp() {
		_parent.getHelpManager().showHelpIndex("HELP_DBCONSOLE_CUSTOMIZATION",
												SwingUtilities.windowForComponent(this));
	}

	public Component getComponent() {
		return(this);
	}

    public void actionPerformed(ActionEvent ev) {
	    if (ev.getSource() == _browseButton) {
		    // The chooser shows all files. The current field text becomes the starting file only
		    // when that file exists, and a confirmed choice replaces the field with its absolute
		    // path.
		    SybFileChooser	fc = new SybFileChooser(18);
			fc.setTitle(DBConsole.getI18NMessage("logfileoptions.selectNewLogFile"));
			fc.setFilters(new SybFileFilter[] {SybFileFilter.getAllFilesFilter()}, 0);
		    String	fileName = Fortify.cleanse(_fileName.getText());
			File	initialFile = (new File(fileName));
			if (initialFile.exists() == false)
				initialFile = null;
			if (fc.showDialog(_parent, null, initialFile)) {
				fileName = fc.getSelectedFile().getAbsolutePath();
				_fileName.setText(fileName);
			}
		}
    }

    /**
     * Registered on the request logging, quitting time and log messages boxes; a change to any of
     * them recomputes every dependent control.
     */
    public void itemStateChanged(ItemEvent ev) {
		enableComponents();
    }

	/**
	 * Each group of dependent controls follows its master box: the log file field and browse
	 * button, the three quitting time controls, and the eight request logging detail boxes.
	 */
	private void enableComponents() {
		boolean	temp = _logMessages.isSelected();
		_browseButton.setEnabled(temp);
		_fileName.setEnabled(temp);
		temp = _quittingTimeCheckBox.isSelected();
		_quittingTimeDate.setEnabled(_quittingTimeCheckBox.isSelected());
		_calendarButton.setEnabled(_quittingTimeCheckBox.isSelected());
		_quittingTimeTime.setEnabled(_quittingTimeCheckBox.isSelected());

		temp = _requestLevelLogging.isSelected();
		_rllBlocks.setEnabled(temp);
		_rllHostVars.setEnabled(temp);
		_rllPlan.setEnabled(temp);
		_rllProcedures.setEnabled(temp);
		_rllTriggers.setEnabled(temp);
		_rllOther.setEnabled(temp);
		_rllSQL.setEnabled(temp);
		_rllReplaceLogFile.setEnabled(temp);
	}

	/**
	 * Copies the time of day chosen in the spinner into the quitting date.
	 */
    public void stateChanged(ChangeEvent ev) {
		// Only hour, minute and second come from the spinner; the day and milliseconds stay those
		// of the label. For example, a label at 09:00:00 on day D and a spinner at 17:45:30 give
		// day D at 17:45:30.
		if (ev.getSource() == _quittingTimeTime) {
			Calendar	cursorValue = Calendar.getInstance();
			cursorValue.setTime(
				((SpinnerDateModel)_quittingTimeTime.getModel()).getDate());

			Calendar	qt = Calendar.getInstance();
			qt.setTime(_quittingTimeDate.getDate());

			qt.set(Calendar.HOUR_OF_DAY, cursorValue.get(Calendar.HOUR_OF_DAY));
			qt.set(Calendar.MINUTE, cursorValue.get(Calendar.MINUTE));
			qt.set(Calendar.SECOND, cursorValue.get(Calendar.SECOND));

			_quittingTimeDate.setDate(qt.getTime());
			if (qt.getTime().compareTo(_quittingTimeDate.getDate()) != 0) {
				// The listener is taken off while the model is set, so setting the spinner does
				// not run this method again.
				_quittingTimeTime.removeChangeListener(this);
				_quittingTimeTime.getModel().setValue(_quittingTimeDate.getDate());
				_quittingTimeTime.addChangeListener(this);
			}
		}
	}

	/**
	 * Besides the panel itself, sets the top controls to the given value. The quitting time
	 * controls need both this value and their box, and the request logging detail boxes are not
	 * touched here.
	 */
	public void setEnabled(boolean newValue) {
		super.setEnabled(newValue);
		_disableNewConnection.setEnabled(newValue);
		_requestLevelLogging.setEnabled(newValue);
		_rememberLastStatement.setEnabled(newValue);
		_shutdownTime.setEnabled(newValue);
		_logMessages.setEnabled(newValue);
		_fileName.setEnabled(_logMessages.isSelected());
		if (newValue)
			_browseButton.setEnabled(_logMessages.isSelected());
		else
			_browseButton.setEnabled(false);
		_shutdownTimeLabel.setEnabled(newValue);
		_quittingTimeCheckBox.setEnabled(newValue);
		boolean	quittingTimeSelected = _quittingTimeCheckBox.isSelected();
		_quittingTimeDate.setEnabled(newValue && quittingTimeSelected);
		_calendarButton.setEnabled(newValue && quittingTimeSelected);
		_quittingTimeTime.setEnabled(newValue && quittingTimeSelected);
		_logFilePanel.setEnabled(newValue);
	}
	
	/**
	 * Returns the label's full date and time, which dateChanged and stateChanged keep merged, or
	 * null when no quitting time is chosen.
	 */
	Date getQuittingTime() {
		if (_quittingTimeCheckBox.isSelected())
			return _quittingTimeDate.getDate();
		return null;
	}

	/**
	 * Sets the request level logging check boxes from the server's
	 * RequestLogging property value.
	 */
	private void initializeRequestLevelLoggingComponents(String requestLevel) {
		boolean blocks = false;
		boolean hostVars = false;
		boolean other = false;
		boolean plan = false;
		boolean procedures = false;
		boolean sql = false;
		boolean triggers = false;
		boolean replace = false;

		// The words no or none, in any letter case, turn request logging off; every detail box is
		// then cleared, since all the flags stay false.
		boolean	enabled = (requestLevel.equalsIgnoreCase("no") == false)
							&& (requestLevel.equalsIgnoreCase("none") == false);
		_requestLevelLogging.setSelected(enabled);
		if (enabled) {
			// Options may be joined by commas or plus signs; words that match no option are
			// skipped. For example, all,replace checks all eight boxes, because all sets every
			// flag except replace.
			String[]	options = requestLevel.split("[,\\+]");
			for (String option : options) {
				if (option.equalsIgnoreCase("all")) {
					blocks = true;
					hostVars = true;
					other = true;
					plan = true;
					procedures = true;
					sql = true;
					triggers = true;
				} else if (option.equalsIgnoreCase("blocks"))
					blocks = true;
				else if (option.equalsIgnoreCase("hostvars"))
					hostVars = true;
				else if (option.equalsIgnoreCase("other"))
					other = true;
				else if (option.equalsIgnoreCase("plan"))
					plan = true;
				else if (option.equalsIgnoreCase("procedures"))
					procedures = true;
				else if (option.equalsIgnoreCase("sql"))
					sql = true;
				else if (option.equalsIgnoreCase("triggers"))
					triggers = true;
				else if (option.equalsIgnoreCase("replace"))
					replace = true;
			}
		}

		_rllBlocks.setSelected(blocks);
		_rllHostVars.setSelected(hostVars);
		_rllOther.setSelected(other);
		_rllPlan.setSelected(plan);
		_rllProcedures.setSelected(procedures);
		_rllSQL.setSelected(sql);
		_rllTriggers.setSelected(triggers);
		_rllReplaceLogFile.setSelected(replace);
	}

	/**
	 * Builds the RequestLogging value from the check boxes, joined with '+'.
	 */
	String getRequestLevelLogging() {
		// NONE is returned when the master box is off, or when it is on with no detail box
		// checked.
		String	result = "NONE";	// Default

		// Words are appended in a fixed order, each preceded by '+' once text is non-empty; for
		// example, plan, sql and replace checked give plan+sql+replace. All seven content boxes
		// produce the full list, never the word all.
		if (_requestLevelLogging.isSelected()) {
			StringBuilder text = new StringBuilder();
			if (_rllBlocks.isSelected()) {
				if (text.length() > 0)
					text.append('+');
				text.append("blocks");
			}

			if (_rllHostVars.isSelected()) {
				if (text.length() > 0)
					text.append('+');
				text.append("hostvars");
			}

			if (_rllPlan.isSelected()) {
				if (text.length() > 0)
					text.append('+');
				text.append("plan");
			}

			if (_rllProcedures.isSelected()) {
				if (text.length() > 0)
					text.append('+');
				text.append("procedures");
			}

			if (_rllSQL.isSelected()) {
				if (text.length() > 0)
					text.append('+');
				text.append("sql");
			}

			if (_rllTriggers.isSelected()) {
				if (text.length() > 0)
					text.append('+');
				text.append("triggers");
			}

			if (_rllOther.isSelected()) {
				if (text.length() > 0)
					text.append('+');
				text.append("other");
			}

			if (_rllReplaceLogFile.isSelected()) {
				if (text.length() > 0)
					text.append('+');
				text.append("replace");
			}

			result = text.toString();
			if (result.isEmpty())
				result = "NONE";
		}
		return result;
	}

	/**
	 * Label that shows the day in the default locale's short date format while keeping the full
	 * Date, time of day included, for getDate.
	 */
	static class	DateLabel extends SybLabel {

		/**
		 * The shared format builds the label text here and again in each setDate.
		 */
		DateLabel(Date ts) {
			super(DATE_FORMAT.format(ts));
			_date = ts;
		}

		DateLabel() {
			this(new Date());
		}

		Date getDate() {
			return _date;
		}

		void setDate(Date newValue) {
			_date = newValue;
			setText(DATE_FORMAT.format(_date));
		}

		private static final DateFormat	DATE_FORMAT =
			DateFormat.getDateInstance(DateFormat.SHORT);

		private Date						_date;
	}

	/**
	 * Button that opens a date chooser and updates the associated label.
	 */
	static class CalendarButton extends SybButton
								implements DateChangeListener {

		CalendarButton(DateLabel dateLabel, Date date) {
			super(DBConsole.getI18NMessage("configure.calendarButton"));
			_dateLabel = dateLabel;
			_date = date;
		}

		CalendarButton(DateLabel dateLabel) {
			this(dateLabel,	new Date());
		}

		Date getDate() {
			return _date;
		}

		/**
		 * Notifies property change listeners under the name date with the old and new values.
		 */
		void setDate(Date newDate) {
			Date	oldDate = _date;
			_date = newDate;
			firePropertyChange("date", oldDate, _date);
		}

		/**
		 * Runs on each click. The listener moves from any earlier chooser to a new one opened on
		 * the button's current date, so only the latest chooser updates this button; ordinary
		 * action listeners are notified afterward.
		 */
		protected void fireActionPerformed(ActionEvent ev) {
			if (_dateChooser != null)
				_dateChooser.removeDateChangeListener(this);
			_dateChooser = SybDateChooser.getDialog(this, null, _date);
			_dateChooser.addDateChangeListener(this);
			_dateChooser.setVisible(true);
			super.fireActionPerformed(ev);
		}

		/**
		 * Keeps the button and the label it was built with on the same date; the label's time of
		 * day is kept and only the day is taken from the chosen date.
		 */
		public void dateChanged(DateChangeEvent ev) {
			Calendar	chosen = Calendar.getInstance();
			chosen.setTime(ev.getDate());
			Calendar	merged = Calendar.getInstance();
			merged.setTime(_dateLabel.getDate());
			// Calendar.set with year, month and day leaves hour, minute and second alone; a label
			// at 14:30:00 on one day and a chosen date on another day give the chosen day at
			// 14:30:00.
			merged.set(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH),
						chosen.get(Calendar.DAY_OF_MONTH));
			setDate(merged.getTime());
			_dateLabel.setDate(merged.getTime());
		}

		/**
		 * Only the latest chooser still holds this button as a listener, because each click
		 * removes it from the previous one, so removing it there is enough.
		 */
		void destroy() {
			if (_dateChooser != null)
				_dateChooser.removeDateChangeListener(this);
		}

		private	Date		_date;
		private	DateLabel	_dateLabel;
		private	SybDateChooser	_dateChooser;
	}

    /**
     * Owning frame; initialize reaches the connection through this frame's own _parent and also
     * reads the frame's log file name and message viewer.
     */
    private	DBConsoleFrame					_parent;
    /**
     * Package-visible, unlike most controls here, so code in this package can read this control
     * directly, as with the other fields without private.
     */
    SybCheckBox                             _disableNewConnection;
    private	SybCheckBox						_requestLevelLogging;
    private	SybCheckBox						_rllPlan;
    private	SybCheckBox						_rllHostVars;
    private	SybCheckBox						_rllProcedures;
    private	SybCheckBox						_rllTriggers;
    private	SybCheckBox						_rllOther;
    private	SybCheckBox						_rllBlocks;
    private	SybCheckBox						_rllSQL;
    private	SybCheckBox						_rllReplaceLogFile;
    SybCheckBox                             _rememberLastStatement;
    JTextField                              _shutdownTime;
    private SybCheckBox						_quittingTimeCheckBox;
	private	DateLabel						_quittingTimeDate;
	private	CalendarButton					_calendarButton;
	private	JSpinner	 					_quittingTimeTime;
    /**
     * First result column from initialize: the connection's date format and time format joined by
     * a space.
     */
    private	String							_dateTimeFormatPattern;
    private SimpleDateFormat				_quittingTimeDateFormat;

    SybCheckBox                             _logMessages;
    JTextField                              _fileName;
    private	SybButton						_browseButton;
    private	SybLabel						_shutdownTimeLabel;
    private JPanel							_logFilePanel;
    private JPanel							_quittingTimePanel;
}
