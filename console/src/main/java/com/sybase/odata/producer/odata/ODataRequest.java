package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.metadata.EdmType;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.FunctionImport;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.metadata.Property;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.CharsetUtil;
import com.sybase.odata.producer.util.Constants;
import com.sybase.odata.producer.util.HttpStatus;
import com.sybase.odata.producer.util.MultivaluedMap;
import com.sybase.odata.producer.util.ODataStringUtil;
import com.sybase.odata.producer.util.OrderByItem;
import com.sybase.odata.producer.util.ProducerConfig;
import com.sybase.odata.producer.util.RequestWrapper;
import com.sybase.odata.producer.util.URIInfo;
import com.sybase.odata.producer.util.UnresolvedException;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.odata4j.core.ODataVersion;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmDataServices;

/**
 * An ODataRequest represents an abstract OData request. It captures the gory details of parsing
 * the HTTP request URL and the headers and making sense of them.
 * 
 */

public class ODataRequest {

	/** The Constant ACCEPTABLE_ERROR. */
	public final static HashSet <Format>ACCEPTABLE_ERROR = new HashSet<Format>();
	static {
		ACCEPTABLE_ERROR.add(Format.JSON);
		ACCEPTABLE_ERROR.add(Format.ATOM);
	}

	/**
	 * The Enum RequestType. This enumeration enumerates all the types of request the library
	 * currently supports.
	 */
	public enum RequestType {

		/** Insert a new entity. */
		INSERT_ENTITY,
		/** Update an entity. */
		UPDATE_ENTITY,
		/** Delete an entity. */
		DELETE_ENTITY,
		/** Retrieve the metadata */
		RETRIEVE_SERVICE_METADATA,
		/** Retrieve the service doc. */
		RETRIEVE_SERVICE_DOC,
		/** Retrieve an entity. */
		RETRIEVE_ENTITY,
		/** Retrieve an entity, 0 or 1. */
		RETRIEVE_ENTITY_0_1,
		/** Retrieve an entity set. */
		RETRIEVE_ENTITY_SET,
		/** Retrieve the count. */
		RETRIEVE_COUNT,
		/** Retrieve a property. */
		RETRIEVE_PROPERTY,
		/**
		 * Retrieve a raw property value ($value)
		 */
		RETRIEVE_VALUE,
		/** Retrieve a link. */
		RETRIEVE_LINK,
		/** Retrieve a collection of links. */
		RETRIEVE_LINKS,
		/** Do a batch */
		BATCH,
		/** Delete a link. */
		DELETE_LINK,
		/** Update a link. */
		UPDATE_LINK,
		/** insert a new link. */
		INSERT_LINK,
		/** Delete a value($value) */
		DELETE_VALUE,
		/** Update a value ($value)*/
		UPDATE_VALUE,
		/** Update a scalar property */
		UPDATE_PROPERTY,
		/** Invoke a void service operation */
		INVOKE,
		/** Invoke a service operation that returns a collection of complex type instances */
		INVOKE_COL_CT,
		/** Invoke a service operation that returns a collection of primitive instances */
		INVOKE_COL_PRIM,
		/** Invoke a service operation that returns a single complex type instance */
		INVOKE_CT,
		/** Invoke a service operation that returns a single primitive instances */
		INVOKE_PRIM,
		/** Invoke a service operation that returns a single $value instances */
		INVOKE_PRIM_VALUE

	}

	/**
	 * The Enum HTTPMethod. These are the HTTP methods the library knows about.
	 */
	public enum HTTPMethod {
		/** GET */
		GET,
		/** POST */
		POST,
		/** PUT */
		PUT,
		/** MERGE */
		MERGE,
		/** DELETE */
		DELETE
	}

	/** The input version. */
	private ODataVersion inputVersion;
	/** These are the ODataVersion the output should be run through. */
	private ODataVersion outputVersion;
	/** The uri info. */
	private URIInfo uriInfo;
	/** The producer config. */
	private ProducerConfig producerConfig;
	/** The output format. */
	private Format outputFormat;

	/** The input format. */
	private Format inputFormat;

	/** The top. */
	private Integer top;

	/** The skip. */
	private Integer skip;

	/** The inline count. */
	private boolean inlineCount;

	/** The property. */
	private Property property;

	/** The request type. */
	private RequestType requestType;

	/** The skip token. */
	private List<OProperty<?>> skipToken;

	/** The base request info. */
	private RequestInfo base;

	/** The resource path. */
	private ResourcePath resourcePath;

	private Expression filter;

    private String responseCharset;

    /**
     * Instantiates a new oData request.
     *
     * @param inputVersion the input version
     * @param outputVersion the output version
     * @param uriInfo the uri info
     * @param producerConfig the producer config
     * @param outputFormat the output format
     * @param inputFormat the input format
     * @param top the top
     * @param skip the skip
     * @param inlineCount the inline count
     * @param property the property
     * @param rType the request type
     * @param skipTokenValues the skip token values
     * @param refInfo the ref info
     * @param resourcePath the resource path
     * @param filter the filter
     * @param responseCharset the response charset
     */
    private ODataRequest(ODataVersion inputVersion, ODataVersion outputVersion, URIInfo uriInfo,
			ProducerConfig producerConfig, Format outputFormat, Format inputFormat, Integer top,
			Integer skip, boolean inlineCount, Property property, RequestType rType,
			List<OProperty<?>> skipTokenValues, RequestInfo refInfo, ResourcePath resourcePath,
			Expression filter, String responseCharset) {
		super();
		this.inputVersion = inputVersion;
		this.outputVersion = outputVersion;
		this.uriInfo = uriInfo;
		this.producerConfig = producerConfig;
		this.outputFormat = outputFormat;
		this.inputFormat = inputFormat;
		this.top = top;
		this.skip = skip;
		this.inlineCount = inlineCount;
		this.property = property;
		this.requestType = rType;
		this.skipToken = skipTokenValues;
		this.base = refInfo;
		this.resourcePath = resourcePath;
		this.filter = filter;
		this.responseCharset = responseCharset;
	}

