package com.sybase.mobilink.plugin;

import com.sybase.asa.ASAButton;
import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASALabel;
import com.sybase.asa.ASASeparator;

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
      iconLabel = new ASALabel(new ImageIcon(MLImages.getUserL()));
      userNameLabel = new ASALabel();

      add(iconLabel, 0, 0, 1, 1, 0, 0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
         ASAGOConstants.INSETS, 0, 0);
      // A grid width of 0 is GridBagConstraints.RELATIVE, making this the next-to-last cell in its
      // row.
      add(userNameLabel, 1, 0, 0, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         ASAGOConstants.INSETS, 0, 0);
      add(new ASASeparator(), 0, 1, 0, 1, 1, 0,
         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
         ASAGOConstants.INSETS, 0, 0);
      typeLabel = new ASALabel(resources.getString("USER_LABL_TYPE"));
      typeTextLabel = new ASALabel(resources.getString("USER_LABL"));
      add(typeLabel, 0, 2, 1, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         ASAGOConstants.INSETS, 0, 0);
      add(typeTextLabel, 1, 2, 0, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         ASAGOConstants.INSETS, 0, 0);
      userIdLabel = new ASALabel(resources.getString("USER_LABL_ID"));
      userIdTextLabel = new ASALabel();
      add(userIdLabel, 0, 3, 1, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         ASAGOConstants.INSETS, 0, 0);
      add(userIdTextLabel, 1, 3, 0, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         ASAGOConstants.INSETS, 0, 0);
      passwordLabel = new ASALabel(resources.getString("USER_LABL_PASSWORD"));
      passwordTextLabel = new ASALabel();
      add(passwordLabel, 0, 4, 1, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         ASAGOConstants.INSETS, 0, 0);
      add(passwordTextLabel, 1, 4, 0, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         ASAGOConstants.INSETS, 0, 0);
      modifyButton = new ASAButton(resources.getString("USER_BTTN_MODIFY"));
      modifyButton.setMnemonic(resources.getString("USER_MNEM_MODIFY_BTN")
         .charAt(0));
      // Weights of 1 in both directions push the button to the bottom-right corner of the page.
      add(modifyButton, 1, 5, 0, 0, 1, 1,
         GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
         ASAGOConstants.INSETS, 0, 0);
   }


   ASALabel iconLabel;
   ASALabel userNameLabel;
   ASALabel typeLabel;
   ASALabel typeTextLabel;
   ASALabel userIdLabel;
   ASALabel userIdTextLabel;
   ASALabel passwordLabel;
   ASALabel passwordTextLabel;
   ASAButton modifyButton;
}
