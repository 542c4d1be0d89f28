package com.sybase.sqlanywhere.util;

import com.sybase.util.SybList;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/******************************************************************************************************
 SQLAnyList is a SybList that uses a default list model and a scroll pane. The raw data is the only
 thing visibly returned by the getters, while the setters allow the raw data to be wrapped within the
 listed model when necessary
******************************************************************************************************/
public class SQLAnyList<T>  extends SybList<T>
{
  // The scroll pane is always created
  private JScrollPane _scrollPane;

  // The listModel is always a DefaultListModel<T>
  private DefaultListModel<T> _listModel;

  /****************************************
   Common constructor code
  ****************************************/
  private void
  _init()
  {
    // Every constructor must run this after setModel, because the scroll pane wraps this list and
    // getScrollPane returns it.
    _scrollPane = new JScrollPane(this);
    this.setCellRenderer(new SQLAnyListCellRenderer());
  }


  /****************************************
   Make this widget eligible for garbage collection
  ****************************************/
  public void
  destroy()
  {
    // After this call every method that touches _listModel throws NullPointerException.
    _listModel = null;
    _scrollPane = null;
  }

  /****************************************
   Default constructor
  ****************************************/
  public
  SQLAnyList()
  {
    this.setModel(new DefaultListModel<T>());
    _init();
  }


  /****************************************
   Vector based Constructor
   @param list - list of items to display
  ****************************************/
  public
  SQLAnyList(Vector<T> list)
  {
    // Copies the vector into a new DefaultListModel, so later changes to the vector are not shown.
    this.setModel(list);

    _init();
  }


  /****************************************
   Array based Constructor
   @param array - list of items to display
  ****************************************/
  public
  SQLAnyList(T[] array)
  {
    // Copies the array elements into a new DefaultListModel; later changes to the array are not
    // shown.
    this.setModel(array);

    _init();
  }


  /****************************************
   Vector based implementation of ListModel setter
   @param list - the new list model
  ****************************************/
  public void
  setModel(Vector<T> list)
  {
    DefaultListModel<T> listModel = new DefaultListModel<T>();
    for(T item: list)
    {
      listModel.addElement(item);
    }

    this.setModel(listModel);
  }


  /****************************************
   Array based implementation of ListData setter
   @param array - the new list model
  ****************************************/
  public void
  setModel(T[] array)
  {
    DefaultListModel<T> listModel = new DefaultListModel<T>();
    for(T item: array)
    {
      listModel.addElement(item);
    }

    this.setModel(listModel);
  }


  /****************************************
   Gets the scroll pane
   @return scroll pane
  ****************************************/
  public JScrollPane
  getScrollPane()
  {
    return _scrollPane;
  }


  /****************************************
   Returns number of items in the list
   @return number of items
  ****************************************/
  public int
  getItemCount()
  {
    // All item accessors go through _listModel, which is kept in step with the model set in
    // setModel.
    return _listModel.getSize();
  }


  /***************************************************
   Gets the item at the index of the specified index
   @param index - index of item to retrieve
   @return T - item that is stored
  ****************************************************/
  public T
  getValueAt(int index)
  {
    return _listModel.get(index);
  }


  /****************************************************
   Sets the value to set at the specified index
   @param index - index to update value of
   @param value - value to set at the specified index
  ****************************************************/
  public void
  setValueAt(int index, T value)
  {
    _listModel.set(index, value);
  }


  /****************************************
   Gets the icon at the specified index
   @param index - index to get icon of
   @return Icon - icon that is at the specified index
  ****************************************/
  public Icon
  getIconAt(int index)
  {
    Object object = _listModel.get(index);
    if(object == null)
    {
      return null;
    }
    else if(object instanceof Icon)
    {
      return (Icon)object;
    }
    else if(object instanceof SQLAnyIconable)
    {
      return ((SQLAnyIconable)object).getIcon();
    }
    else
    {
      return null;
    }
  }


