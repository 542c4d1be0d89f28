/*
 * Builds a modal wizard of seven pages that gathers the settings for a new remote task, then adds
 * the task to the project, fills it from those settings and saves the project. Each page is an
 * inner class. Its deploy or onWizardNext copies its widget state into fields of the enclosing
 * wizard, so those fields are the shared state between the pages and the final deploy. Pages skip
 * ahead by returning 1-based indices from getWizardPageIndex: a task that renames a schema jumps
 * from the name page to the retry page, a high-priority task skips the conditions, and the SQL
 * page follows the conditions only when a remote database was chosen. The static showDialog is the
 * entry point; it returns the created task object, or null when render reports false.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.FileUtil;
import com.sybase.util.HypertextButton;
import com.sybase.util.UserDataComboBox;

import welredex.ml.admin.AdminException;
import welredex.ml.admin.Task;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.text.DateFormatSymbols;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wizard controller that owns the page controllers and the collected task settings. Its own deploy
 * turns those settings into a stored task.
 */
class RemoteTaskWizard extends SQLAnyBaseWizardDialogController
{
	/**
	 * Gives access to the project. Pages use it to list remote database names and to check for
	 * name clashes, and deploy adds the task to it and saves it.
	 */
	private ProjectBO				_projectBO;
	/**
	 * Parent set handed to the new RemoteTaskBO. It is cleared, together with the project
	 * reference, in releaseResources.
	 */
	private RemoteTaskSetBO		_remoteTaskSetBO;
	
	/**
	 * Set by a successful deploy. showDialog passes it to the caller and then clears it here.
	 */
	private RemoteTaskBO			_remoteTaskBO								= null;
	/**
	 * Fields from here down are written by the pages and read by deploy. This one holds the
	 * trimmed task name that NamePage.verify has already checked for clashes and unusable
	 * characters.
	 */
	private String					_name												= null;
	/**
	 * The trimmed description, or null when it is blank, so deploy only sets a description that
	 * has text.
	 */
	private String					_description								= null;
	/**
	 * Null unless the "needs remote database" box was ticked. ConditionPage also reads this
	 * choice, through getRemoteDatabaseInfo, to decide its options and its next page.
	 */
	private Project.RemoteDatabaseInfo	_remoteDatabase						= null;
	/**
	 * Set by EventsPage when leaving it. It decides whether StartTimePage and RepetitionPage write
	 * anything into _schedule.
	 */
	private boolean				_runOnTimer									= false;
	private boolean				_runOnReceipt								= false;
	/**
	 * True only when on-receipt and high priority were both ticked, or when NamePage forced it for
	 * a schema rename. When it is true, deploy skips the schedule and all run conditions.
	 */
	private boolean				_isHighPriority							= false;
	/**
	 * Shared by StartTimePage, which writes the start time or window and the start date, and
	 * RepetitionPage, which writes the frequency, days and end date. A frequency of -1 means the
	 * task does not repeat.
	 */
	private Schedule				_schedule									= new Schedule();
	private boolean				_isACRequired;
	private boolean				_isNetworkRequired;
	private String					_requiredNetworkName						= null;
	/**
	 * Minimum battery percentage: 0, 25, 50 or 75. It stays 0 both when the battery box is
	 * unticked and when "more than 0" is chosen.
	 */
	private int						_batteryLevel;
	/**
	 * Upload row-count threshold. It is 0 unless that option was enabled and ticked.
	 */
	private int						_ulUploadRowCount;
	private String					_sqlCondition;
	/**
	 * Delay between retries, in seconds, after RetryPage applies its unit multiplier.
	 */
	private int						_delayBetweenRetries;
	/**
	 * Retry limit, or Integer.MAX_VALUE when the limit box is unticked.
	 */
	private int						_maxRetries;
	/**
	 * Running-time limit in seconds, or Integer.MAX_VALUE when the limit box is unticked.
	 */
	private int						_maxRunningTime;
	/**
	 * Non-null only when the task renames the schema. deploy then takes the exclusive,
	 * run-immediately path.
	 */
	private String					_newRemoteSchemaName;
	/**
	 * Random start delay in seconds. It is 0 unless randomizing was ticked, and deploy checks it
	 * against the repeat frequency.
	 */
	private int						_randomStartDelay							= 0;

	/**
	 * Builds the dialog support, attaches a new wizard to it and configures the dialog as modal
	 * and resizable, without a help button.
	 */
	static RemoteTaskBO showDialog(Window owner, RemoteTaskSetBO remoteTaskSetBO)
	{
		SCDialogSupport support = Support.createDialogSupport(owner);
		RemoteTaskWizard wizard = new RemoteTaskWizard(support, remoteTaskSetBO);
		support.setDialogController(wizard);

		support.setTitle(Support.getString("REMOTETASK_WIZ_WINT"));
		support.setResizable(true);
		support.setStandardButtons(true);
		support.setHelpButton(false);
		support.setModal(true);

		RemoteTaskBO remoteTaskBO;
		// Only a true result from render passes back the object built by deploy. The wizard's own
		// reference is dropped so it does not keep the task object after the call.
		if (support.render())
		{
			remoteTaskBO = wizard._remoteTaskBO;
			wizard._remoteTaskBO = null;
		}
		else
		{
			remoteTaskBO = null;
		}

		return remoteTaskBO;
	}

	/**
	 * The dialog support is passed on to every page, so all pages share the same dialog.
	 */
	private RemoteTaskWizard(SCDialogSupport dialogSupport, RemoteTaskSetBO remoteTaskSetBO)
	{
		super(dialogSupport, null);

		_projectBO = Support.getProjectBO(remoteTaskSetBO);
		_remoteTaskSetBO = remoteTaskSetBO;

		// The order of this array fixes the 1-based page numbers used when pages jump: Name 1,
		// Events 2, StartTime 3, Repetition 4, Condition 5, SQL 6, Retry 7. Reordering it changes
		// where every onWizardNext override lands.
		_pageControllers = new SCPageController[]{new NamePage(dialogSupport), new EventsPage(dialogSupport), new StartTimePage(dialogSupport)
																						, new RepetitionPage(dialogSupport), new ConditionPage(dialogSupport), new SQLPage(dialogSupport)
																						, new RetryPage(dialogSupport)};
	}

	/**
	 * Returns the page's position plus one, so RetryPage in array slot 6 gives 7, because the jump
	 * values returned by onWizardNext are 1-based. It returns -1 when no page has exactly this
	 * class; a subclass would not match.
	 */
	private int getWizardPageIndex(Class<?> clazz)
	{
		int index = -1;

		for (int i = 0; i < _pageControllers.length; i++)
		{
			if (_pageControllers[i].getClass() == clazz)
			{
				index = i + 1;
				break;
			}
		}

		return index;
	}

	/**
	 * Drops the project and set references before the base class releases the pages.
	 */
	@Override
	public void releaseResources()
	{
		_projectBO = null;
		_remoteTaskSetBO = null;

		super.releaseResources();
	}

	/**
	 * Subtracts one to turn the 1-based page number back into an array slot. The result is null
	 * when the "needs remote database" box on the name page is unticked.
	 */
	private Project.RemoteDatabaseInfo getRemoteDatabaseInfo()
	{
		NamePage namePage = (NamePage)_pageControllers[getWizardPageIndex(NamePage.class) - 1];
		Project.RemoteDatabaseInfo remoteDatabase = namePage.getRemoteDatabaseInfo();

		return remoteDatabase;
	}

