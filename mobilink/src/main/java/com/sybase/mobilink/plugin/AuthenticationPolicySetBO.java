/*
 * Builds the folder node that lists a database's authentication policies and lets the user open,
 * look up and create them. The node starts empty, and on the first open() or populate() it reads
 * each policy from the database's policy set and adds one AuthenticationPolicyBO child per policy.
 * The lookups by id or name and the policy list all go through open(), so any of them can trigger
 * that first load. The constructor registers the node as a project listener, and releaseResources
 * removes it again. The creation menu, toolbar and details panels are each built once and cached,
 * while the task list is rebuilt on every call.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.AuthenticationPolicy;
import com.sybase.mobilink.AuthenticationPolicySet;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

//--------------------------------------------------------------------------------------
class AuthenticationPolicySetBO 
	extends SQLAnyBaseContainer 
	implements Project.ProjectListener	
//--------------------------------------------------------------------------------------
{
	/**
	 * The parent database node; it supplies the policy set, the display name for the "work with
	 * database" task and the target of that command. It is cleared in releaseResources.
	 */
	private DatabaseBO _databaseBO;
	/**
	 * Read like a cursor in populate: open, then hasNext/next until exhausted, then close.
	 */
	private AuthenticationPolicySet _policies;
	/**
	 * Kept so releaseResources can unregister this listener from the same project it was added to.
	 */
	private Project _project;

	/**
	 * Column ids used both in the header table and in the column order array below; COL_NAME is
	 * also passed as the default sort column.
	 */
	static final int COL_NAME  						= 1;
	static final int COL_PRIMARY_SERVER 			= 2;
	static final int COL_SECONDARY_SERVER			= 3;
	static final int COL_FAILBACK_PERIOD 			= 4;
	static final int COL_FAILOVER_TO_STD 			= 5;
	
	//--------------------------------------------------------------
	AuthenticationPolicySetBO(DatabaseBO databaseBO)
	//--------------------------------------------------------------
	{
		super( Support.getString("AUTH_FOLD_FLDR_AUTH_POLICY"), true, databaseBO); 
	
		_databaseBO = databaseBO;
		// The policy set is fetched once here, and every later populate reads from this same
		// object.
		_policies = _databaseBO.getDatabase().getAuthPolicies();
		
		// Each header pairs a sort-menu label, a short column heading, its column id and a width;
		// the two failover-related columns are given 20 against 200 for the others.
		setHeadingInfo( new SQLAnyHeader[] {
			SQLAnyHeader.getInstance( Support.getString("AUTH_TABP_SORT_MENU_NAME"),    	Support.getString("AUTH_TABP_TBLH_ABRV_NAME"),    COL_NAME, 			200 ),
			SQLAnyHeader.getInstance( Support.getString("AUTH_TABP_SORT_MENU_PRIMARY_SRV"), Support.getString("AUTH_TABP_TBLH_ABRV_PRIMARY_SRV"), COL_PRIMARY_SERVER, 200 ),
			SQLAnyHeader.getInstance( Support.getString("AUTH_TABP_SORT_MENU_SECONDARY_SRV"), 	Support.getString("AUTH_TABP_TBLH_ABRV_SECONDARY_SRV"), COL_SECONDARY_SERVER, 200 ),
			SQLAnyHeader.getInstance( Support.getString("AUTH_TABP_SORT_MENU_FAILBACK_PERIOD"),	Support.getString("AUTH_TABP_TBLH_ABRV_FAILBACK_PERIOD"), COL_FAILBACK_PERIOD, 20 ),
			SQLAnyHeader.getInstance( Support.getString("AUTH_TABP_SORT_MENU_FAIL_TO_STD"), 	Support.getString("AUTH_TABP_TBLH_ABRV_FAIL_TO_STD"), COL_FAILOVER_TO_STD, 20 ),
		},
		new int[] {
			COL_NAME, COL_PRIMARY_SERVER, COL_SECONDARY_SERVER, COL_FAILBACK_PERIOD, COL_FAILOVER_TO_STD
		},
		COL_NAME);
		
		_project = Support.getProjectBO(databaseBO).getProject();
		// This registration keeps a reference to this node in the project until releaseResources
		// removes it.
		_project.addProjectListener(this);
	}
	
	//--------------------------------------------------------------
	DatabaseBO getDatabaseBO()
	//--------------------------------------------------------------
	{
		return _databaseBO;
	}

	//--------------------------------------------------------------
	String getNameForId( int id )
	//--------------------------------------------------------------
	{
		// Linear search over the loaded children; returns null if loading fails or no policy has
		// this id, and the first match wins if ids repeat.
		String name = null;
		if ( open() )
		{
			for ( Enumeration e = getItems(); e.hasMoreElements(); )
			{
				AuthenticationPolicy policy = ((AuthenticationPolicyBO)e.nextElement()).getAuthenticationPolicy();
				if ( policy.getId() == id )
				{
					name = policy.getName();
					break;
				}
			}
		}
		return name;
	}
	
	//--------------------------------------------------------------
	Integer getIdForName( String name )
	//--------------------------------------------------------------
	{
		Integer id = null;
		if ( open() )
		{
			for ( Enumeration e = getItems(); e.hasMoreElements(); )
			{
				AuthenticationPolicy policy = ((AuthenticationPolicyBO)e.nextElement()).getAuthenticationPolicy();
				// name must be non-null because compareTo is called on it; the match is exact and
				// case-sensitive.
				if ( name.compareTo(policy.getName()) == 0 )
				{
					id = policy.getId();
					break;
				}
			}
		}
		return id;
	}
	
	//--------------------------------------------------------------
	static
	//--------------------------------------------------------------
	class PolicyInfo 
	//--------------------------------------------------------------
	{
		/**
		 * A name/id pair for one policy; toString returns a single space for a null name, so no
		 * "null" text is shown.
		 */
		public String _name;
		public int _id;
		
		public PolicyInfo( String name, int id )
		{
			_name = name;
			_id = id;
		}
		
		public String toString()
		{
			if ( _name == null )
				return " ";
				
			return _name;
		}
	}
	
	//--------------------------------------------------------------
	Vector<PolicyInfo> getAuthPolicies()
	//--------------------------------------------------------------
	{
		// A new vector is built on every call, in the children's order; it stays empty if loading
		// fails.
		Vector<PolicyInfo> policies = new Vector<PolicyInfo>();
		if ( open() )
		{
			for ( Enumeration e = getItems(); e.hasMoreElements(); )
			{
				AuthenticationPolicyBO bo = (AuthenticationPolicyBO)e.nextElement();
				policies.add( new PolicyInfo( bo.getAuthenticationPolicy().getName(), bo.getAuthenticationPolicy().getId() ) );
			}
		}
		return policies;
	}

	//--------------------------------------------------------------
	public boolean open()
	//--------------------------------------------------------------
	{
		// Returns true when already loaded or when loading succeeds. On a load error it shows the
		// error and returns false without marking the node opened, so the next call tries again.
		boolean opened = true;
		
		if ( isOpened() == false )
		{
			try
			{
				populate();
			}
			catch (SQLAnyException e)
			{
				Support.showSQLAnyException(e);
				opened = false;
			}
		}
		return opened;
	}

	//--------------------------------------------------------------
	public void populate() throws SQLAnyException
	//--------------------------------------------------------------
	{
		if ( isOpened() == false )
		{
			// Clearing first keeps a reload from adding each policy a second time.
			clearItems();
			try
			{			
				_policies.open();
				
				while( _policies.hasNext() )
				{
					AuthenticationPolicy policy = _policies.next();
					addItem( new AuthenticationPolicyBO( this, policy));
				}
				_policies.close();
			}
			catch ( MLException e )
			{
				// Any MLException from open, next or close is wrapped in a SQLAnyException
				// carrying a localized message.
				throw new SQLAnyException(Support.getString("AUTH_ERRM_LOAD_SET_FAILED"), e );
			}
			// Only reached when the whole set was read, so a failed load never marks the node
			// opened.
			setOpened( true );
		}
	}

	//--------------------------------------------------------------
   	public SCProfile getSCProfile()
	//--------------------------------------------------------------
   	{
   		return Support.getProfile();
   	}
   	
	//--------------------------------------------------------------
	public SCMenu getCreationMenu()
	//--------------------------------------------------------------
	{
		// Built on the first call and returned from the cached field after that.
		if ( _creationMenu != null )
		{
			return _creationMenu;
		}
		
        _creationMenu = new SQLAnyMenu();
        SQLAnyMenuItem mi;

        mi = new SQLAnyMenuItem (MLPluginCommandIdConstants.cmdNewAuthPolicy,
                MLPluginImageConstants.ICON_NEW_AUTH_POLICY,
                Support.getString("AUTH_TABP_CREA_MENE_AUTH_POLICY"),
                Support.getString("CREA_MHNT_NEW_AUTH_POLICY"));

        _creationMenu.addItem (mi);
        
        return _creationMenu;
	}


	//--------------------------------------------------------------
	public SCToolBarButton[] getCreationToolBarButtons()
	//--------------------------------------------------------------
	{
		if ( _creationToolBar != null )
		{
			// The cached array was created as SQLAnyToolBarButton[], so this cast to the supertype
			// array succeeds.
			return (SCToolBarButton[])_creationToolBar;
		}
		
		_creationToolBar = new SQLAnyToolBarButton[]
		{
            new SQLAnyToolBarButton (MLPluginCommandIdConstants.cmdNewAuthPolicy,
            	MLPluginImageConstants.ICON_NEW_AUTH_POLICY,
                Support.getString("CREA_TTIP_NEW_AUTH_POLICY"))
		};
            
		return( (SCToolBarButton[])_creationToolBar );
	}

	//--------------------------------------------------------------
	public Object[] getDetailsPanels( JFrame frame )
	//--------------------------------------------------------------
	{
		if ( _detailsPanels != null )
		{
			return _detailsPanels;
		}

		// One list panel is created on the first call and reused after that.
		_detailsPanels = new Object[]
		{
			Support.createDetailsListPanel( Support.getString("TABP_AUTH_POLICIES"))
		};
		
		return _detailsPanels;
	}

	//--------------------------------------------------------------
	public SCTaskList[] getSCTaskLists()
	//--------------------------------------------------------------
	{
		// The "work with database" item shows the database's display name through the formatted
		// message and uses the database node's selected image.
		DefaultSCTaskItem[] item = new DefaultSCTaskItem[] {
			new DefaultSCTaskItem( 
				MLPluginCommandIdConstants.cmdWorkWithDatabase, 
				MessageText.format( Support.getString("TASK_WORK_WITH_DB"), 
				new Object[] { _databaseBO.getDatabase().getDisplayName() } ), 
				_databaseBO.getImage(true), null )
		};
		// get the other task list with the tasks for this node
		DefaultSCTaskList other = ProviderBO.getOtherTaskList( 
			item[0],
			new DefaultSCTaskItem( 
				MLPluginCommandIdConstants.cmdHelpOnAuthPolicies, 
				Support.getString("TASK_HELP_ON_AUTH_POLICIES"), 
				MLPluginImageConstants.ICON_HELP, null) 
		);
		
		DefaultSCTaskList[] custom = new DefaultSCTaskList[] {
			other
		};
					
		return custom;
	}

	//--------------------------------------------------------------
	public Icon getImage(boolean isSelected)
	//--------------------------------------------------------------
	{
		// The same icon is used whether or not the node is selected.
		return MLPluginImageConstants.ICON_AUTH_POLICY;
	}

	//--------------------------------------------------------------
	public String getDisplayName(int rightPanelView)
	//--------------------------------------------------------------
	{
        String displayName = "";
        
        // Views 0 and 1 get the node's display name; any other view value gives an empty string.
        switch (rightPanelView)
        {
            case 0 :
            case 1 :
                displayName = getDisplayName();
        }
        
        return displayName;
	}

	//--------------------------------------------------------------
	public void onCommand(JFrame frame, int command, Enumeration items, int pluginData)
	//--------------------------------------------------------------
	{
		switch (command)
		{
            case MLPluginCommandIdConstants.cmdNewAuthPolicy:
				// Opens the creation wizard with this folder node.
				AuthPolicyWizard.showDialog(frame, this);
                break;

			case MLPluginCommandIdConstants.cmdWorkWithDatabase:
				// Selects the parent database node.
				_databaseBO.select();
				break;

			case MLPluginCommandIdConstants.cmdHelpOnPlugin:			
			case MLPluginCommandIdConstants.cmdHome:			
				// Plugin-wide help and home commands are handled by the provider node.
				Support.getProviderBO().onCommand(frame, command, items, pluginData);
				break;
				
			case MLPluginCommandIdConstants.cmdHelpOnAuthPolicies:
				Support.showHelpIndex("HELP_ML_AUTH_POLICY_TASK", frame);
				break;
                
            default:			
				// Any command not listed above falls to the provider's default handling for this
				// node.
				Support.getProviderBO().defaultOnCommand(this, frame, command, items, pluginData);
				break;
		}
	}
	
	//--------------------------------------------------------------
	public String getItemScript()
	//--------------------------------------------------------------
	{
		// No script is produced for this folder.
		return null;
	}

	//--------------------------------------------------------------
	public void releaseResources()
	//--------------------------------------------------------------
	{
		// The null check lets this method run twice without a second removal from the project.
		if ( _project != null )
		{
			_project.removeProjectListener(this);
			_project = null;
		}
		
		_databaseBO = null;
		_policies = null;
		
		// The base class release runs last, after this node's own references are dropped.
		super.releaseResources();
	}

	//--------------------------------------------------------------
	public void consolidatedDatabaseAdded(Project.ProjectEvent e)
	//--------------------------------------------------------------
	{
	}

	//--------------------------------------------------------------
	public void consolidatedDatabaseModified(Project.ProjectEvent e)
	//--------------------------------------------------------------
	{
	}

	//--------------------------------------------------------------
	public void consolidatedDatabaseConnected(Project.ProjectEvent e)
	//--------------------------------------------------------------
	{
	}

	//--------------------------------------------------------------
	public void consolidatedDatabaseDisconnected(Project.ProjectEvent e)
	//--------------------------------------------------------------
	{
	}

	//--------------------------------------------------------------
	public void consolidatedDatabaseRemoved(Project.ProjectEvent e)
	//--------------------------------------------------------------
	{
	}

	//--------------------------------------------------------------
	public void agentsAddedOrRemoved(Project.ProjectEvent e)
	//--------------------------------------------------------------
	{
	}

	//--------------------------------------------------------------
	public void remoteDatabasesAddedOrRemoved(Project.ProjectEvent e)
	//--------------------------------------------------------------
	{
	}

	//--------------------------------------------------------------
	public void usersAddedOrRemoved(Project.ProjectEvent e)
	//--------------------------------------------------------------
	{
	}

}
