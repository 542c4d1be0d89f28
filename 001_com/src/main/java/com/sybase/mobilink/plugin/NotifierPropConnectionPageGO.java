package com.sybase.mobilink.plugin;

import com.sybase.asa.ASABaseTitledGridBagPanel;
import com.sybase.asa.ASAButtonGroup;
import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASALabel;
import com.sybase.asa.ASARadioButton;
import com.sybase.asa.ASATextField;

import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * Connection page of the notifier properties, with the isolation-level choice and the connection
 * string.
 */
class NotifierPropConnectionPageGO  extends MLGridBagPanel {

    /** The Isolation Level Panel */
    ASABaseTitledGridBagPanel   isolationPanel;

    /** The Radiobuttons for the Isolation Levels. */
    ASARadioButton              iso0RadioButton;
    ASARadioButton              iso1RadioButton;
    ASARadioButton              iso2RadioButton;
    ASARadioButton              iso3RadioButton;

    /** Connection String Fields */
    ASALabel                    connTextLabel;
    ASATextField                connTextField;

    /** Creates the connection page. */
    NotifierPropConnectionPageGO (ProviderSupport ps) {
    isolationPanel = new ASABaseTitledGridBagPanel
                         (ps.getString("NOTIFIER_CONN_ISOLATION"));
    iso0RadioButton = new ASARadioButton(ps.getString("NOTIFIER_CONN_ISO0"));
    iso1RadioButton = new ASARadioButton(ps.getString("NOTIFIER_CONN_ISO1"));
    iso2RadioButton = new ASARadioButton(ps.getString("NOTIFIER_CONN_ISO2"));
    iso3RadioButton = new ASARadioButton(ps.getString("NOTIFIER_CONN_ISO3"));

    // Grouping the buttons makes them mutually exclusive, so at most one isolation level is
    // selected.
    ASAButtonGroup.createButtonGroup(new ASARadioButton[] {iso0RadioButton,
                                 iso1RadioButton,
                                 iso2RadioButton,
                                 iso3RadioButton} );

    // Buttons stack in rows 0 to 3, in the same order as the ISO0 to ISO3 labels.
    isolationPanel.add(iso0RadioButton,
               0, 0, 0, 1,
               1.0, 0,
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               ASAGOConstants.INSETS_NONE, 0, 0);
    isolationPanel.add(iso1RadioButton,
               0, 1, 0, 1,
               1.0, 0,
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               ASAGOConstants.INSETS_NONE, 0, 0);
    isolationPanel.add(iso2RadioButton,
               0, 2, 0, 1,
               1.0, 0,
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               ASAGOConstants.INSETS_NONE, 0, 0);
    isolationPanel.add(iso3RadioButton,
               0, 3, 0, 1,
               1.0, 0,
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               ASAGOConstants.INSETS_NONE, 0, 0);
    // Row 0 holds the isolation panel, rows 1 and 2 hold the connection string label and field,
    // and row 3 holds the filler.
    add(isolationPanel,
             0, 0, 0, 1,
             1.0, 0,
             GridBagConstraints.WEST,
             GridBagConstraints.HORIZONTAL,
             ASAGOConstants.INSETS_NONE, 0, 0);

    connTextField =  new ASATextField();
    connTextLabel = new ASALabel(ps.getString("NOTIFIER_CONN_CONNECT_STRING"));
    // Ties the label to the field for mnemonic and accessibility focus.
    connTextLabel.setLabelFor(connTextField);

    add(connTextLabel,
             0, 1, 0, 1,
             0, 0,
             GridBagConstraints.WEST,
             GridBagConstraints.NONE,
             ASAGOConstants.INSETS, 0, 0);

    add(connTextField,
             0, 2, 0, 1,
             0, 0,
             GridBagConstraints.WEST,
             GridBagConstraints.HORIZONTAL,
             ASAGOConstants.INSETS, 0, 0);

    // Filler that takes up the remaining space.
    add(Box.createGlue (),
             0, 3, 0,  0,
             1.0, 1.0,
             GridBagConstraints.CENTER,
             GridBagConstraints.BOTH,
             ASAGOConstants.INSETS_NONE, 0, 0);
    }
}
