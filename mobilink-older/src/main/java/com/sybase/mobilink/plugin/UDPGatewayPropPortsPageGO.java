/*
 * Builds the ports page layout that UDPGatewayPropPage2 controls: three titled group boxes for the
 * origin port, the destination port and the network. In each box, a default radio button fills the
 * first row, and a custom radio button with its input sits on the second row. Each pair of radio
 * buttons is joined in a button group. The fields are package-private so the page controller can
 * read and write them directly and attach its listeners. This class loads no gateway values and
 * listens to nothing itself.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * The Go for the Port page of the UDP Gateway object.
 */
class UDPGatewayPropPortsPageGO extends MLGridBagPanel {

    /**
     * The origin controls edit the gateway's sender port, which is -1 when the default is used.
     */
    SQLAnyGroupBoxGridBagPanel originPanel;
    SQLAnyRadioButton originDefaultRadioButton;
    SQLAnyRadioButton originCustomRadioButton;
    SQLAnyIntegerSpinner originCustomSpinBox;

    /**
     * The destination controls edit the gateway's listener port, which UDPGatewayPropPage2 treats
     * as the default when it is 5001.
     */
    SQLAnyGroupBoxGridBagPanel destinationPanel;
    SQLAnyRadioButton destinationDefaultRadioButton;
    SQLAnyRadioButton destinationCustomRadioButton;
    SQLAnyIntegerSpinner destinationCustomSpinBox;

    /**
     * The network controls edit the gateway's sender host, which UDPGatewayPropPage2 treats as the
     * default when it is "localhost".
     */
    SQLAnyGroupBoxGridBagPanel networkPanel;
    SQLAnyRadioButton networkDefaultRadioButton;
    SQLAnyRadioButton networkCustomRadioButton;
    SQLAnyTextField networkCustomTextField;

    /**
     * All labels and titles are looked up by key from ps, so the text shown depends on the
     * resources that ps supplies.
     */
    UDPGatewayPropPortsPageGO(ProviderSupport ps) {

        originPanel = new SQLAnyGroupBoxGridBagPanel(ps
                .getString("UDPGATEWAY_PORTS_ORIGIN_TITLE"));
        originDefaultRadioButton = new SQLAnyRadioButton(ps
                .getString("UDPGATEWAY_PORTS_ORIGIN_DEFAULT"));
        originCustomRadioButton = new SQLAnyRadioButton(ps
                .getString("UDPGATEWAY_PORTS_ORIGIN_CUSTOM"));
        // The spinner is built from 1000, 1 and 65535. UDPGatewayPropPage2 sets its value only
        // when the gateway already has a custom sender port, so otherwise the built-in value is
        // what a custom selection saves if the user never edits it.
        originCustomSpinBox = new SQLAnyIntegerSpinner(1000, 1, 65535);
        // Five columns fit the widest value in range, such as 65535.
        originCustomSpinBox.getTextField().setColumns(5);

        SQLAnyButtonGroup.createButtonGroup(new SQLAnyRadioButton[] {
                originDefaultRadioButton, originCustomRadioButton });

        // The add arguments follow the GridBagConstraints constructor order. A width of 0 is
        // GridBagConstraints.REMAINDER, so the default radio button spans the whole first row.
        originPanel.add(originDefaultRadioButton, 0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
        originPanel.add(originCustomRadioButton, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
        originPanel.add(originCustomSpinBox, 1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
        // Glue in column 2 with weightx 1.0 takes the spare width, keeping the custom radio button
        // and the spinner at their natural size on the left.
        originPanel.add(Box.createGlue(), 2, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

        destinationPanel = new SQLAnyGroupBoxGridBagPanel(ps
                .getString("UDPGATEWAY_PORTS_DESTINATION_TITLE"));
        destinationDefaultRadioButton = new SQLAnyRadioButton(ps
                .getString("UDPGATEWAY_PORTS_DESTINATION_DEFAULT"));
        destinationCustomRadioButton = new SQLAnyRadioButton(ps
                .getString("UDPGATEWAY_PORTS_DESTINATION_CUSTOM"));
        // The 5001 here matches the value UDPGatewayPropPage2 treats as the default listener port.
        destinationCustomSpinBox = new SQLAnyIntegerSpinner(5001, 1, 65535);
        destinationCustomSpinBox.getTextField().setColumns(5);

        SQLAnyButtonGroup.createButtonGroup(new SQLAnyRadioButton[] {
                destinationDefaultRadioButton, destinationCustomRadioButton });

        destinationPanel.add(destinationDefaultRadioButton, 0, 0, 0, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
        destinationPanel.add(destinationCustomRadioButton, 0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
        destinationPanel.add(destinationCustomSpinBox, 1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
        destinationPanel.add(Box.createGlue(), 2, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

        networkPanel = new SQLAnyGroupBoxGridBagPanel(ps
                .getString("UDPGATEWAY_PORTS_NETWORK_TITLE"));
        networkDefaultRadioButton = new SQLAnyRadioButton(ps
                .getString("UDPGATEWAY_PORTS_NETWORK_DEFAULT"));
        networkCustomRadioButton = new SQLAnyRadioButton(ps
                .getString("UDPGATEWAY_PORTS_NETWORK_CUSTOM"));
        // The text field starts empty. UDPGatewayPropPage2 fills it only when the gateway's sender
        // is not "localhost".
        networkCustomTextField = new SQLAnyTextField();

        SQLAnyButtonGroup.createButtonGroup(new SQLAnyRadioButton[] {
                networkDefaultRadioButton, networkCustomRadioButton });

        networkPanel.add(networkDefaultRadioButton, 0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
        networkPanel.add(networkCustomRadioButton, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
        // The text field takes the rest of the row with weightx 1.0 and horizontal fill, so it
        // stretches and needs no glue, unlike the spinners.
        networkPanel.add(networkCustomTextField, 1, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

        // The destination box is placed in row 0, above the origin box in row 1, even though the
        // origin box is built first.
        this.add(destinationPanel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        this.add(originPanel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        this.add(networkPanel, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

        // Glue in row 3 with weighty 1.0 and BOTH fill absorbs the extra height, keeping the three
        // boxes packed at the top.
        this.add(Box.createGlue(), 0, 3, 0, 0, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS_NONE, 0, 0);

    }
}
