package com.sybase.util;

import java.awt.Window;

/**
 * A source control provider. Commands are identified by number: 0 get, 1 check out, 2 check in,
 * 3 undo check out, 4 add, 5 remove, 6 diff, 7 history, 8 rename, 9 properties, 10 options.
 * Errors are reported as SCCException with the provider's error code.
 */
public interface SCC
{
    public void add(String[] filenames, String comment, long[] baseVersions, long options)
        throws SCCException;

    public void checkin(String[] filenames, String comment, long options, long filesIgnored)
        throws SCCException;

    public void checkout(String[] filenames, String comment, long options, long filesIgnored)
        throws SCCException;

    public void closeProject() throws SCCException;

    public void diff(String filename, long version1, long version2) throws SCCException;

    /** Releases what the provider holds (windows, native handles). */
    public void destroy();

    public void get(String[] filenames, long version, long flags) throws SCCException;

    public String getAuxProjectPathDescription();

    /** Bit mask of the provider's capabilities. */
    public int getCapabilities();

    /**
     * cmdID is one of the command numbers 0 to 10 listed for this interface.
     */
    public boolean supportsCommand(int cmdID);

    /** Lets the user choose options for a command; returns them as the provider's bit mask. */
    public long getCommandOptions(int cmdID, Window parentWindow, int[] optionValues)
        throws SCCException;

    public int getMaximumCheckoutCommentLength();

    public int getMaximumCommentLength();

    /** The provider's name as shown to the user. */
    public String getName();

    public String[] getNewSCCFiles() throws SCCException;

    public boolean getProjectPath(String[] projPath, String[] aux, String[] providerName,
        String[] providerInfo, boolean force, boolean allowMultiple, boolean[] multiprojectCheckout)
        throws SCCException;

    public int getVersion() throws SCCException;

    /**
     * Takes the same command numbers as supportsCommand.
     */
    public boolean hasCommandOptions(int cmdID) throws SCCException;

    public void history(String[] filenames, long flags, long numVersions) throws SCCException;

    public void openProject(String[] projPath, String[] aux, String[] providerName,
        String[] providerInfo, String project, SCCTextOutput output, long options)
        throws SCCException;

    public String[] populateList(int listCommandID, String[] filenames, long timeStamp)
        throws SCCException;

    public int[] getStatus(String[] filenames) throws SCCException;

    public void remove(String[] filenames, String comment, long version1, long version2)
        throws SCCException;

    public void rename(String oldName, String newName) throws SCCException;

    public void runSCC(String[] args) throws SCCException;

    public void setSCCOption(int option, int value) throws SCCException;

    public void showProperties(String path) throws SCCException;

    public void uncheckout(String[] filenames, long options, long filesIgnored) throws SCCException;
}
