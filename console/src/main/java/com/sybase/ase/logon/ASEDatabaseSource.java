/*
 * Provides the logon panel for connecting to a database server over JDBC. It lazily builds a
 * two-tab Swing panel (identification and advanced) and fills it from an initial ASEConnectionInfo
 * merged with recently used servers kept in Preferences. getConnectionInfo turns the current field
 * values back into a fresh ASEConnectionInfo for connect, the test tool and the copy tool. Server
 * names in the combo come from an interfaces file and LDAP through reflection proxies, and a proxy
 * failure leaves the matching list empty or partly filled instead of raising an error. The
 * instance listens to its own fields: editing the server text calls updateHostPort to fill host
 * and port, editing host or port calls updateServer to rebuild the server text, and text changes
 * re-check the OK button through the LogonSourceHost. The panel must be created through getPanel
 * or getPreferredSize before most public methods are used, and the recent-server list and resource
 * bundle are static, so all instances share them.
 */
package com.sybase.ase.logon;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.asa.logon.ConnectionStringTokenizer;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.LogonException;
import com.sybase.asa.logon.LogonSource12;
import com.sybase.asa.logon.LogonSourceHost;
import com.sybase.asa.logon.Preferences;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.LogonImages;
import com.sybase.util.ASEHelpManager;
import com.sybase.util.ClipboardManager;
import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.ReflectionProxyException;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybTextArea;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * The class is its own key, document, action, item and change listener, and it routes each event
 * by comparing the event source with its field references, so a component replaced by another
 * instance would no longer be recognized.
 */
public class ASEDatabaseSource implements LogonSource12, KeyListener, DocumentListener, ActionListener, ItemListener, ChangeListener
{
    /**
     * Preference group for everything this class stores. ConnectionInfo keys get a slot number
     * appended, so the newest saved server lives under ConnectionInfo0, the next under
     * ConnectionInfo1, and so on.
     */
    public static final String SAVE_PREFIX = "ASEDatabaseSource";
    public static final String SAVE_CONNECTION_INFO = "ConnectionInfo";
    /**
     * Key read by getSavedAgentPortNumber when the class loads; unless its value is "0", it
     * replaces DEFAULT_RMI_PORT.
     */
    public static final String SAVE_UAF_PORT_NUMBER = "UAFPortNumber";
    /**
     * Written by destroy as "true" or "false" from the details toggle, and read back in createGUI
     * to restore whether the detail rows are shown.
     */
    public static final String SAVE_SHOW_DETAILS    = "showDetails";
    /**
     * This key and the two LDAP keys below hold older settings; migrateDiscoverySettings and
     * migrateLDAPSetting convert them to the newer settings objects and then remove them.
     */
    public static final String SAVE_SERVER_DISCOVERY = "serverDiscovery";
    public static final String SAVE_LDAP_INCLUDE = "ldapInclude";
    public static final String SAVE_LDAP_TIMEOUT = "ldapTimeout";

    /**
     * Fallback returned by LDAPSettingProxy.getTimeout when the timeout field of the stored
     * setting cannot be read.
     */
    public static final int DEFAULT_LDAP_TIMEOUT = 180;
    /**
     * Column count passed to the user and password text fields, which sets their preferred width.
     */
    private static final int FIELD_WIDTH = 10;
    /**
     * Pixel gaps used in the GridBag insets: the vertical gap between rows, the horizontal gap
     * after labels, and the left indent of labels under each heading.
     */
    private static final int VERT_SPACING = 8;
    private static final int HORIZ_SPACING = 5;
    private static final int HORIZ_INDENT = 16;
    /**
     * Separates host from port in the server text, as in "db1:5000". Splitting uses lastIndexOf,
     * so the port is whatever follows the final colon.
     */
    private static final String PORT_SEP = ":";
    /**
     * Separates the agent port suffix from the rest of the server text, as in "srv;4950".
     * Splitting uses indexOf, so everything after the first semicolon is taken as the agent port.
     */
    private static final String RMI_PORT_SEP = ";";
    /**
     * Agent port treated as the default: a suffix equal to it is not shown in the server text, and
     * it is not appended after a search. Not final because the static initializer below can
     * replace it.
     */
    private static String DEFAULT_RMI_PORT = "9999";
    /**
     * Recently connected servers, newest at index 0; static, so all instances share one list.
     * addConnectedServer empties the old Vector and assigns a new one, so a reference taken
     * earlier ends up empty.
     */
    private static Vector<ASEConnectionInfo> _connectedServers = new Vector<ASEConnectionInfo>();

    /**
     * Built on the first call to getTools and reused afterwards. notifyToolClicked indexes into
     * it, and the tool id, not the array position, decides which action runs.
     */
    private Object[] _tools = null;
    private static final int TEST_CONNECTION_TOOL_ID	= 1;
    private static final int COPY_CONNECTION_STRING_TOOL_ID = 2;

    private JTabbedPane _tabbedPane = null;
    private JPanel _identificationPanel = null;
    private JPanel _advancedPanel = null;
    private SybLabel _useridLabel = null;
    private JTextField _userid = null;
    private SybLabel _passwordLabel = null;
    private JTextField _password = null;
    private SybButton _settings = null;
    private JComboBox<Object> _serverComboBox = null;
    private SybButton _findServer = null;
    private SybLabel _infoLabel, _serverInfoLabel = null;
    private JToggleButton _detailsButton = null;
    private SybLabel _hostLabel;
    private JComboBox<HostItem> _hostComboBox = null;
    private SybLabel _portLabel;
    private JComboBox<PortItem> _portComboBox = null;
    private JCheckBox _sslCheckBox = null;
    private JSeparator _charSeparator = null;
    private SybMultiLineLabel _charMLabel = null;
    private SybLabel _charLabel = null;
    private JComboBox<String> _characterSet = null;
    private SybLabel _langLabel = null;
    private JComboBox<LanguageItem> _language = null;
    /**
     * Editor components of the three editable combo boxes, taken in createIdentificationPanel.
     * Reads and writes of server, host and port text go through these rather than through the
     * combos' selected items.
     */
    private JTextField _serverNameTextField = null;
    private JTextField _hostTextField = null;
    private JTextField _portTextField = null;
    private SybTextArea _advanced = null;
    /**
     * Starts true because createGUI adds both tabs; showAdvancedOptions flips it after it swaps
     * the layout.
     */
    private boolean _isShowingAdvancedOptions = true;

    /**
     * Set through setClassLoader and copied onto each connection info that getConnectionInfo
     * builds.
     */
    private ClassLoader _classLoader = null;
    /**
     * Loaded in createGUI and set to null in destroy. Static helpers such as testConnection and
     * reportTestConnection read it too, so they depend on a panel having been created and not yet
     * destroyed.
     */
    static ASEResourcesBase _res;

    /**
     * Assigned by getCharacterSetList; getIPAndPort resolves addresses through it only once it is
     * set.
     */
    private static UtilsProxy _dsUtils = null;
    private JPanel _panel = null;

    /**
     * The info the panel starts from, supplied by setInitialConnectionInfo or created in
     * createGUI; setInitialValues merges saved servers into it. Before the panel exists,
     * getConnectionInfo and connect work from a copy of it.
     */
    private ASEConnectionInfo _initialConnectionInfo = null;
    /**
     * Local host name resolved in the constructor, or "" if resolution failed; it is sent as the
     * HOSTNAME property and shown in the server-name hint.
     */
    private String _clientHostName = "";
    /**
     * Host that owns the OK button; enableOKButton returns early until this is set.
     */
    private LogonSourceHost _host = null;
    /**
     * Set only by setHelpFolder, and hasHelp reports whether it is non-null; the prefix and suffix
     * are stored with it.
     */
    private String _helpJARLocation = null;
    private String _helpPrefix;
    private String _helpSuffix;
    private ASEHelpManager _helpManager = null;
    /**
     * Marker for divider rows in the server combo. refreshServerComboList adds it between groups,
     * and ComboBoxRenderer draws a row whose text equals it as a line, including a null value,
     * which renders as "".
     */
    private static String SEPARATOR = "";
    /**
     * How many recent servers to load and keep. setInitialValues overwrites this default of 1 from
     * the settings, and 0 means none are kept.
     */
    private int _numSavedServers = 1;
    /**
     * updateAdvanced returns before touching the host or the tab title while this is false.
     */
    private boolean _guiCreated = false;
    /**
     * Connection failure caught by connect before the panel exists; setInitialFocus shows it once
     * and clears it instead of moving focus.
     */
    private Exception _initialException = null;

    /**
     * Runs once when the class loads, before any instance exists, so the saved agent port applies
     * to every instance from the start.
     */
    static
    {
        // Prefer the agent port saved in the preferences, if one was set
        String port = getSavedAgentPortNumber();
        // "0" counts as unset; the built-in agent port default is kept then.
        if (port != null && !port.equals("0"))
        {
            DEFAULT_RMI_PORT = port;
        }
    }

    /**
     * Convenience constructor passing 0 as the cat argument.
     */
    public ASEDatabaseSource()
    {
        this(0);
    }

    /**
     * Resolves the local host name once per instance. A failed lookup leaves it empty, and the
     * server hint built in createIdentificationPanel then shows "localhost" instead.
     */
    public ASEDatabaseSource(int cat)
    {
        try
        {
            // Only UnknownHostException is caught here; it is what getLocalHost declares.
            _clientHostName = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            _clientHostName = "";
        }
    }

    /**
     * Without a host, enableOKButton does nothing, and ENTER in the server, host and port fields
     * does not trigger OK.
     */
    public void setLogonSourceHost(LogonSourceHost host)
    {
        _host = host;
    }

    /**
     * The guard checks the combo but reads its editor field. Both are set together in
     * createIdentificationPanel and cleared together in destroyGUI, so "" is returned only when no
     * GUI exists.
     */
    private String getServerName()
    {
        if (_serverComboBox != null )
            return _serverNameTextField.getText();
        else
            return "";
    }

    /**
     * Reads the host combo's editor text, which holds either typed text or the host of the
     * selected HostItem; requires the GUI.
     */
    private String getHostName()
    {
        return _hostTextField.getText();
    }

    private String getPortNumber()
    {
        return _portTextField.getText();
    }

    /**
     * Non-numeric text yields -1, the same sentinel used elsewhere for no port: "5000" gives 5000,
     * while "" or "abc" gives -1. Values outside 0..65535 pass through unchanged.
     */
    private int getPort()
    {
        String sPort = getPortNumber();
        int nPort;

        try
        {
            nPort = Integer.valueOf(sPort).intValue();
        }
        catch (NumberFormatException nfe)
        {
            nPort = -1;
        }
        return nPort;
    }

    /**
     * Trimmed, so whitespace-only text counts as empty, and getConnectionInfo neither applies nor
     * persists it.
     */
    private String getAdvanced()
    {
        return _advanced.getText().trim();
    }

    /**
     * The check matters because showAdvancedOptions(false) empties the tabbed pane, and
     * JTabbedPane throws when index 0 is selected on an empty pane.
     */
    private void selectIdPanel()
    {
        if (_tabbedPane.getComponentCount() > 0)
            _tabbedPane.setSelectedIndex(0);
    }

    /**
     * Sends the user back to the server field: it switches to the first tab when tabs are shown,
     * then focuses and selects the whole server text so typing replaces it.
     */
    public void selectServerName()
    {
        selectIdPanel();

        // select server name
        _serverNameTextField.requestFocus();
        _serverNameTextField.selectAll();
    }

    /**
     * Selecting this source re-runs the OK check, so the button reflects the fields as they are
     * now.
     */
    public void notifyLogonSourceSelected(boolean unused)
    {
        enableOKButton();
    }

    /**
     * Returns the tools offered by this source.
     */
    public Object[] getTools()
    {
        // The labels come from _res, so the GUI must have been created before the first call.
        if (_tools == null)
        {
            _tools = new Object[]
            {
                new Tool( TEST_CONNECTION_TOOL_ID, _res.get( "TEST_CONNECTION" ) ),
                new Tool( COPY_CONNECTION_STRING_TOOL_ID, _res.get( "COPY_CONNECTION_STRING" ) )
            };
        }
        return _tools;
    }

    /**
     * Called when the user selects the tool. The index
     * corresponds to the index in the array returned by
     * getTools.
     */
    public void notifyToolClicked(int item)
    {
        // _tools is indexed directly, so getTools must have run first; an index outside the array
        // throws.
        int id = ((Tool)_tools[item]).getID();

        if (id == TEST_CONNECTION_TOOL_ID)
            handleTestConnectionTool();
        else if (id == COPY_CONNECTION_STRING_TOOL_ID)
            handleCopyConnectionStringTool();
    }

    /**
     * validate returns true here, so the test runs with whatever the fields hold, including an
     * empty server text.
     */
    private void handleTestConnectionTool()
    {
        if (!validate())
            return;

        // getConnectionInfo builds a new object, so clearing its application name does not affect
        // the info used by connect.
        ASEConnectionInfo info = (ASEConnectionInfo)getConnectionInfo();
        // The application name is cleared for the test connection only.
        info.setApplicationName(null);

        testConnection(getParentWindow(), info);
    }

    /**
     * Opens a real JDBC connection with the given info and reports the outcome in a details
     * dialog. A SQL, driver-loading or logon error becomes a failure report, and a null connection
     * without an exception shows nothing. It is static so other code can test an info without a
     * panel, but it still reads _res.
     */
    public static void testConnection(Window parent, ASEConnectionInfo info)
    {
        try
        {
            Connection conn = JDBCDrivers.connect(info);
            if (conn != null)
            {
                // Success is reported before close, and a failure to close is ignored, so the
                // result stays a success.
                reportTestConnection(parent, UIManager.getIcon("OptionPane.informationIcon"), _res.get("TEST_CONNECTION_SUCCEEDED"), info, "");
                // Don't let a close exception blow away the test connection success.
                try
                {
                    conn.close();
                }
                catch (SQLException se)
                {
                    // Nothing to do here.
                }
            }
        }
        catch (SQLException se)
        {
            reportFailedConnection(parent, info, se);
        }
        catch (ClassNotFoundException se)
        {
            reportFailedConnection(parent, info, se);
        }
        catch (LogonException le)
        {
            reportFailedConnection(parent, info, le);
        }
    }

