/*
 * Plugs a synchronization-project provider into a host console application. It registers a
 * top-level container, tools and help menus, welcome tasks and rotating tips, and routes their
 * command ids to handlers. startup must follow initialize, because both feed the shared Support
 * helper. startup also creates the ProviderBO that the command handlers, sample scanning and
 * shutdown all use. On the first run for a profile it scans a samples folder for project files.
 * Menus and the task list are built lazily once and cached in fields, and shutdown disconnects
 * projects, unregisters the container and drops references.
 */
package com.sybase.mobilink.plugin;

import com.welredex.mllv.LogFileFrame;
import com.sybase.asa.logon.ODBCUtils;
import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCItem2;
import com.sybase.central.SCMenu;
import com.sybase.central.SCMenuExtender;
import com.sybase.central.SCPageController;
import com.sybase.central.SCProfile;
import com.sybase.central.SCProvider5;
import com.sybase.central.SCProviderLoader;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCTipOfTheDay;
import com.sybase.central.SCTrackableProvider;
import com.sybase.central.SCViewerSupport;
import com.sybase.central.SCViewerSupport7;
import com.sybase.central.SCWelcomeTaskDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyToolsToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.util.Fortify;
import com.sybase.util.OEMSupport;
import com.sybase.util.Platform;
import com.sybase.util.win32.Registry;

import welredex.updateService.UpdateServiceClient;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * The MobiLink provider.
 */
