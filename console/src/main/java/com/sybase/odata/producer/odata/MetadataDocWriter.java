/*
 * Serializes an ODataMetadata model into an EDMX metadata XML document using a StAX
 * XMLStreamWriter. writeMetadataDoc opens the Edmx, DataServices and Schema elements. It then
 * writes entity types, associations, complex types and the entity container in that fixed order,
 * and closes the three outer elements. The helpers share only the writer, whose current open
 * element they depend on. Each helper closes every start element it opens, so the caller's nesting
 * is unchanged when it returns. Type facets such as MaxLength, Precision and Scale are emitted by
 * the same rules for entity and complex-type properties (writeProperty) and for function
 * parameters (writeParameter).
 */
package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.Association;
import com.sybase.odata.producer.metadata.AssociationSet;
import com.sybase.odata.producer.metadata.ComplexType;
import com.sybase.odata.producer.metadata.EntityContainer;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.FunctionImport;
import com.sybase.odata.producer.metadata.NavigationProperty;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.metadata.OnDeleteAction;
import com.sybase.odata.producer.metadata.Property;
import com.sybase.odata.producer.metadata.ReferentialConstraint;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.Constants;
import com.sybase.odata.producer.util.ProducerConfig;

import java.io.OutputStream;
import java.util.Iterator;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Stateless holder of static writer methods; the constants below are the element names, attribute
 * names, namespace URIs and fixed values used in the output.
 */
public class MetadataDocWriter {

  private static final String EDMX = "edmx";
  private static final String EDMX_UPPER = "Edmx";
  private static final String VERSION = "Version";
  private static final String EDMX_VERSION = "1.0";
  private static final String EDMX_URI = "http://schemas.microsoft.com/ado/2007/06/edmx";
  private static final String EDM_URI = "http://schemas.microsoft.com/ado/2008/09/edm";
  private static final String DATA_SERVICES_METADATA_NS_PREFIX = "m";
  private static final String DATA_SERVICES_METADATA_NS_URI =
      "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata";
  private static final String DATA_SERVICES_NS_PREFIX = "d";
  private static final String DATA_SERVICES_NS_URI =
      "http://schemas.microsoft.com/ado/2007/08/dataservices";
  private static final String DATA_SERVICE_VERSION = "DataServiceVersion";
  private static final String DATA_SERVICE_VERSION_NUMBER = "1.0";
  private static final String NAMESPACE = "Namespace";
  private static final String NAME = "Name";
  private static final String TYPE = "Type";
  private static final String NULLABLE = "Nullable";
  private static final String TRUE = "true";
  private static final String FALSE = "false";
  private static final String UNICODE = "Unicode";
  private static final String COLLATION = "Collation";
  private static final String MAX_LENGTH = "MaxLength";
  private static final String FIXED_LENGTH = "FixedLength";
  private static final String PRECISION = "Precision";
  private static final String SCALE = "Scale";
  private static final String RELATIONSHIP = "Relationship";
  private static final String FROM_ROLE = "FromRole";
  private static final String TO_ROLE = "ToRole";
  private static final String ROLE = "Role";
  private static final String MULTIPLICITY = "Multiplicity";
  private static final String IS_DEFAULT_CONTAINER = "IsDefaultEntityContainer";
  private static final String RETURN_TYPE = "ReturnType";
  private static final String HTTP_METHOD = "HttpMethod";
  private static final String MODE = "Mode";
  private static final String DATA_SERVICES = "DataServices";
  private static final String SCHEMA = "Schema";
  private static final String ENTITY_TYPE = "EntityType";
  private static final String KEY = "Key";
  private static final String PROPERTY_REF = "PropertyRef";
  private static final String PROPERTY = "Property";
  private static final String NAVIGATION_PROPERTY = "NavigationProperty";
  private static final String ASSOCIATION = "Association";
  private static final String ASSOCIATION_END = "End";
  private static final String ENTITY_CONTAINER = "EntityContainer";
  private static final String ENTITY_SET = "EntitySet";
  private static final String ASSOCIATION_SET = "AssociationSet";
  private static final String COMPLEX_TYPE = "ComplexType";
  private static final String FUNCTION_IMPORT = "FunctionImport";
  private static final String PARAMETER = "Parameter";
  private static final String ON_DELETE = "OnDelete";
  private static final String CASCADE = "Cascade";
  private static final String SET_NULL = "SetNull";
  private static final String SET_DEFAULT = "SetDefault";
  private static final String NONE = "None";
  private static final String ACTION = "Action";
  private static final String REFERENTIAL_CONSTRAINT = "ReferentialConstraint";
  private static final String PRINCIPAL = "Principal";
  private static final String DEPENDENT = "Dependent";
  /**
   * Upper bounds for Decimal facets: writeProperty and writeParameter parse these and clamp larger
   * precision or scale values to them, writing the string form directly.
   */
  private static final String MAX_PRECISION_STR = "58";
  private static final String MAX_SCALE_STR = "29";
  private static final String COLLECTION = "Collection";
  private static final String HTTP_GET = "GET";
  private static final String HTTP_POST = "POST";
  private static final String IN = "In";

