/*
 * Acts as both the request and the response for one operation inside an OData batch, so the normal
 * request handler can run against it. The constructor resolves the operation's resource path
 * against the batch URL and splits off the query. validateContentEncodingsAndCharsets must run
 * before the body is read as text, because it sets requestCharset, which getReader and
 * replaceContentID use to decode the bytes. replaceContentID edits the URL and the decoded body,
 * and getInputStream re-encodes that body on demand. The status, headers and body of the response
 * are held in memory until flush writes them as an application/http part, using the parent
 * BatchPart to decide whether Content-ID is echoed.
 */
package com.sybase.odata.producer.batches;

import com.sybase.odata.producer.odata.ODataEntity;
import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.util.CharsetUtil;
import com.sybase.odata.producer.util.HttpStatus;
import com.sybase.odata.producer.util.MultivaluedMap;
import com.sybase.odata.producer.util.RequestWrapper;
import com.sybase.odata.producer.util.ResponseWrapper;
import com.sybase.odata.producer.util.URIBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/*
 * This class represents an OData operation within an OData batch.
 * It parses the request and formats the response
 * (which is the standard HTTP response).
 */
public class BatchOperation implements RequestWrapper, ResponseWrapper {
	private String       method  = null;
	private String       scheme  = null;
	private String       contextPath = null;
	private Map<String, String> headers = null;
	private String       requestURL = null;
	private MultivaluedMap<String, String> queryParams = null;
	private String       queryStr = null;
	/**
	 * The raw bytes and the decoded text are held side by side; once bodyStr has been edited, body
	 * is stale until getInputStream re-encodes it.
	 */
	private byte []      body    = null;
	private String 		 bodyStr = null;
	/**
	 * True only between a replaceContentID call and the next getInputStream call.
	 */
	private boolean      recomputeBody = false;

	private BatchPart    parentPart = null;
	/**
	 * Stays null until validation reads it from Content-Type.
	 */
	private String		 requestCharset = null;
	private String 	  	 responseCharset = null;
	/**
	 * The whole batch's charset: it encodes the part headers in flush and is the default when
	 * negotiating responseCharset.
	 */
	private String		 batchResponseCharset = null;
    private HttpStatus   status  = null;
    /**
     * At most one of these two buffers is non-null; whichever of getWriter or getOutputStream was
     * called last decides which one flush writes.
     */
    private ByteArrayOutputStream responseBodyBin = null;
    private StringWriter responseBodyStr = null;
    private Map<String, String> responseHeaders = null;
    
    /**
     * Set only after every check passes, so a failed validation leaves it false and
     * replaceContentID validates again.
     */
    private boolean charsetsValidated = false;


	BatchOperation (final String requestURL, final String scheme, final String contextPath,
			final String resourcePath, final String method,
			final byte[] body, final String responseCharset, Map<String, String> headers) throws IOException {
		this.requestURL = requestURL;
		this.method   = method;
		this.body     = body;
		this.headers  = headers;
		this.scheme   = scheme;
		this.contextPath = contextPath;

		this.status   = HttpStatus.OK;
	    this.responseBodyBin = null;
	    this.responseBodyStr = null;
	    this.responseHeaders = new HashMap<String, String>();
	    this.bodyStr  = null;
	    this.recomputeBody = false;
	    this.batchResponseCharset = responseCharset;
	    	    
		try {
			// Replaces requestURL with the resolved URL stripped of its query and fragment.
			parseURI(requestURL, resourcePath);
		} catch (URISyntaxException e) {
			throw new IOException (e);
		}
		// Until validation negotiates a charset, the response text uses the batch charset.
		this.responseCharset = responseCharset;
	}
	
