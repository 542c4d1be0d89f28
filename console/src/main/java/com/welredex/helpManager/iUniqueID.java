package com.welredex.helpManager;

/**
 * An object that SSIndex finds by its ID.
 */
interface iUniqueID {
    /**
     * IDs must differ between objects for SSIndex to find each one.
     */
    String getID();
}
