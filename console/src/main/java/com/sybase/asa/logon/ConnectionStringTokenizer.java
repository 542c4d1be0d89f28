package com.sybase.asa.logon;

/**
 * Splits a connection string such as "UID=dba;PWD=sql;LINKS=tcpip(host=h;port=2638)" into its
 * "name=value" parameters. A ';' separates parameters except inside parentheses or braces, and
 * inside a value quoted with ' or " (a quote counts only where a value starts). Tokens are
 * returned as written, with no trimming, so a password keeps its spaces; empty tokens are
 * skipped.
 */
public class ConnectionStringTokenizer {

	private static final char DELIMITER = ';';

	private final String _string;
	private int _position = 0;
	private String _next = null;

	public ConnectionStringTokenizer(String connectionString) {
		_string = connectionString == null ? "" : connectionString;
		advance();
	}

	public boolean hasMoreTokens() {
		return _next != null;
	}

	public String nextToken() {
		if (_next == null)
			throw new java.util.NoSuchElementException();
		String token = _next;
		advance();
		return token;
	}

	private void advance() {
		_next = null;
		int length = _string.length();
		while (_next == null && _position < length) {
			int start = _position;
			int depth = 0;
			char quote = 0;
			boolean valueStart = false;
			int i = start;
			for (; i < length; i++) {
				char c = _string.charAt(i);
				if (quote != 0) {
					if (c == quote)
						quote = 0;
					continue;
				}
				if (c == DELIMITER && depth == 0)
					break;
				if (valueStart && (c == '\'' || c == '"')) {
					quote = c;
				} else if (c == '(' || c == '{') {
					depth++;
				} else if ((c == ')' || c == '}') && depth > 0) {
					depth--;
				}
				if (c == '=')
					valueStart = true;
				else if (!Character.isWhitespace(c))
					valueStart = false;
			}
			String token = _string.substring(start, i);
			_position = i + 1;
			if (!token.trim().isEmpty())
				_next = token;
		}
	}
}
