package com.sybase.relayserver.plugin;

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
import com.sybase.relayserver.RelayServerConfigurationFile;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyToolsToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.ImageUtils;
import com.sybase.util.OEMSupport;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.win32.Registry;

import welredex.updateService.UpdateServiceClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;

public class RSPlugin implements SCProvider5, SCMenuExtender, SCWelcomeTaskDialog, SCTipOfTheDay, SCTrackableProvider {

	/**
	 * Built as "relayserver" + "16" + "00", giving "relayserver1600".
	 */
	private static final String STR_PLUGIN_ID = "relayserver" + String.valueOf(16) + "00";
	/**
	 * Joins the four numbers with dots, giving "16.0.0.2798".
	 */
	private static final String STR_DISPLAY_VERSION = String.valueOf(16) + '.' + String.valueOf(0)
			+ '.' + String.valueOf(0) + '.' + String.valueOf(2798) + "";

	private ProviderBO _providerBO;
	private SQLAnyMenu _helpMenu;

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @return The name of the plug-in.
	 * @see SCProvider5#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		return Support.getString("RSPLUGIN_DISPLAY_NAME");
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @return The Id of the plug-in.
	 * @see SCProvider5#getId()
	 */
	@Override
	public String getId() {
		return STR_PLUGIN_ID;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @return The version of the plug-in.
	 * @see SCProvider5#getDisplayVersion()
	 */
	@Override
	public String getDisplayVersion() {
		return STR_DISPLAY_VERSION;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @param frame The Java Swing frame.
	 * @param viewerSupport The object to use for communicating with the viewer.
	 * @return true indicates success.
	 * @see SCProvider5#initialize(JFrame, SCViewerSupport)
	 */
	@Override
	public boolean initialize(JFrame frame, SCViewerSupport viewerSupport) {
		// This cast requires the viewer to supply SCViewerSupport7; an older viewer support object
		// throws ClassCastException here.
		SCViewerSupport7 vs = (SCViewerSupport7) viewerSupport;
		Support.initialize(vs, this);
		return true;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @param frame The Java Swing frame.
	 * @param profile The active SCProfile at the time of the plug-in startup.
	 * @param loader The object to use for accessing other providers.
	 * @return true indicates success, false to indicate that the plug-in has failed to startup properly and that it should be
	 *         unloaded.
	 * @see SCProvider5#startup(JFrame, SCProfile, SCProviderLoader)
	 */
	@Override
	public boolean startup(JFrame frame, SCProfile profile, SCProviderLoader loader) {
		// The version check comes before anything is registered, so returning false leaves no
		// toolbar or container behind.
		if (Support.getViewerSupport().getVersion() < 620L) {
			Support.showError(MessageText.format(Support.getString("ERRM_OLD_SC_VERSION"), new Object[] { "6.2.0" }));
			return false;
		}

		// Support is started before the ProviderBO is created. It is then handed the ProviderBO
		// before the viewer is told about the container.
		Support.startup(profile, loader);
		Support.getViewerSupport().setToolBarJComponents(new JComponent[] { SQLAnyToolsToolBarButton.createInstance(this), },
				this);

		_providerBO = new ProviderBO(this);
		Support.setProviderBO(_providerBO);
		Support.getViewerSupport().registerTopLevelContainer(_providerBO, this);

		return true;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @param frame The Java Swing frame.
	 * @return true indicates success, false to indicate that the plug-in is not ready to shutdown and should not be unloaded.
	 * @see SCProvider5#isOkToShutdown(JFrame)
	 */
	@Override
	public boolean isOkToShutdown(JFrame frame) {
		boolean saved = true;

		// _providerBO is null if startup failed or shutdown already ran. In that case there is
		// nothing to save and shutdown is allowed.
		if (_providerBO != null) {
			// A false result from saveAll stops the plug-in from being unloaded.
			saved = _providerBO.saveAll(frame);
		}

		return saved;
	} // isOkToShutdown()

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @see SCProvider5#shutdown()
	 */
	@Override
	public void shutdown() {
		// This must run before _releaseResources, because that method sets _providerBO to null.
		Support.getViewerSupport().unregisterTopLevelContainer(_providerBO, this);
		_releaseResources();
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @param frame The Java Swing frame.
	 * @see SCProvider5#connect(JFrame)
	 */
	@Override
	public void connect(JFrame frame) {
		// This shouldn't be called since supportsConnecting() returns false.
		assert false : "This method should not be called";
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @param frame The Java Swing frame.
	 * @param connectionId The id of the top-level item to disconnect from.
	 * @see SCProvider5#disconnect(JFrame, java.lang.Object)
	 */
	@Override
	public void disconnect(JFrame frame, Object connectionId) {
		// This shouldn't be called since supportsConnecting() returns false.
		assert false : "This method should not be called";
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @return False, since this plug-in doesn't support connection profiles.
	 * @see SCProvider5#supportsConnectionProfiles()
	 */
	@Override
	public boolean supportsConnectionProfiles() {
		return false;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @param frame The Java Swing frame.
	 * @param profile The profile to edit.
	 * @see SCProvider5#editConnection(JFrame, SCProfile)
	 */
	@Override
	public boolean editConnection(JFrame frame, SCProfile profile) {
		// This shouldn't be called since supportsConnectionProfiles() returns false.
		assert false : "This method should not be called";
		return false;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @param frame The Java Swing frame.
	 * @param profile The profile to restore.
	 * @see SCProvider5#restoreConnection(JFrame, SCProfile)
	 */
	@Override
	public boolean restoreConnection(JFrame frame, SCProfile profile) {
		// This shouldn't be called since supportsConnectionProfiles() returns false.
		assert false : "This method should not be called";
		return false;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @return Null.
	 * @see SCProvider5#getProviderConnectionsMenuItemText()
	 */
	@Override
	public String getProviderConnectionsMenuItemText() {
		return null;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @see SCProvider5#getCopyrightMessage()
	 */
	@Override
	public String getCopyrightMessage() {
		return Support.getCopyrightMessage();
	}

	/**
	 * This method is a part of the SCMenuExtender interface. It is called by Sybase Central to get the menu items that the
	 * plug-in adds to the Help menu.
	 * 
	 * @return The menu items that the plug-in adds to the Help menu.
	 * @see SCMenuExtender#getHelpMenu()
	 */
	@Override
	public SCMenu getHelpMenu() {
		// The menu is built once and then cached until _releaseResources clears it.
		if (_helpMenu != null) {
			return _helpMenu;
		}

		// The items go into a submenu, which is wrapped by the cached _helpMenu.
		SQLAnyMenu helpMenu = new SQLAnyMenu(ProviderBO.ICON_RSPLUGIN, Support.getString("HLPM_MNAM_RELAYSERVER"));
		_helpMenu = new SQLAnyMenu();

		// Help topics
		helpMenu.addItem(new SQLAnyMenuItem(CommandID.HELP, null, Support.getString("HLPM_MENU_HELP_TOPICS"),
				Support.getString("HLPM_MHNT_HELP_TOPICS")));

		// Online resources are offered only when Registry.isInstalled() is true.
		if (Registry.isInstalled()) {
			// Online resources
			helpMenu.addItem(new SQLAnyMenuItem(CommandID.HELP_RESOURCES, null,
					Support.getString("HLPM_MENU_ONLINE_RESOURCES"), Support.getString("HLPM_MHNT_ONLINE_RESOURCES")));
		}

		// Both update items, and the separator before them, appear only when the update client can
		// check and the OEM settings allow it.
		if (UpdateServiceClient.canCheckForUpdates() && OEMSupport.getOEMSupport().getCheckForUpdates()) {
			helpMenu.addItem(new SQLAnyMenuItem());
			// Check for software updates
			helpMenu.addItem(new SQLAnyMenuItem(CommandID.HELP_CHECK_FOR_SOFTWARE_UPDATES, null,
					Support.getString("HLPM_MENU_CHECK_FOR_SOFTWARE_UPDATES"),
					Support.getString("HLPM_MHNT_CHECK_FOR_SOFTWARE_UPDATES")));
			// Configure update checker
			helpMenu.addItem(new SQLAnyMenuItem(CommandID.HELP_CONFIGURE_UPDATE_CHECKER, null,
					Support.getString("HLPM_MENU_CONFIGURE_UPDATE_CHECKER"),
					Support.getString("HLPM_MHNT_CONFIGURE_UPDATE_CHECKER")));
		}

		_helpMenu.addItem(helpMenu);

		return _helpMenu;
	}

	/**
	 * This method is a part of the SCMenuExtender interface. It is called by Sybase Central when the user selects an item from
	 * the Help menu.
	 * 
	 * @param frame The Java Swing frame that contains the plug-in.
	 * @param commandID One of the IDs specified in the Help menu returned by getHelpMenu.
	 * @see SCMenuExtender#onHelpCommand(JFrame, int)
	 */
	@Override
	public void onHelpCommand(JFrame frame, int commandID) {
		switch (commandID) {
		// The ids HELP to HELP_CONFIGURE_UPDATE_CHECKER must match those added in getHelpMenu. HELP is also returned by
		// getProviderHelpMenuCommandId.
		case CommandID.HELP: // help topics
			Support.showOnlineBooks(frame);
			break;

		case CommandID.HELP_RESOURCES: // online resources
			Support.showHelpResources(getDisplayName(), getProviderIcon());
			break;

		case CommandID.HELP_CHECK_FOR_SOFTWARE_UPDATES: // check for software updates
			RSUpdateService.showCheckForUpdatesDialog(frame);
			break;

		case CommandID.HELP_CONFIGURE_UPDATE_CHECKER: // configure update checker
			RSUpdateService.openCustomizer(frame);
			break;
		}
	} // onHelpCommand()

	/**
	 * This method is a part of the SCMenuExtender interface. It is called by Sybase Central to get the name of the command ID
	 * used by the plug-in.
	 * 
	 * @param commandID The command ID for which the menu item name is to be retrieved.
	 * @return The name of that menu item.
	 * @see SCMenuExtender#getCommandName(int)
	 */
	@Override
	public String getCommandName(int commandID) {
		return SQLAnySupport.getCommandName(commandID, CommandID.class);
	}

	/**
	 * This method is a part of the SCMenuExtender interface. It is called by Sybase Central when the user right-clicks an item
	 * belonging to the plug-in to get a menu that is added to the context menu for that item.
	 * 
	 * @param selectedItems An array of the full type ids of the items that are currently selected.
	 * @return Null.
	 * @see SCMenuExtender#getContextExtensionMenu(String[])
	 */
	@Override
	public SCMenu getContextExtensionMenu(String[] selectedItems) {
		return null;
	}

	/**
	 * This method is a part of the SCMenuExtender interface. It is called by Sybase Central when the user selects a command.
	 * 
	 * @param frame The Java Swing frame that contains the plug-in.
	 * @param commandID The ID of the selected command.
	 * @param items An optional Enumeration providing access to the selected items if the command involves selected items.
	 * @param contextData An optional object that defines data the plug-in can use to help it perform the required command.
	 * @see SCMenuExtender#onCommand(JFrame, int, Enumeration, Object)
	 */
	@Override
	public void onCommand(JFrame frame, int commandID, Enumeration items, Object contextData) {
		switch (commandID) {
		case 210: { // expand the welcome task dialog
			// _taskList is null until getWelcomeTasks has run, and again after shutdown, so the
			// command is ignored then.
			if (_taskList != null) {
				_taskList.setInitiallyExpanded(true);
			}
		}
			break;

		case 211: { // shrink the welcome task dialog
			if (_taskList != null) {
				_taskList.setInitiallyExpanded(false);
			}
		}
			break;

		// NEW_CONFIGURATION_FILE is also handled by the top-level menu onCommand. The welcome task added in
		// getWelcomeTasks uses this id too.
		case CommandID.NEW_CONFIGURATION_FILE: // new configuration file
			newConfigurationFile(frame);
			break;
		}
	} // onCommand()

	/**
	 * This method is a part of the SCMenuExtender interface. It is called by Sybase Central to get a list of pages that are
	 * added to the property pages dialog for a given item.
	 * 
	 * @param item The item for which the page is to be added.
	 * @param dialog An object that exposes some functionality of the Sybase Central property sheet dialog.
	 * @return Null.
	 * @see SCMenuExtender#getPropertyExtensionPages(SCItem2, SCDialogSupport)
	 */
	@Override
	public SCPageController[] getPropertyExtensionPages(SCItem2 item, SCDialogSupport dialog) {
		return null;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @return The plug-in icon.
	 * @see SCProvider3#getProviderIcon()
	 */
	@Override
	public Icon getProviderIcon() {
		return ProviderBO.ICON_RSPLUGIN;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @return False, since the plug-in does not support connecting.
	 * @see SCProvider5#supportsConnecting()
	 */
	@Override
	public boolean supportsConnecting() {
		return false;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @return The plug-in's menu with the configuration file commands.
	 * @see SCProvider2#getTopLevelMenu()
	 */
	@Override
	public SCMenu getTopLevelMenu() {
		SQLAnyMenu menu = new SQLAnyMenu(ProviderBO.ICON_RSPLUGIN, Support.getString("EXTM_MNAM_RELAYSERVER"));
		menu.addItem(new SQLAnyMenuItem(CommandID.EDIT_CONFIGURATION_FILE, Support
				.getString("TOOL_EDIT_CONFIGURATION_FILE"), ""));
		menu.addItem(new SQLAnyMenuItem(CommandID.NEW_CONFIGURATION_FILE, Support
				.getString("TOOL_NEW_CONFIGURATION_FILE"), ""));
		return menu;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @param frame The Java Swing frame that contains the plug-in.
	 * @param commandID One of the IDs specified in the top-level menu previously returned by this provider.
	 * @param contextData An optional object that defines data the plug-in can use to help it perform the required command.
	 * @see SCProvider3#onCommand(JFrame, int, Object)
	 */
	@Override
	public void onCommand(JFrame frame, int commandID, Object contextData) {
		switch (commandID) {
		case CommandID.NEW_CONFIGURATION_FILE: // new configuration file
			newConfigurationFile(frame);
			break;

		case CommandID.EDIT_CONFIGURATION_FILE: // edit configuration file
			// A null path makes editConfigurationFile prompt for a file.
			editConfigurationFile(frame, null);
			break;
		}
	} // onCommand()

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @param showing If true, the bottom JComponent is now showing.
	 * @see SCProvider5#bottomJComponentVisibilityChanged(boolean)
	 */
	@Override
	public void bottomJComponentVisibilityChanged(boolean showing) {
		// Currently nothing to do here.
	}

	/**
	 * This method is a part of the SCProvider interface, and is called once all providers have been loaded and initialized.
	 * 
	 * @param args Command line arguments.
	 * @return true indicates success.
	 * @see SCProvider2#startupCompleted(String[])
	 */
	@Override
	public boolean startupCompleted(String[] args) {
		// Currently nothing to do here.
		return true;
	}

	/**
	 * This method is a part of the SCProvider interface.
	 * 
	 * @return The command ID of the help topics command.
	 * @see SCProvider2#getProviderHelpMenuCommandId()
	 */
	@Override
	public int getProviderHelpMenuCommandId() {
		return CommandID.HELP;
	}

	/**
	 * Releases the references held by the plug-in.
	 */
	private void _releaseResources() {
		_providerBO = null;
		_helpMenu = null;
		_taskList = null;
	}

	private TaskList _taskList = null;

	// ---------------------------------- SCWelcomeTaskDialog Interface ----------------------------------

	/**
	 * This method is a part of the SCWelcomeTaskDialog interface.
	 * 
	 * @return The SCTaskList to display in the welcome dialog.
	 * @see com.sybase.central.SCWelcomeTaskDialog#getWelcomeTasks()
	 */
	@Override
	public SCTaskList getWelcomeTasks() {
		// The task list is built lazily on first request and reused after that.
		if (_taskList == null) {
			ArrayList tasks = new ArrayList();

			tasks.add(new TaskItem(CommandID.NEW_CONFIGURATION_FILE, Support.getString("TASK_NEW_CONFIGURATION_FILE"),
					ImageUtils.addNewOverlay(SQLAnyImageLoader.getImageIcon("rsconfigfile",
							SQLAnyImageLoader.TYPE_PUSH_BUTTON)), null));

			SCTaskItem[] temp = new SCTaskItem[tasks.size()];
			tasks.toArray(temp);
			_taskList = new TaskList(getDisplayName(), temp, null, true);
		}

		return _taskList;
	}

	/**
	 * This method is a part of the SCTipOfTheDay interface.
	 * 
	 * @see SCTipOfTheDay#getTipOfTheDay()
	 */
	@Override
	public String getTipOfTheDay() {
		// Reads the profile and moves the stored counter on each time it is called. The tip button
		// methods below rely on the TIP_NUMBER stored here, so this must run before them.
		TIP_NUMBER = getTipOfTheDayNumber();
		return Support.getString(TIP_RESOURCES[TIP_NUMBER]);
	}

	/**
	 * This method is a part of the SCTipOfTheDay interface.
	 * 
	 * @return True if the current tip has a help topic.
	 * @see SCTipOfTheDay#shouldEnableTellMeMoreButton()
	 */
	@Override
	public boolean shouldEnableTellMeMoreButton() {
		return TIP_HELP_IDS[TIP_NUMBER] != null;
	}

	/**
	 * This method is a part of the SCTipOfTheDay interface.
	 * 
	 * @see SCTipOfTheDay#tellMeMoreButtonPressed()
	 */
	@Override
	public void tellMeMoreButtonPressed() {
		Support.showHelpIndex(TIP_HELP_IDS[TIP_NUMBER], Support.getViewerSupport().getViewerFrame());
	}

	/**
	 * TIP_RESOURCES and TIP_HELP_IDS are parallel arrays indexed by TIP_NUMBER and must stay the
	 * same length. A null help id disables the Tell Me More button for that tip.
	 */
	private static final String[] TIP_RESOURCES = { "TOTD_NEW_RELAY_SERVER_PLUGIN", "TOTD_MAX_CLIENT_BUFFER",
			"TOTD_RENEW_OVERLAPPED_COOKIE", "TOTD_UP_PAD_SIZE" };
	private static final String[] TIP_HELP_IDS = { "HELP_TOTD_NEW_RELAY_SERVER_PLUGIN", "HELP_TOTD_RS_MAX_CLIENT_BUFFER",
			"HELP_TOTD_RS_RENEW_OVERLAPPED_COOKIE", "HELP_TOTD_RS_UP_PAD_SIZE" };
	/**
	 * This field is static, so every instance of the plug-in shares the current tip position.
	 */
	private static int TIP_NUMBER = 0;
	private static final int TIP_COUNT = TIP_RESOURCES.length;
	private static final String STR_TIP_OF_THE_DAY_NUM = "TipOfTheDayNumber";

	/**
	 * Reads the number of the tip to show from the profile and stores the number of the next tip.
	 * 
	 * @return TIP_NUMBER - which is the counter that indicates which tip needs to be shown
	 */
	private int getTipOfTheDayNumber() {
		try {
			// A missing or non-numeric profile value makes Integer.valueOf throw
			// NumberFormatException, so a first run starts at tip 0.
			TIP_NUMBER = Integer.valueOf(Support.getProfile().readString(STR_TIP_OF_THE_DAY_NUM));
		} catch (NumberFormatException nfe) {
			TIP_NUMBER = 0;
		}

		// Wraps past the last tip. With four tips, a stored 3 shows index 3 and writes "4"; the
		// next call reads 4, resets to 0 and writes "1".
		if (TIP_NUMBER >= TIP_COUNT) {
			TIP_NUMBER = 0;
		}

		// Stores the index of the next tip, not the one being shown now.
		Support.getProfile().writeString(STR_TIP_OF_THE_DAY_NUM, String.valueOf(TIP_NUMBER + 1).trim());

		return TIP_NUMBER;
	}

	// ---------------------------------- File menu commands ----------------------------------

	void newConfigurationFile(JFrame frame) {
		String path = Support.browseForNewFile(frame, Support.getString("RSPLUGIN_NEW_CONFIG_FILE_WINT"), _providerBO
				.getSaveDirectory(), 1152921504606846976L, true);

		if (path != null) {
			// The chosen directory is remembered even if writing the file fails below.
			_providerBO.setSaveDirectory(SQLAnyUtils.getDirectoryFromPath(path));
			File file = new File(path);
			RelayServerConfigurationFile configFile = new RelayServerConfigurationFile(file);
			try {
				configFile.write();
				// The file is added to the tree only after it has been written. On IOException it
				// is not added.
				_providerBO.expand();
				_providerBO.addConfigurationFile(file);
			} catch (IOException ioe) {
				Support.showIOException(ioe, SybMessageFormat.format(Support.getString("ERRM_COULD_NOT_SAVE_CONFIG_FILE"),
						new Object[] { file.getAbsolutePath() }));
			}
		}
	}

	void editConfigurationFile(JFrame frame, String path) {
		if (path == null) {
			path = Support.browseForFile(frame, _providerBO.getOpenDirectory(), 1152921504606846976L);
		}

		if (path != null) {
			// The open directory is remembered before the read, so it persists even when the file
			// cannot be read.
			_providerBO.setOpenDirectory(SQLAnyUtils.getDirectoryFromPath(path));
			File file = new File(path);
			RelayServerConfigurationFile configFile = new RelayServerConfigurationFile(file);
			try {
				configFile.read();
				_providerBO.addConfigurationFile(file);
			} catch (IOException ioe) {
				Support.showIOException(ioe, Support.getString("ERRM_CANT_READ_CONFIG_FILE"));
				// A file that cannot be read is removed from the provider, in case it was already
				// listed.
				_providerBO.removeConfigurationFile(file, true);
			}
		}
	} // editConfigurationFile()

} // RSPlugin
