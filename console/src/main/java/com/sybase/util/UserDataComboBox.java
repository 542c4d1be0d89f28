package com.sybase.util;

import java.util.Objects;

import javax.swing.DefaultComboBoxModel;

/**
 * An Item is composed of a String and an Object. The String is the text displayed in the ComboBox,
 * whereas the Object is user specific data.  The "selected item" can be the Object or the String.
 */
public class UserDataComboBox extends SybComboBox<Object>
{
	public UserDataComboBox(String[] strings, Object[] userData)
	{
		// strings and user data must be in the same order
		assert (strings.length == userData.length) : "All items must have accompanying user data";
		
		// create the items from the strings
		Item[] items = new Item[strings.length];
		for (int i = 0; i < strings.length; i++)
			items[i] = new Item(strings[i], userData[i]);
		
		super.setModel(new DefaultComboBoxModel<>(items));
	}


	// Start of overriding methods.
	
	/**
	 * Add an item to the ComboBox, with no user data.  This may get weird due to getSelectedItem
	 * returning the string, not the item.
	 */
	public void addItem(Object item)
	{
		// A null item throws here; only the string form is kept, so getSelectedItem returns that
		// string, not the object passed in.
		super.addItem(new Item(item.toString(), null));
	}
	
	/**
	 * Add an item to the ComboBox, with the specified string and user data.
	 * The string must be the item.toString()
	 */
	public void addItem(Object item, Object userData)
	{
		super.addItem(new Item(item.toString(), userData));
	}
	
	/**
	 * Insert an item into the ComboBox at the specified index, with no user data.
	 */
	public void insertItemAt(Object item, int index)
	{
		super.insertItemAt(new Item(item.toString(), null), index);
	}
	
	/**
	 * Insert an item into the ComboBox at the specified index, with the specified user data.
	 * The string must be the item.toString()
	 */
	public void insertItemAt(Object item, Object userData, int index)
	{
		super.insertItemAt(new Item(item.toString(), userData), index);
	}
	
	/**
	 * Remove an item from the ComboBox.
	 */
	public void removeItem(Object item)
	{
		int count = super.getItemCount();
		for (int i = 0; i < count; i++)
		{
			Item tmpItem = (Item)super.getItemAt(i);
			// Matches by display text and removes only the first match, so duplicate labels are
			// removed one call at a time.
			if (tmpItem.toString().equals(item.toString()))
			{
				super.removeItemAt(i);
				break;
			}
		}
	}
	
	// Start of overriding methods.
	public Object getItemAt(int index)
	{
		Item item = (Item)super.getItemAt(index);
		// Returns the display text, not the Item, so the usual round trip through setSelectedItem
		// matches by text.
		return item._text;
	}
	
	/**
	 * Gets the selected string of the combobox 
	 */
	public Object getSelectedItem()
	{
		Item item = (Item)super.getSelectedItem();
		Object retval = null;
		if (item != null)
			retval = item._text;
		return retval;
	}
	// End of overriding methods.

	/**
	 * Get the user data of the currently selected item.
	 */
	public Object getSelectedUserData()
	{
		int index = super.getSelectedIndex();
		Object retval = null;
		if (index != -1)
			retval = getUserData(index);
		return retval;
	}
	
	/**
	 * Get the user data of the specified index.
	 */
	public Object getUserData(int index)
	{
		Item item = (Item)super.getItemAt(index);
		Object object = null;
		if (item != null)
			object = item._userData;
		return object;
	}
	
	/**
	 * Sets the selected item in the ComboBox. If the object is an Item, that's fine as well as a String,
	 * in either case the correct item will get selected.
	 */
	public void setSelectedItem(Object aObject)
	{
	    // Item and null go straight to the model; anything else is matched by toString against the
	    // first equal text, and an unmatched value leaves the selection unchanged.
	    if ( (aObject == null) || (aObject instanceof Item) )
	        super.setSelectedItem(aObject);
	    else
	    {
	        int count = super.getItemCount();
	        for (int i = 0; i < count; i++)
	        {
	            Item item = (Item)super.getItemAt(i);
	            if (item._text.equals(aObject.toString()))
	            {
	                super.setSelectedItem(item);
	                break;
	            }
	        }
	    }
	}
	
	/**
	 * Set the selected item in the ComboBox by the user data.  This is useful for when the underlying
	 * object's toString method, doesn't have anything to do with what the user wants to see in the 
	 * ComboBox.
	 */
	public void setSelectedByUserData(Object aObject)
	{
		int count = super.getItemCount();
		for (int i = 0; i < count; i++)
		{
			Item item = (Item)super.getItemAt(i);
			// Objects.equals lets null user data be found; the first match wins.
			if (Objects.equals(item._userData, aObject))
			{
				super.setSelectedIndex(i);
				break;
			}
		}
	}
	
	/**
	 * Internal classt that contains an object matched to a string.
	 *
	 */
	static class Item
	{
		/** the string representing the item */
		String _text;
		
		/** the user data matched to the item */
		Object _userData;
		
		/**
		 * Constructor from string and user data.
		 */
		Item(String text, Object userData)
		{
			_text = text;
			_userData = userData;
		}
		
		/**
		 * Used to get item to be displayed in ComboBox.
		 */
		public String toString()
		{
			return _text;
		}
	}
}
