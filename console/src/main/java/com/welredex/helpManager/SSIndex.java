/*
 * Growable array index of iUniqueID items, searched by ID. A hit is moved to the front so it is
 * found sooner next time. Live items occupy slots 0 to _nextFree-1.
 */
package com.welredex.helpManager;

class SSIndex {

    private Object[] _items = null;
    private int      _max = 0;
    private int      _nextFree = 0;

    SSIndex(int size) {
        _items = new Object[size];
        _max = size;
    }

    void addItem(iUniqueID item) {
        // expand when full
        if (_nextFree == _max)
            doubleInSize();

        // add the item
        _items[_nextFree++] = item;
    }

    /**
     * Builds a compacted copy that shifts entries after the first identical reference left one
     * slot; an absent item leaves the index unchanged.
     */
    void removeItem(iUniqueID item) {
        boolean found = false;
        Object[] n = new Object[_items.length];

        for (int k = 0; k < _nextFree; k++) {
            if (found == false && _items[k] == item)
                found = true;
            else if (found)
                n[k - 1] = _items[k];
            else
                n[k] = _items[k];
        }
        if (found) {
            _nextFree--;
            _items = n;
        }
    }

    /**
     * Any exception during the scan, such as a null ID from an item, is swallowed and ends as not
     * found.
     */
    iUniqueID getItem(String id) throws ItemNotFoundException {
        iUniqueID result = null;

        // get item specified
        try {
	    for (int i = 0; i < _nextFree; i++)
    	    if (((iUniqueID)_items[i]).getID().equals(id)) {
	        result = (iUniqueID)_items[i];
	        moveToTop(i);
	        break;
	   	} 
        } catch (Exception e) { }

        // fail if the item was not found
        if (result == null)
            throw new ItemNotFoundException(id);
        return result;
    }

    /**
     * Shifts slots 0 to index-1 down one, so [A,B,C] with index 2 becomes [C,A,B].
     */
    private void moveToTop(int index) {
        iUniqueID temp = (iUniqueID)_items[index];

        // move each item down one starting with the index
        for (int i = index; i >= 1; i--)
            _items[i] = _items[i - 1];

        // put found item at the top
        _items[0] = temp;
    }

    /**
     * Copies live entries into an array twice as large and clears the old slots.
     */
    private void doubleInSize() {
        _max *= 2;
        Object[] temp = new Object[_max];
        for (int i = 0; i < _nextFree; i++) {
            temp[i] = _items[i];
            _items[i] = null;
        }
        _items = temp;
    }

}
