/*
 * Implements the services that plugin providers call back into inside the desktop viewer: message
 * boxes, dialog support, editors, log and search output, connection and profile registration, and
 * per-provider toolbar, menu, status bar and bottom panel slots. Most calls forward to the shared
 * session or to the viewer manager reached through the stored viewer. initialize must run first:
 * it stores the viewer, builds the provider list from the repositories, loads and starts the
 * chosen providers and then restores autostart connections. Until then, and after
 * releaseResources, the viewer and provider fields are null. It also counts running applications
 * and ends the process when the last one stops, unless an external counter takes those events.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCContainer;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCLogEntry;
import com.sybase.central.SCLogViewer;
import com.sybase.central.SCMenuItem;
import com.sybase.central.SCPageController;
import com.sybase.central.SCProfile;
import com.sybase.central.SCProvider;
import com.sybase.central.SCSearch;
import com.sybase.central.SCSearchHit;
import com.sybase.central.SCViewerManager;
import com.sybase.central.SCViewerSupport7;
import com.sybase.central.editor.EditorFrame;
import com.sybase.central.editor.Parser;
import com.sybase.central.editor.SCEditorFrame;
import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.AppCounter;
import com.sybase.util.DetailsDialogHelpListener;
import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.DetailsWarningDialog;
import com.sybase.util.FeatureTracker;
import com.sybase.util.FileLocator;
import com.sybase.util.Launcher;
import com.sybase.util.Platform;
import com.sybase.util.SplashScreen;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * One instance is handed to every provider during start-up. Per-provider calls locate that
 * provider's entry by object identity and do nothing for a provider that has no entry.
 */
