/*
 * Serves OData GET requests, either standalone or as a batch operation. It covers the service and
 * metadata documents, function invocations, and reads of entities, entity sets, properties, raw
 * values, counts and links. Reads go through a DBReader built from the request, opened on the
 * connection and closed in handleReadRequest's finally block. Single-entity and entity-set reads
 * share handleRetrieve, which walks expanded navigation properties depth-first using two explicit
 * stacks instead of recursion; retrieveHelper picks the next link to write or the next related
 * reader to descend into. Entity sets and link lists stop at maxFeedSize top-level rows and emit a
 * skip token when rows remain, while single entities and properties apply If-Match and
 * If-None-Match through checkIfNoneMatch, answering 412 or 304.
 */
package com.sybase.odata.producer.handler;

import com.sybase.odata.producer.batches.BatchOperation;
import com.sybase.odata.producer.converter.ODataEntityConverter;
import com.sybase.odata.producer.converter.ODataRequestConverter;
import com.sybase.odata.producer.database.DBEntry;
import com.sybase.odata.producer.database.DBReader;
import com.sybase.odata.producer.odata.MetadataDocWriter;
import com.sybase.odata.producer.odata.ODataEntity;
import com.sybase.odata.producer.odata.ODataEntityWriter;
import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.odata.ODataFeedWriter;
import com.sybase.odata.producer.odata.ODataLink;
import com.sybase.odata.producer.odata.ODataLinkWriter;
import com.sybase.odata.producer.odata.ODataLinksWriter;
import com.sybase.odata.producer.odata.ODataRequest;
import com.sybase.odata.producer.odata.ODataWriter;
import com.sybase.odata.producer.odata.RequestInfo;
import com.sybase.odata.producer.odata.ServiceDocWriter;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.HttpStatus;
import com.sybase.odata.producer.util.ProducerConfig;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.ResponseWrapper;
import com.sybase.odata.producer.util.UnresolvedException;

import java.io.IOException;
import java.sql.Connection;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handler for GET requests.
 */
public class GetHandler extends AbstractHandler {

    /**
     * Upper bound on top-level rows written per feed or link list, read once from the
     * configuration in each constructor.
     */
    private final int maxFeedSize;

    /**
     * Converters obtained from getInstance in each constructor. They build readers and skip tokens
     * and turn database entries into OData entities.
     */
    private final ODataRequestConverter reqConverter;

    private final ODataEntityConverter eConverter;

    /**
     * Constructor.
     * @param servlet
     * @param logger
     * @param config
     * @param request
     * @param response
     */
    public GetHandler(SAPSybaseODataServlet servlet,
        ProducerLogger logger,
        ProducerConfig config,
        HttpServletRequest request,
        HttpServletResponse response) {

        super(servlet, logger, config, request, response);
        this.maxFeedSize = config.getMaxFeedSize();

        reqConverter = ODataRequestConverter.getInstance();
        eConverter = ODataEntityConverter.getInstance();
    }

    /**
     * Constructor for handling batch requests.
     * @param servlet
     * @param logger
     * @param conn
     * @param config
     * @param op
     * @param metadata
     */
    public GetHandler(SAPSybaseODataServlet servlet,
        ProducerLogger logger,
        Connection conn,
        ProducerConfig config,
        BatchOperation op,
        MetadataCache.CacheEntry metadata) {

        super(servlet, logger, conn, config, op, metadata);
        this.maxFeedSize = config.getMaxFeedSize();
        reqConverter = ODataRequestConverter.getInstance();
        eConverter = ODataEntityConverter.getInstance();
    }

