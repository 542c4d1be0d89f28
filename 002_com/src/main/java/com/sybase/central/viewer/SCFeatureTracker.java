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
		if (menuID >= 3000) {
			// plug-in defined commands are named by the plug-in itself
			if (provider != null) {
				if (provider instanceof SCTrackableProvider) {
					SCTrackableProvider trackable = (SCTrackableProvider) provider;
					name = trackable.getCommandName(menuID);
				}
			}
		} else if (menuID == 100) {
			name = "open";
		} else if (menuID == 101) {
			name = "cut";
		} else if (menuID == 102) {
			name = "copy";
		} else if (menuID == 103) {
			name = "paste";
		} else if (menuID == 104) {
			name = "pasteMove";
		} else if (menuID == 105) {
			name = "pasteLink";
		} else if (menuID == 106) {
			name = "delete";
		} else if (menuID == 107) {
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
		if (menuID == 1000) {
			name = "exit";
		} else if (menuID == 1001) {
			name = "viewToolbarsStandard";
		} else if (menuID == 1002) {
			name = "viewToolbarsContextBar";
		} else if (menuID == 1003) {
			name = "viewToolbarsContextTitle";
		} else if (menuID == 1004) {
			name = "viewStatusBar";
		} else if (menuID == 1005) {
			name = "viewBottomComponent";
		} else if (menuID == 1006) {
			name = "viewRefreshFolder";
		} else if (menuID == 1007) {
			name = "viewRefreshAll";
		} else if (menuID == 1008) {
			name = "viewNewWindow";
		} else if (menuID == 1009) {
			name = "toolsLogViewer";
		} else if (menuID == 1010) {
			name = "helpSybaseCentral";
		} else if (menuID == 1011) {
			name = "helpAbout";
		} else if (menuID == 1012) {
			name = "viewGotoBack";
		} else if (menuID == 1013) {
			name = "viewGotoForward";
		} else if (menuID == 1014) {
			name = "viewGotoUpOneLevel";
		} else if (menuID == 1015) {
			name = "viewSearchPane";
		} else if (menuID == 1016) {
			name = "viewTasks";
		} else if (menuID == 1017) {
			name = "viewFolders";
		} else if (menuID == 1018) {
			name = "toolsOptions";
		} else if (menuID == 1019) {
			name = "connectionsConnect";
		} else if (menuID == 1020) {
			name = "connectionsDisconnect";
		} else if (menuID == 1021) {
			name = "connectionsConnectionProfiles";
		} else if (menuID == 1022) {
			name = "toolsPlugins";
		} else if (menuID == 1023) {
			name = "editSelectAll";
		} else if (menuID == 1024) {
			name = "editInvertSelection";
		} else if (menuID == 1025) {
			name = "viewChooseColumns";
		} else if (menuID == 1026) {
			name = "viewSort";
		} else if (menuID == 1027) {
			name = "helpTipOfTheDay";
		} else if (menuID >= 1800) {
			// ID ranges not yet tracked by a semantic name
			name = "TODO-" + Integer.toString(menuID);
		} else if (menuID >= 1700) {
			name = "TODO-" + Integer.toString(menuID);
		} else if (menuID >= 1600) {
			name = "TODO-" + Integer.toString(menuID);
		} else if (menuID >= 1500) {
			name = "TODO-" + Integer.toString(menuID);
		} else if (menuID >= 1305) {
			name = "TODO-" + Integer.toString(menuID);
		} else if (menuID >= 1300) {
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
