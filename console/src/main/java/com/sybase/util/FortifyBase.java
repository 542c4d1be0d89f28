package com.sybase.util;

/**
 * Base class for the Fortify pass-through wrappers.
 * "off" is the default (normal) state.
 */
public abstract class FortifyBase
{

    /**
     * A compile-time constant that nothing shown here reads.
     */
    public static final boolean on = false;
    
}
