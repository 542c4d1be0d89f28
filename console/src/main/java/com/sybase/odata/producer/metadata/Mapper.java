package com.sybase.odata.producer.metadata;

import java.util.HashMap;
import java.util.Map;

/**
 * Class that holds the meta data mapping between the consuming meta data model and the meta data model.
 */
public class Mapper
{
	
	/** Mapping of tables to corresponding entity sets */
	private Map<String, EntitySetMapper> eSetMapper;
	
	/** Mapping of function imports to corresponding service operations */
	private Map<String, ServiceOpMapper> sOpMapper;

	
	/** Constructor used by Mapper builder */
	private Mapper(Map<String, EntitySetMapper> eSetMapper, Map<String, ServiceOpMapper> sOpMapper)
	{
		this.eSetMapper = eSetMapper;
		this.sOpMapper = sOpMapper;
	}


	/**
	 * Retrieves an entity set mapper from an entity set.
	 * @param eSet The entity set whose name is the search key
	 * @return An instantiated EntitySetMapper
	 */
	public EntitySetMapper getEntitySetMapper(EntitySet eSet)
	{
		// Built entity set mappers are keyed by entity set name only, so two owners with
		// same-named sets collide and the last one visited wins.
		return this.eSetMapper.get(eSet.getName());
	}

	/**
	 * Retrieves a service operation mapper from a function import.
	 * @param fi The function import whose name is the search key
	 * @return An instantiated ServiceOpMapper
	 */
	public ServiceOpMapper getServiceOpMapper(FunctionImport fi)
	{
		return this.sOpMapper.get(fi.getName());
	}


	/**
	 * Nested class used to build this class.
	 */
	public static class MapperBuilder
	{
		/** Mapping of tables to corresponding entity sets */
		private Map<String, Map<String, EntitySetMapper.EntitySetMapperBuilder>> eSetMapper;

		/** Mapping of function imports to corresponding service operations */
		private Map<String, ServiceOpMapper> sOpMapper;

		/** Resulting mapper from the build method */
		private Mapper mapper;

		/**
		 * Constructor for the MapperBuilder class
		 */
		public MapperBuilder()
		{
			this.eSetMapper = new HashMap<String, Map<String, EntitySetMapper.EntitySetMapperBuilder>>();
			this.sOpMapper = new HashMap<String, ServiceOpMapper>();

			this.mapper = null;
		}


		/**
		 * Constructs the Mapper from the given input.
		 * @return an instantiated Mapper
		 */
		public Mapper build() throws MetadataException
		{
			// Built once; mappings added afterwards are not included.
			if (this.mapper == null)
			{
				Map<String, EntitySetMapper> eSetMap = new HashMap<String, EntitySetMapper>();

				// Build entity set mappers
				for (Map<String, EntitySetMapper.EntitySetMapperBuilder> owner : this.eSetMapper.values())
				{
					for (EntitySetMapper.EntitySetMapperBuilder esm : owner.values())
					{
						EntitySet.EntitySetBuilder eSet = esm.getEntitySet();

						// Skip entity sets whose only property is a generated key.
						if (!(eSet.getEntityType().getKeyIsGenerated() && eSet.getEntityType().getNumberOfProperties() == 1))
						{
							eSetMap.put(eSet.getName(), esm.build());
						}
					}
				}

				this.mapper = new Mapper(eSetMap, this.sOpMapper);
			}

			return this.mapper;
		}


		/**
		 * Add an entity set mapping to the mapper.
		 * @param esm An entity set mapper
		 */
		public void addEntitySetMapping(EntitySetMapper.EntitySetMapperBuilder esm)
		{
			// Keyed by owner and table name.
			EntityType.EntityTypeBuilder eType = esm.getEntitySet().getEntityType();
			String owner = eType.getOwner();
			Map<String, EntitySetMapper.EntitySetMapperBuilder> assocs = this.eSetMapper.get(owner);

			if (assocs == null)
			{
				assocs = new HashMap<String, EntitySetMapper.EntitySetMapperBuilder>();
				this.eSetMapper.put(owner, assocs);
			}

			// Keyed by owner then table name; a second mapping for the same table replaces the
			// first.
			assocs.put(eType.getTableName(), esm);
		}

		/**
		 * Add a service operation mapping to the mapper.
		 * @param sop A service operation mapper
		 */
		public void addServiceOpMapping(ServiceOpMapper sop)
		{
			FunctionImport fi = sop.getFunctionImport();
			this.sOpMapper.put(fi.getName(), sop);
		}

		/**
		 * Used during construction of a schema to return entity set mappings.
		 * @param eSet An entity set
		 * @return An entity set mapper
		 */
		public EntitySetMapper.EntitySetMapperBuilder getEntitySetMapping(EntitySet.EntitySetBuilder eSet)
		{
			EntityType.EntityTypeBuilder eType = eSet.getEntityType();
			Map<String, EntitySetMapper.EntitySetMapperBuilder> assocs = this.eSetMapper.get(eType.getOwner());

			return assocs == null ? null : assocs.get(eType.getTableName());
		}
	}

}
