/*
 * Represents a database schema owner whose state is its name. load(SQLQuery) fills the name from
 * an OwnerSet result row. getTables lazily builds a TableSet bound to this owner and returns the
 * same one on later calls.
 */
package com.sybase.mobilink;

public class Owner extends DatabaseObject {

    private String _name;
    private TableSet _tables;

    public Owner(Database database) {
        super(database);
    }

    public String getName() {
        return _name;
    }

    public TableSet getTables() {
        if(_tables != null) return _tables;
        _tables = new TableSet(_database, this);
        return _tables;
    }

    public void load() throws MLException {
    }

    public void load(SQLQuery query) throws MLException {
        // Reads column RSC_NAME of the row the OwnerSet cursor is currently on.
        _name = query.getString(OwnerSet.RSC_NAME);
        _isLoaded = true;
    }

    public void create() throws MLException{
    }

    public void beginModify() {
    }

    public boolean doModify() throws MLException{
        return false;
    }

    public void cancelModify() {
    }

    public void delete()throws MLException{
    }

    public Owner duplicate() throws MLException{
        return null;
    }

    public String getScript() throws MLException{
        return _name;
    }
}
