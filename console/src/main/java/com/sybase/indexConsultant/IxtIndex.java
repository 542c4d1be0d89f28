/*
 * Models one index on a table, either existing or proposed: its ordered column elements, the
 * configurations that use it, its size, cluster flag and scoring values. Benefit figures come from
 * the configurations registered through addConfiguration, less an update penalty that builds up
 * through addDUIPenalty. getRelativeBenefit reads its maxima from the current phase of IxtDriver.
 * The class also produces create statements and display rows, and getCommonOrder merges two
 * indexes' element lists into one ordering when they are compatible. Nested comparators sort or
 * match indexes by size, table, column list or benefit.
 */
package com.sybase.indexConsultant;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

// This class represents the notion of an index.
public class IxtIndex
{
    //==========================================================================
    // Members
    //==========================================================================

    // Some constants
    final static double UPDATE_COST = 50000000;
    /**
     * Factor that addDUIPenalty applies to the penalty of a clustered index.
     */
    final static int CLUSTERED_UPDATE_PENALTY = 4;
    final static double SIZE_PENALTY_EXPONENT = 0.6;

    // Members regarding the database
    String _creator = ""; // The creator of this index
    long _id; // The id of this index
    IxtTable _table; // The table this index is built on
    /**
     * Used as the argument of Math.log in addDUIPenalty and as the sort key of SizeComparator.
     */
    long _size; // The size of this index
    boolean _is_clustered; // boolean to tell if the index is clustered
    double _cluster_score; // the score for clustered indexes
    /**
     * When null, getName and genCreateStatement build a name from _id instead.
     */
    String _name; // the name of this index
    boolean _disabled; // Whether this index has been disabled
    boolean _virtual; // whether this index is a virtual index or a physical one
    
    // Members regarding the algorithms
    Vector<IxtElement> _elements; // The columns (and their directions) that make up this index
    Vector<IxtConfiguration> _configurations; // The configurations which use this index
    /**
     * Grows through addDUIPenalty or is overwritten by setDUIPenalty, and is subtracted from the
     * benefit sum in getTotalBenefit and retrieveTotalBenefit.
     */
    double _duipenalty;
    /**
     * Set only from outside through setTotalBenefit, unlike getBenefitSum, which is computed from
     * the configurations.
     */
    double _total_benefit;
    double _relative_benefit;
    boolean _is_key;
    long _num_times_used;
    

    //==========================================================================
    // Constructor
    //==========================================================================

    public IxtIndex(long id, IxtTable tabIn, long size, boolean virt, String nameIn, boolean key) {
        _id = id;
        _table = tabIn;
        _size = size;
        _virtual = virt;
        _name = nameIn;
        _is_key = key;
        // A new index starts enabled, and _is_clustered and _cluster_score keep their defaults of
        // false and 0.
        _disabled = false;
        
        // The element list starts empty, yet generateName reads element 0, so at least one element
        // must be added before an unnamed index is named.
        _elements = new Vector<IxtElement>();
        _configurations = new Vector<IxtConfiguration>();
        
        _num_times_used = 0;
    }
    
    //==========================================================================
    // Accessor Methods
    //==========================================================================
    
    public IxtTable getTable() {
        
        return _table;
    }
    
    public long getID() {
        return _id;
    }
    
    public boolean isKey() {
        return _is_key;
    }
    
    public String getCreator() {
        return _creator;
    }
    
    public void setCreator(String s) {
        _creator = s;
    }
    
    public void setID(long id) {
        _id = id;
    }
    
    public boolean isClustered() {
        return _is_clustered;
    }

    public void clearElements() {
        _elements.clear();
    }
    
    public IxtElement getElement(int i)
    {
    	// Vector.elementAt throws ArrayIndexOutOfBoundsException when i is outside 0 to
    	// getNumElements()-1.
    	return _elements.elementAt(i);
    }
    
    public int getNumElements() {
    	return _elements.size();
    }
    
    public Iterator<IxtElement> getElementIterator() {
    	return _elements.iterator();
    }
    
