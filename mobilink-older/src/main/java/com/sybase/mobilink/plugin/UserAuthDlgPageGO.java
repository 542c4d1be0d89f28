/*
 * Builds the user-authentication form as a four-row grid. The rows hold the user name, a
 * no-password radio button, a password radio button with its field, and a confirmation label with
 * its field. Every caption comes from ProviderSupport, and each mnemonic is the first character of
 * its resource string. The components are package-private fields, so UserAuthDialog reads them
 * straight off the panel after construction. That dialog also sets their initial state and enables
 * or disables them.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;

class UserAuthDlgPageGO extends MLGridBagPanel
{
   UserAuthDlgPageGO(ProviderSupport ps)
   {
      ButtonGroup group;
      int row;

      userNameLabel = new SQLAnyLabel(ps.getString("USERAUTH_LABL_USERNAME"));
      // The text field is created inside the setLabelFor call, which ties the label's mnemonic to
      // that field.
      userNameLabel.setLabelFor(userNameTextField = new SQLAnyTextField());
      userNameLabel.setDisplayedMnemonic(
         ps.getString("USERAUTH_MNEM_USERNAME").charAt(0));

      noPwdRadioButton = new SQLAnyRadioButton(ps.getString(
         "USERAUTH_BTTN_NO_PASSWORD"));
      noPwdRadioButton.setMnemonic(ps.getString(
         "USERAUTH_MNEM_NO_PASSWORD").charAt(0));

      pwdRadioButton = new SQLAnyRadioButton(ps.getString(
                          "USERAUTH_BTTN_PASSWORD"));
      pwdRadioButton.setMnemonic(ps.getString("USERAUTH_MNEM_PASSWORD").charAt(
         0));

      // Putting both radio buttons in one ButtonGroup lets only one be selected at a time.
      group = new ButtonGroup();
      group.add(noPwdRadioButton);
      group.add(pwdRadioButton);

      pwdPasswordField = new SQLAnyPasswordField();

      confirmLabel = new SQLAnyLabel(ps.getString("USERAUTH_LABL_CONFIRM"));
      confirmLabel.setLabelFor(confirmPasswordField = new SQLAnyPasswordField());
      confirmLabel.setDisplayedMnemonic(ps.getString(
         "USERAUTH_MNEM_CONFIRM").charAt(0));
      row = 0;
      // Row 0 holds the name label and the text field, which spans the rest of the row.
      add(userNameLabel, 0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
      add(userNameTextField, 1, row, GridBagConstraints.REMAINDER, 1, 1, 0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
         SQLAnyPanelConstants.INSETS, 0, 0);

      row ++;
      // Row 1 uses PWD_INSETS, whose 20-pixel top inset separates the password choice from the
      // name row. An empty glue component fills the rest of that row.
      add(noPwdRadioButton, 0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE, PWD_INSETS, 0, 0);
      add(Box.createGlue(), 1, row, GridBagConstraints.REMAINDER, 1, 0, 0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, PWD_INSETS, 150,
         0);

      row ++;
      add(pwdRadioButton, 0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
      add(pwdPasswordField, 1, row, GridBagConstraints.REMAINDER, 1, 1, 0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
         SQLAnyPanelConstants.INSETS, 0, 0);

      row ++;
      // Row 3 uses CONFIRM_INSETS, whose 22-pixel left inset indents the confirm label relative to
      // the radio buttons above it.
      add(confirmLabel, 0, row, 1, GridBagConstraints.REMAINDER, 0, 1,
         GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
         CONFIRM_INSETS, 0, 0);
      add(confirmPasswordField, 1, row, GridBagConstraints.REMAINDER,
         GridBagConstraints.REMAINDER, 1, 1, GridBagConstraints.NORTHWEST,
         GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0,
         0);
   }


   SQLAnyLabel userNameLabel;
   SQLAnyTextField userNameTextField;
   SQLAnyRadioButton noPwdRadioButton;
   SQLAnyRadioButton pwdRadioButton;
   SQLAnyPasswordField pwdPasswordField;
   SQLAnyLabel confirmLabel;
   SQLAnyPasswordField confirmPasswordField;
   private static Insets PWD_INSETS = new Insets(20, 5, 5, 5);
   private static Insets CONFIRM_INSETS = new Insets(5, 22, 5, 5);
}
