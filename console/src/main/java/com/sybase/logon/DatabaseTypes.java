package com.sybase.logon;

/**
 * Declares constants for use with the LogonDialog to indicate or request
 * support for a specific type of database.
 */

public class DatabaseTypes
{
    /**
     * Unknown type of database.
     */
    public static final int UNKNOWN = -1;
    
    /**
     * Support ASA.
     */
    public static final int ASA = 0;
    
    /**
     * Support ASE.
     */
    public static final int ASE = 1;
    
    /**
     * Support UltraLite.
     */
    public static final int ULTRALITE = 2;
    
    /**
     * Support HANA.
     */
    public static final int HANA = 3;
    
    /**
     * Support a generic JDBC or ODBC driver.
     */
    public static final int GENERIC = 99;
}
