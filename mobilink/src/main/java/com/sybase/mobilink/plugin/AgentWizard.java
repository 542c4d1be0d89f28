/*
 * Runs a modal wizard that builds a list of new agents, then creates them on the server reached
 * through AdminConn, links each one to a remote database and can assign tasks to them. The
 * introduction page picks one of three sources for that list: a typed ID, the lines of an input
 * file, or selected users joined to a prefix. Each source page fills the shared _newAgents list,
 * drops IDs the server already has, and then sends the wizard on to the remote database page.
 * Later pages store the schema name, the connection string, two intervals in seconds and the
 * chosen tasks in outer-class fields, and they also save several entries to the profile for the
 * next run. AgentWizard.deploy reads those fields, makes the server changes in a fixed order, then
 * commits or rolls back _connection and reports the created IDs through the caller's list.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.searchfield.SearchField;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.UserDataComboBox;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.AgentConfig;
import welredex.ml.admin.AgentInfo;
import welredex.ml.admin.Task;
import welredex.ml.admin.TaskInfo;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Wizard controller that owns the state shared by all its page controllers. The pages are inner
 * classes, so they read and write these fields directly instead of passing values to each other.
 * Because every page is always in the controller list, several pages test _basicAction before they
 * do any work.
 */
@SuppressWarnings("serial")
class AgentWizard extends SQLAnyBaseWizardDialogController {
    /**
     * Holds data for a new agent to be created.
     */
    private static class NewAgent {
        /**
         * Plain holder for one agent to be created; the wizard fills a list of these and deploy
         * walks it several times.
         */
        NewAgent( String agentID, String description ) {
            this.agentID = agentID;
            this.description = description;
        }
        /**
         * description stays null when no description was given, and deploy then skips the
         * description call. Any non-null value is sent, including an empty string.
         */
        String agentID;
        String description;
    }

    /**
     * Entry point. It refuses to open when the project has no remote database names, because
     * RemoteDBPage builds its schema combo box from that array and needs an entry to select.
     * Otherwise it returns whatever render() returns. newAgentIDs receives the created IDs only
     * when deploy commits.
     */
    static boolean showDialog( Window parent, Project project,
                               Project.DatabaseInfo dbInfo, ArrayList<String> newAgentIDs ) {
        // An empty array shows the error on the parent window and returns false without building
        // any wizard pages.
        if( project.getRemoteDatabaseNames().length == 0 ) {
            Support.showError( parent,
                               Support.getString( "AGENT_WIZ_ERRM_NEEDS_REMOTE_SCHEMA_NAME" ) );
            return false;
        }

        // The dialog support object hosts this controller; title, resizing, buttons and modality
        // are all set before render() shows it.
        SCDialogSupport ds = Support.createDialogSupport( parent );
        ds.setDialogController( new AgentWizard( ds, project, dbInfo,
                                                 newAgentIDs ) );
        ds.setTitle( Support.getString( "AGENT_WIZ_WINT" ) );
        ds.setResizable( true );
        ds.setStandardButtons( true );
        ds.setHelpButton( false );
        ds.setModal( true );
        return ds.render();
    }

    /**
     * Takes the JDBC connection and the admin connection from dbInfo once, and every page and
     * deploy step shares them. The page order in _pageControllers fixes the 1-based page-number
     * constants declared near the end of the class.
     */
    private AgentWizard( SCDialogSupport ds, Project project,
                         Project.DatabaseInfo dbInfo, ArrayList<String> newAgentIDs ) {
        super( ds, null );
        _project = project;
        _dbInfo = dbInfo;
        // deploy commits or rolls back this connection, so all work done through it during deploy
        // is kept or dropped as a whole.
        _connection = dbInfo.getDatabase().getConnection();
        _adminConn = dbInfo.getAdminConn();
        _newAgents = new ArrayList<NewAgent>();
        _newAgentIDs = newAgentIDs;
        // Controller index i is wizard page number i + 1, so IntroductionPage is page 1 and
        // SelectUsersPage is page 8. Building every page here means each page constructor runs
        // now, including the server query for users in SelectUsersPage.
        _pageControllers = new SCPageController[] {
                new IntroductionPage( ds ), new SelectInputFilePage( ds ),
                new FilePreviewPage( ds ), new RemoteDBPage( ds ),
                new AgentConfigurationPage( ds ), new AssignTasksPage( ds ),
                new AgentIDPage( ds ), new SelectUsersPage( ds ) };
    }

    /**
     * Nulls the outer-class references before the base class releases the pages. After this,
     * deploy and any code that touches _newAgents or the connections can no longer be used.
     */
    public void releaseResources() {
        _project = null;
        _dbInfo = null;
        _connection = null;
        _adminConn = null;
        _newAgents = null;
        _newAgentIDs = null;
        super.releaseResources();
    }

