/*
 * Holds the string constants the viewer uses for help: a help file value and one topic key for
 * each of three tabs.
 */
package com.welredex.mllv;

/**
 * <code>LogFileViewerHelpConstants</code> class for Java Help definitions.
 */
interface LogFileViewerHelpConstants
{
    String HELP_FILE = "sqlanywhere_";

    String HELP_MLLV_SUMMARY_TAB               = "HELP_MLLV_SUMMARY_TAB";
    String HELP_MLLV_SYNCHRONIZATIONS_TAB      = "HELP_MLLV_SYNCHRONIZATIONS_TAB";
    String HELP_MLLV_MESSAGES_TAB              = "HELP_MLLV_MESSAGES_TAB";
}
