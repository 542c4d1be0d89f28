package com.sybase.asa.QueryEditor;

import java.util.EventListener;

/** 
 * Interface which defines methods that are notified when changes to the model occur 
 */ 
public interface QueryModelListener extends EventListener { 
	/**
	 * method which is invoked when changes are made to model, contains a
	 * QueryModelEvent object
	 */
	public void queryChanged(QueryModelEvent e);
}
