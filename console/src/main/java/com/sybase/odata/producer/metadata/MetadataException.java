package com.sybase.odata.producer.metadata;

import com.sybase.odata.producer.util.ExceptionBase;

/**
 * Exception thrown by unsuccessful calls in the meta data classes.
 */
public class MetadataException extends ExceptionBase
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for MetadataException exception.
	 * @param errorCode The error code for this exception
	 * @param values The values to associate with the error code
	 */
	public MetadataException(int errorCode, Object... values)
	{
		super(errorCode, values);
	}
}
