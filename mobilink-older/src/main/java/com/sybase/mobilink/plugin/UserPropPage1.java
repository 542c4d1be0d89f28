/*
 * Provides the General tab of the user properties dialog. It shows the user's name, id, and either
 * a masked password or a "none" label. Its modify button opens UserAuthDialog, and the name and
 * password labels are refreshed only when that dialog returns true. releaseResources removes the
 * button listener and clears every field.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.User;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

class UserPropPage1
   extends DefaultSCPageController
   implements ActionListener, MLResourceConstants
{
   protected UserPropPage1(SCDialogSupport dialog, JPanel pagePanel,
                           MLPlugin provider, User user)
      throws Exception
   {
      super(dialog, pagePanel, ProviderSupport.get(provider)
            .getString("TABP_GENERAL"));

      _provider = provider;
      _user = user;
      _ps = ProviderSupport.get(provider);

      UserPropGeneralPageGO usrPropPgPnl = (UserPropGeneralPageGO)pagePanel;
      _unameLabelFld = usrPropPgPnl.userNameLabel;
      _unameLabelFld.setText(String.valueOf(_user.getName()));
      usrPropPgPnl.userIdTextLabel.setText(String.valueOf(_user.getId()));
      _pwdLabelFld = usrPropPgPnl.passwordTextLabel;

      // The mask is a fixed row of asterisks, so the password length is never shown.
      if ((_user.getHashedPassword() != null))
      {
         _pwdLabelFld.setText("********************");
      }
      else
      {
         _pwdLabelFld.setText(_ps.getString("USER_LABL_NONE"));
      }

      _modifyBtn = usrPropPgPnl.modifyButton;
      _modifyBtn.addActionListener(this);
   }


   public void onHelp()
   {
      _ps.showHelpIndex("MLH_PROP_USER_GEN", _dialogSupport);
   }


   public void onInitDialog()
   {
      // Hides the standard buttons with ids 2 and 4, then gives focus to the modify button.
      _dialogSupport.getStandardButtonById(2)
         .setVisible(false);
      _dialogSupport.getStandardButtonById(4)
         .setVisible(false);
      _modifyBtn.requestFocus();
   }


   public void actionPerformed(ActionEvent event)
   {
      if (event.getSource() == _modifyBtn)
      {
         if (UserAuthDialog.displayUserAuthDialog(
                _dialogSupport.getJDialog(),
                _provider,
                _user))
         {
            // Only the name and password labels are refreshed, because UserAuthDialog edits
            // nothing else. The id label keeps its value from construction.
            if ((_user.getHashedPassword() != null))
            {
               _pwdLabelFld.setText("********************");
            }
            else
            {
               _pwdLabelFld.setText(_ps.getString("USER_LABL_NONE"));
            }

            _unameLabelFld.setText(_user.getName());
         }
      }
   }


   public void releaseResources()
   {
      _provider = null;
      _ps = null;
      _user = null;
      // The listener is removed before _modifyBtn is nulled.
      _modifyBtn.removeActionListener(this);
      _modifyBtn = null;
      _pwdLabelFld = null;
      _unameLabelFld = null;

      super.releaseResources();
   }


   private MLPlugin _provider;
   private ProviderSupport _ps;
   private User _user;
   private SybButton _modifyBtn;
   private SQLAnyLabel _pwdLabelFld;
   private SQLAnyLabel _unameLabelFld;
}
