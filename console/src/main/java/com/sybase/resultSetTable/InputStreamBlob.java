/*
 * Wraps a stream for code that consumes a java.sql.Blob. The reported length is the stream's
 * available() count taken at construction, or zero if that call fails. A 1-based cursor tracks how
 * many bytes getBytes has consumed, while getBinaryStream returns the same stream without moving
 * the cursor.
 */
package com.sybase.resultSetTable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

//
// This is an implementation of java.sql.Blob to provide sequential access to a given Java InputStream.
// Only sequential reading is supported; the other operations throw UnsupportedOperationException.
//
class InputStreamBlob
implements Blob
{
	private InputStream _stream;
	private long _length;
	private long _pos;

	InputStreamBlob(InputStream inputStream)
	{
		super();
		_stream = inputStream;
		try {
			_length = _stream.available();
		} catch (IOException e) {
			_length = 0;
		}
		// Blob positions start at 1, so the first getBytes call must pass 1.
		_pos = 1L;
	}

	/**
	 * Implementation of Blob interface
	 */
	public void free()
	{
		// Drops the reference without closing the stream.
		_stream = null;
	}

	public InputStream getBinaryStream()
	{
		return _stream;
	}

	public InputStream getBinaryStream(long pos, long length)
	{
		throw new UnsupportedOperationException();
	}

	public byte[] getBytes(long pos, int length)
	throws SQLException
	{
		// After 100 bytes are read starting at position 1, the next call must pass 101; any other
		// position throws.
		if (pos != _pos) {
			throw new SQLException("Blob data must be read sequentially. Current position is " + _pos +
									", requested position is " + pos + ".");
		}
		byte[] data;
		try {
			int av = _stream.available();
			// The request is clipped to the bytes currently available. The cursor advances by the
			// count actually read and stays put when read returns -1 at end of stream.
			if (av < length) {
				length = av;
			}
			data = new byte[length];
			int count = _stream.read(data);
			if (count != -1) {
				_pos += (long)count;
			}
		} catch (IOException e) {
			// An I/O failure yields an empty array and leaves the cursor unchanged.
			data = new byte[0];
		}
		return data;
	}

	public long length()
	{
		return _length;
	}

	public long position(Blob pattern, long start)
	{
		throw new UnsupportedOperationException();
	}

	public long position(byte[] pattern, long start)
	{
		throw new UnsupportedOperationException();
	}

	public OutputStream setBinaryStream(long pos)
	{
		throw new UnsupportedOperationException();
	}

	public int setBytes(long pos, byte[] bytes)
	{
		throw new UnsupportedOperationException();
	}

	public int setBytes(long pos, byte[] bytes, int offset, int len)
	{
		throw new UnsupportedOperationException();
	}

	public void truncate(long len)
	{
		throw new UnsupportedOperationException();
	}
}
