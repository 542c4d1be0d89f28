package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.SMTPGateway;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * SMTPGatewayPropPage3 controls the Headers panel of the SMTP Gateway
 * Properties dialog in the MobiLink plug-in.
 *
 **************************************************
 * Properties ...
 * <p><ul>
 * <li>Contents:
 * <ul>
 * <li>Sender
 * </ul></ul></p>
 **************************************************
 */
class SMTPGatewayPropPage3 extends DefaultSCPageController implements
                      DocumentListener, MLResourceConstants {

    // Service provider support class
    private ProviderSupport _ps = null;

    /**
     * The text field for the sender (From) address.
     */
    private SQLAnyTextField _fromTextField = null;

    /**
     * Current SMTP Gateway object being edited
     */
    private SMTPGateway _gateway = null;

    // Flag for whether information has been entered which has not
    // yet been saved
    private boolean _isModified = false;

    /**
     * Construct a new SMTPGatewayPropPage3
     *
     * @param dialog Parent dialog
     * @param panel The panel displayed on-screen
     * @param plugin The plug-in
     * @param gw The Gateway being edited.
     */
    protected SMTPGatewayPropPage3(SCDialogSupport dialog,
                                               JPanel panel,
                                               MLPlugin plugin,
                                               SMTPGateway gw)
                  throws Exception {
        // The tab title comes from the provider's string table, so the page label follows the
        // plug-in's resources.
        super(dialog, panel,
              ProviderSupport.get(plugin).getString("TABP_HEADERS"));

        // The gateway is kept so onOk can compare the field text against the current sender.
        _gateway = gw;
        _ps = ProviderSupport.get(plugin);

        // The panel must be the Headers layout; any other panel type fails this cast and the
        // constructor throws.
        SMTPGatewayPropHeadersPageGO p = (SMTPGatewayPropHeadersPageGO)panel;
        _fromTextField = p.fromTextField;
        ((JTextComponent)_fromTextField).setText(_gateway.getSender());
        ((JTextComponent)_fromTextField).getDocument().addDocumentListener(this);
        // OK, Apply, Cancel and Help buttons
        dialog.setEnabledStandardButtons(15);
    }

    /**
     * Do nothing.
     */
    public void onInitDialog() {
    }

    /**
     * Gets value indicating whether information has been entered
     * which has not yet been saved.
     */
    public boolean isModified() {
        return _isModified;
    }
    /**
     * Set value indicating whether information has been entered
     * which has not yet been saved.
     */
    public void setModified(boolean val) {
        _isModified = val;
    }

    /* (non-Javadoc)
     * @see com.sybase.central.SCPageController#onHelp()
     */
    public void onHelp()  {
        _ps.showHelpIndex("MLH_PROP_SMTPGW_HEADERS", _dialogSupport);
    }

    /**
     * Save the changes to the SMTP Gateway.
     * If the sender differs from the current one, sets it on the SMTP
     * Gateway object provided on the MobiLink side.  This does not cause the
     * information to be sent to the MobiLink server - a call to
     * <code>deploy()</code> is also required.
     *
     * @see com.sybase.central.SCPageController#onOk()
     */
    public boolean onOk() {
        boolean b = true;
        // The text is compared with the gateway's sender, so unchanged text leaves the gateway
        // untouched.
        String s = ((JTextComponent)_fromTextField).getText();
        if (!s.equals(_gateway.getSender())) {
            _gateway.setSender(s);
            // Marking the page modified is what makes the dialog deploy; setSender alone sends
            // nothing to the server.
            _isModified = true;
        }
        // Always true, so this page never blocks the dialog from closing.
        return b;
    }

    /**
     * Release the page
     */
    public void releaseResources() {
        ((JTextComponent)_fromTextField).getDocument().removeDocumentListener(this);
        // The listener is removed first, while the field is still reachable; after this the page
        // must not be used.
        _fromTextField = null;
        _ps = null;
        _gateway = null;
        super.releaseResources();
    }

    /**
     * Indicates that the content of the component
     * has changed
     */
    public void changedUpdate(DocumentEvent e) {
        // Any edit, even one undone by hand, marks the page modified until the dialog clears the
        // flag after Apply.
        _isModified = true;
    }
    
    /**
     * Treat inserts as a change.  Just call changedUpdate
     */
    public void insertUpdate(DocumentEvent e) {
        // Typing counts as a change.
        changedUpdate(e);
    }

    /**
     * Treat removes as a change.  Just call changedUpdate
     */
    public void removeUpdate(DocumentEvent e) {
        // Deleting text counts as a change too.
        changedUpdate(e);
    }
} // End of SMTPGatewayPropPage3
