package com.sybase.odata.producer.metadata;

import com.sybase.odata.producer.metadata.Association.AssociationBuilder;
import com.sybase.odata.producer.metadata.NavigationProperty.NavigationPropertyBuilder;
import com.sybase.odata.producer.metadata.Property.PropertyBuilder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Wrapper for an entity type in a data service model.
 */
public class EntityType {
    /**
     * Builder for EntityType objects.
     */
    public static class EntityTypeBuilder {
        private Map<String, PropertyBuilder> properties
                 = new LinkedHashMap<String, PropertyBuilder>();
        private LinkedHashSet<String> keyProps
                  = new LinkedHashSet<String>();
        private Map<String, NavigationPropertyBuilder> navProps
                 = new LinkedHashMap<String, NavigationPropertyBuilder>();
        private Map<String, NavigationPropertyBuilder> exportedNavProps
                = new LinkedHashMap<String, NavigationPropertyBuilder>();
        private String name;
        private String tableName;
        private String ownerName;
        private boolean isCreatable;
        private EntityType entityType;
        private Set<String> collisionAdjustments;
        private boolean keyIsGenerated;

        public EntityTypeBuilder(final String ownerName,
                final String name) {
            this.name = name;
            this.tableName = name;
            this.ownerName = ownerName;
            this.isCreatable = true;
            this.entityType = null;
            this.collisionAdjustments = new HashSet<String>();
            this.keyIsGenerated = false;
        }

        /**
         * Creates an immutable EntityType based on this builder.
         *
         * @return the new entity type
         * @throws MetadataException if the build fails due to invalid data
         */
        EntityType build() throws MetadataException {
            LinkedHashMap<String, Property> propertyMap = null;
            TreeMap<String, NavigationProperty> navPropertyMap = null;

            // Cached after the first build, so properties or navigation properties added
            // afterwards are ignored.
            if (entityType == null) {
                propertyMap = new LinkedHashMap<String, Property>();
                navPropertyMap = new TreeMap<String, NavigationProperty>();

                // Key properties go into the map first, so they lead the type's property order.
                // Each key name must also be in properties, which removeProperty and
                // addKeyProperty keep in step.
                for (String keyProp : keyProps) {
                    PropertyBuilder pb = properties.get(keyProp);
                    // A property may not share its name with the entity type; this fails the
                    // build.
                    if (this.name.equals(pb.getName())) {
                        throw new MetadataException(50058, this.name);
                    }
                    Identifier.validateIdentifier(pb.getName());
                    propertyMap.put(pb.getName(), pb.build());
                }

                for (PropertyBuilder p : properties.values()) {
                    if (!p.getIsKeyProperty()) {
                        if (this.name.equals(p.getName())) {
                            throw new MetadataException(50058, this.name);
                        }
                        Identifier.validateIdentifier(p.getName());
                        propertyMap.put(p.getName(), p.build());
                    }
                }

                // The type is created before navigation properties are built, since building one
                // may refer back to this type; the map is filled through the shared reference.
                entityType = new EntityType(propertyMap, keyProps,
                        navPropertyMap, this.name, this.isCreatable, 
                        this.keyIsGenerated);

                for (NavigationPropertyBuilder npb : navProps.values()) {
                    navPropertyMap.put(npb.getName(), npb.build());
                }

                Iterator<NavigationPropertyBuilder> i = 
                        exportedNavProps.values().iterator();
                while (i.hasNext()) {
                    NavigationPropertyBuilder npb = i.next();
                    // The entry is removed before renaming, so the containsKey check below sees
                    // only pending exported properties, not this one.
                    i.remove();

                    // prefix the exported navigation property name with "_"
                    // while it clashes or is still pending
                    String newProp = npb.getName();
                    // Adds a "_" prefix while the name is invalid or another pending
                    // exported property holds it.
                    while (!validNavName(newProp)
                            || exportedNavProps.containsKey(newProp)) {
                        newProp = Identifier.makeSafeIdentifier("_" + newProp);
                    }

                    npb.setName(newProp);
                    navPropertyMap.put(newProp, npb.build());
                }
            }
            return entityType;
        }

        public String getName() {
            return name;
        }

        public String getOwner() {
            return ownerName;
        }

        public String getTableName() {
            return tableName;
        }

