package com.sybase.odata.producer.metadata;

import com.sybase.odata.producer.metadata.AssociationSet.AssociationSetBuilder;
import com.sybase.odata.producer.metadata.EntitySet.EntitySetBuilder;
import com.sybase.odata.producer.metadata.NavigationProperty.NavigationPropertyBuilder;
import com.sybase.odata.producer.util.ProducerLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper for an entity container in a data service model.
 */
public class EntityContainer {
    /**
     * Builder for an entity container in a data service model.
     */
    public static class EntityContainerBuilder {
        /**
         * Map (LinkedHashMap) from entity set name to entity set builder.
         */
        private LinkedHashMap<String, EntitySetBuilder> eSets;

        /**
         * Entity set builders indexed by owner, then by table name, so a table can be found after
         * its set has been renamed to resolve a name clash.
         */
        private Map<String, Map<String, EntitySetBuilder>> eSetsByTable;

        /**
         * Navigation property mappings kept in insertion order; resolved into built entity sets
         * only when build() runs.
         */
        private List<NavPropMap> navPropToESet;

        /**
         * Map (LinkedHashMap) from association set name to association set builder.
         */
        private LinkedHashMap<String, AssociationSetBuilder> aSets;

        /**
         * Entity set name collision adjustments.
         */
        private Set<String> collisionAdjustments;

        /**
         * Association set name collision adjustments.
         */
        private Set<String> aSetCollisionAdjustments;

        /**
         * Name of the entity container.
         */
        private String name;

        /** Instance to be built. */
        private EntityContainer ec;

        /** Logging helper. */
        private ProducerLogger logger;

        /** Mapping from function import name to function import. */
        private LinkedHashMap<String, FunctionImport> functionImports;

        /**
         * Constructor
         *
         * @param logger the ProducerLogger to use
         * @param name   the name of the entity container
         */
        public EntityContainerBuilder(final ProducerLogger logger,
                                      final String name) {
            this.name = name;
            eSets = new LinkedHashMap<String, EntitySetBuilder>();
            eSetsByTable = new LinkedHashMap<String, Map<String, EntitySetBuilder>>();
            navPropToESet = new LinkedList<NavPropMap>();
            aSets = new LinkedHashMap<String, AssociationSetBuilder>();
            collisionAdjustments = new HashSet<String>();
            aSetCollisionAdjustments = new HashSet<String>();
            ec = null;
            this.logger = logger;
            functionImports = new LinkedHashMap<String, FunctionImport>();
        }

        /**
         * Creates an immutable EntityContainer based on this builder.
         *
         * @return the new entity container
         * @throws MetadataException if the build fails due to invalid data
         */
        public EntityContainer build() throws MetadataException {
            // The container is built once and cached; later calls return the same instance even if
            // the builder has changed since.
            if (ec == null) {
                LinkedHashMap<String, EntitySet> eSetMap = null;
                LinkedHashMap<String, AssociationSet> aSetMap = null;
                Map<String, Map<String, EntitySet>> propToESet = null;

                eSetMap = new LinkedHashMap<String, EntitySet>();
                aSetMap = new LinkedHashMap<String, AssociationSet>();
                propToESet = new HashMap<String, Map<String, EntitySet>>();
                // The container is created before its entity sets so that each
                // EntitySetBuilder.build(), which calls back into this builder's build(), receives
                // this instance instead of recursing.
                ec = new EntityContainer(name, eSetMap, aSetMap, propToESet,
                        functionImports);

                // Entity sets are built in insertion order, so the container lists them in the
                // order they were added.
                for (EntitySetBuilder es : eSets.values()) {
                    // always ignore entity sets that are single key property
                    // auto-generation tables
                    if (es.getEntityType().getKeyIsGenerated()
                            && es.getEntityType().getNumberOfProperties() == 1) {
                        // A generated key that is the only property marks a key-generation table,
                        // which is logged and left out of the container.
                        logger.warning(20005, es.getEntityType().getOwner(), es.getEntityType().getTableName());                       
                        continue;
                    }
                    eSetMap.put(es.getName(), es.build());
                }

                for (AssociationSetBuilder esb : aSets.values()) {
                    aSetMap.put(esb.getName(), esb.build());
                }

                // Entries are keyed by the source set's final name, so all renames must be done
                // before build; a second mapping for the same source and property name replaces
                // the first.
                for (NavPropMap npm : navPropToESet) {
                    Map<String, EntitySet> m = propToESet
                            .get(npm.src.getName());
                    if (m == null) {
                        m = new HashMap<String, EntitySet>();
                        propToESet.put(npm.src.getName(), m);
                    }
                    m.put(npm.navProp.getName(), npm.dst.build());
                }
            }
            return ec;
        }

        /**
         * Looks up by the original owner and table name, not by the possibly adjusted set name;
         * returns null when either is unknown.
         */
        public EntitySetBuilder getEntitySet(final String owner, 
                final String tableName) {
            Map<String, EntitySetBuilder> m = eSetsByTable.get(owner);
            return (m == null) ? null : m.get(tableName);
        }