    /*
     * Implement If-Match and If-None-Match validation
     * @param etag
     * @return true if the body should be generated, false if the client copy is up to date
     * @throws ODataException
     */
    private boolean checkIfNoneMatch(String etag) throws ODataException {
        // Checks If-Match first, then If-None-Match, against the entity's ETag. The ETag is
        // expected in the form W/"value": substring(3, length-1) drops the three-character W/"
        // prefix and the closing quote, so W/"abc" (length 7) becomes abc, and the headers are
        // compared against that bare value.
        String ifMatch = getIfMatchHeader(request);
        if (etag != null) {
            /*
             * strip off W/"<etag>"
             */
            etag = etag.substring(3, etag.length() - 1);

            // A present ETag with no If-Match header only logs a warning. A header of * matches
            // anything; any other value must equal the bare ETag, or the request fails with 412.
            // Without an ETag, only If-Match * is tolerated.
            if (ifMatch == null) {
                logger.warning(30155);
            } else if (!ifMatch.equals("*") && !etag.equals(ifMatch)) {
                throw new ODataException(HttpStatus.PRECONDITION_FAILED,
                    30157);
            }
        } else if (ifMatch != null && !ifMatch.equals("*")) {
            /*
             * If we get here, there is no etag to match against.
             */
            throw new ODataException(HttpStatus.PRECONDITION_FAILED,
                30156, "If-Match");
        }

        // Reached only after If-Match passed. With an ETag, a header set that is exactly {*} or
        // that contains the bare ETag returns false, so the caller answers 304 instead of a body;
        // && binds tighter than ||, so * counts only when it is the sole entry. Without an ETag,
        // any If-None-Match value fails with 412.
        Set<String> ifNoMatch = getIfNoneMatchHeader(request);
        if (etag != null) {
            if (ifNoMatch.size() == 1 && ifNoMatch.contains("*") || ifNoMatch.contains(etag)) {
                // ok, we have a match
                return false;
            }
        } else if (ifNoMatch.size() != 0) {
            /*
             * If we get here, there is no etag to match against.
             */
            throw new ODataException(HttpStatus.PRECONDITION_FAILED,
                30156, "If-None-Match");
        }
        // True means no conditional header blocked the body, either because none applied or
        // because the client's copy differs.
        return true;
    }

    /**
     * Main handler for GET requests.
     * @throws IOException
     * @throws ODataException
     * @throws UnresolvedException
     */
    @Override
    protected void handleRequestImpl() throws IOException, ODataException, UnresolvedException {
        // Service and metadata documents are written straight to the output stream without opening
        // a database reader. The invoke variants go to handleInvokeRequest, and every other type
        // is treated as a read.
        ODataRequest.RequestType requestType = odataRequest.getRequestType();
        switch (requestType) {
        case RETRIEVE_SERVICE_DOC:
            ServiceDocWriter.writeServiceDoc(servlet, odataRequest, metadata.getODataMetadata(),
                response.getOutputStream());
            break;

        case RETRIEVE_SERVICE_METADATA:
            // generate the metadata document
            MetadataDocWriter.writeMetadataDoc(servlet, odataRequest, producerConfig,
                metadata.getODataMetadata(), response.getOutputStream());
            break;

        case INVOKE:
        case INVOKE_COL_CT:
        case INVOKE_COL_PRIM:
        case INVOKE_CT:
        case INVOKE_PRIM:
        case INVOKE_PRIM_VALUE:
            handleInvokeRequest(true);
            break;

        default:
            handleReadRequest();
        }
    }

