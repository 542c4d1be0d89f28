package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.DeviceTrackerGateway;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.PropertyBasedObject;
import com.sybase.mobilink.SMTPGateway;
import com.sybase.mobilink.UDPGateway;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Business logic object for Gateway objects.
 */
public abstract class GatewayBO extends BaseItem
{
  //----------------------------------------------------------------------
  // Class members
  //----------------------------------------------------------------------

  // Icon representing Gateway objects.
  protected static ImageIcon _gatewayIcon  = null;

  // Context menu associated with Gateway objects.
  protected DefaultSCMenu    _contextMenu  = null;

  // Gateway controlled by this business logic object.
  protected Gateway          _gateway      = null;

  // Helper for plug-in property support.
  protected ProviderSupport  _ps;


  //----------------------------------------------------------------------
  // Constants
  //----------------------------------------------------------------------

  // Context menu entry to enable a Gateway.
  protected static final int ENABLE  = 3001;

  // Context menu entry to disable a Gateway.
  protected static final int DISABLE = 3002;


  //----------------------------------------------------------------------
  // Constructor methods
  //----------------------------------------------------------------------

  /**
   * Non-public constructor.
   *
   * @param plugin  Plug-in to which this business logic object belongs.
   * @param parent  BaseContainer instance which plays this object's parent.
   * @param gate    Gateway controlled by this business logic object.
   */
  protected GatewayBO(MLPlugin plugin, BaseContainer parent, Gateway gate)
  {
    // gate must be non-null, because its name is read before the field is set.
    super(plugin, parent, gate.getName());
    _gateway = gate;
    _ps = plugin.getProviderSupport();
  }

  //----------------------------------------------------------------------
  // Business logic methods
  //----------------------------------------------------------------------

  /**
   * Returns the Gateway controlled by this business logic object.
   *
   * @return Gateway controlled by this business logic object.
   */
  public Gateway getGateway()
  {
    return _gateway;
  }


  /**
   * Reports if the given command may be applied to a batch of objects.
   */
  public boolean isOkToBatch(int command)
  {
    // 106 is the delete command.
    if (command == 106)
    {
      return true;
    }
    else
    {
      return super.isOkToBatch(command);
    }
  }


  /**
   * Gets the set of toolbar commands that should be enabled for this object.
   */
  public int getEnabledViewerToolBarButtons(Enumeration selectedItems)
  {
    return 96;
  }


  /**
   * Returns the icon to be displayed for items of this type.
   */
  public Icon getImage(boolean fIsOpen)
  {
    // A single icon instance is shared by all gateway items and created on first use.
    if (_gatewayIcon==null)
    {
      _gatewayIcon = new ImageIcon(MLImages.getGateway());
    }
    return _gatewayIcon;
  }


  /**
   * Returns the item's name to be displayed in the Contents Viewer.
   */
  public String getDisplayName(int column)
  {
    String rc = "";
    // Columns: 0 is the name, 1 is the type, 2 is enabled yes/no, 3 is the description; any other
    // column yields "".
    switch (column)
    {
      case 0:
        rc = _gateway.getName();
        break;
      case 1:
        if (_gateway instanceof SMTPGateway)
          rc = _ps.getString("MSG_GATEWAY_TYPE_SMTP");
        else if (_gateway instanceof UDPGateway)
          rc = _ps.getString("MSG_GATEWAY_TYPE_UDP");
        else if (_gateway instanceof DeviceTrackerGateway)
          rc = _ps.getString("MSG_GATEWAY_TYPE_DEVICETRACKER");
        else
          rc = _ps.getString("MSG_GATEWAY_TYPE_UNKNOWN");
        break;
      case 2:
        if (_gateway.isEnabled())
          rc = _ps.getString("MSG_YES");
        else
          rc = _ps.getString("MSG_NO");
        break;
      case 3:
        rc = _gateway.getDesc();
        break;
    }
    return rc;
  }


