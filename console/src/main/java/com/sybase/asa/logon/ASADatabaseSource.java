/*
 * Builds a database logon page, turns its form into connection settings, connects, and reports
 * failures. An action combo box picks one card of a card layout: ODBC data source, local or remote
 * connect, cloud connect, local or remote start, or a raw connection string. getConnectionInfo
 * reads only the visible card, plus the network and advanced pages, into an ASAConnectionInfo that
 * connect and the Tools menu pass on. The panel is built lazily by getPanel or getPreferredSize,
 * and most methods need it to exist. Recent entries persist through Preferences when the host
 * calls notifyConnectOK, and setInitialValues maps an incoming connection info back onto the
 * cards.
 */
package com.sybase.asa.logon;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.asa.common.ChangePasswordDialog;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.LogonImages;
import com.sybase.util.ClipboardManager;
import com.sybase.util.DetailsDialogHelpListener;
import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.DialogUtils;
import com.sybase.util.DropDownButtonEvent;
import com.sybase.util.DropDownButtonListener;
import com.sybase.util.FileUtil;
import com.sybase.util.FontHelper;
import com.sybase.util.Fortify;
import com.sybase.util.MRUComboBox;
import com.sybase.util.NumericTextField;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybDropDownButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;
import com.sybase.util.UIUtils;
import com.sybase.util.UserDataComboBox;
import com.sybase.util.win32.Registry;
import com.sybase.util.win32.Win32Util;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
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
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * One instance backs one logon page and listens to its own widgets: buttons and combo boxes
 * through actionPerformed, the two data-source radio buttons through itemStateChanged, and the
 * recent host-and-port buttons through the drop-down callbacks. It relies on the host set by
 * setLogonSourceHost for enabling the OK button, for the source combo box and for showing advanced
 * options.
 */
public class ASADatabaseSource implements LogonSource12, ActionListener, ItemListener, DropDownButtonListener {

    /**
     * Preferences section under which every setting of this page is stored; the SAVE_ names below
     * are keys inside it. Package visibility lets other classes in the package reach the same
     * section.
     */
    static final String SAVE_PREFIX = "ASADatabaseSource";
    private static final String SAVE_LAST_AUTHENTICATION = "lastAuthentication";
    private static final String SAVE_LAST_ACTION = "lastAction";
    private static final String SAVE_DSN = "DSN";
    private static final String SAVE_FDSN = "FDSN";
    private static final String SAVE_SERVER_NAME = "serverName";
    private static final String SAVE_START_LINE = "startLine";
    private static final String SAVE_DATABASE_NAME = "databaseName";
    private static final String SAVE_DATABASE_FILE = "databaseFile";
    private static final String SAVE_LAST_DBF_FOLDER = "lastDBFFolder";
    private static final String SAVE_LAST_FDSN_FOLDER = "lastFDSNFolder";
    /**
     * A single key shared by the remote connect, remote start and cloud cards. All three load it
     * when their recent button is created and save to it after a connect, so a host used on one
     * card also appears on the others.
     */
    protected static final String SAVE_MRU_HOST_AND_PORT = "mruHostAndPort";
    private static final String SAVE_MRU_CONNECTION_STRING = "mruConnectionString";
    /**
     * Cap used by getHostAndPortMRUString. After the newest address goes to the front, entries
     * past the tenth are dropped from the end of the list.
     */
    private static final int MAX_MRU_SIZE = 10;

    /**
     * Column count given to the user and password text fields.
     */
    private static final int FIELD_WIDTH = 10;

    /**
     * Pixel gap above and below the separator between the authentication section and the action
     * section.
     */
    private static final int VERT_SPACING = 8;

    /**
     * CardLayout that records the last card name passed to show, because CardLayout offers no
     * getter for the visible card. The action and authentication code throughout the class reads
     * the current choice through getSelectedCard rather than from the combo boxes.
     */
    static class MyCardLayout extends CardLayout {

        private String _selectedCard = null;

        @Override
        public void show(Container parent, String name) {
            // The name is stored before delegating to CardLayout, so getSelectedCard reports
            // exactly what callers last asked to show.
            _selectedCard = name;
            super.show(parent, name);
        }

        /**
         * Returns null until show has run once on this layout.
         */
        String getSelectedCard() {
            return _selectedCard;
        }
    }
    // Advanced panel
    private JTabbedPane _tabbedPane = null;
    // Network tab
    private ASANetworkPage _networkPanel = null;
    // Advanced tab
    private ASAAdvancedPage _advancedPanel = null;
    // Identification panel
    private static final String DB_AUTHENTICATION = "dbAuthentication";
    private static final String WINDOWS_AUTHENTICATION = "windowsAuthentication";
    private JPanel _identificationPanel = null;
    /**
     * Its user data are DB_AUTHENTICATION and WINDOWS_AUTHENTICATION, the same strings that name
     * the cards of _authenticationPanel. handleAuthenticationChange relies on this to map a
     * selection straight to a card.
     */
    private UserDataComboBox _authentication = null;

    private JPanel _authenticationPanel = null;
    /**
     * Its selected card, not the combo box, decides elsewhere whether the user id and password are
     * read.
     */
    private MyCardLayout _authenticationPanelCardLayout;
    private JPanel _dbAuthenticationPanel = null;
    private JTextField _userid = null;
    private JTextField _password = null;
    private JPanel _windowsAuthenticationPanel = null;
    // These "constants" are used as both user data for the Action UserDataCombo box, 
    // as well as names of CardLayout panels of the same name.
    protected static final String DSN_ACTION = "dsnAction";
    protected static final String CONNECT_LOCAL_ACTION = "connectLocalAction";
    protected static final String CONNECT_REMOTE_ACTION = "connectRemoteAction";
    protected static final String START_LOCAL_ACTION = "startLocalAction";
    protected static final String START_REMOTE_ACTION = "startRemoteAction";
    protected static final String CONNECTION_STRING_ACTION = "connectionStringAction";
    protected static final String CONNECT_CLOUD_ACTION = "connectCloudAction";
    private UserDataComboBox _action = null;
    private JPanel _actionPanel = null;
    /**
     * Its selected card names double as the action identifiers compared throughout the class.
     * Subclasses add cards through customizeActionPanel and entries through getActionList.
     */
    private MyCardLayout _actionPanelCardLayout = null;
    // This remembers the user's last action
    private static String _lastAction = null;
    // DSN panel
    private JPanel _dsnPanel = null;
    SybRadioButton _useDSN = null;
    SybRadioButton _useFDSN = null;
    MRUComboBox _dsn = null;
    MRUComboBox _fdsn = null;
    private SybButton _browseDSN = null;
    private SybButton _openODBCAdmin = null;
    private SybButton _browseFDSN = null;
    // Connect local panel
    private JPanel _connectLocalPanel = null;
    private MRUComboBox _connectLocal$ServerName = null;
    private MRUComboBox _connectLocal$DatabaseName = null;
    // Connect remote panel
    private JPanel _connectRemotePanel = null;
    private MRUComboBox _connectRemote$ServerName = null;
    private MRUComboBox _connectRemote$DatabaseName = null;
    private JTextField _connectRemote$Host = null;
    private NumericTextField _connectRemote$Port = null;
    private SybButton _connectRemote$Ping = null;
    private SybButton _connectRemote$FindServer = null;
    private SybDropDownButton _connectRemote$RecentHostAndPort = null;
    // Start local panel
    private JPanel _startLocalPanel = null;
    private MRUComboBox _startLocal$DatabaseFile = null;
    private SybButton _startLocal$BrowseDatabaseFile = null;
    private JPasswordField _startLocal$DatabaseKey = null;
    private MRUComboBox _startLocal$ServerName = null;
    private MRUComboBox _startLocal$DatabaseName = null;
    private MRUComboBox _startLocal$StartLine = null;
    private SybCheckBox _startLocal$AutoStop = null;
    // Start remote panel
    private JPanel _startRemotePanel = null;
    private MRUComboBox _startRemote$DatabaseFile = null;
    private JPasswordField _startRemote$DatabaseKey = null;
    private MRUComboBox _startRemote$DatabaseName = null;
    private MRUComboBox _startRemote$ServerName = null;
    private SybButton _startRemote$FindServer = null;
    private JTextField _startRemote$Host = null;
    private NumericTextField _startRemote$Port = null;
    private SybButton _startRemote$Ping = null;
    private SybDropDownButton _startRemote$RecentHostAndPort = null;
    private SybCheckBox _startRemote$AutoStop = null;
    // Connection string panel
    private JPanel _connectionStringPanel = null;
    private MRUComboBox _connectionString$ConnectionString = null;
    // Connect cloud panel
    private JPanel _connectCloudPanel = null;
    private MRUComboBox _connectCloud$DatabaseName = null;
    private JTextField _connectCloud$Host = null;
    private NumericTextField _connectCloud$Port = null;
    private SybButton _connectCloud$Ping = null;
    private SybDropDownButton _connectCloud$RecentHostAndPort = null;
    /**
     * Computed once in the constructor. When false, the authentication combo box offers only
     * database authentication, and setInitialValues ignores a request for integrated login.
     */
    private boolean _osSupportsIntegratedLogins = false;
    /**
     * Starts true because createGUI places the identification, network and advanced pages in tabs.
     * showAdvancedOptions flips it only when the layout really changes.
     */
    private boolean _isShowingAdvancedOptions = true;
    private ClassLoader _classLoader = null;
    private boolean _showConnectionName = false;
    protected SAHelpManager _helpManager = null;
    // Resources
    protected LogonResourcesBase _res = null;

    private JPanel _contentPanel;
    private JPanel _panel = null;
    /**
     * Set by setInitialConnectionInfo. When no panel exists, getConnectionInfo and connect wrap it
     * in a new ASAConnectionInfo; otherwise setInitialValues maps it onto the controls.
     */
    private ASAConnectionInfo _initialConnectionInfo = null;
    /**
     * Holds a failure from a connect made before any panel existed. setInitialFocus shows it once
     * and then clears it.
     */
    private Exception _initialException = null;
    private LogonSourceHost _host = null;

    /**
     * Captured when createGUI cannot install the native connection library.
     * notifyLogonSourceSelected reports it once and clears it, so selecting the page again does
     * not repeat the dialog.
     */
    private UnsatisfiedLinkError _dblibInitializationError = null;

    /**
     * Style 0 leaves the connection-name option off.
     */
    public ASADatabaseSource() {
        this(0);
    }

    /**
     * Only bit 2 of panelStyle is read: a style of 2 or 3 shows the connection-name field, while 0
     * or 1 does not. getPanel recomputes the same flag from its own style argument if it is the
     * call that builds the panel.
     */
    public ASADatabaseSource(final int panelStyle) {
        _res = LogonResourcesBase.getBundle();
        _showConnectionName = (panelStyle & 2) != 0;
        String osName = System.getProperty("os.name");
        // Integrated logins are offered when os.name contains Windows but none of Windows 95,
        // Windows 98 or Windows Me. For example, Windows 10 gives true, and Linux gives false.
        _osSupportsIntegratedLogins = (osName.indexOf("Windows") != -1) && (osName.indexOf("Windows 95") == -1)
                && (osName.indexOf("Windows 98") == -1) && (osName.indexOf("Windows Me") == -1);
    }

    public void setLogonSourceHost(LogonSourceHost host) {
        _host = host;
    }

    /**
     * Called by the host when this page becomes the active source; provideInitialFocus is not
     * read. The OK button is enabled on every call, including right after a load failure has been
     * reported.
     */
    public void notifyLogonSourceSelected(boolean provideInitialFocus) {
        // Show the DBLIB initialization error, if any, once this page is selected.
        if (_dblibInitializationError != null) {
            DetailsErrorDialog.showDialog(getParentWindow(), _res.get("Connect"),
                    _res.get("CouldNotLoadDBLIB"), _dblibInitializationError.getLocalizedMessage(), null);
            _dblibInitializationError = null;
        }

        _host.enableOKButton(true);
    }

