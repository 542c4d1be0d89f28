/*
 * Edits a User's name and password in a modal dialog with one page, then writes the changes to the
 * User and refreshes the provider tree. displayUserAuthDialog builds the dialog around a single
 * UserAuthDialog page, whose panel is a UserAuthDlgPageGO. The constructor copies that panel's
 * widgets into fields and fills them from the User. actionPerformed keeps the password fields in
 * step with the two radio buttons. onOk checks the name and the password confirmation, then calls
 * beginModify, the setters and doModify in that order. releaseResources detaches the listeners and
 * drops every reference.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.User;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class UserAuthDialog
   extends DefaultSCPageController
   implements ActionListener, MLResourceConstants
{
   private SQLAnyTextField _unameTxtFld;
   private SQLAnyRadioButton _noPwdRBtn;
   private SQLAnyRadioButton _pwdRBtn;
   private SQLAnyPasswordField _pwdPFld;
   private SQLAnyLabel _confirmLabel;
   private SQLAnyPasswordField _confirmPFld;
   private User _user;
   private MLPlugin _provider;
   private ProviderSupport _ps;


   /**
    * Builds the dialog with this class as its only page, titles it by formatting USERAUTH_WINT
    * with the user's current name, and returns whatever render reports. UserPropPage1 rereads the
    * User only when this returns true.
    */
   static boolean displayUserAuthDialog(JDialog parent,
                                        MLPlugin provider,
                                        User user)
   {
      ProviderSupport ps = ProviderSupport.get(provider);
      SCDialogSupport dialog = ps.getDialogSupport(parent);
      dialog.setDialogController(
         new DefaultSCDialogController(dialog,
            new SCPageController[] {
               new UserAuthDialog(dialog, provider, user)
            }, 0)
         );
      dialog.setTitle(
         MessageText.format(ps.getString("USERAUTH_WINT"),
            user.getName()).toString());
      dialog.setModal(true);
      dialog.setResizable(true);
      dialog.setHelpButton(true);

      return dialog.render();
   }


   /**
    * Starts in the password state when the user has a password, else in the no-password state with
    * the password fields disabled; the password fields start empty.
    */
   UserAuthDialog(SCDialogSupport dialog, MLPlugin provider, User user)
   {
      // The panel passed to the superclass here is read back through getJPanel below, so the cast
      // there depends on this being a UserAuthDlgPageGO.
      super(dialog, new UserAuthDlgPageGO(ProviderSupport.get(provider)));
      _user = user;
      _provider = provider;
      _ps = ProviderSupport.get(provider);

      UserAuthDlgPageGO usrAuthPgPnl = (UserAuthDlgPageGO)getJPanel();
      _unameTxtFld = usrAuthPgPnl.userNameTextField;
      _noPwdRBtn = usrAuthPgPnl.noPwdRadioButton;
      _pwdRBtn = usrAuthPgPnl.pwdRadioButton;
      _pwdPFld = usrAuthPgPnl.pwdPasswordField;
      _confirmLabel = usrAuthPgPnl.confirmLabel;
      _confirmPFld = usrAuthPgPnl.confirmPasswordField;

      _unameTxtFld.setText(_user.getName());
      // A null hashed password is the only test for "no password"; it picks the radio button and
      // whether the password fields start enabled.
      boolean hasPwd = _user.getHashedPassword() != null;
      _noPwdRBtn.setSelected(!hasPwd);
      _pwdRBtn.setSelected(hasPwd);
      _pwdPFld.setEnabled(hasPwd);
      _confirmLabel.setEnabled(hasPwd);
      _confirmPFld.setEnabled(hasPwd);

      // Both listeners are removed again in releaseResources.
      _noPwdRBtn.addActionListener(this);
      _pwdRBtn.addActionListener(this);
   }


   public void onHelp()
   {
      _ps.showHelpIndex("MLH_DLG_USER_MODIFY", _dialogSupport);
   }


   public boolean onOk()
   {
      boolean ok = false;
      String newName = _unameTxtFld.getText();

      // An empty or null name makes OK return false without showing any message.
      if (newName == null ||
         newName.length() == 0)
      {
         return false;
      }

      try
      {
         // A name is rejected only when it is not unique and also differs from the user's current
         // name, so keeping the same name passes. For example, user "alice" saved as "alice"
         // passes, while "alice" renamed to an existing "bob" shows ERR_CREATE_DUPLICATE.
         if (!_user.isUnique(newName) &&
            !_user.getName().equals(newName))
         {
            String msg = MessageText.format(
                           _ps.getString("ERR_CREATE_DUPLICATE"),
                           newName)
                           .toString();
            _ps.showError(_dialogSupport.getJDialog(), msg);
         }
         else
         {
            if (_pwdRBtn.isSelected())
            {
               // The confirm field must match exactly; both empty also matches, and leaves the
               // password as it is.
               if (_pwdPFld.getText().equals(_confirmPFld.getText()))
               {
                  ok = true;
               }
               else
               {
                  _ps.showError(
                     _dialogSupport.getJDialog(),
                     _ps.getString("ERR_USER_PWD_NOT_CONFIRM")
                     );
               }
            }
            else
            {
               ok = true;
            }
         }
      }
      catch (Exception e)
      {
         // Any exception from the checks leaves ok false. The error shown is the
         // ERR_BAD_SETUP_SCRIPT text followed directly by the exception's localized message.
         String errStr = e.getLocalizedMessage();
         String msg = MessageText.format(
                        _ps.getString("ERR_BAD_SETUP_SCRIPT"), new Object[0])
                        .toString();
         _ps.showError(_dialogSupport.getJDialog(), msg + errStr);
      }

      if (!ok)
      {
         return false;
      }

      // Name and password are set on the User before deploy; if deploy or refresh throws, OK
      // shows the error, returns false, and those changes stay on the object.
      try
      {
         // beginModify must come before the setters and doModify after them. The provider refresh
         // runs only once doModify has returned.
         _user.beginModify();
         _user.setName(_unameTxtFld.getText());

         if (_pwdRBtn.isSelected())
         {
            String newPwd = _pwdPFld.getPasswordString();
            if (newPwd.length() > 0)
               _user.setPassword(newPwd);
         }
         else
         {
            // Choosing no password passes null, so a user who had a password loses it.
            _user.setPassword(null);
         }

         _user.doModify();
         Support.getProviderBO().refresh();
      }
      catch (Exception e)
      {
         _ps.showError(_dialogSupport.getJDialog(), e.toString());
         return false;
      }

      // The base onOk runs only after the User has been modified and the tree refreshed.
      return super.onOk();
   }


   public void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();

      // Switching to no password disables both fields and empties them.
      if (source == _noPwdRBtn)
      {
         _pwdPFld.setEnabled(false);
         _confirmLabel.setEnabled(false);
         _confirmPFld.setEnabled(false);
         _pwdPFld.setText(new String());
         _confirmPFld.setText(new String());
      }
      else if (source == _pwdRBtn)
      {
         _pwdPFld.setEnabled(true);
         _confirmLabel.setEnabled(true);
         _confirmPFld.setEnabled(true);

         if (_pwdRBtn.isSelected())
         {
            _pwdPFld.setText(new String());
            _confirmPFld.setText(new String());
         }
      }
   }


   /**
    * The listeners are removed before the button fields are nulled, since after that the buttons
    * can no longer be reached.
    */
   public void releaseResources()
   {
      _noPwdRBtn.removeActionListener(this);
      _pwdRBtn.removeActionListener(this);
      _provider = null;
      _ps = null;
      _user = null;
      _unameTxtFld = null;
      _noPwdRBtn = null;
      _pwdRBtn = null;
      _pwdPFld = null;
      _confirmLabel = null;
      _confirmPFld = null;

      super.releaseResources();
   }
}