    public void setElements(Vector<IxtElement> elems) {
        // Stores the caller's vector itself, so later changes the caller makes to elems show up in
        // this index.
        _elements = elems;
    }
    
    public boolean hasElement(IxtElement e) {
    
        // Membership follows IxtElement's equals method through Vector.indexOf.
        return (_elements.indexOf(e) != -1);
    }
    
    public void disable() {
    
        _disabled = true;
    }
    
    public void setIsClustered(boolean b) {
    
        _is_clustered = b;
    }
    
    public void setSize(long s) {
    
        _size = s;
    }
    
    public double getClusterScore() {
    
        return _cluster_score;
    }
    
    public void setClusterScore(double s) {
    
        _cluster_score = s;
    }
    
    public void addElement(IxtElement e) {
        
        _elements.add(e);
    }
    
    IxtElement getIndexElement(int i) {
    
        return _elements.elementAt(i);
    }
    
    public void addConfiguration(IxtConfiguration c) {
    
        _configurations.add(c);
    }
    
    public Vector<IxtConfiguration> getConfigurations() {
    
        // Returns the live vector, so callers that add to it change this index's benefit sum.
        return _configurations;
    }
    
    public void appendConfigurations(Vector<IxtConfiguration> newconfigs) {
    	_configurations.addAll(newconfigs);
    }
    
    public void clearConfigurations() {
    	// Swaps in a fresh vector rather than clearing the old one, so a vector obtained earlier
    	// from getConfigurations keeps its contents.
    	_configurations = new Vector<IxtConfiguration>();
    }
    
    public Iterator<IxtConfiguration> getConfigurationIterator() {
    	return _configurations.iterator();
    }
    
    public boolean isVirtual() {
    	return _virtual;
    }
    
    public void setIsVirtual(boolean virt) {
    	_virtual = virt;
    }
    
    public boolean isDisabled() {
    	return _disabled;
    }
    
    //==========================================================================
    // Other Methods
    //==========================================================================

    // Returns at most the first 16 characters of the given name.
    static public String identifierSubstring(String name) {
    
        final int baselen = 16;

        // A 20-character name is cut to its first 16 characters, a shorter name comes back
        // unchanged, and a null name throws NullPointerException.
        return name.substring(0, Math.min(name.length(), baselen));
    }
    
    public void incrementTimesUsed() {
        
        _num_times_used++;
    }
    
    /**
     * Builds "_", then "cl" if clustered, then "$" and the table name cut to 16 characters, then
     * "$" and the first column's name cut the same way, then 0xffffffff minus base.
     */
    public String generateName(long base) {
        StringBuffer sb = new StringBuffer();

        // Assemble the string
        sb.append("_");
        if(_is_clustered)
        	sb.append("cl");
        sb.append("$" + identifierSubstring(_table.getName()));
        sb.append("$" + identifierSubstring(this.getElement(0).getColumn().getName()));
        // For example, base 5 appends 4294967290, so the suffix gets smaller as the id gets
        // larger.
        sb.append(Long.toString(0xffffffffL - base));

        // Return it as a string
        return new String(sb);
    }

    public String getName() {
    	// The generated name is rebuilt on each call and never stored in _name.
    	if(_name == null)
    		return generateName(_id);
    	else
    		return _name;
    }
    
    public void setName(String s)
    {
    	_name = s;
    }
    
    public long getSize() {
        return _size;
    }
    
