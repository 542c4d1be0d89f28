/*
 * Turns a user-supplied Model, checked against database metadata, into OData metadata plus the
 * mappings between OData elements and database tables, columns and procedures. applyModel first
 * builds one entity type and entity set per modeled table, with keys, properties and concurrency
 * columns. It then either derives relationships from the database through the shared
 * MetadataConverter or, when the model lists associations, builds every association before
 * attaching the navigation properties that refer to them. applyServiceOps fills a shared
 * FunctionCache through loadAllServiceOps and copies the cached function imports, complex types
 * and mappers into the container and mapper. All results go into the builders passed in; the class
 * keeps no per-call state of its own.
 */
package com.sybase.odata.producer.model;

import com.sybase.odata.producer.converter.MetadataConverter;
import com.sybase.odata.producer.database.IMetadataLoader;
import com.sybase.odata.producer.metadata.Association;
import com.sybase.odata.producer.metadata.AssociationSet;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.ComplexType;
import com.sybase.odata.producer.metadata.DBMetadata;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.EdmType;
import com.sybase.odata.producer.metadata.EntityContainer;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntitySetMapper;
import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.EntityTypeMapper;
import com.sybase.odata.producer.metadata.Function;
import com.sybase.odata.producer.metadata.FunctionCache;
import com.sybase.odata.producer.metadata.FunctionImport;
import com.sybase.odata.producer.metadata.Mapper;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.metadata.Multiplicity;
import com.sybase.odata.producer.metadata.NavigationProperty;
import com.sybase.odata.producer.metadata.NavigationPropertyMapper;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.metadata.Property;
import com.sybase.odata.producer.metadata.SOMultiplicity;
import com.sybase.odata.producer.metadata.ServiceOpMapper;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.util.ProducerConfig;
import com.sybase.odata.producer.util.ProducerLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Applies a {@link Model model} to a
 * {@link com.sybase.odata.producer.metadata.DBMetadata DBMetadata} instance, creating
 * an OData {@link com.sybase.odata.producer.metadata.ODataMetadata ODataMetadata} instance
 * and building a {@link com.sybase.odata.producer.metadata.Mapper Mapper} with the necessary
 * mappings.
 */
public class ModelApplicator {
    /**
     * Suffixes appended to entity type names to form the two role names of a model-defined
     * association; a principal type named Customer gets the role Customer_Principal, a dependent
     * type Order gets Order_Dependent.
     */
    private static final String PRINCIPAL = "_Principal";
    private static final String DEPENDENT = "_Dependent";

    /**
     * Shared converter, fetched once when the class loads, that turns database columns into OData
     * property builders and derives relationships when the model defines no associations.
     */
    private static MetadataConverter mConverter = null;

    static {
        mConverter = MetadataConverter.getInstance();
    }

    /**
     * Only static methods are offered, so no instance is ever created.
     */
    private ModelApplicator() {
    }

    /*
     * Applies the model to the tables and builds up a model instance.
     */
    public static void applyModel(Model entityData, DBMetadata dbMetadata, ODataMetadata.ODataMetadataBuilder mData,
            Mapper.MapperBuilder mBuilder) throws MetadataException {
        EntityType.EntityTypeBuilder eType = null;
        Table table = null;
        EntitySet.EntitySetBuilder eSet = null;

        // The namespace is set only when the model defines one; otherwise the builder keeps
        // whatever namespace it already has.
        String namespace = entityData.getNamespace();

        if (namespace != null) {
            mData.setNamespace(namespace);
        }

        // The default container must exist before createEntity runs, because createEntity and the
        // association code fetch it from the builder; a fixed fallback name is used when the model
        // names none.
        String ecName = entityData.getEntityContainer();

        if (ecName != null) {
            mData.createDefaultEntityContainer(ecName);
        } else {
            mData.createDefaultEntityContainer("SAPSybaseOData_Container");
        }

        // Entities are visited owner by owner, in the order the model's iterators return them.
        for (Iterator<String> owners = entityData.getOwners(); owners.hasNext();) {
            String owner = owners.next();

            for (Iterator<EntityModel> entities = entityData.getEntities(owner); entities.hasNext();) {
                EntityModel eModel = entities.next();
                // A modeled entity whose table is absent from the database metadata is skipped
                // without an error, so no entity type or set is created for it.
                table = dbMetadata.getTable(eModel.getOwner(), eModel.getTableName());

                if (table != null) {
                    createEntity(eModel, table, mData, mBuilder);
                }
            }
        }

        // With no model-defined associations, relationships are derived from the database instead;
        // otherwise only the model's associations are built, and both paths need all entity sets
        // created by the loop above.
        if (entityData.getNumAssociations() == 0) {
            mConverter.createRelationships(dbMetadata, mData, mBuilder, true);
        } else {
            applyModelWithAssocs(entityData, dbMetadata, mData, mBuilder);
        }
    }