        public String getName() {
            return name;
        }

        /**
         * Adds the specified EntitySetBuilder to the model.
         *
         * @param esb the entity set to be added
         * @throws MetadataException if there is a problem accessing metadata
         */
        public void addEntitySet(final EntitySetBuilder esb)
                throws MetadataException {
            // The table index always keeps the latest builder for an owner and table pair,
            // whatever name the set ends up with.
            Map<String, EntitySetBuilder> m = eSetsByTable.get(esb.getOwner());
            if (m == null) {
                m = new LinkedHashMap<String, EntitySetBuilder>();
                eSetsByTable.put(esb.getOwner(), m);
            }
            m.put(esb.getTableName(), esb);

            // use internal method for merging into LinkedHashMap
            addEntitySetInternal(esb);
        }

        /**
         * Adds the specified FunctionImport to the container.
         *
         * @param fi the function import to add
         */
        public void addFunctionImport(final FunctionImport fi) {
            functionImports.put(fi.getName(), fi);
        }

        /**
         * Adds the specified AssociationSetBuilder to the container.
         *
         * @param asb the association set to be added
         */
        public void addAssociationSet(final AssociationSetBuilder asb) {
            // Association set names that clash are rewritten to dependent_name_principal, using
            // the entity set names at the time of the call. For example, two sets named FK1 become
            // Orders_FK1_Customers and Items_FK1_Orders.
            String asName = asb.getName();
            AssociationSetBuilder curr = null;

            // Once a name has clashed, every later set with that base name is renamed straight
            // away, including the third and later ones.
            if (aSetCollisionAdjustments.contains(asName)) {
                //Has been classed as a collision
                StringBuilder sb = new StringBuilder();
                sb.append(asb.getDependentEntitySet().getName());
                sb.append("_");
                sb.append(asName);
                sb.append("_");
                sb.append(asb.getPrincipalEntitySet().getName());
                asName = sb.toString();
                asb.setName(asName);
            } else {
                curr = aSets.get(asName);
                // On the first clash, the set already stored is removed, renamed and added again
                // before the new set is renamed, so neither keeps the bare name.
                if (curr != null) {
                    //Just turned into a collision
                    aSetCollisionAdjustments.add(asName);
                    aSets.remove(asName);
                    StringBuilder sb = new StringBuilder();
                    sb.append(curr.getDependentEntitySet().getName());
                    sb.append("_");
                    sb.append(asName);
                    sb.append("_");
                    sb.append(curr.getPrincipalEntitySet().getName());
                    curr.setName(sb.toString());
                    addAssociationSet(curr);

                    sb = new StringBuilder();
                    sb.append(asb.getDependentEntitySet().getName());
                    sb.append("_");
                    sb.append(asName);
                    sb.append("_");
                    sb.append(asb.getPrincipalEntitySet().getName());
                    asName = sb.toString();
                    asb.setName(asName);
                }
            }

            // A renamed set can still clash with an existing name; the set already stored is then
            // renamed again and added recursively. If its rename produces the same name, the
            // recursion does not end.
            curr = aSets.get(asName);
            aSets.put(asName, asb);
            if (curr != null) {
                aSetCollisionAdjustments.add(asName);
                StringBuilder sb = new StringBuilder();
                sb.append(curr.getDependentEntitySet().getName());
                sb.append("_");
                sb.append(asName);
                sb.append("_");
                sb.append(curr.getPrincipalEntitySet().getName());
                curr.setName(sb.toString());
                addAssociationSet(curr);
            }
        } // end method addAssociationSet

        /**
         * Entity set names that clash, or that match a function import, fall back to
         * owner_tableName. For example, set Orders owned by SALES becomes SALES_Orders.
         */
        private void addEntitySetInternal(final EntitySetBuilder esb)
                throws MetadataException {
            String esName = esb.getName();
            EntitySetBuilder curr = null;

            // Function imports must already be registered for this check to see a name match; one
            // added later is not checked against entity sets.
            if (collisionAdjustments.contains(esName)
                    || functionImports.get(esName) != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(esb.getOwner());
                sb.append("_");
                sb.append(esb.getTableName());
                esName = sb.toString();
                esb.setName(esName);
            } else {
                curr = eSets.get(esName);
                if (curr != null) {
                    collisionAdjustments.add(esName);
                    eSets.remove(esName);
                    // The set already stored under the clashing name is removed and added again
                    // through the clash path, so it also takes its owner_tableName form.
                    addEntitySetInternal(curr);

                    StringBuilder sb = new StringBuilder();
                    sb.append(esb.getOwner());
                    sb.append("_");
                    sb.append(esb.getTableName());
                    esName = sb.toString();
                    esb.setName(esName);
                }
            }

            // If even the owner_tableName form equals a function import name, no further rename is
            // tried and the build fails.
            if (functionImports.get(esName) != null) {
                throw new MetadataException(60017, esb.getOwner(),
                        esb.getTableName(), esName);
            }

            curr = eSets.get(esName);
            eSets.put(esName, esb);
            // Two sets from the same owner and table produce the same fallback name; the later one
            // then replaces the displaced one, which is not added again.
            if (curr != null
                    && !(curr.getOwner() + "_" + curr.getTableName()).equals(esName)) {
                collisionAdjustments.add(esName);
                addEntitySetInternal(curr);
            }
        } // end method addEntitySetInternal

