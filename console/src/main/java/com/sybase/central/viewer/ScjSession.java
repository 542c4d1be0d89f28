package com.sybase.central.viewer;

import com.sybase.central.SCDialogSupport;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

//=========================================================================================
// ScjSession
//
/**
 * 
 * Serves as a container for objects shared by the application: repositories,
 * viewers, session listeners, the clipboard, localized resources and online help.
 * 
 */

class ScjSession implements ClipboardOwner, IConstants, WindowListener {

    // The application's root container.
    private RootContainer _rootCont = null;

    // Instances representing repository content that the
    // application will process (read, write, update, display, etc).
    private SCRepository _scRepository = null;

    private SCRepositoryInfo _scRepInfo = null;

    private UserPrefRepositoryInfo _upRepInfo = null;

    private ConnectionProfilesKey _connProfKey = null;

    private Configuration _configuration = null;

    // The list of entities and objects interested in responding to
    // notifications.
    private Vector<SessionListener> _sessionListeners = new Vector<SessionListener>(10);

    // Command line arguments received by the application environment.
    private String[] _args = null;

    // Command line properties.
    private Properties _cmdLineProperties = new Properties();

    // One and only instance of the clipboard.
    private Clipboard _clipboard = null;

    // The locale of the application.
    private Locale _scjLocale = null;

    // The language to use (i.e., passed in on command line).
    private String _lang = null;

    // Marker indicating whether a user is known to the product
    // or has never before used it.
    private boolean _newUser = true;

    // The object providing access to the online help.
    private SAHelpManager _helpManager = new SAHelpManager();

    // The bundle manager that gives access to localized resources in memory.
    private static ScjBundleManager _bundleManager = null;

    // The object providing a central place by which all access to the user
    // preference repository takes place.
    private static UserPrefRepository _upRepository = null;

    // Represents the collection of all top-level Viewers, where a top-level
    // viewer is defined as an active, separate instance of an Viewer.
    private static Vector<Viewer> _viewers = null;

    // Represents the Viewer that is currently in focus if any.
    private static Viewer _currentlyActiveViewer = null;

    // True while the application is starting up; reset to true when
    // resources are released.
    static boolean startup = true;

    // Identifier for the command line token used when passing in a
    // a directory location for the repository.
    final static String LOCATION = "screpository";

    // Identifier for the command line token used when passing in a
    // provider ID to load in the Sybase Central viewer.
    final static String AUTOLOAD_PROVIDER_ID = "loadprovider";

    // Identifier for the command line token used when passing in a
    // new Sybase Central installation directory.
    final static String INSTALL_DIRECTORY = "installdir";

    // The "safemode" identifier.
    final static String SAFE_MODE = "safemode";

    // The name of the application.
    // Do not translate this.
    final static String APPLICATION_NAME = "Sybase Central";

    /**
     * Constructor.
     */
    ScjSession(String[] args) {

        // Save the arguments passed in on the command line.
        _args = args;

        // Create the root container.
        _rootCont = new RootContainer(this);

        // Set the collection of top-level viewers to empty.
        _viewers = new Vector<Viewer>(5);

        // Inspect the application's command line arguments and configure as needed.
        readApplicationArgs();

        // Determine the locale and setup the application bundles.
        setLocale();

        // The bundle manager is created after setLocale, so it can pick up the chosen locale. If
        // creation throws, _bundleManager stays null, and getString then returns "" for every key,
        // including the text of the error dialogs below.
        try {
            // Create the bundle manager.
            _bundleManager = new ScjBundleManager();
        } catch (Exception e) {
            // ignored
        }

        // Create the repository.
        _scRepository = new SCRepository(getSharedFileLocation());

        // A failed load is reported in a dialog, and construction carries on with the repository
        // as it is. At this point no viewer has been added yet, so getViewerFrame returns null and
        // the dialog has no owner frame.
        try {
            // Load the repository.
            _scRepository.load();
        } catch (IOException e) {
            // error reading the shared memory file
            SybOptionPane.showMessageDialog(getViewerFrame(), SybMessageFormat.format(
                    getString("ERR_SC_REPOSITORY_READ"), new Object[] {
                        _scRepository.getFileName()
                    }), getString("STR_APP_NAME"), JOptionPane.ERROR_MESSAGE);
        }

        // Create the user preferences repository.
        _upRepository = new UserPrefRepository(getUserFileLocation(),
                getSharedFileLocation());

        // load reports whether stored preferences were found. No existing data makes the user new.
        // If an IOException is thrown, _newUser keeps its initial value of true.
        try {
            // load the preferences data from the repository and determine marker
            // indicating whether a user is known to the product or has never
            // before used it.
            _newUser = !_upRepository.load();
        } catch (IOException e) {
            // error reading the user preferences repository
            SybOptionPane.showMessageDialog(getViewerFrame(), SybMessageFormat.format(
                    getString("ERR_USER_REPOSITORY_READ"), new Object[] {
                        _upRepository.getFileName()
                    }), getString("STR_APP_NAME"), JOptionPane.ERROR_MESSAGE);
        }
    }