    /**
     * Builds the entity type, entity set and their mappers for one modeled table, adding keys
     * first, then the remaining included columns, then the concurrency columns.
     */
    private static void createEntity(EntityModel eModel, Table table, ODataMetadata.ODataMetadataBuilder mData,
            Mapper.MapperBuilder mBuilder) throws MetadataException {
        EntityType.EntityTypeBuilder eType = null;
        EntitySet.EntitySetBuilder eSet = null;
        EntityTypeMapper.EntityTypeMapperBuilder eTypeMapper = null;
        EntitySetMapper.EntitySetMapperBuilder eSetMapper = null;
        Column column = null;
        Property.PropertyBuilder property = null;

        // Relies on applyModel or applyServiceOps having already created the default container.
        EntityContainer.EntityContainerBuilder ecBuilder = mData.getDefaultEntityContainer();

        // Both builders are first identified by owner and table name, which later lookups such as
        // getEntitySet(owner, table) use; the model's entity set name then becomes the display
        // name of both the type and the set.
        eType = new EntityType.EntityTypeBuilder(table.getOwner(), table.getTableName());
        eSet = new EntitySet.EntitySetBuilder(table.getOwner(), table.getTableName(), eType, ecBuilder);

        //Set entity set name and entity type name
        eType.setName(eModel.getEntitySetName());
        eSet.setName(eModel.getEntitySetName());

        // The type mapper binds the type to its table and the set mapper wraps it, so every
        // property mapping added below is reachable from the set mapping registered later.
        eTypeMapper = new EntityTypeMapper.EntityTypeMapperBuilder(eType, table);
        eSetMapper = new EntitySetMapper.EntitySetMapperBuilder(eSet, eTypeMapper);
        mData.addEntity(eType);

        // Add keys to the entity type and entity type builder.
        addKeys(eModel, eType, eTypeMapper, table);

        // Add the rest of the properties to the entity type and entity type builder.
        for (Iterator<Column> it = table.getColumns(); it.hasNext();) {
            // Keys were already added by addKeys, so this loop must not add them again.
            column = it.next();

            // A column is skipped when the table marks it as a key, when the model excludes it, or
            // when the model declares it as a key; the last case covers model-defined keys on
            // tables without a primary key.
            if (column.getIsKeyColumn() || !eModel.includeProperty(column.getName()) ||
                    eModel.getIsKeyProperty(column.getName())) {
                continue;
            }

            // Each remaining column becomes a property and is mapped back to that same column, so
            // reads and writes can translate between the two.
            property = mConverter.createProperty(column);
            eTypeMapper.addPropertyMapping(property, column);
            eType.addProperty(property);
        }

        //Add the EntitySet and EntitySetMapper.
        ecBuilder.addEntitySet(eSet);
        // Registering the set mapping here is what lets applyModelWithAssocs later find the type
        // mapper through the entity set.
        mBuilder.addEntitySetMapping(eSetMapper);

        //Add the concurrency token.
        addConcurrencyToken(eModel, eTypeMapper);
    }

    /**
     * Builds every model association first, then walks all entity types and attaches the
     * navigation properties each modeled entity declares, so every navigation property can find
     * its association by name.
     */
    private static void applyModelWithAssocs(Model entityData, DBMetadata dbMetadata,
            ODataMetadata.ODataMetadataBuilder mData, Mapper.MapperBuilder mBuilder) throws MetadataException {
        EntityType.EntityTypeBuilder eType = null;
        EntityModel eModel = null;
        EntityContainer.EntityContainerBuilder ecBuilder = null;
        EntityTypeMapper.EntityTypeMapperBuilder eTypeMapper = null;
        EntitySetMapper.EntitySetMapperBuilder eSetMapper = null;
        NavigationProperty.NavigationPropertyBuilder navPropBldr = null;
        Association.AssociationBuilder assocBldr = null;

        ecBuilder = mData.getDefaultEntityContainer();

        // Create all the associations.
        for (Iterator<AssociationModel> assocs = entityData.getAssociations(); assocs.hasNext();) {
            // createAssociation throws if either end has no entity set, so an association between
            // unmapped tables stops the whole model.
            AssociationModel assocModel = assocs.next();
            createAssociation(assocModel, dbMetadata, mData);
        }

        // Go through all the entities and add the navigation properties.
        for (Iterator<EntityType.EntityTypeBuilder> types = mData.getEntities(); types.hasNext();) {
            eType = types.next();
            // Entity types with no matching model entity are left without navigation properties.
            eModel = entityData.getEntity(eType.getOwner(), eType.getTableName());

            if (eModel == null) {
                continue;
            }

            // The type mapper is reached through the default container's entity set and the mapper
            // registered for it in createEntity.
            eTypeMapper = mBuilder.getEntitySetMapping(
                    mData.getDefaultEntityContainer().getEntitySet(eModel.getOwner(), eModel.getTableName())).getEntityTypeMapper();

            // Create all the navigation properties for this entity.
            for (Iterator<NavigationModel> navModels = eModel.getNavigationProperties(); navModels.hasNext();) {
                NavigationModel navModel = navModels.next();
                // A navigation property whose association was not added to the metadata is skipped
                // silently.
                assocBldr = mData.getAssociation(navModel.getAssociation().getName());

                if (assocBldr == null) {
                    continue;
                }

                // The association set carries the same name as the association, as created in
                // createAssociation.
                AssociationSet.AssociationSetBuilder assocSet = ecBuilder.getAssociationSet(assocBldr.getName());

                // The third argument marks the navigation as starting from the dependent role
                // whenever the navigation model is not the principal side; it is read back below
                // through getFromRoleIsDependent.
                navPropBldr = new NavigationProperty.NavigationPropertyBuilder(navModel.getName(), assocBldr,
                        !navModel.isPrincipal());

                // Now set the NavigationPropertyMapper.
                createNavigationPropertyMapper(dbMetadata, navModel, mBuilder, navPropBldr, eTypeMapper);

                eType.addNavigationProperty(navPropBldr);

                // The navigation is registered on the entity set it starts from, pointing to the
                // set at the other end; for a dependent-side navigation that is from the dependent
                // set to the principal set.
                if (navPropBldr.getFromRoleIsDependent()) {
                    ecBuilder.addNavigationPropertyToEntitySetMapping(assocSet.getDependentEntitySet(),
                            navPropBldr, assocSet.getPrincipalEntitySet());
                } else {
                    ecBuilder.addNavigationPropertyToEntitySetMapping(assocSet.getPrincipalEntitySet(),
                            navPropBldr, assocSet.getDependentEntitySet());
                }
            }
        }
    }

