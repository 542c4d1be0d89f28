/*
 * Holds the operations of one batch part, either a single query or a change set, and buffers their
 * responses. getNext moves through the operations and flushes the previous one's response into
 * responseBody, adding a delimiter between change-set responses. endBatchPartResponse then writes
 * that body, wrapped in a multipart/mixed envelope for change sets. setError replaces the whole
 * body with the failing operation's response and drops the envelope. assignContentID rewrites
 * "$id" references in the operations that follow the current one.
 */
package com.sybase.odata.producer.batches;

import com.sybase.odata.producer.odata.ODataEntity;
import com.sybase.odata.producer.odata.ODataException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.odata4j.core.Guid;

public class BatchPart {
	private List<BatchOperation> operations;
	/**
	 * null until the first getNext call.
	 */
	private Iterator<BatchOperation> iter;
	private BatchOperation current;
	private boolean isChangeSet;
	private String boundary;
	private ByteArrayOutputStream responseBody;
	private String responseCharset;
	private byte[] dashedBoundary;
	private byte[] closeDelimeter;
	private boolean hasError = false;

	BatchPart(boolean isChangeSet, String responseCharset) throws ODataException {
		operations = new LinkedList<BatchOperation>();
		this.isChangeSet = isChangeSet;
		responseBody = new ByteArrayOutputStream();
		this.responseCharset = responseCharset;
		iter = null;

		if (isChangeSet) {
			// Each change set gets its own random boundary. Both delimiters begin with CRLF, so
			// they end the preceding response content.
			boundary = "cs_" + Guid.randomGuid().toString();
			String s = "\r\n--" + boundary + "\r\n";
			try {
				dashedBoundary = String.valueOf(s).getBytes(responseCharset);
				s = "\r\n--" + boundary + "--\r\n";
				closeDelimeter = String.valueOf(s).getBytes(responseCharset);
			} catch (UnsupportedEncodingException e) {
				throw new ODataException(30139, new Object[] {responseCharset});
			}
		}
	}

	public void setResponseCharset(String responseCharset) throws ODataException {
		this.responseCharset = responseCharset;
	}

	/**
	 * Replaces "$" + cid with the entity set name followed by the entity key in every operation
	 * after the current one, since only later operations can refer back to it.
	 */
	public void assignContentID(String cid, ODataEntity entity) throws ODataException, IOException {
		boolean start = false;
		String rid;
		if (isChangeSet) {
			// only operations after the current one can reference its Content-ID
			for (BatchOperation op : operations) {
				if (start) {
					rid = entity.getEntity().getEntitySetName() + entity.getEntity().getEntityKey();
					op.replaceContentID("$" + cid, rid);
				}
				if (op == current) {
					start = true;
				}

			}
		}
		else {
			throw new ODataException(30077);
		}
	}

	/**
	 * The first call only creates the iterator, and each later call flushes the current response
	 * before moving on. A delimiter goes only between two responses, because endBatchPartResponse
	 * writes the first one. Once the operations run out, current becomes null, and any further
	 * calls return null without flushing again.
	 */
	public BatchOperation getNext() throws IOException {

		if (iter == null) {
			iter = operations.iterator();			
		}
		else if (current != null) {
			current.flush(responseBody);
		}

		BatchOperation op;
		if (iter.hasNext()) {
			if (isChangeSet  &&  current != null) {
				responseBody.write(dashedBoundary);
			}
			op = iter.next();
		}
		else {
			op = null;
		}
		current = op;
		return current;
	}

	public boolean isChangeSet() {
		return isChangeSet;
	}

	public void add(BatchOperation op) {
		op.setParentPart(this);
		operations.add(op);
	}

	public void beginBatchPartResponse(OutputStream os) throws IOException {

	}

	/**
	 * For a change set, the output is a Content-Type line with the boundary, the first delimiter,
	 * the buffered responses, and then the close delimiter.
	 */
	public void endBatchPartResponse(OutputStream os) throws IOException {
		if (isChangeSet  &&  !hasError) {
			StringBuilder sb = new StringBuilder();
			sb.append("Content-Type: ");
			sb.append("multipart/mixed; ");
			sb.append("boundary=" + boundary + "\r\n");
			os.write(sb.toString().getBytes(responseCharset));
			os.write(dashedBoundary);
		}
		os.write(responseBody.toByteArray());
		if (isChangeSet  &&  !hasError) {
			os.write(closeDelimeter);
		}
	}

	/**
	 * Drops all responses buffered so far, so only the failing operation's response is written,
	 * without the change-set envelope.
	 */
	public void setError(BatchOperation op) throws IOException {
		responseBody.reset();
		op.flush(responseBody);
		hasError = true;
	}
}
