package com.sybase.asa.logon;

/**
 * An extra tool that a caller of the logon dialog adds for a logon source (LogonDialogFactory
 * takes one array of tools per source).
 */
public interface LogonTool {
}