	/**
     * Builds the o data request.
     *
     * @param servlet the servlet
     * @param req the request wrapper
     * @param metadata the metadata
     * @param meta the EDM data services
     * @param producerConfig the producer config
     * @param inputVersion the input version
     * @param outputVersion the output version
     * @param responseCharset the response charset
     * @return the oData request object
     * @throws ODataException the oData exception
     */
    public static ODataRequest buildODataRequest(SAPSybaseODataServlet servlet, RequestWrapper req,
			ODataMetadata metadata, EdmDataServices meta, ProducerConfig producerConfig,
			ODataVersion inputVersion, ODataVersion outputVersion, String responseCharset)
			throws ODataException {
		ODataRequestBuilder builder = new ODataRequestBuilder();
        return builder.build(servlet, req, metadata, meta, producerConfig, inputVersion, 
		        outputVersion, responseCharset);
	}

	/**
	 * Gets the response charset.
	 * 
	 * @return the response charset
	 */
	public String getResponseCharset() {
		return responseCharset;
	}

	/**
	 * Gets the request type.
	 * 
	 * @return the request type
	 */
	public RequestType getRequestType() {
		return requestType;
	}

	/**
	 * Gets the max feed size.
	 * 
	 * @return the max feed size
	 */
	public int getMaxFeedSize() {
		return this.producerConfig.getMaxFeedSize();
	}

	/**
	 * Gets the uRI info.
	 * 
	 * @return the uRI info
	 */
	public URIInfo getURIInfo() {
		return uriInfo;
	}

	/**
	 * Gets the resource path.
	 * 
	 * @return the resource path
	 */
	public ResourcePath getResourcePath() {
		return resourcePath;
	}

	/**
	 * Gets the filter.
	 * 
	 * @return the filter
	 */
	public Expression getFilter() {
		return filter;
	}

	/**
	 * Get an iterator over all valid tokens.
	 * 
	 * @return iterator over all valid tokens or null if no $skipToken was specified
	 */
	public Iterator<OProperty<?>> getSkipTokenIterator() {
		// A fresh iterator each call, so callers may walk the token more than once.
		return skipToken != null ? skipToken.iterator() : null;
	}

	/**
	 * Returns the number of entities to be included, as specified by the $top query option.
	 * 
	 * @return $top value in the context of this request or null if no $top was specified.
	 */
	public Integer getTop() {
		return top;
	}

	/**
	 * Gets the property name.
	 * 
	 * @return the property name
	 */
	public String getPropertyName() {
		// Throws NullPointerException unless a property was set, which happens only for $value
		// requests.
		return property.getName();
	}

	/**
	 * Gets the property.
	 * 
	 * @return the property
	 */
	public Property getProperty() {
		return property;
	}

	/**
	 * Number of entities to be skipped as specified by the $skip query option.
	 * 
	 * @return $skip value in the context of this request or null if no $skip was specified.
	 */
	public Integer getSkip() {
		return skip;
	}

	/**
	 * Returns true if inline count should be computed and returned, i.e. if $inlinecount=allpages
	 * appeared in the request.
	 * 
	 * @return true if inline count computation is requested
	 */
	public boolean getInlineCount() {
		return inlineCount;
	}

	/**
	 * Gets the base request info.
	 * 
	 * @return the base request info
	 */
	public RequestInfo getBaseRequestInfo() {
		return base;
	}

	/** Returns the base URI of the service */
	public String getServiceRoot() {
		return this.uriInfo.getBaseUri().toString();
	}

	/** Returns the version the input should be run through */
	public ODataVersion getInputVersion() {
		return this.inputVersion;
	}

	/** Returns the version the output should be run through */
	public ODataVersion getOutputVersion() {
		return this.outputVersion;
	}

	/** Returns the version the output should be run through, as a string */
	public String getOutputVersionString() {
		return this.outputVersion.asString;
	}

	/**
	 * Gets the input format.
	 * 
	 * @return the input format
	 */
	public Format getInputFormat() {
		return inputFormat;
	}

	/**
	 * Gets the output format.
	 * 
	 * @return the output format
	 */
	public Format getOutputFormat() {
		return outputFormat;
	}

	/**
	 * Realize the DataServiceVersion header into ODataVersion. A missing header means the
	 * given default version.
	 * 
	 * @param req the http request
	 * @param defaultVersion the version used when no header is present
	 * @return an ODataVersion
	 * @throws ODataException the oData exception
	 */
	public static ODataVersion validateDataServiceVersionHeader(RequestWrapper req,
			ODataVersion defaultVersion) throws ODataException {
		String header = null;
		int comment = 0;
		ODataVersion outVersion = null;

		header = req.getHeader("DataServiceVersion");
		if (header == null) {
			outVersion = defaultVersion;
		} else {
			// a comment after ';' is ignored
			if ((comment = header.indexOf(";")) != -1) {
				header = header.substring(0, comment);
			}

			try {
				outVersion = ODataVersion.parse(header);
			} catch (IllegalArgumentException e) {
				throw new ODataException(30045, new Object[]{header, "DataServiceVersion"});
			}

			// Clients may not claim a version newer than the one this producer supports.
			if (ODataVersion.isVersionGreaterThan(outVersion, Constants.CURRENT_ODATA_VERSION)) {
				throw new ODataException(30143, new Object[]{header});
			}
		}

		return outVersion;
	}

