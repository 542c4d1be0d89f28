package com.sybase.odata.producer.converter;

import com.sybase.odata.producer.database.ColumnValue;
import com.sybase.odata.producer.database.DBEntry;
import com.sybase.odata.producer.database.DBReader;
import com.sybase.odata.producer.database.DBValue;
import com.sybase.odata.producer.database.DeleteEntry;
import com.sybase.odata.producer.database.EntryExistsRequest;
import com.sybase.odata.producer.database.IDBRequest;
import com.sybase.odata.producer.database.InsertEntry;
import com.sybase.odata.producer.database.InsertLinkEntry;
import com.sybase.odata.producer.database.InvokeRequest;
import com.sybase.odata.producer.database.MergeEntry;
import com.sybase.odata.producer.database.ReplaceEntry;
import com.sybase.odata.producer.database.StatementColumn;
import com.sybase.odata.producer.database.UnlinkEntry;
import com.sybase.odata.producer.expression.BinaryExpression;
import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.expression.IdentifierExpression;
import com.sybase.odata.producer.expression.LiteralExpression;
import com.sybase.odata.producer.expression.ParenExpression;
import com.sybase.odata.producer.metadata.Association;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.EntityTypeMapper;
import com.sybase.odata.producer.metadata.FunctionImport;
import com.sybase.odata.producer.metadata.Mapper;
import com.sybase.odata.producer.metadata.Multiplicity;
import com.sybase.odata.producer.metadata.NavigationProperty;
import com.sybase.odata.producer.metadata.NavigationPropertyMapper;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.odata.EntityPathSegment;
import com.sybase.odata.producer.odata.FunctionImportPathSegment;
import com.sybase.odata.producer.odata.ODataEntity;
import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.odata.ODataParameters;
import com.sybase.odata.producer.odata.ODataRequest;
import com.sybase.odata.producer.odata.ODataRequest.RequestType;
import com.sybase.odata.producer.odata.PropertyPathSegment;
import com.sybase.odata.producer.odata.RequestInfo;
import com.sybase.odata.producer.odata.ResourcePath;
import com.sybase.odata.producer.odata.ResourcePathSegment;
import com.sybase.odata.producer.odata.SimplePathSegment;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.OrderByItem;
import com.sybase.odata.producer.util.URIInfo;
import com.sybase.odata.producer.util.UnresolvedException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.odata4j.core.OEntity;
import org.odata4j.core.OLink;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmDataServices;
import org.odata4j.edm.EdmType;

/**
 * The {@linkplain ODataRequestConverter} singleton class provides
 * methods to build database reader and writer requests from OData
 * service requests.
 */
public class ODataRequestConverter {

    private static volatile ODataRequestConverter converter = null;
    private static ODataEntityConverter entConverter = null;
    private static TypeConverter tConverter = null;

    private ODataRequestConverter() {
    }

    /**
     * Returns the unique {@code ODataRequestConverter} instance.
     * @return The {@code ODataRequestConverter} instance.
     */
    public static ODataRequestConverter getInstance() {
        if(null == converter) {
            synchronized(ODataRequestConverter.class) {
                if(null == converter) {
                    entConverter = ODataEntityConverter.getInstance();
                    tConverter = TypeConverter.getInstance();
                    converter = new ODataRequestConverter();
                }
            }
        }

        return converter;
    }

    /**
     * Converts an OData request into an {@code DBReader} object.
     * @param f The servlet.
     * @param oData The OData service metadata.
     * @param mapping The database metadata.
     * @param request The OData request.
     * @return The {@link DBReader} object that will be used to convert the
     * OData request to a database request.
     * @throws ODataException If an error occurs during the conversion.
     */
    public DBReader convertToDBReader (
            SAPSybaseODataServlet f,
            ODataMetadata oData,
            Mapper mapping,
            ODataRequest request) throws ODataException {

        DBReader reader = new DBReader(f);
        EntitySet eSet = null;
        RequestInfo requestInfo = request.getBaseRequestInfo();
        RequestType requestType = request.getRequestType();
        ResourcePath resourcePath = request.getResourcePath();
        Integer i = request.getTop();
        Integer j = request.getSkip();
        Iterator<ResourcePathSegment> itr = null;

        // First construct the top clause.
        if(null != i) {
            // Unboxing is safe here because the null case is handled by the else branch.
            int intTop = i;

            if(intTop > request.getMaxFeedSize()) {
                // Capping at max feed size plus one lets the caller see that more rows exist than
                // fit in one page; for example, a max of 50 with $top=200 reads 51 rows, and the
                // extra row signals that a next link is needed.
                reader.setTop(request.getMaxFeedSize() + 1);
            } else {
                reader.setTop(intTop);
            }
        } else {
            // Without $top the reader still fetches one row past the max feed size, so that paging
            // can be detected the same way as in the capped case.
            reader.setTop(request.getMaxFeedSize() + 1);
        }

        // Next build the offset clause.
        if(null != j) {
            // Offset is set only when $skip was given; otherwise the reader keeps its default
            // offset.
            reader.setOffset(j);
        }

        switch(requestType) {
            case RETRIEVE_PROPERTY:
            case RETRIEVE_COUNT:

                // Stop at the second to last segment, that will point
                // to the entity whose property the query is asking.
                itr = resourcePath.iterator(resourcePath.getSize() - 1);
                break;
            case RETRIEVE_VALUE:

                // Stop at the third to last segment, that will point
                // to the entity whose property the query is asking.
                itr = resourcePath.iterator(resourcePath.getSize() - 2);
                break;
            default:
                itr = resourcePath.iterator();
                break;
        }

        // Second, build the base table and from list.
        eSet = buildFromClause(reader, itr, mapping);

        // Third, build the select list.
        buildSelectList(requestInfo, mapping, reader);

        // Fourth, add the ETagColumns.
        buildETagList(reader, mapping.getEntitySetMapper(eSet).getEntityTypeMapper(), requestType);

        // Fifth, build the order by list.
        buildOrderByList(requestInfo, mapping, reader);

        // Sixth, build the where clause.
        addFilter(f, request, eSet, mapping, reader);

        // Seventh, set the getCount flag.
        if(request.getInlineCount() || requestType == RequestType.RETRIEVE_COUNT) {
            reader.setGetCount();
        }

        // Eighth, add the expands.
        addExpands(requestInfo, reader, oData, mapping, requestType);

        // Nineth, add the skip.
        addSkipToken(requestInfo, reader, request);

        // If the request is asking for a property, make sure it
        // is in the select list.
        if(requestType == RequestType.RETRIEVE_PROPERTY
            || requestType == RequestType.RETRIEVE_VALUE) {

            // The property column is added after the general select list, so it is present even
            // when the request's selected properties leave it out.
            reader.addSelectColumn(reader.getBaseTableAlias(),
                reader.getBaseTableMetadata().getColumn(request.getPropertyName()));
        }

        return reader;
    }

