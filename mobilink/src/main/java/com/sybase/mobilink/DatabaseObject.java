/*
 * Abstract base for objects stored in a database. Each instance holds a Database and forwards
 * quoting, statement creation, syntax checks and execution to it. Subclasses implement the life
 * cycle: load from the database or from a query, create, a modification split into begin, do and
 * cancel steps, delete, duplicate and script generation.
 */
package com.sybase.mobilink;

import java.sql.PreparedStatement;
import java.sql.Statement;

public abstract class DatabaseObject
{
    /**
     * Every forwarding helper below dereferences this field, so it must be non-null before any of
     * them is called; setDatabase can replace it at any time.
     */
    protected Database _database;

    /**
     * Reported by isLoaded; nothing here sets it, so subclasses are responsible for setting it
     * when they load.
     */
    protected boolean _isLoaded;

    public DatabaseObject(Database database) {
        _database = database;
    }

    public Database getDatabase() {
        return _database;
    }

    public void setDatabase(Database database) {
        _database = database;
    }

    public boolean isLoaded() {
        return _isLoaded;
    }

    public abstract void load() throws MLException;

    public abstract void load(SQLQuery query) throws MLException;

    public abstract void create() throws MLException;

    public abstract void beginModify();

    public abstract boolean doModify() throws MLException;

    public abstract void cancelModify();

    public abstract void delete() throws MLException;

    public abstract DatabaseObject duplicate() throws MLException;

    public abstract String getScript() throws MLException;

    public String prepareIdentifier(String identifier) {
        return _database.prepareIdentifier(identifier);
    }

    public String prepareString(String text) {
        return _database.prepareString(text);
    }

    public String quoteIdentifier(String identifier) {
        return _database.quoteIdentifier(identifier);
    }

    public String quoteString(String text) {
        return _database.quoteString(text);
    }

    public SQLQuery createQuery() {
        return _database.createQuery();
    }

    public Statement createStatement() throws MLException {
        return _database.createStatement();
    }

    public PreparedStatement prepareStatement(String sql) throws MLException {
        return _database.prepareStatement(sql);
    }

    public String checkSyntax(String sql) {
        return _database.checkSyntax(sql);
    }

    public int execute(String sql) throws MLException {
        return _database.execute(sql);
    }

    public int execute(String sql, Statement statement) throws MLException {
        return _database.execute(sql, statement);
    }

    public boolean executeTransaction(String[] sql) throws MLException {
        return _database.executeTransaction( sql );
    }
}
