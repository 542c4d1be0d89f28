/*
 * Holds the whole service model: a namespace, an entity container name, entity models grouped by
 * owner and then table name, associations and service operations. ModelBuilder collects entity,
 * association and service-operation builders. Its build() turns them into models in that order,
 * once, and caches the Model so later calls return the same instance. Entity builders are also
 * indexed by entity set name for lookup while the model is assembled. Because builders cache their
 * own results, an entity reached both through its owner group and through an association is built
 * into a single EntityModel.
 */
package com.sybase.odata.producer.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Model implements Serializable {

    private static final long serialVersionUID = 1L;

    private String namespace;
    private String entityContainer;
    /**
     * Outer key is the owner, inner key is the table name, both kept in insertion order.
     */
    private LinkedHashMap<String, LinkedHashMap<String, EntityModel>> entities;
    private List<AssociationModel> associations;
    private LinkedHashMap<String, ServiceOpModel> serviceOps;

    private Model(
        String namespace,
        String entityContainer,
        LinkedHashMap<String, LinkedHashMap<String, EntityModel>> entityModels,
        List<AssociationModel> assocModels,
        LinkedHashMap<String, ServiceOpModel> serviceOpModels) {

        this.namespace = namespace;
        this.entityContainer = entityContainer;
        entities = entityModels;
        associations = assocModels;
        serviceOps = serviceOpModels;
    }

    /**
     * Collects the entity set name of every entity and the name of every association; a name used
     * by both appears once because the result is a set.
     */
    public Set<String> getAllTypeNames() {
        String typeName;
        Set<String> names = new HashSet<String>();

        for (LinkedHashMap<String, EntityModel> val : entities.values()) {
            for (EntityModel eModel : val.values()) {

                typeName = eModel.getEntitySetName();
                names.add(typeName);
            }
        }

        for (AssociationModel assoc : associations) {
            names.add(assoc.getName());
        }
        return names;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getEntityContainer() {
        return entityContainer;
    }

    /**
     * Looks up by owner first; the inner key is the table name the builder filed the entity under.
     * Returns null when either key is unknown.
     */
    public EntityModel getEntity(String owner, String entityName) {
        LinkedHashMap<String, EntityModel> entitiesHashMap;

        entitiesHashMap = entities.get(owner);
        EntityModel eModel = null;
        if (null != entitiesHashMap) {
            eModel = entitiesHashMap.get(entityName);
        }
        return eModel;
    }

    public Iterator<String> getOwners() {
        return entities.keySet().iterator();
    }


    /**
     * Returns null, not an empty iterator, for an owner with no entities.
     */
    public Iterator<EntityModel> getEntities(String ownerName) {
        Iterator<EntityModel> iter;
        LinkedHashMap<String, EntityModel> entitiesHashMap;

        entitiesHashMap = entities.get(ownerName);
        iter = null;
        if (null != entitiesHashMap) {
            iter = entitiesHashMap.values().iterator();
        }
        return iter;
    }

    public Iterator<AssociationModel> getAssociations() {
        return associations.iterator();
    }

    public int getNumAssociations() {
        return associations.size();
    }

    public int getNumEntities() {
        return entities.size();
    }

    public int getNumServiceOps() {
        return serviceOps.size();
    }

    public Iterator<ServiceOpModel> getServiceOps() {
        return serviceOps.values().iterator();
    }

    static public class ModelBuilder {

        private String namespace;
        private String entityContainer;
        /**
         * Builders grouped by owner, then by table name.
         */
        private LinkedHashMap<String, LinkedHashMap<String, EntityModel.EntityModelBuilder>> tables;
        /**
         * A second index over the same builders, keyed by the entity set name each had when
         * addEntity ran.
         */
        private LinkedHashMap<String, EntityModel.EntityModelBuilder> entities;
        private Model model;
        private LinkedHashMap<String, AssociationModel.AssociationModelBuilder> associations;
        private LinkedHashMap<String, ServiceOpModel.ServiceOpModelBuilder> serviceOps;

        public ModelBuilder() {
            namespace = null;
            entityContainer = null;
            tables = new LinkedHashMap<String, LinkedHashMap<String, EntityModel.EntityModelBuilder>>();
            entities = new LinkedHashMap<String, EntityModel.EntityModelBuilder>();
            model = null;
            associations = new LinkedHashMap<String, AssociationModel.AssociationModelBuilder>();
            serviceOps = new LinkedHashMap<String, ServiceOpModel.ServiceOpModelBuilder>();
        }

        public Model build() {
            LinkedHashMap<String, EntityModel> entitiesHashMap;
            List<AssociationModel> assocModels;
            LinkedHashMap<String, ServiceOpModel> serviceOpModels;
            LinkedHashMap<String, LinkedHashMap<String, EntityModel>> entityModels;
            String owner;

            // Entities are built before associations and service operations, so the association
            // builds get back the entity models that are already cached.
            if (model == null) {
                entityModels = new LinkedHashMap<String, LinkedHashMap<String, EntityModel>>();
                assocModels = new LinkedList<AssociationModel>();
                for (Map.Entry<String, LinkedHashMap<String, EntityModel.EntityModelBuilder>> tableOnwer : tables.entrySet()) {
                    owner = tableOnwer.getKey();
                    entitiesHashMap = null;
                    for (Map.Entry<String, EntityModel.EntityModelBuilder> entry : tableOnwer.getValue().entrySet()) {
                        // The owner's map is created on its first entity, so an owner with no
                        // entities gets no entry.
                        if (entitiesHashMap == null) {
                            entitiesHashMap = new LinkedHashMap<String, EntityModel>();
                            entityModels.put(owner, entitiesHashMap);
                        }
                        entitiesHashMap.put(entry.getKey(), entry.getValue().build());
                    }
                }

                for (AssociationModel.AssociationModelBuilder assoc : associations.values()) {
                    assocModels.add(assoc.build());
                }

                serviceOpModels = new LinkedHashMap<String, ServiceOpModel>();
                for (Map.Entry<String, ServiceOpModel.ServiceOpModelBuilder> entry : serviceOps.entrySet()) {
                    serviceOpModels.put(entry.getKey(), entry.getValue().build());
                }
                model = new Model(namespace, entityContainer, entityModels, assocModels, serviceOpModels);
            }
            return model;

        }

        public void setNamespace(String namespace) {
            this.namespace = namespace;
            // For namespace "Sales" the container becomes "Sales_Container"; a null namespace
            // leaves the container as it was. Calling setEntityContainer afterwards overrides the
            // derived name.
            if (null != namespace) {
                this.entityContainer = this.namespace + "_Container";
            }
        }

        public void setEntityContainer(String entityContainer) {
            this.entityContainer = entityContainer;
        }

        public EntityModel.EntityModelBuilder getEntity(String owner, String tableName) {
            LinkedHashMap<String, EntityModel.EntityModelBuilder> entitiesHashMap;

            entitiesHashMap = tables.get(owner);
            EntityModel.EntityModelBuilder eModel = null;
            if (entitiesHashMap != null) {
                eModel = entitiesHashMap.get(tableName);
            }
            return eModel;
        }

        /**
         * Looks up by entity set name, not by table name.
         */
        public EntityModel.EntityModelBuilder getEntity(String name) {
            return entities.get(name);
        }

        /**
         * Files the builder under its owner and table name and under its entity set name. A later
         * entity with the same owner and table, or the same set name, replaces the earlier one in
         * that map.
         */
        public void addEntity(EntityModel.EntityModelBuilder entityModel) {
            String owner = entityModel.getOwner();
            String tableName = entityModel.getTableName();
            LinkedHashMap<String, EntityModel.EntityModelBuilder> entitiesHashMap = tables.get(owner);
            if (entitiesHashMap == null) {
                entitiesHashMap = new LinkedHashMap<String, EntityModel.EntityModelBuilder>();
                tables.put(owner, entitiesHashMap);
            }
            entitiesHashMap.put(tableName, entityModel);
            // Renaming the entity set after this call does not re-key this map.
            entities.put(entityModel.getEntitySetName(), entityModel);

        }

        /**
         * Keyed by association name; a repeated name replaces the earlier builder.
         */
        public void addAssociation(AssociationModel.AssociationModelBuilder assocTable) {
            associations.put(assocTable.getName(), assocTable);
        }

        public AssociationModel.AssociationModelBuilder getAssociation(String name) {
            return associations.get(name);
        }

        /**
         * Keyed by service name; a repeated name replaces the earlier builder.
         */
        public void addServiceOp(ServiceOpModel.ServiceOpModelBuilder sOp) {
            serviceOps.put(sOp.getServiceName(), sOp);
        }
    }
}
