package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.metadata.Property;
import com.sybase.odata.producer.util.ODataPathSegment;
import com.sybase.odata.producer.util.RequestWrapper;
import com.sybase.odata.producer.util.UnresolvedException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.odata4j.core.CoreException;
import org.odata4j.core.OEntities;
import org.odata4j.core.OEntity;
import org.odata4j.core.OEntityKey;
import org.odata4j.core.OLink;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmDataServices;
import org.odata4j.edm.EdmEntitySet;
import org.odata4j.edm.EdmEntityType;
import org.odata4j.edm.EdmNavigationProperty;
import org.odata4j.edm.EdmSimpleType;
import org.odata4j.edm.EdmType;
import org.odata4j.format.Entry;
import org.odata4j.format.FormatParser;
import org.odata4j.format.FormatWriter;
import org.odata4j.format.Settings;
import org.odata4j.format.json.JsonEntryFormatParser;
import org.odata4j.format.json.JsonPropertyFormatParser;
import org.odata4j.format.json.JsonPropertyFormatWriter;
import org.odata4j.format.xml.AtomEntryFormatParser;
import org.odata4j.format.xml.XmlPropertyFormatParser;
import org.odata4j.format.xml.XmlPropertyFormatWriter;
import org.odata4j.producer.PropertyResponse;
import org.odata4j.producer.Responses;

/**
 * A single entity
 * 
 */
public class ODataEntity {

	private OEntity entity = null;
	private EntitySet eSet = null;

	/**
	 * Constructor that takes an OEntity and an EntitySet
	 * 
	 * @param e -
	 * 				the entity
	 * @param eSet -
	 * 				the entity set
	 */
	public ODataEntity(OEntity e, EntitySet eSet) {
		entity = e;
		this.eSet = eSet;
	}

	/**
	 * Constructor that just takes an entity set, but no OEntity, used if an entity isn't known but
	 * we want to parse an entity
	 * 
	 * @param entitySet
	 * 				- the entity set
	 */
	public ODataEntity(EntitySet entitySet) {
		this.eSet = entitySet;
		entity = null;
	}

	/**
	 * Build an entity from an ODataRequest object
	 * 
	 * @param dsMetadata - The metadata
	 * @param request - The ODataRequest object
	 * @param existingEntity -
	 *            An entity string built from the existing entity in the Producer data source (if
	 *            any)
	 * @param requestWrapper - Wrapper around the HttpServletRequest
	 * @return an ODataEntity
	 * @throws ODataException
	 */
	public static ODataEntity buildODataEntity(EdmDataServices dsMetadata, ODataRequest request,
			ODataEntity existingEntity, RequestWrapper requestWrapper)
			throws ODataException {

		// A null existing entity marks an insert, which picks the error code when the payload's
		// entity set does not match.
		boolean isPost = existingEntity == null;

		// Inserts parse without a key; updates reuse the stored key so the parsed entity carries
		// it.
		OEntityKey entityKey = (null == existingEntity) ? null : existingEntity.entity.getEntityKey();
		EntitySet eSet = request.getBaseRequestInfo().getEntitySet();
		String entitySetName = eSet.getName();
		OEntity result = null;
		// An empty body is rejected before any parser sees it.
		if (requestWrapper.getContentLength() == 0) {
			throw new ODataException(30095);
		}

		try {
			if (request.getRequestType() == ODataRequest.RequestType.UPDATE_VALUE) {
				result = getOEntityForUpdateValue(dsMetadata, request, entitySetName, entityKey, requestWrapper);
			} else if (request.getRequestType() == ODataRequest.RequestType.UPDATE_PROPERTY) {
				result = getOEntityForUpdateProperty(dsMetadata, request, entitySetName, entityKey, requestWrapper);
			} else {
				result = getOEntity(dsMetadata, request, entitySetName, entityKey, requestWrapper);
			}
		} catch (CoreException e) {
			// Only odata4j error code 1 is mapped to a producer message, differently for insert
			// and update; any other CoreException propagates unchanged.
			if (e.getErrorCode() == 1) {
				if (isPost) {
					throw new ODataException(30127);
				} else {
					throw new ODataException(30062);
				}
			} else {
				throw e;
			}
		}

		// A parser that yields no entity is reported as an unparseable payload.
		if (result != null) {
			result = addKeys(result);
		} else {
			throw new ODataException(30068);
		}

		return new ODataEntity(result, eSet);

	}

