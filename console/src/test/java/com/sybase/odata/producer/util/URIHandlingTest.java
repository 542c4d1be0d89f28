/*
 * Checks how ODataPathSegment splits a resource path into segments and key predicates, and how
 * URIInfo derives the base URI, resource path, query parameters and next-page URI from a request.
 * Each URIInfo gets its request from a dynamic proxy of RequestWrapper that answers four methods
 * from fixed strings and throws UnsupportedOperationException for any other. A URIInfo that starts
 * calling another request method therefore fails these tests until the proxy answers that method
 * too.
 */
package com.sybase.odata.producer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Taking request URIs apart: path segments and key predicates, the service root, and the URI of
 * the next page.
 */
public class URIHandlingTest {

	@Test
	public void segmentsAndKeyPredicates() throws Exception {
		// The leading and trailing slashes give no empty segments, so there are two; the composite
		// key splits at the comma into name and value pairs, with values kept as text.
		List<ODataPathSegment> segments = ODataPathSegment.buildPathSegmentList(
				"/sales_order_items(id=2001,line_id=2)/products/");
		assertEquals(2, segments.size());
		ODataPathSegment items = segments.get(0);
		assertEquals("sales_order_items", items.getIdentifier());
		assertTrue(items.hasParen());
		assertEquals("id=2001,line_id=2", items.getKeyPredicate());
		assertEquals("2001", items.getKeyPredicateMap().get("id"));
		assertEquals("2", items.getKeyPredicateMap().get("line_id"));
		assertFalse(segments.get(1).hasParen());
		assertNull(segments.get(1).getKeyPredicateMap());

		// Empty parentheses set hasParen but give no key map, just like a segment without
		// parentheses.
		ODataPathSegment set = ODataPathSegment.buildPathSegmentList("books()").get(0);
		assertTrue(set.hasParen());
		assertNull(set.getKeyPredicateMap());

		// A single value without a name is stored under Constants.UNNAMED_KEY.
		assertEquals("12", ODataPathSegment.buildPathSegmentList("books(12)").get(0)
				.getKeyPredicateMap().get(Constants.UNNAMED_KEY));
	}

	@Test
	public void quotedLiteralsKeepDelimiters() throws Exception {
		// Inside quotes '/', ',' and parentheses do not split anything; values keep their quotes,
		// and a doubled quote stays doubled.
		List<ODataPathSegment> segments = ODataPathSegment.buildPathSegmentList("t(a='x/y,(z)',b='it''s')/n");
		assertEquals(2, segments.size());
		Map<String, String> keys = segments.get(0).getKeyPredicateMap();
		assertEquals("'x/y,(z)'", keys.get("a"));
		assertEquals("'it''s'", keys.get("b"));
	}

	@Test
	public void malformedSegmentsAreRejected() {
		// Unbalanced parentheses, no identifier, an unclosed quote, several unnamed values, a
		// repeated name, an empty value and a trailing comma must each be refused with code 40003
		// or 40004.
		for (String bad : new String[] { "books(12", "books)", "(12)", "books('x)", "t(1,2)", "t(a=1,a=2)", "t(a=)", "t(a=1,)" }) {
			try {
				ODataPathSegment.buildPathSegmentList(bad);
				fail("accepted: " + bad);
			} catch (UnresolvedException e) {
				assertTrue(e.getCode() == 40003 || e.getCode() == 40004);
			}
		}
	}

	@Test
	public void serviceRootAndResourcePath() throws Exception {
		// The context path "/app" and the service root "/odata" together form the base URI, with a
		// trailing slash; the path is what follows it, here two segments.
		URIInfo info = new URIInfo(request("http://h:81/app/odata/authors(1)/books", "$top=5&x=1", "/app"), "/odata");
		assertEquals(new URI("http://h:81/app/odata/"), info.getBaseUri());
		assertEquals("authors(1)/books", info.getPath());
		assertEquals(2, info.getResourcePath().size());
		assertEquals("5", info.getQueryParameters().getFirst("$top"));

		// percent escapes are decoded before the path is taken apart
		URIInfo decoded = new URIInfo(request("http://h/odata/t('a%20b')", null, ""), "/odata");
		assertEquals("'a b'", decoded.getResourcePath().get(0).getKeyPredicateMap().get(Constants.UNNAMED_KEY));

		// a service root of "/" is the server root
		assertEquals("books", new URIInfo(request("http://h/books", null, ""), "/").getPath());

		// "odatax" shows that the service root must match a whole path segment and not just a
		// prefix of the text.
		for (String outside : new String[] { "http://h/other/books", "http://h/odatax/books" }) {
			try {
				new URIInfo(request(outside, null, ""), "/odata");
				fail("accepted: " + outside);
			} catch (UnresolvedException e) {
				assertEquals(40003, e.getCode());
			}
		}
	}

	@Test
	public void nextPageReplacesSkipToken() throws Exception {
		URIInfo info = new URIInfo(request("http://h/odata/books", "$skip=3&$filter=x%20eq%201&$skiptoken=7", ""), "/odata");
		// replaceQueryParam with a value swaps that parameter and without one removes it; getQuery
		// returns the decoded query, so %20 shows as spaces.
		URI next = info.getRequestURIBuilder().replaceQueryParam("$skiptoken", "12").replaceQueryParam("$skip").build();
		assertEquals("/odata/books", next.getPath());
		assertEquals("$filter=x eq 1&$skiptoken=12", next.getQuery());

		// an escaped '&' in a value stays escaped in the next page's URI
		URIInfo amp = new URIInfo(request("http://h/odata/books", "$filter=t%20eq%20'A%26B'&$skiptoken=7", ""), "/odata");
		// getRawQuery keeps the escapes, so %26 is not turned back into a '&' that would split the
		// value.
		assertEquals("$filter=t%20eq%20'A%26B'&$skiptoken=12",
				amp.getRequestURIBuilder().replaceQueryParam("$skiptoken", "12").build().getRawQuery());
	}

	/**
	 * getParameterMap parses the query through URIBuilder.buildQueryMap; a null query gives an
	 * empty map.
	 */
	private static RequestWrapper request(final String url, final String query, final String contextPath) {
		return (RequestWrapper) Proxy.newProxyInstance(RequestWrapper.class.getClassLoader(),
				new Class<?>[] { RequestWrapper.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
						switch (method.getName()) {
						case "getRequestURL":
							return url;
						case "getQueryString":
							return query;
						case "getContextPath":
							return contextPath;
						case "getParameterMap":
							return query == null ? new MultivaluedMap<String, String>()
									: URIBuilder.buildQueryMap(new URI("http://h/?" + query).getQuery());
						default:
							throw new UnsupportedOperationException(method.getName());
						}
					}
				});
	}
}
