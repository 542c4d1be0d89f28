/*
 * Serves as the shared base for OData request handlers. A handler is built either from a raw
 * servlet request, or from a batch operation that carries its own connection and metadata.
 * handleRequest then prepares the connection, metadata, version checks and response headers before
 * calling the subclass's handleRequestImpl. For a standalone request it also commits and closes
 * the connection afterwards. For batch operations it deliberately does neither, leaving
 * transaction control to the caller. The helpers cover entity existence and ETag checks,
 * service-operation (function import) results, and error responses written in a format chosen from
 * whatever request state exists when the failure happens.
 */
package com.sybase.odata.producer.handler;

import com.sybase.odata.producer.batches.BatchOperation;
import com.sybase.odata.producer.converter.MetadataConverter;
import com.sybase.odata.producer.converter.ODataEntityConverter;
import com.sybase.odata.producer.converter.ODataRequestConverter;
import com.sybase.odata.producer.converter.TypeConverter;
import com.sybase.odata.producer.database.DBEntry;
import com.sybase.odata.producer.database.DBReader;
import com.sybase.odata.producer.database.IMetadataLoader;
import com.sybase.odata.producer.database.InvokeRequest;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.DBMetadata;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntityTypeMapper;
import com.sybase.odata.producer.metadata.FunctionImport;
import com.sybase.odata.producer.metadata.Mapper;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.model.Model;
import com.sybase.odata.producer.model.ModelApplicator;
import com.sybase.odata.producer.odata.EntityPathSegment;
import com.sybase.odata.producer.odata.Format;
import com.sybase.odata.producer.odata.ODataEntity;
import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.odata.ODataLink;
import com.sybase.odata.producer.odata.ODataRequest;
import com.sybase.odata.producer.odata.RequestInfo;
import com.sybase.odata.producer.odata.ResourcePath;
import com.sybase.odata.producer.odata.ResourcePathSegment;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.CharsetUtil;
import com.sybase.odata.producer.util.Constants;
import com.sybase.odata.producer.util.HttpServletRequestWrapper;
import com.sybase.odata.producer.util.HttpServletResponseWrapper;
import com.sybase.odata.producer.util.HttpStatus;
import com.sybase.odata.producer.util.ProducerConfig;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.RequestWrapper;
import com.sybase.odata.producer.util.ResponseWrapper;
import com.sybase.odata.producer.util.UnresolvedException;
import com.sybase.odata.producer.util.Verbosity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.odata4j.core.ODataVersion;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmSimpleType;
import org.odata4j.edm.EdmType;
import org.odata4j.format.FormatWriter;
import org.odata4j.format.StreamedCollectionFormatWriter;
import org.odata4j.format.json.JsonPropertyFormatWriter;
import org.odata4j.format.json.JsonStreamedCollectionFormatWriter;
import org.odata4j.format.xml.XmlPropertyFormatWriter;
import org.odata4j.format.xml.XmlStreamedCollectionFormatWriter;
import org.odata4j.producer.Responses;
import org.odata4j.repack.org.apache.commons.codec.binary.Base64;

public abstract class AbstractHandler {

	protected SAPSybaseODataServlet servlet;
	/**
	 * JDBC connection for this request. For standalone requests it stays null until
	 * authenticateAndGetConnection runs, and handleRequest closes it and nulls it again. For batch
	 * operations it is a connection supplied by the caller.
	 */
	protected Connection conn;
	/**
	 * Parsed request. It stays null until handleRequest builds it, and writeErrorResponse uses
	 * that null to tell how far processing got.
	 */
	protected ODataRequest odataRequest;
	/**
	 * Metadata cache entry (database metadata, OData metadata, EDM and mapper). Batch operations
	 * receive it in the constructor; standalone requests load or build it in handleRequest.
	 */
	protected MetadataCache.CacheEntry metadata;
	protected ProducerLogger logger;
	/**
	 * Request wrapper. It is null for standalone requests until handleRequest wraps rawRequest, so
	 * code reached before that point must fall back to rawRequest.
	 */
	protected RequestWrapper request;
	protected ResponseWrapper response;
	protected ProducerConfig producerConfig;
	protected HttpServletRequest rawRequest;
	/**
	 * Selects between the batch and standalone paths in handleRequest, and suppresses the
	 * DataServiceVersion and Cache-Control headers in setHeaders.
	 */
	protected boolean isBatchOperation;
	/**
	 * Both versions start at the current OData version; processDataServiceVersions narrows them
	 * from the request headers.
	 */
	protected ODataVersion inputVersion;
	protected ODataVersion outputVersion;
	
	/*** Constructor for non-batch requests ***/
	protected AbstractHandler(SAPSybaseODataServlet servlet, ProducerLogger logger, ProducerConfig producerConfig, HttpServletRequest rawRequest, HttpServletResponse response) {
		this.servlet = servlet;
		this.logger = logger;
		this.rawRequest = rawRequest;
		this.response = new HttpServletResponseWrapper(response);
		this.producerConfig = producerConfig;
		this.odataRequest = null;
		this.metadata = null;
		this.conn = null;
		this.isBatchOperation = false;
		this.request = null;
		this.inputVersion = Constants.CURRENT_ODATA_VERSION;
		this.outputVersion = Constants.CURRENT_ODATA_VERSION;

		// Rebuilds the full request URL, with its query string if any, so the log line shows
		// exactly what was requested.
		String queryString = rawRequest.getQueryString();
		StringBuffer sb = rawRequest.getRequestURL();
		
		if (queryString != null)
			sb.append('?').append(queryString);
		
		logger.request(10027, rawRequest.getMethod(), sb.toString());
	}
	
