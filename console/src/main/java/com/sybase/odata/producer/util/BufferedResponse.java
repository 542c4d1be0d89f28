/*
 * Wraps a response so that bytes written through getOutputStream, and the status set through
 * setStatus, are held in memory instead of reaching the wrapped response. finish then writes the
 * held status, a content length equal to the buffered size, and the buffered bytes to the wrapped
 * response. getBody exposes the same bytes before that. flushBuffer and both sendError forms throw
 * IOException, and content lengths set by callers are ignored because finish sets the length
 * itself.
 */
package com.sybase.odata.producer.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class BufferedResponse extends HttpServletResponseWrapper {
	
	class BufferedServletOutputStream extends ServletOutputStream
	{
		ByteArrayOutputStream recording = new ByteArrayOutputStream(1024);
		
		@Override
		public boolean isReady() {
			return true;
		}

		@Override
		public void setWriteListener(WriteListener listener) {
			// no-op
		}

		/**
		 * Empty so a caller closing the stream does not end recording; only finish closes the real
		 * stream.
		 */
		@Override
		public void close()
		{
		}

		@Override
		public void flush()
		{
		}

		@Override
		public void write(int b) throws IOException
		{
			recording.write (b);
		}

		@Override
		public void write(byte[] b) throws IOException
		{
			recording.write (b);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException
		{
			recording.write (b, off, len);
		}
	}
	
	private BufferedServletOutputStream buffer;
	/**
	 * Overwritten in the constructor with the wrapped response's current status.
	 */
	private int status = HttpServletResponse.SC_ACCEPTED;
	
	public BufferedResponse(HttpServletResponse response)
	{
		super(response);
		buffer = new BufferedServletOutputStream();
                status = response.getStatus();
	}

	@Override
	public void flushBuffer() throws IOException
	{
		throw new IOException ("Internal Error");
	}

	@Override
	public void resetBuffer ()
	{
	}

	@Override
	public void sendError(int sc) throws IOException
	{
		throw new IOException ("Internal Error");
	}

	@Override
	public void sendError(int sc, String msg) throws IOException
	{
		throw new IOException ("Internal Error");
	}

	@Override
	public void setContentLength(int len)
	{
	}

	public void setContentLengthLong(long len)
	{
	}

	public void finish() throws IOException
	{
		int size = buffer.recording.size();
		OutputStream stream = null;

		super.setStatus(status);
		super.setContentLength(size);
		// With an empty buffer the status and a zero length are still set, but the real stream is
		// never opened.
		if (size > 0) {
			try {
				stream = super.getOutputStream();
				stream.write(buffer.recording.toByteArray());
			} finally {
				if (stream != null) {
					stream.close();
					stream = null;
				}
			}
		}
	}

	public byte[] getBody() throws IOException
	{
		return buffer.recording.toByteArray();
	}

	@Override
	public ServletOutputStream getOutputStream()
	{
		return buffer;
	}

	/**
	 * Writes here bypass the buffer and go straight to the wrapped response.
	 */
	public OutputStream getRawOutputStream() throws IOException
	{
		return super.getOutputStream();
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public void reset() {
		super.reset();
		buffer.recording.reset();
	}

	@Override
	public void setStatus(int status) {
		this.status = status;
	}
}