    /**
     * Converts an Entity Resource Path into a database request
     * to check if an entry exists.
     * @param f The servlet.
     * @param mapping The database metadata mapping.
     * @param resourcePathItr The entity resource path.
     * @param needETag A flag that indicates if the request
     * needs concurrency columns added to the select list.
     * @return An {@link DBReader} object for checking if an
     * entry exists.
     * @throws ODataException If an error occurs during the conversion.
     */
    public DBReader convertResourcePathToEntryExists (
        SAPSybaseODataServlet f,
        Mapper mapping, Iterator<ResourcePathSegment> resourcePathItr,
        boolean needETag) throws ODataException {

        // Only the key columns, plus optionally the ETag columns, are selected, which is enough to
        // test whether the row exists and to compare concurrency values.
        DBReader reader = new DBReader(f);

        EntitySet eSet = buildFromClause(reader, resourcePathItr, mapping);
        EntityTypeMapper etMapping = mapping.getEntitySetMapper(eSet).getEntityTypeMapper();

        // Now add the keys into the select list.
        String tAlias = reader.getBaseTableAlias();

        for(Iterator<Column> itr = etMapping.getKeyColumnsIterator(); itr.hasNext(); ) {
            reader.addSelectColumn(tAlias, itr.next());
        }

        if(needETag) {
            buildETagList(reader, etMapping, RequestType.RETRIEVE_ENTITY);
        }

        return reader;
    }

    /**
     * Converts an OData request into a list of database insert statements.
     * @param f The servlet.
     * @param client_datasvc The service metadata.
     * @param oData The service metadata.
     * @param mapping The database metadata.
     * @param request The service request.
     * @param oEntity The OData entity representation.
     * @param relationshipKey The database key of the entry the entity being inserted
     * is related to.
     * @return The list of database insert statements.
     * @throws ODataException If an error occurs.
     */
    public List<IDBRequest> convertToDBInsertRequest (
        SAPSybaseODataServlet f, EdmDataServices client_datasvc, 
        ODataMetadata oData, Mapper mapping,
        ODataRequest request, ODataEntity oEntity,
        DBEntry relationshipKey) throws ODataException {

        EntitySet eSet = oEntity.getEntitySet();
        EntityTypeMapper etMapping = mapping.getEntitySetMapper(eSet).getEntityTypeMapper();

        // Concurrency columns are passed only when concurrency is enabled for the type; otherwise
        // the insert receives null in their place.
        return convertToDBModifyRequest(
            f, client_datasvc, oData, mapping, request, oEntity,
            relationshipKey, true, new InsertEntry(f,
            etMapping.isConcurrencyEnabled()
            ? etMapping.getConcurrencyColumnsIterator() : null,
            etMapping.getColumns(), etMapping.getKeyColumns()));
    }

    /**
     * Converts the navigation links found in an entity to
     * a list of database modification operations.
     * @param f The servlet.
     * @param client_datasvc The client data service.
     * @param dServices The service metadata.
     * @param mapping The database metadata.
     * @param request The service request.
     * @param targetEntry The database entry of the entity.
     * @param key The entry the request path navigates from; may be {@code null}.
     * @param oEntity The parent OData representation of the entity.
     * @return A list of database modification operations.
     * @throws ODataException If an error occurs.
     * @throws UnresolvedException
     */
    public List<IDBRequest> convertToModifyExportedRelationships (
        SAPSybaseODataServlet f, EdmDataServices client_datasvc,
        ODataMetadata dServices, Mapper mapping,
        ODataRequest request, DBEntry targetEntry,
        DBEntry key, ODataEntity oEntity) throws ODataException, UnresolvedException {

        // The order of statements matters: link and unlink statements are queued in the order they
        // must run against the database.
        List<IDBRequest> stmts = new LinkedList<IDBRequest>();

        IDBRequest stmt = null;
        EntitySet eSet = oEntity.getEntitySet();
        EntityType eType = eSet.getEntityType();
        EntityTypeMapper etMapping = mapping.getEntitySetMapper(eSet).getEntityTypeMapper();

        DBEntry newEntry = null;
        Association association = null;
        Multiplicity prinMult = null;
        NavigationPropertyMapper npMapping = null;

        // First, if the request path navigates from another entry,
        // link the entry to that entry.
        if(null != key) {
            EntitySet baseEntitySet;
            NavigationProperty nProperty;
            EntityTypeMapper baseMapping;
            ResourcePath resourcePath = request.getResourcePath();
            ResourcePathSegment baseSegment;
            
            // The last segment carries the navigation property, and the one before it is the
            // entity set being navigated from; both are assumed to be entity segments, and the
            // casts fail otherwise.
            baseSegment = resourcePath.get(resourcePath.getSize() - 1); 
            nProperty = ((EntityPathSegment) baseSegment).getNavigationProperty();
            baseSegment = resourcePath.get(resourcePath.getSize() - 2);
            baseEntitySet = ((EntityPathSegment) baseSegment).getEntitySet();
            baseMapping = mapping.getEntitySetMapper(baseEntitySet).getEntityTypeMapper();
            npMapping = baseMapping.getNavigationPropertyMapping(nProperty);

            DBEntry principalKey;
            DBEntry dependentKey;

            // When the navigation starts from the dependent role, the entry named in the path is
            // the principal and the new entry is the dependent; otherwise the roles swap.
            if(nProperty.getFromRoleIsDependent()) {
                principalKey = key;
                dependentKey = targetEntry;
            } else {
                principalKey = targetEntry;
                dependentKey = key;
            }

            // Without an association table the link only needs to be
            // written when the entry itself is not the one holding the
            // foreign key.
            if(npMapping.getAssociationTable() != null || principalKey != targetEntry) {
                stmt = linkEntries(f, npMapping, baseMapping,
                    principalKey, dependentKey);
                stmts.add(stmt);
            }
        }

        // Second, now walk over all of the entity's navigation properties
        // and determine how the navigation is mapped between the entities.
        // First, check if we need to create a link statement.
        // If so and the entry does not exist, yet, then create it.
        for(OLink oLink : oEntity.getEntity().getLinks()) {
            if(oLink.isInline()) {
                // Inline (deep) links are rejected; only link references are accepted.
                throw new ODataException(30005);
            }

            String navigationName = oLink.getTitle();
            NavigationProperty nProperty;

            // Get the entity and convert it into a DBEntry object.
            ODataEntity relatedEntity = ODataEntity.buildODataEntity(
                client_datasvc, dServices, request,
                oEntity, oLink);

            // The related entity is reduced to a DBEntry so that its key values can be copied into
            // link columns.
            newEntry = entConverter.convertODataEntityToDBEntry(
                mapping, relatedEntity);

            // Now find the mapping and determine how the entry is
            // mapped.
            nProperty = eType.getNavigationProperty(navigationName);
            npMapping = etMapping.getNavigationPropertyMapping(nProperty);

            DBEntry principalKey;
            DBEntry dependentKey;
            EntityTypeMapper fromMapping;

            if(nProperty.getFromRoleIsDependent()) {

                // If the dependent side doesn't require a record
                // in an association table, then, when we inserted
                // into the base table, we set the name of the foreign
                // field. So, we skip trying to do any linking here.
                // And, so ignore.
                if(npMapping.getAssociationTable() == null) {
                    // The foreign key was already placed on the base row during insert, so no
                    // separate statement is needed.
                    continue;
                }

                principalKey = targetEntry;
                dependentKey = newEntry;
                fromMapping = etMapping;
            } else {
                principalKey = newEntry;
                dependentKey = targetEntry;
                fromMapping = mapping.getEntitySetMapper(relatedEntity.getEntitySet()).getEntityTypeMapper();

                // Now, if the principal side is nullable then we need to
                // unlink the base entry first. If we don't, then the
                // merge operation done later might fail if we are trying
                // to link to an entry which is already linked.
                association = nProperty.getAssociation();
                prinMult = association.getPrincipalMultiplicity();

                // This runs only for a nullable one-to-one pairing with principal multiplicity
                // 0..1 or 1 and dependent multiplicity 0..1. An existing link is cleared first so
                // that the later merge does not collide with it.
                if(association.getIsNullable()
                    && (Multiplicity.ZERO_TO_ONE == prinMult || Multiplicity.ONE == prinMult)
                    && Multiplicity.ZERO_TO_ONE == association.getDependentMultiplicity()) {
                    // The link columns are written into a copy, so principalKey itself stays
                    // unchanged for the linkEntries call below.
                    DBEntry testEntry = new DBEntry(principalKey);

                    dbLinkEntriesSimple(npMapping, testEntry, dependentKey,
                        npMapping.getDependentColumns(), npMapping.getPrincipalColumns());

                    UnlinkEntry unlinkStmt = new UnlinkEntry(f, fromMapping.getKeyColumns());

                    unlinkStmt.buildSqlStmt(testEntry);
                    stmts.add(unlinkStmt);
                }
            }

            // Now, first check if the entry exists or not. If not, then link to it.
            stmt = new EntryExistsRequest(f);
            // The existence check is queued before the link statement, so a missing related entry
            // is caught before linking.
            stmt.buildSqlStmt(newEntry);
            stmts.add(stmt);

            // Now check if the entity needs to be linked to the base entry
            // or created. If it needs to be linked then do so.
            stmt = linkEntries(f, npMapping, fromMapping,
                principalKey, dependentKey);
            stmts.add(stmt);
        } 

        return stmts;

    }

