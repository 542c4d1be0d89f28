package com.sybase.odata.producer.util;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * A map from a key to the list of its values, in insertion order, such as the query parameters of
 * a request where a name may repeat.
 */
public class MultivaluedMap<K, V> extends LinkedHashMap<K, List<V>> implements javax.ws.rs.core.MultivaluedMap<K, V> {

	private static final long serialVersionUID = 1L;

	/**
	 * Replaces every value of the key with the one given.
	 */
	@Override
	public void putSingle(K key, V value) {
		// A new list replaces the old one, so a list obtained earlier through get is left
		// unchanged.
		List<V> values = new LinkedList<V>();
		values.add(value);
		put(key, values);
	}

	/**
	 * Appends a value to the values of the key.
	 */
	@Override
	public void add(K key, V value) {
		List<V> values = get(key);
		if (values == null) {
			values = new LinkedList<V>();
			put(key, values);
		}
		values.add(value);
	}

	/**
	 * @return the first value of the key, or null when the key has none
	 */
	@Override
	public V getFirst(K key) {
		List<V> values = get(key);
		// A key mapped to an empty list counts as having no value.
		return (values == null || values.isEmpty()) ? null : values.get(0);
	}
}
