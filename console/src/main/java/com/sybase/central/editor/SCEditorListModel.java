package com.sybase.central.editor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
*
* The list-type model used by the editor's lists.
*
*/
class SCEditorListModel extends AbstractListModel<String> {
    void addElements(List<String> elements) {
	int start = delegate.size();
	int end = start;
	// All elements are appended first and listeners are told once with the inclusive range
	// start..end-1.
	for(int i = 0, len = elements.size(); i < len; ++i) {
	    delegate.add(elements.get(i));
	    ++end;
	}
	// No event is fired for an empty list.
	if (end > start) {
	    fireIntervalAdded(this, start, end - 1);
	}
    }
    //
    // These methods implement the AbstractListModel interface
    //
   /**
    *
    * Returns the length of the list.
    *
    */
    public int getSize() { return delegate.size(); }

   /**
    *
    * Returns the value at the specified index.
    *
    */
    public String getElementAt(int index) { return delegate.get(index); }

   /**
    * Trims the capacity of the underlying list to its current size.
    */
    void trimToSize() { delegate.trimToSize(); }


   /**
    * Ensures that this list can hold the specified number of elements without
    * growing.
    * @param minCapacity the desired minimum capacity
    */
    void ensureCapacity(int minCapacity) { delegate.ensureCapacity(minCapacity); }

   /**
    * Sets the size of the list, padding with nulls or truncating, and
    * notifies listeners of the size change.
    */
    void setSize(int newSize) {
        int oldSize = delegate.size();
    	// The list is padded with nulls or truncated so that size() matches the event sent to
    	// listeners.
    	delegate.ensureCapacity(newSize);
	while (delegate.size() < newSize) {
	    delegate.add(null);
	}
	if (oldSize > newSize) {
	    delegate.subList(newSize, oldSize).clear();
	    fireIntervalRemoved(this, newSize, oldSize - 1);
	}
	else if (oldSize < newSize) {
	    fireIntervalAdded(this, oldSize, newSize -1);
	}
    }

   /**
    * Returns the current number of elements in this list.
    */
    int size() { return delegate.size(); }


   /**
    * Tests whether this list has any elements.
    */
    boolean isEmpty() { return delegate.isEmpty(); }


   /**
    * Test if the specified object is a component in this list.
    */
    boolean contains(Object elem) { return delegate.contains(elem); }


   /**
    * Searches for the first occurence of <code>elem</code>.
    * @param elem an object
    * @return the index of the first occurrence of the argument in this list;
    * 	returns -1 if the object is not found
    */
    int indexOf(Object elem) { return delegate.indexOf(elem); }


   /**
    * Returns the index of the last occurrence of <code>elem</code>.
    * @param elem the desired component
    * @return the index of the last occurrence of <code>elem</code> in the list;
    *			returns -1 if the object is not found
    */
	int lastIndexOf(Object elem) {
		return delegate.lastIndexOf(elem); 
	}


   /**
    * Returns the component at the specified index.
    * @exception IndexOutOfBoundsException if an invalid index was given.
    */
    Object elementAt(int index) { return delegate.get(index); }


   /**
    * Sets the component at the specified <code>index</code> of the list
    *				to be the string form of the specified object.  The previous
    *				component at that position is discarded.
    * <P>
    * The index must be a value greater than or equal to 0
    * and less than the current size of the list.
    * @param anObject the object to be stored
    * @param index the position to store it at
    * @exception IndexOutOfBoundsException if an invalid index was given.
    */
    void setElementAt(Object anObject, int index) {
        delegate.set(index, anObject.toString());
        fireContentsChanged(this, index, index);
    }


   /**
    * Deletes the component at the specified index.
    * <P>
    * The index must be a value greater than or equal to 0
    * and less than the current size of the list.
    * @param index the position of the component to remove
    * @exception IndexOutOfBoundsException if an invalid index was given.
    */
    void removeElementAt(int index) {
        delegate.remove(index);
        fireIntervalRemoved(this, index, index);
    }


