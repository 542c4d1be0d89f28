/*
 * Controls the General tab of a UDP gateway's properties dialog, binding the name field and
 * description area of UDPGatewayPropGeneralPageGO to a UDPGateway. The constructor loads both
 * fields from the gateway, then listens to their documents so that edits to the name set the
 * modified flag. onOk writes back a changed description and a validated, unique name, then
 * recomputes the flag from what was actually written. releaseResources detaches the listeners.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.UDPGateway;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class UDPGatewayPropPage1 extends DefaultSCPageController implements DocumentListener, MLResourceConstants
{
	private SQLAnyTextField		_gatewayTxtFld;
	private SQLAnyTextArea			_descTxtArea;
	private ProviderSupport		_ps;
	private UDPGateway			_gateway;
	private boolean				_isModified;

    protected UDPGatewayPropPage1(SCDialogSupport dialog, JPanel panel, 
								  MLPlugin provider, UDPGateway gateway) throws Exception
    {
        super(dialog, panel, ProviderSupport.get(provider).getString("TABP_GENERAL"));
		_gateway = gateway;
		_ps = ProviderSupport.get(provider);
		// The panel passed in must be a UDPGatewayPropGeneralPageGO, or this cast throws
		// ClassCastException.
		UDPGatewayPropGeneralPageGO page = (UDPGatewayPropGeneralPageGO) panel;
		_gatewayTxtFld = page.gatewayNameTextField;
		_gatewayTxtFld.setText(_gateway.getName());
		_descTxtArea = page.descTextArea;
		_descTxtArea.setText(_gateway.getDescription());
		// Listeners are added only after setText, so loading the initial name and description does
		// not mark the page modified.
		_gatewayTxtFld.getDocument().addDocumentListener(this);
		_descTxtArea.getDocument().addDocumentListener(this);

        if (_gateway.isDefaultGateway()) {
			_gatewayTxtFld.setEnabled(false);
        }
        dialog.setEnabledStandardButtons(15);
    }

	public void onInitDialog() {
		_gatewayTxtFld.requestFocus();
	}
	
	public boolean isModified() {
		return _isModified;
	}
	
	public void setModified(boolean isModified) {
		_isModified = isModified;
	}
	
	public void onHelp() {
		_ps.showHelpIndex("MLH_PROP_UDPGW_GEN", _dialogSupport);
	}
	
	public boolean onOk() {
		boolean descChanged = false;
		boolean nameChanged = false;
		boolean okSuccessful = true;
		
		// Both values are trimmed before comparing, so a name typed as " gw " for a gateway named
		// "gw" counts as unchanged and no rename happens.
		String tmpName = _gatewayTxtFld.getText().trim();
		String tmpDesc = _descTxtArea.getText().trim();

		try {
			// The description is written before the name is checked, so it stays saved on the
			// gateway even when a bad or duplicate name fails OK.
			if (!tmpDesc.equals(_gateway.getDescription())) {
				_gateway.setDescription(tmpDesc);
				descChanged = true;
			}
			if (!tmpName.equals(_gateway.getName())) {
				// A name that trims to empty fails OK with no message shown.
				if (tmpName.length() == 0)
				{
					okSuccessful = false;
				}
				else if (!_gateway.isNameOK(tmpName))
				{
					okSuccessful = false;
					String msg = _ps.getString("ERR_BAD_NAME");
					_ps.showError(_dialogSupport.getJDialog(), msg);
				}
				else if (!_gateway.isUnique(tmpName))	// check name uniqueness
				{
					okSuccessful = false;
					String errMsg = MessageText.format(_ps.getString("ERR_CREATE_DUPLICATE"), tmpName).toString();
					_ps.showError(_dialogSupport.getJDialog(), errMsg);
				}
				else
				{
					_gateway.setName(tmpName);
					nameChanged = true;
				}
			}
			// Reflects only changes actually written to the gateway, overriding any flag set by
			// typing; a thrown exception skips this, is shown and fails OK.
			_isModified = descChanged | nameChanged;
		} catch (Exception e) {
			okSuccessful = false;
			_ps.showError(_dialogSupport.getJDialog(), e.toString());
		}
		return okSuccessful;
	}
	public void releaseResources() {
		_gatewayTxtFld.getDocument().removeDocumentListener(this);
		_descTxtArea.getDocument().removeDocumentListener(this);
		_gatewayTxtFld = null;
		_descTxtArea = null;
		_ps = null;
		_gateway = null;
		// Listeners are removed before the fields are nulled, because removing them needs the
		// field references.
		super.releaseResources();
	}
	/**
	 * Only edits to the name document set the flag; description edits also reach this method but
	 * fail the check.
	 */
	public void changedUpdate(DocumentEvent e) {
		if (e.getDocument() == _gatewayTxtFld.getDocument()) {	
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
