package com.sybase.sqldoc;

/**
 * Constants of the documentation tool.
 */
public interface SQLDocConstants {

    /** The line separator of the generated files. */
    String NEWLINE = System.getProperty("line.separator");
}
