package com.sybase.odata.producer.metadata;

import com.sybase.odata.producer.metadata.EntitySet.EntitySetBuilder;
import com.sybase.odata.producer.metadata.EntityTypeMapper.EntityTypeMapperBuilder;

/**
 * Wrapper for entity set to table mappings.
 */
public class EntitySetMapper {

    /**
     * Builder for entity set to table mappings.
     */
    public static class EntitySetMapperBuilder {
        private EntitySetBuilder eSet;
        private EntityTypeMapperBuilder eTypeMapper;
        private EntitySetMapper mapper;

        /**
         * Constructs the mapper builder for the specified inputs.
         *
         * @param eSet       the entity set builder
         * @param eTypeMapper the entity type mapper builder
         */
        public EntitySetMapperBuilder(final EntitySetBuilder eSet,
                final EntityTypeMapperBuilder eTypeMapper) {
            this.eSet = eSet;
            this.eTypeMapper = eTypeMapper;
            this.mapper = null;
        }

        /**
         * Creates an immutable EntitySetMapper based on this builder.
         *
         * @return the new entity set mapper
         * @throws MetadataException if the build fails due to invalid data
         */
        public EntitySetMapper build() throws MetadataException {
            // Cached after the first build, so the mapper shares the same built entity set and
            // entity type instances.
            if (mapper == null) {
                // Building the entity set also builds the container and the entity type, each of
                // which are cached in their own builders.
                mapper = new EntitySetMapper(eSet.build(), eTypeMapper.build());
            }
            return mapper;
        }

        public EntitySetBuilder getEntitySet() {
            return eSet;
        }

        public EntityTypeMapperBuilder getEntityTypeMapper() {
            return eTypeMapper;
        }
    } // end class EntitySetMapperBuilder

    private EntitySet eSet;
    private EntityTypeMapper eTypeMapper;

    /**
     * Constructor.
     *
     * @param eSet        the entity set
     * @param eTypeMapper the entity type mapper
     */
    private EntitySetMapper(final EntitySet eSet,
            final EntityTypeMapper eTypeMapper) {
        this.eSet = eSet;
        this.eTypeMapper = eTypeMapper;
    }

    public EntityTypeMapper getEntityTypeMapper() {
        return eTypeMapper;
    }

    public EntitySet getEntitySet() {
        return eSet;
    }
} // end class EntitySetMapper
