/*
 * Builds the connection page of the notifier property dialog as a grid-bag panel: a titled group
 * box holding four isolation-level radio buttons, one under another, then a connection-string
 * label and text field, with glue below to take leftover height. All captions come from
 * ProviderSupport resource strings, and the controls are package-visible fields.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;

import javax.swing.Box;

class NotifierPropConnectionPageGO  extends MLGridBagPanel {

    /** The Isolation Level Panel */
    SQLAnyGroupBoxGridBagPanel   isolationPanel;

    /** The Radiobuttons for the Isolation Levels. */
    SQLAnyRadioButton              iso0RadioButton;
    SQLAnyRadioButton              iso1RadioButton;
    SQLAnyRadioButton              iso2RadioButton;
    SQLAnyRadioButton              iso3RadioButton;

    /** Connection String Fields */
    SQLAnyLabel                    connTextLabel;
    SQLAnyTextField                connTextField;

    /** Creates the connection page. */
    NotifierPropConnectionPageGO (ProviderSupport ps) {
    isolationPanel = new SQLAnyGroupBoxGridBagPanel
                         (ps.getString("NOTIFIER_CONN_ISOLATION"));
    iso0RadioButton = new SQLAnyRadioButton(ps.getString("NOTIFIER_CONN_ISO0"));
    iso1RadioButton = new SQLAnyRadioButton(ps.getString("NOTIFIER_CONN_ISO1"));
    iso2RadioButton = new SQLAnyRadioButton(ps.getString("NOTIFIER_CONN_ISO2"));
    iso3RadioButton = new SQLAnyRadioButton(ps.getString("NOTIFIER_CONN_ISO3"));

    // The four buttons share one group, so at most one isolation level is selected at a time.
    SQLAnyButtonGroup.createButtonGroup(new SQLAnyRadioButton[] {iso0RadioButton,
                                 iso1RadioButton,
                                 iso2RadioButton,
                                 iso3RadioButton} );

    // Arguments follow GridBagConstraints order: column 0, row 0, width 0 (REMAINDER, so the
    // button ends its row), height 1, weightx 1.0, weighty 0. The next three calls repeat this on
    // rows 1 to 3.
    isolationPanel.add(iso0RadioButton,
               0, 0, 0, 1,
               1.0, 0,
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    isolationPanel.add(iso1RadioButton,
               0, 1, 0, 1,
               1.0, 0,
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    isolationPanel.add(iso2RadioButton,
               0, 2, 0, 1,
               1.0, 0,
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    isolationPanel.add(iso3RadioButton,
               0, 3, 0, 1,
               1.0, 0,
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    // Row 0 of the page. HORIZONTAL fill stretches the group box across the panel, and weighty 0
    // keeps it at its preferred height.
    add(isolationPanel,
             0, 0, 0, 1,
             1.0, 0,
             GridBagConstraints.WEST,
             GridBagConstraints.HORIZONTAL,
             SQLAnyPanelConstants.INSETS_NONE, 0, 0);

    connTextField =  new SQLAnyTextField();
    connTextLabel = new SQLAnyLabel(ps.getString("NOTIFIER_CONN_CONNECT_STRING"));
    // Binds the caption to the text field, so the label names that field.
    connTextLabel.setLabelFor(connTextField);

    // The label sits on row 1 with fill NONE, so it keeps its natural width. The field below it on
    // row 2 fills horizontally, and both use the padded INSETS.
    add(connTextLabel,
             0, 1, 0, 1,
             0, 0,
             GridBagConstraints.WEST,
             GridBagConstraints.NONE,
             SQLAnyPanelConstants.INSETS, 0, 0);

    add(connTextField,
             0, 2, 0, 1,
             0, 0,
             GridBagConstraints.WEST,
             GridBagConstraints.HORIZONTAL,
             SQLAnyPanelConstants.INSETS, 0, 0);

    // Filler that takes up the remaining space.
    add(Box.createGlue (),
             0, 3, 0,  0,
             1.0, 1.0,
             GridBagConstraints.CENTER,
             GridBagConstraints.BOTH,
             SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    }
}
