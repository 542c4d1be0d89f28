/*
 * Folder node listing every user in a UserSet under two columns, name and user id. On its first
 * open it adds a UserWizardBO item first, then one UserBO per user returned by getUsers(true).
 * _isOpened stops later opens from rebuilding the children.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCHeader;
import com.sybase.mobilink.User;
import com.sybase.mobilink.UserSet;

import java.util.Enumeration;

public class UserSetBO extends BaseContainer
{
   protected UserSetBO(MLPlugin provider, BaseContainer parent,
      UserSet userSet)
   {
      // The folder's display name is the D_USERS resource string.
      super(provider, parent, true, provider.getProviderSupport().getString(
            "D_USERS"));
      _support = provider.getProviderSupport();
      _users = userSet;
   }


   public UserSet getUsers()
   {
      return _users;
   }


   public SCHeader[] getHeadingInfo()
   {
      String name = _support.getString("H_NAME");
      String userId = _support.getString("H_USER_ID");

      return new SCHeader[] { new SCHeader(name, COL_NAME, 200),
         new SCHeader(userId, COL_UID, 125) };
   }


   public void open(int openCount)
   {
      if (!_isOpened)
      {
         close();

         // The wizard item is added before any user, so it comes first in the children.
         BaseItem userWizard = new UserWizardBO(_provider, this, _users);

         addItem(userWizard);

         for (Enumeration uenm = _users.getUsers(true); uenm.hasMoreElements();)
         {
            User userItem = (User)uenm.nextElement();
            BaseItem userBO = new UserBO(_provider, this, userItem);

            addItem(userBO);
         }

         _isOpened = true;
      }
   }


   protected static final int COL_NAME = 0;
   protected static final int COL_UID = 1;
   private UserSet _users = null;
   private ProviderSupport _support;
}
