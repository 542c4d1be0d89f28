package com.sybase.odata.producer.metadata;

import com.sybase.odata.producer.metadata.EntityContainer.EntityContainerBuilder;
import com.sybase.odata.producer.metadata.EntityType.EntityTypeBuilder;

/**
 * Wrapper for an entity set in a data service model.
 */
public class EntitySet {
    /**
     * Builder for an entity set in a data service model.
     */
    public static class EntitySetBuilder {
        private String name;

        private String tableName;

        /**
         * Name of the owner - table may reside in a different schema for which
         * this object is built.
         */
        private String owner;

        private EntityTypeBuilder eType;
        private EntityContainerBuilder ec;
        private EntitySet eSet;

        /**
         * Constructor.
         *
         * @param owner the entity set owner
         * @param name  the entity set name
         * @param eType the entity set's entity type
         * @param ec    the entity set's entity container
         */
        public EntitySetBuilder(final String owner, final String name,
                final EntityTypeBuilder eType,
                final EntityContainerBuilder ec) {
            this.name = name;
            // The table name starts as the given name and has no setter, so it stays fixed when
            // setName adjusts the name after a clash.
            this.tableName = name;
            this.owner = owner;
            this.eType = eType;
            this.ec = ec;
            this.eSet = null;
        }

        /**
         * Creates an immutable EntitySet based on this builder.
         *
         * @return the new entity set
         * @throws MetadataException if the build fails due to invalid data
         */
        public EntitySet build() throws MetadataException {
            // Built once and cached; a rename made after the first build() does not reach the
            // built set.
            if (eSet == null) {
                // ec.build() returns the container already being built, so every set points at
                // that one container.
                eSet = new EntitySet(name, eType.build(), ec.build());
            }

            return eSet;
        }

        public String getName() {
            return name;
        }

        /**
         * Called by the container builder when resolving name clashes; takes effect only if called
         * before build().
         */
        public void setName(final String name) {
            this.name = name;
        }

        public String getOwner() {
            return owner;
        }

        public String getTableName() {
            return tableName;
        }

        public EntityTypeBuilder getEntityType() {
            return eType;
        }
    } // end class EntitySetBuilder

    /**
     * Name of the entity set.
     */
    private String name;

    /**
     * Entity type associated with this set.
     */
    private EntityType eType;

    /**
     * Entity container for this entity set.
     */
    private EntityContainer ec;

    /**
     * Constructor.
     *
     * @param name the entity set name
     * @param eType the entity set's entity type
     * @param ec    the entity set's entity container
     */
    protected EntitySet(final String name, final EntityType eType,
            final EntityContainer ec) {
        this.name = name;
        this.eType = eType;
        this.ec = ec;
    }

    /**
     * Gets the entity set name.
     *
     * @return the entity set name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the entity container for this entity set.
     *
     * @return the entity container
     */
    public EntityContainer getEntityContainer() {
        return ec;
    }

    /**
     * Gets the entity type for this entity set.
     *
     * @return the entity type
     */
    public EntityType getEntityType() {
        return eType;
    }
} // end class EntitySet
