package com.sybase.mobilink.plugin;

import welredex.ml.design.deploy.DatabaseFileLocation;

import java.io.File;

/**
 * An implementation of DatabaseFileLocation.
 */

public abstract class DatabaseFileLocationImpl extends DatabaseFileLocation
{
    /**
     * Constructor with the specified file.
     * 
     * @param pf The file of the database.
     */
    public DatabaseFileLocationImpl(File pf)
    {
        // Both constructors only pass their argument to DatabaseFileLocation; this class adds no
        // behaviour of its own.
        super(pf);
    }

    /**
     * Constructor with the specified path.
     * @param pathname
     */
    public DatabaseFileLocationImpl(String pathname)
    {
        // The path string is passed unchanged, with no trimming or checking here.
        super(pathname);
    }

}
