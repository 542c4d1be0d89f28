package com.sybase.asa.logon;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.LogonImages;
import com.sybase.util.ClipboardManager;
import com.sybase.util.DetailsDialogHelpListener;
import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.DialogUtils;
import com.sybase.util.DropDownButtonEvent;
import com.sybase.util.DropDownButtonListener;
import com.sybase.util.FontHelper;
import com.sybase.util.Fortify;
import com.sybase.util.MRUComboBox;
import com.sybase.util.NumericTextField;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybButton;
import com.sybase.util.SybDropDownButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;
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
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Logon page for connecting to a HANA database, either through an ODBC data source (a DSN or a
 * file DSN) or directly by host and port. It also serves as its own action, item and drop-down
 * listener for the controls it creates.
 */
public class HANADatabaseSource implements LogonSource12, ActionListener, ItemListener, DropDownButtonListener
{
    // Maximum size of MRU lists
    private static final int MAX_MRU_SIZE = 10;

    // Prefix for preferences stored by this class
    static final String SAVE_PREFIX = "HANADatabaseSource";

    // Various names for storing preferences
    private static final String SAVE_LAST_ACTION = "lastAction";
    /**
     * These keys are stored under SAVE_PREFIX. The DSN and file DSN lists are saved as the combo
     * boxes' own MRU strings, while the host and port list uses the '|' format from
     * serializeMRUList().
     */
    private static final String SAVE_DSN = "DSN";
    private static final String SAVE_FDSN = "FDSN";
    private static final String SAVE_SERVER_NAME = "serverName";
    private static final String SAVE_LAST_DBF_FOLDER = "lastDBFFolder";
    private static final String SAVE_LAST_FDSN_FOLDER = "lastFDSNFolder";

    /**
     * The value is a '|' separated list of entries such as "HOST=h;PORT=30015", most recent first,
     * with at most MAX_MRU_SIZE entries.
     */
    private static final String SAVE_MRU_HOST_AND_PORT = "mruHostAndPort";

    // UI components 
    private static final int TEXT_FIELD_WIDTH = 10;

    /**
     * Holds the Identification and advanced tabs while advanced options are shown. When they are
     * hidden it has no tabs, and validate() uses a tab count of 0 to detect that state.
     */
    private JTabbedPane _tabbedPane = null;

    private HANAAdvancedPage _advancedPanel = null;

    // Tabs
    private JPanel _identificationPanel = null;

    // -----------------------------------------------------------
    // Components on the Identify tab
    // -----------------------------------------------------------

    // Authentication fields
    private JPanel _dbAuthenticationPanel = null;
    private JTextField _userid = null;
    private JTextField _password = null;

    // Components on the Action panel
    private static final String DSN_ACTION = "dsnAction";
    /**
     * These are the card names in _actionPanel and also the user data of the _action combo. The
     * same strings are persisted as SAVE_LAST_ACTION, so renaming them orphans saved preferences.
     */
    private static final String CONNECT_ACTION = "connectAction";
    private UserDataComboBox _action = null;
    private JPanel _actionPanel = null;
    private MyCardLayout _actionPanelCardLayout = null;

    // Action text. Used to remember the last one used.
    private static String _lastAction = null;

    // Components on the DSN panel
    private JPanel _dsnPanel = null;
    /**
     * These fields are package-visible rather than private, so other code in the package may read
     * them.
     */
    SybRadioButton _useDSN = null;
    SybRadioButton _useFDSN = null;
    MRUComboBox _dsn = null;
    MRUComboBox _fdsn = null;
    private SybButton _browseDSN = null;
    private SybButton _openODBCAdmin = null;
    private SybButton _browseFDSN = null;


    // Components on the Connect panel
    private JPanel _connectPanel = null;
    /**
     * Connect-card controls. An empty port means no port was given; getIntValue() is then read as
     * 0 (see getHostAndPortMRUString).
     */
    private JTextField _connect$Host = null;
    private NumericTextField _connect$Port = null;
    private SybButton _connect$Ping = null;
    private SybDropDownButton _connect$RecentHostAndPort = null;

    // Indicates whether the UI is showing the Advanced options tab.
    private boolean _isShowingAdvancedOptions = true;


    /**
     * Given to every HANAConnectionInfo built from the UI. A non-null loader passed to connect()
     * overrides it for that attempt.
     */
    private ClassLoader _classLoader = null;
    private SAHelpManager _helpManager = null;
    private LogonResourcesBase _res = null;

    private JPanel _contentPanel;
    
    // GUI - do not use directly, use getPanel()
    private JPanel _panel = null;

    /**
     * Used as the starting values when the UI is built, and as the whole connection description
     * when connect() runs before the UI exists.
     */
    private HANAConnectionInfo _initialConnectionInfo = null;

    // If a connection is attempted before the UI has been created
    // and an exception results, the exception is saved in this field
    // and displayed once the UI exists.
    private Exception _initialException = null;

    // Reference to my container
    private LogonSourceHost _host = null;


    // Tools
    private Object[] _tools = null;

    // Tools ids
    private static final int TEST_CONNECTION_TOOL_ID = 1;
    /**
     * Only the test-connection and copy-connection-string tools are created by getTools(). The
     * other ids are never dispatched.
     */
    private static final int CE_PROXY_PORT_TOOL_ID = 2;
    private static final int COPY_CONNECTION_STRING_TOOL_ID = 3;
    private static final int GENERATE_ODBC_DSN_TOOL_ID = 4;

    /**
     * Constructor
     */
    public HANADatabaseSource()
    {
        // The int argument is ignored. Both constructors only load the resource bundle; all UI is
        // built lazily by createGUI().
        this(0);
    }


    /**
     * Constructor
     */
    public HANADatabaseSource(int unused)
    {
        _res = LogonResourcesBase.getBundle();
    }

    /**
     * Must be called before notifyLogonSourceSelected(), enableSourceComboBox() or validate(),
     * which dereference the host without a null check.
     */
    public void setLogonSourceHost(LogonSourceHost host)
    {
        _host = host;
    }


    /**
     * This page always allows OK, whatever its fields contain; validate() does the checking.
     */
    public void notifyLogonSourceSelected(boolean isOpening)
    {
        _host.enableOKButton(true);
    }


    /**
     * Creates a string of all entries in a list separated by '|'.
     * Items that had the '|' char in them are escaped by
     * doubling each '|' in the item string: such as '||'.
     */
    private static String serializeMRUList(String[] list)
    {
        // Entries are joined by a single '|', and any '|' inside an entry is written twice. For
        // example, {"a", "b"} becomes "a|b", and an empty array gives "".
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < list.length; i++)
        {
            // A separator is added only between entries. This relies on a non-empty first entry,
            // because an empty first entry leaves sb empty and no separator follows it.
            if (sb.length() > 0)
                sb.append("|");

            for (int j = 0; j < list[i].length(); j++)
            {
                char c = list[i].charAt(j);
                if (c == '|')
                    sb.append(c);

                sb.append(c);
            }
        }

