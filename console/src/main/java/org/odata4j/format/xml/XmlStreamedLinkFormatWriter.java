/*
 * Writes one link as a document holding a single uri element in the data namespace, with the
 * link's URI as its text. Callers call start, writeLink and end in that order.
 */
package org.odata4j.format.xml;

import java.io.Writer;

import org.odata4j.format.SingleLink;
import org.odata4j.stax2.QName2;
import org.odata4j.stax2.XMLFactoryProvider2;
import org.odata4j.stax2.XMLWriter2;
import org.odata4j.format.StreamedLinkFormatWriter;
import org.odata4j.util.IURIInfo;

/**
 * Writes one link response as &lt;uri xmlns="...dataservices"&gt;...&lt;/uri&gt;.
 */
public class XmlStreamedLinkFormatWriter implements StreamedLinkFormatWriter {
  private final XMLWriter2 writer;

  public XmlStreamedLinkFormatWriter(IURIInfo uriInfo, Writer writer) {
    this.writer = XMLFactoryProvider2.getInstance().newXMLWriterFactory2().createXMLWriter(writer);
  }

  @Override
  public void start() {
    writer.startDocument();
  }

  @Override
  public void writeLink(SingleLink link) {
    // No root element comes before uri, so uri itself carries the data namespace.
    writer.startElement(new QName2("uri"), AtomStreamedFormatWriter.D_NS);
    writer.writeText(link.getUri());
    writer.endElement("uri");
  }

  @Override
  public void end() {
    writer.endDocument();
  }
}
