/*
 * Starts the producer server once for the class through its main method with a generated
 * properties file, then drives it over HttpURLConnection. The tests cover the service document and
 * $metadata, feeds with query options and $expand, reading by key, create, merge and delete, a
 * $batch with a changeset, and an error reply. root is set in startServer and used by every
 * request. The writing tests use ids 9001 and 9002, which startServer deletes first so inserts
 * still work after an earlier run that stopped halfway. The server is shut down once after all
 * tests.
 */
package com.sybase.odata.producer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the OData producer server, started as its command line starts it, on a free port of
 * this machine against the stand-in database (stubs/db: tables authors and books of 10-odata.sql).
 */
public class ODataServerTest {

	private static String root;

	@BeforeClass
	public static void startServer() throws Exception {
		// The configuration goes to a temporary file that is removed when the JVM exits.
		File config = File.createTempFile("odata", ".properties");
		config.deleteOnExit();
		// Two separate free ports are taken, one for requests and one for the shutdown listener.
		int port = freePort();
		try (FileWriter w = new FileWriter(config)) {
			w.write("DbProduct=sqlanywhere\n");
			w.write("DbConnectionString=uid=dba;pwd=sql;eng=demo;host=127.0.0.1\n");
			w.write("Authentication=none\n");
			w.write("ServerPort=" + port + "\n");
			w.write("ShutdownListenerPort=" + freePort() + "\n");
			w.write("LogVerbosity=1\n");
		}
		SAPSybaseOData.main(new String[] { config.getPath() });
		root = "http://127.0.0.1:" + port + "/odata/";
		// leftovers of an earlier run
		request("DELETE", "books(9001)", null, null);
		request("DELETE", "books(9002)", null, null);
	}

	@AfterClass
	public static void stopServer() {
		ServerLauncher.getInstance().shutdown();
	}

	@Test
	public void serviceDocumentAndMetadataListTheTables() throws IOException {
		Response service = request("GET", "", null, null);
		assertEquals(200, service.status);
		assertTrue(service.body.contains("<collection href=\"authors\">"));
		assertTrue(service.body.contains("<collection href=\"books\">"));

		Response metadata = request("GET", "$metadata", null, null);
		assertEquals(200, metadata.status);
		assertTrue(metadata.body.contains("<EntityType Name=\"authors\">"));
		assertTrue(metadata.body.contains("<EntityType Name=\"books\">"));
		assertTrue(metadata.body.contains("<NavigationProperty Name=\"books\""));
		assertTrue(metadata.body.contains("<EntitySet Name=\"books\" EntityType=\"SAPSybaseOData.books\""));
	}

	@Test
	public void feedsWithQueryOptions() throws IOException {
		// Of the four matching titles in descending order, $skip=1 drops the first and $top=2
		// keeps the second and third, so the first and fourth must be absent; Frankenstein must
		// not pass the price filter at all.
		Response page = request("GET", "books?$filter=price%20gt%207&$orderby=title%20desc&$top=2&$skip=1&$format=json", null, null);
		assertEquals(200, page.status);
		// price > 7 ordered by title desc: War and Peace, Persuasion, Emma, Anna Karenina
		int persuasion = page.body.indexOf("\"Persuasion\"");
		int emma = page.body.indexOf("\"Emma\"");
		// indexOf > 0 also proves that both titles are present, and the order in the JSON follows
		// $orderby.
		assertTrue(page.body, persuasion > 0 && emma > persuasion);
		assertFalse(page.body.contains("War and Peace"));
		assertFalse(page.body.contains("Anna Karenina"));
		assertFalse(page.body.contains("Frankenstein"));

		// an escaped '&' stays inside its value
		Response amp = request("GET", "books?$filter=title%20eq%20'War%26Peace'%20or%20id%20eq%2012&$format=json", null, null);
		assertEquals(amp.body, 200, amp.status);
		assertTrue(amp.body.contains("War and Peace"));

		// Without $format the reply is Atom XML, and the expanded books appear in an inline feed
		// inside the author's entry.
		Response expanded = request("GET", "authors?$filter=id%20eq%202&$expand=books", null, null);
		assertEquals(200, expanded.status);
		assertTrue(expanded.body.startsWith("<?xml"));
		assertTrue(expanded.body.contains("<d:name>Leo Tolstoy</d:name>"));
		assertTrue(expanded.body.contains("<m:inline><feed>"));
		assertTrue(expanded.body.contains("<d:title>Anna Karenina</d:title>"));
		assertFalse(expanded.body.contains("Jane Austen"));
	}

	@Test
	public void entityByKey() throws IOException {
		Response book = request("GET", "books(12)?$format=json", null, null);
		assertEquals(200, book.status);
		assertTrue(book.body.contains("\"title\" : \"War and Peace\""));
		// The entity's uri is built from the host and port of the request, so it must start with
		// root.
		assertTrue(book.body.contains("\"uri\" : \"" + root + "books(12)\""));
	}