    /**
     * Removes new agents whose IDs already exist on the server and shows the
     * user which agents will not be created.
     * 
     * @return true if at least one agent is left to be created
     */
    boolean checkForDuplicateObjects() {
        ArrayList<String> duplicateAgents = new ArrayList<String>();

        // The server list is fetched again on every call, so pressing Next after changing the
        // input checks it against the current set of agents.
        try {
            // Compare new agents to the agents that already exist:
            Vector<AgentInfo> agents = Admin.getAgents( _adminConn );
            // Walks backwards so that remove(i) below only shifts entries that were already
            // checked; a forward loop would skip the element after each removal.
            for(int i = _newAgents.size() - 1; i >= 0; --i) {
                // Each new agent is compared against the whole server list; the inner loop stops
                // at the first match.
                NewAgent newAgent = _newAgents.get( i );

                boolean isDuplicate = false;
                Iterator<AgentInfo> aiter = agents.iterator();
                while( aiter.hasNext() && !isDuplicate ) {
                    AgentInfo agentInfo = aiter.next();
                    // Server IDs are compared case-insensitively here, so "AID_Bob" counts as a
                    // duplicate of an existing "aid_bob".
                    if( agentInfo.getID().equalsIgnoreCase( newAgent.agentID ) ) {
                        isDuplicate = true;
                    }
                }

                // Only a match removes the entry, so agents without a match keep their place in
                // _newAgents.
                if( isDuplicate ) {
                    duplicateAgents.add( newAgent.agentID );
                    _newAgents.remove( i );
                }
            }

            // An empty list means nothing was removed, and the wizard may go on without showing
            // anything.
            if( duplicateAgents.size() <= 0 ) {
                return true;
            } else if( _basicAction == BasicAction.ONE_AGENT ) {
                // In single-agent mode _newAgents held exactly one entry and it has just been
                // removed, so the list is now empty. The error names that ID, and false keeps the
                // wizard on the ID page.
                Support.showError( getJDialog(),
                                   SybMessageFormat
                                           .format(
                                                    Support
                                                            .getString( "AGENT_WIZ_ERRM_DUPLICATE_AGENTID" ),
                                                    new Object[] { duplicateAgents
                                                            .get( 0 ) } ) );
                return false;
            } else {
                // The dialog is modal, so setVisible(true) blocks until it is closed; only then is
                // it released and the remaining count checked.
                DuplicateAgentDialog dlg = new DuplicateAgentDialog(
                                                                     getJDialog(),
                                                                     duplicateAgents );
                // Both file mode and user mode reach this dialog. It shows which IDs were dropped
                // and how many agents remain, using the list that has already been pruned.
                dlg.setVisible( true );
                dlg.releaseResources();
                // If every new agent was a duplicate, nothing is left to create and the wizard
                // must not advance.
                if( _newAgents.size() == 0 ) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch( AdminException e ) {
            // If the server list cannot be read, nothing is removed and false keeps the wizard on
            // the current page.
            Support.showAdminException( getJDialog(),
                                        Support.getString( "AGENT_WIZ_ERRM_COULD_NOT_GET_AGENT_LIST" ),
                                        e );
            return false;
        }
    }

    /**
     * Relies on values stored by the pages' deploy methods: _dbConnectionString, the two intervals
     * and _tasks. The steps run in this order: read the agent list, install the remote schema, add
     * the agents and their descriptions, manage a remote database for each agent, assign tasks,
     * then commit or roll back. It returns true only when every step and the commit succeed.
     */
    public boolean deploy() {
        boolean success = true;

        // The agent list is read once, before anything is added, so addAgent can skip IDs that
        // already existed when deploy started.
        Vector<AgentInfo> agents;
        // If the agent list cannot be read, the method returns before installing anything, and
        // neither commit nor rollback is called.
        try {
            agents = Admin.getAgents( _adminConn );
        } catch( AdminException e ) {
            Support.showAdminException( getJDialog(),
                                        Support.getString( "AGENT_WIZ_ERRM_COULD_NOT_GET_AGENT_LIST" ),
                                        e );
            return false;
        }

        // The schema name comes from RemoteDBPage.onWizardNext, so that page must have been passed
        // before deploy runs.
        Project.RemoteDatabaseInfo remoteInfo = _project
                .getRemoteDatabaseInfo( _remoteSchemaName );
        try {
            // Installing the chosen remote schema into this database comes first. If it fails, no
            // agent is added and control falls through to the rollback at the end.
            remoteInfo.install( _dbInfo, _project.getRemoteDatabaseType() );
        } catch( MLException e ) {
            Support.showMLException( getJDialog(), e, SybMessageFormat.format(
                                                                               Support
                                                                                       .getString( "AGENT_WIZ_ERRM_COUNT_NOT_ADD_REMOTE_SCHEMA_NAME" ),
                                                                               new Object[] { _remoteSchemaName } ) );
            success = false;
        }

        // Agent, database and task steps run only when the schema install succeeded.
        if( success ) {
            // Both values are in seconds, computed by AgentConfigurationPage.deploy; for example,
            // 1 day gives 86400 and 1 minute gives 60. The same config is shared by every new
            // agent.
            AgentConfig agentConfig = Admin.newAgentConfig();
            // AgentConfig takes both latencies in seconds. One config object is built and passed
            // to every addAgent call.
            agentConfig.setMaxTaskDBLatency( _syncInterval );
            agentConfig.setMaxNotificationLatency( _adminPollingInterval );

            // Agents are added in list order. That is file order for file input, selection order
            // for user input, and the single entry for one agent.
            Iterator<NewAgent> i = _newAgents.iterator();
            while( i.hasNext() ) {
                NewAgent agent = i.next();
                try {
                    addAgent( agent.agentID, agentConfig, agents );
                    // A null description skips the call. An empty string, such as a blank
                    // description typed on the ID page, is still sent.
                    if( agent.description != null ) {
                        Admin.setAgentDescription( _adminConn, agent.agentID,
                                                   agent.description );
                    }
                } catch( AdminException e ) {
                    Support.showAdminException( getJDialog(), SybMessageFormat
                                                        .format(
                                                                 Support
                                                                         .getString( "AGENT_WIZ_ERRM_AGENT_COUNT_NOT_BE_ADDED" ),
                                                                 new Object[] { agent.agentID } ),
                                                e );
                    success = false;
                    // Stops at the first failure; the agents already added are undone only by the
                    // rollback below.
                    break;
                }
            }

            // Tasks are assigned only when every agent has a managed remote database, so a task is
            // never given to an agent whose database step failed.
            boolean remoteDBsManaged = true;
            // Every agent gets the same schema name and the same trimmed connection string from
            // RemoteDBPage. The loop stops at the first agent that fails.
            Iterator<NewAgent> agentIter = _newAgents.iterator();
            while( agentIter.hasNext() ) {
                NewAgent agent = agentIter.next();
                try {
                    Admin.manageRemoteDB( _adminConn, agent.agentID,
                                          _remoteSchemaName,
                                          _dbConnectionString );
                } catch( AdminException e ) {
                    Support.showAdminException( getJDialog(), SybMessageFormat
                                                        .format(
                                                                 Support
                                                                         .getString( "AGENT_WIZ_ERRM_COULD_NOT_MANAGE_DB" ),
                                                                 new Object[] { agent.agentID } ),
                                                e );
                    success = false;
                    remoteDBsManaged = false;
                    break;
                }
            }

            // _tasks stays null when no row was selected on AssignTasksPage, and then no
            // assignment is made.
            if( remoteDBsManaged && _tasks != null && !_tasks.isEmpty() ) {
                // Tasks form the outer loop and agents the inner one. With tasks T1, T2 and agents
                // A, B, the calls run T1-A, T1-B, T2-A, T2-B.
                Iterator<Task> taskIter = _tasks.iterator();
                assignTasks:
                while( taskIter.hasNext() ) {
                    Task task = taskIter.next();

                    Iterator<NewAgent> taskAgentIter = _newAgents.iterator();
                    while( taskAgentIter.hasNext() ) {
                        NewAgent agent = taskAgentIter.next();
                        try {
                            // Only the task name is sent; the Task object came from
                            // AssignTasksPage and was read from the server when that page
                            // refreshed.
                            Admin.assignTask( _adminConn, agent.agentID,
                                              task.getName() );
                        } catch( AdminException e ) {
                            Support.showAdminException( getJDialog(),
                                                        SybMessageFormat
                                                                .format(
                                                                         Support
                                                                                 .getString( "AGENT_WIZ_ERRM_COULD_NOT_ASSIGN_TASK" ),
                                                                         new Object[] {
                                                                                 task.getName(),
                                                                                 agent.agentID } ),
                                                        e );
                            success = false;
                            // The label exits both loops, so one failed assignment ends all task
                            // assignment.
                            break assignTasks;
                        }
                    }
                }
            }
        }

        // All work on _connection stays uncommitted until here, so any earlier failure leaves the
        // database unchanged through rollback. A commit failure also reports false.
        try {
            // success is false after any failed step above, so a single failure anywhere turns the
            // whole run into a rollback.
            if( success ) {
                _connection.commit();
                // The project event fires only after commit returns, so it is skipped when commit
                // throws.
                _project.fireAgentsAddedOrRemoved( _dbInfo );

                // Report the new agent IDs back to the caller.
                Iterator<NewAgent> i = _newAgents.iterator();
                while( i.hasNext() ) {
                    NewAgent agent = i.next();
                    // The caller's list is appended to, not replaced. IDs that addAgent skipped
                    // because they already existed are reported too, since the loop walks
                    // _newAgents rather than the agents actually added.
                    _newAgentIDs.add( agent.agentID );
                }
            } else {
                // Rollback also undoes the schema install and any agents, databases or tasks that
                // were handled before the failure.
                _connection.rollback();
            }
        } catch( SQLException e ) {
            // A failed rollback also ends up here and is shown with the same commit message.
            Support.showSQLException( getJDialog(), e, Support
                                              .getString( "AGENT_WIZ_ERRM_COULD_NOT_COMMIT" ) );
            success = false;
        }

        return success;
    }

    /**
     * Checks if the agent exists and if not, adds it.
     */
    private void addAgent( String agentID, AgentConfig config,
                           Vector<AgentInfo> agents ) throws AdminException {
        // The agent list passed in was read at the start of deploy, so agents added earlier in
        // this same deploy are not in it.
        boolean exists = false;
        Iterator<AgentInfo> ai = agents.iterator();
        while( ai.hasNext() ) {
            AgentInfo ainfo = ai.next();
            // This is an exact, case-sensitive match. The first equal ID ends the scan.
            if( ainfo.getID().equals( agentID ) ) {
                exists = true;
                break;
            }
        }
        // An ID that already exists is skipped without error, and the caller still goes on to set
        // its description.
        if( !exists ) {
            Admin.addAgent( _adminConn, agentID, config );
        }
    }

    /**
     * Reads the input file into the list of new agents.
     * 
     * @param fileName
     *            the name of the input file to read
     * @return true if file read was successful
     */
    private boolean readInputFile( String fileName ) {
        // Every failure path below returns false directly; the value returned at the end is this
        // initial true.
        boolean success = true;
        BufferedReader reader = null;

        // The list is cleared first, so a reread replaces the previous file's agents rather than
        // adding to them.
        _newAgents.clear();
        // Map of agent ID -> NewAgent object:
        Hashtable<String, NewAgent> agentsFromFile = new Hashtable<String, NewAgent>();
        try {
            // No charset is given to InputStreamReader, so the file is decoded with the platform
            // default charset.
            reader = new BufferedReader( new InputStreamReader(
                    new FileInputStream( fileName ) ) );
            String line = null;
            int lineCount = 0;
            // readLine strips the line terminators, so a file with Windows or Unix line endings
            // gives the same lines.
            while( (line = reader.readLine()) != null ) {
                // lineCount counts every physical line, blank ones included, so error messages
                // show the line number as it appears in the file.
                ++lineCount;
                // Blank or whitespace-only lines are skipped and do not count as agents.
                if( line.trim().isEmpty() ) {
                    continue;
                }

                // A line made only of commas splits into zero parts, and a line with two or more
                // commas splits into three or more parts. Both come back null and are reported
                // with their physical line number.
                NewAgent agent = parseLine( line );
                if( agent == null ) {
                    Support.showError( getJDialog(), SybMessageFormat
                                               .format(
                                                        Support
                                                                .getString( "AGENT_WIZ_ERRM_SYNTAX_ERROR_IN_FILE" ),
                                                        new Object[] {
                                                                Integer
                                                                        .toString( lineCount ),
                                                                line } ) );
                    // The finally block still closes the reader on this early return. _newAgents
                    // keeps the agents parsed so far until the next read clears it.
                    return false;
                } else if( agentsFromFile.containsKey( agent.agentID ) ) {
                    // The check within the file is exact and case-sensitive on the trimmed ID, so
                    // AID_a and AID_A on two lines both pass here. The later server check compares
                    // IDs case-insensitively.
                    Support.showError( getJDialog(), SybMessageFormat
                                               .format(
                                                        Support
                                                                .getString( "AGENT_WIZ_ERRM_DUPLICATED_AGENTID_IN_FILE" ),
                                                        new Object[] {
                                                                agent.agentID,
                                                                Integer
                                                                        .toString( lineCount ) } ) );
                    return false;
                }

                // Keep track of new agents and their description.
                _newAgents.add( agent );
                // The map is used only for the duplicate test above; _newAgents keeps the order of
                // the file.
                agentsFromFile.put( agent.agentID, agent );
            }
        } catch( IOException e ) {
            // Do nothing.
        } finally {
            // The reader is null only if opening the file threw, and in that case nothing needs
            // closing.
            if( reader != null ) {
                try {
                    reader.close();
                } catch( IOException e ) {
                    // Do nothing.
                }
            }
        }

        // This also covers a file that held only blank lines.
        if( _newAgents.size() == 0 ) {
            Support.showError( getJDialog(), Support
                                       .getString( "AGENT_WIZ_ERRM_FILE_IS_EMPTY" ) );
            return false;
        }

        return success;
    }

    /**
     * Parses a line in the input file. Each line should contain an agent ID,
     * optionally followed by a comma and a description of the agent. The agent
     * ID and description should each be on 1 line - no multi-line values are
     * allowed.
     * 
     * @param line
     *            the line of the input file to parse
     * @return the new agent, or null if the line is invalid
     */
    private NewAgent parseLine( String line ) {
        NewAgent agent = null;

        // Because of split(","), a description that contains a comma yields more than two parts,
        // and the line is rejected as a syntax error. Trailing empty strings are dropped, so
        // "AID_1," parses as an ID with no description. The ID itself is not checked for being
        // empty after trimming.
        String[] parts = line.split( "," );
        // For example, "AID_7 , Field laptop " gives ID "AID_7" and description "Field laptop". A
        // line with no comma gives an agent with a null description.
        if( parts.length == 1 ) {
            agent = new NewAgent( parts[ 0 ].trim(), null );
        } else if( parts.length == 2 ) {
            // A description of only spaces becomes an empty string, not null, so deploy still sets
            // it.
            agent = new NewAgent( parts[ 0 ].trim(), parts[ 1 ].trim() );
        }

        return agent;
    }

    /**
     * Puts glue at grid cell (99, 99) with both weights set to 1.0, so extra space collects at the
     * bottom right and the other components stay packed at the top left.
     */
    private void addSpaceSoakingComponent( SQLAnyGridBagPanel panel ) {
        panel.add( Box.createGlue(), 99, 99, 1, 1,
                   1.0, 1.0, GridBagConstraints.LINE_START,
                   GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ) );
    }

    /**
     * Full-width glue in row 99 takes only the extra vertical space, so the rows above stay at the
     * top and keep their horizontal stretch.
     */
    private void addVerticalSpaceSoakingComponent( SQLAnyGridBagPanel panel ) {
        panel.add( Box.createGlue(), 0, 99, GridBagConstraints.REMAINDER, 1,
                   1.0, 1.0, GridBagConstraints.LINE_START,
                   GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ) );
    }

    /**
     * Common base for every page. It sets the agent wizard icon and puts a 10-pixel empty border
     * around the panel provided by the base page controller.
     */
    private abstract class BasePage extends SQLAnyBaseWizardPageController {
        protected BasePage( SCDialogSupport ds, String title, String desc,
                            int flags ) {
            // The flags value is passed through unchanged from each page's constructor.
            super( ds, MLPluginImageConstants.ICON_AGENT_WIZ, title, desc,
                   flags );
            _panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
        }
    }

    /**
     * Set by IntroductionPage.onWizardNext. Read by verify and deploy of the pages shared between
     * modes, by checkForDuplicateObjects and by the duplicate dialog's wording.
     */
    private enum BasicAction {
        ONE_AGENT, AGENTS_FROM_FILE, AGENTS_FOR_USERS
    };

