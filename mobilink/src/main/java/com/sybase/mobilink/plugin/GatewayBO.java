package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.DeviceTrackerGateway;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SMTPGateway;
import com.sybase.mobilink.SyncGateway;
import com.sybase.mobilink.UDPGateway;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class GatewayBO extends SQLAnyBaseItem
{

    /**
     * Constructor
     * 
     * @param container   
     *      The business object representing the container item where this item resides
     * @param gateway     
     *      Gateway object to be used in initializing the underlying MLScriptable object.
     */
    GatewayBO(GatewaySetBO container, Gateway gateway)
    {
        super(gateway.getName(), container, new MLScriptable(gateway));
        _gatewaySetBO = container;
        _gateway = gateway;
        // instanceof checks are ordered; if one gateway class extends another, the subclass must
        // be tested first or it gets the wrong type.
        if (_gateway instanceof SMTPGateway)
            _type = SMTP;
        else if (_gateway instanceof UDPGateway)
            _type = UDP;
        else if(_gateway instanceof SyncGateway)
            _type = SYNC;
        else if(_gateway instanceof DeviceTrackerGateway)
            _type = DEVICE_TRACKER;
        else
            _type = UNKNOWN;
        // Captured once at construction, so the cut and delete restrictions do not follow later
        // changes to the default flag.
        _isDefaultGateway = gateway.isDefaultGateway();
    }

    /** Simple access of containing object. */
    GatewaySetBO getGatewaySetBO()
    {
        return _gatewaySetBO;
    }
    
    /** Simple access of underlying object */
    Gateway getGateway()
    {
        return _gateway;
    }

    /** Simple access of gateway type */
    byte getGatewayType() {
        return _type;
    }            
    
    /**
     * Returns a locale adjusted String representing the user visible gateway type.
     * @param isLabel
     *      true returns label gateway type, false returns table gateway type.
     * @return gateway type as String
     */
    public String getDisplayGatewayType(boolean isLabel) {
        switch (_type) {
            case SMTP :
            return Support.getString(isLabel ? "LABL_SMTP_GATEWAY" : "TBLC_SMTP_GATEWAY");
            
            case UDP :
            return Support.getString(isLabel ? "LABL_UDP_GATEWAY" : "TBLC_UDP_GATEWAY");

            case SYNC :
            return Support.getString(isLabel ? "LABL_SYNC_GATEWAY" : "TBLC_SYNC_GATEWAY");

            case DEVICE_TRACKER:
                return Support.getString(isLabel ? "LABL_DEVICE_TRACKER_GATEWAY" : "TBLC_DEVICE_TRACKER_GATEWAY");
            
            default:
            return Support.getString(isLabel ? "LABL_UNKNOWN_PARENTHESIZED" : "TBLC_UNKNOWN_PARENTHESIZED");
        }
    }

    /** return the large image for the gateway */
    public Icon getLargeImage()
    {
        return MLPluginImageConstants.ICON_GATEWAY_L;
    }

    /**
     * Delete the specified gateways.
     * 
     * @param parent window to be used when displaying dialogs
     * @param gatewayItems the list of gateways to be deleted
     * @param isDirectAction if true then the user is asked to confirm the
     *  deletion first
     */
    public void deleteItems(JFrame parent, ArrayList gatewayItems, boolean isDirectAction)
    {
        if (isDirectAction)
        {
            // Returning when the dialog is declined leaves every gateway in place.
            if (!DeleteObjectsDialog.showDialog(parent, gatewayItems))
                return;
        }
        
        try
        {
            // Each gateway is deleted and then its tree item removed; an MLException ends the
            // loop, so earlier gateways stay deleted while later ones are kept.
            for (int i = 0, cnt = gatewayItems.size(); i < cnt; i++)
            {
                GatewayBO gBO = 
                    (GatewayBO)gatewayItems.get(i);
        
                // delete the gateway
                gBO.getGateway().delete();
                
                // now remove this tree item
                gBO.remove();
            }
        }
        catch (MLException mle)
        {
            Support.showMLException(
                parent, 
                mle,
                Support.getString("GATEWAY_ERRM_DELETE_FAILED"));
        }
    }

    /* The following is SQLAnyItem overrides */
    public Icon getImage(boolean isOpen)
    {
        return MLPluginImageConstants.ICON_GATEWAY;
    }

    /**
     * Returns the string representing the value for the specified column.
     * 
     * @param column
     *             Column for which to retrieve the value.
     */
    public String getDisplayName(int column)
    {
        switch (column) 
        {
            case DISP_NAME :
            case 1 :
                return _gateway.getName();
            case 2 :
                return getDisplayGatewayType(false);
            case 3 :
                return Support.getString(
                    _gateway.isEnabled()
                    ? "TBLC_ENABLED" 
                    : "TBLC_DISABLED");
            case 4 :
                // Whitespace in the description is compressed so a multi-line description fits on
                // one table row.
                return SQLAnyUtils.compressWhitespace(_gateway.getDescription());
            default :
                return "";
        }
    }

    /**
     * Add menu items to the context menu for a gateway item 
     * 
     * @param isSingleItem
     *             True if this item was the only item selected when the context
     *             menu was triggered, false otherwise.
     * @param selectedItems
     *             Enumeration of GatewayBO objects representing the currently
     *             selected gateway(s).
     */
    public SCMenu getContextMenu(
            boolean isSingleItem, 
            Enumeration selectedItems)
    {
        // create the menu
        _contextMenu = new SQLAnyMenu();

        // offer disable for an enabled gateway, enable otherwise
        if (_gateway.isEnabled())
        {
            _contextMenu
                .addItem(
                new SQLAnyMenuItem(
                    MLPluginCommandIdConstants.cmdDisable,
                    Support.getString("GATEWAY_CTXT_MENU_DISABLE"),
                    Support.getString("GATEWAY_CTXT_MHNT_DISABLE")));
        }
        else
        {
            _contextMenu
                .addItem(
                new SQLAnyMenuItem(
                    MLPluginCommandIdConstants.cmdEnable,
                    Support.getString("GATEWAY_CTXT_MENU_ENABLE"),
                    Support.getString("GATEWAY_CTXT_MHNT_ENABLE")));
        }

        // add separator
        _contextMenu.addItem(new SQLAnyMenuItem());
        
        SQLAnyMenuItem SQLAnyMenuItem =
            new SQLAnyMenuItem(
                CUT,
                Support.ICON_CUT,                
                Support.getString("GATEWAY_CTXT_MENU_CUT"),
                Support.getString("MHNT_CUT"));
        // The default gateway cannot be cut or deleted, so both of those items are disabled for
        // it; copy stays available.
        SQLAnyMenuItem.setEnabled(!_isDefaultGateway); // default gateway can't be cut.
        _contextMenu.addItem(SQLAnyMenuItem);

        _contextMenu
            .addItem(
            new SQLAnyMenuItem(
                COPY,
                Support.ICON_COPY,                
                Support.getString("GATEWAY_CTXT_MENU_COPY"),
                Support.getString("MHNT_COPY")));
        
        SQLAnyMenuItem =
            new SQLAnyMenuItem(
                DELETE,
                Support.ICON_DELETE,
                Support.getString("GATEWAY_CTXT_MENU_DELETE"),
                Support.getString("MHNT_DELETE"));
        SQLAnyMenuItem.setEnabled(!_isDefaultGateway); // default gateway can't be deleted.
        _contextMenu.addItem(SQLAnyMenuItem);

        _contextMenu.addItem(new SQLAnyMenuItem());
        
        _contextMenu
            .addItem(
            new SQLAnyMenuItem(
                PROPERTIES,
                Support.ICON_PROPERTIES,
                Support.getString("GATEWAY_CTXT_MENU_PROPERTIES"),
                Support.getString("MHNT_PROPERTIES")));
        return _contextMenu;
    }
        
    public int getEnabledViewerToolBarButtons(
        Enumeration selectedItems
        )
    {
        // the default gateway gets no cut or delete button
        return _isDefaultGateway
               ? 72
               : 108;
    }

    /**
     * Perform the appropriate action when an item in this provider plug-in
     * is acted upon.
     * 
     * @param inFrame
     *         The frame for which this action was invoked
     * @param inAction
     *         Id associated with the action to perform
     * @param inItems
     *         Enumeration of items that are acted upon.
     */
    public void onCommand(
        JFrame inFrame,
        int inAction,
        Enumeration inItems,
        int inActionData)
    {
        switch (inAction)
        {
            case MLPluginCommandIdConstants.cmdEnable :
                _setEnabled(inFrame, true);
                break;
            case MLPluginCommandIdConstants.cmdDisable :
                _setEnabled(inFrame, false);
                break;
            case CUT :
                cutItems(inFrame, inItems);
                break;       
            case COPY :
                copyItems(inFrame, inItems);
                break;          
            case DELETE :
                deleteItems(inFrame, inItems);
                break;
            // 100 and 107 both open the properties dialog.
            case OPEN :
            case PROPERTIES :
                GatewayProperties.showDialog(inFrame, this);
                break;
            default :
                break;
        }        
    }

    public SCItem4 getDuplicateItem()
    {
        GatewayBO dupGatewayBO = null;
        try {
            // A copy failure is reported and returns null, so callers must handle a missing
            // duplicate.
            Gateway dupGateway = (Gateway)_gateway.duplicate();
            dupGatewayBO = new GatewayBO(_gatewaySetBO, dupGateway);
        } catch (MLException e) {
            Support.showMLException(
                    e, 
                    Support.getString("ERRM_COPY_FAILED"));
        }
        return dupGatewayBO;
    }
        
    public String getSCItemType()
    {
        return getDisplayGatewayType(false);
    }

    /**
     * Unchain links to other objects - called when it is known that this object
     * is no longer being used and it needs to release all of its resources.
     */
    public void releaseResources()
    {
        _gatewaySetBO = null;
        _gateway = null;
        super.releaseResources();
    }

    /** Modify the gateway to enable or disable it and then display it. */
    private void _setEnabled(JFrame inFrame, boolean inValue)
    {
        // The new enabled value is applied between beginModify and doModify; on failure
        // cancelModify undoes the pending change.
        _gateway.beginModify();
        _gateway.setEnabled(inValue);
        try
        {
            // The item is redrawn only when doModify returns true.
            if (_gateway.doModify())
                redisplay();
        }
        catch (MLException mle)
        {
            Support.showMLException(
                inFrame, 
                mle,
                Support.getString("GATEWAY_ERRM_MODIFY_FAILED"));
            _gateway.cancelModify();
        }
    }
    
    private Gateway _gateway;
    private GatewaySetBO _gatewaySetBO;
    private byte _type;
    private boolean _isDefaultGateway;
    // package visible gateway types
    static final byte UNKNOWN           = 0;
    static final byte SMTP              = 1;
    static final byte UDP               = 2;
    static final byte SYNC              = 3; 
    static final byte DEVICE_TRACKER    = 4;
    
    /** Time-out constants, in seconds. */
    static final Integer TIMEOUT_30SEC   = (Integer)(30);
    static final Integer TIMEOUT_1MIN    = (Integer)(1   * 60);
    static final Integer TIMEOUT_5MIN    = (Integer)(5   * 60);
    static final Integer TIMEOUT_10MIN   = (Integer)(10  * 60);
    static final Integer TIMEOUT_15MIN   = (Integer)(15  * 60);
    static final Integer TIMEOUT_20MIN   = (Integer)(20  * 60);
    static final Integer TIMEOUT_30MIN   = (Integer)(30  * 60);    
}
