package welredex.ml.design.auth;

/**
 * The external servers that can authenticate synchronization users.
 */
public enum AuthType {
    /**
     * Only for LDAP is the host a URL rather than a host name.
     */
    POP3, IMAP, LDAP
}
