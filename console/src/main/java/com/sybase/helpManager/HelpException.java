package com.sybase.helpManager;

/**
 * HelpException -- thrown when error occurs in showing help
 */
public class HelpException extends Exception {

    /**
     * Defaults to empty, but the constructor overwrites it with the argument, which may be null.
     */
    private String _missing = "";

    /**
     * Constructor
     * @param message -- the exception message
     * @param missing -- what part of the help file is missing
     */
    public HelpException(String message, String missing) {
        super(message);
        _missing = missing;
    }
    
    /**
     * Returns what part of the help file is missing
     * @return what part of helpfile is missing
     */
    public String missingComponent() { return _missing; }
    
}
