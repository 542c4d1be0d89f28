package com.sybase.relayserver;

import java.util.ArrayList;

/**
 * Back-end Server Farm configuration. A Relay Server supports a single Back-end
 * Server Farm.
 */
public class BackendServerFarm
{
	/**
	 * Maximum length of the ID, in characters
	 */
	public final static int MAX_ID_LEN = 2048;

	/**
	 * Maximum length of the description, in characters
	 */
	public final static int MAX_DESCRIPTION_LEN = 2048;

	/**
	 * Default for the maximum buffer size per client
	 */
	public final static int DEFAULT_MAX_CLIENT_BUFFER_SIZE = 1024 * 1024;

	/**
	 * Identifies enumeration constants of possible client authorization
	 * protocols.
	 */
	public enum ClientSecurity
	{
		/**
		 * Only clients with HTTP front-ends can access the Back-end Server Farm.
		 */
		HTTP,
		/**
		 * Only clients with HTTPS front-ends can access the Back-end Server Farm.
		 */
		HTTPS,
		/**
		 * Clients with HTTP or HTTPS can access the Back-end Server Farm.
		 */
		HTTP_AND_HTTPS,
	}

	/**
	 * Identifies enumeration constants of possible back-end authorization
	 * protocols.
	 */
	public enum BackendSecurity
	{
		/**
		 * Only back-end servers with HTTP connections can access the Back-end
		 * Server Farm.
		 */
		HTTP,
		/**
		 * Only back-end servers with HTTPS connections can access the Back-end
		 * Server Farm.
		 */
		HTTPS,
		/**
		 * Back-end servers with HTTP or HTTPS connections can access the
		 * Back-end Server Farm.
		 */
		HTTP_AND_HTTPS,
	}

	/**
	 * The special verbosity value {@value #INHERIT_VERBOSITY}, used as the
	 * default verbosity of this farm.
	 * @see BackendServer#setVerbosity(int)
	 */
	public final static int INHERIT_VERBOSITY = BackendServer.INHERIT_VERBOSITY;

	/**
	 * Every setter that calls setModified uses this, so it must be non-null before any of them
	 * run.
	 */
	private RelayServerConfigurationFile _rsConfigFile = null;
	private boolean _enabled;
	private String _id;
	private String _description;
	/**
	 * Insertion order is kept, but isSame compares membership regardless of order.
	 */
	private ArrayList<BackendServer> _servers;
	private BackendSecurity _backendSecurity;
	private ClientSecurity _clientSecurity;
	private boolean _activeCookie;
	private boolean _activeHeader;
	private int _verbosity;
	private int _maxClientBufferSize;
	/**
	 * These two start true, and the constructor leaves them as they are.
	 */
	private boolean _renewOverlappedCookie = true;
	private boolean _socketLevelAffinity = true;

	public BackendServerFarm(RelayServerConfigurationFile rsConfigFile)
	{
		_enabled = true;
		_id = null;
		_description = null;
		_servers = new ArrayList<BackendServer>();
		_clientSecurity = ClientSecurity.HTTP_AND_HTTPS;
		_backendSecurity = BackendSecurity.HTTP_AND_HTTPS;
		_activeCookie = true;
		_activeHeader = true;
		_verbosity = INHERIT_VERBOSITY;
		_maxClientBufferSize = DEFAULT_MAX_CLIENT_BUFFER_SIZE;
		_rsConfigFile = rsConfigFile;
	}

	/**
	 * Obtains the Relay Server Configuration File (parent) object that owns
	 * this item
	 * 
	 * @return Relay Server Configuration File parent object
	 */
	public RelayServerConfigurationFile getRelayServerConfigurationFile()
	{
		return _rsConfigFile;
	}

	/**
	 * Searches through the backend servers in this backend server farm for an
	 * exact match of one with the specified ID
	 * 
	 * @param id
	 *            Backend Server This field is a string and not integer as
	 *            backend servers can be identified with non-numeric strings.
	 * @return The backend server with the specified ID.
	 */
	public BackendServer getBackendServerForID(String id)
	{
		// A linear scan that returns the first match. Servers with a null ID are skipped.
		for (int i = 0; i < _servers.size(); ++i)
		{
			BackendServer bs = _servers.get(i);
			// With a null id argument, equals returns false for every server, so the method
			// returns null.
			if (bs.getID() != null && bs.getID().equals(id))
				return bs;
		}

		return null;
	}