	/**
	 * Parse the payload in the Reader to an OEntity
	 * 
	 * @param dsMetadata
	 * @param request
	 * @return OEntity - Result from parsing
	 * @throws ODataException
	 */
	private static OEntity getOEntity(EdmDataServices dsMetadata, ODataRequest request, String entitySetName,
			OEntityKey entityKey, RequestWrapper requestWrapper) throws ODataException, CoreException {

		OEntity result;
		FormatParser<Entry> parser;
		// Anything that is not JSON is parsed as Atom.
		if (request.getInputFormat() == Format.JSON) {
			parser = new JsonEntryFormatParser(new Settings(request.getInputVersion(), dsMetadata,
					entitySetName, entityKey, null, false));
		} else {
			parser = new AtomEntryFormatParser(dsMetadata, entitySetName, entityKey, null);
		}

		Entry result1 = null;
		try {
			result1 = parser.parse(requestWrapper.getReader());
		} catch (CoreException ex) {
			// CoreException is rethrown as is so the caller can map its error code; every other
			// parse failure becomes code 30068.
			throw ex;
		} catch (Exception e) {
			throw new ODataException(30068);
		}

		// A null Entry gives a null entity, which the caller rejects.
		result = (result1 == null) ? null : result1.getEntity();

		return result;

	}

	/**
	 * Parse payload in Reader when ResourcePathType is UPDATE_VALUE i.e. payload will just be a
	 * property value in Reader
	 * 
	 * @param dsMetadata
	 * @param request
	 * @return OEntity - Result from parsing
	 * @throws ODataException
	 */
	private static OEntity getOEntityForUpdateValue(EdmDataServices dsMetadata, ODataRequest request,
			String entitySetName, OEntityKey entityKey, RequestWrapper requestWrapper) throws ODataException {

		OEntity result;
		List<OLink> links = Collections.emptyList();
		List<OProperty<?>> props = new LinkedList<OProperty<?>>();
		EdmEntitySet entitySet = dsMetadata.getEdmEntitySet(entitySetName);
		Property prop = request.getProperty();
		// The body is the raw value of one property, parsed using that property's declared EDM
		// type.
		props.add(ValueParser.getInstance().parseSimple(prop.getName(),
				prop.getEdmType().toString(), requestWrapper));

		// The result holds only the single updated property and no links.
		result = OEntities.create(entitySet, entityKey, props, links);
		return result;

	}

	/**
	 * Parse payload in Reader when ResourcePathType is UPDATE_PROPERTY i.e. payload will just be
	 * named property value in Reader
	 * 
	 * @param dsMetadata
	 * @param request
	 * @return OEntity - Result from parsing
	 * @throws ODataException
	 */
	private static OEntity getOEntityForUpdateProperty(EdmDataServices dsMetadata, ODataRequest request,
			String entitySetName, OEntityKey entityKey, RequestWrapper requestWrapper) throws ODataException, CoreException {

		OEntity result;
		List<OLink> links = Collections.emptyList();
		List<OProperty<?>> props = new LinkedList<OProperty<?>>();
		EdmEntitySet entitySet = dsMetadata.getEdmEntitySet(entitySetName);
		FormatParser<OProperty<?>> parser;
		if (request.getInputFormat() == Format.JSON) {
			parser = new JsonPropertyFormatParser(new Settings(request.getInputVersion(), dsMetadata,
					entitySetName, entityKey, null, false));
		} else {
			parser = new XmlPropertyFormatParser(dsMetadata, entitySetName);
		}

		OProperty<?> prop = null;
		try {
			prop = parser.parse(requestWrapper.getReader());
		} catch (NullPointerException npe) {
			throw npe;
		} catch (CoreException ex) {
			throw ex;
		} catch (Exception e) {
			throw new ODataException(30068);
		}

		// The built entity contains just this one parsed property.
		props.add(prop);

		result = OEntities.create(entitySet, entityKey, props, links);
		return result;

	}

