/*
 * Collects entity type builders, association builders, complex types, a namespace and a default
 * entity container, then turns them into a read-only ODataMetadata through a build() that caches
 * its result. Names are kept apart as they are added: a clashing entity name is qualified with
 * owner and table, and a clashing association name gets a numbered suffix.
 * createDefaultEntityContainer must be called before build, since build reads the container's name
 * and builds it.
 */
package com.sybase.odata.producer.metadata;

import com.sybase.odata.producer.util.ProducerLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Container for OData introspected metadata.
 */
public class ODataMetadata{
	/**
	 * Map of all EntityTypes, keyed by name.
	 */
	private Map<String, EntityType> entities;

	/**
	 * List of all Associations in the data source.
	 */
	private List<Association> associations;

	/**
	 * Map of all ComplexTypes, keyed by name.
	 */
	private Map<String, ComplexType> complexTypes;

	/**
	 * A name space is the "outermost" container.
	 */
	private String namespace;

	/**
	 * The single entity container; getEntityContainer returns it only when the requested name
	 * equals its name.
	 */
	private EntityContainer ec;

	protected ODataMetadata(Map<String, EntityType> entities,
			List<Association> associations, Map<String, ComplexType> complexTypes,
			String namespace, EntityContainer ec){
		this.entities = entities;
		this.associations = associations;
		this.complexTypes = complexTypes;
		this.namespace = namespace;
		this.ec = ec;
	}

	public EntityType getEntityType(String name){
		return entities.get(name);
	}
	public Iterator<EntityType> getEntityTypes(){
		return entities.values().iterator();
	}
	public Iterator<Association> getAssociations(){
		return associations.iterator();
	}

	public Iterator<ComplexType> getComplexTypes(){
		return complexTypes.values().iterator();
	}

	public String getNamespace(){
		return namespace;
	}

	public EntityContainer getDefaultEntityContainer(){
		return ec;
	}

	public EntityContainer getEntityContainer(String name){
		return ec.getName().equals(name) ? ec : null;
	}

	public static class ODataMetadataBuilder{

		private Map<String, EntityType.EntityTypeBuilder> entities;
		/**
		 * Names known to clash; an entity added later under one of these names is stored as
		 * owner_table instead.
		 */
		private Set<String> collisionAdjustments;

		/**
		 * Cached result of build().
		 */
		private ODataMetadata metadata;

		private Map<String, Association.AssociationBuilder> assocs;

		private String namespace;

		private EntityContainer.EntityContainerBuilder ec;

		private Map<String, ComplexType> complexTypes;

		/**
		 * Passed on to the default entity container.
		 */
		private ProducerLogger logger;

		public ODataMetadataBuilder(ProducerLogger logger){

			entities = new LinkedHashMap<String, EntityType.EntityTypeBuilder>();
			collisionAdjustments = new HashSet<String>();
			metadata = null;
			assocs = new LinkedHashMap<String, Association.AssociationBuilder>();
			namespace = "SAPSybaseOData";
			ec = null;
			complexTypes = new LinkedHashMap<String, ComplexType>();
			this.logger = logger;
		}

		public String getNamespace(){
			return namespace;
		}

		public void setNamespace(String namespace){
			this.namespace = namespace;
		}

		public void createDefaultEntityContainer(String name){
			// Only the first call creates the container; later calls keep it and ignore their
			// name.
			if(ec == null){
				ec = new EntityContainer.EntityContainerBuilder(logger, name);
			}
		}

		public EntityContainer.EntityContainerBuilder getDefaultEntityContainer(){
			return ec;
		}