    /**
     * Example: the list ["a|b", "c"] becomes "a||b|c". Each embedded | is doubled, and a single |
     * separates entries. An empty array gives the empty string.
     */
    private static String serializeMRUList(String[] mruList) {
        // Join the mru list into one string so that it can be saved.
        // | characters are the separators and these characters can potentially
        // be part of the mru list entries.  So to maintain them, a | will be
        // converted to ||
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mruList.length; i++) {
            if (sb.length() > 0) {
                sb.append("|");
            }
            for (int j = 0; j < mruList[i].length(); j++) {
                char c = mruList[i].charAt(j);
                if (c == '|') {
                    sb.append(c);
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A trailing | is appended first so that the last entry is also emitted by the loop. For
     * example, "x|y" becomes "x|y|", which yields x and y.
     */
    private static Object[] deserializeMRUList(String tabbedList) {
        if (!tabbedList.endsWith("|")) {
            tabbedList = tabbedList + "|";
        }

        ArrayList list = new ArrayList();
        int begin = 0;
        for (int i = 0; i < tabbedList.length(); i++) {
            // A | followed by another | is not a separator
            if (tabbedList.charAt(i) == '|'
                    && (i >= tabbedList.length() - 1 || tabbedList.charAt(i + 1) != '|')) {
                list.add(tabbedList.substring(begin, i));
                begin = i + 1;
            }
        }

        Object[] parmList = new Object[list.size()];
        list.toArray(parmList);
        return parmList;
    }

    /**
     * Builds the host-and-port list to save after a connect. The address just used goes to the
     * front, existing entries keep their order behind it, and the list is cut to MAX_MRU_SIZE.
     * Example: host srv with port 0, and existing entries [HOST=x;PORT=5, HOST=srv;PORT=2638]. The
     * loop moves the matching entry to the front and clears networkAddress, so the result is
     * "HOST=srv;PORT=2638|HOST=x;PORT=5".
     */
    protected String getHostAndPortMRUString(JTextField hostTextField, NumericTextField portTextField,
            SybDropDownButton mruDropDownButton) {

        String networkAddress = null;
        String host = hostTextField.getText().trim();
        int port = portTextField.getIntValue();
        // An empty host adds nothing; the existing entries are returned unchanged.
        if (host.isEmpty()) {
            networkAddress = null;
        } else if (port == 0) {
            // A port value of 0 is stored as PORT=2638, so it matches an entry that was typed with
            // 2638 explicitly.
            networkAddress = "HOST=" + host + ";PORT=2638";
        } else {
            networkAddress = "HOST=" + host + ";PORT=" + port;
        }

        ArrayList newMRUArrayList = new ArrayList();
        int length = mruDropDownButton.getItemCount();
        for (int i = 0; i < length; i++) {
            String item = (String) mruDropDownButton.getItem(i);
            // A matching entry is moved rather than added twice, and networkAddress is cleared so
            // the insert below is skipped. Because item.equals(null) is false, an empty host never
            // matches an entry.
            if (item.equals(networkAddress)) {
                newMRUArrayList.add(0, item);
                networkAddress = null;
            } else {
                newMRUArrayList.add(item);
            }
        }

        if (networkAddress != null) {
            newMRUArrayList.add(0, networkAddress);
        }

        while (newMRUArrayList.size() > MAX_MRU_SIZE) {
            newMRUArrayList.remove(newMRUArrayList.size() - 1);
        }

        String[] strings = new String[newMRUArrayList.size()];
        newMRUArrayList.toArray(strings);
        return serializeMRUList(strings);
    }

    /**
     * Called after a successful connect. The visible action goes into the static _lastAction,
     * which outlives this instance. Only the MRU lists of that action's card are saved, so fields
     * on other cards never overwrite shared keys such as SAVE_DATABASE_NAME. The chosen
     * authentication and action cards are saved last so that resetControls can restore them next
     * time.
     */
    public void notifyConnectOK() {
        // Save dialog control settings
        String action = _actionPanelCardLayout.getSelectedCard();
        _lastAction = action;

        if (action.equals(DSN_ACTION)) {
            Preferences.save(SAVE_PREFIX, SAVE_DSN, _dsn.getMRUList());
            Preferences.save(SAVE_PREFIX, SAVE_FDSN, _fdsn.getMRUList());
        } else if (action.equals(CONNECT_LOCAL_ACTION)) {
            Preferences.save(SAVE_PREFIX, SAVE_SERVER_NAME, _connectLocal$ServerName.getMRUList());
            Preferences.save(SAVE_PREFIX, SAVE_DATABASE_NAME, _connectLocal$DatabaseName.getMRUList());
        } else if (action.equals(CONNECT_REMOTE_ACTION)) {
            Preferences.save(SAVE_PREFIX, SAVE_SERVER_NAME, _connectRemote$ServerName.getMRUList());
            Preferences.save(SAVE_PREFIX, SAVE_DATABASE_NAME, _connectRemote$DatabaseName.getMRUList());

            // The host and port just used are folded into the stored recent list. As with every
            // host-and-port save here, the string is passed through Fortify.cleanse before it is
            // saved.
            String mru = getHostAndPortMRUString(_connectRemote$Host, _connectRemote$Port, _connectRemote$RecentHostAndPort);
            Preferences.save(SAVE_PREFIX, SAVE_MRU_HOST_AND_PORT, Fortify.cleanse(mru));
        } else if (action.equals(START_LOCAL_ACTION)) {
            Preferences.save(SAVE_PREFIX, SAVE_DATABASE_FILE, _startLocal$DatabaseFile.getMRUList());
            Preferences.save(SAVE_PREFIX, SAVE_DATABASE_NAME, _startLocal$DatabaseName.getMRUList());
            Preferences.save(SAVE_PREFIX, SAVE_SERVER_NAME, _startLocal$ServerName.getMRUList());
            Preferences.save(SAVE_PREFIX, SAVE_START_LINE, _startLocal$StartLine.getMRUList());
        } else if (action.equals(START_REMOTE_ACTION)) {
            Preferences.save(SAVE_PREFIX, SAVE_DATABASE_FILE, _startRemote$DatabaseFile.getMRUList());
            Preferences.save(SAVE_PREFIX, SAVE_DATABASE_NAME, _startRemote$DatabaseName.getMRUList());
            Preferences.save(SAVE_PREFIX, SAVE_SERVER_NAME, _startRemote$ServerName.getMRUList());

            String mru = getHostAndPortMRUString(_startRemote$Host, _startRemote$Port, _startRemote$RecentHostAndPort);
            Preferences.save(SAVE_PREFIX, SAVE_MRU_HOST_AND_PORT, Fortify.cleanse(mru));
        } else if (action.equals(CONNECTION_STRING_ACTION)) {
            // Reads the editor text rather than the selected item, so a string that was typed but
            // never committed to the list is the one that gets inspected.
            String connectionString = _connectionString$ConnectionString.getEditor().getItem().toString();

            // If password was given in connection string, remove it and update combo box list.
            ASAConnectionInfo ci = new ASAConnectionInfo();
            ci.mergeConnectionString(connectionString);
            if (ci.isPasswordSet() || ci.isDatabaseEncryptionKeySet()) {
                // Remove password from connection string and put it back into user interface.
                ci.setPassword(null);
                ci.setDatabaseEncryptionKey(null);
                // The rebuilt string, without PWD and DBKEY, replaces the editor text before
                // getMRUList is read on the next lines.
                connectionString = ci.getConnectionString();
                _connectionString$ConnectionString.getEditor().setItem(connectionString);
            }

            Preferences.save(SAVE_PREFIX, SAVE_MRU_CONNECTION_STRING, _connectionString$ConnectionString.getMRUList());
        } else if (action.equals(CONNECT_CLOUD_ACTION)) {
            Preferences.save(SAVE_PREFIX, SAVE_DATABASE_NAME, _connectCloud$DatabaseName.getMRUList());

            String mru = getHostAndPortMRUString(_connectCloud$Host, _connectCloud$Port, _connectCloud$RecentHostAndPort);
            Preferences.save(SAVE_PREFIX, SAVE_MRU_HOST_AND_PORT, Fortify.cleanse(mru));
        } else {
            // Actions added by subclasses save their own fields through this hook.
            saveCustomPreferences(action);
        }

        Preferences.save(SAVE_PREFIX, SAVE_LAST_AUTHENTICATION, _authenticationPanelCardLayout.getSelectedCard());
        Preferences.save(SAVE_PREFIX, SAVE_LAST_ACTION, _actionPanelCardLayout.getSelectedCard());
    }

    /**
     * Empty hook. Overrides receive the selected card name of a subclass action.
     */
    protected void saveCustomPreferences(String action) {
    }

    /**
     * Nothing typed on the page is saved here; only values already handed to Preferences are made
     * permanent.
     */
    public void notifyCancelClicked() {
        // Save the values that have only been writen in the 
        // prefs, but have not been saved yet.
        Preferences.makePermanent();
    }

    /**
     * Set the initial connection info.
     */
    public void setInitialConnectionInfo(AbstractConnectionInfo info) {
        // Any other kind of connection info is ignored, and an earlier ASAConnectionInfo stays in
        // place.
        if (info instanceof ASAConnectionInfo) {
            _initialConnectionInfo = (ASAConnectionInfo) info;
        }
    }

    /**
     * Indicate that this LogonSource instance will no longer be used. This gives the LogonSource an opportunity to clean
     * up any resources it may be holding, etc.
     */
    public void destroy() {
        // The GUI is torn down first, while the helper pages still exist. After this call _res is
        // null, so the instance cannot build a new panel.
        destroyGUI();

        // Clearing the cached tool list makes getTools rebuild it on its next call.
        _tools = null;
        _res = null;
        _initialConnectionInfo = null;
        if (_helpManager != null) {
            _helpManager.releaseResources();
            _helpManager = null;
        }
        _host = null;
    }

    /**
     * Builds the panel on first use, with the connection-name flag taken from the constructor
     * style.
     */
    public Dimension getPreferredSize() {
        if (_panel == null) {
            createGUI();
        }
        return _panel.getPreferredSize();
    }

    public boolean supportsHidingAdvancedOptions() {
        return true;
    }

    /**
     * Reports whether anything beyond the defaults is set on the network or advanced pages. That
     * means a LINKS value other than plain SHMEM or TCPIP, or any advanced property with a
     * non-empty value. Partial edits are committed first, so text still being typed counts. For
     * example, LINKS=TCPIP alone gives false, but TCPIP(HOST=x) gives true. Requires the panel to
     * exist.
     */
    public boolean containsAdvancedOptions() {
        _networkPanel.commitPartialEdits();
        _advancedPanel.commitPartialEdits();

        String links = _networkPanel.getLinksValue();
        if (links != null && (links.equalsIgnoreCase("SHMEM") || links.equalsIgnoreCase("TCPIP"))) {
            links = null;
        }

        if (links != null) {
            return true;
        }

        boolean containsOptions = false;
        PropertyMetaData[] pmeta = _advancedPanel.getPropertyMetaData();
        for (PropertyMetaData pmd : pmeta) {
            if (!pmd.getValue().isEmpty()) {
                containsOptions = true;
                break;
            }
        }

        return containsOptions;
    }

    /**
     * Swaps between two layouts of _panel: tabs holding the three pages, or the identification
     * panel alone. It throws if the panel was never built, and it returns at once when the
     * requested state is already showing.
     */
    public void showAdvancedOptions(boolean show) {
        if (_panel == null) {
            throw new IllegalStateException("Panel must be created first");
        }

        if (show == _isShowingAdvancedOptions) {
            return;
        }

        JComponent contentPanel;

        // Hiding empties the tabbed pane and puts the identification panel straight into _panel. A
        // tab count of 0 is what validate and the tabbed pane override treat as hidden.
        if (!show && _isShowingAdvancedOptions) {
            // Hide advanced options
            _tabbedPane.removeAll();
            _panel.remove(_tabbedPane);
            _identificationPanel.setVisible(true);
            contentPanel = _identificationPanel;

            _identificationPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            if (Platform.isWindows()) {
                // On Windows, each nested panel, and every check box or radio button beneath it,
                // is recoloured to the outer panel's background.
                resetPanelColours(_identificationPanel, _panel.getBackground());
            }
        } else {
            // Show advanced options
            _panel.remove(_identificationPanel);
            // The identification panel is removed from _panel first because a Swing component has
            // one parent. All three tabs are then re-added in the order getHelpContextId indexes:
            // 0 identification, 1 network, 2 advanced.
            _identificationPanel.setVisible(true);
            _identificationPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            _networkPanel.setVisible(true);
            _advancedPanel.setVisible(true);
            _tabbedPane.addTab(_identificationPanel.getName(), _identificationPanel);
            _tabbedPane.addTab(_networkPanel.getName(), _networkPanel);
            _tabbedPane.addTab(_advancedPanel.getName(), _advancedPanel);
            contentPanel = _tabbedPane;
        }

        _panel.add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        _panel.validate();
        // Toggled only after a real change; the early return above stops a repeated call with the
        // same value from rebuilding the layout.
        _isShowingAdvancedOptions = !_isShowingAdvancedOptions;
    }

    /**
     * Recurses through nested JPanels. Each panel takes _panel's background, and each check box or
     * radio button takes targetColor; the only caller passes that same colour.
     */
    private void resetPanelColours(JPanel test, Color targetColor) {
        test.setBackground(_panel.getBackground());
        Component[] components = test.getComponents();
        for (Component c : components) {
            if (c instanceof JPanel) {
                resetPanelColours((JPanel) c, targetColor);
            }
            if ((c instanceof JCheckBox) || (c instanceof JRadioButton)) {
                c.setBackground(targetColor);
            }
        }
    }

    /**
     * The style matters only on the call that builds the panel. After that, every call returns the
     * same panel and the style is ignored.
     */
    public JPanel getPanel(int style) {
        if (_panel == null) {
            _showConnectionName = (style & 2) != 0;
            createGUI();
        }
        return _panel;
    }

    /**
     * Tab indexes 1 and 2 map to the network and advanced pages. Index 0, and the -1 returned
     * while advanced options are hidden, fall to IDs based on the action. Any action not listed,
     * including DSN_ACTION and subclass actions, gets the ODBC help ID.
     */
    public String getHelpContextId() {
        String contextId;
        switch (_tabbedPane.getSelectedIndex()) {
            case 1: {
                contextId = "HELP_ASA_DB_SRC_NETWORK_PAGE";
                break;
            }
            case 2: {
                contextId = "HELP_ASA_DB_SRC_PAGE_3";
                break;
            }
            default: {
                String action = _actionPanelCardLayout.getSelectedCard();
                if (action.equals(CONNECT_LOCAL_ACTION)) {
                    contextId = "HELP_ASA_DB_SRC_CONNECT_THIS_COMPUTER";
                } else if (action.equals(CONNECT_REMOTE_ACTION)) {
                    contextId = "HELP_ASA_DB_SRC_CONNECT_OTHER_COMPUTER";
                } else if (action.equals(START_LOCAL_ACTION)) {
                    contextId = "HELP_ASA_DB_SRC_START_THIS_COMPUTER";
                } else if (action.equals(START_REMOTE_ACTION)) {
                    contextId = "HELP_ASA_DB_SRC_START_OTHER_COMPUTER";
                } else if (action.equals(CONNECTION_STRING_ACTION)) {
                    contextId = "HELP_ASA_DB_SRC_CONNECT_STRING";
                } else if (action.equals(CONNECT_CLOUD_ACTION)) {
                    contextId = "HELP_ASA_DB_SRC_CONNECT_CLOUD";
                } else {
                    contextId = "HELP_ASA_DB_SRC_CONNECT_ODBC";
                }
            }
        }
        return contextId;
    }

    /**
     * Walks the same controls as getConnectionInfo, but reports each non-empty value through the
     * builder callbacks using short names such as UID, PWD, DSN, DBN, Server, DBF, DBKEY, START,
     * ASTOP, LINKS and ENC. Only the visible card contributes; the network and advanced pages
     * contribute for every action. One caller lists the parameters in an error dialog, and the
     * other collects them into Properties for cloud validation.
     */
    private void buildConnectionString(ConnectionStringBuilder builder) {
        // If username and/or password was given for authtication, add it to the string builder.
        if (_authenticationPanelCardLayout.getSelectedCard().equals(DB_AUTHENTICATION)) {
            String userName = _userid.getText().trim();
            if (!userName.isEmpty()) {
                builder.addParm("UID", userName);
            }

            // Unlike the user id, the password is not trimmed, so leading and trailing spaces stay
            // part of it.
            String password = _password.getText();
            if (!password.isEmpty()) {
                builder.addParm("PWD", password);
            }
        }

        // Build the connection string based on the specific connection option
        String action = _actionPanelCardLayout.getSelectedCard();
        if (action.equals(DSN_ACTION)) {
            if (_useDSN.isSelected()) {
                String value = _dsn.getStringValue();
                if (value != null && !value.isEmpty()) {
                    builder.addParm("DSN", value);
                }
            } else if (_useFDSN.isSelected()) {
                String value = _fdsn.getStringValue();
                if (value != null && !value.isEmpty()) {
                    builder.addParm("FileDSN", value);
                }
            }
        } else if (action.equals(CONNECT_LOCAL_ACTION)) {
            String value = _connectLocal$ServerName.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("Server", value);
            }

            value = _connectLocal$DatabaseName.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("DBN", value);
            }
        } else if (action.equals(CONNECT_REMOTE_ACTION)) {
            String value = _connectRemote$Host.getText().trim();
            if (value != null && !value.isEmpty()) {
                // Host text and port value are combined by HostAndPort.toString into one Host
                // value.
                builder.addParm("Host",
                        ASAConnectionInfo.HostAndPort.toString(value, _connectRemote$Port.getIntValue()));
            }

            value = _connectRemote$ServerName.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("Server", value);
            }

            value = _connectRemote$DatabaseName.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("DBN", value);
            }
        } else if (action.equals(START_LOCAL_ACTION)) {
            String value = _startLocal$DatabaseFile.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("DBF", value);
            }

            // The database key comes out of a password field as characters and is turned into a
            // String only to test it and pass it on.
            value = new String(_startLocal$DatabaseKey.getPassword());
            if (value != null && !value.isEmpty()) {
                builder.addParm("DBKEY", value);
            }