    /**
     * The name comes first from _name, then from the name argument, then from generateName; for a
     * virtual clustered index on columns a ascending and b descending this yields: create  virtual
     * clustered index "n" on "o"."t" ("a" ASC , "b" DESC );
     */
    public String genCreateStatement(boolean physical, String name)
    {
    	StringBuffer sb = new StringBuffer();
        sb.append("create ");
        if(!physical)
        	sb.append(" virtual ");

        if(_is_clustered)
        	sb.append(" clustered ");
        
        sb.append("index \"");
        if(_name != null)
        	sb.append(_name);
        else if(name != null)
        	sb.append(name);
        else
        	sb.append(generateName(_id));
        sb.append("\" on \"");
        sb.append(_table.getCreator() + "\".\"" + _table.getName());
        sb.append("\" (\"");

        for(int i=0;i<_elements.size();i++)
        {
            if(i > 0) sb.append(", \"");
            sb.append(this.getIndexElement(i).getColumn().getName());
            // Direction 0 is written as ASC, the same as any positive direction.
            if(this.getIndexElement(i).getDirection() >= 0)
            	sb.append("\" ASC ");
            else
            	sb.append("\" DESC ");

        }

        sb.append(");");

        return new String(sb);
    }
    
    public IxtElement[] GetCommonOrder(IxtIndex idx) {
        return null;
    }
    
    public void         setDUIPenalty(double p) { _duipenalty = p; }
    public void         setTotalBenefit(double t) { _total_benefit = t; }
    public void         setRelativeBenefit(double r) { _relative_benefit = r; }
    /**
     * Math.rint rounds to the nearest whole number, with ties going to the even one, so 2.5
     * becomes 2.0.
     */
    public double       retrieveRelativeBenefit() { return Math.rint(_relative_benefit); }
    public double       retrieveTotalCostBenefit() { return _total_benefit; }
    public double       retrieveUpdateCost() { return _duipenalty; }
    /**
     * Uses the stored total, not the live configuration sum; a total of 100 with a penalty of 30
     * returns 70.
     */
    public double       retrieveTotalBenefit() { return _total_benefit - _duipenalty; }
    
    public double getDUIPenalty() {
    
        return _duipenalty;
    }
    
    /**
     * Adds up getBenefit over every registered configuration, and returns 0.0 when there are none.
     */
    public double getBenefitSum() {
        IxtConfiguration c;
        double result = 0.0;

        for(Iterator<IxtConfiguration> i=_configurations.iterator();i.hasNext();) {

            c = i.next();
            result += c.getBenefit();
        }

        return result;
    }
    
    public double getTotalBenefit() {
    
        // Recomputes the sum on every call, unlike retrieveTotalBenefit, which reads
        // _total_benefit.
        return getBenefitSum() - _duipenalty;
    }
    
    /**
     * Needs IxtDriver.getCurrentPhase to return a phase, since its maxima are read before any
     * score is formed.
     */
    public double getRelativeBenefit() {
        
        IxtPhase phase = IxtDriver.getCurrentPhase();
        
        double penscore = 0.0;
        double maxdui = phase.getMaxDUIPenalty();
        if(maxdui > 0)
            penscore = -(20 * _duipenalty / maxdui);
        
        double configscore = 0.0;
        long maxconfigs = phase.getMaxNumConfigs();
        if(maxconfigs > 0) {
            configscore = (20.0 * _configurations.size()) / maxconfigs;
        }
    
        double tablescore = (40.0 * _table.getSize()) / phase.getInstance().getMaxTableSize();
        
        if(_is_clustered)
        {
           tablescore += 20.0;
        }
        else
        	tablescore += 1.0;
        
        double bensum = 0.0;
        double maxbensum = phase.getMaxBenefitSum();
        if(maxbensum > 0.0)
            bensum = (35 * getBenefitSum()) / maxbensum;
        
        // The four parts are divided by 13.5; for example, -10 + 10 + 21 + 35 = 56 gives about
        // 4.15.
        double result = (penscore + configscore + tablescore + bensum) / (10 + 3.5);
        
        // The score is clamped to the range 1 to 10.
        if(result < 1.0)
              result = 1.0;
          if(result > 10.0)
              result = 10.0;
          if(result == Double.NaN) {
              result = 1;
              assert(false);
          }
        
        // The computed score is not used; every index gets the same relative benefit
        result = 1.0;
        // Storing the value lets retrieveRelativeBenefit report it later without recomputing it.
        _relative_benefit = result;
        
        return result;
    }
    
    public boolean isOnTable(IxtTable tab) {
        // Compares object identity, not table IDs.
        return _table == tab;
    }
    