		/**
		 * Creates the ODataMetadata object.
		 * 
		 * Checks for invalid identifiers for the namespace, the entity
		 * container and the entity type names.
		 * 
		 * @return the new ODataMetadata object
		 */
		public ODataMetadata build() throws MetadataException{
			EntityType entityType = null;
			EntityType.EntityTypeBuilder entityBuilder = null;
			Association.AssociationBuilder assocBuilder = null;
			Association assoc = null;

			// The model is built once; later calls return the cached object even if entities or
			// associations were added since.
			if (metadata == null){
				Map<String, EntityType> userModel = new LinkedHashMap <String, EntityType> ();
				List<Association> assocList = new ArrayList<Association>(assocs.size());

				//validations
				Identifier.validateNamespace(namespace);
				Identifier.validateNamespace(ec.getName());
				//skip entities whose only property is a generated key
				for(Iterator i = entities.values().iterator(); i.hasNext();){
					entityBuilder = (EntityType.EntityTypeBuilder)i.next();
					// An entity whose generated key is its only property is left out of the model,
					// while every association is still built below.
					if(!(entityBuilder.getKeyIsGenerated() && entityBuilder.getNumberOfProperties() == 1)){
						entityType = entityBuilder.build(); 
						Identifier.validateIdentifier(entityType.getName());
						userModel.put(entityType.getName(), entityType);
					}
				}				
				for (Iterator i = assocs.values().iterator(); i.hasNext();){
					assocBuilder = (Association.AssociationBuilder) i.next();
					assoc = assocBuilder.build();
					assocList.add(assoc);
				}
				metadata = new ODataMetadata(userModel, assocList, complexTypes,
						namespace, ec.build());
			}	
			return metadata;
		}

		public Iterator<EntityType.EntityTypeBuilder> getEntities(){
			return entities.values().iterator();
		}

		public int getNumEntities(){
			return entities.size();
		}

		public void addEntity(EntityType.EntityTypeBuilder entity){
			EntityType.EntityTypeBuilder existing = null;
			String name = entity.getName();
			// Example: adding owner A, table T under name T, then owner B, table T under name T,
			// removes the first, marks T as clashing and re-adds it as A_T, then names the second
			// B_T; a third entity named T is renamed here at once.
			if(collisionAdjustments.contains(name)){
				//Name is known to collide; qualify it with the owner.
				name = entity.getOwner() + "_" + entity.getTableName();
				entity.setName(name);
			}else{
				existing = entities.get(name);
				if(existing != null){
					collisionAdjustments.add(name);
					entities.remove(name);
					addEntity(existing);
					name = entity.getOwner() + "_" + entity.getTableName();
					entity.setName(name);
				}
			}
			// If the chosen name is already held, the new builder takes it, the name is marked as
			// clashing and the displaced builder is added again so it gets qualified.
			existing = entities.get(name);
			entities.put(name, entity);
			if(existing != null){
				collisionAdjustments.add(name);
				addEntity(existing);
			}
		}

		public void addComplexType(ComplexType type){
			String name = type.getName();
			complexTypes.put(name, type);
			// Marking the name as clashing makes an entity added later with this name get
			// qualified; an entity already stored under it keeps its name.
			collisionAdjustments.add(name);
		}

		public Association.AssociationBuilder getAssociation(String name){
			return assocs.get(name);
		}

		/**
		 * Adds an association, appending a numbered suffix to its name if it
		 * collides with an entity, association or complex type name.
		 */
		public void addAssociation(Association.AssociationBuilder assoc){
			String name = assoc.getName();
			int i = 1;
			if(entities.containsKey(name) || assocs.containsKey(name) ||
					complexTypes.containsKey(name)){
				String original = name;
				StringBuilder sb = new StringBuilder("_ASSOC");
				do{
					// Cutting back to the six characters of _ASSOC drops the previous number, so
					// the tries run _ASSOC1, _ASSOC2 and so on until the name matches no entity,
					// association or complex type.
					sb.setLength(6);
					sb.append(i++);
					name = Identifier.concat(original, sb.toString(), sb.length());
				}while(entities.containsKey(name) || assocs.containsKey(name)
						|| complexTypes.containsKey(name));
				assoc.setName(name);
			}
			assocs.put(name, assoc);
		}
	}
}