    //-----------------------------------------------------------------------------------------
    // Get the absolute path location for the shared memory file. On Windows the default
    // directory is marked hidden.
    //-----------------------------------------------------------------------------------------
    String getSharedFileLocation() {

        String location = null;
        location = _cmdLineProperties.getProperty(LOCATION);
        // An empty "screpository" value is treated like an absent one, and the default
        // configuration directory is used instead.
        if (location == null || location.isEmpty()) {
            location = Platform.getApplicationConfigurationDirectory(
                    getSCDirectoryName()).getPath()
                    + File.separator;

            // On Windows the default directory is hidden by running attrib, and only when it
            // exists and is not hidden already. Failures are ignored, so the directory may stay
            // visible. A location passed on the command line is never hidden.
            if (Platform.isWindows()) {
                File locationFile = new File(location);
                if (locationFile.exists() == true && locationFile.isHidden() == false) {
                    try {
                        Fortify
                                .checkedExec("attrib +h \""
                                        + locationFile.getAbsolutePath() + "\"");
                    } catch (IOException e) {
                        //ignored
                    }
                }
            }
        }

        return location;
    }

    //-----------------------------------------------------------------------------------------
    // Get the absolute path location for the user preferences file.
    //-----------------------------------------------------------------------------------------
    static String getUserFileLocation() {

        return Platform.getUserConfigurationDirectory(getSCDirectoryName());
    }

    //-----------------------------------------------------------------------------------------
    // Gets the name of the application's configuration directory (name and version).
    //-----------------------------------------------------------------------------------------
    public static String getSCDirectoryName() {

        StringBuilder allNames = new StringBuilder();
        // The version part is the fixed number 16, so the result is "Sybase Central 16". The same
        // name is used for both the shared and the user configuration directories.
        String version = Integer.toString(16);

        allNames.append(APPLICATION_NAME).append(" ").append(version);

        return allNames.toString();
    }

    //-----------------------------------------------------------------------------------------
    // Release all resources held by the application representative.
    //-----------------------------------------------------------------------------------------
    public void releaseResources() {

        // The root container is released first, while the repositories and listeners it may use
        // are still set.
        _rootCont.releaseResources();
        _rootCont = null;

        // The bundle manager, the user preferences repository, the viewer list and the active
        // viewer are static. Clearing them here affects every user of the static accessors.
        // getString falls back to "", while getViewerFrame would fail on the null viewer list.
        _bundleManager = null;

        _scRepository = null;

        _upRepository = null;

        _scRepInfo = null;

        _upRepInfo = null;

        _connProfKey = null;

        _configuration = null;

        _sessionListeners.removeAllElements();
        _sessionListeners = null;

        _args = null;
        _cmdLineProperties = null;

        _clipboard = null;
        _scjLocale = null;
        _lang = null;

        // After this point addViewer and windowActivated would fail on the null list. removeViewer
        // still removes the frame listener.
        _viewers.removeAllElements();
        _viewers = null;
        _currentlyActiveViewer = null;

        _helpManager.releaseResources();
        _helpManager = null;

        // startup is set back to true, so endWait sends no END_WAIT notification until startup is
        // cleared again.
        startup = true;
    }

