/*
 * Builds and runs a modal five-page properties dialog for one remote task of a project, and writes
 * the edited settings back to the Task, its Project.TaskInfo and its tree object. Each page
 * constructor loads current values from the task and from a Schedule parsed from the task's remote
 * event string. Each page deploy copies its controls into fields of the outer class, and the outer
 * deploy then pushes those fields into the task in one pass. The pages share outer state:
 * _schedule is created by the start-time page and filled further by the repetition page, and
 * _selectedRemoteClassName, set by the general page, drives the conditions page. Choices on the
 * general and execution pages also enable or lock controls on the later pages, while a read-only
 * mode freezes the page controls up front and makes the enable and verify logic step aside.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.mobilink.Project.RemoteDatabaseInfo;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;
import com.sybase.util.FileUtil;
import com.sybase.util.SybCheckBox;

import welredex.ml.admin.AdminException;
import welredex.ml.admin.Command;
import welredex.ml.admin.SchemaNameCommand;
import welredex.ml.admin.Task;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Controller that holds the state shared by the five inner page controllers. The constructor is
 * private, so an instance is only made through showDialog.
 */
class RemoteTaskProperties 
extends SQLAnyBasePropertiesDialogController
{
    /**
     * Creates the dialog support, attaches a new controller, titles the window with the task name
     * formatted into a resource string, and renders the dialog as resizable and modal. Returns
     * whatever render reports. If building the controller throws MLException, the error is shown
     * with a load-failed message and false is returned without rendering.
     */
    static boolean showDialog(Window owner,
                              Project p,
                              RemoteTaskBO bo, 
                              Task t,
                              boolean editable)
    {
        boolean retVal;

        try {
            SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
            dialogSupport.setDialogController(new RemoteTaskProperties (
                dialogSupport, p, bo, t, editable));
            dialogSupport.setTitle(MessageText.format(
                Support.getString("REMOTETASK_PROP_WINT"), t.getName()));
            dialogSupport.setResizable(true);
            dialogSupport.setStandardButtons(true);
            dialogSupport.setModal(true);

            // Because the dialog is modal, render is the point where the pages are shown and
            // edited, and its boolean result is passed straight back to the caller.
            retVal = dialogSupport.render();
        } catch(MLException e) {
            Support.showMLException(
                owner, e, Support.getString("REMOTETASK_ERRM_LOAD_FAILED"));
            retVal = false;
        }

        return retVal;
    }

    // constructor
    private RemoteTaskProperties(SCDialogSupport d,
                                 Project p,
                                 RemoteTaskBO bo, 
                                 Task t,
                                 boolean editable)
    throws MLException
    {
        // No second argument goes to the base controller; the page controllers are built below and
        // stored in _pageControllers instead.
        super(d, null);

        _task = t;
        _remoteTaskBO = bo;
        // _taskInfo comes from a lookup by the task's current name and may be null. Outer deploy
        // then skips renaming and setting the description, and the general page's verify skips its
        // uniqueness test.
        _taskInfo = p.getTask(t.getName());
        _project = p;
        _isEditable = editable;
        // A missing or empty remote event means the task has no timer schedule. The pages then see
        // _initialSchedule as null and fall back to their own defaults, for example the fixed
        // start-time radio and an unchecked timer box.
        String same = t.getRemoteEvent();
        if (same == null || same.isEmpty()) {
            _initialSchedule = null;
        } else {
            _initialSchedule = Schedule.parse(same);
        }

        // The page constructors read _task, _project, _isEditable and _initialSchedule, so those
        // fields must be assigned before this point. The general page is built first; the later
        // pages reach it through _generalPage only when enabling controls, not while being
        // constructed.
        _generalPage = new GeneralPage(d);
        _executionPage = new ExecutionPage(d);
        _startTimePage = new StartTimePage(d);
        _repetitionPage = new RepetitionPage(d);
        _conditionsPage = new ConditionsPage(d);

        // The read-only loop below walks this array. Every page the dialog uses must be listed
        // here to be frozen with the rest.
        _pageControllers = new SCPageController[] {
            _generalPage, _executionPage, _startTimePage, _repetitionPage, 
            _conditionsPage
        };

        // For a read-only dialog every component found on the pages is frozen. Text components are
        // made non-editable rather than disabled, so their text can still be selected and
        // scrolled. All other components are disabled. Each page's enableComponents returns early
        // when _isEditable is false, so this state is not undone later.
        if (!_isEditable) {
            ArrayList<Component> al = new ArrayList<Component>();

            for (SCPageController pc : _pageControllers) {
                DialogUtils.enumerateComponents(al, pc.getJPanel());

                for (Component comp : al) {
                    if (comp instanceof JTextComponent) {
                        ((JTextComponent) comp).setEditable(false);
                    } else {
                        comp.setEnabled(false);
                    }
                }
            }

            // keep the task icon enabled
            _generalPage._iconLabel.setEnabled(true);
        }
    }

    /**
     * Drops the outer references to the pages, the edited objects and both schedules, then calls
     * the base implementation. After this the controller must not be deployed again.
     */
    public void releaseResources()
    {
        _generalPage = null;
        _executionPage = null;
        _startTimePage = null;
        _repetitionPage = null;
        _conditionsPage = null;
        _project = null;
        _remoteTaskBO = null;
        _task = null;
        _taskInfo = null;
        _schedule = null;
        _initialSchedule = null;

        super.releaseResources();
    }


    /**
     * Reads the fields filled by the page deploy methods and applies them to the task. The steps
     * are: check the random start delay against the repetition rate, rename and re-describe the
     * task, replace schema-name commands, set execution and retry options, then the schedule and
     * the run conditions. Returns false after showing an error when a check or a setter fails.
     * Changes already applied to the task before that point are not undone.
     */
    public boolean deploy()
    {
        // no schedule unless the task runs on a timer
        if (!_isTimerTriggered) {
            // _schedule may still hold values from an earlier deploy of the start-time page.
            // Dropping it here means a task whose timer box is unchecked is saved with no remote
            // event at all.
            _schedule = null;
        }

        // A frequency of -1 marks no repetition, so only a repeating schedule is checked. The
        // frequency is converted to seconds to match _randomStartDelay, which the start-time page
        // stores in seconds. For example, 2 HOURS gives 7200, so a 10-minute delay of 600 passes
        // while a 3-hour delay of 10800 is rejected. A SECONDS unit leaves the frequency
        // unchanged.
        if (_randomStartDelay!=0 && _schedule!=null &&
             _schedule.getFrequency() != -1) {
            int threshold = _schedule.getFrequency();
            switch (_schedule.getFrequencyUnit()) {
                case HOURS: threshold = threshold * 60 * 60; break;
                case MINUTES: threshold = threshold * 60; break;
            }
            
            // The delay must be strictly smaller than the repetition interval. A delay equal to
            // the interval, such as 60 seconds against every 1 minute, is rejected as well.
            if (_randomStartDelay >= threshold) {
                Support.showError(getJDialog(), Support.getString(
                    "REMOTETASK_ERRM_RANDOM_START_DELAY_LESS_THAN_REPETITION_RATE"));
                return false;
            }
        }

        // setName reports a failed rename by returning false, which is shown as a rename error. An
        // MLException from either setName or setDescription is reported with the description
        // message.
        if (_taskInfo != null) {
            try {
                if (!_taskInfo.setName(_name)) {
                    Support.showError(getJDialog(), Support.getString(
                        "REMOTETASK_ERRM_TASK_RENAME_FAILED"));
                    return false;
                }

                _taskInfo.setDescription(_description);
            } catch (MLException e) {
                Support.showMLException(getJDialog(), e, Support.getString("REMOTETASK_ERRM_CANT_SET_DESCRIPTION"));
                return false;
            }
        }

        // This is null when the general page's remote-database box was unchecked, which clears the
        // task's remote database.
        _task.setRemoteDBClassName(_remoteDBName);

        // Every SchemaNameCommand is removed before one is possibly added back, so repeated saves
        // leave the task with at most one such command. Walking from the end means each removal
        // only shifts indexes that have already been visited.
        for (int i = _task.getCommandCount() - 1; i >= 0; i--) {
            Command c = _task.getCommand(i);

            if (c instanceof SchemaNameCommand) {
                _task.removeCommand(c);
            }
        }

        // A schema-name change overrides the execution page's choices with the same values that
        // page forces on screen when the rename box is checked: immediate status after success and
        // after failure, run on receipt, and exclusive.
        if (_newRemoteSchemaName != null) {
            // add the new remote schema name command to the task
            _task.newSchemaNameCommand().setNewSchemaName(_newRemoteSchemaName);

            // require immediate synchronization and exclusive access
            _task.setNormalStatusHandlingOption(
                Task.StatusHandlingOption.SYNC_IMMEDIATE);
            _task.setErrorStatusHandlingOption(
                Task.StatusHandlingOption.SYNC_IMMEDIATE);
            _task.setRunImmediately(true);
            _task.setExclusive(true);
        } else {
            // Without a schema-name change the execution page's own selections apply.
            // _isHighPriority is already false whenever its box was disabled.
            _task.setRunImmediately(_isReceiptTriggered);
            _task.setExclusive(_isHighPriority);
            _task.setNormalStatusHandlingOption(_onSuccess);
            _task.setErrorStatusHandlingOption(_onFailure);
        }

        try {
            // Limits are in seconds or counts. Integer.MAX_VALUE in the running time or retries
            // means no limit, and this is how the execution page reads them back as unchecked. An
            // AdminException from any of these setters aborts the save.
            _task.setMaxRunningTime(_maxRunningTime);
            _task.setMaxRetryAttempts(_maxRetries);
            _task.setDelayBetweenRetries(_delayBetweenRetries);

            _task.setRandomDelayInterval(_randomStartDelay);
        } catch (AdminException e) {
            Support.showAdminException(
                getJDialog(), Support.getString("REMOTETASK_ERRM_SAVE_FAILED"), e);
            return false;
        }

        // The schedule is written back in its string form. A null string clears the remote event,
        // which makes the next opening of the dialog treat the task as not timer-driven.
        String save = null;
        if (_schedule != null) {
            save = _schedule.toString();
        }

        _task.setRemoteEvent(save);
        // Zero rows and a zero battery level are what the conditions page deploys when those
        // conditions are off. They are also what its constructor reads back as not set.
        _task.setAtLeastNRowsToUploadCondition(_ulUploadRows);
        _task.setMinBatteryAllowed(_batteryLevel);
        _task.setACRequiredCondition(_needsACPower);

        // An empty SQL condition is stored as null, so the task carries no condition rather than
        // an empty one. The conditions page always deploys a trimmed string, so whitespace-only
        // input also ends up null.
        if (_sql != null && _sql.isEmpty()) {
            _sql = null;
        }

        _task.setSQLCondition(_sql);

        _task.setNetworkRequired(_isNetworkRequired);
        // A network name only applies when a network is required, so it is cleared otherwise. The
        // conditions page already deploys null when its specific-network box is off or disabled.
        if(!_isNetworkRequired) {
            _requiredNetworkName=null;
        }
        _task.setRequiredNetworkName(_requiredNetworkName);

        // clearModified resets the dialog's modified state after a successful save. The title is
        // then rebuilt from _task.getName() with the same resource string that showDialog used.
        clearModified();

        _dialogSupport.setTitle(
            MessageText.format(Support.getString("REMOTETASK_PROP_WINT"),
                               _task.getName()));

        // _remoteTaskBO may be null. When present, its display name is set to the edited name and
        // it is redisplayed.
        if (_remoteTaskBO != null) {
            _remoteTaskBO.setDisplayName(_name);
            _remoteTaskBO.redisplay();
        }

        return true;
    }

    /**
     * Page for name, type, remote database selection, an optional schema rename, and description.
     * It listens to its two check boxes so the dependent controls follow them. It publishes
     * whether a schema rename is active through updatesRemoteSchemaName, which the other four
     * pages consult when enabling their own controls.
     */
    private class GeneralPage
    extends SQLAnyBasePropertiesPageController
    implements ItemListener
    {
        private GeneralPage(SCDialogSupport d)
        throws MLException
        {
            super(d, Support.getString("TABP_GENERAL"));

            // icon
            _iconLabel =
                new SQLAnyLabel(MLPluginImageConstants.ICON_REMOTETASK_L);

            // Row 0 holds the icon in column 0 and the name field in column 1, which takes all
            // extra width with weight 1.0. Throughout this file a gridwidth of 0 is
            // GridBagConstraints.REMAINDER, so separators, check boxes and nested panels added
            // with it span to the end of their row.
            _panel.add(_iconLabel, 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // name
            _name = new SQLAnyTextField(this, 40);

            _panel.add(_name, 1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // separator
            _panel.add(new JSeparator(), 0, 1, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // type
            _panel.add(new SQLAnyLabel(Support.getString("LABC_TYPE")), 0, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // The type column shows a fixed label; no control on this page can change the task
            // type.
            _panel.add(new SQLAnyLabel(Support.getString("LABL_REMOTE_TASK")),
                1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // separator
            _panel.add(new JSeparator(), 0, 3, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // check box for selecting if the task needs a remote database
            _taskNeedsRemoteDatabase =
                new SQLAnyCheckBox(
                    this,
                    Support.getString("REMOTETASK_PROP_CHKB_NEEDS_REMOTE_DB"));
            // Toggling this box re-runs enableComponents, which enables or disables the database
            // combo and the schema-rename controls beneath it.
            _taskNeedsRemoteDatabase.addItemListener(this);

            // the list of project remote database names
            _remoteDBName =
                new SQLAnyComboBox<Project.RemoteDatabaseInfo>(
                    this, _project.getRemoteDatabaseNames());

            // label for _remoteDBName
            _remoteDBNameLabel =
                new SQLAnyLabel(Support.getString("REMOTETASK_PROP_LBCM_REMOTE_SCHEMA_NAME"));
            // The label is bound to the combo so that its mnemonic, if any, moves focus to the
            // database selection.
            _remoteDBNameLabel.setLabelFor(_remoteDBName);

            _updatesRemoteSchemaName =
                new SQLAnyCheckBox(
                    this,
                    Support.getString("REMOTETASK_PROP_CHKB_TASK_UPDATES_REMOTE_SCHEMA_NAME"));
            // The rename box is listened to as well, since checking it enables the new-name combo
            // and also changes what the other pages lock.
            _updatesRemoteSchemaName.addItemListener(this);

            // A second lookup of the project's remote databases fills the rename combo with the
            // same choices as _remoteDBName.
            Project.RemoteDatabaseInfo[] remoteDatabaseNames =
                _project.getRemoteDatabaseNames();

            // combo-box for _newRemoteSchemaName
            _newRemoteSchemaName =
                new SQLAnyComboBox<Project.RemoteDatabaseInfo>(
                    this, remoteDatabaseNames);

            // label for _newRemoteSchemaName
            _newRemoteSchemaNameLabel =
                new SQLAnyLabel(Support.getString("REMOTETASK_PROP_LBCM_NEW_REMOTE_SCHEMA_NAME"));
            _newRemoteSchemaNameLabel.setLabelFor(_newRemoteSchemaName);

            // databasePanel groups the needs-database box in row 0, the database label and combo
            // in row 1, and the nested rename panel in row 5. Empty rows in between take no
            // height.
            SQLAnyGridBagPanel databasePanel =
                new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            // add "needs remote database" UI to the panel
            databasePanel.add(_taskNeedsRemoteDatabase, 0, 0, 0, 1, 0.0, 0.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // add "remote database name" UI to the panel
            databasePanel.add(_remoteDBNameLabel, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT);

            databasePanel.add(_remoteDBName, 1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // The rename controls sit in their own panel, indented under the database selection,
            // so they read as a sub-option of it.
            SQLAnyGridBagPanel extraChangePanel =
                new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            // add "task updates remote schema name" UI to the panel
            extraChangePanel.add(_updatesRemoteSchemaName, 0, 0, 0, 1, 0.0, 0.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // add "new remote schema name" UI to the panel
            extraChangePanel.add(_newRemoteSchemaNameLabel, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT);

            extraChangePanel.add(_newRemoteSchemaName, 1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // add extra change panel to database panel
            databasePanel.add(extraChangePanel, 0, 5, 0, 1 , 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS_INDENT);

            // add "database" panel to general panel
            _panel.add(databasePanel, 0, 4, 0, 1 ,1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS_NONE);

            // separator
            _panel.add(new JSeparator(), 0, 5, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // description
            _description = new SQLAnyTextArea(this, 6, 40);
            _description.setText(_task.getDescription());
            _description.setEditable(_isEditable);

            SQLAnyLabel l =
                new SQLAnyLabel(Support.getString("REMOTETASK_PROP_LBCM_DESCRIPTION"));

            l.setLabelFor(_description);

            _panel.add(l, 0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // The description scroll pane is the only component on this page with vertical weight,
            // so it absorbs extra height when the dialog is resized.
            _panel.add(_description.getScrollPane(), 1, 6, 1, 1, 1.0, 1.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS);

            // Current values are loaded here. Name and description come straight from the task,
            // and the block below derives the remote database and rename state.
            _name.setText(_task.getName());
            _description.setText(_task.getDescription());

            {
                // identify if this task uses a remote database
                String remoteDb = _task.getRemoteDBClassName();

                // keep track of remote schema all the time
                RemoteTaskProperties.this._selectedRemoteClassName = remoteDb;

                // if this task uses a remote database
                if (remoteDb != null && !remoteDb.isEmpty()) {
                    // assume the task needs a remote database
                    _taskNeedsRemoteDatabase.setSelected(true);

                    // A remote database the project knows is simply selected. For an unknown name,
                    // a RemoteDatabaseInfo is created for it and inserted at index 0, so the
                    // existing reference is shown and kept unless the user picks another entry.
                    Project.RemoteDatabaseInfo remoteDatabaseInfo =
                        RemoteTaskProperties.this._project.getRemoteDatabaseInfo(
                            remoteDb);

                    // if the task's remote database is one that is already in
                    // the project
                    if (remoteDatabaseInfo != null) {
                        // select it in the combo box
                        _remoteDBName.setSelectedItem(remoteDatabaseInfo);
                    } else {
                        // establish a pseudo database so the user does not
                        // have to change the remote database reference
                        _remoteDBName.insertItemAt(
                            new Project.RemoteDatabaseInfo(remoteDb), 0);

                        _remoteDBName.setSelectedIndex(0);
                    }

                    // and if the task updates the remote schema name
                    int commandCount = _task.getCommandCount();

                    // Only the last command is examined. A rename counts as configured only when a
                    // SchemaNameCommand ends the command list, which matches verify: it allows
                    // such a command only in last position. This is inside the remote-database
                    // branch, so a task without a remote database never starts with the rename box
                    // checked.
                    if (commandCount >= 1) {
                        Command lastCommand = _task.getCommand(commandCount - 1);

                        // The new schema name is resolved the same way as the current database: it
                        // is matched to a project entry, or inserted as a pseudo entry at index 0
                        // and selected.
                        if (lastCommand instanceof SchemaNameCommand) {
                            // assume the task updates the remote database name
                            _updatesRemoteSchemaName.setSelected(true);

                            // get the new remote schema name
                            String newRemoteSchemaName =
                                ((SchemaNameCommand)lastCommand).getNewSchemaName();

                            // identify a similar entry in the combo box
                            Project.RemoteDatabaseInfo databaseInfo =
                                RemoteTaskProperties.this._project.getRemoteDatabaseInfo(
                                    newRemoteSchemaName);

                            // if the task's remote database is one that is
                            // already in the project
                            if (databaseInfo != null) {
                                // select it in the combo box
                                _newRemoteSchemaName.setSelectedItem(databaseInfo);
                            } else {
                                // establish a pseudo database so the user does not
                                // have to change the remote database reference
                                _newRemoteSchemaName.insertItemAt(
                                    new Project.RemoteDatabaseInfo(
                                        newRemoteSchemaName),
                                    0);

                                _newRemoteSchemaName.setSelectedIndex(0);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Detaches this page as item listener from the two check boxes it registered on, before
         * dropping its control references, then calls the base implementation.
         */
        public void releaseResources() {
            if (_taskNeedsRemoteDatabase != null) {
                _taskNeedsRemoteDatabase.removeItemListener(this);
                _taskNeedsRemoteDatabase = null;
            }

            if (_updatesRemoteSchemaName != null) {
                _updatesRemoteSchemaName.removeItemListener(this);
                _updatesRemoteSchemaName = null;
            }

            _newRemoteSchemaNameLabel = null;
            _newRemoteSchemaName = null;

            _name = null;
            _description = null;
            _remoteDBName = null;
            _remoteDBNameLabel = null;

            super.releaseResources();
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_REMOTE_TASK_PROP_GENERAL", _dialogSupport);
        }

        /**
         * Checks the page in order and stops at the first problem, showing an error and focusing
         * the offending control. The problems checked are: a blank name, a name another task
         * already uses, a name rejected by the temporary-file test, commands needing a remote
         * database while none is chosen, no database selected, and a rename to the same name. On
         * success it records the chosen database name in _selectedRemoteClassName.
         */
        public boolean verify() {
            // A read-only dialog is never blocked. Nothing on it can have changed, so verification
            // succeeds straight away and _selectedRemoteClassName keeps its value from the
            // constructor.
            if (!_isEditable) {
                // it's OK if it doesn't verify
                return true;
            }

            // Whitespace is trimmed before every check, and deploy stores the trimmed name too, so
            // a name entered as "  a " is tested and saved as "a".
            String name = _name.getText().trim();

            if (name.isEmpty()) {
                Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_NAME_EMPTY"));
                _name.requestFocusInWindow();
                return false;
            }

            // Keeping the task's own current name is allowed; only a different name that another
            // task already uses is rejected. The test is skipped when _taskInfo is null.
            if (_taskInfo != null && !_taskInfo.getName().equals(name) &&
                _project.isTaskNameUsed(name)) {
                Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_NAME_EXISTS"));
                _name.requestFocusInWindow();
                return false;
            }

            // determine if the task name contains any illegal characters
            try {
                // The name is passed to FileUtil.createSecureTempFile and the resulting file is
                // deleted at once. Any IOException is reported as invalid characters in the task
                // name.
                File f = FileUtil.createSecureTempFile("mlplugin", name);
                f.delete();
            } catch (IOException e) {
                Support.showError(getJDialog(),
                                  Support.getString("REMOTETASK_ERRM_INVALID_TASK_NAME_CHARACTERS"));
                _name.requestFocusInWindow();
                return false;
            }

            // With no remote database, every command except a trailing SchemaNameCommand must not
            // require one. On the first command that does, the box is checked again for the user
            // and verification fails.
            if (!_taskNeedsRemoteDatabase.isSelected()) {
                int count = _task.getCommandCount();
                for (int i = 0; i < count; i++) {
                    Command c = _task.getCommand(i);

                    // A SchemaNameCommand in the last slot ends the scan. Being last, the loop
                    // would stop there anyway, so the break only skips that command's
                    // requiresRemoteDB test.
                    if (i == count - 1 &&
                        c instanceof SchemaNameCommand) {
                        // this is allowed... 
                        break;
                    }

                    if (c.requiresRemoteDB()) {
                        Support.showError(getJDialog(),
                                          Support.getString("REMOTETASK_PROP_ERRM_COMMANDS_REQUIRE_REMOTE_DB"));
                        _taskNeedsRemoteDatabase.setSelected(true);
                        _taskNeedsRemoteDatabase.requestFocusInWindow();
                        return false;
                    }
                }
            } else {
                // With the box checked, a database must be selected; an empty combo leaves the
                // selection null.
                if (_remoteDBName.getSelectedItem() == null) {
                    Support.showError(getJDialog(),
                                      Support.getString("REMOTETASK_ERRM_REMOTE_SCHEMA_NAME_EMPTY"));
                    _remoteDBName.requestFocusInWindow();
                    return false;                    
                }

                // isEnabled is tested as well as isSelected, because the rename box keeps its
                // check when unchecking the database box disables it. Only an active rename is
                // validated. Names are compared as strings, so a pseudo entry whose name equals a
                // project entry still counts as the same name.
                if (_updatesRemoteSchemaName.isEnabled() &&
                    _updatesRemoteSchemaName.isSelected()) {
                    // the current and the new remote schema name must differ
                    RemoteDatabaseInfo info0 =
                        (RemoteDatabaseInfo)_remoteDBName.getSelectedItem();
                    RemoteDatabaseInfo info1 =
                        (RemoteDatabaseInfo)_newRemoteSchemaName.getSelectedItem();

                    // if the two are the same
                    if (info0.getName().equals(info1.getName())) {
                        Support.showError(getJDialog(),
                                          Support.getString("REMOTETASK_PROP_ERRM_REMOTE_SCHEMA_NAME_MUST_BE_DIFFERENT"));
                        _newRemoteSchemaName.requestFocusInWindow();
                        return false;                    
                    }
                }
            }

            // _selectedRemoteClassName is reset first and set again only for a checked box with a
            // selection, so the conditions page sees null when no remote database is used. Until
            // this runs, that field still holds the name loaded by the constructor.
            RemoteTaskProperties.this._selectedRemoteClassName = null;
            if (_taskNeedsRemoteDatabase.isSelected()) {
                RemoteDatabaseInfo info =
                    (RemoteDatabaseInfo)_remoteDBName.getSelectedItem();
                if (info != null) {
                    RemoteTaskProperties.this._selectedRemoteClassName =
                        info.getName();
                }
            }

            return true;
        }

        /**
         * Copies the trimmed name and description and the database choices into the outer fields.
         * The database name is read from the selected item, which verify has required to be
         * non-null whenever the box is checked.
         */
        public boolean deploy() {
            RemoteTaskProperties.this._name = _name.getText().trim();
            RemoteTaskProperties.this._description = _description.getText().trim();

            RemoteTaskProperties.this._needsRemoteDB =
                _taskNeedsRemoteDatabase.isSelected();
            if (RemoteTaskProperties.this._needsRemoteDB) {
                RemoteDatabaseInfo info =
                    (RemoteDatabaseInfo)_remoteDBName.getSelectedItem();
                RemoteTaskProperties.this._remoteDBName = info.getName();
            } else {
                RemoteTaskProperties.this._remoteDBName = null;
            }

            // _newRemoteSchemaName in the outer class is only ever assigned here. If the box is
            // not active, the field is cleared.
            if (_updatesRemoteSchemaName.isEnabled() &&
                _updatesRemoteSchemaName.isSelected()) {
                RemoteDatabaseInfo newInfo =
                    (RemoteDatabaseInfo)_newRemoteSchemaName.getSelectedItem();
                RemoteTaskProperties.this._newRemoteSchemaName =
                    newInfo.getName();
            } else {
                RemoteTaskProperties.this._newRemoteSchemaName = null;
            }

            return true;
        }

        /**
         * A change to either check box recomputes every enabled state on this page.
         */
        public void itemStateChanged(ItemEvent e) {
            enableComponents();
        }

        // the remote database settings
        public void enableComponents()
        {
            // The needs-database box enables the database label, the combo and the rename box. The
            // new-name label and combo additionally need the rename box checked. For example,
            // unchecking the database box disables all three rename controls, even if the rename
            // box stays checked.
            if (!_isEditable) {
                // all is already disabled
                return;
            }

            boolean isSelected = _taskNeedsRemoteDatabase.isSelected();
            _remoteDBNameLabel.setEnabled(isSelected);
            _remoteDBName.setEnabled(isSelected);

            _updatesRemoteSchemaName.setEnabled(isSelected);
            
            isSelected &= _updatesRemoteSchemaName.isSelected();
            _newRemoteSchemaNameLabel.setEnabled(isSelected);
            _newRemoteSchemaName.setEnabled(isSelected);
        }

        /**
         * True only for a rename box that is both checked and enabled. The execution, start-time,
         * repetition and conditions pages call this to lock their own controls, and this page's
         * deploy uses the same test to decide whether a new schema name is kept.
         */
        boolean updatesRemoteSchemaName() {
            return (_updatesRemoteSchemaName.isEnabled() &&
                    _updatesRemoteSchemaName.isSelected());
        }

        // the icon that represents the task
        private SQLAnyLabel _iconLabel;

        // the name of the remote task
        private SQLAnyTextField _name = null;

        // check box for specifying if the task needs a remote database
        private SybCheckBox _taskNeedsRemoteDatabase = null;

        // label for the list of project remote database names
        private SQLAnyLabel _remoteDBNameLabel = null;

        // the list of project remote database names
        private SQLAnyComboBox<RemoteDatabaseInfo> _remoteDBName = null;

        // check box for specifying if the task updates the remote database name
        private SybCheckBox _updatesRemoteSchemaName = null;

        // label for the list of alternate remote database names
        private SQLAnyLabel _newRemoteSchemaNameLabel = null;

        // the list of alternate remote database names
        private SQLAnyComboBox<RemoteDatabaseInfo> _newRemoteSchemaName = null;

        // the description of the remote task
        private SQLAnyTextArea _description = null;
    }

    /**
     * Page for the triggers (timer, on receipt, high priority), optional limits on running time
     * and retries, the retry delay, and which status to send after success and after failure.
     * Times are shown as a number plus a unit combo and kept in seconds in the outer fields. An
     * unchecked limit is stored as Integer.MAX_VALUE.
     */
    private class ExecutionPage
    extends SQLAnyBasePropertiesPageController
    implements ItemListener
    {
        private ExecutionPage(SCDialogSupport d)
        throws MLException
        {
            super(d, Support.getString("TABP_EXECUTION"));

            int row = 0;

            // The index order seconds, minutes, hours, days is relied on by setTimeAndUnit and
            // getTimeUnitMultiplier. They map indexes 0 to 3 to 1, 60, 3600 and 86400 seconds.
            String units[] = new String[] {
                Support.getString("REMOTETASK_UNITS_SECONDS"),
                Support.getString("REMOTETASK_UNITS_MINUTES"),
                Support.getString("REMOTETASK_UNITS_HOURS"),
                Support.getString("REMOTETASK_UNITS_DAYS"),
            };

            // checkbox for runs on schedule
            _isTimerTriggered =
                new SQLAnyCheckBox(
                    this, Support.getString("REMOTETASK_PROP_CHKB_RUNS_ON_SCHEDULE"));

            // checkbox for runs on receipt
            _isReceiptTriggered =
                new SQLAnyCheckBox(
                    this, Support.getString("REMOTETASK_PROP_CHKB_RUN_ON_RECEIPT"));
            // Changes to run-on-receipt re-run enableComponents, since high priority can only be
            // chosen while run-on-receipt is checked.
            _isReceiptTriggered.addItemListener(this);

            // checkbox for high priority
            _isHighPriority =
                new SQLAnyCheckBox(
                    this, Support.getString("REMOTETASK_PROP_CHKB_HIGH_PRIORITY"));

            // checkbox for enabling max running time
            _useMaxRunningTime =
                new SQLAnyCheckBox(
                    this,Support.getString("REMOTETASK_PROP_CHKB_LIMIT_RUNNING_TIME"));
            // Toggling the running-time limit enables or disables its label, field and unit combo
            // through enableComponents.
            _useMaxRunningTime.addItemListener(this);

            // text for max run time
            _maxRunningTime = new SQLAnyIntegerTextField(this, 6);

            // max runtime label
            _maxRunningTimeLabel =
                new SQLAnyLabel(Support.getString("REMOTETASK_PROP_LBCM_MAXIMUM_RUNNING_TIME"));
            _maxRunningTimeLabel.setLabelFor(_maxRunningTime);

            // combo for max run units
            _maxRunningTimeUnits = new SQLAnyComboBox<String>(this, units);

            // checkbox for enabling max retries
            _useMaxRetries = new SQLAnyCheckBox(
                this, Support.getString("REMOTETASK_PROP_CHKB_LIMIT_RETRIES"));
            // Toggling the retry limit enables or disables the retry count label and field through
            // enableComponents. The retry delay stays enabled regardless.
            _useMaxRetries.addItemListener(this);

            // text for max retries
            _maxRetries = new SQLAnyIntegerTextField(this,6);

            // max retries label
            _maxRetriesLabel =
                new SQLAnyLabel(Support.getString("REMOTETASK_PROP_LBCM_MAXIMUM_NUMBER_RETRIES"));
            _maxRetriesLabel.setLabelFor(_maxRetries);

            // text for delay between retries
            _delayBetweenRetries = new SQLAnyIntegerTextField(this, 6);

            // combo for delay between units
            _delayBetweenRetriesUnits = new SQLAnyComboBox<String>(this, units);

            // combo for "if task is successful"
            _successfulStatusAction = new SQLAnyComboBox<String>(this, new String[] {
                Support.getString("REMOTETASK_PROP_CMBO_SEND_STATUS_IMMEDIATELY"),
                Support.getString("REMOTETASK_PROP_CMBO_SEND_STATUS_LATER"),
                Support.getString("REMOTETASK_PROP_CMBO_DO_NOT_SEND_ANY_STATUS"),
            });

            // combo for "if task is failed"
            _failedStatusAction = new SQLAnyComboBox<String>(this, new String[] {
                Support.getString("REMOTETASK_PROP_CMBO_SEND_STATUS_IMMEDIATELY"),
                Support.getString("REMOTETASK_PROP_CMBO_SEND_STATUS_LATER"),
                Support.getString("REMOTETASK_PROP_CMBO_DO_NOT_SEND_ANY_STATUS"),
            });

            // checkbox for _isTimerTriggered
            _panel.add(_isTimerTriggered, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            // checkbox for _isReceiptTriggered
            _panel.add(_isReceiptTriggered, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            // checkbox for _isHighPriority
            _panel.add(_isHighPriority, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_LAST);

            // checkbox for _useMaxRunningTime
            _panel.add(_useMaxRunningTime, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            // label for _maxRunningTime
            _panel.add(_maxRunningTimeLabel, 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_LAST);

            // text area for _maxRunningTime
            _panel.add(_maxRunningTime, 1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_LAST);

            // combo for _maxRunningTimeUnits
            _panel.add(_maxRunningTimeUnits, 2, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_LAST);

            // checkbox for _useMaxRetries
            _panel.add(_useMaxRetries, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            // label for _maxRetries
            _panel.add(_maxRetriesLabel, 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_LAST);

            // text area for _maxRetries
            _panel.add(_maxRetries, 1, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_LAST);

            // label for _delayBetweenRetries
            SQLAnyLabel dl =
                new SQLAnyLabel(Support.getString("REMOTETASK_PROP_LBCM_DELAY_BETWEEN_RETRIES"));
            dl.setLabelFor(_delayBetweenRetries);

            _panel.add(dl, 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // text area for _delayBetweenRetries
            _panel.add(_delayBetweenRetries, 1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // combo for _delayBetweenRetriesUnits
            _panel.add(_delayBetweenRetriesUnits, 2, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // group box around the status section
            SQLAnyGridBagPanel panel =
                new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_STATUS"));

            // label for _successfulStatusAction
            SQLAnyLabel sl = new SQLAnyLabel(
                Support.getString("REMOTETASK_PROP_LBCM_IF_TASK_SUCCEEDS"));
            sl.setLabelFor(_successfulStatusAction);

            // add _successfulStatusAction
            panel.add(sl, 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // Both status combos list the same three entries in the same order. The constructor
            // and deploy both translate between that order and Task.StatusHandlingOption.
            panel.add(_successfulStatusAction, 1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // label for _failedStatusAction
            SQLAnyLabel fl =
                new SQLAnyLabel(Support.getString("REMOTETASK_PROP_LBCM_IF_TASK_FAILS"));
            fl.setLabelFor(_failedStatusAction);

            // add _failedStatusAction
            panel.add(fl, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            panel.add(_failedStatusAction, 1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // add the status panel to the general area
            _panel.add(panel, 0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // add glue to fill the remaining space
            _panel.add(Box.createGlue(), 99, 99, 1, 1, 1.0, 1.0,
                GridBagConstraints.LAST_LINE_END, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS);

            // A task with a parsed schedule starts with the timer box checked; a null schedule
            // leaves it unchecked.
            if (_initialSchedule != null) {
                _isTimerTriggered.setSelected(true);
            }

            // High priority and run-on-receipt are read from the task's exclusive and
            // run-immediately flags, which are the same flags outer deploy writes them to.
            _isHighPriority.setSelected(_task.isExclusive());
            _isReceiptTriggered.setSelected(_task.isRunImmediately());

            // finish off the max running time
            int time = _task.getMaxRunningTime();
            // Integer.MAX_VALUE means no running-time limit. In that case the box is cleared and
            // the hidden field is prepared to show one hour. Otherwise the setValue below is
            // immediately replaced by setTimeAndUnit, which rescales the value into the largest
            // whole unit.
            if (time == Integer.MAX_VALUE) {
                _useMaxRunningTime.setSelected(false);
                time = 60 * 60; // set unused fields to an hour (in seconds)
            } else {
                _useMaxRunningTime.setSelected(true);
                _maxRunningTime.setValue(time);
            }

            // set the max run time field and unit combo
            setTimeAndUnit(time, _maxRunningTime, _maxRunningTimeUnits);

            // finish off the max retries
            time = _task.getMaxRetryAttempts();
            // Integer.MAX_VALUE again means unlimited. The field then shows 3, so a value is ready
            // if the user checks the box.
            if (time == Integer.MAX_VALUE) {
                _useMaxRetries.setSelected(false);
                _maxRetries.setValue(3); // set unused field to default
            } else {
                _useMaxRetries.setSelected(true);
                _maxRetries.setValue(time);
            }

            // set the delay between retries field and unit combo
            setTimeAndUnit(_task.getDelayBetweenRetries(),
                           _delayBetweenRetries,
                           _delayBetweenRetriesUnits);

            // set the status action combos
            int i = 2;
            // Indexes follow the combo order: SYNC_IMMEDIATE is 0, SYNC_EVENTUALLY is 1, and any
            // other option, NO_STATUS included, falls back to 2. Deploy inverts the same mapping.
            switch (_task.getNormalStatusHandlingOption()) {
            case SYNC_IMMEDIATE : i = 0; break;
            case SYNC_EVENTUALLY: i = 1; break;
            }

            _successfulStatusAction.setSelectedIndex(i);

            i = 2;
            switch (_task.getErrorStatusHandlingOption()) {
            case SYNC_IMMEDIATE : i = 0; break;
            case SYNC_EVENTUALLY: i = 1; break;
            }

            _failedStatusAction.setSelectedIndex(i);
        }

        // Support function to set the value & units combo.
        private void setTimeAndUnit(int time,
                                    SQLAnyIntegerTextField textField,
                                    SQLAnyComboBox comboBox)
        {
            // Picks the largest unit that divides the time exactly, testing days first. 7200 is
            // not a multiple of 86400 but is a multiple of 3600, so it shows as 2 hours. 90 shows
            // as 90 seconds, and zero, being a multiple of every unit, shows as 0 days.
            if (time % (60 * 60 * 24) == 0) {
                comboBox.setSelectedIndex(3);
                textField.setValue(time / (60 * 60 * 24));
            } else if (time % (60 * 60) == 0) {
                comboBox.setSelectedIndex(2);
                textField.setValue(time / (60 * 60));
            } else if (time % 60 == 0) {
                comboBox.setSelectedIndex(1);
                textField.setValue(time / 60);
            } else {
                comboBox.setSelectedIndex(0);
                textField.setValue(time);
            }
        }

        private int getTimeUnitMultiplier(SQLAnyComboBox comboBox) {
            // Turns the unit combo index back into seconds per unit. Any index other than 0, 1 or
            // 2 is treated as days. For example, 5 with minutes selected gives 300 seconds.
            int i = comboBox.getSelectedIndex();
            int timeUnitMultiplier =
                (i == 0) ? 1 :     // seconds
                (i == 1) ? 60 :    // minutes
                (i == 2) ? 60 * 60 : // hours
                60 * 60 * 24;      // days

            return timeUnitMultiplier;
        }

        /**
         * Removes this page as listener from the receipt and running-time boxes, clears the
         * control references, then calls the base implementation.
         */
        public void releaseResources()
        {
            if (_isReceiptTriggered != null) {
                _isReceiptTriggered.removeItemListener(this);
                _isReceiptTriggered = null;
            }

            if (_useMaxRunningTime != null) {
                _useMaxRunningTime.removeItemListener(this);
                _useMaxRunningTime = null;
            }

            _delayBetweenRetriesUnits = null;
            _maxRunningTimeUnits = null;
            _maxRunningTimeLabel = null;
            _successfulStatusAction = null;
            _isTimerTriggered = null;
            _isHighPriority = null;
            _maxRunningTime = null;
            _maxRetries = null;
            _delayBetweenRetries = null;
            
            super.releaseResources();
        }

        public void itemStateChanged(ItemEvent e) {
            enableComponents();
        }

        // the remote task settings
        public void enableComponents()
        {
            // Applies two rules in order. An active schema rename on the general page disables the
            // trigger and status controls and forces them to no timer, run on receipt, high
            // priority and immediate status for both outcomes. Otherwise high priority is enabled
            // only while run-on-receipt is checked. The limit fields then follow their own check
            // boxes in both cases.
            if (!_isEditable) {
                // already disabled...
                return;
            }

            boolean updatesRemoteSchemaName =
                _generalPage.updatesRemoteSchemaName();

            _isTimerTriggered.setEnabled(!updatesRemoteSchemaName);
            _isReceiptTriggered.setEnabled(!updatesRemoteSchemaName);
            _isHighPriority.setEnabled(!updatesRemoteSchemaName);

            _successfulStatusAction.setEnabled(!updatesRemoteSchemaName);
            _failedStatusAction.setEnabled(!updatesRemoteSchemaName);

            if (updatesRemoteSchemaName) {
                // These forced selections match what outer deploy writes for a schema rename, so
                // the page shows the settings that will actually be saved.
                _isTimerTriggered.setSelected(false);
                _isReceiptTriggered.setSelected(true);

                // to run on receipt with high priority
                _isHighPriority.setSelected(true);
            
                // to upload immediately
                _successfulStatusAction.setSelectedIndex(0);
                _failedStatusAction.setSelectedIndex(0);
            }

            if (!updatesRemoteSchemaName) {
                // disable or enable high priority
                boolean selected = _isReceiptTriggered.isSelected();
                // Unchecking run-on-receipt disables high priority but keeps its check mark.
                // isHighPriority and deploy still report false, because they require the box to be
                // enabled.
                _isHighPriority.setEnabled(selected);
            }

            // check for max running time
            boolean selected = _useMaxRunningTime.isSelected();
            _maxRunningTimeLabel.setEnabled(selected);
            _maxRunningTime.setEnabled(selected);
            _maxRunningTimeUnits.setEnabled(selected);

            // checkbox for enabling max retries
            selected = _useMaxRetries.isSelected();
            _maxRetriesLabel.setEnabled(selected);
            _maxRetries.setEnabled(selected);
        }

        /**
         * Rejects three things: a timer combined with run-on-receipt and high priority, a checked
         * retry limit that is blank or negative, and a retry delay that is blank or zero. The
         * retry delay is checked even when no retry limit is set.
         */
        public boolean verify()
        {
            if (_isTimerTriggered.isSelected() &&
                _isReceiptTriggered.isSelected() &&
                _isHighPriority.isSelected()) {
                Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_NO_SCHEDULE_FOR_HIGH_PRIORITY"));
                return false;
            }

            if (_useMaxRetries.isSelected()) {
                if (_maxRetries.getText().trim().isEmpty() ||
                    _maxRetries.getValue() < 0) {
                    Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_RETRIES_INVALID"));
                    _maxRetries.requestFocusInWindow();
                    return false;
                }
            }

            if (_delayBetweenRetries.getText().trim().isEmpty() ||
                _delayBetweenRetries.getValue() == 0) {
                Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_DELAY_BETWEEN_RETRIES_INVALID"));
                _delayBetweenRetries.requestFocusInWindow();
                return false;
            }

            return true;
        }

        public boolean deploy()
        {
            RemoteTaskProperties.this._isTimerTriggered =
                _isTimerTriggered.isSelected();

            RemoteTaskProperties.this._isReceiptTriggered =
                _isReceiptTriggered.isSelected();

            // High priority is stored as false whenever its box is disabled, even if it still
            // shows a check. This matches isHighPriority.
            RemoteTaskProperties.this._isHighPriority =
                _isHighPriority.isEnabled() && _isHighPriority.isSelected();

            // set the other values
            RemoteTaskProperties.this._delayBetweenRetries =
                _delayBetweenRetries.getValue() *
                getTimeUnitMultiplier(_delayBetweenRetriesUnits);

            // Field values are multiplied by their unit, so 2 with hours stores 7200 seconds; the
            // retry delay above is converted the same way. An unchecked limit stores
            // Integer.MAX_VALUE, which the constructor reads back as unchecked.
            if (_useMaxRunningTime.isSelected()) {
                RemoteTaskProperties.this._maxRunningTime =
                    _maxRunningTime.getValue() *
                    getTimeUnitMultiplier(_maxRunningTimeUnits);
            } else {
                RemoteTaskProperties.this._maxRunningTime = Integer.MAX_VALUE;
            }

            if (_useMaxRetries.isSelected()) {
                RemoteTaskProperties.this._maxRetries = _maxRetries.getValue();
            } else {
                RemoteTaskProperties.this._maxRetries = Integer.MAX_VALUE;
            }

            // Index 0 maps to SYNC_IMMEDIATE, 1 to SYNC_EVENTUALLY, and anything else to
            // NO_STATUS, matching the order of the combo entries.
            int i = _successfulStatusAction.getSelectedIndex();
            Task.StatusHandlingOption option =
                (i == 0) ? Task.StatusHandlingOption.SYNC_IMMEDIATE :
                (i == 1) ? Task.StatusHandlingOption.SYNC_EVENTUALLY :
                Task.StatusHandlingOption.NO_STATUS;

            RemoteTaskProperties.this._onSuccess = option;

            i = _failedStatusAction.getSelectedIndex();
            option =
                (i == 0) ? Task.StatusHandlingOption.SYNC_IMMEDIATE :
                (i == 1) ? Task.StatusHandlingOption.SYNC_EVENTUALLY :
                Task.StatusHandlingOption.NO_STATUS;

            RemoteTaskProperties.this._onFailure = option;

            return true;
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_REMOTE_TASK_PROP_EXECUTION", _dialogSupport);
        }

        /**
         * The start-time and repetition pages call this both when enabling controls and when
         * deploying, to decide whether the shared schedule is touched at all.
         */
        boolean isTimerTriggered() {
            return _isTimerTriggered.isSelected();
        }

        /**
         * Like deploy, this counts a checked box as high priority only while it is enabled. The
         * conditions page uses it to lock its controls.
         */
        boolean isHighPriority()
        {
            return (_isHighPriority.isEnabled() &&
                    _isHighPriority.isSelected());
        }

        private SQLAnyCheckBox _isTimerTriggered = null;
        private SQLAnyCheckBox _isReceiptTriggered = null;
        private SQLAnyCheckBox _isHighPriority = null;
        private SQLAnyCheckBox _useMaxRunningTime = null;
        private SQLAnyLabel _maxRunningTimeLabel = null;
        private SQLAnyComboBox<String> _maxRunningTimeUnits = null;
        /**
         * _maxRunningTime and _delayBetweenRetries hold counts in the unit chosen in their combos,
         * not seconds. _maxRetries is a plain count.
         */
        private SQLAnyIntegerTextField _maxRunningTime = null;
        private SQLAnyCheckBox _useMaxRetries = null;
        private SQLAnyLabel _maxRetriesLabel = null;
        private SQLAnyIntegerTextField _maxRetries = null;
        private SQLAnyIntegerTextField _delayBetweenRetries = null;
        private SQLAnyComboBox<String> _delayBetweenRetriesUnits = null;
        private SQLAnyComboBox<String> _successfulStatusAction = null;
        private SQLAnyComboBox<String> _failedStatusAction = null;
    }

    /**
     * Page for the start of a scheduled task: a fixed time or a window between two times, an
     * optional start date, and an optional random start delay. Its controls are grouped in
     * _contents, so the whole block can be disabled when the task is not timer-driven or a schema
     * rename is active. The random delay part is re-enabled afterwards and stays usable in every
     * case.
     */
    private class StartTimePage
    extends SQLAnyBasePropertiesPageController
    implements ItemListener, ChangeListener
    {
        private StartTimePage(SCDialogSupport d)
        throws MLException
        {
            super(d, Support.getString("TABP_START_TIME"));

            int row = 0;

            _contents = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            SQLAnyGridBagPanel timePanel =
                new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            _isStartTime = new SQLAnyRadioButton(
                this, Support.getString("REMOTETASK_PROP_RADB_START_TASK_AT"));
            _isStartInterval = new SQLAnyRadioButton(
                this, Support.getString("REMOTETASK_PROP_RADB_RUN_TASK_BETWEEN"));

            // The two radio buttons share a group, so only one start mode can be selected. The
            // constructor always selects one of them.
            ButtonGroup bg = new javax.swing.ButtonGroup();
            bg.add(_isStartTime);
            bg.add(_isStartInterval);

            _startTime = TimeSpinner.create();
            // Spinner edits raise no item events, so each time spinner reports through
            // stateChanged, which marks the page modified.
            _startTime.addChangeListener(this);

            _intervalStartTime = TimeSpinner.create();
            _intervalStartTime.addChangeListener(this);

            _intervalEndTime = TimeSpinner.create();
            _intervalEndTime.addChangeListener(this);

            _useStartDate = new SQLAnyCheckBox(
                this,
                Support.getString("REMOTETASK_PROP_CHKB_START_TASK_ON_SPECIFIC_DATE"));

            _startDateCalendarPanel = new CalendarPanel(this);

            _isStartTime.addItemListener(this);
            _isStartInterval.addItemListener(this);
            _useStartDate.addItemListener(this);

            _randomizeStartTime = new SQLAnyCheckBox(
                this, Support.getString("REMOTETASK_PROP_CHKB_RANDOMIZE_START_TIME"));
            _randomizeStartTime.addItemListener(this);

            _delay = new SQLAnyIntegerTextField(this, 4);

            _delayLabel = new SQLAnyLabel(
                Support.getString("REMOTETASK_PROP_LABC_MAX_RANDOM_DELAY"));

            _delayLabel.setLabelFor(_delay);

            // Pinning the minimum size to the preferred size keeps the narrow delay field from
            // collapsing when the grid layout runs short of space.
            _delay.setMinimumSize(_delay.getPreferredSize());

            // The unit order here is hours, minutes, seconds, the reverse of the execution page.
            // This page therefore has its own setTimeAndUnit, and deploy converts with its own
            // switch.
            _delayUnit = new SQLAnyComboBox<String>(this, new String[] {
                Support.getString("REMOTETASK_UNITS_HOURS"),
                Support.getString("REMOTETASK_UNITS_MINUTES"),
                Support.getString("REMOTETASK_UNITS_SECONDS"),
            });

            // add to timePanel
            timePanel.add(_isStartTime, 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            timePanel.add(_startTime, 1, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            // add to timePanel
            timePanel.add(_isStartInterval, 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            timePanel.add(_intervalStartTime, 1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            timePanel.add(new SQLAnyLabel(
                Support.getString("REMOTETASK_PROP_LABL_AND")),
                2, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            timePanel.add(_intervalEndTime, 3, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // add timePanel to contents
            _contents.add(timePanel, 0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_NONE);

            _contents.add(new JSeparator(), 0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // add to contents
            _contents.add(_useStartDate, 0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS_FIRST);

            _contents.add(_startDateCalendarPanel, 0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT);

            _contents.add(new JSeparator(), 0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // grouping for jitter delay
            SQLAnyGridBagPanel jitterDelayPanel = new SQLAnyGridBagPanel();
            jitterDelayPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

            // add to jitterDelayPanel
            jitterDelayPanel.add(_randomizeStartTime, 0, 0, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS_FIRST);

            // add to jitterDelayPanel
            jitterDelayPanel.add(_delayLabel, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT);

            // add to jitterDelayPanel
            jitterDelayPanel.add(_delay, 1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // add to jitterDelayPanel
            jitterDelayPanel.add(_delayUnit, 2, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // add jitterdelay to contents
            _contents.add(jitterDelayPanel, 0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_NONE);

            // Glue at cell 99,99 with both weights 1.0 takes up the leftover space, so the real
            // controls stay packed toward the top left.
            _contents.add(Box.createGlue(), 99, 99, 1, 1, 1.0, 1.0,
                GridBagConstraints.LAST_LINE_END, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS_NONE);

            // add the consolidated contents
            _panel.add(_contents, 0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS_NONE);

            // The schedule's start time takes precedence over its start interval, and a schedule
            // with neither still gets the fixed-time radio. Interval element 0 is the window start
            // and element 1 its end, the same order in which deploy saves them.
            if (_initialSchedule != null) {
                Date startTime = _initialSchedule.getStartTime();
                
                if (startTime != null) {
                    _isStartTime.setSelected(true);
                    _startTime.setTimeValue(startTime);
                } else {
                    Date[] startInterval = _initialSchedule.getStartInterval();

                    if (startInterval != null) {
                        _isStartInterval.setSelected(true);
                        _intervalStartTime.setTimeValue(startInterval[0]);
                        _intervalEndTime.setTimeValue(startInterval[1]);
                    } else {
                        _isStartTime.setSelected(true);
                    }
                }

                // A start date, when present, checks the date box and loads the date into the
                // calendar; otherwise the box stays unchecked.
                startTime = _initialSchedule.getStartDate();
                
                if (startTime != null) {
                    _useStartDate.setSelected(true);
                    _startDateCalendarPanel.setDate(startTime);
                }
            } else {
                _isStartTime.setSelected(true);
            }

            // The delay is stored in seconds and shown in the largest whole unit, so 600 shows as
            // 10 minutes. A delay of 0 or less leaves the box unchecked and resets the hidden
            // field to 10 minutes.
            int jitter = _task.getRandomDelayInterval();
            setTimeAndUnit(jitter, _delay, _delayUnit);
            _randomizeStartTime.setSelected(jitter > 0);

            // set default values
            if (jitter <= 0) {
                _delay.setValue(10);
                _delayUnit.setSelectedIndex(1);
            }
        }

        /**
         * Removes this page as item or change listener from every control it registered on,
         * releases the calendar panel, clears the remaining references, then calls the base
         * implementation.
         */
        public void releaseResources()
        {
            _contents = null;
            _contentsPanelEnablingCookie = null;

            if (_isStartTime != null) {
                _isStartTime.removeItemListener(this);
                _isStartTime = null;
            }

            if (_isStartInterval != null) {
                _isStartInterval.removeItemListener(this);
                _isStartInterval = null;
            }

            if (_useStartDate != null) {
                _useStartDate.removeItemListener(this);
                _useStartDate = null;
            }

            if (_startTime != null) {
                _startTime.removeChangeListener(this);
                _startTime = null;
            }

            if (_intervalStartTime != null) {
                _intervalStartTime.removeChangeListener(this);
                _intervalStartTime = null;
            }

            if (_intervalEndTime != null) {
                _intervalEndTime.removeChangeListener(this);
                _intervalEndTime = null;
            }

            if (_startDateCalendarPanel != null) {
                _startDateCalendarPanel.releaseResources();
                _startDateCalendarPanel = null;
            }

            if (_randomizeStartTime != null) {
                _randomizeStartTime.removeItemListener(this);
                _randomizeStartTime = null;
            }

            _delayLabel = null;
            _delay = null;
            _delayUnit = null;

            super.releaseResources();
        }

        public void stateChanged(ChangeEvent e) {
            // this is in here to force OK to be enabled when you simply fiddle 
            //  with the time values
            setModified(true);
        }

        /**
         * Always passes. This page validates its random delay in deploy instead, so that error
         * appears only when the dialog is saved.
         */
        public boolean verify() {
            return true;
        }

        public boolean deploy() {
            // A checked box with an empty field or a value below 1 fails deploy and returns focus
            // to the field. No schedule fields have been changed at that point.
            if (_randomizeStartTime.isEnabled() &&
                _randomizeStartTime.isSelected()) {
                if (_delay.getText().isEmpty() ||
                    _delay.getValue() < 1) {
                    Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_INVALID_RANDOM_DELAY"));
                    _delay.requestFocusInWindow();
                    return false;
                }
            }

            boolean isTimerTriggered =
                 RemoteTaskProperties.this._executionPage.isTimerTriggered();
            if (isTimerTriggered) {
                // The schedule object is created once and then reused on later deploys, since
                // the repetition page deploys only when it is modified. Fields set under a
                // condition are therefore cleared when the condition is off.
                if (_schedule == null) {
                    _schedule = new Schedule();
                }

                // Only one of start time and start interval is set on the schedule. The other is
                // cleared, so a previously chosen mode does not linger in the reused object.
                if (_isStartTime.isSelected()) {
                    _schedule.setStartTime(_startTime.getTimeValue());
                    _schedule.setStartInterval(null, null);
                } else {
                    _schedule.setStartTime(null);
                    _schedule.setStartInterval(_intervalStartTime.getTimeValue(),
                                              _intervalEndTime.getTimeValue());
                }

                if (_useStartDate.isSelected()) {
                    _schedule.setStartDate(_startDateCalendarPanel.getDate());
                } else {
                    _schedule.setStartDate(null);
                }
            }

            // Conversion to seconds follows this page's unit order: index 0 is hours, 1 is
            // minutes, 2 is seconds. For example, 3 hours gives 10800 and 45 seconds stays 45. The
            // result is 0 when the box is unchecked, which outer deploy stores as no delay and
            // which skips its delay check.
            int randomStartDelay = 0;
            if (_randomizeStartTime.isSelected()) {
                randomStartDelay = _delay.getValue();

                switch (_delayUnit.getSelectedIndex()) {
                    case 0: randomStartDelay = randomStartDelay * 60 * 60; break;
                    case 1: randomStartDelay = randomStartDelay * 60; break;
                    // 2 - seconds
                }
            }

            RemoteTaskProperties.this._randomStartDelay = randomStartDelay;

            return true;
        }

        // the remote task settings
        public void enableComponents()
        {
            // The whole _contents block is disabled when the task has no timer or a schema rename
            // is active. Otherwise the block is restored, the spinners are enabled to match the
            // chosen radio, and the calendar follows the date box. The cookie from
            // DialogUtils.disableControls is kept until the block is re-enabled, and whether it is
            // null tells which transition is due, so repeated calls neither disable nor restore
            // twice.
            if (!_isEditable) {
                // already disabled...
                return;
            }

            boolean updatesRemoteSchemaName =
                _generalPage.updatesRemoteSchemaName();

            if (!RemoteTaskProperties.this._executionPage.isTimerTriggered() ||
                updatesRemoteSchemaName) {
                if (_contentsPanelEnablingCookie == null) {
                    // need to change state to disabled
                    _contentsPanelEnablingCookie =
                        DialogUtils.disableControls(_contents);
                }
            } else {
                  
                if (_contentsPanelEnablingCookie != null) {
                    // need to change state to enabled
                    DialogUtils.enableControls(_contentsPanelEnablingCookie);
                    _contentsPanelEnablingCookie = null;
                }

                boolean isStartTime = _isStartTime.isSelected();
                _startTime.setEnabled(isStartTime);
                _intervalStartTime.setEnabled(!isStartTime);
                _intervalEndTime.setEnabled(!isStartTime);

                boolean useStartDate = _useStartDate.isSelected();
                _startDateCalendarPanel.setEnabled(useStartDate);
            }

            // the random delay stays available even when the schedule is disabled
            _randomizeStartTime.setEnabled(true);

            // The delay label, field and unit follow the randomize box even while the rest of the
            // page is disabled.
            boolean randomize =  _randomizeStartTime.isSelected();

            _delayLabel.setEnabled(randomize);
            _delay.setEnabled(randomize);
            _delayUnit.setEnabled(randomize);                
        }

        public void itemStateChanged(ItemEvent e) {
            enableComponents();
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_REMOTE_TASK_PROP_STARTTIME", _dialogSupport );
        }

        // Support function to set the value & units combo.
        private void setTimeAndUnit(int time,
                                    SQLAnyIntegerTextField textField,
                                    SQLAnyComboBox comboBox)
        {
            // Same rule as the execution page's version, but only with hours, minutes and seconds,
            // and with hours at index 0. 7200 gives 2 hours, 150 gives 150 seconds, and 0 gives 0
            // hours.
            if (time % (60 * 60) == 0) {
                comboBox.setSelectedIndex(0);
                textField.setValue(time / (60 * 60));
            } else if (time % 60 == 0) {
                comboBox.setSelectedIndex(1);
                textField.setValue(time / 60);
            } else {
                comboBox.setSelectedIndex(2);
                textField.setValue(time);
            }
        }

        private SQLAnyGridBagPanel _contents = null;
        /**
         * Non-null while enableComponents has _contents disabled; it is passed back to
         * DialogUtils.enableControls to restore the block.
         */
        private Object _contentsPanelEnablingCookie = null;
        private SQLAnyRadioButton _isStartTime;
        private SQLAnyRadioButton _isStartInterval;
        private TimeSpinner _startTime;
        private TimeSpinner _intervalStartTime;
        private TimeSpinner _intervalEndTime;
        private SQLAnyCheckBox _useStartDate;
        private CalendarPanel _startDateCalendarPanel;
        private SQLAnyCheckBox _randomizeStartTime;
        private SQLAnyLabel _delayLabel;
        private SQLAnyIntegerTextField _delay;
        private SQLAnyComboBox<String> _delayUnit;
    }

    /**
     * Page for the repetition of a scheduled task: a repeat interval, an optional restriction to
     * chosen weekdays or chosen days of the month, and an optional end date. Like the start-time
     * page, it keeps all controls in _contents so they can be disabled as a block. It writes into
     * the shared _schedule only when the task is timer-driven.
     */
    private class RepetitionPage
    extends SQLAnyBasePropertiesPageController
    implements ItemListener
    {
        private RepetitionPage(SCDialogSupport d)
        throws MLException
        {
            super(d, Support.getString("TABP_REPETITION"));

            int row = 0;


            // check box for repeat every
            _repeatEvery =
                new SQLAnyCheckBox(
                    this,
                    Support.getString("REMOTETASK_PROP_CHKB_REPEAT_EVERY"));

            // text area for repetition rate
            _frequency = new SQLAnyIntegerTextField(this, 4);

            // The minimum size is pinned to the preferred size for the same reason as the
            // start-time page's delay field.
            _frequency.setMinimumSize(_frequency.getPreferredSize());

            // The units in hours, minutes, seconds order map to Schedule.FrequencyUnit HOURS,
            // MINUTES and SECONDS, both in the constructor and in deploy.
            _frequencyUnit = new SQLAnyComboBox<String>(this, new String[] {
                Support.getString("REMOTETASK_UNITS_HOURS"),
                Support.getString("REMOTETASK_UNITS_MINUTES"),
                Support.getString("REMOTETASK_UNITS_SECONDS"),
            });

            // check box for running a task on certain days
            _repeatOnCertainDays =
                new SQLAnyCheckBox(
                    this,
                    Support.getString("REMOTETASK_PROP_CHKB_RUN_TASK_DAYS_ONLY"));

            // radio box for days of the week
            _onDaysOfTheWeek =
                new SQLAnyRadioButton(
                    this, 
                    Support.getString("REMOTETASK_PROP_RADC_DAYS_OF_THE_WEEK"));

            _onDaysOfTheMonth =
                new SQLAnyRadioButton(
                    this, 
                    Support.getString("REMOTETASK_PROP_RADC_DAYS_OF_THE_MONTH"));

            // The two radios share a group, so either weekdays or days of the month are chosen,
            // never both. The constructor selects one of them in every branch except a schedule
            // with a month list.
            ButtonGroup bg = new ButtonGroup();
            bg.add(_onDaysOfTheWeek);
            bg.add(_onDaysOfTheMonth);

            // holds the following:
            //
            // [_repeatEvery]   [ text ]  [   units  v ]
            // [_repeatOnCertainDays]
            // ( ) weekday  ( ) weekday  ( ) weekday  ( ) weekday
            // ( ) weekday  ( ) weekday  ( ) weekday
            // ( ) day of month
            // ( ) day of month
            // [_useEndDate]  [   span of date   ]

            String names[] =  DateFormatSymbols.getInstance().getWeekdays();
            // DateFormatSymbols.getWeekdays is indexed by the Calendar day constants, which start
            // at 1. Element 0 is skipped, so the standard seven days produce seven boxes, with box
            // i holding weekday name i+1.
            _daysOfTheWeek = new SQLAnyCheckBox[names.length - 1];

            // populate _daysOfTheWeek
            for (int dayCount = 1; dayCount < names.length; ++dayCount) {
                _daysOfTheWeek[dayCount - 1] =
                        new SQLAnyCheckBox(this, names[dayCount]);
            }

            // Index 0 of the 32 boxes is the last-day-of-month choice, and indexes 1 to 31 are the
            // day numbers. The boolean arrays passed to and from the Schedule use the same
            // indexing.
            _daysOfTheMonth = new SQLAnyCheckBox[32];

            // days 1 to 31; index 0 is the last day of the month
            for (int dayCount = 1; dayCount <= 31; ++dayCount) {
                _daysOfTheMonth[dayCount] =
                        new SQLAnyCheckBox(this, Integer.toString(dayCount));
            }

            _daysOfTheMonth[0] = new SQLAnyCheckBox(
                Support.getString("REMOTETASK_PROP_CHKB_LAST_DAY_OF_THE_MONTH"));

            _useEndDate = new SQLAnyCheckBox(
                this,
                Support.getString("REMOTETASK_PROP_CHKB_END_TASK_ON_SPECIFIC_DATE"));
            _useEndDate.addItemListener(this);

            _endDateCalendarPanel = new CalendarPanel(this);

            // Every option that changes which other controls apply is listened to. Day boxes are
            // not, because they only matter to verify and deploy.
            _repeatEvery.addItemListener(this);
            _repeatOnCertainDays.addItemListener(this);
            _onDaysOfTheWeek.addItemListener(this);
            _onDaysOfTheMonth.addItemListener(this);


            // add the first items to contents
            _contents = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            _contents.add(_repeatEvery, 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            _contents.add(_frequency, 1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            _contents.add(_frequencyUnit, 2, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            _contents.add(_repeatOnCertainDays, 0, row++, 0, 1 , 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            _contents.add(_onDaysOfTheWeek, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_FIRST);

            // add _daysOfTheWeek to GridBagPanel week
            SQLAnyGridBagPanel week =
                new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_INDENT_NONE);

            // Four weekday boxes go in row 0 and the remaining three in row 1, since weekCol
            // resets to 0 after the fourth. With seven days this gives columns 0 to 3, then 0 to
            // 2.
            int weekRow = 0;
            int weekCol = 0;

            // keep the checkboxes next to each other
            for (int dayCount = 0; dayCount < _daysOfTheWeek.length; ++dayCount)
            {
                week.add(_daysOfTheWeek[dayCount], weekCol++, weekRow, 1, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_MIDDLE);

                if (weekCol == 4) {
                    weekRow = 1;
                    weekCol = 0;
                }
            }

            // add week
            _contents.add(week, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_NONE);

            // add _onDaysOfTheMonth
            _contents.add(_onDaysOfTheMonth, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_FIRST);

            // add _daysOfTheMonth to GridBagPanel month
            SQLAnyGridBagPanel month =
                new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_INDENT_NONE);

            // Seven days per row: days 1 to 7 fill row 0, and so on up to days 29 to 31 on row 4.
            // The last-day box then goes on a row of its own, row 5, spanning the rest of the
            // grid.
            int monthRow = 0;
            int monthCol = 0;

            // run on the selected days of the month
            for (int dayCount = 1; dayCount <= 31; ++dayCount) {
                month.add(_daysOfTheMonth[dayCount], monthCol, monthRow, 1, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_MIDDLE);

                if (++monthCol == 7) {
                    monthRow++;
                    monthCol = 0;
                }
            }

            month.add(_daysOfTheMonth[0], 0, ++monthRow, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_MIDDLE);


            // add month
            _contents.add(month, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_NONE);


            // add _useEndDate
            _contents.add(_useEndDate, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS_FIRST);

            // add _endDateCalendarPanel
            _contents.add(_endDateCalendarPanel, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT);

            _contents.add(Box.createGlue(), 99, 99, 1, 1, 1.0, 1.0,
                GridBagConstraints.LAST_LINE_END, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS_NONE);

            // add the consolidated contents
            _panel.add(_contents, 0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS_NONE);


            // set the initial settings
            if (_initialSchedule != null) {
                // A frequency of -1 means no repetition. The box is cleared and the hidden fields
                // are prepared as 60 minutes. Otherwise the stored number is shown as is, with its
                // unit selected below.
                int frequency = _initialSchedule.getFrequency();

                if (frequency == -1) {
                    // unused fields
                    _repeatEvery.setSelected(false);
                    _frequency.setValue(60);
                    _frequencyUnit.setSelectedIndex(1);
                } else {
                    _repeatEvery.setSelected(true);
                    _frequency.setValue(frequency);

                    // Any unit other than MINUTES or SECONDS, HOURS included, selects index 0.
                    switch (_initialSchedule.getFrequencyUnit()) {
                        default: _frequencyUnit.setSelectedIndex(0); break;
                        case MINUTES: _frequencyUnit.setSelectedIndex(1); break;
                        case SECONDS: _frequencyUnit.setSelectedIndex(2); break;
                    }
                }

                // A null array means that kind of day restriction is absent. When both are null,
                // the days box is cleared and the weekday radio preselected. When the weekday
                // array is present it takes precedence and the month array is not loaded.
                boolean[] daysOfTheWeek = _initialSchedule.getDaysOfTheWeek();
                boolean[] daysOfTheMonth =_initialSchedule.getDaysOfTheMonth();

                if (daysOfTheWeek == null && daysOfTheMonth == null) {
                    _repeatOnCertainDays.setSelected(false);
                    _onDaysOfTheWeek.setSelected(true);
                } else {
                    _repeatOnCertainDays.setSelected(true);

                    if (daysOfTheWeek != null) {
                        _onDaysOfTheWeek.setSelected(true);

                        // select the days of the week
                        for (int i = 0; i < daysOfTheWeek.length; ++i) {
                            if (daysOfTheWeek[i]) {
                                _daysOfTheWeek[i].setSelected(true);
                            }
                        }
                    } else {
                        _onDaysOfTheMonth.setSelected(true);

                        // select the days of the month
                        for (int i = 0; i < daysOfTheMonth.length; ++i) {
                            if (daysOfTheMonth[i]) {
                                _daysOfTheMonth[i].setSelected(true);
                            }
                        }
                    }
                }

                // An end date, when present, checks the end-date box and loads the date into the
                // calendar.
                Date endDate = _initialSchedule.getEndDate();
                
                if (endDate != null) {
                    _useEndDate.setSelected(true);
                    _endDateCalendarPanel.setDate(endDate);
                }
            }
        }

        /**
         * Removes this page as listener from the controls it registered on, releases the calendar
         * panel, drops the remaining references and the day-box arrays, then calls the base
         * implementation.
         */
        public void releaseResources()
        {
            if (_repeatEvery != null) {
                _repeatEvery.removeItemListener(this);
                _repeatEvery = null;
            }

            if (_repeatOnCertainDays != null) {
                _repeatOnCertainDays.removeItemListener(this);
                _repeatOnCertainDays = null;
            }

            if (_onDaysOfTheWeek != null) {
                _onDaysOfTheWeek.removeItemListener(this);
                _onDaysOfTheWeek = null;
            }

            if (_onDaysOfTheMonth != null) {
                _onDaysOfTheMonth.removeItemListener(this);
                _onDaysOfTheMonth = null;
            }

            if (_useEndDate != null) {
                _useEndDate.removeItemListener(this);
                _useEndDate = null;
            }

            if (_endDateCalendarPanel != null) {
                _endDateCalendarPanel.releaseResources();
                _endDateCalendarPanel = null;
            }

            _frequency = null;
            _frequencyUnit = null;
            _daysOfTheWeek = null;
            _daysOfTheMonth = null;

            super.releaseResources();
        }

        /**
         * Requires an interval of at least 1 when repeating is on. When days are restricted, at
         * least one box must be selected in the active list, with the last-day box counting for
         * month days. This runs even when the page is disabled because the task has no timer.
         */
        public boolean verify() {
            if (_repeatEvery.isSelected() && _frequency.getValue() < 1) {
                Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_REPETITION_RATE_INVALID"));
                _frequency.requestFocusInWindow();
                return false;
            }

            if (_repeatOnCertainDays.isSelected()) {
                boolean weekOrMonthDaySelected = false;

                if (_onDaysOfTheWeek.isSelected()) {
                    for (int i = 0; i < _daysOfTheWeek.length; ++i) {
                        if (_daysOfTheWeek[i].isSelected()) {
                            weekOrMonthDaySelected = true;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < _daysOfTheMonth.length; ++i) {
                        if (_daysOfTheMonth[i].isSelected()) {
                            weekOrMonthDaySelected = true;
                            break;
                        }
                    }
                }

                if (!weekOrMonthDaySelected) {
                    Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_DAY_SELECTION_EMPTY"));
                    return false;
                }
            }


            return true;
        }

        /**
         * Writes the interval, the days and the end date into _schedule, but only for a
         * timer-driven task. _schedule must already exist then; the start-time page's deploy
         * creates it in that same case.
         */
        public boolean deploy() {
           boolean isTimerTriggered =
                 RemoteTaskProperties.this._executionPage.isTimerTriggered();
            if (isTimerTriggered) {
                if (_repeatEvery.isSelected()) {
                    _schedule.setFrequency(_frequency.getValue());

                    switch (_frequencyUnit.getSelectedIndex()) {
                        case 0: _schedule.setFrequencyUnit(Schedule.FrequencyUnit.HOURS);
                                break;
                        case 1: _schedule.setFrequencyUnit(Schedule.FrequencyUnit.MINUTES);
                                break;
                        default: _schedule.setFrequencyUnit(Schedule.FrequencyUnit.SECONDS);
                                 break;
                    }
                } else {
                    // -1 records no repetition. Outer deploy skips its delay-versus-interval check
                    // for it, and the constructor reads it back as an unchecked box.
                    _schedule.setFrequency(-1);
                }

                // Only one day list is stored and the other is set to null. That is how the
                // constructor tells which radio was chosen, and with both null it tells that days
                // were not restricted.
                if (_repeatOnCertainDays.isSelected()) {
                    if (_onDaysOfTheWeek.isSelected()) {
                        boolean[] daysOfTheWeek =
                            new boolean[_daysOfTheWeek.length];

                        for (int i = 0; i < _daysOfTheWeek.length; ++i) {
                            daysOfTheWeek[i] = _daysOfTheWeek[i].isSelected();
                        }

                        _schedule.setDaysOfTheWeek(daysOfTheWeek);
                        _schedule.setDaysOfTheMonth(null);
                    } else {
                        boolean[] daysOfTheMonth =
                            new boolean[_daysOfTheMonth.length];

                        for (int i = 0; i < _daysOfTheMonth.length; ++i) {
                            daysOfTheMonth[i] = _daysOfTheMonth[i].isSelected();
                        }

                        _schedule.setDaysOfTheMonth(daysOfTheMonth);
                        _schedule.setDaysOfTheWeek(null);
                    }
                } else {
                    _schedule.setDaysOfTheWeek(null);
                    _schedule.setDaysOfTheMonth(null);
                }

                if (_useEndDate.isSelected()) {
                    _schedule.setEndDate(_endDateCalendarPanel.getDate());
                } else {
                    _schedule.setEndDate(null);
                }
            }

            return true;
        }

        /**
         * Uses the same cookie pattern as the start-time page to disable or restore _contents as a
         * block. When enabled, the interval fields follow the repeat box and the radios follow the
         * days box. Each day list is enabled only when its radio is selected and days are
         * restricted. The end-date box needs repeating or a day restriction, and the calendar
         * additionally needs the end-date box.
         */
        public void enableComponents()
        {
            if (!_isEditable) {
                // already disabled...
                return;
            }

            boolean updatesRemoteSchemaName =
                _generalPage.updatesRemoteSchemaName();

            if (!(RemoteTaskProperties.this._executionPage.isTimerTriggered()) ||
                updatesRemoteSchemaName) {
                if (_contentsPanelEnablingCookie == null) {
                    // need to change state to disabled
                    _contentsPanelEnablingCookie =
                        DialogUtils.disableControls(_contents);
                }
            } else {
                if (_contentsPanelEnablingCookie != null) {
                    // need to change state to enabled
                    DialogUtils.enableControls(_contentsPanelEnablingCookie);
                    _contentsPanelEnablingCookie = null;
                }

                boolean repeatEvery =  _repeatEvery.isSelected();
                _frequency.setEnabled(repeatEvery);
                _frequencyUnit.setEnabled(repeatEvery);

                boolean repeatOnCertainDays = _repeatOnCertainDays.isSelected();
                _onDaysOfTheWeek.setEnabled(repeatOnCertainDays);
                _onDaysOfTheMonth.setEnabled(repeatOnCertainDays);

                boolean onDaysOfTheWeek =
                    repeatOnCertainDays && _onDaysOfTheWeek.isSelected();

                for (int i = 0; i < _daysOfTheWeek.length; ++i) {
                    _daysOfTheWeek[i].setEnabled(onDaysOfTheWeek);
                }

                boolean onDaysOfTheMonth =
                     repeatOnCertainDays && _onDaysOfTheMonth.isSelected();

                for (int i = 0; i < _daysOfTheMonth.length; ++i) {
                    _daysOfTheMonth[i].setEnabled(onDaysOfTheMonth);
                }

                boolean enabled = 
                    _repeatEvery.isSelected() || _repeatOnCertainDays.isSelected();
                _useEndDate.setEnabled(enabled);
                _endDateCalendarPanel.setEnabled(enabled && _useEndDate.isSelected());
            }
        }

        /**
         * Any listened option recomputes the whole enabled state of the page.
         */
        public void itemStateChanged(ItemEvent e) {
            enableComponents();
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_REMOTE_TASK_PROP_REPETITION", _dialogSupport );
        }

        private SQLAnyCheckBox _repeatEvery;
        private SQLAnyIntegerTextField _frequency;
        private SQLAnyComboBox<String>  _frequencyUnit;
        private SQLAnyCheckBox _repeatOnCertainDays;
        private SQLAnyRadioButton _onDaysOfTheWeek;
        private SQLAnyCheckBox _daysOfTheWeek[];
        private SQLAnyRadioButton _onDaysOfTheMonth;
        private SQLAnyCheckBox _daysOfTheMonth[]; // index 0 is the last day of the month
        private SQLAnyGridBagPanel _contents;
        private Object _contentsPanelEnablingCookie;
        private SQLAnyCheckBox _useEndDate;
        private CalendarPanel _endDateCalendarPanel;
    }


    /**
     * Page for the conditions that must hold before the task runs: AC power, a minimum battery
     * level, a network with an optional network name, a minimum number of rows awaiting upload for
     * one remote database type, and a free-form SQL condition. It listens to the SQL editor's
     * document, so typing marks the dialog modified. Most of its controls are locked while the
     * execution page's high priority or the general page's schema rename is active.
     */
    private class ConditionsPage
    extends SQLAnyBasePropertiesPageController
    implements ItemListener, DocumentListener
    {
        private ConditionsPage(SCDialogSupport d)
        throws MLException
        {
            super(d, Support.getString("TABP_CONDITIONS"));

            int row = 0;

            _useACPower = new SQLAnyCheckBox(
                this, Support.getString("REMOTETASK_PROP_CHKB_AC_POWER"));

            _useBatteryLevel = new SQLAnyCheckBox(
                this, Support.getString("REMOTETASK_PROP_CHKB_BATTERY_LEVEL"));

            // Indexes 0 to 3 stand for thresholds that deploy stores as 1, 25, 50 and 75 percent.
            // Loading maps a stored level to the highest threshold it reaches, so 30 selects index
            // 1.
            _batteryLevel = new SQLAnyComboBox<String>(this, new String[] {
                Support.getString("REMOTETASK_BATTERY_LEVEL_MORE_THAN_0_PERCENT"),
                Support.getString("REMOTETASK_BATTERY_LEVEL_MORE_THAN_25_PERCENT"),
                Support.getString("REMOTETASK_BATTERY_LEVEL_MORE_THAN_50_PERCENT"),
                Support.getString("REMOTETASK_BATTERY_LEVEL_MORE_THAN_75_PERCENT"),
            });

            _batteryLevelLabel = new SQLAnyLabel(
                Support.getString("REMOTETASK_PROP_LBCM_CONDITION_BATTERY_LEVEL"));
            _batteryLevelLabel.setLabelFor(_batteryLevel);

            _isNetworkRequired =
                new SQLAnyCheckBox(
                    this, 
                    Support.getString("REMOTETASK_PROP_CHKB_IS_NETWORK_REQUIRED"));
            // Both network boxes are listened to, because the specific-network box depends on the
            // first and the name field depends on both.
            _isNetworkRequired.addItemListener(this);

            _isASpecificNetworkRequired =
                new SQLAnyCheckBox(
                this, 
                Support.getString("REMOTETASK_PROP_CHKB_IS_SPECIFIC_NETWORK_REQUIRED"));
            _isASpecificNetworkRequired.addItemListener(this);

            _requiredNetworkName = new SQLAnyTextField(this, 20);
            _requiredNetworkNameLabel = new SQLAnyLabel(
                Support.getString("REMOTETASK_PROP_LBCM_NETWORK_NAME"));
            _requiredNetworkNameLabel.setLabelFor(_requiredNetworkName);

            _useULPendingRowCount = new SQLAnyCheckBox(
                this,
                Support.getString("REMOTETASK_PROP_CHKB_ROWS_AWAITING_UPLOAD_ULTRALITE_ONLY"));


            _ulPendingRowCount = new SQLAnyIntegerTextField(this, 4);
            _ulPendingRowCount.setHorizontalAlignment(JTextField.LEFT);

            _ulPendingRowCountLabel = new SQLAnyLabel(
                Support.getString("REMOTETASK_PROP_LBCM_ROWS"));
            _ulPendingRowCountLabel.setLabelFor(_ulPendingRowCount);

            // Document changes call setModified through the DocumentListener methods below,
            // because text edits raise no item events.
            _editor = new SQLAnyEditor();
            _editor.getDocument().addDocumentListener(this);

            _variableNameButton =
                new TaskDetailsPanel.VariableNameButton(_editor);
            _variableNameButton.setText(Support.getString("REMOTETASK_PROP_BTTN_VARIABLES"));

            // A plain JButton is created only to copy its default margin onto the variable-name
            // button.
            JButton b = new JButton();
            _variableNameButton.setMargin(b.getMargin());
            _variableNameButton.setShowAgentVariables();

            _useBatteryLevel.addItemListener(this);
            _useULPendingRowCount.addItemListener(this);

            // add the checkboxes to the page
            _panel.add(_useACPower, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            // add the checkboxes to the page
            _panel.add(_useBatteryLevel, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            // add _batteryLevelLabel to page
            _panel.add(_batteryLevelLabel, 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT);

            // add _batteryLevel to page
            _panel.add(_batteryLevel, 1, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // add _isNetworkRequired to page
            _panel.add(_isNetworkRequired, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            // add the specific network condition
            SQLAnyGridBagPanel specificNetworkPanel = new SQLAnyGridBagPanel();
            // The nested panel continues _panel's row counter, so its grid rows start at the
            // current row number rather than at 0. Empty grid rows take no height, so only the
            // relative order inside the panel matters.
            specificNetworkPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

            // add _isASpecificNetworkRequired to specific panel
            specificNetworkPanel.add(_isASpecificNetworkRequired, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);
            // add _requiredNetworkNameLabel to page
            specificNetworkPanel.add(_requiredNetworkNameLabel, 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT);
            // add _requiredNetworkName to page
            specificNetworkPanel.add(_requiredNetworkName, 1, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);

            // add the specific network panel to the page
            _panel.add(specificNetworkPanel, 0, row++ , 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_NONE);

            // add _useULPendingRowCount to page
            _panel.add(_useULPendingRowCount, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            // add _ulPendingRowCountLabel to page
            _panel.add(_ulPendingRowCountLabel, 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT);

            // add _ulPendingRowCount to page
            _panel.add(_ulPendingRowCount, 1, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

            // add _editor label
            _editorLabel = new SQLAnyLabel(Support.getString("REMOTETASK_PROP_LBCM_SQL_CONDITION"));
            _editorLabel.setLabelFor(_editor);

            _panel.add(_editorLabel, 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);

            // add _editor to page
            _panel.add(_editor.getScrollPane(), 0, row++, 2, 1, 1.0, 1.0,
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS);

            // add _variableNameButton to maindialog
            if (_isEditable) {
                // Read-only dialogs never show the variable-name button.
                _panel.add(_variableNameButton, 0, row++, 0, 1, 0.0, 0.0,
                    GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            }

            if (_task.isACRequiredCondition()) {
                _useACPower.setSelected(true);
            }

            // A network name is only loaded when a network is required. A null name leaves the
            // specific-network box unchecked.
            if(_task.isNetworkRequired()) {
                _isNetworkRequired.setSelected(true);
                String requiredNetworkName = _task.getRequiredNetworkName();

                if(requiredNetworkName!=null) {
                    _isASpecificNetworkRequired.setSelected(true);
                    _requiredNetworkName.setText(requiredNetworkName);
                }
            }

            int batteryLevel = _task.getMinBatteryAllowed();

            // A level of 0 or less means no battery condition and leaves the box unchecked.
            if (batteryLevel > 0) {
                _useBatteryLevel.setSelected(true);

                if (batteryLevel >= 75) {
                    _batteryLevel.setSelectedIndex(3);
                } else if (batteryLevel >= 50) {
                    _batteryLevel.setSelectedIndex(2);
                } else if (batteryLevel >= 25) {
                    _batteryLevel.setSelectedIndex(1);
                } else {
                    _batteryLevel.setSelectedIndex(0);
                }
            }
            
            // A count of 0 or less means no row condition. Whether the row box can stay checked is
            // decided later by enableComponents.
            int ulRows = _task.getAtLeastNRowsToUploadCondition();
            if (ulRows > 0) {
                _useULPendingRowCount.setSelected(true);
                _ulPendingRowCount.setValue(ulRows);
            }

            String sql = _task.getSQLCondition();

            if (sql != null) {
                _editor.setText(sql);
            }
        }

        /**
         * _useACPower registered no listener, so it is only cleared. Every other listened box and
         * the editor's document have this page removed before their references are dropped, then
         * the base implementation is called.
         */
        public void releaseResources()
        { 
            _useACPower = null;

            if (_useBatteryLevel != null) {
                _useBatteryLevel.removeItemListener(this);
                _useBatteryLevel = null;
            }

            if (_isNetworkRequired != null) {
                _isNetworkRequired.removeItemListener(this);
                _isNetworkRequired = null;
            }

            if (_isASpecificNetworkRequired != null) {
                _isASpecificNetworkRequired.removeItemListener(this);
                _isASpecificNetworkRequired = null;
            }

            _requiredNetworkName = null;
            _requiredNetworkNameLabel = null;

            if (_useULPendingRowCount != null) {
                _useULPendingRowCount.removeItemListener(this);
                _useULPendingRowCount = null;
            }

            _batteryLevel = null;
            _batteryLevelLabel = null;
            _ulPendingRowCount = null;
            _ulPendingRowCountLabel = null;

            if (_editor != null) {
                _editor.getDocument().removeDocumentListener(this);
                _editor = null;
            }

            _editorLabel = null;
            _variableNameButton = null;

            super.releaseResources();
        }

        public void itemStateChanged(ItemEvent e) {
            enableComponents();
        }

        // the remote task settings
        public void enableComponents()
        {
            // readOnly here means locked by other pages, not the dialog's read-only mode. High
            // priority on the execution page or an active schema rename on the general page
            // disables the AC power, battery, row count and SQL controls. The network controls are
            // not affected by it.
            if (!_isEditable) {
                // already disabled...
                return;
            }

            boolean readOnly =  (RemoteTaskProperties.this._executionPage.isHighPriority()
                            || RemoteTaskProperties.this._generalPage.updatesRemoteSchemaName());
            _useACPower.setEnabled(!readOnly);
            _useBatteryLevel.setEnabled(!readOnly);

            boolean selected = _isNetworkRequired.isSelected();
            _isASpecificNetworkRequired.setEnabled(selected);
            
            selected &= _isASpecificNetworkRequired.isSelected();
            _requiredNetworkNameLabel.setEnabled(selected);
            _requiredNetworkName.setEnabled(selected);
        
            // find out if we are using an UltraLite remote database
            boolean ultraLite = false;
            // The row condition is offered only when _selectedRemoteClassName names a database the
            // project knows and the project's remote database type is Project.Type.ULTRALITE.
            // Otherwise its box is cleared, so deploy stores 0 rows even if a count was loaded.
            String remoteDb = RemoteTaskProperties.this._selectedRemoteClassName;

            if (remoteDb != null && !remoteDb.isEmpty()) {
                Project.RemoteDatabaseInfo info =
                    RemoteTaskProperties.this._project.getRemoteDatabaseInfo(
                        remoteDb);

                if (info != null) {
                    ultraLite =
                        (RemoteTaskProperties.this._project.getRemoteDatabaseType() ==
                         Project.Type.ULTRALITE);
                }
            }

            if (!ultraLite) {
                _useULPendingRowCount.setSelected(false);
            }

            _useULPendingRowCount.setEnabled(ultraLite && !readOnly);

            // When locked, the battery and row-count fields are disabled regardless of their
            // boxes. Otherwise each field follows its own box.
            if (readOnly) {
                _batteryLevelLabel.setEnabled(false);
                _batteryLevel.setEnabled(false);
                _ulPendingRowCountLabel.setEnabled(false);
                _ulPendingRowCount.setEnabled(false);
            } else {
                selected = _useBatteryLevel.isSelected();
                _batteryLevelLabel.setEnabled(selected);
                _batteryLevel.setEnabled(selected);
                
                selected = _useULPendingRowCount.isSelected();
                _ulPendingRowCountLabel.setEnabled(selected);
                _ulPendingRowCount.setEnabled(selected);
            }

            _editor.setEnabled(!readOnly);
            _editorLabel.setEnabled(!readOnly);
            _variableNameButton.setEnabled(!readOnly);
        }

        /**
         * Validates the specific network name here. An enabled, checked box with a blank name
         * fails and focuses the field. Otherwise the network, SQL, AC, row and battery settings
         * are recorded in the outer fields.
         */
        public boolean deploy() {
            RemoteTaskProperties.this._isNetworkRequired =
                _isNetworkRequired.isSelected();

            String requiredNetworkName = null;
            if(_isASpecificNetworkRequired.isEnabled() && 
                _isASpecificNetworkRequired.isSelected()) {
                requiredNetworkName = _requiredNetworkName.getText().trim();
                if(requiredNetworkName.isEmpty()) {
                    Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_INVALID_NETWORK_NAME"));
                    _requiredNetworkName.requestFocusInWindow();
                    return false;
                }
            }
            RemoteTaskProperties.this._requiredNetworkName = requiredNetworkName;

            // The trimmed SQL may be empty; outer deploy turns an empty string into null.
            RemoteTaskProperties.this._sql = _editor.getText().trim();
            RemoteTaskProperties.this._needsACPower =_useACPower.isSelected();
            
            // The row count is taken from the field only when the box is checked; otherwise 0 is
            // stored, meaning no condition.
            if (_useULPendingRowCount.isSelected()) {
                RemoteTaskProperties.this._ulUploadRows =
                    _ulPendingRowCount.getValue();
            } else {
                RemoteTaskProperties.this._ulUploadRows = 0;
            }

            // Battery index 0, more than 0 percent, is stored as 1, so a checked condition is
            // never 0, which would read back as no condition. An unchecked box stores 0.
            int i = 0;
            if (_useBatteryLevel.isSelected()) {
                switch (_batteryLevel.getSelectedIndex()) {
                    case 0: i = 1; break;
                    case 1: i = 25; break;
                    case 2: i = 50; break;
                    case 3: i = 75; break;
                }
            }
            RemoteTaskProperties.this._batteryLevel = i;

            return true;
        }

        /**
         * All three document events mark the page modified, so any edit to the SQL text counts as
         * a change.
         */
        public void changedUpdate(DocumentEvent e) {
            setModified(true);
        }

        public void insertUpdate(DocumentEvent e) {
            setModified(true);
        }

        public void removeUpdate(DocumentEvent e) {
            setModified(true);
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_REMOTE_TASK_PROP_CONDITIONS", _dialogSupport );
        }

        private SQLAnyCheckBox _useACPower = null;
        private SQLAnyCheckBox _useBatteryLevel = null;
        private SQLAnyLabel _batteryLevelLabel = null;
        private SQLAnyComboBox<String> _batteryLevel = null;
        private SQLAnyCheckBox _useULPendingRowCount = null;
        private SQLAnyLabel _ulPendingRowCountLabel = null;
        private SQLAnyIntegerTextField _ulPendingRowCount = null;
        private SQLAnyLabel _editorLabel = null;

        private SQLAnyCheckBox _isNetworkRequired = null;
        private SQLAnyCheckBox _isASpecificNetworkRequired = null;
        private SQLAnyLabel _requiredNetworkNameLabel = null;
        private SQLAnyTextField _requiredNetworkName = null;

        private SQLAnyEditor _editor = null;
        private TaskDetailsPanel.VariableNameButton _variableNameButton = null;
    }

    /**
     * The objects this dialog edits; releaseResources clears all of them.
     */
    private Project _project;
    private Task _task;
    private RemoteTaskBO _remoteTaskBO;
    private boolean _isEditable;

    // may be null
    private Schedule _initialSchedule;

    // may be null
    private Project.TaskInfo _taskInfo;

    // property pages, in order
    private GeneralPage _generalPage;
    /**
     * Pages reach each other through these fields in enableComponents and deploy. For example, the
     * conditions page reads _executionPage and _generalPage to decide what to lock.
     */
    private ExecutionPage _executionPage;
    private StartTimePage _startTimePage;
    private RepetitionPage _repetitionPage;
    private ConditionsPage _conditionsPage;


    // returned via deploy
    private String _name;
    /**
     * From here on, fields are filled by the page deploy methods and read by the outer deploy.
     * Before the pages have deployed they hold only their defaults.
     */
    private String _description;
    private boolean _needsRemoteDB;
    /**
     * Null when no remote database is chosen.
     */
    private String _remoteDBName;
    /**
     * Set by the general page's constructor and verify, and read by the conditions page to decide
     * whether the row condition is offered.
     */
    private String _selectedRemoteClassName;
    private boolean _isTimerTriggered;
    private boolean _isReceiptTriggered;
    private boolean _isHighPriority;
    /**
     * In seconds. Integer.MAX_VALUE means no limit, as it does for _maxRetries;
     * _delayBetweenRetries is also in seconds.
     */
    private int _maxRunningTime;
    private int _maxRetries;
    private int _delayBetweenRetries;
    /**
     * Created and reused by the start-time page, completed by the repetition page, and set to null
     * by outer deploy for a task that is not timer-driven.
     */
    private Schedule _schedule = null;
    private boolean _needsACPower;
    private int _ulUploadRows;
    /**
     * Minimum battery in percent: 0 means no condition, otherwise 1, 25, 50 or 75.
     */
    private int _batteryLevel;
    private String _sql = null;
    private Task.StatusHandlingOption _onSuccess;
    private Task.StatusHandlingOption _onFailure;
    /**
     * Null unless the general page's rename box is checked and enabled. When set, outer deploy
     * adds a schema-name command and forces immediate, exclusive execution.
     */
    private String _newRemoteSchemaName;
    /**
     * Random start delay in seconds; 0 means none.
     */
    private int _randomStartDelay = 0;
    private boolean _isNetworkRequired = false;
    private String _requiredNetworkName = null;
}
