package com.sybase.relayserver.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.relayserver.RelayServer;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;
import com.sybase.util.ImageLoader;
import com.sybase.util.LimitedDocument;
import com.sybase.util.SybButton;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class handles the Relay Server "Properties..." window.
 */

class RelayServerProperties extends SQLAnyBasePropertiesDialogController {
    /**
     * The farm's BO.
     */

    private RelayServerFarmBO _relayServerFarmBO;

    /**
     * The BO for the relay server being edited (could be null for the Create
     * Relay Server window).
     */

    private RelayServerBO _relayServerBO;

    /**
     * The RelayServer object being edited. If the _relayServerBO is null, this
     * will be a new RelayServer in the farm - otherwise, it will be the
     * RelayServer associated with that _relayServerBO...
     */

    private RelayServer _relayServer;

    /**
     * True if we are creating a new RelayServer...
     */

    private boolean _isNew;

    /**
     * Starts up the Relay Server properties/create (pass null for the Relay
     * Server BO) window, in a modal fashion.
     *
     * @param parent
     *            is the parent of the dialog.
     * @param relayServerFarmBO
     *            is the relay server farm, needed for modifying it.
     * @param relayServerBO
     *            at creation time, is the optional BO to edit - use null if a
     *            new RelayServer is being created.
     * @return true if user pushes OK.
     */

    static boolean showDialog(Window parent,
            RelayServerFarmBO relayServerFarmBO, RelayServerBO relayServerBO) {
        SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
        dialogSupport.setDialogController(new RelayServerProperties(
                dialogSupport, relayServerFarmBO, relayServerBO));
        setTitle(dialogSupport, relayServerBO);
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }

    /**
     * Sets the title for the properties window.
     *
     * @param dialogSupport
     *            is the dialog support object for the relay server Properties
     *            dialog...
     * @param relayServerBO
     *            is one of the Relay Servers in the available Relay Servers
     *            farm.
     */

    private static void setTitle(SCDialogSupport dialogSupport,
            RelayServerBO relayServerBO) {
        String fmt = null;
        String param = null;
        if (relayServerBO == null) {
            fmt = Support.getString("WINT_CREATE_RELAY_SERVER");
            dialogSupport.setTitle(fmt);
        } else {
            // A server with no host yet is titled with the generic new-server text.
            param = relayServerBO.getRelayServer().getHost();
            if (param == null) {
                param = Support.getString("RELAY_SERVER_PS_NEW_RELAY_SERVER");
            }
            fmt = Support.getString("WINT_RELAY_SERVER_PROPERTIES");
            dialogSupport.setTitle(MessageText.format(fmt, new Object[] {param}));
        }
    }

    /**
     * When creating, the new server is added to the farm and given its own BO just once; _isNew is
     * then cleared so a later Apply edits that same entry instead of adding a second one.
     */
    public boolean deploy() {
        if (_isNew) {
            _relayServerFarmBO.getRelayServerFarm().addRelayServer(_relayServer);
            _relayServerBO = new RelayServerBO(_relayServerFarmBO, _relayServer);
            _relayServerFarmBO.addItem(_relayServerBO, true, true);
            _isNew = false;
        } else {
            _relayServerBO.setDisplayName(_relayServer.getHost());
            _relayServerBO.redisplay();
        }
        // The title is reset after saving so a renamed or new server shows its current host name.
        clearModified();
        setTitle(_dialogSupport, _relayServerBO);
        return true;
    }

    /**
     * Constructor - sets up the constructor chain...
     *
     * @param dialogSupport
     *            is the dialog hosting the Properties panel...
     * @param relayServerFarmBO
     *            is the BO for the relay server farm...
     * @param relayServerBO
     *            is the optional BO for the relay server (pass null for when
     *            this is being used to create a new relay server).
     */

    private RelayServerProperties(SCDialogSupport dialogSupport,
            RelayServerFarmBO relayServerFarmBO, RelayServerBO relayServerBO) {
        super(dialogSupport, null);

        _relayServerFarmBO = relayServerFarmBO;
        _relayServerBO = relayServerBO;
        // With no BO a fresh RelayServer is built against the farm but is only added to it in
        // deploy().
        if (_relayServerBO == null) {
            _relayServer = new RelayServer(_relayServerFarmBO
                    .getRelayServerFarm());
            _isNew = true;
        } else {
            _relayServer = relayServerBO.getRelayServer();
            _isNew = false;
        }
        _pageControllers = new SCPageController[] {new GeneralPage(
                dialogSupport),};
    }