	/**
	 * Validate max data service version header.
	 * 
	 * @param req the request
	 * @param reqVersion the req version
	 * @param outPutVersion the version used when no header is present
	 * @return the o data version
	 * @throws ODataException the oData exception
	 */
	public static ODataVersion validateMaxDataServiceVersionHeader(RequestWrapper req,
			ODataVersion reqVersion, ODataVersion outPutVersion) throws ODataException {
		String header = null;
		int comment = 0;
		ODataVersion version = null;

		header = req.getHeader("MaxDataServiceVersion");
		if (header == null) {
			// Default is the given output version
			version = outPutVersion;
		} else {
			// a comment after ';' is ignored
			if ((comment = header.indexOf(";")) != -1) {
				header = header.substring(0, comment);
			}

			try {
				version = ODataVersion.parse(header);
			} catch (IllegalArgumentException e) {
				throw new ODataException(30045, new Object[]{header, "MaxDataServiceVersion"});
			}

			// Asking for a maximum below the supported minimum fails. A maximum above the current
			// version is lowered to the current version instead.
			if (ODataVersion.isVersionGreaterThan(Constants.MINIMUM_ODATA_VERSION, version)) {
				throw new ODataException(30044, new Object[]{header});
			}

			if (ODataVersion.isVersionGreaterThan(version, Constants.CURRENT_ODATA_VERSION)) {
				version = Constants.CURRENT_ODATA_VERSION;
			}
		}

		return version;
	}

	/**
	 * Validate min data service version header.
	 * 
	 * @param req the request
	 * @param reqVersion the req version
	 * @param maxVersion the max version
	 * @throws ODataException the oData exception
	 */
	public static void validateMinDataServiceVersionHeader(RequestWrapper req,
			ODataVersion reqVersion, ODataVersion maxVersion) throws ODataException {
		String header = null;
		int comment = 0;
		ODataVersion version = null;

		// MinDataServiceVersion is only looked at for requests of version 3 or above. It must not
		// exceed the current version or the negotiated maximum.
		if (ODataVersion.isVersionGreaterThan(reqVersion, ODataVersion.V2)) {
			header = req.getHeader("MinDataServiceVersion");

			// null means that there was no min version set by the client
			if (header != null) {
				// a comment after ';' is ignored
				if ((comment = header.indexOf(";")) != -1) {
					header = header.substring(0, comment);
				}

				try {
					version = ODataVersion.parse(header);
				} catch (IllegalArgumentException e) {
					throw new ODataException(30045, new Object[]{header, "MinDataServiceVersion"});
				}

				if (ODataVersion.isVersionGreaterThan(version, Constants.CURRENT_ODATA_VERSION)) {
					throw new ODataException(30044, new Object[]{version.asString});
				}

				if (ODataVersion.isVersionGreaterThan(version, maxVersion)) {
					throw new ODataException(30140, new Object[]{version.asString, "MinDataServiceVersion",
							maxVersion.asString, "MaxDataServiceVersion"});
				}
			}
		}
	}

	/**
	 * ParserVisitor for ResourcePathSegment-based parsing
	 * 
	 */
	private static class ParserVisitor implements ResourcePathSegment.IVisitor {
		/** The http method. */
		public HTTPMethod httpMethod;
		/** The request type. */
		public RequestType requestType;
		/** The previous type. */
		public PathSegmentType prevType;
		/** The entity set. */
		public EntitySet eSet;
		/** The property. */
		public Property property;
        public FunctionImport functionImport;

		public ParserVisitor(HTTPMethod method) {
			this.httpMethod = method;
			this.property = null;
			this.prevType = null;
			this.eSet = null;
            this.functionImport = null;

			// Type of request when we hit the end of the URI
			switch (method) {
			case POST:
				requestType = RequestType.INSERT_ENTITY;
				break;
			case GET:
				// Changes when more path segments are consumed
				requestType = RequestType.RETRIEVE_ENTITY_SET;
				break;
			case PUT:
				requestType = RequestType.UPDATE_ENTITY;
				break;
			case MERGE:
				requestType = RequestType.UPDATE_ENTITY;
				break;
			case DELETE:
				requestType = RequestType.DELETE_ENTITY;
				break;
			}
		}

		/* (non-Javadoc)
		 * @see ResourcePathSegment.IVisitor#visit(SimplePathSegment)
		 */
		@Override
    public void visit(SimplePathSegment segment) throws ODataException {
			prevType = segment.getType();
			switch (prevType) {
			case METADATA:
				if (httpMethod != HTTPMethod.GET)
					throw new ODataException(30025);
				requestType = RequestType.RETRIEVE_SERVICE_METADATA;
				break;
			case BATCH:
				if (httpMethod != HTTPMethod.POST)
					throw new ODataException(30007);
				requestType = RequestType.BATCH;
				break;
			case LINKS:
				switch (httpMethod) {
				case POST:
					requestType = RequestType.INSERT_LINK;
					break;
				case GET:
					requestType = RequestType.RETRIEVE_LINKS;
					break;
				case DELETE:
					requestType = RequestType.DELETE_LINK;
					break;
				default:
					requestType = RequestType.UPDATE_LINK;
					break;
				}
				break;
			case COUNT:
				if (httpMethod != HTTPMethod.GET)
					throw new ODataException(30030, new Object[]{"$count"});
				requestType = RequestType.RETRIEVE_COUNT;
				break;
			case VALUE:
                // $value after a function that returns a primitive asks for its raw value. The
                // method was already checked when the function segment was visited.
                if (requestType == RequestType.INVOKE_PRIM) {
                    requestType = RequestType.INVOKE_PRIM_VALUE;
                } else {
    				switch (httpMethod) {
    				case GET:
    					requestType = RequestType.RETRIEVE_VALUE;
    					break;
    				case PUT:
    				case MERGE:
    					requestType = RequestType.UPDATE_VALUE;
    					break;
    				case DELETE:
    					requestType = RequestType.DELETE_VALUE;
    					break;
    				// For example, POST on $value is rejected.
    				default:
                        // Only GET, PUT, MERGE and DELETE are allowed on $value
    					throw new ODataException(30092);
    				}
                }
				break;
			}
		}

