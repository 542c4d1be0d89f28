/*
 * Models a named complex type as an insertion-ordered map from property name to Property.
 * ComplexTypeBuilder stores PropertyBuilder objects by name. Its build turns each one into a
 * Property in that order and caches the resulting ComplexType, so later addProperty or setName
 * calls do not change it.
 */
package com.sybase.odata.producer.metadata;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sybase.odata.producer.metadata.Property.PropertyBuilder;

public class ComplexType {
    private Map<String, Property> properties;

    private String name;

    /**
     * Constructor for creating a COMPLEX schema type
     * with all of its properties.
     **/
    protected ComplexType(LinkedHashMap<String, Property> properties,
                          String name) {
        this.properties = properties;
        this.name = name;
    }

    /**
     * Returns the name of the type.
     **/
    public String getName() {
        return name;
    }

    /**
     * Returns null for a name that is not in the type.
     */
    public Property getProperty(String propertyName) {
        return properties.get(propertyName);
    }

    /**
     * Returns true if the property is part of the complex type.
     **/
    public boolean contains(String propertyName) {
        return properties.containsKey(propertyName);
    }

    public Iterator<Property> getProperties() {
        return properties.values().iterator();
    }
    
    public static class ComplexTypeBuilder {
        private Map<String, PropertyBuilder> properties = 
                                    new LinkedHashMap<String,
                                          PropertyBuilder>();
        private String name;
        private ComplexType complexType;

        public ComplexTypeBuilder(String name) {
            this.name = name;

            complexType = null;
        }

        public ComplexType build() {
            PropertyBuilder propBuilder = null;
            Property prop = null;

            if (complexType == null) {
                LinkedHashMap<String, Property> properties =
                                new LinkedHashMap<String, Property>();
                // Keys each built property by what its builder's getName returns at build time,
                // not by the key used in addProperty.
                for (PropertyBuilder aBuilder : this.properties.values()) {
                    properties.put(aBuilder.getName(), aBuilder.build());
                }

                complexType = new ComplexType(properties, name); 
            }
            return complexType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A property whose name is already present replaces the earlier builder but keeps that
         * entry's original position in the order.
         */
        public void addProperty(PropertyBuilder prop) {
            properties.put(prop.getName(), prop);
        }
    }
}
