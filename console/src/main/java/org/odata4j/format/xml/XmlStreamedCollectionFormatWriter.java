/*
 * Writes service operation results as XML in one of two shapes. For a collection, a start overload
 * opens a d-prefixed root named after the operation, declares d and m, and records either an EDM
 * element type or a type name. Each value is then written as a d:element through the shared
 * property writer, and end closes the root. writeSingleCT instead writes a whole document for one
 * complex value and needs neither start nor end.
 */
package org.odata4j.format.xml;

import java.io.Writer;
import java.util.List;

import org.odata4j.core.OComplexObject;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmType;
import org.odata4j.stax2.QName2;
import org.odata4j.stax2.XMLFactoryProvider2;
import org.odata4j.stax2.XMLWriter2;
import org.odata4j.format.StreamedCollectionFormatWriter;
import org.odata4j.util.IURIInfo;

/**
 * Writes a service operation result as XML: the collection is an element named after the
 * operation holding one d:element a value; a single complex value is the element alone with its
 * properties.
 */
public class XmlStreamedCollectionFormatWriter implements StreamedCollectionFormatWriter {
  private final XMLWriter2 writer;
  /**
   * Borrowed from the Atom writer so that values are encoded exactly as entry properties are.
   */
  private final AtomStreamedFormatWriter.PropertyWriter propertyWriter = new AtomStreamedFormatWriter.PropertyWriter();
  /**
   * Kept so that end can close the root under the same name.
   */
  private String collectionName;
  /**
   * Set only by the EdmType start overload and used by writeObject for values that are not
   * complex. It stays null after the other overload.
   */
  private EdmType type;
  /**
   * Set only by the string start overload and written as m:type by writeCT.
   */
  private String typeName;

  public XmlStreamedCollectionFormatWriter(IURIInfo uriInfo, Writer writer) {
    this.writer = XMLFactoryProvider2.getInstance().newXMLWriterFactory2().createXMLWriter(writer);
  }

  @Override
  public void start(String collectionName, EdmType elementType) {
    startCollection(collectionName);
    this.type = elementType;
  }

  @Override
  public void start(String collectionName, String typeName) {
    startCollection(collectionName);
    this.typeName = typeName;
  }

  private void startCollection(String collectionName) {
    this.collectionName = collectionName;
    writer.startDocument();
    // The root uses the d prefix, so d is declared on the root itself right after it opens,
    // together with m for the m:type attributes of the elements.
    writer.startElement(new QName2(AtomStreamedFormatWriter.D_NS, collectionName, "d"));
    writer.writeNamespace("d", AtomStreamedFormatWriter.D_NS);
    writer.writeNamespace("m", AtomStreamedFormatWriter.M_NS);
  }

  @Override
  public void end() {
    writer.endElement(collectionName);
    writer.endDocument();
  }

  @Override
  public void writeObject(Object obj) {
    // A complex object carries its own type, which is used instead of the element type from start,
    // so each such value is typed on its own.
    if (obj instanceof OComplexObject) {
      OComplexObject complex = (OComplexObject) obj;
      propertyWriter.writeValue(writer, "element", complex.getType(), complex);
    } else {
      propertyWriter.writeValue(writer, "element", type, obj);
    }
  }

  @Override
  public void writeCT(List<OProperty<?>> properties) {
    // Builds a complex element from a bare property list, typed by the name given to start. For
    // example, start("Addresses", "NS.Address") followed by writeCT(props) gives d:element with
    // m:type="NS.Address".
    writer.startElement(new QName2(AtomStreamedFormatWriter.D_NS, "element", "d"));
    writer.writeAttribute(new QName2(AtomStreamedFormatWriter.M_NS, "type", "m"), typeName);
    propertyWriter.writeAll(writer, properties);
    writer.endElement("element");
  }

  @Override
  public void writeSingleCT(String key, String typeName, List<OProperty<?>> properties) {
    // Opens its own document, so it replaces start and end rather than running between them. The
    // root is named by key and declares its own namespaces.
    writer.startDocument();
    writer.startElement(new QName2(AtomStreamedFormatWriter.D_NS, key, "d"));
    writer.writeNamespace("d", AtomStreamedFormatWriter.D_NS);
    writer.writeNamespace("m", AtomStreamedFormatWriter.M_NS);
    writer.writeAttribute(new QName2(AtomStreamedFormatWriter.M_NS, "type", "m"), typeName);
    propertyWriter.writeAll(writer, properties);
    writer.endElement(key);
    writer.endDocument();
  }
}
