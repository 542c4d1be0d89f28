/*
 * Checked exception that wraps a cause, optionally with a message; both constructors are
 * package-private.
 */
package com.sybase.resultSetTable;

class SQLGenerationException extends java.lang.Exception {
    SQLGenerationException(Throwable cause) {
        super(cause);
    }

    SQLGenerationException(String message, Throwable cause) {
        super(message, cause);
    }
}
