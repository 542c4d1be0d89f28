package com.sybase.central.viewer;

import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCItem;
import com.sybase.central.SCProvider;
import com.sybase.central.SCTrackableProvider;
import com.sybase.util.FeatureTracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A class used for tracking the use of certain features.
 */
class SCFeatureTracker extends FeatureTracker {
	
	/**
	 * First field of every tracking key.
	 */
	static final String PREFIX = "sybasecentral";

	static enum InputType {
		MENU, TOOLBAR
	}

	/**
	 * Track an Sybase Central viewer feature.
	 */
	static void incrementViewerFeature(String featureName) {
		String[] keyFields = new String[] {PREFIX, featureName};
		increment(keyFields);
	}

	/**
	 * Track a menu or toolbar command within the Sybase Central viewer.
	 */
	static void incrementViewerCommand(int menuID, InputType inputType) {
		String[] keyFields = new String[] {PREFIX,
				inputType == InputType.MENU ? "menu" : "toolbar", getViewerMenuName(menuID, null)};
		increment(keyFields);
	}

	/**
	 * Track a provider menu or toolbar command in the viewer.
	 */
	static void incrementProviderCommand(SCProvider provider, int menuID, InputType inputType) {
		String[] keyFields = new String[] {PREFIX,
				inputType == InputType.MENU ? "menu" : "toolbar", provider.getId(),
				getViewerMenuName(menuID, null)};
		increment(keyFields);
	}

	/**
	 * Track a menu or toolbar command added by a provider to the context menu of a viewer item.
	 */
	static void incrementProviderCommand(SCProvider provider, SCItem item, int menuID, InputType inputType) {
		// Commands with no name (unknown IDs below 3000, or a provider that is not trackable) are
		// not counted.
		String menuName = getPluginCommandName(menuID, provider);
		if (menuName != null) {
			String[] keyFields = new String[] {PREFIX,
					inputType == InputType.MENU ? "menu" : "toolbar", provider.getId(),
					item.getClass().getSimpleName(), menuName};
			increment(keyFields);
		}
	}

	/**
	 * IDs from 3000 up are named by the provider if it implements SCTrackableProvider. IDs 100 to
	 * 107 are the fixed item commands. Any other ID gives null.
	 */
	private static String getPluginCommandName(int menuID, SCProvider provider) {
		String name = null;
		if (menuID >= SCItem.USER_CMD) {
			// plug-in defined commands are named by the plug-in itself
			if (provider != null) {
				if (provider instanceof SCTrackableProvider) {
					SCTrackableProvider trackable = (SCTrackableProvider) provider;
					name = trackable.getCommandName(menuID);
				}
			}
		} else if (menuID == SCItem.OPEN) {
			name = "open";
		} else if (menuID == SCItem.CUT) {
			name = "cut";
		} else if (menuID == SCItem.COPY) {
			name = "copy";
		} else if (menuID == SCItem.PASTE) {
			name = "paste";
		} else if (menuID == SCItem.PASTE_MOVE) {
			name = "pasteMove";
		} else if (menuID == SCItem.PASTE_LINK) {
			name = "pasteLink";
		} else if (menuID == SCItem.DELETE) {
			name = "delete";
		} else if (menuID == SCItem.PROPERTIES) {
			name = "properties";
		}
		return name;
	}

	// //////////////////////////////////////////////////
	//
	// tracking provider-specific menus/toolbar commands
	//

