/*
 * Builds the panel for a user's General properties page and holds no user data itself.
 * UserPropPage1 casts its page panel to this type, fills the name, id and password labels through
 * the package-visible fields, and listens on modifyButton.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import javax.swing.JSeparator;

import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

/**
 * Read-only General page: icon and name, then type, id, password rows, with the Modify button in
 * the bottom right.
 */
class UserPropGeneralPageGO extends MLGridBagPanel
{
   UserPropGeneralPageGO(ProviderSupport resources)
   {
      iconLabel = new SQLAnyLabel(new ImageIcon(MLImages.getUserL()));
      // Starts empty; UserPropPage1 sets it to the user's name and resets it after a successful
      // Modify dialog.
      userNameLabel = new SQLAnyLabel();

      add(iconLabel, 0, 0, 1, 1, 0, 0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
         SQLAnyPanelConstants.INSETS, 0, 0);
      // A grid width of 0 is GridBagConstraints.RELATIVE, making this the next-to-last cell in its
      // row.
      add(userNameLabel, 1, 0, 0, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         SQLAnyPanelConstants.INSETS, 0, 0);
      // Horizontal fill with an x-weight of 1 stretches the separator across the cells it
      // occupies, between the name row and the detail rows.
      add(new JSeparator(), 0, 1, 0, 1, 1, 0,
         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
         SQLAnyPanelConstants.INSETS, 0, 0);
      typeLabel = new SQLAnyLabel(resources.getString("USER_LABL_TYPE"));
      // Fixed resource text, the same for every user; no code here changes it.
      typeTextLabel = new SQLAnyLabel(resources.getString("USER_LABL"));
      add(typeLabel, 0, 2, 1, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         SQLAnyPanelConstants.INSETS, 0, 0);
      add(typeTextLabel, 1, 2, 0, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         SQLAnyPanelConstants.INSETS, 0, 0);
      userIdLabel = new SQLAnyLabel(resources.getString("USER_LABL_ID"));
      // Left empty here; UserPropPage1 writes the user's id into it.
      userIdTextLabel = new SQLAnyLabel();
      add(userIdLabel, 0, 3, 1, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         SQLAnyPanelConstants.INSETS, 0, 0);
      add(userIdTextLabel, 1, 3, 0, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         SQLAnyPanelConstants.INSETS, 0, 0);
      passwordLabel = new SQLAnyLabel(resources.getString("USER_LABL_PASSWORD"));
      // UserPropPage1 sets this to a fixed mask when a hashed password exists, or to a "none" text
      // otherwise.
      passwordTextLabel = new SQLAnyLabel();
      add(passwordLabel, 0, 4, 1, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         SQLAnyPanelConstants.INSETS, 0, 0);
      add(passwordTextLabel, 1, 4, 0, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         SQLAnyPanelConstants.INSETS, 0, 0);
      modifyButton = new SybButton(resources.getString("USER_BTTN_MODIFY"));
      // The mnemonic is the first character of the resource string, so an empty string throws
      // here.
      modifyButton.setMnemonic(resources.getString("USER_MNEM_MODIFY_BTN")
         .charAt(0));
      // Weights of 1 in both directions push the button to the bottom-right corner of the page.
      add(modifyButton, 1, 5, 0, 0, 1, 1,
         GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
         SQLAnyPanelConstants.INSETS, 0, 0);
   }


   /**
    * Package-visible so that UserPropPage1 reads these components directly rather than through
    * accessors.
    */
   SQLAnyLabel iconLabel;
   SQLAnyLabel userNameLabel;
   SQLAnyLabel typeLabel;
   SQLAnyLabel typeTextLabel;
   SQLAnyLabel userIdLabel;
   SQLAnyLabel userIdTextLabel;
   SQLAnyLabel passwordLabel;
   SQLAnyLabel passwordTextLabel;
   SybButton modifyButton;
}