    /**
     * Builds the column-level join description for one navigation property: dependent and
     * principal join columns and, for associations stored in a separate table, that table's join
     * columns on both sides.
     */
    private static void createNavigationPropertyMapper(DBMetadata dbMetadata, NavigationModel navModel,
            Mapper.MapperBuilder mBuilder, NavigationProperty.NavigationPropertyBuilder navigationPropertyBuilder,
            EntityTypeMapper.EntityTypeMapperBuilder eTypeMapper) {
        AssociationModel assocModel = navModel.getAssociation();
        EntityModel dependent = assocModel.getDependent();
        EntityModel principal = assocModel.getPrincipal();
        AssociationTable assocTable = assocModel.getAssociationTable();
        // The column lookups below are not null-checked; they rely on validateAssoc having
        // confirmed these tables and columns while the association was being created.
        Table dependentTable = dbMetadata.getTable(dependent.getOwner(), dependent.getTableName());
        Table principalTable = dbMetadata.getTable(principal.getOwner(), principal.getTableName());
        // The association table is optional; without it the dependent and principal tables are
        // joined directly.
        Table assocTbl = (assocTable == null) ? null :
                dbMetadata.getTable(assocTable.getOwner(), assocTable.getName());
        NavigationPropertyMapper.NavigationPropertyMapperBuilder navPropMapper = null;

        navPropMapper = new NavigationPropertyMapper.NavigationPropertyMapperBuilder(navigationPropertyBuilder,
                dependentTable, principalTable, assocTbl);

        // Add all the dependent table columns.
        for(Iterator<String> columns = assocModel.getDependentJoinProperties(); columns.hasNext();) {
            String propName = columns.next();
            // Join columns are added in the model's order, which keeps dependent and principal
            // columns paired by position.
            navPropMapper.addDependentColumn(dependentTable.getColumn(propName));
        }

        // Add all the principal table columns.
        for(Iterator<String> columns = assocModel.getPrincipalJoinProperties(); columns.hasNext();) {
            String propName = columns.next();
            navPropMapper.addPrincipalColumn(principalTable.getColumn(propName));
        }

        // The association table's dependent columns pair with the dependent table's join columns,
        // and its principal columns with the principal table's, matching the pairs
        // validateAssocComplex checks.
        if (assocTbl != null) {
            // Add all the association table columns
            for(Iterator<String> colNames = assocTable.getDependentJoinColumns(); colNames.hasNext();) {
                String colName = colNames.next();
                navPropMapper.addAssociationTableDependentColumn(assocTbl.getColumn(colName));
            }

            for(Iterator<String> colNames = assocTable.getPrincipalJoinColumns(); colNames.hasNext();) {
                String colName = colNames.next();
                navPropMapper.addAssociationTablePrincipalColumn(assocTbl.getColumn(colName));
            }
        }

        // Add the NavigationPropertyMapper to the EntityTypeMapper.
        eTypeMapper.addNavigationPropertyMapping(navPropMapper);
    }

