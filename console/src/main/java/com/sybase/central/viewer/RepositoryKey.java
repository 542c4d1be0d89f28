package com.sybase.central.viewer;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * A node of a repository: named string values and named sub-keys, both kept sorted by name.
 * In the file each value is one line "path/of/keys/name=value".
 */
class RepositoryKey {

	/**
	 * TreeMaps keep names sorted, so getKeyNames, getValues and writeKey all go in name order.
	 * Null names throw.
	 */
	private TreeMap<String, String> _values = new TreeMap<String, String>();
	private TreeMap<String, RepositoryKey> _keys = new TreeMap<String, RepositoryKey>();

	RepositoryKey() {
	}

	/**
	 * The sub-key of that name. It is created when missing unless existingOnly is true, in which
	 * case a missing key gives null.
	 */
	RepositoryKey openKey(String name, boolean existingOnly) {
		// Lookups with existingOnly true never add a key. A key that is created but never filled
		// writes no lines, so it is gone after the next load.
		RepositoryKey key = _keys.get(name);
		if (key == null && !existingOnly) {
			key = new RepositoryKey();
			_keys.put(name, key);
		}
		return key;
	}

	void removeKey(String name) {
		_keys.remove(name);
	}

	Enumeration<String> getKeyNames() {
		return Collections.enumeration(_keys.keySet());
	}

	Enumeration<String> getValues() {
		return Collections.enumeration(_values.keySet());
	}

	/**
	 * Stores a value under the path the tokens give: the last token names the value, the ones
	 * before it the keys on the way, which are created as needed.
	 */
	void addEntry(StringTokenizer path, String value) {
		// The tokenizer must hold at least one token; nextToken throws NoSuchElementException on
		// an empty path. Example: tokens a, b, c store the value as c in key b inside key a.
		String name = path.nextToken();
		if (path.hasMoreTokens()) {
			openKey(name, false).addEntry(path, value);
		} else {
			// A repeated name replaces the earlier value.
			_values.put(name, value);
		}
	}

	String getStringValue(String name) {
		return _values.get(name);
	}

	void setStringValue(String name, String value) {
		_values.put(name, value);
	}

	void removeValue(String name) {
		_values.remove(name);
	}

	/**
	 * null when the value is not set.
	 */
	Boolean getBooleanValue(String name) {
		String value = _values.get(name);
		// Anything other than "true" in any letter case reads as false.
		return (value == null) ? null : Boolean.valueOf(value);
	}

	void setBooleanValue(String name, boolean value) {
		_values.put(name, String.valueOf(value));
	}

	/**
	 * null when the value is not set or is not a number.
	 */
	Integer getIntegerValue(String name) {
		String value = _values.get(name);
		try {
			// trim lets " 12 " read as 12.
			return (value == null) ? null : Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * -1 when the value is not set or is not a number.
	 */
	int getIntValue(String name) {
		Integer value = getIntegerValue(name);
		// A stored -1 cannot be told apart from a missing value.
		return (value == null) ? -1 : value.intValue();
	}

	void setIntegerValue(String name, int value) {
		_values.put(name, String.valueOf(value));
	}

	/**
	 * Writes the values, then the sub-keys, each line prefixed with the path of this key.
	 */
	void writeKey(String prefix, PrintWriter pw) {
		for (String name : _values.keySet()) {
			// Values come before sub-keys. The root is written with an empty prefix.
			pw.println(prefix + name + "=" + _values.get(name));
		}
		for (String name : _keys.keySet()) {
			// Each level adds its name and the separator. Value c of key b in key a is written as
			// a, separator, b, separator, "c=v".
			_keys.get(name).writeKey(prefix + name + BaseRepository.REP_SEPARATOR, pw);
		}
	}
}
