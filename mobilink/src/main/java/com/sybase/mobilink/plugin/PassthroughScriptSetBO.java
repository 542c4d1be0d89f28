/*
 * Shows a database's passthrough scripts as a folder node, with one child item per script, column
 * headings, a creation menu, a toolbar button, a details panel and tasks. The constructor ties the
 * folder to a DatabaseBO and takes that database's script set. open() calls populate(), which
 * walks the set between its open() and close() calls and then marks the folder opened, so later
 * calls return at once. onCommand runs the new-script command through two wizards in turn and
 * passes other commands to the provider. releaseResources drops both references before the
 * superclass release.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.PassthroughScript;
import com.sybase.mobilink.PassthroughScriptSet;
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

class PassthroughScriptSetBO extends SQLAnyBaseContainer
{
	/**
	 * Column ids, used both as header identifiers and, in the same order, as the initial column
	 * layout passed to setHeadingInfo.
	 */
	static final int COL_NAME = 1;
	static final int COL_ID = 2;
	static final int COL_FLAGS = 3;
	static final int COL_PUBS = 4;
	static final int COL_DESC = 5;

	private DatabaseBO _databaseBO;
	private PassthroughScriptSet _passthroughScripts;

	PassthroughScriptSetBO(DatabaseBO databaseBO)
	{
		super(Support.getString("PASSTHRUSCRIPT_FOLD_FLDR_PASSTHROUGH_SCRIPTS"), true, databaseBO);
		_databaseBO = databaseBO;
		_passthroughScripts = databaseBO.getDatabase().getPassthroughScripts();

		// Each header gives sort-menu text, abbreviated heading, column id and width; only the ID
		// column passes the extra true flag.
		setHeadingInfo(
		new SQLAnyHeader []
		{
				SQLAnyHeader.getInstance(
					Support.getString("PASSTHRUSCRIPT_TABP_SORT_MENU_NAME"),
					Support.getString("PASSTHRUSCRIPT_TABP_TBLH_ABRV_NAME"),
					COL_NAME,
					100),
				SQLAnyHeader.getInstance(
					Support.getString("PASSTHRUSCRIPT_TABP_SORT_MENU_ID"),
					Support.getString("PASSTHRUSCRIPT_TABP_TBLH_ABRV_ID"),
					COL_ID,
					50,
					true),
				SQLAnyHeader.getInstance(
					Support.getString("PASSTHRUSCRIPT_TABP_SORT_MENU_FLAGS"),
					Support.getString("PASSTHRUSCRIPT_TABP_TBLH_ABRV_FLAGS"),
					COL_FLAGS,
					100),
				SQLAnyHeader.getInstance(
					Support.getString("PASSTHRUSCRIPT_TABP_SORT_MENU_AFFECTED_PUBLICATIONS"),
					Support.getString("PASSTHRUSCRIPT_TABP_TBLH_ABRV_AFFECTED_PUBLICATIONS"),
					COL_PUBS,
					150),
				SQLAnyHeader.getInstance(
					Support.getString("PASSTHRUSCRIPT_TABP_SORT_MENU_DESCRIPTION"),
					Support.getString("PASSTHRUSCRIPT_TABP_TBLH_ABRV_DESCRIPTION"),
					COL_DESC,
					100)
		},

		new int []
		{
				COL_NAME,
				COL_ID,
				COL_FLAGS,
				COL_PUBS,
				COL_DESC
		},

		1);
	}

	DatabaseBO getDatabaseBO()
	{
		return _databaseBO;
	}

	PassthroughScriptSet getPassthroughScripts()
	{
		return _passthroughScripts;
	}

	public boolean open()
	{
		// Once opened, the folder is not reloaded; on failure the error is shown and false is
		// returned, leaving the folder unopened.
		if (isOpened())
			return true;

		try
		{
			populate();
			return true;
		}
		catch (SQLAnyException sqlae)
		{
			Support.showSQLAnyException(sqlae);
			return false;
		}
	}

	public void populate() throws SQLAnyException
	{
		if (isOpened())
			return;

		// Clearing first means a retry after a failed load does not keep items added before the
		// failure, so no script appears twice.
		clearItems();
		
		try
		{
			_passthroughScripts.open();
			while (_passthroughScripts.hasNext())
			{
				PassthroughScript passthroughScript = _passthroughScripts.next();
				addItem(new PassthroughScriptBO(this, passthroughScript));
			}
			_passthroughScripts.close();
		}
		catch (MLException mle)
		{
			// The MLException is wrapped with a localized message so open() can report it through
			// Support.showSQLAnyException.
			throw new SQLAnyException(Support.getString("PASSTHRUSCRIPT_ERRM_LOAD_SET_FAILED"), mle);
		}

		// Set only after every script has been added, so a failed load leaves the folder unopened
		// and the next open() tries again.
		setOpened(true);
	}

	public SCProfile getSCProfile()
	{
		return Support.getProfile();
	}

	public SCMenu getCreationMenu()
	{
		// The menu is built on the first call and kept in the inherited field, so later calls
		// return the same object.
		if (_creationMenu != null)
			return _creationMenu;

		_creationMenu = new SQLAnyMenu();
		_creationMenu.addItem(new SQLAnyMenuItem(
			MLPluginCommandIdConstants.cmdNewPassthroughScript, 
			MLPluginImageConstants.ICON_NEW_PASSTHRUSCRIPT, 
			Support.getString("PASSTHRUSCRIPT_TABP_CREA_MENE_PASSTHROUGH_SCRIPT"), 
			Support.getString("CREA_MHNT_NEW_PASSTHROUGH_SCRIPT")));
		return _creationMenu;
	}

	public SCToolBarButton[] getCreationToolBarButtons()
	{
		// Cached the same way as the menu; the cast is needed because the inherited field is not
		// declared as this array type.
		if (_creationToolBar != null)
			return (SCToolBarButton[]) _creationToolBar;

		_creationToolBar =
		new SQLAnyToolBarButton[]
		{
			new SQLAnyToolBarButton(
				MLPluginCommandIdConstants.cmdNewPassthroughScript,
				MLPluginImageConstants.ICON_NEW_PASSTHRUSCRIPT,
				Support.getString("CREA_TTIP_NEW_PASSTHROUGH_SCRIPT"))
		};

		return (SCToolBarButton[]) _creationToolBar;
	}

	public Object []getDetailsPanels(JFrame frame)
	{
		if (_detailsPanels != null)
			return _detailsPanels;

		_detailsPanels =
			new Object []
			{
				Support.createDetailsListPanel(Support.getString("TABP_PASSTHROUGH_SCRIPTS"))
			};

		return _detailsPanels;
	}

	public SCTaskList[] getSCTaskLists()
	{
		// The only task is the work-with-database item, labelled with the database's display name
		// and shown with its opened image.
		DefaultSCTaskList otherTasks = ProviderBO.getOtherTaskList(
				new DefaultSCTaskItem(
						MLPluginCommandIdConstants.cmdWorkWithDatabase,
						MessageText.format(Support.getString("TASK_WORK_WITH_DB"), new Object[] { _databaseBO.getDatabase().getDisplayName()}),
						_databaseBO.getImage(true),
						null));

		return new DefaultSCTaskList[]{otherTasks};
	}
	
	public Icon getImage(boolean opened)
	{
		return MLPluginImageConstants.ICON_PASSTHRUSCRIPT;
	}

	public String getDisplayName(int i)
	{
		// default and abbreviated names are the same
		return (i == DISP_NAME || i == 1)? getDisplayName() : "";
	}

	public void onCommand(JFrame jframe, int commandID, Enumeration selection, int commandModifier)
	{
		switch (commandID)
		{
		case MLPluginCommandIdConstants.cmdNewPassthroughScript:
			// The download wizard opens only when the script wizard completed and left a script in
			// its static pScriptBO, using that script's download set.
			if (PassthroughScriptWizard.showDialog(jframe, this))
			{
				if (PassthroughScriptWizard.pScriptBO != null)
					PassthroughDownloadWizard.showDialog(jframe, PassthroughScriptWizard.pScriptBO.getPassthroughDownloadSetBO(), this);
			}
			break;

		case MLPluginCommandIdConstants.cmdHelpOnPlugin:
		case MLPluginCommandIdConstants.cmdHome:
			Support.getProviderBO().onCommand(jframe, commandID, selection, commandModifier);
			break;

                case MLPluginCommandIdConstants.cmdWorkWithDatabase:
			// Moves the selection to the parent database node.
			_databaseBO.select();
			break;

		default :
			// Every other command goes to the provider's default handler with this folder as the
			// target.
			Support.getProviderBO().defaultOnCommand(this, jframe, commandID, selection, commandModifier);
			break;

		}
	}

	public String getItemScript()
	{
		// The folder itself has no script, so null is returned.
		return null;
	}

	public void releaseResources()
	{
		_passthroughScripts = null;
		_databaseBO = null;
		super.releaseResources();
	}
}
