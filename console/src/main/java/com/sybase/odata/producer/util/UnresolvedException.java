package com.sybase.odata.producer.util;

/**
 * Raised where a failure is found but not yet given its OData meaning, such as a database error
 * or a URI that cannot be decoded; callers map its code to the error they answer with.
 */
public class UnresolvedException extends ExceptionBase {

	private static final long serialVersionUID = 1L;

	/**
	 * code selects the failure kind that callers map to an answer; params are handed to the base
	 * class unchanged.
	 */
	public UnresolvedException(int code, Object... params) {
		super(code, params);
	}
}