		/* (non-Javadoc)
		 * @see ResourcePathSegment.IVisitor#visit(EntityPathSegment)
		 */
		@Override
    public void visit(EntityPathSegment segment) throws ODataException {
			// After $links, the target segment only validates the link operation. It does not
			// change prevType, so the follow-up checks see LINKS as the last segment type.
			if (prevType == PathSegmentType.LINKS) {
				switch (requestType) {
				case DELETE_LINK:
					// DELETE[entitySet]?id
					if (segment.getType() == PathSegmentType.ENTITY_SET
							&& !segment.hasKeyPredicate()) {
						throw new ODataException(30046);
					}
					break;
				case INSERT_LINK:
					if (segment.getType() != PathSegmentType.ENTITY_SET)
						throw new ODataException(30056);
					break;
				case RETRIEVE_LINK:
				case RETRIEVE_LINKS:
					// Reading links must not address one target by key. A single-valued navigation
					// gives RETRIEVE_LINK, a collection gives RETRIEVE_LINKS.
					if (segment.hasKeyPredicate()) {
						throw new ODataException(30058);
					} else if (segment.getType() == PathSegmentType.ENTITY_SET) {
						requestType = RequestType.RETRIEVE_LINKS;
					} else {
						requestType = RequestType.RETRIEVE_LINK;
					}
					break;
				case UPDATE_LINK:
					if (segment.getType() != PathSegmentType.ENTITY
							&& segment.getType() != PathSegmentType.ENTITY_0_1)
						throw new ODataException(30057);
					break;
				}
			} else {
				this.prevType = segment.getType();
				if (this.prevType == PathSegmentType.ENTITY) {
					if (httpMethod == HTTPMethod.GET)
						requestType = RequestType.RETRIEVE_ENTITY;
				} else if (this.prevType == PathSegmentType.ENTITY_0_1) {
					if (httpMethod == HTTPMethod.GET)
						requestType = RequestType.RETRIEVE_ENTITY_0_1;
				} else if (httpMethod == HTTPMethod.GET) {
					requestType = RequestType.RETRIEVE_ENTITY_SET;
				}
			}
			// eSet always ends up as the entity set of the last entity segment, whether or not it
			// follows $links.
			this.eSet = segment.getEntitySet();
		}

        /* (non-Javadoc)
         * @see ResourcePathSegment.IVisitor#visit(FunctionImportPathSegment)
         */
        @Override
    public void visit(FunctionImportPathSegment segment) throws ODataException {
            prevType = segment.getType();
            functionImport = segment.getFunctionImport();

            // A function import that uses GET may be called only with GET. All others may be
            // called only with POST. Every other method fails with 405.
            switch (httpMethod) {
                case POST:
                    if (functionImport.getUseGet()) {
                        throw new ODataException(HttpStatus.METHOD_NOT_ALLOWED, 30171, new Object[]{functionImport.getName()});
                    }
                    break;
                case GET:
                    if (!functionImport.getUseGet()) {
                        throw new ODataException(HttpStatus.METHOD_NOT_ALLOWED, 30171, new Object[]{functionImport.getName()});
                    }
                    break;
                default:
                    throw new ODataException(HttpStatus.METHOD_NOT_ALLOWED, 30171, new Object[]{functionImport.getName()});
            }
            
            switch (prevType) {                
                case SERVICEOP:
                    requestType = RequestType.INVOKE;
                    break;
                case SERVICEOP_COL_CT:
                    requestType = RequestType.INVOKE_COL_CT;
                    break;
                case SERVICEOP_COL_PRIM:
                    requestType = RequestType.INVOKE_COL_PRIM;
                    break;
                case SERVICEOP_CT:
                    requestType = RequestType.INVOKE_CT;
                    break;
                case SERVICEOP_PRIM:
                    requestType = RequestType.INVOKE_PRIM;
                    break;               
            }
        }

        /* (non-Javadoc)
		 * @see ResourcePathSegment.IVisitor#visit(PropertyPathSegment)
		 */
		@Override
    public void visit(PropertyPathSegment segment) throws ODataException {
			Iterator<String> iter;
			Property prop;
            String key;

			switch (httpMethod) {
			case GET:
				requestType = RequestType.RETRIEVE_PROPERTY;
				break;
			case PUT:
			case MERGE:
				requestType = RequestType.UPDATE_PROPERTY;
				break;
			case DELETE:
				// No request type; rejected later as an unhandled method for this URI
				requestType = null;
				break;
			default:
                // Only GET, PUT, MERGE and DELETE are allowed on a property
                throw new ODataException(30099);
			}

			property = segment.getProperty();
			// requestType is null here only for DELETE. PUT, MERGE and DELETE on a key property
			// all fail. This relies on eSet having been set by an earlier entity segment.
			if (requestType == RequestType.UPDATE_PROPERTY || requestType == null) {
			    // Disallow PUT or DELETE of key properties
                prop = property;
                key = prop.getName();
                for(iter = eSet.getEntityType().getKeysIterator(); iter.hasNext();) {
                    if(key.equals(iter.next())) {
                        throw new ODataException(30004);
                    }
                }
			}
		}
	}

	/**
	 * The Class ODataRequestBuilder.
	 */
	private static class ODataRequestBuilder {

		/**
		 * Instantiates a new o data request builder.
		 */
		public ODataRequestBuilder() {
		}

