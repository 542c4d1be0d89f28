/*
 * Presents a ColumnBO as a DBIndexColumn: the name is read from the wrapped column on each call,
 * and every column reports ascending order.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.db.DBIndexColumn;

class DBIndexColumnImpl implements DBIndexColumn
{
    //**************************
    //       Data
    //**************************

    private ColumnBO  _columnBO = null;

    //**************************
    //     Constructors
    //**************************

    DBIndexColumnImpl(ColumnBO columnBO)
    {
        _columnBO = columnBO;
    }

    // **~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~*
    //   Implement DBIndexColumn
    // **~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~*

    public String getName()
    {
        // The name is read on each call, so a later rename of the ColumnBO is seen here.
        return _columnBO.getName();
    }

    public boolean isAscending()
    {
        return true;
    }
}
