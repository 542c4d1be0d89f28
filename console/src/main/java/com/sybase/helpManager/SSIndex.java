package com.sybase.helpManager;

class SSIndex {
	// data area
	private Object _items[] = null;

	private int _max = 0; // max size item reference array can be, used to increase size later...
	private int _nextFree = 0;  // location of the next free space in the array

	/**
	* SSIndex - create instance of index object
	* @param size - initial size of the index
	*/
	SSIndex( int size ) {
		_items = new Object[ size ];
		_max = size;
	}

	/**
	* addItem
	* add an item to the collection
	*/
	void addItem( iUniqueID item ) {
		// Grows only when full; a size of 0 stays 0 after doubling, so the constructor needs a
		// positive size.
		if ( _nextFree == _max )
			// double size of item array
			doubleInSize();
		
		// we'll just append to last...unorderd array holding items
		_items[_nextFree++] = item;
	}

	/**
	* removeItem
	* given an HelpSet referencing item, purge it from index
	*/
	void removeItem( iUniqueID item ) {
		// Only the first match by identity is removed; later ones stay. With no match the copy is
		// thrown away and nothing changes.
		boolean shifting = false;
		Object array[] = null;

		array = new Object[ _items.length ];

		for ( int i = 0; i < _nextFree; i++ ) {
			if ( ( shifting == false ) && ( _items[ i ] == item ) ) {
				shifting = true;

				continue;
			} else if ( shifting ) {
				// After the match each item moves down one, e.g. removing index 1 of [a,b,c] gives
				// [a,c].
				array[ i - 1 ] = _items[ i ]; //we need to adjust the array ptr

			} else {
				array[ i ] = _items[ i ]; //copy items before the removed one unchanged
			}
		}

		if ( shifting ) {
			_nextFree--;
			_items = array;
		}
	}

	/**
	* getItem - based on the unique id, get the registered item
	*/
	iUniqueID getItem( String item ) throws com.sybase.helpManager.ItemNotFoundException {
		iUniqueID retval = null;

		try {
			for( int i = 0; i < _nextFree; i++ ) {
				if ( ( ( iUniqueID ) _items[ i ] ).getID().equals( item ) ) {
					retval = ( iUniqueID ) _items[ i ];
					// Found items move to index 0, so repeat lookups are found sooner; the order
					// of the others is kept.
					moveToTop( i );
					break;
				}
			}
		} catch ( Exception e ) { }
	
		if ( retval == null )
			throw new com.sybase.helpManager.ItemNotFoundException( item );

		return retval;
	}

	// private member functions

	/**
	* moveToTop
	* given index to item, move to top of array to promote
	*/
	private void moveToTop( int idx ) {
		// index based shift around idx, inclusive of idx
		iUniqueID elem = (iUniqueID)_items[idx];

		// shift elements index back by 1 to idx-1
		for ( int i = idx; i >= 1; --i ) {
			_items[i] = _items[i-1];
		}

		// put kept element at top of list
        _items[0] = elem;
	}

	/**
	* doubleInSize -- double the allocation of item storage array
	*/
	private void doubleInSize() {
		// Capacity doubles, e.g. 4 to 8, and old slots are nulled as they are copied.
		_max *= 2;
		Object tmp[] = new Object[ _max ];
		
		// copy elements to new array
		for ( int i = 0; i < _nextFree; i++ ) {
			tmp[ i ] = _items[ i ] ;
			_items[ i ] = null; //dereference objects in old index
		}

		_items = tmp;
	}
}
