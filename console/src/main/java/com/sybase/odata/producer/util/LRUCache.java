package com.sybase.odata.producer.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most a given number of entries and, when a put goes past it, drops the
 * entry least recently read or written.
 */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;

	private final int maxEntries;

	public LRUCache(int maxEntries) {
		// access order, so every get moves its entry to the young end
		super(16, 0.75f, true);
		this.maxEntries = maxEntries;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// Checked after each put, so the size never stays above maxEntries. With a maximum of 2,
		// the third key drops the one least recently used.
		return size() > maxEntries;
	}
}
