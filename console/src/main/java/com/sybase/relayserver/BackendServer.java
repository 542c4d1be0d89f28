package com.sybase.relayserver;

import java.util.Arrays;

/**
 * Back-end Server configuration
 */
public class BackendServer
{
	/**
	 * Maximum length of the security token, in characters
	 */
	public final static int MAX_SECURITY_TOKEN_LEN = 2048;

	/**
	 * Maximum length of the backend server id, in characters
	 */
	public final static int MAX_ID_LEN = 2048;

	/**
	 * Maximum length of the description, in characters
	 */
	public final static int MAX_DESCRIPTION_LEN = 2048;

	/**
	 * The special verbosity value that cause this back-end data source to
	 * inherit the verbosity from the parent.
	 */
	public final static int INHERIT_VERBOSITY = -1;

	/**
	 * Null until a farm is given, but every setter reaches the configuration file through it, so a
	 * server without a farm throws on its first setter call.
	 */
	private BackendServerFarm _backendServerFarm = null;
	private boolean _enabled;
	private String _id;
	/**
	 * Either null or exactly 6 entries; setRSOEMACAddress rejects any other length. The array is
	 * stored and returned as given, so callers share it.
	 */
	private int _rsoeMACAddress[];
	private String _securityToken;
	private String _description;
	/**
	 * Starts at INHERIT_VERBOSITY (-1), so the farm's level applies until a server-specific level
	 * is set.
	 */
	private int _verbosity = INHERIT_VERBOSITY;

	public BackendServer(BackendServerFarm parentFarm)
	{
		_enabled = true;
		_id = null;
		_rsoeMACAddress = null;
		_securityToken = null;
		_description = null;
		_backendServerFarm = parentFarm;
	}

	/**
	 * The copy shares the MAC address array with the original, and _verbosity is copied along with
	 * the other settings.
	 */
	public BackendServer(BackendServer other)
	{
		_backendServerFarm = other._backendServerFarm;
		_enabled = other._enabled;
		_id = other._id;
		_rsoeMACAddress = other._rsoeMACAddress;
		_securityToken = other._securityToken;
		_description = other._description;
		_verbosity = other._verbosity;
	}

	/**
	 * Obtains the Backend Server Farm (parent) object that owns this item
	 * 
	 * @return Backend Server Farm parent object
	 */
	public BackendServerFarm getBackendServerFarm()
	{
		return _backendServerFarm;
	}

	/**
	 * Sets the Backend Server Farm (parent) object that owns this item
	 * 
	 * @param newFarm
	 *            New Backend Server Farm parent object
	 */
	void setBackendServerFarm(BackendServerFarm newFarm)
	{
		_backendServerFarm = newFarm;
		// Joining a farm counts as a configuration change, so the file is marked modified once the
		// new farm is in place.
		setModified();
	}

	/**
	 * Compare this backend server definition with another one. This is the used
	 * by {@link BackendServerFarm#isSame(BackendServerFarm)}. The description
	 * field is not compared.
	 * 
	 * @param other
	 *            Backend server configuration to be compared to this one.
	 * @return True if both backend servers have the same configuration
	 */
	boolean isSame(BackendServer other)
	{
		// Two null ids are equal, and a null id on only one side gives false. Arrays.equals treats
		// two null MAC addresses as equal, and the token check
		// does the same for two null tokens.
		return (_enabled == other._enabled)
				&& ((_id == null) ? (other._id == null) : _id.equals(other._id))
				&& (Arrays.equals(_rsoeMACAddress, other._rsoeMACAddress))
				&& (((_securityToken != null) && _securityToken
						.equals(other._securityToken)) || (_securityToken == null && other._securityToken == null))
				&& (_verbosity == other._verbosity);

	}

	/**
	 * Sets the verbosity of this backend server data source. The back-end server
	 * verbosity takes precedence over the back-end server farm verbosity. The
	 * special value {@value #INHERIT_VERBOSITY} means to inherit verbosity from
	 * the back-end server farm.
	 * 
	 * @param verbosity
	 *            verbosity log level
	 */
	public void setVerbosity(int verbosity)
	{
		// Like the other setters this marks the configuration file as modified.
		_verbosity = verbosity;
		setModified();
	}

	/**
	 * Gets the verbosity of this back-end data source. The back-end server
	 * verbosity takes precedence over the back-end server farm verbosity. The
	 * special value {@value #INHERIT_VERBOSITY} means to inherit verbosity from
	 * the back-end server farm.
	 * 
	 * @return verbosity log level
	 */
	public int getVerbosity()
	{
		return _verbosity;
	}

