/*
 * Supplies the viewer's user-visible text as pairs of a numeric string key and its default
 * message, which getContents hands out and which are read by key through the ResourceBundle from
 * getInstance. LogFileTableModel, for example, calls getString with keys 12, 13 and 14 for its
 * column headers. The entries are grouped by screen area rather than sorted by key. Some texts,
 * such as "Synchronizations" and "Error", appear under more than one key, so each place that shows
 * them uses its own key. Entries with {0} or {1} have those slots filled with file names or limits
 * when shown.
 */
package com.welredex.mllv;

/**
 * Stores localizable messages for the MobiLink Log File Viewer.
 */
public class MLLogFileViewerMessages extends MessagesBase
{
    /**
     * This array of strings contains all the message strings to be translated.
     */
    static final Object[][] _contents =
    {
        { "8", "{0} - MobiLink Server Log File Viewer" },
        { "19", "Synchronizations" },
        { "10", "Messages" },
        { "30", "Summaries" },
        { "67", "&File" },
        { "68", "&Open..." },
        { "69", "&Close" },
        { "70", "&Help" },
        { "71", "&MobiLink Server Log File Viewer Help" },

        { "49", "Synchronizations" },
        { "50", "Details" },
        { "24", "User Name:" },
        { "25", "Remote ID:" },
        { "26", "Start Time:" },
        { "27", "End Time:" },
        { "28", "Duration:" },
        { "29", "Status:" },
        { "52", "Time" },
        { "51", "Message" },
        { "73", "Synchronization ID:" },
        { "20", "Started" },
        { "21", "Duration" },
        { "22", "Remote ID" },
        { "23", "User Name" },
        { "72", "ID" },

        { "1", "Filter" },
        { "2", "Show &errors" },
        { "3", "Show &warnings" },
        { "4", "Show &information" },
        { "6", "&Start at:" },
        { "7", "E&nd at:" },
        { "5", "&Apply" },
        { "16", "&Remote ID:" },
        { "17", "&User name:" },
        { "18", "&Containing:" },
        { "11", "Type" },
        { "12", "Timestamp" },
        { "13", "ID" },
        { "14", "Message" },

        { "57", "Messages" },
        { "31", "&Files:" },
        { "32", "Name" },
        { "33", "Date" },
        { "34", "&Summaries:" },
        { "38", "Statistic" },
        { "39", "Value" },
        { "40", "Number of synchronizations" },
        { "41", "Number of users" },
        { "42", "Maximum number of simultaneous synchronizations" },
        { "35", "&User Statistics:" },
        { "43", "User Name" },
        { "44", "Syncs" },
        { "45", "Avg Sync Time" },
        { "46", "Errors" },
        { "47", "%Error" },
        { "48", "(All)" },

        { "15", "MobiLink Server Log Files" },
        { "36", "Error" },
        { "37", "An I/O error prevented summary information from being collected." },
        { "53", "The log files are corrupt.\nSome or all of the information displayed may be invalid." },
        { "54", "Error" },
        { "55", "(Unknown)" },
        { "58", "No synchronizations found." },
        { "59", "No messages found." },
        { "60", "The file \"{0}\" referenced by \"{1}\" was not found.\nSome or all of the information displayed may be invalid.\nDo you want to view the log anyway?" },
        { "61", "Missing Log File" },
        { "62", "There was an error reading the log file:\n{0}" },
        { "63", "Finding synchronizations..." },
        { "64", "Finding messages..." },
        { "65", "Summarizing log file..." },
        { "66", "The file \"{0}\" cannot be loaded since it is larger than {1} bytes.\nYou can still view the log file by splitting it into multiple files that are each smaller than this limit." },
    };


    /**
     * Returns the pairs of message keys and their default messages.
     */
    public Object[][] getContents()
    {
        // Returns the static _contents array itself, not a copy, so callers see exactly the pairs
        // listed above in that order.
        return _contents;
    }
}