	/**
	 * Walks up from the given item through its parents until an object with a
	 * <code>getProvider()</code> method is found.
	 * 
	 * It's used for determining the plugin that an action came from.
	 * 
	 */
	static SCProvider getProviderForSCItem(SCItem scItem) {
		Object item = scItem;
		SCProvider provider = null;
		while (item != null) {
			Class<?> theClass = item.getClass();
			try {
				// getDeclaredMethod only sees methods declared on the exact class, not inherited
				// ones, so a subclass falls through to the parent walk.
				Method privateMethod = theClass.getDeclaredMethod("getProvider", (Class<?>[]) null);
				Class<?> retClass = privateMethod.getReturnType();
				if (SCProvider.class.isAssignableFrom(retClass)) {
					// Needed because getProvider may be private or not public.
					privateMethod.setAccessible(true);
					provider = (SCProvider) privateMethod.invoke(item);
					return provider;
				}
			} catch (NoSuchMethodException exc) {
			} catch (IllegalAccessException exc) {
				return null;
			} catch (IllegalArgumentException exc) {
				return null;
			} catch (InvocationTargetException exc) {
				return null;
			} catch (SecurityException exc) {
				return null;
			}
			// Prefers getParent when it returns an SCItem. Otherwise it tries getDetailsParent
			// returning an SCDetailsContainer. If neither yields a non-null object, it returns
			// null.
			try {
				// look up the tree
				Method getParentMethod = theClass.getMethod("getParent", (Class[]) null);
				Class<?> returnType = getParentMethod.getReturnType();
				if (SCItem.class.isAssignableFrom(returnType)) {
					Object nextItem = getParentMethod.invoke(item);
					if (nextItem != null) {
						item = (SCItem) nextItem;
						continue;
					}
				}
				getParentMethod = theClass.getMethod("getDetailsParent", (Class[]) null);
				returnType = getParentMethod.getReturnType();
				if (SCDetailsContainer.class.isAssignableFrom(returnType)) {
					Object nextItem = getParentMethod.invoke(item);
					if (nextItem != null) {
						item = (SCDetailsContainer) nextItem;
						continue;
					}
				}
			} catch (NoSuchMethodException exc) {
				// A class lacking getParent or getDetailsParent ends the walk with no provider.
				return null;
			} catch (InvocationTargetException exc) {
				return null;
			} catch (IllegalAccessException exc) {
				return null;
			}
			return null;
		}
		return provider;
	}

	/**
	 * Track a provider-added item in the Viewer's "Connect" menu.
	 */
	static void incrementConnectMenu(SCProvider provider) {
		String[] keyFields = new String[] {PREFIX, "connect", provider.getId()};
		increment(keyFields);
	}

	/**
	 * Track a provider-added help menu item.
	 */
	static void incrementProviderHelpMenu(SCProvider provider, int menuID) {
		String menuName = getPluginCommandName(menuID, provider);
		if (menuName != null) {
			String[] keyFields = new String[] {PREFIX, "help", provider.getId(), menuName};
			increment(keyFields);
		}
	}

	/**
	 * Track a provider-added item in the Viewer's "Connection Profiles" menu.
	 */
	static void incrementConnectionProfileMenu(SCProvider provider) {
		String[] keyFields = new String[] {PREFIX, "connectionProfileMenu", provider.getId()};
		increment(keyFields);
	}