    /**
     * The controller for the "General" page of the Relay Server Properties
     * (but it's really the Create page when creating new relay servers...).
     */

    class GeneralPage extends SQLAnyBasePropertiesPageController implements
            ActionListener, DocumentListener, ItemListener {

        /** The panel containing the enabled/disabled section. */
        private SQLAnyGridBagPanel _subpanel;

        /** The "Enabled" checkbox. */
        private SybCheckBox _enabled;

        /** The relay server's address. */
        private SQLAnyTextField _host;

        /** The pushbutton used to ping the relay server's address. */
        private SybButton _ping;

        /** The label for the HTTP listener port text field. */
        private SybLabel _httpPortLabel;

        /** The "Use HTTP" checkbox. */
        private SybCheckBox _useHTTP;

        /** The field used to define the unsecured port for this relay server. */
        private SQLAnyIntegerTextField _httpPort;

        /** The label for the HTTPS listener port text field. */
        private SybLabel _httpsPortLabel;

        /** The "Use HTTPS" checkbox. */
        private SybCheckBox _useHTTPS;

        /** The field used to define the secured port for this relay server. */
        private SQLAnyIntegerTextField _httpsPort;

        /** The relay server's description. */
        private SQLAnyTextArea _description;

        /** This is true if the relay server's host requires pinging. */
        private boolean _isPingRequired = false;

        /**
         * Constructor - creates the page's UI and fills in its values.
         *
         * @param dialogSupport
         *            is the Dialog Support object for the Relay Server
         *            Properties window.
         */

        GeneralPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_GENERAL"));
            createUI();
            setInitialValues();
            enableControls();
        }

