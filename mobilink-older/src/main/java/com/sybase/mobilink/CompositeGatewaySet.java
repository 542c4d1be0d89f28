package com.sybase.mobilink;

import java.util.Enumeration;

/**
 * All the gateways of a database that notifications go out through: its SMTP, UDP and device
 * tracker gateway sets, read as one.
 */
public class CompositeGatewaySet
{
    private Database _database;

    public CompositeGatewaySet(Database database)
    {
        _database = database;
    }

    public Database getDatabase()
    {
        return _database;
    }

    public SMTPGatewaySet getSMTPGatewaySet()
    {
        return _database.getSMTPGateways();
    }

    public UDPGatewaySet getUDPGatewaySet()
    {
        return _database.getUDPGateways();
    }

    public DeviceTrackerGatewaySet getDeviceTrackerGatewaySet()
    {
        return _database.getDeviceTrackerGateways();
    }

    /**
     * The SMTP gateways, then the UDP ones, then the device trackers. The sets keep no cache, so
     * they are read from the database whatever fromCache says; a set that can't be read adds no
     * gateways.
     */
    public Enumeration getGateways(boolean fromCache)
    {
        SequenceEnumeration gateways = new SequenceEnumeration();
        // This order gives the order of the gateways: SMTP, then UDP, then device tracker.
        GatewaySet[] sets = { getSMTPGatewaySet(), getUDPGatewaySet(), getDeviceTrackerGatewaySet() };
        for (int i = 0; i < sets.length; i++) {
            try {
                // An MLException drops only that set, so the other sets' gateways still come back.
                gateways.add(sets[i].getGateways());
            } catch (MLException e) {
            }
        }
        return gateways;
    }
}