		/**
         * Builds the oData request.
         *
         * @param servlet the servlet
         * @param req the request
         * @param metadata the metadata
         * @param meta the EDM data services
         * @param producerConfig the producer config
         * @param inputVersion the input version
         * @param outputVersion the output version
         * @param responseCharset the response charset
         * @return the oData request
         * @throws ODataException the oData exception
         */
        public ODataRequest build(SAPSybaseODataServlet servlet, RequestWrapper req, ODataMetadata metadata, EdmDataServices meta,
				ProducerConfig producerConfig, ODataVersion inputVersion, 
				ODataVersion outputVersion, String responseCharset)
				throws ODataException {
			URIInfo uriInfo = null;
			ResourcePath path = null;
			HTTPMethod method = null;
			ParserVisitor parserVisitor = null;
			Integer top = null;
			Integer skip = null;
			Property property = null;
			boolean inlineCount = false;
			List<String> skipTokenValues = null;
			Format outputFormat = null;
			RequestInfo base = null;
			List<OProperty<?>> skipToken = null;
			String qOption = null;
			Format inputFormat = null;
			Expression filter = null;

			try {
				uriInfo = new URIInfo(req, producerConfig.getServiceRoot());
			} catch (UnsupportedEncodingException e) {
				throw new ODataException(servlet, e);
			} catch (IOException e) {
				throw new ODataException(30055, new Object[]{e.getMessage()});
			} catch (UnresolvedException e) {
				throw new ODataException(30055, new Object[]{e.getMessage()});
			} catch (URISyntaxException e) {
				throw new ODataException(30055, new Object[]{e.getMessage()});
			} catch (Exception e) {
				throw new ODataException(30055, new Object[]{e.getMessage()});
			}

			// Build the resource path
			path = ResourcePath.buildResourcePath(meta, metadata,
					uriInfo.getResourcePath().iterator());
			// Get the http method
			method = getHttpMethod(req.getMethod(),
					req.getHeader("X-HTTP-METHOD"));

			parserVisitor = new ParserVisitor(method);
			parseResourcePath(metadata, path, method, parserVisitor);

			// The service document, metadata and batch requests do not target an entity set, so
			// they get no RequestInfo. base stays null, and $skiptoken handling below depends on
			// that.
			if (parserVisitor.requestType != RequestType.RETRIEVE_SERVICE_DOC
					&& parserVisitor.requestType != RequestType.RETRIEVE_SERVICE_METADATA
					&& parserVisitor.requestType != RequestType.BATCH) {
				base = new RequestInfo(parserVisitor.eSet,
						parserVisitor.requestType, parserVisitor.functionImport);
			}

			// Entity sets whose key is generated reject inserts and any access to
			// a single entity, its properties, values or links
			switch (parserVisitor.requestType) {
			case INSERT_ENTITY:
				if (parserVisitor.eSet != null) {
					EntityType entityType = parserVisitor.eSet.getEntityType();

					if (entityType.getKeyIsGenerated())
						throw new ODataException(30151, new Object[]{parserVisitor.eSet.getName()});
				}
				break;
			case UPDATE_ENTITY:
			case DELETE_ENTITY:
				if (parserVisitor.eSet != null) {
					EntityType entityType = parserVisitor.eSet.getEntityType();

					if (entityType.getKeyIsGenerated())
						throw new ODataException(30150, new Object[]{parserVisitor.eSet.getName()});
				}
				break;
			case RETRIEVE_ENTITY:
			case RETRIEVE_ENTITY_0_1:
			case RETRIEVE_LINK:
			case RETRIEVE_LINKS:
			case RETRIEVE_VALUE:
			case RETRIEVE_PROPERTY:
			case UPDATE_PROPERTY:
			case UPDATE_VALUE:
			case UPDATE_LINK:
			case DELETE_VALUE:
			case DELETE_LINK:
			case INSERT_LINK:
				if (parserVisitor.eSet != null) {
					EntityType entityType = parserVisitor.eSet.getEntityType();

					if (entityType.getKeyIsGenerated())
						throw new ODataException(30150, new Object[]{parserVisitor.eSet.getName()});
				}
				break;
			}

			MultivaluedMap<String, String> queryOptions = uriInfo
					.getQueryParameters();

			// Function imports accept no system query option except $format
			if (parserVisitor.functionImport != null) {
				for (String key : queryOptions.keySet()) {
					qOption = key;
					if (qOption.startsWith("$")
							&& !qOption.equals("$format"))
						throw new ODataException(30165);
				}
			} else {
				// Drop all non-system query options
				for (Iterator<String> keys = queryOptions.keySet().iterator(); keys
						.hasNext();) {
					qOption = keys.next();

					if (!qOption.startsWith("$")) {
						keys.remove();
					}
				}

				top = getTop(queryOptions);
				skip = getSkip(queryOptions);

				inlineCount = getInlineCount(queryOptions);
				skipTokenValues = getSkipToken(queryOptions);
				filter = getFilter(queryOptions);

				switch (parserVisitor.requestType) {
				case RETRIEVE_COUNT:
					// $count accepts only $filter and $format. Size 0 passes. Size 1 must be one
					// of the two. Size 2 must be exactly both. For example, $filter plus $top is
					// rejected.
					if (queryOptions.size() > 2
							|| (queryOptions.size() == 1 && filter == null && queryOptions
									.getFirst("$format") == null)
							|| (queryOptions.size() == 2 && (filter == null || queryOptions
									.getFirst("$format") == null))) {
						throw new ODataException(30024);
					}
					break;
				case RETRIEVE_LINKS:
					if (queryOptions.getFirst("$expand") != null) {
						throw new ODataException(30023, new Object[]{"$expand"});
					}
					if (queryOptions.getFirst("$select") != null) {
						throw new ODataException(30023, new Object[]{"$select"});
					}
					break;
				case RETRIEVE_SERVICE_METADATA:
				case BATCH:
				case DELETE_ENTITY:
				case DELETE_LINK:
				case DELETE_VALUE:
				case INSERT_LINK:
				case UPDATE_ENTITY:
				case UPDATE_LINK:
				case UPDATE_PROPERTY:
				case UPDATE_VALUE:
					// The requests in this group take no query option at all. Non-system options
					// were already removed above, so only "$" options count here.
					if (queryOptions.size() > 0) {
						throw new ODataException(30022);
					}
					break;
				case RETRIEVE_ENTITY:
				case RETRIEVE_ENTITY_0_1:
					// A single-entity read has nothing to page or count, so paging options are
					// rejected.
					if (inlineCount) {
						throw new ODataException(30020, new Object[]{"$inlinecount"});
					}
					if (top != null) {
						throw new ODataException(30020, new Object[]{"$top"});
					}
					if (skip != null) {
						throw new ODataException(30020, new Object[]{"$skip"});
					}
					if (skipTokenValues != null) {
						throw new ODataException(30020, new Object[]{"$skiptoken"});
					}
					break;
				case INSERT_ENTITY:
				case RETRIEVE_LINK:
				case RETRIEVE_PROPERTY:
				case RETRIEVE_SERVICE_DOC:
				case RETRIEVE_VALUE:
					// These request types accept no query option but $format.
					if (queryOptions.size() > 1
							|| (queryOptions.size() == 1 && queryOptions
									.getFirst("$format") == null)) {
						throw new ODataException(30021);
					}
					break;
				case INVOKE:
					break;
				}
			}

			inputFormat = validateInputFormat(req, parserVisitor.requestType);

			switch (parserVisitor.requestType) {
			case RETRIEVE_VALUE:
				property = parserVisitor.property;
				break;
            // For a primitive function result read through $value, the function's return value
            // stands in for the property. That lets the EDM type be checked when the output format
            // is chosen.
            case INVOKE_PRIM_VALUE:
                property = parserVisitor.functionImport.getReturnValue();
                break;
			}
			outputFormat = validateOutputFormat(req, queryOptions,
					parserVisitor.requestType, property);

			// Query options are parsed into base only for entity-set paths. Function imports keep
			// their parameters as plain options.
			if (base != null && parserVisitor.functionImport == null) {
				base.parseQueryOptions(uriInfo);
			}

			// Validate the skip token.
			if (skipTokenValues != null) {
				skipToken = validateSkipToken(skipTokenValues,
						parserVisitor.eSet.getEntityType(), base);

				// $skiptoken and $skip are mutually exclusive, even when each is valid on its own.
				if (skip != null) {
					// Client is trying to specify both skipToken and
					// skip offset
					throw new ODataException(30072, new Object[]{"$skiptoken", "$skip"});
				}
			}

			return new ODataRequest(inputVersion, outputVersion, uriInfo,
					producerConfig, outputFormat, inputFormat, top, skip,
					inlineCount, parserVisitor.property,
					parserVisitor.requestType, skipToken, base, path, filter, responseCharset);
		}