  // Disallow instantiation.
  private MetadataDocWriter() {}

  /**
   * Writes the complete metadata document for one request to out; the caller owns out, which is
   * flushed but left open here.
   */
  public static void writeMetadataDoc(SAPSybaseODataServlet servlet, ODataRequest request,
      ProducerConfig config, ODataMetadata metadata, OutputStream out) throws ODataException {

    XMLStreamWriter writer = null;
    // The response charset is used both as the stream encoding and in the XML declaration, so the
    // declared and actual encodings agree.
    String charset = request.getResponseCharset();

    try {
      // The inner finally flushes and closes the writer even when writing fails midway; the outer
      // catch then also covers exceptions thrown by flush or close. XMLStreamWriter.close does not
      // close the underlying OutputStream.
      try {
        writer = XMLOutputFactory.newFactory().createXMLStreamWriter(out, charset);

        // The second argument is the XML version, which happens to equal the EDMX version string
        // "1.0".
        writer.writeStartDocument(charset, EDMX_VERSION);
        // The writer is created without namespace repairing, so prefixed elements get no automatic
        // declarations; the xmlns:edmx attribute on the next line declares the prefix by hand.
        writer.writeStartElement(EDMX, EDMX_UPPER, "");
        writer.writeAttribute("xmlns", "", EDMX, EDMX_URI);
        writer.writeAttribute(VERSION, EDMX_VERSION);
        writer.writeStartElement(EDMX, DATA_SERVICES, "");
        writer.writeAttribute("xmlns", "", DATA_SERVICES_METADATA_NS_PREFIX,
            DATA_SERVICES_METADATA_NS_URI);
        writer.writeAttribute(DATA_SERVICES_METADATA_NS_PREFIX, "", DATA_SERVICE_VERSION,
            DATA_SERVICE_VERSION_NUMBER);
        // Schema is written unprefixed; the default-namespace declaration below puts it and all
        // unprefixed children (EntityType, Association and so on) in the EDM namespace.
        writer.writeStartElement(SCHEMA);
        writer.writeAttribute("xmlns", "", DATA_SERVICES_NS_PREFIX, DATA_SERVICES_NS_URI);
        writer.writeAttribute("xmlns", "", DATA_SERVICES_METADATA_NS_PREFIX,
            DATA_SERVICES_METADATA_NS_URI);
        writer.writeAttribute("xmlns", EDM_URI);
        writer.writeAttribute(NAMESPACE, metadata.getNamespace());

        // The entity container is written last because it closes the schema's content and also
        // holds the function imports.
        writeEntityTypes(metadata, writer);

        writeAssociations(config, metadata, writer);

        writeComplexTypes(metadata, writer);

        writeEntityContainer(metadata, writer);

        writer.writeEndElement(); // Schema
        writer.writeEndElement(); // Data services
        writer.writeEndElement(); // Edmx
      } finally {
        if (writer != null) {
          writer.flush();
          writer.close();
        }
      }
    } catch (XMLStreamException ex) {
      throw new ODataException(servlet, ex);
    }
  }

