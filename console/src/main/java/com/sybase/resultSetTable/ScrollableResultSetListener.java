/*
 * Receives a ScrollableResultSet's read or catalog failures through exception, and its destruction
 * through stateChanged.
 */
package com.sybase.resultSetTable;

import java.util.EventListener;

/**
 * Listener of a ScrollableResultSet.
 */
public interface ScrollableResultSetListener extends EventListener {

    void exception(ScrollableResultSetEvent evt);

    void stateChanged(ScrollableResultSetEvent evt);
}
