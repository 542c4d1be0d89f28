package com.sybase.mobilink.plugin;

import com.sybase.mobilink.CompositeGatewaySet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 *  Plugin bo for handling gateway wizard tasks
 */
class GatewayWizardBO extends BaseWizard {

  private CompositeGatewaySet _gateways; // used to add a gateway

  public GatewayWizardBO(MLPlugin mlPlugin, BaseContainer parent,
                         CompositeGatewaySet gateways) {

    super(mlPlugin, parent,
          ProviderSupport.get(mlPlugin).getString("MSG_GATEWAY_ADD"));

    _gateways = gateways;
  }

  /**
   * Called by Central to find out the image to use for this wizard item.
   *
   * @param useOpenImage Whether the "open" image should be used.
   *
   * @return Image to use for this wizard item.
   */
  public Icon getImage(boolean useOpenImage) {
    return new ImageIcon(MLImages.getAddGateway());
  }

  /**
   * Opens window to handle wizard tasks for this object.
   */
  public void openItem(JFrame frame) {
    boolean render;

    render = GatewayWizPage1.displayWizard(frame, ProviderSupport.get(_provider),
                                         _gateways);
    // Refreshes the parent only when the wizard reports true, so the list shows the new gateway.
    if (render) {
      ((BaseContainer) _parent).refresh();
    }
  }
}
