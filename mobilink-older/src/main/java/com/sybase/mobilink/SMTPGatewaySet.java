package com.sybase.mobilink;

import java.util.Enumeration;

/**
 * A set of SMTP gateways.
 *
 */
public class SMTPGatewaySet extends GatewaySet
{
    /**
     * Instantiates a SMTP gateway Set for the specified database.
     *
     * @param theDatabase the database for which this anchor is being created
     */
	protected SMTPGatewaySet(Database theDatabase)
    {
        super(theDatabase);
    }

    /**
     * Instantiates a new SMTP gateway set for a database.
     *
     * @param theDatabase a database object
     * @param theParent the parent composite gateway set
     */
    protected SMTPGatewaySet(Database theDatabase, CompositeGatewaySet theParent)
    {
    	super(theDatabase, theParent);
    }

    /**
     * Get the name of the default gateway.
     * @return the name
     */
    public String getDefaultGatewayName()
    {
    	// This fixed name is always returned, whatever gateways exist.
    	return "Default-SMTP";
    }
    
    /**
     * Returns the prefix to be used with the "property set name".
     * @return the prefix
     */
    public String getPropertySetPrefix()
    {
        // Together with the suffix this wraps the gateway name; the gateway "x" becomes the
        // property set "SMTP(x)".
        return "SMTP(";
    }
    
    /**
     * Returns the suffix to be used with the "property set name".
     * @return the suffix
     */
    public String getPropertySetSuffix()
    {
        return ")";
    }
    
    /**
     * Get all SMTP gateways belonging to a database.
     * @return An enumeration of SMTP gateways belonging to a database.
     */
    public Enumeration getSMTPGateways()
    {
        return getObjects();
    }

    /**
     * Get an Enumeration of SMTP gateways associated with a database.
     * @param fromCache  Whether or not the returned enumeration should be based on the cached (rather than live) data.
     * @return An Enumeration instance of SMTP gateways in this database.
     */
    public Enumeration getSMTPGateways(boolean fromCache)
    {
        return getObjects(fromCache);
    }

    /**
     * Creates a new SMTPGateway instance.
     *
     * @param database the database
     * @param parent the parent set
     * @param objectName the name of the object
     * @param autoCreate if true, then add the object to the database
     * @return the instantiated property-based object.
     */
    public PropertyBasedObject newObjectInstance(Database database, PropertyBasedSet parent, String objectName, boolean autoCreate)
    {
        // The parent must really be an SMTPGatewaySet, or the cast throws ClassCastException.
        return new SMTPGateway(database, (SMTPGatewaySet)parent, objectName, autoCreate);
    }

}