	/**
	 * First rejects a random start delay that is not shorter than the repeat interval. Then it
	 * creates the named task, sets its options from the collected fields and saves the project. It
	 * returns false after showing an error for either failure, and true once the save succeeds.
	 */
	public boolean deploy()
	{
		// Verify that the random delay is less than the schedule frequency
		if (_randomStartDelay != 0 && _schedule.getFrequency() != -1)
		{
			// Converts the frequency to seconds to match _randomStartDelay. SECONDS leaves the
			// value unchanged. For example, a repeat of 1 HOURS becomes 3600, so a 10-minute
			// random delay of 600 passes, while a 60-minute delay of 3600 is rejected.
			int freqSeconds = _schedule.getFrequency();

			switch (_schedule.getFrequencyUnit())
			{
				case HOURS:
					freqSeconds = freqSeconds*60*60;
					break;
				case MINUTES:
					freqSeconds = freqSeconds*60;
					break;
			}

			// An equal value is rejected too, so the delay must be strictly shorter than one
			// repetition.
			if (_randomStartDelay >= freqSeconds)
			{
				Support.showError(getJDialog(),
						Support.getString("REMOTETASK_ERRM_RANDOM_START_DELAY_LESS_THAN_REPETITION_RATE"));
				return false;
			}
		}

		// The name was checked for uniqueness by NamePage.verify, so addTask receives a name that
		// was free when that page was left.
		Project project = _projectBO.getProject();

		try
		{
			Project.TaskInfo info = project.addTask(_name);
			Task task = info.getTask();

			if (_description != null)
				task.setDescription(_description);

			// Only the name of the chosen remote database is stored on the task, as its remote
			// database class name.
			if (_remoteDatabase != null)
				task.setRemoteDBClassName(_remoteDatabase.getName());

			// A schema rename ignores the event choices, because NamePage jumps past the events
			// page. Both status options are set to synchronize immediately.
			if (_newRemoteSchemaName != null)
			{
				task.newSchemaNameCommand().setNewSchemaName(_newRemoteSchemaName);

				// A task that changes the schema name runs immediately and exclusively
				task.setRunImmediately(true);
				task.setExclusive(true);

				task.setNormalStatusHandlingOption(Task.StatusHandlingOption.SYNC_IMMEDIATE);
				task.setErrorStatusHandlingOption(Task.StatusHandlingOption.SYNC_IMMEDIATE);
			}
			else
			{
				// For an ordinary task, the "run on receipt" and high-priority choices from
				// EventsPage map directly to run-immediately and exclusive.
				task.setRunImmediately(_runOnReceipt);
				task.setExclusive(_isHighPriority);

				// No status for normal completion, errors are synchronized immediately
				task.setNormalStatusHandlingOption(Task.StatusHandlingOption.NO_STATUS);
				task.setErrorStatusHandlingOption(Task.StatusHandlingOption.SYNC_IMMEDIATE);
			}

			// High-priority tasks, including every schema rename because NamePage sets
			// _isHighPriority, get no schedule and no run conditions. Only the limits below apply
			// to them.
			if (!_isHighPriority)
			{
				// The schedule is written as its string form only when it holds something, so a
				// task without timer settings has no remote event.
				if (!_schedule.isEmpty())
					task.setRemoteEvent(_schedule.toString());

				// These values come from ConditionPage and SQLPage. The SQL condition and the
				// network name may be null, and the row count and battery level may be 0.
				task.setSQLCondition(_sqlCondition);
				task.setACRequiredCondition(_isACRequired);
				task.setAtLeastNRowsToUploadCondition(_ulUploadRowCount);
				task.setMinBatteryAllowed(_batteryLevel);
				task.setNetworkRequired(_isNetworkRequired);
				task.setRequiredNetworkName(_requiredNetworkName);
			}

			// Running time, retries, retry delay and random delay are set for every task. The
			// three limit values come from RetryPage and are in seconds or Integer.MAX_VALUE.
			task.setMaxRunningTime(_maxRunningTime);
			task.setMaxRetryAttempts(_maxRetries);
			task.setDelayBetweenRetries(_delayBetweenRetries);
			task.setRandomDelayInterval(_randomStartDelay);

			// The business object wraps the new task info and is what showDialog returns.
			_remoteTaskBO = new RemoteTaskBO(_remoteTaskSetBO, info);

			_projectBO.save();
		}
		catch (AdminException ae)
		{
			// Failures of type AdminException are shown over the wizard dialog with the "modify
			// failed" message. MLException uses the "create failed" message instead.
			Support.showAdminException(getJDialog(), Support.getString("REMOTETASK_ERRM_MODIFY_FAILED"), ae);
			return false;
		}
		catch (MLException mle)
		{
			Support.showMLException(mle, Support.getString("REMOTETASK_ERRM_CREATE_FAILED"));
			return false;
		}

		return true;
	}

	/**
	 * First page. It collects the name, the description, an optional remote database and an
	 * optional schema rename. A rename makes the task high priority and run on receipt, and skips
	 * straight to the retry page.
	 */
	private class NamePage extends SQLAnyBaseWizardPageController implements ActionListener, DocumentListener
	{
		/**
		 * Every edit here re-runs enableComponents, because an empty trimmed name disables the
		 * proceed buttons.
		 */
		private SQLAnyTextField							_name;
		private SQLAnyTextArea							_description;
		private SQLAnyCheckBox							_needsRemoteDatabase;
		private SQLAnyLabel								_remoteDatabaseLabel;
		private SQLAnyMultiLineLabel					_remoteDatabaseMLL;
		private SQLAnyComboBox<Project.RemoteDatabaseInfo>	_remoteDatabase;
		/**
		 * Link-style button that opens the remote schema name wizard and then refreshes both
		 * database combos.
		 */
		private HypertextButton							_createRemoteSchemaName;
		private SQLAnyCheckBox							_taskChangesSchemaName;
		/**
		 * Offers the same names as the old-name combo. verify rejects picking the same name in
		 * both.
		 */
		private SQLAnyComboBox<Project.RemoteDatabaseInfo>	_newRemoteSchemaName;
		private SQLAnyLabel								_newRemoteSchemaNameLabel;

		private NamePage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport, MLPluginImageConstants.ICON_REMOTETASK_WIZ, Support.getString("REMOTETASK_WIZ_WIZT_NAME"),
					Support.getString("REMOTETASK_WIZ_WIZD_NAME"), 16777312);
			int row = 0;

			_name = new SQLAnyTextField(32);
			// The page listens to the name document so the proceed buttons follow each keystroke.
			_name.getDocument().addDocumentListener(this);

			SQLAnyLabel nameLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LBCM_NAME"));
			nameLabel.setLabelFor(_name);

			_panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			_panel.add(nameLabel, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0);
			_panel.add(_name, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

			_description = new SQLAnyTextArea(3, 40);

			SQLAnyLabel descLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LBCM_DESCRIPTION"));
			descLabel.setLabelFor(_description);

			_panel.add(descLabel, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 5, 0), 0, 0);
			_panel.add(_description.getScrollPane(), 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0);

			_needsRemoteDatabase = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_NEEDS_REMOTE_DATABASE"));
			_needsRemoteDatabase.addActionListener(this);

			_remoteDatabaseMLL = new SQLAnyMultiLineLabel(Support.getString("REMOTETASK_WIZ_LABL_ABOUT_REMOTE_DATABASE"));

			// Both combos are built from this one list taken from the project when the page is
			// constructed. They are rebuilt only after a new schema name is created.
			Project.RemoteDatabaseInfo[] infoArray = _projectBO.getProject().getRemoteDatabaseNames();
			_remoteDatabase = new SQLAnyComboBox<Project.RemoteDatabaseInfo>(infoArray);

			_remoteDatabaseLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LBCM_REMOTE_SCHEMA_NAME"));
			_remoteDatabaseLabel.setLabelFor(_remoteDatabase);

			_createRemoteSchemaName = new HypertextButton(Support.getString("REMOTETASK_WIZ_LABL_CREATE_A_REMOTE_SCHEMA_NAME"), true);
			_createRemoteSchemaName.addActionListener(this);
			// Starts in a darker blue. enableComponents later switches it between plain blue and
			// the inactive text color.
			_createRemoteSchemaName.setForeground(Color.blue.darker());

