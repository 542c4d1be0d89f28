package com.sybase.mobilink.plugin;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainerEvent;
import com.sybase.central.SCContainerListener;
import com.sybase.central.SCHeader;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * BaseContainer provides to container objects a standard set of
 * methods.  By extending this, the container objects can:
 *
 * - redisplay
 * - refresh
 * - expand
 * - collapse
 * - open
 * - close
 * - add/remove SCContainerListeners
 * - add/remove items
 * - uses two standard folder icons
 * - return null for the methods
 *       getCreationMenu - Objects which allow the creation of subobjects
 *
 *
 * The objects extending this class still need to implement getContextMenu
 * and getDisplayName as well as any other methods particular to that object type.
 *
 */
public class BaseContainer extends BaseItem implements SCContainer
{
  /** This is the standard for an Open Folder Icon */
  private static ImageIcon _oFolder = null;
  /** This is the standard for a Closed Folder Icon */
  private static ImageIcon _cFolder = null;

  /** the children of this container */
  protected Vector _elements;
  /**Container Listeners **/
  private Vector _containerListeners = new Vector();
  /** is the container opened (xp node)? */
  protected boolean _isOpened;

  /**
   * Builds a container with no provider set; only the display name and an empty child list are
   * filled in.
   */
  public BaseContainer(String dispName)
  {
    super(dispName);
    _elements = new Vector();
  }
  /**
   * Constructor for BaseContainer
   * @param provider A pointer to the Provider
   * @param dispName The Display Name of this ContainerBO
   * @param isFolder Is this a Folder or just a Container?  If true, the item
   * attributes are set to mark it as a folder.
   */
  public BaseContainer(MLPlugin provider, String dispName, boolean isFolder)
  {
    super(provider, dispName);
    _elements = new Vector();
    if (isFolder)
      _attribs = 1;
  }

  public BaseContainer(MLPlugin provider, SCContainer parent, boolean isFolder, String name)
  { 
    super(provider, parent, name);
    _elements = new Vector();
    if (isFolder)
      _attribs = 1;
  }

  //Container Stuff

  /**
   * Redisplay all of the objects within this container.  Do this by
   * telling each listener that this node has changed.
   */
  public void redisplay()
  {
    SCContainerListener cl;

    // Listeners are notified in the order they were added; a listener that adds or removes
    // listeners during this loop shifts the indices seen by later iterations.
    for (int i = 0; i < _containerListeners.size(); i++) {
      cl = (SCContainerListener) _containerListeners.elementAt(i);
      // Event code 6 carries this container as its subject, so listeners redraw the whole node.
      cl.containerChanged(new SCContainerEvent(this, 6, this));
    }
  }

  /**
   * Redisplay the passed item.  Do this by
   * telling each listener that this item has changed.
   * @param item the passed item to redisplay
   */
  public void refresh(SCItem item)
  {
    SCContainerListener cl;
    for (int i = 0; i < _containerListeners.size(); i++) {
      cl = (SCContainerListener) _containerListeners.elementAt(i);
      // Event code 3 with a single item as subject, unlike refresh() which passes the container
      // itself.
      cl.containerChanged(new SCContainerEvent(this, 3, item));
    }
  }

  /**
   * Refresh the container and its contents.  Do this by
   * telling each listener that this node has changed.
   */
  public void refresh()
  {
    SCContainerListener cl;

    for (int i = 0; i < _containerListeners.size(); i++) {
      cl = (SCContainerListener) _containerListeners.elementAt(i);
      cl.containerChanged(new SCContainerEvent(this, 3, this));
    }
  }

  /**
   * Expand this container (xp node).  Do this by
   * telling each listener that this node has expanded.
   */
  public void expand()
  {
    SCContainerListener cl;

    for (int i = 0; i < _containerListeners.size(); i++) {
      cl = (SCContainerListener) _containerListeners.elementAt(i);
      // Event code 4 marks the node as expanded; collapse() sends 5 for the same container.
      cl.containerChanged(new SCContainerEvent(this, 4, this));
    }
  }

