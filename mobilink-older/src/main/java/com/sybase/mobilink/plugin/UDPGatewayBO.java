/*
 * Represents a UDP gateway in the plugin and routes its commands: open and properties show a modal
 * properties dialog for this gateway, and every other command id falls through to GatewayBO.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.UDPGateway;

import java.util.Enumeration;

import javax.swing.JFrame;

public class UDPGatewayBO extends GatewayBO
{
 	protected UDPGatewayBO(GatewaySetBO parent, UDPGateway gateway)
	{
		super(parent, gateway);
	}
	
	public void onCommand(JFrame frame, int cmdId, Enumeration objects, int type)
	{
		switch (cmdId) 
		{
		// Commands OPEN and PROPERTIES both open the properties dialog; anything else goes to the
		// base class.
		case OPEN:
		case PROPERTIES:
			SCDialogSupport ds = Support.getViewerSupport().getDialogSupport(frame);
			ds.setDialogController(new UDPGatewayProperties(ds, Support.getMLPlugin(), this));
			// The title comes from a resource template formatted with the gateway's current name.
			ds.setTitle((MessageText.format(ProviderSupport.get(Support.getMLPlugin()).getString("UDPGATEWAY_TITLE"), getGateway().getName())).toString());
			ds.setStandardButtons(true);
			ds.setHelpButton(true);
			ds.setResizable(true);
			ds.setModal(true);
			ds.render();
			// Runs once render returns, so the node is redrawn with whatever the dialog wrote to
			// the gateway.
			redisplay();
			break;
		default:
			super.onCommand(frame, cmdId, objects, type);
			break;
		}
	}
}
