package com.sybase.odata.producer.converter;

import com.sybase.odata.producer.metadata.Association;
import com.sybase.odata.producer.metadata.Association.AssociationBuilder;
import com.sybase.odata.producer.metadata.AssociationSet;
import com.sybase.odata.producer.metadata.AssociationSet.AssociationSetBuilder;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.DBMetadata;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.EdmType;
import com.sybase.odata.producer.metadata.EntityContainer.EntityContainerBuilder;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntitySet.EntitySetBuilder;
import com.sybase.odata.producer.metadata.EntitySetMapper.EntitySetMapperBuilder;
import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.EntityType.EntityTypeBuilder;
import com.sybase.odata.producer.metadata.EntityTypeMapper.EntityTypeMapperBuilder;
import com.sybase.odata.producer.metadata.ForeignKey;
import com.sybase.odata.producer.metadata.Identifier;
import com.sybase.odata.producer.metadata.Mapper.MapperBuilder;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.metadata.Multiplicity;
import com.sybase.odata.producer.metadata.NavigationProperty;
import com.sybase.odata.producer.metadata.NavigationProperty.NavigationPropertyBuilder;
import com.sybase.odata.producer.metadata.NavigationPropertyMapper.NavigationPropertyMapperBuilder;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.metadata.ODataMetadata.ODataMetadataBuilder;
import com.sybase.odata.producer.metadata.Property;
import com.sybase.odata.producer.metadata.Property.PropertyBuilder;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.util.Constants;
import com.sybase.odata.producer.util.ProducerLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.odata4j.core.ODataVersion;
import org.odata4j.edm.EdmAssociation;
import org.odata4j.edm.EdmAssociationEnd;
import org.odata4j.edm.EdmAssociationSet;
import org.odata4j.edm.EdmAssociationSetEnd;
import org.odata4j.edm.EdmDataServices;
import org.odata4j.edm.EdmEntityContainer;
import org.odata4j.edm.EdmEntitySet;
import org.odata4j.edm.EdmEntityType;
import org.odata4j.edm.EdmMultiplicity;
import org.odata4j.edm.EdmNavigationProperty;
import org.odata4j.edm.EdmProperty;
import org.odata4j.edm.EdmSchema;

/**
 * This class contains the main logic flow to convert the metadata between
 * the DB domain and the OData domain. Additional functionality is delegated to
 * other classes.
 */
public class MetadataConverter
{
    /**
     * These fixed facets are applied to unsigned bigint columns in createProperty.
     */
    private static final int UBIGINT_PRECISION = 20;
    private static final int UBIGINT_SCALE = 0;

    /**
     * These suffixes are appended to entity type names to form association role names.
     */
    private static final String PRINCIPAL = "_Principal";
    private static final String DEPENDENT = "_Dependent";

    private static volatile MetadataConverter converter = null;
    private static TypeConverter tConverter = null;

    private MetadataConverter()
    {
    }

    /**
     * The instance uses double-checked locking on the volatile field. tConverter is assigned
     * inside the same lock as the instance, before getInstance returns it, so createProperty can
     * use it.
     */
    public static MetadataConverter getInstance()
    {
        if(converter == null)
        {
            synchronized (MetadataConverter.class)
            {
                if(converter == null)
                {
                    tConverter = TypeConverter.getInstance();
                    converter = new MetadataConverter();
                }
            }
        }
        return converter;
    }

    /**
     * Entities must exist before relationships, because createRelationships looks up entity sets
     * and properties by table. The container is created first because both steps fetch it as the
     * default container. Relationships are checked without a model here.
     */
    public void convertMetadata(ProducerLogger logger,
        DBMetadata dbMetadata, ODataMetadataBuilder oDataMetadataBuilder,
        MapperBuilder mapperBuilder)
        throws MetadataException
    {
        // Create the DefaultEntityContainer.
        oDataMetadataBuilder.createDefaultEntityContainer(
            "SAPSybaseOData_Container");

        // Create OData entities corresponding to the database tables.
        createEntities(logger, dbMetadata, oDataMetadataBuilder, mapperBuilder);

        // Construct OData relationships corresponding to the database
        // foreign key relationships.
        createRelationships(dbMetadata, oDataMetadataBuilder, mapperBuilder,
            false);
    }