  /**
   * Collapse this container (xp node).  Do this by
   * telling each listener that this node has collapsed.
   */
  public void collapse()
  {
    SCContainerListener cl;

    for (int i = 0; i < _containerListeners.size(); i++) {
      cl = (SCContainerListener) _containerListeners.elementAt(i);
      cl.containerChanged(new SCContainerEvent(this, 5, this));
    }
  }

  /**
   * Open this container.  Treat this as an XP Node.
   * remember that this container is open.
   * @param command the open command
   */
  public void open(int command)
  {
    _isOpened = true;
  }

  /**
   * Close this container.  Treat this as an XP Node,
   * remember that this container has been closed and
   * remove all of the elements from this container.
   */
  public void close()
  {
    // Closing drops every child, so getItems() returns an empty enumeration until the children are
    // added again.
    _elements.removeAllElements();
    _isOpened = false;
  }

  /**
   * This returns the icon associated with this container
   * @param isOpen Is this container currently opened
   * @return an Icon object.
   */
  public Icon getImage(boolean isOpen)
  {
    if (isOpen) {
      // The folder icons are static and shared by all containers, loaded lazily on first request
      // and never reloaded.
      if (_oFolder == null)  
        _oFolder = new ImageIcon(MLImages.getOFolder());
      return _oFolder;
    }
    else {
      if (_cFolder == null)  
        _cFolder = new ImageIcon(MLImages.getCFolder());
      return _cFolder;
    }
  }

  /**
   * This method returns the menu items which will appear if the user right clicks on the editor pane.
   * @return  a null value.
   */
  public SCMenu getCreationMenu()
  {
    return null;
  }

  /** 
   * Return the contents of this container.
   * @return an enumeration of the _elements object, the containing item
   */
  public Enumeration getItems()
  {
    return _elements.elements();
  }

  /**
   * No details panels by default.
   * <p>
   * @see SCContainer#getDetailsPanels()
   */
  public Object[] getDetailsPanels()
  {
    return null;
  }

  /**
   * Adding the same listener twice keeps both entries, so it gets every event twice.
   */
  public void addContainerListener(SCContainerListener scl)
  {
    _containerListeners.addElement(scl);
  }

  public void removeContainerListener(SCContainerListener scl)
  {
    // Removes only the first matching entry; a listener added twice stays registered once.
    _containerListeners.removeElement(scl);
  }

  //No heading info by default.
  public SCHeader[] getHeadingInfo()
  {
    return null;
  }

  /**
   * The default notification handler, always returns true.
   */
  public boolean onNotify(JFrame frame, int command, int notification)
  {
    return true;
  }

  /**Get the BaseItem in this BaseContainer
   * @param name - the name for the child BaseItem
   * @return the BaseItem chlid of this base container
   **/
  public BaseItem getItem(String name)
  {
    // Returns the first matching child, or null when no child matches.
    BaseItem bo = null;
    for (int i = 0; i < _elements.size(); i++) {
      bo = (BaseItem) _elements.elementAt(i);
      // Every child must be a BaseItem, or the cast throws ClassCastException; a child with a null
      // display name throws NullPointerException.
      if (bo.getDisplayName().equals(name))
        return bo;
    }
    return null;
  }

  /**
   * This is used for adding items to this container.
   * @param item the item to be added to this container.
   */
  public void addItem(SCItem item)
  {
    // No duplicate check and no listener notification, unlike removeItem().
    _elements.addElement(item);
  }

  /**
   * Remove an item from this container.  The removal is done
   * by taking the item and removing it _elements object.  Then
   * telling each of the listeners that this item was removed.
   * @param item the item to be removed from this container
   */
  public void removeItem(SCItem item)
  {
    // Listeners are told of the removal even when the item was not in this container.
    _elements.removeElement(item);

    for (int i = 0; i < _containerListeners.size(); i++) {
      SCContainerListener cl = (SCContainerListener) _containerListeners.elementAt(i);
      // Event code 2 marks the item as removed.
      cl.containerChanged(new SCContainerEvent(this, 2, item));
    }
  }

}