  /**
   * Returns the context menu associated with this item.
   */
  public SCMenu getContextMenu()
  {
    // The menu is cached, and is rebuilt after an Enable/Disable command changes the state, so the
    // Enable/Disable label follows isEnabled().
    if (_contextMenu == null)
    {
      _contextMenu = new DefaultSCMenu("context menu");

      // Disallow deletion of default Gateway objects.
      if (!_gateway.isDefaultGateway())
      {
        String  labelDelete = _ps.getString("M_DELETE");
        String  descDelete  = _ps.getString("HINT_DELETE");
        DefaultSCMenuItem item = new DefaultSCMenuItem(
          2, labelDelete, descDelete, 106);
        item.setMnemonic(_ps.getMnemonic("M_MNEM_DELETE"));
        _contextMenu.addItem(item);
      }

      String  nextState = null;
      String  nextDesc  = null;
      int     nextCmd   = 0;
      String  nextMnem  = null;

      // Toggle state controller for Gateway objects.
      if (!_gateway.isEnabled())
      {
        nextState = _ps.getString("M_ENABLE");
        nextDesc  = _ps.getString("HINT_ENABLE");
        nextCmd   = ENABLE;
        nextMnem  = "M_MNEM_ENABLE";
      }
      else
      {
        nextState = _ps.getString("M_DISABLE");
        nextDesc  = _ps.getString("HINT_DISABLE");
        nextCmd   = DISABLE;
        nextMnem  = "M_MNEM_DISABLE";
      }
      DefaultSCMenuItem item = new DefaultSCMenuItem(
        2, nextState, nextDesc, nextCmd);
      item.setMnemonic(_ps.getMnemonic(nextMnem));
      _contextMenu.addItem(item);
      _contextMenu.addItem(new DefaultSCMenuItem()); // Separator menu item.

      // Always add the Properties menu item.
      String  labelProps      = _ps.getString("M_PROPERTIES");
      String  descProps       = _ps.getString("HINT_PROPERTIES");
      item = new DefaultSCMenuItem(
        2, labelProps, descProps, 107);
      item.setMnemonic(_ps.getMnemonic("M_MNEM_PROPERTIES"));
      _contextMenu.addItem(item);
    }
    return _contextMenu;
  }


  /**
   * Indicates this item's response to the specified menu command.
   */
  public void onCommand(JFrame frame, int id, Enumeration items, int type)
  {
    switch (id)
    {
      case 106:
      {
        ArrayList targets = this.getDeleteList(id, items);
        if (DeleteDialog.showDialog(frame, _ps, targets, 0))
        {
          for (int i=0, n=targets.size(); i<n; i++)
          {
            // Every selected target must be a GatewayBO, or this cast fails.
            GatewayBO c = (GatewayBO)(targets.get(i));
            PropertyBasedObject gate = c.getGateway();

            // Remove the object from its parent.
            gate.getParent().remove(gate);

            // Allow the business logic to react to the deletion.
            c.remove();
          }
        }
        // The view refreshes even when the dialog is cancelled.
        this.refresh();
        break;
      }

      case ENABLE:
      {
        // We should only get here if the Gateway is currently disabled.
        if (!_gateway.isEnabled())
        {
          // deploy() runs after the flag is set, so it sees the new state; if either call throws,
          // the flag is restored and the refresh is skipped.
          try
          {
            _gateway.setEnabled(true);
            _gateway.deploy();
            _contextMenu = null;
            this.refresh();
          }
          catch (Exception ignore)
          {
            // The exception is swallowed, so the user gets no message; the gateway simply stays
            // disabled.
            _gateway.setEnabled(false); // Undo the update.
          }
        }
        break;
      }

      case DISABLE:
      {
        // We should only get here if the Gateway is currently enabled.
        if (_gateway.isEnabled())
        {
          try
          {
            _gateway.setEnabled(false);
            _gateway.deploy();
            _contextMenu = null;
            this.refresh();
          }
          catch (Exception ignore)
          {
            // A failed disable puts the gateway back to enabled, and no message is shown.
            _gateway.setEnabled(true); // Undo the update.
          }
        }
        break;
      }

      default:
        break;
    }
  }

}