		/**
		 * Travese the resource path and determine the method type.
		 * 
		 * @param metadata the meta data
		 * @param path the path
		 * @param method the method
		 * @param visitor the visitor
		 * @throws ODataException the oData exception
		 */
		private void parseResourcePath(ODataMetadata metadata, ResourcePath path,
				HTTPMethod method, ParserVisitor visitor) throws ODataException {
			Iterator<ResourcePathSegment> iter = path.iterator();

			if (iter.hasNext()) {
				while (iter.hasNext()) {
					// Each segment updates the visitor in turn, so the request type is the one set
					// by the last segment that changed it.
					iter.next().accept(visitor);
				}
				// No request type could be determined for this method and path
				if (visitor.requestType == null) {
					switch (method) {
					case DELETE:
						throw new ODataException(30039, new Object[]{"DELETE"});
					case GET:
						throw new ODataException(30039, new Object[]{"GET"});
					case MERGE:
						throw new ODataException(30039, new Object[]{"MERGE"});
					case POST:
						throw new ODataException(30039, new Object[]{"POST"});
					case PUT:
						throw new ODataException(30039, new Object[]{"PUT"});
                    default:
                        break;
					}
				}
				// Followup checks for compound requests
				switch (visitor.requestType) {
				case DELETE_ENTITY:
					if (visitor.prevType != PathSegmentType.ENTITY
							&& visitor.prevType != PathSegmentType.ENTITY_0_1)
						throw new ODataException(30039, new Object[]{"DELETE"});
					break;
				case UPDATE_ENTITY:
					if (visitor.prevType != PathSegmentType.ENTITY
							&& visitor.prevType != PathSegmentType.ENTITY_0_1)
						throw new ODataException(30039, new Object[]{"PUT/MERGE"});
					break;
				case INSERT_ENTITY:
					if (visitor.prevType != PathSegmentType.ENTITY_SET)
						throw new ODataException(30039, new Object[]{"POST"});
					break;
                default:
                    break;
				}
			} else {
				// Can only do GET on the service document (no mod to the
				// top level)
				if ((method != HTTPMethod.GET)) {
					throw new ODataException(30025);
				}
				visitor.requestType = RequestType.RETRIEVE_SERVICE_DOC;
			}
		}

		/**
		 * Validate the skip token.
		 * 
		 * @param skipTokenValues the skip token values
		 * @param entityType the entity type
		 * @param base the base
		 * @return the skip token values parsed against the order by properties
		 * @throws ODataException the oData exception
		 */
		private List<OProperty<?>> validateSkipToken(List<String> skipTokenValues,
				EntityType entityType, RequestInfo base)
				throws ODataException {
			URLTypeParser parser;
			List<OProperty<?>> out = null;
			String name = null;
			Iterator<String> iter;
			Iterator<OrderByItem> iter2;
			Property prop;
			String value;

			parser = URLTypeParser.getInstance();

			if (skipTokenValues != null) {
				// Each $orderby item needs exactly one skip token value, in the same order. For
				// example, "$orderby=A,B" needs "$skiptoken=1,2". Each value is parsed with the
				// EDM type of the property at the same position.
				if (skipTokenValues.size() != base.getNumOrderByItems())
					throw new ODataException(30040);

				out = new LinkedList<OProperty<?>>();
				iter2 = base.getOrderByIterator();
				for (iter = skipTokenValues.iterator(); iter.hasNext();) {
					name = iter2.next().getName();
					prop = entityType.getProperty(name);
					value = iter.next();

					out.add(parser.parseSimple(name, prop.getEdmType().toString(), value));
				}
			}

			return out;
		}

