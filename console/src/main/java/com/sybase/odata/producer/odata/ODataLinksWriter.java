package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.util.URIInfo;

import java.io.Writer;

import org.odata4j.format.SingleLinks;
import org.odata4j.format.StreamedLinksFormatWriter;
import org.odata4j.format.json.JsonStreamedLinksFormatWriter;
import org.odata4j.format.xml.XmlStreamedLinksFormatWriter;

/**
 * A class to handle writing a links collection to the response in JSON or XML format.
 * 
 */
public class ODataLinksWriter {

	// Writers for writing JSON and XML, depending upon the requested format
	// (indicated in the provided ODataRequest object)
	private StreamedLinksFormatWriter w;
	private String serviceRoot;

	/**
	 * The constructor
	 * 
	 * @param request
	 *            ODataRequest
	 * @param writer
	 *            - Writes the payload
	 */
	public ODataLinksWriter(ODataRequest request, Writer writer) {

		super();

		URIInfo info = request.getURIInfo();
		// The service root is kept so each link in the collection is written as an absolute URI.
		serviceRoot = info.getServiceRoot();
		
		if (request.getOutputFormat() == Format.JSON) {
			w = new JsonStreamedLinksFormatWriter(null, info, writer);
		} else {
			w = new XmlStreamedLinksFormatWriter(info, writer);
		}
	}

	/**
	 * Open the payload
	 */
	public void start(Integer count) {
		// The count may be null when no inline count is written.
		w.start(count);
	}

	/**
	 * Close the payload
	 * @param nextToken
	 * 
	 */
	public void end(String nextToken) {
		// A non-null token is written as the continuation for the next page of links.
		w.end(nextToken);
	}
	
	/**
	 * Write a link
	 * @param entity
	 */
	public void writeLink(ODataEntity entity) {
		w.writeLink(SingleLinks.create(serviceRoot, entity.getEntity()));
	}

}