    /**
     * The next four fields come from the constructor and are nulled by releaseResources.
     */
    private Project.DatabaseInfo _dbInfo = null;
    private Connection _connection = null;
    private AdminConn _adminConn = null;
    private Project _project = null;
    private ArrayList<String> _newAgentIDs = null;

    /**
     * Starts as ONE_AGENT, which matches the radio button selected when the introduction page is
     * built.
     */
    private BasicAction _basicAction = BasicAction.ONE_AGENT;
    /**
     * Set by RemoteDBPage.deploy from the trimmed text field, and null until that runs.
     */
    private String _dbConnectionString;
    /**
     * Shared by the three source pages, the preview model, the duplicate dialog and deploy. Each
     * source page clears it before refilling it.
     */
    private ArrayList<NewAgent> _newAgents = null;
    /**
     * Set only when the wizard leaves RemoteDBPage. It chooses the schema that deploy installs and
     * the tasks AssignTasksPage lists.
     */
    private String _remoteSchemaName = null;
    /**
     * These two values are in seconds and are written by AgentConfigurationPage.deploy. That page
     * has fields of the same names holding the text fields, which is why it writes here through
     * AgentWizard.this.
     */
    private int _adminPollingInterval;
    private int _syncInterval;
    /**
     * Replaced with a new list, never appended to, by AssignTasksPage.deploy. deploy treats null
     * and empty alike and assigns nothing.
     */
    private ArrayList<Task> _tasks = null;

    /**
     * Defaults in seconds: 86400 is one day and 60 is one minute. The configuration page shows
     * them as 1 day and 1 minute.
     */
    private static int DEFAULT_SYNC_INTERVAL = 86400;
    private static int DEFAULT_ADMIN_POLLING_INTERVAL = 60;
    /**
     * These are the user data of the Show combo box on AssignTasksPage. TaskTableFilter starts
     * with ALL_TASKS.
     */
    private static final String ALL_TASKS = "ALL_TASKS";
    private static final String HIGH_PRIORITY_TASKS = "HIGH_PRIORITY_TASKS";

    /**
     * First page. One of three buttons decides both the next page and the mode that later pages
     * test.
     */
    private class IntroductionPage extends BasePage {

        /**
         * The three buttons share one ButtonGroup, so exactly one of them is selected at any time.
         */
        private SQLAnyRadioButton _singleAgent, _multipleAgents, _agentsFromUsers;

