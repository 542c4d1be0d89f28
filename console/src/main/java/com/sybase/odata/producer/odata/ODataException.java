package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.ExceptionDump;
import com.sybase.odata.producer.util.HttpStatus;
import com.sybase.odata.producer.util.ProducerMessage;

import java.io.Writer;

import org.odata4j.format.FormatWriter;
import org.odata4j.format.json.JsonErrorFormatWriter;
import org.odata4j.format.xml.AtomErrorFormatWriter;

/**
 * A class to subclass odata4j ODataExceptions
 * 
 */
public class ODataException extends org.odata4j.producer.exceptions.ODataException {

	private static final long serialVersionUID = 1L;

	private String debugMessage;
	private HttpStatus httpStatus;

	/**
	 * Constructor that takes an HTTP status, a message code and message parameters
	 * 
	 * @param httpStatus
	 * @param code
	 * @param params
	 */
	public ODataException(HttpStatus httpStatus, final int code, final Object... params) {
		// The message text is built from the code and parameters and is always marked en-US.
		super(code, ProducerMessage.message(code, params), "en-US");
		this.httpStatus = httpStatus;
	}

	/**
	 * Constructor that takes an int and passes the corresponding error message
	 * 
	 * @param i
	 * @param params
	 */
	public ODataException(final int i, final Object... params) {
		// Codes given without a status are reported as 400 Bad Request.
		this(HttpStatus.BAD_REQUEST, i, params);
	}

	/**
	 * Constructor for an internal server error caused by a throwable
	 * 
	 * @param servlet
	 * @param t
	 */
	public ODataException(SAPSybaseODataServlet servlet, final Throwable t) {
		this(HttpStatus.INTERNAL_SERVER_ERROR, 30000);
		// The dump of the cause is kept separately from the generic 30000 message sent to the
		// client.
		debugMessage = ExceptionDump.getInstance().dumpException(servlet, t);
	}

	public String getInternalMessage() {
		// Without a dump, the internal message falls back to the client message.
		if (debugMessage == null)
			return getMessage();
		return debugMessage;
	}
	
	/**
	 * Return HTTP status
	 * @return the status
	 */
	public HttpStatus getStatus() {
		return httpStatus;
	}

	/**
	 * Write the error response
	 * 
	 * @param isJSON
	 * @param writer
	 */
	public void writeErrorResponse(boolean isJSON, Writer writer) {
		FormatWriter errW;
		if (isJSON) {
			errW = new JsonErrorFormatWriter(null);
		} else {
			errW = new AtomErrorFormatWriter();
		}

		// No URI info is passed; the error payload is written from this exception alone.
		errW.write(null, writer, this);
	}

}