	/*** Constructor for batch operations ***/
	protected AbstractHandler(SAPSybaseODataServlet servlet, ProducerLogger logger, Connection conn, ProducerConfig producerConfig, BatchOperation batchOperation, MetadataCache.CacheEntry metadata) {
		this.servlet = servlet;
		this.logger = logger;
		// The batch operation acts as both the request and the response wrapper, so handlers read
		// and write through the same object.
		this.request = batchOperation;
		this.response = batchOperation;
		this.producerConfig = producerConfig;
		this.odataRequest = null;
		this.metadata = metadata;
		this.conn = conn;
		this.isBatchOperation = true;
		this.rawRequest = null;
		this.inputVersion = Constants.CURRENT_ODATA_VERSION;
		this.outputVersion = Constants.CURRENT_ODATA_VERSION;
	}
	
	/**
	 * Determines the {@link EntitySet} representing the source entity set.  This is generally
	 * equal to the EntitySet in the last {@link EntityPathSegment} of the {@link ResourcePath}, but in some
	 * cases will be the EntitySet in the second-to-last or third-to-last {@link EntityPathSegment}.
	 * 
	 * @return the source EntitySet
	 */
	protected EntitySet getSourceEntitySet() {
		ResourcePath resourcePath = odataRequest.getResourcePath();
		ResourcePathSegment ret = null;
		
		// Request types addressing a property, $count, or a single-entity or collection navigation
		// keep the source entity set one segment back. Link and $value requests keep it two
		// segments back. All other types use the last segment. Whatever segment is chosen must be
		// an EntityPathSegment, or the cast below throws ClassCastException.
		switch (odataRequest.getRequestType()) {
			case RETRIEVE_COUNT:
			case RETRIEVE_ENTITY_0_1:
			case RETRIEVE_ENTITY_SET:
			case RETRIEVE_PROPERTY:
			case UPDATE_PROPERTY:
				ret = resourcePath.get(resourcePath.getSize() - 2);
				break;
			
			case DELETE_LINK:
			case DELETE_VALUE:
			case INSERT_LINK:
			case RETRIEVE_LINK:
			case RETRIEVE_LINKS:
			case RETRIEVE_VALUE:
			case UPDATE_LINK:
			case UPDATE_VALUE:
				ret = resourcePath.get(resourcePath.getSize() - 3);
				break;
			
			default:
				ret = resourcePath.get(resourcePath.getSize() - 1);
		}
		
		return ((EntityPathSegment)ret).getEntitySet();
	}

	/**
	 * Gets an iterator over the ResourcePathSegments that hold resources which describe the source
	 * EntitySet and how the data is read.  This is generally the full list of ResourcePathSegments
	 * in the {@link ResourcePath}, but in some cases will exclude the last one or two PathSegments.
	 * 
	 * @return an iterator over the source EntitySet resource path
	 */
	protected Iterator<ResourcePathSegment> getSourceEntityResourcePath() {
		ResourcePath resourcePath = odataRequest.getResourcePath();
		Iterator<ResourcePathSegment> ret = null;
		
		// The argument passed to iterator() is one more than the segment index that
		// getSourceEntitySet picks for the same request type. This keeps the two methods aligned
		// on where the source entity path ends.
		switch (odataRequest.getRequestType()) {
			case RETRIEVE_COUNT:
			case RETRIEVE_ENTITY_0_1:
			case RETRIEVE_ENTITY_SET:
			case RETRIEVE_PROPERTY:
			case UPDATE_PROPERTY:
				ret = resourcePath.iterator(resourcePath.getSize() - 1);
				break;
			
			case DELETE_LINK:
			case DELETE_VALUE:
			case INSERT_LINK:
			case RETRIEVE_LINK:
			case RETRIEVE_LINKS:
			case RETRIEVE_VALUE:
			case UPDATE_LINK:
			case UPDATE_VALUE:
				ret = resourcePath.iterator(resourcePath.getSize() - 2);
				break;
			
			default:
				ret = resourcePath.iterator();
		}
		
		return ret;
	}
	
	/**
	 * Check whether the entity referred to in the resource path exists, and throw an exception if it does not.
	 * 
	 * @param resourcePath
	 * @returns the entry for the existing entity
	 * @throws ODataException
	 * @throws UnresolvedException
	 */
	protected DBEntry existsCheck(Iterator<ResourcePathSegment> resourcePath) throws ODataException, UnresolvedException {
		DBReader reader = null;
		DBEntry entry = null;
		Mapper mapper = metadata.getMapper(); 
		// Passes false for the final argument, whereas the ETag-aware variants below pass true.
		reader = ODataRequestConverter.getInstance().convertResourcePathToEntryExists(servlet, mapper, resourcePath, false);
		
		// The reader is closed in the finally block, so it is released even when the not-found
		// exception is thrown. Only the first row is read.
		try {
			reader.open(conn);
			reader.startRead(logger);
			
			if (!reader.hasNext())
				throw new ODataException(HttpStatus.NOT_FOUND, 30010);
			
			entry = reader.next(logger);
		} finally {
			reader.close();
		}
		
		return entry;
	}
	
