/*
 * Lays out the name page of the gateway creation wizard: an icon in the left column and, to its
 * right, stacked rows for a welcome text, the name field, the type combo box and a description
 * area. GatewayWizPage1 takes the name field, description area and combo box from here. It fills
 * the combo box with gateway types and reads the typed text on finish.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

// package access because these fields are accessed by GatewayWizPage1
class GatewayWizPage1GO extends MLGridBagPanel {

  SQLAnyLabel iconLabel = new SQLAnyLabel();
  SQLAnyMultiLineLabel welcome;
  SQLAnyLabel nameLabel;
  SQLAnyTextField nameFld;
  SQLAnyLabel descLabel;
  SQLAnyTextArea descTxtArea;
  SQLAnyLabel typeLabel;
  SQLAnyComboBox typeComboBox;

  GatewayWizPage1GO(ProviderSupport ps) {

    ((JLabel) iconLabel).setIcon(new ImageIcon(MLImages.getGatewayWiz()));
    // A height of 0 equals REMAINDER, so the icon spans every row of column 0 while the other
    // controls stack in column 1.
    add(iconLabel, 0, 0, 1, 0, 0.0, 0., GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

    welcome = new SQLAnyMultiLineLabel();
    welcome.setText(ps.getString("GATEWAYW1_LABL_WELCOME"));
    add(welcome, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, SPACE_INSETS, 0, 0);

    nameLabel = new SQLAnyLabel();
    nameLabel.setText(ps.getString("GATEWAYW1_LABL_NAME"));

    nameFld = new SQLAnyTextField();
    nameLabel.setLabelFor(nameFld);
    // The mnemonic is the first character of a resource string, so an empty string there would
    // throw StringIndexOutOfBoundsException while the page is built.
    nameLabel.setDisplayedMnemonic(ps.getString("GATEWAYW1_MNEM_NAME").charAt(0));

    add(nameLabel, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    add(nameFld, 1, 2, 0, 1, 1.0, 0., GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, S_I_INSETS, 0, 0);

    typeLabel = new SQLAnyLabel(ps.getString("GATEWAYW1_LABL_TYPE"));
    typeComboBox = new SQLAnyComboBox();
    typeLabel.setLabelFor(typeComboBox);
    typeLabel.setDisplayedMnemonic(ps.getString("GATEWAYW1_MNEM_TYPE").charAt(0));
    add(typeLabel, 1, 3, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    add(typeComboBox, 1, 4, 0, 1, 1.0, 0., GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, S_I_INSETS, 0, 0);

    descLabel = new SQLAnyLabel();
    descLabel.setText(ps.getString("GATEWAYW1_LABL_DESC"));

    descTxtArea = new SQLAnyTextArea();
    descLabel.setLabelFor(descTxtArea);
    descLabel.setDisplayedMnemonic(ps.getString("GATEWAYW1_MNEM_DESC").charAt(0));

    add(descLabel, 1, 5, 0, 1, 100.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

    // The preferred size goes on the scroll pane, which is the component added below, so the
    // description area starts at 250 by 50 and scrolls past that.
    descTxtArea.getScrollPane().setPreferredSize(new Dimension(250, 50));
    // Weighty 1.0 and fill BOTH let the description area take all extra height when the dialog
    // grows.
    add(descTxtArea.getScrollPane(), 1, 6, 0, 0, 1.0, 1., GridBagConstraints.NORTHWEST,
      GridBagConstraints.BOTH, INDENT_INSETS, 0, 0);

  }
}
