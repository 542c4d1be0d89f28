/*
 * Controls the General tab. It copies the gateway's name, enabled state and description into the
 * widgets of the shared panel, tracks edits, and on OK writes changed values back onto the same
 * gateway object, which the enclosing dialog then saves. Validation happens in onOk, while the
 * document listener methods only raise the modified flag. releaseResources detaches the listeners
 * and drops the references, so the page must not be used after it.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.DeviceTrackerGateway;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DeviceTrackerGatewayPropPage1 extends DefaultSCPageController implements DocumentListener,
        MLResourceConstants {
    private SQLAnyTextField _gatewayTxtFld;
    private SQLAnyTextArea _descTxtArea;
    private SQLAnyCheckBox _enabledCheckBox;
    private ProviderSupport _ps;
    private DeviceTrackerGateway _gateway;
    private boolean _isModified;

    protected DeviceTrackerGatewayPropPage1(SCDialogSupport dialogSupport, JPanel gen, MLPlugin provider,
            DeviceTrackerGateway dtgw) throws Exception {
        super(dialogSupport, gen, ProviderSupport.get(provider).getString("TABP_GENERAL"));

        _gateway = dtgw;
        _ps = ProviderSupport.get(provider);
        // The cast assumes the panel passed in is a DeviceTrackerGatewayPropGeneralPageGO; any
        // other JPanel fails here with a ClassCastException.
        DeviceTrackerGatewayPropGeneralPageGO genPage = (DeviceTrackerGatewayPropGeneralPageGO) gen;
        _gatewayTxtFld = genPage.gatewayNameTextField;
        _gatewayTxtFld.setText(_gateway.getName());
        _enabledCheckBox = genPage.enabledCheckBox;
        _enabledCheckBox.setSelected(_gateway.isEnabled());
        _descTxtArea = genPage.descTextArea;
        _descTxtArea.setText(_gateway.getDescription());
        // Listeners are attached only after the fields are filled, so loading the gateway's
        // current values does not mark the page modified.
        _gatewayTxtFld.getDocument().addDocumentListener(this);
        _descTxtArea.getDocument().addDocumentListener(this);
        // The default gateway's name field is disabled, so its name stays unchanged through this
        // page.
        if (_gateway.isDefaultGateway())
            _gatewayTxtFld.setEnabled(false);
        dialogSupport.setEnabledStandardButtons(15);
    }

    public void onInitDialog() {
        _gatewayTxtFld.requestFocus();
    }

    public boolean isModified() {
        return _isModified;
    }

    public void setModified(boolean modified) {
        _isModified = modified;
    }

    public void onHelp() {
        _ps.showHelpIndex("MLH_PROP_DTGW_GEN", _dialogSupport);
    }

    public boolean onOk() {
        boolean ok = true;
        String name = _gatewayTxtFld.getText().trim();
        String desc = _descTxtArea.getText().trim();
        boolean enabled = _enabledCheckBox.isSelected();
        boolean descChanged = false;
        boolean nameChanged = false;
        boolean enabledChanged = false;
        try {
            // The description is written to the gateway before the name is checked, so it stays
            // stored even if a bad name makes OK fail.
            if (!desc.equals(_gateway.getDescription())) {
                _gateway.setDescription(desc);
                descChanged = true;
            }
            // Text is trimmed first, so "  gw1 " against a current name of "gw1" counts as no
            // change and skips every name check.
            if (!name.equals(_gateway.getName())) {
                if (name.length() != 0) {
                    if (!_gateway.isNameOK(name)) {
                        ok = false;
                        String message = _ps.getString("ERR_BAD_NAME");
                        _ps.showError(_dialogSupport.getJDialog(), message);
                    } else {
                        if (!_gateway.isUnique(name)) {
                            ok = false;
                            String message = _ps.getString("ERR_CREATE_DUPLICATE");
                            String messagetext = MessageText.format(message, name);
                            message = messagetext.toString();
                            _ps.showError(_dialogSupport.getJDialog(), message);
                        } else {
                            _gateway.setName(name);
                            nameChanged = true;
                        }
                    }
                } else {
                    // An empty name fails OK without an error message and leaves the gateway's
                    // name as it was.
                    ok = false;
                }
            }
            if (enabled != _gateway.isEnabled()) {
                _gateway.setEnabled(enabled);
                enabledChanged = true;
            }
            // The flag is recomputed from what was actually written, replacing any flag set by
            // typing; this step is skipped if a setter throws.
            _isModified = descChanged || nameChanged || enabledChanged;
        }
        catch (Exception exception) {
            ok = false;
            _ps.showError(_dialogSupport.getJDialog(), exception.toString());
        }
        return ok;
    }

    public void releaseResources() {
        _gatewayTxtFld.getDocument().removeDocumentListener(this);
        _descTxtArea.getDocument().removeDocumentListener(this);
        _gatewayTxtFld = null;
        _descTxtArea = null;
        _ps = null;
        _gateway = null;
        super.releaseResources();
    }

    public void changedUpdate(DocumentEvent event) {
        // Only edits to the name field raise the flag here; the description text and the check box
        // are compared in onOk instead.
        if (event.getDocument() == _gatewayTxtFld.getDocument())
            _isModified = true;
    }

    public void insertUpdate(DocumentEvent event) {
        changedUpdate(event);
    }

    public void removeUpdate(DocumentEvent event) {
        changedUpdate(event);
    }
}