	/**
	 * Check whether the entity referred to in the resource path exists and matches the supplied etag, and throw an exception if it does not.
	 * 
	 * @param resourcePath
	 * @param entitySet
	 * @returns the entry for the existing entity
	 * @throws ODataException
	 * @throws UnresolvedException
	 */
	protected DBEntry existsCheckIfMatch(Iterator<ResourcePathSegment> resourcePath, EntitySet entitySet) throws ODataException, UnresolvedException {
		DBReader reader = null;
		DBEntry entry = null;
		Mapper mapper = metadata.getMapper();
		EntityTypeMapper entityTypeMapper = mapper.getEntitySetMapper(entitySet).getEntityTypeMapper();
		reader = ODataRequestConverter.getInstance().convertResourcePathToEntryExists(servlet, mapper, resourcePath, true);
		
		try {
			reader.open(conn);
			reader.startRead(logger);
			
			if (!reader.hasNext())
				throw new ODataException(HttpStatus.NOT_FOUND, 30010);
			
			entry = reader.next(logger);
		} finally {
			reader.close();
		}
		
		// Parsed after the read, so an entity that does not exist gives not-found before any
		// If-Match format error can be reported.
		String ifMatchHeader = getIfMatchHeader(request);
		
		// With concurrency enabled, If-Match is mandatory, and "*" accepts any current version.
		// For example, a header of W/"5" or "5" is reduced to 5, then compared as W/"5" against
		// the entry's ETag. Because the W/ prefix is dropped during parsing, weak and strong forms
		// compare the same. With concurrency disabled, any If-Match other than "*" is rejected
		// with precondition failed.
		if (entityTypeMapper.isConcurrencyEnabled()) {
			if (ifMatchHeader == null)
				throw new ODataException(HttpStatus.PRECONDITION_FAILED, 30155);
			else if (!ifMatchHeader.equals("*")) {
				String currentEtag = entry.getETag();
				
				if (currentEtag == null || !currentEtag.equals("W/\"" + ifMatchHeader + "\""))
					throw new ODataException(HttpStatus.PRECONDITION_FAILED, 30157);
			}
		} else {
			if (ifMatchHeader != null && !ifMatchHeader.equals("*"))
				throw new ODataException(HttpStatus.PRECONDITION_FAILED, 30156, "If-Match");
		}
		
		return entry;
	}
	
	/**
	 * Check whether the entity referred to in the resource path exists, and fetch its entry if so.
	 * 
	 * @param resourcePath
	 * @param entitySet
	 * @return the entry for the existing entity if concurrency checks are enabled, or null if not
	 * @throws ODataException
	 * @throws UnresolvedException
	 */
	protected DBEntry existsFetchIfETag(Iterator<ResourcePathSegment> resourcePath, EntitySet entitySet) throws ODataException, UnresolvedException {
		DBReader reader = null;
		DBEntry entry = null;
		Mapper mapper = metadata.getMapper();
		EntityTypeMapper entityTypeMapper = mapper.getEntitySetMapper(entitySet).getEntityTypeMapper();
		
		// Reads the entity only when concurrency is enabled. Otherwise it returns null without any
		// database access, and without checking that the entity exists.
		if (entityTypeMapper.isConcurrencyEnabled()) {
			reader = ODataRequestConverter.getInstance().convertResourcePathToEntryExists(servlet, mapper, resourcePath, true);
			
			try {
				reader.open(conn);
				reader.startRead(logger);
				
				if (!reader.hasNext())
					throw new ODataException(HttpStatus.NOT_FOUND, 30010);
		
				entry = reader.next(logger);
			} finally {
				reader.close();
			}
		}
		
		return entry;
	}
	
	/**
	 * Return an ODataEntity based on the request input and an optional insert or update entry.
	 * 
	 * @param entry
	 * @return
	 * @throws ODataException
	 * @throws IOException
	 */
	protected ODataEntity getODataEntity(ODataEntity entry) throws ODataException, IOException {
		return ODataEntity.buildODataEntity(metadata.getEdm(), odataRequest, entry, request);
	}
	
	/**
	 * Gets the request input as a {@link ResourcePath}, in a form appropriate for create or update link operations
	 * 
	 * @return the resource path representing the desired link target
	 * @throws ODataException
	 * @throws IOException
	 */
	protected ResourcePath getLinkAsResourcePath() throws ODataException, IOException {
		return ODataLink.getLinkAsResourcePath(metadata.getEdm(), metadata.getODataMetadata(), odataRequest, request.getContentLength(), request.getReader());
	}
	
	/**
	 * The order matters. The input version is settled first because the max-version check takes it
	 * as input, and the min-version check then validates against both settled values.
	 */
	private void processDataServiceVersions() throws ODataException {
		inputVersion = ODataRequest.validateDataServiceVersionHeader(request, inputVersion);		
		outputVersion = ODataRequest.validateMaxDataServiceVersionHeader(request, inputVersion, outputVersion);
		logger.debug(40027, inputVersion.asString, outputVersion.asString);
		
		ODataRequest.validateMinDataServiceVersionHeader(request, inputVersion, outputVersion);
	}
	
	/**
	 * Copies both versions from an already built request instead of deriving them from the
	 * headers.
	 */
	public void setDataServiceVersions(ODataRequest odataRequest) {
		inputVersion = odataRequest.getInputVersion();
		outputVersion = odataRequest.getOutputVersion();
	}
	
	protected void setHeaders() {
		setHeaders(odataRequest.getOutputVersionString(), odataRequest.getOutputFormat());
	}
	
	private void setHeaders(String outputDataServiceVersion, Format format) {
		setHeaders(outputDataServiceVersion, format, request.getResponseCharset(), request.getResponseEncoding());
	}
	