    /*
     * These checks must be done after all entities have been created,
     * since a foreign key relationship from table A to table B can be
     * valid if table A only has a few of its foreign key columns,
     * but not all.
     */
    public void checkRelationshipsNoModel(LinkedList<ForeignKey> foreignKeys,
        DBMetadata dbMetadata, ODataMetadataBuilder oDataMetadataBuilder,
        MapperBuilder mapperBuilder)
    {
        EntitySetBuilder eSetBuilder1 = null;
        EntitySetBuilder eSetBuilder2 = null;
        EntityTypeBuilder dependent = null;
        EntityTypeBuilder principal = null;
        Table dependentTable = null;
        Table principalTable = null;

        EntityContainerBuilder eCBuilder =
            oDataMetadataBuilder.getDefaultEntityContainer();
        PropertyBuilder property = null;
        LinkedList<ForeignKey> toBeProcessed =
            (LinkedList<ForeignKey>)foreignKeys.clone();
        LinkedList<ForeignKey> retained = new LinkedList<ForeignKey>();
        Iterator<ForeignKey> iter = toBeProcessed.iterator();
        ForeignKey foreignKey = null;

        while(iter.hasNext())
        {
            foreignKey = iter.next();
            // Each key is removed from the work list as soon as it is taken. Keys re-queued
            // further down are appended to the same list, so one key can be examined more than
            // once.
            iter.remove();
            dependentTable = foreignKey.getDependentTable();
            principalTable = foreignKey.getPrincipalTable();

            // Look up the entity sets of the dependent and the principal
            eSetBuilder1 = eCBuilder.getEntitySet(dependentTable.getOwner(),
                dependentTable.getTableName());

            eSetBuilder2 =
                eCBuilder.getEntitySet(principalTable.getOwner(),
                    principalTable.getTableName());

            dependent = eSetBuilder1.getEntityType();
            principal = eSetBuilder2.getEntityType();

            String columnName = null;

            // For a referential key, every dependent column must still be a property of the
            // dependent type. One missing column demotes the whole key to a conventional
            // association. The key is kept in retained either way, so a later conventional key on
            // the same dependent table can re-queue it.
            if(foreignKey.getIsReferential())
            {
                Iterator<Column> iter2 = foreignKey.getDependentColumns();

                while(iter2.hasNext())
                {
                    // Search for dependent columns
                    columnName = iter2.next().getName();

                    if(dependent.getProperty(columnName) == null)
                    {
                        // Not all needed dependent columns are
                        // present so we cannot have a
                        // referential association--no FKs
                        foreignKey.setNotReferential();
                        break;
                    }
                }

                if(!retained.contains(foreignKey))
                {
                    retained.add(foreignKey);
                }
            }
            else
            {
                // Its a conventional association, so we might need to remove
                // a few properties, but then set the remaining properties to
                // being association properties
                Iterator<Column> iter2 = foreignKey.getDependentColumns();

                while(iter2.hasNext())
                {
                    columnName = iter2.next().getName();

                    property = dependent.getProperty(columnName);

                    if(property != null)
                    {
                        // If its in the dependent table and not a key, then
                        // remove it from the dependent table
                        if(!property.getIsKeyProperty())
                        {
                            dependent.removeProperty(property.getName());
                        }
                    }
                }

                // Mark the matching principal columns as association properties
                iter2 = foreignKey.getPrincipalColumns();

                while(iter2.hasNext())
                {
                    // Only non-key columns become association properties
                    columnName = iter2.next().getName();

                    property = principal.getProperty(columnName);

                    if(property != null)
                    {
                        if(!property.getIsKeyProperty())
                        {
                            property.setIsAssociationProperty();
                        }
                    }
                }
                
                // Now add relationships to the  dependentTable back into the 
                // toBeProcessed list because that relationship will now change.
                retained.remove(foreignKey);
                Iterator<ForeignKey> iterx = retained.iterator();
                while(iterx.hasNext())
                {
                    ForeignKey pfk = iterx.next();
                	if(dependentTable == pfk.getDependentTable())
                	{
                		if(!toBeProcessed.contains(pfk))
                		{
                			toBeProcessed.add(pfk);
                			iter = toBeProcessed.iterator();
                		}
                	}
                }
            }
        }
    }

    /*
     * Now that all entities and properties have been
     * created, lets check the foreign key relationships
     */
    public void checkRelationshipsWithModel(LinkedList<ForeignKey> foreignKeys,
        DBMetadata dbMetadata, ODataMetadataBuilder oDataMetadataBuilder,
        MapperBuilder mapperBuilder)
    	throws MetadataException
    {
        EntitySetBuilder pESetBuilder = null;
        EntitySetBuilder dESetBuilder = null;
        EntityTypeBuilder dependentET = null;
        EntityTypeBuilder principalET = null;
        Table dependentTable = null;
        Table principalTable = null;
        EntityContainerBuilder eCBuilder =
            oDataMetadataBuilder.getDefaultEntityContainer();
        int missingPNo = 0;
        int foundDNo = 0;
        int missingDNo = 0;

        PropertyBuilder property = null;

        // This runs after all entities exist and before any association is built. It decides each
        // key's referential flag from the properties that are actually present.
        for(ForeignKey fk: foreignKeys)
        {
        	 // Set up some initial variables
            dependentTable = fk.getDependentTable();
            principalTable = fk.getPrincipalTable();
            dESetBuilder = eCBuilder.getEntitySet(dependentTable.getOwner(),
                    dependentTable.getTableName());
            pESetBuilder = eCBuilder.getEntitySet(principalTable.getOwner(),
                    principalTable.getTableName());
            dependentET = dESetBuilder.getEntityType();
            principalET = pESetBuilder.getEntityType();
            missingPNo = 0;
            foundDNo = 0;
            missingDNo = 0;
            
        	// Go through the dependent columns
        	Iterator<Column> iter1 = fk.getDependentColumns();
        	while(iter1.hasNext())
        	{
        		Column col = iter1.next();
        		String colName = col.getName();
                property = dependentET.getProperty(colName);

                // The counters are reset for each key, so a missing column on one key never
                // affects the next.
                if(property == null)
                {
	        	    missingDNo++;
                }
                else
                {
	        	    foundDNo++;
                    if(!property.getIsKeyProperty())
                    {
                        property.setIsAssociationProperty();
                    }
                }
            }

        	// Go through the principal columns
    		Iterator<Column> iter2 = fk.getPrincipalColumns();
            while(iter2.hasNext())
            {
            	Column col = iter2.next();
        		String colName = col.getName();
                property = principalET.getProperty(colName);
        	
                if(property == null)
                {
	        	    missingPNo++;
                }
                else
                {
                    if(!property.getIsKeyProperty())
                    {
                        property.setIsAssociationProperty();
                    }
                }
            }

            // Set "non-referential" if anything is missing as that will 
            // force us to use a conventional relationship, independent of
            // what the input modelfile states.
            if((missingPNo > 0) || (missingDNo > 0))
            {
            	fk.setNotReferential();
            }

            // A conventional key whose dependent columns are partly present cannot be represented,
            // so the conversion fails with error 60010. A conventional key is accepted only when
            // none of its dependent columns exist as properties.
            if(fk.getIsReferential() == false)
        	{  
            	if(foundDNo > 0)
            	{
                    throw new MetadataException(60010, 
                    	fk.getName());
            	}
            
        	}
        }
    }

