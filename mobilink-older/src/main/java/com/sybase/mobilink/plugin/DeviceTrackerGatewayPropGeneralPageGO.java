/*
 * Builds the General tab of a device tracker gateway's properties dialog: an icon beside an
 * editable name, a read-only type line, an enabled check box and a scrolling description box, laid
 * out in grid rows 0 to 5 with separators on rows 1 and 4. The panel only creates and places the
 * widgets. Its fields are package-visible so the page controller can read and fill them, and all
 * label text comes from the given ProviderSupport.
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
import javax.swing.JComponent;

class DeviceTrackerGatewayPropGeneralPageGO extends MLGridBagPanel {
    SQLAnyLabel iconLabel;
    SQLAnyTextField gatewayNameTextField;
    SQLAnyLabel typeLabel;
    SQLAnyLabel typeTextLabel;
    SQLAnyCheckBox enabledCheckBox;
    SQLAnyLabel descTextLabel;
    SQLAnyTextArea descTextArea;

    DeviceTrackerGatewayPropGeneralPageGO(ProviderSupport providersupport) {
        iconLabel = new SQLAnyLabel(new ImageIcon(MLImages.getDeviceTrackerGatewayL()));
        gatewayNameTextField = new SQLAnyTextField();

        add((JComponent) iconLabel, 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        add(gatewayNameTextField, 1, 0, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        add(new JSeparator(), 0, 1, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

        typeLabel = new SQLAnyLabel(providersupport.getString("DEVICETRACKERGATEWAY_LABL_TYPE"));
        typeTextLabel = new SQLAnyLabel(providersupport.getString("DEVICETRACKERGATEWAY_LABL"));
        add(typeLabel, 0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        add(typeTextLabel, 1, 2, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

        enabledCheckBox = new SQLAnyCheckBox(providersupport.getString("DEVICETRACKERGATEWAY_LABL_ENABLED"));
        add(enabledCheckBox, 0, 3, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

        add(new JSeparator(), 0, 4, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

        descTextArea = new SQLAnyTextArea();
        // The preferred size goes on the scroll pane rather than the text area because the scroll
        // pane is what gets added to the panel below.
        descTextArea.getScrollPane().setPreferredSize(new Dimension(200, 100));
        descTextLabel = new SQLAnyLabel(providersupport.getString("DEVICETRACKERGATEWAY_LABL_DESC"));
        descTextLabel.setDisplayedMnemonic(providersupport.getMnemonic("DEVICETRACKERGATEWAY_MNEM_DESC"));
        // Binding the label to the text area lets the label's mnemonic move focus into the
        // description.
        descTextLabel.setLabelFor(descTextArea);

        add(descTextLabel, 0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        // Weights of 1.0 on both axes with BOTH fill give this box the spare space when the dialog
        // is resized, so the description grows while the other rows keep their size.
        add(descTextArea.getScrollPane(), 1, 5, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
    }
}
