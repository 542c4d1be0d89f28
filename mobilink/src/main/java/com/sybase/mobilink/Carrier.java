package com.sybase.mobilink;

/**
 * This class represents a SQL Anywhere SMS carrier.
 */
public class Carrier extends PropertyBasedObject
{
	/**
	 * Creates a standalone Carrier not associated with any server.
	 */
	public Carrier()
	{
		// With no database, the Carrier cannot be associated with a server.
		this( null, false );
	}

	/**
	 * Creates a Carrier not associated with a server.
	 * @param database the Database to associate with the Carrier
	 */
	public Carrier( Database database )
	{
		this( database, false );
	}

	/**
	 * Creates a Carrier.
	 * @param database   the Database to associate with the Carrier
	 * @param associateWithServer  if true, associates the object with the database
	 */
	public Carrier( Database database, boolean associateWithServer )
	{
		super( database, associateWithServer );
	}

	Carrier( CarrierSet set )
	{
		super( set );
	}

	public String getNetworkProviderId()
	{
		return getStringProperty( P_NETWORK_PROVIDER_ID, null );
	}

	public void setNetworkProviderId( String networkProviderId )
	{
		setProperty( P_NETWORK_PROVIDER_ID, networkProviderId );
	}

	public String getSMSEmailDomain()
	{
		return getStringProperty( P_SMS_EMAIL_DOMAIN, null );
	}

	public void setSMSEmailDomain( String domain )
	{
		setProperty( P_SMS_EMAIL_DOMAIN, domain );
	}

	public String getSMSEmailUserPrefix()
	{
		return getStringProperty( P_SMS_EMAIL_USER_PREFIX, null );
	}

	public void setSMSEmailUserPrefix( String prefix )
	{
		setProperty( P_SMS_EMAIL_USER_PREFIX, prefix );
	}

	@Override
	public PropertyBasedObject newObjectInstance()
	{
		// The copy gets this carrier's database but is built with the single-argument constructor,
		// so it is not associated with the server.
		return new Carrier( _database );
	}

	@Override
	public String getComponentName()
	{
		// Carrier properties live under the component and property-set naming shared with
		// CarrierSet, so both classes must agree on these constants.
		return CarrierSet.COMPONENT_NAME;
	}

	@Override
	public String getPropertySetNamePrefix()
	{
		return CarrierSet.PROPERTY_SET_NAME_PREFIX;
	}

	@Override
	public String getPropertySetNameSuffix()
	{
		return CarrierSet.PROPERTY_SET_NAME_SUFFIX;
	}

	// Carrier property names.
	private static final String P_NETWORK_PROVIDER_ID = "network_provider_id";
	private static final String P_SMS_EMAIL_DOMAIN = "sms_email_domain";
	private static final String P_SMS_EMAIL_USER_PREFIX = "sms_email_user_prefix";
}
