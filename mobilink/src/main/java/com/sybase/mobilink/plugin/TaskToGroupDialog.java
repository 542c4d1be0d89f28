package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.util.SybMessageFormat;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.TaskInfo;
import welredex.ml.admin.TaskRecipient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A Dialog that lets the user assign, cancel or initiate a deployed remote
 * task for all the members of an agent group.
 * 
 */
class TaskToGroupDialog extends SQLAnyBaseDialogController {
    /**
     * Indicates what kind of action we're perfom when we hit OK.
     */
    enum Type {
        /** assign the selected task */
        ASSIGN,
        /** cancel the selected task */
        CANCEL,
        /** initate the selected task now */
        INITIATE
    }

    /**
     * Displays the dialog.
     * 
     * @param parentWin
     *        parent window for the dialog
     * @param groupBO
     *        agent group on which to perform operation
     * @param type
     *        indicates what kind of operation we're trying to perform
     * @return true if edits were accepted
     */
    static boolean showDialog(Window parentWin, GroupBO groupBO, Type type) {
        // The enclosing project supplies the consolidated database list; a group outside a
        // ProjectBO would make this cast fail.
        Project project = ((ProjectBO)groupBO.getAncestor(ProjectBO.class))
                .getProject();
        // Without a consolidated database there is no admin connection to load tasks from, so the
        // dialog is refused before it is built, with a message worded for the requested action.
        if (project.getDatabases().length == 0) {
            if (type == Type.ASSIGN)
                Support.showError(
                    parentWin,
                    Support.getString("TASKTOGROUP_DLG_ERRM_"
                        + "ADD_CONSOLIDATED_BEFORE_ASSIGNING")); //$NON-NLS-1$
            else if (type == Type.CANCEL)
                Support.showError(
                    parentWin,
                    Support.getString("TASKTOGROUP_DLG_ERRM_"
                        + "ADD_CONSOLIDATED_BEFORE_CANCELING")); //$NON-NLS-1$
            else
                Support.showError(
                    parentWin,
                    Support.getString("TASKTOGROUP_DLG_ERRM_"
                        + "ADD_CONSOLIDATED_BEFORE_INITIATING")); //$NON-NLS-1$
            return false;
        }
        // A group with no members has no agents to act on; stopping here also keeps deploy() from
        // running its loop on an empty list.
        if (groupBO.getGroup().getMembers().size() == 0) {
            if (type == Type.ASSIGN)
                Support.showError(
                    parentWin,
                    Support.getString("TASKTOGROUP_DLG_ERRM_"
                        + "ADD_MEMBERS_BEFORE_ASSIGNING")); //$NON-NLS-1$
            else if (type == Type.CANCEL)
                Support.showError(
                    parentWin,
                    Support.getString("TASKTOGROUP_DLG_ERRM_"
                        + "ADD_MEMBERS_BEFORE_CANCELING")); //$NON-NLS-1$
            else
                Support.showError(
                    parentWin,
                    Support.getString("TASKTOGROUP_DLG_ERRM_"
                        + "ADD_MEMBERS_BEFORE_INITIATING")); //$NON-NLS-1$
            return false;
        }
        // The controller must be attached before render(); the title depends on the action so the
        // user can tell the three variants apart.
        SCDialogSupport dlgSupport = Support.createDialogSupport(parentWin);
        dlgSupport.setDialogController(new TaskToGroupDialog(dlgSupport, type,
            project, groupBO));
        if (type == Type.ASSIGN)
            dlgSupport.setTitle(Support
                    .getString("TASKTOGROUP_DLG_WINT_ASSIGN")); //$NON-NLS-1$
        else if (type == Type.CANCEL)
            dlgSupport
                    .setTitle(Support.getString("TASKTOGROUP_DLG_WINT_CANCEL")); //$NON-NLS-1$
        else
            dlgSupport.setTitle(Support
                    .getString("TASKTOGROUP_DLG_WINT_INITIATE")); //$NON-NLS-1$

        dlgSupport.setResizable(true);
        dlgSupport.setStandardButtons(true);
        dlgSupport.setHelpButton(false);
        // Modal, so render() returns only after the user closes the dialog and its result reflects
        // OK or Cancel.
        dlgSupport.setModal(true);

        return dlgSupport.render();
    }

