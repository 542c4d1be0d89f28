package com.sybase.odata.producer.util;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.PathSegment;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import org.odata4j.util.IURIInfo;

/**
 * The request URI of an OData request taken apart: the service root (the base URI), the decoded
 * segments of the resource path after it, and the query options. It is also the UriInfo that
 * odata4j's format writers take.
 */
public class URIInfo implements IURIInfo, UriInfo {

	private final URI requestUri;
	private final URI baseUri;
	private final String path;
	private final List<ODataPathSegment> resourcePath;
	private final MultivaluedMap<String, String> queryParameters;

	/**
	 * @param req the request
	 * @param serviceRoot the path of the service root below the context path, such as "/odata"
	 * @throws URISyntaxException if the request URL is not a valid URI
	 * @throws UnresolvedException if the request is not below the service root, or its path does
	 *         not parse
	 */
	public URIInfo(RequestWrapper req, String serviceRoot) throws UnsupportedEncodingException,
			URISyntaxException, UnresolvedException {
		String query = req.getQueryString();
		// The URL without its query; the request URI adds the raw query string back.
		URI url = new URI(req.getRequestURL());
		this.requestUri = new URI(req.getRequestURL() + (query == null ? "" : "?" + query));

		// A service root of "/" adds nothing. Context "/app" with root "/odata" gives
		// "/app/odata".
		String root = req.getContextPath() + ("/".equals(serviceRoot) ? "" : serviceRoot);
		// URI.getPath is decoded, so the segments are parsed from decoded text.
		String fullPath = url.getPath();
		// The path must equal the root or continue it with '/', so "/app/odatax" is rejected for
		// root "/app/odata".
		if (!fullPath.startsWith(root) || (fullPath.length() > root.length() && fullPath.charAt(root.length()) != '/')) {
			throw new UnresolvedException(40003, fullPath);
		}
		// "/app/odata/Customers(5)" gives "Customers(5)", and the root itself gives "".
		this.path = fullPath.length() > root.length() ? fullPath.substring(root.length() + 1) : "";
		this.resourcePath = ODataPathSegment.buildPathSegmentList(this.path);

		StringBuilder base = new StringBuilder();
		base.append(url.getScheme()).append("://").append(url.getRawAuthority());
		for (String part : ODataStringUtil.tokenize(root, '/')) {
			if (part.length() > 0) {
				// URLEncoder turns a space into '+', which a path would read as a literal plus, so
				// it becomes %20: "my root" gives "my%20root".
				base.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
			}
		}
		// The trailing '/' makes relative links resolve below the service root.
		this.baseUri = new URI(base.append('/').toString());

		this.queryParameters = new MultivaluedMap<String, String>();
		for (Map.Entry<String, List<String>> entry : req.getParameterMap().entrySet()) {
			for (String value : entry.getValue()) {
				this.queryParameters.add(entry.getKey(), value);
			}
		}
	}

	/**
	 * @return the decoded segments of the resource path
	 */
	public List<ODataPathSegment> getResourcePath() {
		return resourcePath;
	}

	/**
	 * @return the service root as a string, ending with '/'
	 */
	public String getServiceRoot() {
		return baseUri.toString();
	}

	@Override
	public URI getBaseUri() {
		return baseUri;
	}

	/**
	 * @return the decoded resource path, relative to the service root
	 */
	@Override
	public String getPath() {
		return path;
	}

	@Override
	public String getPath(boolean decode) {
		return decode ? path : baseUri.relativize(getAbsolutePath()).getRawPath();
	}

	/**
	 * @return the query options of the request, by name
	 */
	@Override
	public MultivaluedMap<String, String> getQueryParameters() {
		return queryParameters;
	}

	@Override
	public MultivaluedMap<String, String> getQueryParameters(boolean decode) {
		return queryParameters;
	}

	@Override
	public URIBuilder getRequestURIBuilder() {
		return new URIBuilder(requestUri);
	}

	@Override
	public URI getRequestUri() {
		return requestUri;
	}

	@Override
	public URI getAbsolutePath() {
		try {
			// This constructor quotes the decoded path again; the query and fragment are dropped.
			return new URI(requestUri.getScheme(), requestUri.getRawAuthority(), requestUri.getPath(), null, null);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public List<PathSegment> getPathSegments() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<PathSegment> getPathSegments(boolean decode) {
		throw new UnsupportedOperationException();
	}

	@Override
	public UriBuilder getRequestUriBuilder() {
		throw new UnsupportedOperationException();
	}

	@Override
	public UriBuilder getAbsolutePathBuilder() {
		throw new UnsupportedOperationException();
	}

	@Override
	public UriBuilder getBaseUriBuilder() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @return no parameters: the producer matches no path templates
	 */
	@Override
	public MultivaluedMap<String, String> getPathParameters() {
		// A new empty map on each call.
		return new MultivaluedMap<String, String>();
	}

	@Override
	public MultivaluedMap<String, String> getPathParameters(boolean decode) {
		return getPathParameters();
	}

	@Override
	public List<String> getMatchedURIs() {
		return Collections.emptyList();
	}

	@Override
	public List<String> getMatchedURIs(boolean decode) {
		return Collections.emptyList();
	}

	@Override
	public List<Object> getMatchedResources() {
		return Collections.emptyList();
	}
}