        /**
         * Adds the specified mapping from navigation property to target entity
         * set to the container.
         *
         * @param src          the entity set to which the navigation property
         *                     applies
         * @param navProp      the navigation property
         * @param target       the target entity set
         */
        public void addNavigationPropertyToEntitySetMapping(
                final EntitySetBuilder src,
                final NavigationPropertyBuilder navProp,
                final EntitySetBuilder target) {
            // Mappings are only recorded here; target sets are built and keyed by name in build().
            navPropToESet.add(new NavPropMap(src, navProp, target));
        }

        /**
         * Gets the AssociationSetBuilder with the specified name.
         *
         * @param name the AssociationSet name to use for the lookup
         * @return the associated association set
         */
        public AssociationSetBuilder getAssociationSet(final String name) {
            // Lookup is by the current, possibly adjusted name, so a set renamed after a clash is
            // no longer found under its original name.
            return aSets.get(name);
        }

        /** Helper to record navigation property mapping info. */
        private static class NavPropMap {
            /** Source ESet. */
            public EntitySetBuilder src;

            /** Navigation property. */
            public NavigationPropertyBuilder navProp;

            /** Target ESet. */
            public EntitySetBuilder dst;

            /**
             * Constructor.
             *
             * @param src     the source entity set
             * @param navProp the navigation property builder
             * @param dst     the destination entity set
             */
            public NavPropMap(final EntitySetBuilder src,
                              final NavigationPropertyBuilder navProp,
                              final EntitySetBuilder dst) {
                this.src = src;
                this.navProp = navProp;
                this.dst = dst;
            }
        }
    }

    /**
     * Name of the entity container.
     */
    private String name;

    /**
     * Map (LinkedHashMap) from entity set name to entity set.
     */
    private LinkedHashMap<String, EntitySet> eSets;

    /**
     * Map (LinkedHashMap) from association set name to association set.
     */
    private LinkedHashMap<String, AssociationSet> aSets;

    /**
     * Navigation property to entity set lookup.
     */
    private Map<String, Map<String, EntitySet>> navPropToESet;

    /** Mapping from function import name to function import. */
    private LinkedHashMap<String, FunctionImport> functionImports;

    /**
     * Constructor.
     *
     * @param name     the entity container name
     * @param eSets    the entity sets
     * @param aSets    the association sets
     * @param propMap  the navigation property-to-entity set mapping
     * @param functionImports the function import mapping
     */
    protected EntityContainer(
            final String name,
            final LinkedHashMap<String, EntitySet> eSets,
            final LinkedHashMap<String, AssociationSet> aSets,
            final Map<String, Map<String, EntitySet>> propMap,
            final LinkedHashMap<String, FunctionImport> functionImports) {
        this.name = name;
        this.eSets = eSets;
        this.aSets = aSets;
        this.navPropToESet = propMap;
        this.functionImports = functionImports;
    }

    /**
     * Gets the container name.
     *
     * @return the container name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets an iterator over the entity sets contained in this container.
     *
     * @return the iterator
     */
    public Iterator<EntitySet> getEntitySets() {
        return eSets.values().iterator();
    }

    /**
     * Gets an entity set using the specified navigation property and current
     * entity set.
     *
     * @param cntx     the current entity set
     * @param navProp  the navigation property
     * @return the target entity set
     */
    public EntitySet getNextEntitySet(final EntitySet cntx,
                                      final NavigationProperty navProp) {
        // Returns null when the source set has no mapped navigation properties or the property is
        // not mapped.
        Map<String, EntitySet> propMap = navPropToESet.get(cntx.getName());
        return (propMap == null) ? null : propMap.get(navProp.getName());
    }

    /**
     * Gets an iterator over the association sets.
     *
     * @return the iterator.
     */
    public Iterator<AssociationSet> getAssociationSets() {
        return aSets.values().iterator();
    }

    /**
     * Gets an entity set based on the specified name.
     *
     * @param name the requested entity set name
     * @return the requested entity set
     */
    public EntitySet getEntitySet(String name) {
        // Returns null for unknown names and for sets skipped during build.
        return eSets.get(name);
    }

    /**
     * Gets the function import specified by the given name.
     *
     * @param name the function import name
     * @return the associated function import, or null if none
     */
    public FunctionImport getFunctionImport(String name) {
        return functionImports.get(name);
    }

    /**
     * Gets an iterator over the container's function imports.
     *
     * @return the iterator
     */
    public Iterator<FunctionImport> getFunctionImports() {
        return functionImports.values().iterator();
    }
} // end class EntityContainer
