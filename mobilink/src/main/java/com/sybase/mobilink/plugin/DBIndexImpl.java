/*
 * Presents a TableBO and a given column array as a DBIndex. Table name and owner are read from the
 * TableBO on each call, getName always returns null, and getColumns returns the array given to the
 * constructor.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.db.DBIndex;
import com.sybase.sqlanywhere.db.DBIndexColumn;

class DBIndexImpl implements DBIndex
{
    //**************************
    //       Data
    //**************************

    private TableBO          _tableBO = null;
    private DBIndexColumn[]  _columns = null;

    //**************************
    //     Constructors
    //**************************

    DBIndexImpl(TableBO tableBO, DBIndexColumn[] columns)
    {
        _tableBO = tableBO;
        _columns = columns;
    }

    // **~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~*
    //   Implement DBIndex
    // **~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~*

    public String getName()
    {
        return null;
    }

    public String getTableName()
    {
        return _tableBO.getName();
    }

    public String getTableOwner()
    {
        return _tableBO.getOwner();
    }

    public DBIndexColumn[] getColumns()
    {
        // The constructor's array itself is returned, not a copy, so changes made through either
        // reference are shared.
        return _columns;
    }
}