    public boolean containsColumn(IxtColumn col) {
        
        // Rejects at once any column whose table is a different object, then looks for the same
        // column object among the elements.
        if(_table != col.getTable())
            return false;
        
        for(IxtElement elm : _elements) {
            if(elm.getColumn() == col)
                return true;
        }
        
        return false;
    }
    
    /**
     * The penalty is score × 5e7 × ln(_size); with score 1 and size 1000 it is about 3.45e8, or
     * 1.38e9 when clustered, and size 1 adds nothing because ln 1 = 0.
     */
    public void addDUIPenalty(double score) {
        double dp = score * UPDATE_COST * Math.log(_size);
        
        if(this.isClustered())
        	dp *= CLUSTERED_UPDATE_PENALTY;
        
        _duipenalty += dp;
    }
    
    /**
     * Joins the column names with commas and no spaces, as in "a,b"; with no elements it returns
     * "".
     */
    public String elementsString() {
        
        String elmstr = "";
        for(Iterator<IxtElement> iter=_elements.iterator();iter.hasNext();) {
            
            IxtElement elm = iter.next();
            elmstr += elm.getColumn().getName();
            
            if(iter.hasNext())
                elmstr += ",";
        }
        
        return elmstr;
    }
    
    /**
     * Two cells: the table name and the raw _name, which may be null.
     */
    public Vector<Object> convertToUselessIDXVector() {
        Vector<Object> out = new Vector<Object>();
        
        out.add(_table.getName());
        out.add(_name);
        
        return out;
    }
    
    /**
     * Ten cells: creator, table, columns, cluster mark, virtual or physical, size, rounded
     * relative benefit, stored total benefit, update penalty, and net benefit, all read from the
     * stored fields.
     */
    public Vector<Object> convertToFullIDXVector() {
        Vector<Object> out = new Vector<Object>();
        
        out.add(_creator);
        out.add(_table.getName());
        out.add(elementsString());
        
        if(_is_clustered)
            out.add("CLUSTERED");
        else
            out.add("");
        
        if(_virtual)
        	out.add("VIRTUAL");
        else
        	out.add("PHYSICAL");
        
        out.add(new Long(_size));
        
        out.add(new IxtFeedback.IxtVariableDecimal(retrieveRelativeBenefit()));
        out.add(new IxtFeedback.IxtDecimal(retrieveTotalCostBenefit()));
        out.add(new IxtFeedback.IxtDecimal(retrieveUpdateCost()));
        out.add(new IxtFeedback.IxtDecimal(retrieveTotalBenefit()));
        
        return out;
    }
    
    /**
     * The same first five cells as convertToFullIDXVector, without size or scores.
     */
    public Vector<Object> convertToIndexesUsedVector() {
        Vector<Object> out = new Vector<Object>();
        
        out.add(_creator);
        out.add(_table.getName());
        out.add(elementsString());
        
        if(_is_clustered)
            out.add("CLUSTERED");
        else
            out.add("");
        
        if(_virtual)
        	out.add("VIRTUAL");
        else
        	out.add("PHYSICAL");
        
        return out;
    }
    
    public boolean equals(Object o2) {
    	IxtIndex index2 = (IxtIndex)o2;
    	// Equal when both the id and the table's ID match; the cast throws ClassCastException for
    	// an argument that is not an IxtIndex.
    	return (index2.getID() == _id && index2.getTable().getID() == _table.getID());
    }
    
    /**
     * Acts as a matcher, not an ordering: it returns 0 only for the same table ID, the same
     * element count and the same column objects position by position, and 1 otherwise; directions
     * are ignored.
     */
    static class ExactComparator implements Comparator<IxtIndex> {
	
        public int compare(IxtIndex idx1, IxtIndex idx2)
        {
            if(idx1._table.getID() != idx2._table.getID() ||
               idx1._elements.size() != idx2._elements.size())
                return 1;
            
            for(int i=0;i<idx1._elements.size();i++) {
                if(idx1.getIndexElement(i).getColumn() != idx2.getIndexElement(i).getColumn())
                    return 1;
            }
            
            return 0;
        }
        public boolean equals(IxtIndex other) { return false; }
    }
    
