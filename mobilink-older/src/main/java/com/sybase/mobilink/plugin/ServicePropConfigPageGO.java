/*
 * Lays out the configuration page of a service properties dialog: an executable heading, a
 * labelled file-name field and a scrollable multi-line parameters area. All of these are built
 * from localized resource strings and placed on a four-row grid. The constructor only creates and
 * places the controls; no values are set here.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import javax.swing.JScrollPane;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

class ServicePropConfigPageGO extends MLGridBagPanel {

    SQLAnyLabel         executableTextLabel;
    SQLAnyLabel         filenameLabel;
    SQLAnyTextField     filenameTextField;
    SQLAnyLabel         parametersLabel;
    JScrollPane scrollPane;
    SQLAnyTextArea      parametersTextArea;
    /**
     * TFI's 15-pixel bottom inset separates the file-name row from the parameters label. TAI is
     * the same except for a 5-pixel bottom inset.
     */
    private static Insets TFI = new Insets(5, 15, 15, 5);
    private static Insets TAI = new Insets(5, 15, 5, 5);

    ServicePropConfigPageGO(ProviderSupport ps) {
        super();

        executableTextLabel = new SQLAnyLabel(ps.getString("MSG_SERVICE_EXECUTABLE"));
        add(executableTextLabel, 0, 0, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        filenameLabel = new SQLAnyLabel(ps.getString("SERVICE_LABL_FILENAME"));
        // The 22 columns set the field's preferred width, and HORIZONTAL fill below lets it widen
        // with the page.
        filenameTextField = new SQLAnyTextField(22);
        filenameLabel.setLabelFor(filenameTextField);
        filenameLabel.setDisplayedMnemonic(ps.getString("SERVICE_MNEM_FILENAME").charAt(0));
        add(filenameLabel, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        add(filenameTextField, 1, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, TFI, 0, 0);
        parametersLabel = new SQLAnyLabel(ps.getString("SERVICE_LABL_PARAMETERS"));
        parametersTextArea = new SQLAnyTextArea();
        parametersLabel.setLabelFor(parametersTextArea);
        parametersLabel.setDisplayedMnemonic(ps.getString("SERVICE_MNEM_PARAMETERS").charAt(0));
        scrollPane = new JScrollPane(parametersTextArea);
        // Preferred size gives the scroll pane a 300 by 250 starting area; the text area grows
        // with its content, so the scroll pane can scroll it.
        scrollPane.setPreferredSize(new Dimension(300, 250));
        add(parametersLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        // The scroll pane spans the remaining columns and rows with weight 1.0 and BOTH fill, so
        // it takes all extra space when the dialog is resized. The parameters label is tied to the
        // text area, not the scroll pane, so its mnemonic focuses the text itself.
        add(scrollPane, 0, 3, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, TAI, 0, 0);

    }
}
