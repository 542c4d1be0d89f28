package welredex.ml.design.deploy;

/**
 * The network protocols a remote database can synchronize over.
 */
public enum StreamType {
    TCPIP("tcpip"), TLS("tls"), HTTP("http"), HTTPS("https");

    /**
     * The keyword is the lower-case form used in subscriptions and command lines. DeploySettings
     * keeps the constant name instead.
     */
    private final String _keyword;

    StreamType(String keyword) {
        _keyword = keyword;
    }

    /**
     * Gets the protocol's name in a synchronization subscription or command line.
     */
    public String getKeyword() {
        return _keyword;
    }
}
