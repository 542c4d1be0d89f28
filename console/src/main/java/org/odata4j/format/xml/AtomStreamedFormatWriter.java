/*
 * Streams Atom XML for entities and their links through one XMLWriter2. Subclasses open a feed or
 * a single-entry document. Each entity is written in two calls: startOEntityImpl writes the entry
 * head, and endOEntityImpl writes its category and properties. Link calls made between those two
 * calls therefore come before the entry's content. The first element written opens the root with
 * the namespaces, which rootStarted records. An expanded link opens m:inline and, for a
 * collection, a nested feed that endLinkImpl has to close.
 */
package org.odata4j.format.xml;

import java.io.Writer;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.odata4j.core.OEntity;
import org.odata4j.core.OLink;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmType;
import org.odata4j.format.xml.XmlFormatWriter;
import org.odata4j.internal.InternalUtil;
import org.odata4j.stax2.QName2;
import org.odata4j.stax2.XMLFactoryProvider2;
import org.odata4j.stax2.XMLWriter2;
import org.odata4j.format.StreamedFormatWriterBase;
import org.odata4j.util.IURIInfo;

/**
 * Writes Atom entries one at a time. An entry is opened with its id, title, edit link and
 * author; its links follow, an expanded one holding the related entries in an m:inline feed or
 * entry; the entry closes with its category and properties.
 */
abstract class AtomStreamedFormatWriter extends StreamedFormatWriterBase {

  /**
   * The Atom namespace, passed with the root element so that the unprefixed entry, link and feed
   * elements fall in it.
   */
  protected static final String ATOM_NS = "http://www.w3.org/2005/Atom";
  /**
   * The data namespace (prefix d), which the sibling XML writers use for property and collection
   * elements.
   */
  protected static final String D_NS = "http://schemas.microsoft.com/ado/2007/08/dataservices";
  /**
   * The metadata namespace (prefix m), used for the etag, count, inline, properties, type and null
   * names.
   */
  protected static final String M_NS = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata";
  /**
   * The category scheme written on every entry's category element.
   */
  private static final String SCHEME = "http://schemas.microsoft.com/ado/2007/08/dataservices/scheme";

  protected final XMLWriter2 writer;
  protected final IURIInfo uriInfo;
  /**
   * Entry and feed ids are this string followed directly by a relative path with no separator, so
   * they rely on the service root ending in '/'.
   */
  protected final String baseUri;
  /**
   * Taken once in UTC at construction and written into every updated element, so all entries of
   * one response carry the same timestamp.
   */
  protected final String updated;
  private final PropertyWriter propertyWriter = new PropertyWriter();
  /** Whether the root element, which carries the namespaces, is written. */
  private boolean rootStarted = false;

  protected AtomStreamedFormatWriter(IURIInfo uriInfo, Writer w) {
    this.writer = XMLFactoryProvider2.getInstance().newXMLWriterFactory2().createXMLWriter(w);
    this.uriInfo = uriInfo;
    this.baseUri = uriInfo.getBaseUri().toString();
    this.updated = InternalUtil.toString(new DateTime().withZone(DateTimeZone.UTC));
  }

  /**
   * Opens the root element with the Atom, data and metadata namespaces and the xml:base.
   */
  protected void startRoot(String name) {
    writer.startElement(new QName2(name), ATOM_NS);
    writer.writeNamespace("m", M_NS);
    writer.writeNamespace("d", D_NS);
    writer.writeAttribute("xml:base", baseUri);
    // Set after the namespaces are written, so that later entries know the root exists and open
    // plain entry elements.
    rootStarted = true;
  }

  @Override
  protected void startOEntityImpl(OEntity entity) {
    // A null entity writes nothing, and endOEntityImpl skips it the same way, which keeps start
    // and end tags balanced.
    if (entity == null) {
      return;
    }
    // A lone entity becomes the root entry and carries the namespaces. Inside a feed the root is
    // already open, so a bare entry element is enough.
    if (!rootStarted) {
      startRoot("entry");
    } else {
      writer.startElement("entry");
    }
    // The etag is written as m:etag only when the entity has one. It has to come before any child
    // element, because attributes belong to the start tag.
    if (entity.getEntityTag() != null) {
      writer.writeAttribute(new QName2(M_NS, "etag", "m"), entity.getEntityTag());
    }
    // The relative id serves both the absolute id (baseUri plus relId) and the edit link, whose
    // href stays relative and resolves against xml:base.
    String relId = InternalUtil.getEntityRelId(entity);
    writeElement("id", baseUri + relId);
    writeElement("title", null, "type", "text");
    writeElement("updated", updated);
    writer.startElement("author");
    writeElement("name", null);
    writer.endElement("author");
    writeElement("link", null, "rel", "edit", "title", entity.getEntityType().getName(), "href", relId);
  }

