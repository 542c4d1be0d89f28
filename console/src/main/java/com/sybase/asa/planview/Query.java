/*
 * Holds one query's name, subquery flag and plan elements; the constructor reads the name and flag
 * from SAX attributes.
 */
package com.sybase.asa.planview;

import org.xml.sax.Attributes;

final class Query
{
    private PlanElement[] _elements;
    private String _name;
    private boolean _isSubquery;

    public Query(Attributes atts)
    {
        _name = atts.getValue("", "name");
        // Only the exact value "true" marks a subquery; setName also sets the flag.
        _isSubquery = atts.getValue("", "isSubquery").equals("true");
    }

    public void setName(String name)
    {
        _name = name;
        _isSubquery = true;
    }

    public String getName()
    {
        return _name;
    }

    public PlanElement[] getElements()
    {
        return _elements;
    }

    public void setElements(PlanElement[] elements)
    {
        _elements = elements;
    }
}
