package com.sybase.indexConsultant;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

// This class represents an instance of processing on a Sybase kernel.
public class IxtInstance
{
    // This is the cost assigned to a query for which no cost can be predicted.
    final static double UNUSABLE_COST = 1e32;
    
    /**
     * Not referenced in this class.
     */
    final static double MINIMUM_RELEVANCE_RATIO = 0.01;

    HashMap<Long,IxtTable> _tables;         // Map of tables being IXT'ed on
    Vector<IxtColumn> _columns;             // The columns being IXT'ed on
    
    HashMap<Long,IxtQuery> _queries;        // Set of all queries in the workload
    Vector<IxtIndex> _physicalindexes;      // Set of all physical indexes for tables in the instance
    
    Vector<IxtQuery> _discardablequeries;   // The queries that are estimated to be "discardable"
    
    int _max_table_size;
    IxtAnalysis _analysis;
    
    // The constructor loads the database and the workload queries
    public IxtInstance(IxtAnalysis analysis) throws SQLException
    {
        _tables = new HashMap<Long,IxtTable>();
        _queries = new HashMap<Long,IxtQuery>();
        _physicalindexes = new Vector<IxtIndex>();
        _discardablequeries = new Vector<IxtQuery>();
        
        _max_table_size = 0;
        _analysis = analysis;
        
        _analysis.loadDB();
        _analysis.loadQueries();
        
        selectDiscardableQueries();
    }
    
    /**
     * Lookups, tables and indexes come from the analysis, not from the local maps, which stay
     * empty here.
     */
    public IxtQuery findQuery(String sql) {
        return _analysis.findQuery(sql);
    }
    
    public IxtTable findTable(long id) {
        return _analysis.findTable(id);
    }
    
    public void clearTableVirtIndexes() {
        _analysis.clearTableVirtIndexes();
    }
    
    public HashMap<Long, IxtTable> getTables()
    {
        return _analysis.getTables();
    }
    
    public int getMaxTableSize()
    {
        return _analysis.getMaxTableSize();
    }
    
    // Returns an iterator for enumerating the queries in the problem instance
    public Iterator<IxtQuery> getQueryIterator()
    {
        return _analysis.getQueryIterator();
    }
    
    public Iterator<IxtQuery> getDiscardableIterator()
    {
        return _discardablequeries.iterator();
    }

    public Vector<IxtQuery> getDiscardableQueries()
    {
        return _discardablequeries;
    }
    
    public Iterator<IxtIndex> getPhysicalIndexIterator()
    {
        return _analysis.getPhysicalIndexIterator();
    }
    
    public Vector<IxtIndex> getPhysicalIndexes()
    {
        return _analysis.getPhysicalIndexes();
    }
    
    public void loadQueries() throws SQLException{
        _analysis.loadQueries();
    }
    
    /**
     * Any query whose vanilla cost reaches UNUSABLE_COST is discardable. The maximum weighted cost
     * is computed but not kept.
     */
    void selectDiscardableQueries()
    {   
        // Determine the maximum cost of a vanilla run of a query; queries
        // with an unusable cost are marked as discardable
        double maxcost = 0;
        
        for(Iterator queryiter = getQueryIterator(); queryiter.hasNext();)
        {
            IxtQuery q = (IxtQuery)queryiter.next();
            if(q.getVanillaCost() < UNUSABLE_COST)
                maxcost = Math.max(q.getVanillaCost() * q.getCount(), maxcost);
            else
                _discardablequeries.add(q);
        }
    }
    
    /**
     * Counts each query once, ignoring its count, and includes queries with unusable cost, so a
     * single one makes the total at least 1e32.
     */
    public double getTotalVanillaCost()
    {
        double totalcost = 0.0;
        for(Iterator queryiter = getQueryIterator(); queryiter.hasNext();)
        {
            IxtQuery q = (IxtQuery)queryiter.next();
            totalcost += q.getVanillaCost();
        }
        
        return totalcost;
    }
    
    /**
     * Nothing is sent to the database when there are no discardable queries.
     */
    public void discardQueries() throws SQLException
    {
        if(_discardablequeries.size() > 0)
            _analysis.getIxtDB().runDiscardWorkloadItemsStatement(getDiscardableIterator());
    }
}