			_panel.add(_needsRemoteDatabase, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0);
			_panel.add(_remoteDatabaseMLL, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 0), 0, 0);
			_panel.add(_remoteDatabaseLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 2, 5), 0, 0);
			_panel.add(_remoteDatabase, 1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0), 0, 0);
			_panel.add(_createRemoteSchemaName, 1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);

			_taskChangesSchemaName = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_TASK_UPDATES_REMOTE_SCHEMA_NAME"));
			_taskChangesSchemaName.addActionListener(this);

			_newRemoteSchemaName = new SQLAnyComboBox<Project.RemoteDatabaseInfo>(infoArray);
			_newRemoteSchemaNameLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LBCM_NEW_REMOTE_SCHEMA_NAME"));
			_newRemoteSchemaNameLabel.setLabelFor(_newRemoteSchemaName);

			// The rename box and combo are indented deeper than the database combo, showing they
			// depend on it. enableComponents enforces that dependency.
			_panel.add(_taskChangesSchemaName, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0));
			_panel.add(_newRemoteSchemaNameLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 40, 0, 5));
			_panel.add(_newRemoteSchemaName, 1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

			// Glue at a far grid cell absorbs the spare space, so the rows stay packed at the top
			// left.
			_panel.add(Box.createVerticalGlue(), 99, 99, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

			// Replaces the zero border set at the start of the constructor with the 10-pixel
			// margin used on every page.
			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}

		/**
		 * Removes the listeners this page registered before dropping each reference. The combo for
		 * the new name also gets its own releaseResources call.
		 */
		@Override
		public void releaseResources()
		{
			if (_name != null)
			{
				_name.getDocument().removeDocumentListener(this);
				_name = null;
			}

			_remoteDatabaseLabel = null;
			_remoteDatabaseMLL = null;

			if (_needsRemoteDatabase != null)
			{
				_needsRemoteDatabase.removeActionListener(this);
				_needsRemoteDatabase = null;
			}

			_remoteDatabase = null;

			if (_newRemoteSchemaName != null)
			{
				_newRemoteSchemaName.removeActionListener(this);
				_newRemoteSchemaName.releaseResources();
				_newRemoteSchemaName = null;
			}

			if (_taskChangesSchemaName != null)
			{
				_taskChangesSchemaName.removeActionListener(this);
				_taskChangesSchemaName = null;
			}

			_newRemoteSchemaName = null;
			_newRemoteSchemaNameLabel = null;

			super.releaseResources();
		}

		/**
		 * Enables the whole remote-database group from the first checkbox, then narrows the rename
		 * combo and its label to the rename checkbox. It also picks the proceed mask and enables
		 * proceeding only for a non-blank name.
		 */
		@Override
		public void enableComponents()
		{
			boolean enable = _needsRemoteDatabase.isSelected();

			_remoteDatabaseMLL.setEnabled(enable);
			_remoteDatabaseLabel.setEnabled(enable);
			_remoteDatabase.setEnabled(enable);

			_createRemoteSchemaName.setEnabled(enable);
			_createRemoteSchemaName.setForeground(enable ? Color.blue : SystemColor.textInactiveText);

			_taskChangesSchemaName.setEnabled(enable);
			_newRemoteSchemaNameLabel.setEnabled(enable);
			_newRemoteSchemaName.setEnabled(enable);

			// The new-name controls were just enabled together with the group. Here they are
			// narrowed again, so they stay active only while the rename box is also ticked.
			if (enable)
			{
				boolean changeSchemaName = _taskChangesSchemaName.isSelected();
				_newRemoteSchemaName.setEnabled(changeSchemaName);
				_newRemoteSchemaNameLabel.setEnabled(changeSchemaName);
			}

			// When the task renames a schema, the page uses the same proceed mask that RetryPage
			// is built with, because onWizardNext then jumps straight to that page. Otherwise it
			// uses the mask shared by the other pages.
			if (_needsRemoteDatabase.isSelected() && _taskChangesSchemaName.isSelected())
				setProceedButtonMask(16777280);
			else
				setProceedButtonMask(16777312);

			// The name is trimmed, so a name of only spaces counts as empty and cannot proceed.
			String name = _name.getText().trim();
			setProceedButtonsEnabled(!name.isEmpty());
		}

		/**
		 * Checks run in order and stop at the first failure, focusing the offending field. The
		 * name must be free and usable as a file name, a database must be picked if one is needed,
		 * and a new name must be picked and differ from the old one. The final comparison casts
		 * both selections, which is only reached because the checks above confirmed that each
		 * combo has one.
		 */
		public boolean verify()
		{
			// The same trimmed form is used here and in deploy, so the stored name is exactly the
			// one that was checked.
			String name = _name.getText().trim();

			// Check whether the task name is already in use
			if (_projectBO.getProject().isTaskNameUsed(name))
			{
				Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_NAME_EXISTS"));
				_name.requestFocusInWindow();
				return false;
			}

			// Check for invalid characters in the task name by creating a temporary file with it
			try
			{
				// The temporary file is deleted straight away. Only whether creating it throws
				// matters.
				FileUtil.createSecureTempFile("mlplugin", name).delete();
			}
			catch (IOException ioe)
			{
				Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_INVALID_TASK_NAME_CHARACTERS"));
				_name.requestFocusInWindow();
				return false;
			}

			// Make sure the user selected a remote database if he checked the "Needs remote database"
			// checkbox.
			if (_needsRemoteDatabase.isSelected() && _remoteDatabase.getSelectedIndex() == -1)
			{
				Support.showError(getJDialog(), Support.getString("REMOTETASK_WIZ_ERRM_REMOTE_SCHEMA_NAME_NEEDED"));
				_remoteDatabase.requestFocusInWindow();
				return false;
			}

			// If _taskChangesSchemaName is selected make sure the user selected a _newRemoteSchemaName.
			if (_taskChangesSchemaName.isEnabled() && _taskChangesSchemaName.isSelected()
				&& _newRemoteSchemaName.getSelectedIndex() == -1)
			{
				Support.showError(getJDialog(), Support.getString("REMOTETASK_WIZ_ERRM_REMOTE_NEW_SCHEMA_NAME_NEEDED"));
				_newRemoteSchemaName.requestFocusInWindow();
				return false;
			}

			// The old and new schema names cannot be the same.
			if (_needsRemoteDatabase.isSelected() && _taskChangesSchemaName.isSelected()
				&& ((Project.RemoteDatabaseInfo)_remoteDatabase.getSelectedItem()).getName().equals(
					((Project.RemoteDatabaseInfo)_newRemoteSchemaName.getSelectedItem()).getName()))
			{
				// Comparison is on the names, not on the info objects, because the two combos each
				// hold their own entries.
				Support.showError(getJDialog(), Support.getString("REMOTETASK_WIZ_ERRM_REMOTE_SCHEMA_NAME_MUST_BE_DIFFERENT"));
				_newRemoteSchemaName.requestFocusInWindow();
				return false;
			}

			return true;
		}

		/**
		 * Copies this page's fields into the wizard. Blank descriptions become null, and the
		 * database becomes null when the box is unticked.
		 */
		@Override
		public boolean deploy()
		{
			// Assumes verify() returned true and the name is not in use
			String name = _name.getText().trim();
			RemoteTaskWizard.this._name = name;

			String desc = _description.getText().trim();
			if (!desc.isEmpty())
				RemoteTaskWizard.this._description = desc;
			else
				RemoteTaskWizard.this._description = null;

			if (_needsRemoteDatabase.isSelected())
			{
				Project.RemoteDatabaseInfo info = (Project.RemoteDatabaseInfo)_remoteDatabase.getSelectedItem();
				RemoteTaskWizard.this._remoteDatabase = info;
			}
			else
				RemoteTaskWizard.this._remoteDatabase = null;

			// A rename forces run-on-receipt and high priority. The wizard's deploy then skips the
			// schedule and conditions, and stores only the name of the new schema.
			if (_taskChangesSchemaName.isEnabled() && _taskChangesSchemaName.isSelected())
			{
				RemoteTaskWizard.this._runOnReceipt = true;
				RemoteTaskWizard.this._isHighPriority = true;
				Project.RemoteDatabaseInfo info = (Project.RemoteDatabaseInfo)_newRemoteSchemaName.getSelectedItem();
				RemoteTaskWizard.this._newRemoteSchemaName = info.getName();
			}
			return true;
		}

		/**
		 * The base returns 0 when it has no jump of its own. In that case a rename jumps to the
		 * retry page, skipping events, timing, repetition, conditions and SQL.
		 */
		@Override
		public int onWizardNext()
		{
			int index = super.onWizardNext();
			if (index == 0 && _taskChangesSchemaName.isEnabled() && _taskChangesSchemaName.isSelected())
				index = getWizardPageIndex(RetryPage.class);
			return index;
		}

		/**
		 * Returns the selected database only while the box is ticked. It can still be null if the
		 * combo has nothing selected.
		 */
		Project.RemoteDatabaseInfo getRemoteDatabaseInfo()
		{
			Project.RemoteDatabaseInfo info = null;
			if (_needsRemoteDatabase.isSelected())
				info = (Project.RemoteDatabaseInfo)_remoteDatabase.getSelectedItem();

			return info;
		}

		// DocumentListener implementation

		@Override
		public void changedUpdate(DocumentEvent e)
		{
			// Insert, remove and attribute changes to the name text all lead to the same
			// re-evaluation of the proceed buttons.
			enableComponents();
		}

		@Override
		public void insertUpdate(DocumentEvent e)
		{
			enableComponents();
		}

		@Override
		public void removeUpdate(DocumentEvent e)
		{
			enableComponents();
		}

		// ActionListener implementation

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Either checkbox only changes which controls are enabled. The link opens the nested
			// wizard for a new schema name.
			Object source = e.getSource();
			if (source == _needsRemoteDatabase || source == _taskChangesSchemaName)
				enableComponents();
			else if (source == _createRemoteSchemaName)
			{
				// The nested wizard returns null when nothing was created. In that case only the
				// focus change below happens.
				RemoteSchemaNameSetBO remoteSchemaBO = _projectBO.getRemoteSchemaNameSetBO();
				RemoteSchemaNameBO rsBO = RemoteSchemaNameWizard.showDialog(getJDialog(), remoteSchemaBO);
				if (rsBO != null)
				{
					// The new item is added to the set object only when that set is open.
					if (remoteSchemaBO.isOpened())
						remoteSchemaBO.addItem(rsBO, true);
					// If we added a new remote schema, let the user choose it.
					Project.RemoteDatabaseInfo[] infoArray = _projectBO.getProject().getRemoteDatabaseNames();
					// Both combos are rebuilt from the project's current list, so the new name
					// appears in each.
					_remoteDatabase.setModel(new DefaultComboBoxModel<Project.RemoteDatabaseInfo>(infoArray));
					for (int i = 0; i < infoArray.length; i++)
					{
						// Selects the entry whose name equals the new object's display name. If
						// none matches, the combo keeps the first entry, which is the selection
						// that a DefaultComboBoxModel built from a non-empty array starts with.
						if (infoArray[i].getName().equals(rsBO.getDisplayName(1)))
						{
							_remoteDatabase.setSelectedIndex(i);
							break;
						}
					}
					// Rebuilding also resets the new-name combo to its first entry, discarding any
					// earlier pick.
					_newRemoteSchemaName.setModel(new DefaultComboBoxModel<Project.RemoteDatabaseInfo>(infoArray));
				}
				_remoteDatabase.requestFocusInWindow();
			}
		}
	}

	/**
	 * Chooses what triggers the task: a schedule, receipt, or receipt at high priority. It writes
	 * its choices in onWizardNext and always moves to the start-time page.
	 */
	private class EventsPage extends SQLAnyBaseWizardPageController implements ActionListener
	{
		/**
		 * No listener is attached, because nothing on this page depends on it. Its value matters
		 * from the next page on.
		 */
		private SQLAnyCheckBox				_onTimer;
		private SQLAnyCheckBox				_onReceipt;
		private SQLAnyCheckBox				_highPriority;
		private SQLAnyMultiLineLabel	_highPriorityLabel;

		private EventsPage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport, MLPluginImageConstants.ICON_REMOTETASK_WIZ, Support.getString("REMOTETASK_WIZ_WIZT_TRIGGER"),
					Support.getString("REMOTETASK_WIZ_WIZD_TRIGGER"), 16777312);

			int row = 0;

			SQLAnyLabel whatLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_QUES_WHAT_TRIGGERS_TASK"));
			_onTimer = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_ON_SCHEDULE"));
			_onReceipt = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_ON_RECEIPT"));
			// Only the receipt box has a listener, because it alone controls whether the
			// high-priority controls are enabled.
			_onReceipt.addActionListener(this);
			_highPriority = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_HIGH_PRIORITY"));
			_highPriorityLabel = new SQLAnyMultiLineLabel(Support.getString("REMOTETASK_WIZ_LABL_HIGH_PRIORITY"));

			_panel.add(whatLabel, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0);
			_panel.add(_onTimer, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
			_panel.add(_onReceipt, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
			_panel.add(_highPriority, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0);
			_panel.add(_highPriorityLabel, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 60, 0, 0), 0, 0);
			_panel.add(Box.createVerticalGlue(), 99, 99, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}

		@Override
		public void releaseResources()
		{
			_onTimer = null;
			if (_onReceipt != null)
			{
				_onReceipt.removeActionListener(this);
				_onReceipt = null;
			}
			_highPriority = null;
			_highPriorityLabel = null;

			super.releaseResources();
		}

		/**
		 * Rejects a schedule combined with high-priority receipt. High-priority tasks never get a
		 * schedule in the wizard's deploy.
		 */
		public boolean verify()
		{
			if (_onReceipt.isSelected() && _highPriority.isSelected() && _onTimer.isSelected())
			{
				Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_NO_SCHEDULE_FOR_HIGH_PRIORITY"));
				return false;
			}

			return true;
		}

		@Override
		public boolean deploy()
		{
			return true;  // everything deployed on Next
		}

		/**
		 * When the base has no jump, records the three choices and sends the wizard to
		 * StartTimePage, even when the timer box is unticked.
		 */
		@Override
		public int onWizardNext()
		{
			int nextPage = super.onWizardNext();

			if (nextPage == 0)
			{
				nextPage = getWizardPageIndex(StartTimePage.class);

				RemoteTaskWizard.this._runOnTimer = _onTimer.isSelected();

				// The variable first holds the receipt flag and then narrows to high priority. For
				// example, receipt unticked with the disabled high-priority box still ticked
				// yields false.
				boolean highPriority = _onReceipt.isSelected();
				RemoteTaskWizard.this._runOnReceipt = highPriority;

				highPriority = highPriority && _highPriority.isSelected();
				RemoteTaskWizard.this._isHighPriority = highPriority;
			}

			return nextPage;
		}

		/**
		 * High priority can only be changed while receipt is ticked.
		 */
		@Override
		public void enableComponents()
		{
			boolean receipt = _onReceipt.isSelected();
			_highPriority.setEnabled(receipt);
			_highPriorityLabel.setEnabled(receipt);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			enableComponents();
		}
	}

	/**
	 * Collects the start time or time window and an optional start date when the task runs on a
	 * timer. It also collects an optional random start delay, which applies whether or not the
	 * timer is used.
	 */
	private class StartTimePage extends SQLAnyBaseWizardPageController implements ActionListener
	{
		private SQLAnyRadioButton	_isStartTime;
		private SQLAnyRadioButton	_isStartInterval;
		private TimeSpinner		_startTime;
		private TimeSpinner		_intervalStartTime;
		private TimeSpinner		_intervalEndTime;

		private SQLAnyCheckBox	_useStartDate;
		private CalendarPanel	_startDatePanel;

		private SQLAnyCheckBox	_randomizeStartTime;
		private SQLAnyLabel		_delayLabel;
		private SQLAnyIntegerTextField	_delay;
		/**
		 * Unit order here is hours, minutes, seconds. That is the reverse of the lists on the
		 * retry page, so the two pages convert units differently.
		 */
		private SQLAnyComboBox<String>	_delayUnit;

		private StartTimePage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport, MLPluginImageConstants.ICON_REMOTETASK_WIZ, Support.getString("REMOTETASK_WIZ_WIZT_START_TIME"),
					Support.getString("REMOTETASK_WIZ_WIZD_START_TIME"), 16777312);
			int row = 0;

			// Create and initialize start time and interval panel
			SQLAnyGridBagPanel startTimePanel = new SQLAnyGridBagPanel();
			startTimePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			_isStartTime = new SQLAnyRadioButton(Support.getString("REMOTETASK_WIZ_RADB_START_TASK_AT"));
			_isStartTime.addActionListener(this);
			_isStartInterval = new SQLAnyRadioButton(Support.getString("REMOTETASK_WIZ_RADB_RUN_TASK_BETWEEN"));
			_isStartInterval.addActionListener(this);

			// Grouping makes the fixed start time and the time window exclusive. A fixed time is
			// selected by default.
			ButtonGroup bg = new ButtonGroup();
			bg.add(_isStartTime);
			bg.add(_isStartInterval);
			_isStartTime.setSelected(true);

			_startTime = TimeSpinner.create();
			_intervalStartTime = TimeSpinner.create();
			_intervalEndTime = TimeSpinner.create();

			_useStartDate = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_START_TASK_ON_SPECIFIC_DATE"));
			_useStartDate.addActionListener(this);
			_startDatePanel = new CalendarPanel();

			_randomizeStartTime = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_RANDOMIZE_START_TIME"));
			_randomizeStartTime.addActionListener(this);
			_delay = new SQLAnyIntegerTextField(4);
			_delayLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LABC_WAIT_UP_TO"));
			_delayLabel.setLabelFor(_delay);

			String[] strings = { Support.getString("REMOTETASK_UNITS_HOURS"),
									Support.getString("REMOTETASK_UNITS_MINUTES"),
									Support.getString("REMOTETASK_UNITS_SECONDS") };
			_delayUnit = new SQLAnyComboBox<String>(strings);
			// The default delay is 10 minutes, which converts to 600 seconds if the box is ticked.
			_delayUnit.setSelectedIndex(1);
			_delay.setValue(10);

			int subRow = 0;
			startTimePanel.add(_isStartTime, 0, subRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));
			startTimePanel.add(_startTime, 1, subRow++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));

			startTimePanel.add(_isStartInterval, 0, subRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
			startTimePanel.add(_intervalStartTime, 1, subRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));
			startTimePanel.add(new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LABL_AND")), 2, subRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 5, 10));
			startTimePanel.add(_intervalEndTime, 3, subRow++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));

			_panel.add(startTimePanel, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			_panel.add(new JSeparator(), 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0));

			_panel.add(_useStartDate, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			_panel.add(_startDatePanel, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 5, 0));

			_panel.add(new JSeparator(), 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0));

			SQLAnyGridBagPanel startDelayPanel = new SQLAnyGridBagPanel();
			startDelayPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			startDelayPanel.add(_randomizeStartTime, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			SQLAnyMultiLineLabel stdDelayLabel = new SQLAnyMultiLineLabel(Support.getString("REMOTETASK_WIZ_INFO_RANDOM_START_DELAY"));
			startDelayPanel.add(stdDelayLabel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 0));
			startDelayPanel.add(_delayLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 0, 5));
			startDelayPanel.add(_delay, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
			startDelayPanel.add(_delayUnit, 2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

			_panel.add(startDelayPanel, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
			_panel.add(Box.createGlue(), 99, 99, 1, 1, 1.0, 1.0, GridBagConstraints.LAST_LINE_END, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}

		@Override
		public void releaseResources()
		{
			// Removes the listeners this page added, and releases the calendar panel, before
			// dropping references.
			if (_isStartTime != null)
			{
				_isStartTime.removeActionListener(this);
				_isStartTime = null;
			}
			if (_isStartInterval != null)
			{
				_isStartInterval.removeActionListener(this);
				_isStartInterval = null;
			}
			if (_useStartDate != null)
			{
				_useStartDate.removeActionListener(this);
				_useStartDate = null;
			}

			_startTime = null;
			_intervalStartTime = null;
			_intervalEndTime = null;

			if (_startDatePanel != null)
			{
				_startDatePanel.releaseResources();
				_startDatePanel = null;
			}

			if (_randomizeStartTime != null)
			{
				_randomizeStartTime.removeActionListener(this);
				_randomizeStartTime = null;
			}

			_delay = null;
			_delayLabel = null;
			_delayUnit = null;

			super.releaseResources();
		}

		/**
		 * A ticked random start needs a non-empty delay of at least 1. Unticked, the delay field
		 * is ignored.
		 */
		public boolean verify()
		{
			if (_randomizeStartTime.isSelected())
			{
				if (_delay.getText().isEmpty() || _delay.getValue() < 1)
				{
					Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_INVALID_RANDOM_DELAY"));
					_delay.requestFocusInWindow();
					return false;
				}
			}

			return true;
		}

		/**
		 * Writes the start settings into the shared schedule only when the task runs on a timer.
		 * It always sets the random delay, in seconds, or 0 when not randomized.
		 */
		@Override
		public boolean deploy()
		{
			// _runOnTimer was set by EventsPage when leaving it, so this reflects the trigger
			// chosen there.
			if (RemoteTaskWizard.this._runOnTimer)
			{
				if (_isStartTime.isSelected())
					RemoteTaskWizard.this._schedule.setStartTime(_startTime.getTimeValue());
				else
					RemoteTaskWizard.this._schedule.setStartInterval(_intervalStartTime.getTimeValue(), _intervalEndTime.getTimeValue());

				if (_useStartDate.isSelected())
					RemoteTaskWizard.this._schedule.setStartDate(_startDatePanel.getDate());
			}

			// Assumes verify() returned true
			int delaySeconds;
			if (_randomizeStartTime.isSelected())
			{
				delaySeconds = _delay.getValue();

				// Index 0 is hours and 1 is minutes in this page's list, so 2 hours gives 7200
				// seconds. Index 2, seconds, falls through unchanged.
				switch (_delayUnit.getSelectedIndex())
				{
					case 0: // hours
						delaySeconds = delaySeconds*60*60;
						break;
					case 1: // minutes
						delaySeconds = delaySeconds*60;
						break;
				}
			}
			else
				delaySeconds = 0;

			RemoteTaskWizard.this._randomStartDelay = delaySeconds;
			return true;
		}

		/**
		 * All start controls follow the timer choice made on the events page. The date panel also
		 * needs its own box ticked, while the random-delay controls depend only on their own
		 * checkbox.
		 */
		@Override
		public void enableComponents()
		{
			if (RemoteTaskWizard.this._runOnTimer)
			{
				boolean isStartTime = _isStartTime.isSelected();
	
				_startTime.setEnabled(isStartTime);
				_intervalStartTime.setEnabled(!isStartTime);
				_intervalEndTime.setEnabled(!isStartTime);
				_isStartTime.setEnabled(true);
				_isStartInterval.setEnabled(true);
			}
			else
			{
				_isStartTime.setEnabled(false);
				_startTime.setEnabled(false);
				_isStartInterval.setEnabled(false);
				_intervalStartTime.setEnabled(false);
				_intervalEndTime.setEnabled(false);
			}

			_useStartDate.setEnabled(RemoteTaskWizard.this._runOnTimer);
			boolean useStartDate = _useStartDate.isSelected() && RemoteTaskWizard.this._runOnTimer;
			_startDatePanel.setEnabled(useStartDate);

			boolean random = _randomizeStartTime.isSelected();
			_delayLabel.setEnabled(random);
			_delay.setEnabled(random);
			_delayUnit.setEnabled(random);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			enableComponents();
		}
	}

	/**
	 * Collects how a timed task repeats: an interval, chosen weekdays or month days, and an
	 * optional end date. It writes these into the shared schedule and then sends high-priority
	 * tasks to the retry page and others to the conditions page.
	 */
	private class RepetitionPage extends SQLAnyBaseWizardPageController implements ActionListener
	{
		private SQLAnyCheckBox			_repeatEvery;
		private SQLAnyIntegerTextField	_frequency;
		private SQLAnyComboBox<String>	_frequencyUnit;

		private SQLAnyCheckBox			_repeatOnCertainDays;
		private SQLAnyRadioButton		_onDaysOfTheWeek;
		/**
		 * Seven boxes, Sunday first, in the order of the locale's weekday names.
		 */
		private SQLAnyCheckBox[]		_daysOfTheWeek;
		private SQLAnyRadioButton		_onDaysOfTheMonth;
		/**
		 * 32 boxes: slot 0 is "last day of the month" and slots 1 to 31 are the day numbers.
		 * deploy passes the schedule an array in this same layout.
		 */
		private SQLAnyCheckBox[]		_daysOfTheMonth;

		private SQLAnyCheckBox			_useEndDate;
		private CalendarPanel			_endDatePanel;

		private RepetitionPage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport, MLPluginImageConstants.ICON_REMOTETASK_WIZ, Support.getString("REMOTETASK_WIZ_WIZT_REPETITION"),
					Support.getString("REMOTETASK_WIZ_WIZD_REPETITION"), 16777312);

			int row = 0;

			_repeatEvery = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_REPEAT_EVERY"));
			_frequency = new SQLAnyIntegerTextField(4);
			// Pins the minimum to the preferred width so the narrow field does not collapse in the
			// grid.
			_frequency.setMinimumSize(_frequency.getPreferredSize());
			String[] strings = { Support.getString("REMOTETASK_UNITS_HOURS"),
										Support.getString("REMOTETASK_UNITS_MINUTES"),
										Support.getString("REMOTETASK_UNITS_SECONDS") };
			_frequencyUnit = new SQLAnyComboBox<String>(strings);

			_repeatOnCertainDays = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_RUN_TASK_DAYS_ONLY"));
			_onDaysOfTheWeek = new SQLAnyRadioButton(Support.getString("REMOTETASK_WIZ_RADC_DAYS_OF_THE_WEEK"));
			_onDaysOfTheMonth = new SQLAnyRadioButton(Support.getString("REMOTETASK_WIZ_RADC_DAYS_OF_THE_MONTH"));

			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(_onDaysOfTheWeek);
			buttonGroup.add(_onDaysOfTheMonth);

			// The array is indexed by the Calendar day constants, which start at 1, so element 0
			// is skipped and seven boxes are built.
			String[] weekdays = DateFormatSymbols.getInstance().getWeekdays();
			_daysOfTheWeek = new SQLAnyCheckBox[weekdays.length - 1];
			for (int i = 1; i < weekdays.length; i++)
				_daysOfTheWeek[i - 1] = new SQLAnyCheckBox(weekdays[i]);

			_daysOfTheMonth = new SQLAnyCheckBox[32];
			for (int i = 1; i <= 31; i++)
				_daysOfTheMonth[i] = new SQLAnyCheckBox(Integer.toString(i));
			_daysOfTheMonth[0] = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_LAST_DAY_OF_THE_MONTH"));

			_repeatEvery.addActionListener(this);
			_repeatOnCertainDays.addActionListener(this);
			_onDaysOfTheWeek.addActionListener(this);
			_onDaysOfTheMonth.addActionListener(this);

			_endDatePanel = new CalendarPanel();
			_useEndDate = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_END_TASK_ON_SPECIFIC_DATE"));
			_useEndDate.addActionListener(this);

			// Hour/Minute/Second frequency layout
			_panel.add(_repeatEvery, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
			_panel.add(_frequency, 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
			_panel.add(_frequencyUnit, 2, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
			_panel.add(_repeatOnCertainDays, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			_panel.add(_onDaysOfTheWeek, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 0, 0));

			// Days of the week panel
			SQLAnyGridBagPanel weeklyPanel = new SQLAnyGridBagPanel();
			weeklyPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			// Weekdays are laid out as four on the first row and three on the second. After the
			// fourth box the column resets to 0 and the row becomes 1; with seven boxes the column
			// never reaches 4 again.
			int weeklyCol = 0;
			int weeklyRow = 0;
			for (int i = 0; i < _daysOfTheWeek.length; i++)
			{
				weeklyPanel.add(_daysOfTheWeek[i], weeklyCol++, weeklyRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
				if (weeklyCol == 4)
				{
					weeklyCol = 0;
					weeklyRow = 1;
				}
			}

			_panel.add(weeklyPanel, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 40, 0, 0));
			_panel.add(_onDaysOfTheMonth, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 0, 0));

			// Days of the month panel
			SQLAnyGridBagPanel monthlyPanel = new SQLAnyGridBagPanel();
			monthlyPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			// Days 1 to 31 fill rows of seven. Days 29 to 31 sit on row 4, so the pre-increment
			// below puts the last-day box alone on row 5.
			int monthlyCol = 0;
			int monthlyRow = 0;
			for (int i = 1; i <= 31; i++)
			{
				monthlyPanel.add(_daysOfTheMonth[i], monthlyCol, monthlyRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5));

				monthlyCol++;
				if (monthlyCol == 7)
				{
					monthlyCol = 0;
					monthlyRow++;
				}
			}
			monthlyPanel.add(_daysOfTheMonth[0], 0, ++monthlyRow, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5));

			_panel.add(monthlyPanel, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 40, 0, 0));

			// End date panel
			_panel.add(_useEndDate, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			_panel.add(_endDatePanel, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 5, 0));

			// Filler

			_panel.add(Box.createGlue(), 99, 99, 1, 1, 1.0, 1.0, GridBagConstraints.LAST_LINE_END, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			// Defaults: no repetition, but a 60-minute interval ready if it is ticked, with
			// weekday mode preselected.
			_repeatEvery.setSelected(false);
			_frequency.setValue(60);
			_frequencyUnit.setSelectedIndex(1);

			_repeatOnCertainDays.setSelected(false);
			_onDaysOfTheWeek.setSelected(true);

			// Called after all components exist, so the initial enabled states match these
			// defaults.
			enableComponents();
		}

		/**
		 * Removes the listeners this page registered, and releases the end-date calendar, before
		 * dropping references.
		 */
		@Override
		public void releaseResources()
		{
			if (_repeatEvery != null)
			{
				_repeatEvery.removeActionListener(this);
				_repeatEvery = null;
			}
			if (_repeatOnCertainDays != null)
			{
				_repeatOnCertainDays.removeActionListener(this);
				_repeatOnCertainDays = null;
			}
			if (_onDaysOfTheWeek != null)
			{
				_onDaysOfTheWeek.removeActionListener(this);
				_onDaysOfTheWeek = null;
			}
			if (_onDaysOfTheMonth != null)
			{
				_onDaysOfTheMonth.removeActionListener(this);
				_onDaysOfTheMonth = null;
			}
			if (_useEndDate != null)
			{
				_useEndDate.removeActionListener(this);
				_useEndDate = null;
			}
			if (_endDatePanel != null)
			{
				_endDatePanel.releaseResources();
				_endDatePanel = null;
			}

			_frequency = null;
			_frequencyUnit = null;
			_daysOfTheWeek = null;
			_daysOfTheMonth = null;

			super.releaseResources();
		}

		/**
		 * Does nothing for a task without a timer. Otherwise it writes the frequency and unit, or
		 * -1 for no repetition, plus one day array while clearing the other, and the end date.
		 */
		@Override
		public boolean deploy()
		{
			if (!RemoteTaskWizard.this._runOnTimer)
			{
				return true;
			}

			if (_repeatEvery.isSelected())
			{
				// This page's unit list is hours, minutes, seconds, so index 0 maps to HOURS. The
				// value is stored as entered; the wizard's deploy converts it when checking the
				// random delay.
				RemoteTaskWizard.this._schedule.setFrequency(_frequency.getValue());

				switch (_frequencyUnit.getSelectedIndex())
				{
					case 0:
						RemoteTaskWizard.this._schedule.setFrequencyUnit(Schedule.FrequencyUnit.HOURS);
						break;
					case 1:
						RemoteTaskWizard.this._schedule.setFrequencyUnit(Schedule.FrequencyUnit.MINUTES);
						break;
					case 2:
						RemoteTaskWizard.this._schedule.setFrequencyUnit(Schedule.FrequencyUnit.SECONDS);
						break;
				}
			}
			else
			{
				RemoteTaskWizard.this._schedule.setFrequency(-1);
			}

			if (_repeatOnCertainDays.isSelected())
			{
				if (_onDaysOfTheWeek.isSelected())
				{
					// Copies each box's state, so the schedule gets seven flags, Sunday first.
					boolean[] days = new boolean[_daysOfTheWeek.length];
					for (int i = 0; i < _daysOfTheWeek.length; i++)
						days[i] = _daysOfTheWeek[i].isSelected();

					RemoteTaskWizard.this._schedule.setDaysOfTheWeek(days);
					RemoteTaskWizard.this._schedule.setDaysOfTheMonth(null);
				}
				else
				{
					// Copies all 32 flags, with the last-day flag in slot 0.
					boolean[] days = new boolean[_daysOfTheMonth.length];
					for (int i = 0; i < _daysOfTheMonth.length; i++)
						days[i] = _daysOfTheMonth[i].isSelected();

					RemoteTaskWizard.this._schedule.setDaysOfTheMonth(days);
					RemoteTaskWizard.this._schedule.setDaysOfTheWeek(null);
				}
			}
			else
			{
				RemoteTaskWizard.this._schedule.setDaysOfTheWeek(null);
				RemoteTaskWizard.this._schedule.setDaysOfTheMonth(null);
			}

			// An end date is stored only when its box is enabled, meaning some repetition was
			// chosen, and also ticked.
			if (_useEndDate.isEnabled() && _useEndDate.isSelected())
				RemoteTaskWizard.this._schedule.setEndDate(_endDatePanel.getDate());

			return true;
		}

		/**
		 * Enables the interval fields from their checkbox and the day lists from the days checkbox
		 * plus the chosen radio. The end date is enabled only when some repetition is selected.
		 */
		@Override
		public void enableComponents()
		{
			boolean enable;
			boolean selected;

			selected = _repeatEvery.isSelected();
			_frequency.setEnabled(selected);
			_frequencyUnit.setEnabled(selected);

			selected = _repeatOnCertainDays.isSelected();
			_onDaysOfTheWeek.setEnabled(selected);
			_onDaysOfTheMonth.setEnabled(selected);

			enable = selected && _onDaysOfTheWeek.isSelected();
			for (int i = 0; i < _daysOfTheWeek.length; i++)
			{
				_daysOfTheWeek[i].setEnabled(enable);
			}

			enable = selected && _onDaysOfTheMonth.isSelected();
			for (int i = 0; i < _daysOfTheMonth.length; i++)
			{
				_daysOfTheMonth[i].setEnabled(enable);
			}

			// An end date makes sense only with repetition. Its panel is enabled only when its own
			// box is also ticked.
			selected = _repeatEvery.isSelected() || _repeatOnCertainDays.isSelected();
			_useEndDate.setEnabled(selected);

			if (selected)
				selected = _useEndDate.isSelected();

			_endDatePanel.setEnabled(selected);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			enableComponents();
		}

		/**
		 * High-priority tasks skip the conditions page. Other tasks go to it.
		 */
		@Override
		public int onWizardNext()
		{
			int nextPage = super.onWizardNext();

			if (nextPage == 0)
			{
				if (RemoteTaskWizard.this._isHighPriority)
					nextPage = getWizardPageIndex(RetryPage.class);
				else
					nextPage = getWizardPageIndex(ConditionPage.class);
			}

			return nextPage;
		}
	}

	/**
	 * Collects the run conditions: AC power, minimum battery, network and optional network name,
	 * and pending upload rows. It then goes to the SQL page only when a remote database was
	 * chosen.
	 */
	private class ConditionPage extends SQLAnyBaseWizardPageController implements ActionListener
	{
		private SQLAnyCheckBox				_useACPower								= null;
		private SQLAnyCheckBox				_useBatteryLevel						= null;
		private SQLAnyLabel					_batteryLevelLabel					= null;
		private UserDataComboBox			_batteryLevel							= null;
		private SQLAnyCheckBox				_useULPendingRowCount				= null;
		private SQLAnyLabel					_ulPendingRowCountLabel				= null;
		private SQLAnyIntegerTextField	_ulPendingRowCount					= null;
		private SQLAnyCheckBox				_isNetworkRequired					= null;
		private SQLAnyCheckBox				_isASpecificNetworkRequired		= null;
		private SQLAnyTextField				_requiredNetworkName;
		private SQLAnyLabel					_requiredNetworkNameLabel;

		private ConditionPage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport, MLPluginImageConstants.ICON_REMOTETASK_WIZ, Support.getString("REMOTETASK_WIZ_WIZT_CONDITION"),
					Support.getString("REMOTETASK_WIZ_WIZD_CONDITION"), 16777312);

			int row = 0;

			// Setup all components
			_useACPower = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_AC_POWER"));

			_useBatteryLevel = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_BATTERY_LEVEL"));
			_useBatteryLevel.addActionListener(this);

			// Pairs each display string with a BatteryLevel value. deploy maps the selected value
			// to a percentage.
			_batteryLevel = new UserDataComboBox(
										new String[] {
											Support.getString("REMOTETASK_BATTERY_LEVEL_MORE_THAN_0_PERCENT"),
											Support.getString("REMOTETASK_BATTERY_LEVEL_MORE_THAN_25_PERCENT"),
											Support.getString("REMOTETASK_BATTERY_LEVEL_MORE_THAN_50_PERCENT"),
											Support.getString("REMOTETASK_BATTERY_LEVEL_MORE_THAN_75_PERCENT")
										},
										new Object[] {
											BatteryLevel.MORE_THAN_0,
											BatteryLevel.MORE_THAN_25,
											BatteryLevel.MORE_THAN_50,
											BatteryLevel.MORE_THAN_75
										});
			_batteryLevelLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LBCM_CONDITION_BATTERY_LEVEL"));
			_batteryLevelLabel.setLabelFor(_batteryLevel);

			_isNetworkRequired = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_IS_ONLINE"));
			_isNetworkRequired.addActionListener(this);

			_isASpecificNetworkRequired = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_IS_SPECIFIC_NETWORK_REQUIRED"));
			_isASpecificNetworkRequired.addActionListener(this);

			_requiredNetworkName = new SQLAnyTextField(20);
			_requiredNetworkNameLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LABC_NETWORK_NAME"));
			_requiredNetworkNameLabel.setLabelFor(_requiredNetworkName);

			_useULPendingRowCount = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_ROWS_AWAITING_UPLOAD_ULTRALITE_ONLY"));
			_useULPendingRowCount.addActionListener(this);

			_ulPendingRowCount = new SQLAnyIntegerTextField(4);
			_ulPendingRowCountLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LBCM_ROWS"));
			_ulPendingRowCountLabel.setLabelFor(_ulPendingRowCount);

			// Layout components

			_panel.add(_useACPower, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));

			_panel.add(_useBatteryLevel, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			_panel.add(_batteryLevelLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 10, 5));
			_panel.add(_batteryLevel, 1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

			_panel.add(_isNetworkRequired, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			_panel.add(_isASpecificNetworkRequired, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 0, 0));
			_panel.add(_requiredNetworkNameLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 40, 10, 5));
			_panel.add(_requiredNetworkName, 1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 5));

			_panel.add(_useULPendingRowCount, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			_panel.add(_ulPendingRowCountLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 10, 5));
			_panel.add(_ulPendingRowCount, 1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

			_panel.add(Box.createGlue(), 99, 99, 1, 1, 1.0, 1.0, GridBagConstraints.LAST_LINE_END, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}

		@Override
		public void releaseResources()
		{
			// Removes the listeners registered in the constructor before dropping the references.
			_useACPower = null;
			if (_useBatteryLevel != null)
			{
				_useBatteryLevel.removeActionListener(this);
				_useBatteryLevel = null;
			}
			if (_useULPendingRowCount != null)
			{
				_useULPendingRowCount.removeActionListener(this);
				_useULPendingRowCount = null;
			}
			if (_isNetworkRequired != null)
			{
				_isNetworkRequired.removeActionListener(this);
				_isNetworkRequired = null;
			}
			if (_isASpecificNetworkRequired != null)
			{
				_isASpecificNetworkRequired.removeActionListener(this);
				_isASpecificNetworkRequired = null;
			}

			_requiredNetworkName = null;
			_requiredNetworkNameLabel = null;
			_batteryLevel = null;
			_batteryLevelLabel = null;
			_ulPendingRowCount = null;
			_ulPendingRowCountLabel = null;

			super.releaseResources();
		}

		/**
		 * Recomputes enabled states from the current checkboxes and from the database choice on
		 * the name page.
		 */
		@Override
		public void enableComponents()
		{
			boolean enableLabel = _useBatteryLevel.isSelected();
			_batteryLevelLabel.setEnabled(enableLabel);
			_batteryLevel.setEnabled(enableLabel);

			boolean enable = false;

			// The row-count option is offered only when the name page selected a remote database
			// and the project's remote database type is ULTRALITE.
			Project.RemoteDatabaseInfo dbInfo = getRemoteDatabaseInfo();
			if (null != dbInfo)
			{
				Project project = _projectBO.getProject();
				if (project.getRemoteDatabaseType() == Project.Type.ULTRALITE)
					enable = true;
			}

			_useULPendingRowCount.setEnabled(enable);

			enable = enable && _useULPendingRowCount.isSelected();

			_ulPendingRowCountLabel.setEnabled(enable);
			_ulPendingRowCount.setEnabled(enable);

			enable = _isNetworkRequired.isSelected();
			_isASpecificNetworkRequired.setEnabled(enable);

			// A specific network name can only be entered while a network is required and the
			// specific-network box is ticked.
			enable &= _isASpecificNetworkRequired.isSelected();
			_requiredNetworkNameLabel.setEnabled(enable);
			_requiredNetworkName.setEnabled(enable);
		}

		/**
		 * Does not consult the base. Without a remote database the SQL page is skipped and the
		 * wizard goes straight to the retry page.
		 */
		@Override
		public int onWizardNext()
		{
			int nextPage;

			if (getRemoteDatabaseInfo() == null)
				nextPage = getWizardPageIndex(RetryPage.class);
			else
				nextPage = getWizardPageIndex(SQLPage.class);

			return nextPage;
		}

		/**
		 * Copies the conditions into the wizard. An empty network name becomes null, and options
		 * that are unticked or disabled become 0.
		 */
		@Override
		public boolean deploy()
		{
			RemoteTaskWizard.this._isACRequired = _useACPower.isSelected();

			RemoteTaskWizard.this._isNetworkRequired = _isNetworkRequired.isSelected();

			String requiredNetworkName = null;
			// The network name is kept only when both network boxes are ticked and the trimmed
			// text is non-empty.
			if (RemoteTaskWizard.this._isNetworkRequired && _isASpecificNetworkRequired.isSelected())
			{
				requiredNetworkName = _requiredNetworkName.getText().trim();
				if (requiredNetworkName.isEmpty())
					requiredNetworkName = null;
			}

			RemoteTaskWizard.this._requiredNetworkName = requiredNetworkName;

			int batteryLevel = 0;
			if (_useBatteryLevel.isSelected())
			{
				// The combo always has one of the four values. For example, "more than 50" stores
				// 50.
				BatteryLevel level = (BatteryLevel)_batteryLevel.getUserData(_batteryLevel.getSelectedIndex());
				switch(level)
				{
					case MORE_THAN_0:
						batteryLevel = 0;
						break;
					case MORE_THAN_25:
						batteryLevel = 25;
						break;
					case MORE_THAN_50:
						batteryLevel = 50;
						break;
					case MORE_THAN_75:
						batteryLevel = 75;
						break;
				}
			}
			RemoteTaskWizard.this._batteryLevel = batteryLevel;

			int ulRowCount = 0;
			// The enabled check matters: the box can stay ticked after the database choice makes
			// it disabled, and then the count is ignored.
			if (_useULPendingRowCount.isEnabled() && _useULPendingRowCount.isSelected())
				ulRowCount = _ulPendingRowCount.getValue();
			RemoteTaskWizard.this._ulUploadRowCount = ulRowCount;
			return true;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			enableComponents();
		}
	}

	/**
	 * Lets the user write an SQL condition for the task, with a helper button bound to the same
	 * editor.
	 */
	private class SQLPage extends SQLAnyBaseWizardPageController
	{
		/**
		 * Created at field initialization, so it exists before the constructor builds the variable
		 * button around it.
		 */
		private SQLAnyEditor	_editor								= new SQLAnyEditor();

		private SQLPage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport, MLPluginImageConstants.ICON_REMOTETASK_WIZ, Support.getString("REMOTETASK_WIZ_WIZT_SQL"),
					Support.getString("REMOTETASK_WIZ_WIZD_SQL"), 16777312);

			TaskDetailsPanel.VariableNameButton varBtn = new TaskDetailsPanel.VariableNameButton(_editor);
			varBtn.setText(Support.getString("REMOTETASK_WIZ_BTTN_VARIABLES"));
			// Copies the margin of a plain JButton so this button matches standard buttons.
			varBtn.setMargin((new JButton()).getMargin());
			varBtn.setShowAgentVariables();

			_panel.add(_editor.getScrollPane(), 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
			_panel.add(varBtn, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);

			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}

		@Override
		public void releaseResources()
		{
			_editor = null;

			super.releaseResources();
		}

		/**
		 * Trimmed SQL is stored, and blank text becomes null.
		 */
		@Override
		public boolean deploy()
		{
			String sql = _editor.getText().trim();
			if (sql.isEmpty())
				sql = null;
			RemoteTaskWizard.this._sqlCondition = sql;

			return true;
		}
	}

	/**
	 * Final page. It sets optional limits on running time and retries and a required delay between
	 * retries, converting each duration to seconds.
	 */
	private class RetryPage extends SQLAnyBaseWizardPageController implements ItemListener
	{
		private SQLAnyCheckBox			_useMaxRunningTime;
		private SQLAnyIntegerTextField	_maxRunningTime;
		private SQLAnyLabel				_maxRunningTimeLabel;
		private SQLAnyComboBox<String>	_maxRunningTimeUnits;

		private SQLAnyCheckBox			_useMaxRetries;
		private SQLAnyIntegerTextField	_maxRetries;
		private SQLAnyLabel				_maxRetriesLabel;

		private SQLAnyIntegerTextField	_delayBetweenRetries;
		private SQLAnyComboBox<String>	_delayBetweenRetriesUnits;

		private RetryPage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport, MLPluginImageConstants.ICON_REMOTETASK_WIZ, Support.getString("REMOTETASK_WIZ_WIZT_RETRY"),
					Support.getString("REMOTETASK_WIZ_WIZD_RETRY"), 16777280);

			int row = 0;
			// Order here is seconds, minutes, hours, days. getTimeUnitMultiplier depends on this
			// order, which differs from the start-time and repetition pages.
			String[] strings = { Support.getString("REMOTETASK_UNITS_SECONDS"),
			                     Support.getString("REMOTETASK_UNITS_MINUTES"),
			                     Support.getString("REMOTETASK_UNITS_HOURS"),
			                     Support.getString("REMOTETASK_UNITS_DAYS") };

			// Create components for maximum running time
			_useMaxRunningTime = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_LIMIT_RUNNING_TIME"));
			// An ItemListener also fires when the selection is changed in code, such as by the
			// setSelected calls at the end of the constructor.
			_useMaxRunningTime.addItemListener(this);

			_maxRunningTime = new SQLAnyIntegerTextField(6);
			_maxRunningTimeLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LBCM_MAXIMUM_RUNNING_TIME"));
			_maxRunningTimeLabel.setLabelFor(_maxRunningTime);

			_maxRunningTimeUnits = new SQLAnyComboBox<String>(strings);

			// Create components for maximum retries
			_useMaxRetries = new SQLAnyCheckBox(Support.getString("REMOTETASK_WIZ_CHKB_LIMIT_RETRIES"));
			_useMaxRetries.addItemListener(this);

			_maxRetries = new SQLAnyIntegerTextField(6);
			_maxRetriesLabel = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LBCM_MAXIMUM_NUMBER_RETRIES"));
			_maxRetriesLabel.setLabelFor(_maxRetries);

			// Delay between retries
			_delayBetweenRetries = new SQLAnyIntegerTextField(6);
			_delayBetweenRetriesUnits = new SQLAnyComboBox<String>(strings);

			// Layout components
			_panel.add(_useMaxRunningTime, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_maxRunningTimeLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);
			_panel.add(_maxRunningTime, 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);
			_panel.add(_maxRunningTimeUnits, 2, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

			_panel.add(_useMaxRetries, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_maxRetriesLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);
			_panel.add(_maxRetries, 1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

			SQLAnyLabel label = new SQLAnyLabel(Support.getString("REMOTETASK_WIZ_LBCM_DELAY_BETWEEN_RETRIES"));
			label.setLabelFor(_delayBetweenRetries);
			_panel.add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_delayBetweenRetries, 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_delayBetweenRetriesUnits, 2, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

			_panel.add(Box.createGlue(), 99, 99, 1, 1, 1.0, 1.0, GridBagConstraints.LAST_LINE_END, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			// These are set after every component exists, because the item listener calls
			// enableComponents, which touches all fields. Defaults are no time limit (1 hour
			// ready), retries limited to 0, and a 10-minute delay.
			_useMaxRunningTime.setSelected(false);
			_maxRunningTime.setValue(1);
			_maxRunningTimeUnits.setSelectedIndex(2);

			_useMaxRetries.setSelected(true);
			_maxRetries.setValue(0);

			_delayBetweenRetries.setValue(10);
			_delayBetweenRetriesUnits.setSelectedIndex(1);
		}

		@Override
		public void releaseResources()
		{
			// Removes the item listeners before dropping references to the checkboxes.
			if (_useMaxRunningTime != null)
			{
				_useMaxRunningTime.removeItemListener(this);
				_useMaxRunningTime = null;
			}
			if (_useMaxRetries != null)
			{
				_useMaxRetries.removeItemListener(this);
				_useMaxRetries = null;
			}

			_maxRunningTime = null;
			_maxRunningTimeLabel = null;
			_maxRunningTimeUnits = null;
			_maxRetries = null;
			_maxRetriesLabel = null;
			_delayBetweenRetries = null;
			_delayBetweenRetriesUnits = null;

			super.releaseResources();
		}

		/**
		 * Checks only the limits that are ticked, and always checks the delay. The retry count may
		 * be 0 but not negative.
		 */
		public boolean verify()
		{
			if (_useMaxRetries.isSelected())
			{
				if (_maxRetries.getText().trim().isEmpty() || _maxRetries.getValue() < 0)
				{
					Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_RETRIES_INVALID"));
					_maxRetries.requestFocusInWindow();
					return false;
				}
			}

			if (_useMaxRunningTime.isSelected())
			{
				// A ticked running-time limit must be present and not 0.
				if (_maxRunningTime.getText().trim().isEmpty() || _maxRunningTime.getValue() == 0)
				{
					Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_RUNNING_TIME_INVALID"));
					_maxRunningTime.requestFocusInWindow();
					return false;
				}
			}

			// The delay field is always enabled and must be non-empty and non-zero.
			if (_delayBetweenRetries.getText().trim().isEmpty() || _delayBetweenRetries.getValue() == 0)
			{
				Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_DELAY_BETWEEN_RETRIES_INVALID"));
				_delayBetweenRetries.requestFocusInWindow();
				return false;
			}

			return true;
		}

		@Override
		public boolean deploy()
		{
			// Value times unit. For example, the default 10 minutes gives 10 × 60 = 600 seconds.
			RemoteTaskWizard.this._delayBetweenRetries = _delayBetweenRetries.getValue() * getTimeUnitMultiplier(_delayBetweenRetriesUnits);

			if (_useMaxRetries.isSelected())
				RemoteTaskWizard.this._maxRetries = _maxRetries.getValue();
			else
				RemoteTaskWizard.this._maxRetries = Integer.MAX_VALUE;

			if (_useMaxRunningTime.isSelected())
				RemoteTaskWizard.this._maxRunningTime = _maxRunningTime.getValue() * getTimeUnitMultiplier(_maxRunningTimeUnits);
			else
				RemoteTaskWizard.this._maxRunningTime = Integer.MAX_VALUE;

			return true;
		}

		/**
		 * Maps this page's unit list to seconds per unit. Any index other than 0, 1 or 2 is
		 * treated as days.
		 */
		private int getTimeUnitMultiplier(SQLAnyComboBox units)
		{
			int index = units.getSelectedIndex();

			int multiplier;

			if (index == 0) // Seconds
				multiplier = 1;
			else if (index == 1) // Minutes
				multiplier = 60;
			else if (index == 2) // Hours
				multiplier = 3600;
			else
				multiplier = 86400; // Days

			return multiplier;
		}

		// ItemListener implementation

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Selection changes on either limit checkbox re-evaluate which fields are enabled.
			enableComponents();
		}

		/**
		 * Only the two limit groups toggle. The delay fields stay enabled because the delay is
		 * always required.
		 */
		@Override
		public void enableComponents()
		{
			boolean enable;

			enable = _useMaxRunningTime.isSelected();
			_maxRunningTimeLabel.setEnabled(enable);
			_maxRunningTime.setEnabled(enable);
			_maxRunningTimeUnits.setEnabled(enable);

			enable = _useMaxRetries.isSelected();
			_maxRetriesLabel.setEnabled(enable);
			_maxRetries.setEnabled(enable);
		}
	}

	/**
	 * Tags for the battery combo entries. ConditionPage.deploy turns them into 0, 25, 50 or 75.
	 */
	private enum BatteryLevel
	{
		MORE_THAN_0,
		MORE_THAN_25,
		MORE_THAN_50,
		MORE_THAN_75;
	}
}