	/**
	 * Build an ODataEntity from the existing entity and the links specified in the payload of the
	 * ODataRequest
	 * 
	 * @param dsMetadata - The metadata
	 * @param request -
	 *            Resource path representing the navigation property requested
	 * @param existingEntity -
	 *            This is the existing entity
	 * @param link -
	 *            An existing link
	 * @return the OEntity
	 * @throws ODataException
	 * 
	 */
	public static ODataEntity buildODataEntity(EdmDataServices dsMetadata, ODataMetadata metadata,
			ODataRequest request, ODataEntity existingEntity, OLink link)
			throws ODataException {

		ODataEntity result;

		String linkURL = link.getTitle();
		String href = link.getHref();
		String uri = href;
		String targetServiceRoot = request.getServiceRoot();

		// First check whether this is a valid navigation property
		EdmNavigationProperty navProp = existingEntity.entity.getEntityType().findDeclaredNavigationProperty(
				linkURL);
		if (navProp == null) {
			throw new ODataException(30015, linkURL);
		}
		// Only a leading service root is removed by this check, but replace drops every occurrence
		// of it in the href.
		if (uri.startsWith(targetServiceRoot)) {
			uri = uri.replace(targetServiceRoot, "");
		}
		// An href that was exactly the service root names no resource.
		if (uri.equals("")) {
			throw new ODataException(30053, link.getHref());
		}
		// Get a ResourcePath for the 'nav property'
		ResourcePath np;
		try {
			List<ODataPathSegment> opsList = ODataPathSegment.buildPathSegmentList(uri);
			np = ResourcePath.buildResourcePath(dsMetadata, metadata, opsList.iterator());
		} catch (UnresolvedException unresEx) {
			throw new ODataException(30053, link.getHref());
		} catch (ODataException me) {
			throw new ODataException(30067, link.getHref(), me.getMessage());
		}
		// Find the single entity the link points to
		LinkVisitor visitor = new LinkVisitor(href);

		// Every segment of the path must be visited; the visitor rejects any path that does not
		// end on a single entity.
		for (Iterator<?> it = np.iterator(); it.hasNext();) {
			ResourcePathSegment rps = (ResourcePathSegment) it.next();
			rps.accept(visitor);
		}

		// A path with no entity segment leaves the visitor empty.
		if (visitor.oe == null) {
			throw new ODataException(30053, link.getHref());
		}

		result = visitor.oe;

		return result;

	}

	/**
	 * Get the subclassed entity
	 * 
	 * @return OEntity - The subclassed entity
	 */
	public OEntity getEntity() {
		return entity;
	}

	/**
	 * Get the EntitySet
	 * 
	 * @return EntitySet - The entity set
	 */
	public EntitySet getEntitySet() {
		return eSet;
	}

	/**
	 * For creating an ODataEntity to represent an inserted entity so we can build the response
	 * payload
	 * 
	 * @param request - The ODataRequest object
	 * @param writer
	 * @throws ODataException
	 */
	public void writeInsertEntityResponse(ODataRequest request, Writer writer)
			throws ODataException {

		ODataEntityWriter ew = new ODataEntityWriter(request, writer);

		ew.start();

		ew.startEntity(this);

		// Each declared navigation property is written as a deferred link, so the response never
		// inlines related entities.
		for (EdmNavigationProperty np : entity.getEntityType().getDeclaredNavigationProperties()) {
			ew.writeDeferredLink(ODataLink.buildODataLink(this, np.getName(), true));
		}

		ew.endEntity();

		ew.end();

	}

	/**
	 * Return the value of a specific property
	 * 
	 * @param request
	 * @param nameOfProp
	 * @param outStream
	 * @param encoding
	 * @throws ODataException
	 * @throws IOException
	 */
	public void writePropertyValueResponse(ODataRequest request, String nameOfProp,
			OutputStream outStream, String encoding) throws ODataException, IOException {

		OProperty<?> property = entity.getProperty(nameOfProp);
		EdmType propertyType = property.getType();
		Object val = property.getValue();
		// A null value has no raw form and is rejected.
		if (val == null)
			throw new ODataException(30019);
		if (propertyType == EdmSimpleType.BINARY) {
			// Binary values are written as the raw bytes; every other type is written as its
			// string form in the requested encoding.
			outStream.write((byte[]) val);
		} else {
			try {
				outStream.write(val.toString().getBytes(encoding));
			} catch (UnsupportedEncodingException e) {
				throw new ODataException(30139, encoding);
			}
		}

	}

	/**
	 * Write a specific property
	 * 
	 * @param request
	 * @param nameOfProp
	 * @param writer
	 * @throws IOException
	 */
	public void writePropertyResponse(ODataRequest request, String nameOfProp,
			Writer writer) throws IOException {

		FormatWriter<PropertyResponse> pew;
		if (request.getOutputFormat() == Format.JSON) {
			pew = new JsonPropertyFormatWriter(null);
		} else {
			pew = new XmlPropertyFormatWriter();
		}

		OProperty<?> property = entity.getProperty(nameOfProp);
		pew.write(request.getURIInfo(), writer, Responses.property(property));

	}

