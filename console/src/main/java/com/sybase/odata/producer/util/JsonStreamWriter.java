package com.sybase.odata.producer.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Writes JSON tokens one at a time to a stream in the given charset; the caller places the
 * separators.
 */
public class JsonStreamWriter {

	private final Writer writer;

	/**
	 * An unknown charset name fails here, before anything is written.
	 */
	public JsonStreamWriter(OutputStream stream, String charset) throws UnsupportedEncodingException {
		// The writer may hold output until close; this class offers no separate flush.
		this.writer = new OutputStreamWriter(stream, charset);
	}

	public void writeBeginObject() throws IOException {
		writer.write('{');
	}

	public void writeEndObject() throws IOException {
		writer.write('}');
	}

	public void writeBeginArray() throws IOException {
		writer.write('[');
	}

	public void writeEndArray() throws IOException {
		writer.write(']');
	}

	public void writeNameSeparator() throws IOException {
		writer.write(':');
	}

	public void writeValueSeparator() throws IOException {
		writer.write(',');
	}

	/**
	 * Writes the string quoted, escaping quotes, backslashes and control characters.
	 */
	public void writeString(String s) throws IOException {
		writer.write('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				writer.write("\\\"");
				break;
			case '\\':
				writer.write("\\\\");
				break;
			case '\n':
				writer.write("\\n");
				break;
			case '\r':
				writer.write("\\r");
				break;
			case '\t':
				writer.write("\\t");
				break;
			default:
				if (c < 0x20) {
					writer.write(String.format("\\u%04x", (int) c));
				} else {
					// Characters from 0x20 up, non-ASCII included, are written as they are and
					// encoded by the charset; '/' is not escaped.
					writer.write(c);
				}
			}
		}
		writer.write('"');
	}

	/**
	 * Flushes what was written and closes the stream.
	 */
	public void close() throws IOException {
		writer.close();
	}
}