  /**
   * Emits one EntityType element per entity, each with its Key first, then its properties, then
   * its navigation properties.
   */
  private static void writeEntityTypes(ODataMetadata metadata, XMLStreamWriter writer)
      throws XMLStreamException {

    String namespace = metadata.getNamespace();
    Iterator<EntityType> entityTypes = metadata.getEntityTypes();
    while (entityTypes.hasNext()) {
      EntityType et = entityTypes.next();
      writer.writeStartElement(ENTITY_TYPE);
      writer.writeAttribute(NAME, et.getName());
      writeKey(et, writer);
      writeProperties(et, writer);
      writeNavigationProperties(namespace, et, writer);
      writer.writeEndElement();
    }
  }

  /**
   * Complex types have no key or navigation properties, so every property goes straight through
   * writeProperty in iterator order.
   */
  private static void writeComplexTypes(ODataMetadata metadata, XMLStreamWriter writer)
      throws XMLStreamException {

    Iterator<ComplexType> complexTypes = metadata.getComplexTypes();
    while (complexTypes.hasNext()) {
      ComplexType ct = complexTypes.next();
      writer.writeStartElement(COMPLEX_TYPE);
      writer.writeAttribute(NAME, ct.getName());
      Iterator<Property> props = ct.getProperties();
      while (props.hasNext()) {
        Property p = props.next();
        writeProperty(p, writer);
      }
      writer.writeEndElement();
    }
  }

  /**
   * Writes the Key element with one self-closing PropertyRef per key name, in iterator order; an
   * entity with no keys still gets an empty Key element.
   */
  private static void writeKey(EntityType entity, XMLStreamWriter writer) throws XMLStreamException {

    writer.writeStartElement(KEY);
    Iterator<String> keys = entity.getKeysIterator();
    while (keys.hasNext()) {
      // Attributes attach to the most recently started element, so the PropertyRef must be started
      // before its Name attribute is written.
      writer.writeEmptyElement(PROPERTY_REF);
      String key = keys.next();
      writer.writeAttribute(NAME, key);
    }
    writer.writeEndElement();
  }

  /**
   * Key properties are looked up by name from the key list, so their order matches the PropertyRef
   * order in Key; the second pass skips them by their key flag.
   */
  private static void writeProperties(EntityType entity, XMLStreamWriter writer)
      throws XMLStreamException {

    // All keys must be written in the order they occur
    // in the Key element first.
    Iterator<String> keys = entity.getKeysIterator();
    while (keys.hasNext()) {
      String key = keys.next();
      Property prop = entity.getProperty(key);
      writeProperty(prop, writer);
    }

    // Write the remaining non-key properties.
    Iterator<Property> properties = entity.getProperties();
    while (properties.hasNext()) {
      Property p = properties.next();
      if (!(p.getIsKeyProperty())) {
        writeProperty(p, writer);
      }
    }
  }