    /**
     * This method verifies the encodings and charsets (the "Accept-Encoding",
     * "Accept-Charset", "Content-Encoding" and "Content-Type" headers)
     * specified in the request.
     * @throws ODataException
     */	
	@Override
	public void validateContentEncodingsAndCharsets() throws ODataException {
		// Only "identity" is accepted, for both the request body and the response body.
		Set<String> supportedContentEncodings = new HashSet<String>();
		supportedContentEncodings.add("identity");
		
        final String encodingsFromClient = getHeader("Accept-Encoding");
        
        final String responseEncoding = CharsetUtil.getResponseEncoding(
                encodingsFromClient, supportedContentEncodings, "identity");
        
        // A null result is treated as "no acceptable encoding" and answered with 406.
        if (responseEncoding == null) {
            throw new ODataException(HttpStatus.NOT_ACCEPTABLE, 
                30160, new Object[0]);
        }
        
        // Negotiate the response charset; an unsupported one is answered with 406
        final String charsetsFromClient = getHeader("Accept-Charset");
 
        this.responseCharset = CharsetUtil.getResponseCharset(charsetsFromClient,
            batchResponseCharset);
 
        if (responseCharset == null || !Charset.isSupported(responseCharset)) {
        	// Falls back to UTF-8 before throwing, so getResponseCharset does not return the
        	// rejected value after this failure.
        	this.responseCharset = "UTF-8";
            throw new ODataException(HttpStatus.NOT_ACCEPTABLE, 30161, new Object[0]);
        }
         
        // Validate request encoding and charset.
        String requestEncoding = getHeader("Content-Encoding");
        if (requestEncoding == null) {
        	// A missing header counts as identity, and lowercasing lets "Identity" match too.
        	requestEncoding = "identity";
        }
        requestEncoding = requestEncoding.toLowerCase();
        if (!supportedContentEncodings.contains(requestEncoding)) {
        	throw new ODataException(HttpStatus.UNSUPPORTED_MEDIA_TYPE, 30162, new Object[]{requestEncoding});
        }
     
        // Validate request charset if any
        String contentTypeReq = getHeader("Content-Type");
        this.requestCharset = CharsetUtil.getRequestCharset(contentTypeReq);
         
        if (!Charset.isSupported(this.requestCharset)) {
            throw new ODataException(HttpStatus.UNSUPPORTED_MEDIA_TYPE, 30139, new Object[]{this.requestCharset});
        }
        
        charsetsValidated = true;
 
        return;
	}

	@Override
	public String getResponseCharset() {
		return responseCharset;
	}

	@Override
	public String getResponseEncoding() {
		return "identity";
	}

	@Override
	public String getRequestCharset() {
		return requestCharset;
	}

	@Override
	public String getRequestEncoding() {
		return "identity";
	}

