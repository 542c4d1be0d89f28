package com.sybase.mobilink.plugin;

import com.sybase.asa.ASABaseTitledGridBagPanel;
import com.sybase.asa.ASAButtonGroup;
import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASARadioButton;
import com.sybase.asa.ASASpinBox;
import com.sybase.asa.ASATextField;

import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * The Go for the Port page of the UDP Gateway object.
 */
class UDPGatewayPropPortsPageGO extends MLGridBagPanel {

    ASABaseTitledGridBagPanel originPanel;
    ASARadioButton originDefaultRadioButton;
    ASARadioButton originCustomRadioButton;
    ASASpinBox originCustomSpinBox;

    ASABaseTitledGridBagPanel destinationPanel;
    ASARadioButton destinationDefaultRadioButton;
    ASARadioButton destinationCustomRadioButton;
    ASASpinBox destinationCustomSpinBox;

    ASABaseTitledGridBagPanel networkPanel;
    ASARadioButton networkDefaultRadioButton;
    ASARadioButton networkCustomRadioButton;
    ASATextField networkCustomTextField;

    UDPGatewayPropPortsPageGO(ProviderSupport ps) {

        originPanel = new ASABaseTitledGridBagPanel(ps
                .getString("UDPGATEWAY_PORTS_ORIGIN_TITLE"));
        originDefaultRadioButton = new ASARadioButton(ps
                .getString("UDPGATEWAY_PORTS_ORIGIN_DEFAULT"));
        originCustomRadioButton = new ASARadioButton(ps
                .getString("UDPGATEWAY_PORTS_ORIGIN_CUSTOM"));
        // Origin port values range from 1 to 65535 and start at 1000. The -1 default sentinel lies
        // outside that range and is never shown here.
        originCustomSpinBox = new ASASpinBox(1000, 1, 65535);
        // The spin box is sized to fit five digits, the width of the largest port, 65535.
        originCustomSpinBox.setPreferredWidthToDigits(5);

        // The grouping makes the default and custom buttons mutually exclusive; page 2 depends on
        // exactly one of them being selected.
        ASAButtonGroup.createButtonGroup(new ASARadioButton[] {
                originDefaultRadioButton, originCustomRadioButton });

        // A gridwidth of 0 (REMAINDER) lets the default button span the full row above the custom
        // button and its input.
        originPanel.add(originDefaultRadioButton, 0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);
        originPanel.add(originCustomRadioButton, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                ASAGOConstants.INSETS, 0, 0);
        originPanel.add(originCustomSpinBox, 1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                ASAGOConstants.INSETS, 0, 0);
        // The trailing glue takes up the extra width, so the spin box keeps its preferred width
        // and does not stretch.
        originPanel.add(Box.createGlue(), 2, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);

        destinationPanel = new ASABaseTitledGridBagPanel(ps
                .getString("UDPGATEWAY_PORTS_DESTINATION_TITLE"));
        destinationDefaultRadioButton = new ASARadioButton(ps
                .getString("UDPGATEWAY_PORTS_DESTINATION_DEFAULT"));
        destinationCustomRadioButton = new ASARadioButton(ps
                .getString("UDPGATEWAY_PORTS_DESTINATION_CUSTOM"));
        // The destination spin box starts at 5001, the same value page 2 treats as the default
        // listener port.
        destinationCustomSpinBox = new ASASpinBox(5001, 1, 65535);
        destinationCustomSpinBox.setPreferredWidthToDigits(5);

        ASAButtonGroup.createButtonGroup(new ASARadioButton[] {
                destinationDefaultRadioButton, destinationCustomRadioButton });

        destinationPanel.add(destinationDefaultRadioButton, 0, 0, 0, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);
        destinationPanel.add(destinationCustomRadioButton, 0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                ASAGOConstants.INSETS, 0, 0);
        destinationPanel.add(destinationCustomSpinBox, 1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                ASAGOConstants.INSETS, 0, 0);
        destinationPanel.add(Box.createGlue(), 2, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);

        networkPanel = new ASABaseTitledGridBagPanel(ps
                .getString("UDPGATEWAY_PORTS_NETWORK_TITLE"));
        networkDefaultRadioButton = new ASARadioButton(ps
                .getString("UDPGATEWAY_PORTS_NETWORK_DEFAULT"));
        networkCustomRadioButton = new ASARadioButton(ps
                .getString("UDPGATEWAY_PORTS_NETWORK_CUSTOM"));
        networkCustomTextField = new ASATextField();

        ASAButtonGroup.createButtonGroup(new ASARadioButton[] {
                networkDefaultRadioButton, networkCustomRadioButton });

        networkPanel.add(networkDefaultRadioButton, 0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);
        networkPanel.add(networkCustomRadioButton, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                ASAGOConstants.INSETS, 0, 0);
        // The network text field uses REMAINDER width and horizontal fill, so unlike the spin
        // boxes it stretches across the row and needs no glue.
        networkPanel.add(networkCustomTextField, 1, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);

        // Destination is placed first even though origin is declared first; the grid rows alone
        // decide the order on screen.
        this.add(destinationPanel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS, 0, 0);
        this.add(originPanel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS, 0, 0);
        this.add(networkPanel, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS, 0, 0);

        // The final glue takes all the extra vertical space, which keeps the three panels packed
        // at the top.
        this.add(Box.createGlue(), 0, 3, 0, 0, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                ASAGOConstants.INSETS_NONE, 0, 0);

    }
}
