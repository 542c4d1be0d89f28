/*
 * Holds the parts of a URI separately so they can be changed and then reassembled. The parts are
 * scheme, user info, host, port, path segments, a multi-valued query map and a fragment. Callers
 * either parse an existing URI or start empty, may replace query parameters, and then call build,
 * which joins the path, query and fragment into one URI.
 */
package com.sybase.odata.producer.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.odata4j.internal.URLUtil;
import org.odata4j.util.IURIBuilder;

/**
 * URIBuilder implements the IURIBuilder interface
 * 
 */
public class URIBuilder implements IURIBuilder {
	private String scheme;
	private String userInfo;
	private String host;
	private int port;
	private List<String> pathList;
	private MultivaluedMap<String,String> queryMap;
	private String fragment;

	public URIBuilder() {
		this.scheme = null;
		this.userInfo = null;
		this.host = null;
		// 80 is the port used when no URI is given; the URI constructor instead copies the URI's
		// port, where -1 means none.
		this.port = 80;
		this.pathList = new java.util.LinkedList<String>();
		this.queryMap = new MultivaluedMap<String,String>();
		this.fragment = null;
	}
	
	public URIBuilder(URI uri) {
		this.scheme = uri.getScheme();
		this.userInfo = uri.getUserInfo();
		this.host = uri.getHost();
		this.port = uri.getPort();
		this.pathList = toPathList(uri.getPath());
		// The raw query is split first and only then unescaped per name and value, so an encoded
		// '&' or '=' inside a value does not create an extra parameter.
		this.queryMap = buildDecodedQueryMap(uri.getRawQuery());
		this.fragment = uri.getFragment();
	}

	/**
	 * Keeps the given list and map objects themselves, so later replaceQueryParam calls change the
	 * caller's map too.
	 */
	protected URIBuilder(String scheme, String userInfo, String host,
      int port, List<String> pathList,
      MultivaluedMap<String,String> queryMap, String fragment) {
		this.scheme = scheme;
		this.userInfo = userInfo;
		this.host = host;
		this.port = port;
		this.pathList = pathList;
		this.queryMap = queryMap;
		this.fragment = fragment;
	}

	@Override
	public URI build(Object... arguments) throws URISyntaxException {
		// Only the path goes through this constructor, which percent-encodes characters illegal in
		// a path. Query and fragment are appended below as text that is already encoded.
		URI uri = new URI(this.scheme, this.userInfo,
				this.host, this.port, pathListToString(),
				null, null);
		return new URI(uri + "?" + queryMapToString() + (this.fragment == null ? "" : "#" + quote(this.fragment)));
	}

	@Override
	public URIBuilder replaceQueryParam(String name, Object... values) {
		List<String> objlist = new java.util.LinkedList<String>();
		for (int i = 0; i < values.length; i++) {
			objlist.add(values[i].toString());
		}
		// Replaces every earlier value of the parameter with the new list.
		this.queryMap.put(name, objlist);
		return this;
	}
	
	public static MultivaluedMap<String,String> buildQueryMap(String queryString) {
		MultivaluedMap<String,String> qMap = new MultivaluedMap<String,String>();

		List<String> qParms = ODataStringUtil.tokenize(queryString, '&');
		String qString;
		String qName;
		String qValue;
		int endAt;
		for (Iterator<String> it = qParms.iterator(); it.hasNext();) {
			qString = it.next();
			if (qString == null || qString.equals("")) continue;
			// Splits at the first '=' only, so "a=b=c" gives name "a" and value "b=c".
			endAt = qString.indexOf("=");
			
			// A parameter without '=' is stored with a null value.
			if (endAt == -1) {
				qValue = null;
				qName = qString;
				qMap.add(qName, qValue);
			}
			else {
				qName = qString.substring(0, endAt);
				qValue = qString.substring(endAt+1);
				qMap.add(qName, qValue);
			}
			
		}
		return qMap;
	}
	
	public static MultivaluedMap<String,String> buildDecodedQueryMap(String rawQuery) {
		MultivaluedMap<String,String> qMap = new MultivaluedMap<String,String>();
		for (Map.Entry<String, List<String>> entry: buildQueryMap(rawQuery).entrySet()) {
			for (String value : entry.getValue()) {
				qMap.add(URLUtil.unescape(entry.getKey()), URLUtil.unescape(value));
			}
		}
		return qMap;
	}

	private List<String> toPathList(String path) {
		return ODataStringUtil.tokenize(path, '/');
	}
	
	private static String quote(String s) throws URISyntaxException {
		// The query-only URI constructor encodes characters illegal in a query, and getRawQuery
		// returns that encoded form. '&' is legal there, so it is replaced with %26 by hand. The
		// same quoting is used for the fragment.
		return new URI(null, null, null, -1, null, s, null).getRawQuery().replace("&", "%26");
	}

	/**
	 * Names and values are percent-encoded, a '&' in them too, so that the query splits as the
	 * original did.
	 */
	private String queryMapToString() throws URISyntaxException {
		StringBuilder qstringb = new StringBuilder();
		boolean first = true;
		String qName;
		for (Map.Entry<String, List<String>> entry: this.queryMap.entrySet()) {
			qName = entry.getKey();
			for (Iterator<String> it = entry.getValue().iterator(); it.hasNext(); ) {
				if (first) {
					first = false;
					// String.valueOf turns a null value, such as one from a parameter without '=',
					// into the text "null", so "x" is written back as "x=null".
					qstringb.append(quote(qName) + '=' + quote(String.valueOf(it.next())));
				}
				else {
					qstringb.append('&' + quote(qName) + '=' + quote(String.valueOf(it.next())));
				}
			}
		}
		return qstringb.toString();
	}
	
	private String pathListToString() {
		StringBuilder pathb = new StringBuilder();
		for (Iterator<String> it = this.pathList.iterator(); it.hasNext(); ) {
			String part = it.next();
			// Empty segments are dropped, so doubled or trailing slashes in the original path
			// collapse.
			if (part == null || part.equals("")) continue;
			// Segments are joined unencoded; escaping is left to the URI constructor in build.
			pathb.append('/' + part);
		}
		return pathb.toString();
	}
}
