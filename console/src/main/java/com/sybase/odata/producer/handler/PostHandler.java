/*
 * Handles POST requests by dispatching on the parsed request type to batch processing, entity
 * insertion, link insertion or function invocation. A batch is parsed into parts, and each
 * operation in a part is run by a new handler chosen from its HTTP method. That handler shares
 * this handler's connection and metadata, so a part's changes are committed or rolled back
 * together. Inserts are turned into database requests by ODataRequestConverter and run on that
 * connection, with known UnresolvedException codes mapped to ODataException codes; an entity
 * insert answers with the stored row plus Location and ETag headers.
 */
package com.sybase.odata.producer.handler;

import com.sybase.odata.producer.batches.Batch;
import com.sybase.odata.producer.batches.BatchOperation;
import com.sybase.odata.producer.batches.BatchParser;
import com.sybase.odata.producer.batches.BatchPart;
import com.sybase.odata.producer.converter.ODataEntityConverter;
import com.sybase.odata.producer.converter.ODataRequestConverter;
import com.sybase.odata.producer.database.DBEntry;
import com.sybase.odata.producer.database.DatabaseProduct;
import com.sybase.odata.producer.database.IDBRequest;
import com.sybase.odata.producer.odata.ODataEntity;
import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.odata.ResourcePath;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.HttpStatus;
import com.sybase.odata.producer.util.ProducerConfig;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.UnresolvedException;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.odata4j.internal.URLUtil;

public class PostHandler extends AbstractHandler
{

    public PostHandler(SAPSybaseODataServlet servlet, ProducerLogger logger, ProducerConfig producerConfig, HttpServletRequest request, HttpServletResponse response)
    {
        super(servlet, logger, producerConfig, request, response);
    }

    /**
     * Used for operations inside a batch, where getBatchHandler passes in the enclosing handler's
     * connection and cached metadata instead of taking them from a servlet request.
     */
    public PostHandler(SAPSybaseODataServlet servlet, ProducerLogger logger, Connection conn, ProducerConfig producerConfig, BatchOperation batchOperation, MetadataCache.CacheEntry meta)
    {
        super(servlet, logger, conn, producerConfig, batchOperation, meta);
    }

    /**
     * The switch has no default, so request types not listed here return without any action or
     * status change.
     */
    @Override
    protected void handleRequestImpl() throws IOException, ODataException, UnresolvedException
    {
        switch(odataRequest.getRequestType())
        {
        case BATCH:
            handleBatchRequest();
            break;
        case INSERT_ENTITY:
            // Both insert cases answer 403 when the producer is configured read-only; the invoke
            // cases are not checked here.
            if(producerConfig.isReadOnly()) {
                throw new ODataException(HttpStatus.FORBIDDEN, 30088);
            }
            // Buffering is turned on only for a standalone request; inside a batch it is set off.
            response.setBuffering(!isBatchOperation);
            handleInsertEntityRequest();
            break;
        case INSERT_LINK:
            if(producerConfig.isReadOnly()) {
                throw new ODataException(HttpStatus.FORBIDDEN, 30088);
            }
            handleInsertLinkRequest();
            response.setStatus(HttpStatus.NO_CONTENT);
            break;
        case INVOKE:
        case INVOKE_COL_CT:
        case INVOKE_COL_PRIM:
        case INVOKE_CT:
        case INVOKE_PRIM:
        case INVOKE_PRIM_VALUE:
            response.setBuffering(!isBatchOperation);
            handleInvokeRequest(false);
            break;
        }
    }

