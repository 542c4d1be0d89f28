package com.sybase.relayserver;

/**
 * Relay Server data
 */
public class RelayServer
{
	/**
	 * Maximum length of the description of a Relay Server, in characters
	 */
	public final static int MAX_DESCRIPTION_LEN = 2048;

	/**
	 * Null until a farm is given; every setter reaches the configuration file through it, so a
	 * Relay Server without a farm throws on its first setter call. A farm that adds the server
	 * becomes its farm.
	 */
	RelayServerFarm _relayServerFarm = null;
	private boolean _enabled;
	private String _host;
	private boolean _isUsingHTTP;
	private int _httpPort;
	private boolean _isUsingHTTPS;
	private int _httpsPort;
	private String _description;

	public RelayServer(RelayServerFarm parentFarm)
	{
		_enabled = true;
		_host = null;
		_isUsingHTTP = true;
		// Ports default to the standard 80 for HTTP and 443 for HTTPS, and both protocols start
		// enabled.
		_httpPort = 80;
		_isUsingHTTPS = true;
		_httpsPort = 443;
		_description = null;
		_relayServerFarm = parentFarm;
	}

	/**
	 * Every field is copied, including the parent farm, so setters on the copy mark the same
	 * configuration file as modified.
	 */
	public RelayServer(RelayServer other)
	{
		_relayServerFarm = other._relayServerFarm;
		_enabled = other._enabled;
		_host = other._host;
		_isUsingHTTP = other._isUsingHTTP;
		_httpPort = other._httpPort;
		_isUsingHTTPS = other._isUsingHTTPS;
		_httpsPort = other._httpsPort;
		_description = other._description;
	}

	/**
	 * Returns true if this Relay Server is the same as another. The
	 * description field is not compared.
	 * 
	 * @param other
	 *            Relay server definition to compare to this one
	 * @return True if both configurations are the same
	 */
	public boolean isSame(RelayServer other)
	{
		// _host is null until setHost is called, so calling this on such a server throws
		// NullPointerException. Ports are compared even when their protocol is switched off.
		return (_enabled == other._enabled)
				&& (_host.equals(other._host))
				&& (_isUsingHTTP == other._isUsingHTTP)
				&& (_isUsingHTTPS == other._isUsingHTTPS)
				&& (_httpPort == other._httpPort)
				&& (_httpsPort == other._httpsPort);
	}

	/**
	 * Returns true if this Relay Server is enabled, and false otherwise
	 * 
	 * @return True if enabled, false if disabled
	 */
	public boolean isEnabled()
	{
		return _enabled;
	}

	/**
	 * Enables or disables this Relay Server.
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
	 * Returns the host name or IP address (in IPV4 format) of this Relay Server.
	 * 
	 * @return The host name or IP address to connect to.
	 * @see #setHost(String)
	 */
	public String getHost()
	{
		return _host;
	}

	/**
	 * Sets the host name of this Relay Server. Either a host name or IP
	 * address can be specified.
	 * 
	 * @param host
	 *            Host name of the TDS server to connect to. This parameter
	 *            cannot be null or an empty string.
	 */
	public void setHost(String host)
	{
		// The host must be non-empty because isSame calls equals on it. Its format is not
		// otherwise checked.
		if ((host == null) || (host.isEmpty()))
			throw new IllegalArgumentException("Host cannot be empty");

		_host = host;
		setModified();
	}

	/**
	 * Returns true if this Relay Server can be reached using the HTTP protocol,
	 * and false otherwise
	 * 
	 * @return True if it can be connected using HTTP
	 */
	public boolean isUsingHTTP()
	{
		return _isUsingHTTP;
	}

	/**
	 * Sets whether this Relay Server can be reached using the HTTP protocol
	 * 
	 * @param isUsingHTTP
	 *            True if it can be connected using HTTP
	 */
	public void setIsUsingHTTP(boolean isUsingHTTP)
	{
		_isUsingHTTP = isUsingHTTP;
		setModified();
	}

	/**
	 * Returns the port used to connect to this Relay Server using the HTTP
	 * protocol
	 * 
	 * @return HTTP port. Valid values are 0 and greater
	 */
	public int getHTTPPort()
	{
		return _httpPort;
	}

	/**
	 * Sets the port used to connect to this Relay Server using the HTTP
	 * protocol
	 * 
	 * @param port
	 *            HTTP port.
	 */
	public void setHTTPPort(int port)
	{
		// Only negative values are rejected, so 0 and values above 65535 are accepted.
		if (port < 0)
			throw new IllegalArgumentException("Port number must be positive");

		_httpPort = port;
		setModified();
	}

	/**
	 * Returns true if this Relay Server can be reached using the HTTPS
	 * protocol, and false otherwise
	 * 
	 * @return True if it can be connected using HTTPS
	 */
	public boolean isUsingHTTPS()
	{
		return _isUsingHTTPS;
	}

	/**
	 * Sets whether this Relay Server can be reached using the HTTPS protocol
	 * 
	 * @param isUsingHTTPS
	 *            True if it can be connected using HTTPS
	 */
	public void setIsUsingHTTPS(boolean isUsingHTTPS)
	{
		_isUsingHTTPS = isUsingHTTPS;
		setModified();
	}

	/**
	 * Returns the port used to connect to this Relay Server using the HTTPS
	 * protocol
	 * 
	 * @return HTTPS port. Valid values are 0 and greater
	 */
	public int getHTTPSPort()
	{
		return _httpsPort;
	}

	/**
	 * Sets the port used to connect to this Relay Server using the HTTPS
	 * protocol
	 * 
	 * @param port
	 *            HTTPS port.
	 */
	public void setHTTPSPort(int port)
	{
		if (port < 0)
			throw new IllegalArgumentException("Port number must be positive");

		_httpsPort = port;
		setModified();
	}

	/**
	 * Returns a Relay Server descriptor to facilitate identification.
	 * 
	 * @return Relay Server description
	 */
	public String getDescription()
	{
		return _description;
	}

	/**
	 * Sets a Relay Server descriptor to facilitate identification.
	 * 
	 * @param description
	 *            Relay Server description.
	 * @throws IllegalArgumentException
	 *             If the specified description is too long.
	 */
	public void setDescription(String description)
	{
		// An empty description is stored as null, and the 2048-character limit applies only to
		// non-empty text.
		if (description != null && description.isEmpty())
			description = null;
		if (description != null && description.length() > MAX_DESCRIPTION_LEN)
			throw new IllegalArgumentException(
					"Description cannot be longer than " + MAX_DESCRIPTION_LEN
							+ " characters");

		_description = description;
		setModified();
	}

	private void setModified()
	{
		// Needs both a farm and a configuration file on that farm, or this throws
		// NullPointerException.
		_relayServerFarm.getRelayServerConfigurationFile().setModified();
	}

	/**
	 * Obtains the Relay Server Farm (parent) object that owns this item
	 * 
	 * @return Relay Server Farm parent object
	 */
	public RelayServerFarm getRelayServerFarm()
	{
		return _relayServerFarm;
	}

}
