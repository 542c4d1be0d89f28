package com.sybase.mobilink;

import java.util.Enumeration;

/**
 * Holds the notifier, carrier, gateway and global settings sets of a database.
 */
public class SISSet
{
    /** The Database to which this SISSet instance belongs */
    private Database         _database;
    /** The ConnectionBroker that works for this SISSet's database */
    private ConnectionBroker _broker;
    /** The cache of global settings */
    private GlobalSettingsSet _globals         = null;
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
        _broker = theDatabase.getConnectionBroker();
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
        in.add(getNotifiers().getNotifiers(fromCache));
        in.add(getCarriers().getCarriers(fromCache));
        in.add(getGateways().getGateways(fromCache));
        return in;
    }

    /**
     * Get the global settings
     * 
     * @return a GlobalSettings object
     */
    public GlobalSettings getSettings()
    {
        return getGlobalSettings().getSettings();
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

    /**
     * Get the set of global settings
     * @return the global settings set
     */
    public GlobalSettingsSet getGlobalSettings()
    {
        if(_globals == null) _globals = new GlobalSettingsSet(_database);
        return _globals;
    }
}