    //
    //-------------------------------- Create Associations ----------------------------------------------
    //
    public void createRelationships(DBMetadata dbMetadata,
        ODataMetadataBuilder oDataMetadataBuilder, MapperBuilder mapperBuilder, 
        boolean isWithModel)
    	throws MetadataException
    {
        String name = null;
        Table principalTable = null;
        Table dependentTable = null;
        Multiplicity principalMultiplicity = null;
        Multiplicity dependentMultiplicity = null;
        EntitySetBuilder principalESetBuilder = null;
        EntitySetBuilder dependentESetBuilder = null;
        EntityTypeBuilder principalET = null;
        EntityTypeBuilder dependentET = null;
        EntitySetMapperBuilder dependentESetMapping = null;
        EntitySetMapperBuilder principalESetMapping = null;
        EntityTypeMapperBuilder dependentETMapper = null;
        EntityTypeMapperBuilder principalETMapper = null;
        AssociationBuilder aBuilder = null;
        PropertyBuilder property = null;
        String columnName = null;
        NavigationPropertyBuilder navBuilder = null;
        NavigationPropertyMapperBuilder navMapper = null;

        EntityContainerBuilder entityContainerBuilder =
            oDataMetadataBuilder.getDefaultEntityContainer();
        Iterator<ForeignKey> iter = dbMetadata.getForeignKeys();
        ForeignKey foreignKey = null;
        LinkedList<ForeignKey> rxList = new LinkedList<ForeignKey>();

        // Go through the input foreign keys one at a time
        while(iter.hasNext())
        {
            foreignKey = iter.next();
            principalTable = foreignKey.getPrincipalTable();
            dependentTable = foreignKey.getDependentTable();

            // Get the entity sets for the dependent and principal

            dependentESetBuilder =
                entityContainerBuilder.getEntitySet(dependentTable.getOwner(),
                    dependentTable.getTableName());

            principalESetBuilder =
                entityContainerBuilder.getEntitySet(principalTable.getOwner(),
                    principalTable.getTableName());

            // Confirm that the two entity sets were found, otherwise ignore the
            // foreign key
            if((dependentESetBuilder == null) || (principalESetBuilder == null))
            {
                // for any table that does not have a primary key defined will not
                // be added to the entitySet,
                // so any missing table(with no primary key) in EntitySet will cause
                // the corresponding Foreign Key being ignored.
                continue;
            }

            dependentET = dependentESetBuilder.getEntityType();
            principalET = principalESetBuilder.getEntityType();

            // If the entity has a generated key, it cannot participate in
            // a relationship since you reference that entity
            if((dependentET.getKeyIsGenerated() == true) ||
                (principalET.getKeyIsGenerated() == true))
            {
                // do not use this foreign key
                continue;
            }

            rxList.add(foreignKey);
        }

        // Here is where we begin to focus on whether to use
        // referential constraints or conventional associations

        if(isWithModel == true)
        {
        	checkRelationshipsWithModel(rxList, dbMetadata, oDataMetadataBuilder,
        		mapperBuilder);
        }
        else
        {
        	checkRelationshipsNoModel(rxList, dbMetadata, oDataMetadataBuilder,
        		mapperBuilder);
        }

        // Go through all of the foreign keys associated with the DB that have not
        // yet been eliminated and create the associations
        
        for(ForeignKey fk: rxList)
        {
            principalTable = fk.getPrincipalTable();
            dependentTable = fk.getDependentTable();

            // Get the entity sets for the dependent and principal

            dependentESetBuilder =
                entityContainerBuilder.getEntitySet(dependentTable.getOwner(),
                    dependentTable.getTableName());

            principalESetBuilder =
                entityContainerBuilder.getEntitySet(principalTable.getOwner(),
                    principalTable.getTableName());

            dependentET = dependentESetBuilder.getEntityType();
            principalET = principalESetBuilder.getEntityType();

            // Get the entity set mappings for the dependent and principal
            dependentESetMapping =
                mapperBuilder.getEntitySetMapping(dependentESetBuilder);
            principalESetMapping =
                mapperBuilder.getEntitySetMapping(principalESetBuilder);

            // Calculate the multiplicity involved. Note that this case where
            // both tables are the same one is very special. For other cases
            // we don't have to worry about (0..1 to many) case.

            if(fk.getDependentTable().isEqual(fk.getPrincipalTable()) == true)
            {
                if(fk.getIsNullable() == true)
                {
                    if(fk.getIsUnique() == true)
                    {
                        principalMultiplicity = Multiplicity.ZERO_TO_ONE;
                        dependentMultiplicity = Multiplicity.ZERO_TO_ONE;
                    }
                    else
                    {
                        principalMultiplicity = Multiplicity.MANY;
                        dependentMultiplicity = Multiplicity.ZERO_TO_ONE;
                    }
                }
                else
                {
                    if(fk.getIsUnique() == true)
                    {
                        principalMultiplicity = Multiplicity.ONE;
                        dependentMultiplicity = Multiplicity.ONE;
                    }
                    else
                    {
                        principalMultiplicity = Multiplicity.MANY;
                        dependentMultiplicity = Multiplicity.ONE;
                    }
                }
            }
            else
            {
                if(fk.getIsNullable() == true)
                {
                    if(fk.getIsUnique() == true)
                    {
                        principalMultiplicity = Multiplicity.ZERO_TO_ONE;
                        dependentMultiplicity = Multiplicity.ZERO_TO_ONE;
                    }
                    else
                    {
                        principalMultiplicity = Multiplicity.MANY;
                        dependentMultiplicity = Multiplicity.ZERO_TO_ONE;
                    }
                }
                else
                {
                    if(fk.getIsUnique() == true)
                    {
                        principalMultiplicity = Multiplicity.ZERO_TO_ONE;
                        dependentMultiplicity = Multiplicity.ONE;
                    }
                    else
                    {
                        principalMultiplicity = Multiplicity.MANY;
                        dependentMultiplicity = Multiplicity.ONE;
                    }
                }
            }

            // Build the roleNames
            String r1Name = Identifier.concat(dependentET.getName(),
                DEPENDENT, 4);
            String r2Name = Identifier.concat(principalET.getName(),
                PRINCIPAL, 4);

            // The multiplicities are passed crosswise. The dependent role is followed by
            // principalMultiplicity, and the principal role by dependentMultiplicity.
            aBuilder = new AssociationBuilder(Identifier.
                makeSafeIdentifier(fk.getName()), dependentET, r1Name,
                principalMultiplicity, principalET, r2Name,
                dependentMultiplicity, fk.getDeleteAction());

            // Add the association
            oDataMetadataBuilder.addAssociation(aBuilder);
            // Put in the referential constraint
            if(fk.getIsReferential() == true)
            {
                Iterator<Column> iter2 = fk.getDependentColumns();
                int numCols = fk.getNumColumns();
                ArrayList<String> dParams = new ArrayList<String>(numCols);
                ArrayList<String> pParams = new ArrayList<String>(numCols);
           
                // Search for dependent columns
                while(iter2.hasNext())
                {
                    columnName = iter2.next().getName();
                    property = dependentET.getProperty(columnName);
                    if(property == null)
                    {
                        throw new MetadataException(
                            60011, fk.getName(),
                            dependentET.getName(), columnName);
                    }

                    if(!property.getIsKeyProperty())
                    {
                        property.setIsAssociationProperty();
                    }
                    dParams.add(property.getName());
                }

                // Search for principal column
                iter2 = fk.getPrincipalColumns();
                while(iter2.hasNext())
                {
                    columnName = iter2.next().getName();
                    property = principalET.getProperty(columnName);
                    if(property == null)
                    {
                        throw new MetadataException(
                            60011, fk.getName(),
                            principalET.getName(), columnName);
                    }

                    if(!property.getIsKeyProperty())
                    {
                        property.setIsAssociationProperty();
                    }
                    pParams.add(property.getName());
                }

                // Now build the referential constraint
                aBuilder.setReferentialConstraint(pParams, dParams);
            }

            // Add the association set
            AssociationSetBuilder aSetBuilder =
                new AssociationSetBuilder(aBuilder.getName(), aBuilder,
                    dependentESetBuilder, principalESetBuilder);
            entityContainerBuilder.addAssociationSet(aSetBuilder);

            //Handles making a valid, non-empty navigation property name
            name = createNavName(aBuilder.getName(), dependentET);

            // Add the navigation properties to the metadata
            navBuilder = new NavigationPropertyBuilder(name, aBuilder, true);

            entityContainerBuilder.addNavigationPropertyToEntitySetMapping(
                dependentESetBuilder, navBuilder, principalESetBuilder);
            dependentET.addNavigationProperty(navBuilder);

            // Build the mapping for this from the dependent ET to the one of the tables
            // involved in the association

            navMapper = new NavigationPropertyMapperBuilder(navBuilder,
                dependentTable, principalTable, null);
            dependentETMapper = dependentESetMapping.getEntityTypeMapper();
            dependentETMapper.addNavigationPropertyMapping(navMapper);
            Iterator<Column> iter2 = fk.getDependentColumns();
            while(iter2.hasNext())
            {
                navMapper.addDependentColumn(iter2.next());
            }

            iter2 = fk.getPrincipalColumns();
            while(iter2.hasNext())
            {
                navMapper.addPrincipalColumn(iter2.next());
            }

            // Add the navigation properties to the metadata
            if(dependentET.equals(principalET) &&
                (principalET.validNavName("_" + dependentET.getName()) == true))
            {
                // Create a non collision name
                name = "_" + dependentET.getName();
                name = createNavName(name, principalET);
            }
            else
            {
                name = createNavName(dependentET.getName(), principalET);
            }

            // The false flag marks this as the reverse navigation property, leading from the
            // principal to the dependent.
            navBuilder = new NavigationPropertyBuilder(name, aBuilder, false);
            entityContainerBuilder.addNavigationPropertyToEntitySetMapping(
                principalESetBuilder, navBuilder, dependentESetBuilder);
            principalET.addNavigationProperty(navBuilder);

            // Now add a mapper for this association to the principal ET

            navMapper = new NavigationPropertyMapperBuilder(navBuilder,
                dependentTable, principalTable, null);

            principalETMapper = principalESetMapping.getEntityTypeMapper();
            principalETMapper.addNavigationPropertyMapping(navMapper);

            iter2 = fk.getDependentColumns();
            while(iter2.hasNext())
            {
                navMapper.addDependentColumn(iter2.next());
            }

            iter2 = fk.getPrincipalColumns();
            while(iter2.hasNext())
            {
                navMapper.addPrincipalColumn(iter2.next());
            }
        }
    }

