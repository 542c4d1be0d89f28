/*
 * Lays out the gateways page of the SMS device tracker gateway properties. It asks which gateways
 * to use through three radio buttons (UDP only, SMTP only, or both), placed in a nested panel.
 * Below them are a labelled combo box for the UDP gateway and one for the SMTP gateway. The combo
 * boxes are created empty and no radio button is preselected. The fields are package-private so
 * classes in the same package can fill and read them. Glue in the last row takes the leftover
 * space so the controls stay at the top.
 */
package com.sybase.mobilink.plugin;

import static java.awt.GridBagConstraints.*;

import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;

import javax.swing.Box;

/**
 *
 * Panel for the gateways page of the device tracker gateway properties
 * dialog, specific to DT for SMS.
 */
class DeviceTrackerGatewayPropGatewaysPageGO
    extends MLGridBagPanel
{
    /**
     * Fields are left unset until the constructor runs; each is assigned exactly once there.
     */
    SQLAnyLabel whichLabel;
    MLGridBagPanel whichPanel;
    SQLAnyRadioButton onlyUDPRadioButton;
    SQLAnyRadioButton onlySMTPRadioButton;
    SQLAnyRadioButton bothRadioButton;
    SQLAnyLabel UDPLabel;
    SQLAnyComboBox UDPComboBox;
    SQLAnyLabel SMTPLabel;
    SQLAnyComboBox SMTPComboBox;

    /**
     * Initializes the device tracker gateway panel layout specific to 
     * DT for SMS.
     *
     * @param  sp  the provider support.
     */
    DeviceTrackerGatewayPropGatewaysPageGO ( ProviderSupport sp )
    {
        whichLabel = new SQLAnyLabel( sp.getString(
                "DEVICETRACKERGATEWAY_GATEWAYS_WHICH" ) );
        // The question label spans the full row above the radio panel.
        add ( whichLabel, 0, 0, 0, 1, 1, 0, WEST, HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        
        whichPanel = new MLGridBagPanel ();
        onlyUDPRadioButton = new SQLAnyRadioButton( sp.getString(
                "DEVICETRACKERGATEWAY_GATEWAYS_ONLYUDP" ) );
        onlySMTPRadioButton = new SQLAnyRadioButton( sp.getString(
                "DEVICETRACKERGATEWAY_GATEWAYS_ONLYSMTP" ) );
        bothRadioButton = new SQLAnyRadioButton( sp.getString(
                "DEVICETRACKERGATEWAY_GATEWAYS_BOTH" ) );
        // All three radio buttons are passed to a single group, so they form one set of choices.
        SQLAnyButtonGroup.createButtonGroup( new SQLAnyRadioButton [] { 
                onlyUDPRadioButton, onlySMTPRadioButton, bothRadioButton } );
        whichPanel.add( onlyUDPRadioButton, 0, 0, 0, 1, 1.0, 0.0, WEST,
                NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0 );
        whichPanel.add( onlySMTPRadioButton, 0, 1, 0, 1, 1.0, 0.0, WEST,
                NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0 );
        whichPanel.add( bothRadioButton, 0, 2, 0, 1, 1.0, 0.0, WEST, NONE, 
                SQLAnyPanelConstants.INSETS_NONE, 0, 0 );
        // A 10-pixel strut under the radio buttons separates them from the combo box rows.
        whichPanel.add( Box.createVerticalStrut( 10 ), 0, 3, 0, 1, 1.0, 0.0, WEST,
                NONE, SQLAnyPanelConstants.INSETS_NONE, 0,0 );
        // The nested panel uses no insets of its own; the radios inside it also have none.
        add ( whichPanel, 0, 1, 0, 1, 1, 0, WEST, HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0 );

        UDPComboBox = new SQLAnyComboBox ();
        UDPLabel = new SQLAnyLabel( sp.getString(
                "DEVICETRACKERGATEWAY_GATEWAYS_UDP" ) );
        // Links the caption to its combo box, so the label refers to that control.
        UDPLabel.setLabelFor( UDPComboBox );
        add ( UDPLabel, 0, 2, 1, 1, 0, 0, CENTER, NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        // The label column has no weight and the combo box has horizontal weight, so only the
        // combo box widens.
        add ( UDPComboBox, 1, 2, 0, 1, 1, 0, CENTER, HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

        SMTPComboBox = new SQLAnyComboBox ();
        SMTPLabel = new SQLAnyLabel( sp.getString(
                "DEVICETRACKERGATEWAY_GATEWAYS_SMTP" ) );
        SMTPLabel.setLabelFor( SMTPComboBox );
        add ( SMTPLabel, 0, 3, 1, 1, 0, 0, CENTER, NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        add ( SMTPComboBox, 1, 3, 0, 1, 1, 0, CENTER, HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

        // The glue starts at row 4, fills BOTH and has weight on both axes, so it absorbs the
        // remaining space below the combo boxes.
        add ( Box.createGlue(), 0, 4, 0, 0, 1, 1, CENTER, BOTH, SQLAnyPanelConstants.INSETS_NONE,
                0, 0 );

    }

}
