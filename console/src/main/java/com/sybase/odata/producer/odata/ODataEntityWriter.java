package com.sybase.odata.producer.odata;

import java.io.Writer;

import org.odata4j.format.StreamedEntityFormatWriter;
import org.odata4j.format.json.JsonStreamedEntityFormatWriter;
import org.odata4j.format.xml.AtomStreamedEntityFormatWriter;

/**
 * A class to handle writing an entity to the response in JSON or Atom format
 * 
 */
public class ODataEntityWriter extends ODataWriter {

	// Writers for writing JSON and Atom, depending upon the requested format
	// (indicated in the provided ODataRequest object)
	private StreamedEntityFormatWriter w;

	/**
	 * The constructor
	 * 
	 * @param request
	 *            ODataRequest
	 * @param writer
	 *            - Writes the payload
	 */
	public ODataEntityWriter(ODataRequest request, Writer writer) {

		// The format-specific writer is also stored in the base class field so shared ODataWriter
		// methods write through it.
		super();

		// Any output format other than JSON gives Atom.
		if (request.getOutputFormat() == Format.JSON) {
			w = new JsonStreamedEntityFormatWriter(null, request.getURIInfo(), writer);
		} else {
			w = new AtomStreamedEntityFormatWriter(request.getURIInfo(), writer);
		}

		super.writer = w;
	}

	/**
	 * Open the payload
	 */
	public void start() {
		w.start();
	}

	/**
	 * Close the payload
	 * 
	 */
	public void end() {
		w.end();
	}

}
