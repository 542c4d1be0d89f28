package com.sybase.mobilink;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the notifier, carrier, gateway and global settings sets of a database.
 */
public class SISSet
{
    /** The Database to which this SISSet instance belongs */
    private Database         _database;
    /** The connection that works for this SISSet's database */
    private MLConnection     _broker;
    /** The cache of SIS notifiers */
    private NotifierSet      _notifiers      = null;
    /** The cache of gateways (SMS and SMTP) */
    private CompositeGatewaySet  _gateways       = null;
    /** The cache of SIS carriers */
    private CarrierSet       _carriers       = null;

    /**
     * Creates the SIS set for a database.
     */
    protected SISSet(Database theDatabase)
    {
        _database = theDatabase;
        _broker = theDatabase.getMLConnection();
    }

    /**
     * Get the database object to which this SISSet object belongs.
     */
    public Database getDatabase()
    {
        return _database;
    }

    /**
     * Get an Enumeration of all objects (notifiers, carriers, and gateways) from the Mobile Link server.
     * @param fromCache whether or not the returned enumeration should be based on the cached (rather than live) data
     */
    public java.util.Enumeration getAllObjects(boolean fromCache)
    {
        // Notifiers come first, then carriers, then gateways, and each set is created on first
        // use.
        SequenceEnumeration in = new SequenceEnumeration();
        in.add(getObjects(getNotifiers()));
        in.add(getObjects(getCarriers()));
        in.add(getGateways().getGateways(fromCache));
        return in;
    }

    /**
     * The objects of a set, as read from the database now; none when it can't be read.
     */
    private static Enumeration getObjects(PropertyBasedObjectSet set)
    {
        Vector objects = new Vector();
        try {
            set.open();
            try {
                while (set.hasNext())
                    objects.addElement(set.next());
            }
            finally {
                set.close();
            }
        } catch (MLException e) {
        }
        return objects.elements();
    }

    /**
     * The resource key of the name of an object's kind (notifier, carrier or a kind of gateway).
     */
    public static String getTypeID(PropertyBasedObject pbo)
    {
        if (pbo instanceof Notifier)
            return "MSG_PBO_TYPE_NOTIFIER";
        if (pbo instanceof Carrier)
            return "MSG_PBO_TYPE_CARRIER";
        if (pbo instanceof SMTPGateway)
            return "MSG_PBO_TYPE_GATEWAY_SMTP";
        if (pbo instanceof UDPGateway)
            return "MSG_PBO_TYPE_GATEWAY_UDP";
        if (pbo instanceof DeviceTrackerGateway)
            return "MSG_PBO_TYPE_GATEWAY_DEVICETRACKER";
        return "MSG_PBO_TYPE_UNKNOWN";
    }

    /**
     * Get the global settings, the same object on each call (the database keeps it); null when
     * they can't be read.
     * 
     * @return a GlobalNotificationSettings object
     */
    public GlobalNotificationSettings getSettings()
    {
        try {
            return _database.getGlobalNotificationSettings(false);
        } catch (MLException e) {
            return null;
        }
    }

    /**
     * Get the set of all notifiers.
     * @return the notifier set
     */
    public NotifierSet getNotifiers()
    {
        // Each set is built lazily once and then reused, so later calls return the same cached
        // instance.
        if(_notifiers == null) _notifiers = new NotifierSet(_database);
        return _notifiers;
    }

    /**
     * Get the set of all gateways
     * @return the composite gateway set
     */
    public CompositeGatewaySet getGateways()
    {
        if(_gateways == null) _gateways= new CompositeGatewaySet(_database);
        return _gateways;
    }

    /**
     * Get the set of all carriers
     * @return the carrier set
     */
    public CarrierSet getCarriers()
    {
        if(_carriers == null) _carriers = new CarrierSet(_database);
        return _carriers;
    }
}