    private void createEntities(ProducerLogger logger, DBMetadata dbMetadata,
        ODataMetadataBuilder oDataMetadataBuilder, MapperBuilder mapperBuilder)
        throws MetadataException
    {
        EntityTypeBuilder eTypeBuilder = null;
        EntitySetBuilder eSetBuilder = null;
        EntityTypeMapperBuilder eTypeMapperBuilder = null;
        EntitySetMapperBuilder eSetMapperBuilder = null;

        // First go through the tables and build a list of the entities
        // that are potentially going to be retained
        EntityContainerBuilder entityContainerBuilder =
            oDataMetadataBuilder.getDefaultEntityContainer();
        Iterator<Table> iter = dbMetadata.getTables();
        Table table = null;

        while(iter.hasNext())
        {
            table = iter.next();

            // All tables must have a primary key
            if(table.getHasPrimaryKey() == false)
            {
                // Table does not have a prim key, therefore it cannot have
                // an entity; log a warning and drop it.
                logger.warning(20001, table.getOwner(),
                    table.getTableName());
                continue;
            }

            // Since the table is qualified to be an entitytype, create
            // the entity type also
            eTypeBuilder = new EntityTypeBuilder(table.getOwner(),
                table.getTableName());
            eTypeMapperBuilder = new EntityTypeMapperBuilder(eTypeBuilder,
                table);

            // Create the entity set based on the entity type
            eSetBuilder = new EntitySetBuilder(table.getOwner(),
                table.getTableName(), eTypeBuilder, entityContainerBuilder);

            // Create an entity set mapper for the new entity set that we created
            eSetMapperBuilder = new EntitySetMapperBuilder(eSetBuilder,
                eTypeMapperBuilder);

            // Now add the new builders created to their containing builders
            entityContainerBuilder.addEntitySet(eSetBuilder);
            oDataMetadataBuilder.addEntity(eTypeBuilder);

            // Add the mapper builder to the mapper
            mapperBuilder.addEntitySetMapping(eSetMapperBuilder);

            // Now create the properties for this entity type
            createProperties(table, eTypeBuilder, eTypeMapperBuilder);
        }
    }