  /**
   * Writes one self-closing Property element; every facet attribute must be written before any
   * other element is started, which is why all of them go out in this method.
   */
  private static void writeProperty(Property prop, XMLStreamWriter writer)
      throws XMLStreamException {

    writer.writeEmptyElement(PROPERTY);

    String propName = prop.getName();
    writer.writeAttribute(NAME, propName);

    writer.writeAttribute(TYPE, prop.getEdmType().toString());

    // Unboxed for the ternary, so getIsNullable must not return null; Nullable is always written,
    // even when true.
    Boolean isNullable = prop.getIsNullable();
    writer.writeAttribute(NULLABLE, isNullable ? TRUE : FALSE);

    // Which facets are written depends on the EDM type; types without a case get only Name, Type
    // and Nullable.
    switch (prop.getEdmType()) {
      case EDM_STRING:
        writeMaxLength(prop.getMaxLength(), writer);
        Boolean unicode = prop.getUnicode();
        // Unicode is written only when false and FixedLength only when true, so the EDM defaults
        // are left implicit.
        if (!unicode) {
          writer.writeAttribute(UNICODE, FALSE);
        }
        String collation = prop.getCollation();
        if (collation != null) {
          writer.writeAttribute(COLLATION, collation);
        }
        Boolean fixedLength = prop.getFixedLength();
        if (fixedLength) {
          writer.writeAttribute(FIXED_LENGTH, TRUE);
        }
        break;
      case EDM_BINARY:
        writeMaxLength(prop.getMaxLength(), writer);
        fixedLength = prop.getFixedLength();
        if (fixedLength) {
          writer.writeAttribute(FIXED_LENGTH, TRUE);
        }
        break;
      case EDM_DECIMAL:
        // Example: a precision of 60 is written as "58", while 10 is written as "10"; a scale of
        // 35 is likewise clamped to "29".
        Integer precision = prop.getPrecision();
        if (precision != null) {
          if (precision.intValue() > Integer.parseInt(MAX_PRECISION_STR)) {
            writer.writeAttribute(PRECISION, MAX_PRECISION_STR);
          } else {
            writer.writeAttribute(PRECISION, precision.toString());
          }
        }
        Integer scale = prop.getScale();
        if (scale != null) {
          if (scale.intValue() > Integer.parseInt(MAX_SCALE_STR)) {
            writer.writeAttribute(SCALE, MAX_SCALE_STR);
          } else {
            writer.writeAttribute(SCALE, scale.toString());
          }
        }
        break;
      case EDM_DATETIME:
      case EDM_DATETIME_OFFSET:
      case EDM_TIME:
        // For date and time types the precision value holds fractional-second digits and is
        // written without clamping.
        Integer fractionalSeconds = prop.getPrecision();
        if (fractionalSeconds != null) {
          writer.writeAttribute(PRECISION, fractionalSeconds.toString());
        }
        break;
      default:
        break;
    }
  }

  /**
   * Writes MaxLength only when a length is set; null means the attribute is omitted entirely.
   */
  private static void writeMaxLength(Long maxLength, XMLStreamWriter writer)
      throws XMLStreamException {

    if (maxLength != null) {
      String value;
      // The sum is computed as long, so Integer.MAX_VALUE does not wrap. Example: the threshold is
      // 2147483649, so 2147483648 is still written as a number, while anything from 2147483649 up
      // becomes Constants.MAX_LENGTH_STRING.
      if (maxLength >= (Integer.MAX_VALUE + 2L)) {
        value = Constants.MAX_LENGTH_STRING;
      } else {
        value = maxLength.toString();
      }
      writer.writeAttribute(MAX_LENGTH, value);
    }
  }

  /**
   * Writes one self-closing NavigationProperty per navigation, whose Relationship is the
   * association name qualified by the schema namespace.
   */
  private static void writeNavigationProperties(String namespace, EntityType entity,
      XMLStreamWriter writer) throws XMLStreamException {

    String namespacePrefix = namespace + ".";
    Iterator<NavigationProperty> navigationProperties = entity.getNavigationProperties();
    while (navigationProperties.hasNext()) {
      NavigationProperty navProp = navigationProperties.next();
      Association association = navProp.getAssociation();
      String toRole;
      String fromRole;

      // Pick the from/to roles depending on which end of the association
      // this navigation property starts at.
      if (navProp.getFromRoleIsDependent()) {
        fromRole = association.getDependentRoleName();
        toRole = association.getPrincipalRoleName();
      } else {
        fromRole = association.getPrincipalRoleName();
        toRole = association.getDependentRoleName();
      }

      writer.writeEmptyElement(NAVIGATION_PROPERTY);
      writer.writeAttribute(NAME, navProp.getName());
      // Example: namespace "TEST" and association "SalesOrder_Partner" give Relationship
      // "TEST.SalesOrder_Partner".
      writer.writeAttribute(RELATIONSHIP, namespacePrefix + navProp.getAssociation().getName());
      writer.writeAttribute(FROM_ROLE, fromRole);
      writer.writeAttribute(TO_ROLE, toRole);
    }
  }