    /**
     * Creates a link between two entities.
     * @param f The servlet.
     * @param npMapping The navigation property mapping for linking the two entries.
     * @param fromMapping The "from" side entity mapping.
     * @param principalEntry The principal entry.
     * @param dependentEntry The dependent entry.
     * @return The link statement used to link the entries.
     * @throws ODataException
     * @throws UnresolvedException
     */
    private IDBRequest linkEntries(
        SAPSybaseODataServlet f, NavigationPropertyMapper npMapping,
        EntityTypeMapper fromMapping, DBEntry principalEntry,
        DBEntry dependentEntry) throws ODataException,
        UnresolvedException {

        IDBRequest stmt = null;
        DBEntry origEntry = null;
        Map<String, Column> pKeyItr = null;

        // Now, check if the entry is already linked.
        // Otherwise, add it.
        origEntry = dbLinkEntries(npMapping,
            principalEntry, dependentEntry);

        // This a merge operation to link the foreign key. Otherwise, if
        // using a link table then add a record into the link table.
        if(origEntry == principalEntry) {
            pKeyItr = fromMapping.getKeyColumns();
            stmt = new MergeEntry(f, pKeyItr);
        } else {
            // With an association table the returned entry is a fresh row for that table, so it is
            // inserted.
            stmt = new InsertLinkEntry(f);
        }

        stmt.buildSqlStmt(origEntry);
        return stmt;
    }

    /**
     * Adds the columns and values from a principal and dependent entry so they can
     * be used to link the entry back to the database.
     * @param npMapping The navigation property mapping for linking the two entries.
     * @param origEntry The principal entry.
     * @param newEntry The dependent entry.
     * @return The entry holding the link columns: the principal entry itself, or
     * a new association table entry.
     * @throws ODataException
     */
    private DBEntry dbLinkEntries(NavigationPropertyMapper npMapping,
        DBEntry origEntry, DBEntry newEntry) throws ODataException {
        DBEntry entry;

        // Simple mapping: the dependent columns on origEntry are filled from the principal columns
        // of newEntry.
        if(npMapping.getAssociationTable() == null) {
            entry = dbLinkEntriesSimple(npMapping, origEntry, newEntry,
                npMapping.getDependentColumns(),
                npMapping.getPrincipalColumns());
        } else {
            entry = new DBEntry(npMapping.getAssociationTable());

            // Association table row: the principal-side link columns take newEntry's values and
            // the dependent-side columns take origEntry's values, so both keys sit in one row.
            dbLinkEntriesSimple(npMapping, entry, newEntry,
                npMapping.getAssociationTablePrincipalColumns(),
                npMapping.getPrincipalColumns());

            dbLinkEntriesSimple(npMapping, entry, origEntry,
                npMapping.getAssociationTableDependentColumns(),
                npMapping.getDependentColumns());
        }

        return entry;
    }

    /**
     * Copies values pairwise from newItr's columns on newEntry into fieldItr's columns on
     * origEntry. Both iterators must yield the same number of columns, since newItr is advanced
     * without a hasNext check.
     */
    private DBEntry dbLinkEntriesSimple(NavigationPropertyMapper npMapping,
        DBEntry origEntry, DBEntry newEntry, Iterator<Column> fieldItr,
        Iterator<Column> newItr) throws ODataException {

        Column field = null;
        ColumnValue cValue1 = null;
        ColumnValue cValue2 = null;
        boolean needsUpdate = false;

        while(fieldItr.hasNext()) {
            field = fieldItr.next();
            // If newEntry lacks the column, cValue2 is null; this leads to a failure either in
            // valueEquals or when a new value is set.
            cValue2 = newEntry.getColumnValue(newItr.next().getName());
            cValue1 = origEntry.getColumnValue(field.getName());

            // If the column has not been set yet then set it,
            // otherwise verify it is set to the correct value. 
            if(cValue1 != null) {
                // A column that is already set must match the incoming value; a differing value
                // means the entry is linked elsewhere, and the link is refused.
                if(!cValue1.valueEquals(cValue2)) {
                    throw new ODataException(30153, new Object[] {
                        npMapping.getNavigationProperty().getName()});                    
                } 
            } else {
                needsUpdate = true;
                origEntry.setColumnValue(new ColumnValue(field, cValue2.getDBValue()));
            }
        }

        // If no column had to be set, the link is rejected.
        if(!needsUpdate) {
            throw new ODataException(30153, new Object[] {
                npMapping.getNavigationProperty().getName()});
        }

        return origEntry;
    }