	@Test
	public void createUpdateAndDeleteAnEntity() throws IOException {
		Response created = request("POST", "books", "application/json",
				"{\"id\": 9001, \"title\": \"Lady Susan\", \"author_id\": 1, \"published\": 1871, \"price\": \"5.00\"}");
		assertEquals(201, created.status);
		assertTrue(created.body.contains("Lady Susan"));

		// MERGE is tunnelled through POST with the X-HTTP-METHOD header; only price changes, and
		// the next checks show the title kept.
		Response merged = request("POST", "books(9001)", "application/json", "{\"price\": \"6.50\"}", "X-HTTP-METHOD", "MERGE");
		assertEquals(204, merged.status);
		Response read = request("GET", "books(9001)?$format=json", null, null);
		assertTrue(read.body, read.body.contains("\"price\" : \"6.50\""));
		assertTrue(read.body.contains("Lady Susan"));

		assertEquals(204, request("DELETE", "books(9001)", null, null).status);
		// Once deleted, the entity answers 404.
		assertEquals(404, request("GET", "books(9001)", null, null).status);
	}

	@Test
	public void batchWithAChangeSet() throws IOException {
		// Two GETs sit directly under boundary b, then a changeset under boundary c holds a POST
		// of book 9002 and a DELETE of it; each request line is followed by its headers and a
		// blank line, as multipart HTTP parts require.
		String body = "--b\r\nContent-Type: application/http\r\nContent-Transfer-Encoding: binary\r\n\r\n"
				+ "GET authors(3)?$format=json HTTP/1.1\r\n\r\n\r\n"
				+ "--b\r\nContent-Type: application/http\r\nContent-Transfer-Encoding: binary\r\n\r\n"
				+ "GET authors?$filter=name%20ne%20'A%26B'%20and%20id%20eq%202&$format=json HTTP/1.1\r\n\r\n\r\n"
				+ "--b\r\nContent-Type: multipart/mixed; boundary=c\r\n\r\n"
				+ "--c\r\nContent-Type: application/http\r\nContent-Transfer-Encoding: binary\r\n\r\n"
				+ "POST books HTTP/1.1\r\nContent-Type: application/json\r\nContent-ID: 1\r\n\r\n"
				+ "{\"id\": 9002, \"title\": \"The Last Man\", \"author_id\": 3}\r\n"
				+ "--c\r\nContent-Type: application/http\r\nContent-Transfer-Encoding: binary\r\n\r\n"
				+ "DELETE books(9002) HTTP/1.1\r\n\r\n\r\n"
				+ "--c--\r\n\r\n--b--\r\n";
		// The batch as a whole answers 202 Accepted, with each part's own status line inside the
		// body.
		Response batch = request("POST", "$batch", "multipart/mixed; boundary=b", body);
		assertEquals(202, batch.status);
		int read = batch.body.indexOf("HTTP/1.1 200 OK");
		int created = batch.body.indexOf("HTTP/1.1 201 Created");
		int deleted = batch.body.indexOf("HTTP/1.1 204 No Content");
		// Responses must come in request order: the 200 of the reads, then 201 for the insert,
		// then 204 for the delete; since the changeset deletes 9002, the GET after it finds
		// nothing.
		assertTrue(batch.body, read > 0 && created > read && deleted > created);
		assertTrue(batch.body.contains("Mary Shelley"));
		assertTrue(batch.body.contains("Leo Tolstoy"));
		assertEquals(404, request("GET", "books(9002)", null, null).status);
	}

	@Test
	public void missingEntitySetAnswersTheProducersError() throws IOException {
		Response missing = request("GET", "nosuchset", null, null);
		assertEquals(404, missing.status);
		// The body carries the producer's own error code in a code element and names the unknown
		// set.
		assertTrue(missing.body, missing.body.contains("<code>30028</code>"));
		assertTrue(missing.body.contains("nosuchset"));
	}

	/**
	 * Binding port 0 lets the operating system choose a free port; the socket is closed before the
	 * number is returned.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static class Response {
		int status;
		String body;
	}

	/**
	 * headers come as alternating names and values.
	 */
	private static Response request(String method, String path, String contentType, String body, String... headers)
			throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(root + path).openConnection();
		c.setRequestMethod(method);
		for (int i = 0; i < headers.length; i += 2) {
			c.setRequestProperty(headers[i], headers[i + 1]);
		}
		// Content-Type is only sent together with a body.
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		Response r = new Response();
		r.status = c.getResponseCode();
		// HttpURLConnection throws from getInputStream for a status of 400 or more, so the error
		// stream is read then; it can be null, which leaves the body empty.
		InputStream in = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			try {
				in.transferTo(bytes);
			} finally {
				in.close();
			}
		}
		// The body is decoded as UTF-8 whatever charset the response declares.
		r.body = bytes.toString("UTF-8");
		return r;
	}
}