            value = _startLocal$DatabaseName.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("DBN", value);
            }

            value = _startLocal$ServerName.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("Server", value);
            }

            value = _startLocal$StartLine.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("START", value);
            }

            // ASTOP=No is emitted only when the box is cleared; the checked state adds nothing.
            if (!_startLocal$AutoStop.isSelected()) {
                builder.addParm("ASTOP", "No");
            }
        } else if (action.equals(START_REMOTE_ACTION)) {
            String value = _startRemote$DatabaseFile.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("DBF", value);
            }

            value = new String(_startRemote$DatabaseKey.getPassword());
            if (value != null && !value.isEmpty()) {
                builder.addParm("DBKEY", value);
            }

            value = _startRemote$DatabaseName.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("DBN", value);
            }

            value = _startRemote$ServerName.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("Server", value);
            }

            value = _startRemote$Host.getText().trim();
            if (value != null && !value.isEmpty()) {
                builder.addParm("Host",
                        ASAConnectionInfo.HostAndPort.toString(value, _startRemote$Port.getIntValue()));
            }

            if (!_startRemote$AutoStop.isSelected()) {
                builder.addParm("ASTOP", "No");
            }
        } else if (action.equals(CONNECTION_STRING_ACTION)) {
            String value = _connectionString$ConnectionString.getStringValue();
            if (value != null && !value.isEmpty()) {
                // The raw string goes through addConnectionString, which the interface documents
                // as unescaped, unlike addParm.
                builder.addConnectionString(value);
            }
        } else if (action.equals(CONNECT_CLOUD_ACTION)) {
            String value = _connectCloud$DatabaseName.getStringValue();
            if (value != null && !value.isEmpty()) {
                builder.addParm("DBN", value);
            }

            value = _connectCloud$Host.getText().trim();
            if (value != null && !value.isEmpty()) {
                builder.addParm("Host",
                        ASAConnectionInfo.HostAndPort.toString(value, _connectCloud$Port.getIntValue()));
            }
        } else {
            customBuildConnectionString(action, builder);
        }

        // Edits still open in the network page are committed before its values are read.
        _networkPanel.commitPartialEdits();
        String links = _networkPanel.getLinksValue();
        if (links != null && !links.isEmpty()) {
            builder.addParm("LINKS", links);
        }

        // Encryption string without the links.
        String encryption = _networkPanel.getEncryptionString(false);
        // false asks the network page for the encryption text without the links.
        if (encryption != null && encryption.length() > 0) {
            builder.addParm("ENC", encryption);
        }

        _advancedPanel.commitPartialEdits();
        PropertyMetaData[] pmeta = _advancedPanel.getPropertyMetaData();

        // The advanced page's (other) property holds free text made of key=value pairs separated
        // by ';'. For example, "A=1; B = 2;junk" gives the builder A=1 and B=2: keys and values
        // are trimmed, and junk, which has no =, is skipped. Every other property is passed by its
        // own name when its value is non-empty.
        for (PropertyMetaData pmd : pmeta) {
            if ("(other)".equals(pmd.getName())) {
                StringTokenizer tokens = new StringTokenizer(pmd.getValue(), ";");
                while (tokens.hasMoreTokens()) {
                    String field = tokens.nextToken();
                    int index = field.indexOf("=");
                    if (index == -1) {
                        continue;
                    }
                    String key = field.substring(0, index).trim();
                    if (key.length() != 0) {
                        String value = field.substring(index + 1).trim();
                        builder.addParm(key, value);
                    }
                }
            } else {
                String value = pmd.getValue();
                if (value != null && value.length() != 0) {
                    builder.addParm(pmd.getName(), value);
                }
            }
        }
    }

    /**
     * Empty hook for subclass actions; it receives the selected card name and the builder.
     */
    protected void customBuildConnectionString(String action, final ConnectionStringBuilder builder) {
    }

    /**
     * A failure saved by connect before the panel existed takes priority: it is shown instead of
     * moving the focus.
     */
    public void setInitialFocus() {
        if (_initialException != null) {
            displayError(_initialException);
            _initialException = null;
        } else {
            // With database authentication, set focus in the userid field.
            // Otherwise, move focus past the action combo box.
            if (_authenticationPanelCardLayout.getSelectedCard().equals(DB_AUTHENTICATION)) {
                _userid.requestFocusInWindow();
            } else {
                // Focus moves to the next focusable component after the action combo box.
                _action.transferFocus();
            }
        }
    }

    /**
     * Builds everything once. It tries to install the native connection library, keeping an
     * UnsatisfiedLinkError for notifyLogonSourceSelected rather than throwing it. It then creates
     * the network, advanced and identification pages, puts them in tabs, loads the initial values
     * and enables controls. The order matters: setInitialValues reads both helper pages and every
     * card control, so all of them must exist first.
     */
    private void createGUI() {

        try {
            ASAConnect.install();
        } catch (UnsatisfiedLinkError e) {
            _dblibInitializationError = e;
        }

        // Build the panel.
        _panel = new JPanel(new GridBagLayout());

        _networkPanel = new ASANetworkPage(_res.get("Network"));
        _advancedPanel = createAdvancedPage(_showConnectionName);
        _identificationPanel = createIdentificationPanel();
        // The override ignores setSelectedComponent while there are no tabs, which is the state
        // after advanced options are hidden. The error handlers call it without checking.
        _tabbedPane = new JTabbedPane() {
            @Override
            public void setSelectedComponent(Component tab) {
                // Only select a tab when there are tabs
                if (getTabCount() > 0) {
                    super.setSelectedComponent(tab);
                }
            }
        };

        _tabbedPane.addTab(_identificationPanel.getName(), _identificationPanel);
        _tabbedPane.addTab(_networkPanel.getName(), _networkPanel);
        _tabbedPane.addTab(_advancedPanel.getName(), _advancedPanel);

        _panel.add(_tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Removes the Enter key binding from the keymaps of the user and password fields, so those
        // keymaps no longer act on Enter.
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        _userid.getKeymap().removeKeyStrokeBinding(enter);
        _password.getKeymap().removeKeyStrokeBinding(enter);

        setInitialValues();
        enableControls();
    }

    /**
     * Overridable factory. It passes the connection-name flag to the page, and getConnectionInfo
     * and setInitialValues treat the CON property specially under that same flag.
     */
    protected ASAAdvancedPage createAdvancedPage(final boolean showConnectionName) {
        return new ASAAdvancedPage(_res.get("OTHER_TAB"), showConnectionName);
    }

    /**
     * Shows the card named by the selected entry's user data. A selected index of -1 leaves the
     * current card unchanged.
     */
    private void handleAuthenticationChange() {
        int selectedIndex = _authentication.getSelectedIndex();
        if (selectedIndex != -1) {
            String newAuthenticationPanel = (String) _authentication.getUserData(selectedIndex);
            _authenticationPanelCardLayout.show(_authenticationPanel, newAuthenticationPanel);
        }
    }

    /**
     * Besides switching cards, presets the network page's protocols. DSN clears them all, local
     * actions select shared memory only, and remote actions select TCP only. Cloud,
     * connection-string and subclass actions select neither. Because this runs on every change,
     * protocol choices made by hand are overwritten whenever the action changes.
     */
    private void handleActionChange() {
        int selectedIndex = _action.getSelectedIndex();
        if (selectedIndex != -1) {
            String newActionPanel = (String) _action.getUserData(selectedIndex);
            _actionPanelCardLayout.show(_actionPanel, newActionPanel);
            if (newActionPanel.equals(DSN_ACTION)) {
                _networkPanel.selectAllProtocols(false);
            } else {
                _networkPanel.selectSharedMemoryProtocol(newActionPanel.equals(CONNECT_LOCAL_ACTION)
                        || newActionPanel.equals(START_LOCAL_ACTION));
                _networkPanel.selectTCPProtocol(newActionPanel.equals(CONNECT_REMOTE_ACTION)
                        || newActionPanel.equals(START_REMOTE_ACTION));
            }
        }
    }

    /**
     * Builds the first tab: the authentication chooser with its cards, a separator, then the
     * action chooser above a card layout holding one card per action. Combo boxes are filled from
     * Preferences as they are created. Every SybLabel goes into componentList so that all label
     * columns end up one width; subclasses add theirs through customizeActionPanel. The panel is
     * returned with its maximum height fixed to its preferred height.
     */
    private JPanel createIdentificationPanel() {
        final ArrayList<SybLabel> componentList = new ArrayList<SybLabel>();
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setName(_res.get("Identification"));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Create the panel that contains the authentication type choice,
        // and its authentication panels.
        if (_osSupportsIntegratedLogins) {
            // The Windows authentication entry exists only when the constructor found integrated
            // logins supported.
            _authentication = new UserDataComboBox(new String[]{_res.get("DATABASE_AUTHENTICATION"),
                        _res.get("WINDOWS_AUTHENTICATION")}, new Object[]{DB_AUTHENTICATION, WINDOWS_AUTHENTICATION});
        } else {
            _authentication = new UserDataComboBox(new String[]{_res.get("DATABASE_AUTHENTICATION")},
                    new Object[]{DB_AUTHENTICATION});
        }
        _authentication.addActionListener(this);

        SybLabel authLabel = new SybLabel(_res.get("AUTHENTICATION_LABEL"));
        componentList.add(authLabel);
        authLabel.setLabelFor(_authentication);

        SybLabel identificationIcon = new SybLabel(new ImageIcon(LogonImages.getImage("identification")));

        _authenticationPanelCardLayout = new MyCardLayout();
        _authenticationPanel = new JPanel(_authenticationPanelCardLayout);
        _dbAuthenticationPanel = new JPanel(new GridBagLayout());
        _windowsAuthenticationPanel = new JPanel(new GridBagLayout());

        _authenticationPanel.add(_dbAuthenticationPanel, DB_AUTHENTICATION);
        _authenticationPanel.add(_windowsAuthenticationPanel, WINDOWS_AUTHENTICATION);

        // Database Authentication Panel
        _userid = new JTextField(FIELD_WIDTH);
        // FontHelper is constructed for its effect on the field; the object itself is not kept.
        new FontHelper(_userid);
        SybLabel useridLabel = new SybLabel(_res.get("User:"));
        componentList.add(useridLabel);
        useridLabel.setLabelFor(_userid);

        _password = new JPasswordField(FIELD_WIDTH);
        SybLabel passwordLabel = new SybLabel(_res.get("Password:"));
        componentList.add(passwordLabel);
        passwordLabel.setLabelFor(_password);

        _dbAuthenticationPanel.add(useridLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _dbAuthenticationPanel.add(_userid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        _dbAuthenticationPanel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _dbAuthenticationPanel.add(_password, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        final JPanel authenticationPanel = new JPanel(new GridBagLayout());
        authenticationPanel.add(identificationIcon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        authenticationPanel.add(authLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        authenticationPanel.add(_authentication, new GridBagConstraints(2, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        // A left inset of 37 pixels indents the authentication card under the combo row; the
        // action card below uses the same inset.
        authenticationPanel.add(_authenticationPanel, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 37, 0, 0), 0, 0));
        panel.add(authenticationPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Add a separator
        panel.add(new JSeparator(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(VERT_SPACING, 0, VERT_SPACING, 0), 0, 0));

        // Action panel
        ArrayList<String> labelsList = new ArrayList<String>();
        ArrayList<Object> userDataList = new ArrayList<Object>();
        // Labels and user data come from the overridable getActionList as two parallel lists,
        // where index i of each describes one combo entry.
        getActionList(labelsList, userDataList);

        String[] actionLabels = new String[labelsList.size()];
        Object[] actionUserData = new Object[labelsList.size()];
        labelsList.toArray(actionLabels);
        userDataList.toArray(actionUserData);
        _action = new UserDataComboBox(actionLabels, actionUserData);
        _action.addActionListener(this);

        // DSN Panel
        _dsnPanel = new JPanel(new GridBagLayout());
        _useDSN = new SybRadioButton(_res.get("ODBC Data Source Name"));
        _useDSN.addItemListener(this);
        // Saved DSNs pass through removeBogusDataSources before the combo box is filled.
        String tabbedDSNList = Preferences.load(SAVE_PREFIX, SAVE_DSN);
        if (tabbedDSNList != null && !tabbedDSNList.isEmpty()) {
            tabbedDSNList = removeBogusDataSources(tabbedDSNList);
        }
        _dsn = new MRUComboBox(tabbedDSNList);
        new FontHelper(_dsn);
        setMRUComboBoxPreferredWidth(_dsn, 40);
        // The Browse and ODBC administrator buttons exist only on Windows. Elsewhere the fields
        // stay null, and enableControls, destroyGUI and the Registry check below test for null.
        if (Platform.isWindows()) {
            _browseDSN = new SybButton(_res.get("&Browse..."));
            _browseDSN.addActionListener(this);
            _openODBCAdmin = new SybButton(Win32Util.getODBCAdministratorIcon());
            _openODBCAdmin.setMargin(new Insets(2, 2, 2, 2));
            _openODBCAdmin.setToolTipText(_res.get("ODBCAdminToolTip"));
            _openODBCAdmin.addActionListener(this);
        }
        _useFDSN = new SybRadioButton(_res.get("FDSN_PROFILE"));
        _useFDSN.addItemListener(this);
        String tabbedFileDSNList = Preferences.load(SAVE_PREFIX, SAVE_FDSN);
        if (tabbedFileDSNList != null && !tabbedFileDSNList.isEmpty()) {
            tabbedFileDSNList = removeBogusDataSourceFiles(tabbedFileDSNList);
        }
        _fdsn = new MRUComboBox(tabbedFileDSNList);
        new FontHelper(_fdsn);
        setMRUComboBoxPreferredWidth(_fdsn, 40);
        _browseFDSN = new SybButton(_res.get("&Browse..."));
        _browseFDSN.addActionListener(this);

        // The ButtonGroup makes the two sources exclusive. Selecting _useDSN below already fires
        // itemStateChanged, which touches _networkPanel and both combo boxes, so createGUI must
        // build the network page before this panel.
        ButtonGroup checks = new ButtonGroup();
        checks.add(_useDSN);
        checks.add(_useFDSN);

        _useDSN.setSelected(true);

        _dsnPanel.add(_useDSN, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        _dsnPanel.add(_dsn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 0), 0, 0));
        if (Platform.isWindows()) {
            _dsnPanel.add(_browseDSN, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
            _dsnPanel.add(_openODBCAdmin, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        }
        _dsnPanel.add(_useFDSN, new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        _dsnPanel.add(_fdsn, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 0), 0, 0));
        _dsnPanel.add(_browseFDSN, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

        // The glue in row 99 takes the spare height so the card's rows stay packed at the top; 99
        // only needs to lie below every row in use.
        _dsnPanel.add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0, 1.0, GridBagConstraints.LINE_START,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        // Connect local panel
        _connectLocalPanel = new JPanel(new GridBagLayout());
        _connectLocal$ServerName = createServerNameComboBox();
        SybLabel serverNameLabel = new SybLabel(_res.get("Server name:"));
        componentList.add(serverNameLabel);
        serverNameLabel.setLabelFor(_connectLocal$ServerName);

        _connectLocalPanel.add(serverNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _connectLocalPanel.add(_connectLocal$ServerName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        _connectLocal$DatabaseName = createDatabaseNameComboBox();
        SybLabel databaseNameLabel = new SybLabel(_res.get("Database name:"));
        componentList.add(databaseNameLabel);
        databaseNameLabel.setLabelFor(_connectLocal$DatabaseName);

        _connectLocalPanel.add(databaseNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _connectLocalPanel.add(_connectLocal$DatabaseName, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        _connectLocalPanel.add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0, 1.0,
                GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        // Connect remote panel
        _connectRemote$ServerName = createServerNameComboBox();
        _connectRemote$DatabaseName = createDatabaseNameComboBox();
        _connectRemote$FindServer = new SybButton(_res.get("Find..."));
        _connectRemote$FindServer.addActionListener(this);
        _connectRemote$Host = new JTextField(30);
        _connectRemote$Port = new NumericTextField(6);
        _connectRemote$Ping = new SybButton(_res.get("PING_BTTN"));
        _connectRemote$Ping.addActionListener(this);
        // Host, port, ping and recent-list controls are built before the panel that lays them out.
        _connectRemote$RecentHostAndPort = createRecentHostAndPortButton();

        _connectRemotePanel = new JPanel(new GridBagLayout());

        SybLabel hostLabel = new SybLabel(_res.get("HOST_LABEL"));
        componentList.add(hostLabel);
        hostLabel.setLabelFor(_connectRemote$Host);
        _connectRemotePanel.add(hostLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _connectRemotePanel.add(_connectRemote$Host, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        _connectRemotePanel.add(_connectRemote$Ping, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

        SybLabel portLabel = new SybLabel(_res.get("PORT_LABEL"));
        componentList.add(portLabel);
        portLabel.setLabelFor(_connectRemote$Port);
        _connectRemotePanel.add(portLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _connectRemotePanel.add(_connectRemote$Port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        _connectRemotePanel.add(new JSeparator(JSeparator.VERTICAL), new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 5, 5, 5), 0, 0));

        _connectRemotePanel.add(_connectRemote$RecentHostAndPort, new GridBagConstraints(4, 0, 1, 2, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

        SybLabel serverLabel = new SybLabel(_res.get("Server name:"));
        componentList.add(serverLabel);
        serverLabel.setLabelFor(_connectRemote$ServerName);
        _connectRemotePanel.add(serverLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        _connectRemotePanel.add(_connectRemote$ServerName, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
        _connectRemotePanel.add(_connectRemote$FindServer, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));

        SybLabel dblabel = new SybLabel(_res.get("Database name:"));
        componentList.add(dblabel);
        dblabel.setLabelFor(_connectRemote$DatabaseName);
        _connectRemotePanel.add(dblabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _connectRemotePanel.add(_connectRemote$DatabaseName, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        _connectRemotePanel.add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0, 1.0,
                GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        // Connect cloud panel
        _connectCloud$DatabaseName = createDatabaseNameComboBox();
        _connectCloud$Host = new JTextField(30);
        _connectCloud$Port = new NumericTextField(6);
        _connectCloud$Ping = new SybButton(_res.get("PING_BTTN"));
        _connectCloud$Ping.addActionListener(this);
        _connectCloud$RecentHostAndPort = createRecentHostAndPortButton();

        _connectCloudPanel = new JPanel(new GridBagLayout());

        SybLabel cloudHostLabel = new SybLabel(_res.get("HOST_LABEL"));
        componentList.add(cloudHostLabel);
        cloudHostLabel.setLabelFor(_connectCloud$Host);
        _connectCloudPanel.add(cloudHostLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _connectCloudPanel.add(_connectCloud$Host, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        _connectCloudPanel.add(_connectCloud$Ping, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

        SybLabel cloudPortLabel = new SybLabel(_res.get("PORT_LABEL"));
        componentList.add(cloudPortLabel);
        cloudPortLabel.setLabelFor(_connectCloud$Port);
        _connectCloudPanel.add(cloudPortLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _connectCloudPanel.add(_connectCloud$Port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        _connectCloudPanel.add(new JSeparator(JSeparator.VERTICAL), new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 5, 5, 5), 0, 0));

        _connectCloudPanel.add(_connectCloud$RecentHostAndPort, new GridBagConstraints(4, 0, 1, 2, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

        // Add a multi-line hint below the Host field.
        SybMultiLineLabel cloudHintLabel = new SybMultiLineLabel(_res.get("CLOUD_HOST_PORT_HINT"), 80);
        cloudHintLabel.setForeground(UIUtils.getHintTextColor());
        _connectCloudPanel.add(cloudHintLabel, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

        SybLabel cloudDatabaseNameLabel = new SybLabel(_res.get("Database name:"));
        componentList.add(cloudDatabaseNameLabel);
        cloudDatabaseNameLabel.setLabelFor(_connectCloud$DatabaseName);
        _connectCloudPanel.add(cloudDatabaseNameLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        _connectCloudPanel.add(_connectCloud$DatabaseName, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0),
                0, 0));

        _connectCloudPanel.add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0, 1.0,
                GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        // Start local panel
        _startLocal$DatabaseFile = createMRUComboBox(SAVE_DATABASE_FILE);
        _startLocal$BrowseDatabaseFile = new SybButton(_res.get("&Browse..."));
        _startLocal$BrowseDatabaseFile.addActionListener(this);
        _startLocal$DatabaseKey = new JPasswordField();
        // Server-name and database-name combo boxes on every card load the same SAVE_SERVER_NAME
        // and SAVE_DATABASE_NAME lists. notifyConnectOK saves whichever card was used over those
        // shared keys.
        _startLocal$ServerName = createServerNameComboBox();
        _startLocal$DatabaseName = createDatabaseNameComboBox();
        _startLocal$StartLine = createMRUComboBox(SAVE_START_LINE);
        _startLocal$AutoStop = new SybCheckBox(_res.get("Stop database after last disconnect"));

        _startLocalPanel = new JPanel(new GridBagLayout());
        SybLabel databaseFileLabel = new SybLabel(_res.get("Database file:"));
        componentList.add(databaseFileLabel);
        databaseFileLabel.setLabelFor(_startLocal$DatabaseFile);
        _startLocalPanel.add(databaseFileLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startLocalPanel.add(_startLocal$DatabaseFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        _startLocalPanel.add(_startLocal$BrowseDatabaseFile, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

        SybLabel databaseKeyLabel = new SybLabel(_res.get("Database key:"));
        componentList.add(databaseKeyLabel);
        databaseKeyLabel.setLabelFor(_startLocal$DatabaseKey);
        _startLocalPanel.add(databaseKeyLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startLocalPanel.add(_startLocal$DatabaseKey, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        SybLabel databaseNameLabel2 = new SybLabel(_res.get("Database name:"));
        componentList.add(databaseNameLabel2);
        databaseNameLabel2.setLabelFor(_startLocal$DatabaseName);
        _startLocalPanel.add(databaseNameLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startLocalPanel.add(_startLocal$DatabaseName, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        SybLabel serverNameLabel2 = new SybLabel(_res.get("Server name:"));
        componentList.add(serverNameLabel2);
        serverNameLabel2.setLabelFor(_startLocal$ServerName);
        _startLocalPanel.add(serverNameLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startLocalPanel.add(_startLocal$ServerName, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        SybLabel startlineLabel = new SybLabel(_res.get("Start line:"));
        componentList.add(startlineLabel);
        startlineLabel.setLabelFor(_startLocal$StartLine);
        _startLocalPanel.add(startlineLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startLocalPanel.add(_startLocal$StartLine, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        _startLocalPanel.add(_startLocal$AutoStop, new GridBagConstraints(0, 5, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

        // Start remote panel
        _startRemote$DatabaseFile = createMRUComboBox(SAVE_DATABASE_FILE);
        _startRemote$DatabaseKey = new JPasswordField();
        _startRemote$DatabaseName = createDatabaseNameComboBox();
        _startRemote$ServerName = createServerNameComboBox();
        _startRemote$FindServer = new SybButton(_res.get("Find..."));
        _startRemote$FindServer.addActionListener(this);
        _startRemote$Host = new JTextField();
        _startRemote$Port = new NumericTextField();
        _startRemote$Ping = new SybButton(_res.get("PING_BTTN"));
        _startRemote$Ping.addActionListener(this);
        _startRemote$RecentHostAndPort = createRecentHostAndPortButton();
        _startRemote$AutoStop = new SybCheckBox(_res.get("Stop database after last disconnect"));

        _startRemotePanel = new JPanel(new GridBagLayout());

        SybLabel databaseFileLabel2 = new SybLabel(_res.get("Database file:"));
        componentList.add(databaseFileLabel2);
        databaseFileLabel2.setLabelFor(_startRemote$DatabaseFile);
        _startRemotePanel.add(databaseFileLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startRemotePanel.add(_startRemote$DatabaseFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        SybLabel databaseKeyLabel2 = new SybLabel(_res.get("Database key:"));
        componentList.add(databaseKeyLabel2);
        databaseKeyLabel2.setLabelFor(_startRemote$DatabaseKey);
        _startRemotePanel.add(databaseKeyLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startRemotePanel.add(_startRemote$DatabaseKey, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        SybLabel databaseNameLabel3 = new SybLabel(_res.get("Database name:"));
        componentList.add(databaseNameLabel3);
        databaseNameLabel3.setLabelFor(_startRemote$DatabaseName);
        _startRemotePanel.add(databaseNameLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startRemotePanel.add(_startRemote$DatabaseName, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        SybLabel serverNameLabel3 = new SybLabel(_res.get("Server name:"));
        componentList.add(serverNameLabel3);
        serverNameLabel3.setLabelFor(_startRemote$ServerName);
        _startRemotePanel.add(serverNameLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startRemotePanel.add(_startRemote$ServerName, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        _startRemotePanel.add(_startRemote$FindServer, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));

        SybLabel host = new SybLabel(_res.get("HOST_LABEL"));
        componentList.add(host);
        host.setLabelFor(_startRemote$Host);
        _startRemotePanel.add(host, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startRemotePanel.add(_startRemote$Host, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        _startRemotePanel.add(_startRemote$Ping, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

        SybLabel portLabel3 = new SybLabel(_res.get("PORT_LABEL"));
        componentList.add(portLabel3);
        portLabel3.setLabelFor(_startRemote$Port);
        _startRemotePanel.add(portLabel3, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _startRemotePanel.add(_startRemote$Port, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        _startRemotePanel.add(new JSeparator(JSeparator.VERTICAL), new GridBagConstraints(3, 4, 1, 2, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 5, 5, 5), 0, 0));

        _startRemotePanel.add(_startRemote$RecentHostAndPort, new GridBagConstraints(4, 4, 1, 2, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

        _startRemotePanel.add(_startRemote$AutoStop, new GridBagConstraints(0, 6, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        // Connection string panel
        _connectionStringPanel = new JPanel(new GridBagLayout());
        // After loading, each saved entry is parsed. When a password or database key is found, the
        // entry is rebuilt without them and put back at the same index, so the list order and its
        // item count do not change during the loop.
        _connectionString$ConnectionString = createMRUComboBox(SAVE_MRU_CONNECTION_STRING);

        // Remove passwords and database keys from the connection strings
        // saved in the MRU list.
        for (int i = 0; i < _connectionString$ConnectionString.getItemCount(); i++) {
            // Items are read as text and parsed with a fresh ASAConnectionInfo, so one entry's
            // values never leak into the next.
            String item = _connectionString$ConnectionString.getItemAt(i).toString();
            ASAConnectionInfo ci = new ASAConnectionInfo();
            ci.mergeConnectionString(item);
            if (ci.isPasswordSet() || ci.isDatabaseEncryptionKeySet()) {
                // Remove password from connection string and put it back into the list.
                ci.setDatabaseEncryptionKey(null);
                ci.setPassword(null);
                String connectionString = ci.getConnectionString();
                _connectionString$ConnectionString.removeItemAt(i);
                _connectionString$ConnectionString.insertItemAt(connectionString, i);
            }
        }

        SybLabel connectionStringLabel = new SybLabel(_res.get("PARAMETERS_LABEL"));
        connectionStringLabel.setLabelFor(_connectionString$ConnectionString);
        componentList.add(connectionStringLabel);
        _connectionStringPanel.add(connectionStringLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        _connectionStringPanel.add(_connectionString$ConnectionString, new GridBagConstraints(1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        _connectionStringPanel.add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0, 1.0,
                GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        _actionPanelCardLayout = new MyCardLayout();
        _actionPanel = new JPanel(_actionPanelCardLayout);

        // Cards are registered under literal names that must stay equal to the values of
        // DSN_ACTION and the other constants, or show and getSelectedCard will not match the combo
        // box user data.
        _actionPanel.add(_dsnPanel, "dsnAction");
        _actionPanel.add(_connectLocalPanel, "connectLocalAction");
        _actionPanel.add(_connectRemotePanel, "connectRemoteAction");
        _actionPanel.add(_connectCloudPanel, "connectCloudAction");
        _actionPanel.add(_startLocalPanel, "startLocalAction");
        _actionPanel.add(_startRemotePanel, "startRemoteAction");
        _actionPanel.add(_connectionStringPanel, "connectionStringAction");

        // Subclasses add their own cards here, after the built-in ones and before the label widths
        // are equalized.
        customizeActionPanel(_actionPanel, componentList);

        // Build the last of the panel now
        SybLabel identificationIcon2 = new SybLabel(new ImageIcon(LogonImages.getImage("database32x32")));
        SybLabel databaseActionLabel = new SybLabel(_res.get("ACTION_LABEL"));
        componentList.add(databaseActionLabel);
        databaseActionLabel.setLabelFor(_action);
        JPanel databasePanel = new JPanel(new GridBagLayout());
        databasePanel.add(identificationIcon2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        databasePanel.add(databaseActionLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        databasePanel.add(_action, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        databasePanel.add(_actionPanel, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 37, 0, 0), 0, 0));
        panel.add(databasePanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        JComponent[] components = new JComponent[componentList.size()];
        componentList.toArray(components);
        // All collected labels get one width, so fields line up across every card.
        DialogUtils.makeComponentsSameWidth(components);

        // isInstalled may itself fail to link. That leaves installed false, which disables the
        // Find button on the remote connect card.
        boolean installed = false;
        try {
            installed = ASAConnect.isInstalled();
        } catch (UnsatisfiedLinkError e) {
        }
        _connectRemote$FindServer.setEnabled(installed);
        // Mouse listeners for the editors of the DSN and file DSN combo boxes.
        _dsn.getEditor().getEditorComponent().addMouseListener(new ASADatabaseSourceClosure2(this));

        _fdsn.getEditor().getEditorComponent().addMouseListener(new ASADatabaseSourceClosure3(this));

        // Add a piece of glue to absorb changes in vertical size
        panel.add(Box.createVerticalGlue(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        // Without the Registry helper, the DSN Browse button starts disabled, matching the
        // Registry test in enableControls.
        if (!Registry.isInstalled() && _browseDSN != null) {
            _browseDSN.setEnabled(false);
        }

        // Keep the panel from growing taller than its preferred size.
        java.awt.Dimension d = panel.getPreferredSize();
        java.awt.Dimension max = panel.getMaximumSize();
        max.height = d.height;
        panel.setMaximumSize(max);

        return panel;
    }

    /**
     * Customize the contents of the Action (Source) panel.
     *
     * @param actionPanel The actionPanel to be customized.
     * @param componentList A list of labels in the actionPanel. The list is used to control the width
     * of the labels.
     */
    protected void customizeActionPanel(JPanel actionPanel, ArrayList<SybLabel> componentList) {
    }

    /**
     * Convenience overload that stores the list under SAVE_PREFIX.
     */
    private MRUComboBox createMRUComboBox(String parm) {
        return createMRUComboBox(ASADatabaseSource.SAVE_PREFIX, parm);
    }

    /**
     * Create a MRUComboBox for the given parameter, filled with the MRU list saved in the preferences.
     *
     * @param section The section in the preferences file to save the MRU list.
     * @param parm The parameter to create the widget for.
     */
    protected MRUComboBox createMRUComboBox(String section, String parm) {
        // Loads the saved list under the given section and key, applies FontHelper, and caps the
        // preferred width at 40 widths of 'm'. The section parameter lets subclasses keep their
        // lists apart from SAVE_PREFIX.
        String tabbedList = Preferences.load(section, parm);
        MRUComboBox comboBox = new MRUComboBox(tabbedList);
        new FontHelper(comboBox);
        setMRUComboBoxPreferredWidth(comboBox, 40);
        return comboBox;
    }

    private MRUComboBox createDatabaseNameComboBox() {
        return createMRUComboBox(SAVE_DATABASE_NAME);
    }

    private MRUComboBox createServerNameComboBox() {
        return createMRUComboBox(SAVE_SERVER_NAME);
    }

    /**
     * Each call loads the shared SAVE_MRU_HOST_AND_PORT list, so all three buttons start with the
     * same items; a missing or empty setting gives an empty list. The page listens for both the
     * button press, which actionPerformed uses to open the drop-down, and for item clicks.
     */
    protected SybDropDownButton createRecentHostAndPortButton() {
        String tabbedList = Preferences.load(SAVE_PREFIX, SAVE_MRU_HOST_AND_PORT);
        Object[] serverList = null;
        if (tabbedList != null && !tabbedList.isEmpty()) {
            serverList = deserializeTCPIPMRUList(tabbedList);
        } else {
            serverList = new Object[0];
        }

        SybDropDownButton DropDownButton = new SybDropDownButton(_res.get("NETWORK_RECENT_BUTTON"), serverList);
        DropDownButton.addActionListener(this);
        DropDownButton.addDropDownButtonListener(this);
        return DropDownButton;
    }

    /**
     * Same parsing as deserializeMRUList, applied to the host-and-port list. Example:
     * "HOST=a;PORT=1|HOST=b;PORT=2" gets a trailing | and yields the two entries HOST=a;PORT=1 and
     * HOST=b;PORT=2.
     */
    private Object[] deserializeTCPIPMRUList(String tabbedList) {
        if (!tabbedList.endsWith("|")) {
            tabbedList = tabbedList + "|";
        }

        ArrayList list = new ArrayList();
        int begin = 0;
        for (int i = 0; i < tabbedList.length(); i++) {
            // A | followed by another | is not a separator
            if (tabbedList.charAt(i) == '|'
                    && (i >= tabbedList.length() - 1 || tabbedList.charAt(i + 1) != '|')) {
                list.add(tabbedList.substring(begin, i));
                begin = i + 1;
            }
        }

        Object[] parmList = new Object[list.size()];
        list.toArray(parmList);
        return parmList;
    }

    /**
     * The order here is the order of the action combo box entries; the cloud entry sits between
     * remote connect and local start. Subclasses override this to add, remove or reorder entries,
     * and must keep labels and userData the same length.
     */
    protected void getActionList(ArrayList<String> labels, ArrayList<Object> userData) {
        labels.add(_res.get("ACTION_CONNECT_VIA_ODBC_DSN"));
        userData.add(DSN_ACTION);
        labels.add(_res.get("ACTION_CONNECT_LOCAL"));
        userData.add(CONNECT_LOCAL_ACTION);
        labels.add(_res.get("ACTION_CONNECT_REMOTE"));
        userData.add(CONNECT_REMOTE_ACTION);
        labels.add(_res.get("ACTION_CONNECT_CLOUD"));
        userData.add(CONNECT_CLOUD_ACTION);
        labels.add(_res.get("ACTION_START_LOCAL"));
        userData.add(START_LOCAL_ACTION);
        labels.add(_res.get("ACTION_START_REMOTE"));
        userData.add(START_REMOTE_ACTION);
        labels.add(_res.get("ACTION_CONNECT_VIA_STRING"));
        userData.add(CONNECTION_STRING_ACTION);
    }

    /**
     * Utility method which takes a semi-colon delimited list of file names trys to determine if any in the list don't
     * exist. If they don't, it ignores them.
     *
     * @param list A semi-colon delimited list of file names.
     * @return A string containing only filenames that exist.
     */
    private String removeBogusDataSourceFiles(String list) {
        // Filtering runs only when the Registry helper is installed; otherwise the list is
        // returned as given. A name is kept if the file exists or if the name has no parent
        // folder. For example, "a.dsn" is kept without checking, while "dir/gone.dsn" is dropped
        // when missing. Kept names are rejoined with ';'.
        StringBuffer validFiles = new StringBuffer();
        if (Registry.isInstalled()) {
            StringTokenizer st = new StringTokenizer(Fortify.cleanse(list), ";");
            while (st.hasMoreTokens()) {
                File f = new File(st.nextToken());
                if (f.exists() || f.getParent() == null) {
                    if (validFiles.length() > 0) {
                        validFiles.append(";");
                    }
                    validFiles.append(f);
                }
            }
        } else {
            validFiles.append(list);
        }
        return validFiles.toString();
    }

    /**
     * Utility method which takes a semi-colon delimited list of Data Source names and determines if they all can be
     * found. If they can't, these entries are ignored.
     *
     * @param list A semi-colon delimited list of DSNs.
     * @return A string containing only valid DSNs.
     */
    private String removeBogusDataSources(String list) {
        // Same pattern for data source names: each name is kept only if ODBCUtils.isValidDSN
        // accepts it, and runs of ';' produce no empty tokens because StringTokenizer skips them.
        StringBuffer validDSNs = new StringBuffer();
        if (Registry.isInstalled()) {
            StringTokenizer st = new StringTokenizer(list, ";");
            while (st.hasMoreTokens()) {
                String dsn = st.nextToken();
                if (ODBCUtils.isValidDSN(dsn)) {
                    if (validDSNs.length() > 0) {
                        validDSNs.append(";");
                    }
                    validDSNs.append(dsn);
                }
            }
        } else {
            validDSNs.append(list);
        }
        return validDSNs.toString();
    }

    /**
     * Set the preferred width of a combo box in character width.
     */
    private static void setMRUComboBoxPreferredWidth(MRUComboBox combobox, int charWidth) {
        // Only shrinks, never widens. If 'm' is 9 pixels wide and charWidth is 40, the cap is 360.
        // A combo box preferring 500 is set to 360, while one preferring 300 is left alone.
        Dimension d = combobox.getPreferredSize();
        int w = charWidth * combobox.getFontMetrics(combobox.getFont()).charWidth('m');
        if (d.width > w) {
            d.width = w;
            combobox.setPreferredSize(d);
        }
    }

    /**
     * Enable or disable controls depending on their state.
     */
    private void enableControls() {
        // Each combo box and its buttons follow their radio button, and DSN Browse also needs the
        // Registry helper. Runs after building and on every item change of either radio button.
        boolean dsn = _useDSN.isSelected();
        boolean fdsn = _useFDSN.isSelected();
        _dsn.setEnabled(dsn);
        if (_browseDSN != null) {
            _browseDSN.setEnabled(dsn && Registry.isInstalled());
        }
        if (_openODBCAdmin != null) {
            _openODBCAdmin.setEnabled(dsn);
        }
        _fdsn.setEnabled(fdsn);
        _browseFDSN.setEnabled(fdsn);
    }

    /**
     * Resets every control to the saved defaults first, then overlays the initial connection info
     * if one was given.
     */
    void setInitialValues() {
        resetControls();

        if (_initialConnectionInfo != null) {
            setInitialValues(_initialConnectionInfo);
        }
    }

    /**
     * Maps a connection info onto the controls in three steps. First the authentication, then the
     * network and advanced values parsed from otherParms and generatedParms, and finally the
     * action card chosen by setActionFromConnectionInfo.
     */
    private void setInitialValues(ASAConnectionInfo ci) {
        // User id and authentication
        if (ci.useIntegratedLogin && _osSupportsIntegratedLogins) {
            _authentication.setSelectedByUserData(WINDOWS_AUTHENTICATION);
        } else {
            _authentication.setSelectedByUserData(DB_AUTHENTICATION);
            if (ci.userid != null) {
                _userid.setText(ci.userid);
            }

            if (ci.isPasswordSet()) {
                _password.setText(ci.getPassword());
            }
        }

        // If a DSN or file DSN is given together with other parameters,
        // use the connection string action.
        if (ci.dsn != null || ci.fdsn != null) {
            // A DSN alone maps to the DSN card. If anything remains after removing the user,
            // password and both DSN fields, the info cannot be shown on that card. Instead, the
            // whole info goes into the connection-string card, with the DSN restored and the
            // credentials left out, and the method returns early. Example: DSN=x;DBN=y selects the
            // connection-string action with a string holding both.
            ASAConnectionInfo ci2 = new ASAConnectionInfo(ci);
            ci2.userid = null;
            ci2.setPassword(null);
            ci2.dsn = null;
            ci2.fdsn = null;
            if (!ci2.getConnectionString().isEmpty()) {
                _action.setSelectedByUserData(CONNECTION_STRING_ACTION);
                ci2.dsn = ci.dsn;
                ci2.fdsn = ci.fdsn;
                _connectionString$ConnectionString.setSelectedItem(ci2.getConnectionString());
                return;
            }
        }

        // Connection name if needed
        if (_showConnectionName && ci.connectionName != null) {
            _advancedPanel.setInitialValue("CON", ci.connectionName);
        }

        if (ci.otherParms != null || ci.generatedParms != null) {
            // Each key=value token is routed by key, compared case-insensitively. LINKS or
            // CommLinks go to the network page's link settings, ENC or Encryption go to its
            // encryption settings, and anything else goes to the advanced page. A token without =
            // has the key "", reaches the last branch, splits into one part, and is skipped.
            ConnectionStringTokenizer cst = new ConnectionStringTokenizer(ci.otherParms + ";" + ci.generatedParms);
            while (cst.hasMoreTokens()) {
                String keyval = cst.nextToken();

                int i = keyval.indexOf("=");
                String key = "";
                if (i != -1) {
                    key = keyval.substring(0, i);
                }
                if (key.equalsIgnoreCase("LINKS")
                        || key.equalsIgnoreCase("CommLinks")) {
                    String val = keyval.substring(keyval.indexOf('=') + 1);
                    if (val != null && val.length() > 0) {
                        _networkPanel.setInitialValues(val);
                    }
                } else if (key.equalsIgnoreCase("ENC")
                        || key.equalsIgnoreCase("Encryption")) {
                    String val = keyval.substring(keyval.indexOf('=') + 1);
                    if (val != null && val.length() > 0) {
                        _networkPanel.setEncryptionValues(val);
                    }
                } else {
                    String[] o = keyval.split("=");
                    if (o.length > 1) {
                        String lkey = o[0];
                        String lval = o[1];
                        _advancedPanel.setInitialValue(lkey, lval);
                    }
                }
            }
        }

        setActionFromConnectionInfo(ci);
    }

    /**
     * Get the correct action combo box setting based upon the contents of a connection info object. Override this to
     * handle customized panels. The implementing method must cover the following action options which correspond to the
     * names in the constant list above: DSN_ACTION CONNECT_LOCAL_ACTION CONNECT_REMOTE_ACTION START_LOCAL_ACTION
     * START_REMOTE_ACTION CONNECTION_STRING_ACTION
     *
     * @param ci The connection info object to get values from.
     */
    protected void setActionFromConnectionInfo(ASAConnectionInfo ci) {
        // A DSN or file DSN selects the DSN card with the matching radio button and clears all
        // protocols. Otherwise two flags choose among four cards. Example: host srv with autoStart
        // false gives pickLocal false and startAction false, so the remote (or cloud) connect card
        // is used. autoStart with a database file and no host or TCP gives local start.
        if (ci.dsn != null) {
            _action.setSelectedByUserData(DSN_ACTION);
            _useDSN.setSelected(true);
            _dsn.setSelectedItem(ci.dsn);
            _networkPanel.selectAllProtocols(false);
        } else if (ci.fdsn != null) {
            _action.setSelectedByUserData(DSN_ACTION);
            _useFDSN.setSelected(true);
            _fdsn.setSelectedItem(ci.fdsn);
            _networkPanel.selectAllProtocols(false);
        } else {
            // Which action do we use? A local action is used if neither TCPIP
            // nor a host is given; a start action if autostart and a database file are given.
            boolean pickLocal = !_networkPanel.isTCPProtocolSelected() && ci.host == null;
            boolean startAction = ci.autoStart && ci.databaseFile != null;
            if (!startAction && pickLocal) {
                if (ci.databaseName == null && ci.serverName == null) {
                    ASAConnectionInfo lci = new ASAConnectionInfo(ci);
                    lci.setUserName(null);
                    lci.setPassword(null);
                    String less = lci.getConnectionString();
                    String actionName;
                    // When the info holds nothing but ASTART=No once the credentials are removed,
                    // the local connect card is chosen. Any other content falls back to the last
                    // saved action, or to DSN_ACTION when none is saved.
                    if (less.equalsIgnoreCase("ASTART=No")) {
                        // Only autostart was turned off; default to a local connect action.
                        actionName = CONNECT_LOCAL_ACTION;
                    } else {
                        actionName = Preferences.load(SAVE_PREFIX, SAVE_LAST_ACTION);
                        if (actionName == null || actionName.isEmpty()) {
                            actionName = DSN_ACTION;		// Fallback
                        }
                    }
                    _action.setSelectedByUserData(actionName);
                } else {
                    _action.setSelectedByUserData(CONNECT_LOCAL_ACTION);
                    if (ci.databaseName != null) {
                        _connectLocal$DatabaseName.setSelectedItem(ci.databaseName);
                    }
                    if (ci.serverName != null) {
                        _connectLocal$ServerName.setSelectedItem(ci.serverName);
                    }
                }
            } else if (!startAction && !pickLocal) {
                // _lastAction is static and set only by notifyConnectOK. The cloud card is
                // therefore chosen only if a cloud connect succeeded earlier in this process;
                // otherwise the remote connect card is used.
                if (_lastAction == CONNECT_CLOUD_ACTION) {
                    _action.setSelectedByUserData(CONNECT_CLOUD_ACTION);
                    if (ci.host != null) {
                        _connectCloud$Host.setText(ci.host);
                    }
                    if (ci.port != -1) {
                        _connectCloud$Port.setIntValue(ci.port);
                    }
                    if (ci.databaseName != null) {
                        _connectCloud$DatabaseName.setSelectedItem(ci.databaseName);
                    }
                } else {
                    _action.setSelectedByUserData(CONNECT_REMOTE_ACTION);
                    if (ci.host != null) {
                        _connectRemote$Host.setText(ci.host);
                    }
                    if (ci.port != -1) {
                        _connectRemote$Port.setIntValue(ci.port);
                    }
                    if (ci.databaseName != null) {
                        _connectRemote$DatabaseName.setSelectedItem(ci.databaseName);
                    }
                    if (ci.serverName != null) {
                        _connectRemote$ServerName.setSelectedItem(ci.serverName);
                    }
                }
            } else if (startAction && pickLocal) {
                _action.setSelectedByUserData(START_LOCAL_ACTION);
                if (ci.databaseFile != null) {
                    _startLocal$DatabaseFile.setSelectedItem(ci.databaseFile);
                }
                if (ci.isDatabaseEncryptionKeySet()) {
                    _startLocal$DatabaseKey.setText(ci.getDatabaseEncryptionKey());
                }
                if (ci.databaseName != null) {
                    _startLocal$DatabaseName.setSelectedItem(ci.databaseName);
                }
                if (ci.serverName != null) {
                    _startLocal$ServerName.setSelectedItem(ci.serverName);
                }
                if (ci.startLine != null) {
                    _startLocal$StartLine.setSelectedItem(ci.startLine);
                }
                // autoStop is copied as is, replacing the checked default set by resetControls.
                _startLocal$AutoStop.setSelected(ci.autoStop);
            } else {
                _action.setSelectedByUserData(START_REMOTE_ACTION);
                if (ci.databaseFile != null) {
                    _startRemote$DatabaseFile.setSelectedItem(ci.databaseFile);
                }
                if (ci.isDatabaseEncryptionKeySet()) {
                    _startRemote$DatabaseKey.setText(ci.getDatabaseEncryptionKey());
                }
                if (ci.databaseName != null) {
                    _startRemote$DatabaseName.setSelectedItem(ci.databaseName);
                }
                if (ci.serverName != null) {
                    _startRemote$ServerName.setSelectedItem(ci.serverName);
                }
                if (ci.host != null) {
                    _startRemote$Host.setText(ci.host);
                }
                if (ci.port != -1) {
                    _startRemote$Port.setIntValue(ci.port);
                }
                _startRemote$AutoStop.setSelected(ci.autoStop);
            }
        }
    }

    /**
     * Restores the saved authentication and action, falling back to database authentication and
     * the DSN action. It clears credentials, hosts, ports, keys and most combo texts, and checks
     * auto-stop again. The DSN, file DSN, database file and connection-string lists select index 0
     * only when nothing is selected yet. Both helper pages reset their properties, and subclasses
     * reset theirs through resetCustomActionPanels.
     */
    void resetControls() {
        String savedAuthentication = Preferences.load(SAVE_PREFIX, SAVE_LAST_AUTHENTICATION);
        if (savedAuthentication == null || savedAuthentication.isEmpty()) {
            savedAuthentication = DB_AUTHENTICATION;	// Fallback
        }
        _authentication.setSelectedByUserData(savedAuthentication);
        _userid.setText("");
        _password.setText("");

        // Select the first item if nothing is selected.
        if (_dsn.getItemCount() > 0 && _dsn.getSelectedItem() == null) {
            _dsn.setSelectedIndex(0);
        }
        if (_fdsn.getItemCount() > 0 && _fdsn.getSelectedItem() == null) {
            _fdsn.setSelectedIndex(0);
        }

        String savedAction = Preferences.load(SAVE_PREFIX, SAVE_LAST_ACTION);
        if (savedAction == null || savedAction.isEmpty()) {
            savedAction = DSN_ACTION;	// Fallback
        }
        _action.setSelectedByUserData(savedAction);

        _connectLocal$ServerName.setSelectedItem(null);
        _connectLocal$DatabaseName.setSelectedItem(null);
        _connectRemote$Host.setText("");
        _connectRemote$Port.setText("");
        _connectRemote$ServerName.setSelectedItem(null);
        _connectRemote$DatabaseName.setSelectedItem(null);
        _connectCloud$Host.setText("");
        _connectCloud$Port.setText("");
        _connectCloud$DatabaseName.setSelectedItem(null);

        if (_startLocal$DatabaseFile.getItemCount() > 0 && _startLocal$DatabaseFile.getSelectedItem() == null) {
            _startLocal$DatabaseFile.setSelectedIndex(0);
        }
        _startLocal$DatabaseKey.setText("");
        _startLocal$DatabaseName.setSelectedItem(null);
        _startLocal$ServerName.setSelectedItem(null);
        _startLocal$StartLine.setSelectedItem(null);
        _startLocal$AutoStop.setSelected(true);

        if (_startRemote$DatabaseFile.getItemCount() > 0 && _startRemote$DatabaseFile.getSelectedItem() == null) {
            _startRemote$DatabaseFile.setSelectedIndex(0);
        }
        _startRemote$DatabaseKey.setText("");
        _startRemote$DatabaseName.setSelectedItem(null);
        _startRemote$ServerName.setSelectedItem(null);
        _startRemote$Host.setText("");
        _startRemote$Port.setText("");
        _startRemote$AutoStop.setSelected(true);

        if (_connectionString$ConnectionString.getItemCount() > 0
                && _connectionString$ConnectionString.getSelectedItem() == null) {
            _connectionString$ConnectionString.setSelectedIndex(0);
        }

        _advancedPanel.resetProps();
        _networkPanel.resetProps();

        resetCustomActionPanels();
    }

    /**
     * Reset the values in the custom action panels. This is to be used in derived classes to reset values in action
     * panels that the base class does not own.
     */
    protected void resetCustomActionPanels() {
    }

    /**
     * Runs only if the panel was built. The helper pages destroy their own UI, listeners are
     * removed from the DSN radio buttons and buttons, and DialogUtils.removeComponents empties the
     * panel before it is dropped.
     */
    private void destroyGUI() {
        if (_panel != null) {
            _tabbedPane = null;
            _identificationPanel = null;
            _networkPanel.destroyUI();
            _networkPanel = null;
            _advancedPanel.destroyUI();
            _advancedPanel = null;

            _userid = null;
            _password = null;

            _dsn = null;
            _fdsn = null;
            _useDSN.removeItemListener(this);
            _useDSN = null;
            _useFDSN.removeItemListener(this);
            _useFDSN = null;
            if (_browseDSN != null) {
                _browseDSN.removeActionListener(this);
            }
            _browseDSN = null;
            if (_openODBCAdmin != null) {
                _openODBCAdmin.removeActionListener(this);
                _openODBCAdmin = null;
            }
            _browseFDSN.removeActionListener(this);
            _browseFDSN = null;
            DialogUtils.removeComponents(_panel);
            _panel = null;
        }
    }

    //****************************************************
    // Handlers for MRU Comboboxes with special properties
    //****************************************************
    public void dropDownOpening(DropDownButtonEvent e) {
        // Doesn't care.
    }

    /**
     * Finds the host and port fields of the card that owns the clicked button. The assert fires
     * only when assertions are enabled; otherwise an unknown button is ignored.
     */
    public void dropDownItemClicked(DropDownButtonEvent e) {
        // Map the source button to one of three host and port field pairs.
        SybDropDownButton button = (SybDropDownButton) e.getSource();
        JTextField hostEditField = null;
        NumericTextField portEditField = null;
        if (button == _connectRemote$RecentHostAndPort) {
            hostEditField = _connectRemote$Host;
            portEditField = _connectRemote$Port;
        } else if (button == _connectCloud$RecentHostAndPort) {
            hostEditField = _connectCloud$Host;
            portEditField = _connectCloud$Port;
        } else if (button == _startRemote$RecentHostAndPort) {
            hostEditField = _startRemote$Host;
            portEditField = _startRemote$Port;
        } else {
            assert false : "Unknown recent TCPIP MRU button";
            return;
        }

        setHostAndPortFromRecentButton(button, e.getIndex(), hostEditField, portEditField);
    }

    /**
     * Override and extend this method to handle values which may be sent to the portEditField that are not part of the
     * TCPIP link specifications. The base class's parsing of the link string is very simple. It only looks for "host"
     * and "port" tagged parameters.
     *
     * @param button The sender of the event
     * @param index The index in the button's item array of the sender.
     * @param hostEditField The specific hostEditField associated with the button.
     * @param portEditField The specific portEditField associated with the button.
     */
    protected void setHostAndPortFromRecentButton(SybDropDownButton button, int index, JTextField hostEditField, JTextField portEditField) {
        // Parses one recent entry into the host and port fields, which are cleared first. Keys are
        // matched case-insensitively: host or ip fill the host, and port or serverport fill the
        // port. Trace for "HOST=srv;PORT=2638": a ';' is appended, the name starts at 0, '=' at 4
        // gives length 4 and a value start of 5, and ';' at 8 yields HOST=srv. The same steps then
        // yield PORT=2638.
        Object newValue = null;
        String item = (String) button.getItem(index);

        // Parse the item into its name=value parts.
        if (item.charAt(item.length() - 1) != ';') {
            item = item + ";";
        }

        // reset the existing fields.
        hostEditField.setText("");
        portEditField.setText("");

        int begin = 0;	// position of the start of the value of this token.
        int start = -1;			// position of the start of the name of this token.
        int length = 0;			// length of the name of this token.
        String name = null;
        String value = null;
        for (int i = 0; i < item.length(); i++) {
            char t = item.charAt(i);
            if (t == ';') {
                if (length > 0) {
                    name = item.substring(start, start + length);
                    value = item.substring(begin, i);
                    if (name.equalsIgnoreCase("host")
                            || name.equalsIgnoreCase("ip")) {
                        hostEditField.setText(value);
                    } else if (name.equalsIgnoreCase("port")
                            || name.equalsIgnoreCase("serverport")) {
                        portEditField.setText(value);
                    }
                }
                start = -1;
                length = 0;
            } else if (t == '=') {
                if (!(i >= item.length() - 1)) {
                    // length counts the name's characters from its first one; for example, start 9
                    // and '=' at 13 give a four-letter name.
                    length = i - start;
                    begin = i + 1;
                }
            } else if (start == -1) {
                start = i;
            }
        }

        hostEditField.requestFocusInWindow();
    }

    //****************
    // ActionListeners
    //****************
    /**
     * Handles events caused by action
     */
    public void actionPerformed(ActionEvent ae) {
        // Dispatches on the event source by identity. Windows-only buttons are null on other
        // platforms and never match a real source. Pressing a recent button opens its drop-down,
        // while picking an item comes back through dropDownItemClicked.
        Object source = ae.getSource();

        if (source == _connectRemote$FindServer) {
            handleFindServer(_connectRemote$ServerName, _connectRemote$Host, _connectRemote$Port);
        } else if (source == _startRemote$FindServer) {
            handleFindServer(_startRemote$ServerName, _startRemote$Host, _startRemote$Port);
        } else if (source == _browseDSN) {
            handleBrowseDSN();
        } else if (source == _browseFDSN) {
            handleBrowseFDSN();
        } else if (source == _openODBCAdmin) {
            handleOpenODBCAdmin();
        } else if (source == _startLocal$BrowseDatabaseFile) {
            handleBrowseDBF(_startLocal$DatabaseFile);
        } else if (source == _authentication) {
            handleAuthenticationChange();
        } else if (source == _action) {
            handleActionChange();
        } else if (source == _connectRemote$Ping) {
            handlePing(_connectRemote$Host, _connectRemote$Port);
        } else if (source == _connectCloud$Ping) {
            handlePing(_connectCloud$Host, _connectCloud$Port);
        } else if (source == _startRemote$Ping) {
            handlePing(_startRemote$Host, _startRemote$Port);
        } else if (source == _connectRemote$RecentHostAndPort) {
            _connectRemote$RecentHostAndPort.showDropDown();
        } else if (source == _connectCloud$RecentHostAndPort) {
            _connectCloud$RecentHostAndPort.showDropDown();
        } else if (source == _startRemote$RecentHostAndPort) {
            _startRemote$RecentHostAndPort.showDropDown();
        }
    }

    /**
     * The host text is parsed by HostAndPort, and only its host part is pinged; the port field is
     * not read. When no host remains, a warning is shown and focus returns to the host field.
     */
    protected void handlePing(JTextField hostTextField, NumericTextField portTextField) {
        String host = hostTextField.getText().trim();

        ASAConnectionInfo.HostAndPort hp = new ASAConnectionInfo.HostAndPort(host);

        LogonResourcesBase r = LogonResourcesBase.getBundle();
        Window parentWindow = getParentWindow();
        String title = r.get("NETWORK_PING_TITLE");
        // If there is a valid host, ping it. Otherwise,
        // throw a message box up.
        if (hp.host != null && !hp.host.isEmpty()) {
            new PingDialog(parentWindow, title, r, hp.host).create();
            return;
        }
        SybOptionPane.showMessageDialog(parentWindow, r.get("NETWORK_NOTHING_TO_PING"), title, JOptionPane.WARNING_MESSAGE);
        hostTextField.requestFocusInWindow();
    }

    /**
     * Runs on both selection and deselection of either radio button. Protocols are cleared only on
     * the selection event, but controls are re-enabled on both.
     */
    public void itemStateChanged(ItemEvent ie) {
        Object source = ie.getSource();
        if (source == _useDSN || source == _useFDSN) {
            if (((JRadioButton) source).isSelected()) {
                _networkPanel.selectAllProtocols(false);
            }
            enableControls();
        }
    }

    /**
     * The ODBC administrator is opened with the page's window as parent.
     */
    private void handleOpenODBCAdmin() {
        ODBCUtils.openODBCAdministrator(getParentWindow());
    }

    /**
     * Opens the server finder and, when a server is chosen, fills the card's server name, host and
     * port from it. The host is compared with this machine's name by exact string equality, so a
     * fully qualified name and a short name count as different hosts.
     */
    private void handleFindServer(MRUComboBox serverName, JTextField host, NumericTextField port) {
        Window w = getParentWindow();
        FindServerDialog fsd = new FindServerDialog(w);
        if (fsd.create()) {
            serverName.setSelectedItem(fsd.getServerName());
            host.setText(fsd.getHost());
            port.setIntValue(fsd.getPort());

            String serverHostName = fsd.getHost();
            String localHostName = null;
            try {
                localHostName = InetAddress.getLocalHost().getHostName();
            } catch (Exception exc) {
                // If the local host name can't be determined, TCPIP is selected below.
            }

            // Unless the server found is on the local host, select only TCPIP.
            if (localHostName == null || !localHostName.equals(serverHostName)) {
                _networkPanel.selectAllProtocols(false);
                _networkPanel.selectTCPProtocol(true);
            }
        }
    }

    /**
     * The current DSN text is passed to the dialog along with getODBCDriverNamePrefixes, and a
     * confirmed choice replaces the combo box value.
     */
    private void handleBrowseDSN() {
        String dsn = _dsn.getStringValue();
        Window parent = getParentWindow();
        BrowseDSNDialog bd = new BrowseDSNDialog(parent);
        if (bd.create(dsn, getODBCDriverNamePrefixes())) {
            dsn = bd.getDSN();
            _dsn.setSelectedItem(dsn);
        }
    }

    /**
     * Overridable driver-name prefixes for the DSN browser; the trailing space is part of each
     * prefix.
     */
    protected String[] getODBCDriverNamePrefixes() {
        return new String[]{"Adaptive Server Anywhere ", "SQL Anywhere "};
    }

    /**
     * The start folder is chosen in order: the last folder saved, then the ODBC default file-DSN
     * folder, then the working directory. After a pick, the file path goes into the combo box and
     * its parent folder is saved for next time.
     */
    private void handleBrowseFDSN() {
        SybFileChooser chooser = new SybFileChooser(17);
        SybFileFilter[] filters = new SybFileFilter[2];
        filters[0] = new SybFileFilter("dsn", _res.get("DATASOURCE_FILE_DESCRIPTION"));
        filters[1] = new SybFileFilter("*", _res.get("ALL_FILE_DESCRIPTION"));
        chooser.setFilters(filters, 0);

        String directory = Preferences.load(SAVE_PREFIX, SAVE_LAST_FDSN_FOLDER);
        if (directory == null) {
            // Try to get ODBC default DSN folder first
            directory = ODBCUtils.getDefaultFileDSNFolder();
            if (directory == null) {
                directory = System.getProperty("user.dir");
            }
        }
        directory = Fortify.cleanse(directory);
        File currdir = new File(directory);

        String selectedFilePath = _fdsn.getStringValue();
        File selectedFile = null;
        if (selectedFilePath != null) {
            selectedFile = new File(selectedFilePath);
        }

        chooser.setTitle(_res.get("ODBC Data Source File"));
        if (chooser.showDialog(getParentWindow(), currdir, selectedFile)) {
            File file = chooser.getSelectedFile();
            _fdsn.setSelectedItem(file.toString());
            Preferences.save(SAVE_PREFIX, SAVE_LAST_FDSN_FOLDER, file.getParent());
        }
    }

    /**
     * Same pattern for database files: the start folder is the last saved one, or the working
     * directory, and a pick stores the path and saves its parent folder.
     */
    private void handleBrowseDBF(MRUComboBox dbf) {
        SybFileChooser chooser = new SybFileChooser(17);
        String dbpath = Preferences.load(SAVE_PREFIX, SAVE_LAST_DBF_FOLDER);
        if (dbpath == null) {
            dbpath = System.getProperty("user.dir");	// fallback
        }
        dbpath = Fortify.cleanse(dbpath);
        File currdir = new File(dbpath);
        chooser.setTitle(_res.get("Database File"));
        Object selectedItem = dbf.getSelectedItem();
        File selectedFile = null;
        if (selectedItem != null) {
            selectedFile = new File(selectedItem.toString());
        }
        SybFileFilter[] fileFilters = new SybFileFilter[1];
        fileFilters[0] = new SybFileFilter("db", _res.get("Database Files (*.db)"));
        chooser.setFilters(fileFilters, 0);
        if (chooser.showDialog(getParentWindow(), currdir, selectedFile)) {
            File file = chooser.getSelectedFile();
            dbf.setSelectedItem(file.toString());
            Preferences.save(SAVE_PREFIX, SAVE_LAST_DBF_FOLDER, file.getParent());
        }
    }

    /**
     * Forwards to the host, so setLogonSourceHost must have been called first.
     */
    void enableSourceComboBox(boolean enabled) {
        _host.enableSourceComboBox(enabled);
    }

    /**
     * Returns the nearest Window ancestor of the panel. The result is null before the panel is
     * built or while it is outside a window, and dialogs opened here then get a null parent.
     */
    protected Window getParentWindow() {
        return (Window) SwingUtilities.getAncestorOfClass(Window.class, _panel);
    }

    /**
     * Without a panel, returns the initial info wrapped in a new object. Otherwise it builds a
     * fresh info from the authentication card, the visible action card, the network page and the
     * advanced page. Everything that has no field of its own is appended, ';'-separated, to
     * otherParms. Values are trimmed and empty fields are skipped, so the info carries only what
     * was entered.
     */
    public AbstractConnectionInfo getConnectionInfo() {
        ASAConnectionInfo connectionInfo = null;
        if (_panel == null) {
            // Return a default ConnectionInfo object.
            connectionInfo = new ASAConnectionInfo(_initialConnectionInfo);
            return connectionInfo;
        }

        connectionInfo = new ASAConnectionInfo();
        connectionInfo.setClassLoader(_classLoader);

        // Windows authentication clears the user id and password even if the hidden fields hold
        // text. The database card reads them, trimming only the user id.
        String auth = _authenticationPanelCardLayout.getSelectedCard();
        if (auth.equals(WINDOWS_AUTHENTICATION)) {
            connectionInfo.useIntegratedLogin = true;
            connectionInfo.userid = null;
            connectionInfo.setPassword(null);
        } else if (auth.equals(DB_AUTHENTICATION)) {
            String text = _userid.getText().trim();
            if (!text.isEmpty()) {
                connectionInfo.userid = text;
            } else {
                connectionInfo.userid = null;
            }

            text = _password.getText();
            if (!text.isEmpty()) {
                connectionInfo.setPassword(text);
            } else {
                connectionInfo.setPassword(null);
            }
        }

        String action = _actionPanelCardLayout.getSelectedCard();
        if (action.equals(DSN_ACTION)) {
            if (_useDSN.isSelected()) {
                String dsn = _dsn.getStringValue();
                if (dsn != null && !dsn.isEmpty()) {
                    connectionInfo.dsn = dsn.trim();
                }
            } else if (_useFDSN.isSelected()) {
                String fdsn = _fdsn.getStringValue();
                if (fdsn != null && !fdsn.isEmpty()) {
                    connectionInfo.fdsn = fdsn;
                }
            }
        } else if (action.equals(CONNECT_LOCAL_ACTION)) {
            String serverName = _connectLocal$ServerName.getStringValue();
            if (serverName != null && !serverName.isEmpty()) {
                connectionInfo.serverName = serverName.trim();
            }

            String databaseName = _connectLocal$DatabaseName.getStringValue();
            if (databaseName != null && !databaseName.isEmpty()) {
                connectionInfo.databaseName = databaseName.trim();
            }
            // Connect actions set autoStart to false explicitly; start actions set it to true,
            // with autoStop taken from their check box.
            connectionInfo.autoStart = false;
        } else if (action.equals(CONNECT_REMOTE_ACTION)) {
            String host = _connectRemote$Host.getText().trim();
            if (!host.isEmpty()) {
                ASAConnectionInfo.HostAndPort hp = new ASAConnectionInfo.HostAndPort(host);
                // The host text is split by HostAndPort. A non-blank port field wins over a port
                // found in the host text. With neither, the port keeps whatever ASAConnectionInfo
                // starts with.
                connectionInfo.host = hp.host;
                if (!_connectRemote$Port.getText().trim().isEmpty()) {
                    connectionInfo.port = _connectRemote$Port.getIntValue();
                } else if (hp.port != -1) {
                    connectionInfo.port = hp.port;
                }
            }

            String serverName = _connectRemote$ServerName.getStringValue();
            if (serverName != null && !serverName.isEmpty()) {
                connectionInfo.serverName = serverName.trim();
            }

            String databaseName = _connectRemote$DatabaseName.getStringValue();
            if (databaseName != null && !databaseName.isEmpty()) {
                connectionInfo.databaseName = databaseName.trim();
            }
            connectionInfo.autoStart = false;
        } else if (action.equals(CONNECT_CLOUD_ACTION)) {
            String host = _connectCloud$Host.getText().trim();
            if (!host.isEmpty()) {
                ASAConnectionInfo.HostAndPort hp = new ASAConnectionInfo.HostAndPort(host);
                connectionInfo.host = hp.host;
                if (!_connectCloud$Port.getText().trim().isEmpty()) {
                    connectionInfo.port = _connectCloud$Port.getIntValue();
                } else if (hp.port != -1) {
                    connectionInfo.port = hp.port;
                }
            }

            String databaseName = _connectCloud$DatabaseName.getStringValue();
            if (databaseName != null && !databaseName.isEmpty()) {
                connectionInfo.databaseName = databaseName.trim();
            }
            connectionInfo.autoStart = false;
        } else if (action.equals(START_LOCAL_ACTION)) {
            String databaseFile = _startLocal$DatabaseFile.getStringValue();
            if (databaseFile != null && !databaseFile.isEmpty()) {
                connectionInfo.databaseFile = databaseFile.trim();
            }

            String databaseKey = new String(_startLocal$DatabaseKey.getPassword());
            if (!databaseKey.isEmpty()) {
                connectionInfo.setDatabaseEncryptionKey(databaseKey);
            }

            String serverName = _startLocal$ServerName.getStringValue();
            if (serverName != null && !serverName.isEmpty()) {
                connectionInfo.serverName = serverName.trim();
            }

            String databaseName = _startLocal$DatabaseName.getStringValue();
            if (databaseName != null && !databaseName.isEmpty()) {
                connectionInfo.databaseName = databaseName.trim();
            }

            String startLine = _startLocal$StartLine.getStringValue();
            if (startLine != null && !startLine.isEmpty()) {
                connectionInfo.startLine = startLine.trim();
            }

            connectionInfo.autoStart = true;
            connectionInfo.autoStop = _startLocal$AutoStop.isSelected();
        } else if (action.equals(START_REMOTE_ACTION)) {
            String databaseFile = _startRemote$DatabaseFile.getStringValue();
            if (databaseFile != null && !databaseFile.isEmpty()) {
                connectionInfo.databaseFile = databaseFile.trim();
            }

            String databaseKey = new String(_startRemote$DatabaseKey.getPassword());
            if (!databaseKey.isEmpty()) {
                connectionInfo.setDatabaseEncryptionKey(databaseKey);
            }

            String serverName = _startRemote$ServerName.getStringValue();
            if (serverName != null && !serverName.isEmpty()) {
                connectionInfo.serverName = serverName.trim();
            }

            String databaseName = _startRemote$DatabaseName.getStringValue();
            if (databaseName != null && !databaseName.isEmpty()) {
                connectionInfo.databaseName = databaseName.trim();
            }

            String host = _startRemote$Host.getText().trim();
            if (!host.isEmpty()) {
                ASAConnectionInfo.HostAndPort hp = new ASAConnectionInfo.HostAndPort(host);
                connectionInfo.host = hp.host;
                if (!_startRemote$Port.getText().trim().isEmpty()) {
                    connectionInfo.port = _startRemote$Port.getIntValue();
                } else if (hp.port != -1) {
                    connectionInfo.port = hp.port;
                }
            }

            connectionInfo.autoStart = true;
            connectionInfo.autoStop = _startRemote$AutoStop.isSelected();
        } else if (action.equals(CONNECTION_STRING_ACTION)) {
            String contents = _connectionString$ConnectionString.getStringValue();
            if (contents != null && !contents.isEmpty()) {
                connectionInfo.mergeConnectionString(contents);
            }
        } else {
            addCustomParametersToConnectionInfo(action, connectionInfo);
        }

        StringBuilder others = new StringBuilder();
        if (connectionInfo.otherParms != null) {
            others.append(connectionInfo.otherParms);
        }

        // Network edits are committed before reading. The TCP options are then wrapped as
        // LINKS=TCPIP(...), but only for actions that useAdvancedNetworkOptions accepts and only
        // when no host came from the card. Local actions are excluded outright, even if a subclass
        // accepts them.
        _networkPanel.commitPartialEdits();

        // For remote actions without a host, use the TCPIP options from the network page.
        if (!action.equals(CONNECT_LOCAL_ACTION) && !action.equals(START_LOCAL_ACTION)
                && useAdvancedNetworkOptions(action) && connectionInfo.host == null) {
            others.append("LINKS=TCPIP(");
            others.append(_networkPanel.getTCPOptionsString());
            others.append(")");
        }

        // true includes the links in the encryption string. A value of enc=none, in any case,
        // counts as no encryption and is not added.
        String encSpecification = _networkPanel.getEncryptionString(true);
        if (encSpecification != null && !encSpecification.isEmpty()
                && !encSpecification.equalsIgnoreCase("enc=none")) {
            if (others.length() > 0) {
                others.append(';');
            }
            others.append(encSpecification);
        }

        _advancedPanel.commitPartialEdits();
        PropertyMetaData[] propertyMetaData = _advancedPanel.getPropertyMetaData();
        // First get the connection name.
        if (_showConnectionName) {
            // CON goes into connectionName rather than otherParms. The loop below skips CON in
            // every case, so without the flag a CON value is dropped.
            for (PropertyMetaData pmd : propertyMetaData) {
                if ("CON".equals(pmd.getName())) {
                    String value = pmd.getValue();
                    if (!value.isEmpty()) {
                        connectionInfo.connectionName = value;
                    }
                    break;
                }
            }
        }
        for (PropertyMetaData pmd : propertyMetaData) {
            if ("CON".equals(pmd.getName())) {
                continue;
            }
            // The (other) text is appended whole, unlike buildConnectionString, which splits it
            // into pairs.
            if ("(other)".equals(pmd.getName())) {
                String value = pmd.getValue();
                if (others.length() > 0) {
                    others.append(';');
                }
                others.append(value);
            } else {
                String value = pmd.getValue();
                if (value != null && value.length() != 0) {
                    if (others.length() > 0) {
                        others.append(';');
                    }
                    others.append(pmd.getName() + "=" + value);
                }
            }
        }
        if (others.length() > 0) {
            connectionInfo.otherParms = others.toString();
        }

        return connectionInfo;
    }

    /**
     * Test the given action to determine if the advanced network options can be used with that connection method. By
     * default they are used only for the remote connect and remote start actions. Extend this method to handle custom
     * connection actions.
     */
    protected boolean useAdvancedNetworkOptions(final String action) {
        return (action.equals(CONNECT_REMOTE_ACTION) || action.equals(START_REMOTE_ACTION));
    }

    /**
     * Add parameters to the given connection info object. This method is called by getConnectionInfo(). Override this
     * to handle extended actions.
     *
     * @param action The action that needs to be handled.
     * @param connectionInfo the connection info object to get the parms.
     */
    protected void addCustomParametersToConnectionInfo(String action, ASAConnectionInfo connectionInfo) {
    }

    /**
     * There are two paths. Without a panel, the initial info merged with ai is connected directly;
     * any exception is stored for setInitialFocus and null is returned. With a panel,
     * connectFromUI reads the controls and shows its own errors. warnings is filled only on the
     * panel path.
     */
    public Connection connect(ArrayList<SQLWarning> warnings, AbstractConnectionInfo ai, ClassLoader classLoader) {
        Connection conn = null;
        ASAConnectionInfo conInfo = null;
        if (ai instanceof ASAConnectionInfo) {
            conInfo = (ASAConnectionInfo) ai;
        }

        if (_panel == null) {
            // connect from the initial connection info
            ASAConnectionInfo ci = new ASAConnectionInfo(_initialConnectionInfo);

            if (conInfo != null) {
                ci.merge(conInfo);
            }

            if (classLoader != null) {
                ci.setClassLoader(classLoader);
            }

            try {
                conn = JDBCDrivers.connect(ci);
            } catch (Exception exc) {
                _initialException = exc;
            }
        } else {
            // connect from GUI
            conn = connectFromUI(warnings, conInfo, classLoader);
        }
        return conn;
    }

    /**
     * Reads the controls, applies the class loader, merges extraCI and connects. Driver-class and
     * SQL failures are shown through displayError, and null is returned in that case.
     */
    private Connection connectFromUI(ArrayList<SQLWarning> warnings, ASAConnectionInfo extraCI, ClassLoader classLoader) {
        Connection conn = null;
        ASAConnectionInfo ci = (ASAConnectionInfo) getConnectionInfo();

        if (classLoader != null) {
            ci.setClassLoader(classLoader);
        }

        if (extraCI != null) {
            ci.merge(extraCI);
        }

        try {
            try {
                conn = JDBCDrivers.connect(ci);
            } catch (SQLException e) {
                // If the SQL Anywhere connection failed because the password has expired,
                // ask for a new password, and retry the connection if one was given.
                if (ci.getNewPassword() == null && isSAPasswordExpiredError(e)) {
                    String[] passwords = null;

                    // Repeats until a connect succeeds or the user cancels. Each attempt sets the
                    // old and new passwords, and the finally block clears the new password
                    // afterwards. A failed retry is shown through reportConnectionFailure and the
                    // dialog opens again. Cancelling rethrows the first exception, which the outer
                    // catch displays.
                    while (true) {
                        passwords = promptForNewPassword(ci.getUserName());

                        // Abort if they didn't give us passwords
                        if (passwords[0] == null) {
                            throw e;
                        } else {
                            ci.setPassword(passwords[0]);
                            ci.setNewPassword(passwords[1]);
                        }

                        // Attempt the connection. If successful, leave the loop.
                        try {
                            conn = JDBCDrivers.connect(ci);
                            break;
                        } catch (SQLException e2) {
                            reportConnectionFailure(e2);
                        } finally {
                            ci.setNewPassword(null);
                        }
                    }
                } else {
                    throw e;
                }
            }

            // Warnings are copied into the caller's list in chain order, then cleared on the
            // connection.
            if (warnings != null) {
                SQLWarning w = conn.getWarnings();
                while (w != null) {
                    warnings.add(w);
                    w = w.getNextWarning();
                }
                conn.clearWarnings();
            }
        } catch (ClassNotFoundException e) {
            // Can't find JDBC driver
            displayError(e);
        } catch (java.sql.SQLException e) {
            displayError(e);
        }

        return conn;
    }

    /**
     * Needs both the driver's bracketed tag in the message and error code -1152; the same code
     * without the tag does not count.
     */
    private boolean isSAPasswordExpiredError(SQLException e) {
        return (e.getMessage().indexOf("[SQL Anywhere]") != -1) && (e.getErrorCode() == -1152);
    }

    /**
     * Returns {old, new}. Both stay null unless the dialog is confirmed, which the caller reads as
     * cancel. The dialog gets a JFrame parent, or otherwise a JDialog parent.
     */
    private String[] promptForNewPassword(String userid) {
        String oldPassword = null;
        String newPassword = null;
        String message = _res.get("ERR_YOUR_PASSWORD_EXPIRED");
        Window parent = getParentWindow();

        String title = getTitle(parent);
        ChangePasswordDialog dialog;
        if (parent instanceof JFrame) {
            dialog = new ChangePasswordDialog((JFrame) parent, title, 0, message, userid);
        } else {
            dialog = new ChangePasswordDialog((JDialog) parent, title, 0, message, userid);
        }

        if (dialog.open()) {
            oldPassword = new String(dialog.getOldPassword());
            newPassword = dialog.getNewPassword();
        }
        return new String[]{oldPassword, newPassword};
    }

    /**
     * Shows any exception the same way connect failures are shown.
     */
    public void reportConnectionFailure(final Exception exception) {
        displayError(exception);
    }

    /**
     * Picks a handler by testing the exception's type in order: missing driver class, SQL error,
     * no server address, engine start failure, a cause that is an UnsatisfiedLinkError, and
     * finally a generic dialog. An exception that matches an earlier test never reaches a later
     * one.
     */
    private void displayError(Exception e) {
        if (e instanceof ClassNotFoundException) {
            handleDriverNotFound(e);
        } else if (e instanceof SQLException) {
            handleSQLException((SQLException) e);
        } else if (e instanceof NoServerAddressException) {
            handleNoServerAddressException((NoServerAddressException) e);
        } else if (e instanceof EngineStartException) {
            handleEngineStartException((EngineStartException) e);
        } else if (e.getCause() instanceof UnsatisfiedLinkError) {
            handleUnsatisfiedLinkError((UnsatisfiedLinkError) e.getCause());
        } else {
            handleGenericException(e);
        }
    }

    /**
     * For a SQLException the error code becomes the help ID. For anything else the ID is null, so
     * the dialog gets no help listener.
     */
    private void handleGenericException(Exception e) {
        String sqlError = null;
        if (e instanceof SQLException) {
            sqlError = Integer.toString(((SQLException) e).getErrorCode());
        }
        displayConnectionError(e.getLocalizedMessage(), null, "", sqlError);
    }

    /**
     * Message and remedy depend on whether the visible card starts a database. Connect cards get
     * server-not-found text and focus on their server name. Start cards focus the database name
     * when it has text, otherwise the database file. Cloud, connection-string and subclass cards
     * only get the text.
     */
    private void handleEngineStartException(EngineStartException e) {
        String remedy = null;
        String errorMessage = null;
        String action = _actionPanelCardLayout.getSelectedCard();
        boolean startAction = action.equals(START_REMOTE_ACTION) || action.equals(START_LOCAL_ACTION);

        if (!startAction) {
            errorMessage = _res.get("ErrServerNotFound");
            remedy = _res.get("ErrServerNotFoundRemedy");
            _tabbedPane.setSelectedComponent(_identificationPanel);
            if (action.equals(CONNECT_LOCAL_ACTION)) {
                _connectLocal$ServerName.requestFocus();
            } else if (action.equals(CONNECT_REMOTE_ACTION)) {
                _connectRemote$ServerName.requestFocusInWindow();
            }
        } else {
            errorMessage = _res.get("Could not start the database engine");
            remedy = _res.get("CouldNotStartDatabaseEngineRemedy");
            _tabbedPane.setSelectedComponent(_identificationPanel);
            if (action.equals(START_LOCAL_ACTION)) {
                if (_startLocal$DatabaseName.getSelectedItem() != null && !_startLocal$DatabaseName.getSelectedItem().toString().isEmpty()) {
                    _startLocal$DatabaseName.requestFocusInWindow();
                } else {
                    _startLocal$DatabaseFile.requestFocusInWindow();
                }
            } else if (action.equals(START_REMOTE_ACTION)) {
                if (_startRemote$DatabaseName.getSelectedItem() != null && !_startRemote$DatabaseName.getSelectedItem().toString().isEmpty()) {
                    _startRemote$DatabaseName.requestFocusInWindow();
                } else {
                    _startRemote$DatabaseFile.requestFocusInWindow();
                }
            }
        }

        displayConnectionError(e, errorMessage, remedy, "");
    }

    /**
     * On the DSN card, an empty DSN or file DSN gets a dedicated message and focus on the selected
     * field, then returns. Otherwise the remedy depends on the card, and focus goes to the DSN
     * field, the connection string or the card's server name. Cloud and subclass cards get no
     * focus target because getServerNameField returns null for them.
     */
    private void handleNoServerAddressException(NoServerAddressException e) {
        String message = null;
        String remedy = null;
        JComponent componentToFocus = null;

        message = e.getLocalizedMessage();
        String action = _actionPanelCardLayout.getSelectedCard();
        if (action.equals(DSN_ACTION)) {
            boolean dsnSet = _useDSN.isSelected() && _dsn.getSelectedItem() != null
                    && !_dsn.getSelectedItem().toString().trim().isEmpty();
            boolean fileDSNSet = _useFDSN.isSelected() && _fdsn.getSelectedItem() != null
                    && !_fdsn.getSelectedItem().toString().trim().isEmpty();
            if (!dsnSet && !fileDSNSet) {
                displayConnectionError(message, _res.get("ErrMustGiveDSNOrFDSN"), "", null);
                _tabbedPane.setSelectedComponent(_identificationPanel);
                if (_useDSN.isSelected()) {
                    _dsn.requestFocus();
                } else if (_useFDSN.isSelected()) {
                    _fdsn.requestFocus();
                }
                return;
            }

            remedy = _res.get("NoServerAddressODBCRemedy");
            componentToFocus = _useDSN.isSelected() ? _dsn : _fdsn;
        } else if (action.equals(CONNECTION_STRING_ACTION)) {
            remedy = null;
            componentToFocus = _connectionString$ConnectionString;
        } else {
            remedy = _res.get("NoServerAddressRemedy");
            componentToFocus = getServerNameField();
        }

        displayConnectionError(message, remedy, "", null);
        _tabbedPane.setSelectedComponent(_identificationPanel);
        if (componentToFocus != null) {
            componentToFocus.requestFocus();
        }
    }

    /**
     * Builds message and remedy from the exception. Messages with the driver's bracketed tag are
     * matched by error code, driver-manager IM002 and IM003 with code 160 get resource text, and
     * anything else passes its message on with the next chained message added to the details. The
     * tab and focus target chosen here are applied after the dialog.
     */
    private void handleSQLException(SQLException e) {
        String localRemedy = null;
        String message = null;
        JPanel panelToSelect = null;
        JComponent objectToFocus = null;
        StringBuffer sb = new StringBuffer();
        String endl = System.getProperty("line.separator");
        String sqlState = e.getSQLState();

        // See if we can provide a helpful remedy through our knowledge of
        // the ASA driver.
        if (e.getMessage().indexOf("[SQL Anywhere]") != -1) {
            switch (e.getErrorCode()) {
                case -1074: // No user name provided
                {
                    panelToSelect = _identificationPanel;
                    message = ODBCUtils.stripODBCHeader(e.getLocalizedMessage());
                    if (_authenticationPanelCardLayout.getSelectedCard().equals(WINDOWS_AUTHENTICATION)) {
                        localRemedy = null;
                    } else {
                        localRemedy = _res.get("You must give a user name.");
                        objectToFocus = _userid;
                    }
                }
                break;

                case -205: // Can't use integrated login
                    message = ODBCUtils.stripODBCHeader(e.getLocalizedMessage());
                    localRemedy = _res.get("IntegrateLoginsNotAllowedRemedy");
                    _tabbedPane.setSelectedComponent(_identificationPanel);
                    objectToFocus = _dsn;
                    break;

                case -103: // Invalid user ID or password
                    message = ODBCUtils.stripODBCHeader(e.getLocalizedMessage());
                    localRemedy = null;
                    _tabbedPane.setSelectedComponent(_identificationPanel);
                    objectToFocus = _userid;
                    break;

                case -100: // Server not found.
                {
                    message = ODBCUtils.stripODBCHeader(e.getLocalizedMessage());
                    int action = _action.getSelectedIndex();
                    String ce = null;
                    if (action != -1) {
                        ce = (String) _action.getUserData(action);
                    }

                    // On the connection-string card, focus goes to the string. The cloud card gets
                    // no remedy and no focus, because getServerNameField has no field for it.
                    if (ce != null && ce.equals(CONNECTION_STRING_ACTION)) {
                        localRemedy = null;
                        _tabbedPane.setSelectedComponent(_identificationPanel);
                        _connectionString$ConnectionString.requestFocusInWindow();
                    } else {
                        if (ce != null && ce.equals(CONNECT_CLOUD_ACTION)) {
                            localRemedy = null;
                        } else {
                            localRemedy = _res.get("ErrServerNotFoundRemedy");
                        }
                        _tabbedPane.setSelectedComponent(_identificationPanel);
                        JComponent ch = getServerNameField();
                        if (ch != null) {
                            objectToFocus = ch;
                        }
                    }

                }
                break;

                default:
                    message = ODBCUtils.stripODBCHeader(e.getLocalizedMessage());
                    localRemedy = null;
                    break;
            }
        } else if (e.getMessage().indexOf("[Microsoft][ODBC Driver Manager]") != -1 && sqlState != null
                && sqlState.equals("IM002")) { // Data source not found
            // Data source not found: focus goes to whichever of the file DSN or DSN fields is
            // selected, and the remedy depends on whether the driver is installed.
            _tabbedPane.setSelectedComponent(_identificationPanel);
            if (_useFDSN.isSelected()) {
                objectToFocus = _fdsn;
            } else if (_useDSN.isSelected()) {
                objectToFocus = _dsn;
            }
            message = _res.get("UnknownODBCDataSource");
            if (ASAConnectionInfo.isSQLAnywhereODBCDriverInstalled()) {
                localRemedy = _res.get("UnknownODBCDataSourceRemedy");
            } else {
                localRemedy = _res.get("ERR_SA_ODBC_DRIVER_NOT_INSTALLED");
            }
        } else if (sqlState != null && sqlState.equals("IM003") && e.getErrorCode() == 160) {
            // State IM003 with native code 160 gets a fixed message and a reinstall remedy.
            message = _res.get("ERR_SA_ODBC_DRIVER_NO_LOADED");
            localRemedy = _res.get("ERR_REINSTALL_THE_DRIVER");
        } else {
            // General SQL error. Just pass it along.
            message = ODBCUtils.stripODBCHeader(e.getLocalizedMessage());
            localRemedy = null;

            // There is an additional message. Strip out the namespace, 
            // and add it to this message.
            SQLException ne = e.getNextException();
            if (ne != null) {
                sb.append(ODBCUtils.stripODBCHeader(ne.getLocalizedMessage()));
                sb.append(endl);
            }
        }

        // The dialog is shown before the tab switch and focus request below.
        displayConnectionError(e, message, localRemedy, sb.toString());
        if (panelToSelect != null) {
            _tabbedPane.setSelectedComponent(panelToSelect);
        }
        if (objectToFocus != null) {
            objectToFocus.requestFocusInWindow();
        }
    }

    /**
     * The link error's message becomes the details; there is no help ID.
     */
    private void handleUnsatisfiedLinkError(UnsatisfiedLinkError e) {
        displayConnectionError(_res.get("ERR_WELREDEX_JDBC_ODBC_DRIVER_NOT_INSTALLED"), null,
                e.getLocalizedMessage(), null);
    }

    /**
     * The details list the missing class message, then every class-path entry on its own indented
     * line, splitting java.class.path on the platform path separator.
     */
    private void handleDriverNotFound(Exception e) {
        String endl = System.getProperty("line.separator");

        StringBuffer sb = new StringBuffer(128);
        sb.append(_res.get("Missing JDBC driver"));
        sb.append(endl);
        sb.append(e.getLocalizedMessage());
        sb.append(endl);
        sb.append(endl);

        sb.append(_res.get("Classpath"));
        sb.append(endl);

        String classPath = System.getProperty("java.class.path");
        String[] parts = classPath.split(File.pathSeparator);
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            sb.append("    ");
            sb.append(part);
            sb.append(endl);
        }
        displayConnectionError(_res.get("The JDBC driver could not be loaded."), null,
                sb.toString(), null);
    }

    /**
     * A general method for reporting SQLExceptions or any class that extends SQLException.
     */
    private void displayConnectionError(Exception exception, String message, String remedy, String details) {
        // Puts the exception's message before the caller's details. For SQL errors it adds the
        // code and state, then the same for one chained exception, and uses the error code as the
        // help ID. Non-SQL exceptions get no help ID.
        String endl = System.getProperty("line.separator");
        String sqlState = null;

        StringBuffer sb = new StringBuffer(details);
        if (sb.length() > 0) {
            sb.append(endl);
        }

        sb.append(exception.getLocalizedMessage());
        sb.append(endl);
        if (exception instanceof SQLException) {
            sb.append(_res.getFormatted("\tError code={0}", Integer.toString(((SQLException) exception).getErrorCode())));
            sb.append(endl);
            sb.append(_res.getFormatted("\tSQL state={0}", ((SQLException) exception).getSQLState()));
            sb.append(endl);
            SQLException nested = ((SQLException) exception).getNextException();
            if (nested != null) {
                sb.append(nested.getLocalizedMessage());
                sb.append(endl);
                sb.append(_res.getFormatted("\tError code={0}", Integer.toString(nested.getErrorCode())));
                sb.append(endl);
                sb.append(_res.getFormatted("\tSQL state={0}", nested.getSQLState()));
                sb.append(endl);
            }
            // The error code is used as the help ID.
            sqlState = Integer.toString(((SQLException) exception).getErrorCode());
        }
        displayConnectionError(message, remedy, sb.toString(), sqlState);
    }

    /**
     * The main text is a fixed heading, the message, and the remedy when one is given. The details
     * are the caller's details followed by the connection parameters, with the user shown, the
     * password shown as ***, and the rest listed through buildConnectionString. The builder drops
     * UID and PWD so they are not listed again. A Help button listener is attached only when
     * sqlError is non-null.
     */
    private void displayConnectionError(String message, String remedy, String details, String sqlError) {
        String endl = System.getProperty("line.separator");

        StringBuffer sb = new StringBuffer();
        sb.append(_res.get("Could not connect to the database"));
        sb.append(endl);
        sb.append(endl);
        sb.append(message);

        if (remedy != null) {
            sb.append(endl);
            sb.append(endl);
            sb.append(remedy);
        }

        StringBuffer detail = new StringBuffer(details);
        if (detail.length() > 0) {
            detail.append(endl);
        }
        detail.append(_res.get("Connection parameters:"));
        detail.append(endl);

        detail.append(_res.getFormatted("\tUser={0}", _userid.getText()));
        detail.append(endl);
        detail.append(_res.getFormatted("\tPassword={0}", "***"));
        detail.append(endl);

        buildConnectionString(new ConnectionStringBuilder() {
            public void addParm(String parm, String value) {
                if (parm.equalsIgnoreCase("UID")
                        || parm.equalsIgnoreCase("PWD")) {
                    return;
                }

                detail.append(_res.getFormatted("\t{0}={1}", parm, value));
                detail.append(endl);
            }

            public void addConnectionString(String connectionString) {
                detail.append('\t');
                detail.append(connectionString);
                detail.append(endl);
            }
        });

        Window parent = getParentWindow();
        String title = getTitle(parent);
        ConnectionErrorDialogHelpListener l = sqlError == null ? null : new ConnectionErrorDialogHelpListener(sqlError);
        DetailsErrorDialog.showDialog(parent, title, sb.toString(), detail.toString(), l);
    }

    /**
     * Help listener for the error dialog; the stored ID is an error code in string form.
     */
    class ConnectionErrorDialogHelpListener implements DetailsDialogHelpListener {

        private String _helpID;

        ConnectionErrorDialogHelpListener(String helpID) {
            _helpID = helpID;
        }

        /**
         * Opens the help index at the stored ID, using the page's parent window.
         */
        public void helpButtonPressed() {
            getSAHelpManager().showHelpIndex(_helpID,
                    ASADatabaseSource.this.getParentWindow());
        }
    }

    //********************************************************
    // Methods for the LogonSource interface
    //********************************************************    
    public String getDisplayName() {
        return _res.get("ADAPTIVE_SERVER_ANYWHERE");
    }

    public Icon getIcon() {
        return ASAComponentsImageLoader.getImageIcon("asa", ASAComponentsImageLoader.TYPE_PUSH_BUTTON);
    }

    public Icon getLargeIcon() {
        return ASAComponentsImageLoader.getImageIcon("asa", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET);
    }

    public String getDatabaseTypeTitle() {
        return _res.get("CONNECT_TO_SQL_ANYWHERE");
    }

    public boolean hasHelp() {
        return true;
    }

    /**
     * Created on first use and released by destroy.
     */
    private SAHelpManager getSAHelpManager() {
        if (_helpManager == null) {
            _helpManager = new SAHelpManager();
        }
        return _helpManager;
    }

    public void showHelp() {
        getSAHelpManager().showHelpIndex(getHelpContextId(), getParentWindow());
    }
    //********************************************************
    // Methods for LogonSource interface for the Tools Menu
    //********************************************************
    // Tool IDs. Use these to obtain the Tool ID for the selected Tool.
    private Object[] _tools = null;
    /**
     * IDs stored in each Tool. notifyToolClicked dispatches on these rather than on list position,
     * because the list differs by platform.
     */
    private static final int TEST_CONNECTION_TOOL_ID = 1;
    private static final int CE_PROXY_PORT_TOOL_ID = 2;
    private static final int COPY_CONNECTION_STRING_TOOL_ID = 3;
    private static final int GENERATE_ODBC_DSN_TOOL_ID = 4;

    /**
     * Built once and cached. Windows with the Registry helper and proxy-port support gets four
     * tools, other Windows setups get three, and other platforms get Test and Copy only.
     */
    public Object[] getTools() {
        if (_tools == null) {
            if (Platform.isWindows() && Registry.isInstalled()
                    && CEProxyPortDialog.areProxyPortsSupported()) {
                _tools = new Object[]{
                    new Tool(TEST_CONNECTION_TOOL_ID, _res.get("TestConnection")),
                    new Tool(CE_PROXY_PORT_TOOL_ID, _res.get("CreateCEProxyPort")),
                    new Tool(COPY_CONNECTION_STRING_TOOL_ID, _res.get("CopyConnectionString")),
                    new Tool(GENERATE_ODBC_DSN_TOOL_ID, _res.get("SaveAsODBCDSN"))
                };
            } else if (Platform.isWindows()) {
                _tools = new Object[]{
                    new Tool(TEST_CONNECTION_TOOL_ID, _res.get("TestConnection")),
                    new Tool(COPY_CONNECTION_STRING_TOOL_ID, _res.get("CopyConnectionString")),
                    new Tool(GENERATE_ODBC_DSN_TOOL_ID, _res.get("SaveAsODBCDSN"))
                };
            } else {
                _tools = new Object[]{
                    new Tool(TEST_CONNECTION_TOOL_ID, _res.get("TestConnection")),
                    new Tool(COPY_CONNECTION_STRING_TOOL_ID, _res.get("CopyConnectionString"))
                };
            }
        }
        return _tools;
    }

    /**
     * index is a position in the array last returned by getTools, so getTools must have run first;
     * the ID found at that position picks the handler.
     */
    public void notifyToolClicked(int index) {
        Tool tool = (Tool) _tools[index];
        int id = tool.getID();
        if (id == TEST_CONNECTION_TOOL_ID) {
            handleTestConnectionTool();
        } else if (id == CE_PROXY_PORT_TOOL_ID) {
            CEProxyPortDialog.create(getParentWindow());
        } else if (id == GENERATE_ODBC_DSN_TOOL_ID) {
            handleGenerateODBCDSNTool();
        } else if (id == COPY_CONNECTION_STRING_TOOL_ID) {
            handleCopyConnectionStringTool();
        }
    }

    /**
     * Validates the page, then asks before continuing when the info has no canonical connection
     * string. It also warns when the database file path is relative. Only after both checks does
     * it open the data-source dialog with the info, the driver name and the help manager.
     */
    private void handleGenerateODBCDSNTool() {
        if (!validate()) {
            return;
        }

        Window parent = getParentWindow();
        ASAConnectionInfo ci = (ASAConnectionInfo) getConnectionInfo();
        // An info with no canonical string asks before continuing; any answer other than Yes aborts.
        if (ASAConnect.getCanonicalConnectionString(ci.getConnectionString()) == null
                && SybOptionPane.showConfirmDialog(parent, _res.get("GENERATE_DS_BAD_PARMS"),
                        _res.get("SAVE_AS_DS_TITLE"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }

        // Warn if the database file is not an absolute path.
        if (ci.databaseFile != null && !new File(ci.databaseFile).isAbsolute()
                && SybOptionPane.showConfirmDialog(parent, _res.get("GENERATE_DS_WARN_DBF_IS_NOT_ABSOLUTE"),
                        getTitle(parent), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
            // Yes to the relative-path warning means the user wants to fix the path. The
            // identification tab is shown, the field holding the file gets focus, and generation
            // stops; No continues.
            String action = _actionPanelCardLayout.getSelectedCard();
            _tabbedPane.setSelectedComponent(_identificationPanel);

            if (action.equals(START_LOCAL_ACTION)) {
                _startLocal$DatabaseFile.requestFocusInWindow();
            } else if (action.equals(START_REMOTE_ACTION)) {
                _startRemote$DatabaseFile.requestFocusInWindow();
            } else if (action.equals(CONNECTION_STRING_ACTION)) {
                _connectionString$ConnectionString.requestFocusInWindow();
            }

            return;
        }

        if (!(ci instanceof ASAConnectionInfo)) {
            return;
        }

        GenerateODBCDataSourceDialog dialog = new GenerateODBCDataSourceDialog(parent, ci, getODBCDriverName(), getSAHelpManager());
        dialog.create();
    }

    /**
     * Builds the driver name for the data-source dialog from a fixed prefix and the number 16.
     * Overridable.
     */
    protected String getODBCDriverName() {
        return "SQL Anywhere " + Integer.toString(16);
    }

    /**
     * Validates, then copies the connection string in double quotes, with any password and
     * database key replaced by ***. An error dialog appears only if the clipboard write fails.
     */
    private void handleCopyConnectionStringTool() {
        if (!validate()) {
            return;
        }

        ASAConnectionInfo ci = (ASAConnectionInfo) getConnectionInfo();

        // Mask the password if it was given
        if (ci.isPasswordSet()) {
            ci.setPassword("***");
        }

        if (ci.isDatabaseEncryptionKeySet()) {
            ci.setDatabaseEncryptionKey("***");
        }

        String connectionString = ci.getConnectionString();
        StringSelection selection = new StringSelection("\"" + connectionString + "\"");

        if (!ClipboardManager.setContents(Toolkit.getDefaultToolkit().getSystemClipboard(), selection, null)) {
            Window parent = getParentWindow();
            String title = getTitle(parent);
            SybOptionPane.showMessageDialog(parent, _res.get("CouldNotCopyConnectionString"), title, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Uses the title of a Frame or Dialog parent, and "" for anything else, including null.
     */
    private String getTitle(Window parent) {
        String title;
        if (parent instanceof Frame) {
            title = ((Frame) parent).getTitle();
        } else if (parent instanceof Dialog) {
            title = ((Dialog) parent).getTitle();
        } else {
            title = "";
        }
        return title;
    }

    /**
     * Runs the test only after validate accepts the page, using the same info a real connect would
     * use.
     */
    private void handleTestConnectionTool() {
        if (!validate()) {
            return;
        }

        ASAConnectionInfo ci = (ASAConnectionInfo) getConnectionInfo();
        Window parent = getParentWindow();
        testConnection(parent, ci);
    }

    /**
     * Implements the Test Connection button.
     *
     * @param cwin window in which connection is being displayed, or null.
     * @param ci connection information.
     */
    static public void testConnection(Window cwin, ASAConnectionInfo ci) {
        // Static, so it can run without a page. It creates a temporary file, asks the connection
        // to log into it, connects, and shows the log with a success or failure icon. The caller's
        // ci is changed in place. The file is deleted in the finally block whenever it was
        // created, and an IOException while creating it gets a plain message instead.
        File tmpfile = null;
        Connection con = null;
        LogonResourcesBase r = LogonResourcesBase.getBundle();

        try {
            tmpfile = FileUtil.createSecureTempFile("testcon", null);
            String fullpath = tmpfile.getAbsolutePath();

            // LOG=<path> is appended after a ';' when there are already parameters. For example,
            // null becomes "LOG=/tmp/x", and "A=1" becomes "A=1;LOG=/tmp/x".
            ci.otherParms = (ci.otherParms == null ? "" : ci.otherParms + ";") + "LOG=" + fullpath;

            try {
                con = JDBCDrivers.connect(ci);
                if (con != null) {
                    reportTestConnection(cwin, tmpfile,
                            UIManager.getIcon("OptionPane.informationIcon"),
                            r.get("ConnectionSucceeded"));
                    try {
                        con.close();
                    } catch (SQLException ssql) {
                    }
                }
            } catch (SQLException sqle) {
                reportFailedConnection(cwin, tmpfile, sqle);
            } catch (ClassNotFoundException cnfe) {
                reportFailedConnection(cwin, tmpfile, cnfe);
            }
        } catch (IOException ioe) {
            SybOptionPane.showMessageDialog(cwin,
                    r.getFormatted("CouldNotTestConnection",
                            ioe.getLocalizedMessage()), r.get("TestConnection"),
                    JOptionPane.ERROR_MESSAGE);
        } finally {
            if (tmpfile != null) {
                if (!tmpfile.delete()) {
                    tmpfile = null;
                }
            }
        }
    }

    /**
     * Shows the log with the error icon, under a failure line followed by the exception's message.
     */
    private static void reportFailedConnection(Window cwin, File tmpfile,
            Exception exc) {
        LogonResourcesBase r = LogonResourcesBase.getBundle();
        reportTestConnection(cwin, tmpfile,
                UIManager.getIcon("OptionPane.errorIcon"),
                r.get("ConnectionFailed") + "\n" + exc.getLocalizedMessage());
    }

    /**
     * Reads the log into the dialog's detail text and shows the dialog even if reading fails part
     * way.
     */
    private static void reportTestConnection(Window cwin, File tmpfile,
            Icon icon, String topMessage) {
        BufferedReader br = null;
        LogonResourcesBase r = LogonResourcesBase.getBundle();
        StringBuffer sb = new StringBuffer(256);

        try {
            if (Platform.isWindows() && Win32Util.isInstalled()) {
                // On Windows with the native helper, the log is read with the charset of the ANSI
                // code page. An unsupported name, or any other platform, falls back to the default
                // charset below.
                String ansiCharset = Win32Util.getCharsetNameForCodePage(Win32Util.getANSICodePage());
                try {
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(tmpfile), ansiCharset));
                } catch (UnsupportedEncodingException ex) {
                }
            }

            // Fall back to the default charset
            if (br == null) {
                br = new BufferedReader(new FileReader(tmpfile));
            }

            String line;
            // Blank lines are dropped, and kept lines are trimmed and joined with "\n".
            while ((line = br.readLine()) != null) {
                String trimmed = line.trim();
                // strip out blank lines
                if (trimmed.length() == 0) {
                    continue;
                } else {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(trimmed);
                }
            }
        } catch (IOException ioex) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ioex2) {
                }
            }
        }

        DetailsErrorDialog.showDialog(cwin, r.get("TestConnectionWindowTitle"),
                icon, topMessage, sb.toString(), null);
    }

    /**
     * Requires a database name and a host, in that order, focusing the missing field. It then
     * collects every parameter the page would send into uppercase-keyed Properties. A non-empty
     * SERVER needs NODE to be absent or direct, and none of the start-related parameters may have
     * a value.
     */
    private boolean validateCloudConnectionParameters() {
        if (_connectCloud$DatabaseName.getStringValue().isEmpty()) {
            showMessageDialog(_res.get("SA_ERR_NEED_DATABASE_NAME_FOR_CLOUD"), JOptionPane.WARNING_MESSAGE);
            _tabbedPane.setSelectedComponent(_identificationPanel);
            _connectCloud$DatabaseName.requestFocusInWindow();
            return false;
        }

        if (_connectCloud$Host.getText().trim().isEmpty()) {
            showMessageDialog(_res.get("SA_ERR_NEED_HOST_FOR_CLOUD"), JOptionPane.WARNING_MESSAGE);
            _tabbedPane.setSelectedComponent(_identificationPanel);
            _connectCloud$Host.requestFocusInWindow();
            return false;
        }

        final Properties p = new Properties();

        buildConnectionString(new ConnectionStringBuilder() {
            public void addParm(String parm, String value) {
                // Keys are uppercased, so the lookups below use uppercase names. When a key
                // repeats, the last value wins.
                p.setProperty(parm.toUpperCase(), value);
            }

            public void addConnectionString(String connectionString) {
            }
        });

        // If a SERVER parm is given, the NODE parm must be absent or direct.
        String serverParm = p.getProperty("SERVER");
        if (serverParm != null && !serverParm.isEmpty()) {
            String nodeType = p.getProperty("NODE");
            if (nodeType != null && !nodeType.equalsIgnoreCase("direct")) {
                showMessageDialog(_res.get("SA_ERR_SERVER_MUST_USE_DIRECT_NODETYPE"), JOptionPane.WARNING_MESSAGE);
                // The advanced tab is selected only while tabs are shown.
                if (_tabbedPane.getTabCount() != 0) {
                    _tabbedPane.setSelectedComponent(_advancedPanel);
                }
                return false;
            }
        }

        // Pairs of a short name and a long name: even positions are looked up, and odd positions
        // name the parameter in the message.
        String cloudBadParms[] = {
            "ASTART", "AutoStart",
            "ASTOP", "AutoStop",
            "DBF", "DatabaseFile",
            "DBKEY", "DatabaseKey",
            "DBS", "DatabaseSwitches",
            "ELEVATE", "Elevate",
            "FORCE", "ForceStart"
        };

        // Verify that none of the parms not allowed with the cloud action
        // are present (present meaning a non-empty value).
        for (int i = 0; i < cloudBadParms.length; i += 2) {
            String value = p.getProperty(cloudBadParms[i]);
            if (value != null && !value.isEmpty()) {
                showMessageDialog(_res.getFormatted("SA_ERR_PARAMETER_NOT_ALLOWED_WITH_CLOUD", cloudBadParms[i + 1]), JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }

        return true;
    }

    private void showMessageDialog(String text, int type) {
        Window parent = getParentWindow();
        SybOptionPane.showMessageDialog(parent, text, getTitle(parent), type);
    }

    /**
     * Needs a host, a server name, or a LINKS value other than plain TCPIP or ShMem, and a host
     * cannot be combined with such a LINKS value. Examples: an empty host, empty server and no
     * links fail and focus the host; host srv with LINKS=TCPIP(PORT=1) fails; host srv alone
     * passes.
     */
    private boolean validateRemoteConnectionParameters(JTextField hostTextField, MRUComboBox serverNameField) {
        String host = hostTextField.getText().trim();
        String serverName = serverNameField.getStringValue().trim();

        String links = _networkPanel.getLinksValue();
        if (links != null && (links.equalsIgnoreCase("TCPIP") || links.equalsIgnoreCase("ShMem"))) {
            links = null;
        }

        if (host.isEmpty() && serverName.isEmpty() && links == null) {
            showMessageDialog(_res.get("SA_ERR_NO_HOST"), JOptionPane.WARNING_MESSAGE);
            _tabbedPane.setSelectedComponent(_identificationPanel);
            hostTextField.requestFocusInWindow();
            return false;
        } else if (!host.isEmpty() && links != null) {
            showMessageDialog(_res.get("SA_ERR_HOST_PRECLUDES_ADVANCED_OPTIONS"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order, and the first failure returns false. The order is: a user name for
     * database authentication outside the DSN card; hidden advanced options; the remote or cloud
     * rules; the relative database-file warning; the links check; and finally a prompt when the
     * info has characters the default charset cannot encode.
     */
    public boolean validate() {
        // First, determine if a user name was provided with database authentication.
        boolean rValue = true;
        if (_authenticationPanelCardLayout.getSelectedCard().equals(DB_AUTHENTICATION)
                && !_actionPanelCardLayout.getSelectedCard().equals(DSN_ACTION)) {
            boolean userIDSet = false;
            ASAConnectionInfo ci = (ASAConnectionInfo) getConnectionInfo();
            if (ci.getUserName() != null && !ci.getUserName().isEmpty()) {
                userIDSet = true;
            } else {
                // A user id can also come from the sqlconnect environment variable, parsed as a
                // connection string.
                String sqlconnect = System.getenv("sqlconnect");
                if (sqlconnect != null && !sqlconnect.isEmpty()) {
                    ASAConnectionInfo ci2 = new ASAConnectionInfo();
                    ci2.mergeConnectionString(sqlconnect);
                    if (ci2.getUserName() != null && !ci2.getUserName().isEmpty()) {
                        userIDSet = true;
                    }
                }
            }

            if (!userIDSet) {
                showMessageDialog(_res.get("You must give a user name."), JOptionPane.ERROR_MESSAGE);
                _userid.requestFocusInWindow();
                return false;
            }
        }

        // If the advanced options are hidden but some are set, ask the user
        // whether to cancel, clear them, or show them again.
        if (_tabbedPane.getTabCount() == 0 && containsAdvancedOptions()) {
            Window parent = getParentWindow();
            String title = getTitle(parent);
            // Cancel stops, No clears the hidden options, and any other answer shows them again.
            int retval = SybOptionPane.showConfirmDialog(parent, _res.get("SA_QUESTION_HIDDEN_PARMS"),
                    title, JOptionPane.YES_NO_CANCEL_OPTION);
            if (retval == JOptionPane.CANCEL_OPTION) {
                return false;
            } else if (retval == JOptionPane.NO_OPTION) {
                _networkPanel.resetProps();
                _advancedPanel.resetProps();
            } else {
                _host.setShowAdvancedOptions(true);
            }
        }

        // For remote connections require a host name, a server name or
        // network options.
        String action = _actionPanelCardLayout.getSelectedCard();
        if (action.equals(CONNECT_REMOTE_ACTION)) {
            if (!validateRemoteConnectionParameters(_connectRemote$Host, _connectRemote$ServerName)) {
                return false;
            }
        } else if (action.equals(START_REMOTE_ACTION)) {
            if (!validateRemoteConnectionParameters(_startRemote$Host, _startRemote$ServerName)) {
                return false;
            }
        } else if (action.equals(CONNECT_CLOUD_ACTION)) {
            if (!validateCloudConnectionParameters()) {
                return false;
            }
        }

        // Warn if the database file is not an absolute path.
        JComponent fileComp = null;
        String databaseFile = null;
        if (action.equals(START_LOCAL_ACTION)) {
            fileComp = _startLocal$DatabaseFile;
            databaseFile = _startLocal$DatabaseFile.getStringValue();
        } else if (action.equals(START_REMOTE_ACTION)) {
            fileComp = _startRemote$DatabaseFile;
            databaseFile = _startRemote$DatabaseFile.getStringValue();
        } else if (action.equals(CONNECTION_STRING_ACTION)) {
            ASAConnectionInfo ci = new ASAConnectionInfo();
            ci.mergeConnectionString(_connectionString$ConnectionString.getStringValue());
            databaseFile = ci.databaseFile;
            if (databaseFile != null) {
                fileComp = _connectionString$ConnectionString;
            }
        }

        if (databaseFile != null && !databaseFile.isEmpty() && !new File(databaseFile).isAbsolute()) {
            Window parent = getParentWindow();
            if (SybOptionPane.showConfirmDialog(parent, _res.get("GENERATE_DS_WARN_DBF_IS_NOT_ABSOLUTE"),
                    getTitle(parent), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                _tabbedPane.setSelectedComponent(_identificationPanel);
                fileComp.requestFocusInWindow();
                return false;
            }
        }

        if (_networkPanel.getLinksString() == null && !_useDSN.isSelected() && !_useFDSN.isSelected()) {
            showMessageDialog(_res.get("NoNetworkOptionsGiven"), JOptionPane.ERROR_MESSAGE);
            rValue = false;
        }

        if (rValue) {
            // Ask before sending characters that the default charset can't encode.
            String s = getConnectionInfo().toString();

            if (containsForeignCharacters(s)) {
                Window parent = getParentWindow();
                String title = getTitle(parent);
                int retval = SybOptionPane.showConfirmDialog(parent, _res.get("ERR_BAD_CHARS_PRESENT"),
                        title, JOptionPane.YES_NO_OPTION);
                // The message asks whether to go back and fix the input, so Yes stops and any
                // other answer goes on.
                rValue = (retval != JOptionPane.YES_OPTION);
            }
        }

        return rValue;
    }

    /**
     * Encodes the whole string with a fresh encoder for the default charset; an encoder from
     * newEncoder reports unmappable input by throwing. Runtime exceptions are rethrown, and any
     * checked coding exception counts as a foreign character. For example, with a US-ASCII default
     * charset, "é" gives true.
     */
    boolean containsForeignCharacters(String s) {
        boolean rValue = false;

        CharsetEncoder cse = Charset.defaultCharset().newEncoder();
        try {
            cse.encode(CharBuffer.wrap(s));
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            rValue = true;
        }

        return rValue;
    }

    /**
     * Get the MRUComboBox which contains the server name for the current panel. If there isn't a server name associated
     * with the panel, return null. Extend this method to handle custom actions.
     */
    MRUComboBox getServerNameField() {
        // Null for DSN, cloud, connection-string and subclass actions; callers check for null
        // before focusing.
        String action = _actionPanelCardLayout.getSelectedCard();
        MRUComboBox serverNameField = null;
        if (action.equals(CONNECT_LOCAL_ACTION)) {
            serverNameField = _connectLocal$ServerName;
        } else if (action.equals(CONNECT_REMOTE_ACTION)) {
            serverNameField = _connectRemote$ServerName;
        } else if (action.equals(START_LOCAL_ACTION)) {
            serverNameField = _startLocal$ServerName;
        } else if (action.equals(START_REMOTE_ACTION)) {
            serverNameField = _startRemote$ServerName;
        }
        return serverNameField;
    }

    /**
     * Returns the Database File parameter field of the current panel, or null if it has none.
     */
    MRUComboBox getDatabaseFileField() {
        MRUComboBox dbfField = null;
        String action = _actionPanelCardLayout.getSelectedCard();
        if (action.equals(START_LOCAL_ACTION)) {
            dbfField = _startLocal$DatabaseFile;
        } else if (action.equals(START_REMOTE_ACTION)) {
            dbfField = _startRemote$DatabaseFile;
        }
        return dbfField;
    }

    /**
     * Set the class loader.
     *
     * @param classLoader
     */
    public void setClassLoader(ClassLoader classLoader) {
        _classLoader = classLoader;
    }

    /**
     * Get the class loader.
     *
     * @return the class loader.
     */
    ClassLoader getClassLoader() {
        return _classLoader;
    }
    //************************************
    // Interface to signal connection info
    //************************************

    interface ConnectionStringBuilder {

        /**
         * Callback pair through which buildConnectionString reports parameters. The two builders
         * in this class feed an error-details text and a Properties map. addParm receives a name
         * and its value, in the short names buildConnectionString uses or as typed in the advanced
         * page.
         */
        void addParm(String parm, String value);

        /**
         * Add the contents of a connection string to the connection string being built. The difference between this
         * method and add parm is that the value is not escaped in the resulting expression.
         *
         * @param contents
         */
        void addConnectionString(String contents);
    }
}
