package com.sybase.util;

import java.io.File;
import java.io.IOException;

public class FileLocator
{
    /**
     * Returns the located path, or null when the file was not found.
     */
    private native static String find0(String filename);
    
    public static boolean isInstalled()
    {
        return DLLLoader.isInstalled();
    }
    
    /**
     * Returns the canonical file, or null when the native lookup finds nothing or canonicalisation
     * fails with an IOException.
     */
    public static File find(String filename)
    {
        File file = null;
        final String SFILENAME = find0(filename);
        if (SFILENAME != null)
        {
            file = new File(SFILENAME);
            try {
                file = file.getCanonicalFile();
            } catch (IOException ex) {
                file = null;
            }
        }
        return file;
    }
    
    /**
     * Locates the named file in the same directory as the native executable
     * given by the sybase.native.executable system property.  If the property
     * is not set, or the file is not contained in that directory, then null
     * is returned.
     *
     * @param baseName the name of the requested file, minus the .exe extension,
     * if one is present.  e.g., isql, not isql.exe.
     */
    public static File findSAExecutable(String baseName)
    {
        File file = null;
        final String SA_PATH = System.getProperty("sybase.native.executable");
        if (SA_PATH != null && !SA_PATH.isEmpty())
        {
            final String TARGET;
            if (Platform.isWindows())
                TARGET = baseName + ".exe";
            else
                TARGET = baseName;
            final File SA_FILE = new File(SA_PATH);
            // Resolves the target as a sibling of the executable named by the property. A property
            // value with no parent directory resolves against the current directory.
            File candidate = new File(SA_FILE.getParent(), TARGET);
            // A directory with the target name does not count as a match.
            if (candidate.exists() && candidate.isFile())
                file = candidate;
        }
        
        return file;
    }
}
