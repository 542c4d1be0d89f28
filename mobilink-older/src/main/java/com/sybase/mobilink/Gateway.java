/*
 * Abstract base for gateway objects that adds a confirm_delivery property, defaulting to yes, on
 * top of PropertyBasedObject; ack timeout and listener handling are left to subclasses. The owning
 * GatewaySet supplies each gateway's group and decides by name whether it is the default gateway.
 */
package com.sybase.mobilink;

import java.util.Map;

public abstract class Gateway extends PropertyBasedObject
{

    /**
     * Not final. The array below turns this flag into its string once, at class load, so a later
     * change alters the getConfirmDelivery fallback but not that stored string.
     */
    public static boolean CONFIRM_DELIVERY_DEFAULT = true;

    private static final String[][] PropertyDefaults = {
            {"confirm_delivery", CONFIRM_DELIVERY_DEFAULT ? "yes" : "no"}
    };

    public Gateway()
    {
    }

    public Gateway( Database db, PropertyBasedSet owner, String newObject, boolean existsInDB )
    {
        super(db, owner, newObject, existsInDB);
    }

    public abstract String getAckTimeout();

    public boolean getConfirmDelivery()
    {
        return getBooleanProperty("confirm_delivery", CONFIRM_DELIVERY_DEFAULT);
    }

    /**
     * Asks the owning GatewaySet; null when there is no parent or the set has no group.
     */
    public CompositeGatewaySet getGroup()
    {
        GatewaySet parent;
        parent = (GatewaySet) getParent();
        if (parent != null)
            return parent.getGroup();
        return null;
    }

    public abstract boolean getListenersAre900();

    public abstract boolean hasAckTimeout();

    /**
     * True only when the name equals the parent set's default gateway name; a null name gives
     * false.
     */
    public boolean isDefaultGateway()
    {
        boolean result = false;
        String name = getName();
        GatewaySet parent = (GatewaySet) getParent();
        /* parent should never be null (?) */
        if (name != null && name.equals(parent.getDefaultGatewayName()))
            result = true;

        return result;
    }

    public abstract void setAckTimeout( String s );

    public void setConfirmDelivery( boolean confirmDelivery )
    {
        setProperty("confirm_delivery", confirmDelivery);
    }

    protected void setDefaultProperties( Map PropertyDefaults )
    {
        super.setDefaultProperties(PropertyDefaults);
        for (int i = 0; i < this.PropertyDefaults.length; i++)
            PropertyDefaults.put(this.PropertyDefaults[i][0], this.PropertyDefaults[i][1]);
    }

    public abstract void setListenersAre900( boolean flag );
}
