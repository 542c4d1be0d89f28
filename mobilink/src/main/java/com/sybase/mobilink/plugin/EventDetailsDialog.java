package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.UIUtils;

import welredex.ml.admin.AgentEvent;
import welredex.ml.admin.Command;
import welredex.ml.admin.CreateDBCommand;
import welredex.ml.admin.FileCopyCommand;
import welredex.ml.admin.FileDeleteCommand;
import welredex.ml.admin.FileRenameCommand;
import welredex.ml.admin.FileTransferCommand;
import welredex.ml.admin.OSCommand;
import welredex.ml.admin.PromptCommand;
import welredex.ml.admin.SQLScriptCommand;
import welredex.ml.admin.SchemaNameCommand;
import welredex.ml.admin.SyncCommand;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Shows details of an AgentEvent. One tab shows execution details for the
 * command the event relates to, including the command's parameters. Another
 * tab shows the command's result or error.
 */
abstract class EventDetailsDialog extends JDialog implements ActionListener
{
	/** This action command instructs this dialog to close itself. */
	private static final String ESCAPE_KEY_COMMAND = "EscapeKey";

	/**
	 * The folder last chosen for saving a result; used as the initial folder
	 * the next time a result is saved.
	 */
	private static File _initialSaveFolder = null;

	/** The event shown in this dialog. */
	private AgentEvent _event = null;

	/** The type of the event shown in this dialog. */
	private AgentEvent.EventType _eventType;

	/** The commands of the task for which the event was generated. */
	private Command[] _commands = null;

	/** The "Close" button. */
	private SybButton _close;

	/** The "Previous" button. */
	private SybButton _previous;

	/** The "Next" button. */
	private SybButton _next;

	/** The tabbed pane holding the execution and result tabs. */
	private JTabbedPane _tabbedPane;

	/** The tab with execution details. */
	private ExecutionTab _executionTab = new ExecutionTab();

	/** The tab with the result. */
	private ResultTab _resultTab = new ResultTab();