	private void parseURI(final String baseURI, final String relativeURI) throws URISyntaxException, IOException
	{
		final URI uri = (new URI (baseURI)).resolve(relativeURI);
		requestURL = (new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(),
				uri.getPort(), uri.getPath(), null, null)).toString();
		queryStr  = uri.getRawQuery();
		if (queryStr != null) {
			// The raw query is returned by getQueryString, and the parameter map is built from
			// the raw query split first and then decoded.
			queryParams = URIBuilder.buildDecodedQueryMap(queryStr);
		} else {
			// Uses an empty map instead of null, so getParameterMap never returns null.
			queryParams = new MultivaluedMap<String,String>();
		}
	}
	
	public void setParentPart(BatchPart part) {
		this.parentPart = part;
	}
	
	public void assignContentID(ODataEntity entity) throws ODataException, IOException {
		// The Content-ID is trimmed, and a blank value registers nothing with the parent part.
		String contentID = getHeader("Content-ID");
		if (contentID != null) {
			contentID = contentID.trim();
			if (contentID.length() > 0) {
				this.parentPart.assignContentID(contentID, entity);
			}
		}
	}
	
	public void replaceContentID(String cntId, String uri) throws IOException {
		// Make sure charsets have been validated for this operation
		if (!charsetsValidated) {
			// The body must be decoded with the request charset below, and that charset is set
			// only by validation.
			validateContentEncodingsAndCharsets();
		}

        // literal replacement, in case there are $ or / in the contentID string.
		this.requestURL = this.requestURL.replace(cntId, uri);
		
		// The body is decoded once, lazily; further replacements work on the same text.
		if (this.bodyStr == null)  {
			this.bodyStr = new String(this.body, this.requestCharset);
		}
		
		this.bodyStr = this.bodyStr.replace(cntId, uri);
		// Tells getInputStream to re-encode the edited text; getReader already sees the edit
		// through bodyStr.
		recomputeBody = true;
	}
	
	// ************** Implementation of RequestWrapper *****************
	@Override
	public int getContentLength() {
		// This reports the length of the byte array as it stands, which is refreshed only when
		// getInputStream re-encodes the body.
		if (body == null)
			return 0;
		else
			return body.length;
	}

	@Override
	public BufferedReader getReader() throws IOException {
	    // The decode needs requestCharset, which is set by validateContentEncodingsAndCharsets.
	    if (bodyStr == null) { // content in body in bytes, not yet converted to a string in the proper encoding
	    	bodyStr = new String(body, requestCharset);
	    }
	    
		return new BufferedReader (new StringReader(bodyStr));
	}

	@Override
	public String getHeader(String name) {
		return headers.get(name);
	}

	@Override
	public String getMethod() {
		return method;
	}

	@Override
	public String getRequestURL() {
		return requestURL;
	}

	@Override
	public String getQueryString() {
		return queryStr;
	}

	@Override
	public String getScheme() {
		return scheme;
	}

	@Override
	public MultivaluedMap<String, String> getParameterMap() {
		return queryParams;
	}

	@Override
	public InputStream getInputStream() throws IOException {
	    if (recomputeBody) {
	    	// Clearing the flag first means later calls reuse the re-encoded bytes instead of
	    	// encoding again.
	    	this.recomputeBody = false;
	    	this.body = this.bodyStr.getBytes(this.requestCharset);
	    }
		return new ByteArrayInputStream(body);
	}


	@Override
	public String getContextPath() {
		return contextPath;
	}


	// **************  Implementation of ResponseWrapper ***************

	@Override
	public void setBuffering(boolean bufferingFlag) {
	}

	@Override
	public void setCharset(String charset) {
		// Overrides the negotiated charset; flush uses this value to encode a text body.
		this.responseCharset = charset;
	}

	@Override
	public void setEncoding(String encoding) throws ODataException {
	}

	@Override
	public void setHeader(String name, String value) {
        responseHeaders.put(name, value);
	}

	@Override
	public void setContentType(String contentType) {
		this.setHeader("Content-Type", contentType);
	}

	@Override
	public void setStatus(HttpStatus status) {
		this.status = status;
	}

	@Override
	public void reset() {
	    // Discards the status, headers and body but keeps the negotiated charset, so an error
	    // response can be written afresh.
	    this.status = HttpStatus.OK;
	    this.responseHeaders.clear();
	    this.responseBodyBin = null;
	    this.responseBodyStr = null;
	}

	@Override
	public Writer getWriter() {
		// Choosing the text writer drops any binary buffer, so only one body form survives.
		responseBodyBin = null;
		responseBodyStr = new StringWriter();
		return responseBodyStr;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		// Choosing the binary stream drops any text buffer in the same way.
		responseBodyBin = new ByteArrayOutputStream();
		responseBodyStr = null;
                return responseBodyBin;
        }

	@Override
	public void finish() throws IOException {
	}
	
	public boolean hasError()
	{
		// Any 4xx or 5xx status counts as an error.
		return (this.status.getCode() >= 400);
	}
	
	/*
	 * Formatting details for response of an operation within a batch
	 * 
	 * --batch_36522ad7-fc75-4b56-8c71-56071383e77b
		Content-Type: application/http ==> content-type and content-transfer-encoding headers are taken from defaults above
		Content-Transfer-Encoding: binary
	 	
	 	HTTP/1.1 201 Created ==> this is taken from resposne status
		Content-ID: 2
		Content-Type: application/atom+xml;type=entry;charset=utf-8
		Location: http://host/service//Employees(5)/Manager ==> Location is taken from headers 
		<entry .../>
	 */
	public void flush(OutputStream outputStream) throws IOException {
		// set the Content type and content transfer encoding
		StringBuilder sb = new StringBuilder();
		// These two headers describe the MIME part itself and come before the embedded HTTP
		// response.
		sb.append("Content-Type" + ": " + "application/http" + "\r\n");
		sb.append("Content-Transfer-Encoding" + ": " + "binary" + "\r\n" + "\r\n");
		
		sb.append("HTTP/1.1");
		sb.append(" " + status.getCode());
		// The status object's string form serves as the reason phrase after the numeric code.
		sb.append(" " + status);
		sb.append("\r\n");
		
		// Only inside a change set is the request's Content-ID echoed; adding it to
		// responseHeaders makes the header loop below write it.
		if (parentPart.isChangeSet())  {// if changeset  add content id 
			String header = getHeader("Content-ID");
			if (header != null) {
				this.setHeader("Content-ID", header);
			}
		}
		
		for (String header : responseHeaders.keySet()) {
			sb.append(header + ": " + responseHeaders.get(header) + "\r\n");
		}
		sb.append ("\r\n");
		// The part and HTTP headers use the batch charset, while a text body uses responseCharset
		// and a binary body is copied as is.
		byte[] respHdrs = sb.toString().getBytes(batchResponseCharset);
		outputStream.write(respHdrs);
		
		// If neither buffer was requested, the part ends after the blank line with no body.
		if (responseBodyBin != null) {
			outputStream.write(responseBodyBin.toByteArray()); // Note: this could be large...
		} else { 
			if (responseBodyStr != null) {
				byte[] content = responseBodyStr.toString().getBytes(responseCharset);
				outputStream.write(content);
			}
		}
	}
	
	
	@Override
	public void validateNoIfMatch() throws ODataException {
		String ifMatch = headers.get("If-Match");
		// If-Match is allowed only as "*", with surrounding spaces ignored; any other value fails
		// with 400 and names the header.
		if (ifMatch != null && !ifMatch.trim().equals("*")) {
			throw new ODataException(HttpStatus.BAD_REQUEST, 30158, new Object[]{"If-Match"});
		}
	}
	
	@Override
	public void validateNoIfNoneMatch() throws ODataException {
		String ifMatch = headers.get("If-None-Match");
		// Any If-None-Match value at all is rejected.
		if (ifMatch != null) {
			throw new ODataException(HttpStatus.BAD_REQUEST, 30158, new Object[]{"If-None-Match"});
		}
	}
}
