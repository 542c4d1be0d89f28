/*
 * Wraps one column as a group-by entry. The quoted name and the text both come from the wrapped
 * column, so a null column makes both calls throw.
 */
package com.sybase.asa.QueryEditor;

class SimpleGroupByModel implements GroupByModel {

	SimpleGroupByModel(ColumnModel column) {
		_column = column;
	}

	public String getQuotedName() {
		return _column.getQuotedName();
	}

	public String toString() {
		return _column.toString();
	}
        
        ColumnModel getColumnModel() {
                return _column;
        }
        
        void setColumnModel(ColumnModel cm) {
        	_column = cm;
        }

	ColumnModel _column = null;
}
