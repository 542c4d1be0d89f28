/*
 * Edits three UDP gateway settings on the ports page: the sender port, the listener port and the
 * sender host. Each setting has a default radio button and a custom radio button with its own
 * input. The constructor reads the gateway's current values to choose each selection, and only
 * then registers this object as the listener on every control. After that, any edit sets
 * _isModified, which UDPGatewayProperties reads and clears. onOk writes back only the values that
 * differ from the gateway, and releaseResources detaches the listeners.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.UDPGateway;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The page that contains customisation items for the port in a UDP Gateway
 * Object.
 */
class UDPGatewayPropPage2 extends DefaultSCPageController implements
        DocumentListener, MLResourceConstants, ItemListener,
        ChangeListener {

    /** The ProviderSupport. */
    private ProviderSupport _ps;

    /** The UDP Gateway to display details for. */
    private UDPGateway _gateway;

    /** Have any details been modified. */
    private boolean _isModified;

    private SQLAnyRadioButton _originDefaultRadioButton;
    private SQLAnyRadioButton _originCustomRadioButton;
    private SQLAnyIntegerSpinner _originCustomSpinBox;

    private SQLAnyRadioButton _destDefaultRadioButton;
    private SQLAnyRadioButton _destCustomRadioButton;
    private SQLAnyIntegerSpinner _destCustomSpinBox;

    private SQLAnyRadioButton _networkDefaultRadioButton;
    private SQLAnyRadioButton _networkCustomRadioButton;
    private SQLAnyTextField _networkCustomTextField;

    /**
     * Create a new UDPGatewayPropPage2.
     * 
     * @param dialog
     *            The dialog support.
     * @param view
     *            The view for the dialog.
     * @param plugin
     *            The ML Plugin.
     * @param gateway
     *            The Gateway object.
     * 
     */
    protected UDPGatewayPropPage2(SCDialogSupport dialog, JPanel view,
            MLPlugin plugin, UDPGateway gateway) throws Exception {

        // The page title comes from the TABP_PORTS resource string. The help topic is fixed in
        // onHelp.
        super(dialog, view, (ProviderSupport.get(plugin).getString("TABP_PORTS")));

        this._gateway = gateway;

        this._ps = ProviderSupport.get(plugin);

        // The view must be the panel built by UDPGatewayPropPortsPageGO. Any other JPanel makes
        // this cast throw, and the constructor fails.
        UDPGatewayPropPortsPageGO panel = (UDPGatewayPropPortsPageGO) view;

        // Set the origin selection.
        this._originDefaultRadioButton = panel.originDefaultRadioButton;
        this._originCustomRadioButton = panel.originCustomRadioButton;
        this._originCustomSpinBox = panel.originCustomSpinBox;

        // A sender port of -1 means the default. For example, 2500 selects the custom radio button
        // and puts 2500 in the spinner, while -1 selects the default and leaves the spinner as
        // built.
        int senderPort = this._gateway.getSenderPort();
        if (senderPort != -1) {
            this._originCustomRadioButton.setSelected(true);
            this._originCustomSpinBox.setValue(senderPort);
        } else {
            this._originDefaultRadioButton.setSelected(true);
        }
        // Listeners are attached only after the initial selection and values are set, so loading
        // the gateway's values does not mark the page modified.
        this._originDefaultRadioButton.addItemListener(this);
        this._originCustomRadioButton.addItemListener(this);
        this._originCustomSpinBox.addChangeListener(this);

        // Set the destination selection.
        this._destDefaultRadioButton = panel.destinationDefaultRadioButton;
        this._destCustomRadioButton = panel.destinationCustomRadioButton;
        this._destCustomSpinBox = panel.destinationCustomSpinBox;

        int listenerPort = this._gateway.getListenerPort();
        // 5001 is the listener value this page treats as the default, both here and in onOk. Any
        // other port selects the custom radio button.
        if (listenerPort != 5001) {
            this._destCustomRadioButton.setSelected(true);
            this._destCustomSpinBox.setValue(listenerPort);
        } else {
            this._destDefaultRadioButton.setSelected(true);
        }
        this._destDefaultRadioButton.addItemListener(this);
        this._destCustomRadioButton.addItemListener(this);
        this._destCustomSpinBox.addChangeListener(this);

        // Set the network selection.
        this._networkDefaultRadioButton = panel.networkDefaultRadioButton;
        this._networkCustomRadioButton = panel.networkCustomRadioButton;
        this._networkCustomTextField = panel.networkCustomTextField;

        String sender = this._gateway.getSender();
        // Only the exact string "localhost" counts as the default network. Any other text,
        // including an empty string, selects the custom radio button and copies the text into the
        // field.
        if (!sender.equals("localhost")) {
            this._networkCustomRadioButton.setSelected(true);
            this._networkCustomTextField.setText(sender);
        } else {
            this._networkDefaultRadioButton.setSelected(true);
        }
        this._networkDefaultRadioButton.addItemListener(this);
        this._networkCustomRadioButton.addItemListener(this);
        this._networkCustomTextField.getDocument().addDocumentListener(this);

        // itemStateChanged did not run for the initial selections because the listeners were added
        // afterwards, so the enabled state of each custom input has to be set here.
        boolean setEnabled = this._originCustomRadioButton.isSelected();
        this._originCustomSpinBox.setEnabled(setEnabled);

        setEnabled = this._destCustomRadioButton.isSelected();
        this._destCustomSpinBox.setEnabled(setEnabled);

        setEnabled = this._networkCustomRadioButton.isSelected();
        this._networkCustomTextField.setEnabled(setEnabled);

        // OK, Cancel, Apply and Help buttons.
        dialog.setEnabledStandardButtons(15);

    }

    /** Nothing to initialise, but needs to be implemented. */
    public void onInitDialog() {
        return;
    }

    /**
     * @see com.sybase.central.SCPageController#isModified()
     */
    public boolean isModified() {
        // UDPGatewayProperties ORs this flag with those of the other two pages to decide whether
        // to deploy the gateway.
        return this._isModified;
    }

    /**
     * Set if that properties that were previously displayed have been modified.
     * 
     * @param isModified
     *            Have the current properties been modified since they were
     *            displayed.
     */
    public void setModified(boolean isModified) {
        // The dialog clears the flag after a successful Apply, so later edits are counted from
        // that point.
        this._isModified = isModified;
    }

    /**
     * @see com.sybase.central.SCDialogController#onHelp()
     */
    public void onHelp() {

        // The help topic id is fixed for this page and is shown through the dialog support
        // inherited from the superclass.
        this._ps.showHelpIndex("MLH_PROP_UDPGW_PORTS",
                super._dialogSupport);
    }

    /**
     * @see com.sybase.central.SCDialogController#onOK()
     */
    public boolean onOk() {

        // This page always returns true, so it never blocks OK itself.
        boolean result = true;

        // Set the origin port.
        int senderPort = -1;
        // The spinner is read only when the custom radio button is selected. Otherwise -1 is
        // written, which resets the gateway to the default sender port.
        if (this._originCustomRadioButton.isSelected()) {
            senderPort = this._originCustomSpinBox.getIntValue();
        }

        // The gateway is written only when the value differs. For example, if the gateway holds -1
        // and the custom value is 3000, setSenderPort(3000) runs and the page is flagged; if both
        // are 3000, nothing happens.
        if (senderPort != this._gateway.getSenderPort()) {
            this._gateway.setSenderPort(senderPort);
            _isModified = true;
        }

        // Set the destination port
        int listenerPort = 5001;
        if (this._destCustomRadioButton.isSelected()) {
            listenerPort = this._destCustomSpinBox.getIntValue();
        }

        if (listenerPort != this._gateway.getListenerPort()) {
            this._gateway.setListenerPort(listenerPort);
            _isModified = true;
        }

        // Set the destination network.
        String sender = "localhost";
        if (this._networkCustomRadioButton.isSelected()) {
            // The text is taken exactly as typed. If the custom radio button is selected and the
            // field is empty, an empty sender is written.
            sender = this._networkCustomTextField.getText();
        }

        // When the default radio button is selected, "localhost" is compared and written back,
        // matching the constructor's default test.
        if (!sender.equals(this._gateway.getSender())) {
            this._gateway.setSender(sender);
            _isModified = true;
        }

        return result;
    }

    /**
     * @see com.sybase.central.DefaultSCPageController#releaseResources()
     */
    public void releaseResources() {

        this._ps = null;
        this._gateway = null;

        // Each listener is removed before its field is set to null, because clearing the field
        // first would lose the reference needed to detach it.
        this._originDefaultRadioButton.removeItemListener(this);
        this._originCustomRadioButton.removeItemListener(this);
        this._originCustomSpinBox.removeChangeListener(this);
        this._originDefaultRadioButton = null;
        this._originCustomRadioButton = null;
        this._originCustomSpinBox = null;

        this._destDefaultRadioButton.removeItemListener(this);
        this._destCustomRadioButton.removeItemListener(this);
        this._destCustomSpinBox.removeChangeListener(this);
        this._destDefaultRadioButton = null;
        this._destCustomRadioButton = null;
        this._destCustomSpinBox = null;

        this._networkDefaultRadioButton.removeItemListener(this);
        this._networkCustomRadioButton.removeItemListener(this);
        this._networkCustomTextField.getDocument().removeDocumentListener(this);
        this._networkDefaultRadioButton = null;
        this._networkCustomRadioButton = null;
        this._networkCustomTextField = null;

        // Superclass cleanup runs last, after this page has released its own controls.
        super.releaseResources();
        return;
    }

    /**
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent event) {
        // Every document change flags the page, even when the text ends up the same as before.
        // onOk still writes only values that actually differ.
        this._isModified = true;
        return;
    }

    /**
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent event) {
        // Insertions and removals go through changedUpdate, so all three kinds of document event
        // are handled in one place.
        this.changedUpdate(event);
        return;
    }

    /**
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent event) {
        this.changedUpdate(event);
        return;
    }

    /**
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent event) {

        event.getSource();

        // Any radio button toggle flags the page, whichever group it belongs to.
        this._isModified = true;

        // The enabled state of all three custom inputs is recomputed from the current selections,
        // not just the group that fired, so the same handler serves every radio button.
        boolean setEnabled = this._originCustomRadioButton.isSelected();
        this._originCustomSpinBox.setEnabled(setEnabled);

        setEnabled = this._destCustomRadioButton.isSelected();
        this._destCustomSpinBox.setEnabled(setEnabled);

        setEnabled = this._networkCustomRadioButton.isSelected();
        this._networkCustomTextField.setEnabled(setEnabled);

    }

    /**
     * @see ChangeListener#stateChanged(ChangeEvent)
     */
    public void stateChanged(ChangeEvent evt) {
        // Spinner changes from either port spinner flag the page. The values themselves are read
        // only in onOk.
        this._isModified = true;
        return;
    }

}
