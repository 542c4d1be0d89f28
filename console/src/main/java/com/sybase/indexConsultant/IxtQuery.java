package com.sybase.indexConsultant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * One distinct query and its per-phase configurations; _count starts at 1 and grows with each
 * workload item added.
 */
public class IxtQuery {
    public static final String INSERT = "INSERT";
    public static final String UPDATE = "UPDATE";
    public static final String DELETE = "DELETE";
    public static final String SELECT = "SELECT";
    
    long _id;
    String _type;
    double _vanilla;
    long _count;
    HashMap<Integer, IxtConfiguration> _configs_by_phase;
    Vector<Long> _workloadqueries;
    double _numrowsaffected;
    boolean _discarded;
    Vector<IxtColumn> _affected_columns;
    String _text;
    Vector<IxtTable> _affected_tables;

    /**
     *  constructor
     *
     *@param  qid             the id number of the query
     *@param  type            the type of the query
     *@param  vanilla         the initial cost of the query
     *@param  numrowsaffected the number of rows affected by the query
     *@param  text  the text of the query
     */
    public IxtQuery( long qid, String type, double vanilla,
            double numrowsaffected, String text) {
        _id = qid;
        _type = type;
        _vanilla = vanilla;
        _numrowsaffected = numrowsaffected;
        _count = 1;
        _text = text;
        _affected_columns = new Vector<IxtColumn>();
        _affected_tables = new Vector<IxtTable>();
        _configs_by_phase = new HashMap<Integer, IxtConfiguration> ();
        _workloadqueries = new Vector<Long> ();
    }

    /**
     *   get the id number
     *
     *@return    the id number
     */
    public long getID() {
        return _id;
    }

    /**
     *   get the text of the query
     *
     *@return    the text of the query
     */
    public String getText() {
        return _text;
    }

    /**
     *   set the query text
     *
     *@param  text  the new query text
     */
    public void setText(String text) {
        _text = text;
    }

    /**
     *   get query type
     *
     *@return    query type
     */
    public String getType() {
        return _type;
    }

    /**
     *   get discarded status
     *
     *@return    discarded status
     */
    public boolean isDiscarded() {
        return _discarded;
    }

    /**
     *   sets the query discarded status
     *
     *@param  discarded  whether the query is discarded
     */
    public void setDiscarded(boolean discarded) {
        _discarded = discarded;
    }

    /**
     *   set query type
     *
     *@param  type  query type
     */
    public void setType(String type) {
        _type = type;
    }

    /**
     *   set the configuration
     *
     *@param  phaseno    the phase number
     *@param  config  the configuration in that phase
     */
    public void setConfig(int phaseno, IxtConfiguration config) {
        // Setting a configuration again for the same phase replaces the earlier one.
        _configs_by_phase.put(new Integer(phaseno), config);
    }

    /**
     *   gets the configuration for the given phase id
     *
     *@param  phaseno  the phase number for the configuration of interest
     *@return    the configuration for the given phase id
     */
    public IxtConfiguration getConfigurationByPhase(int phaseno) {
        return _configs_by_phase.get(new Integer (phaseno));
    }

    /**
     *   add a workload query to this entry
     *
     *@param  queryid  the relevant query
     *@param  count    its working frequency
     */
    public void addWorkloadItem(long queryid, long count) {
        _workloadqueries.add(new Long (queryid));
        // Adds to the running count instead of replacing it, so the count includes the initial 1.
        _count += count;
    }

    /**
     *   register a table as affected by this query
     *
     *@param  table  the table
     */
    public void addAffectedTable(IxtTable table) {
        _affected_tables.add(table);
    }

    /**
     *   register a column in a table as affected by this query
     *
     *@param  col  the column
     */
    public void addAffectedColumn(IxtColumn col) {
        _affected_columns.add(col);
    }

    /**
     *   get an iterator over affected tables
     *
     *@return    an iterator over affected tables
     */
    public Iterator<IxtTable> getAffectedTablesIterator() {
        return _affected_tables.iterator();
    }