	/**
	 * The format string plus "; charset=" plus the charset becomes the Content-Type. For example,
	 * the XML format with UTF-8 gives its string form followed by "; charset=UTF-8". Formats not
	 * listed in the switch leave formatString null, so no Content-Type is set. Content-Encoding is
	 * only set when the encoding is something other than identity.
	 */
	private void setHeaders(String outputDataServiceVersion, Format format, String charset, String encoding) {
		String formatString = null;
		
		if (!isBatchOperation) {
			response.setHeader("DataServiceVersion", outputDataServiceVersion);
			response.setHeader("Cache-Control", "no-cache");
		}
		
		switch (format) {
			case OCTET:
			case PLAIN:
			case JSON:
			case XML:
				formatString = format.toString();
				break;

			case ATOM:
			case ATOM_SVC:
				// When the XML4Atom setting is on, Atom responses are labelled with the plain XML
				// content type instead of the Atom one.
				if (producerConfig.getXML4Atom()) {
					formatString = Format.XML.toString();
					break;
				}
				
				formatString = format.toString();
		}
		
		if (null != formatString) {
			String contentType = formatString + "; charset=" + charset;
			response.setHeader("Content-Type", contentType);
			response.setContentType(contentType);
		}
		
		if (!"identity".equals(encoding))
			response.setHeader("Content-Encoding", encoding);
	}
	
	/**
	 * Handles an OData request.
	 * 
	 * @throws IOException
	 */
	public void handleRequest() throws IOException {
		
		try {
			// Standalone requests are wrapped here, not in the constructor, so that a wrapping
			// failure reaches the catch blocks below and gets an error response.
			if (null == request)
				request = new HttpServletRequestWrapper(rawRequest);
			
			// Charset and encoding are fixed on the response before any branch runs, so even early
			// errors are written with the negotiated settings.
			request.validateContentEncodingsAndCharsets();
			response.setCharset(request.getResponseCharset());
			response.setEncoding(request.getResponseEncoding());
						
			if (isBatchOperation) {
				/* We handle batch operations here rather than in the BatchHandler class because for batch operations, we do 
				 * NOT want to commit and close the connection after each operation, but we do want the rest of this code.
				 */

				processDataServiceVersions();
				// Versions must be processed before the request is built because they are passed
				// into it, and setHeaders must follow the build because it reads the output
				// version and format from odataRequest.
				odataRequest = ODataRequest.buildODataRequest(servlet, request, metadata.getODataMetadata(), metadata.getEdm(), producerConfig, inputVersion, outputVersion, request.getResponseCharset());
				setHeaders();
				
				try {
					// Read-committed isolation is set before the subclass does any database work.
					// A driver refusal is turned into an UnresolvedException, which is reported as
					// an error response.
					conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				} catch (SQLException e) {
					throw new UnresolvedException(40030, "READ_COMMITTED");
				}
				
				handleRequestImpl();
			} else {				
				IMetadataLoader mdl = servlet.getMetadataLoaderInstance();
				MetadataCache metadataCache = servlet.getMetadataCache();
				MetadataConverter metadataConverter = MetadataConverter.getInstance();
				// Authentication happens before metadata lookup because building metadata needs a
				// live connection, and the connection URL doubles as the cache key.
				String connectionURL = buildConnectionURL();
				
				authenticateAndGetConnection(connectionURL);
				
				try {
					metadata = null;
					
					// The loop runs until metadata is obtained. If the cache entry needs
					// synchronising, the thread takes the entry's lock, and only the thread told
					// to build does the loading. Any other thread under the lock yields and loops
					// again. An unsynchronised entry supplies cached metadata directly.
					do {
						MetadataCache.BuildFlag buildFlag = metadataCache.getBuildFlag(connectionURL);
						
						if (buildFlag.doSynchronize())
							synchronized (buildFlag.getLock()) {
								if (buildFlag.doBuild()) {
									DBMetadata.DBMetadataBuilder dbmb = null;
									ODataMetadata.ODataMetadataBuilder odmb = null;
									Mapper.MapperBuilder mb = null;
									
									try {
										Model model = producerConfig.getModel();
										dbmb = new DBMetadata.DBMetadataBuilder();
										odmb = new ODataMetadata.ODataMetadataBuilder(logger);
										mb = new Mapper.MapperBuilder();
										
										// Relationships are generated from the database unless the model defines associations
										boolean generateRelationships = (null == model) || (0 == model.getNumAssociations());
										mdl.loadMetadata(conn, dbmb, generateRelationships);
										
										// Apply service ops, if any
										if (null != model)
											ModelApplicator.applyServiceOps(logger, servlet.getFunctionCache(), conn, model, mdl, dbmb, odmb, mb, producerConfig);
										
										DBMetadata dbm = dbmb.build();
										
										// Without a model, the database metadata is converted
										// directly into OData metadata. Otherwise the model's
										// entity definitions are applied over it, subject to the
										// condition's entity and service-operation counts.
										if ((null == model) || (0 == model.getNumEntities()) && (0 != model.getNumServiceOps()))
											metadataConverter.convertMetadata(logger, dbm, odmb, mb);
										else
											ModelApplicator.applyModel(model, dbm, odmb, mb);
										
										ODataMetadata odm = odmb.build();
										
										// The cache entry bundles database metadata, OData
										// metadata, the EDM converted from that OData metadata,
										// and the built mapper.
										metadata = new MetadataCache.CacheEntry(dbm,
												                                odm,
												                                metadataConverter.convertMetadata(logger, odm),
												                                mb.build());
									} catch (MetadataException e) {
										logger.error(30147, e.getMessage());
										throw new ODataException(30086);
									} finally {
										// Runs whether or not building succeeded, so the cache
										// receives this thread's result. After a MetadataException
										// that result is null.
										metadataCache.cacheMetadata(connectionURL, metadata);
										
										if (null != metadata)
											logger.debug(40034, metadataCache.size());
									}
								} else
									Thread.yield();
							}
						else
							metadata = buildFlag.getMetadata();
					} while (null == metadata);
					
					processDataServiceVersions();					
					odataRequest = ODataRequest.buildODataRequest(servlet, request, metadata.getODataMetadata(), metadata.getEdm(), producerConfig, inputVersion, outputVersion, request.getResponseCharset());
					setHeaders();
					
					try {
						conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
					} catch (SQLException e) {
						throw new UnresolvedException(40030, "READ_COMMITTED");
					}
					
					handleRequestImpl();
					
					// Standalone requests commit only after handleRequestImpl returns normally.
					// Any earlier exception skips the commit, and the finally block still closes
					// the connection.
					try {
						conn.commit();
					} catch (SQLException e) {
						// Commit failures interpreted as codes 40011 or 40040 become bad-request
						// errors specific to insert, update, delete or other requests. Any other
						// SQLException is rethrown to the outer SQLException handler.
						switch (servlet.getSQLExceptionInterpreterInstance().interpret(e).getCode()) {
							case 40011:
							case 40040:
								switch (odataRequest.getRequestType()) {
									case INSERT_ENTITY: throw new ODataException(HttpStatus.BAD_REQUEST, 30145);
									case UPDATE_ENTITY: throw new ODataException(HttpStatus.BAD_REQUEST, 30144);
									case DELETE_ENTITY: throw new ODataException(HttpStatus.BAD_REQUEST, 30146);
									default: throw new ODataException(HttpStatus.BAD_REQUEST, 40040);
								}
							default: throw e;
						}
					}
				} finally {
					conn.close();
					conn = null;
				}
			}
		} catch (UnresolvedException e) {
			// Every checked failure ends as an ODataException written to the response. Interpreted
			// code 40010 is reported as unauthorized; other codes go through the servlet's
			// exception translation.
			switch (e.getCode()) {
				case 40010:
					writeErrorResponse(new ODataException(HttpStatus.UNAUTHORIZED, 30076));
					break;
				default:
					writeErrorResponse(new ODataException(servlet, e));
			}
		} catch (SQLException e) {
			UnresolvedException self = servlet.getSQLExceptionInterpreterInstance().interpret(e);
			writeErrorResponse(new ODataException(servlet, self));
		} catch (ODataException e) {
			writeErrorResponse(e);
		} catch (URISyntaxException e) {
			writeErrorResponse(new ODataException(30175, e.getIndex()));
		} catch (Throwable e) {
			// IOExceptions propagate to the servlet container instead of being written as OData
			// errors. Every other throwable becomes an error response.
			if (e instanceof IOException)
				throw (IOException)e;
			writeErrorResponse(new ODataException(servlet, e));
		} finally {
			// Always runs, so the response is completed on both success and error paths.
			response.finish();
		}
	}
	
