/*
 * Shows a project's consolidated databases as a tree container node whose children are DatabaseBO
 * objects, listed in a five-column details view. Children are built lazily: open() calls
 * populate(), which reads Project.getDatabases() once and sets the opened flag so later calls do
 * nothing. The constructor registers the node as a project listener and releaseResources()
 * unregisters it; in between, project events add, refresh or remove children so the tree follows
 * the project. The task item, creation menu item and toolbar button all carry the same command id,
 * which onCommand turns into the add-database wizard.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class ConsolidatedDatabaseSetBO extends SQLAnyBaseContainer
                                implements Project.ProjectListener
{
    /**
     * Column ids used by the headers below; each is derived from COL_NAME, so they run 1 to 5 with
     * no gaps.
     */
    static final     int COL_NAME        = 1;
    static final     int COL_USER        = COL_NAME + 1;
    static final     int COL_PRODUCT     = COL_NAME + 2;
    static final     int COL_VERSION     = COL_NAME + 3;
    static final     int COL_DESCRIPTION = COL_NAME + 4;

    /**
     * Set by the constructor and cleared by releaseResources; populate dereferences it, so
     * population must happen before release.
     */
    private Project _project = null;
    
    ConsolidatedDatabaseSetBO(ProjectBO parent, Project project)
    {
        super(Support.getString("CONSOLIDATEDDB_FOLD_FLDR_CONSOLIDATED_DATABASES"),
            true, parent);
        _project = project;
        _project.addProjectListener(this);
        
        // Each header pairs a sort-menu label and a column-heading abbreviation with one of the
        // column ids and a width. The second array lists four ids, leaving out COL_USER, and the
        // last argument is COL_NAME.
        setHeadingInfo(new SQLAnyHeader[] {
          SQLAnyHeader.getInstance(
            Support.getString("CONSOLIDATEDDB_TABP_SORT_MENU_NAME"),        
            Support.getString("CONSOLIDATEDDB_TABP_TBLH_ABRV_NAME"),
            COL_NAME, 150),
          SQLAnyHeader.getInstance(
            Support.getString("CONSOLIDATEDDB_TABP_SORT_MENU_USER"),        
            Support.getString("CONSOLIDATEDDB_TABP_TBLH_ABRV_USER"),
            COL_USER, 100),
          SQLAnyHeader.getInstance(
            Support.getString("CONSOLIDATEDDB_TABP_SORT_MENU_PRODUCT"),        
            Support.getString("CONSOLIDATEDDB_TABP_TBLH_ABRV_PRODUCT"),
            COL_PRODUCT, 100),
          SQLAnyHeader.getInstance(
            Support.getString("CONSOLIDATEDDB_TABP_SORT_MENU_VERSION"),        
            Support.getString("CONSOLIDATEDDB_TABP_TBLH_ABRV_VERSION"),
            COL_VERSION, 100),
          SQLAnyHeader.getInstance(
            Support.getString("CONSOLIDATEDDB_TABP_SORT_MENU_DESCRIPTION"),        
            Support.getString("CONSOLIDATEDDB_TABP_TBLH_ABRV_DESCRIPTION"),
            COL_DESCRIPTION, 150),
        }, new int[] { COL_NAME, COL_PRODUCT, COL_VERSION,
                       COL_DESCRIPTION }, COL_NAME);
    }
    
    /**
     * The project is saved only when showDialog returns non-null; a null result leaves the project
     * unsaved.
     */
    void addConsolidatedDatabase(JFrame frame)
    {
        ProjectBO projBO = (ProjectBO)getParent();
        if(ConsolidatedDatabaseWizard.showDialog(frame, projBO) != null)
            projBO.save();
    }

    public void releaseResources()
    {
        // Unregistering before dropping the reference stops the project from calling back into a
        // released node, and the null check makes a second call skip straight to the superclass.
        if(_project != null)
        {
            _project.removeProjectListener(this);
            _project = null;
        }
        super.releaseResources();
    }

    public SCProfile getSCProfile()
    {
        return Support.getProfile();
    }

    public Icon getImage(boolean expanded)
    {
        return MLPluginImageConstants.ICON_CONSOLIDATEDDB;
    }

    // Associates tasks with this business object.
    public SCTaskList[] getSCTaskLists()
    {
        // Three lists are returned in order: an administration list holding the single
        // add-database task, a list of other projects built by the provider, and the provider's
        // shared list of other tasks.
        DefaultSCTaskList adminList = new DefaultSCTaskList(
          Support.getString("TSKL_ADMINISTRATION"), new SCTaskItem[]
          {
              new DefaultSCTaskItem(
                MLPluginCommandIdConstants.cmdNewConsolidatedDatabase,
                Support.getString("TASK_ADD_CONSOLIDATED_DATABASE"),
                MLPluginImageConstants.ICON_NEW_CONSOLIDATEDDB_TASK,
                null)
          }, null, true);

        DefaultSCTaskList otherProjectsList =
          Support.getProviderBO().createOtherProjectsTaskList(this);

        DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList();

        return new DefaultSCTaskList[] { adminList, otherProjectsList,
                                         otherTaskList };
    }
    
    public boolean open()
    {
        boolean ok = true;
        // An already opened node returns true without repopulating; a failed population shows the
        // error and returns false.
        if(!isOpened())
        {
            try
            {
                populate();
            }
            catch(SQLAnyException ex)
            {
                Support.showDetailsError(ex, Support.getString("ERRM_UNKNOWN_ERROR"));
                ok = false;
            }
        }
        return ok;
    }

    public void populate() throws SQLAnyException
    {
        // The early return keeps repeated calls from adding duplicate children, and clearItems
        // drops any leftovers before rebuilding.
        if(isOpened())
            return;
        clearItems();
        
        Project.DatabaseInfo infos[] = _project.getDatabases();
        // One child per DatabaseInfo, in the order the project returns them; a project with three
        // databases yields three children.
        for(int i = 0; i < infos.length; i++)
        {
            DatabaseBO dbBO = new DatabaseBO(this, infos[i]);
            addItem(dbBO);
        }
        // Set only after every child is added, so if an exception escapes earlier, the node stays
        // unopened and the next open() tries again.
        setOpened(true);
    }

    public SCMenu getCreationMenu()
    {
        // Built on the first call and cached in the inherited field, so later calls return the
        // same menu.
        if(_creationMenu == null)
        {
            _creationMenu = new SQLAnyMenu();
            _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewConsolidatedDatabase,
              MLPluginImageConstants.ICON_NEW_CONSOLIDATEDDB,
              Support.getString("CONSOLIDATEDDB_TABP_CREA_MENE_CONSOLIDATED_DATABASE"),
              Support.getString("CREA_MHNT_NEW_CONSOLIDATED_DATABASE")));
        }
        return _creationMenu;
    }

    public SCToolBarButton[] getCreationToolBarButtons()
    {
        // The buttons are cached in the inherited field and cast back on every return.
        if(_creationToolBar != null)
            return (SCToolBarButton[])_creationToolBar;

        _creationToolBar = new SQLAnyToolBarButton[] {
          new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewConsolidatedDatabase,
            MLPluginImageConstants.ICON_NEW_CONSOLIDATEDDB,
            Support.getString("CREA_TTIP_NEW_CONSOLIDATED_DATABASE")),
        };
        return (SCToolBarButton[])_creationToolBar;
    }

    public Object[] getDetailsPanels(JFrame frame)
    {
        // Cached like the menu and toolbar; a single list panel titled for consolidated databases.
        if(_detailsPanels != null)
            return _detailsPanels;

        _detailsPanels = new Object[] {
          Support.createDetailsListPanel(
            Support.getString("TABP_CONSOLIDATED_DATABASES")) };
        return _detailsPanels;
    }

    public void onCommand(JFrame frame, int cmdId,
                          Enumeration selected, int type)
    {
        // Only the add-database command is handled here; every other id goes to the provider's
        // default handler.
        switch(cmdId)
        {
        case MLPluginCommandIdConstants.cmdNewConsolidatedDatabase:
            addConsolidatedDatabase(frame);
            break;
        default:
            Support.getProviderBO().
                defaultOnCommand(this, frame, cmdId, selected, type);
            break;
        }
    }

    //
    // methods from ProjectListener
    //

    public void consolidatedDatabaseAdded(Project.ProjectEvent evt)
    {
        // If the node is open, the new child is added directly. Otherwise open() builds every
        // child from the project, and the new one is then looked up by its display name.
        Project.DatabaseInfo dbInfo = evt.getDatabaseInfo();
        DatabaseBO dbBO = null;
        if(isOpened())
        {
            dbBO = new DatabaseBO(this, dbInfo);
            addItem(dbBO, true);
        }
        else
        {
            open();
            String rtKey = DatabaseBO.getDisplayName(dbInfo.getDatabase());
            dbBO = (DatabaseBO)findItem(rtKey);
        }
        // If the lookup found nothing, dbBO stays null and nothing is selected.
        if(dbBO != null)
            dbBO.selectInTree(true);
    }

    private void refreshDatabase(Project.DatabaseInfo dbInfo)
    {
        // An unopened node has no children, so there is nothing to refresh.
        if(!isOpened())
            return;
        DatabaseBO dbBO = null;
        for(Enumeration e = getItems(); e.hasMoreElements();)
        {
            dbBO = (DatabaseBO)e.nextElement();
            // Children are matched by reference, not equals, so the event must carry the same
            // DatabaseInfo instance the child was built from. Resetting dbBO on each miss leaves
            // it null when nothing matches.
            if(dbBO.getDatabaseInfo() == dbInfo)
                break;
            dbBO = null;
        }
        
        // Only a child that is already opened is refreshed.
        if(dbBO != null && dbBO.isOpened())
            dbBO.refresh();
    }

    DatabaseBO getDatabaseBO(Project.DatabaseInfo dbInfo)
    {
        DatabaseBO dbBO = null;
        // Opening first makes sure the children exist. If opening fails, the loop finds no
        // children and null is returned.
        if(!isOpened())
            open();
        
        // If no child matches, the loop leaves dbBO null.
        for(Enumeration e = getItems(); e.hasMoreElements();)
        {
            dbBO = (DatabaseBO)e.nextElement();
            if(dbBO.getDatabaseInfo() == dbInfo)
                break;
            dbBO = null;
        }
        return dbBO;
    }

    /**
     * Modification and connection events both lead to the same refresh of the matching child.
     */
    public void consolidatedDatabaseModified(Project.ProjectEvent evt)
    {
        refreshDatabase(evt.getDatabaseInfo());
    }

    public void consolidatedDatabaseConnected(Project.ProjectEvent evt)
    {
        refreshDatabase(evt.getDatabaseInfo());
    }

    /**
     * Disconnection is ignored, so a disconnect leaves the child's shown state as it was.
     */
    public void consolidatedDatabaseDisconnected(Project.ProjectEvent evt)
    {
    }

    public void consolidatedDatabaseRemoved(Project.ProjectEvent evt)
    {
        // An unopened node has no children to remove.
        if(!isOpened())
            return;

        Project.DatabaseInfo dbInfo = evt.getDatabaseInfo();
        DatabaseBO dbBO = null;
        for(Enumeration e = getItems(); e.hasMoreElements();)
        {
            dbBO = (DatabaseBO)e.nextElement();
            // Matched by reference as in refreshDatabase; the loop stops at the first match, so at
            // most one child is removed.
            if(dbBO.getDatabaseInfo() == dbInfo)
            {
                dbBO.remove();
                break;
            }
        }
    }

    /**
     * Agent, user and remote-database events are ignored by this node.
     */
    public void agentsAddedOrRemoved(Project.ProjectEvent evt)
    {
    }

    public void usersAddedOrRemoved(Project.ProjectEvent evt)
    {
    }

    public void remoteDatabasesAddedOrRemoved(Project.ProjectEvent evt)
    {
    }
}
