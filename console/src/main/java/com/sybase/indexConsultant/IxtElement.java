package com.sybase.indexConsultant;

import java.util.Comparator;

/**
 * The most primitive element in the new class tree. Contains
 * only an IxtColumn object and a direction as "descending,
 * ascending, or neither [INSENSITIVE]"
 *
 * @see IxtColumn
 * @see IxtSequence
 */
public class IxtElement{
	IxtColumn _column;
	int _direction; //-1=desc, 1=asc, 0=neither
	static final int DESC = -1;
	static final int ASC = 1;
	static final int INSENSITIVE = 0;


	/**
	 * Constructor for IxtElement
	 *
	 */
	public IxtElement(IxtColumn col, int dir){
		_column = col;
		_direction = dir;
	}


	/**
	 * Returns the IxtColumn to which this IxtElement corresponds
	 *
	 */
	public IxtColumn getColumn(){
		return _column;
	}


	/**
	 * Returns the direction for this particular IxtElement
	 *
	 */
	public int getDirection(){
		return _direction;
	}


	/**
	 * Sets the direction for the IxtElement
	 *
	 */
	public void setDirection(int dir){
		_direction = dir;
	}


	/**
	 * Gets the dominant direction of this IxtElement. If the respective
	 * directions are conflicting, defaults to being undirected.
	 *
	 */
	public int getDominantDirection(IxtElement other){
		// Sum of the two directions clamped to [-1, 1]: asc+asc=2 becomes 1, asc+desc=0 stays
		// insensitive, asc+insensitive=1.
		int cres = _direction + other._direction;

		if (cres > ASC){
			cres = ASC; // double up on ascending (1+1=2)
		}
		else if (cres < DESC){
			cres = DESC; // double up on descending (-1-1=-2)
		}
		// don't need an else switch; biases to 0 on opposite directions

		return cres;
	}


	/**
	 * Two elements are equal when they refer to equal columns.
	 */
	@Override
	public boolean equals(Object o){
		// Throws ClassCastException for non-IxtElement arguments. Direction is ignored, and
		// hashCode is not overridden to match.
		IxtElement other = (IxtElement) o;
		return other.getColumn().equals(_column);
	}


	/**
	 * A comparator which strictly compares directions of columns.
	 *
	 * @see IxtElement
	 */
	static class ExactComparator implements Comparator{
		int _flip;


		/**
		 * Flip -1 treats opposite directions as matching, letting a reversed index satisfy an
		 * order.
		 */
		public ExactComparator(int flip){
			// if flip=1, normal direction comparison
			// if flip=-1, reversed direction comparison
			_flip = flip;
		}


		/**
		 * Returns only 0 or 1, so this serves as a match test and not as a sort ordering. Columns
		 * are compared by identity, not equals.
		 */
		public int compare(Object oelem1, Object oelem2){
			IxtElement elem1 = (IxtElement) oelem1;
			IxtElement elem2 = (IxtElement) oelem2;

			// Two insensitive elements match; otherwise the direction product times flip must be
			// 1, so one insensitive and one directed never match exactly.
			if (elem1._column == elem2._column
					&& ((elem1._direction == INSENSITIVE
							&& elem2._direction == INSENSITIVE)
							|| (elem1._direction * elem2._direction * _flip
									== ASC))){
				return 0;
			}
			else{
				return 1;
			}
		}


		@Override
		public boolean equals(Object o){
			return false;
		}
	}


	/**
	 * A comparator which loosely compares directions of columns. Whether desc,
	 * asc, or even direction-neutral, directions are considered "basically the
	 * same."
	 *
	 * @see IxtElement
	 */
	static class RoughComparator implements Comparator{

		public int compare(Object oelem1, Object oelem2){
			IxtElement elem1 = (IxtElement) oelem1;
			IxtElement elem2 = (IxtElement) oelem2;

			// A product of zero or more matches same directions and any pairing with insensitive;
			// only asc against desc fails.
			if (elem1._column == elem2._column
					&& elem1._direction * elem2._direction >= 0){
				return 0;
			}
			else{
				return 1;
			}
		}


		@Override
		public boolean equals(Object o){
			return false;
		}
	}
}// End IxtElement class
