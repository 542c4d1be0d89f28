package com.sybase.odata.producer.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * API to access HTTP servlet response for Web server access.
 * 
 * We wrap the Web server's HTTP servlet response to encapsulate the Web server
 * APIs we use.  Some of the Web server APIs are not in the servlet spec and
 * are thus specific to the Web server, for example, Tomcat.
 */
public interface ResponseWrapper {

	/**
	 * Set whether buffering is enabled.
	 * 
	 * Must be called before reading in any data.
	 */
	void setBuffering(boolean isEnabled);

	/**
	 * Set an HTTP header.
	 */
	void setHeader(String name, String value);

	/**
	 * Set the content type.
	 * 
	 * The entire MIME type string must be specified (e.g., "application/atom+xml"), but
	 * it cannot be mixed with the charset (e.g. "application/atom+xml;charset=UTF-8" is
	 * not valid).
	 */
	void setContentType(String type);

	/**
	 * Set the response charset.
	 */
	void setCharset(String charset);

	/**
	 * Set the response encoding.  Must be called before writing any data.
	 */
	void setEncoding(String encoding);

	/**
	 * Set the status.
	 */
	void setStatus(HttpStatus status);

	/**
	 * Reset response.
	 */
	void reset();

	/**
	 * Return Writer to use for scripting.
	 */
	Writer getWriter() throws IOException;

	/**
	 * Return OutputStream to use for scripting.
	 */
	OutputStream getOutputStream() throws IOException;

	/**
	 * Called by script controller when method is invoked completed and the response is considered complete.
	 */
	void finish() throws IOException;

}
