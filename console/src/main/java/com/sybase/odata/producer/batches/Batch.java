package com.sybase.odata.producer.batches;

import com.sybase.odata.producer.odata.ODataException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.odata4j.core.Guid;

/**
 * Represents a single OData batch request.
 * Contains a List of operations and responses that are all encoded
 * in a MIME structure (multipart/mixed).
 * 
 * @see BatchPart, ChangeSet.
 */
public class Batch {   
	private OutputStream responseBody = null;
	private String responseCharset = null;
	private List<BatchPart> batchParts = null;
	private String boundary = null;
	private byte[] dashedBoundary = null;
	private byte[] closeDelimeter = null;
	private Iterator<BatchPart> iter = null;
	private BatchPart current = null;
	
	/**
	 * Both delimiters are encoded once here in the batch charset; an unknown charset fails
	 * construction with error 30139.
	 */
	Batch(String characterEncoding, OutputStream responseBody) throws ODataException {
		this.responseBody = responseBody;
		this.batchParts = new LinkedList<BatchPart>();
		this.boundary = "batch_" + Guid.randomGuid().toString();
		this.responseCharset = characterEncoding;
		this.iter = null;
		
		// Create dashedBoundary and closeDelimiter.
		// Changes to characterEncoding require changes to these.
		try {
			// The leading CRLF belongs to the delimiter, so every part, including the first, is
			// written as CRLF, "--", boundary, CRLF.
			String tmp = CRLF + DASHDASH + boundary + CRLF;
			this.dashedBoundary = tmp.getBytes(characterEncoding);
			
			// The close delimiter is the dashed boundary with "--" appended after the boundary; it
			// is written once, when the parts are exhausted.
			tmp = CRLF + DASHDASH + boundary + DASHDASH + CRLF;
			this.closeDelimeter = tmp.getBytes(characterEncoding);
			
		} catch (UnsupportedEncodingException e) {
			throw new ODataException(30139, new Object[]{responseCharset});
		}
	}
	
	public int getNumParts() {
		return this.batchParts.size();
	}
	
	void add(BatchPart part){
		this.batchParts.add(part);
	}
	
	public String getContentType() {
		return "multipart/mixed; boundary=" + this.boundary + ";" + " " + 
				"charset=" + this.responseCharset;
	}
	
	private static final String DASHDASH = "--";
	private static final String CRLF = "\r\n";
	public BatchPart getNext() throws ODataException, IOException {
		
		// The first call only creates the iterator; each later call first closes the part handed
		// out by the previous call, so callers must keep calling until null is returned.
		if (iter == null) { // initialize
			iter = batchParts.iterator();
		} else {
			if (current != null) { // otherwise clean up the previous operation
				current.endBatchPartResponse(responseBody);
			}
		}
		
		if (iter.hasNext())  { // more parts to process.. so return the next one
			current = iter.next();
			responseBody.write(dashedBoundary);
			current.beginBatchPartResponse(responseBody);
		}  else {
			// Clearing current keeps a further call from ending the last part a second time,
			// though the close delimiter would be written again.
			current = null;
			responseBody.write(closeDelimeter);
		}
		
		return current;
	}	
}