	/**
	 * Should be overridden in all subclasses to perform the actual processing for the request.
	 * 
	 * @throws ODataException
	 * @throws IOException
	 * @throws UnresolvedException
	 */
	abstract protected void handleRequestImpl() throws ODataException, IOException, UnresolvedException;
	
	/**
	 * Handle an InvokeRequest.
	 * 
	 * @throws IOException
	 * @throws ODataException
	 * @throws UnresolvedException
	 */
	protected void handleInvokeRequest(boolean isServiceOperation) throws IOException, ODataException, UnresolvedException {
		Mapper mapper = metadata.getMapper();
		
		// Service operations are refused outright when the producer is configured read-only,
		// before any header or database work.
		if (producerConfig.isReadOnly())
			throw new ODataException(HttpStatus.FORBIDDEN, 30088);
		
		request.validateNoIfMatch();
		request.validateNoIfNoneMatch();
		
		InvokeRequest invokeRequest = ODataRequestConverter.getInstance().convertToDBInvokeRequest(servlet, metadata.getEdm(), metadata.getODataMetadata(), mapper, odataRequest);		
		ODataRequest.RequestType requestType = odataRequest.getRequestType();
		
		// Marks the invoke as part of a batch so it can behave accordingly on the shared batch
		// connection.
		if (isBatchOperation)
			invokeRequest.setBatchOperation(true);
		
		try {
			// INVOKE has no result to return, so it executes and answers 204. All other invoke
			// types open a result, stream it through the type-specific writer, and close it in the
			// finally block even when writing fails.
			if (requestType == ODataRequest.RequestType.INVOKE) {
				invokeRequest.execute(conn, logger);
				response.setStatus(HttpStatus.NO_CONTENT);
			} else {
				invokeRequest.open(conn);
				
				try {
					invokeRequest.startRead(logger);
				
					switch (requestType) {
						case INVOKE_COL_CT:
							handleInvokeColCT(invokeRequest);
							break;
							
						case INVOKE_COL_PRIM:
							handleInvokeColPrimitive(invokeRequest);
							break;
							
						case INVOKE_CT:
							handleInvokeCT(invokeRequest);
							break;
							
						case INVOKE_PRIM:
							handleInvokePrimitive(invokeRequest);
							break;
							
						case INVOKE_PRIM_VALUE:
							handleInvokePrimitiveValue(invokeRequest);
							break;
							
						// Can't get here due to other tests, but the compiler does not know that
						default:
					}
				} finally {
					invokeRequest.close();
				}
			}
		} catch (UnresolvedException e) {
			// Some interpreted database codes are re-thrown as OData errors. Two of them include
			// the function import's name in the message; code 40010 becomes unauthorized.
			switch (e.getCode()) {
				case 40007:
					throw new ODataException(30170);
				case 40033:
					throw new ODataException(30169, odataRequest.getBaseRequestInfo().getFunctionImport().getName());
				case 40038:
					throw new ODataException(30187, odataRequest.getBaseRequestInfo().getFunctionImport().getName());
				case 40010:
					throw new ODataException(HttpStatus.UNAUTHORIZED, 30078);
				default:
					throw e;
			}
		}
	}
	
