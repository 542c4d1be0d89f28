/*
 * Presents a project's MobiLink command lines as a viewer folder with a name column and an options
 * column. open and populate wrap each command-line info record held by the project in a
 * MobilinkCmdLineBO. The create, default-create and paste paths each add a record to the project
 * and a matching item to this container. Menus, toolbar buttons and details panels are built on
 * first request and then cached in inherited fields. onCommand routes menu, toolbar and task
 * commands to adding, pasting, project selection or the provider's handlers, and canPasteItems
 * decides paste enablement each time a menu or the toolbar is queried.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.viewer.TransferableSCItem;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Holds the project whose command lines it lists, and the paste state shared by the context menu
 * and toolbar queries.
 */
class MobilinkCmdLineSetBO extends SQLAnyBaseContainer {

	/**
	 * Column ids passed to the header setup; COL_NAME is also the initial sort column and one of
	 * the ids getDisplayName answers.
	 */
	static final int					COL_NAME				= 1;
	static final int					COL_OPTIONS				= 2;

	private ProjectBO					_projectBO;

	/**
	 * Created together with the context menu on its first request, then enabled or disabled again
	 * on every getContextMenu call.
	 */
	private SQLAnyMenuItem				_pasteContextMenuItem	= null;

	/**
	 * Both getContextMenu and getEnabledViewerToolBarButtons overwrite this with their latest
	 * canPasteItems result.
	 */
	private boolean						_canPaste				= false;

	MobilinkCmdLineSetBO(ProjectBO par_projectBO) {
		super(Support.getString("ML_CMDLINE_FOLD_FLDR_ML_CMDLINES"), false, par_projectBO); //$NON-NLS-1$

		_projectBO = par_projectBO;
		// Name column 200 wide and options column 600 wide, shown in that order and sorted by name
		// to begin with.
		setHeadingInfo(new SQLAnyHeader[] {
				SQLAnyHeader.getInstance(
						Support.getString("ML_CMDLINE_TABP_SORT_MENU_NAME"), Support.getString("ML_CMDLINE_TABP_TBLH_ABRV_NAME"), COL_NAME, 200), //$NON-NLS-1$ //$NON-NLS-2$
						SQLAnyHeader.getInstance(
								Support.getString("ML_CMDLINE_TABP_SORT_MENU_OPTIONS"), Support.getString("ML_CMDLINE_TABP_TBLH_ABRV_OPTIONS"), COL_OPTIONS, 600), //$NON-NLS-1$ //$NON-NLS-2$

		}, new int[] { COL_NAME, COL_OPTIONS }, COL_NAME);
	}

