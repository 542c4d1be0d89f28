/*
 * Base for gateway sets: each subclass names its default gateway, and getGateways collects every
 * gateway into an enumeration.
 */
package com.sybase.mobilink;

import java.util.Enumeration;
import java.util.Vector;

public abstract class GatewaySet extends PropertyBasedObjectSet {
    public GatewaySet(Database database) {
        super(database);
    }

    public abstract String getDefaultGatewayName();

    /**
     * The set's gateways, as read from the database now.
     */
    public Enumeration getGateways() throws MLException {
        Vector gateways = new Vector();
        open();
        try {
            while (hasNext())
                gateways.addElement(next());
        }
        finally {
            // close runs in finally, so the set is closed even when hasNext or next throws.
            close();
        }
        return gateways.elements();
    }
}