class ScjViewerSupport implements SCViewerSupport7, AppCounter, ScjResourceConstants,
        IConstants {

    /**
     * Source of strings, frames, repositories and preferences for nearly every method; cleared by
     * releaseResources.
     */
    private ScjSession _session = null;
    /**
     * When non-null, application start and stop events go here and the local count below is left
     * alone.
     */
    private AppCounter _appCounter = null;
    /**
     * Connections announced by providers, in registration order; removal matches the key by
     * identity.
     */
    private Vector<ScjConnection> _connectionList = new Vector<ScjConnection>(30);
    /**
     * Created in initialize and possibly rebuilt there after plugin registration; null before
     * that.
     */
    private Providers _providers = null;
    /**
     * Created on first use by addLogEntry or getLogViewer.
     */
    private SCLogViewer _logViewer = null;
    private Viewer _viewer = null;
    /**
     * Local count of running applications, changed only when _appCounter is null.
     */
    private int _applicationCount = 0;

    ScjViewerSupport(ScjSession session, AppCounter appCounter) {
        _session = session;
        _appCounter = appCounter;
    }

    ScjSession getScjSession() {
        return _session;
    }

    public JApplet getApplet() {
        return null;
    }

    /**
     * Constant reported to providers; it is not read from the session.
     */
    public long getVersion() {
        return 1600L;
    }

    public Locale getLocale() {
        return _session.getLocale();
    }

    public String[] getCommandLineArgs() {
        return _session.getArgs();
    }

    public String getHelpType() {
        return "Java Help";
    }

    /**
     * Adds to the session's root container without recording an owning provider; the two-argument
     * form further down also records the container on the provider's entry.
     */
    public void registerTopLevelContainer(SCContainer container) {
        _session.getRootContainer().addContainer(container, null);
    }

    public void unregisterTopLevelContainer(SCContainer container) {
        _session.getRootContainer().removeContainer(container, null);
    }

    /**
     * Each call appends a new record even if the same key was registered before, then asks the
     * session to refresh its connection options.
     */
    public void registerConnection(
            SCProvider provider,
            String name,
            String desc,
            Object key) {
        ScjConnection client = new ScjConnection();

        client.provider = provider;
        client.displayName = name;
        client.data = key;
        client.description = desc;
        _connectionList.addElement(client);
        _session.updateConnectionOptions();
    }

    /**
     * Keys are compared with ==, not equals, so the caller must pass the very object it
     * registered. Only the first match is removed, and an unknown key changes nothing and triggers
     * no refresh.
     */
    public void unregisterConnection(Object key) {
        ScjConnection client;

        Enumeration e = _connectionList.elements();
        while (e.hasMoreElements()) {
            client = (ScjConnection) e.nextElement();
            if (key == client.data) {
                _connectionList.removeElement(client);
                _session.updateConnectionOptions();
                return;
            }
        }
    }

    /**
     * Passes -1 as the option set and, through the next overload, 0 as the default option; the
     * chosen option is dropped.
     */
    public void messageBoxString(Container parent, String message,
            int messageType) {
        messageBoxString(parent, message, -1,
                messageType);
    }

    public int messageBoxString(Container parent, String message,
            int options, int messageType) {
        return (messageBoxString(parent, message, options, messageType, 0));
    }

    /**
     * The title always comes from the STR_APP_NAME resource, and a null parent falls back to the
     * viewer frame. Returns whatever the option pane returns.
     */
    public int messageBoxString(Container parent, String message,
            int options, int messageType, int defaultOption) {

        String title = _session.getString("STR_APP_NAME");
        int retVal;

        if (parent == null) {
            parent = _session.getViewerFrame();
        }

        retVal = SybOptionPane.showOptionDialog(parent, message, title,
                options, messageType, null, null, defaultOption);

        return retVal;
    }

    /**
     * The false flag selects ordinary dialog support; the administrator variants further down pass
     * true.
     */
    public SCDialogSupport getDialogSupport(JFrame frame) {
        return new ScjDialogSupport(frame, this, false);
    }

    public SCDialogSupport getDialogSupport(JDialog dialog) {
        return new ScjDialogSupport(dialog, this, false);
    }

    public void startWait() {
        _session.startWait();
    }

    public void endWait() {
        _session.endWait();
    }

    public Clipboard getClipboard() {
        return _session.getClipboard();
    }

    /**
     * The log viewer is built on first use; if creating it throws, this entry is dropped without
     * notice.
     */
    public void addLogEntry(SCLogEntry entry) {
        if (_logViewer == null) {
            _logViewer = new LogViewer(_session);
            try {
                _logViewer.create(false);
            } catch (Exception e) {
                return;
            }
        }

        _logViewer.addLogEntry(entry);
    }

    /**
     * Shows every file menu item except Close.
     */
    public EditorFrame getEditor(JFrame parent, String title, Image icon,
            String text, Parser parser, SCMenuItem item) {
        return (getEditor(parent, title, icon, text, parser, item, true, true,
                false, true, true, true, true));
    }

    /**
     * Delegates to the title-first overload further down, which builds the editor frame.
     */
    public EditorFrame getEditor(JFrame parent, String title, Image icon,
            String text, Parser parser, SCMenuItem item, boolean newItem,
            boolean openItem, boolean closeItem, boolean saveItem,
            boolean saveAsItem, boolean printItem, boolean exitItem) {
        return (getEditor(title, icon, text, parser, newItem, openItem,
                closeItem, saveItem, saveAsItem, printItem, exitItem));
    }

    /**
     * Without an external counter this object counts for itself, so callers always get a non-null
     * counter.
     */
    public AppCounter getAppCounter() {
        return (_appCounter != null ? _appCounter : this);
    }

    /**
     * Collects the data profile key of each connection profile whose provider id equals
     * providerId. Returns null, not an empty array, when nothing matches, unlike
     * getLoadedSCProviders.
     */
    public SCProfile[] getSCProfiles(String providerId) {

        ConnectionProfile profile;
        Vector v = new Vector();
        SCProfile[] profiles = null;
        Enumeration e = _session.getConnectionProfilesKey().getConnectionProfiles();

        while (e.hasMoreElements()) {
            profile = (ConnectionProfile) e.nextElement();
            if (profile.getProviderId().equals(providerId)) {
                v.addElement(profile.getDataProfilesKey());
            }
        }

        if (!v.isEmpty()) {
            profiles = new SCProfile[v.size()];
            v.copyInto(profiles);
        }
        return profiles;
    }

    public void showDetailsErrorDialog(Container parent, String errorTitle, String errors) {
        showDetailsErrorDialog(parent, errorTitle, errors, null);
    }

    public void showDetailsErrorDialog(Container parent, String errorTitle, Throwable t) {
        showDetailsErrorDialog(parent, errorTitle, t, null);
    }

    public JFrame getViewerFrame() {
        return _session.getViewerFrame();
    }

    /**
     * The boolean outcome from the content pane is discarded here;
     * notifyAndSetSelectedDetailsTabByName returns it and refreshes provider elements on success.
     */
    public void setSelectedDetailsTabByName(String tabName) {
        _viewer.getViewerManager().getContentPane().setSelectedDetailsTabByName(tabName);
    }

    public boolean notifyAndSetSelectedDetailsTabByName(String tabName) {
        boolean result = _viewer.getViewerManager().getContentPane().setSelectedDetailsTabByName(tabName);
        if (result) {
            // If tab change successful, update the providers' visual elements.
            _viewer.getViewerManager().updateProviderVisualElements();
        }
        return result;
    }

    /**
     * Picks dialog support from the parent's type: a JDialog or JFrame is used directly. Otherwise
     * the window holding the parent, or holding the viewer frame when parent is null, is used.
     */
    public void showConnectionProfileDlg(Container parent) {
        // establish the provided parent container
        SCDialogSupport dialogSupport;
        if (parent instanceof JDialog) {
            dialogSupport = getDialogSupport((JDialog) parent);
        } else if (parent instanceof JFrame) {
            dialogSupport = getDialogSupport((JFrame) parent);
        } else {
            Container frame = null;
            if (parent != null) {
                frame = parent;
            } else {
                frame = _session.getViewerFrame();
            }
            // windowForComponent walks up the component's ancestors to the first Window, or
            // returns null.
            Window curWindow = javax.swing.SwingUtilities.windowForComponent(frame);

            if (curWindow instanceof JDialog) {
                dialogSupport = getDialogSupport((JDialog) curWindow);
            } else if (curWindow instanceof JFrame) {
                dialogSupport = getDialogSupport((JFrame) curWindow);
            } else {
                // don't know what the parent is, so don't show the dialog.
                return;
            }
        }

        // The dialog has a single page, so the controller starts on index 0.
        SCPageController[] controllers = new SCPageController[1];
        controllers[0] = new ConnProfileDlg(dialogSupport, _session, this);
        dialogSupport.setDialogController(
                new DefaultSCDialogController(dialogSupport, controllers, 0));
        dialogSupport.setTitle(
                _session.getString("STR_CONNPROF_TITLE"));
        // Standard buttons are off, the dialog can be resized and it is modal; render comes last,
        // after every setting is applied.
        dialogSupport.setStandardButtons(false);
        dialogSupport.setResizable(true);
        dialogSupport.setModal(true);
        dialogSupport.render();
    }

    /**
     * Sets which file menu items show, then creates the frame; if create throws, returns null
     * before any document exists. After newFile opens an empty document, the parser is set, and
     * only non-null text is loaded through reload, so a null text leaves the document empty.
     */
    public EditorFrame getEditor(String title, Image icon,
            String text, Parser parser, boolean newItem,
            boolean openItem, boolean closeItem, boolean saveItem,
            boolean saveAsItem, boolean printItem, boolean exitItem) {

        EditorFrame frame = new SCEditorFrame();

        frame.setShowNewFileItem(newItem);
        frame.setShowOpenFileItem(openItem);
        frame.setShowCloseFileItem(closeItem);
        frame.setShowSaveFileItem(saveItem);
        frame.setShowSaveAsFileItem(saveAsItem);
        frame.setShowPrintFileItem(printItem);
        frame.setShowExitFileItem(exitItem);

        try {
            frame.create();
        } catch (Exception e) {
            return null;
        }

        frame.newFile();
        frame.getEditor().setEditorType(parser);

        if (text != null) {
            frame.getEditor().reload(
                    new StringReader(text), 0);
        }

        frame.setTitle(title);
        frame.setIconImage(icon);

        return frame;
    }

    /**
     * The container joins the root whether or not the provider has an entry; the entry records it
     * only when one is found.
     */
    public void registerTopLevelContainer(SCContainer container,
            SCProvider provider) {
        _session.getRootContainer().addContainer(container, null);

        ProviderEntry entry = getProviderEntryForProvider(provider);
        if (entry != null) {
            entry.addTopLevelContainer(container);
        }
    }

    public void unregisterTopLevelContainer(SCContainer container,
            SCProvider provider) {
        _session.getRootContainer().removeContainer(container, null);

        ProviderEntry entry = getProviderEntryForProvider(provider);
        if (entry != null) {
            entry.removeTopLevelContainer(container);
        }
    }

    /**
     * Stores the components on the provider's entry, then asks the main panel to refresh that
     * provider's toolbar; an unknown provider changes nothing.
     */
    public void setToolBarJComponents(JComponent[] comp, SCProvider provider) {

        ProviderEntry entry = getProviderEntryForProvider(provider);
        if (entry != null) {
            entry.setToolBarJComponents(comp);
            _viewer.getViewerManager().getMainPanel().updateProviderToolBar(entry, true);
        }
    }

    public void setTopLevelJMenus(JMenu[] menus, SCProvider provider) {

        ProviderEntry entry = getProviderEntryForProvider(provider);
        if (entry != null) {
            entry.setTopLevelJMenus(menus);
            _viewer.getViewerManager().getMenuManager().updateProviderMenus(entry, true);
        }
    }

    /**
     * The component and its visibility are both stored on the entry before the main panel is
     * refreshed.
     */
    public void setBottomJComponent(JComponent comp, String title,
            String tip, SCProvider provider, boolean visible) {

        ProviderEntry entry = getProviderEntryForProvider(provider);
        if (entry != null) {
            entry.setBottomJComponent(comp, title, tip);
            entry.setBottomJComponentVisible(visible);
            _viewer.getViewerManager().getMainPanel().updateProviderBottomJComponent(
                    entry, true);
        }

        // do focus stuff last, after everything else is set.
        SwingUtilities.invokeLater(new Runnable() {

            // Queued on the event thread, so focus is requested after the panel update above has
            // been handled. It is queued even when the provider has no entry, and any Throwable it
            // raises is swallowed.
            public void run() {
                try {
                    _viewer.getViewerManager().getMainPanel().requestPaneFocus();
                } catch (Throwable t) {
                }
            }
        });
    }

    /**
     * An unknown provider reports false.
     */
    public boolean isBottomJComponentVisible(SCProvider provider) {
        ProviderEntry entry = getProviderEntryForProvider(provider);
        if (entry != null) {
            return entry.isBottomJComponentVisible();
        } else {
            return false;
        }

    }

    /**
     * Unlike the other panel updates, this checks the viewer, its manager and the main panel for
     * null and skips the update if any is missing, so it is harmless before initialize.
     */
    public void setStatusBarMessage(String message) {
        if (_viewer != null
                && _viewer.getViewerManager() != null
                && _viewer.getViewerManager().getMainPanel() != null) {
            _viewer.getViewerManager().getMainPanel().updateStatusBarText(
                    message);
        }
    }

    public void setStatusBarJComponent(JComponent component,
            SCProvider provider) {

        ProviderEntry entry = getProviderEntryForProvider(provider);
        if (entry != null) {
            entry.setStatusBarJComponent(component);
            _viewer.getViewerManager().getMainPanel().updateProviderStatusBarJComponent(
                    entry, true);
        }
    }

    /**
     * Walks every provider entry and keeps only loaded ones, in list order. Returns an empty array
     * rather than null when none are loaded.
     */
    public SCProvider[] getLoadedSCProviders() {
        ArrayList<SCProvider> providers = new ArrayList<SCProvider>();
        SCProvider[] loadedProviders = new SCProvider[0];
        ProviderEntry entry;

        Enumeration e = _providers.getProviderList();
        while (e.hasMoreElements()) {
            entry = (ProviderEntry) e.nextElement();
            if (entry.isLoaded()) {
                providers.add(entry.getProvider());
            }
        }

        if (!providers.isEmpty()) {
            loadedProviders = new SCProvider[providers.size()];
            // The array is sized to the list, so toArray fills it in place.
            loadedProviders = providers.toArray(loadedProviders);
        }

        return loadedProviders;
    }

    public String getSelectedDetailsTabName() {
        return _viewer.getViewerManager().getContentPane().getSelectedDetailsTabName();
    }

    /**
     * Uses an empty user id and no crypt flag.
     */
    public SCProfile createConnectionProfile(SCProvider provider, String name, boolean system) {
        return createConnectionProfile(provider, name, "", system, false);
    }

    public SCViewerManager getViewerManager() {
        return _viewer.getViewerManager();
    }

    /**
     * Returns null when a profile of this name already exists, or when a system profile is asked
     * for but the repository is not writeable. Otherwise returns the new profile's data profile
     * key. The crypt flag is passed only for system profiles.
     */
    public SCProfile createConnectionProfile(SCProvider provider, String name,
            String userID, boolean system, boolean crypt) {
        ConnectionProfile cprofile = null;
        SCProfile dprofile = null;
        ConnectionProfilesKey connectionProfiles = _session.getConnectionProfilesKey();

        if (connectionProfiles.hasConnectionProfile(name)) {
            return null;
        }

        String providerName = provider.getDisplayName();
        String providerId = provider.getId();

        if (system) {
            if (!_session.isSCRepositoryWriteable()) {
                return null;
            }
            cprofile = connectionProfiles.createSystemConnectionProfile(
                    name, userID, false, providerName, providerId, null, crypt);
        } else {
            cprofile = connectionProfiles.createUserConnectionProfile(name, userID, false, providerName, providerId, null);
        }
        dprofile = cprofile.getDataProfilesKey();
        return dprofile;
    }

    /**
     * Each hit is added to the search pane's results in array order.
     */
    public void addSearchHits(SCSearchHit[] hits) {

        String s = Thread.currentThread().getName();
        int i = s.indexOf("AWT");
        if (i < 0) {
        }

        for (i = 0; i < hits.length; i++) {
            _viewer.getViewerManager().getMainPanel().getSearchPane().addSCSearchHitToResults(hits[i]);
        }
    }

    public void searchComplete(SCSearch obj) {
        String s = Thread.currentThread().getName();
        int i = s.indexOf("AWT");
        if (i < 0) {
        }

        _viewer.getViewerManager().getMainPanel().getSearchPane().searchCompleted(obj);
    }

    /**
     * Selects the session's root container in the tree and returns the manager's result.
     */
    public boolean selectTreeRootNode() {
        return _viewer.getViewerManager().selectTreeItem(_session.getRootContainer());
    }

    /**
     * Reads the plugin description file into an array whose first eight entries are, in order,
     * class name, provider id, display name, version, description, help id, small icon path and
     * data loader.
     */
    public boolean registerPlugin(String jprFile) {
        String className = null;
        String providerId = null;
        String providerName = null;
        String version = null;
        String description = null;
        String helpId = null;
        String smallIconPath = null;
        String blurb = "";
        String dataLoader = null;

        try {
            String[] settings = Utilities.readJPRFile(jprFile);

            className = settings[0];
            providerId = settings[1];
            providerName = settings[2];
            version = settings[3];
            description = settings[4];
            helpId = settings[5];
            smallIconPath = settings[6];
            dataLoader = settings[7];

            // class name, provider id, name and version are required
            if (className == null
                    || providerId == null
                    || providerName == null
                    || version == null) {
                return false;
            }
            // replace nulls with empty strings
            if (description == null) {
                description = "";
            }
            if (helpId == null) {
                helpId = "";
            }

            ProviderEntry entry = _providers.createProviderEntry(providerId,
                    providerName, className, blurb, version, description, helpId,
                    smallIconPath, dataLoader, true, true);

            // A null entry means the provider list made no entry, so nothing is saved and the call
            // reports false.
            if (entry == null) {
                return false;
            }

            // now prefs should be saved after this new provider is added.
            _session.saveSCPreferences();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes only the first entry whose id matches, saves preferences and reports true; false
     * means no entry had that id and nothing was saved.
     */
    public boolean unregisterPlugin(String providerId) {
        ProviderEntry entry = null;

        Enumeration e = _providers.getProviderList();
        while (e.hasMoreElements()) {
            entry = (ProviderEntry) e.nextElement();
            if (entry.getProviderId().equals(providerId)) {
                _providers.removeProviderEntry(entry);
                _session.saveSCPreferences();
                return true;
            }
        }
        return false;
    }

    public SCDetailsContainer getDetailsContainerForSelectedDetailsPanel() {
        return (_viewer.getViewerManager().getContentPane().
                getDetailsContainerForActiveDetailsPanel());
    }

    /**
     * The true flag selects the administrator variant of dialog support.
     */
    public SCDialogSupport getVistaAdministratorDialogSupport(JFrame frame) {
        return new ScjDialogSupport(frame, this, true);
    }

    public SCDialogSupport getVistaAdministratorDialogSupport(JDialog dialog) {
        return new ScjDialogSupport(dialog, this, true);
    }

    public void showDetailsWarningDialog(Container parent, String warningTitle, String warnings) {
        showDetailsWarningDialog(parent, warningTitle, warnings, null);
    }

    /**
     * Reports DETAILS_LIST when the active details panel has a details list, and null otherwise.
     */
    public String getSCViewerDetailsPanelTypeForSelectedDetailsPanel() {
        String result = null;
        Object detailsList = _viewer.getViewerManager().getContentPane().
                getDetailsListForActiveDetailsPanel();
        if (detailsList != null) {
            result = "DETAILS_LIST";
        }
        return result;
    }

    /**
     * A Dialog or Frame parent is used directly; any other parent, or the viewer frame when parent
     * is null, is mapped to its enclosing window. A window that is neither Dialog nor Frame,
     * including null, falls back to the viewer frame.
     */
    public void showDetailsErrorDialog(Container parent, String errorTitle, String errors,
            DetailsDialogHelpListener helpListener) {
        String title = _session.getString("STR_APP_NAME");
        Window win;

        if (parent instanceof Dialog || parent instanceof Frame) {
            win = (Window) parent;
        } else {
            Container frame = null;
            if (parent != null) {
                frame = parent;
            } else {
                frame = _session.getViewerFrame();
            }
            win = javax.swing.SwingUtilities.windowForComponent(frame);
        }

        if (win instanceof Dialog) {
            DetailsErrorDialog.showDetailsErrorDialog((Dialog) win, title, errorTitle, errors, helpListener);
        } else if (win instanceof Frame) {
            DetailsErrorDialog.showDetailsErrorDialog((Frame) win, title, errorTitle, errors, helpListener);
        } else {
            DetailsErrorDialog.showDetailsErrorDialog(_session.getViewerFrame(), title, errorTitle, errors, helpListener);
        }
    }

    /**
     * The parent is passed straight through without resolving a window.
     */
    public void showDetailsWarningDialog(Container parent, String warningTitle, String warnings,
            DetailsDialogHelpListener helpListener) {
        String title = _session.getString("STR_APP_NAME");
        DetailsWarningDialog.showDialog(parent, title, warningTitle, warnings, helpListener);
    }

    /**
     * Does not look up the enclosing window: a parent that is neither Dialog nor Frame, such as a
     * panel, falls straight back to the viewer frame.
     */
    public void showDetailsErrorDialog(Container parent, String errorTitle, Throwable t,
            DetailsDialogHelpListener helpListener) {
        String title = _session.getString("STR_APP_NAME");

        if (parent instanceof Dialog) {
            DetailsErrorDialog.showDetailsErrorDialog((Dialog) parent, title, errorTitle, t, helpListener);
        } else if (parent instanceof Frame) {
            DetailsErrorDialog.showDetailsErrorDialog((Frame) parent, title, errorTitle, t, helpListener);
        } else {
            DetailsErrorDialog.showDetailsErrorDialog(_session.getViewerFrame(), title, errorTitle, t, helpListener);
        }
    }

    // AppCounter methods
    //
    public void AppStarted() {
        // Forwards to the external counter when one is set; otherwise counts here.
        if (_appCounter != null) {
            _appCounter.AppStarted();
        } else {
            ++_applicationCount;
        }
    }

    /**
     * With no external counter, each stop decrements the local count; when it drops below 1,
     * feature tracking is saved and the process exits unless a launcher runs in this process on
     * the port from the user preference info. For example, two starts then two stops give counts
     * 1, 2, 1, 0, and only the last stop reaches the exit check.
     */
    public void AppStopped() {
        if (_appCounter != null) {
            _appCounter.AppStopped();
        } else {
            --_applicationCount;

            if (_applicationCount < 1) {
                FeatureTracker.save();
                if (_session != null) {
                    // Exit only if no Fast Launcher is running in this process.
                    if (!Launcher.isFastLauncherRunningInProcess(_session.getUserPrefRepositoryInfo().getFastLauncherPort())) {
                        System.exit(0);
                    }
                }
                else {
                    // With no session there is no port to check, so the process exits directly.
                    System.exit(0);
                }
            }
        }
    }

    /**
     * Matches by object identity and skips entries whose provider is null; returns null when
     * nothing matches, which makes the per-provider setters do nothing.
     */
    private ProviderEntry getProviderEntryForProvider(SCProvider provider) {
        ProviderEntry entry;

        Enumeration e = _providers.getProviderList();
        while (e.hasMoreElements()) {
            entry = (ProviderEntry) e.nextElement();
            if (entry.getProvider() != null && entry.getProvider() == provider) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Providers release their own resources before the reference is dropped. Afterwards any method
     * that touches the session, provider list or viewer throws NullPointerException.
     */
    void releaseResources() {
        _session = null;
        _connectionList.removeAllElements();
        _connectionList = null;
        _providers.releaseResources();
        _providers = null;
        _logViewer = null;
        _viewer = null;
    }

    /**
     * Returns the live list, not a copy, so callers see later registrations and removals.
     */
    Vector getConnectionList() {
        return _connectionList;
    }

    // Register the SQL Anywhere plugins using the installation path
    static boolean registerSAPlugins(ScjSession session, Providers providers, boolean createJPRFiles) {
        // Returns false and registers nothing unless the installation is located. Otherwise it
        // removes the standard provider ids from the repository and registers each plugin jar it
        // can find, returning true even if no jar was found.
        String jprPath = null;
        String[] jprFiles = null;
        String[] plugins = null;
        String nativeName = null;
        String repositoryName;
        File f = null;
        boolean use64Bit = false;

        if (FileLocator.isInstalled()) {
            // first make sure that we can find a native library
            // that is suitable for this platform.
            nativeName = "uleng16";
            if (Platform.isWindows()) {
                nativeName += ".exe";
            }

            // Four plugin jars are used when the native file is found and the platform is Windows,
            // or 64-bit Linux or macOS; otherwise the third jar is dropped. The description file
            // names, when wanted, stay parallel to the jar list, so index i names the file for jar
            // i.
            f = FileLocator.find(nativeName);
            if (f != null) {
                use64Bit = (Platform.isWindows() ||
                        (Platform.isLinux() && Platform.is64Bit()) ||
                        (Platform.isMacOS() && Platform.is64Bit()));
            }

            if (use64Bit) {
                // a suitable native lib was found
                plugins = new String[]{
                    "saplugin.jar",
                    "mlplugin.jar",
                    "ulplugin.jar",
                    "rsplugin.jar"
                };
                if (createJPRFiles) {
                    jprFiles = new String[]{
                        "SQLAnywhere.jpr",
                        "MobiLink.jpr",
                        "UltraLite.jpr",
                        "RelayServer.jpr"
                    };
                }
            } else { // there is no suitable native lib
                plugins = new String[]{
                    "saplugin.jar",
                    "mlplugin.jar",
                    "rsplugin.jar"
                };
                if (createJPRFiles) {
                    jprFiles = new String[]{
                        "SQLAnywhere.jpr",
                        "MobiLink.jpr",
                        "RelayServer.jpr"
                    };
                }
            }

            // The standard provider ids are removed from this repository before any registration.
            repositoryName = session.getSCRepository().getLocation();
            unregisterSAPlugins(repositoryName);
            // register any SQL Anywhere providers that could be found on this machine.
            for (int i = 0; i < plugins.length; i++) {
                // get the location of the file.  
                f = FileLocator.find(plugins[i]);

                if (f != null) {
                    try {
                        // The registration id is the one-based position in the plugin list, for
                        // example 1 for the first jar, and the same id is written into the
                        // description file. A jar that cannot be found is skipped but keeps its
                        // number, so later ids do not shift.
                        Register.registerPluginWithJAR(repositoryName, f.getPath(),
                                String.valueOf(i + 1));

                        // create .jpr files in the plugin's directory if desired.
                        if (createJPRFiles) {
                            String parent = f.getParent();
                            // A jar with no parent directory gets a bare relative file name.
                            if (parent == null || parent.length() == 0) {
                                jprPath = jprFiles[i];
                            } else {
                                jprPath = (parent + File.separator) + jprFiles[i];
                            }

                            Utilities.createJPRFile(jprPath, f.getPath(), String.valueOf(i + 1));
                        }
                    } catch (Exception e) {
                        // ignore exceptions here.
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }
    //
    // Unregisters the standard SQL Anywhere plugin providers from the
    // given repository.
    //
    static void unregisterSAPlugins(String repository) {
        // Each fixed id is passed, with the -pu option and the repository, to the register tool's
        // command-line entry point.
        String sqlanyProviderID = "sqlanywhere1600";
        String mobilinkProviderID = "mobilink1600";
        String ultraliteProviderID = "ultralite1600";
        String relayServerProviderID = "relayserver1600";
        String[] providers = new String[] {
            sqlanyProviderID, mobilinkProviderID, ultraliteProviderID,
            relayServerProviderID
        };

        for (int i = 0; providers != null && i < providers.length; i++) {
            Register.main(new String[]{"-pu", repository, providers[i]});
        }
    }

    /**
     * Stores the viewer, builds the provider list, loads and starts the chosen providers, restores
     * autostart connections and finally refreshes the task pane. Methods that reach the viewer or
     * provider list depend on this having run.
     */
    void initialize(Viewer scv, SplashScreen splash, JLabel label) {
        boolean startFail;
        SCProvider provider;
        ConnectionProfile profile;
        String provName;
        ProviderEntry entry = null;

        _viewer = scv;
        _providers = new Providers(_session.getSCRepository(),
                _session.getUserPrefRepository(), _session.getUserPrefRepositoryInfo());
        Enumeration e = _providers.getProviderList();

        // Only an empty provider list together with a non-empty SQLANY16 environment variable
        // triggers registration, and no description files are written in that case.
        if (!e.hasMoreElements()) {
            String path = System.getenv("SQLANY16");
            if (path != null && !path.isEmpty()) {
                if (registerSAPlugins(_session, _providers, false)) {
                    // we found some providers, so lets reload the repository and providers.
                    _providers.releaseResources();
                    try {
                        _session.getSCRepository().load();
                        _providers = new Providers(_session.getSCRepository(),
                                _session.getUserPrefRepository(), _session.getUserPrefRepositoryInfo());
                        e = _providers.getProviderList();
                    } catch (IOException ioe) {
                        // ignore.
                    }
                }
            }
        }

        // The loadprovider command-line property names one provider id to load even when its
        // autoload preference is off.
        String propertyString = _session.getCommandLineProperties().getProperty("loadprovider");
        while (e.hasMoreElements()) {
            entry = (ProviderEntry) e.nextElement();
            startFail = true; // assume provider start-up fails

            // load the provider here, if it is safe to load it.
            if (!_session.isInSafeMode()
                    && (_session.getUserPrefRepositoryInfo().isProviderAutoload(
                    entry.getProviderId())
                    || ((propertyString != null)
                    && (propertyString.equals(entry.getProviderId()))))) {
                try {
                    // Progress text goes to the label when given, else to the splash screen; with
                    // neither, nothing is shown.
                    if (label != null) {
                        label.setText(SybMessageFormat.format(
                                _session.getString("STR_SPLASH_PLUGIN"),
                                new Object[]{entry.getName()}));
                    } else if (splash != null) {
                        splash.setStatusMessage(SybMessageFormat.format(
                                _session.getString("STR_SPLASH_PLUGIN"),
                                new Object[]{entry.getName()}));
                    }

                    // Order matters: loadProvider creates the provider, initialize hands it this
                    // support object, then startup receives the profile and loader. A false or a
                    // Throwable at either step unloads it and clears its autoload flag, so the
                    // next start skips it unless loadprovider names it.
                    entry.loadProvider();
                    provider = entry.getProvider();

                    try {
                        if (!provider.initialize(scv.getFrame(), this)) {
                            // A false from initialize carries no exception, so it is reported in a
                            // plain message box rather than a details dialog.
                            messageBoxString(scv.getFrame(), SybMessageFormat.format(
                                    _session.getString("ERR_PROVIDER_INIT"),
                                    new Object[]{entry.getName()}),
                                    0);
                            entry.unloadProvider();
                            _session.getUserPrefRepositoryInfo().setProviderAutoload(
                                    entry.getProviderId(), false);
                            // go to next provider.
                            continue;
                        }
                        try {
                            if (!provider.startup(scv.getFrame(),
                                    entry.getProviderProfile(),
                                    entry.getProviderLoader())) {
                                // startup failed -- unload provider.
                                entry.unloadProvider();
                                // ensure provider will NOT be autoloaded next time
                                // Viewer comes up.
                                _session.getUserPrefRepositoryInfo().setProviderAutoload(
                                        entry.getProviderId(), false);
                                // go to next provider.
                                continue;
                            }
                            // provider startup successful.
                            startFail = false;

                            // notify the session that this provider entry has changed.
                            _session.providerEntryChanged(entry);
                            // update entry's name and version in case it changed after loading.
                            entry.setName(entry.getProvider().getDisplayName());
                            entry.setVersion(entry.getProvider().getDisplayVersion());
                        } catch (Throwable t) {
                            showDetailsErrorDialog(scv.getFrame(),
                                    SybMessageFormat.format(
                                    _session.getString("ERR_PROVIDER_STARTUP"),
                                    new Object[]{entry.getName()}), t);
                            entry.unloadProvider();
                            _session.getUserPrefRepositoryInfo().setProviderAutoload(
                                    entry.getProviderId(), false);
                            // go to next provider.
                            continue;
                        }
                    } catch (Throwable t) {
                        showDetailsErrorDialog(scv.getFrame(),
                                SybMessageFormat.format(
                                _session.getString("ERR_PROVIDER_INIT"),
                                new Object[]{entry.getName()}), t);
                        entry.unloadProvider();
                        _session.getUserPrefRepositoryInfo().setProviderAutoload(
                                entry.getProviderId(), false);
                        // go to next provider.
                        continue;
                    }
                } catch (Throwable t) {
                    // shut down the provider only if it had started successfully
                    if (entry.isLoaded() && !startFail) {
                        entry.getProvider().shutdown();
                    }
                    // Reached when loadProvider, the progress text, or one of the inner error
                    // handlers throws; the provider is unloaded and its autoload flag cleared
                    // before the error is shown.
                    entry.unloadProvider();
                    _session.getUserPrefRepositoryInfo().setProviderAutoload(
                            entry.getProviderId(), false);
                    showDetailsErrorDialog(scv.getFrame(),
                            SybMessageFormat.format(
                            _session.getString("ERR_LOADING_PROVIDER_CLASS"),
                            new Object[]{entry.getName()}), t);
                }
            }
        }
        // see if any connections should be started at this point
        Enumeration profiles = _session.getConnectionProfilesKey().getConnectionProfiles();

        while (profiles.hasMoreElements()) {
            profile = (ConnectionProfile) profiles.nextElement();
            // The autostart check receives the profile name and its first-time-start flag. A
            // profile is restored only by a loaded provider whose display name equals its provider
            // name; the first such provider wins, and a profile whose provider did not load is
            // skipped.
            if (_session.getUserPrefRepositoryInfo().isConnProfAutostart(profile.getName(),
                    profile.isFirstTimeStart())) {
                provName = profile.getProviderName();
                Enumeration providers = _providers.getProviderList();

                while (providers.hasMoreElements()) {
                    entry = (ProviderEntry) providers.nextElement();
                    if (entry.isLoaded()) {
                        provider = entry.getProvider();
                        if (provider.getDisplayName().equals(provName)) {
                            if (label != null) {
                                label.setText(SybMessageFormat.format(
                                        _session.getString("STR_SPLASH_CONN"),
                                        new Object[]{profile.getName()}));
                            } else if (splash != null) {
                                splash.setStatusMessage(SybMessageFormat.format(
                                        _session.getString("STR_SPLASH_CONN"),
                                        new Object[]{profile.getName()}));
                            }
                            restoreConnection(provider, scv.getFrame(), profile);
                            break;
                        }
                    }
                }
            }
        }
        // The task pane is refreshed once, after every provider and connection has been handled.
        _viewer.getViewerManager().getMainPanel().getTaskPane().updateTasks();
    }

    Providers getProviders() {
        return _providers;
    }

    /**
     * Same lazy creation as addLogEntry; returns null when creation throws.
     */
    public SCLogViewer getLogViewer() {
        if (_logViewer == null) {
            _logViewer = new LogViewer(_session);
            try {
                _logViewer.create(false);
            } catch (Exception e) {
                return null;
            }
        }
        return _logViewer;
    }

    /**
     * Asks the provider to restore the connection and, only on success, moves the profile to the
     * head of the MRU list. The list holds name and provider pairs, so each profile takes two
     * slots.
     */
    boolean restoreConnection(SCProvider provider, JFrame frame, ConnectionProfile profile) {
        boolean result;
        ArrayList mruList;

        result = provider.restoreConnection(frame, profile.getDataProfilesKey());
        if (result) {
            // add the name to the head of the MRU list, and update if it already exists...
            mruList = _session.getConnectionProfileMRUList(this);
            mruList.add(0, profile.getName());
            mruList.add(1, profile.getProviderName());

            // go through the rest of the list and remove any entries that match the one
            // that we're putting at the head of the list.  this will remove the original entry.
            for (int i = mruList.size() - 2; i > 1; i -= 2) {
                // The scan runs from the last pair back to index 2, skipping the new head pair;
                // removing i+1 before i keeps both indexes valid. Example: [B,q,A,p] becomes
                // [A,p,B,q,A,p]; at i=4 the pair A,p matches and is removed, giving [A,p,B,q]; at
                // i=2 B,q is kept.
                String tempName = (String) mruList.get(i);
                String tempProvider = (String) mruList.get(i + 1);

                if (tempName.equals(profile.getName()) && tempProvider.equals(profile.getProviderName())) {
                    mruList.remove(i + 1);
                    mruList.remove(i);
                }
            }

            // trim the list to at most 10 elements.
            while (mruList.size() > 10) {
                // Ten elements is five name and provider pairs; removing index 10 repeatedly drops
                // the oldest tail entries.
                mruList.remove(10);
            }

            // The trimmed list is stored in user preferences in the form built by
            // buildProfileStringList.
            _session.getUserPrefRepositoryInfo().setMRUConnectionProfiles(
                    Utilities.buildProfileStringList(mruList));
        }
        return (result);
    }

    /**
     * Returns the first loaded provider whose display name matches exactly, or null when none
     * does.
     */
    SCProvider getLoadedSCProviderByName(String providerName) {
        SCProvider result = null;
        ProviderEntry entry = null;

        Enumeration e = getProviders().getProviderList();
        while (e.hasMoreElements()) {
            entry = (ProviderEntry) e.nextElement();
            if (entry.isLoaded()) {
                if (entry.getProvider().getDisplayName().equals(providerName)) {
                    result = entry.getProvider();
                    break;
                }
            }
        }

        return result;
    }

}