    /**
     * Converts an OData request into a database update request.
     * @param f The servlet.
     * @param client_datasvc The service metadata.
     * @param dServices The service metadata.
     * @param mapping The database metadata.
     * @param request The service request.
     * @param oEntity The OData entity representation.
     * @param isMerge {@code true} if this request is a merge rather than an
     * update.
     * @return The list of database update statements.
     * @throws ODataException If an error occurs.
     */
    public List<IDBRequest> convertToDBUpdateRequest (
        SAPSybaseODataServlet f, EdmDataServices client_datasvc,
        ODataMetadata dServices, Mapper mapping,
        ODataRequest request, ODataEntity oEntity,
        boolean isMerge) throws ODataException {

        EntitySet eSet = oEntity.getEntitySet();
        EntityTypeMapper etMapping = mapping.getEntitySetMapper(eSet).getEntityTypeMapper();

        // Merge updates only the supplied columns, while replace also writes the type's replace
        // columns.
        return convertToDBModifyRequest(f, client_datasvc, dServices, mapping,
            request, oEntity, null, false, isMerge
            ? new MergeEntry(f, etMapping.getKeyColumns())
            : new ReplaceEntry(f, etMapping.getKeyColumns(),
            etMapping.getReplaceColumns()));
    }

    /**
     * Converts an OData representation of an entity into a
     * database driver request to delete the relationship
     * between the base entity and the navigation property
     * described by the OData service request.
     * @param f The servlet.
     * @param request The service request.
     * @param mapping The database metadata mapping.
     * @param baseEntity The base entity.
     * @param targetEntry The entity related to the base entry.
     * @return The database driver request to delete a relationship.
     * @throws ODataException If an error occurs.
     * @throws UnresolvedException
     */
    public IDBRequest convertToDeleteRelationshipRequest (
        SAPSybaseODataServlet f, ODataRequest request,
        Mapper mapping, DBEntry baseEntity, DBEntry targetEntry)
        throws ODataException, UnresolvedException {

        IDBRequest stmt = null;
        Map<String, Column> itr = null;
        ResourcePath resourcePath = request.getResourcePath();
        ResourcePathSegment baseSegment, endSegment;
        EntityTypeMapper baseMapping, targetMapping;
        EntitySet baseEntitySet, targetEntitySet;
        NavigationProperty nProperty;
        NavigationPropertyMapper npMapping;
        DBEntry principalKey, dependentKey, unlinkedEntry;

        // First, check if the association is nullable. If it is then
        // this delete operation is allowed. If not, then we can't
        // selectively delete a relationship directly.
        endSegment = resourcePath.get(resourcePath.getSize() - 1); 
        nProperty = ((EntityPathSegment) endSegment).getNavigationProperty();
        baseSegment = resourcePath.get(resourcePath.getSize() - 3);
        baseEntitySet = ((EntityPathSegment) baseSegment).getEntitySet();
        baseMapping = mapping.getEntitySetMapper(baseEntitySet).getEntityTypeMapper();
        npMapping = baseMapping.getNavigationPropertyMapping(nProperty);
        targetEntitySet = null;
        targetMapping = null;
        Association association = nProperty.getAssociation();

        if(nProperty.getFromRoleIsDependent()) {
            principalKey = baseEntity;
            dependentKey = targetEntry;
            targetMapping = baseMapping;
        } else {
            principalKey = targetEntry;
            dependentKey = baseEntity;
            targetEntitySet = ((EntityPathSegment) endSegment).getEntitySet(); 
            targetMapping = mapping.getEntitySetMapper(targetEntitySet).getEntityTypeMapper();
        }

        // Required associations cannot lose a link without deleting an entry, so removing it is
        // refused here.
        if(!association.getIsNullable()) {
            throw new ODataException(30091,
                new Object[] {nProperty.getName(), association.getName()});
        }

        // Unlink the two entities.
        unlinkedEntry = unlinkEntries(npMapping, principalKey, dependentKey);

        // Simple unlinking nulls the foreign key on the principal-side entry through a merge; an
        // association table row is deleted instead.
        if(unlinkedEntry == principalKey) {
            itr = targetMapping.getKeyColumns();
            stmt = new MergeEntry(f, itr);
        } else {
            stmt = new DeleteEntry(f);
        }

        stmt.buildSqlStmt(unlinkedEntry);

        return stmt;
    }

    private DBEntry unlinkEntries(NavigationPropertyMapper npMapping,
        DBEntry principalEntry, DBEntry dependentEntry)
        throws ODataException {

        if(npMapping.getAssociationTable() == null) {
            return unlinkEntriesSimple(npMapping, principalEntry, dependentEntry);
        } 

        return unlinkEntriesComplex(npMapping, principalEntry, dependentEntry);
    }

    private DBEntry unlinkEntriesSimple(NavigationPropertyMapper npMapping,
        DBEntry principalEntry, DBEntry dependentEntry)
        throws ODataException {

        Column field = null;
        DBEntry returnEntry = principalEntry;

        // The association must be nullable for the link to be removed.
        if(!npMapping.getNavigationProperty().getAssociation().getIsNullable()) {
            throw new ODataException(
                30091,
                new Object[] {npMapping.getNavigationProperty().getName(),
                npMapping.getNavigationProperty().getAssociation().getName()});
        }

        Iterator<Column> fieldItr = npMapping.getDependentColumns();

        while(fieldItr.hasNext()) {
            field = fieldItr.next();

            // The foreign key column must not already be set on the entry.
            if(principalEntry.getColumnValue(field.getName()) != null) {
                throw new ODataException(30152,
                    new Object[] {npMapping.getNavigationProperty().getName()});
            }

            // The typed null keeps the column's database type, so the merge can bind a null of the
            // correct type.
            principalEntry.setColumnValue(new ColumnValue(field,
                new DBValue<>(field.getDBType(), null))); 
        }

        return returnEntry;
    }

    private DBEntry unlinkEntriesComplex(NavigationPropertyMapper npMapping,
        DBEntry principalEntry, DBEntry dependentEntry) throws ODataException {

        DBEntry returnEntry = new DBEntry(npMapping.getAssociationTable());
        Column field = null;
        Column aField = null;

        // The association must be nullable for the link to be removed.
        if(!npMapping.getNavigationProperty().getAssociation().getIsNullable()) {
            throw new ODataException(
                30091,
                new Object[] {npMapping.getNavigationProperty().getName(),
                npMapping.getNavigationProperty().getAssociation().getName()});
        }

        Iterator<Column> fieldItr = npMapping.getAssociationTableDependentColumns();
        Iterator<Column> itr = npMapping.getDependentColumns();

        while(fieldItr.hasNext()) {
            field = fieldItr.next();
            aField = itr.next();
            // This assumes the principal entry holds every dependent column; a missing value
            // throws NullPointerException here.
            returnEntry.setColumnValue(new ColumnValue(field,
                principalEntry.getColumnValue(aField.getName()).getDBValue()));
        }

        fieldItr = npMapping.getAssociationTablePrincipalColumns();
        itr = npMapping.getPrincipalColumns();

        while(fieldItr.hasNext()) {
            field = fieldItr.next();
            aField = itr.next();
            returnEntry.setColumnValue(new ColumnValue(field,
                dependentEntry.getColumnValue(aField.getName()).getDBValue()));
        }

        return returnEntry;
    }

