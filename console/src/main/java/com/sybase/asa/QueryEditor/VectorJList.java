package com.sybase.asa.QueryEditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

/**
 * Keeps one sort direction flag per list row in dirList, indexed the same as the list elements;
 * callers must add and remove flags in step with the rows.
 */
class VectorJList extends JList {

    /**
     * Set the ascending direction of indexed element.
     *
     * @param    index the index of the element.
     * @param    direction         the direction of the element.
    **/
    public void setDirection(int index, boolean direction) {
	  dirList.set(index, direction);
    }

    /**
     *@param index    index of column to be queried
     *@return         true if ASC
      */
    public boolean isAscending(int index) {
	  // Throws IndexOutOfBoundsException when index has no flag.
	  return dirList.get(index).booleanValue();
    }


    /**
     * Add an new element.
     *
     * @param direction                 the direction of the element.
    **/
    public void addListElement(boolean direction) {
	  dirList.add(direction ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Remove an indexed element.
     *
     * @param    index the index of the element.
    **/
    public void removeListElement(int index) {
        dirList.remove(index);
    }

    /**
     * Invert ascending direction of indexed element.
     *
     * @param    index             the index of the element.
    **/
    public void invertDirection(int index) {
        // Flips the stored flag, so calling this twice restores the original direction.
        if (dirList.get(index).booleanValue()) {
            dirList.set(index, Boolean.FALSE);
        } else {
            dirList.set(index, Boolean.TRUE);
        }
    }

    /**
     * Replaces every flag with the directions of the given OrderModel list, in order, so index i
     * matches ol element i; an empty list leaves no flags.
     */
    public void setDirections(List ol) {
	dirList.clear();
	int siz = ol.size();
	for (int i = 0;i < siz;i++) {
	    boolean dir = ((OrderModel) (ol.get(i))).getDirection();
	    if (dir) {
		dirList.add(Boolean.TRUE);
	    } else {
		dirList.add(Boolean.FALSE);
	    }
	}
    }

    protected List<Boolean> dirList = new ArrayList<Boolean>();
}
