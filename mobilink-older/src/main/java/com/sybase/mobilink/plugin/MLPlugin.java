package com.sybase.mobilink.plugin;

import com.sybase.asa.ASAMenu;
import com.sybase.asa.ASAMenuItem;
import com.sybase.asa.ASAUtils;
import com.sybase.asa.MessageText;
import com.sybase.asa.logon.ConnectionInfo;
import com.sybase.asa.logon.LogonDialogFactory;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCItem2;
import com.sybase.central.SCMenu;
import com.sybase.central.SCMenuExtender;
import com.sybase.central.SCPageController;
import com.sybase.central.SCProfile;
import com.sybase.central.SCProvider3;
import com.sybase.central.SCProviderLoader;
import com.sybase.central.SCViewerSupport;
import com.sybase.central.editor.SCEditor;
import com.sybase.mobilink.Database;
import com.sybase.util.Platform;

import java.io.File;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Main provider class.
 *
 * This class implements SCProvider3 and initializes the plug-in.
 */
public class MLPlugin implements SCProvider3, SCMenuExtender,
    MLResourceConstants {

    /**
     * Static, so every plugin instance shares the same viewer support; it is set in initialize and
     * used by static callers such as NotifierBO.
     */
    private static SCViewerSupport _viewerSupport = null;
    private static SCProfile _profile             = null;

    // Connections
    private static Vector       _registeredConns  = new Vector();
    private static MLImages     _images           = new MLImages();
    /**
     * Stays null when the resource bundle fails to load; getDisplayName falls back to a fixed name
     * in that case.
     */
    private static BundleManager _bundleMgr;    // Bundles

    static MLImages getImages () {
        return _images;
    }

    static BundleManager getBundleMgr () {
        return _bundleMgr;
    }

    public void refresh() {
        ((BaseContainer)_mobiLinkBO).refresh();
    }


    static SCViewerSupport getViewerSupport() {
        return _viewerSupport;
    }

    SCProfile getProfile() {
        return _profile;
    }


    // ProviderSupport object gives access to services used by plugin.
    private ProviderSupport _ps = null;

    /** Menu for Help item. */
    private ASAMenu _helpMenu = null;
    private SCProviderLoader _loader;
    private MobiLinkBO _mobiLinkBO;
    private ConnectionInfo _connectionInfo;

    /**
     * Registers the database with the viewer under its own name as the id and with an empty second
     * string, then records it for shutdown.
     */
    void registerConnection(Database db) {
        String id = db.getName();

        _viewerSupport.registerConnection(this, id, "", db);
        _registeredConns.addElement(db);
    }


    /**
     * Unregisters from the viewer first, then removes only the first entry that is the same object
     * (identity, not equals); an unknown db leaves the list unchanged.
     */
    void unregisterConnection(Database db) {
        _viewerSupport.unregisterConnection(db);
        for (Enumeration e = _registeredConns.elements();
             e.hasMoreElements();) {
            Database thisDb = (Database)e.nextElement();

            if (db == thisDb) {
                _registeredConns.removeElement(thisDb);
                break;
            }
        }
    }


    Enumeration getRegisteredConnections() {
        return _registeredConns.elements();
    }

    /**
     * Returns the ProviderSupport object that gives access to
     * services used by plugin.
     */
    ProviderSupport getProviderSupport() {
        return _ps;
    }


    // ------------------------------ //
    //    SCProvider3 Implementation  //
    // ------------------------------ //

    /**
     * Returns the internal string name of this plugin. This name is
     * not localized.
     */
    public String getId() {
        return "mobilink90";
    }

    /**
     * Returns the appropriate internal or external name for this provider.
     */
    public String getDisplayName() {
       // Checks _bundleMgr rather than _ps because a failed bundle load still leaves _ps set up,
       // but without strings to look up.
       String retVal;

       if (_bundleMgr == null) {
            // Not localized because it's only used when the bundle
            // could not be loaded.
            retVal = new String("MobiLink Synchronization");
        } else {
            retVal = _ps.getString("D_ML_SYNC");
        }
        return retVal;
    }

    /**
     * Returns the current plugin version.
     */
    public String getDisplayVersion() {
        // Builds the version as four dot-separated parts, giving "9.0.1.2051".
        return new StringBuffer(Integer.toString(9)).
                 append(".").append(Integer.toString(0)).append(".").
                 append(Integer.toString(1)).append(".").
                 append(Integer.toString(2051)).toString();
    }

    /**
     * Initializes the plugin.
     */
    public boolean initialize (JFrame rootFrame, SCViewerSupport vsSupport) {

        _viewerSupport = vsSupport;


       // The bundle manager is static, so it is loaded at most once, even if initialize runs
       // again; a load failure is swallowed and the manager stays null.
       if ( _bundleMgr == null ) {
            try {

                _bundleMgr = new BundleManager( "MLResourceBundle" );
            }
            catch ( Exception e ) {
            }
        }
        // _ps must exist before startup, which uses it for the version check and the error
        // message.
        _ps = new ProviderSupport( this, vsSupport, _bundleMgr);

        return true;
    }


    /**
     * Starts up the plugin.
     */
    public boolean startup (JFrame rootFrame, SCProfile profile,
                            SCProviderLoader loader) {
        // Returning false here stops the plugin from starting when Sybase Central is older than
        // 4.3.0, which getVersion reports as 430.
        MessageText msgText;
        String      dllName;
        String      exception;

        // Check the Sybase Central version number to ensure compatibility
        if ( _viewerSupport.getVersion () < 430) {
            // Show an error message box.
            msgText =  new MessageText (_ps.getString("ERR_OLD_SC_VERSION"), "4.3.0");
            exception = msgText.toString();
            _ps.showError(rootFrame, exception);
            return false;
        }

        _profile = profile;
        _loader = loader;
	// The ASA location must be set from the loader before any DLL path below is built from it.
	_ps.setASALocation(loader);
        // On Windows a full DLL path is loaded from the ASA install, picking the ia64 or win32
        // folder; elsewhere a bare library name is resolved through the library path.
        if (ASAUtils.isWindows ()) {
		if (Platform.is64BitWindows ()) {
                	// For example, with the location C:\asa this gives C:\asa\ia64\dbmlput9.dll.
                	dllName = new StringBuffer (String.valueOf(_ps.getASALocation ())).
                    		append(File.separator).append ("ia64").
                    		append(File.separator).append(
                            "dbmlput").
                    		append(Integer.toString (9)).
                    		append(".dll").toString ();
			}
		else {
			dllName = new StringBuffer (String.valueOf(_ps.getASALocation ())).
                    		append(File.separator).append ("win32").
                    		append(File.separator).append (
                            "dbmlput").
                    		append(Integer.toString (9)).
                    		append(".dll").toString ();
			}

            // Sets asa.location with a trailing separator, and only on Windows.
            System.setProperty("asa.location",
                               new StringBuffer (String.valueOf(_ps.getASALocation ())).append
                               (File.separator).toString ());
        }
        else {
            // Gives "dbmlput9_r"; System.loadLibrary adds the platform prefix and suffix.
            dllName = new StringBuffer("dbmlput").
                    append(Integer.toString(9)).append("_r").
                    toString();
        }


        // Catches Throwable because a failed native load throws an Error such as
        // UnsatisfiedLinkError. Startup goes on either way, and isDllFound records the result for
        // later checks.
        try {
            if (ASAUtils.isWindows ()) {
                System.load(dllName);
            }
            else {
                System.loadLibrary(dllName);
            }
            _ps.setDllFound(true);
        }
        catch (Throwable t) {
            msgText = new MessageText(_ps.getString("ERR_SERVICE_NO_SCJSERV"), dllName);
            exception = msgText.toString();
            _ps.showError(rootFrame, exception);
            _ps.setDllFound(false);
        }

        // The top container is created after the DLL check so that MobiLinkBO.open sees the
        // dllFound flag.
        _mobiLinkBO = new MobiLinkBO(this);

        _viewerSupport.registerTopLevelContainer (_mobiLinkBO);

        // Set the help folder.
        SCEditor.setHelpFolder(_ps.getJavaPath(), "dbma", Long.toString (9));

        return true;
    }


    /**
     * Indicates that it is safe for an Administration Tool to shutdown.
     */
    public boolean isOkToShutdown (JFrame rootFrame) {
        // Close any editable opened by this plug-in.
        return _ps.closeOpenEditors(null);
    }


    /**
     * Shuts down the plugin.
     */
    public void shutdown () {
        // Disconnect from all connections; iterate over a copy because
        // unregisterConnection removes entries from the list.
        for (Enumeration e = ((Vector)_registeredConns.clone()).elements(); e.hasMoreElements();) {
            // A database whose disconnect throws SQLException is skipped without being
            // unregistered from the viewer, but the final removeAllElements still drops it from
            // the list.
            Database db = (Database)e.nextElement();

            try {
                db.disconnect();
                unregisterConnection(db);
            }
            catch (SQLException ex) {
            }
        }
        _registeredConns.removeAllElements ();
        _viewerSupport.unregisterTopLevelContainer (_mobiLinkBO);
    }

    /**
     * Establishes a connection to a database server.
     */
    public void connect(JFrame parentFrame) {


    // The loop repeats the logon dialog until a connection succeeds or the user cancels.
    boolean done = false;

    // Reuses the last logon details so the dialog opens pre-filled with them.
    if (_connectionInfo == null) {
        _connectionInfo = new ConnectionInfo();
    }
    ConnectionInfo logonInfo = _connectionInfo;

    // connect loop, left when the logon dialog is cancelled
    for (; ! done;) {

        ConnectionClient cc =
            new ConnectionClient((parentFrame), false);

        // Show the logon dialog.
        LogonDialogFactory.create(parentFrame,
                                  LogonDialogFactory.getStockLogonSource(0),
                                  cc,
                                  null,
                                  parentFrame.getIconImage(),
                                  _ps.getASALocation() + java.io.File.separator + "java" +
                                  java.io.File.separator,
                                  logonInfo);

        if (!cc._ok) {
            break;
        }

        // A null result means the connection failed, and the dialog is shown again with the same
        // logonInfo.
        Database db = _ps.connect(parentFrame, logonInfo);
        if (db != null) {
            registerConnection(db);
            _mobiLinkBO.refresh();
            _mobiLinkBO.expand();
            done = true;
        }
    }

    // Initialize for next connection
    _connectionInfo = new ConnectionInfo(logonInfo);
    if (_connectionInfo.host != null && _connectionInfo.port != -1) {
        _connectionInfo.serverName = _connectionInfo.host + ":" +
                        String.valueOf (_connectionInfo.port);
        _connectionInfo.host = null;
        _connectionInfo.port = -1;
    }
    // The password is never kept for the next dialog.
    _connectionInfo.password = null;

    }

    /**
     * Disconnects from a database server.
     */
    public void disconnect (JFrame rootFrame, Object item) {

        // The item is expected to be a Database; any other type throws ClassCastException.
        Database db = (Database)item;

        // Close any database-dependent editors opened by this plug-in.
        if (_ps.closeOpenEditors(db)) {
            try {
                db.disconnect();
                unregisterConnection(db);
            }
            catch (Exception e) {
               MessageText msgText =
                    new MessageText(_ps.getString("ERR_CONN_FAIL_DISCONNECT"),
                                    e.getLocalizedMessage());

                 _ps.showError (rootFrame, msgText.toString());
            }
            _mobiLinkBO.refresh();
        }
    }

    /**
     * Handles the help command.
     */
    public void onHelpCommand (JFrame rootFrame, int info) {
        // Launch the online help for MobiLink Synchronization Server.
        _ps.showOnlineBooks(rootFrame);
    }

    /**
     * Edits a database connection profile.
     */
     public boolean editConnection(JFrame rootFrame, SCProfile profile) {
        ConnectionInfo ci;
        // Settings are read from three keys. ConnInfo holds plain settings, ConnInfoUserid and
        // ConnInfoPassword hold encrypted credentials, and ConnInfoId is an older
        // "userid;password" form read only when neither encrypted key is present.
        String connStr = profile.readString("ConnInfo");

        if (connStr != null) {
            ci = new ConnectionInfo(connStr);
            String userid = profile.readEncryptedString("ConnInfoUserid");
            String password = profile.readEncryptedString("ConnInfoPassword");
            if (userid != null || password != null) {
                ci.userid = userid;
                ci.password = password;
            } else {
                connStr =profile.readEncryptedString("ConnInfoId");
                if (connStr != null) {
                    // Splits at the first ';'. For example "dba;sql" gives dba and sql, ";sql"
                    // gives a null userid, and "dba;" gives a null password. With no ';' both
                    // fields keep their values.
                    int semicolon = connStr.indexOf(';');
                    if (semicolon != -1) {
                        ci.userid =  (semicolon == 0 ? null :
                                      connStr.substring(0, semicolon));
                        ci.password =
                            (semicolon == connStr.length() - 1 ? null :
                             connStr.substring(semicolon + 1));
                    }
                }
            }
        }    else {
            ci = null;
        }

        ConnectionInfo logonInfo = ci;

        boolean done = false;

        if (logonInfo == null) {
            logonInfo = new ConnectionInfo();
        }

        // logon loop
        for (; ! done;) {

            ConnectionClient cc =
                new ConnectionClient((rootFrame), false);

            LogonDialogFactory.create(rootFrame,
                                      LogonDialogFactory.getStockLogonSource(0),
                                      cc,
                                      null,
                                      rootFrame.getIconImage(),
                                      _ps.getASALocation() + java.io.File.separator + "java" +
                                      java.io.File.separator,
                                      logonInfo);


            if (cc._ok) {
                done = true;
            } else {
                // Cancelling the dialog leaves the profile untouched and returns false.
                return false;
            }
        }

        // Store the credentials encrypted and the rest of the
        // connection info in plain form.
        String userid =  (logonInfo.userid == null) ? "" : logonInfo.userid;
        String password =
            (logonInfo.password == null) ? "" : logonInfo.password;

        profile.writeEncryptedString("ConnInfoUserid", userid);
        profile.writeEncryptedString("ConnInfoPassword", password);
        // The credentials are cleared before toString so they never reach the plain ConnInfo
        // entry.
        logonInfo.userid = null;
        logonInfo.password = null;
        profile.writeString("ConnInfo", logonInfo.toString());

        return true;
    }


    /**
     * Restores a database connection from a profile.
     */
    public boolean restoreConnection (JFrame rootFrame, SCProfile profile) {
        // Reads the profile the same way as editConnection, but connects directly without a
        // dialog; it returns false if the connection fails.
        String connStr = profile.readString("ConnInfo");
        ConnectionInfo logonInfo;

        if (connStr != null) {
            ConnectionInfo ci = new ConnectionInfo(connStr);
            String userid = profile.readEncryptedString("ConnInfoUserid");
            String password = profile.readEncryptedString("ConnInfoPassword");
            if (userid != null || password != null) {
                ci.userid = userid;
                ci.password = password;
            } else {
                connStr =profile.readEncryptedString("ConnInfoId");
                if (connStr != null) {
                    int semicolon = connStr.indexOf(';');
                    if (semicolon != -1) {
                        ci.userid =  (semicolon == 0 ? null :
                                      connStr.substring(0, semicolon));
                        ci.password =
                            (semicolon == connStr.length() - 1 ? null :
                             connStr.substring(semicolon + 1));
                    }
                }
            }
            logonInfo = ci;
        } else {
            logonInfo = null;
        }

        if (logonInfo == null) {
            logonInfo = new ConnectionInfo();
        }
        boolean done = false;
        Database db = _ps.connect(rootFrame, logonInfo);
        if (db != null) {
            registerConnection(db);
            _mobiLinkBO.refresh();
            _mobiLinkBO.expand();
            done = true;
        }

        return done;
    }

    /**
     * Returns the menu with items for the Help.
     */
    public SCMenu getHelpMenu () {
       // The help menu is built once and cached; item id 3001 is the command this menu raises.
       if (_helpMenu == null) {
            // Create a new "help" menu.
            _helpMenu = new ASAMenu("help menu");

            // Create a new menu item.
            ASAMenuItem helpItem = new ASAMenuItem(3001,
                                                    _ps.getString("M_HELP"),
                                                    _ps.getString("HINT_HELP"));

            // Insert the "help" menu item.
            _helpMenu.addItem(helpItem);
        }
        return _helpMenu;
    }

    /**
     * Returns true because this provider supports the
     * editConnection() and restoreConnection() methods.
     */
    public boolean supportsConnectionProfiles() {
        return true;
    }


    public SCProviderLoader getLoader () { 
            return _loader; 
    } 



    /**
     * Returns the top provider menu.
     */
    public SCMenu getTopLevelMenu() {
        // There is no top provider menu
        return null;
    }

     /**
     * Invoked when a menu item is selected; nothing to do.
     */
    public void onCommand (JFrame rootFrame, int menuId, Object selectedItem) {
    }

    /**
     * Gets the menu for the context menu.
     */
    public SCMenu getContextExtensionMenu (String[] prefixes) {
        // There is no context menu
        return null;
    }

    /**
     * Invoked when a context menu displayed by the application is selected.
     */
    public void onCommand (JFrame rootFrame, int menuId,
                           Enumeration selectedItems, Object itemsChangedObj) {
    }

    /**
     * Gets the property extension pages for the current selection.
     */
    public SCPageController[] getPropertyExtensionPages (SCItem2 item,
                                                SCDialogSupport support) {
        // There are no property extension pages.
        return null;
    }

      /**
     * Retrieves the copyright string for the Mobilink Plugin.
     */
    public String getCopyrightMessage() {
        return _ps.getString("MLPLUG_COPYRIGHT");
    }
}
