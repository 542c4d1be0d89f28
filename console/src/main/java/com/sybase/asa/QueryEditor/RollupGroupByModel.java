package com.sybase.asa.QueryEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * A GROUP BY entry of several columns: ROLLUP( a, b, ... ).
 */
class RollupGroupByModel implements GroupByModel
{
    /** @param columns the columns (ColumnModels) of the entry; the list is kept, not copied */
    RollupGroupByModel(List<ColumnModel> columns)
    {
        // A null list becomes an empty one, so getColumns never returns null.
        _columns = (columns == null) ? new ArrayList<ColumnModel>() : columns;
    }

    /** The columns of the entry; callers may change the list. */
    List<ColumnModel> getColumns()
    {
        return _columns;
    }

    public String getQuotedName()
    {
        // For columns a and b this gives "ROLLUP( a, b )". No columns give "ROLLUP(  )".
        StringBuilder sb = new StringBuilder("ROLLUP( ");
        for (int i = 0; i < _columns.size(); i++) {
            if (i > 0)
                sb.append(", ");
            sb.append(_columns.get(i).getQuotedName());
        }
        return sb.append(" )").toString();
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder("ROLLUP( ");
        for (int i = 0; i < _columns.size(); i++) {
            if (i > 0)
                sb.append(", ");
            sb.append(_columns.get(i).toString());
        }
        return sb.append(" )").toString();
    }

    private List<ColumnModel> _columns;
}