  @Override
  protected void endOEntityImpl(OEntity entity) {
    if (entity == null) {
      return;
    }
    // Category and content close the entry after any links written since startOEntityImpl. The
    // property values go inside content/m:properties.
    writeElement("category", null, "term", entity.getEntityType().getFullyQualifiedTypeName(), "scheme", SCHEME);
    writer.startElement("content");
    writer.writeAttribute("type", "application/xml");
    writer.startElement(new QName2(M_NS, "properties", "m"));
    propertyWriter.writeAll(writer, entity.getProperties());
    writer.endElement("properties");
    writer.endElement("content");
    writer.endElement("entry");
  }

  @Override
  protected void startLinkImpl(OLink link, OEntity entity) {
    // The href is the entity's relative id, then '/', then the link title; for example, relId A
    // and link title B give A/B.
    String href = InternalUtil.getEntityRelId(entity) + "/" + link.getTitle();
    writer.startElement("link");
    writeLinkAttributes(link, href);
    // m:inline stays open until endLinkImpl, so whatever is written in between, the related
    // entries, lands inside it.
    writer.startElement(new QName2(M_NS, "inline", "m"));
    // A collection link gets a nested feed head, titled by the link and with an id of baseUri plus
    // href. A single link holds its entry directly.
    if (link.isCollection()) {
      writer.startElement("feed");
      writeElement("title", link.getTitle(), "type", "text");
      writeElement("id", baseUri + href);
      writeElement("updated", updated);
      writeElement("link", null, "rel", "self", "title", link.getTitle(), "href", href);
    }
  }

  @Override
  protected void endLinkImpl(OLink link) {
    // This has to test isCollection exactly as startLinkImpl did, so that the nested feed closes
    // before inline and link.
    if (link.isCollection()) {
      writer.endElement("feed");
    }
    writer.endElement("inline");
    writer.endElement("link");
  }

  @Override
  protected void writeDeferredLinkImpl(OLink link, OEntity entity) {
    // A deferred link carries the same four attributes as an expanded one but has no m:inline
    // content.
    writer.startElement("link");
    writeLinkAttributes(link, InternalUtil.getEntityRelId(entity) + "/" + link.getTitle());
    writer.endElement("link");
  }

  private void writeLinkAttributes(OLink link, String href) {
    writer.writeAttribute("rel", XmlFormatWriter.related + link.getTitle());
    writer.writeAttribute("type", link.isCollection()
        ? XmlFormatWriter.atom_feed_content_type : XmlFormatWriter.atom_entry_content_type);
    writer.writeAttribute("title", link.getTitle());
    writer.writeAttribute("href", href);
  }

  /**
   * Attributes alternate name and value; an odd count fails on the last name with
   * ArrayIndexOutOfBoundsException. A null text writes no text, as in writeElement("name", null)
   * inside author.
   */
  protected void writeElement(String name, String text, String... attributes) {
    writer.startElement(name);
    for (int i = 0; i < attributes.length; i += 2) {
      writer.writeAttribute(attributes[i], attributes[i + 1]);
    }
    if (text != null) {
      writer.writeText(text);
    }
    writer.endElement(name);
  }

  /**
   * Gives access to the property writing of odata4j's XML writers.
   */
  static class PropertyWriter extends XmlFormatWriter {
    /**
     * writeAll and writeValue pass straight through to the inherited writers of XmlFormatWriter,
     * so the streamed writers encode values exactly as that writer does.
     */
    void writeAll(XMLWriter2 writer, List<OProperty<?>> properties) {
      writeProperties(writer, properties);
    }

    void writeValue(XMLWriter2 writer, String name, EdmType type, Object value) {
      writeProperty(writer, name, type, value, false, false);
    }
  }
}