    /**
     * Splits each index into a lead of undirected elements and a trail that starts at the first
     * directed element. The shorter lead must be an exact prefix of the longer lead. The trail is
     * then matched against the longer side's leftover lead or trail. Returns the merged order, or
     * null when the indexes conflict.
     */
    public Vector<IxtElement> getCommonOrder(IxtIndex idx2) {
        final int NONE = 0;
        final int ASCEND = 1;
        final int DESCEND = -1;
        
        int overalldir = NONE;
        
        Vector<IxtElement> leadindex = new Vector<IxtElement>();
        Vector<IxtElement> leadidx2 = new Vector<IxtElement>();
        
        Vector<IxtElement> trailindex = new Vector<IxtElement>();
        Vector<IxtElement> trailidx2 = new Vector<IxtElement>();
        
        boolean gettingtrail = false;
        IxtElement e;
        for(Iterator<IxtElement> iter=this.getElementIterator();iter.hasNext();) {
            e = iter.next();
        
            // Once a directed element appears, every later element goes to the trail, including
            // later undirected ones.
            if(!gettingtrail && e.getDirection() == NONE) {
                leadindex.add(e);
            }
            else {
                gettingtrail = true;
                trailindex.add(e);
            }
        }
        
        gettingtrail = false;
        for(Iterator<IxtElement> iter=idx2.getElementIterator();iter.hasNext();) {
            e = iter.next();
            
            if(!gettingtrail && e.getDirection() == NONE)
                leadidx2.add(e);
            else {
                gettingtrail = true;
                trailidx2.add(e);
            }
        }
        
        Vector<IxtElement> temp;
        
        // Swap the two indexes so that this index's leading part is
        // at least as long as idx2's leading part
        if(leadindex.size() < leadidx2.size()) {
            // After the swap, leadindex and trailindex may hold idx2's elements, so the steps
            // below work on the side with the longer lead, not necessarily on this index.
            temp = leadindex;
            leadindex = leadidx2;
            leadidx2 = temp;
            
            temp = trailindex;
            trailindex = trailidx2;
            trailidx2 = temp;
        }
        
        IxtElement i1;
        IxtElement i2;
        
        boolean iscommon = true;
        
        Vector<IxtElement> commonorder = new Vector<IxtElement>();
        
        // Both inner branches break, so each element is compared only with the first remaining
        // lead element; lead [a,b,c] against [a,b] gives a,b with c left over, while [a,b] against
        // [b] returns null.
        for(Iterator iter2=leadidx2.iterator();iter2.hasNext();) {
            i2 = (IxtElement)iter2.next();
            
            for(Iterator iter1=leadindex.iterator();iter1.hasNext();) {
                i1 = (IxtElement)iter1.next();
                if(new IxtElement.ExactComparator(NONE).compare(i2, i1) == 0) {
                    // Every element added to commonorder is a new object, so the direction flip at
                    // the end never changes either input index.
                    commonorder.add(new IxtElement(i1.getColumn(), NONE));
                    iter1.remove();
                    break;
                }
                else {
                    iscommon = false;
                    break;
                }
            }
            
            if(!iscommon)
                return null;
        }

        IxtElement.RoughComparator rcomp = new IxtElement.RoughComparator();
        iscommon = true;
        int direction = NONE;
        int commondir = NONE;
        
        // Trailing elements first use up the leftover lead, then the other trail; once both are
        // gone, the rest are appended with the last direction computed, or NONE if none was.
        for(Iterator iter2=trailidx2.iterator();iter2.hasNext();) {
            i2 = (IxtElement)iter2.next();

            // Leftover lead elements must match roughly and in order, taking the direction from
            // getDominantDirection.
            if(leadindex.size() > 0) {
                for(Iterator iter1=leadindex.iterator();iter1.hasNext();) {
                    i1 = (IxtElement)iter1.next();

                    if(rcomp.compare(i2, i1) == 0) {
                        direction = i1.getDominantDirection(i2);
                        commonorder.add(new IxtElement(i2.getColumn(), direction));
                        iter1.remove();
                        break;
                    }
                    else {
                        iscommon = false;
                        break;
                    }
                }

                if(!iscommon)
                    return null;
            }
            else if(trailindex.size() > 0) {
                // Each trailing element is compared with the first remaining trailing element,
                // which is removed once matched and kept in this index's direction, like the
                // trailing elements left over below.
                i1 = trailindex.elementAt(0);
                
                direction = i1.getDirection();

                // The first trailing pair that passes the ASCEND or DESCEND exact comparator fixes
                // commondir, and later pairs must pass with that same commondir or with the rough
                // comparator, or the method returns null.
                if(commondir == NONE && new IxtElement.ExactComparator(ASCEND).compare(i2, i1) == 0) {
                    commondir = ASCEND;
                }
                else if(commondir == NONE && new IxtElement.ExactComparator(DESCEND).compare(i2, i1) == 0) {
                    commondir = DESCEND;
                }
                else if(new IxtElement.ExactComparator(commondir).compare(i2, i1) == 0) {
                    // the directions already agree
                }
                else if(rcomp.compare(i2, i1) == 0) {
                    direction = i2.getDominantDirection(i1);
                }
                else
                    return null;
                
                trailindex.remove(0);
                commonorder.add(new IxtElement(i2.getColumn(), direction));
            }
            else
                commonorder.add(new IxtElement(i2.getColumn(), direction));
        }
        
        // Trailing elements of the longer side that were never matched are appended with their own
        // directions.
        if(trailindex.size() > 0) {
            for(Iterator iter=trailindex.iterator();iter.hasNext();) {
                e = (IxtElement)iter.next();
                commonorder.add(new IxtElement(e.getColumn(), e.getDirection()));
            }
        }
        
        // Negates each direction so the whole order is flipped: 1 becomes -1, -1 becomes 1, and 0
        // stays 0.
        if(commondir == DESCEND) {
            for(Iterator iter=commonorder.iterator();iter.hasNext();) {
                e = (IxtElement)iter.next();
                e.setDirection(e.getDirection() * DESCEND);
            }
        }
        
        return commonorder;
    }
    