	/** Creates a new EventDetailsDialog instance. */
	EventDetailsDialog(Window windowOwner, String title)
	{
		// Document-modal, so the dialog blocks input only to the owner's window hierarchy.
		super(windowOwner, JDialog.ModalityType.DOCUMENT_MODAL);
		
		_tabbedPane = new JTabbedPane();
		_tabbedPane.addTab(Support.getString("TABP_EXECUTION"), _executionTab);
		_tabbedPane.addTab(Support.getString("TABP_RESULTS"), _resultTab);

		_close = new SybButton(Support
			.getString("TASKEVENT_DETAILS_DLG_BTTN_CLOSE"));
		_close.addActionListener(this);

		_previous = new SybButton(Support
			.getString("TASKEVENT_DETAILS_DLG_BTTN_PREVIOUS"));
		_previous.addActionListener(this);

		_next = new SybButton(Support
			.getString("TASKEVENT_DETAILS_DLG_BTTN_NEXT"));
		_next.addActionListener(this);
		DialogUtils.makeComponentsSameWidth(new JComponent[] {_previous, _next, _close});

		SQLAnyGridBagPanel mainPanel = new SQLAnyGridBagPanel();
		mainPanel.add(_tabbedPane, 0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE);
		mainPanel.add(_previous, 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 0, 0, 5));
		mainPanel.add(_next, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5));
		mainPanel.add(_close, 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 0));
		getRootPane().getContentPane().add(mainPanel);

		_close.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke
			.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Enter and Escape both close the dialog; Escape is delivered as an action command to this
		// listener.
		getRootPane().setDefaultButton(_close);

		setTitle(title);
		pack();
		// Set the minimum size of this dialog to its preferred size.
		setMinimumSize(getPreferredSize());
		setLocationRelativeTo(windowOwner);

		// Both tabs are built before this, so refresh can fill them at once.
		refresh();
	}

	void releaseResources()
	{
		_close.removeActionListener(this);
		getRootPane().setDefaultButton(null);
		_close = null;

		_previous.removeActionListener(this);
		_previous = null;

		_next.removeActionListener(this);
		_next = null;

		_tabbedPane = null;

		_executionTab.releaseResources();
		_executionTab = null;
		
		_resultTab.releaseResources();
		_resultTab = null;

		_event = null;
		_commands = null;
		
		// Called last, after the tabs have released their own references.
		DialogUtils.removeComponents(this);
	}
	
	/**
	 * Gets the AgentEvent for this dialog.
	 * @return the AgentEvent for this dialog
	 */
	protected abstract AgentEvent getSelectedAgentEvent();

	/**
	 * Determine whether the previous event is available.
	 * @return true if the previous event is available
	 */
	protected abstract boolean canMoveBack();

	/**
	 * Determine whether the next event is available.
	 * @return true if the next event is available
	 */
	protected abstract boolean canMoveForward();

	/** Selects the previous event. */
	protected abstract void selectPreviousEvent();

	/** Selects the next event. */
	protected abstract void selectNextEvent();

	/**
	 * Gets the commands for the RemoteTask for which the AgentEvent associated
	 * with this dialog was generated.
	 * @return an array of the RemoteTask's commands, or null for no commands
	 */
	protected abstract Command[] getCommands();
	
	/**
	 * Indicates whether all details should be shown. If false, only very
	 * important details should be shown.
	 * @return true if all details should be shown
	 */
	protected abstract boolean showAllDetails();

	/** Refreshes the contents of the entire dialog. */
	private void refresh()
	{
		// With no selected event the tabs keep their previous contents; only the navigation
		// buttons are updated.
		_event = getSelectedAgentEvent();
		if (_event != null)
		{
			_eventType = _event.getEventType();
			// Must be read before the tabs refresh, because both tabs use the event type and
			// commands.
			_commands = getCommands();
			
			_executionTab.refresh();
			_resultTab.refresh();
		}

		_previous.setEnabled(canMoveBack());
		_next.setEnabled(canMoveForward());
	}

	/**
	 * Handles button clicks and keyboard actions.
	 * @param e ActionEvent to be processed
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == _close)
			// Close the dialog.
			setVisible(false);
		else if (source == _previous)
		{
			selectPreviousEvent();
			
			// Update the displayed data.
			refresh();
		}
		else if (source == _next)
		{
			selectNextEvent();
			
			// Update the displayed data.
			refresh();
		}
		else
		{
			// For any other type of ActionEvent, only handle the
			// "EscapeKey" event.
			String s = e.getActionCommand();
			// Keyboard actions registered on the Close button arrive here with that button as
			// source, so the Escape command may in practice be handled by the first branch; this
			// branch covers any other source.
			if (s != null)
			{
				// It's the ESC key -- close the dialog box.
				if (s.equals(ESCAPE_KEY_COMMAND))
					setVisible(false);
			}
		}
	}

	/**
	 * The tab, containing detailed information about the execution of the command
	 * represented by this event.
	 */
	private class ExecutionTab extends SQLAnyGridBagPanel
	{
		/**
		 * Formats the times of the event as "yyyy-MM-dd HH:mm:ss".
		 */
		private SimpleDateFormat _formatter
			= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		/**
		 * The class of the event: information or error.
		 */
		private SQLAnyLabel _eventClass;

		/**
		 * A short summary of the type of event and, if applicable, the command
		 * parameter relating to the event.
		 */
		private SQLAnyLabel _eventSummary;

		/**
		 * The name of the task for which this event occurred.
		 */
		private SQLAnyLabel _taskName;

		/** The agent ID field. */
		private SQLAnyLabel _agentID;

		/** The remote ID field. */
		private SQLAnyLabel _remoteID;

		/** The remote schema field. */
		private SQLAnyLabel _remoteSchemaName;

		/** The command number field. */
		private SQLAnyLabel _commandNumber;

		/** The command name field. */
		private SQLAnyLabel _commandName;

		/** The command parameters field. */
		private SQLAnyTextArea _commandParameters;
		
		/** The run number field. */
		private SQLAnyLabel _runNumber;

		/** The StatusReceived time field. */
		private SQLAnyLabel _statusReceived;
		
		/**
		 * The start time field. It's the same as the timestamp of this event.
		 */
		private SQLAnyLabel _startTime;

		/**
		 * The end time field. It's the start time plus the duration.
		 */
		private SQLAnyLabel _endTime;

		/** The duration field. */
		private SQLAnyLabel _duration;

		/**
		 * Constructs an ExecutionTab.
		 */
		ExecutionTab()
		{
			int row = 0;

			JSeparator sep;
			SQLAnyLabel label;
			Insets insets;

			// The event class and summary rows exist only when all details are shown; refresh
			// tests those fields for null to know whether to fill them.
			if (EventDetailsDialog.this.showAllDetails())
			{
				//
				// Fields for event properties.
				//

				// Create label for the event class field.
				label = new SQLAnyLabel(Support
					.getString("TASKEVENT_DETAILS_DLG_LABC_EVENT_CLASS"));

				// Create field for the event class.
				_eventClass = new SQLAnyLabel("");

				// Add the label and the field.
				add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
				add(_eventClass, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));

				// Create label for the event summary field.
				label = new SQLAnyLabel(Support
					.getString("TASKEVENT_DETAILS_DLG_LABC_EVENT_SUMMARY"));

				// Create field for the event summary.
				_eventSummary = new SQLAnyLabel("");

				// Add the label and the field.
				add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5));
				add(_eventSummary, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5));
			}

			// Create label for the task name field.
			label = new SQLAnyLabel(Support
				.getString("TASKEVENT_DETAILS_DLG_LABC_REMOTE_TASK"));

			// Create field for the task name.
			_taskName = new SQLAnyLabel("");

			// Add the label and the field.
			add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(EventDetailsDialog.this.showAllDetails() ? 0 : 5, 5, 5, 5));
			add(_taskName, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(EventDetailsDialog.this.showAllDetails() ? 0 : 5, 5, 5, 5));

			// Create label for the agent ID field.
			label = new SQLAnyLabel(Support
				.getString("TASKEVENT_DETAILS_DLG_LABC_AGENT_ID"));

			// Create field for the agent ID.
			_agentID = new SQLAnyLabel("");

			// Add the label and the field.
			add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5));
			add(_agentID, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5));

			// Like the event rows above, these fields stay null when only the important details
			// are shown.
			if (EventDetailsDialog.this.showAllDetails())
			{
				// Create label for the remote ID field.
				label = new SQLAnyLabel(Support
					.getString("TASKEVENT_DETAILS_DLG_LABC_REMOTE_ID"));

				// Create field for the remote ID.
				_remoteID = new SQLAnyLabel(" ");

				// Add the label and the field.
				add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5));
				add(_remoteID, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5));

				// Create label for the remote schema name field.
				label = new SQLAnyLabel(Support
					.getString("TASKEVENT_DETAILS_DLG_LABC_REMOTE_SCHEMA_NAME"));

				// Create field for the remote schema name.
				_remoteSchemaName = new SQLAnyLabel(" ");

				// Add the label and the field.
				add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5));
				add(_remoteSchemaName, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5));

			}

			// Add a separator between the event properties and command properties.
			sep = new JSeparator();
			insets = new Insets(10, 5, 10, 5);
			// Each add takes the current row and then moves on, so rows stay contiguous whichever
			// optional rows were created.
			add(sep, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets);
			
			//
			// Fields for command properties.
			//

			// Create label for the command name field.
			label = new SQLAnyLabel(Support
				.getString("TASKEVENT_DETAILS_DLG_LABC_COMMAND"));

			// Create field for the command name.
			_commandName = new SQLAnyLabel("");

			// Add the label and the field.
			add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5));
			add(_commandName, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5));
			
			// Create label for the command number field.
			label = new SQLAnyLabel(Support
				.getString("TASKEVENT_DETAILS_DLG_LABC_SEQUENCE"));

			// Create field for the command number within the task.
			_commandNumber = new SQLAnyLabel("");

			// Add the label and the field.
			add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5));
			add(_commandNumber, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5));

			// Create label for the command parameters field.
			label = new SQLAnyLabel(Support
				.getString("TASKEVENT_DETAILS_DLG_LBCM_PARAMETERS"));

			// Create the command parameters area.
			_commandParameters = new SQLAnyTextArea("", 5, 40);
			_commandParameters.setEditable(false);

			// Create the scrollpane containing the parameters.
			JScrollPane paramScroller = new JScrollPane(_commandParameters);

			// Add the label and the text area.
			add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5));
			add(paramScroller, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5));

			// Add a separator between the task properties and result properties.
			sep = new JSeparator();
			insets = SQLAnyPanelConstants.INSETS;
			add(sep, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets);

			//
			// Fields for result properties.
			//
			
			_runNumber = new SQLAnyLabel("");
			add(new SQLAnyLabel(Support.getString("TASKEVENT_DETAILS_DLG_LABC_RUN_NUMBER")), 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			add(_runNumber, 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

			_startTime = new SQLAnyLabel(" ");
			add(new SQLAnyLabel(Support.getString("TASKEVENT_DETAILS_DLG_LABC_START_TIME")), 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			add(_startTime, 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

			_endTime = new SQLAnyLabel(" ");
			add(new SQLAnyLabel(Support.getString("TASKEVENT_DETAILS_DLG_LABC_END_TIME")), 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			add(_endTime, 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

			_duration = new SQLAnyLabel("");
			add(new SQLAnyLabel(Support.getString("TASKEVENT_DETAILS_DLG_LABC_DURATION")), 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			add(_duration, 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			
			_statusReceived = new SQLAnyLabel("");
			add(new SQLAnyLabel(Support.getString("TASKEVENT_DETAILS_DLG_LABC_STATUS_RECEIVED")), 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			add(_statusReceived, 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

			// Set the minimum width for the right column.
			add(Box.createHorizontalStrut(300), 1, 99, 1, 1, 1.0,
                0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS_NONE);
		}
	
		/**
		 * Release any resources owned by this object. The object must not be
		 * used again after calling this.
		 */
		void releaseResources()
		{
			_eventClass = null;
			_eventSummary = null;
			_taskName = null;
			_agentID = null;
			_remoteID = null;
			_remoteSchemaName = null;
			_commandNumber = null;
			_commandName = null;
			_commandParameters = null;
			_runNumber = null;
			_statusReceived = null;
			_startTime = null;
			_endTime = null;
			_duration = null;
		}
	
		/** Refresh the contents of the Execution Tab */
		void refresh()
		{
			String value;

			// The event class and summary fields only exist when all details are shown, so they
			// are null otherwise and must be skipped.
			if (_eventClass != null)
			{
				switch (_event.getEventClass())
				{
					case ERROR :
						_eventClass.setText(Support
							.getString("TASKEVENT_CLASS_ERROR"));
					break;
					default :
						_eventClass.setText(Support
							.getString("TASKEVENT_CLASS_INFORMATION"));
					break;
				}
			}

			if (_eventSummary != null)
				_eventSummary.setText(Support.getEventSummary(_event));

			value = _event.getTaskName();
			if (value == null)
				value = Support.getString("MISC_NONE_PARENTHESIZED");
			_taskName.setText(value);

			_agentID.setText(_event.getAgentID());

			// Like the remote ID, the remote schema field only exists when all details are shown.
			if (_remoteID != null)
			{
				value = _event.getRemoteID();
				if (value == null)
					value = Support.getString("MISC_NONE_PARENTHESIZED");
				_remoteID.setText(value);
			}

			if (_remoteSchemaName != null)
			{
				value = _event.getRemoteDBClassName();
				if (value == null)
					value = Support.getString("MISC_NONE_PARENTHESIZED");
				_remoteSchemaName.setText(value);
			}

			// If we have commands to show and the event is a command result or
			// error, generate a label for the selected command.
			if (_commands != null
				&& (_eventType == AgentEvent.EventType.COMMAND_RESULT || _eventType == AgentEvent.EventType.COMMAND_ERROR))
			{
				String cmdName;
				String cmdParms;

				// The command number is 1-based, but the commands array is
				// 0-based.
				int offset = _event.getCommandNumber() - 1;

				// Set the command number: actual number out of the total number
				// of commands
				_commandNumber.setText(MessageText.format(Support.getString("TASKEVENT_DETAILS_DLG_LABL_COMMAND_I_OF_N"), new Object[]{Integer.toString(offset + 1), Integer.toString(_commands.length)}));

				switch (_commands[offset].getType())
				{
					case SYNC :
					{
						cmdName = Support
							.getString("REMOTETASK_CMDTYPE_SYNCHRONIZE");

						SyncCommand sc = (SyncCommand)_commands[offset];
						StringBuilder sb = new StringBuilder();
						value = sc.getSyncProfileName();
						// A null or empty value is shown as "(none)"; any other value is shown in
						// single quotes.
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_SYNCHRONIZATION_PROFILE"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						value = sc.getExtraParms();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_EXTRA_OPTIONS"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));

						cmdParms = sb.toString();
					}
					break;

					case OS_COMMAND :
					{
						cmdName = Support
							.getString("REMOTETASK_CMDTYPE_RUN_PROGRAM");

						OSCommand oc = (OSCommand)_commands[offset];
						value = oc.getCommandLine();
						cmdParms = MessageText.format(Support.getString("REMOTETASK_CMDPARM_COMMAND_LINE"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")});
					}
					break;

					case SQL_SCRIPT :
					{
						cmdName = Support
							.getString("REMOTETASK_CMDTYPE_SQL_SCRIPT");

						SQLScriptCommand oc = (SQLScriptCommand)_commands[offset];
						value = oc.getSQL();
						cmdParms = MessageText.format(Support.getString("REMOTETASK_CMDPARM_SQL"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")});
					}
					break;

					case FILE_TRANSFER :
					{
						cmdName = Support
							.getString("REMOTETASK_CMDTYPE_FILE_TRANSFER");

						FileTransferCommand ftc = (FileTransferCommand)_commands[offset];

						StringBuilder sb = new StringBuilder();
						// Any direction other than UPLOAD is shown as download.
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_DIRECTION"), new Object[]{Support.getString(ftc.getDirection() == FileTransferCommand.TransferDirection.UPLOAD
							? "REMOTETASK_CMDPARM_UPLOAD"
							: "REMOTETASK_CMDPARM_DOWNLOAD")}));
						sb.append('\n');
						value = ftc.getServerSubdir();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_SERVER_DIRECTORY"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						value = ftc.getServerFilename();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_SERVER_FILE_NAME"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						value = ftc.getRemotePath();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_REMOTE_PATH"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						value = ftc.getRemoteFilename();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_REMOTE_FILE_NAME"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));

						cmdParms = sb.toString();
					}
					break;

					case CREATE_DB :
					{
						cmdName = Support
							.getString("REMOTETASK_CMDTYPE_CREATE_DATABASE");

						CreateDBCommand cdc = (CreateDBCommand)_commands[offset];
						CreateDatabaseCommandParser parser = new CreateDatabaseCommandParser();
						// The creation parameters are kept as one value; the parser splits out the
						// fields shown below.
						parser.initFromParameter(cdc.getCreationParameters());

						StringBuilder sb = new StringBuilder();
						value = parser.getFilename();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_FILE_NAME"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						value = parser.getEncryptionKey();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_ENCRYPTION_KEY"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						value = parser.getCollation();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_CHAR_COLLATION"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						value = parser.getNCHARCollation();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_NCHAR_COLLATION"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));

						cmdParms = sb.toString();
					}
					break;

					case DROP_DB :
					{
						cmdName = Support
							.getString("REMOTETASK_CMDTYPE_DROP_DATABASE");
						cmdParms = "";
					}
					break;

					case PROMPT :
					{
						cmdName = Support.getString("REMOTETASK_CMDTYPE_PROMPT");

						PromptCommand pc = (PromptCommand)_commands[offset];
						value = pc.getMessage();
						cmdParms = MessageText.format(Support.getString("REMOTETASK_CMDPARM_MESSAGE"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")});
					}
					break;

					case FILE_COPY :
					{
						cmdName = Support
							.getString("REMOTETASK_CMDTYPE_COPY_FILE");

						FileCopyCommand fc = (FileCopyCommand)_commands[offset];

						StringBuilder sb = new StringBuilder();
						value = fc.getSourceFilename();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_SOURCE_FILE_NAME"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						value = fc.getDestFilename();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_DESTINATION_FILE_NAME"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_OVERWRITE_EXISTING_FILE_IF_NECESSARY"), new Object[]{Support.getYesNoString(fc.getOverwrite())}));
						sb.append('\n');
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_IGNORE_READ_ONLY_ATTRIBUTE"), new Object[]{Support.getYesNoString(fc.getForce())}));

						cmdParms = sb.toString();
					}
					break;

					case FILE_DELETE :
					{
						cmdName = Support
							.getString("REMOTETASK_CMDTYPE_DELETE_FILE");

						FileDeleteCommand fd = (FileDeleteCommand)_commands[offset];

						StringBuilder sb = new StringBuilder();
						value = fd.getFilename();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_FILE_NAME"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_IGNORE_READ_ONLY_ATTRIBUTE"), new Object[]{Support.getYesNoString(fd.getForce())}));

						cmdParms = sb.toString();
					}
					break;

					case FILE_RENAME :
					{
						cmdName = Support
							.getString("REMOTETASK_CMDTYPE_RENAME_FILE");

						FileRenameCommand fc = (FileRenameCommand)_commands[offset];

						StringBuilder sb = new StringBuilder();
						value = fc.getSourceFilename();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_SOURCE_FILE_NAME"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						value = fc.getDestFilename();
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_DESTINATION_FILE_NAME"), new Object[]{((value != null) && !value.isEmpty()) ? _quote(value) : Support.getString("MISC_NONE_PARENTHESIZED")}));
						sb.append('\n');
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_OVERWRITE_EXISTING_FILE_IF_NECESSARY"), new Object[]{Support.getYesNoString(fc.getOverwrite())}));
						sb.append('\n');
						sb.append(MessageText.format(Support.getString("REMOTETASK_CMDPARM_IGNORE_READ_ONLY_ATTRIBUTE"), new Object[]{Support.getYesNoString(fc.getForce())}));

						cmdParms = sb.toString();
					}
					break;

					case SCHEMA_NAME :
					{
						cmdName = Support
							.getString("REMOTETASK_CMDTYPE_SCHEMA_NAME");
						
						SchemaNameCommand snc = (SchemaNameCommand)_commands[offset];
						// The schema name is passed without quoting and without the "(none)"
						// substitution used for the other commands.
						cmdParms = SybMessageFormat.format(Support.getString("REMOTETASK_CMDPARM_NEW_REMOTE_SCHEMA_NAME"), new Object[]{snc.getNewSchemaName()});
					}
					break;

					default :
						// A new command type must get a case here or the whole refresh fails.
						throw new IllegalArgumentException("Unhandled command type " + _commands[offset].getType());
				}

				_commandName.setText(cmdName);
				_commandParameters.setText(cmdParms);
			}
			else
			{
				// No commands, or the event is not of type COMMAND_RESULT or
				// COMMAND_ERROR.
				_commandName.setText("");
				_commandNumber.setText("");
				_commandParameters.setText("");
			}
			
			_runNumber.setText(Long.toString(_event.getRunNumber()));
			
			// The time the event was received.
			_statusReceived.setText(_formatter.format(_event.getReceivedTime()));
			
			long duration = _event.getDuration();
			
			// The event time is the start time. The end time is the start time
			// plus the duration (which is in seconds).
			Timestamp start = _event.getEventTime();
			// The duration is in seconds; for example a start of 10:00:00 and a duration of 90
			// gives an end of 10:01:30.
			Date end = new Date(start.getTime() + (duration * 1000));

			_startTime.setText(_formatter.format(start));
			_endTime.setText(_formatter.format(end));
			_duration.setText(MessageText.format(Support.getString("MISC_N_SECONDS"), new Object[]{Long.toString(duration)}));
		}
	
		/**
		 * Quotes a string in single quotes.
		 * @param s the string to be quoted
		 * @return the quoted string
		 */
		private String _quote(String s)
		{
			// Wraps the value in single quotes through SQLAnyUtils.quote.
			return SQLAnyUtils.quote(s, '\'', '\0', true, true);
		}
	}
	
	/**
	 * The tab, containing the result of the command represented by this event.
	 */
	private class ResultTab extends SQLAnyGridBagPanel implements ActionListener
	{	
		/**
		 * The card name for a text area containing the result text. This is
		 * shown for errors and for commands whose result isn't a result set.
		 */
		private static final String TEXT_AREA = "TEXT_AREA";

		/**
		 * The card name for the panel with the control to choose the result set
		 * and the result set.
		 */
		private static final String TABLE = "TABLE";

		/**
		 * The card name for a message panel. This is shown when the event has
		 * no results, or when the results can't be shown.
		 */
		private static final String MESSAGE = "MESSAGE";

		/**
		 * A text area used for displaying the result text.
		 */
		private SQLAnyTextArea _textArea;
		
		/** The table containing the result set data. */
		private JTable _table;

		/**
		 * The combo box that allows the user to choose the info (result set or
		 * update count) to display.
		 */
		private SQLAnyComboBox<ResultInfo> _resultSetSelector;

		/**
		 * The label containing the message shown in the message panel.
		 */
		private SQLAnyLabel _messagePanelText;

		/**
		 * The panel that uses a card layout to control which card is visible.
		 */
		private SybCardLayoutPanel _cardPanel;

		/**
		 * The "save" button.
		 */
		private SybButton _save;

		/** Label for displaying the size of the result data. */
		private SQLAnyLabel _msg;

		/**
		 * The result code field.
		 */
		private SQLAnyLabel _resultCode;

		/**
		 * Constructs a ResultTab
		 */
		ResultTab()
		{
			setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			_resultCode = new SQLAnyLabel(" ");
			
			// Create label for the result area.
			SQLAnyLabel label = new SQLAnyLabel(Support
				.getString("TASKEVENT_DETAILS_DLG_LBCM_RESULT"));

			// Put the result text area in a scrollpane with a label above it.
			_textArea = new SQLAnyTextArea(6, 32);
			_textArea.setEditable(false);
			label.setLabelFor(_textArea);
			JPanel textPanel = new JPanel(new GridBagLayout());
			textPanel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
			textPanel.add(_textArea.getScrollPane(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

			// Create the result selector.
			_resultSetSelector = new SQLAnyComboBox<ResultInfo>();
			_resultSetSelector.addActionListener(this);

			// Create the result data table, with all cells read-only.
			_table = new JTable()
			{
				public boolean isCellEditable(int rowIndex, int colIndex)
				{
					return false;
				}
			};
			_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			_table.getTableHeader().setReorderingAllowed(false);
			_table.setDefaultRenderer(Object.class, new ResultTableRenderer());
			JScrollPane scrollPane = new JScrollPane(_table);
			
			Support.limitJTableHeight(scrollPane, _table);
			
			_msg = new SQLAnyLabel(" ");

			// Create panel containing the result set combo box and result set
			// table.
			JPanel panel = new JPanel(new GridBagLayout());
			
			label = new SQLAnyLabel(Support.getString("TASKEVENT_DETAILS_DLG_LBCM_RESULT"));
			label.setLabelFor(_resultSetSelector);
			panel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
			panel.add(_resultSetSelector, new GridBagConstraints(1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
			panel.add(scrollPane, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			panel.add(_msg, new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
			
			// Create the label that contains the message shown in the
			// message panel.
			_messagePanelText = new SQLAnyLabel(" ");
			_messagePanelText.setForeground(SystemColor.controlDkShadow);

			// Create the panel that contains the message text.
			JPanel messagePanel = new JPanel(new GridBagLayout());
			messagePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
			messagePanel.add(_messagePanelText, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

			// Create the card panel, and add each "card" to view.
			_cardPanel = new SybCardLayoutPanel();
			_cardPanel.addCard(textPanel, TEXT_AREA);
			_cardPanel.addCard(panel, TABLE);
			_cardPanel.addCard(messagePanel, MESSAGE);

			// Create the "save" button.
			_save = new SybButton(Support.getString("TASKEVENT_DETAILS_DLG_BTTE_SAVE"));
			_save.addActionListener(this);

			add(new SQLAnyLabel(Support.getString("TASKEVENT_DETAILS_DLG_LABC_RESULT_CODE")), 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 10, 5));
			add(_resultCode, 1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));
			add(_cardPanel, 0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0));
			add(_save, 0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
		}
	
		/** Refresh the contents of the Result Tab based on _event, _eventType and _commands */
		void refresh()
		{
			_resultCode.setText(Long.toString(_event.getResultCode()));
			
			// Errors always show the raw result text, whatever the command type.
			boolean isError = _event.getEventClass() == AgentEvent.EventClass.ERROR;

			if (isError)
			{
				_cardPanel.setSelectedCard(TEXT_AREA);
				
				String resultText = _event.getResultText();
				_textArea.setText(resultText);
				_save.setEnabled(resultText != null && !resultText.isEmpty());
			}
			else
			{
				try
				{
					/*
					 * If the event represents a result from a command whose
					 * execution doesn't produce a result set, then the result
					 * will be shown in the text area.
					 */
					boolean showResultSet = false;

					if (_eventType == AgentEvent.EventType.COMMAND_RESULT 
						|| _eventType == AgentEvent.EventType.COMMAND_ERROR)
					{
						// The command number is 1-based, but the commands array is
						// 0-based.
						int commandNumber = _event.getCommandNumber() - 1;
						
						// The command number is assumed to lie between 1 and the number of
						// commands; without commands the result is shown as text.
						if (_commands != null)
						switch (_commands[commandNumber].getType())
						{
							case SQL_SCRIPT :
								_cardPanel.setSelectedCard(TABLE);
								setTableModelFromString(_event.getResultText());
								// Checked after the first result has been put into the table by
								// setTableModelFromString; with no results the table is emptied.
								if (_table.getModel() instanceof UpdateCountTableModel)
									_msg.setText("");
								else
									_msg.setText(MessageText.format(Support
										.getString("MISC_N_ROWS"), new Object[]
									{Integer.toString(_table.getRowCount())}));
								// Enabled even when the result text is empty, but not when it is
								// null; saving writes the raw result text, not the selected table.
								_save.setEnabled(_event.getResultText() != null);
								showResultSet = true;
							break;
		
							// For other command types, the result will be
							// displayed in the "Result" text area.
							default :
								break;
						}
					}
					else
					{
						// The event is not of type COMMAND_RESULT or COMMAND_ERROR.
						_cardPanel.setSelectedCard(MESSAGE);
						_messagePanelText.setText(Support.getString("TASKEVENT_DETAILS_DLG_INFO_NO_RESULTS_PARENTHESIZED"));
						_save.setEnabled(false);
						// Set here only to stop the text area branch below from replacing the
						// message card.
						showResultSet = true;
					}
						
					// Reached for commands of types other than SQL scripts; their result text is
					// shown as plain text.
					if (!showResultSet)
					{
						_cardPanel.setSelectedCard(TEXT_AREA);

						String resultText = _event.getResultText();
						if (resultText == null)
							resultText = "";
						_textArea.setText(resultText);
						_save.setEnabled(resultText != null
							&& !resultText.isEmpty());
					}
				}
				catch (OutOfMemoryError err)
				{
					_messagePanelText.setText(Support
						.getString("TASKEVENT_DETAILS_DLG_INFO_OUT_OF_MEMORY"));
					_cardPanel.setSelectedCard(MESSAGE);
					_save.setEnabled(false);
				}
			}
		}
	
		/**
		 * The information shown in the result info combo box.
		 */
		class ResultInfo
		{
			/**
			 * Zero-based index of the result.
			 */
			private int _index;

			/**
			 * The AbstractTableModel with the data shown in the
			 * ResultInfo.
			 */
			private AbstractTableModel _model;

			/**
			 * Constructs a ResultInfo for a result set or an update count.
			 * @param index the index of the result
			 * @param model the AbstractTableModel with the result
			 */
			ResultInfo(int index, AbstractTableModel model)
			{
				_index = index;
				_model = model;
			}

			/**
			 * Return the AbstractTableModel with the data shown in the
			 * ResultInfo.
			 * @return the AbstractTableModel with the data shown in the
			 *         ResultInfo.
			 */
			AbstractTableModel getModel()
			{
				return _model;
			}

			/**
			 * Return the item's string value to be shown in the combo box.
			 * @return the item's string value to be shown in the combo box.
			 */
			public String toString()
			{
				String s;
				if (_model instanceof UpdateCountTableModel)
					s = Support.getString("TASKEVENT_DETAILS_DLG_LABL_UPDATE_COUNT_PARENTHESIZED");
				else
					s = Support.getString("TASKEVENT_DETAILS_DLG_LABL_RESULT_SET_PARENTHESIZED");

				// The index is zero-based, so the first result reads "1 (result set)" or "1
				// (update count)".
				return Integer.toString(_index + 1) + " " + s;
			}
		}

		/**
		 * Converts the string to table models and fills the result selector.
		 * @param s the String
		 */
		private void setTableModelFromString(String s)
		{
			ArrayList<AbstractTableModel> models = getTableModelsFromString(s);
			ResultInfo[] ia = new ResultInfo[models.size()];
			for (int i = 0; i < models.size(); i++)
				ia[i] = new ResultInfo(i, models.get(i));

			// The combo box gets one entry per model in the order they appear in the text; entry 0
			// is shown as "1 ...".
			_resultSetSelector.setModel(new DefaultComboBoxModel<ResultInfo>(ia));
			_resultSetSelector.setEnabled(models.size() > 0);
			// Selecting index 0 fires this tab's action listener, which puts the first model into
			// the table. With no models the selector is disabled and the table is emptied.
			if (models.size() > 0)
				_resultSetSelector.setSelectedIndex(0);
			else
				_table.setModel(new DefaultTableModel());
		}

		/**
		 * Accepts a string returned from the remote database that contains the
		 * textual representation of result sets and update counts. A result
		 * set is enclosed by lines "{" and "}", its first line holding the
		 * column names; any other line holding an integer is an update count.
		 * @param s the String containing the textual representation of the
		 *        results from the remote database.
		 * @return An ArrayList containing one table model for each result set
		 *         or update count.
		 */
		private ArrayList<AbstractTableModel> getTableModelsFromString(String s)
		{
			ArrayList<AbstractTableModel> models = new ArrayList<AbstractTableModel>();
			
			if (s == null)
				s = "";

			// Create a StringTokenizer with carriage-return and linefeed as the
			// delimiter characters.
			StringTokenizer tokenizer = new StringTokenizer(s, "\r\n");

			while (tokenizer.hasMoreTokens())
			{
				String line = tokenizer.nextToken();
				// A "{" only opens a result set when another line follows; a lone "{" at the very
				// end falls through to the integer parse and is dropped.
				if (line.equals("{") && tokenizer.hasMoreTokens())
				{
					Vector<Vector<String>> data = new Vector<Vector<String>>();
					// The first line after "{" holds the column names; every following line up to
					// "}" is a data row. A missing "}" makes the rest of the text part of this
					// result set.
					Vector<String> columns = parseLine(tokenizer.nextToken());
					while (tokenizer.hasMoreTokens())
					{
						line = tokenizer.nextToken();
						if (line.equals("}"))
							break;
						data.add(parseLine(line));
					}
					DefaultTableModel dtm = new DefaultTableModel(data, columns);
					models.add(dtm);
				}
				else
				{
					try
					{
						// Any line outside a result set that parses as an int becomes an update
						// count, for example "3" gives one single-cell model holding 3. Other
						// lines, including values too large for an int, are skipped.
						int rowCount = Integer.parseInt(line);
						models.add(new UpdateCountTableModel(rowCount));
					}
					catch (NumberFormatException nfe)
					{
						// ignore this
					}
				}
			}
			return models;
		}

		/**
		 * Adds each field of the data in the specified String to a Vector.
		 * Fields are separated by a comma and may be wrapped in quotes. If a
		 * field contains a quote mark it must be escaped with a backslash. If a
		 * linefeed or carriage return is embedded in a field, it must also be
		 * escaped. NULL fields are stored as an empty, non-quoted string.
		 * @param line The String to process
		 * @return Vector containing a record for each field of data in the
		 *         specified line
		 */
		private Vector<String> parseLine(String line)
		{
			// Parse states.
			final int STATE_NEW_FIELD = 1;
			final int STATE_IN_QUOTED_FIELD = 2;
			final int STATE_AFTER_QUOTE = 3;

			int state = STATE_NEW_FIELD;
			StringBuilder field = new StringBuilder();
			Vector<String> vec = new Vector<String>();			

			// Single pass over the line; a field starting with a quote is collected until the next
			// quote, while any unquoted field contributes nothing, so only commas and quoted
			// fields produce entries.
			for (int i = 0; i < line.length(); i++)
			{
				char ch = line.charAt(i);
				switch (state)
				{
					case STATE_NEW_FIELD:
						if (ch == '\"')
							state = STATE_IN_QUOTED_FIELD;
						else if (ch == ',')
							vec.add(null);
					break;

					case STATE_IN_QUOTED_FIELD:
						if (ch == '\"')
						{
							// Add the field to the vector.
							vec.add(field.toString());
							field.setLength(0);
							state = STATE_AFTER_QUOTE;
						}
						else if (ch == '\\' && i < line.length() - 2)
						{
							// It's a backslash -- get the next character to see what we should do.
							ch = line.charAt(i + 1);
							// Only "n" and "r" are translated; any other escaped character,
							// including a quote or another backslash, is appended as it is.
							if (ch == 'n')
								ch = '\n';
							else if (ch == 'r')
								ch = '\r';
							field.append(ch);
							// Skips the escaped character so it is not examined again by the loop.
							i++;						
						}
						else
							field.append(ch);
					break;

					case STATE_AFTER_QUOTE:
						// Characters between a closing quote and the next comma are ignored.
						if (ch == ',')
							state = STATE_NEW_FIELD;
					break;
				}
			}
			
			// If the line ends with a comma, we have to add a NULL field.
			if (line.charAt(line.length() - 1) == ',')
			{
				vec.add(null);
			}
			return vec;
		}

		/** Release any resources owned by this object. */
		void releaseResources()
		{
			if (_resultSetSelector != null)
			{
				// Guarded so that releasing twice does nothing more for these fields.
				_resultSetSelector.removeActionListener(this);
				_resultSetSelector = null;
			}
			if (_save != null)
			{
				_save.removeActionListener(this);
				_save = null;
			}
			_cardPanel = null;
			_textArea = null;
			_table = null;
		}

		/**
		 * Handles button clicks and result selection.
		 * @param event ActionEvent to be processed
		 */
		public void actionPerformed(ActionEvent event)
		{
			BufferedWriter writer = null;

			Object source = event.getSource();
			if (source == _save)
			{
				SybFileChooser saveFile = new SybFileChooser(18);

				// The folder chosen last time is shared by all dialogs because the field is
				// static; null leaves the initial folder to the chooser.
				if (saveFile.showDialog(EventDetailsDialog.this, _initialSaveFolder, null))
				{
					File fname = saveFile.getSelectedFile();
					_initialSaveFolder = fname.getParentFile();
					try
					{
						// Writes with the platform default character encoding.
						writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fname)));
						writer.write(_event.getResultText());
					}
					catch (IOException ioe)
					{
						Support.showDetailsError(Support.getViewerFrame(), ioe, Support.getString("ERRM_FILE_SAVE_ERROR"));
					}
				    finally
					{
				    	// The writer is closed whether or not the write failed; a failure while
				    	// closing is ignored.
				    	if (writer != null)
				    	{
							try
							{
								writer.close();
							}
							catch (IOException e)
							{
							}
				    	}
					}
				}
			}
			else if (source == _resultSetSelector)
			{
				// User selected a new result set. Tell the table to display the model for
				// the selected result set.
				ResultInfo ri = (ResultInfo)_resultSetSelector.getSelectedItem();
				// Each result keeps its own model, so switching back and forth needs no reparsing;
				// column widths are recomputed for each model.
				_table.setModel(ri.getModel());
				UIUtils.sizeTableColumnsToFit(_table, Integer.MAX_VALUE, Integer.MAX_VALUE, 10);
			}
		}
	
		/**
		 * A TableModel with a single cell holding an update count.
		 */
		class UpdateCountTableModel extends AbstractTableModel
		{
			/**
			 * The update count stored in the cell.
			 */
			private int _updateCount;

			/**
			 * Constructs an UpdateCountTableModel for the specified value.
			 * @param updateCount the value in the cell
			 */
			UpdateCountTableModel(int updateCount)
			{
				_updateCount = updateCount;
			}

			/** Single row. */
			public int getRowCount()
			{
				return 1;
			}

			/** Single column. */
			public int getColumnCount()
			{
				return 1;
			}

			/** The column label is the update count header. */
			public String getColumnName(int columnIndex)
			{
				return Support.getString("TASKEVENT_DETAILS_DLG_TBLH_UPDATE_COUNT");
			}

			/**
			 * Returns the update count.
			 * @return the update count
			 */
			public Object getValueAt(int rowIndex, int columnIndex)
			{
				// Autoboxed to an Integer, matching getColumnClass.
				return _updateCount;
			}

			/** The cell is of type Integer. */
			public Class getColumnClass(int columnIndex)
			{
				return Integer.class;
			}
		}

		/**
		 * A TableCellRenderer that renders null values as a placeholder text
		 * in italics.
		 */
		class ResultTableRenderer extends DefaultTableCellRenderer
		{
			/** Normal and italic fonts for table cells. */
			private Font _normalFont = getFont();
			/**
			 * Derived once when the renderer is created, from the renderer's font at that time.
			 */
			private Font _italicFont = _normalFont.deriveFont(Font.ITALIC);

			/**
			 * Returns the renderer for a cell in the table. Null values are
			 * replaced by a placeholder text.
			 * @param table The JTable instance
			 * @param value The cell's value
			 * @param isSelected Whether the cell is selected
			 * @param hasFocus Whether the cell has the keyboard focus
			 * @param rowIndex The cell's row
			 * @param columnIndex The cell's column
			 * @return The renderer for the requested cell
			 */
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
			{
				// Fields parsed from unquoted empty values are null and show as the placeholder
				// text in italics, so they can be told apart from empty strings.
				boolean isNull = value == null;

				if (isNull)
					value = Support.getString("MISC_NULL_PARENTHESIZED");

				// The superclass sets the font itself on each call, so the font must be set
				// afterwards.
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);

				if (isNull)
					component.setFont(_italicFont);
				else
					component.setFont(_normalFont);
				
				return component;
			}
		}
	}


}