    //-----------------------------------------------------------------------------------------
    // Returns true if we are at startup time, false otherwise.
    //-----------------------------------------------------------------------------------------
    boolean isStartup() {

        return startup;
    }

    //-----------------------------------------------------------------------------------------
    // Returns the locale used for localization of the application.
    //-----------------------------------------------------------------------------------------
    Locale getLocale() {

        return _scjLocale;
    }

    //-----------------------------------------------------------------------------------------
    // Access the application's single root container.
    //-----------------------------------------------------------------------------------------
    RootContainer getRootContainer() {

        return _rootCont;
    }

    //-----------------------------------------------------------------------------------------
    // Determine the locale (eventually passed in on the command line) for localization of
    // the application.
    //-----------------------------------------------------------------------------------------
    private void setLocale() {

        // find out whether a language has been passed in on the command line.
        if (_lang == null) {
            // The key is built from the application name and the version numbers 16, 0 and 0,
            // giving "SOFTWARE\Sybase\Sybase Central\16.0.0". It is used only when no -lang
            // argument was given. A null result from getLanguageCode would fail at the
            // equalsIgnoreCase call below.
            StringBuilder appKey = new StringBuilder();
            appKey.append("SOFTWARE\\");
            appKey.append("Sybase\\");
            appKey.append(APPLICATION_NAME).append("\\");
            appKey.append(Integer.toString(16)).append(".");
            appKey.append(Integer.toString(0)).append(".");
            appKey.append(Integer.toString(0));

            _lang = UIUtils.getLanguageCode(null, appKey.toString());
        }

        // Maps the short codes "zh" and "tw", in any case, to the full locale names that
        // UIUtils.setLocale is given. Other codes are passed through unchanged.
        if (_lang.equalsIgnoreCase("zh")) {
            _lang = "zh_CN";
        } else if (_lang.equalsIgnoreCase("tw")) {
            _lang = "zh_TW";
        }

        // set the locale for the application and keep the resulting Locale.
        UIUtils.setLocale(_lang);
        // The locale is read back from UIUtils rather than built from _lang, so it reflects
        // whatever UIUtils settled on for the code it was given.
        _scjLocale = UIUtils.getLocale();
    }

    //-----------------------------------------------------------------------------------------
    // Access to the application's single clipboard, created on first use.
    //-----------------------------------------------------------------------------------------
    Clipboard getClipboard() {

        if (_clipboard == null) _clipboard = new Clipboard("Sybase Central");

        return _clipboard;
    }

    //-----------------------------------------------------------------------------------------
    // Determines whether a user is known to the product or has never before used it.
    //-----------------------------------------------------------------------------------------
    boolean isNewUser() {

        return _newUser;
    }

    //-----------------------------------------------------------------------------------------
    // Provides access to the in memory versions of the various localized bundles that
    // the application uses.
    //-----------------------------------------------------------------------------------------
    static ScjBundleManager getBundleManager() {

        return _bundleManager;
    }

    //-----------------------------------------------------------------------------------------
    // Provides access to the localized string identified by the key passed in.
    //-----------------------------------------------------------------------------------------
    public static String getString(String key) {

        return (_bundleManager != null) ? _bundleManager.getString(key) : "";
    }

    //-----------------------------------------------------------------------------------------
    // Provides the first character of the localized string identified by the key passed in.
    //-----------------------------------------------------------------------------------------
    public static char getMnemonic(String key) {
        // Takes the first character of the localized text as the mnemonic. An empty localized
        // string makes charAt throw. Without a bundle manager the result is the character 0.
        return (_bundleManager != null) ? _bundleManager.getString(key).charAt(0)
                : (char) 0;
    }

