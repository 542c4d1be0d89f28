package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCHeader;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.Pub;
import com.sybase.mobilink.User;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Tree node for one User. On open, its children are PubBO nodes for the publications the user is
 * subscribed to. Its context menu offers delete and properties. onCommand either opens a
 * UserProperties dialog or deletes the selected users from their parent set, then refreshes the
 * provider. The icon is static, so all UserBO nodes share it.
 */
public class UserBO extends BaseContainer
{
   protected UserBO(MLPlugin provider, BaseContainer parent, User user)
   {
      // The empty string passed as the name is not used for display; labels come from
      // getDisplayName.
      super(provider, parent, true, "");
      _user = user;
      _ps = provider.getProviderSupport();
   }


   public User getUser()
   {
      return _user;
   }


   public boolean isOkToBatch(int commandId)
   {
      // 106 is the command id that the context menu's delete item carries. Returning true for it
      // allows a multi-selection delete to be handled as one command.
      if (commandId == 106)
      {
         return true;
      }
      else
      {
         return super.isOkToBatch(commandId);
      }
   }


   public int getEnabledViewerToolBarButtons(Enumeration selectedItems)
   {
      return 96;
   }


   public SCHeader[] getHeadingInfo()
   {
      String pub = _ps.getString("H_PUBLICATION");
      String progress = _ps.getString("H_PROGRESS");

      return new SCHeader[] { new SCHeader(pub, COL_NAME, 200),
         new SCHeader(progress, COL_PROGRESS, 100) };
   }


   public Icon getImage(boolean open)
   {
      // The icon is created on first use and shared by every instance; the open flag makes no
      // difference.
      if (_userIcon == null)
      {
         _userIcon = new ImageIcon(MLImages.getUser());
      }

      return _userIcon;
   }


   public String getDisplayName(int column)
   {
      String columnName = "";

      // Any column other than COL_NAME and COL_PROGRESS shows an empty string.
      switch (column)
      {
         case COL_NAME:
            columnName = _user.getUserName();

            break;
         case COL_PROGRESS:
            columnName = String.valueOf(_user.getUserId());

            break;
         default:
            break;
      }

      return columnName;
   }


   public void open(int openCount)
   {
      // Children are built only while _isOpened is false. close() runs before the PubBO children
      // are added, and the flag is set afterwards.
      if (!_isOpened)
      {
         close();

         for (Enumeration enm = _user.getPubs(true); enm.hasMoreElements();)
         {
            Pub subscribedPub = (Pub)enm.nextElement();
            PubBO pubBO = new PubBO(_provider, this, subscribedPub);

            addItem(pubBO);
         }

         _isOpened = true;
      }
   }


   public SCMenu getContextMenu()
   {
      // The menu is built once per node: delete (command 106), a separator, then properties
      // (command 107).
      if (_contextMenu == null)
      {
         _contextMenu = new DefaultSCMenu("context menu");

         String menuText = _ps.getString("M_DELETE");
         String menuHint = _ps.getString("HINT_DELETE");
         DefaultSCMenuItem menuItem = new DefaultSCMenuItem(
               2, menuText, menuHint,
                  106);

         menuItem.setMnemonic(_ps.getMnemonic("M_MNEM_DELETE"));
         _contextMenu.addItem(menuItem);
         _contextMenu.addItem(new DefaultSCMenuItem());

         menuText = _ps.getString("M_PROPERTIES");
         menuHint = _ps.getString("HINT_PROPERTIES");
         menuItem = new DefaultSCMenuItem(
               2, menuText, menuHint,
                  107);

         menuItem.setMnemonic(_ps.getMnemonic("M_MNEM_PROPERTIES"));
         _contextMenu.addItem(menuItem);
      }

      return _contextMenu;
   }


   public void onCommand(JFrame parentFrame, int commandId,
      Enumeration selectedItems, int flags)
   {
      switch (commandId)
      {
         // Commands 100 and 107 both open the properties dialog. redisplay runs after render
         // returns so that name changes made there show on this node.
         case 100:
         case 107:
            SCDialogSupport userProps =
               MLPlugin.getViewerSupport().getDialogSupport(parentFrame);

            userProps.setDialogController(
               new UserProperties(userProps, _provider, _user));

            userProps.setTitle(
               new MessageText(_ps.getString("MSG_PROPERTIES_OF"),
                  _user.getUserName()).toString());
            userProps.setStandardButtons(true);
            userProps.setHelpButton(true);

            userProps.setResizable(true);
            userProps.setModal(true);
            userProps.render();
            redisplay();

            break;
         case 106:
            ArrayList deletionList = getDeleteList(commandId, selectedItems);

            // Nothing is removed unless DeleteDialog confirms.
            if (DeleteDialog.showDialog(parentFrame, _ps, deletionList, 0))
            {
               int size = deletionList.size();

               for (int i = 0; i < size; i++)
               {
                  // The cast expects every entry in the delete list to be a UserBO.
                  UserBO userBO = (UserBO)deletionList.get(i);
                  User userToDelete = userBO.getUser();

                  // Each user is removed from its model parent first, then its tree node is
                  // removed.
                  userToDelete.getParent().remove(userToDelete);
                  userBO.remove();
               }
            }

            // The refresh also runs when the delete dialog is cancelled.
            _provider.refresh();
      }
   }


   protected static final int COL_NAME = 0;
   protected static final int COL_PROGRESS = 1;
   private static ImageIcon _userIcon = null;
   private DefaultSCMenu _contextMenu = null;
   private User _user = null;
   private ProviderSupport _ps;
}