	private void handleInvokeColCT(InvokeRequest invokeRequest) throws IOException, ODataException, UnresolvedException {
		ODataEntityConverter eConverter = ODataEntityConverter.getInstance();
		RequestInfo baseRequestInfo = odataRequest.getBaseRequestInfo();
		FunctionImport functionImport = baseRequestInfo.getFunctionImport();
		
		// The type name is the service namespace, a dot, and the return type's name. For example,
		// namespace NS and return type Addr give NS.Addr.
		String typeName = metadata.getODataMetadata().getNamespace() + "." + functionImport.getReturnType().getName();
		StreamedCollectionFormatWriter writer;
			
		// JSON output uses the JSON streamed writer, and every other output format uses the XML
		// one.
		if (odataRequest.getOutputFormat() == Format.JSON)
			writer = new JsonStreamedCollectionFormatWriter(null, odataRequest.getURIInfo(), response.getWriter());
		else
			writer = new XmlStreamedCollectionFormatWriter(odataRequest.getURIInfo(), response.getWriter());
		
		writer.start(functionImport.getName(), typeName);
		
		// Each result row is converted to a list of properties and written as one complex value.
		// With zero rows, start and end still run, producing an empty collection.
		while (invokeRequest.hasNext())
			writer.writeCT(eConverter.convertDBEntryToOProperties(baseRequestInfo, invokeRequest.next(logger)));
		
		writer.end();
	}
	
	private void handleInvokeColPrimitive(InvokeRequest invokeRequest) throws IOException, ODataException, UnresolvedException {
		ODataEntityConverter eConverter = ODataEntityConverter.getInstance();
		RequestInfo baseRequestInfo = odataRequest.getBaseRequestInfo();
		FunctionImport functionImport = baseRequestInfo.getFunctionImport();
		TypeConverter typeConverter = TypeConverter.getInstance();
		// The element type is taken from the first result column in the function's database
		// metadata, converted to an EDM type.
		DBType dbType = invokeRequest.getDBEntry().getFunctionMetadata().getResults().next().getDBType();
		StreamedCollectionFormatWriter writer;
			
		if (odataRequest.getOutputFormat() == Format.JSON)
			writer = new JsonStreamedCollectionFormatWriter(null, odataRequest.getURIInfo(), response.getWriter());
		else
			writer = new XmlStreamedCollectionFormatWriter(odataRequest.getURIInfo(), response.getWriter());
		
		writer.start(functionImport.getName(), typeConverter.convertDBTypeToEdmType(dbType));
		
		while (invokeRequest.hasNext())
			writer.writeObject(eConverter.convertDBEntryToOProperty(baseRequestInfo, invokeRequest.next(logger)).getValue());
		
		writer.end();
	}
	
	private void handleInvokeCT(InvokeRequest invokeRequest) throws IOException, ODataException, UnresolvedException {
		ODataEntityConverter eConverter = ODataEntityConverter.getInstance();
		RequestInfo baseRequestInfo = odataRequest.getBaseRequestInfo();
		FunctionImport functionImport = baseRequestInfo.getFunctionImport();
		
		// Only the first row is used; further rows are ignored, and an empty result gives
		// not-found.
		if (invokeRequest.hasNext()) {
			DBEntry dbEntry = invokeRequest.next(logger);
			String typeName = metadata.getODataMetadata().getNamespace() + "." + functionImport.getReturnType().getName();
			StreamedCollectionFormatWriter writer;
			
			if (odataRequest.getOutputFormat() == Format.JSON)
				writer = new JsonStreamedCollectionFormatWriter(null, odataRequest.getURIInfo(), response.getWriter());
			else
				writer = new XmlStreamedCollectionFormatWriter(odataRequest.getURIInfo(), response.getWriter());
			
			List<OProperty<?>> properties = eConverter.convertDBEntryToOProperties(baseRequestInfo, dbEntry);
			writer.writeSingleCT(functionImport.getName(), typeName, properties);
		} else
			throw new ODataException(HttpStatus.NOT_FOUND, 30172);
	}
	
	private void handleInvokePrimitive(InvokeRequest invokeRequest) throws IOException, ODataException, UnresolvedException {
		ODataEntityConverter converter = ODataEntityConverter.getInstance();
		DBEntry entry = null;
		
		// The first row's single property is written with the property format writer, chosen as
		// JSON or XML from the output format. An empty result gives not-found.
		if (invokeRequest.hasNext()) {
			entry = invokeRequest.next(logger);
			OProperty<?> property = converter.convertDBEntryToOProperty(odataRequest.getBaseRequestInfo(), entry);
			FormatWriter writer;
			
			if (odataRequest.getOutputFormat() == Format.JSON)
				writer = new JsonPropertyFormatWriter(null);
			else 
				writer = new XmlPropertyFormatWriter();
			
			writer.write(odataRequest.getURIInfo(), response.getWriter(), Responses.property(property));
		} else
			throw new ODataException(HttpStatus.NOT_FOUND, 30172);
	}
	
	private void handleInvokePrimitiveValue(InvokeRequest invokeRequest) throws IOException, ODataException, UnresolvedException {
		ODataEntityConverter converter = ODataEntityConverter.getInstance();
		DBEntry entry = null;
		
		if (invokeRequest.hasNext()) {
			entry = invokeRequest.next(logger);
			OProperty<?> oProperty = converter.convertDBEntryToOProperty(odataRequest.getBaseRequestInfo(), entry);
			Object value = oProperty.getValue();
			
			// A null value answers 204 with no body.
			if (null == value)
				response.setStatus(HttpStatus.NO_CONTENT);
			else {
				response.setStatus(HttpStatus.OK);
				EdmType type = oProperty.getType();
				OutputStream stream = response.getOutputStream();
				
				// Binary values are written as their raw bytes. Any other value is written as its
				// toString form encoded in the response charset, and an unknown charset name
				// becomes an error that names it.
				if (type == EdmSimpleType.BINARY)
					stream.write((byte[])value);
				else {
					String charset = request.getResponseCharset();
					
					try {
						stream.write(value.toString().getBytes(charset));
					} catch (UnsupportedEncodingException e) {
						throw new ODataException(30139, charset);
					}
	            }
			}
				
		} else
			throw new ODataException(HttpStatus.NOT_FOUND, 30172);
	}

