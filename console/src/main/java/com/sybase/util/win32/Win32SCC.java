package com.sybase.util.win32;

import com.sybase.util.SCC;
import com.sybase.util.SCCException;
import com.sybase.util.SCCResourcesBase;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * Lookup of the source control providers registered with Windows. Providers are found in the
 * registry only on Windows with the native library loaded; elsewhere there are none, and the
 * custom (batch) provider is the only one offered.
 */
public class Win32SCC {

    /**
     * Paths under HKEY_LOCAL_MACHINE; each backslash is written doubled in the Java string.
     */
    private static final String PROVIDERS_KEY = "SOFTWARE\\SourceCodeControlProvider";
    private static final String INSTALLED_PROVIDERS_KEY = PROVIDERS_KEY + "\\InstalledSCCProviders";

    /**
     * Names of the registered providers; an empty list when there are none or the registry can't
     * be read. The list may be added to by the caller.
     */
    public static Vector<String> getSourceControlNames() {
        // A new Vector on every call, so a caller's additions never reach other callers.
        Vector<String> names = new Vector<String>();
        if (Registry.isInstalled()) {
            Vector<String> values = Registry.enumerateValues(Registry.HKEY_LOCAL_MACHINE, INSTALLED_PROVIDERS_KEY);
            if (values != null) {
                names.addAll(values);
            }
        }
        return names;
    }

    /**
     * Name of the provider registered as the default, or null if there is none.
     */
    public static String getDefaultSourceControlName() {
        if (!Registry.isInstalled()) {
            return null;
        }
        // ProviderRegKey holds the key of the default provider; the installed entry whose value
        // equals it, ignoring case, gives the name.
        String providerKey = Registry.getValue(Registry.HKEY_LOCAL_MACHINE, PROVIDERS_KEY, "ProviderRegKey");
        if (providerKey == null || providerKey.length() == 0) {
            return null;
        }
        // Reads the registry again, once per registered name.
        for (String name : getSourceControlNames()) {
            if (providerKey.equalsIgnoreCase(Registry.getValue(Registry.HKEY_LOCAL_MACHINE, INSTALLED_PROVIDERS_KEY, name))) {
                return name;
            }
        }
        return null;
    }

    /**
     * Opens the named registered provider. A name that is not registered gives
     * ERR_UNKNOWN_PROVIDER; where the native library is missing, ERR_MISSING_DLL.
     */
    public static SCC create(JFrame parent, String name, String prompt) throws SCCException {
        // Vector.contains compares with equals, so the name must match in case as well.
        if (!getSourceControlNames().contains(name)) {
            // The error codes are kept as strings and parsed to their numbers here.
            throw new SCCException(Integer.parseInt(SCCResourcesBase.ERR_UNKNOWN_PROVIDER), new String[] { name });
        }
        // The providers' own DLLs are driven only through the native library, which offers no
        // bridge for them here.
        throw new SCCException(Integer.parseInt(SCCResourcesBase.ERR_MISSING_DLL), new String[] { name });
    }

    private Win32SCC() {
    }
}