    /**
     * Returns a navigation property name that validNavName accepts on the given type. The first
     * try is the safe form of name, then the prefixes "NAV_", "NAV1_", "NAV2_" and so on. The loop
     * only ends when validNavName returns true.
     */
    private static String createNavName(String name, EntityTypeBuilder eTypeBuilder)
    {
        String entityTypeName = eTypeBuilder.getName();
        String returnName = Identifier.makeSafeIdentifier(name);
        String altPrefix = "";
        int suffix = 0;

        name = returnName;

        // Prefix the name with NAV_, NAV1_, NAV2_, ... until it is unique
        while(eTypeBuilder.validNavName(name) == false)
        {
            // The first collision uses "NAV_" without a number, and numbering starts at 1 after
            // that. For example, a taken name "Order" yields "NAV_Order", then "NAV1_Order".
            if(suffix == 0)
            {
                altPrefix = "NAV_";
                suffix++;
            }
            else
            {
                altPrefix = "NAV" +
                    Integer.toString(suffix++) + '_';
            }

            name = Identifier.concat(altPrefix, returnName, 0);
        }

        return name;
    }

    private void createProperties(Table table, EntityTypeBuilder eTypeBuilder,
        EntityTypeMapperBuilder eTypeMapperBuilder)
        throws MetadataException
    {
        PropertyBuilder pBuilder = null;
        Column column = null;

        // Create and add the primary keys
        Iterator<String> iterPK = table.getPrimaryKeyColumnsIterator();

        while(iterPK.hasNext())
        {
            column = table.getColumn(iterPK.next());
            pBuilder = createProperty(column);

            // Add the Property builder to the EntityTypeBuilder as a Key PropertyBuilder
            eTypeBuilder.addKeyProperty(pBuilder);

            // Create the property mapper and add it to the list of mappers for this
            // entity type
            eTypeMapperBuilder.addPropertyMapping(pBuilder, column);
        }

        // Create and add the remaining or normal properties
        Iterator<Column> iterColumns = table.getColumns();

        while(iterColumns.hasNext())
        {
            column = iterColumns.next();
            if(column.getIsKeyColumn() == true)
            {
                continue;
            }

            pBuilder = this.createProperty(column);

            // Add the Property builder to the EntityTypeBuilder
            eTypeBuilder.addProperty(pBuilder);

            // Create the property mapper and add it to the list of mappers for this
            // entity type
            eTypeMapperBuilder.addPropertyMapping(pBuilder, column);
        }
    }