    /**
     * Creates one association and its association set from the model, with the dependent as the
     * first role and the principal as the second, and adds a referential constraint when the
     * principal side is not MANY and every join property resolves.
     */
    private static void createAssociation(AssociationModel assocModel, DBMetadata dbMetadata, ODataMetadata.ODataMetadataBuilder mData)
            throws MetadataException {
        EntityContainer.EntityContainerBuilder ecBuilder = null;
        EntityModel eModel1 = null;
        EntityModel eModel2 = null;
        EntityType.EntityTypeBuilder eType1 = null;
        EntityType.EntityTypeBuilder eType2 = null;
        EntitySet.EntitySetBuilder eSet1 = null;
        EntitySet.EntitySetBuilder eSet2 = null;
        Property.PropertyBuilder property = null;
        Association.AssociationBuilder assocBldr = null;
        Association.AssociationBuilder invAssocBldr = null;
        ArrayList<String> principalColumns = null;
        ArrayList<String> dependentColumns = null;
        String roleName = null;

        ecBuilder = mData.getDefaultEntityContainer();

        // Principal and dependent entity models are resolved to the entity sets createEntity
        // registered under owner and table name.
        eModel1 = assocModel.getPrincipal();
        eModel2 = assocModel.getDependent();

        // These are the default ones. If they're defined, we'll use them to get the EntityTypes.
        eSet1 = ecBuilder.getEntitySet(eModel1.getOwner(), eModel1.getTableName());
        eSet2 = ecBuilder.getEntitySet(eModel2.getOwner(), eModel2.getTableName());
        eType1 = eSet1 == null ? null : eSet1.getEntityType();
        eType2 = eSet2 == null ? null : eSet2.getEntityType();

        String eType1Name = null;
        String eType2Name = null;

        // A missing entity type on either end raises error 60000 with that end's owner and table
        // name.
        if (eType1 == null) {
            throw new MetadataException(60000, eModel1.getOwner(), eModel1.getTableName());
        }

        if (eType2 == null) {
            throw new MetadataException(60000, eModel2.getOwner(), eModel2.getTableName());
        }

        // Validate the association that we're trying to add.
        validateAssoc(assocModel, dbMetadata);

        // Role names come from the entity type names plus the suffix constants, for example
        // Order_Dependent and Customer_Principal.
        assocBldr = new Association.AssociationBuilder(assocModel.getName(),
                eType2, eType2.getName() + DEPENDENT, assocModel.getDependentMultiplicity(),
                eType1, eType1.getName() + PRINCIPAL, assocModel.getPrincipalMultiplicity(),
                null);

        // The association set pairs the association with the dependent set first and the principal
        // set second, in the same order as the roles.
        AssociationSet.AssociationSetBuilder asBldr = new AssociationSet.AssociationSetBuilder(
                assocModel.getName(), assocBldr, eSet2, eSet1);

        // A referential constraint is only attempted when the principal multiplicity is not MANY.
        boolean referentialConstraint = (assocModel.getPrincipalMultiplicity() != Multiplicity.MANY);

        if (referentialConstraint) {
            Property.PropertyBuilder propBldr = null;
            boolean notFound = false;
            boolean newAssocCol = false;
            String propName = null;
            String colName = null;
            Column column = null;

            principalColumns = new ArrayList<String>();
            dependentColumns = new ArrayList<String>();

            // Dependent join properties that exist are collected in order; a non-key one is marked
            // as an association property and remembered, because such a column can only be related
            // through the constraint.
            for (Iterator<String> it = assocModel.getDependentJoinProperties(); it.hasNext();) {
                propName = it.next();
                propBldr = eType2.getProperty(propName);

                if (propBldr != null) {
                    dependentColumns.add(propBldr.getName());

                    // Key properties are collected but not marked, since they already identify the
                    // entity.
                    if (!propBldr.getIsKeyProperty()) {
                        propBldr.setIsAssociationProperty();
                        newAssocCol = true;
                    }
                } else {
                    notFound = true;
                }
            }

            for (Iterator<String> it = assocModel.getPrincipalJoinProperties(); it.hasNext();) {
                propName = it.next();
                propBldr = eType1.getProperty(propName);

                if (propBldr != null) {
                    propBldr.setIsAssociationProperty();
                    principalColumns.add(propBldr.getName());
                } else {
                    notFound = true;
                }
            }

            // If any join property from either side is not a property of its type, the constraint
            // is dropped.
            if (notFound) {
                referentialConstraint = false;
            }

            // Non-key dependent join properties require a referential constraint.
            if (referentialConstraint) {
                // The two lists are built in model order, so the nth principal property pairs with
                // the nth dependent property.
                assocBldr.setReferentialConstraint(principalColumns, dependentColumns);
            } else if (newAssocCol) {
                throw new MetadataException(60012, assocModel.getName());
            }
        } else {
            // No referential constraint: the dependent join properties must be key properties.
            Property.PropertyBuilder propBldr = null;

            // Without a constraint, any resolved non-key dependent join property raises 60013 with
            // the property, table and association names.
            for (Iterator<String> it = assocModel.getDependentJoinProperties(); it.hasNext();) {
                propBldr = eType2.getProperty(it.next());
                if (propBldr != null  && !propBldr.getIsKeyProperty()) {
                    throw new MetadataException(60013, propBldr.getName(),
                            eModel2.getOwner(), eModel2.getTableName(), assocModel.getName());
                }
            }

            // Non-key principal join properties are still marked as association properties; key
            // ones are left unchanged.
            for (Iterator<String> it = assocModel.getPrincipalJoinProperties(); it.hasNext();) {
                propBldr = eType1.getProperty(it.next());
                if (propBldr != null && !propBldr.getIsKeyProperty()) {
                    propBldr.setIsAssociationProperty();
                }
            }
        }

        // The association and its set are added only after every check above has passed, so a
        // thrown error leaves neither in the metadata.
        mData.addAssociation(assocBldr);
        ecBuilder.addAssociationSet(asBldr);
    }