	/**
	 * Returns true if this backend server is enabled, and false otherwise
	 * 
	 * @return True if enabled, false if disabled
	 */
	public boolean isEnabled()
	{
		return _enabled;
	}

	/**
	 * Enables or disables this backend server
	 * 
	 * @param enabled
	 *            Requested enabled state
	 */
	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;
		setModified();
	}

	/**
	 * Returns this backend server's RSOE to RSHSTTP MAC address.
	 * 
	 * @return This back-end server's RSOE MAC address, represented as an array
	 *         of 6 integers in the range 0x00 to 0xFF (0 to 255)
	 */
	public int[] getRSOEMACAddress()
	{
		return _rsoeMACAddress;
	}

	/**
	 * Sets this back-end server's RSOE to RSHTTP MAC address.
	 * 
	 * @param rsoeMACAddress
	 *            RSOE MAC address, represented as an array of 6 integers in the
	 *            range 0x00 to 0xFF (0 to 255)
	 * @throws IllegalArgumentException
	 *             If a non-null array whose length is not 6 is specified
	 */
	public void setRSOEMACAddress(int[] rsoeMACAddress)
	{
		// Null clears the address, and only the length is checked, so entries outside 0 to 255 are
		// accepted.
		if (rsoeMACAddress != null && rsoeMACAddress.length != 6)
			throw new IllegalArgumentException("Invalid MAC address: "
					+ Arrays.toString(rsoeMACAddress));

		_rsoeMACAddress = rsoeMACAddress;
		setModified();
	}

	/**
	 * Returns this back-end server's authentication and authorization security
	 * token.
	 * 
	 * @return This back-end servers's authentication and authorization security
	 *         token.
	 */
	public String getSecurityToken()
	{
		return _securityToken;
	}

	/**
	 * Sets this back-end server's authentication and authorization security
	 * token.
	 * 
	 * @param securityToken
	 *            Authentication and authorization security token.
	 * @throws IllegalArgumentException
	 *             If the specified token is too long
	 */
	public void setSecurityToken(String securityToken)
	{
		// An empty token is stored as null, so isSame sees "" and null as the same token.
		if (securityToken != null && securityToken.isEmpty())
			securityToken = null;
		// The check runs after the empty-to-null step, so only non-empty tokens up to 2048
		// characters are stored.
		if (securityToken != null
				&& securityToken.length() > MAX_SECURITY_TOKEN_LEN)
			throw new IllegalArgumentException(
					"Token cannot be longer than 2048 characters");

		_securityToken = securityToken;
		setModified();
	}

	/**
	 * Returns a back-end server descriptor to facilitate identification.
	 * 
	 * @return back-end server description
	 */
	public String getDescription()
	{
		return _description;
	}

	/**
	 * Sets a back-end server descriptor to facilitate identification.
	 * 
	 * @param description
	 *            back-end server description.
	 * @throws IllegalArgumentException
	 *             If the specified description is too long.
	 */
	public void setDescription(String description)
	{
		// An empty description is stored as null.
		if (description != null && description.isEmpty())
			description = null;
		if (description != null && description.length() > MAX_DESCRIPTION_LEN)
			throw new IllegalArgumentException(
					"Description cannot be longer than " + MAX_DESCRIPTION_LEN
							+ " characters");

		_description = description;
		setModified();
	}

	/**
	 * Returns the ID of this back-end server.
	 * 
	 * @return The ID of this back-end server.
	 */
	public String getID()
	{
		return _id;
	}

	/**
	 * Sets the ID of this back-end server.
	 * 
	 * @param id
	 *            The ID of this back-end server. An empty string is stored
	 *            as null
	 * @throws IllegalArgumentException
	 *             If the specified ID is too long
	 */
	public void setID(String id)
	{
		// An empty ID is stored as null; isSame and BackendServerFarm.getBackendServerForID
		// handle a null ID.
		if (id != null && id.isEmpty())
			id = null;
		if (id != null && id.length() > MAX_ID_LEN)
			throw new IllegalArgumentException(
					"ID cannot be longer than 2048 characters");

		_id = id;
		setModified();
	}

	private void setModified()
	{
		// Needs both a farm and a configuration file on that farm, or this throws
		// NullPointerException.
		_backendServerFarm.getRelayServerConfigurationFile().setModified();
	}
}