    public PropertyBuilder createProperty(Column column)
        throws MetadataException
    {
        PropertyBuilder pBuilder;
        Boolean unicode = false;

        // Add the current property
        Integer precision;
        Integer scale;
        String collation = null;

        DBType dbType = column.getDBType();

        pBuilder = new PropertyBuilder(column.getName());

        // Bit string types never carry unicode or collation, whatever the column reports.
        if(dbType == DBType.VARBIT || dbType == DBType.LONG_VARBIT)
        {
            collation = null;
            unicode = false;
        }
        else
        {
            unicode = column.getUnicode();
            collation = column.getCollation();
        }

        // The precision and scale of unsigned bigint are fixed at 20 and 0 rather than taken from
        // the column.
        if(dbType == DBType.UNSIGNED_BIGINT)
        {
            // An unsigned bigint needs 20 digits with no digits
            // to the right of the point.

            scale = UBIGINT_SCALE;
            precision = UBIGINT_PRECISION;
        }
        else
        {
            // All other types
            scale = column.getScale();
            precision = column.getPrecision();
        }
       
        // The Edm type is found by converting the DB type and looking up the result by its fully
        // qualified name. The default value is always passed as null.
        pBuilder.init(column.getIsNullable(),
                EdmType.typeFromName(
                	tConverter.convertDBTypeToEdmType(column.getDBType()).
                	getFullyQualifiedTypeName()), 
                null, column.getMaxLength(), unicode,
                column.getFixedLength(), precision, scale, collation);

        return pBuilder;
    }


//
// Next is the group of logic used by the transformer to create the OData
// EDM out of the Meta Data.
//
    public EdmDataServices convertMetadata(ProducerLogger logger, ODataMetadata metadata)
        throws ODataException
    {
        ConverterInfo info = new ConverterInfo();
        EdmDataServices.Builder builder = new EdmDataServices.Builder();
        EdmSchema.Builder schemaBuilder = new EdmSchema.Builder();
        List<EdmSchema.Builder> schemaBuilders = new LinkedList<EdmSchema.Builder>();
        EdmEntityContainer.Builder containerBuilder =
        	new EdmEntityContainer.Builder();
        List<EdmEntityContainer.Builder> containerBuilders =
            new LinkedList<EdmEntityContainer.Builder>();

        schemaBuilder.setNamespace(metadata.getNamespace());

        for(Iterator<EntityType> iter = metadata.getEntityTypes(); iter.hasNext();)
        {
            buildEntity(info, metadata, iter.next());
        }

        for(Iterator<EntitySet> iter =
                metadata.getDefaultEntityContainer().getEntitySets(); iter.hasNext();)
        {
            buildEntitySet(info, iter.next());
        }

        for(Iterator<Association> iter = metadata.getAssociations(); iter.hasNext();)
        {
            buildAssociation(info, metadata, iter.next());
        }

        for(Iterator<AssociationSet> iter =
                metadata.getDefaultEntityContainer().getAssociationSets(); iter.hasNext();)
        {
            buildAssociationSet(info, iter.next());
        }

        for(Iterator<EntityType> iter = metadata.getEntityTypes(); iter.hasNext();)
        {
            buildNavProps(info, iter.next());
        }

        containerBuilder.addAssociationSets(info.aSetBuilders);
        containerBuilder.addEntitySets(info.eSetBuilders);
        containerBuilder.setName(metadata.getDefaultEntityContainer().getName());
        containerBuilder.setIsDefault(true);
        containerBuilders.add(containerBuilder);
        schemaBuilder.addEntityTypes(info.eTypeBuilders);
        schemaBuilder.addEntityContainers(containerBuilders);
        schemaBuilder.addAssociations(info.assocBuilders);
        schemaBuilders.add(schemaBuilder);

        // Now add the schema to the data service(Entry Point) builder
        builder.addSchemas(schemaBuilders);
        builder.setVersion(ODataVersion.V2);

        // Once the builder is finished, build the EdmDataServices object.
        return builder.build();
    }

    private void buildEntity(ConverterInfo info, ODataMetadata metadata, EntityType eType)
    {
        EdmEntityType.Builder eTypeBuilder = new EdmEntityType.Builder();
        String name = eType.getName();

        info.entities.add(name);
        eTypeBuilder.setName(name);
        eTypeBuilder.setNamespace(metadata.getNamespace());

        buildProperties(eTypeBuilder, eType);
        info.eTypeBuilders.add(eTypeBuilder);
        info.eTypeBuildersMap.put(name, eTypeBuilder);
    }
    
