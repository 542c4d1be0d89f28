package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.DeviceTrackerGateway;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 *  A business object that represents a device tracker gateway
 */
public class DeviceTrackerGatewayBO extends GatewayBO {

    protected DeviceTrackerGatewayBO( GatewaySetBO parent,
            DeviceTrackerGateway dtsms )
    {
        super( parent, dtsms );
    }

    public void onCommand ( JFrame frame, int command, Enumeration items,
            int contextItem )
    {
        switch ( command )
        {
            // Properties and new open the properties dialog
            case PROPERTIES:
            // OPEN opens the same properties dialog as PROPERTIES; the flow returns after
            // redisplay and skips the superclass.
            case OPEN:
                SCDialogSupport dialog;

                dialog = Support.getViewerSupport().getDialogSupport( frame );
                dialog.setDialogController( new DeviceTrackerGatewayProperties (
                        dialog, Support.getMLPlugin(), this ) );
                dialog.setTitle( MessageText.format( ProviderSupport.get( Support.getMLPlugin() ).getString ( "DEVICETRACKERGATEWAY_TITLE"),
                        getGateway().getName() ).toString() );
                dialog.setStandardButtons( true );
                dialog.setHelpButton( true );
                dialog.setResizable( true );
                dialog.setModal( true );
                dialog.render();
                // Runs after the modal dialog closes, so any edits show at once.
                redisplay();
                return;
        }
        // Every other command goes to GatewayBO.
        super.onCommand(frame, command, items, contextItem);
    }

}
