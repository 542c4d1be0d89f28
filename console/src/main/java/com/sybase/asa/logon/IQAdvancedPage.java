/*
 * Adapts the inherited advanced-page properties for IQ. It restricts the "Node" property to three
 * choices with an IQ description, adds a boolean "Redirect" property, and re-sorts the list by
 * name with "(other)" kept last.
 */
package com.sybase.asa.logon;

import java.util.Arrays;
import java.util.Comparator;

class IQAdvancedPage 
    extends ASAAdvancedPage 
{
    IQAdvancedPage(
                   String hmsg,
                   boolean jdbcMode)
    {
        super(hmsg, jdbcMode);
    }

    /**
     * Runs after the base class has filled _props and replaces _props with an array one entry
     * longer.
     */
    @Override
    protected void createProps() {
        super.createProps();
        LogonResourcesBase lres = LogonResourcesBase.getBundle();
        // Only the first property named "Node", ignoring case, is changed; if there is none, only
        // Redirect is added.
        for(PropertyMetaData pmd : _props) {
            if(pmd.getName().equalsIgnoreCase("Node")) {
                pmd.setEnumValues(NODETYPE_VALUES);
                pmd.setDescription(lres.get("IQ_ADV_NODE"));
                break;
            }
        }
        PropertyMetaData pmd = new PropertyMetaData("Redirect",
                                                    "Redirect",
                                                    lres.get("IQ_ADV_REDIRECT_DESC"),
                                                    PropertyMetaData.PropType.BOOLEAN);
        // Copies into a new array because the base array has a fixed length. The new Redirect
        // entry goes last, before sorting places it.
        PropertyMetaData[] blankMetaData = new PropertyMetaData[_props.length + 1];
        System.arraycopy(_props, 0, blankMetaData, 0, _props.length);
        blankMetaData[_props.length] = pmd;
        // sort by name, keeping "(other)" last
        Arrays.sort(blankMetaData, 
                    new Comparator<PropertyMetaData>() {
                        @Override
                        public int compare(
                                           PropertyMetaData pmd1, 
                                           PropertyMetaData pmd2)
                        {
                            String name1 = pmd1.getName();
                            String name2 = pmd2.getName();
                            // Puts "(other)" after every other name; the rest compare by
                            // case-sensitive String order.
                            if(name1.equals("(other)"))
                                return 1;
                            else if(name2.equals("(other)"))
                                return -1;
                            else
                                return name1.compareTo(name2);
                        };
                    });
        _props = blankMetaData;
    }

    private static final String[] NODETYPE_VALUES = {"ANY", "READER", "WRITER"};
}
