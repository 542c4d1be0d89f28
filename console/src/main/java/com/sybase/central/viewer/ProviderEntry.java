package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCProfile;
import com.sybase.central.SCProvider;
import com.sybase.central.SCProviderLoader;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * A registered plug-in: what the repository holds for it (under "Providers/<id>"), and, once it
 * is loaded, the plug-in object, its class loader and what it handed to the viewer (its folders
 * under the tree root, tool bar components, menus, bottom and status bar components).
 */
class ProviderEntry {

	private Providers _providers;
	private RepositoryKey _key;
	private String _providerId;

	private SCProvider _provider;
	private SCClassLoader _loader;

	private Vector<SCContainer> _topLevelContainers = new Vector<SCContainer>();
	private JComponent[] _toolBarJComponents;
	private JMenu[] _topLevelJMenus;
	private JComponent _bottomJComponent;
	private String _bottomJComponentMenuName;
	private String _bottomJComponentMenuHint;
	private boolean _bottomJComponentVisible;
	private JComponent _statusBarJComponent;

	ProviderEntry(Providers providers, String providerId, RepositoryKey key) {
		_providers = providers;
		_providerId = providerId;
		_key = key;
	}

	/**
	 * A missing value reads as "", so the getters built on this never return null.
	 */
	private String getValue(String name) {
		String value = _key.getStringValue(name);
		return (value == null) ? "" : value;
	}

	String getProviderId() {
		return _providerId;
	}

	String getName() {
		return getValue(Register.PLUGIN_NAME);
	}

	void setName(String name) {
		_key.setStringValue(Register.PLUGIN_NAME, name);
	}

	String getVersion() {
		return getValue(Providers.PLUGIN_VERSION);
	}

	void setVersion(String version) {
		_key.setStringValue(Providers.PLUGIN_VERSION, version);
	}

	String getClassName() {
		return getValue(Register.PLUGIN_CLASS);
	}

	/**
	 * The plug-in's own classpath (a jar or a directory, or several).
	 */
	String getClasspath() {
		return getValue(Register.PLUGIN_FILE);
	}

	void setClasspath(String classpath) {
		_key.setStringValue(Register.PLUGIN_FILE, classpath);
	}

	String getAdditionalClasspath() {
		return getValue(Register.ADDITIONAL_CLASSPATH);
	}

	void setAdditionalClasspath(String classpath) {
		_key.setStringValue(Register.ADDITIONAL_CLASSPATH, classpath);
	}

	/**
	 * Plug-ins with the same class loader id share one class loader; empty for a loader of its
	 * own.
	 */
	String getClassloaderId() {
		return getValue(Register.CLASSLOADER_ID);
	}

	String getInitialLoadOrder() {
		return getValue(Register.INITIAL_LOAD_ORDER);
	}

	/**
	 * Whether the plug-in's classes come through a class loader of the viewer's rather than the
	 * system class loader alone: true when it has a classpath.
	 */
	boolean isClassloaderUsed() {
		return getClasspath().length() > 0 || getAdditionalClasspath().length() > 0;
	}

	/**
	 * Creates the plug-in object from its class, through the class loader it shares with the
	 * loaded plug-ins of its class loader id, or a new one.
	 */
	void loadProvider() throws Exception {
		// An already loaded plug-in is left as is, so a new classpath takes effect only after an
		// unload.
		if (_provider != null) {
			return;
		}
		// The plug-in's own classpath comes first, then the additional one, joined by the path
		// separator: "p.jar" and "x.jar" give "p.jar:x.jar" where it is ':'. If either is empty,
		// the other is used alone.
		String classpath = getClasspath();
		if (getAdditionalClasspath().length() > 0) {
			classpath = (classpath.length() > 0)
				? classpath + File.pathSeparator + getAdditionalClasspath()
				: getAdditionalClasspath();
		}
		// A loaded plug-in with the same class loader id lends its loader, and this classpath is
		// added to it under this plug-in's id. Otherwise a new loader is made on top of this
		// class's loader.
		SCClassLoader loader = _providers.getSharedClassLoader(this);
		if (loader != null) {
			loader.addToClasspath(classpath, _providerId);
		} else {
			loader = new SCClassLoader(ProviderEntry.class.getClassLoader(), classpath, _providerId);
		}
		// Set before the class is loaded, so the failure path can release it.
		_loader = loader;
		try {
			Class<?> providerClass = Class.forName(getClassName(), true, loader);
			_provider = (SCProvider) providerClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// After a failure this id is taken off the loader and _provider stays null, so a later
			// load starts over.
			releaseLoader();
			throw e;
		}
	}

