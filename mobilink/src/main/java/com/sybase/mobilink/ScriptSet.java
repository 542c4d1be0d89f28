/*
 * Loads every row of a subclass's catalog query into Script objects and then iterates over that
 * in-memory list. open first copies all rows and builds a map from each script id to the version
 * names that use it. After closing the query, it gives each script whose id appears under more
 * than one version the set of the other versions' names. hasNext and next walk the resulting list
 * and only work between open and close.
 */
package com.sybase.mobilink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public abstract class ScriptSet extends DatabaseObjectSet
{
    // result set column indices
    static final int RSC_VER_ID = 1;
    /**
     * Column positions that Script.load reads; subclass queries must select in this order.
     */
    static final int RSC_VER_NAME = RSC_VER_ID + 1;
    static final int RSC_EVENT = RSC_VER_NAME + 1;
    static final int RSC_SCRIPT_ID = RSC_EVENT + 1;
    static final int RSC_LANG = RSC_SCRIPT_ID + 1;
    static final int RSC_CHECKSUM = RSC_LANG + 1;

    private Iterator<Script> _scripts;

    /**  Creates a ScriptSet for the given database. */
    public ScriptSet( final Database database )
    {
        super( database );
    }


    ////////////////////
    // ABSTRACT METHODS
    ////////////////////

    public abstract boolean isApplicable();

    /** Returns the SQL statement for selecting rows from the deployment catalog. */
    public abstract String getQueryStatement();

    /** Returns a new instance of an object of the implementing class. */
    public abstract Script newObjectInstance();


    ///////////////////
    // PUBLIC METHODS
    ///////////////////

    /** MLDatabaseObjectSet method. */
    public void open() throws MLException
    {
        // When not applicable the set stays unopened, so hasNext returns false and next returns
        // null.
        if( isApplicable() == false )
        {
            return;
        }

        ArrayList<Script> list = new ArrayList<Script>();
        // Built from all rows before any script is marked shared, because sharing depends on rows
        // that may come later.
        HashMap<Integer/*script id*/, TreeSet<String>/*_versionName*/> idToVersions = new HashMap<Integer/*script id*/, TreeSet<String>/*_versionName*/>();

        // populate the map
        try
        {
            _query.open( getQueryStatement() );

            while( _query.next() == true )
            {
                final Script script = newObjectInstance();
                script.load( _query );
                list.add( script );

                Integer id = script.getScriptId();
                TreeSet<String> sameIdSet = idToVersions.get( id );

                if( sameIdSet == null )
                {
                    sameIdSet = new TreeSet<String>();
                    idToVersions.put( id, sameIdSet );
                }

                sameIdSet.add( script.getVersionName() );
            }
        }
        finally
        {
            _query.close();
        }

        int size = list.size();

        for( int i = 0; i < size; i++ )
        {
            Script script = list.get( i );
            TreeSet<String> sameIdSet = idToVersions.get( script.getScriptId() );

            // A set of size 1 holds only this script's own version. For example, id 5 used by v1
            // and v2 gives the v1 script {v2} and the v2 script {v1}.
            if( sameIdSet.size() != 1 )
            {
                TreeSet<String> sharedVersions = new TreeSet<String>( sameIdSet );
                sharedVersions.remove( script.getVersionName() );

                script.setSharedVersions( sharedVersions );
            }
        }

        _scripts = list.iterator();
        _isOpened = true;
    }

    /** MLDatabaseObjectSet method. */
    public void close() throws MLException
    {
        _scripts = null;
        _isOpened = false;
    }

    /** MLDatabaseObjectSet method. */
    public boolean hasNext() throws MLException
    {
        // Checking _isOpened first keeps a closed set from touching the null iterator.
        return (_isOpened == true) && _scripts.hasNext();
    }

    /** MLDatabaseObjectSet method. */
    public Script next() throws MLException
    {
        if( _isOpened == false )
        {
            return null;
        }

        return _scripts.next();
    }
}
