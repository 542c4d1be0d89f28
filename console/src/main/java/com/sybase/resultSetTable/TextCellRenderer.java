package com.sybase.resultSetTable;

class TextCellRenderer extends BaseCellRenderer {

	///////////////////////////////////////////////
	// protected methods
	//////////////////////////////////////////////

	protected Object getDisplayValue(NullAwareTable table, Object value) {
		String text = value.toString();
		// A label that starts with "<html>" (in any case) would be rendered as HTML. A leading
		// space keeps it shown as plain text.
		if (text.regionMatches(true, 0, "<html>", 0, 6))
			// make sure that an html string is not treated as html
			text = " " + text;
		// A truncation length of zero or less means the text is shown in full.
		int li = table.getResultSetTable().getTruncationLength();
		if (li > 0) {
			if (li < text.length() && text.codePointCount(0, text.length()) > li) {
				text = text.substring(0, text.offsetByCodePoints(0,li));
			}
		}
		return text;
	}

}
