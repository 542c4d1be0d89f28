/*
 * Writes the service document in Atom Publishing Protocol XML to the given stream. The root
 * service element carries the default app namespace, an xml:base of the request's base URI and the
 * atom and app prefix declarations. Inside it is one workspace titled Default, which holds one
 * collection per entity set of the default entity container. The request's response charset is
 * used both for the writer and for the XML declaration. Stream errors are wrapped in
 * ODataException along with the servlet.
 */
package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;

import java.io.OutputStream;
import java.util.Iterator;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

class AtomServiceDocWriter {
    private static final String ATOM_NS_URI = "http://www.w3.org/2005/Atom";
    private static final String ATOM_NS_PREFIX = "atom";
    private static final String APP_NS_URI = "http://www.w3.org/2007/app";
    private static final String APP_NS_PREFIX = "app";

    private static final String BASE = "base";
    private static final String XML = "xml";
    private static final String HREF = "href";
    private static final String SERVICE = "service";
    private static final String WORKSPACE = "workspace";
    private static final String COLLECTION = "collection";
    private static final String TITLE = "title";

    private static final String DEFAULT = "Default";

    private AtomServiceDocWriter() {
    }

    public static void writeServiceDoc(SAPSybaseODataServlet sd, ODataRequest request, ODataMetadata ometadata, OutputStream stream) throws ODataException {
        XMLStreamWriter xml = null;
        String encoding = request.getResponseCharset();
        String xmlVersion = "1.0";
        try {
            try {
                XMLOutputFactory factory = XMLOutputFactory.newFactory();
                xml = factory.createXMLStreamWriter(stream, encoding);

                xml.writeStartDocument(encoding, xmlVersion);

                xml.writeStartElement(SERVICE);
                xml.writeAttribute("xmlns", APP_NS_URI);
                // xml:base lets each collection's relative href, which is the bare entity set
                // name, resolve against the service base URI.
                xml.writeAttribute(XML, "", BASE, request.getURIInfo().getBaseUri().toString());
                xml.writeAttribute("xmlns", "", ATOM_NS_PREFIX, ATOM_NS_URI);
                xml.writeAttribute("xmlns", "", APP_NS_PREFIX, APP_NS_URI);

                xml.writeStartElement(WORKSPACE);
                // An empty namespace URI with the atom prefix emits atom:title, which is bound by
                // the xmlns:atom declaration written above.
                xml.writeStartElement(ATOM_NS_PREFIX, TITLE, "");
                xml.writeCharacters(DEFAULT);
                xml.writeEndElement();

                Iterator<EntitySet> iter = ometadata.getDefaultEntityContainer().getEntitySets();
                while (iter.hasNext()) {
                    EntitySet eset = iter.next();
                    String name = eset.getName();
                    // For a set named Customers this writes <collection
                    // href="Customers"><atom:title>Customers</atom:title></collection>.
                    xml.writeStartElement(COLLECTION);
                    xml.writeAttribute(HREF, name);

                    xml.writeStartElement(ATOM_NS_PREFIX, TITLE, "");
                    xml.writeCharacters(name);
                    xml.writeEndElement();

                    xml.writeEndElement();
                }
                xml.writeEndElement();
                xml.writeEndElement();

            } finally {
                // xml stays null if creating the factory or writer failed; otherwise it is flushed
                // before closing, so buffered output reaches the stream even when writing stopped
                // on an exception.
                if (xml != null) {
                    xml.flush();
                    xml.close();
                }
            }
        } catch (XMLStreamException e) {
            throw new ODataException(sd, e);
        }
    }

}