	/* Helper method for handleRequest() that builds the connection URL, including credentials from a Basic Authorization header */
	private String buildConnectionURL() {
		String connectionURL = null;
		
		// With no authentication, the configured connection string is used as it is. With database
		// authentication, the credentials come from a Basic Authorization header. Any other
		// authentication type, a missing header or a malformed header returns null, which
		// authenticateAndGetConnection turns into an error.
		if (producerConfig.getAuthenticationType() == ProducerConfig.AuthenticationType.NONE)
			connectionURL = servlet.getJDBCHelper().buildConnectionURL(producerConfig.getConnectionString());
		else if (producerConfig.getAuthenticationType() == ProducerConfig.AuthenticationType.DATABASE) {
			String authHeader = request.getHeader("Authorization");
			
			if (authHeader != null) {
				int idx = authHeader.indexOf(' ');
				
				// idx > 0 requires a non-empty scheme before the first space.
				if (idx > 0) {
					String authType = authHeader.substring(0, idx);
					if ("basic".equalsIgnoreCase(authType)) {
						String upString;

						try {
							// The credentials are decoded as ISO-8859-1 and split at the first
							// colon. For example, a token decoding to user:pa:ss gives the user
							// "user" and the password "pa:ss". A string with no colon, or a
							// leading colon, yields no URL.
							upString = new String(Base64.decodeBase64(authHeader.substring(idx+1)), "ISO-8859-1");
						} catch (UnsupportedEncodingException e) {
							throw new ODataException(servlet, e);
						}
						
						idx = upString.indexOf(':');
						
						if (idx > 0) {
							String userName = upString.substring(0, idx);
							String password = upString.substring(idx+1);
							
							connectionURL = servlet.getJDBCHelper().buildConnectionURL(producerConfig.getConnectionString(), userName, password);
						}
					}
				}
			}
		}
		
		return connectionURL;
	}
	
	/**
	 * Helper method for handleRequest() to authenticate user and get a connection.
	 * 
	 * @param connectionURL
	 * @throws ODataException
	 */
	private void authenticateAndGetConnection(String connectionURL) throws ODataException, UnresolvedException {
		if (connectionURL != null) {
			try {
				conn = servlet.getJDBCSource().getConnection(connectionURL);
			} catch (SQLException e) {
				UnresolvedException self = servlet.getSQLExceptionInterpreterInstance().interpret(e);
				
				// Only interpreted code 40019 is swallowed. It leaves conn null, so the check
				// below reports the failure.
				if (self.getCode() != 40019)
					throw self;
			}
		}
		
		if (null == conn) {
			// A missing connection is reported with the same message code either way. It carries
			// an unauthorized status only when authentication is configured.
			if (producerConfig.getAuthenticationType() == ProducerConfig.AuthenticationType.NONE)
				throw new ODataException(30075);
			
			throw new ODataException(HttpStatus.UNAUTHORIZED, 30075);
		}
	}
	
