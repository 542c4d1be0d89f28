/*
 * Abstract set of gateways that may belong to a CompositeGatewaySet and makes sure a default
 * gateway exists. After objects are loaded, addDefaultObjects adds one named by
 * getDefaultGatewayName unless a loaded gateway already has that name.
 */
package com.sybase.mobilink;

import java.util.Enumeration;
import java.util.Vector;

public abstract class GatewaySet extends PropertyBasedSet
{

    /**
     * Null when the set is built with the single-argument constructor.
     */
    private CompositeGatewaySet _group;

    protected GatewaySet( Database db )
    {
        super(db);
    }

    protected GatewaySet( Database db, CompositeGatewaySet group )
    {
        super(db);
        _group = group;
    }

    public abstract String getDefaultGatewayName();

    public Enumeration getGateways()
    {
        return getObjects();
    }

    public Enumeration getGateways( boolean enabledOnly )
    {
        return getObjects(enabledOnly);
    }

    public CompositeGatewaySet getGroup()
    {
        return _group;
    }

    /**
     * Scans the loaded list for a gateway whose isDefaultGateway is true. If none is found, it
     * builds one marked as existing in the database and adds it. Creation errors are ignored,
     * which leaves the set without a default.
     */
    protected void addDefaultObjects( Vector objs )
    {
        int n = objs.size();
        int i;
        Gateway o;
        Gateway defaultGateway = null;
        for (i = 0; i < n; i++) {
            o = (Gateway) objs.elementAt(i);
            if (o.isDefaultGateway()) {
                defaultGateway = o;
                break;
            }
        }

        if (defaultGateway == null) {
            PropertyBasedObject g;
            try {
                g = newObjectInstance(getDatabase(), this, getDefaultGatewayName(), true);
                add(g);
            } catch (Exception ex) {
            }
        }
    }
}
