/*
 * Shows the command results of a deployed remote task, letting the user pick a recipient agent and
 * one run (or all runs) and listing the matching results in a table. The first populate loads the
 * recipient list, then the task's commands and that recipient's results, builds the run list and
 * fills the table model. Later changes to either combo box go through actionPerformed and rebuild
 * the run list or the table. While the tab is active and polling is enabled, a Swing timer repeats
 * the load and appends new rows. Double-click, Enter or the context menu open a dialog that steps
 * through the table rows.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTablePanel;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.SybRowHeader;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.AgentEvent;
import welredex.ml.admin.Command;
import welredex.ml.admin.SchemaNameCommand;
import welredex.ml.admin.TaskRecipient;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

class TaskResultsDetailsPanel
	extends SQLAnyBaseTablePanel
	implements ActionListener
{
	//--------------------------------------------------------------
	// CONSTANTS
	//--------------------------------------------------------------


	private static final String ALL_RUNS_PROFKEY_SUFFIX = ".allRuns";
	/**
	 * The one-run layout has no Run column, so each layout keeps its column widths under its own
	 * profile key.
	 */
	private static final String ONE_RUN_PROFKEY_SUFFIX = ".oneRun";

	private static final int DEFAULT_WIDTH_SUMMARY = 300;
	private static final int DEFAULT_WIDTH_RUN = 75;
	private static final int DEFAULT_WIDTH_RESULT_CODE = 75;
	private static final int DEFAULT_WIDTH_RESULT = 150;

	/**
	 * One width per model column, in the order of ResultTableModel's column names; the one-run
	 * array drops the Run width to match the three-column layout.
	 */
	private static final int[] DEFAULT_WIDTHS_ALL_RUNS = new int[] {
		DEFAULT_WIDTH_SUMMARY,
		DEFAULT_WIDTH_RUN,
		DEFAULT_WIDTH_RESULT_CODE,
		DEFAULT_WIDTH_RESULT,
	};
	private static final int[] DEFAULT_WIDTHS_ONE_RUN = new int[] {
		DEFAULT_WIDTH_SUMMARY,
		DEFAULT_WIDTH_RESULT_CODE,
		DEFAULT_WIDTH_RESULT,
	};

	//--------------------------------------------------------------
	// MEMBER DATA
	//--------------------------------------------------------------

	private DeployedTaskBO _deployedTaskBO;
	private Project.DatabaseInfo _databaseInfo;

	/**
	 * Loaded once in the constructor and left null if that load fails; with no task, no run or
	 * table data is ever built.
	 */
	private welredex.ml.admin.Task _task;

	/**
	 * Results for the selected recipient, sorted by event time; shared by the run combo box, the
	 * table filter and the details dialog.
	 */
	private AgentEvent[] _commandResults = null;
	/**
	 * The task's commands without a trailing schema name command; a result's 1-based command
	 * number indexes this array.
	 */
	private Command[] _commands = null;

	private SQLAnyGridBagPanel _panel;
	private RecipientComboBox _recipient;
	private SQLAnyLabel _commandsLabel;
	private SQLAnyLabel _runLabel;
	private RunComboBox _run;
	private ResultTableModel _model;
	private ResultTable _table;
	private JScrollPane _scrollPane;
	private JTableHeader _tableHeader;
	private SybRowHeader _rowHeader;
	private SQLAnyMenu _contextMenu;
	private javax.swing.Timer _refreshTimer;
	/**
	 * Set only while a timer tick reloads, so populateTable reloads data it would otherwise skip
	 * and the run combo keeps its selection.
	 */
	private boolean _isRefreshing = false;

	//--------------------------------------------------------------
	// PUBLIC CONSTRUCTORS
	//--------------------------------------------------------------

	TaskResultsDetailsPanel(DeployedTaskBO deployedTaskBO,
							Project.DatabaseInfo databaseInfo)
	{
		// The task is fetched by the remote task's name; a failure is reported with no parent
		// window and leaves _task null.
		super(Support.getString("TABP_RESULTS"));

		_deployedTaskBO = deployedTaskBO;
		_databaseInfo = databaseInfo;
		AdminConn adminConn = _databaseInfo.getAdminConn();
		try {
			_task = Admin.getTask(adminConn,
								  _deployedTaskBO.getRemoteTask().getName());
		} catch (AdminException e) {		 
			Support.showAdminException(
				null,
				Support.getString("REMOTETASK_ERRM_LOAD_FAILED"), e);
			_task = null;
		}

		_panel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

		_recipient = new RecipientComboBox();
		_recipient.addActionListener(this);
		SQLAnyLabel recipientLabel =
			new SQLAnyLabel(Support.getString("TASKRESULTVIEW_LBCM_RECIPIENT"));

		recipientLabel.setLabelFor(_recipient);

		_run = new RunComboBox();
		_run.addActionListener(this);
		_runLabel = new SQLAnyLabel(Support.getString("TASKRESULTVIEW_LBCM_RUN"));
		_runLabel.setLabelFor(_run);

		_model = new ResultTableModel();
		_table = new ResultTable(_model);
		_tableHeader = _table.getTableHeader();
		_scrollPane = new JScrollPane(_table);
		_rowHeader = new SybRowHeader(_table);
		_scrollPane.setRowHeaderView(_rowHeader);

		_commandsLabel =
			new SQLAnyLabel(Support.getString("TASKRESULTVIEW_LBCM_COMMANDS"));
		_commandsLabel.setLabelFor(_table);

		// Enter and Shift+Enter on the focused table open the same details dialog as a
		// double-click.
		String enterActionMapKey = "openResultsDialog"; //NOI18N
		InputMap commandsPanelInputMap =
			_table.getInputMap(JComponent.WHEN_FOCUSED);
		commandsPanelInputMap.put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
			enterActionMapKey);
		commandsPanelInputMap.put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK),
			enterActionMapKey);

		_table.getActionMap().put(
			enterActionMapKey,
			new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					openResultsDialog();
				}
			});

		// Recipient and run pickers share the top row; the commands label sits below them, and the
		// scroll pane fills both directions beneath.
		_panel.add(recipientLabel, 0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				   GridBagConstraints.NONE, new Insets(5, 5, 5, 0));
		_panel.add(_recipient, 1, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START,
				   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
		_panel.add(_runLabel, 2, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				   GridBagConstraints.NONE, new Insets(5, 5, 5, 0));
		_panel.add(_run, 3, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START,
				   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
		_panel.add(_commandsLabel, 0, 1, 0, 1, 1, 0, GridBagConstraints.LINE_START,
				   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
		_panel.add(_scrollPane, 0, 2, 0, 1, 1, 1, GridBagConstraints.LINE_START,
				   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

		// The timer sends its ticks to actionPerformed, but it only runs between onSetActive and
		// onKillActive.
		_refreshTimer = new javax.swing.Timer(Support.getPollingInterval(Support.getProfile()),
											  this);
	}


	/**
	 * Listeners are removed before fields are nulled, so a late timer tick or combo event cannot
	 * call into a torn-down panel.
	 */
	public void destroy()
	{
		super.destroy();

		if (_recipient != null) {
			_recipient.removeActionListener(this);
		}

		if (_run != null) {
			_run.removeActionListener(this);
		}

		if (_refreshTimer != null) {
			_refreshTimer.removeActionListener(this);
		}

		_deployedTaskBO	= null;
		_databaseInfo = null;

		_task = null;
		_commandResults = null;
		_commands = null;

		_panel = null;
		_recipient = null;
		_commandsLabel = null;
		_runLabel = null;
		_run = null;
		_model = null;
		_table = null;
		_scrollPane = null;

		_tableHeader = null;
		_rowHeader = null;
		_contextMenu = null;
		_refreshTimer = null;
	}


	public JPanel getJPanel()
	{
		return _panel;
	}


	public JTable getJTable()
	{
		return _table;
	}


	public JScrollPane getJScrollPane()
	{
		return _scrollPane;
	}


	public JTableHeader getJTableHeader()
	{
		return _tableHeader;
	}


	public SybRowHeader getSybRowHeader()
	{
		return _rowHeader;
	}


	/**
	 * Picks the width array matching the current column layout: -1 means the "All" entry is
	 * selected, which shows the Run column.
	 */
	public int[] getDefaultColumnWidths()
	{
		return _run.getSelectedRunNumber() == -1
			? DEFAULT_WIDTHS_ALL_RUNS : DEFAULT_WIDTHS_ONE_RUN;
	}


	/**
	 * Sorting is not offered: there is no sort column, no sort menu items, and sort does nothing.
	 */
	public int getSortColumn()
	{
		return -1;
	}


	public boolean isAscending()
	{
		return true;
	}


	public void sort(int sortItemIndex, boolean ascending)
	{}


	public String[] getSortMenuItems()
	{
		return null;
	}


	public SCProfile getSCProfile()
	{
		return Support.getProfile();
	}


	/**
	 * Example: with a single run selected the prefix is the class name plus ".oneRun", so its
	 * three widths never overwrite the four-column set.
	 */
	public String getProfileKeyPrefix()
	{
		StringBuilder prefix = new StringBuilder(getClass().getName());
		if (_run.getSelectedRunNumber() == -1) {
			prefix.append(ALL_RUNS_PROFKEY_SUFFIX);
		} else {
			prefix.append(ONE_RUN_PROFKEY_SUFFIX);
		}
		return prefix.toString();
	}


	public boolean persistColumnWidths()
	{
		return true;
	}


	public boolean persistSortColumn()
	{
		return false;
	}


	/**
	 * Delegates to the table, which decides what needs loading on this call.
	 */
	public boolean populate()
	{
		return _table.populateTable();
	}


	/**
	 * The menu is built on first request and the same instance is returned afterwards, whatever is
	 * selected.
	 */
	public SCMenu getContextMenu(boolean isPane, Enumeration selected)
	{
		if (_contextMenu != null) {
			return _contextMenu;
		}

		_contextMenu = new SQLAnyMenu();
		// 4221 is the "details" command id
		_contextMenu.addItem(
			new SQLAnyMenuItem(
				MLPluginCommandIdConstants.cmdEventDetails,
				Support.getString("TASKRESULT_CTXT_MENU_DETAILS"),
				null));

		return _contextMenu;
	}


	public int getEnabledViewerToolBarButtons(Enumeration selected)
	{
		return 0;
	}


	public void onCommand(JFrame frame, int commandId, Enumeration selected,
						  int x)
	{
		switch (commandId) {

			case MLPluginCommandIdConstants.cmdEventDetails:
				openResultsDialog();
				break;
		}
	}


	/**
	 * Only a double-click on the table or its row header opens the dialog; every click still
	 * reaches the base class handler.
	 */
	public void mouseClicked(MouseEvent event)
	{
		Object source = event.getSource();
		if (event.getClickCount() == 2
			&& (source == _table || source == _rowHeader)) {

			openResultsDialog();
		}

		super.mouseClicked(event);
	}


	/**
	 * Run picker, commands label and table stay disabled until a recipient is selected.
	 */
	private void enableComponents()
	{
		boolean enabled = _recipient.getSelectedItem() != null;

		_runLabel.setEnabled(enabled);
		_run.setEnabled(enabled);

		_commandsLabel.setEnabled(enabled);
		_table.setEnabled(enabled);
	}


	/**
	 * Rebuilds the command list and the filtered, sorted results for the selected recipient, then
	 * refills the run combo box. It returns early, changing nothing, when no recipient is
	 * selected, there is no admin connection or the task failed to load.
	 */
	private void setRunComboBoxModelData()
	{
		int schemaNameIndex = -1;
		Object selectedRecipient = _recipient.getSelectedItem();
		if (selectedRecipient == null) {
			return;
		}
		String recipientName = selectedRecipient.toString();
		
		AdminConn adminConn = _databaseInfo.getAdminConn();
		if(null == adminConn)
		{
			return;
		}

		if(null == _task)
		{
			return;
		}
		String taskName = _deployedTaskBO.getRemoteTask().getName();
		try {
			int taskNumCmds = _task.getCommandCount();
			// A trailing schema name command is not listed, nor are its results.
			if(taskNumCmds > 0 &&
					_task.getCommand(taskNumCmds-1) instanceof SchemaNameCommand)
			{
				schemaNameIndex = taskNumCmds-1;
				taskNumCmds--;
			}
			_commands = new Command[taskNumCmds];
			for(int ix = 0 ; ix < taskNumCmds; ix++)
			{
				_commands[ix] = _task.getCommand(ix);
			}
			Vector results = Admin.getTaskResults(adminConn,
												  recipientName,
												  taskName,
												  -1);

			ArrayList cmdResList = new ArrayList();

			Iterator resultsItr = results.iterator();
			while(resultsItr.hasNext())
			{
				AgentEvent event = (AgentEvent)resultsItr.next();
				// Only command results, command errors and the three task-abort kinds are kept;
				// every other event type is ignored.
				switch(event.getEventType())
				{
					case COMMAND_RESULT:
					case COMMAND_ERROR:
					case TASK_ABORT_COMMAND_ERROR:
					case TASK_ABORT_TIME_EXCEEDED:
					case TASK_ABORT_RETRY_COUNT_EXCEEDED:
						// Command numbers are 1-based while schemaNameIndex is 0-based, hence the
						// minus one.
						if(schemaNameIndex == -1 ||
								(event.getCommandNumber()-1 != schemaNameIndex))
						{
							cmdResList.add(event);
						}
						break;
				}
			}
			AgentEvent [] commandResults = new AgentEvent[cmdResList.size()];
			cmdResList.toArray(commandResults);
			Arrays.sort(commandResults, new AgentTimestampComparator());
			_commandResults = commandResults;
			// On a user change of recipient the model is first emptied so the run selection falls
			// back to "All"; during a refresh the old selection is left for setModelFromEvents to
			// restore.
			if (!_isRefreshing) {
				_run.setModel(new DefaultComboBoxModel<AgentEvent>());
			}
			_run.setModelFromEvents(commandResults);
		} catch (AdminException e) {
			Support.showAdminException(Support.getViewerFrame(),
									   Support.getString("REMOTETASK_ERRM_LOAD_EVENTS_FAILED"),
									   e);
		}
	}


	/**
	 * Filters _commandResults by the selected run into the table model, showing the Run column
	 * only for "All". Without loaded results it does nothing.
	 */
	private void setTableModelData(boolean isRefreshing)
	{
		if(_commandResults == null)
		{
			return;
		}

		ArrayList includedInRun = new ArrayList();
		long selectedRunNumber = _run.getSelectedRunNumber();

		for(int ix = 0; ix < _commandResults.length; ix++)
		{
			if(selectedRunNumber == -1 ||
					_commandResults[ix].getRunNumber() == selectedRunNumber)
			{
				includedInRun.add(_commandResults[ix]);
			}
		}

		boolean showRun = selectedRunNumber == -1;
		if (isRefreshing) {
			
			// When refreshing and the model already holds data, only the
			// records beyond the current row count are appended to the
			// model, followed by a rows inserted event, instead of
			// replacing the whole data set.
			if (_model.isDataSet()) {
				// Existing rows are kept as they are; the row count alone decides which filtered
				// entries are new. Example: 3 rows shown and 5 matching results appends entries 3
				// and 4 and fires an insert for rows 3 to 4.
				int rowCount = _model.getRowCount();
				
				if (includedInRun.size() > rowCount) {
					for (int i = rowCount; i < includedInRun.size(); i++) {
						_model.addRow((AgentEvent)includedInRun.get(i));
					}
					_model.fireTableRowsInserted(rowCount, includedInRun.size()-1);
				}
			} else {
				_model.setData(includedInRun, showRun);
			}
		} else {
			_model.setData(includedInRun, showRun);
		}

		// Apparently whenever the _model changes, the table's specific
		// column header widths are reset so re-set them.
		_loadColumnWidthsPreference();
	}


	/**
	 * releaseResources runs once setVisible returns.
	 */
	private void openResultsDialog()
	{
		CommandResultsDialog dialog = new CommandResultsDialog(Support.getViewerFrame());
		dialog.setVisible(true);
		dialog.releaseResources();
	}


	boolean isRefreshing()
	{
		return _refreshTimer.isRunning();
	}


	/**
	 * Does nothing when the timer is already in the requested state.
	 */
	void setRefreshing(boolean isRefreshing)
	{
		if (isRefreshing == isRefreshing()) {
			return;
		}

		if (isRefreshing) {
			_refreshTimer.start();
		} else {
			_refreshTimer.stop();
		}
	}


	/**
	 * Polling starts only when the profile enables it; leaving the tab always stops it.
	 */
	public void onSetActive()
	{
		if(Support.isPollingEnabled(Support.getProfile()))
		{
			setRefreshing(true);
		}
		super.onSetActive();
	}


	public void onKillActive()
	{
		setRefreshing(false);
		super.onKillActive();
	}


	/**
	 * A recipient change rebuilds both runs and table; a run change only refilters the table. A
	 * timer tick reloads everything with _isRefreshing set for the duration of populateTable, and
	 * shows a status bar message while it runs.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		if (source == _recipient) {
			setRunComboBoxModelData();
			setTableModelData(false);
		} else if (source == _run) {
			setTableModelData(false);
		} else if (source == _refreshTimer) {
			Support.setStatusBarMessage(Support.getString("TASKRESULTVIEW_INFO_REFRESHING"));
			_isRefreshing = true;
			_table.populateTable();
			_isRefreshing = false;
			Support.clearStatusBarMessage();
		}
	}


	//--------------------------------------------------------------
	// INNER CLASSES
	//--------------------------------------------------------------


	class ResultTable
		extends JTable
	{
		/**
		 * Columns cannot be reordered, because the model maps column indexes by position;
		 * auto-resize is off so the stored widths apply, and one row at a time is selectable for
		 * the details dialog.
		 */
		ResultTable(ResultTableModel model)
		{
			super(model);

			getTableHeader().setReorderingAllowed(false);
			setAutoResizeMode(AUTO_RESIZE_OFF);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// End of constructor.
		}

		/**
		 * Recipients are fetched on the first call and on every refresh; results are loaded when
		 * the model has no data yet or on a refresh. Returns false when there is no admin
		 * connection or recipients cannot be loaded, otherwise true after updating which controls
		 * are enabled.
		 */
		public boolean populateTable()
		{
			if (!_recipient.isModelSet() || _isRefreshing) {
				try {
					AdminConn adminConn = _databaseInfo.getAdminConn();
					if(null == adminConn)
					{
						return false;
					}
					Vector recipients = Admin.getTaskRecipients(
						adminConn,
						_deployedTaskBO.getRemoteTask().getName(),
						false);			
					_recipient.setModelFromEvents(recipients);
				} catch (AdminException e) {		 
					Support.showAdminException(
						null,
						Support.getString("REMOTETASK_ERRM_LOAD_RECIPIENTS_FAILED"), e);
					return false;
				}
			}

			if (!_model.isDataSet() || _isRefreshing) {
				setRunComboBoxModelData();
				if (_isRefreshing) {
					setTableModelData(true);
				} else {
					setTableModelData(false);
				}
			}

			enableComponents();
			return true;
		}


		/**
		 * Converts the view row to a model row before lookup; returns null when nothing is
		 * selected.
		 */
		AgentEvent getSelectedAgentEvent()
		{
			AgentEvent agentEvent = null;
			int selectedRow = getSelectedRow();
			if (selectedRow != -1) {
				int rowIndex = convertRowIndexToModel(selectedRow);
				agentEvent = _model.getAgentEvent(rowIndex);
			}
			return agentEvent;
		}

		// End of inner class ResultTable.
	}


	/**
	 * Holds the rows of the selected run and maps the three- or four-column layout onto the four
	 * column names.
	 */
	class ResultTableModel
		extends AbstractTableModel
	{
		//======================================================
		// PRIVATE MEMBER DATA
		//======================================================

		private String[] _columnNames;
		private ArrayList<AgentEvent> _data;
		/**
		 * True while "All" runs are shown; it decides whether column index 1 is Run or is skipped.
		 */
		private boolean _showRunColumn = false;

		//======================================================
		// PUBLIC CONSTRUCTORS
		//======================================================

		ResultTableModel()
		{
			_columnNames = new String[] {
				Support.getString("TBLH_SUMMARY"),
				Support.getString("TBLH_RUN"),
				Support.getString("TBLH_RESULT_CODE"),
				Support.getString("TBLH_RESULT"),
			};

			// Null rather than empty until the first setData, so isDataSet can tell that data has
			// never been loaded.
			_data = null;

			// End of constructor.
		}

		boolean isDataSet()
		{
			return _data != null;
		}


		/**
		 * Replaces the row list, firing a structure change when the Run column appears or
		 * disappears, since the column count moves between 3 and 4, and a data change otherwise.
		 */
		void setData(ArrayList<AgentEvent> data, boolean showRunColumn)
		{
			_data = data;

			boolean oldValue = _showRunColumn;
			_showRunColumn = showRunColumn;
			if (showRunColumn == oldValue) {
				fireTableDataChanged();
			} else {
				fireTableStructureChanged();
			}
		}


		/**
		 * Fires no event; the caller fires one insert event after adding all new rows.
		 */
		void addRow(AgentEvent agentEvent)
		{
			_data.add(agentEvent);
		}


		AgentEvent getAgentEvent(int row)
		{
			return _data.get(row);
		}


		//======================================================
		// TABLEMODEL METHODS
		//======================================================

		public int getRowCount()
		{
			if (_data == null) {
				return 0;
			} else {
				return _data.size();
			}
		}


		public int getColumnCount()
		{
			if (_showRunColumn) {
				return 4;
			} else {
				return 3;
			}
		}


		public String getColumnName(int columnIndex)
		{
			// Without the Run column, view columns 0, 1 and 2 map to names 0, 2 and 3, so column 1
			// shows "Result code".
			if (!_showRunColumn && columnIndex >= 1) {
				columnIndex++;
			}

			return _columnNames[columnIndex];
		}

		public Class getColumnClass(int columnIndex)
		{
			if (!_showRunColumn && columnIndex >= 1) {
				columnIndex++;
			}

			// After the same shift, Run and Result code are numeric Long columns and the rest are
			// strings.
			switch (columnIndex) {

				case 1:
				case 2:
					return Long.class;

				default:
					return "".getClass();
			}
		}


		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// Rows past the end of the list yield null.
			if (_data == null || rowIndex >= _data.size()) {
				return null;
			}

			if (!_showRunColumn && columnIndex >= 1) {
				columnIndex++;
			}

			Object obj = "";
			AgentEvent agentEvent = _data.get(rowIndex);
			switch (columnIndex) {
				case 0:
					int commandNumber = agentEvent.getCommandNumber();
					// Results tied to a command show that command's summary; a command number of
					// zero or less falls back to the event's own summary.
					if (commandNumber > 0) {
						obj = Support.getCommandSummary(_commands[commandNumber - 1]);
					} else {
						obj = Support.getEventSummary(agentEvent);
					}
					break;

				case 1:
					obj = new Long(agentEvent.getRunNumber());
					break;

				case 2:
					obj = new Long(agentEvent.getResultCode());
					break;

				case 3:
					String result = agentEvent.getResultText();
					if (result == null) {
						obj = "";
					} else {
						// When there is a result, only display the first
						// 256 characters.
						if(result.length() > 256)
						{
							// Example: a 300-character result is cut to its first 256 characters
							// plus "...", giving 259, then each CR or LF becomes a space so the
							// cell stays on one line.
							result = result.substring(0,256) + "...";
						}
						obj = result.replaceAll("\r|\n", " ");
					}
					break;
			}
			return obj;
		}

		//----------------------------------------------
		// InnerClass ResultTableModel
		// End
		//----------------------------------------------
	}


	/**
	 * Fills the recipient list from task recipients, one entry per distinct agent ID.
	 */
	private static class RecipientComboBox
		extends SQLAnyComboBox<String>
	{
		private boolean _isModelSet = false;

		void setModelFromEvents(Vector<TaskRecipient> events)
		{
			Object selected = getSelectedItem();
			HashSet recipients = new HashSet();		 
			Iterator eventsItr = events.iterator();
			while(eventsItr.hasNext())
			{
				recipients.add(((TaskRecipient)eventsItr.next()).getAgentID());
			}
			String [] recipientStrings = new String[recipients.size()];
			recipients.toArray(recipientStrings);
			// Sorted with the default locale's collator so names appear in the user's alphabetical
			// order.
			Arrays.sort(recipientStrings, Collator.getInstance());
			DefaultComboBoxModel<String> model =
				new DefaultComboBoxModel<String>(recipientStrings);
			// The previous selection is kept when that agent is still listed; otherwise the new
			// model's own default selection applies.
			if (selected != null && recipients.contains(selected)) {
				model.setSelectedItem(selected);
			}
			setModel(model);
			// Marks that recipients were loaded at least once, which stops populateTable from
			// reloading them except on a refresh.
			_isModelSet = true;
		}


		boolean isModelSet()
		{
			return _isModelSet;
		}
	}


	/**
	 * Offers an "All" entry, stored as null, followed by one event standing for each run.
	 */
	private static class RunComboBox
		extends SQLAnyComboBox<AgentEvent>
	{
		RunComboBox()
		{
			setRenderer(new RunComboBoxRenderer());
		}


		/**
		 * Events arrive in time order; an event is added only when its run number exceeds the
		 * highest seen so far. Example: runs 1, 1, 2, 2, 3 give entries null, run 1, run 2, run 3;
		 * a lower run number appearing later is skipped.
		 */
		void setModelFromEvents(AgentEvent [] events)
		{
			long selectedRunNumber = getSelectedRunNumber();
			Vector runs = new Vector();
			// The null entry at index 0 is the "All" choice, which the renderer draws and
			// getSelectedRunNumber reports as -1.
			runs.add((AgentEvent)null);
			long currRunNumber = -1;
			long prevRunNumber = -1;
			for(int ix = 0; ix < events.length; ix++)
			{
				currRunNumber = events[ix].getRunNumber();
				if(currRunNumber > prevRunNumber)
				{
					prevRunNumber = currRunNumber;
					runs.add(events[ix]);
				}
			}
			DefaultComboBoxModel<AgentEvent> model = new DefaultComboBoxModel<AgentEvent>(runs);
			// Restores the run chosen before the rebuild by run number, since the event objects
			// are new; when none matches, the model's default first entry, "All", stays selected.
			for (int ix = 1; ix < runs.size(); ix++) {
				AgentEvent run = (AgentEvent)runs.get(ix);
				if (run.getRunNumber() == selectedRunNumber) {
					model.setSelectedItem(run);
					break;
				}
			}
			setModel(model);
		}


		long getSelectedRunNumber()
		{
			Object selected = getSelectedItem();
			return selected == null
				? -1 : ((AgentEvent)selected).getRunNumber();
		}

		// End of inner class RunComboBox.
	}


	/**
	 * Orders results by ascending event time, which the run list and the refresh append both
	 * depend on.
	 */
	private static class AgentTimestampComparator
		implements Comparator<AgentEvent>
	{
		public int compare(AgentEvent left, AgentEvent right)
		{
			return left.getEventTime().compareTo(right.getEventTime());
		}


		/**
		 * Any two instances impose the same order, so they compare equal.
		 */
		public boolean equals(Object obj)
		{
			return obj instanceof AgentTimestampComparator;
		}

		// End of inner class AgentTimestampComparator.
	}


	private static class RunComboBoxRenderer
		extends DefaultListCellRenderer
	{
		private SimpleDateFormat _formatter;
		private Font _normalFont;
		private Font _specialFont;

		RunComboBoxRenderer()
		{
			super();
			_normalFont = getFont();
			_specialFont = _normalFont.deriveFont(Font.ITALIC);
			_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //NOI18N
		}


		public Component getListCellRendererComponent(
			JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus)
		{
			// The null "All" entry gets localized text in italics; each run entry shows its run
			// number and the event time of its first result.
			boolean isAllEntry = value == null;
			String text;
			if (isAllEntry) {
				text = Support.getString("MISC_ALL_PARENTHESIZED");
			} else {
				AgentEvent agentEvent = (AgentEvent)value;
				text = MessageText.format(
					Support.getString("TASKRESULT_DETAILS_DLG_CMBO_RUN_ON_EVENT_TIME"),
					new Object[] {
						Long.toString(agentEvent.getRunNumber()),
						_formatter.format(agentEvent.getEventTime())
					});
			}

			// The base renderer gets the built text instead of the event so it draws that string.
			Component comp = super.getListCellRendererComponent(
				list, text, index, isSelected, cellHasFocus);
			if (isAllEntry) {
				comp.setFont(_specialFont);
			} else {
				comp.setFont(_normalFont);
			}
			return comp;

			// End of method getListCellRendererComponent
		}

		// End of inner class RunComboBoxRenderer.
	}


	/**
	 * Feeds the shared details dialog from this panel's table: the current row's event, the
	 * command list, and moves that change the table selection.
	 */
	private class CommandResultsDialog
		extends EventDetailsDialog
	{
		CommandResultsDialog(Window parent)
		{
			super(parent, Support.getString("TASKRESULT_DETAILS_DLG_WINT_COMMAND_RESULT"));
		}


		protected AgentEvent getSelectedAgentEvent()
		{
			return _table.getSelectedAgentEvent();
		}


		protected boolean canMoveBack()
		{
			// False when the first row or no row is selected.
			return _table.getSelectedRow() > 0;
		}


		/**
		 * Example: with 4 rows, true for selected rows 0 to 2; with no selection (-1) it is true
		 * whenever the table has rows, and moving forward then selects row 0.
		 */
		protected boolean canMoveForward()
		{
			int numRows = _table.getRowCount();
			return _table.getSelectedRow() < numRows - 1;
		}


		protected void selectPreviousEvent()
		{
			int currentRow = _table.getSelectedRow();
			_selectAndScrollToRow(currentRow - 1);
		}


		protected void selectNextEvent()
		{
			int currentRow = _table.getSelectedRow();
			_selectAndScrollToRow(currentRow + 1);
		}


		protected Command[] getCommands()
		{
			return _commands;
		}


		protected boolean showAllDetails()
		{
			return true;
		}

		/**
		 * Selects the row, then scrolls so that row's height shows while the current horizontal
		 * position and visible width are kept.
		 */
		private void _selectAndScrollToRow(int rowNumber)
		{
			Rectangle rowRect = _table.getCellRect(rowNumber, 0, true);
			Rectangle visibleRect = _table.getVisibleRect();
			_table.setRowSelectionInterval(rowNumber, rowNumber);
			visibleRect.setBounds(visibleRect.x, rowRect.y,
								  visibleRect.width, rowRect.height);
			_table.scrollRectToVisible(visibleRect);
		}

		// End of inner class CommandResultsDialog.
	}

	// End of class TaskResultsDetailsPanel.
}
