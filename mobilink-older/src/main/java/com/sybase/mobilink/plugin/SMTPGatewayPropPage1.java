/*
 * Controls the general tab of the SMTP gateway properties dialog. The constructor takes the
 * widgets from the panel, fills them from the gateway and only then attaches the document
 * listeners, so loading the values is not counted as an edit. onOk writes back only the values
 * that differ, validating a changed name first. releaseResources detaches the listeners and drops
 * the references.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.SMTPGateway;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class SMTPGatewayPropPage1 extends DefaultSCPageController implements DocumentListener, MLResourceConstants {

    private SQLAnyTextField _gatewayTxtFld;
    private SQLAnyTextArea _descTxtArea;
    private SQLAnyCheckBox _enabledCheckBox;

    private ProviderSupport _ps;
    private SMTPGateway _gateway;

    /**
     * Set by the name field's listener, and recomputed by onOk from what was actually written to
     * the gateway.
     */
    private boolean _isModified;

    protected SMTPGatewayPropPage1(SCDialogSupport dp, JPanel panel, MLPlugin provider,
        SMTPGateway gateway) throws Exception {
        super(dp, panel, ProviderSupport.get(provider).getString("TABP_GENERAL"));
        _gateway = gateway;
        _ps = ProviderSupport.get(provider);

        // setup component references...
        SMTPGatewayPropGeneralPageGO tp = (SMTPGatewayPropGeneralPageGO) panel;
        _gatewayTxtFld = tp.gatewayNameTextField;
        _gatewayTxtFld.setText(_gateway.getName());

        _enabledCheckBox = tp.enabledCheckBox;
        _enabledCheckBox.setSelected(_gateway.isEnabled());

        _descTxtArea = tp.descTextArea;
        _descTxtArea.setText(_gateway.getDescription());

        // add listeners
        _gatewayTxtFld.getDocument().addDocumentListener(this);
        _descTxtArea.getDocument().addDocumentListener(this);

        // The default gateway's name field is disabled, so it cannot be renamed from this tab.
        if (_gateway.isDefaultGateway()){
        	_gatewayTxtFld.setEnabled(false);
        }

        // set standard buttons
        dp.setEnabledStandardButtons(15);
    }

    public void onInitDialog() {
        // give focus to one widget on this page
        _gatewayTxtFld.requestFocus();
    }

    public boolean isModified() {
        return _isModified;
    }

    public void setModified(boolean b) {
        _isModified = b;
    }

    public void onHelp() {
        _ps.showHelpIndex("MLH_PROP_SMTPGW_GEN", _dialogSupport);
    }

    /**
     * Checks the description, then the name, then the enabled flag, and writes each one at once. A
     * rejected name therefore leaves an already saved description in place and still lets the
     * enabled flag be saved. Returns false when the name is rejected or a gateway call throws.
     */
    public boolean onOk() {
        boolean result = true;

        boolean isDescModified = false;
        
        boolean isNameModified = false;
        
        boolean isEnabledModified = false;

        // Both texts are trimmed, so surrounding spaces alone never count as a change; a name of
        // only spaces, such as "   ", becomes "".
        String name = _gatewayTxtFld.getText().trim();
        String desc = _descTxtArea.getText().trim();
        boolean isEnabled = _enabledCheckBox.isSelected();

        try {
            // desc
            if (!desc.equals(_gateway.getDescription())) {
                _gateway.setDescription(desc);
                isDescModified = true;
            }

            // name
            if (!name.equals(_gateway.getName())) {
                // An empty name fails with no message: clearing the field gives "", which differs
                // from the stored name, so result becomes false.
                if (name.length() == 0) {
                    // Disallow empty gateway names
                    result = false;
                } else if (!_gateway.isNameOK(name)) {
                    result = false;
                    String message = _ps.getString("ERR_BAD_NAME");
                    _ps.showError(_dialogSupport.getJDialog(), message);
                } else {
                    // isNameOK is tried first, so a badly formed name reports ERR_BAD_NAME even if
                    // it is also a duplicate.
                    if (!_gateway.isUnique(name)) {
                        // check for a duplicate name
                        result = false;
                        String message = MessageText.format(_ps.getString("ERR_CREATE_DUPLICATE"), name)
                                .toString();
                        _ps.showError(_dialogSupport.getJDialog(), message);
                    } else {
                        _gateway.setName(name);
                        isNameModified = true;
                    }
                }
            }
            
            
            // enabled
            if (isEnabled != _gateway.isEnabled()) {
                _gateway.setEnabled(isEnabled);
                isEnabledModified = true;
            }
            
            // combine them into isModified
            _isModified = isDescModified || isNameModified || isEnabledModified;

        } catch (Exception e) {
            // After an exception, _isModified keeps its earlier value, because the combined flag
            // is assigned only after every step above completes.
            result = false;
            _ps.showError(_dialogSupport.getJDialog(), e.toString());
        }
        
        return result;
    }

    public void releaseResources() {
        // remove doc. listener
        _gatewayTxtFld.getDocument().removeDocumentListener(this);
        _descTxtArea.getDocument().removeDocumentListener(this);

        // Nulled only after both listeners are removed, because the documents are reached through
        // these widgets.
        _gatewayTxtFld = null;
        _descTxtArea = null;

        _ps = null;
        _gateway = null;

        super.releaseResources();
    }

    // listener for gateway_txtfield and desc textarea
    public void changedUpdate(DocumentEvent e) {
        Document doc = e.getDocument();
        // The description area shares this listener, but only edits to the name document set the
        // flag.
        if (doc == _gatewayTxtFld.getDocument()) {
            _isModified = true;
        }

    }

    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

}
