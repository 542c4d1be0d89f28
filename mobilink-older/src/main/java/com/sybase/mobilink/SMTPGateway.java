package com.sybase.mobilink;

import java.util.Map;

/**
 * A gateway that sends messages through an SMTP server.
 */
public class SMTPGateway extends Gateway
{
    /**
     * Used both as the stored default and as the replacement for a blank value in setAckTimeout.
     */
    public final static String ACK_TIMEOUT_DEFAULT = "10M";
    
    /** Email address to send messages from by default. */
    public static final String SENDER_DEFAULT = "anonymous";
    
    /** Default name for the SMTP server. */
    public static final String SERVER_DEFAULT = "mail";

    /**
     * Default setting controlling whether the "listeners_are_900" feature
     * should be used.
     */
    public static final boolean LISTENERS_ARE_900_DEFAULT = false;
    
    /**
     * Pairs of property name and default string; setDefaultProperties copies these over the
     * superclass defaults.
     */
    private static final String[][] PropertyDefaults = new String[][] {
        {"ack_timeout", ACK_TIMEOUT_DEFAULT}, 
        {"listeners_are_900", LISTENERS_ARE_900_DEFAULT ? "yes" : "no"}, 
        {"server", SERVER_DEFAULT}, 
        {"sender", SENDER_DEFAULT}
    };
    
    /**
     * Constructs an empty SMTP gateway.
     */
    public SMTPGateway()
    {
    }

    /**
     * Constructs a SMTP gateway with the given name and autocreate flag.
     * 
     * @param database
     *            a database object
     * @param parentSet
     *            a SMTP gateway set (parent for this object)
     * @param name
     *            the SMTP gateway name
     * @param autocreate
     *            if true, then add this object to the database
     */
    public SMTPGateway(Database database, SMTPGatewaySet parentSet, String name, boolean autocreate)
    {
        super(database, parentSet, name, autocreate);
    }

    public String getTypeID()
    {
        return "MSG_PBO_TYPE_GATEWAY_SMTP";
    }

    public boolean hasAckTimeout()
    {
        return true;
    }

    /**
     * Get the ACK timeout setting.
     * 
     * @return the ACK timeout setting
     */
    public String getAckTimeout()
    {
        return getStringProperty("ack_timeout", ACK_TIMEOUT_DEFAULT);
    }

    /** 
     * Get flag to indicate the use of the "listeners are 900"
     * features.
     * @return the setting of this flag
     */
    public boolean getListenersAre900()
    {
        return getBooleanProperty("listeners_are_900", LISTENERS_ARE_900_DEFAULT);
    }
    
    /**
     * get the password
     * 
     * @param defValue
     *            the default password
     * @return the associated password
     */
    public String getPassword(String defValue)
    {
        return getStringProperty("password", defValue);
    }

    /**
     * Get the sender's email address.
     * 
     * @return sender email address
     */
    public String getSender()
    {
        // Returns "" when unset, not SENDER_DEFAULT, even though setDefaultProperties stores
        // SENDER_DEFAULT under the same key.
        return getStringProperty("sender", "");
    }

    /**
     * Get the SMTP server, typically in a dns format such as
     * "mail.example".
     * 
     * @return the SMTP server name
     */
    public String getServer()
    {
        // Returns "" when unset, not SERVER_DEFAULT, even though setDefaultProperties stores
        // SERVER_DEFAULT under the same key.
        return getStringProperty("server", "");
    }

    /**
     * Get the username.
     * 
     * @param defValue
     *            a default user name
     * @return the username
     */
    public String getUser(String defValue)
    {
        return getStringProperty("user", defValue);
    }

    /**
     * Test if this gateway requires a user name and password.
     * 
     * @return boolean true if it requires authentication
     */
    public boolean isAuthenticationRequired()
    {
        // Authentication counts as required whenever any user value is present, including an empty
        // string.
        String user = getUser(null);
        return user == null ? false : true;
    }

    /**
     * Set the ACK timeout. If the value is null, or is a blank string, the default value is used.
     * 
     * @param ackTimeout
     *            the ACK timeout value
     */
    public void setAckTimeout(String ackTimeout)
    {
        // Whitespace-only input also falls back to the default, but a non-blank value is stored
        // untrimmed.
        if(ackTimeout == null || ackTimeout.trim().length() == 0) ackTimeout = ACK_TIMEOUT_DEFAULT;
        setProperty("ack_timeout", ackTimeout);
    }

    /**
     * Set the defaults for all override properties.
     *
     * @param values   the map to hold the values
     */
    protected void setDefaultProperties(Map values)
    {
        // The superclass defaults are put first so that the SMTP entries with the same keys
        // replace them.
        super.setDefaultProperties(values);
        for(int i = 0; i < PropertyDefaults.length; i++)
            values.put(PropertyDefaults[i][0], PropertyDefaults[i][1]);
    }
    

    /** 
     * Set the state of the flag to indicate the use of the "listeners
     * are 900" features.
     * @param listenersAre900  The new setting of this flag
     */
    public void setListenersAre900(boolean listenersAre900)
    {
        setProperty("listeners_are_900", listenersAre900);
    }

    /**
     * Set the password
     * 
     * @param password
     *            the password
     */
    public void setPassword(String password)
    {
        setProperty("password", password);
    }

    /**
     * Set the sender email address.
     * 
     * @param sender
     *            the sender email address
     */
    public void setSender(String sender)
    {
        setProperty("sender", sender);
    }

    /**
     * Set the SMTP server name.
     * 
     * @param server
     *            the SMTP server name
     */
    public void setServer(String server)
    {
        setProperty("server", server);
    }

    /**
     * Set the user name. If this is a null string, then no user is associated
     * with this gateway.
     * 
     * @param user
     *            the user name, or a null if no user is associated with this
     *            gateway
     */
    public void setUser(String user)
    {
        setProperty("user", user);
    }

}
