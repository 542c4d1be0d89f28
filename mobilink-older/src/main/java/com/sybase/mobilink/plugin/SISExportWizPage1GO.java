package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;

import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
* The GO (aka GUI) for the SIS Export Wizard.
*
* @see SISExportWizPage1
*/
class SISExportWizPage1GO extends MLGridBagPanel
{
    SQLAnyMultiLineLabel welcome;
    ASAFileNameEditor fileNameEditor;

    SQLAnyLabel prompt;
    SQLAnyLabel iconLabel = new SQLAnyLabel();

    /**
     * Constructor.
     *
     * @param providerSupport the object providing common, underlying SQL Anywhere
     * and Adaptive Server Anywhere functionality
     */
    SISExportWizPage1GO(ProviderSupport providerSupport)
    {
        // start with the icon on the left ...
        iconLabel.setIcon(new ImageIcon(MLImages.getSISExportWiz()));
        add(iconLabel, 0, 0, 1, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );

        // ... then welcoming message on the right ...
        welcome = new SQLAnyMultiLineLabel(providerSupport.getString(
            "SISEXPORTW1_WELCOME"));
        add(welcome, 1, 0, 0, 1, 1, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, SPACE_INSETS, 0, 0);

        // ... followed by other stuff that all appears in the second column ...
        fileNameEditor = new ASAFileNameEditor(providerSupport,
            providerSupport.getString("SISEXPORTW1_BROWSE"), SwingConstants.BOTTOM, false, 0);

        prompt = new SQLAnyLabel(providerSupport.getString("SISEXPORTW1_PROMPT"));
        prompt.setLabelFor(fileNameEditor);

        add(prompt, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

        add(fileNameEditor, 1, 2, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    }
}