    public List<IDBRequest> convertToUpdateRelationshipRequest (
        SAPSybaseODataServlet f, ODataRequest request,
        Mapper mapping, DBEntry baseEntity, DBEntry targetEntry)
        throws ODataException, UnresolvedException {

        LinkedList<IDBRequest> stmts = new LinkedList<IDBRequest>();
        IDBRequest stmt = null;
        IDBRequest unlinkStmt = null;
        ResourcePath resourcePath = request.getResourcePath();
        ResourcePathSegment baseSegment, endSegment;
        EntityTypeMapper baseMapping;
        EntityTypeMapper targetMapping;
        EntitySet baseEntitySet;
        EntitySet targetEntitySet;
        NavigationProperty nProperty;
        NavigationPropertyMapper npMapping;
        DBEntry principalKey;
        DBEntry dependentKey;

        // The same path layout as for deletes applies: the navigation is last, and the base entity
        // is three segments from the end, past $links.
        endSegment = resourcePath.get(resourcePath.getSize() - 1); 
        nProperty = ((EntityPathSegment) endSegment).getNavigationProperty();
        baseSegment = resourcePath.get(resourcePath.getSize() - 3);
        baseEntitySet = ((EntityPathSegment) baseSegment).getEntitySet();
        baseMapping = mapping.getEntitySetMapper(baseEntitySet).getEntityTypeMapper();
        npMapping = baseMapping.getNavigationPropertyMapping(nProperty);
        targetEntitySet = null;
        targetMapping = null;

        if(nProperty.getFromRoleIsDependent()) {
            principalKey = baseEntity;
            dependentKey = targetEntry;
            targetMapping = baseMapping;
        } else {
            principalKey = targetEntry;
            dependentKey = baseEntity;
            targetEntitySet = ((EntityPathSegment) endSegment).getEntitySet(); 
            targetMapping = mapping.getEntitySetMapper(targetEntitySet).getEntityTypeMapper();
        }

        // This should be a merge operation that updates the dependent side
        // target with a link to base.
        stmt = linkEntries(f, npMapping, targetMapping,
            principalKey, dependentKey);

        // For a nullable one-to-one relationship, unlink any entry
        // currently linked before linking the new one.
        Association association = nProperty.getAssociation();
        Multiplicity prinMult = association.getPrincipalMultiplicity();

        if(association.getIsNullable()
            && (Multiplicity.ZERO_TO_ONE == prinMult || Multiplicity.ONE == prinMult)
            && Multiplicity.ZERO_TO_ONE == association.getDependentMultiplicity()) {
            unlinkStmt = new UnlinkEntry(f, targetMapping.getKeyColumns());

            // The unlink is built from principalKey, which linkEntries may already have filled
            // with the new link columns.
            unlinkStmt.buildSqlStmt(principalKey);
            stmts.add(unlinkStmt);
        }

        // Add the link statement to the list.
        stmts.add(stmt);

        return stmts;
    }

    /**
     * Converts an OData representation of an entity into a
     * database driver request to delete a property of the entity.
     * @param f The servlet.
     * @param request The service request.
     * @param mapping The database metadata mapping.
     * @param baseEntity The base entity.
     * @return The database driver request to delete a property.
     * @throws ODataException If an error occurs.
     */
    public IDBRequest convertToDeletePropertyRequest (SAPSybaseODataServlet f,
        ODataRequest request, Mapper mapping, DBEntry baseEntity)
        throws ODataException {

        IDBRequest stmt = null;
        EntitySet eSet = request.getBaseRequestInfo().getEntitySet();
        EntityTypeMapper etMapping = mapping.getEntitySetMapper(eSet).getEntityTypeMapper();
        String propertyName = request.getPropertyName();
        Column column = etMapping.getPropertyMapping(
            etMapping.getEntityType().getProperty(propertyName));

        stmt = new MergeEntry(f, etMapping.getKeyColumns());

        // A non-nullable column cannot be cleared; the error is raised before baseEntity is
        // changed.
        if(!column.getIsNullable()) {
            throw new ODataException(30093,
                new Object[] {propertyName, etMapping.getEntityType().getName()});
        }

        // Deleting a property is expressed as a merge that sets the column to a typed null.
        baseEntity.setColumnValue(
            new ColumnValue(column, new DBValue<>(column.getDBType(), null))); 

        try {
            stmt.buildSqlStmt(baseEntity);
        } catch(UnresolvedException e) {
            throw new ODataException(f, e);
        }

        return stmt;
    }

    public InvokeRequest convertToDBInvokeRequest (
        SAPSybaseODataServlet f, EdmDataServices client_datasvc,
        ODataMetadata oData, Mapper mapping,
        ODataRequest request) throws ODataException,
        UnresolvedException {

        ODataParameters params;
        InvokeRequest dbRequest;
        dbRequest = new InvokeRequest(f);
        FunctionImport fImport = null;
        RequestType requestType = request.getRequestType();
        ResourcePath resourcePath = request.getResourcePath();
        URIInfo uriInfo = request.getURIInfo();

        switch(requestType) {
            case INVOKE_PRIM_VALUE:
                // For a primitive $value invocation the last segment is the value marker, so the
                // function import sits one segment earlier.
                fImport = ((FunctionImportPathSegment) resourcePath.get(
                    resourcePath.getSize() - 2)).getFunctionImport();
                break;
            default:    
                fImport = ((FunctionImportPathSegment) resourcePath.get(
                    resourcePath.getSize() - 1)).getFunctionImport();
                break;
        }

        params = ODataParameters.build(fImport, uriInfo.getQueryParameters()); 

        DBEntry dbEntry = entConverter.convertParametersToDBEntry(mapping, params);

        // This compares the request type seen here, which reached this point through the default
        // branch above.
        if(requestType == RequestType.BATCH) {
            dbRequest.setBatchOperation(true);
        }

        dbRequest.buildSqlStmt(dbEntry);

        return dbRequest;
    }

    private List<IDBRequest> convertToDBModifyRequest (
        SAPSybaseODataServlet f, EdmDataServices client_datasvc,
        ODataMetadata dServices, Mapper mapping,
        ODataRequest request, ODataEntity oEntity,
        DBEntry targetEntry, boolean doInsert,
        IDBRequest modifyOperation) throws ODataException {

        List<IDBRequest> stmts = new LinkedList<IDBRequest>();

        // Convert the entity into a DBEntry object.
        DBEntry dbEntry = entConverter.convertODataEntityToDBEntry(mapping, oEntity);

        // Inserts are refused for tables that are not creatable, before any statement is built.
        if(doInsert && !dbEntry.getTableMetadata().getIsCreatable()) {
            throw new ODataException(30013);
        }

        // Now, walk over the navigation properties and for each one
        // update them and link to the current record.
        updateRelationships(f, client_datasvc, dServices, mapping,
            request, dbEntry, oEntity, doInsert, stmts);

        // Set the relationship referenced in the uri to the dbEntry.
        if(doInsert && targetEntry != null) {
            // The implicit link from the URI is applied only on insert, and only when the insert
            // targets a navigation from an existing entry.
            addImplicitLink(dbEntry, targetEntry, mapping, request);
        }

        // Now call build on our modify operation.
        try {
            modifyOperation.buildSqlStmt(dbEntry);
        } catch(UnresolvedException e) {

            // On some of these exceptions we want to give
            // a more precise ODATA error.
            switch(e.getCode()) {
                // These database codes are mapped to more specific OData errors; any other code is
                // wrapped as is.
                case 40008:
                    throw new ODataException(30124);
                case 40023:
                    throw new ODataException(30125);
                case 40029:
                    throw new ODataException(30154);
                default:
                    throw new ODataException(f, e);
            }
        }

        stmts.add(modifyOperation);

        return stmts;
    }

