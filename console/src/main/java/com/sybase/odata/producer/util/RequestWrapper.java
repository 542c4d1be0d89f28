package com.sybase.odata.producer.util;

import com.sybase.odata.producer.odata.ODataException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * API to grab HTTP servlet request for Web server access.
 * 
 * We wrap the Web server's HTTP servlet request to encapsulate the Web server
 * APIs we use.  Some of the Web server APIs are not in the servlet spec and
 * are thus specific to the Web server, for example, Tomcat.
 */
public interface RequestWrapper {

	/**
	 * Return binary entity body size.
	 * 
	 * The size (in bytes) of the binary entity body.  For multipart content, this is the
	 * total size of all the parts.
	 */
	int getContentLength();

	/**
	 * Validate request entity coding.
	 * 
	 * Validates the content encodings: only "identity", "gzip", and "deflate" encodings
	 * are supported.
	 */
	void validateContentEncodingsAndCharsets() throws ODataException;

	/**
	 * Return the zero length string if there is no entity coding.
	 */
	String getRequestEncoding();

	/**
	 * Returns the request charset.
	 */
	String getRequestCharset();

	/**
	 * Return the response entity coding.  It is unspecified if the request encodings were unsupported.
	 */
	String getResponseEncoding();

	/**
	 * Returns the charset used for the response.
	 */
	String getResponseCharset();

	/**
	 * Return the request entity as a Reader.
	 * 
	 * This is the input stream for request content assuming the content is not
	 * encoded with a GZip or Deflate encoding.
	 */
	BufferedReader getReader() throws IOException;
	
	/**
	 * Return the request entity as an InputStream.
	 * 
	 * This is the input stream for request content assuming the content is not
	 * encoded with a GZip or Deflate encoding.
	 */
	InputStream getInputStream() throws IOException;

	/**
	 * Return the headervalue for specified header.
	 * 
	 * Whether it is case sensitive can vary from servlet to servlet.  If multiple
	 * headers, the first will be returned.
	 */
	String getHeader(String header);

	/**
	 * Return the HTTP verb.
	 */
	String getMethod();

	/**
	 * Return the context path.
	 */
	String getContextPath();

	/**
	 * Return the request URL.
	 * 
	 * The empty string if it wasn't specified.
	 */
	String getRequestURL();
	
	/**
	 * Return the query string.
	 * 
	 * The empty string if it wasn't specified.
	 */
	String getQueryString();

	/**
	 * Return the URL scheme.
	 * 
	 * Either "HTTP" or "HTTPS".
	 */
	String getScheme();

	/**
	 * Return request parameters.
	 * 
	 * Returns the parameters in the request for the producer, e.g. for a form
	 * submission.  In Java Servlet terminology, this is sometimes referred to
	 * as a HTTP servlet parameter, but we generally just refer to it as the
	 * request parameters.
	 * 
	 * @return all parameters
	 */
	MultivaluedMap<String,String> getParameterMap();

	/**
	 * Validate If-Match header.
	 * 
	 * Validation fails if an If-Match header was specified (any value).  We don't support it,
	 * but we ignore the value, considering it always to match.
	 */
	void validateNoIfMatch() throws ODataException;

	/**
	 * Validate If-None-Match header.
	 * 
	 * Validation fails if an If-None-Match header was specified (any value) and the value
	 * eliminates everything in our current match scheme of "*".  By our current scheme, "*"
	 * is the only value (we don't support ETags), and so if "*" was specified, the content
	 * will not be returned. If any other value was specified (and they're all considered
	 * invalid since their syntax is wrong), then we ignore it and send back the content
	 * ignoring the If-None-Match header.
	 */
	void validateNoIfNoneMatch() throws ODataException;

}
