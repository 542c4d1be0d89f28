/*
 * Builds the tree node that lists a server's gateways: the constructor stores the gateway set and
 * a string lookup, getHeadingInfo defines four list columns, and open fills the node with a wizard
 * item followed by one child node per gateway of a known kind. The COL_ constants tie each header
 * to its column index, so the heading order and those indices must stay in step. open does its
 * work only while _isOpened is false, and it calls close before adding any children.
 */
package com.sybase.mobilink.plugin;

import com.sybase.mobilink.CompositeGatewaySet;
import com.sybase.mobilink.DeviceTrackerGateway;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.SMTPGateway;
import com.sybase.mobilink.UDPGateway;

import java.util.Enumeration;

/**
 * Represents all the gateways of a Mobilink server.
 */
public class CompositeGatewaySetBO extends BaseContainer {
    protected CompositeGatewaySetBO(MLPlugin parent, BaseContainer parentContainer,
            CompositeGatewaySet gateways) {
        // The node's display label is read from the D_GATEWAYS resource string.
        super(parent, parentContainer, false,
                ProviderSupport.get(parent).getString("D_GATEWAYS"));
        
        this._gateways = gateways;
        this._pSupport = ProviderSupport.get(parent);
    }
    
    public CompositeGatewaySet getGateways() {
        return _gateways;
    }
    
    public com.sybase.central.SCHeader[] getHeadingInfo() {
        String nameHeading = _pSupport.getString("H_NAME");
        String typeHeading = _pSupport.getString("H_TYPE");
        String enabledHeading = _pSupport.getString("H_ENABLED");
        String descHeading = _pSupport.getString("H_DESC");
        
        // Each header takes its COL_ constant as its index, and the widths are 170, 100, 100 and
        // 320.
        return new com.sybase.central.SCHeader[] {
                new com.sybase.central.SCHeader(nameHeading, COL_NAME, 170),
                new com.sybase.central.SCHeader(typeHeading, COL_TYPE, 100),
                new com.sybase.central.SCHeader(enabledHeading, COL_ENABLED, 100),
                new com.sybase.central.SCHeader(descHeading, COL_DESC, 320), };
    }
    
    public void open(int scope) {
        if (_isOpened == true)
            return;
        
        close();
        
        // The wizard item is added before any gateway, so it comes first among the children.
        addItem(new GatewayWizardBO(this._provider, this, getGateways()));
        
        // A gateway that is not an SMTP, UDP or device tracker gateway leaves newTrackerBO null,
        // and the null check below skips it instead of showing it.
        for (Enumeration iter = _gateways.getGateways(true); iter.hasMoreElements();) {
            Gateway tracker = (Gateway)iter.nextElement();
            GatewayBO newTrackerBO = null;
            if (tracker instanceof SMTPGateway) {
                newTrackerBO = new SMTPGatewayBO(_provider, this, (SMTPGateway)tracker);
            } else if (tracker instanceof UDPGateway) {
                newTrackerBO = new UDPGatewayBO(_provider, this, (UDPGateway)tracker);
            } else if (tracker instanceof DeviceTrackerGateway) {
                newTrackerBO = new DeviceTrackerGatewayBO(_provider, this, (DeviceTrackerGateway)tracker);
            }
            
            if (newTrackerBO != null)
                addItem(newTrackerBO);
        }
        
        // The flag is set only after the loop, so a repeat call returns early only once a full
        // build has finished.
        _isOpened = true;
    }
    
    // order of these columns needs to match the order in getHeadingInfo()
    final protected static int COL_NAME = 0;
    final protected static int COL_TYPE = 1;
    final protected static int COL_ENABLED = 2;
    final protected static int COL_DESC = 3;
    
    private ProviderSupport _pSupport;
    
    private CompositeGatewaySet _gateways = null;
}