    /**
     * Chooses the check by whether the association is stored in its own table.
     */
    private static void validateAssoc(AssociationModel assocModel, DBMetadata dbMetadata)
            throws MetadataException {
        if (assocModel.getAssociationTable() == null) {
            validateAssocSimple(assocModel, dbMetadata);
        } else {
            validateAssocComplex(assocModel, dbMetadata);
        }
    }

    /**
     * For a direct association, each dependent join property must pair with a principal join
     * property of the same database type.
     */
    private static void validateAssocSimple(AssociationModel assocModel, DBMetadata dbMetadata)
            throws MetadataException {
        EntityModel dependent = assocModel.getDependent();
        EntityModel principal = assocModel.getPrincipal();
        Table table = dbMetadata.getTable(dependent.getOwner(), dependent.getTableName());
        // Both tables must exist; a missing one raises 60000 with its owner and name.
        Table entSet2 = dbMetadata.getTable(principal.getOwner(), principal.getTableName());

        if (table == null) {
            throw new MetadataException(60000, dependent.getOwner(), dependent.getTableName());
        }

        if (entSet2 == null) {
            throw new MetadataException(60000, principal.getOwner(), principal.getTableName());
        }

        validateColumns(assocModel.getName(), table, entSet2,
                assocModel.getDependentJoinProperties(),
                assocModel.getPrincipalJoinProperties());
    }

    /**
     * For an association stored in a separate table, each side is checked against that table
     * rather than against the other side.
     */
    private static void validateAssocComplex(AssociationModel assocModel, DBMetadata dbMetadata)
            throws MetadataException {
        EntityModel dependent = assocModel.getDependent();
        EntityModel principal = assocModel.getPrincipal();
        AssociationTable assocTbl = assocModel.getAssociationTable();
        Table table1 = dbMetadata.getTable(dependent.getOwner(), dependent.getTableName());
        Table table2 = dbMetadata.getTable(principal.getOwner(), principal.getTableName());
        // All three tables must exist; each missing one raises 60000 with its owner and name.
        Table table3 = dbMetadata.getTable(assocTbl.getOwner(), assocTbl.getName());

        if (table1 == null) {
            throw new MetadataException(60000, dependent.getOwner(), dependent.getTableName());
        }

        if (table2 == null) {
            throw new MetadataException(60000, principal.getOwner(), principal.getTableName());
        }

        if (table3 == null) {
            throw new MetadataException(60000, assocTbl.getOwner(), assocTbl.getName());
        }

        // Dependent table properties are paired by position with the association table's dependent
        // join columns.
        validateColumns(assocModel.getName(), table1, table3,
                assocModel.getDependentJoinProperties(),
                assocTbl.getDependentJoinColumns());

        // Principal table properties are paired by position with the association table's principal
        // join columns.
        validateColumns(assocModel.getName(), table2, table3,
                assocModel.getPrincipalJoinProperties(),
                assocTbl.getPrincipalJoinColumns());
    }

    /**
     * Walks two name lists in step, requiring each pair of columns to exist in their tables and to
     * share the same database type; the loop length is set by the first list.
     */
    private static void validateColumns(String assocName, Table table1, Table table2,
            Iterator<String> columns1, Iterator<String> columns2) throws MetadataException {
        String column1 = null;
        String column2 = null;
        Column col1 = null;
        Column col2 = null;

        // Pairs are matched by position: the first name in columns1 goes with the first in
        // columns2, and so on.
        while(columns1.hasNext()) {
            column1 = columns1.next();
            column2 = columns2.next();
            col1 = table1.getColumn(column1);
            col2 = table2.getColumn(column2);

            // A missing column raises 60001 with the column name and the owner and name of the
            // table it was looked up in.
            if (col1 == null) {
                throw new MetadataException(60001, column1, table1.getOwner(), table1.getTableName());
            }

            if (col2 == null) {
                throw new MetadataException(60001, column2, table2.getOwner(), table2.getTableName());
            }

            // Types are compared by identity, so for example an INTEGER dependent column paired
            // with a BIGINT principal column raises 60006 naming both columns, both tables and the
            // association.
            if (col2.getDBType() != col1.getDBType()) {
                throw new MetadataException(60006, col2.getName(), table2.getOwner(), table2.getTableName(),
                        col1.getName(), table1.getOwner(), table1.getTableName(), assocName);
            }
        }
    }

