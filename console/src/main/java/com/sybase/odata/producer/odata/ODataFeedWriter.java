package com.sybase.odata.producer.odata;

import java.io.Writer;

import org.odata4j.format.StreamedFeedFormatWriter;
import org.odata4j.format.json.JsonStreamedFeedFormatWriter;
import org.odata4j.format.xml.AtomStreamedFeedFormatWriter;

/**
 * A class to handle writing a feed to the response in JSON or Atom format
 * 
 */
public class ODataFeedWriter extends ODataWriter {

	// Writers for writing JSON and Atom, depending upon the requested format
	// (indicated in the provided ODataRequest object)
	private StreamedFeedFormatWriter w;

	/**
	 * The constructor
	 * 
	 * @param request
	 *            ODataRequest
	 * @param writer
	 *            - Writes the payload
	 */
	public ODataFeedWriter(ODataRequest request, Writer writer) {

		super();

		if (request.getOutputFormat() == Format.JSON) {
			w = new JsonStreamedFeedFormatWriter(null, request.getURIInfo(), writer);
		} else {
			w = new AtomStreamedFeedFormatWriter(request.getURIInfo(), writer);
		}

		// The feed writer doubles as the base class writer so shared entry writing goes to the
		// same stream.
		super.writer = w;
	}

	/**
	 * Open the payload
	 */
	public void startFeed(Integer count, String nextToken) {
		// The count and continuation token are passed straight to the format writer; either may be
		// null.
		w.startFeed(count, nextToken);
	}

	/**
	 * Close the payload
	 * @param nextToken
	 * 
	 */
	public void endFeed(String nextToken) {
		w.endFeed(nextToken);
	}

}