        public boolean getHasKey() {
            // Returns true when at least one key property has been added.
            return (keyProps.size() == 0) ? false : true;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public void setIsCreatable(final boolean isCreatable) {
            this.isCreatable = isCreatable;
        }

        public Iterator<PropertyBuilder> getProperties() {
            return properties.values().iterator();
        }

        public void setKeyIsGenerated(final boolean keyIsGenerated) {
            this.keyIsGenerated = keyIsGenerated;
        }

        public void addNavigationProperty(
                final NavigationPropertyBuilder navProp) {
            // Properties whose from-role is dependent are stored under their own name; all others
            // go through clash handling for exported properties.
            if (navProp.getFromRoleIsDependent()) {
                navProps.put(navProp.getName(), navProp);
            } else {
                addExportedNavigationProperty(navProp);
            }
        }

        /**
         * Clashing exported names become name_assocName, with both entries renamed on the first
         * clash, in the same pattern as the container's entity set handling.
         */
        private void addExportedNavigationProperty(
                final NavigationPropertyBuilder navProp) {
            String newPropName = navProp.getName();
            NavigationPropertyBuilder oldNavProp = null;
            AssociationBuilder ab = navProp.getAssociation();

            if (collisionAdjustments.contains(newPropName)) {
                //Has been classed as an existing collision
                String assocName = Identifier.makeSafeIdentifier(
                        ab.getName());
                newPropName = Identifier.concat(
                        newPropName, "_" + assocName, 2);
                navProp.setName(newPropName);
            } else {
                //Might be a new collision
                oldNavProp = exportedNavProps.get(newPropName);
                if (oldNavProp != null) {
                    //Just found a collision
                    collisionAdjustments.add(newPropName);
                    exportedNavProps.remove(newPropName);
                    String assocName = Identifier.makeSafeIdentifier(
                            oldNavProp.getAssociation().getName());
                    oldNavProp.setName(Identifier.concat(
                            newPropName, "_" + assocName, 2));
                    addExportedNavigationProperty(oldNavProp);

                    assocName = Identifier.makeSafeIdentifier(ab.getName());
                    newPropName = Identifier.concat(
                            newPropName, "_" + assocName, 2);
                    navProp.setName(newPropName);
                }
            }
            oldNavProp = exportedNavProps.get(newPropName);
            exportedNavProps.put(newPropName, navProp);
            // The name just taken may belong to an entry renamed earlier. That entry is given
            // name_association and added again. Its association name is not passed through
            // makeSafeIdentifier here.
            if (oldNavProp != null) {
                collisionAdjustments.add(newPropName);
                oldNavProp.setName(newPropName
                        + "_"
                        + oldNavProp.getAssociation().getName());
                addExportedNavigationProperty(oldNavProp);
                return;
            }
        } // end method addExportedNavigationProperty

        public void addProperty(final PropertyBuilder p) {
            properties.put(p.getName(), p);
        }

        public void addKeyProperty(final PropertyBuilder p) {
            // Marks the builder as a key and records the name, so build() places it among the key
            // properties and skips it in the non-key loop.
            properties.put(p.getName(), p);
            p.setIsKeyProperty(true);
            keyProps.add(p.getName());
        }

        public PropertyBuilder getProperty(final String prop) {
            return properties.get(prop);
        }

        public boolean getKeyIsGenerated() {
            return this.keyIsGenerated;
        }

        public int getNumberOfProperties() {
            return this.properties.size();
        }

        /**
         * Keeps the property map and the key set consistent, so build() never looks up a key name
         * that is missing from properties.
         */
        public void removeProperty(final String prop) {
            properties.remove(prop);
            keyProps.remove(prop);
        }

        /**
         * A name is valid if it does not equal the type name, a property name or a dependent-side
         * navigation property name. Exported names are not checked here.
         */
        public boolean validNavName(final String newName) {
            return (!name.equals(newName) && !properties.containsKey(newName)
                    && !navProps.containsKey(newName));
        }
    } // end class EntityTypeBuilder

    /**
     * Map from property name to property.
     */
    private Map<String, Property> properties;

    /**
     * Set of key property names.
     */
    private Set<String> keyProps;

    /**
     * Map from navigation property name to navigation property.
     */
    private Map<String, NavigationProperty> navProps;

    /**
     * Name of the type.
     */
    private String name;

    private boolean isCreatable;
    private boolean keyIsGenerated;

    /**
     * Constructs an entity type object based on the specified inputs.
     *
     * @param properties map from property name to property
     * @param keyProps   set of key property names
     * @param navProps   map from navigation property name to navigation property
     * @param name       entity type name
     * @param isCreatable true if entity type is creatable
     * @param keyIsGenerated true if the key is generated
     */
    protected EntityType(final LinkedHashMap<String, Property> properties,
            final LinkedHashSet<String> keyProps,
            final TreeMap<String, NavigationProperty> navProps,
            final String name, final boolean isCreatable,
            final boolean keyIsGenerated) {
        this.properties = properties;
        this.keyProps = keyProps;
        this.navProps = navProps;
        this.name = name;
        this.isCreatable = isCreatable;
        this.keyIsGenerated = keyIsGenerated;
    }

    /**
     * Gets the entity type name.
     *
     * @return the type name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the named property.
     *
     * @param name the property name
     * @return the named property
     */
    public Property getProperty(final String name) {
        return properties.get(name);
    }

    /**
     * Determines if the entity type contains the named property.
     *
     * @param name the property name
     * @return true if the named property is included in the entity type
     */
    public boolean contains(final String name) {
        return properties.containsKey(name);
    }

    /**
     * Gets an iterator over the entity type's properties.
     *
     * @return the iterator
     */
    public Iterator<Property> getProperties() {
        return properties.values().iterator();
    }

    /**
     * Get if the key properties can be generated.
     */
    public boolean getKeyIsGenerated() {
        return keyIsGenerated;
    }

    /**
     * Gets an iterator over the entity type's key properties.
     *
     * @return the iterator
     */
    public Iterator<String> getKeysIterator() {
        return keyProps.iterator();
    }

    /**
     * Gets an iterator over the key property columns names.
     *
     * @return the iterator
     */
    public Iterator<String> getPrimaryKeyColumnsIterator() {
        return keyProps.iterator();
    }

    /**
     * Determines if the specified property is a key property.
     *
     * @param propName the property name
     * @return true if the property is a key
     */
    public boolean getIsKeyProperty(final String propName) {
        return keyProps.contains(propName);
    }

    /**
     * Gets the specified navigation property.
     *
     * @param name the navigation property name
     * @return the navigation property
     */
    public NavigationProperty getNavigationProperty(final String name) {
        return navProps.get(name);
    }

    /**
     * Gets an iterator over the navigation properties.
     *
     * @return the iterator
     */
    public Iterator<NavigationProperty> getNavigationProperties() {
        return navProps.values().iterator();
    }

    public boolean getIsCreatable() {
        return isCreatable;
    }

    public int getNumberOfKeyProperties() {
        return keyProps.size();
    }

    public int getNumberOfProperties() {
        return properties.size();
    }

    public boolean getHasKey() {
        return (keyProps.size() == 0) ? false : true;
    }
} // end class EntityType
