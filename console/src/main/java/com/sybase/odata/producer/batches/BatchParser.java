/*
 * Parses a multipart/mixed batch request body, read byte by byte from the request stream, into a
 * Batch of BatchParts, each holding BatchOperations. parse checks the Content-Type and then calls
 * parseMultipartBody. That method takes the boundary, skips to the first delimiter, and reads each
 * part's MIME headers. An application/http part becomes a one-operation BatchPart, while a nested
 * multipart/mixed recurses as a change set whose operations share one BatchPart. The delimiter
 * readers return true once the closing "--" delimiter is seen, which ends the loop at that level.
 * All helpers share one ByteBuffer that parse creates, so each helper resets it before filling it.
 */
package com.sybase.odata.producer.batches;

import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.util.ByteBuffer;
import com.sybase.odata.producer.util.Fortify;
import com.sybase.odata.producer.util.RequestWrapper;
import com.sybase.odata.producer.util.ResponseWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BatchParser {
	/**
	 * Only these headers may appear on a MIME part. getHeaders rewrites any name that matches one
	 * of them, ignoring case, to this spelling, so lookups such as get("Content-Type") work
	 * whatever case the client sent.
	 */
	private static final String[] MIME_HEADERS = 
		new String[] {"Content-Type", "Content-Transfer-Encoding", "Content-ID"};	

	/**
	 * Methods accepted for an operation inside a change set; outside a change set parseOperation
	 * accepts only GET.
	 */
	private static Set<String> HTTP_CHANGESET_METHODS;
	static {
		HTTP_CHANGESET_METHODS = new HashSet<String>();
		HTTP_CHANGESET_METHODS.add("POST");
		HTTP_CHANGESET_METHODS.add("PUT");
		HTTP_CHANGESET_METHODS.add("PATCH");
		HTTP_CHANGESET_METHODS.add("MERGE");
		HTTP_CHANGESET_METHODS.add("DELETE");
	}

	/**
	 * Byte values allowed in a header name; getHeaders rejects a name that contains any byte not
	 * in this set.
	 */
	private static Set<Integer> TOKEN_CHARS;
	static {
		TOKEN_CHARS = new HashSet<Integer>();
		TOKEN_CHARS.add(0x21);
		TOKEN_CHARS.add(0x23);
		TOKEN_CHARS.add(0x24);
		TOKEN_CHARS.add(0x25);
		TOKEN_CHARS.add(0x26);
		TOKEN_CHARS.add(0x27);
		TOKEN_CHARS.add(0x2A);
		TOKEN_CHARS.add(0x2B);
		TOKEN_CHARS.add(0x2D);
		TOKEN_CHARS.add(0x2E);
		TOKEN_CHARS.add(0x30);
		TOKEN_CHARS.add(0x31);
		TOKEN_CHARS.add(0x32);
		TOKEN_CHARS.add(0x33);
		TOKEN_CHARS.add(0x34);
		TOKEN_CHARS.add(0x35);
		TOKEN_CHARS.add(0x36);
		TOKEN_CHARS.add(0x37);
		TOKEN_CHARS.add(0x38);
		TOKEN_CHARS.add(0x39);
		TOKEN_CHARS.add(0x41);
		TOKEN_CHARS.add(0x42);
		TOKEN_CHARS.add(0x43);
		TOKEN_CHARS.add(0x44);
		TOKEN_CHARS.add(0x45);
		TOKEN_CHARS.add(0x46);
		TOKEN_CHARS.add(0x47);
		TOKEN_CHARS.add(0x48);
		TOKEN_CHARS.add(0x49);
		TOKEN_CHARS.add(0x4A);
		TOKEN_CHARS.add(0x4B);
		TOKEN_CHARS.add(0x4C);
		TOKEN_CHARS.add(0x4D);
		TOKEN_CHARS.add(0x4E);
		TOKEN_CHARS.add(0x4F);
		TOKEN_CHARS.add(0x50);
		TOKEN_CHARS.add(0x51);
		TOKEN_CHARS.add(0x52);
		TOKEN_CHARS.add(0x53);
		TOKEN_CHARS.add(0x54);
		TOKEN_CHARS.add(0x55);
		TOKEN_CHARS.add(0x56);
		TOKEN_CHARS.add(0x57);
		TOKEN_CHARS.add(0x58);
		TOKEN_CHARS.add(0x59);
		TOKEN_CHARS.add(0x5A);
		TOKEN_CHARS.add(0x5E);
		TOKEN_CHARS.add(0x5F);
		TOKEN_CHARS.add(0x60);
		TOKEN_CHARS.add(0x61);
		TOKEN_CHARS.add(0x62);
		TOKEN_CHARS.add(0x63);
		TOKEN_CHARS.add(0x64);
		TOKEN_CHARS.add(0x65);
		TOKEN_CHARS.add(0x66);
		TOKEN_CHARS.add(0x67);
		TOKEN_CHARS.add(0x68);
		TOKEN_CHARS.add(0x69);
		TOKEN_CHARS.add(0x6A);
		TOKEN_CHARS.add(0x6B);
		TOKEN_CHARS.add(0x6C);
		TOKEN_CHARS.add(0x6D);
		TOKEN_CHARS.add(0x6E);
		TOKEN_CHARS.add(0x6F);
		TOKEN_CHARS.add(0x70);
		TOKEN_CHARS.add(0x71);
		TOKEN_CHARS.add(0x72);
		TOKEN_CHARS.add(0x73);
		TOKEN_CHARS.add(0x74);
		TOKEN_CHARS.add(0x75);
		TOKEN_CHARS.add(0x76);
		TOKEN_CHARS.add(0x77);
		TOKEN_CHARS.add(0x78);
		TOKEN_CHARS.add(0x79);
		TOKEN_CHARS.add(0x7A);
		TOKEN_CHARS.add(0x7C);
		TOKEN_CHARS.add(0x7E);
	}

	private static final String BINARY_ENCODING = "binary";


	/**
	 * Unquoted values are 1 to 70 characters. Quoted values are 2 to 70 characters, may contain
	 * spaces and ':' but may not end in a space. Group 1 or group 2 captures the value without its
	 * quotes.
	 */
	private static final String BOUNDARY_REG_EX = 
		"([a-zA-Z0-9_\\-\\.'\\+]{1,70})|" + 
		"\"([a-zA-Z0-9_\\-\\.'\\+ \\(\\),/:=\\?]{1,69}[a-zA-Z0-9_\\-\\.'\\+\\(\\),/:=\\?])\"";

	/**
	 * Exactly one digit on each side of the dot, so "HTTP/1.1" matches and "HTTP/1.10" does not.
	 */
	private static final String VERSION_REG_EX = 
		"HTTP/[0-9]\\.[0-9]";


	private static final String BOUNDARY="boundary=";
	private static final int BOUNDARY_LEN = BOUNDARY.length();

	private static final int EOF = -1;
	private static final int HT = 0x09;
	private static final int LF = 0x0A;
	private static final int CR = 0x0D;
	private static final int SP = 0x20;
	private static final byte DASH = 0x2D;
	private static final int COLON = 0x3A;


	private static final Pattern boundaryRegEx = Pattern.compile(BOUNDARY_REG_EX);
	private static final Pattern versionRegEx = Pattern.compile(VERSION_REG_EX);

	private RequestWrapper request;
	private Batch batch;
	private ByteBuffer buffer;
	private String charset;	
	private String responseCharset;	

	/**
	 * The Batch writes its responses to the response output stream using the response charset,
	 * while the request charset is used to decode lines and to encode the boundary.
	 */
	public BatchParser(RequestWrapper request, ResponseWrapper response) throws IOException, ODataException {
		this.request = request;
		charset = request.getRequestCharset();
		responseCharset = Fortify.cleanse(request.getResponseCharset());
		batch = new Batch(responseCharset, response.getOutputStream());
	}

	public Batch parse() throws ODataException, IOException {
		String contentType = request.getHeader("Content-Type");
		final int bufferSize = 512;

		if (contentType == null  ||  !contentType.startsWith("multipart/mixed;")) {
			throw new ODataException(30071);
		}
		
		// Every helper writes into this buffer, so parse must run before any of them.
		buffer = new ByteBuffer(bufferSize);
		parseMultipartBody(contentType, request.getInputStream(), false);
		// A body whose first delimiter is already the close delimiter produces no parts and is
		// rejected.
		if (batch.getNumParts() == 0) {
			throw new ODataException(30073);
		}
		return batch;
	}
	/**
	 * Each loop pass consumes one part's headers and then its content through the next delimiter
	 * line. When inChangeSet is true, all application/http parts go into a single BatchPart that
	 * is created on first use, so an empty change set adds no part. A multipart part inside a
	 * change set is rejected, which allows only one level of nesting.
	 */
	private void parseMultipartBody(String contentType, InputStream is, 
			boolean inChangeSet) throws ODataException, IOException {
		BatchPart batchPart = null;

		if (contentType == null) {
			throw new ODataException(30130, new Object[] {"Content-Type"});
		}

		byte[] boundary = getBoundary(contentType);
		// With must set to true, any preamble lines are skipped until the first delimiter line.
		boolean terminated = findBoundary(boundary, is, true);
		while (!terminated) {
			Map<String,String> headers = getMimeHeaders(is, boundary);
			contentType = headers.get("Content-Type");
			if (contentType == null) {
				throw new ODataException(30130, new Object[] {"Content-Type"});
			}
			if (inChangeSet) {
				if (contentType.startsWith("application/http")) {
					if (batchPart == null) {
						batchPart = new BatchPart(inChangeSet, responseCharset);
						batch.add(batchPart);
					}
					terminated = parseOperation(batchPart, is, boundary, headers, true);
				} else {
					throw new ODataException(30131, new Object[] {"Content-Type", contentType});
				}
			} else if (contentType.startsWith("application/http")) {
				batchPart = new BatchPart(inChangeSet, responseCharset);
				batch.add(batchPart);
				terminated = parseOperation(batchPart, is, boundary, headers, false);
			} else if (contentType.startsWith("multipart/mixed")) {
				// The recursive call consumes the nested body through its own close delimiter. The
				// outer delimiter still has to be found, and must=true lets any text between the
				// two be skipped.
				parseMultipartBody(contentType, is, true);
				terminated = findBoundary(boundary, is, true);
			} else {
				throw new ODataException(30131, new Object[] {"Content-Type", contentType});
			}
		}
	}

	/**
	 * The request line is split at its first and last space, so the resource path may itself
	 * contain spaces. For example, "GET Customers('A B') HTTP/1.1" gives method "GET", path
	 * "Customers('A B')" and version "HTTP/1.1". A line with fewer than two spaces is rejected.
	 */
	private boolean parseOperation(BatchPart part, InputStream is, byte[] boundary, 
			Map<String, String> headers, boolean inChangeSet) throws ODataException, IOException {
		byte[] opBody = null;
		Map<String, String> operationHeaders;

		String s = headers.get("Content-Transfer-Encoding");
		// The comparison is exact and case-sensitive on the trimmed header value.
		if (!BINARY_ENCODING.equals(s)) { 
			throw new ODataException(30131, 
					new Object[] {"Content-Transfer-Encoding", (null == s) ? "" : s});
		}

		// readLine appends to the buffer, so the buffer is reset first to leave only the request
		// line, without its CRLF.
		buffer.reset();
		readLine(is);
		try {
			s = buffer.toString(charset);
		} catch (UnsupportedEncodingException e) {
			throw new ODataException(30139, new Object[] {charset});
		}

		int oneSP = s.indexOf(" ");
		int twoSP = s.lastIndexOf(" ");
		if (oneSP < 0  ||  twoSP < 0  ||  oneSP == twoSP) {
			throw new ODataException(30134, new Object[] {s});
		}

		String method = s.substring(0, oneSP);
		String resourcePath = s.substring(oneSP+1, twoSP);
		String httpVersion = s.substring(twoSP + 1);

		if (inChangeSet) {
			if (!HTTP_CHANGESET_METHODS.contains(method)) {
				throw new ODataException(30082);
			}
		} 
		else if (!"GET".equals(method)) {
			throw new ODataException(30006);
		}

		if (!versionRegEx.matcher(httpVersion).matches()) {
			throw new ODataException(30135, new Object[] {httpVersion});
		}

		// An operation's own headers may use any names, unlike the MIME headers of the part. They
		// are read up to the blank line.
		operationHeaders = getHeaders(is, boundary);

		boolean b = false;
		if (inChangeSet) {
			OpBody opBodyPart = new OpBody();
			// Change-set operations carry a body that runs up to the next delimiter.
			b = readOpBody(is, boundary, opBodyPart);
			opBody = opBodyPart.opBody;

			// When the operation headers lack a Content-ID, the MIME part's Content-ID is copied
			// in so later operations can still reference this one.
			if (!operationHeaders.containsKey("Content-ID")) {
				s = headers.get("Content-ID");
				if (null != s) {
					operationHeaders.put("Content-ID", s);
				}
			}
		}
		else {
			// A GET has no body, and must=false allows only blank lines between its headers and
			// the next delimiter.
			b = findBoundary(boundary, is, false);
			// A Content-ID in either header set is rejected outside a change set.
			if (operationHeaders.containsKey("Content-ID")  ||
					headers.containsKey("Content-ID")) {
				throw new ODataException(30077);
			}
		}

		part.add(new BatchOperation(request.getRequestURL().toString(), 
				request.getScheme(), request.getContextPath(), resourcePath, 
				method, opBody, responseCharset, operationHeaders));

		return b;
	}

	/**
	 * Lets readOpBody return the body bytes alongside its terminated flag.
	 */
	private static class OpBody {
		public byte[] opBody;

	}

	/**
	 * The first byte of each line is compared against the boundary, and a full match at a line
	 * start ends the body. Every byte read goes into the buffer, including the delimiter and the
	 * CRLF before it, and those are trimmed afterwards. For example, with boundary "--b", the
	 * input "abc\r\n--b" fills 8 bytes, and the size becomes 8 - (2 + 3) = 3, leaving "abc".
	 * Math.max keeps the size at 0 when the delimiter comes first.
	 */
	private boolean readOpBody(InputStream is, byte[] boundary, OpBody opBody) throws ODataException, IOException {
		int c = 0; 

		int n = 0; 
		buffer.reset();

		for ( ; true; ) {

			c = is.read();

			buffer.write(c);

			if (c == EOF) {
				throw new ODataException(30073);
			}

			// The cast compares the low 8 bits of the read value with the boundary bytes encoded
			// in the request charset.
			if ((byte) c == boundary[n]) {
				if (++n == boundary.length) {

					// drop the boundary and the CRLF preceding it from the body
					buffer.setSize(Math.max(0, buffer.getSize() - (2 + boundary.length)));

					opBody.opBody = buffer.toByteArray();

					boolean b = readEndOfBoundaryLine(is);

					return b;
				}
			} else {
				// On a mismatch, including one after a partial match, the rest of the line up to
				// CRLF stays in the body. A CR that is not followed by LF is kept, and scanning of
				// that line continues.
				n = 0; 

				// consume the rest of the line
				for ( ; true ; ) {
					if (c == EOF) {
						throw new ODataException(30073);
					}
					if (c == CR) {
						c = is.read();

						buffer.write(c);

						if (c == LF) {
							break;
						} else if (c == EOF) {
							throw new ODataException(30073);
						}

					}

					c = is.read();
					buffer.write(c);
				}
			} 
		}
	}

	/**
	 * Appends the bytes of one line to the buffer without resetting it and drops the CRLF. A CR
	 * must be followed by LF.
	 */
	private void readLine(InputStream is) throws ODataException, IOException {
		int c = 0;
		while (true) {
			c = is.read();

			if (c == EOF) {
				throw new ODataException(30073);
			}

			if (c == CR) {
				if (is.read() != LF) {
					throw new ODataException(30133);
				}
				break;
			}

			buffer.write(c);
		}
	}

	/**
	 * Looks for a line that begins with the delimiter and returns whether it was the close
	 * delimiter. With must set to true, any other lines are skipped. With must set to false, only
	 * empty lines may come before the delimiter, and anything else throws.
	 */
	private boolean findBoundary(byte[] boundary, InputStream is, boolean must) 
			throws ODataException, IOException {
		int c = 0;

		for ( ; true; ) {
			int n = 0;
			while (true) {
				c = is.read();
				if (c == EOF) {
					throw new ODataException(30073);
				}

				if ((byte) c == boundary[n]) {
					if (++n == boundary.length) {

						return readEndOfBoundaryLine(is);
					}
				} else {
					break;
				}
			}

			if (c == EOF) {
				throw new ODataException(30073);
			}

			// After a partial or empty match, CRLF means the line has ended. When must is true, a
			// CR followed by anything else makes readLine discard the rest of that line.
			if (c == CR) {
				c = is.read();
				if (n == 0) {
					if (c == LF) {
						continue;
					} else if (must) {
						readLine(is);
						buffer.reset();
						continue;
					} else {
						throw new ODataException(30132);
					}
				} else if (must) {
					if (c != LF) {
						readLine(is);
						buffer.reset();
					}
					continue;
				} else {
					throw new ODataException(30132);
				}
			} else if (!must) {
				throw new ODataException(30132);
			}

			// readLine puts the skipped text into the shared buffer, so the buffer is cleared
			// again afterwards.
			readLine(is);
			buffer.reset();
		}
	}

	/**
	 * Reads the rest of a delimiter line: an optional "--" that marks the close delimiter, then
	 * spaces or tabs, then a required CRLF. For boundary "--b", "--b--  \r\n" returns true,
	 * "--b\r\n" returns false, and "--bx\r\n" throws.
	 */
	private boolean readEndOfBoundaryLine(InputStream is) throws ODataException, IOException {
		int c = 0;

		boolean terminated = false;
		c = is.read();
		if (c == DASH) {
			if ((c = is.read()) != DASH) {
				throw new ODataException(30137);
			}
			c = is.read();
			terminated = true;
		}

		for ( ; c == SP  ||  c == HT; c = is.read()) {
		}
		if (c == CR) {
			if ((c = is.read()) == LF) {
				return terminated;
			}
		} 
		throw new ODataException(30137);
	}


	/**
	 * Counts which of the three known headers are present. A map with more entries than that count
	 * means some other header was sent, so it throws. A repeated header keeps only its last value.
	 */
	private Map<String, String> getMimeHeaders(InputStream is, byte[] boundary) throws ODataException, IOException {
		Map<String, String> headers = getHeaders(is, boundary);

		int found = 0;
		for (int i = 0; i < MIME_HEADERS.length; i++) {
			String s = headers.get(MIME_HEADERS[i]);
			if (s != null) {
				++found; 
			}
		}
		if (found != headers.size()) {
			throw new ODataException(30136);
		}

		return headers;
	}

	/**
	 * Reads "name: value" lines up to a blank line. The name is made of the bytes before the first
	 * colon, and the value is the rest of the line, trimmed. While reading, it also tracks whether
	 * the line is turning into the delimiter, so a delimiter inside the header block throws. The
	 * match count n can run past the colon because quoted boundaries may contain ':'.
	 */
	private Map<String, String> getHeaders(InputStream is, byte[] boundary) throws ODataException, IOException {
		Map<String, String> headers = new HashMap<String, String>();
		int c = 0;

		int n = 0;
		boolean atStart = true; 
		boolean foundColon = false;
		boolean nonTokenChar = false;
		String name = null;
		String value = null;
		while (true) {
			atStart = true;
			nonTokenChar = false;
			buffer.reset();
			for ( ; true; ) {
				c = is.read();

				if (c == EOF) {
					throw new ODataException(30073);
				}

				if (( atStart || n > 0) && (byte) c == boundary[n]) {
					++n;
					if (n == boundary.length) {
						throw new ODataException(30137);
					}
				} else {
					n = 0;
				}

				if (c == COLON) {
					// A colon at the start of a line would give an empty name.
					if (atStart) {
						throw new ODataException(30138);
					}
					foundColon = true;
				} else if (atStart  &&  c == CR) {
					if (is.read() != LF) {
						throw new ODataException(30138);
					}
					return headers;
				} else if (!TOKEN_CHARS.contains(c)) {
					nonTokenChar = true;
				}


				if (foundColon == true) {
					try {
						name = buffer.toString(charset);
					} catch (UnsupportedEncodingException e) {
						throw new ODataException(30139, new Object[] {charset});
					}
					if (nonTokenChar) {
						throw new ODataException(30129, new Object[] {name});
					}
					buffer.reset();
					foundColon = false;
					atStart = false;
					break;
				}
				buffer.write(c);
				atStart = false;
			}

			if (n > 0) {
				do {
					c = is.read();
					if (c == EOF) {
						throw new ODataException(30073);
					} else if ((byte) c != boundary[n]) {
						// The first byte that does not match belongs to the value unless it starts
						// the line end, which the check below handles.
						if (c != CR) 
							buffer.write(c);
						break;
					} else if (++n == boundary.length) {
						throw new ODataException(30137);
					}
					buffer.write(c);
				} while (true);
			}

			if (c == CR) {
				if ((c = is.read()) != LF) {
					throw new ODataException(30138);
				}
			} else
				readLine(is);

			try {
				value = buffer.toString(charset).trim();
			} catch (UnsupportedEncodingException e) {
				throw new ODataException(30139, new Object[] {charset});
			}

			for (int i = 0; i < MIME_HEADERS.length; i++) {
				if (MIME_HEADERS[i].toLowerCase().equals(name.toLowerCase())) {
					name = MIME_HEADERS[i];
				}
			}
			// A later header with the same name replaces the earlier value.
			headers.put(name, value);
		}
	}

	/**
	 * Finds "boundary=" while ignoring case and takes the value up to the next ';' or the end of
	 * the string. The value is not trimmed, so "boundary=abc ; x" yields "abc ", which fails the
	 * pattern. For example, "multipart/mixed; boundary=batch_1; x=y" gives the bytes of
	 * "--batch_1".
	 */
	private byte[] getBoundary(String contentType) throws ODataException {
		String s = contentType.toLowerCase();
		byte[] boundary = null;

		int n = s.indexOf(BOUNDARY);
		// The second test rejects "boundary=" when nothing follows it.
		if (n < 0  ||  n == contentType.length() - BOUNDARY_LEN) {
			throw new ODataException(30074);
		}

		s = contentType.substring(n + BOUNDARY_LEN);

		n = s.indexOf(';');
		if (n >= 0) {
			s = s.substring(0, n);
		}
		Matcher m = boundaryRegEx.matcher(s);
		if (m.matches()) {
			String g = m.group(1);
			if (g == null) {
				g = m.group(2);
			}
			try {
				// The boundary is encoded in the request charset so it compares directly with the
				// raw bytes read from the stream.
				boundary = getDashedBoundary(g.getBytes(charset));
			} catch (UnsupportedEncodingException e) {
				throw new ODataException(30139, new Object[] {charset});
			}
		} else {
			throw new ODataException(30128, new Object[] {s});
		}

		return boundary;
	}

	/**
	 * Delimiter lines in the body start with two dashes before the boundary, so the bytes are
	 * copied after a "--" prefix.
	 */
	private byte[] getDashedBoundary(byte[] bytes) {
		byte[] db = null;
		int len = bytes.length;
		db = new byte[len+2];
		db[0] = DASH; db[1] = DASH;
		for (int i = 0, j = 2; i < len; ++i, ++j) {
			db[j] = bytes[i];
		}
		return db;
	}

}
