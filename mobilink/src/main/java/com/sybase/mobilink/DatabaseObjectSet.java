/*
 * Cursor-style base over database objects: callers open the set, step with hasNext and next, then
 * close it.
 */
package com.sybase.mobilink;

public abstract class DatabaseObjectSet {
    protected Database _database;
    protected SQLQuery _query;
    protected boolean _isOpened;

    public DatabaseObjectSet(Database database) {
        _database = database;
        // The database must be non-null here, because one SQLQuery is created up front for
        // subclasses to use.
        _query = database.createQuery();
    }

    public Database getDatabase() {
        return _database;
    }

    public abstract void open() throws MLException;

    public abstract void close() throws MLException;

    public abstract boolean hasNext() throws MLException;

    public abstract DatabaseObject next() throws MLException;
}