  /**
   * Each Association is written with its dependent End first, then its principal End, which may
   * carry an OnDelete child, then an optional ReferentialConstraint.
   */
  private static void writeAssociations(ProducerConfig config, ODataMetadata metadata,
      XMLStreamWriter writer) throws XMLStreamException {

    // Example XML:
    //
    // <Association Name="SalesOrder_Partner">
    // <End Type="TEST.SalesOrder" Role="SalesOrder_Partner_From"
    // Multiplicity="*"/>
    // <End Type="TEST.Partner" Role="SalesOrder_Partner_To"
    // Multiplicity="0..1"/>
    // </Association>
    // <Association Name="SalesOrder_LineItemsType">
    // <End Type="TEST.LineItems" Role="SalesOrder_LineItems_To"
    // Multiplicity="*"/>
    // <End Type="TEST.SalesOrder" Role="SalesOrder_LineItems_From"
    // Multiplicity="1"/>
    // </Association>
    //

    String namespace = metadata.getNamespace();
    String namespacePrefix = namespace + ".";
    Iterator<Association> associations = metadata.getAssociations();
    while (associations.hasNext()) {
      Association association = associations.next();
      writer.writeStartElement(ASSOCIATION);
      writer.writeAttribute(NAME, association.getName());

      OnDeleteAction action = association.getDeleteAction();

      EntityType dependent = association.getDependentEntity();
      // The dependent End never has children, so it is always self-closing.
      writer.writeEmptyElement(ASSOCIATION_END);
      String dependentRole = association.getDependentRoleName();
      writer.writeAttribute(ROLE, dependentRole);
      String dependentUri = namespacePrefix + dependent.getName();
      writer.writeAttribute(TYPE, dependentUri);
      String dependentMultiplicity = association.getDependentMultiplicity().toString();
      writer.writeAttribute(MULTIPLICITY, dependentMultiplicity);

      EntityType principal = association.getPrincipalEntity();
      // The principal End is opened as a start element only when an OnDelete child will follow.
      // The condition here must match the one guarding the OnDelete block below: there,
      // writeEndElement closes this End. A mismatch would leave End open or close the Association
      // instead.
      if (config.getUseV4OnDelete()) {
        if (action != null) {
          writer.writeStartElement(ASSOCIATION_END);
        } else {
          writer.writeEmptyElement(ASSOCIATION_END);
        }
      } else {
        // Only the CASCADE action is written in this mode.
        if ((action != null) && (action == OnDeleteAction.CASCADE)) {
          writer.writeStartElement(ASSOCIATION_END);
        } else {
          writer.writeEmptyElement(ASSOCIATION_END);
        }
      }
      String principalRole = association.getPrincipalRoleName();
      writer.writeAttribute(ROLE, principalRole);
      String principalUri = namespacePrefix + principal.getName();
      writer.writeAttribute(TYPE, principalUri);
      String principalMultiplicity = association.getPrincipalMultiplicity().toString();
      writer.writeAttribute(MULTIPLICITY, principalMultiplicity);
      // In this mode any non-null action produces OnDelete. An action outside the four listed
      // cases still produces an OnDelete element, but with no Action attribute.
      if (config.getUseV4OnDelete()) {
        if (action != null) {
          writer.writeEmptyElement(ON_DELETE);
          switch (action) {
            case CASCADE:
              writer.writeAttribute(ACTION, CASCADE);
              break;
            case SET_NULL:
              writer.writeAttribute(ACTION, SET_NULL);
              break;
            case SET_DEFAULT:
              writer.writeAttribute(ACTION, SET_DEFAULT);
              break;
            case NONE:
              writer.writeAttribute(ACTION, NONE);
              break;
            default:
              break;
          }
          // The OnDelete element is self-closing, so this end closes the principal End opened
          // above.
          writer.writeEndElement();
        }
      } else {
        // Only the CASCADE action is written in this mode.
        if ((action != null) && (action == OnDeleteAction.CASCADE)) {
          writer.writeEmptyElement(ON_DELETE);
          writer.writeAttribute(ACTION, CASCADE);
          writer.writeEndElement();
        }
      }

      // Support referential constraints.
      ReferentialConstraint rc = association.getReferentialConstraint();
      if (rc != null) {
        writer.writeStartElement(REFERENTIAL_CONSTRAINT);
        writeReferentialRole(PRINCIPAL, principalRole, rc.getPrincipalProperties(), writer);
        writeReferentialRole(DEPENDENT, dependentRole, rc.getDependentProperties(), writer);
        writer.writeEndElement();
      }
      writer.writeEndElement();
    }
  }

