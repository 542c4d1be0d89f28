package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.PropertyBasedObject;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * CarrierBO represents a carrier.
 *
 */
public class CarrierBO extends BaseItem
{
  private static ImageIcon _carrierIcon = null;
  private DefaultSCMenu _contextMenu = null;
  private Carrier _carrier = null;
  private ProviderSupport _ps = null;

  protected CarrierBO(MLPlugin provider, BaseContainer parent, Carrier carrierItem)
  {
    super(provider, parent, carrierItem.getName());
    _carrier = carrierItem;
    // carrierItem must not be null, since its name is read before it is stored.
    _ps = provider.getProviderSupport();
  }

  //Carrier Methods
  public Carrier getCarrier()
  {
    return _carrier;
  }

  public boolean isOkToBatch(int cmd)
  {
    // Only delete (106) acts on the whole selection; other commands follow the base rule.
    if (cmd == 106)
      return true;
    else
      return super.isOkToBatch(cmd);
  }

  public int getEnabledViewerToolBarButtons(Enumeration items)
  {
    // The same buttons value is returned for every selection.
    return 96;
  }

  //SCItem Stuff

  /**
   * @return always the _carrierIcon object which never changes for us.
   */
  public Icon getImage(boolean isXPOpen)
  {
    if (_carrierIcon == null) {
      _carrierIcon = new ImageIcon(MLImages.getCarrier());
    }
    return _carrierIcon;
  }

  /**
   * return the appropriate column's display name
   * if the column is 0, return the _carrier name
   * if the column is 1, return the _carrier enabled (Yes or No)
   * if the column is 2, return the _carrier description
   * Else return an empty string
   */
  public String getDisplayName(int column)
  {
    String result = "";

    switch (column) {
      case 0 :
        result = _carrier.getName();
        break;
      case 1 :
        if (_carrier.isEnabled())
          result = _ps.getString("MSG_YES");
        else
          result = _ps.getString("MSG_NO");
        break;
      case 2 :
        result = _carrier.getDesc();
        break;
    }
    return result;
  }

  /**
   * return the right click menu. return the
   * contextMenu if it is already created, else create it and return the result.
   */
  public SCMenu getContextMenu()
  {
    // The menu is cached and rebuilt after a toggle or the properties dialog, so the
    // Enable/Disable choice reflects the current carrier state.
    if (_contextMenu == null) {
      _contextMenu = new DefaultSCMenu("context menu");

      DefaultSCMenuItem dummy;

      //the delete
      String s = _ps.getString("M_DELETE");
      String hint = _ps.getString("HINT_DELETE");
      dummy = new DefaultSCMenuItem(2, s, hint, 106);
      dummy.setMnemonic(_ps.getMnemonic("M_MNEM_DELETE"));
      _contextMenu.addItem(dummy);

      //The enable/disable
      String menuname;
      String menuhint;
      int id;
      String mnem;
      if (!_carrier.isEnabled()) {
        menuname = _ps.getString("M_ENABLE");
        menuhint = _ps.getString("HINT_ENABLE");
        id = 3001;
        mnem = "M_MNEM_ENABLE";
      }
      else {
        menuname = _ps.getString("M_DISABLE");
        menuhint = _ps.getString("HINT_DISABLE");
        id = 3002;
        mnem = "M_MNEM_DISABLE";
      }
      dummy = new DefaultSCMenuItem(2, menuname, menuhint, id);
      dummy.setMnemonic(_ps.getMnemonic(mnem));
      _contextMenu.addItem(dummy);

      // The empty item acts as a separator before Properties.
      dummy = new DefaultSCMenuItem();
      _contextMenu.addItem(dummy);

      //the properties
      s = _ps.getString("M_PROPERTIES");
      hint = _ps.getString("HINT_PROPERTIES");
      dummy = new DefaultSCMenuItem(2, s, hint, 107);
      dummy.setMnemonic(_ps.getMnemonic("M_MNEM_PROPERTIES"));
      _contextMenu.addItem(dummy);
    }
    return _contextMenu;
  }

  /**
   * This is called when the button is pushed or the menu item is clicked.
   * Shows the properties dialog, deletes, enables or disables the carrier.
   * @param cmd - the command to act upon
   * @param items - the set of selected objects
   * @param flags - the command flags
   */
  public void onCommand(JFrame frame, int cmd, Enumeration items, int flags)
  {
    switch (cmd) {
      case 100 :
      // Command 100 (default open) and 107 (Properties) both show the same modal dialog.
      case 107 : {
          SCDialogSupport ds = MLPlugin.getViewerSupport().getDialogSupport(frame);
          ds.setDialogController(new CarrierProperties(ds, _provider, this));
          ds.setTitle(new MessageText(_ps.getString("CARRIER_TITLE"), _carrier.getName()).toString());
          ds.setStandardButtons(true);
          ds.setHelpButton(true);
          ds.setResizable(true);
          ds.setModal(true);
          ds.render();
          // Runs after the modal dialog returns, so changes made in it are shown.
          _contextMenu = null;
          redisplay();
        }
        break;
      case 106 :
        ArrayList deleteList = getDeleteList(cmd, items);
        // Every selected item is cast to CarrierBO below, so a batch holding other item types
        // throws ClassCastException.
        if (DeleteDialog.showDialog(frame, _ps, deleteList, 0)) {
          int listSize = deleteList.size();
          for (int i = 0; i < listSize; i++) {
            CarrierBO selectedCarrier = (CarrierBO) deleteList.get(i);
            PropertyBasedObject removealbe = selectedCarrier.getCarrier();
            // The carrier is removed from its model parent first, then the tree node is taken out
            // of this container.
            removealbe.getParent().remove(removealbe);
            selectedCarrier.remove();
          }
        }
        // Refreshes even when the dialog was cancelled.
        refresh();
        break;
      case 3001 :
        if (!_carrier.isEnabled()) {
          try {
            _carrier.setEnabled(true);
            // If deploy fails, the enabled flag is set back so the model matches the deployed
            // state; the failure itself is not reported.
            _carrier.deploy();
            _contextMenu = null;
            this.refresh();
          } catch (Exception e) {
            _carrier.setEnabled(false);
          }
        }
        break;
      case 3002 :
        if (_carrier.isEnabled()) {
          try {
            _carrier.setEnabled(false);
            _carrier.deploy();
            _contextMenu = null;
            this.refresh();
          } catch (Exception e) {
            // Reverts the disable when deploy throws, mirroring case 3001.
            _carrier.setEnabled(true);
          }
        }
        break;
    }
  }

}
