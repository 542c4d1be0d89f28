/*
 * Pairs a query with a set of indexes and the query's cost under them; the working cost starts
 * equal to the real cost, and the benefit weighs the saving against the query's vanilla cost by
 * how often it runs.
 */
package com.sybase.indexConsultant;

import java.util.Iterator;
import java.util.Vector;

public class IxtConfiguration {
	IxtQuery _query;
	Vector<IxtIndex> _indexes;
	double _cost;
	double _workingcost;
	
	public IxtConfiguration(IxtQuery q, double cost, Vector<IxtIndex> indexes){
		_query = q;
		_indexes = indexes;
		_cost = cost;
		_workingcost = cost;
		if(_query.getVanillaCost() < _cost){
		}
	}
	
	/**
	 * Orders by working cost, so the cheaper configuration sorts first.
	 */
	public int currentCostCompare(IxtConfiguration comp){
		return Double.compare(_workingcost, comp._workingcost);	
	}
	
	public Iterator<IxtIndex> getIndexIterator(){
		return _indexes.iterator();
	}
	
	public double getWorkingCost(){
		return _workingcost;
	}
	
	public double getRealCost(){
		return _cost;
	}
	
	/**
	 * For example, vanilla cost 100, working cost 40 and count 3 give (100 - 40) * 3 = 180; a
	 * working cost above vanilla gives a negative benefit.
	 */
	public double getBenefit(){
		return ((_query.getVanillaCost() - _workingcost) * _query.getCount());
	}
	
	public void removeIndex(IxtIndex ix){
		_indexes.remove(ix);
	}
	public void addIndex(IxtIndex ix){
		_indexes.add(ix);
	}
	
	public IxtQuery getQuery(){
		return _query;
	}
}
