/*
 * Maps one database table, given by owner and table name, to an entity set. The entity carries key
 * properties, a property include or exclude filter, navigation properties, a generated-key flag
 * and concurrency properties. EntityModelBuilder gathers these, and build() creates the model once
 * and caches it, filling the navigation list only after the model exists. Collections that were
 * never set stay null in the model, so getKeyProperties, getProperties and
 * getConcurrencyProperties return null rather than an empty iterator, and callers must check for
 * that.
 */
package com.sybase.odata.producer.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class EntityModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String owner;
    private String tableName;
    private String entitySetName;
    /**
     * Null when no key property was added.
     */
    private Set<String> keyProps;
    /**
     * Null means no filter was set, so every property is included.
     */
    private Set<String> props;
    private boolean include;
    /**
     * The same list that build() fills after construction; it is empty until the navigation
     * builders have run.
     */
    private List<NavigationModel> navProps;
    private boolean keyIsGenerated;
    private List<String> concurrencyProps;

    private EntityModel(
        String owner,
        String tableName,
        String entitySetName,
        Set<String> keyProps,
        Set<String> props,
        boolean include,
        List<NavigationModel> navProps,
        boolean keyIsGenerated,
        List<String> concurrencyProps) {

        this.owner = owner;
        this.tableName = tableName;
        this.entitySetName = entitySetName;
        this.keyProps = keyProps;
        this.props = props;
        this.include = include;
        this.navProps = navProps;
        this.keyIsGenerated = keyIsGenerated;
        this.concurrencyProps = concurrencyProps;
    }

    public String getOwner() {
        return owner;
    }

    public String getTableName() {
        return tableName;
    }


    public Iterator<String> getConcurrencyProperties() {
        return (concurrencyProps == null) ? null : concurrencyProps.iterator();
    }

    public String getEntitySetName() {
        return entitySetName;
    }

    public boolean getKeyIsGenerated() {
        return keyIsGenerated;
    }

    public Iterator<String> getKeyProperties() {
        return (keyProps == null) ? null : keyProps.iterator();
    }

    /**
     * False for every name when the entity has no key properties.
     */
    public boolean getIsKeyProperty(String propName) {
        return (keyProps == null) ? false : keyProps.contains(propName);
    }

    // props is either an include list or an exclude list, depending on include
    public boolean includeProperty(String propName) {
        // With setInclude(false) and addProperty("Photo"), includeProperty("Photo") is false and
        // includeProperty("Name") is true; if setInclude was never called, every name is true.
        if (props == null)
            return true;
        else if (include)
            return (props.contains(propName));
        else
            return !(props.contains(propName));
    }

    public Iterator<String> getProperties() {
        return (props == null) ? null : props.iterator();
    }

    /**
     * Never null, because build() always supplies a list, possibly an empty one.
     */
    public Iterator<NavigationModel> getNavigationProperties() {
        return navProps.iterator();
    }

    static public class EntityModelBuilder {

        private String owner;
        private String tableName;
        private String entitySetName;
        private Set<String> keyProps;
        private EntityModel eModel;
        /**
         * Stays null until setInclude creates it.
         */
        private Set<String> props;
        private boolean include;
        /**
         * Keyed by navigation name; adding a builder under a name already used replaces it but
         * keeps its first position.
         */
        private LinkedHashMap<String, NavigationModel.NavigationModelBuilder> navProps;
        private List<String> concurrencyProps;
        private boolean keyIsGenerated;

        public EntityModelBuilder(String owner, String tableName, String entitySetName) {
            this.owner = owner;
            this.tableName = tableName;
            this.entitySetName = entitySetName;
            keyProps = null;
            eModel = null;
            props = null;
            include = true;
            navProps = new LinkedHashMap<String, NavigationModel.NavigationModelBuilder>();
            keyIsGenerated = false;
            concurrencyProps = null;
        }

        public EntityModel build() {
            List<NavigationModel> navModels;

            // Only the first call builds; later calls return the cached model.
            if (eModel == null) {
                navModels = new LinkedList<NavigationModel>();
                eModel = new EntityModel(owner, tableName, entitySetName,
                    keyProps,
                    ((props == null) ? null : Collections.unmodifiableSet(props)),
                    include,
                    navModels,
                    keyIsGenerated,
                    ((concurrencyProps == null) ? null : Collections.unmodifiableList(concurrencyProps)));

                // filled after eModel is set, so navigation builders can refer back to it
                for (NavigationModel.NavigationModelBuilder nb : navProps.values()) {
                    // Navigation models are added in the order their names were first added.
                    navModels.add(nb.build());
                }
            }

            return eModel;
        }

        /**
         * The list is created on first use, so an entity with no concurrency property keeps a null
         * list.
         */
        public void addConcurrencyProperty(String name) {
            if (concurrencyProps == null) {
                concurrencyProps = new LinkedList<String>();
            }
            concurrencyProps.add(name);
        }

        /**
         * Key order follows the first addition of each name; a repeated name is ignored.
         */
        public void addKeyProperty(String name) {
            if (keyProps == null) {
                keyProps = new LinkedHashSet<String>();
            }
            keyProps.add(name);
        }

        public void setKeyIsGenerated(boolean keyIsGenerated) {
            this.keyIsGenerated = keyIsGenerated;
        }

        /**
         * setInclude must run first, because props is null until then.
         */
        public void addProperty(String name) {
            props.add(name);
        }

        public String getOwner() {
            return owner;
        }

        public String getTableName() {
            return tableName;
        }

        public String getEntitySetName() {
            return entitySetName;
        }

        public void setEntitySetName(String name) {
            entitySetName = name;
        }

        /**
         * Chooses whether the added properties are the only ones included or the ones excluded. It
         * starts a new empty set, which drops any names added before this call.
         */
        public void setInclude(boolean include) {
            this.include = include;
            props = new HashSet<String>();
        }

        /**
         * Compares owner and table name only; the entity set name plays no part.
         */
        public boolean isSameEntity(EntityModelBuilder entityModel) {

            return (owner.equals(entityModel.owner) &&
                tableName.equals(entityModel.tableName));
        }

        public void addNavigationProperty(NavigationModel.NavigationModelBuilder navModel) {
            navProps.put(navModel.getName(), navModel);
        }

        public boolean hasNavigationProperty(String name) {
            return (navProps.get(name) != null);
        }

        public boolean getKeyIsGenerated() {
            return keyIsGenerated;
        }


    }
}