  /**
   * Writes one Principal or Dependent element holding the role name and a PropertyRef per property
   * name, consuming the given iterator.
   */
  private static void writeReferentialRole(String elementName, String role,
      Iterator<String> properties, XMLStreamWriter writer) throws XMLStreamException {

    writer.writeStartElement(elementName);
    writer.writeAttribute(ROLE, role);
    while (properties.hasNext()) {
      String propertyName = properties.next();
      writer.writeEmptyElement(PROPERTY_REF);
      writer.writeAttribute(NAME, propertyName);
    }
    writer.writeEndElement();
  }

  /**
   * Writes the default entity container: entity sets first, then association sets, then function
   * imports, and finally closes the container.
   */
  private static void writeEntityContainer(ODataMetadata metadata, XMLStreamWriter writer)
      throws XMLStreamException {

    String namespace = metadata.getNamespace();
    String namespacePrefix = namespace + ".";
    EntityContainer container = metadata.getDefaultEntityContainer();
    String containerName = container.getName();
    writer.writeStartElement(ENTITY_CONTAINER);
    writer.writeAttribute(NAME, containerName);
    // The m prefix was declared on DataServices and Schema, so this attribute is written as
    // m:IsDefaultEntityContainer without a new declaration.
    writer.writeAttribute(DATA_SERVICES_METADATA_NS_PREFIX, "", IS_DEFAULT_CONTAINER, TRUE);

    Iterator<EntitySet> entitySets = container.getEntitySets();
    while (entitySets.hasNext()) {
      EntitySet etSet = entitySets.next();
      writer.writeEmptyElement(ENTITY_SET);
      String etSetName = etSet.getName();
      writer.writeAttribute(NAME, etSetName);
      String etName = etSet.getEntityType().getName();
      // The EntityType attribute is qualified with the schema namespace, for example
      // "TEST.SalesOrder".
      writer.writeAttribute(ENTITY_TYPE, namespacePrefix + etName);
    }

    // Each AssociationSet names its association by qualified name and lists the dependent end
    // before the principal end, the same order as in the Association. It binds each role to an
    // entity set.
    Iterator<AssociationSet> associations = container.getAssociationSets();
    while (associations.hasNext()) {
      AssociationSet assocSet = associations.next();
      Association assoc = assocSet.getAssociation();
      writer.writeStartElement(ASSOCIATION_SET);
      writer.writeAttribute(NAME, assocSet.getName());
      writer.writeAttribute(ASSOCIATION, namespacePrefix + assoc.getName());

      EntitySet entitySet = assocSet.getDependentEntitySet();
      writer.writeEmptyElement(ASSOCIATION_END);
      writer.writeAttribute(ROLE, assoc.getDependentRoleName());
      writer.writeAttribute(ENTITY_SET, entitySet.getName());
      entitySet = assocSet.getPrincipalEntitySet();
      writer.writeEmptyElement(ASSOCIATION_END);
      writer.writeAttribute(ROLE, assoc.getPrincipalRoleName());
      writer.writeAttribute(ENTITY_SET, entitySet.getName());
      writer.writeEndElement();
    }

    writeFunctionImports(metadata, writer);
    writer.writeEndElement();
  }