	/**
	 * Return a string representing the menu item represented by <code>menuID</code> that is tracked by
	 * FeatureTracker. This function translates the ID into a semantic string.
	 */
	private static String getViewerMenuName(int menuID, SCProvider provider) {
		String name = null;
		if (menuID == IConstants.CMD_FILE_EXIT) {
			name = "exit";
		} else if (menuID == IConstants.CMD_VIEW_STANDARD_TOOLBARS) {
			name = "viewToolbarsStandard";
		} else if (menuID == IConstants.CMD_VIEW_CONTEXT_COMBOBOX) {
			name = "viewToolbarsContextBar";
		} else if (menuID == IConstants.CMD_VIEW_CONTEXT_TITLE) {
			name = "viewToolbarsContextTitle";
		} else if (menuID == IConstants.CMD_VIEW_STATUSBAR) {
			name = "viewStatusBar";
		} else if (menuID == IConstants.CMD_VIEW_BOTTOM_COMPONENT) {
			name = "viewBottomComponent";
		} else if (menuID == IConstants.CMD_VIEW_REFRESH) {
			name = "viewRefreshFolder";
		} else if (menuID == IConstants.CMD_VIEW_REFRESH_ALL) {
			name = "viewRefreshAll";
		} else if (menuID == IConstants.CMD_VIEW_NEW_WINDOW) {
			name = "viewNewWindow";
		} else if (menuID == IConstants.CMD_TOOLS_DEBUG_OUTPUT) {
			name = "toolsLogViewer";
		} else if (menuID == IConstants.CMD_HELP_HELP) {
			name = "helpSybaseCentral";
		} else if (menuID == IConstants.CMD_HELP_ABOUT) {
			name = "helpAbout";
		} else if (menuID == IConstants.CMD_TOOLS_BACK) {
			name = "viewGotoBack";
		} else if (menuID == IConstants.CMD_TOOLS_FORWARD) {
			name = "viewGotoForward";
		} else if (menuID == IConstants.CMD_TOOLS_UP) {
			name = "viewGotoUpOneLevel";
		} else if (menuID == IConstants.CMD_VIEW_SEARCH_PANE) {
			name = "viewSearchPane";
		} else if (menuID == IConstants.CMD_VIEW_TASK_PANE) {
			name = "viewTasks";
		} else if (menuID == IConstants.CMD_VIEW_FOLDER_PANE) {
			name = "viewFolders";
		} else if (menuID == IConstants.CMD_TOOLS_OPTIONS) {
			name = "toolsOptions";
		} else if (menuID == IConstants.CMD_CONNECTIONS_CONNECT) {
			name = "connectionsConnect";
		} else if (menuID == IConstants.CMD_CONNECTIONS_DISCONNECT) {
			name = "connectionsDisconnect";
		} else if (menuID == IConstants.CMD_CONNECTIONS_CONNPROF) {
			name = "connectionsConnectionProfiles";
		} else if (menuID == IConstants.CMD_TOOLS_PLUGIN) {
			name = "toolsPlugins";
		} else if (menuID == IConstants.CMD_SELECT_ALL) {
			name = "editSelectAll";
		} else if (menuID == IConstants.CMD_INVERT_SELECTION) {
			name = "editInvertSelection";
		} else if (menuID == IConstants.CMD_CHOOSE_COLUMNS) {
			name = "viewChooseColumns";
		} else if (menuID == IConstants.CMD_SORT) {
			name = "viewSort";
		} else if (menuID == IConstants.CMD_HELP_TIP_OF_THE_DAY) {
			name = "helpTipOfTheDay";
		} else if (menuID >= IConstants.CMD_PROVIDER_EXTENSION_MENU) {
			// ID ranges not yet tracked by a semantic name
			name = "TODO-" + Integer.toString(menuID);
		} else if (menuID >= IConstants.CMD_PROVIDER_CONTEXT_EXTENSION_MENU) {
			name = "TODO-" + Integer.toString(menuID);
		} else if (menuID >= IConstants.CMD_PROVIDER_CREATE_MENU) {
			name = "TODO-" + Integer.toString(menuID);
		} else if (menuID >= IConstants.CMD_PROVIDER_HELP_MENU) {
			name = "TODO-" + Integer.toString(menuID);
		} else if (menuID >= IConstants.CMD_PROVIDER_CONNECTION_MENU) {
			name = "TODO-" + Integer.toString(menuID);
		} else if (menuID >= IConstants.CMD_MRU_PROFILE_CONNECTION_MENU) {
			// Both callers pass a null provider, so only the plain name is produced.
			if (provider == null) {
				name = "connectionProfile";
			} else {
				name = provider.getId() + "connectionProfile";
			}
		} else {
			// Unknown ID: fire up the assertion so that the change is noticed.
			assert false : "Unknown menuID (" + menuID + ") passed to FeatureTracker. "
					+ "The menu will NOT be tracked.";
			name = Integer.toString(menuID);
		}
		return name;
	}

}