    /**
     * Copies the serialized connection string, wrapped in double quotes, to the system clipboard,
     * and shows an error titled after the parent window if ClipboardManager reports failure.
     */
    private void handleCopyConnectionStringTool()
    {
        if (!validate())
            return;

        ASEConnectionInfo cinfo = (ASEConnectionInfo)getConnectionInfo();
        String constr = cinfo.serialize(true);

        // The connection string is copied inside double quotes.
        StringSelection c = new StringSelection("\"" + constr + "\"");
        boolean copyStatus = ClipboardManager.setContents(Toolkit.getDefaultToolkit().getSystemClipboard(), c, null);

        if( copyStatus == false )
        {
            // The title comes from the parent Frame, or otherwise from the parent cast to Dialog,
            // so the panel is expected to sit in one of these window types.
            Window parentWindow = ASEDatabaseSource.this.getParentWindow();
            String title = "";
            if( parentWindow instanceof Frame )
                title = ((Frame)parentWindow).getTitle();
            else
                title = ((Dialog)parentWindow).getTitle();

            SybOptionPane.showMessageDialog(
                parentWindow,
                _res.get("CouldNotCopyConnectionString"),
                title,
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The exception's localized text appears in both the message and the details through
     * reportTestConnection.
     */
    private static void reportFailedConnection(Window parent, ASEConnectionInfo info, Exception e)
    {
        reportTestConnection(parent, UIManager.getIcon("OptionPane.errorIcon"), _res.get("TEST_CONNECTION_FAILED"), info, e.getLocalizedMessage());
    }

    /**
     * Shows msg plus the exception text as the message, and a formatted TEST_CONNECTION_USING line
     * with the connection string plus the exception text as details. The boolean passed to
     * getConnectionString is true only when msg equals the failure text, which is how failure
     * reports differ from success reports here.
     */
    private static void reportTestConnection(Window parent, Icon icon,
        String msg, ASEConnectionInfo info, String exceptionMsg)
    {
        DetailsErrorDialog.showDialog(parent, _res.get("TEST_CONNECTION_WINDOW_TITLE"), icon,
            msg + "\n" + exceptionMsg,
            _res.getFormatted("TEST_CONNECTION_USING", info.getConnectionString(msg.equals(_res.get("TEST_CONNECTION_FAILED")))) + "\n" + exceptionMsg,
            null);
    }

    /**
     * Notifies the source that a connection was successfully established.
     */
    public void notifyConnectOK()
    {
        // Called after a successful connect so the current fields become the newest saved server.
        // getConnectionInfo returns a new object, so clearing its password leaves the live
        // connection untouched.
        ASEConnectionInfo info = (ASEConnectionInfo)getConnectionInfo();
        // The password is cleared before the info is serialized into the preferences.
        info.setPassword(null); // the password is never persisted
        addConnectedServer(info);
        saveConnectedServers();
    }

    /**
     * Moves info to the front of the recent list. Saved entries whose server name equals the new
     * one, or whose host and port both match, are removed first. Example: saved [A, B] and a
     * connect to B give [B, A], and with _numSavedServers at 1 the list is trimmed to [B]. Info
     * that cannot attempt a connection leaves the list as it is.
     */
    private void addConnectedServer(ASEConnectionInfo info)
    {
        if ( info == null || !info.canAttemptConnection())
            return;

        Vector<ASEConnectionInfo> v = new Vector<ASEConnectionInfo>();

        for (int i = 0; i < _connectedServers.size(); ++i)
        {
            ASEConnectionInfo cInfo = _connectedServers.elementAt(i);

            // A name match needs a non-null new name; saved entries are otherwise matched by port
            // and host together.
            if ( (info.getServerName() != null && info.getServerName().equals(cInfo.getServerName()))
                    || ((cInfo.port == info.port) && cInfo.host.equals(info.host)) )
            {
                _connectedServers.removeElementAt(i);
            }
        }

        // The newest connection goes to index 0; getLastConnectedServerInfo and the combo ordering
        // rely on that.
        v.add(info);
        v.addAll(_connectedServers);

        // Trim to the configured count. When saving is disabled the count is 0 and the list ends
        // up empty.
        if (v.size() > _numSavedServers)
            v.setSize(_numSavedServers);

        // The old vector is emptied before the new one is assigned.
        _connectedServers.removeAllElements();
        _connectedServers = v;
    }

    private void clearConnectedServers()
    {
        // Up to 20 slots are cleared whatever the current count, so entries left over from a
        // larger earlier setting are removed too.
        for (int i = 0; i < 20; ++i)
        {
            Preferences.remove(SAVE_PREFIX, SAVE_CONNECTION_INFO + i);
        }
    }

    /**
     * Writes entry i to slot i, so slot 0 holds the newest server and the slot order matches what
     * loadConnectedServers reads back.
     */
    private void saveConnectedServers()
    {
        // Clearing first keeps slots beyond the new list size from reloading stale servers.
        clearConnectedServers();
        for (int i = 0; i < _connectedServers.size(); ++i)
        {
            ASEConnectionInfo info = _connectedServers.elementAt(i);
            // serialize with no argument is used for persistence, while the copy tool calls
            // serialize(true).
            Preferences.save(SAVE_PREFIX, SAVE_CONNECTION_INFO + i, info.serialize());
        }
    }

    /**
     * Returns the newest saved server, or null when none is saved; setInitialValues uses it to
     * fill an initial info that cannot connect on its own.
     */
    private ASEConnectionInfo getLastConnectedServerInfo()
    {
        ASEConnectionInfo cinfo = null;

        if (_connectedServers.size() != 0)
            cinfo = _connectedServers.elementAt(0);

        return cinfo;
    }

    private ASEConnectionInfo getSelectedConnectedServerInfo()
    {
        // This relies on refreshServerComboList inserting saved servers at combo indexes 0..n-1 in
        // the same order as _connectedServers, so combo index i maps to saved entry i.
        int nServerIndex = _serverComboBox.getSelectedIndex();
        // A typed value or a discovered entry past the saved ones has no saved info, and null is
        // returned.
        if (nServerIndex < 0 || nServerIndex >= _connectedServers.size())
            return null;
        else
            return _connectedServers.get(nServerIndex);
    }


    /**
     * Overwrites slot 0 directly and makes preferences permanent, without touching the other slots
     * or the in-memory list.
     */
    public static void saveLastConnectedServer(ASEConnectionInfo info)
    {
        Preferences.save(SAVE_PREFIX, SAVE_CONNECTION_INFO + 0, info.serialize());
        Preferences.makePermanent();
    }

    /**
     * Reads the last-database setting through a reflection proxy; false when the settings class is
     * unavailable.
     */
    public static boolean getEnableLastDatabase()
    {
        boolean enable = false;

        try
        {
            SettingsProxy settings = new SettingsProxy();
            enable = settings.getEnableLastDatabase();
        }
        catch (ReflectionProxyException rpe)
        {
            // nothing to do if not installed
        }

        return enable;
    }

    /**
     * Fills the shared static list from preference slots 0 to _numSavedServers - 1, parsing each
     * serialized string into an ASEConnectionInfo. With _numSavedServers at 0 the list stays
     * empty.
     */
    private void loadConnectedServers()
    {
        _connectedServers.removeAllElements();
        // Only the first _numSavedServers slots are read; missing slots are skipped, so the list
        // can be shorter than the count.
        for (int i = 0; i < _numSavedServers; ++i)
        {
            String str = Preferences.load(SAVE_PREFIX, SAVE_CONNECTION_INFO + i);
            if (str != null)
                _connectedServers.add(new ASEConnectionInfo(str));
        }
    }

    /**
     * Null means start from a blank ASEConnectionInfo. Info of another AbstractConnectionInfo type
     * is ignored and the previous value stays.
     */
    public void setInitialConnectionInfo(AbstractConnectionInfo info)
    {
        if (info == null)
        {
            _initialConnectionInfo = new ASEConnectionInfo();
        }
        else if (info instanceof ASEConnectionInfo)
        {
            _initialConnectionInfo = (ASEConnectionInfo)info;
        }
    }

    /**
     * The details toggle state is saved before destroyGUI clears _detailsButton. Clearing the
     * static _res affects every instance and the static helpers until createGUI loads it again.
     */
    public void destroy()
    {
        if (_detailsButton != null)
        {
            Preferences.save(SAVE_PREFIX, SAVE_SHOW_DETAILS, String.valueOf(_detailsButton.isSelected()));
            Preferences.makePermanent();
        }

        destroyGUI();

        _res = null;
        _initialConnectionInfo = null;
        _host = null;
    }

    /**
     * Builds the GUI on first use, so this is one of the calls that creates the panel.
     */
    public Dimension getPreferredSize()
    {
        if (_panel == null) {
            createGUI();
        }
        return _panel.getPreferredSize();
    }

    /**
     * The groupIndex argument does not change the result; one panel is built and returned for
     * every group.
     */
    public JPanel getPanel(int groupIndex)
    {
        if (_panel == null)
        {
            createGUI();
        }
        return _panel;
    }

    /**
     * Tab index 1 is the advanced tab while both tabs are shown; with advanced options hidden the
     * selected index is -1 and the connect page id is returned.
     */
    public String getHelpContextId()
    {
        String id = "";

        switch (_tabbedPane.getSelectedIndex()) {
            case 1:
                id = "HELP_ASE_DB_SRC_ADVANCED_PAGE";
                break;
            default:
                id = "HELP_ASE_DB_SRC_CONNECT_PAGE";
                break;
        }

        return id;
    }

    /**
     * Trimmed user text, or null before the GUI exists; enableOKButton calls length on the result,
     * so it runs only with the GUI built.
     */
    private String getUser()
    {
        String user = null;

        if (_userid != null)
            user = _userid.getText().trim();

        return user;
    }

    /**
     * Trimmed password text, so leading or trailing spaces in a password are removed before use;
     * null before the GUI exists.
     */
    private String getPassword()
    {
        String password = null;

        if (_password != null)
            password = _password.getText().trim();

        return password;
    }

    /**
     * Feeds the panel's parameters to a builder callback: UID and PWD when non-empty, ENG when the
     * server text is not in host:port form, then one call per advanced line. Example: advanced
     * text "a = 1", "noequals", "=2" on three lines gives addParm("a", "1") only, since the second
     * has no '=' and the third has an empty name. ENG keeps any ";agentport" suffix.
     */
    private void buildConnectionString(ConnectionStringBuilder builder)
    {
        if (_userid.getText().trim().length() != 0)
            builder.addParm("UID", _userid.getText().trim());

        if (_password.getText().trim().length() != 0)
            builder.addParm("PWD", _password.getText().trim());

        String serverName = getServerName();
        if (serverName.length() != 0 && serverName.indexOf(":") == -1)
            builder.addParm("ENG", serverName);

        String advanced = getAdvanced();
        if (advanced.length() != 0)
        {
            // Lines are split on both CR and LF, and StringTokenizer skips empty tokens, so CRLF
            // endings and blank lines add no parameters.
            StringTokenizer t = new StringTokenizer(advanced, "\n\r");
            while (t.hasMoreTokens())
            {
                String parm = t.nextToken();
                int index = parm.indexOf("=");
                if (index == -1)
                    continue;
                String parmName = parm.substring(0, index).trim();
                if (parmName.length() == 0)
                    continue;

                String parmValue = parm.substring(index + 1).trim();

                builder.addParm(parmName, parmValue);
            }
        }
    }

    /**
     * Called once the panel is shown: a failure saved by connect is displayed now that a window
     * exists, otherwise focus goes to the user field.
     */
    public void setInitialFocus()
    {
        if (_initialException != null)
        {
            displayError(_initialException);
            _initialException = null;
        }
        else
        {
            _userid.requestFocusInWindow();
        }
    }

    /**
     * Order matters: the resource bundle is loaded first because both panel builders read it,
     * showDetails and setInitialValues touch components those builders create, and
     * setInitialValues runs last because it fills fields and looks servers up in the combo.
     */
    private void createGUI()
    {
        _res = ASEResourcesBase.getBundle();

        _panel = new JPanel();
        _panel.setLayout( new BoxLayout( _panel, BoxLayout.Y_AXIS ) );

        // Both tabs are added here, which is why _isShowingAdvancedOptions starts as true.
        _tabbedPane = new JTabbedPane();
        _identificationPanel = createIdentificationPanel();
        _advancedPanel = createAdvancedPanel();

        _tabbedPane.addTab(_identificationPanel.getName(), _identificationPanel);
        _tabbedPane.addTab(_advancedPanel.getName(), _advancedPanel);

        _panel.add(_tabbedPane);

        _tabbedPane.addChangeListener(this);

        // Let ENTER in the user and password fields reach the dialog's default button
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // ENTER is unbound in these fields so it reaches the dialog's default button.
        _userid.getKeymap().removeKeyStrokeBinding(ks);
        _password.getKeymap().removeKeyStrokeBinding(ks);

        // With no saved value the details are hidden and the toggle keeps its unselected state; a
        // saved "true" selects the toggle and shows the detail rows.
        String saved = Preferences.load(SAVE_PREFIX, SAVE_SHOW_DETAILS);
        if (saved == null)
            showDetails(false);
        else
        {
            boolean details = Boolean.valueOf(saved).booleanValue();
            _detailsButton.setSelected(details);
            showDetails(details);
        }

        // Gives setInitialValues an info to merge into when none was supplied.
        if (_initialConnectionInfo == null) {
            _initialConnectionInfo = new ASEConnectionInfo();
        }
        setInitialValues();
    }

    /**
     * Builds the identification tab from two GridBag subpanels: user and password on top, then
     * server, host, port, SSL, charset and language below a separator, with vertical glue taking
     * the spare height. The host row and the summary row share the same grid cells, and
     * showDetails shows one at a time. Listeners are attached at the end, once the components they
     * reference exist.
     */
    private JPanel createIdentificationPanel()
    {
        int gridy = 0;

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setName(_res.get("Identification"));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // create the first part of the panel for user name and password

        JPanel toppanel = new JPanel(new GridBagLayout());

        // create the constraints used for each component placement
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // This one constraints object is reused for every component; each add sets the fields it
        // needs, and any field not reset keeps its previous value.
        gbc.gridwidth = 1;

        // introductory label for the user identification
        ImageIcon listIcon = new ImageIcon(LogonImages.getImage("identification"));
        assert(listIcon != null) : "The identification image is missing";
        SybLabel understandText = new SybLabel(_res.get("AboutUserid"));
        understandText.setIconTextGap(10);
        understandText.setIcon(listIcon);

        gbc.gridx = 0;
        gbc.gridy = gridy++;
        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, 0, VERT_SPACING, 0);
        toppanel.add(understandText, gbc);

        // "User:" label and text field
        _useridLabel = new SybLabel(_res.get("User"));

        gbc.gridx = 0;
        gbc.gridy = gridy;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, HORIZ_INDENT, 0, HORIZ_SPACING);
        toppanel.add(_useridLabel, gbc);

        _userid = new JTextField(FIELD_WIDTH);

        gbc.gridx = 1;
        gbc.gridy = gridy++;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        toppanel.add(_userid, gbc);

        _useridLabel.setLabelFor(_userid);

        // "password:" label and text field
        _passwordLabel = new SybLabel(_res.get("Password"));
        gbc.gridx = 0;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, HORIZ_SPACING);
        toppanel.add(_passwordLabel, gbc);

        _password = new JPasswordField(FIELD_WIDTH);

        gbc.gridx = 1;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.insets = new Insets(VERT_SPACING, 0, 0, 0);
        toppanel.add(_password, gbc);

        _passwordLabel.setLabelFor(_password);

        // create the second part of the panel for server name and port number

        JPanel midpanel = new JPanel(new GridBagLayout());

        // introductory label for the server information
        ImageIcon hostIcon = new ImageIcon(LogonImages.getImage("host32x32"));
        assert(hostIcon != null) : "The host image is missing";

        SybLabel pleaseEnterServer = new SybLabel(_res.get("AboutServerInfo"));
        pleaseEnterServer.setIconTextGap(10);
        pleaseEnterServer.setIcon(hostIcon);
        pleaseEnterServer.setAlignmentX(SybLabel.LEFT_ALIGNMENT);

        gridy = 0;

        gbc.gridx = 0;
        gbc.gridy = gridy;
        gbc.weightx = 1;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(0, 0, VERT_SPACING, 0);
        midpanel.add(pleaseEnterServer, gbc);

        // Settings button
        _settings = new SybButton(_res.get("SETTINGS"));

        gbc.gridx = 2;
        gbc.gridy = gridy++;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, VERT_SPACING, 0);
        midpanel.add(_settings, gbc);

        // The hint shows the short local name, so a client name "alpha.beta" becomes "alpha". pos
        // > 0 keeps a name starting with a dot whole, and an empty name falls back to "localhost".
        String host = "localhost";
        if (_clientHostName.length() > 0)
        {
            host = _clientHostName;
            int pos = host.indexOf(".");
            if (pos > 0)
                host = host.substring(0, pos);
        }
        SybMultiLineLabel hostLabel =
            new SybMultiLineLabel(_res.getFormatted("AboutServerName", host));

        gbc.gridx = 0;
        gbc.gridy = gridy++;
        gbc.weightx = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, HORIZ_INDENT, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(hostLabel, gbc);

        // "Server Name:" label and combobox
        SybLabel serverNameLabel = new SybLabel(_res.get("ServerName"));

