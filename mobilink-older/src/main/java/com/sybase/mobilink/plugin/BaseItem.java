package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCItem;
import com.sybase.central.SCContainer;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * BaseItem is a class which provides a few extra methods shared
 * by the plugin's items.
 */
public class BaseItem 
  extends DefaultSCItem
  implements MLResourceConstants
{
  protected MLPlugin _provider;

  /**
   * Leaves _provider null, so getProvider() returns null for items built this way.
   */
  public BaseItem(String name)
  {
    super(name);
  }

  public BaseItem(MLPlugin provider, String name)
  {
    super(name);
    _provider = provider;
  }

  public BaseItem(MLPlugin provider, SCContainer parent, String name)
  {
    super(name, parent);
    _provider = provider;
  }

  /**
   * Set the name of this item
   * @param name - the name
   */
  public void setDisplayName(String name)
  {
    _name = name;
  }

  /**
   * This method returns the name of this item
   *  
   * @return The name.
   */
  String getDisplayName()
  {
    // Package-private, so subclasses outside this package cannot reach it through this
    // declaration.
    return _name;
  }

  /**
   * provides access to the plugin
   */
  public MLPlugin getProvider()
  {
    return _provider;
  }

  /**
   * Returns all selected items if the command can be batched,
   * otherwise only this item.
   * @param command - the command to act upon
   * @param items - the selected items.
   * @return an arrayList of not null
   */
  public ArrayList getDeleteList(int command, Enumeration items)
  {
    // Never returns null; the list holds either every selected item or just this one.
    ArrayList batchList = new ArrayList();

    if (isOkToBatch(command)) {
      while (items.hasMoreElements()) {
        // Items are added as given; callers cast them to their own type, so a mixed selection can
        // fail there.
        batchList.add(items.nextElement());
      }
      return batchList;
    }

    //Add only this object, not any others as we are not batchable
    batchList.add(this);
    return batchList;
  }

  /**
   * The parent must be a BaseContainer, or the cast throws; with no parent it throws
   * NullPointerException.
   */
  public void remove()
  {
    ((BaseContainer) getParent()).removeItem(this);
  }

  public void redisplay()
  {
    ((BaseContainer) getParent()).redisplay();
  }

  public void refresh()
  {
    ((BaseContainer) getParent()).refresh();
  }

  /**
   * By default, no viewer toolbar buttons are enabled.
   */
  public int getEnabledViewerToolBarButtons(Enumeration items)
  {
    return 0;
  }
  

}
