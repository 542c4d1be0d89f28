/*
 * Static helper hub for the plugin. It holds the plugin, the profile and the provider tree root,
 * supplied through initialize, startup and setProviderBO. It also looks up localized strings,
 * tracks open script editors, editor frames and result-set panels, and keeps the list of
 * registered databases. connect builds logon sources from remembered per-role defaults, shows the
 * logon dialog, stores the chosen info back as the new default and registers the database;
 * disconnect first asks every open editor tied to that database to close. The rest turns admin
 * commands, task states, events and errors into localized text, checks protocol option strings and
 * agent database names, and builds small Swing dialogs and key bindings.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.ASAConnect;
import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.ASADatabaseSource;
import com.sybase.asa.logon.GenericConnectionInfo;
import com.sybase.asa.logon.GenericDatabaseSource;
import com.sybase.asa.logon.LogonDialogFactory;
import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.LogonTool;
import com.sybase.asa.logon.UltraLiteConnectionInfo;
import com.sybase.asa.logon.UltraLiteDatabaseSource;
import com.sybase.central.SCProfile;
import com.sybase.central.SCProvider4;
import com.sybase.central.SCProviderLoader;
import com.sybase.central.SCProviderLoader2;
import com.sybase.central.SCViewerSupport7;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.mobilink.plugin.lang.MLResourceBundle1;
import com.sybase.mobilink.plugin.lang.MLResourceBundle2;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;
import com.sybase.util.UIUtils;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.AgentEvent;
import welredex.ml.admin.Command;
import welredex.ml.admin.CreateDBCommand;
import welredex.ml.admin.DropDBCommand;
import welredex.ml.admin.FileCopyCommand;
import welredex.ml.admin.FileDeleteCommand;
import welredex.ml.admin.FileRenameCommand;
import welredex.ml.admin.FileTransferCommand;
import welredex.ml.admin.OSCommand;
import welredex.ml.admin.PromptCommand;
import welredex.ml.admin.RemoteDBClass;
import welredex.ml.admin.SQLScriptCommand;
import welredex.ml.admin.SchemaNameCommand;
import welredex.ml.admin.SyncCommand;
import welredex.ml.admin.Task;
import welredex.ml.admin.TaskRecipient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;

/**
 * Every field and method of this class is static and used without instances. It relies on
 * inherited statics such as _viewerSupport, _sqlAnyDirectory, showError and getViewerFrame, so
 * initialize, startup and setProviderBO must run before connect or disconnect.
 */
class Support extends SQLAnySupport
{
  /**
   * Primary bundle; getString always checks it first.
   */
  private static final ResourceBundle ML1_BUNDLE
      = ResourceBundle.getBundle( MLResourceBundle1.class.getName() );
  /**
   * Fallback bundle, consulted only when a key is missing from the primary one.
   */
  private static final ResourceBundle ML2_BUNDLE
      = ResourceBundle.getBundle( MLResourceBundle2.class.getName() );

  /**
   * Prefix for generated engine names; createRandomEngineName keeps the whole name, these three
   * characters included, to at most 12 characters.
   */
  private static final String STR_ENGINE_NAME_PREFIX = "_sc";

  /**
   * Databases added by registerConnection, which also registers each with the viewer;
   * unregisterConnection removes from both.
   */
  private static Vector<Database> _registeredConnections =
      new Vector<Database>();
  /**
   * Filled by addScriptEditorPanel and emptied by removeScriptEditorPanel; closeEditors walks it
   * to ask each matching panel to close.
   */
  private static Vector<ScriptEditorPanel> _scriptEditorPanels =
      new Vector<ScriptEditorPanel>();
  /**
   * Filled and emptied through the frame APIs below; closeEditors sends each matching frame a
   * window-closing event.
   */
  private static Vector<ScriptEditorFrame> _scriptEditorFrames =
      new Vector<ScriptEditorFrame>();
  /**
   * Result-set panels tracked the same way, checked last by closeEditors.
   */
  private static Vector<MLResultSetPanel> _resultSetPanels =
      new Vector<MLResultSetPanel>();
  /**
   * Set by initialize; getProvider returns this same object typed as SCProvider4.
   */
  private static MLPlugin _mlPlugin;
  /**
   * Set by startup before the inherited startup runs.
   */
  private static SCProfile _profile;
  /**
   * Tree root set by setProviderBO; connect and disconnect call refresh on it, so it must be set
   * before they are used.
   */
  private static ProviderBO _providerBO;

  // stores dafault values for connecting to databases. - see
  // getConnectionDefaults() and updateConnectionDefaults() methods for
  // descriptions.
  // Connection info types: 0 = SQL Anywhere, 1 = UltraLite, 2 = generic.
  private static byte _defaultConsolidatedLogonSourceType
      = 2;
  private static byte _defaultRemoteLogonSourceType
      = 0;

  /**
   * Last consolidated ASAConnectionInfo used, with its password cleared; created lazily by
   * _getDefaultConnectionInfo while still null.
   */
  private static ASAConnectionInfo _defaultConsolidatedASAConnectionInfo;
  /**
   * Remote counterpart of the consolidated ASA default, kept as a separate object.
   */
  private static ASAConnectionInfo _defaultRemoteASAConnectionInfo;
  /**
   * Single UltraLite default with no consolidated/remote split, so a logon of this type in either
   * role overwrites it.
   */
  private static UltraLiteConnectionInfo _defaultUltraLiteConnectionInfo;
  /**
   * Single generic default shared by both roles, also lazily created when still null.
   */
  private static GenericConnectionInfo _defaultGenericConnectionInfo;


  //////////////
  // Startup
  //////////////

  static void initialize(SCViewerSupport7 viewerSupport, MLPlugin mlPlugin)
  {
    // Hands the viewer support to the inherited initializer, then records the plugin for
    // getMLPlugin and getProvider.
    initialize(viewerSupport);

    _mlPlugin = mlPlugin;
  }

  static void startup(SCProfile profile, SCProviderLoader loader)
  {
    _profile = profile;

    // The cast throws ClassCastException when the loader is not an SCProviderLoader2.
    startup((SCProviderLoader2)loader);

    // DBLIB loading in the logon layer is turned off before the native utility library is loaded
    // below.
    ASAConnect.disableDBLIBLoading();

    // The utility library is loaded only if not already loaded, so a repeated startup skips it.
    if (!isUtilityDLLLoaded())
    {
      try
      {
        loadUtilityDLL(_sqlAnyDirectory);
      }
      catch(UnsatisfiedLinkError | SecurityException e)
      {
        // A load failure is shown with the library file name, but startup carries on without it.
        showError(MessageText.format(
            getString("ERRM_NO_SCJSERV"),
            new Object[]{getUtilityDLLFileName()}));
      }
    }
  }


  ////////
  // Get
  ////////

  static MLPlugin getMLPlugin()
  {
    return _mlPlugin;
  }

  static SCProvider4 getProvider()
  {
    // The plugin object doubles as the provider interface.
    return _mlPlugin;
  }

  static SCProfile getProfile()
  {
    return _profile;
  }

  static ProviderBO getProviderBO()
  {
    return _providerBO;
  }


  ///////////
  // Set
  ///////////

  static void setProviderBO(ProviderBO providerBO)
  {
    _providerBO = providerBO;
  }


  /////////////////
  // Translation
  /////////////////

  public static String getString(String key)
  {
    // Key lookup tries ML1_BUNDLE and, on MissingResourceException, ML2_BUNDLE; a key present only
    // in the second bundle throws in the first lookup and is returned by the second.
    try
    {
      return ML1_BUNDLE.getString(key);
    }
    catch(MissingResourceException e)
    {
      try
      {
        return ML2_BUNDLE.getString(key);
      }
      catch(MissingResourceException e2)
      {
      }
    }
    // Reached only when neither bundle has the key, so callers get null instead of an exception
    // and may end up formatting null into their text.
    return null;
  }

  //////////////////////////
  // ScriptEditorPanel APIs
  //////////////////////////

  static Vector getScriptEditorPanels()
  {
    // Returns the live shared vector itself, so callers see later adds and removes as they happen.
    return _scriptEditorPanels;
  }

