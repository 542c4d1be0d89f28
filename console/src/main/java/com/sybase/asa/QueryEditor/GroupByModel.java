package com.sybase.asa.QueryEditor;

/**
 * Supplies the quoted name used in group by clauses
 */
interface GroupByModel {

	/*
	 * Returns the quoted name for the group by model
	 */
	public String getQuotedName();

}
