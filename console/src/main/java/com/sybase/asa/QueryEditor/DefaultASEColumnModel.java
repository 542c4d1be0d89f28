/*
 * Builds ASE column models on the default column model, always giving the superclass a table
 * model: a null table is replaced by an empty-named ASE table.
 */
package com.sybase.asa.QueryEditor;

import java.util.List;

/**
 * A column in a table
 */
public class DefaultASEColumnModel extends DefaultColumnModel
{
	public DefaultASEColumnModel(TableModel table, String name, boolean computed, DefaultQueryModel queryModel)
	{
		// A computed column gets an empty-named table even when a table is passed, so (T,
		// computed=true) drops T.
		super( (table!=null && !computed) ? table : new DefaultASETableModel("",queryModel), name, computed, queryModel);
	}

    /**
     * Constructor
     */
    DefaultASEColumnModel(TableModel table, String name, DefaultQueryModel queryModel)
    {
       this(table, name, false, queryModel);
    }
	/**
	 * Constructor
	 */
    DefaultASEColumnModel(TableModel table, String name, List values, boolean computed, DefaultQueryModel queryModel)
	{
		// Here a passed table is kept even for computed columns; only null is replaced.
		super((table==null) ? new DefaultASETableModel("", queryModel) : table,name,values,computed, queryModel);
	}
}
