/*
 * Tree node for an SMTP gateway, built on GatewayBO with the parent and gateway passed straight
 * through. Its only added behaviour is a modal properties dialog titled with the gateway's name.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.SMTPGateway;

import java.util.Enumeration;

import javax.swing.JFrame;

public class SMTPGatewayBO extends GatewayBO {

  protected SMTPGatewayBO(GatewaySetBO parentItem, SMTPGateway gateway) {
    super(parentItem, gateway);
  }

	/**
	 * Commands PROPERTIES and OPEN both open the same properties dialog. Every other id goes to
	 * GatewayBO.
	 */
	public void onCommand(JFrame frame, int menuId, Enumeration e, int viewId)
	{
		switch(menuId){
			case PROPERTIES:
			case OPEN:
				SCDialogSupport dsProperties = Support.getViewerSupport().getDialogSupport(frame);
				dsProperties.setDialogController(new SMTPGatewayProperties(dsProperties, Support.getMLPlugin(), this));
				// The title resource is a pattern filled with the gateway's current name, so the
				// title reflects any name saved earlier.
				dsProperties.setTitle((MessageText.format(ProviderSupport.get(Support.getMLPlugin()).getString("SMTPGATEWAY_TITLE"), getGateway().getName())).toString());
				dsProperties.setStandardButtons(true);
				dsProperties.setHelpButton(true);
				dsProperties.setResizable(true);
				dsProperties.setModal(true);
				dsProperties.render();
				// Redisplays after the dialog closes so edited values appear on the node.
				this.redisplay();
				break;
			default:
				super.onCommand(frame, menuId, e, viewId);
				break;
		}
	}

}