    /**
     * Registers each model concurrency property as a concurrency column on the type mapper,
     * provided the model includes it.
     */
    private static void addConcurrencyToken(EntityModel eModel, EntityTypeMapper.EntityTypeMapperBuilder eTypeMapper)
            throws MetadataException {
        String propName = null;

        // A null iterator means the model defines no concurrency properties, and nothing is
        // registered.
        for(Iterator<String> it = eModel.getConcurrencyProperties(); it != null && it.hasNext();) {
            propName = it.next();

            // An excluded property has no mapping, so using it as a concurrency column raises
            // 60008 with the property and table.
            if (!eModel.includeProperty(propName)) {
                throw new MetadataException(60008, propName,
                        eTypeMapper.getOwner(), eTypeMapper.getTableName());
            }

            eTypeMapper.setConcurrencyColumn(propName);
        }
    }

    /**
     * Adds the key properties and their column mappings, taking keys from the model when it
     * defines any and from the table's primary key otherwise; exactly one of the two sources must
     * hold keys.
     */
    private static void addKeys(EntityModel eModel, EntityType.EntityTypeBuilder eType,
                                EntityTypeMapper.EntityTypeMapperBuilder eTypeMapper, Table table) throws MetadataException {
        // Add keys to the entity type and entity type builder.
        Column column = null;
        Property.PropertyBuilder property = null;

        // First check if there are any keys in the model.
        Iterator<String> keyNames = eModel.getKeyProperties();
        // A null iterator means the model declares no keys.
        if (keyNames != null) {
            // The table must NOT have a primary key already.
            if (table.getHasPrimaryKey()) {
                // Model keys may not override an existing primary key; this raises 60004.
                throw new MetadataException(60004, table.getOwner(), table.getTableName());
            }

            // A generated key is a BIGINT column that isn't part of the table.
            if (eModel.getKeyIsGenerated()) {
                // For a generated key only the first key name is read; any further names are
                // ignored.
                eType.setKeyIsGenerated(true);

                String name = keyNames.next();
                column = table.getColumn(name);

                // Key column cannot already exist in the table.
                if (null != column) {
                    // A generated key must not collide with a real column; this raises 60003.
                    throw new MetadataException(60003, name, table.getOwner(), table.getTableName());
                }

                // A generated key is always a 64-bit integer property backed by a BIGINT column
                // that exists only in the mapping.
                EdmType edmType = EdmType.EDM_INT64;
                property = new Property.PropertyBuilder(name);
                property.init(false, edmType, null, null, false,
                        true, null, null, null);

                // generated property; does not EXIST in DB
                property.setIsGenerated(true);
                // The key is flagged as generated so it can be told apart from properties read
                // from the table.
                eType.addKeyProperty(property);

                // Column data
                Column.ColumnBuilder colBuilder = new Column.ColumnBuilder(name);
                // The column is built here rather than fetched, since the table has no such
                // column.
                colBuilder.init(DBType.BIGINT, false, null, false, null, false,
                        true, null, null, null, false);

                // Add the mapping between the Column and the EDT.
                eTypeMapper.addPropertyMapping(property, colBuilder.build());
            } else {
                // Model-named keys must all be real columns of the table, in the order the model
                // lists them.
                eType.setKeyIsGenerated(false);

                // Must find these columns in the table.
                while (keyNames.hasNext()) {
                    String name = keyNames.next();
                    column = table.getColumn(name);

                    // An unknown key name raises 60001 with the name and table.
                    if (column == null) {
                        throw new MetadataException(60001, name, table.getOwner(), table.getTableName());
                    }

                    property = mConverter.createProperty(column);
                    eType.addKeyProperty(property);
                    // Add the mapping between the Column and the EDT.
                    eTypeMapper.addPropertyMapping(property, column);
                }
            }
        } else {
            // Key is defined in the underlying schema.
            if (!table.getHasPrimaryKey()) {
                // With no model keys, a table lacking a primary key cannot form an entity and
                // raises 60005.
                throw new MetadataException(60005, table.getOwner(), table.getTableName());
            }

            eType.setKeyIsGenerated(false);

            // Add keys to the entity type and entity type builder.
            for (Iterator<String> it = table.getPrimaryKeyColumnsIterator(); it.hasNext();) {
                // Primary key columns become key properties in the table's key order.
                column = table.getColumn(it.next());
                property = mConverter.createProperty(column);
                eType.addKeyProperty(property);
                // Add the mapping between the Column and the EDT.
                eTypeMapper.addPropertyMapping(property, column);
            }
        }
    }