	/**
	 * Writes the supplied ODataException to the response.
	 * 
	 * @param exception
	 * @throws IOException
	 */
	protected void writeErrorResponse(ODataException exception) throws IOException {
		boolean doJSON;
		Format format;
		String charset;
		String encoding;
		
		// Three cases are handled. If the raw request was never wrapped, format, encoding and
		// charset come straight from the raw headers. If the request was wrapped but not parsed,
		// $format is used when present, and the rest comes from the wrapper. If the request was
		// parsed, the format comes from odataRequest.
		if (odataRequest == null) {
			// The request failed before odataRequest was created
			
			if (request == null) {
				// The request was malformed at the HTTP level in some way
				
				String acceptHeader = rawRequest.getHeader("Accept");
				String contentTypeHeader = rawRequest.getHeader("Content-Type");
				// Content-Type containing the JSON format string suggests JSON as the default. The
				// Accept header can override it, and when Accept names nothing acceptable for
				// errors the default stands. For example, a JSON Content-Type with no Accept
				// header gives JSON.
				doJSON = (contentTypeHeader != null) && contentTypeHeader.contains(Format.JSON.toString());
				format = CharsetUtil.getResponseFormat(acceptHeader, ODataRequest.ACCEPTABLE_ERROR, doJSON ? Format.JSON : Format.XML);
				
				if (null == format)
					format = doJSON ? Format.JSON : Format.XML;
				else
					doJSON = format == Format.JSON;
				
				String encodingHeader = rawRequest.getHeader("Accept-Encoding");
				encoding = HttpServletRequestWrapper.validateResponseEncoding(HttpServletRequestWrapper.getAcceptableEncodings(), encodingHeader);
				
				// Falls back to identity encoding and UTF-8 when the headers offer nothing
				// acceptable.
				if (encoding == null)
					encoding = "identity";
				
				String charsetHeader = rawRequest.getHeader("Accept-Charset");
				charset = HttpServletRequestWrapper.validateResponseCharset(charsetHeader);
				
				if (charset == null)
					charset = "UTF-8";
			} else {
				// The request failed during a $batch operation, or while reading the request.
				
				String acceptHeader = request.getHeader("Accept");
				String format_option = request.getParameterMap().getFirst("$format");
				
				if (format_option != null) {
					// Only the exact $format values "json" and "application/json" select JSON; any
					// other value selects XML.
					doJSON = "json".equals(format_option) || "application/json".equals(format_option);
					format = doJSON ? Format.JSON : Format.XML;
				} else {
					String contentTypeHeader = request.getHeader("Content-Type");
					doJSON = (contentTypeHeader != null) && contentTypeHeader.contains(Format.JSON.toString());
					format = CharsetUtil.getResponseFormat(acceptHeader, ODataRequest.ACCEPTABLE_ERROR, doJSON ? Format.JSON : Format.XML);
					
					if (null == format)
						format = doJSON ? Format.JSON : Format.XML;
					else
						doJSON = format == Format.JSON;
				}
					
				charset = request.getResponseCharset();
				encoding = request.getResponseEncoding();
			}
		} else {
			// The request failed after odataRequest was created, so we can use the odataRequest to get all the needed information
			
			switch (odataRequest.getOutputFormat()) {
				case JSON:
					doJSON = true;
					format = Format.JSON;
					break;
				
				// Raw-value and no-format outputs cannot carry an error document, so the input
				// format decides between JSON and XML.
				case PLAIN:
				case NONE:
					doJSON = odataRequest.getInputFormat() == Format.JSON;
					format = doJSON ? Format.JSON : Format.XML;
					break;
				
				default:
					doJSON = false;
					format = Format.XML;
			}
			
			charset = request.getResponseCharset();
			encoding = request.getResponseEncoding();
		}
		
		// Server errors are always logged as errors. Other statuses are logged only at debug
		// verbosity.
		if (exception.getStatus() == HttpStatus.INTERNAL_SERVER_ERROR)
			logger.error(exception);
		else if (ProducerLogger.isLoggable(Verbosity.DEBUG))
			logger.debug(exception);

		// Reset discards anything already written or set, so the error replaces any partial
		// response. Status and headers are then reapplied using the negotiated format, charset and
		// encoding.
		response.reset();
		response.setStatus(exception.getStatus());
		setHeaders(outputVersion.asString, format, charset, encoding);
		response.setCharset(charset);
		response.setEncoding(encoding);
		
		// Unauthorized responses add a Basic WWW-Authenticate challenge so clients know to send
		// credentials.
		if (exception.getStatus() == HttpStatus.UNAUTHORIZED)
			response.setHeader("WWW-Authenticate", "basic realm=\"SAP Sybase OData Producer\"");
		    
		exception.writeErrorResponse(doJSON, response.getWriter());
	}
	
	/**
	 * Gets the entity tag value for the If-Match header in the provided request.
	 * @return the entity tag value, or null if the header is missing
	 */
	protected static String getIfMatchHeader(RequestWrapper request) throws ODataException {
		String etag = request.getHeader("If-Match");
		
		if (null != etag) {
			// Returns "*" unchanged. Otherwise the trimmed value must be a single quoted tag,
			// optionally prefixed W/ or w/, and only the text between the quotes is returned. For
			// example, W/"12" gives 12. Anything else, such as an unquoted tag or a list, is a bad
			// request.
			etag = etag.trim();
			
			if (!etag.equals("*")) {					
				if (!etag.matches("\\A([wW]/)?\"[^\"]*\"\\Z"))
					throw new ODataException(HttpStatus.BAD_REQUEST, 30045, etag, "If-Match");
					
				etag = etag.substring(etag.indexOf('"') + 1, etag.lastIndexOf('"'));
			}
		}
		
		return etag;
	}
	
	/**
	 * Gets the entity tag values for the If-None-Match header in the provided request.
	 * @return the set of entity tag values, or an empty set if the header is missing
	 */
	protected static Set<String> getIfNoneMatchHeader(RequestWrapper request) throws ODataException {
		String headerValue = request.getHeader("If-None-Match");
		Set<String> ret = new HashSet<String>();
		
		if (null != headerValue) {
			headerValue = headerValue.trim();
			
			// A lone "*" yields the set {"*"}. Otherwise the value is parsed as a comma-separated
			// list of quoted tags, each optionally prefixed W/ or w/.
			if (headerValue.equals("*"))
				ret.add("*");
			else {
				String remainder = headerValue;
				
				// Each pass strips an optional weak prefix, takes the quoted tag, then consumes
				// one comma with surrounding spaces. For example, W/"a", "b" yields {a, b}. An
				// empty tag (""), a quoted "*", a trailing comma, or tags separated only by spaces
				// (as in "a" "b") are rejected.
				while (remainder.length() > 0) {
					boolean bad = false;
					
					if (remainder.startsWith("w/") || remainder.startsWith("W/"))
						remainder = remainder.substring(2);
					
					if (remainder.startsWith("\"")) {
						int endIdx = remainder.indexOf('"', 1);
						
						if (endIdx > 1) {
							String etag = remainder.substring(1, endIdx);
							
							if (etag.equals("*"))
								// NB:  We are not allowing * and "*" to mean the same thing here.
								bad = true;
							else {
								ret.add(etag);
								remainder = remainder.substring(endIdx+1);
								
								// Tags in a list are separated by a comma with optional spaces.
								if (remainder.trim().startsWith(",")) {
									remainder = remainder.trim().substring(1).trim();
									bad = remainder.length() == 0;
								}
							}
						} else
							bad = true;
					} else
						bad = true;
					
					if (bad)
						throw new ODataException(HttpStatus.BAD_REQUEST, 30045, headerValue, "If-None-Match");
				}
				
				// Guards against a value that is empty after trimming, which would skip the loop
				// and otherwise return an empty set as if the header were absent.
				if (ret.isEmpty())
					throw new ODataException(HttpStatus.BAD_REQUEST, 30045, headerValue, "If-None-Match");
			}
		}
		
		return ret;
	}
}