	/**
	 * @param other
	 *            Backend Server Farm to compare with this one
	 * @return True if both BSFs contain exactly the same backend servers.
	 */
	public boolean isSame(BackendServerFarm other)
	{
		// The size check is needed because the loop below only looks from this side. Matching does
		// not pair servers one to one: with this = [A, A] and other = [A, B], both A's match
		// other's A, and the result is true.
		if (_servers.size() != other._servers.size())
			return false;

		// Each server is compared with every server of the other farm, which is quadratic in the
		// number of servers.
		for (int i = 0; i < _servers.size(); ++i)
		{
			BackendServer server1 = _servers.get(i);
			boolean isEqual = false;
			for (int j = 0; j < other._servers.size(); ++j)
			{
				isEqual = server1.isSame(other._servers.get(j));
				if (isEqual)
				{
					break;
				}
			}
			if (!isEqual)
				return false;
		}

		// Apart from the server list, only verbosity is compared. Farm ID, enabled state,
		// description, security and cookie settings do not affect the result.
		if (_verbosity != other._verbosity)
			return false;

		return true;
	}

	/**
	 * Gets the list of Back-end servers in this Back-end Server Farm. The
	 * returned array is a copy of the internal one. That is, altering the
	 * returned array elements will not change the internal state of the Back-end
	 * Server Farm.
	 * 
	 * @return List of back-end servers
	 */
	public BackendServer[] getBackendServers()
	{
		// Only the array is new. Its elements are the same BackendServer objects, so setters
		// called on them still change this farm.
		BackendServer retval[] = new BackendServer[_servers.size()];
		_servers.toArray(retval);
		return retval;
	}

	/**
	 * Add a back-end server
	 * 
	 * @param newServer
	 *            New server
	 */
	public void addBackendServer(BackendServer newServer)
	{
		// contains uses BackendServer.equals, which is not overridden, so this is an identity
		// check: the same object added twice is stored once.
		if (!_servers.contains(newServer))
		{
			_servers.add(newServer);
			// Adopting the server re-points its parent. That also calls the server's setModified,
			// so together with the next line the file is marked modified twice.
			newServer.setBackendServerFarm(this);
			setModified();
		}
	}

	/**
	 * Remove a back-end server
	 * 
	 * @param deletingServer
	 *            Server to delete
	 */
	public void removeBackendServer(BackendServer deletingServer)
	{
		// The farm link on the removed server is left in place, so its setters still mark this
		// configuration file as modified.
		if (_servers.contains(deletingServer))
		{
			_servers.remove(deletingServer);
			setModified();
		}
	}

	/**
	 * Returns true if this backend server farm is enabled, and false otherwise
	 * 
	 * @return True if enabled, false if disabled
	 */
	public boolean isEnabled()
	{
		return _enabled;
	}

	/**
	 * Enables or disables this backend server farm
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
	 * Returns the ID of this backend server farm.
	 * 
	 * @return This backend server farm's ID
	 */
	public String getID()
	{
		return _id;
	}

	/**
	 * Sets this backend server farm's ID
	 * 
	 * @param id
	 *            The ID string. Cannot be empty nor null
	 */
	public void setID(String id)
	{
		// Unlike BackendServer.setID, null and empty are rejected here rather than stored as null.
		if (id == null || id.isEmpty())
			throw new IllegalArgumentException("ID cannot be empty");
		else if (id.length() > MAX_ID_LEN)
			throw new IllegalArgumentException(
					"ID cannot be longer than 2048 characters");

		_id = id;
		setModified();
	}

	/**
	 * Returns a Back-end Server Farm descriptor to facilitate identification.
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
	 * Gets the client security. Client security only affects the connection
	 * protocols allowed by client connections to Relay Server.
	 * 
	 * @return the client security
	 */
	public ClientSecurity getClientSecurity()
	{
		return _clientSecurity;
	}

	/**
	 * Sets the client security
	 * 
	 * @param clientSecurity
	 *            the client security value to set
	 */
	public void setClientSecurity(ClientSecurity clientSecurity)
	{
		this._clientSecurity = clientSecurity;
		setModified();
	}

	/**
	 * Gets the back-end security. Back-end security only affects the connection
	 * protocols allowed by backend connections to Relay Server.
	 * 
	 * @return the back-end security
	 */
	public BackendSecurity getBackendSecurity()
	{
		return _backendSecurity;
	}

	/**
	 * Sets the back-end security
	 * 
	 * @param backendSecurity
	 *            the back-end security to set
	 */
	public void setBackendSecurity(BackendSecurity backendSecurity)
	{
		this._backendSecurity = backendSecurity;
		setModified();
	}