    /**
     *   get an iterator over affected columns
     *
     *@return    an iterator over affected columns
     */
    public Iterator<IxtColumn> getAffectedColumnsIterator() {
        return _affected_columns.iterator();
    }

    /**
     *   get the number of rows affected by this query (if it's an update)
     *
     *@return    the number of affected rows
     */
    public double getNumRowsAffected() {
        return _numrowsaffected;
    }

    /**
     * set the number of rows effected by this query(if it's an update)
     * @param numrows  the number of affected rows
     */
    public void setNumRowsAffected(double numrows) {
        _numrowsaffected = numrows;
    }

    /**
     *   get the vanilla cost of this query
     *
     *@return    the vanilla cost of this query
     */
    public double getVanillaCost() {
        return _vanilla;
    }

    /**
     *   get the count of instances of this query
     *
     *@return    the count of instances of this query
     */
    public long getCount() {
        return _count;
    }

    public void setCount(long newcount) {
        _count = newcount;
    }

    /**
     *   get the optimized cost
     *
     *@return    the cost with current configuration
     */
    public double getWorkCost() {
        IxtConfiguration config = null;
        double retval = 0.0;
        
        // Treats the phase count as the latest phase id; this holds only if phases were stored
        // under ids 1 to n with none missing.
        config = getConfigurationByPhase(_configs_by_phase.size());
        if (config != null) {
            retval = config.getWorkingCost();
        }
        else {
            retval = getVanillaCost();
        }
        return retval;
    }

    /**
     *   get the total benefit of this query under the current configuration
     *
     *@return    the benefit of this query under the current configuration
     */
    public double getTotalBenefit() {
        // Positive when the current configuration is cheaper than the untuned cost.
        return getVanillaCost() - getWorkCost();
    }

    /*
     * Used for sending information via IxtFeedback
     */
    public Vector<Object> convertToAffectedResultsVector() {
        Vector<Object> result = new Vector<Object>();

        result.add(_type);
        result.add(new IxtFeedback.IxtVariableDecimal(_numrowsaffected));
        result.add(_text);

        Iterator<IxtTable> iter = _affected_tables.iterator();
        String s = "";
        while (iter.hasNext()) {
            // Names are joined with commas and no spaces; an empty list gives an empty string.
            s += (iter.next()).getName();
            if (iter.hasNext()) {
                s += ",";
            }
        }

        result.add(s);

        Iterator<IxtColumn> iter2 = _affected_columns.iterator();
        s = "";
        while (iter2.hasNext()) {
            s += (iter2.next()).getName();
            if (iter2.hasNext()) {
                s += ",";
            }
        }
        
        result.add(s);

        return (result);
    }

    /*
     * Used for sending information via IxtFeedback.  It only stores the 
     * query text of discarded queries.
     */
    public Vector<Object> convertToDiscardedQryVector() {
        Vector<Object> result = new Vector<Object>();
        result.add(_text);
        return (result);
    }

    /*
     * Used for sending information via IxtFeedback
     */
    public Vector<Object> convertToQueryResultVector() {
        Vector<Object> result = new Vector<Object>();
        result.add(_text);
        result.add(new Long(_count));
        result.add(new IxtFeedback.IxtDecimal(getVanillaCost()));
        result.add(new IxtFeedback.IxtDecimal(getWorkCost()));
        result.add(new IxtFeedback.IxtDecimal(getTotalBenefit()));

        return (result);
    }

    public Vector<Object> convertToAffectedVector() {
        Vector<Object> result = new Vector<Object>();
        result.add(_text);
        result.add(new IxtFeedback.IxtDecimal(getVanillaCost()));
        result.add(new IxtFeedback.IxtDecimal(getWorkCost()));
        return result;
    }

    /**
     * @param input  the query to compare with
     */
    public boolean equals(IxtQuery input) {
        // Equal only when both id and text match; a null text on this query throws an exception.
        if ( input.getID() == _id && input.getText().equals(_text) )
            return true;
        else
            return false;
    }
}
