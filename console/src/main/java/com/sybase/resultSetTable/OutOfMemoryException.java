/*
 * Builds a checked exception whose message is the localized OutOfMemory resource text.
 */
package com.sybase.resultSetTable;

public class OutOfMemoryException extends Exception {
	OutOfMemoryException() {
    super(ResultSetTableResourcesBase.getBundle().get("OutOfMemory"));
	}
}
