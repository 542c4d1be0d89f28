/*
 * Collection counterpart of Notifier: newObjectInstance builds each member through the
 * package-private Notifier(NotifierSet) constructor. The component name, prefix and suffix
 * returned here are the same constants Notifier reads.
 */
package com.sybase.mobilink;

public class NotifierSet extends PropertyBasedObjectSet {

    static final String COMPONENT_NAME = "SIS";
    static final String PROPERTY_SET_NAME_PREFIX = "Notifier(";
    static final String PROPERTY_SET_NAME_SUFFIX = ")";

    public NotifierSet(Database database) {
        super(database);
    }

    public PropertyBasedObject newObjectInstance() {
        return new Notifier(this);
    }

    public String getComponentName() {
        return COMPONENT_NAME;
    }

    public String getPropertySetNamePrefix() {
        return PROPERTY_SET_NAME_PREFIX;
    }

    public String getPropertySetNameSuffix() {
        return PROPERTY_SET_NAME_SUFFIX;
    }
}
