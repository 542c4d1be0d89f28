/*
 * Holds a table column together with the queries that touch it and the indexes containing it. Both
 * lists start empty and grow only through the add methods, and the getters hand out the live
 * vectors themselves.
 */
package com.sybase.indexConsultant;

import java.util.Vector;

public class IxtColumn {
	long _id;
	String _name;
	IxtTable _table;
	Vector<IxtQuery> _queries;
	Vector<IxtIndex> _indexes;
	
	public IxtColumn(long id, String name, IxtTable table){
		_id = id;
		_name = name;
		_table = table;
		_queries = new Vector<IxtQuery>();
		_indexes = new Vector<IxtIndex>();
	}
	
	public long getID(){
		return _id;
	}
	
	public String getName(){
		return _name;
	}
	
	public IxtTable getTable(){
		return _table;
	}
	
	public void addAffectedQuery(IxtQuery query){
		_queries.add(query);
	}
	
	public Vector getQueries(){
		return _queries;
	}
	
	public Vector<IxtIndex> getIndexes(){
		return _indexes;
	}
	
	public void addIndex(IxtIndex index){
		_indexes.add(index);
	}
	
	public void clearIndexes(){
		_indexes.clear();
	}
	
	/**
	 * Two columns are equal when name and table match, whatever their ids; the argument must be an
	 * IxtColumn.
	 */
	public boolean equals(Object column){
		IxtColumn temp = (IxtColumn)column;
		if(temp.getName().equals(_name) && temp.getTable().equals(_table))
			return true;
		else
			return false;
	}
	
	public String toString(){
		return "ID: " + _id +
			" Table: " + _table.getName() +
					" Name: " + _name;
	}
}
