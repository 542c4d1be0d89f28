package org.odata4j.format.xml;

import java.io.Writer;
import java.net.URISyntaxException;

import org.odata4j.stax2.QName2;
import org.odata4j.format.StreamedFeedFormatWriter;
import org.odata4j.util.IURIBuilder;
import org.odata4j.util.IURIInfo;

/**
 * Writes a feed as an Atom feed document: its title, id and self link, the inline count if asked
 * for, the entries, and a next link when there is a further page.
 */
public class AtomStreamedFeedFormatWriter extends AtomStreamedFormatWriter implements StreamedFeedFormatWriter {

  public AtomStreamedFeedFormatWriter(IURIInfo uriInfo, Writer writer) {
    super(uriInfo, writer);
  }

  @Override
  public void startFeed(Integer count, String feedId) {
    writer.startDocument();
    // Starting the root here makes the entries below plain entry elements rather than roots.
    startRoot("feed");
    writeElement("title", feedId, "type", "text");
    writeElement("id", baseUri + uriInfo.getPath());
    writeElement("updated", updated);
    // The self link's href is the feed id, resolved against xml:base.
    writeElement("link", null, "rel", "self", "title", feedId, "href", feedId);
    if (count != null) {
      // m:count goes before any entry.
      writer.startElement(new QName2(M_NS, "count", "m"));
      writer.writeText(count.toString());
      writer.endElement("count");
    }
  }

  /**
   * Ends the feed. The next link carries the skip token; a $top of the request is cut by the
   * entries of this page, or dropped when they used it up, and $skip only applies to the first
   * page.
   */
  @Override
  public void endFeed(String skipToken) {
    if (skipToken != null) {
      IURIBuilder builder = uriInfo.getRequestURIBuilder();
      String tops = uriInfo.getQueryParameters().getFirst("$top");
      // Example: $top=50 with 20 entries written gives $top=30. When nothing of $top remains, or
      // there was none (-1), $top is dropped.
      int top = tops == null ? -1 : Integer.parseInt(tops) - numEntities;
      if (top > 0) {
        builder.replaceQueryParam("$top", top);
      } else {
        builder.replaceQueryParam("$top");
      }
      try {
        writeElement("link", null, "rel", "next", "href",
            builder.replaceQueryParam("$skiptoken", skipToken).replaceQueryParam("$skip").build().toString());
      } catch (URISyntaxException e) {
        throw new IllegalArgumentException(e);
      }
    }
    writer.endElement("feed");
    writer.endDocument();
  }
}
