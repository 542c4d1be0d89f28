/*
 * Gateway whose settings name an SMTP gateway and a UDP gateway, held in the smtp_gateway and
 * udp_gateway properties with the defaults Default-SMTP and Default-UDP. Ack timeout is not
 * supported: hasAckTimeout is false, the getter returns an empty string and the setter does
 * nothing. Listeners are always reported as 900, and that setter does nothing either.
 */
package com.sybase.mobilink;

import java.util.Map;

public class DeviceTrackerGateway extends Gateway
{

    public static final String SMTP_GATEWAY_DEFAULT = "Default-SMTP";

    public static final String UDP_GATEWAY_DEFAULT = "Default-UDP";

    private static final String[][] PropertyDefaults = {
            {"smtp_gateway", SMTP_GATEWAY_DEFAULT},
            {"udp_gateway", UDP_GATEWAY_DEFAULT}
    };

    public DeviceTrackerGateway()
    {
    }

    public DeviceTrackerGateway( Database db, DeviceTrackerGatewaySet owner, String newObject,
            boolean existsInDB )
    {
        super(db, owner, newObject, existsInDB);
    }

    public String getTypeID()
    {
        return "MSG_PBO_TYPE_GATEWAY_DEVICETRACKER";
    }

    public boolean hasAckTimeout()
    {
        return false;
    }

    public String getAckTimeout()
    {
        return "";
    }

    public boolean getListenersAre900()
    {
        return true;
    }

    public String getSMTPGatewayName()
    {
        return getStringProperty("smtp_gateway", SMTP_GATEWAY_DEFAULT);
    }

    /**
     * Passing null as the fallback makes this report whether the property is actually set, not
     * just whether a default would apply; hasUDPGatewayName works the same way.
     */
    public boolean hasSMTPGatewayName()
    {
        String name;
        name = getStringProperty("smtp_gateway", null);
        if (name == null)
            return false;
        return true;
    }

    public String getUDPGatewayName()
    {
        return getStringProperty("udp_gateway", UDP_GATEWAY_DEFAULT);
    }

    public boolean hasUDPGatewayName()
    {
        String name;
        name = getStringProperty("udp_gateway", null);
        if (name == null)
            return false;
        return true;
    }

    public void setAckTimeout( String ackTimeout )
    {
    }

    /**
     * Adds the Gateway defaults first, then this class's two entries. The parameter shadows the
     * static array, so this.PropertyDefaults is needed to reach it; being static, it resolves to
     * this class's array, not Gateway's.
     */
    protected void setDefaultProperties( Map PropertyDefaults )
    {
        super.setDefaultProperties(PropertyDefaults);
        for (int i = 0; i < this.PropertyDefaults.length; i++)
            PropertyDefaults.put(this.PropertyDefaults[i][0], this.PropertyDefaults[i][1]);
    }

    public void setSMTPGatewayName( String name )
    {
        setProperty("smtp_gateway", name);
    }

    public void setUDPGatewayName( String name )
    {
        setProperty("udp_gateway", name);
    }

    public void setListenersAre900( boolean listenersAre900 )
    {
    }
}