    /*
     * this method handle requests that involve data reads
     */
    private void handleReadRequest() throws IOException, ODataException, UnresolvedException {
        // The reader is built before the try block, so the finally below closes it whether
        // dispatch succeeds or throws.
        DBReader reader = reqConverter.convertToDBReader(servlet, metadata.getODataMetadata(),
            metadata.getMapper(), odataRequest);
        try {
            reader.open(conn);
            // Set, count, link and links reads reject both conditional headers up front; only
            // single-entity, property and value reads are compared against an ETag, in
            // checkIfNoneMatch. Every case except the count calls startRead before its handler,
            // while the count uses getCount alone. Request types not listed here write nothing.
            switch (odataRequest.getRequestType()) {
            case RETRIEVE_ENTITY_0_1:
            case RETRIEVE_ENTITY:
                reader.startRead(logger);
                handleRetrieveEntity(reader);
                break;

            case RETRIEVE_PROPERTY:
                reader.startRead(logger);
                handleRetrieveProperty(reader);
                break;

            case RETRIEVE_VALUE:
                reader.startRead(logger);
                handleRetrievePropertyValue(reader);
                break;

            case RETRIEVE_ENTITY_SET:
                request.validateNoIfMatch();
                request.validateNoIfNoneMatch();
                reader.startRead(logger);
                handleRetrieveEntitySet(reader);
                break;

            case RETRIEVE_COUNT:
                request.validateNoIfMatch();
                request.validateNoIfNoneMatch();
                handleRetrieveCount(reader);
                break;

            case RETRIEVE_LINK:
                request.validateNoIfMatch();
                request.validateNoIfNoneMatch();
                reader.startRead(logger);
                handleRetrieveLink(reader);
                break;

            case RETRIEVE_LINKS:
                request.validateNoIfMatch();
                request.validateNoIfNoneMatch();
                reader.startRead(logger);
                handleRetrieveLinks(reader);
                break;
            }
        } catch (UnresolvedException e) {
            // Selected reader error codes become ODataExceptions: 40010 with 401, 40013 with 500,
            // and 40025 with no explicit status. Any other code is rethrown.
            switch (e.getCode()) {
            case 40010:
                throw new ODataException(HttpStatus.UNAUTHORIZED,
                    30009);
            case 40013:
                throw new ODataException(HttpStatus.INTERNAL_SERVER_ERROR,
                    30008);
            case 40025: //unsupported query options
                throw new ODataException(30141);
            default:
                throw e;
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Writes a single link from the first row only; further rows are ignored. The 404 check runs
     * before 200 is set and the writer is started, so nothing is written when no row exists.
     */
    private void handleRetrieveLink(final DBReader reader) throws IOException, ODataException,
        UnresolvedException {
        // create output object
        ODataLinkWriter ldw = new ODataLinkWriter(odataRequest, response.getWriter());

        // make sure there is a first row
        if (!reader.hasNext()) {
            throw new ODataException(HttpStatus.NOT_FOUND, 30011);
        }
        response.setStatus(HttpStatus.OK);
        ldw.start();

        // retrieve first row
        DBEntry entry = reader.next(logger);
        ODataEntity odEntry = eConverter.convertDBEntryToODataEntity(metadata.getEdm(),
            metadata.getMapper(),
            odataRequest.getBaseRequestInfo(),
            entry);
        ldw.writeLink(odEntry);
        ldw.end();
    }

    /**
     * Writes up to maxFeedSize links after confirming the source entity path resolves. The inline
     * count, when requested, is fetched before start so it can be passed in. If rows remain after
     * the loop, the skip token is built from the last entry written: with maxFeedSize 100 and 250
     * matching rows, 100 links are written and the token comes from the 100th.
     */
    private void handleRetrieveLinks(final DBReader reader) throws IOException, ODataException,
        UnresolvedException {
        DBEntry entry = null;

        // create output object
        ODataLinksWriter ldw = new ODataLinksWriter(odataRequest, response.getWriter());

        String nextSkipToken = null;
        Integer inlineCount = null;

        int cnt = 0;

        // check if the path is valid
        existsCheck(getSourceEntityResourcePath());

        if (odataRequest.getInlineCount()) {
            inlineCount = reader.getCount();
        }
        response.setStatus(HttpStatus.OK);
        ldw.start(inlineCount);

        // retrieve up to maxFeedSize rows
        while (reader.hasNext() && cnt < maxFeedSize) {
            entry = reader.next(logger);
            cnt++;
            ODataEntity odEntry = eConverter.convertDBEntryToODataEntity(metadata.getEdm(),
                metadata.getMapper(),
                odataRequest.getBaseRequestInfo(),
                entry);
            ldw.writeLink(odEntry);
        }

        if (reader.hasNext()) { // more rows than we can fit in a single feed
            nextSkipToken = reqConverter.buildSkipToken(entry, odataRequest);
        }

        ldw.end(nextSkipToken);
    }

    /**
     * Answers with the bare count as text; no rows are consumed and startRead is not called.
     */
    private void handleRetrieveCount(final DBReader reader) throws IOException, ODataException,
        UnresolvedException {
        // run count on entity set
        Integer inlineCount = reader.getCount();

        // send response
        response.getWriter().write(inlineCount.toString());
        response.setStatus(HttpStatus.OK);
    }

    /**
     * Writes the raw value of one property of the first row to the output stream, using the
     * request's response charset. It applies the same precondition checks as a property read, and
     * an empty reader gives 404 with code 30010.
     */
    private void handleRetrievePropertyValue(final DBReader reader) throws IOException,
        ODataException, UnresolvedException {

        /*
         * this case handles the $value property in the url -- generates value of the property
         * referenced by the value
         */

        // retrieve first row
        if (reader.hasNext()) {
            // sweep out the entity
            DBEntry entry = reader.next(logger);
            String propertyName = odataRequest.getPropertyName();
            ODataEntity entity = eConverter.convertDBEntryToODataEntity(metadata.getEdm(),
                metadata.getMapper(),
                odataRequest.getBaseRequestInfo(),
                entry);
            // The ETag belongs to the whole entity, so conditional headers are judged against the
            // entity's version, not the single property's.
            String etag = entity.getEntity().getEntityTag();

            // When checkIfNoneMatch reports the client copy is current, only 304 is set and no
            // body is written. The ETag header is sent only with 200, and only when the entity has
            // one.
            if (checkIfNoneMatch(etag)) {
                response.setStatus(HttpStatus.OK);
                if (etag != null) {
                    response.setHeader("ETag", etag);
                }

                entity.writePropertyValueResponse(odataRequest, propertyName,
                    response.getOutputStream(), request.getResponseCharset());
            } else {
                response.setStatus(HttpStatus.NOT_MODIFIED);
            }
            return;
        } else {
            throw new ODataException(HttpStatus.NOT_FOUND, 30010);
        }
    }

    /**
     * Same flow as handleRetrievePropertyValue, but the property goes out through
     * writePropertyResponse and the character writer instead of the raw value stream.
     */
    private void handleRetrieveProperty(final DBReader reader) throws IOException,
        ODataException, UnresolvedException {

        /*
         * this case handles a property in the url -- generates the property referenced
         * by the url
         */

        // retrieve first row
        if (reader.hasNext()) {
            // sweep out the entity
            DBEntry entry = reader.next(logger);
            String propertyName = odataRequest.getPropertyName();
            ODataEntity entity = eConverter.convertDBEntryToODataEntity(metadata.getEdm(),
                metadata.getMapper(),
                odataRequest.getBaseRequestInfo(),
                entry);
            String etag = entity.getEntity().getEntityTag();

            if (checkIfNoneMatch(etag)) {
                response.setStatus(HttpStatus.OK);
                if (etag != null) {
                    response.setHeader("ETag", etag);
                }

                entity.writePropertyResponse(odataRequest, propertyName, response.getWriter());
            } else {
                response.setStatus(HttpStatus.NOT_MODIFIED);
            }
            return;
        } else {
            throw new ODataException(HttpStatus.NOT_FOUND, 30010);
        }
    }

    /*
     * Handle retrieval of a single entity, including expanded related entities
     */
    private void handleRetrieveEntity(final DBReader reader) throws IOException, ODataException,
        UnresolvedException {

        ODataEntityWriter writer = null;

        // This local StartResponse shadows the response field, so the servlet response is reached
        // through this.response below. It creates the entity writer lazily once the first entry's
        // ETag is known, so a 304 can be decided before any body is written.
        StartResponse response = new StartResponse();
        this.response.setStatus(HttpStatus.OK);

        try {
            RetrieveResult result = handleRetrieve(reader, null, response);
            writer = response.writer;
            // A non-null last entry means a row was read and the writer was created, so it can be
            // ended. With no row, a RETRIEVE_ENTITY read is 404, while RETRIEVE_ENTITY_0_1 becomes
            // 204 when existsCheck on the source path returns an entry.
            if (result.last != null) { //successful read
                writer.end();
            } else if (odataRequest.getRequestType() == ODataRequest.RequestType.RETRIEVE_ENTITY) {
                throw new ODataException(HttpStatus.NOT_FOUND, 30010);
            } else if (existsCheck(getSourceEntityResourcePath()) != null) {
                this.response.setStatus(HttpStatus.NO_CONTENT); // 0-to-1 relationship
            }
        } catch (ODataException e) {
            // The NOT_MODIFIED exception thrown from StartResponse.startResponse becomes a 304
            // status with no body; every other ODataException propagates.
            if (e.getStatus() == HttpStatus.NOT_MODIFIED) {
                this.response.setStatus(HttpStatus.NOT_MODIFIED);
            } else {
                throw e;
            }
        }
    }

    /**
     * The source path is checked only when the resource path has more than one segment; a
     * single-segment path has no source entity to check.
     */
    private void handleRetrieveEntitySet(final DBReader reader) throws IOException,
        ODataException, UnresolvedException {
        final ODataFeedWriter writer = new ODataFeedWriter(odataRequest, response.getWriter());

        String nextSkipToken = null;
        Integer inlineCount = null;

        // check if the path is valid
        if (odataRequest.getResourcePath().getSize() > 1) {
            existsCheck(getSourceEntityResourcePath());
        }
        if (odataRequest.getInlineCount()) {
            inlineCount = reader.getCount();
        }

        response.setStatus(HttpStatus.OK);
        writer.startFeed(inlineCount, odataRequest.getBaseRequestInfo().getEntitySet().getName());
        // handleRetrieve writes straight into the feed writer and gets no StartResponse, so
        // entity-set rows never go through the ETag check.
        RetrieveResult result = handleRetrieve(reader, writer, null);
        // A skip token is produced only when the page is full and the reader still has rows. With
        // maxFeedSize 50 and exactly 50 rows, cnt is 50 but hasNext is false, so no token is
        // written.
        if ((result.cnt == maxFeedSize) && // requested number of rows
            reader.hasNext()) { // more rows than we can fit in a single feed
            // generate skip token for next set of values
            nextSkipToken = reqConverter.buildSkipToken(result.last, odataRequest);
        }

        writer.endFeed(nextSkipToken);
    }

    //entity helper function to consolidate code
    private RetrieveResult handleRetrieve(final DBReader reader, ODataWriter _writer,
        final StartResponse response) throws IOException, ODataException,
        UnresolvedException {

        // readStack holds one ReadInfo per expansion depth, with the top-level reader at the
        // bottom. entryStack holds the entries whose navigation properties are still being
        // written, one per depth below the current reader. Only top-level rows, read while
        // readStack has one element, are counted and kept as last.
        Stack<ReadInfo> readStack = new Stack<ReadInfo>();
        Stack<EntryInfo> entryStack = new Stack<EntryInfo>();

        ReadInfo readInfo = null;
        DBReader curReader = null;
        RequestInfo rInfo = null;
        DBEntry rootNode = null;
        ODataEntity odRoot = null;
        ODataWriter writer = _writer;
        boolean addNavigationInfo = true;

        int cnt = 0;
        DBEntry last = null;
        boolean hasRelated;
        RetrieveResult result = new RetrieveResult();

        readStack.push(new ReadInfo(reader, odataRequest.getBaseRequestInfo()));

        /*
         * collapse the recursive call to a loop with stack.
         */
        while (!readStack.empty()) {
            readInfo = readStack.peek();
            curReader = readInfo.reader;
            rInfo = readInfo.rInfo;

            // get the next entry from the recursive read stack
            // without a parent entry read the next top-level entry, otherwise read the next
            // entry related to the parent
            hasRelated = entryStack.empty() ? curReader.hasNext() :
                    curReader.hasNextRelated(entryStack.peek().entry);

            // A new row is converted with the RequestInfo of its own depth and pushed as the
            // current parent before any of its links are written.
            if (hasRelated) {

                rootNode = curReader.next(logger);
                if (readStack.size() == 1) { // this is the top most level
                    cnt++;
                    last = rootNode;
                }
                odRoot = eConverter.convertDBEntryToODataEntity(metadata.getEdm(),
                    metadata.getMapper(),
                    rInfo,
                    rootNode);
                entryStack.push(new EntryInfo(rootNode, odRoot));

                // Runs only for the first row read, which is always a top-level row. The ETag is
                // taken only when this reader has no related readers, so an expanded response
                // carries no ETag and conditional headers are checked against null. When a
                // StartResponse was passed, the entity writer is created here, and a 304 or 412
                // stops the read before startEntity.
                if (addNavigationInfo) {
                    addNavigationInfo = false;
                    /*
                     * When this is true, there are no relationships.
                     */
                    boolean noChild = !curReader.hasRelated();
                    String etag = noChild ? odRoot.getEntity().getEntityTag() : null;

                    if (response != null) {
                        writer = response.startResponse(etag, this, this.response);
                    }
                }

                // beginRelatedReading prepares this row's related readers. retrieveHelper then
                // either writes the remaining links and closes the entity, or pushes a related
                // reader for the next expanded property, which the next loop pass reads. For
                // example, with Orders expanded on two customers: C1 is read and pushed, then the
                // Orders reader is pushed; O1 and O2 are each read and closed; the exhausted
                // Orders reader is popped, its link is ended and C1 is closed; C2 then follows the
                // same path.
                writer.startEntity(odRoot);

                // see if there are any related entities to this entity
                curReader.beginRelatedReading();
                if (retrieveHelper(readStack, entryStack, writer, cnt)) {
                    break; // max number of rows reached
                }
            } else { // no more results for the current read stack
                // The reader at this depth is exhausted. Popping it returns to the parent level,
                // whose open expanded link is closed with endLink before retrieveHelper resumes
                // that parent's remaining navigation properties.
                readStack.pop();
                if (readStack.empty()) {// done with the entire recursion
                    break;
                } else {
                    writer.endLink(); // end writer links for the parent entity
                    if (retrieveHelper(readStack, entryStack, writer, cnt)) {
                        break; // max number of rows reached
                    }
                }
            }
        }
        result.last = last;
        result.cnt = cnt;
        return result;
    }

    /**
     * Resumes the navigation-property walk of the entity on top of entryStack, using the iterator
     * kept in the top ReadInfo, so a walk interrupted by an expansion continues where it stopped.
     * Non-expanded properties get deferred links. The first expanded one opens a link, pushes a
     * ReadInfo for its related reader, and returns so the caller reads those rows. When no
     * properties remain, the entity is closed and popped, and true is returned only if it was
     * top-level and cnt has reached maxFeedSize.
     */
    private boolean retrieveHelper(Stack<ReadInfo> readStack,
        Stack<EntryInfo> entryStack,
        ODataWriter writer,
        int cnt) {

        ReadInfo readInfo = readStack.peek();
        DBReader curReader = readInfo.reader;
        RequestInfo rInfo = readInfo.rInfo;
        Iterator<String> navPropIt = readInfo.navPropIt;
        boolean maxReached = false;
        RequestInfo subRequestInfo = null;
        String navProperty = null;
        ODataEntity entry = entryStack.peek().entity;

        while (true) {
            if (!navPropIt.hasNext()) {
                //we reached the end of navigation properties
                entryStack.pop();
                writer.endEntity();
                curReader.endRelatedReading();
                // cnt is the caller's top-level count at the moment of the call. When the limit
                // stops the walk, the iterator is left as is because no further row is read;
                // otherwise it is reset for the next row at this depth.
                if (readStack.size() == 1 && cnt == maxFeedSize) {
                    maxReached = true; // top most and max rows reached
                } else {
                    readInfo.navPropIt = rInfo.getSelectedNavigationPropertiesIterator();// reset
                }
                break;
            }

            // get the next navigation property
            navProperty = navPropIt.next();
            subRequestInfo = rInfo.getExpandedItem(navProperty);
            if (subRequestInfo == null) { // not expanded
                writer.writeDeferredLink(ODataLink.buildODataLink(entry, navProperty, true));
                continue;
            } else {
                writer.startLink(ODataLink.buildODataLink(entry, navProperty, false));
                // subRequestInfo governs the new level: its selected navigation properties seed
                // the new ReadInfo's iterator, and its expanded items decide any deeper expansion.
                readStack.push(new ReadInfo(curReader.getRelatedReader(navProperty),
                            subRequestInfo));
                break;
            }
        }

        return maxReached;
    }

    /**
     * Result of handleRetrieve: the last top-level entry read (null when none) and how many
     * top-level entries were read.
     */
    private static class RetrieveResult {
        public DBEntry last;
        public int cnt;
    }

    /**
     * Per-depth traversal state: the reader, the RequestInfo for that level, and the iterator over
     * its selected navigation properties, which retrieveHelper advances and resets between rows.
     */
    private static class ReadInfo {
        public DBReader reader;
        public RequestInfo rInfo;
        public Iterator<String> navPropIt;

        public ReadInfo(DBReader r, RequestInfo i) {
            reader = r;
            rInfo = i;
            navPropIt = rInfo.getSelectedNavigationPropertiesIterator();
        }
    }

    /**
     * Pairs a database row with its converted OData entity. The row drives hasNextRelated for
     * child rows, and the entity is used to build links.
     */
    private static class EntryInfo {
        public DBEntry entry;
        public ODataEntity entity;

        public EntryInfo(DBEntry e, ODataEntity d) {
            entry = e;
            entity = d;
        }
    }

    /**
     * Defers creation of the single-entity writer until the first row's ETag is known. The created
     * writer is kept in the field so handleRetrieveEntity can end it.
     */
    private static class StartResponse {
        private ODataEntityWriter writer;

        public StartResponse() {}

        public ODataEntityWriter startResponse(final String etag, GetHandler handler,
            ResponseWrapper wrapper) throws IOException, ODataException {
            // lazy write the response object
            if (handler.checkIfNoneMatch(etag)) {
                /*
                 * Header always has a tag, content only has tag if success
                 */
                if (etag != null) {
                    wrapper.setHeader("ETag", etag);
                }

                // The writer wraps the wrapper's character writer and is started at once, so
                // handleRetrieve can call startEntity on the returned writer right away.
                writer = new ODataEntityWriter(handler.odataRequest, wrapper.getWriter());
                writer.start();
                return writer;
            } else {
                // we can terminate early here, as we're not generating anything
                throw new ODataException(HttpStatus.NOT_MODIFIED,
                    30159);
            }
        }
    }
}
