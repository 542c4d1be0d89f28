package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * Identification panel for the Carrier Properties.
 * Builds the GUI components of the page.
 */
class CarrierPropIdentificationPageGO extends MLGridBagPanel
{
  // The following are used for the Identification Page of Carrier Properites.
  SQLAnyLabel networkTextLabel;
  SQLAnyTextField networkTextField;

  CarrierPropIdentificationPageGO(ProviderSupport ps)
  {
    //Create components
    networkTextField = new SQLAnyTextField();
    networkTextLabel = new SQLAnyLabel(ps.getString("CARRIER_IDENTIFICATION_NETWORK"));

    //Setup components
    networkTextLabel.setLabelFor(networkTextField);

    add(networkTextLabel, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
    add(networkTextField, 1, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    // The glue fills the remaining rows and takes the extra space, keeping the network field at
    // the top.
    add(Box.createGlue(), 0, 1, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
  }
}