    static class SizeComparator implements Comparator<IxtIndex> {
        /**
         * Sorts in ascending order of _size.
         */
        public int compare(IxtIndex idx1, IxtIndex idx2) { return (new Long(idx1._size)).compareTo(new Long(idx2._size)); }
        public boolean equals(IxtIndex other) { return false; }
    }
    
    static class TableComparator implements Comparator<IxtIndex> {
        /**
         * Returns 0 for the same table object and 1 otherwise, so it only tells same from
         * different.
         */
        public int compare(IxtIndex idx1, IxtIndex idx2)
        {
            if(idx1._table == idx2._table)
                return 0;
            else
                return 1;
        }
        public boolean equals(IxtIndex other) { return false; }
    }
    
    static class RelativeBenefitComparator implements Comparator<IxtIndex> {
        public int compare(IxtIndex o1, IxtIndex o2) {

            // getRelativeBenefit returns 1.0 for every index and also stores that value, so every
            // pair compares equal.
            double val1 = o1.getRelativeBenefit();
            double val2 = o2.getRelativeBenefit();

            return Double.compare(val1, val2);
        }
        public boolean equals(IxtIndex other) { return false; }
    }
    
    static class TotalBenefitComparator implements Comparator<IxtIndex> {
        public int compare(IxtIndex o1, IxtIndex o2) {

            // Sorts in ascending order of net live benefit, summing the configurations again for
            // each comparison.
            double val1 = o1.getTotalBenefit();
            double val2 = o2.getTotalBenefit();

            return Double.compare(val1, val2);
        }
        public boolean equals(IxtIndex other) { return false; }
    }
};
