package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Carrier;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The Logic and Actions for the first page of the Carrier Property Sheet
 *
 */
class CarrierPropPage1 extends DefaultSCPageController implements DocumentListener, MLResourceConstants
{
  // The following are used for the General Page of Carrier Propertes.
  private SQLAnyTextField _carrierTxtFld;
  private SQLAnyTextArea _descTxtArea;
  private SQLAnyCheckBox _enabledCheckBox;
  private ProviderSupport _ps;
  private Carrier _carrier = null;
  private boolean _isModified = false;

  protected CarrierPropPage1(SCDialogSupport dialogSupport, JPanel page, MLPlugin provider,
    Carrier carrierCreating) throws Exception
  {
    super(dialogSupport, page, ProviderSupport.get(provider).getString("TABP_GENERAL"));

    _carrier = carrierCreating;
    _ps = ProviderSupport.get(provider);
    // The page must be a CarrierPropGeneralPageGO, or this cast throws ClassCastException.
    final CarrierPropGeneralPageGO go = (CarrierPropGeneralPageGO) page;
    _carrierTxtFld = go.carrierNameTextField;
    _carrierTxtFld.setText(_carrier.getName());
    _enabledCheckBox = go.enabledCheckBox;
    _enabledCheckBox.setSelected(_carrier.isEnabled());
    _descTxtArea = go.descTextArea;
    _descTxtArea.setText(_carrier.getDescription());

    // The listeners are attached after the fields are filled, so the initial setText calls do not
    // mark the page modified.
    _carrierTxtFld.getDocument().addDocumentListener(this);
    _descTxtArea.getDocument().addDocumentListener(this);

    dialogSupport.setEnabledStandardButtons(11);
  }
  
  /**
   * The first page in the property sheet, we need to focus initially on the _carrierTxtFld
   * box.
   */
  public void onInitDialog()
  {
    _carrierTxtFld.requestFocus();
  }

  public boolean isModified()
  {
    return _isModified;
  }

  public void setModified(boolean b)
  {
    _isModified = b;
  }

  public void onHelp()
  {
    _ps.showHelpIndex("MLH_PROP_CARRIER_GEN", super._dialogSupport);
  }

  /**
   * When the user selects OK, The carrier is changed to the new values.
   *@return true if all modifications are legal, otherwise return false
   */
  public boolean onOk()
  {
    boolean success = true;
    boolean descChanged = false, nameChanged = false, enabledChanged = false;
    // The name and description are compared after trimming, so whitespace-only edits count as no
    // change.
    String carrierName = _carrierTxtFld.getText().trim();
    String desc = _descTxtArea.getText().trim();
    boolean enabled = _enabledCheckBox.isSelected();

    try {
      if (!desc.equals(_carrier.getDescription())) {
        // The description is set before the name is checked, so it stays changed even when onOk()
        // returns false because of a bad name.
        _carrier.setDescription(desc);
        descChanged = true;
      }

      if (!carrierName.equals(_carrier.getName())) {
        if (carrierName.length() != 0) {
          if (!_carrier.isNameOK(carrierName)) {
            String s = _ps.getString("ERR_BAD_NAME");
            success = false;
            _ps.showError(super._dialogSupport.getJDialog(), s);
          }
          else if (!_carrier.isUnique(carrierName)) {
            success = false;
            String mt = MessageText.format(_ps.getString("ERR_CREATE_DUPLICATE"), carrierName);
            _ps.showError(super._dialogSupport.getJDialog(), mt.toString());
          }
          else {
            _carrier.setName(carrierName);
            nameChanged = true;
          }
        }
        else {
          // An empty name fails without showing an error message.
          success = false;
        }
      }
      if (enabled != _carrier.isEnabled()) {
        _carrier.setEnabled(enabled);
        enabledChanged = true;
      }
      // Not reached when a setter throws; the error is shown and OK fails.
      _isModified = (descChanged || nameChanged || enabledChanged);
    } catch (Exception e) {
      // the modified state is left as it was
      success = false;
      _ps.showError(super._dialogSupport.getJDialog(), e.toString());
    }
    return success;
  }

  public void releaseResources()
  {
    // Must run before the fields are cleared, since the documents are reached through them.
    _carrierTxtFld.getDocument().removeDocumentListener(this);
    _descTxtArea.getDocument().removeDocumentListener(this);

    _enabledCheckBox = null;
    _carrierTxtFld = null;
    _descTxtArea = null;
    _ps = null;
    _carrier = null;
    super.releaseResources();
  }

  public void changedUpdate(DocumentEvent e)
  {
    // Only edits to the name field set the modified flag; description edits and check box changes
    // do not.
    if (e.getDocument() == _carrierTxtFld.getDocument()) {
      _isModified = true;
    }
  }

  public void insertUpdate(DocumentEvent e)
  {
    changedUpdate(e);
  }

  public void removeUpdate(DocumentEvent e)
  {
    changedUpdate(e);
  }
}
