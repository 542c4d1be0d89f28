package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCMenu;
import com.sybase.sqlanywhere.util.MessageText;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * BaseWizard is the base class for items that open a wizard from their
 * context menu.
 */
public abstract class BaseWizard extends BaseItem
{
  /** The right click menu, created on first use, one item to open the wizard */
  private DefaultSCMenu _contextMenu = null;

  public BaseWizard(MLPlugin provider, BaseContainer parent, String dispName)
  {
    super(provider, parent, dispName);
  }

 
  public abstract void openItem(JFrame frame);   
    
  /**
   * Return the _name for column 0, otherwise empty string
   * @see SCItem#getDisplayName(int)
   */
  public String getDisplayName(int column)
  {
    // Columns other than DISP_NAME show as empty text, never null.
    String result = "";

    switch (column) {
      case DISP_NAME :
        result = getDisplayName();
        break;
    }
    return result;
  }

  /**
   * return the right click menu. return the
   * _contextMenu if it is already created, else create it and return the result.
   * @return SCMenu the menu of the context
   */
  public SCMenu getContextMenu()
  {
    // Built once per item; later changes to the resource strings are not picked up.
    if (_contextMenu == null) {
      _contextMenu = new DefaultSCMenu("context menu");

      DefaultSCMenuItem item;
      //The open

      String menuname = ProviderSupport.get(_provider).getString("M_OPEN");
      String hint = ProviderSupport.get(_provider).getString("HINT_OPEN");
      // OPEN is the command onCommand() answers by calling openItem().
      item = new DefaultSCMenuItem(2, menuname, hint, OPEN);
      _contextMenu.addItem(item);
    }
    return _contextMenu;
  }

  /**
   * On the command for open, do the wizard.
   * @param cmd
   * @param items
   * @param flags
   */
  public void onCommand(JFrame frame, int cmd, Enumeration items, int flags)
  {
    switch (cmd) {
      case OPEN :
        // No break is needed since this is the last case; any other command is ignored.
        openItem(frame);
    }

  }

  /**
   * Shows an add wizard run by the given controller: modal, resizable, with the standard and help
   * buttons. Returns true when the wizard finished.
   */
  static boolean renderWizard(SCDialogSupport dialog, DefaultSCDialogController controller)
  {
    dialog.setDialogController(controller);
    dialog.setStandardButtons(true);
    dialog.setResizable(true);
    dialog.setModal(true);
    dialog.setHelpButton(true);
    return dialog.render();
  }

  /**
   * Tells that the object could not be created, with the reason below when there is one.
   */
  static void showCreateError(ProviderSupport ps, SCDialogSupport dialog, Exception e)
  {
    String errMsg = MessageText.format(ps.getString("ERR_CREATE"), new Object[0]);
    String info = e.getLocalizedMessage();
    if (info != null)
      errMsg += '\n' + info;
    ps.showError(dialog.getJDialog(), errMsg);
  }

}