  /****************************************
   Sets the icon at the specified index
   @param index - index to set icon of
   @param icon - icon that is to be set at the specified index
  ****************************************/
  public void
  setIconAt(int index, Icon icon)
  {
    Object object = _listModel.get(index);
    if(object == null || object instanceof Icon)
    {
      // The unchecked cast to T succeeds at run time but can put an Icon into a list whose T is
      // another type, causing a ClassCastException later when read as T.
      _listModel.set(index, (T)icon);
    }
    else if(object instanceof SQLAnyIconable)
    {
      ((SQLAnyIconable)object).setIcon(icon);
      // Sets the same object back so the model fires a contents-changed event and the list
      // repaints the mutated item.
      _listModel.set(index, (T)object);
    }
  }


  /****************************************
   Gets the name at the specified index
   @param index - index to get name of
   @return String - name that is at the specified index
  ****************************************/
  public String
  getTextAt(int index)
  {
    Object object = _listModel.get(index);
    if(object == null)
    {
      // A null item reads as empty text, so findItem only matches it with an empty search string.
      return "";
    }
    else if(object instanceof String)
    {
      return (String)object;
    }
    else if(object instanceof SQLAnyTextable)
    {
      return ((SQLAnyTextable)object).getText();
    }
    else
    {
      // Items that are neither String nor SQLAnyTextable fall back to toString, matching what the
      // default renderer displays.
      return object.toString();
    }
  }


  /****************************************
   Sets the name at the specified index
   @param index - index to set name
   @param text - value to give to name at the specified
  ****************************************/
  public void
  setTextAt(int index, String text)
  {
    Object object = _listModel.get(index);
    if(object == null || object instanceof String)
    {
      // Replaces a null or String item with the new text; items of any other kind that are not
      // SQLAnyTextable are left unchanged.
      _listModel.set(index, (T)text);
    }
    else if(object instanceof SQLAnyTextable)
    {
      ((SQLAnyTextable)object).setText(text);
      // Reassigned so the model notifies listeners of the in-place change.
      _listModel.set(index, (T)object);
    }
  }


  /****************************************
   Gets the user data at the specified index
   @param index - the index to get user data of
   @return Object - the user data at the specified index
  ****************************************/
  public Object
  getUserDataAt(int index)
  {
    Object object = _listModel.get(index);
    if(object == null)
    {
      return null;
    }
    else if(object instanceof SQLAnyUserDataable)
    {
      return ((SQLAnyUserDataable)object).getUserData();
    }
    else
    {
      return null;
    }
  }


  /****************************************
   Sets the user data to a specified value at the specified index
   @param index - index to set user data of
   @param userData - the value of the user data to set
  ****************************************/
  public void
  setUserDataAt(int index, Object userData)
  {
    Object object = _listModel.get(index);
    if(object instanceof SQLAnyUserDataable)
    {
      ((SQLAnyUserDataable)object).setUserData(userData);
      // Items that are not SQLAnyUserDataable are ignored, so the user data is silently dropped.
      _listModel.set(index, (T)object);
    }
  }


  /****************************************
   Finds the item which contains the specified text,
   starting from the beginning of the list.
   @param text - text to search for
   @return int - index of item containing the text; -1 if not found
  ****************************************/
  public int
  findItem(String text)
  {
    return findItem(text, 0, _listModel.getSize(), false, false);
  }


  /****************************************
   Finds the item which contains the specified
   text, starting from the specified index
   @param text - text to search for
   @param startIndex - index to begin search
   @return int - index of item containing the text; -1 if not found
  ****************************************/
  public int
  findItem(String text, int startIndex)
  {
    return findItem(text, startIndex, _listModel.getSize(), false, false);
  }


  /****************************************
   Finds the item which contains the specified
   text, starting from the specified index
   @param text - text to search for
   @param startIndex - index to begin search
   @param endIndex - index to end search
   @param caseInsensitive - ignore case
   @param ignoreTrailingText - ignore any trailing text
   @return int - index of item containing the text; -1 if not found
  ****************************************/
  public int
  findItem(String text, int startIndex, int endIndex, boolean caseInsensitive, boolean ignoreTrailingText)
  {
    // A null text throws NullPointerException here.
    int textLength = text.length();
    for(int i = startIndex; i < endIndex; i++)
    {
      String itemName;
      if
      ( ( ( itemName = getTextAt(i) ) != null ) &&
        itemName.regionMatches
        ( caseInsensitive,
          0,
          text,
          0,
          ignoreTrailingText ? textLength : Math.max(textLength, itemName.length())
        )
      )
      {
        // endIndex is exclusive; the first match in range wins.
        return i;
      }
    }

    return -1;
  }


