package com.sybase.sqlanywhere.util;

import javax.swing.Icon;

/**
 * An icon with a text, as shown in the cells of SQLAny lists, tables, trees and combo boxes.
 * Its string form is its text, and such objects are ordered by their text, ignoring case first.
 */
public class SQLAnyIconTextData implements SQLAnyIconable, SQLAnyTextable, Comparable<SQLAnyIconTextData> {
	/**
	 * Public fields. Setting them directly is the same as calling the setters.
	 */
	public Icon icon;

	public String text;

	public SQLAnyIconTextData(Icon icon, String text) {
		this.icon = icon;
		this.text = text;
	}

	@Override
	public Icon getIcon() {
		return icon;
	}

	@Override
	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		// A null text shows as "" and sorts as "".
		return text != null ? text : "";
	}

	@Override
	public int compareTo(SQLAnyIconTextData other) {
		String a = toString();
		String b = other.toString();
		// Case is ignored first, and the case-sensitive order breaks ties, so only equal texts
		// compare as 0. For example, "ABC" sorts before "abc" because 'A' is 65 and 'a' is 97.
		int result = a.compareToIgnoreCase(b);
		return result != 0 ? result : a.compareTo(b);
	}
}
