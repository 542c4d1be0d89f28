package com.sybase.sqlanywhere.util;

/**
 * The SQLAnyCheckable interface allows us to treat different components as being checkboxes
 * and allows us to treat a checked checkbox different to an unchecked one.
 */
public interface SQLAnyCheckable
{

    //##########################################################################################
    // METHODS
    //##########################################################################################

    /**
     * Return whether this checkbox is checked.
     *
     * @return      TRUE=this checkbox is checked.
     */
    public boolean isChecked();

    /**
     * Specify whether this checkbox is checked.
     *
     * @param flag  TRUE=this checkbox is now going to be checked.
     */
    public void    setChecked(boolean flag);
    
    /**
     * Return whether this checkbox is enabled (ie. not greyed out).
     *
     * @return      TRUE=this checkbox is currently enabled.
     */
    public boolean isCheckEnabled();
    
    /**
     * Specify whether this checkbox is enabled (ie. not greyed out).
     *
     * @param flag  TRUE=this checkbox is now going to be enabled.
     */
    public void    setCheckEnabled(boolean flag);
}