        private IntroductionPage( SCDialogSupport ds ) {
            super( ds, Support.getString( "AGENT_WIZ_WIZT_INTRODUCTION" ),
                   Support.getString( "AGENT_WIZ_WIZD_INTRODUCTION" ),
                   32 );
            int row = 0;

            SybLabel l = new SybLabel(
                                       Support
                                               .getString( "AGENT_WIZ_INTRODUCTION_LABL_QUES_WHAT_TO_DO" ) );
            _singleAgent = new SQLAnyRadioButton(
                                                  Support
                                                          .getString( "AGENT_WIZ_INTRODUCTION_RADB_SETUP_SINGLE_AGENT" ) );
            _agentsFromUsers = new SQLAnyRadioButton(
                                                      Support
                                                              .getString( "AGENT_WIZ_INTRODUCTION_RADB_AGENTS_FOR_MLUSERS" ) );
            _multipleAgents = new SQLAnyRadioButton(
                                                     Support
                                                             .getString( "AGENT_WIZ_INTRODUCTION_RADB_AGENTS_FROM_FILE" ) );
            // Grouping the buttons makes selecting one deselect the others.
            ButtonGroup group = new ButtonGroup();
            group.add( _singleAgent );
            group.add( _agentsFromUsers );
            group.add( _multipleAgents );
            // Single agent is selected at start, which agrees with the initial value of
            // _basicAction.
            _singleAgent.setSelected( true );

            _panel.add( l, 0, row++, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, new Insets( 0, 0, 0, 5 ) );
            _panel.add( _singleAgent, 0, row++, 1, 1, 0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 20, 0, 0 ) );
            _panel.add( _agentsFromUsers, 0, row++, 1, 1, 0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 20, 0, 0 ) );
            _panel.add( _multipleAgents, 0, row++, 1, 1, 0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 20, 0, 0 ) );

            // The glue keeps the question and buttons at the top left when the dialog is resized.
            addSpaceSoakingComponent( _panel );
        }

        /**
         * Nulls the three buttons in one chained assignment before the base class releases the
         * page.
         */
        public void releaseResources() {
            _singleAgent = _multipleAgents = _agentsFromUsers = null;
            super.releaseResources();
        }

        /**
         * The page numbers returned are 1-based wizard page numbers (see the constants at the
         * end), and the chosen action is recorded for later pages to test.
         */
        public int onWizardNext() {
            // The base call runs for its side effects, and its return value is ignored: the jump
            // target depends only on the selected button.
            super.onWizardNext();
            int pageNum;
            // If neither of the first two buttons is selected, the file option must be, because
            // the group always has one selection.
            if( _singleAgent.isSelected() ) {
                pageNum = AGENT_ID_PAGE_NUMBER;
                _basicAction = BasicAction.ONE_AGENT;
            } else if( _agentsFromUsers.isSelected() ) {
                pageNum = SELECT_USERS_PAGE_NUMBER;
                _basicAction = BasicAction.AGENTS_FOR_USERS;
            } else {
                pageNum = SELECT_INPUT_FILE_PAGE_NUMBER;
                _basicAction = BasicAction.AGENTS_FROM_FILE;
            }
            return pageNum;
        }
    }

    /**
     * Profile keys for values remembered between runs. The pages' deploy methods write them, and
     * they are read back when a page is built or initialised.
     */
    private static final String STR_SAVE_LAST_INPUT_FILE = "AgentWizard.lastInputFile";
    private static final String STR_SAVE_LAST_AGENTID_PREFIX = "AgentWizard.lastAgentIDPrefix";
    private static final String STR_SAVE_LAST_DB_CONNECTION_STRING = "AgentWizard.lastDBConnectionString";
    private static final String STR_SAVE_LAST_AGENT_SYNC_INTERVAL = "AgentWizard.lastAgentSyncInterval";
    private static final String STR_SAVE_LAST_AGENT_ADMIN_POLLING_INTERVAL = "AgentWizard.lastAgentAdminPollingInterval";

    /**
     * Asks for the input file. In file mode, Next parses the file into _newAgents, removes server
     * duplicates and marks the preview page for refresh.
     */
    private class SelectInputFilePage extends BasePage {
        private SQLAnyFileNameEditor _fileNameEditor = new SQLAnyFileNameEditor(
                (byte) 1,
                Support.getString( "AGENT_WIZ_INPUT_FILE_BTTE_BROWSE" ) );

        private SelectInputFilePage( SCDialogSupport ds ) {
            super( ds, Support.getString( "AGENT_WIZ_WIZT_INPUT_FILE" ),
                   Support.getString( "AGENT_WIZ_WIZD_INPUT_FILE" ),
                   32 );
            // The editor needs the dialog support, presumably to parent its browse dialog; the
            // setting that the file must exist is added on top of the checks in verify.
            _fileNameEditor.setDialogSupport( ds );
            _fileNameEditor.setFileMustExist( true );
            /*
             * Prefill the editor with the last input file name saved to the
             * profile.
             */
            String lastInputFile = Support.getProfile()
                    .readString( STR_SAVE_LAST_INPUT_FILE );
            // A missing or empty profile value leaves the editor blank.
            if( lastInputFile != null && !lastInputFile.isEmpty() ) {
                _fileNameEditor.setFileName( lastInputFile );
            }
            SybLabel l = new SybLabel(
                                       Support
                                               .getString( "AGENT_WIZ_INPUT_FILE_QUES_WHICH_FILE" ) );
            // Linking the label to the editor's text field gives the label's mnemonic focus to
            // that field.
            l.setLabelFor( _fileNameEditor.getTextField() );
            _panel.add( l, 0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 5, 0 ) );
            _panel.add( _fileNameEditor, 0, 1, GridBagConstraints.REMAINDER, 1,
                        1.0, 0, GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ) );

            addSpaceSoakingComponent( _panel );
        }

        /**
         * The editor is released before it is nulled, and the null check keeps a second call from
         * failing.
         */
        public void releaseResources() {
            if( _fileNameEditor != null ) {
                _fileNameEditor.releaseResources();
                _fileNameEditor = null;
            }
            super.releaseResources();
        }

        /**
         * Checks only in file mode; the page is still part of the fixed controller list in the
         * other modes.
         */
        public boolean verify() {
            // In the other two modes this page passes without looking at the file name.
            if( _basicAction != BasicAction.AGENTS_FROM_FILE ) {
                return true;
            }

            // An empty name is rejected before any File object is built.
            String fileName = _fileNameEditor.getFileName();
            if( fileName.isEmpty() ) {
                Support.showError( getJDialog(),
                                   Support
                                           .getString( "AGENT_WIZ_INPUT_FILE_ERRM_FILENAME_IS_EMPTY" ) );
                _fileNameEditor.getTextField().requestFocusInWindow();
                return false;
            } else {
                File inputFile = new File( fileName );
                // exists() together with isFile() rejects both missing paths and directories.
                if( !inputFile.exists() || !inputFile.isFile() ) {
                    Support.showError( getJDialog(),
                                       Support
                                               .getString( "AGENT_WIZ_INPUT_FILE_ERRM_INVALID_FILE" ) );
                    _fileNameEditor.getTextField().requestFocusInWindow();
                    return false;
                }
            }

            return true;
        }

        /* Saves the input file name to the profile. */
        public boolean deploy() {
            // Outside file mode the saved file name in the profile is left unchanged.
            if( _basicAction != BasicAction.AGENTS_FROM_FILE ) {
                return true;
            }
            Support.getProfile().writeString( STR_SAVE_LAST_INPUT_FILE,
                                              _fileNameEditor.getFileName() );
            return true;
        }

        /**
         * Reads and checks the file here, not in deploy, so the preview page that follows shows
         * the parsed agents without duplicates. A return of -1 keeps the wizard on this page.
         */
        public int onWizardNext() {
            // readInputFile shows its own error messages, so returning -1 is enough to keep the
            // wizard on this page.
            String fileName = _fileNameEditor.getFileName();
            if( !readInputFile( fileName ) ) {
                return -1;
            }

            // After this call, duplicates have been removed and the dialog has listed them. Focus
            // goes back to the file name so the user can pick another file.
            if( !checkForDuplicateObjects() ) {
                _fileNameEditor.requestFocusInWindow();
                return -1;
            }

            // Page numbers are 1-based, controller indexes are 0-based.
            ((SQLAnyBaseWizardPageController) _pageControllers[ FILE_PREVIEW_PAGE_NUMBER - 1 ])
                    .setRefresh();

            // Only a file that reads cleanly and still has agents left reaches the base class's
            // normal advance.
            return super.onWizardNext();
        }
    }

    /**
     * Reads straight from the outer _newAgents list, so it shows whatever the most recent file
     * read and duplicate check left there.
     */
    private class PreviewTableModel extends AbstractTableModel {
        private PreviewTableModel() {
        }

        /**
         * _newAgents is nulled by releaseResources; treating null as 0 rows keeps a late repaint
         * from failing.
         */
        public int getRowCount() {
            return _newAgents == null ? 0 : _newAgents.size();
        }

        /**
         * Two columns: the agent ID and the description.
         */
        public int getColumnCount() {
            return 2;
        }

        /**
         * Column 1 gets the description header; every other index, including 0, gets the agent ID
         * header.
         */
        public String getColumnName( int columnIndex ) {
            switch( columnIndex ) {
                case 1:
                    return Support
                            .getString( "AGENT_WIZ_FILE_PREVIEW_TBLH_AGENT_DESCRIPTION" );

                default:
                    return Support
                            .getString( "AGENT_WIZ_FILE_PREVIEW_TBLH_AGENTID" );
            }
        }

        public Object getValueAt( int rowIndex, int columnIndex ) {
            String val;
            // rowIndex is a model index into _newAgents; this table has no sorter, so view and
            // model order are the same.
            if( columnIndex == 0 ) {
                val = (_newAgents.get( rowIndex )).agentID;
            } else {
                val = (_newAgents.get( rowIndex )).description;
                // A missing description shows as an empty cell instead of the text "null".
                if( val == null )
                    val = "";
            }
            return val;
        }
    }

    /**
     * Read-only preview of the parsed agents with a count label underneath. SelectInputFilePage
     * calls setRefresh on this page before moving on, and refresh rebuilds the table and the
     * label.
     */
    private class FilePreviewPage extends BasePage {
        /**
         * The table is created with an empty default model; refresh installs a PreviewTableModel.
         */
        private JTable _table = new JTable();
        private SybLabel _agentCountLabel;

        private FilePreviewPage( SCDialogSupport ds ) {
            super( ds, Support.getString( "AGENT_WIZ_FILE_PREVIEW_WIZT" ),
                   Support.getString( "AGENT_WIZ_FILE_PREVIEW_WIZD" ),
                   32 );
            // Grid lines are turned off, and Support adjusts tab handling so Tab can leave the
            // table.
            _table.setShowGrid( false );
            Support.resetTabBehavior( _table );
            JScrollPane scrollPane = new JScrollPane( _table );
            Support.limitJTableHeight( scrollPane, _table );
            _panel.add( scrollPane, 0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                        new Insets( 0, 0, 5, 0 ) );

            // Empty until refresh writes the agent count into it.
            _agentCountLabel = new SybLabel( "" );
            _panel.add( _agentCountLabel, 0, 1, 1, 1, 0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 0 ) );
        }

        /**
         * A new model is set on each refresh so the table picks up the current contents of
         * _newAgents.
         */
        public void refresh() {
            // The count in the label and the rows in the new model both come from _newAgents as it
            // is at this moment.
            PreviewTableModel model = new PreviewTableModel();
            _table.setModel( model );

            _agentCountLabel.setText( SybMessageFormat
                    .format(
                             Support
                                     .getString( "AGENT_WIZ_FILE_PREVIEW_LABL_AGENT_COUNT" ),
                             new Object[] { Integer.toString( _newAgents
                                     .size() ) } ) );
        }

        /**
         * Only references are dropped here; the base class releases the panel.
         */
        public void releaseResources() {
            _table = null;
            _agentCountLabel = null;
            super.releaseResources();
        }
    }

    /**
     * Chooses the remote schema name and the connection string used for every new agent's remote
     * database.
     */
    private class RemoteDBPage extends BasePage {
        private SQLAnyComboBox<String> _remoteDBClass;
        private SQLAnyTextField _dbConnectionString;
        private TaskDetailsPanel.VariableNameButton _variables;

        private RemoteDBPage( SCDialogSupport ds ) {
            super( ds, Support.getString( "AGENT_WIZ_REMOTE_DB_WIZT" ),
                   Support.getString( "AGENT_WIZ_REMOTE_DB_WIZD" ),
                   32 );
            // Rows start at 1, and the rows used later are 1 and 3. Rows with no components have
            // no height in the grid, so the gaps take no space.
            int row = 1;

            // The combo lists schema names in the order getRemoteDatabaseNames returns them;
            // showDialog has already checked that this array is not empty.
            Vector<String> v = new Vector<String>();
            Project.RemoteDatabaseInfo[] rdis = _project.getRemoteDatabaseNames();
            for( Project.RemoteDatabaseInfo rdi : rdis ) {
                v.add( rdi.getName() );
            }
            // The first name in the list is selected by default, so onWizardNext has a selection
            // even if the user never opens the combo.
            _remoteDBClass = new SQLAnyComboBox<String>( v );
            SybLabel remoteDBClassLabel = new SybLabel(
                                                        Support
                                                                .getString( "AGENT_WIZ_REMOTE_DB_LBCM_REMOTE_SCHEMA_NAME" ) );
            remoteDBClassLabel.setLabelFor( _remoteDBClass );
            _panel.add( remoteDBClassLabel, 0, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 5 ) );
            _panel.add( _remoteDBClass, 1, row++, 1, 1, 1.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 5, 0 ) );
            _dbConnectionString = new SQLAnyTextField();
            SybLabel dbConnectionStringLabel = new SybLabel(
                                                             Support
                                                                     .getString( "AGENT_WIZ_REMOTE_DB_LBCM_DB_CONN_STR" ) );
            dbConnectionStringLabel.setLabelFor( _dbConnectionString );
            // The button is tied to the connection string field it was given.
            _variables = new TaskDetailsPanel.VariableNameButton( _dbConnectionString );
            _variables.setShowDBConnectionStringVariables();
            _variables.setText( Support
                    .getString( "REMOTETASK_PROP_BTTN_VARIABLES" ) );
            // Give this button the margins of a standard button.
            JButton helpButton = new JButton();
            _variables.setMargin( helpButton.getMargin() );
            // The schema row uses row 1 and then row++ makes it 2. ++row makes it 3 for this row,
            // and the row++ on the button makes it 4, so row 2 stays empty.
            _panel.add( dbConnectionStringLabel, 0, ++row, 1, 1, 0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 5 ) );
            _panel.add( _dbConnectionString, 1, row, 1, 1, 1.0, 0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 5, 0 ) );
            _panel.add( _variables, 2, row++, 1, 1, 0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 5, 5, 0 ) );

            addVerticalSpaceSoakingComponent( _panel );
        }

        /**
         * Restores the last connection string; a missing or empty profile value leaves the field
         * blank.
         */
        public void onInitDialog() {
            String lastConnectString = Support.getProfile()
                    .readString( STR_SAVE_LAST_DB_CONNECTION_STRING );
            if( lastConnectString != null && !lastConnectString.isEmpty() ) {
                _dbConnectionString.setText( lastConnectString );
            }
        }

        /**
         * The variables button is released before it is nulled; the two text components are only
         * dropped.
         */
        public void releaseResources() {
            _remoteDBClass = null;
            _dbConnectionString = null;
            if( _variables != null ) {
                _variables.releaseResources();
                _variables = null;
            }
            super.releaseResources();
        }

        /**
         * Only an empty connection string is rejected; its syntax is not checked here.
         */
        public boolean verify() {
            // Leading and trailing spaces are ignored, so a string of spaces counts as empty.
            String connectStr = _dbConnectionString.getText().trim();
            if( connectStr.isEmpty() ) {
                Support.showError( getJDialog(),
                                   Support
                                           .getString( "AGENT_WIZ_REMOTE_DB_ERRM_EMPTY_DB_CONN_STR" ) );
                _dbConnectionString.requestFocusInWindow();
                return false;
            }
            return true;
        }

        public int onWizardNext() {
            // The base class runs verify first, which fits the -1 test below when the connection
            // string is empty.
            int pageNum = super.onWizardNext();
            // -1 means the page stayed; the schema choice is recorded only when the wizard
            // actually moves on.
            if( -1 != pageNum ) {
                _remoteSchemaName = _remoteDBClass.getSelectedItem().toString();
            }
            return pageNum;
        }

        /* Saves the connection string to the profile. */
        public boolean deploy() {
            // Stores the trimmed text both into the wizard field used by deploy and into the
            // profile. AgentWizard.this is needed because this page's field of the same name holds
            // the text component.
            AgentWizard.this._dbConnectionString = _dbConnectionString.getText().trim();
            Support
                    .getProfile()
                    .writeString( STR_SAVE_LAST_DB_CONNECTION_STRING,
                                  _dbConnectionString.getText().trim() );
            return true;
        }
    }

    /**
     * Edits two intervals, each as a number plus a unit. The values are converted to seconds for
     * the wizard fields and the profile, and turned back into the largest whole unit when they are
     * restored.
     */
    private class AgentConfigurationPage extends BasePage {
        private SQLAnyIntegerTextField _adminPollingInterval;
        private SQLAnyIntegerTextField _syncInterval;
        private SQLAnyComboBox<String> _adminPollingIntervalUnit;
        private SQLAnyComboBox<String> _syncIntervalUnit;

        private AgentConfigurationPage( SCDialogSupport ds ) {
            super( ds, Support.getString( "AGENT_WIZ_AGENT_CONFIG_WIZT" ),
                   Support.getString( "AGENT_WIZ_AGENT_CONFIG_WIZD" ),
                   16777312 );
            // Rows start at 13 instead of 0; with no lower rows filled, the grid places these rows
            // at the top anyway.
            int row = 13;

            // The unit order here is what setFieldAndUnit and getTimeUnitMultiplier rely on, since
            // both work by index: 0 seconds, 1 minutes, 2 hours, 3 days.
            String[] timeUnits = new String[] {
                    Support.getString( "AGENT_WIZ_AGENT_CONFIG_CMBO_SECONDS" ),
                    Support.getString( "AGENT_WIZ_AGENT_CONFIG_CMBO_MINUTES" ),
                    Support.getString( "AGENT_WIZ_AGENT_CONFIG_CMBO_HOURS" ),
                    Support.getString( "AGENT_WIZ_AGENT_CONFIG_CMBO_DAYS" ) };

            // Both integer fields are aligned to the leading edge, like the text fields on the
            // other pages.
            _adminPollingInterval = new SQLAnyIntegerTextField( 8 );
            _adminPollingInterval
                    .setHorizontalAlignment( SwingConstants.LEADING );
            _adminPollingIntervalUnit = new SQLAnyComboBox<String>( timeUnits );
            // The defaults are set now and may be replaced by the saved values in onInitDialog.
            setDefaultAdminPollingInterval();

            _syncInterval = new SQLAnyIntegerTextField( 8 );
            _syncInterval.setHorizontalAlignment( SwingConstants.LEADING );
            _syncIntervalUnit = new SQLAnyComboBox<String>( timeUnits );
            setDefaultSyncInterval();

            // Setting the minimum size to the preferred size stops the grid from shrinking the
            // fields when the dialog is narrow.
            Dimension dim = _adminPollingInterval.getPreferredSize();
            _adminPollingInterval.setMinimumSize( dim );
            dim = _syncInterval.getPreferredSize();
            _syncInterval.setMinimumSize( dim );

            SybLabel syncIntervalLabel = new SybLabel(
                                                       Support
                                                               .getString( "AGENT_WIZ_AGENT_CONFIG_LBCM_MAX_STATUS_LATENCY" ) );
            syncIntervalLabel.setLabelFor( _syncInterval );
            _panel.add( syncIntervalLabel, 0, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 5 ) );
            _panel.add( _syncInterval, 1, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 0 ) );
            // Only the unit combo has horizontal weight, so any extra width goes to its cell and
            // the label and field keep their size.
            _panel.add( _syncIntervalUnit, 2, row++, 1, 1, 1.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 5, 5, 0 ) );

            SybLabel adminPollingIntervalLabel = new SybLabel(
                                                               Support
                                                                       .getString( "AGENT_WIZ_AGENT_CONFIG_LBCM_MAX_SIRT_LATENCY" ) );
            adminPollingIntervalLabel.setLabelFor( _adminPollingInterval );
            _panel.add( adminPollingIntervalLabel, 0, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 5 ) );
            _panel.add( _adminPollingInterval, 1, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 0 ) );
            _panel.add( _adminPollingIntervalUnit, 2, row++, 1, 1, 1.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 5, 5, 0 ) );

            addVerticalSpaceSoakingComponent( _panel );
        }

        public void onInitDialog() {
            // Stored values are in seconds and are parsed with Integer.decode. A value that does
            // not parse is ignored and the default stays. For example, a stored 3600 is shown as 1
            // hour.
            String lastAgentSyncInterval = Support
                    .getProfile()
                    .readString( STR_SAVE_LAST_AGENT_SYNC_INTERVAL );
            if( lastAgentSyncInterval != null
                    && !lastAgentSyncInterval.isEmpty() ) {
                try {
                    // The sync interval is restored before the polling interval; each one is
                    // parsed and applied on its own.
                    setFieldAndUnit( Integer.decode( lastAgentSyncInterval ),
                                     _syncInterval, _syncIntervalUnit );
                } catch( NumberFormatException e ) { /* do nothing */ }
            }
            String lastPollingInterval = Support
                    .getProfile()
                    .readString( STR_SAVE_LAST_AGENT_ADMIN_POLLING_INTERVAL );
            if( lastPollingInterval != null && !lastPollingInterval.isEmpty() ) {
                try {
                    setFieldAndUnit( Integer.decode( lastPollingInterval ),
                                     _adminPollingInterval,
                                     _adminPollingIntervalUnit );
                } catch( NumberFormatException e ) { /* do nothing */ }
            }
        }

        /**
         * Picks the largest unit that divides the total exactly: 7200 seconds shows as 2 hours, 90
         * seconds as 90 seconds, and 172800 as 2 days. Index order must match timeUnits: seconds,
         * minutes, hours, days. A stored 0 matches the first test and shows as 0 days.
         */
        private void setFieldAndUnit( int totalSeconds,
                                      SQLAnyIntegerTextField field,
                                      SQLAnyComboBox<String> units ) {
            int val;
            int newIndex;
            // Days are tested first so the largest exact unit wins. For example, 172800 is
            // divisible by 86400 and never reaches the hour test.
            if( totalSeconds % 86400 == 0 ) {
                newIndex = 3;
                val = totalSeconds / 86400;
            } else if( totalSeconds % 3600 == 0 ) {
                newIndex = 2;
                val = totalSeconds / 3600;
            } else if( totalSeconds % 60 == 0 ) {
                newIndex = 1;
                val = totalSeconds / 60;
            } else {
                newIndex = 0;
                val = totalSeconds;
            }
            // The unit is selected before the number is set; both come from the same branch, so
            // they always match.
            units.setSelectedIndex( newIndex );
            field.setValue( val );
        }

        /**
         * 60 seconds is shown as 1 minute, index 1.
         */
        private void setDefaultAdminPollingInterval() {
            // 60 / 60 gives 1 with minutes selected. If the default is changed to a value that is
            // not a whole number of minutes, this integer division would truncate it.
            _adminPollingInterval.setValue( DEFAULT_ADMIN_POLLING_INTERVAL
                    / 60 );
            _adminPollingIntervalUnit.setSelectedIndex( 1 );
        }

        /**
         * 86400 seconds is shown as 1 day, index 3.
         */
        private void setDefaultSyncInterval() {
            _syncInterval.setValue( DEFAULT_SYNC_INTERVAL / 86400 );
            _syncIntervalUnit.setSelectedIndex( 3 );
        }

        public void releaseResources() {
            _adminPollingInterval = null;
            _syncInterval = null;
            super.releaseResources();
        }

        /**
         * An empty field is reset to its default before focus goes back to it. The last check
         * requires the polling interval, in seconds, to be no larger than the sync interval; equal
         * values pass.
         */
        public boolean verify() {
            // An empty field is checked before getValue is called on it in the comparison further
            // down.
            if( _adminPollingInterval.getText().trim().isEmpty() ) {
                Support.showError( getJDialog(), Support
                                           .getString( "AGENT_WIZ_AGENT_CONFIG_ERRM_INVALID_MAX_SIRT_LATENCY" ) );
                setDefaultAdminPollingInterval();
                _adminPollingInterval.requestFocusInWindow();
                return false;
            } else if( _syncInterval.getText().trim().isEmpty() ) {
                Support.showError( getJDialog(), Support
                                           .getString( "AGENT_WIZ_AGENT_CONFIG_ERRM_INVALID_STATUS_LATENCY" ) );
                setDefaultSyncInterval();
                _syncInterval.requestFocusInWindow();
                return false;
            } else if( _adminPollingInterval.getValue()
                    * getTimeUnitMultiplier( _adminPollingIntervalUnit ) > _syncInterval
                    .getValue()
                    * getTimeUnitMultiplier( _syncIntervalUnit ) ) {
                // Example: polling of 2 hours (7200 seconds) against sync of 1 hour (3600 seconds)
                // fails, while 60 minutes against 1 hour passes because both are 3600.
                Support.showError( getJDialog(), Support
                                           .getString( "AGENT_WIZ_AGENT_CONFIG_ERRM_ADMIN_POLLING_INTERVAL_MUST_BE_LESS_THAN_SYNC_INTERVAL" ) );
                _adminPollingInterval.requestFocusInWindow();
                return false;
            }

            return true;
        }

        /**
         * Index order must match the timeUnits array; any index past 2 is treated as days.
         */
        private int getTimeUnitMultiplier( SQLAnyComboBox<String> unitField ) {
            int selectedIndex = unitField.getSelectedIndex();
            int multiplier;
            if( selectedIndex == 0 ) {
                multiplier = 1;
            } else if( selectedIndex == 1 ) {
                multiplier = 60;
            } else if( selectedIndex == 2 ) {
                multiplier = 3600;
            } else {
                // A selected index of -1, which means nothing is selected, also reaches this
                // branch.
                multiplier = 86400;
            }
            return multiplier;
        }

        /* Saves the intervals, in seconds, to the profile. */
        public boolean deploy() {
            // For example, 5 with minutes selected stores 300. That value becomes the maximum
            // notification latency in AgentWizard.deploy.
            int val = _adminPollingInterval.getValue()
                    * getTimeUnitMultiplier( _adminPollingIntervalUnit );
            AgentWizard.this._adminPollingInterval = val;
            Support.getProfile().writeString(
                                              STR_SAVE_LAST_AGENT_ADMIN_POLLING_INTERVAL,
                                              Integer.toString( val ) );
            // For example, 2 with days selected stores 172800, which deploy passes as the maximum
            // task database latency.
            val = _syncInterval.getValue()
                    * getTimeUnitMultiplier( _syncIntervalUnit );
            AgentWizard.this._syncInterval = val;
            Support.getProfile().writeString(
                                              STR_SAVE_LAST_AGENT_SYNC_INTERVAL,
                                              Integer.toString( val ) );
            return true;
        }

    }

    /**
     * Lists the tasks that fit the chosen schema, lets the user show only high priority ones, and
     * collects the selected rows. The selection becomes the wizard's _tasks when this page
     * deploys.
     */
    private class AssignTasksPage extends BasePage implements ActionListener {
        private JTable _table;
        private SybButton _selectAll, _selectNone;
        private TaskTableModel _model;

        private UserDataComboBox _type;
        /**
         * This page's _tasks is the full list that backs the table model. It hides the wizard's
         * _tasks, which holds only the selected tasks.
         */
        private Vector<Task> _tasks = null;

        private AssignTasksPage( SCDialogSupport ds ) {
            super( ds, Support.getString( "AGENT_WIZ_ASSIGN_TASKS_WIZT" ),
                   Support.getString( "AGENT_WIZ_ASSIGN_TASKS_WIZD" ),
                   16777280 );

            // The model is built before the page has any tasks; its row count stays zero until
            // refresh fills _tasks.
            _model = new TaskTableModel();
            _table = new JTable();
            Support.resetTabBehavior( _table );

            /*
             * The sorter's filter shows either the high priority tasks or all
             * tasks.
             */

            _table.setModel( _model );

            // The sorter carries the row filter, so filtering happens in the view and model
            // indexes stay the same as list indexes.
            TableRowSorter sorter = new TableRowSorter<TaskTableModel>( _model );
            sorter.setRowFilter( new TaskTableFilter() );
            _table.setRowSorter( sorter );

            JScrollPane scrollPane = new JScrollPane( _table );
            Support.limitJTableHeight( scrollPane, _table );

            // Display strings and user data are paired by position, so ALL_TASKS goes with the
            // first label and HIGH_PRIORITY_TASKS with the second.
            _type = new UserDataComboBox( new String[] {
                    Support
                            .getString( "AGENT_WIZ_ASSIGN_TASKS_CMBO_ALL_TASKS" ),
                    Support
                            .getString( "AGENT_WIZ_ASSIGN_TASKS_CMBO_HIGH_PRIORITY_TASKS" ) },
                                          new Object[] { ALL_TASKS,
                                                  HIGH_PRIORITY_TASKS } );
            // This page handles the combo and both buttons in actionPerformed.
            _type.addActionListener( this );

            _selectAll = new SybButton(
                                        Support
                                                .getString( "AGENT_WIZ_ASSIGN_TASKS_BTTN_SELECT_ALL" ) );
            _selectAll.addActionListener( this );
            _selectNone = new SybButton(
                                         Support
                                                 .getString( "AGENT_WIZ_ASSIGN_TASKS_BTTN_SELECT_NONE" ) );
            _selectNone.addActionListener( this );

            DialogUtils
                    .makeComponentsSameWidth( new JComponent[] { _selectAll,
                                                                _selectNone } );

            int row = 0;

            SybLabel showLabel = new SybLabel( Support
                                                       .getString( "AGENT_WIZ_ASSIGN_TASKS_LBCM_SHOW" ) );
            showLabel.setLabelFor( _type );
            _panel.add( showLabel, 0, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 5 ) );
            _panel.add( _type, 1, row++, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 0 ) );

            SybLabel label = new SybLabel( Support
                    .getString( "AGENT_WIZ_ASSIGN_TASKS_LBCM_TASKS" ) );
            label.setLabelFor( _table );
            _panel.add( label, 0, row++, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 0 ) );
            // A grid width of 0 equals GridBagConstraints.REMAINDER, so the table spans the rest
            // of its row, and its weights of 1.0 give it all the extra space.
            _panel.add( scrollPane, 0, row++, 0, 1, 1.0, 1.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                        new Insets( 0, 0, 0, 0 ) );

            JPanel panel = new JPanel();
            panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS ) );
            panel.add( _selectAll );

            panel.add( Box.createHorizontalStrut( 5 ) );

            panel.add( _selectNone );

            // Horizontal glue after the buttons keeps them packed at the left edge of the row.
            panel.add( Box.createHorizontalGlue() );
            _panel.add( panel, 0, row, 0, 1, 1.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 0 ) );
        }

        /**
         * Only tasks with no remote schema name, or with the one chosen on RemoteDBPage, are
         * listed. Each task is fetched one by one with a separate Admin.getTask call. If reading
         * fails, the tasks read so far stay in _tasks.
         */
        public void refresh() {
            _tasks = new Vector<Task>();

            // The filter below depends on _remoteSchemaName, which is recorded when the wizard
            // leaves RemoteDBPage, so the list reflects the schema chosen there.
            try {
                Vector<TaskInfo> taskInfos = Admin.getTasks( _adminConn );
                int size = taskInfos.size();

                for( int i = 0; i < size; ++i ) {
                    TaskInfo ti = taskInfos.get( i );
                    String taskName = ti.getName();
                    // A full Task is needed because the list only gives names; the schema,
                    // description and exclusive flag come from this object.
                    Task task = Admin.getTask( _adminConn, taskName );

                    String remoteDBClassName = task.getRemoteDBClassName();
                    // A task with a null or empty class name is not tied to any schema and is
                    // offered whichever schema was chosen.
                    if( remoteDBClassName == null
                            || remoteDBClassName.isEmpty()
                            || remoteDBClassName.equals( _remoteSchemaName ) ) {
                        _tasks.add( task );
                    }
                }
                // The model reads this page's _tasks, so firing the change makes the table and the
                // sorter pick up the new list.
                _model.fireTableDataChanged();
            } catch( AdminException e ) {
                // Tasks gathered before the failure are still in _tasks, but no change event is
                // fired for them here.
                Support.showAdminException( getJDialog(), Support
                                                    .getString( "AGENT_WIZ_ASSIGN_TASKS_ERRM_COULD_NOT_READ_TASKS" ),
                                            e );
            }
        }

        /**
         * The listeners are removed before the references are nulled, so a late event cannot reach
         * a released page.
         */
        public void releaseResources() {
            _table = null;
            if( _type != null ) {
                _type.removeActionListener( this );
                _type = null;
            }
            _tasks = null;
            if( _selectAll != null ) {
                _selectAll.removeActionListener( this );
                _selectAll = null;
            }
            if( _selectNone != null ) {
                _selectNone.removeActionListener( this );
                _selectNone = null;
            }
            super.releaseResources();
        }

        /**
         * Selected view rows are mapped back to model rows, because sorting and filtering change
         * row order. With no selection, the wizard's _tasks keeps its previous value.
         */
        public boolean deploy() {
            // getSelectedRows gives view indexes, which are only rows currently visible through
            // the filter.
            int[] selected = _table.getSelectedRows();

            // An empty selection leaves the wizard's _tasks as it was, and deploy assigns nothing
            // if it is still null.
            if( selected.length > 0 ) {
                ArrayList<Task> selectedTasks = new ArrayList<Task>();

                for( int i = 0; i < selected.length; i++ ) {
                    int modelIndex = _table.convertRowIndexToModel( selected[ i ] );
                    // The model index points into this page's _tasks, because the model's rows are
                    // that list's entries in order.
                    selectedTasks.add( _tasks.get( modelIndex ) );
                }
                AgentWizard.this._tasks = selectedTasks;
            }
            return true;
        }

        public void actionPerformed( ActionEvent e ) {
            Object source = e.getSource();
            // One listener serves the combo and both buttons, and each event is routed by
            // comparing its source by identity.
            if( source == _type ) {
                handleSourceChange();
            } else if( source == _selectAll ) {
                // JTable selection is kept in view rows, so select all picks only the rows the
                // filter currently shows.
                _table.selectAll();
            } else if( source == _selectNone ) {
                _table.clearSelection();
            }
        }

        /**
         * Changing the criteria alone does not refilter; sort() makes the sorter apply the filter
         * again.
         */
        private void handleSourceChange() {
            // The filter is reached through the table's sorter rather than a field, so it must be
            // the TaskTableFilter installed in the constructor.
            TaskTableFilter filter = (TaskTableFilter) (((TableRowSorter) _table
                    .getRowSorter()).getRowFilter());
            // The combo's user data is one of the two String constants, which is what lets the
            // filter compare by reference.
            filter.setCriteria( (String) _type.getSelectedUserData() );
            ((TableRowSorter) _table.getRowSorter()).sort();
        }

        /**
         * Backed by the page's _tasks. Column 2 shows a localized yes or no from isExclusive, and
         * the filter compares against that text.
         */
        private class TaskTableModel extends AbstractTableModel {

            public int getColumnCount() {
                // Three columns must agree with getValueAt and with the filter, which reads column
                // 2.
                return 3;
            }

            public String getColumnName( int col ) {
                switch( col ) {
                    case 0:
                        return Support
                                .getString( "AGENT_WIZ_ASSIGN_TASKS_TBLH_NAME" );
                    case 1:
                        return Support
                                .getString( "AGENT_WIZ_ASSIGN_TASKS_TBLH_DESCRIPTION" );
                    default:
                        // Exclusive
                        return Support
                                .getString( "AGENT_WIZ_ASSIGN_TASKS_TBLH_HIGH_PRIORITY" );
                }
            }

            public int getRowCount() {
                // _tasks is null until the first refresh and again after releaseResources, and
                // both cases report zero rows.
                if( _tasks == null )
                    return 0;
                return _tasks.size();
            }

            public Object getValueAt( int rowIndex, int columnIndex ) {
                Object val;
                Task t = _tasks.get( rowIndex );
                switch( columnIndex ) {
                    case 0:
                        val = t.getName();
                        break;
                    case 1:
                        val = t.getDescription();
                        break;
                    default:
                        // Exclusive tasks show the localized yes text, which the high priority
                        // filter matches.
                        if( t.isExclusive() ) {
                            val = Support
                                    .getString( "AGENT_WIZ_ASSIGN_TASKS_LABL_YES" );
                        } else {
                            val = Support
                                    .getString( "AGENT_WIZ_ASSIGN_TASKS_LABL_NO" );
                        }
                        break;
                }

                return val;
            }
        }

        // Allow HIGH_PRIORITY (Exclusive) tasks to be shown in the table if
        // that option has been selected
        private class TaskTableFilter extends RowFilter<TaskTableModel, Integer> {
            
            /**
             * Starts as ALL_TASKS, matching the combo's first entry, so every row shows until the
             * user changes the choice.
             */
            private String _criteria = ALL_TASKS;

            void setCriteria( String criteria ) {
                this._criteria = criteria;
            }

            /**
             * Returning true keeps the row. In ALL_TASKS mode every row is kept, and in the other
             * mode only rows whose column 2 equals the yes text are kept.
             */
            public boolean include(
                                    javax.swing.RowFilter.Entry<? extends TaskTableModel, ? extends Integer> entry ) {
                boolean include = true;
                // Comparing by reference works only because _criteria is always one of the two
                // String constants supplied as user data. High priority rows are recognized by the
                // localized "yes" text shown in column 2.
                if( _criteria == HIGH_PRIORITY_TASKS ) {
                    include = entry.getValue( 2 )
                            .equals(
                                     Support
                                             .getString( "AGENT_WIZ_ASSIGN_TASKS_LABL_YES" ) );
                }
                return include;
            }
        }
    }

    /**
     * Single-agent input: an ID that onInitDialog prefills with AID_, and an optional multi-line
     * description.
     */
    private class AgentIDPage extends BasePage {
        private SQLAnyTextField _agentID;
        private SQLAnyTextArea _description;

        private AgentIDPage( SCDialogSupport ds ) {
            super( ds, Support.getString( "AGENT_WIZ_AGENT_ID_WIZT" ),
                   Support.getString( "AGENT_WIZ_AGENT_ID_WIZD" ),
                   32 );
            int row = 0;

            SybLabel l = new SybLabel(
                                       Support
                                               .getString( "AGENT_WIZ_AGENT_ID_QUES_NEW_AGENT_NAME" ) );

            _panel.add( l, 0, row++, GridBagConstraints.REMAINDER, 1, 0, 0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 5, 0 ) );

            _agentID = new SQLAnyTextField( 32 );
            SybLabel agentIDLabel = new SybLabel(
                                                  Support
                                                          .getString( "AGENT_WIZ_AGENT_ID_LBCM_AGENT_ID" ) );
            agentIDLabel.setLabelFor( _agentID );
            _panel.add( agentIDLabel, 0, row, 1, 1, 0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 5 ) );
            _panel.add( _agentID, 1, row++, 1, 1, 1.0, 0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 5, 0 ) );

            SybLabel descLabel = new SybLabel(
                                               Support
                                                       .getString( "AGENT_WIZ_AGENT_ID_LBCM_NEW_AGENT_DESCRIPTION" ) );
            _panel
                    .add( descLabel, 0, row, 1, 1, 0, 0,
                          GridBagConstraints.FIRST_LINE_START,
                          GridBagConstraints.NONE, new Insets( 10, 0, 5, 5 ) );

            _description = new SQLAnyTextArea( 3, 40 );
            descLabel.setLabelFor( _description );
            _panel.add( _description.getScrollPane(), 1, row++, 0, 1, 1.0, 0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets( 10, 0, 5, 0 ) );

            addVerticalSpaceSoakingComponent( _panel );
        }

        public void releaseResources() {
            _agentID = null;
            _description = null;
            super.releaseResources();
        }

        /**
         * Sets the prefix text each time the dialog initialises; unlike the user prefix page, no
         * saved value is read from the profile.
         */
        public void onInitDialog() {
            _agentID.setText( "AID_" );
        }

        public boolean verify() {
            // Only single-agent mode checks the ID; in other modes the page passes whatever the
            // field holds.
            if( _basicAction != BasicAction.ONE_AGENT ) {
                return true;
            }
            String agentID = _agentID.getText().trim();
            if( agentID.isEmpty() ) {
                Support.showError( getJDialog(), Support
                                           .getString( "AGENT_WIZ_AGENT_ID_ERRM_EMPTY_AGENT_ID" ) );
                _agentID.requestFocusInWindow();
                return false;
            }

            return true;
        }

        /**
         * Nothing is stored here, because onWizardNext has already put the agent into _newAgents.
         */
        public boolean deploy() {
            return true;
        }

        /**
         * Zero from the base class means no override; anything else, such as -1, is passed through
         * unchanged. On success the wizard jumps to the remote database page, skipping the file
         * pages.
         */
        public int onWizardNext() {
            int nextPage = super.onWizardNext();
            if( nextPage != 0 ) {
                return nextPage;
            }

            // Line breaks in the description become spaces, so the description is stored as a
            // single line.
            NewAgent agent = new NewAgent( _agentID.getText().trim(),
                                           (_description.getText()
                                                   .replaceAll( "\r|\n", " " ) )
                                                   .trim() );
            // Clearing first means going Back and then Next again replaces the agent instead of
            // adding a second one.
            _newAgents.clear();
            _newAgents.add( agent );

            // In single-agent mode a duplicate leaves _newAgents empty and shows the error, so -1
            // lets the user edit the ID and try again.
            if( !checkForDuplicateObjects() ) {
                _agentID.requestFocusInWindow();
                nextPage = -1;
            } else {
                // Skips pages 2 and 3, which belong to file input.
                nextPage = REMOTE_DB_PAGE_NUMBER;
            }
            return nextPage;
        }
    }

    /**
     * Creates one agent for each selected user name, using a shared prefix, with a search field to
     * narrow the list. Next builds the IDs, removes server duplicates, and updates the list
     * selection to show which users remain.
     */
    private class SelectUsersPage extends BasePage implements ActionListener {
        /**
         * _allUsers is read once in the constructor. _filteredUsers is what the list shows, and
         * applySearchFilter rebuilds it.
         */
        private Vector<String> _allUsers, _filteredUsers;
        private JList<String> _users;

        private SybButton _selectAll;
        private SybButton _selectNone;

        private SearchField _searchField;
        private SQLAnyTextField _agentIDPrefix;

        private SelectUsersPage( SCDialogSupport ds ) {
            super( ds, Support.getString( "AGENT_WIZ_SELECT_USERS_WIZT" ),
                   Support.getString( "AGENT_WIZ_SELECT_USERS_WIZD" ),
                   32 );

            int row = 0;

            // The page listens to the search field and refilters when it fires an action event.
            _searchField = new SearchField();
            _searchField.addActionListener( this );

            // If users cannot be read, the list is empty and the page still opens after the error
            // is shown.
            try {
                // This runs inside the AgentWizard constructor, so the server is asked for users
                // once per wizard, even in modes that never show this page.
                _allUsers = Admin.getUsers( _adminConn );
            } catch( AdminException e ) {
                Support.showAdminException( getJDialog(),
                                            Support
                                                    .getString( "AGENT_WIZ_SELECT_USERS_ERRM_COUNT_NOT_GET_USERS" ),
                                            e );
                _allUsers = new Vector<String>();
            }
            // applySearchFilter needs both _filteredUsers and the list component to exist, so both
            // are created before it is called.
            _filteredUsers = new Vector<String>();
            _users = new JList<String>();

            // The search field is empty at this point, so this first call copies every user into
            // the list.
            applySearchFilter();

            JScrollPane scrollPane = new JScrollPane( _users );

            _selectAll = new SybButton(
                                        Support
                                                .getString( "AGENT_WIZ_SELECT_USERS_BTTN_SELECT_ALL" ) );
            _selectAll.addActionListener( this );
            _selectNone = new SybButton(
                                         Support
                                                 .getString( "AGENT_WIZ_SELECT_USERS_BTTN_SELECT_NONE" ) );
            _selectNone.addActionListener( this );

            DialogUtils
                    .makeComponentsSameWidth( new JComponent[] { _selectAll,
                                                                _selectNone } );

            _agentIDPrefix = new SQLAnyTextField( 32 );
            // This is the default prefix; onInitDialog may replace it with the last saved one.
            _agentIDPrefix.setText( "AID_" );

            SybLabel lblWhich = new SybLabel(
                                              Support
                                                      .getString( "AGENT_WIZ_SELECT_USERS_QUES_WHICH_USERS" ) );
            _panel.add( lblWhich, 0, row++, 0, 1, 0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 0 ) );

            SybLabel l = new SybLabel(
                                       Support
                                               .getString( "AGENT_WIZ_SELECT_USERS_LBCM_ML_USERS" ) );
            l.setLabelFor( _users );
            _panel.add( l, 0, row, 1, 1, 0, 0, GridBagConstraints.LAST_LINE_START,
                        GridBagConstraints.NONE, new Insets( 0, 0, 5, 0 ) );
            _panel.add( _searchField, 2, row++, 1, 1, 0, 0,
                        GridBagConstraints.LAST_LINE_END, GridBagConstraints.NONE,
                        new Insets( 0, 5, 5, 0 ) );
            // Grid width 0 is REMAINDER, and the list's weights of 1.0 give it all the extra space
            // on the page.
            _panel.add( scrollPane, 0, row++, 0, 1, 1.0, 1.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                        new Insets( 0, 0, 5, 0 ) );
            _panel.add( _selectAll, 0, row, 1, 1, 0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 5 ) );

            _panel.add( _selectNone, 1, row++, 1, 1, 0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets( 0, 0, 5, 0 ) );

            // A nested grid gives the prefix rows their own columns, separate from the list and
            // button columns above.
            SQLAnyGridBagPanel pnlPrefix = new SQLAnyGridBagPanel(
                                                                   SQLAnyPanelConstants.INSETS_NONE );

            pnlPrefix.add( new SQLAnyMultiLineLabel(
                                                     Support
                                                             .getString( "AGENT_WIZ_SELECT_USERS_QUES_WHAT_PREFIX" ) ),
                           0, 0, 0, 1, 1.0, 0, GridBagConstraints.LINE_START,
                           GridBagConstraints.HORIZONTAL, new Insets( 10, 0, 5, 0 ) );

            l = new SybLabel(
                              Support
                                      .getString( "AGENT_WIZ_SELECT_USERS_LBCM_PREFIX" ) );
            l.setLabelFor( _agentIDPrefix );
            pnlPrefix.add( l, 0, 1, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                           GridBagConstraints.NONE, new Insets( 0, 0, 5, 5 ) );
            pnlPrefix.add( _agentIDPrefix, 1, 1, 0, 1, 1.0, 0,
                           GridBagConstraints.LINE_START,
                           GridBagConstraints.HORIZONTAL,
                           new Insets( 0, 0, 5, 0 ) );

            _panel.add( new JSeparator(), 0, row++, 0, 1, 1.0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                        new Insets( 10, 0, 10, 0 ) );

            _panel.add( pnlPrefix, 0, row++, 0, 1, 1.0, 0,
                        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                        SQLAnyPanelConstants.INSETS_NONE );
        }

        /**
         * Builds a case-insensitive substring pattern from the search text and copies the matching
         * names into _filteredUsers. For example, "ann" keeps "Joanne" and "ANNA" but drops "Bob".
         * setListData installs a new model, which clears the list's selection.
         */
        private void applySearchFilter() {
            String searchText = null;

            // searchText stays null when the field reports empty, and null means no filtering.
            if( !_searchField.isEmpty() ) {
                searchText = _searchField.getText();
                // Empty text is treated the same as no search, so all users are shown.
                if( searchText != null && searchText.isEmpty() ) {
                    searchText = null;
                }
            }

            // The same Vector is cleared and refilled each time rather than replaced.
            _filteredUsers.clear();

            if( searchText == null ) {
                // Users are copied in the order getUsers returned them.
                _filteredUsers.addAll( _allUsers );
            } else {
                // Pattern.quote makes the search text literal, and (?i) makes it a
                // case-insensitive substring match.
                String filter = "(?i).*" + Pattern.quote( searchText ) + ".*";
                Iterator<String> iterator = _allUsers.iterator();
                while( iterator.hasNext() ) {
                    String user = iterator.next();
                    // matches tests the whole name, so the leading and trailing .* in the pattern
                    // make this a contains test.
                    if( user.matches( filter ) ) {
                        _filteredUsers.add( user );
                    }
                }
            }

            // The list shows the current filtered names, and any earlier selection is gone.
            _users.setListData( _filteredUsers );
        }

        /**
         * Clears the user list before dropping it, and removes the button listeners before nulling
         * the buttons.
         */
        public void releaseResources() {
            if( _allUsers != null ) {
                _allUsers.clear();
                _allUsers = null;
            }
            _filteredUsers = null;
            _searchField = null;
            _users = null;
            _agentIDPrefix = null;
            if( _selectAll != null ) {
                _selectAll.removeActionListener( this );
                _selectAll = null;
            }
            if( _selectNone != null ) {
                _selectNone.removeActionListener( this );
                _selectNone = null;
            }
            super.releaseResources();
        }

        /**
         * Replaces the default AID_ prefix with the last saved one, unless the saved value is
         * missing or empty.
         */
        public void onInitDialog() {
            String lastPrefix = Support.getProfile()
                    .readString( STR_SAVE_LAST_AGENTID_PREFIX );
            if( lastPrefix != null && !lastPrefix.isEmpty() ) {
                _agentIDPrefix.setText( lastPrefix );
            }
        }

        /**
         * Only user mode checks the selection and the prefix; the prefix is trimmed, so a prefix
         * of spaces counts as empty.
         */
        public boolean verify() {
            if( _basicAction != BasicAction.AGENTS_FOR_USERS ) {
                return true;
            }
            // Selection indexes refer to the filtered list, so only users visible under the
            // current search can be selected.
            if( _users.getSelectedIndex() == -1 ) {
                Support.showError( getJDialog(), Support
                                           .getString( "AGENT_WIZ_SELECT_USERS_ERRM_NO_USERS_SELECTED" ) );
                _users.requestFocusInWindow();
                return false;
            }

            // The value is named agentID, but it holds the prefix typed by the user.
            String agentID = _agentIDPrefix.getText().trim();
            if( agentID.isEmpty() ) {
                Support.showError( getJDialog(), Support
                                           .getString( "AGENT_WIZ_SELECT_USERS_ERRM_EMPTY_PREFIX" ) );
                _agentIDPrefix.requestFocusInWindow();
                return false;
            }
            return true;
        }

        /**
         * Writes the trimmed prefix to the profile. Unlike verify, it does not test _basicAction.
         */
        public boolean deploy() {
            Support.getProfile().writeString( STR_SAVE_LAST_AGENTID_PREFIX,
                                              _agentIDPrefix.getText().trim() );
            return true;
        }

        public int onWizardNext() {
            int nextPage = super.onWizardNext();
            if( nextPage != 0 ) {
                return nextPage;
            }

            // Any agents from an earlier visit are dropped before the current selection is turned
            // into agents.
            _newAgents.clear();
            String prefix = _agentIDPrefix.getText().trim();
            // getSelectedValuesList returns the names in list order, so the agents are created in
            // the order shown.
            List<String> selectedUsers = _users.getSelectedValuesList();
            Iterator<String> iter = selectedUsers.iterator();
            while( iter.hasNext() ) {
                String username = iter.next();
                // Only the prefix is trimmed; the user name is used exactly as the server returned
                // it. For example, prefix AID_ with users alice and bob gives AID_alice and
                // AID_bob.
                NewAgent agent = new NewAgent( prefix + username, null );
                _newAgents.add( agent );
            }
            // The result is ignored; emptiness is checked through _newAgents below, because the
            // duplicates dialog already told the user what was dropped.
            checkForDuplicateObjects();

            // Reselect the agents that aren't duplicates.
            _users.clearSelection();
            // For each row, the remaining agents are scanned for an ID equal to the prefix plus
            // that row's name.
            ListModel model = _users.getModel();
            for( int i = 0; i < model.getSize(); ++i ) {
                String username = model.getElementAt( i ).toString();
                Iterator<NewAgent> iterator = _newAgents.iterator();
                while( iterator.hasNext() ) {
                    NewAgent agent = iterator.next();
                    // The test uses exact equality, so each remaining agent reselects only its own
                    // row, and rows whose agents were dropped stay unselected.
                    if( agent.agentID.equals( prefix + username ) ) {
                        _users.addSelectionInterval( i, i );
                        break;
                    }
                }
            }

            // If every selected user was a duplicate, the page stays open with the cleared
            // selection so the user can choose again.
            if( _newAgents.size() == 0 ) {
                _users.requestFocusInWindow();
                nextPage = -1;
            } else {
                nextPage = REMOTE_DB_PAGE_NUMBER;
            }
            return nextPage;
        }

        /**
         * Routes events from the search field and the two buttons by comparing the source.
         */
        public void actionPerformed( ActionEvent e ) {
            Object source = e.getSource();

            // Refiltering starts from _allUsers each time, so widening the search brings back
            // names an earlier search hid.
            if( source == _searchField ) {
                applySearchFilter();
            } else if( source == _selectAll ) {
                ListModel model = _users.getModel();
                // An empty list gives lastIndex -1, so no selection interval is set.
                int lastIndex = model.getSize() - 1;
                if( lastIndex >= 0 ) {
                    _users.setSelectionInterval( 0, lastIndex );
                }
                _users.requestFocusInWindow();
            } else if( source == _selectNone ) {
                _users.clearSelection();
                _users.requestFocusInWindow();
            }
        }
    }

    /**
     * Page numbers are 1-based positions in _pageControllers; pages 1 and 6 (introduction and task
     * assignment) have no constant. Reordering that array requires changing these values.
     */
    private static final int SELECT_INPUT_FILE_PAGE_NUMBER = 2;
    /**
     * FILE_PREVIEW_PAGE_NUMBER - 1 is the controller index used by SelectInputFilePage to reach
     * the preview page.
     */
    private static final int FILE_PREVIEW_PAGE_NUMBER = 3;
    private static final int REMOTE_DB_PAGE_NUMBER = 4;
    private static final int AGENT_CONFIG_PAGE_NUMBER = 5;
    private static final int AGENT_ID_PAGE_NUMBER = 7;
    private static final int SELECT_USERS_PAGE_NUMBER = 8;

    /**
     * Lists the IDs removed as duplicates and tells how many agents remain. _newAgents has already
     * been pruned when this dialog is built, so the count is the final one.
     */
    class DuplicateAgentDialog extends JDialog implements ActionListener {
        private DuplicateAgentDialog( Window parent,
                                      ArrayList<String> duplicateAgents ) {
            // Document-modal means the wizard is blocked while this dialog is open, so the
            // caller's setVisible call returns only after it closes.
            super( parent, Dialog.ModalityType.DOCUMENT_MODAL );
            int row = 0;
            // The list is kept by reference, not copied; the caller does not change it while the
            // dialog is open.
            _duplicateAgents = duplicateAgents;

            SQLAnyGridBagPanel panel = new SQLAnyGridBagPanel();
            panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
            getContentPane().add( panel );

            SybMultiLineLabel label;
            // Every mode other than file input gets the user-list wording; single-agent mode shows
            // an error instead of opening this dialog.
            if( _basicAction == BasicAction.AGENTS_FROM_FILE ) {
                label = new SybMultiLineLabel(
                                               Support
                                                       .getString( "DUPAGENT_DLG_LABL_DUPES_FROM_FILE" ) );
            } else {
                label = new SybMultiLineLabel(
                                               Support
                                                       .getString( "DUPAGENT_DLG_LABL_DUPES_FROM_USERS" ) );
            }
            panel.add( label, 0, row++, 0, 1, 1.0, 0,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                       new Insets( 0, 0, 5, 0 ) );

            JTable table = new JTable( new DuplicateTableModel() );
            // An automatic row sorter lets the user sort the single ID column, and column
            // reordering is turned off.
            table.setAutoCreateRowSorter( true );
            table.getTableHeader().setReorderingAllowed( false );
            table.setShowGrid( false );
            Support.resetTabBehavior( table );
            // Enter closes the dialog even when the table has focus, since the table would
            // otherwise use Enter itself.
            String closeActionName = "closeTheDialog";
            table.getInputMap( JComponent.WHEN_FOCUSED ).put(
                                                              KeyStroke
                                                                      .getKeyStroke( KeyEvent.VK_ENTER,
                                                                                     0 ),
                                                              closeActionName );
            table.getActionMap().put( closeActionName,
                                      new AbstractAction() {
                                          public void actionPerformed(
                                                                       ActionEvent e ) {
                                              DuplicateAgentDialog.this
                                                      .setVisible( false );
                                          }
                                      } );
            JScrollPane scrollPane = new JScrollPane( table );
            Support.limitJTableHeight( scrollPane, table );
            panel.add( scrollPane, 0, row++, 0, 1, 1.0, 1.0,
                       GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                       new Insets( 0, 0, 15, 0 ) );

            // A warning icon and text appear when nothing is left; otherwise an information icon
            // and the remaining count. For example, 3 agents with 1 duplicate shows a count of 2.
            if( _newAgents.size() == 0 ) {
                panel.add( new SybLabel(
                                         new ImageIcon(
                                                        ImageLoader
                                                                .getImage(
                                                                           getClass(),
                                                                           "warn",
                                                                           ImageLoader.TYPE_PUSH_BUTTON ) ) ),
                           0, row, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                           GridBagConstraints.NONE, new Insets( 0, 0, 10, 5 ) );
                panel
                        .add( new SybLabel(
                                            Support
                                                    .getString( "DUPAGENT_DLG_LABL_WARN_NO_AGENTS_LEFT" ) ),
                              1, row++, 0, 1, 1.0, 0,
                              GridBagConstraints.LINE_START,
                              GridBagConstraints.HORIZONTAL,
                              new Insets( 0, 0, 10, 0 ) );
            } else {
                panel.add( new SybLabel(
                                         new ImageIcon(
                                                        ImageLoader
                                                                .getImage(
                                                                           getClass(),
                                                                           "inform",
                                                                           ImageLoader.TYPE_PUSH_BUTTON ) ) ),
                           0, row, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                           GridBagConstraints.NONE, new Insets( 0, 0, 10, 5 ) );
                panel
                        .add( new SybLabel(
                                            SybMessageFormat
                                                    .format(
                                                             Support
                                                                     .getString( "DUPAGENT_DLG_LABL_WARN_N_AGENTS_LEFT" ),
                                                             new Object[] { Integer
                                                                     .toString( _newAgents
                                                                             .size() ) } ) ),
                              1, row++, 0, 1, 1.0, 0,
                              GridBagConstraints.LINE_START,
                              GridBagConstraints.HORIZONTAL,
                              new Insets( 0, 0, 10, 0 ) );
            }

            // The OK button is the only way out besides Enter in the table and closing the window;
            // it just hides the dialog.
            _ok = new SybButton( Support
                    .getString( "DUPAGENT_DLG_BTTN_OK" ) );
            _ok.addActionListener( this );
            panel.add( _ok, 0, row++, 0, 1, 1.0, 0,
                       GridBagConstraints.CENTER,
                       GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ) );

            setTitle( Support.getString( "DUPAGENT_DLG_WINT" ) );
            // With OK as the default button, Enter also closes the dialog when focus is outside
            // the table.
            this.getRootPane().setDefaultButton( _ok );
            pack();

            // The packed size becomes the minimum so the message and OK button cannot be cut off
            // by resizing.
            setMinimumSize( getPreferredSize() );
            // The dialog is centred on the wizard window that was passed as its parent.
            setLocationRelativeTo( parent );
        }

        /**
         * Called by checkForDuplicateObjects after setVisible returns. It clears the default
         * button and the listener, drops the list, then removes the dialog's components.
         */
        private void releaseResources() {
            if( _ok != null ) {
                this.getRootPane().setDefaultButton( null );
                _ok.removeActionListener( this );
                _ok = null;
            }
            _duplicateAgents = null;
            DialogUtils.removeComponents( this );
        }

        /**
         * Hiding the dialog ends the modal wait in the caller, which then releases it.
         */
        public void actionPerformed( ActionEvent e ) {
            if( e.getSource() == _ok ) {
                setVisible( false );
            }
        }

        /**
         * Reads the outer dialog's list and reports zero rows once releaseResources has nulled it.
         */
        private class DuplicateTableModel extends AbstractTableModel {
            private DuplicateTableModel() {
            }

            public int getRowCount() {
                return _duplicateAgents == null ? 0 : _duplicateAgents.size();
            }

            public int getColumnCount() {
                return 1;
            }

            /**
             * Declaring String lets the automatic sorter compare the IDs as text.
             */
            public Class getColumnClass( int columnIndex ) {
                return String.class;
            }

            public String getColumnName( int columnIndex ) {
                return Support.getString( "DUPAGENT_DLG_TBLH_AGENTID" );
            }

            public Object getValueAt( int rowIndex, int columnIndex ) {
                return _duplicateAgents.get( rowIndex );
            }
        }

        /**
         * Both fields are nulled by releaseResources; the table model checks for a null list.
         */
        private SybButton _ok;
        private ArrayList<String> _duplicateAgents;
    }
}