		/**
		 * Gets the top option
		 * 
		 * @param queryUri the query uri
		 * @return the top option for the request. If none specified then null is returned.
		 * @throws ODataException the oData exception
		 */
		private Integer getTop(MultivaluedMap<String, String> queryUri)
				throws ODataException {
			Integer top = null;
			String value = null;

			value = queryUri.getFirst("$top");
			if (value == null)
				top = null;
			else {
				try {
					// Integer.valueOf rejects anything outside the int range and any non-digit
					// text, which gives 30042. A negative value is rejected explicitly; 0 is
					// allowed.
					top = Integer.valueOf(value);
					if (top.intValue() < 0) {
						throw new ODataException(30042, new Object[]{"$top", value});
					}
				} catch (NumberFormatException e) {
					throw new ODataException(30042, new Object[]{"$top", value});
				}
			}

			return top;
		}

		/**
		 * Gets the skip option from the query uri
		 * 
		 * @param queryUri the query uri
		 * @return the skipoptions setting in the query or null
		 * @throws ODataException the oData exception
		 */
		private Integer getSkip(MultivaluedMap<String, String> queryUri)
				throws ODataException {
			Integer skip = null;
			String value = queryUri.getFirst("$skip");
			if (value == null)
				skip = null;
			else {
				try {
					// Same rules as $top: a non-negative int. A bad value reports 30042 with
					// "$skip".
					skip = Integer.valueOf(value);
					if (skip.intValue() < 0) {
						throw new ODataException(30042, new Object[]{"$skip", value});
					}
				} catch (NumberFormatException e) {
					throw new ODataException(30042, new Object[]{"$skip", value});
				}
			}

			return skip;
		}

		/**
		 * Gets the value of the inline count.
		 * 
		 * @param queryUri the query uri
		 * @return the inline count
		 * @throws ODataException the oData exception
		 */
		private boolean getInlineCount(MultivaluedMap<String, String> queryUri)
				throws ODataException {
			String value = null;
			boolean inlineCount = false;

			value = queryUri.getFirst("$inlinecount");
			if (value == null) {
				inlineCount = false;
			} else {
				// Only "allpages" and "none" are valid, and the match is case-sensitive. A missing
				// option means no count.
				if ("allpages".equals(value))
					inlineCount = true;
				else if ("none".equals(value))
					inlineCount = false;
				else
					throw new ODataException(30042, new Object[]{"$inlinecount", value});
			}

			return inlineCount;
		}

		/**
		 * Validate and return the input format.
		 * 
		 * @param req the request
		 * @param requestType the request type
		 * @return Format format for input
		 * @throws ODataException the oData exception
		 */
		private Format validateInputFormat(RequestWrapper req,
				RequestType requestType) throws ODataException {
			String requestHeader = req.getHeader("Content-Type");
			Format mime = null;

			// A raw $value update takes only text/plain. With no Content-Type, plain text is
			// assumed.
			if (requestType == RequestType.UPDATE_VALUE) {
				if ((null != requestHeader)
						&& (!requestHeader.contains(Format.PLAIN.toString()))) {
					throw new ODataException(30094);
				}
				mime = Format.PLAIN;
			} else if (requestType == RequestType.UPDATE_PROPERTY
					|| requestType == RequestType.INSERT_LINK
					|| requestType == RequestType.UPDATE_LINK) {

				// Link and property updates default to XML, not Atom, unless the Content-Type
				// mentions JSON.
				if ((null != requestHeader)
						&& (requestHeader.contains(Format.JSON.toString()))) {
					mime = Format.JSON;
				} else {
					mime = Format.XML;
				}
			} else {
				// Everything else is read as Atom unless the Content-Type mentions JSON.
				if ((null != requestHeader)
						&& (requestHeader.contains(Format.JSON.toString()))) {
					mime = Format.JSON;
				} else {
					mime = Format.ATOM;
				}
			}
			return mime;
		}

