package com.sybase.helpManager;

/**
 * An object that SSIndex finds by its ID.
 */
interface iUniqueID {
    /**
     * The key SSIndex looks this object up by.
     */
    String getID();
}
