/*
 * Lays out a delivery settings page as nested grid-bag panels: a confirmation check box on top, a
 * client group box in the middle, a timeout group box below it, and glue at the bottom. Controls
 * sit in package-visible fields so other classes in the package can read and set them. Each radio
 * pair goes into one button group. Nothing here fills the poll combo box, picks a radio button or
 * links the enabling of one control to another.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;

import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * The inherited add helper takes the cell, spans, weights, anchor, fill, insets and padding in
 * GridBagConstraints order; a span of 0 equals GridBagConstraints.REMAINDER and closes the row or
 * column.
 */
class GatewayPropDeliveryPageGO extends MLGridBagPanel {

  /**
   * Top-level confirmation box; it shares its label text with confirm2CheckBox but is a separate
   * control placed above the client group.
   */
  SQLAnyCheckBox confirmCheckBox;
  /**
   * Second confirmation box, indented under post900RadioButton inside confirmPanel.
   */
  SQLAnyCheckBox confirm2CheckBox;
  SQLAnyGroupBoxGridBagPanel timeoutPanel;
  SQLAnyRadioButton predefinedRadioButton;
  SQLAnyRadioButton customRadioButton;
  SQLAnyLabel afterLabel;
  SQLAnyIntegerSpinner minutesSpinBox;
  SQLAnyLabel minutesLabel;
  SQLAnyIntegerSpinner secondsSpinBox;
  SQLAnyLabel secondsLabel;
  SQLAnyComboBox pollComboBox;
  SQLAnyGroupBoxGridBagPanel clientPanel;
  SQLAnyMultiLineLabel clientDetails;
  SQLAnyGridBagPanel confirmPanel;
  SQLAnyRadioButton only900RadioButton;
  SQLAnyRadioButton post900RadioButton;

  GatewayPropDeliveryPageGO(ProviderSupport ps) {

    confirmCheckBox = new SQLAnyCheckBox(ps.getString("GATEWAY_DELIVERY_CONFIRM"));
    add(confirmCheckBox, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

    // Built before clientPanel, but its gridy of 2 at the final add places it below the client
    // group.
    timeoutPanel = new SQLAnyGroupBoxGridBagPanel(ps.getString("GATEWAY_DELIVERY_TIMEOUT_TITLE"));

    predefinedRadioButton = new SQLAnyRadioButton(ps.getString("GATEWAY_DELIVERY_PREDEFINED"));
    customRadioButton = new SQLAnyRadioButton(ps.getString("GATEWAY_DELIVERY_CUSTOM"));
    SQLAnyButtonGroup.createButtonGroup( new SQLAnyRadioButton[] {predefinedRadioButton, customRadioButton});
    pollComboBox = new SQLAnyComboBox();

    timeoutPanel.add(predefinedRadioButton, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

    // Weight 1.0 with horizontal fill lets the combo box take any spare width in the row after the
    // predefined radio button.
    timeoutPanel.add(pollComboBox, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

    timeoutPanel.add(customRadioButton, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

    // With no insets, the spacing inside the custom row comes only from the struts placed between
    // its cells.
    SQLAnyGridBagPanel customPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

    afterLabel = new SQLAnyLabel(ps.getString("GATEWAY_DELIVERY_AFTER"));
    // Minutes run to 24 * 60 - 1, so a timeout of up to a day, its hours folded into the minutes,
    // fits; seconds stay within 0 to 59.
    minutesSpinBox = new SQLAnyIntegerSpinner(0, 0, 24 * 60 - 1);
    // Four columns fit the largest minute value, 1439; the seconds field below gets two for 59.
    minutesSpinBox.getTextField().setColumns(4);
    minutesLabel = new SQLAnyLabel(ps.getString("GATEWAY_DELIVERY_MINUTES"));
    // The label points at the spinner's text field, the part that takes focus and input, rather
    // than at the spinner itself.
    minutesLabel.setLabelFor(minutesSpinBox.getTextField());
    secondsSpinBox = new SQLAnyIntegerSpinner(0, 0, 59);
    secondsSpinBox.getTextField().setColumns(2);
    secondsLabel = new SQLAnyLabel(ps.getString("GATEWAY_DELIVERY_SECONDS"));
    secondsLabel.setLabelFor(secondsSpinBox.getTextField());

    // A 30-pixel strut in column 0 indents the After label and the spinners under the custom radio
    // button.
    customPanel.add(Box.createHorizontalStrut(30), 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    customPanel.add(afterLabel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    customPanel.add(Box.createHorizontalStrut(4), 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    customPanel.add(minutesSpinBox, 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    customPanel.add(Box.createHorizontalStrut(4), 4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    customPanel.add(minutesLabel, 5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    customPanel.add(Box.createHorizontalStrut(4), 6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    customPanel.add(secondsSpinBox, 7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    customPanel.add(Box.createHorizontalStrut(4), 8, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    customPanel.add(secondsLabel, 9, 0, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    customPanel.add(Box.createHorizontalStrut(10), 10, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);


    // Fill NONE keeps the custom row at its preferred width instead of stretching the spinners
    // across the group box.
    timeoutPanel.add(customPanel, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

    clientPanel = new SQLAnyGroupBoxGridBagPanel(ps.getString("GATEWAY_DELIVERY_CLIENT_TITLE"));

    clientDetails = new SQLAnyMultiLineLabel(ps.getString("GATEWAY_DELIVERY_CLIENT_DETAILS"));
    clientPanel.add(clientDetails, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);


    only900RadioButton = new SQLAnyRadioButton(ps.getString("GATEWAY_DELIVERY_CLIENT_900"));

    post900RadioButton = new SQLAnyRadioButton(ps.getString("GATEWAY_DELIVERY_CLIENT_POST_900"));

    // Both client options go into one button group; which one is selected is not set here.
    SQLAnyButtonGroup.createButtonGroup( new SQLAnyRadioButton[] {post900RadioButton, only900RadioButton});

    confirmPanel = new SQLAnyGridBagPanel();

    confirm2CheckBox = new SQLAnyCheckBox(ps.getString("GATEWAY_DELIVERY_CONFIRM"));

    // Rows of confirmPanel: post900 at 1, the indented confirm2CheckBox at 2 behind a 30-pixel
    // strut, a 10-pixel vertical gap at 3, and only900 at 4.
    confirmPanel.add(post900RadioButton, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    confirmPanel.add(javax.swing.Box.createHorizontalStrut(30), 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    confirmPanel.add(confirm2CheckBox, 1, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    confirmPanel.add(Box.createVerticalStrut(10), 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    confirmPanel.add(only900RadioButton, 0, 4, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

    clientPanel.add(confirmPanel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

    // Horizontal fill stretches the client group, and with it the multi-line details label, to the
    // page width.
    add(clientPanel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

    // Weight 1.0 with fill NONE and a WEST anchor leaves the timeout group at its preferred width,
    // pinned to the left.
    add(timeoutPanel, 0, 2, 0, 1, 1.0, 0., GridBagConstraints.WEST,
      GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

    // Glue with both weights at 1.0 and both spans running to the end absorbs extra space, so the
    // rows above stay packed at the top.
    add(Box.createGlue(), 0, 3, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

  }
}
