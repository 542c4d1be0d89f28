package com.sybase.odata.producer.util;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * This class wraps a HttpServletResponse to insulate the producer from the
 * HttpServlet classes. The body is compressed with the negotiated content encoding and, when
 * buffering is on, held back until finish() so its length can be sent.
 */
public class HttpServletResponseWrapper implements ResponseWrapper {

	private HttpServletResponse response;
	/**
	 * Off by default: the body then goes straight to the response, without a Content-Length.
	 */
	private boolean buffering = false;
	private String charset = Constants.UTF8;
	private String encoding = Constants.IDENTITY_ENCODING;
	private ByteArrayOutputStream buffer;
	private BodyStream stream;
	private DeflaterOutputStream compressor;
	private Writer writer;

	public HttpServletResponseWrapper(HttpServletResponse response) {
		this.response = response;
	}

	@Override
	public void setBuffering(boolean isEnabled) {
		this.buffering = isEnabled;
	}

	@Override
	public void setHeader(String name, String value) {
		response.setHeader(name, value);
	}

	@Override
	public void setContentType(String type) {
		response.setContentType(type);
	}

	@Override
	public void setCharset(String charset) {
		this.charset = charset;
	}

	@Override
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	@Override
	public void setStatus(HttpStatus status) {
		response.setStatus(status.getCode());
	}

	/**
	 * Discards the status, the headers and any body not yet sent.
	 */
	@Override
	public void reset() {
		// HttpServletResponse.reset throws IllegalStateException once the response is committed,
		// as it may be after unbuffered body bytes were flushed.
		response.reset();
		buffer = null;
		stream = null;
		compressor = null;
		writer = null;
	}

	@Override
	public Writer getWriter() throws IOException {
		if (writer == null) {
			// The charset is fixed when the writer is first created; setCharset after that does
			// not affect it.
			writer = new BufferedWriter(new OutputStreamWriter(getOutputStream(), charset));
		}
		return writer;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		// Buffering and encoding are read only here, on first use; changing them afterwards has no
		// effect on the body.
		if (stream == null) {
			OutputStream out;
			if (buffering) {
				buffer = new ByteArrayOutputStream();
				out = buffer;
			} else {
				out = response.getOutputStream();
			}
			// Any other encoding, identity included, leaves the body uncompressed.
			if (Constants.GZIP_ENCODING.equalsIgnoreCase(encoding)) {
				out = compressor = new GZIPOutputStream(out);
			} else if (Constants.DEFLATE_ENCODING.equalsIgnoreCase(encoding)) {
				out = compressor = new DeflaterOutputStream(out);
			}
			stream = new BodyStream(out);
		}
		return stream;
	}

	/**
	 * Completes the body: flushes the writer, ends any compression and sends a buffered body with
	 * its length.
	 */
	@Override
	public void finish() throws IOException {
		// Skipped after the body stream is closed, because closing already finished the compressor
		// and the stream.
		if (stream != null && !stream.closed) {
			if (writer != null) {
				writer.flush();
			}
			if (compressor != null) {
				// finish writes the compressed trailer without closing the underlying stream, so a
				// buffered body can still be sent.
				compressor.finish();
			}
			stream.flush();
		}
		if (buffer != null) {
			// The length is that of the encoded bytes, that is, the compressed size when
			// compression is used.
			response.setContentLength(buffer.size());
			response.getOutputStream().write(buffer.toByteArray());
			buffer = null;
		}
	}

	/**
	 * The stream handed out for the body; it remembers being closed by a writer of the body.
	 */
	private static class BodyStream extends FilterOutputStream {
		private boolean closed = false;

		BodyStream(OutputStream out) {
			super(out);
		}

		/**
		 * Passes the whole array on at once; FilterOutputStream would otherwise write it byte by
		 * byte.
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
		}

		@Override
		public void close() throws IOException {
			if (!closed) {
				closed = true;
				super.close();
			}
		}
	}
}