    private void addImplicitLink(DBEntry dbEntry, DBEntry targetEntry,
        Mapper mapping, ODataRequest request) throws ODataException {

        EntityTypeMapper etMapping;
        NavigationPropertyMapper npMapping;
        NavigationProperty nProperty;
        ResourcePathSegment toSegment, fromSegment;
        ResourcePath resourcePath = request.getResourcePath();
        EntitySet fromEntitySet;

        // We can assume that the request is properly formed. So there
        // can be only a property name or a navigation property at this
        // level.
        fromSegment = resourcePath.get(resourcePath.getSize() - 2); 
        toSegment = resourcePath.get(resourcePath.getSize() - 1);
        fromEntitySet = ((EntityPathSegment) fromSegment).getEntitySet();
        etMapping = mapping.getEntitySetMapper(fromEntitySet).getEntityTypeMapper();
        nProperty = ((EntityPathSegment) toSegment).getNavigationProperty();
        npMapping = etMapping.getNavigationPropertyMapping(nProperty);

        // Only a principal-side navigation without an association
        // table sets link columns on the new entry.
        if(nProperty.getFromRoleIsDependent()
            || npMapping.getAssociationTable() != null) {
            return;
        }

        // And finally, merge in the DB Entry.
        try {
            dbLinkEntries(npMapping, dbEntry, targetEntry);
        } catch(ODataException e) {
            // When the body already sets the link columns to different values, a conflict is
            // reported as a more specific insert error.
            if(e.getCode() == 30153) {
                throw new ODataException(30014);
            }

            throw e;
        }
    }

    private void updateRelationships (SAPSybaseODataServlet f,
        EdmDataServices client_datasvc, ODataMetadata dServices, Mapper mapping,
        ODataRequest request, DBEntry dbEntry, ODataEntity oEntity,
        boolean doInsert, List<IDBRequest> stmts)
        throws ODataException {

        OEntity entity = oEntity.getEntity();

        IDBRequest stmt;
        EntitySet eSet = oEntity.getEntitySet();
        EntityType eType = eSet.getEntityType();
        EntityTypeMapper etMapping = mapping.getEntitySetMapper(eSet).getEntityTypeMapper();

        NavigationProperty nProperty = null;
        NavigationPropertyMapper npMapping;
        DBEntry relatedEntry;
        Association association;
        Multiplicity prinMult;
        String navigationName;
        DBEntry baseKey = new DBEntry(dbEntry.getTableMetadata());
        DBEntry testEntry;

        // First, set the base entity's key aside. It is put back
        // once all links are processed.
        dbEntry.separateValues(baseKey, etMapping.getKeyColumns());

        // Keep a copy of the remaining values to build the
        // unlink entries from.
        testEntry = new DBEntry(dbEntry);

        for(OLink oLink : entity.getLinks()) {
            if(oLink.isInline()) {
                throw new ODataException(30005);
            }

            navigationName = oLink.getTitle();

            // Now find the mapping and determine how the entry is
            // mapped.
            nProperty = eType.getNavigationProperty(navigationName);

            if(null == nProperty) {
                throw new ODataException(30015,
                    new Object[] {navigationName});
            }

            association = nProperty.getAssociation();
            npMapping = etMapping.getNavigationPropertyMapping(nProperty);

            // prinMult here means the multiplicity of the far side, chosen by which role the
            // navigation starts from.
            if(nProperty.getFromRoleIsDependent()) {
                prinMult = association.getPrincipalMultiplicity();
            } else {
                prinMult = association.getDependentMultiplicity();
            }

            // If this is a PUT operation then only allow operations
            // on multiplicities of 1 and 0..1 on the related side.
            if(!doInsert
                && (Multiplicity.MANY == prinMult || Multiplicity.ONE_TO_MANY == prinMult)) {
                throw new ODataException(30016);
            }

            // Only links from the dependent side are handled here; on an
            // insert, links through an association table are skipped.
            if(doInsert && npMapping.getAssociationTable() != null
                || !nProperty.getFromRoleIsDependent()) {
                continue;
            }

            relatedEntry = entConverter.convertODataEntityToDBEntry(
                mapping, ODataEntity.buildODataEntity(client_datasvc,
                dServices, request, oEntity, oLink));

            // Now, if the principal side is nullable then we need to
            // unlink the base entry from any linked entries first.
            // If we don't, then the merge operation done later might
            // fail if we are trying to link to an entry which is
            // already linked.
            if(association.getIsNullable()
                && (Multiplicity.ZERO_TO_ONE == prinMult || Multiplicity.ONE == prinMult)
                && Multiplicity.ZERO_TO_ONE == association.getDependentMultiplicity()) {
                // The unlink entry is built from testEntry, the values without the key, so that
                // dbEntry itself stays untouched.
                DBEntry unlinkEntry = new DBEntry(testEntry);

                dbLinkEntriesSimple(npMapping, unlinkEntry, relatedEntry,
                    npMapping.getDependentColumns(), npMapping.getPrincipalColumns());

                UnlinkEntry unlinkStmt = new UnlinkEntry(f, etMapping.getKeyColumns());

                unlinkStmt.buildSqlStmt(unlinkEntry);
                stmts.add(unlinkStmt);
            }

            try {
                // Now, first check if the entry exists or not.
                // If not, then link to it.
                stmt = new EntryExistsRequest(f);
                stmt.buildSqlStmt(relatedEntry);

                stmts.add(stmt);

                DBEntry linkEntry = dbLinkEntries(npMapping, dbEntry, relatedEntry);

                // Without an association table, dbLinkEntries wrote the foreign key into dbEntry
                // itself, so the modify statement carries it; only a separate link row needs its
                // own insert.
                if(linkEntry != dbEntry) {
                    stmt = new InsertLinkEntry(f);
                    stmt.buildSqlStmt(linkEntry);
                    stmts.add(stmt);
                }
            } catch(UnresolvedException e) {
                throw new ODataException(f, e);
            }
        }

        // Last but not least, replace the values in the original
        // DBEntry. And that should be that.
        dbEntry.reloadValues(baseKey);
    }

    private EntitySet buildFromClause(DBReader reader,
        Iterator<ResourcePathSegment> resourcePath, Mapper mapping)
        throws ODataException {

        BuildFromVisitor visitor = new BuildFromVisitor(mapping, reader);

        while(resourcePath.hasNext()) {
            resourcePath.next().accept(visitor);
        }

        // The base table is the table of the last entity segment, along with its alias from the
        // last join.
        reader.setBaseTable(visitor.tMetadata, visitor.tAlias); 

        return visitor.eSet;
    }

