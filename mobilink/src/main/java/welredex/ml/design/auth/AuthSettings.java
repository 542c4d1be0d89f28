package welredex.ml.design.auth;

/**
 * How a synchronization model authenticates users: against an external mail (POP3, IMAP) or
 * directory (LDAP) server, or, when disabled, by the synchronization server's own user list.
 */
public class AuthSettings {
    private boolean _enabled;
    /**
     * A new object names POP3 until setType is called. The type is kept even while authentication
     * is disabled.
     */
    private AuthType _type = AuthType.POP3;
    private String _host;
    /**
     * Kept as text so that an empty string can stand for the protocol's default port. It is null
     * until set.
     */
    private String _port;

    public boolean isEnabled() {
        return _enabled;
    }

    public void setEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public AuthType getType() {
        return _type;
    }

    public void setType(AuthType type) {
        _type = type;
    }

    /**
     * Gets the server's host name; for LDAP, the server's URL.
     */
    public String getHost() {
        return _host;
    }

    public void setHost(String host) {
        _host = host;
    }

    /**
     * Gets the server's port, or an empty string for the protocol's default port.
     */
    public String getPort() {
        return _port;
    }

    public void setPort(String port) {
        _port = port;
    }
}
