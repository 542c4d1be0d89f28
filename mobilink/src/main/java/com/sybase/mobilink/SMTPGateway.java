/*
 * Holds one SMTP gateway's settings as named properties: server, sender, user, password, confirm
 * timeout and listeners_are_900. They are read and written through the inherited property getters
 * and setters. setDefaults seeds the property map after the parent's defaults. The component name,
 * property set prefix and suffix, and default gateway name come from SMTPGatewaySet constants, so
 * a gateway and its set name property sets the same way. isAuthenticationRequired is derived from
 * whether a non-blank user is set.
 */
package com.sybase.mobilink;

import com.fortify.annotations.FortifyNotPassword;

/**
 * Represents an SMTP gateway object in Mobilink.
 * 
 */
public class SMTPGateway extends Gateway {

    /**
     * These values are the getters' fallbacks and also the values seeded through DEFAULTS.
     */
    public static final String D_SERVER = "mail";
    public static final boolean D_LISTENERS_ARE_900 = false;
    public static final String D_SENDER = "anonymous";
    public static final String D_CONFIRM_TIMEOUT = "10M";

    private static final String P_SERVER = "server";
    private static final String P_LISTENERS_ARE_900 = "listeners_are_900";
    private static final String P_SENDER = "sender";
    private static final String P_CONFIRM_TIMEOUT = "confirm_timeout";
    private static final String P_USER = "user";
    @FortifyNotPassword
    private static final String P_PASSWORD = "password";

    /**
     * Each row pairs a property key with its value. listeners_are_900 is stored as the string
     * "no", while D_LISTENERS_ARE_900 is the boolean fallback used by the getter.
     */
    private static final String[][] DEFAULTS = new String[][] {
		{P_CONFIRM_TIMEOUT, D_CONFIRM_TIMEOUT},
		{P_LISTENERS_ARE_900, "no"},
		{P_SENDER, D_SENDER},
		{P_SERVER, D_SERVER}
	};

    // Construction

    public SMTPGateway() {
		// Delegates with initialize false, so defaults are not applied here.
		this(null, false);
	}

	public SMTPGateway(Database database) {
		this(database, false);
	}

	public SMTPGateway(Database database, boolean initialize) {
        super(database, initialize); 
    }

    /**
     * Used by SMTPGatewaySet.newObjectInstance, which ties the new gateway to that set.
     */
    SMTPGateway(SMTPGatewaySet set) {
        super(set);
    }

    @Override
    void setDefaults() {
        // The parent's defaults are put first, so these put calls overwrite any entries with the
        // same keys.
        super.setDefaults();
        int defaultsLength = DEFAULTS.length;
        for (int i = 0; i < defaultsLength; i++) {
            getProperties().put(DEFAULTS[i][0], DEFAULTS[i][1]);
        }
    }
    
    
	// property getters and setters

	public String getSender() {
		// An unset sender returns null rather than D_SENDER. getConfirmTimeout is different and
		// falls back to "10M".
		return getStringProperty(P_SENDER, null);
	}

	public void setSender(String sender) {
		setProperty(P_SENDER, sender);
	}

	public String getServer() {
		return getStringProperty(P_SERVER, null);
	}

	public void setServer(String server) {
		setProperty(P_SERVER, server);
	}

	public String getUser() {
		return getStringProperty(P_USER, null);
	}

	public String getUser(String defValue) {
		return getStringProperty(P_USER, defValue);
	}

	public boolean isAuthenticationRequired() {
		String user = getUser();
		// A null or whitespace-only user, for example "  ", which trims to length 0, means no
		// authentication.
		return user != null && user.trim().length() > 0;
	}
	
	public void setUser(String user) {
		setProperty(P_USER, user);
	}

	public String getPassword() {
		return getStringProperty(P_PASSWORD, null);
	}

	public String getPassword(String defValue) {
		return getStringProperty(P_PASSWORD, defValue);
	}

	public void setPassword(String password) {
		setProperty(P_PASSWORD, password);
	}

	// derived property getters and setters

	@Override
	public boolean isDefaultGateway() {
		String name = getName();
		// Case-sensitive match against "Default-SMTP", and an unnamed gateway is never the
		// default.
		return name != null && name.equals(SMTPGatewaySet.DEFAULT_GATEWAY_NAME);
	}


	// Gateway methods

    @Override
    public boolean hasConfirmTimeout() {
        // SMTP gateways always carry a confirm timeout.
        return true;
    }
	
	@Override
	public String getConfirmTimeout() {
		return getStringProperty(P_CONFIRM_TIMEOUT, D_CONFIRM_TIMEOUT);
	}

    @Override
    public void setConfirmTimeout(String ctmo) {
        setProperty(P_CONFIRM_TIMEOUT, ctmo);
    }

	@Override
	public boolean getListenersAre900() {
		return getBooleanProperty(P_LISTENERS_ARE_900, D_LISTENERS_ARE_900);
	}

	@Override
	public void setListenersAre900(boolean listenersAre900) {
		setProperty(P_LISTENERS_ARE_900, listenersAre900);
	}

    @Override
    public PropertyBasedObject newObjectInstance() {
        // The copy is bound to the database, not to a set.
        return new SMTPGateway(_database);
    }

    @Override
    public String getComponentName() {
        return SMTPGatewaySet.COMPONENT_NAME;
	}

    @Override
    public String getPropertySetNamePrefix() {
        return SMTPGatewaySet.PROPERTY_SET_NAME_PREFIX;
	}

    @Override
    public String getPropertySetNameSuffix() {
        return SMTPGatewaySet.PROPERTY_SET_NAME_SUFFIX;
	}

}