  static void addScriptEditorPanel(ScriptEditorPanel panel)
  {
    _scriptEditorPanels.add(panel);
  }

  static void removeScriptEditorPanel(ScriptEditorPanel panel)
  {
    _scriptEditorPanels.remove(panel);
  }

  //////////////////////////
  // ScriptEditorFrame APIs
  //////////////////////////

  static Vector getScriptEditorFrames()
  {
    // Live vector, like getScriptEditorPanels.
    return _scriptEditorFrames;
  }

  static void addScriptEditorFrame(ScriptEditorFrame frame)
  {
    _scriptEditorFrames.add(frame);
  }

  static void removeScriptEditorFrame(ScriptEditorFrame frame)
  {
    _scriptEditorFrames.remove(frame);
  }

  /////////////////////////
  // ResultSetPanel APIs
  /////////////////////////

  static Vector getResultSetPanels()
  {
    // Live vector, like getScriptEditorPanels.
    return _resultSetPanels;
  }

  static void addResultSetPanel(MLResultSetPanel panel)
  {
    _resultSetPanels.add(panel);
  }

  static void removeResultSetPanel(MLResultSetPanel panel)
  {
    _resultSetPanels.remove(panel);
  }

  /**
   * Asks panels, then frames, then result panels bound to database to close; a null database means
   * every one. It stops at the first refusal and returns false, and those closed before that
   * refusal stay closed. True means every matching editor agreed.
   */
  static boolean closeEditors(Database database)
  {
    int size;

    size = _scriptEditorPanels.size();

    // iterate backwards since closing may remove entries
    for(int i=size-1; i>=0; --i)
    {
      ScriptEditorPanel panel
          = _scriptEditorPanels.get(i);

      // Matched by reference identity against the panel's database, not by equals.
      if(database == null || panel.getDatabase() == database)
      {
        if(!panel.onKillActiveNotification())
        {
          return false;
        }
      }
    }

    size = _scriptEditorFrames.size();
    for(int i=size-1; i>=0; --i)
    {
      ScriptEditorFrame frame
          = _scriptEditorFrames.get(i);

      if(database == null || frame.getDatabase() == database)
      {
        // The closing event makes the frame run its own close handling; isOkToClose then reports
        // whether it agreed, and false aborts the whole close.
        frame.dispatchEvent(
            new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));

        if(!frame.isOkToClose())
        {
          return false;
        }
      }
    }

    size = _resultSetPanels.size();
    for(int i=size-1; i>=0; --i)
    {
      MLResultSetPanel panel
          = _resultSetPanels.get(i);

      // Same identity match and veto rule as the script editor panels.
      if(database == null || panel.getDatabase() == database)
      {
        if(!panel.onKillActiveNotification())
        {
          return false;
        }
      }
    }

