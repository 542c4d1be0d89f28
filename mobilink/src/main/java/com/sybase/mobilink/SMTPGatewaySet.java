/*
 * Gives GatewaySet its SMTP-specific naming: component "SIS", property set prefix "SMTP(" and
 * suffix ")", and default gateway "Default-SMTP". newObjectInstance creates each SMTPGateway bound
 * to this set.
 */
package com.sybase.mobilink;

/**
 * Represents a set of SMTP Gateway objects in Mobilink.
 * 
 */
public class SMTPGatewaySet extends GatewaySet {
    
    static final String COMPONENT_NAME = "SIS";
    static final String PROPERTY_SET_NAME_PREFIX = "SMTP(";
    static final String PROPERTY_SET_NAME_SUFFIX = ")";
    /**
     * SMTPGateway.isDefaultGateway compares gateway names against this value.
     */
    static final String DEFAULT_GATEWAY_NAME  = "Default-SMTP";

	public SMTPGatewaySet(Database database) {
		super(database);
	}
	
    @Override
    public PropertyBasedObject newObjectInstance() {
        return new SMTPGateway(this);
    }

    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
	}

    @Override
    public String getPropertySetNamePrefix() {
        return PROPERTY_SET_NAME_PREFIX;
    }

    @Override
    public String getPropertySetNameSuffix() {
        return PROPERTY_SET_NAME_SUFFIX;
    }

    @Override
    public String getDefaultGatewayName() {
        return DEFAULT_GATEWAY_NAME;
	}

}