    /** The single page managed by the dialog controller. */
    class DialogPage extends SQLAnyBasePageController implements
            ActionListener {
        /**
         * Constructs the controller.
         * 
         * @param dlgSupport
         *        dialog support object associated with the page controller
         */
        private DialogPage(SCDialogSupport dlgSupport, Type type,
                Project project, GroupBO groupBO) {
            super(dlgSupport);
            int row = 0; // next row to use on grid bag

            _type = type;
            _groupBO = groupBO;
            _project = project;
            String msgID; // message to of directions to use
            if (type == Type.ASSIGN)
                msgID = "TASKTOGROUP_DLG_WINT_ASSIGN_DIRECTIONS"; //$NON-NLS-1$
            else if (type == Type.CANCEL)
                msgID = "TASKTOGROUP_DLG_WINT_CANCEL_DIRECTIONS"; //$NON-NLS-1$
            else
                msgID = "TASKTOGROUP_DLG_WINT_INITIATE_DIRECTIONS"; //$NON-NLS-1$

            // The directions name the group, filled in from its display name as the single message
            // argument.
            SQLAnyMultiLineLabel mapDirectionsLabel = new SQLAnyMultiLineLabel(
                SybMessageFormat.format(Support.getString(msgID),
                    new Object[] { groupBO.getDisplayName(0) }));
            // Grid width 0 (REMAINDER) makes the directions span every column of the row.
            _panel.add(mapDirectionsLabel, 0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 0));

            // database list
            Project.DatabaseInfo[] dbInfoList = _project.getDatabases();
            // The list is known to be non-empty because showDialog refused an empty one, which
            // setSelectedIndex(0) at the end relies on.
            _dbs = new SQLAnyComboBox<Project.DatabaseInfo>(dbInfoList);
            _dbs.setRenderer(new ProjectDatabaseInfoRenderer());
            // Registered before the first selection so that setSelectedIndex(0) below fires
            // actionPerformed and fills the task list.
            _dbs.addActionListener(this);
            SQLAnyLabel dbsLabel = new SQLAnyLabel(
                Support.getString("TASKTOGROUP_DLG_LBCM_CONSOLIDATED_DB")); //$NON-NLS-1$

            // put label in the first column
            dbsLabel.setLabelFor(_dbs);
            _panel.add(dbsLabel, 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 5));
            // put control in the second column
            _panel.add(_dbs, 1, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 0));
            // A floor of 200 pixels keeps short database names from giving a combo too narrow to
            // read; the same size is set as minimum so resizing can't shrink it below that.
            Dimension dbPrefSize = _dbs.getPreferredSize();
            if (dbPrefSize.width < 200) {
                dbPrefSize.width = 200;
                _dbs.setPreferredSize(dbPrefSize);
                _dbs.setMinimumSize(dbPrefSize);
            }

            // the task list
            _tasks = new JList<String>();
            // deploy() acts on exactly one task, so only one may be selected.
            _tasks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _tasks.setCellRenderer(new TaskInfoRenderer());
            SQLAnyLabel tasksLabel = new SQLAnyLabel(
                Support.getString("TASKTOGROUP_DLG_LBCM_DEPLOYED_REMOTE_TASK")); //$NON-NLS-1$

            // put the label in the first column
            tasksLabel.setLabelFor(_tasks);
            // The label sits alone on its row and the scrolled list takes the next one with both
            // weights 1.0, so extra dialog space goes to the list.
            _panel.add(tasksLabel, 0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 5));
            // put the control on its own row, spanning the remaining columns
            _panel.add(new JScrollPane(_tasks), 0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0));

            // display the tasks for the first database
            _dbs.setSelectedIndex(0);
        }

        /**
         * Fills the task list with the remote tasks of the selected
         * consolidated database.
         */
        private void fillTaskList() {
            Project.DatabaseInfo dbInfo; // selected database
            dbInfo = (Project.DatabaseInfo)_dbs.getSelectedItem();
            // An unconnected database has no usable admin connection; reconnecting is tried once,
            // and if still unconnected the list is emptied so no task from a previous database
            // stays selectable.
            if (!dbInfo.getDatabase().isConnected()) {
                // make sure there is a connection to the database
                try {
                    _project.reconnectDatabase(dbInfo);
                    if (!dbInfo.getDatabase().isConnected()) {
                        Support.showError(
                            getJDialog(),
                            Support.getString("TASKTOGROUP_DLG_"
                                + "ERRM_DB_CONNECTION_PROBLEM")); //$NON-NLS-1$
                        _tasks.setListData(new String[0]);
                        return;
                    }
                } catch (MLException ex) {
                    Support.showMLException(
                        getJDialog(),
                        ex,
                        Support.getString("TASKTOGROUP_DLG_"
                            + "ERRM_DB_CONNECTION_PROBLEM")); //$NON-NLS-1$
                    _tasks.setListData(new String[0]);
                    return;
                }
            }
            AdminConn adminConn = dbInfo.getAdminConn();
            try {
                String[] taskNames; // task names
                // ASSIGN lists every deployed task; CANCEL and INITIATE list only tasks some
                // member already has, merged into a set so a task held by several members shows
                // once.
                if (_type != Type.ASSIGN) {
                    // for initiate or cancel we only want tasks that were
                    // assigned to one or more of the group memebers
                    HashSet<String> hs = new HashSet<String>();
                    ArrayList<Project.GroupMember> members = _groupBO
                            .getGroup().getMembers();
                    for (Iterator<Project.GroupMember> it = members.iterator(); it
                            .hasNext();) {
                        Project.GroupMember member = it.next();
                        String agentName = member.getName();
                        try {
                            // The third argument is true only for CANCEL, matching the true passed
                            // to getTaskRecipient in cancelTask and false in initiateTask.
                            Vector<TaskRecipient> tasks = Admin
                                    .getTasksForAgent(adminConn, agentName,
                                        _type == Type.CANCEL);
                            for (Iterator<TaskRecipient> ti = tasks.iterator(); ti
                                    .hasNext();) {
                                TaskRecipient tr = ti.next();
                                hs.add(tr.getTaskName());
                            }
                        } catch (AdminException ex) {
                            Support.showAdminException(
                                getJDialog(),
                                Support.getString("TASKTOGROUP_DLG_ERRM_"
                                    + "CANT_GET_TASKS"), ex); //$NON-NLS-1$
                            _tasks.setListData(new String[0]);
                            break; // stop with the tasks collected so far
                        }
                    }
                    // sort the names in a locale-sensitive order
                    taskNames = new String[hs.size()];
                    hs.toArray(taskNames);
                    // A HashSet has no order, so the names are sorted with the default-locale
                    // Collator rather than by raw char codes.
                    Arrays.sort(taskNames, Collator.getInstance());
                } else {
                    // get all the deployed task names
                    Vector tasks = Admin.getTasks(adminConn);
                    taskNames = new String[tasks.size()];
                    for (int i = 0; i < tasks.size(); ++i) {
                        TaskInfo taskInfo = (TaskInfo)tasks.get(i);
                        taskNames[i] = taskInfo.getName();
                    }
                }
                _tasks.setListData(taskNames);
            } catch (AdminException ex) {
                Support
                        .showAdminException(
                            getJDialog(),
                            Support.getString("TASKTOGROUP_DLG_ERRM_"
                                + "CANT_GET_TASKS"), ex); //$NON-NLS-1$
                _tasks.setListData(new String[0]);
            }
        }

        // ActionListener interface method
        public void actionPerformed(ActionEvent evt) {
            // Only the database combo is listened to; any other source is ignored.
            Object source = evt.getSource();
            if (source == _dbs) {
                // a different database was selected, so we need to redo the
                // list of the tasks
                fillTaskList();
            }
        }

        // OVERRIDE
        public void releaseResources() {
            _project = null;
            _groupBO = null;
            _tasks = null;
            if (_dbs != null) {
                _dbs.removeActionListener(this);
                _dbs = null;
            }
            super.releaseResources();
        }

        /**
         * Assigns, cancels or initiates the selected deployed remote task for
         * every member of the group.
         */
        public boolean deploy() {
            boolean ok = true; // assume success until we fail

            // The remotetask to assign
            String taskName;

            // whether we should synchronize now
            boolean syncNow = false;

            // Returning false keeps the dialog open so the user can pick a task.
            taskName = _tasks.getSelectedValue();

            // make sure a task was selected
            if (taskName == null) {
                Support
                        .showError(
                            getJDialog(),
                            Support.getString("TASKTOGROUP_DLG_ERRM_"
                                + "SELECT_A_TASK")); //$NON-NLS-1$
                _tasks.requestFocusInWindow();
                return false; // can't accept dialog until the screen is fixed
            }

            // Uses the admin connection of the database currently selected, the same one the task
            // list came from.
            AdminConn aconn = ((Project.DatabaseInfo)_dbs.getSelectedItem())
                    .getAdminConn();

            ArrayList<Project.GroupMember> members = _groupBO.getGroup()
                    .getMembers();
            // With one member the action runs at once without asking; with more, the user
            // confirms, because the action repeats for every member.
            if (members.size() <= 1)
                syncNow = true;
            else {
                if (_type == Type.INITIATE) {
                    // Answer 0 is yes; any other answer, including closing the question, aborts
                    // without touching any agent.
                    if (Support
                            .showQuestionYesNo(
                                SybMessageFormat.format(
                                    Support.getString("PERFORM_AGENT_"
                                        + "ACTION_INITIATE_QUEST"),
                                    new Object[] { Integer.toString(members
                                            .size()) }), 0, 2) != JOptionPane.YES_OPTION)
                        return false;
                } else {
                    // ask whether we want to sync now or later
                    String msg; // message to display
                    if (_type == Type.ASSIGN)
                        msg = SybMessageFormat.format(Support.getString("PERFORM_AGENT_"
                            + "ACTION_IMMEDIATELY_ADD_RECIPIENT_LABL"),
                            new Object[] { Integer.toString(members.size()) }); //$NON-NLS-1$
                    else
                        msg = SybMessageFormat.format(Support.getString("PERFORM_AGENT_"
                            + "ACTION_IMMEDIATELY_CANCEL_LABL"),
                            new Object[] { Integer.toString(members.size()) }); //$NON-NLS-1$

                    // askSyncNowOrLater returns -1 for cancel and 0 for sync now; anything else
                    // means sync later. The last argument is passed as 1.
                    int response = Support.askSyncNowOrLater(getJDialog(),
                        getJDialog().getTitle(), msg, 1);
                    if (response == -1) {
                        return false; // cancelled
                    }
                    syncNow = response == 0; // 0 means synchronize now
                }
            }

            // Each agent is committed separately, so stopping at the first failure leaves earlier
            // agents changed and later ones untouched.
            for (Iterator<Project.GroupMember> it = members.iterator(); it
                    .hasNext();) {
                Project.GroupMember member = it.next();
                String agentName = member.getName();
                if (_type == Type.ASSIGN)
                    ok = assignTask(aconn, agentName, taskName, syncNow);
                else if (_type == Type.CANCEL)
                    ok = cancelTask(aconn, agentName, taskName, syncNow);
                else
                    ok = initiateTask(aconn, agentName, taskName);
                if (!ok)
                    break;
            }
            return ok;
        }

        private Type _type;
        private Project _project;
        private GroupBO _groupBO;
        private SQLAnyComboBox<Project.DatabaseInfo> _dbs;
        private JList<String> _tasks;
    }

    /**
     * Assigns the specified remotetask to the given agent.
     * 
     * @param aconn
     *        admin connecton to use
     * @param agentName
     *        name of the agent
     * @param taskName
     *        name of the remote task
     * @return if the operation was successful
     */
    private boolean assignTask(AdminConn aconn, String agentName,
            String taskName, boolean syncNow) {
        // Assignment and the optional sync request share one transaction, so both commit or both
        // roll back.
        try {
            // NOTE: Calls to Admin don't autocommit, so the changes are
            // committed below
            Admin.assignTask(aconn, agentName, taskName);
            if (syncNow)
                Admin.initiateAgentSync(aconn, agentName);
            // we've setup a transaction on the connection and must either call
            // commit() or rollback() to end it.
            try {
                // A commit failure returns false without a rollback, leaving the transaction open
                // on this connection.
                aconn.getConnection().commit();
                return true;
            } catch (SQLException ex) {
                Support
                        .showSQLException(
                            getJDialog(),
                            ex,
                            SybMessageFormat.format(Support.getString("TASKTOGROUP_DLG_ERRM_"
                                + "ASSIGN_FAILED"), new Object[] { agentName })); //$NON-NLS-1$
                return false;
            }
        } catch (AdminException ex) {
            Support
                    .showAdminException(
                        getJDialog(),
                        SybMessageFormat.format(Support.getString("TASKTOGROUP_DLG_ERRM_"
                            + "ASSIGN_FAILED"), new Object[] { agentName }), ex); //$NON-NLS-1$
            // try to roll back the changes
            try {
                aconn.getConnection().rollback();
            } catch (SQLException exsql) {
                Support.showSQLException(getJDialog(), exsql, Support
                        .getString("TASKTOGROUP_DLG_ERRM_" + "ROLLBACK_FAILED")); //$NON-NLS-1$
            }
        }
        return false;
    }

    /**
     * Initiates the specified remotetask for the given agent.
     * 
     * @param aconn
     *        admin connecton to use
     * @param agentName
     *        name of the agent
     * @param taskName
     *        name of the remote task
     * @return if the operation was successful
     */
    private boolean initiateTask(AdminConn aconn, String agentName,
            String taskName) {
        // A missing recipient, a lookup error or an already active task counts as success, so one
        // such agent does not stop the rest of the group.
        try {
            // see if the task recipient already exists
            try {
                TaskRecipient tr = Admin.getTaskRecipient(aconn, agentName,
                    taskName, false);
                if (tr == null) {
                    // supposed to exist but doesn't. Skip this one
                    return true;
                } else if (tr.isActive()) {
                    // already initiated, so nothing to do
                    return true;
                } // else recipient exists but inactive, so go on to initiate it
            } catch (AdminException ex) {
                // skip this one
                return true;
            }

            // NOTE: Calls to Admin don't autocommit, so the changes are
            // committed below
            Admin.initiateRemoteTask(aconn, agentName, taskName);
            // we've setup a transaction on the connection and must either call
            // commit() or rollback() to end it.
            try {
                // A commit failure falls through to the final return false, again without
                // rollback.
                aconn.getConnection().commit();
                return true;
            } catch (SQLException sqlex) {
                Support
                        .showSQLException(
                            getJDialog(),
                            sqlex,
                            SybMessageFormat.format(Support.getString("TASKTOGROUP_DLG_ERRM_"
                                + "INITIATE_FAILED"), new Object[] { agentName })); //$NON-NLS-1$
            }
        } catch (AdminException ex) {
            Support
                    .showAdminException(
                        getJDialog(),
                        SybMessageFormat.format(Support.getString("TASKTOGROUP_DLG_ERRM_"
                            + "INITIATE_FAILED"), new Object[] { agentName }), ex); //$NON-NLS-1$
            // Undo whatever initiateRemoteTask did in the open transaction before reporting
            // failure.
            try {
                aconn.getConnection().rollback();
            } catch (SQLException sqlex) {
                Support.showSQLException(getJDialog(), sqlex, Support
                        .getString("TASKTOGROUP_DLG_ERRM_" + "ROLLBACK_FAILED")); //$NON-NLS-1$
            }
        }
        return false;
    }

    /**
     * Cancels the specified remotetask for the given agent.
     * 
     * @param aconn
     *        admin connecton to use
     * @param agentName
     *        name of the agent
     * @param taskName
     *        name of the remote task
     * @return if the operation was successful
     */
    private boolean cancelTask(AdminConn aconn, String agentName,
            String taskName, boolean syncNow) {
        // A missing recipient or lookup error is skipped as success, as in initiateTask.
        try {
            // see if the task recipient still exists
            try {
                TaskRecipient tr = Admin.getTaskRecipient(aconn, agentName,
                    taskName, true);
                if (tr == null)
                    return true; // supposed to exist but doesn't. Skip this one
            } catch (AdminException ex) {
                return true; // skip this one
            }

            // NOTE: Calls to Admin don't autocommit, so the changes are
            // committed below
            Admin.cancelTaskInstance(aconn, agentName, taskName);
            if (syncNow)
                Admin.initiateAgentSync(aconn, agentName);
            // we've setup a transaction on the connection and must either call
            // commit() or rollback() to end it.
            try {
                aconn.getConnection().commit();
                return true;
            } catch (SQLException ex) {
                Support
                        .showSQLException(
                            getJDialog(),
                            ex,
                            SybMessageFormat.format(Support.getString("TASKTOGROUP_DLG_ERRM_"
                                + "CANCEL_FAILED"), new Object[] { agentName })); //$NON-NLS-1$
                return false;
            }
        } catch (AdminException ex) {
            // Unlike the other two methods, the rollback below runs only after an AdminException;
            // the commit-failure path returns first.
            Support
                    .showAdminException(
                        getJDialog(),
                        SybMessageFormat.format(Support.getString("TASKTOGROUP_DLG_ERRM_"
                            + "CANCEL_FAILED"), new Object[] { agentName }), ex); //$NON-NLS-1$
        }
        // try to roll back the changes
        try {
            aconn.getConnection().rollback();
        } catch (SQLException exsql) {
            Support.showSQLException(getJDialog(), exsql, Support
                    .getString("TASKTOGROUP_DLG_ERRM_" + "ROLLBACK_FAILED")); //$NON-NLS-1$
        }
        return false;
    }

    /**
     * Renderer for consolidated databases. Show the database name with the
     * consolidated database icon.
     */
    private static class ProjectDatabaseInfoRenderer extends
            DefaultListCellRenderer {
        /**
         * The combo holds Project.DatabaseInfo objects; the base renderer is given the name so the
         * text is the database name, not toString().
         */
        public Component getListCellRendererComponent(JList list, Object aDBInfo,
                int index, boolean isSelected, boolean cellHasFocus) {
            Project.DatabaseInfo dbInfo = (Project.DatabaseInfo)aDBInfo;
            super.getListCellRendererComponent(list, dbInfo.getName(), index,
                isSelected, cellHasFocus);
            setIcon(MLPluginImageConstants.ICON_CONSOLIDATEDDB);
            return this;
        }
    }

    /**
     * Renderer for remote tasks. Show the task name with the icon.
     */
    private static class TaskInfoRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            // List values are already task name strings, so the base renderer shows them as they
            // are; only the icon is added.
            super
                    .getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);
            setIcon(MLPluginImageConstants.ICON_REMOTETASK);
            return this;
        }
    }

    /**
     * Construct the dialog controller.
     * 
     * @param dlgSupport
     *        dialog support object for the dialog
     */
    private TaskToGroupDialog(SCDialogSupport dlgSupport, Type type,
            Project project, GroupBO groupBO) {
        // The dialog has a single page, created here with all the state it needs.
        super(dlgSupport, null); // no help

        _pageControllers = new SCPageController[] {
            new DialogPage(dlgSupport, type, project, groupBO) };
    }

}