    //-----------------------------------------------------------------------------------------
    // Provides access to the localized string identified by the key passed in.
    //-----------------------------------------------------------------------------------------
    public static String getString(String key, String param) {

        return (_bundleManager != null) ? _bundleManager.getFormattedString(key, param)
                : "";
    }

    //-----------------------------------------------------------------------------------------
    // Provides access to the application's repository whose focus is at the
    // application level -- i.e. items that the application "knows about."
    //-----------------------------------------------------------------------------------------
    SCRepositoryInfo getSCRepositoryInfo() {

        // The wrapper is created lazily on the first call and kept afterwards. It stays bound to
        // the repository that existed at that time.
        if (_scRepInfo == null) _scRepInfo = new SCRepositoryInfo(_scRepository);

        return _scRepInfo;
    }

    //-----------------------------------------------------------------------------------------
    // Provides access to the application's repository whose focus is at the
    // user level -- i.e. items that the current user "knows about."
    //-----------------------------------------------------------------------------------------
    UserPrefRepositoryInfo getUserPrefRepositoryInfo() {

        // The new-user flag is captured when the wrapper is first created. Later changes to
        // _newUser are not seen by it.
        if (_upRepInfo == null) _upRepInfo = new UserPrefRepositoryInfo(
                _upRepository, isNewUser());

        return _upRepInfo;
    }

    //-----------------------------------------------------------------------------------------
    // Conveys notifications to all SessionListeners that have registered an interest
    // in specific Session events.
    //-----------------------------------------------------------------------------------------
    private void doNotification(SessionEvent sessEvent) {

        // Listeners are notified in the order they registered. Adding or removing a listener from
        // inside sessionChanged changes the Vector while it is being enumerated.
        Enumeration<SessionListener> listeners = _sessionListeners.elements();
        while (listeners.hasMoreElements()) listeners.nextElement()
                .sessionChanged(sessEvent);
    }

    //-----------------------------------------------------------------------------------------
    // Notifies interested parties that the connection options are about to change.
    //-----------------------------------------------------------------------------------------
    void updateConnectionOptions() {

        doNotification(SessionEvent.CONNECTION_OPTIONS_CHANGE);
    }

    //-----------------------------------------------------------------------------------------
    // Notifies interested parties that an options edit action has taken place.
    //-----------------------------------------------------------------------------------------
    void updateOptions() {

        doNotification(SessionEvent.OPTIONS_CHANGE);
    }

    //-----------------------------------------------------------------------------------------
    // Notifies interested parties that the given ProviderEntry has changed.
    //-----------------------------------------------------------------------------------------
    void providerEntryChanged(ProviderEntry changedEntry) {

        SessionEvent sEvent = new SessionEvent(changedEntry,
                SessionEvent.PROVIDER_CHANGE_ID);
        doNotification(sEvent);
    }

    //-----------------------------------------------------------------------------------------
    // Provides access to the application's configuration information.
    //-----------------------------------------------------------------------------------------
    Configuration getConfiguration() {

        // The configuration name is read only once, on the first call. A later change of the
        // current configuration is not reflected in the cached object.
        if (_configuration == null) _configuration = new Configuration(_scRepository,
                getSCRepositoryInfo().getCurrentConfigurationName());
        return _configuration;
    }

    //-----------------------------------------------------------------------------------------
    // Provides access to the application's repository.
    //-----------------------------------------------------------------------------------------
    SCRepository getSCRepository() {

        return _scRepository;
    }

    //-----------------------------------------------------------------------------------------
    // Indicates whether the SCRepository is writeable or not.
    //-----------------------------------------------------------------------------------------
    boolean isSCRepositoryWriteable() {

        return _scRepository.hasWriteAccess();
    }

    //-----------------------------------------------------------------------------------------
    // Provides access to the application's user preferences repository.
    //-----------------------------------------------------------------------------------------
    static UserPrefRepository getUserPrefRepository() {

        return _upRepository;
    }

