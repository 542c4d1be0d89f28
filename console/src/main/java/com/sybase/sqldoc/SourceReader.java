package com.sybase.sqldoc;

import java.util.Vector;

/**
 * Each getter returns one kind of database object and reports failure as SQLDocException.
 */
public interface SourceReader
{
    /**
     * Gets a vector of all the stored procedures and functions in the database.
     */
    public Vector<ProcedureInfo> getProcedures() throws SQLDocException;
    
    /**
     * Returns procedure names as plain strings, unlike getProcedures, which returns ProcedureInfo
     * objects.
     */
    public Vector<String> getProcNames() throws SQLDocException;
    
    /**
     * Gets a vector of all the trigger procedures in the database.
     */
    public Vector<ProcedureInfo> getTriggers() throws SQLDocException;
    /**
     * Gets a vector of all the event procedures in the database.
     */
    public Vector<ProcedureInfo> getEvents() throws SQLDocException;
    /**
     * Gets a vector of all the views in the database.
     */
    public Vector<ViewInfo> getViews() throws SQLDocException;
    
    /**
     * Gets a vector of all user tables in the database.
     */
    public Vector<TableInfo> getTables() throws SQLDocException;
}
