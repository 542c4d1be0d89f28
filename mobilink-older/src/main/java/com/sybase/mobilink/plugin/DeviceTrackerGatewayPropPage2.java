/*
 * Controller for the gateways tab of the device tracker property dialog. The constructor fills the
 * SMTP and UDP combo boxes from the database's gateway sets and picks a radio button from the
 * gateway's stored names. Only after that does it register itself as item listener.
 * itemStateChanged keeps labels and combo boxes enabled to match the radio choice and raises the
 * modified flag, which the enclosing dialog polls through isModified and clears through
 * setModified after a successful apply. onOk turns the radio choice into name writes on the shared
 * DeviceTrackerGateway; deploying is left to the dialog.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.DeviceTrackerGateway;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.GatewaySet;
import com.sybase.mobilink.SMTPGateway;
import com.sybase.mobilink.UDPGateway;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Gateways tab controller: chooses whether the device tracker uses SMTP, UDP or both, and which
 * gateway of each kind.
 */
class DeviceTrackerGatewayPropPage2 extends DefaultSCPageController implements DocumentListener,
        MLResourceConstants, ItemListener {
    private ProviderSupport _ps;
    private DeviceTrackerGateway _gateway;
    /**
     * Raised by item events and by name writes in onOk, and never lowered here except through
     * setModified.
     */
    private boolean _isModified;
    private SQLAnyRadioButton _onlyUDPRadioButton;
    private SQLAnyRadioButton _onlySMTPRadioButton;
    private SQLAnyRadioButton _bothRadioButton;
    private SQLAnyLabel _udpLabel;
    private SQLAnyComboBox _udpComboBox;
    private SQLAnyLabel _smtpLabel;
    private SQLAnyComboBox _smtpComboBox;

    /**
     * The panel must be a DeviceTrackerGatewayPropGatewaysPageGO, or the cast below throws before
     * any field is filled.
     */
    protected DeviceTrackerGatewayPropPage2(SCDialogSupport dialogSupport, JPanel gen, MLPlugin provider,
            DeviceTrackerGateway dtgw) throws Exception {
        super(dialogSupport, gen, ProviderSupport.get(provider).getString("TABP_GATEWAYS"));
        _gateway = dtgw;
        _ps = ProviderSupport.get(provider);
        DeviceTrackerGatewayPropGatewaysPageGO genPage = (DeviceTrackerGatewayPropGatewaysPageGO) gen;
        _onlyUDPRadioButton = genPage.onlyUDPRadioButton;
        _onlySMTPRadioButton = genPage.onlySMTPRadioButton;
        _bothRadioButton = genPage.bothRadioButton;
        _udpComboBox = genPage.UDPComboBox;
        _udpLabel = genPage.UDPLabel;
        _smtpComboBox = genPage.SMTPComboBox;
        _smtpLabel = genPage.SMTPLabel;
        // Preselects the saved SMTP gateway, else the set's default, else the first entry; index 0
        // assumes the set is not empty.
        GatewaySet gatewaySet = _gateway.getDatabase().getSMTPGateways();
        // A stored name that matches no entry leaves selectedGateway null, since equals never
        // matches null. For example, stored "s2" absent from a set whose default is "s1" ends with
        // "s1" selected.
        String gatewayName = _gateway.getSMTPGateway();
        SQLAnyComboBox comboBox = _smtpComboBox;
        Gateway selectedGateway = null;
        Gateway defaultGateway = null;
        for (Enumeration enumeration = gatewaySet.getGateways(); enumeration.hasMoreElements();) {
            Gateway candidate = (Gateway) enumeration.nextElement();
            // The loop keeps the last match, so with duplicate names or several defaults the later
            // entry is preselected.
            if (candidate.getName().equals(gatewayName))
                selectedGateway = candidate;
            if (candidate.isDefaultGateway())
                defaultGateway = candidate;
            // The Gateway objects themselves are added, which is why onOk can cast the selected
            // item back and read its name.
            comboBox.addItem(candidate);
        }

        if (selectedGateway != null)
            comboBox.setSelectedItem(selectedGateway);
        else if (defaultGateway != null)
            comboBox.setSelectedItem(defaultGateway);
        else
            comboBox.setSelectedIndex(0);
        // Same selection rule for the UDP combo box.
        gatewaySet = _gateway.getDatabase().getUDPGateways();
        gatewayName = _gateway.getUDPGateway();
        comboBox = _udpComboBox;
        selectedGateway = null;
        defaultGateway = null;
        for (Enumeration enumeration = gatewaySet.getGateways(); enumeration.hasMoreElements();) {
            Gateway candidate = (Gateway) enumeration.nextElement();
            if (candidate.getName().equals(gatewayName))
                selectedGateway = candidate;
            if (candidate.isDefaultGateway())
                defaultGateway = candidate;
            comboBox.addItem(candidate);
        }

        if (selectedGateway != null)
            comboBox.setSelectedItem(selectedGateway);
        else if (defaultGateway != null)
            comboBox.setSelectedItem(defaultGateway);
        else
            comboBox.setSelectedIndex(0);
        // These come from the stored names, not from the combo selections made above.
        boolean hasSMTP = _gateway.hasSMTPGateway();
        boolean hasUDP = _gateway.hasUDPGateway();
        // If neither or both names are set, "both" is selected.
        if (hasSMTP && !hasUDP)
            _onlySMTPRadioButton.setSelected(true);
        else if (hasUDP && !hasSMTP)
            _onlyUDPRadioButton.setSelected(true);
        else
            _bothRadioButton.setSelected(true);
        // Item listeners are added after the initial selection so setup does not mark the page
        // modified.
        _onlyUDPRadioButton.addItemListener(this);
        _onlySMTPRadioButton.addItemListener(this);
        _bothRadioButton.addItemListener(this);
        _udpComboBox.addItemListener(this);
        _smtpComboBox.addItemListener(this);
        // Enables each combo box and label only for the transports the selected radio button uses.
        boolean udpOnly = _onlyUDPRadioButton.isSelected();
        boolean smtpOnly = _onlySMTPRadioButton.isSelected();
        boolean both = _bothRadioButton.isSelected();
        _udpLabel.setEnabled(udpOnly || both);
        _udpComboBox.setEnabled(udpOnly || both);
        _smtpLabel.setEnabled(smtpOnly || both);
        _smtpComboBox.setEnabled(smtpOnly || both);

        dialogSupport.setEnabledStandardButtons(15);
    }

    /**
     * No initial focus is requested for this tab.
     */
    public void onInitDialog() {
    }

    public boolean isModified() {
        return _isModified;
    }

    /**
     * The dialog passes false here once Apply has deployed or found nothing to save.
     */
    public void setModified(boolean modified) {
        _isModified = modified;
    }

    public void onHelp() {
        _ps.showHelpIndex("MLH_PROP_DTGW_GATEWAYS", _dialogSupport);
    }

    /**
     * Writes gateway names only when they differ from the stored ones; choosing a single transport
     * clears the other name by setting it to null.
     */
    public boolean onOk() {
        // Nothing below sets this to false, so this page never keeps the dialog open.
        boolean ok = true;
        // The stored state is captured before any write, so each comparison below sees the names
        // as they were when OK was pressed.
        boolean hasSMTP = _gateway.hasSMTPGateway();
        boolean hasUDP = _gateway.hasUDPGateway();
        boolean smtpOnly = _onlySMTPRadioButton.isSelected();
        boolean udpOnly = _onlyUDPRadioButton.isSelected();
        Object smtpItem = _smtpComboBox.getSelectedItem();
        Object udpItem = _udpComboBox.getSelectedItem();
        // The casts assume the SMTP combo box holds only SMTPGateway items and the UDP one only
        // UDPGateway items.
        if (smtpOnly) {
            SMTPGateway smtpgateway = (SMTPGateway) smtpItem;
            // Switching from both to SMTP only clears the UDP name by setting it to null.
            if (hasUDP) {
                _gateway.setUDPGateway(null);
                _isModified = true;
            }
            // Short-circuit evaluation means the stored name is only read when one exists. For
            // example, stored "a" and selected "b" writes "b", while a selection equal to the
            // stored name writes nothing.
            if (!hasSMTP || !_gateway.getSMTPGateway().equals(smtpgateway.getName())) {
                _gateway.setSMTPGateway(smtpgateway.getName());
                _isModified = true;
            }
        } else if (udpOnly) {
            UDPGateway udpgateway = (UDPGateway) udpItem;
            if (hasSMTP) {
                _gateway.setSMTPGateway(null);
                _isModified = true;
            }
            if (!hasUDP || !_gateway.getUDPGateway().equals(udpgateway.getName())) {
                _gateway.setUDPGateway(udpgateway.getName());
                _isModified = true;
            }
        } else {
            SMTPGateway smtpgateway = (SMTPGateway) smtpItem;
            UDPGateway udpgateway = (UDPGateway) udpItem;
            if (!hasSMTP || !_gateway.getSMTPGateway().equals(
                    smtpgateway.getName())) {
                _gateway.setSMTPGateway(smtpgateway.getName());
                _isModified = true;
            }
            if (!hasUDP
                    || !_gateway.getUDPGateway().equals(udpgateway.getName())) {
                _gateway.setUDPGateway(udpgateway.getName());
                _isModified = true;
            }
        }
        return ok;
    }

    public void releaseResources() {
        // Each listener is detached before its field is nulled, because the reference is needed to
        // detach it. Detaching stops late events from reaching itemStateChanged, which reads these
        // fields.
        _onlyUDPRadioButton.removeItemListener(this);
        _onlyUDPRadioButton = null;
        _onlySMTPRadioButton.removeItemListener(this);
        _onlySMTPRadioButton = null;
        _bothRadioButton.removeItemListener(this);
        _bothRadioButton = null;
        _udpComboBox.removeItemListener(this);
        _udpComboBox = null;
        _smtpComboBox.removeItemListener(this);
        _smtpComboBox = null;
        _udpLabel = null;
        _smtpLabel = null;
        _ps = null;
        _gateway = null;
        super.releaseResources();
    }

    public void changedUpdate(DocumentEvent event) {
        _isModified = true;
    }

    public void insertUpdate(DocumentEvent event) {
        changedUpdate(event);
    }

    public void removeUpdate(DocumentEvent event) {
        changedUpdate(event);
    }

    /**
     * Any radio or combo change refreshes which controls are enabled and marks the page modified.
     */
    public void itemStateChanged(ItemEvent event) {
        // One user action can deliver several events, such as a deselect followed by a select.
        // State is recomputed from the current selection each time, so repeats give the same
        // result.
        boolean udpOnly = _onlyUDPRadioButton.isSelected();
        boolean smtpOnly = _onlySMTPRadioButton.isSelected();
        boolean both = _bothRadioButton.isSelected();
        _udpLabel.setEnabled(udpOnly || both);
        _udpComboBox.setEnabled(udpOnly || both);
        _smtpLabel.setEnabled(smtpOnly || both);
        _smtpComboBox.setEnabled(smtpOnly || both);

        // This is set even when the user returns to the original choice, and onOk never lowers it.
        // A change made and then undone therefore still counts as modified.
        _isModified = true;
    }
}