	/**
	 * A command line needs a consolidated database, so the user is first offered the chance to
	 * create one; the method stops if they decline or if the project still has none afterwards. It
	 * then picks an unused default name and opens the properties dialog. Only a confirmed dialog
	 * adds the record to the project and the viewer and saves the project.
	 */
	public void addCmdLine(JFrame par_dialogParent) {
		Project project = _projectBO.getProject();

		if (project.getDatabaseCnt() == 0) {
			if (SybOptionPane.showConfirmDialog(par_dialogParent, Support.getString("MLCMDLINESET_QUES_MUST_CREATE_CONDB_FIRST"), //$NON-NLS-1$
					Support.getString("MLCMDLINESET_WINT_NEW_MOBILINK_COMMAND_LINE"), JOptionPane.YES_NO_OPTION, //$NON-NLS-1$
					JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
				return;
			}

			_projectBO.getConsolidatedDatabaseSetBO().addConsolidatedDatabase(par_dialogParent);
			// Checked again because the database dialog can be cancelled without adding anything.
			if (project.getDatabaseCnt() == 0) {
				return;
			}
		}

		String defaultName = null;
		int defIndex = 1;
		// Tries numbered names 1, 2, 3 and so on until one is free; for example, if the names for
		// 1 and 2 are taken, defIndex stops at 3.
		while (true) {
			defaultName = SybMessageFormat.format(Support.getString("MLCMDLINESET_SUBT_DEFAULT_NAME"), new Object[] { defIndex }); //$NON-NLS-1$
			if (!project.isMLCmdLineNameUsed(defaultName)) {
				break;
			}
			defIndex++;
		}

		Project.MLCmdLineInfo cmdLine = new Project.MLCmdLineInfo(defaultName);
		MobilinkCmdLineBO cmdLineBO = new MobilinkCmdLineBO(this, cmdLine);
		// On cancel nothing reaches the project, and the new record and item are dropped.
		if (MobilinkCmdLineProperties.showDialog(Support.getViewerFrame(), cmdLineBO, true)) {
			project.addMLCmdLine(cmdLineBO.getCmdLineInfo());
			addItem(cmdLineBO, true, true);
			_projectBO.save();
		}
	}

	/**
	 * Builds a command line with plain -v verbosity, a consolidated database and a TCP/IP protocol
	 * on host localhost and port 2439. Returns false if the name is taken, or if no database is
	 * given and the project has none. Unlike addCmdLine it does not call save.
	 */
	public boolean addDefaultCmdLine(String name, Project.DatabaseInfo dbInfo) {
		Project proj = _projectBO.getProject();
		Project.MLProtocolSpec protocol[] = new Project.MLProtocolSpec[1];

		// command line name may not already be used
		if (proj.isMLCmdLineNameUsed(name)) {
			return false;
		}
		Project.MLCmdLineInfo cmdLine = new Project.MLCmdLineInfo(name);
		cmdLine.addOption(Project.MLCmdLineInfo.MLOptions.VERBOSITY, "-v"); //$NON-NLS-1$

		// give it a db name- use what's given or get the first one defined
		if (dbInfo != null) {
			cmdLine.addOption(Project.MLCmdLineInfo.MLOptions.CONDB_NAME, dbInfo);
		} else {
			if (proj.getDatabaseCnt() > 0) {
				// With no database passed in, it falls back to the project's first database.
				cmdLine.addOption(Project.MLCmdLineInfo.MLOptions.CONDB_NAME, proj.getDatabases()[0]);
			} else {
				return false;
			}
		}

		// The protocol option takes an array; this one holds a single TCP/IP spec.
		protocol[0] = new Project.MLProtocolSpec(Project.MLProtocolType.TCPIP);
		protocol[0].addOption(Project.MLProtocolOption.HOST, "localhost"); //$NON-NLS-1$
		protocol[0].addOption(Project.MLProtocolOption.PORT, "2439"); //$NON-NLS-1$

		cmdLine.addOption(Project.MLCmdLineInfo.MLOptions.REMOTE_NETWORK_PROTOCOL, protocol);

		// Stick it on the collection.
		addItem(new MobilinkCmdLineBO(this, cmdLine), true, true);
		proj.addMLCmdLine(cmdLine);

		return true;
	}

	/**
	 * Non-command-line elements are skipped. For each pasted command line the user is prompted
	 * until its name is unique and non-empty, and cancelling the prompt skips only that item. The
	 * rename is made through setName on the info object returned by the source item, and that same
	 * object is then added to the project and wrapped in a new item.
	 */
	private void paste(JFrame par_dialogParent, Enumeration par_pasteItems) {
		Enumeration pasteItems;
		MobilinkCmdLineBO afterMobilinkCmdLineBO = null;
		Project project = _projectBO.getProject();

		pasteItems = par_pasteItems;

		// For each item to be pasted, first check for name uniqueness.
		while (pasteItems.hasMoreElements()) {
			Object element = pasteItems.nextElement();
			if (!(element instanceof TransferableSCItem)) {
				continue;
			}

			SCItem sourceItem = ((TransferableSCItem) element).getSCItem();
			if (!(sourceItem instanceof MobilinkCmdLineBO)) {
				continue;
			}

			MobilinkCmdLineBO sourceMobilinkCmdLineBO = (MobilinkCmdLineBO) sourceItem;

			Project.MLCmdLineInfo cmdLineInfo = sourceMobilinkCmdLineBO.getCmdLineInfo();

			String origCmdLineName = cmdLineInfo.getName();
			String targetName = origCmdLineName;
			// Also entered when the original name is empty, which forces a name to be given.
			while (project.isMLCmdLineNameUsed(targetName) || targetName.isEmpty()) {
				// Prompt for a new name until it is unique and non-empty.
				String message;
				if (targetName.isEmpty()) {
					message = Support.getString("MLCMDLINESET_ERRM_SPECIFY_A_NAME"); // $NON-NLS_1$
				} else {
					message = SybMessageFormat.format(Support.getString("MLCMDLINESET_ERRM_DUPLICATE_NAME"), new Object[] { targetName }); // $NON-NLS_1$
				}
				// The prompt is pre-filled with the original name. Its result is trimmed, so a
				// whitespace-only entry becomes empty and the loop asks again.
				targetName = (String) SybOptionPane.showInputDialog(par_dialogParent, message,
						Support.getString("ML_CMDLINE_PASTE_WINT"), SybOptionPane.WARNING_MESSAGE, //$NON-NLS-1$
						UIManager.getIcon("OptionPane.warningIcon"), null, origCmdLineName); //$NON-NLS-1$
				// A null result means the dialog was cancelled.
				if (targetName == null) {
					break;
				}
				targetName = targetName.trim();
				cmdLineInfo.setName(targetName);
			}
			// The user cancelled renaming this item; skip it.
			if (targetName == null) {
				continue;
			}

			project.addMLCmdLine(cmdLineInfo);
			// Now add the added item to the viewer.
			afterMobilinkCmdLineBO = new MobilinkCmdLineBO(this, cmdLineInfo);
			addItem(afterMobilinkCmdLineBO, true);
		}
		// Runs only if at least one item was pasted; it selects the last one and saves the project
		// once for the whole batch.
		if (afterMobilinkCmdLineBO != null) {
			// Select the last pasted item.
			afterMobilinkCmdLineBO.select((byte) 2);

			_projectBO.save();
		}
	}

	/**
	 * Returns true when already opened or when populate succeeds; on an SQLAnyException the error
	 * is shown and false is returned.
	 */
	public boolean open() {
		if (isOpened()) {
			return true;
		}
		try {
			populate();
			return true;
		} catch (SQLAnyException sqle) {
			Support.showSQLAnyException(sqle);
			return false;
		}
	}

	/**
	 * Does nothing once opened. setOpened is reached only after every record has been wrapped, so
	 * if an exception escapes, the container stays unopened and the next call starts over by
	 * clearing the items.
	 */
	public void populate() throws SQLAnyException {
		if (isOpened()) {
			return;
		}
		clearItems();

		for (Project.MLCmdLineInfo cmdLineInfo : _projectBO.getProject().getMLCmdLines()) {
			MobilinkCmdLineBO cmdLineBO = new MobilinkCmdLineBO(this, cmdLineInfo);
			addItem(cmdLineBO);
		}
		setOpened(true);

	}

	public SCProfile getSCProfile() {
		return Support.getProfile();
	}

	/**
	 * Built once with a single new-command-line entry and reused on later calls.
	 */
	public SCMenu getCreationMenu() {
		if (_creationMenu != null) {
			return _creationMenu;
		}

		_creationMenu = new SQLAnyMenu();

		_creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewMLCmdLine,
				MLPluginImageConstants.ICON_NEW_ML_CMDLINE, Support.getString("MLCMDLINESET_MENU_NEW_ML_CMDLINE"), //$NON-NLS-1$
				Support.getString("CREA_MHNT_NEW_ML_CMDLINE"))); //$NON-NLS-1$