    private void handleBatchRequest() throws IOException, ODataException, UnresolvedException
    {
        Batch batch = new BatchParser(request, response).parse();

        boolean success = true;

        // The whole batch answers 202 with the batch's content type before any operation runs; a
        // failing operation is recorded on its part through setError rather than in this status.
        response.setStatus(HttpStatus.ACCEPTED);
        response.setContentType(batch.getContentType());

        BatchPart part;

        // process each change set
        while((part = batch.getNext()) != null )
        {
            // The flag is reset for each part, so each part commits or rolls back on its own, and
            // a part that already committed stays committed even if a later part fails.
            success = true;
            BatchOperation operation;

            // for each change run the operation, if the change set fails, stop running the rest
            while((operation = part.getNext()) != null)
            {
                AbstractHandler batchHandler = getBatchHandler(operation);

                batchHandler.handleRequest();

                // Operations run in order and are checked after each one. For a part of three
                // inserts where the second fails, the third never runs and the first is rolled
                // back with the rest of the part.
                if(operation.hasError())
                {
                    part.setError(operation);
                    success = false;
                    break;
                }
            }

            try
            {
                if(success)
                {
                    // Commit and rollback act on the connection shared with every handler made by
                    // getBatchHandler, which is what makes a part one unit.
                    conn.commit();
                }
                else
                {
                    conn.rollback();
                }
            }
            catch(SQLException e)
            {
                // A SQLException from commit or rollback is converted by the servlet's interpreter
                // and stops the remaining parts.
                throw servlet.getSQLExceptionInterpreterInstance().interpret(e);
            }
        }
    }

    private void handleInsertEntityRequest() throws IOException, ODataException, UnresolvedException
    {
        DBEntry dbEntry = null;
        DBEntry parentDBEntry = null;
        List<IDBRequest> dbRequests = null;
        IDBRequest dbRequest = null;
        ODataEntity oDataEntity = null;

        Writer writer = response.getWriter();

        ODataEntityConverter oDataEntityConverter = ODataEntityConverter.getInstance();
        ODataRequestConverter oDataRequestConverter = ODataRequestConverter.getInstance();

        // Get the resource path and its segment count
        ResourcePath resourcePath = odataRequest.getResourcePath();
        int segmentCount = resourcePath.getSize();

        // When the resource path has parent segments, fetch the dbEntry for the parent
        if (segmentCount > 1) {
            // The first segmentCount - 1 segments address the parent. With three segments, the
            // first two are checked for existence and the last is left to the insert itself.
            Iterator segmentItt = resourcePath.iterator(segmentCount - 1);
            parentDBEntry = existsCheck(segmentItt);
        }

        // Get OData Entity from the Entry element in the InputStream
        oDataEntity = getODataEntity(null);

        try
        {

            dbRequests = oDataRequestConverter.convertToDBInsertRequest(servlet, this.metadata.getEdm(),
                    this.metadata.getODataMetadata(),
                    this.metadata.getMapper(), odataRequest, oDataEntity, parentDBEntry);
            for(Iterator<IDBRequest> itr = dbRequests.iterator(); itr.hasNext();)
            {
                dbRequest = itr.next();
                dbRequest.execute(conn, logger);
            }
            // Only the entry of the last request executed is kept, so the converter's list order
            // decides which row is reported as inserted.
            dbEntry = dbRequest.getDBEntry(); // get dbEntry of the inserted row, innermost one

            // For Exported Relationship, update modified Navigation Properties
            dbRequests = oDataRequestConverter.convertToModifyExportedRelationships(servlet, this.metadata.getEdm(),
                    this.metadata.getODataMetadata(),
                    this.metadata.getMapper(), odataRequest, dbEntry, parentDBEntry, oDataEntity);
            for(Iterator<IDBRequest> itr = dbRequests.iterator(); itr.hasNext();)
            {
                dbRequest = itr.next();
                dbRequest.execute(conn, logger);
            }

        }
        catch (UnresolvedException e)
        {
            // Database codes are translated into OData error codes, and any code not listed is
            // rethrown unchanged.
            switch(e.getCode())
            {
                case 40001:
                    throw new ODataException(30054);
                case 40002:
                    throw new ODataException(30063);
                case 40007:
                case 40011:
                    throw new ODataException(30127);
                case 40008:
                    throw new ODataException(30124);
                case 40018:
                    // The same code, 40018, maps to a different OData error on ASE and IQ than on
                    // other database products.
                    if ((servlet.getDatabaseProduct() == DatabaseProduct.ASE) || (servlet.getDatabaseProduct() == DatabaseProduct.IQ)) {
                        throw new ODataException(30063);
                    }
                    else {
                        throw new ODataException(30145);
                    }
                case 40024:
                    throw new ODataException(30126);
                case 40026:
                    throw new ODataException(30142);
                case 40031:
                    // 40031 is logged before being reported as the same error as 40024.
                    logger.error(40031);
                    throw new ODataException(30126);
                case 40040:
                    throw new ODataException(30145);
                default:
                    throw e;
            }
        }

        // writing the response
        response.setStatus(HttpStatus.CREATED);
        // The reply is built from the inserted DBEntry, not from the posted entity, so it reflects
        // the stored row.
        ODataEntity responseODataEntity = oDataEntityConverter.convertDBEntryToODataEntity(
                this.metadata.getEdm(),
                this.metadata.getMapper(),
                odataRequest.getBaseRequestInfo(), dbEntry); // get updated oDataEntity from inserted dbEntry

        if (isBatchOperation) { // assign ContentID if Content-ID header exists in header
            // The cast relies on the request being a BatchOperation whenever isBatchOperation is
            // true.
            if(request.getHeader("Content-ID") != null) {
                ((BatchOperation)request).assignContentID(responseODataEntity);
            }
        }
        // The Location is the service root, then the entity set name, then the key, encoded as a
        // relative URL by URLUtil.encodeRel.
        String loc = odataRequest.getServiceRoot() + responseODataEntity.getEntity().getEntitySetName() + responseODataEntity.getEntity().getEntityKey();
        response.setHeader("Location", URLUtil.encodeRel(loc));

        String eTag = responseODataEntity.getEntity().getEntityTag();
        if (eTag != null)
            response.setHeader("ETag", eTag);
        responseODataEntity.writeInsertEntityResponse(odataRequest, writer);
    }

