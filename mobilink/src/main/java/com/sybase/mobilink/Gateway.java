/*
 * Abstract base for notification gateways kept as properties. It adds a confirm-delivery flag,
 * defaulting to true and written as "yes" after the base defaults. It also declares the
 * default-gateway test, confirm timeout and listeners flag that each gateway type supplies.
 * Constructors bind either to a database, optionally filling defaults, or to a GatewaySet.
 */
package com.sybase.mobilink;

public abstract class Gateway extends PropertyBasedObject {
    //
    // Defaults
    //

    public static final boolean D_CONFIRM_DELIVERY = true;

    //
    // Properties
    //

    private static final String P_CONFIRM_DELIVERY = "confirm_delivery";

    private static final String[][] DEFAULTS = {
        { P_CONFIRM_DELIVERY, "yes" }
    };

    public Gateway() {
        this(null, false);
    }

    public Gateway(Database database) {
        this(database, false);
    }

    public Gateway(Database database, boolean setDefaultValues) {
        super(database, setDefaultValues);
    }

    /*package*/
    Gateway(GatewaySet set) {
        super(set);
    }

    void setDefaults() {
        super.setDefaults();
        for ( int i = 0, cnt = DEFAULTS.length; i < cnt; ++i ) {
            getProperties().put( DEFAULTS[i][0], DEFAULTS[i][1] );
        }
    }

    //
    // Methods required from subclasses
    //

    public abstract boolean isDefaultGateway();

    public abstract boolean hasConfirmTimeout();

    public abstract String getConfirmTimeout();

    public abstract void setConfirmTimeout(String seconds);

    public abstract boolean getListenersAre900();

    public abstract void setListenersAre900(boolean listenersAre900);

    //
    // Properties
    //

    public boolean getConfirmDelivery() {
        // Falls back to D_CONFIRM_DELIVERY when the property has not been set.
        return getBooleanProperty(P_CONFIRM_DELIVERY, D_CONFIRM_DELIVERY);
    }

    public void setConfirmDelivery(boolean confirmDelivery) {
        setProperty(P_CONFIRM_DELIVERY, confirmDelivery);
    }
}