        @Override
        public void releaseResources() {
            _enabled = null;
            if (_host != null) {
                _host.getDocument().removeDocumentListener(this);
                _host.releaseResources();
                _host = null;
            }
            if (_ping != null ) {
                _ping.removeActionListener(this);
                _ping = null;
            }
            if (_useHTTP != null) {
                _useHTTP.removeItemListener(this);
                _useHTTP = null;
            }
            if (_httpPort != null) {
                _httpPort.releaseResources();
                _httpPort = null;
            }
            if (_useHTTPS != null) {
                _useHTTPS.removeItemListener(this);
                _useHTTPS = null;
            }
            _httpsPort = null;
            if (_description != null) {
                _description.releaseResources();
                _description = null;
            }
            _subpanel = null;
            _httpPortLabel = null;
            _httpsPortLabel = null;
            super.releaseResources();
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_RS_RELAY_SERVER_PS_GENERAL_PAGE",
                    _dialogSupport);
        }

        @Override
        public boolean onSetActive() {
            boolean result = super.onSetActive();
            // Only a new server with no host yet gets focus and a selection in the host field; an
            // existing name is left alone so it is not overwritten by accident.
            if (_relayServer.getHost() == null) {
                _host.requestFocusInWindow();
                _host.selectAll();     // not for an existing name...
            }
            return result;
        }

        public boolean deploy() {
            int httpPort = -1;
            int httpsPort = -1;

            String host = _host.getText().trim();
            if (!Support.isValidHostName(getJDialog(), host)) {
                _host.requestFocusInWindow();
                return false;
            }
            // The duplicate check is skipped when an existing server keeps its own name, since the
            // farm lookup would otherwise find the server itself.
            if (_isNew
                    || !_relayServer.getHost().equals(host)) {
                // happens when on editing or creating relay servers,
                // as long as we're not using the same name!
                if (_relayServer.getRelayServerFarm().getRelayServerForHost(host)
                        != null) {
                    String fmt = Support
                            .getString("RELAY_SERVER_PS_ERRM_DUPLICATE_HOST_NAME");
                    String msg = SybMessageFormat.format(fmt, new Object[] {host});
                    Support.showError(_dialogSupport.getJDialog(), msg);
                    _host.requestFocusInWindow();
                    return false;
                }
            }
            if (_useHTTP.isSelected()) {
                httpPort = _httpPort.getValue();
                // Ports must be within 1..65535 (0xFFFF); 0 and negative values are rejected.
                if (httpPort < 1 || httpPort > 0xFFFF) { // port range
                    String msg = Support
                            .getString("RELAY_SERVER_PS_ERRM_BAD_HTTP_PORT_NUMBER");
                    Support.showError(_dialogSupport.getJDialog(), msg);
                    _httpPort.requestFocusInWindow();
                    return false;
                }
            }
            if (_useHTTPS.isSelected()) {
                httpsPort = _httpsPort.getValue();
                if (httpsPort < 1 || httpsPort > 0xFFFF) { // port range
                    String msg = Support
                            .getString("RELAY_SERVER_PS_ERRM_BAD_HTTPS_PORT_NUMBER");
                    Support.showError(_dialogSupport.getJDialog(), msg);
                    _httpsPort.requestFocusInWindow();
                    return false;
                }
            }
            if (_useHTTP.isSelected()
                    && _useHTTPS.isSelected()) { // both ports...
                // Both ports can only clash when both protocols are enabled; a disabled protocol
                // keeps -1 and is never compared.
                if (httpPort == httpsPort) {
                    String msg = Support
                            .getString("RELAY_SERVER_PS_ERRM_BAD_PORT_NUMBERS");
                    Support.showError(_dialogSupport.getJDialog(), msg);
                    _httpPort.requestFocusInWindow();
                    return false;
                }
            }
            String description = _description.getText();
            if (!Support.isASCII(description)) {
                String msg = Support
                        .getString("RELAY_SERVER_PS_ERRM_NON_ASCII_DESCRIPTION_NAME");
                Support.showError(_dialogSupport.getJDialog(), msg);
                _description.requestFocusInWindow();
                return false;
            }

            // A changed host name is pinged once before saving; if the host does not respond and
            // the user picks No or cancels, the save is refused and focus returns to the host
            // field.
            if (_isPingRequired) {
                PingDialog dlg = new PingDialog(_dialogSupport.getJDialog(), host);
                if (!dlg.create(true)) {
                    _host.requestFocusInWindow();
                    return false;
                }
                // Cleared only after a successful or accepted ping, so the same name is not pinged
                // again on the next Apply.
                _isPingRequired = false;
            }

            // finally, set all the changes...

            _relayServer.setHost(host);
            // -1 means the protocol checkbox was clear, so the stored port is left unchanged and
            // only the usage flag is switched off.
            if (httpPort != -1) {
                _relayServer.setIsUsingHTTP(true);
                _relayServer.setHTTPPort(httpPort);
            } else {
                _relayServer.setIsUsingHTTP(false);
            }
            if (httpsPort != -1) {
                _relayServer.setIsUsingHTTPS(true);
                _relayServer.setHTTPSPort(httpsPort);
            } else {
                _relayServer.setIsUsingHTTPS(false);
            }
            _relayServer.setDescription(description);
            _relayServer.setEnabled(_enabled.isSelected());

            return true;
        }

        /**
         * Sets the initial values for the various UI widgets.
         */

        private void setInitialValues() {
            boolean enabled = _relayServer.isEnabled();
            _enabled.setSelected(enabled);
            String s = _relayServer.getHost();
            if (s != null) {
                _host.setText(s);
                // A host loaded from an existing server is not re-pinged unless the user edits it;
                // setText still fires the document listener, so this runs after it to clear the
                // flag again.
                _isPingRequired = false;    // there's nothing intial to verify...
            }
            boolean isUsingHTTP = _relayServer.isUsingHTTP();
            _useHTTP.setSelected(isUsingHTTP);
            if (isUsingHTTP) {
                _httpPort.setValue(_relayServer.getHTTPPort());
            } else {
                // An unused protocol shows its default port (80 for HTTP, 443 for HTTPS) so
                // ticking the checkbox gives a sensible starting value.
                _httpPort.setValue(80);  // the default value...
            }
            boolean isUsingHTTPS = _relayServer.isUsingHTTPS();
            _useHTTPS.setSelected(isUsingHTTPS);
            if (isUsingHTTPS) {
                _httpsPort.setValue(_relayServer.getHTTPSPort());
            } else {
                _httpsPort.setValue(443);  // the default value...
            }
            s = _relayServer.getDescription();
            if (s != null) {
                _description.setText(s);
            }
        }

        /**
         * Creates the UI for the General page.
         */

        private void createUI() {
            _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            // "Enabled" checkbox

            String str = Support.getString("RELAY_SERVER_PS_ENABLED_CHKB"); //NoI18N
            _enabled = new SQLAnyCheckBox(this, str);
            _enabled.addItemListener(this);
            _panel.add(_enabled, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

            // panel where everything else goes...

            _subpanel = new SQLAnyGridBagPanel();

            _panel.add(_subpanel, 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.BOTH, new Insets(0, 20, 0, 0));

            // "Host:" label and value...

            SybLabel label = new SybLabel(Support
                    .getString("RELAY_SERVER_PS_HOST_LABC")); //NoI18N

            _host = new SQLAnyTextField(this);
            _host.getDocument().addDocumentListener(this);
            label.setLabelFor(_host);

            // "Ping" button for the host's value

            _ping = new SybButton(Support
                    .getString("RELAY_SERVER_PS_PING_BTTN")); //NoI18N
            _ping.addActionListener(this);

            SQLAnyGridBagPanel subpanel = new SQLAnyGridBagPanel();
            subpanel.add(label, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
            subpanel.add(_host, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5));
            subpanel.add(_ping, 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

            _subpanel.add(subpanel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

            // "Use HTTP" checkbox

            str = Support.getString("RELAY_SERVER_PS_USE_HTTP_CHKB"); //NoI18N
            _useHTTP = new SQLAnyCheckBox(this, str);
            _useHTTP.addItemListener(this);
            _subpanel.add(_useHTTP, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

            // "Port" label and value (unsecured port number)

            str = Support.getString("RELAY_SERVER_PS_HTTP_PORT_LABC"); //NoI18N
            _httpPortLabel = new SybLabel(str);
            _subpanel.add(_httpPortLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, new Insets(0, 20, 10, 5));
            _httpPort = new SQLAnyIntegerTextField(this, 6);
            _httpPort.setMinimumSize(_httpPort.getPreferredSize());
            _httpPortLabel.setLabelFor(_httpPort);
            _subpanel.add(_httpPort, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, new Insets(0, 0, 10, 0));

            // "Use HTTPS" checkbox

            str = Support.getString("RELAY_SERVER_PS_USE_HTTPS_CHKB"); //NoI18N
            _useHTTPS = new SQLAnyCheckBox(this, str);
            _useHTTPS.addItemListener(this);
            _subpanel.add(_useHTTPS, 0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

            // "Port" label and value (secured port number)

            str = Support.getString("RELAY_SERVER_PS_HTTPS_PORT_LABC"); //NoI18N
            _httpsPortLabel = new SybLabel(str);
            _subpanel.add(_httpsPortLabel, 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, new Insets(0, 20, 10, 5));
            _httpsPort = new SQLAnyIntegerTextField(this, 6);
            _httpsPort.setMinimumSize(_httpsPort.getPreferredSize());
            _httpsPortLabel.setLabelFor(_httpsPort);
            _subpanel.add(_httpsPort, 1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, new Insets(0, 0, 10, 0));

            // the "Description:" part (text area)...

            str = Support.getString("RELAY_SERVER_PS_DESCRIPTION_LABC"); //NoI18N
            label = new SybLabel(str);
            _subpanel.add(label, 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, new Insets(0, 0, 5, 0));

            _description = new SQLAnyTextArea(this, 5, 32);
            // The description is limited to 2048 characters, and deploy() also rejects any
            // non-ASCII description.
            _description.setDocument(new LimitedDocument(RelayServer.MAX_DESCRIPTION_LEN));
            label.setLabelFor(_description);
            _description.setFont(label.getFont());
            _description.setLineWrap(true);

            JScrollPane scrollPane = new JScrollPane(_description,
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            _subpanel.add(scrollPane, 0, 6, 0, 0, 1.0, 1.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
        }

        /**
         * Pings the current contents of the host's name field.
         */

        private void ping() {
            JDialog dialog = (JDialog)SwingUtilities.getWindowAncestor(_host);
            String host = _host.getText();
            PingDialog pingDialog = new PingDialog(dialog, host);
            // A manual ping's answer is ignored; opening it clears the ping requirement whatever
            // the result.
            pingDialog.create(false);
            _isPingRequired = false;
        }

        // from ActionListener...
        public void actionPerformed(ActionEvent event) {
            if (event.getSource() == _ping) {
                ping();
            }
        }

        // from ItemListener...
        public void itemStateChanged(ItemEvent event) {
            enableControls();
        }

        // from DocumentListener...

        public void changedUpdate(DocumentEvent event) {
            handleDocumentMutation();
        }

        public void insertUpdate(DocumentEvent event) {
            handleDocumentMutation();
        }

        public void removeUpdate(DocumentEvent event) {
            handleDocumentMutation();
        }

        /**
         * Marks the host name as needing a ping whenever its text changes.
         */

        private void handleDocumentMutation() {
            // Any edit, including a change in attributes only, forces a fresh ping before saving
            // and marks the page modified.
            _isPingRequired = true;
            setModified(true);
            enablePingButton();
        }

        private Object _enablingCookie = null;

        /**
         * Ensures that the various UI controls are properly enabled/disabled.
         */

        private void enableControls() {
            boolean newValue = _enabled.isSelected();
            // The cookie records that the subpanel was disabled as a group; it is only restored
            // when present and only taken when absent, so repeated calls do not disable or restore
            // twice.
            if (newValue && _enablingCookie != null) {
                DialogUtils.enableControls(_enablingCookie);
                _enablingCookie = null;
            } else if (!newValue && _enablingCookie == null) {
                _enablingCookie = DialogUtils.disableControls(_subpanel);
            }
            // The per-protocol port fields are refined only while enabled, since otherwise the
            // whole subpanel is already disabled.
            if (newValue) {
                boolean b = _useHTTP.isSelected();
                _httpPortLabel.setEnabled(b);
                _httpPort.setEnabled(b);
                b = _useHTTPS.isSelected();
                _httpsPortLabel.setEnabled(b);
                _httpsPort.setEnabled(b);
                enablePingButton();
            }
        }

        /**
         * Enables or disables the "Ping" pushbutton, depending on whether there
         * is anything in the host name field.
         */

        private void enablePingButton() {
            String host = _host.getText();
            // Ping is enabled only when the field holds text; whitespace alone still counts as
            // text here, while deploy() trims the name.
            _ping.setEnabled(!host.isEmpty());
        }
    }

    //
    // ////////////////////////////////////////////////////////////////
    // A dialog for pinging the host name
    // ////////////////////////////////////////////////////////////////

    /**
     * The dialog that runs a ping the user can cancel.
     */

    private static class PingDialog extends JDialog implements ActionListener {

        /**
         * How long to wait for a ping to timeout...
         */

        private static final int PING_TIMEOUT = 10 * 1000;    // 10 seconds

        /**
         * The symbolic name for the OK button card.
         */

        private static final String OK_BUTTON_CARD = "OK_BUTTON_CARD";

        /**
         * The symbolic name for the 'Yes' 'No' button card.
         */

        private static final String YES_NO_BUTTON_CARD = "YES_NO_BUTTON_CARD";

        /**
         * The host to be pinged...
         */

        private String _host;

        /**
         * The label showing the ping progress/result.
         */

        private SybLabel _label;

        /**
         * Any reason, assuming the ping failed.
         */

        private SybLabel _reasonLabel;

        /**
         * The Cancel button that dismisses the dialog.
         */

        private SybButton _dismiss;

        /**
         * The Yes' pushbutton for connecting to a host that did not respond.
         */

        private SybButton _yes;

        /**
         * The 'No' pushbutton for connecting to a host that did not respond.
         */

        private SybButton _no;

        /**
         * The worker thread pinging...
         */

        private SwingWorker _worker = null;

        /**
         * True if the ping is done automatically to decide whether the host
         * can be used.
         */

        private boolean _isForAutomaticPing;

        /**
         * True if the host responded or the 'Yes' button was pushed.
         */

        private boolean _ok = false;

        /**
         * A card panel used for enabling and disabling the buttons.
         */

        private SybCardLayoutPanel _cardPanel;

        /**
         * An indirect parent for the OK button panel.
         */

        private JPanel _okButtonPanel;

        /**
         * An indirect parent for the Yes/No button panel.
         */

        private JPanel _yesNoButtonPanel;

        /**
         * Constructor - sets up a dialog for pinging a host.
         *
         * @param parent
         *            is the parent dialog for the ping dialog.
         * @param host
         *            is the name of the host to use for the relay server.
         */

        PingDialog(JDialog parent, String host) {
            super(parent, Support.getString("WINT_PING"),
                    Dialog.ModalityType.DOCUMENT_MODAL);
            _host = host;
        }

        /**
         * Carries out the ping operation, returning true if the host
         * responded. The ping is also shown visually to the caller, with the
         * opportunity to cancel.
         *
         * @param isForAutomaticPing
         *            is true if we want to know if the host can be used rather
         *            than anything else.
         * @return true if the given host responded, or the user chose to use
         *         it anyway.
         */

        boolean create(boolean isForAutomaticPing) {
            _isForAutomaticPing = isForAutomaticPing;
            createUI();
            PingWorker pingWorker = new PingWorker();
            pingWorker.execute();
            // The dialog is document-modal, so this call blocks until it is hidden by a button, a
            // key binding or the done() handler; the worker must be started before it or no result
            // would ever arrive.
            setVisible(true);
            // _ok is read after the UI is torn down, so it must stay set by the worker or by the
            // Yes button even once the components are gone.
            destroyUI();
            return _ok;
        }

        /**
         * The worker thread that pings a given relay server host name.
         */

        class PingWorker extends SwingWorker<Void, Void> {

            /**
             * The result message of the ping (non-null when done).
             */

            private String _result;

            /**
             * The reason for a failure (non-null for a response failure)...
             */

            private String _reason;

            /**
             * Pings the host name.
             */

            @Override
            public Void doInBackground() {
                _reason = null;
                _result = null;
                _ok = false;

                try {
                    InetAddress address = InetAddress.getByName(_host);
                    // The assignment is deliberate: _ok records reachability for create() to
                    // return, and is only later set true by the Yes button. isReachable may use
                    // ICMP or a TCP echo probe and waits up to PING_TIMEOUT (10 * 1000 ms = 10
                    // seconds).
                    if (_ok = address.isReachable(PING_TIMEOUT)) {
                        String fmt = Support
                                .getString("PING_SUCCESS_MSG"); // NoI18N...
                        _result = SybMessageFormat.format(fmt,
                                new Object[] {_host});
                    } else {
                        String fmt = Support
                                .getString("PING_FAILURE_MSG"); // NoI18N...
                        _result = SybMessageFormat.format(fmt,
                                new Object[] {_host});
                        _reason = Support.getString("PING_HOST_DID_NOT_RESPOND"); //NoI18N
                    }
                    return null;
                } catch (UnknownHostException ex) {
                    String fmt = Support.getString("PING_FAILURE_MSG"); // NoI18N...
                    _result = SybMessageFormat.format(fmt, new Object[] {_host});
                    _reason = Support.getString("PING_UNKNOWN_HOST"); //NoI18N
                } catch (IOException e) {
                    String fmt = Support.getString("PING_FAILURE_MSG"); //NoI18N...
                    _result = SybMessageFormat.format(fmt, new Object[] {_host});
                    _reason = e.getLocalizedMessage();
                }
                return null;
            }

            /**
             * Shows the status of the ping.
             */

            @Override
            protected void done() {
                // If the user dismissed the dialog before the ping finished, the labels and
                // buttons are left untouched and create() has already moved on.
                if (!isVisible()) {   // may have been cancelled!
                    return;
                }

                // An automatic ping that succeeds closes the dialog with no further prompt, so
                // deploy() carries on straight away.
                if (_ok && _isForAutomaticPing) { // don't show it
                    setVisible(false);
                    return;
                }

                ImageIcon icon = ImageLoader.getImageIcon(ImageLoader.class,
                        _ok ? "connect" : "disconnect", ImageLoader.TYPE_MESSAGE_DIALOG); //NoI18N
                _label.setIcon(icon);
                _label.setText(_result);
                String s;
                if (_reason != null) {
                    s = _reason;
                } else {
                    s = ""; //NoI18N
                }
                // Only the automatic ping asks whether to use the host anyway; a manual ping just
                // reports the result and turns Cancel into OK.
                if (_isForAutomaticPing) {
                    s += "  " + Support.getString("DO_YOU_WANT_TO_USE_HOST_ANYWAY");
                }
                _reasonLabel.setText(s);
                if (_isForAutomaticPing) {
                    _cardPanel.setSelectedCard(YES_NO_BUTTON_CARD);
                    // No is the default button, so pressing Enter after a failed automatic ping
                    // rejects the host rather than accepting it.
                    getRootPane().setDefaultButton(_no);
                } else {
                    _dismiss.setText(Support.getString("BTTN_OK"));
                }
                pack();
            }
        }

        /**
         * Creates and initializes the user interface for pinging the host.
         */

        private void createUI() {
            JPanel subpanel = new JPanel(new GridBagLayout());
            subpanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            ImageIcon icon = ImageLoader.getImageIcon(getClass(), "ping", ImageLoader.TYPE_MESSAGE_DIALOG); //NoI18N
            _label = new SybLabel(SybMessageFormat.format(Support
                    .getString("PING_ADDRESS_MSG"), new Object[] {_host})); // NoI18N...
            _label.setIcon(icon);
            _label.setIconTextGap(10);
            _label.setAlignmentX(Component.LEFT_ALIGNMENT);
            icon.setImageObserver(_label);
            subpanel.add(_label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            // A single space keeps the label's height in the layout before any reason text is
            // shown.
            _reasonLabel = new SybLabel(" "); //NoI18N...
            // left inset lines the reason up with the text after the icon
            _reasonLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
            subpanel.add(_reasonLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
                    0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 42, 0, 0), 0, 0));
            _cardPanel = new SybCardLayoutPanel();

            _okButtonPanel = new JPanel(new GridBagLayout());
            _yesNoButtonPanel = new JPanel(new GridBagLayout());
            _cardPanel.addCard(_okButtonPanel, OK_BUTTON_CARD);
            _cardPanel.addCard(_yesNoButtonPanel, YES_NO_BUTTON_CARD);

            String cancelText = Support
                    .getString("BTTN_CANCEL");
            _dismiss = new SybButton(cancelText);
            _dismiss.addActionListener(this);
            _okButtonPanel.add(_dismiss, new GridBagConstraints(0, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

            _yes = new SybButton(Support
                    .getString("RELAY_SERVER_PS_YES_BTTN"));
            _yes.addActionListener(this);
            _no = new SybButton(Support
                    .getString("RELAY_SERVER_PS_NO_BTTN"));
            _no.addActionListener(this);
            DialogUtils.makeComponentsSameWidth(new JComponent[] {_yes, _no});
            _yesNoButtonPanel.add(_yes, new GridBagConstraints(0, 0, 1, 1, 1.0,
                    0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 2), 0, 0));
            _yesNoButtonPanel.add(_no, new GridBagConstraints(1, 0, 1, 1, 1.0,
                    0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    new Insets(0, 3, 0, 0), 0, 0));

            // map these keys...

            AbstractAction yesNoAction = new AbstractAction() {
                public void actionPerformed(ActionEvent event) {
                    // The Yes and No key bindings route here, so a typed mnemonic acts exactly
                    // like a click, with getSource() still identifying which button it was.
                    PingDialog.this.actionPerformed(event);
                }
            };
            char mnemonic = Character.toLowerCase(_yes.getEmbeddedMnemonic()
                    .getMnemonic());
            KeyStroke ksYes = KeyStroke.getKeyStroke(mnemonic);
            String actionKey = "yesButton"; //NoI18N
            _yes.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ksYes,
                    actionKey);
            _yes.getActionMap().put(actionKey, yesNoAction);
            mnemonic = Character.toLowerCase(_no.getEmbeddedMnemonic()
                    .getMnemonic());
            KeyStroke ksNo = KeyStroke.getKeyStroke(mnemonic);
            actionKey = "noButton"; //NoI18N
            _no.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ksNo,
                    actionKey);
            _no.getActionMap().put(actionKey, yesNoAction);

            subpanel.add(_cardPanel, new GridBagConstraints(0, 2, 1, 1, 1.0,
                    0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
            getContentPane().add(subpanel);
            pack();
            setResizable(false);
            setLocationRelativeTo(getParent());
        }

        /**
         * Destroys the UI to avoid memory leaks.
         */

        private void destroyUI() {
            // The dialog is used once per create() call; its components are removed here so none
            // of them are shown again afterwards.
            _dismiss.removeActionListener(this);
            _dismiss = null;
            DialogUtils.removeComponents(this);
        }

        // from ActionListener...
        public void actionPerformed(ActionEvent event) {
            if (event.getSource() == _yes) {
                _ok = true;
            }
            // _worker is never assigned here, so this branch never runs; a ping still running
            // keeps going in the background and its done() returns early because the dialog is no
            // longer visible.
            if (_worker != null && !_worker.isDone()) {
                _worker.cancel(true);
            }
            setVisible(false);
        }
    }
}
