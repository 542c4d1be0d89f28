/*
 * Builds the Swing panel for the second Service wizard page: an icon, an explanatory text, a
 * labelled path field and a Default button. ServiceWizPage2 casts this panel, takes pathTxtFld and
 * defaultBtn, adds its own action and document listeners, and fills the field with a default path.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

class ServiceWizPage2GO extends MLGridBagPanel
{
    SQLAnyLabel iconLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel pathFULL = new SQLAnyMultiLineLabel();
    SQLAnyLabel pathLabel = new SQLAnyLabel();
    SQLAnyTextField pathTxtFld = new SQLAnyTextField();
    /**
     * No listener is attached here; ServiceWizPage2 registers itself, and a click sets the field
     * to entry 6 of ServiceUtils.getDefaultPaths().
     */
    SybButton defaultBtn = new SybButton();

    ServiceWizPage2GO(ProviderSupport pSupport)
    {
        iconLabel.setIcon(new ImageIcon(MLImages.getServiceWizard()));
        add(iconLabel, 0, 0, 1, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        pathFULL.setText(pSupport.getString("SERVICEW2_LABL_PATH_FULL"));
        pathLabel.setText(pSupport.getString("SERVICEW2_LABL_PATH"));
        // setLabelFor lets the path mnemonic move focus into the text field.
        pathLabel.setLabelFor(pathTxtFld);
        pathLabel.setDisplayedMnemonic(pSupport.getString("SERVICEW2_MNEM_PATH").charAt(0));
        add(pathFULL, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, SPACE_INSETS, 0, 0);
        add(pathLabel, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        // S_I_INSETS matches the name field on page 1, so the field sits in the same place on both
        // pages.
        add(pathTxtFld, 1, 2, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, S_I_INSETS, 0, 0);
        defaultBtn.setText(pSupport.getString("SERVICEW2_LABL_DEFAULT"));
        defaultBtn.setMnemonic(pSupport.getString("SERVICEW2_MNEM_DEFAULT").charAt(0));
        // weighty 100 on the last row anchors the Default button to the top-right and takes up the
        // remaining space.
        add(defaultBtn, 1, 3, 0, 0, 100.0, 100.0, GridBagConstraints.NORTHEAST, 
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
    }
}