    return true;
  }

  //////////////
  // Connecting
  //////////////

  static LogonSource createLogonSource(AbstractConnectionInfo connectionInfo)
  {
    LogonSource logonSource;

    // Picks the source class from the info's type code (0 ASA, 1 UltraLite, 2 generic); any other
    // code returns null and leaves the info unused.
    switch(getConnectionInfoType(connectionInfo))
    {
      case 0: // SQL Anywhere
      {
        logonSource = new ASADatabaseSource();
        break;
      }
      case 1: // UltraLite
      {
        logonSource = new UltraLiteDatabaseSource(0);
        break;
      }
      case 2: // generic
      {
        logonSource = new GenericDatabaseSource(0);
        break;
      }
      default:
      {
        return null;
      }
    }

    // The info pre-fills the dialog's fields for this source.
    logonSource.setInitialConnectionInfo(connectionInfo);

    return logonSource;
  }

  /**
   * Builds the logon sources for the connect dialog and writes the index to preselect into
   * initialIndexRef as an Integer, so initialIndexRef must not be null. Consolidated with forced
   * generic gives one generic source. Consolidated otherwise gives generic then ASA. Remote gives
   * ASA then UltraLite.
   */
  static LogonSource[] getConnectionDefaults(
      boolean consolidated,
      boolean forceGenericConnectionInfo,
      boolean obfuscatePassword,
      ObjectRef initialIndexRef)
  {
    LogonSource[] sources;
    int initialIndex;

    if(consolidated)
    {
      if(forceGenericConnectionInfo)
      {
        // When this flag is true, fresh empty info objects are used, so no remembered value shows;
        // when false, the cached defaults are passed in.
        if(obfuscatePassword)
        {
          sources = new LogonSource[1];
          sources[0] = createLogonSource(new GenericConnectionInfo());
        }
        else
        {
          sources = new LogonSource[1];
          // The cached default object itself is handed over here, not a clone.
          sources[0] = createLogonSource(
              _getDefaultConnectionInfo(true, (byte)2));
        }

        initialIndex = 0;
      }
      else
      {
        if(obfuscatePassword)
        {
          sources = new LogonSource[2];
          sources[0] = createLogonSource(new GenericConnectionInfo());
          sources[1] = createLogonSource(new ASAConnectionInfo());
        }
        else
        {
          sources = new LogonSource[2];
          sources[0] = createLogonSource(
              _getDefaultConnectionInfo(true, (byte)2));
          sources[1] = createLogonSource(
              _getDefaultConnectionInfo(true, (byte)0));
        }

        // The index follows the last consolidated type: after a type 0 logon the ASA source at
        // index 1 is preselected; type 2 or any other value picks the generic source at index 0.
        switch(_defaultConsolidatedLogonSourceType)
        {
          case 2: // generic
          {
            initialIndex = 0;
            break;
          }
          case 0: // SQL Anywhere
          {
            initialIndex = 1;
            break;
          }
          default:
          {
            initialIndex = 0;
            break;
          }
        }
      }
    }
    else
    {
      // Remote sources always use the cached defaults; the flags only affect the consolidated
      // branch.
      sources = new LogonSource[2];
      sources[0] = createLogonSource(
          _getDefaultConnectionInfo(false, (byte)0));
      sources[1] = createLogonSource(
          _getDefaultConnectionInfo(false, (byte)1));

      // Type 1 preselects UltraLite at index 1; type 0 or anything else picks ASA at index 0.
      switch(_defaultRemoteLogonSourceType)
      {
        case 0: // SQL Anywhere
        {
          initialIndex = 0;
          break;
        }
        case 1: // UltraLite
        {
          initialIndex = 1;
          break;
        }
        default:
        {
          initialIndex = 0;
          break;
        }
      }
    }

    // Boxed because ObjectRef holds an Object; connect unboxes it with intValue.
    initialIndexRef.object = new Integer(initialIndex);

    return sources;
  }

  /**
   * Remembers the last logon. The type is always recorded; unless forceGenericConnectionInfo is
   * true, a clone of the info is also stored with its password cleared, so getConnectionDefaults
   * can pre-fill the next dialog without a password.
   */
  static void updateConnectionDefaults(
      boolean consolidated,
      boolean forceGenericConnectionInfo,
      AbstractConnectionInfo connectionInfo)
  {
    byte type = getConnectionInfoType(connectionInfo);

    if(consolidated)
    {
      // Recorded even when generic is forced, so the next unforced consolidated dialog preselects
      // by this type.
      _defaultConsolidatedLogonSourceType = type;
    }
    else
    {
      _defaultRemoteLogonSourceType = type;
    }

    // Don't store the last one used if forcing a specific connection type.

    if(forceGenericConnectionInfo == false)
    {
      // The casts assume the info's class matches its type code; a code other than 0, 1 or 2
      // stores nothing.
      switch(type)
      {
        case 0: // SQL Anywhere
        {
          if(consolidated)
          {
            _defaultConsolidatedASAConnectionInfo
                = (ASAConnectionInfo)connectionInfo.clone();
            // The stored default keeps no password, so the next dialog never pre-fills one.
            _defaultConsolidatedASAConnectionInfo.setPassword(null);
          }
          else
          {
            _defaultRemoteASAConnectionInfo
                = (ASAConnectionInfo)connectionInfo.clone();
            _defaultRemoteASAConnectionInfo.setPassword(null);
          }

          break;
        }
        case 1: // UltraLite
        {
          // UltraLite and generic each have one slot, so the role is ignored for them.
          _defaultUltraLiteConnectionInfo
              = (UltraLiteConnectionInfo)connectionInfo.clone();
          _defaultUltraLiteConnectionInfo.setPassword(null);
          break;
        }
        case 2: // generic
        {
          _defaultGenericConnectionInfo
              = (GenericConnectionInfo)connectionInfo.clone();
          _defaultGenericConnectionInfo.setPassword(null);
          break;
        }
      }
    }
  }

  /**
   * Shows the logon dialog and returns the connected Database, or null when the dialog does not
   * end in success. A null connectionInfo offers the remembered defaults and updates them
   * afterwards; a given info is offered alone and leaves the defaults untouched.
   */
  static Database connect(
      Window owner,
      AbstractConnectionInfo connectionInfo,
      boolean modal,
      boolean registerConnection,
      boolean isConsolidated)
  {
    Database db;
    LogonSource[] sources;
    int initialIndex;

    if(connectionInfo == null)
    {
      ObjectRef initialIndexRef = new ObjectRef();
      // Generic is forced only for a consolidated connection that will not be registered;
      // isConsolidated true with registerConnection false yields a single generic source.
      sources = getConnectionDefaults(isConsolidated,
          isConsolidated == true && registerConnection == false, false,
          initialIndexRef);
      initialIndex = ((Integer)initialIndexRef.object).intValue();
    }
    else
    {
      sources = new LogonSource[1];
      sources[0] = createLogonSource(connectionInfo);
      initialIndex = 0;
    }

    String title;

    if(isConsolidated)
    {
      title = getString("WINT_CONNECT_CONSOLIDATED");
    }
    else
    {
      title = getString("WINT_CONNECT_REMOTE");
    }

    // Receives the dialog's callback and later supplies isOK, the chosen info and the connected
    // Database.
    ConnectionClient client = new ConnectionClient(true,
        registerConnection);

    // parameters: owner, title, icon, sources, initialIndex, tools,
    // connectionCallback, modality
    LogonDialogFactory.create(owner,
                              title,
                              getViewerFrame().getIconImage(),
                              sources,
                              initialIndex,
                              (LogonTool[][])null,
                              client,
                              (modal ? 0 : 1),
                              null);

    // On a cancelled or failed logon nothing is remembered or registered.
    if(client.isOK() == false)
    {
      return null;
    }

    if(connectionInfo == null)
    {
      // False is passed, so the chosen info is stored even when the dialog was built with generic
      // forced.
      updateConnectionDefaults(isConsolidated, false,
                               client.getConnectionInfo());
    }

    db = client.getDatabase();

    if(registerConnection)
    {
      // Registers the database, refreshes the tree, then looks up its node by the same display
      // name that registerConnection used.
      registerConnection(db);

      _providerBO.refresh();

      try
      {
        DatabaseBO dbBO = _providerBO.getDatabaseBO(
            DatabaseBO.getDisplayName(db));

        // A missing node leaves the selection as it was; a lookup error selects the provider root
        // instead.
        if(dbBO != null)
        {
          getProviderBO().expand();
          dbBO.select();
          dbBO.expand();
        }
      }
      catch(SQLAnyException e)
      {
        getProviderBO().select();
      }
    }

    return db;
  }

  /**
   * Disconnects database and, if requested, unregisters it.
   *
   * @param database Database to disconnect
   * @param updateRegistry false to not unregister database
   */
  static void disconnect(Database database, boolean updateRegistry)
  {
    // The refresh below still runs even if _disconnect returned early because an editor refused to
    // close.
    _disconnect(database, updateRegistry);

    if(updateRegistry)
    {
      _providerBO.refresh();
    }
  }

  /**
   * Disconnects multiple databases and, if requested, unregisters them.
   *
   * @param databases Databases to disconnect.
   * @param updateRegistry false to not unregister the databases
   */
  static void disconnect(
      ArrayList<Database> databases,
      boolean updateRegistry)
  {
    int count;
    Database database = null;

    // After the loop, database holds the last list element, so an empty list skips the refresh.
    count = databases.size();

    for(int i=0; i<count; ++i)
    {
      database = databases.get(i);
      _disconnect(database, updateRegistry);
    }

    if(updateRegistry)
    {
      if(database != null)
      {
        _providerBO.refresh();
      }
    }
  }

  private static void _disconnect(
      Database database,
      boolean updateRegistry)
  {
    // If any tied editor refuses to close, the database stays connected and registered, and no
    // message is shown.
    if(closeEditors(database) == false)
    {
      return;
    }

    database.disconnect();

    if(updateRegistry)
    {
      // Unregistered only after the disconnect call has returned.
      unregisterConnection(database);
    }
  }


  static String createRandomEngineName()
  {
    String result;

    // Drops the leading "0." of the random number; 0.7234519876543 gives "_sc7234519876543", cut
    // below to "_sc723451987".
    result = STR_ENGINE_NAME_PREFIX + String.valueOf(Math.random()).substring(2);

    // Caps the name at 12 characters; shorter results keep their full length.
    if(result.length() > 12)
    {
      result = result.substring(0, 12);
    }

    return result;
  }


  //////////////////////////////
  // Database Connection Reg.
  //////////////////////////////

  static Enumeration getRegisteredConnections()
  {
    // Enumerates the live vector, so concurrent registering changes what it yields.
    return _registeredConnections.elements();
  }

  static void registerConnection(Database db)
  {
    String logicalName;
    AbstractConnectionInfo connInfo;

    // The display name is both the viewer's logical name and the key connect later uses to find
    // the tree node.
    logicalName = DatabaseBO.getDisplayName(db);

    connInfo = db.getConnectionInfo();

    String connectionName;

    // Only ASAConnectionInfo supplies a connection name; every other info type registers under an
    // empty name.
    if(connInfo instanceof ASAConnectionInfo)
    {
      connectionName = ((ASAConnectionInfo)connInfo).connectionName;
    }
    else
    {
      connectionName = "";
    }

    _viewerSupport.registerConnection(
        _mlPlugin,
        connectionName,
        logicalName,
        db);

    // Vector.remove in unregisterConnection matches by equals, so the same Database instance must
    // be passed back.
    _registeredConnections.add(db);
  }

  static void unregisterConnection(Database db)
  {
    _registeredConnections.remove(db);

    _viewerSupport.unregisterConnection(db);
  }

  //////////////////////////
  // Show Exception Dialogs
  //////////////////////////

  static void showMLException(MLException ex, String title)
  {
    showMLException(getViewerFrame(), ex, title);
  }

  static void showMLException(Window owner, MLException ex, String title)
  {
    // The dialog is chosen from the wrapped cause, not from the MLException itself.
    Throwable nestedEx = ex.getCause();

    // A null owner falls back to the viewer frame.
    if(owner == null)
    {
      owner = getViewerFrame();
    }

    if(nestedEx == null)
    {
      // With no cause, only the title is shown.
      showError(owner, title);
    }
    else if(nestedEx instanceof SQLException)
    {
      String lastSQL = null;

      // lastSQL stays null when the exception carries no connection, and the SQL dialog then shows
      // no statement.
      if(ex.getMLConnection() != null)
      {
        lastSQL = ex.getMLConnection().getLastSQL();
      }

      showSQLException(
          owner,
          (SQLException)nestedEx,
          title,
          lastSQL);
    }
    else if(nestedEx instanceof AdminException)
    {
      showAdminException(
          owner,
          title,
          (AdminException)nestedEx);
    }
    else
    {
      // Any other cause type gets the generic details dialog.
      showDetailsError(owner, nestedEx, title);
    }
  }


  static ProjectBO getProjectBO(SQLAnyBaseItem bo)
  {
    // Walks up to the nearest ProjectBO ancestor and casts whatever getAncestor returns.
    return (ProjectBO)bo.getAncestor(ProjectBO.class);
  }


  public static boolean isDetailsTabSelected(String tabID)
  {
    String selectedDetailsTabName;

    selectedDetailsTabName = getViewerSupport().getSelectedDetailsTabName();

    // Null-safe: with no tab selected the result is false.
    if(selectedDetailsTabName != null && selectedDetailsTabName.equals(tabID))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Returns the cached default for the role and type, creating it on first use. ASA defaults start
   * from getSQLConnectConnectionInfo, while UltraLite and generic start from empty objects. Types
   * other than 0, 1 and 2 return null.
   */
  private static AbstractConnectionInfo _getDefaultConnectionInfo(
      boolean isConsolidated,
      byte type)
  {
    switch(type)
    {
      case 0: // SQL Anywhere
      {
        if(isConsolidated)
        {
          if(_defaultConsolidatedASAConnectionInfo == null)
          {
            // Consolidated and remote ASA defaults are seeded independently, so changing one never
            // affects the other.
            _defaultConsolidatedASAConnectionInfo
                = getSQLConnectConnectionInfo();
          }

          return _defaultConsolidatedASAConnectionInfo;
        }
        else
        {
          if(_defaultRemoteASAConnectionInfo == null)
          {
            _defaultRemoteASAConnectionInfo
                = getSQLConnectConnectionInfo();
          }

          return _defaultRemoteASAConnectionInfo;
        }
      }
      case 1: // UltraLite
      {
        if(_defaultUltraLiteConnectionInfo == null)
        {
          _defaultUltraLiteConnectionInfo
              = new UltraLiteConnectionInfo();
        }

        return _defaultUltraLiteConnectionInfo;
      }
      case 2: // generic
      {
        if(_defaultGenericConnectionInfo == null)
        {
          _defaultGenericConnectionInfo = new GenericConnectionInfo();
        }

        return _defaultGenericConnectionInfo;
      }
    }

    return null;
  }

  static void showAdminException(String title, AdminException exception)
  {
    // The null owner is resolved to the viewer frame in the overload.
    showAdminException(null, title, exception);
  }

  static void showAdminException(
      Window owner,
      String title,
      AdminException ex)
  {
    Throwable nestedEx = ex.getCause();

    if(owner == null)
    {
      owner = getViewerFrame();
    }

    // With no cause, the title and the localized reason are shown in one message on two lines.
    if(nestedEx == null)
    {
      showError(
          owner,
          title + "\n" +
          getLocalizedReason(ex));
    }
    else if(nestedEx instanceof SQLException)
    {
      // This overload gets no last-SQL text, unlike showMLException.
      showSQLException(
          owner,
          (SQLException)nestedEx,
          title);
    }
    else
    {
      showDetailsError(owner, nestedEx, title);
    }
  }

  static String getLocalizedReason(AdminException ex)
  {
    // Each reason maps to its own resource key, and the texts come from getString.
    switch(ex.getReason())
    {
      case INVALID_PARAMETER:
      {
        return getString("ADMINEXCEPT_REASON_INVALID_PARAMETER");
      }
      case XML_ERROR:
      {
        return getString("ADMINEXCEPT_REASON_XML_ERROR");
      }
      case IO_ERROR:
      {
        return getString("ADMINEXCEPT_REASON_IO_ERROR");
      }
      case BAD_XML:
      {
        return getString("ADMINEXCEPT_REASON_BAD_XML");
      }
      case SQL_ERROR:
      {
        return getString("ADMINEXCEPT_REASON_SQL_ERROR");
      }
      case TASK_NOT_FOUND:
      {
        return getString("ADMINEXCEPT_REASON_TASK_NOT_FOUND");
      }
      case AGENT_NOT_FOUND:
      {
        return getString("ADMINEXCEPT_REASON_AGENT_NOT_FOUND");
      }
      case REMOTE_NOT_FOUND:
      {
        return getString("ADMINEXCEPT_REASON_REMOTE_NOT_FOUND");
      }
      case DUPLICATE_TASK_NAME:
      {
        return getString("ADMINEXCEPT_REASON_DUPLICATE_TASK_NAME");
      }
      case INCOMPLETE_REMOTE_DB_CLASS:
      {
        return getString("ADMINEXCEPT_REASON_INCOMPLETE_REMOTE_DB_CLASS");
      }
      case REMOTE_DB_CLASS_NOT_FOUND:
      {
        return getString("ADMINEXCEPT_REASON_REMOTE_DB_CLASS_NOT_FOUND");
      }
      case INVALID_TASK:
      {
        return getString("ADMINEXCEPT_REASON_INVALID_TASK");
      }
      case UNEXPECTED_ERROR:
      {
        return getString("ADMINEXCEPT_REASON_UNEXPECTED_ERROR");
      }
      case ORACLE_REQUIRES_PROC_RESULTS:
      {
        return getString("ADMINEXCEPT_REASON_ORACLE_REQUIRES_PROC_RESULTS");
      }
      case CONSDB_SANITY_CHECK_FAILED:
      {
        return getString("ADMINEXCEPT_REASON_CONSDB_SANITY_CHECK_FAILED");
      }
      case CANT_UNMANAGE_DB_IN_USE:
      {
        return getString("ADMINEXCEPT_REASON_CANT_UNMANAGE_DB_IN_USE");
      }
      default:
      {
        // An unlisted reason gets the unexpected-error text, a space and the reason's own string,
        // e.g. "<text> SOME_REASON".
        return getString("ADMINEXCEPT_REASON_UNEXPECTED_ERROR") +
            ' ' + ex.getReason();
      }
    }
  }

  static String getCommandSummary(Command command)
  {
    // Builds a one-line localized summary for a remote task command by testing its class in turn.
    if(command instanceof CreateDBCommand)
    {
      String summary = "";
      String filename = "";

      CreateDatabaseCommandParser parser = new CreateDatabaseCommandParser();
      CreateDBCommand cmd = (CreateDBCommand)command;
      String fullParam = cmd.getCreationParameters();

      // With no creation parameters, the template gets an empty filename; a null from the parser
      // is passed on as null, without quotes.
      if(fullParam != null && fullParam.isEmpty() == false)
      {
        parser.initFromParameter(fullParam);
        filename = parser.getFilename();

        if(filename != null)
        {
          // Wraps a found filename in double quotes for the summary.
          filename = '"' + filename + '"';
        }
      }

      summary = MessageText.format(
          getString("REMOTETASK_CMDSUMMARYDESC_CREATE_DATABASE"),
          new Object[]{filename});

      return summary;
    }
    else if(command instanceof DropDBCommand)
    {
      String summary = "";
      summary = getString("REMOTETASK_CMDSUMMARYDESC_DROP_DATABASE");
      return summary;
    }
    else if(command instanceof FileTransferCommand)
    {
      FileTransferCommand fileTransferCommand
          = (FileTransferCommand)command;

      // Both sides are joined by formatFileName, which yields "" when neither directory nor file
      // name is set.
      String serverFile = formatFileName(
          fileTransferCommand.getServerSubdir(),
          fileTransferCommand.getServerFilename());

      String remoteFile = formatFileName(
          fileTransferCommand.getRemotePath(),
          fileTransferCommand.getRemoteFilename());

      // Any direction other than UPLOAD is treated as a download.
      if(fileTransferCommand.getDirection() ==
          FileTransferCommand.TransferDirection.UPLOAD)
      {
        // An empty server path selects the shorter template that names only the remote file.
        if(serverFile.isEmpty())
        {
          return MessageText.format(
              getString("REMOTETASK_CMDSUMMARYDESC_UPLOAD_FILE"),
              new Object[]{remoteFile});
        }
        else
        {
          return MessageText.format(
              getString("REMOTETASK_CMDSUMMARYDESC_UPLOAD_FILE_TO"),
              new Object[]{remoteFile,
              serverFile});
        }
      }
      else
      {
        if(serverFile.isEmpty())
        {
          return MessageText.format(
              getString("REMOTETASK_CMDSUMMARYDESC_DOWNLOAD_FILE"),
              new Object[]{remoteFile});
        }
        else
        {
          // For downloads the server file is the first argument and the remote file the second,
          // the reverse of uploads.
          return MessageText.format(
              getString("REMOTETASK_CMDSUMMARYDESC_DOWNLOAD_FILE_TO"),
              new Object[]{serverFile,
              remoteFile});
        }
      }
    }
    else if(command instanceof OSCommand)
    {
      OSCommand osCommand = (OSCommand)command;

      return MessageText.format(
          getString("REMOTETASK_CMDSUMMARYDESC_RUN_PROGRAM"),
          new Object[]{osCommand.getCommandLine()});
    }
    else if(command instanceof PromptCommand)
    {
      PromptCommand promptCommand = (PromptCommand)command;

      return MessageText.format(
          getString("REMOTETASK_CMDSUMMARYDESC_PROMPT"),
          new Object[]{promptCommand.getMessage()});
    }
    else if(command instanceof SQLScriptCommand)
    {
      SQLScriptCommand sqlScriptCommand = (SQLScriptCommand)command;

      String sql = sqlScriptCommand.getSQL();

      if(sql == null)
      {
        sql = "";
      }
      else if(sql.length() > 256)
      {
        // Long scripts are cut to 256 characters plus "..." before the batch separator search.
        sql = sql.substring(0, 256) + "...";
      }

      // Cuts at the first line that is just "go" in any case: "select 1\nGO\nselect 2" gives index
      // 8 and "select 1...". Lowercasing only drives the search, so the kept text keeps its case,
      // and only the first 256 characters are searched.
      int index = sql.toLowerCase().indexOf("\ngo\n");
      if(index != -1)
      {
          sql = sql.substring(0, index) + "...";
      }

      return MessageText.format(
          getString("REMOTETASK_CMDSUMMARYDESC_EXECUTE_SQL"),
          new Object[]{sql});
    }
    else if(command instanceof SyncCommand)
    {
      SyncCommand syncCommand = (SyncCommand)command;

      String syncProfileName = syncCommand.getSyncProfileName();

      // A null profile name gives the plain synchronize text; an empty name still uses the
      // with-profile template.
      if(syncProfileName == null)
      {
        return getString("REMOTETASK_CMDSUMMARYDESC_SYNCHRONIZE");
      }
      else
      {
        return MessageText.format(
            getString("REMOTETASK_CMDSUMMARYDESC_SYNCHRONIZE_WITH_PROFILE"),
            new Object[]{syncProfileName});
      }
    }
    else if(command instanceof FileDeleteCommand)
    {
      FileDeleteCommand fileDeleteCommand = (FileDeleteCommand)command;

      return MessageText.format(
          getString("REMOTETASK_CMDSUMMARYDESC_DELETE_FILE"),
          new Object[]{fileDeleteCommand.getFilename()});
    }
    else if(command instanceof FileRenameCommand)
    {
      FileRenameCommand fileRenameCommand = (FileRenameCommand)command;

      return MessageText.format(
          getString("REMOTETASK_CMDSUMMARYDESC_RENAME_FILE"),
          new Object[]{fileRenameCommand.getSourceFilename(),
          fileRenameCommand.getDestFilename()});
    }
    else if(command instanceof FileCopyCommand)
    {
      FileCopyCommand fileCopyCommand = (FileCopyCommand)command;

      return MessageText.format(
          getString("REMOTETASK_CMDSUMMARYDESC_COPY_FILE"),
          new Object[]{fileCopyCommand.getSourceFilename(),
          fileCopyCommand.getDestFilename()});
    }
    else if(command instanceof SchemaNameCommand)
    {
      SchemaNameCommand changeSchemaCommand
          = (SchemaNameCommand)command;

      return MessageText.format(
          getString("REMOTETASK_CMDSUMMARYDESC_SCHEMA_NAME"),
          new Object[]{changeSchemaCommand.getNewSchemaName()});
    }
    else
    {
      // Any command class not listed above throws, so every new command type needs its own branch.
      throw new IllegalArgumentException(
          "Unhandled command type " +
          command.getClass().getName());
    }
  }

  private static String formatFileName(String dir, String filename)
  {
    // Joins dir and filename with the platform separator unless dir already ends with one; either
    // part alone is returned as is, and both null give "". With '/' as separator, "logs" and
    // "a.txt" give "logs/a.txt", and "logs/" gives the same.
    if(dir == null && filename == null)
    {
      return "";
    }
    else if(dir == null && filename != null)
    {
      return filename;
    }
    else if(dir != null && filename == null)
    {
      return dir;
    }
    else
    {
      if(dir.endsWith(File.separator))
      {
        return dir + filename;
      }
      else
      {
        return dir + File.separator + filename;
      }
    }
  }

  static void limitJTableHeight(
      JScrollPane scrollPane,
      JTable table)
  {
    Dimension scrollPanePrefSize = scrollPane.getPreferredSize();
    // Caps the pane's preferred height at eight rows; 16-pixel rows give 128. Shorter panes are
    // left alone, and the width is kept.
    int eightRowsHeight = table.getRowHeight() * 8;

    if(scrollPanePrefSize.height > eightRowsHeight)
    {
      scrollPanePrefSize.height = eightRowsHeight;
      scrollPane.setPreferredSize(scrollPanePrefSize);
    }
  }

  static String convertTaskStateToString(
      TaskRecipient.TaskState taskState)
  {
    // Each state maps to a resource key.
    switch(taskState)
    {
      case PENDING:
      {
        return getString("REMOTETASK_STATEDESC_PENDING");
      }
      case ACTIVE:
      {
        return getString("REMOTETASK_STATEDESC_ACTIVE");
      }
      case SUCCEEDED:
      {
        return getString("REMOTETASK_STATEDESC_SUCCEEDED");
      }
      case FAILED:
      {
        return getString("REMOTETASK_STATEDESC_FAILED");
      }
      case CANCEL_PENDING:
      {
        return getString("REMOTETASK_STATEDESC_CANCEL_PENDING");
      }
      case CANCELED:
      {
        return getString("REMOTETASK_STATEDESC_CANCELED");
      }
      case EXPIRED:
      {
        return getString("REMOTETASK_STATEDESC_EXPIRED");
      }
      default:
      {
        // Unlisted states throw, whereas getEventSummary falls back to the constant's name.
        throw new IllegalArgumentException(
            "Unhandled TaskState " + taskState.toString());
      }
    }
  }

  static String getEventSummary(AgentEvent event)
  {
    // Each known event type maps to a resource key.
    switch(event.getEventType())
    {
      case TASK_BEGIN:
      {
        return getString("TASKEVENT_SUMMARYDESC_TASK_BEGIN");
      }
      case TASK_END:
      {
       return getString("TASKEVENT_SUMMARYDESC_TASK_END");
      }
      case TASK_WAIT:
      {
        return getString("TASKEVENT_SUMMARYDESC_TASK_WAIT");
      }
      case TASK_ABORT_COMMAND_ERROR:
      {
        return getString("TASKEVENT_SUMMARYDESC_TASK_ABORT_COMMAND_ERROR");
      }
      case TASK_ABORT_TIME_EXCEEDED:
      {
        return getString("TASKEVENT_SUMMARYDESC_TASK_ABORT_TIME_EXCEEDED");
      }
      case TASK_ABORT_RETRY_COUNT_EXCEEDED:
      {
        return getString(
            "TASKEVENT_SUMMARYDESC_TASK_ABORT_RETRY_COUNT_EXCEEDED");
      }
      case TASK_SUCCESS:
      {
        return getString("TASKEVENT_SUMMARYDESC_TASK_SUCCESS");
      }
      case TASK_FAILURE:
      {
        return getString("TASKEVENT_SUMMARYDESC_TASK_FAILURE");
      }
      case TASK_EXPIRED:
      {
        return getString("TASKEVENT_SUMMARYDESC_TASK_EXPIRED");
      }
      case TASK_CANCELED:
      {
        return getString("TASKEVENT_SUMMARYDESC_TASK_CANCELED");
      }
      case AGENT_DUPLICATE_ID_FOUND:
      {
        return getString("TASKEVENT_SUMMARYDESC_AGENT_DUPLICATE_ID_FOUND");
      }
      case AGENT_STATE_WAS_RESET:
      {
        return getString("TASKEVENT_SUMMARYDESC_AGENT_STATE_WAS_RESET");
      }
      case AGENT_NEW:
      {
        return getString("TASKEVENT_SUMMARYDESC_AGENT_NEW");
      }
      case AGENT_FIRST_SYNC:
      {
        return getString("TASKEVENT_SUMMARYDESC_AGENT_FIRST_SYNC");
      }
      case COMMAND_RESULT:
      {
          return getString("TASKEVENT_SUMMARYDESC_COMMAND_RESULT");
      }
      case COMMAND_ERROR:
      {
        return getString("TASKEVENT_SUMMARYDESC_COMMAND_ERROR");
      }
      case SIRT_ACK:
      {
        return getString("TASKEVENT_SUMMARYDESC_SIRT_ACK");
      }
      case SIRT_REJECTED:
      {
        return getString("TASKEVENT_SUMMARYDESC_SIRT_REJECTED");
      }
      case SIRT_FAILED:
      {
        return getString("TASKEVENT_SUMMARYDESC_SIRT_FAILED");
      }
      case SIRT_EXPIRED_TASK:
      {
        return getString("TASKEVENT_SUMMARYDESC_SIRT_EXPIRED_TASK");
      }
      case TASK_REMOTE_ID_CHANGE:
      {
        return getString("TASKEVENT_SUMMARYDESC_TASK_REMOTE_ID_CHANGE");
      }
      default:
      {
        // Unlisted event types show the enum constant's name, unlocalized.
        return event.getEventType().toString();
      }
    }
  }

  static String getTaskErrorMessage(Task.ErrorDesc errorDesc)
  {
    String errorMessage;
    Task.ErrorType errorType = errorDesc.getErrorType();

    // Errors not tied to a command show only the error type text.
    if(errorDesc.isCommandError())
    {
      // Command numbers are zero-based here and shown one-based, so command 0 is reported as "1".
      errorMessage = SybMessageFormat.format(
          getString("MLSUPPORT_TASK_ERROR_MESSAGE"),
          new Object[]{Integer.toString(errorDesc.getCommandNumber()+1),
          getErrorTypeMessage(errorType)});
    }
    else
    {
      errorMessage = getErrorTypeMessage(errorType);
    }

    return errorMessage;
  }

  static String getErrorTypeMessage(Task.ErrorType errorType)
  {
    // Each error type maps to a resource key.
    switch(errorType)
    {
      case CONDITION_ERROR:
      {
        return getString("REMOTETASK_ERRTYPEMSG_CONDITION_ERROR");
      }
      case PARAMETER_NOT_SET:
      {
        return getString("REMOTETASK_ERRTYPEMSG_PARAMETER_NOT_SET");
      }
      case SRC_FILENAME_NOT_SET:
      {
        return getString("REMOTETASK_ERRTYPEMSG_SRC_FILENAME_NOT_SET");
      }
      case DST_FILENAME_NOT_SET:
      {
        return getString("REMOTETASK_ERRTYPEMSG_DST_FILENAME_NOT_SET");
      }
      case SYNC_PROFILE_NOT_SET:
      {
        return getString("REMOTETASK_ERRTYPEMSG_SYNC_PROFILE_NOT_SET");
      }
      case REMOTE_FILENAME_NOT_SET:
      {
        return getString("REMOTETASK_ERRTYPEMSG_REMOTE_FILENAME_NOT_SET");
      }
      case COMMAND_REQUIRES_RDB_CLASS:
      {
        return getString("REMOTETASK_ERRTYPEMSG_COMMAND_REQUIRES_RDB_CLASS");
      }
      case CONDITION_REQUIRES_UL:
      {
         return getString("REMOTETASK_ERRTYPEMSG_CONDITION_REQUIRES_UL");
      }
      case TASK_HAS_NO_COMMANDS:
      {
        return getString("REMOTETASK_ERRTYPEMSG_TASK_HAS_NO_COMMANDS");
      }
      case SCHEMA_NAME_NOT_FOUND:
      {
        return getString("REMOTETASK_ERRTYPEMSG_SCHEMA_NAME_NOT_FOUND");
      }
      case SYNC_STATUS_IMMEDIATE_REQUIRED:
      {
        return getString(
            "REMOTETASK_ERRTYPEMSG_SYNC_STATUS_IMMEDIATE_REQUIRED");
      }
      case EXCLUSIVE_REQUIRED:
      {
        return getString("REMOTETASK_ERRTYPEMSG_EXCLUSIVE_REQUIRED");
      }
      case SCHEMA_NAME_MUST_CHANGE:
      {
        return getString("REMOTETASK_ERRTYPEMSG_SCHEMA_NAME_MUST_CHANGE");
      }
      case BAD_SERVER_FILE_NAME:
      {
        return getString("REMOTETASK_ERRTYPEMSG_BAD_SERVER_FILE_NAME");
      }
      case BAD_SERVER_SUB_DIR:
      {
        return getString("REMOTETASK_ERRTYPEMSG_BAD_SERVER_SUB_DIR");
      }
      case SCHEMA_NAME_CHANGE_MUST_BE_LAST:
      {
        return getString(
            "REMOTETASK_ERRTYPEMSG_SCHEMA_NAME_CHANGE_MUST_BE_LAST");
      }
      default:
      {
        // Unlisted error types fall back to the constant's name.
        return errorType.toString();
      }
    }
  }

  static boolean validateMobiLinkClientNetworkProtocolOptions(
      String networkProtocolOptions)
  {
    // Validates a protocol name (tcpip, http, https or tls) followed by a
    // set of name/values separated by semicolons.  Options are one of:
    //
    // <protocol>(<option_name>=<option_value>)
    // <protocol>(<option_name>=<option_value>;<option_name>=<option_value>)
    //
    // Whitespace is anything Character.isWhitespace() accepts.
    //
    // Parentheses can actually be '(', ')' or '{', '}' and *must* match.
    //
    // Both <option_name> and <option_value> must start with a letter or digit.
    //
    // The characters <option_name> can contain are:
    //
    // [a-zA-Z0-9_]
    //
    // <option_value> *cannot* contain semi-colons or matching
    // parentheses.  However, most other characters are allowed.  Valid sets for
    // <option_value>s include:
    //
    // [a-zA-Z0-9\.\!\@\#\$\%\^\&()-_+:\/\\]

    char matchingBracket = 0;
    // States of a one-pass character scanner. The start index of a protocol, option name or value
    // is recorded so its substring can be checked when it ends.
    int STATE_FIRST_WHITESPACE = 0;
    int STATE_PROTOCOL = 1;
    int STATE_PROTOCOL_WHITESPACE = 2;
    int STATE_LEFT_PARENTHESIS = 3;
    int STATE_OPTION_NAME = 4;
    int STATE_OPTION_NAME_WHITESPACE = 5;
    int STATE_EQUALS = 6;
    int STATE_OPTION_VALUE = 7;
    int STATE_OPTION_VALUE_WHITESPACE = 8;
    int STATE_AFTER_RIGHT_PARENTHESIS = 9;
    int state = STATE_FIRST_WHITESPACE;
    int protocolPosition = -1;
    int optionNamePosition = -1;
    int optionValuePosition = -1;
    Character c;

    // For "tcpip(host=a;port=2439)": "tcpip" ends at '(' and is accepted, "host" ends at '=', "a"
    // ends at ';' and returns to the list state, and "port"/"2439" end at ')', so the result is
    // true. An empty or all-whitespace string never leaves the first state and is rejected.
    for(int i = 0; i < networkProtocolOptions.length(); i++)
    {
      c = networkProtocolOptions.charAt(i);

      if(state == STATE_FIRST_WHITESPACE)
      {
        if(Character.isWhitespace(c) == false)
        {
          protocolPosition = i;
          state = STATE_PROTOCOL;
        }
      }
      else if(state == STATE_PROTOCOL)
      {
        // The protocol runs until whitespace or an opening bracket; text with neither is never
        // checked and fails at the end.
        if(Character.isWhitespace(c) || c == '(' || c == '{')
        {
          String protocol = networkProtocolOptions.substring(
              protocolPosition, i);
          // Compared case-insensitively, so "HTTPS" passes.
          if(protocol.equalsIgnoreCase("tcpip") == false &&
              protocol.equalsIgnoreCase("http") == false &&
              protocol.equalsIgnoreCase("https") == false &&
              protocol.equalsIgnoreCase("tls") == false )
          {
              return false;
          }

          if(c == '(' || c == '{')
          {
            state = STATE_LEFT_PARENTHESIS;
            // Only the closer matching this opener ends the list, so with '{' a ')' inside a value
            // is an ordinary character.
            matchingBracket = c;
          }
          else
          {
            state = STATE_PROTOCOL_WHITESPACE;
          }
        }
      }
      else if(state == STATE_PROTOCOL_WHITESPACE)
      {
        if(c == '(' || c == '{')
        {
          state = STATE_LEFT_PARENTHESIS;
          matchingBracket = c;
        }
      }
      else if(state == STATE_LEFT_PARENTHESIS)
      {
        // Whitespace and extra semicolons are skipped, so "tcpip()" and "tcpip(;host=a)" are both
        // accepted.
        if(Character.isWhitespace(c) == false &&
            c != ';')
        {
          // A closer here ends an empty list or one with a trailing semicolon.
          if((matchingBracket == '(' && c == ')') ||
              (matchingBracket == '{' && c == '}'))
          {
            state = STATE_AFTER_RIGHT_PARENTHESIS;
          }
          else if(Character.isLetterOrDigit(c) == false)
          {
            return false;
          }
          else
          {
            optionNamePosition = i;
            state = STATE_OPTION_NAME;
          }
        }
      }
      else if(state == STATE_OPTION_NAME)
      {
        // A name ends at whitespace or '='; inside it only letters, digits and '_' are allowed.
        if(Character.isWhitespace(c) || c == '=')
        {
          // Empty <option_name> not valid

          String optionName = networkProtocolOptions.substring(
              optionNamePosition, i);
          if(optionName.isEmpty())
          {
            return false;
          }

          optionNamePosition = -1;

          if(c == '=')
          {
            state = STATE_EQUALS;
          }
          else
          {
            state = STATE_OPTION_NAME_WHITESPACE;
          }
        }
        else if(Character.isLetterOrDigit(c) == false &&
            c != '_')
        {
          return false;
        }
      }
      else if(state == STATE_OPTION_NAME_WHITESPACE)
      {
        // After a name and its whitespace, only '=' may follow; e.g. "tcpip(host a)" fails here.
        if(Character.isWhitespace(c) == false)
        {
          if(c != '=')
          {
            return false;
          }

          state = STATE_EQUALS;
        }
      }
      else if(state == STATE_EQUALS)
      {
        // Whitespace after '=' is skipped, and the value must begin with a letter or digit.
        if(Character.isWhitespace(c) == false)
        {
          if(Character.isLetterOrDigit(c) == false)
          {
            return false;
          }

          optionValuePosition = i;
          state = STATE_OPTION_VALUE;
        }
      }
      else if(state == STATE_OPTION_VALUE)
      {
        // Whitespace ends the value; the next state then waits for ';' or the matching closer.
        if(Character.isWhitespace(c))
        {
          state = STATE_OPTION_VALUE_WHITESPACE;
        }
        else if(c == ';' ||
            (matchingBracket == '(' && c == ')') ||
            (matchingBracket == '{' && c == '}'))
        {
          // Empty <option_value> not valid

          String optionValue = networkProtocolOptions.substring(
              optionValuePosition, i);
          if(optionValue.isEmpty())
          {
            return false;
          }

          optionValuePosition = -1;

          if((matchingBracket == '(' && c == ')') ||
              (matchingBracket == '{' && c == '}'))
          {
            state = STATE_AFTER_RIGHT_PARENTHESIS;
          }
          else
          {
            // A ';' goes back to expecting another option name.
            state = STATE_LEFT_PARENTHESIS;
          }
        }
        else if(Character.isLetterOrDigit(c) == false &&
            c != '.' &&
            c != '!' &&
            c != '@' &&
            c != '#' &&
            c != '$' &&
            c != '%' &&
            c != '^' &&
            c != '&' &&
            c != '(' &&
            c != ')' &&
            c != '-' &&
            c != '_' &&
            c != '+' &&
            c != ':' &&
            c != '/' &&
            c != '\\')
        {
          // The matching closer was handled above, so with '(' as opener a '(' inside a value
          // passes, while '{' and '}' are not listed and fail.
          return false;
        }
      }
      else if(state == STATE_OPTION_VALUE_WHITESPACE)
      {
        if(Character.isWhitespace(c) == false)
        {
          if(c == ';')
          {
            state = STATE_LEFT_PARENTHESIS;
          }
          else if((matchingBracket == '(' && c == ')') ||
              (matchingBracket == '{' && c == '}'))
          {
            state = STATE_AFTER_RIGHT_PARENTHESIS;
          }
        }
      }
      else if(state == STATE_AFTER_RIGHT_PARENTHESIS)
      {
        // Only whitespace may follow the closer, so "tcpip(host=a) x" is rejected.
        if(Character.isWhitespace(c) == false)
        {
          return false;
        }
      }
    }

    // The state can only end in STATE_AFTER_RIGHT_PARENTHESIS if everything
    // needed to seem to be in place
    if(state != STATE_AFTER_RIGHT_PARENTHESIS)
    {
      // Input that stops part-way, e.g. "tcpip(host=a", ends in the value state and is rejected.
      return false;
    }

    return true;
  }

  static boolean isAgentDatabase(String logicalServerName)
  {
    int length;
    char c;

    // Agent_ prefix, '_' separator and a 36 character UUID,
    // so at least 43 characters.
    length = logicalServerName.length();

    if(length < 43)
    {
      return false;
    }
    else if(logicalServerName.startsWith("Agent_") == false)
    {
      return false;
    }
    else if(logicalServerName.charAt(length - 37) != '_')
    {
      return false;
    }

    String uuid = logicalServerName.substring(length - 36);

    // Check UUID is correct format and is hexadecimal
    for(int i=0; i<uuid.length(); ++i)
    {
      c = uuid.charAt(i);
      // Hyphens must sit at UUID positions 8, 13, 18 and 23; every other position must be a hex
      // digit in either case.
      switch(i)
      {
        case 8:   // Fall-through
        case 13:  // Fall-through
        case 18:  // Fall-through
        case 23:
        {
          if(c != '-')
          {
            return false;
          }
          break;
        }
        default:
        {
          if(c < '0' || c > '9')
          {
            if(c < 'a' || c > 'f')
            {
              if(c < 'A' || c > 'F')
              {
                return false;
              }
            }
          }
          break;
        }
      }
    }

    return true;
  }

  static void resetEnterKeyBehavior(
      final JTable table,
      final SQLAnyBaseDialogController controller)
  {
    // Binds Enter and Shift+Enter for the table and its focused descendants, such as an active
    // cell editor, to one action that replaces the table's usual move-to-next-row.
    InputMap inputMap = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "clickDefaultButton");

    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK), "clickDefaultButton");

    table.getActionMap().put("clickDefaultButton", new AbstractAction()
        {
          public void actionPerformed(ActionEvent e)
          {
            TableCellEditor cellEditor = table.getCellEditor();

            if(cellEditor != null)
            {
              // A rejected edit keeps the editor open and the button is not clicked.
              if(cellEditor.stopCellEditing() == false)
              {
                return;
              }

              // The editor is removed after its value is committed, so the table leaves editing
              // mode before the dialog acts.
              table.removeEditor();
            }

            JButton defaultButton = controller.getJDialog().getRootPane().getDefaultButton();

            // Nothing happens if the dialog has no default button.
            if(defaultButton != null)
            {
              defaultButton.doClick();
            }
          }
        });
  }

  static void resetTabBehavior(final JComponent component)
  {
    // Tables get Tab and Shift+Tab bound to leaving the table, after committing any edit, instead
    // of moving between cells; other components get the UIUtils tab focus handling.
    if(component instanceof JTable)
    {
      InputMap im = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

      //
      // forward tab
      //
      im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "transferFocus");

      //
      // backward tab
      //
      im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "transferFocusBackward");

      ActionMap am = component.getActionMap();
      am.put("transferFocus", new AbstractAction()
          {
            public void actionPerformed(ActionEvent e)
            {
              TableCellEditor cellEditor = ((JTable)component).getCellEditor();

              if(cellEditor != null)
              {
                // If the edit is rejected, focus stays in the cell.
                if(cellEditor.stopCellEditing() == false)
                {
                  return;
                }
                ((JTable)component).removeEditor();
              }

              component.transferFocus();
            }
          });

      am.put("transferFocusBackward",
          new AbstractAction()
          {
            public void actionPerformed(ActionEvent e)
            {
              TableCellEditor cellEditor = ((JTable)component).getCellEditor();

              if(cellEditor != null)
              {
                if(cellEditor.stopCellEditing() == false)
                {
                  return;
                }
                ((JTable)component).removeEditor();
              }

              component.transferFocusBackward();
            }
          });
    }
    else
    {
      UIUtils.setTabMovesFocus(component, UIUtils.FocusKey.TAB);
    }
  }

  /**
   * Asks whether an agent action should run as soon as possible or at the next sync. It returns 0
   * for the first button, 1 for the second, and -1 on cancel or close. defaultChoice 0 preselects
   * the first button; any other value preselects the second.
   */
  static int askSyncNowOrLater(
      Window owner,
      String dialogTitle,
      String startingText,
      int defaultChoice)
  {
    JPanel optionsPanel = new JPanel(new GridBagLayout());

    optionsPanel.add(new SybMultiLineLabel(startingText, 80),
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

    optionsPanel.add(new SybMultiLineLabel(getString(
        "PERFORM_AGENT_ACTION_IMMEDIATELY_EXPLANATION_LABL"), 80),
        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

    // append a question label
    optionsPanel.add(new SybLabel(getString(
        "PERFORM_AGENT_ACTION_IMMEDIATELY_QUEST")),
        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

    SybRadioButton asapBut = new SybRadioButton(getString(
        "PERFORM_AGENT_ACTION_IMMEDIATELY_ASAP_RADB"));

    SybRadioButton nextSyncBut = new SybRadioButton(getString(
        "PERFORM_AGENT_ACTION_IMMEDIATELY_NEXT_SYNC_RADB"));

    // group buttons together so only one can be checked
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(asapBut);
    buttonGroup.add(nextSyncBut);

    // select default button
    if(defaultChoice == 0)
    {
      asapBut.setSelected(true);
    }
    else
    {
      nextSyncBut.setSelected(true);
    }

    // GridBagLayout gives empty rows no space, so rows 10 to 12 sit directly under the question.
    optionsPanel.add(asapBut,
        new GridBagConstraints(0, 10, 1, 1, 1.0, 0.0,
            GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    optionsPanel.add(nextSyncBut,
        new GridBagConstraints(0, 11, 1, 1, 1.0, 0.0,
            GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // The 400-pixel strut keeps the single column at least that wide.
    optionsPanel.add(Box.createHorizontalStrut(400),
        new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0,
            GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // to set the panel to a sane size
    optionsPanel.validate();
    // The preferred size is fixed after validate, so the dialog sizes to the laid-out panel.
    Dimension dimen = optionsPanel.getPreferredSize();
    optionsPanel.setPreferredSize(dimen);

    // option type 2 = OK/Cancel, message type 2 = warning
    int choice = SybOptionPane.showConfirmDialog(owner, optionsPanel, dialogTitle,
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

    // 0 = OK
    if(choice == JOptionPane.OK_OPTION)
    {
      // The radio state is read only after OK; the ButtonGroup ensures that exactly one of the two
      // is selected.
      if(asapBut.isSelected())
      {
        choice = 0;
      }
      else
      {
        choice = 1;
      }
    }
    else
    {
      // Any result other than OK, including closing the window, becomes -1.
      choice = -1;
    }

    return choice;
  }

  /**
   * Offers the consolidated's remote schema names that the project lacks and adds them on Yes. It
   * returns true once the dialog has been shown, even if the user answers No. It returns false
   * when there are no names, none are new, or the fetch fails.
   */
  static boolean importRemoteSchemaNamesFromConsolidated(
      Window owner,
      Project project,
      AdminConn consolidateConnection,
      boolean alwaysShowWarning)
  {
    Vector<RemoteDBClass> remoteSchemaNames;
    Project.RemoteDatabaseInfo[] currentNames;
    Vector<RemoteDBClass> newNamesVector;

    try
    {
      remoteSchemaNames = Admin.getRemoteDBClasses(consolidateConnection);

      if(remoteSchemaNames == null || remoteSchemaNames.isEmpty())
      {
        // The info message shows only when alwaysShowWarning is set; otherwise callers just get
        // false.
        if(alwaysShowWarning)
        {
          showInfo(getString("MLSUPPORT_ERRM_CONSOLIDATED_CONTAINS_NO_REMOTE_SCHEMA_NAMES"));
        }

        return false;
      }

      currentNames = project.getRemoteDatabaseNames();
      newNamesVector = new Vector<RemoteDBClass>();

      for(RemoteDBClass rdbClass : remoteSchemaNames)
      {
        boolean currentProjectIncludesScriptName;

        currentProjectIncludesScriptName = false;

        for(Project.RemoteDatabaseInfo name : currentNames)
        {
          // Compared case-insensitively, so a name that differs from an existing project name only
          // in case is not offered. Fetched names are not compared with one another.
          if(name.getName().equalsIgnoreCase(rdbClass.getName()))
          {
            currentProjectIncludesScriptName = true;
            break;
          }
        }

        if(currentProjectIncludesScriptName == false)
        {
          newNamesVector.add(rdbClass);
        }
      }

      if(newNamesVector.isEmpty())
      {
        if(alwaysShowWarning)
        {
          showInfo(getString("MLSUPPORT_ERRM_CONSOLIDATED_CONTAINS_NO_NEW_REMOTE_SCHEMA_NAMES"));
        }

        return false;
      }

      SQLAnyGridBagPanel gridBagPanel = new SQLAnyGridBagPanel();
      gridBagPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      JList list = new JList(newNamesVector);
      list.setCellRenderer(new RemoteSchemaNameListRenderer());
      JScrollPane scrollPane = new JScrollPane(list);

      // Make sure the list is not too wide
      Dimension scrollPanePrefSize = scrollPane.getPreferredSize();
      // Only the width is capped at 400; the list keeps its own height.
      if(scrollPanePrefSize.width > 400)
      {
        scrollPanePrefSize.width = 400;
        scrollPane.setPreferredSize(scrollPanePrefSize);
      }

      gridBagPanel.add(new SQLAnyMultiLineLabel(
          getString("MLSUPPORT_LABL_REMOTE_SCHEMA_NAMES_FOR_IMPORT")),
          0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
          GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));

      gridBagPanel.add(scrollPane,
          0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
          GridBagConstraints.BOTH, new Insets(0, 0, 5, 0));

      // The strut in row 99 keeps the panel at least 400 pixels wide, below the other rows.
      gridBagPanel.add(Box.createHorizontalStrut(400),
          0, 99, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
          GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

      // option type 0 = Yes/No; result 0 = Yes
      if(SybOptionPane.showConfirmDialog(owner, gridBagPanel,
          getString("MLSUPPORT_IMPORT_SCHEMA_NAMES_WINT"),
          JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
      {
        for(RemoteDBClass rdbClass : newNamesVector)
        {
          // Names are added one at a time, in fetched order.
          project.addRemoteDatabaseName(rdbClass.getName());
        }
      }
    }
    catch(AdminException ae)
    {
      // A failed fetch shows the database error dialog and returns false before any project
      // change.
      showAdminException(
          owner,
          getString("ERRM_DATABASE_ERROR"),
          ae);

      return false;
    }

    return true;
  }


  /**
   * Shows RemoteDBClass entries by name with the remote schema icon; String values appear as they
   * are, and any other value as empty text.
   */
  static class RemoteSchemaNameListRenderer extends DefaultListCellRenderer
  {
    public Component getListCellRendererComponent(
        JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus)
    {
      String valueStr;

      if(value instanceof String)
      {
        valueStr = value.toString();
      }
      else if(value instanceof RemoteDBClass)
      {
        valueStr = ((RemoteDBClass)value).getName();
      }
      else
      {
        valueStr = "";
      }

      // Call the default getListCellRendererComponent() for all the values.
      Component component = super.getListCellRendererComponent(
          list, valueStr, index, isSelected, cellHasFocus);

      // Set after the superclass call, which resets the icon for non-icon values, so setting it
      // earlier would be lost.
      setIcon(MLPluginImageConstants.ICON_REMOTESCHEMA);

      // The returned component is this renderer itself, already configured by the superclass.
      return component;
    }
  }
}
