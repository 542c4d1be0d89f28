/*
 * Serves OData DELETE requests, either as a standalone HTTP request or as one operation of a
 * batch, by removing an entity, a link between two entities, or a property value.
 * handleRequestImpl rejects the request when the producer is read-only or the request carries
 * If-None-Match. It then sets the connection to repeatable-read isolation and dispatches on the
 * request type to one of three private methods. Each of them first looks up the addressed entity
 * through the inherited existence checks, then builds a database request, runs it on the shared
 * connection, and maps selected database error codes to ODataExceptions. On success the status is
 * 204 No Content.
 */
package com.sybase.odata.producer.handler;

import com.sybase.odata.producer.batches.BatchOperation;
import com.sybase.odata.producer.converter.ODataRequestConverter;
import com.sybase.odata.producer.database.DBEntry;
import com.sybase.odata.producer.database.DeleteEntry;
import com.sybase.odata.producer.database.IDBRequest;
import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.HttpStatus;
import com.sybase.odata.producer.util.ProducerConfig;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.UnresolvedException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handler for DELETE requests.
 */
public class DeleteHandler extends AbstractHandler {

    public DeleteHandler(SAPSybaseODataServlet servlet,
        ProducerLogger logger,
        ProducerConfig config,
        HttpServletRequest request,
        HttpServletResponse response) {

        super(servlet, logger, config, request, response);
    }

    /**
     * Constructor for handling batch operations
     * @param servlet
     * @param logger
     * @param conn
     * @param config
     * @param op
     * @param metadata
     */
    public DeleteHandler(SAPSybaseODataServlet servlet,
        ProducerLogger logger,
        Connection conn,
        ProducerConfig config,
        BatchOperation op,
        MetadataCache.CacheEntry metadata) {

        // Batch variant: the caller passes in the connection and cached metadata instead of the
        // handler getting them from a servlet request.
        super(servlet, logger, conn, config, op, metadata);
    }

    @Override
    protected void handleRequestImpl() throws IOException, ODataException, UnresolvedException {
        // The read-only check comes first, so a read-only producer answers 403 even when the
        // target entity does not exist.
        if (producerConfig.isReadOnly()) {
            throw new ODataException(HttpStatus.FORBIDDEN, 30088);
        }

        /*
         * DELETE requests must not carry an If-None-Match header
         */
        request.validateNoIfNoneMatch();

        try {
            // Isolation is raised before any existence lookup runs on conn. If the driver refuses
            // it, the SQLException is replaced by an UnresolvedException carrying code 40030 and
            // the level name, and nothing is deleted.
            conn.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
        } catch (SQLException e) {
            throw new UnresolvedException(40030,
                "REPEATABLE_READ");
        }

        // Request types other than the three delete kinds fall to the empty default and still get
        // the 204 below.
        switch (odataRequest.getRequestType()) {
        case DELETE_ENTITY:
            handleDeleteEntityRequest();
            break;

        case DELETE_LINK:
            handleDeleteLinkRequest();
            break;

        case DELETE_VALUE:
            handleDeleteValueRequest();
            break;

        default:
            break;
        }

        // Reached only when no exception escaped, so 204 follows successful database work; a
        // DELETE response has no body to write.
        response.setStatus(HttpStatus.NO_CONTENT);
    }

    /**
     * Handle DELETE an entity request.
     * @throws ODataException
     * @throws UnresolvedException
     */

    private void handleDeleteEntityRequest() throws ODataException, UnresolvedException {
        /*
         *  check if entity exists.  Check if-match for optimistic concurrency control
         */

        DBEntry entry;
        // existsCheckIfMatch also applies the If-Match header, so a stale ETag stops the request
        // before any SQL is built. DeleteEntry then builds its statement from the returned entry.
        entry = existsCheckIfMatch(getSourceEntityResourcePath(), getSourceEntitySet());

        IDBRequest dbRequest = new DeleteEntry(servlet);
        dbRequest.buildSqlStmt(entry);
        try {
            dbRequest.execute(conn, logger);
        } catch (UnresolvedException e) {
            // Database code 40011 is reported as ODataException 30084; every other code is
            // rethrown unchanged.
            switch (e.getCode()) {
            case 40011:
                throw new ODataException(30084);
            default:
                throw e;
            }
        }
    }

    /*
     * Handle DELETE for a link
     */
    private void handleDeleteLinkRequest() throws ODataException, UnresolvedException {
        ODataRequestConverter reqConverter = ODataRequestConverter.getInstance();

        /*
         * check if src entity exists
         */
        DBEntry srcEntry = existsCheck(getSourceEntityResourcePath());

        // check if target entity exists
        DBEntry targetEntry = existsCheck(odataRequest.getResourcePath().iterator());

        // Both endpoints were looked up first: the source from the source-entity part of the path,
        // the target from the full resource path. The converter builds the relationship delete
        // from both entries and the metadata mapper.
        IDBRequest dbRequest = reqConverter.convertToDeleteRelationshipRequest(servlet,
            odataRequest, metadata.getMapper(), srcEntry, targetEntry);
        try {
            dbRequest.execute(conn, logger);
        } catch (UnresolvedException e) {
            // Code 40018 becomes ODataException 30146; other codes propagate as they are.
            switch (e.getCode()) {
            case 40018:
                throw new ODataException(30146);
            default:
                throw e;
            }
        }
    }

    /*
     * Handle DELETE for a property value
     */
    private void handleDeleteValueRequest() throws ODataException, UnresolvedException {
        ODataRequestConverter reqConverter = ODataRequestConverter.getInstance();

        /*
         * check if src entity exists
         */
        DBEntry srcEntry;
        srcEntry = existsCheck(getSourceEntityResourcePath());

        // Only the source entity is checked here; the converter receives the whole odataRequest
        // along with that entry.
        IDBRequest dbRequest = reqConverter.convertToDeletePropertyRequest(servlet, odataRequest,
            metadata.getMapper(), srcEntry);
        try {
            dbRequest.execute(conn, logger);
        } catch (UnresolvedException e) {
            // Codes 40018 and 40040 both map to ODataException 30146, the same code used for a
            // failed link delete.
            switch (e.getCode()) {
            case 40018:
            case 40040:
                throw new ODataException(30146);
            default:
                throw e;
            }
        }
    }
}
