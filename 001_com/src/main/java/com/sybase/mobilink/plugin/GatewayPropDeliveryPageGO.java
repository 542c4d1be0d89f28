package com.sybase.mobilink.plugin;

import com.sybase.asa.ASABaseGridBagPanel;
import com.sybase.asa.ASABaseTitledGridBagPanel;
import com.sybase.asa.ASAButtonGroup;
import com.sybase.asa.ASACheckBox;
import com.sybase.asa.ASAComboBox;
import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASALabel;
import com.sybase.asa.ASAMultiLineLabel;
import com.sybase.asa.ASARadioButton;
import com.sybase.asa.ASASpinBox;

import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * Layout-only page for gateway delivery settings; fields are package-visible so a page controller
 * can read and set them directly.
 */
class GatewayPropDeliveryPageGO extends MLGridBagPanel {

  ASACheckBox confirmCheckBox;
  ASACheckBox confirm2CheckBox;
  ASABaseTitledGridBagPanel timeoutPanel;
  ASARadioButton predefinedRadioButton;
  ASARadioButton customRadioButton;
  ASALabel afterLabel;
  ASASpinBox minutesSpinBox;
  ASALabel minutesLabel;
  ASASpinBox secondsSpinBox;
  ASALabel secondsLabel;
  ASAComboBox pollComboBox;
  ASABaseTitledGridBagPanel clientPanel;
  ASAMultiLineLabel clientDetails;
  ASABaseGridBagPanel confirmPanel;
  ASARadioButton only900RadioButton;
  ASARadioButton post900RadioButton;

  GatewayPropDeliveryPageGO(ProviderSupport ps) {

    // Grid width 0 is GridBagConstraints.REMAINDER, so each row here ends its row and the next add
    // starts below.
    confirmCheckBox = new ASACheckBox(ps.getString("GATEWAY_DELIVERY_CONFIRM"));
    add(confirmCheckBox, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, ASAGOConstants.INSETS, 0, 0);

    timeoutPanel = new ASABaseTitledGridBagPanel(ps.getString("GATEWAY_DELIVERY_TIMEOUT_TITLE"));

    predefinedRadioButton = new ASARadioButton(ps.getString("GATEWAY_DELIVERY_PREDEFINED"));
    customRadioButton = new ASARadioButton(ps.getString("GATEWAY_DELIVERY_CUSTOM"));
    // Grouping makes the predefined and custom choices mutually exclusive.
    ASAButtonGroup.createButtonGroup( new ASARadioButton[] {predefinedRadioButton, customRadioButton});
    pollComboBox = new ASAComboBox();

    timeoutPanel.add(predefinedRadioButton, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS, 0, 0);

    timeoutPanel.add(pollComboBox, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS, 0, 0);

    // Row 1 is left empty, so the custom choice sits one row further down than the predefined one.
    timeoutPanel.add(customRadioButton, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS, 0, 0);

    // No insets on the inner panel, so its spacing comes only from the struts below.
    ASABaseGridBagPanel customPanel = new ASABaseGridBagPanel(ASAGOConstants.INSETS_NONE);

    afterLabel = new ASALabel(ps.getString("GATEWAY_DELIVERY_AFTER"));
    // Starts at 0 with range 0 to 59, so minutes and seconds each stay within one clock field.
    minutesSpinBox = new ASASpinBox(0, 0, 59);
    minutesSpinBox.setPreferredWidthToDigits(2);
    minutesLabel = new ASALabel(ps.getString("GATEWAY_DELIVERY_MINUTES"));
    // Points the label at the spin box's text field rather than the spin box itself.
    minutesLabel.setLabelFor(minutesSpinBox.getTextField());
    secondsSpinBox = new ASASpinBox(0, 0, 59);
    secondsSpinBox.setPreferredWidthToDigits(2);
    secondsLabel = new ASALabel(ps.getString("GATEWAY_DELIVERY_SECONDS"));
    secondsLabel.setLabelFor(secondsSpinBox.getTextField());

    // A 30-pixel strut indents the custom time row under its radio button.
    customPanel.add(Box.createHorizontalStrut(30), 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    customPanel.add(afterLabel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    customPanel.add(Box.createHorizontalStrut(4), 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    customPanel.add(minutesSpinBox, 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    customPanel.add(Box.createHorizontalStrut(4), 4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    customPanel.add(minutesLabel, 5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    customPanel.add(Box.createHorizontalStrut(4), 6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    customPanel.add(secondsSpinBox, 7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    customPanel.add(Box.createHorizontalStrut(4), 8, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    // REMAINDER width here ends the row, so the strut added next at column 10 falls onto a new
    // row.
    customPanel.add(secondsLabel, 9, 0, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    customPanel.add(Box.createHorizontalStrut(10), 10, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);


    timeoutPanel.add(customPanel, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS, 0, 0);

    clientPanel = new ASABaseTitledGridBagPanel(ps.getString("GATEWAY_DELIVERY_CLIENT_TITLE"));

    clientDetails = new ASAMultiLineLabel(ps.getString("GATEWAY_DELIVERY_CLIENT_DETAILS"));
    clientPanel.add(clientDetails, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS, 0, 0);


    only900RadioButton = new ASARadioButton(ps.getString("GATEWAY_DELIVERY_CLIENT_900"));

    post900RadioButton = new ASARadioButton(ps.getString("GATEWAY_DELIVERY_CLIENT_POST_900"));

    // A second, separate group, so this pair does not clear the timeout choices above.
    ASAButtonGroup.createButtonGroup( new ASARadioButton[] {post900RadioButton, only900RadioButton});

    confirmPanel = new ASABaseGridBagPanel();

    // Uses the same resource text as the top check box.
    confirm2CheckBox = new ASACheckBox(ps.getString("GATEWAY_DELIVERY_CONFIRM"));

    confirmPanel.add(post900RadioButton, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS_NONE, 0, 0);
    // Indents the second confirm check box under the post-900 option.
    confirmPanel.add(javax.swing.Box.createHorizontalStrut(30), 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    confirmPanel.add(confirm2CheckBox, 1, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    // A 10-pixel gap separates the post-900 block from the only-900 option.
    confirmPanel.add(Box.createVerticalStrut(10), 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
    confirmPanel.add(only900RadioButton, 0, 4, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS_NONE, 0, 0);

    clientPanel.add(confirmPanel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS_NONE, 0, 0);

    add(clientPanel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS, 0, 0);

    // Fill NONE keeps the timeout panel at its preferred width, unlike the client panel above.
    add(timeoutPanel, 0, 2, 0, 1, 1.0, 0., GridBagConstraints.WEST,
      GridBagConstraints.NONE, ASAGOConstants.INSETS, 0, 0);

    // Glue takes all spare height (weighty 1.0), keeping the content at the top of the page.
    add(Box.createGlue(), 0, 3, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, ASAGOConstants.INSETS_NONE, 0, 0);

  }
}