    private void buildSelectList(RequestInfo requestInfo,
        Mapper mapping, DBReader reader) {

        EntityTypeMapper etMapping = mapping.getEntitySetMapper(requestInfo.getEntitySet()).getEntityTypeMapper();
        EntityType eType = etMapping.getEntityType();
        String mainAlias = reader.getBaseTableAlias();

        // If the key is generated by the database, add it as the
        // generated key. Otherwise, do nothing.
        if(eType.getKeyIsGenerated()) {
            // Only the first key column is recorded as generated, which assumes a single-column
            // generated key.
            reader.setGeneratedColumn(
                etMapping.getKeyColumnsIterator().next());
        }

        Iterator<String> itr = requestInfo.getRequiredSelectedPropertiesIterator(); 

        while(itr.hasNext()) {
            reader.addSelectColumn(mainAlias,
                etMapping.getPropertyMapping(eType.getProperty(itr.next())));
        }
    }

    private void buildOrderByList(RequestInfo requestInfo,
        Mapper mapping, DBReader reader) throws ODataException {

        EntityTypeMapper etMapping = mapping.getEntitySetMapper(requestInfo.getEntitySet()).getEntityTypeMapper();
        EntityType eType = etMapping.getEntityType();
        String mainAlias = reader.getBaseTableAlias();

        for(Iterator<OrderByItem> itr = requestInfo.getOrderByIterator(); itr.hasNext(); ) { 
            OrderByItem orderByItem = itr.next();

            reader.addOrderByItem(mainAlias,
                etMapping.getPropertyMapping(eType.getProperty(orderByItem.getName())),
                orderByItem.getAscending());
        }
    }

    private void addFilter(SAPSybaseODataServlet f, ODataRequest request, EntitySet eSet,
        Mapper mapping, DBReader reader) throws ODataException {

        FilterASTVisitor visitor = null;
        Expression filter = request.getFilter();

        if(null != filter) {
            visitor = new FilterASTVisitor(f, eSet, mapping, reader);
            visitor.performAnalysis(filter);
        }
    }

    private void addSkipToken(RequestInfo requestInfo,
        DBReader reader, ODataRequest request) {

        DBEntry skipToken = null;
        Column column = null;
        Iterator<OProperty<?>> values = request.getSkipTokenIterator();
        OrderByItem orderByItem = null;
        OProperty oValue = null;
        ColumnValue cValue = null;
        Table table = reader.getBaseTableMetadata();

        // A null iterator means no skip token was given. Otherwise, values are paired by position
        // with the $orderby items, so the token must have at least as many values as there are
        // order by items.
        if(null != values) {
            skipToken = new DBEntry(table);
            Iterator<OrderByItem> orderBys = requestInfo.getOrderByIterator();

            while(orderBys.hasNext()) {
                orderByItem = orderBys.next();
                oValue = values.next();
                column = table.getColumn(orderByItem.getName());
                try {
                    cValue = new ColumnValue(column,
                        tConverter.convertOPropertyToDBValue(column.getDBType(), oValue));
                } catch(UnresolvedException e) {
                    throw new ODataException(
                        30087,
                        new Object[] {column.getName()});
                }

                skipToken.setColumnValue(cValue);
            }

            // The lower bound is exclusive (false), so paging resumes after the last row already
            // returned.
            reader.addLowerBound(reader.getBaseTableAlias(), skipToken, false);
        }
    }

    private void addExpands(RequestInfo requestInfo,
        DBReader reader, ODataMetadata oData, Mapper mapping,
        RequestType requestType) {

        EntitySet eSet = requestInfo.getEntitySet();
        DBReader subReader = null;
        NavigationProperty nProperty = null;
        String joinAlias = null;
        EntityTypeMapper etMapping = mapping.getEntitySetMapper(eSet).getEntityTypeMapper();

        for(Iterator<RequestInfo> itr = requestInfo.getExpandIterator(); itr.hasNext(); ) {
            RequestInfo expandedInfo = itr.next();
            EntityTypeMapper relatedETMapping = mapping.getEntitySetMapper(expandedInfo.getEntitySet()).getEntityTypeMapper();

            // Create a related reader keyed on the base entity and
            // join the expanded entity's table to it.
            nProperty = expandedInfo.getNavigationProperty();
            // The related reader is keyed on the parent's key columns so that expanded rows can be
            // matched back to their parent.
            subReader = reader.createRelated(nProperty.getName(),
                etMapping.getKeyColumnsIterator()); 

            // The join is inner and not virtual, so expanded rows are read only where the link
            // exists.
            joinAlias = addJoin(subReader, reader.getBaseTableAlias(),
                etMapping.getNavigationPropertyMapping(nProperty), false, false);

            subReader.setBaseTable(relatedETMapping.getTable(), joinAlias);

            // Now extend the select to include their properties.
            buildSelectList(expandedInfo, mapping, subReader);

            // Add the ETagColumns.
            buildETagList(subReader, relatedETMapping, requestType);

            // Now add the order by's.
            buildOrderByList(expandedInfo, mapping, subReader);

            // Now invoke the same logic on the related entry.
            addExpands(expandedInfo, subReader, oData, mapping, requestType);
        }
    }