    //-----------------------------------------------------------------------------------------
    // Signals the application to save the settings from the shared memory.
    //-----------------------------------------------------------------------------------------
    void saveSCPreferences() {

        try {
            _scRepository.save();
        } catch (IOException e) {
            // error writing the shared memory file
            SybOptionPane.showMessageDialog(getViewerFrame(), SybMessageFormat.format(
                    getString("ERR_SC_REPOSITORY_SAVE"), new Object[] {
                        _scRepository.getFileName()
                    }), getString("STR_APP_NAME"), JOptionPane.ERROR_MESSAGE);
        }
    }

    //-----------------------------------------------------------------------------------------
    // Signals the application to save the settings from the user's perspective.
    //-----------------------------------------------------------------------------------------
    static void saveUserPreferences() {

        try {
            // A null user repository, for example after releaseResources, skips the save without
            // any message.
            if (_upRepository != null) _upRepository.save();
        } catch (IOException e) {
            // could not write the repository
            SybOptionPane
                    .showMessageDialog(getViewerFrame(), SybMessageFormat.format(
                            getString("ERR_USER_REPOSITORY_SAVE"), new Object[] {
                                _upRepository.getFileName()
                            }), getString("STR_APP_NAME"), JOptionPane.ERROR_MESSAGE);
        }
    }

    //-----------------------------------------------------------------------------------------
    // Provides access to the application's representation of connection profile data.
    //-----------------------------------------------------------------------------------------
    ConnectionProfilesKey getConnectionProfilesKey() {

        // Built lazily from both repositories and the user preference info. It depends on them
        // being loaded before the first call.
        if (_connProfKey == null) _connProfKey = new ConnectionProfilesKey(_scRepository,
                _upRepository, getUserPrefRepositoryInfo());
        return _connProfKey;
    }

    //-----------------------------------------------------------------------------------------
    // Inclusion of a SessionListener for notification purposes
    //-----------------------------------------------------------------------------------------
    void addSessionListener(SessionListener sListener) {

        _sessionListeners.addElement(sListener);
    }

    //-----------------------------------------------------------------------------------------
    // Removal of a SessionListener.
    //-----------------------------------------------------------------------------------------
    void removeSessionListener(SessionListener sListener) {

        if (_sessionListeners != null) _sessionListeners.removeElement(sListener);
    }

    //-----------------------------------------------------------------------------------------
    // Adds a Viewer to the collection of registered Viewers and listens to its frame.
    //-----------------------------------------------------------------------------------------
    void addViewer(Viewer viewer) {

        _viewers.addElement(viewer);
        // The session registers itself on each viewer frame, so that windowActivated can track
        // which viewer is currently active.
        viewer.getFrame().addWindowListener(this);
    }

    //-----------------------------------------------------------------------------------------
    // Removes a Viewer from the collection of registered Viewers.
    //-----------------------------------------------------------------------------------------
    void removeViewer(Viewer viewer) {

        // The null check allows this to be called after releaseResources. _currentlyActiveViewer
        // is not cleared here, so it can still refer to the removed viewer.
        if (_viewers != null) _viewers.removeElement(viewer);
        viewer.getFrame().removeWindowListener(this);
    }

    //-----------------------------------------------------------------------------------------
    // Returns the JFrame of the active Viewer, else of the first Viewer, else null.
    //-----------------------------------------------------------------------------------------
    static JFrame getViewerFrame() {

        // The active viewer takes precedence. If none has been activated yet, the first registered
        // viewer is used, and with no viewers the result is null. Dialogs shown with a null owner
        // are simply unparented.
        if (_currentlyActiveViewer != null) return _currentlyActiveViewer.getFrame();
        if (_viewers.size() > 0) return _viewers.firstElement().getFrame();

        return null;
    }

    //-----------------------------------------------------------------------------------------
    // Indicates whether the windows family of products is being operated on.
    //-----------------------------------------------------------------------------------------
    boolean isWindows() {

        // Throws if the "os.name" system property is unset. Unlike the check used elsewhere in
        // this class, it works from a substring of the OS name.
        return (System.getProperty("os.name").indexOf("Windows") != -1);
    }

