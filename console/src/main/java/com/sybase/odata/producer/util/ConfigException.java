/*
 * Configuration error that carries a numeric message id and its message arguments to
 * ExceptionBase.
 */
package com.sybase.odata.producer.util;

public class ConfigException extends ExceptionBase {

	private static final long serialVersionUID = 1L;

	public ConfigException(int messageId, Object... messageArguments) {
		super(messageId, messageArguments);
	}
}
