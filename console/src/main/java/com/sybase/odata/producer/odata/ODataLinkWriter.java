package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.util.URIInfo;

import java.io.Writer;

import org.odata4j.format.SingleLinks;
import org.odata4j.format.StreamedLinkFormatWriter;
import org.odata4j.format.json.JsonStreamedLinkFormatWriter;
import org.odata4j.format.xml.XmlStreamedLinkFormatWriter;

/**
 * A class to handle writing a link to the response in JSON or XML format
 * 
 */
public class ODataLinkWriter {

	// Writers for writing JSON and XML, depending upon the requested format
	// (indicated in the provided ODataRequest object)
	private StreamedLinkFormatWriter w;
	private String serviceRoot;

	/**
	 * The constructor
	 * 
	 * @param request
	 *            ODataRequest
	 * @param writer
	 *            - Writes the payload
	 */
	public ODataLinkWriter(ODataRequest request, Writer writer) {

		URIInfo info = request.getURIInfo();
		// The service root is kept because each written link is built from it plus the entity.
		serviceRoot = info.getServiceRoot();
		
		// Any output format other than JSON gives XML.
		if (request.getOutputFormat() == Format.JSON) {
			w = new JsonStreamedLinkFormatWriter(null, info, writer);
		} else {
			w = new XmlStreamedLinkFormatWriter(info, writer);
		}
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
	
	/**
	 * Write a link
	 * @param entity
	 */
	public void writeLink(ODataEntity entity) {
		// The link URI is the service root joined to the entity's own location.
		w.writeLink(SingleLinks.create(serviceRoot, entity.getEntity()));
	}

}
