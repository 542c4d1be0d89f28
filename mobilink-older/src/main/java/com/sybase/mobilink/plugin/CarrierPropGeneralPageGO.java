/*
 * Builds the General tab of the carrier properties sheet: an icon beside the name field, the
 * carrier type, an enabled check box and a scrollable description. The panel holds no carrier data
 * itself; CarrierPropPage1 takes these package-visible fields to load the carrier's name, enabled
 * state and description, listen for edits, and read the values back on OK.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import javax.swing.JSeparator;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

/**
 * General panel for the Carrier Properties.
 * Builds the GUI components of the page.
 */
class CarrierPropGeneralPageGO extends MLGridBagPanel
{
  // The following are used for the General Page of Carrier Propertes.

  SQLAnyLabel iconLabel;
  SQLAnyTextField carrierNameTextField;
  SQLAnyLabel typeLabel;
  SQLAnyLabel typeTextLabel;
  SQLAnyCheckBox enabledCheckBox;
  SQLAnyLabel descTextLabel;
  SQLAnyTextArea descTextArea;

  CarrierPropGeneralPageGO(ProviderSupport ps)
  {
    //Create components
    iconLabel = new SQLAnyLabel(new ImageIcon(MLImages.getCarrierL()));
    carrierNameTextField = new SQLAnyTextField();
    typeLabel = new SQLAnyLabel(ps.getString("CARRIER_LABL_TYPE")); 
    // The type value is a fixed resource string, not read from any carrier, so it is the same for
    // every carrier shown.
    typeTextLabel = new SQLAnyLabel(ps.getString("CARRIER_LABL"));
    enabledCheckBox = new SQLAnyCheckBox(ps.getString("CARRIER_LABL_ENABLED"));
    descTextArea = new SQLAnyTextArea();
    descTextLabel = new SQLAnyLabel(ps.getString("CARRIER_LABL_DESC"));

    //Setup Components
    descTextLabel.setDisplayedMnemonic(ps.getMnemonic("CARRIER_MNEM_DESC"));
    // Ties the description mnemonic to the text area, so pressing the key moves focus into the
    // description.
    descTextLabel.setLabelFor(descTextArea);
    // The preferred size is set on the scroll pane rather than the text area, because the pane is
    // the component added to the layout below.
    descTextArea.getScrollPane().setPreferredSize(new Dimension(200, 100));

    add(iconLabel, 0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
    // A width of 0 equals GridBagConstraints.REMAINDER, so the name field fills the rest of row 0
    // to the right of the icon.
    add(carrierNameTextField, 1, 0, 0, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    add(new JSeparator(), 0, 1, 0, 1, 1, 0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    add(typeLabel, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
    add(typeTextLabel, 1, 2, 0, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
    add(enabledCheckBox, 0, 4, 0, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
    add(new JSeparator(), 0, 5, 0, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    add(descTextLabel, 0, 6, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
    // Only this component gets weight 1 in both directions with BOTH fill, so the description area
    // grows when the dialog is resized while the other rows keep their preferred size.
    add(descTextArea.getScrollPane(), 1, 6, 1, 1, 1, 1, GridBagConstraints.WEST,
      GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
  }
}
