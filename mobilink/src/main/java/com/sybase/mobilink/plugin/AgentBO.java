/*
 * Shows one agent as an explorer node whose children are the task recipients assigned to that
 * agent, loaded through the admin API for the agent's database. The node loads its children when
 * first opened and reloads them when the enclosing project reports a task assignment to this
 * agent. While the node is selected and polling is enabled in the profile, a Swing timer calls
 * autoRefresh, which updates existing child nodes in place. Batch commands on a multi-selection
 * read each agent's config or managed remotes, prompt once for a shared value and check it against
 * the other latency setting. Each agent's change is then written and committed separately.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.AgentConfig;
import welredex.ml.admin.AgentInfo;
import welredex.ml.admin.RemoteInfo;
import welredex.ml.admin.TaskRecipient;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Registers itself as a TaskAssignedListener on the project so it can refresh its own list, and as
 * an ActionListener so it receives the ticks of its own refresh timer.
 */
class AgentBO extends SQLAnyBaseContainer
   implements ProjectBO.TaskAssignedListener, ActionListener
{
   /**
    * Parent set node; releaseResources also uses it to reach the enclosing ProjectBO, so it must
    * stay set until the listener has been removed.
    */
   private AgentSetBO _agentSetBO;
   /**
    * Snapshot of the agent row; refreshAgentProperties replaces it as a whole, so every getter
    * reads whichever snapshot was loaded last.
    */
   private AgentInfo _agentInfo;
   /**
    * Per-database info from the ancestor DatabaseBO; taskAssigned compares it by reference, so an
    * event matches only when it carries this same instance.
    */
   private Project.DatabaseInfo _databaseInfo;
   /**
    * Captured from the ancestor database at construction and cleared in releaseResources; the
    * transaction calls here go through the admin connection instead.
    */
   private Connection _connection;
   /**
    * Polling timer that starts stopped; setRefreshing is the only place that starts or stops it.
    */
   private Timer _refreshTimer;
   /**
    * Remembers selection across notifications, so messages that carry no selection change can
    * still tell whether polling should run.
    */
   private boolean _isSelected = false;

   AgentBO(AgentSetBO agentsetBO, AgentInfo agentInfo)
   {
      // The super call links this node to its parent, and the ancestor lookup below depends on
      // that link; a DatabaseBO must sit above the agent set node.
      super(agentInfo.getID(), false, agentsetBO);
      _agentSetBO = agentsetBO;
      _agentInfo = agentInfo;

      DatabaseBO databaseBO = (DatabaseBO)getAncestor(DatabaseBO.class);
      _databaseInfo = databaseBO.getDatabaseInfo();
      _connection = databaseBO.getDatabase().getConnection();

      // Column headings for the child task-recipient list; each header carries a column id, and
      // the int array lists the same ids in the same order as the headers.
      setHeadingInfo(new SQLAnyHeader[] {
         SQLAnyHeader.getInstance(
            Support.getString("TASKRECIPIENT_TABP_SORT_MENU_TASK"),
            Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_TASK"),
            1,
            100),
         SQLAnyHeader.getInstance(
            Support.getString("TASKRECIPIENT_TABP_SORT_MENU_REMOTE_SCHEMA_NAME"),
            Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_REMOTE_SCHEMA_NAME"),
            10,
            100),
         SQLAnyHeader.getInstance(
            Support.getString("TASKRECIPIENT_TABP_SORT_MENU_STATE"),
            Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_STATE"),
            3,
            75),
         SQLAnyHeader.getInstance(
            Support.getString("TASKRECIPIENT_TABP_SORT_MENU_NUMBER_OF_RUNS"),
            Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_NUMBER_OF_RUNS"),
            5,
            50,
            true),
         SQLAnyHeader.getInstance(
            Support.getString("TASKRECIPIENT_TABP_SORT_MENU_NUMBER_OF_ERRORS"),
            Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_NUMBER_OF_ERRORS"),
            6,
            50,
            true),
         SQLAnyHeader.getInstance(
            Support.getString("TASKRECIPIENT_TABP_SORT_MENU_ASSIGNED"),
            Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_ASSIGNED"),
            7,
            150),
         SQLAnyHeader.getInstance(
            Support.getString("TASKRECIPIENT_TABP_SORT_MENU_LAST_UPDATED"),
            Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_LAST_UPDATED"),
            8,
            150)
      }, new int[] {
         1,
         10,
         3,
         5,
         6,
         7,
         8
      }, 1);

      ((ProjectBO)agentsetBO.getAncestor(ProjectBO.class)).addTaskAssignedListener(this);

      // The polling delay is read from the profile only once, here, so this timer keeps that delay
      // for its whole life.
      _refreshTimer = new Timer(Support.getPollingInterval(Support.getProfile()), this);
   }

   /**
    * Unregisters from the project before _agentSetBO is cleared, because the ancestor lookup goes
    * through that field. Detaching the timer listener stops actionPerformed from running on this
    * node after release.
    */
   @Override
   public void releaseResources()
   {
      ((ProjectBO)_agentSetBO.getAncestor(ProjectBO.class)).removeTaskAssignedListener(this);

      if (_refreshTimer != null) {
         _refreshTimer.removeActionListener(this);
      }
      _agentSetBO = null;
      _agentInfo = null;
      _connection = null;
      _databaseInfo = null;
      _refreshTimer = null;
      // The base class is released last, after this node's own references are dropped.
      super.releaseResources();
   }
   
   AdminConn getAdminConn()
   {
      return _databaseInfo.getAdminConn();
   }

   /**
    * Refreshes only when both the database info instance and the agent id match. A node that is
    * not yet opened is skipped, because populate loads fresh data the first time it opens.
    */
   public void taskAssigned(ProjectBO.TaskAssignedEvent event)
   {
      if ((event.getDatabaseInfo() == _databaseInfo) && event.getAgentID().equals(_agentInfo.getID())) {
         if (isOpened()) {
            refresh();
         }
      }
   }

   public SCProfile getSCProfile()
   {
      return Support.getProfile();
   }

   AgentInfo getAgentInfo()
   {
      return _agentInfo;
   }

   /**
    * Returns the later of the last download and last upload times, or the one that is non-null, or
    * null when both are null. Example: download 5000 ms and upload 7000 ms gives 7000; download
    * null and upload 7000 gives 7000.
    */
   Timestamp getLastSeenTimestamp()
   {
      Timestamp lastSeen = _agentInfo.getLastDownloadTime();
      if (lastSeen == null) {
         lastSeen = _agentInfo.getLastUploadTime();
      } else {
         Timestamp uploadTime = _agentInfo.getLastUploadTime();
         if ((uploadTime != null) && (uploadTime.getTime() > lastSeen.getTime())) {
            lastSeen = uploadTime;
         }
      }
      return lastSeen;
   }

   String getDisplayLastSeen(boolean useLongName)
   {
      Timestamp lastSeen = getLastSeenTimestamp();
      // With no timestamp at all, shows a localized parenthesized unknown marker instead of a
      // formatted time.
      return lastSeen != null ? SQLAnyUtils.getDisplayTimestamp(lastSeen, useLongName) : Support.getString("MISC_UNKNOWN_PARENTHESIZED");
   }

   /**
    * Opening is idempotent: an opened node returns true without reloading. A load failure is shown
    * to the user and returned as false instead of being thrown.
    */
   public boolean open()
   {
      if (isOpened()) {
         return true;
      }

      try {
         populate();
      } catch (SQLAnyException exc) {
         Support.showSQLAnyException(exc);
         return false;
      }
      return true;
   }

   /**
    * Fills the children with one TaskRecipientBO for each task the admin API returns for this
    * agent. The opened flag is set only after a load succeeds, so after a failure the node stays
    * unopened and a later open tries again.
    */
   public void populate() throws SQLAnyException
   {
      if (isOpened()) {
         return;
      }
      // Clearing first means a partly filled list is not kept on top of earlier items.
      clearItems();

      try {
         Vector tasks = Admin.getTasksForAgent(_databaseInfo.getAdminConn(), _agentInfo.getID(), false);
         for (Iterator i=tasks.iterator(); i.hasNext(); ) {
            TaskRecipient tr = (TaskRecipient)i.next();
            addItem(new TaskRecipientBO(this, tr));
         }
      } catch (AdminException exc) {
         // The admin failure is wrapped in a localized SQLAnyException, which open turns into a
         // user message.
         throw new SQLAnyException(Support.getString("REMOTETASK_ERRM_LOAD_RECIPIENTS_FAILED"), exc);
      }
      setOpened(true);
   }

   /**
    * Built once and cached in the inherited field; the middle entry is a generic list panel for
    * the tasks tab, between the events panel and the managed-remotes panel.
    */
   public Object[] getDetailsPanels(JFrame frame)
   {
      if (_detailsPanels == null) {
         _detailsPanels = new Object[] { 
            new AgentEventsDetailsPanel(_databaseInfo.getAdminConn(), _databaseInfo.getName(),
               _agentInfo.getID(), this),
            Support.createDetailsListPanel(Support.getString("TABP_TASKS")),
            new ManagedRemoteDetailsPanel(_databaseInfo.getAdminConn(), _agentInfo.getID(), this)
         };
      }
      return _detailsPanels;
   }

   public SCTaskList[] getSCTaskLists()
   {
      // Offers two extra tasks: one opens the parent database, named after its display name, and
      // one opens help on agents.
      DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList(
         new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithDatabase, MessageText.format(
            Support.getString("TASK_WORK_WITH_DB"), new Object[] {
               _agentSetBO.getDatabaseBO().getDatabase().getDisplayName()
            }), _agentSetBO.getDatabaseBO().getImage(true), null),
         new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnAgents, Support.getString("TASK_HELP_ON_AGENTS"),
            MLPluginImageConstants.ICON_HELP, null));
      return new DefaultSCTaskList[] { otherTaskList };
   }

   /**
    * Commands listed here may run on a multi-selection. Each of the four set commands collects
    * every selected agent and applies one shared value to all of them.
    */
   public boolean isOkToBatch(int id)
   {
      return (id == DELETE)
         || (id == CUT)
         || (id == COPY)
         || (id == MLPluginCommandIdConstants.cmdSetMaxStatusLatency)
         || (id == MLPluginCommandIdConstants.cmdSetMaxSIRTLatency)
         || (id == MLPluginCommandIdConstants.cmdSetMLClientNetworkProtocolOptions)
         || (id == MLPluginCommandIdConstants.cmdSetManagedDatabases);
   }

   /**
    * Each agent is deleted and then committed or rolled back on its own, so a failure on one agent
    * does not undo agents already deleted earlier in the same batch.
    */
   public void deleteItems(JFrame frame, ArrayList items, boolean prompt)
   {
      boolean deletedItems = false;

      AdminConn adminConn = _databaseInfo.getAdminConn();
      // Commit and rollback go through the admin connection's JDBC connection, not through the
      // _connection field.
      Connection connection = adminConn.getConnection();

      // The confirmation dialog appears only when prompt is true; declining it deletes nothing.
      if (prompt && !DeleteObjectsDialog.showDialog(frame, items, false, Support.getString("AGENT_CONFIRM_DELETE"))) {
         return;
      }

      Project p = ((ProjectBO)getAncestor(ProjectBO.class)).getProject();
      int agentsCount = items.size();
      for (int i = 0; i < agentsCount; ++i) {
         AgentBO agentBO = (AgentBO)items.get(i);
         String agentID = agentBO.getAgentInfo().getID();

         // Records whether the delete call succeeded, which decides between commit and rollback
         // below.
         boolean committing = true;
         try {
            Admin.deleteAgent(adminConn, agentID);
            // The tree node is removed before the commit, so if the commit then fails the node is
            // already gone from the view.
            agentBO.remove();
            deletedItems = true;
         } catch (AdminException exc) {
            committing = false;
            Support.showAdminException(Support.getViewerFrame(), MessageText.format(
               Support.getString("AGENT_ERRM_DELETE_FAILED_CANT_REMOVE_FROM_DATABASE"), 
               new Object[] { agentID }), exc);
         }
         try {
            if (committing) {
               connection.commit();
            } else {
               connection.rollback();
            }
         } catch (SQLException exc) {
            // When a rollback fails the method returns at once, skipping the remaining agents.
            // When a commit fails the error is reported and the loop goes on to the next agent.
            if (!committing) {
               Support.showSQLException(Support.getViewerFrame(), exc, MessageText.format(
                  Support.getString("AGENT_ERRM_DELETE_FAILED_CANT_ROLLBACK"), new Object[] {
                     agentID
                  }));
               return;
            }
            Support.showSQLException(Support.getViewerFrame(), exc, MessageText.format(
               Support.getString("AGENT_ERRM_DELETE_FAILED_CANT_FINALIZE"), new Object[] {
                  agentID
               }));
         }

         // deletedItems stays true after the first success, so from then on the project event
         // fires on each later iteration as well.
         if (deletedItems) {
            p.fireAgentsAddedOrRemoved(_databaseInfo);
         }
      }
   }

   public Icon getLargeImage()
   {
      return MLPluginImageConstants.ICON_AGENT_L;
   }

   public Icon getImage(boolean expanded)
   {
      return MLPluginImageConstants.ICON_AGENT;
   }

   /**
    * Column ids 2, 3 and 4 give the assigned task count, the last-seen text and the description.
    * Any other id yields the agent id.
    */
   public String getDisplayName(int id)
   {
      String s;
      switch (id) {
         case 3:
            s = getDisplayLastSeen(false);
            break;
         case 2:
            s = Integer.toString(_agentInfo.getAssignedTaskCount());
            break;
         case 4:
            s = _agentInfo.getDescription();
            break;
         default:
            s = _agentInfo.getID();
            break;
      }
      return s;
   }

   /**
    * Only column 3 returns a sort key, the raw last-seen Timestamp instead of its formatted text;
    * every other column returns null.
    */
   public Comparable getComparable(int id)
   {
      switch (id) {
         case 3:
            return getLastSeenTimestamp();
      }
      return null;
   }

   /**
    * Built once and cached. The searchSelected and items arguments are never read, so the menu is
    * the same for every selection.
    */
   public SCMenu getContextMenu(boolean searchSelected, Enumeration items)
   {
      if (_contextMenu == null) {
         _contextMenu = new SQLAnyMenu();
         // Groups the four batch set commands, which also appear in isOkToBatch, under one
         // submenu.
         SQLAnyMenu setMenu = new SQLAnyMenu(Support.getString("AGENT_CTXT_MNAM_SET"));
         setMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSetMaxStatusLatency,
            Support.getString("AGENT_CTXT_MENU_SET_MAX_STATUS_LATENCY"),
            Support.getString("MHNT_SET_MAX_STATUS_LATENCY")));
         setMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSetMaxSIRTLatency,
            Support.getString("AGENT_CTXT_MENU_SET_MAX_SIRT_LATENCY"),
            Support.getString("MHNT_SET_MAX_SIRT_LATENCY")));
         setMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSetMLClientNetworkProtocolOptions,
            Support.getString("AGENT_CTXT_MENU_SET_ML_CLIENT_NETWORK_PROTOCOL_OPTIONS"),
            Support.getString("MHNT_SET_ML_CLIENT_NETWORK_PROTOCOL_OPTIONS")));
         setMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSetManagedDatabases,
            Support.getString("AGENT_CTXT_MENU_SET_MANAGED_DATABASES"),
            Support.getString("MHNT_SET_MANAGED_DATABASES")));
         _contextMenu.addItem(setMenu);

         _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdAddManagedRemoteDatabase,
                                                 Support.getString("AGENT_CTXT_MENU_ADD_MANAGED_REMOTE_DB"),
                                                 Support.getString("AGENT_CTXT_MHNT_ADD_MANAGED_REMOTE_DB")));

         _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSynchronizeAgent,
            Support.getString("AGENT_CTXT_MENU_SYNCHRONIZE"),
            Support.getString("MHNT_SYNCHRONIZE")));
         _contextMenu.addItem(new SQLAnyMenuItem(DELETE, Support.ICON_DELETE,
            Support.getString("AGENT_CTXT_MENU_DELETE"), Support.getString("MHNT_DELETE")));
         _contextMenu.addItem(new SQLAnyMenuItem());
         _contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES,
            Support.ICON_PROPERTIES, Support.getString("AGENT_CTXT_MENU_PROPERTIES"), 
               Support.getString("MHNT_PROPERTIES")));
      }
      return _contextMenu;
   }

   /**
    * Cached like the context menu; onCommand passes the new-agent command it offers on to the
    * parent set node.
    */
   public SCMenu getCreationMenu()
   {
      if (_creationMenu == null) {
         _creationMenu = new SQLAnyMenu();
         _creationMenu.addItem(new SQLAnyMenuItem(
            MLPluginCommandIdConstants.cmdNewAgent,
            MLPluginImageConstants.ICON_NEW_AGENT,
            Support.getString("AGENT_CREA_MENE_AGENT"), 
            Support.getString("AGENT_CREA_MHNT_AGENT")));
      }
      return _creationMenu;
   }

   public SCToolBarButton[] getCreationToolBarButtons()
   {
      if (_creationToolBar == null) {
         _creationToolBar = new SQLAnyToolBarButton[] {
            new SQLAnyToolBarButton(
               MLPluginCommandIdConstants.cmdNewAgent,
               MLPluginImageConstants.ICON_NEW_AGENT,
               Support.getString("CREA_TTIP_NEW_AGENT")),
         };
      }
      return (SCToolBarButton[])_creationToolBar;
   }

   /**
    * Returns a fixed mask whatever the selection is.
    */
   public int getEnabledViewerToolBarButtons(Enumeration e)
   {
      return 96;
   }

   /**
    * Requests a sync for this node's agent only, even when more agents are selected. Commits on
    * success and rolls back on failure; an SQL error from either step is shown with a generic
    * database message.
    */
   private void synchronize()
   {
      String agentID = _agentInfo.getID();
      boolean canCommit = false;
      try {
         Admin.initiateAgentSync(_databaseInfo.getAdminConn(), agentID);
         canCommit = true;
      } catch (AdminException e) {
         Support.showAdminException(MessageText.format(Support.getString(
            "AGENT_ERRM_COULD_NOT_SYNC"), new Object[] { agentID }), e);
      }
      try {
         if (canCommit) {
            _databaseInfo.getAdminConn().getConnection().commit();
         } else {
            _databaseInfo.getAdminConn().getConnection().rollback();
         }
      } catch (SQLException e) {
         Support.showSQLException(e, Support.getString("ERRM_DATABASE_ERROR"));
      }
   }

   /**
    * Reconciles the children with a fresh task list keyed by task id. Existing nodes get the new
    * recipient and are redisplayed, new ids get new nodes, and ids no longer returned are removed.
    * Example: with children for tasks 1 and 2 and a fresh list of 2 and 3, task 2 is updated, 3 is
    * added and 1 is removed.
    */
   private void autoRefresh() throws SQLAnyException
   {
      Map map = new HashMap();
      Enumeration e = getItems();
      // A null enumeration means the node was never populated, so there is nothing to reconcile.
      if (null == e) {  // not yet open, so assume we are hidden...
         return;
      }
      while(e.hasMoreElements()) {
         TaskRecipientBO trBO = (TaskRecipientBO) e.nextElement();
         map.put(Long.valueOf(trBO.getRecipient().getTaskID()), trBO);
      }
      try {
         Vector v = Admin.getTasksForAgent(_databaseInfo.getAdminConn(), _agentInfo.getID(), false);
         for (Iterator i=v.iterator(); i.hasNext(); ) {
            TaskRecipient tr = (TaskRecipient)i.next();
            TaskRecipientBO trBO = (TaskRecipientBO) map.get(Long.valueOf(tr.getTaskID()));
            if (trBO == null) {
               addItem(new TaskRecipientBO(this, tr));
            } else {
               trBO.setRecipient(tr);
               trBO.redisplay();
               // Removing each matched id leaves only vanished tasks in the map for the removal
               // pass below.
               map.remove(Long.valueOf(trBO.getRecipient().getTaskID()));
            }
         }
         Set set = map.entrySet();
         for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            Map.Entry mentry = (Map.Entry)iterator.next();
            removeItem((TaskRecipientBO) mentry.getValue());
         }
      } catch (AdminException exc) {
         throw new SQLAnyException(Support.getString("REMOTETASK_ERRM_LOAD_RECIPIENTS_FAILED"), exc);
      }
   }

   public boolean onNotify(JFrame frame, int msgID, Enumeration selItems, int userData)
   {
      // Two message ids set or clear the selection flag and fall through to the start or stop
      // handling. Polling starts only when the profile enables it and the node is selected, and
      // every message is still passed to the base class.
      switch (msgID) {
         case 208:
            _isSelected = true;
            // fall through
         case 100:
            if (Support.isPollingEnabled(Support.getProfile())
                && _isSelected)
            {
               setRefreshing(true);
            }
            break;
         case 213:
            _isSelected = false;
            // fall through
         case 200:
            setRefreshing(false);
            break;
      }
      return super.onNotify(frame, msgID, selItems, userData);
   }

   private boolean isRefreshing()
   {
      return _refreshTimer.isRunning();
   }

   /**
    * Does nothing when the timer is already in the requested state, so repeated notifications
    * neither restart the timer nor stop it twice.
    */
   private void setRefreshing(boolean refreshing)
   {
      boolean currentlyExecuting = isRefreshing();

      if ((refreshing && currentlyExecuting)
          || (!refreshing && !currentlyExecuting))
      {
         return;
      }

      if (refreshing) {
         _refreshTimer.start();
      } else {
         _refreshTimer.stop();
      }
   }

   /**
    * A Swing timer fires on the event dispatch thread, so the refresh runs there. The status bar
    * message is cleared in finally even when the refresh throws; poll errors are not shown to the
    * user.
    */
   public void actionPerformed(ActionEvent event)
   {
      if (event.getSource() == _refreshTimer) {
         try {
            Support.setStatusBarMessage(Support.getString("TASKRECIPIENT_INFO_REFRESHING"));
            autoRefresh();
         }
         catch (SQLAnyException ex) {
         }
         finally {
            Support.clearStatusBarMessage();
         }
      }
   }

   /**
    * Pairs an agent id with the config read for it, so a batch edit can change each config and
    * write it back under the same id.
    */
   static class AgentIDAndConfig {
      String id;
      AgentConfig config;
      AgentIDAndConfig(String pid, AgentConfig pconfig)
      {
         id = pid;
         config = pconfig;
      }
   }

   /**
    * Skips selection elements that are not agents. If reading any config fails, the error is shown
    * and null is returned so the caller drops the whole batch; an empty selection yields an empty
    * list.
    */
   private ArrayList createAgentArrayList(AdminConn adminConn, Enumeration selItems)
   {
      ArrayList agents = new ArrayList();

      while (selItems.hasMoreElements()) {
         Object element = selItems.nextElement();
         if (element instanceof AgentBO) {
            AgentBO agentBO = (AgentBO)element;
            String id = agentBO._agentInfo.getID();
            try {
               AgentConfig config = Admin.getAgentConfig(adminConn, id);
               agents.add(new AgentIDAndConfig(id, config));
            } catch (AdminException exc) {
               Support.showAdminException(MessageText.format(Support.getString("AGENT_ERRM_AGENT_CONFIG_COULD_NOT_BE_READ"),
                  new Object[] { id }), exc);
               return null;
            }
         }
      }

      return agents;
   }

   /**
    * Sets the max task DB latency on every selected agent. The new value must be at least the
    * largest notification latency among those agents; a smaller value shows an error with that
    * limit in its largest whole unit and prompts again.
    */
   private void setSynchronizationInterval(JFrame frame, Enumeration selItems)
   {
      AdminConn adminConn = _databaseInfo.getAdminConn();
      ArrayList agents = createAgentArrayList(adminConn, selItems);
      if (agents == null) {
         return;
      }

      int interval = -1;
      // If all agents share the same value, offer it as the default.  Otherwise keep -1
      // so that the prompt starts without an initial value.
      for (Iterator iti=agents.iterator(); iti.hasNext(); ) {
         AgentIDAndConfig agentConfig = (AgentIDAndConfig)iti.next();
         int agentInterval = agentConfig.config.getMaxTaskDBLatency();
         if (interval == -1) {
            interval = agentInterval;
         } else if (interval != agentInterval) {
            interval = -1;
            break;
         }
      }

      int newInterval;
      for (;;) {
         newInterval = promptForNewPropertyValue(frame, Support.getString("AGENT_WINT_SET_SYNC_INTERVAL"),
               Support.getString("AGENT_ENTER_MAX_STATUS_LATENCY"), interval);
         if (newInterval == -1) {
            return;
         }

         // Starts at 0, so when no agents are selected any positive entry passes.
         int greatestSIRTInterval = 0;
         for (Iterator iti=agents.iterator(); iti.hasNext(); ) {
            AgentIDAndConfig agentConfig = (AgentIDAndConfig)iti.next();
            greatestSIRTInterval = Math.max(greatestSIRTInterval, agentConfig.config.getMaxNotificationLatency());
         }

         if (newInterval < greatestSIRTInterval) {
            String units;
            // Picks the largest unit that divides the limit exactly. Example: 7200 is divisible by
            // 3600 but not by 86400, so it shows as 2 hours; 90 divides by none of them and shows
            // as 90 seconds.
            if ((greatestSIRTInterval % (60 * 60 * 24)) == 0) {
               units = Support.getString("AGENT_DAYS");
               greatestSIRTInterval /= 60 * 60 * 24;

            } else if ((greatestSIRTInterval % (60 * 60)) == 0) {
               units = Support.getString("AGENT_HOURS");
               greatestSIRTInterval /= 60 * 60;

            } else if ((greatestSIRTInterval % 60) == 0) {
               units = Support.getString("AGENT_MINUTES");
               greatestSIRTInterval /= 60;

            } else {
               units = Support.getString("AGENT_SECONDS");
            }

            Support.showError(SybMessageFormat.format(
               Support.getString("AGENT_ERRM_SYNC_INTERVAL_GE_ADMIN_POLLING_INTERVAL"),
               new Object[] {
                  Integer.valueOf(greatestSIRTInterval),
                  units }));
            continue;
         }
         break;
      }

      // Each agent's update is committed on its own. A failure rolls back only the pending update
      // and stops, leaving agents earlier in the list already committed.
      for (Iterator iti=agents.iterator(); iti.hasNext(); ) {
         AgentIDAndConfig agentConfig = (AgentIDAndConfig)iti.next();
         agentConfig.config.setMaxTaskDBLatency(newInterval);
         try {
            Admin.updateAgentConfig(adminConn, agentConfig.id, agentConfig.config);
         } catch (AdminException exc) {
            Support.showAdminException(MessageText.format(
               Support.getString("AGENT_ERRM_AGENT_CONFIG_COULD_NOT_BE_UPDATED"), 
               new Object[] {agentConfig.id }), exc);
            try {
               adminConn.getConnection().rollback();
            } catch (SQLException e) {
               Support.showSQLException(e, Support.getString("ERRM_DATABASE_ERROR"));
            }
            return;
         }

         try {
            adminConn.getConnection().commit();
         } catch (SQLException e) {
            Support.showSQLException(e, Support.getString("ERRM_DATABASE_ERROR"));
            return;
         }
      }
   }

   /**
    * Counterpart of setSynchronizationInterval for the max notification latency: the new value
    * must not exceed the smallest task DB latency among the selected agents.
    */
   private void setAdminPollingInterval(JFrame frame, Enumeration selItems)
   {
      AdminConn adminConn = _databaseInfo.getAdminConn();
      ArrayList agents = createAgentArrayList(adminConn, selItems);
      if (agents == null) {
         return;
      }

      // As above, the prompt is prefilled only when every selected agent has the same value;
      // otherwise -1 leaves it empty.
      int interval = -1;
      for (Iterator iti=agents.iterator(); iti.hasNext(); ) {
         AgentIDAndConfig agentConfig = (AgentIDAndConfig)iti.next();
         int agentInterval = agentConfig.config.getMaxNotificationLatency();
         if (interval == -1) {
            interval = agentInterval;
         } else if (interval != agentInterval) {
            interval = -1;
            break;
         }
      }

      int newInterval;
      for (;;) {
         newInterval = promptForNewPropertyValue(frame, Support.getString("AGENT_WINT_SET_ADMIN_POLLING_INTERVAL"),
               Support.getString("AGENT_ENTER_MAX_SIRT_LATENCY"), interval);
         if (newInterval == -1) {
            return;
         }

         // Starts at Integer.MAX_VALUE, so when no agents are selected no entry can exceed it.
         int smallestSyncInterval = Integer.MAX_VALUE;
         for (Iterator iti=agents.iterator(); iti.hasNext(); ) {
            AgentIDAndConfig agentConfig = (AgentIDAndConfig)iti.next();
            smallestSyncInterval = Math.min(smallestSyncInterval, agentConfig.config.getMaxTaskDBLatency());
         }

         if (newInterval > smallestSyncInterval) {
            String units;
            // Same unit reduction as above. Example: a limit of 300 seconds is reported as 5
            // minutes.
            if ((smallestSyncInterval % (60 * 60 * 24)) == 0) {
               units = Support.getString("AGENT_DAYS");
               smallestSyncInterval /= 60 * 60 * 24;

            } else if ((smallestSyncInterval % (60 * 60)) == 0) {
               units = Support.getString("AGENT_HOURS");
               smallestSyncInterval /= 60 * 60;

            } else if ((smallestSyncInterval % 60) == 0) {
               units = Support.getString("AGENT_MINUTES");
               smallestSyncInterval /= 60;

            } else {
               units = Support.getString("AGENT_SECONDS");
            }

            Support.showError(SybMessageFormat.format(
               Support.getString("AGENT_ERRM_ADMIN_POLLING_INTERVAL_LE_SYNC_INTERVAL"),
               new Object[] {
                  Integer.valueOf(smallestSyncInterval),
                  units }));
            continue;
         }
         break;
      }

      // Writes and commits one agent at a time, stopping at the first update or commit failure.
      for (Iterator iti=agents.iterator(); iti.hasNext(); ) {
         AgentIDAndConfig agentConfig = (AgentIDAndConfig)iti.next();
         agentConfig.config.setMaxNotificationLatency(newInterval);
         try {
            Admin.updateAgentConfig(adminConn, agentConfig.id, agentConfig.config);
         } catch (AdminException exc) {
            Support.showAdminException(frame, MessageText.format(
               Support.getString("AGENT_ERRM_AGENT_CONFIG_COULD_NOT_BE_UPDATED"), 
               new Object[] {agentConfig.id }), exc);
            try {
               adminConn.getConnection().rollback();
            } catch (SQLException e) {
               Support.showSQLException(e, Support.getString("ERRM_DATABASE_ERROR"));
            }
            return;
         }

         try {
            adminConn.getConnection().commit();
         } catch (SQLException e) {
            Support.showSQLException(e, Support.getString("ERRM_DATABASE_ERROR"));
            return;
         }
      }
   }

   /**
    * Returns the entered time in seconds, or -1 when the dialog is cancelled or closed. An initial
    * value of -1 leaves the field empty; any other value is shown in the largest unit that divides
    * it exactly. Example: 172800 shows as 2 days.
    */
   private int promptForNewPropertyValue(JFrame frame, String title, String prompt, int initialValue)
   {
      int result = -1;

      SQLAnyIntegerTextField parmfield = new SQLAnyIntegerTextField(8);
      // The index order is seconds, minutes, hours, days, which the switch below relies on when
      // scaling the entry back to seconds.
      SQLAnyComboBox parmunits = new SQLAnyComboBox(new String[] {
         Support.getString("AGENT_WIZ_AGENT_CONFIG_CMBO_SECONDS"),
         Support.getString("AGENT_WIZ_AGENT_CONFIG_CMBO_MINUTES"),
         Support.getString("AGENT_WIZ_AGENT_CONFIG_CMBO_HOURS"),
         Support.getString("AGENT_WIZ_AGENT_CONFIG_CMBO_DAYS")
      });

      if (initialValue != -1) {
         if ((initialValue % (60 * 60 * 24)) == 0) {
            parmunits.setSelectedIndex(3);
            parmfield.setValue(initialValue / (60 * 60 * 24));

         } else if ((initialValue % (60 * 60)) == 0) {
            parmunits.setSelectedIndex(2);
            parmfield.setValue(initialValue / (60 * 60));

         } else if ((initialValue % 60) == 0) {
            parmunits.setSelectedIndex(1);
            parmfield.setValue(initialValue / 60);

         } else {
            parmunits.setSelectedIndex(0);
            parmfield.setValue(initialValue);
         }
      }

      SQLAnyGridBagPanel pnlDialog = new SQLAnyGridBagPanel(new Insets(0, 0, 0, 0));

      pnlDialog.add(new SQLAnyLabel(prompt), 0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
         GridBagConstraints.NONE, new Insets(0, 0, 5, 0));

      pnlDialog.add(parmfield, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
         GridBagConstraints.NONE, new Insets(0, 0, 5, 5));

      pnlDialog.add(parmunits, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
         GridBagConstraints.NONE, new Insets(0, 0, 5, 0));

      for (;;) {
         // 2 = OK/Cancel buttons, -1 = plain message
         int option = SybOptionPane.showConfirmDialog(frame, pnlDialog, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

         // 2 = Cancel pressed, -1 = dialog closed
         if ((option == JOptionPane.CANCEL_OPTION) || (option == JOptionPane.CLOSED_OPTION)) {
            return -1;
         }

         int time = parmfield.getValue();
         // Values of zero or less are rejected. The same panel is shown again, so the entered text
         // and unit stay as they were.
         if (time <= 0) {
            Support.showError(frame, Support.getString("AGENT_ERRM_VALUE_MUST_BE_INTEGER_GREATER_THAN_ZERO"));
            continue;
         }

         // Scales by the chosen unit. Example: 3 with index 2 (hours) gives 3 * 60 * 60 = 10800
         // seconds; index 0 keeps the value as entered.
         switch (parmunits.getSelectedIndex()) {
            case 1:
               time = time * 60;
               break;
            case 2:
               time = time * 60 * 60;
               break;
            case 3:
               time = time * 60 * 60 * 24;
               break;
         }
         result = time;
         break;
      }

      return result;
   }

   /**
    * Sets one network connection-parameter string on every selected agent. The input is prefilled
    * only when all agents share the same string. An empty entry is rejected, and the prompt
    * repeats until the ping dialog accepts the string or the user cancels.
    */
   private void setMLClientNetworkProtocolOptions(JFrame frame, Enumeration selItems)
   {
      AdminConn con = _databaseInfo.getAdminConn();
      ArrayList agents = createAgentArrayList(con, selItems);
      if (agents == null) {
         return;
      }

      String initialValue = null;
      for (Iterator iti=agents.iterator(); iti.hasNext(); ) {
         AgentIDAndConfig agentConfig = (AgentIDAndConfig)iti.next();
         String agentValue = agentConfig.config.getMLConnectionParms();
         if (initialValue == null) {
            initialValue = agentValue;
         } else {
            if (!initialValue.equals(agentValue)) {
               initialValue = null;
               break;
            }
         }
      }

      String mlprops;
      for (;;) {
         // Every retry starts again from the shared initial value, not from the text entered last
         // time.
         if (initialValue == null) {
            mlprops = "";
         } else {
            mlprops = initialValue;
         }

         mlprops = SybOptionPane.showInputDialog(frame, Support.getString("AGENT_ENTER_ML_NETWORK_PARMS"), mlprops);
         // A null result means the input dialog was cancelled, so nothing is written.
         if (mlprops == null) {
            return;
         }

         if (mlprops.isEmpty()) {
            Support.showError(frame, Support.getString("AGENT_ERRM_VALUE_CANNOT_BE_EMPTY"));
            continue;
         }

         // Only a true result from the ping dialog accepts the string; otherwise the input dialog
         // opens again.
         if (MLPingDialog.showDialog(frame, mlprops)) {
            break;
         }
      }

      // Commits after each agent, stopping at the first failure and leaving earlier agents
      // updated.
      for (Iterator iti=agents.iterator(); iti.hasNext(); ) {
         AgentIDAndConfig agentConfig = (AgentIDAndConfig)iti.next();
         agentConfig.config.setMLConnectionParms(mlprops);

         try {
            Admin.updateAgentConfig(con, agentConfig.id, agentConfig.config);
         } catch (AdminException exc) {
            Support.showAdminException(MessageText.format(
               Support.getString("AGENT_ERRM_AGENT_CONFIG_COULD_NOT_BE_UPDATED"), 
               new Object[] {agentConfig.id }), exc);
            try {
               con.getConnection().rollback();
            } catch (SQLException e) {
               Support.showSQLException(e, Support.getString("ERRM_DATABASE_ERROR"));
            }
            return;
         }

         try {
            con.getConnection().commit();
         } catch (SQLException e) {
            Support.showSQLException(e, Support.getString("ERRM_DATABASE_ERROR"));
            return;
         }
      }
   }

   /**
    * Pairs an agent id with the managed remotes read for it, so strings can be written back for
    * each agent and class.
    */
   private static class AgentIDAndRemoteDBs {
      String id;
      Vector<RemoteInfo> remoteDBs;

      AgentIDAndRemoteDBs(String pid, Vector<RemoteInfo> premoteDBs) {
         id = pid;
         remoteDBs = premoteDBs;
      }
   }

   /**
    * Collects each selected agent's managed remotes, builds the distinct class names in first-seen
    * order and, for each class, offers a connection string. A string is prefilled only when every
    * remote of that class across all selected agents has the same one. After the dialog, each
    * remote whose class has a non-null string is updated and committed one at a time.
    */
   private void setManagedDatabaseConnectionStrings(JFrame frame, Enumeration selItems)
   {
      AdminConn adminConn = _databaseInfo.getAdminConn();

      ArrayList agentDBs = new ArrayList();
      while (selItems.hasMoreElements()) {
         Object element = selItems.nextElement();
         if (element instanceof AgentBO) {
            AgentBO agentBO = (AgentBO)element;
            String id = agentBO._agentInfo.getID();
            try {
               // A read failure for any agent aborts the whole command before the dialog is shown.
               Vector<RemoteInfo> remoteDBs = Admin.getRemotesForAgent(adminConn, id);
               agentDBs.add(new AgentIDAndRemoteDBs(id, remoteDBs));
            } catch (AdminException exc) {
               Support.showAdminException(MessageText.format(Support.getString("AGENT_ERRM_AGENT_DB_LIST_COULD_NOT_BE_READ"),
                  new Object[] { id }), exc);
               return;
            }
         }
      }

      ArrayList dbClassNames = new ArrayList();
      for (Iterator iti=agentDBs.iterator(); iti.hasNext(); ) {
         AgentIDAndRemoteDBs agentIDAndDBs = (AgentIDAndRemoteDBs)iti.next();
         for (Iterator itj=agentIDAndDBs.remoteDBs.iterator(); itj.hasNext(); ) {
            RemoteInfo r = (RemoteInfo)itj.next();
            String className = r.getClassName();
            // contains keeps the list free of duplicates while keeping first-seen order; a class's
            // position here is its index into connStrings.
            if (!dbClassNames.contains(className)) {
               dbClassNames.add(className);
            }
         }
      }

      ArrayList connStrings = new ArrayList();
      for (Iterator iti=dbClassNames.iterator(); iti.hasNext(); ) {

         String className = (String)iti.next();
         String connString = null;

         // A mismatch sets null and leaves both loops at once, so that class gets no default.
         // Example: class A with strings s1 and s1 keeps s1; with s1 and s2 it becomes null.
         findConnString:
         for (Iterator itj=agentDBs.iterator(); itj.hasNext(); ) {
            AgentIDAndRemoteDBs m = (AgentIDAndRemoteDBs)itj.next();
            for (Iterator itk=m.remoteDBs.iterator(); itk.hasNext(); ) {
               RemoteInfo r= (RemoteInfo)itk.next();
               if (r.getClassName().equals(className)) {
                  if (connString == null) {
                     connString = r.getConnectionString();
                  } else {
                     if (!connString.equals(r.getConnectionString())) {
                        connString = null;
                        break findConnString;
                     }
                  }
               }
            }
         }
         // Stays index-aligned with dbClassNames; both lists go to the dialog, and connStrings is
         // read again afterwards to decide what gets written.
         connStrings.add(connString);
      }

      boolean answer = RemoteDBConnectionStringDialog.showDialog(frame, dbClassNames, connStrings);
      if (!answer) return;

      for (Iterator iti=agentDBs.iterator(); iti.hasNext(); ) {
         AgentIDAndRemoteDBs agentIDAndDBs = (AgentIDAndRemoteDBs)iti.next();
         for (Iterator itj=agentIDAndDBs.remoteDBs.iterator(); itj.hasNext(); ) {
            RemoteInfo r = (RemoteInfo)itj.next();
            String className = r.getClassName();
            for (int m=0; m<dbClassNames.size(); ++m) {
               if (((String)dbClassNames.get(m)).equals(className)) {
                  String connString = (String)connStrings.get(m);
                  // A null entry after the dialog leaves every remote of that class unchanged.
                  if (connString == null) {
                     continue;
                  }
                  try {
                     Admin.setConnStringForManagedRemote(adminConn, agentIDAndDBs.id, className, connString);
                     try {
                        adminConn.getConnection().commit();
                     } catch (SQLException e) {
                        Support.showSQLException(e, Support.getString("ERRM_DATABASE_ERROR"));
                        // This break leaves only the class-matching loop, so processing goes on
                        // with the next remote.
                        break;
                     }
                  } catch (AdminException e) {
                     Support.showAdminException(MessageText.format(
                        Support.getString("AGENT_ERRM_AGENT_CONFIG_COULD_NOT_BE_UPDATED"), 
                        new Object[] {agentIDAndDBs.id }), e);
                     try {
                        adminConn.getConnection().rollback();
                        // A successful rollback ends the whole command; if the rollback fails, the
                        // break only moves on to the next remote.
                        return;
                     } catch (SQLException se) {
                        Support.showSQLException(se, Support.getString("ERRM_DATABASE_ERROR"));
                        break;
                     }
                  }
               }
            }
         }
      }
   }

   private void addManagedRemoteDB(JFrame frame)
    {
      ProjectBO projectBO = (ProjectBO)getAncestor(ProjectBO.class);
      Project p = projectBO.getProject();
      Project.RemoteDatabaseInfo[] dbNames = p.getRemoteDatabaseNames();
      // With no remote schema names in the project there is nothing to attach, so an error is
      // shown before the dialog.
      if (dbNames.length == 0) {
         Support.showError(Support.getViewerFrame(), Support.getString("AGENT_ERRM_UNKNOWN_REMOTE_SCHEMA_NAME"));
         return;
      }
      // The node reloads only when the dialog reports a change.
      if (AddManagedRemoteDBDialog.showDialog(frame, p, _databaseInfo, _agentInfo.getID())) {
         refresh();
      }
   }

   /**
    * Replaces the cached agent info with a fresh read and redisplays the row. On failure the error
    * is shown, the old snapshot is kept and false is returned.
    */
   private boolean refreshAgentProperties()
   {
      boolean refreshed = true;
      String agentID = _agentInfo.getID();
      AdminConn adminConn = _databaseInfo.getAdminConn();
      try {
         _agentInfo = Admin.getAgent(adminConn, agentID);
         redisplay();
      } catch (AdminException e) {
         Support.showAdminException(Support.getString("AGENT_ERRM_COULD_NOT_READ_PROPERTIES"), e);
         refreshed = false;
      }
      return refreshed;
   }

   /**
    * The batch commands work on selItems, while synchronize, add managed remote and properties act
    * only on this node.
    */
   public void onCommand(JFrame frame, int id, Enumeration selItems, int userData)
   {
      switch (id) {
         case MLPluginCommandIdConstants.cmdSetMaxStatusLatency:
            setSynchronizationInterval(frame, selItems);
            break;
         case MLPluginCommandIdConstants.cmdSetMaxSIRTLatency:
            setAdminPollingInterval(frame, selItems);
            break;
         case MLPluginCommandIdConstants.cmdSetMLClientNetworkProtocolOptions:
            setMLClientNetworkProtocolOptions(frame, selItems);
            break;
         case DELETE:
            deleteItems(frame, selItems);
            break;
         case MLPluginCommandIdConstants.cmdNewAgent:
            // Creating an agent belongs to the parent set node, so the command is passed up
            // unchanged.
            getParent().onCommand(frame, id, selItems, userData);
            break;
         case MLPluginCommandIdConstants.cmdSynchronizeAgent:
            synchronize();
            break;
         case PROPERTIES:
         case OPEN:
         {
            // Reloads before the dialog so it edits current values, and again after a change so
            // the row shows what was saved.
            refreshAgentProperties();
            boolean changed = AgentProperties.showDialog(frame, this);
            if (changed) {
               refreshAgentProperties();
            }
            return;
         }
         case MLPluginCommandIdConstants.cmdAddManagedRemoteDatabase:
            addManagedRemoteDB(frame);
            break;
         case MLPluginCommandIdConstants.cmdSetManagedDatabases:
            // As the last case it needs no break.
            setManagedDatabaseConnectionStrings(frame, selItems);
      }
   }
}
