package com.sybase.ase.logon;

import java.text.Collator;

// This class is used to save host information.

public class ASEHostInformation implements Comparable {
    public SyUAFASEEntryProxy entry;

    // Name of the server.
    public String name;

    // Host name of the server.
    public String host;

    // Port number of the server.
    public int port;

    // Platform such as Intel or SPARC
    public String platform;

    // OS such as WIN or Solaris
    public String os;

    // Status of server
    public String status;

    // Version
    public String version;

    // Version
    public String versionString;

    public boolean isClientName;

    public String rmiPort;

    // For sorting
    private Collator _collator = Collator.getInstance();

    // Construct an ASEHostInformation object.
    public ASEHostInformation(SyUAFASEEntryProxy entry) {

        this.entry = entry;

        this.host = entry.getHostName();
        this.port = entry.getPortNumber();

        // The port is turned into text only for the client-side name lookup.
        String portAsString = String.valueOf(port);

        // Look up client name.
        String clientSideName = ASEDatabaseSource.getClientSideServerName(host, portAsString);

        isClientName = clientSideName != null;

        // A client-side name found for this host and port takes the place of the entry's own name.
        // isClientName records which name was used.
        this.name = !isClientName ? entry.getName() : clientSideName;
        this.platform = entry.getPlatform();
        this.os = entry.getOperatingSystem();
        this.status = entry.getStatus();
        this.version = entry.getVersion();
        this.versionString = entry.getVersionString();
        this.rmiPort = entry.getRMIPort();
    }

    // Return the name as the string for the list.
    @Override
    public String toString() {
        return name;
    }

    // For sorting
    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when given an object that is not an ASEHostInformation.
        // Objects that compare equal must match on name, host and port.
        ASEHostInformation ahi = (ASEHostInformation) o;

        // we sort by name
        int comp = _collator.compare(name, ahi.name);
        if (comp == 0) {
            // Sort by host if name is equal.
            comp = _collator.compare(host, ahi.host);
            if (comp == 0) {
                // sort by port if name and hostname are equal.
                comp = (port < ahi.port ? -1 : (port == ahi.port ? 0 : 1));
            }
        }

        return comp;
    }

}