    private void buildETagList(DBReader reader, EntityTypeMapper etMapping,
        RequestType requestType) {

        String tAlias = reader.getBaseTableAlias();

        if(!etMapping.isConcurrencyEnabled()) {
            return;
        }

        // ETag columns are added only for retrieval requests; counts, links and other requests
        // skip them.
        switch(requestType) {
            case RETRIEVE_PROPERTY:     
            case RETRIEVE_VALUE:     
            case RETRIEVE_ENTITY:
            case RETRIEVE_ENTITY_0_1:
            case RETRIEVE_ENTITY_SET:
                for(Iterator<Column> itr = etMapping.getConcurrencyColumnsIterator();
                    itr.hasNext();) {
                    reader.addETagColumn(tAlias, itr.next()); 
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the comma-separated skip token from the entry's values for the $orderby columns, in
     * order; for example, (5,'abc') becomes 5,'abc'. Null values are written as the literal null.
     * The entry must hold every order by column.
     */
    public String buildSkipToken(DBEntry entry, ODataRequest request) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        String name = null;
        ColumnValue cValue = null;
        OProperty property = null;
        DBValue<?> value = null;
        Iterator<OrderByItem> orderBys = request.getBaseRequestInfo().getOrderByIterator();

        while(orderBys.hasNext()) {
            if(!first) {
                sb.append(",");
            } else {
                first = false;
            }

            name = orderBys.next().getName();
            cValue = entry.getColumnValue(name);
            value = cValue.getDBValue();

            if(value.getValue() == null) {
                sb.append("null");
            } else { 
                property = tConverter.convertDBValueToOProperty(value, name);
                sb.append(org.odata4j.expression.Expression.asFilterString(
                   org.odata4j.expression.Expression.literal(
                   EdmType.getSimple(property.getType().getFullyQualifiedTypeName()),
                   property.getValue())));
            }
        }

        return sb.toString();
    }

    private static void addToWhere(DBReader reader, String iteratedAlias, DBEntry keyEntry,
        EntityTypeMapper etMapping) { 

        ColumnValue value = null;
        BinaryExpression expr = null;
        Iterator<Column> itr = etMapping.getKeyColumnsIterator();

        for(; itr.hasNext(); ) {
            value = keyEntry.getColumnValue(itr.next().getName());

            // Key columns absent from the entry are skipped; if none is present, no condition is
            // added.
            if(value != null) {
                if(expr == null) {
                    expr = new BinaryExpression(
                        new IdentifierExpression(new StatementColumn(
                        value.getMetadata(), iteratedAlias)),
                        BinaryExpression.BinaryOperator.EQUAL, new LiteralExpression(value.getDBValue()));
                } else {
                    expr = new BinaryExpression(expr, BinaryExpression.BinaryOperator.AND,
                        new BinaryExpression(
                        new IdentifierExpression(new StatementColumn(
                        value.getMetadata(), iteratedAlias)),
                        BinaryExpression.BinaryOperator.EQUAL, new LiteralExpression(value.getDBValue())));
                }
            }
        }

        if(null != expr) {
            // The parentheses keep the AND chain grouped when it is combined with other
            // conditions.
            reader.addAndCondition(new ParenExpression(expr));
        }

    }

    static String addJoin(DBReader reader, String targetAlias,
        NavigationPropertyMapper npMapping, boolean isOuterJoin,
        boolean isVirtual) {

        if(npMapping.getAssociationTable() == null) {
            return addSimpleJoin(reader, targetAlias, npMapping, isOuterJoin,
                isVirtual);
        }

        return addComplexJoin(reader, targetAlias, npMapping, isOuterJoin,
            isVirtual);
    }

    private static String addSimpleJoin(DBReader reader, String targetAlias,
        NavigationPropertyMapper npMapping, boolean isOuterJoin,
        boolean isVirtual) {

        NavigationProperty nProperty = npMapping.getNavigationProperty();
        String associationName = nProperty.getAssociation().getName();
        Table prinTable = null;
        Iterator<Column> dependentItr = null, principalItr = null;
        String joinAlias = null;

        // When navigating from the dependent side, the join goes from the dependent columns to the
        // principal table; otherwise the column sets swap and the dependent table is joined.
        if(nProperty.getFromRoleIsDependent()) {
            dependentItr = npMapping.getDependentColumns();
            principalItr = npMapping.getPrincipalColumns();
            prinTable = npMapping.getPrincipalTable();
        } else {
            dependentItr = npMapping.getPrincipalColumns();
            principalItr = npMapping.getDependentColumns();
            prinTable = npMapping.getDependentTable();
        }

        if(isOuterJoin) {
            joinAlias = reader.addOuterJoin(associationName, targetAlias,
                prinTable, dependentItr, principalItr);
        } else {
            joinAlias = reader.addInnerJoin(associationName, targetAlias,
                prinTable, dependentItr, principalItr, isVirtual);
        }

        return joinAlias;
    }

    /**
     * Two joins are chained: first from the current alias to the association table, then from the
     * association table's alias to the far entity table. The returned alias is that of the far
     * table.
     */
    private static String addComplexJoin(DBReader reader, String targetAlias,
        NavigationPropertyMapper npMapping, boolean isOuterJoin,
        boolean isVirtual) {

        NavigationProperty nProperty = npMapping.getNavigationProperty();
        String associationName = nProperty.getAssociation().getName();
        Table linkTable = npMapping.getAssociationTable();
        Iterator<Column> selfItr = null, associationTableItr = null;
        String joinAlias = null;

        if(nProperty.getFromRoleIsDependent()) {
            selfItr = npMapping.getDependentColumns();
            associationTableItr = npMapping.getAssociationTableDependentColumns();
        } else {
            selfItr = npMapping.getPrincipalColumns();
            associationTableItr = npMapping.getAssociationTablePrincipalColumns();
        }

        if(isOuterJoin) {
            joinAlias = reader.addOuterJoin(associationName, targetAlias,
                linkTable, selfItr, associationTableItr);
        } else {
            joinAlias = reader.addInnerJoin(associationName, targetAlias,
                linkTable, selfItr, associationTableItr, isVirtual);
        }

        Iterator<Column> prinTableItr = null;
        Iterator<Column> linkTableItr = null;
        Table prinTable = null;

        if(nProperty.getFromRoleIsDependent()) {
            linkTableItr = npMapping.getAssociationTablePrincipalColumns();
            prinTableItr = npMapping.getPrincipalColumns();
            prinTable = npMapping.getPrincipalTable();
        } else {
            linkTableItr = npMapping.getAssociationTableDependentColumns();
            prinTableItr = npMapping.getDependentColumns();
            prinTable = npMapping.getDependentTable();
        }

        if(isOuterJoin) {
            // The second join starts from the association table's alias, not from targetAlias.
            joinAlias = reader.addOuterJoin(associationName, joinAlias,
                prinTable, linkTableItr, prinTableItr);
        } else {
            joinAlias = reader.addInnerJoin(associationName, joinAlias,
                prinTable, linkTableItr, prinTableItr, isVirtual);
        }

        return joinAlias;
    }

    private static class BuildFromVisitor implements ResourcePathSegment.IVisitor {
        private DBReader reader;
        private ODataEntityConverter converter;
        private Mapper mapper;
        public EntityType eType;
        public EntitySet eSet;
        public Table tMetadata;
        public String tAlias;

        public BuildFromVisitor(Mapper mapper, DBReader reader) {
            this.reader = reader;
            converter = ODataEntityConverter.getInstance();
            eType = null;
            eSet = null;
            tMetadata = null;
            tAlias = null;
            this.mapper = mapper;
        }

        public void visit(SimplePathSegment segment) throws ODataException {
            // Nothing to do here.
        }

        public void visit(FunctionImportPathSegment segment) throws ODataException {
            // Nothing to do here.
        }

        public void visit(PropertyPathSegment segment) throws ODataException {
            // Nothing to do here.
        }

        /**
         * The first entity segment becomes the base table; each later segment is joined to the
         * previous alias through its navigation property. The segment's key values are then added
         * as equality conditions.
         */
        public void visit(EntityPathSegment segment) throws ODataException {
            NavigationProperty nProperty = null;
            DBEntry keyEntry = null;

            keyEntry = converter.convertODataEntityToDBEntry(mapper,
                segment.getEntity());
            tMetadata = keyEntry.getTableMetadata();

            if(null == eType) {
                tAlias = reader.addTable(tMetadata);
            } else {
                nProperty = segment.getNavigationProperty();

                // Join the table of this segment to the previous one
                // through the navigation property.
                EntitySet prevESet = eSet;
                EntityTypeMapper prevETMapper = mapper.getEntitySetMapper(prevESet).getEntityTypeMapper();
                NavigationPropertyMapper npMapper = prevETMapper.getNavigationPropertyMapping(nProperty);
     
                // These joins are virtual inner joins that only narrow the rows along the path.
                tAlias = ODataRequestConverter.addJoin(reader, tAlias,
                    npMapper, false, true);
            }

            eSet = segment.getEntitySet();
            eType = eSet.getEntityType();

            // So we add the keys in the target table as where condition.
            ODataRequestConverter.addToWhere(reader, tAlias, keyEntry,
                mapper.getEntitySetMapper(eSet).getEntityTypeMapper());

            return;
        }
    }

}

// vim: sw=4:expandtab:sts=4
