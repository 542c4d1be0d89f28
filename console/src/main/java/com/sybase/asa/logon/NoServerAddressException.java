package com.sybase.asa.logon;

/**
 * The address of the database server could not be found from the connection parameters.
 */
public class NoServerAddressException extends RuntimeException {
}
