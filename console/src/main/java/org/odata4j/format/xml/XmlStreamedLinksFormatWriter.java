/*
 * Writes a list of links. start opens the links root in the data namespace and writes m:count
 * first when a count is given. writeLink adds one uri element per link. end adds a next element
 * when there is a further page, then closes the document.
 */
package org.odata4j.format.xml;

import java.io.Writer;
import java.net.URISyntaxException;

import org.odata4j.format.SingleLink;
import org.odata4j.stax2.QName2;
import org.odata4j.stax2.XMLFactoryProvider2;
import org.odata4j.stax2.XMLWriter2;
import org.odata4j.format.StreamedLinksFormatWriter;
import org.odata4j.util.IURIInfo;

/**
 * Writes a list of links as &lt;links xmlns="...dataservices"&gt; with an m:count when asked
 * for, one &lt;uri&gt; a link, and a next link when there is a further page.
 */
public class XmlStreamedLinksFormatWriter implements StreamedLinksFormatWriter {
  private final XMLWriter2 writer;
  private final IURIInfo uriInfo;

  public XmlStreamedLinksFormatWriter(IURIInfo uriInfo, Writer writer) {
    this.writer = XMLFactoryProvider2.getInstance().newXMLWriterFactory2().createXMLWriter(writer);
    this.uriInfo = uriInfo;
  }

  @Override
  public void start(Integer count) {
    writer.startDocument();
    writer.startElement(new QName2("links"), AtomStreamedFormatWriter.D_NS);
    // The m namespace is declared only when a count is written, since nothing else uses the
    // prefix.
    if (count != null) {
      writer.writeNamespace("m", AtomStreamedFormatWriter.M_NS);
      writer.startElement(new QName2(AtomStreamedFormatWriter.M_NS, "count", "m"));
      writer.writeText(count.toString());
      writer.endElement("count");
    }
  }

  @Override
  public void writeLink(SingleLink link) {
    // A plain uri element inside links, in the namespace that links declares.
    writer.startElement("uri");
    writer.writeText(link.getUri());
    writer.endElement("uri");
  }

  @Override
  public void end(String skipToken) {
    // With a skip token, the next URI is the request URI with $skiptoken set and $skip dropped, so
    // ?$skip=20 with token 5 becomes ?$skiptoken=5. $top is left unchanged.
    if (skipToken != null) {
      writer.startElement("next");
      try {
        writer.writeText(uriInfo.getRequestURIBuilder().replaceQueryParam("$skiptoken", skipToken)
            .replaceQueryParam("$skip").build().toString());
      } catch (URISyntaxException e) {
        // A URI that cannot be built is rethrown unchecked as IllegalArgumentException.
        throw new IllegalArgumentException(e);
      }
      writer.endElement("next");
    }
    writer.endElement("links");
    writer.endDocument();
  }
}
