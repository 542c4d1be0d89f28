package com.welredex.textCompleter;

/**
 * Help topic names used by the text completer.
 */
interface TextCompleterHelpConstants
{
    /**
     * This is a file name prefix. It is not referenced in this class.
     */
    static final String HELP_FILE = "sqlanywhere_";
    
    /**
     * The name of the help node for the page that lets the user select
     * options that customize the text completer.
     */
    static final String HELP_TEXT_COMPLETER_CUSTOMIZATION = "HELP_TEXT_COMPLETER_CUSTOMIZATION";
}