public class MLPlugin implements SCProvider5, SCMenuExtender,
		SCWelcomeTaskDialog, SCTipOfTheDay, SCTrackableProvider {

	/**
	 * Concatenates to "mobilink1600", which getId returns as the provider id.
	 */
	private static final String STR_PLUGIN_ID = "mobilink"
			+ String.valueOf(16)
			+ "00"; //$NON-NLS-1$
	
	/**
	 * Builds "16.0.0.1324"; the trailing empty string adds nothing to the result.
	 */
	private static final String STR_DISPLAY_VERSION =
			(String.valueOf(16) + '.'
			+ String.valueOf(0) + '.'
			+ String.valueOf(0) + '.'
			+ String.valueOf(1324) + ""); //$NON-NLS-1$

	/**
	 * Profile key whose value "1" records that sample projects were already added, so
	 * addSampleProjects scans only once per profile.
	 */
	private static final String STR_ADDED_SAMPLES = "AddedSamples"; //$NON-NLS-1$

	/**
	 * Tips of the day.
	 */
	private static final TipOfTheDay[] TIPS_OF_THE_DAY = {
		new TipOfTheDay("TOTD_MLPROJECT", "HELP_ML_TOTD_MLPROJECT"), //$NON-NLS-1$ //$NON-NLS-2$
		new TipOfTheDay("TOTD_SQLPASSTHRU_DEPRECATED", "HELP_ML_TOTD_SQLPASSTHRU_DEPRECATED"), //$NON-NLS-1$ //$NON-NLS-2$
		new TipOfTheDay("TOTD_LDAP", "HELP_ML_TOTD_LDAP"), //$NON-NLS-1$ //$NON-NLS-2$
		new TipOfTheDay("TOTD_LDAP_USER", "HELP_ML_TOTD_LDAP_USER"), //$NON-NLS-1$ //$NON-NLS-2$
		 new TipOfTheDay("TOTD_ML_COMMAND_LINES", "HELP_ML_TOTD_ML_COMMAND_LINES"), //$NON-NLS-1$ //$NON-NLS-2$
		new TipOfTheDay("TOTD_PROJECTS_HAVE_A_REMOTE_TYPE", "HELP_ML_TOTD_PROJECTS_HAVE_A_REMOTE_TYPE"), //$NON-NLS-1$ //$NON-NLS-2$
		new TipOfTheDay("TOTD_TEST_WINDOW", "HELP_ML_TOTD_TEST_WINDOW"), //$NON-NLS-1$ //$NON-NLS-2$
		new TipOfTheDay("TOTD_VIEW_SQL", "HELP_ML_TOTD_VIEW_SQL"), //$NON-NLS-1$ //$NON-NLS-2$
	};

	/**
	 * The total number of tips.
	 */
	protected static final int TIP_COUNT = TIPS_OF_THE_DAY.length;

	/**
	 * Created in startup and shared with Support; new-project commands, sample scanning and
	 * shutdown all go through it, so it is null before startup and after shutdown.
	 */
	private ProviderBO _providerBO;

	/**
	 * Built on first request and cached by getTopLevelMenu and getHelpMenu.
	 */
	private SQLAnyMenu _toolsMenu;
	private SQLAnyMenu _helpMenu;

	/**
	 * Built lazily by getWelcomeTasks; the expand and collapse commands in onCommand do nothing
	 * until it exists.
	 */
	private DefaultSCTaskList _taskList;

	/**
	 * Index of the tip last returned by getTipOfTheDay, read later by tellMeMoreButtonPressed so
	 * the help opened matches the tip shown.
	 */
	private int _tipNumber;

	private Logger _rootLogger;
	private Logger _welredexMlLogger;
	private Logger _connectorBootstrapLogger;

	// plugin properties
	private static final String STR_TIP_OF_THE_DAY_NUM = "TipOfTheDayNumber"; //$NON-NLS-1$

	public String getDisplayName() {
		return Support.getString("MLPLUGIN_FOLD_FLDR_ML"); //$NON-NLS-1$
	}

	public String getId() {
		return STR_PLUGIN_ID;
	}

	public String getDisplayVersion() {
		return STR_DISPLAY_VERSION;
	}

	public boolean initialize(JFrame frame, SCViewerSupport viewerSupport) {

		// The cast requires the host to pass an SCViewerSupport7 and throws ClassCastException
		// otherwise.
		Support.initialize((SCViewerSupport7) viewerSupport, this);

		return true;
	}

	public boolean startup(JFrame frame, SCProfile profile,
			SCProviderLoader providerLoader) {

		// Rejects hosts reporting a version below 620, showing an error with "6.2.0" and returning
		// false so that nothing below is registered.
		if (Support.getViewerSupport().getVersion() < 620) {

			Support.showError(MessageText.format(Support.getString("ERRM_OLD_SC_VERSION"), //$NON-NLS-1$
					new Object[] { "6.2.0" })); //$NON-NLS-1$

			return false;
		}

		// Support must be started first, because the toolbar, the provider and the sample scan
		// below all read through it.
		Support.startup(profile, providerLoader);

		Support.getViewerSupport().setToolBarJComponents(
				new JComponent[] { SQLAnyToolsToolBarButton
						.createInstance(this) }, this);

		// ProviderBO is created before registration and before addSampleProjects, which adds
		// projects to it.
		_providerBO = new ProviderBO(this);
		Support.setProviderBO(_providerBO);

		Support.getViewerSupport().registerTopLevelContainer(_providerBO, this);

		addSampleProjects();

		return true;
	}

	private void addSampleProjects() {

		// A missing key reads as null and falls through to scanning.
		String addedSamples = Support.getProfile().readString(STR_ADDED_SAMPLES);

		if (addedSamples != null && addedSamples.equals("1")) { //$NON-NLS-1$

			return;
		}

		// With the environment variable unset or empty the method returns before writing the flag,
		// so a later startup tries again.
		String samplesFolder = System.getenv("sqlanysamp16"); //$NON-NLS-1$

		if (samplesFolder == null || samplesFolder.isEmpty()) {

			return;
		}

		samplesFolder = Fortify.cleanse(samplesFolder);

		// Only files named exactly project.mlp count as projects, while the directory filter lets
		// the walk recurse into every subdirectory.
		FilenameFilter f = new FilenameFilter() {
			public boolean accept(File dir, String name) {

				return (name != null && name.equals("project.mlp")); //$NON-NLS-1$
			}
		};

		FileFilter dirFilter = new FileFilter() {
			public boolean accept(File pathname) {

				return pathname.isDirectory();
			}
		};

		addProjectFiles(new File(samplesFolder), f, dirFilter);

		// Persists the projects just added, then writes the flag so the scan is not repeated for
		// this profile.
		_providerBO.saveRecentlyUsedProjects();

		Support.getProfile().writeString(STR_ADDED_SAMPLES, "1"); //$NON-NLS-1$
	}

	/**
	 * Depth-first walk: for each matching file in startDir it adds startDir, the directory rather
	 * than the file, to the provider, then recurses into each subdirectory. listFiles returns null
	 * for a path that is not a readable directory, and the null checks treat that as empty.
	 */
	private void addProjectFiles(File startDir, FilenameFilter onlyAcceptThese,
			FileFilter onlyRecurseThese) {

		File[] projectFiles = startDir.listFiles(onlyAcceptThese);

		if (projectFiles != null) {

			for (File projectFile : projectFiles) {

				_providerBO.addProject(startDir);
			}
		}

		File[] dirsToTraverse = startDir.listFiles(onlyRecurseThese);

		if (dirsToTraverse != null) {

			for (File dirToTraverse : dirsToTraverse) {

				addProjectFiles(dirToTraverse, onlyAcceptThese,
						onlyRecurseThese);
			}
		}
	}

	public boolean isOkToShutdown(JFrame frame) {

		// Short-circuit evaluation: if closing the editors is refused, the Interactive SQL windows
		// are not asked and shutdown is vetoed.
		if (Support.closeEditors(null) == false
				|| Support.closeAllISQLWindows() == false) {

			return false;
		}

		return true;
	}

	public void shutdown() {

		Object item;

		// Every ProjectBO among the provider's items is disconnected before the container is
		// unregistered; items of other types are skipped.
		for (Enumeration i = _providerBO.getItems(); i.hasMoreElements();) {

			item = i.nextElement();

			if (item instanceof ProjectBO) {

				((ProjectBO) item).disconnectAll();
			}
		}

		Support.getViewerSupport().unregisterTopLevelContainer(_providerBO,
				this);

		// Runs last because the steps above still use _providerBO.
		_releaseResources();
	}

	public void connect(JFrame frame) {
	}

	public void disconnect(JFrame frame, Object object) {
	}

	public boolean supportsConnectionProfiles() {

		return false;
	}

	public boolean editConnection(JFrame jframe, SCProfile scprofile) {

		return false;
	}

	public boolean restoreConnection(JFrame jframe, SCProfile scprofile) {

		return false;
	}

	/**
	 * Returns the cached menu after the first call. The outer menu holds one submenu with the
	 * plugin icon. Help topics is always present, online resources appears only when
	 * Registry.isInstalled, and the two update entries appear, after an argument-less item, only
	 * when both update checks allow them.
	 */
	public SCMenu getHelpMenu() {

		if (_helpMenu != null) {

			return _helpMenu;
		}

		SQLAnyMenu menu = new SQLAnyMenu(
				MLPluginImageConstants.ICON_MLPLUGIN,
				Support.getString("HLPM_MNAM_MOBILINK")); //$NON-NLS-1$

		_helpMenu = new SQLAnyMenu();

		menu.addItem(new SQLAnyMenuItem(
				MLPluginCommandIdConstants.cmdHelpTopics, null, Support
						.getString("HLPM_MENU_HELP_TOPICS"), Support //$NON-NLS-1$
						.getString("HLPM_MHNT_HELP_TOPICS"))); //$NON-NLS-1$

		if (Registry.isInstalled()) {

			menu.addItem(new SQLAnyMenuItem(
					MLPluginCommandIdConstants.cmdOnlineResources, null,
					Support.getString("HLPM_MENU_ONLINE_RESOURCES"), Support //$NON-NLS-1$
							.getString("HLPM_MHNT_ONLINE_RESOURCES"))); //$NON-NLS-1$
		}

		if (UpdateServiceClient.canCheckForUpdates()
				&& OEMSupport.getOEMSupport().getCheckForUpdates()) {

			menu.addItem(new SQLAnyMenuItem());

			menu.addItem(new SQLAnyMenuItem(
					MLPluginCommandIdConstants.cmdCheckForUpdates,
					null, Support.getString("HLPM_MENU_CHECK_FOR_SOFTWARE_UPDATES"), //$NON-NLS-1$
					Support.getString("HLPM_MHNT_CHECK_FOR_SOFTWARE_UPDATES"))); //$NON-NLS-1$

			menu.addItem(new SQLAnyMenuItem(
					MLPluginCommandIdConstants.cmdConfigureUpdateChecker,
					null, Support.getString("HLPM_MENU_CONFIGURE_UPDATE_CHECKER"), //$NON-NLS-1$
					Support.getString("HLPM_MHNT_CONFIGURE_UPDATE_CHECKER"))); //$NON-NLS-1$
		}

		_helpMenu.addItem(menu);

		return _helpMenu;
	}

	/**
	 * Dispatches the ids added in getHelpMenu; any other id is ignored.
	 */
	public void onHelpCommand(JFrame frame, int commandID) {

		switch (commandID) {

		case MLPluginCommandIdConstants.cmdHelpTopics:
			{
			Support.showOnlineBooks(frame);

				break;
			}

		case MLPluginCommandIdConstants.cmdOnlineResources:
			{
			Support.showHelpResources(getDisplayName(), getProviderIcon());

				break;
			}

		case MLPluginCommandIdConstants.cmdCheckForUpdates:
			{
			MLUpdateService.showCheckForUpdatesDialog(frame);

				break;
			}

		case MLPluginCommandIdConstants.cmdConfigureUpdateChecker:
			{
			MLUpdateService.openCustomizer(frame);

				break;
			}

		default:

		/* do nothing */
		}
	}

	/**
	 * Looks up the constant name of the id in MLPluginCommandIdConstants. If the name starts with
	 * "cmd", it drops that prefix and lowercases the next letter, so "cmdNewProject" becomes
	 * "newProject"; a null name or any other name is returned unchanged.
	 */
	public String getCommandName(int commandId) {

		String commandName = SQLAnySupport.getCommandName(commandId,
				MLPluginCommandIdConstants.class);

		if (commandName == null || commandName.startsWith("cmd") == false) { //$NON-NLS-1$

			return commandName;
		}

		return Character.toLowerCase(commandName.charAt(3))
				+ commandName.substring(4); // remove "cmd"
	}

	public SCMenu getContextExtensionMenu(String[] appliesToActions) {

		return null;
	}

	/**
	 * Handles commands that arrive with a viewer selection, including the two welcome tasks. Ids
	 * 210 and 211 set whether the task list starts expanded, but only once the list has been
	 * built.
	 */
	public void onCommand(JFrame frame, int commandID,
			Enumeration viewerSelectedItems, Object actionData) {

		switch (commandID) {
		case 210:
			{
			if (_taskList != null) {

				_taskList.setInitiallyExpanded(true);
				}

			break;
			}

		case 211:
			{
			if (_taskList != null) {

				_taskList.setInitiallyExpanded(false);
				}

			break;
			}

		case MLPluginCommandIdConstants.cmdNewProject:
			{
			// Delegates new project to the provider, passing the selection through with 0 as data.
			_providerBO.onCommand(frame, commandID, viewerSelectedItems, 0);
				break;
			}

		case MLPluginCommandIdConstants.cmdOpenLogFileViewer:
			{
			openMobiLinkLogFileViewer(frame);

				break;
			}

		default:

		/* do nothing */
		}
	}

	public SCPageController[] getPropertyExtensionPages(SCItem2 item, SCDialogSupport scdialogsupport) {

		return null;
	}

	public String getCopyrightMessage() {

		return Support.getCopyrightMessage();
	}

	public Icon getProviderIcon() {

		return MLPluginImageConstants.ICON_MLPLUGIN;
	}

	public String getProviderConnectionsMenuItemText() {

		return Support.getString("CONM_MENU_MOBILINK"); //$NON-NLS-1$
	}

	public boolean supportsConnecting() {

		return false;
	}

	public void bottomJComponentVisibilityChanged(boolean visible) {

	}

	/**
	 * Opens the first argument that, once double quotes are removed, is non-empty, does not start
	 * with '-' and ends in ".mlsm"; for example "\"a b.mlsm\"" opens a b.mlsm. It returns false
	 * after opening one and true when none matches, and the finally block ends the wait cursor on
	 * every path, including exceptions.
	 */
	public boolean startupCompleted(String[] commandLineArgs) {

		try {
			Support.getViewerSupport().startWait();

			for (String arg : commandLineArgs) {

				if (arg == null || arg.length() == 0) {

					continue;
				}

				String mlsmFile = arg.replace("\"", //$NON-NLS-1$
						""); //$NON-NLS-1$

				if (mlsmFile.length() > 0 && mlsmFile.charAt(0) != '-'
						&& mlsmFile.endsWith(".mlsm")) { //$NON-NLS-1$

					_providerBO.openSyncModelForCommandLine(mlsmFile);

					// stop going through arguments

					return false;
				}
			}
			return true;

		} finally {
			Support.getViewerSupport().endWait();
		}
	}

	public int getProviderHelpMenuCommandId() {

		return MLPluginCommandIdConstants.cmdHelpTopics;
	}

	/**
	 * Built once and cached. The ODBC administrator entry is added only on Windows, and
	 * argument-less items split the entries into groups.
	 */
	public SCMenu getTopLevelMenu() {

		if (_toolsMenu != null) {

			return _toolsMenu;
		}

		_toolsMenu = new SQLAnyMenu(
				MLPluginImageConstants.ICON_MLPLUGIN,
				Support.getString("EXTM_MNAM_MOBILINK")); //$NON-NLS-1$

		_toolsMenu.addItem(new SQLAnyMenuItem(
				MLPluginCommandIdConstants.cmdNewProject,
				MLPluginImageConstants.ICON_NEW_PROJECT, Support
						.getString("EXTM_MENE_NEW_PROJECT"), Support //$NON-NLS-1$
						.getString("EXTM_MHNT_NEW_PROJECT"))); //$NON-NLS-1$

		_toolsMenu.addItem(new SQLAnyMenuItem(
				MLPluginCommandIdConstants.cmdOpenLogFileViewer,
				Support.ICON_BLANK, Support
						.getString("EXTM_MENE_ML_LOG_FILE_VIEWER"), Support //$NON-NLS-1$
						.getString("EXTM_MHNT_ML_LOG_FILE_VIEWER"))); //$NON-NLS-1$

		_toolsMenu.addItem(new SQLAnyMenuItem());

		_toolsMenu
				.addItem(new SQLAnyMenuItem(
						MLPluginCommandIdConstants.cmdOpenInteractiveSQL,
						Support.ICON_ISQL, Support
								.getString("EXTM_MENU_OPEN_INTERACTIVE_SQL"), Support //$NON-NLS-1$
								.getString("EXTM_MHNT_OPEN_INTERACTIVE_SQL"))); //$NON-NLS-1$

		if (Platform.isWindows()) {

			_toolsMenu.addItem(new SQLAnyMenuItem(
					MLPluginCommandIdConstants.cmdOpenODBCAdministrator,
					MLPluginImageConstants.ICON_ODBCADMIN, Support
							.getString("EXTM_MENU_OPEN_ODBC_ADMINISTRATOR"), Support //$NON-NLS-1$
							.getString("EXTM_MHNT_OPEN_ODBC_ADMINISTRATOR"))); //$NON-NLS-1$
		}

		_toolsMenu.addItem(new SQLAnyMenuItem());

		_toolsMenu.addItem(new SQLAnyMenuItem(
				MLPluginCommandIdConstants.cmdPreferences, Support.ICON_BLANK,
				Support.getString("EXTM_MENU_PREFERENCES"), Support //$NON-NLS-1$
						.getString("MHNT_PREFERENCES"))); //$NON-NLS-1$

		return _toolsMenu;
	}

	/**
	 * Handles commands from the top-level menu; new project is delegated with no selection, and
	 * the log file viewer shares its handler with the other onCommand.
	 */
	public void onCommand(JFrame frame, int commandId, Object data) {

		switch (commandId) {

		case MLPluginCommandIdConstants.cmdNewProject:
			{
			_providerBO.onCommand(frame, commandId, null, 0);
				break;
			}

		case MLPluginCommandIdConstants.cmdOpenInteractiveSQL:
			{
			Support.openISQL(frame, null, null, false,
						(byte) 2);
				break;
			}

		case MLPluginCommandIdConstants.cmdOpenODBCAdministrator:
			{
			ODBCUtils.openODBCAdministrator(frame);

				break;
			}

		case MLPluginCommandIdConstants.cmdPreferences:
			{
			PluginPreferencesProperties.showDialog(frame);

				break;
			}

		case MLPluginCommandIdConstants.cmdOpenLogFileViewer:
			{
			openMobiLinkLogFileViewer(frame);

				break;
			}

		default:

		/* do nothing */
		}
	}

	/**
	 * Built once with two tasks whose command ids are handled by the selection-aware onCommand.
	 */
	public SCTaskList getWelcomeTasks() {

		if (_taskList == null) {

			SCTaskItem[] taskItems = new SCTaskItem[] {
					new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewProject,
					Support.getString("TASK_CREATE_PROJECT"), //$NON-NLS-1$
							MLPluginImageConstants.ICON_NEW_PROJECT_TASK, null),
					new DefaultSCTaskItem(
					MLPluginCommandIdConstants.cmdOpenLogFileViewer,
						Support.getString("TASK_OPEN_ML_LOG_FILE"), //$NON-NLS-1$
							MLPluginImageConstants.ICON_OPEN_LOG_FILE_VIEWER_TASK,
						null)};

			_taskList = new DefaultSCTaskList(getDisplayName(), taskItems, null,
					true);
		}

		return _taskList;
	}

	public String getTipOfTheDay() {

		// Each call advances the stored counter and records the index that tellMeMoreButtonPressed
		// later reads, so that method must be called after this one.
		_tipNumber = getTipOfTheDayNumber();

		return Support.getString(TIPS_OF_THE_DAY[_tipNumber].tipResourceConstant);
	}

	public boolean shouldEnableTellMeMoreButton() {

		return true;
	}

	public void tellMeMoreButtonPressed() {

		// Uses _tipNumber, which is 0 when getTipOfTheDay has not yet run.
		Support.showHelpIndex(
				TIPS_OF_THE_DAY[_tipNumber].helpResourceConstant, Support
						.getViewerFrame());
	}

	/**
	 * Obtains the number of the tip to show, and increments the number to show
	 * next.
	 * 
	 * @return The number of the tip to show.
	 */
	private int getTipOfTheDayNumber() {

		int tipNumber;

		try {

			// A missing key yields null, which Integer.valueOf rejects with NumberFormatException,
			// so a first run starts at tip 0, as does any non-numeric stored value.
			tipNumber = Integer
					.valueOf(Support.getProfile().readString(STR_TIP_OF_THE_DAY_NUM));

		} catch (NumberFormatException e) {

			tipNumber = 0;
		}

		// Wraps the counter: with 8 tips, a stored 7 returns 7 and stores 8, and the next call
		// sees 8, resets to 0 and stores 1.
		if (tipNumber >= TIP_COUNT) {

			tipNumber = 0;
		}

		int nextTipNumber = tipNumber + 1;

		Support.getProfile().writeString(STR_TIP_OF_THE_DAY_NUM,
				String.valueOf(nextTipNumber).trim());

		return tipNumber;
	}

	private void openMobiLinkLogFileViewer(JFrame frame) {

		// A null result, such as from a cancelled browse, opens no viewer.
		File[] selectedFiles = LogFileFrame.browseForFiles(frame);

		if (selectedFiles != null) {

			LogFileFrame viewer = new LogFileFrame(selectedFiles);

			viewer.setVisible(true);
		}
	}

	/**
	 * Releases the references held by the plugin.
	 */
	private void _releaseResources() {

		// Called last by shutdown, after which any use of _providerBO finds null.
		_providerBO = null;
		_helpMenu = null;
		_rootLogger = null;
		_welredexMlLogger = null;
		_connectorBootstrapLogger = null;
	}

	/** Encapsulates a tip of the day. */
	private static class TipOfTheDay {

		/** The resource identifier of the tip. */
		String tipResourceConstant;

		/** The resource identifier of the help associated with the tip. */
		String helpResourceConstant;

		/**
		 * Constructs a TipOfTheDay.
		 * 
		 * @param tipResourceConstant
		 *            The resource constant of the tip.
		 * @param helpResourceConstant
		 *            The resource constant of the help for the tip.
		 */
		TipOfTheDay(String tipResourceConstant, String helpResourceConstant) {

			this.tipResourceConstant = tipResourceConstant;
			this.helpResourceConstant = helpResourceConstant;
		}
	}
}