    //-----------------------------------------------------------------------------------------
    // Displays the online help books.
    //-----------------------------------------------------------------------------------------
    void showOnlineBooks(JFrame mainViewer) {

        _helpManager.showOnlineBooks(mainViewer);
    }

    //-----------------------------------------------------------------------------------------
    // Displays the specified online help index page for a dialog.
    //-----------------------------------------------------------------------------------------
    void showHelpIndex(String helpFile, SCDialogSupport panel) {

        // The wait notifications are sent through the dialog panel rather than the session
        // listeners. If showHelpIndex throws, endWait is skipped.
        panel.startWait();
        _helpManager.showHelpIndex(helpFile, panel.getJDialog());
        panel.endWait();
    }

    //-----------------------------------------------------------------------------------------
    // Displays the specified online help index page for a JFrame.
    //-----------------------------------------------------------------------------------------
    void showHelpIndex(String helpFile, JFrame owner) {

        // If showHelpIndex throws, the matching endWait is skipped. During startup, endWait sends
        // nothing anyway.
        startWait();
        _helpManager.showHelpIndex(helpFile, owner);
        endWait();
    }

    //-----------------------------------------------------------------------------------------
    // Exposes the list of command line arguments passed to the application.
    //-----------------------------------------------------------------------------------------
    String[] getArgs() {

        return _args;
    }

    //-----------------------------------------------------------------------------------------
    // Exposes the list of command line properties.
    //-----------------------------------------------------------------------------------------
    Properties getCommandLineProperties() {

        return _cmdLineProperties;
    }

    //-----------------------------------------------------------------------------------------
    // Basic processing and tokenizing of the command line arguements passed to the vm
    // at startup
    //-----------------------------------------------------------------------------------------
    private void readApplicationArgs() {

        String param = null;
        String value = null;

        for (int i = 0; i < _args.length; i++) {

            // Arguments that begin with neither "-lang" nor "-" are ignored.
            if (_args[i].startsWith("-lang")) {

                // Any argument beginning with "-lang" is read here, whatever follows. The text
                // after the first "=" is taken, or the whole argument when there is no "=".
                // "-lang=de" gives "de", and it is never stored in the command line properties.
                _lang = _args[i].substring(_args[i].indexOf("=") + 1).trim();
            } else if (_args[i].startsWith("-")) {

                // retrieve the parameter from the current argument.
                StringTokenizer tokens = new StringTokenizer(_args[i].substring(1), "=");
                if (tokens.hasMoreTokens()) {
                    param = tokens.nextToken();
                    // StringTokenizer drops empty tokens and splits on every "=". So for "-a=b=c"
                    // the value is "b" and the rest is lost, and for "-a=" the value stays null
                    // and nothing is recorded.
                    if (tokens.hasMoreTokens()) value = tokens.nextToken();
                }

                if (param != null && value != null) {

                    // The repository location and the install directory always get a trailing
                    // separator, so callers can append file names directly. For example
                    // "-screpository=C:\x" is stored as "C:\x\" on Windows.
                    if (param.equals(LOCATION) && !value.endsWith(File.separator)) {
                        value += File.separator;
                    } else if (param.equals(INSTALL_DIRECTORY)
                            && !value.endsWith(File.separator)) {
                        value += File.separator;
                    }

                    // add it to the parameter list.
                    _cmdLineProperties.put(param, value);
                    // param and value are cleared only after a complete "-name=value" pair has
                    // been stored. An argument without "=" leaves param set and value null, so
                    // nothing is stored for it. A following argument that has no name token, such
                    // as "-=x", would then pair the left-over param with its value.
                    param = null;
                    value = null;
                }
            }
        }
    }

