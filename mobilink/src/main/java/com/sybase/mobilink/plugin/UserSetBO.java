/*
 * Shows the MobiLink users of one database as a folder of UserBO children and supplies the
 * folder's table columns, creation menu and toolbar, details panel, task list and command
 * handling. The constructor takes the database's UserSet and registers with the project as a
 * listener. On the first open, populate walks that set through an open/hasNext/next/close cursor
 * and wraps each User in a UserBO. Later usersAddedOrRemoved events for the same database refresh
 * the list, and releaseResources removes the listener and drops the shared references.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.mobilink.User;
import com.sybase.mobilink.UserSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

///////////////////////////////////////////////////////////////////////////////
class UserSetBO      extends SQLAnyBaseContainer
                     implements Project.ProjectListener
{
    /**
     * Column ids shared by the header table below and the getDisplayName switch; COL_NAME is also
     * passed as the last header argument.
     */
    static final int COL_NAME           = 1;
    static final int COL_ID             = 2;
    static final int COL_COMMIT_STATE   = 3;
    static final int COL_PROGRESS       = 4;
    static final int COL_LAST_UPLOAD_TIME   = 5;
    static final int COL_LAST_DOWNLOAD_TIME = 6;
    static final int COL_AUTH_POLICY = 7;

    private DatabaseBO _databaseBO;
    /**
     * Fetched once from the database in the constructor; populate opens, iterates and closes it on
     * each load.
     */
    private UserSet _users;
    /**
     * Kept so releaseResources can remove this folder from the project's listeners.
     */
    private Project _project;

    UserSetBO(       DatabaseBO databaseBO   )
    {
        super(Support.getString("USER_FOLD_FLDR_USERS"), true, databaseBO);
    
        _databaseBO = databaseBO;
        _users = databaseBO.getDatabase().getUsers();

        // Seven headers, each with a sort-menu label, a short column title, a column id and a
        // width; the int array picks three of those ids.
        setHeadingInfo(new SQLAnyHeader[] {
            SQLAnyHeader.getInstance(Support.getString("USER_TABP_SORT_MENU_NAME"),
                                     Support.getString("USER_TABP_TBLH_ABRV_NAME"),
                                     COL_NAME, 450),
            SQLAnyHeader.getInstance(Support.getString("USER_TABP_SORT_MENU_ID"),
                                     Support.getString("USER_TABP_TBLH_ABRV_ID"),
                                     COL_ID, 50, true),
            SQLAnyHeader.getInstance(Support.getString("USER_TABP_SORT_MENU_COMMIT_STATE"),
                                     Support.getString("USER_TABP_TBLH_ABRV_COMMIT_STATE"),
                                     COL_COMMIT_STATE, 75, true),
            SQLAnyHeader.getInstance(Support.getString("USER_TABP_SORT_MENU_PROGRESS"),
                                     Support.getString("USER_TABP_TBLH_ABRV_PROGRESS"),
                                     COL_PROGRESS, 75, true),
            SQLAnyHeader.getInstance(Support.getString("USER_TABP_SORT_MENU_LAST_UPLOAD_TIME"),
                                     Support.getString("USER_TABP_TBLH_ABRV_LAST_UPLOAD_TIME"),
                                     COL_LAST_UPLOAD_TIME, 150),
            SQLAnyHeader.getInstance(Support.getString("USER_TABP_SORT_MENU_LAST_DOWNLOAD_TIME"),
                                     Support.getString("USER_TABP_TBLH_ABRV_LAST_DOWNLOAD_TIME"),
                                     COL_LAST_DOWNLOAD_TIME, 150),
            SQLAnyHeader.getInstance(Support.getString("USER_TABP_SORT_MENU_AUTH_POLICY"),
                                     Support.getString("USER_TABP_TBLH_ABRV_AUTH_POLICY"),
                                     COL_AUTH_POLICY, 150),
            }, new int[] {
                COL_NAME,
                COL_ID,
                COL_AUTH_POLICY,
            }, COL_NAME);
        
        // Registering here lets usersAddedOrRemoved refresh the folder; the registration is undone
        // in releaseResources.
        _project = Support.getProjectBO(databaseBO).getProject();
        _project.addProjectListener(this);
    }

    DatabaseBO getDatabaseBO()
    {
        return _databaseBO;
    }

    UserSet getUsers()
    {
        return _users;
    }

    //+ISCContainer interface support
    public boolean open()
    {
        // An already-loaded folder is not reloaded; a load failure is shown to the user and
        // reported as false instead of being thrown.
        if(isOpened())
        {
            return true;
        }

        try
        {
            populate();
            return true;
        }
        catch(  SQLAnyException sqlae   )
        {
            Support.showSQLAnyException(sqlae);
            return false;
        }
    }
    
    public void populate()
        throws SQLAnyException
    {
        // Once a load has succeeded, further calls do nothing until the opened flag is cleared.
        if(isOpened())
        {
            return;
        }
        
        // The opened flag is set only after a full load, so a load that failed part way leaves
        // items behind; clearing first keeps a retry from listing those users twice.
        clearItems();

        User user;
        try
        {
            _users.open();
            while(_users.hasNext())
            {
                user = _users.next();
                // Each child gets this folder as its parent, which is also how UserWizard builds
                // the UserBO it adds.
                addItem(new UserBO(this, user));
            }
            _users.close();
        }
        catch(  MLException ex  )
        {
            // Library errors are rewrapped with a localized message so open() can report them
            // through its SQLAnyException handler.
            throw new SQLAnyException(Support.getString("USER_ERRM_LOAD_SET_FAILED"), ex);
        }

        setOpened(true);
    }
    
    public SCProfile getSCProfile()
    {
        return Support.getProfile();
    }

    public SCMenu getCreationMenu()
    {
        // The menu is built on first use and cached in the inherited field, so later calls return
        // the same object.
        if(_creationMenu != null)
        {
            return _creationMenu;
        }
        
        _creationMenu = new SQLAnyMenu();
        _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewUser,
                                             MLPluginImageConstants.ICON_NEW_USER,
                                             Support.getString("USER_TABP_CREA_MENE_USER"),
                                             Support.getString("CREA_MHNT_NEW_USER")));
        return _creationMenu;
    }

    public SCToolBarButton[] getCreationToolBarButtons()
    {
        // Cached the same way as the creation menu; the single button issues the same new-user
        // command.
        if(_creationToolBar != null)
        {
            return _creationToolBar;
        }
        
        _creationToolBar = new SQLAnyToolBarButton[] {
            new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewUser,
                                    MLPluginImageConstants.ICON_NEW_USER,
                                    Support.getString("CREA_TTIP_NEW_USER")),
            };
        
        return _creationToolBar;
    }

    public Object[] getDetailsPanels(  JFrame frame   )
    {
        // Built once per folder; later calls return the cached array and ignore the frame
        // argument.
        if(_detailsPanels != null)
        {
            return _detailsPanels;
        }

        _detailsPanels = new Object[] {
            Support.createDetailsListPanel(Support.getString("TABP_USERS")),
        };
        
        return _detailsPanels;
    }

    public SCTaskList[] getSCTaskLists()
    {
        // Built fresh on each call, so the database-task label is formatted with the database's
        // current display name and icon.
        return new DefaultSCTaskList[] {
            ProviderBO.getOtherTaskList(new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithDatabase,
                                                              MessageText.format(Support.getString("TASK_WORK_WITH_DB"),
                                                                                 new Object[] {
                                                                                    _databaseBO.getDatabase().getDisplayName(),
                                                                                 }),
                                                                                 _databaseBO.getImage(true),
                                                                                 null),
                                        new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnUsers,
                                                              Support.getString("TASK_HELP_ON_USERS"),
                                                              MLPluginImageConstants.ICON_HELP,
                                                              null)
            ),
        };
    }

    public Icon getImage(  boolean big   )
    {
        // The same icon is returned for both the small and the large size.
        return MLPluginImageConstants.ICON_USER;
    }

    public String getDisplayName(      int columnIndex   )
    {
        // Only the name columns have text for the folder itself; any other column index gets an
        // empty string.
        switch(columnIndex)
        {
            case DISP_NAME:
            case COL_NAME:
                return getDisplayName();
        }

        return "";
    }

    public void onCommand(          JFrame     frame   ,
                                    int      commandID   ,
                                    Enumeration items   ,
                                    int   viewportIndex   )
    {
        switch(commandID)
        {
            case MLPluginCommandIdConstants.cmdHelpOnPlugin:
            case MLPluginCommandIdConstants.cmdHome:
                // Plugin-wide commands are passed on to the provider, which handles them the same
                // way for every folder.
                Support.getProviderBO().onCommand(frame, commandID, items, viewportIndex);
                break;
            case MLPluginCommandIdConstants.cmdNewUser:
                // The modal wizard creates the user and adds its UserBO to this folder itself, so
                // no refresh is needed here.
                UserWizard.showDialog(frame, this, (byte) 2);
                break;
            case MLPluginCommandIdConstants.cmdHelpOnUsers:
                Support.showHelpIndex( "HELP_ML_USER_TASK", frame );
                break;
            case MLPluginCommandIdConstants.cmdWorkWithDatabase:
                _databaseBO.select();
                break;
            default:
                // Commands not handled here go to the provider's shared default handler with this
                // folder as the target.
                Support.getProviderBO().defaultOnCommand(this, frame, commandID, items, viewportIndex);
                break;
        }
    }
    
    public String getItemScript()
    {
        return null;
    }

    public void releaseResources()
    {
        // The null check makes a second call skip the unregister, because _project is cleared
        // after the first.
        if(_project != null)
        {
            _project.removeProjectListener(this);
            _project = null;
        }

        _databaseBO = null;
        _users = null;
        
        // The superclass is released last, after this class has dropped its own references.
        super.releaseResources();
    }

    //+ProjectListener interface support
    public void consolidatedDatabaseAdded(  Project.ProjectEvent projectEvent   )
    {
    }

    /**
     * The consolidated-database, agent and remote-database events need no action here; only user
     * changes affect this list.
     */
    public void consolidatedDatabaseModified(  Project.ProjectEvent projectEvent   )
    {
    }

    public void consolidatedDatabaseConnected(  Project.ProjectEvent projectEvent   )
    {
    }

    public void consolidatedDatabaseDisconnected(  Project.ProjectEvent projectEvent   )
    {
    }

    public void consolidatedDatabaseRemoved(  Project.ProjectEvent projectEvent   )
    {
    }

    public void usersAddedOrRemoved(  Project.ProjectEvent projectEvent   )
    {
        // A folder that has not been opened yet builds a fresh list when it opens, so there is
        // nothing to refresh.
        if(!isOpened())
        {
            return;
        }
        
        // DatabaseInfo is compared by identity, so only events about this folder's own database
        // cause a refresh.
        if(projectEvent.getDatabaseInfo() == _databaseBO.getDatabaseInfo())
        {
            refresh();
        }
    }
    public void agentsAddedOrRemoved(  Project.ProjectEvent projectEvent   )
    {
    }

    public void remoteDatabasesAddedOrRemoved(  Project.ProjectEvent projectEvent   )
    {
    }
}
