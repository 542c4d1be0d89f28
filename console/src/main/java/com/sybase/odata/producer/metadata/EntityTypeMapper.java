/*
 * Maps an entity type onto the columns of a database table, using a mutable builder and an
 * immutable result. Callers give the builder property-to-column mappings, navigation property
 * mapper builders and concurrency columns, then call build; later calls return the cached mapper.
 * From the built entity type, the constructor derives the key columns, the full column list in
 * property order, and a replace list without association properties. The builder passes its own
 * property map object to the constructor, so pruning done there also changes the builder's map.
 */
package com.sybase.odata.producer.metadata;

import com.sybase.odata.producer.metadata.EntityType.EntityTypeBuilder;
import com.sybase.odata.producer.metadata.NavigationPropertyMapper.NavigationPropertyMapperBuilder;
import com.sybase.odata.producer.metadata.Property.PropertyBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Wrapper for entity type to table mappings.
 */
public class EntityTypeMapper {
    /**
     * Builder for EntityTypeMapper objects.
     */
    public static class EntityTypeMapperBuilder {
        private EntityTypeBuilder eType;
        private Table table;
        /**
         * Keyed by the property builder's name at the moment addPropertyMapping is called.
         */
        private Map<String, Column> propertyMap;
        private List<NavigationPropertyMapperBuilder> navPropList;
        /**
         * Kept in call order; a column named twice appears twice.
         */
        private List<Column> concurrencyCols;
        private EntityTypeMapper mapper;

        public EntityTypeMapperBuilder(final EntityTypeBuilder eType,
                final Table table) {
            this.eType = eType;
            this.table = table;
            this.propertyMap = new HashMap<String, Column>();
            this.navPropList = new LinkedList<NavigationPropertyMapperBuilder>();
            this.concurrencyCols = new LinkedList<Column>();
            this.mapper = null;
        }

        /**
         * Creates an immutable EntityTypeMapper based on this builder.
         *
         * @return the new entity type mapper
         * @throws MetadataException if the build fails due to invalid data
         */
        public EntityTypeMapper build() throws MetadataException {
            Map<String, NavigationPropertyMapper> navMap = null;

            // The mapper is stored before the navigation mappers are built into navMap, which it
            // already holds. If building a navigation mapper leads back to this builder, it gets
            // this same mapper instead of starting a second build.
            if (mapper == null) {
                navMap = new HashMap<String, NavigationPropertyMapper>();
                mapper = new EntityTypeMapper(eType.build(), table, propertyMap,
                        navMap, concurrencyCols);

                for (NavigationPropertyMapperBuilder npmb : this.navPropList) {
                    navMap.put(npmb.getNavigationProperty().getName(),
                            npmb.build());
                }
            }
            return mapper;
        }

        public String getOwner() {
            return table.getOwner();
        }

        public String getTableName() {
            return table.getTableName();
        }

        public void addPropertyMapping(final PropertyBuilder pb,
                final Column col) {
            propertyMap.put(pb.getName(), col);
        }

         public void addNavigationPropertyMapping(
                final NavigationPropertyMapperBuilder npmb) {
            navPropList.add(npmb);
        }

        public void setConcurrencyColumn(final String colName)
                throws MetadataException {

            // Looks up the column by name in the table. An unknown name raises error 60001 with
            // the column name, owner and table name.
            Column col = table.getColumn(colName);

            if (col != null) {
                concurrencyCols.add(col);
            } else {
                throw new MetadataException(60001, colName, table.getOwner(),
                        table.getTableName());
            }
        }
    } // end class EntityTypeMapperBuilder

    /**
     * EntityType associated with this table.
     */
    private EntityType eType;

    /**
     * Table associated with this entity type.
     */
    private Table table;

    /**
     * Map (HashMap) from entity type property name to table column.
     */
    private Map<String, Column> propertyMap;

    /**
     * Keyed by column name, not by property name.
     */
    private Map<String, Column> keyCols;

    private List<Column> colList;
    private List<Column> replColList;

    /**
     * Map (HashMap) from navigation property name to navigation property
     * mapper.
     */
    private Map<String, NavigationPropertyMapper> navPropMap;

    private ArrayList<Column> concurrencyCols;

    /**
     * Constructor.
     *
     * @param eType       the entity type
     * @param table       the table
     * @param propertyMap map from property name to table column
     * @param navPropMap  map from navigation property name to navigation property
     *                    mapper
     * @param concurrencyCols list of columns used for concurrency
     */
    private EntityTypeMapper(final EntityType eType, final Table table,
            final Map<String, Column> propertyMap,
            final Map<String, NavigationPropertyMapper> navPropMap,
            final List<Column> concurrencyCols) {
        Iterator<Property> p = null;
        Iterator<String> k = null;

        Property prop = null;
        
        this.eType = eType;
        this.table = table;
        this.propertyMap = propertyMap;
        this.navPropMap = navPropMap;

        // Copies the concurrency columns into a list of its own, sized to the input.
        this.concurrencyCols = new ArrayList<Column>(concurrencyCols.size());

        // remove any mappings where there is no property
        Iterator<Map.Entry<String, Column>> i = propertyMap.entrySet()
                 .iterator();
        // Drops any mapping whose property name the built entity type lacks, for example a
        // property removed from the type builder after its mapping was added.
        while (i.hasNext()) {
            prop = eType.getProperty(i.next().getKey());
            if (prop == null) {
                i.remove();
            }
        }

        for (Column c : concurrencyCols) {
            this.concurrencyCols.add(c);
        }

        this.keyCols = new HashMap<String, Column>();

        // Walks the key property names in key order. A key property with no mapped column is left
        // out, so this map can hold fewer entries than the type has keys.
        for (k = eType.getKeysIterator(); k.hasNext();) {
            Column c = propertyMap.get(k.next());
            if (c != null) {
                this.keyCols.put(c.getName(), c);
            }
        }

        this.colList = new ArrayList<Column>(propertyMap.size());
        this.replColList = new ArrayList<Column>(propertyMap.size());

        // Follows the built type's property order, which puts key properties first. If A is added
        // and then key ID, colList becomes [column of ID, column of A]. A property with no mapping
        // adds a null entry, so positions still line up with the properties.
        for (p = eType.getProperties(); p.hasNext();) {
            prop = p.next();
            Column col = this.propertyMap.get(prop.getName());
            this.colList.add(col);
            // Association properties are left out of the replace list only; they still appear in
            // colList.
            if (!prop.getIsAssociationProperty()) {
                this.replColList.add(col);
            }
        }
    } // end constructor

    public Table getTable() {
        return table;
    }

    public Iterator<Column> getKeyColumnsIterator() {
        return keyCols.values().iterator();
    }

    public Map<String, Column> getKeyColumns() {
        return keyCols;
    }

    public List<Column> getColumns() {
        return colList;
    }

    public List<Column> getReplaceColumns() {
        return replColList;
    }

    public EntityType getEntityType() {
        return eType;
    }

    public Column getPropertyMapping(final Property p) {
        return propertyMap.get(p.getName());
    }

    public NavigationPropertyMapper getNavigationPropertyMapping(
            final NavigationProperty n) {
        return navPropMap.get(n.getName());
    }

    /**
     * True once setConcurrencyColumn has succeeded at least once.
     */
    public boolean isConcurrencyEnabled() {
            return (this.concurrencyCols.size() > 0) ? true : false;
    }

    public Iterator<Column> getConcurrencyColumnsIterator() {
        return this.concurrencyCols.iterator();
    }
} // end class EntityTypeMapper