  /****************************************************
   Adds the item to the list, updating the list as such
   @param item - item to add
  ****************************************************/
  public void
  addItem(T item)
  {
    _listModel.addElement(item);
    clearSelection();
  }


  /****************************************************************
   Inserts an item into the list at the specified index
   @param index - index to insert item
   @param item - item to add
  ****************************************************************/
  public void
  insertItem(int index, T item)
  {
    _listModel.add(index, item);
    clearSelection();
  }


  /****************************************
   Moves the item from a source to destination index
   @param sourceIndex - index of item to move
   @param destinationIndex - index to move item.
   The items inbetween this destination and source will
   be shifted and thus will alter their position int he
   list.
  ****************************************/
  public void
  moveItem(int sourceIndex, int destinationIndex)
  {
    T item = _listModel.remove(sourceIndex);
    // destinationIndex counts positions after the removal, so moving index 0 to 2 in [a,b,c] gives
    // [b,c,a]. Unlike add and remove, this leaves the selection as is.
    _listModel.add(destinationIndex, item);
  }


  /****************************************
   Removes the item at the specified index
   @param index - index of item to remove
  ****************************************/
  public void
  removeItem(int index)
  {
    _listModel.remove(index);
    clearSelection();
  }


  /****************************************
   Clears all items from the list, resulting in an empty list
  ****************************************/
  public void
  clear()
  {
    _listModel.clear();
  }


  /****************************************
   Selects the item at the specified index
   @param index - index to select
   Scroll to the selected item
  ****************************************/
  public void
  selectItem(int index)
  {
    selectItem(index, true);
  }


  /****************************************
   Selects the item at the specified index
   @param index - index to select
   @param scrollToItem - should the control be scrolled to the item
  ****************************************/
  public void
  selectItem(int index, boolean scrollToItem)
  {
    // Replaces any existing selection with this single index.
    setSelectionInterval(index, index);
    if(scrollToItem)
    {
      this.ensureIndexIsVisible(index);
    }
  }


  /****************************************
   Selects items within the specified range
   @param startIndex - index to start
   @param endIndex - index to end
   Scroll to the first selected item
  ****************************************/
  public void
  selectItems(int startIndex, int endIndex)
  {
    selectItems(startIndex, endIndex, true);
  }


  /****************************************
   Selects items within the specified range
   @param startIndex - index to start
   @param endIndex - index to end
   @param scrollToItem - should the control be scrolled to the first
  ****************************************/
  public void
  selectItems(int startIndex, int endIndex, boolean scrollToItem)
  {
    setSelectionInterval(startIndex, endIndex);
    if(scrollToItem)
    {
      this.ensureIndexIsVisible(startIndex);
    }
  }


  /****************************************
   Selects items at the specified index
   @param indices - list of indices to select
   Scroll to the first selected item
  ****************************************/
  public void
  selectItems(int[] indices)
  {
    selectItems(indices, true);
  }


  /****************************************
   Selects items at the specified index
   @param indices - list of indices to select
   @param scrollToItem - should the control be scrolled to the first
  ****************************************/
  public void
  selectItems(int[] indices, boolean scrollToItem)
  {
    // Clears first so only the given indices end up selected, each added as a one-item interval.
    clearSelection();
    for(int index: indices)
    {
      addSelectionInterval(index, index);
    }
    // Scrolls to the first index as listed, which need not be the smallest.
    if(scrollToItem && (indices.length > 0))
    {
      this.ensureIndexIsVisible(indices[0]);
    }
  }


  /****************************************
   Sets the list model, which must be a DefaultListModel
   @param listModel - the new list model
  ****************************************/
  @Override
  public void
   setModel(ListModel<T> listModel)
  {
    super.setModel(listModel);
    // Any model other than DefaultListModel throws ClassCastException here, after super.setModel
    // has already installed it.
    _listModel = (DefaultListModel<T>)listModel;
  }
}
