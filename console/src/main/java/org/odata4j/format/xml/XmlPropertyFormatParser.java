/*
 * Reads a single property element with StAX. It skips to the first start element and takes the
 * local name and the m:type and m:null attributes. It then chooses an EDM type, reads the element
 * text and parses it with OProperties.parseSimple. Only simple types are accepted.
 */
package org.odata4j.format.xml;

import java.io.Reader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.odata4j.core.OProperties;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmDataServices;
import org.odata4j.edm.EdmProperty;
import org.odata4j.edm.EdmSimpleType;
import org.odata4j.edm.EdmType;
import org.odata4j.format.FormatParser;
import org.odata4j.core.CoreException;

/**
 * Parses the XML payload of one property, such as
 * &lt;d:Name xmlns:d="...dataservices" xmlns:m="...metadata"&gt;value&lt;/d:Name&gt;, typed by its
 * m:type or else by the property of the entity set; m:null="true" gives a null value.
 */
public class XmlPropertyFormatParser implements FormatParser<OProperty<?>> {
  private final EdmDataServices metadata;
  private final String entitySetName;

  public XmlPropertyFormatParser(EdmDataServices metadata, String entitySetName) {
    this.metadata = metadata;
    this.entitySetName = entitySetName;
  }

  /**
   * @throws CoreException with code 1 when the value cannot be parsed as the type of the property
   */
  @Override
  public OProperty<?> parse(Reader reader) {
    try {
      XMLInputFactory factory = XMLInputFactory.newInstance();
      // DTDs and external entities are turned off, so the payload cannot pull in outside content
      // or expand declared entities.
      factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
      factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
      XMLStreamReader xml = factory.createXMLStreamReader(reader);
      // Skips the prolog, comments and whitespace up to the property element. The loop needs no
      // body because next() advances the reader.
      while (xml.next() != XMLStreamConstants.START_ELEMENT) {
      }
      // The name and attributes are read before getElementText, because that call moves the reader
      // past the start element.
      String name = xml.getLocalName();
      String typeName = xml.getAttributeValue(AtomStreamedFormatWriter.M_NS, "type");
      boolean isNull = "true".equals(xml.getAttributeValue(AtomStreamedFormatWriter.M_NS, "null"));
      EdmType type;
      // An explicit m:type wins. Otherwise the property of that name on the entity set's type
      // decides, and a name the type lacks is read as a string, so an untyped d:Note absent from
      // the type yields a string property.
      if (typeName != null) {
        type = metadata.resolveType(typeName);
      } else {
        EdmProperty property = metadata.getEdmEntitySet(entitySetName).getType().findProperty(name);
        type = property == null ? EdmSimpleType.STRING : property.getType();
      }
      // Non-simple types are refused before getElementText, which would fail on child elements
      // anyway.
      if (!(type instanceof EdmSimpleType)) {
        throw new IllegalArgumentException("not a property of a simple type: " + name);
      }
      String text = xml.getElementText();
      try {
        // m:null="true" passes a null value whatever the text says. Any other value, or no
        // attribute, keeps the text, so an empty element gives an empty string.
        return OProperties.parseSimple(name, (EdmSimpleType<?>) type, isNull ? null : text);
      } catch (IllegalArgumentException e) {
        // A value that cannot be parsed becomes CoreException code 1, with the cause kept.
        throw new CoreException(1, e.getMessage(), e);
      }
    } catch (XMLStreamException e) {
      // Malformed XML is reported as IllegalArgumentException.
      throw new IllegalArgumentException(e);
    }
  }
}
