/*
 * Applies entity and link updates, both for standalone requests and for operations inside a batch.
 * After the read-only check and request.validateNoIfNoneMatch, it raises the connection's
 * isolation to REPEATABLE_READ and routes to a link update or an entity update, answering 204 when
 * that returns normally. An entity update checks that the row exists against the If-Match ETag,
 * builds update requests from the posted entity keyed by that row, and executes them. It then sets
 * the ETag header from the row as re-read.
 */
package com.sybase.odata.producer.handler;

import com.sybase.odata.producer.batches.BatchOperation;
import com.sybase.odata.producer.converter.ODataEntityConverter;
import com.sybase.odata.producer.converter.ODataRequestConverter;
import com.sybase.odata.producer.database.DBEntry;
import com.sybase.odata.producer.database.IDBRequest;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.odata.ODataEntity;
import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.odata.ODataRequest;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.HttpStatus;
import com.sybase.odata.producer.util.ProducerConfig;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.UnresolvedException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UpdateHandler extends AbstractHandler
{
    /**
     * True for MERGE and PATCH, where only the supplied values are written; false for PUT, which
     * replaces all values.
     */
    private boolean isPatch;

    public UpdateHandler(SAPSybaseODataServlet servlet, ProducerLogger logger, ProducerConfig producerConfig, HttpServletRequest request, HttpServletResponse response, boolean isPatch)
    {
        super(servlet, logger, producerConfig, request, response);
        this.isPatch = isPatch;
    }

    /**
     * Batch form: the connection and cached metadata are those of the enclosing PostHandler.
     */
    public UpdateHandler(SAPSybaseODataServlet servlet, ProducerLogger logger, Connection conn, ProducerConfig producerConfig, BatchOperation batchOperation, MetadataCache.CacheEntry metaData, boolean isPatch)
    {
        super(servlet, logger, conn, producerConfig, batchOperation, metaData);
        this.isPatch = isPatch;
    }

    @Override
    protected void handleRequestImpl() throws IOException, ODataException, UnresolvedException
    {
        if(producerConfig.isReadOnly()) {
            throw new ODataException(HttpStatus.FORBIDDEN, 30088);
        }
        request.validateNoIfNoneMatch();

        // Isolation level 4 (REPEATABLE_READ) for the update
        try {
            // If the isolation level cannot be set, UnresolvedException 40030 is thrown with the
            // level's name, so the update never runs at a lower level.
            conn.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
        } catch (SQLException e) {
            throw new UnresolvedException(40030, "REPEATABLE_READ");
        }

        if(odataRequest.getRequestType() == ODataRequest.RequestType.UPDATE_LINK) {
            handleUpdateLinkRequest();
        }
        else {
            handleUpdateRequest();
        }
        // The 204 is set only after the chosen update returns without throwing.
        response.setStatus(HttpStatus.NO_CONTENT);
    }

    private void handleUpdateRequest() throws IOException, ODataException, UnresolvedException
    {
        EntitySet onlyEntitySet = null;
        DBEntry dbEntry = null;
        List<IDBRequest> dbRequests = null;
        IDBRequest dbRequest = null;
        Iterator<IDBRequest> itr;
        ODataEntity condEntity = null;

        ODataRequestConverter oDataRequestConverter = ODataRequestConverter.getInstance();

        onlyEntitySet = getSourceEntitySet();

        // Check that the source entity exists; for entity updates also check the If-Match ETag
        if (odataRequest.getRequestType() != ODataRequest.RequestType.UPDATE_LINK) {
            // Entity updates go through existsCheckIfMatch with the entity set, so the If-Match
            // condition is checked against the stored row; a link update only needs the row to
            // exist.
            dbEntry = existsCheckIfMatch(getSourceEntityResourcePath(), onlyEntitySet);
        }
        else {
            dbEntry = existsCheck(getSourceEntityResourcePath());
        }

        // The posted entity is read with the key taken from the row just found, so the update
        // requests are conditioned on that row.
        condEntity = getODataEntity(ODataEntityConverter.getInstance().convertDBEntryToODataKey(this.metadata.getEdm(), this.metadata.getMapper(), onlyEntitySet, dbEntry));

        if(odataRequest.getRequestType() == ODataRequest.RequestType.UPDATE_ENTITY) // Update Request with property changes
        {
            // isPatch chooses between writing only the supplied values and replacing all of them;
            // other request types always use the partial form.
            if (isPatch)
                dbRequests = oDataRequestConverter.convertToDBUpdateRequest(servlet, this.metadata.getEdm(), this.metadata.getODataMetadata(),
                                this.metadata.getMapper(), odataRequest, condEntity, true); // update request for only updated values
            else
                dbRequests = oDataRequestConverter.convertToDBUpdateRequest(servlet, this.metadata.getEdm(), this.metadata.getODataMetadata(),
                                this.metadata.getMapper(), odataRequest, condEntity, false); // replace request for all the values
        }
        else // For update Navigation Link
        {
            dbRequests = oDataRequestConverter.convertToDBUpdateRequest(servlet, this.metadata.getEdm(), this.metadata.getODataMetadata(),
                            this.metadata.getMapper(), odataRequest, condEntity, true);
        }

        try
        {
            for(itr = dbRequests.iterator(); itr.hasNext();)
            {
                dbRequest = itr.next();
                dbRequest.execute(conn, logger); // single update for each column group
            }

            // Exported relationships are updated with a null parent entry, unlike an insert, which
            // passes the parent found from the path.
            if(odataRequest.getRequestType() != ODataRequest.RequestType.UPDATE_LINK)
            {
                dbRequests = oDataRequestConverter.convertToModifyExportedRelationships(servlet, this.metadata.getEdm(), this.metadata.getODataMetadata(),
                                    this.metadata.getMapper(), odataRequest, dbEntry, null, condEntity);
                for(itr = dbRequests.iterator(); itr.hasNext();) {
                    dbRequest = itr.next();
                    dbRequest.execute(conn, logger);
                }

                // The row is re-read after all changes so the ETag reflects the new state; no
                // header is set when existsFetchIfETag returns null.
                DBEntry updatedDBEntry = existsFetchIfETag(getSourceEntityResourcePath(), onlyEntitySet);
                if (updatedDBEntry != null) {
                    String eTag = updatedDBEntry.getETag();
                    response.setHeader("ETag", eTag);
                }
            }
        }
        catch (UnresolvedException e)
        {
            // Mostly the same translation as PostHandler's insert, but 40007/40011 and 40018/40040
            // map to update-specific codes and 40002 is rethrown as is.
            switch(e.getCode())
            {
                case 40001:
                    throw new ODataException(30054);
                case 40007:
                case 40011:
                    throw new ODataException(30062);
                case 40008:
                    throw new ODataException(30124);
                case 40024:
                    throw new ODataException(30126);
                case 40026:
                    throw new ODataException(30142);
                case 40031:
                    logger.error(40031);
                    throw new ODataException(30126);
                case 40018:
                case 40040:
                    throw new ODataException(30144);
                default:
                    throw e;
            }
        }
    }

    private void handleUpdateLinkRequest() throws ODataException, IOException, UnresolvedException
    {
        ODataRequestConverter converter = ODataRequestConverter.getInstance();
        DBEntry dbEntry1 = null;
        DBEntry dbEntry2 = null;
        List<IDBRequest> dbRequests = null;

        // Both ends of the link must exist before converter builds the relationship request.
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
            switch(e.getCode())
            {
                case 40018:
                    throw new ODataException(30089);
                default:
                    throw e;
            }
        }
    }
}
