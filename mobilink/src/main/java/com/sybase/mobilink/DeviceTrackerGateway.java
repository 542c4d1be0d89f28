/*
 * A gateway whose settings are string properties: SMTP, UDP and sync sub-gateway names plus a
 * listeners flag. Each getter falls back to a default constant when its property is absent. Each
 * has method instead passes null as the fallback to tell whether the property is set at all.
 * Confirm-timeout is not defined for this gateway type, so those methods return fixed values and
 * ignore input. Component and property-set naming come from DeviceTrackerGatewaySet's constants.
 */
package com.sybase.mobilink;

public class DeviceTrackerGateway extends Gateway {
    //
    // Defaults
    //

    public static final String D_SMTP_GATEWAY = "Default-SMTP";

    public static final String D_UDP_GATEWAY = "Default-UDP";

    public static final String D_SYNC_GATEWAY = "Default-SYNC";

    public static final boolean D_LISTENERS_ARE_900 = true;

    //
    // Properties
    //

    private static final String P_SMTP_GATEWAY = "smtp_gateway";
    private static final String P_UDP_GATEWAY = "udp_gateway";
    private static final String P_SYNC_GATEWAY = "sync_gateway";
    private static final String P_LISTENERS_ARE_900 = "listeners_are_900";

    /**
     * Each row is a property name and its default string value; setDefaults copies them into the
     * property map, with the boolean listeners default written as "yes".
     */
    private static final String[][] DEFAULTS = {
        { P_SMTP_GATEWAY, D_SMTP_GATEWAY },
        { P_UDP_GATEWAY, D_UDP_GATEWAY },
        { P_SYNC_GATEWAY, D_SYNC_GATEWAY },
        { P_LISTENERS_ARE_900, "yes" }
    };

    public DeviceTrackerGateway() {
        this(null, false);
    }

    public DeviceTrackerGateway(Database database) {
        this(database, false);
    }

    public DeviceTrackerGateway(Database database, boolean setDefaultValues) {
        super(database, setDefaultValues);
    }

    /*package*/ DeviceTrackerGateway(DeviceTrackerGatewaySet set) {
        super(set);
    }

    void setDefaults() {
        // Base defaults are written first, so any key that also appears in this table ends with
        // this table's value.
        super.setDefaults();
        for ( int i = 0, cnt = DEFAULTS.length; i < cnt; ++i ) {
            getProperties().put( DEFAULTS[i][0], DEFAULTS[i][1] );
        }
    }

    //
    // Properties
    //

    public boolean hasSMTPGateway() {
        // A null fallback lets an unset property be told apart from one set to the default name,
        // which getSMTPGateway cannot do.
        return getStringProperty(P_SMTP_GATEWAY, null) != null;
    }

    public String getSMTPGateway() {
        return getStringProperty(P_SMTP_GATEWAY, D_SMTP_GATEWAY);
    }

    public void setSMTPGateway(String gatewayName) {
        setProperty(P_SMTP_GATEWAY, gatewayName);
    }

    public boolean hasUDPGateway() {
        return getStringProperty(P_UDP_GATEWAY, null) != null;
    }

    public String getUDPGateway() {
        return getStringProperty(P_UDP_GATEWAY, D_UDP_GATEWAY);
    }

    public void setUDPGateway(String gatewayName) {
        setProperty(P_UDP_GATEWAY, gatewayName);
    }

    public boolean hasSyncGateway() {
        return getStringProperty(P_SYNC_GATEWAY, null) != null;
    }

    public String getSyncGateway() {
        return getStringProperty(P_SYNC_GATEWAY, D_SYNC_GATEWAY);
    }

    public void setSyncGateway(String gatewayName) {
        setProperty(P_SYNC_GATEWAY, gatewayName);
    }

    //
    // Base class overrides
    //

    public boolean isDefaultGateway() {
        String name = getName();
        // A gateway with no name yields false rather than an exception; only the set's fixed
        // default name counts.
        return (name != null) && name.equals(DeviceTrackerGatewaySet.DEFAULT_GATEWAY_NAME);
    }

    public boolean hasConfirmTimeout() {
        // DeviceTracker gateways do not define this value.
        return false;
    }

    public String getConfirmTimeout() {
        // DeviceTracker gateways do not define this value.
        return null;
    }

    public void setConfirmTimeout(String seconds) {
        // DeviceTracker gateways do not define this value.
    }

    public boolean getListenersAre900() {
        return getBooleanProperty(P_LISTENERS_ARE_900, D_LISTENERS_ARE_900);
    }

    public void setListenersAre900(boolean isListener900) {
        setProperty(P_LISTENERS_ARE_900, isListener900);
    }

    //
    // PropertyBasedObject abstract methods implementation
    //

    public PropertyBasedObject newObjectInstance() {
        // The new object is bound to this gateway's database, not to a set.
        return new DeviceTrackerGateway( _database );
    }

    public String getComponentName() {
        return DeviceTrackerGatewaySet.COMPONENT_NAME;
    }

    public String getPropertySetNamePrefix() {
        return DeviceTrackerGatewaySet.PROPERTY_SET_NAME_PREFIX;
    }

    public String getPropertySetNameSuffix() {
        return DeviceTrackerGatewaySet.PROPERTY_SET_NAME_SUFFIX;
    }
}