   /**
    * Inserts the string form of <code>anObject</code> just before the
    * component specified by the <code>index</code> parameter.
    * @param anObject the component to insert
    * @param index	the position to insert the component
    * @exception IndexOutOfBoundsException if an invalid index was given.
    */
    void insertElementAt(Object anObject, int index) {
        delegate.add(index, anObject.toString());
        fireIntervalAdded(this, index, index);
    }


   /**
    * Adds the string form of the specified component to the end of this
    *		list, increasing its size by one.
    */
    void addElement(Object anObject) {
        int size = delegate.size();
    	delegate.add(anObject.toString());
    	fireIntervalAdded(this, size, size);
    }


   /**
    * Removes the first (lowest-indexed) occurrence of the argument
    *	from this list.
    * @param anObject the component to be removed
    * @return true if the argument was a component of this list; false otherwise.
    */
    boolean removeElement(Object anObject) {
        // The index is taken before removal because the removed element's position is needed for
        // the event.
        int index = indexOf(anObject);
        boolean rv = false;

        // Uses object equality, so a non-String argument never matches the stored strings and
        // nothing is removed.
        if ((rv = delegate.remove(anObject)) && index >= 0) {
            fireIntervalRemoved(this, index, index);
        }

        return rv;
    }


   /**
    * Returns the string form of the underlying list.
    */
    public String toString() { return delegate.toString(); }


   /**
    * Returns an array containing all of the elements in this list in the
    * correct order.
    */
    Object[] toArray() { return delegate.toArray(); }


   /**
    * Returns the component at the specified index.<p>
    * The index must be a value greater than or equal to 0
    * and less than the current size of the list.
    */
    Object get(int index) { return delegate.get(index); }


   /**
    * Replaces the component at the specified position in the list with
    * the string form of the component specified, returning the old one.
    * <p>The index must be a value greater than or equal to 0
    * and less than the current size of the list.
    */
    Object set(int index, Object anObject) {
       Object elt = delegate.get(index);
       delegate.set(index, anObject.toString());
       fireContentsChanged(this, index, index);
       return elt;
    }


   /**
    * Inserts the string form of the component at the specified position
    * in the list.
    * <p>Shifts the element currently at that position (if any)
    * and any subsequent elements to the right (adds one to their indices).
    *
    */
    void add(int index, Object anObject) {
       delegate.add(index, anObject.toString());
       fireIntervalAdded(this, index, index);
    }


   /**
    * Removes the component at the specified position from the list and
    * returns it.
    * <p>The index must be a value greater than or equal to 0
    * and less than the current size of the list.
    *
    */
    Object remove(int index) {
       Object elt = delegate.get(index);
       delegate.remove(index);
       fireIntervalRemoved(this, index, index);
       return elt;
    }


   /**
    * Removes all of the components from the list.
    * <p>The list will be empty after this call returns
    * (unless it throws an exception).
    *
    */
    void clear() {
	// Holds the last index, -1 when empty, so no event fires for an already empty list.
	int oldSize = delegate.size() - 1;

        // Removing from the end avoids shifting the remaining elements.
        for(int i = oldSize; i > -1; i--) {
	    delegate.remove(i);
	}

	if 	(oldSize >= 0) {
	    fireIntervalRemoved(this, 0, oldSize);
	}
    }

   /**
    * Deletes the components at the specified range of indexes.
    * The removal is inclusive, so specifying a range of (1,5)
    * removes the component at index 1 and the component at index 5,
    * as well as all components in between.
    * <P>
    * The indices must be (a) greater than or equal to 0,
    * (b) less than the current size of the list and
    * and (c) <code>fromIndex</code> must be <= to <code>toIndex</code>
    */
    void removeRange(int fromIndex, int toIndex) {
        // Removes from the top down so lower indices stay valid; fromIndex > toIndex removes
        // nothing but still fires an event.
        for(int i = toIndex; i >= fromIndex; i--) {
	    delegate.remove(i);
	}
	fireIntervalRemoved(this, fromIndex, toIndex);
    }
    /**
    * This is the contained array list delegate.
    */
    private ArrayList<String> delegate = new ArrayList<>();
}
