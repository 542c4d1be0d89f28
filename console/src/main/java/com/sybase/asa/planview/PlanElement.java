package com.sybase.asa.planview;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Class to represent individual elements of a plan (operators, scans, etc).
 */

final class PlanElement {
    /**
     * Parent index held by an element until levelTree assigns it a place in the flat array.
     */
    public static final int NOPARENT = -1;

    /**
     * Create a new PlanElement and initialise it with data from a SAX Attributes object.
     */
    public PlanElement(Attributes attrs) {
        // The logical type must be present: it is dereferenced below without a null check.
        _log_type = attrs.getValue("", "ltype");
        _phys_type = attrs.getValue("", "ptype");
        _long_name = attrs.getValue("", "lname");
        _name = attrs.getValue("", "name");

        _short_name = attrs.getValue("", "sname");

        String tmp = attrs.getValue("", "materialized");
        if( tmp != null ) {

            // Only the exact strings "true" and "false" are accepted. An absent attribute means
            // false, and any other value throws.
            if( tmp.equals("true") ) {
                _is_materialized = true;
            } else if( tmp.equals("false") ) {
                _is_materialized = false;
            } else {
                throw new RuntimeException("Invalid value for \"materialized\" attribute of \"operator\" tag.");
            }
        } else {
            _is_materialized = false;
        }
        
        tmp = attrs.getValue("", "percentCost");
        if( tmp != null ) {
            // A malformed number throws NumberFormatException. A missing attribute leaves -1 as
            // the "not given" marker.
            _percent_cost = Float.parseFloat(tmp);
        } else {
            _percent_cost = -1.0f;
        }

        tmp = attrs.getValue("", "rowCount");
        if( tmp != null ) {
            _num_rows = Long.parseLong(tmp);
        } else {
            _num_rows = -1;
        }

        tmp = attrs.getValue("", "runtime");
        if( tmp != null ) {
            _runtime = Double.parseDouble(tmp);
        } else {
            _runtime = -1;
        }
                
        _subQueries = new Vector<String>();
        tmp = attrs.getValue("", "subQueries");

        if( tmp != null ) {
            if( tmp.length() > 0 ) {
                // Subquery names are ';'-separated. Empty tokens are dropped, so "a;;b" gives two
                // entries.
                readSubqueries(tmp);
            }
        }
        
        // This runs after the logical type is read, because truncation applies only to scans.
        truncateShortName();

        _value = null;
        _advanced_value = null;
        _tooltip = null;

        // To save memory, if this element does not, and never will,
        // allow children, don't create the Vector object.
        if( !_log_type.equals("Scan") ) {
            // Scans get no child list, so calling makeChildOf with a scan as the parent throws
            // NullPointerException.
            _children = new Vector<PlanElement>();
        } else {
            _children = null;
        }

        _parent = NOPARENT;
    }

    private void readSubqueries(String line) {
        StringTokenizer tk = new StringTokenizer(line, ";", false);

        while (tk.hasMoreTokens()) {
            _subQueries.addElement(tk.nextToken());
        }
    }

    public boolean hasSubQueries() {
        return (_subQueries.size() > 0);
    }

    public Vector getSubQueries() {
        return _subQueries;
    }
    
    public float getPercentCost() {
        return _percent_cost;
    }
    
    public long getRowCount() {
        return _num_rows;
    }
    
    public double getRuntime() {
        return _runtime;
    }
    
    void truncateShortName() {
        if( _log_type.equals("Scan") ) {
            // For scans, truncate the name of the table to the configured
            // length so the box isn't too long.
            int truncated = PlanViewProperties.getTruncatedLength();
    
            if(_short_name == null) {
                _short_name = "";
            } else if(_short_name.length() > (truncated+2) ) {
                String s = _short_name;
    
                _short_name = s.substring(0, truncated) + "...";
            }
        }
    }
    
    public boolean isMaterialized() {
        return _is_materialized;
    }

    public int getChildCount() {
        // This is valid only after levelTree. For a leaf, last is first minus 1, so the count is
        // 0.
        return _lastChild - _firstChild + 1;
    }

    public int childAt(int i) {
        // Children sit contiguously in the flat array, so the i-th child is at firstChild + i.
        return _firstChild + i;
    }

    public int firstChild() {
        return _firstChild;
    }

    public int lastChild() {
        return _lastChild;
    }

    public boolean isLeaf() {
        return _lastChild < _firstChild;
    }

    public int parent() {
        return _parent;
    }

    public void makeChildOf(PlanElement parent) {
        _parentElement = parent;
        // The child is appended, so order of calls fixes child order in the flattened array.
        parent._children.add(this);
    }
    
    public PlanElement getParent() {
        return _parentElement;
    }

    /*
    ** This method is called to convert the tree into a contiguously allocated array.
    **
    ** parentIndex is where this node is stored in the overall array.
    ** halfOpenRange is the lowest index in the array available for the children of this node.
    **
    ** Returns one past the last index used by the children.
    */
    
    public int levelTree(int parentIndex, int halfOpenRange, PlanElement[] elements) {
        // With halfOpenRange 5 and three children, the children land at 5, 6 and 7, and 8 is
        // returned. With no children, first is 5, last is 4, and 5 is returned.
        _firstChild = halfOpenRange;
        _lastChild = _firstChild - 1;   // Illegal indexes which may be updated below if there are children.

        if( _children != null ) {
            for( Enumeration<PlanElement> e = _children.elements(); e.hasMoreElements(); ) {
                _lastChild += 1;
                elements[_lastChild] = e.nextElement();
                // Records the array position of this node in each child, replacing NOPARENT.
                elements[_lastChild]._parent = parentIndex;
            }

            // The list is dropped after flattening. A later makeChildOf on this element then
            // throws, and a second levelTree sees no children.
            _children = null;
        }

        return _lastChild + 1;
    }

    public String getLogicalType() {
        return _log_type;
    }

    public String getPhysicalType() {
        return _phys_type;
    }

    public String getShortName() {
        return _short_name;
    }

    public String getLongName() {
        return _long_name;
    }
    
    public String getName() {
    	return _name;
    }

    public String getDetailsValue() {
        return _value;
    }
    
    public void setDetailsValue(String value) {
        _value = value;
    }
    
    public String getAdvancedDetailsValue() {
        return _advanced_value;
    }
    
    public void setAdvancedDetailsValue(String value) {
        _advanced_value = value;
    }

    public String getTooltip() {
        return _tooltip;
    }

    public void setTooltip(String tooltip) {
        _tooltip = tooltip;
    }

    @Override
    public String toString() {
    	return _name;
    }
    
    private PlanElement _parentElement;
    private Vector<PlanElement> _children;
    private int _parent;
    private int _firstChild;
    private int _lastChild;
    private String _log_type;
    private String _phys_type;
    private String _name;
    private String _long_name;
    private String _short_name;
    private String _value;
    private String _advanced_value;
    private String _tooltip;
    private boolean _is_materialized;
    private float _percent_cost;
    private long _num_rows;
    private double _runtime;
    private Vector<String> _subQueries;
}
