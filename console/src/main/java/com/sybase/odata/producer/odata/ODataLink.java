package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.Multiplicity;
import com.sybase.odata.producer.metadata.NavigationProperty;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.util.ODataPathSegment;
import com.sybase.odata.producer.util.UnresolvedException;

import java.io.Reader;
import java.util.List;

import org.odata4j.core.OEntity;
import org.odata4j.core.OLink;
import org.odata4j.core.OLinks;
import org.odata4j.edm.EdmDataServices;
import org.odata4j.format.FormatParser;
import org.odata4j.format.Settings;
import org.odata4j.format.SingleLink;
import org.odata4j.format.json.JsonSingleLinkFormatParser;
import org.odata4j.format.xml.AtomSingleLinkFormatParser;

/**
 * A class that represents a link between OData entities
 * 
 */
public class ODataLink {

	// The subclassed links
	private OLink link = null;

	/**
	 * Private constructor
	 * 
	 * @param link
	 *            - the link
	 */
	private ODataLink(OLink link) {
		this.link = link;
	}

	/**
	 * Return a new ODataLink object with an OLink based on some infomation from the entity and the
	 * relationship property name
	 * 
	 * @param entity
	 *            - The entity
	 * @param pname
	 *            - The name of the relationship property
	 * @param isDeferred
	 *            - whether deferred or not
	 * @return - the ODataLink object
	 */
	public static ODataLink buildODataLink(ODataEntity entity, String pname, boolean isDeferred) {
		// The multiplicity of the far end of the association decides between a
		// single related entity and a collection of related entities
		OEntity e = entity.getEntity();
		EntityType eType = entity.getEntitySet().getEntityType();
		NavigationProperty navigationProperty = eType.getNavigationProperty(pname);
		String id = e.getEntityKey().toKeyString();
		String entityName = entity.getEntitySet().getName();
		OLink link = null;
		// The far end is the principal when this side is dependent, and the dependent otherwise;
		// its multiplicity decides between a single entity and a collection.
		Multiplicity mult = navigationProperty.getFromRoleIsDependent() ? navigationProperty.getAssociation()
				.getPrincipalMultiplicity() : navigationProperty.getAssociation().getDependentMultiplicity();
		if (Multiplicity.MANY == mult || Multiplicity.ONE_TO_MANY == mult) {
			if (isDeferred) {
				// The href is relative: entity set name, key string and property name, e.g.
				// Orders(5)/Items.
				link = OLinks.relatedEntities("http://schemas.microsoft.com/ado/2007/08/dataservices/related/"
						+ pname, pname, entityName + id + "/" + pname);
			} else {
				// Inline links are created with a null body here; the related data is not filled
				// in.
				link = OLinks.relatedEntitiesInline(
						"http://schemas.microsoft.com/ado/2007/08/dataservices/related/" + pname, pname,
						entityName + id + "/" + pname, null);
			}
		} else {
			if (isDeferred) {
				link = OLinks.relatedEntity(
						"http://schemas.microsoft.com/ado/2007/08/dataservices/related/" + pname, pname,
						entityName + id + "/" + pname);
			} else {
				link = OLinks.relatedEntityInline(
						"http://schemas.microsoft.com/ado/2007/08/dataservices/related/" + pname, pname,
						entityName + id + "/" + pname, null);
			}
		}

		return new ODataLink(link);

	}

	/**
	 * Parse the "link" payload of the request into a resource path
	 * 
	 * @param dsMetadata
	 * @param metadata
	 * @param request
	 * @param headerLength
	 * @param requestReader
	 * @return the resource path
	 * @throws ODataException
	 */
	public static ResourcePath getLinkAsResourcePath(EdmDataServices dsMetadata, ODataMetadata metadata,
			ODataRequest request, int headerLength, Reader requestReader) throws ODataException {

		ResourcePath result;

		// An empty body is rejected before parsing.
		if (headerLength == 0) {
			throw new ODataException(30059);
		}

		FormatParser<SingleLink> parser;

		// Parse the payload into a string containing the URI contained in
		// the "link"
		if (request.getInputFormat() == Format.JSON) {
			parser = new JsonSingleLinkFormatParser(new Settings(request.getInputVersion(),
					null, null, null, null, false));
		} else {
			parser = new AtomSingleLinkFormatParser();
		}

		SingleLink singleLink = parser.parse(requestReader);
		String uri = singleLink.getUri();

		// Remove the service root, since a path of ResourcePathSegments doesn't
		// include the service root
		uri = uri.replace(request.getServiceRoot(), "");
		List<ODataPathSegment> pathSegmentList;
		try {
			pathSegmentList = ODataPathSegment.buildPathSegmentList(uri);
		} catch (UnresolvedException e) {
			throw new ODataException(30053, uri);
		}
		result = ResourcePath.buildResourcePath(dsMetadata, metadata, pathSegmentList.iterator());

		return result;

	}

	/**
	 * Return the subclassed link
	 * 
	 * @return - the OLink
	 */
	public OLink getLink() {
		return link;
	}

}