	private void setModified()
	{
		_rsConfigFile.setModified();
	}

	/**
	 * Returns a boolean indicating if the “Active Cookie” configuration option
	 * is on or off
	 * 
	 * @return True is the active cookie is enabled, and false otherwise
	 */
	public boolean getActiveCookie()
	{
		return _activeCookie;
	}

	/**
	 * Enables or disables the active cookie.
	 * 
	 * @param enableActiveCookie
	 *            indicates if the cookie should be active or not
	 */
	public void setActiveCookie(boolean enableActiveCookie)
	{
		// The cookie, header, verbosity, buffer size, renewal and affinity setters call
		// setModified, so these changes mark the file as modified.
		_activeCookie = enableActiveCookie;
		setModified();
	}

	/**
	 * Returns a boolean indicating if the “Active Header” configuration option
	 * is on or off
	 * 
	 * @return True is the active header is enabled, and false otherwise
	 */
	public boolean getActiveHeader()
	{
		return _activeHeader;
	}

	/**
	 * Enables or disables the active header option.
	 * 
	 * @param enableActiveHeader
	 *            indicates if the header should be active or not
	 */
	public void setActiveHeader(boolean enableActiveHeader)
	{
		_activeHeader = enableActiveHeader;
		setModified();
	}

	/**
	 * Indicate the level of verbosity of the Back-end Server Farm log. The
	 * back-end data sources can override this value, but not the
	 * {@link RelayConfiguration}.
	 * 
	 * @param verbosity
	 *            Desired verbosity level for this back-end server farm
	 */
	public void setVerbosity(int verbosity)
	{
		_verbosity = verbosity;
		setModified();
	}

	/**
	 * Get the level of verbosity of the Back-end Server Farm log. The back-end
	 * data sources can override this value, but not the
	 * {@link RelayConfiguration}.
	 * 
	 * @return Desired verbosity level for this back-end server farm
	 */
	public int getVerbosity()
	{
		return _verbosity;
	}

	/**
	 * Sets the maximum buffer size that can be allocated for client data.
	 * 
	 * @param maxClientBufferSize
	 *            the maximum buffer size per client
	 */
	public void setMaxClientBufferSize(int maxClientBufferSize)
	{
		// Any int is accepted, including zero and negative values.
		this._maxClientBufferSize = maxClientBufferSize;
		setModified();
	}

	/**
	 * Gets the maximum buffer size that can be allocated for client data.
	 * 
	 * @return the maximum buffer size per client
	 */
	public int getMaxClientBufferSize()
	{
		return this._maxClientBufferSize;
	}

	/**
	 * Sets the option that enables renewal of overlapped cookies
	 * @param enableRenewOverlapped the enable flag
	 */
	public void setRenewOverlappedCookie(boolean enableRenewOverlapped)
	{
		_renewOverlappedCookie = enableRenewOverlapped;
		setModified();
	}
	
	/**
	 * Gets the renew overlapped cookie option
	 * @return the current value
	 */
	public boolean getRenewOverlappedCookie()
	{
		return _renewOverlappedCookie;
	}

	/**
	 * Sets the option that enables socket-level affinity. If set, TDS packets that arrive from the
	 * browser to Relay Server via an HTTP connection are not allowed to be sent to
	 * WebAgent Server via another HTTP connection, unless the original HTTP
	 * connection has been broken.
	 * 
	 * @param enableSocketLevelAffinity
	 *            The enable flag
	 */
	public void setSocketLevelAffinity(boolean enableSocketLevelAffinity)
	{
		_socketLevelAffinity = enableSocketLevelAffinity;
		setModified();
	}
	
	/**
	 * Gets the option that enables socket-level affinity. If set, TDS packets from the
	 * browser respect the requirement of strictly establishing a session only
	 * between Relay Server and WebAgent Server. Data sent to WebAgent Server via
	 * an HTTP connection is not sent again through another HTTP connection, 
	 * unless the original HTTP connection is broken. If not set, TDS
	 * packets can be sent through different HTTP connections as long as the
	 * “session affinity” is maintained between the browser and Relay Server.
	 * 
	 * @return Socket-level affinity
	 */
	public boolean getSocketLevelAffinity()
	{
		return _socketLevelAffinity;
	}

	@Override
	public String toString()
	{
		// Returns "" for an unnamed farm instead of "null".
		if(_id != null)
			return _id;
		else
			return "";
	}
}
