package com.sybase.asa.logon;

/**
 * The database server could not be started, or was not found running.
 */
public class EngineStartException extends RuntimeException {
}