  /**
   * Writes one FunctionImport per import of the default container. The return type is the
   * qualified complex type name when one is set, otherwise the EDM type of the return value.
   */
  private static void writeFunctionImports(ODataMetadata metadata, XMLStreamWriter writer)
      throws XMLStreamException {

    String namespace = metadata.getNamespace();
    String namespacePrefix = namespace + ".";
    EntityContainer entityContainer = metadata.getDefaultEntityContainer();
    String returnType = null;
    Iterator<FunctionImport> funcImports = entityContainer.getFunctionImports();
    while (funcImports.hasNext()) {
      FunctionImport funcImport = funcImports.next();
      ComplexType complexType = funcImport.getReturnType();
      Property property = funcImport.getReturnValue();

      writer.writeStartElement(FUNCTION_IMPORT);
      writer.writeAttribute(NAME, funcImport.getName());
      if (complexType != null) {
        returnType = namespacePrefix + complexType.getName();
      } else if (property != null) {
        returnType = property.getEdmType().toString();
      }
      // Return type logic
      switch (funcImport.getMultiplicity()) {
        case MANY:
          // Set result to "Collection of" return type.
          writer.writeAttribute(RETURN_TYPE, COLLECTION + "("
              + returnType + ")");
          break;

        case ONE:
          // Set result to return type.
          writer.writeAttribute(RETURN_TYPE, returnType);
          break;

        default:
          break;
      }

      // The HTTP method is written as m:HttpMethod, GET when the import is marked for GET and POST
      // otherwise.
      if (funcImport.getUseGet()) {
        writer.writeAttribute(DATA_SERVICES_METADATA_NS_PREFIX, "", HTTP_METHOD, HTTP_GET);
      } else {
        writer.writeAttribute(DATA_SERVICES_METADATA_NS_PREFIX, "", HTTP_METHOD, HTTP_POST);
      }

      // Parameters are child elements, so they must come after all FunctionImport attributes
      // above.
      Iterator<Property> parameters = funcImport.getParameters();
      while (parameters.hasNext()) {
        Property parameter = parameters.next();
        writeParameter(parameter, writer);
      }
      writer.writeEndElement();
    }
  }

  /**
   * Writes one Parameter element as a start element closed at the end of the method; Mode is
   * always "In".
   */
  private static void writeParameter(Property property, XMLStreamWriter writer)
      throws XMLStreamException {

    // Example of required XML:
    // <Parameter Name="num" Type="Edm.Int32" Mode="In" MaxLength="identifier"
    // Precision="identifier" Scale="identifier"/>

    writer.writeStartElement(PARAMETER);
    writer.writeAttribute(NAME, property.getName());
    writer.writeAttribute(TYPE, property.getEdmType().toString());
    writer.writeAttribute(MODE, IN);

    // Unlike writeProperty, string and binary parameters get only MaxLength, with no Unicode,
    // Collation or FixedLength. Decimal and date or time precision follow the same clamping and
    // passthrough rules as properties.
    switch (property.getEdmType()) {
      case EDM_STRING:
      case EDM_BINARY:
        writeMaxLength(property.getMaxLength(), writer);
        break;
      case EDM_DECIMAL:
        Integer precision = property.getPrecision();
        if (precision != null) {
          if (precision.intValue() > Integer.parseInt(MAX_PRECISION_STR)) {
            writer.writeAttribute(PRECISION, MAX_PRECISION_STR);
          } else {
            writer.writeAttribute(PRECISION, precision.toString());
          }
        }
        Integer scale = property.getScale();
        if (scale != null) {
          if (scale.intValue() > Integer.parseInt(MAX_SCALE_STR)) {
            writer.writeAttribute(SCALE, MAX_SCALE_STR);
          } else {
            writer.writeAttribute(SCALE, scale.toString());
          }
        }
        break;
      case EDM_DATETIME:
      case EDM_DATETIME_OFFSET:
      case EDM_TIME:
        Integer fractionalSeconds = property.getPrecision();
        if (fractionalSeconds != null) {
          writer.writeAttribute(PRECISION, fractionalSeconds.toString());
        }
        break;
      default:
        break;
    }
    writer.writeEndElement();
  }
}