    private void handleInsertLinkRequest() throws ODataException, IOException, UnresolvedException
    {
        ODataRequestConverter converter = ODataRequestConverter.getInstance();
        DBEntry dbEntry1 = null;
        DBEntry dbEntry2 = null;
        List<IDBRequest> dbRequests = null;

        // Both ends of the link must exist before any relationship request is built.
        dbEntry1 = existsCheck(getSourceEntityResourcePath());
        dbEntry2 = existsCheck(getLinkAsResourcePath().iterator());
        dbRequests = converter.convertToUpdateRelationshipRequest(servlet, odataRequest, this.metadata.getMapper(), dbEntry1, dbEntry2);

        try {
            for(IDBRequest dbRequest : dbRequests)
            {
                dbRequest.execute(conn, logger);
            }
        }
        catch(UnresolvedException e)
        {
            // Only 40018 is translated here. For link updates, UpdateHandler maps the same code to
            // 30089 instead of 30090.
            switch(e.getCode())
            {
                case 40018:
                    throw new ODataException(30090);
                default:
                    throw e;
            }
        }
    }

    /**
     * A POST whose X-HTTP-METHOD header is MERGE or PATCH becomes a partial update, PUT a full
     * replace, and any method not matched, GET included, goes to GetHandler.
     */
    private AbstractHandler getBatchHandler(BatchOperation operation)
    {
        AbstractHandler handler = null;

        String method = operation.getMethod();
        String xMethod = operation.getHeader("X-HTTP-METHOD");

        if("POST".equalsIgnoreCase(method))
        {
            if("MERGE".equalsIgnoreCase(xMethod) || "PATCH".equalsIgnoreCase(xMethod))
            {
                handler = new UpdateHandler(servlet, logger, conn, producerConfig, operation, this.metadata, true);
            }
            else
            {
                handler = new PostHandler(servlet, logger, conn, producerConfig, operation, this.metadata);
            }
        }
        else if("PUT".equalsIgnoreCase(method))
        {
            handler = new UpdateHandler(servlet, logger, conn, producerConfig, operation, this.metadata, false);
        }
        else if("PATCH".equalsIgnoreCase(method) || "MERGE".equalsIgnoreCase(method))
        {
            handler = new UpdateHandler(servlet, logger, conn, producerConfig, operation, this.metadata, true);
        }
        else if("DELETE".equalsIgnoreCase(method))
        {
            handler = new DeleteHandler(servlet, logger, conn, producerConfig, operation, this.metadata);
        }
        else // GET, or default
        {
            handler = new GetHandler(servlet, logger, conn, producerConfig, operation, this.metadata);
        }

        // Each handler takes its data service versions from the enclosing batch request.
        handler.setDataServiceVersions(odataRequest);
        return handler;
    }
}
