package com.sybase.odata.producer.util;

/**
 * One $orderby item: a property name and its direction.
 */
public class OrderByItem {

	private final String name;
	private final boolean ascending;

	/**
	 * Immutable: the name is kept as given and the direction is fixed here.
	 */
	public OrderByItem(String name, boolean ascending) {
		this.name = name;
		this.ascending = ascending;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return true for ascending ("asc" or no direction), false for "desc"
	 */
	public boolean getAscending() {
		return ascending;
	}
}