	/**
	 * Drops the plug-in object and what it handed to the viewer; the class loader is released
	 * once no plug-in uses it.
	 */
	void unloadProvider() {
		// The bottom component's visible flag is not reset here.
		_provider = null;
		_topLevelContainers.removeAllElements();
		_toolBarJComponents = null;
		_topLevelJMenus = null;
		_bottomJComponent = null;
		_bottomJComponentMenuName = null;
		_bottomJComponentMenuHint = null;
		_statusBarJComponent = null;
		releaseLoader();
	}

	private void releaseLoader() {
		// Resources are released only when removeProviderId returns true; either way this entry
		// drops its reference.
		if (_loader != null && _loader.removeProviderId(_providerId)) {
			_loader.releaseResources();
		}
		_loader = null;
	}

	boolean isLoaded() {
		return _provider != null;
	}

	SCProvider getProvider() {
		return _provider;
	}

	SCClassLoader getClassLoader() {
		return _loader;
	}

	/**
	 * This is the same object as getClassLoader, returned as the plug-in facing type.
	 */
	SCProviderLoader getProviderLoader() {
		return _loader;
	}

	/**
	 * The plug-in's own settings, kept with the user's preferences.
	 */
	SCProfile getProviderProfile() {
		// A new profile object is made on each call, over this plug-in's id under the user
		// preference repository's provider key.
		return new ProfilesKey(_providers.getUserPrefRepository().openKey(
			UserPrefRepositoryInfo.REP_INFO_PROVIDER_KEY, false), _providerId);
	}

	void addTopLevelContainer(SCContainer container) {
		_topLevelContainers.addElement(container);
	}

	void removeTopLevelContainer(SCContainer container) {
		_topLevelContainers.removeElement(container);
	}

	/**
	 * Whether the container is one of the folders the plug-in put under the tree root.
	 */
	boolean isContainerOwnedByProvider(SCContainer container) {
		// Membership goes by the containers' equals.
		return _topLevelContainers.contains(container);
	}

	Enumeration<SCContainer> getTopLevelContainers() {
		return _topLevelContainers.elements();
	}

	JComponent[] getToolBarJComponents() {
		return _toolBarJComponents;
	}

	void setToolBarJComponents(JComponent[] components) {
		_toolBarJComponents = components;
	}

	JMenu[] getTopLevelJMenus() {
		return _topLevelJMenus;
	}

	void setTopLevelJMenus(JMenu[] menus) {
		_topLevelJMenus = menus;
	}

	/**
	 * The component the plug-in shows below the right pane, with the name and hint of the View
	 * menu item that shows it.
	 */
	void setBottomJComponent(JComponent component, String menuName, String menuHint) {
		_bottomJComponent = component;
		_bottomJComponentMenuName = menuName;
		_bottomJComponentMenuHint = menuHint;
	}

	JComponent getBottomJComponent() {
		return _bottomJComponent;
	}

	String getBottomJComponentMenuName() {
		return _bottomJComponentMenuName;
	}

	String getBottomJComponentMenuHint() {
		return _bottomJComponentMenuHint;
	}

	boolean isBottomJComponentVisible() {
		return _bottomJComponentVisible;
	}

	void setBottomJComponentVisible(boolean visible) {
		_bottomJComponentVisible = visible;
	}

	JComponent getStatusBarJComponent() {
		return _statusBarJComponent;
	}

	void setStatusBarJComponent(JComponent component) {
		_statusBarJComponent = component;
	}

	public String toString() {
		return getName();
	}
}
