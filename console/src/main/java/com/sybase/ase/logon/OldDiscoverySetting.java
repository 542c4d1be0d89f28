package com.sybase.ase.logon;

/**
 * A server discovery setting as older versions saved it: "service:host:port" (missing parts are
 * null; the setting made without a saved value has all parts null, the default discovery).
 */
class OldDiscoverySetting {

    String service = null;
    String host = null;
    String port = null;

    OldDiscoverySetting() {
    }

    OldDiscoverySetting(String saved) {
        // Limit -1 keeps empty trailing parts, and empty or absent parts become null. Example:
        // "ldap::" gives service ldap, with host and port null.
        String[] parts = saved.trim().split(":", -1);
        service = part(parts, 0);
        host = part(parts, 1);
        port = part(parts, 2);
    }

    private static String part(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? parts[i] : null;
    }
}