    /**
     * Adds the model's service operations to the container and mapper, filling the shared function
     * cache first if it is empty.
     */
    public static void applyServiceOps(ProducerLogger logger, FunctionCache functionCache, Connection conn, Model model,
            IMetadataLoader dbLoader, DBMetadata.DBMetadataBuilder wMetadataBuilder,
            ODataMetadata.ODataMetadataBuilder mData, Mapper.MapperBuilder mBuilder, ProducerConfig prodCfg) throws MetadataException, SQLException {
        String name = null;
        String namespace = null;

        namespace = model.getNamespace();

        // nothing to do here.
        if (model.getNumServiceOps() == 0) {
            // With no service ops the call returns before touching the cache, namespace or
            // container.
            return;
        }

        // The cache is only filled when it is empty, and holding its lock means concurrent callers
        // do not load it twice; entries loaded for one model are reused by later calls.
        synchronized(functionCache) {
            if (functionCache.getIsEmpty()) {
                loadAllServiceOps(logger, functionCache, conn, model, dbLoader, prodCfg);
            }
        }

        // Unlike applyModel, an existing namespace in the builder is kept and the model's is used
        // only when none is set.
        if (namespace != null) {
            if (mData.getNamespace() == null) {
                mData.setNamespace(namespace);
            }
        }

        // The same default container naming as in applyModel is used here.
        String ecName = model.getEntityContainer();

        if (ecName != null) {
            mData.createDefaultEntityContainer(ecName);
        } else {
            mData.createDefaultEntityContainer("SAPSybaseOData_Container");
        }

        EntityContainer.EntityContainerBuilder ecBuilder = mData.getDefaultEntityContainer();
        Function.FunctionBuilder sBuilder = null;

        for (Iterator<ServiceOpModel> serviceOps = model.getServiceOps(); serviceOps.hasNext();) {
            ServiceOpModel serviceOp = serviceOps.next();

            // Service ops whose procedure no longer exists are skipped, matching the skip in
            // loadAllServiceOps.
            if (!dbLoader.checkFunction(conn, serviceOp.getOwner(), serviceOp.getProcName())) {
                continue;
            }

            // Cache entries are looked up by service name; a null entry for an existing procedure
            // raises 60014.
            FunctionCache.Entry fce = functionCache.get(serviceOp.getServiceName());

            if (fce == null) {
                throw new MetadataException(60014, serviceOp.getOwner(), serviceOp.getProcName());
            }

            // The cached function import, optional complex type and mapper are added as built;
            // nothing is rebuilt per call.
            ecBuilder.addFunctionImport(fce.getFunctionImport());
            ComplexType complexType = fce.getComplexType();

            // Only ops with more than one return value have a complex type.
            if (complexType != null) {
                mData.addComplexType(complexType);
            }

            // The mapper links the function import back to its procedure for execution.
            mBuilder.addServiceOpMapping(fce.getServiceOpMapper());
       }
    }