	/**
	 * Return a new OEntity with all key properties included
	 * 
	 * @param entity -
	 *            The OEntity to which we want to add the key properties
	 * @return OEntity with all key properties included
	 */
	private static OEntity addKeys(OEntity entity) throws ODataException {
		OEntityKey openEntityKey = entity.getEntityKey();
		OEntity result = null;
		List<OProperty<?>> props = null;
		EdmEntityType entityType = entity.getEntityType();
		List<String> entityKeys = entityType.getKeys();

		URLTypeParser p = URLTypeParser.getInstance();
		
		// Without a key there is nothing to check or add, so the entity is returned as is.
		if (openEntityKey != null) {
			try {
				// The key string is split into name/value pairs so each key property can be
				// matched by name.
				Map<String, String> keyPredicateMap = ODataPathSegment.buildKeyPredicateMap(openEntityKey.toKeyStringWithoutParentheses());
				for (String key : entityKeys) {
					EdmType edmKeyType = entityType.findProperty(key).getType();
					String keyVal = keyPredicateMap.get(key);
					if (keyVal == null) {
						// A single-part key may be unnamed, as in (5) rather than (Id=5); only
						// then is the unnamed entry used.
						if (keyPredicateMap.size()==1) {
							keyVal = keyPredicateMap.get("__unnamed_key");
						}
						if (keyVal == null) {
							throw new ODataException(30017, key);
						}
					}
					OProperty<?> keyProp = null;
					try {
						keyProp = p.parseSimple(key, edmKeyType.getFullyQualifiedTypeName(), keyVal);
					} catch (ODataException e) {
						throw new ODataException(30070, e.getMessage());
					}

					OProperty<?> entityAttr = null;
					try {
						entityAttr = entity.getProperty(key);
					} catch (RuntimeException e) {
						// A property absent from the entity surfaces as a RuntimeException with
						// this message and is treated as missing; other runtime errors propagate.
						if (e.getMessage().equals("No elements match the predicate")) {
							entityAttr = null;
						} else {
							throw e;
						}
					}
					// A missing key property is added from the key; the property list is copied
					// once, on the first addition only.
					if (entityAttr == null) {
						if (props == null) {
							props = new LinkedList<OProperty<?>>(entity.getProperties());
						}
						props.add(keyProp);
					} else if (!valueEquals(entityAttr, keyProp)) {
						throw new ODataException(30004);
					}
				}
			} catch (UnresolvedException ue) {
				throw new ODataException(30070, ue.getMessage());
			}

			// A new entity is built only if some key property was added; otherwise the parsed
			// entity is returned.
			if (props != null) {
				result = OEntities.create(entity.getEntitySet(), entityType, openEntityKey,
						props, entity.getLinks());
			} else {
				result = entity;
			}
		} else {
			result = entity;
		}
		return result;
	}

	/**
	 * Test whether two OProperty objects have the same type and value.
	 * 
	 * @param entityAttr
	 * @param keyAttr
	 * @return
	 */
	private static boolean valueEquals(OProperty<?> entityAttr, OProperty<?> keyAttr) {
		boolean result = false;
		// Properties of different types never compare equal.
		if (entityAttr.getType().equals(keyAttr.getType())) {
			Object entityAttrVal = entityAttr.getValue();
			Object keyAttrVal = keyAttr.getValue();
			if (entityAttrVal == null) {
				if (keyAttrVal == null) {
					result = true;
				} else {
					result = false;
				}
			} else if (keyAttrVal == null) {
				result = false;
			} else {
				// Handle the BigDecimal prec/scale thing
				if (EdmSimpleType.BINARY.equals(EdmType.getSimple(entityAttr.getType().getFullyQualifiedTypeName()))) {
					// Arrays need content comparison because equals on byte[] compares identity.
					result = Arrays.equals((byte[]) entityAttrVal, (byte[]) keyAttrVal);
				} else if (EdmSimpleType.DECIMAL.equals(EdmType.getSimple(entityAttr.getType().getFullyQualifiedTypeName()))) {
					// compareTo ignores scale, so 1.0 and 1.00 count as equal where
					// BigDecimal.equals would not.
					result = ((BigDecimal) entityAttrVal).compareTo((BigDecimal) keyAttrVal) == 0;
				} else {
					result = entityAttrVal.equals(keyAttrVal);
				}
			}
		}
		return result;
	}

	/**
	 * Visitor for processing linked entities
	 * 
	 */
	private static class LinkVisitor implements ResourcePathSegment.IVisitor {

		public ODataEntity oe = null;
		private String href;

		public LinkVisitor(String href) {
			this.href = href;
		}

		public void visit(SimplePathSegment segment) throws ODataException {
			throw new ODataException(30066, href);
		}

		public void visit(FunctionImportPathSegment functionImportPathSegment) throws ODataException {
			throw new ODataException(30066, href);
		}

		public void visit(EntityPathSegment segment) throws ODataException {
			PathSegmentType type = segment.getType();
			// The link must end on exactly one entity; a second entity segment or an entity set is
			// rejected.
			if (oe == null) {
				if ((type == PathSegmentType.ENTITY_SET)) {
					throw new ODataException(30066, href);
				}
				oe = segment.getEntity();
			} else {
				throw new ODataException(30066, href);
			}
		}

		public void visit(PropertyPathSegment segment) throws ODataException {
			throw new ODataException(30066, href);
		}

	}

}