    private void buildEntitySet(ConverterInfo info, EntitySet eSet)
    {
	EdmEntitySet.Builder esb = new EdmEntitySet.Builder();
	String esname = eSet.getName();
	String etype = eSet.getEntityType().getName();
	EdmEntityType.Builder etb = info.eTypeBuildersMap.get(etype);

	esb.setEntityTypeName(etype);
	esb.setName(esname);
	esb.setEntityType(etb);
	info.eSetBuilders.add(esb);
	info.eSetBuildersMap.put(esname, esb);
    }
    
    private void buildProperties(EdmEntityType.Builder eTypeBuilder, EntityType eType)
    {
        List<EdmProperty.Builder> pBuilders =
            new LinkedList<EdmProperty.Builder>();
        EdmProperty.Builder pBuilder = null;
        List<String> keyList = new LinkedList<String>();
        Property property = null;

        // Handle all of the key properties
        for(Iterator<String> iterKeys = eType.getKeysIterator(); iterKeys.hasNext();)
        {
            String key = iterKeys.next();
            property = eType.getProperty(key);
            keyList.add(key);
            pBuilder = EdmProperty.newBuilder(key);

            pBuilders.add(pBuilder);
            pBuilder.setType(org.odata4j.edm.EdmType.getSimple(
        	    property.getEdmType().toString()));
            this.addFacets(pBuilder, property);
        }

        // Handle all of the normal properties
        for(Iterator<Property> iter = eType.getProperties(); iter.hasNext();)
        {
            property = iter.next();

            String name = property.getName();

            // Key property name was processed above
            if(property.getIsKeyProperty() == true)
            {
                continue;
            }

            pBuilder = EdmProperty.newBuilder(name);

            pBuilders.add(pBuilder);
            pBuilder.setType(org.odata4j.edm.EdmType.getSimple(
        	    property.getEdmType().toString()));
            this.addFacets(pBuilder, property);
        }
        
        // Now add all of the key names for the entity type and the properties
        eTypeBuilder.addKeys(keyList);
        eTypeBuilder.addProperties(pBuilders);
    }

    private void addFacets(EdmProperty.Builder pBuilder, Property property)
        throws ODataException
    {
        String defaultValue = null;
        EdmType type = property.getEdmType();
        Long maxLength = null;
        Integer scale = null;
        Integer precision = null;        

        // The nullable flag is only set when the property is nullable. Otherwise the builder keeps
        // whatever default EdmProperty.Builder applies.
        if(property.getIsNullable() == true)
        {
            pBuilder.setNullable(true);
        }

        // No default value
        pBuilder.setDefaultValue(defaultValue);

        // Now we do all the parts that depend on type
        switch(type)
        {
            case EDM_STRING:
                pBuilder.setUnicode(property.getUnicode());
            // EDM_STRING has no break, so string properties also run this branch and get maxLength
            // and fixedLength, after unicode. Binary properties enter here directly
            // and never get unicode.
            case EDM_BINARY:
                maxLength = property.getMaxLength();
                if(maxLength != null)
                {
                    // Lengths of 0x080000001 and above get no maximum length, as an Integer cannot
                    // hold them. Anything below that threshold is set as it is, for example 255.
                    if(maxLength >= 0x080000001L) // MAX_VALUE for Integer is 0x07FFFFFFF
                    {
                        pBuilder.setMaxLength(null);
                    }
                    else
                    {
                        pBuilder.setMaxLength(maxLength.intValue());
                    }
                }

                pBuilder.setFixedLength(property.getFixedLength());
                break;

            case EDM_TIME:
            case EDM_DATETIME:
            case EDM_DATETIME_OFFSET:
                pBuilder.setPrecision(property.getPrecision());
                break;

            // There is no break after this case. It is the last case, so nothing follows. Types
            // not listed in the switch get only the nullable flag and the null default value.
            case EDM_DECIMAL:
                precision = property.getPrecision();
                scale = property.getScale();

                if(precision != null)
                {
                    // Precision above 58 is clamped to 58, so 60 becomes 58 and 10 stays 10. A
                    // null precision is passed on unchanged.
                    if(precision > Constants.MAX_PRECISION)
                    {
                        precision = Constants.MAX_PRECISION;
                    }
                }

                if(scale != null)
                {
                    // Scale above 29 is clamped to 29, so 35 becomes 29. A null scale is passed on
                    // unchanged. Both values are clamped independently, so no relation between
                    // scale and precision is enforced here.
                    if(scale > Constants.MAX_SCALE)
                    {
                        scale = Constants.MAX_SCALE;
                    }
                }

                pBuilder.setPrecision(precision);
                pBuilder.setScale(scale);
        }
    }

