/*
 * Builds the Swing form for the add-user page, with an icon, a welcome text, a user name field, a
 * choice between no password and a password, and a password field with its confirmation.
 * UserWizPage1 reads these package-private fields directly and sets their behaviour, such as which
 * button starts selected and which fields are enabled. This class only creates, labels and places
 * the components.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

class UserWizPage1GO extends MLGridBagPanel 
{
 
    /**
     * The group holds both radio buttons, so only one can be selected at a time. It starts with
     * neither selected, and UserWizPage1 then selects the no-password button.
     */
    ButtonGroup buttonGroup = new ButtonGroup();
    
    SQLAnyLabel iconLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel welcome;
    SQLAnyLabel userLabel;     
    SQLAnyTextField userFld;
    SQLAnyRadioButton noPwdRBtn;
    SQLAnyRadioButton pwdRBtn;
    SQLAnyPasswordField pwdPFld;
    SQLAnyLabel confirmLabel;
    SQLAnyPasswordField confirmPFld;

    UserWizPage1GO(ProviderSupport ps) 
    {        
        // Set up the icon.
        iconLabel.setIcon(new ImageIcon(MLImages.getUserWiz()));
        // The arguments after the component follow the GridBagConstraints constructor order:
        // column, row, width, height, weights, anchor, fill, insets and padding. A height of 0
        // equals GridBagConstraints.REMAINDER, so the icon occupies column 0 for every row below
        // it.
        this.add(iconLabel, 0, 0, 1, 0, 0, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        
        welcome = new SQLAnyMultiLineLabel();
        welcome.setText(ps.getString("USERW1_LABL_WELCOME"));
            
        userLabel = new SQLAnyLabel();
        userLabel.setText(ps.getString("USERW1_LABL_NAME"));
        
        userFld = new SQLAnyTextField();
        userLabel.setLabelFor(userFld);
        // Only the first character of the mnemonic resource is used, and the setLabelFor call
        // above ties that key to the name field.
        userLabel.setDisplayedMnemonic(ps.getString("USERW1_MNEM_NAME").charAt(0));
        
        // The rows in column 1 that use a width of 0 (REMAINDER) fill the rest of their row.
        this.add(welcome, 1, 0, 0, 1, 1, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            MLGridBagPanel.SPACE_INSETS, 0, 0);
        this.add(userLabel, 1, 1, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        this.add(userFld, 1, 2, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, MLGridBagPanel.S_I_INSETS, 0, 0);
            
        noPwdRBtn = new SQLAnyRadioButton();
        noPwdRBtn.setText(ps.getString("USERW1_BTTN_NOPWD"));
        noPwdRBtn.setMnemonic(ps.getString("USERW1_MNEM_NOPWD").charAt(0));

        pwdRBtn = new SQLAnyRadioButton();        
        pwdRBtn.setText(ps.getString("USERW1_BTTN_PWD"));
        pwdRBtn.setMnemonic(ps.getString("USERW1_MNEM_PWD").charAt(0));
        
        pwdPFld = new SQLAnyPasswordField();
            
        confirmLabel = new SQLAnyLabel();
        confirmLabel.setText(ps.getString("USERW1_LABL_CONFIRM"));
        confirmLabel.setDisplayedMnemonic(ps.getString("USERW1_MNEM_CONFIRM").charAt(0));
        confirmPFld = new SQLAnyPasswordField();
        confirmLabel.setLabelFor(confirmPFld);
        
        buttonGroup.add(noPwdRBtn);
        buttonGroup.add(pwdRBtn);
            
        this.add(noPwdRBtn, 1, 3, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, MLGridBagPanel.INDENT_INSETS, 0, 0);
        // Row 4 is split between the password button, in column 1 with a width of 1, and the
        // password field, which takes the rest of the row from column 2.
        this.add(pwdRBtn, 1, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, MLGridBagPanel.INDENT_INSETS, 0, 0);
        this.add(pwdPFld, 2, 4, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        this.add(confirmLabel, 1, 5, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, MLGridBagPanel.RB_I2_INSETS, 0, 0);
        // The confirm field has a height of REMAINDER and the form's only vertical weight of 1, so
        // it ends the layout and absorbs any spare height.
        this.add(confirmPFld, 2, 5, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
     }
      
}