		/**
		 * Validate and return the output format.
		 * 
		 * @param req the request
		 * @param queryUri the query options
		 * @param requestType the request type
		 * @param property the property whose value is requested, if any
		 * @return Format format
		 * @throws ODataException the oData exception
		 */
		private Format validateOutputFormat(RequestWrapper req,
				MultivaluedMap<String, String> queryUri,
				RequestType requestType, Property property)
				throws ODataException {
			Format mime = null;
			HashSet<Format> acceptable = null;
			String formatName = null;
			String requestHeader = req.getHeader("Accept");

			formatName = queryUri.getFirst("$format");
			mime = Format.NONE;

			if (formatName != null) {
				if (formatName.equals("xml")
						|| formatName.equals("application/xml")) {
					mime = Format.XML;
				} else if (formatName.equals("atom")
						|| formatName.equals("application/atom+xml")) {
					mime = Format.ATOM;
				} else if (formatName.equals("json")
						|| formatName.equals("application/json")) {
					mime = Format.JSON;
				} else if (formatName
						.equals("application/octet-stream")) {
					mime = Format.OCTET;
				} else if (formatName.equals("*/*")) {
					mime = Format.ALL;
				} else {
					throw new ODataException(30042, new Object[]{"$format",
							formatName});
				}
			}

			// Requests that return no body ignore any $format and always report Format.NONE.
			switch (requestType) {
            case INVOKE:
                /* fall through */
            case DELETE_ENTITY:
			case DELETE_LINK:
			case DELETE_VALUE:
			case INSERT_LINK:
			case UPDATE_ENTITY:
			case UPDATE_LINK:
			case UPDATE_PROPERTY:
			case UPDATE_VALUE:
				mime = Format.NONE;
				break;
			case BATCH:
				if (mime == Format.NONE || mime == Format.ALL) {
					mime = Format.MULTIPART;
				} else {
					throw new ODataException(30043);
				}
				break;
			case RETRIEVE_COUNT:
				// $count answers in plain text. Only an explicit text format passes; JSON, XML and
				// the rest are rejected.
				if (mime == Format.NONE || mime == Format.ALL) {
					mime = Format.PLAIN;
				} else if (mime != Format.PLAIN) {
					throw new ODataException(30043);
				}
				break;
			case RETRIEVE_LINK:
			case RETRIEVE_LINKS:
            case RETRIEVE_PROPERTY:
                /* fall through */
            case INVOKE_COL_PRIM:
            case INVOKE_PRIM:
				if (mime == Format.NONE || mime == Format.ALL) {
					acceptable = new HashSet<Format>();
					acceptable.add(Format.JSON);
					acceptable.add(Format.XML);
					acceptable.add(Format.ATOM);
					mime = CharsetUtil.getResponseFormat(requestHeader,
							acceptable, Format.XML);
					if (mime == null)
						throw new ODataException(HttpStatus.NOT_ACCEPTABLE,
								30043, new Object[0]);
				} else if (mime != Format.XML && mime != Format.JSON) {
					throw new ODataException(30043);
				}
				break;
			case RETRIEVE_SERVICE_DOC:
				if (mime == Format.NONE || mime == Format.ALL) {
					acceptable = new HashSet<Format>();
					acceptable.add(Format.ATOM_SVC);
					acceptable.add(Format.JSON);
					acceptable.add(Format.XML);
					mime = CharsetUtil.getResponseFormat(requestHeader,
							acceptable, Format.ATOM_SVC);
					if (mime == null)
						throw new ODataException(HttpStatus.NOT_ACCEPTABLE,
								30043, new Object[0]);
				} else if (mime == Format.ATOM) {
					mime = Format.ATOM_SVC;
				} else if (mime != Format.ATOM && mime != Format.JSON) {
					throw new ODataException(30043);
				}
				break;
			case RETRIEVE_SERVICE_METADATA:
				if (mime == Format.NONE || mime == Format.ALL) {
					mime = Format.XML;
				} else if (mime != Format.XML) {
					throw new ODataException(30043);
				}
				break;
			case RETRIEVE_VALUE:
            case INVOKE_PRIM_VALUE:
				if (property.getEdmType() == EdmType.EDM_BINARY) {
					if (mime == Format.NONE || mime == Format.ALL) {
						mime = Format.OCTET;
						acceptable = new HashSet<Format>();
						acceptable.add(Format.OCTET);
						mime = CharsetUtil.getResponseFormat(requestHeader,
								acceptable, Format.OCTET);
						if (mime == null)
							throw new ODataException(HttpStatus.NOT_ACCEPTABLE,
									30043, new Object[0]);
					} else if (mime != Format.OCTET) {
						throw new ODataException(30043);
					}
				} else {
					if (mime == Format.NONE || mime == Format.ALL) {
						mime = Format.PLAIN;
					} else if (mime != Format.PLAIN) {
						throw new ODataException(30043);
					}
				}
				break;
			case INSERT_ENTITY:
			case RETRIEVE_ENTITY:
			case RETRIEVE_ENTITY_0_1:
			case RETRIEVE_ENTITY_SET:
            case INVOKE_CT:
            case INVOKE_COL_CT:
			    if (mime == Format.NONE || mime == Format.ALL) {
					acceptable = new HashSet<Format>();
					acceptable.add(Format.JSON);
					acceptable.add(Format.ATOM);

					mime = CharsetUtil.getResponseFormat(requestHeader,
							acceptable, Format.ATOM);
					if (mime == null)
						throw new ODataException(HttpStatus.NOT_ACCEPTABLE,
								30043, new Object[0]);
				} else if (mime != Format.ATOM && mime != Format.JSON) {
					throw new ODataException(30043);
				}
				break;
            default:
                break;
            }

			return mime;
		}

		/**
		 * Gets the comma-separated values of the skip token.
		 * 
		 * @param queryUri the query uri
		 * @return the skip token values or null if no $skiptoken was specified
		 */
		private List<String> getSkipToken(MultivaluedMap<String, String> queryUri) {
			String skipTokenValue = queryUri.getFirst("$skiptoken");
			List<String> temp = null;
			List<String> skipTokens = null;

			if (skipTokenValue != null) {
				// The token is split on commas with no trimming, so "1, 2" yields a second value
				// that starts with a space.
				temp = ODataStringUtil.tokenize(skipTokenValue, ",");
				skipTokens = new ArrayList<String>(temp.size());
				for (String partVal : temp) {
					skipTokens.add(partVal);
				}
			}
			return skipTokens;
		}

		/**
		 * Gets and validated the filter.
		 * 
		 * @param queryUri the query uri
		 * @return the filter
		 * @throws ODataException the oData exception
		 */
		private Expression getFilter(MultivaluedMap<String, String> queryUri)
				throws ODataException {
			Expression expr = null;
			ODataLexer filterLexer;
			String filterString = null;
			ODataParser expressionParser;

			filterString = queryUri.getFirst("$filter");

			if (filterString != null) {
				filterLexer = new ODataLexer(new StringReader(filterString));
				expressionParser = new ODataParser(filterLexer);
				// A syntax error in $filter is raised here as the parser's exception, before any
				// output format check.
				expr = expressionParser.parse();
			}

			return expr;
		}

		/**
		 * Gets the HTTP method name.
		 * 
		 * @param httpMethod the http method
		 * @param xHttpMethod the x http method
		 * @return the http method enumeration
		 */
		private HTTPMethod getHttpMethod(String httpMethod, String xHttpMethod) {
			HTTPMethod method = null;

			if ("GET".equals(httpMethod))
				method = HTTPMethod.GET;
			else if ("POST".equals(httpMethod)) {
				// POST with an X-HTTP-METHOD header of MERGE (in any letter case) is treated as
				// MERGE. Any other header value keeps POST. Only the method name itself is
				// case-sensitive.
				if ("MERGE".equalsIgnoreCase(xHttpMethod))
					method = HTTPMethod.MERGE;
				else
					method = HTTPMethod.POST;
			} else if ("PUT".equals(httpMethod))
				method = HTTPMethod.PUT;
			else if ("MERGE".equals(httpMethod))
				method = HTTPMethod.MERGE;
			else if ("DELETE".equals(httpMethod))
				method = HTTPMethod.DELETE;

			// Null for a method not listed above.
			return method;
		}
	}

}
