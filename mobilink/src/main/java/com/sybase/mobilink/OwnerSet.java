/*
 * Iterates the schemas reported by DatabaseMetaData.getSchemas and turns each row into a loaded
 * Owner. Call open first, then alternate hasNext and next. hasNext advances the cursor, and next
 * reads that row.
 */
package com.sybase.mobilink;

import java.sql.SQLException;

public class OwnerSet extends DatabaseObjectSet {

    static final int RSC_NAME = 1;

    public OwnerSet(Database database) {
        super(database);
    }

    public void open() throws MLException {
        try{
            _query.open(_database.getDatabaseMetaData().getSchemas());
        }catch(SQLException ex) {
            // The SQLException is wrapped with the connection, and _isOpened stays false.
            throw new MLException(ex, _database.getMLConnection());
        }
        _isOpened = true;
    }

    public void close() throws MLException {
        if(_isOpened) _query.close();
        _isOpened = false;
    }

    public boolean hasNext() throws MLException {
        return (_isOpened && _query.next());
    }

    public Owner next() throws MLException {
        // Returns null before open or after close.
        if(!_isOpened) return null;
        Owner owner = new Owner(_database);
        owner.load(_query);
        return owner;
    }

}
