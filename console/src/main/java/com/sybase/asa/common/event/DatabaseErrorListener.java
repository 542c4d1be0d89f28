/*
 * Callback interface told, through a DatabaseErrorEvent, whenever a database action fails.
 */
package com.sybase.asa.common.event;

import java.util.EventListener;

public interface DatabaseErrorListener extends EventListener {

    /**
     *    Failure in database action.  
     */
    public void databaseError(DatabaseErrorEvent e);
}
