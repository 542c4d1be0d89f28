package com.sybase.mobilink;

/**
 * A set of SQL Anywhere SMS carriers.
 */
public class CarrierSet extends PropertyBasedObjectSet
{
	public CarrierSet( Database database )
	{
		super( database );
	}

	@Override
	public PropertyBasedObject newObjectInstance()
	{
		// Objects created by the set are bound to it through the package-private constructor.
		return new Carrier( this );
	}

	@Override
	public String getComponentName()
	{
		return COMPONENT_NAME;
	}

	@Override
	public String getPropertySetNamePrefix()
	{
		return PROPERTY_SET_NAME_PREFIX;
	}

	@Override
	public String getPropertySetNameSuffix()
	{
		return PROPERTY_SET_NAME_SUFFIX;
	}

	//
	// Carrier property sets are named with the prefix "Carrier(" and the suffix ")".
	//
	static final String COMPONENT_NAME = "SIS";
	/**
	 * A property set name is the prefix, the carrier name and the suffix, for example
	 * Carrier(name).
	 */
	static final String PROPERTY_SET_NAME_PREFIX = "Carrier(";
	static final String PROPERTY_SET_NAME_SUFFIX = ")";
}