    //-----------------------------------------------------------------------------------------
    // True if the "safemode" argument is passed on the command line.
    // Otherwise, false.
    //-----------------------------------------------------------------------------------------
    boolean isInSafeMode() {

        String value = null;

        value = getCommandLineProperties().getProperty(SAFE_MODE);
        // Only "Y" or "YES", in any case, enables safe mode. Values such as "true" or "1" leave it
        // off.
        if (value != null
                && (value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES")))
            return true;
        else
            return false;
    }

    //-----------------------------------------------------------------------------------------
    // Notifies listeners that a lengthy operation is starting.
    //-----------------------------------------------------------------------------------------
    void startWait() {

        doNotification(SessionEvent.START_WAIT);
    }

    //-----------------------------------------------------------------------------------------
    // Notifies listeners that a lengthy operation has ended, unless at startup time.
    //-----------------------------------------------------------------------------------------
    void endWait() {

        // END_WAIT is suppressed while startup is true, but START_WAIT always goes out. Listeners
        // may therefore see a start during startup with no matching end.
        if (!startup) doNotification(SessionEvent.END_WAIT);
    }

    //-----------------------------------------------------------------------------------------
    // Retreives the connection profile most recently used (MRU) list.
    // Additionally, while the list is being inspected, entries may be removed from the list
    // if the plugin is not currently loaded or if a connection profile with that
    // name no longer exists.
    //-----------------------------------------------------------------------------------------
    ArrayList<String> getConnectionProfileMRUList(ScjViewerSupport viewerSupport) {

        String connProfileName = null;
        String connProviderName = null;
        int i = 0;

        // get the profiles in mru orders.
        ArrayList<String> curList = Utilities
                .parseProfileStringListIntoArrayList(getUserPrefRepositoryInfo()
                        .getMRUConnectionProfiles());

        // check if the connection profile is still valid.
        boolean foundProvider = false;
        boolean origListHasChanged = false;
        // Walks the flat list of name/provider pairs from the last pair back to the first, in
        // steps of two. Going backwards keeps the indices of the pairs not yet visited stable when
        // a pair is removed. With six entries it visits i = 4, 2, 0, and each pair is (i, i + 1).
        // If the list has an odd length, the trailing unpaired element is never visited and stays
        // in the list.
        for (i = curList.size() - 2; i >= 0; i -= 2) {

            // foundProvider is reset for every pair, so a match on an earlier pair cannot keep a
            // later one.
            connProfileName = curList.get(i);
            connProviderName = curList.get(i + 1);
            foundProvider = false;

            // check if provider is still loaded.
            if (viewerSupport.getLoadedSCProviderByName(connProviderName) != null) {

                // check if connection profile still exists.
                Enumeration<ConnectionProfile> profiles = getConnectionProfilesKey()
                        .getConnectionProfiles();
                while (profiles.hasMoreElements()) {

                    ConnectionProfile profile = profiles
                            .nextElement();
                    if (profile.getName().equals(connProfileName)) {

                        // the connection profile is still valid.
                        foundProvider = true;
                        break;
                    }
                }
            }

            // A pair stays only when its provider is loaded and a profile with exactly that name,
            // compared case-sensitively, still exists. Otherwise it is dropped.
            if (!foundProvider) {

                // the connection profile is no longer valid,
                // - remove from the arraylist and user preferences.
                curList.remove(i + 1);
                curList.remove(i);
                origListHasChanged = true;
            }
        }

        // The user preferences are rewritten only when at least one pair was dropped, so an
        // unchanged list causes no write.
        if (origListHasChanged) {

            // the list has changed - set the mru list with all contents.
            getUserPrefRepositoryInfo().setMRUConnectionProfiles(
                    Utilities.buildProfileStringList(curList));
        }

        return curList;
    }

    // ClipboardOwner

    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    // end ClipboardOwner

    // WindowListener

    public void windowActivated(WindowEvent e) {

        // This is used to determine which viewer is currently "active".
        for (int i = 0; i < _viewers.size(); i++) {
            Viewer viewer = _viewers.elementAt(i);
            // The frames are compared by identity. Activating a frame that belongs to no
            // registered viewer leaves the current viewer unchanged.
            if (e.getSource() == viewer.getFrame()) {
                _currentlyActiveViewer = viewer;
                break;
            }
        }
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    // end WindowListener
}

//end ScjSession
//-----------------------------------------------------------------------------------------