		return _creationMenu;
	}

	/**
	 * The menu is built once, but paste is re-evaluated on each call and is enabled only when
	 * there are paste items and canPasteItems accepts them.
	 */
	public SCMenu getContextMenu(boolean par_viewerHasFocus, Enumeration par_pasteItems) {
		if (_contextMenu == null) {
			_contextMenu = new SQLAnyMenu();

			_pasteContextMenuItem = new SQLAnyMenuItem(PASTE, Support.ICON_PASTE,
					Support.getString("GROUP_FOLD_CTXT_MENU_PASTE"), Support.getString("MHNT_PASTE")); //$NON-NLS-1$ //#$NON-NLS-2$
			_contextMenu.addItem(_pasteContextMenuItem);
		}

		_canPaste = ((par_pasteItems != null) && MobilinkCmdLineSetBO.canPasteItems(par_pasteItems));

		_pasteContextMenuItem.setEnabled(_canPaste);

		return _contextMenu;
	}

	/**
	 * Returns a bit mask in which the paste button is the only bit this class can set.
	 */
	public int getEnabledViewerToolBarButtons(Enumeration collectionItems) {
		int iconsAvailable = 0;
		_canPaste = ((collectionItems != null) && MobilinkCmdLineSetBO.canPasteItems(collectionItems));
		if (_canPaste) {
			// enable the paste button
			iconsAvailable = iconsAvailable | TOOLBAR_PASTE_BUTTON;
		}
		return iconsAvailable;
	}

	public SCToolBarButton[] getCreationToolBarButtons() {
		if (_creationToolBar != null) {
			return _creationToolBar;
		}
		SQLAnyToolBarButton items[];

		items = new SQLAnyToolBarButton[1];
		items[0] = new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewMLCmdLine, MLPluginImageConstants.ICON_NEW_ML_CMDLINE,
				Support.getString("CREA_TTIP_MOBILINK_COMMAND_LINE")); //$NON-NLS-1$

		_creationToolBar = items;

		return _creationToolBar;
	}

	public Object[] getDetailsPanels(JFrame par_dialogParent) {
		if (_detailsPanels != null) {
			return _detailsPanels;
		}

		Object[] panels = new Object[1];
		panels[0] = Support.createDetailsListPanel(Support.getString("TABP_MOBILINK_COMMAND_LINE")); //$NON-NLS-1$

		_detailsPanels = panels;

		return _detailsPanels;
	}

	/**
	 * Rebuilt on every call as three lists: the create-command-line task, the provider's
	 * other-projects list, and a task to work with this project that is labelled with the
	 * project's current display name.
	 */
	public SCTaskList[] getSCTaskLists() {
		DefaultSCTaskList[] taskLists = null;

		DefaultSCTaskList newTasks = new DefaultSCTaskList(Support.getString("TSKL_ML_CMDLINE"), //$NON-NLS-1$
				new SCTaskItem[] { new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewMLCmdLine,
						Support.getString("TASK_CREATE_ML_CMDLINE"), MLPluginImageConstants.ICON_NEW_ML_CMDLINE, null) }, //$NON-NLS-1$
				null, true);

		DefaultSCTaskList projectTaskList = Support.getProviderBO().createOtherProjectsTaskList(this);
		String displayName = _projectBO.getDisplayName();
		DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList(new DefaultSCTaskItem(
				MLPluginCommandIdConstants.cmdWorkWithProject, MessageText.format(Support.getString("TASK_WORK_WITH_PROJECT"), new Object[] {//$NON-NLS-1$
								displayName }), _projectBO.getImage(true), null));

		taskLists = new DefaultSCTaskList[] { newTasks, projectTaskList, otherTaskList };

		return taskLists;
	}

	public Icon getImage(boolean expanded) {
		return MLPluginImageConstants.ICON_ML_CMDLINE;
	}

	/**
	 * The name column and DISP_NAME both return the folder's name, and every other column returns
	 * an empty string.
	 */
	public String getDisplayName(int columnId) {
		switch (columnId) {
		case DISP_NAME:
		case COL_NAME:
			return getDisplayName();
		default:
			return ""; //$NON-NLS-1$
		}
	}

	public void onCommand(JFrame dialogParent, int commandId, Enumeration items, int triggerType) {
		switch (commandId) {
		case PASTE:
			// A paste command with no items is ignored.
			if (items != null) {
				paste(dialogParent, items);
			}
			break;
		case MLPluginCommandIdConstants.cmdNewMLCmdLine:
			addCmdLine(dialogParent);
			break;
		case MLPluginCommandIdConstants.cmdHelpOnPlugin:
		case MLPluginCommandIdConstants.cmdHome:
			Support.getProviderBO().onCommand(dialogParent, commandId, items, triggerType);
			break;
		case MLPluginCommandIdConstants.cmdWorkWithProject:
			_projectBO.select();
			break;
		default:
			Support.getProviderBO().defaultOnCommand(this, dialogParent, commandId, items, triggerType);
			break;
		}
	}

	public String getItemScript() {
		return null;
	}

	/**
	 * Clears the project reference before the inherited release runs.
	 */
	public void releaseResources() {
		_projectBO = null;
		super.releaseResources();
	}

	/**
	 * Returns false only when some transferable element wraps an item other than a
	 * MobilinkCmdLineBO. Non-transferable elements are ignored, and an empty enumeration gives
	 * true. The enumeration is consumed, so it cannot be read again afterwards.
	 */
	static boolean canPasteItems(Enumeration par_pasteItems) {
		boolean pasteAllowed = true;
		while (par_pasteItems.hasMoreElements()) {
			Object item = par_pasteItems.nextElement();
			if (!(item instanceof TransferableSCItem)) {
				continue;
			}
			TransferableSCItem transferableItem = (TransferableSCItem) item;
			SCItem sourceItem = transferableItem.getSCItem();
			if (sourceItem instanceof MobilinkCmdLineBO) {
				continue;
			} else {
				pasteAllowed = false;
				break;
			}
		}
		return pasteAllowed;
	}
}