    private void buildAssociation(ConverterInfo info, ODataMetadata metadata,
        Association association)
    {
        EdmAssociationEnd.Builder dependentEnd = null;
        EdmAssociationEnd.Builder principalEnd = null;
        EdmAssociation.Builder assocBuilder = null;

        dependentEnd = new EdmAssociationEnd.Builder();
        dependentEnd.setRole(association.getDependentRoleName());
        dependentEnd.setType(info.eTypeBuildersMap.get(
            association.getDependentEntity().getName()));
        dependentEnd.setMultiplicity(
            getMultiplicity(association.getDependentMultiplicity()));

        principalEnd = new EdmAssociationEnd.Builder();
        principalEnd.setRole(association.getPrincipalRoleName());
        principalEnd.setType(info.eTypeBuildersMap.get(association.getPrincipalEntity().getName()));
        principalEnd.setMultiplicity(getMultiplicity(association.getPrincipalMultiplicity()));

        assocBuilder = new EdmAssociation.Builder();
        assocBuilder.setEnds(dependentEnd, principalEnd);
        assocBuilder.setName(association.getName());
        assocBuilder.setNamespace(metadata.getNamespace());

        info.assocBuilders.add(assocBuilder);
        info.assocBuildersMap.put(association.getName(), assocBuilder);
    }

    private void buildAssociationSet(ConverterInfo info, AssociationSet aSet)
    {
        EdmAssociationSetEnd.Builder dependentEnd = null;
        EdmAssociationSetEnd.Builder principalEnd = null;
        EdmAssociationSet.Builder assocSetBuilder = null;

        // The association's end1 is always the dependent end and end2 the principal end, because
        // buildAssociation passes them in that order to setEnds.
        EdmAssociation.Builder assocBuilder = info.assocBuildersMap.get(aSet.getAssociation().getName());

        dependentEnd = new EdmAssociationSetEnd.Builder();
        dependentEnd.setRole(assocBuilder.getEnd1());
        dependentEnd.setEntitySet(
            info.eSetBuildersMap.get(aSet.getDependentEntitySet().getName()));

        principalEnd = new EdmAssociationSetEnd.Builder();
        principalEnd.setRole(assocBuilder.getEnd2());
        principalEnd.setEntitySet(info.eSetBuildersMap.get(aSet.getPrincipalEntitySet().getName()));

        assocSetBuilder = new EdmAssociationSet.Builder();
        assocSetBuilder.setName(aSet.getName());
        assocSetBuilder.setEnds(dependentEnd, principalEnd);
        assocSetBuilder.setAssociation(assocBuilder);

        info.aSetBuilders.add(assocSetBuilder);
    }

    private EdmMultiplicity getMultiplicity(Multiplicity multiplicity)
    {
        EdmMultiplicity multi = null;

        // Values outside these four cases leave the result null.
        switch(multiplicity)
        {
            case ONE:
                multi = EdmMultiplicity.ONE;
                break;
            case ZERO_TO_ONE:
                multi = EdmMultiplicity.ZERO_TO_ONE;
                break;
            case ONE_TO_MANY:
                multi = EdmMultiplicity.MANY;
                break;
            case MANY:
                multi = EdmMultiplicity.MANY;
                break;
        }

        return multi;
    }

    private void buildNavProps(ConverterInfo info, EntityType eType)
    {
        List<EdmNavigationProperty.Builder> navProps =
            new LinkedList<EdmNavigationProperty.Builder>();

        for(Iterator<NavigationProperty> iter = eType.getNavigationProperties();
            iter.hasNext();)
        {
            NavigationProperty navigationProperty = iter.next();
            EdmAssociation.Builder aBuilder =
                info.assocBuildersMap.get(navigationProperty.getAssociation().getName());

            EdmNavigationProperty.Builder navPropertyBuilder =
                EdmNavigationProperty.newBuilder(navigationProperty.getName());
            navPropertyBuilder.setRelationship(aBuilder);

            // The from role is end1, the dependent, when the navigation property starts at the
            // dependent. Otherwise the roles are swapped.
            if(navigationProperty.getFromRoleIsDependent())
            {
                navPropertyBuilder.setFromTo(aBuilder.getEnd1(), aBuilder.getEnd2());
            }
            else
            {
                navPropertyBuilder.setFromTo(aBuilder.getEnd2(), aBuilder.getEnd1());
            }

            navProps.add(navPropertyBuilder);
        }

        info.eTypeBuildersMap.get(eType.getName()).addNavigationProperties(navProps);
    }

    /**
     * Holds the per-call state of one EDM conversion. The lists keep insertion order for output,
     * and the maps resolve cross-references by name. Names are assumed unique, so a duplicate name
     * replaces the earlier map entry.
     */
    private static class ConverterInfo
    {
        public List<EdmEntitySet.Builder> eSetBuilders =
                new LinkedList<EdmEntitySet.Builder>();
        
        public List<EdmAssociationSet.Builder> aSetBuilders =
                new LinkedList<EdmAssociationSet.Builder>();

        public List<EdmEntityType.Builder> eTypeBuilders =
                new LinkedList<EdmEntityType.Builder>();

        public List<EdmAssociation.Builder> assocBuilders =
                new LinkedList<EdmAssociation.Builder>();

        public HashMap<String, EdmAssociation.Builder> assocBuildersMap =
                new HashMap<String, EdmAssociation.Builder>();

        public HashMap<String, EdmEntityType.Builder> eTypeBuildersMap =
                new HashMap<String, EdmEntityType.Builder>();

        public HashMap<String, EdmEntitySet.Builder> eSetBuildersMap =
                new HashMap<String, EdmEntitySet.Builder>();

        public Set<String> entities = new HashSet<String>();
    }

}
