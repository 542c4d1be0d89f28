package com.sybase.mobilink;

/**
 * Adds only the name that marks the default gateway in a set.
 */
public abstract class GatewaySet extends PropertyBasedObjectSet {
    public GatewaySet(Database database) {
        super(database);
    }

    public abstract String getDefaultGatewayName();
}
