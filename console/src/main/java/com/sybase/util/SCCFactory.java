package com.sybase.util;

import com.sybase.util.win32.Win32SCC;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * Factory class for source control providers.
 */
public class SCCFactory
{
    /**
     * Return list of source control providers installed on the local system.
     * 
     * @return List of source control names
     */
    public static Vector<String> getSourceControlNames()
    {
        // The Win32 provider list comes first; the custom batch provider is always appended last.
        Vector<String> names = Win32SCC.getSourceControlNames();
        names.add(BatchSCC.getSourceControl().getName());
        // The custom provider was just added, so the list is never empty here and null is not
        // returned in practice.
        if (names.size() == 0)
        {
            names = null;
        }
        return names;
    }

    /**
     * Return the name of the default source control provider installed
     * on the local system. If no source control providers are installed,
     * return a string describing the custom source control which can be
     * defined.
     * 
     * @return Name of the default source control provider
     */
    public static String getDefaultSourceControlName()
    {
        String name = null;
        // Only Windows is asked for a registered default; on other platforms the custom provider
        // name is used.
        if (Platform.isWindows())
        {
            name = Win32SCC.getDefaultSourceControlName();   
        }
        if (name == null)
        {
            name = getCustomSourceControlName();
        }
        return name;
    }

    /**
     * Return a string describing the custom source control provider which can
     * be used when no actual source control provider is installed on the
     * local system.
     * 
     * @return Name of custom source control provider
     */
    public static String getCustomSourceControlName()
    {
        return SCCResourcesBase.getBundle().get(SCCResourcesBase.CUSTOM_SOURCE_CONTROL_NAME);
    }

    /**
     * Return interface to the specified source control provider.
     * 
     * @param parent The parent window
     * @param name Name of source control provider
     * @param prompt Prompt text passed to the provider
     * @return SCC interface to source control provider
     * @throws SCCException if the provider cannot be created
     */
    public static SCC getSCC(JFrame parent, String name, String prompt) throws SCCException
    {
        SCC scc = null;
        // An empty name would never match any provider, so it is treated as a caller error.
        if ((name == null) || name.isEmpty())
        {
            // Programming error, this shouldn't happen
            throw new IllegalArgumentException("Provider name cannot be empty or null");
        }
        // use the custom provider if its name matches, otherwise a Win32 provider
        scc = BatchSCC.getSourceControl();
        // The custom provider is matched by its exact, case-sensitive name; any other name is
        // handed to the Win32 factory, which may throw SCCException.
        if (!scc.getName().equals(name))
        {
            scc = Win32SCC.create(parent, name, prompt);
        }
        return scc;
    }
}