        return sb.toString();
    }


    /**
     * Creates an object array from a string in the format
     * created by serializeMRUList().
     */
    private static Object[] deserializeMRUList(String mruList)
    {
        // Make sure string ends in a single '|'
        if (!mruList.endsWith("|"))
            mruList += "|";

        // A '|' ends an entry only when the next character is not also '|'. The trailing '|' added
        // above makes the last entry close like the others, so "a|b" yields {"a", "b"}.
        ArrayList<String> list = new ArrayList<String>();
        int start = 0;
        for (int j = 0; j < mruList.length(); j++)
        {
            if (mruList.charAt(j) == '|' && (j >= mruList.length() - 1 || mruList.charAt(j + 1) != '|'))
            {
                list.add(mruList.substring(start, j));
                start = j + 1;
            }
        }

        Object[] a = new Object[list.size()];
        list.toArray(a);
        return a;
    }


    /**
     * Returns the serialized recent-host list with the current host and port moved or added to the
     * front. If the host is empty, only the existing list is reserialized.
     */
    protected String getHostAndPortMRUString(JTextField host, NumericTextField port, SybDropDownButton recentHostButton)
    {
        String hostStr = host.getText().trim();
        int portNum = port.getIntValue();
        String mruStr;
        if (hostStr.isEmpty())
        {
            mruStr = null;
        }
        else if (portNum == 0)
        {
            // A port of 0 (an empty or unparsable port field) is recorded as the default 30015, so
            // "myhost" with no port is stored as "HOST=myhost;PORT=30015".
            mruStr = "HOST=" + hostStr + ";PORT=30015";
        }
        else
        {
            mruStr = "HOST=" + hostStr + ";PORT=" + portNum;
        }

        ArrayList<String> formattedLst = new ArrayList<String>();
        int n = recentHostButton.getItemCount();
        for (int i = 0; i < n; i++)
        {
            String item = (String) recentHostButton.getItem(i);
            // An existing identical entry is moved to the front instead of being duplicated.
            // Clearing mruStr stops it from being added a second time below.
            if (item.equals(mruStr))
            {
                formattedLst.add(0, item);
                mruStr = null;
            }
            else
            {
                formattedLst.add(item);
            }
        }

        if (mruStr != null)
            formattedLst.add(0, mruStr);

        // Entries are trimmed from the end, so the oldest ones are dropped first. With 10 existing
        // entries and a new one, the previous last entry is lost.
        while (formattedLst.size() > MAX_MRU_SIZE)
            formattedLst.remove(formattedLst.size() - 1);

        String[] lstArray = new String[formattedLst.size()];
        formattedLst.toArray(lstArray);
        return serializeMRUList(lstArray);
    }


    /**
     * This method will be called if the connect was successful.
     */
    public void notifyConnectOK()
    {
        // Save the UI information that we can save.

        String card = _actionPanelCardLayout.getSelectedCard();
        // This is static, so the last successful action is shared by all instances in the JVM. It
        // is also persisted below.
        _lastAction = card;

        // Only the list for the card actually used is saved. A successful DSN connection leaves
        // the host and port history untouched, and vice versa.
        if (card.equals(DSN_ACTION))
        {
            Preferences.save(SAVE_PREFIX, SAVE_DSN, _dsn.getMRUList());
            Preferences.save(SAVE_PREFIX, SAVE_FDSN, _fdsn.getMRUList());
        }
        else if (card.equals(CONNECT_ACTION))
        {
            String mru = getHostAndPortMRUString(_connect$Host, _connect$Port, _connect$RecentHostAndPort);

            Preferences.save(SAVE_PREFIX, SAVE_MRU_HOST_AND_PORT, Fortify.cleanse(mru));
        }

        // Preferences.save() records the values here, but only the cancel path in this class calls
        // makePermanent().
        Preferences.save(SAVE_PREFIX, SAVE_LAST_ACTION, _actionPanelCardLayout.getSelectedCard());
    }


    /**
     * Called when the Cancel button is clicked.
     */
    public void notifyCancelClicked()
    {
        // Commits any preference values saved so far in the session.
        Preferences.makePermanent();
    }


    /**
     * Sets the initial connection info, if it is a HANA connection info.
     */
    public void setInitialConnectionInfo(AbstractConnectionInfo connInfo)
    {
        // Other connection info types are ignored, and the previous initial info is then kept.
        if (connInfo instanceof HANAConnectionInfo)
            _initialConnectionInfo = (HANAConnectionInfo) connInfo;
    }


    /**
     * Called when page is destroyed.
     */
    public void destroy()
    {
        // The GUI is torn down first because destroyGUI() still uses _advancedPanel and the
        // listener registrations. After this call the instance cannot be reused.
        destroyGUI();
        _tools = null;
        _res = null;
        _initialConnectionInfo = null;

        if (_helpManager != null)
        {
            _helpManager.releaseResources();
            _helpManager = null;
        }

        _host = null;
    }


    /**
     * Building the GUI here means that asking for a size before getPanel() still creates all
     * components.
     */
    public Dimension getPreferredSize()
    {
        if (_panel == null)
            createGUI();

        return _panel.getPreferredSize();
    }


    /**
     * Returns true if this page supports hiding / showing of the advanced
     * options. Always returns true, this page has a separate "Other" tab
     * to support advanced options.
     */
    public boolean supportsHidingAdvancedOptions()
    {
        return true;
    }


    /**
     * Returns true if any property on the advanced page has a non-empty value.
     */
    public boolean containsAdvancedOptions()
    {
        // Pending edits are committed first so that a value still being typed counts as present.
        _advancedPanel.commitPartialEdits();

        boolean advancedOptionsExist = false;

        PropertyMetaData[] infos = _advancedPanel.getPropertyMetaData();
        for (PropertyMetaData info : infos)
        {
            String s = info.getValue();
            // This assumes every property returns a non-null value; a null here would throw.
            if (!s.isEmpty())
            {
                advancedOptionsExist = true;
                break;
            }
        }

        return advancedOptionsExist;
    }


    /**
     * Shows or hides the advanced options tab.
     */
    public void showAdvancedOptions(boolean show)
    {
        // Callers must call getPanel() or getPreferredSize() first, because the tabbed pane and
        // identification panel only exist after createGUI().
        if (_panel == null)
            throw new IllegalStateException("Panel must be created first");


        // If the UI is already in the requested state, then we have
        // nothing more to do.
        if (show == _isShowingAdvancedOptions)
            return;


        JComponent otherComp;  // Control to add to panel

        // When hiding, the tabs are removed and the identification panel is placed directly on
        // _panel without padding. When showing, it goes back into a tab with a 10 pixel border.
        if (!show && _isShowingAdvancedOptions)
        {
            // Cleanup previous components for the recreate.
            _tabbedPane.removeAll();
            _panel.remove(_tabbedPane);

            // Show the Identification panel on its own.
            _identificationPanel.setVisible(true);
            otherComp = _identificationPanel;

            _identificationPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

            // On Windows the tab content background can differ from the plain panel. The colours
            // are reset so the bare panel matches its container.
            if (Platform.isWindows())
            {
                resetPanelColours(_identificationPanel, _panel.getBackground());
            }
        }
        else
        {
            // Cleanup previous components for the recreate.
            _panel.remove(_identificationPanel);

            // Add in the Identification tab of the tabbed pane.
            _identificationPanel.setVisible(true);
            _identificationPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            _advancedPanel.setVisible(true);

            _tabbedPane.addTab(_identificationPanel.getName(), _identificationPanel);
            _tabbedPane.addTab(_advancedPanel.getName(), _advancedPanel);

            otherComp = _tabbedPane;
        }

        // Add whatever component was selected above to the panel
        _panel.add(otherComp,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0, 0));
        // validate() relays out the panel after its child was swapped, so the change is visible
        // without waiting for another layout pass.
        _panel.validate();


        // Update our state.
        _isShowingAdvancedOptions = !_isShowingAdvancedOptions;

        // Reinitialize the focus after all the change.
        setInitialFocus();
    }


    /**
     * Recursively gives nested panels the outer panel's background, and check boxes and radio
     * buttons the colour c. Other component types keep their own background.
     */
    private void resetPanelColours(JPanel jp, Color c)
    {
        jp.setBackground(_panel.getBackground());

        for (Component comp : jp.getComponents())
        {
            if (comp instanceof JPanel)
                resetPanelColours((JPanel) comp, c);

            if (comp instanceof JCheckBox || comp instanceof JRadioButton)
                comp.setBackground(c);
        }
    }


    /**
     * The id is ignored; every caller gets the same lazily created panel.
     */
    public JPanel getPanel(int id)
    {
        if (_panel == null)
            createGUI();

        return _panel;
    }


    /**
     * Index 1 is the advanced tab. When advanced options are hidden there are no tabs, the index
     * is -1, and the action card decides the topic.
     */
    public String getHelpContextId()
    {
        String helpId = null;
        switch (_tabbedPane.getSelectedIndex())
        {
            case 1:
                helpId = "HELP_HANA_ADVANCED_CONNECTION_PARMS";
                break;

            default:
                if (_actionPanelCardLayout.getSelectedCard().equals(CONNECT_ACTION))
                {
                    helpId = "HELP_HANA_CONNECT";
                }
                else
                {
                    helpId = "HELP_HANA_CONNECT_ODBC";
                }
        }

        return helpId;
    }


    /**
     * Passes each non-empty UI value to the builder using the ConnectionParameterName enum names.
     * The password is passed as typed, without trimming. This is used to list the parameters in
     * the connection error dialog.
     */
    private void buildConnectionString(ConnectionStringBuilder connectionStringBuilder)
    {
        //
        // Any values that we can't validate here will be handled as "(other)"
        // in Advanced page.
        //

        {
            String val = _userid.getText().trim();
            if (!val.isEmpty())
                connectionStringBuilder.addParm(HANAConnectionInfo.ConnectionParameterName.USER.name(), val);
        }

        {
            String val = _password.getText();
            if (!val.isEmpty())
                connectionStringBuilder.addParm(HANAConnectionInfo.ConnectionParameterName.PASSWORD.name(), val);
        }

        {
            // get the value of the current "Action" panel.
            String card = _actionPanelCardLayout.getSelectedCard();

            // Only the card currently shown contributes. Values left on the hidden card are not
            // sent.
            if (card.equals(DSN_ACTION))
            {
                if (_useDSN.isSelected())
                {
                    // UseDSN option.
                    String val = _dsn.getStringValue();
                    if (val != null && !val.isEmpty())
                    {
                        connectionStringBuilder.addParm(HANAConnectionInfo.ConnectionParameterName.DSN.name(), val);
                    }
                }
                else if (_useFDSN.isSelected())
                {
                    // UseFDSN option.
                    String val = _fdsn.getStringValue();
                    if (val != null && !val.isEmpty())
                    {
                        connectionStringBuilder.addParm(HANAConnectionInfo.ConnectionParameterName.FILE_DSN.name(), val);
                    }
                }
            }
            else if (card.equals(CONNECT_ACTION))
            {
                {
                    // Connect option.
                    String hostVal = _connect$Host.getText().trim();
                    if (hostVal != null && !hostVal.isEmpty())
                    {
                        int portVal = _connect$Port.getIntValue();
                        // The host and port are combined into one HOST value. A port of 0 stands
                        // for an empty port field here.
                        String val = ASAConnectionInfo.HostAndPort.toString(hostVal, portVal);

                        connectionStringBuilder.addParm(HANAConnectionInfo.ConnectionParameterName.HOST.name(), val);
                    }
                }
            }

        }

        {
            //
            // Add all "advanced" properties to the string.
            //

            // Verify the ones that are part of the advanced page.
            _advancedPanel.commitPartialEdits();

            PropertyMetaData[] infos = _advancedPanel.getPropertyMetaData();
            for (PropertyMetaData info : infos)
            {
                String propDesc;

                propDesc = info.getName();

                // The "(other)" property holds free-form "name=value;name=value" text. Each pair
                // is split out so that it is reported as its own parameter.
                if ("(other)".equals(propDesc))
                {
                    // move the connection string from the value into the list.
                    String others = info.getValue();
                    // Tokens without '=' or with an empty name are skipped. For example, " a = 1
                    // ;junk;=2" yields only a=1.
                    StringTokenizer st = new StringTokenizer(others, ";");

                    // process each parm=value token.
                    while (st.hasMoreTokens())
                    {
                        String parm = st.nextToken();

                        int i = parm.indexOf("=");

                        if (i == -1)
                        {
                            // wrong format, ignore this field.
                            continue;
                        }

                        String parmName = parm.substring(0, i).trim();
                        String parmValue = parm.substring(i + 1).trim();

                        if (parmName.length() == 0)
                        {
                            // wrong format, ignore this field.
                            continue;
                        }

                        connectionStringBuilder.addParm(parmName, parmValue);
                    }
                }
                else
                {
                    String val = info.getValue();

                    if (val != null && val.length() != 0)
                        connectionStringBuilder.addParm(info.getName(), val);
                }
            }
        }

    }


    /**
     * An error from a connection attempt made before the UI existed is shown here, in place of
     * moving focus, and then cleared so that it is reported only once.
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
     * Creates the custom UI component for the Datasource
     */
    private void createGUI()
    {
        // Creation order matters. The identification panel creates _userid and the other fields
        // that the Enter-key changes, setInitialValues() and enableControls() below depend on.
        _panel = new JPanel(new GridBagLayout());

        _advancedPanel = new HANAAdvancedPage(_res.get("OTHER_TAB"));
        _identificationPanel = createIdentificationPanel();

		// The override ignores selection requests while the pane is empty, which is its state when
		// advanced options are hidden. Without it, such a request would reach JTabbedPane with no
		// tabs to select.
		_tabbedPane = new JTabbedPane()
		{
			@Override
			public void setSelectedComponent(Component c)
			{
				// Only select a component when the pane has tabs.
				if (getTabCount() > 0)
				{
					super.setSelectedComponent(c);
				}
			}
		};

        _tabbedPane.addTab(_identificationPanel.getName(), _identificationPanel);
        _tabbedPane.addTab(_advancedPanel.getName(), _advancedPanel);

        // The advanced options are shown initially.
        _panel.add(_tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Removing the Enter binding from the user and password fields lets Enter go to the window
        // rather than being consumed by the text field.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        _userid.getKeymap().removeKeyStrokeBinding(ks);
        _password.getKeymap().removeKeyStrokeBinding(ks);

        setInitialValues();
        enableControls();
    }

    /**
     * A selected index of -1 (no selection) leaves the current card showing.
     */
    private void handleActionChange()
    {
        int selIndex = _action.getSelectedIndex();

        if (selIndex != -1)
        {
            String card = (String) _action.getUserData(selIndex);
            _actionPanelCardLayout.show(_actionPanel, card);
        }
    }


    // Identification tabs
    private JPanel createIdentificationPanel()
    {
        // c is a GridBag row counter, reset to 0 for each sub-panel.
        int c = 0;
        ArrayList<JComponent> componentsToMakeSameSize = new ArrayList<JComponent>();

        JPanel pan = new JPanel(new GridBagLayout());
        pan.setName(_res.get("Identification"));
        pan.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        //
        // Create the authentication panel
        //

        SybLabel lbl = new SybLabel(new ImageIcon(LogonImages.getImage("identification")));
        // This panel is kept in a field but never added to the layout. The visible fields go into
        // authenticationPanel below.
        _dbAuthenticationPanel = new JPanel(new GridBagLayout());
        _userid = new JTextField(TEXT_FIELD_WIDTH);

        new FontHelper(_userid);
        SybLabel userLbl = new SybLabel(_res.get("User:"));
        componentsToMakeSameSize.add(userLbl);
        userLbl.setLabelFor(_userid);

        _password = new JPasswordField(TEXT_FIELD_WIDTH);

        SybLabel passwordLbl = new SybLabel(_res.get("Password:"));
        componentsToMakeSameSize.add(passwordLbl);
        passwordLbl.setLabelFor(_password);

        // Layout the panel components.

        // first the Authentication panel.
        JPanel authenticationPanel = new JPanel(new GridBagLayout());
        c = 0;
        authenticationPanel.add(lbl, new GridBagConstraints(0, c, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        authenticationPanel.add(userLbl, new GridBagConstraints(1, c, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        authenticationPanel.add(_userid, new GridBagConstraints(2, c, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        c++;
        authenticationPanel.add(passwordLbl, new GridBagConstraints(1, c, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        authenticationPanel.add(_password, new GridBagConstraints(2, c, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));


        pan.add(authenticationPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pan.add(new JSeparator(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0), 0, 0));


        //
        // Create the action part
        //

        // Build the action combo, which drives which card is displayed below it.
        ArrayList<String> actionNames = new ArrayList<String>();
        ArrayList<Object> actionValues = new ArrayList<Object>();
        getActionList(actionNames, actionValues);

        String[] actionNamesArray = new String[actionNames.size()];
        Object[] actionValuesArray = new Object[actionNames.size()];

        actionNames.toArray(actionNamesArray);
        actionValues.toArray(actionValuesArray);

        _action = new UserDataComboBox(actionNamesArray, actionValuesArray);
        _action.addActionListener(this);

        // ----- Build the 1st panel - DSN panel.
        _dsnPanel = new JPanel(new GridBagLayout());

        // The DSN list saved earlier is filtered so that entries no longer valid on this machine
        // are dropped before they are offered.
        _useDSN = new SybRadioButton(_res.get("ODBC Data Source Name"));
        _useDSN.addItemListener(this);

        String mruList = Preferences.load(SAVE_PREFIX, SAVE_DSN);
        if (mruList != null && !mruList.isEmpty())
            mruList = removeBogusDataSources(mruList);
        _dsn = new MRUComboBox(mruList);

        new FontHelper(_dsn);
        setMRUComboBoxPreferredWidth(_dsn, 40);
        // The browse and ODBC Administrator buttons exist only on Windows. Other code must handle
        // them being null.
        if (Platform.isWindows())
        {
            _browseDSN = new SybButton(_res.get("&Browse..."));
            _browseDSN.addActionListener(this);

            _openODBCAdmin = new SybButton(Win32Util.getODBCAdministratorIcon());
            _openODBCAdmin.setMargin(new Insets(2, 2, 2, 2));
            _openODBCAdmin.setToolTipText(_res.get("ODBCAdminToolTip"));
            _openODBCAdmin.addActionListener(this);
        }

        _useFDSN = new SybRadioButton(_res.get("FDSN_PROFILE"));
        _useFDSN.addItemListener(this);

        mruList = Preferences.load(SAVE_PREFIX, SAVE_FDSN);
        if (mruList != null && !mruList.isEmpty())
            mruList = removeBogusDataSourceFiles(mruList);
        _fdsn = new MRUComboBox(mruList);

        new FontHelper(_fdsn);
        setMRUComboBoxPreferredWidth(_fdsn, 40);

        _browseFDSN = new SybButton(_res.get("&Browse..."));
        _browseFDSN.addActionListener(this);

        ButtonGroup bg = new ButtonGroup();
        bg.add(_useDSN);
        bg.add(_useFDSN);

        // by default we want to use the Connection DSN option.
        _useDSN.setSelected(true);


        c = 0;   // starting component row in the grid on panel.
        // A grid width of REMAINDER lets each radio button span the whole row,
        // above the combo and buttons of the next row.
        _dsnPanel.add(_useDSN, new GridBagConstraints(0, c++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        _dsnPanel.add(_dsn, new GridBagConstraints(0, c, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 0), 0, 0));

        if (Platform.isWindows())
        {
            _dsnPanel.add(_browseDSN, new GridBagConstraints(1, c, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
            _dsnPanel.add(_openODBCAdmin, new GridBagConstraints(2, c, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        }

        c++;
        _dsnPanel.add(_useFDSN, new GridBagConstraints(0, c++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        _dsnPanel.add(_fdsn, new GridBagConstraints(0, c, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 0), 0, 0));

        _dsnPanel.add(_browseFDSN, new GridBagConstraints(1, c, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

        // Row 99 sits below every real row, and its vertical glue absorbs extra height so the
        // controls stay at the top.
        _dsnPanel.add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));


        //------ Build the 2nd panel - Connect panel.
        final int TEXTFIELD_WIDTH = 30;

        _connect$Host = new JTextField(TEXTFIELD_WIDTH);
        // The port field is 6 columns wide, enough for a five-digit port.
        _connect$Port = new NumericTextField(6);
        _connect$Ping = new SybButton(_res.get("PING_BTTN"));
        _connect$Ping.addActionListener(this);
        _connect$RecentHostAndPort = createRecentHostAndPortButton();


        _connectPanel = new JPanel(new GridBagLayout());

        c = 0;   // starting component row in the grid on _connectPanel.

        lbl = new SybLabel(_res.get("HOST_LABEL"));
        componentsToMakeSameSize.add(lbl);
        lbl.setLabelFor(_connect$Host);
        _connectPanel.add(lbl, new GridBagConstraints(0, c, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _connectPanel.add(_connect$Host,
                new GridBagConstraints(1, c, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        _connectPanel.add(_connect$Ping,
                new GridBagConstraints(2, c, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        c++;

        lbl = new SybLabel(_res.get("PORT_LABEL"));
        componentsToMakeSameSize.add(lbl);
        lbl.setLabelFor(_connect$Port);
        _connectPanel.add(lbl, new GridBagConstraints(0, c, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        _connectPanel.add(_connect$Port,
                new GridBagConstraints(1, c, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));


        _connectPanel.add(new JSeparator(SwingConstants.VERTICAL), new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 5, 5, 5), 0, 0));
        _connectPanel.add(_connect$RecentHostAndPort, new GridBagConstraints(4, 0, 1, 2, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

        _connectPanel.add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        //-------- End of panel build.

        _actionPanelCardLayout = new MyCardLayout();
        // The card names must match the user data given to _action by getActionList(), because
        // handleActionChange() shows the card named by that data.
        _actionPanel = new JPanel(_actionPanelCardLayout);
        _actionPanel.add(_dsnPanel, DSN_ACTION);
        _actionPanel.add(_connectPanel, CONNECT_ACTION);


        // Action panel
		lbl = new SybLabel(new ImageIcon(LogonImages.getImage("database32x32")));
        SybLabel lbl2 = new SybLabel(_res.get("ACTION_LABEL"));
        componentsToMakeSameSize.add(lbl2);
        lbl2.setLabelFor(_action);

        JPanel actionPanel = new JPanel(new GridBagLayout());
        actionPanel.add(lbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        actionPanel.add(lbl2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        actionPanel.add(_action, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        // The left inset of 37 indents the card under the text, past the 32x32 icon and its gap.
        actionPanel.add(_actionPanel, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 37, 0, 0), 0, 0));

        pan.add(actionPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Make labels same size
        JComponent comp[] = new JComponent[componentsToMakeSameSize.size()];
        componentsToMakeSameSize.toArray(comp);
        DialogUtils.makeComponentsSameWidth(comp);

        // Mouse listeners on the DSN and file DSN editors.
        _dsn.getEditor().getEditorComponent().addMouseListener(new HANADatabaseSourceClosure2(this));

        _fdsn.getEditor().getEditorComponent().addMouseListener(new HANADatabaseSourceClosure3(this));

        pan.add(Box.createVerticalGlue(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));


        //
        // Do some specific control settings based on the OS and
        // other factors.
        //
        if (!Registry.isInstalled() && _browseDSN != null)
            _browseDSN.setEnabled(false);


        // Make sure the maximum height of the panel does not exceed its
        // preferred height, so the panel will not stretch out.
        Dimension prefSize = pan.getPreferredSize();
        Dimension maxSize = pan.getMaximumSize();
        maxSize.height = prefSize.height;
        pan.setMaximumSize(maxSize);

        return pan;
    }


    /**
     * Builds a combo box from a saved MRU list under this class's prefix.
     */
    private MRUComboBox createMRUComboBox(String comboId)
    {
        return createMRUComboBox(SAVE_PREFIX, comboId);
    }


    private MRUComboBox createMRUComboBox(String sectionName, String comboId)
    {
        String mruList = Preferences.load(sectionName, comboId);
        MRUComboBox retval = new MRUComboBox(mruList);
        new FontHelper(retval);
        setMRUComboBoxPreferredWidth(retval, 40);

        return retval;
    }


    /**
     * The button starts empty when nothing was saved. It both opens its list on click and reports
     * item choices through dropDownItemClicked().
     */
    private SybDropDownButton createRecentHostAndPortButton()
    {
        Object[] keys;
        String mruStr = Preferences.load(SAVE_PREFIX, SAVE_MRU_HOST_AND_PORT);
        if (mruStr != null && !mruStr.isEmpty())
            keys = deserializeTCPIPMRUList(mruStr);
        else
            keys = new Object[0];

        SybDropDownButton retval = new SybDropDownButton(_res.get("NETWORK_RECENT_BUTTON"), keys);
        retval.addActionListener(this);
        retval.addDropDownButtonListener(this);

        return retval;
    }


    /**
     * Splits a '|' separated list of recent host and port entries,
     * in the format created by serializeMRUList().
     */
    private Object[] deserializeTCPIPMRUList(String mruList)
    {
        // Make sure string ends in a single '|'
        if (!mruList.endsWith("|"))
            mruList += "|";

        ArrayList<String> list = new ArrayList<String>();
        int start = 0;
        for (int j = 0; j < mruList.length(); j++)
        {
            if (mruList.charAt(j) == '|' && (j >= mruList.length() - 1 || mruList.charAt(j + 1) != '|'))
            {
                list.add(mruList.substring(start, j));
                start = j + 1;
            }
        }

        Object[] a = new Object[list.size()];
        list.toArray(a);
        return a;
    }

    /**
     * The names and values are filled in parallel, index for index. The first entry is the default
     * when the combo is built. This method is protected, so an override can change the available
     * actions.
     */
    protected void getActionList(ArrayList<String> actionNames, ArrayList<Object> actionValues)
    {
        actionNames.add(_res.get("ACTION_CONNECT_VIA_ODBC_DSN"));
        actionValues.add(DSN_ACTION);

        actionNames.add(_res.get("ACTION_CONNECT_HANA"));
        actionValues.add(CONNECT_ACTION);
    }


    /**
     * Without the registry (not on Windows) the list is returned unchanged. Otherwise entries are
     * kept only if the file exists, or if they are a bare name with no parent folder, such as
     * "x.dsn".
     */
    private String removeBogusDataSourceFiles(String mruList)
    {
        StringBuffer sb = new StringBuffer();

        if (Registry.isInstalled())
        {
            StringTokenizer st = new StringTokenizer(Fortify.cleanse(mruList), ";");
            while (st.hasMoreTokens())
            {
                File f = new File(st.nextToken());
                // Kept entries are rejoined with ';'. If every entry is dropped, the result is "".
                if (f.exists() || f.getParent() == null)
                {
                    if (sb.length() > 0)
                        sb.append(";");

                    sb.append(f);
                }
            }
        }
        else
        {
            sb.append(mruList);
        }

        return sb.toString();
    }


    /**
     * Keeps only the DSN names that ODBCUtils.isValidDSN() accepts, rejoined with ';'. The filter
     * applies only when the registry is installed.
     */
    private String removeBogusDataSources(String mruList)
    {
        StringBuffer sb = new StringBuffer();

        if (Registry.isInstalled())
        {
            StringTokenizer st = new StringTokenizer(mruList, ";");
            while (st.hasMoreTokens())
            {
                String ds = st.nextToken();

                if (ODBCUtils.isValidDSN(ds))
                {
                    if (sb.length() > 0)
                        sb.append(";");

                    sb.append(ds);
                }
            }
        }
        else
        {
            sb.append(mruList);
        }

        return sb.toString();
    }


    /**
     * Only shrinks the combo box: its preferred width is capped at numChars widths of 'm', so 40
     * 'm' of 8 pixels each caps it at 320 pixels. Narrower combos are left alone.
     */
    private static void setMRUComboBoxPreferredWidth(MRUComboBox comboBox, int numChars)
    {
        Dimension d = comboBox.getPreferredSize();
        int maxWidth = numChars * comboBox.getFontMetrics(comboBox.getFont()).charWidth('m');

        if (d.width > maxWidth)
        {
            d.width = maxWidth;
            comboBox.setPreferredSize(d);
        }
    }


    /**
     * Exactly one of the two radio buttons is selected because they share a ButtonGroup. Only the
     * controls for that choice are enabled.
     */
    private void enableControls()
    {
        boolean isDSNOn = _useDSN.isSelected();
        boolean isFDSNOn = _useFDSN.isSelected();

        _dsn.setEnabled(isDSNOn);
        if (_browseDSN != null)
            _browseDSN.setEnabled(isDSNOn && Registry.isInstalled());
        if (_openODBCAdmin != null)
            _openODBCAdmin.setEnabled(isDSNOn);

        _fdsn.setEnabled(isFDSNOn);
        _browseFDSN.setEnabled(isFDSNOn);
    }


    /**
     * Every field is cleared first, so values from an earlier use of the dialog do not mix with
     * the new initial info.
     */
    void setInitialValues()
    {
        resetControls();

        if (_initialConnectionInfo != null)
        {
            setInitialValues(_initialConnectionInfo);
        }
    }


    private void setInitialValues(HANAConnectionInfo connInfo)
    {
        String val;

        // Set user name
        val = connInfo.getUserName();
        if (val != null)
            _userid.setText(val);


        // Set password
        if (connInfo.isPasswordSet())
        {
            // The password is copied only when it was explicitly set, so an unset password leaves
            // the field empty after reset.
            _password.setText(connInfo.getPassword());
        }

        // Set the host and port info
        val = connInfo.getHost();
        if (val != null)
            _connect$Host.setText(val);
        // A port of -1 means no port is set.
        if (connInfo.getPort() != -1)
            _connect$Port.setIntValue(connInfo.getPort());

        // Set dsn properties
        val = connInfo.getDSN();
        // If both a DSN and a file DSN are present, the file DSN is applied second and its radio
        // button ends up selected.
        if (val != null && !val.isEmpty())
        {
            _useDSN.setSelected(true);
            _dsn.setSelectedItem(val);
        }

        val = connInfo.getFileDSN();
        if (val != null && !val.isEmpty())
        {
            _useFDSN.setSelected(true);
            _fdsn.setSelectedItem(val);
        }




        // Autocommit
        HANAConnectionInfo.AutocommitValue autocommit = connInfo.getAutocommit();
        if (autocommit != null)
        {
            _advancedPanel.setInitialValue(HANAConnectionInfo.ConnectionParameterName.AUTOCOMMIT.name(), autocommit.name());
        }

        // Current Schema
        String schema = connInfo.getCurrentSchema();
        if (schema != null && !schema.isEmpty())
        {
            _advancedPanel.setInitialValue(HANAConnectionInfo.ConnectionParameterName.CURRENT_SCHEMA.name(), schema);
        }

        // Isolation
        HANAConnectionInfo.IsolationValue isolation = connInfo.getIsolation();
        if (isolation != null)
        {
            _advancedPanel.setInitialValue(HANAConnectionInfo.ConnectionParameterName.ISOLATION.name(), isolation.name());
        }

        // Reconnect
        HANAConnectionInfo.ReconnectValue reconnect = connInfo.getReconnect();
        if (reconnect != null)
        {
            _advancedPanel.setInitialValue(HANAConnectionInfo.ConnectionParameterName.RECONNECT.name(), reconnect.name());
        }

        // load the last Action value used
        String actionVal;
        // Any DSN or file DSN forces the DSN card. Otherwise the saved last action is used,
        // falling back to CONNECT_ACTION, unlike resetControls(), which falls back to DSN_ACTION.
        if (connInfo.getDSN() != null || connInfo.getFileDSN() != null)
        {
            actionVal = DSN_ACTION;
        }
        else
        {
            actionVal = Preferences.load(SAVE_PREFIX, SAVE_LAST_ACTION);
            if (actionVal == null || actionVal.isEmpty())
                actionVal = CONNECT_ACTION;
        }

        _action.setSelectedByUserData(actionVal);

        // Select First item in recent hosts and port combo if nothing is selected.
        if (connInfo.getHost() == null && connInfo.getPort() == -1)
        {
            if (_connect$RecentHostAndPort.getItemCount() > 0)
            {
                setHostAndPortFromRecentButton(_connect$RecentHostAndPort, 0, _connect$Host, _connect$Port);
            }
        }
    }

    /**
     * Restores the defaults without rebuilding the components. Host and port are cleared after the
     * action is chosen, so switching cards cannot leave stale values.
     */
    void resetControls()
    {
        // Always clear user name and password.
        _userid.setText("");
        _password.setText("");

        // Preselects the first MRU entry only when nothing is already chosen.
        if (_dsn.getItemCount() > 0 && _dsn.getSelectedItem() == null)
            _dsn.setSelectedIndex(0);
        if (_fdsn.getItemCount() > 0 && _fdsn.getSelectedItem() == null)
            _fdsn.setSelectedIndex(0);

        // set the initial Action panel.
        String actionVal = Preferences.load(SAVE_PREFIX, SAVE_LAST_ACTION);
        if (actionVal == null || actionVal.isEmpty())
            actionVal = DSN_ACTION;
        _action.setSelectedByUserData(actionVal);

        _connect$Host.setText("");
        _connect$Port.setText("");

        // Reset the advanced properties.
        _advancedPanel.resetProps();
    }


    /**
     * Ensure that no references to subcomponents remain.
     * This prevents leaks if someone holds on to this dialog
     * longer than necessary.
     */
    private void destroyGUI()
    {
        // Does nothing if the GUI was never built or is already destroyed, so destroy() can be
        // called more than once.
        if (_panel != null)
        {
            _tabbedPane = null;
            _identificationPanel = null;
            _advancedPanel.destroyUI();
            _advancedPanel = null;

            _userid = null;
            _password = null;

            _dsn = null;
            _fdsn = null;

            // The item and action listeners registered with this object are removed before the
            // references are dropped, so the components no longer hold a path back to this page.
            _useDSN.removeItemListener(this);
            _useDSN = null;

            _useFDSN.removeItemListener(this);
            _useFDSN = null;

            if (_browseDSN != null)
            {
                _browseDSN.removeActionListener(this);
                _browseDSN = null;
            }

            if (_openODBCAdmin != null)
            {
                _openODBCAdmin.removeActionListener(this);
                _openODBCAdmin = null;
            }

            _browseFDSN.removeActionListener(this);
            _browseFDSN = null;

            DialogUtils.removeComponents(_panel);
            _panel = null;
        }
    }

    /**
     * Required by DropDownButtonListener; no preparation is needed before the list opens.
     */
    public void dropDownOpening(DropDownButtonEvent evt)
    {
        //
        // nothing required currently.
        //
    }


    /**
     * Fills the host and port fields from the clicked recent entry.
     */
    public void dropDownItemClicked(DropDownButtonEvent evt)
    {
        // Only the host and port button is registered with this listener, so any other source hits
        // the assertion.
        SybDropDownButton recentHostButton = (SybDropDownButton) evt.getSource();
        if (recentHostButton == _connect$RecentHostAndPort)
        {
            JTextField host = _connect$Host;
            NumericTextField port = _connect$Port;

            setHostAndPortFromRecentButton(recentHostButton, evt.getIndex(), host, port);
        }
        else
            assert false : "Unknown recent TCPIP MRU button";
    }


    /**
     * Loads the TCP/IP hostname and port numbers from the given recent
     * combo box into the host and port text boxes.
     */
    protected void setHostAndPortFromRecentButton(SybDropDownButton recentHostButton, int index, JTextField host, JTextField port)
    {
        // Parses an entry such as "HOST=h;PORT=30015" into the two fields. Names are matched
        // case-insensitively; "ip" is accepted for the host and "serverport" for the port. Other
        // names are ignored.
        String params = null;
        Object selItem = recentHostButton.getItem(index);
        params = (String) selItem;

        // append a dummy delimiter to get the following 'for' to work.
        if (params.charAt(params.length() - 1) != ';')
            params = params + ";";

        // Both fields are cleared first, so a field missing from the entry ends up empty rather
        // than keeping its old text.
        host.setText("");
        port.setText("");

        int delim = 0;
        int markBegin = -1;
        int markEnd = -1;
        int markName = -1;
        String name = null;
        for (int k = 0; k < params.length(); k++)
        {
            char ch = params.charAt(k);
            if (ch == ';')
            {
                // markName > 0 requires an '=' after at least one name character in the current
                // pair, so a pair without '=' is skipped.
                if (markName > 0)
                {
                    // The name is taken from the first character of the pair. Values run from just
                    // after '=' to ';'. For "PORT=30015;", delim is 5 and the value is "30015".
                    name = params.substring(markBegin, markBegin + markName);
                    String value = params.substring(delim, k);

                    if (name.equalsIgnoreCase("host") || name.equalsIgnoreCase("ip"))
                    {
                        host.setText(value);
                    }
                    else if (name.equalsIgnoreCase("port") || name.equalsIgnoreCase("serverport"))
                    {
                        port.setText(value);
                    }
                }

                markBegin = -1;
                markName = 0;
                markEnd = -1;
            }
            else if (ch == '=')
            {
                // An '=' as the last character would give an empty value, so it does not mark a
                // name.
                if (k < params.length() - 1)
                {
                    markName = k - markBegin;
                    delim = k + 1;
                }
            }
            else
            {
                // mark the beginning of a word.
                if (markBegin == -1)
                    markBegin = k;
            }
        }

        host.requestFocusInWindow();
        return;
    }

    /**
     * Implementation of the ActionListener interface. Called when the
     * user presses one of the buttons or changes the action.
     */
    public void actionPerformed(ActionEvent ev)
    {
        // Events are routed by comparing the source with the components this page created. The
        // Windows-only buttons may be null, which never matches a real source.
        Object obj = ev.getSource();

        if (obj == _browseDSN)
            handleBrowseDSN();
        else if (obj == _browseFDSN)
            handleBrowseFDSN();
        else if (obj == _openODBCAdmin)
            handleOpenODBCAdmin();
        else if (obj == _action)
            handleActionChange();
        else if (obj == _connect$Ping)
            handlePing(_connect$Host, _connect$Port);
        else if (obj == _connect$RecentHostAndPort)
            _connect$RecentHostAndPort.showDropDown();
    }


    /**
     * Parse the host, name, the optional port number and hand
     * it off to the ping class.
     */
    protected void handlePing(JTextField hostField, NumericTextField portField)
    {
        // Accepts "host:port" typed into the host field. For "db1:30015", the host becomes "db1"
        // and the port becomes 30015. A non-numeric or empty port part is ignored, and the port
        // field keeps its value.
        String hostname = hostField.getText().trim();

        // Split a host:port value into the host and port fields.
        int i = hostname.indexOf(':');
        if (i != -1)
        {
            hostField.setText(hostname.substring(0, i));
            if (i != hostname.length() - 1)
            {
                try
                {
                    int port = Integer.parseInt(hostname.substring(i + 1));
                    portField.setIntValue(port);
                }
                catch (NumberFormatException ignore)
                {
                }
            }

            hostname = hostname.substring(0, i);
        }

        LogonResourcesBase res = LogonResourcesBase.getBundle();
        Window owner = getParentWindow();
        String title = res.get("NETWORK_PING_TITLE");
		// An empty host, or one that was only ":port", shows a warning instead of opening the ping
		// dialog.
		if (hostname == null || hostname.isEmpty())
        {
            SybOptionPane.showMessageDialog(owner, res.get("NETWORK_NOTHING_TO_PING"), title, JOptionPane.WARNING_MESSAGE);
        }
        else
        {
            PingDialog ping = new PingDialog(owner, title, res, hostname);
            ping.create();
        }
    }


    /**
     * Implementation of the ItemListener interface. Called when the user
     * selects or deselects one of the radio buttons.
     */
    public void itemStateChanged(ItemEvent ev)
    {
        // Ignores any item changes other than the DSN or file DSN radio buttons.
        Object obj = ev.getSource();

        if (obj == _useDSN || obj == _useFDSN)
            enableControls();
    }


    /**
     * Opens the ODBC Administrator.
     */
    private void handleOpenODBCAdmin()
    {
        // Opens the administrator over the page's window.
        ODBCUtils.openODBCAdministrator(getParentWindow());
    }


    /**
     * Bring up a browse dialog, then change the DSN as needed
     */
    private void handleBrowseDSN()
    {
        // The current DSN is passed to the browse dialog as its starting choice. The combo changes
        // only if the dialog is confirmed.
        String dsn = _dsn.getStringValue();
        Window owner = getParentWindow();
        BrowseDSNDialog browseDSNDialog = new BrowseDSNDialog(owner);
        if (browseDSNDialog.create(dsn, "HDBODBC"))
        {
            _dsn.setSelectedItem(browseDSNDialog.getDSN());
        }
    }


    /**
     * Bring up a File Open dialog, then change the file DSN as needed
     */
    private void handleBrowseFDSN()
    {
        // Create a dialog with a custom file filter
        SybFileChooser chooser = new SybFileChooser(17);

        // Filter 0 (files with the dsn extension) is selected first. Filter 1 shows all files.
        SybFileFilter[] filters = new SybFileFilter[2];
        filters[0] = new SybFileFilter("dsn", _res.get("DATASOURCE_FILE_DESCRIPTION"));
        filters[1] = new SybFileFilter("*", _res.get("ALL_FILE_DESCRIPTION"));
        chooser.setFilters(filters, 0);

        // Initialize the dialog to last folder user navigated to, if any.
        // Otherwise, initialize to current directory
        String folder = Preferences.load(SAVE_PREFIX, SAVE_LAST_FDSN_FOLDER);
        // The fallback order is the last folder used, then the ODBC default file DSN folder, then
        // the working directory.
        if (folder == null)
        {
            // Default to ODBC data sources folder
            folder = ODBCUtils.getDefaultFileDSNFolder();
            if (folder == null)
                folder = System.getProperty("user.dir");
        }
        folder = Fortify.cleanse(folder);
        File f = new File(folder);

        String currentFileName = _fdsn.getStringValue();
        File currentFile = currentFileName != null ? new File(currentFileName) : null;

        chooser.setTitle(_res.get("ODBC Data Source File"));
        if (chooser.showDialog(getParentWindow(), f, currentFile))
        {
            File file = chooser.getSelectedFile();

            // The chosen folder is remembered only when a file is picked. Cancelling keeps the
            // previous folder.
            _fdsn.setSelectedItem(file.toString());

            // remember the path to the chosen file:
            Preferences.save(SAVE_PREFIX, SAVE_LAST_FDSN_FOLDER, file.getParent());
        }
    }


    /**
     * Enable the datasource combo box in the main dialog.
     */
    void enableSourceComboBox(boolean bool)
    {
        // Requires setLogonSourceHost() to have been called first.
        _host.enableSourceComboBox(bool);
    }


    /**
     * Gets the parent of _panel's window.
     */
    protected Window getParentWindow()
    {
        // Returns null when _panel is not in a window or not yet built. Callers that cast it to
        // Frame or Dialog assume the page is being shown.
        return (Window) SwingUtilities.getAncestorOfClass(Window.class, _panel);
    }

    /**
     * Builds the connection info from the values in the UI, or from the
     * initial connection info if the UI has not been created.
     *
     * @return the <code>ConnectionInfo</code> object that this page
     *         represents.
     */
    public AbstractConnectionInfo getConnectionInfo()
    {
        // The UI has not been created.
        if (_panel == null)
        {
            // Before the UI exists, the result is a new object built from the initial info (which
            // may be null), not one read from the fields.
            return new HANAConnectionInfo(_initialConnectionInfo);
        }

        // Fields left empty in the UI are left unset or set to null, so merge() in connectFromUI()
        // can fill them from the runtime info.
        HANAConnectionInfo connectionInfo = new HANAConnectionInfo();

        // set class loader
        connectionInfo.setClassLoader(_classLoader);

        {
            //
            // Identification tab
            //

            {
                String val = _userid.getText().trim();
                if (!val.isEmpty())
                    connectionInfo.setUserName(val);
                else
                    connectionInfo.setUserName(null);
            }

            {
                String val = _password.getText();
                if (!val.isEmpty())
                    connectionInfo.setPassword(val);
                else
                    connectionInfo.setPassword(null);
            }

            {
                // Only the shown card contributes, mirroring buildConnectionString(). A port is
                // set only when a host is given and the port field is not blank.
                String com = _actionPanelCardLayout.getSelectedCard();

                if (com.equals(DSN_ACTION))
                {
                    if (_useDSN.isSelected())
                    {
                        // UseDSN option.
                        String val = _dsn.getStringValue();
                        if (val != null && !val.isEmpty())
                            connectionInfo.setDSN(val.trim());
                    }
                    else if (_useFDSN.isSelected())
                    {
                        // UseFDSN option.
                        String val = _fdsn.getStringValue();
                        if (val != null && !val.isEmpty())
                            connectionInfo.setFileDSN(val);
                    }
                }
                else if (com.equals(CONNECT_ACTION))
                {
                    // Connect option.
                    String val = _connect$Host.getText().trim();
                    if (!val.isEmpty())
                    {
                        connectionInfo.setHost(val);
                        val = _connect$Port.getText().trim();
                        if (!val.isEmpty())
                            connectionInfo.setPort(_connect$Port.getIntValue());
                    }
                }
            }
        }

        {
            //
            // Process all "advanced" properties.
            //

            // Verify the ones that are part of the advanced page.
            _advancedPanel.commitPartialEdits();

            // Process each advanced property.
            PropertyMetaData[] infos = _advancedPanel.getPropertyMetaData();
            // Each non-empty advanced property is passed by name; interpreting that name is left
            // to HANAConnectionInfo.
            for (PropertyMetaData info : infos)
            {
                String val = info.getValue();
                if (val != null && !val.isEmpty())
                {
                    connectionInfo.setConnectionInfoDataFromNameValue(info.getName(), val);
                }
            }
        }

        return connectionInfo;
    }


    /**
     * Without a UI, any failure is kept for setInitialFocus() and null is returned. With a UI,
     * errors are shown at once. In both cases a failed attempt returns null rather than throwing.
     */
    public Connection connect(ArrayList<SQLWarning> warnings, AbstractConnectionInfo connInfo, ClassLoader cl)
    {
        Connection connection = null;

        HANAConnectionInfo hanaConnInfo;
        if (connInfo instanceof HANAConnectionInfo)
            hanaConnInfo = (HANAConnectionInfo) connInfo;
        else
            hanaConnInfo = null;


        if (_panel == null)
        {
            // Merge in the connection info passed in.
            HANAConnectionInfo runtimeConnectionInfo = new HANAConnectionInfo(_initialConnectionInfo);
            // The caller's info is merged into a new object, so _initialConnectionInfo itself is
            // not changed.
            if (hanaConnInfo != null)
                runtimeConnectionInfo.merge(hanaConnInfo);

            if (cl != null)
                runtimeConnectionInfo.setClassLoader(cl);

            try
            {
                connection = JDBCDrivers.connect(runtimeConnectionInfo);
            }
            catch (Exception ex)
            {
                _initialException = ex;
            }
        }
        else
        {
            connection = connectFromUI(warnings, hanaConnInfo, cl);
        }

        return connection;
    }

    /**
     * The UI values come first, then the class loader, then the runtime info is merged. Only
     * SQLException is caught and displayed; other exceptions reach the caller.
     */
    private Connection connectFromUI(ArrayList<SQLWarning> warnings, HANAConnectionInfo runtimeConnectionInfo, ClassLoader cl)
    {
        Connection conn = null;

        HANAConnectionInfo ci = (HANAConnectionInfo) this.getConnectionInfo();

        // Merge cl into connctioninfo
        if (cl != null)
            ci.setClassLoader(cl);

        // Merge in the connection info passed in.
        if (runtimeConnectionInfo != null)
            ci.merge(runtimeConnectionInfo);


        try
        {
            conn = ci.getConnection();

            if (warnings != null)
            {
                // Warnings are copied out and then cleared, so they are reported once. This is
                // skipped when the caller passes a null list.
                SQLWarning warn = conn.getWarnings();
                while (warn != null)
                {
                    warnings.add(warn);
                    warn = warn.getNextWarning();
                }
                conn.clearWarnings();
            }
        }
        catch (SQLException ex)
        {
            displayError(ex);
        }
        return conn;
    }


    public void reportConnectionFailure(Exception ex)
    {
        displayError(ex);
    }


    /**
     * A ClassNotFoundException is handled first and an SQLException next. For anything else, only
     * a direct UnsatisfiedLinkError cause gets its own message.
     */
    private void displayError(Exception ex)
    {
        if (ex instanceof ClassNotFoundException)
            handleDriverNotFound(ex);
        else if (ex instanceof SQLException)
            handleSQLException((SQLException) ex);
        else if (ex.getCause() instanceof UnsatisfiedLinkError)
            handleUnsatisfiedLinkError((UnsatisfiedLinkError) ex.getCause());
        else
            handleGenericException(ex);
    }


    private void handleGenericException(Exception ex)
    {
        // The error code stays null for non-SQL exceptions, so no help button is offered.
        String errCode = null;
        if (ex instanceof SQLException)
            errCode = Integer.toString(((SQLException) ex).getErrorCode());
        displayConnectionError(ex.getLocalizedMessage(), null, "", errCode);
    }


    /*
     * If the exception has a next exception, its message is
     * displayed after the initial exception.
     */
    private void handleSQLException(SQLException ex)
    {
        StringBuffer mesg = new StringBuffer();

        // The first exception's text becomes the main message. The next exception's text is placed
        // before the details that displayConnectionError adds.
        String firstExType = ODBCUtils.stripODBCHeader(ex.getLocalizedMessage());

        SQLException nextEx = ex.getNextException();

        if (nextEx != null)
        {
            mesg.append(ODBCUtils.stripODBCHeader(nextEx.getLocalizedMessage()));
            mesg.append(System.getProperty("line.separator"));
        }

        displayConnectionError(ex, firstExType, null, mesg.toString());
    }

    private void handleUnsatisfiedLinkError(UnsatisfiedLinkError ex)
    {
        displayConnectionError(_res.get("ERR_WELREDEX_JDBC_ODBC_DRIVER_NOT_INSTALLED"), null, ex.getLocalizedMessage(), null);
    }


    private void handleDriverNotFound(Exception ex)
    {
        String newline = System.getProperty("line.separator");

        // The message lists every class path entry on its own indented line so a missing driver
        // jar can be spotted.
        StringBuffer sb = new StringBuffer(128);

        sb.append(_res.get("Missing JDBC driver"));
        sb.append(newline);
        sb.append(ex.getLocalizedMessage());
        sb.append(newline);
        sb.append(newline);
        sb.append(_res.get("Classpath"));
        sb.append(newline);

        String property = System.getProperty("java.class.path");
        String[] cps = property.split(File.pathSeparator);
        for (int k = 0; k < cps.length; k++)
        {
            sb.append("    ");
            sb.append(cps[k]);
            sb.append(newline);
        }

        displayConnectionError(_res.get("The JDBC driver could not be loaded."), null, sb.toString(), null);
    }


    /**
     * Adds the error code, SQL state and next exception details to the
     * sub-exception list and displays the error.
     */
    private void displayConnectionError(Exception ex, String ErrorMessage, String artificialSubExceptionList, String prefixSubExceptionList)
    {
        String newline = System.getProperty("line.separator");
        String errCodeStr = null;

        // The prefix is placed before the exception text. A non-empty prefix gets its own line
        // break.
        StringBuffer sb = new StringBuffer(prefixSubExceptionList);

        if (sb.length() > 0)
            sb.append(newline);

        sb.append(ex.getLocalizedMessage());
        sb.append(newline);

        // A next exception, if any, is displayed after the initial exception.
        if (ex instanceof SQLException)
        {
            sb.append(_res.getFormatted("\tError code={0}", Integer.toString(((SQLException) ex).getErrorCode())));
            sb.append(newline);
            sb.append(_res.getFormatted("\tSQL state={0}", ((SQLException) ex).getSQLState()));
            sb.append(newline);

            SQLException nextEx = ((SQLException) ex).getNextException();

            if (nextEx != null)
            {
                sb.append(nextEx.getLocalizedMessage());
                sb.append(newline);
                sb.append(_res.getFormatted("\tError code={0}", Integer.toString(nextEx.getErrorCode())));
                sb.append(newline);
                sb.append(_res.getFormatted("\tSQL state={0}", nextEx.getSQLState()));
                sb.append(newline);
            }

            // The error code of the outer exception, not of the next one, selects the help topic.
            errCodeStr = Integer.toString(((SQLException) ex).getErrorCode());
        }

        displayConnectionError(ErrorMessage, artificialSubExceptionList, sb.toString(), errCodeStr);
    }


    /**
     * Display a message box to the user.
     *
     * @param errorCode Used to provide more help info to the user.
     */
    private void displayConnectionError(String ErrorMessage, String artificialSubExceptionList, String actualSubExceptionList, String errorCode)
    {
        // The user name is shown as typed and the password always as "***". The builder below
        // skips the USER and PASSWORD parameters so that the password text is never listed.
        String newline = System.getProperty("line.separator");

        // logon description node. Contains the "main" message.
        StringBuffer logonDescriptionBuffer = new StringBuffer();
        logonDescriptionBuffer.append(_res.get("Could not connect to the database"));
        logonDescriptionBuffer.append(newline);

        logonDescriptionBuffer.append(newline);
        logonDescriptionBuffer.append(ErrorMessage);

        if (artificialSubExceptionList != null)
        {
            logonDescriptionBuffer.append(newline);
            logonDescriptionBuffer.append(newline);
            logonDescriptionBuffer.append(artificialSubExceptionList);
        }

        StringBuffer sb = new StringBuffer(actualSubExceptionList);

        if (sb.length() > 0)
            sb.append(newline);

        sb.append(_res.get("Connection parameters:"));
        sb.append(newline);

        sb.append(_res.getFormatted("\tUser={0}", _userid.getText()));
        sb.append(newline);

        sb.append(_res.getFormatted("\tPassword={0}", "***"));
        sb.append(newline);

        ConnectionStringBuilder stringBuilder = new ConnectionStringBuilder()
        {
            public void addParm(String parmName, String value)
            {
                if (parmName.equalsIgnoreCase(HANAConnectionInfo.ConnectionParameterName.USER.name()))
                    return;
                else if (parmName.equalsIgnoreCase(HANAConnectionInfo.ConnectionParameterName.PASSWORD.name()))
                    return;

                // Each remaining parameter is listed as a tab-indented "name=value" line.
                sb.append(_res.getFormatted("\t{0}={1}", parmName, value));
                sb.append(newline);
            }


            public void addConnectionString(String con)
            {
                sb.append('\t');
                sb.append(con);
                sb.append(newline);
            }
        };

        buildConnectionString(stringBuilder);

        Window owner = getParentWindow();
        String title;
        // The owner is assumed to be a Frame or a Dialog; any other window type would fail the
        // cast.
        if (owner instanceof Frame)
            title = ((Frame) owner).getTitle();
        else
            title = ((Dialog) owner).getTitle();


        DetailsDialogHelpListener helpListener = null;
        if (errorCode != null)
        {
            helpListener = new ConnectionErrorDialogHelpListener(errorCode);
        }

        DetailsErrorDialog.showDialog(owner, title, logonDescriptionBuffer.toString(), sb.toString(), helpListener);
    }


    /**
     * Opens the help index for the stored error code when Help is pressed in the error dialog.
     */
    class ConnectionErrorDialogHelpListener implements DetailsDialogHelpListener
    {
        private String _helpID;


        ConnectionErrorDialogHelpListener(String helpID)
        {
            _helpID = helpID;
        }

        /**
         * Called from ErrorDialog when help button is pressed.
         */
        public void helpButtonPressed()
        {
            getSAHelpManager().showHelpIndex(_helpID, getParentWindow());
        }
    }


    /**
     * Gets the name of the datasource page. This is displayed in the
     * second column of the database source combo box.
     */
    public String getDisplayName()
    {
        return _res.get("HANA");
    }


    public Icon getIcon()
    {
		// The numbers passed to the image loader select the small and large icon variants
		// respectively.
		return ASAComponentsImageLoader.getImageIcon("hana", ASAComponentsImageLoader.TYPE_PUSH_BUTTON);
    }


    public Icon getLargeIcon()
    {
		return ASAComponentsImageLoader.getImageIcon("hana", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET);
    }


    /**
     * Gets the database lead in text. This is the text seen when the
     * database type combo is changed.
     */
    public String getDatabaseTypeTitle()
    {
        return _res.get("CONNECT_TO_HANA");
    }

    /**
     * Gets a value indicating whether this connection information page
     * has associated "help".
     */
    public boolean hasHelp()
    {
        return true;
    }


    /**
     * Created on first use and released in destroy().
     */
    private SAHelpManager getSAHelpManager()
    {
        if (_helpManager == null)
            _helpManager = new SAHelpManager();

        return _helpManager;
    }


    /**
     * Shows the help for this connection information page.
     */
    public void showHelp()
    {
        getSAHelpManager().showHelpIndex(getHelpContextId(), getParentWindow());
    }


    /**
     * Get the tools (like "Test Connection"). They're useful functions
     * that the user may use to test the connection parameters on this
     * tab, for example.
     */
    public Object[] getTools()
    {
        // The tools are created once and cached. notifyToolClicked() indexes this cache, so
        // getTools() must have run first.
        Object[] t = _tools;

        if (t == null)
        {
            t = new Object[2];

            t[0] = new Tool(TEST_CONNECTION_TOOL_ID, _res.get("TestConnection"));
            t[1] = new Tool(COPY_CONNECTION_STRING_TOOL_ID, _res.get("CopyConnectionString"));

            _tools = t;
        }

        return t;
    }


    /**
     * Executes the index'th tool.
     */
    public void notifyToolClicked(int index)
    {
        // The index is a position in the array returned by getTools(), and the dispatch uses the
        // tool's id rather than that position.
        Tool selectedTool = (Tool) _tools[index];

        // Fire appropriate handler based on the tool ID.
        switch (selectedTool.getID())
        {
            case TEST_CONNECTION_TOOL_ID:
                handleTestConnectionTool();
                break;

            case COPY_CONNECTION_STRING_TOOL_ID:
                handleCopyConnectionStringTool();
                break;

            default:
                // do nothing for unknown tools.
                break;
        }
    }


    /**
     * Handles the user clicking the "Copy Connection String" tool. Creates
     * a connection string with the current parameter values and then copies
     * this string to the clipboard.
     */
    private void handleCopyConnectionStringTool()
    {
        // Quit now if the parameters aren't valid
        if (!validate())
            return;

        // The info is rebuilt from the UI, so masking its password does not change the password
        // field.
        HANAConnectionInfo connInfo = (HANAConnectionInfo) getConnectionInfo();

        // Mask out the password before copying the string to the clipboard
        if (connInfo.isPasswordSet())
            connInfo.setPassword("***");

        // Get an appropriate connection string to use
        String connString = connInfo.getConnectionString();

        // Get the system clipboard
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

        // Form a connection string with properly quoted values
        Transferable t = new StringSelection("\"" + connString + '"');
        if (!ClipboardManager.setContents(clipboard, t, null))
        {
            // Create frame dialog for error
            Window owner = getParentWindow();
            String errorDialogTitle = "";
            if (owner instanceof Frame)
                errorDialogTitle = ((Frame) owner).getTitle();
            else
                errorDialogTitle = ((Dialog) owner).getTitle();

            // The clipboard must be unavailable
            SybOptionPane.showMessageDialog(owner, _res.get("CouldNotCopyConnectionString"), errorDialogTitle, JOptionPane.ERROR_MESSAGE);
        }
    }


    private void handleTestConnectionTool()
    {
        // Quit now if the parameters aren't valid
        if (!validate())
            return;

        // Validation runs first and may reset or reveal advanced properties, so the info is read
        // only afterwards.
        HANAConnectionInfo connInfo = (HANAConnectionInfo) getConnectionInfo();

        // Shows parent window as the frame of connectDialog.
        Window owner = getParentWindow();
        testConnection(owner, connInfo);
    }


    /**
     * Tests the connection to the server being described by this dialog.
     */
    private void testConnection(Window owner, HANAConnectionInfo connInfo)
    {
        Connection conn = null;
        Icon icon = null;
        String msg;

        try
        {
            // A null connection with no exception reports nothing. A failure to close after
            // success is ignored because the test has already passed.
            conn = connInfo.getConnection();

            if (conn != null)
            {
                icon = UIManager.getIcon("OptionPane.informationIcon");
                msg = _res.get("ConnectionSucceeded");
                reportTestConnection(owner, icon, msg);

                try
                {
                    conn.close();
                }
                catch (SQLException ex)
                {
                    // do nothing
                }
            }
        }
        catch (SQLException ex)
        {
            reportFailedConnection(owner, ex);
        }
    }

    /**
     * Report a failed connection with the connection parms not being valid.
     * A message box will show the reason for the connection failure.
     */
    private void reportFailedConnection(Window owner, Exception ex)
    {
        // The failure text is the resource message followed by the exception message on a new
        // line.
        Icon icon = UIManager.getIcon("OptionPane.errorIcon");
        String msg = _res.get("ConnectionFailed") + "\n" +
                ex.getLocalizedMessage();
        reportTestConnection(owner, icon, msg);
    }


    /**
     * Display a message box to the user.
     */
    private void reportTestConnection(Window owner, Icon icon, String msg)
    {
        DetailsErrorDialog.showDialog(owner, _res.get("TestConnectionWindowTitle"), icon, msg, "", null);
    }


    /**
     * Displays a simple message dialog with the parent window's name
     * in the title.
     */
    private void showMessageDialog(String message, int messageType)
    {
        Window owner = getParentWindow();
        String title;

        if (owner instanceof Frame)
            title = ((Frame) owner).getTitle();
        else
            title = ((Dialog) owner).getTitle();

        SybOptionPane.showMessageDialog(owner, message, title, messageType);
    }


    /**
     * Validate the settings made on this tab. If any parm appears invalid
     * an error message result.
     */
    public boolean validate()
    {
        {
            // Validate the edits in the Identification panel.

            {
                // A user name is required, and a value of only spaces counts as empty.
                String val = _userid.getText().trim();
                if (val.isEmpty())
                {
                    showMessageDialog(_res.get("You must give a user name."), JOptionPane.ERROR_MESSAGE);
                    _userid.requestFocusInWindow();
                    return false;
                }
            }

            // If the advanced page is not visible then
            // check for any values the user entered and if we find
            // show the advanced page.
            if (_tabbedPane.getTabCount() == 0)
            {
                if (containsAdvancedOptions())
                {
                    Window owner = getParentWindow();
                    String title;

                    if (owner instanceof Frame)
                        title = ((Frame) owner).getTitle();
                    else
                        title = ((Dialog) owner).getTitle();

                    String message = _res.get("SA_QUESTION_HIDDEN_PARMS");
                    int answer = SybOptionPane.showConfirmDialog(owner, message, title, JOptionPane.YES_NO_CANCEL_OPTION);

                    if (answer == JOptionPane.CANCEL_OPTION)
                        return false;
                    else if (answer == JOptionPane.NO_OPTION)
                        _advancedPanel.resetProps();
                    else
                    {
                        _host.setShowAdvancedOptions(true);
                    }
                }
            }

        }

        /*
         * Validating foreign language characters present in a Connection String
         */
        boolean proceed = true;

        // The whole connection description is checked against the default charset. Characters it
        // cannot encode need a Yes from the user to proceed.
        if (proceed && containsForeignCharacters(getConnectionInfo().toString()))
        {

            Window owner = getParentWindow();
            String title;

            if (owner instanceof Frame)
                title = ((Frame) owner).getTitle();
            else
                title = ((Dialog) owner).getTitle();


            int x = SybOptionPane.showConfirmDialog(owner, _res.get("ERR_BAD_CHARS_PRESENT"), title, JOptionPane.YES_NO_OPTION);

            if (x != JOptionPane.YES_OPTION)
            {
                return false;
            }
        }


        return true;
    }

    /**
     * Checks whether the string contains characters that the default
     * charset cannot encode.
     *
     * @return Whether the string contains characters that cannot be encoded
     */
    boolean containsForeignCharacters(String connectionstring)
    {
        // CharsetEncoder.encode() throws a checked CharacterCodingException for unmappable input,
        // which is reported as true. Runtime exceptions are rethrown rather than treated as bad
        // characters.
        boolean present = false;
        Charset charset = Charset.defaultCharset();
        CharsetEncoder encoder = charset.newEncoder();
        try
        {
            encoder.encode(CharBuffer.wrap(connectionstring));
        }
        catch (Exception e)
        {
            if (e instanceof RuntimeException)
                throw (RuntimeException) e;
            present = true;
        }
        return present;
    }

    /**
     * Provides a ClassLoader to the <code>LogonSource</code>.
     */
    public void setClassLoader(ClassLoader cl)
    {
        _classLoader = cl;
    }


    /**
     * Returns the <code>ClassLoader</code> that provides classes needed.
     */
    ClassLoader getClassLoader()
    {
        return _classLoader;
    }


    /**
     * Receives the parameters found by buildConnectionString(), one name and value at a time.
     */
    interface ConnectionStringBuilder
    {
        public void addParm(String parmName, String value);

        public void addConnectionString(String con);

    }


    /**
     * CardLayout has no query for the visible card, so the name is recorded on each show(). It is
     * null until the first show() call, so card lookups need _action to have selected a card
     * first.
     */
    static class MyCardLayout extends CardLayout
    {
        private String _selectedCard = null;

        public void show(Container parent, String name)
        {
            _selectedCard = name;
            super.show(parent, name);
        }


        String getSelectedCard()
        {
            return _selectedCard;
        }
    }

}
