package com.sybase.ase.logon;

import java.util.List;

/**
 * A server of the interfaces file or the directory (an entry of com.sybase.util.ds.interfaces,
 * used through SyInterfacesEntryProxy): its name and the host and port of its first service.
 */
public class SyASEServerProxy implements Comparable<SyASEServerProxy> {

    private final SyInterfacesEntryProxy _entry;

    /**
     * @param entry an entry object, or a SyInterfacesEntryProxy
     */
    SyASEServerProxy(Object entry) {
        // An existing proxy is reused rather than wrapped again.
        _entry = entry instanceof SyInterfacesEntryProxy ? (SyInterfacesEntryProxy) entry
                : new SyInterfacesEntryProxy(entry);
    }

    SyInterfacesEntryProxy getEntry() {
        return _entry;
    }

    public String getName() {
        return _entry.callMethod("getName");
    }

    public String getHost() {
        List<?> services = _entry.getServices();
        // Only the first service counts; an entry without services gives an empty host.
        return services.isEmpty() ? "" : new ServiceProxy(services.get(0)).getHost();
    }

    public String getPort() {
        return _entry.getPort();
    }

    @Override
    public String toString() {
        return getName();
    }

    public int compareTo(SyASEServerProxy that) {
        // Names are sorted ignoring case, so names that differ only in case compare as 0.
        return getName().compareToIgnoreCase(that.getName());
    }
}
