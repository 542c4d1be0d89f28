package com.sybase.odata.producer.util;

/**
 * The HTTP status codes the producer answers with; toString gives the reason phrase used in a
 * status line, e.g. "HTTP/1.1 201 Created".
 */
public enum HttpStatus {
	OK(200, "OK"),
	CREATED(201, "Created"),
	ACCEPTED(202, "Accepted"),
	NO_CONTENT(204, "No Content"),
	NOT_MODIFIED(304, "Not Modified"),
	BAD_REQUEST(400, "Bad Request"),
	UNAUTHORIZED(401, "Unauthorized"),
	FORBIDDEN(403, "Forbidden"),
	NOT_FOUND(404, "Not Found"),
	METHOD_NOT_ALLOWED(405, "Method Not Allowed"),
	NOT_ACCEPTABLE(406, "Not Acceptable"),
	PRECONDITION_FAILED(412, "Precondition Failed"),
	UNSUPPORTED_MEDIA_TYPE(415, "Unsupported Media Type"),
	INTERNAL_SERVER_ERROR(500, "Internal Server Error");

	private final int code;
	private final String reason;

	private HttpStatus(int code, String reason) {
		this.code = code;
		this.reason = reason;
	}

	/**
	 * @return the numeric status code
	 */
	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return reason;
	}
}