        gbc.gridx = 0;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, HORIZ_INDENT, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(serverNameLabel, gbc);

        // Editable, so the selected item can be typed String text as well as a server proxy or the
        // separator string; code reading it checks the type first.
        _serverComboBox = new JComboBox<Object>();
        _serverComboBox.setEditable(true);
        _serverComboBox.setRenderer(new ComboBoxRenderer());
        _serverComboBox.addActionListener(new ComboBoxListener(_serverComboBox));
        _serverComboBox.addItemListener(this);
        // Caps the combo's preferred width at about 40 characters so long server names do not
        // widen the dialog.
        setComboBoxPreferredWidth(_serverComboBox, 40);

        gbc.gridx = 1;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_serverComboBox, gbc);

        serverNameLabel.setLabelFor(_serverComboBox);

        // Find Servers button
        _findServer = new SybButton(_res.get("FIND"));

        gbc.gridx = 2;
        gbc.gridy = gridy++;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, VERT_SPACING, 0);
        midpanel.add(_findServer, gbc);

        // Hides Find unless discovery is enabled and its classes load.
        updateFindServerButton();

        // "Host:" field, sharing its row with the server info summary
        _hostLabel = new SybLabel(_res.get("HOST"));

        gbc.gridx = 0;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, HORIZ_INDENT, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_hostLabel, gbc);

        // _infoLabel sits in the same cell as _hostLabel; showDetails makes only one of them
        // visible.
        _infoLabel = new SybLabel(_res.get("SERVER_INFO"));

        gbc.gridx = 0;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, HORIZ_INDENT, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_infoLabel, gbc);

        _hostComboBox = new JComboBox<HostItem>();
        _hostComboBox.setEditable(true);

        gbc.gridx = 1;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_hostComboBox, gbc);

        _hostLabel.setLabelFor(_hostComboBox);

        // Summary of host, port, last database, SSL, charset and language shown while details are
        // hidden; updateServerInfo fills it with HTML.
        _serverInfoLabel = new SybLabel();

        gbc.gridx = 1;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_serverInfoLabel, gbc);

        // Details button
        _detailsButton = new JToggleButton(_res.get("DETAILS") + " >>");
        _detailsButton.setMnemonic('D');

        gbc.gridx = 2;
        gbc.gridy = gridy++;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, VERT_SPACING, 0);
        midpanel.add(_detailsButton, gbc);

        // Gives Find, Settings and Details one width so the right-hand column lines up.
        DialogUtils.makeComponentsSameWidth(new JComponent[] { _findServer, _settings, _detailsButton });

        // "Port Number:" field
        _portLabel = new SybLabel(_res.get("PORT"));

        gbc.gridx = 0;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, HORIZ_INDENT, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_portLabel, gbc);

        _portComboBox = new JComboBox<PortItem>();
        _portComboBox.setEditable(true);

        gbc.gridx = 1;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_portComboBox, gbc);

        _portLabel.setLabelFor(_portComboBox);

        // SSL check box
        _sslCheckBox = new JCheckBox(_res.get("SSL"));
        _sslCheckBox.setMnemonic('L');

        gbc.gridx = 2;
        gbc.gridy = gridy++;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, VERT_SPACING, 0);
        midpanel.add(_sslCheckBox, gbc);

        _charSeparator = new JSeparator();

        gbc.gridx = 0;
        gbc.gridy = gridy++;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, HORIZ_INDENT, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_charSeparator, gbc);

        _charMLabel = new SybMultiLineLabel(_res.get("AboutCharLang"));

        gbc.gridy = gridy++;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        midpanel.add(_charMLabel, gbc);

        // "Character Set:" combo box
        _charLabel = new SybLabel(_res.get("CharacterSet"));

        gbc.gridx = 0;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, HORIZ_INDENT, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_charLabel, gbc);

        // The first entry is the localized default; getConnectionInfo and updateServerInfo treat
        // index 0 as sending no charset.
        _characterSet = new JComboBox<String>(getCharacterSetList());
        _characterSet.setEditable(true);
        setComboBoxPreferredWidth(_characterSet, 40);

        gbc.gridx = 1;
        gbc.gridy = gridy;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_characterSet, gbc);

        _charLabel.setLabelFor(_characterSet);
        ++gridy;
        // "Language:" combo box
        _langLabel = new SybLabel(_res.get("Language"));

        gbc.gridx = 0;
        gbc.gridy = gridy;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, HORIZ_INDENT, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_langLabel, gbc);

        // Same convention as the charset combo: index 0 is the default entry and sends no
        // language.
        _language = new JComboBox<LanguageItem>(getLanguageList());
        _language.setEditable(true);
        setComboBoxPreferredWidth(_language, 40);

        gbc.gridx = 1;
        gbc.gridy = gridy;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, VERT_SPACING, HORIZ_SPACING);
        midpanel.add(_language, gbc);

        _langLabel.setLabelFor(_language);

        gbc.gridx = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 0, 0);

        gbc.weightx = 1;
        gbc.weighty = 0;
        // The outer panel stacks four rows: the user fields, a separator, the server section, and
        // glue that takes the spare height.
        gbc.gridy = 0;
        panel.add(toppanel, gbc);
        gbc.gridy = 1;
        gbc.insets = new Insets(VERT_SPACING, 0, VERT_SPACING, 0);
        panel.add( new JSeparator(), gbc );
        gbc.gridy = 2;
        gbc.insets = new Insets(0, 0, 0, 0);
        panel.add(midpanel, gbc);

        // Add vertical glue to make things line up properly
        gbc.gridy = 3;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        panel.add(Box.createVerticalGlue(), gbc);

        // actionPerformed tells these sources apart: Settings and Find open dialogs, while SSL,
        // charset and language refresh the summary.
        _settings.addActionListener(this);
        _findServer.addActionListener(this);
        _sslCheckBox.addActionListener(this);
        _characterSet.addActionListener(this);
        _language.addActionListener(this);

        // A change to the user text re-checks the OK button, since an empty user disables it.
        _userid.getDocument().addDocumentListener(this);

        // Make Enter key default to OK button
        _serverNameTextField = (JTextField)_serverComboBox.getEditor().getEditorComponent();
        _serverNameTextField.getDocument().addDocumentListener(this);
        // The key listener makes ENTER in this field trigger OK, and makes key releases refill
        // host and port from the server text.
        _serverNameTextField.addKeyListener(this);

        _hostComboBox.addItemListener(this);

        _hostTextField = (JTextField)_hostComboBox.getEditor().getEditorComponent();
        _hostTextField.getDocument().addDocumentListener(this);
        _hostTextField.addKeyListener(this);
        // If the constraint document class cannot be loaded, the plain default document stays.
        try
        {
            ConstraintDocumentProxy docProxy = new ConstraintDocumentProxy();
            Object obj = docProxy.getObject();
            _hostTextField.setDocument((PlainDocument)obj);
        }
        catch (Exception e)
        {
            // Just use the default
        }

        _portComboBox.addItemListener(this);

        _portTextField = (JTextField)_portComboBox.getEditor().getEditorComponent();
        try
        {
            // The numeric-only document replaces the default before the listener is attached, so
            // the listener sits on the document actually in use.
            NumericsOnlyDocumentProxy docProxy = new NumericsOnlyDocumentProxy();
            Object obj = docProxy.getObject();
            _portTextField.setDocument((PlainDocument)obj);
        }
        catch (Exception e)
        {
            // Just use the default
        }
        _portTextField.getDocument().addDocumentListener(this);
        _portTextField.addKeyListener(this);

        _detailsButton.addActionListener(this);

        return panel;
    }

    /**
     * Rebuilds the server combo as saved servers newest first, a separator, interfaces-file
     * servers, then a separator and LDAP servers when LDAP returned any. Example: two saved, three
     * interfaces and no LDAP entries give S1, S2, separator, I1, I2, I3. ifi counts interfaces and
     * LDAP entries together; si counts saved ones.
     */
    private void refreshServerComboList()
    {
        int ifi = 0, si = 0;
        _serverComboBox.removeAllItems();

        // Each list arrives sorted on its own, and interfaces entries are added before LDAP ones.
        Vector<SyASEServerProxy> ifServers = getServersFromInterfaces();

        for (int k = 0; k < ifServers.size(); ++k)
        {
            _serverComboBox.addItem(ifServers.get(k));
            ifi++;
        }

        Vector<SyASEServerProxy> ldapServers = getServersFromLDAP();

        // The separator is added only when LDAP returns entries, so an empty LDAP result leaves no
        // stray divider.
        if (ldapServers.size() > 0)
            _serverComboBox.addItem(SEPARATOR);
        for (int k = 0; k < ldapServers.size(); ++k)
        {
            _serverComboBox.addItem(ldapServers.get(k));
            ifi++;
        }

        // saved servers go to the top of the list, most recent first
        int separatorLocation = 0;
        // Walk the saved servers from oldest to newest and insert each at position 0. Saved [X,Y]
        // becomes Y then X,Y, so the most recent connection ends up first.
        for (int j = _connectedServers.size() - 1; j >= 0; j--)
        {
            SyASEServerProxy sps = null;
            ASEConnectionInfo cinfo = _connectedServers.elementAt(j);
            // The port is kept as text because getServerItem compares ports as strings.
            String port = String.valueOf(cinfo.port);
            // A saved server is looked up first by name alone, then by name with host and port. A
            // match reuses the discovered entry's data, wrapped in a new proxy so the saved row is
            // a separate combo item.
            String serverName = cinfo.getServerName();
            if (serverName != null && !serverName.isEmpty())
                sps = getServerItem(serverName, null, null);
            if ( sps == null)
                sps = getServerItem(cinfo.getServerName(), cinfo.host, port);

            // A proxy failure in this block skips the saved server without counting it in si, so
            // the later separator position still matches the rows actually inserted.
            try
            {
                if (sps != null)
                {
                    SyInterfacesEntryProxy entry = sps.getEntry();
                    SyASEServerProxy saved = new SyASEServerProxy(entry);
                    _serverComboBox.insertItemAt(saved, separatorLocation);
                    si++;
                }
                else
                {
                    // With no discovered match, a synthetic entry is built from the saved host and
                    // port with the filter appended after a comma (port 5000 with filter "ssl"
                    // becomes "5000,ssl"), plus any other saved services, under the saved display
                    // name.
                    String filter = cinfo.getServiceFilter();
                    if (filter != null)
                        port = port+","+filter;
                    ServiceProxy service = new ServiceProxy(cinfo.host, port);
                    SyInterfacesEntryProxy saved = new SyInterfacesEntryProxy(cinfo.getDisplayServerName());
                    saved.addService(service);
                    List oServices = cinfo.getOtherServices();
                    if (!oServices.isEmpty())
                    {
                        for (int i = 0; i < oServices.size(); i++)
                        {
                            saved.addService((ServiceProxy)oServices.get(i));
                        }
                    }
                    SyASEServerProxy inproxy = new SyASEServerProxy(saved);
                    _serverComboBox.insertItemAt(inproxy, separatorLocation);
                    si++;
                }
            }
            catch (ReflectionProxyException rpe)
            {
            }
        }

        // The separator goes after the si saved entries, and only when saved and discovered
        // entries are both present.
        if (si > 0 && ifi > 0)
            _serverComboBox.insertItemAt(SEPARATOR, si);
    }

    /**
     * Find is shown only when the utilities proxy loads and reports discovery enabled.
     */
    private void updateFindServerButton()
    {
        boolean enabled = false;

        try
        {
            UtilsProxy u = new UtilsProxy();
            enabled = u.getEnableServerDiscovery();
        }
        catch (ReflectionProxyException rpe)
        {
        }

        _findServer.setVisible(enabled);
    }

    /**
     * Loads the interfaces-file driver, wraps each entry, and keeps entries that have a host and a
     * port. If a proxy call fails partway, the entries added so far are kept, and the result is
     * sorted either way.
     */
    public static Vector<SyASEServerProxy> getServersFromInterfaces()
    {
        Vector<SyASEServerProxy> v = new Vector<SyASEServerProxy>();

        try
        {
            DirectoryServiceHelperProxy dsHelper = new DirectoryServiceHelperProxy();
            dsHelper.initInterfacesDriver();
            Enumeration<?> e = dsHelper.entriesFromInterfaces();
            while (e.hasMoreElements())
            {
                checkAndAddServer(e.nextElement(), v);
            }
        }
        catch (ReflectionProxyException rpe)
        {
        }

        Collections.sort(v);

        return v;
    }

    /**
     * Queries LDAP only when the stored setting says to include it, passing its timeout. When it
     * is excluded, or a proxy fails before any entry is read, the result is empty.
     */
    public static Vector<SyASEServerProxy> getServersFromLDAP()
    {
        Vector<SyASEServerProxy> v = new Vector<SyASEServerProxy>();

        try
        {
            LDAPSettingProxy setting = new LDAPSettingProxy();
            LDAPSettingProxy ldapSetting = setting.getLDAPSetting();

            if (ldapSetting.getInclude())
            {
                DirectoryServiceHelperProxy dsHelper = new DirectoryServiceHelperProxy();
                dsHelper.initLibtclDriver();

                Enumeration<?> e = dsHelper.entriesFromLDAP(ldapSetting.getTimeout());

                while (e.hasMoreElements())
                {
                    checkAndAddServer(e.nextElement(), v);
                }
            }
        }
        catch (ReflectionProxyException rpe)
        {
            // here in case server discovery isn't linked in
        }

        Collections.sort(v);

        return v;
    }

    /**
     * Interfaces servers first, then LDAP servers, each part sorted on its own; the combined list
     * is not sorted again.
     */
    public static Vector<SyASEServerProxy> getServerList()
    {
        Vector<SyASEServerProxy> v = getServersFromInterfaces();
        v.addAll(getServersFromLDAP());
        return v;
    }

    /**
     * Returns the name of the first listed server whose address equals the given one after both
     * sides pass through getIPAndPort, or null. Each call reloads both server lists.
     */
    public static String getClientSideServerName(String host, String port)
    {
        Vector<SyASEServerProxy> servers = getServerList();

        for (SyASEServerProxy server : servers)
        {
            String serverName = server.getName();
            String nameAndPort = getIPAndPort(server.getHost(), server.getPort());
            // Entries are compared by their resolved IP-and-port form, so a host name and its
            // address can match.
            if (nameAndPort != null && nameAndPort.equals(getIPAndPort(host, port)))
                return serverName;
        }

        return null;
    }

    /**
     * Case-insensitive name lookup over interfaces then LDAP servers; the first match wins, and
     * null means no match.
     */
    public static SyASEServerProxy getServer(String serverName)
    {
        Vector<SyASEServerProxy> servers = getServerList();

        for (SyASEServerProxy server : servers)
        {
            if (server.getName().equalsIgnoreCase(serverName))
                return server;
        }
        return null;
    }

    /**
     * Entries lacking a host or a port are dropped here, so listed servers have both a non-empty
     * host and a non-empty port.
     */
    private static void checkAndAddServer(Object obj, Vector<SyASEServerProxy> v)
    {
        SyASEServerProxy sps = new SyASEServerProxy(obj);
        String host = sps.getHost();
        String port = sps.getPort();
        if (host != null && host.length() > 0 && port != null && port.length() > 0)
            v.add(sps);
    }

    /**
     * Reflective wrapper over the directory-service helper. Callers here run initInterfacesDriver
     * before entriesFromInterfaces, and initLibtclDriver before entriesFromLDAP.
     */
    static class DirectoryServiceHelperProxy extends MyReflectionProxy
    {
        DirectoryServiceHelperProxy() throws ReflectionProxyException
        {
            super("com.sybase.util.ds.DirectoryServiceHelper");
        }

        void initInterfacesDriver() throws ReflectionProxyException
        {
            invokeMethod("initInterfacesDriver", null, null);
        }

        void initLibtclDriver() throws ReflectionProxyException
        {
            invokeMethod("initLibtclDriver", null, null);
        }

        Enumeration<?> entriesFromInterfaces() throws ReflectionProxyException
        {
            return (Enumeration<?>) invokeMethod("getEntriesFromInterfacesFile", null, null);
        }

        /**
         * The timeout is boxed because the reflective lookup is given Integer.class as the
         * parameter type.
         */
        Enumeration<?> entriesFromLDAP(int timeout) throws ReflectionProxyException
        {
            return (Enumeration<?>) invokeMethod("getEntriesFromLDAP", new Class[] { Integer.class },
                                                                        new Object[] {Integer.valueOf(timeout)});
        }
    }


    /**
     * Reflective wrapper whose one method returns the LDAP server list as an untyped Vector.
     */
    static class LibtclDriverProxy extends MyReflectionProxy
    {
        LibtclDriverProxy() throws ReflectionProxyException
        {
            super("com.sybase.util.ds.ldap.LibtclDriver");
        }

        Vector<?> getLDAPServers() throws ReflectionProxyException
        {
            return (Vector<?>) invokeMethod("getLDAPServers", null, null);
        }
    }


    /**
     * Reflective wrapper over the directory-service utilities: the install path for the charset
     * lookup, address normalization for comparing servers, the discovery flag, and the display
     * name.
     */
    static class UtilsProxy extends MyReflectionProxy
    {
        UtilsProxy() throws ReflectionProxyException
        {
            super("com.sybase.util.ds.Utils");
        }

        String getSybasePath() throws ReflectionProxyException
        {
            return (String) invokeMethod("getSybasePath", null, null);
        }

        String getIPAndPort(String host, String port) throws ReflectionProxyException
        {
            return (String) invokeMethod("getIPAndPort",
                new Class[] { String.class, String.class},
                new Object[] { host, port });
        }

        boolean getEnableServerDiscovery()
        {
            return callBooleanMethod("getEnableServerDiscovery", false);
        }

        String getASEDisplayName() throws ReflectionProxyException
        {
            return (String)invokeMethod("getASEDisplayName", null, null);
        }
    }

    /**
     * There are three ways to get a setting: a fresh instance, one built from include and timeout
     * values during migration, or a wrapper around the object returned by getLDAPSetting.
     */
    static class LDAPSettingProxy extends MyReflectionProxy
    {
        LDAPSettingProxy() throws ReflectionProxyException
        {
            super("com.sybase.util.ds.ldap.LDAPSetting");
        }

        LDAPSettingProxy(boolean include, int nSeconds) throws ReflectionProxyException
        {
            super("com.sybase.util.ds.ldap.LDAPSetting",
                    new Class[] { Boolean.class, Integer.class },
                    new Object[] { Boolean.valueOf(include), Integer.valueOf(nSeconds) });
        }

        LDAPSettingProxy(Object obj)
        {
            super(obj);
        }

        LDAPSettingProxy getLDAPSetting() throws ReflectionProxyException
        {
            Object obj = invokeMethod("getLDAPSetting", null, null);
            return new LDAPSettingProxy(obj);
        }

        boolean getInclude()
        {
            return callBooleanMethod("includeLDAP", true);
        }

        /**
         * Reads the timeout field directly instead of calling a method, and falls back to
         * DEFAULT_LDAP_TIMEOUT when the read fails.
         */
        int getTimeout()
        {
            try
            {
                Integer i = (Integer)getFieldValue("timeout");
                return i.intValue();
            }
            catch (ReflectionProxyException rpe)
            {
                // A missing timeout field falls back to DEFAULT_LDAP_TIMEOUT.
                return DEFAULT_LDAP_TIMEOUT;
            }
        }

        void save() throws ReflectionProxyException
        {
            invokeMethod("save", null, null);
        }
    }


    /**
     * Wraps the settings dialog, created with the logon dialog as its parent. handleSettings reads
     * the is...Changed flags right after create returns and acts on them.
     */
    static class SettingsDialogProxy extends MyReflectionProxy
    {
        SettingsDialogProxy(JDialog parent) throws ReflectionProxyException
        {
            super("com.sybase.util.ds.ui.SettingsDialog", new Class[] { JDialog.class }, new Object[] { parent });
        }

        /**
         * A failure to create the dialog is absorbed here, so the flags read afterwards decide
         * whether anything is reloaded.
         */
        void create()
        {
            try
            {
                invokeMethod("create", null, null);
            }
            catch (ReflectionProxyException rpe)
            {
                // nothing to show if the dialog cannot be created
            }
        }

        boolean isLDAPChanged()
        {
            return callBooleanMethod("isLDAPChanged", false);
        }

        boolean isInterfacesChanged()
        {
            return callBooleanMethod("isInterfacesChanged", false);
        }

        boolean isNumSavedServersChanged()
        {
            return callBooleanMethod("isNumSavedServersChanged", false);
        }

        boolean isClearServersSelected()
        {
            return callBooleanMethod("isClearServersSelected", false);
        }

        boolean isConnectLastDatabaseChanged()
        {
            return callBooleanMethod("isConnectLastDatabaseChanged", false);
        }
    }


    /**
     * Reflective wrapper over the saved-server and last-database settings used by setInitialValues
     * and getEnableLastDatabase.
     */
    static class SettingsProxy extends MyReflectionProxy
    {
        SettingsProxy() throws ReflectionProxyException
        {
            super("com.sybase.util.ds.Settings");
        }

        boolean getEnableSaveServers()
        {
            return callBooleanMethod("getEnableSaveServers", true);
        }

        boolean getEnableLastDatabase()
        {
            return callBooleanMethod("getEnableLastDatabase", false);
        }

        int getNumberOfSavedServers()
        {
            try
            {
                Integer i = (Integer)invokeMethod("getNumberOfSavedServers", null, null);
                return i.intValue();
            }
            catch (ReflectionProxyException e)
            {
                // Falls back to keeping one saved server when the setting cannot be read.
                return 1;
            }
        }
    }


    /**
     * The no-argument form reaches the filter list; the wrapping form views one filter from that
     * list, as handleFindServer does when it lists enabled filters.
     */
    static class DiscoveryFilterProxy extends MyReflectionProxy
    {
        DiscoveryFilterProxy() throws ReflectionProxyException
        {
            super("com.sybase.util.ds.uaf.DiscoveryFilter", null, null);
        }

        DiscoveryFilterProxy(Object obj)
        {
            super(obj);
        }

        boolean isEnabled()
        {
            return callBooleanMethod("enabled", false);
        }

        String getDisplayString()
        {
            String text = null;

            try
            {
                text = invokeStringMethod("getDisplayString", null, null);
            }
            catch (ReflectionProxyException rpe)
            {
                // return null
            }

            return text;
        }

        List<?> getDiscoveryFilters() throws ReflectionProxyException
        {
            return (List<?>)invokeMethod("getDiscoveryFilters", null, null);
        }

        boolean hasFilters()
        {
            return callBooleanMethod("hasDiscoveryFilters", false);
        }
    }

    /**
     * Creates the document for the port editor; createIdentificationPanel takes the instance
     * through getObject and casts it to PlainDocument.
     */
    static class NumericsOnlyDocumentProxy extends MyReflectionProxy
    {
        NumericsOnlyDocumentProxy() throws ReflectionProxyException
        {
            super("com.sybase.util.ds.ui.NumericsOnlyDocument", null, null);
        }
    }

    /**
     * Same pattern for the host editor's document.
     */
    static class ConstraintDocumentProxy extends MyReflectionProxy
    {
        ConstraintDocumentProxy() throws ReflectionProxyException
        {
            super("com.sybase.util.ds.ui.ConstraintDocument", null, null);
        }
    }

    /**
     * Renders server combo rows: a separator row returns the shared JSeparator instead of this
     * label, and other rows copy the list's colours for the selection state plus its font onto the
     * label.
     */
    class ComboBoxRenderer extends JLabel implements ListCellRenderer<Object>
    {
        JSeparator _sep;

        public ComboBoxRenderer()
        {
            setOpaque(true);
            setBorder(new EmptyBorder(1, 1, 1, 1));
            _sep = new JSeparator(JSeparator.HORIZONTAL);
        }

        public Component getListCellRendererComponent(JList<?> list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus)
        {
            // A null value renders as "", so it is drawn as a separator line too.
            String str = (value == null) ? "" : value.toString();

            // The separator entry is drawn as a horizontal line instead of text.
            if (SEPARATOR.equals(str))
                return _sep;

            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setFont(list.getFont());
            setText(str);

            return this;
        }
    }

    /**
     * Remembers the last selected server proxy in _item, starting from whatever was selected when
     * the listener was attached.
     */
    class ComboBoxListener implements ActionListener
    {
        JComboBox<?> _comboBox;
        Object _item;

        ComboBoxListener(JComboBox<?> comboBox)
        {
            _comboBox = comboBox;
            _item = _comboBox.getSelectedItem();
        }

        public void actionPerformed(ActionEvent event)
        {
            Object selectedItem = _comboBox.getSelectedItem();

            if (selectedItem instanceof SyASEServerProxy)
            {
                // The separator entry cannot stay selected; the previous choice is restored.
                if (SEPARATOR.equals(selectedItem))
                    _comboBox.setSelectedItem(_item);
                else
                    _item = selectedItem;
            }
        }
    }

    /**
     * Pairs one service with the server it belongs to. HostItem renders as the service's host and
     * PortItem as its port; populateHostsPorts adds them in pairs, so host index i and port index
     * i describe the same service.
     */
    class HostItem
    {
        ServiceProxy _service;
        SyASEServerProxy _server;

        HostItem(ServiceProxy service, SyASEServerProxy server)
        {
            _service = service;
            _server = server;
        }

        public String toString()
        {
            return _service.getHost();
        }

        /**
         * updateServer uses this to tell which combo fired, then selects the same index in the
         * other combo.
         */
        boolean isHost()
        {
            return true;
        }
    }

    class PortItem extends HostItem
    {
        PortItem(ServiceProxy service, SyASEServerProxy server)
        {
            super(service, server);
        }

        public String toString()
        {
            return _service.getPort();
        }

        boolean isHost()
        {
            return false;
        }
    }

    /**
     * Returns the current item as text, which may be a list entry or text the user typed.
     */
    private String getCharacterSet()
    {
        Object o = _characterSet.getSelectedItem();

        if (o != null)
            return o.toString();
        else
            return null;
    }

    /**
     * Lists character sets with the localized default first. Names come from the "charsets"
     * directory under the path the utilities proxy reports; if that path is missing, or is a file
     * so that list returns null and the exception is caught, a fixed list is used instead.
     * Building this list also sets the static _dsUtils used by getIPAndPort.
     */
    private Vector<String> getCharacterSetList()
    {
        Vector<String> v = new Vector<String>();

        v.add(_res.get("DEFAULT"));

        // With no path from the proxy, the lookup falls back to a "charsets" path relative to the
        // file-system root.
        String prepath = "";
        try
        {
            _dsUtils = new UtilsProxy();
            prepath = _dsUtils.getSybasePath();
        }
        catch (ReflectionProxyException rpe)
        {
             // keep the empty path
        }

        try
        {
            String fullPath = prepath + File.separator + "charsets";
            File file = new File(fullPath);

            if (file.exists())
            {
                String [] charsetArray = file.list();

                for (int i = 0; i < charsetArray.length; i++)
                {
                    String charset = charsetArray[i];

                    // A META-INF directory under charsets is not a character set.
                    if (!charset.toUpperCase().equals("META-INF"))
                        v.add(charset);
                }

                // If the charsets directory exists its listing alone is used; the fixed list below
                // applies only when it is absent or cannot be read.
                return v;
            }
        }
        catch (Exception exception)
        {
            // nothing to be done; if not found, get from static list
        }

        v.add("cp437");
        v.add("cp850");
        v.add("cp852");
        v.add("cp1250");
        v.add("deckanji");
        v.add("eucgb");
        v.add("eucjis");
        v.add("eucksc");
        v.add("iso_1");
        v.add("iso88592");
        v.add("mac");
        v.add("roman8");
        v.add("sjis");
        v.add("utf8");

        return v;
    }

    /**
     * Maps the selection back to an internal language name: choosing the item built from the
     * FRENCH label gives "french". A String set through setSelectedItem that equals no item leaves
     * the index at -1, and that String is returned as it is.
     */
    private String getLanguage()
    {
        int index = _language.getSelectedIndex();
        Object o = _language.getSelectedItem();
        String language;

        // A selected index of -1 means the user typed free text, which is used as the language
        // name itself.
        if (index > -1)
        {
            LanguageItem language_item = (LanguageItem)o;
            language = language_item.language;
        }
        else
            language = o.toString();

        return language;
    }

    /**
     * Pairs each localized label with the name sent to the server; the default entry has to stay
     * at index 0 because callers treat index 0 as no language.
     */
    private Vector<LanguageItem> getLanguageList()
    {
        Vector<LanguageItem> v = new Vector<LanguageItem>();

        v.add(new LanguageItem(_res.get("DEFAULT"), "default"));
        v.add(new LanguageItem(_res.get("CHINESE"), "chinese"));
        v.add(new LanguageItem(_res.get("ENGLISH"), "us_english"));
        v.add(new LanguageItem(_res.get("FRENCH"), "french"));
        v.add(new LanguageItem(_res.get("GERMAN"), "german"));
        v.add(new LanguageItem(_res.get("JAPANESE"), "japanese"));
        v.add(new LanguageItem(_res.get("KOREAN"), "korean"));
        v.add(new LanguageItem(_res.get("POLISH"), "polish"));
        v.add(new LanguageItem(_res.get("PORTUGESE"), "portuguese"));
        v.add(new LanguageItem(_res.get("SPANISH"), "spanish"));
        v.add(new LanguageItem(_res.get("THAI"), "thai"));

        return v;
    }

    private static void setComboBoxPreferredWidth(JComboBox<?> c, int nChars)
    {
        Dimension d = c.getPreferredSize();
        FontMetrics m = c.getFontMetrics(c.getFont());
        // Cap the width at nChars wide 'm' glyphs. With an 8-pixel 'm' and 40 chars the cap is
        // 320; a narrower combo keeps its own width.
        int cw = m.charWidth('m') * nChars;

        if (d.width > cw)
        {
            d.width = cw;
            c.setPreferredSize(d);
        }
    }

    /**
     * Builds the advanced tab: a label and a scrolling text area in which each line holds one
     * name=value parameter.
     */
    private JPanel createAdvancedPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setName(_res.get("Advanced"));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // create the constraints used for each component placement
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 1;
        int gridy = 0;
        SybLabel label = new SybLabel(_res.get("AdvancedText"));

        gbc.gridx = 0;
        gbc.gridy = gridy++;
        gbc.weightx = 0;
        gbc.insets = new Insets(0, 0, VERT_SPACING, 0);
        panel.add(label, gbc);

        _advanced = new SybTextArea();
        _advanced.setTabMovesFocus(true);
        JScrollPane sp = new JScrollPane(_advanced);

        gbc.gridx = 0;
        gbc.gridy = gridy++;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        panel.add(sp, gbc);

        label.setLabelFor(_advanced);
        return panel;
    }

    /**
     * Reloads the panel in a fixed order: read the saved-server count, clear the fields, load
     * saved entries, rebuild the combo, then merge and fill. The combo must be rebuilt before
     * filling because getServerItem searches its items. handleSettings calls this again after
     * settings change.
     */
    private void setInitialValues()
    {
        try
        {
            SettingsProxy settingsProxy = new SettingsProxy();
            // Disabling saved servers sets the count to 0, which empties the list when it is
            // loaded and trimmed.
            if (settingsProxy.getEnableSaveServers())
                _numSavedServers = settingsProxy.getNumberOfSavedServers();
            else
                _numSavedServers = 0;
        }
        catch (ReflectionProxyException rpe)
        {
            // settings not installed, keep the current count
        }

        resetControls();

        loadConnectedServers();

        refreshServerComboList();

        // Merge the initial connection info with the saved servers

        if (_initialConnectionInfo != null && _connectedServers.size() > 0)
        {
            // An initial info that can attempt a connection keeps its own values and only gains
            // missing ones from a saved entry with the same host and port.
            if (_initialConnectionInfo.canAttemptConnection())
            {
                // Find the saved server with the same host and port

                for (int i = 0; i < _connectedServers.size(); ++i)
                {
                    ASEConnectionInfo info = _connectedServers.get(i);
                    if (info.host != null
                            && info.host.equals(_initialConnectionInfo.host)
                            && info.port == _initialConnectionInfo.port)
                    {
                        // merge with false is used here so that values the initial info already
                        // has are kept. Only a saved entry with the same host and port is merged.
                        _initialConnectionInfo.merge(info, false);
                        break;
                    }
                }
            }
            else
            {
                // Otherwise use the info of the last connected server.
                ASEConnectionInfo info = getLastConnectedServerInfo();
                // When the initial info cannot connect on its own, the last connected server fills
                // it in.
                _initialConnectionInfo.merge(info);
            }
        }

        if (_initialConnectionInfo != null)
            setInitialValues(_initialConnectionInfo);
    }

    /**
     * Copies one info into the fields. A known server is selected by name and its host and port
     * row is chosen through updateFilter; otherwise a host with a port shows as "host:port" text
     * and a saved filter ticks SSL. A port of -1 means none, so the branches that need a port are
     * skipped.
     */
    private void setInitialValues(ASEConnectionInfo initialConnectionInfo)
    {
        String user = initialConnectionInfo.getUserName();
        // A missing user name defaults to the operating system login name.
        if (user == null)
            _userid.setText(System.getProperty("user.name"));
        else
            _userid.setText(user);

        // Without a stored password the field stays as resetControls left it.
        String password = initialConnectionInfo.getPassword();
        if (password != null)
            _password.setText(password);

        String serverName = initialConnectionInfo.getServerName();
        String portNumber = String.valueOf(initialConnectionInfo.port);

        SyASEServerProxy item = getServerItem(serverName, initialConnectionInfo.host, portNumber);
        boolean bNoServerValues = false;

        if (serverName != null && item != null)
        {
            // When this changes the selection, the combo's item listener runs updateHostPort,
            // which fills the host and port combos for that server.
            _serverComboBox.setSelectedItem(serverName);
            if (initialConnectionInfo.port != -1)
                updateFilter(initialConnectionInfo.host, portNumber);
        }
        else if (initialConnectionInfo.host != null && initialConnectionInfo.port != -1)
        {
            // Without a known server, the address is shown as "host:port".
            String hostAndPort = getHostAndPort(initialConnectionInfo.host, initialConnectionInfo.port);
            _serverComboBox.setSelectedItem(hostAndPort);
            String filter = initialConnectionInfo.getServiceFilter();
            if (filter != null)
                _sslCheckBox.setSelected(true);
        }
        else
            bNoServerValues = true;

        String rmiPortNumber = initialConnectionInfo.getRMIPort();

        // The agent port is shown as a suffix only when it differs from the default and a server
        // or host:port was filled in.
        if (rmiPortNumber != null &&
                !bNoServerValues &&  // a server or host and port was set
                !rmiPortNumber.equals(String.valueOf(-1)) &&
                !rmiPortNumber.equals(DEFAULT_RMI_PORT))
        {
            // Avoid adding the same ";port" suffix twice when the selected text already ends with
            // it.
            if ( !_serverNameTextField.getText().endsWith((RMI_PORT_SEP+rmiPortNumber) ))
                _serverNameTextField.setText(_serverNameTextField.getText() + RMI_PORT_SEP + rmiPortNumber);
        }

        String characterSet = initialConnectionInfo.getCharSet();
        if (characterSet != null)
            _characterSet.setSelectedItem(characterSet);

        String language = initialConnectionInfo.getLanguage();
        if (language != null)
            _language.setSelectedItem(language);

        // Stored parameters are split by ConnectionStringTokenizer and written one per line, the
        // layout that buildConnectionString and fillAdvancedInfo parse back.
        String otherParms = initialConnectionInfo.getOtherParms();
        if (otherParms != null && otherParms.length() > 0)
        {
            StringBuffer sb = new StringBuffer(128);
            ConnectionStringTokenizer t = new ConnectionStringTokenizer(otherParms);
            while (t.hasMoreTokens())
            {
                String parm = t.nextToken();
                if (sb.length() > 0)
                    sb.append('\n');
                sb.append(parm);
            }
            _advanced.setText(sb.toString());
        }
        // Caret at 0 so the start of a long server text stays visible.
        _serverNameTextField.setCaretPosition(0);
    }

    /**
     * Clears the text fields and resets charset and language to their default index 0.
     */
    private void resetControls()
    {
        _userid.setText("");
        _password.setText("");
        _serverComboBox.setSelectedItem("");

        _language.setSelectedIndex(0);
        _characterSet.setSelectedIndex(0);

        _advanced.setText("");
    }

    /**
     * Drops component references and removes the panel's children; the _panel guard makes a second
     * call do nothing.
     */
    private void destroyGUI()
    {
        if (_panel != null)
        {
            _tabbedPane = null;
            _identificationPanel = null;
            _advancedPanel = null;
            _userid = null;
            _useridLabel = null;
            _password = null;
            _passwordLabel = null;
            _settings = null;
            _serverNameTextField = null;
            _serverComboBox = null;
            _findServer = null;
            _infoLabel = null;
            _serverInfoLabel = null;
            _detailsButton = null;
            _hostLabel =null;
            _hostTextField = null;
            _hostComboBox = null;
            _portLabel =null;
            _portTextField = null;
            _portComboBox = null;
            _sslCheckBox = null;
            _charSeparator = null;
            _charMLabel = null;
            _charLabel =null;
            _characterSet = null;
            _langLabel =null;
            _language = null;
            _advanced = null;

            DialogUtils.removeComponents(_panel);
            _panel = null;
        }
    }

    /** Returns the window containing this panel, or null if there is none.
     */
    protected Window getParentWindow()
    {
        // Walks up from _panel, so null is returned until the panel is placed in a window.
        return (Window)SwingUtilities.getAncestorOfClass(Window.class, _panel);
    }

    /** Returns the dialog containing this panel, or null if there is none.
     */
    protected JDialog getParentDialog()
    {
        return (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, _panel);
    }

    /**
     * Returns the connection info entered in the panel, or a copy of the
     * initial connection info if the panel has not been created.
     * @return
     */
    public AbstractConnectionInfo getConnectionInfo()
    {
        // Before the panel exists, a copy is returned so callers cannot change the stored initial
        // info.
        if (_panel == null)
        {
            return new ASEConnectionInfo(_initialConnectionInfo);
        }

        // With the panel built, a new info is assembled from the current fields on each call, so
        // callers may change the result freely.
        ASEConnectionInfo info = new ASEConnectionInfo();

        info.setUserName(getUser());
        info.setPassword(getPassword());

        // The server text can be a name, a "host:port" pair, either one with a ";agentport"
        // suffix, or empty, and each part lands in a different field below.
        String serverName = getServerName();

        if (serverName.length() != 0)
        {
            // A trailing ";n" on the server name carries the agent (RMI) port. "srv;4950" gives
            // RMI port "4950" and server "srv". pos > 0 means a leading ";" is not treated as a
            // separator.
            int pos = serverName.indexOf(RMI_PORT_SEP);
            if (pos > 0)
            {
                info.setRMIPort(serverName.substring(pos+RMI_PORT_SEP.length()));
                serverName = serverName.substring(0, pos);
            }
            // Text containing ":" is a host:port address rather than a server name, so no server
            // name is set for it.
            if (serverName.indexOf(":") == -1)
                info.setServerName(serverName);

            // In this branch host and port come from the detail fields, which updateHostPort fills
            // from the server text even while they are hidden.
            info.host = getHostName();
            info.port = getPort();

            // take the agent port from a discovered server with the same address
            if (info.getRMIPort() == null)
            {
                // FindingASEsDialog._entries holds servers found by a discovery search; the agent
                // port is copied from the first entry whose address matches after getIPAndPort
                // normalization.
                if (FindingASEsDialog._entries.size() > 0)
                {
                    String info_hostAndPort = getIPAndPort(info.host, String.valueOf(info.port));

                    Iterator<?> i = FindingASEsDialog._entries.iterator();
                    while (i.hasNext())
                    {
                        SyUAFASEEntryProxy e = (SyUAFASEEntryProxy) i.next();
                        String entry_hostAndPort = getIPAndPort(e.getHostName(), String.valueOf(e.getPortNumber()));
                        if (info_hostAndPort.equals(entry_hostAndPort))
                        {
                            info.setRMIPort(e.getRMIPort());
                            break;
                        }
                    }
                }
            }
        }
        else
        {
            // An empty server text leaves host unset and port at the -1 sentinel.
            info.setServerName(null);
            info.host = null;
            info.port = -1;

        }

        // carry over the last database of the selected saved server
        if (getEnableLastDatabase())
        {
            // The last database comes from the saved entry at the same index as the combo
            // selection, so that index must line up with _connectedServers.
            ASEConnectionInfo oldinfo = getSelectedConnectedServerInfo();
            if (oldinfo != null)
                info.setDatabaseName(oldinfo.getDatabaseName());
        }

        // Index 0 is the "default" entry, which sends no charset. HP systems are the one case that
        // still gets utf8 forced.
        if (_characterSet.getSelectedIndex() != 0)
            info.setCharSet(getCharacterSet());
        else
        {
            String OSName = System.getProperty("os.name");
            if(OSName.startsWith("HP"))
                info.setCharSet("utf8");
        }

        // Index 0 is the "default" language, which is left unset.
        if (_language.getSelectedIndex() != 0)
            info.setLanguage(getLanguage());

        if ( _sslCheckBox.isSelected() )
        {
            info.setServiceFilter("ssl");
        }

        // record the other services of a known server, starting after the selected one
        if (getServerItem(info.getServerName(), info.host, String.valueOf(info.port)) != null)
        {
            // Alternative services are recorded only for a known server whose port combo holds
            // more than one row.
            int itemcnt = _portComboBox.getItemCount();
            if (itemcnt > 1)
            {
                // The selected service is excluded here, so only the other services of the known
                // server are recorded as alternatives.
                List<ServiceProxy> vList = new ArrayList<ServiceProxy>();
                int index = _portComboBox.getSelectedIndex();
                for (int idx = 0; idx < itemcnt; ++idx)
                {
                    if (idx != index)
                        vList.add(_portComboBox.getItemAt(idx)._service);
                }
                // Rotate so the list starts with the service after the selected one and wraps
                // round. With ports A,B,C,D and C selected, vList is A,B,D, and two rotations give
                // D,A,B.
                if (index > 0)
                {
                    for (int fidx = 0; fidx < index; ++fidx)
                        vList.add(vList.remove(0));
                }
                info.setOtherServices(vList);
            }
        }

        String advanced = getAdvanced();

        if (advanced.length() != 0)
        {
            // The advanced text is applied property by property and also kept raw in otherParms,
            // so it can be persisted and shown again later.
            fillAdvancedInfo(info, advanced);

            // overwrite the localized parms so that we have something to persist
            info.setOtherParms(advanced);
        }
        else
        {
            info.setOtherParms(null);
        }

        // Set only when a loader was given through setClassLoader; otherwise the info keeps its
        // own default.
        if (_classLoader != null)
            info.setClassLoader(_classLoader);

        // Each info built here carries the client host name as HOSTNAME.
        info.setProperty("HOSTNAME", _clientHostName);

        return info;
    }

    /**
     * Applies advanced lines as raw properties without trimming, unlike buildConnectionString: "a
     * = 1" sets property "a " to " 1", and "=x" sets a property with an empty name. Lines without
     * '=' are skipped.
     */
    private void fillAdvancedInfo(ASEConnectionInfo info, String advanced)
    {
        StringTokenizer t = new StringTokenizer(advanced, "\n\r");
        while (t.hasMoreTokens())
        {
            String property = t.nextToken();
            int index = property.indexOf('=');
            if (index == -1)
                continue;

            info.setProperty(property.substring(0, index), property.substring(index + 1));
        }
    }

    /**
     * Searches the combo for a server proxy; separator strings fail the instanceof test. Without
     * host and port it matches by name after dropping any ";agentport" suffix from the entry name.
     * With both it needs a service with exactly that host and port text, plus a matching name
     * unless value is null or itself a host:port text. Example: value "db1:5000", host "db1" and
     * port "5000" match an entry serving db1 on 5000 whatever its name.
     */
    private SyASEServerProxy getServerItem(String value, String host, String port)
    {
        for (int i = 0; i < _serverComboBox.getItemCount(); ++i)
        {
            Object item = _serverComboBox.getItemAt(i);

        	if (item instanceof SyASEServerProxy)
        	{
        		SyASEServerProxy serverNameObj = (SyASEServerProxy)item;
        		String serverName = serverNameObj.getName();

        		// Any ";agentport" suffix stored on a list entry is dropped before comparing
        		// names.
        		int index = serverName.indexOf(RMI_PORT_SEP);

        		if (index > 0)
        			serverName = serverName.substring(0, index);

        		// With host and port given, an entry matches on any of its services with the same
        		// host and port. The name must also match unless value is null or is itself a
        		// host:port string.
        		if (host != null && port != null)
        		{
        			Iterator<?> j = serverNameObj.getEntry().getServices().iterator();

        			while (j.hasNext())
        			{
        				ServiceProxy service = new ServiceProxy(j.next());
        				if (service.hasPort())
        				{
        					String h = service.getHost();
        					if (service.getPort().equals(port) &&
        							(h != null) && h.equals(host) &&
        							(value == null || value.lastIndexOf(":") > 0
        							|| serverName.equals(value)))
        					{
        						return serverNameObj;
        					}
        				}
        			}
        		}
        		else if (serverName.equals(value))
        			return serverNameObj;
        	}
        }

        return null;
    }

    /**
     * Returns a connection using the panel's values, or the initial
     * connection info if the panel has not been created.
     * @return
     */
    public Connection connect(ArrayList<SQLWarning> warnings, AbstractConnectionInfo connectionInfo, ClassLoader classLoader)
    {
        // Any AbstractConnectionInfo is accepted, but only an ASEConnectionInfo is merged; other
        // types are treated as absent.
        Connection conn = null;
        ASEConnectionInfo logon;
        if (connectionInfo instanceof ASEConnectionInfo)
            logon = (ASEConnectionInfo)connectionInfo;
        else
            logon = null;

        // Before the panel exists, the connection is made from a copy of the initial info with the
        // given values merged in, and errors are deferred; once it exists the fields are used and
        // errors are shown at once.
        if (_panel == null)
        {
            ASEConnectionInfo info = new ASEConnectionInfo(_initialConnectionInfo);
            if (logon != null)
                info.merge(logon);
            if (classLoader != null)
                info.setClassLoader(classLoader);
            try
            {
                conn = JDBCDrivers.connect(info);
            }
            catch (Exception e)
            {
                // The failure is kept and shown later by setInitialFocus, once a window exists.
                _initialException = e;
            }
        }
        else
        {
            conn = connectFromUI(warnings, logon, classLoader);
        }
        return conn;
    }

    /**
     * Builds info from the fields, then merges the caller's info over it. Each of the three caught
     * exceptions is shown by displayError, and null is returned.
     */
    private Connection connectFromUI(ArrayList<SQLWarning> warnings, ASEConnectionInfo logon, ClassLoader classLoader)
    {
        Connection conn = null;
        ASEConnectionInfo info = (ASEConnectionInfo)getConnectionInfo();
        if (classLoader != null)
            info.setClassLoader(classLoader);
        if (logon != null)
            info.merge(logon);
        try
        {
            conn = JDBCDrivers.connect(info);
        }
        catch (ClassNotFoundException e)
        {
            displayError(e);
        }
        catch (SQLException e)
        {
            displayError(e);
        }
        catch (LogonException e)
        {
            displayError(e);
        }
        return conn;
    }

    /**
     * Displays a connection error that occurred after the connect method
     * returned.
     */
    public void reportConnectionFailure(Exception e)
    {
        // Goes through displayError, so the same dialogs appear as for errors raised inside
        // connect.
        displayError(e);
    }

    /**
     * Picks the report by exception type: a missing driver lists the classpath, a SQLException
     * gets per-state handling, and other exceptions show their message alone.
     */
    public void displayError(Exception e)
    {
        if( e instanceof ClassNotFoundException)
            handleDriverNotFound(e);
        else if( e instanceof SQLException)
            handleSQLException((SQLException)e);
        else
            handleGenericException(e);
    }

    /**
     * The buffer stays empty, so the details hold only the connection parameters that
     * displayConnectionError adds.
     */
    private void handleGenericException(Exception e)
    {
        StringBuffer buf = new StringBuffer();
        String msg = e.getLocalizedMessage();

        displayConnectionError(msg, null, buf.toString());
    }

    /**
     * Turns a failed login into a message and optional remedy, and moves focus to a field chosen
     * per case: the password for code 4002 under state JZ00L, the user for JZ004, and for JZ006
     * the host, port or server field depending on the exception name in the message. Other states
     * show the message with its bracketed prefix removed and the chained message in the details.
     */
    public void handleSQLException(SQLException e)
    {
        int code;
        String msg;
        String remedy;
        StringBuffer details = new StringBuffer();

        String lineSep = System.getProperty("line.separator");

        // The server error code is taken from the chained exception, not the outer one.
        SQLException ne = e.getNextException();
        if (ne != null)
            code = ne.getErrorCode();
        else
            code = 0;

        String sqlState = e.getSQLState();

        // The ne check ensures code came from a chained exception; without one, this state falls
        // through to the generic branch.
        if(sqlState != null && sqlState.equals("JZ00L") && ne != null)
        {
            switch(code)
            {
                // Code 4002 moves focus to the password field and selects it so it can be retyped.
                case 4002:
                    selectIdPanel();
                    _password.requestFocus();
                    _password.selectAll();
                    msg = ne.getLocalizedMessage();
                    remedy = null;
                    break;
                default:
                    msg = ne.getLocalizedMessage();
                    remedy = null;
                    break;
            }
        }
        else if(sqlState != null && sqlState.equals("JZ004"))
        {
            msg = _res.get("You must give a user name.");
            remedy = null;
            selectIdPanel();
            _userid.requestFocus();
        }
        else if(sqlState != null && sqlState.equals("JZ006"))
        {
            msg = _res.get("Connection refused.");
            selectIdPanel();
            String str = e.getMessage();
            JTextComponent comp = null;
            boolean showingDetails = _detailsButton.isSelected();

            // These cases are told apart by the exception class name embedded in the message text.
            if (str.indexOf("UnknownHostException") != -1)
            {
                remedy = _res.get("ErrServerNotFoundRemedy");
                if (showingDetails)
                    comp = _hostTextField;
                else
                {
                    _serverNameTextField.requestFocus();
                    // Selects the text before the first ':' so the host part can be retyped; with
                    // no ':' pos is -1 and the selection ends up empty.
                    int pos = getServerName().indexOf(PORT_SEP);
                    _serverNameTextField.select(0, pos);
                }
            }
            else if (str.indexOf("SSLHandshakeException") != -1)
            {
                remedy = _res.get("ERR_FAILED_SSL_CONNECT_REMEDY");
                comp = _portTextField;
                // SSL failures point at the port field, so the details section is opened to make
                // it visible.
                if (!showingDetails)
                {
                    showDetails(true);
                    _detailsButton.setSelected(true);
                }
            }
            else
            {
                remedy = _res.get("ErrServerNotFoundRemedy");
                comp = _serverNameTextField;
            }

            if (comp != null)
            {
                comp.requestFocus();
                comp.selectAll();
            }
        }
        else
        {
            msg = stripODBCHeader(e.getLocalizedMessage());
            remedy = null;

            SQLException orig = e.getNextException();
            if( orig != null )
            {
               details.append(stripODBCHeader(orig.getLocalizedMessage()));
               details.append(lineSep);
            }
        }

        displayConnectionError(e, msg, remedy, details.toString());
    }

    private String stripODBCHeader(String msg)
    {
        // Keep only the text after the last ']'. "[a][b] msg" gives " msg".
        int index = msg.lastIndexOf("]");

        if( index == -1 )
            return msg;

        return msg.substring(index+1);
    }

    /**
     * Builds details from the driver error and the JVM classpath, split on the platform path
     * separator and listed one entry per line with a four-space indent. The remedy is "" rather
     * than null, so the message gets two extra blank lines.
     */
    private void handleDriverNotFound(Exception e)
    {
        String lineSep = System.getProperty("line.separator");
        StringBuffer details = new StringBuffer(128);

        details.append(_res.get("Missing JDBC driver"));
        details.append(lineSep);
        details.append(e.getLocalizedMessage());
        details.append(lineSep);
        details.append(lineSep);
        details.append(_res.get("Classpath"));
        details.append(lineSep);
        String classpath = System.getProperty("java.class.path");

        if (classpath != null && !classpath.isEmpty())
        {
            final String[] pathArray = classpath.split(File.pathSeparator);

            for (int i = 0; i < pathArray.length; i++)
            {
                details.append("    ");
                details.append(pathArray[i]);
                details.append(lineSep);
            }
        }

        displayConnectionError(_res.get("The JDBC driver could not be loaded."), "", details.toString());
    }

    /**
     * Adds the exception text and, for a SQLException, its error code and SQL state plus the same
     * three items from its chained exception, then passes the combined details to the message-only
     * overload.
     */
    private void displayConnectionError(Exception e, String msg, String remedy, String headerDetails)
    {
        String lineSep = System.getProperty("line.separator");
        StringBuffer details = new StringBuffer(headerDetails);

        if( details.length() > 0)
            details.append(lineSep);

        details.append(e.getLocalizedMessage());
        details.append(lineSep);
        if (e instanceof SQLException)
        {
            details.append(_res.getFormatted("\tError code={0}",
                Integer.toString(((SQLException)e).getErrorCode())));
            details.append(lineSep);
            details.append(_res.getFormatted("\tSQL state={0}",
                ((SQLException)e).getSQLState()));
            details.append(lineSep);
            SQLException next = ((SQLException)e).getNextException();
            if( next != null )
            {
                details.append(next.getLocalizedMessage());
                details.append(lineSep);
                details.append(_res.getFormatted("\tError code={0}",
                    Integer.toString(next.getErrorCode())));
                details.append(lineSep);
                details.append(_res.getFormatted("\tSQL state={0}",
                    next.getSQLState()));
                details.append(lineSep);
            }
        }

        displayConnectionError(msg, remedy, details.toString());
    }

    /**
     * Assembles the final dialog: a fixed heading, the message and the optional remedy. The
     * details list the user, the password as one '*' per character ("abc" shows as "***"), then
     * the remaining connection parameters gathered through buildConnectionString.
     */
    private void displayConnectionError(String msg, String remedy, String headerDetails)
    {
        String lineSep = System.getProperty("line.separator");
        StringBuffer fullMessage = new StringBuffer();

        fullMessage.append(_res.get("Could not connect to the database"));
        fullMessage.append(lineSep);
        fullMessage.append(lineSep);
        fullMessage.append(msg);

        if( remedy != null )
        {
            fullMessage.append(lineSep);
            fullMessage.append(lineSep);
            fullMessage.append(remedy);
        }

        final StringBuffer details = new StringBuffer(headerDetails);


        if( details.length() > 0)
            details.append(lineSep);
        details.append(_res.get("Connection parameters:"));
        details.append(lineSep);
        details.append(_res.getFormatted("\tUser={0}",getUser()));
        details.append(lineSep);

        // show the password masked
        int nCount = getPassword().length();
        StringBuffer sb = new StringBuffer(nCount);

        while(nCount-- > 0)
            sb.append('*');

        details.append(_res.getFormatted("\tPassword={0}",sb.toString()));
        details.append(lineSep);

        buildConnectionString(new ConnectionStringBuilder()
        {
            public void addParm(String key, String value)
            {
                // User and password are excluded here because they are listed separately above,
                // the password masked.
                if( key.equalsIgnoreCase("UID") || key.equalsIgnoreCase("PWD") )
                    return;

                details.append(_res.getFormatted("\t{0}={1}", key, value));
                details.append(lineSep);
            }
        });

        Window parentWindow = getParentWindow();
        String title;
        // The title comes from the parent Dialog, or otherwise from the parent cast to Frame.
        if( parentWindow instanceof Dialog )
            title = ((Dialog)parentWindow).getTitle();
        else
            title = ((Frame)parentWindow).getTitle();
        String stringDetails = details.toString();
        DetailsErrorDialog.showDialog(getParentWindow(), title, fullMessage.toString(), stringDetails, null);
    }

    /**
     * Callback that buildConnectionString feeds one key and value at a time;
     * displayConnectionError uses it to list parameters.
     */
    interface ConnectionStringBuilder
    {
        void addParm(String key, String value);
    }

    /**
     * Asks the utilities proxy for the display name, and returns a built-in name when the proxy is
     * unavailable.
     */
    public String getDisplayName()
    {
        try
        {
            UtilsProxy p = new UtilsProxy();
            return p.getASEDisplayName();
        }
        catch (ReflectionProxyException rpe)
        {
            // fall back to the default product name
            return "SAP Adaptive Server Enterprise";
        }
    }

    public Icon getIcon()
    {
        return ASAComponentsImageLoader.getImageIcon("ase", ASAComponentsImageLoader.TYPE_PUSH_BUTTON);
    }
    public Icon getLargeIcon()
    {
        return ASAComponentsImageLoader.getImageIcon("ase", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET);
    }

    /**
     * Title for the connect page, formatted from a resource pattern and the display name; needs
     * _res loaded.
     */
    public String getDatabaseTypeTitle()
    {
        return _res.getFormatted("CONNECT_TO_ASE", getDisplayName());
    }

    /**
     * Swaps between the tabbed layout and the identification panel on its own. Hiding moves the
     * identification panel out of the tabs and removes its border; showing takes it off the outer
     * panel, restores the border and adds both tabs back. Calling it before the panel exists
     * throws IllegalStateException, and a call matching the current state does nothing.
     */
    public void showAdvancedOptions(boolean show)
    {
        if (_panel == null)
        {
            throw new IllegalStateException("Panel must be created first");
        }

        if (show == _isShowingAdvancedOptions)
            return;

        JComponent container;
        // Hiding removes the tabs and shows the identification panel on its own; showing puts both
        // tabs back. The flag is toggled only after the swap.
        if( !show && _isShowingAdvancedOptions)
        {
            _tabbedPane.removeAll();
            _panel.remove( _tabbedPane );

            _identificationPanel.setVisible( true );
            container = _identificationPanel;
            _identificationPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            // On Windows the identification panel's colours are reset to the outer panel's
            // background once it sits outside the tabs.
            if (Platform.isWindows())
                resetPanelColours(_identificationPanel, _panel.getBackground());
        }
        else
        {
            _panel.remove(_identificationPanel);

            _identificationPanel.setVisible( true );
            _identificationPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            _advancedPanel.setVisible(true);

            _tabbedPane.addTab(_identificationPanel.getName(), _identificationPanel);
            _tabbedPane.addTab(_advancedPanel.getName(), _advancedPanel);

            container = _tabbedPane;
        }

        _panel.add(container);
        _panel.validate();
        _isShowingAdvancedOptions = !_isShowingAdvancedOptions;

        // Focus, or a deferred connect error, follows the layout swap through setInitialFocus.
        setInitialFocus();
    }

    /**
     * True when the advanced text area exists and holds non-blank text.
     */
    public boolean containsAdvancedOptions()
    {
        return _advanced != null && !getAdvanced().isEmpty();
    }

    public boolean supportsHidingAdvancedOptions()
    {
        return true;
    }

    /**
     * Recurses through nested panels, giving each panel the outer panel's background and each
     * check box and radio button the given colour.
     */
    private void resetPanelColours( JPanel parent, Color colour )
    {
        // The parent background is taken from the outer panel; only check boxes and radio buttons
        // receive the given colour.
        parent.setBackground(_panel.getBackground());

        Component[] components = parent.getComponents();

        for (Component c : components)
        {
            if ( c instanceof JPanel )
            {
                resetPanelColours( (JPanel)c, colour );
            }
            if ( c instanceof JCheckBox || c instanceof JRadioButton )
            {
                c.setBackground(colour);
            }
        }
    }

    public void showHelp()
    {
        // The help id follows the selected tab, so help opens on the advanced page only while that
        // tab is selected.
        getSAHelpManager().showHelpIndex(getHelpContextId(), getParentWindow());
    }

    private ASEHelpManager getSAHelpManager()
    {
        // Created on first use and reused afterwards.
        if (_helpManager == null)
        {
            _helpManager = new ASEHelpManager("http://docs.example", "aseisql", "16");
        }
        return _helpManager;
    }

    /**
     * Depends only on setHelpFolder having received a non-null location; showHelp does not consult
     * it.
     */
    public boolean hasHelp()
    {
        return _helpJARLocation != null;
    }

    /** Sets the location of help for the component so that hasHelp will be true;
     *  hasHelp will otherwise be false.
     *  @param jarLocation the location of the JAR that contains the help folder for the group
     *  @param context_prefix the help context Id prefix
     *  @param suffix the help context Id suffix
     */
    public void setHelpFolder(String jarLocation, String context_prefix, String suffix)
    {
        _helpJARLocation = jarLocation;
        _helpPrefix         = context_prefix;
        _helpSuffix         = suffix;
    }

    private static boolean dbgEnabled()
    {
        return false;
    }

    /**
     * Checks the server text and sets the combo tooltip when it passes. A ";agentport" suffix must
     * be a non-negative integer; the rest passes if it names a known server, or splits at the last
     * ':' into a non-empty host and a port in 0..65535. Examples: "srv;4950" is checked as "srv",
     * "db1:5000" passes, while "db1:70000", ":5000", "srv;x" and an unknown name without ':' fail.
     */
    private boolean verifyServerName()
    {
        boolean bServerNameOK = false;

        //Verify server name
        String _host_name = null;
        int _port_num = -1;
        String _agent_port_num = null;

        String _serverName = _serverNameTextField.getText();

        // An agent port suffix must parse as a non-negative integer, otherwise the whole name is
        // invalid.
        int index = _serverName.indexOf(RMI_PORT_SEP);
        if (index>0)
        {
            _agent_port_num = _serverName.substring(index+RMI_PORT_SEP.length());
            _serverName = _serverName.substring(0, index);

            try
            {
                _port_num = Integer.valueOf(_agent_port_num).intValue();
                if (_port_num<0)
                {
                    return false;
                }
            }
            catch (NumberFormatException nfe)
            {
                return false;
            }
        }

        // A name found in the server list is valid as is; only unknown names fall through to the
        // host:port check.
        SyASEServerProxy sps = getServerItem(_serverName, null, null);
        if (sps != null)
        {
            bServerNameOK = true;
            _serverComboBox.setToolTipText(getToolTipText(sps,_agent_port_num));

        }
        else
        {
            // Split on the last ":" so the host part may itself contain colons. "db1:5000" gives
            // host "db1" and port 5000; the port must lie in 0..65535.
            int pos = _serverName.lastIndexOf(PORT_SEP);
            if (pos > 0)
            {
                _host_name = _serverName.substring(0,pos);

                try
                {
                    _port_num = Integer.valueOf(_serverName.substring(pos+PORT_SEP.length())).intValue();
                }
                catch (NumberFormatException nfe)
                {
                    return false;
                }

                if (_host_name.length() > 0 && _port_num >= 0 && _port_num < 65536)
                {
                    bServerNameOK = true;
                    _serverComboBox.setToolTipText(getToolTipText(_host_name, _serverName.substring(pos+PORT_SEP.length()), _agent_port_num));
                }
            }
        }

        return bServerNameOK;
    }

    /**
     * OK is enabled only with a non-empty user and a server text that passes verifyServerName; a
     * failing check replaces the tooltip with the invalid-name text.
     */
    private void enableOKButton()
    {
        // Before a host is attached there is no OK button to update.
        if (_host == null)
            return;
        boolean bServerNameOK = verifyServerName();

        if (!bServerNameOK)
            _serverComboBox.setToolTipText(_res.get("INVALID_SERVER_NAME"));

        // OK needs a non-empty user and a valid server name or host:port.
        boolean ok = (getUser().length() > 0 && bServerNameOK);

        _host.enableOKButton(ok);
    }

    /**
     * Builds an HTML tooltip with one line per service that has a port, showing host and port, the
     * last database when enabled, and the filter when set; an agent port line is appended last.
     */
    private String getToolTipText( SyASEServerProxy ps, String _agent_port_num)
    {
        String ret = "<HTML>";
        List<?> services = ps.getEntry().getServices();
        String htmlBreak = "";
        Iterator<?> iterator = services.iterator();
        while(iterator.hasNext())
        {
            ServiceProxy service = new ServiceProxy(iterator.next());
            if (service.hasPort())
            {
                String host = service.getHost();
                String port = service.getPort();
                String filter = service.getFilter();
                // Computed again on each pass, so the same last-database fragment is added to
                // every service line.
                String lastdb = getLastDBText();

                ret = ret + htmlBreak +
                "<i>" + _res.get("HostName") + "</i>" + host + "<i>" + _res.get("PortNumber") + "</i>" + port
                + (lastdb == null ? "" : lastdb)
                + ( ((filter != null)&& (filter.length() > 0)) ? "<i>" + _res.get("FILTER")+ "</i>" + filter : "");
                htmlBreak = "<BR>";
            }
        }

        return getToolTipAgentPortText(ret, _agent_port_num);
    }

    /**
     * Returns an HTML fragment naming the last database of the selected saved server, or null when
     * the setting is off, the server text names no known server, the selection maps to no saved
     * entry, or the stored name is blank.
     */
    private String getLastDBText()
    {
        String lastdb = null;

        if (getEnableLastDatabase()  && getServerItem(getServerName(), null, null) != null)
        {
            ASEConnectionInfo oldinfo = getSelectedConnectedServerInfo();
            if (oldinfo != null)
            {
                String db = oldinfo.getDatabaseName();
                if (db != null && !db.trim().isEmpty())
                    lastdb = "<i>" + _res.get("Database")+ "</i>" + db;
            }
        }

        return lastdb;
    }

    /**
     * Tooltip for a typed host:port pair, with host and port on separate lines.
     */
    private String getToolTipText(String host, String port, String _agent_port_num)
    {
        return getToolTipAgentPortText("<HTML><i>" + _res.get("HostName") + "</i>" +
                host + "<BR>" + "<i>" + _res.get("PortNumber") + "</i>" + port, _agent_port_num);
    }

    /**
     * Closes the HTML, adding an agent port line first when one was given.
     */
    private String getToolTipAgentPortText(String oldString, String _agent_port_num)
    {
        String newString;

        if( _agent_port_num == null)
            newString = oldString + "</HTML>";
        else
            newString = oldString + "<BR>" + "<i>" + _res.get("AgentPortNumber") + "</i>" + _agent_port_num + "</HTML>";

        return newString;
    }

    /**
     * All three document callbacks go through textValueChanged, so inserts, removals and attribute
     * changes all re-check the OK button.
     */
    public void changedUpdate(DocumentEvent e) {
        textValueChanged(e);
    }
    public void insertUpdate(DocumentEvent e) {
        textValueChanged(e);
    }
    public void removeUpdate(DocumentEvent e) {
        textValueChanged(e);
    }

    private void textValueChanged(DocumentEvent e)
    {
        enableOKButton();
    }

    /**
     * ENTER in the combo editors is handled here; the user and password fields instead have their
     * ENTER binding removed in createGUI.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (( e.getSource() == _serverNameTextField)
            || (e.getSource() == _hostTextField)
            || (e.getSource() == _portTextField))    // only text field, have to process it here
            {
                // With no host nothing is triggered, but the event is still consumed.
                if (_host != null)
                    _host.simulateOKButtonClick();

                // Consumed so the dialog's default button does not handle the same ENTER a second
                // time.
                e.consume(); // Stops the default button from getting the keyevent
            }
        }
    }
    /**
     * Keeps the server text and host and port in step after each typed key: editing host or port
     * rebuilds the server text through updateServer, and editing the server text refills host and
     * port through updateHostPort. Action keys such as arrows and function keys are ignored, as
     * are releases with modifiers.
     */
    public void keyReleased(KeyEvent e) {
        Object src = e.getSource();
        if (!e.isActionKey())
        {
            int key = e.getKeyCode();
            // Presses of Ctrl, Meta or any key with modifiers are ignored, so shortcuts do
            // not rewrite the fields.
            if (key == KeyEvent.VK_CONTROL
                || key == KeyEvent.VK_META
                || e.getModifiers() > 0)
            {
                return;
            }
            if (src == _hostTextField)
            {
                updateServer();
            }
            else if (src == _portTextField)
            {
                updateServer();
            }
            else if (src == _serverNameTextField)
            {
                updateHostPort();
            }
        }
    }

    public void keyTyped(KeyEvent e) {
        // no-op
    }


    /**
     * Only SELECTED events are handled, so a selection change runs once instead of again for the
     * deselected item. The host and port combos pass their selected index so updateServer can
     * select the same row in the other combo.
     */
    public void itemStateChanged(ItemEvent ie)
    {
        if (ie.getStateChange() == ItemEvent.SELECTED)
        {
            Object src = ie.getSource();

            if (src == _serverComboBox)
            {
                updateHostPort();
            }
            else if (src == _portComboBox)
            {
                Object item = _portComboBox.getSelectedItem();

                if( item instanceof PortItem)
                    updateServer((PortItem)item, _portComboBox.getSelectedIndex());
            }
            else if (src == _hostComboBox)
            {
                Object item = _hostComboBox.getSelectedItem();

                if( item instanceof HostItem)
                    updateServer((HostItem)item, _hostComboBox.getSelectedIndex());
            }
        }
    }

    /**
     * Runs on each tab switch and rewrites the Advanced title without the "*" that updateAdvanced
     * adds.
     */
    @Override
    public void stateChanged( ChangeEvent e )
    {
        JTabbedPane tabbedPane = (JTabbedPane)e.getSource();

        // Title index 1 exists only while both tabs are shown.
        if( tabbedPane == null || tabbedPane.getTabCount() <= 1 )
            return;

        tabbedPane.setTitleAt( 1, _res.get( "Advanced" ) );
    }

    /**
     * Routes button and combo actions by source; charset and language changes only refresh the
     * summary, and their values are read later by getConnectionInfo.
     */
    public void actionPerformed(ActionEvent ae)
    {
        Object object = ae.getSource();

        if (object == _findServer)
            handleFindServer();
        else if (object == _settings)
            handleSettings();
        else if (object == _detailsButton)
        {
            showDetails(_detailsButton.isSelected());
        }
        else if (object == _sslCheckBox || object == _characterSet || object == _language)
            updateServerInfo();
    }

    /**
     * Switches between the compact summary row and the full host, port, SSL, charset and language
     * rows, and relabels the button with " >>" after or "<< " before the localized text. A parent
     * dialog, if there is one, then gets its preferred height.
     */
    private void showDetails(boolean details)
    {
        String s = _res.get("DETAILS");

        if (details)
            s = "<< " + s;
        else
            s = s + " >>";

        _detailsButton.setText(s);

        _serverInfoLabel.setVisible(!details);
        _infoLabel.setVisible(!details);
        _hostLabel.setVisible(details);
        _hostComboBox.setVisible(details);
        _portLabel.setVisible(details);
        _portComboBox.setVisible(details);
        _sslCheckBox.setVisible(details);
        _charSeparator.setVisible(details);
        _charMLabel.setVisible(details);
        _charLabel.setVisible(details);
        _characterSet.setVisible(details);
        _langLabel.setVisible(details);
        _language.setVisible(details);
        // getParentDialog is null when the panel is not inside a JDialog, and the resize is
        // skipped then.
        JDialog dlg = getParentDialog();
        if (dlg != null)
        {
            // Only the height is refit, so the dialog grows or shrinks with the details while
            // keeping its width.
            dlg.setSize(dlg.getSize().width,
                        dlg.getPreferredSize().height);
            dlg.setVisible(true);
        }
    }

    /**
     * A pos of -1 tells updateFilter to find the row by host and port text.
     */
    private void updateFilter(String host, String port)
    {
        updateFilter(host, port, -1);
    }

    /**
     * Sets the SSL box from the filter of one host and port row. The two combos must hold the same
     * number of items, as populateHostsPorts keeps them; otherwise nothing changes. With pos -1
     * and no matching row, the box is left cleared.
     */
    private void updateFilter(String host, String port, int pos)
    {
        //Control SSL checkbox selection
        if (_portComboBox.getItemCount() != _hostComboBox.getItemCount())
            return;

        _sslCheckBox.setSelected(false);

        // With pos -1 the pair is found by matching host and port text; otherwise the given index
        // names the pair directly.
        if ( pos == -1 )
        {
            for (int i = 0; i < _portComboBox.getItemCount(); ++i)
            {
                PortItem portItem = _portComboBox.getItemAt(i);
                HostItem hostItem = _hostComboBox.getItemAt(i);

                if (hostItem._service.getHost().equals(host) &&
                    portItem._service.getPort().equals(port))
                {
                    String filter = portItem._service.getFilter();
                    _sslCheckBox.setSelected(isSSL(filter));
                    _portComboBox.setSelectedItem(portItem);
                    _hostComboBox.setSelectedItem(hostItem);
                    return;
                }
            }
        }
        else
        {
            String filter = _hostComboBox.getItemAt(pos)._service.getFilter();
            _sslCheckBox.setSelected(isSSL(filter));
        }
    }

    /**
     * Case-insensitive exact match: "SSL" and "ssl" count, while null or other text does not.
     */
    private boolean isSSL(String filter)
    {
        return (filter != null) && (filter.toLowerCase().equals("ssl"));
    }

    /**
     * Refills the host and port combos with one row per service of ps that has a port, then
     * selects the row matching host and port, falling back to the server's own values, and sets
     * SSL from it. A null ps leaves both combos empty.
     */
    private void populateHostsPorts(SyASEServerProxy ps, String host, String port)
    {
        // Listeners are detached while the combos are rebuilt. Otherwise each removeAllItems and
        // addItem would fire item and document events back into updateServer and enableOKButton
        // with half-filled lists.
        _hostComboBox.removeItemListener(this);
        _hostTextField.getDocument().removeDocumentListener(this);
        _hostTextField.removeKeyListener(this);
        _portComboBox.removeItemListener(this);
        _portTextField.getDocument().removeDocumentListener(this);
        _portTextField.removeKeyListener(this);
        _portComboBox.removeAllItems();
        _hostComboBox.removeAllItems();
        if (ps != null)
        {
            Iterator<?> iterator = ps.getEntry().getServices().iterator();
            while(iterator.hasNext())
            {
                ServiceProxy service = new ServiceProxy(iterator.next());
                PortItem port_item = new PortItem(service, ps);
                HostItem host_item = new HostItem(service, ps);
                if (service.hasPort())
                {
                    _hostComboBox.addItem(host_item);
                    _portComboBox.addItem(port_item);
                }
            }
            updateFilter(host == null ? ps.getHost() : host, port == null ? ps.getPort(): port);
        }
        // Reattach in the same set that was removed above, so each listener stays registered
        // exactly once.
        _hostComboBox.addItemListener(this);
        _hostTextField.getDocument().addDocumentListener(this);
        _hostTextField.addKeyListener(this);
        _portComboBox.addItemListener(this);
        _portTextField.getDocument().addDocumentListener(this);
        _portTextField.addKeyListener(this);
    }

    /**
     * Derives host and port from the server text. Example: "db1:5000;4950" splits into agent port
     * "4950" and server "db1:5000", then at the last ':' into host "db1" and port "5000". A known
     * server fills the host and port combos from its services; otherwise the parsed values are
     * written directly. A selected saved server also restores language, charset and advanced text,
     * and the suffix is put back at the end.
     */
    private void updateHostPort()
    {
        String host_value = _hostTextField.getText();
        String port_value = _portTextField.getText();
        boolean hasRMIPortValue = false;
        String temp_portValue = null;
        String server = _serverNameTextField.getText();
        String org_server = server;
        int index = server.indexOf(RMI_PORT_SEP);

        if (index>0)
        {
            hasRMIPortValue = true;
            temp_portValue = server.substring(index+RMI_PORT_SEP.length()) ;
            server = server.substring(0, index);
            org_server = server;

            try
            {
                Integer.valueOf(temp_portValue).intValue();
            }
            catch (NumberFormatException nfe)
            {
                temp_portValue = null;
            }
        }

        int pos = server.lastIndexOf(PORT_SEP);
        boolean bHasPosValue = (pos > 0);

        String hostValue = null;
        String portValue = null;
        SyASEServerProxy ps;

        if (bHasPosValue)
        {
            hostValue = server.substring(0, pos);
            portValue = server.substring(pos+PORT_SEP.length());
            try
            {
                // A non-numeric port after ':' becomes null, so the lookup below falls back to
                // matching the whole text as a server name.
                Integer.valueOf(portValue).intValue();
            }
            catch (NumberFormatException nfe)
            {
                portValue = null;
            }
            ps = getServerItem(server, hostValue, portValue);
        }
        else
        {
            ps = getServerItem(server, null, null);
        }

        // A selected saved server brings back its own host, port, language, charset and advanced
        // parameters.
        ASEConnectionInfo oldinfo = getSelectedConnectedServerInfo();
        if (oldinfo != null)
        {
            host_value = oldinfo.host;
            port_value = String.valueOf(oldinfo.port);
            String language = oldinfo.getLanguage();
            String charset = oldinfo.getCharSet();
            String otherParms = oldinfo.getOtherParms();

            if (language != null)
                _language.setSelectedItem(language);
            else
                _language.setSelectedIndex(0);

            if (charset != null)
                _characterSet.setSelectedItem(charset);
            else
                _characterSet.setSelectedIndex(0);

            updateAdvanced(otherParms);
        }
        else
        {
            _language.setSelectedIndex(0);
            _characterSet.setSelectedIndex(0);
            updateAdvanced(null);
        }
        String hostname = "";
        String portnumber = "";
        if (ps != null)
        {
            // A known server's filter comes from its services, so the SSL box is disabled; the
            // typed-address branch below enables it again.
            _sslCheckBox.setEnabled(false);
            populateHostsPorts(ps, bHasPosValue ? hostValue : host_value,
                    bHasPosValue ? portValue : port_value);
            // The server combo's item listener is detached so that setSelectedItem does not
            // re-enter updateHostPort.
            _serverComboBox.removeItemListener(this);
            _serverComboBox.setSelectedItem(ps);
            // updateServer with no item looks the server up again from the refreshed fields and
            // rewrites the server text from the proxy.
            updateServer();
            _serverComboBox.addItemListener(this);
            portnumber = ps.getPort();
            hostname = ps.getHost();
        }
        else
        {
            // Set values before updating server
            _serverNameTextField.setText(server);
            // The host field first gets the whole text and is overwritten below when a host:port
            // split exists.
            _hostTextField.setText(server);
            _sslCheckBox.setEnabled(true);
            if ((hostValue != null) && (hostValue.length() > 0))
            {
                _hostTextField.setText(hostValue);
                hostname = hostValue;
                if (portValue != null)
                {
                    _portTextField.setText(portValue);
                    portnumber = portValue;
                }
            }
        }
        // Restore the ";agentport" suffix that was stripped for the lookup; a non-numeric port is
        // dropped, leaving only ";".
        if (hasRMIPortValue)
        {
            _serverNameTextField.setText(org_server+RMI_PORT_SEP);
            if (temp_portValue!=null)
            {
                _serverNameTextField.setText( _serverNameTextField.getText() + temp_portValue );
            }
        }
        if (ps != null) //update caret of _serverNameTextField
        {
            // Caret moves to the end so typing continues after the restored text.
            _serverNameTextField.setCaretPosition(_serverNameTextField.getText().length());
        }
        // With no known port the field is cleared, but the SSL state is still derived from the
        // earlier port text.
        if (portnumber.length() == 0)
        {
            _portTextField.setText("");
            if (port_value.length() > 0)
                updateFilter(host_value, port_value);
        }
        updateServerInfo();
    }

    /**
     * Replaces the advanced text. When it changes and the GUI is flagged as created, the host is
     * asked to show advanced options and the tab title gets a "*" for non-empty text.
     */
    private void updateAdvanced(String otherParms)
    {
        String oldVal = _advanced.getText();
        String newVal = otherParms == null ? "" : otherParms;
        _advanced.setText(newVal);

        // The Advanced tab title is marked with "*" only when the text actually changed and the
        // GUI is built.
        if (!oldVal.equals(newVal))
        {
            if (!_guiCreated || _panel == null )
                return;

            _host.setShowAdvancedOptions(true);

            if( newVal.length() > 0 )
                _tabbedPane.setTitleAt( 1, _res.get( "Advanced" ) + "*" );
            else
                _tabbedPane.setTitleAt( 1, _res.get( "Advanced" ) );
        }
    }

    /**
     * Used after key releases; -1 tells updateServer to match by text and rebuild the combos.
     */
    private void updateServer()
    {
        updateServer(null, -1);
    }

    /**
     * Rebuilds the server text from host and port. With an item from a combo, its server is used
     * and the other combo follows its index; otherwise the server is looked up from the text
     * fields. An unknown pair becomes "host:port" text, so host "db1" and port "5000" give
     * "db1:5000".
     */
    private void updateServer( HostItem hostItem, int index )
    {
        String host_value = _hostTextField.getText();
        String port_value = _portTextField.getText();
        String server = _serverNameTextField.getText();

        SyASEServerProxy ps;
        if (hostItem == null)
            ps = getServerItem(server, host_value, port_value);
        else
            ps = hostItem._server;

        // SSL can be ticked only for a typed address, since a known server's filter comes from its
        // services.
        _sslCheckBox.setEnabled(ps == null);
        updateFilter(host_value, port_value, index);

        if (ps == null)
        {
            // An empty host and port would give ":", which is cleared instead.
            String hpn = host_value + PORT_SEP + port_value;
            if( hpn.equals(":"))
                hpn = "";
            _serverNameTextField.setText(hpn);
        }
        else
        {
            if (index == -1)
                populateHostsPorts(ps, host_value, port_value);
            else if (hostItem.isHost())
                _portComboBox.setSelectedIndex(index);
            else
                _hostComboBox.setSelectedIndex(index);
            _serverComboBox.setSelectedItem(ps);
            _serverNameTextField.setText(ps.toString());
        }
        updateServerInfo();
    }

    /**
     * Builds the HTML summary shown while details are hidden, labelling each value present;
     * charset and language at index 0 are left out.
     */
    private void updateServerInfo()
    {
        String host = _hostTextField.getText();
        // Empty host or port fields contribute no text to the summary label.
        host = host.length() > 0 ? "<i>" + _res.get("HostName") + "</i>" + host : "";

        String port = _portTextField.getText();
        port = port.length() > 0 ? "<i>" + _res.get("PortNumber") + "</i>" + port : "";

        String lastdb = getLastDBText();

        String filter = _sslCheckBox.isSelected() ? "<i>" + _res.get("FILTER") + "</i>" + "SSL" : "";

        String charset = _characterSet.getSelectedIndex() == 0 ? "" : "<i>" + _res.get("Charset")+ "</i>" + getCharacterSet();
        String language = _language.getSelectedIndex() == 0 ? "" : "<i>" + _res.get("Lang") + "</i>" + getLanguage();

        _serverInfoLabel.setText("<html>"
                + host + port + (lastdb == null ? "" : lastdb)
                + filter + " " + charset + " " + language + "</html>");
    }

    /**
     * Collects the stored discovery settings and whether filters exist, then opens the search
     * dialog. On success it writes the chosen server, with the agent port suffix unless it equals
     * the default, and refreshes host and port. When nothing was found it shows the searched URLs
     * and any enabled filters.
     */
    private void handleFindServer()
    {
        ArrayList<Object> list = new ArrayList<Object>();
        boolean hasFilters = false;
        DiscoveryFilterProxy filter = null;

        try
        {
            DiscoverySettingProxy discoverySetting = new DiscoverySettingProxy();
            List<?> lDST = discoverySetting.getDiscoverySettings();
            for (Iterator<?> i = lDST.iterator(); i.hasNext();)
            {
                DiscoverySettingProxy newDST = new DiscoverySettingProxy(i.next());
                list.add(newDST);
            }
            filter = new DiscoveryFilterProxy();
            hasFilters = filter.hasFilters();
        }
        catch (ReflectionProxyException rpe)
        {
            // here in case server discovery isn't linked in
        }


        // A discovery proxy failure leaves the settings array empty and hasFilters false; the
        // dialog still opens.
        FindASEsDialog fad = new FindASEsDialog(this, list.toArray(new DiscoverySettingProxy[list.size()]), hasFilters);

        if (fad.create())
        {
            String nameAndPort = fad.getASEHostInfo().rmiPort;
            // The agent port is appended only when it differs from the default, matching the
            // format parsed in getConnectionInfo.
            if( nameAndPort!=null && !nameAndPort.equals(DEFAULT_RMI_PORT) )
                _serverNameTextField.setText(fad.getServerName()+RMI_PORT_SEP+nameAndPort);
            else
                _serverNameTextField.setText(fad.getServerName());
            updateHostPort();
        }

        if( fad.foundNoServers() )
        {
            String details = _res.get("DISCOVERY_SETTINGS") + "\n" + fad.getDiscoveryURLs("\n");
            String strFilters = "";
            String separator = "";

            if (filter != null)
            {
                try
                {
                    for (Iterator<?> i = filter.getDiscoveryFilters().iterator(); i.hasNext();)
                    {
                        DiscoveryFilterProxy f = new DiscoveryFilterProxy(i.next());
                        if (f.isEnabled())
                        {
                            strFilters += (separator + f.getDisplayString());
                            separator = "\n";
                        }
                    }
                }
                catch (ReflectionProxyException rpe)
                {
                    // here in case server discovery isn't linked in
                }
            }

            boolean hasEnabledFilters = (strFilters.length() > 0);

            if (hasEnabledFilters)
               details += "\n\n" + _res.get("FILTERS") + "\n" + strFilters;

            // The message says whether filters may have excluded servers, depending on whether any
            // enabled filter was listed.
            String message = hasEnabledFilters ? _res.get("ERR_NO_SERVERS_FOUND_OR_MATCH") : _res.get("ERR_NO_SERVERS_FOUND");

            DetailsErrorDialog.showDialog(getParentWindow(),
                    _res.get("SERVER_DISCOVERY"),
                    message,
                    details,
                    null);
        }
    }

    /**
     * Captures a stack trace as text through an in-memory stream for use as dialog details; 8192
     * is only the starting buffer size.
     */
    public static String getDetails(Exception e)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        ps.flush();
        ps.close();
        try
        {
            baos.flush();
        }
        catch (IOException ex)
        {
            //ignore.
        }
        return baos.toString();
    }

    /**
     * Converts the old comma-separated discovery preference into new discovery settings, but only
     * when no new settings exist yet; each old entry becomes one setting built from its service,
     * host and port. Nothing happens when the old key is absent or empty.
     */
    public static void migrateDiscoverySettings() throws ReflectionProxyException
    {
        ArrayList<OldDiscoverySetting> oldDiscoverySettings = getSavedDiscoverySettings();

        if (oldDiscoverySettings != null)
        {
            DiscoverySettingProxy discoverySetting = new DiscoverySettingProxy();
            if (!discoverySetting.hasDiscoverySettings())
            {
                List<Object> list = new ArrayList<Object>();
                for (OldDiscoverySetting oldSetting : oldDiscoverySettings)
                {
                    DiscoverySettingProxy newSetting = new DiscoverySettingProxy(oldSetting.service, oldSetting.host, oldSetting.port);
                    list.add(newSetting.getObject());
                }
                discoverySetting.saveDiscoverySettings(list);
            }

            // The old key is removed even when new settings already exist, so the migration runs
            // only once.
            Preferences.remove("ASEDatabaseSource", "serverDiscovery");
            Preferences.makePermanent();
        }
    }

    /**
     * Copies the old include flag and timeout into an LDAP setting, saves it and removes both old
     * keys. A non-numeric timeout makes Integer.parseInt throw NumberFormatException before
     * anything is saved or removed.
     */
    public static void migrateLDAPSetting() throws ReflectionProxyException
    {
        String strInclude = Preferences.load(ASEDatabaseSource.SAVE_PREFIX, ASEDatabaseSource.SAVE_LDAP_INCLUDE);
        String strTimeout = Preferences.load(ASEDatabaseSource.SAVE_PREFIX, ASEDatabaseSource.SAVE_LDAP_TIMEOUT);
        // Migration runs only when both the include and timeout keys are present and non-empty.
        if ((strInclude != null && strInclude.length() > 0) &&
            (strTimeout != null && strTimeout.length() > 0))
        {
            boolean include = Boolean.valueOf(strInclude).booleanValue();
            int timeout = Integer.parseInt(strTimeout);

            LDAPSettingProxy ldapSetting = new LDAPSettingProxy(include, timeout);
            ldapSetting.save();

            Preferences.remove(ASEDatabaseSource.SAVE_PREFIX, ASEDatabaseSource.SAVE_LDAP_INCLUDE);
            Preferences.remove(ASEDatabaseSource.SAVE_PREFIX, ASEDatabaseSource.SAVE_LDAP_TIMEOUT);
            Preferences.makePermanent();
       }
    }

    /**
     * Migrations run first so the settings dialog sees the converted values. Afterwards a change
     * to LDAP, interfaces, the saved-server count or the clear option reloads the panel through
     * setInitialValues, a last-database change refreshes the tooltip and host and port, and Find
     * is re-evaluated. A proxy failure shows the install error.
     */
    private void handleSettings()
    {
        try
        {
            migrateDiscoverySettings();
            migrateLDAPSetting();
            SettingsDialogProxy settingsDialog = new SettingsDialogProxy(getParentDialog());

            settingsDialog.create();

            if (settingsDialog.isLDAPChanged() ||
                    settingsDialog.isInterfacesChanged() ||
                    settingsDialog.isNumSavedServersChanged() ||
                    settingsDialog.isClearServersSelected())
            {
                // Clearing the saved servers happens before setInitialValues, so the reload sees
                // the empty slots.
                if (settingsDialog.isClearServersSelected())
                    clearConnectedServers();
                setInitialValues();
            }

            if( settingsDialog.isConnectLastDatabaseChanged() )
            {
            	verifyServerName();
                updateHostPort();
            }

            updateFindServerButton();
        }
        catch (ReflectionProxyException rpe)
        {
            displayInstallError(rpe);
        }
    }

    private void displayInstallError(ReflectionProxyException rpe)
    {
        // The proxy exception's message becomes the dialog's details.
        String errMsg = rpe.getMessage();

        DetailsErrorDialog.showDetailsErrorDialog(getParentDialog(),
                _res.get("Error"), _res.get("DamagedInstall"), errMsg, null);
    }

    /**
     * A non-numeric port becomes -1, which the int overload renders as the host alone: ("db1",
     * "x") gives "db1".
     */
    public static String getHostAndPort(String sHost, String sPort)
    {
        int nPort;

        try
        {
            nPort = Integer.valueOf(sPort).intValue();
        }
        catch (NumberFormatException nfe)
        {
            nPort = -1;
        }

        return getHostAndPort(sHost, nPort);
    }

    /**
     * A null or empty host gives "" whatever the port.
     */
    public static String getHostAndPort(String sHost, int nPort)
    {
        String sHostAndPort = "";

        if (sHost != null && sHost.length() > 0)
        {
            sHostAndPort += sHost;

            // A negative port leaves just the host. ("db1", 5000) gives "db1:5000" and ("db1", -1)
            // gives "db1".
            if (nPort >= 0)
                sHostAndPort += ":" + nPort;
        }

        return sHostAndPort;
    }


    public static String getIPAndPort(String host, String port)
    {
        // _dsUtils is set only once the charset list has been built; before that, and on proxy
        // failure, plain "host:port" text is compared.
        if (_dsUtils != null)
        {
            try
            {
                return _dsUtils.getIPAndPort(host, port);
            }
            catch (ReflectionProxyException rpe)
            {
                return getHostAndPort(host, port);
            }
        }
        else
            return getHostAndPort(host, port);
    }

    /**
     * The literals equal SAVE_PREFIX and SAVE_UAF_PORT_NUMBER; null means nothing was saved.
     */
    public static String getSavedAgentPortNumber()
    {
        return Preferences.load("ASEDatabaseSource", "UAFPortNumber");
    }

    private static ArrayList<OldDiscoverySetting> getSavedDiscoverySettings()
    {
        // Returns null when the old key is absent or empty; otherwise one OldDiscoverySetting per
        // comma-separated token, so "a,b" gives two settings.
        String str = Preferences.load(SAVE_PREFIX, SAVE_SERVER_DISCOVERY);

        ArrayList<OldDiscoverySetting> list = null;

        if( str != null && str.length() > 0 )
        {
            list = new ArrayList<OldDiscoverySetting>();
            StringTokenizer t = new StringTokenizer(str, ",");
            // A string made only of commas yields no tokens and produces a single default setting.
            if( t.countTokens() == 0 )
                list.add(new OldDiscoverySetting());
            else
            {
                while(t.hasMoreTokens())
                    list.add(new OldDiscoverySetting(t.nextToken()));
            }
        }

        return list;
    }

    /**
     * Called to verify the input before the connect request. If false,
     * the connect is not attempted.
     */
    public boolean validate()
    {
        // Returning true lets the test and copy tools go ahead without a pre-check here; field
        // checking happens in enableOKButton instead.
        return true;
    }

    /**
     * called from cancel button
     */
    public void notifyCancelClicked()
    {
        // no default action
    }

    /**
     * The loader set here is attached to each connection info that getConnectionInfo builds.
     */
    public void setClassLoader(ClassLoader classLoader)
    {
        _classLoader = classLoader;
        // The class loader is also stored in a static field, so it applies to every reflection
        // proxy, not only this instance.
        MyReflectionProxy._classLoader = classLoader;
    }

    /**
     * Package-private accessor for the loader set through setClassLoader.
     */
    ClassLoader getClassLoader()
    {
        return _classLoader;
    }
}
