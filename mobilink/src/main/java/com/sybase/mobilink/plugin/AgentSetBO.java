/*
 * Presents the agents of one database as a folder whose children are AgentBO items, loaded through
 * the database's admin connection the first time the folder is opened. The constructor sets up
 * four detail columns and registers with the project, so agentsAddedOrRemoved can refresh the
 * folder when agents for the same database change; releaseResources undoes that registration.
 * Menus, tool bar buttons and details panels are built on first request and cached. onCommand
 * routes new-agent, delete-events, navigation and help commands and hands every other id to the
 * provider.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.Project;
import com.sybase.mobilink.Project.ProjectEvent;
import com.sybase.mobilink.Project.ProjectListener;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.AgentInfo;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class AgentSetBO extends SQLAnyBaseContainer implements ProjectListener {
	/**
	 * Column ids used by the headers and the default column list below; each header and the
	 * default list refer to a column by one of these values.
	 */
	static final int COL_NAME = 1;
	static final int COL_TASK_COUNT = 2;
	static final int COL_LAST_SEEN = 3;
	static final int COL_DESCRIPTION = 4;

	private DatabaseBO _databaseBO;
	private Project _project;
	/**
	 * Holds the agent list from the last successful load; it is null until populate succeeds and
	 * again after releaseResources.
	 */
	private Vector<AgentInfo> _agents = null;
	
	AgentSetBO(DatabaseBO databaseBO) {

		super(Support.getString("AGENT_FOLD_FLDR_AGENTS"), true, databaseBO);

		_databaseBO = databaseBO;

		SQLAnyHeader headers[] = {
			SQLAnyHeader.getInstance(Support.getString("AGENT_TABP_SORT_MENU_NAME"), Support.getString("AGENT_TABP_TBLH_ABRV_NAME"), COL_NAME, 150),
			SQLAnyHeader.getInstance(Support.getString("AGENT_TABP_SORT_MENU_TASK_COUNT"), Support.getString("AGENT_TABP_TBLH_ABRV_TASK_COUNT"), COL_TASK_COUNT, 100, true),
			SQLAnyHeader.getInstance(Support.getString("AGENT_TABP_SORT_MENU_LAST_SEEN"), Support.getString("AGENT_TABP_TBLH_ABRV_LAST_SEEN"), COL_LAST_SEEN, 250),
			SQLAnyHeader.getInstance(Support.getString("AGENT_TABP_SORT_MENU_DESCRIPTION"), Support.getString("AGENT_TABP_TBLH_ABRV_DESCRIPTION"), COL_DESCRIPTION, 250)
		};
		// All four columns are shown by default, in id order.
		int defaultDetailsColumns[] = {COL_NAME, COL_TASK_COUNT, COL_LAST_SEEN, COL_DESCRIPTION};
		setHeadingInfo(headers, defaultDetailsColumns, COL_NAME);

		// This registration is matched by the removal in releaseResources; without that removal
		// the project would keep calling agentsAddedOrRemoved on a released folder.
		_project = Support.getProjectBO(databaseBO).getProject();
		_project.addProjectListener(this);

	}

	DatabaseBO getDatabaseBO() {
		return _databaseBO;
	}

	public void releaseResources() {
		// The null check makes a second call harmless, because the listener is removed once and
		// _project is then cleared.
		if (_project != null) {
			_project.removeProjectListener(this);
			_project = null;
		}
		_databaseBO = null;
		_agents = null;		
		super.releaseResources();
	}

	/**
	 * Returns false only when loading fails, after the error has been shown; an already opened
	 * folder returns true without reloading.
	 */
	public boolean open() {
		if (!isOpened()) {
			try {
				populate();
			} catch (SQLAnyException e) {
				Support.showSQLAnyException(e);
				return false;
			}
		}
		return true;
	}

	// second stage of opening an item
	public void populate() throws SQLAnyException {
		// When the admin connection is null, nothing is loaded and the folder stays unopened, so a
		// later open tries again.
		if (!isOpened()) {
			try {
				AdminConn adminConn = _databaseBO.getDatabaseInfo().getAdminConn();
				if (adminConn != null) {
					_agents = Admin.getAgents(adminConn);
					// Creates one AgentBO for each AgentInfo, each with this folder as its parent.
					for (AgentInfo agent : _agents) {
						addItem(new AgentBO(this, agent));
					}
					// The folder is marked opened only after every item is added, so a failure
					// partway through leaves isOpened false.
					setOpened(true);
				}
			} catch (AdminException e) {
				// Drops any AgentBO items added before the failure, so a retry does not show
				// duplicates.
				clearItems();
				throw new SQLAnyException(Support.getString("AGENT_ERRM_LOAD_SET_FAILED"), e);
			}
		}
	}

	public SCProfile getSCProfile() {
		return Support.getProfile();
	}

	public SCMenu getCreationMenu() {
		// Built once and cached in the inherited field; later calls return the same menu.
		if (_creationMenu == null) {
			_creationMenu = new SQLAnyMenu();
    		_creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewAgent, MLPluginImageConstants.ICON_NEW_AGENT,
    			Support.getString("AGENT_CREA_MENE_AGENT"), Support.getString("AGENT_CREA_MHNT_AGENT")));
		}
		return _creationMenu;
	}

	public SCToolBarButton[] getCreationToolBarButtons() {
		if (_creationToolBar == null) {
			_creationToolBar = new SQLAnyToolBarButton[1];
			_creationToolBar[0] = new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewAgent, MLPluginImageConstants.ICON_NEW_AGENT, Support.getString("CREA_TTIP_NEW_AGENT"));
		}
		return _creationToolBar;
	}

	// create a context menu appropriate for the selected items
	public SCMenu getContextMenu(boolean singleSelection, Enumeration slaveContainers) {
		// The selection flag and the slave containers are not used, so single and multiple
		// selections get the same one-item menu.
		if (_contextMenu == null) {
			_contextMenu = new SQLAnyMenu();
			_contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDeleteAgentEvents, null, 
				Support.getString("AGENTS_CTXT_MENU_DELETE_AGENT_EVENTS"),
				Support.getString("AGENTS_CTXT_MHNT_DELETE_AGENT_MESSAGES")));
		}
		
		return _contextMenu;
	}

	public Object[] getDetailsPanels(JFrame frame) {
		// Index 0 holds the agent list and index 1 the events panel for all agents; the admin
		// connection and the database name are read once, on the first call.
		if (_detailsPanels == null) {
			_detailsPanels = new Object[2];
			Object detailsListPanel = Support.createDetailsListPanel(Support.getString("TABP_AGENTS"));
			_detailsPanels[0] = detailsListPanel;
			_detailsPanels[1] = new AllAgentsEventsDetailsPanel(_databaseBO.getDatabaseInfo().getAdminConn(), _databaseBO.getDatabaseInfo().getName(), this);
		}
		return _detailsPanels;
	}

	public SCTaskList[] getSCTaskLists() {
		// Rebuilt on each call, so the work-with-database item always shows the database's current
		// display name and icon.
		DefaultSCTaskItem items[] = new DefaultSCTaskItem[3];
		items[0] = new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewAgent, Support.getString("TASK_ADD_AGENTS"), MLPluginImageConstants.ICON_NEW_AGENT_TASK, null);
		items[1] = new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithDatabase, MessageText.format(Support.getString("TASK_WORK_WITH_DB"), new Object[] {_databaseBO.getDatabase().getDisplayName()}), _databaseBO.getImage(true), null);
		items[2] = new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnAgents, Support.getString("TASK_HELP_ON_AGENTS"), MLPluginImageConstants.ICON_HELP, null);

		DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList(items[0], items[1], items[2]);

		DefaultSCTaskList taskLists[] = new DefaultSCTaskList[1];
		taskLists[0] = otherTaskList;

		return taskLists;
	}

	public Icon getImage(boolean largeIcon) {
		return MLPluginImageConstants.ICON_AGENT;
	}

	private void handleDeleteAgentEvents(JFrame frame) {
		final SybMultiLineLabel	label = new SybMultiLineLabel(Support.getString("AGENTS_DELETEEVENTS_INFO"));
		final CalendarPanel datePanel = new CalendarPanel();
		final SQLAnyGridBagPanel panel = new SQLAnyGridBagPanel(new Insets(0,0,0,0));
		panel.add(label, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0));		
		panel.add(datePanel, 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,0,5,0));		
		// The date is read only when the user presses OK; cancelling or closing the dialog deletes
		// nothing.
		final int choice = SybOptionPane.showConfirmDialog(frame, panel, Support.getString("AGENTS_DELETEEVENTS_WINT"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (choice == JOptionPane.OK_OPTION) {
			final Date date = datePanel.getDate();
			AdminConn adminConn = _databaseBO.getDatabaseInfo().getAdminConn();
			try {
				// Date.getTime gives milliseconds since the epoch, so the Timestamp marks the same
				// instant as the chosen date and is passed as the cutoff.
				Admin.deleteEventsBefore(adminConn, new Timestamp(date.getTime()));
			} catch (AdminException e) {
				Support.showAdminException(Support.getString("AGENTS_DELETEEVENTS_FAILED"), e);
			}			
		}
		// Reached after the OK path, the cancel path and a reported AdminException alike.
		datePanel.releaseResources();
	}

	// handle a menu or tool bar command
	public void onCommand(JFrame frame, int id, Enumeration slaveContainers, int options) {
		switch (id) {
		case MLPluginCommandIdConstants.cmdNewAgent:
			// Nothing happens while the database is disconnected.
			if (_databaseBO.getDatabase().isConnected()) {
				// AgentWizard fills this with names, which are then matched against each AgentBO
				// display name.
				ArrayList<String> agents = new ArrayList<String>();
				// When showDialog returns true, this folder is selected and then the children
				// whose display names are in the list; for example, if the list holds a1 and a2,
				// only the children named a1 and a2 are selected.
				if (AgentWizard.showDialog(frame, Support.getProjectBO(this).getProject(), _databaseBO.getDatabaseInfo(), agents)) {
					// select this container
					selectInTree();
					
					// now selected the newly created agent(s)
					ArrayList<SCItem> items = new ArrayList<SCItem>();
		    		Enumeration e = getItems();
		    		while (e.hasMoreElements()) {
		    			Object item = e.nextElement();
		    			if (item instanceof AgentBO) {
		    				if (agents.contains(((AgentBO)item).getDisplayName())) {
		    					items.add((SCItem)item);
		    				}
		    			}
		    		}
		    		SCItem[] scItems = new SCItem[items.size()];
		    		items.toArray(scItems);		    		
		    		// If no child matches a name in the list, an empty array is passed.
		    		selectItems(scItems);
				}
			}
			break;
			
		case MLPluginCommandIdConstants.cmdDeleteAgentEvents:
			handleDeleteAgentEvents(frame);
			break;
		case MLPluginCommandIdConstants.cmdWorkWithDatabase:
			_databaseBO.select();
			break;
		case MLPluginCommandIdConstants.cmdHelpOnPlugin:
		case MLPluginCommandIdConstants.cmdHome:
			// Plugin help and home commands are handled by the provider itself.
			Support.getProviderBO().onCommand(frame, id, slaveContainers, options);
			break;
		case MLPluginCommandIdConstants.cmdHelpOnAgents:
			Support.showHelpIndex("HELP_ML_AGENT_TASK", frame);
			break;
		default:
			// Any other command id goes to the provider's shared default handling, with this
			// container passed in.
			Support.getProviderBO().defaultOnCommand(this, frame, id, slaveContainers, options);
			break;
		}
	}

	// event handling methods
	public void consolidatedDatabaseAdded(ProjectEvent e) {
		// ignore
	}
	public void consolidatedDatabaseModified(ProjectEvent e) {
		// ignore
	}
	public void consolidatedDatabaseConnected(ProjectEvent e) {
		// ignore
	}
	public void consolidatedDatabaseDisconnected(ProjectEvent e) {
		// ignore		
	}
	public void consolidatedDatabaseRemoved(ProjectEvent e) {
		// ignore
	}
	
	public void remoteDatabasesAddedOrRemoved(ProjectEvent e) {
		// ignore		
	}
	
	public void usersAddedOrRemoved(ProjectEvent e) {
		// ignore		
	}

	public void agentsAddedOrRemoved(ProjectEvent e) {
		// DatabaseInfo is compared by identity, so only events for this folder's own database
		// trigger a refresh; an unopened folder ignores them because it loads its agents when
		// opened.
		if (isOpened() && e.getDatabaseInfo() == _databaseBO.getDatabaseInfo()) {
			refresh();
		}
	}
}