    /**
     * Loads each existing procedure named by the model's service ops, checks or derives its
     * multiplicity, builds the function import with its parameters and return shape plus its
     * mapper, and stores the built parts in the function cache.
     */
    public static void loadAllServiceOps(ProducerLogger logger, FunctionCache functionCache, Connection conn, Model model,
            IMetadataLoader dbLoader, ProducerConfig prodCfg) throws MetadataException, SQLException {
        FunctionImport.FunctionImportBuilder functionImportBuilder = null;
        Function.FunctionBuilder functionBuilder = null;
        ComplexType.ComplexTypeBuilder complexTypeBuilder = null;
        ServiceOpMapper.ServiceOpMapperBuilder sMapperBuilder = null;
        String name = null;
        String propName = null;
        Set<String> names = null;
        int i = 1;
        SOMultiplicity multiplicity = null;

        // If there are no entities in the Model, the names that may conflict with generated
        // return type names are loaded from the DB.
        if (model.getNumEntities() == 0) {
            // With no model entities, the names that may clash with generated return type names
            // come from the database; a null result is replaced by an empty set.
            names = dbLoader.getConflictNames(conn, "rtn");

            if (names == null) {
                names = new HashSet<String>();
            }
        } else {
            // Otherwise, use the type names defined in the Model.
            names = model.getAllTypeNames();
        }

        // The names set gains every return type name chosen below, so two ops cannot end up with
        // the same complex type name.
        for(Iterator<ServiceOpModel> serviceOps = model.getServiceOps(); serviceOps.hasNext();) {
            ServiceOpModel serviceOp = serviceOps.next();

            // Service ops whose procedure does not exist in the database are skipped.
            if (!dbLoader.checkFunction(conn, serviceOp.getOwner(), serviceOp.getProcName())) {
                // Service ops whose procedure does not exist in the database are skipped.
                continue;
            }

            // A procedure that passed the existence check but could not be loaded raises 60014.
            functionBuilder = dbLoader.loadFunction(conn, serviceOp.getOwner(), serviceOp.getProcName(), prodCfg);

            if (functionBuilder == null) {
                throw new MetadataException(60014, serviceOp.getOwner(), serviceOp.getProcName());
            }

            // A missing multiplicity is derived from the procedure's shape; a given one is checked
            // against that shape.
            String mString = serviceOp.getMultiplicity();

            // Derived order: a function returns ONE, otherwise a result set gives MANY, otherwise
            // return values give ONE, else ZERO.
            if (mString == null) {
                if (functionBuilder.getIsFunction()) {
                    multiplicity = SOMultiplicity.ONE;
                } else if (functionBuilder.getHasResultSet()) {
                    multiplicity = SOMultiplicity.MANY;
                } else if (functionBuilder.getHasReturns()) {
                    multiplicity = SOMultiplicity.ONE;
                } else {
                    multiplicity = SOMultiplicity.ZERO;
                }
            } else {
                // A stated multiplicity must agree with the procedure: ZERO with no returns, ONE
                // with returns, MANY with a result set.
                multiplicity = SOMultiplicity.fromString(mString);
                boolean error = false;

                switch(multiplicity) {
                case ZERO:
                    if (functionBuilder.getHasReturns()) {
                        error = true;
                    }
                    break;
                case ONE:
                    if (!functionBuilder.getHasReturns()) {
                        error = true;
                    }
                    break;
                case MANY:
                    if (!functionBuilder.getHasResultSet()) {
                        error = true;
                    }
                    break;
                }

                // A mismatch, such as MANY on a procedure with no result set, raises 60016 with
                // the service and procedure names.
                if (error) {
                    throw new MetadataException(60016, serviceOp.getServiceName(),
                            serviceOp.getOwner(), serviceOp.getProcName());
                }
            }

            // The function import is named after the service and carries the multiplicity and the
            // model's GET setting.
            functionImportBuilder = new FunctionImport.FunctionImportBuilder(serviceOp.getServiceName(),
                    multiplicity, serviceOp.getUseGet(), false);
            // The mapper pairs the function import with the loaded procedure and collects each
            // parameter's mapping.
            sMapperBuilder = new ServiceOpMapper.ServiceOpMapperBuilder(functionImportBuilder, functionBuilder);

            // First add the input parameters, if any.
            Column column = null;
            Property.PropertyBuilder property = null;

            // Each input parameter becomes a property on the function import and is mapped back to
            // its parameter column.
            for (Iterator<Column.ColumnBuilder> it = functionBuilder.getParameters(); it.hasNext();) {
                column = it.next().build();
                property = mConverter.createProperty(column);
                sMapperBuilder.addPropertyMapping(property, column);
                functionImportBuilder.addProperty(property);
            }

            // Now add the return type, parameters, or nothing.
            complexTypeBuilder = null;

            // More than one return value always produces a complex type holding every return value
            // followed by every out parameter.
            if (functionBuilder.getNumReturns() > 1) {
                // Always create a complex type in this case. If the return type name is taken,
                // a new one is generated.
                name = serviceOp.getReturnType();
                // The counter restarts for each op, so generated names are numbered per function
                // import.
                i = 1;

                // If the requested name is taken or equals a return value name, names
                // rtn1_GetOrders, rtn2_GetOrders and so on are tried for a function import named
                // GetOrders until one is free.
                while(names.contains(name) || functionBuilder.hasReturnValue(name)) {
                    name = "rtn" + i++ + '_' + functionImportBuilder.getName();
                }

                // Recording the chosen name keeps later ops from reusing it.
                names.add(name);

                complexTypeBuilder = new ComplexType.ComplexTypeBuilder(name);

                // Add the return values.
                for (Iterator<Column.ColumnBuilder> it = functionBuilder.getReturnValues(); it.hasNext();) {
                    column = it.next().build();
                    complexTypeBuilder.addProperty(mConverter.createProperty(column));
                }

                // Add the out parameters.
                for (Iterator<Column.ColumnBuilder> it = functionBuilder.getOutParameters(); it.hasNext();) {
                    column = it.next().build();
                    complexTypeBuilder.addProperty(mConverter.createProperty(column));
                }

                // The complex type becomes the function import's return type; it is also cached so
                // applyServiceOps can add it to the metadata.
                functionImportBuilder.addReturnType(complexTypeBuilder);
            } else if (functionBuilder.getNumReturns() == 1) {
                // Add the single return value.
                if (functionBuilder.getHasOutParameters()) {
                    // With exactly one return, an out parameter is preferred over a return value;
                    // with none, the import returns nothing and no complex type is cached.
                    column = functionBuilder.getOutParameters().next().build();
                } else {
                    column = functionBuilder.getReturnValues().next().build();
                }

                functionImportBuilder.addReturnValue(mConverter.createProperty(column));
            }

            // The cache stores the built function, function import, optional complex type and
            // mapper together, to be read back by applyServiceOps.
            functionCache.add(functionBuilder.build(), functionImportBuilder.build(),
                    complexTypeBuilder != null ? complexTypeBuilder.build() : null,
                    sMapperBuilder.build());
        }
    }
}
